package unnamed;

public final class ByteMasker {
    // XORs each byte in place with the key's characters, repeating the key as needed
    public static byte[] xor(byte[] data, String key){
        int len = data.length;
        int keyLength = key.length();
        for (int i = 0, j = 0; i < len; i++, j++) {
            if (j  >= keyLength) {
                j = 0;
            }
            data[i] ^= key.charAt(j);
        }
        return data;
    }
}
