package com.zenmerel.smartsensor;

public final class R {
    public static final class array {
        public static final int baud_rate = 2131165184;
        public static final int data_bits = 2131165186;
        public static final int flow_control = 2131165188;
        public static final int parity = 2131165187;
        public static final int spingarr = 2131165189;
        public static final int spingarr_hms = 2131165190;
        public static final int spingarr_hms_level = 2131165191;
        public static final int stop_bits = 2131165185;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int red = 2131230720;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }
    public static final class drawable {
        public static final int backpicure = 2130837504;
        public static final int bottom_back = 2130837505;
        public static final int btn_d = 2130837506;
        public static final int btn_u = 2130837507;
        public static final int butn_close = 2130837508;
        public static final int butn_close1 = 2130837509;
        public static final int butn_open = 2130837510;
        public static final int butn_open1 = 2130837511;
        public static final int button_pattern = 2130837512;
        public static final int button_pattern2 = 2130837513;
        public static final int checkbox_off = 2130837514;
        public static final int checkbox_on = 2130837515;
        public static final int dark = 2130837530;
        public static final int diming = 2130837516;
        public static final int diming2 = 2130837517;
        public static final int icon = 2130837518;
        public static final int icon1 = 2130837519;
        public static final int icon2 = 2130837520;
        public static final int line = 2130837521;
        public static final int main_back1 = 2130837522;
        public static final int menu = 2130837523;
        public static final int menu_back1 = 2130837524;
        public static final int red = 2130837528;
        public static final int shape = 2130837525;
        public static final int switch_btn = 2130837526;
        public static final int theme = 2130837527;
        public static final int white = 2130837529;
    }
    public static final class id {
        public static final int Button01_Init = 2131427439;
        public static final int Button02_Photo = 2131427440;
        public static final int Button03 = 2131427417;
        public static final int Button03_EEP = 2131427441;
        public static final int Button04 = 2131427414;
        public static final int Button05 = 2131427366;
        public static final int Button05Send = 2131427367;
        public static final int Button05_HoldTime = 2131427390;
        public static final int Button05_Menu = 2131427378;
        public static final int Button05_Set = 2131427393;
        public static final int Button05_SetMinHMS = 2131427410;
        public static final int Button05_ToMenu = 2131427411;
        public static final int Button05_broadcast = 2131427370;
        public static final int Button05_circleNumber = 2131427420;
        public static final int Button05_menu = 2131427373;
        public static final int Button06Version = 2131427376;
        public static final int Button06_Broadcast = 2131427442;
        public static final int Button10 = 2131427356;
        public static final int Button11_Broad = 2131427363;
        public static final int Button12_Reverse = 2131427362;
        public static final int Button13 = 2131427361;
        public static final int Button16 = 2131427351;
        public static final int Button17 = 2131427345;
        public static final int ButtonBroadcast = 2131427412;
        public static final int ButtonC1 = 2131427423;
        public static final int ButtonC2 = 2131427424;
        public static final int ButtonC3 = 2131427425;
        public static final int ButtonC4 = 2131427427;
        public static final int ButtonC5 = 2131427428;
        public static final int ButtonC6 = 2131427429;
        public static final int ButtonC7 = 2131427431;
        public static final int ButtonC8 = 2131427432;
        public static final int ButtonC9 = 2131427433;
        public static final int ButtonDLR = 2131427329;
        public static final int ButtonDLRtheme = 2131427328;
        public static final int ButtonDl = 2131427418;
        public static final int ButtonMenu = 2131427434;
        public static final int ButtonPercent10 = 2131427341;
        public static final int ButtonPercent100 = 2131427331;
        public static final int ButtonPercent20 = 2131427340;
        public static final int ButtonPercent30 = 2131427339;
        public static final int ButtonPercent40 = 2131427338;
        public static final int ButtonPercent50 = 2131427337;
        public static final int ButtonPercent60 = 2131427335;
        public static final int ButtonPercent70 = 2131427334;
        public static final int ButtonPercent80 = 2131427333;
        public static final int ButtonPercent90 = 2131427332;
        public static final int Button_divi = 2131427368;
        public static final int Button_divi2 = 2131427371;
        public static final int Button_divi3 = 2131427374;
        public static final int Button_divi4 = 2131427377;
        public static final int Buttonbroadcast = 2131427435;
        public static final int MiniButton05_HoldTime = 2131427407;
        public static final int MiniButton05_Menu = 2131427394;
        public static final int Minibutton1 = 2131427396;
        public static final int Minibutton10 = 2131427406;
        public static final int Minibutton2 = 2131427397;
        public static final int Minibutton3 = 2131427398;
        public static final int Minibutton4 = 2131427399;
        public static final int Minibutton5 = 2131427400;
        public static final int Minibutton6 = 2131427402;
        public static final int Minibutton7 = 2131427403;
        public static final int Minibutton8 = 2131427404;
        public static final int Minibutton9 = 2131427405;
        public static final int MinitableRow1 = 2131427395;
        public static final int MinitableRow2 = 2131427401;
        public static final int SetBtn = 2131427422;
        public static final int SpinnerHMS = 2131427391;
        public static final int SpinnerHMS2 = 2131427408;
        public static final int action_settings = 2131427444;
        public static final int btn_ir = 2131427415;
        public static final int btn_number = 2131427413;
        public static final int btn_technician = 2131427416;
        public static final int button1 = 2131427379;
        public static final int button10 = 2131427389;
        public static final int button11_Menu = 2131427437;
        public static final int button12_broadcast = 2131427438;
        public static final int button2 = 2131427380;
        public static final int button3 = 2131427381;
        public static final int button4 = 2131427382;
        public static final int button5 = 2131427383;
        public static final int button6 = 2131427385;
        public static final int button7 = 2131427386;
        public static final int button8 = 2131427387;
        public static final int button9 = 2131427388;
        public static final int linear_occupancy = 2131427342;
        public static final int settings = 2131427443;
        public static final int spinnerValue = 2131427392;
        public static final int spinnerValue2 = 2131427409;
        public static final int tableAmbient = 2131427349;
        public static final int tableLight = 2131427354;
        public static final int tableRow1 = 2131427330;
        public static final int tableRow1_bnt = 2131427419;
        public static final int tableRow2 = 2131427384;
        public static final int tableRow2_n2 = 2131427336;
        public static final int tableRow3 = 2131427421;
        public static final int tableRow4 = 2131427426;
        public static final int tableRow5 = 2131427430;
        public static final int tableRow6 = 2131427357;
        public static final int tableRow7 = 2131427355;
        public static final int tableRow8 = 2131427360;
        public static final int table_ambient_lab = 2131427350;
        public static final int tableoccupancy = 2131427343;
        public static final int tableoccupancy_cmd = 2131427346;
        public static final int tableoccupancy_lab = 2131427344;
        public static final int textView1 = 2131427364;
        public static final int textView1_operation = 2131427436;
        public static final int textView2 = 2131427365;
        public static final int textView2_initbroad = 2131427369;
        public static final int textView2_menu = 2131427372;
        public static final int textView3 = 2131427375;
        public static final int toggleButton1Occupancy_Off = 2131427348;
        public static final int toggleButton1Occupancy_On = 2131427347;
        public static final int toggleButton2Ambient_Off = 2131427353;
        public static final int toggleButton2Ambient_On = 2131427352;
        public static final int toggleButton4Light_Off = 2131427359;
        public static final int toggleButton4Light_On = 2131427358;
    }
    public static final class layout {
        public static final int circle = 2130903040;
        public static final int holdtimer = 2130903041;
        public static final int init = 2130903042;
        public static final int irtran = 2130903043;
        public static final int main = 2130903044;
        public static final int my_spinner_textview = 2130903045;
        public static final int number = 2130903046;
        public static final int operation = 2130903047;
        public static final int technician = 2130903048;
    }
    public static final class menu {
        public static final int menu = 2131361792;
        public static final int uart_loop_back = 2131361793;
    }
    public static final class string {
        public static final int WriteButton_demo = 2131099662;
        public static final int action_settings = 2131099650;
        public static final int app_name = 2131099648;
        public static final int baudRate = 2131099652;
        public static final int baud_rate_str = 2131099653;
        public static final int change = 2131099664;
        public static final int circle = 2131099667;
        public static final int close_tight = 2131099670;
        public static final int config = 2131099658;
        public static final int data_bit = 2131099655;
        public static final int dimm_app_name = 2131099649;
        public static final int flow = 2131099657;
        public static final int hello_world = 2131099651;
        public static final int hold = 2131099666;
        public static final int init_broad = 2131099674;
        public static final int init_menu = 2131099675;
        public static final int init_send = 2131099673;
        public static final int initial = 2131099663;
        public static final int ir = 2131099665;
        public static final int main_menu = 2131099672;
        public static final int menu = 2131099671;
        public static final int music_summary = 2131099686;
        public static final int music_title = 2131099685;
        public static final int notice0 = 2131099677;
        public static final int notice1 = 2131099678;
        public static final int notice2 = 2131099679;
        public static final int notice3 = 2131099680;
        public static final int number = 2131099668;
        public static final int parity_str = 2131099656;
        public static final int read_bytes = 2131099659;
        public static final int red = 2131099687;
        public static final int setting_label = 2131099682;
        public static final int setting_shutcut = 2131099684;
        public static final int setting_title = 2131099683;
        public static final int speak = 2131099681;
        public static final int stop_bit = 2131099654;
        public static final int technician = 2131099669;
        public static final int verion_string1 = 2131099676;
        public static final int write = 2131099661;
        public static final int write_bytes = 2131099660;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int textStyle = 2131296258;
    }
    public static final class xml {
        public static final int device_filter = 2130968576;
    }
}
