/*
 * Supplies a CacheStore by calling getCacheStore on the stored CoreModule for each get, throwing
 * NullPointerException instead of returning null.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AuthSignerFactory implements Provider<CacheStore> {
  public final CoreModule module;

  public AuthSignerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CacheStore get() {
    return provideAuthSigner(module);
  }

  public static AuthSignerFactory create(CoreModule module) {
    return new AuthSignerFactory(module);
  }

  /**
   * Static entry point that get delegates to; it can also be called directly with any module.
   */
  public static CacheStore provideAuthSigner(CoreModule module) {
    return Preconditions.checkNotNull(module.getCacheStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
