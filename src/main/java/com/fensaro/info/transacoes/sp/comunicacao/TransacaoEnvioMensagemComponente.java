/*
 * Persists a transaction that carries a message for a remote component, along with a component
 * code and a retry flag. The public constructor passes number, date and store to the superclass
 * and then sets the three fields through private setters, so none of the methods here change them
 * afterwards. Each getter asks ObjectStore to fetch the object before reading, and each setter
 * marks it dirty before writing. The ODI hooks initializeContents, flushContents and clearContents
 * copy these fields to and from a GenericObject by position, matching the field list in the
 * companion ClassInfo class.
 */
package com.fensaro.info.transacoes.sp.comunicacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Transacao que define o envio de uma mensagem para um componente remoto.
 */
public class TransacaoEnvioMensagemComponente extends com.fensaro.info.transacoes.sp.TransacaoSPAssincrona {

	private String codigoComponente;

/**
 * The fetch runs only when the inherited ODIObjectState is negative; otherwise the value already
 * in memory is returned as is.
 */
public String getCodigoComponente() {
	if((ODIObjectState) < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	return codigoComponente;
}

private void setCodigoComponente(String newCodigoComponente) {
	// ObjectStore.dirty is called only when bit 0x2 of the state is set, and before the
	// assignment, so the change is recorded for the next flush.
	if(((ODIObjectState) & 0x2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}

	codigoComponente = newCodigoComponente;
}

private com.fensaro.services.comm.mensagens.Mensagem mensagem;

public com.fensaro.services.comm.mensagens.Mensagem getMensagem() {
	if((ODIObjectState) < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	return mensagem;
}

private void setMensagem(com.fensaro.services.comm.mensagens.Mensagem newMensagem) {
	if(((ODIObjectState) & 0x2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}

	mensagem = newMensagem;
}

private boolean retry;

public boolean getRetry() {
	if((ODIObjectState) < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	return retry;
}

private void setRetry(boolean newRetry) {
	if(((ODIObjectState) & 0x2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}

	retry = newRetry;
}

    /**
     * TransacaoEnvioMensagemComponente constructor.
     * @param int numero
     * @param Data novaData
     * @param String novaLoja
     */
    public TransacaoEnvioMensagemComponente(int numero, Data novaData, String novaLoja, String codComponente,
				com.fensaro.services.comm.mensagens.Mensagem mensagem, boolean retry) 
		throws ExcecaoDataInvalida, ExcecaoStringInvalido 
	{
        super(numero, novaData, novaLoja);



		setCodigoComponente(codComponente);
		setMensagem(mensagem);
		setRetry(retry);



    }


    private TransacaoEnvioMensagemComponente() {}
	/**
	 * Positions 1, 2 and 3 must match the order codigoComponente, mensagem, retry in
	 * TransacaoEnvioMensagemComponenteClassInfo.fields, or values load into the wrong fields.
	 */
	public void initializeContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;

		codigoComponente = (String) (go.getStringField(1, ci));
		mensagem = (com.fensaro.services.comm.mensagens.Mensagem) (go.getClassField(2, ci));
		retry = (boolean) (go.getBooleanField(3, ci));

		// Own fields are handled first, then the inherited ones in the superclass hook;
		// flushContents and clearContents follow the same order.
		super.initializeContents(go);

	}

	public void flushContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;

		go.setStringField(1, codigoComponente, ci);
		go.setClassField(2, mensagem, ci);
		go.setBooleanField(3, retry, ci);

		super.flushContents(go);

	}

	public void clearContents() {

		codigoComponente = null;
		mensagem = null;
		retry = false;

		super.clearContents();

	}
	/* Can only be called by ODI to create a persistent instance of the class */
	public TransacaoEnvioMensagemComponente(com.odi.ClassInfo ci) {
		super(ci);
	}
	/**
	 * Looked up by this class's fully qualified name and passed to every GenericObject accessor in
	 * the hooks above.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get("com.fensaro.info.transacoes.sp.comunicacao.TransacaoEnvioMensagemComponente");
}
