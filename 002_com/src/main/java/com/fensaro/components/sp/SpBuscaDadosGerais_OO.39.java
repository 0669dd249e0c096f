/*
 * Reports the backlog of pending integration transactions as a one-row ResultQuery. It counts the
 * entries in a buffer directory named by a layout constant and finds the oldest entry by
 * modification time. It converts that time into a Data carrying a Hora, using a calendar for the
 * caller's locale. It then appends three columns (count, date, time) to one QueryLine, queuing one
 * ParametrosFormatacao per column in the same order so that entry i of the queue formats column i.
 * A helper also builds DadoAcao objects whose blank actions become null.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoAcao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP
						   implements IntSpBuscaDadosGerais
{

	/**
	 * These are message keys that MensagensClient.getDescricao resolves per locale into the titles
	 * of the count, date and time columns.
	 */
	private static String CONSULTA_LA_DTPENDENCIA = "CONSULTA_LA_DTPENDENCIA";
	private static String CONSULTA_LA_HRPENDENCIA = "CONSULTA_LA_HRPENDENCIA";
	private static String CONSULTA_LA_QTDPENDENTES = "CONSULTA_LA_QTDPENDENTES";
	
	/**
	* @param parametros 
	* @param parametrosInt Parâmetros de Internacionalização para o Locale em uso no Proxy.
	* Quando nulo os defaults do servidor serão utilizados.
	* @return com.fensaro.services.query.ResultQuery
	*/
	public ResultQuery monitoraIntegracao(Vector parametros, ParametrosInternacionalizacao parametrosInt)
	{
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - INICIO");
		ResultQuery retorno = null;
		
		File dirTrPendentes = null;
		// The value -1 marks the count as unknown, which happens when the constant is absent, the
		// directory is not valid or its lookup throws. Later it selects the "-" placeholder
		// column.
		int qtdPendentes = -1;		
		
		//Validando se as constantes existem
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - Buscando a quantidade de transações pendentes");		
		
		if (LayoutsExportacaoCadastros.existeConstante(
			"DIRETORIOBUFFER")) {
			try {
				String nomeDirPendentes = LayoutsExportacaoCadastros.getDescricao("DIRETORIOBUFFER");
				//Verificando se o diretório é válido				
				dirTrPendentes = new File(nomeDirPendentes);		
				if (dirTrPendentes.exists() && dirTrPendentes.isDirectory())
				{		
					// This counts every entry that listFiles returns, including subdirectories.
					qtdPendentes = dirTrPendentes.listFiles().length;										
				 }//fim-se o diretório for válido
				 else
				 {
					// Clearing the reference makes the oldest-entry search below skip entirely, so
					// the date stays unknown.
					dirTrPendentes = null;
					}
				} catch (ExcecaoObjetoInexistente e) {}	 													
		 }//fim-se a constante existe
		
		//Buscando a data da pendência
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - Buscando a data da pendência");	
				
		long tempoPendencia = -1;		
		if (dirTrPendentes != null)
		{
			// The directory is listed again here, so the count and the oldest entry come from two
			// separate listings.
			File[] arquivos = dirTrPendentes.listFiles();
			if (arquivos != null && arquivos.length != 0)
			{
				File primeiro = arquivos[0];
				if (primeiro != null)
				{
					// A linear scan keeps the entry with the smallest lastModified. For times 500,
					// 300 and 400 it ends on 300. A tie keeps the entry seen first, because only a
					// strictly smaller time replaces it.
					for (int i = 0; i < arquivos.length; i++)
					{
						if (arquivos[i] != null)									
						{					
							
							if ((primeiro != null) && (arquivos[i].lastModified() < primeiro.lastModified()) )
							{
								primeiro = arquivos[i];
								}
							}//fim-se o arquivo não for nulo							
						}//fim-se percorre os arquivos			
					// This is milliseconds since the epoch, and -1 stays as the "no pending entry"
					// sentinel.
					tempoPendencia = primeiro.lastModified();
					CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - tempoPendencia = " +
						tempoPendencia);
					}//fim-se o primeiro arquivo não for nulo				
				}//fim-se existem arquivos pendentes
			}//fim-se o diretório de transações pendentes for válido
			
			
			Data dtPendencia = null;			
			if (tempoPendencia != -1)
			{
				Date dtPendTemp = new Date(tempoPendencia);
				
				GregorianCalendar cal = null;			
				// A locale-specific calendar is used when a locale is supplied; both constructors
				// use the default time zone.
				if (parametrosInt != null && parametrosInt.getLocale() != null)
				{
					cal = new GregorianCalendar(parametrosInt.getLocale());
					}
				 else
				 {
					cal = new GregorianCalendar();
					}
			 	cal.setTime(dtPendTemp);
				
			 	int ano = cal.get(Calendar.YEAR);
			 	// Calendar.MONTH is zero-based (January is 0), and it is passed to Data unchanged.
			 	int mes = cal.get(Calendar.MONTH);
			 	int dia = cal.get(Calendar.DATE);
				int hora = cal.get(Calendar.HOUR_OF_DAY);
			 	int minuto = cal.get(Calendar.MINUTE);
			 	int segundo = cal.get(Calendar.SECOND);				
				
				// If any component is rejected, dtPendencia stays null, and both the date and time
				// columns are then added empty.
				try
				{
					Hora hrPendencia = new Hora(hora, minuto, segundo);
					dtPendencia = new Data(dia, mes, ano, hrPendencia);
					CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - dtPendencia = " +
						dtPendencia);					
				}
				catch (ExcecaoMinutosInvalido e) {}			
				catch (ExcecaoSegundosInvalido e) {}			
				catch (ExcecaoHoraInvalida e) {}			
				catch (ExcecaoHorasInvalida e) {}			
				catch (ExcecaoAnoInvalido e) {}			
				catch (ExcecaoDiaInvalido e) {}			
				catch (ExcecaoMesInvalido e) {}							
				
				}


			//Criando a filaParametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();					
			
			//Criando uma linha
			QueryLine linha = new QueryLine();
			

			// In each branch the format is queued just before its column is added, which keeps the
			// queue and the row in step. The branches differ only in the first formatting argument
			// and in the value shown.
			if (qtdPendentes != -1)
			{
				//Criando os parâmetros de formatação da coluna
				try
				{
		            ParametrosFormatacao p1 = new ParametrosFormatacao(
						 2,
						 0,
						 20,
						 "",
						 ",",
						 ".",
						 9,
						 6,
						 "S",
						 MensagensClient.getDescricao(CONSULTA_LA_QTDPENDENTES, parametrosInt.getLocale())
						 ,false);
					fila.incluiParametros(p1);	
				}
				catch (ExcecaoDadoInvalido ex) {}
				
				//Dado
				DadoString dadoQtdPendentes = new DadoString();
				// The count is stored as text, so 12 pending entries become "12".
				dadoQtdPendentes.setValor(qtdPendentes + "");
				linha.adicionaColuna(dadoQtdPendentes);
				}
			 else
			 {
				//Criando os parâmetros de formatação da coluna
				try
				{
		            ParametrosFormatacao p1 = new ParametrosFormatacao(
						 1,
						 0,
						 20,
						 "",
						 ",",
						 ".",
						 9,
						 6,
						 "S",
						 MensagensClient.getDescricao(CONSULTA_LA_QTDPENDENTES, parametrosInt.getLocale())
						 ,false);
					fila.incluiParametros(p1);	
				}
				catch (ExcecaoDadoInvalido ex) {}
				
				//Dado
				DadoString dadoQtdPendentes = new DadoString();
				// A "-" stands in when the count could not be determined.
				dadoQtdPendentes.setValor("-");
				linha.adicionaColuna(dadoQtdPendentes);
				}


			// The date column's format is queued even when no date was found, so the column
			// position stays fixed.
			try
			{
	            ParametrosFormatacao p2 = new ParametrosFormatacao(
					 1,
					 0,
					 20,
					 "",
					 ",",
					 ".",
					 9,
					 6,
					 "D",
					 MensagensClient.getDescricao(CONSULTA_LA_DTPENDENCIA, parametrosInt.getLocale())
					 ,false);
				fila.incluiParametros(p2);	
			}
			catch (ExcecaoDadoInvalido ex) {}
			
			if (dtPendencia != null)
			{
				CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - A data da pendência NAO eh nula");
				//Dado
				DadoData dadoDtPendencia = new DadoData();
				dadoDtPendencia.setValor(dtPendencia);
				linha.adicionaColuna(dadoDtPendencia);				
				}
			 else
			 {
				CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - A data da pendência EH nula");			
				//Dado
				DadoData dadoDtPendencia = new DadoData();
				// An empty DadoData still fills the second column, which keeps the row at three
				// columns to match the three queued formats.
				linha.adicionaColuna(dadoDtPendencia);				
				}
				
			try
			{
	            ParametrosFormatacao p3 = new ParametrosFormatacao(
					 1,
					 0,
					 20,
					 "",
					 ",",
					 ".",
					 9,
					 6,
					 "H",
					 MensagensClient.getDescricao(CONSULTA_LA_HRPENDENCIA, parametrosInt.getLocale())
					 ,false);
				fila.incluiParametros(p3);	
			}
			catch (ExcecaoDadoInvalido ex) {}

			
			// The time comes from the Hora stored inside dtPendencia, so it is absent whenever the
			// date is absent.
			if (dtPendencia != null && dtPendencia.getHora() != null)
			{
				CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - A hora da pendência NAO eh nula");
				
				//Dado
				DadoHora dadoHrPendencia = new DadoHora();
				dadoHrPendencia.setValor(dtPendencia.getHora());
				linha.adicionaColuna(dadoHrPendencia);
				}
			 else
			 {
				CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - A hora da pendência EH nula");		
				
				//Dado
				DadoHora dadoHrPendencia = new DadoHora();
				linha.adicionaColuna(dadoHrPendencia);
				}
				
			//Retorno
			retorno = new ResultQuery();
			retorno.adicionaLinha(linha);					
			retorno.setFilaParametrosFormatacao(fila);
		 			
		
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - FIM");			
		return retorno;
	}

	private static String CONSULTA_LA_PAGAMENTOS = "CONSULTA_LA_PAGAMENTOS";

	/**
	 * Builds an action datum whose action is null when acao is null, empty or whitespace only. For
	 * example, "  " gives null, while " abrir" is kept untrimmed as " abrir".
	 */
	public DadoAcao criarDadoAcao(String descricao, String acao)
	{
		//Criando o dado action
		DadoAcao dado = new DadoAcao();
		dado.setDescricao(descricao);
		//Se o parâmetro não for nulo setando no dado a string acao
		if (acao != null && !acao.trim().equals(""))
		{
			dado.setAcao(acao);
			}//fim-se o parâmetro não for nulo
		 else
		 {
			dado.setAcao(null);
			}//senão setando na ação o valor nulo
			
		//Retornando o dado
		return dado;
		
		}//fim-criarDadoAcao(String descricao, String acao)					


	
	}//fim-classe
