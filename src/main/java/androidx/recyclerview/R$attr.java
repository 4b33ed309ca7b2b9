/*
 * Holds a single int attribute id constant named recyclerViewStyle.
 */
package androidx.recyclerview;

public abstract class R$attr
{
  public static final int recyclerViewStyle = 2130903719;
}
