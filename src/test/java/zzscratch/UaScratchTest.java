package zzscratch;

import static org.junit.Assert.*;
import android.content.ContentValues;
import com.brimemex.supporting_modules.utils.network.*;
import java.io.File;
import java.net.URL;
import java.util.Scanner;
import localserver.LocalServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.*;
import org.ksoap2.*;
import org.ksoap2.transport.*;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UaScratchTest {
	String url;
	String call(String op, String data) throws Exception {
		SoapWebserviceManager ws = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		ContentValues v = new ContentValues();
		if (data != null) v.put("Data", data);
		return ws.executeWebservice(url, op, "urn:UserAccountRequestHandler#" + op, v, new OnSoapResponse<String>() {
			public String OnResponseComplete(SoapSerializationEnvelope e) { return ((SoapObject) e.bodyIn).getPropertyAsString(0); }
		});
	}
	@Test public void flow() throws Exception {
		LocalServer s = new LocalServer(new File("src/main/server-data")); s.start(0);
		String base = "http://127.0.0.1:" + s.getPort();
		url = base + "/useraccount";
		System.out.println(call("CheckUserExistance", "{\"emailAddress\":\"a@b.c\"}"));
		System.out.println(call("RegisterUserAccount", "{\"emailAddress\":\"a@b.c\",\"Password\":\"secret123\"}"));
		System.out.println(call("RegisterUserAccount", "{\"emailAddress\":\"a@b.c\",\"Password\":\"secret123\"}"));
		System.out.println(call("VerifyLoginDetails", "{\"emailAddress\":\"a@b.c\",\"Password\":\"secret123\"}"));
		System.out.println(call("AccountActivationStatus", "{\"emailAddress\":\"a@b.c\"}"));
		String key = new Scanner(new URL(base + "/useraccount/activation-key?email=a%40b.c").openStream()).next();
		System.out.println("key " + key);
		System.out.println(call("ActivateMyaccount", "{\"emailAddress\":\"a@b.c\",\"ActivaionKey\":\"000\"}"));
		System.out.println(call("ActivateMyaccount", "{\"emailAddress\":\"a@b.c\",\"ActivaionKey\":\"" + key + "\"}"));
		System.out.println(call("VerifyLoginDetails", "{\"emailAddress\":\"a@b.c\",\"Password\":\"secret123\"}"));
		System.out.println(call("UpdateUserInformation", "{\"title\":\"Dr\",\"first_name\":\"A\",\"last_name\":\"B\",\"email_id\": \"a@b.c\",\"user_name\":\"a@b.c\",\"subject_area\":\"2\",\"hospital\":\"H\",\"department\":\"D\",\"hospital_address\":\"x\",\"hospital_city\" : \"c\",\"hospital_zip_code\": \"12345\",\"home_address\": \"y\",\"home_city\":\"z\",\"home_zip_code\": \"54321\",\"telephone_1\":\"1\",\"telephone_2\":\"2\"}"));
		System.out.println(call("GetUserDetails", "{\"emailAddress\":\"a@b.c\"}"));
		System.out.println(call("UpdateMyPassword", "{\"emailAddress\":\"a@b.c\",\"oldPassword\":\"bad\",\"newPassword\":\"n\"}"));
		System.out.println(call("UpdateMyPassword", "{\"emailAddress\":\"a@b.c\",\"oldPassword\":\"secret123\",\"newPassword\":\"newsecret1\"}"));
		System.out.println(call("VerifyLoginDetails", "{\"emailAddress\":\"a@b.c\",\"Password\":\"secret123\"}"));
		System.out.println(call("VerifyLoginDetails", "{\"emailAddress\":\"a@b.c\",\"Password\":\"newsecret1\"}"));
		System.out.println(call("ListOFsubjectAreaForUser", null));
		try { System.out.println(call("Nope", "{}")); } catch (Exception e) { System.out.println("fault " + e); }
		// login forms
		SoapObject req = new SoapObject("urn:LocalLogin", "AuthenticateUser");
		req.addProperty("secretKey", "local-login-secret"); req.addProperty("username", "demo.user@example.org"); req.addProperty("password", "demo-pass-1");
		SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER12); env.dotNet = true; env.setOutputSoapObject(req);
		new HttpTransportSE(base + "/login?username=").call("urn:LocalLogin#AuthenticateUser", env);
		System.out.println("secret: " + env.getResponse() + " / " + ((SoapObject) env.bodyIn).getPropertyCount() + " " + ((SoapObject) env.bodyIn).getProperty(0));
		req = new SoapObject("urn:LocalLogin", "AuthenticateUser");
		req.addProperty("secretKey", "local-login-secret"); req.addProperty("username", "demo.user@example.org"); req.addProperty("password", "wrong");
		env = new SoapSerializationEnvelope(SoapEnvelope.VER11); env.dotNet = true; env.setOutputSoapObject(req);
		new HttpTransportSE(base + "/login?username=").call("urn:LocalLogin#AuthenticateUser", env);
		System.out.println("secret bad: " + env.getResponse());
		req = new SoapObject("urn:LocalLogin", "AuthenticateUser");
		req.addProperty("xmlDocStringIn", android.util.Base64.encodeToString("<Login><MemberNo>100000</MemberNo><Password>demo-pass-1</Password></Login>".getBytes(), 0));
		req.addProperty("xmlDocStringOut", "");
		env = new SoapSerializationEnvelope(SoapEnvelope.VER11); env.dotNet = true; env.setOutputSoapObject(req);
		new HttpTransportSE(base + "/login?username=").call("urn:LocalLogin#AuthenticateUser", env);
		System.out.println("xml: " + ((SoapObject) env.bodyIn).getPropertyCount() + " " + ((SoapObject) env.bodyIn).getProperty(1));
		System.out.println(new Scanner(new URL(base + "/login?username=demo.user%40example.org&password=demo-pass-1").openStream()).useDelimiter("\\A").next());
		System.out.println(new Scanner(new URL(base + "/login?username=?app_id=x&user_id=u&BB_ID=1").openStream()).useDelimiter("\\A").next());
		System.out.println(new Scanner(new URL(base + "/gllog?guideline_down=1&guidelinename=COPD+x&escid=1").openStream()).useDelimiter("\\A").next());
		System.out.println(new Scanner(new URL(base + "/records/login").openStream()).useDelimiter("\\A").next());
		// multipart via okhttp
		com.squareup.okhttp.RequestBody body = new com.squareup.okhttp.MultipartBuilder().type(com.squareup.okhttp.MultipartBuilder.FORM).addFormDataPart("username", "demo.user@example.org").addFormDataPart("password", "demo-pass-1").build();
		System.out.println(new com.squareup.okhttp.OkHttpClient().newCall(new com.squareup.okhttp.Request.Builder().url(base + "/login?username=").method("POST", com.squareup.okhttp.RequestBody.create(null, new byte[0])).post(body).build()).execute().body().string());
		// doccheck
		System.out.println(new Scanner(new URL(base + "/doccheck/code/de/123/s_mobile").openStream()).useDelimiter("\\A").next());
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(base + "/doccheck/code/de/123/s_mobile").openConnection();
		c.setInstanceFollowRedirects(false); c.setDoOutput(true); c.getOutputStream().write("username=demo.user%40example.org&password=demo-pass-1".getBytes());
		System.out.println(c.getResponseCode() + " " + c.getHeaderField("Location"));
		String loc = c.getHeaderField("Location"); String tok = loc.replaceAll(".*dc_token=([^&]*).*", "$1");
		System.out.println(new Scanner(new URL(base + "/doccheck/soap/token/checkToken.php?REST=1&strToken=" + tok).openStream()).useDelimiter("\\A").next());
		System.out.println(new Scanner(new URL(base + "/doccheck/soap/token/checkToken.php?REST=1&strToken=abc").openStream()).useDelimiter("\\A").next());
		// range 416 and head
		c = (java.net.HttpURLConnection) new URL(base + "/content/EN/content_update_status.json").openConnection();
		c.setRequestProperty("Range", "bytes=99999-"); System.out.println("416? " + c.getResponseCode());
		c = (java.net.HttpURLConnection) new URL(base + "/content/EN/1.1.zip").openConnection();
		c.setRequestProperty("Range", "bytes=10-19"); System.out.println(c.getResponseCode() + " " + c.getHeaderField("Content-Range") + " " + c.getContentLength());
		c = (java.net.HttpURLConnection) new URL(base + "/content/../../pom.xml").openConnection(); System.out.println("trav " + c.getResponseCode());
		s.stop();
	}
}
