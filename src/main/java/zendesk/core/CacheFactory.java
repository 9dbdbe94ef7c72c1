package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Despite the name, it provides the module's AuthProvider.
 */
public final class CacheFactory implements Provider<AuthProvider> {
  public final CoreModule module;

  public CacheFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AuthProvider get() {
    return provideCache(module);
  }

  public static CacheFactory create(CoreModule module) {
    return new CacheFactory(module);
  }

  public static AuthProvider provideCache(CoreModule module) {
    // Throws if the module's AuthProvider is null.
    return Preconditions.checkNotNull(module.getAuthProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
