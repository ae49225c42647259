/*
 * Handles the Baidu location callback for one LocationHelper. It wraps each result in a
 * LocationBean and caches it in LocationHelper.lastLocation only for GPS or network fixes. It
 * posts the bean on the event bus whether or not the fix succeeded. For successful fixes it also
 * assembles a multi-line text summary. After every callback it detaches from the helper's client
 * and stops it, ending that helper's request.
 */
package com.solnovik.heartfelt.api;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.solnovik.heartfelt.http.LocationBean;
import app.event.EventBusHelper;

public class LocationReceiver extends BDAbstractLocationListener {

    final LocationHelper helper;

    LocationReceiver(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The bean is posted on every callback, so subscribers also receive failed results and
        // must check the type themselves. Only good fixes are cached.
        LocationBean bean = new LocationBean(location);
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
            LocationHelper.lastLocation = bean;
        }
        EventBusHelper.getInstance().post(bean);
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation)) {//gps定位成功 网络定位成功
            // The initial capacity of 256 only sizes the buffer, which grows as needed. The
            // summary has one "label : value" pair per line, covering time, type, coordinates,
            // radius and address parts.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nlocType : ");
            // 定位类型
            sb.append(location.getLocType());
            sb.append("\nlocType description : ");
            // *****对应的定位类型说明*****
            sb.append(location.getLocTypeDescription());
            sb.append("\nlatitude : ");
            // 纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            // 经度
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            // 半径
            sb.append(location.getRadius());
            sb.append("\nCountryCode : ");
            // 国家码
            sb.append(location.getCountryCode());
            sb.append("\nCountry : ");
            // 国家名称
            sb.append(location.getCountry());
            sb.append("\nprovince : ");
            // 省名称
            sb.append(location.getProvince());
            sb.append("\ncitycode : ");
            // 城市编码
            sb.append(location.getCityCode());
            sb.append("\ncity : ");
            // 城市
            sb.append(location.getCity());
            sb.append("\nDistrict : ");
            // 区
            sb.append(location.getDistrict());
            sb.append("\nStreet : ");
            // 街道
            sb.append(location.getStreet());
            sb.append("\naddr : ");
            // 地址信息
            sb.append(location.getAddrStr());
            sb.append("\nUserIndoorState: ");
            // *****返回用户室内外判断结果*****
            sb.append(location.getUserIndoorState());
            sb.append("\nDirection(not all devices have value): ");
            sb.append(location.getDirection());
            // 方向
            sb.append("\nlocationdescribe: ");
            // 位置语义化信息
            sb.append(location.getLocationDescribe());
            sb.append("\nPoi: ");
            // POI信息
            if (location.getPoiList() != null && location.getPoiList().isEmpty() == false) {
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    sb.append(location.getPoiList().get(i).getName() + ";");
                }
            }
            // GPS fixes add speed, satellite count, altitude and the GPS accuracy status.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 速度
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());// 卫星数目
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 海拔高度
                sb.append("\ngps status : ");
                sb.append(location.getGpsAccuracyStatus());// gps质量判断
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                // Network fixes add altitude only when the result carries one, then the carrier
                // information.
                if (location.hasAltitude()) {
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度
                }
                sb.append("\noperationers : ");
                sb.append(location.getOperators());// 运营商信息
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
        }
        // 只定位一次：收到结果后注销监听并停止定位
        try {
            // The try block makes a failure while detaching get printed instead of thrown back
            // into the SDK callback. This step also runs after failed results, which is why
            // startLocation builds a fresh helper and client for each request.
            helper.locationClient.unRegisterLocationListener(helper.listener);
            helper.locationClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String message) {
        // Diagnostic messages go straight to the base class and are not handled here.
        super.onLocDiagnosticMessage(locType, diagnosticType, message);
    }
}
