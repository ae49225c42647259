/*
 * Fills another user's public profile from the response's "data" object. Values are read through
 * the getString, getLong, getInt and getDouble helpers. The three avatar URLs are overwritten only
 * when non-empty, so otherwise they keep their "" default. Every other listed field is overwritten
 * unconditionally, and a missing data object leaves all fields at their initial values.
 */
package com.solnovik.heartfelt.http.rs;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

/**
 * 非本人的用户信息
 */

public class RsOutherUserInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	//用户ID
	public long guagua_id;
	//昵称
	public String guagua_name;
	//头像
	public String headImgSmall = "";
	public String headImgMid = "";
	public String headImgBig = "";
	//省份
	public String province;
	//城市
	public String city;
	//性别
	public String gender = "";
	//粉丝数
	public long fansNum;
	//关注数
	public long followNum;
	public long follow;
	public long follower;
	//个性签名
	public String idiograph = "";
	//真实货币
	public double realMoney = 0.00;
	//挣的真实货币
	public double earnedRealMoney = 0.00;
	//钻石
	public double diamondMoney;
	//金豆
	public double beanMoney;
	//收到的花
	public long recevieFlowers;
	//送出的花
	public long sendFlowers;
	//生日
	public String birthday = "";
	//关系标志
	public int followStatus;
	public String meck;

	public String webToken = "";

	@Override
	public void specialParse(String data) {
		JSONObject jso = JSON.parseObject(data);
		// The cast throws if data is present but not a JSON object.
		JSONObject obj = (JSONObject) jso.get("data");
		if (obj != null) {
			// Each avatar lookup runs twice, once to test for emptiness and once to assign.
			if (!TextUtils.isEmpty(getString(obj, "headImgSmall"))) {
				headImgSmall = getString(obj, "headImgSmall");
			}
			if (!TextUtils.isEmpty(getString(obj, "headImgMid"))) {
				headImgMid = getString(obj, "headImgMid");
			}
			if (!TextUtils.isEmpty(getString(obj, "headImgBig"))) {
				headImgBig = getString(obj, "headImgBig");
			}
			// The name is read from the key nickName, not from guagua_name.
			guagua_name = getString(obj, "nickName");
			guagua_id = getLong(obj, "guagua_id");
			province = getString(obj, "province");
			city = getString(obj, "city");
			birthday = getString(obj, "birthday");
			// trim runs directly on the result, so the nickName lookup must not return null here.
			guagua_name = guagua_name.trim();
			gender = getString(obj, "gender");
			// follow and follower are long fields filled from getInt results, which widen to long.
			follow = getInt(obj, "follow");
			follower = getInt(obj, "follower");
			recevieFlowers = getLong(obj, "recevieFlowers");
			sendFlowers = getLong(obj, "sendFlowers");
			realMoney = getDouble(obj, "realMoney");
			earnedRealMoney = getDouble(obj, "earnedRealMoney");
			diamondMoney = getDouble(obj, "diamondMoney");
			// The signature is read from the key "signature" but stored in idiograph, and it must
			// be non-null for the trim below.
			idiograph = getString(obj, "signature");
			idiograph = idiograph.trim();
			beanMoney = getDouble(obj, "beanMoney");
			fansNum = getLong(obj, "fansNum");
			followNum = getLong(obj, "followNum");
			followStatus = getInt(obj, "followStatus");
		}
	}
}
