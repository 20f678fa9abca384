/*
 * Holds two mutable public values; its string form shows only the first value, so a null first
 * prints "null".
 */
package yourapp24.common;

public final class Pair<A, B>
{
	public A first;
	public B second;
	
	public Pair() {}
	
	public Pair(A first, B second)
	{
		this.first = first;
		this.second = second;
	}
	
	@Override
	public final String toString()
	{
		return ("" + this.first);
	}

}
