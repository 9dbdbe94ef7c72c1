/*
 * Builds the Retrofit instance from ApiCredentials, a Gson and an OkHttpClient by calling
 * NetworkModule.createRetrofit. Each of the three is fetched from its provider on every get, and a
 * null Retrofit from the module throws NullPointerException.
 */
package zendesk.core;

import javax.inject.Provider;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Provider<Retrofit> {
  /**
   * Supplies the ApiCredentials that provideRetrofit passes to createRetrofit as its first
   * argument, named config.
   */
  public final Provider<ApiCredentials> configProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<OkHttpClient> clientProvider;

  public RetrofitFactory(Provider<ApiCredentials> configProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Each get calls all three providers again, so any reuse of the Gson or the client comes from
    // how those providers are scoped, not from this factory.
    return provideRetrofit(configProvider.get(), gsonProvider.get(), clientProvider.get());
  }

  public static RetrofitFactory create(Provider<ApiCredentials> configProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new RetrofitFactory(configProvider, gsonProvider, clientProvider);
  }

  public static Retrofit provideRetrofit(ApiCredentials config, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(NetworkModule.createRetrofit(config, gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
