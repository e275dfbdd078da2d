/*
 * Static bodies for two p_2 methods, each taking the instance as an explicit argument: i always
 * answers true and h always returns null.
 */
package com.applovin.exoplayer2.h;

import com.android.tools.r8.annotations.SynthesizedClassV2;
import com.applovin.exoplayer2.ba;

@SynthesizedClassV2(kind = 7, versionHash = "15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class p$_CC {
    public static boolean $default$i(p_2 _this) {
        return true;
    }

    public static ba $default$h(p_2 _this) {
        return null;
    }
}
