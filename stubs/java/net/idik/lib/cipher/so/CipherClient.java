// Stand-in for the cipher.so generated CipherClient, which hides the app's strings: each getter
// returns its own name (a key standing for the hidden value, not the value); ip(), adtype() and
// adtypeold() give the backend replacement's address (system property "backend", this machine by
// default; "backend.settings" for the settings host).
package net.idik.lib.cipher.so;

public class CipherClient {
    public static String ip() {
        return System.getProperty("backend", "127.0.0.1:8099");
    }

    public static String adtype() {
        return "http://" + System.getProperty("backend.settings", ip()) + "/adtype";
    }

    public static String adtypeold() {
        return "http://" + ip() + "/adtypeold";
    }

    public static String adflag() {
        return "adflag";
    }

    public static String app_name() {
        return "app_name";
    }

    public static String app_open_key() {
        return "app_open_key";
    }

    public static String banner() {
        return "banner";
    }

    public static String banner_height() {
        return "banner_height";
    }

    public static String banner_key() {
        return "banner_key";
    }

    public static String blckedcheck() {
        return "blckedcheck";
    }

    public static String callty() {
        return "callty";
    }

    public static String counter() {
        return "counter";
    }

    public static String cturld() {
        return "cturld";
    }

    public static String cturlg() {
        return "cturlg";
    }

    public static String cuid() {
        return "cuid";
    }

    public static String cuimg() {
        return "cuimg";
    }

    public static String cuname() {
        return "cuname";
    }

    public static String flag_which() {
        return "flag_which";
    }

    public static String free_key() {
        return "free_key";
    }

    public static String getappopen() {
        return "getappopen";
    }

    public static String getbanner() {
        return "getbanner";
    }

    public static String getids() {
        return "getids";
    }

    public static String getinterstitial() {
        return "getinterstitial";
    }

    public static String info_chat() {
        return "info_chat";
    }

    public static String info_qb() {
        return "info_qb";
    }

    public static String info_rtc() {
        return "info_rtc";
    }

    public static String init() {
        return "init";
    }

    public static String int_key() {
        return "int_key";
    }

    public static String interstitial() {
        return "interstitial";
    }

    public static String iub2() {
        return "iub2";
    }

    public static String ivcall() {
        return "ivcall";
    }

    public static String key_acck() {
        return "key_acck";
    }

    public static String key_appid() {
        return "key_appid";
    }

    public static String key_auth_key() {
        return "key_auth_key";
    }

    public static String key_auth_secret() {
        return "key_auth_secret";
    }

    public static String livetalk() {
        return "livetalk";
    }

    public static String ncurld() {
        return "ncurld";
    }

    public static String ncurlg() {
        return "ncurlg";
    }

    public static String ocurld() {
        return "ocurld";
    }

    public static String ocurlg() {
        return "ocurlg";
    }

    public static String qu_account_key() {
        return "qu_account_key";
    }

    public static String qu_account_key_key() {
        return "qu_account_key_key";
    }

    public static String qu_app_id() {
        return "qu_app_id";
    }

    public static String qu_app_id_key() {
        return "qu_app_id_key";
    }

    public static String qu_authorization_key() {
        return "qu_authorization_key";
    }

    public static String qu_authorization_key_key() {
        return "qu_authorization_key_key";
    }

    public static String qu_authorization_secret() {
        return "qu_authorization_secret";
    }

    public static String qu_authorization_secret_key() {
        return "qu_authorization_secret_key";
    }

    public static String redir_key() {
        return "redir_key";
    }

    public static String redirect_key() {
        return "redirect_key";
    }

    public static String routine_check() {
        return "routine_check";
    }

    public static String rtcjsn() {
        return "rtcjsn";
    }

    public static String ru2() {
        return "ru2";
    }

    public static String servicefg() {
        return "servicefg";
    }

    public static String tcondpar() {
        return "tcondpar";
    }

    public static String text_list() {
        return "text_list";
    }

    public static String trialcallcount() {
        return "trialcallcount";
    }

    public static String up_info() {
        return "up_info";
    }

    public static String up_priority() {
        return "up_priority";
    }

    public static String vcptcc() {
        return "vcptcc";
    }

    public static String version_cd() {
        return "version_cd";
    }
}
