/*
 * Value object pairing a client id with a user id. Gson maps both fields to JSON names, and
 * equality is based on both fields, either of which may be null.
 */
package zendesk.core;

import com.google.gson.annotations.SerializedName;

public class UserIdentity {

    /**
     * Gson reads and writes this field under the JSON key "a", not "clientId".
     */
    @SerializedName("a")
    public String clientId;
    @SerializedName("user_id")
    private String userId;

    public UserIdentity(String clientId, String userId) {
        this.clientId = clientId;
        this.userId = userId;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserIdentity that = (UserIdentity) o;

        if (clientId != null ? !clientId.equals(that.clientId) : that.clientId != null)
            return false;
        return userId != null ? userId.equals(that.userId) : that.userId == null;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, so an identity whose ids are both null hashes to 31*0+0 = 0,
        // consistent with equals treating two such identities as equal.
        int result = clientId != null ? clientId.hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }
}
