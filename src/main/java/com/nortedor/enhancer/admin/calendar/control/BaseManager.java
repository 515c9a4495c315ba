/*
 * Marker interface with no methods, so it binds implementers to nothing.
 */
package com.nortedor.enhancer.admin.calendar.control;

public interface BaseManager {

}
