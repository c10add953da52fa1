/*
 * Describes another app for display: its name, an optional short quiz name, and resource ids for
 * its download link and icon. Link text and icon are resolved from the stored Context on each
 * call. The color, color-state and background ids come from TextColor, keyed by the short name.
 */
package com.seldedex.kuizlib.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.seldedex.kuizlib.tool.TextColor;

public class OthersData {
	private String APP_NAME, KUIZ_SIMPLE_NAME;
	private int DOWNLOAD_LINK_ID, DRAWABLE_ID, COLOR_ID, COLORSTATE_ID, BACKGROUND_RES_ID;
	private Drawable APP_ICON;
	private TextColor tc = new TextColor();
	private Context ctx;

	/**
	 * This form leaves KUIZ_SIMPLE_NAME null, so the three TextColor getters then receive null.
	 */
	public OthersData(Context ctx, String APP_NAME, int DOWNLOAD_LINK_ID, int DRAWABLE_ID){
		this.ctx = ctx;
		this.setAPP_NAME(APP_NAME);		
		this.setDOWNLOAD_LINK_ID(DOWNLOAD_LINK_ID);		
		this.setDRAWABLE_ID(DRAWABLE_ID);
	}	

	public OthersData(Context ctx, String KUIZ_SIMPLE_NAME, String APP_NAME, int DOWNLOAD_LINK_ID, int DRAWABLE_ID){
		this.ctx = ctx;
		this.setAPP_NAME(APP_NAME);
		this.setKUIZ_SIMPLE_NAME(KUIZ_SIMPLE_NAME);
		this.setDOWNLOAD_LINK_ID(DOWNLOAD_LINK_ID);		
		this.setDRAWABLE_ID(DRAWABLE_ID);
	}	

	public String getAPP_NAME() {
		return APP_NAME;
	}


	public void setAPP_NAME(String aPP_NAME) {
		APP_NAME = aPP_NAME;
	}


	public String getDOWNLOAD_LINK() {
		return ctx.getResources().getString(this.getDOWNLOAD_LINK_ID());
	}
	
	public Drawable getAPP_ICON() {
		// Looks the drawable up on each call through Resources.getDrawable(int) rather than
		// keeping it in APP_ICON.
		return ctx.getResources().getDrawable(this.getDRAWABLE_ID());
	}

	public int getDRAWABLE_ID() {
		return DRAWABLE_ID;
	}

	public void setDRAWABLE_ID(int dRAWABLE_ID) {
		this.DRAWABLE_ID = dRAWABLE_ID;
	}	

	public int getDOWNLOAD_LINK_ID() {
		return DOWNLOAD_LINK_ID;
	}

	public void setDOWNLOAD_LINK_ID(int dOWNLOAD_LINK_ID) {
		DOWNLOAD_LINK_ID = dOWNLOAD_LINK_ID;
	}

	public String getKUIZ_SIMPLE_NAME() {
		return KUIZ_SIMPLE_NAME;
	}

	public void setKUIZ_SIMPLE_NAME(String kUIZ_SIMPLE_NAME) {
		KUIZ_SIMPLE_NAME = kUIZ_SIMPLE_NAME;
	}
	
	public int getCOLOR_ID() {
		// Computed from KUIZ_SIMPLE_NAME on each call through TextColor.
		return tc.getColor(this.KUIZ_SIMPLE_NAME);
	}

	public int getCOLORSTATE_ID() {
		return tc.getColorState(this.KUIZ_SIMPLE_NAME);		
	}
	
	public int getBACKGROUND_RES_ID() {
		return tc.getBackgroundResDrawable(this.KUIZ_SIMPLE_NAME);		
	}

}
