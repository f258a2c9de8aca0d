/*
 * The type every NativeAd reports; getLabel returns its fixed text.
 */
package com.fentalix.sdk;

public enum AdType {
	Natived("native");

	private final String label;

	AdType(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
