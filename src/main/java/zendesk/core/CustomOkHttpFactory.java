package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Builds the custom OkHttp client, with JSON Accept and an HTTP cache.
 */
public final class CustomOkHttpFactory implements Provider<OkHttpClient> {
  public final Provider<OkHttpClient> clientProvider;

  /**
   * Field names do not match their types. For example, cacheProvider gives a HeadersInterceptor
   * and timeoutProvider gives an AuthorizationInterceptor.
   */
  public final Provider<LoggingInterceptor> loggerProvider;

  public final Provider<HeadersInterceptor> cacheProvider;

  public final Provider<AuthorizationInterceptor> timeoutProvider;

  public final Provider<CachingInterceptor> authProvider;

  public final Provider<AcceptJsonInterceptor> interceptorProvider;

  public final Provider<okhttp3.Cache> optionsProvider;

  public CustomOkHttpFactory(Provider<OkHttpClient> clientProvider,
      Provider<LoggingInterceptor> loggerProvider, Provider<HeadersInterceptor> cacheProvider,
      Provider<AuthorizationInterceptor> timeoutProvider, Provider<CachingInterceptor> authProvider,
      Provider<AcceptJsonInterceptor> interceptorProvider, Provider<okhttp3.Cache> optionsProvider) {
    this.clientProvider = clientProvider;
    this.loggerProvider = loggerProvider;
    this.cacheProvider = cacheProvider;
    this.timeoutProvider = timeoutProvider;
    this.authProvider = authProvider;
    this.interceptorProvider = interceptorProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Order: client, logging, headers, authorization, caching, accept JSON, cache. This must match
    // provideOkHttpClient.
    return provideOkHttpClient(clientProvider.get(), loggerProvider.get(), cacheProvider.get(), timeoutProvider.get(), authProvider.get(), interceptorProvider.get(), optionsProvider.get());
  }

  public static CustomOkHttpFactory create(Provider<OkHttpClient> clientProvider,
      Provider<LoggingInterceptor> loggerProvider, Provider<HeadersInterceptor> cacheProvider,
      Provider<AuthorizationInterceptor> timeoutProvider, Provider<CachingInterceptor> authProvider,
      Provider<AcceptJsonInterceptor> interceptorProvider, Provider<okhttp3.Cache> optionsProvider) {
    return new CustomOkHttpFactory(clientProvider, loggerProvider, cacheProvider, timeoutProvider, authProvider, interceptorProvider, optionsProvider);
  }

  /**
   * The Object parameters are cast in position order, so a reordered call compiles but throws
   * ClassCastException.
   */
  public static OkHttpClient provideOkHttpClient(OkHttpClient client,
      Object loggingInterceptor, Object headersCache,
      Object timeoutInterceptor, Object requestInterceptor,
      Object acceptJsonInterceptor, okhttp3.Cache httpCache) {
    // The httpCache argument is passed through with no check here.
    return Preconditions.checkNotNull(NetworkModule.createCustomOkHttpClient(client, (LoggingInterceptor) loggingInterceptor, (HeadersInterceptor) headersCache, (AuthorizationInterceptor) timeoutInterceptor, (CachingInterceptor) requestInterceptor, (AcceptJsonInterceptor) acceptJsonInterceptor, httpCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
