/*
 * Extends RespostaCTF with eleven extra values of mixed types (CupomCTF, String[], CSIVector,
 * String, Data), all kept in one Object array and reached through fixed slot constants. Every
 * accessor first fetches this object when its ODIObjectState is negative. Getters then fetch the
 * array and cast the slot. Setters mark the array dirty and then write the slot.
 * initializeContents, flushContents and clearContents move the three array fields to and from the
 * store record, then hand over to the superclass.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class RespostaCTFExtensivel extends RespostaCTF {
private static final long serialVersionUID = 1L;
private boolean[] atributosBooleanos;
private long[] atributosLong;
/**
 * Holds every extended value; inicializaArrays gives it length 11, one entry per POS_OBJECT_
 * constant from 0 to 10. A slot that was never set reads as null.
 */
private Object[] atributosObject;
// Positions inside atributosObject
private static final int POS_OBJECT_CUPOM_CLIENTE_REIMP = 0;
/**
 * Slot indexes must stay distinct and below 11, the array length; if two constants shared an
 * index, two accessors would overwrite each other's value.
 */
private static final int POS_OBJECT_CUPOM_LOJA_REIMP = 1;
private static final int POS_OBJECT_MENSAGEM_CTF = 2;
private static final int POS_OBJECT_VETOR_PRODUTOS = 3;
private static final int POS_OBJECT_CODIGO_OPERACAO  = 4;
private static final int POS_OBJECT_NUMERO_CARTAO  = 5;
private static final int POS_OBJECT_DATA_TEF  = 6;
private static final int POS_OBJECT_SALDO_CLIENTE  = 7;
private static final int POS_OBJECT_VETOR_LOTES  = 8;
private static final int POS_OBJECT_NUMERO_CONVENIO = 9;
private static final int POS_OBJECT_COD_TRANS_CANCELADA_CTF = 10;
/**
 * Found by the fully qualified class name; the persistence methods pass it with each field number
 * so the numbers refer to this class's fields, not the superclass's.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.RespostaCTFExtensivel");

/**
 * Runs the superclass constructor first, then installs an empty 11-slot array, so every extended
 * value starts as null.
 */
public RespostaCTFExtensivel() {
	super();
	this.inicializaArrays();
}

/**
 * Passes all fifteen arguments unchanged to RespostaCTF, then installs the empty slot array.
 */
public RespostaCTFExtensivel(
					String linkedNome,
					String linkedCodigoTransacao,
					String linkedNomeTransacao,
					String linkedModalidade,
					int linkedNumeroParcelas,
					String linkedCodigoAprovacao,
					String linkedNsuCTF,
					String linkedValorParcela,
					CSIBigDecimal linkedValorTotal,
					String linkedTaxaJuros,
					String linkedNsuAutorizadora,
					String linkedCodigoPlano,
					String linkedBit62,
					Chave linkedCodAdministradora,
					Autorizadora linkedAutorizadora) {
	super(linkedNome,
		linkedCodigoTransacao,
		linkedNomeTransacao,
		linkedModalidade,
		linkedNumeroParcelas,
		linkedCodigoAprovacao,
		linkedNsuCTF,
		linkedValorParcela,
		linkedValorTotal,
		linkedTaxaJuros,
		linkedNsuAutorizadora,
		linkedCodigoPlano,
		linkedBit62,
		linkedCodAdministradora,
		linkedAutorizadora);
	this.inicializaArrays();
}

/**
 * Calls ObjectStore.dirty only when the 2 bit of ODIObjectState is set, so a new object (state 0)
 * skips it. Any earlier slot contents are replaced.
 */
private void inicializaArrays(){
	if ((this.ODIObjectState & 2) != 0){
		ObjectStore.dirty(this);
	}
	this.atributosObject = new Object[11];
}

/**
 * Fetches this object, then fetches the array on its own before reading slot 0. Returns null when
 * the array or the slot is null. A slot of another type throws ClassCastException here, because
 * this getter has no catch.
 */
public CupomCTF getCupomClienteReimpressao(){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	CupomCTF ret = null;
	if(this.atributosObject != null){
		Object[] arrayObject = this.atributosObject;
		ObjectStore.fetch(arrayObject);
		ret = (CupomCTF) arrayObject[POS_OBJECT_CUPOM_CLIENTE_REIMP];
	}
	return ret;
}

public CupomCTF getCupomLojaReimpressao(){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	CupomCTF ret = null;
	if(this.atributosObject != null){
		Object[] arrayObject = this.atributosObject;
		ObjectStore.fetch(arrayObject);
		ret = (CupomCTF) arrayObject[POS_OBJECT_CUPOM_LOJA_REIMP];
	}
	return ret;
}

/**
 * Dirties the array rather than this object before writing slot 0. Requires atributosObject to be
 * set, which both public constructors ensure.
 */
public void setCupomClienteReimpressao(CupomCTF cupom){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	Object[] arrayObject = this.atributosObject;
	ObjectStore.dirty(arrayObject);
	arrayObject[POS_OBJECT_CUPOM_CLIENTE_REIMP] = cupom;
}

public void setCupomLojaReimpressao(CupomCTF cupom){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	Object[] arrayObject = this.atributosObject;
	ObjectStore.dirty(arrayObject);
	arrayObject[POS_OBJECT_CUPOM_LOJA_REIMP] = cupom;
}

/**
 * Returns the String array held in slot 2 as it was stored, or null if it was never set.
 */
public String [] getMensagemCTFArray(){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	String [] ret  = null;
	if(this.atributosObject != null){
		Object[] arrayObject = this.atributosObject;
		ObjectStore.fetch(arrayObject);
		ret = (String [] )arrayObject[POS_OBJECT_MENSAGEM_CTF];
	}
	return ret;
}

/**
 * Stores the caller's array reference in slot 2 as given.
 */
public void setMensagemCTF(String[] msg){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	Object[] arrayObject = this.atributosObject;
	ObjectStore.dirty(arrayObject);
	arrayObject[POS_OBJECT_MENSAGEM_CTF] = msg;
}

public CSIVector getVetorProdutos( ){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	CSIVector ret = null;
	if(this.atributosObject != null){
		Object[] arrayObject = this.atributosObject;
		ObjectStore.fetch(arrayObject);
		ret = (CSIVector) arrayObject[POS_OBJECT_VETOR_PRODUTOS];
	}
	return ret;
}

public void setVetorProdutos(CSIVector produtos){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	Object[] arrayObject = this.atributosObject;
	ObjectStore.dirty(arrayObject);
	arrayObject[POS_OBJECT_VETOR_PRODUTOS] = produtos;
}

/**
 * From here on, getters wrap the array read in try/catch, so a null array or a non-String in slot
 * 4 yields null. The fetch of this object sits outside the try and can still throw.
 */
public String getCodigoOperacao(){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	String retorno = null;
	try
	{
		Object[] arrayObject = this.atributosObject;
		ObjectStore.fetch(arrayObject);
		retorno = (String) arrayObject[POS_OBJECT_CODIGO_OPERACAO];
	}
	catch (Exception e)
	{
		retorno = null;
	}
	return retorno;
}

/**
 * From here on, setters put the fetch, the dirty call and the write inside a try that swallows
 * every exception; on failure the slot keeps its old value and the caller gets no sign of it.
 */
public void setCodigoOperacao(String codigo){
	try
	{
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] arrayObject = this.atributosObject;
		ObjectStore.dirty(arrayObject);
		arrayObject[POS_OBJECT_CODIGO_OPERACAO] = codigo;
	}
	catch (Exception e){}	
}

public String getNumeroCartao(){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	String retorno = null;
	try
	{
		Object[] arrayObject = this.atributosObject;
		ObjectStore.fetch(arrayObject);
		retorno = (String) arrayObject[POS_OBJECT_NUMERO_CARTAO];
	}
	catch (Exception e)
	{
		retorno = null;
	}
	return retorno;
}

public void setNumeroCartao(String numCartao){
	try
	{
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] arrayObject = this.atributosObject;
		ObjectStore.dirty(arrayObject);
		arrayObject[POS_OBJECT_NUMERO_CARTAO] = numCartao;
	}
	catch (Exception e){}	
}

/**
 * Reads slot 6; any failure, including a non-Data value, returns null.
 */
public Data getDataTEF(){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	Data retorno = null;
	try
	{
		Object[] arrayObject = this.atributosObject;
		ObjectStore.fetch(arrayObject);
		retorno = (Data) arrayObject[POS_OBJECT_DATA_TEF];
	}
	catch (Exception e)
	{
		retorno = null;
	}
	return retorno;
}

public void setDataTEF(Data dataTEF){
	try
	{
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] arrayObject = this.atributosObject;
		ObjectStore.dirty(arrayObject);
		arrayObject[POS_OBJECT_DATA_TEF] = dataTEF;
	}
	catch (Exception e){}	
}

public String getSaldoCliente(){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	String retorno = null;
	try
	{
		Object[] arrayObject = this.atributosObject;
		ObjectStore.fetch(arrayObject);
		retorno = (String) arrayObject[POS_OBJECT_SALDO_CLIENTE];
	}
	catch (Exception e)
	{
		retorno = null;
	}
	return retorno;
}

public void setSaldoCliente(String saldoCliente){
	try
	{
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] arrayObject = this.atributosObject;
		ObjectStore.dirty(arrayObject);
		arrayObject[POS_OBJECT_SALDO_CLIENTE] = saldoCliente;
	}
	catch (Exception e){}	
}

/**
 * Example: after setVetorLotes(v), this returns v from slot 8; on a freshly constructed object it
 * returns null.
 */
public CSIVector getVetorLotes(){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	CSIVector lotes = null;
	try
	{
		Object[] arrayObject = this.atributosObject;
		ObjectStore.fetch(arrayObject);
		lotes = (CSIVector)arrayObject[POS_OBJECT_VETOR_LOTES];
	}
	catch (Exception e)
	{
		lotes = null;
	}
	return lotes;
}

public void setVetorLotes(CSIVector lotes){
	try
	{
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] arrayObject = this.atributosObject;
		ObjectStore.dirty(arrayObject);
		arrayObject[POS_OBJECT_VETOR_LOTES] = lotes;
	}
	catch (Exception e){}	
}

/**
 * The name says TEF, but the slot is POS_OBJECT_COD_TRANS_CANCELADA_CTF (10), the same one
 * setCodigoTransacaoCanceladaTEF writes.
 */
public String getCodigoTransacaoCanceladaTEF(){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	String retorno = null;
	try
	{
		Object[] arrayObject = this.atributosObject;
		ObjectStore.fetch(arrayObject);
		retorno = (String) arrayObject[POS_OBJECT_COD_TRANS_CANCELADA_CTF];
	}
	catch (Exception e)
	{
		retorno = null;
	}
	return retorno;
}

public void setCodigoTransacaoCanceladaTEF(String codigo){
	try
	{
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] arrayObject = this.atributosObject;
		ObjectStore.dirty(arrayObject);
		arrayObject[POS_OBJECT_COD_TRANS_CANCELADA_CTF] = codigo;
	}
	catch (Exception e){}	
}

/**
 * Reads slot 9, POS_OBJECT_NUMERO_CONVENIO, which sits after the lots slot even though the
 * constants are declared in a different order.
 */
public String getNumeroConvenio(){
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	String ret = null;
	try
	{
		Object[] arrayObject = this.atributosObject;
		ObjectStore.fetch(arrayObject);
		ret = (String)arrayObject[POS_OBJECT_NUMERO_CONVENIO];
	}
	catch (Exception e)
	{
		ret = null;
	}
	return ret;
}

public void setNumeroConvenio(String numeroConvenio){
	try
	{
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] arrayObject = this.atributosObject;
		ObjectStore.dirty(arrayObject);
		arrayObject[POS_OBJECT_NUMERO_CONVENIO] = numeroConvenio;
	}
	catch (Exception e){}	
}
/**
 * Field numbers 1 to 3 must match the order of the fields array in RespostaCTFExtensivelClassInfo;
 * the superclass then restores its own fields from the same record.
 */
public void initializeContents(GenericObject gobj) {
    atributosBooleanos = (boolean[])gobj.getArrayField(1, RespostaCTFExtensivel.myOdiClassInfoInstance);
    atributosLong = (long[])gobj.getArrayField(2, RespostaCTFExtensivel.myOdiClassInfoInstance);
    atributosObject = (Object[])gobj.getArrayField(3, RespostaCTFExtensivel.myOdiClassInfoInstance);
    super.initializeContents(gobj);
}
/**
 * Writes the same three fields under the same numbers as initializeContents, then lets the
 * superclass write its own.
 */
public void flushContents(GenericObject gobj) {
    gobj.setArrayField(1, atributosBooleanos, RespostaCTFExtensivel.myOdiClassInfoInstance);
    gobj.setArrayField(2, atributosLong, RespostaCTFExtensivel.myOdiClassInfoInstance);
    gobj.setArrayField(3, atributosObject, RespostaCTFExtensivel.myOdiClassInfoInstance);
    super.flushContents(gobj);
}
/**
 * Nulls all three array references before the superclass clears its fields.
 */
public void clearContents() {
    atributosBooleanos = null;
    atributosLong = null;
    atributosObject = null;
    super.clearContents();
}
/**
 * Used by RespostaCTFExtensivelClassInfo.create. It does not build the slot array;
 * initializeContents fills it from the stored record.
 */
public RespostaCTFExtensivel(ClassInfo classInfo){
super(classInfo);
}
}
