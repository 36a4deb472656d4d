package com.brivitro.android.presenter;

import android.os.Bundle;

import com.sybelix.misc.Preconditions;

import java.util.Objects;

/**
 * A presenter that holds its own domain logic independent of the view it is attached to.
 *
 * @param <T>  The View type the presenter manages.
 */
public abstract class Presenter<T> {

	private T view;

	public void attachView(T view) {
		// parseState receives null here, so implementations must accept a null Bundle.
		attachView(view, null);
	}

	public void attachView(T view, Bundle args) {
		// A null view is rejected before any state is parsed.
		this.view = Preconditions.checkNotNull(view);
		parseState(args);
	}

	public Bundle detachView() {
		// State is built while the view is still attached, so assembleState may still use
		// getView().
		Bundle state = assembleState();
		view = null;
		return state;
	}

	protected final boolean hasViewAttached() {
		return view != null;
	}

	protected final T getView() {
		// Throws NullPointerException once detachView() has run.
		return Objects.requireNonNull(view, "No view attached. Check with hasViewAttached() first.");
	}

	/**
	 * Assembles the internal state of the presenter to a saved state as part of {@link #detachView()}.
	 *
	 * @return A Bundle with views presentation state.
	 */
	public abstract Bundle assembleState();

	/**
	 * Parses a previously saved state of this presenter.
	 *
	 * @param savedState  The provided state to parse.
	 */
	public abstract void parseState(Bundle savedState);
}
