/*
 * Builds and prints a return-receipt label for one BillBean on a JQPrinter. doPrint stores the
 * printer and calls prepare. If the printer is closed, prepare shows a toast and stops; otherwise
 * it switches the printer's JPL channel, opens a page, and hands it to the JPL overload of init.
 * That init draws the grid lines, text and a Code 128 barcode, then prints and feeds to the next
 * label. A second init overload lays out the same label through CPCL, but nothing in this class
 * calls it.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.cpcl.CPCL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Text;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.StringCutUtils;

import java.io.UnsupportedEncodingException;

/**
 * 打印回单联
 */

public class PrintJqReturnCodeUtils {
  /**
   * Every layout position is a grid unit times MULTIPLE; for example, 15 * MULTIPLE is 120. The
   * static finals below are computed once when the class loads, so changing this non-final field
   * later would not update them.
   */
  private static int MULTIPLE = 8;
  /**
   * Evaluates to 8. It reaches the drawing only through top_left_x, so only lines are shifted;
   * text and barcodes are not.
   */
  private static final int margin_horizontal = 1 * MULTIPLE;//左右边距
  private static final int margin_vertical = 1;//上下边距
  private static final int line_width_border = 2;
  /**
   * Evaluates to 576; page_height evaluates to 800.
   */
  private static final int page_width = 72 * MULTIPLE;
  private static final int page_height = 100 * MULTIPLE;
  private Context mContext;
  /**
   * Only vectorDrawLine adds these offsets to its endpoints.
   */
  private static final int top_left_x = margin_horizontal;
  private static final int top_left_y = 1;
  private BillBean entity;
  /**
   * Both fields are assigned at the start of each init call; line_width is also the end x of the
   * first rule.
   */
  int line_width, hight;
  JQPrinter iPrinter;

  public PrintJqReturnCodeUtils(Context context, BillBean entity) {
    this.mContext = context;
    this.entity = entity;
  }

  /**
   * The entry point. The JPL path is always the one taken from here.
   */
  public void doPrint(JQPrinter printer) {
    iPrinter = printer;
    prepare(printer);
  }

  private void prepare(JQPrinter printer) {
    try {
      // When the printer is closed, nothing is sent to it and the method just returns.
      if (!printer.isOpen) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
          }
        });
        return;
      }

      // Issued before any page command, so the jpl drawing calls below go to a page in GPL mode.
      printer.jpl.intoGPL(1000);
      JPL jpl = printer.jpl;
      // The page is 576 + 8 + 16 = 600 wide, so full-width lines shifted right by the 8-unit
      // margin (ending at 584) still fit. If start fails, nothing is drawn or printed.
      if (!jpl.page.start(0, 0, (page_width + margin_horizontal + 16), page_height,
          Page.PAGE_ROTATE.x0)) {
        return;
      }
      init(printer, jpl);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * The order matters: all lines and text must go onto the open page before page.print, and
   * feedNextLabelBegin comes last to move to the next label. Any exception after drawing starts
   * skips both of those calls.
   */
  public void init(final JQPrinter printer, JPL jpl) throws UnsupportedEncodingException {
    line_width = page_width;
    hight = page_height;
    try {
      // Horizontal rules at y 120, 240, 320 and 680 divide the header, barcode, route and
      // signature bands.
      vectorDrawLine(jpl, 0, 15 * MULTIPLE, line_width, 15 * MULTIPLE);//  --  横线
      vectorDrawLine(jpl, 0 * MULTIPLE, 30 * MULTIPLE, page_width, 30 * MULTIPLE);//    横线
      vectorDrawLine(jpl, 0, 40 * MULTIPLE, page_width, 40 * MULTIPLE);//   横线
      vectorDrawLine(jpl, 0, 85 * MULTIPLE, page_width, 85 * MULTIPLE);//横线

      // The short vertical line at x 96 between y 320 and 400 separates the labels from the values
      // in the waybill and destination rows.
      vectorDrawLine(jpl, 12 * MULTIPLE, 40 * MULTIPLE, 12 * MULTIPLE, 50 * MULTIPLE); // 竖线   |
      vectorDrawLine(jpl, 0, 45 * MULTIPLE, page_width, 45 * MULTIPLE);//   横线
      vectorDrawLine(jpl, 0, 50 * MULTIPLE, page_width, 50 * MULTIPLE);//   横线
      vectorDrawLine(jpl, 6 * MULTIPLE, 50 * MULTIPLE, 6 * MULTIPLE, 85 * MULTIPLE); // 竖线   |
      vectorDrawLine(jpl, 0 * MULTIPLE, 77 * MULTIPLE, page_width, 77 * MULTIPLE);//  横线
      vectorDrawLine(jpl, 24 * MULTIPLE, 85 * MULTIPLE, 24 * MULTIPLE, 96 * MULTIPLE);// 竖线   |
      vectorDrawLine(jpl, 50 * MULTIPLE, 85 * MULTIPLE, 50 * MULTIPLE, 96 * MULTIPLE);//  竖线   |

      jpl.text.drawOut(27 * MULTIPLE, 4 * MULTIPLE, "回单联", 24, true, false
          , false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//回单联
      jpl.text.drawOut(45 * MULTIPLE, 1 * MULTIPLE + 2, "客户:" + entity.getCUSTOMER_NAME());
      jpl.text.drawOut(45 * MULTIPLE, 8 * MULTIPLE + 2, "取件员:" + entity.getTAKE_PIECE_EMPLOYEE());
      // Prints the current time, formatted by JGDateUtils, under the customer and pickup-employee
      // lines.
      jpl.text.drawOut(45 * MULTIPLE, 11 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()));
      // Encodes R_BILLCODE at (160, 136), 72 high. Its human-readable copy is drawn just below it
      // at y 216.
      jpl.barcode.code128(20 * MULTIPLE, 17 * MULTIPLE,
          9 * MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0,
          entity.getR_BILLCODE());
      jpl.text.drawOut(28 * MULTIPLE, 27 * MULTIPLE, entity.getR_BILLCODE());//条码
      // CommonUtils.isNull wraps each part before the two are joined with "-". The route is drawn
      // at x3 enlargement so it fills the band between y 240 and 320.
      jpl.text.drawOut(19 * MULTIPLE, 31 * MULTIPLE,
          CommonUtils.isNull(entity.getREC_CENTER()) + "-" + CommonUtils.isNull(entity.getSEND_SITE())
          , 24, true, false, false, false, Text.TEXT_ENLARGE.x3,
          Text.TEXT_ENLARGE.x3,
          JPL.ROTATE.x0);

      jpl.text.drawOut(2 * MULTIPLE, 41 * MULTIPLE, "运单号");
      jpl.text.drawOut(2 * MULTIPLE, 46 * MULTIPLE, "目的地");
      jpl.text.drawOut(14 * MULTIPLE, 41 * MULTIPLE, CommonUtils.isNull(entity.getBILL_CODE()));
      jpl.text.drawOut(14 * MULTIPLE, 46 * MULTIPLE, CommonUtils.isNull(entity.getDESTINATION()));
      jpl.text.drawOut(2 * MULTIPLE, (int) (56 * MULTIPLE), "寄");
      jpl.text.drawOut(2 * MULTIPLE, (int) (60 * MULTIPLE), "件");
      jpl.text.drawOut(10 * MULTIPLE, 51 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()));
      jpl.text.drawOut(28 * MULTIPLE, (int) (51 * MULTIPLE), CommonUtils.isNull(entity.getSEND_MAN_PHONE()));
      jpl.text.drawOut(10 * MULTIPLE, (int) (56 * MULTIPLE),
          CommonUtils.isNull(entity.getSEND_MAN_COMPANY()));
      // The address is drawn only when non-empty. Each piece from getStrList moves down 4 units:
      // pieces 1 to 3 land at y 488, 520 and 552.
      if (!TextUtils.isEmpty(entity.getSEND_MAN_ADDRESS())) {
        int j = 0;
        for (String str : StringCutUtils.getStrList(entity.getSEND_MAN_ADDRESS(), 19)) {
          jpl.text.drawOut(10 * MULTIPLE, (61 + j) * MULTIPLE, CommonUtils.isNull(str));
          j += 4;
        }
      }
      jpl.text.drawOut(2 * MULTIPLE, (int) (78 * MULTIPLE), "备");
      jpl.text.drawOut(2 * MULTIPLE, (int) (82 * MULTIPLE), "注");
      // Remark pieces start at unit 78 and step 3 units, to y 624, 648 and 672. A fourth piece
      // would reach unit 87, the row of the signature labels.
      if (!TextUtils.isEmpty(entity.getREMARK())) {
        int i = 0;
        for (String str : StringCutUtils.getStrList(entity.getREMARK(), 19)) {
          jpl.text.drawOut(7 * MULTIPLE, (78 + i) * MULTIPLE, str);
          i += 3;
        }
      }

      jpl.text.drawOut(2 * MULTIPLE, 87 * MULTIPLE, "收件人签名");
      jpl.text.drawOut(26 * MULTIPLE, 87 * MULTIPLE, "派件员签名");
      jpl.text.drawOut(52 * MULTIPLE, 87 * MULTIPLE, "寄件人签名");
      // Sends the finished page; nothing drawn after this is part of the label.
      jpl.page.print();
      jpl.feedNextLabelBegin();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same layout and coordinates as the JPL version. Font settings here are stateful, carrying over
   * from one drawOut to the next.
   */
  public void init(final JQPrinter printer, CPCL cpcl) throws UnsupportedEncodingException {
    line_width = page_width;
    hight = page_height;
    try {
      vectorDrawLine(cpcl, 0, 15 * MULTIPLE, line_width, 15 * MULTIPLE);//  --  横线
      vectorDrawLine(cpcl, 0 * MULTIPLE, 30 * MULTIPLE, page_width, 30 * MULTIPLE);//    横线
      vectorDrawLine(cpcl, 0, 40 * MULTIPLE, page_width, 40 * MULTIPLE);//   横线
      vectorDrawLine(cpcl, 0, 85 * MULTIPLE, page_width, 85 * MULTIPLE);//横线

      vectorDrawLine(cpcl, 12 * MULTIPLE, 40 * MULTIPLE, 12 * MULTIPLE, 50 * MULTIPLE); // 竖线   |
      vectorDrawLine(cpcl, 0, 45 * MULTIPLE, page_width, 45 * MULTIPLE);//   横线
      vectorDrawLine(cpcl, 0, 50 * MULTIPLE, page_width, 50 * MULTIPLE);//   横线
      vectorDrawLine(cpcl, 6 * MULTIPLE, 50 * MULTIPLE, 6 * MULTIPLE, 85 * MULTIPLE); // 竖线   |
      vectorDrawLine(cpcl, 0 * MULTIPLE, 77 * MULTIPLE, page_width, 77 * MULTIPLE);//  横线
      vectorDrawLine(cpcl, 24 * MULTIPLE, 85 * MULTIPLE, 24 * MULTIPLE, 96 * MULTIPLE);// 竖线   |
      vectorDrawLine(cpcl, 50 * MULTIPLE, 85 * MULTIPLE, 50 * MULTIPLE, 96 * MULTIPLE);//  竖线   |

      // Bold and font 20 apply to the title and the customer and pickup-employee lines that
      // follow.
      cpcl.text._setFontSetBold(true);
      cpcl.text.setFont(20, 0, true, false);
      cpcl.text.drawOut(27 * MULTIPLE, 4 * MULTIPLE, "回单联");//回单联
      cpcl.text.drawOut(45 * MULTIPLE, 1 * MULTIPLE + 2, "客户:" + entity.getCUSTOMER_NAME());
      cpcl.text.drawOut(45 * MULTIPLE, 8 * MULTIPLE + 2, "取件员:" + entity.getTAKE_PIECE_EMPLOYEE());
      cpcl.text.setFont(20, 0, true, false);
      cpcl.barcode.code128(20 * MULTIPLE, 17 * MULTIPLE, 9 * MULTIPLE, 1, entity.getR_BILLCODE());
      cpcl.text.drawOut(30 * MULTIPLE, 27 * MULTIPLE, entity.getR_BILLCODE());//条码
      // Magnification stays at 3x3 until it is reset, so it must be set back to 0, 0 right after
      // the route line. Otherwise all the later text would print enlarged.
      cpcl.text._setFontSetMagCPCL(3, 3);
      cpcl.text.drawOut(19 * MULTIPLE, 32 * MULTIPLE,
          CommonUtils.isNull(entity.getREC_CENTER()) + "-" + CommonUtils.isNull(entity.getSEND_SITE()));
      cpcl.text._setFontSetMagCPCL(0, 0);

      cpcl.text.drawOut(2 * MULTIPLE, 41 * MULTIPLE, "运单号");
      cpcl.text.drawOut(2 * MULTIPLE, 46 * MULTIPLE, "目的地");
      cpcl.text.drawOut(14 * MULTIPLE, 41 * MULTIPLE, CommonUtils.isNull(entity.getBILL_CODE()));
      cpcl.text.drawOut(14 * MULTIPLE, 46 * MULTIPLE, CommonUtils.isNull(entity.getDESTINATION()));
      cpcl.text.drawOut(2 * MULTIPLE, (int) (56 * MULTIPLE), "寄");
      cpcl.text.drawOut(2 * MULTIPLE, (int) (60 * MULTIPLE), "件");

      cpcl.text.drawOut(10 * MULTIPLE, 51 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()));
      cpcl.text.drawOut(28 * MULTIPLE, (int) (51 * MULTIPLE), CommonUtils.isNull(entity.getSEND_MAN_PHONE()));
      cpcl.text.drawOut(10 * MULTIPLE, (int) (56 * MULTIPLE),
          CommonUtils.isNull(entity.getSEND_MAN_COMPANY()));
      // Same wrapping as the JPL path, 4 units per piece starting at unit 61.
      if (!TextUtils.isEmpty(entity.getSEND_MAN_ADDRESS())) {
        int j = 0;
        for (String str : StringCutUtils.getStrList(entity.getSEND_MAN_ADDRESS(), 19)) {
          cpcl.text.drawOut(10 * MULTIPLE, (61 + j) * MULTIPLE, CommonUtils.isNull(str));
          j += 4;
        }
      }

      cpcl.text.drawOut(2 * MULTIPLE, 78 * MULTIPLE, "备");
      cpcl.text.drawOut(2 * MULTIPLE, 82 * MULTIPLE, "注");
      if (!TextUtils.isEmpty(entity.getREMARK())) {
        int i = 0;
        for (String str : StringCutUtils.getStrList(entity.getREMARK(), 19)) {
          cpcl.text.drawOut(7 * MULTIPLE, (78 + i) * MULTIPLE, str);
          i += 3;
        }
      }

      cpcl.text.drawOut(2 * MULTIPLE, 87 * MULTIPLE, "收件人签名");
      cpcl.text.drawOut(26 * MULTIPLE, 87 * MULTIPLE, "派件员签名");
      cpcl.text.drawOut(52 * MULTIPLE, 87 * MULTIPLE, "寄件人签名");
      // As in the JPL path, print comes before the feed to the next label.
      cpcl.page.print();
      cpcl.feedNextLabelBegin();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // 画出点跟点之间的连线
  private void vectorDrawLine(CPCL cpcl, int y, int y1, int y2, int y3) {
    // The parameters are start x, start y, end x and end y in page units; top_left_x and
    // top_left_y are added to them. For example, (0, 120, 576, 120) becomes a line from (8, 121)
    // to (584, 121), always drawn 2 wide.
    int x1 = top_left_x;
    cpcl.graphic.line(x1 + y, y1 + top_left_y, x1 + y2, y3 + top_left_y, line_width_border);
  }

  // 画出点跟点之间的连线
  private void vectorDrawLine(JPL jpl, int y, int y1, int y2, int y3) {
    // Same transform as the CPCL version, so JPL and CPCL lines land on the same coordinates.
    int x1 = top_left_x;
    jpl.graphic.line(x1 + y, y1 + top_left_y, x1 + y2, y3 + top_left_y, line_width_border);
  }

}
