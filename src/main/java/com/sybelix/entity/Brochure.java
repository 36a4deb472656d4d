/*
 * Models a brochure offer as a tree of objects that can be read from JSON with LoganSquare and
 * passed as Android Parcelables: the brochure, its page images with clickable link areas, and an
 * optional layout made of pages of typed modules plus a colour scheme. The annotated fields are
 * filled by the generated JSON mappers. A custom converter picks a mapper for every module object
 * by its name string, and on output writes a type field. The Parcel constructors read fields in
 * the sequence their writeToParcel methods write them, so each pair must change together. Helper
 * methods derive display values: performance defaults to zero, colours fall back to resources, and
 * the first page's links are searched for a direct-open URI.
 */
package com.sybelix.entity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sybelix.R;
import com.sybelix.misc.ParcelHelper;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.utils.VideoWebViewFragmentUtils;
import com.sybelix.storage.BrochureHistory;
import com.sybelix.storage.DatabaseHelper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * The generated LoganSquare mapper fills the JSON fields through the no-argument constructor. The
 * other constructors build a brochure directly in code, and the private Parcel constructor
 * restores one written by writeToParcel.
 */
@JsonObject
public class Brochure extends Offer {

    /**
     * Android rebuilds a Brochure from a parcel through this creator, which hands the parcel to
     * the private constructor; that constructor must read fields exactly as writeToParcel wrote
     * them.
     */
    public static final Parcelable.Creator<Brochure> CREATOR = new Parcelable.Creator<Brochure>() {
        @Override
        public Brochure createFromParcel(Parcel in) {
            return new Brochure(in);
        }

        @Override
        public Brochure[] newArray(int size) {
            return new Brochure[size];
        }
    };
    @JsonField
    long id;

    @JsonField
    String title;

    /**
     * The JSON key pageResult maps here; it carries both the page list and a separate total count.
     */
    @JsonField(name = "pageResult")
    PageList pages;

    @JsonField
    Company company;

    @JsonField
    boolean favored;

    @JsonField
    String number;

    @JsonField
    Date validFrom;

    @JsonField
    Date validTo;

    @JsonField
    Image logo;

    @JsonField
    Store store;

    @JsonField
    List<String> trackingBugs;

    @JsonField
    Float performance;

    @JsonField
    Layout layout;

    /**
     * Parsed from JSON on its own and not computed from layout, so hasLayout() and whether layout
     * is null are independent values.
     */
    @JsonField
    boolean hasLayout = false;

    @JsonField
    List<AdditionalPage> additionalPages;

    /**
     * Every field keeps its Java default (null, 0 or false), except hasLayout set to false, until
     * the mapper or a setter assigns it.
     */
    public Brochure() {
    }

    public Brochure(long id,
                    String title,
                    PageList pages,
                    Company company,
                    Store store,
                    boolean favored,
                    String number,
                    Date validFrom,
                    Date validTo,
                    Image logo,
                    List<String> trackingBugs,
                    Float performance) {
        this.id = id;
        // Only title, pages and company go through Preconditions.checkNotNull; the remaining
        // arguments are stored as given and may be null.
        this.title = Preconditions.checkNotNull(title);
        this.pages = Preconditions.checkNotNull(pages);
        this.company = Preconditions.checkNotNull(company);
        this.favored = favored;
        this.number = number;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.logo = logo;
        this.store = store;
        this.trackingBugs = trackingBugs;
        this.performance = performance;
    }

    /**
     * Reads in the sequence writeToParcel writes: id, favored, number, title, performance, both
     * dates, pages, logo, company, store, tracking bugs, hasLayout, layout, additional pages.
     * Adding a field on one side only would shift every later read.
     */
    private Brochure(Parcel parcel) {
        id = parcel.readLong();
        // Booleans travel as ints with 1 meaning true; any other value reads as false.
        favored = parcel.readInt() == 1;
        number = parcel.readString();
        title = parcel.readString();
        performance = ParcelHelper.readFloat(parcel);
        validFrom = ParcelHelper.readDate(parcel);
        validTo = ParcelHelper.readDate(parcel);
        // Nested Parcelables are read with a class loader so their concrete class can be resolved;
        // a null written by writeParcelable comes back as null.
        pages = parcel.readParcelable(PageList.class.getClassLoader());
        logo = parcel.readParcelable(Image.class.getClassLoader());
        company = parcel.readParcelable(CompanyLink.class.getClassLoader());
        store = parcel.readParcelable(Store.class.getClassLoader());
        trackingBugs = ParcelHelper.readStringList(parcel);
        hasLayout = parcel.readInt() == 1;
        layout = parcel.readParcelable(Layout.class.getClassLoader());
        additionalPages = ParcelHelper.readTypedList(parcel, AdditionalPage.CREATOR);
    }

    /**
     * Favored is false here, and number, both dates, logo, tracking bugs and performance are null.
     * The layout fields are left alone, so hasLayout stays false and layout stays null.
     */
    public Brochure(long id, String title, PageList pages, Company company, Store store) {
        this(id, title, pages, company, store, false, null, null, null, null, null, null);
    }

    /**
     * The order of writes here is the contract the Parcel constructor reads back; change both
     * together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        // Written as 1 or 0 to match the int comparison in the Parcel constructor.
        parcel.writeInt(favored ? 1 : 0);
        parcel.writeString(number);
        parcel.writeString(title);
        parcel.writeValue(performance);
        ParcelHelper.writeDate(parcel, validFrom);
        ParcelHelper.writeDate(parcel, validTo);
        parcel.writeParcelable(pages, flags);
        parcel.writeParcelable(logo, flags);
        parcel.writeParcelable(company, flags);
        parcel.writeParcelable(store, flags);
        ParcelHelper.writeStringList(parcel, trackingBugs);
        parcel.writeInt(hasLayout ? 1 : 0);
        parcel.writeParcelable(layout, flags);
        parcel.writeTypedList(additionalPages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        // Tags this offer for tracking under the fixed kind brochure together with its id.
        return new Tracking.TrackingObject("brochure", getId());
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public List<AdditionalPage> getAdditionalPages() {
        return additionalPages;
    }

    public void setAdditionalPages(List<AdditionalPage> additionalPages) {
        this.additionalPages = additionalPages;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Date getValidFrom() {
        return validFrom;
    }

    @Override
    public Date getValidTo() {
        return validTo;
    }

    public PageList getPages() {
        return pages;
    }

    @Override
    public Image getLogo() {
        return logo;
    }

    @Override
    public Company getCompany() {
        return company;
    }

    @Override
    public void setCompany(Company company) {
        this.company = company;
    }

    @Override
    public Float getPerformance() {
        // A missing performance is reported as 0 rather than null, so callers can unbox the result
        // without a null check.
        return performance != null ? performance : Float.valueOf(0);
    }

    @Override
    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public boolean hasLayout() {
        return hasLayout;
    }

    public Layout getLayout() {
        return layout;
    }

    @Override
    public List<String> getTrackingBugs() {
        return trackingBugs;
    }

    /**
     * Nothing touches the database until the Single is subscribed; the callable then runs on the
     * io scheduler and emits true when BrochureHistory does not report this brochure as visited.
     */
    public Single<Boolean> isNew(final DatabaseHelper db) {
        return Single.fromCallable((() -> {
            return !BrochureHistory.isVisited(db, this);
        })).subscribeOn(Schedulers.io());
    }

    /**
     * Scans only the links of the first page and returns the first URI whose ogOpen query
     * parameter equals direct, or null if none does. A link ending in ?ogOpen=direct is returned
     * as parsed; one with ogOpen=popup or no ogOpen is passed over. An empty page list makes
     * get(0) throw.
     */
    public Uri extractTileout() {
        for (Brochure.PageList.Page.Link link : this.getPages().getList().get(0).getLinks()) {
            // Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs such as
            // mailto: ones, so each link is parsed in its own try and one such link does not end
            // the scan.
            try {
                Uri uri = Uri.parse(link.getUrl());
                if ("direct".equals(uri.getQueryParameter("ogOpen"))) {
                    return uri;
                }
            } catch (UnsupportedOperationException e) {
                // opaque URI without query parameters, skip it
            }
        }
        return null;
    }

    /**
     * Optional page-by-page layout: a list of module pages and the colour scheme read from the
     * JSON key ci.
     */
    @JsonObject
    public static class Layout implements Parcelable {
        public static final Parcelable.Creator<Layout> CREATOR = new Parcelable.Creator<Layout>() {
            @Override
            public Layout createFromParcel(Parcel in) {
                return new Layout(in);
            }

            @Override
            public Layout[] newArray(int size) {
                return new Layout[size];
            }
        };
        @JsonField
        List<Page> pages;

        @JsonField(name = "ci")
        CustomerIdentity customerIdentity;

        Layout() {
        }

        protected Layout(Parcel in) {
            // createTypedArrayList pairs with writeTypedList below; pages come first, then the
            // customer identity.
            pages = in.createTypedArrayList(Page.CREATOR);
            customerIdentity = in.readParcelable(CustomerIdentity.class.getClassLoader());
        }

        public List<Page> getPages() {
            return pages;
        }

        public CustomerIdentity getCustomerIdentity() {
            // Creates and keeps an empty CustomerIdentity when none was parsed, so callers never
            // get null. With all its strings null, every colour getter falls back to its resource
            // default. Because the new object is stored, a later writeToParcel writes it too.
            if (customerIdentity == null) {
                customerIdentity = new CustomerIdentity();
            }

            return customerIdentity;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(pages);
            dest.writeParcelable(customerIdentity, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * One layout page: an ordered list of modules and a title read from the JSON key
         * pageMetaphor.
         */
        @JsonObject
        public static class Page implements Parcelable {
            public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {
                @Override
                public Page createFromParcel(Parcel in) {
                    return new Page(in);
                }

                @Override
                public Page[] newArray(int size) {
                    return new Page[size];
                }
            };
            /**
             * Modules are polymorphic, so this field goes through Module.Converter instead of a
             * plain list mapper; the converter yields null when any element can't be mapped.
             */
            @JsonField(typeConverter = Module.Converter.class)
            List<Module> modules;

            @JsonField(name = "pageMetaphor")
            String title;

            Page() {
            }

            protected Page(Parcel in) {
                // readList pairs with writeList. Every module is written through
                // Parcel.writeValue, which records its concrete Parcelable class, so the matching
                // subclass CREATOR rebuilds it.
                modules = new ArrayList<>();
                in.readList(modules, Module.class.getClassLoader());
                title = in.readString();
            }

            public List<Module> getModules() {
                return modules;
            }

            public String getTitle() {
                return title;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeList(modules);
                dest.writeString(title);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Module registered as animated_banner, with an animation source URL, a clickout URL
             * and a title.
             */
            @JsonObject
            public static class AnimationBannerModule extends Module implements Parcelable {
                public static final Parcelable.Creator<AnimationBannerModule> CREATOR = new Parcelable.Creator<AnimationBannerModule>() {
                    @Override
                    public AnimationBannerModule createFromParcel(Parcel in) {
                        return new AnimationBannerModule(in);
                    }

                    @Override
                    public AnimationBannerModule[] newArray(int size) {
                        return new AnimationBannerModule[size];
                    }
                };
                @JsonField(name = "sourceUrl")
                String url;

                @JsonField
                String clickoutUrl;

                @JsonField(name = "title")
                String title;

                public AnimationBannerModule() {
                }

                protected AnimationBannerModule(Parcel in) {
                    // Reads url, clickoutUrl and title in the order writeToParcel writes them.
                    url = in.readString();
                    clickoutUrl = in.readString();
                    title = in.readString();
                }

                public String getUrl() {
                    return url;
                }

                public String getClickoutUrl() {
                    return clickoutUrl;
                }

                public String getTitle() {
                    return title;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(url);
                    dest.writeString(clickoutUrl);
                    dest.writeString(title);
                }

                @Override
                protected String getType() {
                    return "animated_banner";
                }
            }

            /**
             * Module registered as video_2, with a source URL, height, width and title; height and
             * width are plain ints that start at 0.
             */
            @JsonObject
            public static class InBrochureVideoBannerModule extends Module implements Parcelable {
                public static final Parcelable.Creator<InBrochureVideoBannerModule> CREATOR = new Parcelable.Creator<InBrochureVideoBannerModule>() {
                    @Override
                    public InBrochureVideoBannerModule createFromParcel(Parcel in) {
                        return new InBrochureVideoBannerModule(in);
                    }

                    @Override
                    public InBrochureVideoBannerModule[] newArray(int size) {
                        return new InBrochureVideoBannerModule[size];
                    }
                };
                @JsonField(name = "sourceUrl")
                String url;
                @JsonField
                int height;
                @JsonField
                int width;
                @JsonField(name = "title")
                String title;

                InBrochureVideoBannerModule() {
                }

                protected InBrochureVideoBannerModule(Parcel in) {
                    // Parcel order is url, height, width, title on both sides; height comes before
                    // width.
                    url = in.readString();
                    height = in.readInt();
                    width = in.readInt();
                    title = in.readString();
                }

                public String getUrl() {
                    return url;
                }

                public int getHeight() {
                    return height;
                }

                public int getWidth() {
                    return width;
                }

                public String getTitle() {
                    return title;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(url);
                    dest.writeInt(height);
                    dest.writeInt(width);
                    dest.writeString(title);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                protected String getType() {
                    return "video_2";
                }
            }

            /**
             * Module registered as banner_1. The JSON key clickoutUrl fills url and sourceUrl
             * fills imageUrl, whereas in AnimationBannerModule sourceUrl fills url.
             */
            @JsonObject
            public static class BannerModule extends Module implements Parcelable {
                public static final Parcelable.Creator<BannerModule> CREATOR = new Parcelable.Creator<BannerModule>() {
                    @Override
                    public BannerModule createFromParcel(Parcel in) {
                        return new BannerModule(in);
                    }

                    @Override
                    public BannerModule[] newArray(int size) {
                        return new BannerModule[size];
                    }
                };
                @JsonField(name = "clickoutUrl")
                String url;
                @JsonField(name = "sourceUrl")
                String imageUrl;

                @JsonField(name = "title")
                String title;

                BannerModule() {
                }

                protected BannerModule(Parcel in) {
                    url = in.readString();
                    imageUrl = in.readString();
                    title = in.readString();
                }

                public String getUrl() {
                    return url;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getTitle() {
                    return title;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(url);
                    dest.writeString(imageUrl);
                    dest.writeString(title);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                protected String getType() {
                    return "banner_1";
                }
            }

            /**
             * Module registered as legal_text; it accepts its text under either the JSON key text
             * or the key legalText.
             */
            @JsonObject
            public static class LegalTextModule extends Module implements Parcelable {
                public static final Parcelable.Creator<LegalTextModule> CREATOR = new Parcelable.Creator<LegalTextModule>() {
                    @Override
                    public LegalTextModule createFromParcel(Parcel in) {
                        return new LegalTextModule(in);
                    }

                    @Override
                    public LegalTextModule[] newArray(int size) {
                        return new LegalTextModule[size];
                    }
                };

                @JsonField(name = "text")
                String legalTextOld;

                @JsonField(name = "legalText")
                String legalText;

                LegalTextModule() {
                }

                protected LegalTextModule(Parcel in) {
                    // Parcel order is legalText, then legalTextOld, matching writeToParcel.
                    legalText = in.readString();
                    legalTextOld = in.readString();
                }

                public String getText() {
                    // Prefers legalText and falls back to the value read from the key text when
                    // legalText is null or empty. With legalText "" and text "Prices incl. tax",
                    // the result is the latter; when both are set, legalText wins.
                    return TextUtils.isEmpty(legalText) ? legalTextOld : legalText;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(legalText);
                    dest.writeString(legalTextOld);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                protected String getType() {
                    return "legal_text";
                }
            }

            /**
             * Product module keyed product_4_1; like the other product modules it exposes its
             * products through ProductsModule.
             */
            @JsonObject
            public static class FourProductsModule extends Module implements Parcelable, ProductsModule {
                public static final Parcelable.Creator<FourProductsModule> CREATOR = new Parcelable.Creator<FourProductsModule>() {
                    @Override
                    public FourProductsModule createFromParcel(Parcel in) {
                        return new FourProductsModule(in);
                    }

                    @Override
                    public FourProductsModule[] newArray(int size) {
                        return new FourProductsModule[size];
                    }
                };
                @JsonField
                List<Product> products;

                FourProductsModule() {
                }

                protected FourProductsModule(Parcel in) {
                    // readList fills a fresh mutable list. writeList stores every product together
                    // with its class name, so Product.CREATOR restores it.
                    products = new ArrayList<>();
                    in.readList(products, Product.class.getClassLoader());
                }

                @Override
                public List<Product> getProducts() {
                    return products;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeList(products);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                protected String getType() {
                    return "product_4_1";
                }
            }

            /**
             * Key product_3_1; apart from the key, the same shape as FourProductsModule.
             */
            @JsonObject
            public static class ThreeProductsModule extends Module implements Parcelable, ProductsModule {
                public static final Parcelable.Creator<ThreeProductsModule> CREATOR = new Parcelable.Creator<ThreeProductsModule>() {
                    @Override
                    public ThreeProductsModule createFromParcel(Parcel in) {
                        return new ThreeProductsModule(in);
                    }

                    @Override
                    public ThreeProductsModule[] newArray(int size) {
                        return new ThreeProductsModule[size];
                    }
                };
                @JsonField
                List<Product> products;

                ThreeProductsModule() {
                }

                protected ThreeProductsModule(Parcel in) {
                    products = new ArrayList<>();
                    in.readList(products, Product.class.getClassLoader());
                }

                @Override
                public List<Product> getProducts() {
                    return products;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeList(products);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                protected String getType() {
                    return "product_3_1";
                }
            }

            /**
             * Key product_2_1; apart from the key, the same shape as the other list-based product
             * modules.
             */
            @JsonObject
            public static class DoubleProductModule extends Module implements Parcelable, ProductsModule {
                public static final Parcelable.Creator<DoubleProductModule> CREATOR = new Parcelable.Creator<DoubleProductModule>() {
                    @Override
                    public DoubleProductModule createFromParcel(Parcel in) {
                        return new DoubleProductModule(in);
                    }

                    @Override
                    public DoubleProductModule[] newArray(int size) {
                        return new DoubleProductModule[size];
                    }
                };
                @JsonField
                List<Product> products;

                DoubleProductModule() {
                }

                protected DoubleProductModule(Parcel in) {
                    products = new ArrayList<>();
                    in.readList(products, Product.class.getClassLoader());
                }

                @Override
                public List<Product> getProducts() {
                    return products;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeList(products);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                protected String getType() {
                    return "product_2_1";
                }
            }

            /**
             * Key product_1_1. Unlike the other product modules, only one product crosses the
             * parcel.
             */
            @JsonObject
            public static class SingleProductModule extends Module implements Parcelable, ProductsModule {
                public static final Parcelable.Creator<SingleProductModule> CREATOR = new Parcelable.Creator<SingleProductModule>() {
                    @Override
                    public SingleProductModule createFromParcel(Parcel in) {
                        return new SingleProductModule(in);
                    }

                    @Override
                    public SingleProductModule[] newArray(int size) {
                        return new SingleProductModule[size];
                    }
                };
                @JsonField
                List<Product> products;

                SingleProductModule() {
                }

                protected SingleProductModule(Parcel in) {
                    // Rebuilds an immutable one-element list, so after unparcelling nothing can be
                    // added to products.
                    products = Collections.singletonList((Product) in.readParcelable(Product.class.getClassLoader()));
                }

                @Override
                public List<Product> getProducts() {
                    return products;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes products.get(0) alone, so any further products are not parcelled, and
                    // an empty list throws here.
                    dest.writeParcelable(products.get(0), flags);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                protected String getType() {
                    return "product_1_1";
                }
            }

            /**
             * Base of all layout modules. Every concrete subclass shown returns a key from getType
             * that has a matching entry in MODULES, and Converter uses that entry to pick a mapper
             * for both reading and writing.
             */
            public abstract static class Module {
                /**
                 * Maps each module key to the LoganSquare mapper of its class. It is filled once
                 * in the static block and only read afterwards. A new module type needs a
                 * subclass, its getType key and an entry here. If a key is not registered, parse
                 * drops the whole list and serialize leaves that module out.
                 */
                private static final Map<String, JsonMapper<? extends Module>> MODULES = new HashMap<>();

                static {
                    MODULES.put("product_1_1", LoganSquare.mapperFor(SingleProductModule.class));
                    MODULES.put("product_2_1", LoganSquare.mapperFor(DoubleProductModule.class));
                    MODULES.put("product_3_1", LoganSquare.mapperFor(ThreeProductsModule.class));
                    MODULES.put("product_4_1", LoganSquare.mapperFor(FourProductsModule.class));
                    MODULES.put("banner_1", LoganSquare.mapperFor(BannerModule.class));
                    MODULES.put("video_2", LoganSquare.mapperFor(InBrochureVideoBannerModule.class));
                    MODULES.put("legal_text", LoganSquare.mapperFor(LegalTextModule.class));
                    MODULES.put("animated_banner", LoganSquare.mapperFor(AnimationBannerModule.class));
                }

                /**
                 * Returns the key under which the subclass is registered in MODULES.
                 */
                protected abstract String getType();

                /**
                 * Reference to a product inside a product module, holding its id and priority.
                 */
                @JsonObject
                public static class Product implements Parcelable {
                    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
                        @Override
                        public Product createFromParcel(Parcel in) {
                            return new Product(in);
                        }

                        @Override
                        public Product[] newArray(int size) {
                            return new Product[size];
                        }
                    };
                    @JsonField
                    Long id;
                    @JsonField(name = "priority")
                    Long priority;

                    Product() {
                    }

                    protected Product(Parcel in) {
                        // id goes through ParcelHelper and pairs with ParcelHelper.writeLong in
                        // writeToParcel; priority follows as a plain long.
                        id = ParcelHelper.readLong(in);
                        priority = in.readLong();
                    }

                    public Long getId() {
                        return id;
                    }

                    public Long getPriority() {
                        return priority;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        ParcelHelper.writeLong(dest, id);
                        dest.writeLong(priority);
                    }
                }

                /**
                 * LoganSquare type converter for a page's modules. parse turns a JSON array of
                 * objects into Module instances by reading each object's name field; serialize
                 * writes an array of objects tagged with a type field.
                 */
                public static class Converter implements TypeConverter<List<Module>> {
                    /**
                     * Shared ObjectMapper set as the parser's codec, because Jackson's
                     * readValueAsTree fails on a parser that has no codec.
                     */
                    private static final ObjectMapper JSON_CODEC = new ObjectMapper();

                    @Override
                    public List<Module> parse(JsonParser jsonParser) throws IOException {
                        // A value that isn't an array, such as an object or a scalar, is skipped
                        // whole and the field becomes null, leaving the parser ready for the next
                        // field.
                        if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
                            jsonParser.skipChildren();
                            return null;
                        }
                        jsonParser.setCodec(JSON_CODEC);
                        List<Module> modules = new ArrayList<>();

                        // Each pass moves to the next element, and the result is all or nothing.
                        // An element that isn't an object, lacks a text name, or names an
                        // unregistered type makes skipRemaining consume the rest of the array, and
                        // the whole list becomes null. For [{name: banner_1, ...}, {name: foo}]
                        // the result is null, not a one-element list.
                        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                            if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
                                return skipRemaining(jsonParser);
                            }
                            // The element is first read into a tree so its name can be checked
                            // before a mapper is chosen; afterwards the parser sits on the
                            // element's END_OBJECT.
                            TreeNode node = jsonParser.readValueAsTree();
                            TreeNode type = node.get("name");
                            if (!(type instanceof TextNode)) {
                                return skipRemaining(jsonParser);
                            }
                            //noinspection SuspiciousMethodCalls
                            JsonMapper<? extends Module> mapper = MODULES.get((((TextNode) type).asText()));
                            if (mapper == null) {
                                return skipRemaining(jsonParser);
                            }
                            // The chosen mapper reads from a fresh parser over the buffered tree,
                            // so the outer parser's position is not disturbed.
                            modules.add(mapper.parse(node.traverse()));
                        }
                        return modules;
                    }

                    private static List<Module> skipRemaining(JsonParser jsonParser) throws IOException {
                        // Leaves the parser on the array's END_ARRAY, where the enclosing mapper
                        // expects it. This first skipChildren skips the offending element when the
                        // parser is on its start token, as for a nested array or object. After
                        // readValueAsTree the parser is already on END_OBJECT, so the call does
                        // nothing. The loop then skips every remaining element.
                        jsonParser.skipChildren();
                        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                            jsonParser.skipChildren();
                        }
                        return null;
                    }

                    @Override
                    public void serialize(List<Module> object, String fieldName, boolean writeFieldNameForObject,
                                          JsonGenerator jsonGenerator) throws IOException {
                        // Every registered module becomes one object: first a type field holding
                        // getType(), then the module's own fields. The mapper is called with
                        // writeStartAndEnd false, so those fields go inside the object opened
                        // here. Modules whose key isn't in MODULES are left out.
                        jsonGenerator.writeStartArray();
                        for (Module module : object) {
                            //noinspection SuspiciousMethodCalls
                            JsonMapper<Module> moduleParser = (JsonMapper<Module>) MODULES.get(module.getType());
                            if (moduleParser == null) {
                                continue;
                            }
                            jsonGenerator.writeStartObject();
                            jsonGenerator.writeStringField("type", module.getType());
                            moduleParser.serialize(module, jsonGenerator, false);
                            jsonGenerator.writeEndObject();
                        }
                        jsonGenerator.writeEndArray();
                    }
                }
            }

            /**
             * Common view over the product modules, so callers can read their products without
             * knowing which module kind holds them.
             */
            public interface ProductsModule {
                List<Module.Product> getProducts();
            }
        }

        /**
         * Brand colour scheme and clickout label for the layout. Colours arrive as strings and are
         * turned into colour ints when a getter is called, each with its own resource fallback.
         */
        @JsonObject
        public static class CustomerIdentity implements Parcelable {
            public static final Creator<CustomerIdentity> CREATOR = new Creator<CustomerIdentity>() {
                @Override
                public CustomerIdentity createFromParcel(Parcel in) {
                    return new CustomerIdentity(in);
                }

                @Override
                public CustomerIdentity[] newArray(int size) {
                    return new CustomerIdentity[size];
                }
            };

            CustomerIdentity() {
            }

            protected CustomerIdentity(Parcel in) {
                // Reads in the order writeToParcel writes, which is not the field declaration
                // order: productDetailSkip comes before productBackgroundColor and
                // clickoutButtonText.
                brochureBackgroundColor = in.readString();
                originalPriceColor = in.readString();
                finalPriceColor = in.readString();
                discountTagColor = in.readString();
                discountTextColor = in.readString();
                productTitleColor = in.readString();
                productDescriptionColor = in.readString();
                iconsAndButtonsColor = in.readString();
                buttonTextColor = in.readString();
                activeObjectColor = in.readString();
                activeObjectTextColor = in.readString();
                inactiveObjectColor = in.readString();
                inactiveObjectTextColor = in.readString();
                pageSeparatorColor = in.readString();
                pageSeparatorTextColor = in.readString();
                productDetailSkip = in.readInt() == 1;
                productBackgroundColor = in.readString();
                clickoutButtonText = in.readString();
            }

            //region Parsed objects

            @JsonField
            String brochureBackgroundColor;
            @JsonField
            String originalPriceColor;
            @JsonField
            String finalPriceColor;
            @JsonField
            String discountTagColor;
            @JsonField
            String discountTextColor;
            @JsonField
            String productTitleColor;
            @JsonField
            String productDescriptionColor;
            @JsonField
            String iconsAndButtonsColor;
            @JsonField
            String buttonTextColor;
            @JsonField
            String activeObjectColor;
            @JsonField
            String activeObjectTextColor;
            @JsonField
            String inactiveObjectColor;
            @JsonField
            String inactiveObjectTextColor;
            @JsonField
            String pageSeparatorColor;
            @JsonField
            String pageSeparatorTextColor;
            @JsonField(name = "productDetailSkip")
            boolean productDetailSkip;
            @JsonField
            String clickoutButtonText;
            @JsonField(name = "productBackgroundColor")
            String productBackgroundColor;
            //endregion

            //region Private functions

            private static int toColor(Context context, String color, int defaultIfFails) {
                // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB, so #FF0000 gives
                // opaque red. A null string goes straight to the fallback without logging; an
                // unparseable one is logged through Timber and then falls back.
                if (color != null) {
                    try {
                        return Color.parseColor(color);
                    } catch (IllegalArgumentException e) {
                        Timber.e(e);
                    }
                }

                // defaultIfFails is a colour resource id, resolved with Context.getColor, which
                // needs API level 23 or later.
                return context.getColor(defaultIfFails);
            }
            //endregion

            //region Public getters
            public int getBrochureBackgroundColor(Context context) {
                return toColor(context, brochureBackgroundColor, R.color.offer_collection_background);
            }

            public int getOriginalPriceColor(Context context) {
                return toColor(context, originalPriceColor, R.color.offer_collection_original_price);
            }

            public int getFinalPriceColor(Context context) {
                return toColor(context, finalPriceColor, R.color.offer_collection_final_price);
            }

            public int getDiscountTagColor(Context context) {
                return toColor(context, discountTagColor, R.color.offer_collection_discount_tag);
            }

            public int getDiscountTextColor(Context context) {
                return toColor(context, discountTextColor, R.color.offer_collection_discount_text);
            }

            public int getProductTitleColor(Context context) {
                return toColor(context, productTitleColor, R.color.offer_collection_product_title);
            }

            public int getProductDescriptionColor(Context context) {
                return toColor(context, productDescriptionColor, R.color.offer_collection_product_description);
            }

            public int getIconsAndButtonsColor(Context context) {
                return toColor(context, iconsAndButtonsColor, R.color.offer_collection_icons_and_buttons);
            }

            public int getButtonTextColor(Context context) {
                return toColor(context, buttonTextColor, R.color.offer_collection_button_text);
            }

            public int getActiveObjectColor(Context context) {
                return toColor(context, activeObjectColor, R.color.offer_collection_active_object);
            }

            public int getActiveObjectTextColor(Context context) {
                return toColor(context, activeObjectTextColor, R.color.offer_collection_active_object_text);
            }

            public int getInactiveObjectColor(Context context) {
                return toColor(context, inactiveObjectColor, R.color.offer_collection_inactive_object);
            }

            public int getInactiveObjectTextColor(Context context) {
                return toColor(context, inactiveObjectTextColor, R.color.offer_collection_inactive_object_text);
            }

            public int getPageSeparatorColor(Context context) {
                return toColor(context, pageSeparatorColor, R.color.offer_collection_page_separator);
            }

            public int getPageSeparatorTextColor(Context context) {
                return toColor(context, pageSeparatorTextColor, R.color.offer_collection_page_separator_text);
            }

            public int getProductBackgroundColor(Context context) {
                // Falls back to the same resource as the brochure background, not a colour of its
                // own.
                return toColor(context, productBackgroundColor, R.color.offer_collection_background);
            }

            public String getClickoutButtonText(Context context) {
                // Null or empty text falls back to the to_website string resource.
                return !TextUtils.isEmpty(clickoutButtonText) ? clickoutButtonText : context.getString(R.string.to_website);
            }

            public boolean getProductDetailSkip() {
                return productDetailSkip;
            }
            //endregion


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(brochureBackgroundColor);
                dest.writeString(originalPriceColor);
                dest.writeString(finalPriceColor);
                dest.writeString(discountTagColor);
                dest.writeString(discountTextColor);
                dest.writeString(productTitleColor);
                dest.writeString(productDescriptionColor);
                dest.writeString(iconsAndButtonsColor);
                dest.writeString(buttonTextColor);
                dest.writeString(activeObjectColor);
                dest.writeString(activeObjectTextColor);
                dest.writeString(inactiveObjectColor);
                dest.writeString(inactiveObjectTextColor);
                dest.writeString(pageSeparatorColor);
                dest.writeString(pageSeparatorTextColor);
                dest.writeInt(productDetailSkip ? 1 : 0);
                dest.writeString(productBackgroundColor);
                dest.writeString(clickoutButtonText);
            }
        }
    }

    /**
     * The brochure's page images with their clickable areas, plus a total count parsed from JSON
     * on its own. Total is not derived from the list, so the two can differ.
     */
    @JsonObject
    public static class PageList implements Parcelable {
        public static final Parcelable.Creator<PageList> CREATOR = new Parcelable.Creator<PageList>() {
            @Override
            public PageList createFromParcel(Parcel in) {
                return new PageList(in);
            }

            @Override
            public PageList[] newArray(int size) {
                return new PageList[size];
            }
        };
        @JsonField(name = "pages")
        List<Page> list;
        @JsonField
        int total;

        public PageList() {
        }

        public PageList(List<Page> list, int total) {
            this.list = list;
            this.total = total;
        }

        private PageList(Parcel parcel) {
            // Reads total, then the typed list, mirroring writeToParcel.
            total = parcel.readInt();
            list = ParcelHelper.readTypedList(parcel, Page.CREATOR);
        }

        public int getTotal() {
            return total;
        }

        public List<Page> getList() {
            return list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(total);
            dest.writeTypedList(list);
        }

        /**
         * One brochure page: its number, its image and the rectangles on it that link somewhere.
         */
        @JsonObject
        public static class Page implements Parcelable {
            @JsonField
            int number;
            @JsonField
            Image image;
            @JsonField
            List<Link> links;

            public Page() {
                // The links list starts empty here and in the two-argument constructor; the
                // three-argument constructor stores whatever list it is given, including null.
                links = new ArrayList<>();
            }

            public Page(int number, Image image) {
                this.number = number;
                this.image = image;
                links = new ArrayList<>();
            }

            public Page(int number, Image image, List<Link> links) {
                this.number = number;
                this.image = image;
                this.links = links;
            }

            private Page(Parcel parcel) {
                // Reads number, image and links in the order writeToParcel writes them.
                number = parcel.readInt();
                image = parcel.readParcelable(Image.class.getClassLoader());
                links = ParcelHelper.readTypedList(parcel, Link.CREATOR);
            }

            public int getNumber() {
                return number;
            }

            public Image getImage() {
                return image;
            }

            public List<Link> getLinks() {
                return links;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * PageList's Parcel constructor passes this creator to ParcelHelper.readTypedList to
             * rebuild its pages.
             */
            public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {
                @Override
                public Page createFromParcel(Parcel parcel) {
                    return new Page(parcel);
                }

                @Override
                public Page[] newArray(int size) {
                    return new Page[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(number);
                dest.writeParcelable(image, flags);
                dest.writeTypedList(links);
            }

            /**
             * A clickable area on a page image: a target URL plus left, top, width and height as
             * floats.
             */
            @JsonObject
            public static class Link implements Parcelable {
                @JsonField
                String url;
                @JsonField
                float left;
                @JsonField
                float top;
                @JsonField
                float width;
                @JsonField
                float height;

                public Link() {
                }

                public Link(String url, float left, float top, float width, float height) {
                    this.url = url;
                    this.left = left;
                    this.top = top;
                    this.width = width;
                    this.height = height;
                }

                private Link(Parcel parcel) {
                    // Reads url and the four floats in the order writeToParcel writes them.
                    url = parcel.readString();
                    left = parcel.readFloat();
                    top = parcel.readFloat();
                    width = parcel.readFloat();
                    height = parcel.readFloat();
                }

                public boolean isVideo() {
                    // Decides from the URL alone, through VideoWebViewFragmentUtils.isVideoUrl.
                    return VideoWebViewFragmentUtils.isVideoUrl(url);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(url);
                    dest.writeFloat(left);
                    dest.writeFloat(top);
                    dest.writeFloat(width);
                    dest.writeFloat(height);
                }

                public String getUrl() {
                    return url;
                }

                public float getLeft() {
                    return left;
                }

                public float getTop() {
                    return top;
                }

                public float getWidth() {
                    return width;
                }

                public float getHeight() {
                    return height;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Page's Parcel constructor passes this creator to ParcelHelper.readTypedList to
                 * rebuild its links.
                 */
                public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
                    @Override
                    public Link createFromParcel(Parcel parcel) {
                        return new Link(parcel);
                    }

                    @Override
                    public Link[] newArray(int size) {
                        return new Link[size];
                    }
                };
            }
        }
    }

}
