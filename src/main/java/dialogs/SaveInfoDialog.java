/*
 * Asks for a name and hands it to listener when OK is pressed with a non-empty entry; Cancel, or a
 * successful OK, closes the dialog. onCreate inflates the layout, sizes the window like the other
 * dialogs and wires both buttons to onClick.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevan.calculator.lite.R;

import i.c.a.store.LocalStrings;

/**
 * 储存排盘信息的对话盒
 */
public class SaveInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be set before OK is pressed; it receives the raw, untrimmed text.
     */
    public OnSaveListener listener;

    public TextView instructionView;
    public EditText nameEdit;
    public Button okButton, cancelButton;

    public SaveInfoDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_info);

        Window window = this.getWindow();
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 90% of the display width, capped at 480 dp.
        layoutParams.width = (int) (0.9 * ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
        int maxWidth = (int) (480 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        if (layoutParams.width > maxWidth) {
            layoutParams.width = maxWidth;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        instructionView = (TextView) findViewById(R.id.txv_instruction);
        nameEdit = (EditText) findViewById(R.id.edt_name); // 姓名的输入栏位
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.btn_ok:
                // Only a zero-length entry is rejected, so a name made of spaces passes. On
                // rejection the error is shown and the dialog stays open.
                if (nameEdit.getText().toString().isEmpty()) {
                    nameEdit.setError(LocalStrings.localizer.localize("input_name_empty")); // 输入姓名
                    return;
                }
                // There is no break here: after saving, control falls into the cancel case, so the
                // dialog dismisses.
                listener.onSave(nameEdit.getText().toString()); // 储存输入的姓名
            case R.id.btn_cancel:
                this.dismiss();
                break;
        }
    }

    /**
     * Called once per successful OK, with the entered name.
     */
    public interface OnSaveListener {
        void onSave(String name);
    }
}
