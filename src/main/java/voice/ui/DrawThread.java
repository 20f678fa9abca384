package voice.ui;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class DrawThread extends Thread {
  private boolean running = false;
  SurfaceHolder holder;
  Canvas canvas;
  final WaveSurfaceView surfaceView;
  
  DrawThread(WaveSurfaceView surfaceView, SurfaceHolder surfaceHolder) {
    super();
    this.surfaceView = surfaceView;
    this.holder = surfaceHolder;
  }

  public final void setRunning(boolean run) {
    this.running = run;
  }

  @Override
  public final void run() {

    while (running) {
      canvas = null;
      try {
        canvas = holder.lockCanvas();
        // lockCanvas gives null while the surface is not ready; the loop retries at once.
        if (canvas == null) { continue; }
        synchronized (holder) {
          surfaceView.drawing = true;
          surfaceView.owner.waveView.draw(canvas);
          surfaceView.drawing = false;
        }
      } 
      finally 
      {
        // Posts only a canvas that was locked; finally posts it even if drawing throws.
        if (canvas != null) {
          holder.unlockCanvasAndPost(canvas);
        }
      }
    }
  }
}
