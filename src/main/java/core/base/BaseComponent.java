/*
 * Abstract class that joins AbstractComponent with the Component interface and adds no members.
 */
package core.base;

public abstract class BaseComponent extends AbstractComponent implements Component {
}
