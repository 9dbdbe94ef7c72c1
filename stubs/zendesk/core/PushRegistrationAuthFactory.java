// Stand-in for the Zendesk SDK's zendesk.core.PushRegistrationAuthFactory, named in ZendeskComponentImpl: the push device-id store of the push registration.
package zendesk.core;

public final class PushRegistrationAuthFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 pushRegistrationProvider;

    public PushRegistrationAuthFactory(camp.jaxi.a_2 pushRegistrationProvider) {
        this.pushRegistrationProvider = pushRegistrationProvider;
    }

    public static PushRegistrationAuthFactory create(camp.jaxi.a_2 pushRegistrationProvider) {
        return new PushRegistrationAuthFactory(pushRegistrationProvider);
    }

    @Override
    public PushDeviceIdStore get() {
        return (PushDeviceIdStore) pushRegistrationProvider.get();
    }
}
