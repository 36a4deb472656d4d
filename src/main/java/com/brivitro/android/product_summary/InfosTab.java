/*
 * A product info tab built as a FrameLayout. The presenter calls its show, hide and set methods to
 * fill and reveal each card, and taps on those cards are passed back to the presenter as
 * callbacks. The constructor injects dependencies, inflates the layout and caches every child view
 * it needs. setPresenter then attaches the listeners, or detaches them when given null. Several
 * cards carry their click payload (a URL string or a Boolean) in the view tag. The matching show
 * method sets that tag, and the click listener reads it back, so a card should be shown before it
 * can usefully be tapped.
 */
package com.brivitro.android.product_summary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.InfosTabViewBinding;
import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.misc.Debounce;
import com.sybelix.product_summary.ProductSummary;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

public class InfosTab extends FrameLayout implements InfosTabPresenter.View {
    /**
     * Label first, then rating in parentheses, so label "A" with rating "2.0" becomes "A (2.0)".
     */
    private static final String TESTBERICHTEDE_TEXT_FORMAT = "%s (%s)";

    /**
     * Filled by ComponentProvider.injectView in the constructor and used only by openUrlInternal.
     */
    @Inject
    @Named("application")
    ActivityLauncher activityLauncher;

    private View descriptionHeader;
    private ExpandableTextCardView description;
    private View redactionalContentHeader;
    private RedactionalContentView redactionalContent;
    private View healthClusterHeader;
    private View enterFoodTrafficLight;
    private NestleGdaTableView nestleGdaTable;
    private FoodTrafficLightView foodTrafficLight;
    private GdaTableView gdaTable;
    private HealthInfoView lactoseInfoCard;
    private TextView wineTrafficLightHeader;
    private WineTrafficLightsView wineTrafficLightsCard;
    private HealthInfoView veganInfoCard;
    private RatingsView ratings;
    private View testberichteDeCard;
    private TextView testberichteDeText;
    private View sustainabilityClusterHeader;
    private View sustainabilityClusterCard;
    private View co2Info;
    private TextView co2InfoHeader;
    private TextView fairtradeInfo;
    private View ecoTopTenInfo;

    public InfosTab(Context context) {
        super(context);
        // Injection runs before inflation, so activityLauncher is set before any child view exists
        // or any presenter can be attached.
        ComponentProvider.injectView(context, this);
        // Passing true attaches the inflated layout as a child of this FrameLayout, so the tab
        // needs no further addView call.
        InfosTabViewBinding binding = InfosTabViewBinding.inflate(LayoutInflater.from(context), this, true);
        descriptionHeader = binding.descriptionHeader;
        description = binding.description;
        redactionalContentHeader = binding.redactionalContentHeader;
        redactionalContent = binding.redactionalContent;
        healthClusterHeader = binding.healthClusterHeader;
        enterFoodTrafficLight = binding.enterFoodTrafficLight;
        nestleGdaTable = binding.nestleGdaTable;
        foodTrafficLight = binding.foodTrafficLight;
        gdaTable = binding.gdaTable;
        lactoseInfoCard = binding.lactoseInfoCard;
        wineTrafficLightHeader = binding.wineTrafficLightHeader;
        wineTrafficLightsCard = binding.wineTrafficLights;
        veganInfoCard = binding.veganInfoCard;
        ratings = binding.ratingsCard;
        testberichteDeCard = binding.testberichteDeCard;
        testberichteDeText = binding.testberichteDeText;
        sustainabilityClusterHeader = binding.sustainabilityClusterHeader;
        sustainabilityClusterCard = binding.sustainabilityClusterCard;
        co2Info = binding.co2info;
        co2InfoHeader = binding.co2infoHeader;
        fairtradeInfo = binding.fairtradeInfo;
        ecoTopTenInfo = binding.ecoTopTenInfo;
    }

    @Override
    public void setPresenter(InfosTabPresenter presenter) {
        // Both branches touch the same thirteen listeners. A null presenter clears every one, so
        // no view keeps a reference to the old presenter. A new clickable view has to be added to
        // both branches.
        if (presenter != null) {
            // Plain view click listeners go through Debounce.debounce, while the custom views' own
            // callback setters below are passed bare lambdas.
            redactionalContent.setOnClickListener(Debounce.debounce(view -> presenter.onRedactionalContentClick()));
            enterFoodTrafficLight.setOnClickListener(Debounce.debounce(view -> presenter.onEnterFoodTrafficLightClick()));
            nestleGdaTable.setSourceLinkClickListener(() -> presenter.onNestleGdaTableSourceClick());
            foodTrafficLight.setShowDetailsClickListener(() -> presenter.onFoodTrafficLightShowDetailsClick());
            gdaTable.setSourceLinkClickListener(() -> presenter.onGdaTableSourceLinkClick());
            gdaTable.setShowDetailsClickListener(() -> presenter.onGdaTableShowDetailsClick());
            lactoseInfoCard.setClickListener(value -> presenter.onLactoseInfoCardClick(value));
            veganInfoCard.setClickListener(value -> presenter.onVeganInfoCardClick(value));
            ratings.setDetailClickListener(() -> presenter.onShowRatingDetailClick());
            // The tag is the URL stored by showTestberichteDeCard. A tap before that call passes
            // null to the presenter.
            testberichteDeCard.setOnClickListener(Debounce.debounce(view -> presenter.onTestberichteDeClick((String) view.getTag())));
            // The tag is the URL stored by showCo2Info.
            co2Info.setOnClickListener(Debounce.debounce(view -> presenter.onCo2InfoClick((String) view.getTag())));
            // The tag is TRUE after showFairtradeInfoWithSources and FALSE after
            // showFairtradeInfo, which tells the presenter which variant was tapped.
            fairtradeInfo.setOnClickListener(Debounce.debounce(view -> presenter.onFairtradeInfoClick((Boolean) view.getTag())));
            // The tag is the URL stored by showEcoTopTenInfo.
            ecoTopTenInfo.setOnClickListener(Debounce.debounce(view -> presenter.onEcoTopTenInfoClick((String) view.getTag())));
        } else {
            redactionalContent.setOnClickListener(null);
            enterFoodTrafficLight.setOnClickListener(null);
            nestleGdaTable.setSourceLinkClickListener(null);
            foodTrafficLight.setShowDetailsClickListener(null);
            gdaTable.setSourceLinkClickListener(null);
            gdaTable.setShowDetailsClickListener(null);
            lactoseInfoCard.setClickListener(null);
            veganInfoCard.setClickListener(null);
            ratings.setDetailClickListener(null);
            testberichteDeCard.setOnClickListener(null);
            co2Info.setOnClickListener(null);
            fairtradeInfo.setOnClickListener(null);
            ecoTopTenInfo.setOnClickListener(null);
        }
    }

    @Override
    public void openUrlInternal(String url) {
        // Opens the URL in the app's own web view activity, unlike openUrlExternal, which hands it
        // to the system.
        activityLauncher.barcooWebViewActivity(url).start();
    }

    @Override
    public void openUrlExternal(String url) {
        // ACTION_VIEW with a parsed URI lets the system pick which app handles the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getContext().startActivity(intent);
    }

    @Override
    public void showDescription(String html) {
        // From API 24 (N), the two-argument fromHtml with compact mode is used. Older devices fall
        // back to the one-argument form, which is the only one they have.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            description.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        } else {
            //noinspection deprecation
            description.setText(Html.fromHtml(html));
        }

        // The header and body become visible only once text is set. No method in this class hides
        // them again.
        descriptionHeader.setVisibility(VISIBLE);
        description.setVisibility(VISIBLE);
    }

    @Override
    public void showRedactionalContent() {
        redactionalContentHeader.setVisibility(VISIBLE);
        redactionalContent.setVisibility(VISIBLE);
        // Clearing after showing drops entries from any earlier call, so the
        // add*RedactionalContent calls must follow showRedactionalContent or they are wiped.
        redactionalContent.clear();
    }

    @Override
    public void addPositiveRedactionalContent(String text) {
        // Appends one entry to the list that showRedactionalContent cleared.
        redactionalContent.addPositive(text);
    }

    @Override
    public void addSpecialRedactionalContent(String text) {
        redactionalContent.addSpecial(text);
    }

    @Override
    public void addNegativeRedactionalContent(String text) {
        redactionalContent.addNegative(text);
    }

    @Override
    public void showHealthClusterHeader() {
        healthClusterHeader.setVisibility(VISIBLE);
    }

    @Override
    public void hideHealthClusterHeader() {
        healthClusterHeader.setVisibility(GONE);
    }

    @Override
    public void showEnterFoodTrafficLight() {
        enterFoodTrafficLight.setVisibility(VISIBLE);
    }

    @Override
    public void hideEnterFoodTrafficLight() {
        enterFoodTrafficLight.setVisibility(GONE);
    }

    @Override
    public void showNestleGdaTable(ProductSummary.Entity.Product.NestleGdaData data) {
        // The data is set before the view becomes visible, so the table never appears without
        // content.
        nestleGdaTable.setData(data);
        nestleGdaTable.setVisibility(VISIBLE);
    }

    @Override
    public void showFoodTrafficLight(ProductSummary.Entity.Product.FoodTrafficLight light) {
        foodTrafficLight.setData(light);
        foodTrafficLight.setVisibility(VISIBLE);
    }

    @Override
    public void showGdaTable(ProductSummary.Entity.Product.GdaData data) {
        gdaTable.setData(data);
        gdaTable.setVisibility(VISIBLE);
    }

    @Override
    public void showLactoseFreeCard(String sourceUrl) {
        // One card serves both lactose states. Each show method sets image, header and source URL
        // together, so switching state overwrites all three.
        lactoseInfoCard.setImage(R.drawable.ic_lactose_free_40dp);
        lactoseInfoCard.setHeader(R.string.lactose_free);
        lactoseInfoCard.setSourceUrl(sourceUrl);
        lactoseInfoCard.setVisibility(VISIBLE);
    }

    @Override
    public void showLactoseContainingCard(String sourceUrl) {
        lactoseInfoCard.setImage(R.drawable.ic_lactose_containing_40dp);
        lactoseInfoCard.setHeader(R.string.lactose_containing);
        lactoseInfoCard.setSourceUrl(sourceUrl);
        lactoseInfoCard.setVisibility(VISIBLE);
    }

    @Override
    public void showVeganCard() {
        // Unlike the lactose card, the vegan card gets no source URL, only image and header.
        veganInfoCard.setImage(R.drawable.ic_vegan_40dp);
        veganInfoCard.setHeader(R.string.vegan);
        veganInfoCard.setVisibility(VISIBLE);
    }

    @Override
    public void showNonVeganCard() {
        veganInfoCard.setImage(R.drawable.ic_non_vegan_40dp);
        veganInfoCard.setHeader(R.string.non_vegan);
        veganInfoCard.setVisibility(VISIBLE);
    }

    @Override
    public void showWineTrafficLights(ProductSummary.Entity.Product.WineTrafficLights lights, String label) {
        // Card and header are revealed together. This class has no matching hide for either.
        wineTrafficLightsCard.setData(lights, label);
        wineTrafficLightsCard.setVisibility(VISIBLE);
        wineTrafficLightHeader.setVisibility(VISIBLE);
    }

    @Override
    public void showRating(final ProductSummary.Entity.Product.Rating rating) {
        // Only passes the data on and leaves the ratings view's visibility untouched.
        ratings.setData(rating);
    }

    @Override
    public void setRatingComment(String comment) {
        ratings.setComment(comment);
    }

    @Override
    public void hideRatingComment() {
        ratings.hideComment();
    }

    @Override
    public void setFallbackRatingComment() {
        // Used when no comment text is available, putting the placeholder string into the same
        // comment slot that setRatingComment fills.
        ratings.setComment(getResources().getString(R.string.ratings_comment_placeholder));
    }

    @Override
    public void setRatingDetailButtonText(int resId) {
        // resId must be a string resource ID, which the ratings view resolves itself.
        ratings.setDetailButtonText(resId);
    }

    @Override
    public void showTestberichteDeCard(ProductSummary.Entity.Product.TestberichteDe testberichte) {
        // Rendered with Locale.GERMAN, for example label "A" and rating "2.0" give "A (2.0)".
        testberichteDeText.setText(String.format(Locale.GERMAN, TESTBERICHTEDE_TEXT_FORMAT, testberichte.label, testberichte.rating));
        testberichteDeCard.setVisibility(VISIBLE);
        // The click listener set in setPresenter reads this tag.
        testberichteDeCard.setTag(testberichte.url);
    }

    @Override
    public void showSustainabilityCluster() {
        // Header and card are toggled as a pair, and hideSustainabilityCluster hides both.
        sustainabilityClusterHeader.setVisibility(VISIBLE);
        sustainabilityClusterCard.setVisibility(VISIBLE);
    }

    @Override
    public void hideSustainabilityCluster() {
        sustainabilityClusterHeader.setVisibility(GONE);
        sustainabilityClusterCard.setVisibility(GONE);
    }

    @Override
    public void showCo2Info(ProductSummary.Entity.Product.Co2Info info, String header) {
        // header is substituted into the co2_info string resource as its format argument.
        co2InfoHeader.setText(getResources().getString(R.string.co2_info, header));
        co2Info.setVisibility(VISIBLE);
        // The URL is stored for the click listener, which sends it to onCo2InfoClick.
        co2Info.setTag(info.url);
    }

    @Override
    public void showFairtradeInfo() {
        // The plain variant. Its FALSE tag marks the card as having no sources for the presenter.
        fairtradeInfo.setText(R.string.fairtrade);
        fairtradeInfo.setVisibility(VISIBLE);
        fairtradeInfo.setTag(Boolean.FALSE);
    }

    @Override
    public void showFairtradeInfoWithSources() {
        // The variant with origin text. Its TRUE tag tells the presenter that sources exist.
        fairtradeInfo.setText(R.string.fairtrade_origin);
        fairtradeInfo.setVisibility(VISIBLE);
        fairtradeInfo.setTag(Boolean.TRUE);
    }

    @Override
    public void hideFairtradeInfo() {
        // Only visibility changes. The last text and tag stay until the next show call replaces
        // them.
        fairtradeInfo.setVisibility(GONE);
    }

    @Override
    public void showEcoTopTenInfo(ProductSummary.Entity.Product.EcoTopTenInfo info) {
        // Only visibility and the click URL are set. Nothing from info apart from url is displayed
        // here.
        ecoTopTenInfo.setVisibility(VISIBLE);
        ecoTopTenInfo.setTag(info.url);
    }
}
