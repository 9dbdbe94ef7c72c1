/*
 * Dagger provider that builds a ClientSession from a session storage and an expiring cache, taken
 * from two providers in that order.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientSessionFactory implements Provider {
  public final Provider firstProvider;

  public final Provider secondProvider;

  public ClientSessionFactory(Provider firstProvider,
      Provider secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public ClientSession get() {
    return provide(firstProvider.get(), secondProvider.get());
  }

  public static ClientSessionFactory create(Provider firstProvider,
      Provider secondProvider) {
    return new ClientSessionFactory(firstProvider, secondProvider);
  }

  public static ClientSession provide(Object first, Object second) {
    // The casts happen here, not in get, so the first provider must yield SessionStorage and the
    // second ExpiringCache; a null result also throws.
    return Preconditions.checkNotNull(ZendeskNetworkModule.provideClientSession((SessionStorage) first, (ExpiringCache) second), "Cannot return null from a non-@Nullable @Provides method");
  }
}
