/** *** point numbering  ****
 * <p>Title: Class of numbered/ordered set of points</p>
 * <p>Description: Stores the index of a point</p>
 */

      class Sor {

// set of points or edges:
   int [] ind=new int[100]; // point index inside set

//constructor method:
      Sor() {
      }
     } // end of class
