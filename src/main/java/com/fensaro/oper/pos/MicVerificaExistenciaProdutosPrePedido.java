package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.util.Vector;

/**
 * Delivers the pre-order items one per call and, once they are used up, marks the order file as
 * paid and clears the pre-order state in CMOS.
 */
public class MicVerificaExistenciaProdutosPrePedido extends MicroOperacao {

	/* Extensao dos arquivos pedido */
	private static final String EXTENSAO_PED = ".PED";

	/* Extensao dos arquivos pedido pago */
	private static final String EXTENSAO_PAG = ".PAG";
	
	/* Chave do caminho dos arquivos pre pedido */
	private static final String CAMINHO = "CAMINHO_PRE_PEDIDO";


	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		// Recupera o gerenciador da memoria CMOS
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();

		// Varre o pedido atual a procura de itens para processar
		int indice = cmos.getIndiceProdutoPrePedido();

		Vector produtos = cmos.getProdutosPedidos();

		ProdutoPrePedido produto = null;
		
		// A null list or an index outside [0, size) means no items are left to process; an index
		// of -1 is the cleared state.
		if (produtos != null && indice >= 0 && indice < produtos.size()) {
			
			produto = (ProdutoPrePedido) produtos.elementAt(indice);
			
			if (produto != null) {
				// A null element is skipped as a parameter but still advances the index.
				evento.setParam(produto);
			}
			
			try {
				// The index advances before returning, so the next call delivers the next item;
				// SUCESSO_MICROOPERACAO tells the caller to loop.
				cmos.setIndiceProdutoPrePedido(indice + 1);
				return SUCESSO_MICROOPERACAO;

			} catch (ExcecaoNaoLocal ex) {
				/*
				 * Eh gerada uma excecao indicando o erro na memoria CMOS
				 * e indicando o evento de erro
				 */
				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", ex, componente
								.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				//	 Eh o MAC que vai ter a tarefa de tratar a excecao
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return FALHA_MICROOPERACAO;
			}			
		}

		String caminhoPrePedido = (String) ParametrosGeraisPDV.getDescricao(CAMINHO);

		String numeroPedido = cmos.getNumeroPrePedido();
		// The number is padded with '0' to 8 characters, for example "123" becomes "00000123", to
		// match the file name.
		numeroPedido = StringUtil.completaString(numeroPedido, "ZZZZZZZZ".length(), '0', true);

		// Adds a separator only if one is missing, so "C:\PED" and "C:\PED\" both give
		// "C:\PED\00000123.PED".
		if (caminhoPrePedido != null && !caminhoPrePedido.endsWith(File.separator)) {
			caminhoPrePedido = new StringBuffer(caminhoPrePedido)
			.append(File.separator).toString();
		}
		
		// String.valueOf turns a null path into the text "null" rather than throwing.
		String caminhoCompleto = 
			new StringBuffer(String.valueOf(caminhoPrePedido))
			.append(numeroPedido).append(EXTENSAO_PED).toString();

		File arquivo = new File(caminhoCompleto);

		caminhoCompleto = 
			new StringBuffer(String.valueOf(caminhoPrePedido))
			.append(numeroPedido).append(EXTENSAO_PAG).toString();
		
		File arquivoDestino = new File(caminhoCompleto);

		// Marca o arquivo do pedido como pago
		if(arquivo.exists()) {
			
			// The rename result is ignored; the CMOS state is cleared even if the file is not
			// renamed.
			arquivo.renameTo(arquivoDestino);

		}

		// Marca o novo status
		cmos.setProdutosPedidos(null);

		try {
			// -1 marks that no pre-order is in progress, so the range check above fails on the
			// next call.
			cmos.setIndiceProdutoPrePedido(-1);
			cmos.setNumeroPrePedido(null);

		} catch (ExcecaoNaoLocal ex) {
			/*
			 * Eh gerada uma excecao indicando o erro na memoria CMOS e
			 * indicando o evento de erro
			 */
			TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", ex, componente
							.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			// Eh o MAC que vai ter a tarefa de tratar a excecao
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return FALHA_MICROOPERACAO;
		}

		// Partial success here signals that all items were processed and the pre-order is closed.
		return SUCESSO_PARCIAL_MICROOPERACAO;
	}
}
