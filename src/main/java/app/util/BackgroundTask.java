package app.util;

/**
 * A piece of work for a background executor such as ThreadPool.io: running it runs
 * doInBackground on the executor's thread.
 */
public abstract class BackgroundTask implements Runnable {

    public abstract void doInBackground();

    @Override
    public void run() {
        doInBackground();
    }
}
