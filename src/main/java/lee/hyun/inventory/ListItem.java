/*
 * Holds one row's check state, name, price, amount, total text and an int number. total and num
 * have setters only, so nothing here reads them back.
 */
package lee.hyun.inventory;

/**
 * One Calcu_list row. Price and amount are kept as the typed text.
 */
public class ListItem {
    private boolean checkState;
    private String name;
    /**
     * Price and amount stay strings, so a caller must parse them before doing arithmetic.
     * Non-numeric text is kept as typed.
     */
    private String price;
    private String amount;
    private String total;
    private int num;

    public boolean getCheckState() {
        return checkState;
    }

    public void setCheckState(boolean checkState) {
        this.checkState = checkState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
