package zendesk.core;

/**
 * Holds the network module instance directly, because the interceptor comes from an instance
 * method, not a static one.
 */
public final class TokenProviderFactory implements camp.jaxi.a_2 {
  public final ZendeskNetworkModule module;

  public final camp.jaxi.a_2 credentialsProvider;

  public TokenProviderFactory(ZendeskNetworkModule module,
      camp.jaxi.a_2 credentialsProvider) {
    this.module = module;
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public ClientIdentifierInterceptor get() {
    // Credentials are read afresh on each call; the provider must yield ApiCredentials.
    return provide(module, (ApiCredentials) credentialsProvider.get());
  }

  public static TokenProviderFactory create(ZendeskNetworkModule module,
      camp.jaxi.a_2 credentialsProvider) {
    return new TokenProviderFactory(module, credentialsProvider);
  }

  public static ClientIdentifierInterceptor provide(ZendeskNetworkModule instance, ApiCredentials credentials) {
    // A null interceptor is rejected with this message.
    return (ClientIdentifierInterceptor) a.a.b_2.b(instance.provideClientIdentifierInterceptor(credentials), "Cannot return null from a non-@Nullable @Provides method");
  }
}
