/*
 * A plain holder of public mutable fields with no logic of its own.
 */
package com.fentalix.sdk;

/**
 * One row of the "mt" table.
 */
public class MtRecord {
	public String packageName;
	public String rvValue;
	public String clickTemp;
	public int mtType;
	public String rvCacheTime;
	public int versionCode;
	public String versionName;
	public String transactionId;
}
