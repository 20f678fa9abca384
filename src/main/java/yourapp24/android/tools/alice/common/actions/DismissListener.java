/*
 * Click handler for the map dialog's OK button that only closes the dialog.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    final DirectionMapDialog owner;

    DismissListener(DirectionMapDialog direction_map_dialog) {
        owner = direction_map_dialog;
    }

  @Override
      public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
      }

}
