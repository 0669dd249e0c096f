/*
 * Confirms extended-guarantee sales offline: instead of writing to a connection, it builds each
 * guarantee unit's message with the inherited enviarMensagem and no output stream. Each message is
 * stored as a TransacaoParaSistemaExterno in the transaction database and handed to the point of
 * sale for transmission. processa walks the guarantees held in the CMOS and skips those whose type
 * verificaProdutoFinanceiro finds in the financial-product code lists. It then clears the
 * guarantee data unless a payment is pending. montaTransacaoParaSistemExterno wraps the insert in
 * a begin/commit pair and rolls back when a database exception occurs.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class MicEnviaConfirmacaoGarantiaOff extends MicEnviaConfirmacaoGarantiaComplementar {


    /**
     * Monta e grava no banco de transacoes a transacao para sistema externo
     * com a mensagem informada.
     * @param componente
     * @param cmos
     * @param mensagem
     * @return TransacaoParaSistemaExterno
     */
    protected TransacaoParaSistemaExterno montaTransacaoParaSistemExterno(
    		Componente componente,
    		GerenciadorCMOS cmos,
    		String mensagem) {
        // Returns null when the database step fails before the transaction is constructed. A
        // failure during insert or commit is rolled back and reported as ERRO13, but the already
        // built object is still returned.
        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar:: MontaTransacaoParaSistemaExterno :: " +
        																	"Iniciou");
        String loja = componente.getConfiguracao().getCodigoLoja();
        CADBancoTransacoes cadBanco = null;
        TransacaoParaSistemaExterno trans= null;
        try {
            cadBanco = componente.getConcentradorCadastros().
                                                        getCadastroBancoTransacoes();
            cadBanco.beginTransaction(7);

            int numeroTransacao =
                Integer.parseInt(componente.getConcentradorCadastros().
                                                            getCadastroTransacoes().
                                                            getIdentificadorPorLoja(
                	                                            loja));

            Data dataTrans = new Data();
            String numeroPdv = componente.getConfiguracao().getNumeroComponente();
            // The movement date takes the current time of day, so the transaction is dated on the
            // business day but timed by the clock.
            Data dataMov = componente.getDataMovimento();
            dataMov.setHora(dataTrans.getHora());
            trans =
                new TransacaoParaSistemaExterno(numeroTransacao,
                                                numeroPdv, dataMov, loja,
                                                cmos.getChaveTransacao(), mensagem);

            trans.setDataAbertura(componente.getDataMovimento());
            componente.getConcentradorCadastros().getCadastroTransacoes().
                inclui(trans);
            cadBanco.commitTransaction();
        } catch (ExcecaoLocal e) {
            try {
                // Rollback errors are ignored so that the original database error is the one
                // reported.
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String []{getClass().getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().
                                getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro,
                                       "ERRO13");
        } catch (ExcecaoNaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String []{getClass().getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().
                                getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro,
                                       "ERRO13");
        }
        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar:: MontaTransacaoParaSistemaExterno :: " +
        																"Final");
        return trans;
    }

	public int processa(Componente componente,
						EventoTransicaoEstado evento,
						ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		CSIDebug.println("MicEnviaConfirmacaoGarantiaOff:: processa :: Inicio");

		String mensagem = "";
		Vector dadosGarantia = null;
		int tamanho = 0;
		// Without a guarantee list no messages are built, but the cleanup below still runs.
		if (cmos.getGarantiasComplementares() != null) {
			dadosGarantia = cmos.getGarantiasComplementares();
			tamanho = dadosGarantia.size();
	        CSIDebug.println("MicEnviaConfirmacaoGarantiaOff:: processa :: tamanho:: " +
	        												tamanho);

			// Numera os itens das garantias
	        int numeroItem = 1;
			// numeroItem counts units across all guarantees and advances only after enviarMensagem
			// returns. For example, guarantee A with quantity 2 and guarantee B with quantity 0
			// give items 1 and 2 to A and item 3 to B.
			for (int i=0; i<tamanho; i++) {
				DadosGarantiaComplementar dadosGar = (DadosGarantiaComplementar)dadosGarantia.get(i);

				// A quantity of 0 is treated as a single unit.
				int quantidadeVendida = 1; //quantidade de  produtos financeiros vendidos
				if ((dadosGar.getQuantidadeGarantia() != 0)){
						quantidadeVendida = dadosGar.getQuantidadeGarantia();
				}

				// Financial products are skipped entirely, so they use up no item numbers.
				if(!verificaProdutoFinanceiro(dadosGar)) {
					for(int j = 0; j < quantidadeVendida; j++) {
						try {
							// Passing a null stream makes enviarMensagem build the message without
							// sending it.
							mensagem = enviarMensagem(componente, null, cmos,
									dadosGar, numeroItem);
							numeroItem++;
							TransacaoParaSistemaExterno trans =
								montaTransacaoParaSistemExterno(componente, cmos, mensagem);
							PDV pdv = (PDV) componente;
							// If the database step returned null, getChave throws. Like any other
							// failure in this block, that is only logged, the loop moves on to the
							// next unit, and processa still returns 0.
							pdv.transmiteTransacao((ChaveTransacao)trans.getChave());
						} catch(Exception e) {
							CSIDebug.println("MicEnviaConfirmacaoGarantiaOff:: processa :: ERRO");
						}
					}//fim do for
				}//fim do if
			}//fim do for
		}//fim do if
		CSIDebug.println("MicEnviaConfirmacaoGarantiaOff:: processa :: Final");

		// Guarantee rows and the last-product flags are cleared only when no payment is pending;
		// otherwise they stay in the CMOS. An ExcecaoNaoLocal from this cleanup is ignored.
		if(!cmos.emPagtoPendente()) {
			try {
				cmos.excluiLinhaGarantiasComplementares();
				// SETA O PARAMETRO QUE INDICA SE FOI VENDIDO GARANTIA  ESTENDIDA
				// PARA FALSE
				cmos.setVendeuGarantiaUltimoProdutoRegist(false);
				cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
			} catch (ExcecaoNaoLocal e) {
			}
		}

		return 0;
	}

	/**
	 * verifica se o tipo da garantia consta nas listas de codigos
	 * de produtos financeiros dos parametros gerais do PDV.
	 *
	 * @param garantia
	 * @return true = eh um produto financeiro
	 */
	public boolean verificaProdutoFinanceiro(
			DadosGarantiaComplementar garantia) {
		// The type stays empty when there is no guarantee or no guarantee data.
		String tipo = "";
		if (garantia != null && garantia.getGarantiaComplementar() != null) {
			tipo = garantia.getGarantiaComplementar().getTipoGarantia();
		}

		// pega o conteudo do campo
		String constantesAssistencia = ParametrosGeraisPDV
				.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		// transforma em colecao split
		List colecaoAssistencia = Arrays.asList(constantesAssistencia
				.split(","));

		// Each parameter is a comma-separated code list, and split does not trim, so codes must
		// match exactly. For example, the list A,B matches type B, but A, B holds the entry " B"
		// and does not.
		String constantesInstalaBem = ParametrosGeraisPDV
				.getDescricao("CODIGOS_INSTALA_BEM");
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem
				.split(","));

		String constantesCasaMobiliada = ParametrosGeraisPDV
				.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada
				.split(","));

		String constantesSeguroPortateis = ParametrosGeraisPDV
				.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis
				.split(","));

		// verifica se o tipo esta na colecao de tipos de produtos financeiros
		if (colecaoAssistencia != null && colecaoInstalaBem != null
				&& colecaoCasaMobiliada != null
				&& (colecaoAssistencia.contains(tipo)
						|| colecaoInstalaBem.contains(tipo)
						|| colecaoCasaMobiliada.contains(tipo)
						|| colecaoSeguroPortateis.contains(tipo))) {
			// True when the type appears in any of the four lists.
			return true;
		} else {
			return false;
		}
	}

}
