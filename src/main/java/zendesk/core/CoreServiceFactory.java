package zendesk.core;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Gathers eight dependencies and builds a CoreService from them.
 */
public final class CoreServiceFactory implements Provider<CoreService> {
  /**
   * Field names do not match their types; go by the type parameter when wiring. For example,
   * clientProvider gives a SessionInfo and retrofitProvider gives ApiCredentials.
   */
  public final Provider<ServiceCallCreator> serviceCreatorProvider;

  public final Provider<ExpiringCache> responseHandlerProvider;

  public final Provider<SessionInfo> clientProvider;

  public final Provider<MapConsumer> identityProvider;

  public final Provider<Serializer> serializerProvider;

  public final Provider<HttpAuthenticator> authProvider;

  public final Provider<ApiCredentials> retrofitProvider;

  public final Provider<Context> contextProvider;

  public CoreServiceFactory(Provider<ServiceCallCreator> serviceCreatorProvider,
      Provider<ExpiringCache> responseHandlerProvider, Provider<SessionInfo> clientProvider,
      Provider<MapConsumer> identityProvider, Provider<Serializer> serializerProvider,
      Provider<HttpAuthenticator> authProvider, Provider<ApiCredentials> retrofitProvider,
      Provider<Context> contextProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.clientProvider = clientProvider;
    this.identityProvider = identityProvider;
    this.serializerProvider = serializerProvider;
    this.authProvider = authProvider;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreService get() {
    // The argument order must match provideCoreService's parameters exactly, since several of them
    // are untyped Object.
    return provideCoreService(serviceCreatorProvider.get(), responseHandlerProvider.get(), clientProvider.get(), identityProvider.get(), serializerProvider.get(), authProvider.get(), retrofitProvider.get(), contextProvider.get());
  }

  public static CoreServiceFactory create(Provider<ServiceCallCreator> serviceCreatorProvider,
      Provider<ExpiringCache> responseHandlerProvider, Provider<SessionInfo> clientProvider,
      Provider<MapConsumer> identityProvider, Provider<Serializer> serializerProvider,
      Provider<HttpAuthenticator> authProvider, Provider<ApiCredentials> retrofitProvider,
      Provider<Context> contextProvider) {
    return new CoreServiceFactory(serviceCreatorProvider, responseHandlerProvider, clientProvider, identityProvider, serializerProvider, authProvider, retrofitProvider, contextProvider);
  }

  /**
   * The Object parameters are cast below; passing values in the wrong slot compiles but fails with
   * ClassCastException at runtime.
   */
  public static CoreService provideCoreService(Object serviceCallCreator,
      Object sessionStore, Object identityManager,
      MapConsumer provider, Object serializer, HttpAuthenticator httpAuth,
      ApiCredentials apiCredentials, Context context) {
    // Any null result from ServiceModule stops injection here with an exception.
    return Preconditions.checkNotNull(ServiceModule.createCoreService((ServiceCallCreator) serviceCallCreator, (ExpiringCache) sessionStore, (SessionInfo) identityManager, provider, (Serializer) serializer, httpAuth, apiCredentials, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
