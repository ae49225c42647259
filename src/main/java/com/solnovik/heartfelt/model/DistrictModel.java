/*
 * Serializable district record with a name and a zip code, shown in a wheel by its name. It is the
 * element type of CityModel's district list.
 */
package com.solnovik.heartfelt.model;

import com.solnovik.heartfelt.widget.wheel.WheelItem2;

import java.io.Serializable;

/**
 * District entry for a wheel picker; the text shown in the wheel is the district name.
 */
public class DistrictModel implements WheelItem2, Serializable {

	private String name;
	private String zipcode;

	public DistrictModel() {
		super();
	}

	/**
	 * Fills both fields at once; the no-arg constructor leaves them null for setter-based filling.
	 */
	public DistrictModel(String name, String zipcode) {
		super();
		this.name = name;
		this.zipcode = zipcode;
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
		return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
	}
}
