package space.torbevik.wallet.Torbevik;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg_alert=0x7f020000;
        public static final int bg_btn_nerocash=0x7f020001;
        public static final int bg_btn_nerocash_element=0x7f020002;
        public static final int bg_btn_nerocash_green=0x7f020003;
        public static final int bg_btn_nerocash_red=0x7f020004;
        public static final int bg_btn_nerocash_uprounded=0x7f020005;
        public static final int bg_downrounded_white=0x7f020006;
        public static final int bg_grad_blackgreenwhite=0x7f020007;
        public static final int bg_grad_blackgreenwhite2=0x7f020008;
        public static final int bg_grad_blackgreenwhite3=0x7f020009;
        public static final int bg_nero=0x7f02000a;
        public static final int bg_nerocash=0x7f02000b;
        public static final int bg_uprounded_white=0x7f02000c;
        public static final int bg_white_40=0x7f02000d;
        public static final int bg_white_66=0x7f02000e;
        public static final int bg_white_underlined=0x7f02000f;
        public static final int ic_action_name=0x7f020010;
        public static final int ic_camera=0x7f020011;
        public static final int ic_dollar=0x7f020012;
        public static final int ic_qr=0x7f020013;
        public static final int ic_qr_micro=0x7f020014;
        public static final int ic_refresh=0x7f020015;
        public static final int ic_remove=0x7f020016;
        public static final int ic_return=0x7f020017;
    }
    public static final class id {
        public static final int LAYER_MASTER=0x7f08001c;
        public static final int LAYER_QR=0x7f080015;
        public static final int LAYER_SAVED=0x7f08001f;
        public static final int LAYER_SAVED_LIST=0x7f080008;
        public static final int alert=0x7f08001d;
        public static final int bg_refreshing=0x7f080022;
        public static final int button_back=0x7f08000b;
        public static final int button_cancel=0x7f080019;
        public static final int button_element=0x7f080000;
        public static final int button_element_qr=0x7f080002;
        public static final int button_exit=0x7f08000c;
        public static final int button_qrscanner3=0x7f08000a;
        public static final int button_refresh=0x7f080020;
        public static final int button_torch=0x7f08001a;
        public static final int buttons_bar=0x7f080009;
        public static final int cameraPreview=0x7f080016;
        public static final int dialogue_confirmation=0x7f08000d;
        public static final int dialogue_confirmation_cancel=0x7f080010;
        public static final int dialogue_confirmation_ok=0x7f08000f;
        public static final int dialogue_confirmation_requestid=0x7f08000e;
        public static final int dialogue_qr=0x7f080011;
        public static final int dialogue_qr_barcode=0x7f080013;
        public static final int dialogue_qr_close=0x7f080014;
        public static final int dialogue_qr_id=0x7f080012;
        public static final int flag_own=0x7f080003;
        public static final int label_refreshing=0x7f080021;
        public static final int linearlayout_element=0x7f080001;
        public static final int torbevikRoot=0x7f08001b;
        public static final int saved_requests=0x7f080005;
        public static final int saved_requests_icon=0x7f080006;
        public static final int saved_requests_title=0x7f080007;
        public static final int scanText=0x7f080018;
        public static final int textView2=0x7f080017;
        public static final int textview_element=0x7f080004;
        public static final int web=0x7f08001e;
    }
    public static final class layout {
        public static final int element_button=0x7f040000;
        public static final int element_linearlayout=0x7f040001;
        public static final int element_textview=0x7f040002;
        public static final int links=0x7f040003;
        public static final int main=0x7f040004;
        public static final int start=0x7f040005;
        public static final int web=0x7f040006;
    }
    public static final class mipmap {
        public static final int ic_alert_red=0x7f030000;
        public static final int ic_back_black=0x7f030001;
        public static final int ic_back_white=0x7f030002;
        public static final int ic_camera_dark=0x7f030003;
        public static final int ic_camera_switch=0x7f030004;
        public static final int ic_close_dark=0x7f030005;
        public static final int ic_cross_white=0x7f030006;
        public static final int ic_launcher=0x7f030007;
        public static final int ic_ok_white=0x7f030008;
        public static final int ic_refresh_dark=0x7f030009;
        public static final int ic_save=0x7f03000a;
        public static final int ic_saved_open=0x7f03000b;
        public static final int ic_torch_off=0x7f03000c;
        public static final int ic_torch_on=0x7f03000d;
    }
    public static final class raw {
        public static final int badbeep=0x7f050000;
        public static final int beep=0x7f050001;
        public static final int click=0x7f050002;
    }
    public static final class string {
        public static final int PZM=0x7f060000;
        public static final int app_name=0x7f060001;
        public static final int button_back=0x7f060002;
        public static final int button_exit=0x7f060003;
        public static final int button_qrscanner=0x7f060004;
        public static final int button_reload=0x7f060005;
        public static final int cancel=0x7f060006;
        public static final int connection_failed=0x7f060007;
        public static final int connection_failed_advice=0x7f060008;
        public static final int flag_my=0x7f060009;
        public static final int hint_qrscanner=0x7f06000a;
        public static final int invalid=0x7f06000b;
        public static final int refreshing=0x7f06000c;
        public static final int remove=0x7f06000d;
        public static final int request_removal_confirmation=0x7f06000e;
        public static final int save_for_later=0x7f06000f;
        public static final int save_for_later_hint=0x7f060010;
        public static final int save_for_later_hint_own=0x7f060011;
        public static final int save_for_later_hint_saved=0x7f060012;
        public static final int save_for_later_hint_saved_own=0x7f060013;
        public static final int saved_requests_title=0x7f060014;
        public static final int scanning=0x7f060015;
        public static final int valid=0x7f060016;
    }
    public static final class style {
        public static final int Nerocash=0x7f070000;
        public static final int Nerocash_Button=0x7f070001;
        public static final int Nerocash_Button_Element=0x7f070002;
        public static final int Nerocash_Button_Green=0x7f070003;
        public static final int Nerocash_Button_Red=0x7f070004;
        public static final int Nerocash_Button_Uprounded=0x7f070005;
        public static final int Nerocash_Icon=0x7f070006;
        public static final int Nerocash_Icon_Remove=0x7f070007;
        public static final int Nerocash_Line=0x7f070008;
        public static final int Nerocash_Line_Vertical=0x7f070009;
        public static final int Nerocash_Stripe=0x7f07000a;
        public static final int Nerocash_Stripe_QR=0x7f07000b;
        public static final int Nerocash_Stripe_Web=0x7f07000c;
        public static final int Nerocash_Stripe_Yellow=0x7f07000d;
        public static final int Nerocash_Title=0x7f07000e;
        public static final int Nerocash_Title_Element=0x7f07000f;
        public static final int Nerocash_Title_White=0x7f070010;
    }
}
