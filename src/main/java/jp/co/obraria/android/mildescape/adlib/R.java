package jp.co.obraria.android.mildescape.adlib;

public final class R {
    public static final class drawable {
        public static final int ad_escape1=0x7f020000;
        public static final int btn_close=0x7f02000a;
        public static final int btn_src_common=0x7f02001f;
        public static final int btn_src_e=0x7f020020;
        public static final int pressed_e_layer=0x7f020068;
        public static final int pressed_layer=0x7f020069;
    }
    public static final class id {
        public static final int ad_root=0x7f0d0063;
        public static final int btn_close_ad=0x7f0d0065;
        public static final int btn_close_ad_web=0x7f0d0067;
        public static final int img_ad=0x7f0d0064;
        public static final int web_ad=0x7f0d0066;
    }
    public static final class layout {
        public static final int ad_popup=0x7f030005;
        public static final int ad_web_popup=0x7f030006;
    }
}
