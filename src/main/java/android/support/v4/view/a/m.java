/*
 * Casts the Object to AccessibilityRecord and sets its maximum horizontal (a) or vertical (b)
 * scroll offset; other types throw ClassCastException.
 */
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * These AccessibilityRecord calls exist only from API 15 on.
 */
class m {
	
	public static void a(Object record, int maxScrollX) {
		((AccessibilityRecord) record).setMaxScrollX(maxScrollX);
	}
	
	public static void b(Object record, int maxScrollY) {
		((AccessibilityRecord) record).setMaxScrollY(maxScrollY);
	}
}
