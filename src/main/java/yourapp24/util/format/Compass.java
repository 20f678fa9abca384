/*
 * Sixteen compass points clockwise from north in 22.5-degree steps, O standing for east.
 */
package yourapp24.util.format;

public enum Compass
{
	N, NNO, NO, ONO, O, OSO, SO, SSO, S, SSW, SW, WSW, W, WNW, NW, NNW
}
