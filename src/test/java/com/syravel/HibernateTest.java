/*
 * Runs the Hibernate helpers against the database. The class setup binds the session factory in a
 * mock JNDI context, clears rows whose type starts with t_, and saves four Commcode rows, which
 * teardown removes again. Tests read the rows back through Common.codelist, HQuery with typed
 * parameters and paging, a Tabletag subclass and an EActionForm subclass, and check that failures
 * close the thread's session.
 */
package com.syravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.britera.Common;
import com.britera.Commcode;
import com.fenmenia.base.sys.Cfg;
import com.report.EActionForm;
import com.telnodor.Tabletag;

import java.sql.Types;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspException;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.apache.struts.util.LabelValueBean;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class HibernateTest {

	static Inithsession plugin = new Inithsession();

	@BeforeClass
	public static void start() throws Exception {
		// An empty in-memory JNDI context is activated first, so init can bind the factory into it
		// and Hsessionplus can look it up.
		SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		plugin.init(null, null);
		clean();
		Session s = Hsessionplus.currentSession();
		Transaction tx = s.beginTransaction();
		String[][] rows = {{"t_city", "2", "Berlin"}, {"t_city", "1", "Amoy"}, {"t_city", "3", "Cairo"}, {"t_sex", "m", "Male"}};
		for (int i = 0; i < rows.length; i++) {
			Commcode c = new Commcode();
			c.setType(rows[i][0]);
			c.setVal(rows[i][1]);
			c.setName(rows[i][2]);
			s.save(c);
		}
		tx.commit();
		// Closing drops the thread's session, so the tests start with a fresh one.
		Hsessionplus.closeSession();
	}

	@AfterClass
	public static void stop() throws Exception {
		clean();
		plugin.destroy();
	}

	static void clean() throws Exception {
		// The backslash makes the underscore literal in LIKE, so only types beginning with t_ are
		// deleted.
		Cfg.init().getDB(1).doUpdate("delete from commcode where type like ?", new Object[] {"t\\_%"});
	}

	static String names(List list) {
		String names = "";
		for (Iterator i = list.iterator(); i.hasNext();) {
			names += ((Commcode) i.next()).getName() + ";";
		}
		return names;
	}

	@Test
	public void codeLists() {
		Vector v = Common.codelist("t_sex");
		assertEquals(1, v.size());
		LabelValueBean bean = (LabelValueBean) v.get(0);
		assertEquals("Male", bean.getLabel());
		assertEquals("m", bean.getValue());
		assertEquals("Berlin", ((LabelValueBean) Common.codelist("t_city", "2").get(0)).getLabel());
		// A value with no matching code yields an empty list.
		assertEquals(0, Common.codelist("t_city", "9").size());
	}

	static HQuery cities(int page) {
		HQuery hq = new HQuery();
		hq.setQueryString("from Commcode as code where code.type=? and code.id>?");
		ParaList paras = new ParaList();
		paras.addParas(new Paras("t_city", Types.VARCHAR));
		paras.addParas(new Paras(Integer.valueOf(0), Types.INTEGER));
		hq.setParalist(paras);
		hq.setOrderby(" order by code.val");
		hq.setPageShowNo(2);
		hq.setPageStartNo(page);
		return hq;
	}

	@Test
	public void queryWithTypedParametersOrderAndPages() {
		// Page start 0 returns all three cities, ordered by val.
		assertEquals("Amoy;Berlin;Cairo;", names(cities(0).find()));
		HQuery twice = cities(2);
		assertEquals("Cairo;", names(twice.find()));
		// The same HQuery can be paged again: page 1 of size 2 gives the first two.
		twice.setPageStartNo(1);
		assertEquals("Amoy;Berlin;", names(twice.find()));
		HQuery hq = new HQuery();
		hq.setQueryString("from Commcode as code");
		Paras where = new Paras("t_sex", Types.VARCHAR);
		where.setWherestr("code.type=?");
		ParaList paras = new ParaList();
		paras.addParas(where);
		hq.setParalist(paras);
		assertEquals("Male;", names(hq.find()));
	}

	@Test
	public void failingQueryThrowsAndClosesItsSession() throws Exception {
		Session s = Hsessionplus.currentSession();
		HQuery hq = new HQuery();
		hq.setQueryString("from NoSuchEntity");
		try {
			hq.find();
			fail("no error");
		} catch (RuntimeException e) {
			// find uses this thread's session and closes it before throwing.
			assertFalse(s.isOpen());
		}
		CityTable tag = new CityTable();
		tag.setPageContext(new MockPageContext());
		tag.setSql("from NoSuchEntity");
		try {
			tag.doStartTag();
			fail("no error");
		} catch (JspException e) {
		}
	}

	/**
	 * Renders the fetched rows as their names, so the written page can be compared as text.
	 */
	static class CityTable extends Tabletag {
		public String showtablehtml() {
			return "<table>" + names(list()) + "</table>";
		}
	}

	@Test
	public void tableTagWritesOnePage() throws Exception {
		CityTable tag = new CityTable();
		MockPageContext page = new MockPageContext();
		tag.setPageContext(page);
		tag.setSql("from Commcode as code where code.type=?");
		// The tag binds this value to the ? of its query.
		tag.setWhereparas("t_city");
		tag.setOrderby(" order by code.name desc");
		tag.setPageShowNo(2);
		assertEquals(Tabletag.EVAL_BODY_INCLUDE, tag.doStartTag());
		// The page writer is flushed so that the response holds the text.
		page.getOut().flush();
		assertEquals("<table>Cairo;Berlin;</table>", ((MockHttpServletResponse) page.getResponse()).getContentAsString().trim());
		assertEquals(1, tag.getPageno_());
	}

	static class CityForm extends EActionForm {
		CityForm() {
			sql = "from Commcode as code where code.type='t_city'";
			pageshowno = 1;
			hm = new LinkedHashMap();
			hm.put("name", new String[] {"text", "名称", "String", "like"});
		}
	}

	@Test
	public void listFormSearchesAndPages() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("search_name", "r");
		request.addParameter("pageno", "2");
		List list = new CityForm().list(request, true);
		assertEquals(1, list.size());
		// Only Berlin and Cairo contain r. With one row per page, page 2 holds one of them, and
		// which one depends on the unordered query.
		assertTrue("Berlin;Cairo;".contains(names(list)));
		assertEquals(list, request.getAttribute("list"));
		assertTrue(request.getAttribute("search").toString().contains("name=\"search_name\""));
		assertTrue(request.getAttribute("msg").toString().contains("search_name.value='r'"));
		assertTrue(request.getAttribute("cpage").toString().contains("当前第2页"));
	}
}
