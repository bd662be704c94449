/*
 * Callback interface that receives a single string result.
 */
package app.gamesdk;

public interface StringCallback {
    void onResult(String result);
}
