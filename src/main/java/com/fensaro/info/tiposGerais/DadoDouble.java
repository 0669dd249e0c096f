/*
 * Wraps a primitive double as a persistable Dado. getValor fetches the stored state when
 * ODIObjectState is negative. setValor marks the object dirty, then stores the number and raises
 * altera. Persistence reads and writes valor at index 1 before delegating the inherited fields to
 * Dado. Equality requires matching inherited state and numerically equal values.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/* Class DadoDouble
 * --------------
 */

public 
class DadoDouble extends Dado
{
   private double valor;

   /* ---------------------------------------------------------------------------
    * Public Constructors
    * ---------------------------------------------------------------------------
    */

   public DadoDouble()
   {
   }
   
   /* ---------------------------------------------------------------------------
    * Public Instance Methods
    * ---------------------------------------------------------------------------
    */
   
public boolean equals(Object obj)
{
	boolean retorno=false;
	if(!(obj instanceof DadoDouble))
	{
		retorno = false;
	}
	else
	{
		DadoDouble m = (DadoDouble)obj;
		if(super.equals(obj))
		{
			// Uses == on doubles, so 0.0 and -0.0 compare equal, and a NaN valor never equals
			// another NaN.
			retorno =(this.getValor()== m.getValor());
		}
		else
		{	
			retorno = false;
		}
	}
	return retorno;
}

   public double getValor()
   {
       // loads the persistent state before reading it
       if (this.ODIObjectState < 0) {
           ObjectStore.fetch(this);
       }
       
       return this.valor;

   }

   public void setValor(double novoValor)
   {
       // marks the persistent object as modified
       if ( (this.ODIObjectState & 2) != 0 ) {
           ObjectStore.dirty(this);
       }
       
       this.valor = novoValor;
       this.setAltera(true);

   }

 public String toString() {
     // Standard double formatting, e.g. 2.5 gives "2.5" and 10 gives "10.0".
     return new StringBuffer("").append(this.getValor()).toString();
   }
      
   /* ---------------------------------------------------------------------------
    * Persistence Methods
    * ---------------------------------------------------------------------------
    */

   public void initializeContents(GenericObject pstory)
   {
       // getDoubleField reads slot 1, the single "valor" entry in DadoDoubleClassInfo;
       // flushContents writes the same slot.
       valor = pstory.getDoubleField(1,myOdiClassInfoInstance);
       super.initializeContents(pstory);
   }

   public void flushContents(GenericObject pstory)
   {
       ClassInfo classInfo = myOdiClassInfoInstance;
       
       pstory.setDoubleField(1, valor, classInfo);
       
       super.flushContents(pstory);
   }

   public void clearContents()
   {
       // Resets to 0.0, the same value a freshly built object holds.
       valor = 0.0;
       super.clearContents();
   }

   /**
    * Resolved by class name at class load and passed on every field access so slot 1 maps to this
    * class's descriptor.
    */
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoDouble");

   public DadoDouble(ClassInfo classInfo)
   {
      // Used by DadoDoubleClassInfo.create.
      super(classInfo);
   }
}
