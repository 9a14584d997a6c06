/*
 * Checks that ParametersUtil.getDifferences counts only differences inside the overlap of two
 * sequences: overhanging ends count nothing, a substitution counts one and a three-base deletion
 * counts three.
 */
package parameters;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParametersUtilTest {

	private static final String CORE = "ACTTTATTTTATTTTTGGTATTTGAGCAGGAATAGTAGGAACTTCTTTAAGAATTTTAATTCG";

	@Test
	public void endsThatOverhangAreNoDifference() {
		assertEquals(0, ParametersUtil.getDifferences("GGGTT" + CORE, CORE + "CCAGT"));
		assertEquals(0, ParametersUtil.getDifferences(CORE.substring(10), CORE));
	}

	@Test
	public void mismatchesAndInnerGapsAreDifferences() {
		String mismatch = CORE.substring(0, 30) + "C" + CORE.substring(31);
		String deletion = CORE.substring(0, 20) + CORE.substring(23);
		assertEquals(1, ParametersUtil.getDifferences(CORE, mismatch));
		assertEquals(3, ParametersUtil.getDifferences(CORE, deletion));
		// The substitution at 30 and the deletion at 20–22 do not overlap, so they add up: 1 + 3 =
		// 4.
		assertEquals(4, ParametersUtil.getDifferences(mismatch, deletion));
	}
}
