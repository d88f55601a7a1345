/*
 * Checks DBExecutor on a database that setUp rebuilds for every test, using the Fajian, User and
 * Destination entities. Rows are written with the entity methods or with statements built by
 * SqlFactory, then read back with executeQuery, findAll, findById and count, so each assertion in
 * a method depends on the writes above it. One test passes several statements to a single execute
 * call and expects either all of them to take effect or none.
 */
package com.bralaren.pinanda.dbframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.bralaren.pinanda.TestSupport;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.User;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DBExecutorTest {

    /**
     * Replaced in setUp, so no test sees rows written by another.
     */
    private DBExecutor db;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh application (and database), so drop the instance of the last one.
        db = TestSupport.freshDb(RuntimeEnvironment.getApplication());
    }

    /**
     * Every row made here has scan user E01 and the default upload result code; the counts below
     * expect that default to be 0.
     */
    private static Fajian fajian(String waybill, long timeStamps) {
        Fajian f = new Fajian();
        f.setWaybill(waybill);
        f.setTimeStamps(timeStamps);
        f.setScanUserCode("E01");
        return f;
    }

    @Test
    public void insertFindUpdateDeleteAndCount() {
        Fajian a = fajian("A100", 1L);
        assertTrue(db.insert(a));
        assertTrue(db.insertAll(Arrays.asList(fajian("B200", 2L), fajian("C300", 3L))));
        // The insert writes the generated id back into the entity, and the first row of a fresh
        // table gets 1; deleteById uses this id at the end.
        assertEquals(1, a.get_id());
        // count takes the where text with ? markers and then its arguments, here as one value and
        // further down as an Object[].
        assertEquals(3, db.count(Fajian.class, "uploadResultCode=?", 0));

        List<Fajian> found = db.executeQuery(SqlFactory.find(Fajian.class).where("waybill", "=", "B200"));
        assertEquals(1, found.size());
        assertEquals(2L, found.get(0).getTimeStamps());
        assertEquals("E01", found.get(0).getScanUserCode());

        // Rows with timeStamps above 1 are B200 (2) and C300 (3); ordering by timeStamps with true
        // and keeping one row must yield C300, so true puts the largest value first.
        List<Fajian> newest = db.executeQuery(SqlFactory.find(Fajian.class)
                .where("scanUserCode=? and timeStamps > ?", new Object[]{"E01", 1L}).orderBy("timeStamps", true).limit(1));
        assertEquals("C300", newest.get(0).getWaybill());

        a.setUploadResultCode(1);
        a.setUploadMsg("ok");
        assertTrue(db.updateById(a));
        assertTrue(db.execute(SqlFactory.update(Fajian.class, new String[]{"uploadResultCode"}, new Object[]{2})
                .where("waybill", "=", "B200").and("scanUserCode", "=", "E01")));
        // findAll returns rows in insertion order here: index 0 is A100, changed by updateById,
        // and 1 is B200, changed by the where clause, so only C300 still has code 0.
        List<Fajian> all = db.findAll(Fajian.class);
        assertEquals(3, all.size());
        assertEquals("ok", all.get(0).getUploadMsg());
        assertEquals(1, all.get(0).getUploadResultCode());
        assertEquals(2, all.get(1).getUploadResultCode());
        assertEquals(1, db.count(Fajian.class, "uploadResultCode=?", new Object[]{0}));

        assertTrue(db.execute(SqlFactory.delete(Fajian.class).where("waybill", "=", "C300")));
        assertTrue(db.deleteById(Fajian.class, a.get_id()));
        // A null where clause counts every row; after the two deletes only B200 is left.
        assertEquals(1, db.count(Fajian.class, null));
        assertTrue(db.deleteAll(Fajian.class));
        assertTrue(db.findAll(Fajian.class).isEmpty());
    }

    @Test
    public void givenSqlRunsAsGivenAndStatementsShareOneTransaction() {
        db.insert(fajian("A100", 1L));
        // The second statement names a table that does not exist, so the call returns false and
        // the first update is rolled back, leaving A100 at 0.
        assertFalse(db.execute(
                SqlFactory.makeSql(Fajian.class, "update fajian set uploadResultCode = 1 where waybill = ?", "A100"),
                SqlFactory.makeSql(Fajian.class, "update no_such_table set x = 1")));
        assertEquals(1, db.count(Fajian.class, "uploadResultCode=?", 0));

        // Both statements succeed, and the delete matches nothing because the update before it has
        // already set A100 to 1, which shows the statements run in the order given.
        assertTrue(db.execute(
                SqlFactory.makeSql(Fajian.class, "update fajian set uploadResultCode = 1 where waybill = ?", "A100"),
                SqlFactory.makeSql(Fajian.class, "delete from fajian where uploadResultCode = ?", new Object[]{0})));
        // makeSql takes its arguments as a single value, an Object[] or a String[]; a select
        // naming only two columns still maps onto Fajian.
        List<Fajian> rows = db.executeQuery(
                SqlFactory.makeSql(Fajian.class, "select waybill, uploadResultCode from fajian where waybill = ?", new String[]{"A100"}));
        assertEquals(1, rows.get(0).getUploadResultCode());
    }

    @Test
    public void aTableFirstUsedInAFailedBatchIsMadeAgainOnTheNextWrite() {
        // The fajian table is first touched inside this failing batch; the insert after the
        // rollback must still find the table or make it.
        assertFalse(db.execute(
                SqlFactory.makeSql(Fajian.class, "update fajian set uploadResultCode = 1"),
                SqlFactory.makeSql(Fajian.class, "update no_such_table set x = 1")));
        assertTrue(db.insert(fajian("A100", 1L)));
        assertEquals(1, db.count(Fajian.class, null));
    }

    @Test
    public void updateOrInsertByIdKeepsTheIdAndDestinationsAreCheckedByCode() {
        User user = new User();
        user.set_id(7);
        user.setEmpCode("E01");
        // With _id 7 set and no row yet, the call inserts and keeps 7; the second call updates
        // that row rather than adding another.
        assertTrue(db.updateOrInsertById(user));
        user.setEmpName("张三");
        assertTrue(db.updateOrInsertById(user));
        assertEquals(1, db.findAll(User.class).size());
        assertEquals("张三", db.findById(User.class, 7).getEmpName());
        assertNull(db.findById(User.class, 8));

        Destination destination = new Destination();
        destination.setSiteCode("021");
        db.insert(destination);
        // Passes only for a site code held by a stored Destination row.
        assertTrue(db.checkDestinationByCode("021"));
        assertFalse(db.checkDestinationByCode("022"));
    }
}
