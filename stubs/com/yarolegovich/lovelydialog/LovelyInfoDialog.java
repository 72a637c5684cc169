// Stand-in for LovelyInfoDialog of the Lovely Dialogs library, which no registry here serves:
// only the members the app calls. It shows a dialog with a coloured top band holding the icon, then the title and the message.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LovelyInfoDialog {

    private final Dialog dialog;
    private final ImageView icon;
    private final TextView title, message;

    public LovelyInfoDialog(Context context) {
        dialog = new Dialog(context);
        icon = new ImageView(context);
        title = new TextView(context);
        message = new TextView(context);
        message.setId(android.R.id.message);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(icon);
        layout.addView(title);
        layout.addView(message);
        dialog.setContentView(layout);
    }

    public LovelyInfoDialog setTopColorRes(int colorRes) {
        // Colours only the icon's background here; the library colours the whole top band.
        icon.setBackgroundResource(colorRes);
        return this;
    }

    public LovelyInfoDialog setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        return this;
    }

    public LovelyInfoDialog setTitle(int titleRes) {
        title.setText(titleRes);
        return this;
    }

    public LovelyInfoDialog setMessage(CharSequence text) {
        message.setText(text);
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
