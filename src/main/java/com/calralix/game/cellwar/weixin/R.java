package com.calralix.game.cellwar.weixin;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int def_splash_bg=0x7f020000;
        public static final int gonggao_bg=0x7f020001;
        public static final int gonggao_confirm=0x7f020002;
        public static final int gonggao_confirm_pressed=0x7f020003;
        public static final int gonggao_mm=0x7f020004;
        public static final int hidebg=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int platform_splash_bg=0x7f020007;
        public static final int qmazg_splash_background_color=0x7f02000b;
        public static final int web_bg=0x7f020008;
        public static final int web_close=0x7f020009;
        public static final int xdw_main_bg=0x7f02000a;
    }
    public static final class id {
        public static final int InputConfirmBtn=0x7f060008;
        public static final int InputEditText=0x7f060007;
        public static final int btn_container=0x7f060005;
        public static final int confirm_btn=0x7f060006;
        public static final int gonggao_main=0x7f060001;
        public static final int gonggao_view=0x7f060002;
        public static final int gonggao_web=0x7f060004;
        public static final int layout_main=0x7f06000a;
        public static final int login_layout=0x7f060009;
        public static final int mapview=0x7f06000c;
        public static final int splash_main=0x7f060000;
        public static final int splash_platform=0x7f06000d;
        public static final int view_container=0x7f06000f;
        public static final int view_main=0x7f06000b;
        public static final int web=0x7f06000e;
        public static final int web_close=0x7f060011;
        public static final int web_container=0x7f060003;
        public static final int web_view=0x7f060010;
        public static final int webview=0x7f060012;
    }
    public static final class layout {
        public static final int defsplash=0x7f030000;
        public static final int gonggao=0x7f030001;
        public static final int input=0x7f030002;
        public static final int login=0x7f030003;
        public static final int main=0x7f030004;
        public static final int map_activity=0x7f030005;
        public static final int platformsplash=0x7f030006;
        public static final int web=0x7f030007;
        public static final int web_activity=0x7f030008;
    }
    public static final class string {
        public static final int app_name=0x7f04001d;
        public static final int app_name_byqyz=0x7f040024;
        public static final int app_name_cellwar=0x7f040021;
        public static final int app_name_dsmj=0x7f040028;
        public static final int app_name_fksg=0x7f04001f;
        public static final int app_name_jzmj=0x7f04002a;
        public static final int app_name_jzxx=0x7f040012;
        public static final int app_name_kxmj=0x7f040025;
        public static final int app_name_kxmj_test=0x7f040026;
        public static final int app_name_lzfz=0x7f040022;
        public static final int app_name_nsg=0x7f040023;
        public static final int app_name_nzsg=0x7f040018;
        public static final int app_name_qmazg=0x7f040011;
        public static final int app_name_shuangsanguo=0x7f040020;
        public static final int app_name_snsg=0x7f040015;
        public static final int app_name_snsg2=0x7f040016;
        public static final int app_name_snzyz=0x7f040014;
        public static final int app_name_tjmj=0x7f040027;
        public static final int app_name_txj=0x7f04001e;
        public static final int app_name_vega=0x7f040013;
        public static final int app_name_wysj=0x7f040017;
        public static final int app_name_ywmj=0x7f040029;
        public static final int app_name_yxasg=0x7f04001a;
        public static final int app_name_yxxsg=0x7f04001b;
        public static final int app_name_yxzsg=0x7f04001c;
        public static final int app_name_yymj=0x7f04002b;
        public static final int app_name_zszt=0x7f040019;
        public static final int confirm=0x7f040002;
        public static final int googleplay_no_init_done=0x7f040007;
        public static final int googleplay_sku_error=0x7f040008;
        public static final int googleplay_unsupport=0x7f040006;
        public static final int login_cancel=0x7f040005;
        public static final int login_fail=0x7f040004;
        public static final int login_success=0x7f040001;
        public static final int month_card=0x7f040003;
        public static final int purchase_cancel=0x7f040010;
        public static final int purchase_fail=0x7f04000f;
        public static final int purchase_success=0x7f04000e;
        public static final int unzip_fail=0x7f04000b;
        public static final int unzip_msg=0x7f04000a;
        public static final int unzip_no_file=0x7f04000d;
        public static final int unzip_no_obb_dir=0x7f04000c;
        public static final int unzip_title=0x7f040009;
        public static final int zhunzou=0x7f040000;
    }
    public static final class style {
        public static final int InputDialog=0x7f050001;
        public static final int Theme_HideEdit=0x7f050000;
    }
}
