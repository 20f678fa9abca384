/*
 * An empty final class with no fields or methods.
 */
package yourapp24.android.tools.alice.common;

public final class EmptyHolder {
}
