/*
 * Answers fiscal stock-XML requests synchronously, choosing its action from the message's
 * procedure type. Type 1 asks the facade whether XML generation is enabled for the movement date
 * and returns that flag. Any other value updates the generation date and returns the response
 * without setting the flag.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.info.mensagens.fiscal.MensagemVerificaGeracaoXMLEstoqueSP;
import com.fensaro.info.mensagens.fiscal.RespostaVerificaGeracaoXMLEstoqueSP;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;

/**
* TratadorMensagemVerificaGeracaoXMLEstoqueSP. Utilizado para verificar se a geração do XML de estoque está habilitada ou para atualizar a data da geração <br>
*/  
public class TratadorMensagemVerificaGeracaoXMLEstoqueSP extends TratadorMensagensSincronasSC {
	/**
	 * Static cache of the handled message class, filled by the first constructor and reused by
	 * later instances.
	 */
	static Class classeMensagemVerificaGeracaoXMLEstoqueSP;

	public TratadorMensagemVerificaGeracaoXMLEstoqueSP() { // NO_UCD
		try {
			incluiTipoDeMensagem((classeMensagemVerificaGeracaoXMLEstoqueSP == null ? classeMensagemVerificaGeracaoXMLEstoqueSP = carregaClasse("com.fensaro.info.mensagens.fiscal.MensagemVerificaGeracaoXMLEstoqueSP") : classeMensagemVerificaGeracaoXMLEstoqueSP));
		} catch (Exception error_p) {
		// ignore
		}
	}

	public Mensagem trataMensagem(Mensagem mensagem_p, Servico host_p) { // NO_UCD
		RespostaVerificaGeracaoXMLEstoqueSP resposta = null;
		
		// A message of any other type leaves resposta null, so null is returned.
		if (mensagem_p instanceof MensagemVerificaGeracaoXMLEstoqueSP) {
			MensagemVerificaGeracaoXMLEstoqueSP msgEstoque = (MensagemVerificaGeracaoXMLEstoqueSP) mensagem_p;
			
			resposta = new RespostaVerificaGeracaoXMLEstoqueSP();
			
			CSIDebug.println("TratadorMensagemVerificaGeracaoXMLEstoqueSP :: trataMensagem :: tipo procedimento (1 = verifica geração; 2 = atualiza data) = "+msgEstoque.getTipoProcedimento());
			
			// Any value other than 1, not only 2, takes the update branch.
			if(msgEstoque.getTipoProcedimento()==1){
				boolean habilitaGeracaoXMLEstoquePAF = getFachada().habilitaGeracaoXMLEstoquePAF(msgEstoque.getDataMovimento());
				CSIDebug.println("TratadorMensagemVerificaGeracaoXMLEstoqueSP :: trataMensagem :: habilitaGeracaoXMLEstoquePAF = "+habilitaGeracaoXMLEstoquePAF);
				resposta.setHabilitaGeracaoXMLEstoque(habilitaGeracaoXMLEstoquePAF);
				
			}else{
				// The second argument is always 0 here. The response object built above is still
				// returned, with nothing set on it.
				getFachada().atualizarDataGeracaoXMLEstoque(msgEstoque.getDataMovimento(), 0);
			}
		}
		
		return resposta;
	} // fim trataMensagem

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, which lets the lookup sit inside
	 * the constructor expression and is not caught by its catch of Exception.
	 */
	static Class carregaClasse(String nome) {
		try {
			return Class.forName(nome);
		} catch (ClassNotFoundException error_p) {
			throw new NoClassDefFoundError(error_p.getMessage());
		}
	}
}
