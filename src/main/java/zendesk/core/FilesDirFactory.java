package zendesk.core;

import android.content.Context;

import java.io.File;

public final class FilesDirFactory implements camp.jaxi.a_2
{
    public final camp.jaxi.a_2 contextProvider;

    public FilesDirFactory(camp.jaxi.a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FilesDirFactory create(camp.jaxi.a_2 contextProvider) {
        return new FilesDirFactory(contextProvider);
    }

    /**
     * A null files directory fails here with an explicit message instead of reaching the stores
     * that use it.
     */
    public static File provideFilesDir(Context context) {
        return (File) a.a.b_2.b(Directories.filesDir(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public File get() {
        return provideFilesDir((Context) this.contextProvider.get());
    }
}
