/*
 * Empty public class with no fields or methods.
 */
package com.garlanix.music.inland.xiami;

public class PageChildFragment {
}
