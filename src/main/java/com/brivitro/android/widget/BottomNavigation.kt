/*
 * Subclasses BaseBottomNavigation without adding anything, passing the activity, navigation view
 * and more-menu view straight to it.
 */
package com.brivitro.android.widget

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brivitro.android.activity.NavigationMenuActivity

class BottomNavigation(activity: NavigationMenuActivity, navigationView: BottomNavigationView, moreMenu: View) : BaseBottomNavigation(activity, navigationView, moreMenu)
