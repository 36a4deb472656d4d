/*
 * Shows a brochure's pages as a grid of thumbnails and passes a tapped page back to the enclosing
 * BrochureFragment. Page lists arrive through setPdfBrochurePages into a BehaviorSubject. The
 * subject replays the latest list when the view subscribes in onViewCreated, so a list set before
 * the view exists is still shown. The current page index survives recreation through the saved
 * state bundle. The grid scrolls to it after each list is shown and after each setCurrentPage
 * call.
 */
package com.brivitro.android.brochure;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.FragmentBrochureOverviewBinding;
import com.brivitro.android.tracking.Tracker;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import javax.inject.Inject;

public class BrochureOverview extends Fragment {
    private static final String CURRENT_PAGE = "CURRENT_PAGE";

    /**
     * Holds only the newest list. Each list emitted builds a new adapter that replaces the
     * previous one.
     */
    private final Subject<List<PdfBrochurePage>> pdfBrochurePages = BehaviorSubject.create();
    private View progress;
    private RecyclerView pages;
    private Disposable disposable;
    private int currentPage;
    private FragmentBrochureOverviewBinding binding;

    @Inject
    Tracker tracker;

    @SuppressWarnings("WeakerAccess")
    public BrochureOverview() {
        // this is required or Android crashes
    }

    public void setPdfBrochurePages(List<PdfBrochurePage> pages) {
        pdfBrochurePages.onNext(pages);
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        scrollToCurrentPage();
    }

    @Override
    public void onAttach(Context context) {
        // Injection sets tracker here, before onResume reads it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBrochureOverviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        progress = binding.progress;
        pages = binding.brochurePages;

        // The bundle is null on first creation, so currentPage keeps whatever setCurrentPage
        // stored. On recreation, the saved index replaces it.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(CURRENT_PAGE);
        }

        pages.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_offers_column_count)));

        // If a list was already emitted, it is delivered at once on subscribing. Disposing in
        // onDestroyView stops later lists from touching a destroyed view.
        disposable = pdfBrochurePages.subscribe(this::showPages);
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.screenView("brochurepages");
    }

    @Override
    public void onDestroyView() {
        if (disposable != null)
            disposable.dispose();

        binding = null;

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_PAGE, currentPage);
        super.onSaveInstanceState(outState);
    }

    private void showPages(List<PdfBrochurePage> pages) {
        this.pages.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        this.pages.setAdapter(new BrochureOverviewAdapter(pages, this::onPageSelected));
        scrollToCurrentPage();
    }

    private void scrollToCurrentPage() {
        // pages is null until onViewCreated, so an earlier setCurrentPage only stores the index.
        // For example, setCurrentPage(5) before the view exists is applied once showPages runs.
        // Posting to a Handler delays the scroll until after the current work on the main thread,
        // such as setting the adapter.
        if (pages != null) {
            new Handler().post(() -> pages.scrollToPosition(currentPage));
        }
    }

    private void onPageSelected(PdfBrochurePage page) {
        // Assumes this fragment sits under a BrochureFragment that findAsParent can locate.
        BrochureFragment parent = BrochureFragment.findAsParent(this);
        parent.focusPage(page);
    }
}
