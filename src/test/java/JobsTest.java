import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** One test for each job of the program. */
public class JobsTest extends ProgramTest {

   @Test
   public void startShowsTheCubeOfTheFields() {
      CpolyType m = cp.getPoli();
      assertEquals(8, m.np);
      assertEquals(24, m.ne);
      assertEquals(6, m.nf);
      for (int i = 1; i <= m.nf; i++) assertEquals(Integer.parseInt(cp.szmezo.getText()), m.lapatt[i]);
      assertEquals(Integer.parseInt(cp.nomezo.getText()) * 2, m.np);
      assertEquals(Double.parseDouble(cp.rlmezo.getText()), m.pont[1][0], 1e-6);
      assertEquals(Double.parseDouble(cp.mamezo.getText()), m.pont[5][2], 1e-6);
      assertEquals(0, cp.getComp().np);
   }
}
