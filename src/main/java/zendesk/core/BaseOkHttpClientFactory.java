/*
 * Builds the base OkHttpClient by pulling a logging interceptor, a connection interceptor, a cache
 * configuration and an executor from four Providers and handing them to
 * ProvidersModule.createOkHttpClient. The static provideOkHttpClient holds the logic and get()
 * only fetches the inputs; a null client throws NullPointerException.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class BaseOkHttpClientFactory implements Provider {
  public final ProvidersModule module;

  public final Provider loggingInterceptorProvider;

  public final Provider connectionProvider;

  public final Provider cacheProvider;

  public final Provider executorProvider;

  public BaseOkHttpClientFactory(
      ProvidersModule module,
      Provider loggingInterceptorProvider,
      Provider connectionProvider,
      Provider cacheProvider,
      Provider executorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.connectionProvider = connectionProvider;
    this.cacheProvider = cacheProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the four providers are queried in that order on
    // every call; the logging and executor values are cast here, the other two inside
    // provideOkHttpClient.
    return provideOkHttpClient(
        module, (HttpLoggingInterceptor) loggingInterceptorProvider.get(), connectionProvider.get(), cacheProvider.get(), (ExecutorService) executorProvider.get());
  }

  public static BaseOkHttpClientFactory create(
      ProvidersModule module,
      Provider loggingInterceptorProvider,
      Provider connectionProvider,
      Provider cacheProvider,
      Provider executorProvider) {
    return new BaseOkHttpClientFactory(module, loggingInterceptorProvider, connectionProvider, cacheProvider, executorProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      ProvidersModule instance,
      HttpLoggingInterceptor loggingInterceptor,
      Object connectionInterceptor,
      Object cacheConfig,
      ExecutorService executorServiceInfo) {
    // The connection and cache arguments arrive untyped and are cast to
    // ClientIdentifierInterceptor and CacheConfig; a provider of another type causes
    // ClassCastException.
    return Preconditions.checkNotNull(
        instance.createOkHttpClient(loggingInterceptor, (ClientIdentifierInterceptor) connectionInterceptor, (CacheConfig) cacheConfig, executorServiceInfo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
