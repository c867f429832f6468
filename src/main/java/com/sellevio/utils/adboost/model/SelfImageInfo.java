/*
 * Plain holder for one image entry of a self ad: its type and its address.
 */
package com.sellevio.utils.adboost.model;

/**
 * One image of a self ad; type "l" is the large image.
 */
public class SelfImageInfo {

	public String type;

	public String imgurl;
}
