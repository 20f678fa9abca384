package yourapp24.aivc.api;

/**
 * A enumeration of all known message types.
 */
public enum MessageType
{
	UPDATE_AIVC_FILE,
	PROCESS_INPUT,
	SPEAK,
	SEND_GPS,
	SHOW_TOAST,
	SHOW_ALERT_OK_CANCEL,
	SHOW_ALERT_OK
}
