/*
 * Shows short or long toasts through one lazily created Toast kept for the life of this object, so
 * each new message reuses that same toast. informUserOfRequestError maps a failed request to one
 * of a few message resources.
 */
package com.sybelix.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.sybelix.R;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.misc.utils.ToasterUtils;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import static android.widget.Toast.LENGTH_LONG;
import static android.widget.Toast.LENGTH_SHORT;

import javax.inject.Inject;

public class Toaster {

    private Toast toast;
    private final Context context;

    @Inject
    public Toaster(final Context context) {
        this.context = CommonUtils.getLocalizedContext(context);
    }

    public void informUserOfRequestError() {
        informUserOfRequestError(null);
    }

    /**
     * Starts from the generic message and switches to a specific one only for HTTP 404, 500 or 504
     * found by ToasterUtils; other HTTP codes keep the generic message, so HTTP 503 gives
     * request_error_other. A SocketTimeoutException is looked for only when no HTTP error is
     * found.
     */
    public void informUserOfRequestError(final Throwable e) {
        int msgId = R.string.request_error_other;

        final HttpException httpError = ToasterUtils.findHttpError(e);
        if (httpError != null) {
            if (httpError.code() == 404) {
                msgId = R.string.request_error_not_found;
            } else if (httpError.code() == 500) {
                msgId = R.string.request_error_servererror;
            } else if (httpError.code() == 504) {
                msgId = R.string.request_error_timeout;
            }
        } else if (ToasterUtils.findExceptionCauseOfType(SocketTimeoutException.class, e) != null) {
            msgId = R.string.request_error_timeout;
        }

        showLong(msgId);
    }

    public void showLong(final CharSequence line) {
        show(line, LENGTH_LONG);
    }

    public void showLong(final int message) {
        show(message, LENGTH_LONG);
    }

    public void showShort(final CharSequence line) {
        show(line, LENGTH_SHORT);
    }

    public void showShort(final int message) {
        show(message, LENGTH_SHORT);
    }

    public void show(final CharSequence line, final int length) {
        toast().setText(line);
        toast().setDuration(length);
        toast().show();
    }

    public void show(final int message, final int length) {
        toast().setText(message);
        toast().setDuration(length);
        toast().show();
    }

    @SuppressLint("ShowToast")
    private synchronized Toast toast() {
        if (toast == null) {
            toast = Toast.makeText(context, "", LENGTH_LONG);
        }
        return toast;
    }
}
