package app.base;

import android.app.Application;
import android.content.Context;

import app.config.AppConfig;
import app.gamesdk.prefs.PrefsHelper;
import app.util.SdkUtils;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Base of the app's Application: keeps the app context, opens the stored values, then runs the
 * environment and start-up hooks of the subclass.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApp.context = this;
        SdkUtils.prefs = getSharedPreferences(getAppPackage(), Context.MODE_PRIVATE);
        AppConfig.init(this);
        onEnvironmentSetup();
        onInit();
        if (PrefsHelper.errorHandler != null) {
            RxJavaPlugins.setErrorHandler(PrefsHelper.errorHandler);
        }
    }

    public abstract void onEnvironmentSetup();

    public abstract void onInit();

    public abstract void onLogout();

    public abstract String getAppId();

    public abstract String getAppPackage();

    public abstract String getChannel();

    public abstract boolean isDebug();
}
