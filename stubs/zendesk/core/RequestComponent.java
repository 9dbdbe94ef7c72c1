// Stand-in for the Zendesk SDK's zendesk.core.RequestComponent (the core component handed out by the SDK's component).
package zendesk.core;

public class RequestComponent implements CoreComponent {
    public final SettingsService settingsService;
    public final IdentityManager identityManager;
    public final CoreModule coreModule;

    public RequestComponent(UserService userService, SettingsService settingsService, IdentityManager identityManager, IdentityStorage identityStorage, PushRegistrationService pushRegistrationService, CoreModule coreModule, RequestProcessor requestProcessor) {
        this.settingsService = settingsService;
        this.identityManager = identityManager;
        this.coreModule = coreModule;
    }
}
