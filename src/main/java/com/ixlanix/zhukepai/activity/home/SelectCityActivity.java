/*
 * Lets the user pick a city, either from an alphabetical list grouped by the first letter of each
 * name or by typing part of a name. init wires the index bar and search box, builds the search and
 * letter adapters, then requests the city list. A successful reply fills mCityInfoList, which
 * toLetterList splits into letter buckets shown as nested grids. A pick either posts the city as
 * JSON on the event bus (onlySelect mode), or saves it as the current city, adds it to the
 * header's history and posts its name; the screen then closes.
 */
package com.ixlanix.zhukepai.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.ixlanix.zhukepai.bean.LetterCityInfo;
import com.ixlanix.zhukepai.view.CityInfoHeadView;
import com.ixlanix.zhukepai.view.IndexView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCityActivity extends BaseActivity {
    /**
     * The header view of the letter list. It is created in initAdapter and released in onDestroy.
     */
    private CityInfoHeadView mCityInfoHeadView;

    /**
     * Read from the "onlySelect" intent extra in initAdapter. Click handlers read it at click time
     * to decide whether a pick is only reported or also saved.
     */
    private boolean mOnlySelect = false;

    private BaseQuickAdapter<LetterCityInfo, BaseViewHolder> mCityListAdapter;
    private BaseQuickAdapter<CityInfo, BaseViewHolder> mSearchAdapter;
    /**
     * Holds one entry per letter in firstLetter, filled by toLetterList. It backs
     * mCityListAdapter, so it is appended to in place and never replaced.
     */
    private List<LetterCityInfo> mLetterCityInfoList = new ArrayList<>();
    /**
     * Replaced wholesale when the city request succeeds. getCityByKey reads the field on every
     * call, so it sees the new list.
     */
    private List<CityInfo> mCityInfoList = new ArrayList<>();
    /**
     * Backs mSearchAdapter. It is cleared and refilled in place so the adapter keeps the same list
     * object.
     */
    private List<CityInfo> mSearchCityInfoList = new ArrayList<>();


    /***********************************************************************
     *************************** 控件绑定 **********************************
     ***********************************************************************/
    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.et_search_city)    //搜索框
            EditText et_search_city;
    @BindView(R.id.iv_clear_edit)  //清空输入框
            ImageView iv_clear_edit;


    /**
     * Setting empty text also fires afterTextChanged, which applies the same visibility, so the
     * two paths agree.
     */
    @OnClick(R.id.iv_clear_edit)
    void clearEdit() {
        et_search_city.setText("");
        iv_search_icon.setVisibility(View.VISIBLE);
        iv_clear_edit.setVisibility(View.GONE);
        rv_search_list.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_cancel)    //取消
    void cancel() {
        finish();
    }

    @BindView(R.id.iv_search_icon)    //搜索图标
            ImageView iv_search_icon;
    @BindView(R.id.rv_city)
    RecyclerView rv_city;
    @BindView(R.id.rv_search_list)
    RecyclerView rv_search_list;

    @BindView(R.id.iv_index)
    IndexView iv_index;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @Override
    public Object setLayout() {
        return R.layout.activity_location;
    }


    /**
     * The trimmed text of the search box, updated on every change. The search adapter's convert
     * uses it to find the part of each name to highlight.
     */
    private String mKeyword;

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        setStatusBarTextColorBlack(true);

        // The header takes adapter position 0, so letter i of firstLetter sits at position i + 1.
        // For example, choosing "C" matches index 3 and scrolls to 4, and "热" jumps back to the
        // header.
        iv_index.setIndexViewer(tv_hint);
        iv_index.setOnIndexChoiceChangedListener(new IndexView.OnIndexChoiceChangedListener() {
            @Override
            public void onIndexChoiceChanged(String message) {
                for (int i = 0; i < firstLetter.length; i++) {
                    if (message.equals("" + firstLetter[i])) {
                        rv_city.scrollToPosition(i + 1);
                    } else if (message.equals("热")) {//滚动到最顶部
                        rv_city.scrollToPosition(0);
                    }
                }
            }
        });

        et_search_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Returning true consumes the key only when the box holds non-blank text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {   //点击搜索键
                    // The keyboard is hidden on every press of the search key, even when the box
                    // is empty.
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (tv != null) {
                        inputMethodManager.hideSoftInputFromWindow(tv.getWindowToken(), 0);
                    }
                    return !TextUtils.isEmpty(et_search_city.getText().toString().trim());
                }
                return false;
            }
        });
        et_search_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty trimmed text restores the idle state and hides the results. Any other text
                // shows the result list and filters it again, so the results follow each
                // keystroke.
                mKeyword = et_search_city.getText().toString().trim();
                if (mKeyword.length() == 0) {
                    iv_search_icon.setVisibility(View.VISIBLE);
                    iv_clear_edit.setVisibility(View.GONE);
                    rv_search_list.setVisibility(View.GONE);
                } else {
                    iv_search_icon.setVisibility(View.GONE);
                    iv_clear_edit.setVisibility(View.VISIBLE);
                    rv_search_list.setVisibility(View.VISIBLE);
                    getCityByKey(mKeyword);
                }
            }
        });

        initSearchAdapter();

        initAdapter();

        loadCityData();
    }

    /**
     * Searches mCityInfoList, which stays empty until loadCityData succeeds. Matching is a plain
     * substring test on the city name.
     */
    private void getCityByKey(String keyword) {
        mSearchCityInfoList.clear();
        int size = mCityInfoList.size();
        for (int i = 0; i < size; i++) {
            if (mCityInfoList.get(i).getName().contains(keyword)) {
                mSearchCityInfoList.add(mCityInfoList.get(i));
            }
        }

        // With no match, the list is empty and shows no rows.
        mSearchAdapter.notifyDataSetChanged();
    }


    private void initSearchAdapter() {
        mSearchAdapter = new BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.item_string_text, mSearchCityInfoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, CityInfo cityInfo) {
                // Every row was added because its name contained mKeyword, so start is a real
                // index. For a five-character name with a two-character keyword at index 2,
                // characters 2 and 3 are coloured.
                int start = cityInfo.getName().indexOf(mKeyword);
                SpannableStringBuilder style = new SpannableStringBuilder(cityInfo.getName());
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#48CCCC")), start, start + mKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_str, style);
            }
        };
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityInfo item = mSearchCityInfoList.get(position);
                // ONLY_SELECT_CITY carries the whole CityInfo as JSON. The else branch stores
                // location, name and id and posts SELECT_CITY_SUCCESS with just the name.
                if (mOnlySelect) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CityResult", JSON.toJSONString(item));
                    EventBus.getDefault().post(new EventMsg(EventCode.ONLY_SELECT_CITY, bundle));
                } else {
                    // The location string is parsed as JSON with "lat" and "lng" keys, once for
                    // each key. Both values are saved as strings, along with the name and the id.
                    LattePreference.setLatLng(JSON.parseObject(item.getLocation()).getString("lat"), JSON.parseObject(item.getLocation()).getString("lng"));
                    LattePreference.setCity(item.getName());
                    LattePreference.setCityId("" + item.getId());

                    Bundle bundle = new Bundle();
                    bundle.putString("city", item.getName());
                    EventBus.getDefault().post(new EventMsg(EventCode.SELECT_CITY_SUCCESS, bundle));

                    // Only saved picks are added to the header's history; onlySelect picks are
                    // not.
                    mCityInfoHeadView.addHistoryCity(item);
                }

                // The screen closes after either kind of pick.
                finish();
            }
        });

        rv_search_list.setLayoutManager(new LinearLayoutManager(this));
        rv_search_list.setAdapter(mSearchAdapter);
    }

    private void initAdapter() {
        mCityListAdapter = new BaseQuickAdapter<LetterCityInfo, BaseViewHolder>(
                R.layout.item_city_letter_info, mLetterCityInfoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder viewHolder, LetterCityInfo item) {
                // getLayoutPosition() - 1 undoes the header offset, so row 1 shows '#' and row 2
                // shows 'A'.
                viewHolder.setText(R.id.tv_index, "" + firstLetter[viewHolder.getLayoutPosition() - 1]);

                RecyclerView rv_letter_city = viewHolder.getView(R.id.rv_letter_city);

                // The '#' bucket at position 1 is collapsed to zero height and gets no child grid.
                // Other letters get their height back, as the holder may be a recycled '#' one.
                if (viewHolder.getLayoutPosition() == 1) {
                    ViewGroup.LayoutParams layoutParams = viewHolder.getView(R.id.ll_item).getLayoutParams();
                    layoutParams.height = 0;
                    viewHolder.getView(R.id.ll_item).setLayoutParams(layoutParams);
                } else {
                    viewHolder.getView(R.id.ll_item).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // A new child adapter is built on every bind, so a recycled row always shows
                    // its own bucket's cities.
                    initChildAdapter(rv_letter_city, item.getCityInfoList());
                }
            }
        };
        rv_city.setLayoutManager(new LinearLayoutManager(this));
        rv_city.setAdapter(mCityListAdapter);

        if (getIntent().getExtras() != null) {
            // Read before the header is built, because getCityInfoHeadView receives mOnlySelect.
            mOnlySelect = getIntent().getExtras().getBoolean("onlySelect", false);
        }

        mCityInfoHeadView = new CityInfoHeadView();
        mCityListAdapter.setHeaderView(mCityInfoHeadView.getCityInfoHeadView(this, mOnlySelect));

    }

    private void initChildAdapter(RecyclerView rv_letter_city, List<CityInfo> list) {

        // Each bound row gets its own adapter over one bucket's city list.
        BaseQuickAdapter adapter = new BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.item_city_info, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CityInfo item) {
                helper.setText(R.id.tv_name, item.getName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // list is the bucket passed to initChildAdapter, so position indexes that letter's
                // cities. The two branches below match the search list's click handler.
                CityInfo item = list.get(position);

                if (mOnlySelect) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CityResult", JSON.toJSONString(item));
                    EventBus.getDefault().post(new EventMsg(EventCode.ONLY_SELECT_CITY, bundle));
                } else {
                    LattePreference.setLatLng(JSON.parseObject(item.getLocation()).getString("lat"), JSON.parseObject(item.getLocation()).getString("lng"));
                    LattePreference.setCity(item.getName());
                    LattePreference.setCityId("" + item.getId());

                    Bundle bundle = new Bundle();
                    bundle.putString("city", item.getName());
                    EventBus.getDefault().post(new EventMsg(EventCode.SELECT_CITY_SUCCESS, bundle));

                    mCityInfoHeadView.addHistoryCity(item);
                }

                finish();
            }
        });
        // Shows three cities per row.
        rv_letter_city.setLayoutManager(new GridLayoutManager(this, 3));
        rv_letter_city.setAdapter(adapter);


    }

    private void loadCityData() {
        // Posts to index/city_info with this activity passed as the loader. The three callbacks
        // handle a reply body, an error code and a request failure separately.
        RestClient.builder()
                .url("index/city_info")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        // A body that is not JSON, or a code other than 200, shows a toast and
                        // leaves the lists unchanged.
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }

                        // info holds a JSON array of CityInfo objects.
                        mCityInfoList = JSON.parseArray(baseResponse.getInfo(), CityInfo.class);

                        toLetterList();//根据CityList转成LetterList

                        // Only the letter list is refreshed here. The search results pick up the
                        // new cities on the next text change.
                        mCityListAdapter.notifyDataSetChanged();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only codes 403 and 415 show a message. Any other code is only logged.
                        if (code == 403) {
                            ToastUtil.show("账户或密码错误！");
                        } else if (code == 415) {
                            ToastUtil.show("账户未注册！");
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed request is only logged, so the list stays empty and no message
                        // is shown.
                        LOG.E("Failure--失败");
                    }
                }).builder()
                .post();

    }


    /**
     * Builds one bucket per letter in firstLetter order, then adds each city to the bucket chosen
     * from the first character of its name. Buckets are appended, so mLetterCityInfoList must
     * start empty for bucket i to match firstLetter[i].
     */
    private void toLetterList() {
        int size = firstLetter.length;
        for (int i = 0; i < size; i++) {
            LetterCityInfo letterCityInfo = new LetterCityInfo();
            letterCityInfo.setFirstLetter(firstLetter[i]);
            letterCityInfo.setCityInfoList(new ArrayList<CityInfo>());
            mLetterCityInfoList.add(letterCityInfo);
        }

        for (int i = 0; i < mCityInfoList.size(); i++) {
            // A name that starts with an ASCII character, or whose code falls outside every range,
            // lands in bucket 0 ('#'). The letter list collapses that row, but those cities can
            // still be found by search.
            int position = getFirstLetterPosition(mCityInfoList.get(i).getName().charAt(0));
            mLetterCityInfoList.get(position).getCityInfoList().add(mCityInfoList.get(i));
        }
    }

    /* 定义一个字符数组，用于存放A-Z */
    static final char[] firstLetter = new char[]{'#', 'A', 'B', 'C', 'D', 'E', 'F',
            'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'W', 'X',
            'Y', 'Z'};

    /**
     * Range bounds paired with firstLetter: letter j covers values from secPosValueList[j] up to,
     * but not including, secPosValueList[j + 1]. The table therefore has 24 entries against 23
     * letters. The first bound is larger than every later one, so range 0 never matches and '#' is
     * only the fallback.
     */
    static final int[] secPosValueList = new int[]{1111111, 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};

    /* GB2312 */
    static final int GB_SP_DIFF = 160;

    /**
     * 读取汉字的首字母在firstLetter中的位置
     */
    private static int getFirstLetterPosition(char chinese) {
        byte[] bytes = null;
        try {
            bytes = String.valueOf(chinese).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If the GBK charset is unavailable, the character falls back to bucket 0.
            return 0;
        }
        // A single byte from 1 to 127 is ASCII and goes to bucket 0. Any other first byte is
        // handed to convert as a two-byte code.
        if (bytes[0] < 128 && bytes[0] > 0) {
            return 0;
        } else {
            return convert(bytes);
        }
    }

    /**
     * Turns a two-byte code into an index of firstLetter. It subtracts GB_SP_DIFF from each byte,
     * combines them as first * 100 + second, and returns the index of the range in secPosValueList
     * that holds the value, or 0 if no range does. It changes the passed array in place.
     */
    static int convert(byte[] bytes) {
        int result = 0;

        for (int j = 0; j < bytes.length; j++) {
            // Java bytes are signed, and the compound assignment narrows the result back to byte.
            // A byte of -80 (176 unsigned) becomes -240 and then 16, the same as 176 - 160.
            bytes[j] -= GB_SP_DIFF;
        }

        // Example: bytes 16 and 1 give 1601, which lies in [1601, 1637) and maps to index 1, 'A'.
        // A value of 1636 is still 'A', and 1637 starts 'B'.
        int secPosValue = bytes[0] * 100 + bytes[1];
        for (int j = 0; j < firstLetter.length; j++) {
            // j + 1 reaches 23, the last index of secPosValueList, because that table is one entry
            // longer than firstLetter.
            if (secPosValue >= secPosValueList[j] && secPosValue < secPosValueList[j + 1]) {
                result = j;
                break;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCityInfoHeadView is created in initAdapter during init, so it exists here once init has
        // run.
        mCityInfoHeadView.destroyView();
    }
}
