package lee.hyun.inventory;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * The tab screen that Login_main opens: products, stock in/out and settings, each a screen of
 * its own. The tab shown is drawn with tab_bg_on, the others with tab_bg_off.
 */
@SuppressWarnings("deprecation")
public class Main extends TabActivity {
	private TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		tabHost = getTabHost();
		addTab("물품", Product_list.class);
		addTab("입출고", All_InOut_list.class);
		addTab("설정", Menu1.class);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				paintTabs();
			}
		});
		tabHost.setCurrentTab(0);
		paintTabs();
	}

	private void addTab(String label, Class<?> screen) {
		View tab = LayoutInflater.from(this).inflate(R.layout.tab_main, null);
		((TextView) tab.findViewById(R.id.tabs_text)).setText(label);
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(tab)
				.setContent(new Intent(this, screen)));
	}

	private void paintTabs() {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i).setBackgroundResource(
					i == tabHost.getCurrentTab() ? R.drawable.tab_bg_on : R.drawable.tab_bg_off);
		}
	}
}
