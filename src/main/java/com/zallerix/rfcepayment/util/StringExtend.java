package com.zallerix.rfcepayment.util;

import java.util.Vector;

/**
 * StringExtend implements general functions on Strings.
 */

public class StringExtend
{
    /**
     * One Calendar is shared by every date method, and each of them resets it with setTime or
     * clear. Those methods are synchronized so that two threads cannot interleave their set and
     * get calls.
     */
    private static java.util.Calendar calendar = java.util.Calendar.getInstance();
    
    /**
     * HTML encoding is not implemented; this method always returns <code>null</code>.
     */
    public static String HTMLEncode(String p_temp )
    {
        return null;
    }
    
    /**
     * This method appends all elements from the array 
     * <code>p_array</code> to format a String.
     * The elements are separated through <code>p_break</code>.
     *
     * @param p_array   To converting array e.g.
     *                  <i>{"A", "B", "C"}</i>.
     * @param p_break   A separating character e.g. <code>|</code>.
     *
     * @return  Returns the formated String e.g. <i>A|B|C</i>.
     *
     */
    public static String arrayToString(double[] p_array, char p_break )
    {
        String returnValue = "";
        
        // The separator goes only between elements, so an empty array gives "" and {1.0, 2.5} with
        // '|' gives "1.0|2.5".
        for (int i=0;i<p_array.length;i++) 
        {
            returnValue += p_array[i];
            if (i<p_array.length-1) returnValue += p_break;
        }
        
        return returnValue;
    }
        

    /**
    * This method appends all elements from the array 
    * <code>p_array</code> to format a String.
    * The elements are separated through <code>p_break</code>.
    *
    * @param p_array   To converting array e.g.
    *                  <i>{"A", "B", "C"}</i>.
    * @param p_break   A separating character e.g. <code>|</code>.
    *
    * @return  Returns the formated String e.g. <i>A|B|C</i>.
    *
    */
    public static String arrayToString(int[] p_array, char p_break )
    {
        String returnValue = "";
        
        for (int i=0;i<p_array.length;i++) 
        {
           returnValue += p_array[i];
           if (i<p_array.length-1) returnValue += p_break;
        }
        
        return returnValue;
    }
    
    /**
    * This method appends all elements from the array 
    * <code>p_array</code> to format a String.
    * The elements are separated through <code>p_break</code>. Also Strings which 
    * contains HTML-Tags are possible.
    *
    * @param p_array   To converting array e.g.
    *                  <i>{"A", "B", "C"}</i>.
    * @param p_break   A separating character e.g. <code>|</code>.
    *
    * @return  Returns the formated String e.g. <i>A|B|C</i>.
    *
    */
    public static String arrayToString(String[] p_array, char p_break )
    {
        String returnValue = "";
        
        for (int i=0;i<p_array.length;i++) 
        {
            returnValue += p_array[i];
            if (i<p_array.length-1) returnValue += p_break;
        }
        
        return returnValue;
    }
    
    
    /**
     * checks if a String is set in an Array.
     */
    public static boolean contains(String[] p_Array,String p_stringToFind)
    {
        boolean returnValue = false;
        if (p_Array != null && p_stringToFind != null)
        {
            // One trailing comma is stripped before comparing, and the comparison ignores case.
            if (p_stringToFind.endsWith(",")) p_stringToFind = p_stringToFind.substring(0,p_stringToFind.length()-1);
            for (int i=0;i<p_Array.length;i++)
            {
                if (p_stringToFind.equalsIgnoreCase(p_Array[i]))
                {
                    returnValue = true;
                    break;
                }
            }
        }
        return returnValue;
    }
    
    /**
     * Counts the occurence of a substring in a
     * String
     *
     */
    public static int countString(String p_source,String p_compare)
    {
        int returnValue = 0;
        int pos;
        
        pos = p_source.indexOf(p_compare);
        while (pos!=-1)
        {
        	returnValue++;
            // Restarting one character after the last hit counts overlapping matches, so "aa" is
            // found twice in "aaa".
            pos++;
            pos = p_source.indexOf(p_compare,pos);
        }
        
        return returnValue;
    }

    /**
     * Deletes all doubles from a String array.
     *
     */
    public static String[] deleteDoubles(String[] p_string)
	{

		Vector  tempVector = new Vector();
		for (int i=0;i<p_string.length;i++)
		{
			// Vector.contains uses equals, so duplicates are found case-sensitively. The first
			// occurrence keeps its position.
			if (!tempVector.contains(p_string[i])) tempVector.addElement(p_string[i]);
		}
		
		String[] l_returnValue = new String[tempVector.size()];
		tempVector.copyInto(l_returnValue);

		return l_returnValue;

	}

    /**
     * This method extracts the first String enclosed by <code>p_open</code>
     * and <code>p_close</code>, optionally stripping the delimiters.
     *
     */
    public static String extractArray(String p_rowString,String p_open,String p_close,boolean trimopen,boolean trimclose)
    {
		
		int posBegin, posEnd;
		String tempString;
		
		posBegin = p_rowString.indexOf(p_open);
		
		if (posBegin == -1) tempString = null;
		else
		{
			// The search for the close delimiter starts after the opening position, so an
			// identical open and close delimiter is not matched at the same spot.
			posEnd = p_rowString.indexOf(p_close,posBegin+1);
			// posEnd+1 includes only the first character of p_close. For "x[ab]y" with "[" and "]"
			// this yields "[ab]", or "ab" when both trims are requested.
			tempString = p_rowString.substring(posBegin,posEnd+1).trim();
			
			if (trimopen)
			{
				while(tempString.startsWith(p_open))
				{
					tempString = tempString.substring(p_open.length(), tempString.length()).trim();				
				}
			}

			if (trimclose)
			{
				while(tempString.endsWith(p_close))
				{
					tempString = tempString.substring(0,tempString.length()- p_close.length()).trim();				
				}
			}

		}
		
		return tempString;	
		
    }

    /**
     * This method extracts a String back to a String array.
     *
     *
     */
    public static String[] extractString(String p_rowString,String p_open,String p_close)
    {
		
		int posBegin, posEnd;
		int countString;
		String[] tempString;
		
		posBegin = p_rowString.indexOf(p_open);
		
        if (posBegin == -1) tempString = null;
        else
        {

            // The array is sized by the number of open delimiters. Each element runs from one open
            // delimiter through the first character of the next close after it.
            countString = countString(p_rowString,p_open);
            tempString = new String[countString];
		
			for (int i=0;i<countString;i++)
            {
	            posEnd = p_rowString.indexOf(p_close,posBegin+1);
				tempString[i] = p_rowString.substring(posBegin,posEnd+1);			
				posBegin++;
				posBegin = p_rowString.indexOf(p_open,posBegin);
			}
        
        }
		
		return tempString;	
        
    }
    
    public static String formatAmount(int p_amount)
    {
    	String returnValue;
    	// Widened to long before Math.abs, because Math.abs(Integer.MIN_VALUE) stays negative as
    	// an int. The sign is added back at the end, so -7 gives "-0.07", 42 gives "0.42" and
    	// 12345 gives "123.45".
    	String temp = String.valueOf(Math.abs((long) p_amount));
    	if (temp.length() == 1)
    		returnValue = "0.0" + temp;
    	else if (".0".equalsIgnoreCase(temp))
    		returnValue = "0.00";
    	else if (temp.length() == 2)
    		returnValue = '0' + "." + temp;
    	else 
    	{
    		String temp2 = temp.substring(0,temp.length() - 2);
    		returnValue = temp2 + "." + temp.substring(temp2.length());
    	}
    	if (p_amount < 0)
    		returnValue = "-" + returnValue;
    	return returnValue;
    }

    /**
    * Pads a number to at least two digits with a leading zero.
    */
    public static String get2FixedString(int p_number)            
    {
        String temp = String.valueOf(p_number);
        // Only one-character results are padded. 5 gives "05", while -5 and 123 are returned
        // unchanged.
        if (temp.length() < 2) temp = '0' + temp;
        return temp ;
    }


    public static void main(String[] args)
	{
        String mainPerssionId = "12355555555555555524";
        // is becomes zero or negative for ids of 20 or more characters, and then no 'F' padding is
        // added.
        int is = 20 - mainPerssionId.trim().length();

        String end = "";
        for (int i=0;i<is;i++)
            end = end + "F";

        String linkAssig = mainPerssionId + end;
        
        System.out.println("linkAssig:" + linkAssig);

        // The id is recovered by cutting at the first 'F', which relies on the id itself
        // containing no 'F'.
        String split = linkAssig.substring(0,linkAssig.indexOf("F"));

        System.out.println("split:" + split);
	}

    /**
     *
     * This method parses a string object containing Monetary amounts
     * like "23.45" in to an integer "2345"
     *
     */
    public static int parseAmount(String p_data)
    {
    
        String string = null;
        int    posDecs;
    
        posDecs = p_data.indexOf(".");
        
        if ( posDecs != -1 )
        {
            // Digits beyond the second decimal are dropped without rounding, so "23.456" gives
            // 2345, "23.4" gives 2340 and "23" gives 2300. A value whose digits exceed the int
            // range makes Integer.parseInt throw NumberFormatException.
            if ((p_data.length() - (posDecs+1)) >= 2)
            {
                String decs = p_data.substring(posDecs+1,posDecs+1+2);
                string = p_data.substring(0,posDecs) + decs;
            }
            // With no digit after the dot, neither branch runs and string stays null, so
            // Integer.parseInt throws NumberFormatException.
            if ((p_data.length()-(posDecs+1))==1)
            {
                String decs = p_data.substring(posDecs+1);
                string = p_data.substring(0,p_data.length()-(decs.length()+1)) + decs + "0";
            }
        }
        else
        {
            string = p_data + "00";
        }
        
        int tmpAmount =  Integer.parseInt(string);
        return tmpAmount;
    }
    
    /**
     * This methods parses Date in to a "the american" date and numbers
     * string
     *
     * @param p_date
     * @return String
     */
    public static synchronized String parseDate2RFCString(java.util.Date p_date)
    {
        String    result;
    
        if ( p_date != null )
        {
            calendar.setTime(p_date);
    
            int year  = calendar.get(java.util.Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1. The result reads MM/DD/YYYY HH:MM:SS on
            // a 24-hour clock.
            int month = calendar.get(java.util.Calendar.MONTH) +1;
            int day   = calendar.get(java.util.Calendar.DATE);
            int hour  = calendar.get(java.util.Calendar.HOUR_OF_DAY);
            int min   = calendar.get(java.util.Calendar.MINUTE);
            int sec   = calendar.get(java.util.Calendar.SECOND);
            result  =
                get2FixedString(month) + "/" + 
                get2FixedString(day) + "/" + 
                year + " " + 
                get2FixedString(hour) + ":" +
                get2FixedString(min) + ":" +
                get2FixedString(sec);
        
        }
        else
        {
            result = null;  
        }
        return result;
    }
    
    /**
     * This methods parses Date in to a string of the int formated datetime
     *
     * @param p_date
     * @return String
     */
    public static synchronized String parseDate2String(java.util.Date p_date)
    {
        String result;
    
        if ( p_date != null )
        {
            calendar.setTime(p_date);
    
            int year  = calendar.get(java.util.Calendar.YEAR);
            // Result layout is YYYY-MM-DD HH:MM:SS, with every field except the year padded to two
            // digits.
            int month = calendar.get(java.util.Calendar.MONTH) + 1;
            int day   = calendar.get(java.util.Calendar.DATE);
            int hour  = calendar.get(java.util.Calendar.HOUR_OF_DAY);
            int min   = calendar.get(java.util.Calendar.MINUTE);
            int sec   = calendar.get(java.util.Calendar.SECOND);
            result  = 
                year + "-" +
                get2FixedString(month) + "-" +
                get2FixedString(day) + " " +
                get2FixedString(hour) + ":" +
                get2FixedString(min) + ":" +
                get2FixedString(sec);
        
        }
        else
        {
            result = null;  
        }
        return result;
    }

    /**
     * This methods parses Date in to a string with a Specified char
     *
     * @param p_date
     * @return String
     */
    public static synchronized String parseDate2String(java.util.Date p_date, String p_seperator)
    {
        String result;
    
        if ( p_date != null )
        {
            calendar.setTime(p_date);
    
            int year  = calendar.get(java.util.Calendar.YEAR);
            int month = calendar.get(java.util.Calendar.MONTH) + 1;
            int day   = calendar.get(java.util.Calendar.DATE);
            int hour  = calendar.get(java.util.Calendar.HOUR_OF_DAY);
            int min   = calendar.get(java.util.Calendar.MINUTE);
            int sec   = calendar.get(java.util.Calendar.SECOND);
            // The same separator goes between all six fields, including between the date and the
            // time.
            result = 
                year + p_seperator +
                get2FixedString(month) + p_seperator +
                get2FixedString(day) + p_seperator +
                get2FixedString(hour) + p_seperator +
                get2FixedString(min) + p_seperator +
                get2FixedString(sec);
        }
        else
        {
            result = null;  
        }
        return result;
    }
    
    /**
    * This methods parses Date in to a string with a Specified char
    *
    * @param p_date
    * @return String
    */
    public static synchronized String parseDate2StringUS(java.util.Date p_date,String p_seperator)
    {
    	String result;
		
		if ( p_date != null )
		{
            calendar.setTime(p_date);
    
            int year  = calendar.get(java.util.Calendar.YEAR);
            int month = calendar.get(java.util.Calendar.MONTH) + 1;
            int day   = calendar.get(java.util.Calendar.DATE);
            // Month first, then day and year, without any time fields.
            result = 
                get2FixedString(month) + p_seperator +
                get2FixedString(day) + p_seperator +
                year;
		}
		else
		{
			result = null;	
		}
        return result;
    }
    
    /**
     * This method removes a element from a String Array
     */
    public static String[] removeFromArray(String[] p_Array,String p_String)
    {
     	Vector  tempVector = new Vector();
     	
     	for (int i=0;i<p_Array.length;i++)
     	{
     		// Every element equal to p_String is removed, not only the first one, and the match is
     		// case-sensitive.
     		if (!p_Array[i].equals(p_String))
     		{
     			tempVector.addElement(p_Array[i]);	
     		}
     	}
    	String[]    returnArray = new String[tempVector.size()];
		tempVector.copyInto(returnArray);
		return returnArray;
    }
    
    /**
    * This method performs a Search/Replace action on a String,
    * optionally applying the action recursively.
    * @param p_source The original String
    * @param p_search The String to Find
    * @param p_replace The String to Replace with
    * @param p_recurse Should the action be applied recursively?
    * @return The new String
    */
    public static String replace(String p_source, String p_search, String p_replace, boolean p_recurse)
    {
        int location = p_source.indexOf(p_search);

        if (location != -1)
        {
            int len = p_search.length();
            char[] source = p_source.toCharArray();
            StringBuffer buf
                = new StringBuffer(p_source.length());
            int start = 0;

            while (location != -1)
            {
                buf.append(source, start, location-start);
                buf.append(p_replace);
                start = location + len;
                // The search continues in the original text, so an inserted replacement is never
                // rescanned. Without p_recurse only the first match is replaced:
                // ("aaa","a","b",false) gives "baa".
                location = p_source.indexOf(p_search, start);
                if (!p_recurse)
                    location = -1;
            }
            buf.append(source, start, source.length-start);
            p_source = buf.toString();
        }
        return p_source;
    }
    
    /**
     * This methods builds a Date from a XML String Date
     *
     * @param p_xml
     * @return Date
     */

    public static synchronized java.util.Date string2Date(String  p_xml)
    {   
        java.util.Date date = null;     
        if (p_xml != null)
        {
            // The separated form is detected by a '-' after position 0. Without it, the input is
            // read as fixed-width digits: four for the year, then two each for month and day.
            boolean datewithSep = (p_xml.indexOf("-") > 0);

            try
            {
                int        year, month, day, hour, minute, sec;
                // Clearing first leaves the hour, minute and second at zero for date-only input,
                // instead of keeping values from an earlier call.
                calendar.clear();
                year = Integer.parseInt(p_xml.substring(0,4));
                
                short pos = 4;
                calendar.set(java.util.Calendar.YEAR,year);
           
                if (datewithSep)
                   pos++;
                
                month = Integer.parseInt(p_xml.substring(pos, (pos += 2)));
                calendar.set(java.util.Calendar.MONTH,month-1);
                if (datewithSep)
                    pos++;
                
                day = Integer.parseInt(p_xml.substring(pos, (pos += 2)));
                calendar.set(java.util.Calendar.DATE,day);
                                      
                
                // Each time field is preceded by one skipped separator character, so the time part
                // must be laid out as a separator followed by HH, MM and SS, with one separator
                // between each.
                if (p_xml.length() > 10)
                {
                    pos++;
                    hour = Integer.parseInt(p_xml.substring(pos, (pos += 2)));
                    calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
                    pos++;
                    minute = Integer.parseInt(p_xml.substring(pos, (pos += 2)));
                    calendar.set(java.util.Calendar.MINUTE, minute);
                    pos++;
                    sec = Integer.parseInt(p_xml.substring(pos, (pos += 2)));
                    calendar.set(java.util.Calendar.SECOND, sec);
                    
                }
                date = calendar.getTime();
            }
            catch (Exception exc)
            {   
                exc.printStackTrace();
                System.out.println("Invalid date in xml " + p_xml);             
                date = null;
            }
        }  
        
        return date;
                       
    }
    /**
	 * Separates the input String <code>p_string</code> with the <code>p_separator</code>
	 * and is resulted in an <code>Vector</code> which contains all substrings
	 * of <code>p_string</code> which were separated by the <code>p_separator</code>.
	 * A trailing empty substring is not added.
	 * <br><br>
	 * @param p_string The input String.
     * @param p_separator 
     *
   */
    public static Vector stringSplit(String p_separator,String p_string)  
    {
        Vector vector = new Vector();
        int stringLength = p_string.length();
        int separatorLength = p_separator.length();
        int p_stringSeparatorPos;
        // p_separator must not be empty, because indexOf("") is always 0 and the string would
        // never shrink. Leading and inner empty pieces are kept: ",a,,b," gives "", "a", "", "b".
        while((p_stringSeparatorPos = p_string.indexOf(p_separator))!= -1)
        {
            vector.addElement(p_string.substring(0,p_stringSeparatorPos));
            p_string = p_string.substring(p_stringSeparatorPos + separatorLength,stringLength);
            stringLength = p_string.length();
        }           
         if (p_string != null && p_string.length() > 0)
         	vector.addElement(p_string);

		return vector; 
    }
    
    /**
     * Converts the input String p_string into a String Array. 
     * Returns null if p_string is null, empty or yields no elements.
     */
    public static String[] toArray(String p_string, String p_separator,boolean delDoubles)
    {
        String[] arrayToReturn = null; 
        if (p_string != null && !p_string.equals(""))
        {
            Vector vector = stringSplit(p_separator,p_string);
   
            // An empty split result gives null rather than a zero-length array.
            if (vector.size() != 0) // kein new Array mit 0;
            {
                arrayToReturn= new String[vector.size()];
                vector.copyInto(arrayToReturn);
                if (delDoubles)
                	arrayToReturn = deleteDoubles(arrayToReturn);
            }
        }
        
        return arrayToReturn;
    }
    
    /**
	 * Converts the input String p_string into a double Array. 
	 * Returns null if p_string is null or empty.
	 */
    public static double[] toArrayDouble(String p_string, String p_separator)
	{
		double[] arrayToReturn = null; 
		if (p_string != null && !p_string.equals(""))
		{
			Vector vector = stringSplit(p_separator,p_string);
			arrayToReturn= new double[vector.size()];

			for (int i=0;i<vector.size();i++)
			{
				// An empty piece from a leading or doubled separator makes Double.parseDouble
				// throw NumberFormatException.
				arrayToReturn[i] = Double.parseDouble((String)vector.elementAt(i));	
			}

		}
		return arrayToReturn;
	}
    
    /**
     * This method validates the input String <code>p_param</code>. A <code>null</code> or empty String
     * is returned unchanged. Otherwise the String is trimmed and leading and trailing
     * occurrences of <code>p_separator</code> are removed.
     * <br><br>
     * @param p_param
     * @param p_separator
     *
     */
    public static String validateString(String p_param,String p_separator)
    {
        String returnValue;
        if (p_param == null)
        {
            returnValue = null;
        }
        else if (p_param.length() == 0)
        {
            returnValue = p_param;
        }
        else
        {
            returnValue = p_param.trim();
        	
			// Trimming after each strip lets blanks between repeated separators fall away, so "
			// ,a, ,  " with "," becomes "a".
			while(returnValue.startsWith(p_separator))
			{
				returnValue = returnValue.substring(p_separator.length(), returnValue.length()).trim();				
			}

			while(returnValue.endsWith(p_separator))
			{
				returnValue = returnValue.substring(0,returnValue.length()- p_separator.length()).trim();				
			}
        }
        return returnValue;
    }

}
