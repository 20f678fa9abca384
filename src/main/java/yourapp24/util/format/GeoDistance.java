/*
 * Computes the great-circle distance in kilometres between two latitude and longitude pairs given
 * in degrees.
 */
package yourapp24.util.format;

public final class GeoDistance
{
	// Spherical law of cosines, using the equatorial earth radius.
	public static double distanceKm(double latSource, double lonSource, double latDest, double lonDest)
	{
		// Any NaN coordinate makes the result NaN.
		if (Double.isNaN(latSource) || Double.isNaN(lonSource) || Double.isNaN(latDest) || Double.isNaN(lonDest)) return Double.NaN;
		
		double radiusKm = 6378.137;
		
		double oriLat = Math.toRadians( latSource);
		double oriLong = Math.toRadians(lonSource);
		
		double oldLat = Math.toRadians(latDest);
		double oldLong = Math.toRadians(lonDest);
		
		double calcCxA = Math.sin(oriLat) * Math.sin(oldLat);
		double calcCxB = Math.cos(oriLat) * Math.cos(oldLat) * Math.cos(oldLong - oriLong);
		
		// Math.min keeps rounding above 1 away from acos, which would give NaN, so equal points
		// give 0. Example: (0, 0) to (0, 90) gives acos(0) times 6378.137, about 10018.75 km.
		return Math.acos(Math.min(1.0, calcCxA + calcCxB))*radiusKm;
	}
}
