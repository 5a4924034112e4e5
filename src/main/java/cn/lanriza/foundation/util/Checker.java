/*
 * Static precondition helpers. checkNotNull returns its argument or throws NullPointerException;
 * checkArgument throws IllegalArgumentException and checkState throws IllegalStateException when
 * the condition is false. Each has variants with no message, with an object turned into text by
 * String.valueOf, and with a format string that String.format fills only on failure.
 */
package cn.lanriza.foundation.util;

/* Preconditions 前提条件 */

public final class Checker {
	private Checker() {
		// Throwing here blocks instantiation even through reflection.
		throw new AssertionError("static class.");
	}

	/**
	 * This variant throws with no message. Returning the argument lets a caller check and assign
	 * in one expression, e.g. x = checkNotNull(x).
	 */
	public static <T> T checkNotNull(T t) {
		// t为null时抛出NullPointerException
		t.getClass();
		return t;
	}

	public static <T> T checkNotNull(T t, Object message) {
		if (t == null) {
			throw new NullPointerException(String.valueOf(message));
		}

		return t;
	}

	public static <T> T checkNotNull(T t, String message, Object... messageArgs) {
		if (t == null) {
			throw new NullPointerException(String.format(message, messageArgs));
		}

		return t;
	}

	public static void checkArgument(boolean b) {
		if (b == false) {
			throw new IllegalArgumentException();
		}
	}

	public static void checkArgument(boolean b, Object message) {
		if (b == false) {
			throw new IllegalArgumentException(String.valueOf(message));
		}
	}

	public static void checkArgument(boolean b, String message, Object... messageArgs) {
		if (b == false) {
			throw new IllegalArgumentException(String.format(message, messageArgs));
		}
	}

	public static void checkState(boolean b) {
		if (b == false) {
			throw new IllegalStateException();
		}
	}

	public static void checkState(boolean b, Object message) {
		if (b == false) {
			throw new IllegalStateException(String.valueOf(message));
		}
	}

	public static void checkState(boolean b, String message, Object... messageArgs) {
		if (b == false) {
			throw new IllegalStateException(String.format(message, messageArgs));
		}
	}
}
