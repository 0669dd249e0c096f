/*
 * Closes the current operator's shift on the point-of-sale by building an operator-exit
 * transaction from the operator's running totals held by the CMOS manager and storing it inside
 * one database transaction. processa reads those totals and, when the UTILIZAR_SALDO_CAIXA
 * parameter is on, uses getDiferenca to reduce them to what accumulated since the snapshot kept in
 * CMOS. It then counts coupons, attaches the authorising user, inserts the record and writes the
 * transaction number and key back to CMOS before committing. Each failure is reported through
 * trataExcecaoMic with an error code and ends the step, with a rollback once the database
 * transaction is open; every path returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalFidelizacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalFidelizacao;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;

/**
 * Responsavel por criar o registro de fechamento do operador
 *
 */
public class MicCriaTransFechamentoX extends MicroOperacao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente,
	 * com.fensaro.info.tiposGerais.EventoTransicaoEstado,
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao parametrizacao) {
		String loja;
		GerenciadorCMOS cmos = null;
		TransSaidaOperador trans;
		CADBancoTransacoes cadBanco;
		TLog cad;
		AutorizacaoUsuario autorizacao;

		// The store code selects the per-store transaction identifier and is also written into the
		// record.
		loja = componente.getConfiguracao().getCodigoLoja();

		try {
			// A failed cast is reported as ERRO18 before any database work starts, so there is
			// nothing to roll back here.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transErro, "ERRO18");
			return 0;
		}

		// Declared before the try so every catch block can reach it; if getCadastroBancoTransacoes
		// throws, rollbackTransaction is called on null and the resulting exception is swallowed
		// by the surrounding catch(Exception).
		cadBanco = null;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Abre uma transação no banco
			cadBanco.beginTransaction(7);

			cad = componente.getConcentradorCadastros().getCadastroTransacoes();
			// The per-store identifier must be a decimal int, since it is parsed with
			// Integer.parseInt and becomes the new record's number.
			int numTrans = Integer.parseInt(cad.getIdentificadorPorLoja(loja));
			String pdvTr = componente.getConfiguracao().getNumeroComponente();
			Data dataTrans =new Data();
			Data dataMov = componente.getDataMovimento();
			// The movement date keeps its day but takes the hour of the freshly constructed Data
			// before it is stored in the record.
			dataMov.setHora(dataTrans.getHora());
			
			Usuario opTr = componente.getOperadorAtual();
			
			// The operator key together with this differentiator locates the operator's total, and
			// the same pair is used again for atualizaElemento below.
			int diferenciador = cmos.getDiferenciadorChave();
			ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
		
			TotalOperador totalTr = totais.busca(opTr.getChave(),diferenciador); 
			
			// Only the exact text "true" switches to snapshot mode; any other value reports the
			// full running totals.
			boolean utilizarSaldoCaixa = ParametrosGeraisPDV.getDescricao("UTILIZAR_SALDO_CAIXA")
					.equals("true");
			
			TotalOperador totalOperadorNovo = null;
			if (utilizarSaldoCaixa) {
				// The snapshot is the operator total saved in CMOS at the previous closing and
				// serves as the base that is subtracted.
				TotalOperador totalOperadorPermanente = cmos.getTotalOperadorPermanente();
				if (totalOperadorPermanente == null) {
					// With no previous snapshot, an empty total keyed like the operator's is
					// created and stored, so this closing has an empty base.
					totalOperadorPermanente = new TotalOperador(totalTr.getChave().toString());
					cmos.setTotalOperadorPermanente(totalOperadorPermanente);
				}
				// The clone, not the live total, is what becomes the next snapshot below.
				totalOperadorNovo = (TotalOperador) ObjetoClonavel.clone(totalTr);

				try {
					// From here on totalTr holds new minus snapshot, so the record, the coupon
					// count and atualizaElemento all use the difference; for example 40 coupons
					// now against 25 in the snapshot gives 15.
					totalTr = getDiferenca(totalOperadorPermanente, totalOperadorNovo);
				} catch (ExcecaoLocal e) {
					// Rollback errors are swallowed so that the original failure is what gets
					// reported.
					try { cadBanco.rollbackTransaction(); } catch(Exception ex) {}
					TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido.getTransacao(
							"Dado inválido", e, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transErro, "ERRO18");
					return 0;
				}

				
				try {
					// The snapshot is replaced with the full current totals, so the next closing
					// subtracts from this point.
					cmos.setTotalOperadorPermanente(totalOperadorNovo);
				} catch (ExcecaoNaoLocal e) {
					try { cadBanco.rollbackTransaction(); } catch(Exception ex) {}
					TransacaoErroPerifericos transErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transErro, "ERRO3");
					return 0;
				}
			}
			// Sums getNumeroCupons over every operation total; with operations holding 10 and 5
			// coupons the record gets 15.
			int total = 0;
			Enumeration enumeracao = totalTr.listaTotaisOperacoes();
			while (enumeracao.hasMoreElements())
				total += ((TotalOperacao) enumeracao.nextElement()).getNumeroCupons();
			trans = new TransSaidaOperador(numTrans, pdvTr, dataMov, opTr.getChave(), total, totalTr, loja);
			
			
			trans.setDataAbertura(componente.getDataMovimento());
			try {
				// An ExcecaoLocal from updating the stored total is swallowed, and the closing
				// carries on.
				totais.atualizaElemento(totalTr,diferenciador);
			} catch (ExcecaoLocal e1) {
			}
			
			
			autorizacao = null;
			// A macro state that needs authorisation takes the authorising user from CMOS;
			// otherwise the user who authorised the operator's entry is used, and nothing is
			// recorded when that is null.
			if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
				autorizacao = cmos.getAutorizacaoUsuario();
			else
				autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
			if (autorizacao != null) {
				trans.setUsuarioAutorizacao(autorizacao.getChave());
			}
			
			// Inclui a nova transação
			cad.inclui(trans);
			// CMOS receives the new number and key only after the record is included and before
			// commit; if this fails, the inclusion is rolled back and ERRO3 is reported.
			try {
				cmos.setNumeroTransacao(numTrans);
				cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
			} catch (ExcecaoNaoLocal e) {
				try { cadBanco.rollbackTransaction(); } catch(Exception ex) {}
				TransacaoErroPerifericos transErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transErro, "ERRO3");
				return 0;
			}
			// Fecha transação no banco
			cadBanco.commitTransaction();
		} catch (ExcecaoLocal e1) {
			// Database and remote failures anywhere in the block are handled the same way:
			// rollback, then a database error reported as ERRO13.
			try { cadBanco.rollbackTransaction(); } catch(Exception ex) {}
			TransacaoErroBd transErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e1, 
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transErro, "ERRO13");
			return 0;
		} catch (ExcecaoNaoLocal e1) {
			try { cadBanco.rollbackTransaction(); } catch(Exception ex) {}
			TransacaoErroBd transErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e1, 
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transErro, "ERRO13");
			return 0;
		}

		// The step returns 0 whether it succeeds or fails.
		return 0;
	}
	

	/**
	 * Verifica a diferença de **totalOperadorAntigo** com **totalOperadorNovo** e retorna os novos TotaisOperador.
	 * @param totalOperadorAntigo base, utilizado como parâmetro para verificar a diferença
	 * @param totalOperadorNovo utilizado como base pra verificar a diferença
	 * @return A diferença entre totalOperadorNovo e totalOperadorAntigo (<u>totalOperadorNovo - totalOperadorAntigo)</u>
	 * @throws ExcecaoUsuarioInvalido 
	 */
	private TotalOperador getDiferenca(TotalOperador totalOperadorAntigo, TotalOperador totalOperadorNovo) throws ExcecaoUsuarioInvalido {

		// The result is always a TotalOperadorExtensivel keyed by the newer total's key, so the
		// type check further down depends only on the two inputs.
		TotalOperadorExtensivel retorno = new TotalOperadorExtensivel(totalOperadorNovo.getChave().toString());

		// Change fund is subtracted directly: 500 now against 200 in the snapshot gives 300.
		retorno.setFundoTroco(totalOperadorNovo.getFundoTroco().subtract(totalOperadorAntigo.getFundoTroco()));
		// The first-entry value is copied from the newer total rather than subtracted.
		retorno.setPrimeiraEntrada(totalOperadorNovo.getPrimeiraEntrada());


		//////// TOTAIS FIDELIZAÇÃO \\\\\\\\\\\\

		ConjuntoTotalFidelizacao conjuntoTotalFidelizacaoResultante = new ConjuntoTotalFidelizacao();

		ConjuntoTotalFidelizacao conjuntoTotalFidelizacaoAntigo = totalOperadorAntigo.getTotaisFidelizacao();
		ConjuntoTotalFidelizacao conjuntoTotalFidelizacaoNovo = totalOperadorNovo.getTotaisFidelizacao();

		// Only keys present in the newer set are visited, so an entry that exists only in the
		// older set does not appear in the result.
		Enumeration enumeracao = conjuntoTotalFidelizacaoNovo.elementos();
		while(enumeracao.hasMoreElements()) {

			TotalFidelizacao totalFidelizacaoNovo = (TotalFidelizacao) enumeracao.nextElement();

			TotalFidelizacao totalFidelizacaoAntigo = null;
			TotalFidelizacao totalFidelizacaoResultante = null;

			try {
				// Starting from the newer total means that a key missing from the older set keeps
				// its full newer value.
				totalFidelizacaoResultante = new TotalFidelizacao(totalFidelizacaoNovo.getTipo(), totalFidelizacaoNovo.getTotal());
			} catch (ExcecaoStringInvalido e) {
				e.printStackTrace();
			}

			try {
				totalFidelizacaoAntigo = conjuntoTotalFidelizacaoAntigo.busca(totalFidelizacaoNovo.getChave());

				// For example a newer total of 150 against an older total of 100 gives 50.
				totalFidelizacaoResultante.setTotal(totalFidelizacaoNovo.getTotal() - totalFidelizacaoAntigo.getTotal());


			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} finally {
				try {
					// The finally block adds the entry whether or not the older counterpart was
					// found.
					conjuntoTotalFidelizacaoResultante.inclui(totalFidelizacaoResultante);
				} catch (ExcecaoObjetoJaExistente e) {
					e.printStackTrace();
				}
			}

		}

		retorno.setTotaisFidelizacao(conjuntoTotalFidelizacaoResultante);


		//////// TOTAIS SANGRIA \\\\\\\\\\\\\\\\\\\\

		ConjuntoTotalRecebimento conjuntoTotalSangriaResultante = new ConjuntoTotalRecebimento();
		ConjuntoTotalRecebimento conjuntoTotalSangriaAntigo = totalOperadorAntigo.getTotaisSangrias();
		ConjuntoTotalRecebimento conjuntoTotalSangriaNovo = totalOperadorNovo.getTotaisSangrias();

		enumeracao = conjuntoTotalSangriaNovo.elementos();
		while(enumeracao.hasMoreElements()) {

			TotalRecebimento totalRecebimentoNovo = (TotalRecebimento) enumeracao.nextElement();
			TotalRecebimento totalRecebimentoAntigo = null;
			TotalRecebimento totalRecebimentoResultante = null;

			// Withdrawals start as a copy of the newer entry, so a key without an older
			// counterpart keeps the newer figures.
			totalRecebimentoResultante = new TotalRecebimento(totalRecebimentoNovo);

			try {
				totalRecebimentoAntigo = conjuntoTotalSangriaAntigo.busca(totalRecebimentoNovo.getChave());

				// Quantity and both amounts are subtracted field by field: 3 withdrawals worth 300
				// against 1 worth 100 gives 2 worth 200.
				totalRecebimentoResultante.setQuantidade(totalRecebimentoNovo.getQuantidade() - totalRecebimentoAntigo.getQuantidade());
				totalRecebimentoResultante.setValor(totalRecebimentoNovo.getValor().subtract(totalRecebimentoAntigo.getValor()));
				totalRecebimentoResultante.setValorMoedaUtilizada(totalRecebimentoNovo.getValorMoedaUtilizada().subtract(totalRecebimentoAntigo.getValorMoedaUtilizada()));
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} finally { 
				try {
					conjuntoTotalSangriaResultante.inclui(totalRecebimentoResultante);
				} catch (ExcecaoObjetoJaExistente e) {
					e.printStackTrace();
				}
			}
		}
		retorno.setTotaisSangrias(conjuntoTotalSangriaResultante);

		// Since the result is always extensible, CCB withdrawals are subtracted only when both
		// inputs are extensible; a snapshot created as a plain TotalOperador in processa skips
		// this block, and the result's CCB set is not assigned here.
		if (retorno instanceof TotalOperadorExtensivel &&
			totalOperadorAntigo instanceof TotalOperadorExtensivel &&
			totalOperadorNovo instanceof TotalOperadorExtensivel) {

			//////// TOTAIS CCB \\\\\\\\\\\\\\\\\\\\
			ConjuntoTotalRecebimento conjuntoTotalSangriaCCBResultante = new ConjuntoTotalRecebimento();
			ConjuntoTotalRecebimento conjuntoTotalSangriaCCBAntigo = ((TotalOperadorExtensivel)totalOperadorAntigo).getTotaisSangriasCCB();
			// CCB withdrawals are diffed exactly like ordinary withdrawals: matched by key, with
			// new-only keys kept as copies.
			ConjuntoTotalRecebimento conjuntoTotalSangriaCCBNovo = ((TotalOperadorExtensivel)totalOperadorNovo).getTotaisSangriasCCB();

			enumeracao = conjuntoTotalSangriaCCBNovo.elementos();
			while(enumeracao.hasMoreElements()) {

				TotalRecebimento totalRecebimentoNovo = (TotalRecebimento) enumeracao.nextElement();
				TotalRecebimento totalRecebimentoAntigo = null;
				TotalRecebimento totalRecebimentoResultante = null;

				totalRecebimentoResultante = new TotalRecebimento(totalRecebimentoNovo);

				try {
					totalRecebimentoAntigo = conjuntoTotalSangriaCCBAntigo.busca(totalRecebimentoNovo.getChave());

					totalRecebimentoResultante.setQuantidade(totalRecebimentoNovo.getQuantidade() - totalRecebimentoAntigo.getQuantidade());
					totalRecebimentoResultante.setValor(totalRecebimentoNovo.getValor().subtract(totalRecebimentoAntigo.getValor()));
					totalRecebimentoResultante.setValorMoedaUtilizada(totalRecebimentoNovo.getValorMoedaUtilizada().subtract(totalRecebimentoAntigo.getValorMoedaUtilizada()));
				} catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
				} finally { 
					try {
						conjuntoTotalSangriaCCBResultante.inclui(totalRecebimentoResultante);
					} catch (ExcecaoObjetoJaExistente e) {
						e.printStackTrace();
					}
				}
			}

			retorno.setTotaisSangriasCCB(conjuntoTotalSangriaCCBResultante);
		}

		///////// TOTAIS OPERACAO \\\\\\\\\\\\\\\\\\\\

		ConjuntoTotalOperacao conjuntoTotalOperacoesResultante = new ConjuntoTotalOperacao(); 
		ConjuntoTotalOperacao conjuntoTotalOperacoesAntigo = totalOperadorAntigo.getTotaisOperacoes();
		ConjuntoTotalOperacao conjuntoTotalOperacoesNovo = totalOperadorNovo.getTotaisOperacoes();

		enumeracao = conjuntoTotalOperacoesNovo.elementos();
		while(enumeracao.hasMoreElements()) {

			TotalOperacao totalOperacaoResultante = null,
			totalOperacaoNovo = (TotalOperacao) enumeracao.nextElement(),
			totalOperacaoAntigo = null;

			try {
				// Each operation result starts with only the operation type; its counters are
				// filled in below once the older operation is found.
				totalOperacaoResultante = new TotalOperacao(totalOperacaoNovo.getTipoDeOperacao());
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Operations are matched by key, and when the lookup fails execution jumps to the
				// catch that substitutes the newer operation.
				totalOperacaoAntigo = conjuntoTotalOperacoesAntigo.busca(totalOperacaoNovo.getChave());

				// Counts and amounts are subtracted one by one: 12 cancelled items now against 4
				// before gives 8.
				totalOperacaoResultante.setNumeroCupons(totalOperacaoNovo.getNumeroCupons() - totalOperacaoAntigo.getNumeroCupons());
				totalOperacaoResultante.setNumeroCuponsCancelados(totalOperacaoNovo.getNumeroCuponsCancelados() - totalOperacaoAntigo.getNumeroCuponsCancelados());
				totalOperacaoResultante.setNumeroItens(totalOperacaoNovo.getNumeroItens() - totalOperacaoAntigo.getNumeroItens());
				totalOperacaoResultante.setNumeroItensCancelados(totalOperacaoNovo.getNumeroItensCancelados() - totalOperacaoAntigo.getNumeroItensCancelados());
				totalOperacaoResultante.setValorDescontos(totalOperacaoNovo.getValorDescontos().subtract(totalOperacaoAntigo.getValorDescontos()));
				totalOperacaoResultante.setValorEncargos(totalOperacaoNovo.getValorEncargos().subtract(totalOperacaoAntigo.getValorEncargos()));
				totalOperacaoResultante.setValorItensCancelados(totalOperacaoNovo.getValorItensCancelados().subtract(totalOperacaoAntigo.getValorItensCancelados()));

				//////// TOTAIS RECEBIMENTO RESULTANTES \\\\\\\\\\\\\\\\\\\\
				ConjuntoTotalRecebimento conjuntoTotalRecebimentoResultante = new ConjuntoTotalRecebimento();
				// Each payment received within the operation is diffed the same way, and keys only
				// in the older operation are dropped.
				ConjuntoTotalRecebimento conjuntoTotalRecebimentoAntigo = totalOperacaoAntigo.getTotaisRecebimentos();
				ConjuntoTotalRecebimento conjuntoTotalRecebimentoNovo = totalOperacaoNovo.getTotaisRecebimentos();

				Enumeration enumRecebimento = conjuntoTotalRecebimentoNovo.elementos();
				while (enumRecebimento.hasMoreElements()) {

					TotalRecebimento totalRecebimentoNovo = (TotalRecebimento) enumRecebimento.nextElement();
					TotalRecebimento totalRecebimentoAntigo = null;
					TotalRecebimento totalRecebimentoResultante = null;

					totalRecebimentoResultante = new TotalRecebimento(totalRecebimentoNovo);
					try {
						totalRecebimentoAntigo = conjuntoTotalRecebimentoAntigo.busca(totalRecebimentoNovo.getChave());

						totalRecebimentoResultante.setQuantidade(totalRecebimentoNovo.getQuantidade() - totalRecebimentoAntigo.getQuantidade());
						totalRecebimentoResultante.setValor(totalRecebimentoNovo.getValor().subtract(totalRecebimentoAntigo.getValor()));
						totalRecebimentoResultante.setValorMoedaUtilizada(totalRecebimentoNovo.getValorMoedaUtilizada().subtract(totalRecebimentoAntigo.getValorMoedaUtilizada()));

					} catch (ExcecaoObjetoInexistente e) {
						e.printStackTrace();
					} finally {
						try {
							conjuntoTotalRecebimentoResultante.inclui(totalRecebimentoResultante);
						} catch (ExcecaoObjetoJaExistente e) {
							e.printStackTrace();
						}
					}
				}
				// The diffed payment set replaces whatever set the fresh operation total started
				// with.
				totalOperacaoResultante.setTotaisRecebimento(conjuntoTotalRecebimentoResultante);

			} catch (ExcecaoObjetoInexistente e) {
				// When the older set has no such operation, the newer operation object itself goes
				// into the result with all its counters and payments unchanged.
				totalOperacaoResultante = totalOperacaoNovo;
				e.printStackTrace();
			} finally {
				try {
					// The finally block adds whichever operation object was chosen, diffed or
					// newer.
					conjuntoTotalOperacoesResultante.inclui(totalOperacaoResultante);
				} catch (ExcecaoObjetoJaExistente e) {
					e.printStackTrace();
				}
			}
		}

		retorno.setTotaisOperacoes(conjuntoTotalOperacoesResultante);

		// The caller uses this difference in place of the operator's running total for the closing
		// record.
		return retorno;
	}	
}
