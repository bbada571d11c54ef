/*
 * Calls the Exit servlet with and without a session to show that it invalidates any existing
 * session and redirects to the toURI init parameter.
 */
package com.fenmenia.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

public class ExitTest {

	@Test
	public void endsTheSessionAndRedirects() throws Exception {
		MockServletConfig config = new MockServletConfig();
		// The redirect target comes only from this init parameter.
		config.addInitParameter("toURI", "/login.jsp");
		Exit exit = new Exit();
		exit.init(config);
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/exit");
		MockHttpSession session = new MockHttpSession();
		request.setSession(session);
		MockHttpServletResponse response = new MockHttpServletResponse();
		exit.service(request, response);
		assertTrue(session.isInvalid());
		assertEquals("/login.jsp", response.getRedirectedUrl());

		response = new MockHttpServletResponse();
		// A POST with no session still gets the same redirect.
		exit.service(new MockHttpServletRequest("POST", "/exit"), response);
		assertEquals("/login.jsp", response.getRedirectedUrl());
	}
}
