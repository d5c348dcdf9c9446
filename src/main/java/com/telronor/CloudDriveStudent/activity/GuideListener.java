/*
 * Callback that is handed the list of float[] step areas for the new-user guide.
 */
package com.telronor.CloudDriveStudent.activity;

import java.util.ArrayList;

/**
 * 
 *         Description:新手引导
 */
public abstract interface GuideListener {

	public abstract void onGuideBuilt(ArrayList<float[]> steps);
}
