/*
 * Constant indices and the attribute id array used to read the swipe layout's styled attributes.
 */
package app.swipe;

// Styleable attribute indices for SwipeRevealLayout
public final class SwipeAttrs {
  public static final int SwipeRevealLayout_dragEdge = 0;

  public static final int SwipeRevealLayout_flingVelocity = 1;

  public static final int SwipeRevealLayout_minDistRequestDisallowParent = 2;

  public static final int SwipeRevealLayout_mode = 3;

  /**
   * Each index constant above is a position in this array, e.g. index 3 (mode) picks its fourth
   * entry.
   */
  public static final int[] SwipeRevealLayout = new int[] {2130968751, 2130968779, 2130968965, 2130968974};
}
