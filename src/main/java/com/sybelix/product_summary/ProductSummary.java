/*
 * Collects a product summary view model in RxJava BehaviorSubjects that are filled from three
 * sources: a parsed Entity passed to updateFrom(Entity), a list of marktjagd Products passed to
 * updateFrom(List), and an OfferList passed to updateBrochures. Most setters skip fields the
 * source lacks, so values from an earlier update survive a later partial one. The offertypes
 * subject records, for each source, whether its offers are unknown, available or unavailable.
 * Images, single offers and the price range are derived streams that combine the per-source
 * subjects, and the constructor starts two folds that widen each source's price range with every
 * offer price. The nested Entity classes are the LoganSquare JSON model read by updateFrom, and
 * Image, PriceRange, OfferAvailability and SingleOffer are the values the subjects emit.
 */
package com.sybelix.product_summary;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Subjects made with create() have no value until an update supplies one, so their subscribers see
 * nothing before that. Subjects made with createDefault emit their default to each new subscriber
 * at once.
 */
public class ProductSummary {
    /**
     * pi, pins and country are set once in the constructor and are only handed back through their
     * getters.
     */
    private final String pi;
    private final String pins;
    private final String country;

    // data entry fields
    private final BehaviorSubject<String> title = BehaviorSubject.create();
    private final BehaviorSubject<String> description = BehaviorSubject.create();
    private final BehaviorSubject<String> categoryName = BehaviorSubject.create();
    private final BehaviorSubject<Integer> categoryTree = BehaviorSubject.create();
    /**
     * Starts as an empty list and is replaced only when the JSON carries mj_industry_whitelist.
     */
    private final BehaviorSubject<List<Integer>> industryIdWhitelist = BehaviorSubject.createDefault(Collections.emptyList());
    private final BehaviorSubject<Boolean> ambiguousEan = BehaviorSubject.createDefault(false);

    // data entry fields with logic
    private final BehaviorSubject<List<Image>> barcooImages = BehaviorSubject.createDefault(Collections.emptyList());
    private final BehaviorSubject<List<Image>> marktjagdImages = BehaviorSubject.createDefault(Collections.emptyList());
    private final BehaviorSubject<Entity.Product.Rating> rating = BehaviorSubject.createDefault(Entity.Product.Rating.EMPTY);
    /**
     * Each list pushed here is read twice: getOnlineSingleOffers maps it to single offers, and
     * updatePriceRangeFromOnlineOffers flattens it into the barcooPriceRange fold.
     */
    private final BehaviorSubject<List<Entity.Product.Offer>> onlineOffers = BehaviorSubject.createDefault(Collections.emptyList());
    private final BehaviorSubject<List<Product>> marktjagdOffers = BehaviorSubject.createDefault(Collections.emptyList());
    /**
     * Has no default, so brochures() emits nothing until updateBrochures is called.
     */
    private final BehaviorSubject<OfferList> brochures = BehaviorSubject.create();
    /**
     * Holds the running range of online offer prices and is fed back into itself by the fold. It
     * is never reset, so a second online offer list widens the range rather than replacing it.
     */
    private final BehaviorSubject<PriceRange> barcooPriceRange = BehaviorSubject.createDefault(PriceRange.UNKNOWN);
    private final BehaviorSubject<PriceRange> marktjagdPriceRange = BehaviorSubject.createDefault(PriceRange.UNKNOWN);
    /**
     * legacySubtitle and legacyImage start as empty strings and are replaced only by non-null
     * metadata INFOS and IMAGE values.
     */
    private final BehaviorSubject<String> legacySubtitle = BehaviorSubject.createDefault("");
    private final BehaviorSubject<String> legacyImage = BehaviorSubject.createDefault("");

    // data entry fields
    private final BehaviorSubject<String> searchTitle = BehaviorSubject.create();
    /**
     * Starts with all three sources unknown. Every change reads the current value with getValue
     * and pushes a copy with one slot changed, so the other two slots carry over.
     */
    private final BehaviorSubject<OfferAvailability> offertypes = BehaviorSubject.createDefault(OfferAvailability.INITIAL);
    private final BehaviorSubject<Entity.Product.RedactionalContent> redactionalContent = BehaviorSubject.create();
    /**
     * Starts false, and setHealthInfoPresence only ever pushes true, so once set it stays true for
     * the life of this object.
     */
    private final BehaviorSubject<Boolean> healthInfoPresence = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> enterFoodTrafficLight = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Entity.Product.NestleGdaData> nestleGdaData = BehaviorSubject.create();
    private final BehaviorSubject<Entity.Product.FoodTrafficLight> foodTrafficLight = BehaviorSubject.create();
    private final BehaviorSubject<Entity.Product.GdaData> gdaData = BehaviorSubject.create();
    private final BehaviorSubject<Entity.Product.Lactonaut> lactonaut = BehaviorSubject.create();
    /**
     * Has no default and emits only when the product carries veganInfo or nonVeganInfo.
     */
    private final BehaviorSubject<Boolean> vegan = BehaviorSubject.create();
    private final BehaviorSubject<Entity.Product.WineTrafficLights> wineTrafficLights = BehaviorSubject.create();
    private final BehaviorSubject<List<Entity.Product.Comments.Comment>> comments = BehaviorSubject.createDefault(Collections.emptyList());
    private final BehaviorSubject<Entity.Product.TestberichteDe> testberichteDe = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> sustainabilityInfoPresence = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Entity.Product.Co2Info> co2Info = BehaviorSubject.create();
    private final BehaviorSubject<FairtradeInfo> fairtradeInfo = BehaviorSubject.createDefault(FairtradeInfo.NONE);
    private final BehaviorSubject<Entity.Product.EcoTopTenInfo> ecoTopTenInfo = BehaviorSubject.create();

    // combining/merging/computed data that makes up the view model
    private final Observable<List<Image>> images;
    private final Observable<PriceRange> priceRange;
    private final Observable<List<SingleOffer>> singleOffers;

    /**
     * The derived streams are built before the two price folds subscribe. Because the folds
     * subscribe to the offer subjects at once, prices accumulate even while nobody observes
     * priceRange. The default empty offer lists flatten to no items, so both ranges start as
     * UNKNOWN.
     */
    public ProductSummary(String pi, String pins, String country) {
        this.pi = pi;
        this.pins = pins;
        this.country = country;
        images = combineImages();
        priceRange = combinePriceRanges();
        singleOffers = combineSingleOffers();
        updatePriceRangeFromOnlineOffers();
        updatePriceRangeFromMarktjagdOffers();
    }

    public String getPi() {
        return pi;
    }

    public String getPins() {
        return pins;
    }

    public String getCountry() {
        return country;
    }

    public Observable<String> title() {
        return title;
    }

    public Observable<String> description() {
        return description;
    }

    public Observable<String> categoryName() {
        return categoryName;
    }

    public Observable<Integer> categoryTree() {
        return categoryTree;
    }

    public Observable<List<Integer>> industryIdWhitelist() {
        return industryIdWhitelist;
    }

    public Observable<Boolean> ambiguousEan() {
        return ambiguousEan;
    }

    public Observable<List<Image>> images() {
        return images;
    }

    public Observable<Entity.Product.Rating> rating() {
        return rating;
    }

    public Observable<PriceRange> priceRange() {
        return priceRange;
    }

    public Observable<List<SingleOffer>> singleOffers() {
        return singleOffers;
    }

    /**
     * distinct drops any title already seen on this subscription, even if a different title came
     * in between. For example, "A", "B", "A" reaches the subscriber as "A", "B".
     */
    public Observable<String> searchTitle() {
        return searchTitle.distinct();
    }

    public Observable<OfferList> brochures() {
        return brochures;
    }

    public Observable<OfferAvailability> offertypes() {
        return offertypes;
    }

    public Observable<Entity.Product.RedactionalContent> redactionalContent() {
        return redactionalContent;
    }

    public Observable<Boolean> healthInfoPresence() {
        return healthInfoPresence;
    }

    public Observable<Boolean> enterFoodTrafficLight() {
        return enterFoodTrafficLight;
    }

    public Observable<Entity.Product.NestleGdaData> nestleGdaData() {
        return nestleGdaData;
    }

    public Observable<Entity.Product.FoodTrafficLight> foodTrafficLight() {
        return foodTrafficLight;
    }

    public Observable<Entity.Product.GdaData> gdaData() {
        return gdaData;
    }

    public Observable<Entity.Product.Lactonaut> lactonaut() {
        return lactonaut;
    }

    public Observable<Entity.Product.WineTrafficLights> wineTrafficLights() {
        return wineTrafficLights;
    }

    public Observable<Boolean> vegan() {
        return vegan;
    }

    public Observable<List<Entity.Product.Comments.Comment>> comments() {
        return comments;
    }

    public Observable<Entity.Product.TestberichteDe> testberichteDe() {
        return testberichteDe;
    }

    public Observable<Boolean> sustainabilityInfoPresence() {
        return sustainabilityInfoPresence;
    }

    public Observable<Entity.Product.Co2Info> co2Info() {
        return co2Info;
    }

    public Observable<FairtradeInfo> fairtradeInfo() {
        return fairtradeInfo;
    }

    public Observable<Entity.Product.EcoTopTenInfo> ecoTopTenInfo() {
        return ecoTopTenInfo;
    }

    /**
     * Returns without any change when product is null. Otherwise each step copies one part of the
     * product into its subject. Steps that skip null fields leave earlier values in place, while
     * ambiguousEan, enterFoodTrafficLight and offertypes are pushed on every call.
     */
    public void updateFrom(Entity result) {
        if (result.product == null) {
            return;
        }

        setTitle(result);
        setIndustryIdWhitelist(result);
        setSearchTitle(result);
        setDescription(result);
        setCategoryName(result);
        setCategoryTree(result);
        // ambiguousEan is a primitive boolean, so a missing non_unique key reads as false and
        // false is pushed.
        ambiguousEan.onNext(result.product.ambiguousEan);
        // Images are published only for a non-empty gallery, so an empty gallery leaves the images
        // from an earlier update in place.
        updateImagesFromBarcoo(result.product.gallery);
        setRating(result);
        setOnlineOffers(result);
        setOffertypes(result);
        setLegacySubtitle(result);
        setLegacyImage(result);
        setRedactionalContent(result);
        setHealthInfoPresence(result);
        // Pushes true only when the flag is set and no food traffic light data is present. For
        // example, with enter_lma true and lma present, false is pushed.
        enterFoodTrafficLight.onNext(result.product.foodTrafficLight == null && result.product.enterFoodTrafficLight);

        // At most one of the four nutrition subjects gets a value per call, chosen in the order
        // nestle_gda, lma, gda, wine_traffic_lights. For example, a product with both gda and wine
        // data only updates gdaData. Subjects that are not chosen keep their earlier values.
        if (result.product.nestleGdaData != null) {
            nestleGdaData.onNext(result.product.nestleGdaData);
        } else if (result.product.foodTrafficLight != null) {
            foodTrafficLight.onNext(result.product.foodTrafficLight);
        } else if (result.product.gdaData != null) {
            gdaData.onNext(result.product.gdaData);
        } else if (result.product.wineTrafficLights != null) {
            wineTrafficLights.onNext(result.product.wineTrafficLights);
        }

        setLactonaut(result);
        setVegan(result);
        setComments(result);
        setTestberichteDe(result);
        setCo2Info(result);
        setFairtradeInfo(result);
        setEcoTopTenInfo(result);
    }

    /**
     * A null list and an empty list both mark online offers unavailable, and any non-empty list
     * marks them available. The count here includes offers with a null link, which
     * getOnlineSingleOffers leaves out of the single offers.
     */
    private void setOffertypes(Entity result) {
        if (result.product.onlineOffers == null) {
            offertypes.onNext(offertypes.getValue().withoutOnlineOffers());
        } else if (result.product.onlineOffers.isEmpty()) {
            offertypes.onNext(offertypes.getValue().withoutOnlineOffers());
        } else {
            offertypes.onNext(offertypes.getValue().withOnlineOffers());
        }
    }

    /**
     * A null list keeps the previous offers. An empty list is still pushed, which empties the
     * online single offers but leaves barcooPriceRange unchanged.
     */
    private void setOnlineOffers(Entity result) {
        if (result.product.onlineOffers != null) {
            onlineOffers.onNext(result.product.onlineOffers);
        }
    }

    /**
     * Prefers title over detailedTitle, which is the reverse of setTitle. When neither is usable
     * and no search title was ever set, brochures are marked unavailable in offertypes.
     */
    private void setSearchTitle(Entity result) {
        if (!TextUtils.isEmpty(result.product.title)) {
            searchTitle.onNext(result.product.title);
        } else if (!TextUtils.isEmpty(result.product.detailedTitle)) {
            searchTitle.onNext(result.product.detailedTitle);
        } else if (searchTitle.getValue() == null) {
            offertypes.onNext(offertypes.getValue().withoutBrochures());
        }
    }

    private void setIndustryIdWhitelist(Entity result) {
        if (result.product.mjIndustryWhitelist != null) {
            industryIdWhitelist.onNext(result.product.mjIndustryWhitelist);
        }
    }

    private void setEcoTopTenInfo(Entity result) {
        if (result.product.ecoTopTenInfo != null) {
            ecoTopTenInfo.onNext(result.product.ecoTopTenInfo);
        }
    }

    /**
     * The presence of the fairtrade_info object alone selects FAIRTRADE_WITH_SOURCES, since that
     * JSON class has no fields. isFairtrade is a boxed Boolean, so it is checked for null before
     * it is unboxed. When neither field is present, the earlier value stays.
     */
    private void setFairtradeInfo(Entity result) {
        if (result.product.fairtradeInfo != null) {
            fairtradeInfo.onNext(FairtradeInfo.FAIRTRADE_WITH_SOURCES);
        } else if (result.product.isFairtrade != null && result.product.isFairtrade) {
            fairtradeInfo.onNext(FairtradeInfo.FAIRTRADE);
        }
    }

    private void setCo2Info(Entity result) {
        if (result.product.co2Info != null) {
            co2Info.onNext(result.product.co2Info);
        }
    }

    private void setTestberichteDe(Entity result) {
        if (result.product.testberichteDe != null) {
            testberichteDe.onNext(result.product.testberichteDe);
        }
    }

    private void setComments(Entity result) {
        if (result.product.comments != null) {
            comments.onNext(result.product.comments.list);
        }
    }

    /**
     * The two checks are independent. When both fields are present, true and then false are
     * pushed, so subscribers see both values and false is the final one.
     */
    private void setVegan(Entity result) {
        if (result.product.veganInfo != null) {
            vegan.onNext(true);
        }
        if (result.product.nonVeganInfo != null) {
            vegan.onNext(false);
        }
    }

    private void setLactonaut(Entity result) {
        if (result.product.lactonaut != null) {
            lactonaut.onNext(result.product.lactonaut);
        }
    }

    /**
     * Health info counts as present if any one of lma, gda, nestle_gda, lactonaut or the enter_lma
     * flag is present. The method only ever pushes true.
     */
    private void setHealthInfoPresence(Entity result) {
        if (result.product.foodTrafficLight != null
                || result.product.gdaData != null
                || result.product.nestleGdaData != null
                || result.product.enterFoodTrafficLight
                || result.product.lactonaut != null) {
            healthInfoPresence.onNext(true);
        }
    }

    private void setRedactionalContent(Entity result) {
        if (result.product.redactionalContent != null) {
            redactionalContent.onNext(result.product.redactionalContent);
        }
    }

    private void setLegacyImage(Entity result) {
        if (result.metadata.image != null) {
            legacyImage.onNext(result.metadata.image);
        }
    }

    private void setLegacySubtitle(Entity result) {
        if (result.metadata.infos != null) {
            legacySubtitle.onNext(result.metadata.infos);
        }
    }

    private void setRating(Entity result) {
        if (result.product.rating != null) {
            rating.onNext(result.product.rating);
        }
    }

    private void setCategoryTree(Entity result) {
        if (result.product.categoryTree != null) {
            categoryTree.onNext(result.product.categoryTree);
        }
    }

    private void setCategoryName(Entity result) {
        if (result.product.categoryName != null) {
            categoryName.onNext(result.product.categoryName);
        }
    }
    private void setDescription(Entity result) {
        if (result.product.description != null) {
            description.onNext(result.product.description);
        }
    }

    /**
     * Prefers detailedTitle, which is read from the JSON fallback_title key, over title.
     * TextUtils.isEmpty skips both null and "", so an empty string never overwrites an earlier
     * title.
     */
    private void setTitle(Entity result) {
        if (!TextUtils.isEmpty(result.product.detailedTitle)) {
            title.onNext(result.product.detailedTitle);
        } else if (!TextUtils.isEmpty(result.product.title)) {
            title.onNext(result.product.title);
        }
    }

    /**
     * Has the same effect on offertypes as an entity with no online offers. The brochure and
     * marktjagd slots are left as they are.
     */
    public void setBarcooFailed() {
        offertypes.onNext(offertypes.getValue().withoutOnlineOffers());
    }

    /**
     * An empty list only marks marktjagd offers unavailable and leaves earlier offers, titles and
     * images untouched. A non-empty list publishes all products for the single offers and the
     * price fold.
     */
    public void updateFrom(List<Product> marktjagdOffers) {
        if (marktjagdOffers.isEmpty()) {
            offertypes.onNext(offertypes.getValue().withoutMarktjagdOffers());
        } else {
            this.marktjagdOffers.onNext(marktjagdOffers);

            // Only the first product supplies the fallback title, search title and images.
            Product product = marktjagdOffers.get(0);

            // The title is filled only if no title has been set yet. A later updateFrom(Entity)
            // with a title still replaces it, because setTitle does not check hasValue.
            if (!title.hasValue()) {
                title.onNext(product.getTitle());
            }

            if (!searchTitle.hasValue()) {
                searchTitle.onNext(product.getTitle());
            }

            if (!title.hasValue()) {
                title.onNext(product.getTitle());
            }

            // A null or empty image list on the first product leaves the earlier marktjagd images
            // in place.
            updateImagesFromMarktjagd(product.getImages());
            offertypes.onNext(offertypes.getValue().withMarktjagdOffers());
        }
    }

    public void setMarktjagdFailed() {
        offertypes.onNext(offertypes.getValue().withoutMarktjagdOffers());
    }

    /**
     * The list is pushed even when it is empty, so brochures() then emits that empty list.
     * Availability is set after the push.
     */
    public void updateBrochures(OfferList brochures) {
        this.brochures.onNext(brochures);
        if (brochures.isEmpty()) {
            offertypes.onNext(offertypes.getValue().withoutBrochures());
        } else {
            offertypes.onNext(offertypes.getValue().withBrochures());
        }
    }

    /**
     * Wraps each gallery entry in an Image and publishes an unmodifiable list. An empty gallery
     * returns early, so earlier barcoo images stay.
     */
    private void updateImagesFromBarcoo(List<Entity.Product.Image> images) {
        if (images.isEmpty()) {
            return;
        }

        List<Image> imageList = new ArrayList<>();
        for (Entity.Product.Image image : images) {
            imageList.add(new Image(image));
        }
        this.barcooImages.onNext(Collections.unmodifiableList(imageList));
    }

    private void updateImagesFromMarktjagd(List<com.sybelix.entity.Image> images) {
        if (images != null && !images.isEmpty()) {
            List<Image> imageList = new ArrayList<>();
            for (com.sybelix.entity.Image image : images) {
                imageList.add(new Image(image));
            }
            this.marktjagdImages.onNext(Collections.unmodifiableList(imageList));
        }
    }

    /**
     * Both inputs have empty-list defaults, so combineLatest emits at once, starting with an empty
     * list. Marktjagd images win whenever they are non-empty. For example, no marktjagd images and
     * three barcoo images yields the three barcoo images.
     */
    private Observable<List<Image>> combineImages() {
        return Observable.combineLatest(
                marktjagdImages,
                barcooImages,
                (marktjagd, barcoo) -> {
                    if (!marktjagd.isEmpty()) {
                        return marktjagd;
                    } else {
                        return barcoo;
                    }
                });
    }

    /**
     * Both mapped inputs start from empty defaults, so the first emission is an empty list.
     * Marktjagd offers come first. When one side is empty, the other list is returned as is
     * without copying. For example, 2 marktjagd and 3 online offers give a new 5-item list with
     * the 2 marktjagd offers at the front.
     */
    private Observable<List<SingleOffer>> combineSingleOffers() {
        return Observable.combineLatest(
                getMarktjagdSingleOffers(),
                getOnlineSingleOffers(),
                (marktjagd, online) -> {
                    if (marktjagd.isEmpty()) {
                        return online;
                    }
                    if (online.isEmpty()) {
                        return marktjagd;
                    }
                    List<SingleOffer> singleOffers = new ArrayList<>(marktjagd.size() + online.size());
                    singleOffers.addAll(marktjagd);
                    singleOffers.addAll(online);
                    return singleOffers;
                });
    }

    /**
     * Offers with a null link are dropped, so a non-empty input can map to an empty list.
     */
    private Observable<List<SingleOffer>> getOnlineSingleOffers() {
        return onlineOffers.map(offers -> {
            if (offers.isEmpty()) {
                return Collections.emptyList();
            }

            List<SingleOffer> singleOffers = new ArrayList<>(offers.size());
            for (Entity.Product.Offer o : offers) {
                // TODO: filter online offers without link before even passing them to the view model
                if (o.link != null) {
                    singleOffers.add(new SingleOffer(o));
                }
            }

            return singleOffers;
        });
    }

    /**
     * Makes one SingleOffer per product, with no filtering and in list order.
     */
    private Observable<List<SingleOffer>> getMarktjagdSingleOffers() {
        return marktjagdOffers.map(marktjagdOffers -> {
            if (marktjagdOffers.isEmpty()) {
                return Collections.emptyList();
            }
            List<SingleOffer> singleOffers = new ArrayList<>(marktjagdOffers.size());
            for (Product product : marktjagdOffers) {
                singleOffers.add(new SingleOffer(product));
            }
            return singleOffers;
        });
    }

    /**
     * Both ranges start as UNKNOWN, so the first emission is UNKNOWN. After that, PriceRange.merge
     * joins the two current ranges. For example, marktjagd (199,249) and barcoo (150,300) give
     * (150,300).
     */
    private Observable<PriceRange> combinePriceRanges() {
        return Observable.combineLatest(
                marktjagdPriceRange,
                barcooPriceRange,
                PriceRange::merge);
    }

    /**
     * The prices of each offer list are zipped one by one with barcooPriceRange, and each result
     * is pushed back into that subject. The next price therefore pairs with the range that
     * includes all earlier prices. Because onNext emits even when include returns the same object,
     * the pairing stays aligned. Online prices are taken as stored, with no scaling. For example,
     * prices 300, 0 and 150 take the range from UNKNOWN to (300,300), then (300,300) again, then
     * (150,300).
     */
    private void updatePriceRangeFromOnlineOffers() {
        onlineOffers
                .flatMapIterable(offers -> offers)
                .map(offer -> offer.price)
                .zipWith(barcooPriceRange, (price, priceRange) -> priceRange.include(price))
                .subscribe(barcooPriceRange::onNext);
    }

    /**
     * Same feedback fold as for online offers. getPrice is scaled by 100 and rounded so both
     * ranges share the hundredths unit that PriceRange.toString divides by. For example, 2.49
     * becomes 249, and rounding settles any remaining fraction. Subscribing the subject itself also
     * forwards completion or error into it.
     */
    private void updatePriceRangeFromMarktjagdOffers() {
        marktjagdOffers
                .flatMapIterable(offers -> offers)
                .map(Product::getPrice)
                .zipWith(marktjagdPriceRange, (price, priceRange) -> priceRange.include(Math.round(price * 100)))
                .subscribe(marktjagdPriceRange);
    }

    /**
     * Three identity singletons with a private constructor, so all checks compare references.
     * isFairtrade is true for both fairtrade variants, and hasSources is true only for the one
     * with sources.
     */
    public static class FairtradeInfo {
        static final FairtradeInfo NONE = new FairtradeInfo();
        static final FairtradeInfo FAIRTRADE_WITH_SOURCES = new FairtradeInfo();
        static final FairtradeInfo FAIRTRADE = new FairtradeInfo();

        private FairtradeInfo() {
        }

        public boolean hasNone() {
            return this == NONE;
        }

        public boolean isFairtrade() {
            return this == FAIRTRADE || this == FAIRTRADE_WITH_SOURCES;
        }

        public boolean hasSources() {
            return this == FAIRTRADE_WITH_SOURCES;
        }
    }

    /**
     * An immutable price range whose bounds are in hundredths, as toString shows. UNKNOWN is
     * recognized by identity, not by its -1 bounds.
     */
    public static class PriceRange {
        static final PriceRange UNKNOWN = new PriceRange(-1, -1);
        private final long minimumPrice;
        private final long maximumPrice;

        private PriceRange(long minimum, long maximum) {
            this.minimumPrice = minimum;
            this.maximumPrice = maximum;
        }

        /**
         * A zero price is ignored. The first non-zero price on UNKNOWN makes a point range, and
         * later prices only extend the bound they pass. For example, UNKNOWN with 249 gives
         * (249,249), then 199 gives (199,249), then 220 returns the same range.
         */
        PriceRange include(long price) {
            if (price == 0) {
                return this;
            }
            if (isUnknown()) {
                return new PriceRange(price, price);
            }
            if (price < minimumPrice) {
                return new PriceRange(price, maximumPrice);
            }
            if (price > maximumPrice) {
                return new PriceRange(minimumPrice, price);
            }
            return this;
        }

        public boolean isUnknown() {
            return this == UNKNOWN;
        }

        /**
         * When either side is UNKNOWN, or one side covers the other, an existing instance is
         * returned rather than a new one. For example, (100,200) merged with (150,300) gives a new
         * (100,300). UNKNOWN merged with UNKNOWN returns UNKNOWN.
         */
        public PriceRange merge(PriceRange priceRange) {
            if (isUnknown() || priceRange.covers(this)) {
                return priceRange;
            }
            if (priceRange.isUnknown() || this.covers(priceRange)) {
                return this;
            }
            return new PriceRange(Math.min(minimumPrice, priceRange.minimumPrice), Math.max(maximumPrice, priceRange.maximumPrice));
        }

        /**
         * Always false when either range is UNKNOWN, which is why merge checks isUnknown
         * separately.
         */
        public boolean covers(PriceRange other) {
            return !isUnknown()
                    && !other.isUnknown()
                    && minimumPrice <= other.minimumPrice
                    && maximumPrice >= other.maximumPrice;
        }

        private final static String PRICE_FORMAT = "%.2f €";
        private final static String PRICE_RANGE_FORMAT = "%.2f € - %.2f €";

        @Override
        public String toString() {
            // Formats with Locale.GERMAN, so a comma is the decimal separator. For example,
            // (249,249) gives "2,49 €" and (199,249) gives "1,99 € - 2,49 €".
            if (minimumPrice == maximumPrice) {
                return String.format(Locale.GERMAN, PRICE_FORMAT, minimumPrice / 100d);
            }
            return String.format(Locale.GERMAN, PRICE_RANGE_FORMAT, minimumPrice / 100d, maximumPrice / 100d);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PriceRange that = (PriceRange) o;
            return minimumPrice == that.minimumPrice
                    && maximumPrice == that.maximumPrice;
        }

        @Override
        public int hashCode() {
            // Folds each long into an int as Long.hashCode does and then combines the two parts.
            // For example, (199,249) gives 199*31+249 = 6418. For UNKNOWN, -1 folds to 0, so its
            // hash is 0.
            return (int) (minimumPrice ^ (minimumPrice >>> 32)) * 31
                    + (int) (maximumPrice ^ (maximumPrice >>> 32));
        }
    }

    /**
     * Wraps either a gallery image from the entity or an image from a marktjagd product; each
     * constructor sets one of them and leaves the other null. The URL getters try the single offer
     * image first and then fall back to the product image.
     */
    public static class Image implements Parcelable {
        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        private final Entity.Product.Image productImage;
        private final com.sybelix.entity.Image singleOfferImage;

        Image(Entity.Product.Image image) {
            this.productImage = image;
            this.singleOfferImage = null;
        }

        Image(com.sybelix.entity.Image image) {
            this.singleOfferImage = image;
            this.productImage = null;
        }

        /**
         * Reads the type tag first, then the payload in the same order writeToParcel wrote it. A
         * product image is rebuilt from its url and thumbnailUrl strings.
         */
        protected Image(Parcel in) {
            int type = in.readInt();
            switch (type) {
                case TYPE_SINGLE_OFFER_IMAGE:
                    productImage = null;
                    singleOfferImage = in.readParcelable(Image.class.getClassLoader());
                    break;

                case TYPE_PRODUCT_IMAGE:
                    singleOfferImage = null;
                    productImage = new Entity.Product.Image();
                    productImage.url = in.readString();
                    productImage.thumbnailUrl = in.readString();
                    break;

                // An unknown tag leaves both images null, so every getter on the result returns
                // null.
                default:
                    productImage = null;
                    singleOfferImage = null;
                    break;
            }
        }

        /**
         * width and height only affect single offer images. A product image returns its stored url
         * whatever size is asked for.
         */
        public String getUrl(int width, int height) {
            String url = getSingleOfferUrl(width, height);
            if (url == null && productImage != null) {
                url = productImage.url;
            }
            return url;
        }

        public String getThumbnailUrl(int width, int height) {
            String url = getSingleOfferUrl(width, height);
            if (url == null && productImage != null) {
                url = productImage.thumbnailUrl;
            }
            return url;
        }

        /**
         * For product images this falls back to the plain thumbnailUrl, which has no dimension
         * placeholders.
         */
        public String getThumbnailUrlWithDimensionPlaceholders() {
            String url = getSingleOfferUrlWithDimensions();
            if (url == null && productImage != null) {
                url = productImage.thumbnailUrl;
            }
            return url;
        }

        /**
         * Boxed so that product images, which have no known size, can return null.
         */
        public Integer getThumbnailWidth() {
            return singleOfferImage != null ? singleOfferImage.getWidth() : null;
        }

        public Integer getThumbnailHeight() {
            return singleOfferImage != null ? singleOfferImage.getHeight() : null;
        }

        /**
         * These tags are written first into each parcel and matched in Image(Parcel), so both
         * sides must use the same values.
         */
        private static final int TYPE_UNKNOWN = 0;
        private static final int TYPE_SINGLE_OFFER_IMAGE = 1;
        private static final int TYPE_PRODUCT_IMAGE = 2;

        /**
         * Writes the tag from getType and then only the fields of that type. The product image
         * strings go out as url then thumbnailUrl, the order Image(Parcel) reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int type = getType();
            dest.writeInt(type);
            switch (type) {
                case TYPE_UNKNOWN:
                    break;
                case TYPE_SINGLE_OFFER_IMAGE:
                    dest.writeParcelable(singleOfferImage, flags);
                    break;
                case TYPE_PRODUCT_IMAGE:
                    dest.writeString(productImage.url);
                    dest.writeString(productImage.thumbnailUrl);
                    break;
            }
        }

        private String getSingleOfferUrl(int width, int height) {
            return singleOfferImage != null ? singleOfferImage.getUrl(width, height) : null;
        }

        private String getSingleOfferUrlWithDimensions() {
            return singleOfferImage != null ? singleOfferImage.getUrlWithDimensionPlaceholders() : null;
        }

        /**
         * Checks the single offer image first. An Image with neither image set reports
         * TYPE_UNKNOWN, and only the tag is written for it.
         */
        private int getType() {
            if (singleOfferImage != null) {
                return TYPE_SINGLE_OFFER_IMAGE;
            }
            if (productImage != null) {
                return TYPE_PRODUCT_IMAGE;
            }
            return TYPE_UNKNOWN;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Each constructor sets exactly one of product and onlineOffer, so exactly one of
     * isMarktjagdOffer and isOnlineOffer is true.
     */
    public static class SingleOffer {
        public final Product product;
        public final Entity.Product.Offer onlineOffer;

        SingleOffer(Product product) {
            this.product = product;
            this.onlineOffer = null;
        }

        SingleOffer(Entity.Product.Offer onlineOffer) {
            this.product = null;
            this.onlineOffer = onlineOffer;
        }

        public boolean isMarktjagdOffer() {
            return product != null;
        }

        public boolean isOnlineOffer() {
            return onlineOffer != null;
        }
    }

    /**
     * An immutable record of three per-source states, each unknown, available or unavailable. The
     * with and without methods change one slot and copy the other two from this instance.
     */
    public static class OfferAvailability {
        private static final int UNKNOWN = 0;
        private static final int AVAILABLE = 1;
        private static final int UNAVAILABLE = 2;

        static final OfferAvailability INITIAL = new OfferAvailability(UNKNOWN, UNKNOWN, UNKNOWN);

        private final int brochureState;
        private final int onlineOffersState;
        private final int marktjagdOffersState;

        private OfferAvailability(int brochureState, int onlineOffersState, int marktjagdOffersState) {
            this.brochureState = brochureState;
            this.onlineOffersState = onlineOffersState;
            this.marktjagdOffersState = marktjagdOffersState;
        }

        /**
         * Each with/without method returns this when the slot already has the target state.
         * Otherwise it returns a new instance, and offertypes still emits the result either way.
         */
        OfferAvailability withOnlineOffers() {
            if (onlineOffersState == AVAILABLE) {
                return this;
            }
            return new OfferAvailability(brochureState, AVAILABLE, marktjagdOffersState);
        }

        OfferAvailability withMarktjagdOffers() {
            if (marktjagdOffersState == AVAILABLE) {
                return this;
            }
            return new OfferAvailability(brochureState, onlineOffersState, AVAILABLE);
        }

        OfferAvailability withBrochures() {
            if (brochureState == AVAILABLE) {
                return this;
            }
            return new OfferAvailability(AVAILABLE, onlineOffersState, marktjagdOffersState);
        }

        OfferAvailability withoutOnlineOffers() {
            if (onlineOffersState == UNAVAILABLE) {
                return this;
            }
            return new OfferAvailability(brochureState, UNAVAILABLE, marktjagdOffersState);
        }

        OfferAvailability withoutMarktjagdOffers() {
            if (marktjagdOffersState == UNAVAILABLE) {
                return this;
            }
            return new OfferAvailability(brochureState, onlineOffersState, UNAVAILABLE);
        }

        OfferAvailability withoutBrochures() {
            if (brochureState == UNAVAILABLE) {
                return this;
            }
            return new OfferAvailability(UNAVAILABLE, onlineOffersState, marktjagdOffersState);
        }

        /**
         * Requires all three sources to be unavailable, so a single unknown slot makes it false.
         */
        public boolean hasNone() {
            return onlineOffersState == UNAVAILABLE
                    && marktjagdOffersState == UNAVAILABLE
                    && brochureState == UNAVAILABLE;
        }

        /**
         * True only for the state where no source has reported yet, such as INITIAL.
         */
        public boolean isUnknown() {
            return onlineOffersState == UNKNOWN
                    && marktjagdOffersState == UNKNOWN
                    && brochureState == UNKNOWN;
        }

        /**
         * True while at least one source has not reported. For example, (brochures available,
         * online unknown, marktjagd unavailable) gives true.
         */
        public boolean isAnyUnknown() {
            return onlineOffersState == UNKNOWN
                    || marktjagdOffersState == UNKNOWN
                    || brochureState == UNKNOWN;
        }

        public boolean hasAny() {
            return onlineOffersState == AVAILABLE
                    || marktjagdOffersState == AVAILABLE
                    || brochureState == AVAILABLE;
        }

        /**
         * Unknown slots count as not available. For example, (brochures available, online unknown,
         * marktjagd unavailable) gives true.
         */
        public boolean hasOnlyBrochures() {
            return brochureState == AVAILABLE
                    && onlineOffersState != AVAILABLE
                    && marktjagdOffersState != AVAILABLE;
        }

        public boolean hasOnlineOffers() {
            return onlineOffersState == AVAILABLE;
        }

        public boolean isOnlineOffersUnknown() {
            return onlineOffersState == UNKNOWN;
        }

        public boolean hasMarktjagdOffers() {
            return marktjagdOffersState == AVAILABLE;
        }

        public boolean hasBrochures() {
            return brochureState == AVAILABLE;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            OfferAvailability that = (OfferAvailability) o;
            return brochureState == that.brochureState
                    && onlineOffersState == that.onlineOffersState
                    && marktjagdOffersState == that.marktjagdOffersState;
        }

        @Override
        public int hashCode() {
            // For example, INITIAL hashes to 0, and all three slots available give 1*961 + 1*31 +
            // 1 = 993.
            int result = brochureState;
            result = 31 * result + onlineOffersState;
            result = 31 * result + marktjagdOffersState;
            return result;
        }

        @Override
        public String toString() {
            return String.format("<OfferAvailability onlineOffers=%s marktjagdOffers=%s brochures=%s>",
                    stateToString(onlineOffersState),
                    stateToString(marktjagdOffersState),
                    stateToString(brochureState));
        }

        /**
         * Throws IllegalArgumentException for any value other than the three state constants.
         */
        private String stateToString(int state) {
            switch (state) {
                case UNKNOWN:
                    return "unknown";
                case AVAILABLE:
                    return "available";
                case UNAVAILABLE:
                    return "unavailable";
                default:
                    throw new IllegalArgumentException("invalid state");
            }
        }
    }

    /**
     * The LoganSquare JSON model read by updateFrom(Entity). Fields without a name take the JSON
     * key of the same name.
     */
    @JsonObject
    public static class Entity {
        @JsonField
        Product product;

        @JsonField(name = "metadata")
        Metadata metadata;

        @JsonObject
        public static class Product {
            @JsonField(name = "gallery_images")
            List<Image> gallery;
            @JsonField(name = "category_name")
            String categoryName;
            @JsonField
            String title;
            /**
             * Read from the fallback_title key. setTitle prefers it, while setSearchTitle uses it
             * only after title.
             */
            @JsonField(name = "fallback_title")
            String detailedTitle;
            @JsonField
            String description;
            @JsonField
            Rating rating;
            /**
             * Read from the ooffers key. null means the key was absent, which setOffertypes treats
             * the same as an empty list.
             */
            @JsonField(name = "ooffers")
            List<Offer> onlineOffers;
            @JsonField(name = "redactional_content")
            RedactionalContent redactionalContent;
            @JsonField(name = "lma")
            FoodTrafficLight foodTrafficLight;
            @JsonField(name = "gda")
            GdaData gdaData;
            @JsonField(name = "nestle_gda")
            NestleGdaData nestleGdaData;
            /**
             * A primitive, so a missing enter_lma key reads as false.
             */
            @JsonField(name = "enter_lma")
            boolean enterFoodTrafficLight;
            @JsonField
            Lactonaut lactonaut;
            @JsonField(name = "vegan_info")
            String veganInfo;
            @JsonField(name = "unvegan_info")
            String nonVeganInfo;
            @JsonField(name = "wine_traffic_lights")
            WineTrafficLights wineTrafficLights;
            @JsonField
            Comments comments;
            @JsonField(name = "test_berichte")
            TestberichteDe testberichteDe;
            @JsonField(name = "eco_good")
            Co2Info co2Info;
            /**
             * Boxed so that a missing key stays null and can be told apart from false.
             */
            @JsonField(name = "fairtrade_no_code")
            Boolean isFairtrade;
            @JsonField(name = "category_tree")
            Integer categoryTree;
            /**
             * Only whether this field is null matters to setFairtradeInfo.
             */
            @JsonField(name = "fairtrade_info")
            FairtradeInfo fairtradeInfo;
            @JsonField(name = "eco_top_ten")
            EcoTopTenInfo ecoTopTenInfo;
            @JsonField(name = "non_unique")
            boolean ambiguousEan;
            @JsonField(name = "mj_industry_whitelist")
            List<Integer> mjIndustryWhitelist;

            @JsonObject
            public static class GdaData {
                @JsonField(name = "fat")
                public String column100Fat;
                @JsonField(name = "protein")
                public String column100Protein;
                @JsonField(name = "carbonhydrate")
                public String column100Carb;
                @JsonField(name = "calorification")
                public String column100Energy;
                @JsonField(name = "fat_percent")
                public String percentageFat;
                @JsonField(name = "protein_percent")
                public String percentageProtein;
                @JsonField(name = "carbonhydrate_percent")
                public String percentageCarb;
                @JsonField(name = "calorification_percent")
                public String percentageEnergy;

                /**
                 * Read from the drink key.
                 */
                @JsonField(name = "drink")
                public boolean volume;
            }

            @JsonObject
            public static class WineTrafficLights {
                @JsonField
                public WineTrafficLight price;
                @JsonField
                public WineTrafficLight rating;
                @JsonField(name = "user_rating")
                public WineTrafficLight userRating;

                @JsonObject
                public static class WineTrafficLight {
                    @JsonField
                    public String color;
                    @JsonField
                    public String label;
                    @JsonField
                    public String source;
                }
            }

            @JsonObject
            public static class FoodTrafficLight {
                @JsonField(name = "fat_color")
                public String fatColor;

                @JsonField(name = "fat_gram")
                public String fat;

                @JsonField(name = "sugar_color")
                public String sugarColor;

                @JsonField(name = "sugar_gram")
                public String sugar;

                @JsonField(name = "sodium_color")
                public String sodiumColor;

                @JsonField(name = "sodium_gram")
                public String sodium;

                @JsonField(name = "df_color")
                public String saturatedFatColor;

                @JsonField(name = "df_gram")
                public String saturatedFat;
            }

            @JsonObject
            public static class NestleGdaData {

                @JsonField(name = "sugar_gda_percentage")
                public String percentageSugar;

                @JsonField(name = "sat_fat_gda_percentage")
                public String percentageSaturatedFat;

                @JsonField(name = "fat_gda_percentage")
                public String percentageFat;

                @JsonField(name = "carbs_gda_percentage")
                public String percentageCarb;

                @JsonField(name = "protein_gda_percentage")
                public String percentageProtein;

                @JsonField(name = "fibers_gda_percentage")
                public String percentageFibers;

                @JsonField(name = "cal_gda_percentage")
                public String percentageEnergy;

                @JsonField(name = "salt_gda_percentage")
                public String percentageSalt;

                @JsonField(name = "portion_unit_name")
                public String portionUnitName;

                @JsonField(name = "portion_unit_amount")
                public String portionUnitAmount;

                @JsonField(name = "sugar_per_portion")
                public String portionSugar;

                @JsonField(name = "sat_fat_per_portion")
                public String portionSaturatedFat;

                @JsonField(name = "fat_per_portion")
                public String portionFat;

                @JsonField(name = "carbs_per_portion")
                public String portionCarb;

                @JsonField(name = "protein_per_portion")
                public String portionProtein;

                @JsonField(name = "fibers_per_portion")
                public String portionFibers;

                @JsonField(name = "cal_per_portion")
                public String portionEnergy;

                @JsonField(name = "salt_per_portion")
                public String portionSalt;

                @JsonField(name = "title_per_100g_or_100ml")
                public String column100Header;

                @JsonField(name = "sugar_per_100g")
                public String column100Sugar;

                @JsonField(name = "sat_fat_per_100g")
                public String column100SaturatedFat;

                @JsonField(name = "fat_per_100g")
                public String column100Fat;

                @JsonField(name = "carbs_per_100g")
                public String column100Carb;

                @JsonField(name = "protein_per_100g")
                public String column100Protein;

                @JsonField(name = "fibers_per_100g")
                public String column100Fibers;

                @JsonField(name = "cal_per_100g")
                public String column100Energy;

                @JsonField(name = "salt_per_100g")
                public String column100Salt;
            }

            @JsonObject
            public static class RedactionalContent {

                @JsonField
                public List<Content> positive;

                @JsonField
                public List<Content> negative;

                @JsonField
                public List<Content> special;

                @JsonObject
                public static class Content {
                    @JsonField
                    public String claim;
                }
            }

            @JsonObject
            public static class Rating {
                /**
                 * Default rating used until a real one is known
                 */
                public static final Rating EMPTY = new Rating();

                @JsonField
                public float rounded = 0;
                @JsonField
                public int count = 0;
                @JsonField(name = "raw_average")
                public double rawAverage = 0;
            }

            @JsonObject
            public static class Offer {
                /**
                 * Package-private and read as is by the online price fold, with no scaling and no
                 * null check.
                 */
                @JsonField
                long price;
                @JsonField
                public String vendor;
                @JsonField
                public String link;
                @JsonField
                public String shop_image;
            }

            @JsonObject
            public static class Lactonaut {
                @JsonField
                public boolean lactose;

                @JsonField
                public String url;
            }

            /**
             * Has no fields; only whether fairtrade_info was present is used.
             */
            @JsonObject
            static class FairtradeInfo {

            }

            /**
             * The fields are package-private so that Image(Parcel) can fill a fresh instance
             * directly.
             */
            @JsonObject
            static class Image {
                @JsonField
                String url;
                @JsonField(name = "thumbnail_url")
                String thumbnailUrl;
            }

            @JsonObject
            public static class Comments {
                /**
                 * Read from the content key; setComments publishes this list as it is.
                 */
                @JsonField(name = "content")
                List<Comment> list;

                @JsonObject
                public static class Comment {
                    @JsonField
                    public String text;
                }
            }

            @JsonObject
            public static class TestberichteDe {
                @JsonField
                public String rating;
                @JsonField
                public String label;
                @JsonField(name = "link")
                public String url;
            }
            
            @JsonObject
            public static class Co2Info {
                @JsonField(name = "mobile_link")
                public String url;
            }

            @JsonObject
            public static class EcoTopTenInfo {
                @JsonField(name = "detailUrl")
                public String url;
            }
        }

        /**
         * Uppercase IMAGE and INFOS keys that feed legacyImage and legacySubtitle.
         */
        @JsonObject
        static class Metadata {
            @JsonField(name = "IMAGE")
            String image;
            @JsonField(name = "INFOS")
            String infos;
        }
    }
}
