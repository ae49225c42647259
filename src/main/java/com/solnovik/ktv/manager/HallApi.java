/*
 * Request wrapper over BaseHttpRequest for two hall endpoints: a GET for a random room title and a
 * POST that files a report. Each hands the response to a SingResultParser bound to its bean class.
 */
package com.solnovik.ktv.manager;

import com.eldanex.live.lib.net.http.BaseHttpRequest;
import com.solnovik.heartfelt.constant.AppConstants;
import com.solnovik.heartfelt.http.SingResultParser;
import com.solnovik.ktv.bean.KTVRoomTitleBean;
import com.solnovik.ktv.bean.ReportBean;

import java.util.HashMap;

public class HallApi extends BaseHttpRequest implements AppConstants {

    /**
     * No query parameters are added; the parser maps the reply to KTVRoomTitleBean.
     */
    public void requestRandomRoomTitle(){
        String url = "https://api.example/KTVhall/getRandomRoomTitle";
        HashMap params = new HashMap();
        get(url, params, null, new SingResultParser<>(KTVRoomTitleBean.class, true));

    }

    /**
     * Every argument is sent as a string field. Numeric ids and codes are turned into text with
     * +"", so reportId 12 is posted as "12".
     */
    public void submitReport(long reportId, String reportImgUrl, String reportName,long reportUserId,
                             String reportUserHeadImg,String reportUserName,int reportType,int reportDescribe,
                             long reportRoomId){
        String url = "https://api.example/KTVhall/ktvReport";
        HashMap params = new HashMap();
        params.put("reportId",reportId+"");
        params.put("reportImgUrl",reportImgUrl);
        params.put("reportName",reportName);
        params.put("reportUserId",reportUserId+"");
        params.put("reportUserHeadImg",reportUserHeadImg);
        params.put("reportUserName",reportUserName);
        params.put("reportType",reportType+"");
        params.put("reportDescribe",reportDescribe+"");
        params.put("reportRoomId",reportRoomId+"");
        post(url, params, null, new SingResultParser(ReportBean.class, true));
    }


}
