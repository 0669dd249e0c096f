/*
 * Persistent log entry for a web-service call, linked to an earlier transaction by that
 * transaction's date, number and sequence, and stored in an ObjectStore database as transaction
 * type 103. Its values are packed into arrays. A six-slot Object array holds the original date,
 * XML envelope, service name, stack trace, return code and status, and a two-slot long array holds
 * the original number and sequence; each slot is addressed by a POS_ constant. Each getter fetches
 * the object if needed, then fetches the array before reading a slot, and each setter marks the
 * array dirty before writing.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TransacaoLogEnvelopeWebService extends Transacao {
	private static final long serialVersionUID = -7801771798668918780L;
	private boolean[] atributosBoolean;
	private long[] atributosLong;
	private Object[] atributosObject;

	/**
	 * Slot indices into atributosObject; each must stay below 6, the size allocated in
	 * inicializaArrays.
	 */
	private static final int POS_OBJECT_DATA_TRANSACAO_ORIGINAL = 0;
	private static final int POS_OBJECT_XML_ENVELOPE = 1;
	private static final int POS_OBJECT_WEBSERVICE = 2;
	private static final int POS_OBJECT_STACK_TRACE = 3;
	private static final int POS_OBJECT_CODIGO_RETORNO = 4;
	private static final int POS_OBJECT_STATUS = 5;

	/**
	 * Slot indices into atributosLong, which inicializaArrays allocates with size 2.
	 */
	private static final int POS_LONG_NUMERO_TRANSACAO_ORIGINAL = 0;
	private static final int POS_LONG_SEQ_TRANSACAO_ORIGINAL = 1;

	/**
	 * Replaces both arrays with new empty ones and discards any earlier values, so the constructor
	 * calls it once before any slot is written.
	 */
	private void inicializaArrays() {
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		atributosObject = new Object[6];
		atributosLong = new long[2];
	}

	public TransacaoLogEnvelopeWebService(int numero, String complemento,
			Data data, String codigoLoja, int numeroOrigem,
			Data dataTransacaoOrigem) throws ExcecaoStringInvalido,
			ExcecaoDataInvalida {
		super(numero, complemento, data, codigoLoja);
		tipoTransacao = 103;
		// The arrays must exist before the slots below are written; without this call those
		// assignments would throw NullPointerException.
		inicializaArrays();
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJECT_DATA_TRANSACAO_ORIGINAL] = dataTransacaoOrigem;
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LONG_NUMERO_TRANSACAO_ORIGINAL] = numeroOrigem;
		// The sequence is set to 0 explicitly, although a new long array already holds 0.
		setSequencialTransacaoOrigem(0);
	}

	public Data getDataTransacaoOrigem() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (Data) atributosObject[POS_OBJECT_DATA_TRANSACAO_ORIGINAL];
	}

	public int getNumeroTransacaoOrigem() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
		// Values are stored as long but returned as int; since they are always written from int
		// parameters, the round trip gives back the same value.
		return (int) atributosLong[POS_LONG_NUMERO_TRANSACAO_ORIGINAL];
	}

	public String getXmlEmvelope() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		// Returns null for a slot that has not been set; the cast throws ClassCastException if the
		// slot holds some other type.
		return (String) atributosObject[POS_OBJECT_XML_ENVELOPE];
	}

	public void setXmlEmvelope(String valor) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJECT_XML_ENVELOPE] = valor;
	}

	public String getNomeWebService() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[POS_OBJECT_WEBSERVICE];
	}

	public String getStatusTransWS() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[POS_OBJECT_STATUS];
	}

	public int getSequencialTransacaoOrigem() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
		return (int) atributosLong[POS_LONG_SEQ_TRANSACAO_ORIGINAL];
	}

	public void setNomeWebService(String valor) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJECT_WEBSERVICE] = valor;
	}

	public String getStackTrace() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[POS_OBJECT_STACK_TRACE];
	}

	public void setStackTrace(String valor) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJECT_STACK_TRACE] = valor;
	}

	public String getCodigoRetorno() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[POS_OBJECT_CODIGO_RETORNO];
	}

	public void setCodigoRetorno(String valor) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJECT_CODIGO_RETORNO] = valor;
	}

	public void setSequencialTransacaoOrigem(int sequencial) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LONG_SEQ_TRANSACAO_ORIGINAL] = sequencial;
	}

	public void setStatusTransWS(String status) {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_OBJECT_STATUS] = status;
	}

	// --
	// ODI Methods
	// --
	static  ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.comunicacao.TransacaoLogEnvelopeWebService");

	public void initializeContents(GenericObject odiContents) {
		ClassInfo unodi_ci = myOdiClassInfoInstance;
		// Indices 1 to 3 follow the field order in TransacaoLogEnvelopeWebServiceClassInfo, and
		// flushContents writes back under the same indices.
		atributosBoolean = (boolean[])odiContents.getArrayField(1, unodi_ci);
		atributosLong = (long[])odiContents.getArrayField(2, unodi_ci);
		atributosObject = (Object[])odiContents.getArrayField(3, unodi_ci);
		super.initializeContents(odiContents);
	}

	public void flushContents(GenericObject odiContents) {
		ClassInfo unodi_ci = myOdiClassInfoInstance;
		odiContents.setArrayField(1,atributosBoolean,unodi_ci);
		odiContents.setArrayField(2,atributosLong,unodi_ci);
		odiContents.setArrayField(3,atributosObject,unodi_ci);
		super.flushContents(odiContents);
	}

	public void clearContents() {
		// Drops the array references so the cleared object holds no loaded values, then lets
		// Transacao clear its own fields.
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents();
	}

	public TransacaoLogEnvelopeWebService(ClassInfo ci) {
		super(ci);
	}

}
