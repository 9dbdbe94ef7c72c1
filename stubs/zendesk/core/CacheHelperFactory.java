// Stand-in for the Zendesk SDK's zendesk.core.CacheHelperFactory, named in ZendeskComponentImpl: the locale interceptor.
package zendesk.core;

import android.content.Context;

public final class CacheHelperFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 contextProvider;

    public CacheHelperFactory(camp.jaxi.a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CacheHelperFactory create(camp.jaxi.a_2 contextProvider) {
        return new CacheHelperFactory(contextProvider);
    }

    @Override
    public LocaleInterceptor get() {
        return new LocaleInterceptor((Context) contextProvider.get());
    }
}
