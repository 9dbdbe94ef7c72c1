/*
 * Wraps another Serializer in a Base64 layer: serialize runs the delegate and then encodes the
 * bytes of the resulting string, while deserialize decodes first and hands the text to the
 * delegate.
 */
package zendesk.core;

import android.util.Base64;

import com.zendesk.logger.Logger;

import java.nio.charset.Charset;

public class Base64Serializer
        implements Serializer {

    public Serializer delegate;

    public Base64Serializer(final Serializer delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object deserialize(final Object dataObject, final Class aClass) {
        if (dataObject instanceof String) {
            String base64String = (String) dataObject;
            // NO_WRAP matches the flag used in serialize. A string with characters outside the
            // Base64 alphabet makes Base64.decode throw IllegalArgumentException.
            byte[] unbased = Base64.decode(base64String, Base64.NO_WRAP);

            String unbasedString = new String(unbased);
            return delegate.deserialize(unbasedString, aClass);
        } else {
            Logger.w("ZendeskBase64Serializer", "Data was not of type string. Cannot deserialize. Returning null.");
        }

        return null;
    }

    @Override
    public String serialize(final Object data) {
        String serializedString = delegate.serialize(data);
        // A null from the delegate is returned as null instead of being encoded.
        if (serializedString != null) {
            byte[] serializedBytes = serializedString.getBytes(Charset.defaultCharset());
            return Base64.encodeToString(serializedBytes, Base64.NO_WRAP);
        }
        return null;
    }
}
