package vn.fenretec.textonphoto.addtext;

public final class R {

    public static final class anim {
        public static final int collapse = 2130771992;
        public static final int expand = 2130771997;
        public static final int slide_down = 2130772018;
        public static final int slide_left = 2130772019;
        public static final int slide_right = 2130772020;
        public static final int slide_up = 2130772021;

        private anim() {
        }
    }

    public static final class array {
        public static final int birthday_quotes = 2130903042;
        public static final int colors = 2130903043;
        public static final int com_google_android_gms_fonts_certs = 2130903044;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903045;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903046;
        public static final int friendship_quotes = 2130903047;
        public static final int good_morning_quotes = 2130903048;
        public static final int good_night_quotes = 2130903049;
        public static final int love_quotes = 2130903051;
        public static final int motivation_quotes = 2130903052;
        public static final int photo_editor_emoji = 2130903053;
        public static final int preloaded_fonts = 2130903054;
        public static final int thanks_quotes = 2130903055;

        private array() {
        }
    }

    public static final class color {
        public static final int black = 2131099715;
        public static final int black_2 = 2131099716;
        public static final int blight_sky = 2131099719;
        public static final int blue = 2131099720;
        public static final int bold_blue = 2131099721;
        public static final int bottom_nav_icon_selector = 2131099722;
        public static final int color_background_1 = 2131099752;
        public static final int color_primary_1 = 2131099753;
        public static final int color_primary_2 = 2131099754;
        public static final int color_primary_3 = 2131099755;
        public static final int dark_blue = 2131099785;
        public static final int dark_gray = 2131099786;
        public static final int dark_pink = 2131099787;
        public static final int dark_purple = 2131099788;
        public static final int dark_red = 2131099789;
        public static final int darkness_blue = 2131099790;
        public static final int gray = 2131099850;
        public static final int green_999 = 2131099851;
        public static final int green_sky = 2131099852;
        public static final int grey = 2131099853;
        public static final int grey_AF = 2131099854;
        public static final int grey_D9 = 2131099855;
        public static final int grey_E9 = 2131099856;
        public static final int light_black = 2131099876;
        public static final int light_blue = 2131099877;
        public static final int light_gray = 2131099878;
        public static final int light_orange = 2131099879;
        public static final int light_pink = 2131099880;
        public static final int light_purple = 2131099881;
        public static final int light_red_pink = 2131099882;
        public static final int light_sky = 2131099883;
        public static final int lighter_orange = 2131099884;
        public static final int lightest_pink = 2131099885;
        public static final int milk = 2131100351;
        public static final int orange = 2131100410;
        public static final int pink = 2131100411;
        public static final int pink_face = 2131100412;
        public static final int purple_200 = 2131100421;
        public static final int purple_500 = 2131100422;
        public static final int purple_700 = 2131100423;
        public static final int purple_pink = 2131100424;
        public static final int red = 2131100425;
        public static final int red_orange = 2131100426;
        public static final int sky = 2131100433;
        public static final int teal_200 = 2131100441;
        public static final int teal_700 = 2131100442;
        public static final int white = 2131100502;
        public static final int white_gray = 2131100504;
        public static final int yellow = 2131100505;

        private color() {
        }
    }

    public static final class dimen {
        public static final int banner_height = 2131165265;
        public static final int fab_margin = 2131166055;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int add = 2131230854;
        public static final int adjust = 2131230855;
        public static final int album = 2131230905;
        public static final int back = 2131230995;
        public static final int baseline_add_24 = 2131230996;
        public static final int blank_radio_uncheck = 2131231004;
        public static final int blur_light_blue = 2131231005;
        public static final int blur_orange = 2131231006;
        public static final int blur_pink = 2131231007;
        public static final int bold = 2131231008;
        public static final int border = 2131231009;
        public static final int color_picker = 2131231022;
        public static final int complete = 2131231065;
        public static final int crop = 2131231067;
        public static final int crown = 2131231068;
        public static final int custom_check_box = 2131231069;
        public static final int custom_checkbox_filter = 2131231070;
        public static final int delete = 2131231071;
        public static final int delete2 = 2131231072;
        public static final int delete_icon = 2131231073;
        public static final int dialog_background = 2131231079;
        public static final int double_a = 2131231081;
        public static final int download = 2131231082;
        public static final int drive = 2131231083;
        public static final int edit = 2131231084;
        public static final int edit_image_option_background = 2131231085;
        public static final int erase = 2131231086;
        public static final int exposure = 2131231087;
        public static final int facebook = 2131231088;
        public static final int full_radius_border = 2131231090;
        public static final int gallery_download = 2131231095;
        public static final int gmail = 2131231096;
        public static final int hot = 2131231101;
        public static final int ic_baseline_arrow_back_ios_new_24 = 2131231125;
        public static final int ic_baseline_border_all_24 = 2131231126;
        public static final int ic_baseline_cancel_24 = 2131231127;
        public static final int ic_baseline_center_focus_weak_24 = 2131231128;
        public static final int ic_baseline_check_circle_24 = 2131231129;
        public static final int ic_baseline_circle_24 = 2131231130;
        public static final int ic_baseline_color_lens_24 = 2131231131;
        public static final int ic_baseline_content_copy_24 = 2131231132;
        public static final int ic_baseline_contrast_24 = 2131231133;
        public static final int ic_baseline_delete_outline_24 = 2131231134;
        public static final int ic_baseline_edit_24 = 2131231135;
        public static final int ic_baseline_error_24 = 2131231136;
        public static final int ic_baseline_filter_none_24 = 2131231137;
        public static final int ic_baseline_format_align_center_24 = 2131231138;
        public static final int ic_baseline_format_align_left_24 = 2131231139;
        public static final int ic_baseline_format_align_right_24 = 2131231140;
        public static final int ic_baseline_format_bold_24 = 2131231141;
        public static final int ic_baseline_format_clear_24 = 2131231142;
        public static final int ic_baseline_format_italic_24 = 2131231143;
        public static final int ic_baseline_format_line_spacing_24 = 2131231144;
        public static final int ic_baseline_format_size_24 = 2131231145;
        public static final int ic_baseline_format_underlined_24 = 2131231146;
        public static final int ic_baseline_home_24 = 2131231147;
        public static final int ic_baseline_join_left_24 = 2131231148;
        public static final int ic_baseline_keyboard_arrow_down_24 = 2131231149;
        public static final int ic_baseline_keyboard_arrow_up_24 = 2131231150;
        public static final int ic_baseline_light_mode_24 = 2131231151;
        public static final int ic_baseline_more_vert_24 = 2131231152;
        public static final int ic_baseline_photo_filter_24 = 2131231153;
        public static final int ic_baseline_radio_button_checked_24 = 2131231154;
        public static final int ic_baseline_radio_button_unchecked_24 = 2131231155;
        public static final int ic_baseline_rotate_90_degrees_cw_24 = 2131231157;
        public static final int ic_baseline_save_24 = 2131231158;
        public static final int ic_baseline_shape_line_24 = 2131231159;
        public static final int ic_baseline_share_24 = 2131231160;
        public static final int ic_baseline_text_format_24 = 2131231161;
        public static final int ic_baseline_timeline_24 = 2131231162;
        public static final int ic_baseline_vignette_24 = 2131231163;
        public static final int ic_baseline_water_drop_24 = 2131231164;
        public static final int ic_edit = 2131231174;
        public static final int ic_launcher_background = 2131231179;
        public static final int ic_launcher_foreground = 2131231180;
        public static final int ic_share = 2131231195;
        public static final int ic_stat_onesignal_default = 2131231196;
        public static final int image = 2131231198;
        public static final int instagram = 2131231199;
        public static final int logo = 2131231200;
        public static final int logo_2 = 2131231201;
        public static final int messager = 2131231223;
        public static final int new_text = 2131231271;
        public static final int noimages = 2131231272;
        public static final int picture = 2131231289;
        public static final int png1 = 2131231292;
        public static final int policy = 2131231293;
        public static final int radio_selector = 2131231294;
        public static final int radius_border_1 = 2131231295;
        public static final int radius_border_2 = 2131231296;
        public static final int radius_border_3 = 2131231297;
        public static final int radius_border_4 = 2131231298;
        public static final int radius_border_5 = 2131231299;
        public static final int radius_border_6 = 2131231300;
        public static final int radius_edittext = 2131231301;
        public static final int radius_gradient = 2131231302;
        public static final int radius_shape_8 = 2131231303;
        public static final int redo = 2131231305;
        public static final int remove_background = 2131231307;
        public static final int reset = 2131231309;
        public static final int restore = 2131231310;
        public static final int round = 2131231311;
        public static final int round_selected_background = 2131231312;
        public static final int rounded = 2131231313;
        public static final int rounded_border = 2131231314;
        public static final int rounded_corner = 2131231316;
        public static final int saturation = 2131231317;
        public static final int scale = 2131231318;
        public static final int selected_background = 2131231322;
        public static final int setting = 2131231326;
        public static final int smile = 2131231330;
        public static final int star = 2131231331;
        public static final int star_1 = 2131231332;
        public static final int sticker = 2131231333;
        public static final int sticker_smile_circle_2 = 2131231334;
        public static final int tab = 2131231335;
        public static final int tab2 = 2131231336;
        public static final int tab_selected = 2131231337;
        public static final int tab_selected_2 = 2131231338;
        public static final int tab_unselected = 2131231339;
        public static final int text = 2131231341;
        public static final int thanksupport = 2131231342;
        public static final int thermometer = 2131231343;
        public static final int tick = 2131231344;
        public static final int transparent = 2131231348;
        public static final int trending_color_bg = 2131231349;
        public static final int trending_creative_art = 2131231350;
        public static final int trending_funny_sticker = 2131231351;
        public static final int trending_multiple_frames = 2131231352;
        public static final int trending_remove_bg = 2131231353;
        public static final int undo = 2131231545;
        public static final int whatsapp = 2131231547;

        private drawable() {
        }
    }

    public static final class font {
        public static final int abeezee = 2131296256;
        public static final int aladin = 2131296257;
        public static final int allura = 2131296258;
        public static final int almendra_display = 2131296259;
        public static final int asset = 2131296260;
        public static final int astloch_bold = 2131296261;
        public static final int b612 = 2131296262;
        public static final int bad_script = 2131296263;
        public static final int bangers = 2131296264;
        public static final int bungee_shade = 2131296265;
        public static final int butterfly_kids = 2131296266;
        public static final int caesar_dressing = 2131296267;
        public static final int codystar = 2131296268;
        public static final int condiment = 2131296269;
        public static final int hachi_maru_pop = 2131296270;
        public static final int inter = 2131296271;
        public static final int joti_one = 2131296272;
        public static final int lateef = 2131296273;
        public static final int lobster = 2131296274;
        public static final int miss_fajardose = 2131296275;
        public static final int museomoderno = 2131296276;
        public static final int overpass = 2131296277;
        public static final int piazzolla = 2131296278;
        public static final int playfair_display = 2131296279;
        public static final int roboto_bold = 2131296280;
        public static final int sail = 2131296282;
        public static final int sen_bold = 2131296283;
        public static final int sevillana = 2131296284;
        public static final int swanky_and_moo_moo = 2131296285;
        public static final int telex = 2131296286;
        public static final int viga = 2131296287;
        public static final int yesteryear = 2131296288;
        public static final int zilla_slab_highlight = 2131296289;

        private font() {
        }
    }

    public static final class id {
        public static final int FirstFragment = 2131361804;
        public static final int SecondFragment = 2131361820;
        public static final int accept = 2131361827;
        public static final int action_FirstFragment_to_SecondFragment = 2131361865;
        public static final int action_SecondFragment_to_FirstFragment = 2131361866;
        public static final int action_settings = 2131361883;
        public static final int add_text = 2131361906;
        public static final int adjust = 2131361907;
        public static final int adjust_color_container = 2131361908;
        public static final int adjust_color_ratio = 2131361909;
        public static final int adjust_tool_layout = 2131361911;
        public static final int album_name = 2131361955;
        public static final int align_center = 2131361957;
        public static final int align_container = 2131361958;
        public static final int align_left = 2131361959;
        public static final int align_right = 2131361960;
        public static final int alpha_container = 2131361964;
        public static final int alpha_ratio = 2131361965;
        public static final int alpha_size = 2131361966;
        public static final int alpha_size_label = 2131361967;
        public static final int alpha_size_title = 2131361968;
        public static final int app_bar = 2131361976;
        public static final int back = 2131362005;
        public static final int back_ground = 2131362007;
        public static final int background = 2131362008;
        public static final int banner = 2131362009;
        public static final int banner_container = 2131362010;
        public static final int banner_container_merc = 2131362011;
        public static final int bold = 2131362023;
        public static final int border = 2131362024;
        public static final int border_container = 2131362025;
        public static final int border_icon = 2131362026;
        public static final int border_text = 2131362027;
        public static final int bottom_control = 2131362029;
        public static final int brightness_container = 2131362036;
        public static final int brightness_ratio = 2131362037;
        public static final int brush_size = 2131362043;
        public static final int brush_size_label = 2131362044;
        public static final int brush_size_title = 2131362045;
        public static final int button = 2131362049;
        public static final int cancel = 2131362055;
        public static final int cancel_adjust_tool = 2131362057;
        public static final int cancel_decorate_tool = 2131362059;
        public static final int cancel_feedback = 2131362060;
        public static final int cancel_filter_tool = 2131362061;
        public static final int cancel_text_tool = 2131362062;
        public static final int card = 2131362063;
        public static final int check = 2131362073;
        public static final int clear = 2131362078;
        public static final int color = 2131362088;
        public static final int color_item = 2131362092;
        public static final int confirm = 2131362104;
        public static final int container = 2131362108;
        public static final int content = 2131362110;
        public static final int contrast_container = 2131362115;
        public static final int contrast_ratio = 2131362116;
        public static final int copy = 2131362119;
        public static final int crop = 2131362123;
        public static final int crop11 = 2131362124;
        public static final int crop23 = 2131362125;
        public static final int crop34 = 2131362126;
        public static final int crop916 = 2131362127;
        public static final int crop_free = 2131362129;
        public static final int crop_group = 2131362130;
        public static final int crop_image_view = 2131362132;
        public static final int crop_origin = 2131362133;
        public static final int date = 2131362139;
        public static final int decorate = 2131362144;
        public static final int decorate_layout = 2131362145;
        public static final int definition_container = 2131362147;
        public static final int definition_ratio = 2131362148;
        public static final int delete = 2131362149;
        public static final int deny = 2131362151;
        public static final int done = 2131362169;
        public static final int download_process = 2131362170;
        public static final int edit = 2131362184;
        public static final int edit_background = 2131362185;
        public static final int editor = 2131362187;
        public static final int editor_container = 2131362188;
        public static final int emoji = 2131362192;
        public static final int emoji_container = 2131362193;
        public static final int emoji_icon = 2131362194;
        public static final int emoji_text = 2131362195;
        public static final int empty = 2131362196;
        public static final int empty_title = 2131362197;
        public static final int exp_input = 2131362212;
        public static final int exposure_container = 2131362215;
        public static final int exposure_ratio = 2131362216;
        public static final int feed_back_title = 2131362218;
        public static final int feedback = 2131362219;
        public static final int filter = 2131362224;
        public static final int filter_layout = 2131362225;
        public static final int fl_adplaceholder = 2131362235;
        public static final int fl_gambi_ads = 2131362236;
        public static final int font_name = 2131362240;
        public static final int group_name = 2131362260;
        public static final int home = 2131362267;
        public static final int icon = 2131362307;
        public static final int imgFilterView = 2131362317;
        public static final int imgPhotoEditorImage = 2131362320;
        public static final int include = 2131362324;
        public static final int include2 = 2131362325;
        public static final int include_banner_background = 2131362326;
        public static final int include_main = 2131362327;
        public static final int italic = 2131362348;
        public static final int layout = 2131362356;
        public static final int length_input = 2131362362;
        public static final int library = 2131362363;
        public static final int line = 2131362365;
        public static final int line_container = 2131362368;
        public static final int line_icon = 2131362369;
        public static final int line_spacing_container = 2131362370;
        public static final int line_spacing_ratio = 2131362371;
        public static final int line_text = 2131362372;
        public static final int lottie = 2131362383;
        public static final int mTextField = 2131362386;
        public static final int main_tool_container = 2131362388;
        public static final int menu_crop = 2131362415;
        public static final int menu_rotate = 2131362416;
        public static final int menu_scale = 2131362417;
        public static final int more = 2131362430;
        public static final int name = 2131362463;
        public static final int native_ad_layout = 2131362468;
        public static final int nav_graph = 2131362479;
        public static final int new_project = 2131362491;
        public static final int new_text = 2131362492;
        public static final int next = 2131362493;
        public static final int normal = 2131362497;
        public static final int photo = 2131362535;
        public static final int photoEditor = 2131362536;
        public static final int photo_path = 2131362537;
        public static final int privacy_policy = 2131362544;
        public static final int pro = 2131362547;
        public static final int project = 2131362553;
        public static final int project_layout = 2131362554;
        public static final int project_name = 2131362555;
        public static final int project_photo = 2131362556;
        public static final int provide_unsplash = 2131362557;
        public static final int quote = 2131362558;
        public static final int rate = 2131362561;
        public static final int redo = 2131362567;
        public static final int remove = 2131362570;
        public static final int remove_ads_option_1 = 2131362571;
        public static final int rename = 2131362572;
        public static final int reset = 2131362575;
        public static final int reset_adjust_color = 2131362576;
        public static final int reset_alpha = 2131362577;
        public static final int reset_brightness = 2131362578;
        public static final int reset_contrast = 2131362579;
        public static final int reset_definition = 2131362580;
        public static final int reset_exposure = 2131362581;
        public static final int reset_line_spacing = 2131362582;
        public static final int reset_saturation = 2131362583;
        public static final int reset_size = 2131362584;
        public static final int reset_temperature = 2131362585;
        public static final int reset_vignette = 2131362586;
        public static final int result = 2131362588;
        public static final int root = 2131362600;
        public static final int rotate = 2131362601;
        public static final int rv_adjust_tool = 2131362605;
        public static final int rv_background = 2131362606;
        public static final int rv_background_2 = 2131362607;
        public static final int rv_border = 2131362608;
        public static final int rv_decorate = 2131362609;
        public static final int rv_decorate_tool = 2131362610;
        public static final int rv_emoji = 2131362611;
        public static final int rv_filter_tool = 2131362612;
        public static final int rv_font = 2131362613;
        public static final int rv_line = 2131362614;
        public static final int rv_line_color = 2131362615;
        public static final int rv_photo = 2131362616;
        public static final int rv_project = 2131362617;
        public static final int rv_quote = 2131362618;
        public static final int rv_saved_photo = 2131362619;
        public static final int rv_shadow_color = 2131362620;
        public static final int rv_share = 2131362621;
        public static final int rv_sticker = 2131362622;
        public static final int rv_text_color = 2131362623;
        public static final int rv_text_tool = 2131362624;
        public static final int saturation_container = 2131362625;
        public static final int saturation_ratio = 2131362626;
        public static final int save = 2131362627;
        public static final int save_project = 2131362630;
        public static final int saved = 2131362631;
        public static final int see_all = 2131362665;
        public static final int seek_bar_adjust_color = 2131362666;
        public static final int seek_bar_alpha = 2131362667;
        public static final int seek_bar_brightness = 2131362668;
        public static final int seek_bar_contrast = 2131362669;
        public static final int seek_bar_definition = 2131362670;
        public static final int seek_bar_exposure = 2131362671;
        public static final int seek_bar_line_spacing = 2131362672;
        public static final int seek_bar_saturation = 2131362673;
        public static final int seek_bar_size = 2131362674;
        public static final int seek_bar_temperature = 2131362675;
        public static final int seek_bar_vignette = 2131362676;
        public static final int select = 2131362677;
        public static final int selected = 2131362679;
        public static final int send_feedback = 2131362681;
        public static final int set_as_wrapper = 2131362682;
        public static final int setting = 2131362683;
        public static final int share = 2131362684;
        public static final int share_with = 2131362685;
        public static final int shimmer = 2131362688;
        public static final int shimmerLayout = 2131362689;
        public static final int shimmer_container_banner = 2131362690;
        public static final int shimmer_container_banner_merc = 2131362691;
        public static final int shimmer_container_small = 2131362692;
        public static final int show_border = 2131362696;
        public static final int show_emoji = 2131362697;
        public static final int show_line = 2131362698;
        public static final int show_original = 2131362701;
        public static final int show_sticker = 2131362702;
        public static final int size_container = 2131362704;
        public static final int size_ratio = 2131362705;
        public static final int src = 2131362729;
        public static final int sticker = 2131362742;
        public static final int sticker_container = 2131362743;
        public static final int sticker_icon = 2131362744;
        public static final int sticker_text = 2131362745;
        public static final int style_container = 2131362749;
        public static final int suggest = 2131362752;
        public static final int tab = 2131362755;
        public static final int tab_background = 2131362757;
        public static final int tab_quote = 2131362758;
        public static final int temperature_container = 2131362772;
        public static final int temperature_ratio = 2131362773;
        public static final int text = 2131362774;
        public static final int text_edit = 2131362785;
        public static final int text_tool_container = 2131362789;
        public static final int text_tool_layout = 2131362790;
        public static final int title = 2131362801;
        public static final int trending = 2131362817;
        public static final int trending_color_background = 2131362818;
        public static final int trending_creative_art = 2131362819;
        public static final int trending_funny_sticker = 2131362820;
        public static final int trending_multiple_frame = 2131362821;
        public static final int trending_remove_bg = 2131362822;
        public static final int tvPhotoEditorText = 2131362837;
        public static final int txtFilterName = 2131362842;
        public static final int underline = 2131362845;
        public static final int undo = 2131362847;
        public static final int unlock_feature = 2131362851;
        public static final int view_pager = 2131362859;
        public static final int vignette_container = 2131362868;
        public static final int vignette_ratio = 2131362869;
        public static final int warning = 2131362872;
        public static final int watchAd = 2131362873;
        public static final int wheel_picker_item = 2131362876;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_album = 2131558428;
        public static final int activity_back_ground = 2131558429;
        public static final int activity_edit_back_ground = 2131558430;
        public static final int activity_edit_photo = 2131558431;
        public static final int activity_edit_text = 2131558432;
        public static final int activity_exit = 2131558433;
        public static final int activity_group_back_ground = 2131558434;
        public static final int activity_main = 2131558436;
        public static final int activity_remove_back_ground = 2131558437;
        public static final int activity_saved = 2131558438;
        public static final int activity_saved_photo_detail = 2131558439;
        public static final int activity_saved_success = 2131558440;
        public static final int activity_setting = 2131558441;
        public static final int activity_splash = 2131558442;
        public static final int ad_unified_applovin = 2131558443;
        public static final int album_background_header = 2131558444;
        public static final int album_item = 2131558445;
        public static final int app_to_share = 2131558446;
        public static final int background_color_item = 2131558464;
        public static final int background_group = 2131558465;
        public static final int background_header = 2131558466;
        public static final int background_item = 2131558467;
        public static final int color_item = 2131558470;
        public static final int confirm_dialog = 2131558476;
        public static final int confirm_exit_app = 2131558477;
        public static final int custom_tab = 2131558494;
        public static final int edit_background_color_item = 2131558514;
        public static final int edit_background_item = 2131558515;
        public static final int emoji_item = 2131558516;
        public static final int feedback_dialog = 2131558519;
        public static final int font_item = 2131558520;
        public static final int fragment_galley = 2131558521;
        public static final int fragment_unsplash = 2131558522;
        public static final int full_screen_decorate_dialog = 2131558523;
        public static final int grid_backgroud_color_item = 2131558526;
        public static final int grid_emoji_item = 2131558527;
        public static final int grid_sticker_item = 2131558528;
        public static final int permissions_dialog = 2131558645;
        public static final int project_item = 2131558648;
        public static final int quote_item = 2131558649;
        public static final int remove_water_mask_dialog = 2131558650;
        public static final int row_filter_view = 2131558651;
        public static final int save_project_dialog = 2131558652;
        public static final int saved_photo_header = 2131558653;
        public static final int shimmer = 2131558658;
        public static final int shimmer_item = 2131558659;
        public static final int sticker_item = 2131558661;
        public static final int text_tool_dialog = 2131558663;
        public static final int text_tool_item = 2131558664;
        public static final int watch_to_save_dialog = 2131558674;
        public static final int wheel_picker_item = 2131558676;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_edit_photo = 2131689475;
        public static final int menu_edit_project = 2131689476;
        public static final int menu_main = 2131689477;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755009;
        public static final int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int nav_graph = 2131820544;

        private navigation() {
        }
    }

    public static final class raw {
        public static final int thank_you_with_confetti = 2131951625;

        private raw() {
        }
    }

    public static final class string {
        public static final int App_open_ads = 2132017152;
        public static final int BANNER_ID = 2132017153;
        public static final int Interstitial_ID = 2132017155;
        public static final int Native_ID = 2132017156;
        public static final int action_settings = 2132017184;
        public static final int add_text = 2132017186;
        public static final int adjust = 2132017187;
        public static final int admob_aoa = 2132017188;
        public static final int admob_aoa_10 = 2132017189;
        public static final int admob_aoa_5 = 2132017190;
        public static final int admob_ba = 2132017191;
        public static final int admob_int = 2132017192;
        public static final int admob_native = 2132017193;
        public static final int ads_reward_success = 2132017194;
        public static final int albums = 2132017248;
        public static final int align = 2132017249;
        public static final int all_image = 2132017250;
        public static final int alpha = 2132017251;
        public static final int app_name = 2132017253;
        public static final int applovin_aoa = 2132017258;
        public static final int applovin_ba = 2132017259;
        public static final int applovin_int = 2132017284;
        public static final int applovin_int_splash = 2132017285;
        public static final int applovin_mrec = 2132017288;
        public static final int applovin_native = 2132017289;
        public static final int applovin_native_small = 2132017290;
        public static final int applovin_rw = 2132017294;
        public static final int background = 2132017298;
        public static final int birthday = 2132017299;
        public static final int bokeh = 2132017300;
        public static final int border = 2132017301;
        public static final int brightness = 2132017308;
        public static final int brush_size = 2132017309;
        public static final int cancel = 2132017318;
        public static final int choose_background = 2132017322;
        public static final int choose_background_title = 2132017323;
        public static final int clear = 2132017324;
        public static final int click_here = 2132017326;
        public static final int click_setting = 2132017327;
        public static final int color = 2132017330;
        public static final int color_background = 2132017331;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2132017332;
        public static final int confirm = 2132017374;
        public static final int continue1 = 2132017376;
        public static final int contrast = 2132017377;
        public static final int copy = 2132017378;
        public static final int creative_art = 2132017380;
        public static final int crop = 2132017381;
        public static final int crop_image = 2132017382;
        public static final int decorate = 2132017384;
        public static final int definition = 2132017385;
        public static final int delete = 2132017386;
        public static final int delete_confirm = 2132017387;
        public static final int delete_project_confirm = 2132017392;
        public static final int deny_watch = 2132017393;
        public static final int description = 2132017394;
        public static final int distance = 2132017395;
        public static final int done = 2132017396;
        public static final int download_fail = 2132017397;
        public static final int downloading = 2132017398;
        public static final int edit = 2132017399;
        public static final int edit_background = 2132017400;
        public static final int edit_photo = 2132017401;
        public static final int edit_text = 2132017402;
        public static final int edit_text_guide = 2132017403;
        public static final int editor_choice = 2132017404;
        public static final int emoji = 2132017405;
        public static final int empty_project = 2132017406;
        public static final int erase = 2132017407;
        public static final int exit_edit = 2132017411;
        public static final int exposure = 2132017413;
        public static final int fail_to_album = 2132017416;
        public static final int fail_to_load_image = 2132017417;
        public static final int fast_click_warning = 2132017421;
        public static final int feedback = 2132017423;
        public static final int feedback_hint = 2132017425;
        public static final int festival = 2132017426;
        public static final int filter = 2132017427;
        public static final int first_fragment_label = 2132017428;
        public static final int font = 2132017429;
        public static final int free = 2132017430;
        public static final int friend_ship = 2132017431;
        public static final int funny_stickers = 2132017432;
        public static final int gallery = 2132017433;
        public static final int gcm_defaultSenderId = 2132017434;
        public static final int get_started = 2132017435;
        public static final int good_morning = 2132017436;
        public static final int good_night = 2132017437;
        public static final int google_api_key = 2132017438;
        public static final int google_app_id = 2132017439;
        public static final int google_crash_reporting_api_key = 2132017440;
        public static final int google_storage_bucket = 2132017441;
        public static final int hello_blank_fragment = 2132017442;
        public static final int holiday = 2132017444;
        public static final int input_hint = 2132017457;
        public static final int letters = 2132017460;
        public static final int library = 2132017461;
        public static final int life_style = 2132017462;
        public static final int light = 2132017463;
        public static final int limit_input = 2132017464;
        public static final int line = 2132017465;
        public static final int load_fail = 2132017466;
        public static final int loading = 2132017467;
        public static final int love = 2132017473;
        public static final int macro = 2132017485;
        public static final int magic = 2132017486;
        public static final int marble = 2132017487;
        public static final int motivational_text = 2132017511;
        public static final int multi_delete_confirm = 2132017574;
        public static final int multiple_frames = 2132017575;
        public static final int natural = 2132017580;
        public static final int new_project = 2132017583;
        public static final int new_text = 2132017584;
        public static final int next = 2132017585;
        public static final int onback = 2132017598;
        public static final int opacity = 2132017599;
        public static final int original = 2132017600;
        public static final int other = 2132017601;
        public static final int path = 2132017603;
        public static final int permission_required = 2132017611;
        public static final int permission_warning = 2132017612;
        public static final int photo_editor = 2132017613;
        public static final int photos = 2132017614;
        public static final int pick = 2132017615;
        public static final int pick_photo = 2132017619;
        public static final int previous = 2132017620;
        public static final int privacy_policy = 2132017621;
        public static final int project_id = 2132017622;
        public static final int project_name = 2132017623;
        public static final int project_name_exists = 2132017624;
        public static final int project_name_warning = 2132017625;
        public static final int projects = 2132017626;
        public static final int provide_unsplash = 2132017627;
        public static final int rate_us = 2132017628;
        public static final int remove = 2132017629;
        public static final int remove_ads_guide = 2132017631;
        public static final int remove_ads_option_1 = 2132017632;
        public static final int remove_background = 2132017634;
        public static final int remove_bg = 2132017635;
        public static final int remove_fail = 2132017636;
        public static final int remove_water_mask_content = 2132017637;
        public static final int remove_water_mask_title = 2132017638;
        public static final int rename = 2132017639;
        public static final int reset = 2132017640;
        public static final int restore = 2132017641;
        public static final int rotate = 2132017642;
        public static final int saturation = 2132017650;
        public static final int save = 2132017651;
        public static final int save_fail = 2132017652;
        public static final int save_project = 2132017653;
        public static final int save_project_fail = 2132017654;
        public static final int save_success = 2132017655;
        public static final int saved_in_storage = 2132017656;
        public static final int saved_photo = 2132017657;
        public static final int saved_project = 2132017658;
        public static final int scale = 2132017659;
        public static final int second_fragment_label = 2132017664;
        public static final int see_all = 2132017665;
        public static final int selected_text_warning = 2132017666;
        public static final int send = 2132017667;
        public static final int set_as_wallpaper = 2132017668;
        public static final int set_wallpaper_success = 2132017669;
        public static final int setting = 2132017670;
        public static final int settings = 2132017671;
        public static final int shadow = 2132017672;
        public static final int share = 2132017673;
        public static final int share_with = 2132017674;
        public static final int share_with_friend = 2132017675;
        public static final int size = 2132017678;
        public static final int sky = 2132017684;
        public static final int splash = 2132017685;
        public static final int sticker = 2132017687;
        public static final int storage_toast = 2132017688;
        public static final int studio = 2132017689;
        public static final int style = 2132017690;
        public static final int suggestions_quotes = 2132017691;
        public static final int temperature = 2132017692;
        public static final int text = 2132017693;
        public static final int text_edit = 2132017694;
        public static final int thank_you = 2132017695;
        public static final int tint = 2132017696;
        public static final int trending = 2132017697;
        public static final int try1 = 2132017698;
        public static final int try_suggest = 2132017699;
        public static final int unlock_feature = 2132017851;
        public static final int unsplash = 2132017853;
        public static final int vignette = 2132017854;
        public static final int walls = 2132017855;
        public static final int watch = 2132017856;
        public static final int wonders = 2132017859;
        public static final int wood = 2132017860;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogAnimation = 2132083008;
        public static final int MyCustomTextAppearance = 2132083045;
        public static final int TabTextAppearance = 2132083180;
        public static final int Theme_TextOnPhoto = 2132083410;
        public static final int Theme_TextToPhoto = 2132083411;
        public static final int Theme_TextToPhoto_AppBarOverlay = 2132083412;
        public static final int Theme_TextToPhoto_NoActionBar = 2132083413;
        public static final int Theme_TextToPhoto_PopupOverlay = 2132083414;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132213761;
        public static final int data_extraction_rules = 2132213762;
        public static final int default_remote = 2132213763;
        public static final int provider_paths = 2132213768;

        private xml() {
        }
    }

    private R() {
    }
}
