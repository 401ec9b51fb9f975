/*
 * Base for screens with a ViewPager of fragments and a TitleIndicator tab strip. onCreate calls
 * initPager, which asks the subclass for tab items and fragments, picks the start tab, and binds
 * the adapter, pager and indicator together. Page events from the pager move the indicator, and
 * onPageSelected records currentTab. Tabs and fragments are matched by index, so createTabs must
 * add them in the same order.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.activity.base.TabItem;
import com.solnorix.phantom.plugin.agent.activity.base.TitleIndicator;
import com.solnorix.plugincommons.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class IndicatorFragmentActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, TitleIndicator.TabChangeListener {

    protected TitleIndicator titleIndicator;
    public ViewPager viewPager;

    /**
     * Index of the visible page: set from createTabs, possibly overridden by the "tab" extra, then
     * kept current by onPageSelected.
     */
    protected int currentTab = 0;
    protected ArrayList<TabItem> tabs = new ArrayList<>();
    protected FragmentAdapter adapter = null;
    protected ArrayList<Fragment> fragments = null;

    /**
     * @param menu      将TAB的信息加入到menu中去
     * @param fragments 将要显示的Fragment加入到fragments中去。注意：顺序需要与menu中一致
     * @return 默认显示在第几页, 0对应于menu中的第一个TAB
     */
    protected abstract int createTabs(List<TabItem> menu, ArrayList<Fragment> fragments);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPager();
        viewPager.setPageMarginDrawable(R.color.black1);
    }

    @Override
    protected void onDestroy() {
        // The adapter holds this same list object, so clearing it makes getCount return 0 when
        // notifyDataSetChanged runs below, before the pager is detached.
        tabs.clear();
        tabs = null;

        adapter.notifyDataSetChanged();
        adapter = null;

        viewPager.setAdapter(null);
        viewPager = null;

        titleIndicator = null;

        super.onDestroy();
    }

    private final void initPager() {
        fragments = new ArrayList<>();
        // The subclass fills both lists here, and its return value is the default start page.
        currentTab = createTabs(tabs, fragments);

        Intent indata = getIntent();
        if (indata != null) {
            // An int "tab" extra overrides the subclass default; without it, the value from
            // createTabs is kept.
            currentTab = indata.getIntExtra("tab", currentTab);
        }

        adapter = new FragmentAdapter(this, getSupportFragmentManager(), tabs);

        // find the viewpager
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // A limit equal to the tab count keeps every page's fragment alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(tabs.size());

        // Bind the title indicator to the tabs and the viewpager
        titleIndicator = findViewById(R.id.pager_indicator);
        titleIndicator.init(currentTab, tabs, viewPager);
        titleIndicator.setTabChangeListener(this);

        // Called after the indicator is initialised, so the pager and the indicator start on the
        // same tab.
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Converts the page position into a pixel offset for the indicator. Example: a 1080 px
        // pager with no margin at position 1, dragged 200 px, gives 1080 + 200 = 1280.
        titleIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position + positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        titleIndicator.onSwitched(position);
        currentTab = position;
    }

    public class FragmentAdapter extends FragmentPagerAdapter {
        ArrayList<TabItem> tabs = null;

        public FragmentAdapter(Context context, FragmentManager fm, ArrayList<TabItem> menu) {
            super(fm);
            tabs = menu;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the outer fragments list, so index n must match tabs entry n.
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object ret = super.instantiateItem(container, position);
            // The fragment created or restored for this page is stored on its tab item.
            tabs.get(position).fragment = (Fragment) ret;
            return ret;
        }
    }
}
