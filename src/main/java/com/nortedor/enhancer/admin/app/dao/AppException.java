package com.nortedor.enhancer.admin.app.dao;

import com.nortedor.enview.exception.EnfaceException;

/**
 * Appliction 관련 전용 Exception이다. 별도의 기능은 없다.
 *
 */
public class AppException extends EnfaceException {

	/**
	 * Fixed serialization version; change it only when older serialized instances must stop
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;
	
    /**
     * Default 생성자
     */
    public AppException() {
        super();
    }
    
	/**
	 * 생성자
	 * @param messageKey
	 */
	public AppException(String messageKey)
	{
		super(messageKey);
	}
	
	/**
	 * 생성자
	 * @param thr
	 */
	public AppException(Throwable thr)
	{
		super(thr);
	}
	
}
