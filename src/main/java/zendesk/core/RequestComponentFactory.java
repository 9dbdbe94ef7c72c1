package zendesk.core;

/**
 * Seven providers feed createRequestComponent. The field names do not match the required types, so
 * the positional order binds each one.
 */
public final class RequestComponentFactory implements camp.jaxi.a_2 {
  public final camp.jaxi.a_2 userProvider;

  public final camp.jaxi.a_2 settingsProvider;

  public final camp.jaxi.a_2 deviceProvider;

  public final camp.jaxi.a_2 clientProvider;

  public final camp.jaxi.a_2 handlerProvider;

  public final camp.jaxi.a_2 retrofitProvider;

  public final camp.jaxi.a_2 processorProvider;

  public RequestComponentFactory(camp.jaxi.a_2 userProvider,
      camp.jaxi.a_2 settingsProvider, camp.jaxi.a_2 deviceProvider,
      camp.jaxi.a_2 clientProvider,
      camp.jaxi.a_2 handlerProvider,
      camp.jaxi.a_2 retrofitProvider,
      camp.jaxi.a_2 processorProvider) {
    this.userProvider = userProvider;
    this.settingsProvider = settingsProvider;
    this.deviceProvider = deviceProvider;
    this.clientProvider = clientProvider;
    this.handlerProvider = handlerProvider;
    this.retrofitProvider = retrofitProvider;
    this.processorProvider = processorProvider;
  }

  @Override
  public RequestComponent get() {
    // The fifth provider must yield PushRegistrationService, the sixth a CoreModule and the
    // seventh a RequestProcessor.
    return provide(userProvider.get(), settingsProvider.get(), deviceProvider.get(), clientProvider.get(), (PushRegistrationService) handlerProvider.get(), (CoreModule) retrofitProvider.get(), (RequestProcessor) processorProvider.get());
  }

  public static RequestComponentFactory create(camp.jaxi.a_2 userProvider,
      camp.jaxi.a_2 settingsProvider,
      camp.jaxi.a_2 deviceProvider,
      camp.jaxi.a_2 clientProvider,
      camp.jaxi.a_2 handlerProvider,
      camp.jaxi.a_2 retrofitProvider,
      camp.jaxi.a_2 processorProvider) {
    return new RequestComponentFactory(userProvider, settingsProvider, deviceProvider, clientProvider, handlerProvider, retrofitProvider, processorProvider);
  }

  /**
   * The casts below take user as UserService, settings as SettingsService, device as
   * IdentityManager and client as IdentityStorage.
   */
  public static RequestComponent provide(Object user,
      Object settings, Object device, Object client,
      PushRegistrationService handler,
      CoreModule retrofit,
      RequestProcessor processor) {
    // A null RequestComponent is rejected with this message.
    return (RequestComponent) a.a.b_2.b(ZendeskModule.createRequestComponent((UserService) user, (SettingsService) settings, (IdentityManager) device, (IdentityStorage) client, handler, retrofit, processor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
