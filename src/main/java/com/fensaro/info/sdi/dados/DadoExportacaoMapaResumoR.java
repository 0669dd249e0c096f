/*
 * Builds, for one store and one business day, a list of export records, one per point-of-sale
 * component, each carrying that component's daily fiscal totals plus a per-rate breakdown of taxed
 * sales. criaDados drives the whole flow. It first requires a closing-of-day transaction with
 * status "sucesso", then loads that day's map summary, then loads the sales consistency records
 * and keeps those whose component type is "01". Each kept record is copied field by field into a
 * new instance through private setters, so callers only read results through the public getters.
 * The two checked lookup exceptions are printed and stop the later steps instead of propagating.
 */
package com.fensaro.info.sdi.dados;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ChaveConfComponente;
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
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
* Classe responsável pela criação do mapa resumo para o R
*/
public class DadoExportacaoMapaResumoR extends Dado
{
	private DadoString codigoLoja; 															   /* Código da loja */
	private DadoData dataMovimento; 														   /* Data em que o dado 
																								  movimentado */
	private DadoLong numeroMapaResumo; 											               /* Numero do Mapa Resumo */
	private DadoString numeroComponente; 										               /* Código do PDV */
	private DadoInt qtdReducoes; 															   /* Número de Reduções por 
																								  Dia no PDV */
	private DadoString numCupomInicial; 												       /* Número do Cupom do Primeiro 
																								  Cupom do dia */
	private DadoString numCupomFinal; 													       /* Número do Cupom do Último 
																								  Cupom do Dia */
	private DadoCSIBigDecimal valorGTInicial; 											       /* Total Geral a Partir do 
																								  Momento de Início do 
																								  Período */
	private DadoCSIBigDecimal valorGTFinal; 											       /* Total Geral do PDV no Fim 
																								  do Período */
	private DadoCSIBigDecimal valorVendaBruta;												   /* Valor da Venda Bruta 
																								  (antes dos descontos e
																								  cancelamentos) */
	private DadoCSIBigDecimal valorCancelamentos;									           /* Valor dos Cupons Fiscais 
																								  Cancelados */
	private DadoCSIBigDecimal valorDescontos; 							   /* Valor dos Descontos 
																								  Efetuados por ECF */
	private DadoCSIBigDecimal valorVendaLiquida; 												    /* Valor Total de Venda 
																								  Saída da ECF */
	private DadoData dataGeracao; 	   											               /* Data da Geração do 
																								  Mapa Resumo */
	private DadoHora horaGeracao; 													           /* Hora da Geração do 
																								  Mapa Resumo */	
	private DadoVetor resumosPorFaixa;											       /* Coleção de Registros por
																								  Faixa de Aliquota */
	private DadoCSIBigDecimal valorTotalImposto;
	/**
	 * Set only when the day's fiscal data is a DadosFiscaisComNumeroSerieECF; otherwise it stays
	 * null.
	 */
	private DadoString numeroSerieECF;
	/**
	 * Filled from the count returned by getEstouroGtDia of the day's fiscal data, through
	 * setReInicOper.
	 */
	private DadoInt qtdReInicOper;

	/**
	 * Versão do .class
	 */
	private static final long serialVersionUID = 2901578755418726660L;

	/*********************************************************************/

	/**
	 * Inicializa objeto
	 */
	private DadoExportacaoMapaResumoR(){}

	/**
	 * Busca as consistencias de vendas da loja na data e devolve somente
	 * as dos componentes do tipo PDV, usando o concentrador informado.
	 * 
	 * @param conc
	 * @param codLoja
	 * @param data
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	private static ArrayList buscaConsistenciasPDVs( ConcentradorCadastrosP2K conc, String codLoja, 
					Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
		CSIDebug.println("DadoExportacaoMapaResumoR::buscaConsistenciasPDVs - INICIO");
		ArrayList retorno = null;
		ArrayList todasConsistencias = null;
	
		// The DAL result is copied into a new ArrayList, so the loop below works on a local list.
		todasConsistencias = new ArrayList(FabricaDALEP.getCadastroResumo().buscaConsistenciaVendas(data, 
						  codLoja));

		if (todasConsistencias != null )
		{
			for (int i=0; i<todasConsistencias.size(); i++)
			{
				ResumoConsistencia resConsistencia = (ResumoConsistencia)todasConsistencias.get(i);
			    CSIDebug.println("DadoExportacaoMapaResumoR::buscaConsistenciasPDVs - processando...");
			    CSIDebug.println("componente = "+resConsistencia.getComponente());
				try
				{
					// In this variant the type is resolved through ProcessoFechamentoDia with the
					// concentrator passed in, whereas the overload without a concentrator reads it
					// from the component configuration registry.
					String tipoComponente = ProcessoFechamentoDia.buscaTipoComponenteResumo(conc, codLoja, resConsistencia.getComponente() );
					CSIDebug.println("tipo do componente = "+tipoComponente);
					CSIDebug.println("IntTipoComponente.PDV = 01");
	               
					/* "01" = componente do tipo PDV */
					if(tipoComponente.equals("01"))
					{
						// The result list is created only on the first PDV match, so the method
						// returns null, not an empty list, when the query returns nothing or no
						// record belongs to a PDV.
						if (retorno==null)
							retorno = new ArrayList();
						retorno.add(resConsistencia);
					}
				}
				catch (ExcecaoObjetoInexistente e)
				{
					/* componente sem tipo cadastrado é ignorado */
				}
			}
		}
		CSIDebug.println("DadoExportacaoMapaResumoR::buscaConsistenciasPDVs - FIM");
		return retorno;
	}
	
	
	/**
	 * Getter para propriedade codigoLoja
	 */
	public DadoString getCodigoLoja()
	{
		return codigoLoja;
	}


	/**
	 * Getter para propriedade dataGeracao
	 */
	public DadoData getDataGeracao()
	{
		// Holds the generation date of the day's map summary, which is the same on every record
		// built in one call of criaDados.
		return dataGeracao;
	}


	/**
	 * Getter para propriedade dataMovimento
	 */
	public DadoData getDataMovimento()
	{
		// The date passed to criaDados, not a value read from storage.
		return dataMovimento;
	}


	/**
	 * Getter para propriedade horaGeracao
	 */
	public DadoHora getHoraGeracao()
	{
		// Taken from the hour part of the same generation date that fills dataGeracao.
		return horaGeracao;
	}


	/**
	 * Getter para propriedade numCupomFinal
	 */
	public DadoString getNumCupomFinal()
	{
		return numCupomFinal;
	}


	/**
	 * Getter para propriedade numCupomInicial
	 */
	public DadoString getNumCupomInicial()
	{
		return numCupomInicial;
	}


	/**
	 * Getter para propriedade numeroComponente
	 */
	public DadoString getNumeroComponente()
	{
		// Component code of the consistency record this instance was built from; only components
		// of type "01" reach here.
		return numeroComponente;
	}

	/**
	 * Getter para propriedade numeroMapaResumo
	 */
	public DadoLong getNumeroMapaResumo()
	{
		// Same number on every record built in one call, since all of them come from a single map
		// summary lookup.
		return numeroMapaResumo;
	}
	
	/**
	 * Getter para propriedade qtdReducoes
	 */
	public DadoInt getQtdReducoes()
	{
		// Filled from getQtdeReducoesDia of the day's fiscal data.
		return qtdReducoes;
	}
	



	/**
	 * Getter para propriedade resumosPorFaixa
	 */
	public DadoVetor getResumosPorFaixa()
	{
		// Null when no tax rate of the component had a non-zero gross base; otherwise one
		// DadoConsistenciaPDV per such rate, in the order the tax totals were enumerated.
		return resumosPorFaixa;
	}


	/**
	 * Getter para propriedade valorCancelamentos
	 */
	public DadoCSIBigDecimal getValorCancelamentos()
	{
		return valorCancelamentos;
	}


	/**
	 * Getter para propriedade valorDescontos
	 */
	public DadoCSIBigDecimal getValorDescontos()
	{
		return valorDescontos;
	}


	/**
	 * Getter para propriedade valorGTFinal
	 */
	public DadoCSIBigDecimal getValorGTFinal()
	{
		return valorGTFinal;
	}


	/**
	 * Getter para propriedade valorGTInicial
	 */
	public DadoCSIBigDecimal getValorGTInicial()
	{
		// Filled from getGtDiaAnterior of the fiscal data, while valorGTFinal is filled from
		// getGtDia.
		return valorGTInicial;
	}


	/**
	 * Getter para propriedade valorVendaBruta
	 */
	public DadoCSIBigDecimal getValorVendaBruta()
	{
		return valorVendaBruta;
	}


	/**
	 * Getter para propriedade valorVendaLiquida
	 */
	public DadoCSIBigDecimal getValorVendaLiquida()
	{
		// Not read from storage but computed in criaDados as gross sales minus cancellations minus
		// discounts.
		return valorVendaLiquida;
	}




/******************************************************************************
 * Métodos de teste	
 *****************************************************************************/ 	
	/**
	 * Método principal
	 * @param args : java.lang.String[]
	 */
	public static void main(java.lang.String[] args)
	{

	}

/**************************************************************************/
	/**
	 * Setter para campo codigoLoja
	 * @param newCodigoLoja : DadoString
	 */
	private void setCodigoLoja(DadoString newCodigoLoja) 
	{
		// All setters are private: instances are filled only inside criaDados, which creates each
		// one through the private constructor.
		codigoLoja = newCodigoLoja;
	}


	/**
	 * Setter para campo dataGeracao
	 * @param newDataGeracao : DadoData
	 */
	private void setDataGeracao(DadoData newDataGeracao) 
	{
		dataGeracao = newDataGeracao;
	}


	/**
	 * Setter para campo dataMovimento
	 * @param newDataMovimento : DadoData
	 */
	private void setDataMovimento(DadoData newDataMovimento) 
	{
		dataMovimento = newDataMovimento;
	}


	/**
	 * Setter para campo horaGeracao
	 * @param newHoraGeracao : DadoHora
	 */
	private void setHoraGeracao(DadoHora newHoraGeracao) 
	{
		horaGeracao = newHoraGeracao;
	}


	/**
	 * Setter para campo numCupomFinal
	 * @param newNumCupomFinal : DadoString
	 */
	private void setNumCupomFinal(DadoString newNumCupomFinal) 
	{
		numCupomFinal = newNumCupomFinal;
	}

	/**
	 * Setter para campo numCupomInicial
	 * @param newNumCupomInicial : DadoString
	 */
	private void setNumCupomInicial(DadoString newNumCupomInicial) 
	{
		numCupomInicial = newNumCupomInicial;
	}

	/**
	 * Setter para campo numeroComponente
	 * @param newNumeroComponente : DadoString
	 */
	private void setNumeroComponente(DadoString newNumeroComponente) 
	{
		numeroComponente = newNumeroComponente;
	}


	/**
	 * Setter para campo numeroMapaResumo
	 * @param newNumeroMapaResumo : DadoLong
	 */
	private void setNumeroMapaResumo(DadoLong newNumeroMapaResumo) 
	{
		numeroMapaResumo = newNumeroMapaResumo;
	}




	/**
	 * Setter para campo qtdReducoes
	 * @param newQtdReducoes : DadoInt
	 */
	private void setQtdReducoes(DadoInt newQtdReducoes) 
	{
		qtdReducoes = newQtdReducoes;
	}




	/**
	 * Setter para campo resumosPorFaixa
	 * @param newResumosPorFaixa : DadoVetor
	 */
	private void setResumosPorFaixa(DadoVetor newResumosPorFaixa) 
	{
		resumosPorFaixa = newResumosPorFaixa;
	}


	/**
	 * Setter para campo valorCancelamentos
	 * @param newValorCancelamentos : DadoCSIBigDecimal
	 */
	private void setValorCancelamentos(DadoCSIBigDecimal newValorCancelamentos) 
	{
		valorCancelamentos = newValorCancelamentos;
	}


	/**
	 * Setter para campo valorDescontos
	 * @param newValorDescontos : DadoCSIBigDecimal
	 */
	private void setValorDescontos(DadoCSIBigDecimal newValorDescontos) 
	{
		valorDescontos = newValorDescontos;
	}


	/**
	 * Setter para campo valorGTFinal
	 * @param newValorGTFinal : DadoCSIBigDecimal
	 */
	private void setValorGTFinal(DadoCSIBigDecimal newValorGTFinal) 
	{
		valorGTFinal = newValorGTFinal;
	}


	/**
	 * Setter para campo valorGTInicial
	 * @param newValorGTInicial : DadoCSIBigDecimal
	 */
	private void setValorGTInicial(DadoCSIBigDecimal newValorGTInicial) 
	{
		valorGTInicial = newValorGTInicial;
	}


	/**
	 * Setter para campo valorVendaBruta
	 * @param newValorVendaBruta : DadoCSIBigDecimal
	 */
	private void setValorVendaBruta(DadoCSIBigDecimal newValorVendaBruta) 
	{
		valorVendaBruta = newValorVendaBruta;
	}


	/**
	 * Setter para campo valorVendaLiquida
	 * @param newValorVendaLiquida : DadoCSIBigDecimal
	 */
	private void setValorVendaLiquida(DadoCSIBigDecimal newValorVendaLiquida) 
	{
		valorVendaLiquida = newValorVendaLiquida;
	}


	/**
	 * @return Returns the valorTotalImposto.
	 */
	public DadoCSIBigDecimal getValorTotalImposto()
	{
		// Sum of the per-rate taxes after each one is rounded to two decimals, so it matches the
		// values in resumosPorFaixa; on every built record it is zero, not null, when no rate
		// qualifies.
		return valorTotalImposto;
	}
	/**
	 * @param valorTotalImposto The valorTotalImposto to set.
	 */
	private void setValorTotalImposto(DadoCSIBigDecimal valorTotalImposto)
	{
		this.valorTotalImposto = valorTotalImposto;
	}
	
	
	private static ResumoMapaResumoECF buscaMapaResumo(String codLoja, Data data) 
				throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		ResumoMapaResumoECF retorno = null;
		
		VigenciaDiaria vigencia = new VigenciaDiaria(data);
		// No component is given in the key, so the lookup rests on the summary type, the daily
		// validity built from the date and the store code.
		ChaveResumo chaveRes = new ChaveResumo(9/* tipo de resumo: mapa resumo */, vigencia, codLoja, null);

		retorno = FabricaDALEP.getCadastroResumoMapaResumoECF().busca(chaveRes);
		
		return retorno;
	}
	
	private static TransFechamentoDia buscaTransacaoFechamento(String codLoja, Data data) 
				throws ExcecaoErroCAD, ExcecaoObjetoInexistente
				
				
	{

		CSIDebug.println("DadoExportacaoMapaResumoR::buscaTransacaoFechamento - INICIO");
		TransFechamentoDia retorno = null;

		TransFechamentoDia fechamento = 
	    FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(codLoja, data);
		
		// Comparing with the literal first means a null status gives a null result rather than an
		// exception. Any status other than "sucesso" also gives null, which criaDados treats as no
		// closing, so it then builds no records.
		if ("sucesso".equals(fechamento.getStatusExecucao()) )
	    {
			retorno = fechamento;
	    }

		CSIDebug.println("DadoExportacaoMapaResumoR::buscaTransacaoFechamento - Vai buscar");
					return retorno;
	}	
	
	/**
	 * Null on records whose fiscal data did not carry a serial number.
	 */
	public DadoString getNumeroSerieECF() {
		return numeroSerieECF;
	}
	
	/**
	 * @return the qtdReInicOper
	 */
	public DadoInt getQtdReInicOper() {
		// Filled by setReInicOper, whose name differs from this property's.
		return qtdReInicOper;
	}
	
	
	/**
	 * Setter para campo numeroSerieECF
	 * @param newNumSerieECF : DadoString
	 */
	private void setNumeroSerieECF(DadoString newNumSerieECF) 
	{
		numeroSerieECF = newNumSerieECF;
	}
		
	/**
	 * @param newQtdReInicOper the qtdReInicOper to set
	 */
	private void setReInicOper(DadoInt newQtdReInicOper) {
		qtdReInicOper = newQtdReInicOper;
	}
	
	
	/**
	 * Busca as consistencias de vendas da loja na data e devolve somente
	 * as dos componentes do tipo PDV.
	 * 
	 * @param codLoja
	 * @param data
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	private static ArrayList buscaConsistenciasPDVs(String codLoja, 
					Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
		CSIDebug.println("DadoExportacaoMapaResumoR::buscaConsistenciasPDVs - INICIO");
		ArrayList retorno = null;
		ArrayList todasConsistencias = null;
	
	    // Applies the same PDV filtering as the overload that takes a concentrator, but reads the
	    // component type from the configuration registry keyed by store and component; this is the
	    // variant criaDados calls.
	    todasConsistencias = new ArrayList(
	    		FabricaDALEP.getCadastroResumo().buscaConsistenciaVendas(data, 
						  codLoja));

		if (todasConsistencias != null )
		{
			for (int i=0; i<todasConsistencias.size(); i++)
			{
				ResumoConsistencia resConsistencia = (ResumoConsistencia)todasConsistencias.get(i);
			    CSIDebug.println("DadoExportacaoMapaResumoR::buscaConsistenciasPDVs - processando...");
			    CSIDebug.println("componente = "+resConsistencia.getComponente());
				try
				{
					// The exception is caught inside the loop, so one missing configuration drops
					// only that record and the loop carries on with the next.
					String tipoComponente = FabricaDALGeral.getCadastroConfComponente().busca(new ChaveConfComponente(codLoja,
                            resConsistencia.getComponente())).getTipo();
					CSIDebug.println("tipo do componente = "+tipoComponente);
					CSIDebug.println("IntTipoComponente.PDV = 01");
	               
					/* "01" = componente do tipo PDV */
					if(tipoComponente.equals("01") )
					{
						// As in the other overload, a null return means no PDV consistency was
						// found.
						if (retorno==null)
							retorno = new ArrayList();
						retorno.add(resConsistencia);
					}
				}
				catch (ExcecaoObjetoInexistente e)
				{
					/* componente sem configuração cadastrada é ignorado */
				}
			}
		}
		CSIDebug.println("DadoExportacaoMapaResumoR::buscaConsistenciasPDVs - FIM");
		return retorno;
	}
	
	/*******************************************************************************************************************
	 * METODO PARA GERAR A COLECAO DE DADOS DO EXPORTADOR
	 * @param codLoja
	 * @param data
	 * @return
	 */

	public static ArrayList criaDados(String codLoja, Data data)
	{
		// Each step runs only when the previous one produced a value, giving three outcomes. The
		// result is null when the store or date is null or there is no successful closing. It is
		// an empty list when the closing exists but the map summary or PDV consistencies are
		// missing or none qualify. Otherwise it holds one record per qualifying PDV.
		CSIDebug.println("DadoExportacaoMapaResumoR::criaDados - INICIO");
		ArrayList retorno=null;
		
		ResumoMapaResumoECF resumo=null;
		TransFechamentoDia transacaoFechamento=null;
		ArrayList tmp=null;
		boolean fechamentoFiscalOk = false;
		
		if(codLoja!=null && data!=null)
		{
			try
			{
				CSIDebug.println(new String("DadoExportacaoMapaResumoR::criaDados - Vai buscar o fechamento de dia "+codLoja+" "+data));
				// fechamentoFiscalOk becomes true as soon as this returns without exception, even
				// when it returns null for an unsuccessful status; the test below therefore also
				// requires a non-null transaction.
				transacaoFechamento = buscaTransacaoFechamento(codLoja, data);
				CSIDebug.println(new String("DadoExportacaoMapaResumoR::criaDados - Volta da busca do fechamento de dia "+codLoja+" "+data));
				
				fechamentoFiscalOk = true;
			}
			catch(ExcecaoErroCAD e)
			{
				// Both lookup failures are only printed; fechamentoFiscalOk stays false, no list
				// is created and the method ends up returning null.
				CSIDebug.println("DadoExportacaoMapaResumoR::criaDados - erro Cad ");
				e.printStackTrace();
			}
			catch(ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("DadoExportacaoMapaResumoR::criaDados - ObjetoInexistente");
				e.printStackTrace();
			}
		}
		CSIDebug.println("DadoExportacaoMapaResumoR::criaDados - buscou o fechamento de dia");
		if(transacaoFechamento!=null && fechamentoFiscalOk)
		{
			CSIDebug.println(new String("DadoExportacaoMapaResumoR::criaDados - Teste se fechamento de dia OK = "+fechamentoFiscalOk));
			if(fechamentoFiscalOk)
			{
				try
				{
					// Created before the map lookup, which is why a successful closing never
					// yields null even if the map summary is missing.
					retorno = new ArrayList();

					CSIDebug.println("DadoExportacaoMapaResumoR::criaDados - Vai buscar o mapa resumo");
					resumo = buscaMapaResumo(codLoja, data);
				}
				catch(ExcecaoObjetoInexistente e)
				{
					// A missing or failing map summary leaves resumo null, so the consistency step
					// is skipped and the empty list created above is returned.
					e.printStackTrace();
				}
				catch(ExcecaoErroCAD e)
				{
					e.printStackTrace();
				}
			}
			else
				retorno = null;
		}
		
		if(resumo!=null)
		{
			try
			{
				CSIDebug.println("DadoExportacaoMapaResumoR::criaDados - Vai buscar as consistencias dos PDV's");
				// Runs only when the map summary was found, because every record copies its number
				// and generation date.
				tmp = buscaConsistenciasPDVs(codLoja, data);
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
		
		if(tmp!=null)
		{
			for(int i=0; i<tmp.size(); i++)
			{
				ResumoConsistencia resumoConsist = (ResumoConsistencia) tmp.get(i);
				
				CSIDebug.println("DadoExportacaoMapaResumoR::criaDados - Processando resumo...");
				CSIDebug.println("    Loja: "+((Resumo)resumoConsist).getLoja());
				CSIDebug.println("    PDV : "+resumoConsist.getComponente());
				
				// Records whose getTotalFz, its fiscal data or its tax totals are null are
				// skipped, because nearly every field below reads through them.
				if(resumoConsist!=null 						            &&
                   resumoConsist.getTotalFz()!=null 			        &&
                   resumoConsist.getTotalFz().getDadosFiscais()!=null   &&
				   resumoConsist.getTotalFz().getTotalImposto()!=null)			
				{
					// Each field gets its own new Dado holder, so no holder is shared between
					// records.
					DadoExportacaoMapaResumoR expMapa = new DadoExportacaoMapaResumoR();
													
					DadoString dadoCodLoja = new DadoString();
					dadoCodLoja.setValor(codLoja);
					expMapa.setCodigoLoja(dadoCodLoja);

					DadoData dadoDtMovimento = new DadoData();
					dadoDtMovimento.setValor(data);
					expMapa.setDataMovimento(dadoDtMovimento);

					DadoLong dadoNumeroMapa = new DadoLong();
					// The map summary number and generation date and hour are the same for every
					// PDV of the day; the remaining fields come from this PDV's fiscal data.
					dadoNumeroMapa.setValor(resumo.getNumero());
					expMapa.setNumeroMapaResumo(dadoNumeroMapa);

					DadoString dadoNumeroPDV = new DadoString();
					dadoNumeroPDV.setValor(resumoConsist.getComponente());
					expMapa.setNumeroComponente(dadoNumeroPDV);

					DadoInt qtdReducoes = new DadoInt();
					qtdReducoes.setValor(resumoConsist.getTotalFz().getDadosFiscais().getQtdeReducoesDia());
					expMapa.setQtdReducoes(qtdReducoes);

					/** reinicio de operacao */					
					DadoInt qtdReInicOper = new DadoInt();
					qtdReInicOper.setValor(resumoConsist.getTotalFz().getDadosFiscais().getEstouroGtDia());
					expMapa.setReInicOper(qtdReInicOper);
					
					DadoString cupomInicial = new DadoString();
					cupomInicial.setValor(resumoConsist.getTotalFz().getDadosFiscais().getCupomInicioDia());
					expMapa.setNumCupomInicial(cupomInicial);

					DadoString cupomFinal = new DadoString();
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
					
					
					// Only fiscal data of this subtype carries a serial number; for any other type
					// numeroSerieECF stays null.
					if(resumoConsist.getTotalFz().getDadosFiscais() instanceof DadosFiscaisComNumeroSerieECF)
					{
						DadoString numSerie = new DadoString();
						numSerie.setValor(((DadosFiscaisComNumeroSerieECF)resumoConsist.getTotalFz().getDadosFiscais()).getNumeroSerieECF());
						expMapa.setNumeroSerieECF(numSerie);
					}
					
					CSIBigDecimal csiBigVendaLiquida = resumoConsist.getTotalFz().getDadosFiscais().getVendaBruta();
					CSIBigDecimal csiBigCancelado = resumoConsist.getTotalFz().getDadosFiscais().getTotalValorCancelado();
					CSIBigDecimal csiBigDescontos = resumoConsist.getTotalFz().getDadosFiscais().getTotalValorDescontoDia();
								
					// Net sales are gross minus cancelled minus discounts, for example 1000.00
					// gross with 50.00 cancelled and 20.00 discount gives 930.00.
					csiBigVendaLiquida = csiBigVendaLiquida.subtract(csiBigCancelado);
					csiBigVendaLiquida = csiBigVendaLiquida.subtract(csiBigDescontos);
									
					DadoCSIBigDecimal valorVendaLiquida = new DadoCSIBigDecimal();							
					valorVendaLiquida.setValor(csiBigVendaLiquida);
					expMapa.setValorVendaLiquida(valorVendaLiquida);
					
					DadoData dtGeracao = new DadoData();							
					dtGeracao.setValor(resumo.getDataGeracao());
					expMapa.setDataGeracao(dtGeracao);

					DadoHora hrGeracao = new DadoHora();							
					// Date and hour both come from one generation date value, so they always
					// describe the same instant.
					hrGeracao.setValor(resumo.getDataGeracao().getHora());
					expMapa.setHoraGeracao(hrGeracao);
					
					// The component's tax totals are walked to build one breakdown entry per rate
					// and a running tax sum; a null enumeration leaves both empty.
					Enumeration enumeration = resumoConsist.getTotalFz().getTotalImposto().elementos();
					
					Vector consistencias = new Vector();

					// Starting from zero keeps the total at zero when no rate qualifies.
					CSIBigDecimal totalImpostoMapa = CSIBigDecimal.ZERO;
				
					if(enumeration!=null)
					{
						while(enumeration.hasMoreElements())
						{
							TotalImposto totalImposto = (TotalImposto) enumeration.nextElement();
							
							// Rates with a null or zero gross base are left out of both the
							// breakdown and the total.
							if(totalImposto.getValorBruto() != null && !CSIBigDecimal.ZERO.equals(totalImposto.getValorBruto()))
							{
								DadoConsistenciaPDV consistPDV = new DadoConsistenciaPDV();
								
								DadoString dadoCodAliq = new DadoString();
								dadoCodAliq.setValor(totalImposto.getTipoImposto());
								consistPDV.setCodigoAliquota(dadoCodAliq);							
								
								DadoString dadoPercentual = new DadoString();
								// The rate percentage is stored as text formatted by StringUtil
								// with the arguments 5 and 2, while the base stays numeric.
								dadoPercentual.setValor(StringUtil.csiBigDecToString(totalImposto.getValorPercentual(), 5, 2));
								consistPDV.setPercentualAliquota(dadoPercentual);
								
								DadoCSIBigDecimal dadoValorBaseCalculo = new DadoCSIBigDecimal();
								dadoValorBaseCalculo.setValor(totalImposto.getValorBruto());
								consistPDV.setValorBaseCalculo(dadoValorBaseCalculo);
								
								// The percentage is applied to the base and shifted two decimal
								// places to make it a fraction, then rounded half up to cents:
								// 12.00 percent on 10.05 gives 120.60, shifted to 1.2060, rounded
								// to 1.21.
								CSIBigDecimal impostoDebit = totalImposto.getValorPercentual().multiply(totalImposto.getValorBruto()).movePointLeft(2);
								impostoDebit = impostoDebit.setScale(2, BigDecimal.ROUND_HALF_UP);
									
								DadoCSIBigDecimal dadoImpostpDebitado = new DadoCSIBigDecimal();
								dadoImpostpDebitado.setValor(impostoDebit);
								consistPDV.setValorImposto(dadoImpostpDebitado);	
								
								consistencias.add(consistPDV);
								
								// The already rounded value is added, so the map total equals the
								// sum of the per-rate values shown, not a rounding of the raw sum.
								totalImpostoMapa = totalImpostoMapa.add(impostoDebit);
							}
						}
					}
					
					
					DadoCSIBigDecimal dadoTotalImpostoMapa = new DadoCSIBigDecimal();
					dadoTotalImpostoMapa.setValor(totalImpostoMapa);
					expMapa.setValorTotalImposto(dadoTotalImpostoMapa);
					
					
					// An empty breakdown leaves resumosPorFaixa null rather than holding an empty
					// vector.
					if(!consistencias.isEmpty())
					{
						DadoVetor dadoVetorConsist = new DadoVetor();						
						dadoVetorConsist.setValor(consistencias);						
						expMapa.setResumosPorFaixa(dadoVetorConsist);	
					}					
					
					if(expMapa!=null)
					{
						if(retorno==null)
							retorno = new ArrayList();
						retorno.add(expMapa);
					}
				}
			}
		}
		CSIDebug.println("DadoExportacaoMapaResumoR::criaDados - FIM");
		// Callers need to handle both null and an empty list, as the three outcomes described for
		// this method show.
		return retorno;
	}		
}
