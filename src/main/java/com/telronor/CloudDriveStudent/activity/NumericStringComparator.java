package com.telronor.CloudDriveStudent.activity;

import java.util.Comparator;

/**
 * Both arguments must be Strings; anything else throws ClassCastException in compare.
 */
final class NumericStringComparator implements Comparator<Object> {
	 
	 // Compares by the leading integer of each string; if a parse fails both count as 0
	 private static int compareNumbers(String string1, String string2)
	{
	   int num1;
	   int num2 = 0;
	   try
	  {
	       num1 = GuideActivity2.parseLeadingInt(string1);
	       num2 = GuideActivity2.parseLeadingInt(string2);
	  }
	   catch ( Exception ex)
	  {
	       num1 = 0;
	  }
	   // Example: leading numbers 3 and 5 give -2, so the first string sorts first.
	   return num1 - num2;
	}
	@Override
	 public int compare(Object e1, Object e2)
	{
	   return NumericStringComparator.compareNumbers((String) e1, (String) e2);
	}
} // end class NumericStringComparator
