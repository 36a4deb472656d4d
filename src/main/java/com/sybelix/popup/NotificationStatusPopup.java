/*
 * Builds a title-less Android dialog from a layout, shows the caller's title in it, and routes its
 * three controls to a callback. The constructor creates the dialog, finds its views, then sets the
 * text and click handlers, each step needing the previous one's result. Every click dismisses the
 * dialog before notifying the callback. Callers then display it with showDialog.
 */
package com.sybelix.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelix.R;

public class NotificationStatusPopup
{

    public Button getBtn_ok()
    {
        return btn_ok;
    }

    public OkCallback getCallback()
    {
        return callback;
    }

    public Button getBtn_cancel()
    {
        return btn_cancel;
    }

    public ImageView getImg_cross()
    {
        return img_cross;
    }

    public Dialog getDialog()
    {
        return dialog;
    }

    private Button btn_ok, btn_cancel;
    private ImageView img_cross;
    private Dialog dialog;
    private Context activity;
    private TextView tvTitle;
    private final OkCallback callback;
    private final String title;


    public NotificationStatusPopup(String title, Context activity, OkCallback okCallback)
    {
        this.activity=activity;
        this.title=title;
        this.callback=okCallback;
        // findViews searches this dialog's content view, and setData uses the views it finds, so
        // reordering these calls would leave the view fields null.
        setDialog();
        findViews();
        setData();
    }


    public interface OkCallback
    {
        public void onOkCall();
        public void onCancelCall();

    }

    public void showDialog()
    {
        dialog.show();
    }


    public void dismiss()
    {
        dialog.dismiss();
    }


    public void setDialog()
    {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.notification_status_popup);
    }


    private void findViews()
    {
        tvTitle = dialog.findViewById(R.id.txt_title);
        btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_cancel = dialog.findViewById(R.id.btn_cancel);
        img_cross = dialog.findViewById(R.id.img_cross);

    }

    public void setData()
    {
        tvTitle.setText(title);
        // OK is the only control that reaches onOkCall.
        btn_ok.setOnClickListener(view ->
        {
            dismiss();
            callback.onOkCall();

        });
        // The cross image acts exactly like the cancel button, so both ways of closing report
        // onCancelCall.
        img_cross.setOnClickListener(view ->
        {
            dismiss();
            callback.onCancelCall();

        });

        btn_cancel.setOnClickListener(view ->
        {
            dismiss();
            callback.onCancelCall();
        });

    }

}
