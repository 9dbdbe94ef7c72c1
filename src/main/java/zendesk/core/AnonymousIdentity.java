package zendesk.core;

/**
 * The implementation of {@link Identity}, representing an anonymous identity.
 * It accepts a {@link ExternalIdentity} and a sdkGuid.
 */
public class AnonymousIdentity implements Identity {
    public String externalId;
    public String externalName;

    public String sdkGuid;

    /**
     * Constructor for an anonymous identity. Accepts a {@link ExternalIdentity} and a sdkGuid.
     *
     * @param identity {@link ExternalIdentity} containing the data required to identify the user
     * @param sdkGuid  the SDK guid
     */
    public AnonymousIdentity(ExternalIdentity identity, String sdkGuid) {

        // When the guid check fails, sdkGuid becomes "" and a message is logged; the constructor
        // does not throw.
        if (com.zendesk.util.StringUtils.isEmpty(sdkGuid)) {
            this.sdkGuid = "";
            com.zendesk.logger.Logger.i("ApiAnonymousIdentity", "SdkGuid cannot be null or empty.");
        } else {
            this.sdkGuid = sdkGuid;
        }

        // A null identity leaves externalId and externalName null; a message is logged and
        // construction goes on.
        if (identity == null) {
            com.zendesk.logger.Logger.i("ApiAnonymousIdentity", "Identity is null.");
        } else {
            this.externalId = identity.getExternalId();
            this.externalName = identity.getExternalName();
        }
    }
}
