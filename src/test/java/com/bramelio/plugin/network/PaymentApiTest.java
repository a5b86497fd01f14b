package com.bramelio.plugin.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bramelio.plugin.ui.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentApiTest {

    private VendorServer server;

    @Before
    public void startGateway() throws Exception {
        // setUp resets the key each test, so the other key set in the signature test does not
        // carry over.
        AppConfig.appKey = "test-app-key";
        server = StandIn.start(AppConfig.appKey);
    }

    @After
    public void stopGateway() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // Accepted, then settled while payByCard polls. The password's characters give '+' and '/'
    // in plain Base64, so this also checks the card fields survive the form body.
    @Test
    public void payByCardReturnsTheSettledStatusOnceTheGatewayMarksTheOrderPaid() throws Exception {
        HashMap result = payWhileMarkedPaidInBackground("order-1", "pw>?>?");
        assertEquals("A001", result.get("transStatus"));
        assertEquals("MQ001", result.get("funcode"));
        assertEquals("100", result.get("mhtOrderAmt"));
        // netDelay is set only when the gateway cannot be reached, so it is absent on a settled
        // payment.
        assertNull(result.get("netDelay"));
    }

    @Test
    public void payByCardLeftUnpaidReturnsA004AfterThePolls() {
        // Nothing marks order-2 paid, so every poll finds it pending and payByCard stops with
        // A004.
        HashMap result = PaymentApi.payByCard(form("order-2"), "YD", "1234567890", "pw", "100", "app1", "order-2");
        assertEquals("A004", result.get("transStatus"));
        assertNull(result.get("netDelay"));
    }

    @Test
    public void payByCardReportsANetworkDelayWhenTheGatewayIsUnreachable() {
        // With the server stopped before the call, the first post already fails.
        server.stop();
        HashMap result = PaymentApi.payByCard(form("order-3"), "YD", "1234567890", "pw", "100", "app1", "order-3");
        assertEquals("B002", result.get("funcode"));
        assertEquals("TRUE", result.get("netDelay"));
    }

    @Test
    public void queriesAndPayChannelParseTheGatewaysReplyForAKnownOrder() throws Exception {
        payWhileMarkedPaidInBackground("order-4", "pw");
        String order = "appId=app1&mhtOrderNo=order-4";

        assertEquals("A001", PaymentApi.queryOrder(order).get("transStatus"));
        assertEquals("A001", PaymentApi.queryStatus(order).get("transStatus"));
        assertEquals("WX", PaymentApi.payChannel(order, "WX").get("payChannelType"));
        HashMap transaction = PaymentApi.queryTransaction("app1", "order-4");
        assertEquals("A001", transaction.get("transStatus"));
        assertEquals("WX", transaction.get("payChannelType"));
    }

    @Test
    public void anUnknownOrderOrAWrongSignatureIsRefused() {
        // An order the gateway never saw is refused with responseCode A002.
        assertEquals("A002", PaymentApi.queryTransaction("app1", "no-such-order").get("responseCode"));

        // The server still checks against test-app-key, so signing with another key is refused as
        // a signature mismatch.
        AppConfig.appKey = "another-key";
        HashMap refused = PaymentApi.queryStatus("appId=app1&mhtOrderNo=order-1");
        assertEquals("A002", refused.get("responseCode"));
        assertEquals("signature mismatch", refused.get("responseMsg"));
    }

    @Test
    public void queriesGiveNullWhenTheGatewayIsUnreachable() {
        server.stop();
        String order = "appId=app1&mhtOrderNo=order-5";
        // Each query gives null rather than a map when the gateway is down.
        assertNull(PaymentApi.queryOrder(order));
        assertNull(PaymentApi.queryStatus(order));
        assertNull(PaymentApi.queryTransaction("app1", "order-5"));
        assertNull(PaymentApi.payChannel(order, "WX"));
    }

    @Test
    public void parseRecordsGivesOneMapPerRecordWithTheConfiguredKeys() {
        // Records are split on ';' and fields on '|'. The second record's trailing empty field
        // still yields "" under the fifth key rather than a missing entry.
        ArrayList records = PaymentApi.parseRecords("o1|100|YD|A001|20240101;o2|50|LT|A004|");
        assertEquals(2, records.size());
        assertEquals("20240101", ((HashMap) records.get(0)).get(AppConfig.fifthRecordKey));
        HashMap second = (HashMap) records.get(1);
        assertEquals("o2", second.get(AppConfig.firstRecordKey));
        assertEquals("50", second.get(AppConfig.secondRecordKey));
        assertEquals("LT", second.get(AppConfig.thirdRecordKey));
        assertEquals("A004", second.get(AppConfig.fourthRecordKey));
        assertEquals("", second.get(AppConfig.fifthRecordKey));
    }

    private static String form(String orderNo) {
        return "appId=app1&mhtOrderNo=" + orderNo + "&funcode=WP001";
    }

    /**
     * payByCard, while a background thread marks the order paid three seconds in: the first status
     * query, two seconds after the post, finds it pending, and a later poll finds it settled.
     */
    private HashMap payWhileMarkedPaidInBackground(String orderNo, String password) throws Exception {
        // If the thread is interrupted while asleep, the catch swallows it and the order is never
        // marked paid.
        Thread payer = new Thread(() -> {
            try {
                Thread.sleep(3000);
                server.markPaid(orderNo);
            } catch (InterruptedException ignored) {
            }
        });
        // As a daemon, a thread still sleeping cannot keep the JVM alive. The interrupt in finally
        // stops it from marking an order after payByCard has returned.
        payer.setDaemon(true);
        payer.start();
        try {
            return PaymentApi.payByCard(form(orderNo), "YD", "1234567890", password, "100", "app1", orderNo);
        } finally {
            payer.interrupt();
        }
    }
}
