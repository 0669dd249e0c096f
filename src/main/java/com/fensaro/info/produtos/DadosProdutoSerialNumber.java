/*
 * Holds one serial-numbered product record as a persistent object with six Dado-style fields.
 * Every getter first calls ObjectStore.fetch(this) when the inherited ODIObjectState is negative.
 * Every setter calls ObjectStore.dirty(this) when bit 2 of that state is set, before it assigns
 * the field. initializeContents, flushContents and clearContents move the fields to and from a
 * GenericObject by slot number, following the layout in DadosProdutoSerialNumberClassInfo, and
 * then hand off to the superclass. equals compares the six fields, and resetAtualizaCampos clears
 * their change marks by reflection.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadoChaveTransacao;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;


public class DadosProdutoSerialNumber extends DadosGerais {

	private DadoString					codigoLoja;

	private DadoString					serialNumber;

	private DadoCodGeral 				codigoProduto;
	
	private DadoChaveTransacao				transUtilizadora;
	
	private DadoByte						statusSerialNumber;

	private DadoString					codigoExternoProduto;
	
	/**
	 * Reads both objects through their getters, so either side may be fetched from the store
	 * before the comparison. Each of the six fields is compared with Procedimentos.compara, and
	 * the first mismatch returns false. Fields kept by the superclass take no part. A null
	 * argument or one of any other type returns false through the instanceof test.
	 */
	public boolean equals(Object objEquals) {
		if (!(objEquals instanceof DadosProdutoSerialNumber)) 
			return false;
		DadosProdutoSerialNumber dadoAvaliar = (DadosProdutoSerialNumber) objEquals;
		if (!Procedimentos.compara(dadoAvaliar.getCodigoExternoProduto(), getCodigoExternoProduto()))
			return false;
		if (!Procedimentos.compara(dadoAvaliar.getCodigoLoja(), getCodigoLoja()))
			return false;			
		if (!Procedimentos.compara(dadoAvaliar.getCodigoProduto(), getCodigoProduto()))
			return false;			
		if (!Procedimentos.compara(dadoAvaliar.getSerialNumber(), getSerialNumber()))
			return false;			
		if (!Procedimentos.compara(dadoAvaliar.getStatusSerialNumber(), getStatusSerialNumber()))
			return false;			
		if (!Procedimentos.compara(dadoAvaliar.getTransUtilizadora(), getTransUtilizadora()))
			return false;			
		return true;
	}
	
	
	/**
	 * All getters below share one pattern: a negative ODIObjectState makes ObjectStore.fetch(this)
	 * run before the field is read.
	 */
	public DadoString getCodigoExternoProduto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoExternoProduto;
	}
	
	public DadoString getCodigoLoja() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoLoja;
	}
	
	public DadoCodGeral getCodigoProduto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoProduto;
	}
	
	public DadoString getSerialNumber() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return serialNumber;
	}

	public DadoByte getStatusSerialNumber() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return statusSerialNumber;
	}
	
	public DadoChaveTransacao getTransUtilizadora() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return transUtilizadora;
	}
/**
 * Walks the fields declared by the runtime class and calls resetAltera on each one whose current
 * value is a Dado. Superclass fields are not reached, because getDeclaredFields lists only the
 * class's own fields. Any exception ends the walk at that field with no report, so the fields
 * after it keep their change marks.
 */
public void resetAtualizaCampos() {
	Field[] campos = null;
	Field[] ultimosCampos = null;
	Field[] ultimosCamposDado = null;
	Field[] ultimosCamposNaoNulo = null;
	try {
		campos = this.getClass().getDeclaredFields();
		for (int i = 0; i < campos.length; ++i) {
				// campos is not reassigned inside the loop, so this guard and the two below each
				// let their fetch of the array run only on the first pass that reaches them.
				if (campos != ultimosCampos) {
					com.odi.ObjectStore.fetch(campos);
					ultimosCampos = campos;
				}
				// instanceof is false for null, so fields holding null or a non-Dado value are
				// skipped.
				if (campos[i].get(this) instanceof Dado) {
					if (campos != ultimosCamposDado) {
						com.odi.ObjectStore.fetch(campos);
						ultimosCamposDado = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != ultimosCamposNaoNulo) {
							com.odi.ObjectStore.fetch(campos);
							ultimosCamposNaoNulo = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
		} 
	} catch (Exception e) {}
}
	
	/**
	 * All setters below share one pattern: when bit 2 of ODIObjectState is set, the object is
	 * marked dirty in the store before the field is assigned; when the bit is clear, only the
	 * field changes.
	 */
	public void setCodigoExternoProduto(DadoString newCodigoExternoProduto) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigoExternoProduto = newCodigoExternoProduto;
	}
	
	public void setCodigoLoja(DadoString newCodigoLoja) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigoLoja = newCodigoLoja;
	}
	
	public void setCodigoProduto(DadoCodGeral newCodigoProduto) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigoProduto = newCodigoProduto;
	}
	
	public void setSerialNumber(DadoString newSerialNumber) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		serialNumber = newSerialNumber;
	}

	public void setStatusSerialNumber(DadoByte novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		statusSerialNumber = novoValor;
	}	

	public void setTransUtilizadora(DadoChaveTransacao newTransUtilizadora) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		transUtilizadora = newTransUtilizadora;
	}
	
	/**
	 * Returns an empty array when there is no store code or its value is null. Otherwise it
	 * returns a one-element array holding a new DadoOpcaoVetor whose codigo is that value; for
	 * example, a codigoLoja with value 12 gives length 1 with codigo 12. The array is created as
	 * DadoOpcaoVetor[] even though the return type is DadoOpcaoVetorGeral[], so a caller storing
	 * another subtype into it gets an ArrayStoreException.
	 */
	public DadoOpcaoVetorGeral[] getLojasOperacoes() {
		
		DadoOpcaoVetor[] lojas;
		
		if (getCodigoLoja() == null || getCodigoLoja().getValor() == null) {
			lojas = new DadoOpcaoVetor[0];
		} else {
			lojas = new DadoOpcaoVetor[1];
			DadoOpcaoVetor dado = new DadoOpcaoVetor();
			dado.setCodigo( getCodigoLoja().getValor() );
			ObjectStore.dirty(lojas);
			lojas[0] = dado;
		}
		return lojas;
		
	}


	/**
	 * Looked up by full class name when the class is initialised, and passed to every
	 * getClassField and setClassField call below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadosProdutoSerialNumber");
	public DadosProdutoSerialNumber() { }
	/**
	 * Slot numbers 1 to 6 follow the order of the fields array in
	 * DadosProdutoSerialNumberClassInfo. Changing either side alone would load values into the
	 * wrong field or make a cast fail. The superclass is initialised after this class's own
	 * fields.
	 */
	public void initializeContents(GenericObject genericobject) {
		codigoLoja = (DadoString) genericobject.getClassField(1,myOdiClassInfoInstance);
		serialNumber = (DadoString) genericobject.getClassField(2,myOdiClassInfoInstance);
		codigoProduto = (DadoCodGeral) genericobject.getClassField(3,myOdiClassInfoInstance);
		transUtilizadora = (DadoChaveTransacao) genericobject.getClassField(4,myOdiClassInfoInstance);
		statusSerialNumber = (DadoByte) genericobject.getClassField(5,myOdiClassInfoInstance);
		codigoExternoProduto = (DadoString) genericobject.getClassField(6,myOdiClassInfoInstance);
		super.initializeContents(genericobject);
	}
	/**
	 * Writes the same six slots, numbered as in initializeContents, then lets the superclass flush
	 * its part.
	 */
	public void flushContents(GenericObject genericobject) {
		genericobject.setClassField(1,codigoLoja,myOdiClassInfoInstance);
		genericobject.setClassField(2,serialNumber,myOdiClassInfoInstance);
		genericobject.setClassField(3,codigoProduto,myOdiClassInfoInstance);
		genericobject.setClassField(4,transUtilizadora,myOdiClassInfoInstance);
		genericobject.setClassField(5,statusSerialNumber,myOdiClassInfoInstance);
		genericobject.setClassField(6,codigoExternoProduto,myOdiClassInfoInstance);
		super.flushContents(genericobject);
	}
	/**
	 * Drops the references in all six fields, then has the superclass clear its own.
	 */
	public void clearContents() {
		codigoLoja = null;
		serialNumber = null;
		codigoProduto = null;
		transUtilizadora = null;
		statusSerialNumber = null;
		codigoExternoProduto = null;
		super.clearContents();
	}
	/**
	 * Used by DadosProdutoSerialNumberClassInfo.create to build an instance for the store; it
	 * passes the ClassInfo to the superclass and sets none of the fields itself.
	 */
	public DadosProdutoSerialNumber(ClassInfo classinfo){ super(classinfo); }	
}
