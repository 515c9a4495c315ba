/*
 * Declares an empty interface with no methods that CalendarService extends.
 */
package com.nortedor.enhancer.calendar.service;

public interface BaseService {
	
}
