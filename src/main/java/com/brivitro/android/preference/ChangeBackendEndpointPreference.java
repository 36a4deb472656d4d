/*
 * Lets a settings screen switch the backend endpoint through a dialog with a text field and a list
 * of recent endpoints. The preference only sets up the dialog's layout and buttons, and the nested
 * fragment does the work through a ChangeBackendEndpointPresenter. Typed text is cached on every
 * edit. A tap on a history row forwards its position to the presenter, and only a positive close
 * sends the cached text. The presenter is attached when the dialog view is bound and detached when
 * that view is destroyed, and it calls back to dismiss, refresh the history or show a toast.
 */
package com.brivitro.android.preference;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.presenter.ChangeBackendEndpointPresenter;
import com.sybelix.misc.Toaster;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

public class ChangeBackendEndpointPreference extends DialogPreference
{
	public ChangeBackendEndpointPreference(@NonNull final Context context, @Nullable final AttributeSet attrs)
	{
		super(context, attrs);
		setDialogLayoutResource(R.layout.change_backend_endpoint_preference);
		setPositiveButtonText(android.R.string.ok);
		setNegativeButtonText(android.R.string.cancel);
		setDialogIcon(null);
	}

	public static class ChangeBackendEndpointPreferenceFragment extends PreferenceDialogFragmentCompat implements ChangeBackendEndpointPresenter.View
	{
		@Inject ChangeBackendEndpointPresenter presenter;
		@Inject Toaster toaster;

		private EndpointsAdapter adapter;
		private String enteredUri;

		public static ChangeBackendEndpointPreferenceFragment newInstance(final Preference preference)
		{
			ChangeBackendEndpointPreferenceFragment fragment = new ChangeBackendEndpointPreferenceFragment();

			// The preference key is stored under "key", the argument
			// PreferenceDialogFragmentCompat reads to find the preference this dialog belongs to.
			Bundle b = new Bundle(1);
			b.putString("key", preference.getKey());
			fragment.setArguments(b);

			return fragment;
		}

		@Override
		public void onCreate(@Nullable final Bundle savedInstanceState)
		{
			// Injection runs before super.onCreate, so presenter and toaster are set before any
			// later lifecycle callback can use them.
			AndroidSupportInjection.inject(this);
			super.onCreate(savedInstanceState);

			// Created once per fragment and reused when the dialog view is bound again. A history
			// row tap reports only its adapter position and leaves the lookup to the presenter.
			adapter = new EndpointsAdapter(position -> presenter.onSelectUriFromHistory(position));
		}

		@Override
		public void onDestroyView()
		{
			presenter.detachView();
			super.onDestroyView();
		}

		@Override
		protected void onBindDialogView(@NonNull final View view)
		{
			super.onBindDialogView(view);

			((RecyclerView) view.findViewById(R.id.change_backend_options)).setAdapter(adapter);
			((RecyclerView) view.findViewById(R.id.change_backend_options)).setLayoutManager(new LinearLayoutManager(view.getContext()));
			((EditText) view.findViewById(R.id.edit_endpoint_url)).addTextChangedListener(new TextWatcher()
			{
				@Override
				public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
				{
					// do nothing - implementation not needed
				}

				@Override
				public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
				{
					// do nothing - implementation not needed
				}

				@Override
				public void afterTextChanged(final Editable s)
				{
					enteredUri = s.toString();
				}
			});

			// Attached last, so any callback the presenter makes on attach finds the list adapter
			// and text watcher already wired.
			presenter.attachView(this);
		}

		@Override
		public void onDialogClosed(boolean positiveResult)
		{
			if (positiveResult)
			{
				// If the field was never edited, enteredUri is still null and null is passed. A
				// negative close sends nothing.
				presenter.onEnteredUri(enteredUri);
			}
		}

		@Override
		public void dismissDialog()
		{
			// Does nothing when there is no dialog or it is already hidden.
			if (getDialog() != null && getDialog().isShowing())
			{
				getDialog().dismiss();
			}
		}

		@Override
		public void updateHistoryList(@NonNull final List<String> items)
		{
			adapter.setRecentEndpoints(items);
		}

		@Override
		public void showSuccessfulUriChangeToast(@Nullable final String uri)
		{
			// A null uri is shown as a placeholder label instead.
			@NonNull String adaptedUri = uri == null ? "<DEFAULT URI>" : uri;
			toaster.showShort("Server wurde gesetzt auf: " + adaptedUri);
		}
	}
}
