/*
 * A self-ad failure as a numeric code plus text. The three shared constants are the only errors
 * the loaders in this code hand to onAdError.
 */
package com.sellevio.utils.adboost;

public class AdError {

	public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");
	public static final AdError NO_FILL = new AdError(1001, "No Fill");
	public static final AdError INTERNAL_ERROR = new AdError(2001, "Internal Error");

	private final int code;
	private final String message;

	public AdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Gives the text only; toString adds the code, for example NO_FILL prints "1001: No Fill".
	 */
	public String getErrorMessage() {
		return message;
	}

	@Override
	public String toString() {
		return code + ": " + message;
	}
}
