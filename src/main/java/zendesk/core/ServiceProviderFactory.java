/*
 * Hands out the ServiceProvider held by a CoreModule, reading module.getServiceProvider on each
 * get and throwing NullPointerException instead of returning null.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ServiceProviderFactory implements Provider<ServiceProvider> {
  public final CoreModule module;

  public ServiceProviderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ServiceProvider get() {
    return provideServiceProvider(module);
  }

  public static ServiceProviderFactory create(CoreModule module) {
    return new ServiceProviderFactory(module);
  }

  /**
   * Static form that get delegates to; it can be called directly with any module.
   */
  public static ServiceProvider provideServiceProvider(CoreModule module) {
    return Preconditions.checkNotNull(module.getServiceProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
