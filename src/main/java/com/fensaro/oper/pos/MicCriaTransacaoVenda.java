package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.HashMap;

/**
 * Cria uma transação de venda e inicia os valores do cmos correspondente.
 *
 */

public class MicCriaTransacaoVenda extends MicroOperacao {

	/**
	 * Starts a sale only when the transaction event counter in the CMOS is zero or negative;
	 * otherwise nothing is created. Every path returns 0, so callers cannot tell a created sale
	 * from a skipped or failed one; errors are reported only through trataExcecaoMic.
	 */
	public final int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) {
		CSIDebug.println("MicCriaTransacaoVenda::processa -> INICIO");

		TransacaoVenda transaco = null;
		TransacaoErro transacaoErro;
		GerenciadorCMOS cmos = null;
		CADBancoTransacoes cad = null;
		String loja = comp.getConfiguracao().getCodigoLoja(); // Loja sendo
		// utilizada

		try {
			// A CMOS that is not a GerenciadorCMOS is reported as an invalid cast (ERRO18) and the
			// method returns before any database work is done.
			cmos = (GerenciadorCMOS) comp.getPerifericos().getCmos(); // Cmos
		} catch (ClassCastException ex) {
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, comp.getNumeroTransacao(),
					comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		int cont = 0;
		cont = cmos.getContadorEventoTransacao();

		/*
		 * Somente cria uma nova transação de venda quando o contador de
		 * eventos da transação na cmos está zerado.
		 */

		Data dataTrans = new Data(); // Data real da impressora
		CSIDebug.println("MicCriaTransacaoVenda::processa -> A DATA ATUAL DA IMPR: " + dataTrans);

		// A positive counter means a sale is already in progress in the CMOS, so the whole
		// creation block is skipped.
		if (cont <= 0) {
			try {
				// The printer's tax totals are copied into a new HashMap before the database
				// transaction opens, so later changes to the printer's map do not reach the CMOS
				// snapshot.
				cmos.setMapaLeituraTodosTotaisTributacaoImpressora(
						new HashMap(comp.getPerifericos().getGerenciadorImpressora().getLeituraTodosTotaisTributacao()));

				// Cria transacao no banco de dados,inicia CMOS
				cad = comp.getConcentradorCadastros().getCadastroBancoTransacoes(); // CAD
				// para
				// Banco
				// de
				// Transacoes

				cad.beginTransaction(7);

				// The transaction number comes from the per-store identifier, parsed as an int; a
				// non-numeric identifier throws NumberFormatException, which none of the catch
				// blocks here handle.
				TLog cad1 = comp.getConcentradorCadastros().getCadastroTransacoesVenda(); // CAD
				// para
				// Transacao

				// Inicia transacao
				int numTrans = Integer.parseInt(cad1.getIdentificadorPorLoja(loja));
				String numComp = String.valueOf(comp.getConfiguracao().getNumeroComponente()); // Numero
				// deste
				// componente
				Usuario operTrans = cmos.getOperador(); // Operador
				// The movement date keeps its own day but takes the current time from dataTrans.
				// Because setHora is applied to the object returned by getDataMovimento, the
				// component's movement date may be changed too.
				Data dataMov = comp.getDataMovimento();
				dataMov.setHora(dataTrans.getHora());

				transaco = new TransVendaComPedidoExtensivel(numTrans, // Numero
						// da
						// transacao
						numComp, // Numero deste componente
						dataMov, // Data do movimento
						operTrans.getChave(), // Operador que esta efetuando a
						// transacao
						loja);

				// Setando a data de Abertura atravez da data de movimento
				transaco.setDataAbertura(comp.getDataMovimento());

				// Pega a autorizacao podendo ser do usuario
				// ou do operador
				AutorizacaoUsuario autorizacao = null;
				// When the macro state requires authorization, the CMOS user authorization is
				// used; otherwise the operator-entry authorization is used. A null authorization
				// leaves the field unset.
				if (comp.getEstadoMacroOperacao().isPrecisaAutorizar())
					autorizacao = cmos.getAutorizacaoUsuario();
				else
					autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();

				if (autorizacao != null)
					transaco.setUsuarioAutorizacao(autorizacao.getChave());

				// Recupera numero do cupom
				transaco.setNumeroCupom(comp.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom() + 1);
				// inclui transacao
				cad1.inclui(transaco);

				// The CMOS is updated only after cad1.inclui succeeds. A CMOS failure rolls back
				// the database work, so the stored sale and the CMOS stay consistent.
				try {

					cmos.setValorTotal(CSIBigDecimal.getZero()); // Valor total
					// da
					// transacao
					// eh setado como 0
					cmos.setNumeroTransVenda(numTrans); // Inicia numero da
					// transacao de venda na
					// CMOS
					cmos.setNumeroTransacao(numTrans); // Inicia o numero da
					// transacao na CMOS
					cmos.setDataInicioCupom(dataTrans); // Inicio do cupom
					// The key of the previous transaction is saved as the origin key before it is
					// overwritten with the new sale's key.
					cmos.setChaveTransOri(cmos.getChaveTransacao());
					// Seta a chave da transacao
					cmos.setChaveTransacao(
							(com.fensaro.info.transacoes.ChaveTransacao) transaco.getChave());
					CSIDebug.println(
							"$$ MicCriaTransacaoVenda::processa -> Chave da Transacao colocada = "
									+ ((com.fensaro.info.transacoes.ChaveTransacao) transaco.getChave()).toString());
					cmos.setChaveUltimaTransacaoVenda(
							(com.fensaro.info.transacoes.ChaveTransacao) transaco.getChave());

					// PEGA A O TIPO DE OPERACAO QUE SERA EXECUTADA ---início
					
					if (cmos.getEstado()!=null && cmos.getEstado().getEstado()!=null && 
							(cmos.getEstado().getEstado().equals("VENDA_GARANTIA") || 
									cmos.getEstado().getEstado().equals("VENDA_PRODUTO_FINANCEIRO")||
									cmos.getProximoEstado().getEstado().equals("VENDA_PRODUTO_FINANCEIRO"))){
						
						// Warranty and financial-product sales, whether in the current or the next
						// state, are marked as non-fiscal receipts; every other sale is fiscal.
						cmos.setTipoDeOperacao("VENDA_CUPOM_NAO_FISCAL");
					}else{
					
						cmos.setTipoDeOperacao("VENDA_CUPOM_FISCAL");
					}
					
				} catch (ExcecaoNaoLocal ex) {

					try {
						// Rollback failures are swallowed so that the original CMOS error is the
						// one reported.
						cad.rollbackTransaction();
					} catch (Exception e) {
						// Rollback nao funcionou
					}
					transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex,
							comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
							comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
							comp.getConfiguracao().getCodigoLoja());

					comp.trataExcecaoMic(transacaoErro, "ERRO3");

					return 0;

				}

				// The commit is reached only when both the database insert and the CMOS updates
				// succeed.
				cad.commitTransaction();

			} // Tratamento da Excecao
			catch (ExcecaoLocal ex) {
				try {
					// cad is null if the exception happened before the transaction was opened; the
					// resulting NullPointerException is swallowed by the inner catch.
					cad.rollbackTransaction();
				} catch (Exception e) {
					// Rollback nao funcionou
				}

				transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", ex,
						comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
						comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
						comp.getConfiguracao().getCodigoLoja());

				comp.trataExcecaoMic(transacaoErro, "ERRO13");

				return 0;

			} catch (ExcecaoNaoLocal ex) {
				try {
					cad.rollbackTransaction();
				} catch (Exception e) {
					// Rollback nao funcionou
				}

				transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", ex,
						comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
						comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
						comp.getConfiguracao().getCodigoLoja());

				comp.trataExcecaoMic(transacaoErro, "ERRO13");

				return 0;
			}

		} // Fim do if contador

		return 0;
	} // Fim processa
} // Fim Classe
