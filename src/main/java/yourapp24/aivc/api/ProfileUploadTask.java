/*
 * Sends one user profile to the client's callback URL as a single form request, built to run on
 * its own thread. The task reads the client's API key, device id, app version, language and
 * callback URL when run executes, not when it is created, so changes made in between are picked
 * up. Any failure inside the request is swallowed, so the caller gets neither a result nor an
 * error.
 */
package yourapp24.aivc.api;

import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;

final class ProfileUploadTask implements Runnable
{
	/**
	 * Held for the task's lifetime; its getters are called only once run starts.
	 */
	private final UserProfile profile;
	final AivcClient client;

	ProfileUploadTask(AivcClient client, UserProfile pr)
	{
		this.client = client;
		this.profile = pr;
	}

	@Override
	public final void run()
	{
		// The birthday is sent as epoch milliseconds; with no birthday the value stays 0, so the
		// server receives "0".
		long ts = 0;
		Calendar dt = this.profile.getBirthday();
		if (dt != null)
		{
			ts = dt.getTimeInMillis();
		}

		// Each profile getter is called once, here, and its value goes into the parameter array as
		// it is.
		BasicNameValuePair[] ps = new BasicNameValuePair[] {
				new BasicNameValuePair("b2645c8d735aeaa305da7d80d517a2ca53a6c918", this.client.apiKey),
				new BasicNameValuePair("34eb4c4ef005207e8b8f916b9f1fffacccd6945e", "d988eb412fdab9bff140831a6ed2d75695d5528c"),
				new BasicNameValuePair("84f46bc9715bcdf1ecb4cae70c25860209d56974", this.client.deviceId),
				new BasicNameValuePair("77ffaa08b1fcd43e89b24ccdabae0d7d09ba902c", Integer.toString(this.client.appVersion)),
				new BasicNameValuePair("93c97de5fdcebb43a6b68a21f461866aad058f2c", this.client.language),
				new BasicNameValuePair("ca2e66ad7f69dfbf9f1fb1f588177d8fa25b71bf", this.profile.getCity()),
				new BasicNameValuePair("094961084751ad7f128af149395471bddbe322a1", this.profile.getPostalCode()),
				new BasicNameValuePair("e579150a91a7fe0cafc116d3c411a557fd137708", this.profile.getEmail()),
				new BasicNameValuePair("9b831e6db1df18849e299185189dedcc8416735d", this.profile.getPhone()),
				new BasicNameValuePair("d98f2c581b10506c6b7376434c945c4f7e87d11e", Long.toString(ts)),
				new BasicNameValuePair("b02b5038c335950b985f9feef296eee65848b394", this.profile.getGender().toString()),
				new BasicNameValuePair("d3a9fb075d49be97f6eaec99399d8cfdd38c7361", this.profile.getCompany()),
				new BasicNameValuePair("71e79f1451575e72fa3785c26e623e96b7fe73df", this.profile.getState()),
				new BasicNameValuePair("9da8f1fa7d3a9fd015ae3c831a765e25ae03e4d7", this.profile.getJobTitle()),
				new BasicNameValuePair("36ab8326909953cd2ff2f63e260a503e1cb59abd", this.profile.getNickname()),
				new BasicNameValuePair("8139d11cf1bb41f143cc01db5931413f33fb3b38", this.profile.getAddress()),
				new BasicNameValuePair("fc80750091a3b3f649aff2ccc1bb2baba6c7269b", this.profile.getCountry()),
				new BasicNameValuePair("e71fd6f47a7ed9852de2e83c0ec78fd7156dfe56", this.profile.getHouseNumber()),
				new BasicNameValuePair("a88b7dcd1a9e3e17770bbaa6d7515b31a2d7e85d", this.profile.getWebsite()),
				new BasicNameValuePair("c319168436921b9413ee218cbfc4cb7ae23a07d0", this.profile.getFax()),
				new BasicNameValuePair("e5386aaf33f77674184d7c6a1898e349cb362b34", this.profile.getMobile()),
				new BasicNameValuePair("b75138315e46c68f99537599380ef25ebe52fef1", this.profile.getOccupation()),
				new BasicNameValuePair("4fd0d0649e02ab843726bdee46cbdb17201464b4", this.profile.getHobbies()) };

		try
		{
			// Posts to callbackUrl rather than serverUrl, through the text variant; the response
			// text is discarded.
			this.client.requestTextTo(ps, this.client.callbackUrl);
		}
		catch (Throwable ex)
		{
			// ignored by purpose
		}
	}
}
