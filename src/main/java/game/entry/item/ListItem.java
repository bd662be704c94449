/*
 * The base list row, holding a typed data payload; its upvote count defaults to 0.
 */
package game.entry.item;

public abstract class ListItem<T> {

    public T data;

    public abstract int getItemType();

    public abstract int getViewCount();

    public int getUpvoteNum() {
        return 0;
    }
}
