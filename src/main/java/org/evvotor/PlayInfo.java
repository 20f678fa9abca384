/*
 * Plain mutable holder with public fields and no checks; the Image part carries a link and a
 * height and width besides the picture URL.
 */
package org.evvotor;

import org.evvotor.util.Command;

/**
 * What goes with the current playback: an image to show, a URL to play and a command to run after
 * it, and the position (limit) past which stop no longer cuts it.
 */
public final class PlayInfo {
	public static final class Image {
		public String imageUrl;
		public String linkUrl;
		public int height;
		public int width;
	}

	public Image image;
	public int state;
	public String url;
	public Command command;
	public int limit;
}
