/*
 * Holds one list row as four strings, a date and the in, out and difference amounts, each with a
 * getter and a setter.
 */
package lee.hyun.inventory;

public class YearListDTO {
	
	/**
	 * Amounts are strings, so the adapter passes them straight to setText.
	 */
	private String ddate, inamount, outamount, difamount;
	
	public YearListDTO(String ddate, String inamount, String outamount, String difamount){
		
		this.ddate = ddate;
		this.inamount = inamount;
		this.outamount = outamount;
		this.difamount = difamount;
	}
	
		public String getDate(){
			
			return ddate;
		}
		
		public void setDate(String ddate){
			
			this.ddate = ddate;
		}
		
		public String getInamount(){
			
			return inamount;
		}
		
		public void setInamount(String inamount){
			
			this.inamount = inamount;
		}
		
		public String getOutamount(){
			
			return outamount;
		}
		
		public void setOutamount(String outamount){
			
			this.outamount = outamount;
		}
		
		public String getDifamount(){
			
			return difamount;
		}
		
		public void setDifamount(String difamount){
			
			this.difamount = difamount;
		}
}
