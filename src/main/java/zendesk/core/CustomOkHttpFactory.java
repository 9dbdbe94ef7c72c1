/*
 * Builds a customized OkHttpClient by handing a base client, five interceptors and an HTTP cache
 * to NetworkModule.createCustomOkHttpClient. Each get fetches all seven dependencies afresh from
 * their providers. The interceptors travel through provideOkHttpClient as Object and are cast back
 * to their concrete types there.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class CustomOkHttpFactory implements Provider<OkHttpClient> {
  public final Provider<OkHttpClient> clientProvider;

  /**
   * The interceptors added to the client (logging, headers, authorization, caching, accept JSON),
   * followed by the HTTP cache.
   */
  public final Provider<LoggingInterceptor> loggingInterceptorProvider;

  public final Provider<HeadersInterceptor> headersInterceptorProvider;

  public final Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  public final Provider<CachingInterceptor> cachingInterceptorProvider;

  public final Provider<AcceptJsonInterceptor> acceptJsonInterceptorProvider;

  /**
   * The okhttp3.Cache is passed last and is typed, so unlike the interceptors it is not cast in
   * provideOkHttpClient.
   */
  public final Provider<okhttp3.Cache> cacheProvider;

  public CustomOkHttpFactory(Provider<OkHttpClient> clientProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider, Provider<HeadersInterceptor> headersInterceptorProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider, Provider<CachingInterceptor> cachingInterceptorProvider,
      Provider<AcceptJsonInterceptor> acceptJsonInterceptorProvider, Provider<okhttp3.Cache> cacheProvider) {
    this.clientProvider = clientProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.headersInterceptorProvider = headersInterceptorProvider;
    this.authorizationInterceptorProvider = authorizationInterceptorProvider;
    this.cachingInterceptorProvider = cachingInterceptorProvider;
    this.acceptJsonInterceptorProvider = acceptJsonInterceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments follow the order of provideOkHttpClient's parameters. Because five of them are
    // Object, a swapped pair of interceptors still compiles and only fails with ClassCastException
    // when get is called.
    return provideOkHttpClient(clientProvider.get(), loggingInterceptorProvider.get(), headersInterceptorProvider.get(), authorizationInterceptorProvider.get(), cachingInterceptorProvider.get(), acceptJsonInterceptorProvider.get(), cacheProvider.get());
  }

  /**
   * Only stores the providers; no client or interceptor is built until get.
   */
  public static CustomOkHttpFactory create(Provider<OkHttpClient> clientProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider, Provider<HeadersInterceptor> headersInterceptorProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider, Provider<CachingInterceptor> cachingInterceptorProvider,
      Provider<AcceptJsonInterceptor> acceptJsonInterceptorProvider, Provider<okhttp3.Cache> cacheProvider) {
    return new CustomOkHttpFactory(clientProvider, loggingInterceptorProvider, headersInterceptorProvider, authorizationInterceptorProvider, cachingInterceptorProvider, acceptJsonInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(OkHttpClient client,
      Object loggingInterceptor, Object headersInterceptor,
      Object authorizationInterceptor, Object cachingInterceptor,
      Object acceptJsonInterceptor, okhttp3.Cache httpCache) {
    return Preconditions.checkNotNull(NetworkModule.createCustomOkHttpClient(client, (LoggingInterceptor) loggingInterceptor, (HeadersInterceptor) headersInterceptor, (AuthorizationInterceptor) authorizationInterceptor, (CachingInterceptor) cachingInterceptor, (AcceptJsonInterceptor) acceptJsonInterceptor, httpCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
