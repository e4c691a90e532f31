/*
 * Shows the user's collected houses as a list fetched from collection_house/myCollection in pages
 * of 15. The user can either pick two houses to compare or, in edit mode, select houses to delete.
 * loadData fills the shared mCollectionHouseList, which the adapter reads directly. The adapter's
 * load-more callback advances mPage and calls loadData again, and loadMoreFailed rolls mPage back
 * when a later page fails. Each CollectionHouse's selected flag marks a delete pick in edit mode
 * and a compare pick otherwise, so switchEditMode clears every flag whenever the mode changes.
 * Remarks are edited in a dialog and posted for one item at a time.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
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
import com.ixlanix.zhukepai.activity.home.HouseDetailsActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.CollectionHouse;
import com.ixlanix.zhukepai.bean.UserInfo;
import com.ixlanix.zhukepai.database.OpenHelper;
import com.ixlanix.zhukepai.view.SmailLoadMoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class CollectionHouseActivity extends BaseActivity {

    @BindView(R.id.rv_collect_house)
    RecyclerView rv_collect_house;
    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.rl_edit_bar)
    RelativeLayout rl_edit_bar;
    @BindView(R.id.tv_compared)
    TextView tv_compared;
    @BindView(R.id.cb_select_all)
    CheckBox cb_select_all;
    @BindView(R.id.tv_delete_house)
    TextView tv_delete_house;

    /**
     * Page number of the current request, starting at 1. The load-more callback increments it
     * before requesting, loadMoreFailed decrements it if that request fails, and a successful
     * delete resets it to 1.
     */
    private int mPage = 1;
    private List<CollectionHouse> mCollectionHouseList = new ArrayList<>();
    private BaseQuickAdapter<CollectionHouse, BaseViewHolder> mCollectionHouseAdapter;
    /**
     * Set to false once a page returns fewer than 15 items, and back to true when a delete reloads
     * page 1.
     */
    private boolean isLoadMore = true;
    /**
     * 是否是编辑模式
     */
    private boolean isEditMode;
    /**
     * Count of rows marked for deletion in edit mode. allSelected and setSelectNum keep it, and
     * setSelectNum compares it with the list size to drive the select-all box.
     */
    private int mSelectNum;
    /**
     * Compare slots, with the older pick in slot 1. A third pick evicts slot 1 and shifts slot 2
     * down, and compared needs both slots filled.
     */
    private CollectionHouse mComparedItem_1;
    private CollectionHouse mComparedItem_2;

    /**
     * The checkbox has already toggled when the click arrives, so its new state is applied to
     * every loaded row.
     */
    @OnClick({R.id.cb_select_all})
    void allSelect() {
        allSelected(cb_select_all.isChecked());
    }

    /**
     * Collects the ids of selected rows as a comma-led string. For example, ids 5 and 9 give
     * ",5,9", and substring(1) drops the leading comma so "5,9" is sent as cid with type 1.
     */
    @OnClick({R.id.tv_delete_house})
    void deleteHouse() {
        int size = mCollectionHouseList.size();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (mCollectionHouseList.get(i).isSelected()) {
                stringBuffer.append(",");
                stringBuffer.append(mCollectionHouseList.get(i).getId());
            }
        }
        String houseIds = stringBuffer.toString();
        // An empty string means no row is selected, so no request is sent.
        if (houseIds.length() == 0) {
            ToastUtil.show("请至少选择一个房源");
            return;
        }
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("cid", houseIds.substring(1));
        params.put("type", 1);
        RestClient.builder()
                .url("collection_house/delCollection")
                .params(params)
                .loader(CollectionHouseActivity.this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() == 200) {
                            // The delete bar is visible only in edit mode, so this toggle leaves
                            // edit mode and clears every selection before the reload, which starts
                            // again from page 1.
                            mPage = 1;
                            isLoadMore = true;
                            switchEditMode();
                            loadData();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only codes 403 and 415 show a message; any other code is only logged.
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

    /**
     * Sets the flag on every loaded row and makes mSelectNum match, e.g. 15 selected rows give 15.
     * It does not touch the select-all box, and the full refresh redraws each row's checkbox from
     * its flag.
     */
    private void allSelected(boolean selected) {
        int size = mCollectionHouseList.size();
        for (int i = 0; i < size; i++) {
            mCollectionHouseList.get(i).setSelected(selected);
        }
        if (selected) {
            mSelectNum = size;
        } else {
            mSelectNum = 0;
        }
        mCollectionHouseAdapter.notifyDataSetChanged();
    }

    /**
     * Both slots must be filled. The two houses are serialized to JSON strings under house_1 and
     * house_2 for HouseComparedActivity.
     */
    @OnClick({R.id.tv_compared})
    void compared() {
        if (mComparedItem_1 == null || mComparedItem_2 == null) {
            ToastUtil.show("请选择两套房源");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("house_1", JSON.toJSONString(mComparedItem_1));
        bundle.putString("house_2", JSON.toJSONString(mComparedItem_2));
        go(bundle, HouseComparedActivity.class, false);
    }

    @Override
    public Object setLayout() {
        return R.layout.activity_collection_house;
    }

    /**
     * initAdapter must run before loadData because the load callbacks call methods on the adapter.
     * The right title button toggles edit mode.
     */
    @Override
    public void init() {
        setStatusBarHeight(status_view);
        initTitleBar("房源收藏", "编辑", R.color.black_1, new OnRightClickListener() {
            @Override
            public void OnRightClick() {
                switchEditMode();
            }
        });
        initAdapter();
        loadData();
    }

    private void initRemark() {
        UserInfo user = JSON.parseObject(LattePreference.getUserInfo(), UserInfo.class);
        new OpenHelper(this, user.getMobile()).getWritableDatabase();
    }

    /**
     * Flips the mode and clears the select-all box and every row's flag. Entering edit mode also
     * empties both compare slots and shows the delete bar in place of the compare button; leaving
     * shows the compare button again.
     */
    public void switchEditMode() {
        isEditMode = !isEditMode;
        cb_select_all.setChecked(false);
        allSelected(false);
        if (isEditMode) {
            mComparedItem_1 = null;
            mComparedItem_2 = null;
            rl_edit_bar.setVisibility(View.VISIBLE);
            tv_compared.setVisibility(View.GONE);
        } else {
            rl_edit_bar.setVisibility(View.GONE);
            tv_compared.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests page mPage with 15 items. On code 200, page 1 replaces the list and later pages
     * append to it. A page with fewer than 15 items, e.g. 7, sets isLoadMore to false, so the next
     * load-more request ends the list without calling the server. Any other code, an error or a
     * failure goes through loadMoreFailed.
     */
    private void loadData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("page", mPage);
        params.put("pageSize", 15);
        RestClient.builder()
                .url("collection_house/myCollection")
                .params(params)
                .loader(CollectionHouseActivity.this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        switch (baseResponse.getCode()) {
                            case 200:
                                if (mPage == 1) {
                                    mCollectionHouseList.clear();
                                }
                                // Ends the load-more spinner, or on page 1 an ended footer, so the
                                // adapter can request the next page later.
                                if (mCollectionHouseAdapter.isLoading() || mPage == 1) {
                                    mCollectionHouseAdapter.loadMoreComplete();
                                }
                                List<CollectionHouse> collectionHouseList = JSON.parseArray(baseResponse.getCollection(), CollectionHouse.class);
                                if (collectionHouseList.size() < 15) {
                                    isLoadMore = false;
                                }
                                mCollectionHouseList.addAll(collectionHouseList);
                                // The empty page is set only when no rows at all are loaded, not
                                // when a later page comes back empty.
                                if (mCollectionHouseList.size() == 0) {
                                    mCollectionHouseAdapter.setEmptyView(R.layout.page_empty);
                                }
                                mCollectionHouseAdapter.notifyDataSetChanged();
                                break;
                            default:
                                ToastUtil.show(baseResponse.getMessage());
                                loadMoreFailed();
                                break;
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        loadMoreFailed();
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
                        loadMoreFailed();
                    }
                })
                .builder()
                .post();
    }

    /** A failed later page gives its number back and shows the retry footer, so a tap asks for it again. */
    private void loadMoreFailed() {
        // The adapter reports loading only during a load-more request, so a failed first-page load
        // leaves mPage unchanged.
        if (mCollectionHouseAdapter.isLoading()) {
            mPage--;
            mCollectionHouseAdapter.loadMoreFail();
        }
    }

    /**
     * Binds each CollectionHouse to a row and wires the row checkbox to delete or compare
     * selection, depending on isEditMode. A row tap opens the house details, and load-more is
     * attached to rv_collect_house.
     */
    private void initAdapter() {
        mCollectionHouseAdapter = new BaseQuickAdapter<CollectionHouse, BaseViewHolder>(R.layout.item_collect_house, mCollectionHouseList) {
            @Override
            protected void convert(BaseViewHolder helper, CollectionHouse item) {
                CollectionHouse.House house = item.getHouse();
                helper.setText(R.id.tv_date, "起拍时间：" + house.getStart());
                helper.setText(R.id.tv_title, house.getTitle());
                helper.setText(R.id.tv_info, "面积:" + house.getArea() + ",楼层:" + house.getFloor());
                helper.setText(R.id.tv_starting_price, "起拍价" + StrUtils.toTwoDecimal(house.getInitialPrice()));
                helper.setText(R.id.tv_valuation, "评估价" + StrUtils.toTwoDecimal(house.getConsultPrice()));
                Glide.with(CollectionHouseActivity.this)
                        .load(house.getCoverImg())
                        .into((ImageView) helper.getView(R.id.iv_house));
                TextView textView = helper.getView(R.id.tv_add_remarks);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRemarkDialog(item.getId(), item);
                    }
                });
                // Rows are recycled, so the box is reset before this item's state is applied.
                // Outside edit mode, only items held in a compare slot show as checked.
                final CheckBox cb_select = helper.getView(R.id.cb_select);
                cb_select.setChecked(false);
                if (isEditMode) {
                    cb_select.setChecked(item.isSelected());
                } else {
                    if (mComparedItem_1 == item) {
                        cb_select.setChecked(mComparedItem_1.isSelected());
                    }
                    if (mComparedItem_2 == item) {
                        cb_select.setChecked(mComparedItem_2.isSelected());
                    }
                }
                cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked = cb_select.isChecked();
                        // In edit mode, the box's new state sets the delete flag and moves the
                        // counter. For example, checking the last of 15 rows makes the count 15
                        // and checks select-all.
                        if (isEditMode) {
                            if (checked) {
                                item.setSelected(true);
                                setSelectNum(mSelectNum + 1);
                            } else {
                                item.setSelected(false);
                                setSelectNum(mSelectNum - 1);
                            }
                        } else {
                            // Fills slot 1, then slot 2. With both slots full, the oldest pick is
                            // unflagged and dropped: picks A, B, C leave B and C, and the full
                            // refresh redraws A as unchecked.
                            if (checked) {
                                if (mComparedItem_1 == null) {
                                    mComparedItem_1 = item;
                                    mComparedItem_1.setSelected(true);
                                } else {
                                    if (mComparedItem_2 == null) {
                                        mComparedItem_2 = item;
                                        mComparedItem_2.setSelected(true);
                                    } else {
                                        mComparedItem_1.setSelected(false);
                                        mComparedItem_1 = mComparedItem_2;
                                        mComparedItem_2 = item;
                                        mComparedItem_2.setSelected(true);
                                        mCollectionHouseAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // Only the slot is cleared, and a pick in slot 2 moves up to stay
                                // the older one. The item's selected flag stays set, but binding
                                // shows the row unchecked because it is no longer in a slot.
                                if (mComparedItem_1 == item) {
                                    mComparedItem_1 = mComparedItem_2;
                                    mComparedItem_2 = null;
                                } else {
                                    if (mComparedItem_2 == item) {
                                        mComparedItem_2 = null;
                                    }
                                }
                            }
                        }
                    }
                });
            }
        };
        // Details are opened with the house's fid, not the collection id that delete and remarks
        // use.
        mCollectionHouseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + mCollectionHouseList.get(position).getFid());
                go(bundle, HouseDetailsActivity.class, false);
            }
        });
        mCollectionHouseAdapter.setLoadMoreView(new SmailLoadMoreView());
        // Runs when scrolling nears the end of rv_collect_house. Once isLoadMore is false, it only
        // shows the end-of-list footer.
        mCollectionHouseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMore) {
                    mPage++;
                    loadData();
                } else {
                    mCollectionHouseAdapter.loadMoreEnd();
                }
            }
        }, rv_collect_house);
        rv_collect_house.setLayoutManager(new LinearLayoutManager(this));
        rv_collect_house.setAdapter(mCollectionHouseAdapter);
    }

    /**
     * Posts the remark for collection id cid and toasts the server message in every parsed case.
     * Only on code 200 is the remark stored on the item, so the dialog prefills it next time.
     */
    private void addRemark(int cid, String remark, final CollectionHouse house) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("cid", cid);
        params.put("remark", remark);
        RestClient.builder()
                .url("collection_house/remarks")
                .params(params)
                .loader(CollectionHouseActivity.this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        ToastUtil.show(baseResponse.getMessage());
                        if (baseResponse.getCode() == 200) {
                            house.setRemark(remark);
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

    /**
     * Opens a centered dialog prefilled with the item's current remark. Save rejects empty text
     * and calls addRemark but leaves the dialog open; only the close icon dismisses it.
     */
    private void showRemarkDialog(final int id, final CollectionHouse house) {
        final Dialog dialog = new Dialog(this, R.style.WhiteDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_remake, null);
        final EditText et_remark = inflate.findViewById(R.id.et_remark);
        et_remark.setText(house.getRemark());
        inflate.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View tv_save = inflate.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = et_remark.getText().toString();
                if (TextUtils.isEmpty(remark)) {
                    ToastUtil.show("请输入备注");
                    return;
                }
                addRemark(id, remark, house);
            }
        });
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    /**
     * Ignores negative counts. When the count equals the number of loaded rows, e.g. 15 of 15, the
     * select-all box is checked; otherwise it is unchecked.
     */
    private synchronized void setSelectNum(int selectNum) {
        if (selectNum < 0) {
            return;
        }
        mSelectNum = selectNum;
        if (mSelectNum == mCollectionHouseList.size()) {
            cb_select_all.setChecked(true);
        } else {
            cb_select_all.setChecked(false);
        }
    }

}
