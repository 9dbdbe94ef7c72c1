// Stand-in for the Zendesk SDK's zendesk.core.MemoryStore (an in-memory store the cache clears).
package zendesk.core;

public interface MemoryStore {
    void clear();
}
