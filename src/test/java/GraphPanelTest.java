import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** Intersections of the draw mode and the scan lines of the paint mode. */
public class GraphPanelTest extends ProgramTest {

   static final Color PAINTED = new Color(0xca3030);

   @Test
   public void intersectionsAreFoundInsideFacesOnly() {
      press(cp.b6);
      pick(cp.axisg, "z");
      press(cp.tb1, 10);
      draw();
      assertEquals(8, gp.getNd());
      double z = gp.getDp().z;
      assertTrue(z == 5.0 || z == 10.0);
      // moved beside the composition: edges cross the face planes outside the faces
      pick(cp.axisg, "x");
      press(cp.tb1, 40);
      draw();
      assertEquals(0, gp.getNd());
      // stacked on the composition: edges lie in the planes of faces
      press(cp.tb2, 40);
      pick(cp.axisg, "z");
      press(cp.tb1, 10);
      draw();
      assertEquals(0, gp.getNd());
   }

   // colour of the painted picture at model (y, z) in the front view
   int paintedAt(double y, double z) {
      BufferedImage img = draw();
      return img.getRGB(281 + (int) (y * GraphPanel.rkezd), 221 - (int) (z * GraphPanel.rkezd));
   }

   @Test
   public void transparentFacesBlendAndOpaqueFacesHide() {
      press(cp.b6);
      pick(cp.bmodeg, "paint");
      int opaque = paintedAt(-4, 5);
      cp.szmezo.setText("3");
      press(cp.defg);
      pick(cp.axisg, "y");
      press(cp.tb1, 14);
      pick(cp.axisg, "x");
      press(cp.tb1, 40);
      press(cp.b6);
      int transparent = paintedAt(11, 5);
      int blend = paintedAt(3.5, 5);
      assertEquals(opaque, paintedAt(-4, 5));
      assertNotEquals(opaque, blend);
      assertNotEquals(transparent, blend);
      // the transparent cube behind the opaque one
      press(cp.tb2, 80);
      press(cp.b5);
      press(cp.b6);
      cp.szmezo.setText("2");
      press(cp.defg);
      press(cp.b6);
      assertEquals(opaque, paintedAt(3.5, 5));
   }

   @Test
   public void paintFollowsMovesPastEveryEdge() {
      press(cp.b6);
      pick(cp.bmodeg, "paint");
      int start = left(draw(), PAINTED);
      press(cp.jobb, 3);
      BufferedImage img = draw();
      assertEquals(start + 240, left(img, PAINTED));
      assertTrue(count(img, PAINTED) > 10000);
      movePastEveryEdge();
      // a planar trapezoid: each of its rows holds one face segment
      press(cp.b5);
      enter(cp.nomezo, "2");
      press(cp.defg);
      pick(cp.axisg, "z");
      press(cp.tb3, 6);
      press(cp.b6);
      press(cp.reset);
      img = draw();
      assertNotEquals(img.getRGB(0, 0), img.getRGB(281, 140));
      movePastEveryEdge();
   }

   void movePastEveryEdge() {
      for (Button b : new Button[] {cp.jobb, cp.bal, cp.fel, cp.le}) {
         press(cp.reset);
         for (int i = 0; i < 8; i++) {
            press(b);
            draw();
         }
      }
   }
}
