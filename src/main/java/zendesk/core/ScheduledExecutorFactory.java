/*
 * Stateless singleton provider that asks ZendeskModule.createScheduledExecutor for an executor on
 * every get and rejects null with NullPointerException.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorFactory implements Provider<ScheduledExecutorService> {
  /**
   * Shared instance returned by create; the factory has no fields, so one instance serves every
   * caller.
   */
  public static final ScheduledExecutorFactory INSTANCE = new ScheduledExecutorFactory();

  @Override
  public ScheduledExecutorService get() {
    return provideScheduledExecutor();
  }

  public static ScheduledExecutorFactory create() {
    return INSTANCE;
  }

  public static ScheduledExecutorService provideScheduledExecutor() {
    return Preconditions.checkNotNull(ZendeskModule.createScheduledExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
