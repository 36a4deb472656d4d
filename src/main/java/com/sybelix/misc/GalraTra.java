/*
 * Turns a brochure's page layout and a fetched offer result into display blocks. The constructor
 * first indexes the offers by id, then walks the pages in order, turning each page's layout
 * modules into Block.Module entries and adding a Block for each page that ends up with any.
 * Product slots whose offer was not returned stay as items with a null product, and product
 * modules where no slot matched are dropped. While walking, the helpers read, reset and bump
 * shared counters and flags, so they give correct results only when called in the constructor's
 * order.
 */
package com.sybelix.misc;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.sybelix.R;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Offer;
import com.sybelix.entity.OfferResult;
import com.sybelix.entity.Product;
import com.sybelix.misc.utils.EnergyLabelUtils;
import com.sybelix.misc.utils.ProductUtils;
import com.sybelix.misc.utils.SharedGalraTraUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class GalraTra {

    /**
     * Holds one entry per page that produced at least one module, in page order. Pages with none
     * are skipped, so an index here need not match a page index.
     */
    public final List<Block> blocks;
    /**
     * Set once any layout product id is absent from the offer result.
     */
    public boolean hasMissingProducts = false;
    /**
     * Cleared by the first product found, so it stays true for a brochure with no pages or with no
     * matched products.
     */
    public boolean allProductsMissing = true;
    public final Brochure brochure;
    /**
     * Keyed by the 1-based page number from blockNumber, with entries only for pages that produced
     * a block. For example, if page 2 yields nothing, the keys run 1, 3.
     */
    public Map<Integer, BlockFirstAndLastProduct> blockFirstAndLastProducts;

    /**
     * A 1-based index of the product modules kept on the current page. It is bumped only when a
     * module keeps at least one product, so dropped modules leave no gap.
     */
    private int productModulePosition = 0;

    /**
     * Incremented before each page is processed, so the first page is 1.
     */
    private int blockNumber;
    /**
     * Counts the found products on the current page only; it is not a running total across pages.
     */
    private int productCount = 0;
    /**
     * Holds one entry per page, including pages that produced no block, so it is indexed by page
     * rather than by position in blocks. For example, pages with 3, 0 and 2 found products give
     * [3, 0, 2].
     */
    public List<Integer> productCountByBlock;


    /**
     * Throws IllegalArgumentException when the brochure has no layout.
     */
    public GalraTra(final Brochure brochure, final OfferResult offerResult) {
        if (brochure.getLayout() == null) {
            throw new IllegalArgumentException("brochure is not an offer collection");
        }

        this.brochure = brochure;

        List<Brochure.Layout.Page> pages = brochure.getLayout().getPages();
        blocks = new ArrayList<>(pages.size());
        productCountByBlock = new ArrayList<>();
        blockFirstAndLastProducts = new HashMap<>();

        // The table is built once up front, so each layout product id becomes a single lookup
        // instead of a scan over the offers.
        LongSparseArray<Product> productTable = getProductTable(offerResult);

        for (Brochure.Layout.Page page : pages) {
            // Incremented first, so the number addBlock stores for this page is its 1-based
            // position.
            blockNumber++;
            ArrayList<Block.Module> modules = new ArrayList<>(page.getModules().size());
            addModules(productTable, page, modules);
            addBlock(page, modules);
            // Read after addModules has reset and refilled productCount for this page. The page's
            // count is therefore recorded even when addBlock skipped the page.
            productCountByBlock.add(productCount);
        }
    }

    /**
     * Each non-product module kind keeps its own 1-based counter that restarts on every page, so
     * the second banner on a page gets position 2 whatever other modules sit around it. Module
     * types not matched below add nothing.
     */
    private void addModules(LongSparseArray<Product> productTable, Brochure.Layout.Page layoutPage, List<Block.Module> modules) {
        int bannerPositionCounter = 0;
        int animationBannerPositionCounter = 0;
        int inBrochureVideoBannerPositionCounter = 0;
        int legalTextPositionCounter = 0;
        // Both fields are cleared here for each page, because getProductModule increments them for
        // every product module it keeps.
        productModulePosition = 0;
        productCount = 0;

        for (Brochure.Layout.Page.Module layoutModule : layoutPage.getModules()) {
            if (layoutModule instanceof Brochure.Layout.Page.ProductsModule) {
                Block.Module module = getProductModule(layoutModule, productTable);
                if (module != null) {
                    modules.add(module);
                }

            } else if (layoutModule instanceof Brochure.Layout.Page.BannerModule) {
                bannerPositionCounter++;
                modules.add(new Block.Module(layoutModule, bannerPositionCounter, ((Brochure.Layout.Page.BannerModule) layoutModule).getTitle()));
            } else if (layoutModule instanceof Brochure.Layout.Page.AnimationBannerModule) {
                animationBannerPositionCounter++;
                modules.add(new Block.Module(layoutModule, animationBannerPositionCounter, ((Brochure.Layout.Page.AnimationBannerModule) layoutModule).getTitle()));
            } else if (layoutModule instanceof Brochure.Layout.Page.InBrochureVideoBannerModule) {
                inBrochureVideoBannerPositionCounter++;
                modules.add(new Block.Module(layoutModule, inBrochureVideoBannerPositionCounter, ((Brochure.Layout.Page.InBrochureVideoBannerModule) layoutModule).getTitle()));
            } else if (layoutModule instanceof Brochure.Layout.Page.LegalTextModule) {
                legalTextPositionCounter++;
                // Legal text modules carry no title, so their bannerTitle stays null.
                modules.add(new Block.Module(layoutModule, legalTextPositionCounter, null));
            }
        }
    }

    /**
     * Every offer is cast to Product, so an offer of any other type throws ClassCastException. If
     * an id repeats, the last offer put for it wins.
     */
    private LongSparseArray<Product> getProductTable(final OfferResult offerResult) {
        LongSparseArray<Product> productTable = new LongSparseArray<>();
        for (Offer offer : offerResult.getOffers()) {
            productTable.put(offer.getId(), (Product) offer);
        }
        return productTable;
    }

    /**
     * Builds one Item per layout product and keeps slots whose offer is absent as items with a
     * null product. Returns null when no slot matched, including when the module lists no
     * products, and the caller then drops the module. For example, 3 slots with 2 found keeps all
     * 3 items, adds 2 to productCount and takes the next productModulePosition.
     */
    private Block.Module getProductModule(Brochure.Layout.Page.Module layoutModule, LongSparseArray<Product> productTable) {
        List<Block.Module.Item> moduleOffers = new ArrayList<>();
        List<Brochure.Layout.Page.Module.Product> layoutProducts = ((Brochure.Layout.Page.ProductsModule) layoutModule).getProducts();
        boolean allModuleProductsMissing = true;
        for (Brochure.Layout.Page.Module.Product layoutProduct : layoutProducts) {
            Product product = productTable.get(layoutProduct.getId().longValue());
            Block.Module.Item item = new Block.Module.Item(product, layoutProduct);
            if (product == null) {
                hasMissingProducts = true;
            } else {
                allProductsMissing = false;
                allModuleProductsMissing = false;
            }

            moduleOffers.add(item);
        }

        if (!allModuleProductsMissing) {
            productModulePosition++;
            for (int i = 0; i < moduleOffers.size(); i++) {
                if (moduleOffers.get(i).product != null) {
                    productCount++;
                }
            }
            return new Block.Module(moduleOffers, layoutModule, productModulePosition);
        } else {
            return null;
        }
    }

    /**
     * A page with an empty modules list gets no Block and no first/last entry, though the
     * constructor still records its product count.
     */
    private void addBlock(Brochure.Layout.Page page, List<Block.Module> modules) {
        if (modules.isEmpty()) {
            return;
        }
        blocks.add(new Block(modules, page));
        // Both ids come from SharedGalraTraUtils over this page's module list and are stored under
        // the page's number.
        final long blockLastOfferId = SharedGalraTraUtils.INSTANCE.findLastProductId(modules);
        final long blockFirstOfferId = SharedGalraTraUtils.INSTANCE.findFirstProductId(modules);
        blockFirstAndLastProducts.put(blockNumber, new BlockFirstAndLastProduct(blockFirstOfferId, blockLastOfferId));
    }

    /**
     * A plain holder for the two ids that addBlock stores for a page.
     */
    public static class BlockFirstAndLastProduct {

        long blockFirstProduct;
        long blockLastProduct;

        public BlockFirstAndLastProduct(long blockFirstProduct, long blockLastProduct) {
            this.blockFirstProduct = blockFirstProduct;
            this.blockLastProduct = blockLastProduct;
        }

        public long getBlockFirstProduct() {
            return blockFirstProduct;
        }

        public long getBlockLastProduct() {
            return blockLastProduct;
        }
    }

    /**
     * Represents one displayed page: its kept modules in layout order, together with the layout
     * page they came from.
     */
    public static class Block {
        public final @Nullable
        Brochure.Layout.Page layoutPage;
        public List<Module> modules;

        public Block(List<Module> modules, Brochure.Layout.Page layoutPage) {
            this.modules = modules;
            this.layoutPage = layoutPage;
        }

        /**
         * Either a product module, built by the first constructor with items and a
         * productModulePosition, or a banner-like or legal-text module, built by the second with
         * items left null and a bannerPosition. Positions start at 1, so a 0 in the other position
         * field tells which kind a module is.
         */
        public static class Module {
            public final @Nullable
            Brochure.Layout.Page.Module layoutModule;

            /**
             * Null for every non-product module, so callers must check the kind before iterating.
             */
            public List<Item> items;
            public final int bannerPosition;
            public final int productModulePosition;
            public final @Nullable
            String bannerTitle;

            /**
             * Pairs one layout product slot with its fetched product. It also carries helpers that
             * write this product's data into given views, hiding a view when its value is absent.
             */
            public static class Item implements Parcelable {

                public static final Creator<Item> CREATOR = new Creator<Item>() {
                    @Override
                    public Item createFromParcel(final Parcel source) {
                        return new Item(source);
                    }

                    @Override
                    public Item[] newArray(final int size) {
                        return new Item[size];
                    }
                };
                /**
                 * null means that the product was not returned in the current API result
                 */
                public final @Nullable
                Product product;

                /**
                 * Taken from the brochure layout slot, whether or not a matching product was
                 * found.
                 */
                public final Brochure.Layout.Page.Module.Product layoutProduct;

                Item(final Product product, final Brochure.Layout.Page.Module.Product layoutProduct) {
                    this.product = product;
                    this.layoutProduct = layoutProduct;
                }

                /**
                 * Fields are read in the same order writeToParcel writes them. Changing one order
                 * without the other would swap the two objects.
                 */
                protected Item(final Parcel in) {
                    product = in.readTypedObject(Product.CREATOR);
                    layoutProduct = in.readTypedObject(Brochure.Layout.Page.Module.Product.CREATOR);
                }

                /**
                 * The view is hidden only when ProductUtils returns null. Unlike the other
                 * helpers, an empty string is still shown.
                 */
                public void showUnitPrice(final TextView unitPriceView) {
                    final String unitPriceLabel = ProductUtils.getUnitPrice(unitPriceView.getResources(), product);
                    if (unitPriceLabel != null) {
                        unitPriceView.setText(unitPriceLabel);
                        unitPriceView.setVisibility(VISIBLE);
                    } else {
                        unitPriceView.setVisibility(GONE);
                    }
                }

                /**
                 * The label view and its container are shown or hidden together.
                 */
                public void showPriceLabel(final TextView priceLabelView, final RelativeLayout normalPriceContainer) {
                    String priceLabel = ProductUtils.getPriceLabel(product);
                    // For example, " per 100 g " becomes "per", "100" and "g" on separate lines.
                    // Each single space is replaced, so two adjacent spaces produce an empty line.
                    if (!TextUtils.isEmpty(priceLabel)) {
                        // Replace spaces with line breaks to make the text fit.
                        priceLabel = priceLabel.trim().replace(" ", "\n");
                        priceLabelView.setText(priceLabel);
                        priceLabelView.setVisibility(VISIBLE);
                        normalPriceContainer.setVisibility(VISIBLE);
                    } else {
                        priceLabelView.setVisibility(GONE);
                        normalPriceContainer.setVisibility(GONE);
                    }
                }

                public void showDeliveryInformation(final TextView deliveryInformationView) {
                    String deliveryInformation = ProductUtils.getShippingInfo(product);
                    if (!TextUtils.isEmpty(deliveryInformation)) {
                        deliveryInformationView.setText(deliveryInformation);
                        deliveryInformationView.setVisibility(VISIBLE);
                    } else {
                        deliveryInformationView.setVisibility(GONE);
                    }
                }

                public void showTaxInfo(final TextView taxInfoView) {
                    String taxInfo = ProductUtils.getTaxInfo(product);
                    if (!TextUtils.isEmpty(taxInfo)) {
                        taxInfoView.setText(taxInfo);
                        taxInfoView.setVisibility(VISIBLE);
                    } else {
                        taxInfoView.setVisibility(GONE);
                    }
                }

                public void showEnergyLabel(final ImageView energyLabel) {
                    // The callback opens the label link in a web view. It returns Unit.INSTANCE
                    // because its Kotlin function type expects a Unit result.
                    EnergyLabelUtils.setEnergyLabel(energyLabel, product, (view, inspireETLabelLink) -> {
                        EnergyLabelUtils.INSTANCE.launchWebView(inspireETLabelLink, energyLabel.getContext());
                        return Unit.INSTANCE;
                    });
                }

                /**
                 * The product is read directly here, so this needs a non-null product. All three
                 * views start hidden, and each is shown only if this product has a value for it.
                 */
                public void showPrice(final TextView currentPrice, final @Nullable TextView originalPrice, final @Nullable TextView specialPercent) {
                    currentPrice.setVisibility(GONE);
                    if (originalPrice != null) {
                        originalPrice.setVisibility(GONE);
                    }
                    if (specialPercent != null) {
                        specialPercent.setVisibility(GONE);
                    }

                    // The manufacturer price goes into currentPrice when there is no regular
                    // price, and otherwise into originalPrice if that view is given. For example,
                    // manufacturer 20 with price 15 shows 20 in originalPrice and 15 in
                    // currentPrice, while manufacturer 20 with no price shows 20 in currentPrice.
                    if (product.getManufacturerPrice() != null) {
                        final TextView strikePriceView;
                        if (product.getPrice() == null) {
                            strikePriceView = currentPrice;
                        } else {
                            strikePriceView = originalPrice;
                        }

                        if (strikePriceView != null) {
                            strikePriceView.setVisibility(VISIBLE);
                            strikePriceView.setText(currentPrice.getResources()
                                    .getString(R.string.price_format, product.getManufacturerPrice()));
                        }
                    }

                    if (product.getPrice() != null) {
                        currentPrice.setVisibility(VISIBLE);
                        currentPrice.setText(currentPrice.getResources()
                                .getString(R.string.price_format, product.getPrice()));
                    }

                    // The discount is shown only when the product has a percent and a view was
                    // passed.
                    if (product.getSpecialPricePercent() != null && specialPercent != null) {
                        specialPercent.setVisibility(VISIBLE);
                        specialPercent.setText(specialPercent.getResources()
                                .getString(R.string.offer_collection_discount_format,
                                        product.getSpecialPricePercent()));
                    }
                }

                /**
                 * Equality and the hash use only product and ignore layoutProduct. Two slots with
                 * the same product compare equal, and so do two slots whose products are both
                 * missing.
                 */
                @Override
                public boolean equals(final Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;
                    final Item that = (Item) o;
                    return Objects.equals(product, that.product);
                }

                @Override
                public int hashCode() {
                    return Objects.hash(product);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(final Parcel dest, final int flags) {
                    dest.writeTypedObject(product, flags);
                    dest.writeTypedObject(layoutProduct, flags);
                }
            }

            Module(List<Item> items, Brochure.Layout.Page.Module layoutModule, final int productModulePosition) {
                this.items = items;
                this.layoutModule = layoutModule;
                this.productModulePosition = productModulePosition;
                bannerPosition = 0;
                bannerTitle = null;
            }

            Module(Brochure.Layout.Page.Module layoutModule, final int bannerPosition, final String bannerTitle) {
                this.layoutModule = layoutModule;
                this.items = null;
                this.bannerPosition = bannerPosition;
                productModulePosition = 0;
                this.bannerTitle = bannerTitle;
            }
        }

    }

}
