package disc;

import static org.junit.Assert.*;

import org.junit.Test;

public class DISCTest {

    @Test
    public void apiVersionIsThePomVersion() {
        assertEquals("1.0", DISC.getApiVersion());
    }
}
