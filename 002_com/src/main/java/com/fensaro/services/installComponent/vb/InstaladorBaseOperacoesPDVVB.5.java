/*
 * Seeds the PDV operation tables: it writes twelve terminal states, links macro-operation codes to
 * payment forms and payment plans, and runs the whole install in a fixed order. instalarBase calls
 * the inherited installers and the two steps defined here one after another. Each step opens its
 * own transactions on the concentrator's databases and commits them before it returns. Data-layer
 * failures reach the caller as ExcecaoErroCAD. Rows that already exist are updated for states, or
 * left as they are for macro links, instead of failing the run.
 */
package com.fensaro.services.installComponent.vb;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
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

@SuppressWarnings("deprecation")
public class InstaladorBaseOperacoesPDVVB extends InstaladorBaseOperacoesPDV{

	/**
	 * Builds all states in memory, then writes them in one operations-database transaction. If
	 * ExcecaoObjetoInexistente is raised, it rolls back, logs, and returns normally without
	 * throwing.
	 */
	public void instalarEstados() throws ExcecaoErroCAD {
		// Eighteen '@' characters, passed as the third EstadoPDV argument only to VENDA, both
		// CONSULTA states and CANCELAMENTO_QUALQUER_ITEM. The other states get an empty string.
		String mascara = "@@@@@@@@@@@@@@@@@@";

		final ConcentradorCadastrosComponente concentrador = getConcentrador();

		try {
			final CadastroEstadosPDV cadastroEstados = concentrador.getCadastroEstadosPDV();

			try {
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");

				// Every insert or update below shares this transaction, so the commit after the
				// loop applies them together.
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);

				// The size must match the assignments below. An unfilled slot stays null and would
				// throw at getEstado in the loop.
				EstadoPDV[] estadoPDV = new EstadoPDV[12];

				estadoPDV[0] = new EstadoPDV("FECHADO",
                                             MensagensPDV.getDescricao("PDV18"), "");

				estadoPDV[1] = new EstadoPDV("FECHADO_PARCIAL",
                                             MensagensPDV.getDescricao("PDV17"), "");

				estadoPDV[2] = new EstadoPDV("DISPONIVEL",
                                             MensagensPDV.getDescricao("PDV16"), "");

				estadoPDV[3] = new EstadoPDV("PAUSA",
                                             MensagensPDV.getDescricao("PDV33"), "");

				estadoPDV[4] = new EstadoPDV("VENDA",
                                             MensagensPDV.getDescricao("PDV07"), mascara);
				// Keyboard edit mode is switched on for indices 4, 7, 8, 9 and 10 only. The rest
				// keep the constructor's default.
				estadoPDV[4].setModoEdicaoTeclado(true);

				estadoPDV[5] = new EstadoPDV("SUBTOTAL",
                                             MensagensPDV.getDescricao("SUB01"), "");

				estadoPDV[6] = new EstadoPDV("RECEBIMENTO",
                                             MensagensPDV.getDescricao("ENOP08"), "");

				// Unlike the others, this state gets no message text, yet it still takes keyboard
				// input.
				estadoPDV[7] = new EstadoPDV("RESGATE_VENDA", "", "");
				estadoPDV[7].setModoEdicaoTeclado(true);

				estadoPDV[8] = new EstadoPDV("CONSULTA_DISPONIVEL",
                                             MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[8].setModoEdicaoTeclado(true);

				estadoPDV[9] = new EstadoPDV("CONSULTA_VENDA",
                                             MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[9].setModoEdicaoTeclado(true);

				estadoPDV[10] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",
                                              MensagensPDV.getDescricao("PDV32"), mascara);
				estadoPDV[10].setModoEdicaoTeclado(true);

				estadoPDV[11] = new EstadoPDV("RECEB_CREDITO_DIGITAL",
                                              MensagensPDV.getDescricao("ENOP08"),"");

				// The loop covers the array in index order, from FECHADO to RECEB_CREDITO_DIGITAL.
				for (int numEstado = 0; numEstado < estadoPDV.length; numEstado++) {
					String descricao = estadoPDV[numEstado].getEstado();
					try {
						// Inserts first. On a duplicate it falls back to atualiza, so after a
						// rerun each state holds the values given above.
						cadastroEstados.inclui(estadoPDV[numEstado]);
						CSIDebug.println("	Estado " + descricao + " criado");
					} catch (ExcecaoObjetoJaExistente e) {
						cadastroEstados.atualiza(estadoPDV[numEstado]);
						CSIDebug.println("	Estado " + descricao + " alterado");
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
		} catch (ExcecaoObjetoInexistente ex) {
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e) {}

			CSIDebug.println("	Os Estados NAO foram instalados!!!");
		}
		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}
	
	/**
	 * Attaches macro codes to payment forms under entry "01": 027 to forms 1, 25, 4 and 6; 041 to
	 * 9; 042 to 11; 068 to 13; 029 to 2 and 7. It then sets macro 022 as entry "01" of plans 1 and
	 * 2. Each form link has its own try, so a missing form or an existing link skips only that
	 * one.
	 */
	private void insereMacForma() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try {
			final CadastroFormasRecebimento formas =
				getConcentrador().getCadastroFormasRecebimento();
			final CadastroEventos macs =
				getConcentrador().getCadastroEventos();
			final CadastroPlanoPagamento planos = getConcentrador().getCadastroPlanoPagamento();
			try {
				// Two transactions are opened, on the products and operations databases, and
				// committed below in the same order.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				CSIDebug.println("	Inserindo as macs as formas...");
				CSIDebug.println("	insere MacForma -> 1");
				try {
					// busca looks the form up by its integer key. incluiMacroOperacao then adds
					// the macro key under the given entry code.
					FormasRecebimento forma = formas.busca(new ChaveInteira(1));
					forma.incluiMacroOperacao(new ChaveString("027"),"01");
				} catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(25));
					forma.incluiMacroOperacao(new ChaveString("027"),"01");
				} catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(4));
					forma.incluiMacroOperacao(new ChaveString("027"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(6));
					forma.incluiMacroOperacao(new ChaveString("027"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(9));
					forma.incluiMacroOperacao(new ChaveString("041"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(11));
					forma.incluiMacroOperacao(new ChaveString("042"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(13));
					forma.incluiMacroOperacao(new ChaveString("068"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(2));
					forma.incluiMacroOperacao(new ChaveString("029"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(7));
					forma.incluiMacroOperacao(new ChaveString("029"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				
				// Each plan's old "01" entry is removed before macro 022 is added, so the add does
				// not meet an existing entry. If macro 022 or plan 1 is missing, the block stops
				// before any change. If only plan 2 is missing, plan 1's change stays in the open
				// transaction.
				try {
					MacroOperacao mac = (MacroOperacao) macs.busca(new ChaveString("022"));
					PlanoPagamento plano = planos.busca(new ChaveInteira(1));
					CSIDebug.println("	insere MacForma -> a.1");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(mac.getChave(),"01");
					plano = planos.busca(new ChaveInteira(2));
					CSIDebug.println("	insere MacForma -> a.2");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(mac.getChave(),"01");					
				} catch ( ExcecaoObjetoInexistente local){
				} catch ( ExcecaoObjetoJaExistente f ){				
				}
				

				getConcentrador().getCadastroBancoProdutos().commitTransaction();
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("	Comitei a transacao...");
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
	 * Runs the install steps in sequence. The first exception stops the chain, so later steps do
	 * not run, while earlier steps keep their committed data.
	 */
	public void instalarBase() throws ExcecaoErroCAD {

		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");

		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

		CSIDebug.println("	Vou instalar eventos de status...");
		instalarEventosStatus();
		
		CSIDebug.println("	Instalando Estados");
		// States are written after the status events and before the macro operations.
		instalarEstados();

		CSIDebug.println("	Vou instalar as moedas ");
		instalarMoedas();

		CSIDebug.println("	instalando macro operacoes");
		instalarMacroOperacoes();
		
		CSIDebug.println("	instalando estado macro operacoes");
		instalarEstadoMacroOperacoes();
		
		CSIDebug.println("	Vou instalar teclas ");
		instalarTeclas();
		
		CSIDebug.println("	Associando as MacroOperacoes as formas de recebimento");
		// Runs last. It reads macro 022 and the forms and plans by key, and any that is not found
		// is skipped without an error reaching this method.
		insereMacForma();
		
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}
}
