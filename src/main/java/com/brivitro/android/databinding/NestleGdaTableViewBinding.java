/*
 * Binds a table of text views to one object so callers reach each cell through a field. The cells
 * fall into four sets by name prefix (per-100, nutrition, percentage and portion), plus a table
 * header and a source link. inflate adds the layout straight into a caller-supplied parent, and
 * that parent, not a newly created root, becomes the binding's root. bind looks up every cell in a
 * fixed order and either returns a binding with all fields set or throws, naming the first id it
 * could not find, so no field is ever left null.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

import java.util.Objects;

/**
 * Holds direct references to the table's views; instances come only from bind, because the
 * constructor is private.
 */
public final class NestleGdaTableViewBinding implements ViewBinding {
  /**
   * The view passed to bind; after inflate this is the parent group the layout was added to, which
   * is why it is typed as a plain View rather than a specific layout class.
   */
  @NonNull
  private final View rootView;

  /**
   * The gdaTable100 fields, down to gdaTable100Sugar, form one set: a header plus carb, energy,
   * fat, fibers, protein, salt, saturated fat and sugar cells. The nutrition, percentage and
   * portion sets below follow the same nutrient list; only the percentage set has no header of its
   * own.
   */
  @NonNull
  public final TextView gdaTable100Carb;

  @NonNull
  public final TextView gdaTable100Energy;

  @NonNull
  public final TextView gdaTable100Fat;

  @NonNull
  public final TextView gdaTable100Fibers;

  @NonNull
  public final TextView gdaTable100Header;

  @NonNull
  public final TextView gdaTable100Protein;

  @NonNull
  public final TextView gdaTable100Salt;

  @NonNull
  public final TextView gdaTable100SaturatedFat;

  @NonNull
  public final TextView gdaTable100Sugar;

  /**
   * gdaTableHeader belongs to none of the four sets; bind looks it up between the per-100 set and
   * the nutrition set.
   */
  @NonNull
  public final TextView gdaTableHeader;

  @NonNull
  public final TextView gdaTableNutritionCarb;

  @NonNull
  public final TextView gdaTableNutritionEnergy;

  @NonNull
  public final TextView gdaTableNutritionFat;

  @NonNull
  public final TextView gdaTableNutritionFibers;

  @NonNull
  public final TextView gdaTableNutritionHeader;

  @NonNull
  public final TextView gdaTableNutritionProtein;

  @NonNull
  public final TextView gdaTableNutritionSalt;

  @NonNull
  public final TextView gdaTableNutritionSaturatedFat;

  @NonNull
  public final TextView gdaTableNutritionSugar;

  @NonNull
  public final TextView gdaTablePercentageCarb;

  @NonNull
  public final TextView gdaTablePercentageEnergy;

  @NonNull
  public final TextView gdaTablePercentageFat;

  @NonNull
  public final TextView gdaTablePercentageFibers;

  @NonNull
  public final TextView gdaTablePercentageProtein;

  @NonNull
  public final TextView gdaTablePercentageSalt;

  @NonNull
  public final TextView gdaTablePercentageSaturatedFat;

  @NonNull
  public final TextView gdaTablePercentageSugar;

  @NonNull
  public final TextView gdaTablePortionCarb;

  @NonNull
  public final TextView gdaTablePortionEnergy;

  @NonNull
  public final TextView gdaTablePortionFat;

  @NonNull
  public final TextView gdaTablePortionFibers;

  @NonNull
  public final TextView gdaTablePortionHeader;

  @NonNull
  public final TextView gdaTablePortionProtein;

  @NonNull
  public final TextView gdaTablePortionSalt;

  @NonNull
  public final TextView gdaTablePortionSaturatedFat;

  @NonNull
  public final TextView gdaTablePortionSugar;

  /**
   * gdaTableSourceLink is the last view bind looks for, so it is reported missing only when every
   * other view was found.
   */
  @NonNull
  public final TextView gdaTableSourceLink;

  /**
   * Only stores references; every null check happens in bind before this runs, so each argument is
   * expected to be non-null, and bind must pass the arguments in this exact order.
   */
  private NestleGdaTableViewBinding(@NonNull View rootView, @NonNull TextView gdaTable100Carb,
      @NonNull TextView gdaTable100Energy, @NonNull TextView gdaTable100Fat,
      @NonNull TextView gdaTable100Fibers, @NonNull TextView gdaTable100Header,
      @NonNull TextView gdaTable100Protein, @NonNull TextView gdaTable100Salt,
      @NonNull TextView gdaTable100SaturatedFat, @NonNull TextView gdaTable100Sugar,
      @NonNull TextView gdaTableHeader, @NonNull TextView gdaTableNutritionCarb,
      @NonNull TextView gdaTableNutritionEnergy, @NonNull TextView gdaTableNutritionFat,
      @NonNull TextView gdaTableNutritionFibers, @NonNull TextView gdaTableNutritionHeader,
      @NonNull TextView gdaTableNutritionProtein, @NonNull TextView gdaTableNutritionSalt,
      @NonNull TextView gdaTableNutritionSaturatedFat, @NonNull TextView gdaTableNutritionSugar,
      @NonNull TextView gdaTablePercentageCarb, @NonNull TextView gdaTablePercentageEnergy,
      @NonNull TextView gdaTablePercentageFat, @NonNull TextView gdaTablePercentageFibers,
      @NonNull TextView gdaTablePercentageProtein, @NonNull TextView gdaTablePercentageSalt,
      @NonNull TextView gdaTablePercentageSaturatedFat,
      @NonNull TextView gdaTablePercentageSugar, @NonNull TextView gdaTablePortionCarb,
      @NonNull TextView gdaTablePortionEnergy, @NonNull TextView gdaTablePortionFat,
      @NonNull TextView gdaTablePortionFibers, @NonNull TextView gdaTablePortionHeader,
      @NonNull TextView gdaTablePortionProtein, @NonNull TextView gdaTablePortionSalt,
      @NonNull TextView gdaTablePortionSaturatedFat, @NonNull TextView gdaTablePortionSugar,
      @NonNull TextView gdaTableSourceLink) {
    // All fields are final and set once here, so a binding cannot be pointed at other views after
    // bind returns.
    this.rootView = rootView;
    this.gdaTable100Carb = gdaTable100Carb;
    this.gdaTable100Energy = gdaTable100Energy;
    this.gdaTable100Fat = gdaTable100Fat;
    this.gdaTable100Fibers = gdaTable100Fibers;
    this.gdaTable100Header = gdaTable100Header;
    this.gdaTable100Protein = gdaTable100Protein;
    this.gdaTable100Salt = gdaTable100Salt;
    this.gdaTable100SaturatedFat = gdaTable100SaturatedFat;
    this.gdaTable100Sugar = gdaTable100Sugar;
    this.gdaTableHeader = gdaTableHeader;
    this.gdaTableNutritionCarb = gdaTableNutritionCarb;
    this.gdaTableNutritionEnergy = gdaTableNutritionEnergy;
    this.gdaTableNutritionFat = gdaTableNutritionFat;
    this.gdaTableNutritionFibers = gdaTableNutritionFibers;
    this.gdaTableNutritionHeader = gdaTableNutritionHeader;
    this.gdaTableNutritionProtein = gdaTableNutritionProtein;
    this.gdaTableNutritionSalt = gdaTableNutritionSalt;
    this.gdaTableNutritionSaturatedFat = gdaTableNutritionSaturatedFat;
    this.gdaTableNutritionSugar = gdaTableNutritionSugar;
    this.gdaTablePercentageCarb = gdaTablePercentageCarb;
    this.gdaTablePercentageEnergy = gdaTablePercentageEnergy;
    this.gdaTablePercentageFat = gdaTablePercentageFat;
    this.gdaTablePercentageFibers = gdaTablePercentageFibers;
    this.gdaTablePercentageProtein = gdaTablePercentageProtein;
    this.gdaTablePercentageSalt = gdaTablePercentageSalt;
    this.gdaTablePercentageSaturatedFat = gdaTablePercentageSaturatedFat;
    this.gdaTablePercentageSugar = gdaTablePercentageSugar;
    this.gdaTablePortionCarb = gdaTablePortionCarb;
    this.gdaTablePortionEnergy = gdaTablePortionEnergy;
    this.gdaTablePortionFat = gdaTablePortionFat;
    this.gdaTablePortionFibers = gdaTablePortionFibers;
    this.gdaTablePortionHeader = gdaTablePortionHeader;
    this.gdaTablePortionProtein = gdaTablePortionProtein;
    this.gdaTablePortionSalt = gdaTablePortionSalt;
    this.gdaTablePortionSaturatedFat = gdaTablePortionSaturatedFat;
    this.gdaTablePortionSugar = gdaTablePortionSugar;
    this.gdaTableSourceLink = gdaTableSourceLink;
  }

  /**
   * Returns the same view that was given to bind, which after inflate is the caller's parent
   * rather than a view created for this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Needs a non-null parent because the inflated views are added directly to it and the binding is
   * then built from the parent itself.
   */
  @NonNull
  public static NestleGdaTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", before any inflation or
    // lookup is attempted.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; the returned view is ignored because every lookup goes through parent.
    inflater.inflate(R.layout.nestle_gda_table_view, parent);
    // If any cell id is missing, bind throws here after the views have already been added to
    // parent, so the parent keeps them even though no binding is returned.
    return bind(parent);
  }

  /**
   * Accepts any view that holds the table's ids, either the parent used by inflate or an already
   * inflated hierarchy. It returns a binding with all 37 view fields set, or throws
   * NullPointerException naming the first missing id.
   */
  @NonNull
  public static NestleGdaTableViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Leaving this labeled block early skips the constructor and falls through to the error path,
    // with id still holding the id that was not found.
    missingId: {
      // id is assigned before each lookup so that after a break it names exactly the view that
      // failed, and the lookup order decides which id is reported when several are missing.
      // Example: if only gda_table_100_fat is absent, carb and energy are found, id is set to the
      // fat id, that lookup returns null, and the exception names the fat id.
      id = R.id.gda_table_100_carb;
      // findChildViewById returns null when no view under rootView has this id. The result is
      // assigned to a TextView, so a view with this id but of another type fails with
      // ClassCastException rather than the missing-view error.
      TextView gdaTable100Carb = ViewBindings.findChildViewById(rootView, id);
      // A null here ends the search; none of the later ids are checked.
      if (gdaTable100Carb == null) {
        break missingId;
      }

      id = R.id.gda_table_100_energy;
      TextView gdaTable100Energy = ViewBindings.findChildViewById(rootView, id);
      if (gdaTable100Energy == null) {
        break missingId;
      }

      id = R.id.gda_table_100_fat;
      TextView gdaTable100Fat = ViewBindings.findChildViewById(rootView, id);
      if (gdaTable100Fat == null) {
        break missingId;
      }

      id = R.id.gda_table_100_fibers;
      TextView gdaTable100Fibers = ViewBindings.findChildViewById(rootView, id);
      if (gdaTable100Fibers == null) {
        break missingId;
      }

      // Within each set the ids are checked in alphabetical order of their names, so a set's
      // header is looked up between fibers and protein rather than first.
      id = R.id.gda_table_100_header;
      TextView gdaTable100Header = ViewBindings.findChildViewById(rootView, id);
      if (gdaTable100Header == null) {
        break missingId;
      }

      id = R.id.gda_table_100_protein;
      TextView gdaTable100Protein = ViewBindings.findChildViewById(rootView, id);
      if (gdaTable100Protein == null) {
        break missingId;
      }

      id = R.id.gda_table_100_salt;
      TextView gdaTable100Salt = ViewBindings.findChildViewById(rootView, id);
      if (gdaTable100Salt == null) {
        break missingId;
      }

      id = R.id.gda_table_100_saturated_fat;
      TextView gdaTable100SaturatedFat = ViewBindings.findChildViewById(rootView, id);
      if (gdaTable100SaturatedFat == null) {
        break missingId;
      }

      id = R.id.gda_table_100_sugar;
      TextView gdaTable100Sugar = ViewBindings.findChildViewById(rootView, id);
      if (gdaTable100Sugar == null) {
        break missingId;
      }

      id = R.id.gda_table_header;
      TextView gdaTableHeader = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableHeader == null) {
        break missingId;
      }

      id = R.id.gda_table_nutrition_carb;
      TextView gdaTableNutritionCarb = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableNutritionCarb == null) {
        break missingId;
      }

      id = R.id.gda_table_nutrition_energy;
      TextView gdaTableNutritionEnergy = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableNutritionEnergy == null) {
        break missingId;
      }

      id = R.id.gda_table_nutrition_fat;
      TextView gdaTableNutritionFat = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableNutritionFat == null) {
        break missingId;
      }

      id = R.id.gda_table_nutrition_fibers;
      TextView gdaTableNutritionFibers = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableNutritionFibers == null) {
        break missingId;
      }

      id = R.id.gda_table_nutrition_header;
      TextView gdaTableNutritionHeader = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableNutritionHeader == null) {
        break missingId;
      }

      id = R.id.gda_table_nutrition_protein;
      TextView gdaTableNutritionProtein = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableNutritionProtein == null) {
        break missingId;
      }

      id = R.id.gda_table_nutrition_salt;
      TextView gdaTableNutritionSalt = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableNutritionSalt == null) {
        break missingId;
      }

      id = R.id.gda_table_nutrition_saturated_fat;
      TextView gdaTableNutritionSaturatedFat = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableNutritionSaturatedFat == null) {
        break missingId;
      }

      id = R.id.gda_table_nutrition_sugar;
      TextView gdaTableNutritionSugar = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableNutritionSugar == null) {
        break missingId;
      }

      id = R.id.gda_table_percentage_carb;
      TextView gdaTablePercentageCarb = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePercentageCarb == null) {
        break missingId;
      }

      id = R.id.gda_table_percentage_energy;
      TextView gdaTablePercentageEnergy = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePercentageEnergy == null) {
        break missingId;
      }

      id = R.id.gda_table_percentage_fat;
      TextView gdaTablePercentageFat = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePercentageFat == null) {
        break missingId;
      }

      id = R.id.gda_table_percentage_fibers;
      TextView gdaTablePercentageFibers = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePercentageFibers == null) {
        break missingId;
      }

      id = R.id.gda_table_percentage_protein;
      TextView gdaTablePercentageProtein = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePercentageProtein == null) {
        break missingId;
      }

      id = R.id.gda_table_percentage_salt;
      TextView gdaTablePercentageSalt = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePercentageSalt == null) {
        break missingId;
      }

      id = R.id.gda_table_percentage_saturated_fat;
      TextView gdaTablePercentageSaturatedFat = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePercentageSaturatedFat == null) {
        break missingId;
      }

      id = R.id.gda_table_percentage_sugar;
      TextView gdaTablePercentageSugar = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePercentageSugar == null) {
        break missingId;
      }

      id = R.id.gda_table_portion_carb;
      TextView gdaTablePortionCarb = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePortionCarb == null) {
        break missingId;
      }

      id = R.id.gda_table_portion_energy;
      TextView gdaTablePortionEnergy = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePortionEnergy == null) {
        break missingId;
      }

      id = R.id.gda_table_portion_fat;
      TextView gdaTablePortionFat = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePortionFat == null) {
        break missingId;
      }

      id = R.id.gda_table_portion_fibers;
      TextView gdaTablePortionFibers = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePortionFibers == null) {
        break missingId;
      }

      id = R.id.gda_table_portion_header;
      TextView gdaTablePortionHeader = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePortionHeader == null) {
        break missingId;
      }

      id = R.id.gda_table_portion_protein;
      TextView gdaTablePortionProtein = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePortionProtein == null) {
        break missingId;
      }

      id = R.id.gda_table_portion_salt;
      TextView gdaTablePortionSalt = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePortionSalt == null) {
        break missingId;
      }

      id = R.id.gda_table_portion_saturated_fat;
      TextView gdaTablePortionSaturatedFat = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePortionSaturatedFat == null) {
        break missingId;
      }

      id = R.id.gda_table_portion_sugar;
      TextView gdaTablePortionSugar = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePortionSugar == null) {
        break missingId;
      }

      id = R.id.gda_table_source_link;
      TextView gdaTableSourceLink = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableSourceLink == null) {
        break missingId;
      }

      // Reached only when all 37 lookups succeeded, so every argument passed to the constructor is
      // non-null.
      return new NestleGdaTableViewBinding(rootView, gdaTable100Carb, gdaTable100Energy,
          gdaTable100Fat, gdaTable100Fibers, gdaTable100Header, gdaTable100Protein, gdaTable100Salt,
          gdaTable100SaturatedFat, gdaTable100Sugar, gdaTableHeader, gdaTableNutritionCarb,
          gdaTableNutritionEnergy, gdaTableNutritionFat, gdaTableNutritionFibers,
          gdaTableNutritionHeader, gdaTableNutritionProtein, gdaTableNutritionSalt,
          gdaTableNutritionSaturatedFat, gdaTableNutritionSugar, gdaTablePercentageCarb,
          gdaTablePercentageEnergy, gdaTablePercentageFat, gdaTablePercentageFibers,
          gdaTablePercentageProtein, gdaTablePercentageSalt, gdaTablePercentageSaturatedFat,
          gdaTablePercentageSugar, gdaTablePortionCarb, gdaTablePortionEnergy, gdaTablePortionFat,
          gdaTablePortionFibers, gdaTablePortionHeader, gdaTablePortionProtein, gdaTablePortionSalt,
          gdaTablePortionSaturatedFat, gdaTablePortionSugar, gdaTableSourceLink);
    }
    // getResourceName turns the int id into its full resource name in package:type/entry form, so
    // the message shows a readable name instead of a number. It throws Resources.NotFoundException
    // if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, for example ending in
    // id/gda_table_100_fat for the case traced above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
