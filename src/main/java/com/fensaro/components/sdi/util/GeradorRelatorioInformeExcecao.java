/*
 * Builds a PDF report listing the exception messages of an SDI interface result. geraRelatorio
 * validates its inputs, starts a fresh shared consulta and fills its three lists: five header
 * rows, one page-header row of column titles and one body row per message. Body rows come from a
 * stored transaction's exception reports or, when the result has no transaction, from error
 * messages read for an import procedure. printPDF then has geraStyleSheet load the template and
 * map the header rows to named elements and the body into a details table. It sizes the page from
 * the template's PageSize property and prints the file. Labels are localized constants loaded once
 * by the constructor.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.InterfaceEntradaSaida;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sdi.TransProcessamentoLayoutEntrada;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.integracao.RepositorioControleIntegracaoRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import inetsoft.report.PDFPrinter;
import inetsoft.report.Size;
import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.internal.StyleCore;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Classe que gera o relatório em PDF dos informes de exceção do resultado de uma interface SDI
 */
 
public class GeradorRelatorioInformeExcecao {
	
	InterfaceEntradaSaida  out = null; 	
	
	private int TAM_DATA;
	private int TAM_MOV_HOST;
	private int TAM_TABELA;
	private int COLUNA_1;
	private int COLUNA_2;
	private int LEFT;
	private int MIDLE;
	private int RIGHT;
	private ConcentradorCadastrosP2K concentrador = null;
	private String divisor = " | ";
	/**
	 * Localized report labels keyed by their constant code, filled by carregaConstantes; every
	 * escreve* method looks labels up here by the same codes.
	 */
	private ColecaoConstante colecaoConstante = null;
	private SessaoComponente sessao = null;
	
	private String REL_SDI_DATA;
	private String REL_SDI_HORA;
	private String REL_SDI_MOVHOST;
	private String REL_SDI_LAYOUT;
	private String REL_SDI_LINHA;
	private String REL_SDI_ERRO;
	private String REL_SDI_EMPRESA;
	private String REL_SDI_PAGINA;
	private String REL_SDI_DE;
	private String REL_SDI_NOMERELATORIO;
	private String nomeEmpresa = "";
	/**
	 * Replaced on each geraRelatorio call; the escreve* methods and printPDF all read or write
	 * this one instance, so a single generator should not build two reports at once.
	 */
	private Consulta consulta;
	
	private static final String MENSAGEM_FORMATO_INVALIDO_COMANDO_PROCEDURE = "Formato inválido para o comando que invoca a procedure de importação. Template: ";

	/**
	 * Together with SUFIXO_COMANDO_PROCEDURE, marks where buscaNomeProcedure cuts the procedure
	 * name out of a statement template.
	 */
	private static final String PREFIXO_COMANDO_PROCEDURE = "CALL ";

	private String REL_SDI_NOME_PROCEDURE;

	private static final String SUFIXO_COMANDO_PROCEDURE = "()";	

		

	/**
	 * Labels are loaded here, before any report is built, because every header-writing method
	 * depends on colecaoConstante being filled.
	 */
	public GeradorRelatorioInformeExcecao(SessaoComponente parametros,ConcentradorCadastrosP2K conc) {		
		this.concentrador = conc;
		this.sessao = parametros;
		carregaConstantes();		
	}
	
	/**
	 * Any lookup failure is printed and turns into a null result rather than an exception.
	 */
	private Transacao busca(ChaveTransacao chave){
		Transacao trans = null;
		try {
			trans = FabricaDALEP.getCadastroTransacoes().busca(chave);
		} catch (Exception e) {e.printStackTrace();}
		return trans;
	}
	
	/**
	 * Fetches each code's constant for the session locale; a duplicate insert is ignored, so the
	 * first value loaded for a code is the one kept.
	 */
	private void carregaConstantes() {
		String[] codigos = { "REL_SDI_DATA", "REL_SDI_HORA",
				"REL_SDI_MOVHOST", "REL_SDI_LAYOUT", "REL_SDI_LINHA",
				"REL_SDI_ERRO" , "REL_SDI_EMPRESA", "REL_SDI_PAGINA", 
				"REL_SDI_DE", "REL_SDI_NOMERELATORIO" , "REL_SDI_NOME_PROCEDURE" };
		colecaoConstante = new ColecaoConstante();
		for (int i = 0; i < codigos.length; i++) {
			try {

				colecaoConstante.inclui(MensagensClient.getConstante(
						codigos[i], this.sessao.getParametrosInternacionalizacao().getLocale() ));
			} catch (ExcecaoObjetoJaExistente e) {
				//Ja estao alocados
			}
		}
	}
	
	/**
	 * Always appends five header rows in the order geraStyleSheet reads by index: company and
	 * date, page and "of" labels, report title, layout, and data file. A missing label is logged
	 * and leaves its row shorter instead of stopping the report.
	 */
	private void escreveCabecalho(Transacao transacao ) {
		CSIDebug.println("#### GeradorRelatorioInformeExcecao.escreveCabecalho(Transacao) - INICIO");
		
		LinhaConsulta temp = new LinhaConsulta();
		
		try{ 
			temp.incluiElemento(colecaoConstante.busca("REL_SDI_EMPRESA")); 
			temp.incluiElemento("Nome da Empresa");
			
			temp.incluiElemento(colecaoConstante.busca("REL_SDI_DATA"));
			// With no transaction, the current date stands in for the processing date.
			if( transacao != null ){
				temp.incluiElemento(this.sessao.getParametrosInternacionalizacao().dataToString(transacao.getData()));
			}else{
				temp.incluiElemento(this.sessao.getParametrosInternacionalizacao().dataToString(new Data()));
			}
			
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println(e);
		}
		this.consulta.getCabecalhoConsulta().add(temp);
		
		
		temp = new LinhaConsulta();
		
		try{
			
			temp.incluiElemento(colecaoConstante.busca("REL_SDI_PAGINA"));
			temp.incluiElemento(colecaoConstante.busca("REL_SDI_DE"));
			
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println(e);
		}
		this.consulta.getCabecalhoConsulta().add(temp);
		
		
		temp = new LinhaConsulta();
		
		try{
				
			temp.incluiElemento(colecaoConstante.busca("REL_SDI_NOMERELATORIO"));
					
		}catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println(e);
		}
		
		// Only an input-layout processing transaction carries layout and data file names; every
		// other case fills those two rows with empty strings so the row count stays at five.
		boolean isTransacaoProcessamentoEntrada = (transacao != null) && (transacao instanceof TransProcessamentoLayoutEntrada);
		if( isTransacaoProcessamentoEntrada ){
			
			TransProcessamentoLayoutEntrada trans = ( TransProcessamentoLayoutEntrada ) transacao;
			this.consulta.getCabecalhoConsulta().add(temp);			
			
			temp = new LinhaConsulta();
					
			try {
				temp.incluiElemento(colecaoConstante.busca("REL_SDI_LAYOUT"));
				temp.incluiElemento(trans.getArquivoLayout());
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			} catch (ExcecaoStringInvalido e) {
				CSIDebug.println(e);
			}
			this.consulta.getCabecalhoConsulta().add(temp);
			
			
			
			temp = new LinhaConsulta();

			try {
				temp.incluiElemento(colecaoConstante.busca("REL_SDI_MOVHOST"));
				System.out.println("%%%%%%%------->"+trans.getArquivoDados());
				temp.incluiElemento(trans.getArquivoDados());
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			} catch (ExcecaoStringInvalido e) {
				CSIDebug.println(e);
			}
			this.consulta.getCabecalhoConsulta().add(temp);
						
		}else{
			
			this.consulta.getCabecalhoConsulta().add(temp);
			
			temp = new LinhaConsulta();
			try {
				temp.incluiElemento(colecaoConstante.busca("REL_SDI_LAYOUT"));
				temp.incluiElemento("");
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			} catch (ExcecaoStringInvalido e) {
				CSIDebug.println(e);
			}
			this.consulta.getCabecalhoConsulta().add(temp);
					
			temp = new LinhaConsulta();
			

			try {
				temp.incluiElemento(colecaoConstante.busca("REL_SDI_MOVHOST"));
				temp.incluiElemento("");
				
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			} catch (ExcecaoStringInvalido e) {
				CSIDebug.println(e);
			}
			this.consulta.getCabecalhoConsulta().add(temp);
			
		}
		
		
		
	
		CSIDebug.println("#### GeradorRelatorioInformeExcecao.escreveCabecalho(Transacao) - FIM");
	}
	
	/**
	 * Writes the single column-title row (line, error) that becomes row 0 of the details table.
	 */
	private void escreveCabecalhoPagina() {
		CSIDebug.println("#### GeradorRelatorioInformeExcecao.escreveCabecalho(Transacao) - INICIO");
		
		LinhaConsulta temp = new LinhaConsulta();
		
		try {
			temp.incluiElemento(colecaoConstante.busca("REL_SDI_LINHA"));
			temp.incluiElemento(colecaoConstante.busca("REL_SDI_ERRO"));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println(e);
		}
		this.consulta.getCabecalhoPagina().add(temp);
		
		
		CSIDebug.println("#### GeradorRelatorioInformeExcecao.escreveCabecalho(Transacao) - FIM");
	}
	
	/**
	 * For each exception report, the message code is trimmed and resolved to a description in the
	 * session locale, and the report's complemento becomes the line-number column. With no
	 * transaction or no reports, the body stays empty.
	 */
	private void escreveConteudo(Transacao transacao) throws ExcecaoStringInvalido {
		CSIDebug.println("####  escreveConteudo(transacao) - INICIO" + transacao );
		
		ParametrosInternacionalizacao paramInt = this.sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		
		locale = paramInt.getLocale();
		
		if (transacao != null) {
			CSIDebug.println("####  escreveConteudo(transacao) - transacao.getInformeExcecao().tamanho()" + transacao.getInformeExcecao().tamanho() );
			if (transacao.getInformeExcecao().tamanho() > 0 ) {
				Enumeration informes = transacao.getInformeExcecao().elementos();
				while (informes.hasMoreElements()) {
					InformeExcecao informe = (InformeExcecao)informes.nextElement();
					
					CSIDebug.println("####  escreveConteudo(transacao) - locale: " + locale   );
					CSIDebug.println("####  escreveConteudo(transacao) - locale.getLanguage(): " + locale.getLanguage()   );
					
					String codMensagem = informe.getCodigoMensagem();
					codMensagem = codMensagem != null ? codMensagem.trim() : codMensagem; 
					String descricao = "";
					descricao = Mensagens.getDescricao(codMensagem, locale);
					
					CSIDebug.println("####  escreveConteudo(transacao) - descricao" + descricao   );
					String numeroLinha;
					// A report without complemento gets an empty line-number cell, so each body
					// row keeps two cells.
					if (informe.getComplemento() != null) {
						numeroLinha = informe.getComplemento();
					} else {
						numeroLinha = "";	
					}
					numeroLinha = numeroLinha != null ? numeroLinha.trim() : numeroLinha;
					escreveLinha(numeroLinha, descricao);
				
				}
			}
		}
		CSIDebug.println("#### escreveConteudo(transacao) - FIM"   );		
	}

	/**
	 * Every body row has exactly two cells, line number then message, matching the two columns the
	 * details table aligns.
	 */
	private void escreveLinha (String numeroLinha, String mensagem) throws ExcecaoStringInvalido  {
		LinhaConsulta temp = new LinhaConsulta();
		temp.incluiElemento(numeroLinha);
		temp.incluiElemento(mensagem);
		this.consulta.getCorpoConsulta().add(temp);
	}
	
	
	/**
	 * Parameter errors raise RELSDI01–03 before anything is built. ExcecaoStringInvalido becomes
	 * RELSDI04 and IOException becomes RELSDI05, both wrapped in ExcecaoNaoLocal. Any other
	 * Exception reaching the last catch is printed and the method returns null instead of a file.
	 */
	public File geraRelatorio(String caminho, String nomeArquivo, ResultadoSDI resultado, String template) throws ExcecaoParametroInvalido, SDIIOException, ExcecaoNaoLocal {
		
		CSIDebug.println("##### GeradorRelatorioInformeExcecao.geraRelatorio ##### INICIO");
		
		// Validação de Parâmetros
		if (nomeArquivo == null || nomeArquivo.equals("")) throw new ExcecaoParametroInvalido ("RELSDI01");
		
		if (resultado == null) throw new ExcecaoParametroInvalido ("RELSDI02");
		
		if (template == null || template.equals("")) throw new ExcecaoParametroInvalido ("RELSDI03");
		
		
		Transacao transacao = null;
		// A new Consulta per call keeps rows from an earlier report out of this one.
		this.consulta = new Consulta();
		
		
		ChaveTransacao chaveTransacao = resultado.getProcessamentoArquivo();
			
		try {
			
			// In the procedure branch the result's layout name is used as the statement template
			// key. Messages are read first, so a database failure stops the run before
			// buscaNomeProcedure and the header are written.
			if (chaveTransacao == null) {
				// Sem transacao associada: as mensagens vem da procedure de importacao
				String templateProcedure = resultado.getNomeDoLayout();
				Data dataProcessamento = resultado.getDataProcessamento();
				this.escreveConteudo(templateProcedure, dataProcessamento);
				String nomeProcedure = this.buscaNomeProcedure(templateProcedure);
				this.escreveCabecalhoProcedure(nomeProcedure);
				
			} else {
				CSIDebug.println("\n\n\n ##### GeradorRelatorioInformeExcecao.geraRelatorio ##### Busca Transacao no banco"  + chaveTransacao.toString() );
				transacao = this.busca( chaveTransacao );
				
				CSIDebug.println("##### GeradorRelatorioInformeExcecao.geraRelatorio ##### transacao.getChaveString(): " + transacao.getChaveString());
				CSIDebug.println("##### GeradorRelatorioInformeExcecao.geraRelatorio ##### transacao.getData().toString(): " + transacao.getData().toString());
				CSIDebug.println("##### GeradorRelatorioInformeExcecao.geraRelatorio ##### transacao.getNumero(): " + transacao.getNumero());
				CSIDebug.println("##### GeradorRelatorioInformeExcecao.geraRelatorio ##### transacao.getTipoTransacao(): " + transacao.getTipoTransacao());
				
				CSIDebug.println("\n\n\n" );
				
				this.escreveConteudo(transacao);
				this.escreveCabecalho( transacao);
			}
			// The page header goes to its own list, so writing it after the body does not change
			// its position as row 0 of the table.
			this.escreveCabecalhoPagina();
	
			CSIDebug.println("##### GeradorRelatorioInformeExcecao.geraRelatorio ##### consulta: " + this.consulta.toString() );
			CSIDebug.println("##### GeradorRelatorioInformeExcecao.geraRelatorio ##### caminho: " + caminho.toString() );
			CSIDebug.println("##### GeradorRelatorioInformeExcecao.geraRelatorio ##### nomeArquivo: " + nomeArquivo.toString() );
			CSIDebug.println("\n\n\n" );
			
			
			return printPDF(this.consulta, caminho, nomeArquivo, template);
			
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoNaoLocal( new ExcecaoLocal("RELSDI04","","",e), "RELSDI04", 
			 nomeArquivo, "O template do relatorio e invalido.");
		} catch (IOException e) {
			throw new ExcecaoNaoLocal( new ExcecaoLocal("RELSDI05","","",e), "RELSDI05", 
			 nomeArquivo, "Erro na geracao do arquivo resultado do relatorio.");
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
/**
 * Metodo que gera o layout do relatorio
 * @param consulta
 * @param template
 * @throws ExcecaoNaoLocal
 */

	private static StyleSheet geraStyleSheet(Consulta consulta, String template) throws ExcecaoNaoLocal {
		
		XStyleSheet report= null;
		
		String nomeArquivo = null;
		
		try {
			
			// Le o arquivo de layout
			InputStream input = new FileInputStream( template );
			report = (XStyleSheet) Builder.getBuilder(1, input).read(null);
			
			// Converte o cabecalho
			CSIDebug.println( "=>Convertendo o Cabeçalho" );
			LinhaConsulta linha= (LinhaConsulta) consulta.getCabecalhoConsulta().get(0);
			report.setElement("LEmpresa"    , linha.getElemento( 0 ));
			report.setElement("NomeEmpresa" , linha.getElemento( 1 ));
			report.setElement("LData"       , linha.getElemento( 2 )); 
			report.setElement("DataRelatorio"  , linha.getElemento( 3 ));
			
			linha = ((LinhaConsulta)consulta.getCabecalhoConsulta().get(1));
			report.setElement("Paginas"     , linha.getElemento( 0 )); 
			// The literal tokens {P} and {N} are placed in the current-page and total-page
			// elements.
			report.setElement("PaginaAtual"  , "{P}");
			report.setElement("de"          , linha.getElemento( 1 )); 
			report.setElement("TotalPaginas"  , "{N}");
			
			linha = ((LinhaConsulta)consulta.getCabecalhoConsulta().get(2));
			report.setElement("NomeRelatorio", linha.getElemento( 0 )); 
			
			
			linha = ((LinhaConsulta)consulta.getCabecalhoConsulta().get(3));
			report.setElement("LLayout"     ,linha.getElemento( 0 ));
			report.setElement("NomeLayout"  ,linha.getElemento( 1 ));  
			
			linha = ((LinhaConsulta)consulta.getCabecalhoConsulta().get(4));
			report.setElement("LDados"      ,linha.getElemento( 0 )); 
			System.out.println("---------%%%%%%%%%>"+linha.getElemento( 1 ));
			report.setElement("ArquivoDados",linha.getElemento( 1 ));  
			
			CSIDebug.println( "=>OK" );

			// Converte da pagina
			CSIDebug.println( "=>Convertendo da pagina" );
			// Example: one column-title row plus three messages gives a four-row array, titles at
			// index 0 and messages at 1 to 3.
			int numLinhas= consulta.getCabecalhoPagina().size() + consulta.getCorpoConsulta().size();
			Object[][] valores= new Object[numLinhas][];
			
			// Copia as colunas de cabecalho
			valores[0]= ((LinhaConsulta)consulta.getCabecalhoPagina().get(0)).getLinha().toArray();
			
			// Copia as colunas da consulta
			Iterator iterCorpo= consulta.getCorpoConsulta().iterator();
			int indice= 1;
			
			while( iterCorpo.hasNext() ){
				valores[indice]= ((LinhaConsulta)iterCorpo.next()).getLinha().toArray();
				indice++;
			}
			
			CSIDebug.println( "=>OK" );
			
			report.setElement("TabelaDetalhes", valores );
			
			// Recupera o layout da tabela detalhes e formata a tabela.
			TableLens tbl= report.getTable("TabelaDetalhes");
			
			
			int numLin= tbl.getRowCount();
			int numCol= tbl.getColCount();
			
			
			CSIDebug.println("Numero de linhas: " + numLin);
			CSIDebug.println("Numero de colunas: " + numCol);
			
			AttributeTableLens attr= new AttributeTableLens(tbl);
			// Define o alinhamento das duas colunas da tabela
			attr.setColAlignment(0, 4);
			attr.setColAlignment(1, 1);
			// Removes the stylesheet element at index 0 and appends the alignment-wrapped table in
			// its place at the end.
			report.removeElement(0);
			report.addTable(attr);
		
			return report;
		
		} catch ( FileNotFoundException e ) {
			throw new ExcecaoNaoLocal( new ExcecaoLocal("RELSDI01","","",e), "RELSDI01", 
			 nomeArquivo, "O arquivo de template nao pode ser localizado.");
		} catch (IOException e) {
			throw new ExcecaoNaoLocal( new ExcecaoLocal("RELSDI03","","",e), "RELSDI03", 
			 nomeArquivo, "Erro no acesso ao arquivo de template.");
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal( new ExcecaoLocal("","","",e), "RELSDI06");
			}
		
	}
	
/**
 * Método para definir o tamanho do relatório baseado na configurações do template
 * @param StyleSheet relatorio
 * @return Size
 */
	
	private static Size getSize (StyleSheet relatorio) {
		Size size = null;
		String widht = "";
		String height = "";
		String pageSize = "";
		
		pageSize = ((StyleCore)relatorio).getProperties().getProperty("PageSize");
		
		int i;
		for (i = 0; pageSize.charAt(i) != '['; i++);
		i++;
		while (pageSize.charAt(i) != 'x'){
			widht += pageSize.charAt(i);
			i++;
		}
		i++;
		while (pageSize.charAt(i) != ' '){
			height += pageSize.charAt(i);
			i++;
		}
		i++;
		
		double w = Double.parseDouble(widht);
		double h = Double.parseDouble(height);
		
		if (pageSize.charAt(i) == 'm') {
			w /= 25.4;
			h /= 25.4;
		}
		
		if (relatorio.getProperty("Orientation").equals("Landscape")) 
			size = new Size (h, w);
		else 
			size = new Size(w, h);
		
		return size;
	}
	
	/**
	 * Command-line entry taking result key, output directory, file name and template path. A
	 * failed result lookup leaves resultado null, so geraRelatorio raises RELSDI02, which is
	 * printed. The JVM exits with status 0 in every case once the arguments are accepted.
	 */
	public static void main(String[] args) {
		
		if( args.length != 4 ) {
			
			System.out.println( "\n\n Essa classe deve ser utilizada da seguinte forma : " );
			System.out.println( "\t\t java com.fensaro....GeradorRelatorioInfomeExcecao  chaveDoResultado caminho nomeArquivo template" );
			return;
		}
		
		String chaveRes =      args[0];
		String caminho  =      args[1];
		String arquivo  =      args[2];
		String template =      args[3];
		
		ResultadoSDI resultado       = null;
		
		try {
			// The session is built with default internationalization parameters, so labels and
			// dates use that default locale.
			SessaoComponente sessao = new SessaoComponente("1", new ParametrosInternacionalizacao(), new Data(), "00");
			

			try {
				resultado =	FabricaDALEP.getCadastroResultadoSDI().busca( new ChaveString(chaveRes) );
			
			} catch ( Exception e ) { /* ignorado: resultado permanece nulo */ }
			GeradorRelatorioInformeExcecao gerador= new GeradorRelatorioInformeExcecao( sessao, new ConcentradorCadastrosP2K());
			gerador.geraRelatorio( caminho, arquivo, resultado, template );
		} catch ( Throwable exception ) {
			exception.printStackTrace( System.out );
		}
		System.exit(0);
	}
	
/**
 * Método para gerar o PDF do relatório
 * @param Consulta consul
 * @param String caminho
 * @param String arquivo
 * @param String template
 * @return File arquivoPDF
 * @throws IOException 
 * @throws ExcecaoNaoLocal 
 */
	private File printPDF(Consulta consul, String caminho, String arquivo, String template) throws IOException, ExcecaoNaoLocal{
	    CSIDebug.println("##### GeradorRelatorioInformeExcecao.printPDF ##### INICIO");
		StyleSheet  report;
		
		report = geraStyleSheet( consul, template );
		
		
	    File f= new File( caminho + arquivo );
	    		
		PDFPrinter pdf= new PDFPrinter( new File( caminho + arquivo ) );
				
		// Defini o tamanho do relatorio.
		pdf.setPageSize(getSize(report));
			
		// Imprimi o relatorio
		report.print( pdf.getPrintJob() );
				
		pdf.close();
		
	    CSIDebug.println("##### GeradorRelatorioInformeExcecao.printPDF ##### FIM");
		
		return f;
				
	}
	
	public void setNomeEmpresa(String newNomeEmpresa) {
		this.nomeEmpresa = newNomeEmpresa;
	}
	
	/**
	 * Extracts the procedure name from the statement template registered under templateProcedure.
	 * Example: "{CALL IMPORTA()}" gives "IMPORTA". A template with no "CALL ", nothing after it,
	 * or no "()" afterwards raises ExcecaoLocal naming the template.
	 */
	private String buscaNomeProcedure(String templateProcedure) throws ExcecaoLocal, ExcecaoObjetoInexistente {
		String comando = GerenciadorTemplateStatement.getTemplate(templateProcedure);
		String mensagem;
		int indicePrefixo = comando.indexOf(PREFIXO_COMANDO_PROCEDURE);
		if( indicePrefixo < 0 ) {
			mensagem = MENSAGEM_FORMATO_INVALIDO_COMANDO_PROCEDURE + templateProcedure;
			throw new ExcecaoLocal(mensagem);
		}
		int indiceFimPrefixo = indicePrefixo + PREFIXO_COMANDO_PROCEDURE.length();
		// Rejects a template that ends right after "CALL ", where there is no name to extract.
		if( indiceFimPrefixo >= comando.length() ) {
			mensagem = MENSAGEM_FORMATO_INVALIDO_COMANDO_PROCEDURE + templateProcedure;
			throw new ExcecaoLocal(mensagem);
		}
		String comandoSemPrefixo = comando.substring(indiceFimPrefixo , comando.length());
		int indiceSufixo = comandoSemPrefixo.indexOf(SUFIXO_COMANDO_PROCEDURE);
		if( indiceSufixo < 0 ) {
			mensagem = MENSAGEM_FORMATO_INVALIDO_COMANDO_PROCEDURE + templateProcedure;
			throw new ExcecaoLocal(mensagem);
		}
		String comandoSemPrefixoNemSufixo = comandoSemPrefixo.substring(0 , indiceSufixo);
		String nomeProcedure = comandoSemPrefixoNemSufixo;
		return nomeProcedure;
	}

	/**
	 * Reads all error messages recorded for the procedure, inside a begin/commit pair on the EP
	 * database. If ExcecaoCADOpcaoInvalida is raised, it is printed and null is returned.
	 */
	private List consultarMensagensErroProcedure(String templateProcedure)
			throws ExcecaoCADFatal, ExcecaoErroCAD, ExcecaoCADTransacaoEmAndamento, ExcecaoCADNaoHaTransacaoEmAndamento {
		List mensagensErro = null;
		/*
		 * Instancia a implementacao concreta do repositorio, para ser possivel acessar o metodo Especial
		 */
		RepositorioControleIntegracaoRelacional repositorio = (RepositorioControleIntegracaoRelacional) FabricaDALEP
				.getCadastroControleIntegracao();
		try {
			FabricaDALEP.getBancoEP().beginTransaction(6);

			mensagensErro = repositorio.consultarMensagensErroProcedure(templateProcedure );

			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
		}
		return mensagensErro;
	}
	
	/**
	 * Same as consultarMensagensErroProcedure but restricted to the given processing date.
	 */
	private List consultarMensagensErroProcedureNaData(String templateProcedure, Data data)
			throws ExcecaoCADFatal, ExcecaoErroCAD, ExcecaoCADTransacaoEmAndamento, ExcecaoCADNaoHaTransacaoEmAndamento {
		List mensagensErro = null;
		/*
		 * Instancia a implementacao concreta do repositorio, para ser possivel acessar o metodo Especial
		 */
		RepositorioControleIntegracaoRelacional repositorio = (RepositorioControleIntegracaoRelacional) FabricaDALEP
				.getCadastroControleIntegracao();
		try {
			FabricaDALEP.getBancoEP().beginTransaction(6);

			mensagensErro = repositorio.consultarMensagensErroProcedurePorData(templateProcedure, data);

			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
		}
		return mensagensErro;
	}
	
	/**
	 * Produces the same five-row header shape as escreveCabecalho, with the procedure name in
	 * place of the layout. The first failing label lookup skips all later rows, leaving fewer than
	 * five.
	 */
	private void escreveCabecalhoProcedure(String nomeProcedure) {
		try {
			
			escreveLinhaComNomeEmpresa();
			
			escreveLinhaComNumeroDePagina();
			
			escreveLinhaNomeRelatorio();
			
			escreveLinhaNomeProcedure(nomeProcedure);
			
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * A null processing date selects all messages for the procedure; otherwise only those on that
	 * date are read. Each message becomes a body row with an empty line-number cell.
	 */
	private void escreveConteudo(String templateProcedure, Data dataProcessamento) throws ExcecaoStringInvalido, ExcecaoCADFatal, ExcecaoErroCAD, ExcecaoCADTransacaoEmAndamento, ExcecaoCADNaoHaTransacaoEmAndamento {
		
		List mensagensErro = null;
		
		if(dataProcessamento == null){
			mensagensErro = this.consultarMensagensErroProcedure(templateProcedure);
		}else{
			mensagensErro = this.consultarMensagensErroProcedureNaData(templateProcedure, dataProcessamento);
		}

		Iterator it = mensagensErro.iterator();
		while( it.hasNext() ) {
			String mensagem = (String)it.next();
			escreveLinha("", mensagem );
		}
	}
	
	/**
	 * The date cell always uses the current date, since this path has no transaction date.
	 */
	private void escreveLinhaComNomeEmpresa() throws ExcecaoObjetoInexistente, ExcecaoStringInvalido {
		
		String empresa = colecaoConstante.busca("REL_SDI_EMPRESA");
		String data = colecaoConstante.busca("REL_SDI_DATA");
		String valorData = this.sessao.getParametrosInternacionalizacao().dataToString(new Data());
		
		LinhaConsulta linhaNomeEmpresa = new LinhaConsulta();
		linhaNomeEmpresa.incluiElemento(empresa);
		linhaNomeEmpresa.incluiElemento("Nome da Empresa");
		linhaNomeEmpresa.incluiElemento(data);
		linhaNomeEmpresa.incluiElemento(valorData);
		
		this.consulta.getCabecalhoConsulta().add(linhaNomeEmpresa);
	}

	private void escreveLinhaComNumeroDePagina() throws ExcecaoObjetoInexistente, ExcecaoStringInvalido {
		String pagina = colecaoConstante.busca("REL_SDI_PAGINA");
		String de = colecaoConstante.busca("REL_SDI_DE");
		
		LinhaConsulta linhaNumeroPagina = new LinhaConsulta();
		linhaNumeroPagina.incluiElemento(pagina);
		linhaNumeroPagina.incluiElemento(de);
		
		this.consulta.getCabecalhoConsulta().add(linhaNumeroPagina);
	}

	/**
	 * The empty two-cell row fills header index 4 so that geraStyleSheet's fifth-row read finds a
	 * row in the procedure path.
	 */
	private void escreveLinhaNomeProcedure(String nomeProcedure)
			throws ExcecaoObjetoInexistente, ExcecaoStringInvalido {
		LinhaConsulta linhaNomeProcedure = new LinhaConsulta();
		String label = colecaoConstante.busca("REL_SDI_NOME_PROCEDURE");
		linhaNomeProcedure.incluiElemento(label);
		linhaNomeProcedure.incluiElemento(nomeProcedure);
		this.consulta.getCabecalhoConsulta().add(linhaNomeProcedure);
		
		LinhaConsulta linhaVazia = new LinhaConsulta();
		linhaVazia.incluiElemento("");
		linhaVazia.incluiElemento("");
		this.consulta.getCabecalhoConsulta().add(linhaVazia);
	}

	private void escreveLinhaNomeRelatorio() throws ExcecaoObjetoInexistente, ExcecaoStringInvalido {
		LinhaConsulta linhaNomeRelatorio = new LinhaConsulta();
		String titulo = colecaoConstante.busca("REL_SDI_NOMERELATORIO");
		linhaNomeRelatorio.incluiElemento(titulo);
		this.consulta.getCabecalhoConsulta().add(linhaNomeRelatorio);
	}
	
	
}
