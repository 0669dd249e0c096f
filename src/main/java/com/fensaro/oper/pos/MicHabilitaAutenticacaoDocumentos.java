/*
 * Toggles document authentication when a user authorization is present in the CMOS, and prepares
 * the confirmation lines. The text line is centered to the printer width and stored with the new
 * flag, and a HABILITACAO_VENDA_VENDEDOR event is queued in the CMOS. Without authorization, the
 * flag is kept, an extra empty line is added and 1 is returned instead of 0. A failed cast or CMOS
 * write reports an error and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

public class MicHabilitaAutenticacaoDocumentos extends MicroOperacao {
	public final int processa(
		Componente componente,
		EventoTransicaoEstado eventoTransicao,
		ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			new ExcecaoObjetoInvalido(),
			componente.getEstadoMacroOperacao(),
			new String[] { getClass().getName()},
			getNumeroTransacao(componente),
			componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		String mensagem = "";
		boolean habilita = cmos.getHabilitaAutenticacaoDocumentos();
		int retorno = 0;
		// With an authorization present, the flag is inverted (for example, true becomes false)
		// and the result is 0. Without one, the flag is left as read and the result is 1.
		if (cmos.getAutorizacaoUsuario()!=null){
			habilita = !habilita;
			retorno = 0;
		}else{
			retorno = 1;
		}
		String linha1 = "";
		
		// Two positions are taken off the printer's maximum line length, so a 48-column printer
		// gives a width of 46.
		int tamanho = control.getGerenciadorImpressora().getTamanhoMaximoLinhaTexto()-2;
		
		EventoTransicaoEstado evento = eventoTransicao;		            	
		// The queued event keeps the source of the received event but always carries the id
		// HABILITACAO_VENDA_VENDEDOR and empty content.
		eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)evento.getSource(),"HABILITACAO_VENDA_VENDEDOR","");	            	
		
		// PDV446 is used when the resulting flag is true and PDV447 when it is false.
		if (habilita){
			linha1 = MensagensPDV.getDescricao("PDV446");
		}else{
			linha1 = MensagensPDV.getDescricao("PDV447");
		}
		linha1 = StringUtil.centraliza(linha1, tamanho);        
		
		try {
			ArrayList lista = new ArrayList();
			lista.add(linha1);
			if (retorno==1)
				lista.add("");
			// The lines are stored, the event is queued and the flag is saved, in that order. If
			// one step throws, the later ones do not run and 2 is returned.
			cmos.setLinhasHabilitacaoServico(lista);
			cmos.incluiElementoFilaEventos(eventoTransicao);
			cmos.setHabilitaAutenticacaoDocumentos(habilita);
			return retorno;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro;
			transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro,"ERRO3");
			return 2;
		} 	
	}
	
	
	
	
}
