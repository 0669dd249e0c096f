/*
 * Records a fiscal printer swap. It reads the previous printer number from the first line of
 * numeroImpressoraFiscal.dat, then writes the component number as the new one through the
 * inherited gravaNovaImpressoraFiscal. Only if that write succeeds does it create a printer-swap
 * transaction holding the previous number and the authorizing user, inside a database transaction.
 * It then stores the transaction number and key in the CMOS and commits. A failure to open or read
 * the file, or to update it, returns 2; database and CMOS failures roll back, are reported through
 * trataExcecaoMic and return 0, the same as success.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransacaoTrocaImpressora;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.arquivoDeObjetos.ExcecaoErroAcessoArquivo;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * Lê o número da impressora fiscal anterior, atualiza o arquivo
 * numeroImpressoraFiscal.dat. Cria uma transação para troca de impressora.
 * 
 */
public class MicCriaTransacaoTrocaImpressora extends MicVerificaTrocaImpressora {
	/**
	 * Método principal.
	 * 
	 * @param componente
	 *            Componente que está sendo executado.
	 * @param evento
	 *            Evento que possibilitou a transição de estado.
	 * @param macroOperacao
	 *            Parâmetro com os dados da macro-operação que está sendo
	 *            executada.
	 * @return código de retorno da micro-operação
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicCriaTransacaoTrocaImpressora :: INICIO");
		// Obtém o novo número da impressora fiscal
		int novaImpressoraFiscal = Integer.parseInt(componente.getConfiguracao().getNumeroComponente());
		// If reading fails, the method returns, so past the read this always holds the parsed
		// value from the file.
		int numeroImpressoraFiscalAnterior = 0;

		// A relative name, so it resolves against the JVM working directory.
		File arquivoImpressora = new File("numeroImpressoraFiscal.dat");
		CSIDebug.println("MicCriaTransacaoTrocaImpressora :: arquivo " + arquivoImpressora);
		FileReader arquivo = null;
		try {
			// Lê o número da impressora fiscal anterior	
			arquivo = new FileReader(arquivoImpressora);
			// Only an IOException from readLine is caught here (ERRO10). A missing file throws
			// from the FileReader constructor, outside this try, and is handled by the outer
			// catch.
			try {
				CSIDebug.println("MicCriaTRansacaoTrocaImpressora :: abertura Ok");	
				LineNumberReader lnr = new LineNumberReader(arquivo);
				// Only the first line is used; for example, a line "3" gives 3. An empty file
				// makes readLine return null, and a line with spaces or other text also makes
				// parseInt throw. Both cases go to the outer catch.
				numeroImpressoraFiscalAnterior = Integer.parseInt(lnr.readLine());
			} catch (IOException ioe) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", new ExcecaoErroAcessoArquivo(ioe), componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
						.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO10");
				return 2;
			}
		}
		catch (Exception e) {
			// Catches everything else from opening and parsing, including a missing file and a bad
			// or absent number, and reports it as invalid data (ERRO18) with return 2.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoLocal ("", e), componente
					.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
					.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");	
			CSIDebug.println("MicCriaTransacaoTrocaImpressora :: erro abertura arquivo"+arquivoImpressora);
			return 2;
		}
		finally
		{
			// The finally block closes the reader on every exit, including the early returns from
			// both catches, and ignores close errors.
			try
			{
				if (arquivo != null)
				{
					arquivo.close();
				}
			}
			catch (IOException e)
			{
			}
		}
		CSIDebug.println("MicCriaTransacaoTrocaImpressora :: leitura Ok");
		CSIDebug.println("MicCriaTransacaoTrocaImpressora :: impressora Fiscal Anterior = " + numeroImpressoraFiscalAnterior);

		// Grava o novo número da impressora fiscal no arquivo
		if(gravaNovaImpressoraFiscal(componente, arquivoImpressora, novaImpressoraFiscal)) 
		{
			// Reached only when gravaNovaImpressoraFiscal returns true. The file update happens
			// before the database transaction begins, so the rollbacks below do not involve it.
			CSIDebug.println("MicCriaTransacaoTrocaImpressora :: nova impressora fiscal Ok = " + novaImpressoraFiscal); 

			// Cria a transação de troca de impressora
			CSIDebug.println("MicCriaTransacaoTrocaImpressora :: gera transacao troca impressora");
			CADBancoTransacoes cadBanco = null;
			try {

				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// The transaction opens before the CMOS cast, which is why a cast failure just
				// below must roll back as well.
				cadBanco.beginTransaction(7);

				TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();
				GerenciadorCMOS cmos = null;
				String loja = componente.getConfiguracao().getCodigoLoja();
				try {
					cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
				} catch (ClassCastException e) {
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception e1) {
					}
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), loja);

					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					return 0;
				}
				// The transaction number comes from the per-store identifier and must parse as a
				// decimal integer.
				int numTrans = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));

				String numComponente = componente.getConfiguracao().getNumeroComponente();
				Data dataTrans = new Data();
				Data dataMov = componente.getDataMovimento();
				dataMov.setHora(dataTrans.getHora()); // atualiza o horario
				// de acordo com o
				// sistema
				TransacaoTrocaImpressora trans = null;
				trans = new TransacaoTrocaImpressora(numTrans, numComponente, dataMov, loja);
				trans.setDataAbertura(componente.getDataMovimento());
				trans.setNumeroImpressoraAnterior(numeroImpressoraFiscalAnterior);
				// Here the authorizing user always comes from getAutorizacaoUsuario, without the
				// macro-operation-state check used for goods returns; a null leaves the
				// transaction without one.
				AutorizacaoUsuario autorizacao = cmos.getAutorizacaoUsuario();
				if (autorizacao != null) {
					trans.setUsuarioAutorizacao(autorizacao.getChave());
				}
				// Inserted through the general transaction register, inside the open database
				// transaction.
				cad.inclui(trans);

				try {
					// The CMOS is updated after the insert so that a CMOS failure (ERRO3) can
					// still roll the insert back.
					cmos.setNumeroTransacao(numTrans);
					cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
				} catch (ExcecaoNaoLocal e) {
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception e1) {
					}
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
							.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 0;
				}
				cadBanco.commitTransaction();
				// Success returns from inside the try, after the commit.
				return 0;
			} catch (ExcecaoLocal e) {
				try {
					// cadBanco may be null if its lookup failed; the catch-all swallows that, and
					// the ERRO13 report still goes out.
					cadBanco.rollbackTransaction();
				} catch (Exception e1) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
						.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 0;
			} catch (ExcecaoNaoLocal e) {
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception e1) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
						.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 0;
			}
		} else {
			CSIDebug.println("MicCriaTransacaoTrocaImpressora :: erro atualizacao arquivo "+arquivoImpressora);
			// A failed file update returns 2 without opening a database transaction.
			return 2;
		}
	}
}
