package com.elnovex.epen;

public final class R {
    
    
    
    
    private R() {
    }
    
    public static final class layout {
        public static final int elnovex_penset;
        public static final int elnovex_penset_gridview_item;
        private layout() {
        }
        
        static {
            elnovex_penset = 2131427576;
            elnovex_penset_gridview_item = 2131427577;
        }
    }
    
    public static final class id {
        public static final int edit_text;
        public static final int ebenap_penset_text_width;
        public static final int ebenap_penset_seekbar_width;
        public static final int ebenap_penset_regulate_color_panel;
        public static final int ebenap_penset_penname_pencil;
        public static final int ebenap_penset_penname_pen;
        public static final int ebenap_penset_penname_oilpen;
        public static final int ebenap_penset_penname_mark;
        public static final int ebenap_penset_penname_brush;
        public static final int ebenap_penset_font_show_image;
        public static final int ebenap_penset_color_choose_item;
        public static final int ebenap_penset_color_choose_panel = 2131296930;
        private id() {
        }
        
        static {
            edit_text = 2131296950;
            ebenap_penset_text_width = 2131296939;
            ebenap_penset_seekbar_width = 2131296938;
            ebenap_penset_regulate_color_panel = 2131296937;
            ebenap_penset_penname_pencil = 2131296936;
            ebenap_penset_penname_pen = 2131296935;
            ebenap_penset_penname_oilpen = 2131296934;
            ebenap_penset_penname_mark = 2131296933;
            ebenap_penset_penname_brush = 2131296932;
            ebenap_penset_font_show_image = 2131296931;
            ebenap_penset_color_choose_item = 2131296929;
        }
    }
    
    public static final class drawable {
        public static final int ebenap_penset_verseekbar_thums = 2131231200;
        public static final int ebenap_penset_thume_press = 2131231199;
        public static final int ebenap_penset_thume_normal = 2131231198;
        public static final int ebenap_penset_thumb = 2131231197;
        public static final int ebenap_penset_show_bg = 2131231196;
        public static final int ebenap_penset_seekbar_style = 2131231195;
        public static final int ebenap_penset_seekbar_bg_panel = 2131231194;
        public static final int ebenap_penset_rectext_short_bg = 2131231193;
        public static final int ebenap_penset_rectext_right_bg = 2131231192;
        public static final int ebenap_penset_rectext_mid_bg = 2131231191;
        public static final int ebenap_penset_rectext_line_bg = 2131231190;
        public static final int ebenap_penset_rectext_left_bg = 2131231189;
        public static final int ebenap_penset_pencil_off;
        public static final int ebenap_penset_pencil;
        public static final int ebenap_penset_pen_off;
        public static final int ebenap_penset_pen;
        public static final int ebenap_penset_oilpen_off;
        public static final int ebenap_penset_oilpen;
        public static final int ebenap_penset_no_custom_color = 2131231182;
        public static final int ebenap_penset_mark_off;
        public static final int ebenap_penset_mark;
        public static final int ebenap_penset_custom_color_bg = 2131231179;
        public static final int ebenap_penset_color_press;
        public static final int ebenap_penset_color_normal;
        public static final int ebenap_penset_btn_style = 2131231176;
        public static final int ebenap_penset_btn_src_b = 2131231175;
        public static final int ebenap_penset_btn_src_a = 2131231174;
        public static final int ebenap_penset_btn_press = 2131231173;
        public static final int ebenap_penset_btn_normal = 2131231172;
        public static final int ebenap_penset_brush_off;
        public static final int ebenap_penset_brush;
        public static final int ebenap_penset_bg = 2131231169;
        public static final int ic_sysbar_pen;
        private drawable() {
        }
        
        static {
            ebenap_penset_pencil_off = 2131231188;
            ebenap_penset_pencil = 2131231187;
            ebenap_penset_pen_off = 2131231186;
            ebenap_penset_pen = 2131231185;
            ebenap_penset_oilpen_off = 2131231184;
            ebenap_penset_oilpen = 2131231183;
            ebenap_penset_mark_off = 2131231181;
            ebenap_penset_mark = 2131231180;
            ebenap_penset_color_press = 2131231178;
            ebenap_penset_color_normal = 2131231177;
            ebenap_penset_brush_off = 2131231171;
            ebenap_penset_brush = 2131231170;
            ic_sysbar_pen = 2131231744;
        }
    }
    
    public static final class string {
        public static final int ebenap_penset_string_pensize = 2131755807;
        public static final int ebenap_penset_string_penshow = 2131755806;
        private string() {
        }
        
    }
}
