/*
 * Builds and runs a Hibernate HQL query from parts set on the object. The base text gets the
 * order-by and group-by fragments appended verbatim, and then a WHERE clause joined from each
 * parameter's fragment. Parameters are bound by position according to their type code, and paging
 * is optional. find() uses the given session or opens one through Hsessionplus and closes it
 * afterwards. The result list is stored in itr and returned.
 */
package com.syravel;

import java.sql.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class HQuery {

	public HQuery() {

	}
	
	public HQuery(Session session) {
	this.session=session;
	}

	/**
	 * This field is public and may be preset. When it is null, find() opens a session itself and
	 * sets the field back to null afterwards.
	 */
	public Session session = null;

	private String queryString;

	private ParaList paralist;

	private String orderby;
	
	private String groupby;
	
	private int pageStartNo;

	private int pageShowNo;
	
	private String wherestr;
	
	/**
	 * Holds the list from the last find() call.
	 */
	private List itr;

	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public ParaList getParalist() {
		return paralist;
	}

	public void setParalist(ParaList paralist) {
		this.paralist = paralist;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getGroupby() {
		return groupby;
	}

	public void setGroupby(String groupby) {
		this.groupby = groupby;
	}

	public int getPageStartNo() {
		return pageStartNo;
	}

	public void setPageStartNo(int pageStartNo) {
		this.pageStartNo = pageStartNo;
	}

	public int getPageShowNo() {
		return pageShowNo;
	}

	public void setPageShowNo(int pageShowNo) {
		this.pageShowNo = pageShowNo;
	}

	public List find() {
		String sessionclose = "F";
		try {
			StringBuffer  query_str= new StringBuffer(getQueryString());			
			if (getOrderby() != null) {
				query_str.append(getOrderby());
			}
			if (getGroupby()!= null) {
				query_str.append(getGroupby());
			}
			// A page size of zero becomes 10, and the change stays on this object.
			if (getPageShowNo() == 0) {
				this.setPageShowNo(10);
			}
			
			if(getParalist()!=null){
				String wherestring="";
				List list = getParalist();
				for (int i = 0; i < list.size(); i++) {
					Paras param = (Paras) list.get(i);			
					// Null or empty fragments are skipped, and the rest are joined with " and ".
					if ((param.getWherestr()!=null)&&(!param.getWherestr().equals(""))){
						wherestring += " and " + param.getWherestr() + " ";
					}
				}
				if(!wherestring.equals("")){
					// substring(5) drops the leading " and ". Fragments a=? and b=? give " and a=?
					// and b=? ", so " where a=?  and b=?  " is appended.
					query_str.append(" where "+wherestring.substring(5,wherestring.length())+" ");
				}
			}
			
			// sessionclose records that this call opened the session, so the finally block closes
			// only a session it opened.
			if (session == null) {
				sessionclose = "T";
				session = Hsessionplus.currentSession();
			}
			System.out.println("hql语句"+query_str.toString());
			Query query = session.createQuery(query_str.toString());
			if (getParalist() != null) {
				System.out.println("参数长度:" + getParalist().size() + "||");
				List list = getParalist();
				// Each parameter is bound at its list index i, even if it gave no where fragment.
				// A type code outside these cases is left unbound.
				for (int i = 0; i < list.size(); i++) {
					Paras param = (Paras) list.get(i);
					switch (param.getTypeNo()) {
					case java.sql.Types.CHAR:
						query.setCharacter(i, (Character) param.getPName());
						break;
					case java.sql.Types.INTEGER:
						query.setInteger(i, (Integer) param.getPName());
						break;
					case java.sql.Types.BOOLEAN:
						query.setBoolean(i, (Boolean) param.getPName());
						break;
					case java.sql.Types.DATE:
						query.setDate(i, (Date) param.getPName());
						break;
					case java.sql.Types.DOUBLE:
						query.setDouble(i, (Double) param.getPName());
						break;
					case java.sql.Types.JAVA_OBJECT:
						query.setEntity(i, param.getPName());
						break;
					case java.sql.Types.VARCHAR:
						query.setString(i, param.getPName().toString());
						break;
					}

				}
			}

			 
			// Pages count from 1: page 3 at 10 per page skips 20 results and takes 10. A start
			// page of 0 returns every result.
			if (getPageStartNo() != 0) {
				int pageno = getPageStartNo();
				query.setFirstResult((pageno - 1) * pageShowNo);
				query.setMaxResults(pageShowNo);
			}
			itr = query.list();
			System.out.println("list长度为:" + itr.size());
		} catch (Exception e) {
			// Any failure, including a bad cast while binding, is rethrown wrapped in an unchecked
			// RuntimeException.
			throw new RuntimeException(e);
		} finally {
			if (sessionclose.equals("T")) {
			try { Hsessionplus.closeSession(); } catch (Exception e) {}
			session = null;
			}
		}
		return itr;
	}

	public String getWherestr() {
		return wherestr;
	}

	public void setWherestr(String wherestr) {
		this.wherestr = wherestr;
	}

	/**
	 * Runs the query again on every call before iterating.
	 */
	public Iterator iterator() {
		find();
		return this.itr.iterator();
	}	
}
