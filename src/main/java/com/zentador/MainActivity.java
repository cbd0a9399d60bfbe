package com.zentador;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zentador.fragment.ActivityFragment;
import com.zentador.fragment.ArenaFragment;
import com.zentador.fragment.InformationFragment;
import com.zentador.fragment.MineFragment;

/**
 * 主页面：底部四个标签（擂台、资讯、活动、我的），每次只显示一个页面。
 * The start tab comes from the int extra "acti" (0..3, default 0). A tab's fragment is created the
 * first time the tab is chosen, so a page (e.g. the mine page with its login gate) only starts
 * its work when the user opens it. Back pressed twice within 2 s leaves.
 */
public class MainActivity extends BaseActivity {

	private TextView[] tabs;
	/**
	 * One slot per tab: 0 arena, 1 information, 2 activity, 3 mine. A slot stays null until its
	 * tab is first shown.
	 */
	private Fragment[] fragments = new Fragment[4];
	private FragmentManager manager;
	// 当前显示的标签，-1表示还没有显示任何页面
	private int currentTab = -1;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_main_layout);
	}

	@Override
	protected void findView_AddListener() {
		manager = getFragmentManager();
		tabs = new TextView[] {
				(TextView) findViewById(R.id.tab_arena_tv),
				(TextView) findViewById(R.id.tab_information_tv),
				(TextView) findViewById(R.id.tab_activity_tv),
				(TextView) findViewById(R.id.tab_mine_tv) };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(this);
		}
	}

	@Override
	protected void prepareData() {
		// The extra must be 0..3, because showTab uses it directly as an index into fragments.
		showTab(getIntent().getIntExtra("acti", 0));
	}

	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.tab_arena_tv:
			showTab(0);
			break;
		case R.id.tab_information_tv:
			showTab(1);
			break;
		case R.id.tab_activity_tv:
			showTab(2);
			break;
		case R.id.tab_mine_tv:
			showTab(3);
			break;
		}
	}

	/**
	 * 显示第index个页面，隐藏其他页面
	 */
	private void showTab(int index) {
		// Choosing the tab already shown does nothing, so no transaction is committed for it.
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// Only slots that were already created are hidden; null slots were never added to the
			// manager.
			if (i != index && fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
		}
		if (fragments[index] == null) {
			fragments[index] = newTabFragment(index);
			transaction.add(R.id.main_content, fragments[index]);
		} else {
			transaction.show(fragments[index]);
		}
		transaction.commit();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(
					i == index ? R.color.main_tab_selected : R.color.main_tab_normal));
		}
		// Set only after the commit, so the same index is skipped the next time it is chosen.
		currentTab = index;
	}

	private Fragment newTabFragment(int index) {
		switch (index) {
		case 1:
			return new InformationFragment();
		case 2:
			return new ActivityFragment();
		case 3:
			return new MineFragment();
		// Index 0, and any other value not listed above, gives the arena page.
		default:
			return new ArenaFragment();
		}
	}

	@Override
	protected void back() {
		exit();
	}
}
