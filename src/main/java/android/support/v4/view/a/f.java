/*
 * Companion adapters for accessibility focus, visibility and movement granularity, using the same
 * cast-and-forward pattern: each method treats its Object argument as an AccessibilityNodeInfo and
 * passes one value through, with the boolean overloads a and b setting accessibility focus and
 * visibility.
 */
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityNodeInfo;

class f {
	
	public static boolean c(Object node) {
		return ((AccessibilityNodeInfo) node).isVisibleToUser();
	}
	
	/**
	 * granularities is a bitmask of movement flags; it replaces the previous value rather than
	 * adding to it.
	 */
	public static void a(Object node, int granularities) {
		((AccessibilityNodeInfo) node).setMovementGranularities(granularities);
	}
	
	public static void b(Object nodeInfo, boolean visible) {
		((AccessibilityNodeInfo) nodeInfo).setVisibleToUser(visible);
	}
	
	public static boolean b(Object node) {
		return ((AccessibilityNodeInfo) node).isAccessibilityFocused();
	}
	
	public static int a(Object node) {
		return ((AccessibilityNodeInfo) node).getMovementGranularities();
	}
	
	public static void a(Object node, boolean focused) {
		((AccessibilityNodeInfo) node).setAccessibilityFocused(focused);
	}
}
