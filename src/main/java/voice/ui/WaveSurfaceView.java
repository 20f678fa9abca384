package voice.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import java.io.InputStream;

final class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
  
  private DrawThread drawThread;
  private Bitmap micBitmap;
  boolean drawing = false;
  final RecordingView owner;
    
  public WaveSurfaceView(RecordingView owner, Context context)
  {
    super(context);
    
    this.owner = owner;
    
    ClassLoader classLoader = RecordingView.class.getClassLoader();
    // Loaded through the class loader, so the image must be packaged at this classpath location.
    InputStream in = classLoader.getResourceAsStream("org/evvotor/raw/microphone_back_v_7.png");
    micBitmap = BitmapFactory.decodeStream(in);
 
    // Resize the image as per width
    float aspectRation = micBitmap.getHeight() / (float) micBitmap.getWidth();
    int desiredHeight = (int) (aspectRation * owner.width);
    micBitmap = Bitmap.createScaledBitmap(micBitmap, owner.width, desiredHeight, false);

    setLayoutParams(new RelativeLayout.LayoutParams(micBitmap.getWidth(), micBitmap.getHeight()));
    
    // SurfaceView skips onDraw by default; this lets draw(canvas) reach it.
    setWillNotDraw(false);
    
    getHolder().addCallback(this);
  }
  
  @Override
    public final void onDraw(Canvas canvas) {
    // Only paints during a DrawThread frame; other draw passes do nothing.
    if(drawing) {

      canvas.drawColor(Color.BLACK);
      
      // Must be set before computeY, which scales its step and target by the height.
      owner.canvasHeight = canvas.getHeight();
      
      int y = owner.computeY();
      owner.rect.set(0, y, owner.width, owner.canvasHeight);
      canvas.drawRect(owner.rect, owner.paint);
      canvas.drawCircle(owner.width / 2, y, owner.width / 4, owner.paint);
    
      canvas.drawBitmap(micBitmap, 0, 0, null);
    }
  }
  
  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    
    // Created before the draw thread starts, because onDraw uses them.
    owner.rect = new Rect();
    owner.paint = new Paint();
    owner.paint.setColor(Color.WHITE);
    
    drawThread = new DrawThread(this, holder);
    drawThread.setRunning(true);
    drawThread.start();
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width,
      int height) { }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    // Ends the loop after the current frame; the thread is not joined.
    drawThread.setRunning(false);
  }
}
