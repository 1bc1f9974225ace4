/*
 * Extends r7.f_2 with four floats: fab margin and three cradle measurements.
 */
package app.bottombar;

public class BottomBarSavedState extends r7.f_2 implements Cloneable {
    public float fabMargin;
    public float cradleVerticalOffset;
    public float cradleHorizontalOffset;
    public float cradleCornerRadius;
}
