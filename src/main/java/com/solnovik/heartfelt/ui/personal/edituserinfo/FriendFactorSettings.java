package com.solnovik.heartfelt.ui.personal.edituserinfo;

/**
 * Process-wide store of pending friend-factor edits. Each value has a changed flag, and the
 * presenter sends only flagged values.
 */
public class FriendFactorSettings {

    private static FriendFactorSettings instance = null;

    private FriendFactorSettings() {
    }

    /**
     * The first call creates the single instance under the class lock. Later calls return that
     * same instance, so flags persist until resetChanges.
     */
    public static FriendFactorSettings getInstance() {
        synchronized (FriendFactorSettings.class) {
            if (instance == null) {
                instance = new FriendFactorSettings();
            }
        }
        return instance;
    }

    private boolean ageChanged;
    private boolean statureChanged;
    private boolean incomeChanged;
    private boolean provinceChanged;
    private boolean educationChanged;

    private String age;
    private String stature;
    private String income;
    private String province;
    private String education;


    /**
     * Value setters never touch the changed flags. Set the matching flag too, or the value is not
     * sent.
     */
    public void setChangeAge(String age) {
        this.age = age;
    }

    public void setChageHeight(String height) {
        this.stature = height;
    }

    public void setChangeIncome(String income) {
        this.income = income;
    }

    public void setChangePosition(String position) {
        this.province = position;
    }


    public void setChangeQualification(String qualification) {
        this.education = qualification;
    }

    public String getAge() {
        return age;
    }

    public String getStature() {
        return stature;
    }

    public String getIncome() {
        return income;
    }

    public String getProvince() {
        return province;
    }

    public String getEducation() {
        return education;
    }

    public void setAgeChanged(boolean ageChanged) {
        this.ageChanged = ageChanged;
    }

    public void setStatureChanged(boolean statureChanged) {
        this.statureChanged = statureChanged;
    }

    public void setIncomeChanged(boolean incomeChanged) {
        this.incomeChanged = incomeChanged;
    }

    public void setProvinceChanged(boolean provinceChanged) {
        this.provinceChanged = provinceChanged;
    }

    public void setEducationChanged(boolean educationChanged) {
        this.educationChanged = educationChanged;
    }

    /**
     * Decides whether injectPresenters sends a request at all or just finishes editing.
     */
    public boolean isAnyChanged(){
        return ageChanged
                || statureChanged
                || provinceChanged
                || educationChanged
                || incomeChanged;
    }

    public boolean isAgeChanged() {
        return ageChanged;
    }

    public boolean isStatureChanged() {
        return statureChanged;
    }

    public boolean isIncomeChanged() {
        return incomeChanged;
    }

    public boolean isProvinceChanged() {
        return provinceChanged;
    }

    public boolean isEducationChanged() {
        return educationChanged;
    }

    /**
     * Clears only the flags. Stored values stay and are sent again once their flag is set anew.
     */
    public void resetChanges(){
        ageChanged = false;
        statureChanged = false;
        incomeChanged = false;
        provinceChanged = false;
        educationChanged = false;
    }
}
