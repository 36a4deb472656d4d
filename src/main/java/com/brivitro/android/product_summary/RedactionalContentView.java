/*
 * A card that lists short text rows, each shown with one of three drawable icons at its start.
 * Callers fill it by calling clear() and then the add methods, and rows appear in the order they
 * are added.
 */
package com.brivitro.android.product_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.RedactionalContentViewBinding;

public class RedactionalContentView extends CardView {
	private ViewGroup items;

	public RedactionalContentView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The binding inflates its layout into this card, and only its items container is kept.
		// All rows are added to and removed from that container.
		items = RedactionalContentViewBinding.inflate(LayoutInflater.from(context), this).items;
	}

	public void clear() {
		items.removeAllViews();
	}

	public void addPositive(String text) {
		add(text, R.drawable.ic_thumb_up_24dp);
	}

	public void addSpecial(String text) {
		add(text, R.drawable.ic_info_blue_24dp);
	}

	public void addNegative(String text) {
		add(text, R.drawable.ic_thumb_down_24dp);
	}

	private void add(String text, int icon) {
		// With a non-null root, View.inflate attaches the new row to items and returns items, not
		// the row. So the row is read back as the last child, which requires the row layout's root
		// to be a TextView.
		inflate(getContext(), R.layout.item_redactional_content, items);

		TextView itemView = (TextView) items.getChildAt(items.getChildCount() - 1);
		itemView.setText(text);
		itemView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
	}
}
