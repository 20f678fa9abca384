package voice.ui;

import android.view.View;

/**
 * Runs on the UI thread; hides the wave and shows the spinner on the dark background.
 */
final class ShowProgressRunnable implements Runnable{
  final RecordingView owner;
  ShowProgressRunnable(RecordingView owner)
  {
    this.owner = owner;
  }
  @Override
  public final void run()
  {
    owner.waveView.setVisibility(View.GONE);
    owner.setBackgroundResource(android.R.color.background_dark);
    owner.progressBar.setVisibility(View.VISIBLE);
  }
}
