package com.telronor.CloudDriveStudent.model;

/**
 * One day of the schedule holding up to three slots, numbered 1 to 3. Each slot has its own id,
 * coach, period, date, times, course, total, booked count and chose flag. Slots are filled only
 * through setters; nothing here reads JSON.
 */
public final class DayPlan {
    //?define data type
    private int id1, coachId1, period1, chose1, totalNumber1, now, id2, coachId2, period2, chose2, totalNumber2, id3, coachId3, period3, chose3, totalNumber3;
    private int bookedCount1, bookedCount2, bookedCount3;
    private double price1, discountPrice1, price2, discountPrice2, price3, discountPrice3;
    private String remark1, remark2, remark3;
    private String week, day, date, date1, course1, date2, course2, date3, course3;
    private long beginTime1, endTime1, bookableTime1, beginTime2, endTime2, bookableTime2, beginTime3, endTime3, bookableTime3;

    //?build method

    //@ get class object
    public DayPlan() {
        this.date = "";
        this.date1 = "";
        this.course1 = "";
        this.totalNumber1 = 0;
        this.chose1 = 0;

        this.date2 = "";
        this.course2 = "";
        this.totalNumber2 = 0;
        this.chose2 = 0;

        this.date3 = "";
        this.course3 = "";
        this.totalNumber3 = 0;
        this.chose3 = 0;

        this.now = 0;
    }

    //@ get field value
    public final int getChose1() {
        return chose1;
    }

    //@ set field value
    public final void setChose1(int chose1) {
        this.chose1 = chose1;
    }

    //@ set field value
    public final void setBookableTime1(long bookableTime1) {
        // Slot times, slot dates and coach ids have setters but no getters here. toString is their
        // only reader.
        this.bookableTime1 = bookableTime1;
    }

    //@ set field value
    public final void setWeek(String week) {
        this.week = week;
    }

    //@ get field value
    public final int getChose2() {
        return chose2;
    }

    //@ set field value
    public final void setChose2(int chose) {
        this.chose2 = chose;
    }

    //@ set field value
    public final void setBookableTime2(long bookableTime) {
        this.bookableTime2 = bookableTime;
    }

    //@ set field value
    public final void setDay(String day) {
        this.day = day;
    }

    //@ get field value
    public final int getChose3() {
        return chose3;
    }

    //@ set field value
    public final void setChose3(int chose2) {
        this.chose3 = chose2;
    }

    //@ set field value
    public final void setBookableTime3(long bookableTime2) {
        this.bookableTime3 = bookableTime2;
    }

    //@ set field value
    public final void setDate(String date) {
        this.date = date;
    }

    //@ get field value
    public final String getWeek() {
        return week;
    }

    //@ set field value
    public final void setId1(int id) {
        this.id1 = id;
    }

    //@ set field value
    public final void setBeginTime1(long beginTime) {
        this.beginTime1 = beginTime;
    }

    //@ set field value
    public final void setCourse1(String course) {
        this.course1 = course;
    }

    //@ get field value
    public final String getDay() {
        return day;
    }

    //@ set field value
    public final void setCoachId1(int coachId) {
        this.coachId1 = coachId;
    }

    //@ set field value
    public final void setEndTime1(long endTime) {
        this.endTime1 = endTime;
    }

    //@ set field value
    public final void setCourse2(String course) {
        this.course2 = course;
    }

    //@ get field value
    public final String getDate() {
        return date;
    }

    //@ set field value
    public final void setPeriod1(int period) {
        this.period1 = period;
    }

    //@ set field value
    public final void setBeginTime2(long beginTime) {
        this.beginTime2 = beginTime;
    }

    //@ set field value
    public final void setCourse3(String course) {
        this.course3 = course;
    }

    //@ get field value
    public final int getId1() {
        return id1;
    }

    //@ set field value
    public final void setTotalNumber1(int totalNumber) {
        this.totalNumber1 = totalNumber;
    }

    //@ set field value
    public final void setEndTime2(long endTime) {
        this.endTime2 = endTime;
    }

    //@ set field value
    public final void setDate1(String date) {
        this.date1 = date;
    }

    //@ get field value
    public final int getPeriod1() {
        return period1;
    }

    //@ set field value
    public final void setId2(int id2) {
        this.id2 = id2;
    }

    //@ set field value
    public final void setBeginTime3(long beginTime2) {
        this.beginTime3 = beginTime2;
    }

    //@ set field value
    public final void setDate2(String date2) {
        this.date2 = date2;
    }

    //@ get field value
    public final String getCourse1() {
        return course1;
    }

    //@ set field value
    public final void setCoachId2(int coachId) {
        this.coachId2 = coachId;
    }

    //@ set field value
    public final void setEndTime3(long endTime2) {
        this.endTime3 = endTime2;
    }

    //@ set field value
    public final void setDate3(String date2) {
        this.date3 = date2;
    }

    //@ get field value
    public final int getTotalNumber1() {
        return totalNumber1;
    }

    //@ set field value
    public final void setPeriod2(int period) {
        this.period2 = period;
    }

    //@ get field value
    public final int getId2() {
        return id2;
    }

    public final void setTotalNumber2(int totalNumber3) {
        this.totalNumber2 = totalNumber3;
    }

    public final int getPeriod2() {
        return period2;
    }

    public final void setId3(int id2) {
        this.id3 = id2;
    }

    public final String getCourse2() {
        return course2;
    }

    public final void setCoachId3(int coachId) {
        this.coachId3 = coachId;
    }

    public final int getTotalNumber2() {
        return totalNumber2;
    }

    public final void setPeriod3(int period) {
        this.period3 = period;
    }

    public final int getId3() {
        return id3;
    }

    public final void setTotalNumber3(int totalNumber2) {
        this.totalNumber3 = totalNumber2;
    }

    public final int getPeriod3() {
        return period3;
    }

    //@ marks this day as the current one; the argument is ignored
    public final void setNow(int now) {
        this.now = 1;
    }

    public final String getCourse3() {
        return course3;
    }

    public final int getTotalNumber3() {
        return totalNumber3;
    }

    //@ set field value
    public final void setBookedCount1(int bookedCount) {
        this.bookedCount1 = bookedCount;
    }

    //@ get field value
    public final int getBookedCount1() {
        return bookedCount1;
    }

    //@ set field value
    public final void setBookedCount2(int bookedCount) {
        this.bookedCount2 = bookedCount;
    }

    //@ get field value
    public final int getBookedCount2() {
        return bookedCount2;
    }

    //@ set field value
    public final void setBookedCount3(int bookedCount) {
        this.bookedCount3 = bookedCount;
    }

    //@ get field value
    public final int getBookedCount3() {
        return bookedCount3;
    }

    //@ set field value
    public final void setPrice1(double price) {
        this.price1 = price;
    }

    //@ set field value
    public final void setDiscountPrice1(double discountPrice) {
        this.discountPrice1 = discountPrice;
    }

    //@ set field value
    public final void setRemark1(String remark) {
        this.remark1 = remark;
    }

    //@ set field value
    public final void setPrice2(double price) {
        this.price2 = price;
    }

    //@ set field value
    public final void setDiscountPrice2(double discountPrice) {
        this.discountPrice2 = discountPrice;
    }

    //@ set field value
    public final void setRemark2(String remark) {
        this.remark2 = remark;
    }

    //@ set field value
    public final void setPrice3(double price) {
        this.price3 = price;
    }

    //@ set field value
    public final void setDiscountPrice3(double discountPrice) {
        this.discountPrice3 = discountPrice;
    }

    //@ set field value
    public final void setRemark3(String remark) {
        this.remark3 = remark;
    }

    /**
     * This is 0 until setNow is called with any value, then 1. Nothing in this class sets it back
     * to 0.
     */
    public final int getNow() {
        return now;
    }

    //?describe class
    @Override
    public final String toString() {
        // The label and keys in this text differ from the field names. For example, coachId1
        // prints as coach_id1 and chose1 as Chose1.
        return "TeachingDayPlanBean [week=" + week + ", day=" + day
                + ", date=" + date + ", id1=" + id1 + ", coach_id1="
                + coachId1 + ", date1=" + date1 + ", period1=" + period1
                + ", bookable_time1=" + bookableTime1 + ", begin_time1="
                + beginTime1 + ", end_time1=" + endTime1 + ", course1="
                + course1 + ", total_number1=" + totalNumber1 + ", Chose1="
                + chose1 + ", id2=" + id2 + ", coach_id2=" + coachId2
                + ", date2=" + date2 + ", period2=" + period2
                + ", bookable_time2=" + bookableTime2 + ", begin_time2="
                + beginTime2 + ", end_time2=" + endTime2 + ", course2="
                + course2 + ", total_number2=" + totalNumber2 + ", Chose2="
                + chose2 + ", id3=" + id3 + ", coach_id3=" + coachId3
                + ", date3=" + date3 + ", period3=" + period3
                + ", bookable_time3=" + bookableTime3 + ", begin_time3="
                + beginTime3 + ", end_time3=" + endTime3 + ", course3="
                + course3 + ", total_number3=" + totalNumber3 + ", Chose3="
                + chose3 + ", now=" + now + "]";
    }
}
