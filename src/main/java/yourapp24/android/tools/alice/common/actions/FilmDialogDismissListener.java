/*
 * Handles the Close button of the film details dialog built by FilmDetailsView by dismissing the
 * dialog it was clicked in, whatever the button index.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.DialogInterface;

final class FilmDialogDismissListener implements DialogInterface.OnClickListener
{

    FilmDialogDismissListener(FilmDetailsView filmdetailsview)
    {
        owner = filmdetailsview;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final FilmDetailsView owner;
}
