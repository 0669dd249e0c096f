/*
 * Wraps an int valor plus a String descricao as a persistable Dado. Getters fetch state when
 * ODIObjectState is negative, and setters mark the object dirty first. Only setValor raises
 * altera. Persistence writes valor at index 1 and descricao at index 2, following
 * DadoIntClassInfo's order, then delegates to Dado. main builds two matching instances and prints
 * whether equals agrees, along with their altera flags.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/* Class DadoInt
 * --------------
 */

public 
class DadoInt extends Dado
{
   private int valor;
   private String descricao;

   /* ---------------------------------------------------------------------------
    * Public Constructors
    * ---------------------------------------------------------------------------
    */

   public DadoInt()
   {
   }
   
   /* ---------------------------------------------------------------------------
    * Public Instance Methods
    * ---------------------------------------------------------------------------
    */
   
	public boolean equals(Object obj)
	{
		boolean retorno=false;
		if(!(obj instanceof DadoInt))
		{
			retorno = false;
		}
		else
		{
			DadoInt m = (DadoInt)obj;
			if(super.equals(obj))
			{
				// Both descricao and valor must match; when the descriptions already differ, &&
				// stops before the valor comparison.
				retorno =	
							Procedimentos.compara(this.getDescricao(),m.getDescricao())&&
							Procedimentos.compara(this.getValor(),m.getValor()) ;
			}
			else
			{	
				retorno = false;
			}
		}
		return retorno;
	}

   public String getDescricao()
   {
       // loads the persistent state before reading it
       if (this.ODIObjectState < 0) {
           ObjectStore.fetch(this);
       }
       
       return this.descricao;

   }

   public int getValor()
   {
       if (this.ODIObjectState < 0) {
           ObjectStore.fetch(this);
       }
       
       return this.valor;

   }

   public void setDescricao(String newDescricao)
   {
       // marks the persistent object as modified
       if ( (this.ODIObjectState & 2) != 0 ) {
           ObjectStore.dirty(this);
       }
       
       // Unlike setValor, this setter leaves the altera flag untouched.
       this.descricao = newDescricao;

   }

   public void setValor(int novoValor)
   {
       if ( (this.ODIObjectState & 2) != 0 ) {
           ObjectStore.dirty(this);
       }
       
       this.valor = novoValor;
       this.setAltera(true);

   }

 public String toString() {
     // Only valor appears in the text, e.g. 10 gives "10"; descricao is left out.
     return new StringBuffer("").append(this.getValor()).toString();
   }
  

   
 public static void main(String argc[]) {
	
        // Two transient instances, each with descricao "Dado" and valor 10; equals is expected to
        // report them equal, and the branch taken prints the matching message.
        DadoInt m1 = new DadoInt();
        DadoInt m2 = new DadoInt();
   	
        m1.setDescricao("Dado");
        m1.setValor(10);

        m2.setDescricao("Dado");
        m2.setValor(10);
   	

        if (m1.equals(m2))
        	{ System.out.println(" São iguais como deveriam ser");
		    System.out.println("dado3 ->"+((Dado)m1).getAltera());
        	  System.out.println("dado4 ->"+((Dado)m2).getAltera());}
        else
        	{ System.out.println(" Não são iguais mas deveriam ser");
        	  System.out.println("dado3 ->"+((Dado)m1).getAltera());
        	  System.out.println("dado4 ->"+((Dado)m2).getAltera());
        	}

 }
      
   /* ---------------------------------------------------------------------------
    * Persistence Methods
    * ---------------------------------------------------------------------------
    */

   public void initializeContents(GenericObject pstory)
   {
       ClassInfo myClassInfo = myOdiClassInfoInstance;
       
       // Slots 1 and 2 follow the order valor, descricao declared in DadoIntClassInfo;
       // flushContents writes back to the same slots.
       valor = pstory.getIntField(1,myClassInfo);
       descricao = pstory.getStringField(2,myClassInfo);
       super.initializeContents(pstory);
   }

   public void flushContents(GenericObject pstory)
   {
       ClassInfo myClassInfo = myOdiClassInfoInstance;
       
       pstory.setIntField(1, valor, myClassInfo);
       pstory.setStringField(2, descricao, myClassInfo);
       super.flushContents(pstory);
   }

   public void clearContents()
   {
       // Back to the int default 0 and a null description.
       valor = 0;
       descricao = null;
       super.clearContents();
   }

   /**
    * Resolved by class name at load time and passed to every field call so the slot indices map to
    * this class.
    */
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoInt");

   public DadoInt(ClassInfo classInfo)
   {
      super(classInfo);
   }
}
