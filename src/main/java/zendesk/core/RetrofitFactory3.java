package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies the ApiService built from a Retrofit instance.
 */
public final class RetrofitFactory3 implements Provider {
  public final Provider retrofitProvider;

  public RetrofitFactory3(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService((Retrofit) retrofitProvider.get());
  }

  public static RetrofitFactory3 create(Provider retrofitProvider) {
    return new RetrofitFactory3(retrofitProvider);
  }

  /**
   * A null ApiService from ServiceHelper throws NullPointerException.
   */
  public static ApiService provideApiService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ServiceHelper.createApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
