/*
 * Gives calendar web controllers, built on Spring's multi-action controller, a set of shared
 * helpers. They resolve view names with an optional per-device sub-folder, look up the signed-in
 * user through the session manager, write a list of schedules out as an iCalendar download, and
 * read an uploaded .ics file back into an ICSVO. Services arrive through setters, but the session
 * manager is fetched from the component manager in the constructor, so getUserInfo does not depend
 * on Spring injection. Import is line-oriented: analysisICAL feeds each line to analysisICSText,
 * which fills the ICSVO's current event between BEGIN:VEVENT and END:VEVENT.
 */
package com.nortedor.enhancer.calendar.web;

import com.nortedor.enhancer.admin.app.control.AppManager;
import com.nortedor.enhancer.calendar.service.CalendarService;
import com.nortedor.enhancer.calendar.service.CalendarVO;
import com.nortedor.enhancer.calendar.service.ICSVO;
import com.nortedor.enhancer.calendar.service.ScheduleService;
import com.nortedor.enhancer.calendar.service.ScheduleVO;
import com.nortedor.enview.Enview;
import com.nortedor.enview.multiresource.MultiResourceBundle;
import com.nortedor.enview.security.UserInfo;
import com.nortedor.enview.session.SessionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class BaseController extends MultiActionController {
    /**
     * Injected through setCalendarService and setScheduleService, and null until the container
     * calls those setters.
     */
    protected CalendarService calendarService;
    protected ScheduleService scheduleService;
    protected SessionManager enviewSessionManager; 
    protected MultiResourceBundle enviewMessages;

    protected AppManager appManager;

    /**
     * Read once per instance from configuration, and true when the key is absent.
     */
    protected boolean isUseMultiFolder = Enview.getConfiguration().getBoolean("hn.calendar.skin.multiFolder",true);

    private final Log logger = LogFactory.getLog(getClass());
    
    
	public BaseController() {
		super();


        // Looked up by component name at construction rather than injected, so getUserInfo can use
        // it without any setter having been called.
        enviewSessionManager = (SessionManager)Enview.getComponentManager().getComponent("com.nortedor.enview.session.SessionManager");   // 세션매니저 초기화

	}
    
    public void setAppManager(AppManager appManager) {
        this.appManager = appManager;
    }

    /**
     * Resolves the user from the request's session data only; the response argument is not
     * consulted.
     */
    protected UserInfo getUserInfo(HttpServletRequest req, HttpServletResponse response){
        return enviewSessionManager.getUserData(req);
    }

    public void setCalendarService(CalendarService calendarService) {
        this.calendarService = calendarService;
    }
    
    public void setScheduleService(ScheduleService scheduleService) {
        this.scheduleService = scheduleService;
    }

    /**
     * Adds viewName as a sub-folder unless it is null or "desktop". For example, viewPath
     * "calendar", viewName "mobile" and jspName "list.jsp" give "calendar/mobile/list.jsp", while
     * "desktop" gives "calendar/list.jsp". A null model yields a view with no model entries.
     */
    protected ModelAndView generateViewPattern(String viewPath, String viewName, String jspName, Map model){
        String returnViewName = viewPath + '/' + jspName;
        if(viewName!=null && !"desktop".equals(viewName)){
            returnViewName = viewPath + '/' + viewName + '/' + jspName;
        }
        logger.debug(returnViewName);

        if(model!=null){
            return new ModelAndView(returnViewName, model);
        }else {
            return new ModelAndView(returnViewName);
        }

    }
    
    /**
     * ICAL 파일 생성
     */
    protected void returnICALTemplate(List scheduleList, CalendarVO calendar,HttpServletResponse response) throws IOException {
    	StringBuffer icalBuf = new StringBuffer();

        // iCalendar lines end in CRLF, so every property is appended with this separator.
        String enter = "\r\n";


        icalBuf.append("BEGIN:VCALENDAR").append(enter);           
        icalBuf.append("PRODID:--//Example Vendor Inc//Enview Calendar 1.0//KO").append(enter);    
        icalBuf.append("VERSION:1.0").append(enter); 
        icalBuf.append("METHOD:PUBLISH").append(enter);
        icalBuf.append("X-WR-CALNAME:"+calendar.getName()).append(enter);
        icalBuf.append("X-WR-TIMEZONE:Asia/Seoul").append(enter);



        // Formats the current moment in GMT with ':' and ';' as placeholders, which are then
        // swapped for 'T' and 'Z' to give the yyyyMMddTHHmmssZ form. The same stamp is reused as
        // DTSTAMP on every event.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd:HHmmss;");
        sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
        String curUTC = sdf.format(new Date());
        curUTC =  curUTC.replaceAll(":", "T");
        curUTC =  curUTC.replaceAll(";", "Z");


        Iterator it = scheduleList.iterator();
        while(it.hasNext()){
            ScheduleVO schedule = (ScheduleVO)it.next();


            icalBuf.append("BEGIN:VEVENT").append(enter);           

            // All-day events are written as plain dates marked VALUE=DATE, and timed events as GMT
            // date-times.
            if(schedule.getAllday()){   // 하루종일
            	icalBuf.append("DTSTART;VALUE=DATE:").append(getKST_To_GMT_Allday(schedule.getStart())).append(enter); 
            	// 종료일은 다음 날짜로 지정
            	Calendar endDay = Calendar.getInstance();
            	endDay.setTime(schedule.getEnd());
            	// A date-valued DTEND is exclusive, so one day is added: an event ending on the
            	// 5th is written with DTEND on the 6th.
            	endDay.add(Calendar.DATE, 1);
            	icalBuf.append("DTEND;VALUE=DATE:").append(getKST_To_GMT_Allday(new Timestamp(endDay.getTimeInMillis()))).append(enter);
            }else{
            	icalBuf.append("DTSTART:").append(getKST_To_GMT(schedule.getStart())).append(enter); // GMT
            	icalBuf.append("DTEND:").append(getKST_To_GMT(schedule.getEnd())).append(enter);        	
            }
            
            // RRULE is emitted only when the schedule has a recurrence rule, and the stored text
            // is copied as is.
            if(schedule.getRrule()!=null) icalBuf.append("RRULE:").append(schedule.getRrule()).append(enter);
            icalBuf.append("DTSTAMP:").append(curUTC).append(enter);
            // CREATED is taken from the event start, not from a separate creation time.
            icalBuf.append("CREATED:").append(getKST_To_GMT(schedule.getStart())).append(enter);
            // A null name, place or comment becomes an empty value, so the property line is still
            // written.
            icalBuf.append("SUMMARY:").append(schedule.getName()==null?"":schedule.getName()).append(enter);
            icalBuf.append("LOCATION:").append(schedule.getPlace()==null?"":schedule.getPlace() ).append(enter);
            icalBuf.append("DESCRIPTION:").append(schedule.getComments()==null?"":schedule.getComments()).append(enter);
            icalBuf.append("TRANSP:OPAQUE").append(enter);
            icalBuf.append("END:VEVENT").append(enter);
        }
        icalBuf.append("END:VCALENDAR").append(enter);



        try {
			// Spaces in the calendar name become underscores, ".ics" is appended, and the whole
			// name is URL-encoded as UTF-8; "Team Plan" becomes "Team_Plan.ics".
			String fileName = calendar.getName().replaceAll(" ", "_");
            fileName = URLEncoder.encode(fileName+".ics","UTF-8");
            
        	response.setContentType("application/octet-stream;charset=UTF-8"); 
            
            response.setHeader("Content-Disposition", "attachment; filename=\""+fileName+"\";");
        	
            response.getWriter().write(icalBuf.toString());
		} catch (Exception e) {
			// Failures inside this block are logged and swallowed, so the caller sees no exception
			// from writing the response.
			logger.error(e.getMessage(), e);
		}
    }
    
    /**
     * Produces the same yyyyMMddTHHmmssZ UTC form as the DTSTAMP value through the same
     * placeholder swap; 09:30:00 GMT appears as T093000Z.
     */
    private String getKST_To_GMT(Timestamp timestamp){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd:HHmmss;");
        SimpleTimeZone gmtTime = new SimpleTimeZone(0, "GMT");
        dateFormat.setTimeZone(gmtTime);
        String time = dateFormat.format(timestamp);
        time =  time.replaceAll(":", "T");
        time =  time.replaceAll(";", "Z");
        return time;
    }

    /**
     * Formats only the date as yyyyMMdd in the JVM's default time zone, with no time part or Z
     * suffix, which is the shape VALUE=DATE expects.
     */
    private String getKST_To_GMT_Allday(Timestamp timestamp){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(timestamp);
    }
    
    protected ICSVO analysisICAL(File file, String calendarId) throws Exception{
        BufferedReader br=null;
        // calendarId must be numeric; Long.parseLong throws NumberFormatException before the file
        // is opened.
        ICSVO ics = new ICSVO(Long.parseLong(calendarId));
        try{
            // Reads the file as UTF-8 one line at a time, and the finally block closes the reader
            // even when a line handler throws.
            br=new BufferedReader(new InputStreamReader(new FileInputStream(file),"utf-8"));
            
            String line=null;

            while((line=br.readLine())!=null){
                analysisICSText(line,ics);
            }
            br.close();
        }finally{
            if(br!=null) br.close();
        }
        return ics;
         
    }

    
    /**
     * Dispatches on the line's prefix, and a line matching none of them changes nothing, as do
     * BEGIN:VCALENDAR and END:VCALENDAR. Event properties go to the ICSVO's current event, so they
     * take effect only between a BEGIN:VEVENT line and its END:VEVENT.
     */
    protected void analysisICSText(String str, ICSVO ics) throws Exception{
      System.out.println("str=["+str+"]");
      if(str.startsWith("BEGIN:VCALENDAR")){                
      }else if(str.startsWith("PRODID:")){
          ics.setProdId(str.replace("PRODID:",""));
      }else if(str.startsWith("VERSION:")){
          ics.setVersion(str.replace("VERSION:",""));            
      }else if(str.startsWith("METHOD:")){
          ics.setMethod(str.replace("METHOD:",""));
      }else if(str.startsWith("X-WR-CALNAME:")){
          ics.setX_wr_calName(str.replace("X-WR-CALNAME:",""));
      }else if(str.startsWith("X-WR-TIMEZONE:")){
          ics.setX_wr_timezone(str.replace("X-WR-TIMEZONE:",""));
      } else if(str.startsWith("END:VCALENDAR")){
      }else if(str.startsWith("BEGIN:VEVENT")){
          // Opens a new current event for the property lines that follow.
          ics.createNewEvent();
      }else if(str.startsWith("DTSTART;VALUE=DATE:") || str.startsWith("DTSTART:")){
          // Both the date form and the date-time form keep only the text after the first colon, so
          // "DTSTART;VALUE=DATE:value" yields "value". Other parameter forms, such as one with
          // TZID, match neither prefix and are skipped.
          ics.getCurrentEvent().setDtStart(str.substring(str.indexOf(':')+1));
      }else if(str.startsWith("DTEND;VALUE=DATE:") || str.startsWith("DTEND:")){
          ics.getCurrentEvent().setDtEnd(str.substring(str.indexOf(':')+1));
      }else if(str.startsWith("DTSTAMP:")){
          ics.getCurrentEvent().setDtStamp(str.replace("DTSTAMP:",""));
      }else if(str.startsWith("CREATED:")){
          ics.getCurrentEvent().setCreated(str.replace("CREATED:",""));
      }else if(str.startsWith("SUMMARY:")){
          ics.getCurrentEvent().setSummary(str.replace("SUMMARY:",""));
      }else if(str.startsWith("SUMMARY;LANGUAGE=")){
          ics.getCurrentEvent().setSummary(str.replace("SUMMARY;LANGUAGE=",""));
      }else if(str.startsWith("DESCRIPTION:")){
          ics.getCurrentEvent().setDescription(str.replace("DESCRIPTION:",""));
      }else if(str.startsWith("TRANSP:")){
          ics.getCurrentEvent().setTransp(str.replace("TRANSP:",""));
      }else if(str.startsWith("LOCATION:")){
          ics.getCurrentEvent().setLocation(str.replace("LOCATION:",""));
      }else if(str.startsWith("RRULE:")){
          ics.getCurrentEvent().setRrule(str.replace("RRULE:",""));              
      }else if(str.startsWith("END:VEVENT")){
          // Ends the current event in the ICSVO, so property lines after this point no longer fill
          // it.
          ics.destroyCurrentEvent();
      }
    }


}
