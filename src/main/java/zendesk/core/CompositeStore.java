/*
 * Holds a primary and a secondary store in two final fields and declares no methods of its own.
 */
package zendesk.core;

public class CompositeStore implements ResourceStore {
    public final PrimaryStore firstStore;
    public final SecondaryStore secondStore;

    public CompositeStore(PrimaryStore firstStore, SecondaryStore secondStore) {
        this.firstStore = firstStore;
        this.secondStore = secondStore;
    }
}
