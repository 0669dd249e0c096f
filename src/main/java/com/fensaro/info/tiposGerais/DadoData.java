/*
 * Wraps a single Data value as a Dado that the ObjectStore layer can persist. getValor fetches the
 * object's state first when ODIObjectState is negative. setValor marks the object dirty before
 * storing the new Data and raising the inherited altera flag. initializeContents, flushContents
 * and clearContents move valor between the object and its GenericObject at field index 1, then
 * hand off to Dado for the inherited fields. Two DadoData objects are equal when their inherited
 * state and their valor match.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.info.datas.Data;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/* Class DadoData
 * --------------
 */

public 
class DadoData extends Dado
{
   private Data valor;

   /* ---------------------------------------------------------------------------
    * Public Constructors
    * ---------------------------------------------------------------------------
    */

   public DadoData()
   {
   }
   
   /* ---------------------------------------------------------------------------
    * Public Instance Methods
    * ---------------------------------------------------------------------------
    */
   
public boolean equals(Object obj)
{
	boolean retorno = false;
	// Any argument that is not a DadoData, null included, leaves retorno false.
	if(!(obj instanceof DadoData))
	{
		retorno=false;
	}
	else
	{
		DadoData d = (DadoData)obj;
		if(super.equals(obj))
		{
			// Reached only when the inherited state matches; valor is then compared through
			// Procedimentos.compara.
			retorno=Procedimentos.compara(this.getValor(),d.getValor());
		}
	}
	return retorno;
}

   public Data getValor()
   {
       // loads the persistent state before reading it
       if (this.ODIObjectState < 0) {
           ObjectStore.fetch(this);
       }
       
       return this.valor;

   }

   public void setValor(Data novaData)
   {
       // marks the persistent object as modified
       if ( (this.ODIObjectState & 2) != 0 ) {
           ObjectStore.dirty(this);
       }
       
       this.valor = novaData;
       // Every change made through setValor also raises the inherited altera flag.
       this.setAltera(true);

   }

   public String toString() {
       // Needs a non-null valor, since the result comes from calling toString on it.
       return this.getValor().toString();
   }
      
   /* ---------------------------------------------------------------------------
    * Persistence Methods
    * ---------------------------------------------------------------------------
    */

   public void initializeContents(GenericObject pstory)
   {
       // Index 1 is valor's position in DadoDataClassInfo's field list, and the cast reads the
       // slot back as a Data.
       valor = (Data)pstory.getClassField(1,myOdiClassInfoInstance);
       super.initializeContents(pstory);
   }

   public void flushContents(GenericObject pstory)
   {
       ClassInfo classInfo = myOdiClassInfoInstance;
       
       pstory.setClassField(1, valor, classInfo);
       
       super.flushContents(pstory);
   }

   public void clearContents()
   {
       valor = null;
       super.clearContents();
   }

   /**
    * Looked up by class name when the class loads; each get and set field call passes it, so index
    * 1 is resolved against this class's descriptor.
    */
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoData");

   public DadoData(ClassInfo classInfo)
   {
      // Used by DadoDataClassInfo.create when the store builds an instance.
      super(classInfo);
   }
}
