package com.nortedor.enhancer.calendar.web;

public class CalendarConstants {

    //SCHEDULE에 설정가능한 권한값.
    public static final long SCHEDULE_PERMISSION_CD_NONE =0; //0b0000   0
    /**
     * Each permission is a single bit, so values combine with | and are tested with &. CRUD sets
     * all four bits, giving 15.
     */
    public static final long SCHEDULE_PERMISSION_CD_R =1; //0b0001   1   read
    public static final long SCHEDULE_PERMISSION_CD_U =2; //0b0010   2   update
    public static final long SCHEDULE_PERMISSION_CD_C =4; //0b0100   4   Create
    public static final long SCHEDULE_PERMISSION_CD_D =8; //0b1000   8   Delete
    public static final long SCHEDULE_PERMISSION_CD_CRUD = SCHEDULE_PERMISSION_CD_R|SCHEDULE_PERMISSION_CD_U|SCHEDULE_PERMISSION_CD_C|SCHEDULE_PERMISSION_CD_D;    // 0b1111 15
}
