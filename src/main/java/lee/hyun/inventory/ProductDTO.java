/*
 * Carries one product from the database to the list. It holds the id as text, a picture int, the
 * name, model, price text, stock count and note. All are set once by the constructor and only read
 * after that.
 */
package lee.hyun.inventory;

/**
 * One Product_list row. The price is kept as the text already formatted for display.
 */
public class ProductDTO {//Model 역할
    private String id;
    private int picture;
    private String name;
    private String model;
    /**
     * The price is display text, so it cannot be summed or compared numerically without parsing it
     * back.
     */
    private String price;
    private int inventory;
    private String note;

    public ProductDTO(String id, int picture, String name, String model, String price, int inventory, String note) {
        this.id = id;
        this.picture = picture;
        this.name = name;
        this.model = model;
        this.price = price;
        this.inventory = inventory;
        this.note = note;
    }

    public String getId() {
        return id;
    }

    public int getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getPrice() {
        return price;
    }

    public int getInventory() {
        return inventory;
    }

    public String getNote() {
        return note;
    }

}
