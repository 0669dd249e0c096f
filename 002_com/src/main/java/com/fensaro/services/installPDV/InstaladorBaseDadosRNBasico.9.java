/*
 * Builds five installment payment plans, numbered 23 to 27, each a
 * PlanoNumeroParcelasFixasPorFaixa with a fixed count of 4 to 8 installments. Every builder takes
 * the same path: it gathers validity data (a period, all seven weekdays and one day interval),
 * looks up a receipt form and two Funcao records through getConcentrador(), constructs the plan,
 * then sets limits, discounts, charges, access and interest on it before returning it. The plans
 * differ only in message key, plan number, FaixaFator value, interest rates and installment count.
 * The two CSIBigDecimal fields are the only state the builders share, and any ExcecaoP2k raised
 * while building is turned into an Error.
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

/**
 * Keeps no per-plan state: each criaPlano method builds a new plan on every call, so calling the
 * same method twice gives two separate plan objects with identical settings.
 */
public class InstaladorBaseDadosRNBasico
{

    /**
     * Passed to setDesconto, setEncargo and setTac in every builder, so this single value sets
     * those three amounts for all five plans.
     */
    private CSIBigDecimal zero = CSIBigDecimal.getZero();
    /**
     * Passed as the minimum usage amount in every builder, so this one initializer sets that lower
     * limit for all five plans.
     */
    private CSIBigDecimal um = CSIBigDecimal.getZero();

	/**
	 * Cria o plano 23 - Parcelas fixas dependendo de uma faixa do fator de capitalização
	 * ( 4 Parcelas )
	 */
	public PlanoPagamento criaPlano23()
	{
		// The outer try wraps the whole build. Any ExcecaoP2k lands in the catch below and becomes
		// an Error, including the one the inner lookup handler rethrows, so callers never receive
		// a checked exception.
		try
		{
			// 1 - Cria o Plano
			Periodo periodo1 = new Periodo( new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );
			// The constant made from code "1" and its TiposJuros description is the interest-type
			// argument later given to the plan constructor.
			Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
			new Constante( "2", TiposJuros.getDescricao( "2" ) );

			// This Semana supplies the seven DiaDaSemana objects that are collected into the
			// valid-day set below.
			Semana semana                = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// Dias que podem ser utilizadas
			//----------------------------------------------------------------------------------------------------------
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			// All seven days from Monday to Sunday are included, so the plan is not limited by
			// weekday; dropping one of these calls removes that day from what setDiasValidos
			// receives.
			cDia.inclui( dia1 );
			cDia.inclui( dia2 );
			cDia.inclui( dia3 );
			cDia.inclui( dia4 );
			cDia.inclui( dia5 );
			cDia.inclui( dia6 );
			cDia.inclui( dia7 );

			// This single interval is attached to the plan later through incluiIntervalosDias, and
			// its bounds are passed as they stand.
			IntervaloDias inter1 = new IntervaloDias( 1, 30 );
			//----------------------------------------------------------------------------------------------------------
			getConcentrador().getCadastroLayout();
			// The receipt form wraps the receiving form found under integer key 10. If that lookup
			// fails it throws ExcecaoP2k, which the outer catch turns into an Error.
			FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira( 10 ) ) );
	        // The factor band is the value that varies with installment count across the builders:
	        // 0.282 here for 4 installments, falling to 0.161 for 8 in criaPlano27.
	        FaixaFator faixa1 = new FaixaFator(26,30,new CSIBigDecimal("0.282"));  
	//---------------------------------------------------------
			Funcao func1 = null;
			Funcao func3 = null;
			// Both Funcao lookups finish before the plan is constructed, because the access
			// entries added later need them. The handler only logs and rethrows, and the outer
			// catch does the Error conversion.
			try
		  {
        func1= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
      	System.out.println("Erro recuperando funcao para o plano!");
      	throw e;
      }
 
			// The constructor gets the description from message key INST179, plan number 23, the
			// receipt form, the interest constant and the factor band. The literals 0 and 5 are
			// passed as they stand and are the same in every builder.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST179" ), 23, formaComp1, 0, constante1, 5, faixa1 ); // No descontos

			// Weight, enabled flag and the usage limits below are set to the same values in all
			// five builders.
			plano.setPeso                  ( 10 );
			plano.setHabilitado( true );
			// aceitos a a prazo dentro de encargos...
			plano.setValorMinimoUtilizacao ( um );
			// This is the upper usage limit; the lower limit comes from the field um.
			plano.setValorMaximoUtilizacao ( new CSIBigDecimal( "10000.00" ) );

			// Discount and charge types are both 1 with zero amounts, which matches the trailing
			// note on the constructor line.
			plano.setTipoDesconto ( 1 );
			plano.setDesconto      ( zero  );
			plano.setTipoEncargo   ( 1 );
			plano.setEncargo       ( zero  );

			// The validity window and allowed weekdays are the objects built at the top of this
			// method.
			plano.setValidade      ( periodo1 );
			plano.setDiasValidos   ( cDia );
			// Two access entries, each flagged true, are added for the two Funcao objects fetched
			// above under string keys "2" and "1".
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	
			// Access is opened to every product, so no product list is attached to the plan.
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias( inter1 );

			// The annual rate is twelve times the monthly one, 5.00 × 12 = 60.00. The two are set
			// separately, so changing one leaves the other as it was.
			plano.setTaxaJurosMes         ( new CSIBigDecimal( "5.00" ) );
			plano.setTaxaJurosAno         ( new CSIBigDecimal( "60.00" ) );

			// These three flags and the zero TAC are the same in every builder.
			plano.setEncargosDentroFora   ( true );
			plano.setDataVencimentoFixo   ( true );
			plano.setTac                  ( zero );

			plano.setAdiaData             ( true );

			// Coisas sobre o numero de parcelas..
			//---------------------------------------------------------

			plano.setQtdParcelas ( 4 );
                        
			// This is the last setting. It comes after the installment count, and then the
			// finished plan is returned.
			plano.setPrimeiraParcelaDiaZero( true );
			return plano;
		}
		catch ( ExcecaoP2k e )
		{
			// The stack trace and message are printed first, because the Error thrown next carries
			// only a generic message and not the cause.
			e.printStackTrace();
			System.out.println( e );
			throw new Error( "Erro na inicializa\u00e7\u00e3o do plano" );
		}
	}

	/**
	 * Cria o plano 24 - Parcelas fixas dependendo de uma faixa do fator de capitalização
	 * ( 5 Parcelas )
	 */
	public PlanoPagamento criaPlano24()
	{
		// Follows criaPlano23 step for step. Only message key INST180, plan number 24, factor
		// 0.237, rates 6.00 and 72.00 and the 5 installments differ.
		try
		{
			// 1 - Cria o Plano
			Periodo periodo1 = new Periodo( new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );
			Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
			new Constante( "2", TiposJuros.getDescricao( "2" ) );

			Semana semana                = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// Dias que podem ser utilizadas
			//----------------------------------------------------------------------------------------------------------
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui( dia1 );
			cDia.inclui( dia2 );
			cDia.inclui( dia3 );
			cDia.inclui( dia4 );
			cDia.inclui( dia5 );
			cDia.inclui( dia6 );
			cDia.inclui( dia7 );

			IntervaloDias inter1 = new IntervaloDias( 1, 30 );
			//----------------------------------------------------------------------------------------------------------
			getConcentrador().getCadastroLayout();
			FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira( 10 ) ) );
	        // At 0.237 for 5 installments, this factor sits between 0.282 for 4 in criaPlano23 and
	        // 0.203 for 6 in criaPlano25.
	        FaixaFator faixa1 = new FaixaFator(26,30,new CSIBigDecimal("0.237"));  
	//---------------------------------------------------------
			Funcao func1 = null;
			Funcao func3 = null;
			try
		  {
        // Same keys and same order as in every other builder; a failure here is rethrown and then
        // converted by the outer catch.
        func1= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
      	System.out.println("Erro recuperando funcao para o plano!");
      	throw e;
      }
 
			// Message key INST180 and plan number 24; every other constructor argument matches
			// criaPlano23.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST180" ), 24, formaComp1, 0, constante1, 5, faixa1 ); // No descontos

			plano.setPeso                  ( 10 );
			plano.setHabilitado( true );
			// aceitos a a prazo dentro de encargos...
			plano.setValorMinimoUtilizacao ( um );
			plano.setValorMaximoUtilizacao ( new CSIBigDecimal( "10000.00" ) );

			plano.setTipoDesconto ( 1 );
			plano.setDesconto      ( zero  );
			plano.setTipoEncargo   ( 1 );
			plano.setEncargo       ( zero  );

			plano.setValidade      ( periodo1 );
			plano.setDiasValidos   ( cDia );
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias( inter1 );

			// 6.00 monthly × 12 = 72.00 annual. From this plan through criaPlano27 the rates stay
			// at these two values.
			plano.setTaxaJurosMes         ( new CSIBigDecimal( "6.00" ) );
			plano.setTaxaJurosAno         ( new CSIBigDecimal( "72.00" ) );

			plano.setEncargosDentroFora   ( true );
			plano.setDataVencimentoFixo   ( true );
			plano.setTac                  ( zero );

			plano.setAdiaData             ( true );

			// Coisas sobre o numero de parcelas..
			//---------------------------------------------------------

			plano.setQtdParcelas ( 5 );
                        
			plano.setPrimeiraParcelaDiaZero( true );
			return plano;
		}
		catch ( ExcecaoP2k e )
		{
			// Same failure handling as in criaPlano23: print, then throw an Error with the generic
			// plan-initialization message.
			e.printStackTrace();
			System.out.println( e );
			throw new Error( "Erro na inicializa\u00e7\u00e3o do plano" );
		}
	}

	/**
	 * Cria o plano 25 - Parcelas fixas dependendo de uma faixa do fator de capitalização
	 * ( 6 Parcelas )
	 */
	public PlanoPagamento criaPlano25()
	{
		// Follows criaPlano24, with the same 6.00 and 72.00 rates. Only message key INST181, plan
		// number 25, factor 0.203 and the 6 installments differ.
		try
		{
			// 1 - Cria o Plano
			Periodo periodo1 = new Periodo( new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );
			Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
			new Constante( "2", TiposJuros.getDescricao( "2" ) );

			Semana semana                = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// Dias que podem ser utilizadas
			//----------------------------------------------------------------------------------------------------------
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui( dia1 );
			cDia.inclui( dia2 );
			cDia.inclui( dia3 );
			cDia.inclui( dia4 );
			cDia.inclui( dia5 );
			cDia.inclui( dia6 );
			cDia.inclui( dia7 );

			IntervaloDias inter1 = new IntervaloDias( 1, 30 );
			//----------------------------------------------------------------------------------------------------------
			getConcentrador().getCadastroLayout();
			FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira( 10 ) ) );
	        // 0.203 for 6 installments continues the falling series of factors as the installment
	        // count grows.
	        FaixaFator faixa1 = new FaixaFator(26,30,new CSIBigDecimal("0.203"));  
	//---------------------------------------------------------
			Funcao func1 = null;
			Funcao func3 = null;
			try
		  {
        func1= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
      	System.out.println("Erro recuperando funcao para o plano!");
      	throw e;
      }
 
			// Message key INST181 and plan number 25; every other constructor argument matches the
			// earlier builders.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST181" ), 25, formaComp1, 0, constante1, 5, faixa1 ); // No descontos

			plano.setPeso                  ( 10 );
			plano.setHabilitado( true );
			// aceitos a a prazo dentro de encargos...
			plano.setValorMinimoUtilizacao ( um );
			plano.setValorMaximoUtilizacao ( new CSIBigDecimal( "10000.00" ) );

			plano.setTipoDesconto ( 1 );
			plano.setDesconto      ( zero  );
			plano.setTipoEncargo   ( 1 );
			plano.setEncargo       ( zero  );

			plano.setValidade      ( periodo1 );
			plano.setDiasValidos   ( cDia );
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias( inter1 );

			// Same rates as criaPlano24, so 6.00 × 12 = 72.00 holds here too.
			plano.setTaxaJurosMes         ( new CSIBigDecimal( "6.00" ) );
			plano.setTaxaJurosAno         ( new CSIBigDecimal( "72.00" ) );

			plano.setEncargosDentroFora   ( true );
			plano.setDataVencimentoFixo   ( true );
			plano.setTac                  ( zero );

			plano.setAdiaData             ( true );
			// Six installments, set just before the first-installment flag, as in the other
			// builders.
			plano.setQtdParcelas ( 6 );
                        
			plano.setPrimeiraParcelaDiaZero( true );
			return plano;
		}
		catch ( ExcecaoP2k e )
		{
			// Any lookup or setup failure in this builder ends here and leaves the method through
			// the Error below.
			e.printStackTrace();
			System.out.println( e );
			throw new Error( "Erro na inicializa\u00e7\u00e3o do plano" );
		}
	}

	/**
	 * Cria o plano 26 - Parcelas fixas dependendo de uma faixa do fator de capitalização
	 * ( 7 Parcelas )
	 */
	public PlanoPagamento criaPlano26()
	{
		// Follows criaPlano25. Only message key INST182, plan number 26, factor 0.179 and the 7
		// installments differ.
		try
		{
			// 1 - Cria o Plano
			Periodo periodo1 = new Periodo( new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );
			Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
			new Constante( "2", TiposJuros.getDescricao( "2" ) );

			Semana semana                = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// Dias que podem ser utilizadas
			//----------------------------------------------------------------------------------------------------------
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui( dia1 );
			cDia.inclui( dia2 );
			cDia.inclui( dia3 );
			cDia.inclui( dia4 );
			cDia.inclui( dia5 );
			cDia.inclui( dia6 );
			cDia.inclui( dia7 );

			IntervaloDias inter1 = new IntervaloDias( 1, 30 );
			//----------------------------------------------------------------------------------------------------------
			getConcentrador().getCadastroLayout();
			FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira( 10 ) ) );
	        // 0.179 for 7 installments sits between 0.203 for 6 in criaPlano25 and 0.161 for 8 in
	        // criaPlano27.
	        FaixaFator faixa1 = new FaixaFator(26,30,new CSIBigDecimal("0.179"));  
	//---------------------------------------------------------
			Funcao func1 = null;
			Funcao func3 = null;
			try
		  {
        func1= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
      	System.out.println("Erro recuperando funcao para o plano!");
      	throw e;
      }
 
			// Message key INST182 and plan number 26; every other constructor argument is
			// unchanged.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST182" ), 26, formaComp1, 0, constante1, 5, faixa1 ); // No descontos

			plano.setPeso                  ( 10 );
			plano.setHabilitado( true );
			// aceitos a a prazo dentro de encargos...
			plano.setValorMinimoUtilizacao ( um );
			plano.setValorMaximoUtilizacao ( new CSIBigDecimal( "10000.00" ) );

			plano.setTipoDesconto ( 1 );
			plano.setDesconto      ( zero  );
			plano.setTipoEncargo   ( 1 );
			plano.setEncargo       ( zero  );

			plano.setValidade      ( periodo1 );
			plano.setDiasValidos   ( cDia );
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias( inter1 );

			// Same 6.00 monthly and 72.00 annual rates as the two builders before.
			plano.setTaxaJurosMes         ( new CSIBigDecimal( "6.00" ) );
			plano.setTaxaJurosAno         ( new CSIBigDecimal( "72.00" ) );

			plano.setEncargosDentroFora   ( true );
			plano.setDataVencimentoFixo   ( true );
			plano.setTac                  ( zero );

			plano.setAdiaData             ( true );
			// Seven installments, set before the first-installment flag.
			plano.setQtdParcelas ( 7 );
                        
			plano.setPrimeiraParcelaDiaZero( true );
			return plano;
		}
		catch ( ExcecaoP2k e )
		{
			// Same print-then-Error handling as the other builders.
			e.printStackTrace();
			System.out.println( e );
			throw new Error( "Erro na inicializa\u00e7\u00e3o do plano" );
		}
	}

	/**
	 * Cria o plano 27 - Parcelas fixas dependendo de uma faixa do fator de capitalização
	 * ( 8 Parcelas )
	 */
	public PlanoPagamento criaPlano27()
	{
		// Follows criaPlano26. Only message key INST183, plan number 27, factor 0.161 and the 8
		// installments differ, making this the longest plan of the series.
		try
		{
			// 1 - Cria o Plano
			Periodo periodo1 = new Periodo( new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );
			Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
			new Constante( "2", TiposJuros.getDescricao( "2" ) );

			Semana semana                = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// Dias que podem ser utilizadas
			//----------------------------------------------------------------------------------------------------------
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui( dia1 );
			cDia.inclui( dia2 );
			cDia.inclui( dia3 );
			cDia.inclui( dia4 );
			cDia.inclui( dia5 );
			cDia.inclui( dia6 );
			cDia.inclui( dia7 );

			IntervaloDias inter1 = new IntervaloDias( 1, 30 );
			//----------------------------------------------------------------------------------------------------------
			getConcentrador().getCadastroLayout();
			FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira( 10 ) ) );
	        // 0.161 for 8 installments is the smallest factor of the five builders.
	        FaixaFator faixa1 = new FaixaFator(26,30,new CSIBigDecimal("0.161"));  
	//---------------------------------------------------------
			Funcao func1 = null;
			Funcao func3 = null;
			try
		  {
        func1= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
      	System.out.println("Erro recuperando funcao para o plano!");
      	throw e;
      }
 
			// Message key INST183 and plan number 27; every other constructor argument is
			// unchanged.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST183" ), 27, formaComp1, 0, constante1, 5, faixa1 ); // No descontos

			plano.setPeso                  ( 10 );
			plano.setHabilitado( true );
			// aceitos a a prazo dentro de encargos...
			plano.setValorMinimoUtilizacao ( um );
			plano.setValorMaximoUtilizacao ( new CSIBigDecimal( "10000.00" ) );

			plano.setTipoDesconto ( 1 );
			plano.setDesconto      ( zero  );
			plano.setTipoEncargo   ( 1 );
			plano.setEncargo       ( zero  );

			plano.setValidade      ( periodo1 );
			plano.setDiasValidos   ( cDia );
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias( inter1 );

			// Same 6.00 monthly and 72.00 annual rates as criaPlano24 through criaPlano26.
			plano.setTaxaJurosMes         ( new CSIBigDecimal( "6.00" ) );
			plano.setTaxaJurosAno         ( new CSIBigDecimal( "72.00" ) );

			plano.setEncargosDentroFora   ( true );
			plano.setDataVencimentoFixo   ( true );
			plano.setTac                  ( zero );

			plano.setAdiaData             ( true );

			// Coisas sobre o numero de parcelas..
			//---------------------------------------------------------

			plano.setQtdParcelas ( 8 );
                        
			// This is the last setting before the eight-installment plan is returned.
			plano.setPrimeiraParcelaDiaZero( true );
			return plano;
		}
		catch ( ExcecaoP2k e )
		{
			// Same print-then-Error handling, so no builder in this class lets an ExcecaoP2k reach
			// its caller.
			e.printStackTrace();
			System.out.println( e );
			throw new Error( "Erro na inicializa\u00e7\u00e3o do plano" );
		}
	}
}
