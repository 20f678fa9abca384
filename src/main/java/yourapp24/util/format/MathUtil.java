/*
 * Small numeric helpers: rounding to decimal places, a random int below a bound, and decimal
 * formatting.
 */
package yourapp24.util.format;

public final class MathUtil
{
	public static double round(double input, int places)
	{
		double magnitude = Math.pow(10, places);
		// Scales, rounds half up with Math.round and scales back: round(1.26, 1) gives 12.6, then
		// 13, then 1.3.
		return Math.round(input * magnitude) / magnitude; 
	}

	public static int randomInt(int maxInt)
	{
		// For a positive maxInt the result lies from 0 to maxInt - 1, because Math.random stays
		// below 1.
		return (int)( 0 + (Math.random() * (maxInt-0)) );
	}

	public static String formatDecimal(double decimal, int places)
	{
		String result = "";
		
		long whole = (long)decimal;
		// Values whose whole part is 0 are printed unrounded; others are rounded, and a whole
		// result drops its fraction: formatDecimal(3.999, 2) gives "4".
		if ( whole == 0 ) result = decimal + "";
		else
		{
			decimal = round(decimal, places);
			whole = (long)decimal;
			
			if ( (double)decimal - (long)whole == 0 ) result = whole + "";
			else result = decimal + "";
		}
		return result;
	}
}
