package com.nortedor.enhancer.calendar.service;

import com.nortedor.enview.Enview;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.Format;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * <p>
 * <b>ICSVO</b>
 * </p>
 * <p>
 * 하나의 .ics 파일을 표현하기 위한 VO입니다.
 * </p>
 */
public class ICSVO implements Serializable {
	/**
	 * <p>
	 * serialVersionUID
	 * </p>
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * <p>
	 * 해당하는 달력의 식별자
	 * </p>
	 */
	private long calendarId;

	/**
	 * <p>
	 * 이벤트를 등록할 사용자의 id
	 * </p>
	 */
	private String ownerId;

	// begin .ics 설정
	/**
	 * <p>
	 * .ics 파일이 만들어진 곳
	 * </p>
	 */
	private String prodId = null;

	/**
	 * <p>
	 * .ics 파일 버전
	 * </p>
	 */
	private String version = null;

	private String method = null;

	/**
	 * <p>
	 * 달력의 이름
	 * </p>
	 */
	private String x_wr_calName = null;

	/**
	 * <p>
	 * .ics 파일 내용에 따라 언어가 결정됨
	 * </p>
	 */
	private String x_wr_timezone = null;
	// end .ics 설정

	// begin 이벤트 목록
	/**
	 * <p>
	 * 이벤트 목록을 담은 Vector
	 * </p>
	 */
	private Vector<VEventVO> eventList = null;
	// end 이벤트 목록

	// begin 그룹 웨어 설치 언어 목록
	/**
	 * <p>
	 * 그룹 웨어에 설치된 지원 언어 목록을 담은 Vector
	 * </p>
	 */
	private Vector<String> langKndList = null;
	// end 그룹 웨어 설치 언어 목록

	/**
	 * <p>
	 * constructor
	 * </p>
	 */
	public ICSVO() {
		// Both lists start empty rather than null, so addLangKnd, clearLangKnd and
		// destroyCurrentEvent work on a fresh object. Passing null to setEventList or
		// setLangKndList removes that guarantee.
		eventList = new Vector<VEventVO>();
		langKndList = new Vector<String>();
	}

	/**
	 * <p>
	 * constructor
	 * </p>
	 * 
	 * @param _calendarId
	 */
	public ICSVO(long _calendarId) {
		calendarId = _calendarId;

		eventList = new Vector<VEventVO>();
		langKndList = new Vector<String>();
	}

	/**
	 * <p>
	 * calendarId
	 * </p>
	 */
	public long getCalendarId() {
		return calendarId;
	}

	/**
	 * <p>
	 * ownerId
	 * </p>
	 */
	public String getOwnerId() {
		return ownerId;
	}

	/**
	 * <p>
	 * calendarId
	 * </p>
	 * 
	 * @param _calendarId
	 */
	public void setCalendarId(long _calendarId) {
		calendarId = _calendarId;
	}

	/**
	 * <p>
	 * ownerId
	 * </p>
	 * 
	 * @param _ownerId
	 */
	public void setOwnerId(String _ownerId) {
		ownerId = _ownerId;
	}

	/**
	 * <p>
	 * prodId
	 * </p>
	 */
	public String getProdId() {
		return prodId;
	}

	/**
	 * <p>
	 * version
	 * </p>
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * <p>
	 * method
	 * </p>
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * <p>
	 * x_wr_calName
	 * </p>
	 */
	public String getX_wr_calName() {
		return x_wr_calName;
	}

	/**
	 * <p>
	 * x_wr_timezone
	 * </p>
	 */
	public String getX_wr_timezone() {
		return x_wr_timezone;
	}

	/**
	 * <p>
	 * eventList
	 * </p>
	 */
	public Vector<VEventVO> getEventList() {
		return eventList;
	}

	/**
	 * <p>
	 * langKndList
	 * </p>
	 */
	public Vector<String> getLangKndList() {
		return langKndList;
	}

	/**
	 * <p>
	 * prodId
	 * </p>
	 * 
	 * @param _prodId
	 */
	public void setProdId(String _prodId) {
		prodId = _prodId;
	}

	/**
	 * <p>
	 * version
	 * </p>
	 * 
	 * @param _version
	 */
	public void setVersion(String _version) {
		version = _version;
	}

	/**
	 * <p>
	 * method
	 * </p>
	 * 
	 * @param _method
	 */
	public void setMethod(String _method) {
		method = _method;
	}

	/**
	 * <p>
	 * x_wr_calName
	 * </p>
	 * 
	 * @param _x_wr_calName
	 */
	public void setX_wr_calName(String _x_wr_calName) {
		x_wr_calName = _x_wr_calName;
	}

	/**
	 * <p>
	 * x_wr_timezone
	 * </p>
	 * 
	 * @param _x_wr_timezone
	 */
	public void setX_wr_timezone(String _x_wr_timezone) {
		x_wr_timezone = _x_wr_timezone;
	}

	/**
	 * <p>
	 * eventList
	 * </p>
	 * 
	 * @param _eventList
	 */
	public void setEventList(Vector<VEventVO> _eventList) {
		eventList = _eventList;
	}

	/**
	 * <p>
	 * langKndList
	 * </p>
	 * 
	 * @param _langKndList
	 */
	public void setLangKndList(Vector<String> _langKndList) {
		langKndList = _langKndList;
	}

	/**
	 * <p>
	 * langKndList에 langKnd 추가
	 * </p>
	 * 
	 * @param _langKnd
	 */
	public void addLangKnd(String _langKnd) {
		// Adds in place; duplicates and null are kept as given.
		langKndList.add(_langKnd);
	}

	/**
	 * <p>
	 * langKndList 기존 내용을 모두 삭제
	 * </p>
	 */
	public void clearLangKnd() {
		langKndList.removeAllElements();
	}

	/**
	 * <p>
	 * 하나의 이벤트 VO에 대한 클래스
	 * </p>
	 */
	public class VEventVO implements Serializable {
		/**
		 * <p>
		 * serialVersionUID
		 * </p>
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Date-time values are kept as raw .ics text: yyyyMMdd for a whole day, or
		 * yyyyMMdd'T'HHmm... with a time. This is the form getStringByDT, getTimestampByString and
		 * getAllday read.
		 */
		private String dtStart;
		private String dtEnd;
		private String dtStamp;
		private String created;
		private String summary;
		private String description;
		private String transp;
		private String location;

		private String freq;
		private String interval;
		private String bymonthday;
		private String byday;
		private String until;

		/**
		 * <p>
		 * dtstart
		 * </p>
		 */
		public String getDtStart() {
			return dtStart;
		}

		/**
		 * <p>
		 * dtend
		 * </p>
		 */
		public String getDtEnd() {
			return dtEnd;
		}

		/**
		 * <p>
		 * dtstamp
		 * </p>
		 */
		public String getDtStamp() {
			return dtStamp;
		}

		/**
		 * <p>
		 * created
		 * </p>
		 */
		public String getCreated() {
			return created;
		}

		/**
		 * <p>
		 * summary
		 * </p>
		 */
		public String getSummary() {
			return summary;
		}

		/**
		 * <p>
		 * description
		 * </p>
		 */
		public String getDescription() {
			return description;
		}

		/**
		 * <p>
		 * transp
		 * </p>
		 */
		public String getTransp() {
			return transp;
		}

		/**
		 * <p>
		 * location
		 * </p>
		 */
		public String getLocation() {
			return location;
		}

		/**
		 * <p>
		 * dtstart
		 * </p>
		 * 
		 * @param _dtStart
		 */
		public void setDtStart(String _dtStart) {
			dtStart = _dtStart;
		}

		/**
		 * <p>
		 * dtend
		 * </p>
		 * 
		 * @param _dtEnd
		 */
		public void setDtEnd(String _dtEnd) {
			dtEnd = _dtEnd;
		}

		/**
		 * <p>
		 * dtstamp
		 * </p>
		 * 
		 * @param _dtStamp
		 */
		public void setDtStamp(String _dtStamp) {
			dtStamp = _dtStamp;
		}

		/**
		 * <p>
		 * created
		 * </p>
		 * 
		 * @param _created
		 */
		public void setCreated(String _created) {
			created = _created;
		}

		/**
		 * <p>
		 * summary
		 * </p>
		 * 
		 * @param _summary
		 */
		public void setSummary(String _summary) {
			summary = _summary;
		}

		/**
		 * <p>
		 * description
		 * </p>
		 * 
		 * @param _description
		 */
		public void setDescription(String _description) {
			description = _description;
		}

		/**
		 * <p>
		 * transp
		 * </p>
		 * 
		 * @param _transp
		 */
		public void setTransp(String _transp) {
			transp = _transp;
		}

		/**
		 * <p>
		 * location
		 * </p>
		 * 
		 * @param _location
		 */
		public void setLocation(String _location) {
			location = _location;
		}

		public String getFreq() {
			return freq;
		}

		public String getInterval() {
			return interval;
		}

		public String getBymonthday() {
			return bymonthday;
		}

		public String getByday() {
			return byday;
		}

		public String getUntil() {
			return until;
		}

		public void setFreq(String _freq) {
			freq = _freq;
		}

		public void setInterval(String _interval) {
			interval = _interval;
		}

		public void setBymonthday(String _bymonthday) {
			bymonthday = _bymonthday;
		}

		public void setByday(String _byday) {
			byday = _byday;
		}

		public void setUntil(String _until) {
			until = _until;
		}
		
		/**
		 * <p>rrule 문자열을 해석하여 반복 관련 값들을 설정</p>
		 * @param _rrule
		 */
		public void setRrule(String _rrule){
			// _rrule must not be null. Keys are read only in the order FREQ, UNTIL, INTERVAL, then
			// BYMONTHDAY or BYDAY, and a key out of that order is skipped. FREQ, UNTIL and
			// INTERVAL each end at the next ';' or at the end of the rule. Example:
			// "RRULE:FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE" gives freq "WEEKLY", interval "2" and
			// byday "mo,we".
			if(_rrule.startsWith("RRULE:")){
				_rrule = _rrule.replace("RRULE:", "");		
			}
			if(_rrule.startsWith("FREQ=")){
				_rrule = _rrule.replace("FREQ=", "");
				freq = rrulePart(_rrule);
				_rrule = _rrule.substring(_rrule.indexOf(";")+1);
			}
			if(_rrule.startsWith("UNTIL=")){
				_rrule = _rrule.replace("UNTIL=", "");
				until = rrulePart(_rrule);
				_rrule = _rrule.substring(_rrule.indexOf(";")+1);
			}
			if(_rrule.startsWith("INTERVAL=")){
				_rrule = _rrule.replace("INTERVAL=", "");
				interval = rrulePart(_rrule);
				_rrule = _rrule.substring(_rrule.indexOf(";")+1);
			}
			// BYMONTHDAY or BYDAY takes the whole remainder, so anything written after it stays in
			// the value.
			if(_rrule.startsWith("BYMONTHDAY=")){
				_rrule = _rrule.replace("BYMONTHDAY=", "");
				bymonthday = _rrule;
			}else if(_rrule.startsWith("BYDAY=")){
				_rrule = _rrule.replace("BYDAY=", "").toLowerCase();
				byday = _rrule;
			}			
		}

		private String rrulePart(String s){
			int end = s.indexOf(";");
			return end < 0 ? s : s.substring(0, end);
		}
		
		/**
		 * <p>등록된 icsVO를 rrule로 바꾸기 위해서</p>
		 * @return rrule
		 */
		public String getRrule(){
			String rrule = null;
			// Without freq there is no rule and null is returned. Parts come out in the order
			// setRrule reads them. BYMONTHDAY wins when both are set, and byday stays in the lower
			// case it was stored in.
			if(freq != null){
				rrule = "RRULE:FREQ="+freq;
				if(until != null){
					rrule += ";UNTIL=" + until;
				}
				if(interval != null){
					rrule += ";INTERVAL=" + interval;
				}
				if(bymonthday != null){
					rrule += ";BYMONTHDAY="+bymonthday;
				}else if(byday != null){
					rrule += ";BYDAY="+byday;
				}
			}
			
			return rrule;
		}
		
		public String getStart() throws Exception{
			return getStringByDT(dtStart, false);
		}
		
		public String getEnd() throws Exception{
			return getStringByDT(dtEnd, true);			
		}
		
		/**
		 * dt is yyyyMMdd or yyyyMMdd'T'HHmm...; index 8 is the 'T' and is skipped. With
		 * isDateRevise (used by getEnd) one day is subtracted from a date-only value, whose DTEND
		 * is exclusive, so an all-day end on day 11 prints as day 10; timed values keep their day.
		 * A time ending in Z is UTC and prints in the server's zone.
		 */
		public String getStringByDT(String dt, boolean isDateRevise) throws Exception{
			String timeString = null;
			
			Calendar time = dt.endsWith("Z") ? Calendar.getInstance(TimeZone.getTimeZone("UTC")) : Calendar.getInstance();
			time.set(Calendar.YEAR,Integer.parseInt(dt.substring(0, 4)));
			time.set(Calendar.MONTH,Integer.parseInt(dt.substring(4, 6))-1);
			time.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dt.substring(6, 8)));
			
			if(isDateRevise && dt.length() == 8){
				time.add(Calendar.DAY_OF_MONTH, -1);
			}			
			
			// A value longer than 8 characters must carry HHmm at indexes 9 to 12; seconds are not
			// read.
			if (dt.length() > 8){
				time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dt.substring(9, 11)));
				time.set(Calendar.MINUTE, Integer.parseInt(dt.substring(11, 13)));
				timeString = sdf.format(new Timestamp(time.getTimeInMillis()));	
			}else{
				timeString = alldaySdf.format(new Timestamp(time.getTimeInMillis()));
			}
			
			return timeString;
		}
		
		/**
		 * str is yyyyMMdd or yyyyMMdd'T'HHmmss. When a time part is present, all six digits must
		 * be there or substring throws. The "yyyy..." literals only measure offsets: 4, 6, 8, 9,
		 * 11, 13 and 15. A time ending in Z is read as UTC.
		 */
		public Timestamp getTimestampByString(String str){
			Calendar time = str.endsWith("Z") ? Calendar.getInstance(TimeZone.getTimeZone("UTC")) : Calendar.getInstance();
			time.clear();

			time.set(Calendar.YEAR, Integer.parseInt(str.substring(0, "yyyy".length())));
			time.set(Calendar.MONTH,Integer.parseInt(str.substring("yyyy".length(), "yyyymm".length()))-1);
			time.set(Calendar.DAY_OF_MONTH,Integer.parseInt(str.substring("yyyymm".length(), "yyyymmdd".length())));
			
			if (str.length() > 8){
				time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(str.substring("yyyymmddT".length(), "yyyymmddThh".length())));
				time.set(Calendar.MINUTE, Integer.parseInt(str.substring("yyyymmddThh".length(), "yyyymmddThhMM".length())));
				time.set(Calendar.SECOND, Integer.parseInt(str.substring("yyyymmddThhMM".length(), "yyyymmddThhMMss".length())));
			}
			return new Timestamp(time.getTimeInMillis());
		}
		
		public int getAllday(){
			// An 8-character dtStart is a date without a time, so it marks a whole-day event.
			// dtStart must be set.
			if(dtStart.length() == 8){
				return 1;
			}else{
				return 0;
			}
		}		
	}

	/**
	 * Shared by every VEventVO of this object through the inner-class link. FastDateFormat is
	 * thread-safe, and the locale is read once when the ICSVO is built.
	 */
	private Format alldaySdf = FastDateFormat.getInstance("yyyy-MM-dd", Enview
			.getLocale());
	private Format sdf = FastDateFormat.getInstance("yyyy-MM-dd HH:mm", Enview
			.getLocale());

	/**
	 * The event being filled while an .ics file is read; it joins eventList only through
	 * destroyCurrentEvent.
	 */
	private VEventVO currentEvent;

	/**
	 * Replaces any unfinished event without adding it to eventList.
	 */
	public void createNewEvent() {
		currentEvent = new VEventVO();
	}

	public VEventVO getCurrentEvent() {
		if (currentEvent == null)
			createNewEvent();
		return currentEvent;
	}

	public void destroyCurrentEvent() {
		// Appends whatever is current, even null when no event was started since the last call.
		eventList.add(currentEvent);
		currentEvent = null;
	}
}
