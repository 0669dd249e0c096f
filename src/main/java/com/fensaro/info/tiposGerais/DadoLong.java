/*
 * Wraps a primitive long as a persistable Dado. getValor fetches stored state when ODIObjectState
 * is negative. setValor marks the object dirty before assigning and raises altera. The persistence
 * methods move valor through GenericObject slot 1 and then let Dado handle its own fields.
 * Equality needs matching inherited state and a matching value.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/* Class DadoLong
 * --------------
 */

public 
class DadoLong extends Dado
{
   private long valor;

   /* ---------------------------------------------------------------------------
    * Public Constructors
    * ---------------------------------------------------------------------------
    */

   public DadoLong()
   {
   }
   
   /* ---------------------------------------------------------------------------
    * Public Instance Methods
    * ---------------------------------------------------------------------------
    */
   
public boolean equals(Object obj)
{
	boolean retorno=false;
	if(!(obj instanceof DadoLong))
	{
		retorno = false;
	}
	else
	{
		DadoLong d = (DadoLong)obj;
		if(super.equals(obj))
		{
			// The long values are passed to Procedimentos.compara; when super.equals fails,
			// retorno stays false.
			retorno = Procedimentos.compara(this.getValor(),d.getValor());
		}
	}
	return retorno;
}

   public long getValor()
   {
       // loads the persistent state before reading it
       if (this.ODIObjectState < 0) {
           ObjectStore.fetch(this);
       }
       
       return this.valor;

   }

   public void setValor(long novoValor)
   {
       // marks the persistent object as modified
       if ( (this.ODIObjectState & 2) != 0 ) {
           ObjectStore.dirty(this);
       }
       
       this.valor = novoValor;
       this.setAltera(true);

   }

 public String toString() {
     // Plain decimal text, e.g. 10 gives "10" and -5 gives "-5".
     return new StringBuffer("").append(this.getValor()).toString();
   }
      
   /* ---------------------------------------------------------------------------
    * Persistence Methods
    * ---------------------------------------------------------------------------
    */

   public void initializeContents(GenericObject pstory)
   {
       // Slot 1 is the "valor" entry declared with createLong in DadoLongClassInfo.
       valor = pstory.getLongField(1,myOdiClassInfoInstance);
       super.initializeContents(pstory);
   }

   public void flushContents(GenericObject pstory)
   {
       ClassInfo classInfo = myOdiClassInfoInstance;
       
       pstory.setLongField(1, valor, classInfo);
       
       super.flushContents(pstory);
   }

   public void clearContents()
   {
       // Resets to 0, the default of a new object.
       valor = 0;
       super.clearContents();
   }

   /**
    * Resolved by class name at class load and passed to each field call so slot 1 resolves against
    * this class.
    */
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoLong");

   public DadoLong(ClassInfo classInfo)
   {
      super(classInfo);
   }
}
