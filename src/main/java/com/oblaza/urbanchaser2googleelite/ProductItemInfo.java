/*
 * Keeps one static table of price text, looked up by product index from zero.
 */
package com.oblaza.urbanchaser2googleelite;

/**
 * The display price of each product the game sells, by the index the game uses.
 */
public class ProductItemInfo {
	public static String[] DetailPrice = { "$0.99", "$1.99", "$4.99", "$9.99", "$19.99" };
}
