/*
 * Maps a quiz id to theme resources: a color, a text selector and a background, one lookup per
 * method. The three switches list the same fifteen ids, and several ids share a hue. For example,
 * matematik_spm, matematik_tambahan_spm and fizik_spm are blue, and sains_spm, kimia_spm and
 * biologi_spm are green. Any other id gets the default resource. Matching is exact and
 * case-sensitive, and a null id throws NullPointerException from the switch.
 */
package com.seldedex.kuizlib.tool;

import com.seldedex.kuizlib.R;

public class TextColor {

	/**
	 * Returns a color resource id, not a resolved color value, so callers still need to resolve it
	 * through Resources.
	 */
	public int getColor(String kuisId) {
		int color;
		switch (kuisId) {
		// When adding a quiz id, add it to all three switches so its color, selector and
		// background stay matched.
		case "jawi":
			color = R.color.theme_orange;
			break;
		case "matematik_spm":
			color = R.color.theme_blue;
			break;
		case "matematik_tambahan_spm":
			color = R.color.theme_blue;
			break;
		case "fizik_spm":
			color = R.color.theme_blue;
			break;
		case "sejarah_spm":
			color = R.color.theme_red;
			break;
		case "ih":
			color = R.color.theme_white;
			break;
		case "ihq":
			color = R.color.theme_cyan;
			break;
		case "ihdw":
			color = R.color.theme_black;
			break;
		case "ihwq":
			color = R.color.theme_yellow;
			break;
		case "simpulan_bahasa":
			color = R.color.theme_orange;
			break;
		case "miaw_miaw":
			color = R.color.theme_purple;
			break;
		case "sains_spm":
			color = R.color.theme_green;
			break;
		case "kimia_spm":
			color = R.color.theme_green;
			break;
		case "biologi_spm":
			color = R.color.theme_green;
			break;
		case "pai_spm":
			color = R.color.theme_pink;
			break;
		default:
			color = R.color.theme_main_color;
			break;
		}
		return color;
	}

	/**
	 * Returns a drawable id for most ids, but for ih and ihdw it returns a color resource id, the
	 * same one getColor gives. A caller applying the result must accept either kind.
	 */
	public int getColorState(String kuisId) {
		int color;
		switch (kuisId) {
		case "jawi":
			color = R.drawable.tv_text_selector_orange;
			break;
		case "matematik_spm":
			color = R.drawable.tv_text_selector_blue;
			break;
		case "matematik_tambahan_spm":
			color = R.drawable.tv_text_selector_blue;
			break;
		case "fizik_spm":
			color = R.drawable.tv_text_selector_blue;
			break;
		case "sejarah_spm":
			color = R.drawable.tv_text_selector_red;
			break;
		case "ih":
			color = R.color.theme_white;
			break;
		case "ihq":
			color = R.drawable.tv_text_selector_cyan;
			break;
		case "ihdw":
			color = R.color.theme_black;
			break;
		case "ihwq":
			color = R.drawable.tv_text_selector_yellow;
			break;
		case "simpulan_bahasa":
			color = R.drawable.tv_text_selector_orange;
			break;
		case "miaw_miaw":
			color = R.drawable.tv_text_selector_purple;
			break;
		case "sains_spm":
			color = R.drawable.tv_text_selector_green;
			break;
		case "kimia_spm":
			color = R.drawable.tv_text_selector_green;
			break;
		case "biologi_spm":
			color = R.drawable.tv_text_selector_green;
			break;
		case "pai_spm":
			color = R.drawable.tv_text_selector_pink;
			break;
		default:
			color = R.drawable.tv_text_selector;
			break;
		}
		return color;
	}

	/**
	 * As in getColorState, ih and ihdw map to plain color resources instead of tv_back drawables.
	 * Because matching is case-sensitive, an id such as Jawi with a capital J falls through to the
	 * default tv_back.
	 */
	public int getBackgroundResDrawable(String kuisId) {
		int color;
		switch (kuisId) {
		case "jawi":
			color = R.drawable.tv_back_orange;
			break;
		case "matematik_spm":
			color = R.drawable.tv_back_blue;
			break;
		case "matematik_tambahan_spm":
			color = R.drawable.tv_back_blue;
			break;
		case "fizik_spm":
			color = R.drawable.tv_back_blue;
			break;
		case "sejarah_spm":
			color = R.drawable.tv_back_red;
			break;
		case "ih":
			color = R.color.theme_white;
			break;
		case "ihq":
			color = R.drawable.tv_back_cyan;
			break;
		case "ihdw":
			color = R.color.theme_black;
			break;
		case "ihwq":
			color = R.drawable.tv_back_yellow;
			break;
		case "simpulan_bahasa":
			color = R.drawable.tv_back_orange;
			break;
		case "miaw_miaw":
			color = R.drawable.tv_back_purple;
			break;
		case "sains_spm":
			color = R.drawable.tv_back_green;
			break;
		case "kimia_spm":
			color = R.drawable.tv_back_green;
			break;
		case "biologi_spm":
			color = R.drawable.tv_back_green;
			break;
		case "pai_spm":
			color = R.drawable.tv_back_pink;
			break;
		default:
			color = R.drawable.tv_back;
			break;
		}
		return color;
	}
}
