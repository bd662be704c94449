package framework.page.api;

/**
 * Marks a page of the main tab host (MineFragment); it declares nothing of its own.
 */
public interface PageCallback {
}
