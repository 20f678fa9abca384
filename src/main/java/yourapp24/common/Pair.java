package yourapp24.common;

public final class Pair
{
	public Object first;
	public Object second;
	
	public Pair() {}
	
	public Pair(Object first, Object second)
	{
		this.first = first;
		this.second = second;
	}
	
	/**
	 * Shows only first. A null first prints "null".
	 */
	@Override
	public final String toString()
	{
		return ("" + this.first);
	}

}
