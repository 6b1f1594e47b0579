/*
 * Carries the outcome of a BLE operation: a status from BleResultEnum plus optional raw bytes and
 * text, any of which a constructor may leave null. toString renders it for logs, printing the
 * bytes as spaced hex.
 */
package ca.soldator.androidble;

public class BleResult {

    public byte[] data;
    public String description;
    public enum BleResultEnum { BLE_RESULT_READ_DONE, BLE_RESULT_WRITE_DONE, BLE_RESULT_TIMED_OUT, BLE_RESULT_ERROR, BLE_RESULT_CHAR_DISABLED, BLE_RESULT_NOT_CONNECTED };
    public BleResultEnum result;

    /**
     * The overloads differ only in which of data and description they set; the ones they omit stay
     * null.
     */
    public BleResult(BleResultEnum res, byte[] _data, String _description) {
        result = res;
        data = _data;
        description = _description;
    }

    public BleResult(BleResultEnum res) {
        result = res;
        data = null;
        description = null;
    }

    public BleResult(BleResultEnum res, String _description) {
        result = res;
        data = null;
        description = _description;
    }

    public BleResult(BleResultEnum res, byte[] _data) {
        result = res;
        data = _data;
        description = null;
    }

    private static String encodeHex(byte[] bytes) {
        if(bytes == null)
            return "<null>";

        StringBuilder sb = new StringBuilder();

        String fSpace = "%02x";
        for (byte b : bytes) {
            sb.append(String.format(fSpace, b));
            fSpace = " %02x";
        }
        return sb.toString();
    }


    @Override
    public String toString()
    {
        // Only null fields are left out. Data with a null description still prints it, for example
        // "BleResult(BLE_RESULT_READ_DONE, 01 02, null)".
        if(data == null && description == null)
            return "BleResult(" + result + ")";

        if(data == null)
            return "BleResult(" + result + ", " + description + ")";

        return "BleResult(" + result + ", " + encodeHex(data) + ", " + description + ")";
    }

}
