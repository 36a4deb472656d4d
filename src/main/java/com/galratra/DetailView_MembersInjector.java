/*
 * Dagger members injector that fills DetailView's shoppingListManager and toaster fields.
 * injectMembers takes one value from each provider per call and writes it straight into the field,
 * so both fields must stay non-private with unchanged names and types.
 */
package com.galratra;

import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailView_MembersInjector implements MembersInjector<DetailView> {
  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<Toaster> toasterProvider;

  public DetailView_MembersInjector(Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<Toaster> toasterProvider) {
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    this.toasterProvider = toasterProvider;
  }

  @Override
  public void injectMembers(DetailView instance) {
    injectShoppingListManager(instance, shoppingListManagerProvider.get());
    injectToaster(instance, toasterProvider.get());
  }

  public static void injectShoppingListManager(DetailView instance,
      ShoppingListManager shoppingListManager) {
    instance.shoppingListManager = shoppingListManager;
  }

  /**
   * These static setters let one field be assigned on its own without going through the providers.
   */
  public static void injectToaster(DetailView instance, Toaster toaster) {
    instance.toaster = toaster;
  }
}
