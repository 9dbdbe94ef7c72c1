// Stand-in for the Zendesk SDK's zendesk.core.ClientHeadersInterceptor (puts the user agent and SDK guid on each request).
package zendesk.core;

import com.zendesk.util.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ClientHeadersInterceptor implements Interceptor {
    public final String userAgent;
    public final String sdkGuid;

    public ClientHeadersInterceptor(String userAgent, String sdkGuid) {
        this.userAgent = userAgent;
        this.sdkGuid = sdkGuid;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (StringUtils.hasLength(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        if (StringUtils.hasLength(sdkGuid)) {
            builder.header("Sdk-Guid", sdkGuid);
        }
        return chain.proceed(builder.build());
    }
}
