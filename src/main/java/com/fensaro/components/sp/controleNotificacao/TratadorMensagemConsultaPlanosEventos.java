package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.planosEventos.MensagemConsultaPlanosEventos;
import com.fensaro.info.mensagens.planosEventos.RespostaConsultaPlanosEventos;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

/**
 * TratadorMensagemConsultaPlanosEventos - Responsavel por consultar o flag  
 * para caracterizar o uso de Novo Plano de Eventos da Transmissao de XMLs
 */

public class TratadorMensagemConsultaPlanosEventos extends TratadorGenericoMensagensImediatas{

	/**
	 * Cached message Class shared by all instances, filled on first construction.
	 */
	static Class classeMensagemConsultaPlanosEventos;

	// Construtores ------------------------------------------------------------------------------

	/**
	 * Construtor da classe, apenas registra o tipo de mensagem.
	 * 
	 * @exception ExcecaoTipoMensagemInvalido caso o tipo da mensagem represente uma classe que nao herde de Mensagem ou esteja incorreto.
	 */
	public TratadorMensagemConsultaPlanosEventos() throws ExcecaoTipoMensagemInvalido
	{
		// Registration errors propagate out of the constructor.
		incluiTipoDeMensagem((classeMensagemConsultaPlanosEventos == null) ? 
									 (classeMensagemConsultaPlanosEventos = 
										carregaClasse("com.fensaro.info.mensagens.planosEventos.MensagemConsultaPlanosEventos")) :
									 classeMensagemConsultaPlanosEventos);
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
		RespostaConsultaPlanosEventos repConsultaPlanoEventos = new RespostaConsultaPlanosEventos();

		try {
			String numLoja = "";
			try {
				
				
				// A wrong message type is only logged and leaves numLoja empty, so the reply
				// defaults to "N".
				numLoja = ( (MensagemConsultaPlanosEventos) msg).getNumLoja();
			
			}
			catch (Exception e) {
				CSIDebug.println(e);
			}

			if ( (numLoja != null) && (!numLoja.trim().equals(""))) {
				// Reads the new-plan flag for the store. Blank or null results fall back to "N"
				// below.
				String flag = FabricaDALEP.getCadastroLojas().buscaFlagUsaPlanoNovo(numLoja);
				if ( (flag != null) && (!flag.trim().equals("")))
					repConsultaPlanoEventos.setUsaNovosPlanosEventos(flag);

				else {
					CSIDebug.println("flag retornada igual a NULO.");
					// The default applies only when the reply has no value yet; a value present
					// from its construction is kept.
					if (repConsultaPlanoEventos.getUsaNovosPlanosEventos() == null)
						repConsultaPlanoEventos.setUsaNovosPlanosEventos("N");
					else
						CSIDebug.println("Vou continuar usando da cmos:" +
										 repConsultaPlanoEventos.getUsaNovosPlanosEventos());
				}
			}
			else {
				CSIDebug.println("TratadorMensagemConsultaPlanosEventos::trataMensagem: numLoja está nulo ou vazio.");
				if (repConsultaPlanoEventos.getUsaNovosPlanosEventos() == null)
					repConsultaPlanoEventos.setUsaNovosPlanosEventos("N");
				else
					CSIDebug.println("Vou continuar usando da cmos:" +
									 repConsultaPlanoEventos.getUsaNovosPlanosEventos());
			}

		}
		catch (Exception e) {
			// Errors are logged and swallowed. The reply may then carry a null flag, since "N" is
			// set only in the branches above.
			CSIDebug.println("TratadorMensagemConsultaPlanosEventos :: Erro ao tentar obter a configuracao. " + e.getMessage());
			CSIDebug.println(e);
		}

		return repConsultaPlanoEventos;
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
