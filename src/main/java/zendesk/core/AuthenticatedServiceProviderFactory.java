/*
 * Builds a ServiceProvider from a Retrofit instance and three OkHttpClients, each fetched from its
 * own provider on every get call. The clients are passed to NetworkModule.createServiceProvider by
 * position, and a null result throws NullPointerException.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AuthenticatedServiceProviderFactory implements Provider<ServiceProvider> {
  /**
   * Supplies the Retrofit that is passed first to NetworkModule.createServiceProvider.
   */
  public final Provider<Retrofit> retrofitProvider;

  public final Provider<OkHttpClient> baseClientProvider;

  public final Provider<OkHttpClient> authClientProvider;

  public final Provider<OkHttpClient> loggingClientProvider;

  public AuthenticatedServiceProviderFactory(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> baseClientProvider, Provider<OkHttpClient> authClientProvider,
      Provider<OkHttpClient> loggingClientProvider) {
    this.retrofitProvider = retrofitProvider;
    this.baseClientProvider = baseClientProvider;
    this.authClientProvider = authClientProvider;
    this.loggingClientProvider = loggingClientProvider;
  }

  @Override
  public ServiceProvider get() {
    // Field names and parameter names differ here: baseClientProvider feeds the parameter named
    // client, and authClientProvider feeds the one named longTimeoutClient. All three clients
    // share the type OkHttpClient, so reordering these arguments would still compile and hand the
    // wrong client to createServiceProvider.
    return provideAuthenticatedServiceProvider(retrofitProvider.get(), baseClientProvider.get(), authClientProvider.get(), loggingClientProvider.get());
  }

  public static AuthenticatedServiceProviderFactory create(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> baseClientProvider, Provider<OkHttpClient> authClientProvider,
      Provider<OkHttpClient> loggingClientProvider) {
    return new AuthenticatedServiceProviderFactory(retrofitProvider, baseClientProvider, authClientProvider, loggingClientProvider);
  }

  public static ServiceProvider provideAuthenticatedServiceProvider(Retrofit retrofit,
      OkHttpClient client, OkHttpClient longTimeoutClient,
      OkHttpClient loggingClient) {
    return Preconditions.checkNotNull(NetworkModule.createServiceProvider(retrofit, client, longTimeoutClient, loggingClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
