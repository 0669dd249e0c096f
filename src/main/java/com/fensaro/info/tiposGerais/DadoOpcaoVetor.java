/*
 * Extends DadoOpcaoVetorGeral with a codigo and a descricao, both persisted as String fields.
 * Getters fetch state when ODIObjectState is negative, and setters mark the object dirty; neither
 * setter touches altera. Equality combines the inherited check with codigo alone, so descricao has
 * no effect on it. Persistence stores codigo at index 1 and descricao at index 2, then delegates
 * up the hierarchy. main fills two transient instances identically and prints whether equals
 * treats them as equal.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/* Class DadoOpcaoVetor
 * --------------------
 */

public 
class DadoOpcaoVetor extends DadoOpcaoVetorGeral
{
   /**
    * The only field of this class that equals compares.
    */
   private String codigo;
   /**
    * Descriptive text that is persisted but left out of equals.
    */
   private String descricao;

   /* ---------------------------------------------------------------------------
    * Public Constructors
    * ---------------------------------------------------------------------------
    */

   public DadoOpcaoVetor()
   {
   }
   
   /* ---------------------------------------------------------------------------
    * Public Instance Methods
    * ---------------------------------------------------------------------------
    */

   public String getCodigo()
   {
       // loads the persistent state before reading it
       if (this.ODIObjectState < 0) {
           ObjectStore.fetch(this);
       }
       
       return this.codigo;

   }

   public String getDescricao()
   {
       if (this.ODIObjectState < 0) {
           ObjectStore.fetch(this);
       }
       
       return this.descricao;

   }

   public void setCodigo(String cod)
   {
       // marks the persistent object as modified
       if ( (this.ODIObjectState & 2) != 0 ) {
           ObjectStore.dirty(this);
       }
       
       this.codigo = cod;

   }

   public void setDescricao(String newDescricao)
   {
       if ( (this.ODIObjectState & 2) != 0 ) {
           ObjectStore.dirty(this);
       }
       
       this.descricao = newDescricao;

   }
    
	//Metodos Publicos de Instancia
public boolean equals(Object obj)
{
	boolean retorno=false;
	if(!(obj instanceof DadoOpcaoVetor))
	{
		retorno = false;
	}
	else
	{
		DadoOpcaoVetor d = (DadoOpcaoVetor)obj;
		if(super.equals(obj))
		{
			// For example, two options with codigo "121" and descriptions "222" and "333" are
			// equal when the inherited check passes.
			retorno = Procedimentos.compara(this.getCodigo(),d.getCodigo());
		}

	}
	return retorno;
}

public static void main(String[] args)
{
	// Both instances get tipoOperacao "444", codigo "121" and descricao "222"; each value is
	// printed, then equals is expected to report them equal.
	DadoOpcaoVetor dado1 = new DadoOpcaoVetor();
	DadoOpcaoVetor dado2 = new DadoOpcaoVetor();
	dado1.setTipoOperacao("444");
	dado1.setCodigo("121");
	dado1.setDescricao("222");
	System.out.println(dado1.getCodigo());
	System.out.println(dado1.getDescricao());
	System.out.println(dado1.getTipoOperacao());

	dado2.setTipoOperacao("444");
	dado2.setCodigo("121");
	dado2.setDescricao("222");
	System.out.println(dado2.getCodigo());
	System.out.println(dado2.getDescricao());
	System.out.println(dado2.getTipoOperacao());
	
	if(dado2.equals(dado1))
	{
		System.out.println("São iguais como deveriam ser");
	}
	else
	{
		System.out.println("Não são iguais mas deveriam ser");
	}
}
      
   /* ---------------------------------------------------------------------------
    * Persistence Methods
    * ---------------------------------------------------------------------------
    */

   public void initializeContents(GenericObject pstory)
   {
       // The slot order codigo then descricao must match what flushContents writes back.
       codigo = pstory.getStringField(1,myOdiClassInfoInstance);
       descricao = pstory.getStringField(2,myOdiClassInfoInstance);
       super.initializeContents(pstory);
   }

   public void flushContents(GenericObject pstory)
   {
       ClassInfo classInfo = myOdiClassInfoInstance;
       
       pstory.setStringField(1, codigo, classInfo);
       pstory.setStringField(2, descricao, classInfo);
       
       super.flushContents(pstory);
   }

   public void clearContents()
   {
       // Both text fields go back to null before the parent clears its own state.
       codigo = null;
       descricao = null;
       super.clearContents();
   }

   /**
    * Resolved by class name at class load; it is the descriptor against which slots 1 and 2 are
    * read and written.
    */
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetor");

   public DadoOpcaoVetor(ClassInfo classInfo)
   {
      // Lets the store build an instance through its ClassInfo, passing it up the hierarchy.
      super(classInfo);
   }
}
