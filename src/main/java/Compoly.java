import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

/**
 * <p>Title: Compoly</p>
 * <p>Description: Composition of Truncated Pyramids </p>
 */


public class Compoly extends Applet implements WindowListener {
	Szerk sp;
	CpolyType opoli; //composition
	CpolyType apoli; //actual model
	ControlPanel cp;
	GraphPanel gp;

	int aszel; //applet  width
	int amag; // applet height
    int pszel; // control panel width

	public void init() {   //initializing the applet environment
 // choosing layout manager:
      setLayout(null);
// initial values:  800 x 640
      aszel=800;
      amag=640;
      pszel=150; // control panel width

 // building object opoli for the composition
      opoli=new CpolyType();
      opoli.np=0;
      opoli.ne=0;
      opoli.nf=0;

// building a new pyramid object apoli for the actual model
     apoli=new CpolyType();
     apoli.np=0;
     apoli.ne=0;
     apoli.nf=0;

// building object sp for a processor
     sp=new Szerk(opoli,apoli);

// building up object cp of Control Panel
     cp=new ControlPanel(sp, opoli, apoli);
     // The control panel is 2*pszel = 300 pixels wide, and the layout is null, so these bounds
     // alone fix its place.
     cp.setBounds(0,0,2*pszel, amag-1);
     add(cp);

// defining the cube-model and the trivial composition of such cubes:
     apoli=sp.def(4, 7.1, 7.1, 10.0,2);

// building object gp of Graph Panel
     gp=new GraphPanel(sp, cp, opoli, apoli);
     // The graph panel starts one pixel right of the control panel. With 800 x 640 it gets
     // 800-300-2 = 498 pixels of width.
     gp.setBounds(2*pszel+1,0,aszel-2*pszel-2,amag-1);
     add(gp);

// completing and displaying the applet
     validate();
   }

  //Destroy panels:
  public void destroy() {
    remove(cp);
    remove(gp);
  }

  //call the animation method:
  public void start() {
   gp.start();
  }


  //stop  the animation method:
  public void stop() {
   gp.stop();
  }

// guide for running the applet as frame:
  public static void main (String[ ] args) throws IOException {
    // Run as an application there is no browser to drive the life cycle, so init and start are
    // called by hand below.
    Compoly cpd = new Compoly();   //builds the applet

// load a Frame (application window):
    Frame F = new Frame ("Compoly: csonkagula'k kompozicioja / composing truncated pyramids");
    F.setLayout(new BorderLayout());
    F.add(cpd, BorderLayout.CENTER);
    F.setSize (800, 640);
    F.setVisible (true);
    // init must run before start, because start uses gp, which only init creates.
    cpd.init();        //initializing the environment
    F.addWindowListener(cpd);
    // pack sizes the frame from getPreferredSize, 800 x 640.
    F.pack();      // small frame, subframes in standard sizes
    cpd.start();
   } /// end main
// Frame EVENT HANDLING sets
    public void windowClosing(WindowEvent e) {
	     // Closing the frame ends the whole JVM.
	     System.exit(0); }
    public void windowClosed(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}
    public void windowIconified(WindowEvent e)  {}
    public void windowDeiconified(WindowEvent e){}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}

// set preferred size for applet/frame layout method
    public static Dimension my_preferredSize=new Dimension(800,640);
    public Dimension getPreferredSize() {return my_preferredSize;}

} /// end of applet/frame class
