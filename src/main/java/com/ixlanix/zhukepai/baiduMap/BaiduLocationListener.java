package com.ixlanix.zhukepai.baiduMap;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * Each good fix stores the coordinates, then starts a reverse geocode whose outcome
 * BaiduAddressListener posts on the EventBus.
 */
public class BaiduLocationListener extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // 此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果

        // 获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
        StringBuffer sb = new StringBuffer(256);
        // This text is only logged. An error type carries no position, so it keeps the stored one
        // and reports the failure, as a failed geocode does.
        if (bdLocation.getLocType() ==  BDLocation.TypeGpsLocation) {
            // 当由gps定位结果时，可获取当前速度、当前卫星数量、设备方向、海拔、位置语义化结果等信息
            sb.append("gps定位成功");
        } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            // 当由网络定位结果时，可获得网络类型、运营商信息
            sb.append("网络定位成功");
        } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
            // 当由离线定位结果时
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
            // 服务器错误
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
            // 网络不通定位失败
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
            // 无法获取有效定位依据
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        LOG.E(sb.toString());
        if (bdLocation.getLocType() == BDLocation.TypeServerError || bdLocation.getLocType() == BDLocation.TypeNetWorkException
                || bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
            ToastUtil.show("抱歉，定位失败！");
            EventBus.getDefault().post(new EventMsg(EventCode.LOCATION_FAIL));
            return;
        }
        double latitude = bdLocation.getLatitude();    //获取纬度信息
        double longitude = bdLocation.getLongitude();    //获取经度信息
        // Saved as strings by concatenation, e.g. 39.915 becomes "39.915".
        LattePreference.setLatLng(latitude + "", longitude + "");

        // A new GeoCoder and listener are made for every fix, so each fix yields its own success
        // or failure event.
        GeoCoder geoCoder = GeoCoder.newInstance();//创建编码的地址
        geoCoder.setOnGetGeoCodeResultListener(new BaiduAddressListener());//创建listener监听
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));//设置反编码的坐标
    }
}
