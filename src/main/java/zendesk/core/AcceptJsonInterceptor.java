/*
 * OkHttp interceptor that sets the Accept header to application/json on each outgoing request,
 * replacing any Accept value already present, then continues the chain.
 */
package zendesk.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AcceptJsonInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder().header("Accept", "application/json").build();
        return chain.proceed(request);
    }
}
