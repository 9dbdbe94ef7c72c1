// Stand-in for the Zendesk SDK's zendesk.core.RestServiceFactory, named in ZendeskComponentImpl: the session info read from the expiring cache.
package zendesk.core;

import javax.inject.Provider;

public final class RestServiceFactory implements Provider {
    public final Provider cacheProvider;

    public RestServiceFactory(Provider cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    public static RestServiceFactory create(Provider cacheProvider) {
        return new RestServiceFactory(cacheProvider);
    }

    @Override
    public SessionInfo get() {
        final ExpiringCache cache = (ExpiringCache) cacheProvider.get();
        return new SessionInfo() {
            @Override
            public SessionDetails getDetails() {
                return cache.read("session_details", SessionDetails.class);
            }

            @Override
            public UpdateRecord getRecord() {
                return cache.read("update_record", UpdateRecord.class);
            }
        };
    }
}
