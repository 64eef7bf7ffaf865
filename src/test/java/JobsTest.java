/*
 * Runs each job of the program through the real buttons, fields and choices. Each test checks the
 * job's effect on the model from getPoli, the composition from getComp, the status text, or the
 * pixels that draw returns. Every test starts from the cube that the initial field values define.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** One test for each job of the program. */
public class JobsTest extends ProgramTest {

   /**
    * Colour in which the model's edges are drawn.
    */
   static final Color MODEL = new Color(200, 0, 0);

   @Test
   public void startShowsTheCubeOfTheFields() {
      CpolyType m = cp.getPoli();
      assertEquals(8, m.np);
      assertEquals(24, m.ne);
      assertEquals(6, m.nf);
      for (int i = 1; i <= m.nf; i++) assertEquals(Integer.parseInt(cp.szmezo.getText()), m.lapatt[i]);
      // There are two rings of nomezo points: 4 sides give 8 points, and 4 side quads plus 2 end
      // squares give 6 faces and 24 edges.
      assertEquals(Integer.parseInt(cp.nomezo.getText()) * 2, m.np);
      // pont[1] lies on the bottom ring at radius rlmezo, and pont[5] on the top ring at height
      // mamezo.
      assertEquals(Double.parseDouble(cp.rlmezo.getText()), m.pont[1][0], 1e-6);
      assertEquals(Double.parseDouble(cp.mamezo.getText()), m.pont[5][2], 1e-6);
      assertEquals(0, cp.getComp().np);
   }

   @Test
   public void defDefinesTheModelFromTheFields() {
      cp.nomezo.setText("6");
      cp.rlmezo.setText("3");
      cp.rfmezo.setText("5");
      cp.mamezo.setText("8");
      cp.szmezo.setText("1");
      press(cp.defg);
      CpolyType m = cp.getPoli();
      // Six sides give 12 points, and 6 quads plus 2 hexagons give 8 faces and 6×4+2×6 = 36 edges;
      // pont[7] opens the top ring with radius 5 at height 8.
      assertEquals(12, m.np);
      assertEquals(36, m.ne);
      assertEquals(8, m.nf);
      assertEquals(3.0, m.pont[1][0], 1e-6);
      assertEquals(5.0, m.pont[7][0], 1e-6);
      assertEquals(8.0, m.pont[7][2], 1e-6);
      assertEquals(1, m.lapatt[8]);
   }

   @Test
   public void transformButtonsWorkAlongThePickedAxis() {
      CpolyType m = cp.getPoli();
      pick(cp.axisg, "y");
      press(cp.tb1);
      // tb1 along y moves by 0.5; tb3 turns by π/12 about y, so x = 7.1 cos and z = -7.1 sin; tb5
      // scales y by 1.1 to 0.55 while x stays.
      assertEquals(0.5, m.pont[1][1], 1e-9);
      assertEquals(7.1, m.pont[1][0], 1e-6);
      press(cp.tb3);
      assertEquals(7.1 * Math.cos(Math.PI / 12), m.pont[1][0], 1e-6);
      assertEquals(-7.1 * Math.sin(Math.PI / 12), m.pont[1][2], 1e-6);
      press(cp.tb5);
      assertEquals(0.55, m.pont[1][1], 1e-9);
      assertEquals(7.1 * Math.cos(Math.PI / 12), m.pont[1][0], 1e-6);
   }

   @Test
   public void mergeAppendsTheModelToTheComposition() {
      press(cp.b6);
      CpolyType comp = cp.getComp();
      assertEquals(8, comp.np);
      assertEquals(24, comp.ne);
      assertEquals(6, comp.nf);
      // The first merge into an empty composition keeps the point indices, so point 8 matches the
      // model's.
      assertArrayEquals(cp.getPoli().pont[8], comp.pont[8], 0.0);
      assertTrue(cp.uzenet.getText().startsWith("merging"));
   }

   @Test
   public void newCompEmptiesTheComposition() {
      press(cp.b6);
      press(cp.b5);
      assertEquals(0, cp.getComp().np);
      assertEquals(0, cp.getComp().nf);
      assertEquals(8, cp.getPoli().np);
   }

   @Test
   public void clearEmptiesTheModel() {
      press(cp.clearg);
      assertEquals(0, cp.getPoli().np);
      assertEquals(0, cp.getPoli().ne);
      assertEquals(0, count(draw(), MODEL));
   }

   @Test
   public void projectionButtonsTurnTheViews() {
      int[] start = pixels(draw());
      press(cp.b1);
      // b1 turns the view angle by π/24; b3 followed by topfrontg brings back the starting
      // picture.
      assertEquals(Math.PI / 24, cp.getFi(), 1e-12);
      assertFalse(java.util.Arrays.equals(start, pixels(draw())));
      press(cp.b3);
      press(cp.topfrontg);
      assertArrayEquals(start, pixels(draw()));
   }

   @Test
   public void pictureButtonsMoveAndZoom() {
      BufferedImage start = draw();
      press(cp.jobb);
      // One press of jobb shifts the picture 80 pixels right; nagyit enlarges it so its left edge
      // moves left, and reset restores every pixel.
      assertEquals(left(start, MODEL) + 80, left(draw(), MODEL));
      press(cp.reset);
      press(cp.nagyit);
      assertTrue(left(draw(), MODEL) < left(start, MODEL));
      press(cp.reset);
      assertArrayEquals(pixels(start), pixels(draw()));
   }

   @Test
   public void drawModeShowsEdgesAndIntersectionLines() {
      press(cp.b6);
      pick(cp.axisg, "z");
      press(cp.tb1, 10);
      BufferedImage img = draw();
      assertTrue(count(img, MODEL) > 0);
      // The model raised by ten steps of tb1 along z cuts the merged copy, so besides the model
      // colour the picture holds pale red and green pixels.
      assertTrue(count(img, new Color(250, 150, 150)) > 0);
      assertTrue(count(img, new Color(0, 170, 0)) > 0);
   }

   @Test
   public void paintModeShadesTheComposition() {
      pick(cp.bmodeg, "paint");
      // The image has 500×640 = 320000 pixels; with an empty composition over 200000 are green,
      // and after one merge none are.
      assertTrue(count(draw(), Color.green) > 200000);
      press(cp.b6);
      BufferedImage img = draw();
      assertEquals(0, count(img, Color.green));
      assertTrue(count(img, new Color(0xca3030)) > 30000);
   }

   @Test
   public void centrModeDrawsRedAndGreenCopies() {
      press(cp.b6);
      pick(cp.bmodeg, "centr");
      BufferedImage img = draw();
      assertTrue(count(img, new Color(250, 0, 0)) > 0);
      assertTrue(count(img, new Color(0, 250, 0)) > 0);
   }

   @Test
   public void writeModeWritesNumberedObjFiles() throws Exception {
      // Write mode numbers its files in the working directory, comp1.obj then comp2.obj, and both
      // are deleted afterwards.
      File first = new File("comp1.obj");
      File second = new File("comp2.obj");
      try {
         press(cp.b6);
         pick(cp.bmodeg, "write");
         assertTrue(cp.uzenet.getText().endsWith("comp1.obj file O.K."));
         List<String> lines = Files.readAllLines(first.toPath());
         // The file has 8 vertex lines then 6 face lines, and the first face loop runs 1 4 3 2.
         assertEquals(8 + 6, lines.size());
         assertEquals("v 7.1 0.0 0.0", lines.get(0));
         assertEquals("f 1 4 3 2 ", lines.get(8));
         pick(cp.bmodeg, "write");
         assertTrue(second.exists());
      } finally {
         first.delete();
         second.delete();
      }
   }
}
