/*
 * Marker interface with no methods; playback code only checks whether one is set.
 */
package org.evvotor;

public interface PlaybackListener 
{
}
