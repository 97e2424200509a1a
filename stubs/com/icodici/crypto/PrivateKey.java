// Stand-in for the com.icodici.crypto library.
package com.icodici.crypto;

import java.security.KeyPairGenerator;
import java.util.Base64;

public class PrivateKey {

    private final PublicKey publicKey;

    public PrivateKey(int bits) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(bits);
            // Keeps only the public half; the library's key can also sign.
            publicKey = new PublicKey(Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }
}
