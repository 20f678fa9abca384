/*
 * Runnable that SpeechController.postEvent posts to a Handler on the main looper, so run executes
 * there instead of on a new thread. It passes one PlayEvent to each PressListener in the
 * controller, then to the PlaybackListener and ResultListener paths. On those paths PLAY_STARTED
 * starts a TrackThread and any ending event clears that thread's running flag.
 */
package org.evvotor;

import java.util.Vector;

final class EventDispatchThread
extends Thread
{
final SpeechController owner;
private final Object payload;
private final PlayEvent event;

EventDispatchThread(SpeechController paramSpeechController, PlayEvent paramPlayEvent, Object paramObject)
{
super();
owner = paramSpeechController;
event = paramPlayEvent;
payload = paramObject;
}

@Override
public final void run() {
  // PLAY_FAILURE maps to onReleased and PLAY_STARTED to onPressed; other events never reach press
  // listeners.
  if (owner.listeners != null) {
    // The cast is unchecked because listeners is a raw Vector; addListener only ever adds
    // PressListener objects.
    for (final PressListener listener : (Vector<PressListener>)this.owner.listeners) {
      switch (this.event) {
        case PLAY_FAILURE: {
          listener.onReleased();
          break;
        }
        case PLAY_STARTED: {
          listener.onPressed();
          break;
        }
        default:
          break;
      }
    }
  }
  if (owner.listener != null) {
    switch (this.event) {
      case PLAY_STARTED: {
        // The thread is stored in owner.track so that later events can stop it by clearing its
        // running flag.
        this.owner.track = new TrackThread(owner, owner.trackName, 1);
        this.owner.track.start();
        break;
      }
      case PLAY_SUCCESSFUL: {
        if (this.owner.track != null) {
          this.owner.track.running = false;
          break;
        }
        break;
      }
      case PLAY_STOPPED: {
        if (this.owner.track != null) {
          this.owner.track.running = false;
          break;
        }
        break;
      }
      case PLAY_FAILURE: {
        if (this.owner.track != null) {
          this.owner.track.running = false;
          break;
        }
        break;
      }
      case PLAY_CANCELED:
        if (this.owner.track != null) {
          this.owner.track.running = false;
        }
        break;
      default:
        break;
    }
  }
  // Same handling as the block above but with mode 0. When both listeners are set, this
  // PLAY_STARTED replaces the track stored just above, so later events clear only this thread's
  // flag.
  if (this.owner.resultListener != null) {
    switch (this.event) {
      case PLAY_STARTED: {
        this.owner.track = new TrackThread(owner, owner.trackName, 0);
        this.owner.track.start();
        break;
      }
      case PLAY_SUCCESSFUL: {
        if (this.owner.track != null) {
          this.owner.track.running = false;
          break;
        }
        break;
      }
      case PLAY_STOPPED: {
        if (this.owner.track != null) {
          this.owner.track.running = false;
          break;
        }
        break;
      }
      case PLAY_FAILURE: {
        if (this.owner.track != null) {
          this.owner.track.running = false;
          break;
        }
        break;
      }
      case PLAY_CANCELED:
        if (this.owner.track != null) {
          this.owner.track.running = false;
        }
        break;
      default:
        break;
    }
  }
}
}
