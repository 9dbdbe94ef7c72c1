package zendesk.core;

import okhttp3.OkHttpClient;

/**
 * Makes service instances for an endpoint, with or without request customizing.
 */
public interface ServiceProvider {
    /**
     * @return the ok http client
     */
    OkHttpClient getClient();

    /**
     * Create service, using the given request customizer.
     *
     * @return service
     */
    <A> A createService(final Class<A> serviceClass, final String endpoint, final String locale, RequestCustomizer headersCache);

    /**
     * Create service without a request customizer.
     *
     * @return the service for request
     */
    <A> A createServiceWithoutAuth(final Class<A> serviceClass, final String endpoint, final String locale);

}
