package zendesk.core;

/**
 * Providers are untyped, so the order matters: first must yield SessionStorage and second
 * ExpiringCache.
 */
public final class ClientSessionFactory implements camp.jaxi.a_2 {
  public final camp.jaxi.a_2 firstProvider;

  public final camp.jaxi.a_2 secondProvider;

  public ClientSessionFactory(camp.jaxi.a_2 firstProvider,
      camp.jaxi.a_2 secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public ClientSession get() {
    return provide(firstProvider.get(), secondProvider.get());
  }

  public static ClientSessionFactory create(camp.jaxi.a_2 firstProvider,
      camp.jaxi.a_2 secondProvider) {
    return new ClientSessionFactory(firstProvider, secondProvider);
  }

  public static ClientSession provide(Object first, Object second) {
    // The casts happen here, so a wrongly ordered provider fails with a ClassCastException at this
    // line.
    return (ClientSession) a.a.b_2.b(ZendeskNetworkModule.provideClientSession((SessionStorage) first, (ExpiringCache) second), "Cannot return null from a non-@Nullable @Provides method");
  }
}
