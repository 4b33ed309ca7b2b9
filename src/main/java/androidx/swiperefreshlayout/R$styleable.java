/*
 * One-entry SwipeRefreshLayout attribute id array; index 0 names its only attribute.
 */
package androidx.swiperefreshlayout;

public abstract class R$styleable
{
  public static final int[] SwipeRefreshLayout = { 2130903800 };
  public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
}
