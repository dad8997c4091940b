package lee.hyun.inventory;

/**
 * One Product_num row: the product name, its number as typed text, and its _id.
 */
public class ListItem2 {
    private String name;
    private String no;
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
