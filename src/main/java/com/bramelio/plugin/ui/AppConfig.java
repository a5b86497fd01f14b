package com.bramelio.plugin.ui;

import android.content.Context;

/**
 * The plugin's settings; the host app sets them before the first call.
 */
public final class AppConfig
{
    /**
     * Null until the host app sets it.
     */
    public static Context context = null;

    public static String appKey = "";
    public static String deviceType = "01";

    public static String queryOrderFuncode = "MQ002";
    public static String payChannelFuncode = "PC001";
    public static String queryStatusFuncode = "QS001";

    public static boolean isTestMode = false;
    public static String testServerUrl = "https://pay-test.gateway.example/api/merchant";
    public static String productionServerUrl = "https://pay.gateway.example/api/merchant";

    // A payment record is five fields joined by '|'; records are joined by recordSeparator.
    public static String firstRecordKey = "mhtOrderNo";
    public static String secondRecordKey = "mhtOrderAmt";
    public static String thirdRecordKey = "cardType";
    public static String fourthRecordKey = "transStatus";
    public static String fifthRecordKey = "transTime";
    /**
     * Records are joined on this character, so a field value containing it can't be told from a
     * record boundary.
     */
    public static String recordSeparator = ";";
}
