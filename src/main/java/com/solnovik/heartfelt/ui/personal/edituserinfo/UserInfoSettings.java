/*
 * Process-wide staging area for profile edits: for each editable profile item it holds a changed
 * flag and, for most, a staged string value. Listeners such as the city and home-area pickers
 * write a value and raise its flag; submitUserInfo asks isAnyChanged, then copies only flagged
 * values into an update request. State lives as long as the single instance, so it carries over
 * between uses of the edit screen until resetChanges clears the flags. Values themselves are never
 * cleared here.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

public class UserInfoSettings {

    private static UserInfoSettings instance = null;

    private UserInfoSettings() {
    }

    /**
     * Lazy creation under the class lock gives every caller the same instance; the null check runs
     * inside the lock so two first callers cannot each create one.
     */
    public static UserInfoSettings getInstance() {
        synchronized (UserInfoSettings.class) {
            if (instance == null) {
                instance = new UserInfoSettings();
            }
        }
        return instance;
    }

    /**
     * One flag per editable item, all false at first; a raised flag means its staged value goes
     * into the next update.
     */
    private boolean faceUrlChanged;
    private boolean statureChanged;
    private boolean provinceChanged;
    private boolean nickNameChanged;
    private boolean cityChanged;
    private boolean liveChanged;
    private boolean incomeChanged;
    private boolean houseChanged;
    private boolean homeAreaChanged;
    private boolean cohabitChanged;
    private boolean emotionChanged;
    private boolean educationChanged;
    private boolean declarChanged;
    private boolean houseCarChanged;
    private boolean carChanged;
    private boolean birthdayChanged;
    private boolean homeCityChanged;
    private boolean visitedCitisChanged;
    private boolean favoritCitisChanged;
    private boolean residenceCitisChanged;
    private boolean touristCitisChanged;
    private boolean careerChanged;

    /**
     * The flag getters are read by submitUserInfo, one per field, to decide which values to copy.
     */
    public boolean isBirthdayChanged() {
        return birthdayChanged;
    }

    public boolean isCarChanged() {
        return carChanged;
    }

    public boolean isCareerChanged() {
        return careerChanged;
    }

    public boolean isCohabitChanged() {
        return cohabitChanged;
    }

    public boolean isDeclarChanged() {
        return declarChanged;
    }

    public boolean isEducationChanged() {
        return educationChanged;
    }

    public boolean isEmotionChanged() {
        return emotionChanged;
    }

    public boolean isFaceUrlChanged() {
        return faceUrlChanged;
    }

    public boolean isFavoritCitisChanged() {
        return favoritCitisChanged;
    }

    public boolean isHomeCityChanged() {
        return homeCityChanged;
    }

    public boolean isHomeAreaChanged() {
        return homeAreaChanged;
    }

    public boolean isHouseChanged() {
        return houseChanged;
    }

    public boolean isHouseCarChanged() {
        return houseCarChanged;
    }

    public boolean isIncomeChanged() {
        return incomeChanged;
    }

    public boolean isLiveChanged() {
        return liveChanged;
    }

    public boolean isCityChanged() {
        return cityChanged;
    }

    public boolean isNickNameChanged() {
        return nickNameChanged;
    }

    public boolean isProvinceChanged() {
        return provinceChanged;
    }

    public boolean isResidenceCitisChanged() {
        return residenceCitisChanged;
    }

    public boolean isStatureChanged() {
        return statureChanged;
    }

    public boolean isTouristCitisChanged() {
        return touristCitisChanged;
    }

    public boolean isVisitedCitisChanged() {
        return visitedCitisChanged;
    }

    /**
     * Clears all 22 flags so isAnyChanged becomes false; staged values stay in place, so a later
     * edit of one field sends only that field.
     */
    public void resetChanges(){
        faceUrlChanged = false;
        statureChanged = false;
        provinceChanged = false;
        nickNameChanged = false;
        cityChanged = false;
        liveChanged = false;
        incomeChanged = false;
        houseChanged = false;
        homeAreaChanged = false;
        cohabitChanged = false;
        emotionChanged = false;
        educationChanged = false;
        declarChanged = false;
        houseCarChanged = false;
        carChanged = false;
        birthdayChanged = false;
        homeCityChanged = false;
        visitedCitisChanged = false;
        touristCitisChanged = false;
        residenceCitisChanged = false;
        favoritCitisChanged = false;
        careerChanged = false;
    }

    /**
     * Staged values. Each is read by submitUserInfo only when its flag is set; an earlier value
     * stays stored until overwritten.
     */
    private String birthday;
    private String car;
    private String career;
    private String city;
    private String cohabit;
    /**
     * Held unencoded; submitUserInfo URL-encodes it as UTF-8 when sending.
     */
    private String declar;
    private String education;
    private String emotion;
    private String faceUrl;
    /**
     * Comma-joined zipcodes built by FavoriteCitiesChangeListener, for example "a,b,c"; the
     * visited and residence code fields are built the same way by their listeners.
     */
    private String favoritCitisCode;
    /**
     * Set together with homeProvince by HomeAreaChangeListener from the district and city
     * zipcodes, and sent together under homeAreaChanged.
     */
    private String homeArea;
    private String homeCity;
    private String homeProvince;
    private String house;
    private String houseCar;
    private String income;
    /**
     * Sent alongside faceUrl whenever faceUrlChanged is set.
     */
    private String isFace;
    private String live;
    private String marriage;
    private String nickName;
    private String province;
    private String residenceCitisCode;
    private String stature;
    private String touristCitisCode;
    private String visitedCitiesCode;


    /**
     * May hold the fixed marker string that makes submitUserInfo stop with an error instead of
     * sending.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getCar() {
        return car;
    }

    public String getCareer() {
        return career;
    }

    public String getCohabit() {
        return cohabit;
    }

    public String getDeclar() {
        return declar;
    }

    public String getEducation() {
        return education;
    }

    public String getEmotion() {
        return emotion;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getFavoritCitisCode() {
        return favoritCitisCode;
    }

    /**
     * Raising this makes submitUserInfo check the staged birthday against its marker before
     * sending anything.
     */
    public void setBirthdayChanged(boolean birthdayChanged) {
        this.birthdayChanged = birthdayChanged;
    }

    public String getHomeArea() {
        return homeArea;
    }

    public void setCarChanged(boolean carChanged) {
        this.carChanged = carChanged;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setCareerChanged(boolean careerChanged) {
        this.careerChanged = careerChanged;
    }

    public String getHomeProvince() {
        return homeProvince;
    }

    public void setCohabitChanged(boolean cohabitChanged) {
        this.cohabitChanged = cohabitChanged;
    }

    public String getHouse() {
        return house;
    }

    public void setDeclarChanged(boolean declarChanged) {
        this.declarChanged = declarChanged;
    }

    public String getHouseCar() {
        return houseCar;
    }

    public void setEducationChanged(boolean educationChanged) {
        this.educationChanged = educationChanged;
    }

    public String getIncome() {
        return income;
    }

    public void setEmotionChanged(boolean emotionChanged) {
        this.emotionChanged = emotionChanged;
    }

    public String getIsFace() {
        return isFace;
    }

    /**
     * Raising this sends both faceUrl and isFace.
     */
    public void setFaceUrlChanged(boolean faceUrlChanged) {
        this.faceUrlChanged = faceUrlChanged;
    }

    public String getLive() {
        return live;
    }

    public void setFavoritCitisChanged(boolean favoritCitisChanged) {
        this.favoritCitisChanged = favoritCitisChanged;
    }

    public String getMarriage() {
        return marriage;
    }

    /**
     * Raised by HomeAreaChangeListener when the shown home text changes.
     */
    public void setHomeAreaChanged(boolean homeAreaChanged) {
        this.homeAreaChanged = homeAreaChanged;
    }

    public String getNickName() {
        return nickName;
    }

    public void setHouseChanged(boolean houseChanged) {
        this.houseChanged = houseChanged;
    }

    public String getProvince() {
        return province;
    }

    public String getResidenceCitisCode() {
        return residenceCitisCode;
    }

    public String getStature() {
        return stature;
    }

    public String getTouristCitisCode() {
        return touristCitisCode;
    }

    public String getVisitedCitiesCode() {
        return visitedCitiesCode;
    }

    /**
     * True when at least one of the 22 flags is set; submitUserInfo uses this to choose between
     * sending a request and finishing the edit directly.
     */
    public boolean isAnyChanged() {
        return faceUrlChanged
                || birthdayChanged
                || carChanged
                || careerChanged
                || cohabitChanged
                || declarChanged
                || educationChanged
                || emotionChanged
                || homeCityChanged
                || homeAreaChanged
                || houseChanged
                || incomeChanged
                || liveChanged
                || cityChanged
                || nickNameChanged
                || provinceChanged
                || statureChanged
                || houseCarChanged
                || visitedCitisChanged
                || favoritCitisChanged
                || residenceCitisChanged
                || touristCitisChanged;
    }


    /**
     * Setting a value does not raise its flag; callers must also call the matching changed-flag
     * setter, or submitUserInfo skips the value.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCohabit(String cohabit) {
        this.cohabit = cohabit;
    }

    public void setDeclar(String declar) {
        this.declar = declar;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /**
     * Replaces the whole list; FavoriteCitiesChangeListener passes the full joined string each
     * time, not just the new code.
     */
    public void setFavoritCitisCode(String favoritCitisCode) {
        this.favoritCitisCode = favoritCitisCode;
    }

    public void setHomeArea(String homeArea) {
        this.homeArea = homeArea;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    /**
     * HomeAreaChangeListener stores the picked city's zipcode here after prefixing it with an
     * empty string, so a null zipcode arrives as the text "null".
     */
    public void setHomeProvince(String homeProvince) {
        this.homeProvince = homeProvince;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setHouseCar(String houseCar) {
        this.houseCar = houseCar;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIsFace(String isFace) {
        this.isFace = isFace;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Receives the full joined residence list from ResidenceCityChangeListener.
     */
    public void setResidenceCitisCode(String residenceCitisCode) {
        this.residenceCitisCode = residenceCitisCode;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public void setTouristCitisCode(String touristCitisCode) {
        this.touristCitisCode = touristCitisCode;
    }

    /**
     * Receives the full joined visited list from VisitedCitiesChangeListener.
     */
    public void setVisitedCitiesCode(String visitedCitiesCode) {
        this.visitedCitiesCode = visitedCitiesCode;
    }

    /**
     * Flag setters from here down raise or clear a single flag; raising any one is enough to make
     * isAnyChanged true.
     */
    public void setLiveChanged(boolean liveChanged) {
        this.liveChanged = liveChanged;
    }

    public void setCityChanged(boolean cityChanged) {
        this.cityChanged = cityChanged;
    }

    public void setNickNameChanged(boolean nickNameChanged) {
        this.nickNameChanged = nickNameChanged;
    }

    /**
     * Raised by ResidenceCityChangeListener when the label text changes.
     */
    public void setResidenceCitisChanged(boolean residenceCitisChanged) {
        this.residenceCitisChanged = residenceCitisChanged;
    }

    public void setStatureChanged(boolean statureChanged) {
        this.statureChanged = statureChanged;
    }

    /**
     * Raising this sends touristCitisCode as it stands.
     */
    public void setTouristCitisChanged(boolean touristCitisChanged) {
        this.touristCitisChanged = touristCitisChanged;
    }

    public void setVisitedCitisChanged(boolean visitedCitisChanged) {
        this.visitedCitisChanged = visitedCitisChanged;
    }

    public void setHouseCarChanged(boolean houseCarChanged) {
        this.houseCarChanged = houseCarChanged;
    }

    /**
     * Raising this sends the staged income on the next submit.
     */
    public void setIncomeChanged(boolean incomeChanged) {
        this.incomeChanged = incomeChanged;
    }
}
