/*
 * Contract for setting up bottom navigation and selecting an item by id.
 */
package com.lornelix.ndroid.ui.core;

public interface BottomNavigationHandler {
	void setupBottomNavigation();
	void setSelectedNavItem(final int itemId);
}
