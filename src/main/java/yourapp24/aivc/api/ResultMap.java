package yourapp24.aivc.api;

import java.util.LinkedHashMap;

/**
 * A container for results.
 */
public final class ResultMap extends LinkedHashMap
{
}
