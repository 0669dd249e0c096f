package com.fensaro.info.mensagens.cliente.creditoPessoal;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Esta classe define um objeto que é utilizado para consultar uma informação
 * de crédito pessoal de um cliente da loja.<BR>
 * 
 * O objeto em questão possuí a informação da chave de 
 * identificação do cliente. Esta informação será usada para solicitar 
 * informações do cliente no sistema central. Podendo ser tanto o 
 * número do cartão de crédito loja (Track 1 ou 2) quanto a
 * identificação do cliente na loja.<BR>
 *
 */
public class MensagemConsultaCreditoPessoal implements Mensagem {

	/**
	 * Fixed so that serialized instances stay compatible between sender and receiver; changing it
	 * breaks deserialization of messages already in flight.
	 */
	private static final long serialVersionUID = 3256444689984336437L;
	
	/** 
	 * Atributo usado para guardar o número de identificação
	 * do cliente na loja, podendo ser utilizado dados obtidos através
	 * da trilha de crédito pessoal ou de algum outro meio de identificação
	 * de um cliente.<BR> 
	 */
	private String identificacaoCliente;
	
	/**
	 * Atributo que guarda o modo como o cliente foi identificado.
	 */
	private int modoIdCliente;

	/**
	 * Atributo que indica a data de emprestimo do cliente.
	 */
	private Data dataEmprestimo;
	
	/**
	 * Construtor padrão: chave "1", modo 1 e data atual.
	 */
	public MensagemConsultaCreditoPessoal() {
		// The default key "1" and mode 1 are placeholders, not a real lookup; callers should
		// overwrite them before sending.
		setChaveIdentificacaoCliente("1");
		setModoIdCliente(1);
		// Stamps the current date at construction, so a reused default instance keeps the creation
		// date, not the send date.
		setDataEmprestimo(new Data());
	}
	
	/**
	 * Construtor para o objeto de consulta.
	 * 
	 * @param newChave Chave de identificação do cliente.
	 * @param newModoId Modo de identificação do cliente.
	 * @param newDataEmprestimo Data de emprestimo do cliente.
	 */
	public MensagemConsultaCreditoPessoal(String newChave, int newModoId, Data newDataEmprestimo) {
		// Goes through the setters so any rule added to them also applies here; no argument is
		// checked, so null key or date pass through.
		setChaveIdentificacaoCliente(newChave);
		setModoIdCliente(newModoId);
		setDataEmprestimo(newDataEmprestimo);
	}
	
	/**
	 * Retornar a chave de identificação do cliente usada na 
	 * pesquisa. Essa chave pode representar qualquer dados 
	 * usado para identificar o cliente; o conteúdo dessa 
	 * informação depende da trilha ou método de identificação
	 * do cliente para o qual serão pesquisadas as informações
	 * na base de dados.<BR>
	 * 
	 * @return A chave de identificação do clente na loja.
	 */
	public String getChaveIdentificacaoCliente() {
		return identificacaoCliente;
	}

	/**
	 * Este método é responsável por definir a chave de
	 * identificação do cliente no sistema externo. A 
	 * informação relacionada no parâmetro depende da trilha 
	 * ou método de identificação. 
	 * 
	 * @param newChave Chave de identificação do cliente 
	 * no sistema externo.
	 */
	public void setChaveIdentificacaoCliente(String newChave) {
		this.identificacaoCliente = newChave;
	}

	/** Retorna o modo pelo qual o cliente foi identificado
	 * para a consulta das informações no sistema externo. 
	 * @return Modo de identificação do cliente.
	 */	
	public int getModoIdCliente() {
		return modoIdCliente;
	}

	/**
	 * Define o modo de identificação do cliente, ou seja, o 
	 * documento usado para identificar o cliente no sistema externo.
	 * 
	 * @param newModoId Modo de identificação do cliente.
	 */
	public void setModoIdCliente(int newModoId) {
		this.modoIdCliente = newModoId;
	}

	/**
	 * Método para obter a data de emprestimo.
	 * 
	 * @return data de emprestimo do cliente
	 */
	public Data getDataEmprestimo() {
		return dataEmprestimo;
	}

	/**
	 * Método para definir a data de emprestimo.
	 * 
	 * @param dataEmprestimo
	 */
	public void setDataEmprestimo(Data dataEmprestimo) {
		// Stored by reference; a later change to the caller's Data object also changes this
		// message.
		this.dataEmprestimo = dataEmprestimo;
	}
}
