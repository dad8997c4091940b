/*
 * Shows one product's stock movement for a year, month by month. It draws a bar chart of monthly
 * sums for '입고' and '출고' from inout_info, and fills a 12-row list with year totals. onCreate reads
 * the "id" extra, opens inventory.db, shows the product's name and model, then runs fillDate,
 * getChart and listmon for the current year. The previous and next buttons change the shared year
 * field and rerun those three steps, and onResume rebuilds the chart and list each time the
 * activity comes to the foreground, including right after onCreate. Tapping a month row opens
 * InOut_mon2 for that month.
 */
package lee.hyun.inventory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

// 기간 조회 - 월별 - 차트
@SuppressLint("DefaultLocale")
public class InOut_mon extends Activity {

	TextView textIn, textOut, textDif, today;
	int year;
	YearListAdapter adapter;
	protected GraphicalView mChartView;
	/**
	 * Top of the Y axis. getChart sets it to 1.2 times the largest monthly per-type sum when the
	 * year has data. For a year with no rows it keeps the value from the year shown before, or 600
	 * at first.
	 */
	double max_amount =600;
	/**
	 * These defaults are replaced in onCreate from the screen width before any renderer is built.
	 */
	int textSize = 30 ,valueTextSize = 40;
	String cyear;
	/**
	 * Rows behind the list view. listmon clears and refills it, and the item click handler reads
	 * it by position, so it must stay in step with the adapter.
	 */
	ArrayList<YearListDTO> data = new ArrayList<YearListDTO>();
	ListView listView2 = null;
	SQLiteDatabase db = null;
	TextView textName = null;
	TextView textModel = null;
	DecimalFormat df = null;
	/**
	 * Parsed from the "id" extra and concatenated into every query, so all chart and list figures
	 * are for this one product.
	 */
	int product_id;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inout_mon_main);

		/* 레이아웃 가져오기 */
		DisplayMetrics mDisplayMetrics = this.getResources().getDisplayMetrics();
		int screen_width = mDisplayMetrics.widthPixels;		
		// With a 1080-pixel-wide screen, textSize becomes 36 and valueTextSize becomes 27.
		textSize = screen_width / 30;
		valueTextSize = screen_width / 40;
		
		textIn = (TextView) findViewById(R.id.textIn);
		textOut = (TextView) findViewById(R.id.textOut);
		textDif = (TextView) findViewById(R.id.textDif);
		today = (TextView) findViewById(R.id.today);
		textName = (TextView) findViewById(R.id.textName);
		textModel = (TextView) findViewById(R.id.textModel);
		df = new DecimalFormat("#,##0");
		
		Intent intent = getIntent(); 
		Bundle extras = intent.getExtras();  
		String id = extras.getString("id");

		// If the extra is not a number, Integer.parseInt throws NumberFormatException and the
		// activity does not start.
		product_id = Integer.parseInt(id);
	
		if (db == null) {
			db = openOrCreateDatabase("inventory.db",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		
		String Q_GET_NAME = "SELECT * from product_info where _id = "+product_id;
		Cursor c = db.rawQuery(Q_GET_NAME, null);
		
		if (c.getCount() > 0) {
			c.moveToFirst();
			int product_name_idx = c.getColumnIndex("product_name");
			String product_name = c.getString(product_name_idx);
			int model_idx = c.getColumnIndex("model");
			String model = c.getString(model_idx);
			
			textName.setText(product_name);
			// The model is shown in parentheses only when it is non-empty, e.g. "X1" becomes
			// "(X1)".
			if (model.equals("")){
				textModel.setText("");
			}else{
				textModel.setText("("+model + ")");
			}
		}
		c.close();
		
		// 1. 데이터 확보
		Date date = new Date();
		// Date.getYear counts years from 1900, so a value of 124 gives 2024.
		year = date.getYear() + 1900;
	
		// 2. 날짜 입력
		fillDate(year);
		// 3. 차트 데이터 입력 구현
		getChart(year);
		// 4. 상세 데이터 입력 구현
		listmon(year);
	
		
		/* 가장 이전 년차 보여주기 버튼 */
		Button btnPre = (Button) findViewById(R.id.pre);
		// The year has no bounds, so the buttons can move to years with no records, which show as
		// zero bars and rows.
		btnPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 1. 날짜 줄이기
				year--;
				// 2. 날짜 입력
				fillDate(year);
				// 3. 차트 데이터 입력 구현
				getChart(year);
				// 4. 상세 데이터 입력 구현
				listmon(year);
			}
		});
		
		/* 가장 나중 년차 보여주기 버튼 */
		Button btnNext = (Button) findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 1. 날짜 늘리기
				year++;
				// 2. 날짜 입력
				fillDate(year);
				// 3. 차트 데이터 입력 구현
				getChart(year);
				// 4. 상세 데이터 입력 구현
				listmon(year);
			}
		});
				
	}

	/*- 년 차 텍스트 입력 */
	private void fillDate(int year) {
		today.setText(year + "년 ");
	}
	
	
	// 직전 창으로 이동했다가 다시 오면 이루어지는 부문임
    protected void onResume() {
        super.onResume();
   		// 1- 차트 구현
		getChart(year);
		// 2- 상세정보 구현
		listmon(year);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database that onCreate opened; no queries may run after this.
        db.close();
    }

	/* - 차트 그리기 */
	private void getChart(int year) {	
		
		// All queries match ddate by text prefix, so they rely on ddate starting with "yyyy.MM".
		cyear = Integer.toString(year);
		
		LinearLayout chart_area = (LinearLayout) findViewById(R.id.chart_area);
		
		// Clears the old chart so a new year's chart replaces it instead of being added beside it.
		chart_area.removeAllViews();
									
		// 1. 가장 큰 월 거래액 구하기
		String Q_GET_MAX = "select max(amount) as mmax_amount from (SELECT SUBSTR(ddate, 1, 7) as year_mon,ttype as type,sum(amount) as amount FROM inout_info where product_id = "
				+ product_id
				+ " and ddate like '"
				+ cyear
				+ "%' group by SUBSTR(ddate, 1, 7),ttype)";
		
		Cursor imax = db.rawQuery(Q_GET_MAX, null);
		// An aggregate query returns one row even when no records match; in that case the value is
		// null and the null check skips it.
		imax.moveToFirst();
		if (imax.getCount() > 0) {
			String aa = imax.getString(imax.getColumnIndex("mmax_amount"));
			if (aa != null) {
				max_amount = Double.valueOf(aa) * 1.2;
			}
		}
		imax.close();
		
		
		// 2. 차트 라인 이름 지정 - 입고/출고
		String[] titles = new String[] { "입고", "출고" };
		// 3. 년-월별 데이터 만들기
		double[] inValues = new double[12];
		double[] outValues = new double[12];

		List<double[]> values = new ArrayList<double[]>();
		for (int mm = 0; mm < 12; mm++) {
			String Q_GET_IN;
			String Q_GET_OUT;
			String ddd;
			// Months are zero-padded, e.g. mm=1 gives "2024.02". Without padding, the prefix
			// "2024.1" would also match October to December.
			if (mm + 1 < 10) {
				ddd = cyear + ".0" + Integer.toString(mm + 1);
			} else {
				ddd = cyear + "." + Integer.toString(mm + 1);
			}

			Q_GET_IN = "SELECT sum(amount) as in_sum FROM inout_info WHERE product_id = "
					+ product_id + " and ttype='입고' and ddate like '" + ddd
					+ "%'";
			Q_GET_OUT = "SELECT sum(amount) as out_sum FROM inout_info WHERE product_id = "
					+ product_id + " and ttype='출고' and ddate like '" + ddd
					+ "%'";

			Cursor mCursor1 = db.rawQuery(Q_GET_IN, null);
			mCursor1.moveToFirst();
			double inn = mCursor1.getDouble(mCursor1.getColumnIndex("in_sum"));
			inValues[mm] = inn;
			mCursor1.close();

			Cursor mCursor2 = db.rawQuery(Q_GET_OUT, null);
			mCursor2.moveToFirst();
			double oot = mCursor2.getDouble(mCursor2
					.getColumnIndex("out_sum"));
			outValues[mm] = oot;
			mCursor2.close();
		}

		values.add(inValues);
		values.add(outValues);
	
		// 4. 각 데이터의 색 지정
		int[] colors = new int[] { Color.rgb(88, 83, 235),Color.rgb(255, 90, 90)};
	
		
		// 5. Bar Renderer 초기화 및 값 지정
		XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);
		// The X range 0.5 to 12.5 leaves half a unit around the 12 monthly bars. The Y arguments
		// passed here are not used; see setChartSettings.
		setChartSettings(renderer, "", "월별", "", 0.5, 12.5, 0, 500,
						Color.BLACK, Color.BLACK);
		renderer.setBarSpacing(0.5); // Bar간 간격 지정

		renderer.setXLabels(12); 							// X축 라벨수
		renderer.setChartValuesTextSize(valueTextSize); 			// Bar 위 글자 크기
		renderer.setYLabels(0);        						// Y축 숫자 제거
	
		renderer.setXLabelsAlign(Paint.Align.RIGHT);				// X축 기준 정렬
		renderer.setYLabelsAlign(Paint.Align.RIGHT);				// Y축 기준 정렬
		// The third margin, textSize*2, leaves room under the axis for the month labels.
		renderer.setMargins(new int[] { 10, 10, textSize*2, 10 });		// 여유공간 지정
	
		renderer.setMarginsColor(Color.rgb(230, 230, 230)); // 배경색 지정
		
		renderer.setXLabelsColor(Color.DKGRAY);	
	
		// 6. 범례 및 범례박스 크기 지정
		renderer.setLegendHeight(textSize*3);		 			// 범례박스 지정
		renderer.setLegendTextSize(textSize); 				// 범례 글자 지정
	
		// 7. x축 이동 되도록 하기
		renderer.setPanEnabled(true, false); 					// 마우스 상,하 이동 금지
	
		// Index 0 is '입고' and index 1 is '출고'. This holds because buildBarRenderer adds renderers
		// in colors order and buildBarDataset adds series in titles order.
		SimpleSeriesRenderer r1 = renderer.getSeriesRendererAt(0); 		// 첫번째 데이터에 대해서
	
		r1.setDisplayChartValues(true);									// 레이어 값 표시
		r1.setChartValuesTextSize(valueTextSize); 							// 레이블 글자 크기 확대
		r1.setGradientEnabled(true); 									// 그라디언트 효과 부여
		r1.setGradientStart(-100, Color.rgb(157, 206, 255)); 			// 그라디언트 시작
		r1.setGradientStop(100, Color.rgb(157, 206, 255)); 				// 그라디언트 끝
	
		SimpleSeriesRenderer r2 = renderer.getSeriesRendererAt(1); 
		r2.setDisplayChartValues(true);
		r2.setChartValuesTextSize(valueTextSize); // 레이블 글자 크기 확대
		r2.setGradientEnabled(true);
		r2.setGradientStart(-100, Color.rgb(255, 193, 158));
		r2.setGradientStop(100, Color.rgb(255, 193, 158));
	
		// A new chart view is built on every call, using the max_amount computed above.
		mChartView = ChartFactory.getBarChartView(this,
						buildBarDataset(titles, values), renderer, BarChart.Type.DEFAULT);

		chart_area.addView(mChartView);
	}

	
	/**
	 * Pairs titles[i] with values.get(i) and adds one value per array entry. values needs at least
	 * as many arrays as titles, or get(i) throws.
	 */
	protected XYMultipleSeriesDataset buildBarDataset(String[] titles,
			List<double[]> values) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			CategorySeries series = new CategorySeries(titles[i]);
			double[] v = values.get(i);
			int seriesLength = v.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(v[k]);
			}
			dataset.addSeries(series.toXYSeries());
		}
		return dataset;
	}

	protected void setChartSettings(XYMultipleSeriesRenderer renderer,
			String title, String xTitle, String yTitle, double xMin,
			double xMax, double yMin, double yMax, int axesColor,
			int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		// The Y axis ignores the yMin and yMax parameters: it always runs from 0 to the field
		// max_amount. That is why getChart computes max_amount before calling here.
		renderer.setYAxisMin(0.0);
		renderer.setYAxisMax(max_amount);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);

	}

	/**
	 * Adds one series renderer per color, in order. The number of colors must match the number of
	 * series in the dataset.
	 */
	protected XYMultipleSeriesRenderer buildBarRenderer(int[] colors) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

		renderer.setAxisTitleTextSize(textSize); 	// X,Y축 타이틀 글자크기

		renderer.setChartTitleTextSize(textSize); 	// 차트 타이틀 글자크기
													 
		renderer.setLabelsTextSize(textSize);            // 레이블 글자크기
		renderer.setLegendTextSize(textSize); 		// 범례 글자크기
		
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(colors[i]);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	// 리스트 부분 자료 가져오기
	private void listmon(int year) {

		String Q_GET_IN;
		String Q_GET_OUT;

		String yyyy = Integer.toString(year);

		String year_mon = "";
		double imc_amount = 0;
		double omc_amount = 0;
		double dif_amount = 0;
	
		// Clearing first keeps the list at exactly 12 rows when the year changes or onResume runs.
		data.clear();
		
		for (int mm = 1; mm < 13; mm++) {
			
			 // 1. 년.월로 구분 데이터 만들기
			if (mm < 10) {
				year_mon = yyyy + ".0" + Integer.toString(mm);
			} else {
				year_mon = yyyy + "." + Integer.toString(mm);
			}
		
			// 2. SQL문 만들기
			
			// 해당 상품의 월별 입고 SUM 구하기
			Q_GET_IN = "SELECT sum(amount) as in_sum FROM inout_info WHERE product_id="
					+ product_id
					+ " and ttype='입고' and ddate like '"
					+ year_mon + "%'";
			// 해당 상품의 월별 출고 SUM 구하기
			Q_GET_OUT = "SELECT sum(amount) as out_sum FROM inout_info WHERE product_id="
					+ product_id
					+ " and ttype='출고' and ddate like '"
					+ year_mon
					+ "%'";
	
			// 3. 데이터 가져오기 - 입고
			// SQL 전송 및 결과물 Cursor로 받기
			Cursor mCursor1 = db.rawQuery(Q_GET_IN, null);
			// Both cursors are opened before either is read, and each is closed after its single
			// value is taken.
			Cursor mCursor2 = db.rawQuery(Q_GET_OUT, null);
		
			mCursor1.moveToFirst();
	
			double d_income_sum = mCursor1.getDouble(mCursor1
					.getColumnIndex("in_sum"));
			String income_sum = df.format(d_income_sum);
	
			mCursor1.close();

			mCursor2.moveToFirst();
			
			// 4. 데이터 가져오기 - 출고
			double d_spend_sum = mCursor2.getDouble(mCursor2
					.getColumnIndex("out_sum"));
			String spend_sum = df.format(d_spend_sum);
			mCursor2.close();

			// 5. 가감액 구하기
			double d_diff = d_income_sum - d_spend_sum;
			String diff = df.format(d_diff);
			
			// 6. 위 요소들을 배열로 출력
			YearListDTO md = new YearListDTO(year_mon, income_sum, spend_sum,diff);
			data.add(md);
			
			// The year totals are kept as raw doubles and formatted only once at the end, so
			// rounding from formatting does not add up.
			imc_amount += d_income_sum;
			omc_amount += d_spend_sum;
			dif_amount += d_diff;
			
		}
		String iin = df.format(imc_amount);
		textIn.setText(iin);
		String oout = df.format(omc_amount);
		textOut.setText(oout);
		String diff = df.format(dif_amount);
		textDif.setText(diff);
	
		// 7. 위에서 만든 요소를 리스트 형태로 출력하기
		adapter = new YearListAdapter(InOut_mon.this, R.layout.inout_mon, data);
		listView2 = (ListView) findViewById(R.id.listView);
		listView2.setAdapter(adapter);

		// 8. 다음 단계에 대한 이벤트 지정
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 해당 하는 녀석들만 출력시키기
				Intent intent = new Intent(InOut_mon.this, InOut_mon2.class);
	
				YearListDTO dd = data.get(position);
				String year_mon = dd.getDate();
			
				intent.putExtra("year_mon", year_mon);
				// The product id is passed to InOut_mon2 as a string.
				intent.putExtra("product_id", Long.toString(product_id));
		
				startActivity(intent); 
			}
		});
	}
}
