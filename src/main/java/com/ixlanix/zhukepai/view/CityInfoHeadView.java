/*
 * Builds and drives the header of a city-picker list: it inflates a layout, binds its views, shows
 * the saved current city, reads the visited-city history from a JSON file in the cache directory
 * on a background task, and requests hot cities from the server. Tapping a city in either grid
 * goes through updateSelectCity, which either reports the choice by event or saves it to
 * preferences and the history, then finishes the host activity. History writes go through
 * WriteFileAsyncTask and updatePage, keep at most three cities oldest-first, and end with a fresh
 * read that refills the shared mHistoryDataList. getCityInfoHeadView must run first, and
 * destroyView undoes its EventBus registration and view bindings.
 */
package com.ixlanix.zhukepai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.CityInfo;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义城市列表的headView
 */
public class CityInfoHeadView {

    /**
     * Returned by ButterKnife.bind in getCityInfoHeadView; it is null until then, which
     * destroyView checks before unbinding.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.tv_location)
    TextView tv_location;

    @BindView(R.id.rv_hot)
    RecyclerView rv_hot;

    @BindView(R.id.rv_history)
    RecyclerView rv_history;

    @BindView(R.id.tv_history)
    TextView tv_history;

    private Context mContext;
    /**
     * Hot cities from the last successful request; null until the response arrives, and the hot
     * adapter is created only at that point.
     */
    private List<CityInfo> mCityInfoList;
    private BaseQuickAdapter<CityInfo, BaseViewHolder> mCityAdapter;

    /**
     * Visited cities in the file's order, oldest first; the history adapter and its click handler
     * index it from the end so the newest shows first. ReadFileAsyncTask refills it in place so
     * the adapter keeps the same list instance.
     */
    private List<CityInfo> mHistoryDataList = new ArrayList<>();
    private BaseQuickAdapter<CityInfo, BaseViewHolder> mHistoryAdapter;
    /**
     * When true, a chosen city is only reported by event; see updateSelectCity.
     */
    private boolean mOnlySelect;
    /**
     * Size of mHistoryDataList after the last read; WriteFileAsyncTask bounds its duplicate search
     * with it.
     */
    private int mDataSize;

    /**
     * The generated binding class attaches this to tv_reset_location through a debounced click
     * listener; the new location request is left to whoever subscribes to RESET_LOCATION.
     */
    @OnClick(R.id.tv_reset_location)
    void resetLocation(){
        //请求重新定位
        EventBus.getDefault().post(new EventMsg(EventCode.RESET_LOCATION));
    }


    /**
     * Sets mContext and the bound views that initView and every later callback use, so it must be
     * called before anything else. The layout is inflated with no parent, so the caller attaches
     * the returned view itself.
     */
    public View getCityInfoHeadView(Context context, boolean onlySelect){
        mContext = context;
        mOnlySelect = onlySelect;
        View headView = LayoutInflater.from(context).inflate(R.layout.view_city_head, null);
        mUnbinder = ButterKnife.bind(this, headView);
        initView();
        return headView;
    }

    private void initView(){


        // Registered here so onLocation receives location events; destroyView must unregister, or
        // the bus keeps a reference to this header.
        EventBus.getDefault().register(this);

        //1.初始化自动定位

        if(TextUtils.isEmpty(LattePreference.getCity())){
            tv_location.setText("未定位");
        }else{
            tv_location.setText(LattePreference.getCity());
        }

        // The history adapter exists before the read starts, so onPostExecute can always notify
        // it.
        initHistoryAdapter();

        //2.初始化历史列表
        new ReadFileAsyncTask().execute();

        //3.初始化常用城市
        loadHotData();

    }

    /**
     * 初始化访问过的城市列表历史Adapter
     */
    private void initHistoryAdapter() {
        mHistoryAdapter = new BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.item_city_info,mHistoryDataList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CityInfo item) {

                // Uses the reversed index rather than item so the newest city comes first: with
                // [A,B,C], position 0 shows C and position 2 shows A.
                helper.setText(R.id.tv_name,mHistoryDataList.get(mHistoryDataList.size()-1-helper.getLayoutPosition()).getName());

            }
        };

        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same reversal as convert, so the tapped cell maps to the city it shows.
                CityInfo cityInfo = mHistoryDataList.get(mHistoryDataList.size()-1-position);
                updateSelectCity(cityInfo);
            }
        });

        // Three columns, matching the three entries updatePage keeps.
        rv_history.setLayoutManager(new GridLayoutManager(mContext,3));
        rv_history.setAdapter(mHistoryAdapter);

    }

    /**
     * 加载热门城市信息
     */
    private void loadHotData() {

        // Only a response whose code is 200 builds the hot grid; any other code shows the server's
        // message instead.
        RestClient.builder().url("index/hot_city")
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--"+response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if(baseResponse.getCode() == 200){
                            // The list field is itself a JSON array string, so it is parsed a
                            // second time into CityInfo objects.
                            mCityInfoList = JSON.parseArray(baseResponse.getList(),CityInfo.class);
                            initHotAdapter();
                        }else{
                            ToastUtil.show(baseResponse.getMessage());
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--"+code+"---"+msg);
                        // Only 403 and 415 show a toast; every other error code is only logged.
                        switch (code){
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
     * Runs once per successful response and creates a new adapter over mCityInfoList rather than
     * updating an existing one.
     */
    private void initHotAdapter() {

        mCityAdapter = new BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.item_city_info,mCityInfoList){

            @Override
            protected void convert(@NonNull BaseViewHolder helper, CityInfo item) {
                // Unlike the history grid, hot cities show in list order, so item is used
                // directly.
                helper.setText(R.id.tv_name, item.getName());
            }
        };

        mCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选择了当前的城市,与历史城市列表对比
                CityInfo cityInfo = mCityInfoList.get(position);
                updateSelectCity(cityInfo);
            }
        });

        rv_hot.setLayoutManager(new GridLayoutManager(mContext,3));
        rv_hot.setAdapter(mCityAdapter);
    }


    /**
     * Runs on the main thread because it touches tv_location; only LOCATION_SUCCESS is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(EventMsg eventMsg){
        // The text is read from the saved preference, not from the event; as in initView, an empty
        // city shows the placeholder.
        if(eventMsg.getEventCode() == EventCode.LOCATION_SUCCESS){
            //更换文字
            if(TextUtils.isEmpty(LattePreference.getCity())){
                tv_location.setText("未定位");
            }else{
                tv_location.setText(LattePreference.getCity());
            }
        }
    }




    /**
     * Call once when the host goes away; a second call reaches unbind after the bindings are
     * cleared, and the binding class throws IllegalStateException then.
     */
    public void destroyView(){

        if(mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     *
     * 从本地读取当前的历史城市列表
     *
     * @return  json字符串
     */
    private String readFile() {
        // Same cache path and name as writeFile; the file holds one JSON array of CityInfo.
        String filePath = mContext.getCacheDir().getPath();
        String fileName = "history_city.txt";
        File file = new File(filePath, fileName);
        BufferedReader reader = null;
        String content = "";
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator; writeFile stores one JSON string, so this
                // gives back the stored text.
                content += line;
            }
            return content;

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the file is missing or unreadable, for example before any city has been
        // chosen; onPostExecute treats null like empty and leaves the history unchanged.
        return null;
    }


    /**
     * 把修改后的City信息写入到本地
     */
    private void writeFile(String content) {
        String filePath = mContext.getCacheDir().getPath();
        String fileName = "history_city.txt";
        File file = new File(filePath, fileName);
        FileOutputStream fos = null;
        try {

            try {
                // Opening without append truncates the file, so each write replaces the whole
                // history.
                fos = new FileOutputStream(file);
                // Uses the platform default charset, the same one readFile's InputStreamReader
                // decodes with.
                fos.write(content.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }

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

    /**
     * 更新点击的city,并且写入到本地,销毁当前activity
     */
    public void updateSelectCity(CityInfo cityInfo) {
        // In select-only mode the choice goes back as JSON in an ONLY_SELECT_CITY event and no preference or
        // history is touched. Both branches finish the host, so mContext must be an
        // AppCompatActivity.
        if(mOnlySelect){
            //只需要返回城市
            Bundle bundle = new Bundle();
            bundle.putString("CityResult",JSON.toJSONString(cityInfo));
            EventBus.getDefault().post(new EventMsg(EventCode.ONLY_SELECT_CITY, bundle));

        }else{
            // The location field is a JSON object string; it is parsed once for lat and again for
            // lng, and both values are stored as strings.
            LattePreference.setLatLng(JSON.parseObject(cityInfo.getLocation()).getString("lat"),JSON.parseObject(cityInfo.getLocation()).getString("lng"));
            LattePreference.setCity(cityInfo.getName());
            // The numeric id is stored in its decimal string form.
            LattePreference.setCityId(cityInfo.getId()+"");
            Bundle bundle = new Bundle();
            bundle.putString("city",cityInfo.getName());
            EventBus.getDefault().post(new EventMsg(EventCode.SELECT_CITY_SUCCESS, bundle));

            //写入到历史列表
            addHistoryCity(cityInfo);
        }

        //销毁当前的activity
        ((AppCompatActivity)mContext).finish();

    }

    /**
     * Reads the history off the main thread and applies it in onPostExecute, which runs on the
     * main thread where views and the adapter may be touched. As an inner class it holds this
     * header until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private class ReadFileAsyncTask extends AsyncTask<Void,Void,String>{

        @Override
        protected String doInBackground(Void... params) {
            return readFile();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(TextUtils.isEmpty(s)){
                return;
            }
            // Cleared and refilled in place because the history adapter was built over this same
            // list object.
            mHistoryDataList.clear();
            mHistoryDataList.addAll(JSON.parseArray(s,CityInfo.class));
            mDataSize = mHistoryDataList.size();
            //更新界面
            if(mDataSize == 0){
                // An empty stored array hides both the history title and its grid; any entries
                // show both.
                tv_history.setVisibility(View.GONE);
                rv_history.setVisibility(View.GONE);
            }else{
                tv_history.setVisibility(View.VISIBLE);
                rv_history.setVisibility(View.VISIBLE);
            }
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the chosen city to the newest end of the history and saves it.
     */
    @SuppressLint("StaticFieldLeak")
    private class WriteFileAsyncTask extends AsyncTask<CityInfo,Void,Void>{

        // Copied on the main thread, where the adapter keeps reading mHistoryDataList.
        private final List<CityInfo> mHistory = new ArrayList<>(mHistoryDataList);

        @Override
        protected Void doInBackground(CityInfo... list) {
            //先遍历原来的城市,如果有相同的,先去除原来的,再放到首位到集合中
            for(int i = 0; i < mDataSize; i++){
                // At most one match is removed before the append, so a city appears once: with
                // [A,B,C] and B chosen, B is removed giving [A,C], then appended giving [A,C,B].
                if(list[0].getId() == mHistory.get(i).getId()){
                    //相同,删除
                    mHistory.remove(i);
                    break;
                }
            }
            //将新的CityInfo加入到集合中

            mHistory.add(list[0]);

            // 更新当前的历史文件和界面
            updatePage(mHistory);
            return null;
        }
    }

    /**
     * 每次更新后调用,更新历史列表在界面上的显示
     */
    private void updatePage(List<CityInfo> history) {
        //逆序,保证最大为3

        Collections.reverse(history);

        // Keeps the three newest: [A,B,C] plus D gives [A,B,C,D], reversed [D,C,B,A], first three
        // [D,C,B], reversed back [B,C,D]. mHistoryDataList is replaced by the re-read below.
        List<CityInfo> tempList = new ArrayList<>();
        // A history of two stays whole; five or more keep only the first three after the reversal,
        // the newest ones.
        int size = history.size();
        size = size > 3 ? 3 : size;
        for(int i = 0; i < size; i++){
            tempList.add(history.get(i));
        }
        Collections.reverse(tempList);

        //写入到文件中
        String tempContent = JSON.toJSONString(tempList);
        // Written synchronously before the re-read starts, so that read sees the new content.
        writeFile(tempContent);

        //更新元素到RecyclerView
        //读得到Adapter中的数据源
        new ReadFileAsyncTask().execute();

    }

    /**
     * The history snapshot is taken here, on the calling thread, when the task object is
     * constructed.
     */
    public void addHistoryCity(CityInfo cityInfo){
        new WriteFileAsyncTask().execute(cityInfo);
    }

}
