/*
 * Batches locally stored scan records that are still pending upload (uploadResultCode 0) into
 * DataUpload entries for one record kind, chosen by the type given to the constructor, and
 * afterwards writes the server's outcome back to the same rows. getParams queries up to one batch
 * of the matching entity class, keeps the rows in that kind's field and returns them under the
 * "DATA" key. notifyDB then reads those kept rows to mark them 1 and marks the rows listed as
 * errors 2. The two calls share only the per-kind list fields, so notifyDB must follow a getParams
 * call on the same instance; printSql logs every statement before the shared DBExecutor runs it.
 */
package com.bralaren.pinanda.upload;

import android.content.Context;
import android.util.Log;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BigDaojian;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.ErrDaojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.FastDaojian;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Liuche;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.ThreeKgDaojian;
import com.bralaren.pinanda.entity.TuiJianEntity;
import com.bralaren.pinanda.entity.UploadError;
import com.bralaren.pinanda.entity.WenTijian;
import com.bralaren.pinanda.entity.Xieche;
import com.bralaren.pinanda.entity.Zhuangche;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @强调： 调用这个类 注意 调用方法的前后顺序比较重要. notifyDB 依赖 getParams 查询出的数据, 因为里面没有用队列或缓存处理 先后顺序在里面自己维持
 */
public class UploadManager {

	/**
	 * Log tag that printSql uses for every statement it passes to the executor.
	 */
	private final static String TAG = UploadManager.class.getSimpleName();

	/**
	 * Shared database executor; getParams reads through it and notifyDB writes through it.
	 */
	private DBExecutor mDbExecutor;
	/**
	 * Each list below holds the last batch fetched by getParams for one record kind. Only the list
	 * matching type is ever assigned on a given instance, and notifyDB for that type dereferences
	 * it, so the others stay null.
	 */
	private List<Paijian> paijianList;// 派件扫描
	private List<Shoujian> shoujianList;// 收件扫描
	private List<Daojian> daojianList;// 到件扫描
	private List<Fajian> fajianList; // 发件扫描
	private List<Zhuangche> zhuangcheList; // 装车扫描
	private List<Xieche> xiecheList; // 卸车扫描
	private List<Liucangjian> liucangList; // 留仓件扫描
	private List<Qianshoujian> qianshouList;// 签收件扫描
	private List<WenTijian> wentijianList;// 问题件扫描
	private List<TuiJianEntity> tuiJianEntityList;// 退件
	private List<Liuche> liucheList;
	private List<DaoPaijian> daoPaijianList;
	private List<FastDaojian> fastdaojianList;
	private List<ThreeKgDaojian> threeKgdaojianList;
	private List<BigDaojian> bigdaojianList;
	private List<ErrDaojian> errdaojianList;
	/**
	 * Selects the record kind for both getParams and notifyDB. Both handle 1 to 12 and 15 to 18;
	 * for any other value getParams returns an empty map and notifyDB returns true without
	 * touching the database.
	 */
	private int type;

	/**
	 * The type is fixed for the life of the instance, so one UploadManager serves one record kind.
	 * The executor is obtained through the application-wide context.
	 */
	public UploadManager(Context ctx, int type) {
		this.type = type;
		this.mDbExecutor = DBExecutor.getInstance(JGApplication.CONTEXT);
	}

	/**
	 * 每次最多取 50 条未上传的记录
	 */
	public Map<String, Object> getParams() {
		// Returned even when no case matches, and then it has no "DATA" key. When a case matches
		// but nothing is pending, "DATA" maps to an empty list.
		Map<String, Object> params = new HashMap<String, Object>();
		FindSql sql;
		DataUpload dataEntry;
		List<DataUpload> upload;

		// Every case follows the same steps: query pending rows of one entity class, store them in
		// that kind's field, map each row to a DataUpload and put the list under "DATA". Only the
		// fields copied into DataUpload differ between cases.
		switch (type) {
		case 1:// 收件扫描
			// The LIMIT clause is carried inside the where text with offset 0 and count 50, so
			// every call starts from the first pending row. With 120 pending rows a caller needs
			// three rounds of getParams and notifyDB (50, 50, 20) to drain them, because only
			// notifyDB moves rows out of state 0.
			sql = SqlFactory.find(Shoujian.class).where(
					"uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });

			shoujianList = mDbExecutor.executeQuery(sql);
			// Logs each fetched row id under its own tag, so the batch can be matched against the
			// ids that notifyDB later logs for this case.
			for (int i = 0; i < shoujianList.size(); i++) {
				Log.i("shoujianList", "" + shoujianList.get(i).get_id());
			}
			// One DataUpload per fetched row, in query order. setID carries the local row id,
			// which lets server-reported errors be matched back to rows in notifyDB.
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < shoujianList.size(); i++) {
				dataEntry = new DataUpload();
				Shoujian sj = shoujianList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setBILL_CODE(sj.getWaybill());
				// The scan type code comes from JGConfig.OPERATOR_TYPE indexed by type minus one,
				// so type 1 reads index 0. Every case that uses this lookup relies on the array
				// having at least type entries.
				dataEntry.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setCLASS1(sj.getShiftNum());
				// String concatenation turns the stored weight into text for the upload field.
				dataEntry.setWEIGHT(sj.getWeight() + "");
				upload.add(dataEntry);
			}
			// The map was just created, so clear() removes nothing; each matching case leaves
			// exactly one "DATA" entry.
			params.clear();
			params.put("DATA", upload);
			break;
		case 2:// 2.发件扫描
			sql = SqlFactory.find(Fajian.class).where(
					"uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			fajianList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < fajianList.size(); i++) {
				dataEntry = new DataUpload();
				Fajian sj = fajianList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				// Dispatch records send the next site name and code in the shared previous-or-next
				// station fields.
				dataEntry.setPRE_OR_NEXT_STATION_CODE(sj.getNextSiteCode());
				dataEntry.setPRE_OR_NEXT_STATION(sj.getNextSite());
				dataEntry.setCLASS1(sj.getShiftNum());
				// The entity's channel goes into BL_ELECTRON_ID; arrival records in case 3 do the
				// same.
				dataEntry.setBL_ELECTRON_ID(sj.getChannel());
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;
		case 3:// 3.到件扫描
			sql = SqlFactory.find(Daojian.class)
					.where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			daojianList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < daojianList.size(); i++) {
				dataEntry = new DataUpload();
				Daojian sj = daojianList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				// Case 3 is the only arrival variant that also fills DISPATCH_OR_SEND_MAN_CODE,
				// taken from the entity's user code.
				dataEntry.setDISPATCH_OR_SEND_MAN_CODE(sj.getUserCode());
				dataEntry.setPRE_OR_NEXT_STATION(sj.getPreSite());
				dataEntry.setPRE_OR_NEXT_STATION_CODE(sj.getPreSiteCode());
				dataEntry.setCLASS1(sj.getShiftNum());
				dataEntry.setSoonPieceType(sj.getKjStyle());
				dataEntry.setBL_ELECTRON_ID(sj.getChannel());
				// Case 3 and case 15 send all three OtherFee flags as 0. Cases 16, 17 and 18 each
				// set exactly one of them to 1, and that flag is what tells these arrival variants
				// apart in the payload.
				dataEntry.setOtherFee1(0);
				dataEntry.setOtherFee2(0);
				dataEntry.setOtherFee3(0);
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;

		// Instead of the OPERATOR_TYPE lookup, this case and cases 12, 15, 16 and 17 write a
		// literal scan type code, so they do not depend on the array length.
		case 18:
			sql = SqlFactory.find(ErrDaojian.class)
					.where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			errdaojianList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < errdaojianList.size(); i++) {
				dataEntry = new DataUpload();
				ErrDaojian sj = errdaojianList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE("DJ");// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				dataEntry.setPRE_OR_NEXT_STATION(sj.getPreSite());
				dataEntry.setPRE_OR_NEXT_STATION_CODE(sj.getPreSiteCode());
				dataEntry.setCLASS1(sj.getShiftNum());
				dataEntry.setSoonPieceType(sj.getKjStyle());
				dataEntry.setOtherFee1(0);
				dataEntry.setOtherFee2(0);
				// Among the arrival variants, only this one sets OtherFee3 to 1.
				dataEntry.setOtherFee3(1);
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;

		case 4:// 4.派件扫描
			sql = SqlFactory.find(Paijian.class).where(
					"uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			paijianList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < paijianList.size(); i++) {
				dataEntry = new DataUpload();
				Paijian sj = paijianList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				// Delivery records add the salesman name and code as the dispatch person; no shift
				// number is sent for this kind.
				dataEntry.setDISPATCH_MAN(sj.getSalesMan());
				dataEntry.setDISPATCH_MAN_CODE(sj.getSalesManCode());
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;
		// This case fills the previous station from the entity and the dispatch person from its
		// salesman, combining fields that cases 3 and 4 send separately.
		case 12:
			sql = SqlFactory.find(DaoPaijian.class).where(
					"uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			daoPaijianList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < daoPaijianList.size(); i++) {
				dataEntry = new DataUpload();
				DaoPaijian sj = daoPaijianList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				// This kind has its own literal scan code, different from the one shared by cases
				// 15 to 18, and also sends the shift number as CLASS1.
				dataEntry.setSCAN_TYPE("DP");// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setCLASS1(sj.getShiftNum());
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				dataEntry.setPRE_OR_NEXT_STATION(sj.getPreSite());
				dataEntry.setPRE_OR_NEXT_STATION_CODE(sj.getPreSiteCode());
				dataEntry.setDISPATCH_MAN(sj.getSalesMan());
				dataEntry.setOtherFee1(0);
				dataEntry.setOtherFee2(0);
				dataEntry.setOtherFee3(0);
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;
		case 15:// 15.快件到件
			sql = SqlFactory.find(FastDaojian.class)
					.where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			fastdaojianList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < fastdaojianList.size(); i++) {
				dataEntry = new DataUpload();
				FastDaojian sj = fastdaojianList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				// Same literal scan code as cases 16, 17 and 18. Unlike case 3, this case sends no
				// dispatch code and no channel.
				dataEntry.setSCAN_TYPE("DJ");// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				dataEntry.setPRE_OR_NEXT_STATION(sj.getPreSite());
				dataEntry.setPRE_OR_NEXT_STATION_CODE(sj.getPreSiteCode());
				dataEntry.setCLASS1(sj.getShiftNum());
				dataEntry.setSoonPieceType(sj.getKjStyle());
				dataEntry.setOtherFee1(0);
				dataEntry.setOtherFee2(0);
				dataEntry.setOtherFee3(0);
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;
		case 16:// 16.3KG到件
			sql = SqlFactory.find(ThreeKgDaojian.class)
					.where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			threeKgdaojianList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < threeKgdaojianList.size(); i++) {
				dataEntry = new DataUpload();
				ThreeKgDaojian sj = threeKgdaojianList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE("DJ");// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				dataEntry.setPRE_OR_NEXT_STATION(sj.getPreSite());
				dataEntry.setPRE_OR_NEXT_STATION_CODE(sj.getPreSiteCode());
				dataEntry.setCLASS1(sj.getShiftNum());
				dataEntry.setSoonPieceType(sj.getKjStyle());
				// OtherFee1 set to 1 marks this variant; the rest of the mapping matches case 15.
				dataEntry.setOtherFee1(1);
				dataEntry.setOtherFee2(0);
				dataEntry.setOtherFee3(0);
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;
		case 17:// 17大件到件
			sql = SqlFactory.find(BigDaojian.class)
					.where("uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			bigdaojianList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < bigdaojianList.size(); i++) {
				dataEntry = new DataUpload();
				BigDaojian sj = bigdaojianList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE("DJ");// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				dataEntry.setPRE_OR_NEXT_STATION(sj.getPreSite());
				dataEntry.setPRE_OR_NEXT_STATION_CODE(sj.getPreSiteCode());
				dataEntry.setCLASS1(sj.getShiftNum());
				dataEntry.setSoonPieceType(sj.getKjStyle());
				dataEntry.setOtherFee1(0);
				// OtherFee2 set to 1 marks this variant; the rest of the mapping matches case 15.
				dataEntry.setOtherFee2(1);
				dataEntry.setOtherFee3(0);
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;

		// Problem records send the scan time twice, as SCAN_DATE and as REGISTER_DATE, and add the
		// problem type, receiving site and remark.
		case 5:// 5.问题件扫描
			sql = SqlFactory.find(WenTijian.class).where(
					"uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			wentijianList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < wentijianList.size(); i++) {
				dataEntry = new DataUpload();
				WenTijian sj = wentijianList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setREGISTER_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				// Unlike most cases, SCAN_SITE here receives the scan site code rather than the
				// site name.
				dataEntry.setSCAN_SITE(sj.getScanSiteCode());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				dataEntry.setTYPE(sj.getProblemType());
				dataEntry.setREC_SITE(sj.getReceiveSite());
				dataEntry.setREC_SITE_CODE(sj.getReceiveSiteCode());
				dataEntry.setREMARK(sj.getRemark());
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;
		case 6:// 6.装车扫描
			sql = SqlFactory.find(Zhuangche.class).where(
					"uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			zhuangcheList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < zhuangcheList.size(); i++) {
				dataEntry = new DataUpload();
				Zhuangche sj = zhuangcheList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				// SCAN_SITE comes from the load site, and the shift number fills both CLASS1 and
				// SHIPPING_TYPE.
				dataEntry.setSCAN_SITE(sj.getLoadSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				dataEntry.setPRE_OR_NEXT_STATION(sj.getNextSite());
				dataEntry.setCLASS1(sj.getShiftNum());
				dataEntry.setSHIPPING_TYPE(sj.getShiftNum());
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;

		case 7:// 7.留仓件扫描
			sql = SqlFactory.find(Liucangjian.class).where(
					"uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			liucangList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < liucangList.size(); i++) {
				dataEntry = new DataUpload();
				Liucangjian sj = liucangList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				// The same reason value is sent as both LEAVE_REASON and LC_TYPE.
				dataEntry.setLEAVE_REASON(sj.getReason());
				dataEntry.setLC_TYPE(sj.getReason());
				dataEntry.setREMARK(sj.getRemark());
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;
		case 8:// 8.签收件扫描
			sql = SqlFactory.find(Qianshoujian.class).where(
					"uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			qianshouList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < qianshouList.size(); i++) {
				dataEntry = new DataUpload();
				Qianshoujian sj = qianshouList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				// Signed records add the dispatcher name and code, the signer, the destination and
				// the two payment amounts.
				dataEntry.setDISPATCH_NAME(sj.getDisPatchName());
				dataEntry.setDISPATCH_NAME_CODE(sj.getDisPatchcode());
				dataEntry.setSIGN_NAME(sj.getSignMan());
				dataEntry.setDESTINATION(sj.getDistination());
				dataEntry.setGOODS_PAYMENT(sj.getPayCollction());
				dataEntry.setTOPAYMENT(sj.getCollecAmount());
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;
		case 9:// 9.卸车扫描
			sql = SqlFactory.find(Xieche.class).where(
					"uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			xiecheList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < xiecheList.size(); i++) {
				dataEntry = new DataUpload();
				Xieche sj = xiecheList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				// SCAN_SITE comes from the unload site, and the neighbouring station is the
				// previous site.
				dataEntry.setSCAN_SITE(sj.getUnloadSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				dataEntry.setPRE_OR_NEXT_STATION(sj.getPreSite());
				dataEntry.setCLASS1(sj.getShiftNum());
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;
		case 10:
			sql = SqlFactory.find(Liuche.class).where(
					"uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			liucheList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < liucheList.size(); i++) {
				dataEntry = new DataUpload();
				Liuche sj = liucheList.get(i);
				dataEntry.setID(sj.get_id());
				dataEntry.setBILL_CODE(sj.getWaybill());
				dataEntry.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);// 扫描类型
				dataEntry.setSCAN_DATE(sj.getDateTime());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getScanUserName());
				dataEntry.setSCAN_SITE(sj.getScanSite());
				dataEntry.setSCAN_MAN_CODE(sj.getScanUserCode());
				// Case 10 sends the entity's reason in the AGENT field.
				dataEntry.setAGENT(sj.getReason());// 经办人
				dataEntry.setREMARK(sj.getRemark());// 备注
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;
		case 11:// 11.退件
			sql = SqlFactory.find(TuiJianEntity.class).where(
					"uploadResultCode=? LIMIT 0, 50", new Object[] { 0 });
			tuiJianEntityList = mDbExecutor.executeQuery(sql);
			upload = new ArrayList<DataUpload>();
			for (int i = 0; i < tuiJianEntityList.size(); i++) {
				dataEntry = new DataUpload();
				TuiJianEntity sj = tuiJianEntityList.get(i);
				// TuiJianEntity exposes its fields through upper-case getters and keys its rows by
				// ID. notifyDB also uses ID for this case instead of _id.
				dataEntry.setID(sj.getID());
				dataEntry.setBILL_CODE(sj.getBILL_CODE());
				dataEntry.setSCAN_TYPE(JGConfig.OPERATOR_TYPE[type - 1]);// 扫描类型
				dataEntry.setSCAN_DATE(sj.getSCAN_DATE());
				dataEntry.setFILETYPE("jpg");
				dataEntry.setMACHINE_CODE("XXXXXX");
				dataEntry.setSCAN_MAN(sj.getSCAN_MAN());
				dataEntry.setSCAN_SITE(sj.getSCAN_SITE());
				dataEntry.setSCAN_MAN_CODE(sj.getSCAN_MAN_CODE());
				dataEntry.setLEAVE_REASON(sj.getLEAVE_REASON());
				upload.add(dataEntry);
			}
			params.clear();
			params.put("DATA", upload);
			break;
		}
		// A new mutable map is built on each call. A later call on the same instance replaces the
		// kept list for this type, which changes what notifyDB will mark.
		return params;
	}

	/**
	 * Must run after getParams on the same instance, because it marks every row of the kept batch
	 * as uploaded; calling it first leaves the list field null, and size() throws
	 * NullPointerException. The filter's data must be a non-null list of errors, each with a row
	 * id and a message. Returns the executor's result for the batch, or true when type matches no
	 * case.
	 */
	public boolean notifyDB(JGFilter<List<UploadError>> filter) {
		List<UploadError> list = filter.getData();
		// Statements are collected in order: first one success update per kept row, then one error
		// update per reported error.
		List<Sql> sqls = new ArrayList<Sql>();
		switch (type) {
		case 1:// 收件扫描
			// Every fetched row is set to 1 regardless of the server's answer. A row that also
			// appears in the error list gets a second statement later in the array. Example: batch
			// ids 7, 8 and 9 with an error for 8 yield the updates 7→1, 8→1, 9→1 and then 8→2, so
			// in array order row 8 ends in the error state with its message.
			for (int i = 0; i < shoujianList.size(); i++) {
				Shoujian sj = shoujianList.get(i);
				Log.i("sj.id", "" + sj.get_id());
				Sql sql = SqlFactory.makeSql(Shoujian.class,
						"update shoujian set uploadResultCode = 1 where _id = ?",
						new Object[] { sj.get_id() });
				sqls.add(sql);
			}
			// In this case the error update writes 2, so a failed row leaves the pending state
			// that getParams selects.
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(Shoujian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			// printSql turns the list into an array in the same order and logs each statement; the
			// executor's boolean result is returned directly.
			return mDbExecutor.execute(printSql(sqls));
		case 2:// 发件扫描
			for (int i = 0; i < fajianList.size(); i++) {
				Sql sql = SqlFactory.makeSql(Fajian.class,
						"update Fajian set uploadResultCode = 1 where _id = ?",
						new Object[] { fajianList.get(i).get_id() });
				sqls.add(sql);
			}
			// Error ids are used as given. An id outside the kept batch still gets the message and
			// state 2 written to its row.
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(Fajian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));
		case 3:// 到件扫描
			for (int i = 0; i < daojianList.size(); i++) {
				Sql sql = SqlFactory.makeSql(Daojian.class,
						"update Daojian set uploadResultCode = 1 where _id = ?",
						new Object[] { daojianList.get(i).get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(Daojian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));
		// Same two-pass pattern as the other cases, applied to the ErrDaojian rows fetched by case
		// 18 of getParams.
		case 18:
			for (int i = 0; i < errdaojianList.size(); i++) {
				Sql sql = SqlFactory.makeSql(ErrDaojian.class,
						"update errdaojian set uploadResultCode = 1 where _id = ?",
						new Object[] { errdaojianList.get(i).get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(ErrDaojian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));

		case 4:// 派件扫描
			for (int i = 0; i < paijianList.size(); i++) {
				Sql sql = SqlFactory.makeSql(Paijian.class,
						"update Paijian set uploadResultCode = 1 where _id = ?",
						new Object[] { paijianList.get(i).get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(Paijian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));
		// Rows of this kind were sent with a literal scan code in getParams, but the write-back
		// has the same shape as in the other cases.
		case 12:
			for (int i = 0; i < daoPaijianList.size(); i++) {
				Sql sql = SqlFactory.makeSql(DaoPaijian.class,
						"update daopaijian set uploadResultCode = 1 where _id = ?",
						new Object[] { daoPaijianList.get(i).get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(DaoPaijian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));

		case 5:// 问题件扫描
			for (int i = 0; i < wentijianList.size(); i++) {
				Sql sql = SqlFactory.makeSql(WenTijian.class,
						"update WenTijian set uploadResultCode = 1 where _id = ?",
						new Object[] { wentijianList.get(i).get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(WenTijian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));
		case 6:// 装车扫描
			for (int i = 0; i < zhuangcheList.size(); i++) {
				Sql sql = SqlFactory.makeSql(Zhuangche.class,
						"update Zhuangche set uploadResultCode = 1 where _id = ?",
						new Object[] { zhuangcheList.get(i)
								.get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(Zhuangche.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id ", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));
		case 7:// 留仓件扫描
			for (int i = 0; i < liucangList.size(); i++) {
				Sql sql = SqlFactory.makeSql(Liucangjian.class,
						"update Liucangjian set uploadResultCode = 1 where _id = ?",
						new Object[] { liucangList.get(i).get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(Liucangjian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));
		case 8:// 签收件扫描
			for (int i = 0; i < qianshouList.size(); i++) {
				Sql sql = SqlFactory.makeSql(Qianshoujian.class,
						"update Qianshoujian set uploadResultCode = 1 where _id = ?",
						new Object[] { qianshouList.get(i)
								.get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(Qianshoujian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));
		case 9:// 卸车扫描
			for (int i = 0; i < xiecheList.size(); i++) {
				Sql sql = SqlFactory.makeSql(Xieche.class,
						"update Xieche set uploadResultCode = 1 where _id = ?",
						new Object[] { xiecheList.get(i).get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(Xieche.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));

		case 10:
			for (int i = 0; i < liucheList.size(); i++) {
				Sql sql = SqlFactory.makeSql(Liuche.class,
						"update Liuche set uploadResultCode = 1 where _id = ?",
						new Object[] { liucheList.get(i).get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(Liuche.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));

		case 11:// 退件
			for (int i = 0; i < tuiJianEntityList.size(); i++) {
				// This kind is keyed by the ID column, so the success update filters on ID rather
				// than _id.
				Sql sql = SqlFactory.makeSql(TuiJianEntity.class,
						"update tab_tuijian set uploadResultCode = 1 where ID = ?",
						new Object[] { tuiJianEntityList.get(i)
								.getID() });
				sqls.add(sql);
			}
			// Error rows are matched on ID as well, so for this kind the error's id must be the
			// entity's ID value.
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(TuiJianEntity.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("ID", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));
		// The ids marked here come from fastdaojianList, so this case works only after getParams
		// has run with type 15.
		case 15:// 15.快件到件
			for (int i = 0; i < fastdaojianList.size(); i++) {
				Sql sql = SqlFactory.makeSql(FastDaojian.class,
						"update fastdaojian set uploadResultCode = 1 where _id = ?",
						new Object[] { fastdaojianList.get(i).get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(FastDaojian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));
		case 16:// 16.3KG到件
			for (int i = 0; i < threeKgdaojianList.size(); i++) {
				Sql sql = SqlFactory.makeSql(ThreeKgDaojian.class,
						"update threekgdaojian set uploadResultCode = 1 where _id = ?",
						new Object[] { threeKgdaojianList
								.get(i).get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(ThreeKgDaojian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));
		case 17:// 17大件到件
			for (int i = 0; i < bigdaojianList.size(); i++) {
				Sql sql = SqlFactory.makeSql(BigDaojian.class,
						"update bigdaojian set uploadResultCode = 1 where _id = ?",
						new Object[] { bigdaojianList.get(i)
								.get_id() });
				sqls.add(sql);
			}
			for (int i = 0; i < list.size(); i++) {
				UploadError error = list.get(i);
				Sql sql = SqlFactory.update(BigDaojian.class, new String[] {
						"uploadMsg", "uploadResultCode" },
						new Object[] { error.getMsg(), 2 }).where("_id", "=",
						error.getID());
				sqls.add(sql);
			}

			return mDbExecutor.execute(printSql(sqls));
		}
		// Reached only when type matches no case; nothing was fetched or written, and true is
		// reported.
		return true;
	}

	/**
	 * Copies the collected statements into an array of the same size and order and logs each one's
	 * toString under TAG. An empty list yields a zero-length array.
	 */
	private Sql[] printSql(List<Sql> sqls) {
		Sql[] mSqls = new Sql[sqls.size()];
		for (int i = 0; i < sqls.size(); i++) {
			Sql s = sqls.get(i);
			Log.i(TAG, s.toString());
			mSqls[i] = sqls.get(i);
		}
		return mSqls;
	}
}
