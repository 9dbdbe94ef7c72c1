// Stand-in for the Zendesk SDK's zendesk.core.ModelFactory, named in ZendeskComponentImpl: the API marker.
package zendesk.core;

public final class ModelFactory implements camp.jaxi.a_2 {
    public static ModelFactory create() {
        return new ModelFactory();
    }

    @Override
    public ApiMarker get() {
        return new ApiMarker() {
        };
    }
}
