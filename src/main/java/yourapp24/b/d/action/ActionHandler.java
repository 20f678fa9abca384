package yourapp24.b.d.action;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

/**
 * Fuehrt die Aktion einer erkannten Kategorie aus.
 */
public interface ActionHandler {
	/**
	 * AbstractService.dispatch ignores the returned flag. It catches any Throwable thrown here and
	 * reports it with the match input.
	 */
	public abstract boolean handle(AbstractService service, MatchResult match, boolean silent, Lifecycle callback);

	/**
	 * @return true, wenn die Aktion auch ohne Internetverbindung ausgefuehrt werden kann.
	 */
	public abstract boolean isLocal();

	/**
	 * @return Meldung, die statt der Ausfuehrung angezeigt wird; leer, wenn die Aktion ausgefuehrt werden kann.
	 */
	public abstract String getSentence(AbstractService ctx);

}
