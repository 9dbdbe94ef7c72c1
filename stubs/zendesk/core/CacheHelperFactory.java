// Stand-in for the Zendesk SDK's zendesk.core.CacheHelperFactory, named in ZendeskComponentImpl: the locale interceptor.
package zendesk.core;

import javax.inject.Provider;

import android.content.Context;

public final class CacheHelperFactory implements Provider {
    public final Provider contextProvider;

    public CacheHelperFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CacheHelperFactory create(Provider contextProvider) {
        return new CacheHelperFactory(contextProvider);
    }

    @Override
    public LocaleInterceptor get() {
        return new LocaleInterceptor((Context) contextProvider.get());
    }
}
