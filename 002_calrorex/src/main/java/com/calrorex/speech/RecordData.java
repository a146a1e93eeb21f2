/*
 * Holds a byte buffer and a length for one chunk of recorded data, and only the nested Builder
 * sets them.
 */
package com.calrorex.speech;

public class RecordData {

	private byte[] buff;
	private int length;

	private RecordData() {
	}

	@Override
	public String toString() {
		// buff.toString() prints the array's type and identity hash, not its bytes.
		return "RecordData{" +
				"buff='" + buff.toString() + '\'' +
				", length=" + length +
				'}';
	}

	public byte[] getBuff() {
		return buff;
	}

	public int getLength() {
		return length;
	}

	public static class Builder {
		private byte[] buff;
		private int length;

		public Builder setBuff(byte[] buff) {
			this.buff = buff;
			return this;
		}

		public Builder setLength(int length) {
			this.length = length;
			return this;
		}

		public RecordData build() {
			RecordData recordData = new RecordData();
			recordData.buff = this.buff;
			recordData.length = this.length;
			return recordData;
		}
	}
}
