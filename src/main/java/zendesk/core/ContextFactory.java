/*
 * Same shape as ApplicationContextFactory but reads the Context from a ZendeskModuleApi;
 * provideContext throws NullPointerException when getContext returns null.
 */
package zendesk.core;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ContextFactory implements Provider {
  /**
   * The module API instance itself, queried afresh on every get().
   */
  public final ZendeskModuleApi moduleProvider;

  public ContextFactory(ZendeskModuleApi moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public Context get() {
    return provideContext(moduleProvider);
  }

  public static ContextFactory create(ZendeskModuleApi moduleProvider) {
    return new ContextFactory(moduleProvider);
  }

  public static Context provideContext(ZendeskModuleApi instance) {
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
