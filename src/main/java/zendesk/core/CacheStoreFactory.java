package zendesk.core;

import java.io.File;

/**
 * Seven providers feed provideCacheStore. The second and third must both yield Storage, the fourth
 * an okhttp3.Cache, and the last three File values.
 */
public final class CacheStoreFactory implements camp.jaxi.a_2 {
  public final camp.jaxi.a_2 prefsProvider;

  public final camp.jaxi.a_2 serializerProvider;

  public final camp.jaxi.a_2 cacheProvider;

  public final camp.jaxi.a_2 clientProvider;

  public final camp.jaxi.a_2 cacheDirProvider;

  public final camp.jaxi.a_2 filesDirProvider;

  public final camp.jaxi.a_2 tempDirProvider;

  public CacheStoreFactory(camp.jaxi.a_2 prefsProvider,
      camp.jaxi.a_2 serializerProvider,
      camp.jaxi.a_2 cacheProvider,
      camp.jaxi.a_2 clientProvider,
      camp.jaxi.a_2 cacheDirProvider,
      camp.jaxi.a_2 filesDirProvider,
      camp.jaxi.a_2 tempDirProvider) {
    this.prefsProvider = prefsProvider;
    this.serializerProvider = serializerProvider;
    this.cacheProvider = cacheProvider;
    this.clientProvider = clientProvider;
    this.cacheDirProvider = cacheDirProvider;
    this.filesDirProvider = filesDirProvider;
    this.tempDirProvider = tempDirProvider;
  }

  @Override
  public CacheStore get() {
    // The three File providers are passed in the fixed order cache, files, temp. Swapping them
    // compiles but hands the wrong directory on without error.
    return provide(prefsProvider.get(), (Storage) serializerProvider.get(), (Storage) cacheProvider.get(), (okhttp3.Cache) clientProvider.get(), (File) cacheDirProvider.get(), (File) filesDirProvider.get(), (File) tempDirProvider.get());
  }

  public static CacheStoreFactory create(camp.jaxi.a_2 prefsProvider,
      camp.jaxi.a_2 serializerProvider,
      camp.jaxi.a_2 cacheProvider,
      camp.jaxi.a_2 clientProvider,
      camp.jaxi.a_2 cacheDirProvider,
      camp.jaxi.a_2 filesDirProvider,
      camp.jaxi.a_2 tempDirProvider) {
    return new CacheStoreFactory(prefsProvider, serializerProvider, cacheProvider, clientProvider, cacheDirProvider, filesDirProvider, tempDirProvider);
  }

  /**
   * prefs arrives untyped and is cast to SettingsStorage; a provider of another type fails here.
   */
  public static CacheStore provide(Object prefs, Storage serializer,
      Storage cache, okhttp3.Cache client, File cacheDir,
      File filesDir, File tempDir) {
    // A null CacheStore is rejected with this message.
    return (CacheStore) a.a.b_2.b(ZendeskStorageModule.provideCacheStore((SettingsStorage) prefs, serializer, cache, client, cacheDir, filesDir, tempDir), "Cannot return null from a non-@Nullable @Provides method");
  }
}
