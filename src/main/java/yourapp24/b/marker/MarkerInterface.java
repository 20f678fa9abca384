/*
 * Empty interface with no members; implementing it only tags a type.
 */
package yourapp24.b.marker;

public interface MarkerInterface {}
