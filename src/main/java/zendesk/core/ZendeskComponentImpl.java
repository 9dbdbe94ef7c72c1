/*
 * Wires a dependency graph from a ZendeskModule and a ServiceModule and hands out its root through
 * getComponent. The constructor calls initialize once, which assigns the provider fields in
 * dependency order. Each field wraps a factory whose create call receives the provider fields of
 * its inputs. The DoubleCheck and SingleCheck wrappers defer each binding's get until it is first
 * requested and then reuse the result. Instances come from ComponentBuilder, which requires the
 * app module and supplies a default ServiceModule.
 */
package zendesk.core;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;

public final class ZendeskComponentImpl implements ZendeskComponent {
   /**
    * Each field holds the memoizing wrapper assigned in initialize. The raw Provider type makes
    * get return Object, so consumers cast the result, as getComponent does. To see what a field
    * yields, go by the factory on its assignment line, not by the field name.
    */
   public Provider settingsStorageProvider;
   public Provider primaryStorageProvider;
   public Provider settingsServiceProvider;
   public Provider secondaryStorageProvider;
   public Provider okHttpClientProvider;
   public Provider authProviderProvider;
   public Provider customOkHttpClientProvider;
   public Provider providerClientProvider;
   public Provider dataStoreProvider;
   public Provider pushRegistrationServiceProvider;
   public Provider serviceApiProvider;
   public Provider serviceProviderProvider;
   public Provider customClientRetrofitProvider;
   public Provider sdkConfigProvider;
   public Provider pushDeviceIdStoreProvider;
   public Provider pushRegistrationSessionStorageProvider;
   public Provider serviceCallCreatorProvider;
   public Provider eventStoreProvider;
   public Provider gsonSerializerProvider;
   public Provider cacheStoreProvider;
   public Provider storageProvider;
   public Provider clientSessionProvider;
   public Provider expiringCacheProvider;
   public Provider authRetrofitApiServiceProvider;
   public Provider apiServiceProvider;
   public Provider clientIdentifierInterceptorProvider;
   public Provider apiMarkerProvider;
   public Provider serviceComponentProvider;
   public Provider localeInterceptorProvider;
   public Provider requestComponentProvider;
   public Provider serviceSessionStorageProvider;
   public Provider pushDeviceIdStorageProvider;
   public Provider analyticsProviderClientProvider;
   public Provider cacheBackedStoreProvider;
   public Provider logApiServiceProvider;
   public Provider sessionStorageProvider;
   public Provider cacheDirSdkConfigProvider;
   public Provider accessProviderProvider;
   public Provider apiCredentialsProvider;
   public Provider connectivityManagerProvider;
   public Provider applicationContextProvider;
   public Provider networkStateProviderProvider;
   public Provider authorizationInterceptorProvider;
   public Provider serviceGraphProvider;
   public Provider markerProvider;
   public Provider acceptJsonInterceptorProvider;
   public Provider serializerProvider;
   public Provider cacheDirectoryProvider;
   public Provider baseOkHttpClientProvider;
   public Provider cacheDirProvider;
   public Provider userProviderProvider;
   public Provider filesDirProvider;
   public Provider cacheProvider;
   public Provider cacheFileStorageProvider;
   public Provider serviceClientProvider;
   public Provider networkServiceProvider;
   public Provider wrappedOkHttpClientProvider;
   public Provider wrappedClientRetrofitProvider;
   public Provider coreModuleProvider;
   public Provider sessionInfoProvider;
   public Provider localeHelperProvider;
   public Provider scheduledExecutorServiceProvider;
   public Provider executorServiceProvider;
   public Provider gsonProvider;
   public Provider httpLoggingInterceptorProvider;
   public Provider fileStorageProvider;
   public Provider identityManagerProvider;

   /**
    * Normally reached through ComponentBuilder.build, which guarantees a non-null app module. The
    * modules are passed on to factories during initialize and are not kept as fields.
    */
   public ZendeskComponentImpl(ZendeskModule zendeskModule, ServiceModule serviceModule) {
      this.initialize(zendeskModule, serviceModule);
   }

   /**
    * Usage: call setAppModule and then build; the builder returns the ZendeskComponent interface
    * type.
    */
   public static ZendeskComponentImpl.ComponentBuilder builder() {
      return new ZendeskComponentImpl.ComponentBuilder();
   }

   /**
    * requestComponentProvider is DoubleCheck-wrapped, so every call after the first returns the
    * same component instance.
    */
   @Override
   public CoreComponent getComponent() {
      // The request-component provider assembles the core component from the rest of the graph;
      // the cast relies on that provider producing a CoreComponent.
      return (CoreComponent)this.requestComponentProvider.get();
   }

   /**
    * Line order is the contract here. Each create call reads its input fields at that moment, so
    * an input assigned only further down is passed as null, with no compiler warning. Example:
    * moving the cacheStoreProvider line above the cacheDirProvider line hands CacheStoreFactory
    * null for its cache directory input. Add each new binding below everything it takes.
    */
   public final void initialize(ZendeskModule zendeskModule, ServiceModule serviceModule) {
      // The context is the root binding, and many later storage, directory and network lines take
      // this provider, so it is assigned first.
      this.applicationContextProvider = DoubleCheck.provider(ApplicationContextFactory.create(zendeskModule));
      // Fields wrapped with SingleCheck are kept apart from those wrapped with DoubleCheck; keep each
      // new binding on the same wrapper as its neighbours of the same kind.
      this.gsonProvider = SingleCheck.provider(GsonFactory.create());
      // DoubleCheck gives one Gson serializer per component, built under a lock on first use. It
      // is shared by the storage, config, serializer and push bindings that take it.
      this.gsonSerializerProvider = DoubleCheck.provider(GsonSerializerFactory.create(this.gsonProvider));
      this.storageProvider = DoubleCheck.provider(StorageFactory.create(this.applicationContextProvider, this.gsonSerializerProvider));
      // The expiring cache sits on storageProvider. The event store, session info, push device-id
      // storage and client session bindings all take it.
      this.expiringCacheProvider = DoubleCheck.provider(ExpiringCacheFactory.create(this.storageProvider));
      this.fileStorageProvider = DoubleCheck.provider(FileStoreFactory.create(this.applicationContextProvider, this.gsonSerializerProvider));
      // Built by SessionStoreFactory over fileStorageProvider. The cache store, the identity
      // manager and the SDK settings all take it.
      this.settingsStorageProvider = DoubleCheck.provider(SessionStoreFactory.create(this.fileStorageProvider));
      this.cacheDirSdkConfigProvider = DoubleCheck.provider(CacheDirStoreFactory.create(this.applicationContextProvider, this.gsonSerializerProvider));
      // Resolves through CacheDirFactory, which throws NullPointerException when
      // Directories.cacheDir returns null. The cache-file storage and OkHttpFactory both receive
      // this same memoized directory.
      this.cacheDirProvider = DoubleCheck.provider(CacheDirFactory.create(this.applicationContextProvider));
      this.cacheFileStorageProvider = DoubleCheck.provider(CacheFileFactory.create(this.cacheDirProvider, this.gsonSerializerProvider));
      this.cacheProvider = DoubleCheck.provider(OkHttpFactory.create(this.cacheDirProvider));
      // FilesDirFactory mirrors CacheDirFactory, and only cacheStoreProvider takes this provider.
      this.filesDirProvider = DoubleCheck.provider(FilesDirFactory.create(this.applicationContextProvider));
      this.cacheDirectoryProvider = DoubleCheck.provider(CacheDirectoryFactory.create(this.applicationContextProvider));
      // Combines settings storage, cache-dir config, cache-file, HTTP cache and the three
      // directories, so all seven must be assigned above this line.
      this.cacheStoreProvider = DoubleCheck.provider(CacheStoreFactory.create(this.settingsStorageProvider, this.cacheDirSdkConfigProvider, this.cacheFileStorageProvider, this.cacheProvider, this.cacheDirProvider, this.filesDirProvider, this.cacheDirectoryProvider));
      this.sdkConfigProvider = DoubleCheck.provider(ConfigFactory.create(this.applicationContextProvider, this.gsonSerializerProvider));
      this.authProviderProvider = DoubleCheck.provider(AuthFactory.create());
      // The event store combines the expiring cache, the cache store, the SDK config and the auth
      // provider. The service session storage and the final request component both take it.
      this.eventStoreProvider = DoubleCheck.provider(EventStoreFactory.create(this.expiringCacheProvider, this.cacheStoreProvider, this.sdkConfigProvider, this.authProviderProvider));
      this.primaryStorageProvider = DoubleCheck.provider(PrimaryStorageFactory.create(this.applicationContextProvider, this.gsonSerializerProvider));
      this.secondaryStorageProvider = DoubleCheck.provider(SecondaryStorageFactory.create(this.applicationContextProvider, this.gsonSerializerProvider));
      // Built by ApiClientFactory over the settings storage. The SDK settings, service graph,
      // analytics, service session storage, authorization, marker, push service and request
      // component bindings all take this provider.
      this.identityManagerProvider = DoubleCheck.provider(ApiClientFactory.create(this.settingsStorageProvider));
      this.dataStoreProvider = DoubleCheck.provider(DataStoreFactory.create(this.cacheDirSdkConfigProvider));
      this.settingsServiceProvider = DoubleCheck.provider(SdkFactory.create(this.primaryStorageProvider, this.secondaryStorageProvider, this.settingsStorageProvider, this.identityManagerProvider, this.dataStoreProvider));
      // Credentials come straight from the app module, the one module build insists on. They feed
      // the client identifier binding, both Retrofit builders, the service graph, the push
      // device-id storage and the core module.
      this.apiCredentialsProvider = DoubleCheck.provider(ApiCredentialsFactory.create(zendeskModule));
      // SingleCheck memoizes without locking, so concurrent first calls may run the factory more
      // than once. DoubleCheck locks to guarantee a single instance.
      this.httpLoggingInterceptorProvider = SingleCheck.provider(LoggingInterceptorFactory.getInstance());
      this.clientIdentifierInterceptorProvider = SingleCheck.provider(TokenProviderFactory.create(serviceModule, this.apiCredentialsProvider));
      // NetworkServiceFactory asks the service module on every get; the SingleCheck wrapper is
      // what makes the result reused.
      this.networkServiceProvider = SingleCheck.provider(NetworkServiceFactory.create(serviceModule));
      this.scheduledExecutorServiceProvider = DoubleCheck.provider(ScheduledExecutorFactory.create());
      // Built from the scheduled executor binding. The scheduled executor also goes directly to
      // the core module near the end.
      this.executorServiceProvider = DoubleCheck.provider(ExecutorServiceFactory.create(this.scheduledExecutorServiceProvider));
      // Needs the logging, client-identifier and network-service providers plus the executor,
      // which is why those are created just before it.
      this.baseOkHttpClientProvider = DoubleCheck.provider(BaseOkHttpClientFactory.create(serviceModule, this.httpLoggingInterceptorProvider, this.clientIdentifierInterceptorProvider, this.networkServiceProvider, this.executorServiceProvider));
      this.localeInterceptorProvider = SingleCheck.provider(CacheHelperFactory.create(this.applicationContextProvider));
      this.acceptJsonInterceptorProvider = SingleCheck.provider(ComponentFactory.getInstance());
      // Combines the base client with the locale and accept-JSON providers. This wrapped client
      // backs the first Retrofit binding and is handed again to the authenticated service
      // provider.
      this.wrappedOkHttpClientProvider = DoubleCheck.provider(ClientWrapperFactory.create(this.baseOkHttpClientProvider, this.localeInterceptorProvider, this.acceptJsonInterceptorProvider));
      // Server access depends on the API credentials, Gson and the wrapped client, so those must
      // already exist.
      this.wrappedClientRetrofitProvider = DoubleCheck.provider(RetrofitFactory.create(this.apiCredentialsProvider, this.gsonProvider, this.wrappedOkHttpClientProvider));
      this.userProviderProvider = DoubleCheck.provider(ServerApiFactory.create(this.wrappedClientRetrofitProvider));
      this.localeHelperProvider = DoubleCheck.provider(LocaleHelperFactory.create(this.applicationContextProvider));
      // Built from the app module and the Gson serializer, and only the service graph takes it.
      this.serializerProvider = SingleCheck.provider(SerializerFactory.create(zendeskModule, this.gsonSerializerProvider));
      this.sessionInfoProvider = DoubleCheck.provider(RestServiceFactory.create(this.expiringCacheProvider));
      // The service graph takes seven inputs, and both sessionStorageProvider and
      // accessProviderProvider are derived from it.
      this.serviceGraphProvider = DoubleCheck.provider(ServiceGraphFactory.create(this.userProviderProvider, this.localeHelperProvider, this.serializerProvider, this.identityManagerProvider, this.apiCredentialsProvider, this.sessionInfoProvider, this.executorServiceProvider));
      this.sessionStorageProvider = DoubleCheck.provider(SessionStorageFactory.create(this.serviceGraphProvider));
      // A second chain on the wrapped Retrofit: the log service feeds analytics. Analytics,
      // together with the identity manager, event store and session info, yields the service
      // session storage.
      this.logApiServiceProvider = SingleCheck.provider(LogFactory.create(this.wrappedClientRetrofitProvider));
      this.analyticsProviderClientProvider = DoubleCheck.provider(AnalyticsFactory.create(this.identityManagerProvider, this.logApiServiceProvider));
      this.serviceSessionStorageProvider = SingleCheck.provider(SessionStorageServiceFactory.create(this.identityManagerProvider, this.analyticsProviderClientProvider, this.eventStoreProvider, this.sessionInfoProvider));
      // cacheBackedStoreProvider goes to both the custom and the plain OkHttp client bindings.
      this.cacheBackedStoreProvider = SingleCheck.provider(StoreBackedFactory.create(this.cacheStoreProvider));
      this.authorizationInterceptorProvider = SingleCheck.provider(ApiClientServiceFactory.create(this.identityManagerProvider));
      this.serviceCallCreatorProvider = SingleCheck.provider(RetrofitServiceFactory.create(this.wrappedClientRetrofitProvider));
      this.apiMarkerProvider = DoubleCheck.provider(ModelFactory.create());
      this.serviceComponentProvider = DoubleCheck.provider(ServiceComponentFactory.create(zendeskModule));
      // Push device-id storage takes eight inputs, ending with the application context.
      // pushRegistrationSessionStorageProvider is derived from it here, clientSessionProvider from
      // that, and pushDeviceIdStoreProvider further down.
      this.pushDeviceIdStorageProvider = DoubleCheck.provider(PushRegistrationFactory.create(this.serviceCallCreatorProvider, this.expiringCacheProvider, this.sessionInfoProvider, this.apiMarkerProvider, this.gsonSerializerProvider, this.serviceComponentProvider, this.apiCredentialsProvider, this.applicationContextProvider));
      this.pushRegistrationSessionStorageProvider = DoubleCheck.provider(PushRegistrationServiceFactory.create(this.pushDeviceIdStorageProvider));
      this.clientSessionProvider = SingleCheck.provider(ClientSessionFactory.create(this.pushRegistrationSessionStorageProvider, this.expiringCacheProvider));
      // Gathers the interceptor-related providers; every argument must already be assigned, so do
      // not move this above the service session-storage or client-session lines.
      this.customOkHttpClientProvider = DoubleCheck.provider(CustomOkHttpFactory.create(this.baseOkHttpClientProvider, this.serviceSessionStorageProvider, this.cacheBackedStoreProvider, this.authorizationInterceptorProvider, this.clientSessionProvider, this.acceptJsonInterceptorProvider, this.cacheProvider));
      // Uses the same RetrofitFactory as the wrapped path but is fed the custom client. The two
      // DoubleCheck wrappers are distinct, so each Retrofit provider holds its own instance.
      this.customClientRetrofitProvider = DoubleCheck.provider(RetrofitFactory.create(this.apiCredentialsProvider, this.gsonProvider, this.customOkHttpClientProvider));
      // serviceApiProvider feeds the push registration service. apiServiceProvider further down is
      // a second SingleCheck binding over the same custom Retrofit.
      this.serviceApiProvider = SingleCheck.provider(AuthServiceFactory.create(this.customClientRetrofitProvider));
      this.pushDeviceIdStoreProvider = DoubleCheck.provider(PushRegistrationAuthFactory.create(this.pushDeviceIdStorageProvider));
      this.pushRegistrationServiceProvider = DoubleCheck.provider(BlipsFactory.create(this.serviceApiProvider, this.identityManagerProvider, this.pushDeviceIdStoreProvider, this.sessionStorageProvider, this.dataStoreProvider, this.applicationContextProvider));
      this.serviceClientProvider = SingleCheck.provider(ServiceFactory.create(this.cacheFileStorageProvider));
      // Third client variant. It shares the base client, service session storage, authorization,
      // client session and cache-backed store with the custom client. Where the custom client
      // takes the accept-JSON and HTTP cache providers, it takes serviceClientProvider instead.
      this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(this.baseOkHttpClientProvider, this.serviceSessionStorageProvider, this.authorizationInterceptorProvider, this.clientSessionProvider, this.serviceClientProvider, this.cacheBackedStoreProvider));
      // The service provider takes the custom Retrofit plus all three client variants: plain,
      // custom and wrapped.
      this.serviceProviderProvider = DoubleCheck.provider(AuthenticatedServiceProviderFactory.create(this.customClientRetrofitProvider, this.okHttpClientProvider, this.customOkHttpClientProvider, this.wrappedOkHttpClientProvider));
      this.accessProviderProvider = DoubleCheck.provider(SessionFactory.create(this.serviceGraphProvider));
      this.connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(this.applicationContextProvider));
      // Network state combines the context with the connectivity manager built from it just above.
      this.networkStateProviderProvider = DoubleCheck.provider(ConnectivityFactory.create(this.applicationContextProvider, this.connectivityManagerProvider));
      this.markerProvider = DoubleCheck.provider(DeviceFactory.create(this.identityManagerProvider));
      // Takes twelve providers, including the push registration service and the marker; all must
      // be created before this call.
      this.coreModuleProvider = SingleCheck.provider(TicketFactory.create(this.pushDeviceIdStoreProvider, this.serviceProviderProvider, this.accessProviderProvider, this.cacheStoreProvider, this.networkStateProviderProvider, this.authProviderProvider, this.apiMarkerProvider, this.scheduledExecutorServiceProvider, this.applicationContextProvider, this.markerProvider, this.apiCredentialsProvider, this.pushRegistrationServiceProvider));
      // apiService, authRetrofitApiService and providerClient form a straight chain, and
      // providerClient is the last input the request component needs.
      this.apiServiceProvider = SingleCheck.provider(ApiServiceFactory.create(this.customClientRetrofitProvider));
      this.authRetrofitApiServiceProvider = DoubleCheck.provider(AuthRetrofitServiceFactory.create(this.apiServiceProvider));
      this.providerClientProvider = DoubleCheck.provider(ProviderFactory.create(this.authRetrofitApiServiceProvider));
      // Built last because it depends on the core-module, push-registration-service and
      // provider-client providers assembled just above.
      this.requestComponentProvider = DoubleCheck.provider(RequestComponentFactory.create(this.eventStoreProvider, this.settingsServiceProvider, this.identityManagerProvider, this.sessionStorageProvider, this.pushRegistrationServiceProvider, this.coreModuleProvider, this.providerClientProvider));
   }

   /**
    * Collects the modules before construction; only the app module is mandatory.
    */
   public static final class ComponentBuilder {
      public ZendeskModule appModule;
      public ServiceModule serviceModule;

      public ComponentBuilder() {
      }

      public ZendeskComponent build() {
         // Throws IllegalStateException naming ZendeskModule if setAppModule was never called.
         Preconditions.checkBuilderRequirement(this.appModule, ZendeskModule.class);
         // The builder has no setter for this module, so unless the public field was assigned
         // directly, this default is used.
         if(this.serviceModule == null) {
            this.serviceModule = new ServiceModule();
         }

         return new ZendeskComponentImpl(this.appModule, this.serviceModule);
      }

      public ZendeskComponentImpl.ComponentBuilder setAppModule(ZendeskModule appModule) {
         // Rejects null immediately with NullPointerException, so the failure points at the caller
         // rather than at build.
         this.appModule = Preconditions.checkNotNull(appModule);
         return this;
      }
   }
}
