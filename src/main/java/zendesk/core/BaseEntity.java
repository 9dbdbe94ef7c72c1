/*
 * Declares no members, so it carries no state or behavior of its own.
 */
package zendesk.core;

public abstract class BaseEntity {
}
