/*
 * Imports products from a spreadsheet. On creation it opens product_info.xls in a data folder on
 * external storage with Apache POI, reads the first sheet and inserts one product_info row per
 * non-null data row. It then shows a result toast and closes. The activity sets no layout, and the
 * whole import runs synchronously inside onCreate.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class Product_up extends Activity {
	
	private static final String TABLE = "product_info";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProductAdd();
	} 
	
	private void ProductAdd() {		
		// DB 오픈
	    SQLiteDatabase db = null;
	    if( db == null ) {
	        db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }

		// 엑셀 파일을 읽어 품목을 추가한다.
	    try {
	    	File ssd = Environment.getExternalStorageDirectory();
	    	// Builds "<external storage root>/data"; the file name is appended when the stream is
	    	// opened.
	    	String dir = ssd.getAbsolutePath() +String.format("/data");
			FileInputStream file = new FileInputStream(dir + "/product_info.xls");			
			HSSFWorkbook workbook = new HSSFWorkbook(file);
			HSSFSheet sheet = workbook.getSheetAt(0); // 첫 번째 시트를 추출합니다.
			// Row 0 is skipped as the header, so data rows are 1 to the last row. Blank rows in
			// between are skipped.
			int rows = sheet.getLastRowNum() + 1; // 행의 개수를 받아옵니다.
		
			String num="", product_name="", model="", price="", inventory="",cate_name="",note1="";
			for (int rowindex = 1; rowindex < rows; rowindex++) {
				HSSFRow row = sheet.getRow(rowindex); //행을 추출합니다.
				if (row == null) continue;
			     
				// String.valueOf turns a missing cell into the text "null", so blank columns are
				// stored as that four-letter text rather than as SQL NULL.
				num = String.valueOf(row.getCell(0));
				product_name = String.valueOf(row.getCell(1));
				model = String.valueOf(row.getCell(2));
				price = String.valueOf(row.getCell(3));
				inventory = String.valueOf(row.getCell(4));
				cate_name = String.valueOf(row.getCell(5));	
				note1 = String.valueOf(row.getCell(6));
				
				// Cells 0 to 6 map to num, product_name, model, price, inventory, note2 (the
				// category that Product_num filters on) and note1. note3 also receives the
				// inventory value, which Product_view shows in its viewFirst field.
				ContentValues values = new ContentValues();
				values.put("num", num);
				values.put("product_name", product_name);
				values.put("model", model);
				values.put("price", price);
				values.put("inventory", inventory);
				values.put("note2", cate_name);
				values.put("note3", inventory);
				values.put("note1", note1);
				long result = db.insert(TABLE, null, values);
	            // A failed insert is only logged. The loop continues with the next row, and the
	            // toast still reports success.
	            if( result == -1 ) {
	                Log.e(this.getLocalClassName(), "db insert - error occurred");
	            }
			}
			workbook.close();
			file.close();
			Toast.makeText(this, "추가되었습니다", Toast.LENGTH_SHORT).show();
		} catch (FileNotFoundException e) { 
		       e.printStackTrace();
		       Toast.makeText(this, "추가에 실패했습니다. 파일을 확인하세요.", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
		       e.printStackTrace();
		       Toast.makeText(this, "추가에 실패했습니다. 파일을 확인하세요.", Toast.LENGTH_SHORT).show();
		}		
		db.close();
		// This runs whether or not the file could be read.
		finish();
	}
}
