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

/**
 * Classe de implementação de Microoperacao (MicHabilitaVendaVendedor).
 * E responsavel pela habilitacao de vendas por parte do vendedor.
 *
 */
public class MicHabilitaVendaVendedor extends MicroOperacao {
	
	/**
     * Metodo de processamento da Microoperacao.
     * 
     * @param componente Componente em cuja MEF esta situada a Microoperacao
     * @param eventoTransicao Evento que causou a mudanca de estado
     * @param macroOperacao Macrooperacao onde a Microoperacao esta situada
     * @return Valor inteiro que representa o sucesso ou falha, se assim entendera
     *          o motor de estados
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String [] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		String mensagem = "";
		// Flips the seller sales enablement only when a user authorization is present. Otherwise
		// the current state is shown unchanged and an empty line is appended as a marker.
		boolean habilita = cmos.getHabilitaVendaVendedor();
		
		int retorno = 0;
		
		// so alterna a habilitacao quando ha autorizacao do usuario
		if (cmos.getAutorizacaoUsuario() != null) {
			habilita = !habilita;
			retorno = 0;
		} else {
			retorno = 1;
		}
		
		String linha1 = "";
		
		// Two characters are reserved from the printer line width before the text is centered.
		int tamanho = control.getGerenciadorImpressora().getTamanhoMaximoLinhaTexto() - 2;
		
		// Replaces the incoming event with HABILITACAO_VENDA_FARMACIA, keeping its source, and
		// this new event is what gets queued.
		eventoTransicao =
			new EventoTransicaoEstado((GeradorEventoTransicaoEstado)
					eventoTransicao.getSource(), "HABILITACAO_VENDA_FARMACIA", "");

		if (habilita) {
			linha1 = MensagensPDV.getDescricao("PDV448"); 
		} else {
			linha1 = MensagensPDV.getDescricao("PDV449");
		}
		linha1 = StringUtil.centraliza(linha1, tamanho);
		
		ArrayList linhas = cmos.getLinhasHabilitacaoServico();
		linhas.add(linha1);
		
		if (retorno == 1) {
			linhas.add("");
		}

		// The lines, the event and the new state are written to the CMOS in that order. A failure
		// partway through leaves the earlier writes in place and returns 2.
		try {
			cmos.setLinhasHabilitacaoServico(linhas);
			cmos.incluiElementoFilaEventos(eventoTransicao);
			cmos.setHabilitaVendaVendedor(habilita);
			// Returns 0 even when there was no authorization. The retorno value only decides the
			// extra empty line.
			return 0;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
			TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String [] { getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
	}
}
