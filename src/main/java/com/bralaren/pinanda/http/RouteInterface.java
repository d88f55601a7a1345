/*
 * Builds the full HTTP URLs for the client's server calls. Each public method appends a fixed
 * relative path to one of two base URLs: getIP for the "m8/" endpoints and getIPPic for the "pic/"
 * picture upload endpoints. Both bases are recomputed from JGConfig and SharedPreferences on every
 * call, so a changed server setting or standby flag applies to the next URL built. getIP also
 * copies the saved server addresses into JGConfig static fields each time it runs.
 */
package com.bralaren.pinanda.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bralaren.pinanda.JGConfig;

/**
 * 接口路由
 * 
 */
public class RouteInterface {

	/**
	 * Used only to open the preferences file that holds the server addresses.
	 */
	private Context activity;

	public RouteInterface(Context activity) {
		this.activity = activity;
	}

	// 初始化网点接口
	public String getINIT_SITE() {
		return getIP() + "m8/initSite.do";
	}

	// 获取网点所有的包装类型信息
	public String initPackingType() {
		return getIP() + "m8/initPackingType.do";
	}

	// 查询网点所有的客户信息
	public String qryCustomer() {
		return getIP() + "m8/qryCustomer.do";
	}

	// 获取网点所有的物品类型名称
	public String initGoodsType() {
		return getIP() + "m8/initGoodsType.do";
	}

	// 查询微信城市信息
	public String getWeiXinCity() {
		return getIP() + "m8/getWeiXinCity.do";
	}

	// 得到登录接口
	public String getLOGIN() {
		return getIP() + "m8/login.do";
	}

	public String checkbCSub() {
		return getIP() + "m8/checkbCSub.do";
	}

	// 获取公司订单提示信息
	public String getOrderRember() {
		return getIP() + "m8/getOrderRember.do";
	}

	// 更新淘宝联单编号
	public String updateTaoBaoBill() {
		return getIP() + "m8/updateTaoBaoBill.do";
	}

	// 获取公告信息
	public String qryBillNotice() {
		return getIP() + "m8/qryBillNotice.do";
	}

	// 更新联单编号
	public String updateUniteBill() {
		return getIP() + "m8/updateUniteBill.do";
	}

	// 获取上传扫描信息接口
	public String getUPLOAD_DATA() {
		return getIP() + "m8/uploadScanInfo.do";
	}

	// 获取问题件接口
	public String getPROBLEM_TYPE() {
		return getIP() + "m8/initPType.do";
	}

	// 这是查询是否已使用联单编号的接口
	public String checkBillSubUsed() {
		return getIP() + "m8/checkBillSubUsed.do";
	}

	// 这是更新运单打印状态的接口
	public String updateBlPrint() {
		return getIP() + "m8/updateBlPrint.do";
	}

	// 获取所有目的地接口
	public String getDESTINATION() {
		return getIP() + "m8/initDest.do";
	}

	// 做员工接口的
	public String getEMPLOYEE() {
		return getIP() + "m8/initEmp.do";
	}

	// 查询微信银行信息
	public String getWeiXinBank() {
		return getIP() + "m8/getWeiXinBank.do";
	}

	// 查询微信收款账户
	public String getWeiXinRecAcc() {
		return getIP() + "m8/getWeiXinRecAcc.do";
	}

	// 查询微信账户
	public String getWeiXinAccount() {
		return getIP() + "m8/getWeiXinAccount.do";
	}

	// 做版本更新的
	public String getVERSIONCHECK() {
		return getIP() + "m8/checkVersion.do";
	}

	// 做版本更新的新的
	public String getPdaVersionCheck() {
		return getIP() + "m8/checkVersionPda.do";
	}

	// 打字接口
	public String getDAZI() {
		return getIP() + "m8/qryDestinationKeyWordNew.do";
	}

	// 比价接口
	public String getDuibi() {
		return getIP() + "m8/countContrast.do";
	}

	// 代款接口
	public String getDaikuan() {
		return getIP() + "m8/countGoodsPayment.do";
	}

	// 运单跟踪的接口
	public String getYundanFollow() {
		return getIP() + "m8/searchBill.do";
	}

	// 录单上传的接口
	public String getUploadInsert() {
		return getIP() + "m8/insertBill.do";
	}

	// 联单号运单跟踪的接口
	public String getYunDanDetail() {
		return getIP() + "m8/searchBillAuto.do";
	}

	public String qryBoodsBill() {
		return getIP() + "m8/qryBoodsBill.do";
	}

	// 用于查询当前余额是否小于额度的接口
	public String getIsCanRecorderd() {
		return getIP() + "m8/qryCurMoney.do";
	}

	// 用于上传回执拍照的接口
	public String getRecPIC() {
		// Picture uploads use getIPPic, which reads only the primary address key, so BL_NEW_URL
		// and the standby flag have no effect here.
		return getIPPic() + "pic/uploadRecPic.do";
	}

	// 用于问题件拍照上传的接口
	public String getPROBLEMPIC() {
		return getIPPic() + "pic/uploadProPic.do";
	}

	// 用于留仓的接口
	public String getLIUCANGPIC() {
		return getIPPic() + "pic/uploadOtherPic.do";
	}

	// 用于上传签单图片的接口
	public String getSIGNPIC() {
		return getIPPic() + "pic/uploadSignPic.do";
	}

	// 上传签收回传图片的接口
	public String uploadAiSignPic() {
		return getIPPic() + "pic/uploadAiSignPic.do";
	}

	// 初始化运单跟踪的班次信息
	public String getINITCLASSES() {
		return getIP() + "m8/initClass.do";
	}

	// 初始化渠道信息
	public String getINITCHANNEL() {
		return getIP() + "m8/initCanal.do";
	}

	// 查询线路车辆
	public String getsearchLineCar() {
		return getIP() + "m8/searchLineCar.do";
	}

	// 修改员工的接口
	public String getUpLoaEmp() {
		return getIP() + "m8/updateEmp.do";
	}

	// 集中签单
	public String getSignIsCan() {
		return getIP() + "m8/isDoScanCome.do";
	}

	// 初始化常发的快件品名
	public String getInitFastType() {
		return getIP() + "m8/initFastType.do";
	}

	// 初始化属区
	public String getInitZone() {
		return getIP() + "m8/initZone.do";
	}

	public String searchBillByCode() {
		return getIP() + "m8/searchBillByCode.do";
	}

	public String UploadBillPic() {
		return getIPPic() + "pic/uploadBillPic.do";
	}

	public String initShare() {
		return getIP() + "m8/initShare.do";
	}

	// 查询接送网点
	public String qryRecSite() {
		return getIP() + "m8/qryRecSite.do";
	}

	// 查询要接的件
	public String qryDispCome() {
		return getIP() + "m8/qryDispCome.do";
	}

	// 获取问题件状态
	public String qryProReason() {
		return getIP() + "m8/qryProReason.do";
	}

	// 更新状态
	public String updateReason() {
		return getIP() + "m8/updateReason.do";
	}

	// 心跳请求
	public String qryHeartbeat() {
		return getIP() + "m8/qryHeartbeat.do";
	}

	// 上传发货经纬
	public String getUploadSendAddress() {
		return getIP() + "m8/uploadSendAddress.do";
	}

	// 获取服务器地址，按配置选择主用或备用服务器
	private String getIP() {
		SharedPreferences sp = activity.getSharedPreferences(JGConfig.SP_NAME,
				Context.MODE_PRIVATE);
		String p = "http://";
		// A BL_NEW_URL of 0 selects the fixed SERVER_IP with no port and the AndroidServiceSYAPP
		// path. Any other value uses the saved addresses with port 8750 and the
		// AndroidServiceJYMPDA path.
		if (JGConfig.BL_NEW_URL == 0) {
			return new StringBuilder(p).append(JGConfig.SERVER_IP)
					.append("/AndroidServiceSYAPP/").toString();
		} else {
			// The saved primary and standby addresses are written into JGConfig statics on every
			// call, so other code reading those fields sees the values from the latest URL built.
			// A missing key falls back to the default host.
			JGConfig.USER_SERVER_IP = sp.getString(
					JGConfig.SERVER_FIRST_IP_NAME, "bar1.server.example");
			JGConfig.STANDBY_SERVER_IP = sp.getString(
					JGConfig.SERVER_NEXT_IP_NAME, "bar1.server.example");
			// Logs the standby flag each time a URL is built in this branch.
			Log.i("zs", "isStandbyIp=" + JGConfig.isStandbyIp);
			if (JGConfig.isStandbyIp == 1) {
				return new StringBuilder(p).append(JGConfig.STANDBY_SERVER_IP)
						.append(":8750")
						.append("/AndroidServiceJYMPDA/").toString();
			} else {
				return new StringBuilder(p).append(JGConfig.USER_SERVER_IP)
						.append(":8750")
						.append("/AndroidServiceJYMPDA/").toString();
			}
		}

	}

	// 客户查询接口
	public String getQryCust() {
		return getIP() + "m8/qryCust.do";
	}

	/**
	 * Returns the same URL as checkBillSubUsed.
	 */
	public String getCheckBillSubUsed() {
		return getIP() + "m8/checkBillSubUsed.do";
	}

	/**
	 * 上传打印单号
	 */
	public String getUploadPrintBill() {
		return getIP() + "m8/uploadPrintBillSubNew.do";
	}

	/**
	 * 上传打印单号（韵达）
	 */
	public String getUploadPrintBillToYunDa() {
		return getIP() + "m8/uploadPrintBillSubNewToYD.do";
	}

	/**
	 * 查询电子面单
	 */
	public String qryTaobaoUniteBill() {
		return getIP() + "m8/qryTaobaoUniteBill.do";
	}
	
	public String qryTaobaoUniteBillTwo() {
		return getIP() + "m8/qryTaobaoUniteBillTwo.do";
	}

	/**
	 * 上传经纬
	 */
	public String getUploadAcceptAddress() {
		return getIP() + "m8/uploadDispAddress.do";
	}

	/**
	 * 获取面单号
	 */
	public String getQryTabBillNew() {
		return getIP() + "m8/qryBillSubNew.do";
	}

	// 电子面单接口
	public String getBillByReg() {
		return getIP() + "m8/getBillByReg.do";
	}

	public String getBillCode() {
		return getIP() + "m8/getBillCode.do";
	}

	public String getBillFreight() {
		return getIP() + "m8/getBillFreight.do";
	}

	public String getRtwocodeupload() {
		return getIP() + "m8/getRtwocodeupload.do";
	}

	public String uploadGatheringCount() {
		return getIP() + "m8/uploadGatheringCount.do";
	}

	// 固定端口的地址也取服务器地址设置(server_first_ip_name)，未设置时用给定的默认主机
	public static String hostUrl(Context context, String defaultHost, String portAndPath) {
		return "http://" + context.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE)
				.getString(JGConfig.SERVER_FIRST_IP_NAME, defaultHost) + portAndPath;
	}

	private String getIPPic() {
		String urlString = hostUrl(activity, "203.0.113.10", ":8710/AndroidServiceSYAPP/");
		// Logs the resolved base on every picture endpoint request.
		Log.i("RouteInterface", "ip地址:"+urlString);
		return urlString;
	}
}
