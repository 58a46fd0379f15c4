/*
 * Holds app-wide static settings: service base addresses, endpoint file names, message codes,
 * display text and per-province lottery timing values. setLotteryTypeSettings() reads mLotteryType
 * and overwrites the province name, short code, count, timing fields and sometimes DELAY, so
 * mLotteryType must be assigned before the call. The chosen index is stored separately in the
 * "lottery" preferences file through setLotteryType() and getLotteryType(). Nothing here copies
 * the stored value into mLotteryType, so callers must do that step themselves.
 */
package com.callevel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class StringInfo {
	
	// Each base address can be pointed elsewhere with a JVM system property of the same name.
	public static final String CONFIG = System.getProperty("CONFIG", "http://lottery-service.example/lottery_config.php");
	/**
	 * The default values of SERVICE_IP and FILE_IP end with a slash, and the endpoint names below
	 * have no leading slash.
	 */
	public static final String SERVICE_IP = System.getProperty("SERVICE_IP", "https://lottery-service.example/tools_android/");
	public static final String FILE_IP = System.getProperty("FILE_IP", "http://203.0.113.10/");
	public static final String VERSION_CHECK = "file/tvk3.json";
	
	// tv
	public static final String TV_FORGET = "tv_forget.php";
	public static final String TV_SIGNUP = "tv_signup.php";
	public static final String TV_LOGIN = "tv_login.php";
	public static final String TV_TYPE = "tv_type.php";
	// draws after a given period, for HttpService
	public static final String TV_LOTTERY = "tv_lottery.php";
	
	// sms
	public static final String SEND_SMS = "sendsms.php";
	
	public static String VIP = "";
	public static String JIANGCHI = "";
	public static int USER_ID;
	
	// province index used by setLotteryTypeSettings()
	public static int mLotteryType;
	
	public static String PROVINCE_NAME = "吉林";
	
	public static String HTTP_ACTION = "http_action";
	public static String HTTP_UP = "http_up";


	// MSG
	public static int MSG_TIMER = 1;
	public static int MSG_LIST = 2;
	public static int MSG_NEW_PERIOD = 0;

	// mobile
	public static String PHONE = "电话：000-12345678 QQ：10000000";
	
	// user agreement
	public static String AGREEMENT = "  请务必认真阅读和理解本《软件许可使用协议》（以下简称《协议》）中规定的所有权利和限制。您一旦安装、复制、下载、访问或以其它方式使用本软件产品，将视为对本《协议》的接受，即表示您同意接受本《协议》各项条款的约束。如果您不同意本《协议》中的条款，即无法使用本软件。\n" +
            "\n" +
            "1.本产品软件是主要服务于彩票站的一款电子走势图。\n" +
            "\n" +
            "2.由于“不可抗”（指不能预见、不能避免并不能克服的客观情况，包括但不限于自然灾害、战争、政府行为、罢工、国家政策调整、彩票中心规定调整、断电、环境等或任何其它类似事件）有可能导致软件无法正常使用。\n" +
            "\n" +
            "3.由于开奖数据由我们自行采集，所以本软件不保证数据的100%准确和及时。\n" +
            "\n" +
            "4.因为本软件通过第三方硬件设备安装使用，若有质量问题，请直接联系客服！如软件问题请直接联系我们服务电话：000-12345678\n" +
            "\n" +
            "5.本软件一个账号只对应一个硬件设备与彩种。\n" +
            "\n" +
            "6.星辰软件会保持功能完善和数据准确的持续更新服务，以最新文本为准。\n" +
            "\n" +
            "7.本软件最终解释权与修改权由星辰网所有。";
    
	/**
	 * DELAY starts at 0 and is changed only by indices 5 (to -9) and 8 (to 10). Every other index
	 * leaves whatever value DELAY already holds.
	 */
	public static double DELAY = 0;
	/**
	 * Both stay 0 until an index matches. In every branch FIRST_LOTTERY_TIME is larger than
	 * FIRST_END_TIME, by 26 to 60.
	 */
	public static int FIRST_END_TIME;
	public static int FIRST_LOTTERY_TIME;
	public static int MAX_LOTTERY_COUNT = 84;
	
	/**
	 * The default "gd" is not among the codes that setLotteryTypeSettings() assigns, and
	 * MAX_LOTTERY_COUNT's 84 is above every branch's 36 to 42, so these defaults survive only when
	 * the index is outside 0 to 12.
	 */
	public static String SHORT_NAME = "gd";
	public static long DAY = 0;
	
	/**
	 * Picks one branch by mLotteryType from 0 to 12 and copies that province's values into the
	 * statics. Any other value, such as the -1 that getLotteryType() returns when nothing was
	 * saved, leaves every field unchanged. Example: index 1 gives SHORT_NAME "hb",
	 * MAX_LOTTERY_COUNT 39, FIRST_LOTTERY_TIME 33632 and FIRST_END_TIME 33600.
	 */
	public static void setLotteryTypeSettings() {
		if(mLotteryType == 0) { // 江苏
			PROVINCE_NAME = "江苏";
			SHORT_NAME = "js";
			MAX_LOTTERY_COUNT = 40;
			FIRST_LOTTERY_TIME = 31800;
			FIRST_END_TIME = 31740;
		} else if(mLotteryType == 1) { // 湖北
			PROVINCE_NAME = "湖北";
			SHORT_NAME = "hb";
			MAX_LOTTERY_COUNT = 39;
			FIRST_LOTTERY_TIME = 33632;
			FIRST_END_TIME = 33600;
		} else if(mLotteryType == 2) { // 上海
			PROVINCE_NAME = "上海";
			SHORT_NAME = "sh";
			MAX_LOTTERY_COUNT = 40;
			FIRST_LOTTERY_TIME = 32320;
			FIRST_END_TIME = 32280;
		} else if(mLotteryType == 3) { // 河北
			PROVINCE_NAME = "河北";
			SHORT_NAME = "heb";
			MAX_LOTTERY_COUNT = 41;
			FIRST_LOTTERY_TIME = 31800;
			FIRST_END_TIME = 31740;
		} else if(mLotteryType == 4) { // 贵州
			PROVINCE_NAME = "贵州";
			SHORT_NAME = "gz";
			MAX_LOTTERY_COUNT = 39;
			FIRST_LOTTERY_TIME = 34250;
			FIRST_END_TIME = 34200;
		} else if(mLotteryType == 5) { // 吉林
			PROVINCE_NAME = "吉林";
			SHORT_NAME = "jl";
			MAX_LOTTERY_COUNT = 41;
			FIRST_LOTTERY_TIME = 31239;
			FIRST_END_TIME = 31200;
			DELAY = -9;
		} else if(mLotteryType == 6) { // 安徽
			PROVINCE_NAME = "安徽";
			SHORT_NAME = "ah";
			MAX_LOTTERY_COUNT = 40;
			FIRST_LOTTERY_TIME = 32400;
			FIRST_END_TIME = 32340;
		} else if(mLotteryType == 7) { // 广西
			PROVINCE_NAME = "广西";
			SHORT_NAME = "gx";
			MAX_LOTTERY_COUNT = 40;
			FIRST_LOTTERY_TIME = 34200;
			FIRST_END_TIME = 34140;
		} else if(mLotteryType == 8) { // 内蒙古
			PROVINCE_NAME = "内蒙古";
			SHORT_NAME = "nmg";
			MAX_LOTTERY_COUNT = 37;
			FIRST_LOTTERY_TIME = 36026;
			FIRST_END_TIME = 36000;
			DELAY = 10;
		} else if(mLotteryType == 9) { // 福建
			PROVINCE_NAME = "福建";
			SHORT_NAME = "fj";
			MAX_LOTTERY_COUNT = 42;
			FIRST_LOTTERY_TIME = 31800;
			FIRST_END_TIME = 31740;
		} else if(mLotteryType == 10) { // 河南
			PROVINCE_NAME = "河南";
			SHORT_NAME = "hn";
			MAX_LOTTERY_COUNT = 42;
			FIRST_LOTTERY_TIME = 32080;
			FIRST_END_TIME = 32040;
		} else if(mLotteryType == 11) { // 江西
			PROVINCE_NAME = "江西";
			SHORT_NAME = "jx";
			MAX_LOTTERY_COUNT = 42;
			FIRST_LOTTERY_TIME = 33300;
			FIRST_END_TIME = 33240;
		} else if(mLotteryType == 12) { // 甘肃
			PROVINCE_NAME = "甘肃";
			SHORT_NAME = "gs";
			MAX_LOTTERY_COUNT = 36;
			FIRST_LOTTERY_TIME = 37161;
			FIRST_END_TIME = 37120;
		}
	}
	
	/**
	 * Reads key "type" from the private "lottery" file and returns -1 when it was never saved. The
	 * int is boxed, so the result is never null.
	 */
	public static Integer getLotteryType(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("lottery", Context.MODE_PRIVATE);
        int position = preferences.getInt("type", -1);
        return position;
	}
	
	/**
	 * Writes the same key that getLotteryType() reads. commit() is synchronous and its result is
	 * ignored. This does not update mLotteryType or the derived statics.
	 */
	public static void setLotteryType(Context context, int type) {
		SharedPreferences preferences = context.getSharedPreferences("lottery", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putInt("type", type);
        editor.commit();
	}
	
}
