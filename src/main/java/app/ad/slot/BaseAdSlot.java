package app.ad.slot;

/**
 * Base of the ad slot kinds (native banner, native feed); the kinds add nothing of their own yet.
 */
public abstract class BaseAdSlot {
}
