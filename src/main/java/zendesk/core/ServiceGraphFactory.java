package zendesk.core;

import java.util.concurrent.ExecutorService;

/**
 * Seven providers feed provideServiceGraph. The field names do not match the types the casts in
 * provide() require, so the order of the arguments is what binds each one.
 */
public final class ServiceGraphFactory implements camp.jaxi.a_2 {
  public final camp.jaxi.a_2 userProvider;

  public final camp.jaxi.a_2 contextProvider;

  public final camp.jaxi.a_2 settingsProvider;

  public final camp.jaxi.a_2 storageProvider;

  public final camp.jaxi.a_2 timeoutProvider;

  public final camp.jaxi.a_2 handlerProvider;

  public final camp.jaxi.a_2 executorProvider;

  public ServiceGraphFactory(camp.jaxi.a_2 userProvider, camp.jaxi.a_2 contextProvider,
      camp.jaxi.a_2 settingsProvider, camp.jaxi.a_2 storageProvider,
      camp.jaxi.a_2 timeoutProvider,
      camp.jaxi.a_2 handlerProvider,
      camp.jaxi.a_2 executorProvider) {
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

  public static ServiceGraphFactory create(camp.jaxi.a_2 userProvider,
      camp.jaxi.a_2 contextProvider,
      camp.jaxi.a_2 settingsProvider,
      camp.jaxi.a_2 storageProvider,
      camp.jaxi.a_2 timeoutProvider,
      camp.jaxi.a_2 handlerProvider,
      camp.jaxi.a_2 executorProvider) {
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
    return (ServiceGraph) a.a.b_2.b(ZendeskApplicationModule.provideServiceGraph((UserProvider) user, (SettingsProvider) context, (Serializer) serializer, (IdentityManager) storage, config, (SessionInfo) handler, executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
