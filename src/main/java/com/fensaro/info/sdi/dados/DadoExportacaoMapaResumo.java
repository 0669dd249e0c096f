package com.fensaro.info.sdi.dados;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sp.SP;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.mapaResumo.IntRepositorioResumoMapaResumoECF;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/************************************************************
 * Classe de Dados para as informações que serão exportadas.
 * Dados resumidos das tabelas de MapaResumo e Consistencias de PDVs.
 *
 ************************************************************/

public class DadoExportacaoMapaResumo extends Dado
{
/**
 * Crie uma nova instância da classe DadoExportacaoMapaResumo
 */
private DadoExportacaoMapaResumo()
{
	super();
}

/**
 * Metodo auxiliar que realiza a busca de resumos consistentes nos PDV's
 * @param conc
 * @param codLoja
 * @param data
 */
private static ArrayList buscaConsistenciasPDVs(
	ConcentradorCadastrosP2K conc,
	String codLoja,
	Data data)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
{
	// The storage mode is read once, when the class loads, so a change in the SP setting needs a
	// reload to take effect.
	if (indUsoRelacional)
	{
		return wrappedBuscaConsistenciasPDVsRelacional(conc, codLoja, data);
	}
	else
	{
		return wrappedBuscaConsistenciasPDVsOO(conc, codLoja, data);
	}	
}

/**
 * Metodo auxiliar que realiza a busca de mapas resumo
 * @param conc
 * @param codLoja
 * @param data
 */

private static ResumoMapaResumoECF buscaMapaResumo(
	ConcentradorCadastrosP2K conc,
	String codLoja,
	Data data)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
{
	if(indUsoRelacional)
	{
		return wrappedBuscaMapaResumoRelacional(codLoja, data);		
	}
	else
	{
		return wrappedBuscaMapaResumoOO(conc, codLoja, data);
	}
}
/** Metodo estatico que monta, a partir de um ConcentradorCadastrosP2K,
 * as informações de MapaResumo e Consistencias dos PDV's
 *
 * @param conc
 * @param codLoja
 * @param data
 *
 * @return ArrayList - array de itens de DadoExportacaoMapaResumo
 */
public static ArrayList criaDados(ConcentradorCadastrosP2K conc,String codLoja, Data data)
{
	// Each data access step below logs and swallows its own exceptions, so this method never
	// throws for missing data; callers must check for null.
	CSIDebug.println("DadoExportacaoMapaResumo::criaDados - INICIO");
	ArrayList retorno = null;
	ResumoMapaResumoECF resumo  = null;
	TransFechamentoDia transacaoFechamento = null;
	ArrayList consistenciasPDVs = null;
	boolean fechamentoFiscalOk = false;

	// Verificando se é possível buscar a transação de fechamento
	if( conc != null && codLoja != null && data != null )
	{
		try
		{
			CSIDebug.println("DadoExportacaoMapaResumo::criaDados - Vai buscar o fechamento de dia");
			transacaoFechamento = buscaTransacaoFechamento(conc, codLoja, data);
			fechamentoFiscalOk = true;					
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
		}
		catch(ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
		}
	}
	
	// The export list is created only once a successful day-closing transaction is found, so a
	// store/date with no closing yields null, not an empty list.
	if (transacaoFechamento != null && fechamentoFiscalOk) 
	{	
		if (fechamentoFiscalOk)
		{
			// Cria um array com os dados de exportacao
			retorno = new ArrayList();
				
			// Buscando o mapa resumo
			try
			{
				CSIDebug.println("DadoExportacaoMapaResumo::criaDados - Vai buscar o mapa resumo");
				// A missing or failing summary map leaves resumo null, which skips all later steps
				// and returns an empty list instead of null.
				resumo = buscaMapaResumo(conc, codLoja, data);
			}
			catch(ExcecaoObjetoInexistente e)
			{
				e.printStackTrace();
			}
			catch(ExcecaoErroCAD e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			retorno = null;
		}
	}

	// Buscando as consistencias associadas ao mapaResumo
	if (resumo != null)
	{
		// Buscando as consistencias dos PDVs para a loja e data do mapa de resumo
		try
		{
			CSIDebug.println("DadoExportacaoMapaResumo::criaDados - Vai buscar as consistencias dos PDV's");
			// Consistency records are fetched only when a summary map exists, because every
			// exported item carries the map number and generation date.
			consistenciasPDVs = buscaConsistenciasPDVs(conc, codLoja, data);
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
		}
		catch(ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
		}		
	}
	
	
	if (consistenciasPDVs != null)
	{
		// Montando as consistencias
		for(int i = 0; i < consistenciasPDVs.size(); i ++)
		{
			ResumoConsistencia resumoConsist = (ResumoConsistencia) consistenciasPDVs.get(i);
			CSIDebug.println("DadoExportacaoMapaResumo::criaDados - Processando resumo...");
			CSIDebug.println("    Loja: "+((Resumo)resumoConsist).getLoja());
			CSIDebug.println("    PDV : "+resumoConsist.getComponente());
			// Records lacking the fiscal total, its fiscal data or its tax totals are skipped
			// silently, since every field below reads from them.
			if ( resumoConsist != null && resumoConsist.getTotalFz() != null && resumoConsist.getTotalFz().getDadosFiscais() != null && resumoConsist.getTotalFz().getTotalImposto() != null )
			{
				DadoExportacaoMapaResumo expMapa = new DadoExportacaoMapaResumo();
				// Setando dados fiscais
				CSIDebug.println("DadoExportacaoMapaResumo::criaDados - Vai setar dados fiscais");
				DadoString dadoCodLoja = new DadoString();
				dadoCodLoja.setValor(codLoja);
				expMapa.setCodigoLoja(dadoCodLoja);
				DadoData dadoDtMovimento = new DadoData();
				dadoDtMovimento.setValor(data);
				expMapa.setDataMovimento(dadoDtMovimento);
				DadoLong dadoNumeroMapa = new DadoLong();
				dadoNumeroMapa.setValor(resumo.getNumero());
				expMapa.setNumeroMapaResumo(dadoNumeroMapa);
				DadoString dadoNumeroPDV = new DadoString();
				dadoNumeroPDV.setValor(resumoConsist.getComponente());
				expMapa.setNumeroComponente(dadoNumeroPDV);
				DadoInt qtdReducoes = new DadoInt();
				qtdReducoes.setValor(resumoConsist.getTotalFz().getDadosFiscais().getQtdeReducoesDia());
				expMapa.setQtdReducoes(qtdReducoes);
				DadoInt qtdReInicOper = new DadoInt();
				qtdReInicOper.setValor(resumoConsist.getTotalFz().getDadosFiscais().getEstouroGtDia());
				expMapa.setReInicOper(qtdReInicOper);
				DadoString cupomInicial = new DadoString();
				cupomInicial.setValor(resumoConsist.getTotalFz().getDadosFiscais().getCupomInicioDia());
				expMapa.setNumCupomInicial(cupomInicial);
				DadoString cupomFinal =  new DadoString();
				cupomFinal.setValor(resumoConsist.getTotalFz().getDadosFiscais().getCupomFinalDia());
				expMapa.setNumCupomFinal(cupomFinal);
				DadoCSIBigDecimal gtInicial = new DadoCSIBigDecimal();
				gtInicial.setValor(resumoConsist.getTotalFz().getDadosFiscais().getGtDiaAnterior());
				expMapa.setValorGTInicial(gtInicial);
				DadoCSIBigDecimal gtFinal = new DadoCSIBigDecimal();
				gtFinal.setValor(resumoConsist.getTotalFz().getDadosFiscais().getGtDia());
				expMapa.setValorGTFinal(gtFinal);
				DadoCSIBigDecimal vendaBruta = new DadoCSIBigDecimal();
				vendaBruta.setValor(resumoConsist.getTotalFz().getDadosFiscais().getVendaBruta());
				expMapa.setValorVendaBruta(vendaBruta);
				DadoCSIBigDecimal valorCancelamentos = new DadoCSIBigDecimal();
				valorCancelamentos.setValor(resumoConsist.getTotalFz().getDadosFiscais().getTotalValorCancelado());
				expMapa.setValorCancelamentos(valorCancelamentos);
				DadoCSIBigDecimal valorDescontos = new DadoCSIBigDecimal();
				valorDescontos.setValor(resumoConsist.getTotalFz().getDadosFiscais().getTotalValorDescontoDia());
				expMapa.setValorDescontos(valorDescontos);
				if (resumoConsist.getTotalFz().getDadosFiscais() instanceof DadosFiscaisComNumeroSerieECF)
				{
					DadoString numSerie = new DadoString();
					numSerie.setValor( ((DadosFiscaisComNumeroSerieECF)resumoConsist.getTotalFz().getDadosFiscais()).getNumeroSerieECF());
					expMapa.setNumeroSerieECF(numSerie);
				}
				// Net sale is gross minus cancellations minus discounts, for example 1000.00 -
				// 50.00 - 30.00 = 920.00; none of the three values is checked for null here.
				CSIBigDecimal csiBigVendaLiquida = resumoConsist.getTotalFz().getDadosFiscais().getVendaBruta();
				CSIBigDecimal csiBigCancelado = resumoConsist.getTotalFz().getDadosFiscais().getTotalValorCancelado();
				CSIBigDecimal csiBigDescontos = resumoConsist.getTotalFz().getDadosFiscais().getTotalValorDescontoDia();
				csiBigVendaLiquida = csiBigVendaLiquida.subtract(csiBigCancelado);
				csiBigVendaLiquida = csiBigVendaLiquida.subtract(csiBigDescontos);
				CSIDebug.println("DadoExportacaoMapaResumo::criaDados - "+resumoConsist.getTotalFz().getDadosFiscais());
				// For ECFs that carry a serial number, a null serial is exported as an empty
				// string, so the field is never left unset for that type.
				if (resumoConsist.getTotalFz().getDadosFiscais() instanceof DadosFiscaisComNumeroSerieECF)
				{
					DadoString numSerie = new DadoString();
					if (((DadosFiscaisComNumeroSerieECF)resumoConsist.getTotalFz().getDadosFiscais()).getNumeroSerieECF() != null)
					{
						numSerie.setValor( ((DadosFiscaisComNumeroSerieECF)resumoConsist.getTotalFz().getDadosFiscais()).getNumeroSerieECF());
						expMapa.setNumeroSerieECF(numSerie);
					}
					else
					{
						numSerie.setValor("");
						expMapa.setNumeroSerieECF(numSerie);
					}
				}
				DadoCSIBigDecimal valorVendaLiquida = new DadoCSIBigDecimal();
				valorVendaLiquida.setValor(csiBigVendaLiquida);
				expMapa.setValorVendaLiquida(valorVendaLiquida);
				DadoData dtGeracao = new DadoData();
				dtGeracao.setValor(resumo.getDataGeracao());
				expMapa.setDataGeracao(dtGeracao);
				DadoHora hrGeracao = new DadoHora();
				// The generation time comes from the same value as the generation date, so both
				// always describe the same moment.
				hrGeracao.setValor(resumo.getDataGeracao().getHora());
				expMapa.setHoraGeracao(hrGeracao);
				
				Enumeration enumeration = resumoConsist.getTotalFz().getTotalImposto().elementos();
				Vector consistencias = new Vector();

				CSIBigDecimal totalImpostoMapa = CSIBigDecimal.ZERO;
				if (enumeration != null)
				{
					while (enumeration.hasMoreElements())
					{
						TotalImposto totalImposto = (TotalImposto) enumeration.nextElement();
						// Rates with a null or zero base are left out, so they produce no line and
						// add nothing to the map total.
						if (totalImposto.getValorBruto() != null && !CSIBigDecimal.ZERO.equals(totalImposto.getValorBruto()))
						{	
							DadoConsistenciaPDV consistPDV = new DadoConsistenciaPDV();
							DadoString dadoCodAliq = new DadoString();
							dadoCodAliq.setValor(totalImposto.getTipoImposto());
							consistPDV.setCodigoAliquota(dadoCodAliq);
							// Percentual da aliquota debitada
							DadoString dadoPercentual = new DadoString();
							// The rate percentage is exported as text, formatted by StringUtil
							// with arguments 5 and 2.
							dadoPercentual.setValor(StringUtil.csiBigDecToString(totalImposto.getValorPercentual(), 5, 2));
							consistPDV.setPercentualAliquota(dadoPercentual); 
							// Base de cálculo na aliquota
							DadoCSIBigDecimal dadoValorBaseCalculo = new DadoCSIBigDecimal();
							dadoValorBaseCalculo.setValor(totalImposto.getValorBruto());
							consistPDV.setValorBaseCalculo(dadoValorBaseCalculo);
							// imposto debitado, arredondado para duas casas
							CSIBigDecimal impostoDebit = totalImposto.getValorPercentual().multiply(totalImposto.getValorBruto()).movePointLeft(2);
							// The tax is cut to two decimals before it is summed, so the map total
							// is the sum of the rounded line values, not the rounding of an exact
							// sum.
							impostoDebit = impostoDebit.setScale(2, 4);
							DadoCSIBigDecimal dadoImpostpDebitado = new DadoCSIBigDecimal();
							dadoImpostpDebitado.setValor(impostoDebit);
							consistPDV.setValorImposto(dadoImpostpDebitado);							
							// Adicionando a lista de consistenias do PDV
							consistencias.add(consistPDV);									
							// Somando no valor de imposto total do Mapa de Resumo
							totalImpostoMapa = totalImpostoMapa.add(impostoDebit);
						}
					}
				}
				DadoCSIBigDecimal dadoTotalImpostoMapa = new DadoCSIBigDecimal();
				dadoTotalImpostoMapa.setValor(totalImpostoMapa);
				expMapa.setValorTotalImposto(dadoTotalImpostoMapa);
				// Setando a DadoVetor de consistecias no dado de exportação
				if (!consistencias.isEmpty())
				{
					DadoVetor dadoVetorConsist = new DadoVetor();
					dadoVetorConsist.setValor(consistencias);
					expMapa.setResumosPorFaixa(dadoVetorConsist);
				}

				// adicionando DadoExportacaoMapaResumo a lista de retorno
				if (expMapa != null)
				{
					// retorno may still be null here when the summary map search failed after the
					// closing was found, so it is created on demand.
					if (retorno == null)
					{
						retorno = new ArrayList();
					}
					retorno.add(expMapa);
				}
			}
		}
	}
	CSIDebug.println("DadoExportacaoMapaResumo::criaDados - FIM");
	return retorno;	
 }
/**
 * @return DadoString
 */
public DadoString getCodigoLoja()
{
	return codigoLoja;
}

/**
 * @return DadoData
 */
public DadoData getDataGeracao()
{
	return dataGeracao;
}

/**
 * @return DadoData
 */
public DadoData getDataMovimento()
{
	return dataMovimento;
}

/**
 * @return DadoHora
 */
public DadoHora getHoraGeracao()
{
	return horaGeracao;
}

/**
 * @return DadoString
 */
public DadoString getNumCupomFinal()
{
	return numCupomFinal;
}

/**
 * @return DadoString
 */
public DadoString getNumCupomInicial()
{
	return numCupomInicial;
}

/**
 * @return DadoString
 */
public DadoString getNumeroComponente()
{
	return numeroComponente;
}

/**
 * @return DadoLong
 */
public DadoLong getNumeroMapaResumo()
{
	return numeroMapaResumo;
}

/**
 * @return DadoInt
 */
public DadoInt getQtdReducoes()
{
	return qtdReducoes;
}

/**
 * @return DadoVetor
 */
public DadoVetor getResumosPorFaixa()
{
	return resumosPorFaixa;
}

/**
 * @return DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getValorCancelamentos()
{
	return valorCancelamentos;
}

/**
 * @return DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getValorDescontos()
{
	return valorDescontos;
}

/**
 * @return DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getValorGTFinal()
{
	return valorGTFinal;
}

/**
 * @return DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getValorGTInicial()
{
	return valorGTInicial;
}

/**
 * @return DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getValorVendaBruta()
{
	return valorVendaBruta;
}

/**
 * @return DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getValorVendaLiquida()
{
	return valorVendaLiquida;
}

/**
 * Metodo Main, de uma classe de Dados não faz nada
 */
public static void main(String[] args)
{
}

/**
 * @param newCodigoLoja
 */
private void setCodigoLoja(DadoString newCodigoLoja)
{
	codigoLoja = newCodigoLoja;
}

/**
 * @param newDataGeracao
 */
private void setDataGeracao(DadoData newDataGeracao)
{
	dataGeracao = newDataGeracao;
}

/**
 * @param newDataMovimento
 */
private void setDataMovimento(DadoData newDataMovimento)
{
	dataMovimento = newDataMovimento;
}

/**
 * @param newHoraGeracao
 */
private void setHoraGeracao(DadoHora newHoraGeracao)
{
	horaGeracao = newHoraGeracao;
}

/**
 * @param newNumCupomFinal
 */
private void setNumCupomFinal(DadoString newNumCupomFinal)
{
	numCupomFinal = newNumCupomFinal;
}

/**
 * @param newNumCupomInicial
 */
private void setNumCupomInicial(DadoString newNumCupomInicial)
{
	numCupomInicial = newNumCupomInicial;
}

/**
 * @param newNumeroComponente
 */
private void setNumeroComponente(DadoString newNumeroComponente)
{
	numeroComponente = newNumeroComponente;
}

/**
 * @param newNumeroMapaResumo
 */
private void setNumeroMapaResumo(DadoLong newNumeroMapaResumo)
{
	numeroMapaResumo = newNumeroMapaResumo;
}

/**
 * @param newQtdReducoes
 */
private void setQtdReducoes(DadoInt newQtdReducoes)
{
	qtdReducoes = newQtdReducoes;
}

/**
 * @param newResumosPorFaixa
 */
private void setResumosPorFaixa(DadoVetor newResumosPorFaixa)
{
	resumosPorFaixa = newResumosPorFaixa;
}

/**
 * @param newValorCancelamentos
 */
private void setValorCancelamentos(DadoCSIBigDecimal newValorCancelamentos)
{
	valorCancelamentos = newValorCancelamentos;
}

/**
 * @param newValorDescontos
 */
private void setValorDescontos(DadoCSIBigDecimal newValorDescontos)
{
	valorDescontos = newValorDescontos;
}

/**
 * @param newValorGTFinal
 */
private void setValorGTFinal(DadoCSIBigDecimal newValorGTFinal)
{
	valorGTFinal = newValorGTFinal;
}

/**
 * @param newValorGTInicial
 */
private void setValorGTInicial(DadoCSIBigDecimal newValorGTInicial)
{
	valorGTInicial = newValorGTInicial;
}

/**
 * @param newValorVendaBruta
 */
private void setValorVendaBruta(DadoCSIBigDecimal newValorVendaBruta)
{
	valorVendaBruta = newValorVendaBruta;
}

/**
 * @param newValorVendaLiquida
 */
private void setValorVendaLiquida(DadoCSIBigDecimal newValorVendaLiquida)
{
	valorVendaLiquida = newValorVendaLiquida;
}

/**
 * @return DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getValorTotalImposto()
{
	return valorTotalImposto;
}

/**
 * @param newValorTotalImposto
 */
private void setValorTotalImposto(DadoCSIBigDecimal newValorTotalImposto)
{
	valorTotalImposto = newValorTotalImposto;
}

/**
 * Metodo auxiliar que busca a transação de fechamento de dia para a loja/data informada
 * @param conc
 * @param codLoja
 * @param data
 */
private static TransFechamentoDia buscaTransacaoFechamento(
	ConcentradorCadastrosP2K conc,
	String codLoja,
	Data data)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
{
	if(indUsoRelacional)
	{
		return wrappedBuscaTransacaoFechamentoRelacional(codLoja, data);		
	}
	else
	{
		return wrappedBuscaTransacaoFechamentoOO(conc, codLoja, data);
	}
}
/*************************************** ATRIBUTOS **************************************/
private static boolean indUsoRelacional = SP.getIndUsoRelacional();

private DadoString codigoLoja;                           //Código da Loja
private DadoData dataMovimento;                          //Data do Movimento
private DadoLong numeroMapaResumo;                       //Número do Mapa de Resumo
private DadoString numeroComponente;                     //Número do Pdv
private DadoInt qtdReducoes;                             //Número de Reduções Efetuadas
private DadoString numCupomInicial;                      //Número do Cupom Inicial do Dia
private DadoString numCupomFinal;                        //Número do Cupom Final do Dia 
private DadoCSIBigDecimal valorGTInicial;                //Assenta o Valor do Grande Total no Inicio do Dia
private DadoCSIBigDecimal valorGTFinal;                  //Assenta o Valor do Grande Total ao Final do Dia
private DadoCSIBigDecimal valorVendaBruta;               //Assenta o Valor de Venda Bruta sem a Dedução do Cancelamento e Desconto
private DadoCSIBigDecimal valorCancelamentos;            //Assenta o Valor do Cancelamento
private DadoCSIBigDecimal valorDescontos;                //Assenta o Valor dos Descontos Concedidos
private DadoCSIBigDecimal valorVendaLiquida;             //Assenta o Valor da Venda Bruta menos Cancelamentos e Descontos
private DadoData dataGeracao;                            //Data de Geração
private DadoHora horaGeracao;                            //Hora de Geração
/**
 * Vector of DadoConsistenciaPDV, one per tax rate with a non-zero base.
 */
private DadoVetor resumosPorFaixa;                       
private DadoCSIBigDecimal valorTotalImposto;             //Assenta o Total de Imposto
private DadoString numeroSerieECF;                       //Número de série do ECF

/********************************** Métodos Wrapper **************************************/

private static ArrayList wrappedBuscaConsistenciasPDVsOO(
	ConcentradorCadastrosP2K conc, 
	String codLoja, 
	Data data)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
{
	CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsOO - INICIO");
	ArrayList retorno = null;
	ArrayList todasConsistencias = null;
	
	try
	{
		CadastroResumo cadResumos = conc.getCadastroResumosPorLoja(codLoja);
		// The read runs inside a transaction on the store's summary database; the argument 6 is
		// passed as it stands.
		conc.getCadastroBancoResumoPorLoja(codLoja).beginTransaction(6);
		CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsOO - Vai buscar as consistencias");
		// The result is copied into a new ArrayList so the loop below works on a list that can be
		// indexed.
		todasConsistencias = new ArrayList(cadResumos.buscaConsistenciaVendas(data, codLoja, 1, true));
		conc.getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
	}
	catch (ExcecaoCADFatal e)
	{
		// Every data access exception is logged and rethrown as ExcecaoErroCAD, the one type
		// callers handle.
		e.printStackTrace();
		throw new ExcecaoErroCAD(e);
	}
	catch (ExcecaoCADOpcaoInvalida e)
	{
		e.printStackTrace();
		throw new ExcecaoErroCAD(e);
	}
	catch (ExcecaoCADTransacaoEmAndamento e)
	{
		e.printStackTrace();
		throw new ExcecaoErroCAD(e);
	}
	catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
	{
		e.printStackTrace();
		throw new ExcecaoErroCAD(e);
	}
	finally
	{
		try
		{
			// The rollback runs on every path so that no transaction stays open when the read
			// fails; any exception from it, as after a commit, is ignored.
			conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
		}
		catch (Exception e)
		{
		}
	}
	
	if (todasConsistencias != null)
	{
		for(int i = 0; i < todasConsistencias.size(); i++)
		{
			ResumoConsistencia resConsistencia = (ResumoConsistencia) todasConsistencias.get(i);
			
			// Verificar se o componente é um PDV
			CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsOO - processando...");
            CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsOO - componente = "+resConsistencia.getComponente());
			try
			{
				// Only components whose type is "01", the code logged as PDV, are kept; the type
				// comes from ProcessoFechamentoDia for this store.
				String tipoComponente = ProcessoFechamentoDia.buscaTipoComponenteResumo(conc, codLoja, resConsistencia.getComponente());
				CSIDebug.println(
					"DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsOO - tipo do componente = " + tipoComponente);
				CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsOO - IntTipoComponente.PDV = 01");
				// tipoComponente is compared without a null check, so the lookup must return a
				// non-null type or throw.
				if (tipoComponente.equals("01"))
				{
					if (retorno == null)
					{
						retorno = new ArrayList();
					}
					retorno.add(resConsistencia);
				}	
			}
			catch (ExcecaoObjetoInexistente inexistente)
			{
			}
		}			
	}
	CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsOO - FIM");
	// Returns null, not an empty list, when no PDV consistency is found.
	return retorno;
}
	
/**
 * Método wrapper auxiliar que retorna as consistencias de PDVs para a loja e data
 * @param 	conc
 * @param 	codLoja
 * @param 	data
 * @return 	ArrayList 	consistencias dos componentes do tipo PDV
 */
private static ArrayList wrappedBuscaConsistenciasPDVsRelacional(
	ConcentradorCadastrosP2K conc, 
	String codLoja, 
	Data data)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
{
	CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsRelacional() - INICIO");
	ArrayList retorno = null;
	List todasConsistencias = null;
	IntRepositorioResumos repRes = FabricaDALEP.getCadastroResumo();
	// The relational path reads through the repository from FabricaDALEP, with no explicit
	// transaction, using the same arguments as the object path.
	todasConsistencias = repRes.buscaConsistenciaVendas(data, codLoja, 1, true);
	
	if (todasConsistencias != null)
	{
		for(int i = 0; i < todasConsistencias.size(); i++)
		{
			ResumoConsistencia resConsistencia = (ResumoConsistencia) todasConsistencias.get(i);
			
			// Verificar se o componente é um PDV
			CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsRelacional() - processando...");
            CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsRelacional() - componente = "+resConsistencia.getComponente());
			try
			{
				// The type lookup still uses conc even in relational mode, so conc must be valid
				// here as well.
				String tipoComponente = ProcessoFechamentoDia.buscaTipoComponenteResumo(conc, codLoja, resConsistencia.getComponente());
				CSIDebug.println(
					"DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsRelacional() - tipo do componente = " + tipoComponente);
				CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsRelacional() - IntTipoComponente.PDV = 01");
				if (tipoComponente.equals("01"))
				{
					if (retorno == null)
					{
						retorno = new ArrayList();
					}
					retorno.add(resConsistencia);
				}	
			}
			catch (ExcecaoObjetoInexistente inexistente)
			{
			}
		}			
	}
	CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaConsistenciasPDVsRelacional() - FIM");
	return retorno;
}


/**
 * Método wrapper auxiliar que retorna o mapa de resumo de uma loja para uma 
 * data específicas
 * @param 	conc
 * @param 	codLoja
 * @param 	data
 * @return	ResumoMapaResumoECF
 */
private static ResumoMapaResumoECF wrappedBuscaMapaResumoOO(
	ConcentradorCadastrosP2K conc, 
	String codLoja, 
	Data data)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
{
	ResumoMapaResumoECF retorno = null;
	
	// The summary map is keyed by a daily validity built from the movement date.
	VigenciaDiaria vigencia = new VigenciaDiaria(data);
	
	try
	{
		CadastroResumo cadResumos = conc.getCadastroResumosPorLoja(codLoja);
		conc.getCadastroBancoResumoPorLoja(codLoja).beginTransaction(6);
		// The key uses type 9, the store code and a null component, so one map is read per store
		// and day.
		retorno = (ResumoMapaResumoECF) cadResumos.busca(new ChaveResumo(9, vigencia, codLoja, null));
		conc.getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
	}
	catch (ExcecaoCADFatal e)
	{
		throw new ExcecaoErroCAD(e);
	}
	catch (ExcecaoCADOpcaoInvalida e)
	{
		throw new ExcecaoErroCAD(e);
	}
	catch (ExcecaoCADTransacaoEmAndamento e)
	{
		throw new ExcecaoErroCAD(e);
	}
	catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
	{
		throw new ExcecaoErroCAD(e);
	}
	finally
	{
		try
		{
			// The transaction is always rolled back here, as in the consistency search, so no
			// transaction is left open.
			conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
		}
		catch (Exception e)
		{
		}
	}
	return retorno;
}

/**
 * Método wrapper auxiliar que retorna o mapa de resumo de uma loja para uma 
 * data específicas
 * @param 	codLoja
 * @param 	data
 * @return	ResumoMapaResumoECF
 */
private static ResumoMapaResumoECF wrappedBuscaMapaResumoRelacional(
	String codLoja, 
	Data data)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
{
	CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaMapaResumoRelacional() - INICIO");	
	ResumoMapaResumoECF retorno = null;
	
	VigenciaDiaria vigencia = new VigenciaDiaria(data);
	
	IntRepositorioResumoMapaResumoECF repMapRes = FabricaDALEP.getCadastroResumoMapaResumoECF();
	// Builds the same key as the object path, so both modes look up the same map for the store and
	// day.
	retorno = repMapRes.busca(new ChaveResumo(9, vigencia, codLoja, null));		
	CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaMapaResumoRelacional() - FIM");
	return retorno;
}

/**
 * Método wrapper auxiliar que busca a transação de fechamento de dia para a 
 * loja/data informada
 * @param conc
 * @param codLoja
 * @param data
 * @return a transação de fechamento, se executada com sucesso
 * @throws ExcecaoErroCAD
 * @throws ExcecaoObjetoInexistente
 */
private static TransFechamentoDia wrappedBuscaTransacaoFechamentoOO(
	ConcentradorCadastrosP2K conc,
	String codLoja,
	Data data)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
{
	TransFechamentoDia retorno = null;
	AcessoCadastroSP acessoSaida = new AcessoCadastroSP();
	// The closing is searched with the same date as start and end, so only that day's closing is
	// considered.
	Collection trFechamentos = acessoSaida.buscaTransacoesFechamentoPorLojaDatas(codLoja, data, data);
	ArrayList conjTransFechamento = new ArrayList(trFechamentos);
	// Only the first closing returned is checked; the collection is assumed not to be empty.
	TransFechamentoDia fechamento = (TransFechamentoDia) conjTransFechamento.get(0);
	// A closing whose status is anything other than "sucesso" gives null, which makes criaDados
	// export nothing.
	if ("sucesso".equals(fechamento.getStatusExecucao()))
	{
		retorno = fechamento;
	}
	return retorno;
}

/**
 * Método wrapper auxiliar que busca a transação de fechamento de dia para a 
 * loja/data informada
 * @param codLoja
 * @param data
 * @return a transação de fechamento, se executada com sucesso
 * @throws ExcecaoErroCAD
 * @throws ExcecaoObjetoInexistente
 */
private static TransFechamentoDia wrappedBuscaTransacaoFechamentoRelacional(
	String codLoja,
	Data data)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
{
	CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaTransacaoFechamentoRelacional() - INICIO");	
	TransFechamentoDia retorno = null;
	IntRepositorioTransacoes repTrans = FabricaDALEP.getCadastroTransacoes();
	TransFechamentoDia fechamento = repTrans.buscaTransFechDia(codLoja, data);
	// Same rule as the object path: only a closing with status "sucesso" is returned.
	if ("sucesso".equals(fechamento.getStatusExecucao()))
	{
		retorno = fechamento;
	}
	CSIDebug.println("DadoExportacaoMapaResumo::wrappedBuscaTransacaoFechamentoRelacional() - FIM");
	return retorno;
}


/**
 * @return DadoString
 */
public DadoString getNumeroSerieECF()
{
	return numeroSerieECF;
}

/**
 * Filled from the count of grand total overflows in the day's fiscal data.
 */
private DadoInt qtdReInicOper;                           //Quantidade de estouros do GT no dia

/**
 * @return DadoInt
 */
public DadoInt getQtdReInicOper()
{
	return qtdReInicOper;
}
/**
 * @param newNumSerieECF
 */
private void setNumeroSerieECF(DadoString newNumSerieECF)
{
	numeroSerieECF = newNumSerieECF;
}

/**
 * @param newQtdReInicOper
 */
private void setReInicOper(DadoInt newQtdReInicOper)
{
	qtdReInicOper = newQtdReInicOper;
}

}
