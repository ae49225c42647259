/*
 * Holds one user's profile as returned by the server. specialParse reads the response with the
 * shared Gson instance and binds its data object onto a temporary UserInfoBean by field name. It
 * then replaces guardianInfo, refills faceList by hand, copies the temporary bean onto this object
 * with copyUserInfo and keeps the raw data object in mDataJson. Getters and setters expose the
 * fields, and several is-methods turn integer or string status codes into booleans. copyUserInfo
 * is public and static, so other code can copy one bean onto another the same way.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息修改
 *
 * response 定义变量接收
 */


public class UserInfoBean extends BaseBean{

    /**
     * 钻石余额
     */

    public String diamondMoney;

    /**
     * 贝豆余额
     */
    public String beanMoney;


    /**
     * This field and the plain fields below are filled by the Gson bind in specialParse and moved
     * across by copyUserInfo; this class does no conversion on them.
     */
    public int monthLiveTime;
    /**
     * 身高
     */
    public String stature;
    /**
     * 所在省份
     */
    public String province;
    /**
     * These profile fields are kept as strings; nothing here checks or maps their contents.
     */
    public String city;
    public String education;
    public String income;
    public String career;
    public String emotion;
    public String marriage;
    public String homeProvince;
    public String homeArea;
    public String homeCity;
    public String house;
    public String car;
    public String houseCar;
    public String live;
    public String cohabit;

    /**
     * 实名认证状态 0 未认证 1 认证
     */
    public int realNameAuthStatus;

    /**
     * 媒婆审核状态 0  新媒婆  10  未通过需刷新   20  待审核  30   审核中  40  通过
     */
    public int matchmakerLevel;

    /**
     * 视频认证状态 0  未认证   1  认证
     */
    public String videoAuthStatus;

    /**
     * Copied by copyUserInfo like the other fields, so after a parse it holds the id from the data
     * object, or 0 if the key was absent.
     */
    public long userId;

    /**
     * 生日
     */
    public String birthday;

    /**
     * 个人宣言
     */
    public String declar;

    /**
     * 头像大图
     */
    public String headImgBig;

    /**
     * 用户名
     */
    public String nickName;

    /**
     * 头像中图
     */
    public String headImgMid;

    /**
     * 头像小图
     */
    public String headImgSmall;
    public int sex;

    public int faceUrlState;
    public int age;



    /**
     * cityName is not among the fields copyUserInfo assigns, so specialParse leaves it unchanged;
     * toString still prints it.
     */
    public String cityName;



    /**
     * guardedMeStatus and iGuardianStatus are independent flags. The getter for iGuardianStatus is
     * isiGuardianStatus, formed from the field name.
     */
    public boolean guardedMeStatus;

    public boolean iGuardianStatus;

    /**
     * specialParse sets this from the data's guardianInfo object only when that object has a
     * guardianId key; otherwise it sets it to null.
     */
    public GuardianInfo guardianInfo;

    public class FaceInfo{

        public String imgUrl;
    }

    /**
     * Holds the guardian's three image addresses and id, built by Gson from the guardianInfo
     * object in specialParse. All four fields are strings, so a numeric guardianId in the JSON is
     * stored as its text.
     */
    public class GuardianInfo{

        private String headImgMid;
        private String headImgSmall;
        private String headImgBig;
        private String guardianId;

        public String getHeadImgMid() {
            return headImgMid;
        }

        public void setHeadImgMid(String headImgMid) {
            this.headImgMid = headImgMid;
        }

        public String getHeadImgSmall() {
            return headImgSmall;
        }

        public void setHeadImgSmall(String headImgSmall) {
            this.headImgSmall = headImgSmall;
        }

        public String getHeadImgBig() {
            return headImgBig;
        }

        public void setHeadImgBig(String headImgBig) {
            this.headImgBig = headImgBig;
        }

        public String getGuardianId() {
            return guardianId;
        }

        public void setGuardianId(String guardianId) {
            this.guardianId = guardianId;
        }

        @Override
        public String toString() {
            return "GuardianInfo{" +
                    "headImgMid='" + headImgMid + '\'' +
                    ", headImgSmall='" + headImgSmall + '\'' +
                    ", headImgBig='" + headImgBig + '\'' +
                    ", guardianId='" + guardianId + '\'' +
                    '}';
        }
    }

    public int accountStatus;
    /**
     * A fresh bean holds -1, -1 and -2 here before any parse. isExcAuth is true only when
     * exRoomAuth is 1, so the default -1 reads as no access.
     */
    public int exRoomAuth = -1;
    public int exRoomView = -1;
    public int exRoomCoverStatus = -2;

    /**
     * Starts as an empty list rather than null. specialParse refills it when the data carries a
     * faceList array, and copyUserInfo then replaces the reference with the temporary bean's list.
     */
    public List<String> faceList = new ArrayList<>();

    public long loverUserId;
    public int loverType;

    public String loverFaceUrl;
    public String location;

    public int followStatus;
    /**
     * 管理员标识
     */
    public int isAdministrators;
    /**
     * 注册时间
     */
    public long createtime;

    /**
     * An identity code read by isMathMaker (10 or 20), isPrepareMathMaker (30) and isOrdinaryUser
     * (0). Any other value, such as 40, makes all three false.
     */
    public int userIde;

    public String visitedCitiesCode;

    public String favoritCitisCode;

    public String residenceCitisCode;

    public String touristCitisCode;

    /**
     * isPeiliaoUser is true only when this is 22.
     */
    public int peiliaoIde;

    public int getPeiliaoIde() {
        return peiliaoIde;
    }

    public void setPeiliaoIde(int peiliaoIde) {
        this.peiliaoIde = peiliaoIde;
    }
    public int getOfficialIde() {
        return officialIde;
    }

    public void setOfficialIde(int officialIde) {
        this.officialIde = officialIde;
    }

    /**
     * isOfficialIde is true only when this is 40.
     */
    public int officialIde;
    /**
     * 用户完整信息的数据源
     */
    public JsonObject mDataJson;

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * Copied by copyUserInfo but not printed by toString.
     */
    public int userLevel;

    public String getVisitedCitiesCode() {
        return visitedCitiesCode;
    }

    public void setVisitedCitiesCode(String visitedCitiesCode) {
        this.visitedCitiesCode = visitedCitiesCode;
    }

    public String getFavoritCitisCode() {
        return favoritCitisCode;
    }

    public void setFavoritCitisCode(String favoritCitisCode) {
        this.favoritCitisCode = favoritCitisCode;
    }

    public String getResidenceCitisCode() {
        return residenceCitisCode;
    }

    public void setResidenceCitisCode(String residenceCitisCode) {
        this.residenceCitisCode = residenceCitisCode;
    }

    public String getTouristCitisCode() {
        return touristCitisCode;
    }

    public void setTouristCitisCode(String touristCitisCode) {
        this.touristCitisCode = touristCitisCode;
    }

    public int getUserIde() {
        return userIde;
    }

    public void setUserIde(int userIde) {
        this.userIde = userIde;
    }
    /**
     * Reads exRoomAuth. Only the value 1 gives true, so the default -1 and every other code give
     * false.
     */
    public boolean isExcAuth() {
        return (exRoomAuth == 1);
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }



    /**
     *  查证结果 1 通过  其他  未通过
     * */
    public boolean isFaceCheckValid(){

        // The int default 0 gives false, so a bean that was never parsed fails this check.
        return faceUrlState==1?true:false;
    }

    /**
     * 是否已实名认证
     */
    public boolean isRealName(){
        // Only the exact value 1 counts; the default 0 and any other code give false.
        return realNameAuthStatus==1;
    }

    public String getDiamondMoney() {
        return diamondMoney;
    }

    public void setDiamondMoney(String diamondMoney) {
        this.diamondMoney = diamondMoney;
    }

    public String getBeanMoney() {
        return beanMoney;
    }

    public void setBeanMoney(String beanMoney) {
        this.beanMoney = beanMoney;
    }

    public int getMonthLiveTime() {
        return monthLiveTime;
    }

    public void setMonthLiveTime(int monthLiveTime) {
        this.monthLiveTime = monthLiveTime;
    }


    public String getStature() {
        return stature;
    }


    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }


    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }


    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }


    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }


    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }


    public String getHomeProvince() {
        return homeProvince;
    }

    public void setHomeProvince(String homeProvince) {
        this.homeProvince = homeProvince;
    }


    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }


    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }


    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }


    public String getHouseCar() {
        return houseCar;
    }

    public void setHouseCar(String houseCar) {
        this.houseCar = houseCar;
    }


    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }


    public String getCohabit() {
        return cohabit;
    }

    public void setCohabit(String cohabit) {
        this.cohabit = cohabit;
    }


    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }


    public int getMatchmakerLevel() {
        return matchmakerLevel;
    }

    public void setMatchmakerLevel(int matchmakerLevel) {
        this.matchmakerLevel = matchmakerLevel;
    }

    /**
     * 是否是不夜席媒婆
     */
    public boolean isMathMaker(){

        // Reads userIde, not matchmakerLevel, even though matchmakerLevel uses codes in the same
        // range. For example, userIde 10 gives true, while matchmakerLevel 40 with userIde 0 gives
        // false.
        return userIde==20||userIde==10;
    }

    /**
     * 是否是预设媒婆
     */
    public boolean isPrepareMathMaker(){

        // True only for userIde 30, which is disjoint from the two codes isMathMaker accepts.
        return userIde==30;
    }



    /**
     * 是否是普通用户
     */
    public boolean isOrdinaryUser(){

        // True only for exactly 0, which is also the value before any parse.
        return userIde==0;
    }

    /**
     * 是否是陪聊
     */
    public boolean isPeiliaoUser(){
        // Reads peiliaoIde, a separate field from userIde, so a user can pass this check and one
        // of the userIde checks at the same time.
        return peiliaoIde==22;
    }

    /**
     * 是否是官方
     */
    public boolean isOfficialIde(){
        // Reads officialIde, which is independent of userIde and peiliaoIde.
        return officialIde==40;
    }
    public String getVideoAuthStatus() {
        return videoAuthStatus;
    }

    /**
     *  视频认证状态
     * @return 状态为 "1" 时已认证
     */
    public boolean isVideoAuthStatus() {

        // Compares strings, so null gives false and only the exact text "1" counts; "01" or " 1"
        // does not.
        return  "1".equals(videoAuthStatus);
    }

    public void setVideoAuthStatus(String videoAuthStatus) {
        this.videoAuthStatus = videoAuthStatus;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public String getDeclar() {
        return declar;
    }

    public void setDeclar(String declar) {
        this.declar = declar;
    }


    public String getHeadImgBig() {
        return headImgBig;
    }

    public void setHeadImgBig(String headImgBig) {
        this.headImgBig = headImgBig;
    }


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getHeadImgMid() {
        return headImgMid;
    }

    public void setHeadImgMid(String headImgMid) {
        this.headImgMid = headImgMid;
    }

    public String getHeadImgSmall() {
        return headImgSmall;
    }

    public void setHeadImgSmall(String headImgSmall) {
        this.headImgSmall = headImgSmall;
    }

    /**
     * 0 女   1 男
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getFaceUrlState() {
        return faceUrlState;
    }

    public void setFaceUrlState(int faceUrlState) {
        this.faceUrlState = faceUrlState;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isiGuardianStatus() {
        return iGuardianStatus;
    }

    public void setiGuardianStatus(boolean iGuardianStatus) {
        this.iGuardianStatus = iGuardianStatus;
    }

    public boolean isGuardedMeStatus() {
        return guardedMeStatus;
    }

    public void setGuardedMeStatus(boolean guardedMeStatus) {
        this.guardedMeStatus = guardedMeStatus;
    }

    public GuardianInfo getGuardianInfo() {
        return guardianInfo;
    }

    public void setGuardianInfo(GuardianInfo guardianInfo) {
        this.guardianInfo = guardianInfo;
    }


    /**
     * 1 可以直接进入
     * 其他  需要验证身份
     *
     * 目前 1  是不夜线人  其他是普通用户
     */
    public int getExRoomAuth() {
        return exRoomAuth;
    }

    /**
     * -1     没传，不修改变容
     * -2     默认图
     * 其他   下标值
     */
    public int getExRoomCoverStatus() {
        return exRoomCoverStatus;
    }

    public void setExRoomCoverStatus(int exRoomCoverStatus) {
        this.exRoomCoverStatus = exRoomCoverStatus;
    }
    /**
     * Returns the raw data object kept by the last specialParse that reached the copy step, or
     * null before any such parse.
     */
    public JsonObject getDataJson(){return mDataJson;}

    @Override
    public void specialParse(String content){
        // Gson returns null for empty content, and the check below catches that case.
        JsonObject jo = GsonInstance.INSTANCE.getInstance().fromJson(content,JsonObject.class);

        // Without a data key, or with a null one, the method returns and this object is left as
        // it was.
        if (jo == null || !jo.has("data") || jo.get("data").isJsonNull()) return;
        final String dataKey = "data";
        // data must be a JSON object; an array value makes this cast fail.
        JsonObject data = jo.getAsJsonObject(dataKey);
        // Binds every matching key of data onto a fresh bean. This object is not touched until
        // copyUserInfo at the end, except for faceList.
        UserInfoBean userInfoBean = GsonInstance.INSTANCE.getInstance().fromJson(data,UserInfoBean.class);


        final String guardianInfoKey = "guardianInfo";
        // A missing key or a JSON null gives null; any other value must be an object.
        JsonElement guardianElement = data.get(guardianInfoKey);
        JsonObject guardianInfo = (guardianElement == null || guardianElement.isJsonNull())
                ? null : guardianElement.getAsJsonObject();

        // Replaces whatever the Gson bind put in guardianInfo. An empty object, or one without
        // guardianId, gives null; an object such as {"guardianId":"7"} is parsed into a
        // GuardianInfo.
        if(guardianInfo == null || !guardianInfo.has("guardianId")){
            userInfoBean.setGuardianInfo(null);
        }else {
            GuardianInfo info = GsonInstance.INSTANCE.getInstance().fromJson(guardianInfo, GuardianInfo.class);
            userInfoBean.setGuardianInfo(info);
        }
        final String key = "faceList";


        // Only an array value changes this.faceList. A missing key, or a non-array value such as a
        // string, leaves the list as it was.
        if (data.has(key)){

            JsonElement faceArr = data.get(key);

            if (faceArr.isJsonArray()) {

                JsonArray faceArray= GsonInstance.INSTANCE.getInstance().fromJson(faceArr, JsonArray.class);

                // Clearing first means entries from an earlier parse do not remain alongside the
                // new ones.
                faceList.clear();

                for (int index = 0; index< faceArray.size(); index++){

                    // Each element is taken as text, so the number 5 becomes "5"; a nested object
                    // element makes getAsString throw.
                    faceList.add(faceArray.get(index).getAsString());

                }

            }

        }


        if (userInfoBean == null) return;

        // Keeping the raw object lets callers read keys that have no matching field through
        // getDataJson.
        this.mDataJson = data;
        // Assigns each field listed in copyUserInfo from the fresh bean onto this, overwriting
        // earlier values, including guardianInfo and faceList by reference.
        copyUserInfo(userInfoBean,this);

    }


    @Override
    public String toString() {
        // Prints almost every field, with mDataJson in full, so the output can be long; userLevel
        // is not included.
        return "UserInfoBean{" +
                "diamondMoney='" + diamondMoney + '\'' +
                ", beanMoney='" + beanMoney + '\'' +
                ", monthLiveTime=" + monthLiveTime +
                ", stature='" + stature + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", education='" + education + '\'' +
                ", income='" + income + '\'' +
                ", career='" + career + '\'' +
                ", emotion='" + emotion + '\'' +
                ", marriage='" + marriage + '\'' +
                ", homeProvince='" + homeProvince + '\'' +
                ", homeArea='" + homeArea + '\'' +
                ", homeCity='" + homeCity + '\'' +
                ", house='" + house + '\'' +
                ", car='" + car + '\'' +
                ", houseCar='" + houseCar + '\'' +
                ", live='" + live + '\'' +
                ", cohabit='" + cohabit + '\'' +
                ", realNameAuthStatus=" + realNameAuthStatus +
                ", matchmakerLevel=" + matchmakerLevel +
                ", videoAuthStatus='" + videoAuthStatus + '\'' +
                ", userId=" + userId +
                ", birthday='" + birthday + '\'' +
                ", declar='" + declar + '\'' +
                ", headImgBig='" + headImgBig + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImgMid='" + headImgMid + '\'' +
                ", headImgSmall='" + headImgSmall + '\'' +
                ", sex=" + sex +
                ", faceUrlState=" + faceUrlState +
                ", age=" + age +
                ", cityName='" + cityName + '\'' +
                ", guardedMeStatus=" + guardedMeStatus +
                ", iGuardianStatus=" + iGuardianStatus +
                ", guardianInfo=" + guardianInfo +
                ", accountStatus=" + accountStatus +
                ", exRoomAuth=" + exRoomAuth +
                ", exRoomView=" + exRoomView +
                ", exRoomCoverStatus=" + exRoomCoverStatus +
                ", loverUserId=" + loverUserId +
                ", loverType=" + loverType +
                ", loverFaceUrl='" + loverFaceUrl + '\'' +
                ", location='" + location + '\'' +
                ", faceList=" + faceList +
                ", mDataJson=" + mDataJson +
                ", isAdministrators=" + isAdministrators +
                ", createtime=" + createtime +
                ", followStatus=" + followStatus +
                ", userIde=" + userIde +
                ", visitedCitiesCode=" + visitedCitiesCode +
                ", favoritCitisCode=" + favoritCitisCode +
                ", residenceCitisCode=" + residenceCitisCode +
                ", touristCitisCode=" + touristCitisCode +
                 ", peiliaoIde=" + peiliaoIde +
                 ", officialIde=" + officialIde +
                '}';
    }

    // 复制 bean 的变量
    public  static  void copyUserInfo(UserInfoBean src, UserInfoBean target){
        // Uses plain field assignment, so reference fields end up shared between src and target.
        // Fields not assigned here, among them cityName and mDataJson, keep target's values. A
        // null src throws on this first read.
        target.diamondMoney   = src.diamondMoney;
        target.beanMoney   = src.beanMoney;
        target.monthLiveTime   = src.monthLiveTime;
        target.stature   = src.stature;
        target.province   = src.province;
        target.city   = src.city;
        target.education   = src.education;
        target.income   = src.income;
        target.career   = src.career;
        target.emotion   = src.emotion;
        target.marriage   = src.marriage;
        target.homeProvince   = src.homeProvince;
        target.homeArea   = src.homeArea;
        target.homeCity   = src.homeCity;
        target.house   = src.house;
        target.car   = src.car;
        target.houseCar   = src.houseCar;
        target.live   = src.live;

        target.cohabit   = src.cohabit;
        target.realNameAuthStatus   = src.realNameAuthStatus;
        target.matchmakerLevel   = src.matchmakerLevel;
        target.videoAuthStatus   = src.videoAuthStatus;
        target.userId   = src.userId;
        target.birthday   = src.birthday;
        target.declar   = src.declar;
        target.headImgBig   = src.headImgBig;
        target.nickName   = src.nickName;
        target.headImgMid   = src.headImgMid;
        target.headImgSmall   = src.headImgSmall;
        target.sex   = src.sex;
        target.faceUrlState   = src.faceUrlState;
        target.age   = src.age;
        target.guardedMeStatus   = src.guardedMeStatus;
        target.iGuardianStatus   = src.iGuardianStatus;
        // target now points to the same GuardianInfo instance as src, so a setter call on one is
        // visible through the other.
        target.guardianInfo   = src.guardianInfo;
        target.isAdministrators   = src.isAdministrators;
        target.createtime   = src.createtime;//注册时间
        target.followStatus   = src.followStatus;
        target.accountStatus   = src.accountStatus;

        target.exRoomAuth   = src.exRoomAuth;//不夜线人相关权限
        target.exRoomView   = src.exRoomView;//不夜线相关权限
        target.exRoomCoverStatus   = src.exRoomCoverStatus;//房间背景图


        // Shares the list object, so clearing or adding to target.faceList afterwards also changes
        // src.faceList.
        target.faceList   = src.faceList;

        target.loverUserId   = src.loverUserId;//情侣id
        target.loverType   = src.loverType;//情侣类型  0  非情侣啊  1  uu关系  2 关注
        target.loverFaceUrl   = src.loverFaceUrl;//情侣头像地址
        target.location   = src.location;//所在城市

        target.userIde   = src.userIde;//用户身份
        target.userLevel   = src.userLevel;//用户等级


        target.visitedCitiesCode   = src.visitedCitiesCode;
        target.favoritCitisCode   = src.favoritCitisCode;
        target.residenceCitisCode   = src.residenceCitisCode;
        target.touristCitisCode   = src.touristCitisCode;

        target.peiliaoIde   = src.peiliaoIde;
        target.officialIde   = src.officialIde;



    }
}
