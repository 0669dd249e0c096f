/*
 * Seeds the point-of-sale operations database with fixed setup data for this variant. instalarBase
 * runs the installers for status events, states, currencies, macro operations, state-to-macro
 * links and keys in a fixed order, then the macro-to-form step. instalarEstados writes fifteen
 * terminal states inside one operations-bank transaction, inserting each one and updating it when
 * it already exists. insereMacForma links payment forms and payment plans to macro operation codes
 * inside transactions on both the products and operations banks. Most data-layer failures reach
 * the caller wrapped as ExcecaoErroCAD.
 */
package com.fensaro.services.installComponent.lc;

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
 * All database access goes through the concentrator returned by getConcentrador, which supplies
 * both the registries and the bank transaction handles.
 */
public class InstaladorBaseOperacoesPDVLC extends InstaladorBaseOperacoesPDV {

	/**
	 * Builds the whole state table in memory first, then writes it and commits once, after all
	 * fifteen writes.
	 */
	public void instalarEstados() throws ExcecaoErroCAD {
		// Input mask shared by the four states that accept typed input; every other state gets an
		// empty mask.
		String mascara = "@@@@@@@@@@@@@@@@@@";
		ConcentradorCadastrosComponente concentrador = getConcentrador();
		try {
			CadastroEstadosPDV cadastroEstados = concentrador.getCadastroEstadosPDV();
			try {
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				// The operations-bank transaction must be open before the writes; if one is
				// already running, ExcecaoCADTransacaoEmAndamento is rethrown wrapped.
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);
				// The array size must match the assignments below, because an unassigned slot
				// stays null and would throw NullPointerException in the loop.
				EstadoPDV[] estadoPDV = new EstadoPDV[15];
				estadoPDV[0] = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), ""
);
				estadoPDV[1] = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), ""
);
				estadoPDV[2] = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), ""
);
				estadoPDV[3] = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), ""
);
				estadoPDV[4] = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), mascara
);
				// Only the states that get the mask also enable keyboard editing: VENDA,
				// CONSULTA_DISPONIVEL, CONSULTA_VENDA and CANCELAMENTO_QUALQUER_ITEM.
				estadoPDV[4].setModoEdicaoTeclado(true);
				estadoPDV[5] = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), ""
);
				estadoPDV[6] = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), ""
);
				estadoPDV[7] = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"),
				 mascara );
				estadoPDV[7].setModoEdicaoTeclado(true);
				estadoPDV[8] = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"),
				 mascara );
				estadoPDV[8].setModoEdicaoTeclado(true);
				estadoPDV[9] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV
						.getDescricao("PDV32"), mascara );
				estadoPDV[9].setModoEdicaoTeclado(true);
				estadoPDV[10] = new EstadoPDV("PAGTO_CREDIARIO", MensagensPDV.getDescricao("PDV378"),
				 "" );
				// Several receiving states reuse the ENOP08 description and differ only by their
				// key.
				estadoPDV[11] = new EstadoPDV("REC_PAGTO_CREDIARIO", MensagensPDV.getDescricao("ENOP08"),
				 "" );
				estadoPDV[12] = new EstadoPDV("COMPRA_VALE", MensagensPDV.getDescricao("PDV380"),
																			"" );
				estadoPDV[13] = new EstadoPDV("REC_COMPRA_VALE", MensagensPDV.getDescricao("ENOP08"),
				 "" );
				estadoPDV[14] = new EstadoPDV("RECEB_FATURA_SENFF", MensagensPDV.getDescricao("ENOP08"),
				 "" );
				for (int numEstado = 0; numEstado < estadoPDV.length; numEstado++) {
					// The key is read before the write so that both log lines can name the state.
					String descricao = ((Estado) estadoPDV[numEstado]).getEstado();
					try {
						// Inserting first and falling back to update on ExcecaoObjetoJaExistente
						// lets a second run finish with the same fifteen states instead of
						// failing.
						cadastroEstados.inclui(estadoPDV[numEstado]);
						CSIDebug.println("\tEstado " + descricao + " criado");
					} catch (ExcecaoObjetoJaExistente f) {
						// estado ja cadastrado: apenas atualiza
						cadastroEstados.atualiza(estadoPDV[numEstado]);
						CSIDebug.println("\tEstado " + descricao + " alterado");
					}
				}
				concentrador.getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("Fim Criacao dos Estados do PDV");

			} catch (ExcecaoEstadoInvalido f) {
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente f) {
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception g) {
			}
			CSIDebug.println("\tOs Estados NAO foram instalados!!!");
		}
		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}

	/**
	 * Each form is looked up by integer key and gets a macro code plus the value "01". For
	 * example, form 16 gets "041.1" and forms 2 and 7 both get "029". Each pair has its own try
	 * block, so a missing form or an existing link skips only that pair.
	 */
	private void insereMacForma() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try {
			CadastroFormasRecebimento formas = getConcentrador().getCadastroFormasRecebimento();
			CadastroEventos macs = getConcentrador().getCadastroEventos();
			CadastroPlanoPagamento planos = getConcentrador().getCadastroPlanoPagamento();
			try {
				// Both banks are opened before any change and committed in the same order at the
				// end. Any exception in between, including one from a commit, becomes
				// ExcecaoErroCAD with a local message.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				CSIDebug.println("\tInserindo as macs as formas...");
				CSIDebug.println("\tinsere MacForma -> 1");
				// formas inexistentes ou ja associadas a macro sao ignoradas
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(1));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(25));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(4));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(6));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(9));
					forma.incluiMacroOperacao(new ChaveString("041"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(16));
					forma.incluiMacroOperacao(new ChaveString("041.1"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(11));
					forma.incluiMacroOperacao(new ChaveString("042"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(2));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(7));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				// Plans 1 and 2 lose their entry keyed "01", and macro 022's key is then included
				// with "01". All of this shares one try block, so if macro 022 or plan 1 is
				// missing, plan 2 is left unchanged.
				try {
					MacroOperacao mac = (MacroOperacao) macs.busca(new ChaveString("022"));
					PlanoPagamento plano = planos.busca(new ChaveInteira(1));
					CSIDebug.println("\tinsere MacForma -> a.1");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos) mac).getChave(), "01");
					plano = planos.busca(new ChaveInteira(2));
					CSIDebug.println("\tinsere MacForma -> a.2");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos) mac).getChave(), "01");
				} catch (ExcecaoObjetoInexistente f) {
				} catch (ExcecaoObjetoJaExistente g) {
				}
				// The commits run only after every link attempt above, so the form and plan
				// changes are committed together.
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("\tComitei a transacao...");
			} catch (Exception f) {
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
			}
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
	}

	/**
	 * Runs the install steps in sequence, and a step that throws stops every later one.
	 * insereMacForma runs last and reads payment forms, plans and macro 022, so these must already
	 * exist when it starts.
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");
		CSIDebug.println("\tVou instalar eventos de status...");
		this.instalarEventosStatus();
		CSIDebug.println("\tInstalando Estados");
		this.instalarEstados();
		CSIDebug.println("\tVou instalar as moedas ");
		this.instalarMoedas();
		CSIDebug.println("\tinstalando macro operacoes");
		this.instalarMacroOperacoes();
		CSIDebug.println("\tinstalando estado macro operacoes");
		this.instalarEstadoMacroOperacoes();
		CSIDebug.println("\tVou instalar teclas ");
		this.instalarTeclas();

		CSIDebug.println("\tVou Inserir as MacFormas ");
		this.insereMacForma();
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}
}
