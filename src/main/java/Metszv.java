/** *** polyhedron/grid  as a STL set  ****
 * <p>Title: Class for polygones and vertices of a multi line</p>
 */

class Metszv {

// POLYGONE VERTICIES (not yet sorted out)
// we recollect here splitting data of all faces
// we do not record the points twice
// we store the index of the intersection point at the original position
// endpoints of an edge carries the index of the 'intersection point'
  double [][] dofp = new double[300][3];
// point neighbours on the positive side
  int [] kp1=new int[300]; // index of a splitting plane

// EDGEPOINTS for possible splitting
// for each splitting plane, the neighbours of a point on the negative side
  int [] kp2=new int[3];

   /**
    * dofp and kp1 hold 300 entries each (indices 0 to 299) and kp2 only 3. Any index kept in nv
    * for these arrays must stay in those ranges.
    */
   int nv;     // number of verticies: index of the actual data point
   Metszv() {
   }
}
