/*
 * Dagger provider that reads seven dependencies afresh on each get and passes them to the storage
 * module, which builds the CacheStore; nothing is cached here.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.io.File;

/**
 * Seven providers feed provideCacheStore. The second and third must both yield Storage, the fourth
 * an okhttp3.Cache, and the last three File values.
 */
public final class CacheStoreFactory implements Provider {
  /**
   * Passed on as Object and cast to SettingsStorage only inside provide, so a wrong type from this
   * provider fails there rather than in get.
   */
  public final Provider prefsProvider;

  public final Provider serializerProvider;

  public final Provider cacheProvider;

  public final Provider clientProvider;

  public final Provider cacheDirProvider;

  public final Provider filesDirProvider;

  public final Provider tempDirProvider;

  /**
   * The providers are stored as given, with no null checks; a null one surfaces only when get
   * dereferences it.
   */
  public CacheStoreFactory(Provider prefsProvider,
      Provider serializerProvider,
      Provider cacheProvider,
      Provider clientProvider,
      Provider cacheDirProvider,
      Provider filesDirProvider,
      Provider tempDirProvider) {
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
    // The six casts here fail with ClassCastException if a provider yields another type, before
    // the module is called.
    return provide(prefsProvider.get(), (Storage) serializerProvider.get(), (Storage) cacheProvider.get(), (okhttp3.Cache) clientProvider.get(), (File) cacheDirProvider.get(), (File) filesDirProvider.get(), (File) tempDirProvider.get());
  }

  public static CacheStoreFactory create(Provider prefsProvider,
      Provider serializerProvider,
      Provider cacheProvider,
      Provider clientProvider,
      Provider cacheDirProvider,
      Provider filesDirProvider,
      Provider tempDirProvider) {
    return new CacheStoreFactory(prefsProvider, serializerProvider, cacheProvider, clientProvider, cacheDirProvider, filesDirProvider, tempDirProvider);
  }

  /**
   * The parameter order must match the module method: settings storage, the two Storage values,
   * the okhttp3.Cache, then the cache, files and temp directories.
   */
  public static CacheStore provide(Object prefs, Storage serializer,
      Storage cache, okhttp3.Cache client, File cacheDir,
      File filesDir, File tempDir) {
    return Preconditions.checkNotNull(ZendeskStorageModule.provideCacheStore((SettingsStorage) prefs, serializer, cache, client, cacheDir, filesDir, tempDir), "Cannot return null from a non-@Nullable @Provides method");
  }
}
