package com.pririnex.ui.theme;

public final class R {
    public static final class color {
        public static final int Transparent = 0x7f090057;

        public static final int down_color = 0x7f090051;
        public static final int Black = 0x7f090052;
        public static final int Black2 = 0x7f090040;
        public static final int Black3 = 0x7f090041;
        public static final int Black4 = 0x7f090042;
        public static final int White = 0x7f090043;
        public static final int HalfWhite = 0x7f090044;
        public static final int Blue = 0x7f090045;
        public static final int Blue2 = 0x7f090046;
        public static final int Blue3 = 0x7f090047;
        public static final int Green = 0x7f090048;
        public static final int Gray = 0x7f090049;
        public static final int Gray2 = 0x7f09004a;
        public static final int Gray3 = 0x7f09004b;
        public static final int Gray4 = 0x7f09004c;
        public static final int HalfBlack = 0x7f090050;
        public static final int HalfBlue = 0x7f09004f;
        public static final int Yellow = 0x7f09004e;
        public static final int Brown = 0x7f09004d;
        public static final int LightBlue = 0x7f090053;
        public static final int WhiterBackground = 0x7f090054;
        public static final int Whiter2 = 0x7f090055;
        public static final int TanBlue = 0x7f090056;

        public static final int background = 0x7f090058;

        public static final int while1 = 0x7f090059;

        public static final int green1 = 0x7f09005a;

        public static final int brown1 = 0x7f09005b;
        public static final int blue1 = 0x7f09005c;
        public static final int blue3 = 0x7f09005d;
        public static final int blue4 = 0x7f09005e;

        public static final int color0 = 0x7f09005f;
        public static final int color1 = 0x7f090060;
        public static final int color2 = 0x7f090061;
        public static final int color3 = 0x7f090062;
        public static final int color4 = 0x7f090063;
        public static final int color5 = 0x7f090064;


        public static final int tabMedium = 0x7f090065;
        public static final int tabDark = 0x7f090066;
        public static final int tabTransparent = 0x7f090067;

        public static final int blue = 0x7f090068;
        public static final int green = 0x7f090069;
        public static final int green2 = 0x7f09006a;
        public static final int red = 0x7f09006b;

        public static final int levelColor = 0x7f09006c;
        public static final int cBox1 = 0x7f09006d;
        public static final int cBox2 = 0x7f09006e;
        public static final int boxBackground = 0x7f09006f;
        public static final int boxBorder = 0x7f090070;
        public static final int transparent = 0x7f090003;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0a004c;
        public static final int activity_vertical_margin = 0x7f0a004d;
    }

    public static final class drawable {
        public static final int ic_action_search = 0x7f0200f3;
        public static final int ic_back = 0x7f0200fc;

        public static final int ic_exit = 0x7f020120;
        public static final int ic_more = 0x7f020134;
        public static final int ic_power = 0x7f02013c;
        public static final int ic_social_person = 0x7f020150;
        public static final int ic_social_share = 0x7f020151;
        public static final int qrcode = 0x7f020194;
        public static final int tran_button_bg = 0x7f0201b4;
        public static final int transparent_button_bg = 0x7f0201b5;

        public static final int bbox = 0x7f02000b;
        public static final int black_button_bg = 0x7f020028;
        public static final int blue_button_bg = 0x7f02002a;
        public static final int box = 0x7f02002e;
        public static final int box_border = 0x7f020032;
        public static final int brown_button_bg = 0x7f020036;
        public static final int clickable = 0x7f020050;

        public static final int gray2_button_bg = 0x7f020099;
        public static final int gray3_button_bg = 0x7f02009a;
        public static final int gray4_button_bg = 0x7f02009b;
        public static final int gray_button_bg = 0x7f02009d;
        public static final int green_b_button_bg = 0x7f02009e;
        public static final int green_bg = 0x7f02009f;
        public static final int green_button_bg = 0x7f0200a0;

        public static final int ic_launcher = 0x7f020129;

        public static final int list_bg = 0x7f020186;

        public static final int next2 = 0x7f020190;
        public static final int panelbox = 0x7f020193;

        public static final int t_button_bg = 0x7f0201ac;

        public static final int white_button_bg = 0x7f0201bf;
        public static final int yuan = 0x7f0201c0;
        public static final int yuan_bg = 0x7f0201c1;
        public static final int yuan_bg2 = 0x7f0201c2;
        public static final int yuan_blank = 0x7f0201c3;
    }

    public static final class id {
        public static final int button1 = 0x7f0c0047;
        public static final int more = 0x7f0c02d4;

    }

    public static final class layout {
        public static final int activity_main = 0x7f030005;
        public static final int blank_layout = 0x7f030010;
    }

    public static final class menu {
        public static final int main = 0x7f0e000a;
    }

    public static final class string {
        public static final int action_settings = 0x7f070111;
        public static final int app_name = 0x7f070000;
        public static final int hello_world = 0x7f070110;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
    }

}
