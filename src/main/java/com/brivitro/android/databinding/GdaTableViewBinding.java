/*
 * Binds the GDA table view to twelve text views: a header, energy, fat, carb and protein view for
 * the 100 group and the same five for the percentage group, plus a show-details text and a
 * source-link text. inflate takes a required parent, inflates the layout into it and binds the
 * parent itself. As a result getRoot returns that parent rather than a view created by the
 * inflation. bind then looks up all twelve ids in a fixed order and throws naming the first one
 * that is absent.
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

public final class GdaTableViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView gdaTable100Carb;

  @NonNull
  public final TextView gdaTable100Energy;

  @NonNull
  public final TextView gdaTable100Fat;

  @NonNull
  public final TextView gdaTable100Header;

  @NonNull
  public final TextView gdaTable100Protein;

  @NonNull
  public final TextView gdaTablePercentageCarb;

  @NonNull
  public final TextView gdaTablePercentageEnergy;

  @NonNull
  public final TextView gdaTablePercentageFat;

  @NonNull
  public final TextView gdaTablePercentageHeader;

  @NonNull
  public final TextView gdaTablePercentageProtein;

  @NonNull
  public final TextView gdaTableShowDetails;

  @NonNull
  public final TextView gdaTableSourceLink;

  private GdaTableViewBinding(@NonNull View rootView, @NonNull TextView gdaTable100Carb,
      @NonNull TextView gdaTable100Energy, @NonNull TextView gdaTable100Fat,
      @NonNull TextView gdaTable100Header, @NonNull TextView gdaTable100Protein,
      @NonNull TextView gdaTablePercentageCarb, @NonNull TextView gdaTablePercentageEnergy,
      @NonNull TextView gdaTablePercentageFat, @NonNull TextView gdaTablePercentageHeader,
      @NonNull TextView gdaTablePercentageProtein, @NonNull TextView gdaTableShowDetails,
      @NonNull TextView gdaTableSourceLink) {
    this.rootView = rootView;
    this.gdaTable100Carb = gdaTable100Carb;
    this.gdaTable100Energy = gdaTable100Energy;
    this.gdaTable100Fat = gdaTable100Fat;
    this.gdaTable100Header = gdaTable100Header;
    this.gdaTable100Protein = gdaTable100Protein;
    this.gdaTablePercentageCarb = gdaTablePercentageCarb;
    this.gdaTablePercentageEnergy = gdaTablePercentageEnergy;
    this.gdaTablePercentageFat = gdaTablePercentageFat;
    this.gdaTablePercentageHeader = gdaTablePercentageHeader;
    this.gdaTablePercentageProtein = gdaTablePercentageProtein;
    this.gdaTableShowDetails = gdaTableShowDetails;
    this.gdaTableSourceLink = gdaTableSourceLink;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GdaTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this explicit check rejects a null parent before anything
    // is inflated, with a message naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is not
    // used, because bind searches from parent.
    inflater.inflate(R.layout.gda_table_view, parent);
    // Binding the parent means the lookups below search all of its children, not just the ones
    // this call added.
    return bind(parent);
  }

  @NonNull
  public static GdaTableViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The 100 group is checked first, in the order carb, energy, fat, header, protein, so when
      // several views are absent the error names the first of these that is missing.
      id = R.id.gda_table_100_carb;
      TextView gdaTable100Carb = ViewBindings.findChildViewById(rootView, id);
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

      // The percentage group follows in the same order of cells, after all five views of the 100
      // group have been found.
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

      id = R.id.gda_table_percentage_header;
      TextView gdaTablePercentageHeader = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePercentageHeader == null) {
        break missingId;
      }

      id = R.id.gda_table_percentage_protein;
      TextView gdaTablePercentageProtein = ViewBindings.findChildViewById(rootView, id);
      if (gdaTablePercentageProtein == null) {
        break missingId;
      }

      // The two texts outside the groups are checked last; reaching the constructor means all
      // twelve lookups succeeded.
      id = R.id.gda_table_show_details;
      TextView gdaTableShowDetails = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableShowDetails == null) {
        break missingId;
      }

      id = R.id.gda_table_source_link;
      TextView gdaTableSourceLink = ViewBindings.findChildViewById(rootView, id);
      if (gdaTableSourceLink == null) {
        break missingId;
      }

      // Unlike the FrameLayout-rooted bindings, no cast is made, so bind accepts any view type as
      // its root.
      return new GdaTableViewBinding(rootView, gdaTable100Carb, gdaTable100Energy, gdaTable100Fat,
          gdaTable100Header, gdaTable100Protein, gdaTablePercentageCarb, gdaTablePercentageEnergy,
          gdaTablePercentageFat, gdaTablePercentageHeader, gdaTablePercentageProtein,
          gdaTableShowDetails, gdaTableSourceLink);
    }
    // id still holds the value set just before the failed lookup, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
