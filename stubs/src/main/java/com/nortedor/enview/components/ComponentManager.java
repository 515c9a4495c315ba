/*
 * Stand-in for the portal host's component manager: answers getComponent(name) from the Spring
 * root context. Declared in that context as a BeanFactoryPostProcessor, so it is in place before
 * any other bean is built (the project looks components up in constructors).
 */
package com.nortedor.enview.components;

import com.nortedor.enview.Enview;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.web.context.ServletContextAware;

public class ComponentManager implements BeanFactoryPostProcessor, ServletContextAware {

	private ConfigurableListableBeanFactory beanFactory;

	private ServletContext servletContext;

	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
		this.beanFactory = beanFactory;
		Enview.setComponentManager(this);
	}

	public Object getComponent(String name) {
		return beanFactory.containsBean(name) ? beanFactory.getBean(name) : null;
	}

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}
}
