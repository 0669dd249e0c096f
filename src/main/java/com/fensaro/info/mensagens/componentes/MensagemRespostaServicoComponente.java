package com.fensaro.info.mensagens.componentes;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

/**
 * Utilizada para enviar o endereço e a porta aonde o servidor de 
 * componentes está localizado.
 * Pode retornar o endereço do PINPad, por exemplo, ou então 
 * indicar que ocorreu uma exceção ao tentar obter os dados a respeito
 * do servidor do componente. 
 *
 */
public class MensagemRespostaServicoComponente implements Mensagem {

		
	/**
	 * Only the error constructor sets this to true; there is no setter, so the error state is
	 * fixed at construction.
	 */
	private boolean ocorreuErro = false;;
	
	/**
	 * excecao ocorrida
	 */
	private InformeExcecao excecaoOcorrida;
	
	/**
	 * Atributo que guarda o número do IP e o endereço de acesso
	 * ao servidor responsável pelo componente.
	 */
	private String enderecoComponente;
	
	/**
	 * Atributo que guarda o número de porta de acesso ao serviço 
	 * do servidor responsável pelo componente.
	 * Por exemplo, 0048;
	 */
	private int portaComponente;
	
	private static final long serialVersionUID = -970514338405612848L;
	
	public MensagemRespostaServicoComponente() {
		super();
	}
	
	/**
	 * Para ser criada quando ocorre algum erro ou exceção no 
	 * servidor.
	 */
	public MensagemRespostaServicoComponente(InformeExcecao infoErro) {
		super();
		this.excecaoOcorrida = infoErro;
		this.ocorreuErro = true;
	}
	
	/**
	 * 
	 * @return excecaoOcorrida.
	 */
	public InformeExcecao getExcecaoOcorrida() {
		return excecaoOcorrida;
	}
	
	/**
	 * 
	 * @return ocorreuErro.
	 */
	public boolean isOcorreuErro() {
		return ocorreuErro;
	}


	/**
	 * The values are not validated; a null address or out-of-range port passes through.
	 */
	public MensagemRespostaServicoComponente(String endereco, int porta)
	{
		super();
		
		this.enderecoComponente = endereco;
		this.portaComponente = porta;
		this.ocorreuErro = false;
	}
	
	/**
	 * Retorna o endereço de IP do servidor onde o componente está 
	 * registrado, por exemplo, 127.0.0.1.
	 * 
	 * @return O endereço do servidor do componente.
	 */
	public String getEnderecoComponente() {
		return enderecoComponente;
	}

	/**
	 * Retorna o número da porta onde o servidor de componentes 
	 * está rodando. 
	 * Por exemplo, 0048.
	 * 
	 * @return A porta do servidor.
	 */
	public int getPortaComponente() {
		return portaComponente;
	}

}
