package base.task;

/**
 * What a caller runs when a load it asked for has ended (NewsRepository.loadNews): execute() once
 * the load has succeeded, onPreExecute() when it has failed. By default execute() hands over to
 * onPostExecute(), so a task may override either. The boolean results are the task's own; the
 * loader does not read them.
 */
public abstract class Task {

    /**
     * The load succeeded: its result is ready to be taken.
     */
    public boolean execute() {
        return onPostExecute();
    }

    /**
     * The success step of a task that does not override execute().
     */
    public boolean onPostExecute() {
        return false;
    }

    /**
     * The load failed.
     */
    public boolean onPreExecute() {
        return false;
    }
}
