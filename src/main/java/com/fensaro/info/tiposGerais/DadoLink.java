/*
 * Persistable Dado holding an int identificador, exposed through getValor and setValor. The public
 * constructor starts identificador at -1. Reads fetch stored state when ODIObjectState is
 * negative. Writes mark the object dirty and raise altera. Slot 1 of the GenericObject carries
 * identificador in both directions. Two links are equal when their inherited state matches and the
 * identifiers are equal under ==.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/* Class DadoLink
 * --------------
 */

public 
class DadoLink extends Dado
{
   /**
    * -1 after the public constructor, 0 after clearContents or the ClassInfo constructor,
    * otherwise whatever setValor or initializeContents stored.
    */
   private int identificador;

   /* ---------------------------------------------------------------------------
    * Public Constructors
    * ---------------------------------------------------------------------------
    */
   public DadoLink()
   {
      super();
      
      // -1 indicates that no link has been set yet
	  this.identificador = -1;
   }
   
   /* ---------------------------------------------------------------------------
    * Public Instance Methods
    * ---------------------------------------------------------------------------
    */
   
	public boolean equals(Object obj)
	{
		boolean retorno=false;
		if(!(obj instanceof DadoLink))
		{
			retorno = false;
		}
		else
		{
			DadoLink m = (DadoLink)obj;
			if(super.equals(obj))
			{
				// Both sides go through getValor, so each object fetches its state before the
				// comparison.
				retorno =(this.getValor()== m.getValor());
			}
			else
			{	
				retorno = false;
			}
		}
		return retorno;
	}

   public int getValor()
   {
       // loads the persistent state before reading it
       if (this.ODIObjectState < 0) {
           ObjectStore.fetch(this);
       }
       
       return this.identificador;

   }

   public void setValor(int novoId)
   {
       // marks the persistent object as modified
       if ( (this.ODIObjectState & 2) != 0 ) {
           ObjectStore.dirty(this);
       }
       
       this.identificador = novoId;
       this.setAltera(true);

   }

 	public String toString(){
		// Fetches directly instead of calling getValor, with the same effect; a link never set
		// prints "-1".
		if (this.ODIObjectState < 0) 
    {
        ObjectStore.fetch(this);
    }
    return new StringBuffer("").append(this.identificador).toString();
 } 
      
   /* ---------------------------------------------------------------------------
    * Persistence Methods
    * ---------------------------------------------------------------------------
    */

   public void initializeContents(GenericObject pstory)
   {
       // Slot 1 is the single "identificador" entry in DadoLinkClassInfo.
       identificador = pstory.getIntField(1,myOdiClassInfoInstance);
       super.initializeContents(pstory);
   }

   public void flushContents(GenericObject pstory)
   {
       ClassInfo classInfo = myOdiClassInfoInstance;
       
       pstory.setIntField(1, identificador, classInfo);
       
       super.flushContents(pstory);
   }

   public void clearContents()
   {
       // Sets 0, not the -1 the public constructor uses.
       identificador = 0;
       super.clearContents();
   }

   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoLink");

   public DadoLink(ClassInfo classInfo)
   {
      // Skips the -1 default, so identificador stays 0 until initializeContents loads it.
      super(classInfo);
   }
}
