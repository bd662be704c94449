/*
 * Stateless argument type; AccountApi's constructor accepts it without reading it.
 */
package app.remote.api;

public class AccountApiArg {

    public AccountApiArg() {
        super();
    }

}
