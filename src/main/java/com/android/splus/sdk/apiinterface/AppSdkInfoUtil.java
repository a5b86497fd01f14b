/*
 * Static helpers that read app details, device details and bundled configuration for the SDK. The
 * package name and version come from the PackageManager, and the device IP comes from the Wi-Fi
 * service. Configuration values come from properties files in the assets folder, which
 * getSDKVersion and getSplusSdkWebsite load through getProperties. Most lookups catch exceptions
 * and return an empty string or null instead of throwing. The SharedPreferences helpers either
 * replace a whole preferences file with string values or return that file.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class AppSdkInfoUtil {
    //sdk版本号
    public static final String sdkVersion = "1.0.0";

    public static final String TAG = "AppInfoUtil";

    /**
     * 功能描述:获取包名
     */
    public static String getBundleId(Activity activity){
        // Stays "" if the package lookup throws, so callers get an empty string rather than an
        // exception.
        String bundleId = "";
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            bundleId = packageInfo.packageName;
        } catch (Exception e) {

        }
        SDKLog.d(TAG, "bundleId = " + bundleId);
        return bundleId;
    }

    /**
     * 功能描述:获取手机ip
     */
    public static String getIp(Activity activity){
        String userIp = "";
        try {
            WifiManager wifiManager = (WifiManager)activity.getSystemService(Activity.WIFI_SERVICE);
            if(!wifiManager.isWifiEnabled()){
                wifiManager.setWifiEnabled(true); //打开wifi
            }
            WifiInfo wifiinfo= wifiManager.getConnectionInfo();  //WifiInfo实例
            int ipAddress = wifiinfo.getIpAddress();
            userIp = intToIp(ipAddress);
        } catch (Exception e) {
        }
        SDKLog.d(TAG, "ip = " + userIp);
        return userIp;
    }
    private static String intToIp(int i) {
         return (i & 0xFF)+ "." +((i >> 8) & 0xFF) + "." +((i >> 16) & 0xFF) + "." +(i >> 24 & 0xFF);
    }



    /**
     * 功能描述:获取游戏版本号
     */
    public static String getGameVersion(Activity activity){
        String gameVersion = "";
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            gameVersion = packageInfo.versionName;
        } catch (Exception e) {
        }
        SDKLog.d(TAG, "gameVersion = " + gameVersion);
        return gameVersion;
    }


    /**
     * 功能描述:获取配置文件参数
     * @param: pathName 读取配置文件的路径
     */
    public static Properties getProperties(Activity activity,String pathName){
        // Returns null when the asset cannot be opened or parsed. getSDKVersion and
        // getSplusSdkWebsite pass that null on as "no configuration".
        Properties p = null;
        try{
            AssetManager am = activity.getResources().getAssets();
            InputStream ins = am.open(pathName);
            if (ins != null) {
                p = new Properties();
                p.load(ins);
                ins.close();
                System.out.println("------------------------p ："+p.toString());

            }
            System.out.println("------------------------getProperties");
        }catch(Exception e){
            p = null;
        }
        return p;
    }
    /**
     * 功能描述:SharedPreferences保存
     * @param:  filename 存储文件名
     * @param:  map 数据
     */
    public static void saveSharedPreferences(Activity activity,String filename,Map<String,Object> map){
        SharedPreferences settings =activity.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear() drops every existing key first, so the file ends up holding exactly the map's
        // entries; a null map leaves it empty.
        editor.clear();
        if(map!=null){
            Set set = map.keySet();
            String key=null;
            for(Iterator it = set.iterator(); it.hasNext();){
                key = (String)it.next();
                // Each value is cast to String, so a non-String value throws ClassCastException
                // before commit and nothing is saved.
                String value = (String)map.get(key);
                editor.putString(key,value);
            }
        }
        SDKLog.d(TAG, "saveSharedPreferences SUCESS");
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }
    public static SharedPreferences getSharedPreferences(Activity activity,String filename){
        SharedPreferences settings =activity.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        return settings;
    }

    /**
     * get sdk version by partner id
     * @param activity
     * @param partner_id
     * @return sdk version
     */
    public static String getSDKVersion(Activity activity, String partner_id) {
        String sdkVersion = "";
        Properties p = AppSdkInfoUtil.getProperties(activity, "splusSplash/sdkVersion.properties");
        if (p != null) {
            // The key is "sv_" plus the partner ID, so partner "3" reads sv_3. A missing key
            // returns null, while a missing file leaves "".
            sdkVersion = p.getProperty("sv_" + partner_id);
        }
        System.out.println("sdkVersion:" + sdkVersion);
        return sdkVersion;
    }


    /**
     * 配置文件处理
     * @param activity
     * @return 配置文件
     */
    public static Properties getSplusSdkWebsite(Activity activity) {
        Properties p = AppSdkInfoUtil.getProperties(activity, "splusSplash/sdkGWebsite.properties");
        return p;
    }

}
