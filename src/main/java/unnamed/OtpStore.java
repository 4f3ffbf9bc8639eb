package unnamed;

/**
 * The OTP read from the server's SMS, for OTPActivity to fill in by itself; "1" until one is read.
 */
public class OtpStore {
    private String otp = "1";

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
