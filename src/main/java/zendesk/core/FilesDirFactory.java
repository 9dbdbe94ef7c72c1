/*
 * Provider that resolves the application files directory from a context provider each time get is
 * called, mirroring CacheDirFactory.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import java.io.File;

public final class FilesDirFactory implements Provider
{
    public final Provider contextProvider;

    public FilesDirFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FilesDirFactory create(Provider contextProvider) {
        return new FilesDirFactory(contextProvider);
    }

    public static File provideFilesDir(Context context) {
        // A null from Directories.filesDir becomes a NullPointerException with this message
        // instead of a null result.
        return Preconditions.checkNotNull(Directories.filesDir(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public File get() {
        return provideFilesDir((Context) this.contextProvider.get());
    }
}
