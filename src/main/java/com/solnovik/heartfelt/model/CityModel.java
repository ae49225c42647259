/*
 * Serializable city record holding a name, a zip code and its list of districts. The name doubles
 * as the wheel label through getShowText.
 */
package com.solnovik.heartfelt.model;

import com.solnovik.heartfelt.widget.wheel.WheelItem2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * City entry for a wheel picker; the text shown in the wheel is the city name.
 */
public class CityModel implements WheelItem2, Serializable {

	private String name;
	/**
	 * Null until setDistrictList is called, because the no-arg constructor leaves every field
	 * null.
	 */
	private ArrayList<DistrictModel> districtList;
	private String zipcode;

	public CityModel() {
		super();
	}

	public ArrayList<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(ArrayList<DistrictModel> districtList) {
		this.districtList = districtList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@Override
	public String getShowText() {
		return this.name;
	}

	@Override
	public String toString() {
		// The district list's own toString is concatenated in, so each DistrictModel prints its
		// name and zip code inside this string.
		return "CityModel [name=" + name + ", districtList=" + districtList
				+ "zipecode=" + zipcode + "]";
	}
}
