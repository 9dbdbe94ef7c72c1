/*
 * Hook that must adjust the OkHttp client builder and may also adjust the Retrofit builder, which
 * by default is left unchanged.
 */
package zendesk.core;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class RequestCustomizer {
    public abstract void customizeOkHttp(OkHttpClient.Builder builder);

    public void customizeRetrofit(Retrofit.Builder builder) {
    }
}
