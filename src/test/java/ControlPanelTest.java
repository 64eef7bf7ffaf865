/*
 * Drives the control panel's number fields through ProgramTest's enter and press, so the panel's
 * own handlers parse each value. Enter on a field keeps or restores its text by range, and def
 * rechecks every field before it rebuilds the model.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The field rules of the control panel. */
public class ControlPanelTest extends ProgramTest {

   @Test
   public void enterKeepsThePreviousValueOutOfRange() {
      // Both 51 and 1 leave the text at 4, so each lies outside the accepted range of nomezo.
      enter(cp.nomezo, "51");
      assertEquals("4", cp.nomezo.getText());
      enter(cp.nomezo, "1");
      assertEquals("4", cp.nomezo.getText());
      enter(cp.nomezo, "2");
      assertEquals(2, cp.getNo());
      enter(cp.rlmezo, "0.01");
      assertEquals("7.1", cp.rlmezo.getText());
      enter(cp.rfmezo, "-3");
      assertEquals("7.1", cp.rfmezo.getText());
      enter(cp.mamezo, "-1");
      assertEquals("10.0", cp.mamezo.getText());
      // Zero is accepted for mamezo although -1 is not.
      enter(cp.mamezo, "0");
      assertEquals(0.0f, cp.getMa(), 0.0f);
      enter(cp.szmezo, "3");
      assertEquals(3, cp.getAtt());
      enter(cp.szmezo, "4");
      assertEquals("2", cp.szmezo.getText());
   }

   @Test
   public void defRechecksEveryField() {
      cp.szmezo.setText("1");
      press(cp.defg);
      assertEquals(1, cp.getPoli().lapatt[1]);
      // These values are only set, never entered, so def alone rejects them; it falls back to 4
      // sides, radii 7.1, height 10.0 and attribute 2, giving 8 points.
      cp.nomezo.setText("60");
      cp.rlmezo.setText("0");
      cp.rfmezo.setText("0.005");
      cp.mamezo.setText("-2");
      cp.szmezo.setText("0");
      press(cp.defg);
      CpolyType m = cp.getPoli();
      assertEquals(8, m.np);
      assertEquals(7.1, m.pont[1][0], 1e-6);
      assertEquals(7.1, m.pont[5][0], 1e-6);
      assertEquals(10.0, m.pont[5][2], 1e-6);
      assertEquals(2, m.lapatt[1]);
      assertEquals("4", cp.nomezo.getText());
   }
}
