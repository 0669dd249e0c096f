package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.papaFila.MensagemConsultaPapaFila;
import com.fensaro.info.mensagens.papaFila.RespostaConsultaPapaFila;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

/**
 * TratadorMensagemConsultaPapaFila - Responsavel por consultar o flag para o uso do PapaFila 
 * da Transmissao de XMLs
 */

public class TratadorMensagemConsultaPapaFila extends TratadorGenericoMensagensImediatas{
	
	/**
	 * Cached message Class shared by all instances, filled on first construction.
	 */
	static Class classeMensagemConsultaPapaFila;

	// Construtores ------------------------------------------------------------------------------

	/**
	 * Construtor da classe, apenas registra o tipo de mensagem.
	 * 
	 * @exception ExcecaoTipoMensagemInvalido caso o tipo da mensagem represente uma classe que nao herde de Mensagem ou esteja incorreto.
	 */
	public TratadorMensagemConsultaPapaFila() throws ExcecaoTipoMensagemInvalido
	{
		// Registration errors propagate out of the constructor.
		incluiTipoDeMensagem((classeMensagemConsultaPapaFila== null) ? 
									 (classeMensagemConsultaPapaFila = 
										carregaClasse("com.fensaro.info.mensagens.papaFila.MensagemConsultaPapaFila")) :
									 classeMensagemConsultaPapaFila);
	}

// Funcionalidades --------------------------------------------------------------------------
	
	/**
	 * Executa o processamento de uma mensagem.
	 * 
	 * @param msg - mensagem a ser processada.
	 * @param origem - servico que originou a mensagem.
	 * @return resposta ao processamento, ou null se nao houver resposta para esta mensagem.
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		RespostaConsultaPapaFila repConsultaPapaFila = new RespostaConsultaPapaFila();

		try {
			String numLoja = "";
			try {
				
				
				// A wrong message type is only logged and leaves numLoja empty, giving the "N"
				// default.
				numLoja = ( (MensagemConsultaPapaFila) msg).getNumLoja();
			
			}
			catch (Exception e) {
				CSIDebug.println(e);
			}

			if ( (numLoja != null) && (!numLoja.trim().equals(""))) {
				// Only a non-blank flag from the store registry replaces the default.
				String flag = FabricaDALEP.getCadastroLojas().buscaFlagUtilizaPapaFila(numLoja);
				if ( (flag != null) && (!flag.trim().equals("")))
					repConsultaPapaFila.setUtilizaPapaFila(flag);

				else {
					CSIDebug.println("flag retornada igual a NULO.");
					// "N" is set only when the fresh reply holds no value yet; an existing value
					// is kept and logged.
					if (repConsultaPapaFila.getUtilizaPapaFila() == null)
						repConsultaPapaFila.setUtilizaPapaFila("N");
					else
						CSIDebug.println("Vou continuar usando da cmos:" +
										 repConsultaPapaFila.getUtilizaPapaFila());
				}
			}
			else {
				CSIDebug.println("TratadorMensagemConsultaPapaFila::trataMensagem: numLoja está nulo ou vazio.");
				if (repConsultaPapaFila.getUtilizaPapaFila() == null)
					repConsultaPapaFila.setUtilizaPapaFila("N");
				else
					CSIDebug.println("Vou continuar usando da cmos:" +
									 repConsultaPapaFila.getUtilizaPapaFila());
			}

		}
		catch (Exception e) {
			// On error the reply is returned as it stood, possibly with a null flag.
			CSIDebug.println("Erro ao tentar obter a configuracao. " + e.getMessage());
			CSIDebug.println(e);
		}

		return repConsultaPapaFila;
	}

	/**
	 * A missing class becomes NoClassDefFoundError.
	 */
	static Class carregaClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	

}
