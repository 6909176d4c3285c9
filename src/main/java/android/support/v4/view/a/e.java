/*
 * Static adapters that let callers handle accessibility nodes as plain Object. Each method casts
 * its argument to AccessibilityNodeInfo, forwards exactly one platform getter, setter or pool
 * call, and returns the result unchanged. An argument that is not an AccessibilityNodeInfo throws
 * ClassCastException, and a null node throws NullPointerException. Overloads sharing a name differ
 * only in the second parameter's type, so a(node, true), a(node, rect), a(node, 5), a(node, view)
 * and a(node, text) reach five different properties. No state is kept between calls.
 */
package android.support.v4.view.a;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

class e {
	
	/**
	 * The single-argument boolean methods n, l, f, k, m, o, g, h, i and j each read one flag;
	 * seven of those flags can also be written, through the boolean overloads a to g.
	 */
	public static boolean n(Object node) {
		return ((AccessibilityNodeInfo) node).isScrollable();
	}
	
	public static void d(Object node, CharSequence text) {
		((AccessibilityNodeInfo) node).setText(text);
	}
	
	public static void a(Object node, boolean clickable) {
		((AccessibilityNodeInfo) node).setClickable(clickable);
	}
	
	/**
	 * Copies the parent-relative bounds into the caller's Rect instead of returning a new one, so
	 * the caller owns outBounds and may reuse it; b(Object, Rect) fills it with screen bounds
	 * instead.
	 */
	public static void a(Object node, Rect outBounds) {
		((AccessibilityNodeInfo) node).getBoundsInParent(outBounds);
	}
	
	public static boolean l(Object node) {
		return ((AccessibilityNodeInfo) node).isLongClickable();
	}
	
	/**
	 * The actions come back as one int bitmask, so test for a single action with a bitwise AND
	 * rather than equality.
	 */
	public static int a(Object node) {
		return ((AccessibilityNodeInfo) node).getActions();
	}
	
	public static void a(Object node, View child) {
		((AccessibilityNodeInfo) node).addChild(child);
	}
	
	public static CharSequence b(Object node) {
		return ((AccessibilityNodeInfo) node).getClassName();
	}
	
	public static boolean f(Object node) {
		return ((AccessibilityNodeInfo) node).isCheckable();
	}
	
	public static void b(Object node, CharSequence contentDescription) {
		((AccessibilityNodeInfo) node).setContentDescription(contentDescription);
	}
	
	public static void c(Object node, boolean focusable) {
		((AccessibilityNodeInfo) node).setFocusable(focusable);
	}
	
	public static void d(Object node, boolean focused) {
		((AccessibilityNodeInfo) node).setFocused(focused);
	}
	
	public static CharSequence c(Object node) {
		return ((AccessibilityNodeInfo) node).getContentDescription();
	}
	
	/**
	 * Adds the given action to the existing bitmask rather than replacing it, so repeated calls
	 * accumulate actions.
	 */
	public static void a(Object node, int action) {
		((AccessibilityNodeInfo) node).addAction(action);
	}
	
	public static boolean k(Object node) {
		return ((AccessibilityNodeInfo) node).isFocused();
	}
	
	public static void c(Object node, CharSequence packageName) {
		((AccessibilityNodeInfo) node).setPackageName(packageName);
	}
	
	public static void b(Object node, boolean enabled) {
		((AccessibilityNodeInfo) node).setEnabled(enabled);
	}
	
	public static void b(Object node, View parent) {
		((AccessibilityNodeInfo) node).setParent(parent);
	}
	
	public static boolean m(Object node) {
		return ((AccessibilityNodeInfo) node).isPassword();
	}
	
	public static CharSequence e(Object node) {
		return ((AccessibilityNodeInfo) node).getText();
	}
	
	public static void c(Object node, View source) {
		((AccessibilityNodeInfo) node).setSource(source);
	}
	
	public static boolean o(Object node) {
		return ((AccessibilityNodeInfo) node).isSelected();
	}
	
	public static void e(Object node, boolean longClickable) {
		((AccessibilityNodeInfo) node).setLongClickable(longClickable);
	}
	
	public static boolean g(Object node) {
		return ((AccessibilityNodeInfo) node).isChecked();
	}
	
	public static boolean h(Object node) {
		return ((AccessibilityNodeInfo) node).isClickable();
	}
	
	public static void f(Object node, boolean scrollable) {
		((AccessibilityNodeInfo) node).setScrollable(scrollable);
	}
	
	public static void g(Object node, boolean selected) {
		((AccessibilityNodeInfo) node).setSelected(selected);
	}
	
	/**
	 * Parent-relative and screen bounds are stored separately; d(Object, Rect) sets the screen
	 * bounds.
	 */
	public static void c(Object node, Rect bounds) {
		((AccessibilityNodeInfo) node).setBoundsInParent(bounds);
	}
	
	public static void d(Object node, Rect bounds) {
		((AccessibilityNodeInfo) node).setBoundsInScreen(bounds);
	}
	
	public static boolean i(Object node) {
		return ((AccessibilityNodeInfo) node).isEnabled();
	}
	
	public static void a(Object node, CharSequence className) {
		((AccessibilityNodeInfo) node).setClassName(className);
	}
	
	public static void b(Object node, Rect outBounds) {
		((AccessibilityNodeInfo) node).getBoundsInScreen(outBounds);
	}
	
	public static CharSequence d(Object node) {
		return ((AccessibilityNodeInfo) node).getPackageName();
	}
	
	public static boolean j(Object node) {
		return ((AccessibilityNodeInfo) node).isFocusable();
	}
	
	/**
	 * Returns a node from the platform pool, initialized as a copy of info; the copy should be
	 * released with q when no longer needed.
	 */
	public static Object p(Object info) {
		return AccessibilityNodeInfo.obtain((AccessibilityNodeInfo) info);
	}
	
	/**
	 * Returns the node to the pool; neither the node nor any wrapper still holding it may be used
	 * after this call.
	 */
	public static void q(Object info) {
		((AccessibilityNodeInfo) info).recycle();
	}
}
