package lee.hyun.inventory;

/**
 * One line of a calendar cell: the movement type (입고/출고) and its sum as text.
 */
public class ScheduleVo {
    private String type;
    private String sum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

}
