/*
 * Callbacks for recognition begin, progress updates, end, final result and error.
 */
package com.calrorex.speech;

public interface RecognizeListener {
	void onRecognizeBegin();

	void onRecognizing(Recognizer.RecognizingProgress progress);

	void onRecognizeEnd();

	void onRecognizeComplete(Recognizer.RecognizeResult result);

	void OnRecognizeError(RecognizeException e);
}
