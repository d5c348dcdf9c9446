/*
 * Orders CoachProfile objects by ascending teacher id; the activity passed to the constructor is
 * not kept.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.model.CoachProfile;

import java.util.Comparator;

final class CoachAscendingComparator
  implements Comparator
{
  CoachAscendingComparator(CoachListActivity activity) {}

  @Override
  public final int compare(Object obj, Object obj1)
  {
    CoachProfile coachprofile = (CoachProfile)obj;
    CoachProfile coachprofile1 = (CoachProfile)obj1;
    // Subtracting the ids gives a negative result when the first id is smaller: ids 3 and 7 give
    // -4, so 3 sorts first.
    return coachprofile.getTeacherId() - coachprofile1.getTeacherId();
  }
}
