/*
 * Builds an HTML email body from the same vaccination data the PDF variant uses.
 * prepareInteractiveDataList turns a JSON array into sorted label/value groups separated by blank
 * entries. The constructor renders those groups at once into a string that is read back through
 * getEmailText. The HTML holds a bold title, the issue date, the caller's DOB/gender text and a
 * two-column table with a 30% label column.
 */
package com.brimemex.supporting_modules.utils.io.pdf.Stiko;

import android.os.Build;
import android.text.Html;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StikoInteractiveTextGenerator {


    public String getEmailText() {
        return emailText;
    }

    private void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    /**
     * Only assigned through the private setter, which only the constructor calls, so the text is
     * fixed once construction ends.
     */
    private String emailText ;


    /**
     * Renders the whole HTML immediately, using the fixed German heading for the result table.
     */
    public StikoInteractiveTextGenerator(String title, String dateText, String DOB_gender,
                                         ArrayList<StikoInteractiveTextGenerator.InteractiveData> dataList)
    {
String emailText = setupToolData(title,"Aktuell anstehende Impfungen", dateText, DOB_gender, dataList );
        setEmailText(emailText);
    }


    /**
     * Concatenates the head, title, date block and a table header spanning both columns, then
     * appends one fragment per list entry.
     */
    private String setupToolData(String title, String resultTitle,String date, String userInputText, ArrayList<InteractiveData> list)
    {
        String toolResultsString = "<html><head> <meta charset=\"UTF-8\"> <meta content=\"width=device-width; initial-scale=1.0; maximum-scale=1.5; user-scalable=1;\" name=\"viewport\">";
        toolResultsString += "</head> <body>";
        toolResultsString += "<p><b>"  + title   +"</b></p><hr><br/>" +
                "<p>Datum der Ausstellung"+"<br/>" + getCurrentDate() +
                "</p><br/>" +
                "<p class=\"text\">" +userInputText+
                "</p><br/><br/>" +
                "<table><colgroup><col width=\"30%\"/><col width=\"70%\"/></colgroup><tbody><tr><td colspan=\"2\"><b>" + resultTitle + "</b></td></tr><br/>";
        String vaccinationResults = "" ;
        for (InteractiveData data: list)
        {
            // Blank options are the separators from prepareInteractiveDataList and become two line
            // breaks instead of a row. For example, entries (Impfstatus, x) then ("", "") give one
            // row followed by "<br/><br/>".
            if(data.option.trim().length() > 0)
            {
                vaccinationResults += "<tr><td valign=\"top\"><br/>" + InteractiveData.Capitalize(data.option) + " : </td><td valign=\"top\"><br/>" + data.value + "</td> </tr>";
            }
            else
            {

                vaccinationResults += "<br/><br/>";
            }
        }
        toolResultsString += vaccinationResults;

        return toolResultsString;
    }


    /**
     * Produces dd.MM.yyyy. MONTH is zero-based, hence the +1, and Locale.ENGLISH keeps the digits
     * ASCII on any device locale.
     */
    private  String getCurrentDate()
    {
        Calendar cal = Calendar.getInstance();
        return String.format(Locale.ENGLISH, "%02d.%02d.%04d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.YEAR));
    }



    /**
     * Produces one sorted group per JSON object, each ending in a blank separator entry. On a
     * JSONException, such as an empty array (index -1) or a missing "vaccineId" or "result" key,
     * the trace is printed and the groups finished so far are returned.
     */
    public static ArrayList<InteractiveData> prepareInteractiveDataList(String json)
    {
        ArrayList<InteractiveData> list = new ArrayList<>();
        try
        {


            JSONArray jsonArray = new JSONArray(json);
            JSONArray refinedJsonArray = new JSONArray()  ;
            int jsonLength = jsonArray.length();
            // The last element alone selects the mode. vaccineId "100" there yields a single
            // status object carrying its result, and all other elements are discarded.
            JSONObject jsonObjecttoCheck = jsonArray.getJSONObject(jsonLength -1) ;
            JSONObject newJsonObject ;
            if(jsonObjecttoCheck.getString("vaccineId").equals("100")){
                refinedJsonArray = new JSONArray();
                jsonObjecttoCheck.put("vaccination","--");
                newJsonObject = new JSONObject() ;

                newJsonObject.put("Impfstatus", "unbekannt bzw. ungeimpft");
                newJsonObject.put("vaccineId", jsonObjecttoCheck.getString("vaccineId")); //vaccineId as key
                newJsonObject.put("result", jsonObjecttoCheck.getString("result")); //result as key
                refinedJsonArray.put(newJsonObject);

            }else{
                // In the other mode, entries with vaccineId "100" are removed and the remaining
                // ones keep their order.
                for(int itemid =0; itemid < jsonLength ; itemid ++){
                    JSONObject vaccineEntry = jsonArray.getJSONObject(itemid) ;
                    if(!vaccineEntry.getString("vaccineId").equals("100")){
                        refinedJsonArray.put(vaccineEntry);

                    }
                }

            }

            for(int i = 0; i < refinedJsonArray.length(); i++)
            {
                ArrayList<InteractiveData> tempList = new ArrayList<>();
                JSONObject jsonObject = refinedJsonArray.getJSONObject(i);

                Iterator<String> keys = jsonObject.keys();
                while(keys.hasNext())
                {
                    String key = keys.next();
                    if(!key.equals("vaccineId")) // Filter out the vaccineId entry
                    {
                        InteractiveData data;
                       // FROM_HTML_MODE_LEGACY needs API 24. Below that the one-argument fromHtml
                       // is used; both strip markup and decode entities.
                       if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                           data = new InteractiveData(Html.fromHtml(key.replace("result", "Empfehlung"), Html.FROM_HTML_MODE_LEGACY).toString(),
                                   Html.fromHtml(jsonObject.getString(key), Html.FROM_HTML_MODE_LEGACY).toString());
                       } else{
                           data = new InteractiveData(Html.fromHtml(key.replace("result", "Empfehlung")).toString(),
                                   Html.fromHtml(jsonObject.getString(key)).toString());
                       }

                        // Applied to the already decoded label, after the "result" to "Empfehlung"
                        // substitution.
                        data.option = data.option.replace("vaccination", "impfung");
                        tempList.add(data);
                    }
                }

                // Sorting happens before the separator is added, so the blank entry always closes
                // its group.
                Collections.sort(tempList);

                // Unlike the PDF variant, the separator is built with an empty id.
                InteractiveData data = new InteractiveData("", "", "");
                tempList.add(data);

                list.addAll(tempList);
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Same row type as in the PDF generator, plus an id that only the three-argument constructor
     * sets; rows built with two arguments leave it null.
     */
    public static class InteractiveData implements Comparable<InteractiveData>
    {
        public String option;
        public final String value;
        public String id;

        public InteractiveData(String option, String value)
        {
            this.option = option;
            this.value = value;
        }

        public InteractiveData(String option, String value, String id)
        {
            this.option = option;
            this.value = value;
            this.id = id;
        }

        /**
         * Arguments are reversed, so sorting orders options descending, ignoring case:
         * "Impfstatus" comes before "Empfehlung".
         */
        @Override
        public int compareTo(InteractiveData another)
        {
            return another.option.compareToIgnoreCase(this.option);
        }

        /**
         * Shifts only an ASCII a-z first character to uppercase, as in "impfung" to "Impfung".
         * Empty strings and non-ASCII first letters are returned unchanged.
         */
        public static String Capitalize(String string)
        {
            StringBuilder builder = new StringBuilder(string);

            if(string.length() > 0)
            {
                int firstLetter = string.charAt(0);
                if(('a' <= firstLetter) && (firstLetter <= 'z'))
                    builder.setCharAt(0, (char) (firstLetter + ('A' - 'a')));
            }

            return builder.toString();
        }
    }

}
