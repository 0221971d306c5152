/*
 * Holds one member's login credentials and the parsed result of a login call. The
 * membership-number constructor fetches the shared LoginBehaviour, whose request template
 * getXmlStringInput fills with the credentials and Base64-encodes. The reply goes in through
 * setXmlStringOutput, which must run before parseOutputXML reads LoginStatus, MemberNo and Email
 * from it into the public fields.
 */
package com.brimemex.bb_modules.login;

import android.content.Context;

import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.security.Base64;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AppUser {

    public String membershipNo, password, email;
    public boolean loginStatus, loginRemembered;
    private LoginBehaviour loginBehaviour;
    private String xmlStringOutput;
    private Context context;

    /**
     * Leaves loginBehaviour null, so getXmlStringInput works only on an instance built by the
     * membership-number constructor.
     */
    public AppUser(Context context){
        this.context=context;
    }

    public AppUser(String membershipNo, String password, Context context) {
        this.context = context;
        this.membershipNo = membershipNo;
        this.password = password;
        xmlStringOutput = "";
        loginBehaviour = LoginBehaviour.getInstance(context);
    }

  public AppUser(String email, String password, String secretKey) {

        this.email = email;
        this.password = password;
    }

    //for loading elements data
    private static String getCharacterDataFromElement(Element e) {
        Node child = e.getFirstChild();
        if (child instanceof CharacterData) {
            CharacterData cd = (CharacterData) child;
            return cd.getData();
        }
        return "";
    }

    public String getXmlStringInput() {
        // The template gets the membership number as its first format argument and the password as
        // its second; getBytes uses the platform default charset.
        String xmlStringInput = String.format(loginBehaviour.getXmlStringInput(), membershipNo, password);
        return Base64.encodeBytes(xmlStringInput.getBytes());
    }

    public String getXmlStringOutput() {
        return xmlStringOutput;
    }

    public void setXmlStringOutput(String xmlStringOutput) {
        // Only this exact declaration is removed; one that carries an encoding attribute stays in
        // the string.
        xmlStringOutput = xmlStringOutput.replace("<?xml version=\"1.0\"?>", "");
        this.xmlStringOutput = xmlStringOutput;
    }

    public boolean getLoginStatus() {
        return loginStatus;
    }

    public void parseOutputXML() {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations where the parser supports it, so no external entities get resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            
            is.setCharacterStream(new StringReader(xmlStringOutput));
            Document doc = db.parse(is);
            NodeList nodes;
            Element line;
            nodes = doc.getElementsByTagName("LoginStatus");
            // getElementsByTagName lists matches in document order, so the first LoginStatus
            // anywhere in the reply wins; with none, item(0) is null and the read below throws.
            line = (Element) nodes.item(0);
            // parseBoolean is true only for "true" in any letter case, so empty text or "1" reads
            // as false.
            loginStatus = Boolean.parseBoolean(getCharacterDataFromElement(line));
            nodes = doc.getElementsByTagName("MemberNo");
            line = (Element) nodes.item(0);
            membershipNo = getCharacterDataFromElement(line);
            nodes = doc.getElementsByTagName("Title");
            line = (Element) nodes.item(0);
            getCharacterDataFromElement(line);
            nodes = doc.getElementsByTagName("FirstName");
            line = (Element) nodes.item(0);
            getCharacterDataFromElement(line);
            nodes = doc.getElementsByTagName("LastName");
            line = (Element) nodes.item(0);
            getCharacterDataFromElement(line);
            nodes = doc.getElementsByTagName("Email");
            line = (Element) nodes.item(0);
            email = getCharacterDataFromElement(line);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }
}
