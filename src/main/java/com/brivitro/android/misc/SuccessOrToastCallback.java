/*
 * Base callback usable both as a Retrofit Callback and as an RxJava Single observer. Successful
 * responses go to the subclass's onSuccess. Every failure path, whether an unsuccessful HTTP
 * status, a transport failure or an Rx error, shows the same long network-failure toast.
 */
package com.brivitro.android.misc;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.brivitro.android.R;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.Toaster;

import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SuccessOrToastCallback<T> extends DisposableSingleObserver<T> implements Callback<T> {
    private final Toaster mToast;
    private final Resources mResources;

    public SuccessOrToastCallback(@NonNull Toaster toaster, @NonNull Resources resources) {
        mToast = Preconditions.checkNotNull(toaster);
        mResources = Preconditions.checkNotNull(resources);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The body handed to onSuccess may be null, since Retrofit gives no body for some
        // successful responses such as 204.
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onError();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        onError();
    }

    @Override
    public void onError(Throwable e) {
        onError();
    }

    @Override
    public abstract void onSuccess(T value);

    /**
     * The cause is discarded, and the user sees one fixed message for every failure.
     */
    private void onError() {
        mToast.showLong(mResources.getString(R.string.notification_network_failure));
    }
}
