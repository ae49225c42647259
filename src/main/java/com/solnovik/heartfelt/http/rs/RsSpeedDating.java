package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import app.util.Logger;

import java.io.Serializable;

/**
 * Response for a speed dating room query. specialParse reads a string "total" and an optional
 * "data" object, and ignores every other key in the response.
 */
public class RsSpeedDating extends BaseBean {
    private final static String TAG = "RsSpeedDating";
    private String total;
    private Data data;

    public Data getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    /**
     * True only once data is set. That happens when specialParse saw a "data" key holding an
     * object, or when setData was called with a non-null value.
     */
    public boolean hasData(){
        return data!=null;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * "total" must be present. get returns null for a missing key, so getAsString throws
     * NullPointerException before "data" is looked at. A numeric total is kept as its text, so 3
     * becomes "3". Content that is not a JSON object makes Gson throw.
     */
    @Override
    public void specialParse(String content) {
        Logger.log(TAG,"@@@@specialParse content is "+content);
        Logger.log(TAG,"####specialParse content is "+content);
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject jsonObject = gson.fromJson(content,JsonObject.class);
        total = jsonObject.get("total").getAsString();
        // When "data" is absent, the field keeps whatever it held before; it is not reset to null.
        if(jsonObject.has("data")){
            // Gson fills Data by field name, not through the setters, so each JSON key must match
            // a field name exactly as spelled, including matcmakerGender. Keys missing from the
            // JSON leave String fields null and int fields 0.
            data = gson.fromJson(jsonObject.get("data"),Data.class);
        }
    }

    @Override
    public String toString() {
        return "RsSpeedDating{" +
                "total='" + total + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Holds only String and int fields, so a Data can be written whole with Java serialization.
     */
    public static class Data implements Serializable{

        public String getAgeOk() {
            return ageOk;
        }

        public String getAgeWeights() {
            return ageWeights;
        }

        public String getCasIp() {
            return casIp;
        }

        public int getCasPort() {
            return casPort;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEducationOk() {
            return educationOk;
        }

        public String getFemaleAge() {
            return femaleAge;
        }

        public String getFemaleAvatar() {
            return femaleAvatar;
        }

        public String getFemaleId() {
            return femaleId;
        }

        public String getFemaleLocation() {
            return femaleLocation;
        }

        public String getFemaleNickname() {
            return femaleNickname;
        }

        public String getFemaleOnMic() {
            return femaleOnMic;
        }

        public String getFemalePersonalInfoLocation() {
            return femalePersonalInfoLocation;
        }

        public int getFemaleRecommendIndex() {
            return femaleRecommendIndex;
        }

        public String getGenderOk() {
            return genderOk;
        }

        public int getHasPwd() {
            return hasPwd;
        }

        public String getHeightOk() {
            return heightOk;
        }

        public String getIncomeOk() {
            return incomeOk;
        }

        public String getLocationOk() {
            return locationOk;
        }

        public String getMaleAge() {
            return maleAge;
        }

        public String getMaleAvatar() {
            return maleAvatar;
        }

        public String getMaleId() {
            return maleId;
        }

        public String getMaleLocation() {
            return maleLocation;
        }

        public String getMaleNickname() {
            return maleNickname;
        }

        public String getMaleOnMic() {
            return maleOnMic;
        }

        public String getMalePersonalInfoLocation() {
            return malePersonalInfoLocation;
        }

        public int getMasterId() {
            return masterId;
        }

        public int getMasterRecommendIndex() {
            return masterRecommendIndex;
        }

        public String getMatchmakerAvatar() {
            return matchmakerAvatar;
        }

        public int getMatchmakerLevel() {
            return matchmakerLevel;
        }

        public String getMatchmakerNickname() {
            return matchmakerNickname;
        }

        public String getMatchmakerPersonalInfoLocation() {
            return matchmakerPersonalInfoLocation;
        }

        /**
         * Getter, setter and field share the spelling matcmakerGender, which is also the JSON key
         * Gson reads.
         */
        public String getMatcmakerGender() {
            return matcmakerGender;
        }

        public int getMicCount() {
            return micCount;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getRoomRule() {
            return roomRule;
        }

        public int getRoomType() {
            return roomType;
        }

        public String getRoomUrl() {
            return roomUrl;
        }

        public int getSingOnMic() {
            return singOnMic;
        }

        public String getText() {
            return text;
        }

        /**
         * Returns matchmakerLocation; the matching setter is setMatchmakerLocation.
         */
        public String getjatchmakerLocation() {
            return matchmakerLocation;
        }

        public void setAgeOk(String ageOk) {
            this.ageOk = ageOk;
        }

        public void setAgeWeights(String ageWeights) {
            this.ageWeights = ageWeights;
        }

        public void setCasIp(String casIp) {
            this.casIp = casIp;
        }

        public void setCasPort(int casPort) {
            this.casPort = casPort;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEducationOk(String educationOk) {
            this.educationOk = educationOk;
        }

        public void setFemaleAge(String femaleAge) {
            this.femaleAge = femaleAge;
        }

        public void setFemaleAvatar(String femaleAvatar) {
            this.femaleAvatar = femaleAvatar;
        }

        public void setFemaleId(String femaleId) {
            this.femaleId = femaleId;
        }

        public void setFemaleLocation(String femaleLocation) {
            this.femaleLocation = femaleLocation;
        }

        public void setFemaleNickname(String femaleNickname) {
            this.femaleNickname = femaleNickname;
        }

        public void setFemaleOnMic(String femaleOnMic) {
            this.femaleOnMic = femaleOnMic;
        }

        public void setFemalePersonalInfoLocation(String femalePersonalInfoLocation) {
            this.femalePersonalInfoLocation = femalePersonalInfoLocation;
        }

        public void setFemaleRecommendIndex(int femaleRecommendIndex) {
            this.femaleRecommendIndex = femaleRecommendIndex;
        }

        public void setGenderOk(String genderOk) {
            this.genderOk = genderOk;
        }

        public void setHasPwd(int hasPwd) {
            this.hasPwd = hasPwd;
        }

        public void setHeightOk(String heightOk) {
            this.heightOk = heightOk;
        }

        public void setIncomeOk(String incomeOk) {
            this.incomeOk = incomeOk;
        }

        public void setLocationOk(String locationOk) {
            this.locationOk = locationOk;
        }

        public void setMaleAge(String maleAge) {
            this.maleAge = maleAge;
        }

        public void setMaleAvatar(String maleAvatar) {
            this.maleAvatar = maleAvatar;
        }

        public void setMaleId(String maleId) {
            this.maleId = maleId;
        }

        public void setMaleLocation(String maleLocation) {
            this.maleLocation = maleLocation;
        }

        public void setMaleNickname(String maleNickname) {
            this.maleNickname = maleNickname;
        }

        public void setMaleOnMic(String maleOnMic) {
            this.maleOnMic = maleOnMic;
        }

        public void setMalePersonalInfoLocation(String malePersonalInfoLocation) {
            this.malePersonalInfoLocation = malePersonalInfoLocation;
        }

        public void setMasterId(int masterId) {
            this.masterId = masterId;
        }

        public void setMasterRecommendIndex(int masterRecommendIndex) {
            this.masterRecommendIndex = masterRecommendIndex;
        }

        public void setMatchmakerAvatar(String matchmakerAvatar) {
            this.matchmakerAvatar = matchmakerAvatar;
        }

        public void setMatchmakerLevel(int matchmakerLevel) {
            this.matchmakerLevel = matchmakerLevel;
        }

        public void setMatchmakerLocation(String matchmakerLocation) {
            this.matchmakerLocation = matchmakerLocation;
        }

        public void setMatchmakerNickname(String matchmakerNickname) {
            this.matchmakerNickname = matchmakerNickname;
        }

        public void setMatchmakerPersonalInfoLocation(String matchmakerPersonalInfoLocation) {
            this.matchmakerPersonalInfoLocation = matchmakerPersonalInfoLocation;
        }

        public void setMatcmakerGender(String matcmakerGender) {
            this.matcmakerGender = matcmakerGender;
        }

        public void setMicCount(int micCount) {
            this.micCount = micCount;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setRoomRule(int roomRule) {
            this.roomRule = roomRule;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public void setRoomUrl(String roomUrl) {
            this.roomUrl = roomUrl;
        }

        public void setSingOnMic(int singOnMic) {
            this.singOnMic = singOnMic;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Lists every field, including casIp and casPort, so a logged Data shows the whole room
         * record.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "maleId='" + maleId + '\'' +
                    ", hasPwd=" + hasPwd +
                    ", onlineNum=" + onlineNum +
                    ", maleNickname='" + maleNickname + '\'' +
                    ", roomId=" + roomId +
                    ", matchmakerAvatar='" + matchmakerAvatar + '\'' +
                    ", singOnMic=" + singOnMic +
                    ", micCount=" + micCount +
                    ", femaleId='" + femaleId + '\'' +
                    ", educationOk='" + educationOk + '\'' +
                    ", matchmakerNickname='" + matchmakerNickname + '\'' +
                    ", femaleRecommendIndex=" + femaleRecommendIndex +
                    ", masterRecommendIndex=" + masterRecommendIndex +
                    ", locationOk='" + locationOk + '\'' +
                    ", maleAvatar='" + maleAvatar + '\'' +
                    ", femaleAge='" + femaleAge + '\'' +
                    ", maleAge='" + maleAge + '\'' +
                    ", roomRule=" + roomRule +
                    ", roomType=" + roomType +
                    ", matcmakerGender='" + matcmakerGender + '\'' +
                    ", incomeOk='" + incomeOk + '\'' +
                    ", femaleAvatar='" + femaleAvatar + '\'' +
                    ", maleOnMic='" + maleOnMic + '\'' +
                    ", femaleOnMic='" + femaleOnMic + '\'' +
                    ", genderOk='" + genderOk + '\'' +
                    ", roomUrl='" + roomUrl + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", masterId=" + masterId +
                    ", createTime='" + createTime + '\'' +
                    ", heightOk='" + heightOk + '\'' +
                    ", ageOk='" + ageOk + '\'' +
                    ", casIp='" + casIp + '\'' +
                    ", femaleNickname='" + femaleNickname + '\'' +
                    ", ageWeights='" + ageWeights + '\'' +
                    ", casPort=" + casPort +
                    ", text='" + text + '\'' +
                    ", femaleLocation='" + femaleLocation + '\'' +
                    ", maleLocation='" + maleLocation + '\'' +
                    ", femalePersonalInfoLocation='" + femalePersonalInfoLocation + '\'' +
                    ", matchmakerPersonalInfoLocation='" + matchmakerPersonalInfoLocation + '\'' +
                    ", malePersonalInfoLocation='" + malePersonalInfoLocation + '\'' +
                    ", matchmakerLocation='" + matchmakerLocation + '\'' +
                    ", matchmakerLevel=" + matchmakerLevel +
                    '}';
        }

        /**
         * Field names double as the JSON keys Gson matches. Renaming a field stops that key from
         * being read, even when the getter and setter keep their names.
         */
        private String ageOk;
        private String ageWeights;
        private String educationOk;
        private String genderOk;
        private String heightOk;
        private String incomeOk;
        private String locationOk;
        private String roomName;
        private String roomUrl;

        private String femaleId;
        private String femaleNickname;// 名称
        private String femaleAvatar;// 头像
        private String femaleOnMic;// 女嘉宾是否在麦上
        private int femaleRecommendIndex;
        private String femaleLocation;// 地址
        private String femalePersonalInfoLocation;
        private String text;
        private String matcmakerGender;// 媒公主性别
        private String maleId;
        private String maleNickname;// 名称
        private String maleAvatar;// 头像
        private String maleOnMic;// 男嘉宾是否在麦上
        /**
         * The male side's index is named masterRecommendIndex, and that is the key read from the
         * JSON.
         */
        private int masterRecommendIndex;
        private String maleLocation;
        private String malePersonalInfoLocation;
        private String matchmakerNickname;
        private String matchmakerAvatar;// 媒公主头像
        private int matchmakerLevel;// 媒公主等级
        private String matchmakerLocation;// 媒公主位置
        private String matchmakerPersonalInfoLocation;
        private String maleAge;
        private String femaleAge;
        /**
         * singOnMic is an int, while femaleOnMic and maleOnMic are Strings. An int field given a
         * non-numeric value makes Gson throw, and the whole Data is lost.
         */
        private int singOnMic;
        private int micCount;// 麦的数目
        private int onlineNum;// 在线人数
        private int masterId;
        private int hasPwd;
        private int roomType;
        private int roomId;
        private int roomRule;
        /**
         * casPort is read apart from casIp and is 0 when its key is missing.
         */
        private int casPort;
        private String casIp;
        /**
         * createTime is kept as the raw string; no date parsing happens here.
         */
        private String createTime;
    }

}
