// Stand-in for the Zendesk SDK's zendesk.core.OkHttpFactory, named in ZendeskComponentImpl: OkHttp's response cache in the cache folder.
package zendesk.core;

import javax.inject.Provider;

import java.io.File;

import okhttp3.Cache;

public final class OkHttpFactory implements Provider {
    public static final long MAX_SIZE = 10L * 1024 * 1024;

    public final Provider directoryProvider;

    public OkHttpFactory(Provider directoryProvider) {
        this.directoryProvider = directoryProvider;
    }

    public static OkHttpFactory create(Provider directoryProvider) {
        return new OkHttpFactory(directoryProvider);
    }

    @Override
    public Cache get() {
        return new Cache(new File((File) directoryProvider.get(), "http"), MAX_SIZE);
    }
}
