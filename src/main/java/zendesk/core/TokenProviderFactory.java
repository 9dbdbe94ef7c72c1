/*
 * Dagger provider that holds a ZendeskNetworkModule and on each call passes it the ApiCredentials
 * from its provider to get a ClientIdentifierInterceptor.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TokenProviderFactory implements Provider {
  public final ZendeskNetworkModule module;

  public final Provider credentialsProvider;

  public TokenProviderFactory(ZendeskNetworkModule module,
      Provider credentialsProvider) {
    this.module = module;
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public ClientIdentifierInterceptor get() {
    return provide(module, (ApiCredentials) credentialsProvider.get());
  }

  public static TokenProviderFactory create(ZendeskNetworkModule module,
      Provider credentialsProvider) {
    return new TokenProviderFactory(module, credentialsProvider);
  }

  public static ClientIdentifierInterceptor provide(ZendeskNetworkModule instance, ApiCredentials credentials) {
    // The interceptor comes from an instance method of the module, unlike the static module calls
    // in other factories, so the stored module must not be null. A null result throws.
    return Preconditions.checkNotNull(instance.provideClientIdentifierInterceptor(credentials), "Cannot return null from a non-@Nullable @Provides method");
  }
}
