/*
 * Turns free-form date strings in numeric, English month-name and Chinese 年/月/日 forms into Date
 * objects. parseDate first tries a fixed list of SimpleDateFormat patterns after mapping the
 * Chinese unit characters to separators. If that gives nothing, it scans this class's pattern_
 * fields by reflection to pick a regex that fits the input. getFormattedDateString then rewrites
 * the input for that regex, filling in a missing year or time, and the format list is tried again.
 * The getCurrent* helpers read parts of the current time and supply the missing year.
 */
package caltanor.tools.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class DateUtil {

	/**
	 * parseDate finds these by reflection through type, exact private static modifiers and the
	 * pattern_ prefix, and the string value itself selects the branch in getFormattedDateString,
	 * so a new pattern needs all of these plus its own branch.
	 */
	private static String pattern_num1 = "(\\d{1,2}[-\\/\\._]){1,2}\\d{1,2}\\s*(\\d{1,2}:\\d{1,2})";
	private static String pattern_num2 = "(\\d{1,2}[-\\/\\._]){2}\\d{4}\\s*(\\d{1,2}:\\d{1,2})";
	private static String pattern_num3 = "(\\d{2}[-/_.]){2}\\d{4}\\s+\\d{2}:\\d{2}";
	
	private static String pattern_en1 = "(Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec)\\s+(\\d{1,2})\\s+(\\d{1,2}:\\d{1,2})(:\\d{1,2}){0,1}(\\s+\\d{4}){0,1}";
	private static String pattern_en2 = "((Sun|Mon|Tue|Wed|Thu|Fri|Sat)\\s+){0,1}\\d{1,2}\\s+(Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec)\\s+\\d{4}\\s+(\\d{1,2}:\\d{1,2})(:\\d{1,2}){0,1}";
    private static String pattern_cn = "((\\d{4})年){0,1}(\\d{1,2})月(\\d{1,2})[号日\\s]\\s*((\\d{1,2})[时\\s:](\\d{1,2})分{0,1}){0,1}";
	
    private static String pattern_metaPostDate = "(\\d{2,4}[年-])(\\d{1,2}[月-])(\\d{1,2}[日]{0,1})(\\s\\d{1,2}([:]\\d{1,2}){1,2}){0,1}";
    private static String pattern_newsPostDate = "(\\d{4}[年-]\\d{1,2}[月-]\\d{1,2}[号日\\s]*\\d{0,2}[时\\s:]*\\d{0,2}[分\\s:]*\\d{0,2})";

	/**
	 * Branches by string equality with each pattern_ value; a null or unknown pattern falls
	 * through to null, which makes parseDate return null.
	 */
	private static String getFormattedDateString(String pattern , String dateString){

		if(pattern_num1.equals(pattern)){
			dateString = dateString.trim();
			String result = "";
			dateString = dateString.replaceAll("[-\\/\\._]", "-");
			try{
				String dateStr; 
				String timeStr;
				if(dateString.indexOf(":") > 0){
					dateStr = dateString.split(" ")[0];
					timeStr = dateString.split(" ")[1];
				}else{
					dateStr = dateString;
					timeStr = "";
				}
				// With only month and day, the two-digit current year goes in front, so "3-15
				// 10:30" becomes "yy-3-15 10:30" for the yy-MM-dd formats.
				if(dateStr.split("-").length <= 2)
					dateStr = (getCurrentYear() + "").substring(2) + "-" + dateStr;
				result = timeStr.isEmpty()? dateStr: dateStr + " " + timeStr;
			}catch(ArrayIndexOutOfBoundsException ax){
				result = "";
			}
			return result;
		}else if(pattern_num2.equals(pattern)){
			dateString = dateString.trim();
			dateString = dateString.replaceAll("[-\\/\\._]", "-");
			String dateStr;
			String timeStr;
			if(!dateString.contains(":") ){
				dateStr = dateString.split(" ")[0];
				timeStr = dateString.split(" ")[1];
			}else{
				dateStr = dateString;
				timeStr = "";
			}
			// A date part with at most two fields gets the four-digit current year appended,
			// toward MM-dd-yyyy.
			if(dateStr.split("-").length <= 2)
				dateStr = dateStr + "-" + getCurrentYear();
			return timeStr.isEmpty()? dateStr: dateStr + " " + timeStr;
		}else if(pattern_num3.equals(pattern)){
			return dateString;
		}else if(pattern_en1.equals(pattern)){
			dateString = dateString.trim();
			return dateString;
		}else if(pattern_en2.equals(pattern)){
			return dateString.trim();
		}else if(pattern_metaPostDate.equals(pattern)){
			dateString = dateString.trim();
            dateString = dateString.replaceAll("[年月]", "-");
            dateString = dateString.replaceAll("日", "");
            
            // Text before the first '-' is the year; a two-digit year such as 18 becomes 2018.
            String yearStr = dateString.substring(0, dateString.indexOf('-'));
            if(yearStr.length() == 2)
                dateString = "20" + dateString;
            
            int colonNum = 0;
            char[] charArray = dateString.toCharArray();
            for(char c: charArray){
                if(c == ':') colonNum ++;
            }
            // Missing time parts are filled in: no colon adds " 09:30:00", one colon adds ":00",
            // two colons leave it unchanged.
            switch(colonNum){
            case 0:
                dateString = dateString + " 09:30:00";
                break;
            case 1:
                dateString = dateString + ":00";
                break;
            }
            
			return dateString;
		}else if(pattern_cn.equals(pattern)){
			dateString = dateString.trim();
            dateString = dateString.replaceAll("[年月]", "-");
            // 号 or 日 plus any whitespace after it becomes a single space, which later separates
            // date from time.
            String digitPattern = "号\\s*|日\\s*";
            Pattern p = Pattern.compile(digitPattern);
            Matcher m = p.matcher(dateString);
            dateString = m.replaceAll(" ");
            dateString = dateString.replaceAll("分", "");
            dateString = dateString.replaceAll("时", ":");
            String dateStr = null;
            String timeStr = null;
            // For example "3月5日 10时30分" is "3-5 10:30" here, giving date "3-5" and time "10:30".
            if(dateString.indexOf(":") > 0){
                String[] strs = dateString.split(" ");
                if(strs.length == 1){
                    dateStr = strs[0];
                }else if(strs.length > 1){
                    dateStr = strs[0];
                    timeStr = strs[1];
                }
            }else{
                dateStr = dateString;
                timeStr = "";
            }
            // The year is prepended only when both parts are set; a colon with no space leaves
            // timeStr null and the date without a year.
            if(dateStr != null && timeStr != null){                
                if(dateStr.split("-").length <= 2 ) dateStr = getCurrentYear() + "-" + dateStr;
            }
            return StringUtils.isNotBlank(timeStr)?dateStr+" "+timeStr:dateStr;
		}
		return null;
	}
	
	
	public static int getCurrentYear() {
		Calendar c1 = Calendar.getInstance();    
		c1.setTime(new Date());    
		return c1.get(Calendar.YEAR);
	}
	
	public static int getCurrentMonth() {
		Calendar c1 = Calendar.getInstance();    
		c1.setTime(new Date());    
		// Calendar.MONTH is zero-based, so January gives 0.
		return c1.get(Calendar.MONTH);
	}
	
	public static int getCurrentDay() {
		Calendar c1 = Calendar.getInstance();    
		c1.setTime(new Date());    
		return c1.get(Calendar.DATE);
	}
	
	public static int getCurrentHour() {
		Calendar c1 = Calendar.getInstance();    
		c1.setTime(new Date());    
		return c1.get(Calendar.HOUR_OF_DAY);
	}
	
	public static int getCurrentMinute() {
		Calendar c1 = Calendar.getInstance();    
		c1.setTime(new Date());    
		return c1.get(Calendar.MINUTE);
	}
	
	
    /**
     * Returns the first-pass result, or null when no format parsed the text; a null argument
     * throws from replaceAll.
     */
    private static Date firstFormat(String dateString) {
        dateString = dateString.replaceAll("[年月]", "-");
        dateString = dateString.replaceAll("[时分]", ":");
        dateString = dateString.replaceAll("[日秒]", "");
        Set<String> formatSet = new HashSet<String>();
        formatSet.add("yy-MM-dd HH:mm");
        formatSet.add("yy-MM-dd HH:mm:ss");
        formatSet.add("dd-MM-yy HH:mm");
        formatSet.add("MMM dd HH:mm yyyy");
        formatSet.add("EEE dd MMM yyyy HH:mm");
        formatSet.add("yyyy-MM-dd HH:mm");
        formatSet.add("yyyy-MM-dd HH:mm:ss");
        formatSet.add("MM-dd-yyyy HH:mm");
        formatSet.add("");
        // HashSet order is not insertion order. parse may stop before the end of the text, so
        // several formats can succeed; the loop stops at a success whose pattern has the input's
        // length (16 characters for yyyy-MM-dd HH:mm) and otherwise keeps the last success.
        Iterator<String> iterator = formatSet.iterator();
        Date date = null;
        while (iterator.hasNext()) {
            String pattern = iterator.next();
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            boolean isDate = false;
            try {
                // A failed parse throws before assigning, so date keeps the previous success.
                date = sdf.parse(dateString);
                isDate = true;
            } catch (ParseException e) {
            }
            if (isDate && pattern.length() == dateString.length()) {
                break;
            }
    
        }
        return date;
    }

	public static Date parseDate(String dateString){
	    
	    // The regex path below runs only when the direct attempt returns null.
	    Date d = firstFormat(dateString);
		if(d != null) return d;
		
		String patternString = null;
		// getDeclaredFields has no guaranteed order; a regex matching the whole input is chosen at
		// once, otherwise the last one matching anywhere is kept.
		for(Field field : DateUtil.class.getDeclaredFields()){
			if(field.getType().equals(String.class) && field.getModifiers() == (Modifier.PRIVATE | Modifier.STATIC) && field.getName().startsWith("pattern_")){
				try {
					Pattern pattern = Pattern.compile(field.get(null).toString());
					Matcher matcher = pattern.matcher(dateString);
					if(matcher.find()){
						patternString = field.get(null).toString();
					}
					// find(0) resets the matcher and searches from the start, so the first match's
					// length is compared with the whole input.
					if(matcher.find(0)){
						if(matcher.group().length() == dateString.length()){
							patternString = field.get(null).toString();
							break;
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		// The whole input is rewritten, not only the matched part.
		String newDateString = getFormattedDateString(patternString, dateString);
		
		if(newDateString == null) return null;
		
		Set<String> formatSet = new HashSet<String>();
		formatSet.add("yy-MM-dd HH:mm");
		formatSet.add("yy-MM-dd HH:mm:ss");
		formatSet.add("dd-MM-yy HH:mm");
		formatSet.add("MMM dd HH:mm yyyy");
		formatSet.add("EEE dd MMM yyyy HH:mm");
		formatSet.add("yyyy-MM-dd HH:mm");
		formatSet.add("yyyy-MM-dd HH:mm:ss");
		formatSet.add("MM-dd-yyyy HH:mm");
		formatSet.add("");
		Iterator<String> iterator = formatSet.iterator();
		Date date = null;
		// Same selection as in firstFormat; null when no format parsed the rewritten text.
		while(iterator.hasNext()){
			String pattern = iterator.next();
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			boolean isDate = false;
			try {
				date = sdf.parse(newDateString);
				isDate = true;
			} catch (ParseException e) {}
			if(isDate){
				if(pattern.length() == newDateString.length())
					break;
			}
		}
		return date;
	}
}
