/*
 * Non-local action that asks for a route. For the current_location type it requests a location fix
 * and leaves the request to NavigateLocationCallback. Otherwise it fills the route_from_to text
 * with the spoken origin and destination and sends it at once through sendText.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.StringIds;

public final class NavigateAction extends BaseAction {

  @Override
  public boolean isLocal() {
    return false;
  }

  @Override
  public boolean handle(AbstractService service, MatchResult result, boolean isTrigger, Lifecycle callback) {
    super.handle(service, result, isTrigger, callback);
    // The %TYPE% field is read through escapeXml and compared as text; a null result takes the
    // named-origin branch.
    String type = CommandXmlLoader.escapeXml(result.fields.findByName("%TYPE%"));
    if (type != null && type.equals("current_location")) {
      String destination = result.fields.findByName("%ORT_NACH%").getValue(true);
      host.requestLocation(new NavigateLocationCallback(this, destination, result));
    }
    else {
      Variable destinationVariable = 
                 result.fields.findByName("%ORT_NACH%");
      Variable originVariable = 
                 result.fields.findByName("%ORT_VON%");
      String from = originVariable.getValue(true);
      String to = destinationVariable.getValue(true);
      String text = String.format(host.resources.randomResourceString(StringIds.route_from_to), from, to);
      sendText(text);
    }
    return true;
  }



}
