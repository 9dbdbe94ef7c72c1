// Stand-in for the Zendesk SDK's zendesk.core.IdentityManager (the signed-in identity of the session: its authorization header and user id).
package zendesk.core;

public class IdentityManager {
    public final SettingsStorage session;

    public IdentityManager(SettingsStorage session) {
        this.session = session;
    }

    public String getAuthorizationHeader() {
        String token = session.getAccessToken();
        return token == null ? null : "Bearer " + token;
    }

    public Long getUserId() {
        String userId = session.getUserId();
        return userId == null ? null : Long.valueOf(userId);
    }
}
