package com.melravex.bicycleshop;

/**
 * Maps each view id name to the int the platform uses at run time, one field per distinct name.
 * Each field is a static final int set to a literal, so javac copies the number into every class
 * that reads it instead of reading this field. A changed value here has no effect on classes that
 * were not recompiled, and they keep looking up the old number. Edit the id declarations in the
 * resources and let the build regenerate this class, rather than changing the numbers by hand.
 */
public final class R$id {
  /**
   * Field names match the android:id names declared in the app's resources. Renaming a field
   * without renaming the declaration, or the reverse, breaks every reference that uses the name.
   * The fields are listed by name, but the numbers do not follow that order, so position in this
   * list says nothing about a value.
   */
  public static final int AnswerInfo = 2131361868;
  public static final int account_hint = 2131362201;
  public static final int account_line = 2131362064;
  public static final int account_list_refresh = 2131361859;
  public static final int accountlist_back = 2131361856;
  public static final int accountlist_total = 2131361858;
  /**
   * This is the highest value in the class. It is still below Integer.MAX_VALUE (2147483647), so
   * every id here is a positive int. None can equal View.NO_ID (-1), and none can equal 0, which
   * is the value of an int field or array slot that was never set. Code that treats a value of 0
   * or below as "no view" cannot mistake one of these ids for that case.
   */
  public static final int action_settings = 2131362373;
  public static final int actionbarLayoutId = 2131362350;
  public static final int ad_view = 2131361982;
  public static final int answerAgain = 2131361880;
  public static final int answerBack = 2131361883;
  public static final int answerCommit = 2131361881;
  public static final int answerDetail = 2131361864;
  public static final int answerDetailBack = 2131361860;
  public static final int answerDetailtitle = 2131361861;
  public static final int answerList = 2131361867;
  public static final int answerListItemContent = 2131361877;
  public static final int answerListItemLL = 2131361873;
  public static final int answerListItemNum = 2131361874;
  public static final int answerNextLl = 2131361879;
  public static final int answerNumber = 2131361865;
  public static final int answerOnlyAgain = 2131361882;
  public static final int answerResutTv = 2131361878;
  public static final int answerSheetImg = 2131361884;
  public static final int answerStart = 2131361885;
  public static final int answerTitle = 2131361866;
  public static final int answeritem_line = 2131361870;
  /**
   * This is the lowest value in the class, 2131361792. The highest is action_settings at
   * 2131362373. That span covers 2131362373 - 2131361792 + 1 = 582 values, the same as the number
   * of fields declared here. Adding or removing an id name in the resources moves the numbers of
   * other fields too.
   */
  public static final int auto_focus = 2131361792;
  public static final int bill_value = 2131361854;
  /**
   * Besides view names, ids can also be declared for values that layouts pass as attribute
   * settings. That kind of field is read the same way, as a plain int compared against the number
   * stored in the compiled resources.
   */
  public static final int both = 2131361808;
  public static final int bottom_view = 2131361964;
  public static final int bt_basic_pass = 2131361905;
  public static final int bt_basic_reject = 2131361904;
  public static final int btnLayout = 2131361828;
  public static final int bule_dividing = 2131361826;
  public static final int byc_img_item = 2131362250;
  public static final int byc_img_list = 2131361908;
  public static final int confirmPwd_line = 2131362111;
  public static final int content_view_checkbox = 2131361825;
  public static final int content_view_root = 2131361821;
  public static final int correctAnswer = 2131361869;
  public static final int correctAnswerInfo = 2131361871;
  public static final int count_back = 2131361852;
  public static final int count_detail_number = 2131362268;
  public static final int count_detail_number_unit = 2131362269;
  public static final int count_detail_time = 2131362271;
  public static final int count_detail_type = 2131362270;
  public static final int count_list = 2131361855;
  public static final int count_type_img = 2131362267;
  public static final int day = 2131362333;
  /**
   * These values are ints that the compiler treats as constants, so they can be used as case
   * labels in a switch statement or compared with ==. They must not be persisted, for example in
   * saved state or preferences, across builds. A later build may give the same name a different
   * number.
   */
  public static final int decode = 2131361793;
  public static final int decode_failed = 2131361794;
  public static final int decode_succeeded = 2131361795;
  public static final int dialogCancle = 2131361820;
  public static final int dialogInput = 2131361823;
  public static final int dialogLeftBtn = 2131361829;
  public static final int dialogMainIcon = 2131361843;
  public static final int dialogRightBtn = 2131361824;
  /**
   * Dialog layouts that declare this name all get this one number, as does any other layout that
   * declares it. findViewById only searches the hierarchy it is called on, so the same value finds
   * different views depending on which layout was inflated. Where that hierarchy has no view with
   * this id, it returns null.
   */
  public static final int dialogRoot = 2131361818;
  public static final int dialogStringBtn = 2131361832;
  public static final int dialogStringText = 2131361831;
  public static final int dialogStringTitle = 2131361830;
  public static final int dialogText = 2131361822;
  public static final int dialogTitle = 2131361819;
  public static final int dialog_check = 2131362086;
  public static final int dialog_content = 2131362085;
  public static final int dialog_timeout_confirm = 2131361835;
  public static final int dialog_timeout_text = 2131361834;
  /**
   * Like the field above, this value is only meaningful when compared with the number the compiled
   * resources hold for the same name. Hard-coding the digits elsewhere instead of referring to
   * this field breaks once the ids are regenerated.
   */
  public static final int disabled = 2131361809;
  public static final int dotLayout = 2131362358;
  public static final int ed_information_alipay_account = 2131362023;
  public static final int ed_information_alipay_name = 2131362025;
  public static final int ed_information_description = 2131362031;
  public static final int ed_information_idcard = 2131362018;
  public static final int ed_information_idnum = 2131362016;
  public static final int ed_information_name = 2131362014;
  public static final int ed_information_shopname = 2131362000;
  public static final int ed_information_tel = 2131362002;
  public static final int encode_failed = 2131361796;
  public static final int encode_succeeded = 2131361797;
  public static final int et_login_account = 2131362063;
  public static final int et_login_password = 2131362067;
  public static final int et_new_password = 2131361919;
  public static final int et_newa_password = 2131361922;
  public static final int et_orl_password = 2131361916;
  public static final int et_reg_confirmPwd = 2131362110;
  public static final int et_reg_password = 2131362107;
  public static final int et_reg_telePhone = 2131362100;
  public static final int et_reg_verificationCode = 2131362103;
  public static final int et_write = 2131362121;
  public static final int evaluation_back = 2131361968;
  public static final int evaluation_list = 2131361971;
  public static final int example_intro = 2131362286;
  public static final int example_ll = 2131362284;
  public static final int example_photo = 2131362285;
  public static final int fl_home_page = 2131362356;
  public static final int fl_inner = 2131362368;
  public static final int flip = 2131361815;
  public static final int fullWebView = 2131362355;
  /**
   * A field declared only for use as a key to View.setTag(int, Object) still needs a value from
   * this generated table. That method accepts only keys that are resource ids and throws
   * IllegalArgumentException for an arbitrary int.
   */
  public static final int glide_tag_id = 2131361798;
  public static final int grid_image = 2131362310;
  public static final int grid_img = 2131362311;
  public static final int grid_item_layout = 2131362309;
  /**
   * This name is shared across layouts, so it has the same single-value, first-match behaviour as
   * the other generic names in this class.
   */
  public static final int gridview = 2131361799;
  public static final int gv_photo_imgs = 2131362079;
  public static final int history_area_img = 2131362043;
  public static final int history_area_rl = 2131362041;
  public static final int history_area_tv = 2131362042;
  public static final int history_category_grid = 2131362075;
  public static final int history_category_list = 2131362047;
  public static final int history_insurance_back = 2131362037;
  public static final int history_insurance_list = 2131362038;
  public static final int history_status_img = 2131362046;
  public static final int history_status_rl = 2131362044;
  public static final int history_status_tv = 2131362045;
  public static final int history_store_list = 2131362039;
  public static final int history_store_ll = 2131362040;
  public static final int home_ab_img = 2131361989;
  public static final int home_account_gross_moeny = 2131361984;
  public static final int home_data_ll = 2131361983;
  public static final int home_insurance = 2131361992;
  public static final int home_inusrance_account_null = 2131361985;
  public static final int home_inusrance_list_null = 2131361987;
  public static final int home_last_account = 2131361986;
  public static final int home_last_insurance = 2131361988;
  public static final int home_message = 2131361990;
  public static final int home_num_deal = 2131361995;
  public static final int home_num_insurance = 2131361993;
  public static final int home_num_message = 2131361991;
  public static final int icCorrectAnswer = 2131361875;
  public static final int icErrorAnswer = 2131361876;
  public static final int idcard_text = 2131361890;
  public static final int imgRichpushBtnBack = 2131362352;
  public static final int imgView = 2131362353;
  public static final int img_byc_img_back = 2131361906;
  public static final int img_exampe_list = 2131362089;
  public static final int img_example_back = 2131362087;
  public static final int img_idcard_back = 2131362211;
  public static final int img_license_back = 2131362218;
  public static final int img_shopimg_back = 2131362221;
  public static final int infor_add_back = 2131361996;
  public static final int informationAddScrollView = 2131361998;
  public static final int information_alipay_account = 2131362022;
  public static final int information_alipay_name = 2131362024;
  public static final int information_brand = 2131362003;
  public static final int information_confirm = 2131362036;
  public static final int information_description = 2131362030;
  public static final int information_idcard = 2131362017;
  public static final int information_idnum = 2131362015;
  public static final int information_license = 2131362011;
  public static final int information_name = 2131362013;
  public static final int information_photo = 2131362027;
  public static final int information_photo_show = 2131362029;
  public static final int information_position = 2131362009;
  public static final int information_sex = 2131362019;
  public static final int information_sex_man = 2131362021;
  public static final int information_sex_woman = 2131362020;
  public static final int information_shop_photo = 2131362026;
  public static final int information_shopname = 2131361999;
  public static final int information_tel = 2131362001;
  public static final int information_time = 2131362005;
  public static final int insurance_back = 2131362048;
  public static final int insurance_list = 2131362058;
  public static final int item_account_price = 2131362296;
  public static final int item_account_time = 2131362294;
  public static final int item_account_type = 2131362295;
  public static final int item_evaluation_id = 2131362275;
  public static final int item_evaluation_time = 2131362276;
  public static final int item_evaluation_usericon = 2131362273;
  public static final int item_evaluation_username = 2131362274;
  public static final int item_insurance_or_number = 2131362290;
  public static final int item_insurance_state = 2131362292;
  public static final int item_insurance_type = 2131362288;
  public static final int item_insurance_usericon = 2131362287;
  public static final int item_insurance_username = 2131362289;
  public static final int item_insurance_wait_time = 2131362291;
  public static final int item_photo_1 = 2131362215;
  public static final int item_photo_2 = 2131362216;
  public static final int item_policy_image = 2131362314;
  public static final int item_policy_text = 2131362315;
  public static final int item_step = 2131362126;
  public static final int item_store_categroy = 2131362339;
  public static final int item_store_his_state = 2131362247;
  public static final int item_text_infor_name = 2131362248;
  public static final int item_text_infor_value = 2131362249;
  public static final int item_tv_category = 2131362259;
  public static final int iv_about_icon = 2131361847;
  public static final int iv_back = 2131362119;
  public static final int iv_basic_back = 2131361886;
  public static final int iv_basic_idbackimg = 2131361894;
  public static final int iv_basic_idgotrimg = 2131361893;
  public static final int iv_claim_back = 2131361950;
  public static final int iv_claim_click_back = 2131361925;
  public static final int iv_claim_detail_back = 2131361945;
  public static final int iv_claim_lost_picture = 2131361963;
  public static final int iv_claim_more = 2131361955;
  public static final int iv_claim_receipt_picture = 2131361958;
  public static final int iv_claimcuntdown_back = 2131361928;
  public static final int iv_home_myHeadPhoto = 2131361980;
  public static final int iv_home_name = 2131361981;
  public static final int iv_home_setting = 2131361975;
  public static final int iv_ins_claimClause = 2131362034;
  public static final int iv_item_photo_myimage_view = 2131362313;
  public static final int iv_login_avs = 2131362060;
  public static final int iv_login_clearAct = 2131362065;
  public static final int iv_marker_image = 2131362304;
  public static final int iv_marker_image_bg = 2131362303;
  public static final int iv_reg_avs = 2131362097;
  public static final int iv_selectBrand_selState = 2131362330;
  public static final int iv_show_exam_result = 2131361978;
  public static final int iv_store_his_pic = 2131362244;
  public static final int judge_byc_compite_value = 2131362238;
  public static final int judge_new_byc = 2131362239;
  public static final int judge_old_byc = 2131362240;
  public static final int last_record_brand = 2131362298;
  public static final int last_record_model = 2131362299;
  public static final int last_record_name = 2131362297;
  public static final int last_record_policy_price = 2131362300;
  public static final int last_record_status = 2131362301;
  public static final int launch_product_query = 2131361800;
  public static final int license_check_example = 2131362324;
  public static final int license_check_example_ps = 2131362317;
  public static final int license_main_photo = 2131362323;
  public static final int license_main_photo_ps = 2131362316;
  public static final int license_sel_again = 2131362325;
  public static final int license_sel_again_ps = 2131362318;
  public static final int license_sel_typename = 2131362326;
  public static final int license_sel_typename_ps = 2131362319;
  public static final int ll_basic_container = 2131361903;
  public static final int ll_basic_idimage = 2131361892;
  public static final int ll_check_status = 2131361952;
  public static final int ll_claimcuntdown_reason = 2131361942;
  public static final int ll_claimstatus_reason = 2131361956;
  public static final int ll_date_dateView = 2131362272;
  public static final int ll_guide_dots = 2131361973;
  public static final int ll_home_myRank = 2131361979;
  public static final int ll_ins_claimClause = 2131362033;
  public static final int ll_photo_back = 2131362077;
  public static final int ll_selectBrand_item = 2131362328;
  public static final int loginPassword_line = 2131362068;
  public static final int lv_photo_groups = 2131362084;
  public static final int lv_selectBrand_brands = 2131362131;
  public static final int lv_selectBrand_selIndex = 2131362132;
  public static final int manualOnly = 2131361810;
  public static final int map = 2131361961;
  public static final int message_back = 2131362072;
  public static final int message_item_content = 2131362308;
  public static final int message_item_img = 2131362306;
  public static final int message_item_time = 2131362305;
  public static final int message_item_type = 2131362307;
  public static final int message_list = 2131362074;
  public static final int month = 2131362332;
  public static final int mv_shopmap_mapview = 2131362180;
  public static final int new_judge_from_qd_ll = 2131362237;
  public static final int new_password_line = 2131361920;
  public static final int newa_password_line = 2131361923;
  public static final int orl_password_line = 2131361917;
  public static final int password_line = 2131362108;
  public static final int passwrod_change_back = 2131361913;
  public static final int policy_item_fgview = 2131362283;
  public static final int popLayoutId = 2131362348;
  public static final int preview_view = 2131361909;
  public static final int private_person = 2131361895;
  public static final int pro_back = 2131362116;
  public static final int pro_web = 2131362118;
  public static final int produc_adv_recommend_img = 2131362364;
  public static final int pullDownFromTop = 2131361811;
  public static final int pullFromEnd = 2131361812;
  public static final int pullFromStart = 2131361813;
  public static final int pullUpFromBottom = 2131361814;
  public static final int pull_refresh_listview = 2131362365;
  public static final int pull_to_refresh_bar = 2131362366;
  public static final int pull_to_refresh_hint = 2131362367;
  public static final int pull_to_refresh_image = 2131362369;
  public static final int pull_to_refresh_progress = 2131362370;
  public static final int pull_to_refresh_sub_text = 2131362372;
  public static final int pull_to_refresh_text = 2131362371;
  public static final int questionModelContent = 2131362090;
  public static final int questionModelImg = 2131362091;
  public static final int questionModelNext = 2131362092;
  public static final int questionNext = 2131361872;
  public static final int quit = 2131361801;
  public static final int rb_insurance = 2131362052;
  public static final int rb_review_store = 2131362055;
  public static final int record_list_refresh = 2131362095;
  public static final int recordlist_back = 2131362093;
  public static final int reg_pro_ll = 2131362114;
  public static final int reg_protocol = 2131362115;
  public static final int restart_preview = 2131361802;
  public static final int return_scan_result = 2131361803;
  public static final int review_comfrin_ll = 2131362262;
  public static final int review_img_back = 2131362123;
  public static final int review_img_confrim = 2131362266;
  public static final int review_img_ll = 2131362265;
  public static final int review_line_1 = 2131362258;
  public static final int review_list = 2131362127;
  public static final int review_main_photo = 2131362252;
  public static final int review_main_photo_ll = 2131362251;
  public static final int review_main_photo_status = 2131362253;
  public static final int review_pass_status = 2131362255;
  public static final int review_reason = 2131362257;
  public static final int review_reject_status = 2131362254;
  public static final int review_sel_typename = 2131362256;
  public static final int review_store_address = 2131362322;
  public static final int review_store_back = 2131362186;
  public static final int review_store_header = 2131362320;
  public static final int review_store_name = 2131362321;
  public static final int review_upload_img_again = 2131362242;
  public static final int review_value_assessment = 2131362243;
  public static final int review_value_pass = 2131362264;
  public static final int review_value_refuse = 2131362263;
  public static final int rg_button = 2131362051;
  public static final int rlRichpushTitleBar = 2131362351;
  public static final int rl_about_bicycleMes = 2131361845;
  public static final int rl_claimcuntdown_address = 2131361936;
  public static final int rl_claimcuntdown_userid = 2131361939;
  public static final int rl_login_lgoinView = 2131362061;
  public static final int rl_main_fragment = 2131361817;
  public static final int rl_photo_layout = 2131362080;
  public static final int rl_photo_list_layout = 2131362083;
  public static final int rl_photo_top = 2131362076;
  public static final int rl_reg_regView = 2131362098;
  public static final int rl_skim_img = 2131362182;
  public static final int rl_title = 2131361974;
  public static final int rotate = 2131361816;
  public static final int rv_steps = 2131362293;
  public static final int safe_dealt = 2131361994;
  public static final int scan_capture_back = 2131361911;
  public static final int scan_capture_photo = 2131361912;
  public static final int scroll = 2131361951;
  /**
   * This name is shared across layouts, so it has the same single-value, first-match behaviour as
   * the other generic names in this class.
   */
  public static final int scrollview = 2131361804;
  public static final int search_book_contents_failed = 2131361805;
  public static final int search_book_contents_succeeded = 2131361806;
  public static final int setting_back = 2131362133;
  public static final int shop_detail_alipayAccount = 2131362165;
  public static final int shop_detail_alipayName = 2131362167;
  public static final int shop_detail_back = 2131362145;
  public static final int shop_detail_brand = 2131362156;
  public static final int shop_detail_brithday = 2131362169;
  public static final int shop_detail_et_description = 2131362176;
  public static final int shop_detail_idcard = 2131362160;
  public static final int shop_detail_license = 2131362154;
  public static final int shop_detail_location = 2131362153;
  public static final int shop_detail_name = 2131362158;
  public static final int shop_detail_photo_show = 2131362148;
  public static final int shop_detail_sex = 2131362162;
  public static final int shop_detail_sex_man = 2131362164;
  public static final int shop_detail_sex_woman = 2131362163;
  public static final int shop_detail_shop_name = 2131362152;
  public static final int shop_detail_tel = 2131362171;
  public static final int shop_detail_time = 2131362173;
  public static final int shop_detail_tv_caninput = 2131362032;
  public static final int shop_detail_tv_description = 2131362175;
  public static final int shop_review_et_description = 2131362208;
  public static final int shop_review_tv_description = 2131362207;
  public static final int shop_testScoreValue = 2131362191;
  public static final int shopmap_address = 2131362181;
  public static final int shopmap_back = 2131362177;
  public static final int skim_current_image = 2131362184;
  public static final int skim_imgs_viewpager = 2131362183;
  public static final int skim_total_images = 2131362185;
  public static final int step_left_line = 2131362336;
  public static final int step_right_line = 2131362338;
  public static final int step_state = 2131362337;
  public static final int step_text = 2131362335;
  public static final int store_reject_ll = 2131362189;
  public static final int store_reject_msg = 2131362190;
  public static final int telePhone_line = 2131362101;
  public static final int timeout_dialog_titile = 2131361833;
  /**
   * This short, generic name can be declared in many layouts, and each of them resolves to this
   * one value. Where a screen includes two layouts that both declare it, findViewById on the outer
   * view returns the first match it reaches, so search inside the included layout's root to get
   * the intended view.
   */
  public static final int title = 2131361827;
  /**
   * There is also only one number here for this two-letter name, whatever layout declares it. The
   * same first-match rule applies when more than one of those layouts is on screen together.
   */
  public static final int tv = 2131362340;
  public static final int tvRichpushTitle = 2131362354;
  public static final int tv_abount_versionBelonging = 2131361850;
  public static final int tv_about_appCopyright = 2131361851;
  public static final int tv_about_appEdition = 2131361849;
  public static final int tv_about_appName = 2131361848;
  public static final int tv_about_back = 2131361844;
  public static final int tv_about_update = 2131361846;
  public static final int tv_accountlist_title = 2131361857;
  public static final int tv_animation = 2131361863;
  public static final int tv_basic_address = 2131361896;
  public static final int tv_basic_bicydebrand = 2131361900;
  public static final int tv_basic_bicydemodel = 2131361899;
  public static final int tv_basic_birth = 2131361889;
  public static final int tv_basic_biydeframe = 2131361901;
  public static final int tv_basic_deviceid = 2131361902;
  public static final int tv_basic_grnder = 2131361888;
  public static final int tv_basic_idcode = 2131361891;
  public static final int tv_basic_telephone = 2131361897;
  public static final int tv_basic_username = 2131361887;
  public static final int tv_bottomNavAdvDesc = 2131362361;
  public static final int tv_bottomNavDescDuration = 2131362363;
  public static final int tv_bottomNavDescPrice = 2131362362;
  public static final int tv_bought_time = 2131361898;
  public static final int tv_btn = 2131362282;
  public static final int tv_business = 2131361937;
  public static final int tv_byc_img_title = 2131361907;
  public static final int tv_change_confirm = 2131361924;
  public static final int tv_claimStatus_lastLocation = 2131361960;
  public static final int tv_claim_agree = 2131361966;
  public static final int tv_claim_cancel = 2131361965;
  public static final int tv_claim_confrim = 2131361927;
  public static final int tv_claim_de_money = 2131361946;
  public static final int tv_claim_de_stoname = 2131361948;
  public static final int tv_claim_de_time = 2131361947;
  public static final int tv_claim_de_userid = 2131361949;
  public static final int tv_claim_distance = 2131361962;
  public static final int tv_claim_id = 2131362260;
  public static final int tv_claim_msg = 2131361926;
  public static final int tv_claim_receipt_time = 2131361959;
  public static final int tv_claim_starting_status = 2131361953;
  public static final int tv_claim_status = 2131361954;
  public static final int tv_claim_sure = 2131361967;
  public static final int tv_claim_time = 2131362261;
  public static final int tv_claimcuntdown = 2131361932;
  public static final int tv_claimcuntdown_business = 2131361938;
  public static final int tv_claimcuntdown_day = 2131361930;
  public static final int tv_claimcuntdown_hour = 2131361931;
  public static final int tv_claimcuntdown_reason = 2131361944;
  public static final int tv_claimcuntdown_status = 2131361934;
  public static final int tv_claimcuntdown_time = 2131361935;
  public static final int tv_claimcuntdown_title = 2131361929;
  public static final int tv_claimcuntdown_userid = 2131361941;
  public static final int tv_claimstatus_reason = 2131361957;
  public static final int tv_company = 2131361933;
  public static final int tv_evaluation_history = 2131361970;
  public static final int tv_evaluation_title = 2131361969;
  public static final int tv_exam_result = 2131362188;
  public static final int tv_example_title = 2131362088;
  public static final int tv_home_scan = 2131361977;
  public static final int tv_home_title = 2131361976;
  public static final int tv_idcard_title = 2131362212;
  public static final int tv_idcrad_confirm = 2131362217;
  public static final int tv_idcrad_ll = 2131362213;
  public static final int tv_idcrad_number = 2131362214;
  public static final int tv_ilicense_title = 2131362219;
  public static final int tv_infor_add_title = 2131361997;
  public static final int tv_information_a = 2131362007;
  public static final int tv_information_brandname = 2131362004;
  public static final int tv_information_etime = 2131362006;
  public static final int tv_information_license = 2131362012;
  public static final int tv_information_photo = 2131362028;
  public static final int tv_information_position = 2131362010;
  public static final int tv_information_stime = 2131362008;
  public static final int tv_ins_claimClause = 2131362035;
  public static final int tv_insurance_history = 2131362050;
  public static final int tv_insurance_list = 2131362136;
  public static final int tv_insurance_title = 2131362049;
  public static final int tv_item_photo_folder_text = 2131362312;
  public static final int tv_last_count = 2131362135;
  public static final int tv_license_confirm = 2131362220;
  public static final int tv_list_prompt1 = 2131362054;
  public static final int tv_list_prompt2 = 2131362057;
  public static final int tv_login_account = 2131362062;
  public static final int tv_login_confirmLogin = 2131362069;
  public static final int tv_login_password = 2131362066;
  public static final int tv_login_resetPassword = 2131362071;
  public static final int tv_login_signUp = 2131362070;
  public static final int tv_login_title = 2131362059;
  public static final int tv_marker_text = 2131362302;
  public static final int tv_message_title = 2131362073;
  public static final int tv_new_password = 2131361918;
  public static final int tv_newa_password = 2131361921;
  public static final int tv_orl_password = 2131361915;
  public static final int tv_owner_name = 2131362277;
  public static final int tv_passwrod_change_title = 2131361914;
  public static final int tv_photo_cancel = 2131362078;
  public static final int tv_photo_total_group = 2131362081;
  public static final int tv_photo_total_number = 2131362082;
  public static final int tv_pro_title = 2131362117;
  public static final int tv_rb_insurance = 2131362053;
  public static final int tv_reason_title = 2131361943;
  public static final int tv_recordlist_title = 2131362094;
  public static final int tv_reg_confirm = 2131362112;
  public static final int tv_reg_confirmPwd = 2131362109;
  public static final int tv_reg_getCode = 2131362105;
  public static final int tv_reg_loginPrompt = 2131362113;
  public static final int tv_reg_password = 2131362106;
  public static final int tv_reg_telePhone = 2131362099;
  public static final int tv_reg_title = 2131362096;
  public static final int tv_reg_verificationCode = 2131362102;
  public static final int tv_result = 2131361862;
  public static final int tv_review_img_history = 2131362125;
  public static final int tv_review_img_title = 2131362124;
  public static final int tv_review_store = 2131362056;
  public static final int tv_review_store_address = 2131362193;
  public static final int tv_review_store_alipayAccount = 2131362202;
  public static final int tv_review_store_alipayName = 2131362203;
  public static final int tv_review_store_brand = 2131362195;
  public static final int tv_review_store_brithday = 2131362204;
  public static final int tv_review_store_idcard = 2131362196;
  public static final int tv_review_store_idcard_down = 2131362198;
  public static final int tv_review_store_idcard_up = 2131362197;
  public static final int tv_review_store_img = 2131362192;
  public static final int tv_review_store_license = 2131362194;
  public static final int tv_review_store_name = 2131362199;
  public static final int tv_review_store_pass = 2131362210;
  public static final int tv_review_store_reject = 2131362209;
  public static final int tv_review_store_sex = 2131362200;
  public static final int tv_review_store_tel = 2131362205;
  public static final int tv_review_store_title = 2131362187;
  public static final int tv_review_store_wroktime = 2131362206;
  public static final int tv_score = 2131362280;
  public static final int tv_selectBrand_back = 2131362128;
  public static final int tv_selectBrand_brand = 2131362329;
  public static final int tv_selectBrand_keep = 2131362130;
  public static final int tv_selectBrand_title = 2131362129;
  public static final int tv_selectBrand_type = 2131362327;
  public static final int tv_setting_aboutApp = 2131362141;
  public static final int tv_setting_changePassword = 2131362138;
  public static final int tv_setting_checkUpdate = 2131362143;
  public static final int tv_setting_countDetail = 2131362134;
  public static final int tv_setting_exitLogin = 2131362144;
  public static final int tv_setting_message = 2131362139;
  /**
   * The suffix is part of the declared name. A reference must use it exactly as written, or it
   * will not compile against this class.
   */
  public static final int tv_setting_message222 = 2131362140;
  public static final int tv_setting_question = 2131362142;
  public static final int tv_setting_title = 2131361853;
  public static final int tv_setting_userbill = 2131362137;
  public static final int tv_shop_address = 2131362279;
  public static final int tv_shop_detail_alipayAccount = 2131362166;
  public static final int tv_shop_detail_alipayName = 2131362168;
  public static final int tv_shop_detail_brandname = 2131362157;
  public static final int tv_shop_detail_brithday = 2131362170;
  public static final int tv_shop_detail_edit = 2131362147;
  public static final int tv_shop_detail_idcard = 2131362161;
  public static final int tv_shop_detail_license = 2131362155;
  public static final int tv_shop_detail_name = 2131362159;
  public static final int tv_shop_detail_tel = 2131362172;
  public static final int tv_shop_detail_time = 2131362174;
  public static final int tv_shop_detail_title = 2131362146;
  public static final int tv_shop_exam_result = 2131362149;
  public static final int tv_shop_name = 2131362278;
  public static final int tv_shop_rej = 2131362151;
  public static final int tv_shop_status = 2131362150;
  public static final int tv_shopimg_title = 2131362222;
  public static final int tv_shopmap_confrim = 2131362179;
  public static final int tv_shopmap_title = 2131362178;
  public static final int tv_store_his_position = 2131362246;
  public static final int tv_store_his_shopName = 2131362245;
  public static final int tv_submit = 2131362122;
  public static final int tv_time = 2131362281;
  public static final int tv_title = 2131362120;
  public static final int tv_userid = 2131361940;
  public static final int tv_value_judge_title = 2131362225;
  public static final int umeng_update_content = 2131361839;
  public static final int umeng_update_frame = 2131361836;
  public static final int umeng_update_id_cancel = 2131361842;
  public static final int umeng_update_id_check = 2131361840;
  public static final int umeng_update_id_close = 2131361838;
  public static final int umeng_update_id_ok = 2131361841;
  public static final int umeng_update_id_title = 2131361837;
  public static final int uoload_shopimg_list = 2131362223;
  public static final int upload_again_line = 2131362347;
  public static final int upload_again_ll = 2131362341;
  public static final int upload_again_photo = 2131362342;
  public static final int upload_again_status = 2131362343;
  public static final int upload_again_takeimg = 2131362344;
  public static final int upload_again_typename = 2131362345;
  public static final int upload_again_reason = 2131362346;
  /**
   * These two names differ only by their final digit. Each resolves to its own number, so swapping
   * them in code swaps which view is found.
   */
  public static final int v_dot1 = 2131362359;
  public static final int v_dot2 = 2131362360;
  public static final int value_judge_back = 2131362224;
  public static final int value_judge_byc_img = 2131362227;
  public static final int value_notell = 2131362226;
  public static final int value_judge_from_per_value = 2131362228;
  public static final int value_judge_from_person = 2131362229;
  public static final int value_judge_from_pro_ll = 2131362230;
  public static final int value_judge_from_per = 2131362231;
  public static final int value_judge_from_profressno_ll = 2131362232;
  public static final int value_judge_from_profressnol = 2131362233;
  public static final int value_judge_from_qd_ll = 2131362234;
  public static final int value_judge_from_qd = 2131362235;
  public static final int value_judge_from_qd_tv = 2131362236;
  public static final int value_judge_confrim = 2131362241;
  public static final int verificationCode_line = 2131362104;
  public static final int viewPager = 2131362357;
  public static final int viewfinder_view = 2131361910;
  public static final int vp_guide_viewPager = 2131361972;
  /**
   * This name is shared across layouts, so it has the same single-value, first-match behaviour as
   * the other generic names in this class.
   */
  public static final int webview = 2131361807;
  public static final int wvPopwin = 2131362349;
  public static final int wv_select_gender = 2131362334;
  /**
   * This is the last field in the listing by name, not the highest or lowest value. It takes part
   * in the same 582-value span as every other field.
   */
  public static final int year = 2131362331;
}
