/*
 * Copies the order number typed into a text field into the dictionary field NUMERO_PEDIDO and
 * picks the next alternative by whether it is blank. The component must be an AV and the field
 * must exist in its dictionary. Either failure is reported through trataExcecaoMic with its own
 * message key and returns 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

/**
 * Lê o número do pedido informado e o grava no dicionário.
 */
public class MicLeituraNumeroPedido extends MicroOperacao {
	public final int processa(Componente comp, EventoTransicaoEstado event, ParametroMacroOperacao pmo) {
		CSIDebug.println("MicLeituraNumeroPedido:: processa -> INICIO");
		comp.getPerifericos();
		AV av = null;
		String VAZIO = "";
			
		try {
			av = (AV)comp;
		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", 
				new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[] { getClass().getName()},
				comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		comp.getGerenciadorFrames();
		comp.getGerenciadorEventos();
		Dicionario dic			= av.getDicionario();
		ConjuntoCampo conj 		= dic.getConjuntoCampos();
		CampoCompleto cNumeroPedido 	= null;
				
		try {
			// The field is looked up by name and cast to CampoCompleto, then used as a
			// CampoDisplay to read and write its current value.
			cNumeroPedido 			= (CampoCompleto) conj.getCampo("NUMERO_PEDIDO");
			CSIDebug.println("MicLeituraNumeroPedido:: processa -> pegou codigo vendedor no dic: "+ ((CampoDisplay)cNumeroPedido).getValorAtual());
		} catch (ExcecaoCampoNaoEncontrado ex) {
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido.getTransacao
			 	("Campo do dicion\u00e1rio n\u00e3o encontrado", ex, comp.getEstadoMacroOperacao(),
				new String[] { getClass().getName()}, comp.getNumeroTransacao(),
				comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());

			comp.trataExcecaoMic(transErro,	"ERRO_CAMPO_INEXISTENTE");
			return 2;
		}
		
		// The event parameter must be the JTextField that fired the event; its text is trimmed and
		// stored even when empty, which overwrites any earlier number.
		String stringLida			= ((JTextField)event.getParam()).getText().trim();	
		((CampoDisplay)cNumeroPedido).setValorAtual(stringLida);
		
		CSIDebug.println("MicLeituraNumeroPedido:: processa -> CODIGO: "+stringLida);
		
		// For example, "  4521 " is stored as "4521" and yields ALTERNATIVA_UM, while input of
		// only spaces becomes "" and yields ALTERNATIVA_DEFAULT.
		if (stringLida.equals(VAZIO)) {
			CSIDebug.println("MicLeituraNumeroPedido:: processa -> string = VAZIO ( vai retornar DEFAULT )");
			return ALTERNATIVA_DEFAULT;
		}
			
		CSIDebug.println("MicLeituraNumeroPedido:: processa -> string nao vazio vai ( retornar ALTERNATIVA_UM )");
		return ALTERNATIVA_UM;
	}
}
