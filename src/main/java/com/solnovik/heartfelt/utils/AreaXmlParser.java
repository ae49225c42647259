/*
 * Builds a province, city and district tree from area XML through SAX callbacks. startElement
 * creates a fresh model for each province, city or district element. endElement attaches the
 * finished object to the parent held in the current* fields, so districts must sit inside a city
 * and cities inside a province. getProvinces reshapes provinces that hold a single city before
 * handing back the list.
 */
package com.solnovik.heartfelt.utils;

import com.solnovik.heartfelt.model.CityModel;
import com.solnovik.heartfelt.model.DistrictModel;
import com.solnovik.heartfelt.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AreaXmlParser extends DefaultHandler {

    /**
     * 存放解析出来的省级数据（包含城市）
     */
    private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();

    /**
     * 解析器当前解析出的省级数据对象
     */
    ProvinceModel currentProvince = new ProvinceModel();
    /**
     * 解析器当前解析出的城市对象
     */
    CityModel currentCity = new CityModel();

    /**
     * Latest district built in startElement; it is added to currentCity's list when its end tag
     * arrives.
     */
    DistrictModel currentDistrict = new DistrictModel();

    /**
     * @return
     * @Title: getProvinces
     * @Description: 返回解析结果列表
     */
    public List<ProvinceModel> getProvinces() {
        for (ProvinceModel province : provinces) {
            // A province with exactly one city gets that city's districts appended as extra
            // cities, each copying a district's name and zipcode; one city with 3 districts leaves
            // the province with 4 cities, and the new CityModel objects never get setDistrictList
            // called.
            if (province.getCityList().size() == 1) {
                List<DistrictModel> districts = province.getCityList().get(0).getDistrictList();
                for (int i = 0; i < districts.size(); i++) {
                    CityModel city = new CityModel();
                    city.setName(districts.get(i).getName());
                    city.setZipcode(districts.get(i).getZipcode());
                    province.getCityList().add(city);
                }
            }
        }
        return provinces;
    }

    //    当XML解析器读取到标签开头时，如<city name="苏州" zipcode="1">,将执行
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
        if (qName.equals("province")) {
            currentProvince = new ProvinceModel();
            // Attributes are read by position, not by name, so the name must come first and the
            // zipcode second in each element.
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setZipcode(attributes.getValue(1));
            currentProvince.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue(0));
            currentCity.setZipcode(attributes.getValue(1));
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
        } else if (qName.equals("district")) {
            currentDistrict = new DistrictModel(attributes.getValue(0), attributes.getValue(1));
        }
    }

    // 当XML解析到标签结尾时(</...>)时触发
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);
        } else if (qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);
        } else if (qName.equals("province")) {
            provinces.add(currentProvince);
        }
    }

    /**
     * @throws SAXException
     * @Title: startDocument
     * @Description: 当XML解析到开头时触发
     */
    @Override
    public void startDocument() throws SAXException {
    }

    /**
     * 标签内的文本内容不做处理
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    }

}
