/*
 * Adds an Accept-Language header to requests, built from the locale that LocaleHelper reports for
 * the stored Context, then passes the request on.
 */
package zendesk.core;

import android.content.Context;

import com.zendesk.util.LocaleUtils;
import com.zendesk.util.StringUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LocaleInterceptor implements Interceptor {
    public Context context;

    public LocaleInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Locale currentLocale = LocaleHelper.getLocale(context);
        // A caller-set value wins: the header is added only when StringUtils reports the existing
        // value empty and a locale is known. A request already carrying a value such as fr is left
        // as is.
        if (StringUtils.isEmpty(request.header("Accept-Language")) && currentLocale != null) {
            request = request.newBuilder().header("Accept-Language", LocaleUtils.toLanguageTag(currentLocale)).build();
        }
        return chain.proceed(request);
    }
}
