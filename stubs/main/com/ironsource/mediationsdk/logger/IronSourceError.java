/* Stand-in for the ironSource SDK: error (type only). */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
