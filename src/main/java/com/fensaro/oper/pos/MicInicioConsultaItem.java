package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Limpa os dados de produto na CMOS antes da consulta de item
 */
public class MicInicioConsultaItem extends MicroOperacao {

	/**
	 * Executa a tarefa da microoperacao.
	 * @param componente - componente que esta chamando a micro
	 * @return indice do estado a sair do metodo, se o metodo nao der transicao utilizar o valor SAI_NORMAL
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,ParametroMacroOperacao macroOperacao) {
		// Returns 0 after the product data is cleared, and 2 after a cast or CMOS error has been
		// reported.
		GerenciadorCMOS cmos;
		TransacaoErroDadoInvalido transacaoErro;

		//Objeto que contem os dados da operacao(Ex: GerenciadorCMOS)
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException e) {
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		try
		{
			// The current product, its code, its details and the last product are all cleared, so
			// the query does not reuse an item from the sale.
			cmos.setProduto(null);
			cmos.setCodigoProduto(null);
			cmos.setInformacoesProduto(null);
			cmos.setInformacoesUltimoProduto(null);
			cmos.setSolicitaSerialNumber(false);
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro2, "ERRO3");

			return 2;
		}
		return 0;
	}
}
