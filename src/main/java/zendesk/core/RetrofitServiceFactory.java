/*
 * Creates a ServiceCallCreator from a provided Retrofit instance via
 * ServiceHelper.createServiceCallCreator, throwing NullPointerException when that returns null.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class RetrofitServiceFactory implements Provider {
  public final Provider retrofitProvider;

  public RetrofitServiceFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceCallCreator get() {
    // The provider's value is cast to Retrofit, so any other type fails here with
    // ClassCastException before provideService runs.
    return provideService((Retrofit) retrofitProvider.get());
  }

  public static RetrofitServiceFactory create(Provider retrofitProvider) {
    return new RetrofitServiceFactory(retrofitProvider);
  }

  public static ServiceCallCreator provideService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ServiceHelper.createServiceCallCreator(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
