/** *** matrix ****
 * <p>Title: Class of 3x3 transformation matricies</p>
 */

class Mx {
// a transformation matrix:
    double [][] e = new double[3][3];

 // constructor method: set up the caller object
   Mx() {
   }

}
