/*
 * Holds an untyped node object and hands it back unchanged through a(). At class load the static
 * field picks one implementation by SDK level (19 and up, 16 and up, otherwise base); none of them
 * declares methods.
 */
package android.support.v4.view.a;

import android.os.Build;

public class j {
	private static final a_2 a;
	private final Object b;
	
	static {
		if (Build.VERSION.SDK_INT >= 19) {
			a = new c();
		}
		else if (Build.VERSION.SDK_INT >= 16) {
			a = new b_2();
		}
		else {
			a = new d();
		}
	}
	
	public j(Object node) {
		this.b = node;
	}
	
	public Object a() {
		return b;
	}
	
	// ------ Interface definition
	interface a_2 {
		
	}
	
	//	------- Base implementation
	static class d implements a_2 {
		
	}
	
	//	------- API 16
	static class b_2 extends d {
		
	}
	
	//	------- API 19
	static class c extends d {
		
	}
}
