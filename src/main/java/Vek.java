/** *** vector ****
 * <p>Title: Class of 3D vectors</p>
 */

class Vek {
// coordinates of the vector:
    double x, y, z;

 // constructor method: set up the caller object
   Vek() {
   }

}
