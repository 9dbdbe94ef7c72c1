package zendesk.core;

import java.util.Collections;

import javax.net.ssl.SSLSocketFactory;

public abstract class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Lists only TLS 1.2, while enableTls12 also allows TLS 1.3.
     */
    public static final String[] tlsVersions = new String[]{
            okhttp3.TlsVersion.TLS_1_2.javaName()};

    /**
     * Restricts the connection specs of the provided {@link okhttp3.OkHttpClient.Builder}
     * to TLS 1.2 and TLS 1.3.
     * <p>
     * Example
     * <pre>
     *     <code>
     *     okHttpClient = TlsSocketFactory.enableTls12(new OkHttpClient.Builder())
     *     ...
     *     .build();
     *     </code>
     * </pre>
     *
     * @param defaultBuilder the builder to patch
     * @return the same builder
     */
    public static okhttp3.OkHttpClient.Builder enableTls12(okhttp3.OkHttpClient.Builder defaultBuilder) {
        com.zendesk.logger.Logger.d("Tls12SocketFactory", "Skipping TLS 1.2 patch");

        // Replaces every connection spec on the builder, so cleartext and older TLS versions are
        // no longer negotiated by clients built from it.
        defaultBuilder.connectionSpecs(Collections.singletonList(
                new okhttp3.ConnectionSpec.Builder(okhttp3.ConnectionSpec.MODERN_TLS)
                        .tlsVersions(okhttp3.TlsVersion.TLS_1_2, okhttp3.TlsVersion.TLS_1_3)
                        .build())
        );

        return defaultBuilder;
    }
}
