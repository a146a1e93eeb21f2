/*
 * Callbacks for a conversation's begin, progress, end, final understanding result and error.
 */
package com.calrorex.speech;

public interface ConverseListener {
	void onConverseBegin();

	void onConversing(Recognizer.RecognizingProgress progress);

	void onConverseEnd();

	void onConverseComplete(UnderstandResult result);

	void OnConverseError(ConverseException e);
}
