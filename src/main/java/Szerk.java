/*
 * Builds and edits polyhedra stored as indexed boundary structures. def fills the working solid
 * apoli with a prism, a flat polygon or a quad; forg, dtol and skal then rotate, translate and
 * scale it in place; ragaszt appends it to the accumulated solid opoli by shifting every vertex,
 * edge and face index. Arrays are 1-based: each edge keeps its two vertices (evp1, evp2), the next
 * edge around its face (enext), its face (eface) and its twin on the neighbouring face (elnk, -1
 * for none), while each face keeps its first edge (lapkel), unit normal (lapnorm) and attribute
 * (lapatt). The transforms and ragaszt read apoli's counts and topology, so def must run first;
 * szambe separately reads numbers from standard input.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

class Szerk{
  /**
   * Target solid that ragaszt appends pieces to.
   */
  CpolyType opoli;
  /**
   * Working piece that def, forg, dtol and skal overwrite and return.
   */
  CpolyType apoli;

  public final int W=500;
  public final int H=640;

  public Szerk(CpolyType opoli, CpolyType apoli){
    this.opoli=opoli;
    this.apoli=apoli;
  }
  
  // one tokenizer for every call, so input it has read ahead is not lost
  StreamTokenizer tok=new StreamTokenizer(new InputStreamReader(System.in));

  // reads tokens from standard input until a number is found
  public double szambe() throws IOException{
    double x=0;
    // Non-number tokens are skipped. On an IOException, end of input included, the message is
    // printed and 0 is returned.
    try{
      while(true){
        tok.nextToken();
        // StreamTokenizer reports end of input as a token type rather than throwing, so it is
        // turned into an exception to leave the loop through the catch.
        if(tok.ttype == tok.TT_EOF) throw new EOFException();
        if(tok.ttype != tok.TT_NUMBER) continue;
        x=tok.nval;
        break;
      }
    }
    catch(IOException e){
      System.out.println("wrong number "+e);
    }
    return x;
  }

  /**
   * Unit normal of triangle a,b,c in apoli as (b-a)x(c-a), counterclockwise-positive; e.g.
   * a=(0,0,0), b=(1,0,0), c=(0,1,0) gives (0,0,1). Collinear or coincident points give length at
   * most 1e-5 and the zero vector.
   */
  Vek normvek(int a, int b, int c){
    Vek nv=new Vek();
    double l1 = apoli.pont[b][0]-apoli.pont[a][0];
    double l2 = apoli.pont[b][1]-apoli.pont[a][1];
    double l3 = apoli.pont[b][2]-apoli.pont[a][2];
    double k1 = apoli.pont[c][0]-apoli.pont[a][0];
    double k2 = apoli.pont[c][1]-apoli.pont[a][1];
    double k3 = apoli.pont[c][2]-apoli.pont[a][2];
    double n1 = l2*k3-l3*k2;
    double n2 = l3*k1-l1*k3;
    double n3 = l1*k2-l2*k1;
    double n = Math.sqrt(n1*n1+n2*n2+n3*n3);
    if(n > 0.00001){
       nv.x=n1/n;
       nv.y=n2/n;
       nv.z=n3/n;
    }else{
      nv.x=0.0;
      nv.y=0.0;
      nv.z=0.0;
    }
    return nv;
  } // normvek

  CpolyType def(int sides, double r1, double r2, double h, int att){
    Vek nv=new Vek();
    // Prism: bottom ring 1..sides at z=0 with radius r1, top ring sides+1..2*sides at z=h with
    // radius r2, same angles; faces are 1 bottom, 2..sides+1 sides, sides+2 top.
    if(sides>2 && h>0.01){ // prizma
      apoli.np=2*sides;
      apoli.ne=6*sides;
      apoli.nf=2+sides;
      // vertices, bottom and top size
      double angle=2*Math.PI/sides;
      for(int k=1;k<=sides;k++){
        apoli.pont[k][0]=r1*Math.cos((k-1)*angle);
        apoli.pont[k][1]=r1*Math.sin((k-1)*angle);
        apoli.pont[k][2]=0.0;
        apoli.pont[sides+k][0]=r2*Math.cos((k-1)*angle);
        apoli.pont[sides+k][1]=r2*Math.sin((k-1)*angle);
        apoli.pont[sides+k][2]=h;
      } // k
      // faces, normal vectors
      apoli.lapnorm[1][0]=0.0;
      apoli.lapnorm[1][1]=0.0;
      apoli.lapnorm[1][2]=-1.0;
      apoli.lapnorm[2+sides][0]=0.0;
      apoli.lapnorm[2+sides][1]=0.0;
      apoli.lapnorm[2+sides][2]=1.0;
      // sides
      for(int k=2;k<=sides;k++){
        // Side face k uses bottom k-1, bottom k, top k-1; for sides=4, r1=r2=1 and face 2 this
        // gives l=(-1,1,0), k=(0,0,h), normal (0.707,0.707,0), pointing outward.
        nv=normvek(k-1,k,sides+k-1);
        apoli.lapnorm[k][0]=nv.x;
        apoli.lapnorm[k][1]=nv.y;
        apoli.lapnorm[k][2]=nv.z;
      } // k
      nv=normvek(sides,1,2*sides);
      apoli.lapnorm[1+sides][0]=nv.x;
      apoli.lapnorm[1+sides][1]=nv.y;
      apoli.lapnorm[1+sides][2]=nv.z;
      // lapatts
      for(int k=1;k<=sides+2;k++){
        apoli.lapatt[k]=att;
      } 
      // edges
      // bottom size (lefele!)
      for(int k=1;k<=sides;k++){
        apoli.evp1[k]=sides-(k-2);
        apoli.evp2[k]=sides-(k-1);
        apoli.enext[k]=k+1;
        apoli.eface[k]=1;
        // Twin of bottom edge k is the bottom edge of side face sides-k+1, which runs the same two
        // vertices the other way.
        apoli.elnk[k]=5*sides-4*k+1;
      } // k
      apoli.evp1[1]=1;
      apoli.enext[sides]=1;
      // Top size
      for(int k=5*sides+1;k<=6*sides;k++){
        apoli.evp1[k]=sides+(k-5*sides);
        apoli.evp2[k]=sides+(k-5*sides)+1;
        apoli.enext[k]=k+1;
        apoli.eface[k]=sides+2;
        apoli.elnk[k]=sides+4*((k-5*sides)-1)+3;
      }
      apoli.evp2[6*sides]=sides+1;
      apoli.enext[6*sides]=5*sides+1;
      // side surfaces
      for(int k=1;k<=sides;k++){
        apoli.eface[sides+4*(k-1)+1]=k+1;
        apoli.eface[sides+4*(k-1)+2]=k+1;
        apoli.eface[sides+4*(k-1)+3]=k+1;
        apoli.eface[sides+4*(k-1)+4]=k+1;
        apoli.evp1[sides+4*(k-1)+1]=k;
        apoli.evp2[sides+4*(k-1)+1]=k+1;
        apoli.enext[sides+4*(k-1)+1]=sides+4*(k-1)+1+1;
        apoli.elnk[sides+4*(k-1)+1]=sides-(k-1);
        apoli.evp1[sides+4*(k-1)+2]=k+1;
        apoli.evp2[sides+4*(k-1)+2]=sides+k+1;
        apoli.enext[sides+4*(k-1)+2]=sides+4*(k-1)+2+1;
        apoli.elnk[sides+4*(k-1)+2]=sides+4*k+4;
        apoli.evp1[sides+4*(k-1)+3]=sides+k+1;
        apoli.evp2[sides+4*(k-1)+3]=sides+k;
        apoli.enext[sides+4*(k-1)+3]=sides+4*(k-1)+3+1;
        apoli.elnk[sides+4*(k-1)+3]=5*sides+k;
        apoli.evp1[sides+4*(k-1)+4]=sides+k;
        apoli.evp2[sides+4*(k-1)+4]=k;
        apoli.enext[sides+4*(k-1)+4]=sides+4*(k-1)+1;
        apoli.elnk[sides+4*(k-1)+4]=sides+4*((k-2))+2;
      } // k
      // At both ends the loop formulas step off the ring: for k=sides vertex k+1 must wrap to 1
      // and sides+k+1 to sides+1, and edge 4 of the first side face and edge 2 of the last must
      // name each other as twins.
      apoli.evp2[sides+3]=sides+1;
      apoli.evp1[sides+4]=sides+1;
      apoli.evp2[sides+4]=1;
      apoli.elnk[sides+4]=sides+4*(sides-1)+2;
      apoli.evp2[sides+4*(sides-1)+1]=1;
      apoli.evp1[sides+4*(sides-1)+2]=1;
      apoli.evp2[sides+4*(sides-1)+2]=sides+1;
      apoli.evp1[sides+4*(sides-1)+3]=sides+1;
      apoli.elnk[sides+4*(sides-1)+2]=sides+4;
      // lapkel
      apoli.lapkel[1]=1;
      apoli.lapkel[2+sides]=5*sides+1;
      // Each side face starts at its bottom edge.
      for(int k=2;k<=sides+1;k++){
        apoli.lapkel[k]=sides+4*(k-2)+1;
      }
    } // prizma
    // Flat polygon, one face, no twins: if r1>r2 it uses radius r1 with y negated so the loop is
    // clockwise and the normal is -z; otherwise radius r2, counterclockwise, normal +z.
    if(sides>2 && h==0){ // test
      // zarolypoly //
      apoli.np=sides;
      apoli.ne=sides;
      apoli.nf=1;
      double angle=2*Math.PI/sides;
      apoli.lapnorm[1][0]=0.0;
      apoli.lapnorm[1][1]=0.0;
      // faces, normal vectors
      if(r1>r2){
        apoli.lapnorm[1][2]=-1.0;
      }else{
        apoli.lapnorm[1][2]=1.0;
      }
      apoli.lapkel[1]=1;
      apoli.lapatt[1]=att;
      // vertices //
      for(int k=1;k<=sides;k++){
        apoli.pont[k][2]=0.0;
        if(r1>r2){
          apoli.pont[k][0]=r1*Math.cos((k-1)*angle);
          apoli.pont[k][1]=-r1*Math.sin((k-1)*angle);
        }else{
          apoli.pont[k][0]=r2*Math.cos((k-1)*angle);
          apoli.pont[k][1]=r2*Math.sin((k-1)*angle);
        }
      } // k
      // edges //
      for(int k=1;k<=sides;k++){
        apoli.evp1[k]=k;
        apoli.evp2[k]=k+1;
        apoli.enext[k]=k+1;
        apoli.eface[k]=1;
        apoli.elnk[k]=-1;
      } // k
      apoli.evp2[sides]=1;
      apoli.enext[sides]=1;
    } // test
    // Quad in the y=0 plane from (r1,0,0), (-r1,0,0) to (-r2,0,h), (r2,0,h); this loop order makes
    // the cross product point along +y, matching the stored normal.
    if(sides==2 && h>0.01){ // pr? + lemez
      apoli.np=4;
      apoli.ne=4;
      apoli.nf=1;
      apoli.lapnorm[1][0]=0.0;
      apoli.lapnorm[1][1]=1.0;
      apoli.lapnorm[1][2]=0.0;
      apoli.lapkel[1]=1;
      apoli.lapatt[1]=att;
      for(int k=1;k<=4;k++){
        apoli.pont[k][1]=0.0;
        apoli.pont[k][2]=0.0;
      } // k
      apoli.pont[3][2]=h;
      apoli.pont[4][2]=h;
      apoli.pont[1][0]=r1;
      apoli.pont[2][0]=-r1;
      apoli.pont[3][0]=-r2;
      apoli.pont[4][0]=r2;
      for(int k=1;k<=4;k++){
        apoli.evp1[k]=k;
        apoli.evp2[k]=k+1;
        apoli.enext[k]=k+1;
        apoli.eface[k]=1;
        apoli.elnk[k]=-1;
      } // k
      apoli.evp2[4]=1;
      apoli.enext[4]=1;
    } // pr? + lemez
    // When no branch matches (sides below 2, h negative or between 0 and 0.01 for sides above 2, h
    // at most 0.01 for sides 2), apoli comes back unchanged.
    return apoli;
  } // def

  /**
   * Rotates apoli in place about the axis (ax,ay,az) by angle radians, using the axis-angle
   * (Rodrigues) matrix. A zero axis divides by zero and turns every point into NaN.
   */
  CpolyType forg(double ax,double ay,double az,double angle){
    double[][]r=new double[3][3];
    double calpha,salpha,t,alength,ax0,ay0,az0;
    double x,y,z0;
    // R??ta t?ras
    calpha=Math.cos(angle);
    salpha=Math.sin(angle);
    t=1-calpha;
    alength=Math.sqrt(ax*ax+ay*ay+az*az);
    ax0=ax/alength;
    ay0=ay/alength;
    az0=az/alength;
    // Matrix rows are applied as dot products with each point; e.g. axis (0,0,1), angle pi/2 maps
    // (1,0,0) to (0,1,0).
    r[0][0]=t*ax0*ax0+calpha;
    r[1][1]=t*ay0*ay0+calpha;
    r[2][2]=t*az0*az0+calpha;
    r[0][1]=t*ax0*ay0-salpha*az0;
    r[1][0]=t*ax0*ay0+salpha*az0;
    r[0][2]=t*ax0*az0+salpha*ay0;
    r[2][0]=t*ax0*az0-salpha*ay0;
    r[1][2]=t*ay0*az0-salpha*ax0;
    r[2][1]=t*ay0*az0+salpha*ax0;
    // Pontok transzform?l?sa
    for(int i=1;i<=apoli.np;i++){
      x=apoli.pont[i][0]*r[0][0]+apoli.pont[i][1]*r[0][1]+apoli.pont[i][2]*r[0][2];
      y=apoli.pont[i][0]*r[1][0]+apoli.pont[i][1]*r[1][1]+apoli.pont[i][2]*r[1][2];
      z0=apoli.pont[i][0]*r[2][0]+apoli.pont[i][1]*r[2][1]+apoli.pont[i][2]*r[2][2];
      apoli.pont[i][0]=x;
      apoli.pont[i][1]=y;
      apoli.pont[i][2]=z0;
    } // i
    // Lapnorm vektorok transzform?l?sa
    for(int i=1;i<=apoli.nf;i++){
      x=apoli.lapnorm[i][0]*r[0][0]+apoli.lapnorm[i][1]*r[0][1]+apoli.lapnorm[i][2]*r[0][2];
      y=apoli.lapnorm[i][0]*r[1][0]+apoli.lapnorm[i][1]*r[1][1]+apoli.lapnorm[i][2]*r[1][2];
      z0=apoli.lapnorm[i][0]*r[2][0]+apoli.lapnorm[i][1]*r[2][1]+apoli.lapnorm[i][2]*r[2][2];
      apoli.lapnorm[i][0]=x;
      apoli.lapnorm[i][1]=y;
      apoli.lapnorm[i][2]=z0;
    } // i
    return apoli;
  } // forg

  CpolyType dtol(double dx,double dy,double dz){
    // Normals are left as they are, since a shift does not turn any face.
    for(int i=1;i<=apoli.np;i++){
      apoli.pont[i][0]+=dx;
      apoli.pont[i][1]+=dy;
      apoli.pont[i][2]+=dz;
    } // i
    return apoli;
  } // dtol

  CpolyType skal(double sx,double sy,double sz){
  double n1,n2,n3,n;
  int e1,e2,p1,p2,p3;
  double l1,l2,l3,k1,k2,k3;

    // pont skalaz?s
    for(int i=1;i<=apoli.np;i++){
      apoli.pont[i][0]*=sx;
      apoli.pont[i][1]*=sy;
      apoli.pont[i][2]*=sz;
    } // i

    // k?z?s lap norm?lvektorok meghat?roz?sa: (p1,p2)x(p2,p3) 
    for(int i=1;i<=apoli.nf;i++){
      e1=apoli.lapkel[i];
      p1=apoli.evp1[e1];
      p2=apoli.evp2[e1];
      e2=apoli.enext[e1];
      p3=apoli.evp2[e2];
      l1=apoli.pont[p3][0]-apoli.pont[p2][0];
      l2=apoli.pont[p3][1]-apoli.pont[p2][1];
      l3=apoli.pont[p3][2]-apoli.pont[p2][2];
      k1=apoli.pont[p1][0]-apoli.pont[p2][0];
      k2=apoli.pont[p1][1]-apoli.pont[p2][1];
      k3=apoli.pont[p1][2]-apoli.pont[p2][2];
      n1=l2*k3-l3*k2;
      n2=l3*k1-l1*k3;
      n3=l1*k2-l2*k1;
      n=Math.sqrt(n1*n1+n2*n2+n3*n3);
      if(n > 0.00001){
         apoli.lapnorm[i][0]=n1/n;
         apoli.lapnorm[i][1]=n2/n;
         apoli.lapnorm[i][2]=n3/n;
      }else{
         apoli.lapnorm[i][0]=0.0;
         apoli.lapnorm[i][1]=0.0;
         apoli.lapnorm[i][2]=0.0;
      }
    } // i

    return apoli;
  } // skal

 /**
  * Rebinds both fields to the arguments, so later def and transform calls act on this apoli.
  */
 CpolyType ragaszt(CpolyType opoli, CpolyType apoli){
  this.opoli=opoli;
  this.apoli=apoli;
  int np=this.opoli.np;
  // Past 598 vertices or 298 faces in total, opoli is returned with nothing appended.
  if(this.opoli.np+this.apoli.np > 598)return this.opoli;
  if(this.opoli.nf+this.apoli.nf > 298)return this.opoli;
  // vertices //
  for(int i=1;i<=this.apoli.np;i++){
    for(int j=0;j<=2;j++){
      this.opoli.pont[np+i][j]=this.apoli.pont[i][j];
    } // j
  } // i
  //faces
  int nf=opoli.nf;
  for(int i=1;i<=this.apoli.nf;i++){
    for(int j=0;j<=2;j++){
      this.opoli.lapnorm[nf+i][j]=this.apoli.lapnorm[i][j];
    } // j
    // Offsets use opoli's old counts, which stay valid because the counts are updated only at the
    // end; e.g. appending to an opoli with np=8, ne=24, nf=6 maps edge 1 to 25, vertex 1 to 9 and
    // face 1 to 7.
    this.opoli.lapkel[nf+i]=this.apoli.lapkel[i]+this.opoli.ne;
    this.opoli.lapatt[nf+i]=this.apoli.lapatt[i];
  } // i
  // edges //
  int ne=this.opoli.ne;
  for(int i=1;i<=this.apoli.ne;i++){
    this.opoli.evp1[ne+i]=this.apoli.evp1[i]+this.opoli.np;
    this.opoli.evp2[ne+i]=this.apoli.evp2[i]+this.opoli.np;
    this.opoli.enext[ne+i]=this.apoli.enext[i]+ne;
    this.opoli.eface[ne+i]=this.apoli.eface[i]+this.opoli.nf;
    // Only positive twin indices are shifted, so -1 keeps meaning no twin.
    if(this.apoli.elnk[i] > 0){
      this.opoli.elnk[ne+i]=this.apoli.elnk[i]+ne;
    }else{
      this.opoli.elnk[ne+i]=this.apoli.elnk[i];
    }
  } // i
  // opoli
  this.opoli.np=this.opoli.np+this.apoli.np;
  this.opoli.nf=this.opoli.nf+this.apoli.nf;
  this.opoli.ne=this.opoli.ne+this.apoli.ne;
  return this.opoli;
 } //ragaszt(opoli,apoli)

} // class
