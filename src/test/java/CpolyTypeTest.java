/*
 * Checks that objir writes the composition as OBJ lines, one "v" per point and one "f" per face
 * loop, and that torol zeroes a solid.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Writing and emptying a solid. */
public class CpolyTypeTest extends ProgramTest {

   @Test
   public void objirWritesVerticesAndFaceLoops() throws Exception {
      File f = File.createTempFile("comp", ".obj");
      try {
         // A height of 0 gives one square face of radius 2; merging it twice yields 8 vertices,
         // and the second face's indices are shifted by 4.
         c.sp.def(4, 2.0, 2.0, 0.0, 1);
         press(cp.b6);
         press(cp.b6);
         cp.getComp().objir(f.getPath());
         assertArrayEquals(new String[] {"v 2.0 0.0 0.0", "v 0.0 2.0 0.0", "v -2.0 0.0 0.0", "v 0.0 -2.0 0.0",
               "v 2.0 0.0 0.0", "v 0.0 2.0 0.0", "v -2.0 0.0 0.0", "v 0.0 -2.0 0.0", "f 1 2 3 4 ", "f 5 6 7 8 "},
               Files.readAllLines(f.toPath()).toArray());
      } finally {
         f.delete();
      }
   }

   @Test
   public void torolEmptiesEverySlot() {
      CpolyType m = cp.getPoli();
      m.torol();
      assertEquals(0, m.np + m.ne + m.nf);
      // The loops run up to the array sizes inclusive, so slots past the counts must be zeroed
      // too.
      for (int i = 0; i <= m.pontsz; i++) assertArrayEquals(new double[3], m.pont[i], 0.0);
      for (int e = 0; e <= m.elsz; e++) assertEquals(0, m.evp1[e] | m.evp2[e] | m.enext[e] | m.eface[e] | m.elnk[e]);
      for (int f = 0; f <= m.lapsz; f++) assertEquals(0, m.lapkel[f] | m.lapatt[f]);
   }
}
