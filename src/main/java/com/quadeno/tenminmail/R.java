package com.quadeno.tenminmail;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f050021;

    public static int ic_launcher_background = 0x7f050045;

    public static int purple_200 = 0x7f05005c;

    public static int purple_500 = 0x7f05005d;

    public static int purple_700 = 0x7f05005e;

    public static int teal_200 = 0x7f05006b;

    public static int teal_700 = 0x7f05006c;

    public static int white = 0x7f050071;

    private color() {}
  }

  public static final class drawable {
    public static int accounts = 0x7f070050;

    public static int cityline = 0x7f07005c;

    public static int error = 0x7f070070;

    public static int flag_ar = 0x7f070071;

    public static int flag_de = 0x7f070072;

    public static int flag_en = 0x7f070073;

    public static int flag_es = 0x7f070074;

    public static int flag_fr = 0x7f070075;

    public static int flag_it = 0x7f070076;

    public static int flag_pt = 0x7f070077;

    public static int flag_ru = 0x7f070078;

    public static int flag_tr = 0x7f070079;

    public static int homeemailicon = 0x7f07007c;

    public static int ic_launcher_background = 0x7f070084;

    public static int ic_launcher_foreground = 0x7f070085;

    public static int inbox = 0x7f070086;

    public static int logo_black = 0x7f070087;

    public static int logo_white = 0x7f070088;

    public static int macbook_air___9_10_ = 0x7f070089;

    public static int macbook_air___9_11_ = 0x7f07008a;

    public static int mailtm = 0x7f07008b;

    public static int navdrawerusericon = 0x7f07008c;

    public static int paperclip = 0x7f07009c;

    public static int undraw_mobile_inbox_re_ciwq = 0x7f0700a0;

    public static int ic_hamburger = 0x7f0700a1;

    public static int ic_refresh = 0x7f0700a2;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0c0000;

    public static int ic_launcher_foreground = 0x7f0c0001;

    public static int ic_launcher_round = 0x7f0c0002;

    private mipmap() {}
  }

  public static final class raw {
    public static int email = 0x7f0d0000;

    public static int loadingspinner = 0x7f0d0003;

    public static int loadingspinnerwhite = 0x7f0d0004;

    public static int successprimaryyellow = 0x7f0d0005;

    private raw() {}
  }

  public static final class string {
    public static int accounts = 0x7f0e001b;

    public static int active = 0x7f0e001c;

    public static int an_error_has_occurred = 0x7f0e001d;

    public static int app_name = 0x7f0e001f;

    public static int are_you_sure_you_want_to_delete_this_message = 0x7f0e0020;

    public static int attachments = 0x7f0e0021;

    public static int cancel = 0x7f0e0029;

    public static int cannot_delete_default_account = 0x7f0e002a;

    public static int change = 0x7f0e002b;

    public static int change_language = 0x7f0e002c;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f0e002f;

    public static int confirm_change = 0x7f0e0042;

    public static int confirm_deletion = 0x7f0e0043;

    public static int copied_to_clipboard = 0x7f0e0044;

    public static int copy = 0x7f0e0045;

    public static int create = 0x7f0e0047;

    public static int create_account = 0x7f0e0048;

    public static int create_another_email_account = 0x7f0e0049;

    public static int created_accounts = 0x7f0e004a;

    public static int currently_you_have_no_created_accounts = 0x7f0e004b;

    public static int dark_mode = 0x7f0e004c;

    public static int default_accounts = 0x7f0e004d;

    public static int delete = 0x7f0e0050;

    public static int delete_email_address = 0x7f0e0051;

    public static int delete_message = 0x7f0e0052;

    public static int disbaled = 0x7f0e0053;

    public static int domain = 0x7f0e0054;

    public static int domain_must_be_selected = 0x7f0e0055;

    public static int email = 0x7f0e0057;

    public static int email_cannot_be_empty = 0x7f0e0058;

    public static int expired = 0x7f0e0059;

    public static int expiring_in = 0x7f0e005a;

    public static int faq = 0x7f0e005e;

    public static int gcm_defaultSenderId = 0x7f0e005f;

    public static int generate = 0x7f0e0060;

    public static int google_api_key = 0x7f0e0061;

    public static int google_app_id = 0x7f0e0062;

    public static int google_crash_reporting_api_key = 0x7f0e0063;

    public static int google_storage_bucket = 0x7f0e0064;

    public static int home = 0x7f0e0065;

    public static int inbox = 0x7f0e0067;

    public static int language = 0x7f0e0069;

    public static int login = 0x7f0e006a;

    public static int login_account = 0x7f0e006b;

    public static int login_successful = 0x7f0e006c;

    public static int no_account = 0x7f0e00a9;

    public static int no_default_accounts_found = 0x7f0e00aa;

    public static int no_message_details_available = 0x7f0e00ab;

    public static int ok = 0x7f0e00b8;

    public static int please_create_an_account = 0x7f0e00b9;

    public static int please_try_again_later = 0x7f0e00ba;

    public static int privacy_policy = 0x7f0e00bb;

    public static int project_id = 0x7f0e00bc;

    public static int pwd = 0x7f0e00bd;

    public static int pwd_cannot_be_empty = 0x7f0e00be;

    public static int pwd_copied_to_clipboard = 0x7f0e00bf;

    public static int search_in_mail = 0x7f0e00c9;

    public static int select_domain = 0x7f0e00cb;

    public static int share = 0x7f0e00cd;

    public static int success = 0x7f0e00d2;

    public static int sure_to_change_default_account = 0x7f0e00d3;

    public static int sure_to_delete = 0x7f0e00d4;

    public static int use_created_email_address = 0x7f0e00da;

    public static int username = 0x7f0e00db;

    public static int username_cannot_be_empty = 0x7f0e00dc;

    public static int warning = 0x7f0e00dd;

    public static int your_account_has_been_created = 0x7f0e00df;

    public static int your_created_accounts_will_be_shown_here = 0x7f0e00e0;

    public static int your_current_inbox_is_empty = 0x7f0e00e1;

    public static int your_messages_will_be_shown_here = 0x7f0e00e2;

    public static int copy_email = 0x7f0e00e3;

    public static int open_mail_app = 0x7f0e00e4;

    public static int create_new_account = 0x7f0e00e5;

    public static int change_to_random_account = 0x7f0e00e6;

    public static int delete_account = 0x7f0e00e7;

    public static int default_account_deletion_warning = 0x7f0e00e8;

    public static int account_deletion_warning = 0x7f0e00e9;

    public static int submit = 0x7f0e00ea;

    public static int confirm = 0x7f0e00eb;

    public static int change_account_confirmation = 0x7f0e00ec;

    public static int continue_using_this_emails = 0x7f0e00ed;

    public static int create_eye_catching_emails = 0x7f0e00ee;

    public static int creating_account = 0x7f0e00ef;

    public static int yes = 0x7f0e00f0;

    public static int no = 0x7f0e00f1;

    private string() {}
  }

  public static final class style {
    public static int Theme_TempEmail = 0x7f0f010e;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f110000;

    public static int data_extraction_rules = 0x7f110001;

    private xml() {}
  }
}
