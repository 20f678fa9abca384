/*
 * An empty final class with no members or behavior.
 */
package yourapp24.remote;

public final class Placeholder
{
}
