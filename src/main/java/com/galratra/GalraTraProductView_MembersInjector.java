package com.galratra;

import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import dagger.MembersInjector;

/**
 * Each setter assigns a view field directly, so those fields must stay non-private. They stay null
 * until injection runs.
 */
public final class GalraTraProductView_MembersInjector implements MembersInjector<GalraTraProductView> {
  public static void injectShoppingListManager(GalraTraProductView instance,
      ShoppingListManager shoppingListManager) {
    instance.shoppingListManager = shoppingListManager;
  }

  public static void injectToaster(GalraTraProductView instance, Toaster toaster) {
    instance.toaster = toaster;
  }
}
