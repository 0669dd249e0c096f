/*
 * Starts and prepares the server process. Its static block first appends the store code from
 * ConfigSC to the two RMI binding names. main then builds the one ScStartUp instance, whose
 * constructor does the core work in a fixed order: it initializes the collection factories, reads
 * parameters, creates the services into a map keyed by class name, initializes them, initializes
 * communication, and finally deletes old files. main then restores a backup if a load control file
 * is present, creates working directories, starts background threads and automatic processing,
 * sets the default locale, and opens the TCP/IP external query server. Failures that reach main
 * end the process with exit status 0.
 */
package com.fensaro.components.sc;

import com.fensaro.components.ThreadDeletaMFDE;
import com.fensaro.components.pointOfSale.VersaoPatch;
import com.fensaro.components.sc.basicServices.SCComunicacao;
import com.fensaro.components.sc.basicServices.SCConcentradoresCadastros;
import com.fensaro.components.sc.basicServices.SCErrorLogger;
import com.fensaro.components.sc.basicServices.SCServicosTratadoresMensagens;
import com.fensaro.components.sc.exceptions.ExcecaoInicializacaoSC;
import com.fensaro.components.sc.lotes.ControladorNumeroLoteSC;
import com.fensaro.components.sc.servers.ServidorRMISCImpl;
import com.fensaro.components.sc.tratadoresMensagens.TratadorConsultasExternasSP;
import com.fensaro.components.sdi.exportacaoTabelas.ServicoRecepcaoMsgExportTabelas;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.ConfigSC;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.qg.util.QGGravaCSIDebug;
import com.fensaro.services.accessControl.AcessControlServer;
import com.fensaro.services.comm.contingenciaRMI.ServerRegistryRMI;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ExcecaoErroInstanciacaoServidor;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.server.ConstantServer;
import com.fensaro.services.service.ServicoCSI;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LinxPatternPrintStream;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;
import com.fensaro.utilities.log.Logger;

import java.io.File;
import java.io.FileFilter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class ScStartUp extends ServicoCSI 
{
  /**
   * Key looked up in the configImportadorClientes resource bundle by getDiretorioImportacao.
   */
  private static final String CHAVE_DIRETORIO_IMPORTACAO = "DIRETORIO_IMPORTACAO";
  

  /**
   * Services keyed by their runtime class name. The get methods fill it during criaOutrosServicos,
   * and inicializaOutrosServicos walks it. Hashtable enumeration does not follow insertion order,
   * so services are initialized in no fixed order relative to each other.
   */
  private Hashtable listaServicosAdicionais;

  /**
   * These relative paths use backslashes and resolve against the process working directory. The
   * ones that start with a backslash resolve from the root of the current drive.
   */
  static String DIR_FILETRANSFER_DOWNLOAD = "..\\filetransfer\\download";
  static String DIR_SP_DOWNLOAD_BATCH    = "..\\..\\ftp\\sp\\download\\batch";
  static String DIR_PAPA_FILA_VENDA       = "..\\..\\papafila";
  static String DIR_PAPA_FILA_RECEBIMENTO = "..\\..\\papafila\\recebimento";
  static String DIR_PAPA_FILA_ERRO = "..\\..\\papafila\\erro";
  static String DIR_PEDIDOS_PAPAFILA      = "\\p2ksp\\papafila\\";
  static String DIR_PEDIDOS_PAPAFILA_RECEBIMENTO      = "\\p2ksp\\papafila\\recebimento";
  static String DIR_BIN_TEMP = "..\\temp";
  static String TIPO_ARQUIVO_TXT = "txt";
  static String TIPO_ARQUIVO_ZIP = "zip";
  static String TIPO_ARQUIVO_XML = "xml";
  
  static String DIR_MFDE   = "\\p2ksp\\MFDE";
  

  private static ConcentradorCadastrosNumeracaoLote concentradorNumeroLote;

  /**
   * Accepts regular .zip files last modified more than N days ago. N comes from
   * QTD_DIAS_PERMANENCIA_ZIP and is never lower than QTD_DIAS_PERMANENCIA. QTD_DIAS_PERMANENCIA is
   * declared below this field, but accept reads it only when called, so it sees 10.
   */
  private static FileFilter sevenDayZipFilter = new FileFilter() {
    public boolean accept(File file) {
        Date dataArquivo = new Date(file.lastModified());
        Calendar calendar = Calendar.getInstance();

         int qtdDias = 0;
         try{
           // A value that is not a number throws NumberFormatException out of accept and through
           // listFiles. limpa catches it, so that directory is simply not cleaned.
           if(ParametrosGerais.existeConstante("QTD_DIAS_PERMANENCIA_ZIP"))
               qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("QTD_DIAS_PERMANENCIA_ZIP"));
         }catch(ExcecaoObjetoInexistente e){
            CSIDebug.println( e);
         }

        // Lower bound applied to the configured value. For example, a setting of 3 becomes 10,
        // while 30 keeps only files newer than 30 days.
        if(qtdDias < QTD_DIAS_PERMANENCIA)
          qtdDias = QTD_DIAS_PERMANENCIA;


        // The cutoff counts back from the current moment. With qtdDias 10, a file modified 11 days
        // ago passes and one modified 9 days ago does not.
        calendar.add(Calendar.DAY_OF_MONTH, -qtdDias);

        return file.isFile() &&
               file.getName().toLowerCase().endsWith(".zip") &&
               dataArquivo.before(calendar.getTime());
    }
  };


  /**
   * Accepts regular files older than the threshold whose names do not end in .txt. It uses
   * QTD_DIAS_PERMANENCIA_TXT with the same 10-day minimum. limpa applies it to both the TXT and
   * the XML cleanup types.
   */
  private static FileFilter sevenDayTxtFilter = new FileFilter() {  
    public boolean accept(File file) {
        Date dataArquivo = new Date(file.lastModified());
        Calendar calendar = Calendar.getInstance();

        int qtdDias = 0;
        try{
          if(ParametrosGerais.existeConstante("QTD_DIAS_PERMANENCIA_TXT"))
              qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("QTD_DIAS_PERMANENCIA_TXT")); 
        }catch(ExcecaoObjetoInexistente e){
           CSIDebug.println( e);
        }
        if(qtdDias < QTD_DIAS_PERMANENCIA)
          qtdDias = QTD_DIAS_PERMANENCIA;


        calendar.add(Calendar.DAY_OF_MONTH, -qtdDias);

        return file.isFile() &&
               !file.getName().toLowerCase().endsWith(".txt") &&
               dataArquivo.before(calendar.getTime());
        
    }
  };

  /**
   * Minimum retention in days shared by all three filters. It is read each time a filter runs.
   */
  private static int QTD_DIAS_PERMANENCIA = 10;
  /**
   * Accepts every regular file that does not end in .xml, whatever its age. Files ending in .xml
   * pass only when older than the QTD_DIAS_PERMANENCIA_XML threshold, which has a 10-day minimum.
   * limpa passes it to ArquivoUtil.limpaDiretorio for the DIR_LOTE_XML directory.
   */
  private static FileFilter sevenDayXmlFilter = new FileFilter() {
    public boolean accept(File file) {
        Date dataArquivo = new Date(file.lastModified());
        Calendar calendar = Calendar.getInstance();

        int qtdDias = QTD_DIAS_PERMANENCIA;
        try{
          if(ParametrosGerais.existeConstante("QTD_DIAS_PERMANENCIA_XML"))
              qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("QTD_DIAS_PERMANENCIA_XML")); 
        }catch(ExcecaoObjetoInexistente e){
           CSIDebug.println( e);
        }
        if(qtdDias < QTD_DIAS_PERMANENCIA)
          qtdDias = QTD_DIAS_PERMANENCIA;


        calendar.add(Calendar.DAY_OF_MONTH, -qtdDias);

        return file.isFile() &&
               (!file.getName().toLowerCase().endsWith(".xml") ||
                (file.getName().toLowerCase().endsWith(".xml")&&dataArquivo.before(calendar.getTime())));
    }
  };


  /**
   * Stays null until carregaParametrosSC runs inside the constructor. getParamSC returns null
   * before that point.
   */
  private ParametrosSC paramSC;

  private static final String DESC_SC = "Store Controller version 1.00";
  /**
   * Base RMI names. The static block turns them into, for example, server1-015 and
   * servidorConstantes-015 when COD_LOJA_ASSOCIADA is 015.
   */
  private static String ACESSCONTROL_SERVER ="server1";
  private static String CONSTANTES_SERVER ="servidorConstantes";
  /**
   * A value of -1 means RMI is off. criaOutrosServicos then skips the RMI server, and
   * inicializaOutrosServicos skips binding the constants and access control servers. main passes
   * -1 when PORTA_SC_RMI cannot be read or parsed.
   */
  private int portaServicosRMI;
  private static int VAL_DEFAULT_PORTA_RMI = 5000;
  private static final String PORTA_SERVIDOR_CONSULTA = "PORTA_SERVIDOR_CONSULTA";
  private static final String MAX_CON_SERV_CONS = "MAX_CON_SERV_CONS";
  
  
  /**
   * Class objects loaded lazily by carregaClasse. They are used only for getName(), which gives
   * the key into listaServicosAdicionais. That key must match the getClass().getName() used by
   * adicionaServico.
   */
  static Class classeFachadaSC;
  static Class classeScBuscaDados;
  static Class classeSCErrorLogger;
  static Class classeSCServicosTratadoresMensagens;
  static Class classeScSuporteComponente;
  static Class classeScRotinasOperacionais;
  static Class classeServidorRMISCImpl;
  static Class classeServicoRecepcaoMsgExportTabelas;

  
  static{
    // Runs when the class loads, before main. Without COD_LOJA_ASSOCIADA the process exits with
    // status 1 before any service exists.
    try{
      String cod = ConfigSC.getDescricao("COD_LOJA_ASSOCIADA");
      ScStartUp.ACESSCONTROL_SERVER += "-"+cod;
      ScStartUp.CONSTANTES_SERVER += "-"+cod;
    }catch(ExcecaoObjetoInexistente e){
      e.printStackTrace();
      System.exit(1);   
    }
    
  }

/**
 * Null services are ignored. A second service of the same class replaces the first under the same
 * key.
 */
private void adicionaServico(IntServicosSC servico){
	if(servico!=null)
		listaServicosAdicionais.put(servico.getClass().getName(), servico);
}

/**
 * Returns null when no service is registered under that class name. The get methods rely on this
 * null to create the singleton on first call.
 */
private IntServicosSC buscaServicoLista(String idfServico){
	return (IntServicosSC)listaServicosAdicionais.get(idfServico);
}
/**
 * The facade is obtained first because getServidorRMI needs it to build the RMI server. Each
 * getter both creates and registers its service, so calling them here fills the map that
 * inicializaOutrosServicos walks. SCComunicacao and SCConcentradoresCadastros are never put in the
 * map and are initialized separately.
 */
private void criaOutrosServicos(){
	
    FachadaSC fachada = getFachadaSC();
    
    if(getPortaServicosRMI() != -1)
      getServidorRMI(fachada);
    getSCBuscaDados();
    getSCErrorLogger();
    getSCServicosTratadoresMensagens();
    getSCSuporteComponente();
    getSCRotinasOperacionais();
   	getServicoRecepcaoExpTabelas();
}

/**
 * Looks the facade up by class name and falls back to the FachadaSC singleton, registering it.
 * Repeated calls return the same registered instance.
 */
public FachadaSC getFachadaSC(){
  FachadaSC aux = (FachadaSC)buscaServicoLista((classeFachadaSC == null ? (classeFachadaSC = carregaClasse("com.fensaro.components.sc.FachadaSC")) : classeFachadaSC).getName());	
	if(aux == null){
		aux = FachadaSC.getMyInstance();
		adicionaServico(aux);
	}
	return aux;
}

/**
 * Not registered in the service map. inicializaServicoComunicacao initializes it on its own, after
 * every mapped service.
 */
public SCComunicacao getSCComunicacao(){
	return SCComunicacao.getMyInstance();  
}

/**
 * Runs four cleanups in sequence: zips in the download directory, zips in the import directory,
 * order XMLs in the papafila directory, and XMLs in its recebimento subfolder. The papafila
 * directory is skipped when the store's UF appears in ADERE_UF. Each call to the two-argument
 * limpa handles its own errors, so one failing directory does not stop the rest.
 */
public static void limpa(){

	limpa(DIR_FILETRANSFER_DOWNLOAD,TIPO_ARQUIVO_ZIP);
	// When the import directory setting is missing, this receives a single space as the path.
	// listFiles then returns null unless a directory by that name exists, and nothing is deleted.
	limpa(getDiretorioImportacao(),TIPO_ARQUIVO_ZIP);
	TemplateConfSpServers template= new TemplateConfSpServers();
	
	String uf = "";	
		
	// If the server configuration cannot be read, uf keeps its initial value and the UF check runs
	// on it.
	try {
		ConfSpServers confSpServers =template.readConfSpServers(); 
		 uf = confSpServers.getLoja().getEndereco().getUF();
		
	} catch (ExcecaoLocal e) {	
		e.printStackTrace();
	}
	
	if(!verificaDisponibilidadeFuncao(uf)){
		limpa(DIR_PEDIDOS_PAPAFILA,TIPO_ARQUIVO_XML);
  	}
  	limpa(DIR_PEDIDOS_PAPAFILA_RECEBIMENTO,TIPO_ARQUIVO_XML);
  	
  	System.out.println("################### Final do limpa ###################");
  	
}
	/**
	 * Splits ADERE_UF on semicolons and compares each trimmed entry with the store UF, ignoring
	 * case. For example, "SP; RJ" with ufLoja "rj" yields true on the second entry. A null ufLoja
	 * never matches.
	 */
	public static boolean verificaDisponibilidadeFuncao(String ufLoja){
		boolean obrigatorioFuncao = false;
		String ufObrigatoria = "";
		
		String[] ufs;
		
		if(ParametrosGeraisPDV.existeConstante("ADERE_UF"))
			ufObrigatoria = ParametrosGeraisPDV.getDescricao("ADERE_UF");

		ufs = ufObrigatoria.split(";");
		
		CSIDebug.println("AnalisadorInformacoesPedidoPapaFila::verificaDisponibilidadeFuncao() ufLoja = "+ufLoja);
		CSIDebug.println("AnalisadorInformacoesPedidoPapaFila::verificaDisponibilidadeFuncao() ufObrigatoria = "+ufObrigatoria);
		
		for (int i = 0; i < ufs.length; i++){
			if(ufs[i].toString().trim().equalsIgnoreCase(ufLoja)){
				obrigatorioFuncao = true;
				break;
			}					
		}		
	
		return obrigatorioFuncao;
	}
  
/**
 * The type picks the filter. ZIP uses the zip filter, and both TXT and XML use sevenDayTxtFilter.
 * Any other type leaves lista null, so nothing is deleted. The catch blocks at the end absorb
 * every Exception and Error, which keeps the constructor and startup going.
 */
public static void limpa(String constanteDiretorio,String tipoAquivo){
	
	try{
		CSIDebug.println("limpa() :: filetransfer :: "+ sevenDayZipFilter);
		
		File[] lista = null;
		
		if(tipoAquivo.equalsIgnoreCase(TIPO_ARQUIVO_ZIP))
			lista = new File(constanteDiretorio).listFiles(sevenDayZipFilter);
		else if(tipoAquivo.equalsIgnoreCase(TIPO_ARQUIVO_TXT))
			lista = new File(constanteDiretorio).listFiles(sevenDayTxtFilter);
		else if(tipoAquivo.equalsIgnoreCase(TIPO_ARQUIVO_XML))
			lista = new File(constanteDiretorio).listFiles(sevenDayTxtFilter);
		
		Vector listaArquivo = new Vector();
		
		// Compares path strings, not files. Only the exact DIR_FILETRANSFER_DOWNLOAD string
		// (ignoring case) takes the batch-number branch.
		if(constanteDiretorio.equalsIgnoreCase(DIR_FILETRANSFER_DOWNLOAD)){
			int ulgHoje  = 0;
			try{
				  // Reads the last batch number recorded in ultimaULG.txt. Any failure, whether a
				  // missing file, an empty result or a non-numeric value, leaves ulgHoje at 0. In
				  // that case this branch deletes nothing and skips the DIR_LOTE_XML cleanup.
				  String ultULGArquivoStr =(String)ControladorNumeroLoteSC.recuperaInfoGenericaArquivo("ultimaULG.txt").elementAt(0);
				  CSIDebug.println(" ControladorNumeroLoteSC.ARQ_ULTIMO_ULG +ControladorNumeroLoteSC.EXTENSAO -> ultimaULG.txt");
				  ulgHoje = Integer.parseInt(ultULGArquivoStr);	  
			}catch(Exception e){}
	
			
			CSIDebug.println("limpa() :: ulgHoje :: "+ulgHoje);
    		
			if (ulgHoje > 0 && lista !=null){  
				
				for (int i = 0; i < lista.length; i++) {			
	     			
					// Keeps only files whose embedded batch number is below today's. For example,
					// with ulgHoje 1235, a file carrying 1234 is deleted and one carrying 1235 is
					// kept.
					long ulg = retiraUlgNomeArquivo(lista[i].getName()); 
					
					// A name that is too short or has non-digits there throws from
					// retiraUlgNomeArquivo. The outer catch then ends the whole cleanup of this
					// directory, including files already collected.
					if (ulg < ulgHoje) {   
			     	    CSIDebug.println("ScStartUp :: limpa() :: entrou na  lista[i] "+lista[i].getName());
			     	    listaArquivo.add(lista[i]);
			     	  }else
			     	    CSIDebug.println("ScStartUp :: limpa() :: não vai na lista[i] "+lista[i].getName());	   	          
			    }
				
				ArquivoUtil.limpaArquivoDiretorio(constanteDiretorio,listaArquivo);	
				
				
				CSIDebug.println("sevenDayXmlFilter");
				ArquivoUtil.limpaDiretorio(ParametrosGerais.getDescricao("DIR_LOTE_XML"), sevenDayXmlFilter);
		       	
				
				
			}
			
		}else{
		
			// For every other directory, all files accepted by the filter are deleted, with no
			// batch-number check.
			if (lista !=null){
				
				for (int i = 0; i < lista.length; i++) {		
					listaArquivo.add(lista[i]);
	
				}
				ArquivoUtil.limpaArquivoDiretorio(constanteDiretorio,listaArquivo);
				ArquivoUtil.limpaDiretorio(ParametrosGerais.getDescricao("DIR_LOTE_XML"), sevenDayXmlFilter);
			}
		}
	}catch(Exception e){
		CSIDebug.println(e);		
	}catch(Throwable e){
		CSIDebug.println(e);		
	}
}

// O número do lote (9 dígitos) fica logo antes dos 4 últimos caracteres do primeiro token do nome
private static long retiraUlgNomeArquivo(String nomeArquivo){
	// Only the text before the first whitespace is used. A name with no non-whitespace characters
	// makes nextToken throw NoSuchElementException.
	StringTokenizer strNome = new StringTokenizer(nomeArquivo);
	
	String ulgString = strNome.nextToken();
	// For example, "LOTE000001234.zip" has length 17, so posIni is 4 and characters 4 to 12 give
	// "000001234", which is 1234. A token shorter than 13 characters makes posIni negative, and
	// substring throws.
	int posIni = ulgString.length() - 13;

	long ulgArquivo = Long.parseLong(ulgString.substring(posIni, posIni + 9)); 
	
	return ulgArquivo;
   }

/**
 * Calls inicializaServico(this) on every mapped service. Any exception stops the loop and reaches
 * the constructor, which wraps it in ExcecaoInicializacaoSC. RMI binding happens only after all
 * mapped services are up.
 */
private void inicializaOutrosServicos() throws Exception{
	
	IntServicosSC servico;
	Enumeration enumeration = listaServicosAdicionais.elements();
	while(enumeration.hasMoreElements()){	
     servico = (IntServicosSC)enumeration.nextElement();
     System.out.println("     ScStartUp : Inicializing " + servico.getDescricaoServico() + "...");
     servico.inicializaServico(this);
     System.out.println("     ScStartUp : " + servico.getDescricaoServico() + " OK");
  }
  if(getPortaServicosRMI() != -1)
    inicializaOutrosServicosRMI();
}

/**
 * Runs after the mapped services, as ordered by the constructor.
 */
private void inicializaServicoComunicacao() throws Exception{
	 getSCComunicacao().inicializaServico(this);	
}

public static void main(String[] args) {
  // Wraps both standard streams before anything else prints, so all later console output passes
  // through LinxPatternPrintStream.
  System.setErr(new LinxPatternPrintStream(System.err));
  System.setOut(new LinxPatternPrintStream(System.out));
  try {
	   	// Failure here is only reported. Startup continues.
	   	QGGravaCSIDebug.gravaDebug();
    } catch(Throwable t) {
   	  	System.out.println("ScStartUp : ERRO - NAO GRAVOU O DEBUG");
      	t.printStackTrace();
    }	
  // Stays -1 if PORTA_SC_RMI is missing or not numeric, which turns off the RMI services for this
  // run.
  int portaRmi = -1;
  try{
  	  try {
  	  	  portaRmi = Integer.parseInt(ConfigSC.getDescricao("PORTA_SC_RMI"));
  	  	}catch(Exception e){
  	  		System.out.println("Nao consegui pegar parametros: PORTA_SC_RMI");
  	  		e.printStackTrace();
  	  	}

	  System.out.println("ScStartUp : " + ScStartUp.DESC_SC + " is starting up");
	  System.out.println("ScStartUp : portaServicosRMI: " + portaRmi);
	  // The constructor performs the whole service startup and cleanup. It throws
	  // ExcecaoInicializacaoSC on failure, which ends the process in the catch below.
	  ScStartUp sc = new ScStartUp(portaRmi);

      Enumeration listaComponentes = sc.getParamSC().getListaComponentes();
      while(listaComponentes.hasMoreElements()){
        ConfComponente comp = (ConfComponente) listaComponentes.nextElement();
        System.out.println("ScStartUp :: main : COMPONENTE ==> " + comp.getChaveString());
      }
      
      // Presence of this control file triggers recovery. The zip whose path is stored under
      // "strarq" is unpacked into the base directory from the parameters, and the control file is
      // deleted afterwards. A missing zip file skips the unpacking but still deletes the control
      // file.
      File arqControleCarga = new File("controle_carga_sp.dat");
      if(arqControleCarga.exists())
      {
    	  try {
	    	  System.out.println("Recuperando base...");
			  ArquivoDeObjetos persistencia = 
				new ArquivoDeObjetos("controle_carga_sp.dat");
	    	  if(!persistencia.estaVazia())
	    	  {
	    		    String nomeArquivo = (String)persistencia.recuperaObjeto("strarq");
		            File arquivoBackup = new File(nomeArquivo);
		            if(arquivoBackup.exists())
		            {
		              FormatoCompressao zip = FachadaCompressao.getFormatoCompressao(nomeArquivo);
	      	  		  zip.setDiretorioDescompactacao(sc.getParamSC().getDirBaseSP());		            	
		              zip.descompacta();
		            }
	    	  }
	    	  persistencia.finaliza();
	    	  arqControleCarga.delete();
	    	  System.out.println("Base recuperada...");
    	  }
    	  catch(Exception e){
    		  System.out.println("Database corrupted, please contact support!");
    		  // Rethrown to main's generic catch, which exits with status 0 and prints nothing
    		  // more.
    		  throw e;
    	  }
      }
      
      // The directories must exist before the threads and processes below start using them.
      criaDiretoriosPapaFila();
      CSIDebug.println("ScStartUp::criaDiretorioMFDE: Chama o método para criar diretorio MFDE!");
      criaDiretorioMFDE();
      CSIDebug.println("ScStartUp::ThreadDeletaMFDE: Start na ThreadDeletaMFDE!");
      // A failed start is logged, and startup continues.
      ThreadDeletaMFDE threadDeletaMFDE = new ThreadDeletaMFDE();
      try{
        threadDeletaMFDE.start();
      }catch(Exception e){
        CSIDebug.println("ScStartUp::Exception: Erro no start!"+e);
      }
      CSIDebug.println("ScStartUp::ThreadDeletaMFDE: Executada com sucesso!");
      CSIDebug.println("ScStartUp :: main :: VersãoPatch :: "+ VersaoPatch.getBaseline());

	    // Runs in the background so it does not delay startup. Any Throwable is only logged.
	    Thread threadVersaoLIB = new Thread() {
	        public void run(){
	                try {
	                    ArquivoUtil.getVersaoLIB();
	                } catch (Throwable t) {
	                    CSIDebug.println(t);
	                }
	        }
	        
	    }; 
	    threadVersaoLIB.start();
	    
	    // Same pattern: a background check whose failures are only logged.
	    Thread threadVerificaClassPorFora = new Thread() {
	        public void run(){
	                try {
	                    ArquivoUtil.isClassPorFora();
	                } catch (Throwable t) {
	                    CSIDebug.println(t);
	                }
	        }
	        
	    }; 
	    threadVerificaClassPorFora.start();

        System.out.println("************************************************");
        System.out.println("ScStartup::main - Initializing Auto-Operator   *");
        System.out.println("************************************************");
        // Automatic processing starts before the locale is set and before the external query
        // server opens.
        GerenciadorProcessamentoAutomatico gerenciadorProcAutomatico = GerenciadorProcessamentoAutomatico.getInstancia();
        gerenciadorProcAutomatico.inicializaProcessos();

        
	  // Sets the JVM default locale before the external query server starts.
	  carregaLocalidadeIdioma();



	  CSIDebug.println("** ScStartUp :: main :: vai chamar o metodo iniciaServidorConsultasExternas()****************");
	  sc.iniciaServidorConsultasExternas();
	  CSIDebug.println("** ScStartUp :: main :: Depois de chamar o metodo iniciaServidorConsultasExternas()****************");
	  
	  System.out.println("ScStartUp : " + ScStartUp.DESC_SC + " was inicialized successfully !!");
	  
	  
	 
  }catch(ExcecaoInicializacaoSC e){
    System.out.println("ScStartUp : " + DESC_SC + " was not inicialized successfully, see error details below");
    System.out.println(e.getCodigo());
    e.printStackTrace();
    System.exit(0);
  }catch(Exception e){
      System.exit(0);
  }
}

/**
 * Checks the configured language against Locale.getISOLanguages, ignoring case. Only when the
 * language matches does it check the country against getISOCountries. If either check fails it
 * falls back to pt/br. For example, "EN" and "us" pass and become the default locale en_US.
 */
private static void carregaLocalidadeIdioma()
{
    String localLanguage		= ParametrosGeraisPDV.getConstante(
			"LOCALE_LANGUAGE").getDescricao();
    String localCountry 		= ParametrosGeraisPDV.getConstante(
    		"LOCALE_COUNTRY").getDescricao();    
    
    String[] languagePadraoISO	= java.util.Locale.getISOLanguages();
    String[] countryPadraoISO	= java.util.Locale.getISOCountries();
    
    boolean validei = false;
    for (int l = 0; l < languagePadraoISO.length; l++) {
		if(localLanguage.toUpperCase().equals(languagePadraoISO[l].toUpperCase())){
			for (int c = 0; c < countryPadraoISO.length; c++) {
				if(localCountry.toUpperCase().equals(countryPadraoISO[c].toUpperCase())){
					validei = true;
					break;
				}
			}
			// Stops after the first language match, whether or not the country matched.
			break;
		} 	
	}
    if(!validei){
    	CSIDebug.println("StartUpPDV::carregaLocalidadeIdioma() -> Arquivo ParametrosGeraisPDV nao informa LOCALE corretamente");
    	
    	localLanguage = "pt";
    	localCountry = "br";
    } 
    java.util.Locale.setDefault(new java.util.Locale(localLanguage, localCountry));
    CSIDebug.println("StartUpPDV::carregaLocalidadeIdioma() -> Local " + localLanguage + "_" + localCountry); 
	
    
}

/**
 * Uses mkdir, which creates only the last path element. The papafila directory must therefore be
 * created first so that recebimento and erro can be created under it. mkdir reports failure by
 * returning false, not by throwing, so the catch blocks see only exceptions such as security
 * errors.
 */
private static void criaDiretoriosPapaFila(){
  try{
    File dirPapaFilaVenda = new File(DIR_PAPA_FILA_VENDA);
    if ( ! dirPapaFilaVenda.exists() ){
    	dirPapaFilaVenda.mkdir();
    }
    File dirPapaFilaRecebimento = new File(DIR_PAPA_FILA_RECEBIMENTO);
    CSIDebug.println("ScStartUp::criaDiretoriosPapaFila:passo1");
    if ( ! dirPapaFilaRecebimento.exists() ){    
      CSIDebug.println("ScStartUp::criaDiretoriosPapaFila: nao existe");
      dirPapaFilaRecebimento.mkdir();
      CSIDebug.println("ScStartUp::criaDiretoriosPapaFila: criou papafila recebimento.");     
    }else{
      CSIDebug.println("ScStartUp::criaDiretoriosPapaFila: ja existe");      
    }
    
    // Has its own try so that a failure here is logged separately from the outer block.
    try{
	    File dirPapaFilaErro = new File(DIR_PAPA_FILA_ERRO);
	    CSIDebug.println("ScStartUp::criaDiretoriosPapaFilaErro:inicio");
	    if ( ! dirPapaFilaErro.exists() ){    
	      CSIDebug.println("ScStartUp::criaDiretoriosPapaFilaErro: nao existe");
	      dirPapaFilaErro.mkdir();
	      CSIDebug.println("ScStartUp::criaDiretoriosPapaFilaErro: criou papafila recebimento.");     
	    }else{
	      CSIDebug.println("ScStartUp::criaDiretoriosPapaFilaErro: ja existe");      
	    }
    }catch(Exception e){
    	CSIDebug.println("ScStartUp::criaDiretoriosPapaFilaErro: nao foi possível criar diretorio papa fila!");
    	CSIDebug.println(e);
    }
  }catch(Exception e){
    CSIDebug.println("Não foi possível criar diretorios papa fila!");
    CSIDebug.println(e);
  }
}

 /**
  * mkdir creates only MFDE itself, so the parent p2ksp directory must already exist for this to
  * succeed.
  */
 private static void criaDiretorioMFDE(){
   try{
     CSIDebug.println("ScStartUp::criaDiretorioMFDE: Tenta criar diretorio MFDE!");
     File dirMFDE = new File(DIR_MFDE);
     if ( ! dirMFDE.exists() ){
       dirMFDE.mkdir();
       CSIDebug.println("ScStartUp::criaDiretorioMFDE: Criado o diretorio MFDE!");
     }
   }catch(Exception e){
     CSIDebug.println("ScStartUp::criaDiretorioMFDE: nao foi possível criar diretorio MFDE!");
     CSIDebug.println(e);
   }
 }

/**
 * Loads configImportadorClientes through ResourceBundle from the classpath. A missing bundle or
 * key gives MissingResourceException, and the method then returns a single space instead of a
 * path.
 */
public static String getDiretorioImportacao()
{
	try
	{
		String arquivoConfiguracao = "configImportadorClientes";
		ResourceBundle bundle = ResourceBundle.getBundle(arquivoConfiguracao);
		String diretorio = (String) bundle.getString(CHAVE_DIRETORIO_IMPORTACAO);
		return diretorio;

	} catch (MissingResourceException e)
	{
		CSIDebug.println("SpStartUp::getDiretorioImportacao:: Erro na leitura do parâmetro DIRETORIO_IMPORTACAO no arquivo configImportadorClientes");
		return " ";
	}

}


/**
 * Same lookup-or-create pattern as getFachadaSC, using the ScBuscaDados singleton.
 */
public ScBuscaDados getSCBuscaDados() {
  ScBuscaDados aux = (ScBuscaDados)buscaServicoLista((classeScBuscaDados == null ? (classeScBuscaDados = carregaClasse("com.fensaro.components.sc.ScBuscaDados")) : classeScBuscaDados).getName());
  if (aux == null){
    aux = ScBuscaDados.getInstancia();
    adicionaServico(aux);
  }
  return aux;
}
/**
 * Returns the singleton directly without registering it. The constructor initializes it first,
 * before the parameters are read.
 */
public SCConcentradoresCadastros getSCConcentradoresCadastros() {
  return SCConcentradoresCadastros.getMyInstance();
}
/**
 * Called after the collection factories are initialized. getParamSC depends on it having run.
 */
private void carregaParametrosSC() throws Exception {
  paramSC = GerenciadorParametrosSC.getParametrosSC();
}

public ParametrosSC getParamSC(){
  return paramSC;
}
private void inicializaConcentradoresCadastros() throws Exception {
  getSCConcentradoresCadastros().inicializaServico(this);
}
public SCErrorLogger getSCErrorLogger() {
  SCErrorLogger aux = (SCErrorLogger)buscaServicoLista((classeSCErrorLogger == null ? (classeSCErrorLogger = carregaClasse("com.fensaro.components.sc.basicServices.SCErrorLogger")) : classeSCErrorLogger).getName());
  if (aux == null){
    aux = SCErrorLogger.getMyInstance();
    adicionaServico(aux);
  }
  return aux;
}
public SCServicosTratadoresMensagens getSCServicosTratadoresMensagens() {
  SCServicosTratadoresMensagens aux = (SCServicosTratadoresMensagens)buscaServicoLista((classeSCServicosTratadoresMensagens == null ? (classeSCServicosTratadoresMensagens = carregaClasse("com.fensaro.components.sc.basicServices.SCServicosTratadoresMensagens")) : classeSCServicosTratadoresMensagens).getName());
  if (aux == null){
    aux = SCServicosTratadoresMensagens.getMyInstance();
    adicionaServico(aux);
  }
  return aux;
}
public ScSuporteComponente getSCSuporteComponente() {
  ScSuporteComponente aux = (ScSuporteComponente)buscaServicoLista((classeScSuporteComponente == null ? (classeScSuporteComponente = carregaClasse("com.fensaro.components.sc.ScSuporteComponente")) : classeScSuporteComponente).getName());
  if (aux == null){
    aux = ScSuporteComponente.getInstancia();
    adicionaServico(aux);
  }
  return aux;
}
public ScRotinasOperacionais getSCRotinasOperacionais() {
  ScRotinasOperacionais aux = (ScRotinasOperacionais)buscaServicoLista((classeScRotinasOperacionais == null ? (classeScRotinasOperacionais = carregaClasse("com.fensaro.components.sc.ScRotinasOperacionais")) : classeScRotinasOperacionais).getName());
  if (aux == null){
    aux = ScRotinasOperacionais.getInstancia();
    adicionaServico(aux);
  }
  return aux;

}

/**
 * The port is stored first because criaOutrosServicos and inicializaOutrosServicos read it. Each
 * step depends on the one before: factories, then parameters, then creating services, initializing
 * them, and finally communication. Any Exception is wrapped in ExcecaoInicializacaoSC.
 */
private ScStartUp(int portaRMI) throws ExcecaoInicializacaoSC {
	this.setPortaServicosRMI(portaRMI);  
    
    Logger logger = Logger.createLogger(
			new String[] { "lotes" },
			new String[] { "log" },
			true
	);
    
    
	com.fensaro.info.datas.Data dataInicio = new com.fensaro.info.datas.Data();
	logger.log("ScStartUp:: ScStartUp():: Inicio do SP em: " + dataInicio.getDia() + "/" + dataInicio.getMes()
			+ "/" + dataInicio.getAno() + ", Hora: " + dataInicio.getHora().getHoras() + ":"
			+ dataInicio.getHora().getMinutos() + ":" + dataInicio.getHora().getSegundos());      

    // Must be created before criaOutrosServicos, because every getter reads and writes this map.
    this.listaServicosAdicionais = new Hashtable();
    try{
      System.out.println("ScStartUp: Creating and inicializing collection factories...");
      inicializaConcentradoresCadastros();
      System.out.println("ScStartUp: Collection factories OK");
      System.out.println("ScStartUp: Reading SC parameters...");
      carregaParametrosSC();
      System.out.println("ScStartUp: SC parameters were read successfully");
      System.out.println("ScStartUp: SC informations");
      System.out.println("ScStartUp: Creating SC services...");
      criaOutrosServicos();
      System.out.println("ScStartUp: SC services were created successfully");
      System.out.println("ScStartUp: Initializing SC services...");
      inicializaOutrosServicos();
      System.out.println("ScStartUp: SC services OK");

      System.out.println("ScStartUp: Initializing communication service...");
      inicializaServicoComunicacao();
      System.out.println("ScStartUp: Communication service OK");

      
      
      com.fensaro.info.datas.Data dataFim = new com.fensaro.info.datas.Data();
      logger.log("ScStartUp:: ScStartUp():: SP Iniciado em: " + dataFim.getDia() + "/" + dataFim.getMes()
			+ "/" + dataFim.getAno() + ", Hora: " + dataFim.getHora().getHoras() + ":"
			+ dataFim.getHora().getMinutos() + ":" + dataFim.getHora().getSegundos());      
      
      System.out.println("ScStartUp: Efetuando limpeza");
      CSIDebug.println("ScStartUp: Efetuando limpeza");
      // Cleanup runs last. It catches its own errors, so it cannot make startup fail.
      limpa();
    }catch(Exception e){
      throw new ExcecaoInicializacaoSC("ScStartUp inicialization error", e);
    }
}

public int getPortaServicosRMI() {
  return portaServicosRMI;
}
/**
 * Lookup-or-create as with the other services. On RemoteException it prints the trace and returns
 * null. adicionaServico ignores null, so in that case no RMI server is registered or initialized.
 */
public ServidorRMISCImpl getServidorRMI(FachadaSC fachadaSc) {
    ServidorRMISCImpl aux = (ServidorRMISCImpl)buscaServicoLista((classeServidorRMISCImpl == null ? (classeServidorRMISCImpl = carregaClasse("com.fensaro.components.sc.servers.ServidorRMISCImpl")) : classeServidorRMISCImpl).getName());
    try{
      if (aux == null){
        aux = ServidorRMISCImpl.getMyInstance(fachadaSc);
        adicionaServico(aux);
      }
    } catch (RemoteException e){
      e.printStackTrace();
    }
    
  return aux;
}


/**
 * Uses PORTA_SERVIDOR_CONSULTA as the service identifier on the local host address and starts a
 * TCP/IP server with TratadorConsultasExternasSP and a connection limit from MAX_CON_SERV_CONS.
 * Every failure is caught here, so startup goes on without this server.
 */
private void iniciaServidorConsultasExternas() {

	String idServico="";
	Host hostLocal = null;
	Servico servicoLocal = null;
	int maxConServ = 0;
	try{
		 idServico  = ParametrosGerais.getDescricao(ScStartUp.PORTA_SERVIDOR_CONSULTA);
		 // A non-numeric limit throws NumberFormatException. It is caught below with no output,
		 // and the server is not started.
		 maxConServ = Integer.parseInt(ParametrosGerais.getDescricao(ScStartUp.MAX_CON_SERV_CONS));
		
		 CSIDebug.println("ScStartUp :: iniciaServidorConsultasExternas :: Num max de conexoes do servidor de consulta = "+maxConServ,3);
		 String endServidor = "";
		 endServidor = InetAddress.getLocalHost().getHostAddress();
		 try{
			 hostLocal = new Host(endServidor);
			 servicoLocal = new Servico(hostLocal, idServico);
		 }catch(ExcecaoParametroInvalido e){
			   // Rethrows with only the detail text. The outer catch then prints the new
			   // exception's trace.
			   throw new ExcecaoParametroInvalido(e.getDetalhe());  			   
		 }  		
		 CSIDebug.println("ScStartUp :: iniciaServidorConsultasExternas :: hostLocal = "+hostLocal,3);
		 CSIDebug.println("ScStartUp :: iniciaServidorConsultasExternas :: Endereco do servidor de consulta = "+endServidor,3);
		 CSIDebug.println("ScStartUp ::iniciaServidorConsultasExternas :: Identificador(porta) do servidor de consulta = "+idServico,3);
		 CSIDebug.println("ScStartUp ::iniciaServidorConsultasExternas :: servicoLocal = "+servicoLocal,3);
		 try{
			   GerenciadorDeAcesso.getInstanciaServidor("TCP/IP", servicoLocal, new TratadorConsultasExternasSP(),maxConServ);
		 }catch(ExcecaoParametroInvalido e){
			 throw new ExcecaoParametroInvalido(e.getDetalhe());  			   
		 }	   
	} catch (com.fensaro.services.exceptions.ExcecaoParametroInvalido e) {
		e.printStackTrace();
	} catch (com.fensaro.services.communication.access.ExcecaoErroInstanciacaoServidor e) {
		e.printStackTrace();
	} catch (ExcecaoObjetoInexistente e) {
		e.printStackTrace();
	} catch (java.lang.NumberFormatException e){
	} catch ( UnknownHostException e ){
		e.printStackTrace();
	}

  }


private void inicializaOutrosServicosRMI() {
    ServerRegistryRMI[] servers = new ServerRegistryRMI[3];
    String host = "localhost";
    int porta = getPortaServicosRMI();
    try {
    	// Setting java.rmi.server.hostname makes exported stubs advertise localhost as their
    	// address.
    	System.setProperty("java.rmi.server.hostname", host);
 
    	CSIDebug.println("*********************Iniciando servidor de constantes****************");
    	String nome = "rmi://"+host+":"+ porta +"/"+CONSTANTES_SERVER;
        CSIDebug.println("INICIALIZANDO: "+nome);
        // rebind replaces any object already bound under that name. It needs a registry listening
        // on the port.
        Naming.rebind(nome, new ConstantServer());
  
    	CSIDebug.println("*********************Iniciando Servicos RMI****************");
		CSIDebug.println("INICIALIZANDO: AcessControlServer("+host+","+porta+","+ACESSCONTROL_SERVER+")");
    	new AcessControlServer(host, porta,ACESSCONTROL_SERVER);
    } catch(Exception e) {
    	CSIDebug.println("Erro na no StartUp dp Sistema:");
    	CSIDebug.println(e);
    	System.exit(0);
    }
}


private void setPortaServicosRMI(int newPortaServicosRMI) {
  portaServicosRMI = newPortaServicosRMI;
}

/**
 * Creates the service with new rather than a singleton, but only once, because the registered
 * instance is found on later calls.
 */
public ServicoRecepcaoMsgExportTabelas getServicoRecepcaoExpTabelas() {
  ServicoRecepcaoMsgExportTabelas aux = (ServicoRecepcaoMsgExportTabelas)buscaServicoLista((classeServicoRecepcaoMsgExportTabelas == null ? (classeServicoRecepcaoMsgExportTabelas = carregaClasse("com.fensaro.components.sdi.exportacaoTabelas.ServicoRecepcaoMsgExportTabelas")) : classeServicoRecepcaoMsgExportTabelas).getName());
	if(aux == null){
	    aux = new ServicoRecepcaoMsgExportTabelas();
	    adicionaServico(aux);
	}    
	return aux;
}
  protected void finalizar(){
    System.exit(0);
  }  
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. That is an Error, so it escapes the
     * constructor's and main's catch(Exception) blocks.
     */
    static Class carregaClasse(String nomeClasse){
      try {
        return Class.forName(nomeClasse);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
