package zendesk.core;

/**
 * Holds the ZendeskModule directly and asks it for a new component on each get().
 */
public final class ServiceComponentFactory implements camp.jaxi.a_2 {
  public final ZendeskModule moduleProvider;

  public ServiceComponentFactory(ZendeskModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public ServiceComponent get() {
    return provide(moduleProvider);
  }

  public static ServiceComponentFactory create(ZendeskModule moduleProvider) {
    return new ServiceComponentFactory(moduleProvider);
  }

  public static ServiceComponent provide(ZendeskModule instance) {
    // A null ServiceComponent is rejected with this message.
    return (ServiceComponent) a.a.b_2.b(instance.createServiceComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
