/*
 * Exposes the Context stored in a ZendeskModule as a Provider; the static provideContext does the
 * work and throws NullPointerException if the module holds null.
 */
package zendesk.core;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApplicationContextFactory implements Provider {
  /**
   * Holds the module itself, not a Provider, so every get() reads the module's current context
   * field.
   */
  public final ZendeskModule moduleProvider;

  public ApplicationContextFactory(ZendeskModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public Context get() {
    return provideContext(moduleProvider);
  }

  public static ApplicationContextFactory create(ZendeskModule moduleProvider) {
    return new ApplicationContextFactory(moduleProvider);
  }

  public static Context provideContext(ZendeskModule instance) {
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
