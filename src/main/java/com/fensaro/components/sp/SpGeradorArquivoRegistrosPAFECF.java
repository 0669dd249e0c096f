/*
 * Builds a fiscal text export for one store and date range from a MensagemSolicitacaoFiscal and
 * writes it to a file named after the movement data. gerarArquivo first asks the fiscal registry
 * to prepare closing data. It then appends lines to the shared linhas vector in a fixed order: U1,
 * A2, P2 and E2 (subject to the Z-closing rule), E3, DAV lines, H2, R01 to R07, J1 and J2. Each
 * step opens its own short DAL transaction, or none, and logs and swallows its own errors, so a
 * failing block leaves the file with fewer lines rather than aborting it. The R01 step supplies
 * the file name, and the file is written only at the end.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.fiscal.DadosFiscaisEstoque;
import com.fensaro.info.fiscal.DadosFiscaisNotas_J1;
import com.fensaro.info.fiscal.DadosFiscaisNotas_J2;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.menufiscal.MenuFiscMeiosPagto;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.gui.lookAndFeel.CSIUtils;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Server-side component built from the local ConfSpServers. It is used through the single instance
 * returned by getInstance.
 */
public class SpGeradorArquivoRegistrosPAFECF extends SP
{
	/**
	 * Extension appended to every generated file name, both the movement-based name and the fixed
	 * error-file name.
	 */
	private static final String TXT = ".txt";
	
	// Tipos de documentos possiveis das vendas
	private static final String CODIGO_TIPO_DOC_CUPOM_FISCAL 		= "1";
	private static final String CODIGO_TIPO_DOC_COMP_NAO_FISCAL 	= "2";
	private static final String CODIGO_TIPO_DOC_NOTA_FISCAL 		= "3";
	
	/**
	 * Record-type selectors passed to buscaDadosMovimentoECF, one query per type, in the order R01
	 * through R07.
	 */
	public static final int TIPO_REGISTRO_R01 = 1;
	public static final int TIPO_REGISTRO_R02 = 2;
	public static final int TIPO_REGISTRO_R03 = 3;
	public static final int TIPO_REGISTRO_R04 = 4;
	public static final int TIPO_REGISTRO_R05 = 5;
	public static final int TIPO_REGISTRO_R06 = 6;
	public static final int TIPO_REGISTRO_R07 = 7;
	
	/**
	 * Holds the 14-character CNPJ computed while building the U1 line. It is overwritten on every
	 * U1 generation.
	 */
	private String cnpj;
	/**
	 * Output buffer shared by every line generator. gerarArquivo replaces it at the start of each
	 * run, and because the instance is a singleton, runs must not overlap or their lines would
	 * interleave.
	 */
	private VetorString linhas;
	private boolean flagConsultaVazia = false;
	
	// Singleton
	private static SpGeradorArquivoRegistrosPAFECF instancia;

	private SpGeradorArquivoRegistrosPAFECF(ConfSpServers conf) throws ExcecaoConfiguracaoInvalida
	{
		super(conf);
	}

	/**
	 * Lazily creates the singleton from the local server configuration. The method is
	 * synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized SpGeradorArquivoRegistrosPAFECF getInstance()throws ExcecaoConfiguracaoInvalida, ExcecaoLocal
	{
		if (instancia == null)
		{
			instancia = new SpGeradorArquivoRegistrosPAFECF(TemplateConfSpServersLocal.getMyInstance().readConfSpServers());
		}
		return instancia;
	}

	public boolean getFlagConsultaVazia()
	{
		return this.flagConsultaVazia;
	}

	/**
	 * Returns null without creating a file when the store or either date is missing. Otherwise it
	 * returns the written file, or null if opening or writing fails. When the fiscal closing data
	 * cannot be prepared, it writes a file named ErroGeracaoArquivo.txt containing one explanatory
	 * line.
	 */
	private File gerarArquivo(MensagemSolicitacaoFiscal mensagem)
	{
		String nomeArquivo = null;
		String loja = mensagem.getNumeroLoja();
		Data dataInicio = mensagem.getDataInicio();
		Data dataFim = mensagem.getDataFim();
		List codigosProdutos = mensagem.getCodigosProdutos();
		List descricoesProdutos = mensagem.getDescricoesProdutos();
		String componente = mensagem.getNumeroComponente();
		String componenteOrigem = mensagem.getComponenteOrigem();
		boolean isFechamentoZ = mensagem.isFechamentoZ();
		String numeroFabricacao = mensagem.getNumeroFabricacao();
		String mfAdicional = mensagem.getMfAdicional();
		String marcaECF = mensagem.getMarcaECF();
		String modeloECF = mensagem.getModeloECF();
		String tipoECF = mensagem.getTipoECF();
		
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarArquivo :: loja             = " + loja);
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarArquivo :: componente       = " + componente);
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarArquivo :: componenteOrigem = " + componenteOrigem);
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarArquivo :: isFechamentoZ    = " + isFechamentoZ);
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarArquivo :: dataInicio       = " + dataInicio);
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarArquivo :: dataFim          = " + dataFim);
		
		// Sem componente informado, usa o componente de origem
		if (componente == null || componente.trim().equals(""))
		{
			componente = componenteOrigem;
		}

		// All three values must be present; the date-range queries below, and the toString calls
		// in gerarLinhasDav, depend on non-null dates.
		if (loja != null && dataInicio != null && dataFim != null)
		{
			// A fresh vector per run, so lines from a previous request never leak into this file.
			linhas = new VetorString();
			
			// montar a linha:   U1
			if (preparaDadosFechamentoPAF(loja, componente, dataInicio, dataFim))
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaU1");
				// Runs only after preparaDadosFechamentoPAF returns true; the registry calls that
				// follow rely on that preparation having run for this store, component and range.
				gerarLinhaU1(loja);
				
				// montar a linha:   A2
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasA2");
				gerarLinhasA2(loja, componente, dataInicio, dataFim);
								
				// For a Z closing, P2 and E2 are emitted only when existeFechamentoZDia returns
				// false, which happens when the day has at most one Z closing. Outside a Z closing
				// they are always emitted.
				if(isFechamentoZ)
				{
					// No fechamento Z, P2 e E2 so sao gerados se ainda nao existe fechamento Z no dia
					boolean existeFechamento = existeFechamentoZDia(loja,dataInicio);
					
					CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarArquivo :: existeFechamento :: " + existeFechamento);
					
					if(!existeFechamento)
					{
						CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarArquivo :: Vai gerar as linhas P2 e E2 e E3");
						// montar a linha:   P2
						CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMercadoriasServicos - P2");
						gerarLinhasMercadoriasServicos(loja);
						
						// montar a linha:   E2
						CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasEstoque - E2");
						gerarLinhasEstoque(loja, codigosProdutos, descricoesProdutos);
					}
				}
				else
				{
					CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarArquivo :: Vai gerar as linhas P2 e E2 e E3");
					// montar a linha:   P2
					CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMercadoriasServicos - P2");
					gerarLinhasMercadoriasServicos(loja);
						
					// montar a linha:   E2
					CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasEstoque - E2");
					gerarLinhasEstoque(loja, codigosProdutos, descricoesProdutos);															
				}					
				
				// montar a linha:   E3
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: geraLinhaE3");
				// E3 is queried with the original component from the message, while the other
				// blocks use componente, which may have been replaced by that origin only when it
				// was blank.
				geraLinhaE3(loja, componenteOrigem, dataInicio, dataFim);

				// montar as linhas do DAV
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasDav");
				gerarLinhasDav(loja, componente, dataInicio, dataFim, isFechamentoZ, numeroFabricacao, mfAdicional,
						marcaECF, modeloECF, tipoECF);
				
				// montar as linhas: H2
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasH2");
				gerarLinhasH2(loja, componente, dataInicio, dataFim);
				
				// montar as linhas: R01, R02, R03, R04, R05, R06, R07
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: R01, R02, R03, R04, R05, R06, R07");
				// The file name comes from the R01 block plus a date suffix and .txt. J1 and J2
				// are appended after the name is known, so they still reach the file.
				nomeArquivo = gerarLinhasMovimentoECF(loja, componente, dataInicio, dataFim, isFechamentoZ);
				
				// montar as linhas: J1
				gerarLinhaJ1(loja, componente);
				
				// montar as linhas: J2
				gerarLinhaJ2(loja, componente);
			}
			else
			{
				// Nao foi possivel preparar os dados do fechamento: gera arquivo de erro
				nomeArquivo = "ErroGeracaoArquivo" + TXT;
				// On this path linhas is still empty, so the error file holds only this message.
				linhas.inclui("Nao foi possivel obter o ulitmo fechamento Z por isso nao conseguimos gerar o arquivo.");
			}

			// Any existing file with the same name, relative to the working directory, is removed
			// before a new one is created.
			File arquivoAux =
				new File(
					nomeArquivo);

			if (arquivoAux.exists())		
				arquivoAux.delete();
			
			File arquivo =
				new File(
					nomeArquivo);
			
			FileOutputStream fo = null;
			try
			{
				fo =
					new FileOutputStream(
						arquivo);
						
				// Each line is written with the platform default charset and ends with a single
				// newline byte, so there is no carriage return regardless of OS.
				for (int i = 0; i < linhas.tamanho(); i++)
				{
					fo.write(linhas.buscaEm(i).getBytes());
					fo.write('\n');
				}
			}
			catch (FileNotFoundException fnfe)
			{
				CSIDebug.println(fnfe);
				// A failed open or write makes the method return null, even though a partial file
				// may remain on disk.
				arquivo = null;
			}
			catch (IOException ioe)
			{
				CSIDebug.println(ioe);
				arquivo = null;
			}
			finally
			{
				if (fo != null)
					try
					{
						fo.close();
					}
					catch (IOException ioe)
					{
						CSIDebug.println(ioe);
					}
			}
			
			return arquivo;
		}
		return null;
	}
	
	/**
	 * Public entry point: any exception escaping gerarArquivo, including those not caught by the
	 * DAV step, is logged and turned into a null result.
	 */
	public File buscarRegistrosPAFECF(MensagemSolicitacaoFiscal mensagem)
	{
		File arquivo = null;
		try
		{
			arquivo = gerarArquivo(mensagem);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
		return arquivo;
	}

	/**
	 * Builds the single U1 company line: "U1", then a 14-character CNPJ, a 14-character state
	 * registration, 14 blanks for the municipal registration, and a 50-character company name. It
	 * always appends a line, even a partial one after an error.
	 */
	private void gerarLinhaU1(String loja)
	{
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaU1 :: INICIO");
		DadosLoja dadosLoja = null;
		String inscEstadual = "";
		String inscMunicipal = "";
		String razaoSocial = "";

		// Linha da Empresa: U1
		StringBuffer linhaU1 = new StringBuffer();
		linhaU1.append("U1");

		try
		{
			// Reads the store record and its altered flag inside one store-database transaction. A
			// commit failure is only logged, because the data has already been read.
			FabricaDALEP.getBancoLojas().beginTransaction(6);
			dadosLoja = FabricaDALEP.getCadastroLojas().buscaDado(new ChaveString(loja));
			CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaU1 :: Buscou loja " + loja);
			
			boolean flagAlterado = FabricaDALEP.getCadastroLojas().consultaFlagAlterado(loja);
			
			try
			{
				FabricaDALEP.getBancoLojas().commitTransaction();
			}
			catch(Exception e)
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasU1 :: \n" + e.getMessage());
			}			

			// CNPJ (14 caracteres)
			if (dadosLoja != null && dadosLoja.getCGC() != null && dadosLoja.getCGC().getValor() != null
					&& dadosLoja.getCGC().getValor().getChaveString() != null)
			{
				// A code longer than 14 characters is cut to its first 14; a shorter one is
				// completed with '0' to 14. With no CGC value at all, the field is 14 zeros.
				if (dadosLoja.getCGC().getValor().getCodigo().length() > 14)
					cnpj = dadosLoja.getCGC().getValor().getCodigo().substring(0, 14);
				else
					cnpj = StringUtil.completaString(dadosLoja.getCGC().getValor().getCodigo(), 14, '0', true);
			}
			else
				cnpj = StringUtil.completaString("", 14, '0', false);
			linhaU1.append(cnpj);

			// UF (2 caracteres)
			if (dadosLoja != null && dadosLoja.getEndereco()	!= null && dadosLoja.getEndereco().getValor() != null && dadosLoja.getEndereco().getValor().getUF() != null){}

			// Inscricao Estadual (14 caracteres)
			if (dadosLoja != null && dadosLoja.getInscricaoEstadual() != null	&& dadosLoja.getInscricaoEstadual().getValor() != null)
				inscEstadual =
					StringUtil.completaString(
						dadosLoja.getInscricaoEstadual().getValor(),
						14,
						' ',
						false);
			else
				inscEstadual = StringUtil.completaString("", 14, ' ', false);
			linhaU1.append(inscEstadual);

			// Inscricao Municipal (14 caracteres)
			inscMunicipal = StringUtil.completaString("", 14, ' ', false);
			// The municipal registration is never read; the field is always filled with blanks.
			linhaU1.append(inscMunicipal);
			
			// Razao Social / Nome Empresarial (50 caracteres)
			if (dadosLoja != null && dadosLoja.getNome() != null && dadosLoja.getNome().getValor() != null)
			{
				razaoSocial = StringUtil.completaString(dadosLoja.getNome().getValor(), 50, ' ', false);
			}
			else
			{
				razaoSocial = StringUtil.completaString("", 50, ' ', false);
			}
			
			CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaU1 :: flagAlterado Loja: " + flagAlterado);
			
			if (flagAlterado)
			{
				// When the store is flagged as altered, every space in the padded name becomes
				// '?', including the padding. A name like "LOJA A" filled to 50 characters
				// therefore shows no spaces at all.
				razaoSocial = razaoSocial.replaceAll(" ", "?");
			}
			
			linhaU1.append(razaoSocial);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaU1 :: Vai dar rollback");
				CSIDebug.println(e.getMessage());
				
				FabricaDALEP.getBancoLojas().rollbackTransaction();
			}
			catch(Exception ex)
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaU1 :: " + ex.getMessage());				
			}
		}
		
		// Reached after success and after errors alike. After an exception, the U1 line holds only
		// the fields appended before the failure, possibly just "U1".
		linhas.incluiElemento(linhaU1.toString());
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaU1 :: FIM");
	}

	/**
	 * Emits one A2 line per accumulated payment-method row in the range: "A2", the date as
	 * yyyymmdd, the payment description in 25 characters, a one-character document code, and the
	 * accumulated value.
	 */
	private void gerarLinhasA2(String loja, String componente, Data dataInicio, Data dataFim)
	{
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasA2 :: INICIO");
		
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(6);
			List colecaoConsulta = (List)FabricaDALEP.getCadastroFiscal().buscaDadosA2(loja, componente, dataInicio, dataFim, true);
			
			try
			{
				// Committed before iterating, because the rows are already materialised in the
				// returned list; a commit failure is only logged.
				FabricaDALEP.getBancoEP().commitTransaction();
			}
			catch(Exception e)
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasA2 :: \n" + e.getMessage());
			}
			
			StringBuffer linhaA2 = null;
			String dataMovimento = null;
			String meioPagamento = "";
			String tipoDocumento = "";
			String valorAcumulado = "";
			
			for (Iterator iterator = colecaoConsulta.iterator(); iterator.hasNext();) 
			{
				MenuFiscMeiosPagto dados = (MenuFiscMeiosPagto) iterator.next();
				linhaA2 = new StringBuffer();
				linhaA2.append("A2");

				dataMovimento = formatarData(dados.getDataAcumulacao());
				linhaA2.append(dataMovimento);

				meioPagamento = StringUtil.completaString(dados.getDescricaoForma(), 25, ' ', false);
				linhaA2.append(meioPagamento);

				tipoDocumento = dados.getTipoDocumento();				
				// An unrecognised document type yields an empty code, so that line is one
				// character shorter than the others.
				linhaA2.append(getCodigoTipoDocumento(tipoDocumento));

				// The accumulated value goes through its string form into CSIBigDecimal, then to
				// numeroToString with arguments 2 and 12.
				valorAcumulado = StringUtil.numeroToString(new CSIBigDecimal(dados.getValorAcumulado().toString()), 2, 12, "", "",true);
				linhaA2.append(valorAcumulado);
				
				linhas.incluiElemento(linhaA2.toString());		
			}
			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasA2 :: Vai dar rollback");
				CSIDebug.println(e.getMessage());
				
				// A failure mid-loop keeps the A2 lines already appended and drops the rest of the
				// rows.
				FabricaDALEP.getBancoEP().rollbackTransaction();				
			}
			catch(Exception ex)
			{	
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasA2 :: " + ex.getMessage());				
			}
		}
			
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasA2 :: FIM");
	}
	
	/**
	 * Appends the product and service lines that the product registry returns already formatted
	 * for the store. A null collection adds nothing, and commit errors are ignored.
	 */
	private void gerarLinhasMercadoriasServicos(String loja)
	{
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(6);
			Collection linhasMercadorias = 
				FabricaDALEP.getCadastroProduto().geraLinhasArquivoMercServPorLoja(loja);
			
			if (linhasMercadorias != null)
			{
				for (Iterator iterator = linhasMercadorias.iterator(); iterator.hasNext();)
				{
					String linha = (String) iterator.next();
					linhas.incluiElemento(linha);
				}
			}
			try
			{
				FabricaDALEP.getBancoEP().commitTransaction();
			}
			catch(Exception e){}
		}
		catch (Exception e)
		{ 
			try
			{
				CSIDebug.println(e);
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ex){}
		}
	}

	/**
	 * Appends stock lines preformatted by the product registry, choosing the query from which
	 * filter lists the message carries.
	 */
	private void gerarLinhasEstoque(String loja, List codigosProdutos, List descricoesProdutos)
	{
		Collection linhasEstoque = null;
		
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(6);
			// With both lists null, every product in the store is used. If the code list is
			// present, it wins, even when descriptions are also given; descriptions are used only
			// when codes are absent.
			if (codigosProdutos == null && descricoesProdutos == null)
			{
				linhasEstoque = 
					FabricaDALEP.getCadastroProduto().geraLinhasArquivoEstoquePorLoja(loja);
			}
			else if (codigosProdutos != null)
			{
				linhasEstoque = 
					FabricaDALEP.getCadastroProduto().geraLinhasArquivoEstoquePorCodigo(loja, codigosProdutos);
			}
			else if (descricoesProdutos != null)
			{
				linhasEstoque = 
					FabricaDALEP.getCadastroProduto().geraLinhasArquivoEstoquePorDescricao(loja, descricoesProdutos);
			}
				
			if (linhasEstoque != null)
			{
				for (Iterator iterator = linhasEstoque.iterator(); iterator.hasNext();)
				{
					String linha = (String) iterator.next();
					linhas.incluiElemento(linha);
				}
			}
			try
			{
				FabricaDALEP.getBancoEP().commitTransaction();
			}
			catch(Exception e){}
		}
		catch (Exception e)
		{ 
			try
			{
				CSIDebug.println(e);
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ex){}
		}
	}

	/**
	 * Appends the DAV report lines produced by SpGeradorArquivoRelatorioDAV for the same range and
	 * ECF identification. It catches only the two configuration exceptions; anything else
	 * propagates out of gerarArquivo.
	 */
	private void gerarLinhasDav(	String loja, 			String componente,
									Data dataInicial, 	Data dataFinal,			boolean isFechamentoZ,
									String numFabricacao, 	String memoriaFiscal,
									String marca, 		String modelo, 		String tipoECF)
	{
		// Montar as linhas do DAV
		ArrayList linhasDav;
		
		try
 		{			
	 		// Dates are passed as their toString form; the arguments are not in the same order as
	 		// this method's parameters (tipoECF comes before marca and modelo).
	 		linhasDav = SpGeradorArquivoRelatorioDAV.getInstance().geraArquivoDAV(loja, dataInicial.toString(),
	 				dataFinal.toString(), componente, numFabricacao, memoriaFiscal, tipoECF, marca, modelo);
	 		String linha = "";

	 		if (linhasDav != null)
	 		{
	 			for (Iterator iterator = linhasDav.iterator(); iterator.hasNext();)
	 			{
				    linha = (String) iterator.next();
					// Null and whitespace-only lines from the DAV generator are dropped so that no
					// blank records reach the file.
					if (linha != null && !linha.trim().equals(""))
					{				    	
				    	linhas.incluiElemento(linha);
					}
	 			}
	 		}
		}
		catch (ExcecaoConfiguracaoInvalida e) 
		{
			e.printStackTrace();
		} 
		catch (ExcecaoLocal e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Appends the R01 to R07 movement records and returns the file name. The name is null when R01
	 * yields none, in which case R02 to R07 are not queried.
	 */
	private String gerarLinhasMovimentoECF(String loja, String componente, Data dataInicio, Data dataFim, boolean isFechamentoZ)
	{
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: INICIO");
		IteratorConsultaRelacional it;
		String nomeArquivo = null;
		
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(6);

			CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: vai buscar linha R01");

			// TIPO_REGISTRO = R01
			it = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF(loja,componente,dataInicio,dataFim,isFechamentoZ,TIPO_REGISTRO_R01,true);
			// Only the R01 query passes true as the last flag. adicionaLinhasR01 both appends the
			// R01 lines and returns the base name of the file.
			nomeArquivo = SpGeradorArquivoMovimentoECF.adicionaLinhasR01(it,linhas,dataInicio,dataFim,isFechamentoZ);
			
			CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: nomeArquivo = " + nomeArquivo);
			
			// R02 to R07 depend on R01 having produced a name; each is queried and appended in
			// turn to the same vector.
			if(nomeArquivo != null)
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: vai buscar linha R02");
				
				// TIPO_REGISTRO = R02
				it = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF(loja,componente,dataInicio,dataFim,isFechamentoZ,TIPO_REGISTRO_R02,false);
				SpGeradorArquivoMovimentoECF.adicionaLinhas(it,linhas);
	
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: vai buscar linha R03");
				
				// TIPO_REGISTRO = R03
				it = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF(loja,componente,dataInicio,dataFim,isFechamentoZ,TIPO_REGISTRO_R03,false);
				SpGeradorArquivoMovimentoECF.adicionaLinhas(it,linhas);

				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: vai buscar linha R04");
				
				// TIPO_REGISTRO = R04
				it = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF(loja,componente,dataInicio,dataFim,isFechamentoZ,TIPO_REGISTRO_R04,false);
				SpGeradorArquivoMovimentoECF.adicionaLinhas(it,linhas);
				
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: vai buscar linha R05");
				
				// TIPO_REGISTRO = R05
				it = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF(loja,componente,dataInicio,dataFim,isFechamentoZ,TIPO_REGISTRO_R05,false);
				SpGeradorArquivoMovimentoECF.adicionaLinhas(it,linhas);
				
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: vai buscar linha R06");
				
				// TIPO_REGISTRO = R06
				it = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF(loja,componente,dataInicio,dataFim,isFechamentoZ,TIPO_REGISTRO_R06,false);
				SpGeradorArquivoMovimentoECF.adicionaLinhas(it,linhas);
				
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: vai buscar linha R07");
				
				// TIPO_REGISTRO = R07
				it = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF(loja,componente,dataInicio,dataFim,isFechamentoZ,TIPO_REGISTRO_R07,false);
				SpGeradorArquivoMovimentoECF.adicionaLinhas(it,linhas);
			}
		}
		catch (Exception e)
		{
			try
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: Vai dar rollback");
				CSIDebug.println(e);
				
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ex)
			{
				CSIDebug.println(ex);				
			}
		}
		
		if(nomeArquivo != null)
		{
			CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: eh fechamento Z = " + isFechamentoZ);
			Data dataAtual = new Data();
			// The suffix is day, month and year with day and month zero-filled to 2 digits (day 5,
			// month 3 gives "0503" followed by the year). It uses the start date only for a
			// single-day Z closing; otherwise it uses today.
			if(dataInicio.equalsSemHora(dataFim))
			{
				if(isFechamentoZ)
				{
					nomeArquivo += 	StringUtil.completaString(dataInicio.getDia() + "", 2, '0', true)  +
									StringUtil.completaString(dataInicio.getMes() + "", 2, '0', true) +
									dataInicio.getAno();
				}
				else
				{				
					nomeArquivo += 	StringUtil.completaString(dataAtual.getDia() + "", 2, '0', true)  +
									StringUtil.completaString(dataAtual.getMes() + "", 2, '0', true) +
									dataAtual.getAno();
				}
			}
			else
			{	
				nomeArquivo += 	StringUtil.completaString(dataAtual.getDia() + "", 2, '0', true)  +
								StringUtil.completaString(dataAtual.getMes() + "", 2, '0', true) +
								dataAtual.getAno();
			}
			
			// Appended only when a base name exists, so a null name stays null.
			nomeArquivo += SpGeradorArquivoRegistrosPAFECF.TXT;
			
			CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: nome do arquivo com a data = " + nomeArquivo);
		}
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasMovimentoECF :: FIM");
		
		return nomeArquivo;	
	}
	
	/**
	 * Maps the stored document type to its one-character code, ignoring case: "cf" gives 1, "CNF"
	 * gives 2, "NF" gives 3, and anything else gives an empty string. A null type throws, which
	 * ends the A2 loop through its catch.
	 */
	private String getCodigoTipoDocumento(String tipoDocumento)
	{
		String codigo = "";

		if (tipoDocumento.equalsIgnoreCase("CF"))
		{
			// cupom fiscal de venda
			codigo = CODIGO_TIPO_DOC_CUPOM_FISCAL;
		}
		else if (tipoDocumento.equalsIgnoreCase("CNF"))
		{
			// comprovante nao-fiscal
			codigo = CODIGO_TIPO_DOC_COMP_NAO_FISCAL;
		}
		else if (tipoDocumento.equalsIgnoreCase("NF"))
		{
			// nota fiscal
			codigo = CODIGO_TIPO_DOC_NOTA_FISCAL;
		}
		return codigo;
	}	

	/**
	 * Produces yyyymmdd with zero-filled parts (month 3 becomes "03") and returns null for a null
	 * date.
	 */
	private String formatarData(Data data)
	{
		String dataFormatada = null;
		if (data != null)
		{	
			dataFormatada = StringUtil.completaString(data.getAno() + "", 4, '0', true);
			dataFormatada += StringUtil.completaString(data.getMes() + "", 2, '0', true);
			dataFormatada += StringUtil.completaString(data.getDia() + "", 2, '0', true);
		}
		return dataFormatada;
	}

	/**
	 * Emits one H2 line per row of the H2 query. Each field is formatted by formataTextoDado to a
	 * fixed width in the order shown, so reordering these appends shifts every later column.
	 */
	private void gerarLinhasH2(String loja, String componente, Data dataInicio, Data dataFim)
	{
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasH2 :: INICIO");

		Collection linha = null;
		StringBuffer linhaH2 = null;
		try
		{
			// Unlike the other blocks, no transaction is opened here, and errors are logged and
			// printed without any rollback.
			linha = FabricaDALEP.getCadastroFiscal().buscaDadosH2(loja, componente, dataInicio, dataFim, true);
			
			Map map = null;
			if(!CSIUtils.isNulloOuVazio(linha))
			{
				for (Iterator iterator = linha.iterator(); iterator.hasNext();)
				{										
					map = (Map) iterator.next();
					linhaH2 = new StringBuffer();					
					
					linhaH2.append(formataTextoDado(map.get("TIPO_REGISTRO"),2, ' '));
								
	//				CNPJ (14 caracteres)	
					linhaH2.append(formataTextoDado(map.get("CNPJ"),14, '0'));
					
	//				numero de fabricacao do ECF (20 caracteres)
					linhaH2.append(formataTextoDado(map.get("NUMEROFABRICACAO"),20, ' '));
							
	//				MF Adicional (1 caracter)
					linhaH2.append(formataTextoDado(map.get("MEMORIA_FISCAL_ADICIONAL"),1, ' '));
					
	//				Tipo ECF (7 caracteres)
					linhaH2.append(formataTextoDado(map.get("TIPO_ECF"),7, ' ',false));					
	
	//				Marca ECF (20 caracteres)
					linhaH2.append(formataTextoDado(map.get("MARCA_ECF"),20, ' ',false));	
					
	//				Modelo ECF (20 caracteres)
					linhaH2.append(formataTextoDado(map.get("ID_MODELO_ECF"),20, ' ',false));
									
	//				COO (9 caracteres)
					linhaH2.append(formataTextoDado(map.get("COO"),9, '0'));
											
	//				CCF (9 caracteres) 
					linhaH2.append(formataTextoDado(map.get("CCF"),9, '0'));
							
	//				Valor do troco (13 caracteres)
					linhaH2.append(formataTextoDado(map.get("VALOR_TROCO"),13, '0'));
							
	//				Data do troco (8 caracteres) 
					linhaH2.append(formataTextoDado(map.get("DATA_TROCO"),8, '0'));
							
	//				CPF Cliente (14 caracteres)
					linhaH2.append(formataTextoDado(map.get("CPF"),14, '0'));
					
	//				Titulo (7 caracteres)
					linhaH2.append(formataTextoDado(map.get("TITULO"),7, '0'));
					
					// The line ends with a fixed 14-character field built from "0", not taken from
					// the row.
					linhaH2.append(StringUtil.completeStringZERO("0", 14));
																		
					linhas.incluiElemento(linhaH2.toString());
				}
			}
		}
		catch (ExcecaoErroCAD ex)
		{
			CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasH2 :: ExcecaoErroCAD e.getMessage() --> " + ex.getMessage());
			CSIDebug.println(ex);
			ex.printStackTrace();
		}
		catch (Throwable t)
		{
			CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhasH2 :: Throwable e.getMessage() --> " + t.getMessage());
			CSIDebug.println(t);
			t.printStackTrace();
		}		
	}
	
	/**
	 * Shorthand that passes true as the side flag, as used for most H2 fields.
	 */
	public static String formataTextoDado(Object dado, int tamanho, char complemento)
	{
		return formataTextoDado(dado, tamanho, complemento,true);
	}
	
	/**
	 * Converts a String, java.sql.Date or Number to text and fits it to exactly tamanho characters
	 * using complemento. Any other type, or null, becomes a field made only of complemento.
	 */
	public static String formataTextoDado(Object dado, int tamanho, char complemento,boolean esquerda)
	{
		String retorno = null;

		if (dado instanceof String)
		{
			retorno = (String)dado;
		}
		else
		{
			if (dado instanceof Date)
			{
				Date dataBD = (Date)dado;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");				
				
				java.util.Date dt = 
						new java.util.Date(dataBD.getTime());
				
				retorno = sdf.format(dt);
			}
			else
			{
				if (dado instanceof Number)
				{
					Number valor = (Number)dado;
					retorno = valor.toString();
					// Only the first separator type found is removed, and the digits kept depend
					// on the value's scale: 12.50 becomes "1250", while 12.5 becomes "125". The
					// decimal point is therefore implied by position rather than written.
					if(retorno != null && retorno.indexOf(".") > 0)
					{
						retorno = StringUtil.removeChar(retorno, '.');
					
					}
					else if(retorno != null && retorno.indexOf(",") > 0)
					{
						retorno = StringUtil.removeChar(retorno, ',');						
					}
				}
			}
		}
		// A null or empty conversion becomes tamanho copies of complemento, for example 9 zeros
		// for an empty COO.
		if (CSIUtils.isNulloOuVazio(retorno))
		{
			retorno =
				StringUtil.completaString(
					"",
					tamanho,
					complemento,
					esquerda);
		}
		else
		{
			retorno =
				StringUtil.completaString(
					retorno,
					tamanho,
					complemento, 
					esquerda);
					
			// Filling does not shorten the text, so values longer than tamanho are cut here to
			// their first tamanho characters.
			if (retorno != null && retorno.length() > tamanho)
			{	
				retorno = retorno.substring(0,tamanho);
			}
		}

		return retorno;
	}
	
	/**
	 * Returns the registry's preparation result, or false on any Throwable. A false result sends
	 * gerarArquivo down the error-file path.
	 */
	private boolean preparaDadosFechamentoPAF(String loja, String componente, Data dataInicio, Data dataFinal)
	{
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: preparaDadosFechamentoPAFE :: INICIO");
		boolean retorno = false;
		
		try
		{
			retorno = 
				FabricaDALEP.getCadastroFiscal().preparaDadosFechamentoPAFE(loja, componente, dataInicio, dataFinal);			
		}
		catch (Throwable t)
		{
			CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: preparaDadosFechamentoPAFE :: Throwable e.getMessage() --> " + t.getMessage());
			CSIDebug.println(t);
			t.printStackTrace();
		}
		return retorno;
	}

	/**
	 * Counts the store's Z-closing transactions (type code 24) on the start date. It returns true
	 * only when there are two or more, and false on one, zero or any error.
	 */
	private boolean existeFechamentoZDia(String loja, Data dataInicio)
	{
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: isExisteFechamentoZ :: INICIO");
		
		int qtdFechamentoZ = 0;
			
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(6);
			qtdFechamentoZ = FabricaDALEP.getCadastroTransacoes().consultaQtdTransFechamentoZDiaPorLoja(loja, 24, dataInicio);
			
			try
			{
				FabricaDALEP.getBancoEP().commitTransaction();
			}
			catch(Exception e)
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: existeFechamentoZ :: \n" + e.getMessage());
			}
			
			CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: existeFechamentoZ :: Qtd FechamentoZ Dia :: " + qtdFechamentoZ);
				
			// A count of 1 still counts as "not existing", so a day with a single Z closing still
			// gets P2 and E2 lines.
			if(qtdFechamentoZ <= 1)
			{
				return false;
			}
			else
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: existeFechamentoZ :: FIM");	
				return true;
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: existeFechamentoZ :: Vai dar rollback");
				CSIDebug.println(e.getMessage());
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ex)
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: existeFechamentoZ :: " + ex.getMessage());				
			}	
		}		
		return false;
	}

	/**
	 * Builds the single E3 line: "E3", then the 20-character serial number, a one-character
	 * additional MF flag, a 7-character ECF type, 20-character brand and model fields, and the
	 * stock date and time or 14 blanks.
	 */
	private void geraLinhaE3(String loja, String componente, Data dataInicial, Data dataFinal)
	{
		DadosFiscaisEstoque dadosFiscaisEstoque = null;
		
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaE3 :: INICIO");
		
		// Linha do estoque: E3
		StringBuffer linhaE3 = new StringBuffer();
		linhaE3.append("E3");

		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(6);
			
			dadosFiscaisEstoque = 
				FabricaDALEP.getCadastroProduto().geraLinhaE3(loja, componente, dataInicial, dataFinal, true);
			String numeroFabricacao = "";
			String mfAdicional = "";
			String tipo = "";
			String marca= "";
			String modelo = "";
			String dataEstoque = "";
			String horaEstoque = "";

			if (dadosFiscaisEstoque != null && dadosFiscaisEstoque.getNumeroSerie() != null 
					&& dadosFiscaisEstoque.getNumeroSerie().getValor() != null)
			{
				numeroFabricacao = 
					StringUtil.completaString(dadosFiscaisEstoque.getNumeroSerie().getValor().trim(), 20, ' ', false);
			}
			else
			{
				numeroFabricacao = StringUtil.completaString("", 20, ' ', false);
			}
			linhaE3.append(numeroFabricacao);
			
			// An empty or blank value is replaced by a single space so that the field keeps its
			// one-character width.
			if (dadosFiscaisEstoque != null && dadosFiscaisEstoque.getMemoriaFiscalAdicional() != null 
					&& dadosFiscaisEstoque.getMemoriaFiscalAdicional().getValor() != null
					&& !dadosFiscaisEstoque.getMemoriaFiscalAdicional().getValor().trim().equals(""))
			{
				mfAdicional = dadosFiscaisEstoque.getMemoriaFiscalAdicional().getValor().trim();
			}
			else
			{
				mfAdicional = " ";	
			}
			linhaE3.append(mfAdicional);
			
			if (dadosFiscaisEstoque != null && dadosFiscaisEstoque.getTipoECF() != null 
					&& dadosFiscaisEstoque.getTipoECF().getValor() != null)
			{
				tipo = StringUtil.completaString(dadosFiscaisEstoque.getTipoECF().getValor().trim(), 7, ' ', false);				
			}
			else
			{
				tipo = StringUtil.completaString("", 7, ' ', false);				
			}
			linhaE3.append(tipo);			
			
			if (dadosFiscaisEstoque != null && dadosFiscaisEstoque.getMarcaECF() != null 
					&& dadosFiscaisEstoque.getMarcaECF().getValor() != null)
			{
				marca = StringUtil.completaString(dadosFiscaisEstoque.getMarcaECF().getValor().trim(), 20, ' ', false);
			}
			else
			{
				marca = StringUtil.completaString("", 20, ' ', false);	
			}
			linhaE3.append(marca);
			
			if (dadosFiscaisEstoque != null && dadosFiscaisEstoque.getModeloECF() != null 
					&& dadosFiscaisEstoque.getModeloECF().getValor() != null)
			{
				modelo = StringUtil.completaString(dadosFiscaisEstoque.getModeloECF().getValor().trim(), 20, ' ', false);
			}
			else
			{
				modelo += StringUtil.completaString("", 20, ' ', false);	
			}
			linhaE3.append(modelo);
			
			// Date and time are appended as formatted by dataToString and horaToString; the
			// 14-blank fallback covers both fields together.
			if (dadosFiscaisEstoque != null && dadosFiscaisEstoque.getDataHoraEstoque() != null 
					&& dadosFiscaisEstoque.getDataHoraEstoque().getValor() != null)
			{
				dataEstoque = dadosFiscaisEstoque.getDataHoraEstoque().getValor().dataToString();
				horaEstoque = dadosFiscaisEstoque.getDataHoraEstoque().getValor().getHora().horaToString();
				
				linhaE3.append(dataEstoque);
				linhaE3.append(horaEstoque);
			}
			else
			{
				linhaE3.append(StringUtil.completaString("", 14, ' ', false));
			}

			// The line is added only after every field is built, so an exception above leaves no
			// E3 line at all. A commit failure after this point is ignored.
			linhas.incluiElemento(linhaE3.toString());
			
			try
			{
				FabricaDALEP.getBancoEP().commitTransaction();
			}
			catch(Exception e){}
		}
		catch (Exception e)
		{
			try
			{
				CSIDebug.println(e);
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ex){}
		}
	}

	/**
	 * Appends each preformatted J1 line that the fiscal registry returns for the store and
	 * component; there is no date filter and no transaction is opened.
	 */
	private void gerarLinhaJ1(String loja, String componente) {
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaJ1 :: INICIO");
		DadosFiscaisNotas_J1 notas_J1;
		
		IteratorConsultaRelacional iterator;
		try
		{					
			iterator = FabricaDALEP.getCadastroFiscal().buscaDadosNotas_J1(loja, componente);
			
			while (iterator.hasNext())
			{
				notas_J1 = (DadosFiscaisNotas_J1) iterator.next();
				linhas.inclui(notas_J1.getLinhaFormatada());
			}
			
		}
		catch (Exception e)
		{
			try
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaJ1 :: Vai dar rollback");
				CSIDebug.println(e);
				
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ex)
			{
				CSIDebug.println(ex);				
			}
		}
		
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaJ1 :: FIM");
	}

	/**
	 * Works the same way as gerarLinhaJ1 but for J2 rows; it is appended last, so these lines
	 * close the file.
	 */
	private void gerarLinhaJ2(String loja, String componente) {
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaJ2 :: INICIO");
		DadosFiscaisNotas_J2 notas_J2;
		
		IteratorConsultaRelacional iterator;
		try
		{					
			iterator = FabricaDALEP.getCadastroFiscal().buscaDadosNotas_J2(loja, componente);
			
			while (iterator.hasNext())
			{
				notas_J2 = (DadosFiscaisNotas_J2) iterator.next();
				linhas.inclui(notas_J2.getLinhaFormatada());
			}			
		}
		catch (Exception e)
		{
			try
			{
				CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaJ2 :: Vai dar rollback");
				CSIDebug.println(e);
				
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ex)
			{
				CSIDebug.println(ex);				
			}
		}
		
		CSIDebug.println("SpGeradorArquivoRegistrosPAFECF :: gerarLinhaJ2 :: FIM");
	}
}
