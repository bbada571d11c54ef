/*
 * Checks that Inithsession, given null arguments, binds a SessionFactory as
 * HibernateSessionFactory in an in-memory JNDI context on init and removes the binding on destroy.
 */
package com.syravel;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import net.sf.hibernate.SessionFactory;

import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class InithsessionTest {

	@Test
	public void bindsTheSessionFactoryAndUnbindsIt() throws Exception {
		SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		Inithsession plugin = new Inithsession();
		plugin.init(null, null);
		assertTrue(new InitialContext().lookup("HibernateSessionFactory") instanceof SessionFactory);
		plugin.destroy();
		try {
			new InitialContext().lookup("HibernateSessionFactory");
			fail("still bound");
		} catch (NameNotFoundException e) {
		}
	}
}
