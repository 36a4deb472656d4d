/*
 * Sets the shopping list manager and toaster fields of a GalraTraProductView from two Providers.
 * injectMembers calls get on each once per call, shopping list manager first. The static setters
 * assign the fields directly and can also be used alone.
 */
package com.galratra;

import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalraTraProductView_MembersInjector implements MembersInjector<GalraTraProductView> {
  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<Toaster> toasterProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public GalraTraProductView_MembersInjector(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<Toaster> toasterProvider) {
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    this.toasterProvider = toasterProvider;
  }

  @Override
  public void injectMembers(GalraTraProductView instance) {
    injectShoppingListManager(instance, shoppingListManagerProvider.get());
    injectToaster(instance, toasterProvider.get());
  }

  public static void injectShoppingListManager(GalraTraProductView instance,
      ShoppingListManager shoppingListManager) {
    instance.shoppingListManager = shoppingListManager;
  }

  public static void injectToaster(GalraTraProductView instance, Toaster toaster) {
    instance.toaster = toaster;
  }
}
