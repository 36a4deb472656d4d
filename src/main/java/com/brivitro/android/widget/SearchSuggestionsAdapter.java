/*
 * Supplies the rows of a search autocomplete list and fetches them from the suggestion repository.
 * Each call to getFilter builds one reactive pipeline: the filter pushes typed text into a
 * subject, and the pipeline debounces it. It then requests suggestions near the last known
 * location and flattens the reply into Entry rows: brochures from companies that are not hidden,
 * then companies, then plain text suggestions. On the main thread the pipeline swaps the
 * suggestions list and notifies observers. getView draws each Entry with an ItemView, and brochure
 * rows use their own layout and view type.
 */
package com.brivitro.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.entity.Suggestion;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.repository.SuggestionRepository;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Company;
import com.sybelix.entity.Image;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Provides search suggestions via {@link #getFilter()}.
 */
public class SearchSuggestionsAdapter extends BaseAdapter implements Filterable {
    private final SuggestionRepository suggestionRepository;
    private final LocationManager locationManager;
    private final RuntimeToggles runtimeToggles;
    /**
     * Only ever replaced, never changed in place. Assignments happen on the main thread, from the
     * subscription or from publishResults.
     */
    private List<Entry> suggestions;
    /**
     * Holds the pipeline from the latest getFilter call. Only that one stays subscribed.
     */
    private Disposable filterDisposable;

    @Inject
    public SearchSuggestionsAdapter(SuggestionRepository suggestionRepository,
                                    LocationManager locationManager,
                                    RuntimeToggles runtimeToggles) {
        this.suggestionRepository = suggestionRepository;

        this.locationManager = locationManager;
        this.runtimeToggles = runtimeToggles;
        // Starts empty so the getCount and getItem calls made before the first result see zero
        // rows.
        suggestions = Collections.emptyList();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from Entry.hashCode, so two equal entries get the same id.
        return suggestions.get(position).hashCode();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns: 1 for brochures and 0 for everything
        // else.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return suggestions.get(position).isBrochure() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Entry item = suggestions.get(position);
        ItemView itemView = null;

        // The list recycles views by item view type, so a reused ItemView already has the layout
        // that matches this entry's kind.
        if (convertView != null) {
            if (convertView instanceof ItemView) {
                itemView = (ItemView) convertView;
            }
        }

        if (itemView == null) {
            itemView = new ItemView(parent.getContext(), item.isBrochure() ? R.layout.search_suggestion_brochure : R.layout.search_suggestion_item);
        }

        itemView.setup(item);

        return itemView;
    }

    @Override
    public Filter getFilter() {
        // A new subject is made per call. Filters from earlier calls keep feeding their own
        // subjects, which have no subscriber after the dispose below.
        BehaviorSubject<String> constraints = BehaviorSubject.create();

        if (filterDisposable != null) {
            filterDisposable.dispose();
        }
        // The 300 ms debounce collapses a typing burst into one request, an empty query passes at
        // once, and switchMapSingle drops any in-flight request once a newer query arrives.
        filterDisposable = constraints
                .debounce(query -> query.isEmpty() ? Observable.<Long>empty() : Observable.timer(300, TimeUnit.MILLISECONDS))
                .switchMapSingle(query -> {
                    if (query.isEmpty()) {
                        // A never-finishing Single still makes switchMapSingle drop the earlier
                        // request. So clearing the field cancels a pending fetch without emitting
                        // anything.
                        return Single.never();
                    } else if (locationManager.hasLocation()) {
                        // Suggestions are always scoped to the last location. Without one, the
                        // branch below emits nothing and the list keeps its old rows.
                        return suggestionRepository.getSuggestions(query, ApiUtils.getGeo(locationManager.getLastLocation()));
                    } else {
                        return Single.never();
                    }
                })
                .map(result -> {
                    // Counts the hidden brochures too, so the capacity is an upper bound. For
                    // example, 3 suggestions, 2 brochures and 1 company give a capacity of 6.
                    int size = result.suggestions.size() + result.brochures.size() + result.companies.size();
                    List<Entry> newSuggestions = new ArrayList<>(size);
                    for (Brochure b : result.brochures) {
                        // A brochure is dropped when its company id is in the hidden set.
                        // Companies and text suggestions are not filtered.
                        if (!runtimeToggles.getHiddenCompanies().contains(b.getCompany().id)) newSuggestions.add(new Entry(b));
                    }
                    for (Company c : result.companies) {
                        newSuggestions.add(new Entry(c));
                    }
                    for (Suggestion s : result.suggestions) {
                        newSuggestions.add(new Entry(s.title));
                    }
                    return newSuggestions;
                })
                .retry(t -> {
                    if (!((t instanceof InterruptedIOException) || (t instanceof InterruptedException))) {
                        Utils.logThrowable(t, "Failed to fetch suggestions");
                    }
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newSuggestions -> {
                    // Swapping the reference and then notifying keeps getCount and getView
                    // consistent within one layout pass.
                    suggestions = newSuggestions;
                    notifyDataSetChanged();
                });

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the Filter's worker thread. Empty input only cancels the pending query,
                // and returning null means results arrive through the subscription above, not
                // through publishResults.
                constraints.onNext(constraint == null ? "" : constraint.toString());
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread. Empty input clears the rows here at
                // once, because the pipeline emits nothing for an empty query.
                if (TextUtils.isEmpty(constraint)) {
                    suggestions = Collections.emptyList();
                    notifyDataSetChanged();
                }
            }
        };
    }

    @SuppressLint("ViewConstructor")
    static class ItemView extends LinearLayout {
        private TextView title;
        private SimpleDraweeView image;
        private int white;
        /**
         * The pending logo loader from the last setup call. It is kept so a recycled row can
         * cancel it before showing another entry.
         */
        private ViewTreeObserver.OnPreDrawListener listener;

        public ItemView(Context context, @LayoutRes int layout) {
            super(context);

            // The inflated layout is attached as children of this view, so the lookups below
            // search it.
            inflate(context, layout, this);
            title = findViewById(R.id.title);
            image = findViewById(R.id.image);
            white = getResources().getColor(R.color.white, null);

            setBackgroundColor(white);
            setOrientation(HORIZONTAL);
        }

        public void setup(Entry entry) {
            // Removes a loader that has not fired yet, so a recycled row never loads the logo of
            // the entry it showed before.
            if (listener != null) {
                image.getViewTreeObserver().removeOnPreDrawListener(listener);
            }

            title.setText(entry.getTitle());

            // A logo wins over the icons. Brochure entries take theirs from the first page, and
            // company entries may have none, in which case they show the store icon. Plain text
            // entries show the search icon.
            if (entry.getLogo() != null) {
                setupLogo(entry.getLogo());
            } else if (entry.isCompany()) {
                setCompanyIcon();
            } else {
                setSearchIcon();
            }
        }

        private void setCompanyIcon() {
            image.setImageResource(R.drawable.ic_store_disabled_24dp);
        }

        private void setSearchIcon() {
            image.setImageResource(R.drawable.ic_search_24dp);
        }

        private void setupLogo(final Image logo) {
            // The URL is requested only once the view has been measured, so the image matches the
            // view width. For a measured width of 96 px, getUrl(96, 96) is used.
            image.getViewTreeObserver().addOnPreDrawListener(listener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes the loader run once per setup. Returning true
                    // lets the frame draw.
                    image.getViewTreeObserver().removeOnPreDrawListener(this);
                    int size = image.getMeasuredWidth();
                    image.setImageURI(logo.getUrl(size, size));
                    return true;
                }
            });
        }
    }

    /**
     * A row's data in one of three shapes: a brochure with its title and first-page image, a
     * company with its id and logo, or a bare text suggestion.
     */
    public static class Entry {
        private final String title;
        private final Brochure brochure;
        private final Long companyId;
        private final Image logo;

        public Entry(Company company) {
            title = company.title;
            companyId = company.id;
            logo = company.logo;
            brochure = null;
        }

        public Entry(Brochure brochure) {
            title = brochure.getTitle();
            this.brochure = brochure;
            //noinspection ConstantConditions
            logo = brochure.getPages().getList().get(0).getImage();
            // Brochure entries carry no company id, so isCompany is false for them.
            companyId = null;
        }

        public Entry(String text) {
            title = text;
            brochure = null;
            companyId = null;
            logo = null;
        }

        public boolean isBrochure() {
            return brochure != null;
        }

        public boolean isCompany() {
            return companyId != null;
        }

        public String getTitle() {
            return title;
        }

        public Long getCompanyId() {
            return companyId;
        }

        public Brochure getBrochure() {
            return brochure;
        }

        public Image getLogo() {
            return logo;
        }

        @Override
        public String toString() {
            return title;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Entry entry = (Entry) o;

            // Title must be non-null, because both equals and hashCode call methods on it.
            if (!title.equals(entry.title)) return false;
            //noinspection SimplifiableIfStatement
            if (brochure != null ? (entry.brochure == null || brochure.getId() != entry.brochure.getId()) : entry.brochure != null)
                return false;
            // Brochures are matched by id only, while company id and logo are compared by value.
            return Objects.equals(companyId, entry.companyId) && Objects.equals(logo, entry.logo);

        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals, each mixed in with a factor of 31, so equal entries
            // hash alike.
            int result = title.hashCode();
            result = 31 * result + (brochure != null ? Objects.hashCode(brochure.getId()) : 0);
            result = 31 * result + (companyId != null ? companyId.hashCode() : 0);
            result = 31 * result + (logo != null ? logo.hashCode() : 0);
            return result;
        }
    }
}
