/*
 * Exports inventory data to an .xls workbook with Apache POI's HSSF classes. xlsWriter adds a
 * product sheet and writes the workbook to data/MyInventory.xls under external storage. xlsWriter2
 * adds an in/out sheet to the same workbook, rewrites the whole file and closes the workbook.
 * Because both methods share the one workbook field, calling xlsWriter and then xlsWriter2 yields
 * a file with both sheets, and the second write replaces the first.
 */
package lee.hyun.inventory;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class Data_excel_1 {

	/**
	 * Shared by both writers so that the second sheet lands in the same file as the first.
	 */
	HSSFWorkbook workbook = new HSSFWorkbook();
	
	public void xlsWriter(List<ProductVO> list){
		
		HSSFSheet sheet = workbook.createSheet("물품");
		// Row 0 is the header and list item i goes to row i + 1, so an empty list yields a sheet
		// with only the header row.
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("물품명");
		row.createCell(1).setCellValue("모델명");
		row.createCell(2).setCellValue("가격");
		row.createCell(3).setCellValue("재고량");
		row.createCell(4).setCellValue("분류");
		row.createCell(5).setCellValue("기초재고");
		row.createCell(6).setCellValue("비고");
		ProductVO vo;
		for(int rowIdx=0; rowIdx<list.size(); rowIdx++){
			vo=list.get(rowIdx);
			row=sheet.createRow(rowIdx+1);
			HSSFCell cell=row.createCell(0);
			cell.setCellValue(vo.getName());
			cell=row.createCell(1);
			cell.setCellValue(vo.getModel());
			cell=row.createCell(2);
			cell.setCellValue(vo.getPrice());
			cell=row.createCell(3);
			cell.setCellValue(vo.getInventory());
			cell=row.createCell(4);
			cell.setCellValue(vo.getCate());
			cell=row.createCell(5);
			cell.setCellValue(vo.getFirst());
			cell=row.createCell(6);
			cell.setCellValue(vo.getNote());
		}
		
		// Creates the data folder under external storage if it is missing, so the output stream
		// below has a directory to write into.
		File ssd = Environment.getExternalStorageDirectory();
		String dataPath = ssd.getAbsolutePath() + String.format("/data");

		File ssd1 = new File(dataPath);
		if(!ssd1.exists())
			ssd1.mkdirs();
	    
		// java.io.File collapses the doubled slashes, so this names data/MyInventory.xls under the
		// external storage root, the folder made above.
		String backupXLSPath = "//data//MyInventory.xls"; 

	    File sd = Environment.getExternalStorageDirectory(); 
	    File file = new File(sd, backupXLSPath);
	    FileOutputStream fos = null;
	    try {
	    	// FileOutputStream truncates an existing file, so each export replaces the previous
	    	// file.
	    	fos = new FileOutputStream(file);
	        workbook.write(fos);
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally{
	    	// Failures are only printed, and the caller gets no signal that the file was not
	    	// written. The workbook stays open for xlsWriter2, which adds its sheet and closes it.
	    	try{
	    		if (fos != null)
	    			fos.close();
	    	}catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	}
	
	public void xlsWriter2(List<InOutVO> list2){
		
		// This method does not create the folder. It relies on it already existing, for example
		// from xlsWriter.
		HSSFSheet sheet2 = workbook.createSheet("입출고");
		HSSFRow row2 = sheet2.createRow(0);
		row2.createCell(0).setCellValue("일자");
		row2.createCell(1).setCellValue("물품명");
		row2.createCell(2).setCellValue("모델명");
		row2.createCell(3).setCellValue("분류");
		row2.createCell(4).setCellValue("구분");
		row2.createCell(5).setCellValue("수량");
		row2.createCell(6).setCellValue("가격");
		row2.createCell(7).setCellValue("비고");
		InOutVO vo2;
		// Uses the same layout as the product sheet: the header is at row 0 and record i is at row
		// i + 1.
		for(int rowIdx=0; rowIdx<list2.size(); rowIdx++){
			vo2=list2.get(rowIdx);
			row2=sheet2.createRow(rowIdx+1);
			HSSFCell cell2=row2.createCell(0);
			cell2.setCellValue(vo2.getDate());
			cell2=row2.createCell(1);
			cell2.setCellValue(vo2.getName());
			cell2=row2.createCell(2);
			cell2.setCellValue(vo2.getModel());
			cell2=row2.createCell(3);
			cell2.setCellValue(vo2.getCate());
			cell2=row2.createCell(4);
			cell2.setCellValue(vo2.getType());
			cell2=row2.createCell(5);
			cell2.setCellValue(vo2.getAmount());
			cell2=row2.createCell(6);
			cell2.setCellValue(vo2.getPrice());
			cell2=row2.createCell(7);
			cell2.setCellValue(vo2.getNote());
		}
		
		String backupXLSPath = "//data//MyInventory.xls"; 

	    File sd = Environment.getExternalStorageDirectory(); 
	    File file = new File(sd, backupXLSPath);
	    FileOutputStream fos = null;
	    try {
	    	fos = new FileOutputStream(file);
	        // Writes the workbook holding both sheets, replacing the file that xlsWriter wrote.
	        workbook.write(fos);
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally{
	    	try{
	    		if(workbook != null) 
	    			workbook.close();
	    		if (fos != null)
	    			fos.close();
	    	}catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	}
	
}
