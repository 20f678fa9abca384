/*
 * Plain holder that SmsReader.query fills, each field holding the raw string of one inbox column,
 * in the order of COLUMNS.
 */
package yourapp24.android.system;

/**
 * One row of the SMS inbox, as the provider gives its columns.
 */
public final class SmsInboxEntry {
	public String address;
	public String body;
	public String date;
	public String protocol;
	public String read;
	public String status;
}
