package com.fensaro.info.constantes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

/**
 * Constante. É um par código/descrição. A descrição não pode ser nula, mas pode
 * ter tamanho zero. O código não pode ser nulo nem ter tamanho zero.
 */
		
public class Constante implements Persistente, IPersistent {
	
	// Codigo da constante
	String codigo;
	
	// Descricao da constante
	String descricao;


	/**
	 * Private no-argument constructor; it leaves both fields null, so it does not satisfy the code
	 * and description rules of the public constructor.
	 */
	private Constante() {
	}


    /**
     * Construtor cópia da classe.
     * @param c Constante a ser copiada
     */
   public Constante(Constante c) {
      // Copying goes through the getters so that a persistent source is fetched first; a null
      // argument throws NullPointerException.
      codigo=c.getCodigo();
      descricao=c.getDescricao();
   }

	
	/**
	* Construtor padrão da constante.
	* @param codigo Codigo da constante
	* @param descricao Descricao da constante
	* @exception ExcecaoStringInvalido String com erro
	*/
	public Constante(String codigo, String descricao)
										throws ExcecaoStringInvalido {
		// A code may be neither null nor empty, while a description may be empty but not null;
		// CT01 and CT02 tell these two failures apart.
		if (codigo==null || codigo.length()==0) {
			throw new ExcecaoStringInvalido("CT01");
		}
		if (descricao==null) {
			throw new ExcecaoStringInvalido("CT02");
		}
		this.codigo=codigo;
		this.descricao=descricao;
	}
	
	
	/**
	* Verificacao de igualdade.
	* Constantes sao iguais se codigo e descricao forem iguais.
	* @param obj Objeto a ser comparado
	*/
	public boolean equals(Object obj) {
	
		if (obj==null) {
			return false;
		}
		try { 
			// A non-Constante argument gets to the cast and ends up in the ClassCastException
			// branch, returning false rather than throwing.
			Constante c=(Constante)obj;
			if (c.getCodigo().equals(this.getCodigo()) &&
				c.getDescricao().equals(this.getDescricao())) {
				return true;
			} else {
				return false;
			}
		} catch (ClassCastException e) {
			return false;
		}
	}
	
	
	/**
	 * Devolve chave da constante (seu código)
	 * @return Chave da constante
	 */
	public Chave getChave() {
		// A negative ODIObjectState is treated as fields not yet loaded, so the object is fetched
		// before codigo is read; getCodigo and getDescricao do the same.
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		Chave c=new ChaveString(codigo);
		return c;
	}
	
    public String getChaveString() {
      return getChave().toString();
    }
	
	 /**
	  * Devolve o codigo da constante.
	  * @return Codigo da constante
	  */
	 public String getCodigo() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return codigo;
	 }
	
	
	/**
	* Devolve descrição da constante.
	* @return Descrição da constante
	*/
	public String getDescricao() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return descricao;
	}
	
	/**
	* Devolve um hash code para o objeto.
	* Pode ser passado livremente para tabelas hash ou usado nesse propósito.
	* @return Hash code
	*/
	public int hashCode() {
		// Built from the same two fields that equals compares, so equal constants always get equal
		// hash codes; the int sum may overflow and wrap without harm.
		return (getCodigo().hashCode())+(getDescricao().hashCode());
	}
	
	
	   /**
	    * Método usado para realizar testes durante o desenvolvimento.
	    * @param args Argumentos do programa
	    */
	   public static void main(String args[]) {
	   }
	

	/**
	 * Define uma nova descricao para esta constante.
	 * @param desc Nova descricao
	 */
	public void setDescricao(String desc) {
		// Bit 2 of the state is tested here; when it is set, the object is marked dirty before the
		// field changes so that the new description is written back. Unlike the constructor, null
		// is not rejected.
		if ((ODIObjectState & 2)!=0) {
			com.odi.ObjectStore.dirty(this);
		}
		this.descricao=desc;
	}


   /**
     * Faz com que a constante seja persistente, devido ao acesso a
     * alguma de suas variáveis de instância.
     */
    public void touch() {
        // Reading both fields forces the fetch of a persistent object that has not been loaded.
        getDescricao();
        getCodigo();
    }

	/** The referenced object. */
   private transient com.odi.imp.ObjectReference ODIref;
   /** The state as defined within IPersistent. */
   public transient byte ODIObjectState;

   /**
    * Loaded once when the class is initialised; initializeContents and flushContents depend on it
    * being non-null.
    */
   static ClassInfo myOdiClassInfoInstance;
   
   static {
      if (myOdiClassInfoInstance == null) {
         myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.constantes.Constante");
      }
   }    



   public ObjectReference ODIgetRef() {
      return ODIref;
   }



   public void ODIsetRef(ObjectReference value) {
      ODIref = value;
   }



   public byte ODIgetState() {
      return ODIObjectState;
   }



   public void ODIsetState(byte value) {
      ODIObjectState = value;
   }



   protected synchronized Object clone() throws CloneNotSupportedException {
      
      // The object is fetched before the shallow copy so that the clone gets loaded fields and not
      // empty ones.
      if (ODIObjectState < 0) {
         com.odi.ObjectStore.fetch(this);
      }
      Constante clonedObject = (Constante)super.clone();
      // The clone starts with no persistent reference and state 0, which makes it a separate
      // transient object.
      clonedObject.ODIref = null;
      clonedObject.ODIObjectState = 0;
      return clonedObject;
   }



   public void initializeContents(GenericObject genericObject) {
      ClassInfo odiClassInfo = Constante.myOdiClassInfoInstance;
         // Field numbers 1 and 2 must match the order codigo, descricao in
         // ConstanteClassInfo.fields; flushContents uses the same numbering.
         codigo = genericObject.getStringField((short) 1, odiClassInfo);
         descricao = genericObject.getStringField((short) 2, odiClassInfo);
      
       
   }



   public void flushContents(GenericObject genericObject) {
      ClassInfo odiClassInfo = Constante.myOdiClassInfoInstance;
         genericObject.setStringField((short) 1, codigo, odiClassInfo);
         genericObject.setStringField((short) 2, descricao, odiClassInfo);
      
   }



   public void clearContents() {
       codigo = null;
       descricao = null;
   }


   /**
    * Construtor usado pelo ConstanteClassInfo para criar objetos persistentes.
    * @param info Informação de classe
    */
   public Constante(ClassInfo info) {
   }

}
