/*
 * Shows radio-button options for the daily automatic push limit and reports the chosen limit
 * string to a listener. The option values come from the tags of the layout's child rows.
 * currentLimit is set from outside or by a tap, and it decides which button is checked on each
 * bind. reset restores a value without notifying the listener.
 */
package com.brivitro.android.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.brivitro.android.R;
import com.sybelix.misc.Debounce;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess") // Need to be public
public class DailyAutoPushLimitPreference extends Preference
{
	private DailyAutoPushLimitSelectedListener dailyAutoPushLimitSelectedListener;
	private List<RadioButton> dailyAutoPushLimitRadiobuttons;
	/**
	 * The limit shown as selected, compared with equals against each row's tag.
	 */
	private String currentLimit;

	public DailyAutoPushLimitPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.notification_limit_preference);
	}

	public void setDailyAutoPushLimitSelectedListener(final DailyAutoPushLimitSelectedListener dailyAutoPushLimitSelectedListener)
	{
		this.dailyAutoPushLimitSelectedListener = dailyAutoPushLimitSelectedListener;
	}

	public void setCurrentLimit(final String currentLimit)
	{
		this.currentLimit = currentLimit;
	}

	@Override
	public void onBindViewHolder(final PreferenceViewHolder holder)
	{
		super.onBindViewHolder(holder);
		final ViewGroup container = (ViewGroup) holder.itemView;
		// Rebuilt on every bind, so onClick and reset work on the buttons currently on screen.
		dailyAutoPushLimitRadiobuttons = new ArrayList<>(container.getChildCount());

		for(int i = 0; i < container.getChildCount(); i++)
		{
			final ViewGroup child = (ViewGroup) container.getChildAt(i);
			final String limit = (String) child.getTag();
			final RadioButton button = child.findViewById(R.id.button);
			// The button gets the same tag as its row, so reset can find it by value.
			button.setTag(limit);
			// Only the debounced row listener changes the selection, and the button itself ignores
			// touches.
			button.setClickable(false);

			dailyAutoPushLimitRadiobuttons.add(button);

			child.setOnClickListener(Debounce.debounce(v -> onClick(button, limit)));

			button.setChecked(limit.equals(currentLimit));
		}
	}

	private void onClick(final RadioButton button, final String limit)
	{
		// Tapping the option that is already selected changes nothing and does not notify the
		// listener.
		if(button.isChecked()) return;

		for(RadioButton b: dailyAutoPushLimitRadiobuttons)
			b.setChecked(false);
		button.setChecked(true);
		currentLimit = limit;

		if(dailyAutoPushLimitSelectedListener != null)
			dailyAutoPushLimitSelectedListener.onDailyAutoPushLimitSelected(limit);
	}

	public void reset(String newLimit)
	{
		// Also updates currentLimit, so a later rebind shows the restored value. The buttons are
		// left alone before the first bind.
		currentLimit = newLimit;
		if(dailyAutoPushLimitRadiobuttons == null) return;

		for(RadioButton button : dailyAutoPushLimitRadiobuttons)
		{
			if(button.getTag().equals(newLimit)) button.setChecked(true);
			else button.setChecked(false);
		}

	}

	public interface DailyAutoPushLimitSelectedListener
	{
		void onDailyAutoPushLimitSelected(final String limit);
	}
}
