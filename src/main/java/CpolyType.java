import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * <p>Title: Class of Polyhedron type with simple topology</p>
 * <p>Description: OBJ OBJECT FILE FORMAT</p>
 */

//topology and combinatorial data-n pyramid:
//     face,  Lk(v)            halfedge: triple elements over the same edge:
//     A Face is decribed as a loop;  neighboring faces orientation is opposite in the boundary
      //  Solid = a set of Faces with additional incidence structure  (topology)
      // we use half-edge data structure:  halfedge = edge + face
      // Orientation of a face is induced by the normal vector
      // <faces appear in the loops in the positive sense>
      //   Faults:  No selfintersections allowed in the coverings
      //             The solid is always locally convex-when we build composition
  class CpolyType {

  /**
   * These are fixed capacities. Each array below has one extra slot because index 0 is left unused
   * and data starts at 1.
   */
  public final int pontsz=600;  // number of points
  public final int lapsz=300;    //  number of faces
  public final int elsz=2400; // number of edges

  /**
   * np, ne and nf count the points, half-edges and faces in use. Valid data sits at indices 1 to
   * np, 1 to ne and 1 to nf.
   */
  int np,ne,nf;

// the input data set (array of points), written out starting from index 1
// pont[i,0],pont[i,1],pont[i,2] are the coordinates of point number i
  double [][] pont = new double[pontsz+1][3];

// face and orientation in array: each face is described with
// a numerated loop of edges in counterclockwise sense
// with positive normal vectors:
  double [][] lapnorm=new double[lapsz+1][3];// notmal vector
  int [] lapkel=new int[lapsz+1];  // the first edge starting point
  int [] lapatt=new int[lapsz+1];  // color attribute of the face

// half-edges structure with maximum 2400 half-edges:
 // each end-point of an edge carries the index of the next edge in counterclockwise sense (on the other sides!)
 // we note the first edge and add its data to the object
    int [] evp1=new int[elsz+1];  //the first endpoint of the edge
    int [] evp2=new int[elsz+1];  //the second endpoint of the edge
    int [] enext=new int[elsz+1]; // next edge starting element index (on the other side)
    int [] eface=new int[elsz+1]; // face left to the point evp1[el] (rotating around nv, crossing nf, reaching nv)
    int [] elnk=new int[elsz+1];  // opposite edge: double edge is going back and forth to each other on two sides

   public String nev;  // the file name

   //constructor method
   public CpolyType() {}

   //empty data structure for pyramid type:
   public void torol() {
       // The object is emptied in place rather than replaced, so references held elsewhere stay
       // valid.
       for(int i=0; i<=pontsz; i++)  for(int k=0;k<=2;k++) pont[i][k]=0.0;
       for(int i=0; i<=lapsz; i++) {
            for(int k=0;k<=2;k++)  lapnorm[i][k]=0.0;
            lapkel[i]=0; lapatt[i]=0;
       }
       for(int i=0; i<=elsz; i++) {
             evp1[i]=0;
             evp2[i]=0;
             enext[i]=0;
             eface[i]=0;
             elnk[i]=0;
       }
       np=0; ne=0; nf=0;
   }

//write to file on the disc
  public void objir(String nev) throws IOException {
     this.nev=nev;
 // obj file:
// export data set to Wavefront .OBJ format
      Writer os = new FileWriter(this.nev);

   try {
   for (int i=1;i<=np;i++) {
     // Magnitudes below 1e-7 are snapped to 0.0. This changes the stored coordinates too, not only
     // the written text.
     if (Math.abs(pont[i][0])<0.0000001) pont[i][0]=0.0;
     if (Math.abs(pont[i][1])<0.0000001) pont[i][1]=0.0;
     if (Math.abs(pont[i][2])<0.0000001) pont[i][2]=0.0;
     // OBJ vertex numbers start at 1, which matches pont storage from index 1, so point i is
     // written as vertex i.
     os.write("v "+pont[i][0] +" "+pont[i][1]+" "+pont[i][2]);
     os.write('\n');
   }
   for (int i=1;i<=nf;i++) {

     os.write("f ");
     int el;
     // The loop starts at the face's first half-edge, writes its start point, then follows enext
     // writing end points until the chain returns to lapkel[i]. For edges 1→2, 2→3, 3→4, 4→1 this
     // writes "f 1 2 3 4". If the chain never returns, the loop never ends.
     el=lapkel[i];
     os.write(evp1[el] +" ");
     while (enext[el]!=lapkel[i]) {
          os.write(evp2[el] +" ");
          el=enext[el];
     }
     os.write('\n');
  }

   } finally {
// exit for writing to file
      os.close();
   }
   }

 } // end of class
