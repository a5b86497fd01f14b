package com.example.cb_view_libproject;

public final class R {
    public static final class layout {
        public static final int cb_find_password_activity = 2130903041;
        public static final int cb_head_title = 2130903042;
        public static final int cb_head_title_02 = 2130903043;
        public static final int cb_login_activity = 2130903044;
        public static final int cb_login_choice = 2130903045;
        public static final int cb_register_activity = 2130903046;
        public static final int layout_cb_logout = 2130903079;
        public static final int layout_cb_pupopwindow = 2130903080;
        public static final int layout_fast_register_prompt = 2130903081;
        public static final int layout_loading_dialog = 2130903082;
        public static final int lv_pw_items = 2130903083;
        public static final int strings = 2130903088;
    }

    public static final class id {
        public static final int et_register_pw = 2131427405;
        public static final int et_register_repw = 2131427406;
        public static final int et_register_username = 2131427404;
        public static final int fast_txtview01 = 2131427497;
        public static final int lv_pw = 2131427496;
        public static final int txt_logout_name = 2131427494;
        public static final int btn_logout_current = 2131427495;
        public static final int img_pw_delete = 2131427502;
        public static final int cb_pbar = 2131427500;
        public static final int btn_fast_no = 2131427499;
        public static final int btn_fast_yes = 2131427498;
        public static final int btn_refister = 2131427407;
        public static final int btn_visitor_login = 2131427401;
        public static final int txt_find_pw = 2131427400;
        public static final int et_login_password = 2131427395;
        public static final int et_login_username = 2131427393;
        public static final int btn_login = 2131427396;
        public static final int img_login_down = 2131427394;
        public static final int txt_had_account = 2131427403;
        public static final int img_back = 2131427392;
        public static final int img_login_facebook = 2131427399;
        public static final int img_login_google = 2131427398;
        public static final int img_title_delete = 2131427390;
        public static final int btn_i_know = 2131427389;
        public static final int btn_register = 2131427397;
        public static final int btn_register_login = 2131427402;
        public static final int txt_head_title_02 = 2131427391;
        public static final int txt_pw_name = 2131427501;
    }

    public static final class drawable {
        public static final int bg_avatar = 2130837513;
        public static final int bg_box = 2130837514;
        public static final int bg_line2 = 2130837516;
        public static final int blue_shape = 2130837517;
        public static final int btn_01 = 2130837519;
        public static final int btn_02 = 2130837520;
        public static final int down_arrow = 2130837631;
        public static final int facebook = 2130837636;
        public static final int fast_login = 2130837637;
        public static final int google = 2130837642;
        public static final int ic_launcher = 2130837645;
        public static final int icon_back = 2130837650;
        public static final int icon_lock = 2130837651;
        public static final int icon_user = 2130837652;
        public static final int icon_vxinyou = 2130837653;
        public static final int line_1 = 2130837661;
        public static final int lock = 2130837662;
        public static final int xy_delete = 2130837900;
        public static final int xy_down = 2130837901;
        public static final int xy_ground = 2130837902;
    }

    public static final class string {
        public static final int app_name = 2131165261;
        public static final int collect_we = 2131165264;
        public static final int collect_we_1 = 2131165265;
        public static final int collect_we_2 = 2131165266;
        public static final int collect_we_3 = 2131165267;
        public static final int prompt_pw_error = 2131165278;
        public static final int prompt_username_error = 2131165277;
        public static final int register_txt_01 = 2131165263;
        public static final int user_login_1 = 2131165268;
        public static final int user_login_2 = 2131165269;
        public static final int user_login_3 = 2131165271;
        public static final int user_login_4 = 2131165272;
        public static final int user_login_5 = 2131165273;
        public static final int user_login_6 = 2131165270;
        public static final int user_login_7 = 2131165274;
        public static final int user_login_8 = 2131165275;
        public static final int user_login_9 = 2131165276;
        public static final int xinyou_game = 2131165262;
    }

    public static final class style {
        public static final int TransparentProgressDialog = 2131099659;
    }
}
