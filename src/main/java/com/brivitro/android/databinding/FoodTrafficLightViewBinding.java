/*
 * Binds a view made of two cards, front and back, with text views for fat, saturated fat, sodium
 * and sugar, each paired with a bar text view. It also binds close and info icons and front and
 * back show details labels. The layout is inflated directly into the caller's parent, and that
 * parent becomes the binding root, so getRoot returns the container and all fourteen children are
 * found beneath it. bind resolves the fourteen ids in declaration order and either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class FoodTrafficLightViewBinding {
  /**
   * The parent passed to inflate, or whatever view was handed to bind. It is kept as a plain View,
   * so no cast can fail on it.
   */
  @NonNull
  private final View rootView;

  /**
   * foodTrafficLightBack and foodTrafficLightFront are the two CardView containers. Each lookup
   * result is assigned to a CardView, so a view of another type with those ids throws
   * ClassCastException.
   */
  @NonNull
  public final CardView foodTrafficLightBack;

  @NonNull
  public final ImageView foodTrafficLightCloseIcon;

  /**
   * Each nutrient has a value text view and a separate bar text view (fat and fat bar, and
   * likewise for saturated fat, sodium and sugar); the binding holds all of them as independent
   * fields.
   */
  @NonNull
  public final TextView foodTrafficLightFat;

  @NonNull
  public final TextView foodTrafficLightFatBar;

  @NonNull
  public final CardView foodTrafficLightFront;

  @NonNull
  public final ImageView foodTrafficLightInfoIcon;

  @NonNull
  public final TextView foodTrafficLightSaturatedFat;

  @NonNull
  public final TextView foodTrafficLightSaturatedFatBar;

  /**
   * The show details labels are separate back and front text views, related to the two card fields
   * only by their matching suffixes.
   */
  @NonNull
  public final TextView foodTrafficLightShowDetailsBack;

  @NonNull
  public final TextView foodTrafficLightShowDetailsFront;

  @NonNull
  public final TextView foodTrafficLightSodium;

  @NonNull
  public final TextView foodTrafficLightSodiumBar;

  @NonNull
  public final TextView foodTrafficLightSugar;

  @NonNull
  public final TextView foodTrafficLightSugarBar;

  private FoodTrafficLightViewBinding(@NonNull View rootView,
      @NonNull CardView foodTrafficLightBack, @NonNull ImageView foodTrafficLightCloseIcon,
      @NonNull TextView foodTrafficLightFat, @NonNull TextView foodTrafficLightFatBar,
      @NonNull CardView foodTrafficLightFront, @NonNull ImageView foodTrafficLightInfoIcon,
      @NonNull TextView foodTrafficLightSaturatedFat,
      @NonNull TextView foodTrafficLightSaturatedFatBar,
      @NonNull TextView foodTrafficLightShowDetailsBack,
      @NonNull TextView foodTrafficLightShowDetailsFront, @NonNull TextView foodTrafficLightSodium,
      @NonNull TextView foodTrafficLightSodiumBar, @NonNull TextView foodTrafficLightSugar,
      @NonNull TextView foodTrafficLightSugarBar) {
    this.rootView = rootView;
    this.foodTrafficLightBack = foodTrafficLightBack;
    this.foodTrafficLightCloseIcon = foodTrafficLightCloseIcon;
    this.foodTrafficLightFat = foodTrafficLightFat;
    this.foodTrafficLightFatBar = foodTrafficLightFatBar;
    this.foodTrafficLightFront = foodTrafficLightFront;
    this.foodTrafficLightInfoIcon = foodTrafficLightInfoIcon;
    this.foodTrafficLightSaturatedFat = foodTrafficLightSaturatedFat;
    this.foodTrafficLightSaturatedFatBar = foodTrafficLightSaturatedFatBar;
    this.foodTrafficLightShowDetailsBack = foodTrafficLightShowDetailsBack;
    this.foodTrafficLightShowDetailsFront = foodTrafficLightShowDetailsFront;
    this.foodTrafficLightSodium = foodTrafficLightSodium;
    this.foodTrafficLightSodiumBar = foodTrafficLightSodiumBar;
    this.foodTrafficLightSugar = foodTrafficLightSugar;
    this.foodTrafficLightSugarBar = foodTrafficLightSugarBar;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodTrafficLightViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory: inflate attaches the layout to it immediately and bind then
    // searches it, so a null parent is rejected before either step.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent. Its return value is ignored
    // because the binding root is the parent itself.
    inflater.inflate(R.layout.food_traffic_light_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FoodTrafficLightViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The fourteen lookups run in the order below, and the first failure stops the rest. For
      // example, a layout lacking both the sodium and sugar views reports only
      // food_traffic_light_sodium.
      id = R.id.food_traffic_light_back;
      CardView foodTrafficLightBack = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightBack == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_close_icon;
      ImageView foodTrafficLightCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightCloseIcon == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_fat;
      TextView foodTrafficLightFat = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightFat == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_fat_bar;
      TextView foodTrafficLightFatBar = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightFatBar == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_front;
      CardView foodTrafficLightFront = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightFront == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_info_icon;
      ImageView foodTrafficLightInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightInfoIcon == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_saturated_fat;
      TextView foodTrafficLightSaturatedFat = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightSaturatedFat == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_saturated_fat_bar;
      TextView foodTrafficLightSaturatedFatBar = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightSaturatedFatBar == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_show_details_back;
      TextView foodTrafficLightShowDetailsBack = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightShowDetailsBack == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_show_details_front;
      TextView foodTrafficLightShowDetailsFront = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightShowDetailsFront == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_sodium;
      TextView foodTrafficLightSodium = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightSodium == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_sodium_bar;
      TextView foodTrafficLightSodiumBar = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightSodiumBar == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_sugar;
      TextView foodTrafficLightSugar = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightSugar == null) {
        break missingId;
      }

      id = R.id.food_traffic_light_sugar_bar;
      TextView foodTrafficLightSugarBar = ViewBindings.findChildViewById(rootView, id);
      if (foodTrafficLightSugarBar == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. rootView is passed uncast, so any
      // container type can serve as the root.
      return new FoodTrafficLightViewBinding(rootView, foodTrafficLightBack,
          foodTrafficLightCloseIcon, foodTrafficLightFat, foodTrafficLightFatBar,
          foodTrafficLightFront, foodTrafficLightInfoIcon, foodTrafficLightSaturatedFat,
          foodTrafficLightSaturatedFatBar, foodTrafficLightShowDetailsBack,
          foodTrafficLightShowDetailsFront, foodTrafficLightSodium, foodTrafficLightSodiumBar,
          foodTrafficLightSugar, foodTrafficLightSugarBar);
    }
    // id still holds the failed id, giving a message such as "Missing required view with ID: "
    // followed by package:id/food_traffic_light_fat_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
