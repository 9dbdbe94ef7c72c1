/*
 * Holds the OAuth token, SDK guid and user agent as a plain value object that is compared and
 * hashed field by field, so two instances built from equal strings count as equal.
 */
package zendesk.core;

/**
 * Class that represents the API credentials
 */
public class ApiCredentials {
    public String oauthToken;
    public String userAgent;
    public String sdkGuid;

    /**
     * The arguments come as token, guid, user agent, which is not the field order above; all three
     * are strings, so swapping the last two still compiles.
     */
    public ApiCredentials(String oauthToken, String sdkGuid, String userAgent) {
        this.oauthToken = oauthToken;
        this.sdkGuid = sdkGuid;
        this.userAgent = userAgent;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getSdkGuid() {
        return sdkGuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApiCredentials that = (ApiCredentials) o;

        // Each field is compared null-safely: two nulls match, but a null and a non-null do not.
        if (oauthToken != null ? !oauthToken.equals(that.oauthToken) : that.oauthToken != null)
            return false;
        if (sdkGuid != null ? !sdkGuid.equals(that.sdkGuid) : that.sdkGuid != null)
            return false;
        return userAgent != null ? userAgent.equals(that.userAgent) : that.userAgent == null;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes with multiplier 31 in the same order equals checks them; a
        // null field adds 0, so all-null credentials hash to 0.
        int result = oauthToken != null ? oauthToken.hashCode() : 0;
        result = 31 * result + (sdkGuid != null ? sdkGuid.hashCode() : 0);
        result = 31 * result + (userAgent != null ? userAgent.hashCode() : 0);
        return result;
    }
}
