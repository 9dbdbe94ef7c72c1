/*
 * Turns a Retrofit instance from an injected Provider into an ApiService via ServiceHelper, and
 * throws NullPointerException when the helper returns null.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Provider {
  public final Provider retrofitProvider;

  public ApiServiceFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // The raw Provider's value is cast, so a provider yielding anything but a Retrofit fails here
    // with ClassCastException.
    return provideApiService((Retrofit) retrofitProvider.get());
  }

  public static ApiServiceFactory create(Provider retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  public static ApiService provideApiService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ServiceHelper.createApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
