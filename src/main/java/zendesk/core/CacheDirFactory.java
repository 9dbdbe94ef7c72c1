/*
 * Provider that resolves the application cache directory from a context provider each time get is
 * called.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import java.io.File;

public final class CacheDirFactory implements Provider
{
    public final Provider contextProvider;

    public CacheDirFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CacheDirFactory create(Provider contextProvider) {
        return new CacheDirFactory(contextProvider);
    }

    public static File provideCacheDir(Context context) {
        // Throws NullPointerException with this message when Directories.cacheDir yields null, so
        // callers never receive a null File.
        return Preconditions.checkNotNull(Directories.cacheDir(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public File get() {
        return provideCacheDir((Context) this.contextProvider.get());
    }
}
