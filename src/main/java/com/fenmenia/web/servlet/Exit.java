/*
 * Servlet that invalidates the caller's session and then redirects to the toURI init parameter, or
 * to / when it is unset; POST is handled the same as GET.
 */
package com.fenmenia.web.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Exit extends HttpServlet {
	private String toURI;

	public void init() throws ServletException {
		// 初始化参数
		this.toURI = (this.getInitParameter("toURI") == null) ? "/" : this.getInitParameter("toURI");
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// With no session, hses is null and invalidate throws; the catch returns, but the finally
		// block still sends the redirect.
		try {
			// 取出当前Session
			HttpSession hses = request.getSession(false);
			// 清空Session
			hses.invalidate();
		}
		catch(Exception e) {
			// 忽略异常
			return;
		}
		finally {
			// 打开目标URI
			response.sendRedirect(this.toURI);
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

	public void destroy() {
		this.toURI = null;
	}
}
