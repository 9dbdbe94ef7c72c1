package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.ExecutorService;

/**
 * Seven providers feed provideServiceGraph. The field names do not match the types the casts in
 * provide() require, so the order of the arguments is what binds each one.
 */
public final class ServiceGraphFactory implements Provider {
  public final Provider userProvider;

  public final Provider contextProvider;

  public final Provider settingsProvider;

  public final Provider storageProvider;

  public final Provider timeoutProvider;

  public final Provider handlerProvider;

  public final Provider executorProvider;

  public ServiceGraphFactory(Provider userProvider, Provider contextProvider,
      Provider settingsProvider, Provider storageProvider,
      Provider timeoutProvider,
      Provider handlerProvider,
      Provider executorProvider) {
    this.userProvider = userProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.timeoutProvider = timeoutProvider;
    this.handlerProvider = handlerProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public ServiceGraph get() {
    // The fifth provider must yield ApiCredentials and the seventh an ExecutorService; the rest
    // are cast later, in provide().
    return provide(userProvider.get(), contextProvider.get(), settingsProvider.get(), storageProvider.get(), (ApiCredentials) timeoutProvider.get(), handlerProvider.get(), (ExecutorService) executorProvider.get());
  }

  public static ServiceGraphFactory create(Provider userProvider,
      Provider contextProvider,
      Provider settingsProvider,
      Provider storageProvider,
      Provider timeoutProvider,
      Provider handlerProvider,
      Provider executorProvider) {
    return new ServiceGraphFactory(userProvider, contextProvider, settingsProvider, storageProvider, timeoutProvider, handlerProvider, executorProvider);
  }

  /**
   * Parameter names differ from the casts below: context is cast to SettingsProvider, serializer
   * stays Serializer, storage to IdentityManager, handler to SessionInfo.
   */
  public static ServiceGraph provide(Object user, Object context, Object serializer,
      Object storage, ApiCredentials config, Object handler,
      ExecutorService executor) {
    // A null graph is rejected with this message.
    return Preconditions.checkNotNull(ZendeskApplicationModule.provideServiceGraph((UserProvider) user, (SettingsProvider) context, (Serializer) serializer, (IdentityManager) storage, config, (SessionInfo) handler, executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
