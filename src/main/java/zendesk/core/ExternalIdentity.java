/*
 * Identity built from a user's external id and name through the nested Builder. The builder's
 * values are copied once at construction, so later builder calls do not change an identity already
 * built. Equality and hashing use only id and name.
 */
package zendesk.core;

/**
 * Used to help setup identify for the user.
 * It takes a param of {@link Builder} to setup both externalId and externalName.
 */
public final class ExternalIdentity implements Identity {
    /**
     * Set only through setPushToken, never from the builder, and left out of equals and hashCode.
     */
    public String pushToken;
    public String externalId;
    public String externalName;

    public ExternalIdentity(Builder builder) {
        this.externalId = Builder.extractExternalId(builder);
        this.externalName = Builder.extractExternalName(builder);
    }

    public String getExternalId() {
        return externalId;
    }

    public String getExternalName() {
        return externalName;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Constructs a new {@link ExternalIdentity} object.
     */
    public static class Builder {
        public String externalId;
        public String externalName;

        /**
         * Set the visitor's externalId.
         */
        public Builder withExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        /**
         * Set the visitor's externalName.
         */
        public Builder withExternalName(String externalName) {
            this.externalName = externalName;
            return this;
        }

        /**
         * Returns the Identity interface type, so callers must cast to reach the getters; each
         * call makes a new instance from the builder's current values.
         */
        public Identity build() {
            return new ExternalIdentity(this);
        }

        public static String extractExternalId(Builder b) {
            return b.externalId;
        }

        public static String extractExternalName(Builder b) {
            return b.externalName;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so another Identity type such as AnonymousIdentity is never
        // equal, even with the same id and name.
        if (o == null || ExternalIdentity.class != o.getClass()) return false;

        ExternalIdentity that = (ExternalIdentity) o;

        // Null-safe comparison: two null ids match, while a null and a non-null id do not.
        if (externalId != null ? !externalId.equals(that.externalId) : that.externalId != null)
            return false;
        return externalName != null ? externalName.equals(that.externalName) : that.externalName == null;
    }

    @Override
    public int hashCode() {
        int result = externalId != null ? externalId.hashCode() : 0;
        result = 31 * result + (externalName != null ? externalName.hashCode() : 0);
        return result;
    }
}
