/*
 * Builds three preconfigured payment plans, numbered 46, 47 and 48, each a
 * PlanoNumeroParcelasFixasPorFaixa whose factor depends on a numeric band. Each method follows the
 * same path. It assembles a validity period, an all-week day set, a 1 to 30 day interval and a
 * receipt form from layouts and a receipt method fetched through getConcentrador(). It then looks
 * up three access functions, builds the plan with its first band and sets every other property.
 * The methods share only the x7 field, and none depends on another's result.
 */
package com.fensaro.services.installPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

public class InstaladorBaseDadosRNOpcional
{
	/**
	 * Zero value passed as the maximum utilization of every plan built here. Nothing in this class
	 * reassigns it, so changing it changes all three plans at once.
	 */
	private CSIBigDecimal x7 = CSIBigDecimal.getZero();
	/** Plano 46 */
	public PlanoPagamento criaPlano46()
	{
		try
		{
			// Validity window applied later with setValidade. All three plans use this same fixed
			// period.
			Periodo periodo = new Periodo(new Data(1,1,1999), new Data(1,1,2001));
			// Interest type constant with code "1", described through TiposJuros. This is the one
			// handed to the plan constructor.
			Constante jurosM = new Constante("1",TiposJuros.getDescricao("1"));
			Constante jurosE = new Constante("2",TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana segunda =  semana.getSegunda();
			DiaDaSemana terca =  semana.getTerca();
			DiaDaSemana quarta =  semana.getQuarta();
			DiaDaSemana quinta =  semana.getQuinta();
			DiaDaSemana sexta =  semana.getSexta();
			DiaDaSemana sabado =  semana.getSabado();
			DiaDaSemana domingo =  semana.getDomingo();
			// All seven weekdays go into the set, so the set applied by setDiasValidos covers the
			// whole week.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			// Single day interval from 1 to 30, registered on the plan with incluiIntervalosDias.
			IntervaloDias inter = new IntervaloDias(1,30);
			// The two layouts and the receipt method with integer key 7 come from registries
			// reached through getConcentrador(). Any ExcecaoP2k raised here reaches the outer
			// catch and becomes an Error.
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante forma = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);
			// Eight bands cover 6 to 45 in contiguous steps of five (6–10, 11–15, …, 41–45), with
			// factors rising from 0.273 to 0.289. Only faixa1 goes into the constructor; the other
			// seven are added later with incluiFaixa. A new band therefore needs both a
			// declaration and an incluiFaixa call.
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.273"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.275"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.277"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.280"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.282"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.284"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.287"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.289"));
			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;
			// The function lookups for keys "12", "2" and "1" have their own catch so a message is
			// printed before the exception is rethrown to the outer handler.
			try
			{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			// The description comes from message key INST196, 46 is the plan number, and faixa1 is
			// the first band.
			PlanoNumeroParcelasFixasPorFaixa plan = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST196"), 46, forma, 0, jurosM, 5, faixa1);
			plan.setPeso(10);
			plan.setHabilitado(true);
			// Utilization limits: the minimum is one and the maximum is the shared x7 zero value.
			plan.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plan.setValorMaximoUtilizacao(x7);
			// Discount and charge types are both 1, with zero amounts.
			plan.setTipoDesconto(1);
			plan.setDesconto(CSIBigDecimal.getZero());
			plan.setTipoEncargo(1);
			plan.setEncargo(CSIBigDecimal.getZero());
			plan.setValidade(periodo);
			plan.setDiasValidos(cDia);
			// Access is granted to the three looked-up functions with the true flag, and
			// setTodosProdutos(true) extends the plan to all products.
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	        plan.getAcessibilidade().setTodosProdutos(true);
	        plan.incluiIntervalosDias(inter);
	        plan.incluiFaixa(faixa2);
	        plan.incluiFaixa(faixa3);
	        plan.incluiFaixa(faixa4);
	        plan.incluiFaixa(faixa5);
	        plan.incluiFaixa(faixa6);
	        plan.incluiFaixa(faixa7);
	        plan.incluiFaixa(faixa8);
	        // Monthly and annual rates are set independently; the annual value is twelve times the
	        // monthly one (5.01 × 12 = 60.12). Editing one means updating the other by hand.
	        plan.setTaxaJurosMes(new CSIBigDecimal("5.01"));
	        plan.setTaxaJurosAno(new CSIBigDecimal("60.12"));
	        // The inside/outside charge flag, fixed due date, date postponement and first
	        // installment on day zero are all enabled, with a zero TAC. These settings are
	        // identical in all three plans.
	        plan.setEncargosDentroFora(true);
	        plan.setDataVencimentoFixo(true);
	        plan.setTac(CSIBigDecimal.getZero());
	        plan.setAdiaData(true);
	        // Plan 46 uses four installments, against five for plan 47 and six for plan 48.
	        plan.setQtdParcelas(4);
	        plan.setPrimeiraParcelaDiaZero(true);

			return plan;
		}
		catch (ExcecaoP2k e)
		{
			// Logs the stack trace and the exception, then throws an unchecked Error, so callers
			// get neither an ExcecaoP2k nor a partly built plan.
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
	}
	/** Plano 47 */
	public PlanoPagamento criaPlano47()
	{
		try
		{
			Periodo periodo = new Periodo(new Data(1,1,1999), new Data(1,1,2001));
			Constante jurosM = new Constante("1",TiposJuros.getDescricao("1"));
			Constante jurosE = new Constante("2",TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana segunda =  semana.getSegunda();
			DiaDaSemana terca =  semana.getTerca();
			DiaDaSemana quarta =  semana.getQuarta();
			DiaDaSemana quinta =  semana.getQuinta();
			DiaDaSemana sexta =  semana.getSexta();
			DiaDaSemana sabado =  semana.getSabado();
			DiaDaSemana domingo =  semana.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias inter = new IntervaloDias(1,30);
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante forma = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);
			// Same band ranges as plan 46, with lower factors running from 0.228 up to 0.244.
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.228"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.231"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.233"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.235"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.237"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.240"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.242"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.244"));
			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;
			try
			{
				// Same three function keys as plan 46; a failure is printed and rethrown before
				// any plan object exists.
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			// Differs from plan 46 only in message key INST197 and plan number 47; the other
			// constructor arguments match.
			PlanoNumeroParcelasFixasPorFaixa plan = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST197"), 47, forma, 0, jurosM, 5, faixa1);
			plan.setPeso(10);
			plan.setHabilitado(true);
			plan.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plan.setValorMaximoUtilizacao(x7);
			plan.setTipoDesconto(1);
			plan.setDesconto(CSIBigDecimal.getZero());
			plan.setTipoEncargo(1);
			plan.setEncargo(CSIBigDecimal.getZero());
			plan.setValidade(periodo);
			plan.setDiasValidos(cDia);
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	        plan.getAcessibilidade().setTodosProdutos(true);
	        plan.incluiIntervalosDias(inter);
	        plan.incluiFaixa(faixa2);
	        plan.incluiFaixa(faixa3);
	        plan.incluiFaixa(faixa4);
	        plan.incluiFaixa(faixa5);
	        plan.incluiFaixa(faixa6);
	        plan.incluiFaixa(faixa7);
	        plan.incluiFaixa(faixa8);
	        // 6.04 × 12 = 72.48, keeping the annual rate at twelve times the monthly one.
	        plan.setTaxaJurosMes(new CSIBigDecimal("6.04"));
	        plan.setTaxaJurosAno(new CSIBigDecimal("72.48"));
	        plan.setEncargosDentroFora(true);
	        plan.setDataVencimentoFixo(true);
	        plan.setTac(CSIBigDecimal.getZero());
	        plan.setAdiaData(true);
	        // Five installments, one more than plan 46.
	        plan.setQtdParcelas(5);
	        plan.setPrimeiraParcelaDiaZero(true);

			return plan;
		}
		catch (ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);
			// Same failure handling as plan 46: any ExcecaoP2k from the lookups ends as an Error.
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
	}
	/** Plano 48 */
	public PlanoPagamento criaPlano48()
	{
		try
		{
			Periodo periodo = new Periodo(new Data(1,1,1999), new Data(1,1,2001));
			Constante jurosM = new Constante("1",TiposJuros.getDescricao("1"));
			Constante jurosE = new Constante("2",TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana segunda =  semana.getSegunda();
			DiaDaSemana terca =  semana.getTerca();
			DiaDaSemana quarta =  semana.getQuarta();
			DiaDaSemana quinta =  semana.getQuinta();
			DiaDaSemana sexta =  semana.getSexta();
			DiaDaSemana sabado =  semana.getSabado();
			DiaDaSemana domingo =  semana.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias inter = new IntervaloDias(1,30);
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante forma = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);
			// Factors from 0.201 to 0.217 over the same eight bands. Across plans 46, 47 and 48
			// the factors fall as the installment count and monthly rate rise.
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.201"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.203"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.205"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.207"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.210"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.212"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.215"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.217"));
			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;
			try
			{
				// Lookup order and keys match the other two plans, so the three plans grant access
				// to the same functions.
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			// Message key INST198 and plan number 48; everything else in the constructor matches
			// plans 46 and 47.
			PlanoNumeroParcelasFixasPorFaixa plan = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST198"), 48, forma, 0, jurosM, 5, faixa1);
			plan.setPeso(10);
			plan.setHabilitado(true);
			plan.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plan.setValorMaximoUtilizacao(x7);
			plan.setTipoDesconto(1);
			plan.setDesconto(CSIBigDecimal.getZero());
			plan.setTipoEncargo(1);
			plan.setEncargo(CSIBigDecimal.getZero());
			plan.setValidade(periodo);
			plan.setDiasValidos(cDia);
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	        plan.getAcessibilidade().setTodosProdutos(true);
	        plan.incluiIntervalosDias(inter);
	        plan.incluiFaixa(faixa2);
	        plan.incluiFaixa(faixa3);
	        plan.incluiFaixa(faixa4);
	        plan.incluiFaixa(faixa5);
	        plan.incluiFaixa(faixa6);
	        plan.incluiFaixa(faixa7);
	        plan.incluiFaixa(faixa8);
	        // 7.03 × 12 = 84.36, the highest rates of the three plans.
	        plan.setTaxaJurosMes(new CSIBigDecimal("7.03"));
	        plan.setTaxaJurosAno(new CSIBigDecimal("84.36"));
	        plan.setEncargosDentroFora(true);
	        plan.setDataVencimentoFixo(true);
	        plan.setTac(CSIBigDecimal.getZero());
	        plan.setAdiaData(true);
	        // Six installments, the most of the three plans.
	        plan.setQtdParcelas(6);
	        plan.setPrimeiraParcelaDiaZero(true);

			return plan;
		}
		catch (ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);
			// Converts any ExcecaoP2k into an Error after logging it, as in the other two methods.
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
	}
}
