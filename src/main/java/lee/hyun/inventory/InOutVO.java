/*
 * Holds one stock movement for export. The constructor fills all eight fields in order, and
 * getDate and getType read ddate and ttype.
 */
package lee.hyun.inventory;

/**
 * One stock movement row for the spreadsheet export.
 */
public class InOutVO {
	String ddate = null;
	String name = null;
	String model = null;
	String cate = null;
	String ttype = null;
	/**
	 * Amount and price are ints, so a fractional quantity or price cannot be held, and any total
	 * has to be computed by whoever reads them.
	 */
	int amount = 0;
	int price = 0;
	String note1 = null;

	public InOutVO(String ddate, String name, String model, String cate, String ttype, int amount, int price, String note1){
		this.ddate = ddate;
		this.name = name;
		this.model = model;
		this.cate = cate;
		this.ttype = ttype;
		this.amount = amount;
		this.price = price;
		this.note1 = note1;
	}

	public String getDate() {
		return ddate;
	}
	public String getName() {
		return name;
	}
	public String getModel() {
		return model;
	}
	public String getCate() {
		return cate;
	}
	public String getType() {
		return ttype;
	}
	public int getAmount() {
		return amount;
	}
	public int getPrice() {
		return price;
	}
	public String getNote() {
		return note1;
	}
}
