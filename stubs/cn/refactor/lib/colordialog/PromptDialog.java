// Stand-in for PromptDialog of the ColorDialog library (not on Maven Central): a plain dialog
// with a title coloured by the dialog type, a message and one button.
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {

    public static final int DIALOG_TYPE_INFO = 0;
    public static final int DIALOG_TYPE_WRONG = 2;

    /** Title colour per type 0..4: info blue, help purple, wrong (2) red, success green, warning orange. */
    private static final int[] TYPE_COLORS = {
            Color.rgb(0x3F, 0x8C, 0xE0), Color.rgb(0x8E, 0x5C, 0xD9), Color.rgb(0xE5, 0x4D, 0x42),
            Color.rgb(0x4C, 0xAF, 0x50), Color.rgb(0xF5, 0x9E, 0x2C)};

    private final TextView titleView;
    private final TextView contentView;
    private final Button positiveButton;
    private boolean animationEnable;

    public PromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = new TextView(context);
        contentView.setPadding(0, pad, 0, pad);
        positiveButton = new Button(context);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(positiveButton);
        setContentView(root);
        setDialogType(DIALOG_TYPE_INFO);
    }

    public PromptDialog setDialogType(int type) {
        titleView.setTextColor(type >= 0 && type < TYPE_COLORS.length ? TYPE_COLORS[type] : TYPE_COLORS[0]);
        return this;
    }

    /**
     * Only switches on the platform's stock dialog window animation when show() runs, unlike the
     * ColorDialog library, which runs its own animations on the dialog.
     */
    public PromptDialog setAnimationEnable(boolean enable) {
        this.animationEnable = enable;
        return this;
    }

    public PromptDialog setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public PromptDialog setContentText(CharSequence content) {
        contentView.setText(content);
        return this;
    }

    public PromptDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PromptDialog.this);
                }
            }
        });
        return this;
    }

    @Override
    public void show() {
        if (animationEnable && getWindow() != null) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        super.show();
    }

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }
}
