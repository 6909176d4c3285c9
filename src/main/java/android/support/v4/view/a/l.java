/*
 * Static forwarders that cast an Object to AccessibilityRecord and call one setter on it, so
 * callers can hold the record untyped; any other type fails with ClassCastException at the cast.
 */
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * These AccessibilityRecord calls exist from API 14 on.
 */
class l {
	
	public static void a(Object record, int toIndex) {
		((AccessibilityRecord) record).setToIndex(toIndex);
	}
	
	public static void b(Object record, int fromIndex) {
		((AccessibilityRecord) record).setFromIndex(fromIndex);
	}
	
	public static void c(Object record, int scrollY) {
		((AccessibilityRecord) record).setScrollY(scrollY);
	}
	
	public static void d(Object record, int scrollX) {
		((AccessibilityRecord) record).setScrollX(scrollX);
	}
	
	public static void e(Object record, int itemCount) {
		((AccessibilityRecord) record).setItemCount(itemCount);
	}
	
	/**
	 * Shares the name a with the int overload; a boolean argument selects this scrollable setter.
	 */
	public static void a(Object record, boolean scrollable) {
		((AccessibilityRecord) record).setScrollable(scrollable);
	}
}
