/*
 * OkHttp interceptor that copies each outgoing request and adds a Client-Identifier header before
 * passing it down the chain.
 */
package zendesk.core;

import com.zendesk.util.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ClientIdentifierInterceptor implements Interceptor {

    public final String clientIdentifier;

    public ClientIdentifierInterceptor(String clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // A null or empty identifier leaves the request unchanged. header replaces any existing
        // value under this name.
        if (StringUtils.hasLength(clientIdentifier)) {
            builder.header("Client-Identifier", this.clientIdentifier);
        }

        return chain.proceed(builder.build());
    }
}
