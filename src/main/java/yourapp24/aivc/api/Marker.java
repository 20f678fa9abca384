package yourapp24.aivc.api;

/**
 * Empty interface; implementing it adds no methods at all.
 */
public interface Marker {}
