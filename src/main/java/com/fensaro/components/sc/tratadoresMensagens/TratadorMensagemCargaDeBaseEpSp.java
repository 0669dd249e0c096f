package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.components.sc.IntConstantesParametrosSC;
import com.fensaro.info.constantes.ConfigSC;
import com.fensaro.info.mensagens.IntConstantesCargaBaseEpSp;
import com.fensaro.info.mensagens.MensagemCargaDeBaseEpSp;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;

/** 
 * <p>Origem: Implementa recebimento e tratamento das mensagens de importacao de base do therebus do SP
 * 	ao ep/sc neste componente (lote)</p> 
 */
public class TratadorMensagemCargaDeBaseEpSp extends 
																		TratadorMensagensAssincronasSC 
																		implements IntConstantesCargaBaseEpSp,
																					IntConstantesParametrosSC 	{
	
	static Class classeMensagemCargaDeBaseEpSp;
	
	/**
	 * <p>Construtor do tratador, incluindo o tipo de mensagem a ser tratados</p>
	 */	
	public TratadorMensagemCargaDeBaseEpSp() {
		super();
		
		try {
			incluiTipoDeMensagem(classeMensagemCargaDeBaseEpSp == null 
											? classeMensagemCargaDeBaseEpSp = carregaClasse("com.fensaro.info.mensagens.MensagemCargaDeBaseEpSp") 
											: classeMensagemCargaDeBaseEpSp);
		} catch (Exception e) {
		}
	}
	
	/**
	 * <p>Trata mensagem MensagemCargaDeBaseEpSp recebida do therebus</p>
	 * 
	 * @param msg - <code>Mensagem</code> mensagem contendo informações a respeito de uma importação
	 * 	sendo iniciada em uma das lojas
	 * @param origem - <code>Servico</code> componente remetente da mensagem
	 */
	public void trataMensagem(Mensagem msg, Servico origem) {
		
		// An unknown type is only logged. The cast below then throws ClassCastException.
		if(!(msg instanceof MensagemCargaDeBaseEpSp)) {
			CSIDebug.println("TratadorMensagemCargaDeBaseEpSp::trataMensagem() -> ERRO! mensagem desconhecida: " + msg.getClass().getName());
		}
		
		MensagemCargaDeBaseEpSp m = (MensagemCargaDeBaseEpSp)msg;
		
		int lojaMsg = 0;
		int lojaSp = 0;
		boolean erro = false;
		
		// A missing or non-numeric store code in the message sets the error flag, so the store
		// comparison is skipped.
		try {
			lojaMsg = Integer.parseInt(m.getInfoCargaBase().getLoja());
		} catch (Throwable t) {
			erro = true;
		}
		
		try {
			// A COD_LOJA_ASSOCIADA that cannot be parsed also skips the comparison.
			lojaSp = Integer.parseInt(ConfigSC.getDescricao("COD_LOJA_ASSOCIADA"));
		} catch (Throwable t) {
			CSIDebug.println("TratadorMensagemCargaDeBaseEpSp::trataMensagem() -> erro convertendo loja para inteiro"); 
			erro = true;
		}

		// A store mismatch is only logged. Processing continues either way, so it never stops the
		// load.
		if (!erro && lojaMsg != lojaSp) {
			CSIDebug.println("TratadorMensagemCargaDeBaseEpSp::trataMensagem() -> erro convertendo loja do arq. config. para inteiro");
		}
		
		// The original msg is forwarded, not the cast m.
		getFachada().getScSuporteComponente().getScLibera().trataCargaDeBaseEpSp(msg, origem);
	}
	
	static Class carregaClasse(String nomeClasse){
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
