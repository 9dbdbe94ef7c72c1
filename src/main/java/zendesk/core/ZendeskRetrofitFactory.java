/*
 * Dagger provider that builds the Retrofit instance from ApiCredentials, Gson and an OkHttpClient,
 * taken from three providers in that order.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ZendeskRetrofitFactory implements Provider {
  public final Provider configProvider;

  public final Provider gsonProvider;

  public final Provider clientProvider;

  public ZendeskRetrofitFactory(Provider configProvider,
      Provider gsonProvider, Provider clientProvider) {
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // All three values are cast here, so each provider must yield the matching type. The module is
    // asked for a new Retrofit on every call, and a null one throws in provide.
    return provide((ApiCredentials) configProvider.get(), (Gson) gsonProvider.get(), (OkHttpClient) clientProvider.get());
  }

  public static ZendeskRetrofitFactory create(Provider configProvider,
      Provider gsonProvider, Provider clientProvider) {
    return new ZendeskRetrofitFactory(configProvider, gsonProvider, clientProvider);
  }

  public static Retrofit provide(ApiCredentials config, Gson gson, OkHttpClient client) {
    return Preconditions.checkNotNull(ZendeskNetworkModule.provideRetrofit(config, gson, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
