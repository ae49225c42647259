/*
 * Turns city codes into display names using a code-to-name map built once from the
 * simple_citys_data.xml asset. joinCityNames looks each code up through getCityNames, which parses
 * the asset with AreaXmlParser on first use and caches the resulting map in a static field under
 * the class lock.
 */
package com.solnovik.ktv.util;

import android.text.TextUtils;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.model.CityModel;
import com.solnovik.heartfelt.model.ProvinceModel;
import com.solnovik.heartfelt.utils.AreaXmlParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * 城市编码转城市名。编码与选择城市时所用的 simple_citys_data.xml 相同。
 */
public class CityUtils {

    /**
     * Null until the asset has parsed without error, then holds the zipcode-to-name entries of all
     * cities in the asset; a zipcode that appears twice keeps the later city's name.
     */
    private static Map<String, String> cityNames;

    /**
     * 把逗号拆开的城市编码转成城市名并用 "、" 连接，如 "A、B"。查不到的编码跳过。
     */
    public static String joinCityNames(String[] codes) {
        Map<String, String> names = getCityNames();
        StringBuilder builder = new StringBuilder();
        if (codes == null) {
            return "";
        }
        for (String code : codes) {
            // Codes are trimmed before lookup, and a null code or one with no name is skipped, so
            // {"a", " x", "b"} with only a and b known gives "A、B".
            String name = names.get(code == null ? null : code.trim());
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    /**
     * Synchronized so that two threads asking at the same time parse the asset only once.
     */
    private static synchronized Map<String, String> getCityNames() {
        if (cityNames != null) {
            return cityNames;
        }
        Map<String, String> map = new HashMap<>();
        try {
            InputStream input = SingApplication.getAppContext().getAssets().open("simple_citys_data.xml");
            AreaXmlParser xmlParser = new AreaXmlParser();
            SAXParserFactory.newInstance().newSAXParser().parse(input, xmlParser);
            input.close();
            List<ProvinceModel> provinces = xmlParser.getProvinces();
            if (provinces != null) {
                for (ProvinceModel province : provinces) {
                    if (province.getCityList() == null) {
                        continue;
                    }
                    for (CityModel city : province.getCityList()) {
                        map.put(city.getZipcode(), city.getName());
                    }
                }
            }
            // The map is cached only after a full parse; if parsing throws, the partial map is
            // returned uncached and the next call parses again.
            cityNames = map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
