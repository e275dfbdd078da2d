/* Stand-in for the Apero ad wrapper library's generated R: the container ids that the app's own layouts declare (same names), so findViewById finds them. */
package com.ads.control;

public final class R {
    public static final class id {
        public static final int banner_container = vn.fenretec.textonphoto.addtext.R.id.banner_container;
        public static final int banner_container_merc = vn.fenretec.textonphoto.addtext.R.id.banner_container_merc;
        public static final int shimmer_container_banner = vn.fenretec.textonphoto.addtext.R.id.shimmer_container_banner;
        public static final int shimmer_container_banner_merc = vn.fenretec.textonphoto.addtext.R.id.shimmer_container_banner_merc;
    }
}
