package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class InformacoesPagamentoExtratoExtensivel extends InformacoesPagamentoExtrato {

	private static final long serialVersionUID = 3482858370435279590L;

	/**
	 * Indice do vetor de objetos para armazenar o codigo do vendedor
	 */
	private static final int POS_OBJ_COD_VENDEDOR = 0;

	/**
	 * Indice do vetor de objetos para armazenar o nome do vendedor
	 */
	private static final int POS_OBJ_NOM_VENDEDOR = POS_OBJ_COD_VENDEDOR + 1;

	/**
	 * Indice do vetor de objetos para armazenar o NSU da autorizadora
	 */
	private static final int POS_OBJ_NSU_AUTORIZADORA = POS_OBJ_NOM_VENDEDOR + 1;

	private boolean[] atributosBooleanos;

	private long[] atributosLong;

	private Object[] atributosObject;

	/**
	 * Construtor
	 * @param nNumeroDoc - Número que identifica o extrato
	 * @exception ExcecaoNumeroDocInvalido - Nenhum parâmetro pode ser null
	 */
	public InformacoesPagamentoExtratoExtensivel(String nNumeroDoc) throws ExcecaoNumeroDocInvalido {

		super(nNumeroDoc);
		inicializaArrays();
	}

	/**
	 * Construtor
	 * @param nEmpresaCreditada - Empresa que vai realmente receber o valor.
	 * @param nNumeroDoc - Número que identifica o extrato
	 * @param nDataPagto - Data prevista para pagamento
	 * @param nDataVencimento - Data prevista para vencimento
	 * @param valorPagto - Valor a ser pago
	 * @param nTipoPagto - Tipo de pagamento. Um dos tipos definidos na interface 
	 * Pagamento.
	 * @exception ExcecaoEmpresaCreditadaInvalido - Empresa creditada não pode ser 
	 *                                              null
	 * @exception ExcecaoNumeroDocInvalido - Nenhum parâmetro pode ser null
	 * @exception ExcecaoDataVencimentoInvalido - Data não pode ser null
	 * @exception ExcecaoDataPagamentoInvalido - Data não pode ser null
	 * @exception ExcecaoValorInvalido - Valor não pode ser null
	 */
	public InformacoesPagamentoExtratoExtensivel(
		String nEmpresaCreditada,
		String nNumeroDoc,
		int nTipoPagto,
		Data nDataPagto,
		Data nDataVencimento,
		CSIBigDecimal valorPagto)
		throws
			ExcecaoEmpresaCreditadaInvalido,
			ExcecaoNumeroDocInvalido,
			ExcecaoDataPagamentoInvalido,
			ExcecaoDataVencimentoInvalido,
			ExcecaoValorInvalido {

		super(
			nEmpresaCreditada,
			nNumeroDoc,
			nTipoPagto,
			nDataPagto,
			nDataVencimento,
			valorPagto);

		inicializaArrays();
	}

	/**
	 * Inicializa vetores persistentes
	 */
	private void inicializaArrays() {

		// Marks the object dirty before replacing the array, so the store writes the new array
		// when the transaction commits, but only when that state bit is set.
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);

		// Three slots, one for each POS_OBJ_ index. A new position needs a larger array here, or
		// its setter throws ArrayIndexOutOfBoundsException.
		atributosObject = new Object[3];
	}

	public void setCodVendedor(String valor) {

		// A negative state means the persistent fields are not loaded yet; fetch fills them before
		// the array is read.
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		Object[] arr;
		arr = atributosObject;
		// The array is a persistent object of its own, so it is marked dirty itself, not only the
		// owner. Without this the slot change is not written.
		com.odi.ObjectStore.dirty(arr);
		arr[POS_OBJ_COD_VENDEDOR] = valor;

	}

	public String getCodVendedor() {

		Object r;
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// Arrays stored with fewer slots than this position return null instead of failing, so
		// adding positions keeps older records readable.
		if (atributosObject.length >= POS_OBJ_COD_VENDEDOR + 1) {
			Object[] geta = atributosObject;
			// The array's contents have to be fetched separately from the owner before a slot is
			// read.
			com.odi.ObjectStore.fetch(geta);
			r = geta[POS_OBJ_COD_VENDEDOR];
		} else
			r = null;
		// The cast fails with ClassCastException if anything other than a String was stored in the
		// slot.
		return (String) r;

	}

	public void setNomeVendedor(String valor) {

		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		Object[] arr;
		arr = atributosObject;
		// Same rule as setCodVendedor: the array is dirtied, then the slot is written.
		com.odi.ObjectStore.dirty(arr);
		arr[POS_OBJ_NOM_VENDEDOR] = valor;

	}

	public String getNomeVendedor() {

		Object r;
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// Older, shorter arrays return null for this slot.
		if (atributosObject.length >= POS_OBJ_NOM_VENDEDOR + 1) {
			Object[] geta = atributosObject;
			com.odi.ObjectStore.fetch(geta);
			r = geta[POS_OBJ_NOM_VENDEDOR];
		} else
			r = null;
		return (String) r;

	}

	public void setNsuAutorizadora(String valor) {

		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		Object[] arr;
		arr = atributosObject;
		// Dirtying the shared array also covers the other two slots.
		com.odi.ObjectStore.dirty(arr);
		arr[POS_OBJ_NSU_AUTORIZADORA] = valor;

	}

	public String getNsuAutorizadora() {

		Object r;
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// Index 2 needs an array with at least 3 slots. Shorter arrays give null.
		if (atributosObject.length >= POS_OBJ_NSU_AUTORIZADORA + 1) {
			Object[] geta = atributosObject;
			com.odi.ObjectStore.fetch(geta);
			r = geta[POS_OBJ_NSU_AUTORIZADORA];
		} else
			r = null;
		return (String) r;

	}

	public DadoInformacoesPagamento getDado() {

		return super.getDado();

	}

	public void initializeContents(com.odi.GenericObject __odi_genObj) {

		ClassInfo __odi_class_info;
		__odi_class_info = myOdiClassInfoInstance;

		// Field numbers 1 to 3 follow the order of the fields table in
		// InformacoesPagamentoExtratoExtensivelClassInfo. Changing either one alone reads the
		// wrong field.
		atributosBooleanos = (boolean[]) __odi_genObj.getArrayField(1, __odi_class_info);
		atributosLong = (long[]) __odi_genObj.getArrayField(2, __odi_class_info);
		atributosObject = (Object[]) __odi_genObj.getArrayField(3, __odi_class_info);
		// Subclass fields are loaded first and the superclass fields after; flushContents keeps
		// the same order.
		super.initializeContents(__odi_genObj);
	}

	public void flushContents(com.odi.GenericObject __odi_genObj) {

		ClassInfo __odi_class_info;
		__odi_class_info = myOdiClassInfoInstance;

		// Writes with the same numbering as initializeContents.
		__odi_genObj.setArrayField(1, atributosBooleanos, __odi_class_info);
		__odi_genObj.setArrayField(2, atributosLong, __odi_class_info);
		__odi_genObj.setArrayField(3, atributosObject, __odi_class_info);
		super.flushContents(__odi_genObj);
	}

	public void clearContents() {

		// Drops the references so the loaded state is released; the next access through fetch
		// loads them again.
		atributosBooleanos = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents();
	}

	/**
	 * Used by the store to build an empty instance. The arrays are not created here, only filled
	 * later by initializeContents.
	 */
	public InformacoesPagamentoExtratoExtensivel(com.odi.ClassInfo __info) {

		super(__info);
	}

	static ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtratoExtensivel");

}
