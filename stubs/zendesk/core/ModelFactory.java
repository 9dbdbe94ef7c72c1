// Stand-in for the Zendesk SDK's zendesk.core.ModelFactory, named in ZendeskComponentImpl: the API marker.
package zendesk.core;

import javax.inject.Provider;

public final class ModelFactory implements Provider {
    public static ModelFactory create() {
        return new ModelFactory();
    }

    @Override
    public ApiMarker get() {
        return new ApiMarker() {
        };
    }
}
