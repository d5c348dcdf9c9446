/*
 * Orders CoachProfile objects by descending level; the activity passed to the constructor is not
 * kept.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.model.CoachProfile;

import java.util.Comparator;

final class CoachDescendingComparator
  implements Comparator
{
  CoachDescendingComparator(CoachListActivity activity) {}

  @Override
  public final int compare(Object obj, Object obj1)
  {
    CoachProfile coachprofile = (CoachProfile)obj;
    CoachProfile coachprofile1 = (CoachProfile)obj1;
    // The operands are reversed: levels 5 and 2 give 2 - 5 = -3, so level 5 sorts first.
    return coachprofile1.getLevel() - coachprofile.getLevel();
  }
}
