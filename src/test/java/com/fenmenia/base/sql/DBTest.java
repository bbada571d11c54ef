/*
 * Exercises DB against a live MariaDB database configured by Cfg. Each test gets a fresh db_test
 * table of three rows from the @Before batch insert, and @After drops it. The tests cover logged
 * updates, limited queries, row counts, batches with commit and rollback, stored function and
 * procedure calls, and connections taken from a DataSource bound in a mock JNDI context.
 */
package com.fenmenia.base.sql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenmenia.base.sys.Cfg;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mariadb.jdbc.MariaDbDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class DBTest {

	DB db = Cfg.init().getDB(1);

	@Before
	public void table() throws Exception {
		db.doUpdate("create or replace table db_test (id int, name varchar(20))");
		db.doBatch("insert into db_test (id, name) values (?, ?)", new Object[][] {{1, "a"}, {2, "b"}, {3, "c"}});
	}

	@After
	public void drop() throws Exception {
		db.doUpdate("drop table if exists db_test");
	}

	@Test
	public void settings() {
		assertEquals("org.mariadb.jdbc.Driver", Cfg.init().getDBDriver());
		assertEquals("none", Cfg.init().get("NoSuchKey", "none"));
		assertNull(Cfg.init().getDB(3));
	}

	@Test
	public void updateWithParametersIsLogged() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is swapped for a buffer to capture the line the update logs; the finally
		// block restores it even when the update fails.
		System.setOut(new PrintStream(log, true, "UTF-8"));
		try {
			assertEquals(1, db.doUpdate("update db_test set name=? where id=?", new Object[] {"x", 2}));
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString("UTF-8").contains("> <update db_test set name=? where id=?>"));
		assertEquals(1, db.doUpdate("insert into db_test (id, name) values (?, ?)", new Object[] {4, "d"}));
		// binding stops at the first null: the value after it is never bound
		assertEquals(4, db.doUpdate("update db_test set name=?", new Object[] {"y", null, "unused"}));
		assertEquals("y", db.doSingle("select name from db_test where id=?", new Object[] {2}));
	}

	@Test
	public void queries() throws Exception {
		// The last argument caps the result at one row: ids 2 and 3 match, and only id 2 comes
		// back. Its column is found by the name "Name" whatever the case.
		RowSet rs = db.doQuery("select id, name from db_test where id > ? order by id", new Object[] {1}, 1);
		assertEquals(1, rs.length());
		assertEquals("b", rs.getCell("Name"));
		assertEquals(3, db.doQuery("select * from db_test").length());
		Connection conn = db.getConnection();
		try {
			// getRowCount counts the rows the query returns, here ids 2 and 3, even with a
			// subquery in the select list.
			assertEquals(2, DB.getRowCount(conn, "select id, (select max(id) from db_test) m from db_test where id > 1"));
			assertEquals(1, DB.getRowCount(conn, "select * from db_test where id > ?", new Object[] {2}));
		} finally {
			conn.close();
		}
	}

	@Test
	public void batchCommitsOrRollsBack() throws Exception {
		// Three parameter rows feed the two statements: id 1 is deleted and ids 2 and 3 are
		// renamed to z, as the count of 2 confirms.
		db.doBatch(new String[] {"delete from db_test where id=?", "update db_test set name=? where id=?"},
				new Object[][] {{1}, {"z", 2}, {"z", 3}});
		assertEquals(2L, db.doSingle("select count(*) from db_test where name=?", new Object[] {"z"}));
		try {
			// The second statement targets a missing table, so the whole batch rolls back and the
			// insert of id 4 does not stay.
			db.doBatch(new String[] {"insert into db_test (id, name) values (?, ?)", "insert into db_missing values (?)"},
					new Object[][] {{4, "d"}, {5}});
			fail("no error");
		} catch (Exception e) {
			assertEquals(0L, db.doSingle("select count(*) from db_test where id=?", new Object[] {4}));
		}
		Connection conn = db.getConnection();
		try {
			DB.doBatch(conn, "insert into db_missing values (?)", new Object[][] {{1}});
			fail("no error");
		} catch (Exception e) {
			// After the failed batch, the static doBatch leaves the caller's connection in
			// auto-commit mode.
			assertTrue(conn.getAutoCommit());
		} finally {
			conn.close();
		}
	}

	@Test
	public void functionAndProcedure() throws Exception {
		db.doUpdate("create or replace function db_add(a int, b int) returns int return a + b");
		db.doUpdate("create or replace procedure db_proc(in a int, out s int, out p int) begin set s = a + a; set p = a * a; end");
		try {
			assertEquals(5, db.doFunction("db_add(?, ?)", new Object[] {2, 3}, Types.INTEGER));
			// The procedure's out values come back in the order of their types: 3+3 and 3*3.
			assertArrayEquals(new Object[] {6, 9}, db.doProcedure("db_proc(?, ?, ?)", new Object[] {3}, new int[] {Types.INTEGER, Types.INTEGER}));
		} finally {
			db.doUpdate("drop function db_add");
			db.doUpdate("drop procedure db_proc");
		}
	}

	@Test
	public void dataSourceFromJndi() throws Exception {
		Cfg cfg = Cfg.init();
		MariaDbDataSource ds = new MariaDbDataSource(cfg.getDBUrl());
		ds.setUser(cfg.getDBUsername());
		ds.setPassword(cfg.getDBPassword());
		// Binding a DataSource under the configured name lets the no-argument getDB reach the
		// table that the setup filled.
		SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind(cfg.getDBDataSource(), ds);
		assertEquals(3L, cfg.getDB().doSingle("select count(*) from db_test"));
	}
}
