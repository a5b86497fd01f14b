/*
 * Holds the partner channel IDs and the SDK's server endpoint URLs, and rebuilds those URLs from a
 * bundled properties file. getSplusWebsite reads the properties through AppSdkInfoUtil and may
 * overwrite SPLUS_URL and LOG_URL. It then recomputes the login, active, pay, role-upload and
 * PAY_TENCENT_URL values from SPLUS_URL plus a set of paths chosen by matching the server string.
 * getActiveUrl runs that refresh first, then returns either the rebuilt ACTIVE_URL or a fixed
 * regional active URL for a few partner IDs. The URL fields are shared mutable statics, so
 * whichever call ran last decides what every other reader sees.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.widget.Toast;

import java.util.Properties;

/**
 * APIConstants.java It is the interface constants of all the partners
 * 
 */
public class APIConstants
{
    private static final String TAG = "APIConstants";
    public static final String Splus_Version = "1.0.1";
	/**
	 * Partner IDs follow. They are plain ints compared against a partner value, for example as
	 * case labels in getActiveUrl, so a value used as a case label must be unique within that
	 * switch.
	 */
	public static final int SPLUS_PAYSDK        = 1111;// sdk充值接口
	public static final int SPLUS_ND            = 148;// 游戏多
	public static final int SPLUS_TEST          = 0;// 测试渠道，暂以猜图为测试
	public static final int SPLUS_GY_R2         = 98;// R2海外渠道
	public static final int SPLUS_R2            = 50;// R2海外渠道
	public static final int SPLUS_TW            = 58;// R2台湾渠道
	public static final int SPLUS_TW1           = 93;// R2台湾渠道
	public static final int SPLUS_TW2           = 151;
	public static final int SPLUS_YAYA          = 59;// 鸭鸭游戏
	public static final int SPLUS_LEWAN         = 60;// 乐玩游戏
	public static final int SPLUS_SUNING        = 61;// 苏宁易购
	public static final int SPLUS_ATM           = 62;// ATM测试
	public static final int SPLUS_YYH           = 63;// 英雄互娱
	public static final int SPLUS_ShouMeng      = 65;// 首盟计费
	public static final int SPLUS_KUWO          = 67;// 快乐游戏库
	public static final int SPLUS_LD            = 68;// XXBOX卓乐游戏
	public static final int SPLUS_YL            = 70;// 友乐游戏
	public static final int SPLUS_KW            = 71;// 酷我音乐
	public static final int SPLUS_HL            = 74;// 葫芦侠
	public static final int SPLUS_SHUYOU        = 75; //书友
	public static final int SPLUS_nmb           = 76; //你们帮
	public static final int SPLUS_ZY            = 79; //善游
	public static final int SPLUS_LS            = 80; //欣玩
	public static final int SPLUS_CB            = 81; //橙币
	public static final int SPLUS_YW            = 85; //迅雷
	public static final int SPLUS_YYGame        = 87; //飞鱼星
	public static final int SPLUS_YYPC          = 88; //pc13yy
	public static final int SPLUS_DDWan         = 89; //哆啦宝
	public static final int SPLUS_WYW           = 91; //玩游攻略
	public static final int SPLUS_Test          = 92; //玩家端测试
	public static final int SPLUS_XM            = 83; //小米
	public static final int SPLUS_YY            = 333; //YY语音
	public static final int SPLUS_JinShan       = 336; //金山游戏
	public static final int SPLUS_LW            = 121; //乐玩SDK无后台上
	public static final int SPLUS_MOPING        = 139; // 墨瓶游戏上汽大通平台
	public static final int SPLUS_EAGame        = 140;
	public static final int SPLUS_CAOHUA        = 111;//草花游戏盒
    public static final int SPLUS_XYOUXIQUN     = 114;//狮域网络【小游戏群】
    public static final int SPLUS_PJ            = 115;//Pj多游戏盒
    public static final int SPLUS_KAOPU         = 116;//靠谱游戏盒
    public static final int SPLUS_MGWAN         = 117;//魔果玩单游戏
    public static final int SPLUS_KDBUS         = 118;//空动影音
    /**
     * SPLUS_KUGO and SPLUS_KUGOU are both 119, so code that compares a partner ID cannot tell them
     * apart.
     */
    public static final int SPLUS_KUGO          = 119;//酷狗音乐
    public static final int SPLUS_KUGOU         = 119;//酷狗音乐
    public static final int SPLUS_LFFAN         = 120;//乐分享
    public static final int SPLUS_YUMI          = 122;//纵行娱乐
    public static final int SPLUS_HULI          = 123;//维卓互娱
    public static final int SPLUS_JUGAME        = 125;//玖游互娱单机游戏
    public static final int SPLUS_FF            = 126;//分享游戏盒
    public static final int SPLUS_QL            = 127;//全裕游戏盒
    public static final int SPLUS_QK            = 128;//齐客游戏盒
    public static final int SPLUS_MMY           = 129;//码神桥无后台逻辑
    public static final int SPLUS_AIMEI         = 130;//艾梅
    public static final int SPLUS_ForGame       = 131;//四方游戏盒
    public static final int SPLUS_JAPAN         = 132;//爱心云日本平台
    public static final int SPLUS_S7273         = 134;//17173游戏
    public static final int SPLUS_ASYX          = 135;//ASYX游戏盒

    public static final int SPLUS_YIWAN         = 25;// 亿玩游戏亿玩
	public static final int SPLUS_OUWAN         = 26;// 欧玩游戏
	public static final int SPLUS_MZW           = 27;//魅族应用商店Z17定制
	public static final int SPLUS_ANZHI         = 30;// 安智市场
	public static final int SPLUS_KK            = 21;// 37K7k游戏
	public static final int SPLUS_MZ            = 22;// 魅族游戏爱游戏
	public static final int SPLUS_VIVO          = 23;// VIVO游戏
	public static final int SPLUS_KP            = 31;// 快葡游戏
	public static final int SPLUS_JINGLI        = 32;// 精力游戏

	/**
	 * SPLUS_37WAN and SPLUS_37Wan are both 37, so they are interchangeable in any comparison.
	 */
	public static final int SPLUS_37WAN         = 37; //37玩游戏
    public static final int SPLUS_37Wan         = 37; //37玩游戏
	public static final int SPLUS_LB             = 138;
	public static final int SPLUS_3G            = 39;// 3G游戏

	public static final int SPLUS_EGAME         = 33;// 天下游戏
	public static final int SPLUS_BYKR          = 34;// 百扬康瑞游戏
	public static final int SPLUS_AIQIYI        = 35;// 爱奇艺
	public static final int SPLUS_BD            = 24;// 掌上百度
	public static final int SPLUS_KUAIFA        = 66666;//快发网盒

    public static final int SPLUS_SHENQI        = 162;//神器卡牌游戏手机助手
    public static final int SPLUS_YOULEYUAN     = 163;
    public static final int SPLUS_DIANYOU       = 164;//玩家点游戏盒
    public static final int SPLUS_RENXINYOU     = 168;//仁心游游戏盒
    public static final int SPLUS_YOUXITANZI    = 167;//游戏探子游戏盒

	public static final int SPLUS_FeiLiu        = 41;//飞流
	public static final int SPLUS_JOLO          = 42;//JOLO

	public static final int SPLUS_PPTV          = 36;// PPTV
	public static final int SPLUS_MuMaYI        = 40;// 木蚂蚁
	public static final int SPLUS__360          = 4;// 360游戏
	public static final int SPLUS_G4399         = 44;// 4399游戏
	public static final int SPLUS_UC            = 3;// UC游戏
	public static final int SPLUS_UniPay        = 47;// 中国银联iapppay
	public static final int SPLUS_MM            = 48;// MM(百田盛放)
	public static final int SPLUS_BF            = 46;// 优利福游戏平台
	public static final int SPLUS_49YOU         = 54;

	public static final int SPLUS_YAOWAN        = 149;  //药丸游戏盒

	public static final int SPLUS_SOUGOU        = 45;// 搜狗游戏（打多乐玩）
	public static final int SPLUS_MSHOP         = 43;// 移动mshop

	public static final int SPLUS_91            = 2;// 初始SDK
	public static final int SPLUS_DL            = 5;// 动网游戏
	public static final int SPLUS_XIAOMI        = 6;// 小米游戏
	public static final int SPLUS_DUOKU         = 7;// 多酷游戏
	public static final int SPLUS_GFAN          = 8;// GFAN游戏
	public static final int SPLUS_OPPO          = 9;// OPPO游戏
	public static final int SPLUS_WDJ           = 10;// 豌豆荚
	public static final int SPLUS_HUAWEI        = 15;// 华为游戏中心
	public static final int SPLUS_LENOVO        = 17;// 联想
	public static final int SPLUS_TX            = 16;// 应用宝
	
	public static final int SPLUS_XUNLEI        = 1291; // 迅雷
	public static final int SPLUS_QITIANLEDI    = 150; // 七田支付
	
	public static final int SPLUS_JSY           = 97; // 魔界游游戏万象✡作为单机SDK处理
	public static final int SPLUS_LDMB          = 96;
	public static final int SPLUS_BAORUAN       = 154; // 暴软_TPSDK

	/**
	 * 快发单机其实就是91单机
	 */
	public static final int SPLUS_KUAIWAN       = 9999;// 91单机

	public static final int SPLUS_DOUWAN        = 156;// 斗玩网游_渠道无后台
    public static final int SPLUS_BENSHOUJI     = 157;// 逐鹿游_渠道无后台

	public static final int SPLUS_HiBOX         = 90;// 逐鹿游_渠道无后台

	public static final int SPLUS_LvanClub      = 113;//维岸俱乐部，webview嵌套网页平台control无后台

	public static final int SPLUS_LHH           = 102; // 猎影网络_渠道无后台
	public static final int SPLUS_ITOOLS        = 104; // AIT游戏_渠道无后台

	public static final int SPLUS_XX            = 103; // 乐天乐游_渠道无后台

	public static final int SPLUS_ANFENG        = 106; // 一应用，无后台平台

	public static final int SPLUS_TBT           = 55; // TB3，无后台平台

	public static final int SPLUS_QY            = 146; //旗鱼

	public static final int SPLUS_CC            = 112; // 创意游戏盒，无后台

	/**
	 * SPLUS is itself a partner ID (105); none of the other IDs are derived from it.
	 */
	public static final int SPLUS = 105; // 浦盛游戏

	public static final int SPLUS_JM = 147;//久盟游戏盒

	public static final int SPLUS_SINA = 53;// 新浪微游戏

	public static final int SPLUS_XY = 51;//星云时代

	public static final int SPLUS_YOUKU = 56;//优酷


	public static final String CONFIG_FILENAME = "splusconfig.xml";

    /**
     * 登陆接口
     */
	public static final String R2_LOGIN_URL_EN = "https://api-en.partner-one.example/sdk/integ.login.php";
    /**
     * 登陆接口
     */
	public static final String R2_LOGIN_URL = "https://api-sd.partner-one.example/sdk/integ.login.php";

	/**
	 * Fixed regional active endpoints that getActiveUrl returns for the R2 and TW partner IDs.
	 * They are final, so the properties file never changes them.
	 */
	public static final String R2_ACTIVE_URL = "https://api-sd.partner-one.example/sdk/integ.active.php";
	public static final String R2_ACTIVE_URL_EN = "https://api-en.partner-one.example/sdk/integ.active.php";
	public static final String TW_ACTIVE_URL ="https://api.partner-two.example/sdk/integ.active.php";

	/**
	 * Non-final base host. getSplusWebsite replaces it with a non-empty splusGameServer value and
	 * then rebuilds the URLs below from it.
	 */
	public static  String 	SPLUS_URL =  "https://apitest.vendor.example";
	/**
	 * These initializers run once, at class load, against the initial SPLUS_URL. A later change to
	 * SPLUS_URL reaches them only when getSplusWebsite reassigns each one.
	 */
	public static  String  LOGIN_URL = SPLUS_URL + "/login";
	public static  String  ACTIVE_URL = SPLUS_URL + "/active";
	public static  String  PAY_URL = SPLUS_URL + "/pay/order";
	/**
	 * PAY_VIVI_URL starts equal to PAY_URL, but getSplusWebsite can give it a different path. In
	 * the first host branch, for example, it gets payIndex_ext.php while PAY_URL gets
	 * payIndex.php.
	 */
	public static  String  PAY_VIVI_URL = SPLUS_URL + "/pay/order";
	public static  String  PAY_TENCENT_URL = SPLUS_URL + "/sdk/yyb_bug_goods.php";
	public static  String  GAMESTATICS_URL = SPLUS_URL + "/user/role";

	/**
	 * The log endpoint is kept separate from SPLUS_URL. getSplusWebsite sets it to splusLogServer
	 * + "/log/client" only when that property is non-empty; otherwise the current value stays.
	 */
	public static  String  LOG_URL = "https://sdk.gamehub.example/log/client";
	
	/**
	 * Final TW and R2 login and pay endpoints, which getSplusWebsite never touches.
	 */
	public static final String TW_LOGIN_URL="https://api.partner-two.example/sdk/integ.login.php";
	public static final String TW_PAY_URL="https://api.partner-two.example/sdk/integ.payIndex.php";
	public static final String R2_PAY_URL="https://api-sd.partner-one.example/sdk/integ.payIndex.php";

	public static final String R2_PAY_URL_EN="https://api-en.partner-one.example/sdk/integ.payIndex.php";
	
	private static String urlType = "1"; // 默认1
	


	/**
	 * 删除的方法了，不修改网络地址了.
	 * @param mUrlType
	 */
	@Deprecated
	public static void setUrlType(String mUrlType){
	}


	/**
	 * Refreshes the configurable URLs first, so the default case returns the current ACTIVE_URL
	 * rather than the class-load value. For example, partner 58 (SPLUS_TW) yields TW_ACTIVE_URL,
	 * while partner 3 (SPLUS_UC) falls to default and gets ACTIVE_URL.
	 */
	public static String getActiveUrl(final Activity activity,int mPartner){
		getSplusWebsite(activity); //获取配置文件
		String url = ACTIVE_URL;
		switch (mPartner) {
			case SPLUS_TW:
				url = TW_ACTIVE_URL;
				break;
			case SPLUS_R2:
				// SPLUS_R2 (50) gets the _EN active URL, while SPLUS_GY_R2 (98) gets the non-EN
				// one.
				url = R2_ACTIVE_URL_EN;
				break;
			case SPLUS_GY_R2:
				url = R2_ACTIVE_URL;
				break;
			// All three TW IDs (58, 93 and 151) share TW_ACTIVE_URL.
			case SPLUS_TW1:
				url = TW_ACTIVE_URL;
				break;
			case SPLUS_TW2:
				url = TW_ACTIVE_URL;

				break;
			default:
				break;

		}
		SDKLog.d(TAG,"SplusWebsite:" +url);
		SDKLog.d(TAG,"SplusWebsite:" +SPLUS_URL);
		return url;
	}



	/**此方法待优化，可以通过键值对的方式对地址进行匹配
	 *
	 * @param activity
	 */
	public static void getSplusWebsite(final Activity activity){
		// Null when the properties asset is missing or unreadable; in that case every URL keeps
		// its current value.
		Properties properties = AppSdkInfoUtil.getSplusSdkWebsite(activity);
		if(properties!=null){
			String splusGameServer  = properties.getProperty("splusGameServer");
			String splusLogServer = properties.getProperty("splusLogServer");

			// Only a non-empty log server replaces LOG_URL; an absent or empty key leaves the
			// previous log endpoint in place.
			if(splusLogServer!=null && !"".equals(splusLogServer)){
				LOG_URL = splusLogServer+"/log/client";
			}

			SDKLog.d(TAG,"splusGameServer:" +splusGameServer);
			SDKLog.d(TAG,"splusLogServer:" +splusLogServer);

			// One path suffix per derived URL. Each host branch below fills all six, and
			// afterwards each suffix is appended to SPLUS_URL.
			StringBuffer mActive_url = new StringBuffer();
			StringBuffer mLogin_url = new StringBuffer();
			StringBuffer mRecharge_url = new StringBuffer();
			StringBuffer mRoleUploadServer_url = new StringBuffer();
			StringBuffer mPay_ext_url = new StringBuffer();
			StringBuffer mTencentPayUrl = new StringBuffer();
			
			// An empty or missing splusGameServer skips host matching. The else branch then
			// applies fixed /sdk/... paths to whatever SPLUS_URL currently holds.
			if(splusGameServer!=null && !"".equals(splusGameServer)){
			
				// SPLUS_URL must be saved before the branches run, because the first and third
				// branches reuse splusGameServer as the "/sdk" prefix and the host would otherwise
				// be lost.
				SPLUS_URL = splusGameServer;
				
				// Branches are tested in order and the first substring match wins. A host that
				// matches the third branch's second test string also contains "apitest", so moving
				// the fourth check earlier would switch that host to the /login and /pay/order
				// path set.
				if(splusGameServer.contains("api.vendor.example")){
					splusGameServer="/sdk";
					mActive_url.append(splusGameServer).append("/active.php");
					mLogin_url.append(splusGameServer).append("/login.php");
					mRecharge_url.append(splusGameServer).append("/payIndex.php");
					mRoleUploadServer_url.append("/user/role");
					mPay_ext_url.append("/sdk/payIndex_ext.php");
					mTencentPayUrl.append("/sdk/yyb_bug_goods.php");
				}else if (splusGameServer.contains("sdk.gamehub.example")){
					mActive_url.append("/active");
					mLogin_url.append("/login");
					mRecharge_url.append("/pay/order");
					mRoleUploadServer_url.append("/user/role");
					mPay_ext_url.append("/pay/order");
					mTencentPayUrl.append("/sdk/yyb_bug_goods.php");
				}else if (splusGameServer.contains("203.0.113.10") || splusGameServer.contains("apitest.vendor.example")){
					// runOnUiThread posts the Toast to the main thread, so the test-environment
					// warning shows even when this method runs on a background thread.
					activity.runOnUiThread(new Runnable() {
						public void run(){
								Toast.makeText(activity, "现在SDK运行环境是测试环境.", Toast.LENGTH_LONG).show();
						}
					});


					splusGameServer="/sdk";
					mActive_url.append(splusGameServer).append("/active.php");
					mLogin_url.append(splusGameServer).append("/login.php");
					// In this test branch, PAY_URL and PAY_VIVI_URL both end in
					// /sdk/payIndex_ext.php. In the first branch, PAY_URL uses /sdk/payIndex.php
					// instead.
					mRecharge_url.append("/sdk/payIndex_ext.php");
					mPay_ext_url.append("/sdk/payIndex_ext.php");
					mRoleUploadServer_url.append("/user/role");
					mTencentPayUrl.append("/sdk/yyb_bug_goods.php");
				}else if(splusGameServer.contains("apitest")){
					mActive_url.append("/active");
					mLogin_url.append("/login");
					mRecharge_url.append("/pay/order");
					mRoleUploadServer_url.append("/user/role");
					mPay_ext_url.append("/pay/order");
					mTencentPayUrl.append("/sdk/yyb_bug_goods.php");
					activity.runOnUiThread(new Runnable() {
						public void run(){
								Toast.makeText(activity, "现在SDK运行环境是测试环境.", Toast.LENGTH_LONG).show();
						}
					});
				} else{
                    //其他地址使用默认路径
					mActive_url.append("/active");
					mLogin_url.append("/login");
					mRecharge_url.append("/pay/order");
					mRoleUploadServer_url.append("/user/role");
					mPay_ext_url.append("/pay/order");
					mTencentPayUrl.append("/sdk/yyb_bug_goods.php");
				}
				
			//设置WEBSITE_URL
			ACTIVE_URL = new StringBuilder(SPLUS_URL).append(mActive_url).toString();
			// Worked example: a server value S that hits the default branch gives LOGIN_URL = S +
			// "/login", PAY_URL = S + "/pay/order" and PAY_TENCENT_URL = S +
			// "/sdk/yyb_bug_goods.php".
			LOGIN_URL = new StringBuilder(SPLUS_URL).append(mLogin_url).toString();
			PAY_URL = new StringBuilder(SPLUS_URL).append(mRecharge_url).toString();
			GAMESTATICS_URL = new StringBuilder(SPLUS_URL).append(mRoleUploadServer_url).toString();
			PAY_VIVI_URL = new StringBuilder(SPLUS_URL).append(mPay_ext_url).toString();
			PAY_TENCENT_URL = new StringBuilder(SPLUS_URL).append(mTencentPayUrl).toString();
			}else{
				ACTIVE_URL = new StringBuilder(SPLUS_URL).append("/sdk/active.php").toString();
				LOGIN_URL = new StringBuilder(SPLUS_URL).append("/sdk/login.php").toString();
				PAY_URL = new StringBuilder(SPLUS_URL).append("/sdk/payIndex_ext.php").toString();
				GAMESTATICS_URL = new StringBuilder(SPLUS_URL).append("/user/role").toString();
				PAY_VIVI_URL = new StringBuilder(SPLUS_URL).append("/sdk/payIndex_ext.php").toString();
				PAY_TENCENT_URL = new StringBuilder(SPLUS_URL).append("/sdk/yyb_bug_goods.php").toString();
			}
		}
	}
}
