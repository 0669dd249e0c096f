/*
 * Command-line tool that changes one stored payment plan into a fixed-due-date plan for a given
 * day. main checks for two arguments, calls instalarBase, which calls a long list of registry
 * getters on a lazily created ConcentradorCadastrosComponente, and then calls
 * instalarPlanoPagamento. That method opens a transaction, looks up the plan by key, renames it,
 * sets its first installment's due date, stores it and commits. Each failure reaches the caller as
 * an ExcecaoErroCAD, and main prints it.
 */
package com.fensaro.services.install;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class AlteraPlano {

	// ------------------------------------------------------------------------
	// Atributos módulo
	// ------------------------------------------------------------------------
	ConcentradorCadastrosComponente concentradorCadastros = null;

	private static final String SIMPLES = "1";
	private static final String COMPOSTO = "2";

	// =======================================================================
	// Atributos
	// =======================================================================
	private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();
	private CSIBigDecimal minPlano = CSIBigDecimal.getZero();
	private CSIBigDecimal zero = CSIBigDecimal.getZero();
	private CSIBigDecimal um = CSIBigDecimal.getZero();

	// ------------------------------------------------------------------------
	// getConcentrador
	// ------------------------------------------------------------------------
	public ConcentradorCadastrosComponente getConcentrador() {

		// An instance is created only when none is set, so one passed to setConcentrador is kept.
		if (this.concentradorCadastros == null) {
			this.concentradorCadastros = new ConcentradorCadastrosComponente();
		}
		return this.concentradorCadastros;
	}

	// ------------------------------------------------------------------------
	// instalarBase()
	// ------------------------------------------------------------------------
	public void instalarBase() throws ExcecaoErroCAD {
		CSIDebug
				.println("#### InstaladorBaseDadosRNBasico.instalarBase() ##INICIO##",
						1);
		// The getters run in this order and their results are discarded; an ExcecaoCADFatal from
		// any of them stops the sequence and is rethrown wrapped.
		try {
			getConcentrador().getCadastroBancoProdutos();
			getConcentrador().getCadastroBancoConfComponente();
			getConcentrador().getCadastroBancoLojas();

			getConcentrador().getCadastroGrupoComponentes();
			getConcentrador().getCadastroFuncoes();
			getConcentrador().getCadastroUsuarios();
			getConcentrador().getCadastroPercentuais();
			getConcentrador().getCadastroLocaisFiscais();
			getConcentrador().getCadastroNaturezasOperacao();
			getConcentrador().getCadastroFigurasFiscais();
			getConcentrador().getCadastroCategoriasFiscais();
			getConcentrador().getCadastroEventos();
			getConcentrador().getCadastroItemGrupo();
			getConcentrador().getCadastroTipoPrecoVenda();
			getConcentrador().getCadastroConstanteBDUnidadeEmbalagem();
			getConcentrador().getCadastroConstanteBDUnidadeQuantidadeProduto();
			getConcentrador().getCadastroTipoProduto();
			getConcentrador().getCadastroEstadosPDV();
			getConcentrador().getCadastroMoeda();
			getConcentrador().getCadastroFormasRecebimento();
			getConcentrador().getCadastroLayout();
			getConcentrador().getCadastroBanco();
			getConcentrador().getCadastroAdministradora();
			getConcentrador().getCadastroBancoAdministradoras();
			getConcentrador().getCadastroPlanoPagamento();
			getConcentrador().getCadastroTecla();
			getConcentrador().getCadastroOpcaoMenu();
			getConcentrador().getCadastroMontadoras();
			getConcentrador().getCadastroEstadosMacroOperacoes();
			getConcentrador()
					.getCadastroConstanteBDTecladoDisponivel();
			getConcentrador().getCadastroLoja();
			getConcentrador().getCadastroConcessionaria();

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		CSIDebug
				.println("#### InstaladorBaseDadosRNBasico.instalarBase() ##FIM##",
						1);
	}

	public void instalarPlanoPagamento(Data data, ChaveInteira chavePlano)
			throws ExcecaoErroCAD {

		PlanoNumeroParcelasFixas plano = null;
		try {
			CadastroPlanoPagamento cadastroPlanoPagamento = getConcentrador()
					.getCadastroPlanoPagamento();
			// recupera o Banco de produtos para fazer beginTransaction
			System.out.println("Da begin transaction");
			// The transaction is opened on the products bank registry, and the same registry
			// commits it after the update.
			getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
			// The plan must be a PlanoNumeroParcelasFixas, and the casts below also require it to
			// be a PlanosAPrazoEncargosInternos and a PlanoPagamento; it is renamed so that for a
			// dataToString value ABCDEFGH the name becomes PRE-DATADO GH/EF/ABCD.
			plano = (PlanoNumeroParcelasFixas) cadastroPlanoPagamento.busca(
					chavePlano);

			((PlanosAPrazoEncargosInternos) plano).setDataVencimentoFixo(true);

			((PlanoPagamento) plano).setNome(new StringBuffer("PRE-DATADO ")
					.append(data.dataToString().substring(6)).append("/")
					.append(data.dataToString().substring(4, 6)).append("/")
					.append(data.dataToString().substring(0, 4)).toString());

			// Only the first element of the installment enumeration gets the new due date; a plan
			// with no installments throws NoSuchElementException, which the generic catch wraps.
			Parcela parcela = (Parcela) plano.getParcelas().elementos()
					.nextElement();

			// The installment now falls due on exactly the given date.
			Vencimento vencimento = new DataVenc(data);
			parcela.setVenceEm(vencimento);
			cadastroPlanoPagamento.atualiza(plano);
			getConcentrador().getCadastroBancoProdutos().commitTransaction();

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal(e));
		}

		System.out.println("Instalei PlanoPagamento com sucesso !!!");

	}

	/**
	 * Expects a date argument and an integer plan key, runs the registry loading first and the
	 * plan change second.
	 */
	public static void main(String[] args) {

		try {
			CSIDebug.println(new StringBuffer("#### args.length ").append(
					args.length).toString());
			if (args.length == 2) {
				AlteraPlano inst = new AlteraPlano();

				inst.instalarBase();

				int dia, mes, ano;

				// args[0] no formato ddMMaaaa, args[1] a chave do plano
				dia = Integer.parseInt(args[0].substring(0, 2));
				// The year takes every character after the fourth, so its length is not fixed,
				// while day and month take two digits each.
				mes = Integer.parseInt(args[0].substring(2, 4));
				ano = Integer.parseInt(args[0].substring(4));
				// Builds the date from the parsed day, month and year; a first argument shorter
				// than four characters throws StringIndexOutOfBoundsException, which the catch
				// below prints.
				Data data = new Data(dia, mes, ano);
				ChaveInteira chave = new ChaveInteira(Integer
						.parseInt(args[1]));
				// Runs only after instalarBase returns normally, so a registry failure means the
				// plan is not changed.
				inst.instalarPlanoPagamento(data, chave);
			} else {
				System.out.println("Numero de parametro deve ser igual a 2");
			}

			CSIDebug.println("#### InstaladorForma ##FIM##");
		} catch (Exception e) {
			// Parsing errors and wrapped registry errors end here; the process still exits with
			// status 0.
			e.printStackTrace();
		}

		// encerra o processo mesmo que restem threads ativas
		System.exit(0);
	}

	/**
	 * @param novoConcentrador
	 *            The concentradorCadastros to set.
	 */
	public void setConcentrador(
			ConcentradorCadastrosComponente novoConcentrador) {
		// Replaces the registry hub that getConcentrador returns on later calls.
		this.concentradorCadastros = novoConcentrador;
	}

}
