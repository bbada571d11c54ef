/*
 * Servlet filter that lets a request through only when an HTTP session already exists and, if the
 * checkSessionName init parameter is set, that session holds a non-null attribute under that name.
 * Otherwise it writes a GBK-encoded timeout page and ends the request without calling the rest of
 * the chain.
 */
package com.fenmenia.web.filter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <b>Session超时复位通用Filter</b><br>
 * <b>init-param</b>:checkSessionName<br>
 *      <p>当且为当Session有效并且Session中的checkSessionName有值，才将流向实际的Servlet<br>
 *         否则就进行超时、退出系统操作
 */

public class Session extends HttpServlet implements Filter {
	private FilterConfig filterConfig;
	private String checkSessionName;

	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
		// Left null when the parameter is absent, in which case only the session's existence is
		// checked.
		this.checkSessionName = filterConfig.getInitParameter("checkSessionName");
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException {
		try {
			HttpServletRequest hsrq = (HttpServletRequest) request;
			// Passing false keeps this check from creating a new session for a visitor who has
			// none.
			HttpSession hs = hsrq.getSession(false);
			if(hs == null || (checkSessionName != null && hs.getAttribute(checkSessionName) == null)) {
				response.setContentType("text/html; charset=GBK");
				PrintWriter out = response.getWriter();
				out.println("<html>");
				out.println("<head>");
				out.println("<title>网页超时</title>");
				out.println("</head>");
				out.println("<body bgcolor=\"white\">");
				out.println("<br><br><p align=\"left\"><strong>网页超时</strong></p>");
				out.println("<hr color=\"#C0C0C0\" noshade>");
				out.println("<p align=\"left\">可能由于以下原因:</p>");
				out.println("<ul><li>有较长时间没有访问系统；</li><li>本系统要求浏览器不能禁用COOKIES，安全级别不能设为“高级”；</li></ul>");
				out.println("<br><p align=\"left\">请尝试以下操作:</p>");
				out.println("<ul><li>重新登录系统；</li><li>调整浏览器的安全级别及隐私设置；</li><li>关闭所有（包括操作系统自带及新安装的）网络防火墙；</li><li>反馈给系统管理员；</li></ul>");
				out.println("</body></html>");
				// Returning here skips filterChain.doFilter, so the target servlet never runs.
				return;
			}else{
				filterChain.doFilter(request, response);
			}
		}
		catch (ServletException sx) {
			// Exceptions are logged to the servlet context and rethrown.
			filterConfig.getServletContext().log(sx.getMessage());
			// Rethrown after logging so the container still handles the failure.
			throw sx;
		}
		catch (IOException iox) {
			filterConfig.getServletContext().log(iox.getMessage());
			throw iox;
		}
	}

	public void destroy() {
		this.filterConfig = null;
	}
}
