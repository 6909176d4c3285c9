/*
 * An empty interface declaring no methods, so implementing it requires no code.
 */
package core.base;

public interface Component {
}
