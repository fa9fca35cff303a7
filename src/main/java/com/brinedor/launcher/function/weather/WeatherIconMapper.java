/*
 * Maps weather icon codes such as "01d" to resource names. Three static tables are filled once
 * when the class loads. getDescription and getIconResId look up a name and resolve it to a string
 * or drawable resource by name at run time. Codes missing from a table give null or 0 instead of
 * an error.
 */
package com.brinedor.launcher.function.weather;

import android.content.Context;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class WeatherIconMapper {
    /**
     * Some codes ending in "n" get their own name: "01n" gives "nt_clear", while "09n" shares
     * "rain" with "09d".
     */
    public static final Map nightAwareDescriptions = new HashMap();
    /**
     * Drawable names used by getIconResId; the two codes of a pair share one name, except "09d"
     * and "09n", which map to different rain icons.
     */
    public static final Map iconNames = new HashMap();
    /**
     * String resource names used by getDescription; each pair of codes ending in "d" and "n" maps
     * to the same name.
     */
    public static final Map dayDescriptions = new HashMap();
	private static Map textCache;
	private static Map drawableCache;
	static {
        nightAwareDescriptions.put("01d", "clear");
        nightAwareDescriptions.put("01n", "nt_clear");
        nightAwareDescriptions.put("02d", "partlysunny");
        nightAwareDescriptions.put("02n", "nt_partlysunny");
        nightAwareDescriptions.put("03d", "cloudy");
        nightAwareDescriptions.put("03n", "nt_cloudy");
        nightAwareDescriptions.put("04d", "mostlycloudy");
        nightAwareDescriptions.put("04n", "nt_mostlycloudy");
        nightAwareDescriptions.put("09d", "rain");
        nightAwareDescriptions.put("09n", "rain");
        nightAwareDescriptions.put("10d", "rain");
        nightAwareDescriptions.put("10n", "rain");
        nightAwareDescriptions.put("11d", "tstorms");
        nightAwareDescriptions.put("11n", "nt_tstorms");
        nightAwareDescriptions.put("13d", "snow");
        nightAwareDescriptions.put("13n", "snow");
        nightAwareDescriptions.put("50d", "fog");
        nightAwareDescriptions.put("50n", "nt_fog");
        
        iconNames.put("01d", "weather_icon_clear");
        iconNames.put("01n", "weather_icon_clear");
        iconNames.put("02d", "weather_icon_cloudy");
        iconNames.put("02n", "weather_icon_cloudy");
        iconNames.put("03d", "weather_icon_cloudy");
        iconNames.put("03n", "weather_icon_cloudy");
        iconNames.put("04d", "weather_icon_cloudy");
        iconNames.put("04n", "weather_icon_cloudy");
        iconNames.put("09d", "weather_icon_rain_1");
        iconNames.put("09n", "weather_icon_rain_2");
        iconNames.put("10d", "weather_icon_rain_3");
        iconNames.put("10n", "weather_icon_rain_3");
        iconNames.put("11d", "weather_icon_thunderstorm");
        iconNames.put("11n", "weather_icon_thunderstorm");
        iconNames.put("13d", "weather_icon_snow_2");
        iconNames.put("13n", "weather_icon_snow_2");
        iconNames.put("50d", "weather_icon_mist");
        iconNames.put("50n", "weather_icon_mist");

        dayDescriptions.put("01d", "clear");
        dayDescriptions.put("01n", "clear");
        dayDescriptions.put("02d", "sunny");
        dayDescriptions.put("02n", "sunny");
        dayDescriptions.put("03d", "cloudy");
        dayDescriptions.put("03n", "cloudy");
        dayDescriptions.put("04d", "cloudy");
        dayDescriptions.put("04n", "cloudy");
        dayDescriptions.put("09d", "rain");
        dayDescriptions.put("09n", "rain");
        dayDescriptions.put("10d", "rain");
        dayDescriptions.put("10n", "rain");
        dayDescriptions.put("11d", "tstorms");
        dayDescriptions.put("11n", "tstorms");
        dayDescriptions.put("13d", "snow");
        dayDescriptions.put("13n", "snow");
        dayDescriptions.put("50d", "fog");
        dayDescriptions.put("50n", "fog");
        
        // Hashtable synchronizes each call and rejects null keys and values, unlike HashMap.
        textCache = new Hashtable<String, Object>();
        drawableCache = new Hashtable<String, Object>();
    }

    /**
     * Resolves the name through getIdentifier, so it must match a string resource in the app
     * package; for example, "02d" looks up the resource named sunny.
     */
    public static String getDescription(final String key, 
    		final Context context) {
    	// Stays null for any key not in dayDescriptions, including null.
    	String description = null;
    	    	
    	if (dayDescriptions.containsKey(key)) {
    		final String descriptionName = (String) dayDescriptions.get(key);
    		// If no resource has that name, getIdentifier gives 0 and getString throws
    		// Resources.NotFoundException.
    		final int id = context.getResources().getIdentifier(descriptionName, 
    				"string", context.getPackageName());

    		description = context.getResources().getString(id);
    	}

    	return description;
    }
    
    /**
     * Returns the drawable id for a code; for example, "11n" resolves weather_icon_thunderstorm. A
     * result of 0 means an unknown code or no such drawable, so callers must check it before use.
     */
    public static int getIconResId(final String key, 
    		final Context context) {
    	int icon = 0;
    	if (iconNames.containsKey(key)) {
    		final String iconName = (String) iconNames.get(key);
    		icon = context.getResources().getIdentifier(iconName, 
    				"drawable", context.getPackageName());
    	}
    	return icon;
    }
}
