package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.listaCasamentoFase2.MensagemConsultaListaCasamentoFase2;
import com.fensaro.info.mensagens.listaCasamentoFase2.RespostaConsultaListaCasamentoFase2;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

/**
 * TratadorMensagemConsultaListaCasamentoFase2 - Responsavel por consultar
 * o uso de Lista de Casamento - Fase 2 da Transmissao de XMLs
 */

public class TratadorMensagemConsultaListaCasamentoFase2 extends TratadorGenericoMensagensImediatas
{

	/**
	 * Cached message Class shared by all instances, filled on first construction.
	 */
	static Class classeMensagemConsultaListaCasamentoFase2;

// Construtores ------------------------------------------------------------------------------

	/**
	 * Construtor da classe, apenas registra o tipo de mensagem.
	 * 
	 * @exception ExcecaoTipoMensagemInvalido caso o tipo da mensagem represente uma classe que nao herde de Mensagem ou esteja incorreto.
	 */
	public TratadorMensagemConsultaListaCasamentoFase2() throws ExcecaoTipoMensagemInvalido
	{
		// No try here: ExcecaoTipoMensagemInvalido and NoClassDefFoundError reach the caller of
		// the constructor.
		incluiTipoDeMensagem((classeMensagemConsultaListaCasamentoFase2 == null) ? 
									 (classeMensagemConsultaListaCasamentoFase2 = 
										carregaClasse("com.fensaro.info.mensagens.listaCasamentoFase2.MensagemConsultaListaCasamentoFase2")) :
									 classeMensagemConsultaListaCasamentoFase2);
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
		// The reply is always returned, even on failure, so it is created before any lookup.
		RespostaConsultaListaCasamentoFase2 repConsultaListaCasamentoFase2 = new RespostaConsultaListaCasamentoFase2();

		try {
			String numLoja = "";
			try {
				
				
				// A wrong message type is only logged; numLoja then stays empty and the reply
				// falls to the default "N".
				numLoja = ( (MensagemConsultaListaCasamentoFase2) msg).getNumLoja();
			
			}
			catch (Exception e) {
				CSIDebug.println(e);
			}

			// Blank or null store numbers skip the lookup entirely.
			if ( (numLoja != null) && (!numLoja.trim().equals(""))) {
				String flag = FabricaDALEP.getCadastroLojas().buscaFlagUtilizaListaCasamentoFase2(numLoja);
				if ( (flag != null) && (!flag.trim().equals("")))
					repConsultaListaCasamentoFase2.setUtilizaListaCasamentoFase2(flag);

				else {
					CSIDebug.println("flag retornada igual a NULO.");
					// The reply is freshly built, so unless its constructor sets a value this is
					// null and the flag becomes "N"; the else branch keeps any value already
					// present.
					if (repConsultaListaCasamentoFase2.getUtilizaListaCasamentoFase2() == null)
						repConsultaListaCasamentoFase2.setUtilizaListaCasamentoFase2("N");
					else
						CSIDebug.println("Vou continuar usando da cmos:" +
										 repConsultaListaCasamentoFase2.getUtilizaListaCasamentoFase2());
				}
			}
			else {
				CSIDebug.println("TratadorMensagemConsultaListaCasamentoFase2::trataMensagem: numLoja está nulo ou vazio.");
				if (repConsultaListaCasamentoFase2.getUtilizaListaCasamentoFase2() == null)
					repConsultaListaCasamentoFase2.setUtilizaListaCasamentoFase2("N");
				else
					CSIDebug.println("Vou continuar usando da cmos:" +
									 repConsultaListaCasamentoFase2.getUtilizaListaCasamentoFase2());
			}

		}
		catch (Exception e) {
			// Lookup errors are only logged; the reply is returned with whatever flag it held,
			// possibly null, since the default "N" is set only in the branches above.
			CSIDebug.println("Erro ao tentar obter a configuracao. " + e.getMessage());
			CSIDebug.println(e);
		}

		return repConsultaListaCasamentoFase2;
	}

	/**
	 * Same loader as the other handlers: a missing class becomes NoClassDefFoundError.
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
