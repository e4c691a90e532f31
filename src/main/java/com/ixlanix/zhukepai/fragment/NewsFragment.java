/*
 * Hosts a two-page pager: a video page at index 0 and an article page at index 1. The user
 * switches pages by swiping or by tapping the two tab labels. onBindView builds both child pages
 * once and gives them to the adapter through a position callback. It also registers a page
 * listener that recolors the labels and posts a STOP_PLAY event on the default EventBus whenever
 * the article page is selected.
 */
package com.ixlanix.zhukepai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.adapter.CommonFragmentAdapter;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.vp_news)
    ViewPager vp_news;
    @BindView(R.id.tv_video) TextView tv_video;
    @BindView(R.id.tv_article) TextView tv_article;

    /**
     * Tab taps only move the pager; the label colors change through the page listener, which
     * setCurrentItem triggers when the page actually changes.
     */
    @OnClick(R.id.tv_video)
    void video() {
        vp_news.setCurrentItem(0);
    }

    @OnClick(R.id.tv_article)
    void article() {
        vp_news.setCurrentItem(1);
    }

    public static Fragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_news;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // Final so the anonymous listener can read it. The position passed to onBind indexes this
        // list, so its order decides which page is 0 and which is 1, and its size (2) is the
        // adapter's page count.
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(VideoFragment.newInstance());
        fragmentList.add(ArticleFragment.newInstance());
        // The child fragment manager is used because the pages are nested inside this fragment.
        vp_news.setAdapter(new CommonFragmentAdapter(getChildFragmentManager(), fragmentList.size(), new CommonFragmentAdapter.OnBindListener() {
            @Override
            public Fragment onBind(int position) {
                return fragmentList.get(position);
            }
        }));
        vp_news.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 counts as the article page, which holds while the list
                // has exactly two entries.
                if (position == 0) {
                    tv_video.setTextColor(getResources().getColor(R.color.green_1));
                    tv_article.setTextColor(getResources().getColor(R.color.black_3));
                } else {
                    // A STOP_PLAY event is posted on every selection of page 1, including
                    // repeat visits.
                    EventBus.getDefault().post(new EventMsg(EventCode.STOP_PLAY));
                    tv_video.setTextColor(getResources().getColor(R.color.black_3));
                    tv_article.setTextColor(getResources().getColor(R.color.green_1));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
