/*
 * Activity that shows the link state of one Bluetooth LE device and draws a Code 128 barcode of a
 * six-character id, and it lets the user change that id. buildView creates every widget in code.
 * The HycoBle subclass in field ble receives service callbacks and rewrites the state line, button
 * and barcode through updateView. The id is stored in preferences under key "single"; once the
 * service is bound, a search for that id starts. A connected device with a different six-character
 * name replaces the stored id.
 */
package com.quavalio.sdk.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.sdk.model.BleBIZ;
import com.quavalio.sdk.pojo.Barcode;
import com.quavalio.sdk.pojo.BleDevice;
import com.quavalio.sdk.server.HycoBle;
import com.quavalio.sdk.server.callbacks.OnGetSerialListener;
import com.quavalio.sdk.server.model.BleMethod;
import com.quavalio.sdk.server.model.HycoModel;
import com.quavalio.sdk.utils.YancyAssets;
import com.quavalio.sdk.utils.YancyDisplayUtil;
import com.quavalio.sdk.utils.YancySP;
import com.quavalio.sdk.utils.YancyScreen;
import com.quavalio.sdk.view.BarCodeImageView;
import com.quavalio.sdk.view.YancyClearEditText;
import com.quavalio.sdk.view.YancyDialog;
import com.quavalio.sdk.view.YancyProgressDialog;
import com.quavalio.sdk.view.YancyView;

import java.util.List;

/**
 * Runs in the single-device model set in bindServiceFinish; binding to the service begins only
 * from requestPermissionSuccess.
 */
public class SingleBleActivity extends PermissionActivity {
    private static final String TAG = "yancy";
    private LinearLayout root, barCodeLL, barcodeRoot;
    private RelativeLayout relativeLayout;
    private TextView tv, stateTV, serialTV;
    private ImageView update;
    private Button disconnect;
    private BarCodeImageView barCodeImageView;
    /**
     * Device last reported as connected by updateView; it is null while disconnected, and then a
     * tap on the barcode card does nothing.
     */
    private BleDevice bleDevice;
    private BleBIZ bleBIZ;
    /**
     * Callbacks from the service bound in requestPermissionSuccess. Every override except
     * bindServiceFinish calls super first and then touches widgets, so the layout from buildView
     * must already exist.
     */
    private HycoBle ble = new HycoBle() {

        @Override
        public void init(boolean enable, BleDevice initBLe, List<BleDevice> checkedBleList) {
            super.init(enable, initBLe, checkedBleList);
            updateView(initBLe, enable);
        }

        // updateView refreshes the state line and button before the toast, and the toast text is
        // chosen by the new state.
        @Override
        public void bleConnectCallback(boolean isConnected, BleDevice bleDevice) {
            super.bleConnectCallback(isConnected, bleDevice);
            updateView(bleDevice, isConnected);
            if (isConnected) {
                Toast.makeText(SingleBleActivity.this, getStringById(-10118), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SingleBleActivity.this, getStringById(-10111), Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onConnectBLe(List<BleDevice> checkedBleList) {
            super.onConnectBLe(checkedBleList);
            // Only the first checked device is used; an empty list leaves the view, the stored id
            // and the search untouched.
            if (!checkedBleList.isEmpty()) {
                updateView(checkedBleList.get(0), true);
                String barcodeId = YancySP.getString(SingleBleActivity.this, "single", "123456");

                // updateView has just set bleDevice with enable true, so this is the name of
                // checkedBleList.get(0).
                String newBarcodeId=SingleBleActivity.this.bleDevice.getName();
                // The stored id is replaced only when the name has exactly six characters and
                // differs. For example, stored 123456 and name 654321 is saved and redrawn, while
                // a five-character name is ignored.
                if(!barcodeId.equals(newBarcodeId)&&newBarcodeId.length()==6) {

                    YancySP.putString(SingleBleActivity.this, "single", newBarcodeId);
                    barCodeImageView.drawCode128(newBarcodeId, new String[]{"FNC3"}, 0);
                    serialTV.setText(newBarcodeId);
                }
                // Search stops once a device is connected, whether or not the id changed.
                bleBIZ.onStopSearchBle();
            }
        }

        @Override
        public void bindServiceFinish() {
            Log.e("yancy", "SS bindServiceFinish: ");
            // Falls back to 123456 when nothing has been stored under "single" yet.
            String oldBarcodeId = YancySP.getString(SingleBleActivity.this, "single", "123456");
            // The model is set before the search for the stored id starts, and Bluetooth is
            // enabled last.
            bleBIZ.setModel(HycoModel.HYCO_SINGLE_MODEL);
            bleBIZ.onStartSearchBle(oldBarcodeId);
            // The barcode is drawn with the FNC3 extra, and serialTV shows the same id that the
            // search uses.
            barCodeImageView.drawCode128(oldBarcodeId, new String[]{"FNC3"}, 0);
            serialTV.setText(oldBarcodeId);
            bleBIZ.enable();
        }

        @Override
        public void onScanData(Barcode barcode) {
            super.onScanData(barcode);
            Log.e(TAG, "onScanData:SingleBleActivity barcode=" + barcode );
        }

        // Hides the button while a search runs, so no disconnect or re-search action is offered
        // mid-search.
        @Override
        public void onStartDiscovery() {
            super.onStartDiscovery();
            Spanned fromHtml = Html.fromHtml(getStringById(-1001) + getStringById(-10105));
            stateTV.setText(fromHtml);
            if (disconnect.getVisibility() == View.VISIBLE) {
                disconnect.setVisibility(View.GONE);
            }

        }

        // At search end the button is shown with the -10103 label, which disconnectListener maps
        // to starting a new search.
        @Override
        public void theEndSearch() {
            super.theEndSearch();
            Spanned fromHtml = Html.fromHtml(getStringById(-1001) + getStringById(-10104));
            stateTV.setText(fromHtml);
            if (disconnect.getVisibility() == View.GONE) {
                disconnect.setVisibility(View.VISIBLE);
            }
            disconnect.setText(getStringById(-10103));
        }

        @Override
        public void connectFailed() {
            super.connectFailed();

            Toast.makeText(SingleBleActivity.this, getStringById(-10119), Toast.LENGTH_SHORT).show();
        }

        // Switches the adapter on only when it is currently off.
        @Override
        public void enable(BluetoothAdapter bluetoothAdapter) {
            super.enable(bluetoothAdapter);
            if(!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
        }

        // As in onStartDiscovery, the button stays hidden while a connection attempt is in
        // progress.
        @Override
        public void connecting() {
            super.connecting();
            Spanned fromHtml = Html.fromHtml(getStringById(-1001) + getStringById(-10106));
            stateTV.setText(fromHtml);
            if (disconnect.getVisibility() == View.VISIBLE) {
                disconnect.setVisibility(View.GONE);
            }
        }

        // Battery level is only logged; nothing on screen changes.
        @Override
        public void updatePower(BleDevice device) {
            super.updatePower(device);
            Log.e("yancy","===获取电量==="+device.getPower());

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is built and listeners are attached before bleBIZ exists; the listeners read
        // bleBIZ only when clicked.
        super.onCreate(savedInstanceState);
        setContentView(buildView());
        init();
        Log.d("===onCreate===", "====onCreate====");
        bleBIZ = new BleBIZ(this, locale);
    }

    /**
     * Wires listeners to views made in buildView, so it must run after
     * setContentView(buildView()).
     */
    private void init() {
        Log.e("yancy","====init====");
        Log.e("dpc","barCodeLL = " + barCodeLL);
        Log.e("dpc","testLightListener = " + testLightListener);
        disconnect.setOnClickListener(disconnectListener);
        barCodeLL.setOnClickListener(testLightListener);
        barCodeLL.setOnTouchListener(testTouchListener);
        // A long press opens a confirm dialog whose positive action disables Bluetooth through
        // bleBIZ.
        barCodeLL.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                YancyDialog newInstance = YancyDialog.newInstance();
                newInstance.buildMsg(SingleBleActivity.this, getStringById(-10010), getStringById(-10107), getStringById(-10013), getStringById(-10011), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        bleBIZ.disable();
                    }
                });
                return false;
            }
        });

    }
    /**
     * Binds the service with ble as callback only after permissions are granted; bindServiceFinish
     * then starts the search.
     */
    @Override
    public void requestPermissionSuccess() {
        super.requestPermissionSuccess();
        Log.e("dpc","requestPermissionSuccess");
        bleBIZ.bindService(ble, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("dpc","SingleBle onDestroy");
        bleBIZ.unbindService(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Gives press feedback on barCodeLL. Returning false leaves the event for the click and
     * long-click listeners set in init.
     */
    OnTouchListener testTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundColor(Color.LTGRAY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setBackgroundColor(Color.WHITE);
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    /**
     * Asks the connected device to light its ring; when no device is connected, the click does
     * nothing.
     */
    OnClickListener testLightListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e("dpc","bleDevice = " + bleDevice);
            if (bleDevice != null) {
                bleBIZ.onClickLightRing(bleDevice);
            }
        }
    };

    /**
     * The button's current label picks the action. The -10111 label set by updateView disconnects
     * the device whose name is the shown id. The -10103 label set by theEndSearch starts a new
     * search for that id. Any other label does nothing.
     */
    OnClickListener disconnectListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (disconnect.getText().equals(getStringById(-10111))) {// 断开连接操作

                bleBIZ.onDisConnectBle(serialTV.getText().toString(), BleMethod.NAME);
                tv.setText("");
            } else if (disconnect.getText().equals(getStringById(-10103))) {
                // 重新搜索设备操作
                bleBIZ.onStartSearchBle(serialTV.getText().toString());
            }
        }
    };


    /**
     * Shows connected in green or disconnected in red, and resets the button label to -10111. When
     * connected it stores the device, shows the button and requests the serial number. Otherwise
     * it clears bleDevice, hides the button and puts the -10117 text in tv.
     */
    private void updateView(BleDevice initBLe, boolean enable) {
        Spanned fromHtml = Html.fromHtml(getStringById(-1001) + (enable ? "<font color='green'>" + getStringById(-10102) + "</font>" : "<font color='red'>" + getStringById(-10101) + "</font>"));
        stateTV.setText(fromHtml);
        disconnect.setText(getStringById(-10111));
        if (enable) {
            bleDevice = initBLe;
            if (disconnect.getVisibility() == View.GONE) {
                disconnect.setVisibility(View.VISIBLE);
            }
            // A delay of 0 defers the serial request to a later pass of tv's message queue instead
            // of running it inside the callback.
            tv.postDelayed(new Runnable() {

                @Override
                public void run() {
                    bleBIZ.getSerialNo(new OnGetSerialListener() {
                        @Override
                        public void onGetSerial(String serialValue) {
                            // The -10120 string is used as a format pattern with the serial value
                            // as its argument.
                            tv.setText(String.format(getStringById(-10120), serialValue));
                        }
                    });
                }
            }, 0);
        } else {
            bleDevice = null;
            if (disconnect.getVisibility() == View.VISIBLE) {
                disconnect.setVisibility(View.GONE);
            }
            tv.setText(getStringById(-10117));
        }

    }
    
    /**
     * Acts only on a non-empty six-character id that differs from the stored one; for example,
     * 12345 or the stored value itself is ignored. After a progress dialog and 500 ms, it stores
     * the id, redraws the barcode, marks the view disconnected, disconnects the old id by name and
     * searches for the new one.
     */
    public void handlerOnClick(final String newBarcodeId){
        if(!TextUtils.isEmpty(newBarcodeId)) {
           final String oldBarcodeId = YancySP.getString(SingleBleActivity.this, "single", "123456");
           Log.e("yancy","handlerOnClick: oldBarcode="+oldBarcodeId);
           if(newBarcodeId.length()==6&&!oldBarcodeId.equals(newBarcodeId)) {
                YancyProgressDialog newInstance = YancyProgressDialog.newInstance();
                newInstance.newProgressDialog(SingleBleActivity.this, getStringById(-10010), getStringById(-10110));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YancySP.putString(SingleBleActivity.this, "single", newBarcodeId);
                        serialTV.setText(newBarcodeId);
                        barCodeImageView.drawCode128(newBarcodeId, new String[]{"FNC3"}, 0);
                        // Passing false clears bleDevice, hides the button and shows the
                        // disconnected state before the old device is dropped.
                        updateView(null, false);
                        YancyProgressDialog.newInstance().dismiss();
                        // The return codes of the disconnect and the new search are only logged; a
                        // failure does not undo the stored id.
                        int error1=bleBIZ.onDisConnectBle(oldBarcodeId, BleMethod.NAME);
                        Log.e("yancy","run: 1 errCode="+error1);
                        int error2=bleBIZ.onStartSearchBle(newBarcodeId);
                        Log.e("yancy","run: 2 errCode="+error2);
                    }
                },500);
            }
        }
    }

    /**
     * Builds root: a top row with the back image and tv, then barCodeLL holding the state row, the
     * barcode and the serial row. The fields set here are read by the callbacks, so this must run
     * before any callback arrives.
     */
    private LinearLayout buildView() {
        int hight_pixels = YancyScreen.getScreenHeight(this);
        int weight_pixels = YancyScreen.getScreenWidth(this);
        int divider_size_10 = YancyDisplayUtil.dip2px(this, 10);
        int divider_size_5 = YancyDisplayUtil.dip2px(this, 5);
        int divider_size_2 = YancyDisplayUtil.dip2px(this, 2);
        int dip25 = YancyDisplayUtil.dip2px(this, 25);
        int dip15 = YancyDisplayUtil.dip2px(this, 15);
        int dip40 = YancyDisplayUtil.dip2px(this, 40);
        YancyDisplayUtil.dip2px(this, 60);
        root = new LinearLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.parseColor("#ececec"));
        root.setPadding(0, dip15, 0, dip15);
        root.setOrientation(LinearLayout.VERTICAL);

        /**
         * 设置Barcode根布局
         */
        barcodeRoot = new LinearLayout(this);
        // 单线性设置布局参数
        barcodeRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        barcodeRoot.setBackgroundColor(Color.parseColor("#ececec"));
        barcodeRoot.setOrientation(LinearLayout.VERTICAL);
        barcodeRoot.setPadding(0, divider_size_10, 0, divider_size_10);
        // 设置容器内部view的重心方向
        barcodeRoot.setGravity(Gravity.TOP);

        // ----------------------内部顶部布局---------------------
        LinearLayout topLinearLayout = new LinearLayout(this);
        topLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dip25));
        topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLinearLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView backImg = new ImageView(this);
        final String name_png = ".png";
        backImg.setImageDrawable(YancyAssets.getAssetsDrawable(this, "hyco_back.png"));
        int backImgWH = YancyDisplayUtil.dip2px(this, 40);
        RelativeLayout.LayoutParams backImgLayoutParams = new RelativeLayout.LayoutParams(backImgWH,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        backImg.setPadding(divider_size_2, divider_size_2, divider_size_2, divider_size_2);
        backImg.setLayoutParams(backImgLayoutParams);
        backImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        topLinearLayout.addView(backImg);


        tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                YancyDisplayUtil.dip2px(this, 40)));
        tv.setGravity(Gravity.CENTER);
        // 设置内边距
        tv.setPadding(0, 0, dip40, 0);
        tv.setTextColor(Color.parseColor("#2a2a2a"));
        topLinearLayout.addView(tv);

        root.addView(topLinearLayout);
        root.addView(barcodeRoot);

        /**
         * 设置LINEAR布局
         */
        barCodeLL = new LinearLayout(this);
        // 背景色白色
        barCodeLL.setBackgroundColor(Color.WHITE);
        // 高度，分纵向和横向两种情况
        double height;
        // Portrait screens give the barcode card 35% of screen height and landscape screens 60%.
        // For example, 1920 high and 1080 wide gives 672 px, and 1080 high and 1920 wide gives 648
        // px.
        if (hight_pixels > weight_pixels) {
            height = hight_pixels * 0.35;
        } else {
            height = hight_pixels * 0.6;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) height);
        // 设置view间的距离
        params.setMargins(divider_size_10, divider_size_10, divider_size_10, divider_size_10);
        barCodeLL.setLayoutParams(params);
        /**
         * 防止该view的子view到达边框
         */
        barCodeLL.setPadding(divider_size_5, divider_size_5, divider_size_5, divider_size_5);
        barCodeLL.setOrientation(LinearLayout.VERTICAL);


        // 创建line
        LinearLayout lineLinear = new LinearLayout(this);
        LinearLayout.LayoutParams lineLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dip40);
        lineLinear.setLayoutParams(new LinearLayout.LayoutParams(lineLinearLayoutParams));
        lineLinear.setOrientation(LinearLayout.HORIZONTAL);

        stateTV = new TextView(this);
        LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams lpLeftMT = new LinearLayout.LayoutParams(contentLP);
        // 设置左侧TextView控件权重
        lpLeftMT.weight = 1f;
        stateTV.setGravity(Gravity.CENTER_VERTICAL);
        stateTV.setLayoutParams(lpLeftMT);
        stateTV.setPadding(divider_size_10, 0, 0, 0);
        // Starts in the red disconnected state, the same text updateView writes for a disconnect.
        stateTV.setText(Html.fromHtml(getStringById(-1001) + "<font color='red'>" + getStringById(-10101) + "</font>"));
        stateTV.setTextColor(Color.BLACK);
        stateTV.setId(10010);
        // ---------------添加到line布局---------------
        lineLinear.addView(stateTV);


        disconnect = new Button(this);
        LinearLayout.LayoutParams disconnectLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        disconnectLayoutParams.setMargins(0, 0, divider_size_10, 0);
        disconnect.setLayoutParams(disconnectLayoutParams);
        disconnect.setText(getStringById(-10111));
        disconnect.setTextColor(Color.BLACK);
        // Stays hidden until updateView reports a connection or theEndSearch shows it.
        disconnect.setVisibility(View.GONE);

        lineLinear.addView(disconnect);
        // 添加到linearView
        barCodeLL.addView(lineLinear);


        barCodeImageView = new BarCodeImageView(this);
        LinearLayout.LayoutParams barcodeImgViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        barcodeImgViewParams.setMargins(0, divider_size_10, 0, divider_size_10);
        // Weight 1 makes the barcode fill the card height left by the state row and the serial
        // row.
        barcodeImgViewParams.weight = 1;
        barCodeImageView.setLayoutParams(barcodeImgViewParams);
        barCodeLL.addView(barCodeImageView);


        // ------------------------底部序列号布局---------------------------
        relativeLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip40);
        relativeLayout.setLayoutParams(errorLayoutParams);
        relativeLayout.setPadding(divider_size_5, divider_size_5, divider_size_5, divider_size_5);
        // 重心方向
        relativeLayout.setGravity(Gravity.CENTER);

        LinearLayout inRelativeLinearLayout = new LinearLayout(this);
        inRelativeLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        inRelativeLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        inRelativeLinearLayout.setGravity(Gravity.CENTER);
        inRelativeLinearLayout.setPadding(divider_size_5, divider_size_5, divider_size_5, divider_size_5);
        relativeLayout.addView(inRelativeLinearLayout);

        serialTV = new TextView(this);
        RelativeLayout.LayoutParams errorTVParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 居中
        errorTVParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        serialTV.setLayoutParams(errorTVParams);
        serialTV.setTextColor(Color.BLACK);
        serialTV.setId(10010);

        // ---------------更新按钮-图片---------------
        String image_exit = "hyco_update";
        Drawable resId_exit = YancyAssets.getAssetsDrawable(this, image_exit + name_png);

        update = new ImageView(this);
        update.setImageDrawable(resId_exit);
        RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(dip40,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        update.setLayoutParams(exitParams);
        update.setPadding(0, 0, 0, 0);
        exitParams.addRule(RelativeLayout.LEFT_OF, serialTV.getId());

        inRelativeLinearLayout.addView(update, exitParams);
        inRelativeLinearLayout.addView(serialTV, errorTVParams);
        // Tapping the id row opens the edit dialog in updateCodeListener.
        inRelativeLinearLayout.setOnClickListener(updateCodeListener);
        barCodeLL.addView(relativeLayout);
        barcodeRoot.addView(barCodeLL);
        return root;

    }

    /**
     * Plays a short zoom on the tapped row, then opens a dialog with a numeric field capped at 6
     * characters. The typed id reaches handlerOnClick either from Enter or from the dialog's
     * positive button, and handlerOnClick then applies the length and changed-id checks.
     */
    OnClickListener updateCodeListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f);
            sa.setDuration(100);
            v.startAnimation(sa);

            LinearLayout view = YancyView.getLinearLayoutDialog(SingleBleActivity.this);
            final YancyClearEditText editText = (YancyClearEditText) view.getTag();
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.requestFocus();
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only the key-down half of Enter is handled, so one press submits once;
                    // returning false keeps the default key handling.
                    if (keyCode == KeyEvent.KEYCODE_ENTER&&event.getAction() == KeyEvent.ACTION_DOWN) {
                        YancyDialog.newInstance().dismiss();
                        String newBarcodeId = editText.getText().toString().trim();
                        handlerOnClick(newBarcodeId);
                    }
                    return false;
                }
            });

            Log.e("dpc","updateCodeListener");
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    Log.e("dpc","onFocusChange" + " hasFocus" + hasFocus);

                    // Shows the soft keyboard when the field gains focus, and only if the input
                    // service is available.
                    if (hasFocus) {
                        InputMethodManager imm = (InputMethodManager) SingleBleActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(editText, 0);
                        }
                    }
                }});


            YancyDialog newInstance = YancyDialog.newInstance();
            newInstance.buildView(SingleBleActivity.this, getStringById(-10116), getStringById(-10012), getStringById(-10011), view, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String newBarcodeId = editText.getText().toString().trim();
                    handlerOnClick(newBarcodeId);

                }
            });

        }


    };

}
