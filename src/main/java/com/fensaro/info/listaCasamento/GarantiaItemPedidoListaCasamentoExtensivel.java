/*
 * Extends a warranty line of an order with fifteen extra insured-person and policy attributes. All
 * fifteen are kept by position in one Object array, so they persist through a single array field.
 * Each getter and setter first calls ObjectStore.fetch when ODIObjectState is negative. It then
 * checks that the array exists and is long enough for its slot, and only then reads or writes.
 * Setters mark the array, not this object, as dirty. initializeContents, flushContents and
 * clearContents move three arrays to and from a GenericObject at field numbers 1 to 3, then hand
 * over to the parent class.
 */
package com.fensaro.info.listaCasamento;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * The parent's constructor runs first and fills the inherited warranty fields; only after that is
 * the attribute array built, so the parent never sees it.
 */
public class GarantiaItemPedidoListaCasamentoExtensivel extends GarantiaItemPedidoListaCasamento {
	
	// Constante para controle de versão de serialização
	private static final long serialVersionUID = 1L;
	
	// ATRIBUTOS
	
	private boolean[] atributosBoolean;
	private long[] atributosLong;
	/**
	 * Holds the extra attributes at the POS_ indexes. It has length 15 when built by the normal
	 * constructor. It is null after clearContents, and in an instance built from a ClassInfo until
	 * initializeContents fills it.
	 */
	private Object[] atributosObject;
	
	// Localização dos atributos no array de objetos genéricos.
	private static final int POS_NOME_SEGURADO = 0;
	/**
	 * Each constant is the fixed slot of one attribute; existing stored arrays rely on these
	 * indexes, so changing a number moves data between attributes.
	 */
	private static final int POS_CPF_SEGURADO = 1;
	private static final int POS_END_SEGURADO = 2;
	private static final int POS_CEP_SEGURADO = 3;
	private static final int POS_ESTADO_SEGURADO = 4;
	private static final int POS_CIDADE_SEGURADO = 5;
	private static final int POS_NUMERO_BILHETE = 6;
	private static final int POS_NUMERO_CERTIFICADO = 7;
	private static final int POS_DATA_AUTORIZADO = 8;
	private static final int POS_NSU_AUTORIZADOR = 9;
	private static final int POS_COD_PROD_FINANCEIRO = 10;
	private static final int POS_DATA_INICIO_VIGENCIA = 11;
	private static final int POS_DATA_FIM_VIGENCIA = 12;
	private static final int POS_CANAL = 13;
	/**
	 * 14 is the highest index, which is why inicializaAtributos creates an array of length 15; a
	 * new slot needs both a new constant and a longer array.
	 */
	private static final int POS_CUPOMS_PEDIDO = 14;
	
	// CONSTRUTOR
	public GarantiaItemPedidoListaCasamentoExtensivel (DadoLong idPedido, DadoString codigoProduto, DadoString descricaoGarantia, 
			DadoInt quantidadeGarantia, DadoInt tipoGarantia, DadoInt tempoGarantia, DadoCSIBigDecimal valorGarantia) {
		
		// Invoca o construtor da classe pai.
		super(idPedido, codigoProduto, descricaoGarantia, quantidadeGarantia, tipoGarantia, tempoGarantia,
				valorGarantia);
		
		// Inicializa o array de dados extras.
		this.inicializaAtributos();
	}
	
	/**************************************************************************
	 * INICIALIZA ARRAY DE OJETOS					                      	  *
	 * Método que inicializa o vector de objetos genéricos de atributos.	  *
	 * Os campos são colocados, por padrão, como valores em branco.           *
	 **************************************************************************/
	private void inicializaAtributos() {
		
		// Marca o objeto atual como modificado, se necessário.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		// Inicializa o array de objetos.
		atributosObject = new Object[15];
		// The freshly created array is marked as modified in the store before its slots are
		// filled.
		ObjectStore.dirty(atributosObject);
		
		// Inicializa as posições com atributos.
	    atributosObject[POS_NOME_SEGURADO] = "";
	    atributosObject[POS_CPF_SEGURADO] = "";
	    atributosObject[POS_END_SEGURADO] = "";
	    atributosObject[POS_CEP_SEGURADO] = "";
	    atributosObject[POS_ESTADO_SEGURADO] = "";
	    atributosObject[POS_CIDADE_SEGURADO] = "";
	    atributosObject[POS_NUMERO_BILHETE] = "";
		atributosObject[POS_NUMERO_CERTIFICADO] = "";
		atributosObject[POS_DATA_AUTORIZADO] = "";
		atributosObject[POS_NSU_AUTORIZADOR] = "";
		atributosObject[POS_COD_PROD_FINANCEIRO] = "";
	    // Slots not given an empty string are left null, so both validity dates and the coupon
	    // list read as null until their setters run.
	    atributosObject[POS_DATA_FIM_VIGENCIA] = null;
	    atributosObject[POS_DATA_FIM_VIGENCIA] = null;
	    atributosObject[POS_CANAL] = "";
	    atributosObject[POS_CUPOMS_PEDIDO] = null;
	}
	
	// Sobrescrita da classe pai para não resetar campos.
	@Override
	public void resetAtualizaCampos() {
		// Overridden as a no-op, so whatever the parent's version would reset is left as it is for
		// this type.
		return;
	} // resetAtualizaCampos
	
	// GETTER e SETTER do atributo Número do Bilhete de seguro.
	
	public DadoString getNumeroBilhete() {
		// A negative state makes fetch load this object's fields before atributosObject is
		// checked; every accessor below starts with the same step.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// The guard works on the last valid index. For a 15-slot array, length - 1 is 14, so slot
		// 6 passes. For an array of length 5, length - 1 is 4 < 6, and the getter returns null
		// instead of throwing.
		if (atributosObject == null || atributosObject.length - 1 < POS_NUMERO_BILHETE) {
			return null;
		}
		else {
			// The array is fetched on its own before its slot is read, because it is a separate
			// object from this one.
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_NUMERO_BILHETE];
		}
	} // getNumeroBilhete
	
	/**
	 * When the array is null or too short, the value is dropped without any exception or return
	 * signal.
	 */
	public void setNumeroBilhete(DadoString numeroBilhete) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_NUMERO_BILHETE) {
			// Only the array is marked dirty, because the new value lives in one of its slots and
			// not in a field of this object.
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_NUMERO_BILHETE] = numeroBilhete;
		}
	} // setNumeroBilhete
	
	// GETTER e SETTER do atributo Número do Certificado de seguro.
	
	public DadoString getNumeroCertificado() {
		// Same fetch, bounds check and fetch-of-array sequence as getNumeroBilhete, for slot 7.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_NUMERO_CERTIFICADO) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_NUMERO_CERTIFICADO];
		}
	} // getNumeroCertificado
	
	public void setNumeroCertificado(DadoString numeroCertificado) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_NUMERO_CERTIFICADO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_NUMERO_CERTIFICADO] = numeroCertificado;
		}
	} // setNumeroCertificado
	
	// GETTER e SETTER do atributo Data de Autorização de seguro.
	
	public DadoString getDataAutorizado() {
		// This date is held as a DadoString, unlike the validity dates, which are DadoData.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_DATA_AUTORIZADO) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_DATA_AUTORIZADO];
		}
	} // getDataAutorizado
	
	/**
	 * Writes slot 8 under the same null and length guard; a short array ignores the call.
	 */
	public void setDataAutorizado(DadoString dataAutorizado) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_DATA_AUTORIZADO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_DATA_AUTORIZADO] = dataAutorizado;
		}
	} // setDataAutorizado
	
	// GETTER e SETTER do atributo NSU do Autorizador do seguro.
	
	public DadoString getNsuAutorizador() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_NSU_AUTORIZADOR) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_NSU_AUTORIZADOR];
		}
	} // getNsuAutorizador
	
	/**
	 * Replaces slot 9 only after the array is marked dirty; the order matters because the dirty
	 * mark must precede the change.
	 */
	public void setNsuAutorizador(DadoString nsuAutorizador) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_NSU_AUTORIZADOR) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_NSU_AUTORIZADOR] = nsuAutorizador;
		}
	} // setNsuAutorizador
	
	// GETTER e SETTER do atributo Código Financeiro do Produto do Seguro.
	
	public DadoString getCodProdFinanceiro() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_COD_PROD_FINANCEIRO) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_COD_PROD_FINANCEIRO];
		}
	} // getCodProdFinanceiro
	
	/**
	 * Slot 10 is the last one that inicializaAtributos sets to an empty string.
	 */
	public void setCodProdFinanceiro(DadoString codProdFinanceiro) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_COD_PROD_FINANCEIRO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_COD_PROD_FINANCEIRO] = codProdFinanceiro;
		}
	} // setCodProdFinanceiro
	
	// GETTER e SETTER do atributo NOME DO SEGURADO.
	
	public DadoString getNomeSegurado() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// For slot 0 the check only fails on a null or empty array: with length 0, length - 1 is
		// -1, which is < 0, so null is returned.
		if (atributosObject == null || atributosObject.length - 1 < POS_NOME_SEGURADO) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_NOME_SEGURADO];
		}
	} // getNomeSegurado
	
	public void setNomeSegurado(DadoString nomeSegurado) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Slot 0 is within range for any non-empty array, so only a null or zero-length array
		// makes this a no-op.
		if (atributosObject != null && atributosObject.length - 1 >= POS_NOME_SEGURADO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_NOME_SEGURADO] = nomeSegurado;
		}
	} // setNomeSegurado
		
	// GETTER e SETTER do atributo CPF do SEGURADO.
	
	public DadoString getCpfSegurado() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_CPF_SEGURADO) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_CPF_SEGURADO];
		}
	} // getCpfSegurado
	
	public void setCpfSegurado(DadoString cpfSegurado) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_CPF_SEGURADO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_CPF_SEGURADO] = cpfSegurado;
		}
	} // setCpfSegurado
		
	// GETTER e SETTER do atributo ENDEREÇO PRINCIPAL do SEGURADO.
	
	public DadoString getEnderecoSegurado() {
		// Reads slot 2, the address attribute, through the same guarded path.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_END_SEGURADO) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_END_SEGURADO];
		}
	} // getEnderecoSegurado
	
	public void setEnderecoSegurado(DadoString enderecoSegurado) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_END_SEGURADO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_END_SEGURADO] = enderecoSegurado;
		}
	} // setEnderecoSegurado
		
	// GETTER e SETTER do atributo CEP PRINCIPAL do SEGURADO.
	
	public DadoString getCepSegurado() {
		// Reads slot 3; with an array of length 3, length - 1 is 2 < 3, so the result is null.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_CEP_SEGURADO) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_CEP_SEGURADO];
		}
	} // getCepSegurado
	
	public void setCepSegurado(DadoString cepSegurado) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_CEP_SEGURADO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_CEP_SEGURADO] = cepSegurado;
		}
	} // setCepSegurado
	
	// GETTER e SETTER do atributo ESTADO PRINCIPAL do SEGURADO.
	
	public DadoString getEstadoSegurado() {
		// Reads slot 4 after fetching both this object and the array.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_ESTADO_SEGURADO) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_ESTADO_SEGURADO];
		}
	} // getEstadoSegurado
	
	public void setEstadoSegurado(DadoString estadoSegurado) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_ESTADO_SEGURADO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_ESTADO_SEGURADO] = estadoSegurado;
		}
	} // setEstadoSegurado
	
	// GETTER e SETTER do atributo CIDADE PRINCIPAL do SEGURADO.
	
	public DadoString getCidadeSegurado() {
		// Reads slot 5, the last of the insured-person slots.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_CIDADE_SEGURADO) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_CIDADE_SEGURADO];
		}
	} // getCidadeSegurado
	
	public void setCidadeSegurado(DadoString cidadeSegurado) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_CIDADE_SEGURADO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_CIDADE_SEGURADO] = cidadeSegurado;
		}
	} // setCidadeSegurado
	
	// GETTER e SETTER da DATA DE INÍCIO DE VIGÊNCIA DA GARANTIA.
	
	public DadoData getDtInicioVigencia() {
		// Returns a DadoData from slot 11; inicializaAtributos never assigns this slot, so it
		// stays at the array's default null until setDtInicioVigencia stores a value.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_DATA_INICIO_VIGENCIA) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoData)atributosObject[POS_DATA_INICIO_VIGENCIA];
		}
	} // getDtInicioVigencia
	
	public void setDtInicioVigencia(DadoData dataInicioVigencia) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_DATA_INICIO_VIGENCIA) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_DATA_INICIO_VIGENCIA] = dataInicioVigencia;
		}
	} // setDtInicioVigencia
	
	// GETTER e SETTER da DATA DE FIM DE VIGÊNCIA DA GARANTIA.
	
	public DadoData getDtFimVigencia() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_DATA_FIM_VIGENCIA) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoData)atributosObject[POS_DATA_FIM_VIGENCIA];
		}
	} // getDtFimVigencia
	
	/**
	 * A null argument is stored as is, which makes the getter return null again.
	 */
	public void setDtFimVigencia(DadoData dataFimVigencia) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_DATA_FIM_VIGENCIA) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_DATA_FIM_VIGENCIA] = dataFimVigencia;
		}
	} // setDtFimVigencia
	
	// GETTER & SETTER CANAL DA GARANTIA.
	
	public DadoString getCanal() {
		// Reads slot 13.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_CANAL) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoString)atributosObject[POS_CANAL];
		}
	} // getCanal
	
	public void setCanal(DadoString canalGarantia) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_CANAL) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_CANAL] = canalGarantia;
		}
	} // setCanal
	
	// GETTER & SETTER LISTA DE CUPOMS EMITIDOS COM O PEDIDO.
	
	public DadoVetor getCupomsPedido() {
		// Slot 14 is the last index, so any array of length 14 or less makes this return null.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject == null || atributosObject.length - 1 < POS_CUPOMS_PEDIDO) {
			return null;
		}
		else {
			ObjectStore.fetch(atributosObject);
			return (DadoVetor)atributosObject[POS_CUPOMS_PEDIDO];
		}
	} // getCupomsPedido
	
	/**
	 * Stores the given DadoVetor reference in slot 14; null is accepted and clears the slot.
	 */
	public void setCupomsPedido(DadoVetor cupomsPedido) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (atributosObject != null && atributosObject.length - 1 >= POS_CUPOMS_PEDIDO) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_CUPOMS_PEDIDO] = cupomsPedido;
		}
	} // setCupomsPedido
	
	/**
	 * Looked up once by class name in the static block below, and passed with each field number in
	 * the GenericObject array calls.
	 */
	static ClassInfo myOdiClassInfoInstance;
	    static { myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamentoExtensivel"); }

	/* (não-Javadoc)
	 * @see com.fensaro.info.tiposGerais.DadosGerais#initializeContents(com.odi.GenericObject)
	 */
	@Override
	public void initializeContents(GenericObject object) {
		// Field numbers 1, 2 and 3 follow the order of the fields array in
		// GarantiaItemPedidoListaCasamentoExtensivelClassInfo. Renumbering one side without the
		// other would load an array into the wrong field.
		atributosBoolean = (boolean[])object.getArrayField ( 1, myOdiClassInfoInstance );
		atributosLong = (long[])object.getArrayField ( 2, myOdiClassInfoInstance );
		atributosObject = (java.lang.Object[])object.getArrayField ( 3, myOdiClassInfoInstance );
		// The parent's fields are loaded after this class's arrays.
		super.initializeContents(object);
	}

	/* (não-Javadoc)
	 * @see com.fensaro.info.tiposGerais.DadosGerais#flushContents(com.odi.GenericObject)
	 */
	@Override
	public void flushContents(GenericObject object) {
		// Writes the arrays with the same field numbers that initializeContents reads, then lets
		// the parent write its own fields.
		object.setArrayField ( 1, atributosBoolean, myOdiClassInfoInstance );
		object.setArrayField ( 2, atributosLong, myOdiClassInfoInstance );
		object.setArrayField ( 3, atributosObject, myOdiClassInfoInstance );
		super.flushContents(object);
	}

	/* (não-Javadoc)
	 * @see com.fensaro.info.tiposGerais.DadosGerais#clearContents()
	 */
	@Override
	public void clearContents() {
		// After clearing, atributosObject is null until initializeContents runs again.
		atributosBoolean=null;
		atributosLong=null;
		atributosObject=null;
		super.clearContents();
	}
	
    /**
     * Constructs an empty object of this class.
     * Used when reconstructing a persistent object from the database.
     */
    public GarantiaItemPedidoListaCasamentoExtensivel (ClassInfo aClassInfo) {
        // Builds an empty shell without calling inicializaAtributos, so the arrays come only from
        // initializeContents.
        super ( aClassInfo);
    }

}
