// Stand-in for the Zendesk SDK's zendesk.core.PushRegistrationAuthFactory, named in ZendeskComponentImpl: the push device-id store of the push registration.
package zendesk.core;

import javax.inject.Provider;

public final class PushRegistrationAuthFactory implements Provider {
    public final Provider pushRegistrationProvider;

    public PushRegistrationAuthFactory(Provider pushRegistrationProvider) {
        this.pushRegistrationProvider = pushRegistrationProvider;
    }

    public static PushRegistrationAuthFactory create(Provider pushRegistrationProvider) {
        return new PushRegistrationAuthFactory(pushRegistrationProvider);
    }

    @Override
    public PushDeviceIdStore get() {
        return (PushDeviceIdStore) pushRegistrationProvider.get();
    }
}
