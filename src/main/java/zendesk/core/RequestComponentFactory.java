/*
 * Dagger provider that reads seven dependencies from its providers on each call and passes them in
 * a fixed order to ZendeskModule, which builds the RequestComponent.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the RequestComponent from a UserService, SettingsService, IdentityManager, IdentityStorage,
 * PushRegistrationService, CoreModule and RequestProcessor, passed in that order.
 */
public final class RequestComponentFactory implements Provider {
  /**
   * This provider and the next three are passed on untyped from get; their values are cast only
   * inside provide.
   */
  public final Provider userServiceProvider;

  public final Provider settingsServiceProvider;

  public final Provider identityManagerProvider;

  public final Provider identityStorageProvider;

  /**
   * This provider and the two after it are cast in get, so a wrong type from them fails there
   * rather than in provide.
   */
  public final Provider pushRegistrationServiceProvider;

  public final Provider coreModuleProvider;

  public final Provider requestProcessorProvider;

  /**
   * The providers are stored as given, with no null checks; a null one surfaces only when get
   * dereferences it.
   */
  public RequestComponentFactory(Provider userServiceProvider,
      Provider settingsServiceProvider, Provider identityManagerProvider,
      Provider identityStorageProvider,
      Provider pushRegistrationServiceProvider,
      Provider coreModuleProvider,
      Provider requestProcessorProvider) {
    this.userServiceProvider = userServiceProvider;
    this.settingsServiceProvider = settingsServiceProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.identityStorageProvider = identityStorageProvider;
    this.pushRegistrationServiceProvider = pushRegistrationServiceProvider;
    this.coreModuleProvider = coreModuleProvider;
    this.requestProcessorProvider = requestProcessorProvider;
  }

  @Override
  public RequestComponent get() {
    // The three casts here and the four in provide must line up with the constructor order. A
    // provider that yields the wrong type fails with ClassCastException at this call, not when the
    // graph is wired.
    return provide(userServiceProvider.get(), settingsServiceProvider.get(), identityManagerProvider.get(), identityStorageProvider.get(), (PushRegistrationService) pushRegistrationServiceProvider.get(), (CoreModule) coreModuleProvider.get(), (RequestProcessor) requestProcessorProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same seven providers in the same order.
   */
  public static RequestComponentFactory create(Provider userServiceProvider,
      Provider settingsServiceProvider,
      Provider identityManagerProvider,
      Provider identityStorageProvider,
      Provider pushRegistrationServiceProvider,
      Provider coreModuleProvider,
      Provider requestProcessorProvider) {
    return new RequestComponentFactory(userServiceProvider, settingsServiceProvider, identityManagerProvider, identityStorageProvider, pushRegistrationServiceProvider, coreModuleProvider, requestProcessorProvider);
  }

  /**
   * The first four parameters are Object and are cast below to UserService, SettingsService,
   * IdentityManager and IdentityStorage.
   */
  public static RequestComponent provide(Object userService,
      Object settingsService, Object identityManager, Object identityStorage,
      PushRegistrationService pushRegistrationService,
      CoreModule coreModule,
      RequestProcessor requestProcessor) {
    // A null component from the module throws with the message below instead of being returned.
    return Preconditions.checkNotNull(ZendeskModule.createRequestComponent((UserService) userService, (SettingsService) settingsService, (IdentityManager) identityManager, (IdentityStorage) identityStorage, pushRegistrationService, coreModule, requestProcessor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
