/*
 * Holds per-color counts in two sets of eight, the plain counts and the "down_" counts, and
 * derives totals and a theme from them. getCurrent_iak and getUsed_iak each sum one set.
 * getHighest_color picks the color with the largest plain count, and getIakBackground and
 * getIakColorId map that color name to a drawable and a color resource. The down_ counts never
 * affect the chosen color.
 */
package com.seldedex.kuizlib.data;

import com.seldedex.kuizlib.R;

public class Iak {

	private int red,
	green,
	orange,
	purple,
	blue,
	cyan,
	yellow,
	pink,
	down_red,
	down_green,
	down_orange,
	down_purple,
	down_blue,
	down_cyan,
	down_yellow,
	down_pink,
	current_iak,
	used_iak;
	/**
	 * Never assigned; getHighest_color computes its result on each call instead of reading this
	 * field.
	 */
	private String highest_color;

	public int getRed() {
		return red;
	}

	public void setRed(int red) {
		this.red = red;
	}

	public int getGreen() {
		return green;
	}

	public void setGreen(int green) {
		this.green = green;
	}

	public int getOrange() {
		return orange;
	}

	public void setOrange(int orange) {
		this.orange = orange;
	}

	public int getPurple() {
		return purple;
	}

	public void setPurple(int purple) {
		this.purple = purple;
	}

	public int getBlue() {
		return blue;
	}

	public void setBlue(int blue) {
		this.blue = blue;
	}

	public int getCyan() {
		return cyan;
	}

	public void setCyan(int cyan) {
		this.cyan = cyan;
	}

	public int getYellow() {
		return yellow;
	}

	public void setYellow(int yellow) {
		this.yellow = yellow;
	}

	public int getPink() {
		return pink;
	}

	public void setPink(int pink) {
		this.pink = pink;
	}
	
	public int getDown_red() {
		return down_red;
	}

	public void setDown_red(int down_red) {
		this.down_red = down_red;
	}

	public int getDown_green() {
		return down_green;
	}

	public void setDown_green(int down_green) {
		this.down_green = down_green;
	}

	public int getDown_orange() {
		return down_orange;
	}

	public void setDown_orange(int down_orange) {
		this.down_orange = down_orange;
	}

	public int getDown_purple() {
		return down_purple;
	}

	public void setDown_purple(int down_purple) {
		this.down_purple = down_purple;
	}

	public int getDown_blue() {
		return down_blue;
	}

	public void setDown_blue(int down_blue) {
		this.down_blue = down_blue;
	}

	public int getDown_cyan() {
		return down_cyan;
	}

	public void setDown_cyan(int down_cyan) {
		this.down_cyan = down_cyan;
	}

	public int getDown_yellow() {
		return down_yellow;
	}

	public void setDown_yellow(int down_yellow) {
		this.down_yellow = down_yellow;
	}

	public int getDown_pink() {
		return down_pink;
	}

	public void setDown_pink(int down_pink) {
		this.down_pink = down_pink;
	}

	public int getCurrent_iak(){
		// Recomputed on every call and stored in current_iak, so the field is current only after
		// this getter runs; with red 2, blue 3 and the rest 0 it returns 5.
		this.current_iak = (this.red + this.green + this.orange + this.purple + this.blue + this.cyan + this.yellow + this.pink);
		return this.current_iak;
	}

	public int getUsed_iak(){
		// Same pattern for the down_ counts, refreshing used_iak on every call.
		this.used_iak = (this.down_red + this.down_green + this.down_orange + this.down_purple + this.down_blue + this.down_cyan + this.down_yellow + this.down_pink);
		return this.used_iak;
	}
	public String getHighest_color(){
		// colorValue and colors must stay index-aligned, since the loop takes the name at the same
		// index as the winning value.
		int[] colorValue = new int[] { this.red, this.green, this.orange, this.purple, this.blue, this.cyan, this.yellow, this.pink };
		String[] colors = new String[] { "red", "green", "orange", "purple", "blue", "cyan", "yellow", "pink" };
		int num = 0;
		String theColor = ""; // Initialize it to an empty string for now
		// Strict greater-than keeps the earliest color on ties, so with blue 5 and pink 5 blue
		// wins; if every count is zero or negative the result stays the empty string.
		for (int i = 0; i < colorValue.length; i++) {
		   if(colorValue[i] > num) {
		               num = colorValue[i];
		               theColor = colors[i];
		   }
		}
		return theColor;
	}
	
	/*
	 * get background color depends on theme
	 */
	
	public int getIakBackground(){
		// Pink is the starting value, so an empty result from getHighest_color (no positive count)
		// falls through the default branch and yields the pink background.
		int iakBackground = R.drawable.iak_background_pink;
		switch (this.getHighest_color()) {
		case "red":
			iakBackground = R.drawable.iak_background_red;
			break;
		case "green":
			iakBackground = R.drawable.iak_background_green;
			break;
		case "orange":
			iakBackground = R.drawable.iak_background_orange;
			break;
		case "purple":
			iakBackground = R.drawable.iak_background_purple;
			break;
		case "blue":
			iakBackground = R.drawable.iak_background_blue;
			break;
		case "cyan":
			iakBackground = R.drawable.iak_background_cyan;
			break;
		case "yellow":
			iakBackground = R.drawable.iak_background_yellow;
			break;
		case "pink":
			iakBackground = R.drawable.iak_background_pink;
			break;

		default:
			break;
		}
		return iakBackground;
	}
	public int getIakColorId(){
		// Mirrors getIakBackground with color resources, and pink is likewise the result when no
		// count is positive.
		int iakColorId = R.color.theme_pink;
		switch (this.getHighest_color()) {
		case "red":
			iakColorId = R.color.theme_red;
			break;
		case "green":
			iakColorId = R.color.theme_green;
			break;
		case "orange":
			iakColorId = R.color.theme_orange;
			break;
		case "purple":
			iakColorId = R.color.theme_purple;
			break;
		case "blue":
			iakColorId = R.color.theme_blue;
			break;
		case "cyan":
			iakColorId = R.color.theme_cyan;
			break;
		case "yellow":
			iakColorId = R.color.theme_yellow;
			break;
		case "pink":
			iakColorId = R.color.theme_pink;
			break;

		default:
			break;
		}
		return iakColorId;
	}
}
