/*
 * Reads a response whose data object carries beauty_param, a JSON document stored as a string, and
 * parses that string a second time into Data with its filter, shape and skin groups. The outer
 * parse uses Gson's tree model so missing or null keys can be checked step by step. The inner
 * parse binds values by field name into Data and its three nested classes. Both the raw string and
 * the parsed result are kept, and both stay null when data or beauty_param is absent.
 */
package com.solnovik.ktv.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;

public class BeautificationBean extends BaseBean {
    /**
     * Raw text of data.beauty_param, kept alongside its parsed form in data; null unless that key
     * was present and non-null.
     */
    public String beauty_param;
    /**
     * Parsed form of beauty_param; stays null when beauty_param is absent, and is also null when
     * beauty_param is an empty string, because Gson returns null for empty input.
     */
    public Data data;

    @Override
    public void specialParse(String contentJson) {
        // The shared Gson from GsonInstance serves both the outer parse and the nested parse of
        // beauty_param.
        Gson gson = GsonInstance.INSTANCE.getInstance();
        // contentJson must hold a JSON object, because Gson returns null for empty input and the
        // get call below would then throw.
        JsonObject json = gson.fromJson(contentJson, JsonObject.class);

        // With no "data" key, or a null one, both beauty_param and data stay null.
        if (json.get("data") == null || json.get("data").isJsonNull()) return;

        // Precondition: "data" must be a JSON object, because Gson throws ClassCastException for
        // strings or arrays here.
        JsonObject jsonObj = json.getAsJsonObject("data");

        // Only a present, non-null beauty_param starts the second parse; otherwise both fields
        // stay null even though data was an object.
        if (jsonObj != null && jsonObj.has("beauty_param") && !jsonObj.get("beauty_param").isJsonNull()) {
            // beauty_param 本身是一段 JSON 字符串
            beauty_param = jsonObj.get("beauty_param").getAsString();
            // Example: beauty_param {"beautySkin":{"blur_level":0.5}} gives
            // data.beautySkin.blur_level 0.5, while beautyFilter and beautyShape stay null and
            // every other skin float reads 0.0. beauty_param must be a JSON primitive, because
            // getAsString throws on an object.
            data = gson.fromJson(beauty_param, Data.class);
        }

    }

    /**
     * Three optional groups that Gson fills by field name, so JSON keys must match beautyFilter,
     * beautyShape and beautySkin exactly, since no annotations rename them. A group missing from
     * the JSON is left null.
     */
    public static class Data {
        private BeautyFilterBean beautyFilter;
        private BeautyShapeBean beautyShape;
        private BeautySkinBean beautySkin;

        public BeautyFilterBean getBeautyFilter() {
            return beautyFilter;
        }

        /**
         * Setters let callers change values after parsing; Gson writes the private fields directly
         * and never calls them.
         */
        public void setBeautyFilter(BeautyFilterBean beautyFilter) {
            this.beautyFilter = beautyFilter;
        }

        public BeautyShapeBean getBeautyShape() {
            return beautyShape;
        }

        public void setBeautyShape(BeautyShapeBean beautyShape) {
            this.beautyShape = beautyShape;
        }

        public BeautySkinBean getBeautySkin() {
            return beautySkin;
        }

        public void setBeautySkin(BeautySkinBean beautySkin) {
            this.beautySkin = beautySkin;
        }

        /**
         * Gson fills sFilter and sFilterLevel from JSON keys of the same names; the getSFilter and
         * getSFilterLevel accessors play no part in that mapping.
         */
        public static class BeautyFilterBean {
            private String sFilter;
            /**
             * Defaults to 0.0 when the key is absent, so callers cannot tell a missing level from
             * an explicit zero.
             */
            private float sFilterLevel;

            public String getSFilter() {
                return sFilter;
            }

            public void setSFilter(String sFilter) {
                this.sFilter = sFilter;
            }

            public float getSFilterLevel() {
                return sFilterLevel;
            }

            public void setSFilterLevel(float sFilterLevel) {
                this.sFilterLevel = sFilterLevel;
            }
        }

        /**
         * Seventeen float settings, each matched to the snake_case JSON key of the same name. Any
         * key absent from beauty_param leaves its value at 0.0, so renaming a field silently
         * zeroes that setting on the next parse.
         */
        public static class BeautyShapeBean {
            private float cheek_narrow;
            private float cheek_small;
            private float cheek_thinning;
            private float cheek_v;
            private float eye_enlarging;
            private float intensity_canthus;
            private float intensity_cheekbones;
            private float intensity_chin;
            private float intensity_eye_rotate;
            private float intensity_eye_space;
            private float intensity_forehead;
            private float intensity_long_nose;
            private float intensity_lower_jaw;
            private float intensity_mouth;
            private float intensity_nose;
            private float intensity_philtrum;
            private float intensity_smile;

            /**
             * Accessor names keep the snake_case field name and capitalise only its first letter,
             * so the key cheek_narrow pairs with getCheek_narrow and setCheek_narrow.
             */
            public float getCheek_narrow() {
                return cheek_narrow;
            }

            public void setCheek_narrow(float cheek_narrow) {
                this.cheek_narrow = cheek_narrow;
            }

            public float getCheek_small() {
                return cheek_small;
            }

            public void setCheek_small(float cheek_small) {
                this.cheek_small = cheek_small;
            }

            public float getCheek_thinning() {
                return cheek_thinning;
            }

            public void setCheek_thinning(float cheek_thinning) {
                this.cheek_thinning = cheek_thinning;
            }

            public float getCheek_v() {
                return cheek_v;
            }

            public void setCheek_v(float cheek_v) {
                this.cheek_v = cheek_v;
            }

            public float getEye_enlarging() {
                return eye_enlarging;
            }

            public void setEye_enlarging(float eye_enlarging) {
                this.eye_enlarging = eye_enlarging;
            }

            public float getIntensity_canthus() {
                return intensity_canthus;
            }

            public void setIntensity_canthus(float intensity_canthus) {
                this.intensity_canthus = intensity_canthus;
            }

            public float getIntensity_cheekbones() {
                return intensity_cheekbones;
            }

            public void setIntensity_cheekbones(float intensity_cheekbones) {
                this.intensity_cheekbones = intensity_cheekbones;
            }

            public float getIntensity_chin() {
                return intensity_chin;
            }

            public void setIntensity_chin(float intensity_chin) {
                this.intensity_chin = intensity_chin;
            }

            public float getIntensity_eye_rotate() {
                return intensity_eye_rotate;
            }

            public void setIntensity_eye_rotate(float intensity_eye_rotate) {
                this.intensity_eye_rotate = intensity_eye_rotate;
            }

            public float getIntensity_eye_space() {
                return intensity_eye_space;
            }

            public void setIntensity_eye_space(float intensity_eye_space) {
                this.intensity_eye_space = intensity_eye_space;
            }

            public float getIntensity_forehead() {
                return intensity_forehead;
            }

            public void setIntensity_forehead(float intensity_forehead) {
                this.intensity_forehead = intensity_forehead;
            }

            public float getIntensity_long_nose() {
                return intensity_long_nose;
            }

            public void setIntensity_long_nose(float intensity_long_nose) {
                this.intensity_long_nose = intensity_long_nose;
            }

            public float getIntensity_lower_jaw() {
                return intensity_lower_jaw;
            }

            public void setIntensity_lower_jaw(float intensity_lower_jaw) {
                this.intensity_lower_jaw = intensity_lower_jaw;
            }

            public float getIntensity_mouth() {
                return intensity_mouth;
            }

            public void setIntensity_mouth(float intensity_mouth) {
                this.intensity_mouth = intensity_mouth;
            }

            public float getIntensity_nose() {
                return intensity_nose;
            }

            public void setIntensity_nose(float intensity_nose) {
                this.intensity_nose = intensity_nose;
            }

            public float getIntensity_philtrum() {
                return intensity_philtrum;
            }

            public void setIntensity_philtrum(float intensity_philtrum) {
                this.intensity_philtrum = intensity_philtrum;
            }

            public float getIntensity_smile() {
                return intensity_smile;
            }

            public void setIntensity_smile(float intensity_smile) {
                this.intensity_smile = intensity_smile;
            }
        }

        /**
         * Eight float settings bound by exact field name, like the shape group; a missing key
         * reads 0.0 and a missing beautySkin object leaves the whole group null.
         */
        public static class BeautySkinBean {
            private float blur_level;
            private float color_level;
            private float eye_bright;
            private float red_level;
            private float remove_nasolabial_folds_strength;
            private float remove_pouch_strength;
            private float sharpen;
            private float tooth_whiten;

            public float getBlur_level() {
                return blur_level;
            }

            public void setBlur_level(float blur_level) {
                this.blur_level = blur_level;
            }

            public float getColor_level() {
                return color_level;
            }

            public void setColor_level(float color_level) {
                this.color_level = color_level;
            }

            public float getEye_bright() {
                return eye_bright;
            }

            public void setEye_bright(float eye_bright) {
                this.eye_bright = eye_bright;
            }

            public float getRed_level() {
                return red_level;
            }

            public void setRed_level(float red_level) {
                this.red_level = red_level;
            }

            public float getRemove_nasolabial_folds_strength() {
                return remove_nasolabial_folds_strength;
            }

            public void setRemove_nasolabial_folds_strength(float remove_nasolabial_folds_strength) {
                this.remove_nasolabial_folds_strength = remove_nasolabial_folds_strength;
            }

            public float getRemove_pouch_strength() {
                return remove_pouch_strength;
            }

            public void setRemove_pouch_strength(float remove_pouch_strength) {
                this.remove_pouch_strength = remove_pouch_strength;
            }

            public float getSharpen() {
                return sharpen;
            }

            public void setSharpen(float sharpen) {
                this.sharpen = sharpen;
            }

            public float getTooth_whiten() {
                return tooth_whiten;
            }

            public void setTooth_whiten(float tooth_whiten) {
                this.tooth_whiten = tooth_whiten;
            }
        }


    }
}
