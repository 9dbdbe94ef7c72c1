// Stand-in for the Zendesk SDK's zendesk.core.OkHttpFactory, named in ZendeskComponentImpl: OkHttp's response cache in the cache folder.
package zendesk.core;

import java.io.File;

import okhttp3.Cache;

public final class OkHttpFactory implements camp.jaxi.a_2 {
    public static final long MAX_SIZE = 10L * 1024 * 1024;

    public final camp.jaxi.a_2 directoryProvider;

    public OkHttpFactory(camp.jaxi.a_2 directoryProvider) {
        this.directoryProvider = directoryProvider;
    }

    public static OkHttpFactory create(camp.jaxi.a_2 directoryProvider) {
        return new OkHttpFactory(directoryProvider);
    }

    @Override
    public Cache get() {
        return new Cache(new File((File) directoryProvider.get(), "http"), MAX_SIZE);
    }
}
