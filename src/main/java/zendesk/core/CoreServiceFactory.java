/*
 * Assembles the CoreService from eight dependencies, each pulled from its provider on every get in
 * the order the fields are declared. provideCoreService takes several of them as Object and casts
 * them back before calling ServiceModule.createCoreService. A null result is turned into a
 * NullPointerException.
 */
package zendesk.core;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class CoreServiceFactory implements Provider<CoreService> {
  /**
   * The CoreService is built from a ServiceCallCreator, an ExpiringCache, the SessionInfo, a
   * MapConsumer, a Serializer, an HttpAuthenticator, the ApiCredentials and a Context.
   */
  public final Provider<ServiceCallCreator> serviceCallCreatorProvider;

  public final Provider<ExpiringCache> expiringCacheProvider;

  public final Provider<SessionInfo> sessionInfoProvider;

  public final Provider<MapConsumer> mapConsumerProvider;

  public final Provider<Serializer> serializerProvider;

  public final Provider<HttpAuthenticator> httpAuthenticatorProvider;

  public final Provider<ApiCredentials> apiCredentialsProvider;

  public final Provider<Context> contextProvider;

  public CoreServiceFactory(Provider<ServiceCallCreator> serviceCallCreatorProvider,
      Provider<ExpiringCache> expiringCacheProvider, Provider<SessionInfo> sessionInfoProvider,
      Provider<MapConsumer> mapConsumerProvider, Provider<Serializer> serializerProvider,
      Provider<HttpAuthenticator> httpAuthenticatorProvider, Provider<ApiCredentials> apiCredentialsProvider,
      Provider<Context> contextProvider) {
    this.serviceCallCreatorProvider = serviceCallCreatorProvider;
    this.expiringCacheProvider = expiringCacheProvider;
    this.sessionInfoProvider = sessionInfoProvider;
    this.mapConsumerProvider = mapConsumerProvider;
    this.serializerProvider = serializerProvider;
    this.httpAuthenticatorProvider = httpAuthenticatorProvider;
    this.apiCredentialsProvider = apiCredentialsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreService get() {
    // The argument order here must match provideCoreService's parameter order exactly. Four of its
    // slots are typed Object, so swapping two of those arguments still compiles and only fails at
    // run time with ClassCastException.
    return provideCoreService(serviceCallCreatorProvider.get(), expiringCacheProvider.get(), sessionInfoProvider.get(), mapConsumerProvider.get(), serializerProvider.get(), httpAuthenticatorProvider.get(), apiCredentialsProvider.get(), contextProvider.get());
  }

  /**
   * Only stores the providers; nothing is invoked until get runs, so building the factory
   * constructs no dependency.
   */
  public static CoreServiceFactory create(Provider<ServiceCallCreator> serviceCallCreatorProvider,
      Provider<ExpiringCache> expiringCacheProvider, Provider<SessionInfo> sessionInfoProvider,
      Provider<MapConsumer> mapConsumerProvider, Provider<Serializer> serializerProvider,
      Provider<HttpAuthenticator> httpAuthenticatorProvider, Provider<ApiCredentials> apiCredentialsProvider,
      Provider<Context> contextProvider) {
    return new CoreServiceFactory(serviceCallCreatorProvider, expiringCacheProvider, sessionInfoProvider, mapConsumerProvider, serializerProvider, httpAuthenticatorProvider, apiCredentialsProvider, contextProvider);
  }

  /**
   * The Object-typed parameters serviceCallCreator, expiringCache, sessionInfo and serializer are
   * cast to ServiceCallCreator, ExpiringCache, SessionInfo and Serializer. A null passes each cast
   * unchanged, so createCoreService decides how a null is handled.
   */
  public static CoreService provideCoreService(Object serviceCallCreator,
      Object expiringCache, Object sessionInfo,
      MapConsumer mapConsumer, Object serializer, HttpAuthenticator httpAuth,
      ApiCredentials apiCredentials, Context context) {
    return Preconditions.checkNotNull(ServiceModule.createCoreService((ServiceCallCreator) serviceCallCreator, (ExpiringCache) expiringCache, (SessionInfo) sessionInfo, mapConsumer, (Serializer) serializer, httpAuth, apiCredentials, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
