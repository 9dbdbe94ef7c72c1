package zendesk.core;

/**
 * Marker interface provided by {@link CoreModule}.
 */
public interface ApiMarker {
}
