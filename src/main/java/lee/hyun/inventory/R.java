package lee.hyun.inventory;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int mapType=0x7f010003;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
        public static final int scale_base_height=0x7f010012;
        public static final int scale_base_width=0x7f010011;
        public static final int scale_height=0x7f010017;
        public static final int scale_left=0x7f010015;
        public static final int scale_textsize=0x7f010013;
        public static final int scale_top=0x7f010014;
        public static final int scale_width=0x7f010016;
        public static final int textview_wrapcontent_direction=0x7f010018;
        public static final int textview_wrapcontent_movesiblings=0x7f01001a;
        public static final int textview_wrapcontent_resizesurrounded=0x7f010019;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f04000a;
        public static final int common_signin_btn_text_light=0x7f04000b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int back=0x7f020001;
        public static final int border=0x7f020002;
        public static final int border2=0x7f020003;
        public static final int cal=0x7f020004;
        public static final int cancel=0x7f020005;
        public static final int check_box=0x7f020006;
        public static final int check_box2=0x7f020007;
        public static final int check_color=0x7f020008;
        public static final int close=0x7f020009;
        public static final int co_image=0x7f02000a;
        public static final int common_signin_btn_icon_dark=0x7f02000b;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02000c;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02000d;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02000e;
        public static final int common_signin_btn_icon_disabled_light=0x7f02000f;
        public static final int common_signin_btn_icon_focus_dark=0x7f020010;
        public static final int common_signin_btn_icon_focus_light=0x7f020011;
        public static final int common_signin_btn_icon_light=0x7f020012;
        public static final int common_signin_btn_icon_normal_dark=0x7f020013;
        public static final int common_signin_btn_icon_normal_light=0x7f020014;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020015;
        public static final int common_signin_btn_icon_pressed_light=0x7f020016;
        public static final int common_signin_btn_text_dark=0x7f020017;
        public static final int common_signin_btn_text_disabled_dark=0x7f020018;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020019;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02001a;
        public static final int common_signin_btn_text_disabled_light=0x7f02001b;
        public static final int common_signin_btn_text_focus_dark=0x7f02001c;
        public static final int common_signin_btn_text_focus_light=0x7f02001d;
        public static final int common_signin_btn_text_light=0x7f02001e;
        public static final int common_signin_btn_text_normal_dark=0x7f02001f;
        public static final int common_signin_btn_text_normal_light=0x7f020020;
        public static final int common_signin_btn_text_pressed_dark=0x7f020021;
        public static final int common_signin_btn_text_pressed_light=0x7f020022;
        public static final int delete=0x7f020023;
        public static final int edit=0x7f020024;
        public static final int excel_up=0x7f020025;
        public static final int ic_launcher=0x7f020026;
        public static final int ic_plusone_medium_off_client=0x7f020027;
        public static final int ic_plusone_small_off_client=0x7f020028;
        public static final int ic_plusone_standard_off_client=0x7f020029;
        public static final int ic_plusone_tall_off_client=0x7f02002a;
        public static final int in_image=0x7f02002b;
        public static final int inventory_image=0x7f02002c;
        public static final int m1=0x7f02002d;
        public static final int m10=0x7f02002e;
        public static final int m11=0x7f02002f;
        public static final int m12=0x7f020030;
        public static final int m2=0x7f020031;
        public static final int m3=0x7f020032;
        public static final int m4=0x7f020033;
        public static final int m5=0x7f020034;
        public static final int m6=0x7f020035;
        public static final int m7=0x7f020036;
        public static final int m8=0x7f020037;
        public static final int m9=0x7f020038;
        public static final int out_image=0x7f020039;
        public static final int photo_image=0x7f02003a;
        public static final int photo_no_image=0x7f02003b;
        public static final int round_box_blue=0x7f02003c;
        public static final int round_box_blue2=0x7f02003d;
        public static final int round_box_blue3=0x7f02003e;
        public static final int round_box_red=0x7f02003f;
        public static final int round_box_white=0x7f020040;
        public static final int rounded=0x7f020041;
        public static final int rounded_a=0x7f020042;
        public static final int rounded_aa2=0x7f020043;
        public static final int rounded_b=0x7f020044;
        public static final int rounded_edittext=0x7f020045;
        public static final int save=0x7f020046;
        public static final int selection=0x7f020047;
        public static final int tab_bg_off=0x7f020048;
        public static final int tab_bg_on=0x7f020049;
    }
    public static final class id {
        public static final int ViewBtn1=0x7f0a001f;
        public static final int ViewBtn2=0x7f0a0020;
        public static final int ViewBtn3=0x7f0a0021;
        public static final int adView=0x7f0a0026;
        public static final int add=0x7f0a0027;
        public static final int all_inout_list=0x7f0a0014;
        public static final int all_inout_list2=0x7f0a0013;
        public static final int amount=0x7f0a000e;
        public static final int backUpBTN=0x7f0a0036;
        public static final int btnApp1=0x7f0a0070;
        public static final int btnApp2=0x7f0a0071;
        public static final int btnBackup=0x7f0a006d;
        public static final int btnCalcu=0x7f0a006a;
        public static final int btnCancel=0x7f0a002d;
        public static final int btnCate=0x7f0a0068;
        public static final int btnClose=0x7f0a0076;
        public static final int btnCreate=0x7f0a0032;
        public static final int btnDel=0x7f0a0033;
        public static final int btnDel2=0x7f0a008e;
        public static final int btnDelete=0x7f0a006f;
        public static final int btnEdit=0x7f0a0085;
        public static final int btnExcel=0x7f0a0015;
        public static final int btnInOut=0x7f0a008a;
        public static final int btnNum=0x7f0a0069;
        public static final int btnRestore=0x7f0a006e;
        public static final int btnResult=0x7f0a0029;
        public static final int btnSave=0x7f0a002e;
        public static final int btnUp=0x7f0a006c;
        public static final int btnXls=0x7f0a006b;
        public static final int cate_name=0x7f0a0030;
        public static final int chart_area=0x7f0a005d;
        public static final int checkstate=0x7f0a002f;
        public static final int chkImage=0x7f0a0043;
        public static final int choiceAmount=0x7f0a004a;
        public static final int choiceDateBtn=0x7f0a0045;
        public static final int choiceEdateBtn=0x7f0a001d;
        public static final int choiceSdateBtn=0x7f0a001b;
        public static final int ddate=0x7f0a0016;
        public static final int deleteBTN=0x7f0a0035;
        public static final int dialog_listview=0x7f0a0038;
        public static final int difamount=0x7f0a005c;
        public static final int editAmount=0x7f0a0049;
        public static final int editCate=0x7f0a0079;
        public static final int editFirst=0x7f0a007b;
        public static final int editIn=0x7f0a0078;
        public static final int editInventory=0x7f0a007a;
        public static final int editModel=0x7f0a0077;
        public static final int editName=0x7f0a002c;
        public static final int editNote=0x7f0a004b;
        public static final int editNum=0x7f0a002b;
        public static final int editPrice=0x7f0a0048;
        public static final int editText1=0x7f0a0062;
        public static final int editText2=0x7f0a0063;
        public static final int editText3=0x7f0a0064;
        public static final int editText4=0x7f0a0065;
        public static final int empty_layout=0x7f0a0091;
        public static final int grid1=0x7f0a003e;
        public static final int gvImageList=0x7f0a0074;
        public static final int hybrid=0x7f0a0000;
        public static final int imageView=0x7f0a0075;
        public static final int imageView1=0x7f0a007c;
        public static final int inBtn=0x7f0a0052;
        public static final int inSum=0x7f0a004c;
        public static final int inTotalSum=0x7f0a004e;
        public static final int in_image=0x7f0a007f;
        public static final int in_list=0x7f0a0023;
        public static final int inamount=0x7f0a005a;
        public static final int inout_list=0x7f0a0051;
        public static final int inout_list_all=0x7f0a000a;
        public static final int inventory=0x7f0a007d;
        public static final int item=0x7f0a0061;
        public static final int item_name=0x7f0a0037;
        public static final int ivImage=0x7f0a0042;
        public static final int lay1=0x7f0a000b;
        public static final int listView=0x7f0a0031;
        public static final int listview=0x7f0a002a;
        public static final int llBottomLayout=0x7f0a008f;
        public static final int llImageCellBg=0x7f0a0041;
        public static final int llImageList=0x7f0a0073;
        public static final int llTitle=0x7f0a0090;
        public static final int menu_settings=0x7f0a0092;
        public static final int message=0x7f0a0040;
        public static final int mon_list=0x7f0a0072;
        public static final int next=0x7f0a003a;
        public static final int none=0x7f0a0001;
        public static final int normal=0x7f0a0002;
        public static final int note=0x7f0a007e;
        public static final int note1=0x7f0a0011;
        public static final int outBtn=0x7f0a0053;
        public static final int outSum=0x7f0a004d;
        public static final int outTotalSum=0x7f0a004f;
        public static final int out_image=0x7f0a0080;
        public static final int out_list=0x7f0a0025;
        public static final int outamount=0x7f0a005b;
        public static final int popup_element=0x7f0a0067;
        public static final int pre=0x7f0a0039;
        public static final int price=0x7f0a000f;
        public static final int product_list=0x7f0a0082;
        public static final int product_name=0x7f0a000d;
        public static final int radio1=0x7f0a0056;
        public static final int radio2=0x7f0a0057;
        public static final int radio3=0x7f0a0081;
        public static final int radioGroup1=0x7f0a0055;
        public static final int remove=0x7f0a0028;
        public static final int sCal_calGrid=0x7f0a0009;
        public static final int sCal_dateTextView=0x7f0a0007;
        public static final int sCal_nextMButton=0x7f0a0008;
        public static final int sCal_preMButton=0x7f0a0006;
        public static final int satellite=0x7f0a0003;
        public static final int searchCate=0x7f0a0018;
        public static final int searchData=0x7f0a0083;
        public static final int searchDataBTN=0x7f0a0084;
        public static final int searchName=0x7f0a0034;
        public static final int setDate=0x7f0a003d;
        public static final int sum=0x7f0a0017;
        public static final int sv_root=0x7f0a0044;
        public static final int table=0x7f0a003c;
        public static final int tabs_text=0x7f0a0066;
        public static final int terrain=0x7f0a0004;
        public static final int textCate=0x7f0a0005;
        public static final int textDate=0x7f0a0012;
        public static final int textDif=0x7f0a0060;
        public static final int textEdate=0x7f0a001c;
        public static final int textFirst=0x7f0a0054;
        public static final int textIn=0x7f0a005e;
        public static final int textInSum=0x7f0a0022;
        public static final int textModel=0x7f0a0047;
        public static final int textName=0x7f0a0046;
        public static final int textOut=0x7f0a005f;
        public static final int textOutSum=0x7f0a0024;
        public static final int textSdate=0x7f0a001a;
        public static final int textType=0x7f0a0050;
        public static final int title=0x7f0a003f;
        public static final int today=0x7f0a0019;
        public static final int total_price=0x7f0a0010;
        public static final int ttype=0x7f0a000c;
        public static final int viewBtn=0x7f0a001e;
        public static final int viewCate=0x7f0a008b;
        public static final int viewFirst=0x7f0a008c;
        public static final int viewInventory=0x7f0a0089;
        public static final int viewMonBtn=0x7f0a0058;
        public static final int viewName=0x7f0a0087;
        public static final int viewNote=0x7f0a008d;
        public static final int viewNum=0x7f0a0086;
        public static final int viewPrice=0x7f0a0088;
        public static final int viewYearBtn=0x7f0a0059;
        public static final int week=0x7f0a003b;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f060000;
    }
    public static final class layout {
        public static final int all_in_out_calendar=0x7f030000;
        public static final int all_inout_cal_list=0x7f030001;
        public static final int all_inout_cal_list_main=0x7f030002;
        public static final int all_inout_day_main=0x7f030003;
        public static final int all_inout_list=0x7f030004;
        public static final int all_inout_list_in=0x7f030005;
        public static final int all_inout_list_main=0x7f030006;
        public static final int all_inout_list_out=0x7f030007;
        public static final int all_inout_name_main=0x7f030008;
        public static final int calcu_list=0x7f030009;
        public static final int cate_edit=0x7f03000a;
        public static final int cate_list=0x7f03000b;
        public static final int cate_main=0x7f03000c;
        public static final int data_delete=0x7f03000d;
        public static final int dialog_list=0x7f03000e;
        public static final int dialog_main=0x7f03000f;
        public static final int diary_cal=0x7f030010;
        public static final int diary_cal_main1=0x7f030011;
        public static final int diary_cal_main2=0x7f030012;
        public static final int dlg_view=0x7f030013;
        public static final int gallery_cell=0x7f030014;
        public static final int in_create=0x7f030015;
        public static final int in_out_calendar=0x7f030016;
        public static final int inout_edit=0x7f030017;
        public static final int inout_list=0x7f030018;
        public static final int inout_list2=0x7f030019;
        public static final int inout_list2_main=0x7f03001a;
        public static final int inout_list_all=0x7f03001b;
        public static final int inout_list_main=0x7f03001c;
        public static final int inout_mon=0x7f03001d;
        public static final int inout_mon_main=0x7f03001e;
        public static final int item_spinner=0x7f03001f;
        public static final int lyt_listview_list=0x7f030020;
        public static final int main=0x7f030021;
        public static final int main_tab=0x7f030022;
        public static final int menu=0x7f030023;
        public static final int out_create=0x7f030024;
        public static final int photo_create1=0x7f030025;
        public static final int photo_create2=0x7f030026;
        public static final int pic_view=0x7f030027;
        public static final int pic_view2=0x7f030028;
        public static final int product_create=0x7f030029;
        public static final int product_edit=0x7f03002a;
        public static final int product_list=0x7f03002b;
        public static final int product_list_main=0x7f03002c;
        public static final int product_num_list=0x7f03002d;
        public static final int product_num_main=0x7f03002e;
        public static final int product_view=0x7f03002f;
        public static final int schedule_layout=0x7f030030;
        public static final int schedule_layout2=0x7f030031;
        public static final int sdate_set=0x7f030032;
        public static final int simple_list_item_1=0x7f030033;
        public static final int simple_list_item_multiple_choice=0x7f030034;
        public static final int tab_main=0x7f030035;
    }
    public static final class menu {
        public static final int list=0x7f090000;
        public static final int main=0x7f090001;
    }
    public static final class string {
        public static final int action_settings=0x7f05001c;
        public static final int app_name=0x7f05001b;
        public static final int auth_client_needs_enabling_title=0x7f050015;
        public static final int auth_client_needs_installation_title=0x7f050016;
        public static final int auth_client_needs_update_title=0x7f050017;
        public static final int auth_client_play_services_err_notification_msg=0x7f050018;
        public static final int auth_client_requested_by_msg=0x7f050019;
        public static final int auth_client_using_bad_version_title=0x7f050014;
        public static final int banner_ad_unit_id=0x7f05002f;
        public static final int common_google_play_services_enable_button=0x7f050006;
        public static final int common_google_play_services_enable_text=0x7f050005;
        public static final int common_google_play_services_enable_title=0x7f050004;
        public static final int common_google_play_services_install_button=0x7f050003;
        public static final int common_google_play_services_install_text_phone=0x7f050001;
        public static final int common_google_play_services_install_text_tablet=0x7f050002;
        public static final int common_google_play_services_install_title=0x7f050000;
        public static final int common_google_play_services_invalid_account_text=0x7f05000c;
        public static final int common_google_play_services_invalid_account_title=0x7f05000b;
        public static final int common_google_play_services_network_error_text=0x7f05000a;
        public static final int common_google_play_services_network_error_title=0x7f050009;
        public static final int common_google_play_services_unknown_issue=0x7f05000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f050010;
        public static final int common_google_play_services_unsupported_text=0x7f05000f;
        public static final int common_google_play_services_unsupported_title=0x7f05000e;
        public static final int common_google_play_services_update_button=0x7f050011;
        public static final int common_google_play_services_update_text=0x7f050008;
        public static final int common_google_play_services_update_title=0x7f050007;
        public static final int common_signin_button_text=0x7f050012;
        public static final int common_signin_button_text_long=0x7f050013;
        public static final int data_del=0x7f050028;
        public static final int data_no=0x7f050026;
        public static final int data_reg=0x7f050027;
        public static final int day_no=0x7f05002d;
        public static final int excel_save=0x7f05002e;
        public static final int hello_world=0x7f05001e;
        public static final int location_client_powered_by_google=0x7f05001a;
        public static final int menu_settings=0x7f05001d;
        public static final int photo_no=0x7f050029;
        public static final int product_no=0x7f05002a;
        public static final int product_no2=0x7f05002b;
        public static final int product_no3=0x7f05002c;
        public static final int promptItem=0x7f05001f;
        public static final int toast_backup_0=0x7f050022;
        public static final int toast_backup_1=0x7f050021;
        public static final int toast_exit=0x7f050020;
        public static final int toast_restore_0=0x7f050024;
        public static final int toast_restore_1=0x7f050023;
        public static final int toast_sdcard=0x7f050025;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Theme_NewDialog=0x7f080002;
    }
    public static final class styleable {
        /** <p>This symbol is the offset where the {@link R.attr#adSize}
  attribute's value can be found in the {@link #AdsAttrs} array.
*/
        public static final int AdsAttrs_adSize=0;
        /** <p>This symbol is the offset where the {@link R.attr#adSizes}
  attribute's value can be found in the {@link #AdsAttrs} array.
*/
        public static final int AdsAttrs_adSizes=1;
        /** <p>This symbol is the offset where the {@link R.attr#adUnitId}
  attribute's value can be found in the {@link #AdsAttrs} array.
*/
        public static final int AdsAttrs_adUnitId=2;
        /** <p>This symbol is the offset where the {@link R.attr#cameraBearing}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_cameraBearing=1;
        /** <p>This symbol is the offset where the {@link R.attr#cameraTargetLat}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_cameraTargetLat=2;
        /** <p>This symbol is the offset where the {@link R.attr#cameraTargetLng}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_cameraTargetLng=3;
        /** <p>This symbol is the offset where the {@link R.attr#cameraTilt}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_cameraTilt=4;
        /** <p>This symbol is the offset where the {@link R.attr#cameraZoom}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_cameraZoom=5;
        /** <p>This symbol is the offset where the {@link R.attr#mapType}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_mapType=0;
        /** <p>This symbol is the offset where the {@link R.attr#uiCompass}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_uiCompass=6;
        /** <p>This symbol is the offset where the {@link R.attr#uiRotateGestures}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_uiRotateGestures=7;
        /** <p>This symbol is the offset where the {@link R.attr#uiScrollGestures}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_uiScrollGestures=8;
        /** <p>This symbol is the offset where the {@link R.attr#uiTiltGestures}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_uiTiltGestures=9;
        /** <p>This symbol is the offset where the {@link R.attr#uiZoomControls}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_uiZoomControls=10;
        /** <p>This symbol is the offset where the {@link R.attr#uiZoomGestures}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_uiZoomGestures=11;
        /** <p>This symbol is the offset where the {@link R.attr#useViewLifecycle}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_useViewLifecycle=12;
        /** <p>This symbol is the offset where the {@link R.attr#zOrderOnTop}
  attribute's value can be found in the {@link #MapAttrs} array.
*/
        public static final int MapAttrs_zOrderOnTop=13;
        /** <p>This symbol is the offset where the {@link R.attr#scale_base_width}
  attribute's value can be found in the {@link #ScalableLayout} array.
*/
        public static final int ScalableLayout_scale_base_width=0;
        /** <p>This symbol is the offset where the {@link R.attr#scale_base_height}
  attribute's value can be found in the {@link #ScalableLayout} array.
*/
        public static final int ScalableLayout_scale_base_height=1;
        /** <p>This symbol is the offset where the {@link R.attr#scale_textsize}
  attribute's value can be found in the {@link #ScalableLayout} array.
*/
        public static final int ScalableLayout_scale_textsize=2;
        /** <p>This symbol is the offset where the {@link R.attr#scale_top}
  attribute's value can be found in the {@link #ScalableLayout} array.
*/
        public static final int ScalableLayout_scale_top=3;
        /** <p>This symbol is the offset where the {@link R.attr#scale_left}
  attribute's value can be found in the {@link #ScalableLayout} array.
*/
        public static final int ScalableLayout_scale_left=4;
        /** <p>This symbol is the offset where the {@link R.attr#scale_width}
  attribute's value can be found in the {@link #ScalableLayout} array.
*/
        public static final int ScalableLayout_scale_width=5;
        /** <p>This symbol is the offset where the {@link R.attr#scale_height}
  attribute's value can be found in the {@link #ScalableLayout} array.
*/
        public static final int ScalableLayout_scale_height=6;
        /** <p>This symbol is the offset where the {@link R.attr#textview_wrapcontent_direction}
  attribute's value can be found in the {@link #ScalableLayout} array.
*/
        public static final int ScalableLayout_textview_wrapcontent_direction=7;
        /** <p>This symbol is the offset where the {@link R.attr#textview_wrapcontent_resizesurrounded}
  attribute's value can be found in the {@link #ScalableLayout} array.
*/
        public static final int ScalableLayout_textview_wrapcontent_resizesurrounded=8;
        /** <p>This symbol is the offset where the {@link R.attr#textview_wrapcontent_movesiblings}
  attribute's value can be found in the {@link #ScalableLayout} array.
*/
        public static final int ScalableLayout_textview_wrapcontent_movesiblings=9;
        /** Attributes that can be used with a AdsAttrs.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #AdsAttrs_adSize adSize}</code></td><td></td></tr>
       <tr><td><code>{@link #AdsAttrs_adSizes adSizes}</code></td><td></td></tr>
       <tr><td><code>{@link #AdsAttrs_adUnitId adUnitId}</code></td><td></td></tr>
       </table>
       @see #AdsAttrs_adSize
       @see #AdsAttrs_adSizes
       @see #AdsAttrs_adUnitId
     */
        public static final int[] AdsAttrs={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /** Attributes that can be used with a MapAttrs.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #MapAttrs_cameraBearing cameraBearing}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_cameraTargetLat cameraTargetLat}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_cameraTargetLng cameraTargetLng}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_cameraTilt cameraTilt}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_cameraZoom cameraZoom}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_mapType mapType}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_uiCompass uiCompass}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_uiRotateGestures uiRotateGestures}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_uiScrollGestures uiScrollGestures}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_uiTiltGestures uiTiltGestures}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_uiZoomControls uiZoomControls}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_uiZoomGestures uiZoomGestures}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_useViewLifecycle useViewLifecycle}</code></td><td></td></tr>
       <tr><td><code>{@link #MapAttrs_zOrderOnTop zOrderOnTop}</code></td><td></td></tr>
       </table>
       @see #MapAttrs_cameraBearing
       @see #MapAttrs_cameraTargetLat
       @see #MapAttrs_cameraTargetLng
       @see #MapAttrs_cameraTilt
       @see #MapAttrs_cameraZoom
       @see #MapAttrs_mapType
       @see #MapAttrs_uiCompass
       @see #MapAttrs_uiRotateGestures
       @see #MapAttrs_uiScrollGestures
       @see #MapAttrs_uiTiltGestures
       @see #MapAttrs_uiZoomControls
       @see #MapAttrs_uiZoomGestures
       @see #MapAttrs_useViewLifecycle
       @see #MapAttrs_zOrderOnTop
     */
        public static final int[] MapAttrs={
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
        /** Attributes that can be used with a ScalableLayout.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #ScalableLayout_scale_base_height scale_base_height}</code></td><td></td></tr>
       <tr><td><code>{@link #ScalableLayout_scale_base_width scale_base_width}</code></td><td></td></tr>
       <tr><td><code>{@link #ScalableLayout_scale_height scale_height}</code></td><td></td></tr>
       <tr><td><code>{@link #ScalableLayout_scale_left scale_left}</code></td><td></td></tr>
       <tr><td><code>{@link #ScalableLayout_scale_textsize scale_textsize}</code></td><td></td></tr>
       <tr><td><code>{@link #ScalableLayout_scale_top scale_top}</code></td><td></td></tr>
       <tr><td><code>{@link #ScalableLayout_scale_width scale_width}</code></td><td></td></tr>
       <tr><td><code>{@link #ScalableLayout_textview_wrapcontent_direction textview_wrapcontent_direction}</code></td><td></td></tr>
       <tr><td><code>{@link #ScalableLayout_textview_wrapcontent_movesiblings textview_wrapcontent_movesiblings}</code></td><td></td></tr>
       <tr><td><code>{@link #ScalableLayout_textview_wrapcontent_resizesurrounded textview_wrapcontent_resizesurrounded}</code></td><td></td></tr>
       </table>
       @see #ScalableLayout_scale_base_height
       @see #ScalableLayout_scale_base_width
       @see #ScalableLayout_scale_height
       @see #ScalableLayout_scale_left
       @see #ScalableLayout_scale_textsize
       @see #ScalableLayout_scale_top
       @see #ScalableLayout_scale_width
       @see #ScalableLayout_textview_wrapcontent_direction
       @see #ScalableLayout_textview_wrapcontent_movesiblings
       @see #ScalableLayout_textview_wrapcontent_resizesurrounded
     */
        public static final int[] ScalableLayout={
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
            0x7f010019, 0x7f01001a
        };
    }
}
