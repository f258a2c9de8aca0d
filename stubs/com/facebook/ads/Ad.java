/* Stand-in for the Facebook Audience Network SDK, serving the adstub.AdInventory ads; not its code. */
package com.facebook.ads;

/**
 * This stub declares no methods, while the Audience Network SDK's Ad interface declares methods
 * such as destroy().
 */
public interface Ad {
}
