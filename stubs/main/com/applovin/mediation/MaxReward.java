/* Stand-in for the AppLovin MAX SDK: a reward (none is ever given). */
package com.applovin.mediation;

public interface MaxReward {
}
