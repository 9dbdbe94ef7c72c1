/*
 * Stateless Dagger provider, shared as one instance, that gets OkHttp's HttpLoggingInterceptor
 * from the module on every call.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoggingInterceptorFactory implements Provider {
  public static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();

  @Override
  public okhttp3.logging.HttpLoggingInterceptor get() {
    return provide();
  }

  public static LoggingInterceptorFactory getInstance() {
    return INSTANCE;
  }

  public static okhttp3.logging.HttpLoggingInterceptor provide() {
    // A null from the module raises an exception with this message.
    return Preconditions.checkNotNull(ZendeskModule.createLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
