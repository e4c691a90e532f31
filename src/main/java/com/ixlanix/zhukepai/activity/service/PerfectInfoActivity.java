/*
 * Lets the user fill in a five-part home-buying profile (intended city, total budget, purchase
 * purpose, loan funds and free-text other needs) and saves it to the server. On init it fetches
 * the stored profile, copies its ids and names into the views, and then fetches the option lists
 * for four categories. The city comes back as an event from SelectCityActivity. Budget, purpose
 * and loan are picked in a grid dialog that reuses one adapter and one current list, steered by
 * mType and mSelectTypePosition. Picks must follow the order city, budget, purpose, loan, and the
 * progress view recounts filled parts after each change.
 */
package com.ixlanix.zhukepai.activity.service;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.DimenUtil;
import com.ixlanix.lib_suw.utils.DpUtils;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.activity.home.SelectCityActivity;
import com.ixlanix.zhukepai.bean.ArchivesData;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.CityInfo;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;
import com.ixlanix.zhukepai.bean.HouseType;
import com.ixlanix.zhukepai.view.InfoProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：完善信息
 */
public class PerfectInfoActivity extends BaseActivity {
    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.ip_info)
    InfoProgressView ip_info;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_budget)
    TextView tv_budget;
    @BindView(R.id.tv_purpose)
    TextView tv_purpose;
    @BindView(R.id.tv_loan)
    TextView tv_loan;
    @BindView(R.id.et_other)
    EditText et_other;

    /**
     * Single adapter shared by every dialog; it is built over mCurrentTypeList, which each picker
     * clears and refills before showing.
     */
    private BaseQuickAdapter<HouseType, BaseViewHolder> mAdapter;
    /**
     * Positions within the sorted option lists, with -1 meaning not picked on this screen; a
     * choice loaded from the server is held only by id until convert finds its position while
     * drawing.
     */
    private int mSelectPricePosition = -1;
    private int mSelectPurposePosition = -1;
    private int mSelectLoanPosition = -1;
    /**
     * Highlighted position in the dialog now open; seeded from the category's position before
     * showing, then moved by convert and by clicks.
     */
    private int mSelectTypePosition;
    List<HouseType> mCurrentTypeList = new ArrayList<>();
    /**
     * Category the open dialog edits, one of the constants below; -1 until a dialog is first
     * shown.
     */
    private int mType = -1;
    private final int CITY_TYPE = 0;
    private final int PRICE_TYPE = 1;
    private final int PURPOSE_TYPE = 2;
    private final int LOAN_TYPE = 3;

    /**
     * Option lists filled by analysisType from server types 1 to 4, each sorted by ascending id.
     */
    List<HouseType> mPriceTypeList = new ArrayList<>();
    List<HouseType> mCityTypeList = new ArrayList<>();
    List<HouseType> mPurposeTypeList = new ArrayList<>();
    List<HouseType> mLoanTypeList = new ArrayList<>();

    /**
     * Server ids of the choices, with -1 meaning none; these are what saveInfo sends, and
     * setArchives fills them from the stored profile.
     */
    private int mSelectCityId = -1;
    private int mSelectPriceId = -1;
    private int mSelectPurposeId = -1;
    private int mSelectLoanId = -1;

    /**
     * Opens the city picker in select-only mode; the chosen city arrives later in onLocation as an
     * ONLY_SELECT_CITY event.
     */
    @OnClick(R.id.tv_city)
    void city() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("onlySelect", true);
        go(bundle, SelectCityActivity.class, false);
    }

    @OnClick(R.id.tv_budget)
    void budget() {
        if (mSelectCityId == -1) {
            ToastUtil.show("请先选择意向城市");
            return;
        }

        // An empty list (options not loaded) makes the tap do nothing.
        if (mPriceTypeList.size() == 0) return;

        mCurrentTypeList.clear();
        mCurrentTypeList.addAll(mPriceTypeList);
        mType = PRICE_TYPE;
        // If the budget is known only by a stored id, this is -1 and convert sets the real
        // position while binding the items.
        mSelectTypePosition = mSelectPricePosition;
        showTypeDialog("总价预算");
    }

    @OnClick(R.id.tv_purpose)
    void purpose() {
        // Either a budget picked on this screen (position) or one loaded from the server (id)
        // satisfies the order rule.
        if (mSelectPricePosition == -1 && mSelectPriceId == -1) {
            ToastUtil.show("请先选择总价预算");
            return;
        }
        if (mPurposeTypeList.size() == 0) return;
        mCurrentTypeList.clear();
        mCurrentTypeList.addAll(mPurposeTypeList);
        mType = PURPOSE_TYPE;
        mSelectTypePosition = mSelectPurposePosition;
        showTypeDialog("购房目的");

    }

    @OnClick(R.id.tv_loan)
    void loan() {
        // Loan requires a purpose, picked now or stored, just as purpose requires a budget.
        if (mSelectPurposePosition == -1 && mSelectPurposeId == -1) {
            ToastUtil.show("请先选择购房目的");
            return;
        }
        if (mLoanTypeList.size() == 0) return;
        mCurrentTypeList.clear();
        mCurrentTypeList.addAll(mLoanTypeList);
        mType = LOAN_TYPE;
        mSelectTypePosition = mSelectLoanPosition;
        showTypeDialog("贷款资金");
    }


    /**
     * 弹出选择类别
     */
    private void showTypeDialog(String title) {
        // Builds a new dialog on each call but reuses the adapter: the first call creates it over
        // the already refilled mCurrentTypeList, and later calls only refresh it.
        final Dialog dialog = new Dialog(this, R.style.WhiteDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_type, null);
        TextView tv_title = view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(title);
        RecyclerView rv_type = view.findViewById(R.id.rv_type);

        if (null == mAdapter) {
            initAdapter();
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Options are laid out three per row.
        rv_type.setLayoutManager(new GridLayoutManager(this, 3));
        rv_type.setAdapter(mAdapter);

        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The dialog is the screen width less 40dp converted to pixels by DpUtils, leaving a
        // margin on the sides.
        layoutParams.width = DimenUtil.getScreenWidth() - DpUtils.dip2px(this, 40);
        view.setLayoutParams(layoutParams);

        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    /**
     * Binds each option's title and styles the selected one; clicks record the choice for
     * whichever category mType names.
     */
    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<HouseType, BaseViewHolder>(R.layout.item_index_type, mCurrentTypeList) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, HouseType item) {
                TextView tv_type = helper.getView(R.id.tv_type);
                tv_type.setText(item.getTitle());

                // Server type codes 2, 3 and 4 are the budget, purpose and loan categories, as in
                // analysisType. When an item's id equals the stored id, its layout position
                // becomes both the category position and the highlight, e.g. a stored budget id 7
                // drawn at position 2 sets mSelectPricePosition to 2 and highlights item 2.
                switch (item.getType()) {
                    case 2:
                        if (item.getId() == mSelectPriceId) {
                            mSelectPricePosition = helper.getLayoutPosition();
                            mSelectTypePosition = mSelectPricePosition;
                        }
                        break;
                    case 3:
                        if (item.getId() == mSelectPurposeId) {
                            mSelectPurposePosition = helper.getLayoutPosition();
                            mSelectTypePosition = mSelectPurposePosition;
                        }
                        break;
                    case 4:
                        if (item.getId() == mSelectLoanId) {
                            mSelectLoanPosition = helper.getLayoutPosition();
                            mSelectTypePosition = mSelectLoanPosition;
                        }
                        break;

                }

                // Exactly the item at mSelectTypePosition is green; every other item gets the gray
                // style, which resets recycled cells.
                if (mSelectTypePosition != helper.getLayoutPosition()) {
                    tv_type.setBackgroundResource(R.drawable.bg_gray_3_stroke_2dp);
                    tv_type.setTextColor(mContext.getResources().getColor(R.color.black_3));
                } else {
                    tv_type.setBackgroundResource(R.drawable.bg_green_1_stroke_2dp);
                    tv_type.setTextColor(mContext.getResources().getColor(R.color.green_1));
                }
            }
        };

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the item already highlighted changes nothing and skips the progress
                // update.
                if (mSelectTypePosition == position) return;
                switch (mType) {
                    case PRICE_TYPE:
                        mSelectPricePosition = position;
                        updateSelectTypePosition(position, tv_budget);
                        break;
                    case PURPOSE_TYPE:
                        mSelectPurposePosition = position;
                        updateSelectTypePosition(position, tv_purpose);
                        break;
                    case LOAN_TYPE:
                        mSelectLoanPosition = position;
                        updateSelectTypePosition(position, tv_loan);
                        break;
                }

                setInfoProgress();
            }
        });
    }

    /**
     * Counts filled parts from 0 to 5; each picker counts when chosen on this screen or loaded
     * from the server. Example: city set, stored budget id, nothing else, blank text gives 2.
     */
    private void setInfoProgress() {
        int progress = 0;
        if (mSelectCityId != -1) {
            progress++;
        }
        if (mSelectPricePosition != -1 || mSelectPriceId != -1) {
            progress++;

        }
        if (mSelectPurposePosition != -1 || mSelectPurposeId != -1) {
            progress++;

        }
        if (mSelectLoanPosition != -1 || mSelectLoanId != -1) {
            progress++;
        }
        // Text made only of spaces does not count.
        if (!TextUtils.isEmpty(et_other.getText().toString().trim())) {
            progress++;
        }

        ip_info.setProgress(progress);
    }

    /**
     * Moves the highlight to position, redraws the old and new cells so only one is green, shows
     * the option's title in the given field and records its id for the current category.
     */
    private void updateSelectTypePosition(int position, TextView tv_type) {
        int oldPosition = mSelectTypePosition;

        mSelectTypePosition = position;
        mAdapter.notifyItemChanged(oldPosition);
        mAdapter.notifyItemChanged(mSelectTypePosition);
        // Reads from mCurrentTypeList, so it must be called while that list still holds the
        // category named by mType.
        tv_type.setText(mCurrentTypeList.get(mSelectTypePosition).getTitle());

        switch (mType) {
            case PRICE_TYPE:
                // The id, not the position, is what saveInfo sends.
                mSelectPriceId = mCurrentTypeList.get(mSelectTypePosition).getId();
                break;
            case PURPOSE_TYPE:
                mSelectPurposeId = mCurrentTypeList.get(mSelectTypePosition).getId();
                break;
            case LOAN_TYPE:
                mSelectLoanId = mCurrentTypeList.get(mSelectTypePosition).getId();
                break;
        }
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    public Object setLayout() {
        return R.layout.activity_perfect_info;
    }

    /**
     * Sets up the status bar and event subscription before initView, whose loadInfo starts the
     * network chain.
     */
    @Override
    public void init() {
        setStatusBarHeight(status_view);
        setStatusBarTextColorBlack(true);
        initEventBus();
        initView();
    }

    private void initView() {
        // Save needs a city; the other parts are optional and simply left out of the request.
        initTitleBar("档案完善", "保存", new OnRightClickListener() {
            @Override
            public void OnRightClick() {
                if (mSelectCityId == -1) {
                    ToastUtil.show("请选择意向城市");
                    return;
                }

                saveInfo();
            }
        });

        ip_info.setTitleArr(new String[]{"意向城市", "总价预算", "购房目的", "贷款资金", "其他需求"});
        // Recomputes progress after every edit, including the setText done by setArchives.
        et_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setInfoProgress();
            }
        });

        // loadInfo runs first and, on success, calls loadType.
        loadInfo();

    }

    /**
     * Posts only the parts that are set: ids not equal to -1 and non-empty other text. On code 200
     * it shows the server message and posts ARCHIVES_UPDATE on the event bus.
     */
    private void saveInfo() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        if (mSelectCityId != -1) {
            params.put("intentional_city_id", mSelectCityId);
        }
        if (mSelectPriceId != -1) {
            params.put("total_budget_id", mSelectPriceId);
        }
        if (mSelectPurposeId != -1) {
            params.put("purchase_purpose_id", mSelectPurposeId);
        }
        if (mSelectLoanId != -1) {
            params.put("loan_funds_id", mSelectLoanId);
        }

        // The text is sent as typed, without the trimming setInfoProgress applies.
        String other = et_other.getText().toString();
        if (!TextUtils.isEmpty(other)) {
            params.put("others", other);
        }

        RestClient.builder()
                .url("member/archival_information")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() == 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            EventBus.getDefault().post(new EventMsg(EventCode.ARCHIVES_UPDATE));
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only codes 403 and 415 get a toast; any other code is only logged.
                        switch (code) {
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--失败");
            }
        }).builder().post();
    }


    /**
     * 获取信息
     */
    private void loadInfo() {
        // Fetches the stored profile and applies it when present, then loads the option lists, so
        // stored ids are set before convert tries to match them. A non-200 code shows the message
        // and stops the chain, leaving the three option lists empty, so the budget, purpose and
        // loan taps do nothing.
        RestClient.builder()
                .url("member/member_information")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() == 200) {
                            ArchivesData info = JSON.parseObject(baseResponse.getInfo(), ArchivesData.class);
                            if (null != info) {
                                setArchives(info);
                            }
                            loadType();
                        } else {
                            ToastUtil.show(baseResponse.getMessage());
                        }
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
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--失败");
            }
        }).builder().post();
    }

    /**
     * A zero id or empty text means the part is unset. Only ids and names are set here; positions
     * stay -1 until the dialog draws the items. Progress is counted directly rather than through
     * setInfoProgress.
     */
    private void setArchives(ArchivesData data) {
        int progress = 0;
        if (data.getIntentional_city_id() != 0) {
            progress++;
            mSelectCityId = data.getIntentional_city_id();
            tv_city.setText(data.getIntentional_city_name());
        }
        if (data.getTotal_budget_id() != 0) {
            progress++;
            mSelectPriceId = data.getTotal_budget_id();
            tv_budget.setText(data.getTotal_budget_name());
        }
        if (data.getPurchase_purpose_id() != 0) {
            progress++;
            mSelectPurposeId = data.getPurchase_purpose_id();
            tv_purpose.setText(data.getPurchase_purpose_name());
        }
        if (data.getLoan_funds_id() != 0) {
            progress++;
            mSelectLoanId = data.getLoan_funds_id();
            tv_loan.setText(data.getLoan_funds_name());
        }
        if (!TextUtils.isEmpty(data.getOthers())) {
            progress++;
            // This setText also fires the text watcher, which recounts progress.
            et_other.setText(data.getOthers());
        }

        ip_info.setProgress(progress);
    }

    private void loadType() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // One request fetches all four categories at once.
        params.put("type", "1,2,3,4");

        RestClient.builder()
                .url("index/parameter")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);

                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);

                        // Any code other than 200 shows the message and leaves the lists
                        // unchanged.
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }

                        analysisTypeData(response);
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
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--失败");
            }
        }).builder().post();
    }

    private void analysisTypeData(String data) {
        // Reads the whole response as key-to-text pairs in their original order. Only values that
        // start with "{" are treated as category objects, each carrying an integer "type" and a
        // "child" array.
        Map<String, String> strMap = JSON.parseObject(data, new TypeReference<LinkedHashMap<String, String>>() {
        });
        //遍历各项，只解析其中的 JSON 对象
        for (Map.Entry<String, String> entry : strMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().startsWith("{")) {
                analysisType(JSON.parseObject(entry.getValue()).getInteger("type"), JSON.parseObject(entry.getValue()).getString("child"));
            }
        }
    }

    /**
     * Sends the children to the list for types 1 to 4; any other type is ignored.
     */
    private void analysisType(int type, String childData) {
        switch (type) {
            case 1:
                addTypeToList(childData, mCityTypeList);
                break;
            case 2:
                addTypeToList(childData, mPriceTypeList);
                break;
            case 3:
                addTypeToList(childData, mPurposeTypeList);
                break;
            case 4:
                addTypeToList(childData, mLoanTypeList);
                break;
        }
    }

    private void addTypeToList(String childData, List<HouseType> list) {
        // Replaces the list's old contents, so a repeat load does not duplicate options.
        list.clear();
        list.addAll(JSON.parseArray(childData, HouseType.class));
        // The first parsed entry is dropped before sorting, e.g. ids [9, 5, 3] become [5, 3], then
        // [3, 5].
        list.remove(0);
        sortById(list);
    }


    /**
     * 按id从小到大排序
     */
    private void sortById(List<HouseType> houseTypeList) {
        // Orders options by ascending id, which fixes the positions used by the dialog and by
        // convert.
        Collections.sort(houseTypeList, new Comparator<HouseType>() {
            @Override
            public int compare(HouseType first, HouseType second) {
                return first.getId() - second.getId();
            }
        });
    }

    /**
     * Handles only ONLY_SELECT_CITY events on the main thread, reading the city from the
     * "CityResult" JSON in the event data. It sets the city text, id and progress, and leaves
     * later choices as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(EventMsg msg) {
        if (msg.getEventCode() == EventCode.ONLY_SELECT_CITY) {
            CityInfo info = JSON.parseObject(msg.getData().getString("CityResult"), CityInfo.class);
            if (null != info) {
                tv_city.setText(info.getName());
                mSelectCityId = info.getId();
                setInfoProgress();
            }
        }
    }
}
