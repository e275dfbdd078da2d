/*
 * Supplies an l_2 whose createExtractors hands back the array built by a static method on a_2,
 * while the uri-and-headers variant goes to the shared helper in l$_CC.
 */
package com.applovin.exoplayer2.extractor;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l$_CC;
import com.applovin.exoplayer2.e.l_2;

import java.util.Map;

public final class a$$ExternalSyntheticLambda0 implements l_2 {
    @Override // com.applovin.exoplayer2.e.l_2
    public h_2[] a(Uri uri, Map headers) {
        // Passes this instance so the helper works on this object.
        return l$_CC.$default$a(this, uri, headers);
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final h_2[] createExtractors() {
        h_2[] extractors;
        extractors = a_2.$r8$lambda$AGih_vfs0qjOLf59g4w_0CH7kaw();
        return extractors;
    }
}
