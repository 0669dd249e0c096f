package com.fensaro.components.sp;

import com.fensaro.components.sdi.frameworkimportacao.GerenciadorImportacoes;
import com.fensaro.components.sdi.frameworkimportacao.IntProcessingFramework;
import com.fensaro.components.sdi.frameworkimportacao.ParametrosImportacao;
import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoImportacaoTransacoes;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.ProcessamentoPortaEntrada;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.ProcessamentoPortaEntradaBDRelacional;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.ChaveDados;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.OperacoesSaidaSDI;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.ServicoExportacaoContasNegociadas;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.ServicoExportacaoTransacoes;
import com.fensaro.components.sdi.util.DeltaMovhost;
import com.fensaro.components.sdi.util.GeradorRelatorioInformeExcecao;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBDRelacional;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Senha;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntBancoLojas;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.integracao.RepositorioControleIntegracaoRelacional;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoCampoArquivoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoLayoutNulo;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.sync.MultipleLockException;
import com.fensaro.sync.ResourceId;
import com.fensaro.sync.Synchronizer;
import com.fensaro.sync.SynchronizerNotAvailableException;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.Utilitarios;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

public class SpImportExport extends SP {
	/**
	 * Processor handed in by the public constructor; executaEntradaSDI feeds it to the input port
	 * for every layout except the transactions key, and always to the relational port.
	 */
	private ProcessamentoDados procBloco;
	private SpSuporteComponentes spSuporteComponentes;
	
 	public static final int CARGA_GERAL_PRODUTOS = 1;
 	public static final int CARGA_GERAL_MERCADOLOGICO = 2;
 	public static final int CARGA_GERAL_NIVEL = 3;
 	/**
 	 * Direction codes for montaDiretorio: DIRETORIO_ENTRADA picks the import subfolder and
 	 * DIRETORIO_SAIDA the export one; any other value adds no subfolder.
 	 */
 	public static final int DIRETORIO_ENTRADA = 1;
 	public static final int DIRETORIO_SAIDA = 2;
 	/**
 	 * Message keys for result-query column titles; the two listing methods pass the same strings
 	 * as literals to MensagensClient.getDescricao, so both places must agree if a key changes.
 	 */
 	public static final String LB_NOME_LAYOUT = "LB_NOME_LAYOUT";
 	public static final String LB_SEQUENCIAL = "LB_SEQUENCIAL";
 	public static final String LB_IMPORTADO = "LB_IMPORTADO";
	public static final String LB_DISPONIVEL = "LB_DISPONIVEL";
 	public static final String LB_BUSCA = "LB_BUSCA";
 	public static final String LB_CHAVE_LAYOUT = "LB_CHAVE_LAYOUT";
 	/**
 	 * Statement-template name that preparaImportacao fills with the batch size before running it.
 	 */
 	private static final String SP_PREPARA_IMPORTACAO = "SP_PREPARA_IMPORTACAO";
	/**
	 * Name of the configuration constant whose description, read as a boolean, switches CSIDebug
	 * output on or off while a port is generated or processed; the previous flag is put back
	 * afterwards.
	 */
	public static final String DEBUG = "Debug";
		
 	/**
 	 * Layout key whose imports are read through ProcessamentoImportacaoTransacoes instead of the
 	 * block processor; it is compared with ChaveString.toString().
 	 */
 	private static final String CHAVE_LAYOUT_IMPORTACAO_TRANSACOES = "MovimentoVendas";
	/**
	 * Created on first use by getProcImpTransacao and reused for the lifetime of this instance.
	 */
	private ProcessamentoImportacaoTransacoes procImpTransacao;
	/**
	 * Both store handles are fetched from FabricaDALEP on first use by their getters and kept for
	 * the instance's lifetime.
	 */
	private IntBancoLojas bancoLojas;
	private IntRepositorioLojas cadLojas;
	
	/**
	 * The procedure mapping is the list under this prefix in the parametrosGerais bundle; each
	 * entry is split on a comma into two tokens, the first becoming the map key (an import
	 * description) and the second the value (a procedure template name).
	 */
	private static final String PREFIXO_MAPEAMENTO_PROCEDURES = "MAPEAMENTO_PROCEDURES";  
	private static final String BUNDLE_MAPEAMENTO = "parametrosGerais";
	private static final int NUMERO_TOKENS_NO_PAR = 2;
	private static final String SEPARADOR_TOKENS_NO_PAR = ",";
	private static final int INDICE_CONJUNTO_CHAVES = 0;
	private static final int INDICE_CONJUNTO_VALORES = 1;
	private static final String MENSAGEM_EXECUTA_PROCEDURE_FIM = "SpImportExport.executaProcedure() - fim";
	private static final String MENSAGEM_EXECUTA_PROCEDURE_INICIO = "SpImportExport.executaProcedure() - inicio";
	/**
	 * Sequence shown in the input listing for rows that come from the procedure mapping.
	 */
	private static final String VALOR_SEQUENCIAL_PROCEDURE = "1";
	/**
	 * Set by buscaDadoResultadoSDIPorData after a successful date listing and cleared by the next
	 * buscaResultadoProcedure call, which then reads the id as an import description and counts
	 * errors on ultimaDataConsultaErros instead of overall.
	 */
	private boolean consultaPorData;
	private Data ultimaDataConsultaErros;
	
/**
 * Used only by main; an invalid component type is logged and the instance is still built.
 */
private SpImportExport(ConfComponente conf) 
	throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
	super(conf);
	try {
		setTipoComponente("00");
	} catch (ExcecaoTipoComponenteInvalido ex) {
		CSIDebug.println(ex);
	}
}


	/**
	 * Unlike the private constructor, a rejected component type aborts construction with
	 * ExcecaoTipoComponenteInvalido; the support object and block processor are stored only after
	 * the type is accepted.
	 */
	public SpImportExport (String tipoComponenteNovo, ConfComponente conf, SpSuporteComponentes spComponentes, ProcessamentoDados procBloco)
							throws ExcecaoTipoComponenteInvalido, ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
		super(conf);
		setTipoComponente(tipoComponenteNovo);
		this.spSuporteComponentes = spComponentes;
		this.procBloco = procBloco;
	}

	/**
	 * Returns every store code followed by one empty string as a terminator, so three stores give
	 * an array of four with "" last. When the register reports no stores the result is {""}; on
	 * ExcecaoErroCAD the initial one-slot array comes back with a null element.
	 * executaSaidaFebraban skips the last slot, while case 9 of executaSaida walks all of them.
	 */
	private String[] buscaCodigosLojas(){
		CSIDebug.println("#### SpImportExport.buscaCodigosLojas() - INICIO");
		Collection resultado = null;
		Iterator it;
		Loja loja;
		String[] codigosLojas = new String[1];
		int i = 0;
		
        try {
	    	resultado = getCadastroLojas().busca();
	    	
	    	codigosLojas = new String[resultado.size() + 1];
			it = resultado.iterator();
			i = 0;
			while (it.hasNext()) {
	    		loja = (Loja)it.next();
	    		codigosLojas[i++] = loja.getCodigo();
	    	}
			codigosLojas[i] = "";
		} catch (ExcecaoObjetoInexistente e) {
			codigosLojas[0] = "";
		} catch (ExcecaoErroCAD e) {
		}
		CSIDebug.println("#### SpImportExport.buscaCodigosLojas(Data) - FIM");
		return codigosLojas;
	}
	
	/**
	 * Collects, for one date, the stored SDI results with their date and time formatted by the
	 * configuration's internationalization settings, then appends a procedure entry for each
	 * mapped procedure that has errors on that date. A date with no stored results still gets the
	 * procedure entries; the list is empty when neither exists.
	 */
	public Collection buscaDadoResultadoSDIPorData(Data data) throws ExcecaoErroCAD
	{
		Vector dados = new Vector();
		try
		{
			Iterator iterator = FabricaDALEP.getCadastroResultadoSDI().buscaPorData(data).iterator();

			while(iterator.hasNext())
			{
				ResultadoSDI result =(ResultadoSDI)iterator.next();
				DadoResultadoSDI dadoResultado = result.getDado();

				dadoResultado.setDataFormatada(getConfiguracao().getParametroInternacionalizacao().dataToString(dadoResultado.getDataProcessamento()));
				dadoResultado.setHoraFormatada(getConfiguracao().getParametroInternacionalizacao().horaToString(dadoResultado.getDataProcessamento().getHora()));
				dados.addElement(dadoResultado);
			}
		}
		catch(ExcecaoObjetoInexistente ex)
		{
		}
		// The date and flag are recorded only after the procedure entries were added, so a failed
		// mapping lookup leaves the next buscaResultadoSDI in its plain template-name mode.
		try {
			adicionaResultadoProceduresPorData(dados,data);
			consultaPorData = true;
			ultimaDataConsultaErros = data;
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		return dados;
	}

private LayoutSDI buscaLayout(ChaveString chave) throws ExcecaoCADFatal, ExcecaoErroCAD, ExcecaoObjetoInexistente {
	CSIDebug.println("#### SpImportExport: buscaLayout(ChaveString) - INICIO: " + chave);
	LayoutSDI resposta = FabricaDALEP.getCadastroLayoutSDI().busca(chave);
	CSIDebug.println("#### SpImportExport: buscaLayout(ChaveString) - FIM: " + chave);
	return resposta;		
}

private Collection buscaLayouts() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	return FabricaDALEP.getCadastroLayoutSDI().busca();
}
	

/**
 * Builds the input listing for a date: one row per layout name and file sequence found, with
 * columns name, sequence, a boolean that is true for listed files and procedures, and whether a
 * stored result already names that file. Input layouts with no file give a single row with an
 * empty sequence; mapped procedures give a row with sequence "1".
 */
public ResultQuery buscaMovHostEntrada(Data data, Locale locale) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
	CSIDebug.println("#### SpImportExport.buscaMovHostEntrada(Data, ParametrosInternacionalizacao) - INICIO");
	
	// Everything, the null checks included, runs inside this try, and any exception is printed and
	// turned into a null return, so the declared exceptions never reach the caller.
	try{
	if (data == null) {
		throw new ExcecaoDadoInvalido("SDIPIE13");
	}
	if (locale == null) {
		throw new ExcecaoDadoInvalido("SDIPIE16");
	}
	
	ResultQuery resposta = null;
	QueryLine excecaoBalanceLine = null;
	Collection collectionLayouts = null,
						 collectionResultados = null;
	String[] arrNomes = null;
	HashMap tabelaAux = new HashMap();
	
	String caminho = null;
	GerenciadorImportacoes gerenciadorImport = GerenciadorImportacoes.getMyInstance();
	
	caminho = montaDiretorio(data, DIRETORIO_ENTRADA);
	
 	// Runs the DeltaMovhost pass for the date before listing. A missing object aborts the listing
 	// and so yields null; an SDIIOException instead becomes an extra error row appended after the
 	// sorted rows.
 	try {
 		DeltaMovhost m = new DeltaMovhost();
 		m.processaMovHost(data);
 	} catch (ExcecaoObjetoInexistente          e) {
 		CSIDebug.println(e);
 		throw new ExcecaoDadoInvalido(e);
 	} catch (SDIIOException                    e) {
 		CSIDebug.println(e);
 		// The error row starts with the ERRO_BALANCELINE marker and gets the message code and
 		// detail columns only when the wrapped cause is ExcecaoObjetoInexistente, so it has either
 		// one or three columns.
 		excecaoBalanceLine = new QueryLine();
 		DadoString idErro = new DadoString();
 		idErro.setValor("ERRO_BALANCELINE"); 
 		excecaoBalanceLine.adicionaColuna(idErro);
 		DadoString codErro = new DadoString();
 		DadoString detErro = new DadoString();
 		Throwable excecaoOriginal = e.getExcecaoOriginal();
			if(excecaoOriginal != null && excecaoOriginal instanceof ExcecaoObjetoInexistente) {
				ExcecaoObjetoInexistente excObjInexistente = (ExcecaoObjetoInexistente)excecaoOriginal;
				codErro.setValor(excObjInexistente.getCodigoMensagem());
				excecaoBalanceLine.adicionaColuna(codErro);
				detErro.setValor(excObjInexistente.getDetalhe());
				excecaoBalanceLine.adicionaColuna(detErro);
			}
 	}	
	
	// A register with no layouts is reported as ExcecaoErroCAD rather than as an empty listing.
	try {
	collectionLayouts = buscaLayouts();
	}
	catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
		throw new ExcecaoErroCAD(e);
	}
	catch (ExcecaoErroCAD e) {
		CSIDebug.println(e);
		throw e;
	}
	
	// Sized for all layouts but filled from index 0 only with the listed ones; counter marks how
	// many leading slots hold names and the rest stay null, which adicionaProceduresImportacao and
	// the partial sort rely on.
	arrNomes = new String[collectionLayouts.size()];
	
	Iterator iteratorLayouts = collectionLayouts.iterator();
	
	int counter = 0;
	while(iteratorLayouts.hasNext()) {
		LayoutSDI layout = (LayoutSDI)iteratorLayouts.next();
		// only input (0) and input/output (2) layouts
		if ((layout.getEntradaSaida() == 0) || (layout.getEntradaSaida() == 2)) {
			if (layout.getAtributos() instanceof AtributosArquivo) {
				
				// Layouts registered in GerenciadorImportacoes read one fixed file named by their
				// parameters; the others scan the dated import folder for files named after the
				// layout.
				ParametrosImportacao params = gerenciadorImport.buscaParametrosImportacao(layout.getNome());
				
				if(params == null){
					String nomeMovHost = ((AtributosArquivo)layout.getAtributos()).getFileName();
					String[] arrDeSequenciais = null;
					try {
					// Every file in the folder whose name before the last dot equals the layout's
					// file name; a layout with an empty or null file name is skipped entirely
					// rather than listed as unavailable.
					arrDeSequenciais = getNomeMovHostDisponiveis(caminho, nomeMovHost);
					} catch (ExcecaoDadoInvalido e) {
						continue;
					}
					tabelaAux.put(layout.getChaveString(), arrDeSequenciais);
					arrNomes[counter++] = layout.getChaveString();
				}else{
					// A fixed file appears under sequence "001" when it exists; otherwise an empty
					// array puts the layout on the listing with no sequence and marked
					// unavailable.
					String fileName = params.getNomeArqImportacao();
					File arqImport = new File(fileName);
					
					if(arqImport.exists()){
						tabelaAux.put(layout.getChaveString(), new String[]{"001"});
					}
					else{
						tabelaAux.put(layout.getChaveString(), new String[0]);
					}
					arrNomes[counter++] = layout.getChaveString();
				}
				
			}
			else if (layout.getAtributos() instanceof AtributosBDRelacional) {
					// Relational layouts have no files and are always listed once under sequence
					// "001".
					String[] arrDeSequenciais = new String[] {"001"};
					tabelaAux.put(layout.getChaveString(), arrDeSequenciais);
					arrNomes[counter++] = layout.getChaveString();
				}
		}
	}

	// With no stored results for the date collectionResultados stays null, which
	// verificaSeFoiProcessado treats as nothing processed.
	try {
	collectionResultados = buscaResultados(data);
	}
	catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println("\tNao encontramos nenhum resultado !"); 
	}
	catch (ExcecaoErroCAD e) {
		CSIDebug.println(e);
		throw e;
	}
	
	String layoutName = null,
				 movHost	  = null;
	
	boolean 	 processado	= false,
						 disponivel	= true;
	
	resposta = new ResultQuery();
	
	// Compacts the layout names and appends each mapping key. When the mapping cannot be built it
	// returns null, and the original array is kept with its counter so only the first counter
	// entries are sorted.
	String[] novoArrNomes = adicionaProceduresImportacao(
			arrNomes);
	if (novoArrNomes != null) {
		arrNomes = novoArrNomes;
		counter = novoArrNomes.length;
	}
	
	// Arrays.sort throws on null elements, so only the filled prefix is sorted; layouts B and A
	// plus mapping key C end up in the order A, B, C.
	if(counter > 0) {
		Arrays.sort(arrNomes, 0, counter);
	}
	int numlinha = 0;
	for(int i=0; i<arrNomes.length; i++) {
		if(arrNomes[i] != null) {
			
			String[] arrSeqs = (String[])tabelaAux.get(arrNomes[i]);
			
			// An empty array, as opposed to a missing entry, marks a file layout with nothing to
			// import for the date.
			boolean semArqMovhost = arrSeqs != null && arrSeqs.length == 0;

			// names without an entry in the table come from the procedure mapping
			boolean procedure = arrSeqs == null;
			if (!semArqMovhost && !procedure) {
				// One row per file found; the sequence column is the text after the last dot, so
				// MOV.002 is shown as 002.
				for(int j=0; j<arrSeqs.length; j++) {
					
					// Matched case-insensitively against the file names recorded in the date's
					// results.
					processado = verificaSeFoiProcessado(collectionResultados, arrSeqs[j]);
					
					QueryLine linha = new QueryLine();
					
					DadoString dado = new DadoString();
					dado.setValor(arrNomes[i]);
					linha.adicionaColuna(dado);
					
					DadoString dado2 = new DadoString();
					dado2.setValor(getExtensao(arrSeqs[j]));
					linha.adicionaColuna(dado2);
					
					DadoBoolean dado3 = new DadoBoolean();
					dado3.setValor(true);
					linha.adicionaColuna(dado3);
					
					DadoBoolean dado4 = new DadoBoolean();
					dado4.setValor(processado);
					linha.adicionaColuna(dado4);
					
					resposta.adicionaLinha(linha);
					numlinha++;
				}
			} else {
				// Single row for both special cases: a procedure gets sequence "1" and true in the
				// third column, a layout without a file gets an empty sequence and false; the
				// fourth column is false for both.
				QueryLine linha = new QueryLine();
				
				DadoString dado = new DadoString();
				dado.setValor(arrNomes[i]);
				linha.adicionaColuna(dado);
				
				DadoString dado2 = new DadoString();
				
				if (procedure) {
					dado2.setValor(VALOR_SEQUENCIAL_PROCEDURE);
				}
				else {
					dado2.setValor("");
				}					
				linha.adicionaColuna(dado2);
				
				DadoBoolean dado3 = new DadoBoolean();
				
				if (procedure) {
					dado3.setValor(true);
				}
				else {
					dado3.setValor(false);
				}					
				linha.adicionaColuna(dado3);
				
				DadoBoolean dado4 = new DadoBoolean();
				dado4.setValor(false);
				linha.adicionaColuna(dado4);
				resposta.adicionaLinha(linha);
				numlinha++;
			}
		}
	}
	// Appended after the sorted loop, so the balance-line error row is always last.
	if (excecaoBalanceLine != null) {
		resposta.adicionaLinha(excecaoBalanceLine);
	}
	
	
	// One formatting entry per column, in the order the columns were added, with titles resolved
	// for the caller's locale.
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	
	ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("LB_NOME_LAYOUT", locale), false);
	fila.incluiParametros(p1);
	
	ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 3, "", ",", ".",5, 6, "S", MensagensClient.getDescricao("LB_SEQUENCIAL", locale), false);
	fila.incluiParametros(p2);
	
	ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 5, "", ",", ".", 5, 6, "B", MensagensClient.getDescricao("LB_IMPORTADO", locale), false);
	fila.incluiParametros(p3);
	
	ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 5, "", ",", ".", 5, 6, "B", MensagensClient.getDescricao("LB_DISPONIVEL", locale), false);
	fila.incluiParametros(p4);

	resposta.setFilaParametrosFormatacao(fila);
	
	CSIDebug.println("#### SpImportExport.buscaMovHostEntrada(Data, ParametrosInternacionalizacao) - FIM");
	return resposta;
	} catch (Exception e) {
		e.printStackTrace();
		return null;
	}
}


/**
 * Builds the output listing for a date: for each output layout stored as a file it takes the
 * highest existing export sequence and the search types of its detail sets, then emits one row per
 * distinct search type with name, layout key, search type and sequence. A layout whose detail sets
 * yield no search type gets one row with search type -1. Unlike the input listing, argument checks
 * and register errors are thrown to the caller.
 */
public ResultQuery buscaMovHostSaida(Data data, Locale locale) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
	CSIDebug.println("#### SpImportExport.buscaMovHostSaida(Data,ParametrosInternacionalizacao) - INICIO");
	
	if (data == null) {
		throw new ExcecaoDadoInvalido("SDIPIE13");
	}
	if (locale == null) {
		throw new ExcecaoDadoInvalido("SDIPIE16");
	}
	
	ResultQuery resposta = null;
	Collection layouts = null;
	HashMap sequenciais = new HashMap();
	HashMap buscas = new HashMap();
	HashMap chaves = new HashMap();
	Vector vNomes = new Vector();
	
	try {
	layouts = buscaLayouts();
	}
	catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
		throw new ExcecaoErroCAD(e);
	}
	catch (ExcecaoErroCAD e) {
		CSIDebug.println(e);
		throw e;
	}
	
	Iterator itLayouts = layouts.iterator();
	while(itLayouts.hasNext()) {
		LayoutSDI layout = (LayoutSDI)itLayouts.next();
		// only output (1) and input/output (2) layouts
		if ((layout.getEntradaSaida() == 1) || (layout.getEntradaSaida() == 2)) {
			
			if (layout.getAtributos() instanceof AtributosArquivo) {
				
				String nome = null;
				String seq = null;
				String[] nomesMovHost = null;
				String caminho = null;
				
				// The export folder depends only on the date, so the same path is built again for
				// each layout.
				caminho = montaDiretorio(data, DIRETORIO_SAIDA);
				
				AtributosArquivo atributo = (AtributosArquivo)layout.getAtributos();		
				nome = atributo.getFileName();
				
				try {
					nomesMovHost = getNomeMovHostDisponiveis(caminho.toString(), nome);
				}
				catch (ExcecaoDadoInvalido e) {
					CSIDebug.println("***** Encontramos um layout com informacoes erradas de nome ! *****");
					CSIDebug.println(e);
					continue;
				}
				
				// Extensions are compared as text, so the last entry is the greatest string: for
				// MOV.001, MOV.002 and MOV.010 the sequence is 010. With no file the sequence is
				// "000".
				if (nomesMovHost.length > 0) {
					seq = getExtensao(nomesMovHost[nomesMovHost.length - 1]);
					}
				else {
					seq = "000";
				}
				
				// The three maps share the layout key, and chaves maps the name to that key so
				// rows can be emitted in name order. Two layouts with the same name keep only the
				// later key, and both name entries then produce the same rows.
				sequenciais.put(layout.getChave(),seq);
				
				Vector vetorBuscas = new Vector();

				ConjuntoDetalhesSDI[] conjDets = layout.getConjuntoDetalhes();
				
				// Each detail set's register id is turned into its search types by
				// OperacoesSaidaSDI; ids unknown there are logged and contribute nothing.
				for (int i=0; i<conjDets.length; i++) {
					int cadastro = conjDets[i].getIdentificadorMCB();
					int[] tiposBusca = null;
					try {
						tiposBusca = OperacoesSaidaSDI.getBuscaPorCadastro(cadastro);
						java.util.Arrays.sort(tiposBusca);
						vetorBuscas.addElement(tiposBusca);
					}
					catch (ExcecaoDadoInvalido e) {
						CSIDebug.println("***** Encontramos um cadastro que nao consta na classe OperacoesSaidaSDI ! *****");
						CSIDebug.println(e);
					}
				}
				
				buscas.put(layout.getChave(), vetorBuscas);
				chaves.put(layout.getNome(), layout.getChave());
				vNomes.addElement(layout.getNome());
			
			}
			else {
				CSIDebug.println("\tEncontramos um layout no bd que nao eh feito para arquivos, seu nome eh <>" + layout.getNome() + "<>");
			}
		}
		else {
			CSIDebug.println("\tEncontramos um layout que nao eh de Saida, seu nome eh <>" + layout.getNome() + "<>");
		}
	}
	
	resposta = new ResultQuery();
	String[] arrNomes = new String[vNomes.size()];
	
	vNomes.copyInto(arrNomes);
	Arrays.sort(arrNomes);
	int numlinha = 0;
	for(int i=0; i<arrNomes.length; i++) {
		
	Object key = chaves.get(arrNomes[i]);
		String seq = (String)sequenciais.get(key);
		// Merges the per-detail-set arrays into one sorted array without duplicates.
		int[] bus = organizaVetorBuscas((Vector)buscas.get(key));

		if(bus.length == 0) {
			QueryLine linha = new QueryLine();
					
			DadoString dado = new DadoString();
			dado.setValor(arrNomes[i]);
			linha.adicionaColuna(dado);
			
			DadoString dado2 = new DadoString();
			dado2.setValor(key.toString());
			linha.adicionaColuna(dado2);
			
			DadoInt dado3 = new DadoInt();
			dado3.setValor(-1);
			linha.adicionaColuna(dado3);
						
			DadoString dado4 = new DadoString();
			dado4.setValor(seq);
			linha.adicionaColuna(dado4);
			
			resposta.adicionaLinha(linha);
			numlinha++;
		}
		else {
			for(int j=0; j<bus.length; j++) {
				
				QueryLine linha = new QueryLine();
					
				DadoString dado = new DadoString();
				dado.setValor(arrNomes[i]);
				linha.adicionaColuna(dado);
				
				DadoString dado2 = new DadoString();
				dado2.setValor(key.toString());
				linha.adicionaColuna(dado2);
				
				DadoInt dado3 = new DadoInt();
				dado3.setValor(bus[j]);
				linha.adicionaColuna(dado3);
										
				DadoString dado4 = new DadoString();
				dado4.setValor(seq);
				linha.adicionaColuna(dado4);
				
				resposta.adicionaLinha(linha);
				numlinha++;
			}
		}
	}
	// Column titles for name, layout key, search type and sequence, in row order.
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	
	ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("LB_NOME_LAYOUT", locale), false);
	fila.incluiParametros(p1);
	
	ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("LB_CHAVE_LAYOUT", locale), false);
	fila.incluiParametros(p2);
	
	ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 3, "", ",", ".",1, 2, "I", MensagensClient.getDescricao("LB_BUSCA", locale), false);
	fila.incluiParametros(p3);
	
	ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 3, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("LB_SEQUENCIAL", locale), false);
	fila.incluiParametros(p4);
	
	resposta.setFilaParametrosFormatacao(fila);
	
	CSIDebug.println("#### SpImportExport.buscaMovHostSaida(Data,ParametrosInternacionalizacao) - FIM");
	return resposta;
}

/**
 * Propagates ExcecaoObjetoInexistente when the date has no results; buscaMovHostEntrada treats
 * that as nothing processed.
 */
private Collection buscaResultados(Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	CSIDebug.println("#### SpImportExport.buscaResultados(Data) - INICIO");
	return FabricaDALEP.getCadastroResultadoSDI().buscaPorData(data);
}

/**
 * Procedure results take precedence: only when buscaResultadoProcedure finds no mapped procedure
 * for the id is the stored SDI result looked up, and a missing one gives null. Every call also
 * consumes the date-listing flag.
 */
public ResultadoSDI buscaResultadoSDI(ChaveString id) throws ExcecaoErroCAD {
	ResultadoSDI resultado = buscaResultadoProcedure(id);
	if (resultado == null) {
		try {
			resultado = FabricaDALEP.getCadastroResultadoSDI().busca(id);
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			resultado = null;
		}
	}
	return resultado;
}

/**
 * Null when the register has no result to return.
 */
public ResultadoSDI buscaUltimoResultadoSDI() throws ExcecaoErroCAD {
    
	ResultadoSDI resultado = null;
	try{
		resultado = FabricaDALEP.getCadastroResultadoSDI().buscaUltimoResultadoSDI();
	}catch(ExcecaoObjetoInexistente e){
		resultado = null; 
	}
	return resultado;
}

/**
 * Sets the result's error count to the size of the exception report of the transaction recorded as
 * its processed file; if that transaction cannot be read the count is left as it was.
 */
private void calculaErros(ResultadoSDI resultado) {
	int count = 0;
	try {
		Transacao t = FabricaDALEP.getCadastroTransacoes().busca(resultado.getProcessamentoArquivo());
		count = t.getInformeExcecao().tamanho();
		resultado.setNumErros(count);
	} catch (ExcecaoErroCAD e) {
		return;
	} catch (ExcecaoObjetoInexistente e) {
		return;
	}
	return;
}

/**
 * Chooses between the two import kinds: a key value present in the procedure mapping runs that
 * procedure for the date, anything else goes through executaEntradaSDI. ExcecaoCADFatal and
 * ExcecaoLocal, including a mapping that cannot be built, are only logged and give a null result.
 */
public DadoResultadoSDI executaEntrada(Data data, ChaveString chave, String seq, boolean hoje, SessaoComponente sessao) 
	throws ExcecaoArquivoInvalido, ExcecaoDadoInvalido, ExcecaoErroLeitura, ExcecaoNaoLocal, ExcecaoErroCAD, ExcecaoObjetoInexistente, SDIException, SDIIOException{
	
	DadoResultadoSDI resultado = null;
	
	try{
		String descricaoProcedure = chave.getValor();
					
		String templateProcedure = templateProcedureImportacao(descricaoProcedure);
		
		if (templateProcedure != null) {
			resultado = executaProcedure(templateProcedure, data);
		}
		else {
			resultado = executaEntradaSDI(data, chave, seq, hoje, sessao);
		}
	}
	catch(ExcecaoCADFatal e) {
		CSIDebug.println(e);
	} catch (ExcecaoLocal e) {
		CSIDebug.println(e);
	}
	return resultado;
}

/**
 * Runs the preparation statement only for the ImportacaoBDRelacional and ImportacaoCadastro keys
 * or a key found in the procedure mapping; for any other key, or a null one, it does nothing.
 * Failures are logged and never thrown.
 */
public void preparaImportacao(String chave, int qtdMaxRegLote){
	
	String templateImport = null;
	boolean rel = chave != null && (chave
			.equals("ImportacaoBDRelacional") || chave
			.equals("ImportacaoCadastro"));

	// Any problem reading the mapping is swallowed and the key is treated as not relational.
	if (!rel) {
		try {			
			templateImport = this.templateProcedureImportacao(chave);
			rel = templateImport != null;
		} catch (Throwable t) {}
	}
		
	if (!rel) {
		return;
	}
	
	String sql = null;
	
	// The "?" marker in the template receives the batch size as text, so 500 becomes "500".
	try {
		sql = GerenciadorTemplateStatement.preencheTemplate(
				SP_PREPARA_IMPORTACAO, "?", new String[] { qtdMaxRegLote + "" });
	} catch (Exception e) {
		CSIDebug.println("SpImportExport::preparaImportacao() -> erro obtendo template procedure " + SP_PREPARA_IMPORTACAO );
		CSIDebug.println(e);
	}
	
	// The statement runs in its own transaction opened with argument 7, as result saves are; on
	// any failure it is rolled back and rollback errors are ignored.
	try{
		RepositorioControleIntegracaoRelacional repositorio = 
			(RepositorioControleIntegracaoRelacional)FabricaDALEP.getCadastroControleIntegracao();
	
		FabricaDALEP.getBancoEP().beginTransaction(7);
		repositorio.executarProcedure(sql);
		FabricaDALEP.getBancoEP().commitTransaction();
	} catch (Exception e) {
		CSIDebug.println("SpImportExport::preparaImportacao() -> erro executando procedure " + SP_PREPARA_IMPORTACAO);
		CSIDebug.println(e);
		try {
			FabricaDALEP.getBancoEP().rollbackTransaction();
		} catch (Throwable t) {}
	}
	
}

/**
 * Export entry point. Search code 49 and layout keys starting with Transacoes_DPM are handed to
 * dedicated paths before the date and sequence are checked; every other export needs both, builds
 * the output file name from the layout, collects record keys for a few search codes, writes
 * through GeracaoPortaSaida and saves the stamped result before returning its data.
 */
public DadoResultadoSDI executaSaida(ChaveString chaveLayout, int busca, Data data, Object params, String seq, Data dataInicioAlteracao, Data dataFimAlteracao, boolean cargaGeral) 
	 throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao, ExcecaoObjetoInexistente, SDIException, SDIIOException {
	
	if (chaveLayout == null) {
		throw new ExcecaoDadoInvalido("SDIPIE14");		
	}
	CSIDebug.println("SpImportExport.executaSaida()" + "::" + "chaveLayout" + "=" + chaveLayout );
		
	// For this search code a Boolean in params sets the manual-processing flag passed to the
	// "PagamentosContasNegociadas" service, true when params is anything else; every other layout
	// goes to executaSaidaFebraban.
	if (busca == 49){
		
		boolean processamentoManual = true;
		if(params != null && params instanceof Boolean){								
			processamentoManual = ((Boolean)params).booleanValue();  
		}
		
		if (chaveLayout.getValor().equalsIgnoreCase("PagamentosContasNegociadas")) {
			ServicoExportacaoContasNegociadas servExpContNeg = new ServicoExportacaoContasNegociadas(getConcentradorCadastrosP2K());
			return servExpContNeg.executaSaidaContaNegociada(chaveLayout, busca, data, params,
					seq, dataInicioAlteracao, dataFimAlteracao, cargaGeral,processamentoManual);
		}
		else {
			return executaSaidaFebraban(chaveLayout, busca, data, params,
					seq, dataInicioAlteracao, dataFimAlteracao, cargaGeral);
		}
	}
	else if (chaveLayout.getValor() != null && chaveLayout.getValor().startsWith("Transacoes_DPM")) {
		// The transaction export uses the given date, falling back to the start of the alteration
		// range; with neither it fails with SDIPIE13. No sequence is needed on this path.
		Data dataTrans = null;
		if (data != null) {
			dataTrans = data;
		}
		else {
			if (dataInicioAlteracao != null) {
				dataTrans = dataInicioAlteracao;
			}
			else {
				throw new ExcecaoDadoInvalido("SDIPIE13");
			}
		}
		ServicoExportacaoTransacoes servExpTrans = new ServicoExportacaoTransacoes(getConcentradorCadastrosP2K());
		return servExpTrans.exportaTransacoes(dataTrans, chaveLayout);
	}

	// From here on the export is written by this method, so a date and a non-empty sequence are
	// required.
	CSIDebug.println("#### SpImportExport.executaSaida(Chave, int, Data, Object, String, Data, Data, boolean) - INICIO", 1);
	if (data == null) {
		throw new ExcecaoDadoInvalido("SDIPIE13");
	}
	
	if (seq == null || seq.equals("")) {
		throw new ExcecaoDadoInvalido("SDIPIE15");
	}
	
	ResultadoSDI resultado = null;
	LayoutSDI layout = null;
	AtributosEntradaSaida atributo = null;
	int cadastro = -1;
	Collection colecao = null;
	ChaveDados[] chaves = null;
	boolean jahFoiProcessado = false;
	String movHost = null;

	System.out.println("==> cria instancia da classe q permite acessar o bd do sp...");
	AcessoCadastroSP acessoSaida = new AcessoCadastroSP();
	acessoSaida.setTamanhoBloco(50);
	
	System.out.println("==> Cria instancia do mapeador de saida...");
	MapeadorDadosSaida map = new MapeadorDadosSaida();

	System.out.println("==> Cria instancia do gerador de saida...");
	// The generator reads records through acessoSaida and maps them with map; every branch below
	// shares this one instance.
	GeracaoPortaSaida gerador = new GeracaoPortaSaida(map, acessoSaida);
	
	try {
		layout = buscaLayout(chaveLayout);
	}
	catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
		throw e;
	}
	
	System.out.println(" buscou o layout ||||||||||||||||||");

	// Only file layouts get an output location; for other layouts atributo stays null and is
	// passed to the generator as it is.
	if (layout.getAtributos() instanceof AtributosArquivo) {

		String caminho = null;

		caminho = montaDiretorio(data, DIRETORIO_SAIDA);

		File diretorio = new File(caminho);
		try {
			// Missing folders are created along the whole path; a failed or forbidden creation
			// ends the export with an empty-message SDIIOException.
			if (!diretorio.exists()) {
				if (!diretorio.mkdirs()) {
					throw new SDIIOException("");
				}
			}
		} catch (SecurityException e) {
			CSIDebug.println(e);
			throw new SDIIOException("");
		}
		
		movHost = ((AtributosArquivo)(layout.getAtributos())).getFileName();
		
		// The sequence becomes the file extension, so file name PROD and sequence 003 give
		// PROD.003.
		movHost = movHost + "." + seq;

		atributo = new AtributosArquivo();
		((AtributosArquivo)atributo).setCaminho(caminho.toString());
		((AtributosArquivo)atributo).setFileName(movHost);
		
		CSIDebug.println("\n\n\tO arquivo de saida esta no diretorio <>" + caminho + "<>");
		CSIDebug.println("\tO arquivo de saida tem o seguinte nome <>" + movHost + "<>");
	}
	else {
		CSIDebug.println("\tEste layout nao se aplica a operacoes com arquivos !!");
	}

	System.out.println("\tA busca que passamos eh <>" + busca + "<>");
	
	// Register id used for full loads and for the keys built in cases 1, 10 and 11.
	cadastro = OperacoesSaidaSDI.getCadastroPorBusca(busca);
			
	// Keys are collected here only for a partial export without a complete alteration range, and
	// only for search codes 1, 9, 10 and 11; any other code, or a complete range, leaves chaves
	// null for the key-by-key generation below.
	if (!cargaGeral && (dataInicioAlteracao == null || dataFimAlteracao == null)) {
		System.out.println("Pasou ||||||||||||||\\");
		switch (busca) {
			case 1: {
				CSIDebug.println("\n\n\tFaremos o mapeamento de ResumoRecebimentoDiaJoja .");

				try {
					// params must be an Object[] holding start date, end date, first store and
					// last store in that order; a wrong type, a null or a short array becomes
					// ExcecaoDadoInvalido SDIPIE36.
					Object[] paramsArray = (Object[])params;
					CSIDebug.println("\tDemos o cast do ultimo paramentro para um array de parametros");
					Data dataInicio = (Data)paramsArray[0];
					CSIDebug.println("\tRecebemos a seguinte DataInicio <>" + dataInicio.dataToString() + "<>"); 
					Data dataFim = (Data)paramsArray[1];
					CSIDebug.println("\tRecebemos a seguinte DataFim <>" + dataFim.dataToString() + "<>"); 
					String lojaInicio = (String)paramsArray[2];
					CSIDebug.println("\tRecebemos a seguinte lojaInicio <>" + lojaInicio+ "<>"); 
					String lojaFim = (String)paramsArray[3];
					CSIDebug.println("\tRecebemos a seguinte lojaFim <>" + lojaFim + "<>"); 
					colecao = acessoSaida.buscaResumoRecebimentos(dataInicio, dataFim, lojaInicio, lojaFim);
					
					CSIDebug.println("\tBuscamos os resumos de recebimento !!!");
				}
				catch (ClassCastException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}
				catch (NullPointerException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}
				catch (ArrayIndexOutOfBoundsException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}
				
				// An empty result fails with SDIPIE38 instead of writing an empty file.
				if (colecao.isEmpty()) {
					throw new SDIException("SDIPIE38");
				}
				
					// One key per receipt summary, all under the register id resolved from the
					// search code.
					chaves = new ChaveDados[colecao.size()];
					CSIDebug.println("\tAchamos uma colecao com " + colecao.size() + " elementos !");
					Iterator iteratorRecebimento = colecao.iterator();
					int contadorRecebimento = 0;
					while (iteratorRecebimento.hasNext()) {
						Resumo resumo = (Resumo)iteratorRecebimento.next();
						Chave chave = resumo.getChave();
						chaves[contadorRecebimento++] = new ChaveDados(cadastro, chave, 1);
					}
			}
			break;
			// Writes one file per store itself and then marks the export as done, so the generic
			// generation below is skipped and the last store written is the result that gets
			// saved.
			case 9: {
				CSIDebug.println("\n\n\tFaremos o mapeamento de CARGA_GERAL_USUARIOS.");

				boolean buscouUsuarios = false;				
				try {
					Object[] paramsArray = (Object[])params;
					Data dataInicio = (Data)paramsArray[0];
					CSIDebug.println("\tRecebemos a seguinte DataInicio <>" + dataInicio.dataToString() + "<>");
					
					// Includes the empty terminator slot from buscaCodigosLojas, so the loop also
					// queries users for an empty store code.
					String codsLojas[] = buscaCodigosLojas();
					CSIDebug.println("\tBuscamos quantas lojas? => " + codsLojas.length);
						
					// The end of the range is a newly constructed Data, so params only supplies
					// the start.
					Data dataFim = new Data();
										
					int l = 0;
					for (l = 0; l < codsLojas.length; l++) 
					{
						CSIDebug.println("loja(" + l + ") = [" + codsLojas[l] + "]");
						try
						{
							CSIDebug.println("vai buscar usuarios da loja" + codsLojas[l]);
							colecao = acessoSaida.buscaUsuariosPorPeriodoLoja(codsLojas[l], dataInicio, dataFim);
							CSIDebug.println("buscou usuarios!");
							// An empty store stops the whole export with SDIPIE38, since only
							// ExcecaoObjetoInexistente is caught per store; a store with no users
							// found that way is just skipped.
							if (colecao.isEmpty()) {
								throw new SDIException("SDIPIE38");
							}
							chaves = new ChaveDados[colecao.size()];
							
							Iterator iteratorUsuario = colecao.iterator();
							int contadorUsuario = 0;
							while (iteratorUsuario.hasNext()) {
								Usuario usuario = (Usuario)iteratorUsuario.next();
								Chave chave = usuario.getChave();
								chaves[contadorUsuario++] = new ChaveDados(5, chave, 1);
							}
							
							CSIDebug.println("movhost = " + movHost);
							// one file per store: the store code goes right before the extension dot
							String movHostFinal = "";
							// Inserts the store code before every dot, so USR.001 for store 12
							// becomes USR12.001.
							for(int k = 0; k < movHost.length(); k++){
								if(movHost.charAt(k) == '.'){
									movHostFinal += codsLojas[l];
								}
								movHostFinal += movHost.charAt(k);
							}
							((AtributosArquivo)atributo).setFileName(movHostFinal);
							CSIDebug.println("movhostFinal = " + movHostFinal);
							
							// A generation reporting an invalid parameter or a null layout is
							// logged and the next store is tried; an invalid file field ends the
							// export with SDIPIE35.
							try {
								resultado = gerador.geraPortaSaida(chaveLayout, atributo, chaves);
								buscouUsuarios = true;
							} catch (ExcecaoParametroInvalido e) {
								CSIDebug.println(e);
							} catch (ExcecaoCampoArquivoInvalido e) {
								CSIDebug.println(e);
								throw new SDIException("SDIPIE35");
							} catch (ExcecaoLayoutNulo e) {
								CSIDebug.println(e);
							}	
							
						}
						catch (ExcecaoObjetoInexistente e)
						{
						}			
								
					}
				}
				catch (ClassCastException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}
				catch (NullPointerException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}
				catch (ArrayIndexOutOfBoundsException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}

				// Set even when no store was written, so the generic step is skipped and US28 is
				// raised instead.
				jahFoiProcessado = true;
				if (!buscouUsuarios) {
					throw new ExcecaoObjetoInexistente("US28");
				}
			}
			break;
			// Start date from params[0], a new Data as the end, OPCAO_MENU_002 when nothing is
			// found, SDIPIE38 when the collection is empty and one key per menu option under the
			// resolved register id.
			case 10: {
				CSIDebug.println("\n\n\tFaremos o mapeamento de CARGA_GERAL_MODULOS.");
				try {
					Object[] paramsArray = (Object[])params;
					CSIDebug.println("\tDemos um cast do ultimo parametro para um array[]");
					Data dataInicio = (Data)paramsArray[0];
					CSIDebug.println("\tRecebemos a seguinte DataInicio <>" + dataInicio.dataToString() + "<>");
					Data dataFim = new Data();
					
					colecao = acessoSaida.buscaOpcoesMenuPorPeriodo(dataInicio, dataFim);
				}
				catch (ClassCastException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}
				catch (NullPointerException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}
				catch (ArrayIndexOutOfBoundsException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}
				catch (ExcecaoObjetoInexistente e){
					throw new ExcecaoObjetoInexistente("OPCAO_MENU_002");
				}

				if (colecao.isEmpty()) {
					throw new SDIException("SDIPIE38");
				}
					
				chaves = new ChaveDados[colecao.size()];
				Iterator iteratorOpcoesMenu = colecao.iterator();
				int contadorOpcoesMenu = 0;
				while (iteratorOpcoesMenu.hasNext()){
					OpcaoMenu opMenu = (OpcaoMenu)iteratorOpcoesMenu.next();
					Chave chave =  opMenu.getChave();
					chaves[contadorOpcoesMenu++] = new ChaveDados(cadastro, chave, 1);
				}
			}
			break;				
			// Same pattern as case 10 but for functions, with FN006 when none are found.
			case 11: {
				CSIDebug.println("\n\n\tFaremos o mapeamento de CARGA_GERAL_FUNCAO.");
				try {
					Object[] paramsArray = (Object[])params;
					CSIDebug.println("\tDemos um cast do ultimo parametro para um array[]");
					Data dataInicio = (Data)paramsArray[0];
					CSIDebug.println("\tRecebemos a seguinte DataInicio <>" + dataInicio.dataToString() + "<>");
					Data dataFim = new Data();
					
					colecao = acessoSaida.buscaFuncoesPorPeriodo(dataInicio, dataFim);
				}
				catch (ClassCastException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}
				catch (NullPointerException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}
				catch (ArrayIndexOutOfBoundsException e) {
					throw new ExcecaoDadoInvalido("SDIPIE36");
				}
				catch (ExcecaoObjetoInexistente e){
					throw new ExcecaoObjetoInexistente("FN006");
				}
				if (colecao.isEmpty()) {
					throw new SDIException("SDIPIE38");
				}
					
				chaves = new ChaveDados[colecao.size()];
				Iterator iteratorFuncoes = colecao.iterator();
				int contadorFuncoes = 0;
				while (iteratorFuncoes.hasNext()){
					Funcao funcao = (Funcao)iteratorFuncoes.next();
					Chave chave =  funcao.getChave();
					chaves[contadorFuncoes++] = new ChaveDados(cadastro, chave, 1);
				}
			}
			break;				
		}
	}

	// The debug flag is switched from configuration only around each generator call and restored
	// in each handler that follows.
	boolean oldCSIDebug = CSIDebug.debug;
	
		
		// Skipped when case 9 already wrote and named its files.
		if (!jahFoiProcessado ) {
			CSIDebug.println("\tSpImportExport.executaSaida - ja foi processado =" + jahFoiProcessado);
			if (cargaGeral) {
				CSIDebug.println("\tSpImportExport.executaSaida - Vamos executar uma carga geral");
				try {
					// A full load passes the register code with its first page (the access layer's pages
					// count from 1) and operation 1 instead of a key list.
					CSIDebug.debug = new Boolean(ConfiguracoesEntradaSDI.getConstante(SpImportExport.DEBUG).getDescricao()).booleanValue();
					
					resultado = gerador.geraPortaSaida(chaveLayout, atributo, cadastro, 1, 1);
					
					CSIDebug.debug = oldCSIDebug;
				} catch (ExcecaoParametroInvalido e) {
					CSIDebug.debug = oldCSIDebug;
					CSIDebug.println(e);
				} catch (ExcecaoFaltaCampoTipificacao e) {
					CSIDebug.debug = oldCSIDebug;
					CSIDebug.println(e);
					throw e;
				} catch (ExcecaoErroEscrita e) {
					CSIDebug.debug = oldCSIDebug;
					CSIDebug.println(e);
					throw e;
				} catch (ExcecaoCampoArquivoInvalido e) {
					CSIDebug.debug = oldCSIDebug;
					CSIDebug.println(e);
					throw new SDIException("SDIPIE35");
				} catch (ExcecaoLayoutNulo e) {
					CSIDebug.debug = oldCSIDebug;
					CSIDebug.println(e);
					throw new SDIException("SDIPIE34");
				}
				
			}else{
				// Key-by-key export uses the keys collected above, which may be null; an invalid
				// parameter or a null layout is only logged, leaving resultado null so the check
				// below raises ExcecaoObjetoInexistente.
				try {
					CSIDebug.println("\tSpImportExport.executaSaida - Vamos exportar chave por chave");
					CSIDebug.debug = Boolean.valueOf(ConfiguracoesEntradaSDI.getConstante(SpImportExport.DEBUG).getDescricao()).booleanValue(); 
					resultado = gerador.geraPortaSaida(chaveLayout, atributo, chaves);
					CSIDebug.debug = oldCSIDebug;
				} catch (ExcecaoParametroInvalido e) {
					CSIDebug.debug = oldCSIDebug;
					CSIDebug.println(e);
				} catch (ExcecaoCampoArquivoInvalido e) {
					CSIDebug.debug = oldCSIDebug;
					CSIDebug.println(e);
					throw new SDIException("SDIPIE35");
				} catch (ExcecaoLayoutNulo e) {
					CSIDebug.debug = oldCSIDebug;
					CSIDebug.println(e);
				}
			}
		}
			
	CSIDebug.println("#### SpImportExport.executaSaida = seta data de saida");
	// The export's date is written on the result before its error count is read from the recorded
	// transaction.
	if (resultado != null) {
			resultado.setDataProcessamento(data);

			CSIDebug.println("#### SpImportExport.executaSaida = calcula erros");
			calculaErros(resultado);
	}
	else {
		CSIDebug.println("#### SpImportExport.executaSaida = retorna null");
		throw new ExcecaoObjetoInexistente();
	}
	
	// Saved in its own transaction; a failed rollback is ignored, a register error is rethrown as
	// it is and any other local error is wrapped in ExcecaoErroCAD.
	try {
		FabricaDALEP.getBancoEP().beginTransaction(7);
		CSIDebug.println("#### SpImportExport.executaSaida = atualiza banco");
		FabricaDALEP.getCadastroResultadoSDI().atualiza(resultado);
		CSIDebug.println("#### SpImportExport.executaSaida = atualizou banco");
		FabricaDALEP.getBancoEP().commitTransaction();		
	}
	catch (ExcecaoErroCAD e) {
		try {
			FabricaDALEP.getBancoEP().rollbackTransaction();
		}
		catch (ExcecaoCADFatal excCad) {};
		throw e;
	}
	catch (ExcecaoLocal e) {
		try {
			FabricaDALEP.getBancoEP().rollbackTransaction();
		}
		catch (ExcecaoCADFatal excCad) {};
		throw new ExcecaoErroCAD(e);
	}
	
	CSIDebug.println("#### SpImportExport.executaSaida(Chave, int, Data, Object, String) - FIM", 1);
	return resultado.getDado();
}

/**
 * Generates the exception-report PDF for a result in the configured report folder, named from
 * file-name entry 11 of ConstantesConsultas plus the session id and built from the XML template of
 * the same base name, and returns the file's bytes. A missing file or IO error becomes
 * ExcecaoNaoLocal with a local message; any other exception prints its trace and returns null.
 */
public byte[] geraRelatorioResultado(ResultadoSDI resutlado,SessaoComponente sessao) throws ExcecaoNaoLocal,SDIIOException
{
	String path = ((ConfSpServers)getConfiguracao()).getDiretorioReport();
	String caminho = path + File.separator;
	String nomeArquivo = String.valueOf(ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(11))) + sessao.getIdSessao() + ".pdf";
	String templateName  = ((ConfSpServers)getConfiguracao()).getDiretorioTemplate();
	templateName = templateName + File.separator +	ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(11)) + ".xml";
	GeradorRelatorioInformeExcecao geradorSDI = new GeradorRelatorioInformeExcecao(sessao,getConcentradorCadastrosP2K());
	// The report's company name is the name of the configured store, or empty when it cannot be
	// found.
	geradorSDI.setNomeEmpresa(getNomeLoja(getConfiguracao().getCodigoLoja()));
	
	try
	{
		File f = geradorSDI.geraRelatorio(caminho,nomeArquivo,resutlado,templateName);
		FileInputStream fileInput = new FileInputStream(f);
		DataInputStream dataInput = new DataInputStream(fileInput);    
		// The whole file is read in one go, with its length narrowed to int for the buffer size.
		byte[] arquivo = new byte[(int)f.length()];
		dataInput.readFully(arquivo);
		return arquivo;
		} catch (ExcecaoParametroInvalido e) {
			throw new ExcecaoNaoLocal(e);
		}catch(FileNotFoundException e)
		{
			CSIDebug.println(e.getMessage());
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("Arquivo Inexistente"));	
		}catch(IOException e)
		{
			CSIDebug.println(e.getMessage());
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("Erro de IO"));	
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
}

/**
 * Text after the last dot; a name without a dot is returned whole, since lastIndexOf gives -1 and
 * the substring then starts at 0. MOV.003 gives 003.
 */
private String getExtensao(String nomeArquivo) {
	int 
	posicaoPonto = nomeArquivo.lastIndexOf(".");
	posicaoPonto++;
	return nomeArquivo.substring(posicaoPonto);
}

/**
 * Lists the files in a folder named movHost plus an extension, sorted by extension as text and
 * returned with their full names; a missing folder or no match gives an empty array. A null or
 * empty folder or name fails with SDIPIE11 or SDIPIE12.
 */
private String[] getNomeMovHostDisponiveis(String caminhoDir, String movHost) throws ExcecaoDadoInvalido { 
	CSIDebug.println("#### SpImportExport.getNomeMovHostDisponiveis(String, String) - INICIO:" + caminhoDir + " **** " + movHost);
	
	if (caminhoDir == null || caminhoDir.equals("")) {
		throw new ExcecaoDadoInvalido("SDIPIE11");
	}
	if (movHost == null || movHost.equals("")) {
		throw new ExcecaoDadoInvalido("SDIPIE12");
	}
	
	Vector vExt = new Vector();
	String[] arrResposta = null,
					 arrExtensoes = null;
	
	File dir = new File(caminhoDir);
	if (dir.exists() && dir.isDirectory()) {
		// getFiles with file hiding turned on leaves hidden files out of the scan.
		FileSystemView fileSystem = FileSystemView.getFileSystemView();
	String nomeArquivo;
	String nomeCompletoDoArquivo;
	String extensao;
	
	int posicaoPonto;
	File[] arquivos = fileSystem.getFiles(dir, true);
		for(int i=0;i<arquivos.length;i++) {
			
			nomeCompletoDoArquivo = arquivos[i].getName();
			posicaoPonto = nomeCompletoDoArquivo.lastIndexOf(".");
			
			// No dot, or a dot only at position 0, excludes the file; the part before the last dot
			// must match exactly, so for MOV the files MOV.002 and MOV.001 match while MOVX.001,
			// MOV and A.MOV.001 do not.
			if (posicaoPonto > 0) {
				nomeArquivo = nomeCompletoDoArquivo.substring(0, posicaoPonto);
				extensao = nomeCompletoDoArquivo.substring(posicaoPonto);
				if (nomeArquivo.equals(movHost)) {
					vExt.addElement(extensao);
				}
			}
		}
	}
	
	// Extensions keep their dot, so the rebuilt names are movHost plus ".001" and so on, in
	// ascending text order.
	if (vExt.size() > 0) {
		arrResposta = new String[vExt.size()];
		arrExtensoes = new String[vExt.size()];
		
		vExt.copyInto(arrExtensoes);
		java.util.Arrays.sort(arrExtensoes);
		
		for (int i=0; i<arrExtensoes.length; i++) {
			StringBuffer buf = new StringBuffer(movHost);
			buf.append(arrExtensoes[i]);
			arrResposta[i] = buf.toString();
		}
	}
	else {
		arrResposta = new String[0];
	}
	
	CSIDebug.println("#### SpImportExport.getNomeMovHostDisponiveis(String, String) - FIM");
	return arrResposta;
}
public ProcessamentoDados getProcessamentoBloco() {
	return procBloco;
}
public String getTipoComponente(){
	return super.getTipoComponente();
}

/**
 * Returns the dated backup folder with a trailing separator: root, separator, "bkp" directly
 * followed by the zero-padded year (4 digits), month and day (2 each), then separator, "import" or
 * "export", separator. A direction other than the two constants leaves two separators in a row.
 */
public String montaDiretorio(Data data, int direcao) {
	StringBuffer caminho = new StringBuffer(((ConfSpServers)getConfiguracao()).getDiretorioRaiz());
	caminho.append(File.separator);
	caminho.append("bkp");
	String dia = 	StringUtil.completaString(data.getAno() + "", 4, '0', true) +
								StringUtil.completaString(data.getMes() + "", 2, '0', true) + 
								StringUtil.completaString(data.getDia() + "", 2, '0', true);
	caminho.append(dia);
	caminho.append(File.separator);
	if (direcao == SpImportExport.DIRETORIO_ENTRADA) {
		caminho.append("import");
	}
	else if (direcao == SpImportExport.DIRETORIO_SAIDA) {
		caminho.append("export");
	}
	caminho.append(File.separator);

	CSIDebug.println("\tO caminho dos MovHosts a serem pesquisados eh <>" + caminho + "<>");
	return caminho.toString();
}

/**
 * Concatenates the search-type arrays, sorts them and drops repeats: [1,3] and [1,7] give 1,3,1,7,
 * then 1,1,3,7, then [1,3,7]. An empty vector gives an empty array and a single value is returned
 * unchanged.
 */
private int[] organizaVetorBuscas(Vector vetor) {
	CSIDebug.println("#### SpImportExport.organizaBuscas(Vector) - INICIO");
	int[] resposta = null;
	
	
	int tamanho = 0;
	Iterator iterator = vetor.iterator();
	while (iterator.hasNext()) {
		int[] array = (int[])iterator.next();
		tamanho = tamanho + array.length;
	}

	
	int[] arrayGrande = new int[tamanho];
	int posicaoAtual = 0;
	Iterator iterator2 = vetor.iterator();
	while (iterator2.hasNext()) {
		int[] arrayPequeno = (int[])iterator2.next();
		for (int i=0; i<arrayPequeno.length; i++) {
			arrayGrande[posicaoAtual+i] = arrayPequeno[i];
		}
		posicaoAtual = posicaoAtual + arrayPequeno.length;
	}
	
	// sort and drop duplicated search types
	if (arrayGrande.length > 1) {
		java.util.Arrays.sort(arrayGrande);
		for (int i=0; i<arrayGrande.length; i++) {
			CSIDebug.println("\tNa posicao " + i + " da arrayGrande temos <>" + arrayGrande[i] + "<>");
		}
	
		int contador = 0;
		for (int i=0; i<arrayGrande.length-1; i++) {
			if (arrayGrande[i] == arrayGrande[i+1]) {
				contador++;
			}
		}
		CSIDebug.println("\tO contador de duplicatas ficou com " + contador);
		int conta = 0;
		// After sorting, each adjacent equal pair is one extra copy, so the length minus that
		// count is the number of distinct values; in the example 4 - 1 = 3.
		resposta = new int[arrayGrande.length - contador];
		resposta[conta] = arrayGrande[0];
	
		for (int i=1; i<arrayGrande.length; i++) {
			if (arrayGrande[i-1] != arrayGrande[i]) {
				resposta[++conta] = arrayGrande[i];
			}
		}
	}
	else {
		resposta = arrayGrande;
	}
	for (int i=0; i<resposta.length; i++) {
		CSIDebug.println("\tNa posicao " + i + " da resposta temos <>" + resposta[i] + "<>");
	}
	
	CSIDebug.println("#### SpImportExport.organizaBuscas(Vector) - FIM");
	return resposta;
}
public void preparaTelaPowerOn() {
}

/**
 * Delegates to SP; the public constructor relies on it to reject unknown component types.
 */
public void setTipoComponente(String newValue) throws ExcecaoTipoComponenteInvalido{
	super.setTipoComponente(newValue);
}

/**
 * Reports whether an export file with exactly this sequence already exists for the date and a file
 * layout; other layouts always give false. The export folder is created when missing, so the check
 * itself can fail with SDIIOException.
 */
public boolean verificaExportacao(Data data, ChaveString chaveLayout, String seq) throws ExcecaoDadoInvalido, ExcecaoCADFatal,ExcecaoObjetoInexistente, SDIException, SDIIOException, ExcecaoFaltaCampoTipificacao, ExcecaoArquivoInvalido, ExcecaoErroEscrita, ExcecaoErroCAD {
	boolean resultado = false;
	if (chaveLayout == null) {
		throw new ExcecaoDadoInvalido("SDIPIE14");		
	}
	if (data == null) {
		throw new ExcecaoDadoInvalido("SDIPIE13");
	}

	if (seq == null || seq.equals("")) {
		throw new ExcecaoDadoInvalido("SDIPIE15");
	}
	
	LayoutSDI layout = null;
	AtributosEntradaSaida atributo = null;
	
	try {
		layout = buscaLayout(chaveLayout);
	}
	catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
		throw e;
	}

	if (layout.getAtributos() instanceof AtributosArquivo) {

		// Builds the folder path itself, with the segments Bkp and Export, instead of through
		// montaDiretorio, so a change to one does not reach the other.
		StringBuffer caminho = new StringBuffer(((ConfSpServers)getConfiguracao()).getDiretorioRaiz());
		caminho.append(File.separator);
		caminho.append("Bkp");
		String dia = 	StringUtil.completaString(data.getAno() + "", 4, '0', true) +
									StringUtil.completaString(data.getMes() + "", 2, '0', true) + 
									StringUtil.completaString(data.getDia() + "", 2, '0', true);
		caminho.append(dia);
		caminho.append(File.separator);
		caminho.append("Export");
		caminho.append(File.separator);

		File diretorio = new File(caminho.toString());
		try {
			if (!diretorio.exists()) {
				if (!diretorio.mkdirs()) {
					throw new SDIIOException("");
				}
			}
		} catch (SecurityException e) {
			CSIDebug.println(e);
			throw new SDIIOException("");
		}
		String movHost = ((AtributosArquivo)(layout.getAtributos())).getFileName();
		// Extensions are compared as exact strings, so sequence 3 does not match file MOV.003.
		String[] files = getNomeMovHostDisponiveis(caminho.toString(), movHost);
		for(int i = 0; i < files.length; i++) {
			if (seq.equals(getExtensao(files[i]))) {
				resultado = true;
				return resultado;
			}
		}
	}
	return resultado;
}
	/**
	 * True when any file-based result names movHost, ignoring case; a null or empty collection and
	 * results with other attribute types count as not processed.
	 */
	private boolean verificaSeFoiProcessado(Collection resultados, String movHost) {
		boolean resposta = false;
			
		if((resultados != null) && (! resultados.isEmpty())){
			Iterator iterator = resultados.iterator();
			while (iterator.hasNext()) {
				ResultadoSDI resultado = (ResultadoSDI)iterator.next();
				if (resultado.getAtributosMovHost() instanceof AtributosArquivo) {
					String movHostProcessado = ((AtributosArquivo)resultado.getAtributosMovHost()).getFileName(); 
					CSIDebug.println("----> O movHost eh <>" + movHost + "<> e o processado eh <>" + movHostProcessado + "<>");
					if (movHostProcessado.equalsIgnoreCase(movHost)) {
						resposta = true;
					}
				}
			}
		}else{
			resposta = false;
		}
		return resposta;
	}


	/**
	 * Empty string when the store is missing, unreadable or has no name.
	 */
	private String getNomeLoja(String codLoja)
	{
		CSIDebug.println("#### SpImportExport.getNomeLoja() - INICIO");
		Collection resultado = null;
		String nomeLoja = "";
        try{
	    	String nome = getCadastroLojas().busca(new ChaveString(codLoja)).getNome();
	    	if (nome != null) {
	    		nomeLoja = nome;
	    	}
		} catch (ExcecaoObjetoInexistente e) {
		} catch (ExcecaoErroCAD e) {
		}
		CSIDebug.println("#### SpImportExport.getNomeLoja(Data) - FIM");
		return nomeLoja;
	}
	
	/**
	 * Writes one file per store, skipping the empty terminator from buscaCodigosLojas. Each store
	 * gets a symbol table with DataMovimento, the sequence, the store code and the store name run
	 * through completaString to 20 characters, and a file named layout file name + store code +
	 * "." + sequence, so PAG, store 12 and 001 give PAG12.001. Every store's result is stamped,
	 * error-counted and saved in its own transaction, and the data of the last one is returned, so
	 * at least one store is expected.
	 */
	private DadoResultadoSDI executaSaidaFebraban(ChaveString chaveLayout, int busca, Data data, Object params, String seq, Data dataInicioAlteracao, Data dataFimAlteracao, boolean cargaGeral) 
		 throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao, ExcecaoObjetoInexistente, SDIException, SDIIOException {
		
		CSIDebug.println("SpImportExport.executaSaidaFebraban(Chave, int, Data, Object, String, Data, Data, boolean) - INICIO", 1);
		if (chaveLayout == null) {
			throw new ExcecaoDadoInvalido("SDIPIE14");		
		}
		
		if (data == null) {
			throw new ExcecaoDadoInvalido("SDIPIE13");
		}
		
		if (seq == null || seq.equals("")) {
			throw new ExcecaoDadoInvalido("SDIPIE15");
		}
		
		ResultadoSDI resultado = null;
		LayoutSDI layout = null;
		AtributosEntradaSaida atributo = null;
		int cadastro = -1;
		Collection colecao = null;
		ChaveDados[] chaves = null;
		boolean jahFoiProcessado = false;
		String movHost = null;
	
		CSIDebug.println("==> cria instancia da classe q permite acessar o bd do sp...");
		AcessoCadastroSP acessoSaida = new AcessoCadastroSP();
		acessoSaida.setTamanhoBloco(50);
		
		CSIDebug.println("==> Cria instancia do mapeador de saida...");
		MapeadorDadosSaida map = new MapeadorDadosSaida();
	
		CSIDebug.println("==> Cria instancia do gerador de saida...");
		GeracaoPortaSaida gerador = new GeracaoPortaSaida(map, acessoSaida);
		
		try {
			layout = buscaLayout(chaveLayout);
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			throw e;
		}
		
		String[] lojas =  buscaCodigosLojas();
		boolean processaLoja = true;

		
		String ano = "";
		String mes = "";
		String dia = "";
		String NomeLoja = "";

		// the last position of lojas is always the empty terminator
		for (int i = 0;i < lojas.length - 1; i++ ){
			
					
			processaLoja = true;
			
			HashMap tab = new HashMap();
			// DataMovimento is the configured system date written as year (4 digits), month and
			// day, not the data argument, which only sets the folder and the result's date.
			Data datamov = ( (ConfSpServers) getConfiguracao()).getDataSistema();
			ano = StringUtil.numeroToString(datamov.getAno(),0,4,"","",true);
			mes = StringUtil.numeroToString(datamov.getMes(),0,2,"","",true);
			dia = StringUtil.numeroToString(datamov.getDia(),0,2,"","",true);
			tab.put("DataMovimento", ano + mes + dia );
			tab.put("SequencialArquivo", seq);
			tab.put("LojaCodigo",lojas[i] );
			// A store code missing from the register throws ExcecaoObjetoInexistente out of the
			// whole export, after earlier stores were already saved.
			NomeLoja = (getCadastroLojas().busca(new ChaveString(lojas[i]))).getNome();
			if( NomeLoja != null)
				tab.put("LojaNome", StringUtil.completaString(NomeLoja,20,' ',true));
			else
				tab.put("LojaNome", StringUtil.completaString("",20,' ',true));
		
			if (layout.getAtributos() instanceof AtributosArquivo) {
				
				String caminho = null;
	
				caminho = montaDiretorio(data, DIRETORIO_SAIDA);				
				File diretorio = new File(caminho);
				try {
					if (!diretorio.exists()) {
						if (!diretorio.mkdirs()) {
							throw new SDIIOException("");
						}
					}
				} catch (SecurityException e) {
					CSIDebug.println(e);
					throw new SDIIOException("");
				}
				
				movHost = ((AtributosArquivo)(layout.getAtributos())).getFileName();
				movHost = movHost + lojas[i];
				movHost = movHost + "." + seq;
	
				atributo = new AtributosArquivo();
				((AtributosArquivo)atributo).setCaminho(caminho.toString());
				((AtributosArquivo)atributo).setFileName(movHost);
				
				CSIDebug.println("\n\n\tO arquivo de saida esta no diretorio <>" + caminho + "<>");
				CSIDebug.println("\tO arquivo de saida tem o seguinte nome <>" + movHost + "<>");
			}
			else {
				CSIDebug.println("\tEste layout nao se aplica a operacoes com arquivos !!");
			}
	
			CSIDebug.println("\tA busca que passamos eh <>" + busca + "<>");
			
			cadastro = OperacoesSaidaSDI.getCadastroPorBusca(busca);
					
			if(processaLoja){		
				if (!jahFoiProcessado ) {
					CSIDebug.println("\tSpImportExport.executaSaida - ja foi processado =" + jahFoiProcessado);
					// Only the full-load branch installs the symbol table on the generator; all
					// three branches pass the null chaves array.
					if (cargaGeral) {
						CSIDebug.println("\tSpImportExport.executaSaida - Vamos executar uma carga geral");
						try {
		
							gerador.setTabelSimbolos(tab);
							resultado = gerador.geraPortaSaida(chaveLayout, atributo, chaves);
							
						} catch (ExcecaoParametroInvalido e) {
							CSIDebug.println(e);
						} catch (ExcecaoFaltaCampoTipificacao e) {
							CSIDebug.println(e);
							throw e;
						} catch (ExcecaoErroEscrita e) {
							CSIDebug.println(e);
							throw e;
						} catch (ExcecaoCampoArquivoInvalido e) {
							CSIDebug.println(e);
							throw new SDIException("SDIPIE35");
						} catch (ExcecaoLayoutNulo e) {
							CSIDebug.println(e);
							throw new SDIException("SDIPIE34");
						}
					}
					else if (dataInicioAlteracao != null && dataFimAlteracao != null){
						// With a complete alteration range the generation is the same call as
						// below, but write and typing errors propagate and a null layout ends with
						// SDIPIE34.
						CSIDebug.println("\tSpImportExport.executaSaida - Vamos exportar por data da ultima alteracao");
					try {
							resultado = gerador.geraPortaSaida(chaveLayout, atributo, chaves);
						} catch (ExcecaoParametroInvalido e) {
							CSIDebug.println(e);
						} catch (ExcecaoFaltaCampoTipificacao e) {
							CSIDebug.println(e);
							throw e;
						} catch (ExcecaoErroEscrita e) {
							CSIDebug.println(e);
							throw e;
						} catch (ExcecaoCampoArquivoInvalido e) {
							CSIDebug.println(e);
							throw new SDIException("SDIPIE35");
						} catch (ExcecaoLayoutNulo e) {
							CSIDebug.println(e);
							throw new SDIException("SDIPIE34");
						} 
					}else{
						try {
							CSIDebug.println("\tSpImportExport.executaSaida - Vamos exportar chave por chave");
							resultado = gerador.geraPortaSaida(chaveLayout, atributo, chaves);
						} catch (ExcecaoParametroInvalido e) {
							CSIDebug.println(e);
						} catch (ExcecaoCampoArquivoInvalido e) {
							CSIDebug.println(e);
							throw new SDIException("SDIPIE35");
						} catch (ExcecaoLayoutNulo e) {
							CSIDebug.println(e);
						}
					}
				}
			
				CSIDebug.println("#### SpImportExport.executaSaida = seta data de saida");
				if (resultado != null) {
					resultado.setDataProcessamento(data);
		
					CSIDebug.println("#### SpImportExport.executaSaida = calcula erros");
					calculaErros(resultado);
				}
				else {
					CSIDebug.println("#### SpImportExport.executaSaida = retorna null");
					throw new ExcecaoObjetoInexistente();
				}
				
				// Saved per store, so a later store's failure does not undo earlier ones.
				try {
					FabricaDALEP.getBancoEP().beginTransaction(7);
					CSIDebug.println("#### SpImportExport.executaSaida = atualiza banco");
					FabricaDALEP.getCadastroResultadoSDI().atualiza(resultado);
					CSIDebug.println("#### SpImportExport.executaSaida = atualizou banco");
					FabricaDALEP.getBancoEP().commitTransaction();		
				}
				catch (ExcecaoErroCAD e) {
					try {
						FabricaDALEP.getBancoEP().rollbackTransaction();
					}
					catch (ExcecaoCADFatal excCad) {};
					throw e;
				}
				catch (ExcecaoLocal e) {
					try {
						FabricaDALEP.getBancoEP().rollbackTransaction();
					}
					catch (ExcecaoCADFatal excCad) {};
					throw new ExcecaoErroCAD(e);
				}
				CSIDebug.println("#### SpImportExport.executaSaidaFebraban PASSEI DA LEITURA ", 1);
			}
		}
		CSIDebug.println("#### SpImportExport.executaSaidaFebraban(Chave, int, Data, Object, String) - FIM", 1);
		return resultado.getDado();
	}

	/**
	 * Built on first use and shared by every transaction import through this instance.
	 */
	private ProcessamentoImportacaoTransacoes getProcImpTransacao() {
		if(procImpTransacao == null)
			procImpTransacao = new ProcessamentoImportacaoTransacoes();
		return procImpTransacao;
	}

	private IntBancoLojas getBancoLojas() throws ExcecaoCADFatal {
		if (bancoLojas == null) {
			bancoLojas = FabricaDALEP.getBancoLojas();
		}
		return bancoLojas;
	}

	/**
	 * Fetched from FabricaDALEP once and cached; while fetching fails, each call tries again and
	 * throws.
	 */
	private IntRepositorioLojas getCadastroLojas() throws ExcecaoErroCAD {
		if (cadLojas == null) {
			cadLojas = FabricaDALEP.getCadastroLojas();
		}
		return cadLojas;
}
	
	/**
	 * Manual entry point: builds an instance from the local server configuration through the
	 * private constructor and runs the procedure-name merge on two sample names, discarding the
	 * result.
	 */
	public static void main(String[] args) {
		try {
			SpImportExport spImpExp = new SpImportExport(
					TemplateConfSpServersLocal.getMyInstance().readConfSpServers());
			String[] array = {"abc","def"};
			spImpExp.adicionaProceduresImportacao(array);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Extra step for one specific layout key, compared case-insensitively on toString(): it marks
	 * the input processing in DeltaMovhost, turning a missing object into SDIIOException with the
	 * same code.
	 */
	private void realizaProcessamentoAdicional(ChaveString chaveLayout) throws SDIIOException{
		if (chaveLayout.toString().equalsIgnoreCase("ProdutosSAP")){
			try{
				DeltaMovhost deltaMovHost = new DeltaMovhost();
				deltaMovHost.marcaProcessamentoEntrada();
			}catch(ExcecaoObjetoInexistente e){
				throw new SDIIOException(e.getCodigo(), e);
			}
		}
	}
	
	/**
	 * Returns the non-null names followed by every mapping key in the map's iteration order, or
	 * null when the mapping cannot be built. The copy takes the first numLayouts slots, so
	 * non-null names must sit at the front: [A, B, null] with mapping key X gives [A, B, X].
	 */
	private String[] adicionaProceduresImportacao(String[] layouts) throws ExcecaoDadoInvalido {
		String[] novoArray = null;
				
		try {
			Map mapeamento = mapeamentoProcedure();
			
			int numLayouts = 0;
			for (int i = 0; i < layouts.length; i++) {
				if (layouts[i] != null) {
					numLayouts++;
				}
			}
			int numProcedures = mapeamento.entrySet().size();
			int tamanhoNovoArray = numLayouts + numProcedures; 
			novoArray = new String[tamanhoNovoArray];
			
			System.arraycopy(layouts, 0, novoArray, 0, numLayouts);
			int posicao = numLayouts;
			Iterator it = mapeamento.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry par = (Map.Entry)it.next();
				String importacao = (String)par.getKey();
				novoArray[posicao] = importacao;
				posicao++;
			}


		}
		catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
			throw e;
		}
		catch (ExcecaoLocal e) {
			CSIDebug.println(e);
		}
		return novoArray;

	}

	/**
	 * Rebuilt from the resource bundle on every call, and every procedure lookup goes through it;
	 * any failure is wrapped in ExcecaoLocal with code CONSTRUCAO_MAPEAMENTO.
	 */
	private Map mapeamentoProcedure() throws ExcecaoLocal {
		HashMap map = null;
		try
		{
			Vector lista = Utilitarios.getListaEmResourceBundle(
					BUNDLE_MAPEAMENTO,PREFIXO_MAPEAMENTO_PROCEDURES); 
		   String[][] arrays = Utilitarios.tokenizeLista(lista,
		   		NUMERO_TOKENS_NO_PAR,SEPARADOR_TOKENS_NO_PAR);
		   String[] chaves = arrays[INDICE_CONJUNTO_CHAVES];
		   String[] valores = arrays[INDICE_CONJUNTO_VALORES];
			map = Utilitarios.constroiHashMap(chaves,valores);		
			return map;
		}
		catch(Exception e)
		{
			throw new ExcecaoLocal("CONSTRUCAO_MAPEAMENTO",e);
		}
	}
	
	/**
	 * Overall error count of a procedure, read in a transaction opened with argument 6; an
	 * invalid-option error is logged and gives 0.
	 */
	private int consultarNumErrosProcedure(String templateProcedure) 
		throws ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADNaoHaTransacaoEmAndamento {
		int numErros = 0;
		RepositorioControleIntegracaoRelacional repositorio = (RepositorioControleIntegracaoRelacional)FabricaDALEP.getCadastroControleIntegracao();
		try {
			FabricaDALEP.getBancoEP().beginTransaction(6);
			numErros = repositorio.consultarNumErrosProcedure(templateProcedure);
			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
		}						
		return numErros;
	}
	
	/**
	 * Reads the repository's available-record count, the same query as
	 * consultarNumRegistrosDisponiveisProcedure, and gives 0 after an invalid-option error.
	 */
	private int consultarNumRegistrosOkProcedure(String templateProcedure) 
		throws ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADNaoHaTransacaoEmAndamento {
		int numOk = 0;
		RepositorioControleIntegracaoRelacional repositorio = (RepositorioControleIntegracaoRelacional)FabricaDALEP.getCadastroControleIntegracao();
		try {
			FabricaDALEP.getBancoEP().beginTransaction(6);
			numOk = repositorio.consultarNumRegistrosDisponiveisProcedure(templateProcedure);
			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
		}						
		return numOk;
	}
	
	
	/**
	 * Runs the procedure with a new Data as processing date and discards the result.
	 */
	public void executaProcedureCadastro(String templateProcedure) throws ExcecaoErroCAD, ExcecaoCADFatal{
		executaProcedure(templateProcedure, new Data());
	}
	
	/**
	 * Runs the procedure without a store list.
	 */
	public DadoResultadoSDI executaProcedure(String templateProcedure, Data data) 
		throws ExcecaoCADFatal, ExcecaoErroCAD {
		return executaProcedure(templateProcedure, data, null);
	}
	
	/**
	 * Runs an import procedure only when it has records available, building the result before and
	 * after the run to derive the successful count; with nothing available the result carries zero
	 * counts. An invalid option is logged and leaves the result as built so far or null, and a
	 * register error rolls back and returns whatever result was built before it.
	 */
	public DadoResultadoSDI executaProcedure(String templateProcedure, Data data, String[] numLojas) 
	throws ExcecaoErroCAD, ExcecaoCADFatal {
		CSIDebug.println(MENSAGEM_EXECUTA_PROCEDURE_INICIO);
		RepositorioControleIntegracaoRelacional repositorio = (RepositorioControleIntegracaoRelacional)FabricaDALEP.getCadastroControleIntegracao();
		DadoResultadoSDI resultado = null;
		CSIDebug.println("templateProcedure:: " + templateProcedure);
		try {			
		int numRegistrosDisponiveis =
			consultarNumRegistrosDisponiveisProcedure(templateProcedure);
			resultado = construirDadoResultadoProcedure(templateProcedure,data, true);
			// Error count before the run, used below to derive how many errors this run changed.
			int numErroAntigos = resultado.getNumErros();
		if (numRegistrosDisponiveis > 0) {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			
			// Before the user import runs, the stored passwords are rewritten in encrypted form
			// within the same transaction.
			if(templateProcedure.equalsIgnoreCase("IMPORTACAO_USUARIO")){
				atualizaSenhaUsuario(repositorio);
			}
			
			repositorio.executarProcedureImportacao(templateProcedure, numLojas);
			FabricaDALEP.getBancoEP().commitTransaction();
			resultado = construirDadoResultadoProcedure(templateProcedure,data, true);
			// Successful records are the available count minus the change in errors, floored at 0:
			// 100 available, 10 errors before and 4 after give 100 - (10 - 4) = 94.
			int numErr = numErroAntigos - resultado.getNumErros();
			int numRegistrosOk = numRegistrosDisponiveis - numErr;
			if (numRegistrosOk < 0) {
				numRegistrosOk = 0;
			}
			resultado.setNumRegistrosOk(numRegistrosOk);
		}
		else {
			resultado = construirDadoResultadoProcedure(templateProcedure,data, false);
			resultado.setNumRegistrosOk(0);
		}
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			FabricaDALEP.getBancoEP().rollbackTransaction();
		}
		CSIDebug.println(MENSAGEM_EXECUTA_PROCEDURE_FIM);
		return resultado;
	}
	
	/**
	 * For each mapping entry, counts the procedure's errors on the date and, when above zero, adds
	 * an entry named by the mapping key with that count and no successful records. Mapping and
	 * register errors are logged and end the loop, keeping the entries added so far.
	 */
	private void adicionaResultadoProceduresPorData(List listaResultados, Data data) 
		throws ExcecaoDadoInvalido{
	
		try
		{
			Map mapeamento = mapeamentoProcedure();
			Iterator it = mapeamento.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry par = (Map.Entry)it.next();
				String templateProcedure = (String)par.getValue();
				int numErros = consultarNumErrosProcedureNaData(templateProcedure, data);
				if (numErros > 0) {
					String descricaoProcedure = (String)par.getKey();
					DadoResultadoSDI resultado = construirDadoResultadoProcedure(descricaoProcedure,data, false);
					resultado.setNumErros(numErros);
					listaResultados.add(resultado);
				}
			}
		}
		catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
			throw e;
		}
		catch (ExcecaoLocal e) {
			CSIDebug.println(e);
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
		}
	}
	
	/**
	 * When the date listing ran just before, the id is read as an import description, translated
	 * to its template, and errors are counted on the remembered date; otherwise the id itself must
	 * be a template name and the overall error count is used. The flag is cleared on the first
	 * call either way, and null means no mapped procedure matched.
	 */
	private ResultadoSDI buscaResultadoProcedure(ChaveString id) throws ExcecaoErroCAD {
		ResultadoSDI resultado = null;
		try {
			String templateProcedure = null; 
			Map mapeamento = this.mapeamentoProcedure();
			if (consultaPorData) {
				consultaPorData = false;
				templateProcedure = templateProcedureImportacao(id.getValor());
				if (mapeamento.containsValue(templateProcedure)) {
					resultado = construirResultadoProcedure(templateProcedure, ultimaDataConsultaErros);
				}
			}
			else {
				templateProcedure = id.getValor();
				if (mapeamento.containsValue(templateProcedure)) {
					resultado = construirResultadoProcedure(templateProcedure, null);
				}
			}
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		}
		return resultado;
	}

	/**
	 * Result data keyed and named by the given string, which is the template name from
	 * executaProcedure and the mapping key from adicionaResultadoProceduresPorData, with type
	 * value 5 and, when asked, the current error and available counts; otherwise both counts are
	 * 0.
	 */
	private DadoResultadoSDI construirDadoResultadoProcedure(String nomeProcedure , Data data, boolean consultarNumErros) 
	  throws ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADNaoHaTransacaoEmAndamento {
		DadoResultadoSDI dado = new DadoResultadoSDI();
		dado.setChaveString(nomeProcedure);
		dado.setNomeDoLayout(nomeProcedure);
		dado.setDataProcessamento(data);
		dado.setTipo(5);
		int numErros = 0;
		int numOk = 0;
		if (consultarNumErros) {
			numErros = consultarNumErrosProcedure(nomeProcedure);
			numOk = consultarNumRegistrosOkProcedure(nomeProcedure);
		}
		dado.setNumErros(numErros);
		dado.setNumRegistrosOk(numOk);
		return dado;
	}
	
	/**
	 * Counts errors on the given date and records that date, or counts all errors when the date is
	 * null.
	 */
	private ResultadoSDI construirResultadoProcedure(String nomeProcedure, Data data) 
	  throws ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADNaoHaTransacaoEmAndamento {
		ResultadoSDI resultado = new ResultadoSDI();
		resultado.setNomeDoLayout(nomeProcedure);
		int numErros = 0;
		if (data != null) {
			numErros = consultarNumErrosProcedureNaData(nomeProcedure, data);
			resultado.setDataProcessamento(data);
		}
		else {
			numErros = consultarNumErrosProcedure(nomeProcedure);
		}
		resultado.setNumErros(numErros);
		return resultado;
	
	}
	
	/**
	 * Same transaction pattern as consultarNumErrosProcedure, limited to one date.
	 */
	private int consultarNumErrosProcedureNaData(String templateProcedure, Data data) 
		throws ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADNaoHaTransacaoEmAndamento {
			int numErros = 0;
			RepositorioControleIntegracaoRelacional repositorio = (RepositorioControleIntegracaoRelacional)FabricaDALEP.getCadastroControleIntegracao();
			try {
				FabricaDALEP.getBancoEP().beginTransaction(6);
				numErros = repositorio.consultarNumErrosProcedurePorData(templateProcedure, data);
				FabricaDALEP.getBancoEP().commitTransaction();
			} catch (ExcecaoCADOpcaoInvalida e) {
				CSIDebug.println(e);
			}						
			return numErros;
		}

	/**
	 * Records waiting for the procedure; executaProcedure runs it only when this is above zero.
	 */
	private int consultarNumRegistrosDisponiveisProcedure(String templateProcedure)
		throws ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADNaoHaTransacaoEmAndamento {
		int numRegistrosDisponiveis = 0;
		RepositorioControleIntegracaoRelacional repositorio = (RepositorioControleIntegracaoRelacional)FabricaDALEP.getCadastroControleIntegracao();
		try {
			FabricaDALEP.getBancoEP().beginTransaction(6);
			numRegistrosDisponiveis = repositorio.consultarNumRegistrosDisponiveisProcedure(templateProcedure);
			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
		}					
		return numRegistrosDisponiveis;
	}

	/**
	 * Imports one layout from a file or relational source. It resolves the file location, from the
	 * dated import folder (file name, ".", sequence) or from the parameters registered for the
	 * key, processes it through an input port while holding the IMPORT lock, then stamps the
	 * result with the date and a new time, counts its errors and saves it. Declared exceptions are
	 * rethrown as they are and anything else is wrapped in SDIException.
	 */
	public DadoResultadoSDI executaEntradaSDI(Data data, ChaveString chave, String seq, boolean hoje, SessaoComponente sessao)
		throws ExcecaoArquivoInvalido, ExcecaoDadoInvalido, ExcecaoErroLeitura, ExcecaoNaoLocal, ExcecaoErroCAD, ExcecaoObjetoInexistente, SDIException, SDIIOException {
		try {
			CSIDebug.println("#### SpImportExport.executaEntrada(" + data + "," + chave + "," + seq + "," + hoje + ") - INICIO", 1);
			
			ResourceId recursoImportacao =  Synchronizer.getResourceId("IMPORT");
			GerenciadorImportacoes gerImport = GerenciadorImportacoes.getMyInstance();
			
			if (chave == null) {
				throw new ExcecaoDadoInvalido("SDIPIE14"); 
			}
			if (data == null) {
				throw new ExcecaoDadoInvalido("SDIPIE13");
			}
			if (seq == null || seq.equals("")) {
				throw new ExcecaoDadoInvalido("SDIPIE15");
			}
			if (sessao == null) {
				throw new ExcecaoDadoInvalido("SDIPIE32");
			}

			ResultadoSDI resposta = null;
			LayoutSDI layout = null;
			AtributosEntradaSaida atributo = null;
			ProcessamentoPortaEntrada portaEntrada = null;
			
			// Only the transactions layout uses the transaction processor; the relational branch
			// below always replaces the port with one built on the block processor.
			if (chave.toString().equals(CHAVE_LAYOUT_IMPORTACAO_TRANSACOES)) {
				CSIDebug.println("SpImportExport.executaEntrada() - Vai processar transacoes!!!");
				portaEntrada = new ProcessamentoPortaEntrada(getProcImpTransacao());
			}
			else {
				portaEntrada = new ProcessamentoPortaEntrada(getProcessamentoBloco());
			}
			
			try {
				layout = buscaLayout(chave); 
				CSIDebug.println("SpImportExport.executaEntrada() - Importacao de " + chave);
			}
			catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
				throw e;
			}
			catch (ExcecaoCADFatal e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			}

			ParametrosImportacao params = null;
			
			// Parameters registered for the key override the default folder lookup for file
			// layouts.
			if(gerImport != null) {
				params = 
					gerImport.buscaParametrosImportacao(chave.getValor());
			}
			
			String movHost = null;
			CSIDebug.println("#### SpImportExport.executaEntrada() - layout.getAtributos(): " + layout.getAtributos(), 1);
			if (layout.getAtributos() instanceof AtributosArquivo) {
			
				CSIDebug.println("#### SpImportExport.executaEntrada() - params: " + params, 1);
				
				// Default location: the dated import folder and the layout's file name with the
				// sequence as extension.
				if(params == null){
					String caminho = null;
					
					caminho = montaDiretorio(data, SpImportExport.DIRETORIO_ENTRADA);
				
					movHost = ((AtributosArquivo)(layout.getAtributos())).getFileName();
					movHost = movHost + "." + seq;
											
					atributo = new AtributosArquivo();
					((AtributosArquivo)atributo).setCaminho(caminho);
					((AtributosArquivo)atributo).setFileName(movHost);
				}else{
					String movHostOriginal = params.getNomeArqImportacao();
					
					File arqImport = null;

					// A generic balance line, when configured, produces the file to read; with
					// both header and trailer it uses the header-and-trailer variant.
					if(params.isTemBalancelineGenerico() && params.getBalanceGenerico() != null){
						if (params.getBalanceGenerico().isUsaHeader() &&  params.getBalanceGenerico().isUsaTrailler()) {
							System.out.println("SpImportExport::executaEntrada - realizando balanceline com header e trailler...");
							arqImport = params.getBalanceGenerico().realizaBalanceLineComHeaderETrailler();
							System.out.println("SpImportExport::executaEntrada - realizoui balanceline.");
						} else {
							System.out.println("SpImportExport::executaEntrada - realizando balanceline...");
							arqImport = params.getBalanceGenerico().realizaBalanceLine();
							System.out.println("SpImportExport::executaEntrada - realizoui balanceline.");
						}
					}
					
					// A file processor's prepared file takes precedence over the balance-line
					// output.
					if(params.isTemProcessadorArq()){
						IntProcessingFramework proc = params.getProcessadorArqImportacao();
						arqImport = proc.prepareFile(movHostOriginal);
					}
					
					// Without a balance line or processor result the registered file name is used
					// as it is.
					if(arqImport == null && params.getNomeArqImportacao() != null){
						arqImport = new File(params.getNomeArqImportacao());
					}
					
					String caminho = "";
					String nomeArq = "";
					if(arqImport != null){
						movHost = arqImport.getPath();
						// Splits at the last separator and the name part keeps that separator, so
						// /in/arq.txt gives folder /in and name /arq.txt, while a bare name is
						// read from the current folder.
						int idcCaminho = movHost.lastIndexOf(File.separator);
						if(idcCaminho == -1){
							caminho = "." + File.separator;
							nomeArq = movHost;
						}else{
							caminho = movHost.substring(0, idcCaminho);
							nomeArq = movHost.substring(idcCaminho);
						}
						
						System.out.println("SpImportExport::executaEntrada - caminho (params) = " + caminho);
						System.out.println("SpImportExport::executaEntrada - movHost (params) = " + nomeArq);
						
						atributo = new AtributosArquivo();
						((AtributosArquivo)atributo).setCaminho(caminho);
						((AtributosArquivo)atributo).setFileName(nomeArq);
					}else{
						// With no file at all the port receives an empty folder and name.
						atributo = new AtributosArquivo();
						((AtributosArquivo)atributo).setCaminho("");
						((AtributosArquivo)atributo).setFileName("");
					}					
				}
				
			}else if (layout.getAtributos() instanceof AtributosBDRelacional){
				CSIDebug.println("<<< Layout para banco de dados relacional >>>");

				// Relational layouts use their own stored attributes; layouts of any other kind
				// fail with SDIPIE33.
				atributo = layout.getAtributos();
			
			}
			else {
				throw new SDIException("SDIPIE33");
			}
			
			
			
			boolean oldCSIDebug = CSIDebug.debug;
			Exception erroProcessamento = null;
			
			try {
				// Lock conflicts and an unavailable synchronizer surface as ExcecaoNaoLocal with
				// LOCK001 and LOCK002; the finally block restores the debug flag and releases the
				// lock.
				Synchronizer.getLockImmediately(recursoImportacao);
	
				CSIDebug.debug = new Boolean(ConfiguracoesEntradaSDI.getConstante(SpImportExport.DEBUG).getDescricao()).booleanValue();
				CSIDebug.println("#### SpImportExport.executaEntrada() - atributo: " + atributo, 1);
				if (atributo instanceof AtributosBDRelacional){
					portaEntrada = new ProcessamentoPortaEntradaBDRelacional(getProcessamentoBloco());
					CSIDebug.println("vai processar Layout para banco de dados relacional...");

					resposta = portaEntrada.processaPortaEntrada(chave, atributo, hoje);
					
					CSIDebug.println("Processou Layout para banco de dados relacional!");
				
				}else{
					CSIDebug.println("#### SpImportExport.executaEntrada() - portaEntrada.processaPortaEntrada(" + chave + "," + atributo + "," + hoje + ")", 1);
					CSIDebug.println("#### SpImportExport.executaEntrada() - portaEntrada: " + portaEntrada, 1);
					resposta = portaEntrada.processaPortaEntrada(chave, atributo, hoje);				
					CSIDebug.println("#### SpImportExport.executaEntrada() - resposta: " + resposta, 1);
					// After a file import with a file processor, the processor post-processes the
					// path the import was read from.
					if(params != null){
						CSIDebug.println("#### SpImportExport.executaEntrada() - params.isTemProcessadorArq(): " + params.isTemProcessadorArq(), 1);
						if(params.isTemProcessadorArq()){
							IntProcessingFramework proc = params.getProcessadorArqImportacao();						
							CSIDebug.println("#### SpImportExport.executaEntrada() - proc: " + proc, 1);
							File result = proc.postProcessFile(movHost);
							CSIDebug.println("#### SpImportExport.executaEntrada() - result: " + result, 1);
						}
					}
				}
				// Runs after either kind of port, still inside the lock.
				realizaProcessamentoAdicional(chave);
			}
			catch (MultipleLockException e) {
				CSIDebug.println(e);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("LOCK001", e));
			}
			catch (SynchronizerNotAvailableException e) {
				CSIDebug.println(e);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("LOCK002", e));
			}
			catch (ExcecaoParametroInvalido e) {
				CSIDebug.println(e);
			}
			catch (SDIIOException e) {
				CSIDebug.println(e);
				throw e;
			}
			catch (ExcecaoLayoutNulo e) {
				CSIDebug.println(e);
				throw new SDIException(e.getCodigoMensagem());
			} catch (ExcecaoArquivoInvalido ex) {
				CSIDebug.println(ex);
				throw ex;
			} catch (ExcecaoFaltaCampoTipificacao ex) {
				CSIDebug.println(ex);
				throw new SDIException(ex.getCodigoMensagem());
			} catch (ExcecaoErroLeitura ex) {
				CSIDebug.println(ex);
				throw ex ;
			} catch (ExcecaoCADFatal ex) {
				CSIDebug.println(ex);
				throw new SDIIOException();
			} finally {
				CSIDebug.debug = oldCSIDebug;
				Synchronizer.releaseLock(recursoImportacao);
			}
			
			// Sets a new Hora on the caller's Data object, so the caller's date changes too; an
			// invalid time is ignored.
			try {
				data.setHora(new Hora());
			}
			catch (ExcecaoHoraInvalida e) {}
			
			resposta.setDataProcessamento(data);
	
			CSIDebug.println("#### SpImportExport.executaEntrada() - calculaErros(" + resposta + ")", 1);
			calculaErros(resposta);
	
			CSIDebug.println("#### SpImportExport.executaEntrada() - atualiza o cadastro de resultados SDI", 1);
		
			// Same save pattern as in executaSaida, with transaction argument 7.
			try {
				FabricaDALEP.getBancoEP().beginTransaction(7);
				FabricaDALEP.getCadastroResultadoSDI().atualiza(resposta);
				FabricaDALEP.getBancoEP().commitTransaction();
			}
			catch (ExcecaoErroCAD e) {
				try {
					FabricaDALEP.getBancoEP().rollbackTransaction();
				}
				catch (ExcecaoCADFatal excCad) {};
				throw e;
			}
			catch (ExcecaoLocal e) {
				try {
					FabricaDALEP.getBancoEP().rollbackTransaction();
				}
				catch (ExcecaoCADFatal excCad) {};
				throw new ExcecaoErroCAD(e);
			}
			
			CSIDebug.println("#### SpImportExport.executaEntrada(Data, ChaveString, String, boolean) - FIM", 1);
			return resposta.getDado();
		}
	   catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		}
		catch (ExcecaoArquivoInvalido e) {
			CSIDebug.println(e);
			throw e;
		}
		catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
			throw e;
		}
		catch (ExcecaoErroLeitura e) {
			CSIDebug.println(e);
			throw e;
		}
		catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			throw e;
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			throw e;
		}
		catch (SDIException e) {
			CSIDebug.println(e);
			throw e;
		}
		catch (Throwable e) {
			// Any other throwable is wrapped in SDIException carrying its message.
			CSIDebug.println(e);
			throw new SDIException(e.getMessage(), e); 
		}
	}
	
	/**
	 * Null when the description is not a mapping key; ExcecaoLocal when the mapping cannot be
	 * built.
	 */
	private String templateProcedureImportacao(String stringProcedure) throws ExcecaoLocal 
	{
			Map mapeamento = this.mapeamentoProcedure();
			String nomeProcedure = (String)mapeamento.get(stringProcedure);
			return nomeProcedure;
		
	}
	
	/**
	 * Rewrites each user's password row in place: reads all users through the user-search template
	 * and, for each one, builds a Senha from the stored value and writes its hex-encoded encrypted
	 * form back through the password-update template. A failing row is logged and skipped; any
	 * other failure is logged and never thrown, so the procedure run continues.
	 */
	private void atualizaSenhaUsuario(RepositorioControleIntegracaoRelacional repositorio) {
		
		try {
			CSIDebug.println("SpImportExport :: atualizaSenhaUsuario :: Inicio");
			
			String query= GerenciadorTemplateStatement.getTemplate("P2K_BUSCA_USUARIOS");
			ResultSet rs = repositorio.executaQuery(query);
			PreparedStatement pstmt = repositorio.getConexao().prepareStatement(GerenciadorTemplateStatement
				.getTemplate("P2K_ALTERA_SENHA_USUARIO"));
						
			try{
				while(rs.next()){
					int codigo = rs.getInt("CODIGO_USUARIO");
					rs.getString("NOME"); 
					String senha = rs.getString("SENHA");
					String nova = "";
					
					try{
						// stores the encrypted form of the imported password
						Senha newsenha = new Senha(senha);
						nova = ByteUtil.byteArrayToHex(newsenha.getSenhaCripto());
												
						// Parameter 1 receives the new password and parameter 2 the user code.
						pstmt.setInt(2, codigo);
						pstmt.setString(1, nova);
								
						pstmt.executeUpdate();
					}catch(Throwable e){
						CSIDebug.println(e);
						System.out.println(e);
					}		
				}				
			}catch(Exception e){
			    CSIDebug.println("SpImportExport :: atualizaSenhaUsuario :: Exception " + e);
			    e.printStackTrace();
				rs.getStatement().close();
				pstmt.close();
		    }
		    
		    rs.getStatement().close();
			pstmt.close();
			
		}catch(Exception e){
			CSIDebug.println("SpImportExport :: atualizaSenhaUsuario :: Exception " + e);
			e.printStackTrace();
		}
	}
}
