// Stand-in for the com.icodici.crypto library, which no registry serves: a JDK RSA key pair.
package com.icodici.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

public class PrivateKey {

    private final KeyPair keys;

    public PrivateKey(int bits) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(bits);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public PublicKey getPublicKey() {
        return new PublicKey(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
    }
}
