/*
 * Builds two preset payment plans, code 10 with a variable number of installments and code 11 with
 * fixed installments chosen by range, and returns them to the caller. Each method looks up
 * layouts, receipt forms, user functions and, for plan 10, an existing plan through the registries
 * returned by getConcentrador(). It then sets validity from 1/1/1999 to 1/1/2001, valid weekdays,
 * access functions, interest and receipt forms. Those registries must already hold layouts "001"
 * to "003", functions "1", "2" and "12", receipt forms 6, 7 and 9 to 12, and plan 2 before either
 * method runs.
 */
package com.fensaro.services.installPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.Entrada;
import com.fensaro.info.planosPagamentos.FaixaDias;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

/**
 * Each call creates a new plan object. The only instance state read is the nine CSIBigDecimal
 * fields below, so values they hold at call time end up in the returned plan.
 */
public class InstaladorBaseDadosRNOpcional {
	/**
	 * Start at zero. They are passed to plan 10 as its maximum and minimum usage values.
	 */
	private CSIBigDecimal vMax = CSIBigDecimal.getZero();
	private CSIBigDecimal vMin = CSIBigDecimal.getZero();
	/**
	 * Amounts used by the builders, all starting at zero: x3 and x4 go to installments, x5 to the
	 * down-payment entry, x6 to plan 10's annual rate and x7 to plan 11's maximum usage.
	 */
	private CSIBigDecimal x1 = CSIBigDecimal.getZero();
	private CSIBigDecimal x2 = CSIBigDecimal.getZero();
	private CSIBigDecimal x3 = CSIBigDecimal.getZero();
	private CSIBigDecimal x4 = CSIBigDecimal.getZero();
	private CSIBigDecimal x5 = CSIBigDecimal.getZero();
	private CSIBigDecimal x6 = CSIBigDecimal.getZero();
	private CSIBigDecimal x7 = CSIBigDecimal.getZero();

	/**
	 * Builds plan 10, which also depends on plan key 2 as its cash plan. Any ExcecaoP2k from a
	 * lookup ends as an unchecked Error, so callers need no checked handling but get no plan.
	 */
	public PlanoPagamento criaPlano10() {
		ElementoFluxo elemento = null;
		MacroOperacao mac = null;

		try {
			// The last argument names a class only by string, so a wrong name does not fail here.
			elemento = new ElementoFluxo("pl3erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
			mac = new MacroOperacao("mac10", elemento, "Plano Parcelas Varáveis", 10);
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			ComponenteLayoutTexto cp1 = new ComponenteLayoutTexto(1d, 2d, 3d, 4d, "texto1", "texto2");
			RecebimentoDinheiro rec1 = new RecebimentoDinheiro(x1);
			RecebimentoDinheiro rec2 = new RecebimentoDinheiro(x2);
			Constante circuito = new Constante("1", Mensagens.getDescricao("INST072"));
			
			Parcela parcela1 = new Parcela(1, new DiaFixoMes(2), x3);
			Parcela parcela2 = new Parcela(2, new DiaFixoMes(2), x3);
			Parcela parcela3 = new Parcela(3, new DiaFixoMes(2), x4);
			
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));
			
			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
			
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			
			ConjuntoFuncao cFuncao = new ConjuntoFuncao();
			IntervaloDias inter1 = new IntervaloDias(1,15);
			IntervaloDias inter2 = new IntervaloDias(15,31);
			
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();
			// The first two arguments of the three ranges run 1–10, 11–20 and 21–31, covering 1 to
			// 31 without gaps.
			FaixaDias faixa1 = new FaixaDias(1,10,10,1,15);
			FaixaDias faixa2 = new FaixaDias(11,20,15,1,30);
			FaixaDias faixa3 = new FaixaDias(21,31,10,1,30);
			
			// busca may throw ExcecaoP2k, which the outer catch turns into an Error.
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));

			// Only forms 7 and 6 get layouts ("001" and "003"). Forms 9 and 10 use the
			// single-argument constructor.
			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1);
			FormaComprovante formaComp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));


			// formaComp1 is the plan's main form and constante1 the code-1 interest type. The
			// other forms are added after construction.
			PlanoNumeroParcelasVariaveis plano = new PlanoNumeroParcelasVariaveis(Mensagens.getDescricao("INST077"),10,periodo1,formaComp1,0,constante1,0,4,2);
			plano.incluiMacroOperacao(mac.getChave(), "01");
			plano.setPeso(6);
			plano.setHabilitado(true);
			plano.setValorMaximoUtilizacao(vMax);
			plano.setValorMinimoUtilizacao(vMin);
			// cDia and cInt are still empty when set. Weekdays and the day interval are added
			// through the plan further down.
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);
      Funcao func1= null;
      Funcao func2= null;
			// The message is printed here and e is rethrown. The outer catch then prints the trace
			// and raises an Error, so a missing function "12" or "1" produces both outputs.
			try{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        func2= getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch(ExcecaoP2k e){
				System.out.println ("Erro recuperando funcao para o plano!");
				throw e;
			}
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			// Only Monday to Friday are added. Saturday and Sunday are fetched but never included.
			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			plano.setValidade(periodo1);
			plano.incluiIntervalosDias(inter1);
			plano.setTipoDesconto(0);
			plano.setTipoEncargo(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setEncargo(CSIBigDecimal.getZero());

      PlanoAVista plano1 = null;

      // The result is cast to PlanoAVista. A ClassCastException from a different plan type under
      // key 2 is not an ExcecaoP2k and escapes without the "Erro na inicialização" Error.
      try{
        plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      }
      catch(ExcecaoP2k e){
        System.out.println ("Erro recuperando plano a vista!");
        throw e;
      }
			// The entry pairs the x5 percentage with the cash plan just fetched, so plan1 must be
			// non-null for it to refer to a real plan.
			plano.setPercentualValorAVista (new Entrada (x5, plano1 ));
			plano.setTaxaJurosAno(x6);
			plano.setTaxaJurosMes(CSIBigDecimal.getUm());
			plano.setDataVencimentoFixo(false);
			plano.setBaseCalculoAcrescimo(1);
			plano.setCarenciaJuros(0);
			plano.setEncargosDentroFora(false);
			plano.setAdiaData(false);
			plano.setTac(CSIBigDecimal.getZero());
			// Sets the code-2 interest type, after the constructor received the code-1 constant.
			plano.setTipoJuros(constante2);
      // Ranges are added in ascending order, faixa1 to faixa3.
      plano.incluiFaixas (faixa1);
      plano.incluiFaixas (faixa2);
      plano.incluiFaixas (faixa3);
			plano.incluiFormaRecebimento(formaComp2);
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);
			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Builds plan 11 with the same validity period but weekdays and interval set before use. It
	 * needs no existing plan, only layouts, functions "12" and "2", and receipt forms 6, 7 and 9
	 * to 12.
	 */
	public PlanoPagamento criaPlano11() {

		try {
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));
		
			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
		
			// Unlike plan 10, the set is filled with Monday to Friday before being passed to
			// setDiasValidos.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);
			IntervaloDias inter1 = new IntervaloDias(1,30);
		
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));
		
			// Form 7 gets two layouts, "001" and "002". Form 6 gets "003", and forms 9 to 12 get
			// none.
			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
			FormaComprovante formaComp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp5 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
			FormaComprovante formaComp6 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(12)));
      
      // Eight five-wide ranges run from 6–10 to 41–45 without gaps. The factor rises by 0.002 per
      // range, from 0.349 to 0.363. The first range goes to the constructor and the other seven go
      // through incluiFaixa.
      FaixaFator faixa1 = new FaixaFator (6,10, new CSIBigDecimal("0.349"));
      FaixaFator faixa2 = new FaixaFator (11,15, new CSIBigDecimal("0.351"));
      FaixaFator faixa3 = new FaixaFator (16,20, new CSIBigDecimal("0.353"));
      FaixaFator faixa4 = new FaixaFator (21,25, new CSIBigDecimal("0.355"));
      FaixaFator faixa5 = new FaixaFator (26,30, new CSIBigDecimal("0.357"));
      FaixaFator faixa6 = new FaixaFator (31,35, new CSIBigDecimal("0.359"));
      FaixaFator faixa7 = new FaixaFator (36,40, new CSIBigDecimal("0.361"));
      FaixaFator faixa8 = new FaixaFator (41,45, new CSIBigDecimal("0.363"));

      Funcao func1= null;
      Funcao func2= null;
			try{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        func2= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
			}
			catch(ExcecaoP2k e){
				System.out.println ("Erro recuperando funcao para o plano!");
				throw e;
			}

			// formaComp1 is the main form. The 5 sits between the interest-type constant and the
			// first range.
			PlanoNumeroParcelasFixasPorFaixa plano11 = new PlanoNumeroParcelasFixasPorFaixa (Mensagens.getDescricao("INST078"),11,formaComp1,0,constante1,5,faixa1);
			plano11.setPeso(1);
			plano11.setHabilitado(true);
			plano11.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano11.setValorMaximoUtilizacao(x7);
			plano11.setTipoDesconto(1);
			plano11.setDesconto(CSIBigDecimal.getZero());
			plano11.setTipoEncargo(1);
			plano11.setEncargo(CSIBigDecimal.getZero());
			plano11.setValidade(periodo1);
			plano11.setDiasValidos(cDia);
			plano11.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano11.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano11.incluiIntervalosDias(inter1);
			// The annual rate is twelve times the monthly one: 3.51 × 12 = 42.12.
			plano11.setTaxaJurosMes(new CSIBigDecimal("3.51"));
			plano11.setTaxaJurosAno(new CSIBigDecimal("42.12"));
			plano11.setEncargosDentroFora(true);
			plano11.setDataVencimentoFixo(true);
			plano11.setTac(CSIBigDecimal.getZero());
			plano11.setAdiaData(true);

			// Fixes three installments. The first is not on day zero, and due dates are fixed and
			// can be postponed, as set above.
			plano11.setQtdParcelas(3);
			plano11.setPrimeiraParcelaDiaZero(false);
			plano11.incluiFaixa(faixa2);
			plano11.incluiFaixa(faixa3);
			plano11.incluiFaixa(faixa4);
			plano11.incluiFaixa(faixa5);
			plano11.incluiFaixa(faixa6);
			plano11.incluiFaixa(faixa7);
			plano11.incluiFaixa(faixa8);
			plano11.incluiFormaRecebimento(formaComp2);
			plano11.incluiFormaRecebimento(formaComp3);
			plano11.incluiFormaRecebimento(formaComp4);
			plano11.incluiFormaRecebimento(formaComp5);
			plano11.incluiFormaRecebimento(formaComp6);
			return plano11;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}
}
