/*
 * The calls the billing side makes on the UI: turn a wait spinner on or off, and show a message to
 * the user.
 */
package hu.alnonor.common.listpage.purchases.inapp;

public interface InappUI {

	void setWaitScreen(boolean set);

	void complain(String message);
}
