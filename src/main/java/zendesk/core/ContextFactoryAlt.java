package zendesk.core;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Like ContextFactory, but reads the context from a ZendeskModule, which is always the application
 * context.
 */
public final class ContextFactoryAlt implements Provider {
  public final ZendeskModule moduleProvider;

  public ContextFactoryAlt(ZendeskModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public Context get() {
    return provideContext(moduleProvider);
  }

  public static ContextFactoryAlt create(ZendeskModule moduleProvider) {
    return new ContextFactoryAlt(moduleProvider);
  }

  /**
   * Throws NullPointerException only when the module's context field was later set to null.
   */
  public static Context provideContext(ZendeskModule instance) {
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
