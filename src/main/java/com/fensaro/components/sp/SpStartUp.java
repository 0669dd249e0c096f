/*
 * Starts the SP server process. main checks and parses the host, port, component port and timeout
 * arguments. It then builds the configuration registries, the data managers and the entry
 * managers, and wires them into SpServicosGerais, which the component socket server receives. The
 * main server and the constants server are registered on the same host and port and passed
 * together to the contingency server. Several later services start in their own try blocks, so a
 * failure there is only logged. Manager classes are named by ParametrosGerais keys and created by
 * reflection. Creating the SpStartUp instance first purges old .zip and .txt files through the two
 * age filters.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.components.sp.controleNotificacao.ControleNotificacao;
import com.fensaro.components.sp.controleNotificacao.ThreadAgendadorAtualizacoes;
import com.fensaro.components.sp.servers.ComponentCommSocketServer;
import com.fensaro.components.sp.servers.GeradorConsultaRMIImp;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.services.fechamentoDiaRelacional.ServerFechamento;
import com.fensaro.components.sp.servers.MainServer;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ManRemotaConfSpServersImpl;
import com.fensaro.info.parametrizacoes.RepositorioConfComponentes;
import com.fensaro.info.parametrizacoes.RepositorioGrupoComponente;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.qg.util.QGGravaCSIDebug;
import com.fensaro.services.comm.contingenciaRMI.ContingenciaServersRMI;
import com.fensaro.services.comm.contingenciaRMI.ServerRegistryRMI;
import com.fensaro.services.comm.notificadores.NotificationServiceRequest;
import com.fensaro.services.communication.Host;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.confComponente.CADGrupoComponentes;
import com.fensaro.services.dal.startup.CADManager;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gerenciadorEntradas.IntGerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradasBloco.IntGerenciadorEntradasBloco;
import com.fensaro.services.internationalization.server.ConstantServer;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.services.service.ServicoCSI;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.GcMemoryControl;
import com.fensaro.util.LinxPatternPrintStream;
import com.fensaro.util.reflection.Classe;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.InvocationTargetException;
import java.rmi.Naming;
import java.util.Calendar;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class SpStartUp extends ServicoCSI
{
	/**
	 * RMI binding names for the two registry entries. Both are bound on the same host and port, so
	 * the names must differ. MAIN_SERVER is also passed to the component socket server.
	 */
	private static final String MAIN_SERVER = "server1";
	private static final String CONSTANTES_SERVER = "servidorConstantes";

	/**
	 * Assigned in main only after both registry entries exist, from the array that holds them.
	 */
	ContingenciaServersRMI contServer;
	private MainServer mainServer;
	private ConstantServer constanteServer;
	private ComponentCommSocketServer componenteCommServer;

	/**
	 * Relative paths, resolved against the process working directory when limpa lists them.
	 */
	static String DIR_SP_DOWNLOAD_BATCH = "..\\ftp\\sp\\download\\batch";
	static String DIR_BIN_TEMP = "temp";
	static String TIPO_ARQUIVO_TXT = "txt";
	static String TIPO_ARQUIVO_ZIP = "zip";
	
	/**
	 * Minimum retention in days for both age filters and SpStartUpClosure3: a configured 3 is
	 * raised to 10, while 30 stays 30.
	 */
	static int QTD_DIAS_PERMANENCIA = 10;
	
	private static final String CHAVE_DIRETORIO_EXPORTACAO = "DIRETORIO_EXPORTACAO";
	
	/**
	 * The constructor runs the directory purge, so creating the instance in main cleans files
	 * before any server is built.
	 */
	public SpStartUp()
	{
		limpa();
	}

	/**
	 * Access method for the mainServer property.
	 * 
	 * @return the current value of the mainServer property
	 */
	public MainServer getMainServer()
	{
		return mainServer;
	}

	/**
	 * @return void
	 */
	private static void imprimeUso()
	{
		System.out.println(	"\nUso: \n" +
							"  java com.fensaro.components.sp.SpStartUp host porta portaComp timeOut [hostExt] \n" +
							"\nonde:\n" +
							"  host      IP  do servidor que hospeda o SPServer\n" +
							"  porta     Porta de Comunicacao\n" +
							"  portaComp Porta de comunicacao do SP para os componentes se comunicarem \n" +
							"            com o mesmo\n" +
							"  timeOut   Tempo maximo que o servidor deve aguardar por uma solicitacao \n" +
							"            do componente (milessegundos)\n" +
					        "  hostExt   IP externo para uso dos clientes (opcional)");
	}

	/**
	 * Startup order matters: streams are wrapped, arguments are checked and the notification queue
	 * is cleared before the SP instance purges files. Configuration and managers are built next,
	 * then the remote servers, and last the scheduler and the extra RMI bindings.
	 */
	public static void main(String[] args)
	{
		// Both standard streams are wrapped before anything prints, so the usage text and all
		// later console output pass through the pattern print stream.
		System.setErr(new LinxPatternPrintStream(System.err));
		System.setOut(new LinxPatternPrintStream(System.out));

		if (args.length < 4)
		{
			System.out.println("\nNao foram especificados parametros suficientes para iniciar o sistema");
			imprimeUso();
			System.exit(0);
		}

		try
		{
			// Throwable is caught, so even an Error while writing the debug output does not stop
			// startup.
			QGGravaCSIDebug.gravaDebug();
		}
		catch(Throwable e)
		{
			System.out.println("Nao conseguiu gravar o debug do SP");
			e.printStackTrace();
		}
		
		try {
			// Removes pending notification requests before any server exists; any failure is
			// printed and startup continues.
			NotificationServiceRequest NSRequest = new NotificationServiceRequest();
			System.out.println("\nVai limpar o NotificationServiceRequest") ;
			NSRequest.removeAll(); 	
			System.out.println("\nlimpou o NotificationServiceRequest");	
		} catch(Throwable e){
			System.out.println("\nErro ao limpar o NotificationServiceRequest " + e);
		}
		
		//Declaração de variáveis do SP
		SpServicosGerais spServicosGerais = null;
		IntGerenciadorEntradas gerenciadorEntradas = null;
		IntGerenciadorEntradasBloco gerenciadorEntradasBloco = null;
		ConfSpServers confSpServers = null;
		RepositorioConfComponentes repositorioComponentes = null;
		RepositorioGrupoComponente repositorioGrupoComponentes = null;
		
		CadastroConfComponentes cadastroComponentes = null;
		CadastroGrupoComponentes cadastroGrupoComponentes = null;
		CADBancoConfComponente bancoConfComponente = null;

		// Slot 0 holds the main server entry and slot 1 the constants server entry. Both are
		// filled before the array is handed to the contingency server.
		ServerRegistryRMI servers[] = new ServerRegistryRMI[2];
		// The constructor call performs the file purge described at limpa().
		SpStartUp sp = new SpStartUp();

		String host = args[0];
		// These initial values never take effect: each one is replaced by its parsed argument, or
		// the process exits.
		int porta = 5000;
		int portaComponente = 3001;
		long timeOut = 120000;

		try
		{
			porta = Integer.parseInt(args[1]);
		}
		catch(NumberFormatException e)
		{
			System.out.println("\nNumero invalido utilizado para porta: " + args[1]);
			imprimeUso();
			System.exit(0);
		}

		try
		{
			portaComponente = Integer.parseInt(args[2]);
		}
		catch(NumberFormatException e)
		{
			System.out.println("\nNumero invalido utilizado para porta do componente: " + args[2]);
			imprimeUso();
			System.exit(0);
		}

		try
		{
			// The value is parsed as an int, so a timeout above 2147483647 is reported as invalid
			// even though timeOut is a long.
			timeOut = Integer.parseInt(args[3]);
		}
		catch(NumberFormatException e)
		{
			System.out.println("\nValor de timeout invalido");
			imprimeUso();
			System.exit(0);
		}

		String hostExterno;
		// With no fifth argument, the external address is the same as the bind host.
		if(args.length > 4)
			hostExterno = args[4];
		else
			hostExterno = host;

		// java.rmi.server.hostname is set before any remote object below is created, so their
		// stubs advertise hostExterno rather than host.
		try {
			/* configura o ip externo para uso nas chamadas via rmi */
			System.setProperty("java.rmi.server.hostname",hostExterno);


			CSIDebug.println("*********************Iniciando cadastros****************");
			// Only in non-relational mode are the component and group registries built, both over
			// one shared CADBancoConfComponente. In relational mode they stay null, and the
			// shorter SpServicosGerais constructor is used further down.
			if (!SP.getIndUsoRelacional()) {
				bancoConfComponente       = new CADBancoConfComponente();
				repositorioComponentes = new CADComponentes(bancoConfComponente);
				cadastroComponentes    			= new CadastroConfComponentes(repositorioComponentes);
				
				repositorioGrupoComponentes = new CADGrupoComponentes(bancoConfComponente);
				cadastroGrupoComponentes    			= new CadastroGrupoComponentes(repositorioGrupoComponentes);
			}
			TemplateConfSpServers template         = new TemplateConfSpServers();
			confSpServers           = template.readConfSpServers();
			// Publishes the configured default currency code in a static field of Moeda before any
			// manager is built.
			Moeda.COD_MOEDA_PADRAO = confSpServers.getMoedaPadrao().getCodigo();

			CSIDebug.println("*********************Iniciando startup****************");
			CADManager.startup();

			CSIDebug.println("*********************Iniciando camada Comunicacao****************");
			
			ConcentradorCadastrosP2K concentradores = new ConcentradorCadastrosP2K();
			InstanciadorMontasP2k instanciadorBasePrincipal = new InstanciadorMontasP2k();
			// Both data managers share one instanciadorBasePrincipal. They differ only in the
			// entry handler: the DAL one for the main base and the XML one for XML entries.
			IntGerenciadorDados gerenciadorBasePrincipal = new GerenciadorDados(instanciadorBasePrincipal, true, ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
			IntGerenciadorDados gerenciadorXML           = new GerenciadorDados(instanciadorBasePrincipal, true, ManipuladorEntradasXML.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
			
			
			MapeamentoBancoCadastro mapBancoCadastro = new MapeamentoBancoCadastro();
			CSIDebug.println("*********************Iniciando gerenciador de entradas****************");
			// Both entry managers receive the same mapBancoCadastro; their concrete classes come
			// from configuration keys.
			gerenciadorEntradas = getGerenciadorEntradas(gerenciadorBasePrincipal, gerenciadorXML, mapBancoCadastro);
			CSIDebug.println("*********************Iniciando gerenciador de entradas bloco****************");
			gerenciadorEntradasBloco = getGerenciadorEntradasBloco(gerenciadorBasePrincipal, mapBancoCadastro);

			// Instantiates the PROCESSAMENTO_DADOS class with the block size from the
			// complementary configuration; confSpServers fills the ConfComponente argument.
			ProcessamentoDados processamentoBloco = getProcessamentoBloco(gerenciadorEntradasBloco, confSpServers.getConfComplementares().getTamanhoBlocoProcessamento(), confSpServers);
			CSIDebug.println("*********************Iniciando a nova camada de comunicacao****************");
			// The host identifier joins the component name and port with a colon, for example
			// "sp:3001".
			new Host(confSpServers.getConfComunicacao().getNomeComponente() + ":" + confSpServers.getConfComunicacao().getPortaComponente());

			// Iniciando controle de notificacao
			ControleNotificacao controleNotificacao = ControleNotificacao.getInstancia();
			// Configuration is set before inicializaUpload. The notification handlers are created
			// only later, after the contingency server.
			controleNotificacao.setConfiguracaoSp(confSpServers);
			controleNotificacao.inicializaUpload();
			
			CSIDebug.println("*********************Iniciando Servicos Gerais****************");
			if (SP.getIndUsoRelacional()) {
				spServicosGerais = new SpServicosGerais(gerenciadorEntradas, gerenciadorEntradasBloco, confSpServers, controleNotificacao);
			} else {
				spServicosGerais = new SpServicosGerais(gerenciadorEntradas, gerenciadorEntradasBloco, confSpServers, cadastroComponentes, bancoConfComponente, cadastroGrupoComponentes, controleNotificacao);
			}

			/* <<<<<<<<<<< Inicia Servidor GeradorConsultaR >>>>>>>>>>>> */
			CSIDebug.println("*************** Iniciando Servidor Gerador de Consulta Relacional ****************");
			// Any Throwable from the relational query server is logged between banner lines, and
			// startup continues without it.
			try {
				SpGeradorConsultaR geradorConsulta = new SpGeradorConsultaR(confSpServers);
				GeradorConsultaRMIImp serverGeradorConsulta = new GeradorConsultaRMIImp(geradorConsulta);
				serverGeradorConsulta.start();
			}  catch (Throwable t) {
				CSIDebug.println("********************************************************************************>> Servidor Gerador de Consulta Relacional nao pode ser iniciado !");
		        CSIDebug.println(t);
		        CSIDebug.println("********************************************************************************");
				}
			/* <<<<<<<<<<< Fim do Inicia Servidor GeradorConsultaR >>>>>>>>>>>> */			
			
			CSIDebug.println("*********************Iniciando mainserver****************");
			// Storing the singleton lets getMainServer return it and lets the registry entry below
			// wrap it.
			sp.setMainServer(MainServer.obterInstancia());

			ServerRegistryRMI s1 = new ServerRegistryRMI(sp.getMainServer(), host, String.valueOf(porta), MAIN_SERVER);
			servers[0] = s1;

			CSIDebug.println("*********************Iniciando servidor de constantes****************");
			// args[0] is the same value as host, so the constants server and its registry entry
			// share one address.
			sp.constanteServer = new ConstantServer(args[0], porta, CONSTANTES_SERVER);


			ServerRegistryRMI s2 = new ServerRegistryRMI(sp.constanteServer, host, String.valueOf(porta), CONSTANTES_SERVER);
			servers[1] = s2;

			CSIDebug.println("*********************Iniciando Processador de Transações****************");

			CSIDebug.println("*********************Iniciando Componentes Server****************");
			// Receives the shared SpServicosGerais, the component port, the RMI host and port, and
			// MAIN_SERVER. timeOut is the command-line value in milliseconds, per the usage text.
			sp.componenteCommServer = new ComponentCommSocketServer(	spServicosGerais,
																		portaComponente,
																		host,
																		porta,
																		1000,
																		timeOut, MAIN_SERVER);

			CSIDebug.println("*********************Iniciando Server Registry4****************");

			CSIDebug.println("*********************Iniciando Servidor de Contingencia****************");
			// By this point both array slots are filled, with the main server entry first.
			sp.contServer = new ContingenciaServersRMI(servers, args[0]);
			
			// Handlers are instantiated only after every server above has been constructed.
			controleNotificacao.instanciaTratadores();
			
			// Disparando Nucleo de Carga de Base 
			try {
				// Only Exception is caught here, so a failure of the base-load core is logged and
				// the rest of startup still runs.
				SpCargaBase.getInstance();
			} catch (Exception e) {
				CSIDebug.println("ERRO NA INICIALIZACAO DO NUCLEO DE CARGA DE BASE: " + e);
			}
			
			CSIDebug.println("*********************Iniciando ThreadAgendadorAtualizacoes****************");
				ThreadAgendadorAtualizacoes agendador = new ThreadAgendadorAtualizacoes();
				agendador.start();
			
			// Receives the thread group of the thread running main.
			new GcMemoryControl(Thread.currentThread().getThreadGroup());
			
			/* <<<<<<<<<<< Inicia Servidor ConfComponente >>>>>>>>>>>> */
			try {
				CSIDebug.println("INICIALIZANDO RMI ConfComponente");
				ServicoAcessoDALRMIImpl.start();
				CSIDebug.println("RMI ConfComponente INICIALIZADO");
			} catch (Throwable e) {
				CSIDebug.println("ERRO NA INICIALIZACAO DO RMI ConfComponente : " + e);
			}
			
			/* <<<<<<<<<<< Inicia Servidor ConfSpServers >>>>>>>>>>>> */
			try {
				CSIDebug.println("INICIALIZANDO RMI Con");
				// rebind replaces any object already bound under the same URL; the URL falls back
				// to a local default when its file cannot be read.
				Naming.rebind(getUrlConfSpServerRMI(), new ManRemotaConfSpServersImpl());
				CSIDebug.println("RMI ConfSpServers INICIALIZADO");
			} catch (Throwable e) {
				CSIDebug.println("ERRO NA INICIALIZACAO DO RMI ConfSpServers : " + e);
			}

			/* <<<<<<<<<<< Inicia Servidor de Fechamento Relacional >>>>>>>>>>>> */
			if (SP.getIndUsoRelacional()) {
				try {
					ConstantesConfiguracao confFechamento = new ConstantesConfiguracao("ConfiguracaoFechamento");
					Naming.rebind("//" + confFechamento.getDescricao("IPListener") + ":" + confFechamento.getDescricao("portaListener")
							+ "/" + confFechamento.getDescricao("nomeListener"), new ServerFechamento());
				} catch (Throwable e) {
					CSIDebug.println("ERRO NA INICIALIZACAO DO RMI ServerFechamento : " + e);
				}
			}
		}
		catch(Exception e)
		{
			// Any Exception from a step without its own try ends the process with status 0, the
			// same status used for argument errors.
			CSIDebug.println("Erro na no StartUp dp Sistema:");
			CSIDebug.println(e);
			System.exit(0);
		}
	}
	
	/**
	 * @return diretorio de exportacao configurado, ou " " se nao encontrado
	 */
	public static String  getDiretorioExportacao()
	{
		// Reads DIRETORIO_EXPORTACAO from the configExportadorClientes bundle. If the bundle or
		// the key is missing, a single space is returned instead of the initial empty string.
		String diretorio = "";
		try
		{
			String arquivoConfiguracao = "configExportadorClientes";
			ResourceBundle bundle = ResourceBundle.getBundle(arquivoConfiguracao);
			diretorio = bundle.getString(CHAVE_DIRETORIO_EXPORTACAO);
		}
		catch(MissingResourceException e)
		{
			CSIDebug.println("SpStartUp::getDiretorioImportacao:: Erro na leitura do parâmetro DIRETORIO_IMPORTACAO no arquivo configImportadorClientes");
			return(" ");
		}
		
		return(diretorio);
    }
    
    /**
	 * Limpa os diretorios
	 */
	public static void limpa()
	{
		// Zip files are purged from three directories, and txt files only from temp. Each call
		// handles its own errors, so one failing directory does not stop the others.
		limpa(getDiretorioExportacao(), TIPO_ARQUIVO_ZIP);
		limpa(DIR_SP_DOWNLOAD_BATCH, TIPO_ARQUIVO_ZIP);
		limpa(DIR_BIN_TEMP, TIPO_ARQUIVO_ZIP);
		limpa(DIR_BIN_TEMP, TIPO_ARQUIVO_TXT);
	}
	
	/**
	 * Limpa os diretorios
	 */
	public static void limpa(String constanteDiretorio, String tipoAquivo)
	{
		// lista stays null for a type other than zip or txt. listFiles also returns null for a
		// missing or unreadable directory. In both cases nothing is passed to ArquivoUtil.
		File lista[] = null;
		try {
			// Always logs the zip filter object, whatever type is being purged.
			CSIDebug.println("limpa() :: filetransfer :: " + sevenDayZipFilter);
			
			if (tipoAquivo.equalsIgnoreCase(TIPO_ARQUIVO_ZIP) ){
				lista = new File(constanteDiretorio).listFiles(sevenDayZipFilter);
			} else if (tipoAquivo.equalsIgnoreCase(TIPO_ARQUIVO_TXT)) {
				lista = new File(constanteDiretorio).listFiles(sevenDayTxtFilter);
			}
			
			// The accepted files are copied into a Vector, because that is the collection
			// ArquivoUtil.limpaArquivoDiretorio receives along with the directory.
			Vector listaArquivo = new Vector();
			if(lista != null){
				for(int i = 0; i < lista.length; i++) {
					listaArquivo.add(lista[i]);
				}
				ArquivoUtil.limpaArquivoDiretorio(constanteDiretorio, listaArquivo);		
			}
		} catch(Exception e) {
			CSIDebug.println(e);
		} catch(Throwable e) {
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Filtra arquivos .txt mais antigos que a quantidade de dias de permanencia
	 */
	private static FileFilter sevenDayTxtFilter  = new FileFilter() {
		// Reads the retention setting again for every file examined. A missing key leaves 0, which
		// is raised to the minimum. A non-numeric value throws out of accept and aborts that
		// directory's listing.
		public boolean accept(File file)
		{
			Date dataArquivo = new Date(file.lastModified());
			Calendar calendar = Calendar.getInstance();
			int qtdDias = 0;
			try {
				if(ParametrosGerais.existeConstante("QTD_DIAS_PERMANENCIA_TXT")){
					qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("QTD_DIAS_PERMANENCIA_TXT"));
				}
			} catch (ExcecaoObjetoInexistente e){
				CSIDebug.println(e);
			}

			if(qtdDias	<	QTD_DIAS_PERMANENCIA){
				qtdDias = QTD_DIAS_PERMANENCIA;
			}
			// The cutoff is the current time minus qtdDias days. At noon on day 20 with 10 days,
			// the cutoff is noon on day 10, so a file modified at 09:00 on day 10 is accepted.
			calendar.add(Calendar.DATE, -qtdDias);
			// Only regular files whose lower-cased name ends in .txt, and whose modification time
			// is strictly before the cutoff, are accepted.
			return file.isFile() && file.getName().toLowerCase().endsWith(".txt") && dataArquivo.before(
					calendar.getTime());
		}

	};
	/**
	 * Filtra arquivos .zip mais antigos que a quantidade de dias de permanencia
	 */
	private static FileFilter sevenDayZipFilter = new FileFilter()
	{
	    /**
		 * @param file arquivo avaliado
		 * @return true se o arquivo deve ser removido
		 */
		public boolean accept(File file)
		{
			// Same rule as the txt filter, with QTD_DIAS_PERMANENCIA_ZIP and the .zip suffix.
			Date dataArquivo = new Date(file.lastModified());
			Calendar calendar = Calendar.getInstance();
		    int qtdDias = 0;
		    try {
		    if(ParametrosGerais.existeConstante("QTD_DIAS_PERMANENCIA_ZIP")){
		      qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("QTD_DIAS_PERMANENCIA_ZIP"));
		    }
		    } catch ( ExcecaoObjetoInexistente e ){
		      CSIDebug.println(e);
		    }

		    if ( qtdDias < QTD_DIAS_PERMANENCIA ) {
		      qtdDias = QTD_DIAS_PERMANENCIA;
		    }
		    calendar.add(Calendar.DATE, -qtdDias);
			return file.isFile() && file.getName().toLowerCase().endsWith(".zip") && dataArquivo.before(calendar.getTime() );
		}

	};
	
	/**
	 * Método que fixa os valores passados como parâmetro no atributo do objeto.
	 * @param newMainServer
	 */
	private void setMainServer(MainServer newMainServer)
	{
	   mainServer = newMainServer;
	}


	private static IntGerenciadorEntradas getGerenciadorEntradas(	IntGerenciadorDados intGerenciadorBasePrincipal,
	                                                        		IntGerenciadorDados intGerenciadorDadosXML,
	                                                        		MapeamentoBancoCadastro mapeamentoBancoCadastro)
	throws
		ClassNotFoundException,
		NoSuchMethodException,
		InstantiationException,
		IllegalAccessException,
		InvocationTargetException,
		ExcecaoObjetoInexistente
	{
		// The class named by GERENCIADOR_ENTRADAS must have a constructor taking the main-base
		// manager, the XML manager and the mapping, in that order.
		String cl = ParametrosGerais.getDescricao("GERENCIADOR_ENTRADAS");
		return (IntGerenciadorEntradas) instanceClass(cl, new Object[] {intGerenciadorBasePrincipal, intGerenciadorDadosXML, mapeamentoBancoCadastro});
	}

	/**
	 * Instancia o gerenciador de entradas em bloco de acordo com a variável
	 * de constantes GERENCIADOR_ENTRADAS_BLOCO.
	 * @param intGerenciadorBasePrincipal
	 * @param mapeamentoBancoCadastro
	 * @return com.fensaro.services.gerenciadorEntradasBloco.IntGerenciadorEntradasBloco
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws ExcecaoObjetoInexistente
	 */
	private static IntGerenciadorEntradasBloco getGerenciadorEntradasBloco(IntGerenciadorDados intGerenciadorBasePrincipal,
	                                                                       MapeamentoBancoCadastro mapeamentoBancoCadastro)
	throws
		ClassNotFoundException,
		NoSuchMethodException,
		InstantiationException,
		IllegalAccessException,
		InvocationTargetException,
		ExcecaoObjetoInexistente
	{
		// The class named by GERENCIADOR_ENTRADAS_BLOCO must have a constructor taking the
		// main-base manager and the mapping, in that order.
		String cl = ParametrosGerais.getDescricao("GERENCIADOR_ENTRADAS_BLOCO");
		return (IntGerenciadorEntradasBloco) instanceClass(cl, new Object[] {intGerenciadorBasePrincipal, mapeamentoBancoCadastro});
	}

	/**
	 * Instantiates the class of the specified name using the supplied
	 * constructor arguments.
	 *
	 * @param classe The fully qualified class name
	 * @param pars Object array of parameters
	 * @return The new Object instance
	 * @exception ClassNotFoundException
	 * @exception NoSuchMethodException
	 * @exception InstantiationException
	 * @exception IllegalAccessException
	 * @exception InvocationTargetException
	 */

	public static Object instanceClass(String classe, Object pars[])
	throws
		ClassNotFoundException,
		NoSuchMethodException,
		InstantiationException,
		IllegalAccessException,
		InvocationTargetException
	{
		// Delegates to Classe.instanceClass with the class name and the argument array unchanged.
		return Classe.instanceClass(classe, pars);
	}

	/**
	 * obtem o nome do url para registrar o servidor rmi
	 * @return Nome do url
	 */
	private static String getUrlConfSpServerRMI()
	{
		try
		{
			MensagensPorArquivo mens = new MensagensPorArquivo("rmiConfSpServers");
			String ip = mens.getConstante("IP_REMOTO").getDescricao();
			int porta = Integer.parseInt(mens.getConstante("PORTA_REMOTA").getDescricao());
			return	"rmi://" +
					ip + ":" +
					porta + "/" +
					"manConfSpServers";
		}
		catch(Throwable e)
		{
			// Retornando o valor default
			return	"rmi://" +
					"127.0.0.1" + ":" +
					"5000" + "/" +
					"manConfSpServers";
		}
	}

	/**
	 * Metodo que pega o Tamanho de Processamento de Liquidacao de Bloco
	 * @param gerenciadorEntradasBloco
	 * @param tamanhoBloco
	 * @param componente
	 * @return ProcessamentoDados
	 */
	private static ProcessamentoDados getProcessamentoBloco(IntGerenciadorEntradasBloco gerenciadorEntradasBloco
															, int tamanhoBloco, ConfComponente componente)
	throws
		ClassNotFoundException,
		NoSuchMethodException,
		InstantiationException,
		IllegalAccessException,
		InvocationTargetException,
		ExcecaoObjetoInexistente
	{
		// The block size is boxed so it fits the Object array, and the reflected constructor
		// receives an Integer in second position.
		Integer tamanho = new Integer(tamanhoBloco);
		String classe = ParametrosGerais.getDescricao("PROCESSAMENTO_DADOS");
		return (ProcessamentoDados) instanceClass(classe, new Object[] {gerenciadorEntradasBloco, tamanho, componente});

	}
	
	/**
	 * @see com.fensaro.services.service.ServicoCSI#finalizar()
	 */
	protected void finalizar()
	{
		// Finishing the service ends the whole JVM with status 0.
		System.exit(0);
	}
}
