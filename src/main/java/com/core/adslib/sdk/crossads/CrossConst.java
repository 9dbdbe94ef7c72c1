/*
 * Holds two empty nested interfaces and public static, non-final values: three strings and a
 * six-character array.
 */
package com.core.adslib.sdk.crossads;

public class CrossConst {

    public interface CrossState {
    }

    public interface CrossTracking {


    }

   public static String encryptedConfig = "A2MxeoDvgrSqJ/tMbX1HKzlvjutvtyvJCZBMQMprNN6QMnmqeoEgaimq4jEzjm9ysuma1QO5+CZsFCzfMn5952Wewn0fgORNV1zV79HK2/wegCfk5wTUx6eEd5/0NPXCuMIxWoJXxRxco6xFGTwg6nH5AREd2Rs6wiJHQkg0sONKutf7Fu3+KHgZblh0mCuv";
   public static String encodedValueOne = "V1ZoT2EyVnVhR3BhTTFwcC1VZHdkV0V5TUhoTlp8MDk=";
   public static String encodedValueTwo = "TFRBNWFFMUdUblpoVlZaUVlYeG9iMDR5T1hOT2R6MDk=";
    /**
     * The field is public static and not final, so any code can reassign it or change the array's
     * characters.
     */
    public static char[] delimiterChars = {':','-','|','X','Y','z'};

}
