package zendesk.core;

import android.content.Context;

import java.io.File;

public final class CacheDirFactory implements camp.jaxi.a_2
{
    public final camp.jaxi.a_2 contextProvider;

    public CacheDirFactory(camp.jaxi.a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CacheDirFactory create(camp.jaxi.a_2 contextProvider) {
        return new CacheDirFactory(contextProvider);
    }

    /**
     * A null cache directory fails here with an explicit message instead of reaching the stores
     * that use it.
     */
    public static File provideCacheDir(Context context) {
        return (File) a.a.b_2.b(Directories.cacheDir(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public File get() {
        return provideCacheDir((Context) this.contextProvider.get());
    }
}
