package unnamed;

/**
 * Format checks of the KYC numbers: an Aadhaar number is 12 digits, not starting with 0 or 1; a
 * PAN is five letters, four digits and a letter (e.g. ABCDE1234F).
 */
public class ValidationUtils {

    public static boolean isValidAadhaar(String number) {
        return number.matches("[2-9][0-9]{11}");
    }

    public static boolean isValidPan(String number) {
        return number.matches("[A-Za-z]{5}[0-9]{4}[A-Za-z]");
    }
}
