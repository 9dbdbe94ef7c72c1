/*
 * Clears every cache layer in one call: the memory, disk and settings stores, then the OkHttp
 * cache, then three directories removed from the file system. getStorage exposes only the disk
 * store.
 */
package zendesk.core;

import com.zendesk.util.CollectionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CacheStorage implements CacheStore {

    public final MemoryStore memoryStore;
    public final Storage diskStore;
    public final okhttp3.Cache httpCache;
    public final Storage settingsStore;

    public final File cacheDir;
    public final File tempDir;
    /**
     * Holds three entries in constructor order, and the attachment directory is kept only in this
     * list. Null entries are tolerated because deleteRecursively skips them.
     */
    public final List<File> cacheDirs;

    public CacheStorage(MemoryStore memoryStore, Storage diskStore, okhttp3.Cache httpCache, Storage settingsStore, File cacheDir, File tempDir, File attachmentDownloadLocalCacheDir) {
        this.memoryStore = memoryStore;
        this.diskStore = diskStore;
        this.httpCache = httpCache;
        this.cacheDir = cacheDir;
        this.tempDir = tempDir;
        this.settingsStore = settingsStore;

        cacheDirs = new ArrayList<>(Arrays.asList(cacheDir, tempDir, attachmentDownloadLocalCacheDir));
    }

    @Override
    public void clear() {
        memoryStore.clear();
        diskStore.clear();
        settingsStore.clear();
        // An IOException from eviction is swallowed, so the directory deletion below still runs.
        try {
            httpCache.evictAll();
        } catch (IOException ignored) {
        }

        for (File file : cacheDirs) {
            deleteRecursively(file);
        }
    }

    /**
     * Works depth-first: children are deleted before their parent because File.delete does not
     * remove a non-empty directory. The root itself is removed too.
     */
    public static void deleteRecursively(File rootFile) {
        if (rootFile != null && rootFile.exists()) {
            File[] files = rootFile.listFiles();
            if (files != null && rootFile.isDirectory() && CollectionUtils.isNotEmpty(files)) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
            rootFile.delete();
        }
    }

    @Override
    public Storage getStorage() {
        return diskStore;
    }
}
