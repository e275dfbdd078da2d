package ja.burhanrashid52.photoeditor;

public final class R {

    private R() { }

    public static final class attr {
        private attr() { }

        public static final int photo_src = 0x7f0403dd;
    }

    public static final class drawable {
        private drawable() { }

        public static final int coordinate = 0x7f08015a;

        public static final int dialog_background = 0x7f080167;

        public static final int flip = 0x7f080171;

        public static final int ic_baseline_edit_24 = 0x7f08019f;

        public static final int ic_baseline_refresh_24 = 0x7f0801b4;

        public static final int ic_remove = 0x7f0801d7;

        public static final int png = 0x7f08023b;

        public static final int remove = 0x7f08024a;

        public static final int remove_water_mask = 0x7f08024c;

        public static final int rounded = 0x7f080251;

        public static final int rounded_border_tv = 0x7f080253;

        public static final int scale_rotate = 0x7f080257;

        public static final int watermark = 0x7f08033a;
    }

    public static final class id {
        private id() { }

        public static final int cancel = 0x7f0a0107;

        public static final int confirm = 0x7f0a0138;

        public static final int content = 0x7f0a013e;

        public static final int frmBorder = 0x7f0a01c4;

        public static final int imgFlipBorder = 0x7f0a020e;

        public static final int imgPhotoEditorClose = 0x7f0a020f;

        public static final int imgPhotoEditorImage = 0x7f0a0210;

        public static final int imgResetRotateTextString = 0x7f0a0211;

        public static final int imgScaleView = 0x7f0a0212;

        public static final int tvPhotoEditorText = 0x7f0a0415;

        public static final int water_mask = 0x7f0a043a;
    }

    public static final class layout {
        private layout() { }

        public static final int confirm_remove_view_dialog = 0x7f0d004e;

        public static final int view_photo_editor_emoji = 0x7f0d010f;

        public static final int view_photo_editor_image = 0x7f0d0110;

        public static final int view_photo_editor_text = 0x7f0d0111;

        public static final int water_mask_view = 0x7f0d0113;
    }

    public static final class string {
        private string() { }

        public static final int app_name = 0x7f140065;

        public static final int cancel = 0x7f1400a6;

        public static final int confirm = 0x7f1400de;

        public static final int delete_confirm_1 = 0x7f1400ec;

        public static final int delete_confirm_2 = 0x7f1400ed;

        public static final int delete_confirm_3 = 0x7f1400ee;

        public static final int delete_confirm_4 = 0x7f1400ef;
    }

    public static final class styleable {
        private styleable() { }

        public static final int[] PhotoEditorView = { 0x7f0403dd };

        public static final int PhotoEditorView_photo_src = 0;
    }

    public static final class xml {
        private xml() { }

        public static final int provider_paths = 0x7f170008;
    }
}
