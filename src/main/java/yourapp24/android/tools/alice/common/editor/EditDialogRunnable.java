/*
 * Builds and shows the message editor on the UI thread after EditorUtils.showPrompt posts it. It
 * inflates the edit layout, resolves the title to a contact for the recipient label and fills in
 * the initial text. It then wires send, cancel, read and change-contact commands to buttons and to
 * voice triggers in a ResultMap. All of them share one EditCompleteCallback and one single-entry
 * contact list, so a contact change is seen by send and read. setupEditCommands adds the generic
 * editing commands and registers the map before the screen is shown.
 */
package yourapp24.android.tools.alice.common.editor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.ResultMap;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;

final class EditDialogRunnable
  implements Runnable
{
  private final ActivityContext chatView;
  private final Lifecycle callback;
  private final String title;
  private final String initialText;

  EditDialogRunnable(ActivityContext paramActivityContext, String paramString1, String paramString2, Lifecycle paramLifecycle)
  {
    this.chatView = paramActivityContext;
    this.title = paramString1;
    this.initialText = paramString2;
    this.callback = paramLifecycle;
  }

  @Override
  public final void run()
  {
    // Inflated without attaching: showScreen below adds the dialog to the container.
    View localView = this.chatView.activity.getLayoutInflater().inflate(LayoutIds.editDialog, this.chatView.container, false);

    EditText localEditText = (EditText)localView.findViewById(ViewIds.messageText);
    TextView localTextView = (TextView)localView.findViewById(ViewIds.recipientText);

    Button localButton1 = (Button)localView.findViewById(ViewIds.sendButton);
    Button localButton2 = (Button)localView.findViewById(ViewIds.cancelButton);
    ImageButton localImageButton = (ImageButton)localView.findViewById(ViewIds.commandsButton);

    // The title is also the lookup key. If it matches contacts, the first record's description
    // replaces it on the label; otherwise the raw title is shown and the record stays null.
    String str = this.title;
    ContactList localContactList1 = this.chatView.contacts.findContacts(this.title);
    Object localObject = null;
    if ((localContactList1 != null) && (localContactList1.size() > 0))
    {
      localObject = (ConfigRecord)localContactList1.get(0);
      str = ((ConfigRecord)localObject).description;
    }
    localTextView.setText(str);

    localEditText.setText(this.initialText);
    localEditText.setSelection(localEditText.getText().length());

    EditCompleteCallback localEditCompleteCallback = new EditCompleteCallback(this, localEditText, localButton1, localButton2, this.chatView, localView, this.callback);

    // Always holds one entry, which may be null. SendCommand and ConfirmReadCommand read index 0,
    // and the change-contact chain replaces that entry.
    ContactList localContactList2 = new ContactList();
    localContactList2.add((ConfigRecord)localObject);
    SendCommand localSendCommand = new SendCommand(this, this.chatView, localContactList2, localEditText, localEditCompleteCallback);
    localSendCommand.trigger = this.chatView.getCurrentConfig().variables.findByName("%COMMAND_SEND%");
    localButton1.setOnClickListener(new SendClickListener(this, localSendCommand));

    CancelCommand localCancelCommand = new CancelCommand(this, this.chatView, localEditCompleteCallback);
    localCancelCommand.trigger = this.chatView.getCurrentConfig().variables.findByName("%COMMAND_CANCEL%");
    localButton2.setOnClickListener(new CancelClickListener(this, localCancelCommand));

    ConfirmReadCommand localConfirmReadCommand = new ConfirmReadCommand(this, this.chatView, localEditText, localContactList2);
    localConfirmReadCommand.trigger = this.chatView.getCurrentConfig().variables.findByName("%COMMAND_READ%");

    ChangeContactCommand localChangeContactCommand = new ChangeContactCommand(this, this.chatView, localContactList2, localTextView);
    localChangeContactCommand.trigger = this.chatView.getCurrentConfig().variables.findByName("%COMMAND_CHANGE_CONTACT%");

    // These entries go in first, so setupEditCommands keeps them. Its own read command is added
    // only when the key is missing, so this recipient-aware read wins.
    ResultMap localResultMap = new ResultMap();
    localResultMap.put("%COMMAND_SEND%", localSendCommand);
    localResultMap.put("%COMMAND_CANCEL%", localCancelCommand);
    localResultMap.put("%COMMAND_READ%", localConfirmReadCommand);
    localResultMap.put("%COMMAND_CHANGE_CONTACT%", localChangeContactCommand);

    EditorUtils.setupEditCommands(this.chatView, localEditText, localResultMap, localImageButton);

    ViewAnimation localViewAnimation = new ViewAnimation(localView, this.chatView.inAnimation);
    this.chatView.ui.showScreen(localViewAnimation);
  }
}
