package app.ad.slot;

/**
 * Native banner slot type that adds no members to BaseAdSlot.
 */
public class NativeBannerSlot extends BaseAdSlot {
}
