/*
 * Records a cash-register opening transaction for the store. Inside one database transaction it
 * takes the next store transaction number and runs the parameter load for this PDV. It then builds
 * the opening record from the movement date and the CMOS coupon start time, fills in printer (ECF)
 * data, and inserts the record. Finally it stores the number and key in CMOS and commits. Caught
 * failures roll back and report ERRO18, ERRO3 or ERRO13, and every return statement gives 0,
 * success included.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixaExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileReader;

public class MicCriaTransacaoAberturaCaixa extends MicroOperacao {

	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		CADBancoTransacoes cadBanco = null;
		// Passed to the parameter manager as its load indicator and never changed here.
		String indicadorCarga = "A";

		try {
			cadBanco = componente.getConcentradorCadastros()
					.getCadastroBancoTransacoes();
			// The CMOS cast check runs after this point, so even a cast failure must roll the
			// transaction back.
			cadBanco.beginTransaction(7);
			//	inclui o objeto novo
			TLog cad = componente.getConcentradorCadastros()
					.getCadastroTransacoes();
			GerenciadorCMOS cmos = null;
			String loja = componente.getConfiguracao().getCodigoLoja();
			try {
				cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			} catch (ClassCastException e) {
				try {
					// The transaction is already open, so it is rolled back before ERRO18 is
					// reported.
					cadBanco.rollbackTransaction();
				} catch (Exception e2) {
					//	ignora
				}
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao("Cast inválido",
								new ExcecaoObjetoInvalido(), componente
										.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao()
										.getNumeroComponente(), loja);
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 0;
			}

			int numTrans = 0;

			numTrans = Integer.parseInt(componente.getConcentradorCadastros()
					.getCadastroTransacoes().getIdentificadorPorLoja(loja));

			GerenciadorParametros gerencia = GerenciadorParametros.getMyInstance();
			
			// componente is cast to PDV for the parameter load, which runs inside the open
			// transaction before the record is built.
			gerencia.processa((PDV) componente, cmos,indicadorCarga);	

			String numComponente = componente.getConfiguracao()
					.getNumeroComponente();

			Data dataTrans = new Data(); //	 Obtem a data do sistema
			Data dataMov = componente.getDataMovimento();

			dataMov.setHora(dataTrans.getHora());

			//	inicia a instância do objeto
			TransAberturaCaixaExtensivel trans = null;
			trans = new TransAberturaCaixaExtensivel(numTrans, numComponente,
					dataMov, loja);

			trans.setDataAbertura(componente.getDataMovimento());
			//	seta a data hora de inicio do cupom registrada no CMOS
			trans.setDataHoraImpressoraAberturaCupom(cmos.getDataInicioCupom());

			//	preenche com informações sobre a ecf
			if (imp.isModoFiscalEmulada()) {
				// In emulated mode the fiscal data block is skipped and gravaDadosFiscais is
				// false.
				trans.setGravaDadosFiscais(false);
			} else {
				try {
					String versao = null;
					// gravaDadosFiscais starts as true and drops to false only if reading the
					// serial number fails; the other reads still run.
					trans.setGravaDadosFiscais(true);
					try {
						trans.setNumeroSerieECF(imp.getLeituraNumeroSerie());
					} catch (Exception e) {
						CSIDebug.println(
										"MicCriaTransacaoAberturaCaixa :: processa :: erro ao obter o numero de serie da ECF");
						trans.setGravaDadosFiscais(false);
					}
					trans
							.setMemoriaFiscalAdicional(imp
									.getMemoriaFiscalAdicional());
					trans.setTipoECF(imp.getTipoECF());
					trans.setModeloECF(imp.getModeloECF());
					trans.setMarcaECF(imp.getMarcaECF());
					// remove os pontos da versao do software basico
					String ver = imp.getVersaoSoftwareBasicoFormatado();
					// Dots are removed from the basic software version, so "01.00.02" becomes
					// "010002".
					ver = ver.replaceAll("[.]", "");
					trans.setVersaoFirmwareECF(ver);
					trans.setDataHoraFirmwareECF(imp.getDataHoraSoftwareBasico());
					trans.setCNPJUsuario(imp.getCNPJUsuario());
					trans.setIEUsuario(imp.getIEUsuario());
					try {
						// A failure to read this code is ignored and leaves the field unset.
						trans.setCodigoNacionalECF(imp.getCNIEE());
					} catch (Exception e) {
						//ignora erro
					}

					// The component version is the first line of the file named by VERSION_FILE.
					BufferedReader reader = new BufferedReader(new FileReader(
							ParametrosGeraisPDV
									.getDescricao("VERSION_FILE")));
					versao = reader.readLine();
					reader.close();
					trans.setVersaoComponente(versao);

					trans.setNumeroOrdemUsuario(imp.getNumeroOrdemUsuario());
				} catch (Exception e) {
					// Any failure here is only logged. Fields set before the failure stay set, and
					// the record is still inserted.
					CSIDebug
							.println(
									"MicCriaTransacaoAberturaCaixa :: processa :: erro ao obter dados da ECF para gravar na transacao");
					CSIDebug.println(e);

				}
			}

			// These ECF fields are set again outside the mode check, so they are filled in
			// emulated mode as well.
			trans.setNumeroSerieECF(imp.getLeituraNumeroSerie());
			trans.setMemoriaFiscalAdicional(imp.getMemoriaFiscalAdicional());
			trans.setTipoECF(imp.getTipoECF());
			trans.setMarcaECF(imp.getMarcaECF());
			trans.setModeloECF(imp.getModeloECF());

			//	Inclui a autenticacao se possivel
			AutorizacaoUsuario autorizacao = cmos.getAutorizacaoUsuario();
			// The authorizing user is recorded only when CMOS holds an authorization.
			if (autorizacao != null) {
				trans.setUsuarioAutorizacao(autorizacao.getChave());
			}
			cad.inclui(trans);
			// If CMOS cannot take the new number and key, the inserted record is rolled back and
			// ERRO3 is reported.
			try {
				// atribui o identificador da transacao ao CMOS
				cmos.setNumeroTransacao(numTrans);
				cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
			} catch (ExcecaoNaoLocal e) {
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception e2) {
					//	ignora
				}
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e, componente
								.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 0;
			}

			// Commits the insert only after CMOS has the number and key.
			cadBanco.commitTransaction();

		} catch (ExcecaoLocal e) {
			try {
				// ExcecaoLocal and ExcecaoNaoLocal get the same handling: rollback, with rollback
				// errors ignored, then ERRO13.
				cadBanco.rollbackTransaction();
			} catch (Exception e2) {
				//	ignora
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e, componente
							.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente
							.getNumeroTransacao(), componente
							.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;

		} catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e2) {
				//	ignora
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e, componente
							.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente
							.getNumeroTransacao(), componente
							.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		}

		return 0;
	}
}
