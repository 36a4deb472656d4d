/*
 * Feeds a RecyclerView with endpoint URI strings, one text row each, and reports the tapped row by
 * its adapter position through OnUriSelectedListener. The owner replaces the whole list at once
 * with setRecentEndpoints.
 */
package com.brivitro.android.preference;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.databinding.EndpointListTextViewBinding;
import com.sybelix.misc.Debounce;

import java.util.ArrayList;
import java.util.List;

public class EndpointsAdapter extends RecyclerView.Adapter<EndpointsAdapter.ViewHolder>
{
	private final OnUriSelectedListener listener;
	/**
	 * The adapter's own list: items are copied in, so later changes to the caller's list do not
	 * reach it.
	 */
	private final List<String> uris = new ArrayList<>();

	public EndpointsAdapter(@NonNull final OnUriSelectedListener listener)
	{
		this.listener = listener;
	}

	public void setRecentEndpoints(@NonNull final List<String> items)
	{
		uris.clear();
		uris.addAll(items);
		// A full refresh, because old and new lists are not compared. An empty input list leaves
		// zero rows.
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType)
	{
		EndpointListTextViewBinding binding = EndpointListTextViewBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
		return new ViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position)
	{
		// The bounds check stops a bind for a stale position from throwing. Such a row keeps its
		// previous text and listener.
		if (position < uris.size())
		{
			viewHolder.textView.setText(uris.get(position));
			// Position is read at click time rather than from the captured position, so it follows
			// moves. It is NO_POSITION (-1) while the holder is being removed.
			viewHolder.textView.setOnClickListener(Debounce.debounce(view -> listener.onSelected(viewHolder.getAdapterPosition())));
		}
	}

	@Override
	public int getItemCount()
	{
		return uris.size();
	}

	public interface OnUriSelectedListener
	{
		void onSelected(final int position);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		TextView textView;

		public ViewHolder(@NonNull EndpointListTextViewBinding binding)
		{
			super(binding.getRoot());
			textView = binding.endpointUrl;
		}
	}
}
