package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest, which the app only declares as a field. Not
 * Google's library.
 */
public class LocationRequest {
}
