/*
 * Plain mutable holder for one identity record, passed between the database, the info screen and
 * the record list through its getters and setters. Every text field starts as "Not Available", so
 * a field that was never filled still displays something. The five count fields start as "0" and
 * verified starts as "no".
 */
package com.zenlator.cnicreader;


public class CnicRecord {

	/**
	 * All values are strings, including counts and dates, so callers must format and parse them; a
	 * field becomes null only if a setter is given null. ShowRecords treats a name containing "not
	 * available" (ignoring case and spaces) as missing, so it depends on this default name text.
	 */
	String name = "Not Available", fatherName = "Not Available", dateOfBirth = "Not Available",
			gender = "Not Available", issueDate = "Not Available", cnicNumber = "Not Available",
			expiryDate = "Not Available", address = "Not Available", district = "Not Available",
			province = "Not Available", 
			telenorCount = "0", ufoneCount = "0", mobilinkCount = "0", zongCount = "0", waridCount = "0",
			placeOfBirth = "Not Available", photo = "Not Available", ntnHtml = "Not Available", verified = "no",
			familyNumber = "Not Available", urduName = "Not Available", urduFatherName = "Not Available",
			scanDate = "Not Available", scanTime = "Not Available";

	public String getName() {
		return name;
	}

	/**
	 * Setters store the value exactly as given; none of them trims, validates or converts it.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public String getCnicNumber() {
		return cnicNumber;
	}

	public void setCnicNumber(String cnicNumber) {
		this.cnicNumber = cnicNumber;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	

	/**
	 * The count fields are filled by SimFetchThread from InfoActivity.simCounts; their "0" default
	 * means a record that was never fetched shows zero for each count.
	 */
	public String getTelenorCount() {
		return telenorCount;
	}

	public void setTelenorCount(String telenorCount) {
		this.telenorCount = telenorCount;
	}

	public String getUfoneCount() {
		return ufoneCount;
	}

	public void setUfoneCount(String ufoneCount) {
		this.ufoneCount = ufoneCount;
	}

	public String getMobilinkCount() {
		return mobilinkCount;
	}

	public void setMobilinkCount(String mobilinkCount) {
		this.mobilinkCount = mobilinkCount;
	}

	public String getZongCount() {
		return zongCount;
	}

	public void setZongCount(String zongCount) {
		this.zongCount = zongCount;
	}

	public String getWaridCount() {
		return waridCount;
	}

	public void setWaridCount(String waridCount) {
		this.waridCount = waridCount;
	}

	public String getPlaceOfBirth() {
		return placeOfBirth;
	}

	public void setPlaceOfBirth(String placeOfBirth) {
		this.placeOfBirth = placeOfBirth;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * Holds the HTML or message text from the tax lookup; HtmlJsBridge writes a fixed not-found
	 * sentence here when the lookup finds nothing.
	 */
	public String getNtnHtml() {
		return ntnHtml;
	}

	public void setNtnHtml(String ntnHtml) {
		this.ntnHtml = ntnHtml;
	}

	/**
	 * Defaults to the string "no", not a boolean; any other value is stored as given.
	 */
	public String getVerified() {
		return verified;
	}

	public void setVerified(String verified) {
		this.verified = verified;
	}

	public String getFamilyNumber() {
		return familyNumber;
	}

	public void setFamilyNumber(String familyNumber) {
		this.familyNumber = familyNumber;
	}

	public String getUrduName() {
		return urduName;
	}

	public void setUrduName(String urduName) {
		this.urduName = urduName;
	}

	public String getUrduFatherName() {
		return urduFatherName;
	}

	public void setUrduFatherName(String urduFatherName) {
		this.urduFatherName = urduFatherName;
	}

	/**
	 * Scan date and scan time are separate free-form strings, and no format is enforced here.
	 */
	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}

	public String getScanTime() {
		return scanTime;
	}

	public void setScanTime(String scanTime) {
		this.scanTime = scanTime;
	}

	
	

	
}
