/*
 * Builds the reduced Z closing transaction for a point-of-sale terminal and stores it in the
 * transactions database. processa reads fiscal counters from the printer, or from fixed figures
 * when the printer is virtual, into a DadosFiscaisComNumeroSerieECF. When the CMOS holds operator
 * totals, it sums them to fill any printer total that came back zero or negative. It also builds
 * one TotalImposto per printer tax totalizer, using percentages from the registry. It then creates
 * and commits a TransFechamentoZ or TransFechamentoZExtensivel and records its key in the CMOS.
 * Each failure goes to trataExcecaoMic with an error code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalDiaPisCofins;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
* MicCriaTransacaoFechamentoZReduzido - Cria a instância da transação de fechamento Z reduzido
* e a grava no banco de transações.
*/
public class MicCriaTransacaoFechamentoZReduzido extends MicCriaTransacaoFechamentoZ{

	/**
	 * Método de processamento
	 *
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		// Never changes: success and every error path return 0. Errors are reported only through
		// componente.trataExcecaoMic, so callers cannot tell them apart by the return value.
		int retorno = 0; // Continua

		/** Variáveis usadas */
		TotalDia totalDia = new TotalDia();
		// Starts at zero and stays zero when the CMOS has no operator totals. Otherwise it is read
		// from the CMOS and goes into both the volume rebuild and the final transaction.
		CSIBigDecimal fundoTroco = CSIBigDecimal.getZero();
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		InfoTotalizadoresGlobais infoGlobais = null;
		InfoTotalizadoresDiarios infoDiarios = null;
		DadosFiscaisComNumeroSerieECF df =null;
		int cupomInicioDia = 0;
		int numeroCupom = 0;
		CSIBigDecimal totalValorCanceladoDia = CSIBigDecimal.getZero();
		// Only the zero initial value reaches the rebuild; the printer is never asked for it. So
		// whenever operator totals exist, the check further down always replaces it with the count
		// summed from the CMOS.
		int totalCancelamentosDia = 0; // QuantidadeCancelamentos & CuponsCancelados
		CSIBigDecimal totalValorDescontosDia = CSIBigDecimal.getZero();
		CSIBigDecimal totalVendaBruta = CSIBigDecimal.getZero();
		// Stays empty unless operator totals exist. It is both printed to the debug log and
		// embedded in the exception report attached to the transaction.
		String trace ="";
		
		PDV pdv ; 
		GerenciadorCMOS cmos ;

		// Trata cast inválido do componente ou da CMOS
		try
		{
      // Both casts must succeed before any device or database work. A failure produces a
      // TransacaoErroDadoInvalido with code ERRO18 and returns before the printer is touched.
      pdv = (PDV) componente;
      cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException cce)
		{
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            "Cast inv\u00e1lido", 
            new ExcecaoObjetoInvalido(),
            componente.getEstadoMacroOperacao(),
            new String[]{getClass().getName()},
            getNumeroTransacao(componente),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO18");
        return retorno;
		}

		try {
		  // With a virtual printer, the global and daily totalizers are built from fixed constants
		  // instead of device reads. The coupon numbers and serial number are still requested from
		  // imp.
		  if (!(control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual)) {
        infoGlobais = imp.getLeituraTotalizadoresGlobais();
        infoDiarios = imp.getLeituraTotalizadoresDiarios("TodasTributacoes");			  
		  } else {
		    infoGlobais = new InfoTotalizadoresGlobais(
		        new CSIBigDecimal("1568978"), new CSIBigDecimal("156324"), 1000, 904, 123, 10);
		    infoDiarios = new InfoTotalizadoresDiarios(
		        new CSIBigDecimal("1500"), new CSIBigDecimal("156"), 
		        new CSIBigDecimal("158"), new CSIBigDecimal("978"), 
		        new CSIBigDecimal("15"), 10, 20);
		  }
			// Any ExcecaoNaoLocal from the printer reads in this block aborts the whole closing
			// with code ERRO4. Nothing has been written at that point.
			df = new DadosFiscaisComNumeroSerieECF();
			cupomInicioDia = imp.getLeituraNumeroCupomInicioDia();

			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setCupomInicioDia: "+cupomInicioDia, 5);
			df.setCupomInicioDia(String.valueOf(cupomInicioDia));

			numeroCupom = imp.getLeituraNumeroCupom();
			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setCupomFinalDia: "+(numeroCupom+1), 5);
			// The final coupon of the day is recorded as one past the printer's current counter.
			// For example, a counter of 450 is stored as "451".
			df.setCupomFinalDia(Integer.toString(numeroCupom+1));

			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setQtdeReducoesDia: "+(infoGlobais.getNumeroReducoes()+1));
			// Like the final coupon, the reduction count is the printer's current number plus one.
			// For example, 12 prior reductions gives 13.
			df.setQtdeReducoesDia(infoGlobais.getNumeroReducoes()+1);

			String numeroECF = imp.getLeituraNumeroSerie();
			CSIDebug.println("MicCriaTransacaoFechtoZ::numeroECF: "+numeroECF, 5);
			df.setNumeroSerieECF(numeroECF);

			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setEstouroGtDia(CRO): "+infoGlobais.getCtReinicioOperacao());
			df.setEstouroGtDia(infoGlobais.getCtReinicioOperacao());

			// These three printer values are only candidates. Any of them that is zero or negative
			// is replaced below by the matching sum from the CMOS operator totals, when those
			// exist.
			totalValorDescontosDia  = infoDiarios.getTotalDescontos();
			totalValorCanceladoDia  = infoDiarios.getTotalCancelamentoItens();
			totalVendaBruta         = infoDiarios.getTotalVendas();

		} catch (ExcecaoNaoLocal enl) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal", 
					enl, 
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), // Numero do componente
					componente.getConfiguracao().getCodigoLoja());      // Codigo da loja
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return retorno;
		}

		// Obtem o conjunto total por operador atual dos operadores do dia, e obtem tambem
		// o conjunto de totais, ou seja, o total realizado para este operador
		ConjuntoTotalOperador conjTotalOperador = cmos.getConjuntoTotalOperador();
		ConjuntoTotalOperacao conjTotOperacoes = null;
		if(conjTotalOperador!=null){
			// The same getTotalFundoTroco value is read again after the tax table is built. Both
			// reads come from the current operator set in the CMOS.
			fundoTroco = cmos.getConjuntoTotalOperador().getTotalFundoTroco();

			// Define variáveis
			CSIBigDecimal canceladoDiaAux   = CSIBigDecimal.getZero();
			CSIBigDecimal descontosDiaAux   = CSIBigDecimal.getZero();
			int numCanceladosAux            = 0;
			CSIBigDecimal vendaBrutaAux     = CSIBigDecimal.getZero();

			// Find.next on conjunto de totais por operação
			conjTotOperacoes = conjTotalOperador.getTotalOperacoes();
			Enumeration enumTotOperacoes = conjTotOperacoes.elementos();
			while(enumTotOperacoes.hasMoreElements()){
				TotalOperacao totOperacao = (TotalOperacao)enumTotOperacoes.nextElement();
				CSIDebug.println("-> "+totOperacao.getTipoDeOperacao());
				canceladoDiaAux = canceladoDiaAux.add(totOperacao.getValorItensCancelados());
				descontosDiaAux = descontosDiaAux.add(totOperacao.getValorDescontos());
				numCanceladosAux = numCanceladosAux + totOperacao.getNumeroCuponsCancelados();

				// Find.next on conjunto de totais por recebimento em caixa
				Enumeration emCaixa = totOperacao.getTotaisRecebimentos().elementos();
				while(emCaixa.hasMoreElements()){
					vendaBrutaAux = vendaBrutaAux.add(((TotalRecebimento)emCaixa.nextElement()).getValor());
				}
			}

			trace =   "descontos nos totais:"               + descontosDiaAux       + "\n"
      + "cancelamentos nos totais:"            + canceladoDiaAux       + "\n"
      + "quant cancelamentos nos totais:"      + numCanceladosAux       + "\n"
      + "venda bruta nos totais(com troco):"   + vendaBrutaAux      + "\n"
      + "descontos na impressora:"             + totalValorDescontosDia   + "\n"
      + "cancelamentos na impressora:"         + totalValorCanceladoDia   + "\n"
      + "quant cancelamentos na impressora:"   + totalCancelamentosDia    + "\n"
      + "venda bruta na impresora:"            + totalVendaBruta    + "\n"
      + "troco:"                               + fundoTroco;


			// Each fallback applies independently. A printer value above zero is kept even if the
			// CMOS sum differs; the trace keeps both figures for comparison.
			if(totalValorCanceladoDia.lesserOrEquals(CSIBigDecimal.getZero()))totalValorCanceladoDia = canceladoDiaAux;
			if(totalValorDescontosDia.lesserOrEquals(CSIBigDecimal.getZero()))totalValorDescontosDia = descontosDiaAux;
			if(totalCancelamentosDia<=0) totalCancelamentosDia = numCanceladosAux;
			if(totalVendaBruta.lesserOrEquals(CSIBigDecimal.getZero())){

				// Venda bruta zerada na impressora: recompõe a partir dos totais, descontando o fundo de troco
			  vendaBrutaAux = vendaBrutaAux.add(totalValorDescontosDia);				
				vendaBrutaAux = vendaBrutaAux.add(totalValorCanceladoDia);
			  
				if(vendaBrutaAux.greater(CSIBigDecimal.getZero()) && vendaBrutaAux.greaterOrEquals(fundoTroco)){
				  vendaBrutaAux = vendaBrutaAux.subtract(fundoTroco);
				}

				totalVendaBruta = vendaBrutaAux;
			}

			CSIDebug.println("-----------------------------------");
			CSIDebug.println(trace);
			CSIDebug.println("-----------------------------------");
			Map tabela;
			try
			{
				// The printer returns a map from totalizer code to accumulated value. A read
				// failure here aborts with ERRO4, just as the earlier counter reads do.
				tabela = imp.getLeituraTodosTotaisTributacao();
			}
			catch (ExcecaoNaoLocal exc)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na Impressora Fiscal", 
						exc, 
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(), // Numero do componente
						componente.getConfiguracao().getCodigoLoja());      // Codigo da loja
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				return retorno;
			}

			TotalImposto totalImposto=null;
			ConjuntoTotalImposto conjTotalImposto = new ConjuntoTotalImposto();
			Iterator i;
			CADBancoProdutos cad;

			try
			{
				// The product registry must be reachable even when the tax table turns out empty.
				// An ExcecaoCADFatal aborts with code ERRO12.
				cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			}
			catch (ExcecaoCADFatal exc)
			{
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos", 
						exc, 
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(), // Numero do componente
						componente.getConfiguracao().getCodigoLoja());      // Codigo da loja
				componente.trataExcecaoMic(transacaoErro, "ERRO12");
				return retorno;
			}

			// A null or empty table skips the loop and the product transaction, leaving
			// conjTotalImposto with no entries.
			if (tabela != null
					&& tabela.entrySet() != null
					&& tabela.entrySet().size() > 0)
			{
				try
				{
					// All percentage lookups run inside one product-database transaction. It is
					// committed after the last entry, and on ExcecaoLocal or ExcecaoNaoLocal it is
					// rolled back, with rollback errors ignored, before ERRO12 is reported.
					cad.beginTransaction(6);

					for (i = tabela.entrySet().iterator(); i.hasNext(); )
					{
						Map.Entry entry = (Map.Entry) i.next();
						String totalizador = (String) entry.getKey();
						CSIBigDecimal valor = (CSIBigDecimal) entry.getValue();
						CSIBigDecimal perc = CSIBigDecimal.getZero();
						CSIDebug.println("Totalizador--->: " + totalizador);
						CSIDebug.println("valor--------->: " + valor.toString());

						// Procura pelo Percentual informado
						try{
							PercentualImpostoComCodigo sPerc = componente.
							getConcentradorCadastros().
							getCadastroPercentuais().
							busca(new ChaveString(totalizador));
					    perc = sPerc.getPercentual().getPercentual();
							CSIDebug.println("percentual--------->: " + perc.toString());
						}catch (ExcecaoObjetoInexistente exc){
						  // Verifica se trata-se de valores de situação da impressora
						  for ( int j = 0 ; j < IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length ; j++ ) {
                if ( IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[j] == totalizador ) {
                  perc = CSIBigDecimal.getZero();
                  break;
                }
              }
						}
						CSIBigDecimal valEncargos = CSIBigDecimal.getZero();
						// The charge is value times percentage with two decimals, then divided by
						// 100. For example, value 200.00 at perc 18 gives 3600.00, which
						// movePointLeft(2) turns into 36.00.
						valEncargos = valor.multiply(perc,2,1).movePointLeft(2);
						// The value and the charge are each passed twice, filling two value slots
						// and two charge slots of the TotalImposto.
						totalImposto = new TotalImposto(totalizador,valor,valor,valEncargos,valEncargos,perc);
								
						conjTotalImposto.inclui(totalImposto);
					}
					cad.commitTransaction();
				}
				catch (ExcecaoLocal exc)
				{
					try
					{
						cad.rollbackTransaction();
					}
					catch(Exception err_excpt){}

					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de produtos", 
							exc, 
							componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), // Numero do componente
							componente.getConfiguracao().getCodigoLoja());      // Codigo da loja
					componente.trataExcecaoMic(transacaoErro, "ERRO12");
					return retorno;
				}
				catch (ExcecaoNaoLocal exc)
				{
					try
					{
						cad.rollbackTransaction();
					}
					catch(Exception err_excpt){}

					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de produtos", 
							exc, 
							componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), // Numero do componente
							componente.getConfiguracao().getCodigoLoja());      // Codigo da loja
					componente.trataExcecaoMic(transacaoErro, "ERRO12");
					return retorno;
				}

			}
			// Evita NPE quando não há totais de PIS/COFINS
			if (cmos.getConjuntoTotalInformacoesPisCofins()!= null && !cmos.getConjuntoTotalInformacoesPisCofins().vazio()) {
				// totalDia is replaced before any setter runs, so all totals set below land on the
				// PIS/COFINS subclass. Replacing it after those setters would discard them.
				totalDia = new TotalDiaPisCofins();
				((TotalDiaPisCofins)totalDia).setTotaisPisCofins(cmos.getConjuntoTotalInformacoesPisCofins());
				CSIDebug.println("MicCriaTransacaoFechamentoZReduzido :: setTotaisPisCofins");
			}

			// When the terminal sells financing charges, the tax set is handed to the inherited
			// atualizaEncargos together with the CMOS, and setTotaisImposto is not called here.
			if (pdv.vendeEncargoFinanciamento()){
				atualizaEncargos(conjTotalImposto, cmos);
			} else {
				totalDia.setTotaisImposto(conjTotalImposto);
			}			
			totalDia.setTotaisFidelizacao(cmos.getConjuntoTotalOperador().getTotalFidelizacoes());
			totalDia.setTotaisOperacoes(conjTotOperacoes);
			totalDia.setTotaisSangria(cmos.getConjuntoTotalOperador().getTotalSangrias());
			fundoTroco = cmos.getConjuntoTotalOperador().getTotalFundoTroco();
		}else{
			// Without operator totals, every list on totalDia is null and the fund is zero. The
			// fiscal data still carries the printer-read discounts, cancellations and gross sales
			// unchanged.
			fundoTroco = CSIBigDecimal.getZero();
			totalDia.setTotaisFidelizacao(null);
			totalDia.setTotaisImposto(null);
			totalDia.setTotaisOperacoes(null);
			totalDia.setTotaisSangria(null);
			totalDia.setTotaisVendedorDia(null);
		}

		// From here on, the values are the printer readings or their CMOS replacements, whichever
		// the fallback checks chose.
		CSIDebug.println("df.setTotalValorDescontoDia: "+totalValorDescontosDia, 5);
		df.setTotalValorDescontoDia(totalValorDescontosDia);

		CSIDebug.println("df.setTotalValorCancelado: "+totalValorCanceladoDia, 5);
		df.setTotalValorCancelado(totalValorCanceladoDia);

		CSIDebug.println("df.setCancelamentosDia: "+totalCancelamentosDia, 5);
		df.setCancelamentosDia(totalCancelamentosDia);

		CSIDebug.println("df.setVendaBruta: "+totalVendaBruta, 5);
		df.setVendaBruta(totalVendaBruta);

		// The grand totals always come straight from the printer readings (or the fixed virtual
		// figures) and have no CMOS fallback.
		df.setGtDia(infoGlobais.getGrandeTotal());
		df.setGtDiaAnterior(infoGlobais.getGrandeTotalAnterior());

		// Obtem a loja e o componente
		String loja = componente.getConfiguracao().getCodigoLoja();
		String numComponente = componente.getConfiguracao().getNumeroComponente();
		TransFechamentoZ trans = null;

		// Obtem o banco de transações
		CADBancoTransacoes cadBanco;
		try{
			// Only ExcecaoLocal is caught when the registry is obtained. It reports ERRO13 with
			// the store code already read into loja.
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
		}catch (ExcecaoLocal exc){
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", 
					exc, 
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), // Numero do componente
					loja);                                              // Codigo da loja
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return retorno;
		}

		// Soma o número de cupons de todas as operações de todos os operadores (total de clientes)
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
		// Counts clients as the sum of getNumeroCupons over every operation of every operator in
		// the CMOS. For example, two operators with 30 and 45 coupons give 75.
		int totalClientes = 0;
		Enumeration enumeration = totais.elementos();
		while(enumeration.hasMoreElements()){
			TotalOperador totalTr = (TotalOperador)enumeration.nextElement();
			Enumeration enum2 = totalTr.listaTotaisOperacoes();
			while(enum2.hasMoreElements()){
				totalClientes += ((TotalOperacao)enum2.nextElement()).getNumeroCupons();
			}
		}

		// Grava informações no banco de dados
		try{
			// Everything up to the insert and commit runs inside this transaction. The transaction
			// number comes from the per-store identifier, parsed as an int, and is saved to the
			// CMOS before the transaction object is created.
			cadBanco.beginTransaction(7);
			TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();
			int numTrans = Integer.parseInt(cad.getIdentificadorPorLoja(loja));
			cmos.setNumeroTransacao(numTrans);

			Data dataTrans = new Data();
			Data dataMov = componente.getDataMovimento();
			// The movement date keeps its calendar day but takes the current clock time from a
			// fresh Data.
			dataMov.setHora(dataTrans.getHora());

			boolean utilizarSaldoCaixa =
				ParametrosGeraisPDV.getDescricao("UTILIZAR_SALDO_CAIXA").equals("true");
			// The parameter must read exactly "true". Only then is the extensible type used,
			// carrying the permanent operator total as well.
			if(utilizarSaldoCaixa){
				TotalOperador totalOperadorPermanente = cmos.getTotalOperadorPermanente();
				trans = new TransFechamentoZExtensivel(
						numTrans, numComponente, dataMov,
						totalClientes, totalDia, df, fundoTroco, loja);
				((TransFechamentoZExtensivel)trans).setTotalOperadorPermanente(totalOperadorPermanente);
			}else
				trans = new TransFechamentoZ(
						numTrans, numComponente, dataMov,
						totalClientes, totalDia, df, fundoTroco, loja);


			// The inherited update runs first, so the conjunto read next reflects it. It is
			// attached only when the CMOS returns one.
			atualizaAnulacaoDevolucaoTroca(cmos);
			if (cmos.getConjuntoTotalAnulaDevTroca()!=null){
			  ((TransFechamentoZExtensivel)trans).setConjuntoTotaisAnulaDevTroca(cmos.getConjuntoTotalAnulaDevTroca());	
			}

			trans.setDataAbertura(componente.getDataMovimento());

			// Sem autorização na CMOS, usa o operador atual como autorizador
			Chave chaveAutorizacaoUsuario = null;
			// A stored authorization wins. Otherwise, a new authorization that names the current
			// operator as authorizer is used. With neither, the key stays null.
			if(cmos.getAutorizacaoUsuario()!=null)
				chaveAutorizacaoUsuario = cmos.getAutorizacaoUsuario().getChave();
			else{
				if(cmos.getOperador()!=null){
					AutorizacaoUsuario autUsu = new AutorizacaoUsuario();
					autUsu.setAutorizador(cmos.getOperador().getCodigoInterno());
					autUsu.setRequerAutorizacao(true);
					chaveAutorizacaoUsuario = autUsu.getChave();
				}
			}
			trans.setUsuarioAutorizacao(chaveAutorizacaoUsuario);

			/* Inserção da informação sobre o espaço disponivel no MFD na persistência do Z */
			boolean gravaMFD = ParametrosGeraisPDV.getDescricao("GRAVA_MFD").equals("true");
			// Free MFD space is read and stored only when the parameter is "true" and the printer
			// is not in emulated fiscal mode. The long reading is narrowed to int.
			if (gravaMFD && !componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
				long mfdDisponivel = componente.getPerifericos().getGerenciadorImpressora().getLeituraQtdMFDLivre();
				((TransFechamentoZExtensivel)trans).setMFDDisponivel((int)mfdDisponivel);
			}

			// Trata informações de exceção funcionais
			InformeExcecao informe = new InformeExcecao(getClass().getName(),
					"Z Reduzido-"+trace,
					new String[] { getClass().getName(),
							componente.getEstadoMacroOperacao().getMacroOperacao().getDescricao(),
							componente.getEstadoMacroOperacao().getEstadoAtual().getEstado()},
							new Hora(),
							Mensagens.getDescricao("PER705"));

			// The report text embeds the trace, so the printer-versus-CMOS figures are persisted
			// alongside the transaction.
			trans.incluiInformeExcecoes(informe);

			// Insertion and commit both sit in the try. Either exception type rolls back, ignoring
			// rollback errors, and reports ERRO13.
			cad.inclui(trans);
			cadBanco.commitTransaction();
		}catch (ExcecaoLocal exc){
			try{
				cadBanco.rollbackTransaction();
			}catch(Exception err_excpt){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", 
					exc, 
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), // Numero do componente
					componente.getConfiguracao().getCodigoLoja());      // Codigo da loja
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return retorno;
		}catch (ExcecaoNaoLocal exc){
			try{
				cadBanco.rollbackTransaction();
			}catch(Exception err_excpt){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", 
					exc, 
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), // Numero do componente
					componente.getConfiguracao().getCodigoLoja());      // Codigo da loja
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return retorno;
		}

		// Atualiza na CMOS a chave da última transação gravada
		try
		{
			// Runs only after the commit. A CMOS failure reports ERRO3, but the committed Z
			// transaction is not undone.
			cmos.setChaveTransacao((ChaveTransacao)trans.getChave());
		}
		catch (ExcecaoNaoLocal exc)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", 
					exc, 
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), // Numero do componente
					componente.getConfiguracao().getCodigoLoja());      // Codigo da loja
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return retorno;
		}

		return retorno;
	}

}
