/*
 * Handles the reply that fills a StudyPageActivity with its order, lesson and coach data. On HTTP
 * 200 with status 1, the two-argument a builds a CoachLesson from the first order entry and
 * overlays it with fields from the first lessonList entry. It then fills or creates the activity's
 * CoachProfile from the first coach entry and calls showOrder; any other result shows the error
 * layout. The three-argument a also shows the error layout, d hides it and shows the loading
 * layout, and e hides the loading layout.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.CoachLesson;
import com.telronor.CloudDriveStudent.model.CoachProfile;

import org.json.JSONException;
import org.json.JSONObject;

final class StudyDataResponseHandler
  extends E
{
  private StudyPageActivity activity;

  StudyDataResponseHandler(StudyPageActivity studyPageActivity)
  {
    this.activity = studyPageActivity;
  }
  
  @Override
  public final void a(int paramInt, String paramString)
  {
    String str;
    // Responses that already look like JSON are used as they are, others are decoded first
    if ((paramString.contains("status")) && (paramString.contains("{")) && (paramString.contains("["))) {
      str = paramString;
    } else {
      str = Base64Coder.decodeToString(paramString);
    }
    // The raw body is logged, not the text that gets parsed.
    AppTools.logInfo("StudyPageActivitygetData()+line:346", paramString);
    if (!TextUtils.isEmpty(str)) {
      try
      {
        JSONObject response = new JSONObject(str);
        AppTools.logInfo("StudyPageActivity", response.toString());
        int i = response.getInt("status");
        if ((paramInt == 200) && (i == 1))
        {
          // sys_time arrives in seconds and is stored in milliseconds; for example, 1,500 becomes
          // 1,500,000.
          this.activity.createdAtMillis = (response.getLong("sys_time") * 1000L);
          // An empty order or lessonList array makes getJSONObject(0) throw, and control goes to
          // the catch below.
          this.activity.order = new CoachLesson(response.getJSONArray("order").getJSONObject(0));
          JSONObject lesson = response.getJSONArray("lessonList").getJSONObject(0);
          if (lesson != null)
          {
            if (lesson.has("hours")) {
              this.activity.order.setHours(lesson.getInt("hours"));
            }
            // A time key whose value is an empty string is skipped, found by searching the
            // lesson's text for the key followed by "". Any other value is read as seconds and
            // stored in milliseconds.
            if ((lesson.has("get_on_time")) && (!lesson.toString().contains("\"get_on_time\":\"\""))) {
              this.activity.order.setOnTime(lesson.getLong("get_on_time") * 1000L);
            }
            if ((lesson.has("get_off_time")) && (!lesson.toString().contains("\"get_off_time\":\"\""))) {
              this.activity.order.setOffTime(lesson.getLong("get_off_time") * 1000L);
            }
            if ((lesson.has("study_start_time")) && (!lesson.toString().contains("\"study_start_time\":\"\""))) {
              this.activity.order.setStudyStartTime(lesson.getLong("study_start_time") * 1000L);
            }
            if ((lesson.has("study_end_time")) && (!lesson.toString().contains("\"study_end_time\":\"\""))) {
              this.activity.order.setStudyEndTime(lesson.getLong("study_end_time") * 1000L);
            }
            if (lesson.has("coach_id")) {
              this.activity.order.setCoachId(lesson.getInt("coach_id"));
            }
            // The order's own code is saved as its order code before the lesson's code replaces
            // it; swapping these two steps would lose it.
            this.activity.order.setOrderCode(this.activity.order.getCode());
            if (lesson.has("code")) {
              this.activity.order.setCode(lesson.getString("code"));
            }
            if (lesson.has("lesson_state")) {
              this.activity.order.setLessonState(lesson.getInt("lesson_state"));
            }
            if (lesson.has("coach_state")) {
              this.activity.order.setCoachState(lesson.getInt("coach_state"));
            }
          }
          // The coach block is skipped when the key is missing or when the reply's text shows
          // coach as an empty array or as null.
          if ((response.has("coach")) && ((!response.toString().contains("\"coach\":[]")) && (!response.toString().contains("\"coach\":null"))))
          {
            JSONObject coachJson = response.getJSONArray("coach").getJSONObject(0);
            if (coachJson != null)
            {
              // An existing CoachProfile is reused, so fields absent from this reply keep their
              // earlier values.
              if (this.activity.coach == null) {
                this.activity.coach = new CoachProfile();
              }
              if (coachJson.has("id")) {
                this.activity.coach.setTeacherId(coachJson.getInt("id"));
              }
              // Keys whose value is null are skipped with the same text search on the coach entry.
              if ((coachJson.has("username")) && (!coachJson.toString().contains("\"username\":null"))) {
                this.activity.coach.setUserName(coachJson.getString("username"));
              }
              if ((coachJson.has("phone")) && (!coachJson.toString().contains("\"phone\":null"))) {
                this.activity.coach.setPhone(coachJson.getString("phone"));
              }
              if ((coachJson.has("avatar")) && (!coachJson.toString().contains("\"avatar\":null"))) {
                this.activity.coach.setAvatarUrl(coachJson.getString("avatar"));
              }
              if ((coachJson.has("car_brand")) && (!coachJson.toString().contains("\"car_brand\":null")))
              {
                this.activity.coach.setCarBrand(coachJson.getString("car_brand"));
                // car_brand is stored twice, through setCarBrand and through setCar.
                this.activity.coach.setCar(coachJson.getString("car_brand"));
              }
              if ((coachJson.has("plate")) && (!coachJson.toString().contains("\"plate\":null"))) {
                this.activity.coach.setPlate(coachJson.getString("plate"));
              }
              if ((coachJson.has("star_stat")) && (!coachJson.toString().contains("\"star_stat\":null"))) {
                this.activity.coach.setStarStat(coachJson.getString("star_stat"));
              }
            }
          }
          // Lesson states 4 and 5 hide the cancel button. INVISIBLE still keeps its space in the
          // layout.
          if ((this.activity.order.getLessonState() == 5) || (this.activity.order.getLessonState() == 4)) {
            this.activity.cancelOrderButton.setVisibility(View.INVISIBLE);
          }
          if (this.activity.order != null) {
            StudyPageActivity.showOrder(this.activity);
          } else {
            this.activity.errorLayout.setVisibility(View.VISIBLE);
          }
        }
        else
        {
          this.activity.errorLayout.setVisibility(View.VISIBLE);
        }
      }
      catch (JSONException jsonException)
      {
        // A JSON error anywhere above keeps the fields assigned so far and shows neither the order
        // nor the error layout.
        jsonException.printStackTrace();
      }
    }
  }
  
  @Override
  public final void a(int paramInt, String paramString, Throwable throwable)
  {
    this.activity.errorLayout.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void d()
  {
    this.activity.errorLayout.setVisibility(View.GONE);
    this.activity.errorLayout.setVisibility(View.GONE);
    this.activity.loadingLayout.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void e()
  {
    this.activity.loadingLayout.setVisibility(View.GONE);
  }
}
