/*
 * Single-method source of an UpdateRecord, returned by get.
 */
package zendesk.core;

public interface StorageSupplier {
    UpdateRecord get();
}
