/*
 * Device types, each carrying the int returned by getValue.
 */
package com.syvarex.bagu.information;

public class Constants {
	public enum DeviceType {
		Android(1);

		private final int value;

		DeviceType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
