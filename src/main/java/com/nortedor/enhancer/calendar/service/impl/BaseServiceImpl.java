/*
 * Gives calendar service classes a shared IdGenerator, looked up by name from the Enview component
 * manager.
 */
package com.nortedor.enhancer.calendar.service.impl;

import com.nortedor.enview.Enview;
import com.nortedor.enview.idgenerator.IdGenerator;

public abstract class BaseServiceImpl {
	
	protected IdGenerator idGenerator = (IdGenerator) Enview.
			getComponentManager().getComponent("IdGenerator");

}
