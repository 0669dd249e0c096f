/*
 * Installs the point-of-sale operations base for one store variant. instalarBase runs the
 * installation steps in a fixed order, with the state list and the payment-form macro links
 * defined here. instalarEstados writes eighteen terminal states in one transaction on the
 * operations store, inserting each state or updating it when it already exists. insereMacForma
 * opens transactions on both the products and operations stores, attaches macro operation keys to
 * receiving forms and payment plans, and commits both. Most store failures reach the caller as
 * ExcecaoErroCAD, while a single missing or duplicate record is skipped.
 */
package com.fensaro.services.installComponent.bompreco;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

/**
 * Gets getConcentrador and the other instalar steps from InstaladorBaseOperacoesPDV, and adds the
 * state list and the macro-to-form links.
 */
public class InstaladorBaseOperacoesPDVBompreco extends InstaladorBaseOperacoesPDV {

	/**
	 * Builds the state array, upserts every entry and commits once at the end. If
	 * ExcecaoObjetoInexistente escapes, the transaction is rolled back, the failure is logged and
	 * the method returns normally after printing its closing line.
	 */
	public void instalarEstados() throws ExcecaoErroCAD {
		// Mask shared by the states that take typed input (VENDA, CONSULTA_DISPONIVEL,
		// CONSULTA_VENDA and CANCELAMENTO_QUALQUER_ITEM). The other states get an empty string or
		// a mask of their own.
		String mascara = "@@@@@@@@@@@@@@@@@@";
		ConcentradorCadastrosComponente concentrador = getConcentrador();
		try {
			CadastroEstadosPDV cadastroEstados = concentrador.getCadastroEstadosPDV();
			try {
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				// Every inclui or atualiza below runs inside this transaction, and it is committed
				// only after the whole array has been processed. Only the ExcecaoObjetoInexistente
				// path issues a rollback.
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);
				// The size must match the indices filled below, 0 through 17, because the loop
				// walks estadoPDV.length and would pass null for any slot left unassigned.
				EstadoPDV[] estadoPDV = new EstadoPDV[18];
				estadoPDV[0] = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
				estadoPDV[1] = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
				estadoPDV[2] = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
				estadoPDV[3] = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
				estadoPDV[4] = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), mascara);
				// Keyboard edit mode is switched on for six states only: indices 4, 7, 8, 9, 10
				// and 13.
				estadoPDV[4].setModoEdicaoTeclado(true);
				estadoPDV[5] = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
				estadoPDV[6] = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[7] = new EstadoPDV("RESGATE_VENDA", "", "");
				estadoPDV[7].setModoEdicaoTeclado(true);
				estadoPDV[8] = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[8].setModoEdicaoTeclado(true);
				estadoPDV[9] = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[9].setModoEdicaoTeclado(true);
				estadoPDV[10] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), mascara);
				estadoPDV[10].setModoEdicaoTeclado(true);
				estadoPDV[11] = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
				estadoPDV[12] = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), "");
				estadoPDV[13] = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
				estadoPDV[13].setModoEdicaoTeclado(true);
				estadoPDV[14] = new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[15] = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ");
				estadoPDV[16] = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[17] = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO", MensagensPDV.getDescricao("ENOP08"), "");
				// Upsert loop. Entries are written in array order, so a failure at index k leaves
				// indices 0 to k-1 written inside the still uncommitted transaction.
				for (int numEstado = 0; numEstado < estadoPDV.length; numEstado++) {
					// The state name is read only to label the debug line for this entry.
					String descricao = ((Estado) estadoPDV[numEstado]).getEstado();
					try {
						cadastroEstados.inclui(estadoPDV[numEstado]);
						CSIDebug.println(new StringBuffer("\tEstado ").append(descricao).append(" criado").toString());
					} catch (ExcecaoObjetoJaExistente existente) {
						// A state that is already present is overwritten with the definition
						// above, so running the installer again brings the stored states back to
						// this list instead of failing.
						cadastroEstados.atualiza(estadoPDV[numEstado]);
						CSIDebug.println(new StringBuffer("\tEstado ").append(descricao).append(" alterado").toString());
					}
				}
				concentrador.getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("Fim Criacao dos Estados do PDV");
			} catch (ExcecaoEstadoInvalido f) {
				f.printStackTrace();
				// Wraps the failure in a local exception with a fixed message. The original
				// ExcecaoEstadoInvalido appears only in the printed stack trace.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		} catch (ExcecaoCADFatal e) {
			// Each of these store-level exceptions is wrapped as it is, without a rollback.
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				// A failure of the rollback itself is swallowed, so the log line below is still
				// printed.
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e) {
			}
			CSIDebug.println("\tOs Estados NAO foram instalados!!!");
		}
		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}
	
	/**
	 * Links macro operation keys to receiving forms by numeric id, always under the option "01".
	 * Forms 1, 25 and 4 get "027", forms 2 and 7 get "029", form 6 gets "069" (requested twice), 9
	 * gets "041", 11 gets "042" and 13 gets "068". Each link has its own try, so a missing form or
	 * an existing link skips only that link.
	 */
	private void insereMacForma() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try {
			CadastroFormasRecebimento formas = getConcentrador().getCadastroFormasRecebimento();
			CadastroEventos macs = getConcentrador().getCadastroEventos();
			CadastroPlanoPagamento planos = getConcentrador().getCadastroPlanoPagamento();
			try {
				// The products transaction begins before the operations one, and the commits
				// follow the same order.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				CSIDebug.println("\tInserindo as macs as formas...");
				FormasRecebimento forma;
				CSIDebug.println("\tinsere MacForma -> 1");
				try {
					forma = formas.busca(new ChaveInteira(1));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(25));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(4));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(6));
					forma.incluiMacroOperacao(new ChaveString("069"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(9));
					forma.incluiMacroOperacao(new ChaveString("041"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(11));
					forma.incluiMacroOperacao(new ChaveString("042"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(13));
					forma.incluiMacroOperacao(new ChaveString("068"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(2));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(7));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				
				try {
					forma = formas.busca(new ChaveInteira(6));
					forma.incluiMacroOperacao(new ChaveString("069"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				
				// Macro "022" is fetched once, and its key replaces whatever sits under "01" on
				// plans 1 and 2. Both plans share this one try, so if plan 1 is missing then plan
				// 2 is skipped as well.
				try {
					MacroOperacao mac = (MacroOperacao) macs.busca(new ChaveString("022"));
					PlanoPagamento plano = planos.busca(new ChaveInteira(1));
					CSIDebug.println("\tinsere MacForma -> a.1");
					// Removing the entry under "01" first clears that slot before the new link is
					// added to it.
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos) mac).getChave(), "01");
					plano = planos.busca(new ChaveInteira(2));
					CSIDebug.println("\tinsere MacForma -> a.2");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos) mac).getChave(), "01");
				} catch (ExcecaoObjetoInexistente | ExcecaoObjetoJaExistente local) {
				}
				// The two commits are separate calls, so a failure on the second one leaves the
				// products commit already done.
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("\tComitei a transacao...");
			} catch (Exception f) {
				f.printStackTrace();
				// Every exception raised inside the inner block, including the transaction
				// exceptions from begin and commit, is turned into this one generic message.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
			}
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			// Only the lookups of the three registries can reach this handler, because the inner
			// catch of Exception takes everything after them.
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
	}

	/**
	 * Runs the steps in this order: status events, states, coins, macro operations, state macro
	 * operations, keys, and finally the macro-to-form links. insereMacForma runs after
	 * instalarMacroOperacoes and looks up macros such as "022" by key. An exception stops the
	 * remaining steps, and the steps already finished are not undone here.
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");
		CSIDebug.println("\tVou instalar eventos de status...");
		instalarEventosStatus();
		CSIDebug.println("\tInstalando Estados");
		instalarEstados();
		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();
		CSIDebug.println("\tinstalando macro operacoes");
		instalarMacroOperacoes();
		CSIDebug.println("\tinstalando estado macro operacoes");
		instalarEstadoMacroOperacoes();
		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();
		CSIDebug.println("\tAssociando as MacroOperacoes as formas de recebimento");
		insereMacForma();
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}
}
