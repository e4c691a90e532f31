/*
 * Drives a house search screen with three panels: hot searches from the server for the stored
 * city, saved search history shown as tags, and live results that replace both while the field
 * holds text. Every edit of the search field posts a keyword query, and the reply is drawn only if
 * the field still holds that keyword. History lives in mHistoryDataList, is stored as a JSON array
 * in a cache file, and changes by the same cycle each time: change the list, rewrite the file,
 * then read it back to rebuild the list, the count and the tags. City events from the event bus
 * resolve or refresh the city id and reload the hot searches.
 */
package com.ixlanix.zhukepai.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.lib_suw.app.Latte;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.StrUtils;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.CityInfo;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;
import com.ixlanix.zhukepai.bean.HotSearchData;
import com.ixlanix.zhukepai.bean.SearchHistoryData;
import com.ixlanix.zhukepai.bean.SearchHouse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页面
 */
public class SearchHouseActivity extends BaseActivity {

    @BindView(R.id.et_search_house)
    EditText et_search_house;
    @BindView(R.id.iv_search_icon)
    ImageView iv_search_icon;
    @BindView(R.id.iv_clear_edit)
    ImageView iv_clear_edit;
    @BindView(R.id.rv_search_list)
    RecyclerView rv_search_list;
    @BindView(R.id.rv_hot_search_list)
    RecyclerView rv_hot_search_list;
    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.rl_search_history)
    RelativeLayout rl_search_history;
    @BindView(R.id.tfl_search_history)
    TagFlowLayout tfl_search_history;
    @BindView(R.id.tv_hot)
    TextView tv_hot;

    /**
     * Tag adapter over mHistoryDataList itself, so list changes show only after notifyDataChanged
     * is called on it.
     */
    private TagAdapter<SearchHistoryData> mSearchHistoryAdapter;
    /**
     * History in stored order, oldest first and newest last; the tags show it reversed.
     */
    List<SearchHistoryData> mHistoryDataList = new ArrayList<>();
    /**
     * Entry count set only when a file read finishes, not when the list is changed directly.
     */
    private int mDataSize;

    @OnClick(R.id.iv_clear_edit)
    void clearEdit() {
        // Clearing the text also fires the text watcher, which restores the same panels; the
        // restore here is repeated directly.
        et_search_house.setText("");
        iv_search_icon.setVisibility(View.VISIBLE);
        iv_clear_edit.setVisibility(View.GONE);
        rv_search_list.setVisibility(View.GONE);
        tv_hot.setVisibility(View.VISIBLE);
        rv_hot_search_list.setVisibility(View.VISIBLE);
        // The history panel comes back only when there is at least one saved entry.
        if (mHistoryDataList.size() != 0) {
            rl_search_history.setVisibility(View.VISIBLE);
            tfl_search_history.setVisibility(View.VISIBLE);
        }
    }

    //清空历史记录
    @OnClick(R.id.tv_delete)
    void deleteHistory() {
        // Clearing the list and saving writes an empty JSON array. The read that follows finds a
        // non-empty string, parses no entries, sets the count to 0 and hides the history panel.
        mHistoryDataList.clear();
        updatePage();
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        finish();
    }


    @Override
    public Object setLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
        // Registers for the event bus so the city subscribers below can receive location and city
        // selection events.
        initEventBus();
        setStatusBarHeight(status_view);
        setStatusBarTextColorBlack(true);

        // The tag adapter must exist before the history read is started, because the read's
        // completion calls notifyDataChanged on it.
        initHistorySearch();
        loadHotSearchData();
        //初始化搜索历史
        new ReadFileAsyncTask().execute();
        // A search key press hides the keyboard, saves the keyword to history and opens the
        // keyword results screen.
        et_search_house.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    getWindow().peekDecorView();
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    // The keyword is trimmed, so a field holding only spaces counts as empty.
                    String keyword = et_search_house.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        // Returning false for an empty keyword leaves the key press unhandled,
                        // after the keyboard has already been hidden.
                        return false;
                    }
                    //存储搜索历史
                    new WriteFileAsyncTask().execute(keyword);
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword", keyword);
                    go(bundle, SearchHouseByKeyActivity.class, false);
                    return true;
                }
                return false;
            }
        });

        et_search_house.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so typing a word of four characters sends four separate
                // searches.
                String keyword = et_search_house.getText().toString().trim();
                // With no text, the results list is hidden and the hot list and, when history
                // exists, the history panel return.
                if (keyword.length() == 0) {
                    iv_search_icon.setVisibility(View.VISIBLE);
                    iv_clear_edit.setVisibility(View.GONE);
                    rv_search_list.setVisibility(View.GONE);
                    tv_hot.setVisibility(View.VISIBLE);
                    rv_hot_search_list.setVisibility(View.VISIBLE);
                    if (mHistoryDataList.size() != 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        tfl_search_history.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Any non-empty text starts a network search; the staleness check in its reply
                // filters out older answers.
                loadHouseByKey(keyword);
            }
        });
        openKeyBoard(et_search_house);
    }

    private void loadHotSearchData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Without a stored city id there is nothing to query. The user is sent to pick a city, and
        // a SELECT_CITY_SUCCESS event later triggers this load again through onSelect.
        if (TextUtils.isEmpty(LattePreference.getCityId())) {
            ToastUtil.show("请选择当前城市");
            go(SelectCityActivity.class, false);
            return;
        }
        params.put("city_id", LattePreference.getCityId());
        RestClient.builder()
                .url("housing_resources/keyWords")
                .showLoader(false)
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        // A body that is not JSON is reported and dropped before any parse is
                        // tried.
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse data = JSON.parseObject(response, BaseResponse.class);
                        // Only code 200 counts as success; any other code shows the server's
                        // message and leaves the hot list as it was.
                        if (data.getCode() != 200) {
                            ToastUtil.show(data.getMessage());
                            return;
                        }
                        // The info field carries the JSON array of hot entries and is parsed a
                        // second time into typed items.
                        List<HotSearchData> hotSearchData = JSON.parseArray(data.getInfo(), HotSearchData.class);
                        initHotSearchList(hotSearchData);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Error codes other than 403 and 415 are only logged, with nothing shown
                        // to the user.
                        switch (code) {
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();
    }

    private void initHotSearchList(final List<HotSearchData> hotSearchData) {
        BaseQuickAdapter<HotSearchData, BaseViewHolder> adapter = new BaseQuickAdapter<HotSearchData, BaseViewHolder>(R.layout
                .item_hot_search, hotSearchData) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, HotSearchData item) {
                // The rank comes from the row position, so the first row shows "1" and the tenth
                // shows "10".
                helper.setText(R.id.tv_id, "" + (helper.getLayoutPosition() + 1));
                helper.setText(R.id.tv_title, item.getKeyword());
                // Area and the specific place are joined with three spaces on one line.
                helper.setText(R.id.tv_address, item.getArea() + "   " + item.getSpecific());
                // Count of matching houses, followed by the unit character.
                helper.setText(R.id.tv_num, item.getTotal() + "套");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Tapping a hot entry opens the keyword results screen with that entry's keyword,
                // without saving it to history.
                bundle.putString("keyword", hotSearchData.get(position).getKeyword());
                go(bundle, SearchHouseByKeyActivity.class, false);
            }
        });
        rv_hot_search_list.setLayoutManager(new LinearLayoutManager(this));
        rv_hot_search_list.setAdapter(adapter);
    }

    /**
     * 打开软键盘
     *
     * @param editText 文本输入框
     */
    private void openKeyBoard(final EditText editText) {
        // Making the field focusable in touch mode lets requestFocus take effect before the
        // keyboard is shown.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // Shows the keyboard after a 300 ms delay on the main thread. The delay lets the window
        // finish attaching before the input method is asked to show.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) Latte.getApplication().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                // Moves the cursor past any text already in the field.
                editText.setSelection(editText.getText().length());
            }
        }, 300);
    }

    private void loadHouseByKey(final String keyword) {
        // Swaps the search icon for the clear button as soon as a query starts, before any reply.
        iv_search_icon.setVisibility(View.GONE);
        iv_clear_edit.setVisibility(View.VISIBLE);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The keyword is sent as the title filter; unlike the hot search, no city id is sent.
        params.put("title", keyword);
        RestClient.builder()
                .url("housing_resources/search_resource")
                .params(params)
                .showLoader(false)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse data = JSON.parseObject(response, BaseResponse.class);
                        if (data.getCode() != 200) {
                            ToastUtil.show(data.getMessage());
                            return;
                        }
                        // A reply for a keyword the field no longer holds is dropped.
                        if (!keyword.equals(et_search_house.getText().toString().trim())) {
                            return;
                        }
                        // Parsed only after the staleness check, so a discarded reply is never
                        // parsed into houses.
                        final List<SearchHouse> searchHousesList = JSON.parseArray(data.getInfo(), SearchHouse.class);
                        // Results take over the screen: the list is shown and the history and hot
                        // panels are hidden.
                        rv_search_list.setVisibility(View.VISIBLE);
                        rl_search_history.setVisibility(View.GONE);
                        tfl_search_history.setVisibility(View.GONE);
                        tv_hot.setVisibility(View.GONE);
                        rv_hot_search_list.setVisibility(View.GONE);
                        initSearchList(keyword, searchHousesList);
                    }
                })
                .error(new IError() {
                           @Override
                           public void onError(int code, String msg) {
                               LOG.E("Error--" + code + "---" + msg);
                               switch (code) {
                                   case 403:
                                       ToastUtil.show("账户或密码错误！");
                                       break;
                                   case 415:
                                       ToastUtil.show("账户未注册！");
                                       break;
                               }
                           }
                       }
                )
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();
    }

    private void initSearchList(final String keyword, final List<SearchHouse> searchHousesList) {
        BaseQuickAdapter<SearchHouse, BaseViewHolder> adapter = new BaseQuickAdapter<SearchHouse, BaseViewHolder>(R.layout.item_string_text,
                searchHousesList) {
            @Override
            protected void convert(BaseViewHolder helper, SearchHouse item) {
                String title = item.getTitle();
                // Highlights the first occurrence of the keyword in the title. For the title
                // "阳光花园" and keyword "花园", start is 2 and the span covers indices 2 to 4. A
                // title without the keyword is shown plain.
                int start = title.indexOf(keyword);

                // Built from the full title so the span indices found by indexOf line up with the
                // text.
                SpannableStringBuilder sp = new SpannableStringBuilder(item.getTitle());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#48CCCC"));
                if (start >= 0) sp.setSpan(foregroundColorSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_str, sp);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The house id goes to the details screen as a string.
                bundle.putString("id", "" + searchHousesList.get(position).getId());
                go(bundle, HouseDetailsActivity.class, false);
            }
        });
        rv_search_list.setLayoutManager(new LinearLayoutManager(this));
        rv_search_list.setAdapter(adapter);
    }

    private void initHistorySearch() {
        // getView ignores the item passed in and reads the list by a reversed index. For a count
        // of 3, position 0 reads index 2 and position 2 reads index 0.
        mSearchHistoryAdapter = new TagAdapter<SearchHistoryData>(mHistoryDataList) {

            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryData adapterData) {
                TextView tv = (TextView) View.inflate(SearchHouseActivity.this,
                        R.layout.tv_search_history, null);
                // newest entries first
                int index = mDataSize - position - 1;
                // A position past the count gives a negative index, which is raised to 0 so get
                // stays in range.
                if (index < 0) {
                    index = 0;
                }
                tv.setText(mHistoryDataList.get(index).getKeyword());
                return tv;
            }
        };
        tfl_search_history.setMaxSelectCount(0);
        tfl_search_history.setAdapter(mSearchHistoryAdapter);
        tfl_search_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same reversal as the tag views, so the tapped tag maps to the keyword it
                // displays.
                int index = mDataSize - position - 1;
                if (index < 0) {
                    index = 0;
                }
                String historyStr = mHistoryDataList.get(index).getKeyword();
                // Setting the text fires the text watcher, which starts a keyword search for this
                // entry at once.
                et_search_house.setText(historyStr);
                int length = et_search_house.getText().toString().length();
                // The cursor is moved to the end only when the keyword is longer than one
                // character.
                if (length > 1) {
                    et_search_house.setSelection(length);
                }
                // An empty keyword is not saved again.
                if (TextUtils.isEmpty(historyStr)) {
                    return false;
                }
                // Saving again moves the tapped keyword to the newest position. Returning false in
                // each case leaves the tap as not consumed.
                new WriteFileAsyncTask().execute(historyStr);
                return false;
            }
        });
    }

    /**
     * 更新搜索历史列表
     */
    private void updatePage() {
        // Saves the list as one JSON array, then reloads it through the read task so the count and
        // tags are refreshed from the saved file.
        writeFile(JSON.toJSONString(mHistoryDataList));
        new ReadFileAsyncTask().execute();
    }

    /**
     * 读取本地搜索历史数据
     */
    private String readFile() {
        // Fixed file name in the app cache directory, shared by reading and writing.
        File file = new File(getCacheDir().getPath(), "history.txt");
        BufferedReader reader = null;
        String temp = "";
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            // Lines are joined with no separator; the saved JSON is a single line, so nothing is
            // lost.
            while ((line = reader.readLine()) != null) {
                temp += line;
            }
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as no file before the first save, returns null, which the read
            // task treats as no history.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写入数据到本地
     */
    private void writeFile(String content) {

        File file = new File(getCacheDir().getPath(), "history.txt");
        FileOutputStream fos = null;
        try {
            // Opened without append, so each save replaces the whole file with the full list.
            fos = new FileOutputStream(file);
            // Encoded with the platform default charset, the same one the reader decodes with.
            byte[] bytes = content.getBytes();
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class WriteFileAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // The background step only hands the keyword through; all list changes happen in
            // onPostExecute on the main thread.
            return params[0];
        }

        @Override
        protected void onPostExecute(String keyword) {
            // Runs on the main thread, after any earlier read has filled the list, since the tags
            // and the read task use the list there. Drops an existing entry with the same keyword
            // so it is stored only once. Re-adding it at the end makes it the newest entry. The
            // scan covers only the first mDataSize entries.
            for (int i = 0; i < mDataSize; i++) {
                if (TextUtils.equals(keyword, mHistoryDataList.get(i).getKeyword())) {
                    mHistoryDataList.remove(i);
                    break;
                }
            }
            // The new entry is appended at the end, making it the newest; the tags show it first
            // after the reload.
            SearchHistoryData tempData = new SearchHistoryData();
            tempData.setKeyword(keyword);
            mHistoryDataList.add(tempData);
            updatePage();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ReadFileAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // The file read runs off the main thread; the list is left untouched here.
            return readFile();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Null or empty content leaves the current list, count and tags as they are.
            if (TextUtils.isEmpty(s)) {
                return;
            }
            // Clears and refills the same list object the tag adapter holds, so the adapter sees
            // the new data.
            mHistoryDataList.clear();
            mHistoryDataList.addAll(JSON.parseArray(s, SearchHistoryData.class));
            // The count is refreshed only here, after each completed read.
            mDataSize = mHistoryDataList.size();
            if (mDataSize == 0) {
                rl_search_history.setVisibility(View.GONE);
            } else {
                // While search results are visible, the history panel stays hidden even when
                // entries exist.
                if (rv_search_list.getVisibility()!=View.VISIBLE) {
                    rl_search_history.setVisibility(View.VISIBLE);
                }
            }
            // Redraws the tags from the refilled list using the new count.
            mSearchHistoryAdapter.notifyDataChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(EventMsg msg) {
        // LOCATION_SUCCESS means a location is available. The city name is resolved to an id
        // before hot searches reload.
        if (msg.getEventCode() == EventCode.LOCATION_SUCCESS) {
            loadIdByCity(LattePreference.getCity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelect(EventMsg msg) {
        // A city picked by the user already has a stored id, so hot searches reload directly.
        if (msg.getEventCode() == EventCode.SELECT_CITY_SUCCESS) {
            loadHotSearchData();
        }
    }

    private void loadIdByCity(final String city_name) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The city name from location is sent to the server to look up its id.
        params.put("city_name", city_name);
        RestClient.builder()
                .url("index/return_city_id")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse data = JSON.parseObject(response, BaseResponse.class);
                        if (data.getCode() != 200) {
                            ToastUtil.show(data.getMessage());
                            return;
                        }
                        CityInfo cityInfo = JSON.parseObject(data.getInfo(), CityInfo.class);
                        // The id is stored as a string before the reload, because
                        // loadHotSearchData reads it from preferences.
                        LattePreference.setCityId("" + cityInfo.getId());
                        loadHotSearchData();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        switch (code) {
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();
    }
}
