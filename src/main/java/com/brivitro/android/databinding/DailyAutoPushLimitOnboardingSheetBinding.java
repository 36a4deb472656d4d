/*
 * Holds typed references to the root and ten child views of the daily auto push limit onboarding
 * sheet layout, so callers can reach each view without doing their own lookups. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up every child by id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find. All
 * fields are final and set once in the private constructor, so a binding reflects the tree as it
 * was when bind ran.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class DailyAutoPushLimitOnboardingSheetBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. bind casts it to LinearLayout, so a
   * layout root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkLater;

  /**
   * The three radio buttons each have a matching text view further down (textDefault,
   * textLessFrequent, textMoreFrequent), but the binding stores them as separate fields and does
   * not group them.
   */
  @NonNull
  public final RadioButton defaultButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final RadioButton lessFrequentButton;

  @NonNull
  public final RadioButton moreFrequentButton;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView subHeader;

  @NonNull
  public final TextView textDefault;

  @NonNull
  public final TextView textLessFrequent;

  @NonNull
  public final TextView textMoreFrequent;

  private DailyAutoPushLimitOnboardingSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkLater, @NonNull RadioButton defaultButton, @NonNull TextView header,
      @NonNull RadioButton lessFrequentButton, @NonNull RadioButton moreFrequentButton,
      @NonNull TextView save, @NonNull TextView subHeader, @NonNull TextView textDefault,
      @NonNull TextView textLessFrequent, @NonNull TextView textMoreFrequent) {
    this.rootView = rootView;
    this.checkLater = checkLater;
    this.defaultButton = defaultButton;
    this.header = header;
    this.lessFrequentButton = lessFrequentButton;
    this.moreFrequentButton = moreFrequentButton;
    this.save = save;
    this.subHeader = subHeader;
    this.textDefault = textDefault;
    this.textLessFrequent = textLessFrequent;
    this.textMoreFrequent = textMoreFrequent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyAutoPushLimitOnboardingSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The root's layout_* attributes get no layout params
    // from a parent, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyAutoPushLimitOnboardingSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches here; a non-null parent only supplies layout params for the
    // root. Attaching is done by addView below, so with attachToParent true a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.daily_auto_push_limit_onboarding_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyAutoPushLimitOnboardingSheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Ids are checked in field order, and the first failure skips the rest. For example, if both
      // header and save are absent, the exception names header, because it is checked third and
      // save sixth.
      id = R.id.check_later;
      TextView checkLater = ViewBindings.findChildViewById(rootView, id);
      if (checkLater == null) {
        break missingId;
      }

      id = R.id.default_button;
      RadioButton defaultButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.less_frequent_button;
      RadioButton lessFrequentButton = ViewBindings.findChildViewById(rootView, id);
      if (lessFrequentButton == null) {
        break missingId;
      }

      id = R.id.more_frequent_button;
      RadioButton moreFrequentButton = ViewBindings.findChildViewById(rootView, id);
      if (moreFrequentButton == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.sub_header;
      TextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.text_default;
      TextView textDefault = ViewBindings.findChildViewById(rootView, id);
      if (textDefault == null) {
        break missingId;
      }

      id = R.id.text_less_frequent;
      TextView textLessFrequent = ViewBindings.findChildViewById(rootView, id);
      if (textLessFrequent == null) {
        break missingId;
      }

      id = R.id.text_more_frequent;
      TextView textMoreFrequent = ViewBindings.findChildViewById(rootView, id);
      if (textMoreFrequent == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast to LinearLayout still depends on the
      // layout's root type.
      return new DailyAutoPushLimitOnboardingSheetBinding((LinearLayout) rootView, checkLater,
          defaultButton, header, lessFrequentButton, moreFrequentButton, save, subHeader,
          textDefault, textLessFrequent, textMoreFrequent);
    }
    // id still holds the id of the failed lookup, so the message is "Missing required view with
    // ID: " followed by a name of the form package:id/text_default.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
