package zendesk.core;

/**
 * Dependency graph for the SDK core; each field holds a provider built once in initialize and
 * shared by every provider that depends on it.
 */
public final class ZendeskComponentImpl implements ZendeskComponent {
   public camp.jaxi.a_2 sessionProvider;
   public camp.jaxi.a_2 settingsProvider;
   public camp.jaxi.a_2 sdkProvider;
   public camp.jaxi.a_2 identityProvider;
   public camp.jaxi.a_2 requestProvider;
   public camp.jaxi.a_2 retrofitProvider;
   public camp.jaxi.a_2 coreProvider;
   public camp.jaxi.a_2 appContextProvider;
   public camp.jaxi.a_2 cacheProvider;
   public camp.jaxi.a_2 blipsProvider;
   public camp.jaxi.a_2 authServiceProvider;
   public camp.jaxi.a_2 eventStoreProvider;
   public camp.jaxi.a_2 authProvider;
   public camp.jaxi.a_2 httpClientProvider;
   public camp.jaxi.a_2 authProvider2;
   public camp.jaxi.a_2 pushRegistrationServiceProvider;
   public camp.jaxi.a_2 apiProvider;
   public camp.jaxi.a_2 providerManagerProvider;
   public camp.jaxi.a_2 gsonProvider;
   public camp.jaxi.a_2 restProvider;
   public camp.jaxi.a_2 interceptorProvider;
   public camp.jaxi.a_2 clientSessionProvider;
   public camp.jaxi.a_2 dispatcherProvider;
   public camp.jaxi.a_2 authRetrofitServiceProvider;
   public camp.jaxi.a_2 authRetrofitProvider;
   public camp.jaxi.a_2 userProvider;
   public camp.jaxi.a_2 modelProvider;
   public camp.jaxi.a_2 errorProvider;
   public camp.jaxi.a_2 cacheHelperProvider;
   public camp.jaxi.a_2 rootProvider;
   public camp.jaxi.a_2 sessionStorageProvider;
   public camp.jaxi.a_2 pushRegistrationProvider;
   public camp.jaxi.a_2 analyticsProvider;
   public camp.jaxi.a_2 identityStorageProvider;
   public camp.jaxi.a_2 logProvider;
   public camp.jaxi.a_2 callbackProvider;
   public camp.jaxi.a_2 cacheDirProvider;
   public camp.jaxi.a_2 providerRegistryProvider;
   public camp.jaxi.a_2 configProvider;
   public camp.jaxi.a_2 userAgentInfoProvider;
   public camp.jaxi.a_2 appContextProvider2;
   public camp.jaxi.a_2 headerProvider;
   public camp.jaxi.a_2 apiClientServiceProvider;
   public camp.jaxi.a_2 tokenCacheProvider;
   public camp.jaxi.a_2 deviceProvider;
   public camp.jaxi.a_2 localeStoreProvider;
   public camp.jaxi.a_2 userAgentProvider;
   public camp.jaxi.a_2 cacheDirFactoryProvider;
   public camp.jaxi.a_2 localeProvider;
   public camp.jaxi.a_2 directoryProvider;
   public camp.jaxi.a_2 serverApiProvider;
   public camp.jaxi.a_2 filesDirProvider;
   public camp.jaxi.a_2 okHttpProvider;
   public camp.jaxi.a_2 cacheFileProvider;
   public camp.jaxi.a_2 sdkSettingsProvider;
   public camp.jaxi.a_2 serializerProvider;
   public camp.jaxi.a_2 pushClientProvider;
   public camp.jaxi.a_2 serverProvider;
   public camp.jaxi.a_2 ticketProvider;
   public camp.jaxi.a_2 restServiceProvider;
   public camp.jaxi.a_2 sharedPrefsProvider;
   public camp.jaxi.a_2 eventProvider;
   public camp.jaxi.a_2 clientProvider;
   public camp.jaxi.a_2 runtimeProvider;
   public camp.jaxi.a_2 storageProvider;
   public camp.jaxi.a_2 fileProvider;
   public camp.jaxi.a_2 apiClientProvider;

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
      this.appContextProvider2 = a.a.a_2.a(ContextFactoryAlt.create(zendeskModule));
      // Fields wrapped with a.a.c.a are kept apart from those wrapped with a.a.a_2.a; keep each
      // new binding on the same wrapper as its neighbours of the same kind.
      this.runtimeProvider = a.a.c.a(GsonFactory.create());
      this.gsonProvider = a.a.a_2.a(SerializerFactory2.create(this.runtimeProvider));
      this.interceptorProvider = a.a.a_2.a(StorageFactory.create(this.appContextProvider2, this.gsonProvider));
      this.dispatcherProvider = a.a.a_2.a(ExpiringCacheFactory.create(this.interceptorProvider));
      this.fileProvider = a.a.a_2.a(FileStoreFactory.create(this.appContextProvider2, this.gsonProvider));
      this.sessionProvider = a.a.a_2.a(SessionStoreFactory.create(this.fileProvider));
      this.cacheDirProvider = a.a.a_2.a(CacheDirStoreFactory.create(this.appContextProvider2, this.gsonProvider));
      this.directoryProvider = a.a.a_2.a(CacheDirFactory.create(this.appContextProvider2));
      this.cacheFileProvider = a.a.a_2.a(CacheFileFactory.create(this.directoryProvider, this.gsonProvider));
      this.okHttpProvider = a.a.a_2.a(OkHttpFactory.create(this.directoryProvider));
      this.filesDirProvider = a.a.a_2.a(FilesDirFactory.create(this.appContextProvider2));
      this.cacheDirFactoryProvider = a.a.a_2.a(CacheDirectoryFactory.create(this.appContextProvider2));
      // Combines session, cache-dir, cache-file, HTTP cache and the three directories, so all
      // seven must be assigned above this line.
      this.restProvider = a.a.a_2.a(CacheStoreFactory.create(this.sessionProvider, this.cacheDirProvider, this.cacheFileProvider, this.okHttpProvider, this.directoryProvider, this.filesDirProvider, this.cacheDirFactoryProvider));
      this.httpClientProvider = a.a.a_2.a(ConfigFactory.create(this.appContextProvider2, this.gsonProvider));
      this.retrofitProvider = a.a.a_2.a(AuthFactory.create());
      this.providerManagerProvider = a.a.a_2.a(ProviderManagerFactory.create(this.dispatcherProvider, this.restProvider, this.httpClientProvider, this.retrofitProvider));
      this.settingsProvider = a.a.a_2.a(ContextPairFactory.create(this.appContextProvider2, this.gsonProvider));
      this.identityProvider = a.a.a_2.a(StorageFactory2.create(this.appContextProvider2, this.gsonProvider));
      this.apiClientProvider = a.a.a_2.a(ApiClientFactory.create(this.sessionProvider));
      this.cacheProvider = a.a.a_2.a(DataProviderFactory.create(this.cacheDirProvider));
      this.sdkProvider = a.a.a_2.a(SdkFactory.create(this.settingsProvider, this.identityProvider, this.sessionProvider, this.apiClientProvider, this.cacheProvider));
      this.configProvider = a.a.a_2.a(ConfigFactory2.create(zendeskModule));
      this.storageProvider = a.a.c.a(LoggingInterceptorFactory.getInstance());
      this.userProvider = a.a.c.a(TokenProviderFactory.create(serviceModule, this.configProvider));
      this.serializerProvider = a.a.c.a(NetworkServiceFactory.create(serviceModule));
      this.eventProvider = a.a.a_2.a(ScheduledExecutorFactory.create());
      this.clientProvider = a.a.a_2.a(ExecutorServiceFactory.create(this.eventProvider));
      // Needs the logging, token and network-service providers plus the executor, which is why
      // those are created just before it.
      this.localeProvider = a.a.a_2.a(OkHttpClientFactory2.create(serviceModule, this.storageProvider, this.userProvider, this.serializerProvider, this.clientProvider));
      this.cacheHelperProvider = a.a.c.a(CacheHelperFactory.create(this.appContextProvider2));
      this.localeStoreProvider = a.a.c.a(ComponentFactory.getInstance());
      this.pushClientProvider = a.a.a_2.a(ClientWrapperFactory.create(this.localeProvider, this.cacheHelperProvider, this.localeStoreProvider));
      // Server access depends on config, the runtime serializer and the push client, so those must
      // already exist.
      this.serverProvider = a.a.a_2.a(RetrofitFactory.create(this.configProvider, this.runtimeProvider, this.pushClientProvider));
      this.serverApiProvider = a.a.a_2.a(ServerApiFactory.create(this.serverProvider));
      this.sharedPrefsProvider = a.a.a_2.a(LocaleHelperFactory.create(this.appContextProvider2));
      this.userAgentProvider = a.a.c.a(SerializerFactory.create(zendeskModule, this.gsonProvider));
      this.restServiceProvider = a.a.a_2.a(RestServiceFactory.create(this.dispatcherProvider));
      this.tokenCacheProvider = a.a.a_2.a(ServiceGraphFactory.create(this.serverApiProvider, this.sharedPrefsProvider, this.userAgentProvider, this.apiClientProvider, this.configProvider, this.restServiceProvider, this.clientProvider));
      this.callbackProvider = a.a.a_2.a(SessionStorageFactory.create(this.tokenCacheProvider));
      this.logProvider = a.a.c.a(LogFactory.create(this.serverProvider));
      this.analyticsProvider = a.a.a_2.a(AnalyticsFactory.create(this.apiClientProvider, this.logProvider));
      this.sessionStorageProvider = a.a.c.a(SessionStorageServiceFactory.create(this.apiClientProvider, this.analyticsProvider, this.providerManagerProvider, this.restServiceProvider));
      this.identityStorageProvider = a.a.c.a(StoreBackedFactory.create(this.restProvider));
      this.apiClientServiceProvider = a.a.c.a(ApiClientServiceFactory.create(this.apiClientProvider));
      this.apiProvider = a.a.c.a(RetrofitServiceFactory.create(this.serverProvider));
      this.modelProvider = a.a.a_2.a(ModelFactory.create());
      this.errorProvider = a.a.a_2.a(ServiceComponentFactory.create(zendeskModule));
      this.pushRegistrationProvider = a.a.a_2.a(PushRegistrationFactory.create(this.apiProvider, this.dispatcherProvider, this.restServiceProvider, this.modelProvider, this.gsonProvider, this.errorProvider, this.configProvider, this.appContextProvider2));
      this.pushRegistrationServiceProvider = a.a.a_2.a(PushRegistrationServiceFactory.create(this.pushRegistrationProvider));
      this.clientSessionProvider = a.a.c.a(ClientSessionFactory.create(this.pushRegistrationServiceProvider, this.dispatcherProvider));
      // Gathers the interceptor-related providers; every argument must already be assigned, so do
      // not move this above the session-storage or client-session lines.
      this.coreProvider = a.a.a_2.a(CustomOkHttpFactory.create(this.localeProvider, this.sessionStorageProvider, this.identityStorageProvider, this.apiClientServiceProvider, this.clientSessionProvider, this.localeStoreProvider, this.okHttpProvider));
      this.authProvider = a.a.a_2.a(RetrofitFactory.create(this.configProvider, this.runtimeProvider, this.coreProvider));
      this.authServiceProvider = a.a.c.a(AuthServiceFactory.create(this.authProvider));
      this.authProvider2 = a.a.a_2.a(PushRegistrationAuthFactory.create(this.pushRegistrationProvider));
      this.blipsProvider = a.a.a_2.a(BlipsFactory.create(this.authServiceProvider, this.apiClientProvider, this.authProvider2, this.callbackProvider, this.cacheProvider, this.appContextProvider2));
      this.sdkSettingsProvider = a.a.c.a(ServiceFactory.create(this.cacheFileProvider));
      this.requestProvider = a.a.a_2.a(OkHttpClientFactory.create(this.localeProvider, this.sessionStorageProvider, this.apiClientServiceProvider, this.clientSessionProvider, this.sdkSettingsProvider, this.identityStorageProvider));
      this.eventStoreProvider = a.a.a_2.a(AuthenticatedServiceProviderFactory.create(this.authProvider, this.requestProvider, this.coreProvider, this.pushClientProvider));
      this.providerRegistryProvider = a.a.a_2.a(SessionFactory.create(this.tokenCacheProvider));
      this.userAgentInfoProvider = a.a.a_2.a(ConnectivityManagerFactory.create(this.appContextProvider2));
      this.headerProvider = a.a.a_2.a(ConnectivityFactory.create(this.appContextProvider2, this.userAgentInfoProvider));
      this.deviceProvider = a.a.a_2.a(DeviceFactory.create(this.apiClientProvider));
      // Takes twelve providers, including blips and device; all must be created before this call.
      this.ticketProvider = a.a.c.a(TicketFactory.create(this.authProvider2, this.eventStoreProvider, this.providerRegistryProvider, this.restProvider, this.headerProvider, this.retrofitProvider, this.modelProvider, this.eventProvider, this.appContextProvider2, this.deviceProvider, this.configProvider, this.blipsProvider));
      this.authRetrofitProvider = a.a.c.a(RetrofitFactory3.create(this.authProvider));
      this.authRetrofitServiceProvider = a.a.a_2.a(AuthRetrofitServiceFactory.create(this.authRetrofitProvider));
      this.appContextProvider = a.a.a_2.a(ProviderFactory.create(this.authRetrofitServiceProvider));
      // Built last because it depends on the ticket, blips and app-context providers assembled
      // just above.
      this.rootProvider = a.a.a_2.a(RequestComponentFactory.create(this.providerManagerProvider, this.sdkProvider, this.apiClientProvider, this.callbackProvider, this.blipsProvider, this.ticketProvider, this.appContextProvider));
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
         a.a.b_2.c(this.appModule, ZendeskModule.class);
         if(this.serviceModule == null) {
            this.serviceModule = new ServiceModule();
         }

         return new ZendeskComponentImpl(this.appModule, this.serviceModule);
      }

      public ZendeskComponentImpl.ComponentBuilder setAppModule(ZendeskModule appModule) {
         // Rejects a null module at the point of setting rather than at build time.
         this.appModule = (ZendeskModule)a.a.b_2.a(appModule);
         return this;
      }
   }
}
