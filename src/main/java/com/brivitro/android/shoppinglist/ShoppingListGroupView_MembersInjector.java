/*
 * Implements Dagger's MembersInjector for ShoppingListGroupView. It holds one Provider per @Inject
 * field, and injectMembers asks each provider for a value and assigns it straight into the view's
 * field. The static create method is a factory equal to calling the constructor. The static inject
 * methods each set a single field, which lets callers fill one dependency without the others.
 */
package com.brivitro.android.shoppinglist;

import android.app.Activity;

import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.CompanyUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ShoppingListGroupView_MembersInjector implements MembersInjector<ShoppingListGroupView> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<CompanyUseCase> companyUseCaseProvider;

  public ShoppingListGroupView_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Activity> activityProvider,
      Provider<CompanyUseCase> companyUseCaseProvider) {
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.activityProvider = activityProvider;
    this.companyUseCaseProvider = companyUseCaseProvider;
  }

  public static MembersInjector<ShoppingListGroupView> create(Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Activity> activityProvider,
      Provider<CompanyUseCase> companyUseCaseProvider) {
    return new ShoppingListGroupView_MembersInjector(trackerProvider, activityLauncherProvider, activityProvider, companyUseCaseProvider);
  }

  @Override
  public void injectMembers(ShoppingListGroupView instance) {
    // Fields are set in the order tracker, activityLauncher, activity, companyUseCase. Each call
    // asks every provider again, and whether that yields a shared or a new instance depends on how
    // the provider is scoped.
    injectTracker(instance, trackerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectActivity(instance, activityProvider.get());
    injectCompanyUseCase(instance, companyUseCaseProvider.get());
  }

  public static void injectTracker(ShoppingListGroupView instance, Tracker tracker) {
    // Plain field assignment, which needs the target fields to be visible within the package
    // rather than private.
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(ShoppingListGroupView instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectActivity(ShoppingListGroupView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectCompanyUseCase(ShoppingListGroupView instance,
      CompanyUseCase companyUseCase) {
    instance.companyUseCase = companyUseCase;
  }
}
