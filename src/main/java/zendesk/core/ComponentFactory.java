package zendesk.core;

/**
 * Stateless, so one shared INSTANCE is enough.
 */
public final class ComponentFactory implements camp.jaxi.a_2 {
  public static final ComponentFactory INSTANCE = new ComponentFactory();

  @Override
  public AcceptJsonInterceptor get() {
    return provide();
  }

  public static ComponentFactory getInstance() {
    return INSTANCE;
  }

  public static AcceptJsonInterceptor provide() {
    // A null interceptor is rejected with this message.
    return (AcceptJsonInterceptor) a.a.b_2.b(ZendeskNetworkModule.provideAcceptJsonInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
