/*
 * Reacts to an inconsistent-counters message by setting the counters-inconsistent flag on the
 * component's CMOS peripheral. The constructor registers the message class, loaded by name through
 * carregaClasse, and trataMensagem acts only on instances of that class and ignores anything else.
 */
package com.fensaro.components;

import com.fensaro.info.mensagens.epSc.MensagemContadoresInconsistentes;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class TratadorMensagemContadoresInconsistentes
	extends TratadorDeMensagensNaoImediatas implements GeradorEventoTransicaoEstado {
	
	private Componente componente;
/**
 * Inclui o tipo de mensagem que trata.
 */
public TratadorMensagemContadoresInconsistentes(Componente comp) {
	
	componente = comp;

	try {
		incluiTipoDeMensagem(carregaClasse("com.fensaro.info.mensagens.epSc.MensagemContadoresInconsistentes"));	
	} 
	catch (ExcecaoTipoMensagemInvalido e) {
		CSIDebug.println(
			"** TratadorMensagemContadoresInconsistentes: construtor(): "
			+ "erro na inclusao do tipo de mensagem");
	}
}
 /**
 *  Metodo: trataMensagem()
 *  Descricao: Trata a mensagem recebida, marcando os contadores
 *  como inconsistentes no CMOS.
 */
public void trataMensagem(Mensagem msg, Servico origem)
	throws ExcecaoTratadorOcupado {

	CSIDebug.println("****************************************\n");

	CSIDebug.println(
		"**TratadorMensagemContadoresInconsistentes::trataMensagem(): recebi uma mensagem...");

	if (msg instanceof MensagemContadoresInconsistentes) {
		try {
			// An ExcecaoNaoLocal from this chain is only printed, so the handler returns normally
			// and the flag may stay unset without the caller being told.
			componente.getPerifericos().getCmos().setContadoresInconsistentes(true);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		}
	}
}

static Class carregaClasse(String nomeClasse) {
	try {
		return Class.forName(nomeClasse);
	} catch (ClassNotFoundException erro) {
		// Turns a missing class into NoClassDefFoundError, an Error that the constructor's catch
		// does not intercept, so construction fails instead of just logging.
		throw new NoClassDefFoundError(erro.getMessage());
	}
}
}
