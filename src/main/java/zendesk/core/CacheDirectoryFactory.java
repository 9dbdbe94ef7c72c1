/*
 * Dagger provider that takes a Context from its provider and asks the storage module for the cache
 * directory.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import java.io.File;

public final class CacheDirectoryFactory implements Provider {
  public final Provider contextProvider;

  public CacheDirectoryFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provide((Context) contextProvider.get());
  }

  public static CacheDirectoryFactory create(Provider contextProvider) {
    return new CacheDirectoryFactory(contextProvider);
  }

  public static File provide(Context context) {
    // checkNotNull throws with this message if the module returns null, so get never hands back a
    // null File.
    return Preconditions.checkNotNull(ZendeskStorageModule.provideCacheDir(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
