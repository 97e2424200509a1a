// Stand-in for the com.icodici.crypto library, which no registry serves: a public key by its Base64 text.
package com.icodici.crypto;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;

public record PublicKey(String base64) implements Serializable {

    /**
     * The SHA-256 digest of the encoded key, in hex.
     */
    public String getLongAddress() {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Base64.getDecoder().decode(base64)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
