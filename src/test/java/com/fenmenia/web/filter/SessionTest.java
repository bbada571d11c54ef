/*
 * Runs the Session filter with mock requests. The filter lets a request through only when the
 * session holds the attribute named by checkSessionName. Otherwise it writes a GBK timeout page
 * and does not call the chain.
 */
package com.fenmenia.web.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.servlet.ServletException;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class SessionTest {

	/**
	 * A null session means the request has none. The chain's request stays null unless the filter
	 * passed the request on.
	 */
	static MockFilterChain pass(Session filter, MockHttpSession session, MockHttpServletResponse response) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/list.do");
		request.setSession(session);
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		return chain;
	}

	@Test
	public void timeoutPageUnlessTheSessionHoldsItsAttribute() throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("checkSessionName", "user");
		Session filter = new Session();
		filter.init(config);

		MockHttpServletResponse response = new MockHttpServletResponse();
		// With no session, the chain is never reached and the timeout page is written.
		assertNull(pass(filter, null, response).getRequest());
		assertEquals("text/html; charset=GBK", response.getContentType());
		assertTrue(response.getContentAsString().contains("<title>网页超时</title>"));

		MockHttpSession session = new MockHttpSession();
		response = new MockHttpServletResponse();
		// A session without the attribute is treated the same as no session.
		assertNull(pass(filter, session, response).getRequest());
		assertTrue(response.getContentAsString().contains("网页超时"));

		session.setAttribute("user", "me");
		response = new MockHttpServletResponse();
		assertEquals("/list.do", ((MockHttpServletRequest) pass(filter, session, response).getRequest()).getRequestURI());
		// A request that passes leaves the response body empty.
		assertEquals("", response.getContentAsString());

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setSession(session);
		try {
			// An exception thrown by the chain reaches the caller unchanged.
			filter.doFilter(request, response, (req, res) -> { throw new ServletException("down"); });
			fail("no error");
		} catch (ServletException e) {
			assertEquals("down", e.getMessage());
		}
	}
}
