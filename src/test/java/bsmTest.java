/*
 * Checks the class list built from the tick table: null with nothing ticked, a plus for SUCCESS
 * and a minus for FAILURE joined in row order, and the All row adding no class of its own.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.table.TableModel;

import org.junit.Test;

public class bsmTest {

	@Test
	public void ticksGiveAuditreduceClassList() {
		bsm b = new bsm();
		TableModel m = b.tbl.getModel();
		assertNull(b.getParams());

		m.setValueAt(Boolean.TRUE, 1, bsm.SUCCESS);
		m.setValueAt(Boolean.TRUE, 2, bsm.FAILURE);
		assertEquals("+fr,-fw", b.getParams());

		// the All row ticks every row, itself included
		m.setValueAt(Boolean.TRUE, 0, bsm.FAILURE);
		for (int row = 0; row < m.getRowCount(); row++)
			assertEquals(Boolean.TRUE, m.getValueAt(row, bsm.FAILURE));
		assertEquals("+fr,-fr,-fw,-fa,-fm,-fc,-fd,-cl,-pc,-nt,-ip,-na,-ad,-lo,-ap,-io,-ex,-ot", b.getParams());
	}
}
