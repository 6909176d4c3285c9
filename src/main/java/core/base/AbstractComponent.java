/*
 * An empty abstract class with no members, so subclasses inherit nothing from it.
 */
package core.base;

public abstract class AbstractComponent {
}
