/*
 * Holds one product's fields in memory with getters and setters, and renders them as a single
 * labelled line in toString. Unlike the product_info insert code, price here is an int, and the
 * opening stock is kept in first.
 */
package lee.hyun.inventory;

public class ProductVO {
	String product_name = null;
	String model = null;
	int price = 0;
	int inventory = 0;
	String cate = null;
	int first = 0;
	String note = null;
	
	public ProductVO(String product_name,String model,int price,int inventory,String cate,int first, String note){
		this.product_name = product_name;
		this.model = model;
		this.price = price;
		this.inventory = inventory;
		this.cate = cate;
		this.first = first;
		this.note = note;

	}

	public String getName() {
		return product_name;
	}
	public void setName(String product_name) {
		this.product_name = product_name;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public int getPrice() {
		return price;
	}	
	public void setPrice(int price) {
		this.price = price;
	}

	public int getInventory() {
		return inventory;
	}
	public void setInventory(int inventory) {
		this.inventory = inventory;
	}
	public String getCate() {
		return cate;
	}
	public void setCate(String cate) {
		this.cate = cate;
	}
	public int getFirst() {
		return first;
	}
	public void setFirst(int first) {
		this.first = first;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}	
	/**
	 * Joins every field into one line in declaration order; null fields print as "null" through
	 * string concatenation.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("물품명 : "+product_name)
		  .append(" ,모델명 : "+model)
		  .append(" ,가격 : "+price)
		  .append(" ,재고량 : "+inventory)
		  .append(" ,분류 : "+cate)
		  .append(" ,기초재고 : "+first)
		  .append(" ,비고 : "+note);
		
		return sb.toString();
	}
}
