/*
 * Stateless provider, shared through INSTANCE, whose get calls StorageModule.createAuthProvider on
 * every call and rejects a null result with NullPointerException.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AuthFactory implements Provider<AuthProvider> {
  public static final AuthFactory INSTANCE = new AuthFactory();

  @Override
  public AuthProvider get() {
    return provideAuth();
  }

  public static AuthFactory create() {
    return INSTANCE;
  }

  public static AuthProvider provideAuth() {
    return Preconditions.checkNotNull(StorageModule.createAuthProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
