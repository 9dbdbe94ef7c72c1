/*
 * Dagger provider that keeps a ZendeskModule instance and asks it for a ServiceComponent on each
 * get.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceComponentFactory implements Provider {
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
    // A null from createServiceComponent throws with this message rather than reaching the caller.
    return Preconditions.checkNotNull(instance.createServiceComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
