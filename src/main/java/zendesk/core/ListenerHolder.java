/*
 * Keeps one mutable Listener, and each setListener call replaces the previous one, null included.
 */
package zendesk.core;

public class ListenerHolder {
    public Listener listener;

    public void setListener(final Listener listener) {
        this.listener = listener;
    }
}
