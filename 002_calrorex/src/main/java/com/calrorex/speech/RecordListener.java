/*
 * Callbacks for recording progress, completion and error.
 */
package com.calrorex.speech;

public interface RecordListener {
	void onRecording(Recorder.RecordProgress progress);

	void onRecordComplete();

	void OnRecordError(RecordException e);
}
