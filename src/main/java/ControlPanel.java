/*
 * Builds the control column as absolutely placed AWT sub-panels and turns each button, Enter key
 * or menu choice into a change of its own view state or a call on the processor sp. View state is
 * the projection angles fi and teta, the screen offsets keptolx and keptoly, the zoom kepfak and
 * the draw mode rajzmod; callers read it through the getters. Model edits go through sp: def,
 * dtol, forg and skal replace the field apoli with the object they return, and merge replaces
 * opoli with the result of ragaszt. Clear and new comp empty the shared objects in place instead.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

/**
 * <p>Title: Control Panel</p>
 * <p>Description:  Control Panel for Compoly </p>
 */

class ControlPanel extends Panel implements ActionListener, ItemListener {

   /**
    * Every sub-panel is placed from this width, so the panel has two columns of about 150 pixels:
    * one starting at x=5 and one at x=pszel.
    */
   int pszel; //Control Panel width
   /**
    * Set to the unit vector of the axis chosen in the transformation menu, alongside trteng.
    */
   double tx, ty, tz; // directional vector of transformation
   /**
    * The step angle for both r+ and r-, pi/12 or 15 degrees; the direction comes from the sign of
    * the axis vector passed to sp.forg, not from this angle.
    */
   double szog; // rotation angle
   CpolyType opoli; //composition
   CpolyType apoli; // actual model
   Szerk sp;
   /**
    * Last accepted lower radius, upper radius and height; the defaults 7.1, 7.1 and 10.0 give a
    * square base with side 7.1*sqrt(2), about 10.04, close to the height of 10.
    */
   float rl, rf, ma ;
   /**
    * no is the side count, kept in 2..50; att is the colour code 1, 2 or 3; trteng is 1, 2 or 3
    * for the x, y or z axis.
    */
   int no, att, trteng;
   /**
    * Projection angles in radians, changed in steps of pi/24 (7.5 degrees) with no wrap-around;
    * kepfak is the zoom, multiplied or divided by 1.2 per click.
    */
   double fi, teta, kepfak;
   /**
    * Screen offset of the picture in pixels, changed in steps of 80.
    */
   int keptolx, keptoly;
// panel components:
   Button b1, b2, b3, b4, b5, b6, defg, clearg, tb1, tb2, tb3, tb4, tb5, tb6;
   Button fel, le, jobb, bal, topfrontg, nagyit, zsugor, reset;
   TextField  nevmezo, nomezo, rlmezo, rfmezo, mamezo, szmezo;
   Choice bmodeg, axisg;
   /**
    * 1 is draw, 2 is paint, 3 is central projection; choosing write also leaves it at 1.
    */
   int rajzmod;

  TextArea uzenet;
  /**
   * Base name for exported files; with isorsz the first write produces comp1.obj, the next
   * comp2.obj.
   */
  String mnev;
  int isorsz;


   /**
    * The three arguments are kept as references, so sp, opoli and apoli are the objects the caller
    * built; the defaults below repeat the values Compoly passes to sp.def for its starting cube.
    */
   public ControlPanel(Szerk sp, CpolyType opoli, CpolyType apoli) {

// set data:
   this.sp = sp;
   this.opoli = opoli;
   this.apoli = apoli;
   this.pszel = 150;
   this.szog=Math.PI/12;
   rl=7.1f; rf=7.1f; ma=10.0f;
   no=4; att=2; trteng=1;
   fi=0.0; teta=0.0; kepfak=1.0; keptolx=0; keptoly=0;
   rajzmod=1;
   mnev="comp";//"comp" (Wavefront OBJ) file name for working with JavaView
   isorsz=0; // counter appended to the written file names

//layout is empty:
    setLayout(null);

// 1) set up title area :
    Panel fpan = new Panel();
    fpan.setLayout(new GridLayout(2,1));
    // With a null layout, setBounds alone fixes each sub-panel's place: this title strip spans
    // both columns at the top, 40 pixels high.
    fpan.setBounds(5,0,2*pszel-10,40);
    this.setFont(this.getFont());
    fpan.setVisible(true);
    fpan.add(new Label("by J. Doe"));
    fpan.add(new Label("adatok/define") );
    add(fpan);

// 2) set up panel for editing a polyhedron:
    Panel fpan3 = new Panel();
    // Eleven rows hold the five label and field pairs plus the def button, one component per row.
    fpan3.setLayout(new GridLayout(11,1));
    fpan3.setBounds(5,50,pszel-6,400);
    this.setFont(this.getFont());
    fpan3.setVisible(true);

// 2.1) set number of sides:
    fpan3.add(new Label("#oldalak/#sides:") );
    nomezo=new TextField(3);
    fpan3.add(nomezo);
    nomezo.addActionListener(this);
  // default number:
    nomezo.setText(no+"");

// 2.2) set lower radius:  radius of the circumscribed circle around the base:
    fpan3.add(new Label("R lent/radius 1:") );
    rlmezo=new TextField(5);
    fpan3.add(rlmezo);
    rlmezo.addActionListener(this);
  // default value:
    rlmezo.setText(rl+"");


// 2.3) set upper radius (radius of the circumscribed circle around the covering face):
    fpan3.add(new Label("R fent/radius 2:") );
    rfmezo=new TextField(5);
    fpan3.add(rfmezo);
    rfmezo.addActionListener(this);
  // default value:
    rfmezo.setText(rf+"");


// 2.4) set height:
    fpan3.add(new Label("magassag/height:") );
    mamezo=new TextField(5);
    fpan3.add(mamezo);
    mamezo.addActionListener(this);
  // default height:
    mamezo.setText(ma+"");

// 2.5) set color:
    fpan3.add(new Label("szin/color (1,2,3):") );
    szmezo=new TextField(5);
    fpan3.add(szmezo);
    szmezo.addActionListener(this);
  // default color:
    szmezo.setText(att+"");

// 2.6) def button:
    defg = new Button ("def");
    fpan3.add(defg);
    defg.addActionListener(this);

// end of panel for editing a polyhedron
     add(fpan3);

// 3) panel for projection direction parameters:
    Panel fpan1 = new Panel();
    fpan1.setLayout(new FlowLayout());
    this.setFont(this.getFont());
    // The projection buttons sit below the editing panel, whose bounds run from y=50 to y=450 in
    // the first column.
    fpan1.setBounds(5, 450,pszel-6,100);
    fpan1.setVisible(true);

// 3.1) front/top projection button:
    fpan1.add(new Label("project from ") );
    topfrontg = new Button ("top/front");
    fpan1.add(topfrontg);
    topfrontg.addActionListener(this);


// 3.2) direction angles:
    b1=new Button("left");
    fpan1.add(b1);
    b1.addActionListener(this);

    b2=new Button("right");
    fpan1.add(b2);
    b2.addActionListener(this);
    b3=new Button("up");
    fpan1.add(b3);
    b3.addActionListener(this);
    b4=new Button("down");
    fpan1.add(b4);
    b4.addActionListener(this);


// put panel with angle buttons into applet:
       add(fpan1);

// 4) panel for Mode Menu :
       Panel fpan2 = new Panel();
       fpan2.setLayout(new GridLayout(3,1));
       this.setFont(this.getFont());
       // The second column is stacked as transformation (y 50 to 260), merge and clear (260 to
       // 330), mode (330 to 450) and picture transform (450 to 550).
       fpan2.setBounds(pszel,330,pszel-4,120);
       fpan2.add(new Label("mode: ") );
       fpan2.setVisible(true);
// 4.1) bmode choice:
       bmodeg = new Choice();
       bmodeg.addItem("draw");
       bmodeg.addItem("paint");
       bmodeg.addItem("centr");
       bmodeg.addItem("write");
       fpan2.add(bmodeg);
       bmodeg.addItemListener(this);

// 4.2) new composition:
       b5=new Button("new comp");
       fpan2.add(b5);
       b5.addActionListener(this);

// put 4th panel into applet:
       add(fpan2);

// 5) panel for actual model transformation parameters:
       Panel fpan6=new Panel();
       // Seven rows of two cells: axis label and menu, then a label with a blank cell and a pair
       // of + and - buttons for move, rotate and scale.
       fpan6.setLayout(new GridLayout(7,2) );
       this.setFont(this.getFont());
       fpan6.setBounds(pszel,50,pszel-4,210);
       fpan6.setVisible(true);

// 5.1) transformation axis
       fpan6.add(new Label("transf.ax:") );
       axisg = new Choice ();
       axisg.addItem("x");
       axisg.addItem("y");
       axisg.addItem("z");
       fpan6.add(axisg);
       axisg.addItemListener(this);

// 5.2) move
       fpan6.add(new Label("move") );
       fpan6.add( new Label ("    ") );
       tb1=new Button("m+");
       fpan6.add(tb1);
       tb1.addActionListener(this);
       tb2=new Button("m-");
       fpan6.add(tb2);
       tb2.addActionListener(this);

// 5.3) rotate
       fpan6.add(new Label("rotate") );
       fpan6.add(new Label("    ") );
       tb3=new Button("r+");
       fpan6.add(tb3);
       tb3.addActionListener(this);

       tb4=new Button("r-");
       fpan6.add(tb4);
       tb4.addActionListener(this);
       add(fpan6);


// 5.4) scale
       fpan6.add(new Label("scale") );
       fpan6.add( new Label ("   ") );
       tb5=new Button("+s");
       fpan6.add(tb5);
       tb5.addActionListener(this);
       tb6=new Button("-s");
       fpan6.add(tb6);
       tb6.addActionListener(this);

// put 5th panel into applet:
       add(fpan6);

// 6) panel for merging and clearing the actual model
      Panel bfpan=new Panel();
      bfpan.setLayout(new GridLayout(2,1) );
      this.setFont(this.getFont());
      bfpan.setBounds(pszel,260,pszel-4,70);

// 6.1) merge
      b6=new Button("merge");
      bfpan.add(b6);
      b6.addActionListener(this);

// 6.2) clear
      clearg=new Button("clear");
      bfpan.add(clearg);
      clearg.addActionListener(this);
      add(bfpan);

// 7) panel for screen transformation
     Panel fpan4=new Panel();
     fpan4.setLayout(new FlowLayout() );
     this.setFont(this.getFont());
     fpan4.setBounds(pszel,450,pszel-4,100);
     fpan4.add(new Label("picture transform.    ") );
     fpan4.setVisible(true);

// 7.1) up
     fel=new Button("^");
     fpan4.add(fel);
     fel.addActionListener(this);
// 7.2) down
     le=new Button("v");
     fpan4.add(le);
     le.addActionListener(this);
// 7.3) right
     jobb=new Button(">");
     fpan4.add(jobb);
     jobb.addActionListener(this);
// 7.4) left
     bal=new Button("<");
     fpan4.add(bal);
     bal.addActionListener(this);

     fpan4.add(new Label(" ") );

// 7.5) magnify
     nagyit=new Button("+");
     fpan4.add(nagyit);
     nagyit.addActionListener(this);
// 7.6) shrink
     zsugor=new Button("-");
     fpan4.add(zsugor);
     zsugor.addActionListener(this);

// 7.7) reset
     reset = new Button ("reset");
     fpan4.add(reset);
     reset.addActionListener(this);

// put 7th panel into applet
     add(fpan4);

// 8) panel for messages:
     Panel uzenetpan = new Panel();
     uzenetpan.setLayout(new GridLayout(2,1));
     this.setFont(this.getFont());
     // The message area spans both columns at the bottom and is the only feedback channel; nearly
     // every handler below overwrites its text.
     uzenetpan.setBounds(5, 540, 2*pszel-10,100);
     uzenetpan.add(new Label("read this: ") );
     // One visible row with only a horizontal scrollbar, so long messages scroll sideways.
     uzenet = new TextArea("the actual model is this cube, the composition is empty", 1, 20, TextArea.SCROLLBARS_HORIZONTAL_ONLY);
     uzenetpan.add(uzenet);
     add(uzenetpan);

}  //end of the constructor method

  //query methods:
     public int getNo() { return no;}  // number of sides
     public float getRl() {return rl;} // radius of the circumscribed circle around the base
     public float getRf() {return rf;} // radius of the circumscribed circle around the covering face
     public float getMa() {return ma;} // height
     public int getAtt() {return att;} // color
     public double getFi() { return fi;} // angles defining projection direction
     public double getTeta() {return teta;}
     public int getTolx() {return keptolx;} // screen transformation parameters:
     public int getToly() {return keptoly;}  // translation
     public double getFak() {return kepfak;}  //stretch
     public int getRajzmod() {return rajzmod;} //draw mode
     public CpolyType getPoli() {return apoli;} // actual model
     public CpolyType getComp() {return opoli;} // composition

//dependence of controls on events:
       public void actionPerformed(ActionEvent e) {

     // Text fields fire an ActionEvent when Enter is pressed, so each field's branch checks and
     // applies only that one value.
     Object source=e.getSource();//the object  this mouse click originates from
     if (source == nomezo) {
        uzenet.setText("the number of sides= 2,3,..,50 (2: planar trapezoid) " );
        int noszov;
        // Non-integer text makes parseInt throw NumberFormatException, which ends the handler
        // before the field is rewritten.
        noszov=Integer.parseInt(nomezo.getText().trim());
        // Values outside 2..50 are dropped and the field is reset to the previous value; typing 60
        // leaves no at 4 and the field shows 4 again.
        if (noszov>=2 & noszov<51) no=noszov;
        nomezo.setText(no+"");
      }
     if (source == rlmezo) {
         uzenet.setText("radius of the circle around the base " );
         float rlszov = Float.valueOf(rlmezo.getText().trim()).floatValue();
         // The radius must exceed 0.01; 0 or a negative value keeps the old radius.
         if (rlszov>0.01) rl=rlszov;
         rlmezo.setText(rl+"");
      }
     if (source == rfmezo) {
         uzenet.setText("radius of the circle around the covering face " );
         float rfszov = Float.valueOf(rfmezo.getText().trim()).floatValue();
         if (rfszov>0.01) rf=rfszov;
         rfmezo.setText(rf+"");
      }
     if (source == mamezo) {
         uzenet.setText("height (0: n-gon)" );
         float maszov = Float.valueOf(mamezo.getText().trim()).floatValue();
         // Zero is accepted, giving a flat polygon as the message says; negative heights are
         // rejected.
         if (maszov>=0.0) ma=maszov;
         mamezo.setText(ma+"");
      }
    if (source == szmezo) {
         uzenet.setText("1:yellow, 2:red, 3:blue (transparent) " );
         int szszo;
         szszo = Integer.parseInt(szmezo.getText().trim());
         // Unlike the other fields, an invalid colour does not keep the previous value but falls
         // back to 2.
         if (szszo==1 || szszo==2  || szszo==3) att=szszo;
         else att=2;
         szmezo.setText(att+"");
      }
     // For the buttons the command is their label, so the string tests below dispatch on button
     // captions.
     String actcom = e.getActionCommand();// the string of the control accepting event
     // def reads all five fields again with the same checks, so edits not yet confirmed with Enter
     // are also applied before the model is built.
     if (actcom.equals("def")) {
          int noszo;
          noszo=Integer.parseInt(nomezo.getText().trim());
          if (noszo>=2 & noszo<51) no = noszo;
          nomezo.setText(getNo()+"");
          float rlszo = Float.valueOf(rlmezo.getText().trim()).floatValue();
          if (rlszo>0.01) rl=rlszo;
          rlmezo.setText(getRl()+"");
          float rfszo = Float.valueOf(rfmezo.getText().trim()).floatValue();
          if (rfszo>0.01) rf=rfszo;
          rfmezo.setText(getRf()+"");
          float maszo = Float.valueOf(mamezo.getText().trim()).floatValue();
          if (maszo>=0.0) ma=maszo;
          mamezo.setText(getMa()+"");
          int szszov1;
          szszov1=Integer.parseInt(szmezo.getText().trim());
          if (szszov1==1 || szszov1==2  || szszov1==3) att=szszov1;
          else att=2;
          szmezo.setText(getAtt()+"");
          // The processor returns the new model and the field is replaced, so getPoli returns the
          // new object from then on.
          apoli=sp.def(no,rl,rf,ma,att);// in the processor a default polyhedron is defined
          uzenet.setText("the new actual model is defined from the given data");
        }
     if (actcom.equals("down")) {
          // Down adds to teta and up subtracts; 48 clicks make a full turn, and the angle is never
          // reduced modulo 2*pi.
          teta=teta+Math.PI/24;
          uzenet.setText("rotating the direction of projection by pi/24");
      }
     if (actcom.equals("up")) {
          teta=teta-Math.PI/24;
          uzenet.setText("rotating the direction of projection by pi/24");
      }
     if (actcom.equals("right")) {
          fi=fi-Math.PI/24;
          uzenet.setText("rotating the direction of projection by pi/24");
      }
     if (actcom.equals("left")) {
          fi=fi+Math.PI/24;
          uzenet.setText("rotating the direction of projection by pi/24");
      }
     if (actcom.equals("top/front")) {
          fi=0.0; teta=0.0;
          uzenet.setText("reset the front view and top view");
     }
     if (actcom.equals("^")) {
          // Screen y grows downward, so moving the picture up subtracts from the offset.
          keptoly=keptoly-80;
          uzenet.setText("moving upwards by 80 pixels");
      }
     if (actcom.equals("v")) {
          keptoly=keptoly+80;
          uzenet.setText("moving downwards by 80 pixels");
      }
     if (actcom.equals("<")) {
          keptolx=keptolx-80;
          uzenet.setText("moving to the left by 80 pixels");
      }
     if (actcom.equals(">")) {
          keptolx=keptolx+80;
          uzenet.setText("moving to the right by 80 pixels");
      }
     if (actcom.equals("+")) {
          // The zoom is geometric: + then - returns to the same factor apart from rounding, and
          // reset restores exactly 1.0.
          kepfak=kepfak*1.2;
          uzenet.setText("enlarging the projection" );
      }
     if (actcom.equals("-")) {
          kepfak=kepfak/1.2;
          uzenet.setText("shrinking the projection");
      }

     if (actcom.equals("reset")) {
         keptolx=0; keptoly=0; kepfak=1.0;
         uzenet.setText("reset the position and size of the projection");
       }

     if (actcom.equals("new comp")) {
          // torol zeroes the arrays of the shared object in place, so any other holder of this
          // reference also sees an empty composition.
          opoli.torol(); //composition is deleted
          uzenet.setText("deleting the composition");
     }
    if (actcom.equals("merge")) {
         // Merging is allowed only while the combined point count stays below the 600-point
         // capacity, for example 8+8=16; otherwise nothing changes, not even the message.
         if (getComp().np + getPoli().np<getComp().pontsz) {
            // The composition field is replaced by the object ragaszt returns, and getComp returns
            // that object afterwards.
            opoli=sp.ragaszt(getComp(),getPoli());
            uzenet.setText("merging the actual model to the composition (the max. number of points= 600)");
         }
     }
    if (actcom.equals("clear")) {
         apoli.torol(); //the actual model is deleted
         uzenet.setText("deleting the actual model");
      }
    if (actcom.equals("m+")) {
         // trteng selects the axis, and the step is 0.5 model units; if the switch matched no
         // case, apoli would stay as it was.
         switch (trteng) {
            case 1: apoli=sp.dtol(0.5,0,0);  break;
            case 2: apoli=sp.dtol(0,0.5,0);  break;
            case 3: apoli=sp.dtol(0,0,0.5);  break;
          }
        uzenet.setText("moving the actual model by +0.5 units along the specified axis");
    }
    if (actcom.equals("m-")) {
         switch (trteng) {
            case 1: apoli=sp.dtol(-0.5, 0, 0);  break;
            case 2: apoli=sp.dtol(0,-0.5, 0);  break;
            case 3: apoli=sp.dtol(0, 0,-0.5);  break;
          }
        uzenet.setText("moving the actual model by -0.5 units along the specified axis");
   }
   if (actcom.equals("r+")) {
       switch (trteng) {
          // r- uses the negated axis vector with the same positive angle, which gives the opposite
          // rotation.
          case 1: apoli=sp.forg (1.0,0,0,szog); break;
          case 2: apoli=sp.forg (0,1.0,0,szog);  break;
          case 3: apoli=sp.forg (0,0,1.0,szog);  break;
         }
        uzenet.setText("rotating the actual model by +pi/12 around the specified axis");
   }
   if (actcom.equals("r-")) {
         switch (trteng) {
           case 1: apoli=sp.forg (-1.0,0,0,szog);  break;
           case 2: apoli=sp.forg (0, -1.0,0,szog);  break;
           case 3: apoli=sp.forg (0,0,-1.0, szog);  break;
         }
       uzenet.setText("rotating the actual model by -pi/12 around the specified axis");
    }
    if (actcom.equals("+s")) {
        switch (trteng) {
          // The shrink factor 0.909 is about 1/1.1, so +s then -s leaves a factor of 1.1*0.909 =
          // 0.9999, almost the original size.
          case 1: apoli=sp.skal (1.1,1.0,1.0); break;
          case 2: apoli=sp.skal (1.0,1.1,1.0); break;
          case 3: apoli=sp.skal (1.0,1.0,1.1); break;
        }
       uzenet.setText("stretching the actual model by 1.1 along the specified axis");
    }
    if (actcom.equals("-s")) {
       switch (trteng) {
         case 1: apoli=sp.skal (0.909,1.0,1.0); break;
         case 2: apoli=sp.skal (1.0,0.909,1.0); break;
         case 3: apoli=sp.skal (1.0,1.0,0.909); break;
       }
       uzenet.setText("shrinking the actual model by 0.9 along the specified axis");
    }
  } // end of button clicking events

// after the selection of the menu item this method is called:
      public void itemStateChanged(ItemEvent e) {

      this.setFont(this.getFont());
      Object s;
      s = e.getSource(); //source of the menu select event

// called for the menu item:
      Choice cs = (Choice)e.getItemSelectable();

     if (s == bmodeg) { // drawmode
            // The mode is set to 1 first, so draw, write and any unmatched item all end in mode 1.
            rajzmod=1;
            if (cs.getSelectedItem().equals("paint") )  {
                  rajzmod=2;
                  uzenet.setText("paint: coloured front view of the composition,  draw: the actual model +  composition");
             }
            // Because of the else, write is only checked when centr was not chosen; the paint test
            // above stands on its own.
            if (cs.getSelectedItem().equals("centr") ) {
                  rajzmod=3;
                  uzenet.setText("central projection: use red-green glasses!");
              }
            else if (cs.getSelectedItem().equals("write") ) {
                  uzenet.setText("(not from applet!) write: comp.obj file of the composition for javaview");
                  // The counter goes up before the write, so a failed write still uses up its
                  // number.
                  isorsz++; // a number is added to composition file
                  String cfnev;
                  cfnev=mnev.concat(isorsz+".obj");  //JAVAVIEW composition file name
                  try {
                     // The file name is relative, so the file goes to the process working
                     // directory; on IOException the success note is not appended.
                     opoli.objir(cfnev); //comp.obj is written
                     uzenet.append(" ! "+ cfnev+" file O.K.");
                   }
                   catch (IOException ea) {
                          rajzmod=1;
                  }
             }

         } // vege az bmodenak

  // translation directional vector: transformation axis
        if (s == axisg){
              uzenet.setText("the axis of translation (m+, m-), rotation (r+, r-) and scaling (+s, -s) of the actual model");
              if (cs.getSelectedItem().equals("x")) {
                    // trteng drives the move, rotate and scale switches; tx, ty and tz hold the
                    // same axis as a unit vector.
                    trteng=1; tx=1.0; ty=0.0; tz=0.0;
               }
              if (cs.getSelectedItem().equals("y")) {
                    trteng=2; tx=0.0; ty=1.0; tz=0.0;
               }
              if (cs.getSelectedItem().equals("z")) {
                    trteng=3; tx=0.0; ty=0.0; tz=1.0;
               }

        }
     } // end of panel: itemStateChanged

    // graphics environment paints control panel area cyan:
       public void paint(Graphics g) {
              // The cyan fill is 300 by 639 pixels (2*pszel by 639), the same size as the bounds
              // Compoly gives this panel.
              g.setColor(java.awt.Color.cyan);
              g.fillRect(0, 0, 2*pszel, 639);
       }

}   ////////////////////////////////////////////
