package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.lojasFlags.MensagemConsultaLojasFlags;
import com.fensaro.info.mensagens.lojasFlags.RespostaConsultaLojasFlags;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

/**
 * TratadorMensagemConsultaLojasFlags - Responsavel por consultar as lojasFlags
 */

public class TratadorMensagemConsultaLojasFlags extends TratadorGenericoMensagensImediatas
{

	/**
	 * Cached message Class shared by all instances, filled on first construction.
	 */
	static Class classeMensagemConsultaLojasFlags;

	// Construtores ------------------------------------------------------------------------------

	/**
	 * Construtor da classe, apenas registra o tipo de mensagem.
	 * 
	 * @exception ExcecaoTipoMensagemInvalido caso o tipo da mensagem represente uma classe que nao herde de Mensagem ou esteja incorreto.
	 */
	public TratadorMensagemConsultaLojasFlags() throws ExcecaoTipoMensagemInvalido
	{
		// Registration errors are not caught and propagate out of the constructor.
		incluiTipoDeMensagem((classeMensagemConsultaLojasFlags == null) ? 
								(classeMensagemConsultaLojasFlags = 
										carregaClasse("com.fensaro.info.mensagens.lojasFlags.MensagemConsultaLojasFlags")) :
								classeMensagemConsultaLojasFlags);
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
		RespostaConsultaLojasFlags respostaConsultaLojasFlags = new RespostaConsultaLojasFlags();
		try {
			String numLoja = "";
			try {
				// A wrong message type is only logged and leaves numLoja empty.
				numLoja = ( (MensagemConsultaLojasFlags) msg).getNumLoja();
			}
			catch (Exception e) {
				CSIDebug.println(e);
			}

			if ( (numLoja != null) && (!numLoja.trim().equals(""))) {
				String flag = FabricaDALEP.getCadastroLojas().buscaLojasFlags(numLoja);
				// Unlike the other flag handlers, an empty result from the lookup leaves the reply
				// flag untouched, with no "N" default.
				if ( (flag != null) && (!flag.trim().equals(""))){
					CSIDebug.println("flag retornada igual a: " + flag);
					respostaConsultaLojasFlags.setLojasFlags(flag);
				}else
					CSIDebug.println("flag retornada igual a NULO.");
			}
			else {
				CSIDebug.println("TratadorMensagemConsultaLojasFlags::trataMensagem: numLoja está nulo ou vazio.");
				// Without a store number the flags default to the empty string rather than "N".
				if (respostaConsultaLojasFlags.getLojasFlags() == null)
					respostaConsultaLojasFlags.setLojasFlags("");
				else
					CSIDebug.println("Vou continuar usando da cmos:" +
									 respostaConsultaLojasFlags.getLojasFlags());
			}
		}
		catch (Exception e) {
			// On error the reply still goes back, with whatever flags it held, possibly null.
			CSIDebug.println("Erro ao tentar obter a configuracao. " + e.getMessage());
			CSIDebug.println(e);
		}
		// Logs the final value on every path, including the error path.
		CSIDebug.println("Vou retornar o valor:" +
				 respostaConsultaLojasFlags.getLojasFlags());
		return respostaConsultaLojasFlags;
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
