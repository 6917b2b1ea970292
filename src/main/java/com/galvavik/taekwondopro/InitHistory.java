package com.galvavik.taekwondopro;

/**
 * Topic page of the starting section: a SimpleActivity with its own layout.
 */
public class InitHistory extends SimpleActivity {
	/**
	 * Resolved by name as a layout resource in SimpleActivity.onCreate.
	 */
	@Override
	String layoutName() {
		return "ini_history";
	}
}
