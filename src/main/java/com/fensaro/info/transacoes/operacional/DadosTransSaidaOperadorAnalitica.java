package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Armazena os dados de saída da transação de extrato analítica
 */
public class DadosTransSaidaOperadorAnalitica extends DadosTransSaidaOperador 
{
	/**
	 * Vector of totals, one per authorizer, as the field and setter names indicate.
	 */
	private DadoVetor conjuntoTotalPorAutorizadora; 
   /**
    * Dado de acumuladores (GT) do operador
    */
   private DadoCSIBigDecimal gTInicialOperador;
   
   /**
	    * Dado de acumuladores (GT) do operador
	    */
   private DadoCSIBigDecimal gTFinalOperador;
   
   /**
    * Cancellations total for the operator, read and written only through its getter and setter.
    */
   private DadoCSIBigDecimal valCancelamentosOperador;
   /**
    * Changing this value breaks Java deserialization of instances written with the current value.
    */
   private static final long serialVersionUID = -7763751575384375529L;
   private DadoInt numeroCupom;
   /**
    * No other class in this package reads or writes this field.
    */
   private DadoLong mfdDisponivel;
   
   /**
	 * @return  conjuntoTotalPorAutorizadora
	 */
	public DadoVetor getConjuntoTotalPorAutorizadora() {
		return conjuntoTotalPorAutorizadora;
	}

   /**
	* Retorna o dado de acumuladores de operadores
	* @return DadoCSIBigDecimal Acumulador GT
	*/	
    public DadoCSIBigDecimal getGTFinalOperador() {
        return gTFinalOperador;
    }
    
    /**
     * Retorna o dado de acumuladores de operadores
     * @return DadoCSIBigDecimal Acumulador GT
     */	
	public DadoCSIBigDecimal getGTInicialOperador() {
		return gTInicialOperador;
	}
    
	public DadoCSIBigDecimal getValCancelamentosOperador() {
		return valCancelamentosOperador;
	}

	/**
	 * Configura o conjunto de totais por autorizadora
	 * @param newConjuntoTotalPorAutorizadora conjuntoTotalPorAutorizadora
	 */
	public void setConjuntoTotalPorAutorizadora(DadoVetor newConjuntoTotalPorAutorizadora) {
		conjuntoTotalPorAutorizadora = newConjuntoTotalPorAutorizadora;
	}
   
   /**
    * Configura o dado de acumulador de operador
    * @param newGTInicialOPerador Acumulador inicial GT
    */
	public void setGTInicialOperador(DadoCSIBigDecimal newGTInicialOPerador) {
		gTInicialOperador = newGTInicialOPerador;
	}
	
	/**
	 * Configura o dado de acumulador de operador
	 * @param newGTFinalOPerador Acumulador final GT
	 */
	public void setGTFinalOperador(DadoCSIBigDecimal newGTFinalOPerador) {
		gTFinalOperador = newGTFinalOPerador;
	}
	
	/**
    * Configura o dado de acumulador de operador
    * @param newValCancelamentosOperador Acumulador
    */
	public void setValCancelamentosOperador(DadoCSIBigDecimal newValCancelamentosOperador) {
		valCancelamentosOperador = newValCancelamentosOperador;
	}
	
	/**
	 * Retorna o número do cupom.
	 * @return O numeroCupom
	 */
	public DadoInt getNumeroCupom() {
		return numeroCupom;
	}

	/**
	 * Altera o numeroCupom para o valor informado. 
	 * @param newNumeroCupom O numeroCupom a ser configurado.
	 */
	public void setNumeroCupom(DadoInt newNumeroCupom) {
		numeroCupom = newNumeroCupom;
	}
	

	/**
	 * Returns null until setMfdDisponivel is called.
	 */
	public DadoLong getMfdDisponivel() {
		return mfdDisponivel;
	}
	

	/**
	 * Replaces the reference with no copy, so the caller and this object share the same DadoLong.
	 */
	public void setMfdDisponivel(DadoLong mfdDisponivel) {
		this.mfdDisponivel = mfdDisponivel;
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.DadosTransSaidaOperadorAnalitica");

	/**
	 * Field numbers follow DadosTransSaidaOperadorAnaliticaClassInfo; mfdDisponivel is not stored.
	 */
	public void initializeContents(GenericObject object) {
		conjuntoTotalPorAutorizadora = (DadoVetor)object.getClassField(1, myOdiClassInfoInstance);
		gTInicialOperador = (DadoCSIBigDecimal)object.getClassField(2, myOdiClassInfoInstance);
		gTFinalOperador = (DadoCSIBigDecimal)object.getClassField(3, myOdiClassInfoInstance);
		valCancelamentosOperador = (DadoCSIBigDecimal)object.getClassField(4, myOdiClassInfoInstance);
		numeroCupom = (DadoInt)object.getClassField(5, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		object.setClassField(1, conjuntoTotalPorAutorizadora, myOdiClassInfoInstance);
		object.setClassField(2, gTInicialOperador, myOdiClassInfoInstance);
		object.setClassField(3, gTFinalOperador, myOdiClassInfoInstance);
		object.setClassField(4, valCancelamentosOperador, myOdiClassInfoInstance);
		object.setClassField(5, numeroCupom, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		conjuntoTotalPorAutorizadora = null;
		gTInicialOperador = null;
		gTFinalOperador = null;
		valCancelamentosOperador = null;
		numeroCupom = null;
		super.clearContents();
	}

	public DadosTransSaidaOperadorAnalitica() {
	}

	/**
	 * Store-only constructor; fields are filled afterwards by initializeContents.
	 */
	public DadosTransSaidaOperadorAnalitica(ClassInfo classInfo) {
		super(classInfo);
	}
}
