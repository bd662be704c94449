package app.base;

/**
 * The running application, set before any start-up hook runs.
 */
public class BaseApp {
    public static BaseApplication context;
}
