/*
 * Builds a Base64 token from a password, recovers the password from such a token, and wraps Gson
 * for JSON round trips. getToken places the password between the current GMT date and its reverse.
 * It adds the length and a '*' in front, and puts one filler character after each of the first
 * nine password characters. getPlainTextFromToken undoes those steps using the date at the moment
 * it runs. HmacSignatureCalculator does the Base64 work.
 */
package com.evleZo.Tavl.Utilities;

import Signature.HmacSignatureCalculator;

import android.annotation.SuppressLint;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Conversion {

    @SuppressLint("SimpleDateFormat")
    public String getToken(String password) {
        int passLenght = password.length();

        // ddyyyyMM in GMT gives eight digits, so the token changes at GMT midnight.
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("ddyyyyMM");
        dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        String FormatedDate = ""+ dateFormatGmt.format(new Date());
        String reverseDate = new StringBuilder(FormatedDate).reverse().toString();

        StringBuilder sb = new StringBuilder();
        sb.append(passLenght+"*");
        for (int i = 0; i < passLenght; i++) {
            // Filler index i exists only for i below 9, so from the tenth character on, no filler
            // follows.
            sb.append(""+ password.charAt(i) +
                    ("t3!t0n1k@".length() > i ? "t3!t0n1k@".charAt(i): ""));
        }

        // For the password "ab", Secret is the date, then "2*", then a, filler 0, b, filler 1, and
        // finally the reversed date.
        final String Secret = FormatedDate + sb+ reverseDate;

        return EncodeBase64(Secret);
    }


    @SuppressLint("SimpleDateFormat")
    public String getPlainTextFromToken(String Secret) {
        String decoded = DecodeBase64(Secret);

        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("ddyyyyMM");
        dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        String FormatedDate = "" + dateFormatGmt.format(new Date());
        String reverseDate = new StringBuilder(FormatedDate).reverse().toString();

        StringBuilder PlainText = new StringBuilder();
        // Both date forms are removed wherever they occur. A token made on another GMT day keeps
        // its date digits, which join the length prefix, and the loop below then throws.
        String temp=decoded.replace(reverseDate, "").replace(FormatedDate, "");
        String len="";
        // The leading digits up to the first '*' give the length, and the rest is the interleaved
        // text.
        Pattern datePatt = Pattern.compile("([0-9]+)[*](.+)");
        Matcher m = datePatt.matcher(temp);
        if( m.matches())
        {
            len=m.group(1).toString();
            temp=m.group(2).toString();
        }
        // With no match, len stays empty, so no characters are read and an empty string is
        // decoded.
        if(len==""){len="0";}
        int i=0,z=0,lenght= Integer.parseInt(len);
        // temp1 marks where interleaving ends: 18 for up to nine paired characters, 19 for longer
        // passwords. With length 10, z runs 0, 2, ..., 16, 18, which are the positions getToken
        // used.
        int temp1="t3!t0n1k@".length()*2;
        if(lenght>"t3!t0n1k@".length())
            temp1=temp1+1;
        for(i=0;i<lenght;i++)
        {
            PlainText.append(""+temp.charAt(z));
            if(z+2<temp1){z=z+2;}
            else {z=z+1;};
        }

        // The recovered characters are Base64-decoded once more, so the result is readable text
        // only when the token was built from Base64 text.
        return DecodeBase64(PlainText.toString());
    }


    public String EncodeBase64(String input)
    {
        HmacSignatureCalculator temp = new HmacSignatureCalculator();
        return temp.EncodeBase64(input);

    }

    public String DecodeBase64(String input)
    {
        HmacSignatureCalculator temp = new HmacSignatureCalculator();
        return temp.DecodeBase64(input);
    }
    /**
     * A new Gson is made for each call, and the caller must cast the returned Object.
     */
    public Object getObjectFromJson(String jsonString, Class<?> _class)
    {
        Gson gson= new Gson();
        return gson.fromJson(jsonString,_class);
    }
    public Object getObjectFromJson(String jsonString, Type typeOfT)
    {
        Gson gson= new Gson();
        return gson.fromJson(jsonString,typeOfT);
    }

    public String getJsonFromObject(Object object)
    {
        Gson gson= new Gson();
        return gson.toJson(object);
    }

}
