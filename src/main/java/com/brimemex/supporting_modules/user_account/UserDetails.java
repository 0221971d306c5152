/*
 * Holds one user's profile as plain mutable fields with getters and setters, with no checks on any
 * value. UserProfileFragment builds a new instance from its form in readDetails, sends it with
 * saveProfileInfo and, after a 200 status, stores it on the device; it also reads the stored one
 * to prefill the form.
 */
package com.brimemex.supporting_modules.user_account;

/**
 * The profile of a user account: title, names, subject area (as its number), the work place and
 * home addresses with their postal codes, and two telephone numbers.
 */
public class UserDetails {

	private String titel;
	private String vorName;
	private String name;
	private String username;
	/**
	 * readDetails sets this to the same value as username.
	 */
	private String emailId;
	/**
	 * Holds the id of a subject area from the service's list, not a spinner position; readDetails
	 * falls back to the stored id when the spinner has no valid selection.
	 */
	private int fachrichtung;
	private String arbeitKlinic;
	private String arbeitAbteilung;
	private String arbeitStrabeHausnummer;
	private String arbeitOrt;
	/**
	 * Kept as an int, so leading zeros are lost: the form shows 0 as an empty field and pads other
	 * codes to five digits, e.g. 1067 becomes "01067", and text that is not a number is stored as
	 * 0.
	 */
	private int arbeitPostleitzahl;
	private String zuhauseStrabeHausnummer;
	private String zuhauseOrt;
	/**
	 * Follows the same rules as the work postal code.
	 */
	private int zuhausePostleitzahl;
	private String telefon1;
	private String telefon2;

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public String getVorName() {
		return vorName;
	}

	public void setVorName(String vorName) {
		this.vorName = vorName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public int getFachrichtung() {
		return fachrichtung;
	}

	public void setFachrichtung(int fachrichtung) {
		this.fachrichtung = fachrichtung;
	}

	public String getArbeitKlinic() {
		return arbeitKlinic;
	}

	public void setArbeitKlinic(String arbeitKlinic) {
		this.arbeitKlinic = arbeitKlinic;
	}

	public String getArbeitAbteilung() {
		return arbeitAbteilung;
	}

	public void setArbeitAbteilung(String arbeitAbteilung) {
		this.arbeitAbteilung = arbeitAbteilung;
	}

	public String getArbeitStrabeHausnummer() {
		return arbeitStrabeHausnummer;
	}

	public void setArbeitStrabeHausnummer(String arbeitStrabeHausnummer) {
		this.arbeitStrabeHausnummer = arbeitStrabeHausnummer;
	}

	public String getArbeitOrt() {
		return arbeitOrt;
	}

	public void setArbeitOrt(String arbeitOrt) {
		this.arbeitOrt = arbeitOrt;
	}

	public int getArbeitPostleitzahl() {
		return arbeitPostleitzahl;
	}

	public void setArbeitPostleitzahl(int arbeitPostleitzahl) {
		this.arbeitPostleitzahl = arbeitPostleitzahl;
	}

	public String getZuhauseStrabeHausnummer() {
		return zuhauseStrabeHausnummer;
	}

	public void setZuhauseStrabeHausnummer(String zuhauseStrabeHausnummer) {
		this.zuhauseStrabeHausnummer = zuhauseStrabeHausnummer;
	}

	public String getZuhauseOrt() {
		return zuhauseOrt;
	}

	public void setZuhauseOrt(String zuhauseOrt) {
		this.zuhauseOrt = zuhauseOrt;
	}

	public int getZuhausePostleitzahl() {
		return zuhausePostleitzahl;
	}

	public void setZuhausePostleitzahl(int zuhausePostleitzahl) {
		this.zuhausePostleitzahl = zuhausePostleitzahl;
	}

	public String getTelefon1() {
		return telefon1;
	}

	public void setTelefon1(String telefon1) {
		this.telefon1 = telefon1;
	}

	public String getTelefon2() {
		return telefon2;
	}

	public void setTelefon2(String telefon2) {
		this.telefon2 = telefon2;
	}
}
