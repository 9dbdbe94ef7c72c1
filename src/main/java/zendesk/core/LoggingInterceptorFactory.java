package zendesk.core;

/**
 * Stateless, so a single shared INSTANCE serves every caller.
 */
public final class LoggingInterceptorFactory implements camp.jaxi.a_2 {
  public static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();

  @Override
  public okhttp3.logging.HttpLoggingInterceptor get() {
    return provide();
  }

  public static LoggingInterceptorFactory getInstance() {
    return INSTANCE;
  }

  public static okhttp3.logging.HttpLoggingInterceptor provide() {
    // Each call asks ZendeskModule for a new interceptor; a null result is rejected with this
    // message.
    return (okhttp3.logging.HttpLoggingInterceptor) a.a.b_2.b(ZendeskModule.createLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
