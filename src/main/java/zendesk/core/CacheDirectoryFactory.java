package zendesk.core;

import android.content.Context;

import java.io.File;

/**
 * Supplies the cache directory for the given Context on each call.
 */
public final class CacheDirectoryFactory implements camp.jaxi.a_2 {
  public final camp.jaxi.a_2 contextProvider;

  public CacheDirectoryFactory(camp.jaxi.a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provide((Context) contextProvider.get());
  }

  public static CacheDirectoryFactory create(camp.jaxi.a_2 contextProvider) {
    return new CacheDirectoryFactory(contextProvider);
  }

  public static File provide(Context context) {
    // A null directory is rejected with this message.
    return (File) a.a.b_2.b(ZendeskStorageModule.provideCacheDir(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
