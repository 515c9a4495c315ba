/*
 * Holds one event record as String properties for the mapped statements, with no logic beyond
 * plain getters and setters. setEventDataBatch passes the whole object to the insertEvent and
 * updateEvent statements and reads EVENT_SEQ and ATTACH_NO from it to key the target and
 * attachment statements. Every field starts null and each setter stores its argument unchanged, so
 * values are neither trimmed nor validated here.
 */
package com.nortedor.enhancer.admin.event.model;

import java.io.Serializable;

/**
 * [행사 등록 VO]
 */
public class EventMngVO implements Serializable {

	/**
	 * Fixed serial version, so serialized instances stay compatible while this value is kept.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identifies the event; in MODIFY mode it is the parameter that deletes the existing target
	 * rows before the new ones are inserted.
	 */
	private String EVENT_SEQ                      ;
	private String DOMAIN_ID                      ;
	private String CATEGORY_SEQ                   ;
	private String CATEGORY_NM                    ;
	private String EVENT_TYPE                     ;
	private String PRIORTY                        ;
	private String TITLE_KOR                      ;
	private String TITLE_ENG                      ;
	private String CONTENTS_KOR                   ;
	private String CONTENTS_ENG                   ;
	private String TARGET_LINK                    ;
	/**
	 * Dates and times are plain Strings, so their format is whatever the caller and the mapped SQL
	 * agree on; nothing here parses or compares them.
	 */
	private String START_DATE                     ;
	private String START_DATE1                    ;
	private String END_DATE                       ;
	private String END_DATE1                      ;
	private String START_TIME                     ;
	private String END_TIME                       ;
	private String INQ_TIMES                      ;
	private String STATE                          ;
	private String STATE_NM                       ;
	private String EVENT_FEE_KOR                  ;
	private String EVENT_FEE_ENG                  ;
	private String OWNER_USER_ID                  ;
	private String OWNER_PHONE                    ;
	private String OWNER_EMAIL                    ;
	private String PLACE_NO                       ;
	private String PLACE_SUB_NO                   ;
	private String PLACE_NM                       ;
	private String PLACE_BUILDING_KOR             ;
	private String PLACE_BUILDING_ENG             ;
	/**
	 * Coordinates are Strings as well, and no numeric range is checked.
	 */
	private String PLACE_LATITUDE                 ;
	private String PLACE_LONGITUDE                ;
	private String IMAGE_PATH_KOR                 ;
	private String IMAGE_NM_KOR                   ;
	private String IMAGE_PATH_ENG                 ;
	private String IMAGE_NM_ENG                   ;
	private String DEPT_CODE_KOR                  ;
	private String DEPT_CODE_ENG                  ;
	/**
	 * Keys the attachment statements: WRITE inserts a header row with it when files are given, and
	 * MODIFY deletes every file under it before inserting the new list.
	 */
	private String ATTACH_NO                      ;
	private String GROUP_ID                       ;
	private String REG_DATIM                      ;
	private String REG_USER_ID                    ;
	private String REG_USER_NM                    ;
	private String UPD_DATIM                      ;
	private String UPD_USER_ID                    ;
	private String EVENT_START_DATE               ;
	private String EVENT_START_DATE1              ;
	private String EVENT_END_DATE                 ;
	private String EVENT_END_DATE1              	 ;
	private String EVENT_START_TIME               ;
	private String EVENT_END_TIME                 ;



	/**
	 * Getter and setter names keep the upper-case field names, and under JavaBeans naming a name
	 * whose first two letters are capitals is not lower-cased, so the property is EVENT_SEQ as
	 * written and mapped statements refer to it by that name.
	 */
	public String getEVENT_SEQ() {
		return EVENT_SEQ;
	}
	/**
	 * Setters assign without checks, so null or empty strings pass straight through to the
	 * statements.
	 */
	public void setEVENT_SEQ(String eVENT_SEQ) {
		EVENT_SEQ = eVENT_SEQ;
	}
	public String getDOMAIN_ID() {
		return DOMAIN_ID;
	}
	public void setDOMAIN_ID(String dOMAIN_ID) {
		DOMAIN_ID = dOMAIN_ID;
	}
	public String getCATEGORY_SEQ() {
		return CATEGORY_SEQ;
	}
	public void setCATEGORY_SEQ(String cATEGORY_SEQ) {
		CATEGORY_SEQ = cATEGORY_SEQ;
	}
	public String getCATEGORY_NM() {
		return CATEGORY_NM;
	}
	public void setCATEGORY_NM(String cATEGORY_NM) {
		CATEGORY_NM = cATEGORY_NM;
	}
	public String getEVENT_TYPE() {
		return EVENT_TYPE;
	}
	public void setEVENT_TYPE(String eVENT_TYPE) {
		EVENT_TYPE = eVENT_TYPE;
	}
	public String getPRIORTY() {
		return PRIORTY;
	}
	public void setPRIORTY(String pRIORTY) {
		PRIORTY = pRIORTY;
	}
	public String getTITLE_KOR() {
		return TITLE_KOR;
	}
	public void setTITLE_KOR(String tITLE_KOR) {
		TITLE_KOR = tITLE_KOR;
	}
	public String getTITLE_ENG() {
		return TITLE_ENG;
	}
	public void setTITLE_ENG(String tITLE_ENG) {
		TITLE_ENG = tITLE_ENG;
	}
	public String getCONTENTS_KOR() {
		return CONTENTS_KOR;
	}
	public void setCONTENTS_KOR(String cONTENTS_KOR) {
		CONTENTS_KOR = cONTENTS_KOR;
	}
	public String getCONTENTS_ENG() {
		return CONTENTS_ENG;
	}
	public void setCONTENTS_ENG(String cONTENTS_ENG) {
		CONTENTS_ENG = cONTENTS_ENG;
	}
	public String getTARGET_LINK() {
		return TARGET_LINK;
	}
	public void setTARGET_LINK(String tARGET_LINK) {
		TARGET_LINK = tARGET_LINK;
	}
	public String getSTART_DATE() {
		return START_DATE;
	}
	public void setSTART_DATE(String sTART_DATE) {
		START_DATE = sTART_DATE;
	}
	public String getSTART_DATE1() {
		return START_DATE1;
	}
	public void setSTART_DATE1(String sTART_DATE1) {
		START_DATE1 = sTART_DATE1;
	}
	public String getEND_DATE() {
		return END_DATE;
	}
	public void setEND_DATE(String eND_DATE) {
		END_DATE = eND_DATE;
	}
	public String getEND_DATE1() {
		return END_DATE1;
	}
	public void setEND_DATE1(String eND_DATE1) {
		END_DATE1 = eND_DATE1;
	}
	public String getSTART_TIME() {
		return START_TIME;
	}
	public void setSTART_TIME(String sTART_TIME) {
		START_TIME = sTART_TIME;
	}
	public String getEND_TIME() {
		return END_TIME;
	}
	public void setEND_TIME(String eND_TIME) {
		END_TIME = eND_TIME;
	}
	public String getINQ_TIMES() {
		return INQ_TIMES;
	}
	public void setINQ_TIMES(String iNQ_TIMES) {
		INQ_TIMES = iNQ_TIMES;
	}
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}
	public String getSTATE_NM() {
		return STATE_NM;
	}
	public void setSTATE_NM(String sTATE_NM) {
		STATE_NM = sTATE_NM;
	}
	public String getEVENT_FEE_KOR() {
		return EVENT_FEE_KOR;
	}
	public void setEVENT_FEE_KOR(String eVENT_FEE_KOR) {
		EVENT_FEE_KOR = eVENT_FEE_KOR;
	}
	public String getEVENT_FEE_ENG() {
		return EVENT_FEE_ENG;
	}
	public void setEVENT_FEE_ENG(String eVENT_FEE_ENG) {
		EVENT_FEE_ENG = eVENT_FEE_ENG;
	}
	public String getOWNER_USER_ID() {
		return OWNER_USER_ID;
	}
	public void setOWNER_USER_ID(String oWNER_USER_ID) {
		OWNER_USER_ID = oWNER_USER_ID;
	}
	public String getOWNER_PHONE() {
		return OWNER_PHONE;
	}
	public void setOWNER_PHONE(String oWNER_PHONE) {
		OWNER_PHONE = oWNER_PHONE;
	}
	public String getOWNER_EMAIL() {
		return OWNER_EMAIL;
	}
	public void setOWNER_EMAIL(String oWNER_EMAIL) {
		OWNER_EMAIL = oWNER_EMAIL;
	}
	public String getPLACE_NO() {
		return PLACE_NO;
	}
	public void setPLACE_NO(String pLACE_NO) {
		PLACE_NO = pLACE_NO;
	}
	public String getPLACE_SUB_NO() {
		return PLACE_SUB_NO;
	}
	public void setPLACE_SUB_NO(String pLACE_SUB_NO) {
		PLACE_SUB_NO = pLACE_SUB_NO;
	}
	public String getPLACE_NM() {
		return PLACE_NM;
	}
	public void setPLACE_NM(String pLACE_NM) {
		PLACE_NM = pLACE_NM;
	}
	public String getPLACE_BUILDING_KOR() {
		return PLACE_BUILDING_KOR;
	}
	public void setPLACE_BUILDING_KOR(String pLACE_BUILDING_KOR) {
		PLACE_BUILDING_KOR = pLACE_BUILDING_KOR;
	}
	public String getPLACE_BUILDING_ENG() {
		return PLACE_BUILDING_ENG;
	}
	public void setPLACE_BUILDING_ENG(String pLACE_BUILDING_ENG) {
		PLACE_BUILDING_ENG = pLACE_BUILDING_ENG;
	}
	public String getPLACE_LATITUDE() {
		return PLACE_LATITUDE;
	}
	public void setPLACE_LATITUDE(String pLACE_LATITUDE) {
		PLACE_LATITUDE = pLACE_LATITUDE;
	}
	public String getPLACE_LONGITUDE() {
		return PLACE_LONGITUDE;
	}
	public void setPLACE_LONGITUDE(String pLACE_LONGITUDE) {
		PLACE_LONGITUDE = pLACE_LONGITUDE;
	}
	public String getIMAGE_PATH_KOR() {
		return IMAGE_PATH_KOR;
	}
	public void setIMAGE_PATH_KOR(String iMAGE_PATH_KOR) {
		IMAGE_PATH_KOR = iMAGE_PATH_KOR;
	}
	public String getIMAGE_NM_KOR() {
		return IMAGE_NM_KOR;
	}
	public void setIMAGE_NM_KOR(String iMAGE_NM_KOR) {
		IMAGE_NM_KOR = iMAGE_NM_KOR;
	}
	public String getIMAGE_PATH_ENG() {
		return IMAGE_PATH_ENG;
	}
	public void setIMAGE_PATH_ENG(String iMAGE_PATH_ENG) {
		IMAGE_PATH_ENG = iMAGE_PATH_ENG;
	}
	public String getIMAGE_NM_ENG() {
		return IMAGE_NM_ENG;
	}
	public void setIMAGE_NM_ENG(String iMAGE_NM_ENG) {
		IMAGE_NM_ENG = iMAGE_NM_ENG;
	}
	public String getDEPT_CODE_KOR() {
		return DEPT_CODE_KOR;
	}
	public void setDEPT_CODE_KOR(String dEPT_CODE_KOR) {
		DEPT_CODE_KOR = dEPT_CODE_KOR;
	}
	public String getDEPT_CODE_ENG() {
		return DEPT_CODE_ENG;
	}
	public void setDEPT_CODE_ENG(String dEPT_CODE_ENG) {
		DEPT_CODE_ENG = dEPT_CODE_ENG;
	}
	public String getATTACH_NO() {
		return ATTACH_NO;
	}
	public void setATTACH_NO(String aTTACH_NO) {
		ATTACH_NO = aTTACH_NO;
	}
	public String getGROUP_ID() {
		return GROUP_ID;
	}
	public void setGROUP_ID(String gROUP_ID) {
		GROUP_ID = gROUP_ID;
	}
	public String getREG_DATIM() {
		return REG_DATIM;
	}
	public void setREG_DATIM(String rEG_DATIM) {
		REG_DATIM = rEG_DATIM;
	}
	public String getREG_USER_ID() {
		return REG_USER_ID;
	}
	public void setREG_USER_ID(String rEG_USER_ID) {
		REG_USER_ID = rEG_USER_ID;
	}
	public String getREG_USER_NM() {
		return REG_USER_NM;
	}
	public void setREG_USER_NM(String rEG_USER_NM) {
		REG_USER_NM = rEG_USER_NM;
	}
	public String getUPD_DATIM() {
		return UPD_DATIM;
	}
	public void setUPD_DATIM(String uPD_DATIM) {
		UPD_DATIM = uPD_DATIM;
	}
	public String getUPD_USER_ID() {
		return UPD_USER_ID;
	}
	public void setUPD_USER_ID(String uPD_USER_ID) {
		UPD_USER_ID = uPD_USER_ID;
	}
	public String getEVENT_START_DATE() {
		return EVENT_START_DATE;
	}
	public void setEVENT_START_DATE(String eVENT_START_DATE) {
		EVENT_START_DATE = eVENT_START_DATE;
	}
	public String getEVENT_START_DATE1() {
		return EVENT_START_DATE1;
	}
	public void setEVENT_START_DATE1(String eVENT_START_DATE1) {
		EVENT_START_DATE1 = eVENT_START_DATE1;
	}
	public String getEVENT_END_DATE() {
		return EVENT_END_DATE;
	}
	public void setEVENT_END_DATE(String eVENT_END_DATE) {
		EVENT_END_DATE = eVENT_END_DATE;
	}
	public String getEVENT_END_DATE1() {
		return EVENT_END_DATE1;
	}
	public void setEVENT_END_DATE1(String eVENT_END_DATE1) {
		EVENT_END_DATE1 = eVENT_END_DATE1;
	}
	public String getEVENT_START_TIME() {
		return EVENT_START_TIME;
	}
	public void setEVENT_START_TIME(String eVENT_START_TIME) {
		EVENT_START_TIME = eVENT_START_TIME;
	}
	public String getEVENT_END_TIME() {
		return EVENT_END_TIME;
	}
	public void setEVENT_END_TIME(String eVENT_END_TIME) {
		EVENT_END_TIME = eVENT_END_TIME;
	}




}
