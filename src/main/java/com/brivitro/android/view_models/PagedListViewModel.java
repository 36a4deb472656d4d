/*
 * Keeps a list that grows a page at a time, published in items as a Maybe holding either the list
 * or an error. Callers set options and then call load; each load asks the subclass for a request,
 * runs it on the io scheduler and, on the main thread, stores a first result or appends a page
 * through concat. Unequal new options clear the list and dispose any running request.
 */
package com.brivitro.android.view_models;

import android.app.Application;

import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.brivitro.android.misc.Utils;
import com.sybelix.misc.Maybe;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

public abstract class PagedListViewModel<C extends List<?>, O extends PagedListViewModel.Options> extends AndroidViewModel {
    private static final int PAGE_SIZE = 30;

    public final MutableLiveData<Maybe<C>> items = new MutableLiveData<>();
	private boolean lastPageReached = false;
	private boolean loading = false;
	private Disposable disposable;

	protected O options;

	public PagedListViewModel(Application app) {
        super(app);
    }

    public O getOptions() {
    	return options;
    }

    public void setOptions(O options) {
		// A null argument throws NullPointerException here; equal options keep loaded pages and
		// any request in flight.
		if (!options.equals(this.options)) {
			items.setValue(null);
			lastPageReached = false;
			if (disposable != null) {
				disposable.dispose();
				disposable = null;
			}
			loading = false;
		}

		this.options = options;
	}

	public boolean isLoaded() {
		return items.getValue() != null && items.getValue().hasValue();
	}

	public void load() {
    	if (options == null) {
    		throw new IllegalStateException("Must set options before loading!");
		}
		// At most one request runs at a time, and none after the last page.
		if (lastPageReached || loading) {
			return;
		}

		int loadSize = getPageSize();
		// A met limit gives no page: limit 50 with 50 loaded gives min(0, 30) = 0.
		if (loadSize <= 0) {
			return;
		}
		loading = true;

		disposable = buildRequest()
                .subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(maybeEntities -> {
					loading = false;
					Maybe<C> lastMaybe = items.getValue();
					if (lastMaybe == null) {
						items.setValue(maybeEntities);
					} else if (maybeEntities.hasError()) {
						// An error after good pages is only logged and the pages stay; it replaces
						// items only when they already hold an error.
						if (lastMaybe.hasError()) {
							items.setValue(maybeEntities);
						} else {
							Utils.logThrowable(maybeEntities.error(), "Failed to fetch more items");
						}
					} else {
						C entities = maybeEntities.value();

						items.setValue(new Maybe<>(concat(items.getValue().value(), entities)));
						// Paging ends on a short page (30 asked, 12 returned) or a capped one:
						// limit 50 with 30 loaded asks for 20, the last page.
						lastPageReached = entities.size() < loadSize || loadSize < PAGE_SIZE;
					}
				});
	}

	protected int getOffset() {
		Maybe<C> maybeEntities = items.getValue();
		if (maybeEntities == null) {
			return 0;
		} else if (maybeEntities.hasError()) {
			// Clearing the error here makes load treat the next result as a first page.
			items.setValue(null);
			return 0;
		}

		return maybeEntities.value().size();
	}

	protected int getPageSize() {
		if (options.limit != null) {
			return Math.min(options.limit - getOffset(), PAGE_SIZE);
		} else {
			return PAGE_SIZE;
		}
	}

	abstract Single<Maybe<C>> buildRequest();

	abstract C concat(C current, C next);

	@Override
    protected void onCleared() {
		if (disposable != null) {
		    disposable.dispose();
		    disposable = null;
        }
    }

    public static abstract class Options {
    	final Integer limit;
    	final int geoRadius;

    	Options(@Nullable Integer limit, int geoRadius) {
			this.limit = limit;
    		this.geoRadius = geoRadius;
		}

		@Override
		public boolean equals(Object o) {
    		if (this == o) return true;
    		if (o == null || getClass() != o.getClass()) return false;
    		Options options = (Options) o;
    		return geoRadius == options.geoRadius &&
					Objects.equals(limit, options.limit);
		}

		@Override
		public int hashCode() {
    		return Objects.hash(limit, geoRadius);
		}
	}
}
