// Stand-in for the Zendesk SDK's zendesk.core.PushRegistrationServiceFactory, named in ZendeskComponentImpl: the session storage of the push registration.
package zendesk.core;

import javax.inject.Provider;

public final class PushRegistrationServiceFactory implements Provider {
    public final Provider pushRegistrationProvider;

    public PushRegistrationServiceFactory(Provider pushRegistrationProvider) {
        this.pushRegistrationProvider = pushRegistrationProvider;
    }

    public static PushRegistrationServiceFactory create(Provider pushRegistrationProvider) {
        return new PushRegistrationServiceFactory(pushRegistrationProvider);
    }

    @Override
    public SessionStorage get() {
        return new SessionStorage(pushRegistrationProvider.get());
    }
}
