// Stand-in for the Zendesk SDK's zendesk.core.RestServiceFactory, named in ZendeskComponentImpl: the session info read from the expiring cache.
package zendesk.core;

public final class RestServiceFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 cacheProvider;

    public RestServiceFactory(camp.jaxi.a_2 cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    public static RestServiceFactory create(camp.jaxi.a_2 cacheProvider) {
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
