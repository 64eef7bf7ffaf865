import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the program as Compoly.main joins it: the applet in a shown Frame, init, pack. Events
 * come from the real buttons, fields and choices of the control panel.
 */
public abstract class ProgramTest {

   Compoly c;
   ControlPanel cp;
   GraphPanel gp;
   Frame f;

   @Before
   public void startProgram() {
      c = new Compoly();
      f = new Frame("test");
      f.add(c);
      f.setSize(800, 640);
      f.setVisible(true);
      c.init();
      f.pack();
      cp = c.cp;
      gp = c.gp;
   }

   @After
   public void closeProgram() {
      f.dispose();
   }

   // runs a handler on the event thread, as a click does, and throws what it throws
   static void onEventThread(Runnable r) {
      try {
         EventQueue.invokeAndWait(r);
      } catch (InvocationTargetException e) {
         if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
         throw (Error) e.getCause();
      } catch (InterruptedException e) {
         throw new IllegalStateException(e);
      }
   }

   void press(Button b) {
      onEventThread(() -> cp.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
   }

   void press(Button b, int times) {
      for (int i = 0; i < times; i++) press(b);
   }

   // types text into a field and presses Enter in it
   void enter(TextField t, String text) {
      onEventThread(() -> {
         t.setText(text);
         cp.actionPerformed(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, text));
      });
   }

   void pick(Choice ch, String item) {
      onEventThread(() -> {
         ch.select(item);
         cp.itemStateChanged(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
      });
   }

   BufferedImage draw() {
      BufferedImage img = new BufferedImage(500, 640, BufferedImage.TYPE_INT_RGB);
      Graphics g = img.getGraphics();
      gp.update(g);
      g.dispose();
      return img;
   }

   static int count(BufferedImage img, Color col) {
      int n = 0;
      for (int x = 0; x < img.getWidth(); x++)
         for (int y = 0; y < img.getHeight(); y++)
            if (img.getRGB(x, y) == col.getRGB()) n++;
      return n;
   }

   // leftmost column holding the colour, -1 when none does
   static int left(BufferedImage img, Color col) {
      for (int x = 0; x < img.getWidth(); x++)
         for (int y = 0; y < img.getHeight(); y++)
            if (img.getRGB(x, y) == col.getRGB()) return x;
      return -1;
   }

   static int[] pixels(BufferedImage img) {
      return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
   }
}
