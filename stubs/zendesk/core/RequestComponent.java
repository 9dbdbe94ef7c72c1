// Stand-in for the Zendesk SDK's zendesk.core.RequestComponent (the core component handed out by the SDK's component).
package zendesk.core;

public class RequestComponent implements CoreComponent {
    public final UserService userService;
    public final SettingsService settingsService;
    public final IdentityManager identityManager;
    public final IdentityStorage identityStorage;
    public final PushRegistrationService pushRegistrationService;
    public final CoreModule coreModule;
    public final RequestProcessor requestProcessor;

    public RequestComponent(UserService userService, SettingsService settingsService, IdentityManager identityManager, IdentityStorage identityStorage, PushRegistrationService pushRegistrationService, CoreModule coreModule, RequestProcessor requestProcessor) {
        this.userService = userService;
        this.settingsService = settingsService;
        this.identityManager = identityManager;
        this.identityStorage = identityStorage;
        this.pushRegistrationService = pushRegistrationService;
        this.coreModule = coreModule;
        this.requestProcessor = requestProcessor;
    }
}
