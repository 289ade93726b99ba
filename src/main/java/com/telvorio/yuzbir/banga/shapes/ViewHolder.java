/*
 * Mutable holder that pairs an integer with a string in public fields.
 */
package com.telvorio.yuzbir.banga.shapes;

public class ViewHolder {
	public int i;
	public String renk;
}
