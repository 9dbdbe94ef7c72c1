/*
 * Provider that hands out the AccessProvider held by a CoreModule. Both get and the static
 * provideAccessProvider read module.getAccessProvider and throw NullPointerException if it returns
 * null.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AccessProviderFactory implements Provider<AccessProvider> {
  public final CoreModule module;

  public AccessProviderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AccessProvider get() {
    return provideAccessProvider(module);
  }

  public static AccessProviderFactory create(CoreModule module) {
    return new AccessProviderFactory(module);
  }

  public static AccessProvider provideAccessProvider(CoreModule module) {
    return Preconditions.checkNotNull(module.getAccessProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
