/*
 * Declares an empty interface that requires no methods from implementers.
 */
package app.floating.tabs.callback;

public interface TabClickCallback {
}
