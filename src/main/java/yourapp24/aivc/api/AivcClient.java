package yourapp24.aivc.api;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aiml.VariableList;
import yourapp24.network.HttpHelper;

/**
 * This class provides the functionality for communicating with the server.
 */


public abstract class AivcClient implements ResponseClient
{
	/**
	 * The constructor never sets serverUrl or callbackUrl. A subclass must assign them before any
	 * request is sent.
	 */
	protected String sessionToken;
	protected String userAgent;
	protected String callbackUrl;

	protected String deviceId;
	protected String language;
	protected int appVersion;
	protected String apiKey;
	protected String serverUrl;


	public AivcClient(String deviceId, String language, int appVersion, String apiKey)
	{
		this.deviceId = deviceId;
		this.language = language;
		this.appVersion = appVersion;
		this.apiKey = apiKey;
	}


	/**
	 * After the preferred language has been changed, this method has to be called to switch for new responses.
	 * @param iso3LanguageCode New main language code
	 */
	public final void setLanguage(String iso3LanguageCode)
	{
		// Only requests built after this call use the new code. correctSentence takes its language
		// as an argument instead.
		this.language = iso3LanguageCode;
	}


	/**
	 * Uploads the user profile to the server on a new thread.
	 */
	public final void uploadProfileAsync(UserProfile profile)
	{
		// Each call starts a new thread. Errors end inside the task, so the caller gets no result
		// or failure signal.
		new Thread(new ProfileUploadTask(this, profile)).start();
	}


	/**
	 * Fixes all spelling errors after keyboard input.
	 * @param incorrectSpelling The sentence which has to be corrected.
	 * @param iso3LanguageCode The current incorrectSpelling language.
	 * @return The corrected sentence, or the input sentence if the request failed.
	 */
	public final String correctSentence(String incorrectSpelling, String iso3LanguageCode)
	{
		// The parameter names are fixed strings, and each name carries the same field in every
		// request here. They must match exactly.
		BasicNameValuePair[] ps = new BasicNameValuePair[] {
			new BasicNameValuePair("b24332009ec3508a6ea3785490ab1dcd97e279b1", this.apiKey),
			new BasicNameValuePair("34eb4c4ef005207e8b8f916b9f1fffacccd6945e", "correct_sentence"),
			new BasicNameValuePair("84f46bc9715bcdf1ecb4cae70c25860209d56974", this.deviceId),
			new BasicNameValuePair("77ffaa08b1fcd43e89b24ccdabae0d7d09ba902c", Integer.toString(this.appVersion)),
			new BasicNameValuePair("93c97de5fdcebb43a6b68a21f461866aad058f2c", iso3LanguageCode),
			new BasicNameValuePair("140f86aae51ab9e1cda9b4254fe98a74eb54c1a1", incorrectSpelling) };

		try
		{
			MatchResult mr = this.parseResponse(ps);
			// Any failure, such as a null parse result or a missing %TEXT% variable, lands in the
			// catch. The unchanged input is then returned.
			incorrectSpelling = CommandXmlLoader.escapeXml(mr.fields.findByName("%TEXT%"));
		}
		catch (Throwable ex)
		{ }
		return incorrectSpelling;
	}

	/**
	 * Subclasses send the parameters to url and return the reply as a DOM Document.
	 */
	public abstract Document requestTo(BasicNameValuePair[] parameters, String url);

	public Document request(BasicNameValuePair[] parameters)
	{
		// Reads serverUrl at call time, so a later change affects later requests.
		return this.requestTo(parameters, this.serverUrl);
	}

	public abstract String requestTextTo(BasicNameValuePair[] list, String url);

	public final String requestText(BasicNameValuePair[] parameters)
	{
		return requestTextTo(parameters, this.serverUrl);
	}

	private MatchResult parseResponse(BasicNameValuePair[] parameters)
	{
		MatchResult mr = new MatchResult();

		try
		{
			Document doc = this.request(parameters);

			if (doc != null)
			{
				// When several elements share a tag, the loop keeps only the last value.
				NodeList inputList = doc.getElementsByTagName("input"); //$NON-NLS-1$
				for (int i = 0; i < inputList.getLength(); i++)
				{
					mr.input = inputList.item(i).getAttributes().getNamedItem("value").getNodeValue(); //$NON-NLS-1$
				}

				NodeList devidList = doc.getElementsByTagName("devid"); //$NON-NLS-1$
				if (devidList != null)
				{
					for (int i = 0; i < devidList.getLength(); i++)
					{
						// A devid element in any reply overwrites this client's deviceId. Every
						// later request then sends the new id.
						this.deviceId = devidList.item(i).getAttributes().getNamedItem("value").getNodeValue(); //$NON-NLS-1$
					}
				}

				NodeList templateList = doc.getElementsByTagName("target_state"); //$NON-NLS-1$
				for (int i = 0; i < templateList.getLength(); i++)
				{
					mr.template = templateList.item(i).getAttributes().getNamedItem("value").getNodeValue(); //$NON-NLS-1$
				}

				NodeList fieldList = doc.getElementsByTagName("var"); //$NON-NLS-1$
				for (int i = 0; i < fieldList.getLength(); i++)
				{
					Node item = fieldList.item(i);

					// fields stays null when the reply has no var elements, and callers reading it
					// must expect that.
					if (mr.fields == null)
					{
						mr.fields = new VariableList();
					}
					Variable field = new Variable();
					field.load(item);
					mr.fields.add(field);
				}

				return mr;
			}
		}
		catch (Exception ex)
		{
			// A request error and a null document both give null, so callers cannot tell them
			// apart.
			return null;
		}

		return null;
	}


	/**
	 * Checks the server for updates and returns an instance of Document with the new data if possible.
	 * Executes a http request, which has potentially a long runtime.
	 * @return The updates as Document or null.
	 */
	public final Document checkForUpdates()
	{
		BasicNameValuePair[] ps = new BasicNameValuePair[] {
			new BasicNameValuePair("b24332009ec3508a6ea3785490ab1dcd97e279b1", this.apiKey),
			new BasicNameValuePair("34eb4c4ef005207e8b8f916b9f1fffacccd6945e", "check_for_updates"),
			new BasicNameValuePair("84f46bc9715bcdf1ecb4cae70c25860209d56974", this.deviceId),
			new BasicNameValuePair("77ffaa08b1fcd43e89b24ccdabae0d7d09ba902c", Integer.toString(this.appVersion)) };

		Document result;
		try
		{
			// Throwable is caught so that any failure yields null instead of propagating.
			result = this.request(ps);
		}
		catch (Throwable ex)
		{
			result = null;
		}
		return result;
	}


	/**
	 * Fetched new App recommendations from the server.
	 * @param packageName The package name of the main app or parent app which is currently used.
	 * @param userInput The input sentence from the user which has been processed recently.
	 * @param criterion The chosen interpreter which has made the top score on the userInput.
	 * @param path The chosen path, what exactly should be queried.
	 */
	@SuppressWarnings("unused")
	public final Document recommendApps(String packageName, String userInput, String criterion, String path)
	{
		BasicNameValuePair[] ps = new BasicNameValuePair[] {
			new BasicNameValuePair("b24332009ec3508a6ea3785490ab1dcd97e279b1", this.apiKey),
			new BasicNameValuePair("34eb4c4ef005207e8b8f916b9f1fffacccd6945e", "recommend_apps"),
			new BasicNameValuePair("84f46bc9715bcdf1ecb4cae70c25860209d56974", this.deviceId),
			new BasicNameValuePair("77ffaa08b1fcd43e89b24ccdabae0d7d09ba902c", Integer.toString(this.appVersion)),
			new BasicNameValuePair("93c97de5fdcebb43a6b68a21f461866aad058f2c", this.language),
			new BasicNameValuePair("d0a3e7f81a9885e99049d1cae0336d269d5e47a9", packageName),
			new BasicNameValuePair("8ff4c23dc9a3f3856555bd8618668892c85ed9de", userInput),
			new BasicNameValuePair("4fd0d0649e02ab843726bdee46cbdb17201464b4", criterion),
			new BasicNameValuePair("5c960d66fec7a8f93888f0626ca7b4fed034931c", path) };

		Document result;
		try
		{
			result = this.request(ps);
		}
		catch (Throwable ex)
		{
			result = null;
		}
		return result;
	}


	/**
	 * Sends an input sentence to the server and returns the parsed match.
	 * @param input The input sentence.
	 * @return The match result or null.
	 */
	public final MatchResult matchInput(String input)
	{
		BasicNameValuePair[] ps = new BasicNameValuePair[] {
			new BasicNameValuePair("b24332009ec3508a6ea3785490ab1dcd97e279b1", this.apiKey),
			new BasicNameValuePair("84f46bc9715bcdf1ecb4cae70c25860209d56974", this.deviceId),
			new BasicNameValuePair("77ffaa08b1fcd43e89b24ccdabae0d7d09ba902c", Integer.toString(this.appVersion)),
			new BasicNameValuePair("93c97de5fdcebb43a6b68a21f461866aad058f2c", this.language),
			new BasicNameValuePair("140f86aae51ab9e1cda9b4254fe98a74eb54c1a1", input) };

		// Unlike the other requests, this one sends no action parameter. It returns null on any
		// failure.
		return this.parseResponse(ps);
	}


	@SuppressWarnings("deprecation")
	public final void reportInstalledApp(String parent, String child)
	{
		// Uses the commons-httpclient pair type and posts through HttpHelper, so requestTo in
		// subclasses is bypassed. No API key or app version is sent.
		NameValuePair[] ps = new NameValuePair[] {
			new NameValuePair("34eb4c4ef005207e8b8f916b9f1fffacccd6945e", "recommend_apps"),
			new NameValuePair("d0a3e7f81a9885e99049d1cae0336d269d5e47a9", "installed_app"),
			new NameValuePair("84f46bc9715bcdf1ecb4cae70c25860209d56974", this.deviceId),
			new NameValuePair("9478629fc093d229df09e560aeaa62c24eaf40e7", parent),
			new NameValuePair("5c960d66fec7a8f93888f0626ca7b4fed034931c", child),
			new NameValuePair("b79f8dc02062df88d63b937512a810ed45edbe6b", "1") };

		try
		{
			// Allows up to 10 seconds. The reply and any error are discarded.
			HttpHelper.postText(this.serverUrl, ps, "", "", 10000); // timeoutMs

		}
		catch (Throwable ex)
		{ }
	}


	/**
	 * Queries the server for nutrition facts.
	 * @param name The name which should be requested.
	 * @param portionSize The portion size to query for.
	 * @return A set of nutrition entries.
	 */
	public final Document getNutritionFacts(String name, String portionSize)
	{
		BasicNameValuePair[] ps = new BasicNameValuePair[]
		{
			new BasicNameValuePair("b24332009ec3508a6ea3785490ab1dcd97e279b1", this.apiKey),
			new BasicNameValuePair("34eb4c4ef005207e8b8f916b9f1fffacccd6945e", "nutrition_facts"),
			new BasicNameValuePair("84f46bc9715bcdf1ecb4cae70c25860209d56974", this.deviceId),
			new BasicNameValuePair("77ffaa08b1fcd43e89b24ccdabae0d7d09ba902c", Integer.toString(this.appVersion)),
			new BasicNameValuePair("93c97de5fdcebb43a6b68a21f461866aad058f2c", this.language),
			new BasicNameValuePair("d0a3e7f81a9885e99049d1cae0336d269d5e47a9", name),
			new BasicNameValuePair("8ff4c23dc9a3f3856555bd8618668892c85ed9de", portionSize)
		};

		try
		{
			return this.request(ps);
		}
		catch (Throwable ex)
		{
			return null;
		}
	}

	/**
	 * Requests a response text from the server.
	 * @param targetState The text sent for the search.
	 * @param templateName The template name for the search.
	 * @return The response string.
	 */
	public final String getResponseText(String targetState, String templateName)
	{
		BasicNameValuePair[] ps = new BasicNameValuePair[] {
			new BasicNameValuePair("b24332009ec3508a6ea3785490ab1dcd97e279b1", this.apiKey),
			new BasicNameValuePair("34eb4c4ef005207e8b8f916b9f1fffacccd6945e", "getresponse"),
			new BasicNameValuePair("84f46bc9715bcdf1ecb4cae70c25860209d56974", this.deviceId),
			new BasicNameValuePair("d0a3e7f81a9885e99049d1cae0336d269d5e47a9", templateName),
			new BasicNameValuePair("77ffaa08b1fcd43e89b24ccdabae0d7d09ba902c", Integer.toString(this.appVersion)),
			new BasicNameValuePair("93c97de5fdcebb43a6b68a21f461866aad058f2c", this.language),
			new BasicNameValuePair("140f86aae51ab9e1cda9b4254fe98a74eb54c1a1", targetState) };

		// Unlike correctSentence, this throws NullPointerException when parseResponse returns null
		// or the reply has no var elements. After escaping, "%%" collapses to "%".
		return CommandXmlLoader.escapeXml(parseResponse(ps).fields.findByName("%TEXT%")).replace("%%", "%");
	}
}
