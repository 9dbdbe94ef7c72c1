/*
 * Each get reads module.getAuthProvider from the CoreModule given at construction; a null result
 * throws NullPointerException with the @Provides message rather than being returned.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provides the module's AuthProvider.
 */
public final class AuthProviderFactory implements Provider<AuthProvider> {
  public final CoreModule module;

  public AuthProviderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AuthProvider get() {
    return provideAuthProvider(module);
  }

  public static AuthProviderFactory create(CoreModule module) {
    return new AuthProviderFactory(module);
  }

  public static AuthProvider provideAuthProvider(CoreModule module) {
    return Preconditions.checkNotNull(module.getAuthProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
