/*
 * Resets the AV's CMOS between sales and, when background updating is enabled in the updater
 * constants, shows a message if a new-version flag file exists. processa reads the
 * ATUALIZACAO_EM_BACKGROUND setting and calls temNovaVersao only when it is true. It then resets
 * the stock, order, item, product, payment and authorization fields of the CMOS and clears the
 * current operator. Configuration errors are reported but do not stop the reset, and processa
 * returns 0 whenever it completes.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.ConstantesAtualizadorVersaoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;

/**
 * Classe que implementa a micro operação que limpa os campos do CMOS do AV
 * e avisa quando há nova versão a ser atualizada.
 * 
 */
public class MicLimpaCamposCMOS extends MicroOperacao {

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
		// This cast is not guarded, so the step relies on the peripherals holding an AV CMOS
		// manager.
		GerenciadorCMOSAv gerenciadorCMOS =
			(GerenciadorCMOSAv) componente.getPerifericos().getCmos();
		boolean atualizacaoEmBackground = false;
		AV av = (AV) componente;
		try{
			// The value is lower-cased and trimmed before comparing, so a setting of " True "
			// counts as enabled; any other text leaves it false.
			atualizacaoEmBackground =
				ConstantesAtualizadorVersaoComponente
				.getDescricao(
				"ATUALIZACAO_EM_BACKGROUND"
				).toLowerCase().trim().equals("true");
		}catch (ExcecaoLocal e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.
			getTransacao(
				"Dado inválido",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			
			// After reporting, atualizacaoEmBackground keeps its false default, so the version
			// check is skipped and the CMOS reset below still runs.
			componente.trataExcecaoMic(
			transacaoErro,
			"ERRO_DADO_INVALIDO");
        }
		if (atualizacaoEmBackground) {
			boolean temNovaVersao = false;
			try {
				// temNovaVersao reads the same setting again on its own before it looks for the
				// flag file.
				temNovaVersao = temNovaVersao();
			} catch (ExcecaoObjetoInexistente e) {
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(
					transacaoErro,
					"ERRO_DADO_INVALIDO");
			}

			if (temNovaVersao) {
				av.mostraMensagem(
					1,
					"MSG_ATUALIZACAO_VERSAO");
			}
		}
		// These fields are cleared on every path, including after the configuration errors
		// reported above.
		gerenciadorCMOS.setProdutosQuantidadeEstoque(null);

		gerenciadorCMOS.setPedido(null);
		gerenciadorCMOS.setVendedorPedido(null);
		gerenciadorCMOS.setItemPedido(null);
		gerenciadorCMOS.setProduto(null);

		gerenciadorCMOS.setConjuntoProdutosTransacao(null);
		gerenciadorCMOS.setConjuntoProdutos(null);

		gerenciadorCMOS.setTabelaEstoque(null);

		gerenciadorCMOS.setPlanoPagamento(null);
		gerenciadorCMOS.setForma(null);
		gerenciadorCMOS.setConjuntoParcelas(null);
		gerenciadorCMOS.setRecebimento(null);
		// Apart from the nulled references, primeiraElaboracao goes back to true and the
		// authorization value, percentage and description go to zero, zero and empty text.
		gerenciadorCMOS.setPrimeiraElaboracao(true);
		gerenciadorCMOS.setValorAutorizacao(CSIBigDecimal.getZero());
		gerenciadorCMOS.setValorPercentualAutorizacao(CSIBigDecimal.getZero());
		gerenciadorCMOS.setDescricaoAutorizacao("");
		componente.setOperadorAtual(null);
		return 0;
	}

	/**
	 * Verifica se existe o arquivo de flag que indica nova versão disponível.
	 */
	private boolean temNovaVersao() throws ExcecaoObjetoInexistente {

		boolean temNovaVersao = false;
		String arquivo;
		boolean atualizacaoEmBackground = false;
        
		atualizacaoEmBackground =
			ConstantesAtualizadorVersaoComponente
			.getDescricao(
			"ATUALIZACAO_EM_BACKGROUND"
			).toLowerCase().trim().equals("true");
		CSIDebug.println(
			"Atualizacao em background? " + atualizacaoEmBackground);
		if (atualizacaoEmBackground) {
			String diretorioFlags =
				ConstantesAtualizadorVersaoComponente.getDescricao(
					"diretorioFlags");
			// The directory and file name are joined with no separator added, so the
			// diretorioFlags value must already end with one for the path to point inside that
			// directory.
			arquivo =
				diretorioFlags
					+ ConstantesAtualizadorVersaoComponente.getDescricao(
						"arquivoFlagNovaVersao");
			File flag = new File(arquivo);
			CSIDebug.println(
				"O arquivo " + arquivo + " existe? " + flag.exists());
            
            
            if (flag.exists()) {
                temNovaVersao = true;
            }
        }
        
		return temNovaVersao;
	}
	
}
