/*
 * Sends the plugin's payment and query requests to a test or production server, chosen by
 * AppConfig.isTestMode, and turns the text replies into HashMaps through
 * PluginTools.parseResponse. payByCard encodes and signs the card fields and posts them. On
 * response code A001 it waits two seconds and hands off to pollTransStatus, which re-queries the
 * order through queryTransaction until the order settles or four polls pass. A failed post comes
 * back as null, which callers either return or turn into netDelay markers. parseRecords splits a
 * delimited record string into maps.
 */
package com.bramelio.plugin.network;

import com.bramelio.plugin.inner_plugin.prepay_plugin.encoding.PayExtEncoder;
import com.bramelio.plugin.ui.AppConfig;
import com.bramelio.plugin.utils.PluginTools;
import com.bramelio.plugin.utils.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;

public final class PaymentApi
{
    public static HashMap payByCard(String data, String cardType, String cardNo, String password, String cardFaceAmt, String appId, String orderNo)
    {
        HashMap resultMap = new HashMap();

        // Card fields are joined as a plain query string, and that same plain string is both
        // encoded into payExtInfo and used for the signature.
        StringBuilder str = new StringBuilder();
        str.append("cardType=").append(cardType).append("&");
        str.append("cardNo=").append(cardNo).append("&");
        str.append("cardPwd=").append(password).append("&");
        str.append("cardFaceAmt=").append(cardFaceAmt);
        String payExtInfo = PayExtEncoder.encode(str.toString());

        // The signature hashes the unencoded card string, not payExtInfo, followed by the MD5 of
        // the app key, so the server must verify against the decoded fields.
        String payExtInfoSignature = PluginTools.md5("payExtInfo=" + str.toString() + "&" + PluginTools.md5(AppConfig.appKey));

        str = new StringBuilder();
        str.append(data).append("&");
        str.append("payExtInfo=").append(payExtInfo).append("&");
        str.append("payExtInfoSignature=").append(payExtInfoSignature);

        String postData = postSigned(str.toString());

        // A failed post is reported as funcode B002 with netDelay TRUE rather than as null, so the
        // caller still gets a map.
        if (postData == null)
        {
            resultMap.put("funcode", "B002");
            resultMap.put("netDelay", "TRUE");
        }
        else
        {
            resultMap = PluginTools.parseResponse(postData, true);
            // Only response code A001 starts polling; any other code returns the parsed payment
            // reply unchanged.
            if(((String)resultMap.get("responseCode")).equals("A001"))
            {
                if (!waitTwoSeconds())
                {
                    resultMap.put("funcode", "B002");
                    resultMap.put("netDelay", "TRUE");
                }
                else
                {
                    // On this path the caller receives the transaction query's map, not the
                    // payment reply.
                    resultMap = pollTransStatus(false, appId, orderNo);
                }
            }
        }
        return resultMap;
    }

    // Queries the order, then re-polls up to four times, two seconds apart, while it is not settled.
    private static HashMap pollTransStatus(boolean isException, String appId, String orderNo)
    {
        boolean timedOut = false;
        HashMap transMap = queryTransaction(appId, orderNo);

        // A failed first query starts polling from an empty map with isException set; the early
        // return for A001 or A002 applies only to a real first reply.
        if (transMap == null)
            isException = true;
        if (isException)
            transMap = new HashMap();
        else if (transMap.get("transStatus").equals("A001") || transMap.get("transStatus").equals("A002"))
            return transMap;

        String pollOutcome = null;
        int pollCount = 0;
        // Each pass either waits two seconds and re-queries or skips the wait, and pollCount
        // counts passes, so at most four re-queries run. A004 or any status other than A001 and
        // A002 keeps polling, A001 or A002 ends it, and a null reply or an interrupted wait counts
        // as a delay.
        while (true)
        {
            // timedOut copies whether the last pass was a delay: four A004 replies give false and
            // return the last reply untagged, but a null fourth reply gives true.
            if (pollCount >= 4) {
                timedOut = isException;
                break;
            }

            if (transMap.containsKey("transStatus") && (transMap.get("transStatus").equals("A001")))
            {
                pollOutcome = "continue";
            }
            else
            {
                if (!waitTwoSeconds())
                {
                    pollOutcome = "delay";
                }
                else
                {
                    HashMap pollMap = queryTransaction(appId, orderNo);
                    // A null reply keeps the previous map, so transMap holds the latest real
                    // answer, or the empty map if none came.
                    if (pollMap != null)
                        transMap = pollMap;
                    if (pollMap == null)
                    {
                        pollOutcome = "delay";
                    }
                    else if (pollMap.get("transStatus").equals("A004"))
                    {
                        pollOutcome = "continue";
                    }
                    else if (!pollMap.get("transStatus").equals("A001") && !pollMap.get("transStatus").equals("A002"))
                    {
                        pollOutcome = "continue";
                    }
                    else
                    {
                        pollOutcome = "break";
                    }
                }
            }

            pollCount++;

            if (pollOutcome.equals("continue"))
            {
                isException = false;
            }

            else if (pollOutcome.equals("delay"))
            {
                isException = true;
            }

            else if (pollOutcome.equals("break"))
                break;
        }
        // Results that end in a delay are tagged MQ001 with netDelay TRUE, so the caller can tell
        // them apart from a settled or still-pending status.
        if (pollOutcome == null)
        {
            transMap.put("funcode", "MQ001");
            transMap.put("netDelay", "TRUE");
        }
        else if (timedOut)
        {
            transMap.put("funcode", "MQ001");
            transMap.put("netDelay", "TRUE");
        }
        return transMap;
    }

    public static HashMap queryOrder(String data)
    {
        // Extends the caller's already built query string with the order-query funcode and device
        // type; a failed post returns null.
        data = data + "&funcode=" + AppConfig.queryOrderFuncode + "&deviceType=" + AppConfig.deviceType;
        String postData = postSigned(data);
        if (postData == null)
            return null;
        return PluginTools.parseResponse(postData, true);
    }

    public static HashMap payChannel(String data, String payChannelType)
    {
        StringBuilder str = new StringBuilder();
        str.append(data);
        // Follows the same pattern as queryOrder, adding the pay-channel funcode and the requested
        // channel type.
        str.append("&funcode=").append(AppConfig.payChannelFuncode).append("&");
        str.append("payChannelType=").append(payChannelType);

        String postData = postSigned(str.toString());
        if (postData == null)
            return null;
        return PluginTools.parseResponse(postData, true);
    }

    private static boolean waitTwoSeconds()
    {
        try
        {
            Thread.sleep(2000L);
        }
        catch (InterruptedException ignored)
        {
            // An interrupt ends the wait early and reports false; catching the exception leaves
            // the thread's interrupt flag cleared.
            return false;
        }
        return true;
    }

    public static HashMap queryStatus(String data)
    {
        // Adds only the status-query funcode; a failed post returns null.
        data = data + "&funcode=" + AppConfig.queryStatusFuncode;
        String postData = postSigned(data);
        if (postData == null)
            return null;
        return PluginTools.parseResponse(postData, true);
    }

    public static HashMap queryTransaction(String appId, String mhtOrderNo)
    {
        // Builds a complete MQ001 request from appId and the order number alone, unlike the other
        // queries, which extend a caller-supplied string.
        StringBuilder param = new StringBuilder();
        param.append("appId=").append(appId).append("&");
        param.append("funcode=").append("MQ001").append("&");
        param.append("mhtCharset=").append("UTF-8").append("&");
        param.append("mhtOrderNo=").append(mhtOrderNo).append("&");

        // Signed over the parameters so far plus the hashed app key
        String signStr = PluginTools.md5(param.toString() + "&" + PluginTools.md5(AppConfig.appKey));
        // The signature is appended after hashing, and the sign type after it, so neither is part
        // of the signed text.
        param.append("mhtSignature=").append(signStr).append("&");
        param.append("mhtSignType=").append("MD5");

        String postData = postSigned(param.toString());
        if (postData == null)
            return null;
        return PluginTools.parseResponse(postData, true);
    }

    private static String postSigned(String data)
    {
        // Every request in this class passes through here, so changing AppConfig.isTestMode
        // redirects all of them.
        return RequestSigner.post(AppConfig.isTestMode ? AppConfig.testServerUrl : AppConfig.productionServerUrl, data);
    }

    public static ArrayList parseRecords(String data)
    {
        HashMap recordMap;
        ArrayList result = new ArrayList();
        String[] keyNames = {AppConfig.firstRecordKey, AppConfig.secondRecordKey, AppConfig.thirdRecordKey,
                AppConfig.fourthRecordKey, AppConfig.fifthRecordKey};

        // String.split treats recordSeparator as a regular expression.
        String[] records = data.split(AppConfig.recordSeparator);
        for (int i = 0; i < records.length; i++)
        {
            // Limit -1 keeps trailing empty fields, so "a|b|||" still yields five fields. Each
            // record needs at least five fields, and any beyond the fifth are dropped.
            String[] recordItem = records[i].split("\\|", -1);
            recordMap = new HashMap();
            recordMap.put(keyNames[0], recordItem[0]);
            recordMap.put(keyNames[1], recordItem[1]);
            recordMap.put(keyNames[2], recordItem[2]);
            recordMap.put(keyNames[3], recordItem[3]);
            recordMap.put(keyNames[4], recordItem[4]);
            result.add(recordMap);
        }
        return result;
    }
}
