/*
 * Builds three preset payment plans for installing a point-of-sale database: a plan with two fixed
 * installments, a plan with nine installments whose due dates count monthly from today, and a cash
 * express-sale plan. Each builder creates its dates, installments, weekday rules and day-of-month
 * ranges locally. It looks up print layouts, receiving forms, user functions and existing plans
 * through getConcentrador(), then configures the plan through its setters and returns it. The
 * shared CSIBigDecimal fields supply the limits and some rates. Any ExcecaoP2k raised while
 * building is printed and turned into an Error, so callers never see a checked exception.
 */
package com.fensaro.services.installPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

public class InstaladorBaseDadosRNBasico {
	/**
	 * All four fields start from CSIBigDecimal.getZero(). No method here reassigns them, so every
	 * plan built by this class reads the same values for its limits and rates.
	 */
	private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();
	private CSIBigDecimal minPlano = CSIBigDecimal.getZero();
	private CSIBigDecimal zero = CSIBigDecimal.getZero();
	private CSIBigDecimal um = CSIBigDecimal.getZero();

	/**
	 * criaPlano6
	 *
	 * Plano de parcelas fixas com duas parcelas em dia fixo do mes.
	 */
	public PlanoPagamento criaPlano6() {
		PlanoNumeroParcelasFixas plano;

		// Every lookup below runs inside this try. The catch at the end prints any ExcecaoP2k and
		// rethrows it as an Error, so a failing lookup stops the build instead of returning a
		// partly configured plan.
		try {
			
			CadastroLayout cadLayouts;
			FormaComprovante formaComp1, formaComp3, formaComp4;
			Layout lay1, lay2;
			ConjuntoIntervaloDias cInt;
			IntervaloDias inter1, inter2;
			ConjuntoFuncao c;
			ConjuntoDiaDaSemana cDia;
			DiaDaSemana dia1, dia2, dia3, dia4, dia5, dia6, dia7;
			Semana semana;
			Constante constante1, constante2;
			Parcela parcela1, parcela2;
			Periodo periodo1;
			MacroOperacao mac;
			ElementoFluxo elemento;

			/* definindo a macro que ativa o plano */
			elemento = new ElementoFluxo("pl4erf0", null, null, null,
					"com.fensaro.oper.pos.MicAutorizacao");

			// Only the macro's key is attached to the plan later, under code "01"; the
			// MacroOperacao object itself is not kept.
			mac = new MacroOperacao("mac6", elemento, "Plano Parcelas Fixas", 9);

			/* definindo o periodo de validade do plano */
			periodo1 = new Periodo(new Data(1, 1, 1998), new Data(31, 12, 2500));

			constante1 = new Constante("1", Mensagens.getDescricao("INST071"));

			// Both installments fall due on day 2 of the month at 50.00 each, which adds to
			// 100.00. The first goes into the constructor; the second is added later with
			// incluiParcelas.
			parcela1 = new Parcela(1, new DiaFixoMes(2), new CSIBigDecimal("50.00"));

			parcela2 = new Parcela(2, new DiaFixoMes(2), new CSIBigDecimal("50.00"));

			// This replaces the constant built from INST071 above, so the constructor receives the
			// TiposJuros description for key "1".
			constante1 = new Constante("1", TiposJuros.getDescricao("1"));

			constante2 = new Constante("2", TiposJuros.getDescricao("2"));

			semana = new Semana();

			dia1 = semana.getSegunda();
			dia2 = semana.getTerca();
			dia3 = semana.getQuarta();
			dia4 = semana.getQuinta();
			dia5 = semana.getSexta();
			dia6 = semana.getSabado();
			dia7 = semana.getDomingo();

			cDia = new ConjuntoDiaDaSemana();

			c = new ConjuntoFuncao();

			// The two ranges both contain day 15, so together they span days 1 to 31 of the month.
			inter1 = new IntervaloDias(1, 15);

			inter2 = new IntervaloDias(15, 31);

			// cDia and cInt are handed to the plan while still empty. The weekdays and day ranges
			// are added afterwards through incluiDiaDaSemana and incluiIntervalosDias.
			cInt = new ConjuntoIntervaloDias();

			cadLayouts = getConcentrador().getCadastroLayout();

			// Layouts "001" and "002" become the print layouts of the main receipt form, which
			// wraps receiving form 7.
			lay1 = (Layout)cadLayouts.busca(new ChaveString("001"));

			lay2 = (Layout)cadLayouts.busca(new ChaveString("002"));

			cadLayouts.busca(new ChaveString("003"));

			formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);

			// Forms 10 and 9 are wrapped without layouts and added as extra receiving forms at the
			// end of the method.
			formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			
			formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));			
			
			// Plan number 6 matches the weight set just below. The constructor takes the main
			// receipt form and installment 1.
			plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST083"), 6, periodo1, formaComp1, 0, constante1, 0, parcela1);

			plano.incluiMacroOperacao(mac.getChave(), "01");

			plano.setPeso(6);

			plano.setValorMaximoUtilizacao(maxPlano);

			plano.setValorMinimoUtilizacao(minPlano);

			plano.setDiasValidos(cDia);

			plano.setIntervalosDiasMesValido(cInt);

			// Function "2" is looked up before "1", and both are given access flag true. The inner
			// catch only logs a line and rethrows, leaving the outer catch to turn the failure
			// into an Error.
			Funcao func1 = null;
			Funcao func2 = null;
			
			try
			{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));

			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			plano.incluiDiaDaSemana(dia6);
			plano.incluiDiaDaSemana(dia7);

			plano.setValidade(periodo1);

			plano.incluiIntervalosDias(inter1);

			plano.incluiIntervalosDias(inter2);

			// Discount and charge types are 0 here with zero amounts, while criaPlano7 uses type
			// 1.
			plano.setTipoDesconto(0);

			plano.setTipoEncargo(0);

			plano.setDesconto(zero);

			plano.setEncargo(zero);

			PlanoAVista vista = null;
			try
			{
				vista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			plano.setPercentualValorAVista(null);

			plano.incluiParcelas(parcela2);

			// The yearly and monthly rates are set separately: 1.00 per month times 12 months
			// gives the 12.00 yearly figure.
			plano.setTaxaJurosAno(new CSIBigDecimal("12.00"));

			plano.setTaxaJurosMes(new CSIBigDecimal("1.00"));
			
			plano.incluiFormaRecebimento(formaComp3);

			plano.incluiFormaRecebimento(formaComp4);

			return plano;
		} catch (ExcecaoP2k p2k) {
			p2k.printStackTrace();
			System.out.println(p2k);
			// The Error carries only a fixed message; the details of the original exception appear
			// only in the printed stack trace and text.
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
	}
	/**
	 * criaPlano7
	 *
	 * Primeira parcela em um mes, demais parcelas mensais.
	 */
	public PlanoPagamento criaPlano7() {
		PlanoNumeroParcelasFixas plano;
		try {
			/* inicializa variaveis utilizadas */
			Data data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11;
			CadastroLayout cadLayouts;
			FormaComprovante formaComp1, formaComp3, formaComp4;
			Layout lay1, lay2;
			ConjuntoIntervaloDias cInt;
			IntervaloDias inter1, inter2;
			ConjuntoFuncao c;
			ConjuntoDiaDaSemana cDia;
			DiaDaSemana dia1, dia2, dia3, dia4, dia5, dia6, dia7;
			Semana semana;
			Constante constante1, constante2;
			Parcela parcela1, parcela2, parcela3, parcela4, parcela5, parcela6, parcela7, parcela8, parcela9;
			Periodo periodo1;
			MacroOperacao mac;
			ElementoFluxo elemento;

			/* definindo a macro que ativa o plano */
			elemento = new ElementoFluxo("pl3erf0", null, null, null,
					"com.fensaro.oper.pos.MicAutorizacao");

			mac = new MacroOperacao("mac7", elemento, "Plano Parcelas Fixas", 9);

			Data hjAux = new Data();
			// Today's date is rebuilt from its day, month and year alone, and every due date below
			// is derived from this copy.
			Data hoje = new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno());

			/* datas de vencimento mensais a partir de hoje */
			data1 = (hoje).somaMeses(1);
			data2 = data1.somaMeses(1);
			data3 = data2.somaMeses(1);
			data4 = data3.somaMeses(1);
			data5 = data4.somaMeses(1);
			data6 = data5.somaMeses(1);
			data7 = data6.somaMeses(1);
			data8 = data7.somaMeses(1);
			data9 = data8.somaMeses(1);
			data10 = data9.somaMeses(1);
			data11 = data10.somaMeses(1);

			/* definindo o periodo de validade do plano */
			periodo1 = new Periodo(new Data(1, 1, 1998), new Data(31, 12, 2500));

			constante1 = new Constante("1", Mensagens.getDescricao("INST071"));

			// Installment 1 is 20.00 and installments 2 to 9 are 10.00 each, so the nine amounts
			// add to 100.00. Each is due on a fixed calendar date from the chain above, so a plan
			// built on a different day gets different due dates.
			parcela1 = new Parcela(1, new DataVenc(data1), new CSIBigDecimal("20.00"));

			parcela2 = new Parcela(2, new DataVenc(data2), new CSIBigDecimal("10.00"));
			parcela3 = new Parcela(3, new DataVenc(data3), new CSIBigDecimal("10.00"));
			parcela4 = new Parcela(4, new DataVenc(data4), new CSIBigDecimal("10.00"));
			parcela5 = new Parcela(5, new DataVenc(data5), new CSIBigDecimal("10.00"));
			parcela6 = new Parcela(6, new DataVenc(data6), new CSIBigDecimal("10.00"));
			parcela7 = new Parcela(7, new DataVenc(data7), new CSIBigDecimal("10.00"));
			parcela8 = new Parcela(8, new DataVenc(data8), new CSIBigDecimal("10.00"));
			parcela9 = new Parcela(9, new DataVenc(data9), new CSIBigDecimal("10.00"));

			// As in criaPlano6, this overwrites the INST071 constant, and the constructor receives
			// the TiposJuros description for key "1".
			constante1 = new Constante("1", TiposJuros.getDescricao("1"));

			constante2 = new Constante("2", TiposJuros.getDescricao("2"));

			semana = new Semana();

			dia1 = semana.getSegunda();
			dia2 = semana.getTerca();
			dia3 = semana.getQuarta();
			dia4 = semana.getQuinta();
			dia5 = semana.getSexta();
			dia6 = semana.getSabado();
			dia7 = semana.getDomingo();

			cDia = new ConjuntoDiaDaSemana();

			c = new ConjuntoFuncao();

			inter1 = new IntervaloDias(1, 15);

			inter2 = new IntervaloDias(15, 31);

			cInt = new ConjuntoIntervaloDias();

			cadLayouts = getConcentrador().getCadastroLayout();

			lay1 = (Layout)cadLayouts.busca(new ChaveString("001"));

			lay2 = (Layout)cadLayouts.busca(new ChaveString("002"));

			cadLayouts.busca(new ChaveString("003"));

			formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);
			
			formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			
			formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			
			// Plan number 7 with weight 7. The constructor gets the main receipt form (form 7 with
			// layouts 001 and 002) and installment 1, and installments 2 to 9 are added in order
			// further down.
			plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST084"), 7, periodo1, formaComp1, 0, constante1, 0, parcela1);

			plano.incluiMacroOperacao(mac.getChave(), "01");

			plano.setPeso(7);

			plano.setValorMaximoUtilizacao(maxPlano);

			plano.setValorMinimoUtilizacao(minPlano);

			plano.setDiasValidos(cDia);

			plano.setIntervalosDiasMesValido(cInt);

			Funcao func1 = null;
			Funcao func2 = null;
			
			try
			{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));

			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			plano.incluiDiaDaSemana(dia6);
			plano.incluiDiaDaSemana(dia7);

			plano.setValidade(periodo1);

			plano.incluiIntervalosDias(inter1);

			plano.incluiIntervalosDias(inter2);

			// Discount and charge type 1 here, unlike the 0 used in criaPlano6.
			plano.setTipoDesconto(1);

			plano.setTipoEncargo(1);

			plano.setDesconto(zero);

			plano.setEncargo(zero);

			PlanoAVista vista = null;
			try
			{
				// This builder fetches the cash plan with key 1, where criaPlano6 fetches key 2. A
				// failure in either lookup aborts the build.
				vista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(1));
			} catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			plano.setPercentualValorAVista(null);

			// Installments are added in number order after the first, which the constructor
			// already holds.
			plano.incluiParcelas(parcela2);

			plano.incluiParcelas(parcela3);
			plano.incluiParcelas(parcela4);
			plano.incluiParcelas(parcela5);
			plano.incluiParcelas(parcela6);
			plano.incluiParcelas(parcela7);
			plano.incluiParcelas(parcela8);
			plano.incluiParcelas(parcela9);

			plano.setTaxaJurosAno(new CSIBigDecimal("12.00"));

			// The monthly rate comes from the shared field um rather than from a literal as in
			// criaPlano6.
			plano.setTaxaJurosMes(um);
			
			plano.incluiFormaRecebimento(formaComp3);

			plano.incluiFormaRecebimento(formaComp4);

			return plano;
		} catch (ExcecaoP2k p2k) {
			p2k.printStackTrace();
			System.out.println(p2k);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
	}

    /**
     * Cria um plano de pagamento para a venda expressa.
     */
    public PlanoPagamento criaPlanoVendaExpressa() {
        PlanoAVista plano;

        try {
            /* inicializa variaveis utilizadas */
            Data              data1, data2;
            ConjuntoIntervaloDias cInt;
            IntervaloDias     inter1, inter2;
            ConjuntoFuncao    c;
            ConjuntoDiaDaSemana cDia;
            DiaDaSemana       dia1, dia2, dia3, dia4, dia5, dia6, dia7;
            Semana            semana;
            Periodo           periodo1;

            /* definindo o periodo de validade do plano */
            data1    = new Data(10,5,1998);
            data2    = new Data(12,5,2500);
            periodo1 = new Periodo(data1, data2);

            semana = new Semana();

            dia1 = semana.getSegunda();
            dia2 = semana.getTerca();
            dia3 = semana.getQuarta();
            dia4 = semana.getQuinta();
            dia5 = semana.getSexta();
            dia6 = semana.getSabado();
            dia7 = semana.getDomingo();

            cDia = new ConjuntoDiaDaSemana();

            c = new ConjuntoFuncao();

            inter1 = new IntervaloDias(1, 15);

            inter2 = new IntervaloDias(15, 31);

            cInt = new ConjuntoIntervaloDias();

            // Receiving forms 1, 2, 9 and 10 are gathered into one set, and the cash plan
            // constructor takes that set as its accepted forms.
            ConjuntoFormasRecebimento conjuntoFormas1 = new ConjuntoFormasRecebimento();
            
            conjuntoFormas1.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
            conjuntoFormas1.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
            conjuntoFormas1.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
            conjuntoFormas1.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            
            // Cash plan number 200 with weight 1; its name is a literal rather than a Mensagens
            // entry.
            plano = new PlanoAVista("PLANO VENDA EXPRESSA", 200, periodo1, conjuntoFormas1);

            plano.setPeso( 1);
            // Use is capped at 800.00, with the shared um field as the minimum.
            plano.setValorMaximoUtilizacao(new CSIBigDecimal("800.00"));
            plano.setValorMinimoUtilizacao( um);
            plano.setDiasValidos(cDia);
            plano.setIntervalosDiasMesValido(cInt);
            plano.setPermiteMultiplasFormas(false);

            Funcao func1 = null;
            try
            {
                // Only function "1" gets access here, and unlike the installment plans,
                // setTodosProdutos is not called.
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            } catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }

            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));

            plano.incluiDiaDaSemana(dia1);
            plano.incluiDiaDaSemana(dia2);
            plano.incluiDiaDaSemana(dia3);
            plano.incluiDiaDaSemana(dia4);
            plano.incluiDiaDaSemana(dia5);
            plano.incluiDiaDaSemana(dia6);
            plano.incluiDiaDaSemana(dia7);

            plano.setValidade(periodo1);

            plano.incluiIntervalosDias(inter1);
            plano.incluiIntervalosDias(inter2);

            plano.setTipoDesconto(0);
            plano.setTipoEncargo(0);

            // A discount amount of 10.00 with discount type 0, while the charge stays at the
            // shared zero value.
            plano.setDesconto(new CSIBigDecimal("10.00"));
            plano.setEncargo( zero);

            return plano;
        }
        catch (ExcecaoP2k p2k) {
            p2k.printStackTrace();
            System.out.println(p2k);
            throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
        }
    }
}
