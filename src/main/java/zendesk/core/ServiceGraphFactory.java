/*
 * Dagger provider that gathers seven dependencies on each call and passes them in a fixed order to
 * the application module, which builds the ServiceGraph.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.ExecutorService;

/**
 * Builds the ServiceGraph from a UserProvider, SettingsProvider, Serializer, IdentityManager,
 * ApiCredentials, SessionInfo and ExecutorService, passed in that order.
 */
public final class ServiceGraphFactory implements Provider {
  /**
   * This provider and the next three, plus the session info provider, are passed on untyped from
   * get and cast only inside provide.
   */
  public final Provider userProviderProvider;

  public final Provider settingsProviderProvider;

  public final Provider serializerProvider;

  public final Provider identityManagerProvider;

  /**
   * Only this provider and the executor provider are cast in get, so a wrong type from them fails
   * there, while the others fail in provide.
   */
  public final Provider apiCredentialsProvider;

  public final Provider sessionInfoProvider;

  public final Provider executorServiceProvider;

  /**
   * The providers are stored as given, with no null checks; a null one surfaces only when get
   * dereferences it.
   */
  public ServiceGraphFactory(Provider userProviderProvider, Provider settingsProviderProvider,
      Provider serializerProvider, Provider identityManagerProvider,
      Provider apiCredentialsProvider,
      Provider sessionInfoProvider,
      Provider executorServiceProvider) {
    this.userProviderProvider = userProviderProvider;
    this.settingsProviderProvider = settingsProviderProvider;
    this.serializerProvider = serializerProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.apiCredentialsProvider = apiCredentialsProvider;
    this.sessionInfoProvider = sessionInfoProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public ServiceGraph get() {
    // The argument order must match the constructor, because the five untyped values are told
    // apart only by position when provide casts them.
    return provide(userProviderProvider.get(), settingsProviderProvider.get(), serializerProvider.get(), identityManagerProvider.get(), (ApiCredentials) apiCredentialsProvider.get(), sessionInfoProvider.get(), (ExecutorService) executorServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same seven providers in the same order.
   */
  public static ServiceGraphFactory create(Provider userProviderProvider,
      Provider settingsProviderProvider,
      Provider serializerProvider,
      Provider identityManagerProvider,
      Provider apiCredentialsProvider,
      Provider sessionInfoProvider,
      Provider executorServiceProvider) {
    return new ServiceGraphFactory(userProviderProvider, settingsProviderProvider, serializerProvider, identityManagerProvider, apiCredentialsProvider, sessionInfoProvider, executorServiceProvider);
  }

  /**
   * The Object parameters are cast below to UserProvider, SettingsProvider, Serializer,
   * IdentityManager and SessionInfo.
   */
  public static ServiceGraph provide(Object userProvider, Object settingsProvider, Object serializer,
      Object identityManager, ApiCredentials apiCredentials, Object sessionInfo,
      ExecutorService executor) {
    // A null graph from the module throws with the message below instead of being returned.
    return Preconditions.checkNotNull(ZendeskApplicationModule.provideServiceGraph((UserProvider) userProvider, (SettingsProvider) settingsProvider, (Serializer) serializer, (IdentityManager) identityManager, apiCredentials, (SessionInfo) sessionInfo, executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
