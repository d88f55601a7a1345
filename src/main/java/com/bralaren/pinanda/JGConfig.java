/*
 * Holds app-wide settings as public static fields: the SharedPreferences file name, the database
 * file name and version, default server addresses, and string keys under which settings, login
 * details and bill-code rules are stored. Almost none are final, so any code can reassign them
 * while the app runs, and the addresses here are only starting values. OPERATOR_TYPE holds short
 * operation codes and OPERATOR_TYPE_CLASS holds entity classes. They are two separate arrays, and
 * nothing in this class pairs their entries.
 */
package com.bralaren.pinanda;

import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.WenTijian;

public class JGConfig {

	public static String SP_NAME = "spconf"; // SharedPreferences

	public static String DB_NAME = "jgexp.db"; // 数据库文件名

	public static int DB_VERSION = 78; // 数据库版本

	public static String GUID = "guid"; // 硬件网卡标识

	public static String SERVER_IP_NAME = "server_ip_name";// 地址缓存标识

	public static String SERVER_FIRST_IP_NAME = "server_first_ip_name";// 首ip标识

	public static String SERVER_NEXT_IP_NAME = "server_next_ip_name";// 次ip标识

	public static String SERVER_DATE = "server_date";// 服务器时间

	public static int BL_NEW_URL = 1;// url方式，1为新接口,0为老接口

	public static int SCAN_WAIT_MS = 500; // 扫描等待的时间,500作为新一次扫描时间

	public static String STANDBY_SERVER_IP = "203.0.113.10";

	public static String USER_SERVER_IP = "203.0.113.10"; // APP默认的IP地址

	/**
	 * SERVER_IP carries host and port, while STANDBY_SERVER_IP and USER_SERVER_IP carry only the
	 * host. COMMON_SERVER_IP repeats the same host and port inside a full http URL with a path.
	 * Changing the server therefore means editing each of these fields.
	 */
	public static String SERVER_IP = "203.0.113.10:8710";
	
	public static String COMMON_SERVER_IP = "http://203.0.113.10:8710/AndroidServiceSYAPP/basedata";

	// 测试IP
	public static String SERVER_IP_TEST = "203.0.113.20:8121";

	/**
	 * Starts at 0 and, being non-final, can be changed at run time.
	 */
	public static int isStandbyIp = 0;

	public static String LAST_LOGIN_USERNAME = "last_login_username";// 上一次登录的用户名

	public static String LOGIN_USER_CODE = "login_user_code";// 登录人用户代码

	public static String LOGIN_USER_NAME = "login_user_name";// 登录人用户名称

	public static String LOGIN_SITE_CODE = "login_site_code";// 登录站点代码

	public static String LOGIN_SITE_NAME = "login_site_name";// 登录站点名称

	public static String LOGIN_IP = "login_ip";// 登录ip

	public static String LOGIN_USER_PASSWORD = "login_user_password";// 登录密码

	/**
	 * Allocated with 18 slots, each null until some code assigns it.
	 */
	public static String[] OPERATOR_TYPE_STR = new String[18];

	public static String OTHER_BILLCODE_RULE = "other_billcode_rule"; // 其他单号生成规则

	public static String SUB_BILLCODE_RULE = "sub_billcode_rule"; // 子单号生成规则

	public static String MAIN_BILLCODE_RULE = "main_billcode_rule"; // 母单号生成规则

	public static String RETURN_BILLCODE_RULE = "return_billcode_rule"; // 回单号生成规则

	public static String BILLCODE_RULE = "billcode_rule"; // 单号生成规则

	public static String ALL_BILLCODE_RULE = "all_billcode_rule"; // 所有生成规则

	public static String NEED_INIT_DATA = "need_init_data"; // 是否需要初始化数据

	public static String TODO_UPLOAD_NUM = "todo_upload_num"; // 待上传件数

	public static String SITE_TYPE = "site_type";

	public static String BILLADDRESS = "BillAddress";// 地址

	public static String BILLADDRESS2 = "BillAddress2";// 地址

	/**
	 * Eleven two-letter codes; the array is public and its elements can be overwritten by any
	 * caller.
	 */
	public static String[] OPERATOR_TYPE = {
			"WJ",
			"FJ",
			"DJ",
			"PJ",
			"YN",
			"ZC",
			"LJ",
			"QS",
			"XC",
			"LC",
			"TJ",
	};

	/**
	 * The suppression is needed because the array uses the raw Class type; it lists nine entries,
	 * with Shoujian.class at both index 0 and index 1.
	 */
	@SuppressWarnings("rawtypes")
	public static Class[] OPERATOR_TYPE_CLASS = {
			Shoujian.class, Shoujian.class,
			Fajian.class,
			Daojian.class,
			Paijian.class,
			WenTijian.class,
			Liucangjian.class,
			Qianshoujian.class,
			DaoPaijian.class
	};

	public static String IS_OFFLINE_LOGIN = "is_offline_login";// 当前是否是离线登录

	public static String SPECIALSYMBOLS = "SpecialSymbols";// 特殊符号规则

	public static String IS_DJLJ_SCAN = "is_djlj_scan";// 防止重复扫描

	public static String IS_FJLJ_SCAN = "is_fjlj_scan";// 防止重复扫描

	public static String JYMURL = "jym_url";// jym url

	public static String IS_UPDATE = "is_update";// 正在升级标识

	public static String IS_LUDAN = "is_ludan";// 防止重复录单

	public static String IS_CUSTOMER_WEIGHT = "is_customer_weight";// 是否使用蓝牙重量秤

	public static String IS_REPEAT_SCAN = "is_repear_scan";// 是否开启防重复扫描

	public static String IS_FAJIAN_CHECK = "is_fajian_check";// 是否开启发件检查
}
