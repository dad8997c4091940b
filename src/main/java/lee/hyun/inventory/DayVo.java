package lee.hyun.inventory;

import java.util.ArrayList;

/**
 * One calendar cell: the day as text ("" for a blank cell) and that day's sums per type.
 */
public class DayVo {
    private String day;
    private ArrayList<ScheduleVo> scheduleList;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public ArrayList<ScheduleVo> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(ArrayList<ScheduleVo> scheduleList) {
        this.scheduleList = scheduleList;
    }

}
