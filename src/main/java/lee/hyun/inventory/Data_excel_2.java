package lee.hyun.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity with no layout of its own. It reads every product and the in/out rows for one category
 * and date range from inventory.db, then hands both lists to Data_excel_1 to write, but only when
 * external storage is writable.
 */
public class Data_excel_2 extends Activity{

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SQLiteDatabase db = null;

		if(db==null){
			 db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		String Q_GET_LIST ="SELECT * FROM product_info order by num";
		Cursor c = db.rawQuery(Q_GET_LIST,null);
		List<ProductVO> list = new ArrayList<ProductVO>();

		// On an empty result, moveToFirst leaves isAfterLast true, so the loop runs zero times and
		// an empty list is passed on.
		c.moveToFirst();

		while(!c.isAfterLast()){
			String product_name = c.getString(c.getColumnIndex("product_name")); //스트링 값 가져오기
			String model = c.getString(c.getColumnIndex("model")); //스트링 값 가져오기
			int price = c.getInt(c.getColumnIndex("price"));
			int inventory = c.getInt(c.getColumnIndex("inventory"));
			// note2 holds the category and note3 is read as an int.
			String cate = c.getString(c.getColumnIndex("note2")); //스트링 값 가져오기
			int first = c.getInt(c.getColumnIndex("note3"));
			String note1 = c.getString(c.getColumnIndex("note1")); //스트링 값 가져오기

			ProductVO mmm = new ProductVO(product_name,model,price,inventory,cate,first,note1);
			list.add(mmm);
			c.moveToNext();
		} // 검색된 모든 행이 사라질 때 까지 반복 1) 문자열을 읽어서 2)moveNext()를 사용해 아랫 줄을 읽음.
		c.close();


		// The intent must carry cate_name, sdate and edate. If cate_name is missing, the equals
		// call below throws.
		String cate_name = getIntent().getExtras().getString("cate_name"); //분류 이름 받기
		String sdate = getIntent().getExtras().getString("sdate");
		String edate = getIntent().getExtras().getString("edate");

		String Q_GET_LIST2;
		String[] args2;
		// "*전체" drops the category filter entirely. Any other name must match aa.note2 exactly.
		// BETWEEN compares the dates as text and includes both ends, so sdate and edate need the
		// same zero-padded "yyyy.MM.dd" form that InOut_cal matches ddate against.
		if(cate_name.equals("*전체")){
			 Q_GET_LIST2 ="SELECT bb._id as _id,bb.ddate as ddate,aa.product_name as product_name,aa.model as model,aa.note2 as cate_name,bb.ttype as ttype,bb.amount as amount,bb.price as price,bb.note1 as note1 FROM product_info aa, inout_info bb where aa._id=bb.product_id and (bb.ddate between ? and ?) order by bb.ddate";
			 args2 = new String[]{String.valueOf(sdate), String.valueOf(edate)};
		}else{
			 Q_GET_LIST2 ="SELECT bb._id as _id,bb.ddate as ddate,aa.product_name as product_name,aa.model as model,aa.note2 as cate_name,bb.ttype as ttype,bb.amount as amount,bb.price as price,bb.note1 as note1 FROM product_info aa, inout_info bb where aa._id=bb.product_id and aa.note2=? and (bb.ddate between ? and ?) order by bb.ddate";
			 args2 = new String[]{cate_name, String.valueOf(sdate), String.valueOf(edate)};
		}
		Cursor cc = db.rawQuery(Q_GET_LIST2,args2);
		List<InOutVO> list2 = new ArrayList<InOutVO>();

		cc.moveToFirst();

		while(!cc.isAfterLast()){
			String ddate = cc.getString(cc.getColumnIndex("ddate")); //스트링 값 가져오기
			String product_name = cc.getString(cc.getColumnIndex("product_name")); //스트링 값 가져오기
			String model = cc.getString(cc.getColumnIndex("model")); //스트링 값 가져오기
			String cate = cc.getString(cc.getColumnIndex("cate_name")); //스트링 값 가져오기
			String ttype = cc.getString(cc.getColumnIndex("ttype"));
			int amount = cc.getInt(cc.getColumnIndex("amount"));
			int price = cc.getInt(cc.getColumnIndex("price"));
			String note1 = cc.getString(cc.getColumnIndex("note1")); //스트링 값 가져오기


			InOutVO ggg = new InOutVO(ddate, product_name, model, cate,ttype,amount,price,note1);
			list2.add(ggg);
			cc.moveToNext();
		} // 검색된 모든 행이 사라질 때 까지 반복 1) 문자열을 읽어서 2)moveNext()를 사용해 아랫 줄을 읽음.
		cc.close();
		db.close();

		File sd = Environment.getExternalStorageDirectory();
		// When external storage is not writable, a dialog asks the user to grant the storage
		// permission instead.
		if(sd.canWrite()){
			Data_excel_1 excelWriter = new Data_excel_1();
			// Both writes share one try block. If the first throws, the second is skipped and the
			// user sees the failure message instead of the toast.
			try {
				excelWriter.xlsWriter(list);
				excelWriter.xlsWriter2(list2);

				Toast.makeText(Data_excel_2.this, R.string.excel_save, Toast.LENGTH_LONG).show();

			} catch (Exception e) {
				Toast.makeText(Data_excel_2.this, "저장에 실패했습니다.", Toast.LENGTH_LONG).show();
			}

		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("저장공간 인식 실패! 기기에서 환경설정-애플리케이션관리-재고관리-권한-저장공간-허용 하세요");
			builder.show();
		}
	}


}
