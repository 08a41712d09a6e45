/*
 * Polynomials over a GaloisField, with coefficients stored highest degree first and leading zeros
 * stripped so that index 0 is the leading term. add uses XOR and multiplyByMonomial scales through
 * the field's log tables. Both build their results through the normalizing constructor.
 */
package galois.reedsolomon;

public final class GaloisPoly {
	public final GaloisField field;
	public final int[] coefficients;

	/**
	 * Strips leading zeros, so {0,0,5,1} becomes {5,1} and all zeros become {0}. An array without
	 * a leading zero is kept as passed, not copied.
	 */
	public GaloisPoly(GaloisField galField, int[] coefficients) {
		if (coefficients.length == 0) {
			throw new IllegalArgumentException();
		}
		this.field = galField;
		int coeffLength = coefficients.length;
		if (coeffLength > 1 && coefficients[0] == 0) {
			// Leading term must be non-zero for anything except the constant
			// polynomial "0"
			int firstNonZero = 1;
			while (firstNonZero < coeffLength && coefficients[firstNonZero] == 0) {
				firstNonZero++;
			}
			if (firstNonZero == coeffLength) {
				this.coefficients = new int[]{0};
			} else {
				this.coefficients = new int[coeffLength - firstNonZero];
				System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
			}
		} else {
			this.coefficients = coefficients;
		}
	}

	public final GaloisPoly add(GaloisPoly other) {

		// GaloisField does not override equals, so both polynomials must use the same field
		// instance.
		if (!field.equals(other.field)) {
			throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
		}
		if (this.isZero()) {
			return other;
		}
		if (other.isZero()) {
			return this;
		}

		int[] smallerCoefficients = this.coefficients;
		int[] largerCoefficients = other.coefficients;
		if (smallerCoefficients.length > largerCoefficients.length) {
			int[] temp = smallerCoefficients;
			smallerCoefficients = largerCoefficients;
			largerCoefficients = temp;
		}
		// The shorter polynomial is aligned to the low-order end: {1,2,3}+{4,5} gives lengthDiff 1
		// and {1,2^4,3^5}={1,6,6}. Top terms that cancel are stripped by the constructor.
		int[] sumDiff = new int[largerCoefficients.length];
		int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
		// Copy high-order terms only found in higher-degree polynomial's
		// coefficients
		System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

		for (int i = lengthDiff; i < largerCoefficients.length; i++) {
			sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
		}

		return new GaloisPoly(field, sumDiff);
	}

	public final boolean isZero() {
		// Holds only because the constructor strips leading zeros, which leaves {0} as the only
		// zero form.
		return coefficients[0] == 0;
	}

	@Override
	public final String toString() {
		// Terms are printed from high degree to low, with each coefficient shown as a power of a
		// taken from the log table. A coefficient of 1 is omitted except on the constant term, so
		// {1,2} in GF(16) prints "x + a".
		StringBuilder result = new StringBuilder(8 * (coefficients.length - 1));
		for (int degree = coefficients.length - 1; degree >= 0; degree--) {
			int coefficient = coefficients[coefficients.length - 1 - degree];
			if (coefficient != 0) {
				if (coefficient < 0) {
					result.append(" - ");
					coefficient = -coefficient;
				} else {
					if (result.length() > 0) {
						result.append(" + ");
					}
				}
				if (degree == 0 || coefficient != 1) {
					if (coefficient != 0) {
						int alphaPower = field.logTable[coefficient];
						if (alphaPower == 0) {
							result.append('1');
						} else if (alphaPower == 1) {
							result.append('a');
						} else {
							result.append("a^");
							result.append(alphaPower);
						}
					} else {
						throw new IllegalArgumentException();
					}
				}
				if (degree != 0) {
					if (degree == 1) {
						result.append('x');
					} else {
						result.append("x^");
						result.append(degree);
					}
				}
			}
		}
		return result.toString();
	}

	public final GaloisPoly multiplyByMonomial(int degree, int coefficient) {
		if (degree < 0) {
			throw new IllegalArgumentException();
		}
		if (coefficient == 0) {
			return field.zero;
		}
		int[] coefficientsOfReturn = this.coefficients;
		int size = coefficientsOfReturn.length;
		// Multiplying by c·x^degree scales each coefficient and appends degree zeros left by the
		// array default. For example, {1,2}·3x² in GF(16) gives {3,6,0,0}.
		int[] product = new int[size + degree];
		for (int i = 0; i < size; i++) {
			product[i] = field.multiply(coefficientsOfReturn[i], coefficient);
		}
		return new GaloisPoly(field, product);
	}
}
