package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Seven providers feed createRequestComponent. The field names do not match the required types, so
 * the positional order binds each one.
 */
public final class RequestComponentFactory implements Provider {
  public final Provider userProvider;

  public final Provider settingsProvider;

  public final Provider deviceProvider;

  public final Provider clientProvider;

  public final Provider handlerProvider;

  public final Provider retrofitProvider;

  public final Provider processorProvider;

  public RequestComponentFactory(Provider userProvider,
      Provider settingsProvider, Provider deviceProvider,
      Provider clientProvider,
      Provider handlerProvider,
      Provider retrofitProvider,
      Provider processorProvider) {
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

  public static RequestComponentFactory create(Provider userProvider,
      Provider settingsProvider,
      Provider deviceProvider,
      Provider clientProvider,
      Provider handlerProvider,
      Provider retrofitProvider,
      Provider processorProvider) {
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
    return Preconditions.checkNotNull(ZendeskModule.createRequestComponent((UserService) user, (SettingsService) settings, (IdentityManager) device, (IdentityStorage) client, handler, retrofit, processor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
