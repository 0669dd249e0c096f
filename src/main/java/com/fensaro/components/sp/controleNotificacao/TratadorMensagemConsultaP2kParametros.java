package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.MensagemConsultaP2kParametros;
import com.fensaro.info.mensagens.RespostaConsultaP2kParametros;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioP2kParametros;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.HashMap;

/**
 * TratadorMensagemConsultaP2kParametros - Responsavel por consultar os parametros P2k,
 * individualmente ou em colecao.
 * 
 * @stereotype message-handler
 */


public class TratadorMensagemConsultaP2kParametros extends TratadorGenericoMensagensImediatas{

	/** Respositorio para acessar os parametros P2k. */
	private IntRepositorioP2kParametros repositorioP2kParametros;

	/**
	 * Cached message Class shared by all instances, filled on first construction.
	 */
	static Class classeMensagemConsultaP2kParametros;

	/**
	 * Construtor da classe, apenas registra o tipo de mensagem.
	 * 
	 * @exception ExcecaoTipoMensagemInvalido caso o tipo da mensagem represente uma classe que nao herde de
	 *		Mensagem ou esteja incorreto.
	 */
	public TratadorMensagemConsultaP2kParametros () throws ExcecaoTipoMensagemInvalido {
		
		incluiTipoDeMensagem((classeMensagemConsultaP2kParametros == null) ? 
			(classeMensagemConsultaP2kParametros = carregaClasse("com.fensaro.info.mensagens.MensagemConsultaP2kParametros")) : classeMensagemConsultaP2kParametros);
		
		try {
			// A factory failure is swallowed and leaves the repository null; trataMensagem then
			// returns null for every message.
			this.repositorioP2kParametros = FabricaDALEP.getCadastroP2kParametros();
		} 
		catch (Exception e) { }
	}

	/**
	 * Executa o processamento de uma mensagem.
	 * 
	 * @param msg - mensagem a ser processada.
	 * @param origem - servico que originou a mensagem.
	 * @return resposta ao processamento, ou null se nao houver resposta para esta mensagem.
	 */
	public Mensagem trataMensagem (Mensagem msg, Servico origem) {
		String parametro = "";
		HashMap colecao = null;
		
		// Any other message type gets a null reply instead of a cast failure.
		if (msg instanceof MensagemConsultaP2kParametros)
		{			
			RespostaConsultaP2kParametros msgResposta = null;
			if(this.repositorioP2kParametros != null){
				try 
				{
					MensagemConsultaP2kParametros msgEntrada = (MensagemConsultaP2kParametros) msg;
					String codParametro = msgEntrada.getCodParametro();
					
					// A single non-empty code without commas is looked up alone; a null, empty or
					// comma-separated code goes to the collection lookup, which also receives null
					// or "".
					if (codParametro != null && !codParametro.equals("") && codParametro.indexOf(",") < 0)
						parametro = this.repositorioP2kParametros.consultaP2kParametros(codParametro);
					else
						colecao = this.repositorioP2kParametros.retornaColecaoP2kParametros(codParametro);
					
					// A found single value wins. The collection is used only when the single
					// lookup was skipped or returned nothing.
					if (parametro != null && !parametro.equals(""))
						msgResposta = new RespostaConsultaP2kParametros(parametro);
					else if (colecao != null){
						msgResposta = new RespostaConsultaP2kParametros(colecao);
					}else{
						// Thrown only to reach the catch below, so "not found" ends as a null
						// reply, the same as any query error.
						throw new ExcecaoObjetoInexistente();						
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				return msgResposta;
			}
		}
		return null;
	}

	/**
	 * A missing class becomes NoClassDefFoundError.
	 */
	static Class carregaClasse( String nomeClasse ){
		try{
			return Class.forName( nomeClasse );		
		} catch( ClassNotFoundException e ){
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
