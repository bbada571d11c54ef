/*
 * Struts plug-in that manages a Hibernate SessionFactory for the module's lifetime. init builds
 * the factory from the default configuration and binds it in JNDI as "HibernateSessionFactory",
 * turning any failure into a RuntimeException. destroy unbinds and closes the factory, printing
 * errors instead of throwing them.
 */
package com.syravel;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.cfg.Configuration;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;


public class Inithsession implements PlugIn{

	private Context ctx;

	private SessionFactory sessionFactory;

	public void destroy() {
		// ctx stays null if init failed before reaching JNDI, and then the unbind is skipped.
		if (ctx != null) {
			try {

				ctx.unbind("HibernateSessionFactory");
			} catch (NamingException e) {		
				System.out.print("------" + e.getMessage());
				e.printStackTrace();
			}
		}
		if (sessionFactory != null) {
			try {
				sessionFactory.close();
			} catch (HibernateException e) {
				System.out.print("------------------" + e.getMessage());
				e.printStackTrace();
			}
			// Clearing the field keeps a second destroy from closing the factory again.
			sessionFactory = null;
		}
	}

	public void init(ActionServlet servlet, ModuleConfig config)
			throws ServletException {
		
		try{
		// configure() reads hibernate.cfg.xml from the classpath.
		sessionFactory = new Configuration().configure()
				.buildSessionFactory();
		}
		catch (HibernateException ex) {

			throw new RuntimeException("Exception building SessionFactory: 建立"
					+ ex.getMessage(), ex);
		}
		try {
			ctx = new InitialContext();
			// bind fails with a NamingException if the name is already bound, and that ends init
			// with a RuntimeException.
			ctx.bind("HibernateSessionFactory", sessionFactory);
		} catch (NamingException ex) {
			throw new RuntimeException(
					"Exception binding SessionFactory to JNDI建立: "
							+ ex.getMessage(), ex);
		}

	}
	
}
