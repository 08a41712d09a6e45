/*
 * Unit tests for GF(16) arithmetic in GaloisField and GaloisPoly. Polynomial coefficients are
 * stored highest degree first, and shared zero instances are returned where the result is zero or
 * the other operand is unchanged.
 */
package galois.reedsolomon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GaloisTest {
    private final GaloisField field = GaloisField.FIELD_16;

    @Test
    public void multiplyAddsLogsModuloTheGroupOrder() {
        // x^2+x+1 times x^3+x reduced by x^4+x+1 is x+1.
        assertEquals(3, field.multiply(7, 10));
        // Zero absorbs any factor, and 1 is the identity.
        assertEquals(0, field.multiply(0, 10));
        assertEquals(9, field.multiply(1, 9));
    }

    @Test
    public void addXorsAlignedLowTermsAndStripsCancelledLeadingTerms() {
        // Low-order terms are aligned and XORed: 1, 2^2=0, 3^3=0 gives {1,0,0}. The leading 1 has
        // no partner and stays.
        GaloisPoly sum = new GaloisPoly(field, new int[]{1, 2, 3}).add(new GaloisPoly(field, new int[]{2, 3}));
        assertArrayEquals(new int[]{1, 0, 0}, sum.coefficients);
        // 5^5 cancels the leading term, which is then stripped, leaving 1^2=3 as {3}.
        GaloisPoly cancelled = new GaloisPoly(field, new int[]{5, 1}).add(new GaloisPoly(field, new int[]{5, 2}));
        assertArrayEquals(new int[]{3}, cancelled.coefficients);
        GaloisPoly self = new GaloisPoly(field, new int[]{4, 4});
        assertTrue(self.add(self).isZero());
        // Adding to the zero polynomial returns the other operand itself, not a copy.
        assertSame(self, field.zero.add(self));
    }

    @Test
    public void multiplyByMonomialScalesAndShifts() {
        // Each coefficient is multiplied by 10 (7·10=3, 1·10=10), then degree 2 appends two zero
        // terms.
        GaloisPoly product = new GaloisPoly(field, new int[]{7, 1}).multiplyByMonomial(2, 10);
        assertArrayEquals(new int[]{3, 10, 0, 0}, product.coefficients);
        // A zero coefficient returns the field's shared zero polynomial.
        assertSame(field.zero, product.multiplyByMonomial(1, 0));
    }
}
