package ssecurity.security.app;

/**
 * One row of the alert list: the new-message mark (1 shows it), the date text and the message.
 */
public class AlertJAV {

	private long id;
	private int newMark;
	private String date;
	private String message;

	public AlertJAV(int newMark, String date, String message) {
		this.newMark = newMark;
		this.date = date;
		this.message = message;
	}

	public long getId() {
		return id;
	}

	public int getNewMark() {
		return newMark;
	}

	public String getDate() {
		return date;
	}

	public String getMessage() {
		return message;
	}
}
