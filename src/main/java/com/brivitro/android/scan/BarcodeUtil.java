/*
 * Classifies a scanned or typed string as UPC, EAN-13, EAN-8 or none. checkBarcodeType cleans the
 * string, rejects anything non-numeric and trims zero-padded 14-digit codes. It then tries each
 * format's length and check digit, and all the validators share checkSum.
 */
package com.brivitro.android.scan;

public class BarcodeUtil {
    public static final int NONE = 0;
    public static final int EAN13 = 1;
    public static final int EAN8 = 2;
    public static final int UPC = 3;

    /**
     * A null argument throws NullPointerException in trim. An empty string passes isNumber but
     * fails every length test, so it ends as NONE.
     */
    public static int checkBarcodeType(String searchString) {
        searchString = removeEanTrashFromSearchString(searchString);

        if(!isNumber(searchString)) {
            return NONE;
        }

        // 14-digit codes: strip padding zeros down to EAN-8 or EAN-13
        if(searchString.length() == 14) {
            String cutSix = searchString.substring(0, 6);
            String cutOne = searchString.substring(0, 1);
            // Six leading zeros leave eight digits for the EAN-8 test; otherwise one leading zero
            // leaves thirteen for EAN-13. A 14-digit code starting with a nonzero digit stays 14
            // long and ends as NONE.
            if (cutSix.equals("000000")) {
                searchString = searchString.substring(6, 14);
            } else if (cutOne.equals("0")) {
                searchString = searchString.substring(1, 14);
            }
        }

        if(checkUPC(searchString)) {
            return UPC;
        } else if(checkEAN13Vality(searchString)) {
            return EAN13;
        } else if(checkEAN8Vality(searchString)) {
            return EAN8;
        }

        return NONE;
    }

    public static String removeEanTrashFromSearchString(String dirtySearchString) {
        dirtySearchString = dirtySearchString.trim();
        dirtySearchString = removeChar(dirtySearchString, ' ');
        dirtySearchString = removeChar(dirtySearchString, '-');

        return dirtySearchString;
    }

    public static boolean checkUPC(String upc) {
        if(upc.length() != 12) {
            return false;
        }

        // A 12-digit UPC-A is checked as the EAN-13 with a leading zero. The added zero
        // contributes nothing to the weighted sum.
        upc = "0" + upc;
        if(checkEAN13Vality(upc)) {
            return true;
        }

        return false;
    }

    public static boolean checkEAN8Vality(String ean) {
        char[] eanChars = ean.toCharArray();

        if(eanChars.length != 8) {
            return false;
        } else if(!isNumber(ean)) {
            return false;
        }

        int sum = checkSum(eanChars);
        if(Integer.valueOf(eanChars[7] + "") == sum) {
            return true;
        }

        return false;
    }

    public static boolean checkEAN13Vality(String ean13) {
        char[] ean13Chars = ean13.toCharArray();

        if(ean13Chars.length != 13) {
            return false;
        } else if(!isNumber(ean13)) {
            return false;
        }

        int sum = checkSum(ean13Chars);
        if(Integer.valueOf(ean13Chars[12] + "") == sum) {
            return true;
        }

        return false;
    }

    // Computes the check digit from all digits except the last one
    public static int checkSum(char[] chars) {
        int sum = 0;
        int num;
        for(int i = 0; i < (chars.length - 1); i++) {
            num = Integer.valueOf(chars[i] + "");
            // Weight 3 goes to the digit just before the check digit and to every second digit
            // back from it; the others get weight 1. Example 4006381333931: the sum is 89, 89 % 10
            // = 9, and 10 - 9 = 1, which matches the last digit.
            sum += ((i % 2) != (chars.length % 2) ? 1 * num : 3 * num);
        }

        sum = 10 - (sum % 10);
        return (sum == 10 ? 0 : sum);
    }

    private static boolean isNumber(String num) {
        for(int i = 0; i < num.length(); i++) {
            // ':' follows '9' in ASCII, so only '0' to '9' pass.
            if(num.charAt(i) < '0' || num.charAt(i) >= ':') {return false;}
        }

        return true;
    }

    private static String removeChar(String str, char c) {
        String r = "";
        for (int i = 0; i < str.length(); i++) {
            if(str.charAt(i) != c) {
                r += str.charAt(i);
            }
        }

        return r;
    }
}
