package com.melravex.bicycleshop;

/**
 * Layout resource IDs, in the same 0xPPTTEEEE form with type byte 0x03. Every field is a static
 * final int with a constant value, so Java copies the number into each class that reads it. If a
 * value here changes, any class not recompiled keeps using the old number.
 */
public final class R$layout {
    /**
     * Indexes run consecutively in name order, from activity_main at entry 0 to
     * pull_to_refresh_header_vertical at 0x5e = 94, which makes 95 layouts. All values have a
     * clear top bit, so they are positive and never 0.
     */
    public static final int activity_main=0x7f030000;
    public static final int custom_dialog=0x7f030001;
    public static final int custom_dialog_cancel=0x7f030002;
    public static final int custom_dialog_commit=0x7f030003;
    public static final int custom_dialog_showstring=0x7f030004;
    public static final int custom_dialog_timeout=0x7f030005;
    public static final int custom_dialog_update=0x7f030006;
    public static final int custom_progress_dialog=0x7f030007;
    public static final int expression_gridview=0x7f030008;
    public static final int ft_about=0x7f030009;
    public static final int ft_account_detail=0x7f03000a;
    public static final int ft_accountlist=0x7f03000b;
    public static final int ft_answer_detail=0x7f03000c;
    public static final int ft_answer_item=0x7f03000d;
    public static final int ft_answer_list_item=0x7f03000e;
    public static final int ft_answer_result=0x7f03000f;
    public static final int ft_answer_sheet=0x7f030010;
    public static final int ft_basic_data=0x7f030011;
    public static final int ft_byc_img_upload=0x7f030012;
    public static final int ft_capture=0x7f030013;
    public static final int ft_change_password=0x7f030014;
    public static final int ft_claim=0x7f030015;
    public static final int ft_claim_cuntdown=0x7f030016;
    public static final int ft_claim_detail=0x7f030017;
    public static final int ft_claim_status=0x7f030018;
    public static final int ft_evaluationlist=0x7f030019;
    public static final int ft_guide=0x7f03001a;
    public static final int ft_home=0x7f03001b;
    public static final int ft_information_add=0x7f03001c;
    public static final int ft_insurance_history=0x7f03001d;
    public static final int ft_insurance_todeal=0x7f03001e;
    public static final int ft_login=0x7f03001f;
    public static final int ft_logo=0x7f030020;
    public static final int ft_message=0x7f030021;
    public static final int ft_newhistory_grid=0x7f030022;
    public static final int ft_photo=0x7f030023;
    public static final int ft_photo_dialog=0x7f030024;
    public static final int ft_photo_example=0x7f030025;
    public static final int ft_question_modle=0x7f030026;
    public static final int ft_recordlist=0x7f030027;
    public static final int ft_reg=0x7f030028;
    public static final int ft_reg_protocol=0x7f030029;
    public static final int ft_reject=0x7f03002a;
    public static final int ft_reviewimg=0x7f03002b;
    public static final int ft_select_brand=0x7f03002c;
    public static final int ft_setting=0x7f03002d;
    public static final int ft_shop_detail=0x7f03002e;
    public static final int ft_shopmap=0x7f03002f;
    public static final int ft_skim_images=0x7f030030;
    public static final int ft_store_review=0x7f030031;
    public static final int ft_upload_idcard=0x7f030032;
    public static final int ft_upload_license=0x7f030033;
    public static final int ft_upload_shopimg=0x7f030034;
    public static final int ft_value_judge=0x7f030035;
    public static final int item_again_assessment=0x7f030036;
    public static final int item_bikeshop_list=0x7f030037;
    public static final int item_byc_img_check=0x7f030038;
    public static final int item_category=0x7f030039;
    public static final int item_claimlist=0x7f03003a;
    public static final int item_confrim=0x7f03003b;
    public static final int item_count_detail=0x7f03003c;
    public static final int item_date_dialog=0x7f03003d;
    public static final int item_evaluation=0x7f03003e;
    public static final int item_exam_result=0x7f03003f;
    public static final int item_fragment_policy=0x7f030040;
    public static final int item_img_example=0x7f030041;
    public static final int item_insurance=0x7f030042;
    public static final int item_insurance_purchase_step=0x7f030043;
    public static final int item_last_account=0x7f030044;
    public static final int item_last_record=0x7f030045;
    /**
     * The same name exists in the drawable class (0x7f0200bd). The type byte is what keeps the two
     * apart.
     */
    public static final int item_marker=0x7f030046;
    public static final int item_marker_image=0x7f030047;
    public static final int item_message_list=0x7f030048;
    public static final int item_photo_grid_img=0x7f030049;
    public static final int item_photo_list_group=0x7f03004a;
    public static final int item_policy=0x7f03004b;
    public static final int item_ps_photo=0x7f03004c;
    public static final int item_reviewstore=0x7f03004d;
    public static final int item_sel_photo=0x7f03004e;
    public static final int item_select_brand=0x7f03004f;
    public static final int item_select_date=0x7f030050;
    public static final int item_select_gender=0x7f030051;
    public static final int item_step=0x7f030052;
    public static final int item_store_categroy=0x7f030053;
    public static final int item_text_infor=0x7f030054;
    public static final int item_textvieew=0x7f030055;
    public static final int item_upload_bike_picture=0x7f030056;
    public static final int item_uploadimg_again=0x7f030057;
    public static final int jpush_popwin_layout=0x7f030058;
    public static final int jpush_webview_layout=0x7f030059;
    public static final int layout_slideshow=0x7f03005a;
    public static final int pull_refresh_listview=0x7f03005b;
    public static final int pull_to_refresh_footer=0x7f03005c;
    public static final int pull_to_refresh_header_horizontal=0x7f03005d;
    public static final int pull_to_refresh_header_vertical=0x7f03005e;
}
