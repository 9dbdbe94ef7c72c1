/*
 * Builds a ServiceClient from the ClientConfiguration supplied by a Provider, delegating to
 * ProvidersModule.createServiceClient; a null client throws NullPointerException.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ServiceFactory implements Provider {
  public final Provider clientProvider;

  public ServiceFactory(Provider clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ServiceClient get() {
    // Casting here means a provider of any other type fails with ClassCastException.
    return provideServiceClient((ClientConfiguration) clientProvider.get());
  }

  public static ServiceFactory create(Provider clientProvider) {
    return new ServiceFactory(clientProvider);
  }

  public static ServiceClient provideServiceClient(ClientConfiguration configuration) {
    return Preconditions.checkNotNull(ProvidersModule.createServiceClient(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
