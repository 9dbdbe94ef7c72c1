// Stand-in for the Zendesk SDK's zendesk.core.Directories (the SDK's own folders under the app's cache and files folders).
package zendesk.core;

import android.content.Context;

import java.io.File;

public final class Directories {
    public static File cacheDir(Context context) {
        return make(new File(context.getCacheDir(), "zendesk"));
    }

    public static File filesDir(Context context) {
        return make(new File(context.getFilesDir(), "zendesk"));
    }

    private static File make(File dir) {
        dir.mkdirs();
        return dir;
    }
}
