package com.fensaro.components.sp;

import com.fensaro.info.constantes.ConstantesGenericaJScript;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.logFechamento.CadastroLogFechamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.logFechamento.CADBancoLogFechamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

	public SP parametros;
	private IntRepositorioLojas cadLojas;

	public ResultQuery buscaSituacaoFechamentoLojas(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		Data dataInicial = null;
		Data dataFinal = null;
		String[] lojas	= null;
		int statusParaBusca = 4;
		Vector paramsBusca = parametros;
		CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->INICIO.");
		// An empty parameter vector yields an empty result before the store repository is checked.
		if (paramsBusca.size() == 0)
		{
			return new ResultQuery();
		}
		if (this.cadLojas == null)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
		}
		// Optional positional parameters: 0 start date, 1 end date (both Data), 2 Vector of store
		// codes, 3 status option as a numeric string. A null entry keeps the default for that
		// position.
		if (paramsBusca.size() >= 1)
		{
			if (paramsBusca.elementAt(0) != null)
			{
				if (!(paramsBusca.elementAt(0) instanceof Data))
				{
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				dataInicial = (Data)paramsBusca.elementAt(0);
				CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesGerais :: dataInicial => " + dataInicial);
			}
		}
		if (paramsBusca.size() >= 2)
		{
			if (paramsBusca.elementAt(1) != null)
			{
				if (!(paramsBusca.elementAt(1) instanceof Data))
				{
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				dataFinal = (Data)paramsBusca.elementAt(1);
				CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesGerais :: dataFinal => " + dataFinal);
			}
		}
		if (paramsBusca.size() >= 3)
		{
			if (paramsBusca.elementAt(2) != null)
			{
				if (!(paramsBusca.elementAt(2) instanceof Vector))
				{
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				Vector vLojas = (Vector)paramsBusca.elementAt(2);
				lojas = new String[vLojas.size()];
				for (int i=0; i<vLojas.size(); i++)
				{
					// Each element must be a String; any other type throws ClassCastException
					// here.
					lojas[i] = (String)vLojas.get(i);
				}
				CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesGerais :: lojas => " + lojas);
				CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesGerais :: lojas.length => " + lojas.length);
			}
		}
		if (paramsBusca.size() >= 4)
		{
			if (paramsBusca.elementAt(3) != null)
			{
				String opcString = (String)paramsBusca.elementAt(3);
				CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->parametro 4 = "+opcString);

				try
				{
					statusParaBusca = Integer.parseInt(opcString);
				}
				catch (NumberFormatException nfe)
				{
					CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas-> ERRO - parametro 4 = " + opcString);
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
			}
		}

		//pegar a lista de todas as lojas se não foi mandado na busca.
		if (lojas == null)
		{
			try
			{
				Collection lCol = cadLojas.busca();
				Iterator lIte = lCol.iterator();
				lojas = new String[lCol.size()];
				int counter = 0;
				while (lIte.hasNext())
				{
					Loja bLoja = (Loja)lIte.next();
					lojas[counter++] = bLoja.getCodigo();
				}
			}
			catch (ExcecaoErroCAD e)
			{
				throw e;
			}
			catch (ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoErroCAD(e);
			}
		}

		CADBancoLogFechamento bd = null;
		Collection trs = null;
		String templateAcaoFechamentoDia;
		String templateAcaoConsistenciaVendas;

		try
		{
			CadastroLogFechamento cadTransacoes = getConcentradorCadastros().getCadastroLogFechamento();
			bd = getConcentradorCadastros().getCadastroBancoLogFechamento();
			// The lookup runs inside a data-layer transaction; each checked data-layer failure
			// rolls it back, ignoring rollback errors, and is rethrown wrapped in ExcecaoErroCAD.
			bd.beginTransaction(6);

			try
			{
				trs = cadTransacoes.buscaPorLojasDatasStatus(lojas, dataInicial, dataFinal, null);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada");
				trs = new ArrayList();
			}

			bd.commitTransaction();

			// Set here only so both templates are definitely assigned after the try; the real
			// values are loaded below, and stay empty if the constants are missing.
			templateAcaoFechamentoDia = "";
			templateAcaoConsistenciaVendas = "";
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f){}
			throw new ExcecaoErroCAD(e1);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			throw e;
		}

		try {
		templateAcaoFechamentoDia = ConstantesGenericaJScript.getDescricao("ACAO_FECHAMENTO_DIA");
		templateAcaoConsistenciaVendas = ConstantesGenericaJScript.getDescricao("ACAO_CONSISTENCIA_VENDAS");
		}catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
		

		String statusFechado	= MensagensClient.getDescricao("STATUS_LOJA_FECHADA",parametrosInt.getLocale());
		String statusAberto		= MensagensClient.getDescricao("STATUS_LOJA_EM_ABERTO",parametrosInt.getLocale());
		String statusSemMovto	= MensagensClient.getDescricao("STATUS_LOJA_SEM_MOVTO",parametrosInt.getLocale());
		String statusProb		= MensagensClient.getDescricao("STATUS_PROB",parametrosInt.getLocale());
		String detalhes			= MensagensClient.getDescricao("DETALHES_TRANSACAO_FECHAMENTO",parametrosInt.getLocale());

		// Options 1, 2 and 3 each select a single status; 4, the default, lists every status. Any
		// other number returns an empty result.
		if ((statusParaBusca == 1) ||
			(statusParaBusca == 2) ||
			(statusParaBusca == 3))
		{
			CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->antes de retornar resultquery - 1 2 ou 3");
			return defineResultQueryStatusAbertoFechadoProblema(lojas, dataInicial, dataFinal, trs,
																		 statusParaBusca, parametrosInt, detalhes,
																		 templateAcaoFechamentoDia, templateAcaoConsistenciaVendas);
		}
		else if (statusParaBusca == 4)
		{
			CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->antes de retornar resultquery - 4");
			return defineResultQueryStatusTodos(lojas, dataInicial, dataFinal, trs,
												parametrosInt, statusAberto, statusFechado, statusProb, statusSemMovto, detalhes,
												templateAcaoFechamentoDia, templateAcaoConsistenciaVendas);
		}

		CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->retornando resultquery vazia... - PROBLEMA.");
		return new ResultQuery(); // retorna uma resultquery vazia
	}
	public String criarAcao(String template, String[] parametros) {
		
		StringBuffer retorno = new StringBuffer();
		int indexEnd = -1;
		int indexIni = 0;
		int count = 0;
		
		// Placeholders are substituted strictly in order #PARAM_0#, #PARAM_1#, ...; the first
		// missing index ends the scan, so a template with #PARAM_0# and #PARAM_2# but no #PARAM_1#
		// keeps "#PARAM_2#" literally. Each indexOf starts from position 0, so only the first
		// occurrence of each placeholder is replaced.
		while ((indexEnd = template.indexOf("#PARAM_"+count+"#")) != -1) {
			// When the template has more placeholders than parameters, substitution stops and the
			// rest of the template, placeholders included, is copied unchanged by the tail append
			// below.
			if (count < parametros.length) {
			retorno.append(template.substring(indexIni, indexEnd));
			retorno.append(parametros[count]);
			// Advance past the placeholder just replaced; e.g. "#PARAM_0#" is 9 characters, so a
			// match at 5 moves indexIni to 14.
			indexIni = indexEnd + ("#PARAM_"+count+"#").length();
			} else {
				break;
			}
			count++;
		}
		
		// Copies whatever follows the last replaced placeholder, or the whole template when none
		// was found.
		if (indexIni < template.length())
			retorno.append(template.substring(indexIni));
			return retorno.toString();
		}
	private static String CONSULTA_LA_DATATRBYPASS 	= "CONSULTA_LA_DATATRBYPASS";
	private static String CONSULTA_LA_COMPONENTETRBYPASS= "CONSULTA_LA_COMPONENTETRBYPASS";
	private static String CONSULTA_LA_NSUTRBYPASS = "CONSULTA_LA_NSUTRBYPASS";
	private static String CONSULTA_LA_LOJATRBYPASS = "CONSULTA_LA_LOJATRBYPASS";
	private static String CONSULTA_LA_ERRORCODETRBYPASS = "CONSULTA_LA_ERRORCODETRBYPASS";
	private static String CONSULTA_LA_HRPENDENCIA  = "CONSULTA_LA_HRPENDENCIA";
	private static String CONSULTA_LA_DTPENDENCIA  = "CONSULTA_LA_DTPENDENCIA";
	private static String CONSULTA_LA_QTDPENDENTES = "CONSULTA_LA_QTDPENDENTES";	

	public ResultQuery buscaTransacoesNaoEnviadas(Vector parametros, ParametrosInternacionalizacao parametrosInt)
	{
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - INICIO");
		ResultQuery retorno = null;
		
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - Buscando a quantidade de transações não enviadas");
		int qtdNaoEnviadas = -1;
		// Only the first element is used and it must be a Data; otherwise no file is read and an
		// empty result with column formatting is returned.
		if( parametros != null && parametros.firstElement() != null && parametros.firstElement() instanceof Data )
		{
			File dirBypass = null;
			if( LayoutsExportacaoCadastros.existeConstante("DIRETORIO_BYPASS") )
			{
				try
				{
					String nomeDirBypass = LayoutsExportacaoCadastros.getDescricao("DIRETORIO_BYPASS");
					dirBypass = new File(nomeDirBypass);
					if( !dirBypass.exists() || !dirBypass.isDirectory() )
					{
						dirBypass = null;
					}
				}
				catch ( ExcecaoObjetoInexistente e){}
			}
			String nomeLogNaoEnviadas = "";
			if( dirBypass != null )
			{
				// A backslash separator is appended; without a valid bypass directory the file
				// name is relative to the working directory.
				nomeLogNaoEnviadas = dirBypass.getAbsolutePath() + "\\";
			}
			Data dtMonitorada = (Data)parametros.firstElement();
			// The log file is named "bypass" followed by the monitored date's dataToString() and
			// ".log".
			nomeLogNaoEnviadas += "bypass" + dtMonitorada.dataToString() + ".log"; 
			FileReader log;
			try {
				log = new FileReader(nomeLogNaoEnviadas);
				BufferedReader reader = new BufferedReader(log); 
				try 
				{
					String linha = reader.readLine();
					// The count starts at 0 only once the file is open; it stays -1 when the date
					// is missing or the file cannot be read. Every line starting with '#' is
					// counted, whether or not it yields a row.
					qtdNaoEnviadas = 0;
					while( linha != null ) 
					{
						if( linha.startsWith("#") )
						{
							qtdNaoEnviadas++;
						}
						// Delimiters '#', '=' and ';' split a line like
						// "#DATA=...;COMPONENTE=...;..." into alternating name and value tokens;
						// exactly 10 tokens means five name/value pairs, which is the only shape
						// turned into a result row.
						StringTokenizer strTk = new StringTokenizer(linha, "#=;", false);
						if( strTk.countTokens() == 10 )
						{
							String strDataTr = "";
							Data dataTr = null;
							String componenteTr = "";
							String nsuTr = "";
							String lojaTr = "";
							String errorCodeTr = "";
							CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - strTk.countTokens() = " + strTk.countTokens());

							int qtdTokens = strTk.countTokens();
							// Steps by 2 because each iteration consumes the name token here and,
							// for known names, its value token inside the branch.
							for(int i = 0 ; i < qtdTokens ; i += 2) 
							{
								String tkTemp = strTk.nextToken().trim();
								CSIDebug.println("TOKEN = " + tkTemp);
								if( tkTemp.equals("DATA") )
								{
									try
									{
										strDataTr = strTk.nextToken().trim();
										// The date value is read as yyyyMMdd; e.g. "20240131"
										// gives ano 2024, mes 1, dia 31. A value of any other
										// length leaves dataTr null and the row gets an empty date
										// column.
										if( strDataTr.length() == 8 )
										{
											int ano = Integer.parseInt(strDataTr.substring(0,4));
											int mes = Integer.parseInt(strDataTr.substring(4,6));
											int dia = Integer.parseInt(strDataTr.substring(6,8));
											dataTr = new Data(dia, mes, ano);
										}
									}catch( Exception e )
									{
										e.printStackTrace();
										// A malformed date stops reading the rest of the line, but
										// the row is still added with whatever fields were parsed
										// before it.
										break;
									}
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - dataTr = " + dataTr);
								}
								else if( tkTemp.equals("COMPONENTE") )
								{
									componenteTr = strTk.nextToken().trim();
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - componenteTr = " + componenteTr);
								}
								else if( tkTemp.equals("NSU") )
								{
									nsuTr = strTk.nextToken().trim();
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - nsuTr = " + nsuTr);
								}
								else if( tkTemp.equals("LOJA") )
								{
									lojaTr = strTk.nextToken().trim();
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - lojaTr = " + lojaTr);
								}
								else if( tkTemp.equals("ERROR_CODE") )
								{
									errorCodeTr = strTk.nextToken().trim();
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - errorCodeTr = " + errorCodeTr);
								}
								else
								{ 
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - BREAK");
									// An unknown name leaves its value unread, so the remaining
									// pairs of this line are skipped; the row is still added with
									// the fields seen so far.
									break; //token inesperado: para de ler a linha
								}   
							}              
							// The result is created lazily so that, when no line matches, the
							// empty ResultQuery built after the loop is returned instead.
							if( retorno == null )
							{
								retorno = new ResultQuery();
							}
							QueryLine qLine = new QueryLine();
							// Each row always has five columns in the fixed order date, component,
							// NSU, store, error code, matching the five formatting entries queued
							// below.
							if( dataTr != null )
							{
								DadoData dadoDataTr = new DadoData();
								dadoDataTr.setValor(dataTr);
								qLine.adicionaColuna(dadoDataTr);
							}
							else
							{
								DadoData dadoDataTr = new DadoData();
								qLine.adicionaColuna(dadoDataTr);
							}
							DadoString dadoComponenteTr = new DadoString();
							if( componenteTr != null )
							{
								dadoComponenteTr.setValor(componenteTr);
							}
							else
							{
								dadoComponenteTr.setValor("");
							}
							qLine.adicionaColuna(dadoComponenteTr);
							DadoString dadoNsuTr = new DadoString();
							if( nsuTr != null )
							{
								dadoNsuTr.setValor(nsuTr);
							}
							else
							{
								dadoNsuTr.setValor("");
							}
							qLine.adicionaColuna(dadoNsuTr);
							DadoString dadoLojaTr = new DadoString();
							if( lojaTr != null )
							{
								dadoLojaTr.setValor(lojaTr);
							}
							else
							{
								dadoLojaTr.setValor("");
							}
							qLine.adicionaColuna(dadoLojaTr);
							DadoString dadoErrorCodeTr = new DadoString();
							if( errorCodeTr != null )
							{
								dadoErrorCodeTr.setValor(errorCodeTr);
							}
							else
							{
								dadoErrorCodeTr.setValor("");
							}
							qLine.adicionaColuna(dadoErrorCodeTr);
							retorno.adicionaLinha(qLine);
						}
						linha = reader.readLine();
					}
				} 
				catch (IOException e) {} 
			} 
			catch (FileNotFoundException e) {}
		}       
		
		if( retorno == null )
		{
			retorno = new ResultQuery();
		}
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try
		{
			// The five formatting entries must stay in the same order as the columns added per
			// row; only the type ("D" for date, "S" for string) and the localized header differ.
			ParametrosFormatacao p1 = new ParametrosFormatacao( 1, 0, 20, "", ",", ".", 9, 6, "D", 
					MensagensClient.getDescricao(CONSULTA_LA_DATATRBYPASS,parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao( 1, 0, 20, "", ",", ".", 9, 6, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_COMPONENTETRBYPASS,parametrosInt.getLocale()),false );
			fila.incluiParametros(p2);
			ParametrosFormatacao p3 = new ParametrosFormatacao( 1, 0, 20, "", ",", ".", 9, 6, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_NSUTRBYPASS,parametrosInt.getLocale()),false );
			fila.incluiParametros(p3);		
			ParametrosFormatacao p4 = new ParametrosFormatacao( 1, 0, 20, "", ",", ".", 9, 6, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_LOJATRBYPASS,parametrosInt.getLocale()),false );
			fila.incluiParametros(p4);
			ParametrosFormatacao p5 = new ParametrosFormatacao( 1, 0, 20, "", ",", ".", 9, 6, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_ERRORCODETRBYPASS,parametrosInt.getLocale()),false );
			fila.incluiParametros(p5);
		}catch( ExcecaoDadoInvalido e ){}
		retorno.setFilaParametrosFormatacao(fila);
		return retorno;
	}
}
