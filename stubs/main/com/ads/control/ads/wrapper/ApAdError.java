/* Stand-in for the Apero ad wrapper library's error type: carries nothing. */
package com.ads.control.ads.wrapper;

public class ApAdError {
}
