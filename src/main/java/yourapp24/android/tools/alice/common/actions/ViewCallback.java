/*
 * Receives a view once LayoutInflateTask has inflated it on the UI thread.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

public interface ViewCallback {
   void onViewReady(View view);
}
