package voice.ui;

import android.view.View;

final class ShowSurfaceRunnable implements Runnable{
  final RecordingView owner;
  ShowSurfaceRunnable(RecordingView owner)
  {
    this.owner = owner;
  }
  @Override
  public final void run()
  {
    owner.progressBar.setVisibility(View.GONE);
    // The wave view is only added to the layout here.
    if (owner.waveView.getParent() == null) {
      owner.addView(owner.waveView);
    }
    owner.waveView.setVisibility(View.VISIBLE);
  }
}
