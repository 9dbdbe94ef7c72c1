/*
 * Stateless Dagger provider, shared as one instance, that asks the network module for an
 * AcceptJsonInterceptor on each call.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComponentFactory implements Provider {
  public static final ComponentFactory INSTANCE = new ComponentFactory();

  @Override
  public AcceptJsonInterceptor get() {
    return provide();
  }

  public static ComponentFactory getInstance() {
    return INSTANCE;
  }

  public static AcceptJsonInterceptor provide() {
    // A null from the module throws here instead of being returned.
    return Preconditions.checkNotNull(ZendeskNetworkModule.provideAcceptJsonInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
