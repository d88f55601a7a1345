/*
 * Call initExcel once to create or truncate the file with the BOM and the header row. Then call
 * writeObjListToExcel any number of times to append rows; appending to a file that initExcel did
 * not start leaves it without a BOM. Each row is one line of cells joined by tabs and ending in
 * CRLF.
 */
package com.bralaren.pinanda.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * 导出表格：Excel 可直接打开的制表符分隔文本（UTF-16LE 带 BOM，中文不乱码）。
 * initExcel 写表头（新建文件），writeObjListToExcel 追加数据行。
 */
public class ExcelUtil {

    private static final String CHARSET = "UTF-16LE";

    public static void makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void initExcel(String path, String[] titles) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // The BOM is written as raw bytes before the Writer wraps the stream, because Java's
            // UTF-16LE encoder writes none of its own.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xFE});
            Writer writer = new OutputStreamWriter(out, CHARSET);
            writeRow(writer, java.util.Arrays.asList(titles));
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeObjListToExcel(List<? extends List<String>> rows, String path, Context context) {
        try {
            // Append mode keeps the header and earlier rows, and the encoder adds no second BOM.
            Writer writer = new OutputStreamWriter(new FileOutputStream(path, true), CHARSET);
            for (List<String> row : rows) {
                writeRow(writer, row);
            }
            writer.close();
            Toast.makeText(context, "导出成功", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "导出失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static void writeRow(Writer writer, List<String> cells) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cells.size(); i++) {
            // A tab or line break inside a cell would split a column or a row, so each one becomes
            // a space: "a\tb" is written as "a b".
            String cell = CommonUtils.isNull(cells.get(i)).replaceAll("[\\t\\r\\n]", " ");
            sb.append(i > 0 ? "\t" : "").append(cell);
        }
        writer.write(sb.append("\r\n").toString());
    }
}
