/*
 * Describes one pager button: the layout to inflate and the ids and classes of its main, side and
 * progress views.
 */
package yourapp24.android.tools.alice.common.buttonviews;

public final class ButtonInfo {
	public int layoutId;
	public int viewId;
	public Class viewClass;
	public int sideViewId;
	public Class sideViewClass;
	public int subViewId;
	public Class subViewClass;

}
