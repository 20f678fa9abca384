/*
 * Opens the store page of the speech search app, chosen by platform version.
 */
package yourapp24.android.tools.alice.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import yourapp24.android.system.speech.SystemSpeechRecognizer;

final class MarketClickListener implements View.OnClickListener{         
  final AliceCommonActivity activity;
  
@Override
public final void onClick(View view) {
  // Below API level 16 the voice search package is used, otherwise the search app package; for
  // example, API 15 picks voiceSearchPackage and API 16 picks googleSearchPackage.
  String packageName = (Build.VERSION.SDK_INT < 16) ? SystemSpeechRecognizer.voiceSearchPackage : SystemSpeechRecognizer.googleSearchPackage;
  Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
  activity.startActivity(market);
}
  
  MarketClickListener(AliceCommonActivity base) {
    activity = base;
  }
}
