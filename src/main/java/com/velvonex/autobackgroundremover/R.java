package com.velvonex.autobackgroundremover;

public final class R {

    private R() { }

    public static final class color {
        private color() { }

        public static final int black = 0x7f060043;

        public static final int purple_200 = 0x7f060305;

        public static final int purple_500 = 0x7f060306;

        public static final int purple_700 = 0x7f060307;

        public static final int teal_200 = 0x7f060319;

        public static final int teal_700 = 0x7f06031a;

        public static final int white = 0x7f060356;
    }

    public static final class drawable {
        private drawable() { }

        public static final int ic_launcher_background = 0x7f0801cb;

        public static final int ic_launcher_foreground = 0x7f0801cc;
    }

    public static final class mipmap {
        private mipmap() { }

        public static final int ic_launcher = 0x7f100001;

        public static final int ic_launcher_round = 0x7f100002;
    }

    public static final class string {
        private string() { }

        public static final int app_name = 0x7f140065;
    }

    public static final class style {
        private style() { }

        public static final int Theme_BackgroundRemoverLibrary = 0x7f150280;
    }
}
