/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package yourapp24.resources;

public final class PlaceholderHolder {
}
