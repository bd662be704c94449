/*
 * An empty options type: the PlayerState constructors accept it but read nothing from it.
 */
package player.core;

public class PlayerOptions {
}
