/*
 * Shows language choices as radio rows and reports the chosen language code to a listener. Each
 * row's tag holds its code. On bind, the row whose code equals the default Locale's language, for
 * example "en", starts checked. setLanguageLayout picks one of two layouts using the englishFirst
 * flag.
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
import java.util.Locale;

@SuppressWarnings("WeakerAccess") // Need to be public
public class LanguageSelectPreference extends Preference
{
	private OnLanguageSelectedListener languageSelectedListener;

	public LanguageSelectPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.language_preference);
	}

	public void setLanguageSelectedListener(OnLanguageSelectedListener languageSelectedListener)
	{
		this.languageSelectedListener = languageSelectedListener;
	}

	public void setLanguageLayout(final boolean englishFirst)
	{
		// Takes effect the next time the preference's view is created, since the layout resource
		// is read then.
		if (englishFirst) setLayoutResource(R.layout.language_preference_en);
		else setLayoutResource(R.layout.language_preference);
	}

	@Override
	public void onBindViewHolder(final PreferenceViewHolder holder)
	{
		super.onBindViewHolder(holder);
		final ViewGroup container = (ViewGroup) holder.itemView;
		// Local to this bind and captured by the row listeners, so a click only unchecks buttons
		// from the same bound view.
		final List<RadioButton> radioButtons = new ArrayList<>(container.getChildCount());

		for(int i = 0; i < container.getChildCount(); i++)
		{
			final ViewGroup child = (ViewGroup) container.getChildAt(i);
			final String languageCode = (String) child.getTag();
			final RadioButton button = child.findViewById(R.id.button);
			button.setClickable(false);

			radioButtons.add(button);

			child.setOnClickListener(Debounce.debounce(v -> {
				// Tapping the language that is already checked does nothing and fires no callback.
				if(button.isChecked()) return;

				for(RadioButton b: radioButtons)
					b.setChecked(false);
				button.setChecked(true);

				if(languageSelectedListener != null)
					languageSelectedListener.onLanguageSelected(languageCode);
			}));

			if (languageCode.equals(Locale.getDefault().getLanguage())) button.setChecked(true);
		}
	}

	public interface OnLanguageSelectedListener
	{
		void onLanguageSelected(final String langCode);
	}
}
