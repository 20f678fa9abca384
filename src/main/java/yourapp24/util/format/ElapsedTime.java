/*
 * Plain holder of per-unit counts; the fields start at zero and nothing here limits their ranges.
 */
package yourapp24.util.format;

/**
 * A duration split into calendar units, as TimeSpan computes it.
 */
public final class ElapsedTime
{
	public int years;
	public int months;
	public int weeks;
	public int days;
	public int hours;
	public int minutes;
	public int seconds;
}
