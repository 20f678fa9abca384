/*
 * Handles phone commands matched from user input, with the match's category type picking the
 * branch. redial dials the last outgoing number, recall dials the last voicemail number or else
 * the last missed call, and show_missed_call reports who called. For other types, the %TEXT% and
 * %NAME% fields lead to dialing a typed number, sending the text, dialing a contact number or
 * asking the user to choose. Dialing goes through dialNumber, which starts the CallingProgressTask
 * countdown on the UI thread. The callType set here later picks audio or video in CallStartAction.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.regex.Pattern;

import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.Category;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.Variable;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;

public final class RedialCommand extends BaseAction {

    @Override
    public final void finalize() {
        }

    @Override
    public final boolean isLocal() {
        return true;
        }

    @Override
    public final boolean handle(AbstractService abstractService, MatchResult match, boolean fill, Lifecycle action) {
        super.handle(abstractService, match, fill, action);
        Category template = match.meta;
        String type = template == null ? null : template.type;
        Variable modelOld = match.fields.findByName("%NAME%");
        Variable model = match.fields.findByName("%TEXT%");
        Variable type1 = match.fields.findByName("%TYPE%");
        // Without a %TYPE% field the call is audio.
        this.callType = type1 == null ? "audiocall" : type1.getValue(true);
        if (type != null && type.equals("redial")) {
            String number = this.host.telephony.getLastOutgoingNumber();
            // A null or empty number gets the no-number phrase instead of a call, and the
            // command's callback follows.
            if (number == null || number.equals("")) {
                String msg = this.host.resources.randomResourceString(StringIds.noNumberToCall);
                showMessage(msg, msg, this.callback);
                } else {
                dialNumber(number);
                }
            }
        if (type != null && type.equals("recall")) {
            String number2 = this.host.telephony.getLastVoicemailNumber();
            // The voicemail number is preferred. Only a null one falls back to the last missed
            // call; an empty voicemail number is kept and leads to the no-number phrase.
            if (number2 == null) {
                number2 = this.host.telephony.getLastMissedCallNumber();
                }
            if (number2 == null || number2.equals("")) {
                String msg2 = this.host.resources.randomResourceString(StringIds.noNumberToCall);
                showMessage(msg2, msg2, this.callback);
                } else {
                dialNumber(number2);
                }
            }
        if (type != null && type.equals("show_missed_call")) {
            // Defaults to the no-missed-call phrase. With a number, the missed-call phrase is
            // formatted with the first matching contact's description, or with the number itself
            // when no contact matches.
            String msg3 = this.host.resources.randomResourceString(StringIds.noMissedCall);
            String number3 = this.host.telephony.getLastMissedCallNumber();
            if (number3 != null && !number3.equals("")) {
                ContactList contactList = this.host.contacts.findContacts(number3);
                if (contactList == null || contactList.isEmpty()) {
                    msg3 = String.format(this.host.resources.randomResourceString(StringIds.missedCallFrom), number3);
                    } else {
                    msg3 = String.format(this.host.resources.randomResourceString(StringIds.missedCallFrom), ((ConfigRecord) contactList.get(0)).description);
                    }
                }
            showMessage(msg3, msg3, this.callback);
            } else {
            // Entered when there is no %NAME% or there is a %TEXT%; with neither field nothing is
            // done.
            if (modelOld == null || model != null) {
                if (model != null) {
                    // Spaces are removed before matching, so +12 345 becomes +12345. The pattern
                    // accepts an optional plus followed by digits, or a star, digits and a hash
                    // such as *100#, and its first alternative also matches an empty string.
                    // Anything else is sent as text, and failures are reported to the host.
                    String trim = model.getValue(true).replace(" ", "");
                    // plain phone numbers and service codes are dialed directly
                    if (Pattern.compile("[+]?[0-9]*|\\*[0-9]*\\#").matcher(trim).matches()) {
                        dialNumber(trim);
                        } else {
                        try {
                            sendText(match.input);
                            } catch (Throwable e) {
                            this.host.reportError(e, match);
                            }
                        }
                    }
                } else if (fill && modelOld.children.size() > 0) {
                // Only the first candidate value of the name field is used, and only when fill is
                // true.
                PatternValue patternValue = modelOld.children.get(0);
                ContactList contactList2 = this.host.contacts.getContactById(patternValue.valueId);
                if (!(contactList2 == null || contactList2.size() <= 0 || ((ConfigRecord) contactList2.get(0)) == null)) {
                    ConfigRecord contact = (ConfigRecord) contactList2.get(0);
                    // attributes maps integer type keys to phone numbers. Without a %NUMBERTYPE%
                    // value its first key is used, so key 2 becomes the string 2 and parses back
                    // to 2; a non-numeric type value makes parseInt throw.
                    String NumberType = CommandXmlLoader.joinValues(match.fields.findByName("%NUMBERTYPE%"));
                    String value = NumberType == null ? contact.attributes.firstKey() + "" : NumberType;
                    int ptType = Integer.parseInt(value);
                    if (contact.attributes.containsKey(ptType)) {
                        dialNumber((String) contact.attributes.get(ptType));
                        } else if (action != null) {
                        action.stop();
                        }
                    }
                } else {
                // Otherwise the name is handed to listeners.onVariable with a FoodQueryCallback to
                // continue.
                this.host.choices.chooseValue(modelOld, new FoodQueryCallback(this));
                }
            return false;
            }
        return false;
        }

    /**
     * Read by CallStartAction: null or audiocall places a voice call, videocall a video call.
     */
    String callType;

    /**
     * Posted with runOnUiThread because the AsyncTask in ProgressTaskStarter has to be executed on
     * the main thread.
     */
    final void dialNumber(String number) {
        this.host.activity.runOnUiThread(new ProgressTaskStarter(this, number));
        }

    @Override
    public final String getSentence(AbstractService abstractService) {
        // Stores the service as the host that the other members use; a service that is not an
        // ActivityContext makes the cast throw.
        this.host = (ActivityContext) abstractService;
        return ActivityContext.setupAll();
        }
    }
