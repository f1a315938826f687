package unnamed;

public final class ByteMasker {
    // XORs each byte in place with the key's characters, repeating the key as needed
    public static byte[] xor(byte[] data, String tmp){
        int len = data.length;
        int varLen = tmp.length();
        for (int i = 0, j = 0; i < len; i++, j++) {
            if (j  >= varLen) {
                j = 0;
            }
            data[i] ^= tmp.charAt(j);
        }
        return data;
    }
}
