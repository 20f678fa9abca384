/*
 * Empty, non-final public class with no fields or methods.
 */
package yourapp24.util;

public class BaseHelper
{
}
