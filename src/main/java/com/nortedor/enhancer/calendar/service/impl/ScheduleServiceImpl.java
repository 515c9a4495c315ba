/*
 * Reads, expands and writes calendar schedules through ScheduleDAO, passing each query a map of
 * string-keyed parameters taken from the form. Read methods pick one DAO query from the form's "Y"
 * flags for public, user-public, owner and default calendars. getScheduleList then sends its rows
 * through checkRepeatSchedule, which calls cloningSchedule once per rule weekday; cloningSchedule
 * places each occurrence with addDays, addMonth, findWeekOfMonth or addYear. Write methods store
 * schedule rows, per-language text rows and participant rows separately, and the language and
 * participant rows are keyed by scheduleId. setScheduleDAO must be called before any non-static
 * method; apart from that, the only shared state is the log and a date format that is cloned on
 * each use.
 */
package com.nortedor.enhancer.calendar.service.impl;

import com.nortedor.enhancer.calendar.service.ICSVO;
import com.nortedor.enhancer.calendar.service.ScheduleLangVO;
import com.nortedor.enhancer.calendar.service.ScheduleService;
import com.nortedor.enhancer.calendar.service.ScheduleVO;
import com.nortedor.enhancer.calendar.web.BaseForm;
import com.nortedor.enhancer.calendar.web.CalendarForm;
import com.nortedor.enhancer.calendar.web.ScheduleForm;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ScheduleServiceImpl extends BaseServiceImpl implements ScheduleService {

    // ordinal() + 1 matches Calendar.DAY_OF_WEEK (SUNDAY = 1)
    private enum DAYS {
        su, mo, tu, we, th, fr, sa
    }

    // Set only through setScheduleDAO; every non-static public method reads it, so it must be
    // injected first.
    private ScheduleDAO scheduleDAO;

    // Named by getClass(), so a subclass logs under its own class name.
    private final Log log = LogFactory.getLog(getClass());

    public void setScheduleDAO(ScheduleDAO scheduleDAO) {
        this.scheduleDAO = scheduleDAO;
    }

    // Sets both ownerId and userId to the form's user, then runs a single query. On a public
    // calendar it uses listUserPublic when isUserPublic is "Y", else listPublic. Otherwise an
    // owner reads listOwner, with listJointSchedule appended for the default calendar, and anyone
    // else reads listJointCalendar. Flags are compared with "Y" only, so null or any other value
    // counts as no. The rows then go through checkRepeatSchedule, so repeating schedules come back
    // with their occurrences up to end.
    @Override
    public List getScheduleList(BaseForm form, String start, String end)
            throws Exception {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("ownerId", form.getUserId());
        paramMap.put("userId", form.getUserId());
        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("isPublic", form.getIsPublic());
        paramMap.put("isDefault", form.getIsDefault());
        paramMap.put("start", start);
        paramMap.put("end", end);
        paramMap.put("isUserPublic", form.getIsUserPublic());

        List results = null;

        if ("Y".equals(form.getIsPublic())) {
            if ("Y".equals(form.getIsUserPublic())) {
                results = scheduleDAO.listUserPublic(paramMap);
            } else {
                results = scheduleDAO.listPublic(paramMap);
            }
        } else {
            if ("Y".equals(form.getIsOwner())) {
                results = scheduleDAO.listOwner(paramMap);
                if ("Y".equals(form.getIsDefault())) {
                    results.addAll(scheduleDAO.listJointSchedule(paramMap));
                }
            } else {
                results = scheduleDAO.listJointCalendar(paramMap);
            }
        }
        return checkRepeatSchedule(results, start, end);
    }

    // Returns a new list where each input schedule is followed directly by its generated
    // occurrences; the input list is left as it is. start and end are read by position: year from
    // characters 0–3, month from 5–6, day from 8–9. Any exception is caught and printed, and the
    // list built so far is returned. This covers null or short range text, a null list and an
    // unknown BYDAY token; a failure while parsing the range returns an empty list.
    private List checkRepeatSchedule(List scheduleList, String start, String end) throws Exception {
        List checkedRepeatScheduleList = new ArrayList();
        try {
            int startYear = Integer.parseInt(start.substring(0, 4));
            // Calendar months are zero-based, so month text 03 becomes 2.
            int startMonth = Integer.parseInt(start.substring(5, 7)) - 1;
            int startDate = Integer.parseInt(start.substring(8, 10));

            Calendar startCal = Calendar.getInstance();
            startCal.set(startYear, startMonth, startDate);

            int endYear = Integer.parseInt(end.substring(0, 4));
            int endMonth = Integer.parseInt(end.substring(5, 7)) - 1;
            int endDate = Integer.parseInt(end.substring(8, 10));

            Calendar endCal = Calendar.getInstance();
            // set(year, month, date) keeps the hour, minute and second from getInstance. The range
            // bound is therefore the end day at the current clock time.
            endCal.set(endYear, endMonth, endDate);

            Iterator it = scheduleList.iterator();
            while (it.hasNext()) {
                ScheduleVO schedule = (ScheduleVO) it.next();
                checkedRepeatScheduleList.add(schedule);
                // A null rrule marks a one-off schedule, which is kept only as the original. A
                // frequency other than the four below also adds nothing beyond the original.
                if (schedule.getRrule() != null) {
                    String freq = schedule.getFreq();
                    if ("DAILY".equals(freq)) {
                        // Passing the start's own weekday as weekOrder makes the weekday shift in
                        // cloningSchedule zero, so occurrences step from the start itself.
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(schedule.getStart().getTime());
                        cloningSchedule(schedule, checkedRepeatScheduleList, endCal, cal.get(Calendar.DAY_OF_WEEK), freq);
                    } else if ("WEEKLY".equals(freq)) {
                        if (schedule.getByday() == null) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(schedule.getStart().getTime());
                            cloningSchedule(schedule, checkedRepeatScheduleList, endCal, cal.get(Calendar.DAY_OF_WEEK), freq);
                        } else {
                            // Each comma-separated token is lowercased and looked up in DAYS, so
                            // it must be a bare two-letter code such as MO. A token with a number
                            // or a space makes valueOf throw, which ends the whole expansion
                            // through the outer catch. Each token gets its own cloning pass, so
                            // MO,WE appends all Mondays first and then all Wednesdays.
                            String[] bydays = schedule.getByday().split(",");
                            for (String day : bydays) {
                                // For TU, ordinal 2 plus 1 gives 3, which is Calendar.TUESDAY.
                                cloningSchedule(schedule, checkedRepeatScheduleList, endCal, DAYS.valueOf(day.toLowerCase()).ordinal() + 1, freq);
                            }
                        }
                    } else if ("MONTHLY".equals(freq)) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(schedule.getStart().getTime());

                        Calendar currentCal = Calendar.getInstance();
                        currentCal.set(endYear, endMonth, endDate);
                        if (endDate != 28 && endDate != 29 && endDate != 30 && endDate != 31) {
                            currentCal.add(Calendar.MONTH, -1);
                        }
                        cloningSchedule(schedule, checkedRepeatScheduleList, endCal, cal.get(Calendar.DAY_OF_WEEK), freq);

                    } else if ("YEARLY".equals(freq)) {
                        // Yearly rules step whole years from the start; neither BYDAY nor
                        // BYMONTHDAY is read for them.
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(schedule.getStart().getTime());
                        cloningSchedule(schedule, checkedRepeatScheduleList, endCal, cal.get(Calendar.DAY_OF_WEEK), freq);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkedRepeatScheduleList;
    }

    // SimpleDateFormat keeps mutable state while parsing and is not meant to be shared across
    // threads. Parsing therefore goes through a clone, and this instance is never changed.
    private final SimpleDateFormat untilSdf = new SimpleDateFormat("yyyyMMdd");

    // Appends to scheduleList the occurrences of schedule that fall after its own start, for one
    // weekday. It stops at the first occurrence past endCal, or at the first one on or after the
    // day following UNTIL. The original is not added here, because checkRepeatSchedule adds it
    // first. Parse failures are rethrown to that caller.
    private void cloningSchedule(ScheduleVO schedule, List scheduleList, Calendar endCal, int weekOrder, String freq) throws Exception {
        try {
            Calendar schStartCal = Calendar.getInstance();
            schStartCal.setTimeInMillis(schedule.getStart().getTime());
            int day = schStartCal.get(Calendar.DAY_OF_WEEK);

            // INTERVAL.
            int interval = 1;
            // INTERVAL is stored as text, and a non-numeric value makes parseInt throw. A value
            // below 1 returns at once with no occurrences; with a zero step every clone would
            // repeat the start and the loop below would never end.
            if (schedule.getInterval() != null) {
                interval = Integer.parseInt(schedule.getInterval());
            }
            if (interval < 1) {
                return;
            }

            // For DAILY and WEEKLY, gap is the step in days. For MONTHLY it holds the
            // week-of-month ordinal instead. For YEARLY it stays 0 and is not used.
            int gap = 0;
            if (freq.equals("DAILY")) {
                gap = 1;
            } else if (freq.equals("WEEKLY")) {
                gap = 7;
            } else if (freq.equals("MONTHLY")) {
                if (schedule.getByday() != null) {
                    // For MONTHLY, the signed number in the first BYDAY token is read as the week
                    // number, so "2TU" gives gap 2 and "-1SU" gives -1. The weekday used by
                    // findWeekOfMonth comes from the schedule's own start, not from the letters in
                    // BYDAY, and the end keeps the schedule's length. If BYDAY is null or has no
                    // number, gap stays 0 and the date moves by whole months.
                    String ordinal = schedule.getByday().split(",")[0].replaceAll("[^-+0-9]", "");
                    if (!ordinal.isEmpty()) {
                        gap = Integer.parseInt(ordinal);
                    }
                }
            }

            // UNTIL is parsed as yyyyMMdd, midnight at the start of that day; the series ends
            // with the UNTIL day, so an occurrence later on that day still counts.
            Timestamp untilEnd = schedule.getUntil() == null ? null
                    : new Timestamp(((SimpleDateFormat) untilSdf.clone()).parse(schedule.getUntil()).getTime() + 24 * 60 * 60 * 1000L);

            // Generate repetitions until the range end or the until date is passed
            int idx = 0;
            // No counter bounds this loop; it ends only through the endCal or UNTIL checks, so
            // each frequency has to move the start forward as idx grows.
            while (true) {
                ScheduleVO clone = schedule.getRepeatScheduleFromOrginalSchedule();

                // The cast makes the product long before the multiply, and idx * dayInterval below
                // is long as well; addDays narrows the sum to int.
                long dayInterval = (long) gap * interval;
                if (freq.equals("DAILY") || freq.equals("WEEKLY")) {
                    // The offset in days is weekOrder minus the start's weekday plus idx *
                    // dayInterval. For a Wednesday start (day 4), a MO
                    // rule (weekOrder 2) and INTERVAL 2 (dayInterval 14), idx 0 gives -2 days and
                    // idx 1 gives +12 days. The shift is in calendar days, so the time of day is
                    // kept across daylight-saving changes.
                    clone.setStart(addDays(clone.getStart(), -day + weekOrder + idx * dayInterval));
                    clone.setEnd(addDays(clone.getEnd(), -day + weekOrder + idx * dayInterval));
                } else if (freq.equals("MONTHLY")) {
                    if (gap != 0) {
                        // addMonth first moves idx * interval months on, and findWeekOfMonth then
                        // picks the gap-th start weekday of that month. With interval 1, idx 2,
                        // gap 2 and a Tuesday start, this gives the second Tuesday two months on.
                        // The end is the new start plus the original's length, so a two-hour
                        // schedule stays two hours.
                        clone.setStart(findWeekOfMonth(addMonth(clone.getStart(), idx * interval), gap, day));
                        clone.setEnd(new Timestamp(clone.getStart().getTime() + schedule.getEnd().getTime() - schedule.getStart().getTime()));
                    } else {
                        // Without an ordinal, the day of month is kept. Calendar.add clamps it, so
                        // a day-31 start moved into a 30-day month lands on day 30.
                        clone.setStart(addMonth(clone.getStart(), idx * interval));
                        clone.setEnd(addMonth(clone.getEnd(), idx * interval));
                    }
                } else if (freq.equals("YEARLY")) {
                    // addYear clamps the same way: a start on the 29th of February lands on the
                    // 28th in common years.
                    clone.setStart(addYear(clone.getStart(), idx * interval));
                    clone.setEnd(addYear(clone.getEnd(), idx * interval));
                }

                // A start equal to the bound is still kept; only a later one stops the loop. Both
                // end checks run before the skip, so the first occurrence out of range ends the
                // series even when earlier ones were skipped.
                if (clone.getStart().after(new Timestamp(endCal.getTimeInMillis()))) {
                    break;
                }
                if (untilEnd != null && !clone.getStart().before(untilEnd)) {
                    break;
                }
                idx++;
                // idx has already advanced, so skipped occurrences still count as steps. Idx 0 of
                // a plain rule lands exactly on the start, which is already in the list. BYDAY
                // weekdays earlier in the first week, such as the -2 day case above, fall before
                // the start and are dropped too.
                if (clone.getStart().before(schedule.getStart()) || (clone.getStart().getTime() == schedule.getStart().getTime())) {
                    continue;
                }
                scheduleList.add(clone);
            }
        } catch (Exception e) {
            throw e;
        }

    }

    // Keeps dt's year, month and time of day. weekOrder uses Calendar.DAY_OF_WEEK numbers, where
    // SUNDAY is 1. With the default lenient Calendar, a week beyond the month's count, such as 5
    // for a weekday that occurs four times, resolves into the following month.
    public static Timestamp findWeekOfMonth(Timestamp dt, int week, int weekOrder) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // The weekday is set first, then its ordinal within the month; a negative ordinal counts
        // from the end of the month.
        cal.set(Calendar.DAY_OF_WEEK, weekOrder);
        cal.set(Calendar.DAY_OF_WEEK_IN_MONTH, week);
        return new Timestamp(cal.getTime().getTime());
    }

    // Calendar.add clamps the day of month to the target month's length and keeps the time of day;
    // a negative count moves back.
    public static Timestamp addMonth(Timestamp dt, int months) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        cal.add(Calendar.MONTH, months);
        return new Timestamp(cal.getTime().getTime());
    }

    // Same as addMonth, but in whole years.
    public static Timestamp addYear(Timestamp dt, int years) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        cal.add(Calendar.YEAR, years);
        return new Timestamp(cal.getTime().getTime());
    }

    // Adds calendar days through Calendar.add, which takes an int, so the long count is cast
    // first.
    private static Timestamp addDays(Timestamp dt, long days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        cal.add(Calendar.DAY_OF_MONTH, (int) days);
        return new Timestamp(cal.getTime().getTime());
    }

    // form must be a ScheduleForm, or the cast throws ClassCastException before any query runs. A
    // single map is reused across calendars: calendarId, isPublic and isDefault are overwritten on
    // each pass, and the other keys keep the values set here. An empty calendarIds gives an empty
    // list.
    @Override
    public List getDayScheduleList(BaseForm form, String start, String end)
            throws Exception {
        ScheduleForm sForm = (ScheduleForm) form;
        Map paramMap = new HashMap();
        paramMap.put("ownerId", form.getUserId());
        paramMap.put("userId", form.getUserId());
        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("start", start);
        paramMap.put("end", end);
        paramMap.put("isUserPublic", form.getIsUserPublic());

        List results = new ArrayList();

        // calendarIds, isPublicList and isDefaultList are parallel arrays. The second and third
        // must be at least as long as calendarIds. Each calendar is read as its own public and
        // default flags say; isOwner and isUserPublic are form-level. Repeat rules are not
        // expanded here.
        for (int i = 0; i < sForm.getCalendarIds().length; i++) {
            paramMap.put("calendarId", sForm.getCalendarIds()[i]);
            paramMap.put("isPublic", sForm.getIsPublicList()[i]);
            paramMap.put("isDefault", sForm.getIsDefaultList()[i]);

            // The owner branch runs only for calendars that are not public, so a public calendar
            // uses the public queries even for its owner. getScheduleList gives public the same
            // precedence.
            if ("Y".equals(form.getIsOwner()) && !"Y".equals(sForm.getIsPublicList()[i])) {
                results.addAll(scheduleDAO.listOwner(paramMap));
                if ("Y".equals(sForm.getIsDefaultList()[i])) {
                    results.addAll(scheduleDAO.listJointSchedule(paramMap));
                }
            } else {
                if ("Y".equals(sForm.getIsPublicList()[i])) {
                    if ("Y".equals(form.getIsUserPublic())) {
                        results.addAll(scheduleDAO.listUserPublic(paramMap));
                    } else {
                        results.addAll(scheduleDAO.listPublic(paramMap));
                    }
                } else {
                    results.addAll(scheduleDAO.listJointCalendar(paramMap));
                }
            }
        }
        return results;
    }

    // Tries queries in turn until one returns a row: first the owner or joint-calendar detail,
    // chosen by isOwner, then the public detail, then the user-public one. The ScheduleForm cast
    // comes after the null return, so a form of another type fails only when a row is found.
    @Override
    public ScheduleVO getSchedule(BaseForm form) throws Exception {
        Map paramMap = new HashMap();
        paramMap.put("scheduleId", form.getScheduleId());
        paramMap.put("ownerId", form.getUserId());
        paramMap.put("userId", form.getUserId());
        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("isUserPublic", form.getIsUserPublic());

        ScheduleVO schedule = null;
        if ("Y".equals(form.getIsOwner())) {
            schedule = scheduleDAO.detailOwner(paramMap);
        } else {
            schedule = scheduleDAO.detailJointCalendar(paramMap);
        }

        if (schedule == null) {
            schedule = scheduleDAO.detailPublic(paramMap);
        }

        if (schedule == null) {
            schedule = scheduleDAO.detailUserPublic(paramMap);
        }

        if (schedule == null) {
            return null;
        }
        ScheduleForm sForm = (ScheduleForm) form;
        // Non-null form fields replace the stored values on the returned object.
        if (sForm.getAllday() != null) {
            schedule.setAllday(sForm.getAllday());
        }
        if (sForm.getAlarmPattern() != null) {
            schedule.setAlarmPattern(sForm.getAlarmPattern());
        }
        if (sForm.getFreq() != null) {
            schedule.setFreq(sForm.getFreq());
        }
        if (sForm.getUntil() != null) {
            schedule.setUntil(sForm.getUntil());
        }
        if (sForm.getInterval() != null) {
            schedule.setInterval(sForm.getInterval());
        }
        if (sForm.getBymonthday() != null) {
            schedule.setBymonthday(sForm.getBymonthday());
        }

        if (sForm.getByday() != null) {
            schedule.setByday(sForm.getByday());
        }
        return schedule;
    }

    // Deletes the participant rows, then the language rows, then the schedule row, all with the
    // same map. If one call throws, the later ones are not run.
    @Override
    public void deleteSchedule(BaseForm form) throws Exception {
        try {
            Map paramMap = new HashMap();
            paramMap.put("calendarId", form.getCalendarId());
            paramMap.put("scheduleId", form.getScheduleId());
            paramMap.put("ownerId", form.getUserId());
            paramMap.put("userId", form.getUserId());

            scheduleDAO.deleteAllUser(paramMap);
            scheduleDAO.deleteLang(paramMap);
            scheduleDAO.deleteOwner(paramMap);
        } catch (Exception e) {
            // Failures are logged and rethrown to the caller.
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    @Override
    public long insertSchedule(BaseForm form) throws Exception {
        // A failure in key generation or the insert is logged and rethrown.
        long scheduleId = -1L;
        try {
            // The key is drawn first, so the same value is written as scheduleId and returned. The
            // language and participant inserts read scheduleId from the form, so this key has to
            // reach them that way.
            scheduleId = idGenerator.getNextKey("SCHEDULE");

            ScheduleForm sForm = (ScheduleForm) form;
            Map paramMap = new HashMap();
            paramMap.put("calendarId", sForm.getCalendarId());
            paramMap.put("scheduleId", scheduleId);
            paramMap.put("start", sForm.getStart());
            paramMap.put("end", sForm.getEnd());
            paramMap.put("ownerId", sForm.getUserId());
            paramMap.put("userId", sForm.getUserId());
            paramMap.put("allday", sForm.getAllday());
            paramMap.put("permissions", form.getPermissions());
            paramMap.put("alarmPattern", sForm.getAlarmPattern());
            paramMap.put("freq", sForm.getFreq());
            paramMap.put("until", sForm.getUntil());
            paramMap.put("interval", sForm.getInterval());
            paramMap.put("bymonthday", sForm.getBymonthday());
            paramMap.put("byday", sForm.getByday());

            scheduleDAO.insert(paramMap);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
        return scheduleId;
    }

    // Writes the same keys as insertSchedule, with the form's scheduleId. Every value comes from
    // the form, so null form fields go into the map as null.
    @Override
    public void updateSchedule(BaseForm form) throws Exception {
        try {
            ScheduleForm sForm = (ScheduleForm) form;
            Map paramMap = new HashMap();

            paramMap.put("calendarId", sForm.getCalendarId());
            paramMap.put("scheduleId", sForm.getScheduleId());
            paramMap.put("start", sForm.getStart());
            paramMap.put("end", sForm.getEnd());
            paramMap.put("ownerId", sForm.getUserId());
            paramMap.put("userId", sForm.getUserId());
            paramMap.put("allday", sForm.getAllday());
            paramMap.put("permissions", form.getPermissions());
            paramMap.put("alarmPattern", sForm.getAlarmPattern());
            paramMap.put("freq", sForm.getFreq());
            paramMap.put("until", sForm.getUntil());
            paramMap.put("interval", sForm.getInterval());
            paramMap.put("bymonthday", sForm.getBymonthday());
            paramMap.put("byday", sForm.getByday());

            scheduleDAO.update(paramMap);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    // Returns every language row of the schedule. When the form carries a name, place or comments,
    // that value is written in place onto every row, whatever its language, and a new list holding
    // the same objects is returned. Otherwise the DAO's list comes back as is.
    @Override
    public List getScheduleLangList(BaseForm form) throws Exception {
        Map paramMap = new HashMap();
        paramMap.put("scheduleId", form.getScheduleId());

        List scheduleLangList = scheduleDAO.listLang(paramMap);

        if (form.getName() != null || form.getPlace() != null || form.getComments() != null) {
            List returnList = new ArrayList();
            Iterator it = scheduleLangList.iterator();
            while (it.hasNext()) {
                ScheduleLangVO scheduleLang = (ScheduleLangVO) it.next();
                if (form.getName() != null) {
                    scheduleLang.setName(form.getName());
                }
                if (form.getPlace() != null) {
                    scheduleLang.setPlace(form.getPlace());
                }
                if (form.getComments() != null) {
                    scheduleLang.setComments(form.getComments());
                }
                returnList.add(scheduleLang);
            }
            return returnList;
        }
        return scheduleLangList;
    }

    // Reads the single row for scheduleId and langKnd and lays any non-null name, place or
    // comments from the form over it; when no row exists, the result is null.
    @Override
    public ScheduleLangVO getScheduleLang(BaseForm form) throws Exception {
        Map paramMap = new HashMap();
        paramMap.put("scheduleId", form.getScheduleId());
        paramMap.put("langKnd", form.getLangKnd());

        ScheduleLangVO scheduleLang = scheduleDAO.detailLang(paramMap);
        if (scheduleLang == null) {
            return null;
        }
        if (form.getName() != null) {
            scheduleLang.setName(form.getName());
        }
        if (form.getPlace() != null) {
            scheduleLang.setPlace(form.getPlace());
        }
        if (form.getComments() != null) {
            scheduleLang.setComments(form.getComments());
        }
        return scheduleLang;
    }

    // langKndList, nameList, placeList and commentsList are parallel arrays, and the last three
    // must be at least as long as the first or indexing throws. A single map is reused, with its
    // four language keys overwritten on each pass. A failure stops the loop after the earlier
    // inserts have already been issued, and it is logged and rethrown.
    @Override
    public void insertScheduleLangList(BaseForm form) throws Exception {
        try {
            Map paramMap = new HashMap();
            paramMap.put("scheduleId", form.getScheduleId());

            for (int i = 0; i < form.getLangKndList().length; i++) {
                String langKnd = form.getLangKndList()[i];
                String name = form.getNameList()[i];
                String place = form.getPlaceList()[i];
                String comments = form.getCommentsList()[i];

                paramMap.put("langKnd", langKnd);
                paramMap.put("name", name);
                paramMap.put("place", place);
                paramMap.put("comments", comments);
                scheduleDAO.insertLang(paramMap);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    // Inserts one language row from the form's single-value fields. An exception is logged and not
    // rethrown, so the caller sees a normal return.
    @Override
    public void insertScheduleLang(BaseForm form) throws Exception {
        try {
            Map paramMap = new HashMap();
            paramMap.put("scheduleId", form.getScheduleId());
            paramMap.put("langKnd", form.getLangKnd());
            paramMap.put("name", form.getName());
            paramMap.put("place", form.getPlace());
            paramMap.put("comments", form.getComments());
            scheduleDAO.insertLang(paramMap);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    // Follows the same parallel-array rules as insertScheduleLangList, but calls updateLang for
    // each language.
    @Override
    public void updateScheduleLangList(BaseForm form) throws Exception {
        try {
            Map paramMap = new HashMap();
            paramMap.put("scheduleId", form.getScheduleId());
            for (int i = 0; i < form.getLangKndList().length; i++) {
                String langKnd = form.getLangKndList()[i];
                String name = form.getNameList()[i];
                String place = form.getPlaceList()[i];
                String comments = form.getCommentsList()[i];

                paramMap.put("langKnd", langKnd);
                paramMap.put("name", name);
                paramMap.put("place", place);
                paramMap.put("comments", comments);
                scheduleDAO.updateLang(paramMap);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    // Single-row form of updateScheduleLangList; as in insertScheduleLang, errors are logged and
    // not rethrown.
    @Override
    public void updateScheduleLang(BaseForm form) throws Exception {
        try {
            Map paramMap = new HashMap();
            paramMap.put("scheduleId", form.getScheduleId());
            paramMap.put("langKnd", form.getLangKnd());
            paramMap.put("name", form.getName());
            paramMap.put("place", form.getPlace());
            paramMap.put("comments", form.getComments());
            scheduleDAO.updateLang(paramMap);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    // Passes the current user only as ownerId; no userId key is set here.
    @Override
    public List getScheduleUserList(BaseForm form) throws Exception {

        Map paramMap = new HashMap();
        paramMap.put("scheduleId", form.getScheduleId());
        paramMap.put("ownerId", form.getUserId());
        paramMap.put("langKnd", form.getLangKnd());

        return scheduleDAO.listUser(paramMap);
    }

    // Adds one participant row per id in scheduleUserId, each with the form's permissions. The
    // current user's own id is skipped, so this method never stores the owner as a participant,
    // while duplicate ids are each inserted. A null array adds nothing. form.getUserId() must not
    // be null, because equals is called on it.
    @Override
    public void insertScheduleUserList(BaseForm form) throws Exception {
        try {
            ScheduleForm sForm = (ScheduleForm) form;

            Map paramMap = new HashMap();
            paramMap.put("scheduleId", sForm.getScheduleId());
            paramMap.put("permissions", sForm.getPermissions());

            String[] scheduleUserIds = sForm.getScheduleUserId();
            if (scheduleUserIds == null) {
                return;
            }

            for (int i = 0; i < scheduleUserIds.length; i++) {
                if (!form.getUserId().equals(scheduleUserIds[i])) {
                    paramMap.put("userId", scheduleUserIds[i]);
                    scheduleDAO.insertUser(paramMap);
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    // Replaces the participant set: all rows for the schedule are deleted, then
    // insertScheduleUserList adds the form's list. A null scheduleUserId therefore leaves the
    // schedule with no participants. A failure during the insert is logged there and again here
    // before it reaches the caller.
    @Override
    public void updateScheduleUserList(BaseForm form) throws Exception {
        try {
            ScheduleForm sForm = (ScheduleForm) form;
            Map paramMap = new HashMap();
            paramMap.put("scheduleId", sForm.getScheduleId());

            scheduleDAO.deleteAllUser(paramMap);
            insertScheduleUserList(form);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    // Filters by calendarId only; no user or language key is passed.
    @Override
    public List getScheduleYears(CalendarForm form) throws Exception {

        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());

        List results = scheduleDAO.scheduleYears(paramMap);

        return results;
    }

    // Runs one query filtered by calendar, language, range and the public, user-public and isUsers
    // flags. Unlike getScheduleList, it passes no user id and does not expand repeat rules.
    @Override
    public List iCal(BaseForm form, String start, String end)
            throws Exception {

        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());

        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("start", start);
        paramMap.put("end", end);
        paramMap.put("isPublic", form.getIsPublic());
        paramMap.put("isUserPublic", form.getIsUserPublic());
        paramMap.put("isUsers", form.getIsUsers());

        List results = scheduleDAO.iCal(paramMap);

        return results;
    }

    // Stores each event as a new schedule owned by ics.getOwnerId, with a fresh key and the fixed
    // permissions string. The shared map keeps calendar, owner and permissions for every event,
    // while the per-event keys are overwritten. Each event is inserted and then followed by its
    // language rows, so a failure stops the loop after the earlier events have been issued, and it
    // is logged and rethrown.
    @Override
    public void insertSchedules(ICSVO ics) throws Exception {
        try {
            Map paramMap = new HashMap();
            paramMap.put("calendarId", ics.getCalendarId());
            paramMap.put("ownerId", ics.getOwnerId());
            paramMap.put("userId", ics.getOwnerId());
            paramMap.put("permissions", "CRUDA");

            for (ICSVO.VEventVO event : ics.getEventList()) {
                long scheduleId = idGenerator.getNextKey("SCHEDULE");

                paramMap.put("scheduleId", scheduleId);
                paramMap.put("start", event.getStart());
                paramMap.put("end", event.getEnd());
                paramMap.put("allday", event.getAllday());
                paramMap.put("freq", event.getFreq());
                paramMap.put("until", event.getUntil());
                paramMap.put("interval", event.getInterval());
                paramMap.put("bymonthday", event.getBymonthday());
                paramMap.put("byday", event.getByday());

                scheduleDAO.insert(paramMap);

                insertScheduleLangList(scheduleId, event, ics.getLangKndList());
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    // Writes one language row per entry in langKndList, all with the same summary, location and
    // description from the event. An empty list adds no rows, and a null list throws at the loop.
    public void insertScheduleLangList(long scheduleId, ICSVO.VEventVO event, Vector<String> langKndList)
            throws Exception {
        try {
            Map paramMap = new HashMap();
            paramMap.put("scheduleId", scheduleId);

            for (String langKnd : langKndList) {
                String name = event.getSummary();
                String place = event.getLocation();
                String comments = event.getDescription();

                paramMap.put("langKnd", langKnd);
                paramMap.put("name", name);
                paramMap.put("place", place);
                paramMap.put("comments", comments);
                scheduleDAO.insertLang(paramMap);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }
}
