/*
 * Builds exponent and log tables for a binary field of the given size from a primitive polynomial,
 * so that multiplication becomes addition of logs modulo size-1. The field also holds the zero
 * polynomial that GaloisPoly returns for a zero scale.
 */
package galois.reedsolomon;

public final class GaloisField {
	public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
	public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
	public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
	public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
	public static final GaloisField FIELD_256_BASE0 = new GaloisField(285, 256, 0);
	public static final GaloisField FIELD_256_BASE1 = new GaloisField(301, 256, 1);

	public final int generatorBase;
	public final int[] expTable;
	public final int[] logTable;
	public final GaloisPoly zero;
	public final int primitive;
	public final int size;

	public GaloisField(int primitive, int size, int generatorBase) {
		this.primitive = primitive;
		this.size = size;
		this.generatorBase = generatorBase;

		this.expTable = new int[size];
		this.logTable = new int[size];
		int x = 1;
		for (int i = 0; i < size; i++) {
			expTable[i] = x;
			x = x << 1; // 将当前值乘以 2
			// Reduction by the primitive polynomial: in GF(16) with 19 (10011), 8 doubles to 16,
			// and 16^19=3 masked to 3, so α^4=3.
			if (x >= size) {
				x = (x ^ primitive) & (size - 1);
			}
		}
	
		// Only size-1 logs exist because powers repeat after size-1 steps; logTable[0] is never
		// read, since multiply returns early on zero.
		for (int i = 0; i < size - 1; i++) {
			logTable[expTable[i]] = i;
		}
	
		zero = new GaloisPoly(this, new int[]{0});
		new GaloisPoly(this, new int[]{1});
	}

	public final int multiply(int a, int b) {
		if (a == 0 || b == 0) {
			return 0;
		}
		int logA = logTable[a];
		int logB = logTable[b];
	
		// In GF(16), 8·8: the logs 3+3 give 6, and expTable[6] is 12.
		int logC = (logA + logB) % (size - 1);
		return expTable[logC];
	}

	@Override
	public final String toString() {
		return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
	}
}
