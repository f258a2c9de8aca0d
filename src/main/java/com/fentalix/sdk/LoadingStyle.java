/*
 * Lists four loading-animation styles.
 */
package com.fentalix.sdk;

enum LoadingStyle {

	FOLDING_CIRCLES,

	GOOGLE_MUSIC_DICES,

	NEXUS_ROTATION_CROSS,
	
	CHROME_FLOATING_CIRCLES;
}
