/*
 * Creates a goods-return transaction (TransacaoDevolucaoMercadorias), but only when the CMOS
 * event-transaction counter is zero or negative. The transaction number comes from the per-store
 * identifier in the transaction register, and the return flags and return code come from the CMOS
 * return data. The authorizing user is chosen by whether the macro-operation state needs
 * authorization. The record is inserted through the sales transaction register inside a database
 * transaction, and the CMOS is then loaded with the new number, a zero total, the start date, the
 * key and the operation type before the commit. A CMOS or database failure rolls back and reports
 * an error transaction through trataExcecaoMic; each return gives 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoDevolucaoMercadorias;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Descrição: cria uma transação da classe TransacaoDevolucaoMercadorias
 * 
 */
public class MicCriaTransacaoTroca extends MicroOperacao {
	/**
	 * Método principal.
	 * 
	 * @param componente
	 *            Componente que está sendo executado.
	 * @param eventoTransacao
	 *            Evento que possibilitou a transição de estado.
	 * @param macroOperacao
	 *            Parâmetro com os dados da macro-operação que está sendo
	 *            executada.
	 * @return código de retorno da micro-operação
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao) {
		// cmos stays null only until the cast succeeds; a failed cast is reported as ERRO18 and
		// the method returns before cmos is ever used.
		GerenciadorCMOS cmos = null;
		String loja = componente.getConfiguracao().getCodigoLoja();
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
							.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		// Obtém as informações contidas na CMOS
		int cont = 0;
		cont = cmos.getContadorEventoTransacao();
		// A positive counter skips creation entirely and falls through to the final return 0.
		if (cont <= 0) {

			CADBancoTransacoes cadBanco = null;
			TLog cadTransacoes = null;
			TLogVenda cadTransacoesVenda = null;
			try {
				// Cria uma nova transação de devolução de mercadorias
				ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
				cadBanco = concentrador.getCadastroBancoTransacoes();

				// Everything from here to the commit runs inside this database transaction, and
				// each failure path below rolls it back before reporting.
				cadBanco.beginTransaction(7);

				cadTransacoes = concentrador.getCadastroTransacoes();
				// The per-store identifier arrives as a String and goes through Integer.parseInt,
				// so it must be a plain decimal integer.
				int numTrans = Integer.parseInt(cadTransacoes.getIdentificadorPorLoja(loja));
				String numComp = componente.getConfiguracao().getNumeroComponente();
				Data dataTrans = new Data();
				Data dataMov = componente.getDataMovimento();
				// Keeps the movement day but takes the hour from the current system time; the same
				// dataMov is then used as the transaction date and the opening date.
				dataMov.setHora(dataTrans.getHora()); // atualiza o horario de
				// acordo com o sistema
				Usuario operTrans = cmos.getOperador();

				TransacaoDevolucaoMercadorias transacao = new TransacaoDevolucaoMercadorias(numTrans, numComp, dataMov, operTrans
						.getChave(), loja, cmos.getDadosDevolucaoMercadorias()
						.isDevolucaoComTicket(), cmos.getDadosDevolucaoMercadorias()
						.isDevolucaoPorDinheiro());
				String codigoDevolucao = cmos.getDadosDevolucaoMercadorias().getCodigoDevolucao();
				transacao.setCodigoDevolucao(codigoDevolucao);
				transacao.setDataAbertura(dataMov);
				// The NSU is the return code with its last character dropped; for example, code
				// "12345" gives NSU 1234. A code shorter than two characters makes the parse fail.
				transacao.setNsuDevolucao(Integer.parseInt(codigoDevolucao.substring(0, codigoDevolucao.length() - 1)));
				// The status depends only on isDevolucaoPorEspecie: "05" when it is true, "01"
				// otherwise.
				if (transacao.isDevolucaoPorEspecie()) {
					transacao.setStatusDevolucao("05");
				} else {
					transacao.setStatusDevolucao("01");
				}
				AutorizacaoUsuario autorizacao = null;
				// When the state needs authorization, the CMOS authorization is used; otherwise
				// the one recorded at operator entry is used. If the chosen one is null, the
				// transaction gets no authorizing user.
				if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()) {
					autorizacao = cmos.getAutorizacaoUsuario();
				} else {
					autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
				}
				if (autorizacao != null) {
					transacao.setUsuarioAutorizacao(autorizacao.getChave());
				}

				cadTransacoesVenda = concentrador.getCadastroTransacoesVenda();
				// The insert goes through the sales register, not cadTransacoes, and still falls
				// inside the open database transaction, so a rollback below covers it.
				cadTransacoesVenda.inclui(transacao);

				// atualiza a CMOS com o valor zerado e o numero da transaçao e
				// a data atual
				try {
					// The CMOS writes come after the insert so that a CMOS failure can still roll
					// the insert back; the commit happens only after all of them succeed.
					cmos.setValorTotal(CSIBigDecimal.getZero());
					cmos.setNumeroTransVenda(numTrans);

					cmos.setDataInicioCupom(dataTrans);
					ChaveTransacao chaveTransacao = (ChaveTransacao) transacao.getChave();
					cmos.setChaveTransacao(chaveTransacao);
					CSIDebug.println("$$ MicCriaTransacaoTroca ::processa -> Chave da Transacao colocada = " + chaveTransacao.toString());

					// The same key is stored both as the current transaction key and as the last
					// sales transaction key.
					cmos.setChaveUltimaTransacaoVenda(chaveTransacao);
					cmos.setTipoDeOperacao("DEVOLUCAO_MERCADORIAS");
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
			} catch (ExcecaoLocal e) {
				// cadBanco can still be null if the lookup itself failed, so the rollback sits in
				// a catch-all that swallows any error and lets the error report go ahead.
				try {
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
		}
		return 0;
	}
}
