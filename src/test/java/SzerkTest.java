/*
 * Checks the solids that Szerk builds, merges and transforms through the edge arrays of CpolyType.
 * evp1 and evp2 hold an edge's end points, enext the next edge of its face loop, eface its face
 * and elnk its twin, while lapkel and lapnorm hold each face's first edge and normal. checkFaces
 * checks these links after each step, and szambe is run on a byte stream set as System.in.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

/** The geometry of Szerk on the solids the program joins it to. */
public class SzerkTest extends ProgramTest {

   // every face loop closes, twins point back, normals are unit and agree with the loop
   static void checkFaces(CpolyType m) {
      for (int e = 1; e <= m.ne; e++) {
         // Each edge ends where its successor starts and shares its face, so every face loop forms
         // a chain.
         assertEquals(m.evp2[e], m.evp1[m.enext[e]]);
         assertEquals(m.eface[e], m.eface[m.enext[e]]);
         // A positive elnk names the twin, which points back and runs the other way; -1 marks an
         // edge without a twin.
         int t = m.elnk[e];
         if (t > 0) {
            assertEquals(e, m.elnk[t]);
            assertEquals(m.evp1[e], m.evp2[t]);
         }
      }
      for (int f = 1; f <= m.nf; f++) {
         double[] n = m.lapnorm[f];
         assertEquals(1.0, n[0] * n[0] + n[1] * n[1] + n[2] * n[2], 1e-9);
         int e = m.lapkel[f];
         int steps = 0;
         double turn = 0;
         do {
            assertEquals(f, m.eface[e]);
            // turn sums n·(u×v) over each pair of consecutive edges; a positive total means the
            // loop turns counterclockwise seen from the normal's tip.
            double[] a = m.pont[m.evp1[e]], b = m.pont[m.evp2[e]], c = m.pont[m.evp2[m.enext[e]]];
            double[] u = {b[0] - a[0], b[1] - a[1], b[2] - a[2]}, v = {c[0] - b[0], c[1] - b[1], c[2] - b[2]};
            turn += n[0] * (u[1] * v[2] - u[2] * v[1]) + n[1] * (u[2] * v[0] - u[0] * v[2]) + n[2] * (u[0] * v[1] - u[1] * v[0]);
            // Each edge must lie in the face's plane, perpendicular to the normal.
            assertEquals(0.0, n[0] * u[0] + n[1] * u[1] + n[2] * u[2], 1e-9);
            e = m.enext[e];
            // Bounds the walk so that a loop which never returns to lapkel fails instead of
            // hanging.
            assertTrue(++steps <= m.ne);
         } while (e != m.lapkel[f]);
         assertTrue(turn > 0);
      }
   }

   @Test
   public void defBuildsTheThreeShapes() {
      // Five sides with radii 3 and 2 and height 4 give 10 points, 5×4+2×5 = 30 edges and 7 faces,
      // with all edges paired; def returns the panel's model object itself.
      CpolyType m = c.sp.def(5, 3.0, 2.0, 4.0, 1);
      assertSame(cp.getPoli(), m);
      assertEquals(10, m.np);
      assertEquals(30, m.ne);
      assertEquals(7, m.nf);
      checkFaces(m);
      for (int e = 1; e <= m.ne; e++) assertTrue(m.elnk[e] > 0);
      for (int f = 2; f <= 6; f++) {
         // Each side face's normal points away from the axis: its xy part has a positive dot
         // product with the face's first point.
         double[] n = m.lapnorm[f], a = m.pont[m.evp1[m.lapkel[f]]];
         assertTrue(n[0] * a[0] + n[1] * a[1] > 0);
      }
      // Face 1 is the bottom, facing -z, and face 7 is the top, facing +z.
      assertEquals(-1.0, m.lapnorm[1][2], 0.0);
      assertEquals(1.0, m.lapnorm[7][2], 0.0);

      // Height 0 gives a single hexagon of 6 points and 6 edges, facing -z, with no twins.
      c.sp.def(6, 3.0, 2.0, 0.0, 1);
      assertEquals(6, m.np);
      assertEquals(6, m.ne);
      assertEquals(1, m.nf);
      checkFaces(m);
      assertEquals(-1.0, m.lapnorm[1][2], 0.0);
      assertEquals(-1, m.elnk[6]);

      // Two sides give a single face of 4 points, with attribute 3 and point 3 at x = -2.
      c.sp.def(2, 3.0, 2.0, 4.0, 3);
      assertEquals(4, m.np);
      assertEquals(4, m.ne);
      assertEquals(1, m.nf);
      checkFaces(m);
      assertEquals(3, m.lapatt[1]);
      assertEquals(-2.0, m.pont[3][0], 0.0);

      // This call leaves the solid as it was: np stays 4 and point 3 stays at x = -2, not -1.
      c.sp.def(4, 1.0, 1.0, 0.005, 2);
      assertEquals(4, m.np);
      assertEquals(-2.0, m.pont[3][0], 0.0);
   }

   @Test
   public void ragasztShiftsTheIndices() {
      // The second merge shifts the copy's point indices by 8, edge indices by 24 and face indices
      // by 6, while normals are copied unchanged.
      press(cp.b6);
      press(cp.b6);
      CpolyType comp = cp.getComp(), m = cp.getPoli();
      assertEquals(16, comp.np);
      for (int e = 1; e <= 24; e++) {
         assertEquals(m.evp1[e] + 8, comp.evp1[24 + e]);
         assertEquals(m.evp2[e] + 8, comp.evp2[24 + e]);
         assertEquals(m.enext[e] + 24, comp.enext[24 + e]);
         assertEquals(m.eface[e] + 6, comp.eface[24 + e]);
         assertEquals(m.elnk[e] + 24, comp.elnk[24 + e]);
      }
      for (int f = 1; f <= 6; f++) {
         assertEquals(m.lapkel[f] + 24, comp.lapkel[6 + f]);
         assertArrayEquals(m.lapnorm[f], comp.lapnorm[6 + f], 0.0);
      }
      checkFaces(comp);
      // Height 0 gives one open square whose edges land at 49 to 52; edge 52 starts at point 4+16
      // = 20, and its elnk of -1 is not shifted.
      cp.mamezo.setText("0");
      press(cp.defg);
      press(cp.b6);
      assertEquals(52, comp.ne);
      assertEquals(-1, comp.elnk[52]);
      assertEquals(16 + 4, comp.evp1[52]);
   }

   @Test
   public void ragasztRefusesPastItsLimits() {
      CpolyType comp = cp.getComp(), m = cp.getPoli();
      // 293+6 faces are refused and comp comes back unchanged, while 292+6 = 298 are accepted;
      // likewise 591+8 points are refused and 590+8 = 598 accepted.
      comp.nf = 293;
      assertSame(comp, c.sp.ragaszt(comp, m));
      assertEquals(0, comp.np);
      comp.nf = 292;
      c.sp.ragaszt(comp, m);
      assertEquals(298, comp.nf);
      comp.np = 591;
      c.sp.ragaszt(comp, m);
      assertEquals(591, comp.np);
      comp.np = 590;
      comp.nf = 0;
      press(cp.b6);
      assertEquals(598, comp.np);
   }

   @Test
   public void transformsMovePointsAndNormals() {
      CpolyType m = cp.getPoli();
      double[][] pont = new double[9][], norm = new double[7][];
      for (int i = 1; i <= 8; i++) pont[i] = m.pont[i].clone();
      for (int f = 1; f <= 6; f++) norm[f] = m.lapnorm[f].clone();
      // tb2 undoes tb1 along the starting axis; tb3 turns by π/12 about z, so point 1 gets y = 7.1
      // sin and the normals turn with the points; tb4 undoes tb3.
      press(cp.tb1);
      press(cp.tb2);
      pick(cp.axisg, "z");
      press(cp.tb3);
      double s = Math.sin(Math.PI / 12), co = Math.cos(Math.PI / 12);
      assertEquals(7.1 * s, m.pont[1][1], 1e-9);
      assertEquals(norm[2][0] * co - norm[2][1] * s, m.lapnorm[2][0], 1e-9);
      press(cp.tb4);
      for (int i = 1; i <= 8; i++) assertArrayEquals(pont[i], m.pont[i], 1e-9);
      for (int f = 1; f <= 6; f++) assertArrayEquals(norm[f], m.lapnorm[f], 1e-9);
      pick(cp.axisg, "x");
      // Scaling x by 1.1 divides the normals' x by 1.1 and renormalises them, which keeps them
      // perpendicular to the stretched faces.
      press(cp.tb5);
      assertEquals(7.1 * 1.1, m.pont[1][0], 1e-9);
      double l = Math.hypot(norm[2][0] / 1.1, norm[2][1]);
      assertEquals(norm[2][0] / 1.1 / l, m.lapnorm[2][0], 1e-9);
      assertEquals(norm[2][1] / l, m.lapnorm[2][1], 1e-9);
      checkFaces(m);
      press(cp.tb6);
      // tb6 scales by 0.909, so it only nearly undoes tb5.
      assertEquals(7.1 * 1.1 * 0.909, m.pont[1][0], 1e-9);
   }

   /**
    * szambe skips the words a and b, returns 1.5 and 2.0, then 0.0 once input ends; the timeout
    * fails a call that does not return.
    */
   @Test(timeout = 10000)
   public void szambeReadsEachNumberOnceThenStopsAtTheEnd() throws Exception {
      InputStream in = System.in;
      System.setIn(new ByteArrayInputStream("a 1.5 b\n2\n".getBytes()));
      try {
         Szerk s = new Szerk(c.opoli, c.apoli);
         assertEquals(1.5, s.szambe(), 0.0);
         assertEquals(2.0, s.szambe(), 0.0);
         assertEquals(0.0, s.szambe(), 0.0);
      } finally {
         // System.in is shared by the whole JVM, so it is restored even when an assertion fails.
         System.setIn(in);
      }
   }
}
