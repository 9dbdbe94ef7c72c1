package zendesk.core;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;

/**
 * Dependency graph for the SDK core; each field holds a provider built once in initialize and
 * shared by every provider that depends on it.
 */
public final class ZendeskComponentImpl implements ZendeskComponent {
   public Provider sessionProvider;
   public Provider settingsProvider;
   public Provider sdkProvider;
   public Provider identityProvider;
   public Provider requestProvider;
   public Provider retrofitProvider;
   public Provider coreProvider;
   public Provider appContextProvider;
   public Provider cacheProvider;
   public Provider blipsProvider;
   public Provider authServiceProvider;
   public Provider serviceProviderProvider;
   public Provider authProvider;
   public Provider httpClientProvider;
   public Provider authProvider2;
   public Provider pushRegistrationServiceProvider;
   public Provider apiProvider;
   public Provider eventStoreProvider;
   public Provider gsonProvider;
   public Provider restProvider;
   public Provider interceptorProvider;
   public Provider clientSessionProvider;
   public Provider dispatcherProvider;
   public Provider authRetrofitServiceProvider;
   public Provider authRetrofitProvider;
   public Provider userProvider;
   public Provider modelProvider;
   public Provider errorProvider;
   public Provider cacheHelperProvider;
   public Provider rootProvider;
   public Provider sessionStorageProvider;
   public Provider pushRegistrationProvider;
   public Provider analyticsProvider;
   public Provider identityStorageProvider;
   public Provider logProvider;
   public Provider callbackProvider;
   public Provider cacheDirProvider;
   public Provider providerRegistryProvider;
   public Provider configProvider;
   public Provider userAgentInfoProvider;
   public Provider appContextProvider2;
   public Provider headerProvider;
   public Provider apiClientServiceProvider;
   public Provider tokenCacheProvider;
   public Provider deviceProvider;
   public Provider localeStoreProvider;
   public Provider userAgentProvider;
   public Provider cacheDirFactoryProvider;
   public Provider localeProvider;
   public Provider directoryProvider;
   public Provider serverApiProvider;
   public Provider filesDirProvider;
   public Provider okHttpProvider;
   public Provider cacheFileProvider;
   public Provider sdkSettingsProvider;
   public Provider serializerProvider;
   public Provider pushClientProvider;
   public Provider serverProvider;
   public Provider ticketProvider;
   public Provider restServiceProvider;
   public Provider sharedPrefsProvider;
   public Provider eventProvider;
   public Provider clientProvider;
   public Provider runtimeProvider;
   public Provider storageProvider;
   public Provider fileProvider;
   public Provider apiClientProvider;

   /**
    * The graph is wired eagerly at construction, so both modules must be non-null here; the
    * builder guarantees that.
    */
   public ZendeskComponentImpl(ZendeskModule zendeskModule, ServiceModule serviceModule) {
      this.initialize(zendeskModule, serviceModule);
   }

   public static ZendeskComponentImpl.ComponentBuilder builder() {
      return new ZendeskComponentImpl.ComponentBuilder();
   }

   @Override
   public CoreComponent getComponent() {
      // The root provider assembles the core component from the rest of the graph; the cast relies
      // on that provider producing a CoreComponent.
      return (CoreComponent)this.rootProvider.get();
   }

   /**
    * Order matters: each provider may only be passed to later factories once it is assigned,
    * otherwise a null provider is captured and fails on first get().
    */
   public final void initialize(ZendeskModule zendeskModule, ServiceModule serviceModule) {
      // The application context provider comes first because most storage and directory factories
      // below depend on it.
      this.appContextProvider2 = DoubleCheck.provider(ApplicationContextFactory.create(zendeskModule));
      // Fields wrapped with SingleCheck are kept apart from those wrapped with DoubleCheck; keep each
      // new binding on the same wrapper as its neighbours of the same kind.
      this.runtimeProvider = SingleCheck.provider(GsonFactory.create());
      this.gsonProvider = DoubleCheck.provider(GsonSerializerFactory.create(this.runtimeProvider));
      this.interceptorProvider = DoubleCheck.provider(StorageFactory.create(this.appContextProvider2, this.gsonProvider));
      this.dispatcherProvider = DoubleCheck.provider(ExpiringCacheFactory.create(this.interceptorProvider));
      this.fileProvider = DoubleCheck.provider(FileStoreFactory.create(this.appContextProvider2, this.gsonProvider));
      this.sessionProvider = DoubleCheck.provider(SessionStoreFactory.create(this.fileProvider));
      this.cacheDirProvider = DoubleCheck.provider(CacheDirStoreFactory.create(this.appContextProvider2, this.gsonProvider));
      this.directoryProvider = DoubleCheck.provider(CacheDirFactory.create(this.appContextProvider2));
      this.cacheFileProvider = DoubleCheck.provider(CacheFileFactory.create(this.directoryProvider, this.gsonProvider));
      this.okHttpProvider = DoubleCheck.provider(OkHttpFactory.create(this.directoryProvider));
      this.filesDirProvider = DoubleCheck.provider(FilesDirFactory.create(this.appContextProvider2));
      this.cacheDirFactoryProvider = DoubleCheck.provider(CacheDirectoryFactory.create(this.appContextProvider2));
      // Combines session, cache-dir, cache-file, HTTP cache and the three directories, so all
      // seven must be assigned above this line.
      this.restProvider = DoubleCheck.provider(CacheStoreFactory.create(this.sessionProvider, this.cacheDirProvider, this.cacheFileProvider, this.okHttpProvider, this.directoryProvider, this.filesDirProvider, this.cacheDirFactoryProvider));
      this.httpClientProvider = DoubleCheck.provider(ConfigFactory.create(this.appContextProvider2, this.gsonProvider));
      this.retrofitProvider = DoubleCheck.provider(AuthFactory.create());
      this.eventStoreProvider = DoubleCheck.provider(EventStoreFactory.create(this.dispatcherProvider, this.restProvider, this.httpClientProvider, this.retrofitProvider));
      this.settingsProvider = DoubleCheck.provider(PrimaryStorageFactory.create(this.appContextProvider2, this.gsonProvider));
      this.identityProvider = DoubleCheck.provider(SecondaryStorageFactory.create(this.appContextProvider2, this.gsonProvider));
      this.apiClientProvider = DoubleCheck.provider(ApiClientFactory.create(this.sessionProvider));
      this.cacheProvider = DoubleCheck.provider(DataStoreFactory.create(this.cacheDirProvider));
      this.sdkProvider = DoubleCheck.provider(SdkFactory.create(this.settingsProvider, this.identityProvider, this.sessionProvider, this.apiClientProvider, this.cacheProvider));
      this.configProvider = DoubleCheck.provider(ApiCredentialsFactory.create(zendeskModule));
      this.storageProvider = SingleCheck.provider(LoggingInterceptorFactory.getInstance());
      this.userProvider = SingleCheck.provider(TokenProviderFactory.create(serviceModule, this.configProvider));
      this.serializerProvider = SingleCheck.provider(NetworkServiceFactory.create(serviceModule));
      this.eventProvider = DoubleCheck.provider(ScheduledExecutorFactory.create());
      this.clientProvider = DoubleCheck.provider(ExecutorServiceFactory.create(this.eventProvider));
      // Needs the logging, token and network-service providers plus the executor, which is why
      // those are created just before it.
      this.localeProvider = DoubleCheck.provider(BaseOkHttpClientFactory.create(serviceModule, this.storageProvider, this.userProvider, this.serializerProvider, this.clientProvider));
      this.cacheHelperProvider = SingleCheck.provider(CacheHelperFactory.create(this.appContextProvider2));
      this.localeStoreProvider = SingleCheck.provider(ComponentFactory.getInstance());
      this.pushClientProvider = DoubleCheck.provider(ClientWrapperFactory.create(this.localeProvider, this.cacheHelperProvider, this.localeStoreProvider));
      // Server access depends on config, the runtime serializer and the push client, so those must
      // already exist.
      this.serverProvider = DoubleCheck.provider(RetrofitFactory.create(this.configProvider, this.runtimeProvider, this.pushClientProvider));
      this.serverApiProvider = DoubleCheck.provider(ServerApiFactory.create(this.serverProvider));
      this.sharedPrefsProvider = DoubleCheck.provider(LocaleHelperFactory.create(this.appContextProvider2));
      this.userAgentProvider = SingleCheck.provider(SerializerFactory.create(zendeskModule, this.gsonProvider));
      this.restServiceProvider = DoubleCheck.provider(RestServiceFactory.create(this.dispatcherProvider));
      this.tokenCacheProvider = DoubleCheck.provider(ServiceGraphFactory.create(this.serverApiProvider, this.sharedPrefsProvider, this.userAgentProvider, this.apiClientProvider, this.configProvider, this.restServiceProvider, this.clientProvider));
      this.callbackProvider = DoubleCheck.provider(SessionStorageFactory.create(this.tokenCacheProvider));
      this.logProvider = SingleCheck.provider(LogFactory.create(this.serverProvider));
      this.analyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(this.apiClientProvider, this.logProvider));
      this.sessionStorageProvider = SingleCheck.provider(SessionStorageServiceFactory.create(this.apiClientProvider, this.analyticsProvider, this.eventStoreProvider, this.restServiceProvider));
      this.identityStorageProvider = SingleCheck.provider(StoreBackedFactory.create(this.restProvider));
      this.apiClientServiceProvider = SingleCheck.provider(ApiClientServiceFactory.create(this.apiClientProvider));
      this.apiProvider = SingleCheck.provider(RetrofitServiceFactory.create(this.serverProvider));
      this.modelProvider = DoubleCheck.provider(ModelFactory.create());
      this.errorProvider = DoubleCheck.provider(ServiceComponentFactory.create(zendeskModule));
      this.pushRegistrationProvider = DoubleCheck.provider(PushRegistrationFactory.create(this.apiProvider, this.dispatcherProvider, this.restServiceProvider, this.modelProvider, this.gsonProvider, this.errorProvider, this.configProvider, this.appContextProvider2));
      this.pushRegistrationServiceProvider = DoubleCheck.provider(PushRegistrationServiceFactory.create(this.pushRegistrationProvider));
      this.clientSessionProvider = SingleCheck.provider(ClientSessionFactory.create(this.pushRegistrationServiceProvider, this.dispatcherProvider));
      // Gathers the interceptor-related providers; every argument must already be assigned, so do
      // not move this above the session-storage or client-session lines.
      this.coreProvider = DoubleCheck.provider(CustomOkHttpFactory.create(this.localeProvider, this.sessionStorageProvider, this.identityStorageProvider, this.apiClientServiceProvider, this.clientSessionProvider, this.localeStoreProvider, this.okHttpProvider));
      this.authProvider = DoubleCheck.provider(RetrofitFactory.create(this.configProvider, this.runtimeProvider, this.coreProvider));
      this.authServiceProvider = SingleCheck.provider(AuthServiceFactory.create(this.authProvider));
      this.authProvider2 = DoubleCheck.provider(PushRegistrationAuthFactory.create(this.pushRegistrationProvider));
      this.blipsProvider = DoubleCheck.provider(BlipsFactory.create(this.authServiceProvider, this.apiClientProvider, this.authProvider2, this.callbackProvider, this.cacheProvider, this.appContextProvider2));
      this.sdkSettingsProvider = SingleCheck.provider(ServiceFactory.create(this.cacheFileProvider));
      this.requestProvider = DoubleCheck.provider(OkHttpClientFactory.create(this.localeProvider, this.sessionStorageProvider, this.apiClientServiceProvider, this.clientSessionProvider, this.sdkSettingsProvider, this.identityStorageProvider));
      this.serviceProviderProvider = DoubleCheck.provider(AuthenticatedServiceProviderFactory.create(this.authProvider, this.requestProvider, this.coreProvider, this.pushClientProvider));
      this.providerRegistryProvider = DoubleCheck.provider(SessionFactory.create(this.tokenCacheProvider));
      this.userAgentInfoProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(this.appContextProvider2));
      this.headerProvider = DoubleCheck.provider(ConnectivityFactory.create(this.appContextProvider2, this.userAgentInfoProvider));
      this.deviceProvider = DoubleCheck.provider(DeviceFactory.create(this.apiClientProvider));
      // Takes twelve providers, including blips and device; all must be created before this call.
      this.ticketProvider = SingleCheck.provider(TicketFactory.create(this.authProvider2, this.serviceProviderProvider, this.providerRegistryProvider, this.restProvider, this.headerProvider, this.retrofitProvider, this.modelProvider, this.eventProvider, this.appContextProvider2, this.deviceProvider, this.configProvider, this.blipsProvider));
      this.authRetrofitProvider = SingleCheck.provider(ApiServiceFactory.create(this.authProvider));
      this.authRetrofitServiceProvider = DoubleCheck.provider(AuthRetrofitServiceFactory.create(this.authRetrofitProvider));
      this.appContextProvider = DoubleCheck.provider(ProviderFactory.create(this.authRetrofitServiceProvider));
      // Built last because it depends on the ticket, blips and app-context providers assembled
      // just above.
      this.rootProvider = DoubleCheck.provider(RequestComponentFactory.create(this.eventStoreProvider, this.sdkProvider, this.apiClientProvider, this.callbackProvider, this.blipsProvider, this.ticketProvider, this.appContextProvider));
   }

   /**
    * Application module is required; the service module falls back to a default instance.
    */
   public static final class ComponentBuilder {
      public ZendeskModule appModule;
      public ServiceModule serviceModule;

      public ComponentBuilder() {
      }

      public ZendeskComponent build() {
         // Fails build() early when setAppModule was never called, instead of failing deep inside
         // the graph.
         Preconditions.checkBuilderRequirement(this.appModule, ZendeskModule.class);
         if(this.serviceModule == null) {
            this.serviceModule = new ServiceModule();
         }

         return new ZendeskComponentImpl(this.appModule, this.serviceModule);
      }

      public ZendeskComponentImpl.ComponentBuilder setAppModule(ZendeskModule appModule) {
         // Rejects a null module at the point of setting rather than at build time.
         this.appModule = Preconditions.checkNotNull(appModule);
         return this;
      }
   }
}
