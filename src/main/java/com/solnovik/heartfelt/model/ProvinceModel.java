/*
 * Serializable province record holding a name, a zip code and the list of its cities. It fills the
 * WheelItem2 contract by returning the name as the show text, so wheel widgets built on that
 * interface can list provinces directly.
 */
package com.solnovik.heartfelt.model;

import com.solnovik.heartfelt.widget.wheel.WheelItem2;

import java.io.Serializable;
import java.util.List;

public class ProvinceModel implements WheelItem2 ,Serializable{

	private String name;
	private List<CityModel> cityList;
	private String zipcode;
	public ProvinceModel() {
		super();
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getShowText() {
		// Show text is the raw name, so a province whose name was never set shows null.
		return this.name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@Override
	public String toString() {
		// cityList is concatenated through the list's own toString, so each CityModel's text is
		// included in the result.
		return "ProvinceModel [name=" + name + ", cityList=" + cityList
				+ "zipecode=" + zipcode + "]";
	}

	/**
	 * Stores the given list reference as passed, so later changes to that list are seen through
	 * getCityList.
	 */
	public ProvinceModel(String name, List<CityModel> cityList, String zipcode) {
		super();
		this.name = name;
		this.cityList = cityList;
		this.zipcode = zipcode;
	}
}
