/*
 * Stateless argument type; NewsApi's constructor accepts it without reading it.
 */
package app.remote.api;

public class NewsApiArg {


    public NewsApiArg() {
        super();
    }

}
