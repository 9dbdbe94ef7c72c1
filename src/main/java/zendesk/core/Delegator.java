/*
 * Marker implementation that only holds the Delegate reference given at construction.
 */
package zendesk.core;

public class Delegator implements Marker {

    public final Delegate delegate;

    public Delegator(Delegate delegate) {
        this.delegate = delegate;
    }
}
