/*
 * Holds typed references to the views of the product info tab layout, whose root is a
 * NestedScrollView. The inflate overloads build the view tree from infos_tab_view and pass its
 * root to bind. bind can also be called directly on a tree that was inflated elsewhere. bind looks
 * up the required children in a fixed order and either returns a binding with every field set or
 * throws on the first ID it cannot find. The fields are final, so the references stay fixed for
 * the binding's lifetime, although the views they point to can still change.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.product_summary.ExpandableTextCardView;
import com.brivitro.android.product_summary.FoodTrafficLightView;
import com.brivitro.android.product_summary.GdaTableView;
import com.brivitro.android.product_summary.HealthInfoView;
import com.brivitro.android.product_summary.NestleGdaTableView;
import com.brivitro.android.product_summary.RatingsView;
import com.brivitro.android.product_summary.RedactionalContentView;
import com.brivitro.android.product_summary.WineTrafficLightsView;

/**
 * Each public field is one view from the layout, named after its resource ID in camel case; for
 * example, co2info_header becomes co2infoHeader. Renaming an ID in the layout therefore changes
 * the field name and the lookup in bind.
 */
public final class InfosTabViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as NestedScrollView rather
   * than as a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout co2info;

  @NonNull
  public final TextView co2infoHeader;

  @NonNull
  public final ExpandableTextCardView description;

  @NonNull
  public final TextView descriptionHeader;

  @NonNull
  public final TextView ecoTopTenInfo;

  /**
   * This is the CardView entry point, separate from the FoodTrafficLightView in foodTrafficLight.
   */
  @NonNull
  public final CardView enterFoodTrafficLight;

  @NonNull
  public final TextView fairtradeInfo;

  @NonNull
  public final FoodTrafficLightView foodTrafficLight;

  @NonNull
  public final GdaTableView gdaTable;

  @NonNull
  public final TextView healthClusterHeader;

  /**
   * lactoseInfoCard and veganInfoCard share the HealthInfoView type and differ only by the ID they
   * were found under.
   */
  @NonNull
  public final HealthInfoView lactoseInfoCard;

  @NonNull
  public final NestleGdaTableView nestleGdaTable;

  @NonNull
  public final RatingsView ratingsCard;

  @NonNull
  public final RedactionalContentView redactionalContent;

  @NonNull
  public final TextView redactionalContentHeader;

  @NonNull
  public final CardView sustainabilityClusterCard;

  @NonNull
  public final TextView sustainabilityClusterHeader;

  @NonNull
  public final CardView testberichteDeCard;

  @NonNull
  public final TextView testberichteDeText;

  @NonNull
  public final HealthInfoView veganInfoCard;

  @NonNull
  public final TextView wineTrafficLightHeader;

  @NonNull
  public final WineTrafficLightsView wineTrafficLights;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private InfosTabViewBinding(@NonNull NestedScrollView rootView, @NonNull FrameLayout co2info,
      @NonNull TextView co2infoHeader, @NonNull ExpandableTextCardView description,
      @NonNull TextView descriptionHeader, @NonNull TextView ecoTopTenInfo,
      @NonNull CardView enterFoodTrafficLight, @NonNull TextView fairtradeInfo,
      @NonNull FoodTrafficLightView foodTrafficLight, @NonNull GdaTableView gdaTable,
      @NonNull TextView healthClusterHeader, @NonNull HealthInfoView lactoseInfoCard,
      @NonNull NestleGdaTableView nestleGdaTable, @NonNull RatingsView ratingsCard,
      @NonNull RedactionalContentView redactionalContent,
      @NonNull TextView redactionalContentHeader,
      @NonNull CardView sustainabilityClusterCard,
      @NonNull TextView sustainabilityClusterHeader, @NonNull CardView testberichteDeCard,
      @NonNull TextView testberichteDeText, @NonNull HealthInfoView veganInfoCard,
      @NonNull TextView wineTrafficLightHeader, @NonNull WineTrafficLightsView wineTrafficLights) {
    this.rootView = rootView;
    this.co2info = co2info;
    this.co2infoHeader = co2infoHeader;
    this.description = description;
    this.descriptionHeader = descriptionHeader;
    this.ecoTopTenInfo = ecoTopTenInfo;
    this.enterFoodTrafficLight = enterFoodTrafficLight;
    this.fairtradeInfo = fairtradeInfo;
    this.foodTrafficLight = foodTrafficLight;
    this.gdaTable = gdaTable;
    this.healthClusterHeader = healthClusterHeader;
    this.lactoseInfoCard = lactoseInfoCard;
    this.nestleGdaTable = nestleGdaTable;
    this.ratingsCard = ratingsCard;
    this.redactionalContent = redactionalContent;
    this.redactionalContentHeader = redactionalContentHeader;
    this.sustainabilityClusterCard = sustainabilityClusterCard;
    this.sustainabilityClusterHeader = sustainabilityClusterHeader;
    this.testberichteDeCard = testberichteDeCard;
    this.testberichteDeText = testberichteDeText;
    this.veganInfoCard = veganInfoCard;
    this.wineTrafficLightHeader = wineTrafficLightHeader;
    this.wineTrafficLights = wineTrafficLights;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfosTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is not attached to anything and gets no
    // layout params from a parent. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfosTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent still
    // supplies layout params and bind receives the layout's own root rather than the parent.
    // Attaching then happens through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.infos_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfosTabViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID of the view that was not found.
    int id;
    // Every null lookup breaks out of this labeled block, which skips the return and falls through
    // to the throw below. The lookup order decides which ID is reported when several views are
    // missing: if both gda_table and ratings_card are absent, gda_table is reported because it is
    // checked first.
    missingId: {
      id = R.id.co2info;
      // findChildViewById is generic and its result is assigned to the declared type, so a view
      // with this ID but a different class causes a ClassCastException instead of the missing-view
      // error.
      FrameLayout co2info = ViewBindings.findChildViewById(rootView, id);
      if (co2info == null) {
        break missingId;
      }

      id = R.id.co2info_header;
      TextView co2infoHeader = ViewBindings.findChildViewById(rootView, id);
      if (co2infoHeader == null) {
        break missingId;
      }

      id = R.id.description;
      ExpandableTextCardView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_header;
      TextView descriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHeader == null) {
        break missingId;
      }

      id = R.id.eco_top_ten_info;
      TextView ecoTopTenInfo = ViewBindings.findChildViewById(rootView, id);
      if (ecoTopTenInfo == null) {
        break missingId;
      }

      id = R.id.enter_food_traffic_light;
      CardView enterFoodTrafficLight = ViewBindings.findChildViewById(rootView, id);
      if (enterFoodTrafficLight == null) {
        break missingId;
      }

      id = R.id.fairtrade_info;
      TextView fairtradeInfo = ViewBindings.findChildViewById(rootView, id);
      if (fairtradeInfo == null) {
        break missingId;
      }

      id = R.id.food_traffic_light;
      FoodTrafficLightView foodTrafficLight = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLight == null) {
        break missingId;
      }

      id = R.id.gda_table;
      GdaTableView gdaTable = ViewBindings.findChildViewById(rootView, id);
      if (gdaTable == null) {
        break missingId;
      }

      id = R.id.health_cluster_header;
      TextView healthClusterHeader = ViewBindings.findChildViewById(rootView, id);
      if (healthClusterHeader == null) {
        break missingId;
      }

      id = R.id.lactose_info_card;
      HealthInfoView lactoseInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (lactoseInfoCard == null) {
        break missingId;
      }

      id = R.id.nestle_gda_table;
      NestleGdaTableView nestleGdaTable = ViewBindings.findChildViewById(rootView, id);
      if (nestleGdaTable == null) {
        break missingId;
      }

      id = R.id.ratings_card;
      RatingsView ratingsCard = ViewBindings.findChildViewById(rootView, id);
      if (ratingsCard == null) {
        break missingId;
      }

      id = R.id.redactional_content;
      RedactionalContentView redactionalContent = ViewBindings.findChildViewById(rootView, id);
      if (redactionalContent == null) {
        break missingId;
      }

      id = R.id.redactional_content_header;
      TextView redactionalContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (redactionalContentHeader == null) {
        break missingId;
      }

      id = R.id.sustainability_cluster_card;
      CardView sustainabilityClusterCard = ViewBindings.findChildViewById(rootView, id);
      if (sustainabilityClusterCard == null) {
        break missingId;
      }

      id = R.id.sustainability_cluster_header;
      TextView sustainabilityClusterHeader = ViewBindings.findChildViewById(rootView, id);
      if (sustainabilityClusterHeader == null) {
        break missingId;
      }

      id = R.id.testberichte_de_card;
      CardView testberichteDeCard = ViewBindings.findChildViewById(rootView, id);
      if (testberichteDeCard == null) {
        break missingId;
      }

      id = R.id.testberichte_de_text;
      TextView testberichteDeText = ViewBindings.findChildViewById(rootView, id);
      if (testberichteDeText == null) {
        break missingId;
      }

      id = R.id.vegan_info_card;
      HealthInfoView veganInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (veganInfoCard == null) {
        break missingId;
      }

      id = R.id.wine_traffic_light_header;
      TextView wineTrafficLightHeader = ViewBindings.findChildViewById(rootView, id);
      if (wineTrafficLightHeader == null) {
        break missingId;
      }

      id = R.id.wine_traffic_lights;
      WineTrafficLightsView wineTrafficLights = ViewBindings.findChildViewById(rootView, id);
      if (wineTrafficLights == null) {
        break missingId;
      }

      // The cast runs only after all 22 lookups succeed. A root that is not a NestedScrollView
      // still fails at this point, with a ClassCastException.
      return new InfosTabViewBinding((NestedScrollView) rootView, co2info, co2infoHeader,
          description, descriptionHeader, ecoTopTenInfo, enterFoodTrafficLight, fairtradeInfo,
          foodTrafficLight, gdaTable, healthClusterHeader, lactoseInfoCard, nestleGdaTable,
          ratingsCard, redactionalContent, redactionalContentHeader, sustainabilityClusterCard,
          sustainabilityClusterHeader, testberichteDeCard, testberichteDeText, veganInfoCard,
          wineTrafficLightHeader, wineTrafficLights);
    }
    // Converts the integer ID to its package:type/entry name. For example, a missing gda_table is
    // reported as com.brivitro.android:id/gda_table.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout that lacks a required view fails at bind time
    // rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
