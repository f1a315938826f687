/*
 * An empty event class: it holds no data of its own.
 */
package unnamed;

public class SystemActionEvent {
}
