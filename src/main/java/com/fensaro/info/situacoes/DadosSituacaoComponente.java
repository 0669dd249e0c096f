package com.fensaro.info.situacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Armazena os dados somente da situacao do componente
 */
public class DadosSituacaoComponente extends DadosGerais {
	private DadoString codigoComponente; 
	private DadoString codigoLoja; 
	private DadoString tipoComponente; 
	private DadoString situacao; 
	private DadoData data; 

   /*
    * <<odi>>
    * ClassInfo usado para ler e gravar os campos persistentes.
    */
   static ClassInfo myOdiClassInfoInstance =
      ClassInfo.get(
         "com.fensaro.info.situacoes.DadosSituacaoComponente");

public DadosSituacaoComponente() {
}
    // Getters
    // =======
public DadoString getCodigoComponente() {
      // A negative ODI state means the contents are not loaded yet, so the object is fetched
      // before the field is read.
      if (ODIObjectState < 0)
         ObjectStore.fetch(this);
      return codigoComponente;
	}
    
public DadoString getCodigoLoja() {
      if (ODIObjectState < 0)
         ObjectStore.fetch(this);
      return codigoLoja;
	}

public DadoData getData() {
      if (ODIObjectState < 0)
         ObjectStore.fetch(this);
    	return data;
	}

public DadoString getSituacao() {
      if (ODIObjectState < 0)
         ObjectStore.fetch(this);
      return situacao;
	}

public DadoString getTipoComponente() {
      if (ODIObjectState < 0)
         ObjectStore.fetch(this);
    	return tipoComponente;
	}
	
/**
	metodo que reseta Dados dentro da classe... para utilização por em atualizacao de campos.
**/
	public void resetAtualizaCampos(){
		 // Any exception, including reflective access to the private fields, is swallowed, and
		 // fields after the failing one are left unreset.
		 try {
	      // Only fields declared in this class are visited, so Dado fields inherited from
	      // DadosGerais are not reset here.
	      Field atributos[] = this.getClass().getDeclaredFields();
	      for (int c =0; c < atributos.length; c++) {
	      		// A null field fails instanceof, so the null check below never changes the
	      		// outcome.
	      		if(atributos[c].get(this) instanceof Dado){
	      			if(atributos[c].get(this) != null){
	      				((Dado)atributos[c].get(this)).resetAltera();
	      			}
	      		}
	      }
	} catch (Exception e) {
 
	}
}

    // Setters
    // =======
    // O bit 2 do estado ODI indica que o objeto deve ser marcado como alterado
public void setCodigoComponente(DadoString novoValor) {
	    // The object is marked dirty before the assignment so the store records the change.
	    if ((ODIObjectState & 2)
		!= 0)
	       ObjectStore.dirty(this);
		codigoComponente = novoValor;
	}

public void setCodigoLoja(DadoString novoValor) {
	    if ((ODIObjectState & 2)
		!= 0)
	       ObjectStore.dirty(this);
		codigoLoja = novoValor;
	}

public void setData(DadoData novoValor) {
    if ((ODIObjectState & 2)
      != 0)
      ObjectStore.dirty(this);
    data = novoValor;
	}

public void setSituacao(DadoString novoValor) {
		       
if ((ODIObjectState & 2)
	!= 0)
ObjectStore.dirty(this);
	    situacao = novoValor;
	}

public void setTipoComponente(DadoString novoValor) {
	    
if ((ODIObjectState & 2)
!= 0)
ObjectStore.dirty(this);
    tipoComponente = novoValor;
	}

   
		/**
   * <<odi>>
   * Initialize the contents of the object from the
   * ODI database storage.
   * @param target The ODI GenericObject
   */
 

  public void initializeContents(GenericObject target) {
    ClassInfo classInfo = myOdiClassInfoInstance;
      // Slots 1 to 5 follow the order of the fields array in DadosSituacaoComponenteClassInfo;
      // reordering either side loads a value into the wrong field or fails the cast.
      codigoComponente = (DadoString) target.getClassField(1,classInfo);
      codigoLoja = (DadoString) target.getClassField(2,classInfo);
      tipoComponente = (DadoString) target.getClassField(3,classInfo);
      situacao = (DadoString) target.getClassField(4,classInfo);
      data = (DadoData) target.getClassField(5,classInfo);
	  // The superclass reads its own persistent fields after this class's slots.
	  super.initializeContents(target);
  }

  /**
   * <<odi>>
   * Flush the contents of the object to the
   * ODI database storage.
   * @param target The ODI GenericObject
   */
  
  public void flushContents(GenericObject target) {
    ClassInfo classInfo = myOdiClassInfoInstance;
      // Same slot numbering as initializeContents and the ClassInfo field list; the three must
      // stay in step or stored data is swapped between fields.
      target.setClassField(1,codigoComponente, classInfo);
      target.setClassField(2,codigoLoja, classInfo);
      target.setClassField(3,tipoComponente, classInfo);
      target.setClassField(4,situacao, classInfo);
      target.setClassField(5,data, classInfo);

	  super.flushContents(target);
  }


  /**
   * <<odi>>
   * Clear the contents (set to null) of the object.
   */

  public void clearContents() {
      // Every persistent field is nulled before the superclass clears its own.
      codigoComponente = null;
      codigoLoja = null;
      tipoComponente = null;
      situacao = null;
      data = null;
	  super.clearContents();
  }

  // <<odi>>
  /**
   * Create a persistent object of type DadosSituacaoComponente,
   * specifying its ClassInfo.
   */

  public DadosSituacaoComponente(ClassInfo classInfo) {
    // Used by DadosSituacaoComponenteClassInfo.create when the store materialises an instance.
    super(classInfo);
  }
}
