/*
 * Dialog that shows a heading and a text set by the caller through setHeading and setContent, and
 * closes from its close button or a tap outside.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.alritec.module_base.R;

/**
 * A family's announcement: a heading over the text, closed with its button or by tapping outside.
 */
public class AnnouncementDialog extends Dialog {
    /**
     * Looked up once in the constructor after setContentView, so the setters work both before and
     * after show.
     */
    private final TextView headingView;
    private final TextView contentView;

    public AnnouncementDialog(Context context) {
        super(context, R.style.PlainDialog);
        setContentView(R.layout.dialog_announcement);
        setCanceledOnTouchOutside(true);
        headingView = findViewById(R.id.announcement_heading);
        contentView = findViewById(R.id.announcement_content);
        findViewById(R.id.announcement_close).setOnClickListener(v -> dismiss());
    }

    public void setHeading(String heading) {
        headingView.setText(heading);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
