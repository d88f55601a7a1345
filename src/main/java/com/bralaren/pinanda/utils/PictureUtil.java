/*
 * Draws courier waybill forms onto fixed-size white bitmaps and saves each one as a JPEG at the
 * given path. Each writeImage variant creates an ARGB_8888 bitmap and a single reused Paint. It
 * then draws captions, table rules, a Code 128 barcode of the waybill number and the supplied
 * field strings at hard-coded pixel positions before compressing the bitmap to the file. The
 * barcode helpers return ready bitmaps that are drawn unscaled, add_ groups the printed number,
 * and isNotNull decides which optional values are drawn. No state is shared between calls, and
 * drawing or file errors are caught inside each method rather than thrown to the caller.
 */
package com.bralaren.pinanda.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.bralaren.pinanda.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has no fields, so every drawing call starts from its own bitmap and paint; the static helpers
 * need no instance.
 */
public class PictureUtil {
    
    // 生成寄件联图片
    public void writeImage(String headerText, String waybillNo, String receiverName, String receiverPhone,
            String receiverAddress, String senderName, String senderPhone, String senderAddress, String weight,
            String pieceCount, String freight, String collectionAmount, String returnReceiptNo, String chequeBagNo,
            String payOnDelivery, String payType, String sendSite, String dispatchSite, String signer,
            String sendDate, String path) {
        // Everything through the file write sits in one try block. A barcode encoding failure or a
        // failure to open path is printed and swallowed, so the caller gets no signal and the JPEG
        // may be absent.
        try {
            // 生成相应大小的图片
            Bitmap bitmap = Bitmap.createBitmap(600, 600, Config.ARGB_8888);

            // 将bitmap放至画板去
            Canvas canvas = new Canvas(bitmap);
            // A new ARGB_8888 bitmap starts fully transparent and JPEG has no alpha channel, so
            // the white fill is what gives the saved image its paper background.
            canvas.drawColor(Color.WHITE);

            // 设置样式
            Paint paint = new Paint();
            // One Paint is reused for the whole image, so each size or typeface change stays in
            // force for every later draw until changed again; moving a block changes how it
            // renders.
            paint.setColor(Color.BLACK);

            // 配置画笔
            paint.setTextSize(40.0f);

            // The three characters stack vertically at x 430, 50 px apart, because drawText's y is
            // the text baseline, not the top of the glyphs.
            canvas.drawText("寄", 430.0f, 40.0f, paint);
            canvas.drawText("件", 430.0f, 90.0f, paint);
            canvas.drawText("联", 430.0f, 140.0f, paint);

            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            paint.setTextSize(50.0f);
            // isNotNull skips both null and empty strings, so a missing optional field leaves its
            // area blank instead of drawing or throwing.
            if (isNotNull(headerText))
                canvas.drawText(headerText, 170.0f, 60.0f, paint);

            paint.setTextSize(30.0f);
            if (isNotNull(waybillNo)) {
                // The barcode bitmap's top-left lands at (120, 90), and the raw number is printed
                // below it at baseline 195 without the hyphen grouping add_ applies on the other
                // forms.
                canvas.drawBitmap(CreateOneDCode(waybillNo), 120.0f, 90.0f, paint);
                canvas.drawText(waybillNo, 180.0f, 195.0f, paint);
            }

            canvas.drawText("收件", 30.0f, 255.0f, paint);
            canvas.drawText("寄件", 30.0f, 300.0f, paint);

            // The normal 15 px face set here applies to every caption and value below until the
            // bold stamp at the end.
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            paint.setTextSize(15.0f);

            // Receiver and sender each get a row with the name at x 100 and the phone at x 180,
            // with the address on a baseline 20 px lower.
            if (isNotNull(receiverName))
                canvas.drawText(receiverName, 100.0f, 240.0f, paint);
            if (isNotNull(receiverPhone))
                canvas.drawText(receiverPhone, 180.0f, 240.0f, paint);
            if (isNotNull(receiverAddress))
                canvas.drawText(receiverAddress, 100.0f, 260.0f, paint);

            if (isNotNull(senderName))
                canvas.drawText(senderName, 100.0f, 285.0f, paint);
            if (isNotNull(senderPhone))
                canvas.drawText(senderPhone, 180.0f, 285.0f, paint);
            if (isNotNull(senderAddress))
                canvas.drawText(senderAddress, 100.0f, 305.0f, paint);

            // Captions are drawn unconditionally and only the values are gated, so the caption
            // grid appears even when every field is empty.
            canvas.drawText("重量:", 30.0f, 330.0f, paint);
            if (isNotNull(weight)) {
                canvas.drawText(weight, 110.0f, 330.0f, paint);
            }

            canvas.drawText("件数:", 190.0f, 330.0f, paint);
            if (isNotNull(pieceCount)) {
                canvas.drawText(pieceCount, 260.0f, 330.0f, paint);
            }

            canvas.drawText("运费:", 340.0f, 330.0f, paint);
            if (isNotNull(freight)) {
                canvas.drawText(freight, 410.0f, 330.0f, paint);
            }

            canvas.drawText("货款:", 30.0f, 360.0f, paint);
            if (isNotNull(collectionAmount)) {
                canvas.drawText(collectionAmount, 110.0f, 360.0f, paint);
            }

            canvas.drawText("回单号:", 190.0f, 360.0f, paint);
            if (isNotNull(returnReceiptNo)) {
                canvas.drawText(returnReceiptNo, 260.0f, 360.0f, paint);
            }

            canvas.drawText("支票袋号:", 340.0f, 360.0f, paint);
            if (isNotNull(chequeBagNo)) {
                canvas.drawText(chequeBagNo, 410.0f, 360.0f, paint);
            }

            canvas.drawText("到付款:", 30.0f, 390.0f, paint);
            if (isNotNull(payOnDelivery)) {
                canvas.drawText(payOnDelivery, 110.0f, 390.0f, paint);
            }

            canvas.drawText("支付类型:", 240.0f, 390.0f, paint);
            if (isNotNull(payType)) {
                canvas.drawText(payType, 310.0f, 390.0f, paint);
            }

            canvas.drawText("寄件网点:", 30.0f, 420.0f, paint);
            if (isNotNull(sendSite)) {
                canvas.drawText(sendSite, 110.0f, 420.0f, paint);
            }

            canvas.drawText("派件网点:", 240.0f, 420.0f, paint);
            if (isNotNull(dispatchSite)) {
                canvas.drawText(dispatchSite, 310.0f, 420.0f, paint);
            }

            canvas.drawText("签收人:", 240.0f, 450.0f, paint);
            if (isNotNull(signer)) {
                canvas.drawText(signer, 310.0f, 450.0f, paint);
            }

            canvas.drawText("时间", 240.0f, 480.0f, paint);
            // getDate() is printed at x 30 on the same baseline as the 时间 caption at x 240, and a
            // second timestamp follows the caption at x 310.
            canvas.drawText(getDate(), 30.0f, 480.0f, paint);

            // HH is the 24-hour field, so a moment at 14:05:09 prints as 14:05:09 here, while
            // getDate() on the same baseline prints it as 02:05:09.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            canvas.drawText(format.format(new Date()), 310.0f, 480.0f, paint);

            // 设置样式
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            // The bold 30 px 已验视 stamp is drawn last, at baseline 450 to the left of the 签收人
            // caption.
            paint.setTextSize(30.0f);
            canvas.drawText("已验视", 30.0f, 450.0f, paint);

            // FileOutputStream creates or truncates the file at path, and its parent directory
            // must already exist or the open throws into the catch below; quality 100 is the
            // highest JPEG setting.
            FileOutputStream stream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 生成寄站存根联和客户存根联图片
    public void writeImage2(String headerText, String waybillNo, String receiverName, String receiverPhone,
            String receiverAddress, String senderName, String senderPhone, String senderAddress, String weight,
            String pieceCount, String freight, String collectionAmount, String returnReceiptNo, String chequeBagNo,
            String payOnDelivery, String payType, String sendSite, String dispatchSite, String signer,
            String sendDate, String path, String pointName, String courier, String reserved1, String remark,
            String reserved2, String senderCompany, String receiverCompany, Context context, String goodsName) {
        // Same error handling as writeImage, except the exception text is also written to the log
        // under the PictureUtil tag.
        try {
            // 生成相应大小的图片
            Bitmap bitmap = Bitmap.createBitmap(600, 920, Config.ARGB_8888);
            // 将bitmap放至画板去
            Canvas canvas = new Canvas(bitmap);
            // 设置背景为白色
            canvas.drawColor(Color.WHITE);
            // 设置样式
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // 配置画笔
            paint.setTextSize(40.0f);
 
            // Both stubs share one 600x920 bitmap: the station stub fills y 80 to 600, and the
            // customer stub, titled at baseline 640, fills y 600 to 910.
            canvas.drawText("寄站存根联", 160.0f, 50.0f, paint);
            Bitmap logoBit =BitmapFactory.decodeResource(context.getResources(), R.drawable.iconlogo);
            // A null source rect with the destination RectF stretches the whole logo into the
            // 140x78 box in the top-left corner, whatever the drawable's own size.
            canvas.drawBitmap(logoBit,null,new RectF(10.0f, 2.0f, 150.0f, 80.0f),paint);
            paint.setTextSize(25.0f);
            // Fixed contact text at 25 px in the top-right corner; it is not taken from any
            // parameter.
            canvas.drawText("4000-123-456", 420.0f, 30.0f,paint);
            canvas.drawText("www.express.example", 415.0f, 55.0f,paint);
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            paint.setTextSize(50.0f);
            if (isNotNull(headerText))
                canvas.drawText(headerText, 170.0f, 60.0f, paint);
            // 画表格线
            canvas.drawLine(10.0f, 80.0f, 590.0f, 80.0f, paint);
            // Top-half grid: the horizontals at 80, 220 and 600 span the full width, shorter ones
            // on x 400 to 590 split the right column into cells, and those starting at x 45
            // separate the sender and receiver blocks on the left.
            canvas.drawLine(400.0f, 170.0f, 590.0f, 170.0f, paint);
            canvas.drawLine(10.0f, 220.0f, 590.0f, 220.0f, paint);
            canvas.drawLine(400.0f, 260.0f, 590.0f, 260.0f, paint);
            canvas.drawLine(45.0f, 300.0f, 400.0f, 300.0f, paint);
            canvas.drawLine(400.0f, 380.0f, 590.0f, 380.0f, paint);
            canvas.drawLine(10.0f, 400.0f, 400.0f, 400.0f, paint);
            canvas.drawLine(45.0f, 480.0f, 400.0f, 480.0f, paint);
            canvas.drawLine(400.0f, 490.0f, 590.0f, 490.0f, paint);
            canvas.drawLine(400.0f, 540.0f, 590.0f, 540.0f, paint);
            canvas.drawLine(10.0f, 600.0f, 590.0f, 600.0f, paint);
            canvas.drawLine(10.0f, 660.0f, 590.0f, 660.0f, paint);// 中间横线
            // Bottom-half grid: the column divider moves to x 350 and the 35 px strip at x 10 to
            // 45 again holds the vertical captions.
            canvas.drawLine(10.0f, 740.0f, 350.0f, 740.0f, paint);
            canvas.drawLine(350.0f, 760.0f, 590.0f, 760.0f, paint);
            canvas.drawLine(10.0f, 800.0f, 350.0f, 800.0f, paint);
            canvas.drawLine(350.0f, 860.0f, 590.0f, 860.0f, paint);
            canvas.drawLine(10.0f, 910.0f, 590.0f, 910.0f, paint);
            canvas.drawLine(10.0f, 80.0f, 10.0f, 910.0f, paint);// 最左竖线
            
            // x 45 bounds the narrow left strip that holds the one-character vertical captions 寄件方
            // and 收件方.
            canvas.drawLine(45.0f, 220.0f, 45.0f, 600.0f, paint);
            canvas.drawLine(400.0f, 80.0f, 400.0f, 600.0f, paint);// 中间的竖线
            
            // This short vertical at x 495 splits the piece-count cell between the two texts drawn
            // at baseline 245.
            canvas.drawLine(495.0f, 220.0f, 495.0f, 260.0f, paint);
            
            canvas.drawLine(45.0f, 740.0f, 45.0f, 910.0f, paint);
            canvas.drawLine(350.0f, 660.0f, 350.0f, 910.0f, paint);// 中间的竖线
            canvas.drawLine(590.0f, 80.0f, 590.0f, 910.0f, paint);// 最右竖线

            paint.setTextSize(30.0f);
            if (isNotNull(waybillNo)) {
                // The waybill number under the barcode goes through add_, so 1234567890 is printed
                // as 1234-5678-90.
                canvas.drawBitmap(CreateOneDCode(waybillNo), 20.0f, 90.0f, paint);
                canvas.drawText(add_(waybillNo), 80.0f, 195.0f, paint);
            }

            paint.setTextSize(18.0f);

            canvas.drawText("寄件点:", 405.0f, 100.0f, paint);
            if (isNotNull(pointName)) {
                canvas.drawText(pointName, 485.0f, 100.0f, paint);
            }
            

            canvas.drawText("寄件日期:", 405.0f, 130.0f, paint);
            if (isNotNull(sendDate)) {
                // substring(5, 10) keeps characters 5 through 9, the MM-dd part of a value in
                // yyyy-MM-dd form; the else branch draws an empty string, which leaves the cell
                // blank.
                if (sendDate != null && sendDate.length() > 5) {
                    canvas.drawText(sendDate.substring(5, 10), 485.0f, 130.0f, paint);
                } else {
                    canvas.drawText("", 485.0f, 130.0f, paint);
                }
            }

            canvas.drawText("取件员:", 405.0f, 160.0f, paint);
            if (isNotNull(courier)) {
                canvas.drawText(courier, 485.0f, 160.0f, paint);
            }

            paint.setTextSize(24.0f);
            // The stamp sits in the right-column cell between the horizontals at 170 and 220.
            canvas.drawText("已验视", 450.0f, 200.0f, paint);

            paint.setTextSize(25.0f);
            // Vertical captions are drawn one character at a time, 30 px apart, inside the x 10 to
            // 45 strip.
            canvas.drawText("寄", 15.0f, 280.0f, paint);
            canvas.drawText("件", 15.0f, 310.0f, paint);
            canvas.drawText("方", 15.0f, 340.0f, paint);

            canvas.drawText("收", 15.0f, 470.0f, paint);
            canvas.drawText("件", 15.0f, 500.0f, paint);
            canvas.drawText("方", 15.0f, 530.0f, paint);

            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            paint.setTextSize(24.0f);
            
            if (isNotNull(senderName)) {
                canvas.drawText(senderName, 50.0f, 250.0f, paint);
            }
            
            if (isNotNull(senderPhone)) {
                canvas.drawText(senderPhone, 180.0f, 250.0f, paint);
            }

            canvas.drawText("寄件公司:", 50.0f, 280.0f, paint);
            if (isNotNull(senderCompany)) {
                canvas.drawText(senderCompany, 150.0f, 280.0f, paint);
            }

            if (isNotNull(senderAddress)) {
                // Long addresses are split by character count, not by measured width. A
                // 20-character address draws its first 14 characters at baseline 350 and the
                // remaining 6 at 380. Only one break is made, so everything past the first 14
                // characters stays on the second line however long it is.
                if (senderAddress.length() > 14) {
                    String aa = senderAddress.substring(0, 14);
                    String cc = senderAddress.substring(14);
                    canvas.drawText(aa, 50.0f, 350.0f, paint);
                    canvas.drawText(cc, 50.0f, 380.0f, paint);
                } else {
                    canvas.drawText(senderAddress, 50.0f, 350.0f, paint);
                }

            }

            if (isNotNull(receiverName)) {
                canvas.drawText(receiverName, 50.0f, 430.0f, paint);
            }
            
            if (isNotNull(receiverPhone)) {
                canvas.drawText(receiverPhone, 180.0f, 430.0f, paint);
            }
            
            canvas.drawText("收件公司:", 50.0f, 465.0f, paint);
            if (isNotNull(receiverCompany)) {
                canvas.drawText(receiverCompany, 150.0f, 465.0f, paint);
            }
            if (isNotNull(receiverAddress)) {

                // Same 14-character split for the receiver, on baselines 530 and 560.
                if (receiverAddress.length() > 14) {
                    String bb = receiverAddress.substring(0, 14);
                    String dd = receiverAddress.substring(14);
                    canvas.drawText(bb, 50.0f, 530.0f, paint);
                    canvas.drawText(dd, 50.0f, 560.0f, paint);
                } else {
                    canvas.drawText(receiverAddress, 50.0f, 530.0f, paint);
                }
            }
            paint.setTextSize(24.0f);
            if (isNotNull(pieceCount)) {
                // For pieceCount 3 this draws 3件 and 1/3, the second one to the right of the x 495
                // divider.
                canvas.drawText(pieceCount + "件", 430.0f, 245.0f, paint);
                canvas.drawText("1/" + pieceCount, 520.0f, 245.0f, paint);
            }
            paint.setTextSize(26.0f);
            canvas.drawText("重量:", 405.0f, 310.0f, paint);
            if (isNotNull(weight)) {
                canvas.drawText(weight, 465.0f, 310.0f, paint);
            }

            canvas.drawText("物品:", 405.0f, 360.0f, paint);
            if (isNotNull(goodsName)) {
                canvas.drawText(goodsName, 465.0f, 360.0f, paint);
            }

            if (isNotNull(payType)) {
                // Cash (现金) is labelled 预付 with a full-width colon, and any other value is shown
                // as itself followed by ：. When payType is empty no label is drawn, but freight
                // below is still drawn on its own.
                if (payType.equals("现金")) {
                    canvas.drawText("预付：", 405.0f, 420.0f, paint);
                } else {
                    canvas.drawText(payType + "：", 405.0f, 420.0f, paint);
                }
            }
            
            if (isNotNull(freight)) {
                canvas.drawText(freight, 465.0f, 420.0f, paint);
            }

            canvas.drawText("代收:", 405.0f, 470.0f, paint);
            if (isNotNull(collectionAmount)) {
                canvas.drawText(collectionAmount, 465.0f, 470.0f, paint);
            }

            canvas.drawText("回单:", 405.0f, 530.0f, paint);
            if (isNotNull(returnReceiptNo)) {
                canvas.drawText(returnReceiptNo, 465.0f, 530.0f, paint);
            }
            
            canvas.drawText("备注:", 405.0f, 580.0f, paint);

            
            if (isNotNull(remark)) {
                canvas.drawText(remark, 465.0f, 580.0f, paint);
            }

            // ------------------------------------------------------------------------
            paint.setTextSize(35.0f);
            // Customer stub title, at baseline 640 between the rules at 600 and 660.
            canvas.drawText("客户存根联（货款联）", 130.0f, 640.0f, paint);
            paint.setTextSize(24.0f);

            if (isNotNull(waybillNo)) {
                // The customer stub uses CreateOneDCode2, whose shorter 330x48 request fits the
                // barcode between y 665 and the number's baseline at 740.
                canvas.drawBitmap(CreateOneDCode2(waybillNo), 20.0f, 665.0f, paint);
                canvas.drawText(add_(waybillNo), 90.0f, 740.0f, paint);
            }

            paint.setTextSize(25.0f);
            // 寄 marks the sender rows, and 收件人 is stacked beside the receiver rows.
            canvas.drawText("寄", 15.0f, 780.0f, paint);
            canvas.drawText("收", 15.0f, 825.0f, paint);
            canvas.drawText("件", 15.0f, 850.0f, paint);
            canvas.drawText("人", 15.0f, 875.0f, paint);
            
            paint.setTextSize(22.0f);
            if (isNotNull(senderName)) {
                canvas.drawText(senderName, 50.0f, 765.0f, paint);
            }
            
            if (isNotNull(senderPhone)) {
                canvas.drawText(senderPhone, 120.0f, 765.0f, paint);
            }

            canvas.drawText("寄件公司:", 50.0f, 795.0f, paint);
            if (isNotNull(senderCompany)) {
                canvas.drawText(senderCompany, 150.0f, 795.0f, paint);
            }

            if (isNotNull(receiverName)) {
                canvas.drawText(receiverName, 50.0f, 820.0f, paint);
            }
            
            if (isNotNull(receiverPhone)) {
                canvas.drawText(receiverPhone, 130.0f, 820.0f, paint);
            }
            
            canvas.drawText("收件公司:", 50.0f, 845.0f, paint);
            if (isNotNull(receiverCompany)) {
                canvas.drawText(receiverCompany, 150.0f, 845.0f, paint);
            }
            if (isNotNull(receiverAddress)) {
                // The test is still "more than 14", but the split here is at 13. A 15-character
                // address draws 13 characters and then 2, while one of exactly 14 characters stays
                // on a single line.
                if (receiverAddress.length() > 14) {
                    String bb = receiverAddress.substring(0, 13);
                    String dd = receiverAddress.substring(13);
                    canvas.drawText(bb, 50.0f, 875.0f, paint);
                    canvas.drawText(dd, 50.0f, 900.0f, paint);
                } else {
                    canvas.drawText(receiverAddress, 50.0f, 875.0f, paint);
                }
            }

            // The right column of the customer stub starts at x 355, just past the x 350 divider;
            // here the piece count shows only as N件, without the 1/N form.
            paint.setTextSize(26.0f);
            canvas.drawText("件数:", 355.0f, 690.0f, paint);
            if (isNotNull(pieceCount)) {
                canvas.drawText(pieceCount + "件", 425.0f, 690.0f, paint);
            }
            canvas.drawText("重量:", 355.0f, 720.0f, paint);
            if (isNotNull(weight)) {
                canvas.drawText(weight, 425.0f, 720.0f, paint);
            }
            canvas.drawText("物品:", 355.0f, 750.0f, paint);
            if (isNotNull(goodsName)) {
                canvas.drawText(goodsName, 425.0f, 750.0f, paint);
            }

            // Same 现金 to 预付 label rule as the station stub, at baseline 790.
            if (isNotNull(payType)) {
                if (payType.equals("现金")) {
                    canvas.drawText("预付：", 355.0f, 790.0f, paint);
                } else {
                    canvas.drawText(payType + "：", 355.0f, 790.0f, paint);
                }
            }
            if (isNotNull(freight)) {
                canvas.drawText(freight, 425.0f, 790.0f, paint);
            }
            canvas.drawText("代收:", 355.0f, 840.0f, paint);
            if (isNotNull(collectionAmount)) {
                canvas.drawText(collectionAmount, 425.0f, 840.0f, paint);
            }

            canvas.drawText("回单:", 355.0f, 890.0f, paint);
            if (isNotNull(returnReceiptNo)) {
                canvas.drawText(returnReceiptNo, 425.0f, 890.0f, paint);
            }

            // Same file-write conditions as in writeImage: the parent directory of path must
            // exist, and any failure lands in the catch.
            FileOutputStream stream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PictureUtil",e.toString());
        }
    }
    
    
    // 生成寄件网点留存联图片
    public void writeImage3(String headerText, String waybillNo, String receiverName, String receiverPhone,
            String receiverAddress, String senderName, String senderPhone, String senderAddress, String weight,
            String pieceCount, String freight, String collectionAmount, String returnReceiptNo, String chequeBagNo,
            String payOnDelivery, String payType, String sendSite, String dispatchSite, String signer,
            String sendDate, String path, String pointName, String courier, String reserved1, String remark,
            String reserved2, String senderCompany, String receiverCompany, Context context, String goodsName,
            String customerWeight) {
        // Same catch-print-and-log handling as writeImage2; the 930 px tall bitmap holds a single
        // form.
        try {
            // 生成相应大小的图片
            Bitmap bitmap = Bitmap.createBitmap(600, 930, Config.ARGB_8888);
            // 将bitmap放至画板去
            Canvas canvas = new Canvas(bitmap);
            // 设置背景为白色
            canvas.drawColor(Color.WHITE);
            // 设置样式
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // 配置画笔
            paint.setTextSize(40.0f);
            canvas.drawText("寄件网点留存联", 160.0f, 50.0f, paint);
            //画图标
            Bitmap logoBit =BitmapFactory.decodeResource(context.getResources(), R.drawable.iconlogo);
            canvas.drawBitmap(logoBit, null,new RectF(10.0f, 2.0f, 150.0f, 80.0f),paint);
            paint.setTextSize(30.0f);//运单号
            if (isNotNull(waybillNo)) {
                // The barcode's top-left is at (100, 90) and the number's baseline at 195, both
                // above the table's top rule at 220. They are drawn before the bold switch, so the
                // number uses the default face at 30 px.
                canvas.drawBitmap(CreateOneDCode(waybillNo), 100.0f, 90.0f, paint);
                canvas.drawText(add_(waybillNo), 160.0f, 195.0f, paint);
            }
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            paint.setTextSize(50.0f);
            if (isNotNull(headerText))
                canvas.drawText(headerText, 170.0f, 60.0f, paint);
            // 画表格线
            canvas.drawLine(10.0f, 220.0f, 590.0f, 220.0f, paint);//收件方上横线
            canvas.drawLine(10.0f, 350.0f, 590.0f, 350.0f, paint);//收件方下横线
            canvas.drawLine(10.0f, 480.0f, 590.0f, 480.0f, paint);//寄件方下横线
            // y 580 closes the route row. Below it, the x 300 divider separates the left text
            // column from the right area where the QR code is drawn at (350, 700).
            canvas.drawLine(10.0f, 580.0f, 590.0f, 580.0f, paint);
            canvas.drawLine(10.0f, 800.0f, 300.0f, 800.0f, paint);
            canvas.drawLine(10.0f, 860.0f, 300.0f, 860.0f, paint);
            canvas.drawLine(10.0f, 900.0f, 590.0f, 900.0f, paint);
            canvas.drawLine(10.0f, 920.0f, 590.0f, 920.0f, paint);//最下边的横线
            canvas.drawLine(10.0f, 220.0f, 10.0f, 920.0f, paint);//最左边的竖线
            canvas.drawLine(300.0f, 580.0f, 300.0f, 900.0f, paint);//中间竖线
            canvas.drawLine(590.0f, 220.0f, 590.0f, 920.0f, paint);//最右边的竖线
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            
            paint.setTextSize(24.0f);
            // On this form the receiver block comes first, in the band from 220 to 350, and the
            // sender block follows, from 350 to 480.
            if (isNotNull(receiverName)) {
                canvas.drawText(receiverName, 20.0f, 260.0f, paint);
            }
            if (isNotNull(receiverPhone)) {
                canvas.drawText(receiverPhone, 100.0f, 260.0f, paint);
            }
            canvas.drawText("公司:", 350.0f, 260.0f, paint);
            if (isNotNull(receiverCompany)) {
                canvas.drawText(receiverCompany, 420.0f, 260.0f, paint);
            }
            if (isNotNull(receiverAddress)) {
                // The wider full-row layout splits at 20 characters, so a 26-character address
                // draws 20 characters and then 6.
                if (receiverAddress.length() > 20) {
                    String bb = receiverAddress.substring(0, 20);
                    String dd = receiverAddress.substring(20);
                    canvas.drawText(bb, 20.0f, 320.0f, paint);
                    canvas.drawText(dd, 20.0f, 350.0f, paint);
                } else {
                    canvas.drawText(receiverAddress, 20.0f, 320.0f, paint);
                }
            }
            if (isNotNull(senderName)) {
                canvas.drawText(senderName, 20.0f, 380.0f, paint);
            }
            if (isNotNull(senderPhone)) {
                canvas.drawText(senderPhone, 100.0f, 380.0f, paint);
            }
            canvas.drawText("公司:", 350.0f, 380.0f, paint);
            if (isNotNull(senderCompany)) {
                canvas.drawText(senderCompany, 420.0f, 380.0f, paint);
            }
            if (isNotNull(senderAddress)) {
                if (senderAddress.length() > 20) {
                    String aa = senderAddress.substring(0, 20);
                    String cc = senderAddress.substring(20);
                    canvas.drawText(aa, 20.0f, 430.0f, paint);
                    canvas.drawText(cc, 20.0f, 460.0f, paint);
                } else {
                    canvas.drawText(senderAddress, 20.0f, 430.0f, paint);
                }

            }
            
            paint.setTextSize(30.0f);//收件人简写
            // The one-character markers 收 and 寄 at x 550 tag the receiver and sender blocks at the
            // right edge.
            canvas.drawText("收", 550.0f, 280.0f, paint);
            canvas.drawText("寄", 550.0f, 430.0f, paint);
            
            // Route row at 40 px: sending site, an arrow, then dispatch site. The arrow is always
            // drawn and each site only when present.
            paint.setTextSize(40.0f);//网点
            if (isNotNull(sendSite))
                canvas.drawText(sendSite, 50.0f, 550.0f, paint);
            canvas.drawText("-->", 280.0f, 550.0f, paint);
            if (isNotNull(dispatchSite))
                canvas.drawText(dispatchSite, 380.0f, 550.0f, paint);
            
            paint.setTextSize(30.0f);
            // From here on, values are concatenated onto their captions without isNotNull checks.
            // Java concatenation turns a null argument into the text null, so a null
            // collectionAmount shows as 代收：null.
            canvas.drawText("代收："+collectionAmount, 20.0f, 610.0f, paint);
            // The count is always prefixed with 001/, so pieceCount 3 prints 件数：001/3.
            canvas.drawText("件数："+"001/" + pieceCount, 320.0f, 610.0f, paint);
            // Freight is only printed inside this payType branch, so an empty payType drops the
            // whole freight line here, unlike writeImage2.
            if (isNotNull(payType)) {
                if (payType.equals("现金")) {
                    canvas.drawText("预付："+freight, 20.0f, 650.0f, paint);
                } else {
                    canvas.drawText(payType + "："+freight, 20.0f, 650.0f, paint);
                }
            }
            canvas.drawText("取件员："+courier, 320.0f, 650.0f, paint);
            
            canvas.drawText("回单："+returnReceiptNo, 20.0f, 690.0f, paint);
            canvas.drawText("品名："+goodsName, 320.0f, 690.0f, paint);
            
            canvas.drawText("重量："+weight, 20.0f, 730.0f, paint);
            
            paint.setTextSize(20.0f);//最后四行
            canvas.drawText("已验收       标准快递", 20.0f, 780.0f, paint);
            // 收客运费 repeats freight, and 收客重量 shows customerWeight, which only this form takes.
            canvas.drawText("收客运费："+freight, 20.0f, 820.0f, paint);
            canvas.drawText("收客重量："+customerWeight, 20.0f, 850.0f, paint);
            canvas.drawText("备注："+remark, 20.0f, 885.0f, paint);
            // The QR bitmap is requested at 200x200 and drawn unscaled with its top-left at (350,
            // 700). Its content is a fixed string, not a waybill field, and a WriterException here
            // skips the file write below.
            canvas.drawBitmap(CreateTwoDCode("http://weixin.qq.com/r/YOUR_ACCOUNT_CODE"), 350.0f, 700.0f, paint);
            
            FileOutputStream stream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PictureUtil",e.toString());
        }
    }
    
    
    // 生成电子签名图片
    public void writeElecImage(String waybillNo, String signText, String path) {
        // The success message is logged only after the stream closes; any failure logs its message
        // and prints the trace instead.
        try {
            // 生成相应大小的图片
            Bitmap bitmap = Bitmap.createBitmap(600, 600, Config.ARGB_8888);

            // 将bitmap放至画板去
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            // 设置样式
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);

            // 配置画笔
            paint.setTextSize(40.0f);

            // 设置样式
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            // The bold 30 px setting covers the waybill number and the 电子签名 caption; the earlier
            // 40 px size is replaced before anything is drawn.
            paint.setTextSize(30.0f);
            if (isNotNull(waybillNo)) {
                canvas.drawBitmap(CreateOneDCode(waybillNo), 120.0f, 90.0f, paint);
                canvas.drawText(waybillNo, 180.0f, 195.0f, paint);
            }

            canvas.drawText("电子签名", 30.0f, 255.0f, paint);
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            paint.setTextSize(15.0f);

            // The 15 px setting on paint does not reach the signature, which is drawn by its own
            // 25 px black TextPaint.
            if (isNotNull(signText)) {
                // save and restore bracket the translate, so the shift applies only to the layout
                // drawing.
                canvas.save();
                TextPaint textPain = new TextPaint();
                textPain.setTextSize(25.0f);
                textPain.setColor(Color.BLACK);

                // 按400像素宽度自动换行
                StaticLayout StaticLayout = new StaticLayout(signText, textPain, 400,
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                // StaticLayout draws from its own origin at (0, 0), so translating the canvas puts
                // the wrapped block's top-left at (100, 300); with width 400 the lines end by x
                // 500. Multiplier 1.0 and extra spacing 0 keep the font's normal line height.
                canvas.translate(100.0f, 300.0f);
                StaticLayout.draw(canvas);
                canvas.restore();

            }

            // 保存路径
            FileOutputStream stream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            Log.i("ElecImage", "生成图片成功");

        } catch (Exception e) {
            Log.i("ElecImage", "出错了!" + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * 获取系统时间
     */
    public String getDate() {
        // A new formatter is built on each call, so no SimpleDateFormat is shared between threads.
        // hh is the 12-hour field with no AM/PM marker, so 14:05:09 formats as 02:05:09.
        Date date = new Date();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String datetime = simpleDate.format(date);
        return datetime;

    }

    /**
     * Same pattern as getDate, but for a caller-supplied Date; it is static, so it can be used
     * without an instance.
     */
    public static String getDate_1(Date date) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String datetime = simpleDate.format(date);
        return datetime;

    }

    /**
     * Encodes str as a QR code into a BitMatrix requested at 200x200, then copies it into a new
     * bitmap pixel by pixel; callers draw the result unscaled.
     */
    public Bitmap CreateTwoDCode(String str) throws WriterException {
        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 200, 200);
        // Width and height are read back from the matrix, so the pixel array and loops always
        // match what the encoder returned.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        // Row-major fill at index y * width + x, so with width 200 the module at x 5, y 2 goes to
        // index 405. Set modules become opaque black 0xff000000 and the rest opaque white
        // 0xffffffff.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Offset 0 and stride width copy the whole array into the bitmap starting at (0, 0).
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Same matrix-to-bitmap conversion as CreateTwoDCode, but encodes a Code 128 barcode requested
     * at 350x80; every form's upper barcode comes from here. Content the encoder rejects raises
     * WriterException, which the drawing methods' catch blocks absorb.
     */
    public Bitmap CreateOneDCode(String str) throws WriterException {
        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.CODE_128, 350, 80);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        // With width 350, the module at x 10, y 1 lands at index 360.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * A lower 330x48 request, used for the customer stub, where the barcode must fit between y 665
     * and 740.
     */
    public Bitmap CreateOneDCode2(String str) throws WriterException {
        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.CODE_128, 330, 48);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, so both return false; a string of spaces
     * counts as present and is drawn.
     */
    private boolean isNotNull(String str) {
        return !TextUtils.isEmpty(str);
    }
/**
 * 删除指定文件夹及其下所有文件
 * @param dir 文件夹
 */
    public static  void deleteDirWihtFile(File dir) {
        // Returns without doing anything for a null, missing or non-directory argument, so passing
        // a plain file deletes nothing.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
     
        // Plain files are deleted directly and subdirectories through recursion, so the tree is
        // emptied bottom-up before each directory itself is removed.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
            	deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        // File.delete removes only an empty directory, so this step depends on the loop having
        // emptied it. If any entry remains, the directory stays and delete simply returns false,
        // with no exception.
        dir.delete();// 删除目录本身
    }
    /**
     * 给运单号每4位加"-",便于显示
     * @return
     */
    private String add_(String oneD){
        // Inserts a hyphen after each block of four characters from the front: lengths 5 to 8 get
        // one hyphen, 9 to 12 two, and 13 to 16 three. For example, 123456789012345 becomes
        // 1234-5678-9012-345, while lengths of 4 or less or above 16 come back unchanged. length()
        // is called at once, so the argument must be non-null; every call site checks isNotNull
        // first.
        int length = oneD.length();
        if( length > 4&&length <=8 ){//长度大于4的和小等于8的
             oneD = oneD.substring(0, 4)+"-"+oneD.substring(4,length);
        }else if( length > 8&&length <=12 ){//长度大于8的和小等于12的
            oneD = oneD.substring(0, 4)+"-"+oneD.substring(4,8)+"-"+oneD.substring(8,length);
        }else if( length > 12&&length <= 16 ){//长度大于12的和小等于16的
            oneD = oneD.substring(0, 4)+"-"+oneD.substring(4,8)+"-"+oneD.substring(8,12)+"-"+oneD.substring(12,length);
        }
        return oneD;
    }
}
