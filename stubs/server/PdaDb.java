// Stand-in for the company server's database (a host): an embedded H2 in Oracle mode that runs the
// app's basedata SQL for real, with the stored functions the SQL calls, the saves and the m8 routes' SQL.
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

public class PdaDb {

    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final Pattern PARAM = Pattern.compile("\\{(\\w+)\\}");
    private static final Pattern TO_DATE = Pattern.compile("(?i)TO_DATE\\s*\\(\\s*'([^']*)'\\s*,\\s*'([^']*)'\\s*\\)");
    private static final Set<Integer> NUMBER_TYPES = new HashSet<Integer>(Arrays.asList(Types.NUMERIC, Types.DECIMAL,
            Types.INTEGER, Types.BIGINT, Types.SMALLINT, Types.TINYINT, Types.DOUBLE, Types.FLOAT, Types.REAL));
    // saves under another name than the table they go to
    private static final Map<String, String> SAVE_TABLE = new HashMap<String, String>();
    static {
        SAVE_TABLE.put("TAB_BILL_YUNDA", "TAB_BILL");
    }

    private final Connection conn;
    private final Map<String, Set<String>> columns = new HashMap<String, Set<String>>();

    public PdaDb(File schema) throws Exception {
        Class.forName("org.h2.Driver"); // registers H2 from this class's loader (DriverManager checks the caller's)
        conn = DriverManager.getConnection("jdbc:h2:mem:pda" + SEQ.incrementAndGet()
                + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
        Statement st = conn.createStatement();
        st.execute("CREATE ALIAS F_SCANSEND_CHECK FOR 'server.PdaDb.scanSendCheck'");
        st.execute("CREATE ALIAS F_GET_ELECTRONIC_LIMIT FOR 'server.PdaDb.electronicLimit'");
        st.close();
        runScript(schema);
    }

    public synchronized void runScript(File sql) throws Exception {
        Reader r = new InputStreamReader(new FileInputStream(sql), "UTF-8");
        try {
            RunScript.execute(conn, r);
        } finally {
            r.close();
        }
        columns.clear();
    }

    // ---- stored functions called by the app's SQL ----

    /** F_SCANSEND_CHECK(单号): 正常扫描, 或拦截原因 */
    public static String scanSendCheck(Connection c, String billCode) throws SQLException {
        if (count(c, "select count(1) from tab_sign where bill_code = ?", billCode) > 0
                || count(c, "select count(1) from tab_bill where bill_code = ? and nvl(bl_signs_marking,0) = 1", billCode) > 0) {
            return "已签收";
        }
        if (count(c, "select count(1) from tab_problem where bill_code = ? and type like '%拦截%'", billCode) > 0) {
            return "拦截件";
        }
        return "正常扫描";
    }

    /** F_GET_ELECTRONIC_LIMIT(网点, 财务中心, 类型): 网点剩余子单号数量 */
    public static int electronicLimit(Connection c, String siteCode, String centerCode, int type) throws SQLException {
        int limit = count(c, "select nvl(max(electronic_limit),0) from tab_site where site_code = ?", siteCode);
        int used = count(c, "select count(1) from tab_bill_sub s join tab_bill b on b.bill_code = s.bill_code"
                + " where b.register_site_code = ?", siteCode);
        return Math.max(limit - used, 0);
    }

    private static int count(Connection c, String sql, String arg) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        try {
            ps.setString(1, arg);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getInt(1) : 0;
        } finally {
            ps.close();
        }
    }

    // ---- queries ----

    /** Runs SQL; rows keyed by column label. nullAsEmpty: NULL as "" but NULL numbers left out (basedata), else left out (m8). */
    public synchronized List<Map<String, Object>> query(String sql, boolean nullAsEmpty) throws SQLException {
        Statement st = conn.createStatement();
        try {
            return rows(st.executeQuery(oracleDates(sql)), nullAsEmpty);
        } finally {
            st.close();
        }
    }

    /** TO_DATE('2024-01-02 08:30','YYYY-MM-DD HH24:MI:SS'): Oracle takes a date that stops before the end of its
     *  format (the rest defaults), H2 refuses it; the format is cut to the fields the date has. */
    private static String oracleDates(String sql) {
        Matcher m = TO_DATE.matcher(sql);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int fields = m.group(1).trim().split("[^0-9A-Za-z]+").length;
            Matcher f = Pattern.compile("[0-9A-Za-z]+").matcher(m.group(2));
            int end = m.group(2).length();
            for (int i = 0; i < fields && f.find(); i++) {
                end = f.end();
            }
            m.appendReplacement(sb, Matcher.quoteReplacement("TO_DATE('" + m.group(1) + "','" + m.group(2).substring(0, end) + "')"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Runs SQL with {name} parameters taken from params (missing or blank ones bound as NULL). */
    public synchronized List<Map<String, Object>> query(String sql, Map<String, String> params) throws SQLException {
        List<String> names = new ArrayList<String>();
        PreparedStatement ps = conn.prepareStatement(bind(sql, names));
        try {
            set(ps, names, params);
            return rows(ps.executeQuery(), false);
        } finally {
            ps.close();
        }
    }

    public synchronized int update(String sql, Map<String, String> params) throws SQLException {
        List<String> names = new ArrayList<String>();
        PreparedStatement ps = conn.prepareStatement(bind(sql, names));
        try {
            set(ps, names, params);
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    private static String bind(String sql, List<String> names) {
        Matcher m = PARAM.matcher(sql);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(sb, "CAST(? AS VARCHAR2(4000))");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static void set(PreparedStatement ps, List<String> names, Map<String, String> params) throws SQLException {
        for (int i = 0; i < names.size(); i++) {
            String v = params.get(names.get(i));
            ps.setString(i + 1, v == null || v.trim().isEmpty() ? null : v);
        }
    }

    private static List<Map<String, Object>> rows(ResultSet rs, boolean nullAsEmpty) throws SQLException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ResultSetMetaData md = rs.getMetaData();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        while (rs.next()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                Object v = rs.getObject(i);
                if (v instanceof java.util.Date) {
                    v = f.format((java.util.Date) v);
                } else if (v instanceof java.time.temporal.TemporalAccessor) {
                    v = f.format(rs.getTimestamp(i));
                } else if (v instanceof Number) {
                    BigDecimal n = new BigDecimal(v.toString()).stripTrailingZeros();
                    v = nullAsEmpty ? n.toPlainString() : new BigDecimal(n.toPlainString());
                } else if (v != null) {
                    v = v.toString();
                }
                if (v == null && nullAsEmpty && !NUMBER_TYPES.contains(md.getColumnType(i))) {
                    v = "";
                }
                if (v != null) {
                    row.put(md.getColumnLabel(i), v);
                }
            }
            list.add(row);
        }
        return list;
    }

    // ---- saves: {"<TABLE>_ADD":[row..], "<TABLE>_UPT":[row..]} in one transaction ----

    public synchronized void save(Map<String, List<Map<String, Object>>> tables) throws SQLException {
        conn.setAutoCommit(false);
        try {
            for (Map.Entry<String, List<Map<String, Object>>> e : tables.entrySet()) {
                String key = e.getKey().toUpperCase();
                boolean add = key.endsWith("_ADD");
                if (!add && !key.endsWith("_UPT")) {
                    throw new SQLException("ORA-00942: table or view does not exist: " + key);
                }
                String table = key.substring(0, key.length() - 4);
                if (SAVE_TABLE.containsKey(table)) {
                    table = SAVE_TABLE.get(table);
                }
                for (Map<String, Object> row : e.getValue()) {
                    Map<String, String> values = new LinkedHashMap<String, String>();
                    for (Map.Entry<String, Object> c : row.entrySet()) {
                        values.put(column(c.getKey()), c.getValue() == null ? null : c.getValue().toString());
                    }
                    if (add) {
                        insert(table, values);
                        if (table.equals("TAB_SIGN")) { // a sign marks the bill, as a QS scan does
                            update("update tab_bill set bl_signs_marking = 1, sign_man = {SIGN_MAN}, sign_date = {SIGN_DATE},"
                                    + " sign_site = {SIGN_SITE}, sign_site_code = {SIGN_SITE_CODE} where bill_code = {BILL_CODE}", values);
                        }
                    } else if (updateByKey(table, values) == 0) {
                        throw new SQLException("ORA-01403: no data found: " + table + " " + values);
                    }
                }
            }
            conn.commit();
        } catch (SQLException ex) {
            conn.rollback();
            throw ex;
        } finally {
            conn.setAutoCommit(true);
        }
    }

    /** Inserts the values whose column the table has. */
    public synchronized void insert(String table, Map<String, String> values) throws SQLException {
        Set<String> cols = columns(table);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<String> args = new ArrayList<String>();
        for (Map.Entry<String, String> v : values.entrySet()) {
            if (cols.contains(v.getKey())) {
                names.append(names.length() > 0 ? "," : "").append(v.getKey());
                marks.append(marks.length() > 0 ? ",?" : "?");
                args.add(v.getValue());
            }
        }
        PreparedStatement ps = conn.prepareStatement("insert into " + table + " (" + names + ") values (" + marks + ")");
        try {
            for (int i = 0; i < args.size(); i++) {
                String a = args.get(i);
                ps.setString(i + 1, a == null || a.isEmpty() ? null : a);
            }
            ps.executeUpdate();
        } finally {
            ps.close();
        }
        if (table.equals("TAB_BILL") || table.equals("TAB_BILLORDER_PRINT")) {
            dispCenter(table, values);
        }
    }

    /** A saved bill's DISP_CENTER (发货的中转中心): the centre of its dispatch site (else of its destination). */
    private void dispCenter(String table, Map<String, String> values) throws SQLException {
        Map<String, String> v = new HashMap<String, String>(values);
        boolean site = values.get("DISPATCH_SITE") != null && !values.get("DISPATCH_SITE").isEmpty();
        v.put("_code", values.get(site ? "DISPATCH_SITE_CODE" : "DESTINATION_CODE"));
        v.put("_site", values.get(site ? "DISPATCH_SITE" : "DESTINATION"));
        update("update " + table + " set disp_center = (select max(destination_center) from tab_destination"
                + " where destination_code = {_code} or site_code = {_code} or destination_name = {_site} or site_name = {_site})"
                + " where bill_code = {BILL_CODE} and disp_center is null", v);
    }

    private int updateByKey(String table, Map<String, String> values) throws SQLException {
        Set<String> cols = columns(table);
        List<String> keys = new ArrayList<String>();
        ResultSet pk = conn.getMetaData().getPrimaryKeys(null, null, table);
        while (pk.next()) {
            keys.add(pk.getString("COLUMN_NAME"));
        }
        StringBuilder sql = new StringBuilder("update " + table + " set ");
        List<String> args = new ArrayList<String>();
        for (Map.Entry<String, String> v : values.entrySet()) {
            if (cols.contains(v.getKey()) && !keys.contains(v.getKey())) {
                sql.append(args.isEmpty() ? "" : ",").append(v.getKey()).append("=?");
                args.add(v.getValue());
            }
        }
        if (keys.isEmpty() || args.isEmpty()) {
            throw new SQLException("ORA-00904: no key or no column to update in " + table);
        }
        for (int i = 0; i < keys.size(); i++) {
            sql.append(i == 0 ? " where " : " and ").append(keys.get(i)).append("=?");
            args.add(values.get(keys.get(i)));
        }
        PreparedStatement ps = conn.prepareStatement(sql.toString());
        try {
            for (int i = 0; i < args.size(); i++) {
                String a = args.get(i);
                ps.setString(i + 1, a == null || a.isEmpty() ? null : a);
            }
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    private Set<String> columns(String table) throws SQLException {
        Set<String> cols = columns.get(table);
        if (cols == null) {
            cols = new LinkedHashSet<String>();
            ResultSet rs = conn.getMetaData().getColumns(null, null, table, null);
            while (rs.next()) {
                cols.add(rs.getString("COLUMN_NAME"));
            }
            if (cols.isEmpty()) {
                throw new SQLException("ORA-00942: table or view does not exist: " + table);
            }
            columns.put(table, cols);
        }
        return cols;
    }

    /** JSON key to column: soonPieceType -> SOON_PIECE_TYPE, CLASS1 -> CLASS */
    static String column(String key) {
        String c = key.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase();
        return "CLASS1".equals(c) ? "CLASS" : c;
    }
}
