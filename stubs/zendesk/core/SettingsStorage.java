// Stand-in for the Zendesk SDK's zendesk.core.SettingsStorage (the user's session: the access token, kept in a Storage).
package zendesk.core;

public class SettingsStorage implements MemoryStore {
    public static final String ACCESS_TOKEN = "access_token";
    public static final String USER_ID = "user_id";
    public final Storage storage;

    public SettingsStorage(Storage storage) {
        this.storage = storage;
    }

    public String getAccessToken() {
        return storage.get(ACCESS_TOKEN);
    }

    public void setAccessToken(String accessToken) {
        storage.putString(ACCESS_TOKEN, accessToken);
    }

    public String getUserId() {
        return storage.get(USER_ID);
    }

    @Override
    public void clear() {
        storage.clear();
    }
}
