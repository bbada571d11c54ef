/*
 * Keeps one Hibernate session per thread in a ThreadLocal: currentSession opens it lazily from the
 * factory looked up in JNDI and reuses it on later calls, and closeSession drops and closes it so
 * that the next call opens a fresh one.
 */
package com.syravel;

import javax.naming.InitialContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

/**
 * One Hibernate session a thread, opened from the SessionFactory that Inithsession binds in JNDI.
 */
public class Hsessionplus {

	private static final ThreadLocal session = new ThreadLocal();

	public static Session currentSession() throws Exception {
		Session s = (Session) session.get();
		if (s == null) {
			SessionFactory sf = (SessionFactory) new InitialContext().lookup("HibernateSessionFactory");
			s = sf.openSession();
			session.set(s);
		}
		return s;
	}

	public static void closeSession() throws HibernateException {
		Session s = (Session) session.get();
		session.set(null);
		if (s != null) {
			s.close();
		}
	}
}
