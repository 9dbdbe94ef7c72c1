/*
 * Empty abstract class with no fields or methods of its own.
 */
package zendesk.core;

public abstract class ModuleBase {
}
