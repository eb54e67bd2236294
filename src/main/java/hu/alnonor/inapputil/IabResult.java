/*
 * Wraps a billing response code and a message; success means the code equals IabHelper's OK
 * constant, and toString adds the described code.
 */
package hu.alnonor.inapputil;

/**
 * Holds the outcome of a billing operation.
 */
public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return mMessage + " (response: " + IabHelper.describe(mResponse) + ")";
	}
}
