/*
 * Stateless argument type; MiniGameApi's constructor accepts it without reading it.
 */
package app.remote.api;

public class MiniGameApiArg {


    public MiniGameApiArg() {
        super();
    }

}
