/* Stand-in for Google Mobile Ads: a paid-event value (never reported). */
package com.google.android.gms.ads;

public class AdValue {
}
