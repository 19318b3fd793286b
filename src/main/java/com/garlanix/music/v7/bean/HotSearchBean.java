/*
 * Serializable holder for one hot-search entry: the search word, a count and a degree, filled in
 * through setters after the no-argument constructor.
 */
package com.garlanix.music.v7.bean;

import java.io.Serializable;

public class HotSearchBean implements Serializable{
	private String search_word;
	private int count;
	private int degree;
	
	public HotSearchBean() {
		super();
	}
	
	
	public void setSearch_word(String search_word) {
		this.search_word = search_word;
	}




	public void setCount(int count) {
		this.count = count;
	}


	public void setDegree(int degree) {
		this.degree = degree;
	}


	public String getSearch_word() {
		return search_word;
	}
	public int getCount() {
		return count;
	}
	public int getDegree() {
		return degree;
	}
	
}
