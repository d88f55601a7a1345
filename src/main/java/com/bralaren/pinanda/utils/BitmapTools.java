/*
 * Image helpers for photo files: two methods shrink a picture file in place to a JPEG under a byte
 * limit, one builds a fixed-size thumbnail by subsampled decoding and cropping, and one writes a
 * bitmap to label.jpg in a folder. The request-code constants are plain values kept alongside
 * them.
 */
package com.bralaren.pinanda.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;

import handleWrite.widget.FileSizeUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapTools {
    /**
     * 拍照跳转请求码
     */
    public final static int REQUEST_CODE_CAMERA = 0;
    /**
     * 电子签名返回的照片
     */
    public final static int REQUEST_CODE_HANDLE_WRITE_PIC = 100;

    /**
     * 压缩图片
     *
     * @param filename
     * @return
     */
    public static Bitmap saveImage(final String filename) {
        try {
            //压缩为800*600
            Bitmap source = FileSizeUtil.compressBitmap(filename, 600, 800);

            // The bitmap is decoded before the FileOutputStream below is opened, because opening
            // that stream truncates the same file.
            File target = new File(filename);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            FileOutputStream fileoutputstream = null;
            try {
                fileoutputstream = new FileOutputStream(target);
                //定向压缩图片大小为70KB
                source.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                Log.e("ZS", "原图大小：" + bytearrayoutputstream.toByteArray().length);
                // Quality starts at 100 and drops by 10 per pass while the buffer exceeds 70 *
                // 1024 = 71680 bytes; e.g. 120 KB at 100, 85 KB at 90, 60 KB at 80 stops with
                // options at 70, so the logged rate is 10 below the quality used.
                int options = 90;
                // If quality 0 is still too large, the next pass hands -10 to Bitmap.compress,
                // which throws, so the method returns null.
                while (bytearrayoutputstream.toByteArray().length > 70 * 1024) {
                    bytearrayoutputstream.reset();
                    source.compress(Bitmap.CompressFormat.JPEG, options, bytearrayoutputstream);
                    options -= 10;
                }
                Log.e("ZS", "压缩率：" + options + "大小：" + bytearrayoutputstream.toByteArray().length);
                bytearrayoutputstream.writeTo(fileoutputstream);
                fileoutputstream.flush();
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            } finally {
                try {
                    bytearrayoutputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fileoutputstream != null) {
                    try {
                        fileoutputstream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
            // Returns the decoded bitmap, not the recompressed JPEG; only the file receives the
            // smaller encoding.
            return source;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 压缩图片
     *
     * @param filename
     * @return
     */
    public static Bitmap saveImage2(final String filename) {
        // Same steps as saveImage, but the loop limit is 300 * 1024 = 307200 bytes, so fewer
        // quality steps are usually needed.
        try {
            //压缩为800*600
            Bitmap source = FileSizeUtil.compressBitmap(filename, 600, 800);

            File target = new File(filename);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            FileOutputStream fileoutputstream = null;
            try {
                fileoutputstream = new FileOutputStream(target);
                //定向压缩图片大小为300KB
                source.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                Log.e("ZS", "原图大小：" + bytearrayoutputstream.toByteArray().length);
                int options = 90;
                while (bytearrayoutputstream.toByteArray().length > 300 * 1024) {
                    bytearrayoutputstream.reset();
                    source.compress(Bitmap.CompressFormat.JPEG, options, bytearrayoutputstream);
                    options -= 10;
                }
                Log.e("ZS", "压缩率：" + options + "大小：" + bytearrayoutputstream.toByteArray().length);
                bytearrayoutputstream.writeTo(fileoutputstream);
                fileoutputstream.flush();
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            } finally {
                try {
                    bytearrayoutputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fileoutputstream != null) {
                    try {
                        fileoutputstream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
            return source;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 压缩图片尺寸
     *
     * @param imagePath 图片的路径
     * @param width     指定输出图像的宽度
     * @param height    指定输出图像的高度
     * @return 生成的缩略图
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        // width and height must be non-zero, or the ratio division below throws
        // ArithmeticException.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 获取这个图片的宽和高，注意此处的bitmap为null
        options.inJustDecodeBounds = true; // 设为 true
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false; // 设为 false

        // 计算缩放比
        int beWidth = options.outWidth / width;
        int beHeight = options.outHeight / height;
        int be = 1;
        // The smaller ratio keeps both decoded sides at least the requested size; for 4000x3000 to
        // 200x300 the ratios are 20 and 10, so be = 10, which the decoder rounds down to 8, giving
        // 500x375 before the crop to 200x300.
        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        // A source smaller than the target gives a ratio of 0, so the floor of 1 decodes it at
        // full size.
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        // 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // 利用ThumbnailUtils来创建缩略图，这里要指定要缩放哪个Bitmap对象
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        // OPTIONS_RECYCLE_INPUT recycles the intermediate decoded bitmap, so only the returned
        // thumbnail stays usable.
        return bitmap;
    }

    /**
     * 保存图像到文件中
     *
     * @param dirs  要保存到的文件夹目录
     * @param bmp   位图
     * @param label 条码号（用来做文件名）
     */
    public static String saveImage(File dirs, Bitmap bmp, String label) {
        //先检查文件夹是否存在,如果不存在，就创建
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        // An existing file with the same label is overwritten.
        File file = new File(dirs.getAbsoluteFile() + "/" + label + ".jpg");

        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        try {
            FileOutputStream fileoutputstream = new FileOutputStream(file);
            // getByteCount measures in-memory pixels, not JPEG size: a 200x100 ARGB_8888 bitmap is
            // 80000 bytes and keeps quality 100, while 201x100 (80400) is redone at 90.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100,
                    bytearrayoutputstream);
            // Large bitmaps are compressed a second time at a lower quality, replacing the first
            // result before it is written to the file.
            if (bmp.getByteCount() > 80000) {
                bytearrayoutputstream.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, bytearrayoutputstream);
            }
            bytearrayoutputstream.writeTo(fileoutputstream);
            fileoutputstream.flush();
            fileoutputstream.close();
            bytearrayoutputstream.close();
            // Returns the absolute path on success; any failure, including a folder that could not
            // be created, lands in the catch and returns null.
            return file.getAbsolutePath();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
