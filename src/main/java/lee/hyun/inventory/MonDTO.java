/*
 * Plain holder of three strings: an id, a product name and a sum. The constructor sets all three
 * together, and paired getters and setters expose them with no checks or conversion, so values are
 * kept exactly as passed.
 */
package lee.hyun.inventory;

public class MonDTO {//Model 역할
    private String idd;
    private String product_name;
    private String sum;

    public MonDTO(String idd, String product_name, String sum) {
        this.idd = idd;
        this.product_name = product_name;
        this.sum = sum;
    }

    public String getID() {
        return idd;
    }

    public void setID(String idd) {
        this.idd = idd;
    }

    public String getName() {
        return product_name;
    }

    public void setName(String product_name) {
        this.product_name = product_name;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

}
