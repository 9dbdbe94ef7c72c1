/*
 * OkHttp interceptor that copies each outgoing request, sets its Authorization header from the
 * identity manager, and passes it down the chain.
 */
package zendesk.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthorizationInterceptor implements Interceptor {
    public IdentityManager authProvider;

    public AuthorizationInterceptor(IdentityManager authProvider) {
        this.authProvider = authProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        // When the manager returns null, the request goes out without the header; header()
        // replaces any existing Authorization value rather than adding a second one.
        String auth = authProvider.getAuthorizationHeader();
        if (auth != null) {
            requestBuilder.header("Authorization", auth);
        }

        return chain.proceed(requestBuilder.build());
    }
}
