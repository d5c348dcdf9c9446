/*
 * Keeps a process-wide static list of activities so the app can find or close them together.
 * register skips duplicates and unregister removes one entry. finishAll calls finish on each one
 * not already finishing, then empties the list.
 */
package com.telronor.CloudDriveStudent.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityStack
{
	private static ArrayList activities = new ArrayList();

	public static void finishAll()
	{
		Iterator localIterator = activities.iterator();
		while (true)
		{
			if (!localIterator.hasNext())
			{
				activities.clear();
				return;
			}
			Activity activity = (Activity)localIterator.next();
			if (!activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * Compares against getName, which gives the package-qualified class name, so callers must pass
	 * that full form.
	 */
	public static boolean isOpen(String paramString)
	{
		Iterator localIterator = activities.iterator();
		while (localIterator.hasNext())
		{
			Activity activity = (Activity)localIterator.next();
			if (activity.getClass().getName().equals(paramString))
				return true;
		}
		return false;
	}

	public static void register(Activity paramActivity)
	{
		if (!activities.contains(paramActivity))
			activities.add(paramActivity);
	}

	public static void unregister(Activity paramActivity)
	{
		if (activities.contains(paramActivity))
			activities.remove(paramActivity);
	}
}
