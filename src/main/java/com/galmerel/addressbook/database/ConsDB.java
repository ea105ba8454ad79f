/*
 * Holds the names shared by DatabaseHandler and DatabaseHelper: the SQLite file, its schema
 * version, two table names and their column names. All of them are fixed except DATABASE_PATH,
 * which DatabaseHelper's constructor fills in with the app's databases directory plus a trailing
 * slash. Code that builds file paths must run after that constructor.
 */
package com.galmerel.addressbook.database;

public class ConsDB {
	
	/**
	 * ConsDB.java will be used for all the constants of database.
	 */
	public static final int DATABASE_VERSION = 3;
	/**
	 * The prebuilt file in the app's assets has this same name, and it is copied to DATABASE_PATH
	 * plus this name.
	 */
	public static final String DATABASE_NAME = "icoderz_bmjs.sqlite";
	public static final String TABLE_USER="users";
	public static final String TABLE_USERS_MEMBERS="user_members";
	
	/**
	 * The directory is set at run time and is joined directly with DATABASE_NAME, so it has to end
	 * with a slash.
	 */
	public static String DATABASE_PATH = "";
	
	//TABLES FIELDS USERS
	public static final String FLD_USER_Id="id";
	public static final String FLD_USER_NAME="name";
	public static final String FLD_USER_SURNM="surname";
	public static final String FLD_USER_FATHERNM="fathername";
	public static final String FLD_USER_DOB="dob";
	public static final String FLD_USER_SEX="sex";
	public static final String FLD_USER_MARITALSTATUS="maritalstatus";
	public static final String FLD_USER_BLOODGRP="bloodgroup";
	public static final String FLD_USER_EMAIL="email";
	public static final String FLD_USER_PROFILEPHOTO="profilephoto";
	public static final String FLD_USER_PHONE="phone";
	public static final String FLD_USER_PHONE2="phone2";
	public static final String FLD_USER_ADD1="address1";
	public static final String FLD_USER_ADD2="address2";
	public static final String FLD_USER_CITY="city";
	public static final String FLD_USER_AREA="area";
	public static final String FLD_USER_PIN="pin";
	public static final String FLD_USER_PINCODE="pincode";
	public static final String FLD_USER_STUDY="study";
	public static final String FLD_USER_OCCUPATION="occupation";
	public static final String FLD_USER_OCCUPDETAIL="OccupationDetail";
	public static final String FLD_USER_ISADMIN="isadmin";
	public static final String FLD_USER_CONFIRMED="confirmed";
	public static final String FLD_USER_CREATEDAT="created_at";
	public static final String FLD_USER_UPDTEDAT="updated_at";
	public static final String FLD_USER_GOTRA="gotra";
	public static final String FLD_USER_NATIVE="native";
	public static final String FLD_USER_SANGH="Sangh";
	public static final String FLD_USER_RELIGISECTS="religiousSects";
	/**
	 * Added by the upgrade step for old version 1, when missing.
	 */
	public static final String FLD_USER_ISPHONEPUBLIC="isPhonePublic";
	/**
	 * Added by the upgrade step for old version 2 as NOT NULL with a default of '0'.
	 */
	public static final String FLD_USER_ISDOWNLOAD_COMPLETE="isDownloadComplete";
	
	//TABLE USERS MEMBERS
	public static final String FLD_USERS_MEMBERS_Id="id";
	public static final String FLD_USERS_MEMBERS_USERID="userid";
	public static final String FLD_USERS_MEMBERS_NAME="name";
	public static final String FLD_USERS_MEMBERS_DOB="dob";
	public static final String FLD_USERS_MEMBERS_SURNM="surname";
	public static final String FLD_USERS_MEMBERS_FATHERNM="fathername";
	public static final String FLD_USERS_MEMBERS_BLOODGRP="bloodgroup";
	public static final String FLD_USERS_MEMBERS_STUDY="study";
	public static final String FLD_USERS_MEMBERS_OCCUPATION="occupation";
	public static final String FLD_USERS_MEMBERS_MARITALSTATUS="maritalstatus";
	public static final String FLD_USERS_MEMBERS_RELATION="relation";
	public static final String FLD_USERS_MEMBERS_PHONE="phone";
	/**
	 * This column and the next one are added by the upgrade step for old version 1 when missing.
	 */
	public static final String FLD_USERS_MEMBERS_RELIGISECTS="religiousSects";
	public static final String FLD_USERS_MEMBERS_ISPHONEPUBLIC="isPhonePublic";
	/**
	 * Added by the upgrade step for old version 2 with a default of '0'.
	 */
	public static final String FLD_USERS_MEMBERS_ISDOWNLOAD_COMPLETE="isDownloadComplete";
	public static final String FLD_USERS_MEMBERS_CONFIRMED="confirmed";
	public static final String FLD_USERS_MEMBERS_CREATEDAT="created_at";
	public static final String FLD_USERS_MEMBERS_UPDTEDAT="updated_at";
}
