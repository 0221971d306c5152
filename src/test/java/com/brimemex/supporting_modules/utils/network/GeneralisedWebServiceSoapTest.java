/*
 * Tests the SOAP client against an HttpServer at /service that records the SOAPAction header and
 * the raw request body, then answers with a fixed status and XML. The first test parses the posted
 * envelope with namespaces and checks its Body and operation element. It checks that a user_data
 * value containing '<' survives escaping and that the action header is quoted. It also checks that
 * the first response property, with &amp; decoded, reaches the receiver with RESPONSE_OK. The
 * second test expects a 500 answer carrying a SOAP Fault to make executeWebService throw SoapFault
 * with its faultstring.
 */
package com.brimemex.supporting_modules.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class GeneralisedWebServiceSoapTest {

	/**
	 * The SOAP 1.1 envelope namespace is used both to build the answers and to find Body in the
	 * recorded request.
	 */
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private HttpServer server;
	private String soapAction;
	private byte[] request;

	private String startServer(final int status, final String answer) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/service", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = exchange.getRequestBody();
				// Reads single bytes until -1, so the exact request bytes are kept for XML
				// parsing.
				for (int b = in.read(); b >= 0; b = in.read()) {
					body.write(b);
				}
				request = body.toByteArray();
				byte[] bytes = answer.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(status, bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/service";
	}

	@After
	public void stopServer() {
		// Each test calls startServer first, so server is set when this runs.
		server.stop(0);
	}

	/**
	 * Wraps the JSON in one string property named user_data, the single parameter these calls
	 * send.
	 */
	private static ArrayList<PropertyInfo> userData(String json) {
		PropertyInfo info = new PropertyInfo();
		info.setName("user_data");
		info.setValue(json);
		info.setType(String.class);
		ArrayList<PropertyInfo> infos = new ArrayList<PropertyInfo>();
		infos.add(info);
		return infos;
	}

	@Test
	public void requestIsPostedAsSoapAndFirstResponsePropertyComesBack() throws Exception {
		// The answer's &amp; must come back decoded, as "& more".
		String url = startServer(200, "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body><ns:GetCounterResponse xmlns:ns=\"urn:news\"><return>{\"count\":3} &amp; more</return>"
				+ "</ns:GetCounterResponse></soap:Body></soap:Envelope>");
		final Bundle[] result = new Bundle[1];
		final int[] code = new int[1];
		// WebServiceInfoHolder takes the URL, operation name, namespace and action, in that order.
		GeneralisedWebServiceSoap.fetchWebService(new WebServiceInfoHolder(url, "GetCounter", "urn:news", "urn:news#GetCounter",
				userData("{\"id\":\"a<b\"}")), new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				code[0] = resultCode;
				result[0] = resultData;
			}
		});

		assertEquals(GeneralisedWebServiceSoap.RESPONSE_OK, code[0]);
		assertEquals("{\"count\":3} & more", result[0].getString(GeneralisedWebServiceSoap.RESPONSE));
		// The header value keeps its surrounding quotes.
		assertEquals("\"urn:news#GetCounter\"", soapAction);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document sent = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
		assertEquals(1, sent.getElementsByTagNameNS(ENV, "Body").getLength());
		assertEquals(1, sent.getElementsByTagNameNS("urn:news", "GetCounter").getLength());
		// user_data is sent without a namespace, hence the "" lookup; getTextContent undoes the
		// &lt; escape, so the original text compares equal.
		assertEquals("{\"id\":\"a<b\"}", sent.getElementsByTagNameNS("", "user_data").item(0).getTextContent());
	}

	@Test
	public void faultAnswerRaisesSoapFault() throws Exception {
		String url = startServer(500, "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault>"
				+ "<faultcode>soap:Server</faultcode><faultstring>Unknown user</faultstring></soap:Fault></soap:Body></soap:Envelope>");
		try {
			// executeWebService takes the action before the namespace, unlike
			// WebServiceInfoHolder.
			GeneralisedWebServiceSoap.executeWebService(url, "GetCounter", "urn:news#GetCounter", "urn:news", userData("{}"), null);
			// Reached only if no SoapFault was thrown.
			fail("no SoapFault");
		} catch (SoapFault fault) {
			// The fault's message must carry the server's faultstring text.
			assertTrue(fault.getMessage(), fault.getMessage().contains("Unknown user"));
		}
	}
}
