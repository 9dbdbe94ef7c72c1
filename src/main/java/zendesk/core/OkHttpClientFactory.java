/*
 * Builds an OkHttpClient from a base client plus five interceptors by calling
 * NetworkModule.createOkHttpClient. Every get fetches the base client and all interceptors from
 * their providers. The interceptors pass through provideOkHttpClient as Object and are cast back
 * to their concrete types before the module call. A null client from the module is rejected with
 * NullPointerException.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Provider<OkHttpClient> {
  public final Provider<OkHttpClient> baseClientProvider;

  /**
   * The interceptors added to the base client: logging, authorization, caching, timeout and
   * headers, in that order.
   */
  public final Provider<LoggingInterceptor> loggingInterceptorProvider;

  public final Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  public final Provider<CachingInterceptor> cachingInterceptorProvider;

  /**
   * TimeoutInterceptor is the one dependency here that CustomOkHttpFactory does not take; in turn,
   * this factory takes neither AcceptJsonInterceptor nor a Cache.
   */
  public final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  public final Provider<HeadersInterceptor> headersInterceptorProvider;

  public OkHttpClientFactory(Provider<OkHttpClient> baseClientProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider, Provider<AuthorizationInterceptor> authorizationInterceptorProvider,
      Provider<CachingInterceptor> cachingInterceptorProvider, Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<HeadersInterceptor> headersInterceptorProvider) {
    this.baseClientProvider = baseClientProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authorizationInterceptorProvider = authorizationInterceptorProvider;
    this.cachingInterceptorProvider = cachingInterceptorProvider;
    this.timeoutInterceptorProvider = timeoutInterceptorProvider;
    this.headersInterceptorProvider = headersInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The argument order must mirror provideOkHttpClient. All five interceptor slots are Object,
    // so swapping two of them compiles and fails only with ClassCastException when get runs.
    return provideOkHttpClient(baseClientProvider.get(), loggingInterceptorProvider.get(), authorizationInterceptorProvider.get(), cachingInterceptorProvider.get(), timeoutInterceptorProvider.get(), headersInterceptorProvider.get());
  }

  /**
   * Only stores the providers; nothing is built until get.
   */
  public static OkHttpClientFactory create(Provider<OkHttpClient> baseClientProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider, Provider<AuthorizationInterceptor> authorizationInterceptorProvider,
      Provider<CachingInterceptor> cachingInterceptorProvider, Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<HeadersInterceptor> headersInterceptorProvider) {
    return new OkHttpClientFactory(baseClientProvider, loggingInterceptorProvider, authorizationInterceptorProvider, cachingInterceptorProvider, timeoutInterceptorProvider, headersInterceptorProvider);
  }

  /**
   * Each Object argument is cast to its interceptor type here, so a wrong type surfaces as
   * ClassCastException. Null arguments pass the casts and reach NetworkModule unchanged.
   */
  public static OkHttpClient provideOkHttpClient(OkHttpClient baseClient,
      Object loggingInterceptor, Object authorizationInterceptor, Object cachingInterceptor, Object timeoutInterceptor,
      Object headersInterceptor) {
    return Preconditions.checkNotNull(NetworkModule.createOkHttpClient(baseClient, (LoggingInterceptor) loggingInterceptor, (AuthorizationInterceptor) authorizationInterceptor, (CachingInterceptor) cachingInterceptor, (TimeoutInterceptor) timeoutInterceptor, (HeadersInterceptor) headersInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
