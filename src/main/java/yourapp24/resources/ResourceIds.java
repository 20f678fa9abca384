/*
 * Holds a single integer resource identifier constant, imageViewerMenu, for use by other code.
 */
package yourapp24.resources;

public final class ResourceIds {
    public static final int imageViewerMenu = 2131623938;
}
