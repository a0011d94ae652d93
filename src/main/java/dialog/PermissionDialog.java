/*
 * Lays out, in code, the explanation text above a tappable confirm text, both inside the same
 * padding; setContent fills in the explanation after construction.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Explains why a permission is asked for; its confirm button hands the dialog to the callback
 * and closes it.
 */
public class PermissionDialog extends Dialog {

    public interface PermissionCallback {
        void onConfirm(Dialog dialog);
    }

    private final TextView contentView;

    public PermissionDialog(Context context, final PermissionCallback callback) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp scaled to pixels, used on all four sides and as the gap above the confirm text; at
        // density 2 that is 32 pixels.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        contentView = new TextView(context);
        TextView confirmView = new TextView(context);
        confirmView.setText("去授权");
        confirmView.setPadding(0, padding, 0, 0);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs while the dialog is still showing; dismiss follows right after
                // it returns.
                callback.onConfirm(PermissionDialog.this);
                dismiss();
            }
        });
        layout.addView(contentView);
        layout.addView(confirmView);
        setContentView(layout);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
