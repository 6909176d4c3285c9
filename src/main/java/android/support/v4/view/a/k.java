/*
 * Wraps an untyped node object and forwards each setter to one implementation chosen once, at
 * class load, from the device SDK level. Each public setter passes the wrapped object and its
 * argument to a differently named interface method. The implementation chain then decides whether
 * the value reaches the helper classes l and m or is dropped. Equality and hash code depend only
 * on the wrapped object.
 */
package android.support.v4.view.a;

import android.os.Build;

public class k {
	private final Object b;
	private static final c a;
	
	static {
		// Example: SDK 15 picks b_2, so span and start reach m; SDK 14 picks a_2, so d(span) and
		// c(start) fall through to the empty base methods; SDK 13 and below get e, which ignores
		// every call.
		if (Build.VERSION.SDK_INT >= 16) {
			a = new d();
		}
		else if (Build.VERSION.SDK_INT >= 15) {
			a = new b_2();
		}
		else if (Build.VERSION.SDK_INT >= 14) {
			a = new a_2();
		}
		else {
			a = new e();
		}
	}
	
	public k(Object node) {
		this.b = node;
	}
	
	/**
	 * Public and interface names differ: a(int) calls e, b calls a(index), c calls d, d calls b, e
	 * calls g, f calls f and g calls c. Keep this mapping when adding methods.
	 */
	public void a(int end) {
		a.e(b, end);
	}
	
	public void a(boolean dimmed) {
		a.a(b, dimmed);
	}
	
	public void b(int firstIndex) {
		a.a(b, firstIndex);
	}
	
	public void c(int start) {
		a.d(b, start);
	}
	
	public void d(int span) {
		a.b(b, span);
	}
	
	public void e(int offset) {
		a.g(b, offset);
	}
	
	public void f(int position) {
		a.f(b, position);
	}
	
	public void g(int count) {
		a.c(b, count);
	}
	
	// ----- Interface define.
	interface c {
		void a(Object info, int index);
		
		void a(Object info, boolean dimmed);
		
		void b(Object info, int span);
		
		void c(Object info, int count);
		
		void d(Object info, int start);
		
		void e(Object info, int end);
		
		void f(Object info, int position);
		
		void g(Object info, int offset);
	}
	
	// ----- Base implementation
	static class e implements c {
		
		/**
		 * Every method in this base is empty, so any setter not overridden further down the chain
		 * has no effect.
		 */
		@Override
		public void a(Object info, int index) {
		
		}
		
		@Override
		public void a(Object info, boolean dimmed) {
		
		}
		
		@Override
		public void b(Object info, int span) {
		
		}
		
		@Override
		public void c(Object info, int count) {
		
		}
		
		@Override
		public void d(Object info, int start) {
		
		}
		
		@Override
		public void e(Object info, int end) {
		
		}
		
		@Override
		public void f(Object info, int position) {
		
		}
		
		@Override
		public void g(Object info, int offset) {
		
		}
	}
	
	// ---- API 14
	static class a_2 extends e {
		@Override
		public void f(Object info, int position) {
			l.d(info, position);
		}
		
		@Override
		public void g(Object info, int offset) {
			l.c(info, offset);
		}
		
		@Override
		public void e(Object info, int end) {
			l.a(info, end);
		}
		
		@Override
		public void c(Object info, int count) {
			l.e(info, count);
		}
		
		@Override
		public void a(Object info, boolean dimmed) {
			l.a(info, dimmed);
		}
		
		@Override
		public void a(Object info, int index) {
			l.b(info, index);
		}
	}
	
	/**
	 * Inherits a_2's six forwards and adds span and start, the only two values that go through m.
	 */
	static class b_2 extends a_2 {
		@Override
		public void b(Object info, int span) {
			m.b(info, span);
		}
		
		@Override
		public void d(Object info, int start) {
			m.a(info, start);
		}
	}
	
	/**
	 * Adds nothing, so SDK 16 and later behave exactly like SDK 15.
	 */
	static class d extends b_2 {
		
	}
	
	// -------------- Standard method
	@Override
	public boolean equals(Object obj) {
		// Requires the exact class k, so an instance of any subclass never equals a k; two
		// wrappers of null are equal.
		if (this == obj) return true;
		if (obj == null) return false;
		if (k.class != obj.getClass()) return false;
		k other = (k) obj;
		if (b == null) {
			if (other.b != null) return false;
		}
		else if (!b.equals(other.b)) return false;
		
		return true;
	}
	
	@Override
	public int hashCode() {
		// Consistent with equals: a null node hashes to 0, otherwise the wrapped object's own hash
		// is used.
		return (b == null) ? 0 : b.hashCode();
	}
}
