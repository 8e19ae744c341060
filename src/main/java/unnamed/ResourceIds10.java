/*
 * Holds thirty-nine public static int identifiers, all assigned once in the static initializer
 * when the class is first initialized. The fields are not final, so they are not compile-time
 * constants. Other classes read the current field value at run time rather than a copy inlined
 * when they were compiled, and any code can reassign them.
 */
package unnamed;

public final class ResourceIds10 {
   /**
    * Declared without initial values; the static block below gives every field its value.
    */
   public static int resourceIdA;
   public static int resourceIdB;
   public static int resourceIdC;
   public static int resourceIdD;
   public static int resourceIdE;
   public static int resourceIdF;
   public static int resourceIdG;
   public static int resourceIdH;
   public static int resourceIdI;
   public static int resourceIdJ;
   public static int resourceIdK;
   public static int resourceIdL;
   public static int resourceIdM;
   public static int resourceIdN;
   public static int resourceIdO;
   public static int resourceIdP;
   public static int resourceIdQ;
   public static int resourceIdR;
   public static int resourceIdS;
   public static int resourceIdT;
   public static int resourceIdU;
   public static int resourceIdV;
   public static int resourceIdW;
   public static int resourceIdX;
   public static int resourceIdY;
   public static int resourceIdZ;
   public static int resourceIdUpperA;
   public static int resourceIdUpperB;
   public static int resourceIdUpperC;
   public static int resourceIdUpperD;
   public static int resourceIdUpperE;
   public static int resourceIdUpperF;
   public static int resourceIdUpperG;
   public static int resourceIdUpperH;
   public static int resourceIdUpperI;
   public static int resourceIdUpperJ;
   public static int resourceIdUpperK;
   public static int resourceIdUpperL;
   public static int resourceIdUpperM;

   static {
      // resourceIdA through resourceIdUpperF take 32 consecutive values, each one higher than the
      // one before, from 2131099649 to 2131099680.
      resourceIdA = 2131099649;
      resourceIdB = 2131099650;
      resourceIdC = 2131099651;
      resourceIdD = 2131099652;
      resourceIdE = 2131099653;
      resourceIdF = 2131099654;
      resourceIdG = 2131099655;
      resourceIdH = 2131099656;
      resourceIdI = 2131099657;
      resourceIdJ = 2131099658;
      resourceIdK = 2131099659;
      resourceIdL = 2131099660;
      resourceIdM = 2131099661;
      resourceIdN = 2131099662;
      resourceIdO = 2131099663;
      resourceIdP = 2131099664;
      resourceIdQ = 2131099665;
      resourceIdR = 2131099666;
      resourceIdS = 2131099667;
      resourceIdT = 2131099668;
      resourceIdU = 2131099669;
      resourceIdV = 2131099670;
      resourceIdW = 2131099671;
      resourceIdX = 2131099672;
      resourceIdY = 2131099673;
      resourceIdZ = 2131099674;
      resourceIdUpperA = 2131099675;
      resourceIdUpperB = 2131099676;
      resourceIdUpperC = 2131099677;
      resourceIdUpperD = 2131099678;
      resourceIdUpperE = 2131099679;
      resourceIdUpperF = 2131099680;
      // From here the values still rise, but with gaps. UpperG is 10 past UpperF, and the steps
      // after it are 1, 3, 5, 9, 4 and 45, ending at UpperM.
      resourceIdUpperG = 2131099690;
      resourceIdUpperH = 2131099691;
      resourceIdUpperI = 2131099694;
      resourceIdUpperJ = 2131099699;
      resourceIdUpperK = 2131099708;
      resourceIdUpperL = 2131099712;
      resourceIdUpperM = 2131099757;
   }
}
