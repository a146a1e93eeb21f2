/*
 * Holds a recognition option and an understanding option, which only the nested Builder sets;
 * either stays null if its setter was never called.
 */
package com.calrorex.speech;

public class ConverseOption {

	/**
	 * DEFAULT is a RecognizeOption built with every builder default, and build() below does not
	 * fall back to it, so an unset recognize option stays null.
	 */
	public static final RecognizeOption DEFAULT = new RecognizeOption.Builder().build();

	private UnderstandOption mUnderstandOption;
	private RecognizeOption mRecognizeOption;

	public RecognizeOption getRecognizeOption() {
		return mRecognizeOption;
	}

	public UnderstandOption getUnderstandOption() {
		return mUnderstandOption;
	}

	public static class Builder {

		private UnderstandOption understandOption;
		private RecognizeOption recognizeOption;

		public Builder setUnderstandOption(UnderstandOption understandOption) {
			this.understandOption = understandOption;
			return this;
		}

		public Builder setRecognizeOption(RecognizeOption recognizeOption) {
			this.recognizeOption = recognizeOption;
			return this;
		}

		public ConverseOption build() {
			ConverseOption converseOption = new ConverseOption();
			converseOption.mRecognizeOption = recognizeOption;
			converseOption.mUnderstandOption = understandOption;
			return converseOption;
		}
	}
}
