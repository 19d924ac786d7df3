package com.melravex.bicycleshop;

/**
 * Drawable resource IDs. Each value has the form 0xPPTTEEEE: PP is the package byte (0x7f), TT is
 * the resource type (0x02 for every entry here), and EEEE is the entry index. These values must
 * match the resource table packaged with the app, or lookups by these IDs resolve to the wrong
 * drawable or fail.
 */
public final class R$drawable {
    /**
     * Entry indexes start at 0 and rise by one per name in name order. For example, ab_home is
     * 0x7f020000 (entry 0) and albums_bg_nm is 0x7f020001 (entry 1). If a name is added in the
     * middle, every later value shifts by one, so a stored numeric ID can end up pointing at a
     * neighbouring drawable.
     */
    public static final int ab_home=0x7f020000;
    public static final int albums_bg_nm=0x7f020001;
    public static final int answer_img0=0x7f020002;
    public static final int answer_img1=0x7f020003;
    public static final int answer_img2=0x7f020004;
    public static final int answer_img3=0x7f020005;
    public static final int answer_img4=0x7f020006;
    public static final int answer_up=0x7f020007;
    public static final int app_guide1=0x7f020008;
    public static final int app_guide2=0x7f020009;
    public static final int app_hello=0x7f02000a;
    public static final int app_start=0x7f02000b;
    public static final int around_icon_people=0x7f02000c;
    public static final int assess_backgroud=0x7f02000d;
    public static final int assess_bianju_line=0x7f02000e;
    public static final int assess_line=0x7f02000f;
    public static final int assess_monery_item=0x7f020010;
    public static final int barcolor_rectangle_liearn_bg=0x7f020011;
    public static final int bg_accout=0x7f020012;
    public static final int bg_claim=0x7f020013;
    public static final int bg_dialog=0x7f020014;
    public static final int bg_ic_home_tv=0x7f020015;
    public static final int bg_item_check=0x7f020016;
    public static final int bg_item_refuse=0x7f020017;
    public static final int bg_item_reupload=0x7f020018;
    public static final int bgcolor_circle=0x7f020019;
    public static final int bgcolor_rectangle_4answer=0x7f02001a;
    public static final int bgcolor_rectangle_dialog=0x7f02001b;
    public static final int bgcolor_rectangle_gray=0x7f02001c;
    public static final int bgcolor_rectangle_liearn_bg=0x7f02001d;
    public static final int bike_shop_item_bg=0x7f02001e;
    public static final int blue_buttom_sp=0x7f02001f;
    public static final int blue_fill_border=0x7f020020;
    public static final int blue_gray_btn_sp=0x7f020021;
    public static final int blue_gray_font_sel=0x7f020022;
    public static final int brand_item_sel=0x7f020023;
    public static final int btn_blue_gray_sel=0x7f020024;
    public static final int bule_rectangle_comfirm=0x7f020025;
    public static final int by_number=0x7f020026;
    public static final int check_box_sel=0x7f020027;
    public static final int checkbox_sex=0x7f020028;
    public static final int claims_for_photo=0x7f020029;
    public static final int comment_bg=0x7f02002a;
    public static final int comment_face_bg_sel=0x7f02002b;
    public static final int comment_face_click=0x7f02002c;
    public static final int comment_face_nor=0x7f02002d;
    public static final int comment_send=0x7f02002e;
    public static final int comment_send_bg_sel=0x7f02002f;
    public static final int comment_send_colol_sel=0x7f020030;
    public static final int comment_send_nm=0x7f020031;
    public static final int community_rb_bg=0x7f020032;
    public static final int community_rb_color=0x7f020033;
    public static final int default_indicator_arrow=0x7f020034;
    public static final int default_indicator_rotate=0x7f020035;
    public static final int dialog_bg_sp=0x7f020036;
    public static final int dot_sel=0x7f020037;
    public static final int ex_bicycle_frame=0x7f020038;
    public static final int ex_bicycle_frame2=0x7f020039;
    public static final int ex_five_port_value=0x7f02003a;
    public static final int ex_frame=0x7f02003b;
    public static final int ex_front_fork1=0x7f02003c;
    public static final int ex_front_fork2=0x7f02003d;
    public static final int ex_front_of_byc=0x7f02003e;
    public static final int ex_left_rear_wheel=0x7f02003f;
    public static final int ex_right_of_byc=0x7f020040;
    public static final int ex_right_rear_wheel=0x7f020041;
    public static final int ex_store_byc=0x7f020042;
    public static final int frame_style=0x7f020043;
    public static final int gray_bg=0x7f020044;
    public static final int gray_buttom_sp=0x7f020045;
    public static final int gray_edit_bg=0x7f020046;
    public static final int green_rectangle=0x7f020047;
    public static final int griditem_rectangle_liearn_bg=0x7f020048;
    public static final int history_bg_category=0x7f020049;
    public static final int history_color_tv=0x7f02004a;
    public static final int history_color_tv2=0x7f02004b;
    public static final int history_item_tv=0x7f02004c;
    public static final int history_sel_img=0x7f02004d;
    public static final int home_blue_line=0x7f02004e;
    public static final int home_green_line=0x7f02004f;
    public static final int home_top=0x7f020050;
    public static final int ic_account_ab=0x7f020051;
    public static final int ic_account_postal=0x7f020052;
    public static final int ic_account_sale=0x7f020053;
    public static final int ic_account_shop=0x7f020054;
    public static final int ic_add=0x7f020055;
    public static final int ic_alipay=0x7f020056;
    public static final int ic_beam_frame=0x7f020057;
    public static final int ic_brand=0x7f020058;
    public static final int ic_brand_sel=0x7f020059;
    public static final int ic_brithday=0x7f02005a;
    public static final int ic_brithday2=0x7f02005b;
    public static final int ic_byc_pass=0x7f02005c;
    public static final int ic_byc_reject=0x7f02005d;
    public static final int ic_camera=0x7f02005e;
    public static final int ic_camera_big=0x7f02005f;
    public static final int ic_check_bt=0x7f020060;
    public static final int ic_checkbox_no=0x7f020061;
    public static final int ic_checkbox_sel=0x7f020062;
    public static final int ic_checked_bt=0x7f020063;
    public static final int ic_checking=0x7f020064;
    public static final int ic_circle=0x7f020065;
    public static final int ic_claim_camera=0x7f020066;
    public static final int ic_code=0x7f020067;
    public static final int ic_correct_answer=0x7f020068;
    public static final int ic_default=0x7f020069;
    public static final int ic_default_fail=0x7f02006a;
    public static final int ic_default_head=0x7f02006b;
    public static final int ic_default_qd=0x7f02006c;
    public static final int ic_default_store=0x7f02006d;
    public static final int ic_default_vlaue=0x7f02006e;
    public static final int ic_delete=0x7f02006f;
    public static final int ic_description=0x7f020070;
    public static final int ic_dot=0x7f020071;
    public static final int ic_dot_sel=0x7f020072;
    public static final int ic_download=0x7f020073;
    public static final int ic_error_answer=0x7f020074;
    public static final int ic_example_idcard_down=0x7f020075;
    public static final int ic_example_idcard_up=0x7f020076;
    public static final int ic_example_license=0x7f020077;
    public static final int ic_head=0x7f020078;
    public static final int ic_head_default=0x7f020079;
    public static final int ic_home=0x7f02007a;
    public static final int ic_home_level=0x7f02007b;
    public static final int ic_home_wait=0x7f02007c;
    public static final int ic_ibrand=0x7f02007d;
    public static final int ic_idcard=0x7f02007e;
    public static final int ic_img_upload=0x7f02007f;
    public static final int ic_info_exam_result=0x7f020080;
    public static final int ic_info_review=0x7f020081;
    public static final int ic_information=0x7f020082;
    public static final int ic_ins_notice=0x7f020083;
    public static final int ic_insurance_record=0x7f020084;
    public static final int ic_lastcount=0x7f020085;
    public static final int ic_launcher=0x7f020086;
    public static final int ic_left_arrow=0x7f020087;
    public static final int ic_license=0x7f020088;
    public static final int ic_license_photo=0x7f020089;
    public static final int ic_message_home=0x7f02008a;
    public static final int ic_my_setting=0x7f02008b;
    public static final int ic_name=0x7f02008c;
    public static final int ic_no_pay=0x7f02008d;
    public static final int ic_pass=0x7f02008e;
    public static final int ic_password=0x7f02008f;
    public static final int ic_photo=0x7f020090;
    public static final int ic_position=0x7f020091;
    public static final int ic_reg_avs=0x7f020092;
    public static final int ic_reject=0x7f020093;
    public static final int ic_richpush_actionbar_back=0x7f020094;
    public static final int ic_richpush_actionbar_divider=0x7f020095;
    public static final int ic_right_arrow=0x7f020096;
    public static final int ic_right_arrow_xi=0x7f020097;
    public static final int ic_route_point=0x7f020098;
    public static final int ic_safe=0x7f020099;
    public static final int ic_scan=0x7f02009a;
    public static final int ic_settlement=0x7f02009b;
    public static final int ic_settlement_finish=0x7f02009c;
    public static final int ic_settlementing=0x7f02009d;
    public static final int ic_sex=0x7f02009e;
    public static final int ic_shop=0x7f02009f;
    public static final int ic_telephone=0x7f0200a0;
    public static final int ic_telphone=0x7f0200a1;
    public static final int ic_toubao_here=0x7f0200a2;
    public static final int ic_trace_arrow=0x7f0200a3;
    public static final int ic_trace_arrow1=0x7f0200a4;
    public static final int ic_triangle_down=0x7f0200a5;
    public static final int ic_triangle_top=0x7f0200a6;
    public static final int ic_username=0x7f0200a7;
    public static final int ic_value_evaluate=0x7f0200a8;
    public static final int ic_verification_code=0x7f0200a9;
    public static final int ic_wait=0x7f0200aa;
    public static final int ic_wait_for_pay=0x7f0200ab;
    public static final int ic_wait_for_re_upload=0x7f0200ac;
    public static final int ic_wait_for_upload=0x7f0200ad;
    public static final int ic_worktime=0x7f0200ae;
    public static final int icon_boy=0x7f0200af;
    public static final int icon_circle_focus_off=0x7f0200b0;
    public static final int icon_circle_focus_on=0x7f0200b1;
    public static final int icon_girl=0x7f0200b2;
    public static final int icon_laba=0x7f0200b3;
    public static final int icon_official=0x7f0200b4;
    public static final int icon_recommend=0x7f0200b5;
    public static final int icon_show_exam_result=0x7f0200b6;
    public static final int icon_start_time=0x7f0200b7;
    public static final int idcard_zhengfan=0x7f0200b8;
    public static final int image_load_item=0x7f0200b9;
    public static final int indicator_bg_bottom=0x7f0200ba;
    public static final int indicator_bg_top=0x7f0200bb;
    public static final int item_check_sel=0x7f0200bc;
    /**
     * The layout class also has an item_marker field, with value 0x7f030046. The two fields have
     * the same name but are different resources, told apart only by the type byte (02 here, 03
     * there). Both are plain ints, so passing this one where a layout is expected still compiles.
     */
    public static final int item_marker=0x7f0200bd;
    /**
     * item_marker_image is also declared in the layout class (0x7f030047). Pick the class that
     * matches the API being called.
     */
    public static final int item_marker_image=0x7f0200be;
    public static final int item_rectangle_bg=0x7f0200bf;
    public static final int jiben_ziliao_item=0x7f0200c0;
    public static final int logo_1=0x7f0200c1;
    public static final int logo_2=0x7f0200c2;
    public static final int lost_car_location=0x7f0200c3;
    public static final int map_gj=0x7f0200c4;
    public static final int mapview_border=0x7f0200c5;
    public static final int moddle_line=0x7f0200c6;
    public static final int my_location=0x7f0200c7;
    public static final int payment_icon_cifle=0x7f0200c8;
    public static final int payment_icon_selected=0x7f0200c9;
    public static final int phne_number=0x7f0200ca;
    public static final int photo_dialog_rectangle_gray=0x7f0200cb;
    public static final int photo_icon=0x7f0200cc;
    public static final int pic_select_no=0x7f0200cd;
    public static final int pic_select_sel=0x7f0200ce;
    public static final int point1=0x7f0200cf;
    public static final int point2=0x7f0200d0;
    public static final int point3=0x7f0200d1;
    public static final int point4=0x7f0200d2;
    public static final int point5=0x7f0200d3;
    public static final int point6=0x7f0200d4;
    public static final int policy_image=0x7f0200d5;
    public static final int policy_item=0x7f0200d6;
    public static final int progressbar_circle1=0x7f0200d7;
    public static final int progressbar_image=0x7f0200d8;
    public static final int qrcode_bg=0x7f0200d9;
    public static final int radiobutton_sel=0x7f0200da;
    public static final int red_circle_sp=0x7f0200db;
    public static final int red_gray_btn_sp=0x7f0200dc;
    public static final int red_rectangle_cancle=0x7f0200dd;
    public static final int rel_pro=0x7f0200de;
    public static final int rel_pro_nm=0x7f0200df;
    public static final int richpush_btn_selector=0x7f0200e0;
    public static final int sc_publish_spinner=0x7f0200e1;
    public static final int search_clear_normal=0x7f0200e2;
    public static final int setting_item_bg=0x7f0200e3;
    public static final int setting_item_sel=0x7f0200e4;
    public static final int sharebg=0x7f0200e5;
    public static final int shebwi_id=0x7f0200e6;
    public static final int step_complete=0x7f0200e7;
    public static final int step_line_sel=0x7f0200e8;
    public static final int step_not_start=0x7f0200e9;
    public static final int step_ongoing=0x7f0200ea;
    public static final int step_reject=0x7f0200eb;
    public static final int test_img1=0x7f0200ec;
    public static final int test_img2=0x7f0200ed;
    public static final int test_img3=0x7f0200ee;
    public static final int test_img_add=0x7f0200ef;
    public static final int toubao_here=0x7f0200f0;
    /**
     * Names sharing this prefix stay in the same 0x02 type range and keep the overall name order.
     * Here, btn_ sorts before button_, so the btn_ entries come first.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200f1;
    public static final int umeng_update_btn_check_off_holo_light=0x7f0200f2;
    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200f3;
    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200f4;
    public static final int umeng_update_btn_check_on_holo_light=0x7f0200f5;
    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200f6;
    public static final int umeng_update_button_cancel_bg_focused=0x7f0200f7;
    public static final int umeng_update_button_cancel_bg_normal=0x7f0200f8;
    public static final int umeng_update_button_cancel_bg_selector=0x7f0200f9;
    public static final int umeng_update_button_cancel_bg_tap=0x7f0200fa;
    public static final int umeng_update_button_check_selector=0x7f0200fb;
    public static final int umeng_update_button_close_bg_selector=0x7f0200fc;
    public static final int umeng_update_button_ok_bg_focused=0x7f0200fd;
    public static final int umeng_update_button_ok_bg_normal=0x7f0200fe;
    public static final int umeng_update_button_ok_bg_selector=0x7f0200ff;
    public static final int umeng_update_button_ok_bg_tap=0x7f020100;
    public static final int umeng_update_close_bg_normal=0x7f020101;
    public static final int umeng_update_close_bg_tap=0x7f020102;
    public static final int umeng_update_dialog_bg=0x7f020103;
    /**
     * This is the last entry, with index 0x104 = 260, so the class holds 261 drawables (indexes 0
     * through 260).
     */
    public static final int white_orange_select=0x7f020104;
}
