/*
 * Lets a fragment tell its host activity which fragment is currently selected.
 */
package com.garlanix.music.widget;

public interface MyFragmentInterface {

	public void setSelectedFragment(MyFragment selectedFragment);
}
