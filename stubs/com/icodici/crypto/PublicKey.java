// Stand-in for the com.icodici.crypto library.
package com.icodici.crypto;

import java.io.Serializable;
import java.util.UUID;

public record PublicKey(String base64) implements Serializable {

    public UUID getLongAddress() {
        // Gives a name-based UUID, not the library's KeyAddress.
        return UUID.nameUUIDFromBytes(base64.getBytes());
    }
}
