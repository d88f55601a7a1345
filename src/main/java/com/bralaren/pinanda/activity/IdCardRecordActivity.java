/*
 * Records a customer's real-name details (phone, name, ID number, sex, province/city/county,
 * street address and one or two ID photos) and sends them to the server. At start-up the
 * province/city/county names come from the local area table, or from a server download when that
 * table is empty. Three auto-complete boxes then keep each other consistent through text watchers.
 * Saving runs a chain: checkData validates locally, checkIsUpload asks the server for duplicate
 * and area counts, upLoadPic uploads the first photo, upLoadPic2 the optional second one, and
 * upload writes the record, after which cleanUi resets the form. imagePath and imagePath2 are the
 * state shared by takePic, onActivityResult, the delete dialog and the upload chain.
 */
package com.bralaren.pinanda.activity;

import com.bralaren.pinanda.http.RouteInterface;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.donkingliang.imageselector.utils.UriUtils;
import com.donkingliang.imageselector.utils.VersionUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.QrProCityCountyAsyncTask;
import com.bralaren.pinanda.async.QrbillAsyncTask;
import com.bralaren.pinanda.async.QryTabRealNameAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TabAreaDataBean;
import com.bralaren.pinanda.entity.TabRealNameBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.BitmapTools;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.IDCard;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.utils.ZtdFileUploadUtils;
import com.bralaren.pinanda.utils.takepicture.TakePicture;
import com.bralaren.pinanda.view.PopUpWindow;
import com.bralaren.pinanda.view.PopUpWindowCity;
import com.bralaren.pinanda.view.citypickview.CityPickerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 身份证拍照
 */
public class IdCardRecordActivity extends BaseRedScanActivity implements TencentLocationListener {

    EditText etPhone;
    TextView tvCheckPhone;
    EditText etName;
    RadioButton rb1;
    RadioButton rb2;
    RadioGroup rg;
    EditText etIdCard;
    EditText etAddress;
    ImageView ivBack;
    TextView tvUpdate;
    TextView tvCamera;
    TextView tvMap;
    Button btnSave;
    AutoCompleteTextView tvPro;
    ImageView ivPro;
    AutoCompleteTextView tvCity;
    ImageView ivCity;
    AutoCompleteTextView tvCounty;
    ImageView ivCounty;
    ImageView imgPicture;
    ImageView imgPicture2;
    TextView tvDeletePic;
    private static final int OPEN_SET_REQUEST_CODE = 100;
    CityPickerView mCityPickerView = new CityPickerView();
    /**
     * The popups are created on first use and then reused. Because each one keeps the list it was
     * built with, the show methods refill mProList, mCityList and mCountyList in place instead of
     * replacing them.
     */
    private PopUpWindow mPopPro;
    private PopUpWindow mPopCounty;
    private PopUpWindowCity mPopCity;
    //所有省数据
    private List<String> mAllProList = new ArrayList<>();
    //所有市数据
    private List<String> mAllCityList = new ArrayList<>();
    //所有区县数据
    private List<String> mAllCountyList = new ArrayList<>();
    /**
     * These lists must stay the same instances for the life of the activity: each popup was
     * constructed around one of them, and they are only ever cleared and refilled.
     */
    private List<String> mProList = new ArrayList<>();
    private List<String> mCityList = new ArrayList<>();
    private List<String> mCountyList = new ArrayList<>();
    /**
     * Absolute path of the first and second photo. takePic sets the path before the camera opens,
     * so a non-empty value does not prove the file exists. imagePath2 is only set once imagePath
     * is set, and every "which photo" decision tests imagePath2 first.
     */
    private String imagePath;
    private String imagePath2;
    /**
     * Obtained in initPermissions; its single location fix is delivered to onLocationChanged.
     */
    private TencentLocationManager mLocationManager;
    private Location lastKnownLocation;
    /**
     * Rebuilt on every initProCityCountyData call over the de-duplicated full lists, so a refresh
     * from tvUpdate replaces the suggestions.
     */
    private ArrayAdapter<String> proAdapter;
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> countyAdapter;
    /**
     * Set to 1 by the city and county watchers just before they write into the parent box. The
     * province watcher consumes it and resets it to 0. Example: typing a known county writes the
     * city, which writes the province; the province watcher sees 1 and does not clear city or
     * county. Typing a province directly sees 0, so city and county are cleared.
     */
    private int isChangeCounty = 0;//用来判断是否是输入框选择省市区导致的对方选项框数据变化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initData and initListener, because both use the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_record);
        ButterKnife.bind(this);
        initData();
        initListener();
        initPermissions();
    }
    private void initPermissions() {
        // Asks for a single fresh location fix, passing null as the request. The result is
        // delivered on the main looper to onLocationChanged.
        mLocationManager = TencentLocationManager.getInstance(this);
        mLocationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());
    }
    private void initListener() {

        // The province watcher clears the city and county boxes on a manual edit. It only skips
        // the clearing when the change was written back by a child watcher.
        tvPro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(isChangeCounty==0){
                    tvCity.setText("");
                    tvCounty.setText("");
                }else{
                    isChangeCounty=0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //根据选择的市，回填对应的省
                Sql city_selsect_pro = SqlFactory.makeSql(TabAreaDataBean.class, "select PROVINCE from tabAreaDataBean  where CITY_NAME = ? ", new Object[]{tvCity.getText().toString()});
                List<TabAreaDataBean> tabAreaProDataBeans = mDbExecutor.executeQuery(city_selsect_pro);
                if(tabAreaProDataBeans!=null&&tabAreaProDataBeans.size()>0){
                    // The flag must be set before setText, because setText runs the province
                    // watcher synchronously inside this call.
                    isChangeCounty = 1;
                    tvPro.setText(tabAreaProDataBeans.get(0).getPROVINCE());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvCounty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //根据选择的县区，显示出对应的省和市
                Sql city_selsect_pro = SqlFactory.makeSql(TabAreaDataBean.class, "select PROVINCE,CITY_NAME from tabAreaDataBean  where COUNTY_NAME = ? ", new Object[]{tvCounty.getText().toString()});
                List<TabAreaDataBean> tabAreaProDataBeans = mDbExecutor.executeQuery(city_selsect_pro);
                if(tabAreaProDataBeans!=null&&tabAreaProDataBeans.size()>0){
                    isChangeCounty = 1;
                    tvCity.setText(tabAreaProDataBeans.get(0).getCITY_NAME());
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Uses the cached local area table whenever it holds at least one row. Only an empty or null
     * result starts the network download.
     */
    private void initData() {

        FindSql sql = SqlFactory.find(TabAreaDataBean.class);
        List<TabAreaDataBean> result = mDbExecutor.executeQuery(sql);
        if(result!=null&&result.size()>0){
            initProCityCountyData(result);
            return;
        }
        getAllCountyData();
    }

    /**
     * Downloads every province/city/county row with one server-side query and replaces the local
     * table with it. It is also triggered by tvUpdate, which forces a refresh even when the cache
     * is filled.
     */
    private void getAllCountyData() {
        showLoading("加载省市区数据");
        CommonAbsHttpAsyncTask task = new QrProCityCountyAsyncTask<>(new AbsHttpCallback<List<TabAreaDataBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabAreaDataBean>> filter) {
                List<TabAreaDataBean> result = filter.getDATABASE();
                if (result != null && result.size() > 0) {
                    // insertAll runs only if deleteAll succeeded, because of the && short-circuit.
                    // The adapters are rebuilt from result either way, so the screen uses the new
                    // data for this session even when saving it failed.
                    boolean isDeleteAll = mDbExecutor.deleteAll(TabAreaDataBean.class);
                    if (isDeleteAll && mDbExecutor.insertAll(result)) {
                        toast("省市区数据加载成功");
                    } else {
                        toast("保存省市区数据异常");
                    }
                    initProCityCountyData(result);
                }
            }

            @Override
            public void onFail(List<ErrorBean> filter) {
                super.onFail(filter);
                // Only the first error's message is shown, after psrseDataAccessException turns it
                // into display text. Nothing is shown when that text is empty.
                String errorMsg = ZtdDBUtils.psrseDataAccessException(filter.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                // The loading dialog opened by showLoading above is closed here, not in onSuccess
                // or onFail.
                hideLoading();
            }

            @Override
            public void onSuccessDataNull(String errorMsg) {

            }
        });
        // Every server query in this class uses the same request shape: JSON
        // {"DATABASE_QRY":[{"SQL":...}]} sent with the qryDATABASE_INTERFACE method name.
        List queryList = new ArrayList();
        Map query = new HashMap();
        query.put("SQL", "select t.province,t.city_name,t.county_name from tab_county t");
        queryList.add(query);
        Map params = new HashMap();
        params.put("DATABASE_QRY", queryList);
        task.setParms(GsonTools.getGson().toJson(params), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * Copies the rows into three parallel name lists and then drops duplicates, keeping the first
     * appearance. Example: rows (A,a1,x), (A,a1,y), (B,b1,z) give provinces [A,B], cities [a1,b1]
     * and counties [x,y,z]. The three lists are independent, so the suggestions in one box are not
     * filtered by what the others hold.
     */
    private void initProCityCountyData(List<TabAreaDataBean> tabAreaDatabases) {

        mAllProList.clear();
        mAllCityList.clear();
        mAllCountyList.clear();
        for (int i = 0; i < tabAreaDatabases.size(); i++) {
            mAllProList.add(tabAreaDatabases.get(i).getPROVINCE());
            mAllCityList.add(tabAreaDatabases.get(i).getCITY_NAME());
            mAllCountyList.add(tabAreaDatabases.get(i).getCOUNTY_NAME());
        }
        // This assigns new list instances to the fields, so the adapters must be built after these
        // lines; built earlier, they would point at the old lists.
        mAllProList = removeDuplicateWithOrder(mAllProList);
        mAllCityList = removeDuplicateWithOrder(mAllCityList);
        mAllCountyList = removeDuplicateWithOrder(mAllCountyList);

        proAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, mAllProList);
        // A threshold of 1 makes suggestions appear after one typed character.
        tvPro.setThreshold(1);
        tvPro.setAdapter(proAdapter);

        cityAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, mAllCityList);
        tvCity.setThreshold(1);
        tvCity.setAdapter(cityAdapter);

        countyAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, mAllCountyList);
        tvCounty.setThreshold(1);
        tvCounty.setAdapter(countyAdapter);


    }

    /**
     * Click entry point for every view that the binder wired up.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDeletePic://删除问题照片
                // The dialog appears only when a first photo exists. Confirming removes the second
                // photo if there is one, otherwise the first, so photos are removed in the reverse
                // order they were taken. Only the path and the thumbnail are cleared; the file
                // stays on disk.
                if(TextUtils.isEmpty(imagePath)) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定删除问题照片？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(imagePath2!=null&&!imagePath2.equals("")){
                            imagePath2=null;
                            imgPicture2.setImageDrawable(getResources().getDrawable(R.drawable.select_divider_line_grid));
                        }else{
                            imagePath=null;
                            imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.select_divider_line_grid));
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            case R.id.tvUpdate://更新省市区数据
                getAllCountyData();
                break;
            case R.id.tvCheckPhone:
                //检测实名 电话号码
                chechRealNamePhone();
                break;
            case R.id.btnSave://提交
                // Local checks run first. The upload chain starts only from checkIsUpload's server
                // callback.
                if (checkData()) {
                    checkIsUpload();
                }
                break;
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.tvCamera://拍照
                // The ID number is required first because takePic builds it into the photo's file
                // name.
                if(TextUtils.isEmpty(etIdCard.getText().toString().trim())){
                    toast("请先填写证件号");
                }else{
                    takePic();
                }

                break;
            case R.id.ivPro://选择省
                // Flags 1, 2 and 3 select the province, city and county query and popup in
                // getProCityCountyData.
                getProCityCountyData(1);

                break;
            case R.id.ivCounty://选择县/区
                getProCityCountyData(3);
                break;
            case R.id.ivCity://选择市
                getProCityCountyData(2);
                break;
        }
    }

    /**
     * Sends one server query that returns three counts: tab_real_name rows with this phone,
     * tab_real_name rows with this ID number, and Tab_County rows matching the exact
     * province/city/county triple.
     */
    private void checkIsUpload() {
        showLoading("检测实名信息");
        CommonAbsHttpAsyncTask task = new QrProCityCountyAsyncTask<>(new AbsHttpCallback<List<TabAreaDataBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabAreaDataBean>> filter) {
                List<TabAreaDataBean> result = filter.getDATABASE();
                if (result != null && result.size() > 0) {
                    int BILL_CODE_SUB_NUM = result.get(0).getBILL_CODE_SUB_NUM();
                    int BILL_CODE_R_NUM = result.get(0).getBILL_CODE_R_NUM();
                    int BL_CITY = result.get(0).getBL_CITY();
                    // The checks run in a fixed order: area, then phone, then ID. The first one
                    // that fails shows its message and stops the save.
                    if (BL_CITY == 0) {
                        toast("请选择正确的省市区");
                        return;
                    }
                    if (BILL_CODE_SUB_NUM > 0) {
                        toast("违反国家实名制度规定：该客户电话已存在实名信息表，请修改后提交");
                        return;
                    }
                    if (BILL_CODE_R_NUM > 0) {
                        toast("违反国家实名制度规定：身份证号码已存在实名信息表，请修改后提交");
                        return;
                    }
                    // An empty result is not treated as a rejection; the upload still proceeds.
                    upLoadPic(imagePath);
                } else {
                    upLoadPic(imagePath);
                }
            }

            @Override
            public void onFail(List<ErrorBean> filter) {
                super.onFail(filter);
                String errorMsg = ZtdDBUtils.psrseDataAccessException(filter.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }

            @Override
            public void onSuccessDataNull(String errorMsg) {

            }
        });
        List queryList = new ArrayList();
        Map query = new HashMap();
        // Each value is passed through escapeSql, which doubles its single quotes, before it is
        // placed between quotes in the SQL text.
        query.put("SQL", "select (select count(1) from tab_real_name t where t.customer_phone='" + escapeSql(etPhone.getText().toString().trim()) + "') as BILL_CODE_SUB_NUM,\n" +
                "       (select count(1) from tab_real_name t where t.SID='" + escapeSql(etIdCard.getText().toString().trim()) + "') as BILL_CODE_R_NUM,\n" +
                "       (select count(1) from Tab_County t where t.PROVINCE='" + escapeSql(tvPro.getText().toString().trim()) + "' AND T.CITY_NAME='" + escapeSql(tvCity.getText().toString().trim()) + "' and t.COUNTY_NAME='" + escapeSql(tvCounty.getText().toString().trim()) + "') as BL_CITY FROM dual");
        queryList.add(query);
        Map params = new HashMap();
        params.put("DATABASE_QRY", queryList);
        task.setParms(GsonTools.getGson().toJson(params), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * Builds the file on an IO thread, uploads it there, and handles the result on the main
     * thread. The parameter shadows the imagePath field.
     */
    private void upLoadPic(String imagePath) {

        Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(ObservableEmitter<Bundle> emitter) throws Exception {
                File file;
                // When VersionUtils.isAndroidQ() is true, the photo is read through its content
                // Uri and copied to a timestamp-named .jpg under the app's "image" directory, and
                // that copy is uploaded. Otherwise the file at the path is uploaded directly.
                if (VersionUtils.isAndroidQ()) {
                    Uri photoUri = UriUtils.getImageContentUri(IdCardRecordActivity.this, imagePath);
                    File downFileDir = getExternalFilesDir("image");
                    //如果文件夹不存在则创建
                    if (!downFileDir.exists()) {
                        downFileDir.mkdir();
                    }
                    try {
                        file = new File(downFileDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
                        //将photoUri用流读出来，写到file里面去
                        InputStream inputStream = getContentResolver().openInputStream(photoUri);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = inputStream.read(buffer)) != -1) {
                            //利用while循环写入
                            fileOutputStream.write(buffer, 0, byteCount);
                        }
                        //关闭输入输出流
                        inputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        if (file != null) {
                            //重新给File赋值
                            file = new File(file.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        file = null;
                    }
                } else {
                    file = new File(imagePath);
                }

                // The destination name is the last segment of imagePath, not of the copied file,
                // so the server file keeps the name takePic built from the employee code, the ID
                // number and a UUID.
                String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                Calendar ca = Calendar.getInstance();
                // The server folder is /RealNamePic/, two date strings from JGDateUtils and the
                // login site code. The record later stores this folder plus the file name.
                String TABLE_PATH = "/RealNamePic/" + JGDateUtils.convertStringNohour2(ca) + "/" + JGDateUtils.convertStringNohour(ca) + "/" + getLoginUser().getSiteCode() + "/";

                String ip = RouteInterface.hostUrl(IdCardRecordActivity.this, "203.0.113.10", ":8990");
                String url = ip + "/K9FileDataInterface/upload?DestFileName=" + fileName + "&FilePath=" + TABLE_PATH + "&FileKey=YOUR_FILE_KEY&FileType=";
                String result = ZtdFileUploadUtils.upload(url, file, null);
                Bundle bundle = new Bundle();
                // Only the literal result "false" counts as a failure. Any other value, including
                // null, is treated as a successful upload.
                if (!"false".equals(result)) {
                    bundle.putString("pathName", TABLE_PATH + fileName);
                    bundle.putString("sdkPathName", imagePath);
                    bundle.putInt("type", 1);
                } else {
                    bundle.putInt("type", 0);
                }
                emitter.onNext(bundle);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        hideLoading();
                        // On success the chain goes on: with a second photo it calls upLoadPic2
                        // and passes along the first server path; otherwise it calls upload with
                        // an empty PIC_TWO.
                        if (bundle.getInt("type") == 1) {
                            toast("图片上传成功");
                            String pathName = bundle.getString("pathName");
                            String sdkPathName = bundle.getString("sdkPathName");
                            if(imagePath2!=null&&!imagePath2.equals("")){//判断是否存在第二张问题照片
                                upLoadPic2(imagePath2,pathName);
                            }else{

                                upload(pathName,"");
                            }
                        } else {
                            toast("图片上传失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Does the same as upLoadPic for the second photo. PicOne is the server path of the first
     * photo, so the two uploads always run one after the other and never in parallel.
     */
    private void upLoadPic2(String imagePath2, String PicOne) {

        Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(ObservableEmitter<Bundle> emitter) throws Exception {
                File file;
                if (VersionUtils.isAndroidQ()) {
                    Uri photoUri = UriUtils.getImageContentUri(IdCardRecordActivity.this, imagePath2);
                    File downFileDir = getExternalFilesDir("image");
                    //如果文件夹不存在则创建
                    if (!downFileDir.exists()) {
                        downFileDir.mkdir();
                    }
                    try {
                        file = new File(downFileDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
                        //将photoUri用流读出来，写到file里面去
                        InputStream inputStream = getContentResolver().openInputStream(photoUri);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = inputStream.read(buffer)) != -1) {
                            //利用while循环写入
                            fileOutputStream.write(buffer, 0, byteCount);
                        }
                        //关闭输入输出流
                        inputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        if (file != null) {
                            //重新给File赋值
                            file = new File(file.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        file = null;
                    }
                } else {
                    file = new File(imagePath2);
                }

                String fileName = imagePath2.substring(imagePath2.lastIndexOf("/") + 1);
                Calendar ca = Calendar.getInstance();
                String TABLE_PATH = "/RealNamePic/" + JGDateUtils.convertStringNohour2(ca) + "/" + JGDateUtils.convertStringNohour(ca) + "/" + getLoginUser().getSiteCode() + "/";

                String ip = RouteInterface.hostUrl(IdCardRecordActivity.this, "203.0.113.10", ":8990");
                String url = ip + "/K9FileDataInterface/upload?DestFileName=" + fileName + "&FilePath=" + TABLE_PATH + "&FileKey=YOUR_FILE_KEY&FileType=";
                String result = ZtdFileUploadUtils.upload(url, file, null);
                Bundle bundle = new Bundle();
                if (!"false".equals(result)) {
                    bundle.putString("pathName", TABLE_PATH + fileName);
                    bundle.putString("sdkPathName", imagePath2);
                    bundle.putInt("type", 1);
                } else {
                    bundle.putInt("type", 0);
                }
                emitter.onNext(bundle);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        hideLoading();
                        if (bundle.getInt("type") == 1) {
                            toast("图片2上传成功");
                            String pathName = bundle.getString("pathName");
                            String sdkPathName = bundle.getString("sdkPathName");
                            // The record is written only after both photos have uploaded.
                            upload(PicOne,pathName);
                        } else {
                            toast("图片2上传失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Writes one row to TAB_REAL_NAME_ADD through saveTAB_TABLESData. Both onSuccess and
     * onSuccessDataNull count as saved and clear the form.
     */
    private void upload(String pathNamePic1,String pathNamePic2) {
        showLoading();
        CommonAbsHttpAsyncTask task = new QrbillAsyncTask<>(new AbsHttpCallback<List<BillBean>>(context) {
            @Override
            public void onSuccess(JGFilter<List<BillBean>> filter) {
                toast("数据上传成功");
                cleanUi();

            }

            @Override
            public void onSuccessDataNull(String errorMsg) {
                toast("数据上传成功");
                cleanUi();
            }

            @Override
            public void onFail(List<ErrorBean> filter) {
                super.onFail(filter);
                String errorMsg = ZtdDBUtils.psrseDataAccessException(filter.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }
        });

        List tableRowList = new ArrayList();
        Map tableIds = new HashMap();
        // A fresh GUID is generated on each submit, so submitting the same details again creates a
        // separate row.
        tableIds.put("GUID", UUID.randomUUID().toString());
        tableIds.put("TYPE", "散客");
        tableIds.put("CARD_TYPE", "身份证");
        tableIds.put("SID", etIdCard.getText().toString().trim());
        // Male is recorded only when rb1 is checked. Any other state, including neither button
        // checked, records female.
        if(rb1.isChecked()){
            tableIds.put("SEX", "男");
        }else{
            tableIds.put("SEX", "女");
        }

        // The address joins province, city, county and street with no separator, and only the
        // province and street are trimmed. Example: "P", "C ", "X" and " st " give "PC Xst".
        tableIds.put("CARD_ADDRESS",
                tvPro.getText().toString().trim() + tvCity.getText().toString() + tvCounty.getText().toString() + etAddress.getText().toString().trim());
        tableIds.put("CUSTOMER_NAME", etName.getText().toString().trim());
        tableIds.put("CUSTOMER_PHONE", etPhone.getText().toString().trim());
        tableIds.put("CREATE_MAN", getLoginUser().getEmpName());
        tableIds.put("CREATE_MAN_CODE", getLoginUser().getEmpCode());
        tableIds.put("CREATE_SITE", getLoginUser().getSiteName());
        tableIds.put("CREATE_SITE_CODE", getLoginUser().getSiteCode());
        tableIds.put("CREATE_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        tableIds.put("V_SOURCE", "APP");
        tableIds.put("PIC_ONE", pathNamePic1);//问题照片1
        tableIds.put("PIC_TWO", pathNamePic2);//问题照片2
        tableRowList.add(tableIds);
        java.util.Map params = new HashMap();
        params.put("TAB_REAL_NAME_ADD", tableRowList);
        task.setParms(GsonTools.getGson().toJson(params), String.valueOf(SQLMethEnum.saveTAB_TABLESData), 0);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * The province, city and county boxes and the location text are left as they are, so the next
     * entry in the same area keeps that selection.
     */
    private void cleanUi() {
        etPhone.setText("");
        etName.setText("");
        etIdCard.setText("");
        etAddress.setText("");
        imagePath=null;
        imgPicture.setImageDrawable( getResources().getDrawable(R.drawable.select_divider_line_grid));
        imagePath2=null;
        imgPicture2.setImageDrawable( getResources().getDrawable(R.drawable.select_divider_line_grid));
    }

    /**
     * Runs the checks in on-screen order. The first failure shows a message and returns false, so
     * only one problem is reported per tap.
     */
    private boolean checkData() {
        if (etPhone.getText().toString().trim().equals("")) {
            toast("请输入实名手机号");
            return false;
        }

        String trim = etName.getText().toString().trim();
        if (trim.equals("")) {
            toast("请输入真实姓名");
            return false;
        }
        // A name is rejected if it contains any word from a fixed list of titles and placeholders,
        // if it is all digits with a non-zero first digit (for example "138"; "0138" is not caught
        // by this test), or if isValidString finds a character outside letters, digits and CJK.
        if (trim.contains("先生") || trim.contains("女士") || trim.contains("小姐") || trim.contains("散客") || trim.contains("直客") || trim.contains("现金") ||
                trim.contains("月结") || trim.contains("速尔") || trim.contains("加运美") || trim.contains("客户") || trim.contains("现客") || trim.matches("^\\+?[1-9][0-9]*$") || !isValidString(trim)) {
            toast("违反国家实名制度规定：输入的寄件人姓名不准确，请修改后提交");
            return false;
        }
        if (etIdCard.getText().toString().trim().equals("")) {
            toast("请输入真实证件号码");
            return false;
        }
        // A ParseException from IDCardValidate is only printed, and validation continues as if the
        // number had passed.
        try {
            if (!IDCard.IDCardValidate(etIdCard.getText().toString().trim())) {
                toast("请输入正确的身份证号码");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The picker prompt texts are treated the same as empty input.
        if (tvPro.getText().toString().trim().equals("选择省") || tvPro.getText().toString().trim().equals("")) {
            toast("请选择省");
            return false;
        }
        if (tvCity.getText().toString().trim().equals("选择市") || tvCity.getText().toString().trim().equals("")) {
            toast("请选择市");
            return false;
        }
        if (tvCounty.getText().toString().trim().equals("选择区") || tvCounty.getText().toString().trim().equals("")) {
            toast("请选择区");
            return false;
        }
        if (etAddress.getText().toString().trim().equals("")) {
            toast("请输入证件地址");
            return false;
        }
        Log.i("zs", "isValidString(etAddress.getText().toString())=" + isValidString(etAddress.getText().toString()));
        // The length is counted on the trimmed text, but isValidString checks the untrimmed text.
        // Any space, even a leading one, fails this check, so "Road 5" is rejected.
        if (etAddress.getText().toString().trim().length() < 5 || !isValidString(etAddress.getText().toString())) {
            toast("输入证件地址不完整或少于5个字，请维护完整后保存");
            return false;
        }
        // Only the first photo is required; the second is optional.
        if (imagePath == null || imagePath.equals("")) {
            toast("请拍身份证照片");
            return false;
        }
        return true;
    }

    /**
     * Reports whether any tab_real_name row has this phone: any returned row means already
     * registered. It does not block saving.
     */
    private void chechRealNamePhone() {
        String Phone = etPhone.getText().toString().trim();
        if (Phone.equals("")) {
            toast("请输入实名手机号");
            return;
        }

        showLoading("检测实名中。。。");
        CommonAbsHttpAsyncTask task = new QryTabRealNameAsyncTask<>(new AbsHttpCallback<List<TabRealNameBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabRealNameBean>> filter) {
                List<TabRealNameBean> result = filter.getDATABASE();
                if (result != null && result.size() > 0) {
                    toast("您输入的手机号码已实名");
                    return;
                }
                toast("您输入的手机号码未实名");
            }

            @Override
            public void onFail(List<ErrorBean> filter) {
                super.onFail(filter);
                String errorMsg = ZtdDBUtils.psrseDataAccessException(filter.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }

            @Override
            public void onSuccessDataNull(String errorMsg) {

            }
        });

        List queryList = new ArrayList();
        Map query = new HashMap();
        query.put("SQL", "select t.*,rowid from tab_real_name t where t.customer_phone='" + escapeSql(Phone) + "'");
        queryList.add(query);
        Map params = new HashMap();
        params.put("DATABASE_QRY", queryList);
        task.setParms(GsonTools.getGson().toJson(params), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new Map[]{new HashMap()});
    }

    private void takePic() {
        //创建系统文件夹
        File file = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Photos go under the app's pictures directory in an idCard subfolder, which is created on
        // first use.
        File f = new File(file + "/idCard");
        if (!f.exists()) {
            f.mkdirs();
        }
        String fileName = getLoginUser().getEmpCode() + "_" + etIdCard.getText().toString().trim() + "_" + UUID.randomUUID() + ".jpg";
        // The first empty slot receives the new path. Once both slots are filled, every further
        // shot overwrites imagePath2.
        if(imagePath==null||imagePath.equals("")){
            imagePath = f.getAbsolutePath() + "/" + fileName;
        }else{
            imagePath2 = f.getAbsolutePath() + "/" + fileName;
        }

        // onActivityResult handles request code 0, the same value passed to startCamera here.
        TakePicture.create(this).setModel(f.getAbsolutePath(), fileName)
                .startCamera(0);
    }


    /**
     * Rebuilds mProList from the server rows in place and shows the popup built around it. Nothing
     * is shown for an empty result.
     */
    private void showPopPro(List<TabAreaDataBean> result) {

        if (result != null && result.size() > 0) {
            mProList.clear();
            for (int i = 0; i < result.size(); i++) {
                mProList.add(result.get(i).getPROVINCE());
            }
            if (mPopPro == null) {
                mPopPro = new PopUpWindow(this, tvPro, mProList);
            }
            mPopPro.showPopUpWindow(tvPro, tvPro);
        }

    }

    /**
     * Builds the popup once, with the city box, and gives showPopUpWindow2 the county box as a
     * third argument.
     */
    private void showPopCity(List<TabAreaDataBean> result) {

        if (result != null && result.size() > 0) {
            mCityList.clear();
            for (int i = 0; i < result.size(); i++) {
                mCityList.add(result.get(i).getCITY_NAME());
            }
            if (mPopCity == null) {
                mPopCity = new PopUpWindowCity(this, tvCity, mCityList);
            }
            mPopCity.showPopUpWindow2(tvCity, tvCity, tvCounty);
        }

    }

    private List<TabAreaDataBean> TabAreaDataBeans = new ArrayList<>();

    private void showPopCounty(List<TabAreaDataBean> result) {

        // Stores the last county result before the empty check, so an empty or null result is
        // stored too.
        TabAreaDataBeans = result;
        if (result != null && result.size() > 0) {
            mCountyList.clear();
            for (int i = 0; i < result.size(); i++) {
                mCountyList.add(result.get(i).getCOUNTY_NAME());
            }
            if (mPopCounty == null) {
                mPopCounty = new PopUpWindow(this, tvCounty, mCountyList);
            }
            mPopCounty.showPopUpWindow(tvCounty, tvCounty);
        }

    }

    /**
     * Flag 1 lists all provinces, flag 2 the cities of the current province text, and flag 3 the
     * counties of that province, narrowed by city when the city box holds a real value. Unlike the
     * other queries, no loading dialog is shown. The flag is captured by the callback to choose
     * which popup to show.
     */
    private void getProCityCountyData(int flag) {
        CommonAbsHttpAsyncTask task = new QrProCityCountyAsyncTask<>(new AbsHttpCallback<List<TabAreaDataBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabAreaDataBean>> filter) {
                List<TabAreaDataBean> result = filter.getDATABASE();
                if (result != null && result.size() > 0) {
                    if (flag == 1) {
                        showPopPro(result);
                    } else if (flag == 2) {
                        showPopCity(result);
                    } else {
                        showPopCounty(result);
                    }
                }
            }

            @Override
            public void onFail(List<ErrorBean> filter) {
                super.onFail(filter);
                String errorMsg = ZtdDBUtils.psrseDataAccessException(filter.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }

            @Override
            public void onSuccessDataNull(String errorMsg) {

            }
        });

        List queryList = new ArrayList();
        Map query = new HashMap();
        String sql = "";
        if (flag == 1) {
            sql = "select t.*,rowid from tab_province t";
        } else if (flag == 2) {
            sql = "select t.*,rowid from tab_city t where t.province='" + escapeSql(tvPro.getText().toString()) + "'";
        } else if (flag == 3) {
            if (tvCity.getText().toString().equals("选择市") || tvCity.getText().toString().equals("")) {
                sql = "select t.*,rowid from tab_county t where t.province='" + escapeSql(tvPro.getText().toString()) + "'";
            } else {
                sql = "select t.*,rowid from tab_county t where t.city_name='" + escapeSql(tvCity.getText().toString()) + "' and t.province='" + escapeSql(tvPro.getText().toString()) + "'";
            }

        }
        query.put("SQL", sql);
        queryList.add(query);
        Map params = new HashMap();
        params.put("DATABASE_QRY", queryList);
        task.setParms(GsonTools.getGson().toJson(params), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new Map[]{new HashMap()});


    }

    //转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote, so O'Neil becomes O''Neil. A null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * Keeps the first occurrence of each element in its original order, because HashSet.add
     * returns false for an element already seen. Example: [A,B,A,C,B] gives [A,B,C]. A null
     * element is kept once.
     */
    public static List removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 0, the camera result, is handled.
            case 0: {
                switch (resultCode) {
                    case RESULT_OK:
                        // Chooses which photo the result belongs to by testing imagePath2 first,
                        // the same way takePic chose the slot.
                        if(imagePath2!=null&&!imagePath2.equals("")){//此时为第二张照片
                            try {
                                long size = getFileSize(new File(imagePath2));
                                // An empty file means no picture was written, so the slot is
                                // cleared and the user can shoot again. If getFileSize throws, the
                                // method returns and the path is kept.
                                if (size == 0) {
                                    imagePath2 = null;
                                    toast("拍照失败");
                                    return;
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                            // The preview shows the bitmap returned by BitmapTools.saveImage; the
                            // path itself stays unchanged.
                            Bitmap smallBitmap = BitmapTools.saveImage(imagePath2);
                            imgPicture2.setImageBitmap(smallBitmap);
                        }else{//此时为第一张
                            try {
                                long size = getFileSize(new File(imagePath));
                                if (size == 0) {
                                    imagePath = null;
                                    toast("拍照失败");
                                    return;
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                            Bitmap smallBitmap = BitmapTools.saveImage(imagePath);
                            imgPicture.setImageBitmap(smallBitmap);

                        }

                        break;
                    case RESULT_CANCELED:
                        // A cancel clears the same slot that takePic filled, so a cancelled second
                        // shot leaves the first photo in place.
                        if(imagePath2!=null&&!imagePath2.equals("")){
                            imagePath2=null;
                        }else{
                            imagePath=null;
                        }
                        Toast.makeText(this, getString(R.string.cancle_take_a_picture), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            break;
        }
    }

    //获取文件大小
    private long getFileSize(File file) throws Exception {
        // The size is taken from available() on a new stream. A missing file is created empty and
        // 0 is returned, which the caller treats as a failed shot.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        } else {
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 字符串是否包含特殊字符
     *
     * @param input
     * @return true 不包含特殊字符 ；false 包含特殊字符；
     * @throws PatternSyntaxException
     */
    public static boolean isValidString(String input) throws PatternSyntaxException {

        // Removes every character that is not an ASCII letter, a digit or in the range
        // U+4E00–U+9FA5, then trims the rest. The input is valid only if nothing changed: "张三"
        // passes, and "Li Si" becomes "LiSi" and fails. An empty input passes.
        String count = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        String replace = Pattern.compile(count).matcher(input).replaceAll("").trim();
        return replace.equals(input) ? true : false;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // The location status code and reason are ignored. tvMap gets the text longitude + "/" +
        // latitude from whatever fix arrives.
        Double longitude = tencentLocation.getLongitude();
        Double latitude = tencentLocation.getLatitude();
        tvMap.setText(longitude + "/" + latitude);
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * The base class's scan callbacks do nothing on this screen.
     */
    @Override
    public void receiveScanStr(String xx) {

    }

    @Override
    public void scanComplete(String xx) {

    }
}
