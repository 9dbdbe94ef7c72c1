// Stand-in for the Zendesk SDK's zendesk.core.PushRegistrationServiceFactory, named in ZendeskComponentImpl: the session storage of the push registration.
package zendesk.core;

public final class PushRegistrationServiceFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 pushRegistrationProvider;

    public PushRegistrationServiceFactory(camp.jaxi.a_2 pushRegistrationProvider) {
        this.pushRegistrationProvider = pushRegistrationProvider;
    }

    public static PushRegistrationServiceFactory create(camp.jaxi.a_2 pushRegistrationProvider) {
        return new PushRegistrationServiceFactory(pushRegistrationProvider);
    }

    @Override
    public SessionStorage get() {
        return new SessionStorage(pushRegistrationProvider.get());
    }
}
