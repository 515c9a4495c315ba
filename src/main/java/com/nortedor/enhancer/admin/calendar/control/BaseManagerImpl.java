/*
 * Abstract base whose instances each fetch the IdGenerator component from Enview's component
 * manager during construction.
 */
package com.nortedor.enhancer.admin.calendar.control;

import com.nortedor.enview.Enview;
import com.nortedor.enview.idgenerator.IdGenerator;

public abstract class BaseManagerImpl {


	private IdGenerator idGenerator = (IdGenerator) Enview
			.getComponentManager().getComponent("IdGenerator");


}
