/*
 * Declares one call that returns a Retrofit Call for a URL string.
 */
package zendesk.core;

import retrofit2.Call;

public interface ServiceApi {
    Call fetch(String url);
}
