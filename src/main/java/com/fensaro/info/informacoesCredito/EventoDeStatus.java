package com.fensaro.info.informacoesCredito;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * EventoDeStatus<br>
 * <br>
 * Esta classe eh responsavel por representar um Evento de alteracao de Status
 * de Conta.
 * 
 */
public class EventoDeStatus extends Eventos {
	/**
	 * 
	 * Construtor da classe
	 * 
	 * @param nCodigo - Determina o codigo do evento
	 * @throws ExcecaoStringInvalido -  Caso o codigo informado seja invalido.
	 */
	public EventoDeStatus(final String nCodigo) throws ExcecaoStringInvalido {
		super(nCodigo);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.info.tiposGerais.ObjetoCadastro#getDados()
	 */
	public DadosGerais getDados() {
		DadosEventoDeStatus dados = new DadosEventoDeStatus();

		// getDadosComuns fills the shared event data and its result is cast back, so it must
		// return the object passed in or another DadosEventoDeStatus.
		dados = (DadosEventoDeStatus) getDadosComuns(dados);

		// The status is copied into a DadoString only when set; otherwise the data keeps whatever
		// status it had.
		if (getStatus() != null) {
			DadoString status = new DadoString();
			status.setValor(getStatus());
			dados.setStatus(status);
		}
		return dados;
	}
	
	/** status */
	private String status;

	/**
	 * retorna status
	 * @return Retorna o valor do status
	 */
	public String getStatus() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return status;
    }
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.info.tiposGerais.ObjetoCadastro#getTipo()
	 */
	public int getTipo() {
		// Fixed type code returned for every status event.
		return 5;
	}
	/**
	 * @param newStatus
	 */
	public void setStatus(final String newStatus) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        status = newStatus;
    }
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.info.tiposGerais.ObjetoCadastro#touch()
	 */
	public void touch() {
		// Reads each value so the persistent state is loaded before use.
		super.touch();
		getTipo();
		getStatus();
	}
	/**
	 * @see com.odi.IPersistent#initializeContents(com.odi.GenericObject)
	 */
    public void initializeContents(GenericObject object) {
        // status is persistent string field 1, as declared in EventoDeStatusClassInfo.
        status = object.getStringField(1, myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    /**
     * @see com.odi.IPersistent#flushContents(com.odi.GenericObject)
     */
    public void flushContents(GenericObject object) {
        object.setStringField(1, status, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    /**
     * @see com.odi.IPersistent#clearContents()
     */
    public void clearContents() {
        status = null;
        super.clearContents();
    }

    public EventoDeStatus(ClassInfo classinfo) {
        super(classinfo);
    }
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.informacoesCredito.EventoDeStatus");
}
