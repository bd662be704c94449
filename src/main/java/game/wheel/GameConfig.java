/*
 * Holds the process-wide VmConfig and loads it via VmConfig.load on the first getConfig call when
 * none is set. setConfig replaces it and passes the new value to each non-null registered listener
 * while holding the class lock, so getConfig callers wait until notification ends.
 */
package game.wheel;

import com.fentedor.idiom.remote.model.VmConfig;

import java.util.ArrayList;
import java.util.List;

public class GameConfig {

    public static VmConfig config;
    public static List<GameConfig.ConfigListener> listeners = new ArrayList<>();

    public interface ConfigListener {

        void onConfigChanged(VmConfig configData);
    }


    public synchronized static VmConfig getConfig() {
        if (config == null) {
            config = VmConfig.load();
        }
        return config;
    }

    public synchronized static void setConfig(VmConfig configData) {
        config = configData;
        for (ConfigListener listener : listeners) {
            if (listener != null) {
                listener.onConfigChanged(configData);
            }
        }
    }
}
