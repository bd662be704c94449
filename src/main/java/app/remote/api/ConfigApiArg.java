/*
 * Stateless argument type; ConfigApi's constructor accepts it without reading it.
 */
package app.remote.api;

public class ConfigApiArg {


    public ConfigApiArg() {
        super();
    }

}
