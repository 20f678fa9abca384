/*
 * Holds six integer identifier arrays and three small constants 0, 1 and 2. The arrays hold 3, 3,
 * 1, 14, 4 and 11 values, each in ascending consecutive order. Taken together they cover one
 * unbroken run of 36 numbers with no overlaps.
 */
package yourapp24.resources;

public final class StyleableIds {

	public static final int kindTwo = 2;

	public static final int kindOne = 1;

	public static final int kindZero = 0;

	public static final int[] attrsFirst = new int[] { 2130771968, 2130771969, 2130771970};

	public static final int[] attrsSecond = new int[] { 2130772001, 2130772002, 2130772003};

	public static final int[] attrsSingle = new int[] { 2130772000};

	public static final int[] attrsLarge = new int[] { 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};

	public static final int[] attrsQuad = new int[] { 2130771985, 2130771986, 2130771987, 2130771988};

	public static final int[] attrsEleven = new int[] { 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999};
}
