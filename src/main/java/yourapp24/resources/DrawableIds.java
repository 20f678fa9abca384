/*
 * Holds a single integer identifier constant, icLauncher, referenced as a compile-time value.
 */
package yourapp24.resources;

public final class DrawableIds {
    public static final int icLauncher = 2130837569;
}
