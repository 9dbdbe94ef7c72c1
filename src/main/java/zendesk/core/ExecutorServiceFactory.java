/*
 * Exposes a ScheduledExecutorService as a plain ExecutorService by passing the scheduled executor
 * fetched on each get through ZendeskModule.toExecutorService.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorServiceFactory implements Provider<ExecutorService> {
  /**
   * Source of the scheduled executor. This factory keeps no executor of its own, so whether
   * successive get calls see the same executor depends on how this provider is scoped.
   */
  public final Provider<ScheduledExecutorService> providerProvider;

  public ExecutorServiceFactory(Provider<ScheduledExecutorService> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ExecutorService get() {
    return provideExecutorService(providerProvider.get());
  }

  public static ExecutorServiceFactory create(Provider<ScheduledExecutorService> providerProvider) {
    return new ExecutorServiceFactory(providerProvider);
  }

  public static ExecutorService provideExecutorService(ScheduledExecutorService executorService) {
    // The result of ZendeskModule.toExecutorService must be non-null.
    return Preconditions.checkNotNull(ZendeskModule.toExecutorService(executorService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
