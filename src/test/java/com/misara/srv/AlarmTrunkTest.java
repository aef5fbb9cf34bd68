/*
 * Checks the alarm, trunk, licence, indicator and OSS endpoints of the topology service and its
 * website. json asserts a 200 before parsing, and find picks the first item of a list whose field
 * has a given text. Several tests call the same path under both SERVICE and WEB and expect equal
 * answers. Other tests read the last request seen by the HistoryResource bean, and the EMS port
 * comes from SysconfigResource.
 */
package com.misara.srv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.http.HttpResponse;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.jupiter.api.Test;

import standin.platform.HistoryResource;
import standin.platform.SysconfigResource;
import testsupport.Host;

class AlarmTrunkTest {
    private static final String SERVICE = "/rest/utrafficphytoposervice/v1";

    private static final String WEB = "/rest/utrafficphytopowebsite/v1";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Passes the body as the failure message, so an error answer shows what the service said.
     */
    private static JsonNode json(String path) throws Exception {
        HttpResponse<String> rsp = Host.get(path);
        assertEquals(200, rsp.statusCode(), rsp.body());
        return MAPPER.readTree(rsp.body());
    }

    /**
     * path() gives a missing node whose text is "", so items without the field never match and
     * never throw. Returns null when nothing matches.
     */
    private static JsonNode find(JsonNode list, String field, String value) {
        for (JsonNode item : list) {
            if (value.equals(item.path(field).asText())) {
                return item;
            }
        }
        return null;
    }

    @Test
    void topologyHistoryRowsAreAnsweredByServiceAndWebsite() throws Exception {
        // Indicators are joined by "-". ne-2 answers one row holding 102 = "9", and indicator
        // 10005 is not among its values.
        JsonNode rows = json(SERVICE + "/alarm/topodata?type=1001&invID=ne-2&indi=101-102&period=15").at("/resultSet/0/rows");
        assertEquals(1, rows.size());
        assertEquals("ne-2", rows.get(0).get("resId").asText());
        assertEquals("9", rows.get(0).at("/values/102").asText());
        assertFalse(rows.get(0).get("values").has("10005"));
        // An hourly period with an explicit start and end gives 0.4 for indicator 101 of ne-1.
        JsonNode hourly = json(SERVICE + "/alarm/topodata?type=1001&invID=ne-1&indi=101&period=60&startTime=0&endTime=9999999999999").at("/resultSet/0/rows");
        assertEquals("0.4", hourly.get(0).at("/values/101").asText());

        // The website takes the same query as a JSON body. It answers 102 = "3" for ne-1.
        String body = "{\"resourceType\":\"1001\",\"inventoryIds\":[\"ne-1\"],\"indicatorId\":\"102-10005\",\"period\":\"15\"}";
        HttpResponse<String> web = Host.call("POST", WEB + "/alarm/topodata", body);
        assertEquals("3", MAPPER.readTree(web.body()).at("/resultSet/0/rows/0/values/102").asText());
        // several resources: one empty row a resource
        JsonNode several = json(SERVICE + "/alarm/topodata?type=1001&invID=ne-1,ne-3&indi=101&period=15").at("/resultSet/0/rows");
        // One row is answered for each of the two resources asked for.
        assertEquals(2, several.size());
    }

    @Test
    void topologyHistoryParametersAreChecked() {
        // A '<' in resourceType is a 400, and so is a query without indi.
        assertEquals(400, Host.call("POST", WEB + "/alarm/topodata",
            "{\"resourceType\":\"10<01\",\"inventoryIds\":[\"ne-1\"],\"indicatorId\":\"101\"}").statusCode());
        assertEquals(400, Host.get(SERVICE + "/alarm/topodata?type=1001&invID=ne-1&period=15").statusCode());
    }

    @Test
    void trunkHistoryOfAnNeCoversItsFtpsWithMembersAndSendsTheRange() throws Exception {
        for (String base : new String[] {SERVICE, WEB}) {
            // ne-1 has one record, for ftp-1, under both bases, and its field 10032 reads "35.5".
            JsonNode records = json(base + "/trunk/info/ne-1").get("resultSet");
            assertEquals(1, records.size());
            assertEquals("ftp-1", records.get(0).get("1004").asText());
            assertEquals("35.5", records.get(0).get("10032").asText());
        }
        // The last report request sent to HistoryResource carried the range 1 to 2000.
        JsonNode range = Host.get().getBean(HistoryResource.class).getLastReportRequest().get("range");
        assertEquals(1, range.get("start").asLong());
        assertEquals(2000, range.get("end").asLong());
        // An NE with no trunk records answers an empty body.
        assertEquals("", Host.get(SERVICE + "/trunk/info/ne-3").body());
    }

    @Test
    void trunkMembersAreAnsweredByServiceAndWebsite() throws Exception {
        for (String base : new String[] {SERVICE, WEB}) {
            JsonNode rsp = json(base + "/trunk/member/ftp-1");
            assertEquals("OK", rsp.get("status").asText());
            // The member with uuid ctp-2 reports cfgbandwidth 10000 under both bases.
            assertEquals("10000", find(rsp.get("memInfo"), "uuid", "ctp-2").get("cfgbandwidth").asText());
        }
        // A trunk without members still answers status "OK", with an empty memInfo.
        JsonNode none = json(SERVICE + "/trunk/member/ftp-2");
        assertEquals("OK", none.get("status").asText());
        assertEquals(0, none.get("memInfo").size());
    }

    @Test
    void alarmsAreCountedByDeviceAndLevelOverCurrentAndHistoryBatches() throws Exception {
        JsonNode all = json(WEB + "/alarm/allinfo?param=");
        // The counts of ne-1 at levels 0 and 2 add up to 2. Each level is a key under
        // staticsMap/DEVICE.
        assertEquals(2, find(all, "deviceId", "ne-1").at("/staticsMap/DEVICE").get("0").asLong()
            + find(all, "deviceId", "ne-1").at("/staticsMap/DEVICE").get("2").asLong());
        // ne-3 counts 501 alarms at level 1.
        assertEquals(501, find(all, "deviceId", "ne-3").at("/staticsMap/DEVICE/1").asLong());
        assertEquals(1, find(all, "deviceId", "ne-2").at("/staticsMap/DEVICE/1").asLong());
        // link-1 is counted with alarmType "LINK", not as a device.
        assertEquals("LINK", find(all, "deviceId", "link-1").get("alarmType").asText());
        assertEquals(1, find(all, "deviceId", "link-1").at("/staticsMap/DEVICE/3").asLong());
        // A non-empty param answers an empty body.
        assertEquals("", Host.get(WEB + "/alarm/allinfo?param=x").body());
    }

    @Test
    void earlyWarningsOfTheLastTwoHoursAreCountedInFullBatches() throws Exception {
        JsonNode all = json(WEB + "/alarm/ewallinfo?param=");
        // ne-2 counts 505 warnings at level 7. ne-1 has one at level 6 and none at level 8.
        assertEquals(505, find(all, "deviceId", "ne-2").at("/staticsMap/DEVICE/7").asLong());
        assertEquals(1, find(all, "deviceId", "ne-1").at("/staticsMap/DEVICE/6").asLong());
        assertEquals(0, find(all, "deviceId", "ne-1").at("/staticsMap/DEVICE/8").asLong());
    }

    @Test
    void detailsListTheAlarmsAndEventsOfAResourceAndMarkHistory() throws Exception {
        // ne-1 lists two entries, and the one with csn "1" is "Board offline".
        JsonNode details = json(WEB + "/alarm/details?resInsId=ne-1");
        assertEquals(2, details.size());
        assertEquals("Board offline", find(details, "csn", "1").get("alarmName").asText());
        JsonNode history = json(WEB + "/alarm/details?resInsId=ne-2");
        // A history entry for ne-2 has its moi followed by the bracketed marker shown.
        assertEquals("ne-2/port-1（历史）", history.get(0).get("moi").asText());
        // All 505 early warnings of ne-2 are listed in its details.
        assertEquals(505, json(WEB + "/alarm/ewdetails?resInsId=ne-2").size());
        assertEquals(2, json(WEB + "/alarm/ewdetails?resInsId=ne-1").size());
    }

    @Test
    void refusedLicenceAnswersUnavailableAndExpired() {
        // The refused licence answers "false" for both checks and "true" for expiry.
        assertEquals("false", Host.get(WEB + "/alarm/availablefunction?functionID=IPVALUED04").body());
        assertEquals("false", Host.get(WEB + "/alarm/existfunction?functionID=IPVALUED04").body());
        assertEquals("true", Host.get(WEB + "/alarm/expired").body());
        // An encoded '<' in functionID is refused with 400.
        assertEquals(400, Host.get(WEB + "/alarm/availablefunction?functionID=a%3Cb").statusCode());
    }

    @Test
    void domainTypeAndUniqueIdsComeFromTheInventory() throws Exception {
        // The domain type of ne-2 is read from the inventory.
        assertEquals("rtn", Host.get(WEB + "/alarm/domaintype?resType=NE&uuid=ne-2").body());
        // An unknown id such as ne-9 is kept in the map with a JSON null.
        JsonNode map = json(WEB + "/alarm/refreshmap?type=NE&invStr=ne-1,ne-9");
        assertEquals("1001", map.get("ne-1").asText());
        assertTrue(map.get("ne-9").isNull());
    }

    @Test
    void indicatorStringsAreSavedAndAnswered() {
        // type and indi are split on '_' and paired in order. So 22_23 with 60_30 stores 60 for 22
        // and 30 for 23.
        assertEquals("success!", Host.call("POST", WEB + "/alarm/indistr?type=21&indi=101-102", null).body());
        assertEquals("101-102", Host.get(WEB + "/alarm/indistr?type=21").body());
        assertEquals("success!", Host.call("POST", WEB + "/alarm/indistr?type=22_23&indi=60_30", null).body());
        assertEquals("60", Host.get(WEB + "/alarm/indistr?type=22").body());
        assertEquals("30", Host.get(WEB + "/alarm/indistr?type=23").body());
        // The pair 24_25 answers "failed!" and stores nothing, so reading type 24 is empty.
        assertEquals("failed!", Host.call("POST", WEB + "/alarm/indistr?type=24_25&indi=30_60", null).body());
        assertEquals("", Host.get(WEB + "/alarm/indistr?type=24").body());
    }

    @Test
    void ossConnectionIsTestedOverTls() {
        HttpResponse<String> info = Host.get("/rest/misara/svc-ipfpm/oss/connect/info");
        // The info body must parse as a long number.
        assertNotNull(Long.valueOf(info.body()));
        assertEquals("0", Host.call("POST", "/rest/misara/svc-ipfpm/oss/conntest", "{\"emsIP\":\"127.0.0.1\"}").body());
        assertEquals("-1", Host.call("POST", "/rest/misara/svc-ipfpm/oss/conntest", "{\"emsIP\":\"127.0.0.2\"}").body());
    }

    @Test
    void emsRefusesAClientWithoutCertificate() throws Exception {
        // The client's trust manager accepts any server chain and init gets no key managers, so
        // the client offers no certificate of its own.
        SSLContext tls = SSLContext.getInstance("TLSv1.2");
        tls.init(null, new TrustManager[] {new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        // Host.get() is called first so the EMS listener on SysconfigResource.emsPort() is up
        // before connecting.
        Host.get();
        try (SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket("127.0.0.1", SysconfigResource.emsPort())) {
            // The handshake is expected to end in an IOException because the client has no
            // certificate to present.
            assertThrows(IOException.class, socket::startHandshake);
        }
    }
}
