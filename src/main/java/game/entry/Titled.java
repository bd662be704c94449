/*
 * A contract for objects that expose a title and can be serialized.
 */
package game.entry;

import java.io.Serializable;

public interface Titled extends Serializable {
    String title();
}
