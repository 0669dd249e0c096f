/*
 * Builds and records the daily fiscal closing (Fechamento Z) transaction for a point-of-sale
 * component. processa reads global and daily totalizers, counters, tax and payment totals from the
 * fiscal printer into a DadosFiscaisExtensivel. It then merges them with the operator and tax
 * totals kept in the CMOS manager into the shared totalDia field, and writes a
 * TransFechamentoZExtensivel inside a transaction on the transaction database. Last it stores the
 * new transaction key back in CMOS. atualizaEncargos and atualizaAnulacaoDevolucaoTroca adjust
 * totals during that flow. Every failure is turned into an error transaction passed to
 * trataExcecaoMic, and processa returns 0 on every path.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalAnulaDevTroca;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.DadosFiscaisExtensivel;
import com.fensaro.info.transacoes.operacional.InfoTotalAcumuladoresFZ;
import com.fensaro.info.transacoes.operacional.TotalAnulaDevTroca;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalDiaPisCofins;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
 * Cria a transação de Fechamento Z. Para isso, ela solicita à impressora
 * fiscal a leitura dos dados fiscais e dos totalizadores e, com eles, cria
 * e grava a transação.
 */
public class MicCriaTransacaoFechamentoZ extends MicroOperacao
{
	/**
	 * Payment methods used to turn printer accumulator codes into payment method codes. When it is
	 * null, the printer's own accumulator code becomes the description of each payment total.
	 */
	private java.util.Hashtable formasRecebto; 
	/**
	 * Código de erro de acesso aos percentuais.
	 */
	protected static final String ERRO_ACESSO_PERCENTUAIS = "PDV167";

	/**
	 * Código de erro de acesso ao banco de transações.
	 */
	protected static final String ERRO_ACESSO_TRANSACOES = "PDV168";
	/**
	 * Responsável pela criação propriamente dita.
	 * 
	 * @param componente
	 *            Componente atualmente em transação.
	 * @param evento
	 *            Evento gerador da transação.
	 * @param macroOperacao
	 *            Parâmetro para a operação.
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
	{
		// Stays zero unless the CMOS operator totals exist, in which case it takes their
		// change-fund total before being passed to the closing transaction.
		CSIBigDecimal fundoTroco = CSIBigDecimal.getZero();
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter =
			componente
				.getConfiguracao()
				.getParametroInternacionalizacao();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		InfoTotalizadoresGlobais infoGlobais = null;
		InfoTotalizadoresDiarios 	  infoDiarios = null;
		DadosFiscaisComNumeroSerieECF df = null;
		int cupomInicioDia = 0;
		int numeroCupom = 0;
		
		PDV pdv;
		GerenciadorCMOS cmos;

		// Both casts must succeed before any printer access. A component that is not a PDV, or
		// whose CMOS is not a GerenciadorCMOS, is reported with code ERRO18 and nothing is read or
		// written.
		try
		{
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		try
		{
			// With an ImpressoraFiscalVirtual attached, the global and daily totalizers are built
			// from fixed constants instead of being read from the device. All later reads still go
			// through the printer manager.
			if(!(control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual))
			{
				infoGlobais =	imp.getLeituraTotalizadoresGlobais();
				infoDiarios = imp.getLeituraTotalizadoresDiarios("TodasTributacoes");
			}
			else
			{
				infoGlobais = new InfoTotalizadoresGlobais(new CSIBigDecimal("1568978"), new CSIBigDecimal("156324"), 1000, 904, 123, 10);
				infoDiarios = new InfoTotalizadoresDiarios(new CSIBigDecimal("1500"), new CSIBigDecimal("156"), new CSIBigDecimal("158"), new CSIBigDecimal("978"), new CSIBigDecimal("15"), 10, 20);
			}

			// Todos os dados fiscais ficam no DadosFiscaisExtensivel
			df = new DadosFiscaisExtensivel();	
			
			// The first coupon number of the day is recorded right away, so it is present even if
			// the optional extensible block below fails.
			cupomInicioDia  = imp.getLeituraNumeroCupomInicioDia();
			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setCupomInicioDia: "+cupomInicioDia, 5);
			df.setCupomInicioDia(String.valueOf(cupomInicioDia));
			
			numeroCupom 	= imp.getLeituraNumeroCupom();

			// se o bit 0x100 do estado fiscal estiver ligado, soma 1;
			// senão, soma 2 ou mais
			numeroCupom++;	// soma 1

			// When bit 0x100 of the fiscal state is off, one or more documents still to be printed
			// are counted. Example: printer reports 500, bit off, EMITE_COMPROVANTE "true",
			// IMPRIME_TRANSACOES_FZ "true" and payment or cancellation transactions exist, giving
			// 500+1+1+1+1 = 504. With the bit on the result is 501.
			if ((imp.getEstadoFiscal() & 0x100L) != 256L)
			{
				numeroCupom++; // soma mais 1

				if (ParametrosGeraisPDV.existeConstante("EMITE_COMPROVANTE")
					&& ParametrosGeraisPDV.getDescricao("EMITE_COMPROVANTE") 
									.trim().equalsIgnoreCase("true"))
				{
					numeroCupom++; // soma mais 1
				}
				
				// += 1 no número do cupom, referente à impressão das transações
				if (ParametrosGeraisPDV.existeConstante("IMPRIME_TRANSACOES_FZ") &&
					ParametrosGeraisPDV.getDescricao("IMPRIME_TRANSACOES_FZ") 
									   .trim().equalsIgnoreCase("true"))
				{
					// Only reached when the parameter is enabled, because this query opens its own
					// database transaction on the transaction database.
					if(existeTransacoesPagamentoCancelamento(componente))
					{
						numeroCupom++; // soma mais 1
					}
				}				
			}
			// In emulated fiscal mode, a non-empty set of sales in contingency adds one more
			// coupon. Any exception from the lookup is swallowed and leaves the number unchanged.
			if(imp.isModoFiscalEmulada())
			{
			    try {
			        Collection colecao = ((GerenciadorImpressoraFiscalEmuladaPDV)imp).buscaVendasEmContingencia();
			        if(colecao != null && !colecao.isEmpty())
			        {
			            numeroCupom++;
			        }
			    } catch (Exception ex) {
			    }
			}
			
			// Fills the extended fiscal fields. Any exception in this block is logged at the catch
			// below and the remaining extended fields are left unset, while the basic fiscal data
			// after the block is still filled.
			if(df != null && df instanceof DadosFiscaisExtensivel)
			{
				DadosFiscaisExtensivel dadosFiscaisExtensivel = (DadosFiscaisExtensivel)df;
				try
				{
					CSIDebug.println("MicCriaTransacaoFechtoZ::setando dados fiscais extensiveis.");
					if(infoDiarios != null)
					{
						dadosFiscaisExtensivel.setAcumuladorCancelamento(new CSIBigDecimal(infoDiarios.getNumeroDocumentosCancelados() + ""));
					}
					
					// Each printer total is read twice, once for the null test and once per value.
					// A null total stores zero for both quantity and value.
					if(imp.getLeituraTotalTroco() != null)
					{
						dadosFiscaisExtensivel.setQtdTrocoDia(imp.getLeituraTotalTroco().getQuantidade());
						dadosFiscaisExtensivel.setValorTrocoDia(imp.getLeituraTotalTroco().getValor());
					}
					else
					{	
						dadosFiscaisExtensivel.setQtdTrocoDia(0);
						dadosFiscaisExtensivel.setValorTrocoDia(CSIBigDecimal.ZERO);
					}
					
					
					if(imp.getLeituraTotalAcrescimo() != null)
					{
						dadosFiscaisExtensivel.setValorAcrescimoICMS(imp.getLeituraTotalAcrescimo().getValor());
						dadosFiscaisExtensivel.setQtdAcrescimoICMS(imp.getLeituraTotalAcrescimo().getQuantidade());
					}
					else
					{	
						dadosFiscaisExtensivel.setValorAcrescimoICMS(CSIBigDecimal.ZERO);
						dadosFiscaisExtensivel.setQtdAcrescimoICMS(0);
					}
					
					if(imp.getLeituraTotalAcrescimoISS() != null)
					{
						dadosFiscaisExtensivel.setValorAcrescimoISS(imp.getLeituraTotalAcrescimoISS().getValor());
						dadosFiscaisExtensivel.setQtdAcrescimoISS(imp.getLeituraTotalAcrescimoISS().getQuantidade());
					}
					else
					{	
						dadosFiscaisExtensivel.setValorAcrescimoISS(CSIBigDecimal.ZERO);
						dadosFiscaisExtensivel.setQtdAcrescimoISS(0);
					}
					
					if(imp.getLeituraTotalCancelamentoItem() != null)
					{
						dadosFiscaisExtensivel.setValorItensCancDia(imp.getLeituraTotalCancelamentoItem().getValor());
						dadosFiscaisExtensivel.setQtdItensCancDia(imp.getLeituraTotalCancelamentoItem().getQuantidade());
					}
					else
					{
						dadosFiscaisExtensivel.setValorItensCancDia(CSIBigDecimal.ZERO);
						dadosFiscaisExtensivel.setQtdItensCancDia(0);
					}
					
					if(imp.getLeituraTotalDesconto() != null)
					{
						dadosFiscaisExtensivel.setQtdDescontosDia(imp.getLeituraTotalDesconto().getQuantidade());
					}
					else
					{
						dadosFiscaisExtensivel.setQtdDescontosDia(0);
					}
					
					// The net sales total is a single value, so only the value is stored, with
					// zero when the printer returns null.
					if(imp.getLeituraTotalVendaLiquida() != null)
					{
						dadosFiscaisExtensivel.setValorVendaLiquida(imp.getLeituraTotalVendaLiquida());
					}
					else
					{
						dadosFiscaisExtensivel.setValorVendaLiquida(CSIBigDecimal.ZERO);
					}
					
					dadosFiscaisExtensivel.setModeloECF(imp.getModeloECF());
					dadosFiscaisExtensivel.setMarcaECF(imp.getMarcaECF());
					dadosFiscaisExtensivel.setTipoECF(imp.getTipoECF());
					
					dadosFiscaisExtensivel.setVersaoFirmwareECF(imp.getVersaoSoftwareBasico());
					
					dadosFiscaisExtensivel.setDataHoraFirmwareECF(imp.getDataHoraSoftwareBasico());
					
					dadosFiscaisExtensivel.setMemoriaFiscalAdicional(imp.getMemoriaFiscalAdicional());
					
					dadosFiscaisExtensivel.setDescontoISSQN(imp.getDescontoISSQN());
					dadosFiscaisExtensivel.setCNPJUsuario(imp.getCNPJUsuario());
					dadosFiscaisExtensivel.setIEUsuario(imp.getIEUsuario());
					
					// The closing being created is the next reduction, so the count is the
					// printer's reductions plus one. Example: 41 reductions already made gives 42.
					dadosFiscaisExtensivel.setContadorReducaoZ(infoGlobais.getNumeroReducoes() + 1);
					dadosFiscaisExtensivel.setNumeroOrdemUsuario(imp.getNumeroOrdemUsuario());
											
					// The component version is the first line of the file named by the
					// VERSION_FILE parameter. A missing file throws, which ends this block through
					// the catch below.
					java.io.BufferedReader reader = 
						new java.io.BufferedReader(
							new java.io.FileReader(
								ParametrosGeraisPDV.getDescricao("VERSION_FILE")));
								
								
					String versao = reader.readLine();
					reader.close();
					
					dadosFiscaisExtensivel.setVersaoComponente(versao);
					
					// A failure reading the national ECF code is handled on its own, so it does
					// not abort the rest of the extended fields. The code is then stored as null.
					try
					{
					    dadosFiscaisExtensivel.setCodigoNacionalECF(imp.getCNIEE());
					}
					catch (Exception e)         //-- Erro leitura campo 
					{
					    CSIDebug.println("--> impossivel encontrar o codigo do ECF!");
					    CSIDebug.println(e);
					    dadosFiscaisExtensivel.setCodigoNacionalECF(null);
					    // On a station where CAIXA_RECEBIMENTO is "false", the operator is shown
					    // the error on the display and processing waits here. Any other value only
					    // logs the exception.
					    if (ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").equalsIgnoreCase("false")){
						
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador("Impossivel ler marca", "");
						control.imprimeDisplayOperador(false,
									       false,
									       true,
									       "",
									       1,
									       20,
									       inter.getSeparadorDecimal(),
									       inter.getSeparadorGrupo(),
									       false,
									       "do ECF! [VOLTA]",
									       1,
									       0,
									       null,
									       new String[] { "ENTRA", "VOLTA"},
									       false);
						
						EventoTeclado ev;
						
						// Blocks until the operator presses the VOLTA key. Other keys, ENTRA
						// included, are read and ignored.
						do
						{
						    ev = (EventoTeclado) control.leDados(new long[] { 1L });
						}
						while (!ev.getTeclaFinalizadora().equals("VOLTA"));
					    }

					    else {
						CSIDebug.println("MicCriaTransacaoFechtoZ::Erro Lendo tabela_CNIEE");
						CSIDebug.println(e);
					    }
					}

					// Fiscal and non-fiscal coupon counters come straight from the printer.
					dadosFiscaisExtensivel.setContadorFiscal(imp.getLeituraContadorCupomFiscal());
					dadosFiscaisExtensivel.setGeralOperacaoNaoFiscal(imp.getLeituraContadorCupomNaoFiscal());
					
					
					// Unlike the checks above, these reads are not tested for null. A null item
					// cancellation or discount total throws here, and the catch at the end of the
					// block skips the remaining totals.
					dadosFiscaisExtensivel.setCancelamentoICMS(imp.getLeituraTotalCancelamentoItem().getValor());
					dadosFiscaisExtensivel.setCancelamentoISS(CSIBigDecimal.getZero());
					
					dadosFiscaisExtensivel.setDescontoICMS(imp.getLeituraTotalDesconto().getValor());

					// Copies each payment total from the printer map into an
					// InfoTotalAcumuladoresFZ list, keeping the map key as chave along with
					// quantity and value.
					if(imp.getLeituraTodosTotaisFormasPagamento() != null)
					{
						java.util.Map temp = imp.getLeituraTodosTotaisFormasPagamento();
						CSIVector vetor = new CSIVector();

						if (temp != null && temp.entrySet() != null && temp.entrySet().size() > 0)
						{
							Iterator i = temp.entrySet().iterator();
							
							while(i.hasNext())
							{
								Map.Entry entry = (Map.Entry)i.next(); 
								String chave = (String)entry.getKey();
								InfoTotalAcumulador info =(InfoTotalAcumulador)temp.get(chave);
								InfoTotalAcumuladoresFZ infoFZ = new InfoTotalAcumuladoresFZ();
								
								infoFZ.setChave(chave);
								// Looks for the payment method whose id equals the trimmed
								// accumulator code, ignoring case, and uses that method's code as
								// the description. Example: accumulator "  DN" matches a method
								// with id "dn".
								if(formasRecebto != null)
								{
									CSIDebug.println("Buscando ID IMP para forma "+info.getCodigoAcumulador());

									Enumeration formas = formasRecebto.elements();
									while(formas.hasMoreElements())
									{
									 FormasRecebimento formaRec = (FormasRecebimento)formas.nextElement();
									 if(formaRec != null &&
									    formaRec.getIdForma() != null &&
									    formaRec.getIdForma().equalsIgnoreCase(info.getCodigoAcumulador().trim()))
									 {
										CSIDebug.println("Forma HASH "+formaRec.getIdForma());
										CSIDebug.println("Forma encontrada "+formaRec.getCodigo());
										infoFZ.setDescricao( formaRec.getCodigo() +"");
										break;
									 }
									}
								}
								else
									infoFZ.setDescricao(info.getCodigoAcumulador());
									

								// Totals whose description is still null after the lookup are left
								// out of the list, so printer accumulators with no matching
								// payment method do not appear in the closing.
								if(infoFZ.getDescricao() == null)
								  continue;
								
								infoFZ.setQuantidade(info.getQuantidade());
								CSIDebug.println("valor para a forma "+info.getCodigoAcumulador()+" - "+info.getValor());

								infoFZ.setValor(info.getValor()); 
								vetor.add(infoFZ);
							}
						}
						dadosFiscaisExtensivel.setInfoTotaisFormasPagto(vetor);
					}

					// Monta estrutura dos totais nao fiscais
					if(imp.getLeituraTodosTotaisNaoFiscais() != null)
					{
						java.util.Map temp = imp.getLeituraTodosTotaisNaoFiscais();
						CSIVector vetor = new CSIVector();

						if (temp != null && temp.entrySet() != null && temp.entrySet().size() > 0)
						{
							Iterator i = temp.entrySet().iterator();
							
							while(i.hasNext())
							{
								Map.Entry entry = (Map.Entry)i.next(); 
								String chave = (String)entry.getKey();
								InfoTotalAcumulador info =(InfoTotalAcumulador)temp.get(chave);
								InfoTotalAcumuladoresFZ infoFZ = new InfoTotalAcumuladoresFZ();

								infoFZ.setChave(chave);
								infoFZ.setDescricao(info.getCodigoAcumulador());
								infoFZ.setQuantidade(info.getQuantidade());
								infoFZ.setValor(info.getValor());
								vetor.add(infoFZ);
							}
						}
						dadosFiscaisExtensivel.setInfoTotaisNaoFiscais(vetor);
					}
					CSIDebug.println("MicCriaTransacaoFechtoZ::setando dados fiscais extensiveis (OK).");
				}
				catch(Exception e)
				{
					CSIDebug.println(e);
				}
			}
			
			// From here the fields go in the base DadosFiscaisComNumeroSerieECF. Unlike the
			// extended block, they are outside the inner catch, so a failure reading them aborts
			// the whole closing.
			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setCupomInicioDia: "+cupomInicioDia, 5);
			df.setCupomInicioDia(String.valueOf(cupomInicioDia));
											
			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setCupomFinalDia: "+ numeroCupom, 5);
			df.setCupomFinalDia(Integer.toString(numeroCupom));
			// Same plus-one rule as the reduction counter: the count includes the closing now
			// being made.
			df.setQtdeReducoesDia(infoGlobais.getNumeroReducoes() + 1);
			String numeroECF = imp.getLeituraNumeroSerie();
			CSIDebug.println("MicCriaTransacaoFechtoZ::numeroECF: "+ numeroECF, 5);
			df.setNumeroSerieECF(numeroECF);
			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setTotalValorCancelado: "+infoDiarios.getTotalCancelamentoCuponsItens(), 5);
			df.setTotalValorCancelado(infoDiarios.getTotalCancelamentoCuponsItens());
			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setCancelamentosDia: "+infoDiarios.getNumeroDocumentosCancelados(), 5);
			df.setCancelamentosDia(infoDiarios.getNumeroDocumentosCancelados());
			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setTotalValorDescontoDia: "+infoDiarios.getTotalDescontos(), 5);
			df.setTotalValorDescontoDia(infoDiarios.getTotalDescontos());
			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setEstouroGtDia(CRO): "+ infoGlobais.getCtReinicioOperacao());
			df.setEstouroGtDia(infoGlobais.getCtReinicioOperacao());
			
			CSIDebug.println("MicCriaTransacaoFechtoZ::df.setVendaBruta: "+infoDiarios.getTotalVendas(), 5);
			df.setVendaBruta(infoDiarios.getTotalVendas());
			
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 0;
		}

		// Taxes, operations, sangrias and the change fund are only filled when CMOS holds operator
		// totals. Otherwise the else branch clears them.
		ConjuntoTotalOperador conjTotalOperador =
			cmos.getConjuntoTotalOperador();
		ConjuntoTotalOperacao conjTotOperacoes = null;
		CSIBigDecimal totalDescontoDiaAux = CSIBigDecimal.getZero();
		int totalCancelamentosDia = 0;

		if (conjTotalOperador !=
			null)
		{
			// When CMOS has non-empty PIS/COFINS totals, the shared totalDia is replaced by a
			// TotalDiaPisCofins carrying them. All later setters then apply to that new object.
			if(cmos.getConjuntoTotalInformacoesPisCofins() != null
				&& !cmos.getConjuntoTotalInformacoesPisCofins().vazio())
			{
				totalDia = new TotalDiaPisCofins();
				((TotalDiaPisCofins)totalDia).setTotaisPisCofins( cmos.getConjuntoTotalInformacoesPisCofins());
				CSIDebug.println("MicCriaTransacaoFechamentoZ :: setTotaisPisCofins");
			}
			else
				CSIDebug.println("MicCriaTransacaoFechamentoZ :: Sem Pis Cofins");

			
			
			conjTotOperacoes =
				conjTotalOperador.getTotalOperacoes();

			// Loyalty totals come from the CMOS operator totals read again through the getter, not
			// from the local variable.
			totalDia.setTotaisFidelizacao(
				cmos.getConjuntoTotalOperador().getTotalFidelizacoes());
			
			java.util.Map tabela = null;
			try
			{
				// The tax totals map is read from the printer separately, so a printer failure
				// here also aborts with ERRO4.
				tabela = imp.getLeituraTodosTotaisTributacao();
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na Impressora Fiscal",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				return 0;
			}
			TotalImposto totalImposto = null;

			ConjuntoTotalImposto conjTotalImposto =
				new ConjuntoTotalImposto();

			CADBancoProdutos cad;
			
			// The product database is used only to look up tax percentages. Failing to obtain it
			// is reported as ERRO12.
			try {
				cad =
					componente.getConcentradorCadastros().getCadastroBancoProdutos();
			}
			catch (ExcecaoCADFatal e)
			{
				TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO12");
				return 0;
			}
			
			// An empty or null printer tax map leaves conjTotalImposto empty, and no product
			// database transaction is opened.
			if (tabela!= null && tabela.entrySet() != null && tabela.entrySet().size() > 0)
			{
			    try
			    {
			        // All percentage lookups run inside one product database transaction. Any
			        // ExcecaoLocal or ExcecaoNaoLocal rolls it back, ignoring a rollback failure,
			        // and aborts with ERRO12.
			        cad.beginTransaction(6);
			        
			        for(Iterator i = tabela.entrySet().iterator(); i.hasNext();)
			        {
					Map.Entry entry = (Map.Entry)i.next(); 
					String totalizador = (String)entry.getKey();
					CSIBigDecimal valor = (CSIBigDecimal) entry.getValue();
					CSIBigDecimal perc = CSIBigDecimal.getZero();
					
					CSIDebug.println("Totalizador--->: "+totalizador);

					
					CSIDebug.println("valor--------->: "+valor.toString());

					
					try
					{
					    // The percentage is found by using the printer totalizer name as the key.
					    // When no record exists, perc keeps its zero start, so the totalizer
					    // produces zero charges.
					    PercentualImpostoComCodigo sPerc = componente.getConcentradorCadastros().getCadastroPercentuais().busca(new ChaveString(totalizador));
					    perc = sPerc.getPercentual().getPercentual();
					    
						CSIDebug.println("percentual--------->: "+perc.toString());
					}
					catch (ExcecaoObjetoInexistente e)
					{
					    for (int j=0; j < IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length; j++)
					    {
						if (IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[j]==totalizador)
						{
						    perc = CSIBigDecimal.getZero();
						    break;
						}
					    }
					}
					
					CSIBigDecimal valEncargos = CSIBigDecimal.getZero();

					// The charge is value times percentage kept at two decimals, then shifted two
					// places left. Example: value 100.00 at 18.00 gives 1800.00, which becomes
					// 18.00. Value and charge go in both the gross and net slots of the
					// TotalImposto.
					valEncargos = valor.multiply(perc, 2, 1).movePointLeft(2);
					totalImposto = 
					    new TotalImposto(
						totalizador,
						valor,
						valor,
						valEncargos,
						valEncargos,
						perc);
					conjTotalImposto.inclui(totalImposto);
				}
			        cad.commitTransaction();
                    } catch (ExcecaoLocal e) {
		            try {
		                cad.rollbackTransaction();
		            } catch (Exception ex) {
		            }
                        TransacaoErroBd transacaoErro =
                            TransacaoErroBd.getTransacao(
                                "Erro no acesso ao banco de produtos",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO12");
                        return 0;
		            } catch (ExcecaoNaoLocal e) {
		                try {
		                    cad.rollbackTransaction();
		                } catch (Exception ex) {
		                }
		                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
		                        "Erro no acesso ao banco de produtos",
		                        e,
		                        componente.getEstadoMacroOperacao(),
		                        new String[] { this.getClass().getName() },
		                        componente.getNumeroTransacao(),
		                        componente.getConfiguracao().getNumeroComponente(),
		                        componente.getConfiguracao().getCodigoLoja());
		                componente.trataExcecaoMic(transacaoErro, "ERRO12");
		                return 0;
		            }
			}
			
			
			// A PDV that sells financing charges first adds the charges already held in the CMOS
			// day totals. atualizaEncargos sets the tax totals only when CMOS has day totals with
			// tax totals, so otherwise totalDia keeps its previous taxes.
			if (pdv.vendeEncargoFinanciamento())
			{
			    atualizaEncargos(conjTotalImposto,cmos);
			}
			else
			{
			    totalDia.setTotaisImposto(conjTotalImposto);
			}
			totalDia.setTotaisOperacoes(conjTotOperacoes);
			totalDia.setTotaisSangria(
				cmos.getConjuntoTotalOperador().getTotalSangrias());
			
			if (conjTotalImposto != null)
			{
				CSIDebug.println("MicCriaTransacaoFechamentoZ.processa - conjTotalImposto != null");
				java.util.Enumeration enumeration = conjTotalImposto.elementos();
		   	    while (enumeration.hasMoreElements()) 
		   	    {
				TotalImposto elem = (TotalImposto) enumeration.nextElement();
				CSIDebug.println("MicCriaTransacaoFechamentoZ.processa - elem.getTipoImposto() = "+elem.getTipoImposto());
				CSIDebug.println("MicCriaTransacaoFechamentoZ.processa - elem.getValorBrutoEncargo() = "+elem.getValorBrutoEncargo());
				CSIDebug.println("MicCriaTransacaoFechamentoZ.processa - elem.getValorLiquidoEncargo() = "+elem.getValorLiquidoEncargo());
		   	    }
			}

			// The change fund is taken only in this branch. With no operator totals it is zero in
			// the else branch.
			fundoTroco =
				cmos.getConjuntoTotalOperador().getTotalFundoTroco();
		}
		else
		{
			// Without operator totals, every totals list of totalDia is cleared, so values from an
			// earlier call on this instance are not carried into this closing.
			totalDia.setTotaisFidelizacao(null);
			totalDia.setTotaisImposto(null);
			totalDia.setTotaisOperacoes(null);
			totalDia.setTotaisSangria(null);
			totalDia.setTotaisVendedorDia(null);
			fundoTroco = CSIBigDecimal.getZero();
		}

		
		// Grand totals are set outside the branches, so they are recorded whether or not CMOS has
		// operator totals.
		df.setGtDia(infoGlobais.getGrandeTotal());
		df.setGtDiaAnterior(infoGlobais.getGrandeTotalAnterior());

		String loja =
			componente.getConfiguracao().getCodigoLoja();
		String numComponente =
			componente.getConfiguracao().getNumeroComponente();
		
		TransFechamentoZ trans = null;
		CADBancoTransacoes cadBanco;

		// Failing to reach the transaction database aborts with ERRO13, after the printer data has
		// been read but before any write.
		try {
			cadBanco =
				componente
					.getConcentradorCadastros()
					.getCadastroBancoTransacoes();
		}
		catch (ExcecaoLocal e)
		{
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					loja);
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		}

		//Contar Clientes Atendidos
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
		int totalClientes = 0;

		// Customers served is the sum of coupon counts over every operation total of every
		// operator. Example: two operators with operations of 30 and 12 coupons, and 25 coupons,
		// gives 67.
		for (java.util.Enumeration enumeration = totais.elementos();
			enumeration.hasMoreElements();
			)
		{
			TotalOperador totalTr = ((TotalOperador) enumeration.nextElement());

			for (java.util.Enumeration enum2 =
				totalTr.listaTotaisOperacoes();
				enum2.hasMoreElements();
				)
			{
				TotalOperacao total =
					(TotalOperacao) enum2.nextElement();
				totalClientes += total.getNumeroCupons();
			}
		}

		try {
			// Numbering, building and inserting the closing all happen in one transaction on the
			// transaction database. Any failure rolls it back and aborts with ERRO13, so no
			// closing is stored.
			cadBanco.beginTransaction(7);

			TLog cad =
				componente.getConcentradorCadastros()
					.getCadastroTransacoes();
			// The next transaction number for the store is parsed as an int and saved in CMOS
			// before the transaction object is created with the same number.
			String stringNumTrans =
				cad.getIdentificadorPorLoja(loja);
			int numTrans = Integer.parseInt(stringNumTrans);
			cmos.setNumeroTransacao(numTrans);
			Data dataTrans = new Data();
			Data dataMov = componente.getDataMovimento();
			// The movement date keeps its day but takes the current time of day, so the closing is
			// stamped with the time it was made.
			dataMov.setHora(dataTrans.getHora());

			boolean utilizarSaldoCaixa = false;
            // The operator's permanent total is attached only when UTILIZAR_SALDO_CAIXA is exactly
            // "true", case-sensitive, unlike the equalsIgnoreCase checks used for other
            // parameters.
            utilizarSaldoCaixa = ParametrosGeraisPDV.getDescricao("UTILIZAR_SALDO_CAIXA").equals("true");
			trans =
									new TransFechamentoZExtensivel(
									numTrans,
									numComponente,
									dataMov,
									totalClientes,
									totalDia,
									df,
									fundoTroco,
									loja);
			trans.setDataAbertura(componente.getDataMovimento());
			if(utilizarSaldoCaixa)
			{
			    TotalOperador totalOperadorPermanente = cmos.getTotalOperadorPermanente();
			    ((TransFechamentoZExtensivel)trans).setTotalOperadorPermanente(totalOperadorPermanente);
			}
			// inicio cod adicional para CRO
			CSIDebug.println("MicCriaTransacaoFechamentoZ :: processa :: CRO "+infoGlobais.getCtReinicioOperacao());
			((TransFechamentoZExtensivel) trans).setCro(
				infoGlobais.getCtReinicioOperacao());
			if(cmos.getConjuntoTotalOperador() != null )
			{
				CSIDebug.println("MicCriaTransacaoFechamentoZ::processa::cmos.getConjuntoTotalOperador()-"+cmos.getConjuntoTotalOperador());
				CSIDebug.println("MicCriaTransacaoFechamentoZ::processa::cmos.getConjuntoTotalOperador.getTotalSangriasCCB()-"+cmos.getConjuntoTotalOperador().getTotalSangriasCCB());
				CSIDebug.println("MicCriaTransacaoFechamentoZ::processa::cmos.getConjuntoTotalOperador.getTotalSangriasFinivest()-"+cmos.getConjuntoTotalOperador().getTotalSangriasFinivest());
			}
			
			// Each sangria total is attached only when CMOS holds it. A null total is left unset
			// on the transaction.
			if(cmos.getConjuntoTotalOperador() != null  && cmos.getConjuntoTotalOperador().getTotalSangriasCCB() != null)
				((TransFechamentoZExtensivel) trans).setTotalDiaSangriaCCB(cmos.getConjuntoTotalOperador().getTotalSangriasCCB());
				
			if(cmos.getConjuntoTotalOperador() != null  && cmos.getConjuntoTotalOperador().getTotalSangriasFinivest() != null)
				((TransFechamentoZExtensivel) trans).setTotalDiaSangriaFinivest( cmos.getConjuntoTotalOperador().getTotalSangriasFinivest());
				
			// fim cod c CRO
			// Bloco para setar a chave do usuário que autorizou a redução
			if(cmos.getAutorizacaoUsuario() != null)
			{
				// The user who authorized the reduction is taken from CMOS when one was recorded.
				trans.setUsuarioAutorizacao(cmos.getAutorizacaoUsuario().getChave());
			}
			else
			{
			    // sem autorização registrada, usa o usuário 001
			    ChaveString chaveUsuarioAutorizacao = new ChaveString("001");	
				trans.setUsuarioAutorizacao(chaveUsuarioAutorizacao);				
			}			

			boolean gravaMFD = ParametrosGeraisPDV.getDescricao("GRAVA_MFD").equals("true");
			// The free MFD amount is read only when GRAVA_MFD is "true" and the printer is not in
			// emulated mode. The long is narrowed to int for the transaction.
			if (gravaMFD && !pdv.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
			    long mfdDisponivel = componente.getPerifericos().getImpressoraFiscal().getLeituraQtdMFDLivre();
			    ((TransFechamentoZExtensivel) trans).setMFDDisponivel((int)mfdDisponivel);
			}   

			// Must run before the totals are attached below, because it replaces the CMOS set with
			// one holding the computed percentage values.
			atualizaAnulacaoDevolucaoTroca(cmos);

			if(cmos.getConjuntoTotalAnulaDevTroca() != null)
			{
				((TransFechamentoZExtensivel)trans).setConjuntoTotaisAnulaDevTroca(cmos.getConjuntoTotalAnulaDevTroca());
			}
			// Insert and commit come last, so every field set above is part of the stored record.
			cad.inclui(trans);
			cadBanco.commitTransaction();

		}   
		catch (ExcecaoLocal e)
		{
			// A failed rollback is ignored so that the original error is the one reported.
			try {
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		}
		catch (ExcecaoNaoLocal e)
		{
			try {
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		}

		try
		{
			// The key of the stored closing is written to CMOS after the commit, so a failure here
			// reports ERRO3 while the record already exists in the database.
			cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 0;
		}
		// Success and every handled failure both return 0. Outcomes are signalled only through
		// trataExcecaoMic.
		return 0;
	}


    /**
     * Reports whether today's transactions for this store and component include a payment or a
     * cancellation. It is used to decide whether printing those transactions adds one coupon to
     * the final count. Database errors are logged and yield false unless transactions were already
     * fetched.
     */
    private boolean existeTransacoesPagamentoCancelamento(Componente componente) {

		boolean existe = false;
		CADBancoTransacoes cadTransacoes = null;
		Collection transacoesRetornadas = null;
		ConfComponente conf = componente.getConfiguracao();
		
    	PDV pdv = (PDV) componente;
    
    	try {
			cadTransacoes = componente
				.getConcentradorCadastros().getCadastroBancoTransacoes();
		} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
		    CSIDebug.println("MicCriaTransacaoFechamentoZ :: existeTransacoesPagamentoCancelamento :: Erro no acesso ao BD de transações - 1");
		}

		// The lookup runs in its own transaction (beginTransaction(6)). A missing-object or fatal
		// lookup error is logged and falls through to the commit below.
		try {
			cadTransacoes.beginTransaction(6);
			try {
			    transacoesRetornadas = componente.getConcentradorCadastros().
			    		getCadastroTransacoes().buscaTransacoesPorLojaComponenteDataOrdenada(
					    		conf.getCodigoLoja(),
					    		conf.getNumeroComponente(), 
					    		pdv.getDataMovimento());
				    		
		    } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			    CSIDebug.println("MicCriaTransacaoFechamentoZ :: existeTransacoesPagamentoCancelamento :: Objeto Inexistente");
		    } catch (ExcecaoCADFatal e) {
				try {
				    cadTransacoes.rollbackTransaction();
			    } catch (com.fensaro.services.exceptions.ExcecaoLocal g){}
			
			    CSIDebug.println("MicCriaTransacaoFechamentoZ :: existeTransacoesPagamentoCancelamento :: Erro no acesso ao BD de transações - 2");
		    }
		    // Reached after a fatal lookup error as well, where the transaction was already rolled
		    // back. A commit failure is then caught as ExcecaoLocal below.
		    cadTransacoes.commitTransaction();
		} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
		    	try {
							cadTransacoes.rollbackTransaction();
		    	} catch (com.fensaro.services.exceptions.ExcecaoLocal g){}
			
			CSIDebug.println("MicCriaTransacaoFechamentoZ :: existeTransacoesPagamentoCancelamento :: Erro no acesso ao BD de transações - 3");
		} catch (com.fensaro.services.exceptions.ExcecaoNaoLocal e) {
				try {
							cadTransacoes.rollbackTransaction();
		    	} catch (com.fensaro.services.exceptions.ExcecaoLocal g){}
				CSIDebug.println("MicCriaTransacaoFechamentoZ :: existeTransacoesPagamentoCancelamento :: Erro no acesso ao BD de transações - 4");
		}

    	// Stops at the first payment or cancellation found. An empty or null result leaves the
    	// answer false.
    	if (transacoesRetornadas != null && !transacoesRetornadas.isEmpty()) {
    		
    		for (Iterator iterator = transacoesRetornadas.iterator(); iterator
					.hasNext();) {
				Object transacao = iterator.next();
				
				if(transacao instanceof TransacaoPagamento || transacao instanceof TransacaoDeCancelamento){
					existe = true;
					break;
				}
    		}
    	}
    	
	    CSIDebug.println("MicCriaTransacaoFechamentoZ :: existeTransacoesPagamentoCancelamento :: " + existe);
	    
	    return existe;
				
	}
    
    

    /**
     * Day totals shared by processa and atualizaEncargos. Created once per instance, it keeps
     * setter values between calls unless processa replaces it or clears its lists.
     */
    protected TotalDia totalDia = new TotalDia();

    /**
     * Adds the charges held in the CMOS day totals to the matching entries of the printer-derived
     * tax set, then puts that set in totalDia. Example: an entry with gross charge 18.00 and a
     * CMOS entry of the same key with gross charge 2.50 both end at 20.50 for gross and net.
     */
    public void atualizaEncargos(  ConjuntoTotalImposto conj,GerenciadorCMOS cmos)
    {
	ConjuntoTotalImposto conjAux;
	
	// With no CMOS day totals or no tax totals in them, nothing is changed and totalDia keeps
	// whatever tax totals it already had.
	if ( cmos.getTotalDia()!= null){
	    
	    if ( (conjAux = cmos.getTotalDia().getTotaisImposto()) != null){ 

		java.util.Enumeration enumeration = conjAux.elementos();
		while (enumeration.hasMoreElements()) {
		    TotalImposto elem = (TotalImposto) enumeration.nextElement();
		    TotalImposto totalImposto = null;
		    try{
			// CMOS entries whose key is absent from the printer set are ignored, so only taxes
			// reported by the printer appear in the closing.
			totalImposto = conj.busca(elem.getChave());
			
			totalImposto.setValorBrutoEncargo(totalImposto.getValorBrutoEncargo().add(elem.getValorBrutoEncargo()));
			totalImposto.setValorLiquidoEncargo(totalImposto.getValorLiquidoEncargo().add(elem.getValorBrutoEncargo()));
			
		    } catch (ExcecaoObjetoInexistente ex){
			;
		    }
		}
		totalDia.setTotaisImposto(conj);
	    }
	    
	}
	
    }   
    
    /**
     * Rebuilds the CMOS cancellation, return and exchange totals with a percentage value for each
     * entry whose key is a numeric rate. It then stores the rebuilt set back in CMOS. Nothing
     * changes when CMOS holds no such set.
     */
    public void atualizaAnulacaoDevolucaoTroca( GerenciadorCMOS cmos){

    	
	// A new set is filled so entries that fail their calculation are dropped from what goes back
	// to CMOS.
	ConjuntoTotalAnulaDevTroca conj =  new ConjuntoTotalAnulaDevTroca();
	
	if(cmos.getConjuntoTotalAnulaDevTroca() != null)
	{
		ConjuntoTotalAnulaDevTroca conjAux =  cmos.getConjuntoTotalAnulaDevTroca();
		
		java.util.Enumeration enumeration = conjAux.elementos();
		
		while (enumeration.hasMoreElements()) {
			TotalAnulaDevTroca elem = (TotalAnulaDevTroca) enumeration.nextElement();
			try{
				boolean calcula=true;
				// Keys matching a printer situation in SITUACOES_IMPRESSORA, after trimming and
				// upper-casing, are kept without a computed value.
				for (int i = 0; i < IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length; i++) {
				    if (elem.getChaveString().trim().toString().toUpperCase().equals(IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[i])){
				    	calcula=false;				    	
				    	break;
				    }
				}

			if (calcula){	
				
				// For the remaining entries the key itself is read as the percentage. A key that
				// does not parse throws, and that entry is logged and left out of the new set.
				CSIBigDecimal percentual = new CSIBigDecimal(elem.getChaveString().toString());

				// Value times percentage is done in float, then divided by 100 to two decimals in
				// the mode the existing comment calls truncating. Example: value 50 with key "12"
				// gives 600.0, which becomes 6.00.
				String valor = new Float(elem.getValor().floatValue()*percentual.floatValue()).toString();	
				
				// divide por 100 truncando em 2 casas
				CSIBigDecimal valorPercentual = new CSIBigDecimal(valor).divide(CSIBigDecimal.CEM, 2, 1);
			
			elem.setValorPercentual(valorPercentual); 
			}
				// Only reached when the calculation did not throw, so included entries are either
				// printer situations or have a computed percentage value.
				conj.inclui(elem);
								
			}catch(Exception e){
				CSIDebug.println( e);
			}
		}
		try{
				
				// Replaces the CMOS set with the rebuilt one. A failure is only logged, leaving
				// the old set in CMOS.
				cmos.setConjuntoTotalAnulaDevTroca(conj);
			}catch(Exception e){
				CSIDebug.println( e);
			}
	}
		
}

	/**
	 * Mostra o valor do percentual, truncado e arredondado, para os
	 * argumentos percentual e valor.
	 */
	public static void main(String args[]){ 

			// Needs exactly two arguments, percentage first and then value. Any other count prints
			// usage text.
			if (args.length == 2){

			try{
			String  percent = args[0];
			String  val = args[1];
			
			CSIBigDecimal percentual = new CSIBigDecimal(percent);
			CSIBigDecimal valorarg = new CSIBigDecimal(val);
			// Uses the same float product as atualizaAnulacaoDevolucaoTroca, then divides by 100
			// to two decimals in two modes. Example: percentage 12 and value 50 give 600.0, which
			// prints as 6.00 for both lines.
			String valor = new Float(valorarg.floatValue()*percentual.floatValue()).toString();	
			
			CSIBigDecimal valorPercentual = new CSIBigDecimal(valor).divide(CSIBigDecimal.CEM, 2, 1);

			CSIBigDecimal valorArredondado = new CSIBigDecimal(valor).divide(CSIBigDecimal.CEM, 2, 4);
		
			System.out.println("Valor truncado    "+valorPercentual);
			System.out.println("Valor arredondado "+valorArredondado);
						
			}catch(Exception e){
				e.printStackTrace() ;
			}
			} else{
				System.out.println("Entre com pecentual e valor");
				System.out.println("");
			}
			// Ends the JVM with status 0 whether the calculation worked, failed or had the wrong
			// number of arguments.
			System.exit(0);
		}
}
