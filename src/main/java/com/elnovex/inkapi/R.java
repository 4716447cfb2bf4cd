package com.elnovex.inkapi;

public final class R {
    
    
    
    
    private R() {
    }
    
    public static final class layout {
        public static final int elnovex_penset = 2131427576;
        public static final int elnovex_penset_gridview_item = 2131427577;
        private layout() {
        }
        
    }
    
    public static final class id {
        public static final int edit_text = 2131296950;
        public static final int ebenap_penset_text_width = 2131296939;
        public static final int ebenap_penset_seekbar_width = 2131296938;
        public static final int ebenap_penset_regulate_color_panel = 2131296937;
        public static final int ebenap_penset_penname_pencil = 2131296936;
        public static final int ebenap_penset_penname_pen = 2131296935;
        public static final int ebenap_penset_penname_oilpen = 2131296934;
        public static final int ebenap_penset_penname_mark = 2131296933;
        public static final int ebenap_penset_penname_brush = 2131296932;
        public static final int ebenap_penset_font_show_image = 2131296931;
        public static final int ebenap_penset_color_choose_item = 2131296929;
        public static final int ebenap_penset_color_choose_panel = 2131296930;
        private id() {
        }
        
    }
    
    public static final class drawable {
        public static final int btn_center_normal = 2131230955;
        public static final int btn_center_press = 2131230956;
        public static final int btn_center_selector = 2131230957;
        public static final int btn_left_normal = 2131230972;
        public static final int btn_left_press = 2131230973;
        public static final int btn_left_selector = 2131230974;
        public static final int btn_only_normal = 2131230984;
        public static final int btn_only_press = 2131230985;
        public static final int btn_only_selector = 2131230986;
        public static final int btn_right_normal = 2131230995;
        public static final int btn_right_press = 2131230996;
        public static final int btn_right_selector = 2131230997;
        public static final int eben_candidate_button_left_normal = 2131231158;
        public static final int eben_candidate_button_left_press = 2131231159;
        public static final int eben_candidate_button_middle_normal = 2131231160;
        public static final int eben_candidate_button_middle_press = 2131231161;
        public static final int eben_candidate_button_right_normal = 2131231162;
        public static final int eben_candidate_button_right_press = 2131231163;
        public static final int eben_enter = 2131231164;
        public static final int eben_paste = 2131231165;
        public static final int eben_paste_normal = 2131231166;
        public static final int eben_paste_press = 2131231167;
        public static final int eben_text_box_bg = 2131231168;
        public static final int ebenap_penset_bg = 2131231169;
        public static final int ebenap_penset_brush = 2131231170;
        public static final int ebenap_penset_brush_off = 2131231171;
        public static final int ebenap_penset_btn_normal = 2131231172;
        public static final int ebenap_penset_btn_press = 2131231173;
        public static final int ebenap_penset_btn_src_a = 2131231174;
        public static final int ebenap_penset_btn_src_b = 2131231175;
        public static final int ebenap_penset_btn_style = 2131231176;
        public static final int ebenap_penset_color_normal = 2131231177;
        public static final int ebenap_penset_color_press = 2131231178;
        public static final int ebenap_penset_custom_color_bg = 2131231179;
        public static final int ebenap_penset_mark = 2131231180;
        public static final int ebenap_penset_mark_off = 2131231181;
        public static final int ebenap_penset_no_custom_color = 2131231182;
        public static final int ebenap_penset_oilpen = 2131231183;
        public static final int ebenap_penset_oilpen_off = 2131231184;
        public static final int ebenap_penset_pen = 2131231185;
        public static final int ebenap_penset_pen_off = 2131231186;
        public static final int ebenap_penset_pencil = 2131231187;
        public static final int ebenap_penset_pencil_off = 2131231188;
        public static final int ebenap_penset_rectext_left_bg = 2131231189;
        public static final int ebenap_penset_rectext_line_bg = 2131231190;
        public static final int ebenap_penset_rectext_mid_bg = 2131231191;
        public static final int ebenap_penset_rectext_right_bg = 2131231192;
        public static final int ebenap_penset_rectext_short_bg = 2131231193;
        public static final int ebenap_penset_seekbar_bg_panel = 2131231194;
        public static final int ebenap_penset_seekbar_style = 2131231195;
        public static final int ebenap_penset_show_bg = 2131231196;
        public static final int ebenap_penset_thumb = 2131231197;
        public static final int ebenap_penset_thume_normal = 2131231198;
        public static final int ebenap_penset_thume_press = 2131231199;
        public static final int ebenap_penset_verseekbar_thums = 2131231200;
        public static final int ic_sysbar_pen = 2131231744;
        public static final int select_text_end = 2131232597;
        public static final int select_text_start = 2131232598;
        public static final int selection_item_northeast_down = 2131232602;
        public static final int selection_item_northeast_up = 2131232603;
        public static final int selection_item_northwest_down = 2131232604;
        public static final int selection_item_northwest_up = 2131232605;
        public static final int selection_item_southeast_down = 2131232606;
        public static final int selection_item_southeast_up = 2131232607;
        public static final int selection_item_southwest_down = 2131232608;
        public static final int selection_item_southwest_up = 2131232609;
        private drawable() {
        }
        
    }
    
    public static final class string {
        public static final int ebenap_penset_string_pensize = 2131755807;
        public static final int ebenap_penset_string_penshow = 2131755806;
        private string() {
        }
        
    }
    
    public static final class dimen {
        public static final int copy_paste_font_size = 2131165307;
        public static final int linespace = 2131166466;
        public static final int select_width = 2131166636;
        private dimen() {
        }
        
    }
    
    public static final class color {
        public static final int select_color = 2131100966;
        private color() {
        }
        
    }
    
}
