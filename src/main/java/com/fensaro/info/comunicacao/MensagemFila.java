package com.fensaro.info.comunicacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Abstração da fila de passagem entre processos lógicos e servidores.
 * 
 * Esta fila é composta por um identificador sequencial que garante ordem de
 * inclusão na fila.
 */
public class MensagemFila extends ObjetoCadastro {
	/** Tamanho da chave do identificador. */
	static public final int TAMANHO_CHAVE_ID = 20;

	/** Tamanho da chave do serviço. */
	static public final int TAMANHO_CHAVE_SERVICO = 64;

	/** Tamanho da chave do tipo. */
	static public final int TAMANHO_CHAVE_TIPO = 120;
	
	/** Identificador da mensagem. */
	private long id;

	/** Marcador de tempo da mensagem. */
	private long marcadorDeTempo = 0L;

	/** Mensagem. */
	private Object mensagem;

	/** Identificador do serviço. */
	private String servico;

	/** Tipo da mensagem. */
	private String tipo;

	/** Flag que indica se a mensagem está sendo processada. */
	private boolean emProcessamento = false;

	/** Contador no número de tentativas da mensagem. */
	private int numTentativas = 0;



	/**
	 * Construtor padrão.
	 */
	private MensagemFila() {
	}

	/**
	 * Cria uma mensagem para um determinado processo.
	 * 
	 * @param novoId
	 *            identificador da mensagem.
	 * @param novoServico
	 *            serviço não nulo.
	 * @param novaMensagem
	 *            mensagem.
	 * @param tipo
	 *            tipo da mensagem.
	 */
	public MensagemFila(long novoId, String novoServico, Object novaMensagem, String tipo) {
		// The id is taken as given; ordering of the queue depends on the caller supplying
		// increasing identifiers.
		this.id = novoId;
		this.servico = novoServico;
		this.mensagem = novaMensagem;
		this.tipo = tipo;
	}

	/** 
	 * Retorna a chave.
	 * 
	 * @return chave formada pelo identificador.
	 */
	public Chave getChave() {
                // A negative ODIObjectState means the fields are not loaded yet, so the object is
                // fetched from the store before any field is read.
                if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		// The key is the decimal text of the id, e.g. id 42 gives key "42", without the zero
		// padding used in getServicoId.
		return new ChaveString(id + "");
	}

	/** 
	 * Retorna a chave em forma de string.
	 * 
	 * @return chave
	 */
	public String getChaveString() {
		return getChave().toString();
	}

	/**
	 * Retorna o id da mensagem.
	 *
	 * @return identificação.
	 */
	public long getId() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return id;
	}

	/**
	 * Retorna a mensagem.
	 * 
	 * @return mensagem.
	 */
	public Object getMensagem() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return mensagem;
	}

	/**
	 * Retorna o contador de tentativas.
	 * 
	 * @return número de tentativas.
	 */
	public int getNumTentativas() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return numTentativas;
	}

	/**
	 * Retorna o tipo da mensagem.
	 * 
	 * @return tipo.
	 */
	public String getTipo() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return tipo;
	}

	/**
	 * Incrementa o número de tentativa em um.
	 */
	public void incrementaNumTentativas() {
		// Bit 2 in ODIObjectState means the object is persistent, so it is marked dirty before the
		// change; skipping this would leave the change unsaved.
		if((ODIObjectState & 2) !=0) ObjectStore.dirty(this);
		numTentativas++;
	}

	/**
	 * Retorna se a mensagem está sendo processada.
	 * 
	 * @return true caso seja processada o contrário false.
	 */
	public boolean isEmProcessamento() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return emProcessamento;
	}

	/**
	 * Configura o estado do processamento da mensagem.
	 * 
	 * @param newEmProcessamento
	 *            true caso esteja em estado de processamento o contrário false.
	 */
	public void setEmProcessamento(boolean newEmProcessamento) {
		if((ODIObjectState & 2) !=0) ObjectStore.dirty(this);
		emProcessamento = newEmProcessamento;
	}

	/**
	 * Configura o contador de tentativas.
	 * 
	 * @param newNumTentativas
	 *            novo número de tentativas.
	 */
	public void setNumTentativas(int newNumTentativas) {
		if((ODIObjectState & 2) !=0) ObjectStore.dirty(this);
		numTentativas = newNumTentativas;
	}

	/**
	 * Faz o "touch" em todos os atributos do objeto.
	 * 
	 */
	public void touch() {
		// Reads every field so the whole object is loaded, e.g. before it is used outside the
		// store transaction.
		getMensagem();
		getServico();
		getServicoNormZero();
		getServicoId();
		getServicoTipo();
		getId();
		getTipo();
		getNumTentativas();
		isEmProcessamento();
		getMarcadorDeTempo();
	}

	/*
	 * Serviço completado com espaços até o tamanho da chave, em maiúsculas.
	 */
	public String getServico() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		// Pads servico on the right to 64 characters and uppercases it, so keys compare and sort
		// at fixed width.
		return StringUtil.completaString(servico, TAMANHO_CHAVE_SERVICO, ' ', false).toUpperCase();
	}

	/*
	 * Serviço seguido do identificador completado com zeros à esquerda.
	 */
	public String getServicoId() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		// The id is zero-padded on the left to 20 digits, so text order matches numeric order: 7
		// becomes "00000000000000000007", which sorts before 12.
		return getServico() + StringUtil.completaString(id + "", TAMANHO_CHAVE_ID, '0', true).toUpperCase();
	}

	/*
	 * Serviço completado com zeros até o tamanho da chave, em maiúsculas.
	 */
	public String getServicoNormZero() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		// Same as getServico but pads with '0' instead of spaces, giving a different key for the
		// same service.
		return StringUtil.completaString(servico, TAMANHO_CHAVE_SERVICO, '0', false).toUpperCase();
	}

	/*
	 * Serviço seguido do tipo completado com espaços.
	 */
	public String getServicoTipo() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		// Service key of 64 characters followed by the type padded with spaces to 120, 184
		// characters in all.
		return getServico() + StringUtil.completaString(tipo, TAMANHO_CHAVE_TIPO, ' ', false).toUpperCase();
	}

	/**
	 * Retorna o marcador de tempo.
	 * 
	 * @return marcador.
	 */
	public long getMarcadorDeTempo() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return marcadorDeTempo;
	}

	/**
	 * Configura o marcador de tempo.
	 * 
	 * @param newMarcadorDeTempo
	 *            novo marcador de tempo.
	 */
	public void setMarcadorDeTempo(long newMarcadorDeTempo) {
		if((ODIObjectState & 2) !=0) ObjectStore.dirty(this);
		marcadorDeTempo = newMarcadorDeTempo;
	}

	/**
	 * Looked up by class name; the field numbers used below must match the order of the fields in
	 * MensagemFilaClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.comunicacao.MensagemFila");


        /**
         * Field indexes 1 to 7 follow the field order declared in MensagemFilaClassInfo; changing
         * one without the other reads the wrong fields.
         */
        public void initializeContents(GenericObject objectToFetch) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		tipo = objectToFetch.getStringField(1, classInfo);
		mensagem = objectToFetch.getClassField(2, classInfo);
		id = objectToFetch.getLongField(3, classInfo);
		emProcessamento = objectToFetch.getBooleanField(4, classInfo);
		numTentativas = objectToFetch.getIntField(5, classInfo);
		marcadorDeTempo = objectToFetch.getLongField(6, classInfo);
		servico = objectToFetch.getStringField(7, classInfo);
		super.initializeContents( objectToFetch );
	}

	/**
	 * Writes with the same indexes used in initializeContents, so both must change together.
	 */
	public void flushContents(GenericObject objectToFlush) {
		ClassInfo classInfo = myOdiClassInfoInstance;

		objectToFlush.setStringField(1, tipo, classInfo);
		objectToFlush.setClassField(2, mensagem, classInfo);
		objectToFlush.setLongField(3, id, classInfo);
		objectToFlush.setBooleanField(4, emProcessamento, classInfo);
		objectToFlush.setIntField(5, numTentativas, classInfo);
		objectToFlush.setLongField(6, marcadorDeTempo, classInfo);
		objectToFlush.setStringField(7, servico, classInfo);
		super.flushContents( objectToFlush );
	}

	/**
	 * Resets every field to its default, then lets the superclass clear its own state.
	 */
	public void clearContents() {
		tipo = null;
		mensagem = null;
		id = 0;
		emProcessamento = false;
		numTentativas = 0;
		marcadorDeTempo = 0;
		servico = null;
		super.clearContents();
	}

	/**
	 * Used by MensagemFilaClassInfo.create to build the empty persistent instance that
	 * initializeContents then fills.
	 */
	public MensagemFila(ClassInfo classInfo) {
		super(classInfo);
	}

}
