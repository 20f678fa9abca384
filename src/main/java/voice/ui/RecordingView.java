package voice.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * This is the layout of the recording page.
 */
public class RecordingView extends RelativeLayout {
  
  int width;
  
  Rect rect;
  Paint paint;
  
  int canvasHeight;
  
  // Percentage of the canvas height that the wave can travel in a millisecond
  private final float ratio = 0.35f;
  
  private Activity activity;
  private Context context;
  WaveSurfaceView waveView;
  ProgressBar progressBar;
  
  // peak wave height
  private int peakDelta = 0;
  
  // peak wave height threshold
  private int threshold = 100000;
  
  // wave height average
  private int avgDelta = 0;
  
  // wave height count
  private int sampleCount = 0;  
  
  // target percentage of the peak height expressed in the 0-100 range
  // 0 is mute, 100 is max
  private int targetLevel = 0;
  
  private long lastTime = System.currentTimeMillis();
  
  // Milliseconds taken the last frame to be painted
  private int elapsed = 0;
  
  // Number of pixels shifted during the elapsed time
  private int step = 0;
  
  // Distance the wave wants to reach
  private int targetY = 0; 
  
  // Distance the wave currently is
  private int currentY = 0;
  
  // Percentage of the canvas height to move during the elapsed time
  private float speed;
  
  private int maxLevel = 0;
  
  /**
   * Creates the view with a progress bar and the wave surface.
   */
  public RecordingView(Context context, int width) {
    super(context);
    this.context = context;
    this.width = width;
    setFocusable(true);
    setBackgroundResource(android.R.color.background_dark);
    
    progressBar = new ProgressBar(this.context, null,
        android.R.attr.progressBarStyleLarge);
    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    progressBar.setLayoutParams(rllp);
    addView(progressBar);
    progressBar.setVisibility(View.VISIBLE);
    
    waveView = new WaveSurfaceView(this, this.context);
    
    // The context must be an Activity, since runOnUiThread is called on it.
    this.activity = (Activity) context;
  }

  /**
   * Moves currentY toward a target set by targetLevel, by a step that grows with the time since
   * the last frame. With elapsed 20 ms and canvasHeight 400, speed is 7 and step is 28 px.
   */
  public final int computeY() {
    // Compute the time delta
    elapsed = (int) (System.currentTimeMillis() - this.lastTime);
    lastTime = System.currentTimeMillis();
    
    // Compute the step fraction in pixels
    speed = ratio * (float)elapsed;
    // Integer division truncates, so a very short frame can give a step of 0 and no movement.
    step = (int) (this.speed * canvasHeight) / 100;
    
    // Pick a new target once the current position is within 15% of the target
    boolean flag = targetY == currentY;
    // The 15% band on a 400 px canvas is 60 px, so a new target is taken before the old one is
    // reached.
    flag |= targetY  > currentY && targetY - (15 * canvasHeight / 100) <= currentY;
    flag |= targetY < currentY && targetY +(15 * canvasHeight / 100) >= currentY;
    if (flag) {
      // Compute the new target position
      targetY = this.targetLevel * canvasHeight / 100;
      // Inverts the level so 100 maps to the top (0) and 0 to the bottom. Level 25 on 400 px gives
      // 100, then 300.
      targetY = (targetY - canvasHeight) * (-1);
    }

    // The current position tend to the target position
    if(targetY > currentY) {
      // Clamps to the target so the wave never overshoots it.
      currentY = (currentY + step >= targetY) ? targetY : currentY + step;
    } else if (targetY < currentY) {
      currentY = (currentY - step <= targetY) ? targetY : currentY - step;
    }
    
    return currentY;
  }
    
  /**
   * Updates the peak delta, threshold and target values used to
   * position the background wave.
   * 
   * @param level
   *            A number representing the current sound level.
   */
  public final void updateVolume(int level) {    
    // update the peak level if necessary
    maxLevel = (level > 0 && level > maxLevel) ? level : maxLevel;
    // delta is the distance of this level from the highest level seen so far.
    int delta = maxLevel - level;
    delta = delta < 0 ? -delta : delta;
    if (peakDelta < delta) {
      peakDelta = delta;
    }
    
    if(delta > (avgDelta / 2)) {      
      // Running mean of deltas that exceed half the current mean; integer division truncates.
      avgDelta = ( (avgDelta * sampleCount) + delta) / (sampleCount + 1);
      sampleCount++;
      // update the threshold level
      threshold = avgDelta / 2;      
    }

    // the threshold and the peak cannot be the same  
    if(peakDelta != threshold) {
      // compute the new target position
      int aux = delta - threshold;
      aux = aux > 0 ? aux : 0;
      // With peakDelta 1000, threshold 200 and delta 600, aux is 400 and targetLevel is 400 * 100
      // / 800 = 50.
      targetLevel =  (aux * 100) / (peakDelta - threshold) ;
    }
  }
  
  /**
   * Displays the progress bar.
   */
  public final void showProgress() {
    // View changes must run on the UI thread, so callers on other threads are safe to use this.
    activity.runOnUiThread(new ShowProgressRunnable(this));
  }

  /**
   * Displays the recording surface.
   */
  public final void showSurface() {
    activity.runOnUiThread(new ShowSurfaceRunnable(this));
  }
}
