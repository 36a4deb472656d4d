/*
 * Declares the setters through which a host attaches clickout, close and image handlers to a
 * detail panel; DetailView implements it.
 */
package com.galratra;

import android.view.View;

import androidx.core.util.Consumer;

import com.sybelix.entity.Image;
import com.sybelix.misc.GalraTra;

public interface DetailViewClickListener {

    void setOnClickoutClickListener(Consumer<GalraTra.Block.Module.Item> listener);

    void setOnCloseClickListener(View.OnClickListener listener);

    void setOnImageClickListener(Consumer<Image> listener);
}
