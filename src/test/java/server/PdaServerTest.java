package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.ServerException;
import com.bralaren.pinanda.utils.ZtdBase64Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class PdaServerTest {

    private PdaServer server;
    private String m8;
    private String basedata;

    @Before
    public void setUp() throws Exception {
        server = new PdaServer(new File("stubs/server/schema.sql"), null, new File("target/pda-server-test"));
        Map<String, String> emp = new HashMap<String, String>();
        emp.put("EMPLOYEE_CODE", "T01");
        emp.put("EMPLOYEE_NAME", "测试员");
        emp.put("OWNER_SITE_CODE", "S01");
        emp.put("BAR_PASSWORD", "pw1");
        server.db().insert("TAB_EMPLOYEE", emp);
        server.start(0, 0, 0);
        m8 = "http://localhost:" + server.port(0) + "/AndroidServiceJYMPDA/m8/";
        basedata = "http://localhost:" + server.port(0) + "/AndroidServiceJYMPDA/basedata";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject login(String password) throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("empCode", "T01");
        p.put("barPassword", password);
        p.put("loginType", "pda");
        return new Gson().fromJson(JGHttpRequest.getJson(m8 + "login.do", p), JsonObject.class);
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        assertEquals(3, login("wrong").get("stauts").getAsInt());
        JsonObject ok = login("pw1");
        assertEquals(4, ok.get("stauts").getAsInt());
        assertEquals("T01", ok.getAsJsonObject("data").get("empCode").getAsString());
        assertEquals(1, ok.getAsJsonObject("data").get("empBlOpen").getAsInt());
        assertNotNull(ok.getAsJsonObject("data").get("guid"));
        try {
            JGHttpRequest.getJson("http://localhost:" + server.port(0) + "/nothing", null);
            fail();
        } catch (ServerException e) {
            assertEquals("404", e.getMessage());
        }
    }

    private JsonObject basedata(String method, String json) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(buf);
        gz.write(json.getBytes("UTF-8"));
        gz.close();
        Map<String, String> p = new HashMap<String, String>();
        p.put("json", ZtdBase64Utils.encryptBase64Special(buf.toByteArray()));
        p.put("method", method);
        String reply = JGHttpRequest.getJson(basedata, p);
        return new Gson().fromJson(PdaServer.gunzip(ZtdBase64Utils.decryptBase64Special(reply)), JsonObject.class);
    }

    @Test
    public void basedataRunsTheQueryAndStoresTheSave() throws Exception {
        String qry = "{\"DATABASE_QRY\":[{\"SQL\":\"select t.BINDING_DEVICE as DISPATCH_SITE, t.MODIFY_DATE "
                + " from tab_employee t where t.employee_code='T01'\"}]}";
        JsonObject r = basedata("qryDATABASE_INTERFACE", qry);
        assertEquals("200", r.getAsJsonArray("ErrorList").get(0).getAsJsonObject().get("ErrorCode").getAsString());
        assertEquals("", r.getAsJsonArray("DATABASE").get(0).getAsJsonObject().get("MODIFY_DATE").getAsString());

        r = basedata("saveTAB_TABLES", "{\"TAB_EMPLOYEE_UPT\":[{\"EMPLOYEE_CODE\":\"T01\","
                + "\"BINDING_DEVICE\":\"aa:bb\",\"MODIFY_DATE\":\"2024-05-06 07:08:09\"}]}");
        assertEquals("200", r.getAsJsonArray("ErrorList").get(0).getAsJsonObject().get("ErrorCode").getAsString());

        JsonObject row = basedata("qryDATABASE_INTERFACE", qry).getAsJsonArray("DATABASE").get(0).getAsJsonObject();
        assertEquals("aa:bb", row.get("DISPATCH_SITE").getAsString());
        assertEquals("2024-05-06 07:08:09", row.get("MODIFY_DATE").getAsString());

        r = basedata("qryDATABASE_INTERFACE", "{\"DATABASE_QRY\":[{\"SQL\":\"select x from no_table\"}]}");
        assertTrue(!"200".equals(r.getAsJsonArray("ErrorList").get(0).getAsJsonObject().get("ErrorCode").getAsString()));
        List<?> none = new Gson().fromJson(r.getAsJsonArray("DATABASE"), List.class);
        assertTrue(none.isEmpty());
    }
}
