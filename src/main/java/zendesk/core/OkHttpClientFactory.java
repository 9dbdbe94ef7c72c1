package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Builds the main OkHttp client from a base client and five interceptors.
 */
public final class OkHttpClientFactory implements Provider<OkHttpClient> {
  public final Provider<OkHttpClient> baseClientProvider;

  /**
   * Field names do not match their types here. For example, loggerProvider yields an
   * AuthorizationInterceptor and authProvider yields a HeadersInterceptor.
   */
  public final Provider<LoggingInterceptor> interceptorProvider;

  public final Provider<AuthorizationInterceptor> loggerProvider;

  public final Provider<CachingInterceptor> cacheProvider;

  public final Provider<TimeoutInterceptor> timeoutProvider;

  public final Provider<HeadersInterceptor> authProvider;

  public OkHttpClientFactory(Provider<OkHttpClient> baseClientProvider,
      Provider<LoggingInterceptor> interceptorProvider, Provider<AuthorizationInterceptor> loggerProvider,
      Provider<CachingInterceptor> cacheProvider, Provider<TimeoutInterceptor> timeoutProvider,
      Provider<HeadersInterceptor> authProvider) {
    this.baseClientProvider = baseClientProvider;
    this.interceptorProvider = interceptorProvider;
    this.loggerProvider = loggerProvider;
    this.cacheProvider = cacheProvider;
    this.timeoutProvider = timeoutProvider;
    this.authProvider = authProvider;
  }

  @Override
  public OkHttpClient get() {
    // The order is base, logging, authorization, caching, timeout, headers, and it must line up
    // with provideOkHttpClient.
    return provideOkHttpClient(baseClientProvider.get(), interceptorProvider.get(), loggerProvider.get(), cacheProvider.get(), timeoutProvider.get(), authProvider.get());
  }

  public static OkHttpClientFactory create(Provider<OkHttpClient> baseClientProvider,
      Provider<LoggingInterceptor> interceptorProvider, Provider<AuthorizationInterceptor> loggerProvider,
      Provider<CachingInterceptor> cacheProvider, Provider<TimeoutInterceptor> timeoutProvider,
      Provider<HeadersInterceptor> authProvider) {
    return new OkHttpClientFactory(baseClientProvider, interceptorProvider, loggerProvider, cacheProvider, timeoutProvider, authProvider);
  }

  /**
   * The parameters are Object and are cast in the same order; a swapped argument compiles but
   * throws ClassCastException.
   */
  public static OkHttpClient provideOkHttpClient(OkHttpClient baseClient,
      Object chain, Object loggingInterceptor, Object cache, Object timeoutInterceptor,
      Object requestInterceptor) {
    // Which interceptors run first is decided inside NetworkModule.createOkHttpClient, not by the
    // order given here.
    return Preconditions.checkNotNull(NetworkModule.createOkHttpClient(baseClient, (LoggingInterceptor) chain, (AuthorizationInterceptor) loggingInterceptor, (CachingInterceptor) cache, (TimeoutInterceptor) timeoutInterceptor, (HeadersInterceptor) requestInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
