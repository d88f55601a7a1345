/*
 * Binds merchant applyment records into rows showing the time, the ID card number and name, the
 * sub-merchant id and a state label chosen from applymentState. Rejected and frozen states show
 * the audit detail. To-be-signed and finished states load the URL-decoded signUrl into the QR
 * image view with Glide. createQRcodeImage separately encodes a string into a black-and-white QR
 * bitmap with ZXing; convert does not call it.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.WxQryEnity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.List;

public class QrywxAdapter extends BaseQuickAdapter<WxQryEnity, BaseViewHolder> {


    private Context context;

    public QrywxAdapter(List<WxQryEnity> data, Context context) {
        super(R.layout.item_qrywx, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WxQryEnity item) {
        // A null applymentState makes the first equals throw a NullPointerException. A state
        // outside the five handled below leaves the label, reason block and image as the recycled
        // view last had them.
        String state = item.getApplymentState();
        helper.setText(R.id.tv_time, item.getModifierDate());
        helper.setText(R.id.tv_idcard_no, item.getIdCardNumber());
        helper.setText(R.id.tv_idcard_name, item.getIdCardName());
        // When the id is empty the field is cleared, because recycled rows keep earlier text.
        if (!TextUtils.isEmpty(item.getSubMchId())) {
            helper.setText(R.id.tv_wx_shopno, item.getSubMchId());
        } else {
            helper.setText(R.id.tv_wx_shopno, "");
        }
        if (state.equals("AUDITING")) {
            helper.setText(R.id.tv_state, "审核中");
            // setGone with false makes the view GONE and with true makes it VISIBLE, so auditing
            // rows hide both the reason block and the QR image.
            helper.setGone(R.id.lin_reason, false);
            helper.setGone(R.id.ivQrCode, false);
        } else if (state.equals("REJECTED")) {
            helper.setText(R.id.tv_state, "已驳回");
            helper.setGone(R.id.lin_reason, true);
            helper.setGone(R.id.ivQrCode, false);
            helper.setText(R.id.tv_state_desc, item.getAuditDetail());
        } else if (state.equals("FROZEN")) {
            helper.setText(R.id.tv_state, "已冻结");
            helper.setGone(R.id.ivQrCode, false);
            helper.setGone(R.id.lin_reason, true);
            helper.setText(R.id.tv_state_desc, item.getAuditDetail());
        } else if (state.equals("TO_BE_SIGNED")) {
            helper.setText(R.id.tv_state, "待签约");
            helper.setGone(R.id.ivQrCode, true);
            helper.setGone(R.id.lin_reason, false);
            try {
                // signUrl is percent-decoded as UTF-8 before loading; for example "%3A" becomes
                // ":". The checked UnsupportedEncodingException must be caught because decode
                // declares it.
                String url = URLDecoder.decode(item.getSignUrl(),"utf-8");
                Glide.with(context).load(url).into((ImageView)helper.getView(R.id.ivQrCode));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (state.equals("FINISH")) {
            helper.setGone(R.id.lin_reason, false);
            helper.setText(R.id.tv_state, "完成");
            helper.setGone(R.id.ivQrCode, true);
            try {
                String url = URLDecoder.decode(item.getSignUrl(),"utf-8");
                Glide.with(context).load(url).into((ImageView)helper.getView(R.id.ivQrCode));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成二维码图片
     * QR_WIDTH  生成二维码图片的宽
     * QR_HEIGHT 生成二维码图片的高
     */
    public Bitmap createQRcodeImage(String url, int QR_WIDTH, int QR_HEIGHT) {
        try {
            //判断url是否为空。
            if (null != url && !"".equals(url) && url.length() >= 1) {
                //配置参数
                Hashtable<EncodeHintType, String> hs = new Hashtable<EncodeHintType, String>();
                // CHARACTER_SET is set to utf-8 so non-ASCII text in the url is encoded as UTF-8
                // bytes in the code.
                hs.put(EncodeHintType.CHARACTER_SET, "utf-8");
                //生成二维码
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix encode = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hs);
                //取出生成相应二维码数组
                BitMatrix matrix = encode;
                // Pixels are stored row-major at y * width + x; with width 200, point (3, 2) is
                // index 403. Set modules become opaque black and all others opaque white.
                int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
                //循环遍历生成二维码数据
                for (int y = 0; y < QR_HEIGHT; y++) {
                    for (int x = 0; x < QR_WIDTH; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * QR_WIDTH + x] = 0xff000000;
                        } else {
                            pixels[y * QR_WIDTH + x] = 0xffffffff;
                        }
                    }
                }
                //生成图片
                Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
                // The stride equals the width because each row in pixels is exactly QR_WIDTH long.
                bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

                return bitmap;
            }
        } catch (WriterException e) {
            // A WriterException is only printed, so callers get null and must handle it.
            e.printStackTrace();
        }

        return null;
    }
}
