/*
 * A single callback whose implementers get four int insets in left, top, right, bottom order.
 */
package unnamed;

/**
 * Receives the padding the shadow needs around the button's shape.
 */
interface ShadowDelegate {
    void setShadowPadding(int left, int top, int right, int bottom);
}
