package jp.co.renravia.commonlib;

public final class R {
    public static final class drawable {
        public static final int ce2_quickicon = 2130837522;
        public static final int ic_launcher = 2130837591;
        public static final int jp_co_renravia_commonlib_c_ok = 2130837612;
        public static final int jp_co_renravia_commonlib_ce2quick_background = 2130837613;
        public static final int jp_co_renravia_commonlib_ce2quick_logo = 2130837614;
        public static final int jp_co_renravia_commonlib_image_button = 2130837615;
        public static final int jp_co_renravia_commonlib_image_button_push = 2130837616;
        public static final int jp_co_renravia_commonlib_mast = 2130837617;
        public static final int jp_co_renravia_commonlib_onedroid_sky_logo = 2130837618;
        public static final int jp_co_renravia_commonlib_sky_logo = 2130837619;
    }
    public static final class id {
        public static final int LinearLayout1 = 2131558462;
        public static final int imageView1 = 2131558446;
        public static final int imageView2 = 2131558463;
        public static final int scrollView1 = 2131558410;
        public static final int textView1 = 2131558431;
        public static final int textView2 = 2131558432;
    }
    public static final class layout {
        public static final int jp_co_renravia_commonlib_ad_ce2quick = 2130903050;
        public static final int jp_co_renravia_commonlib_bootsplash = 2130903051;
        public static final int jp_co_renravia_commonlib_logo = 2130903052;
    }
    public static final class string {
        public static final int app_name = 2131099693;
        public static final int jp_co_renravia_commonlib_attention = 2131099848;
        public static final int jp_co_renravia_commonlib_ce2quick = 2131099849;
        public static final int jp_co_renravia_commonlib_copyright_1 = 2131099850;
        public static final int jp_co_renravia_commonlib_copyright_2 = 2131099851;
        public static final int new_game = 2131099869;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }

    public static final class xml {
        public static final int jp_co_renravia_commonlib_image_button = 2130968577;
    }

}
