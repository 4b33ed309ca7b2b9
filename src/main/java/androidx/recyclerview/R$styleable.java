/*
 * Declares the RecyclerView attribute id array and one index constant per attribute, each naming a
 * position in that array, so RecyclerView_spanCount = 10 selects the eleventh entry and
 * RecyclerView_android_orientation = 0 the first.
 */
package androidx.recyclerview;

public abstract class R$styleable
{
  /**
   * The order of this array fixes every index constant below, so entries cannot be moved without
   * renumbering them.
   */
  public static final int[] RecyclerView = { 16842948, 16842987, 16842993, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903492, 2130903724, 2130903765, 2130903772 };
  public static final int RecyclerView_android_clipToPadding = 1;
  public static final int RecyclerView_android_descendantFocusability = 2;
  public static final int RecyclerView_android_orientation = 0;
  public static final int RecyclerView_fastScrollEnabled = 3;
  public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
  public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
  public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
  public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
  public static final int RecyclerView_layoutManager = 8;
  public static final int RecyclerView_reverseLayout = 9;
  public static final int RecyclerView_spanCount = 10;
  public static final int RecyclerView_stackFromEnd = 11;
}
