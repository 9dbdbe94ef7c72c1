/*
 * Single-method unit of work, run by calling execute, which takes no arguments and returns
 * nothing.
 */
package zendesk.core;

public interface Task {
    void execute();
}
