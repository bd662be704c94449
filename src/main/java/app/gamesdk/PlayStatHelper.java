/*
 * An empty class with no fields or methods.
 */
package app.gamesdk;

public class PlayStatHelper {
}
