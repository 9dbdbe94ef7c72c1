/*
 * Wraps a base OkHttpClient with two interceptors via ProvidersModule.createWrappedClient and
 * serves the result as a Provider; a null result throws NullPointerException.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ClientWrapperFactory implements Provider {
  public final Provider clientProvider;

  public final Provider interceptorProvider;

  /**
   * This provider's value is cast to AcceptJsonInterceptor, and interceptorProvider's value to
   * LocaleInterceptor, so each must supply that type.
   */
  public final Provider authProvider;

  public ClientWrapperFactory(Provider clientProvider, Provider interceptorProvider, Provider authProvider) {
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
    this.authProvider = authProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three providers are queried on each call in argument order: client, locale interceptor,
    // accept-JSON interceptor.
    return provideWrappedClient((OkHttpClient) clientProvider.get(), interceptorProvider.get(), authProvider.get());
  }

  public static ClientWrapperFactory create(Provider clientProvider, Provider interceptorProvider, Provider authProvider) {
    return new ClientWrapperFactory(clientProvider, interceptorProvider, authProvider);
  }

  public static OkHttpClient provideWrappedClient(
      OkHttpClient okHttpClient, Object localeInterceptor, Object acceptJsonInterceptor) {
    return Preconditions.checkNotNull(ProvidersModule.createWrappedClient(okHttpClient, (LocaleInterceptor) localeInterceptor, (AcceptJsonInterceptor) acceptJsonInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
