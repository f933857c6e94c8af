package jp.co.lorrara.networkconnectivity.lib.util;

public final class StringValidator {
 
    /**
     * 指定された文字列が、英字のみであるかを判定する。
     * @param s 判定対象の文字列
     * @return string is Alphabet char only : true
     */
    public static boolean isAlphabetic(final String s) {
 
        boolean result = false;
 
        if (s == null) {
            // NULLの場合
            return result;
        }
 
        // Needs at least one letter, so the empty string returns false.
        if (s.matches("^[a-zA-Z]+$")) {
            // ABCどれかが一回以上連続している場合
            result = true;
        }
 
        return result;
    }
 
    /**
     * 指定された文字列が、数字かを判定する。
     * @param s 判定対象の文字列
     * @return string is number only : true
     */
    public static boolean isNumeric(final String s) {
 
        boolean result = false;
 
        if (s == null) {
            // NULLの場合
            return result;
        }
 
        if (s.matches("^[0-9]+$")) {
            result = true;
        }
 
        return result;
    }
 
    /**
     * 指定された文字列が、英数字かを判定する。
     * @param s 判定対象の文字列
     * @return string is alphanumeric only : true
     */
    public static boolean isAlphanumeric(final String s) {
 
        boolean result = false;
 
        if (s == null) {
            // NULLの場合
            return result;
        }
 
        if (s.matches("^[a-zA-Z0-9]+$")) {
            result = true;
        }
 
        return result;
    }
    
    /**
     * 桁数 (3〜6)
     */
    public static boolean hasValidLength(final String s) {
 
        if (s == null) {
            // NULLの場合
            return false;
        } else {
        	int length = s.length();
        	
        	// Accepts lengths 3 to 6 inclusive, e.g. "12" false, "123456" true, "1234567" false.
        	return !(length > 6 || length < 3);
        }
 
    }
    
	public static boolean isValidCode(String code) {
		if (code == null) {
			return false;
		} else {
			// hasValidLength runs first and guarantees at least 3 characters, so substring(0, 3)
			// cannot throw. Only the first three characters must be digits, e.g. "123ab" true,
			// "12a45" false.
			return hasValidLength(code) && isNumeric(code.substring(0, 3));
		}
	}
}
