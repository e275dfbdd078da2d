/*
 * Holds the OneSignal app id that App passes to OneSignal.setAppId.
 */
package vn.fenretec.textonphoto.addtext

const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"
