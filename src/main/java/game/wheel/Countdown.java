/*
 * A mutable holder for a duration in milliseconds.
 */
package game.wheel;

public class Countdown {

    public long millis;

    public Countdown(long millis) {
        this.millis = millis;
    }
}
