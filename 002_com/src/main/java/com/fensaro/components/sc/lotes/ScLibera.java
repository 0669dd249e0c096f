package com.fensaro.components.sc.lotes;

import com.fensaro.components.sc.ManutencaoDeComponentesSC;
import com.fensaro.components.sc.ParametrosSC;
import com.fensaro.components.sc.basicServices.SCComunicacao;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.gerenciadorEntradasSC.IntGerenciadorEntradasSC;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoFalhaDescompactacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.Utilitarios;
import com.fensaro.util.properties.PropertiesFileWatcher;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * <p>Componente responsavel pelo controle das liberacoes de bases para os Serv. Clientes locais e remotos.
 * Gerencia, ainda, as chamadas de processamento de lote.</p>
 */
public class ScLibera implements IntMonitorDownloadFtp {

	// Classe de controle para processamento de bases de componentes.
	private static final class ControleProcessoGeracaoBase {
		private boolean processandoBase;
		
		public boolean isProcessandoBase() {
			return processandoBase;
		}

		public void setProcessandoBase(boolean valor) {
			processandoBase = valor;
		}		
	}
	

	/**
	 * Shared by all instances, so the processing flag reflects generation in any ScLibera, not
	 * just this one.
	 */
	private static            ControleProcessoGeracaoBase controleProcessoBase = new ControleProcessoGeracaoBase();

	// Flag utilizado para cancelar a geracao e envio das bases.
	private static boolean cancelarLiberacao = false;
	/**
	 * Static lock object, shared across instances, meant to serialize base releases.
	 */
	private static Object liberandoBase = new Object();

	// Refererencia para a tabela de parametros do componente.
	private ParametrosSC parametros;

	// Referencia para o controlador de numero de lote.
	private ControladorNumeroLoteSC controladorNumeroLote;
	// Referencia para o gerenciador de entradas.
	private IntGerenciadorEntradasSC gerenciadorEntradas;
	// Referencia para o controlador de componentes.
	private ManutencaoDeComponentesSC manutencaoComponentes;

	
	
	// Prefixo dos nomes dos arquivos de lote.
	private String HEADERLOTE = "lt-";

	// Extensao dos arquivos de lote e de bases.
	private static String EXTENSAO_LOTE = ".zip";

	// Flag utilizado para cancelar o processamento de uma base de EP ou SP.
	private static boolean cancelarProcessamentoBaseEpSp = false;	
	// Controla ULG atualmente em processamento.
	private static long ulgBaseEmProcessamentoEpSp = 0;
	// Mensageiro para comunicacao com os componentes EP ou SP.
	private static ControladorDeMensagens contMsg = null;
	// Inicializado com o nome simples da classe, exemplo: ScLibera::
	private static String classeLog = null;
	
	// Arquivo que contem os dados para a carga de bases.
	private static PropertiesFileWatcher pwCargaBase;
	
	// Nome do arquivo que contem os dados para a carga de bases.
	private static final String PROPERTIES_CARGABASE = "cargabase.properties";
	
	// Recebe a colecao de Ids de cadastros a serem carregados através 
	// do arquivo de configuracao de carga de base - cargabase.properties
	private static List cadastrosCargaBase;
	
	// Indicador que define se depois da liberacao de lotes deve ser realizada a
	// atualizacao do lote e documentos inicial do dia.
	private boolean indDepLoteInicDia = false;

	// Construtor estatico para inicializar as variaveis estaticas da classe
	static {
		// inicializando o objeto de carga de base
		File pCargaBase = new File(PROPERTIES_CARGABASE);
		// If the watcher cannot be created, the error is only logged and pwCargaBase stays null
		// for the whole life of the class.
		try {
			pwCargaBase = new PropertiesFileWatcher(pCargaBase);
		} catch (IOException ioEE) {
			CSIDebug.println("Erro ao criar PropertiesWatcher para carga de base!");
			CSIDebug.println(ioEE);
		}
	
	}
	
	// Diretorio e nome do logger da classe.
	private static final String DIR_LOGGER = "sc_libera";
	private static final String NOME_LOGGER = "ScLibera";

	public static final String CONS_ARQ_CONTROLE_CARGA = "controle_carga_sp.dat";
	public static final String CONS_OBJ_CONTROLE_CARGA = "strarq";	
	
	/**
	 * Matches by name suffix only, without a dot, so any name ending in these letters is accepted.
	 */
	private static FileFilter ooFilter = new FileFilter() {
		public boolean accept(File file) {
			return file.getName().endsWith("odt")
					|| file.getName().endsWith("odf")
					|| file.getName().endsWith("odb");
		}
	};

	private static FileFilter txtFilter = new FileFilter() {
		public boolean accept(File file) {
			return file.getName().endsWith("txt");
		}
	};

	/**
	 * Accepts every regular file that is not a zip, plus zip files older than
	 * QTD_DIAS_PERMANENCIA_ZIP days. With the parameter absent, qtdDias is 0, so any zip modified
	 * before this moment is accepted.
	 */
	private static FileFilter sevenDayZipFilter = new FileFilter() {
		public boolean accept(File file) {
			Date dataArquivo = new Date(file.lastModified());
			Calendar calendar = Calendar.getInstance();
			int qtdDias = 0;
			
			try {
				if (ParametrosGerais.existeConstante("QTD_DIAS_PERMANENCIA_ZIP")) {
					// A non-numeric parameter value throws NumberFormatException, which is not
					// caught here.
					qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("QTD_DIAS_PERMANENCIA_ZIP"));
				}
			}
			catch (ExcecaoObjetoInexistente oiEE) {
				CSIDebug.println(oiEE);
			}

			// Moves the cutoff back by qtdDias. For example, with 7 days, a zip is accepted only
			// if it was modified more than 7 days before now.
			calendar.add(Calendar.DATE, -qtdDias);

			return file.isFile() &&
					(!file.getName().toLowerCase().endsWith(".zip") || 
							(file.getName().toLowerCase().endsWith(".zip") && dataArquivo.before(calendar.getTime())));
		}
	};

	/**
	 * Same rule as the zip filter but for ".xml" files, using QTD_DIAS_PERMANENCIA_XML. Non-xml
	 * regular files are always accepted.
	 */
	private static FileFilter sevenDayXmlFilter = new FileFilter() {
		public boolean accept(File file) {
			Date dataArquivo = new Date(file.lastModified());
			Calendar calendar = Calendar.getInstance();
			int qtdDias = 0;

			try {
				if (ParametrosGerais.existeConstante("QTD_DIAS_PERMANENCIA_XML")) {
					qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("QTD_DIAS_PERMANENCIA_XML"));
				}
			}
			catch (ExcecaoObjetoInexistente oiEE) {
				CSIDebug.println(oiEE);
			}

			calendar.add(Calendar.DATE,-qtdDias);

			return file.isFile() &&
					(!file.getName().toLowerCase().endsWith(".xml") || 
							(file.getName().toLowerCase().endsWith(".xml") && dataArquivo.before(calendar.getTime())));
		}
	};
	
	/**
	 * Selects full base files ("base-") and partial base files ("parcial-") by name prefix.
	 */
	private static FileFilter arquivoBaseFilter = new FileFilter() {
		public boolean accept(File file) {
			return (file.getName().startsWith("base-") || file.getName().startsWith("parcial-"));
		}
	};	

	private static final int BUSCA_POR_BASE = 1;
	private static final int BUSCA_POR_LOTE = 0;
	
	/**
	 * Constutor do objeto ScLibera.
	 * 
	 * @param parametros objeto contendo os parametros do componente.
	 * @param controladorNumeroLote objeto controlador do numero de lotes do movimento.
	 * @param gerenciadorEntradas gerenciador da base de entradas.
	 * @param manutencaoComponentes objeto de manutencao dos componentes.
	 */
	public ScLibera(
		ParametrosSC parametros,
		ControladorNumeroLoteSC controladorNumeroLote,
		IntGerenciadorEntradasSC gerenciadorEntradas,
		ManutencaoDeComponentesSC manutencaoComponentes) {

		setParametros(parametros);
		setControladorNumeroLote(controladorNumeroLote);
		setGerenciadorEntradas(gerenciadorEntradas);
		setManutencaoComponentes(manutencaoComponentes);

		// classeLog is static but set by each constructor, so the last instance created defines
		// the log prefix for all instances, e.g. "ScLibera::".
		classeLog = new StringBuffer().append(Utilitarios.obterNomeSimplesClasse(this)).append("::").toString();
	}

	
	/**
	 * Busca todos os componentes.
	 * 
	 * @return enumeracao dos componentes.
	 */
	private Enumeration buscaTodosComponentes() {
		return getManutencaoComponentes().buscaTodosComponentes();
	}

	/**
	 * Envia uma mensagem para um componente.
	 * 
	 * @param mensagem mensagem a ser enviada.
	 * @param componente componente para onde a mensagem ser enviada.
	 */
	private void enviaMensagem(
		Mensagem mensagem,
		ConfComponente componente) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {

		// Every exception from sending is logged and swallowed, so the declared exceptions never
		// reach the caller and a failed send looks like success.
		try {
			getScComunicacao().enviaMensagemComponente(mensagem, componente);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * Verifica se o arquivo da base para o lote ja existe no diretorio de bases do FTP.
	 * 
	 * @param base nome da base.
	 * @param numeroLote numero do lote.
	 * @return <CODE>true</CODE> caso o arquivo exista.
	 */
	private boolean existeBaseGeradaParaLote(String base, int numeroLote) {
		// The file is looked up as the FTP bases directory followed by the name. The directory
		// value must already end with a separator.
		String arquivo = new StringBuffer().append(getNomeArquivoBase(base, numeroLote)).append(EXTENSAO_LOTE).toString();
		String path = new StringBuffer().append(getDirBasesFtp()).append(arquivo).toString();
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Formata o numero do lote para o usado na geracao de nomes de arquivos
	 * de bases.
	 * 
	 * @param ulg numero do lote do componente.
	 * @return ULG formatado.
	 */
	private String geraNumeroLoteFormatado(long ulg) {
		String numeroLote = ulg + "";
		// Left-pads the lot number with zeros to 10 digits, so names sort and match by fixed
		// width, e.g. ulg 123 gives "0000000123".
		numeroLote = StringUtil.completaString(numeroLote, 10, '0', true);
		return numeroLote;
	}

	final ControladorNumeroLoteSC getControladorNumeroLote() {
		return controladorNumeroLote;
	}

	/**
	 * Retorna a data de movimento do SC, ou o dia seguinte a ela quando hoje for false.
	 */
	final Data getData(boolean hoje) {
		// The Data returned by the parameters is changed in place by somaDias. If it is a shared
		// instance, asking for tomorrow also moves the movement date seen by other callers.
		Data data = getParametros().getDataMovtoSC();
		if (!hoje) {
			data.somaDias(1);
		}
		return data;
	}

	private String getDirBases() {
		return getParametros().getDirBaseComponentes();
	}

	private String getDirLotes() {
		return getParametros().getDirLoteComponentes();
	}

	private IntGerenciadorEntradasSC getGerenciadorEntradas() {
		return gerenciadorEntradas;
	}

	/**
	 * Monta o objeto com as informacoes da base para envio para o Servico Cliente.
	 * 
	 * @param data da base a ser gerada.
	 * @param base a ser gerada.
	 * @param ulg existente no componente na data.
	 * @return objeto com as informacoes da base gerada.
	 */
	final InfoBase getInfoBase(Data data, String base, long ulg) throws ExcecaoParametroInvalido {
		logger("getInfoBase() -> INICIO");

		Arquivo arquivo = new Arquivo();

		arquivo.setCaminhoOrigem(getDirBasesFtp());
		try {
			arquivo.setNomeArquivo(
				new StringBuffer().append(getNomeArquivoBase(base, ulg))
					.append(EXTENSAO_LOTE)
					.toString());
		} catch (ExcecaoNomeArquivoInvalido e) {
			throw new ExcecaoParametroInvalido(e);
		}

		String login = getParametros().getLoginFtp();
		String senha = getParametros().getSenhaFtp();

		// codigo do banco logico
		int codBase;
		try {

			codBase = IntConstantesLote.getCodigoBancoLogico(base);

		} catch (ExcecaoMapeamentoBancos e) {

			throw new ExcecaoParametroInvalido(e);
		}

		InfoBase infoBase =
			new InfoBase(
				codBase,
				data,
				arquivo,
				getServicoCargaBase(),
				(int) ulg,
				login,
				senha,
				getParametros().isGeraZipUnico());

		logger("getInfoBase() -> codigo base: " + infoBase.getBase());
		logger("getInfoBase() -> data da base: " + infoBase.getDataBase());
		logger("getInfoBase() -> caminho origem: " + infoBase.getArquivo().getCaminhoOrigem());
		logger("getInfoBase() -> nome arquivo: " + infoBase.getArquivo().getNomeArquivo());
		logger("getInfoBase() -> servidor ftp: " + infoBase.getServico().getHost().getEndereco());
		logger("getInfoBase() -> porta ftp: " + infoBase.getServico().getIdentificadorServico());
		logger("getInfoBase() -> login ftp: " + infoBase.getLogin());
		// The password is masked on purpose so it never reaches the log.
		logger("getInfoBase() -> senha ftp: ****");

		logger("getInfoBase() -> ULG do SP: " + infoBase.getUlgComponente());
		logger("getInfoBase() -> zipUnico : " + infoBase.isZipUnico());
		logger("getInfoBase() -> FIM");
		return infoBase;
	}

	private ManutencaoDeComponentesSC getManutencaoComponentes() {
		return manutencaoComponentes;
	}

	/**
	 * Obtem o nome da base a ser gerada e enviada.
	 */
	private String getNomeArquivoBase(String base, long ulg) {
		// File name is the base name followed by the padded lot number, e.g. base "base-" and ulg
		// 42 give "base-0000000042". The ".zip" extension is added by callers.
		return new StringBuffer().append(base).append(geraNumeroLoteFormatado(ulg)).toString();
	}

	/**
	 * Returns the name without an extension, unlike nomeArquivoLote, which appends ".zip".
	 */
	public String getNomeArquivoLote(String idLote) {
		return new StringBuffer().append(HEADERLOTE).append(idLote).toString();
	}

	private ParametrosSC getParametros() {
		return parametros;
	}

	final SCComunicacao getScComunicacao() {
		return SCComunicacao.getMyInstance();
	}

	private Servico getServicoCargaBase() throws ExcecaoParametroInvalido {
		return getParametros().getServicoFtp();
	}

	private Servico getServicoLotes() throws ExcecaoParametroInvalido {
		return getParametros().getServicoFtp();
	}

	/**
	 * Obtem o numero do lote do componente para o moviment na data (dataProc ou atual).
	 */
	public synchronized long getULG(boolean hoje) throws ExcecaoErroCAD {
		logger("getULG() -> (Arquivo txt)");
		return getControladorNumeroLote().getULG(hoje);
	}

	private String nomeArquivoLote(String idLote) {
		return new StringBuffer().append(HEADERLOTE).append(idLote).append(EXTENSAO_LOTE).toString();
	}

	/**
	 * Descompacta a base de entradas do banco e processa as suas entradas.
	 * 
	 * @return resultado do processamento das entradas.
	 */
	public synchronized ResultadoProcessamentoEntradas processaEntradas(
		String banco,
		String bancoSucesso,
		String bancoErro,
		boolean hoje) throws ExcecaoErroCAD, ExcecaoNaoLocal {

		logger("processaEntradas() -> INICIO");
		int 									numeroEntradas = 0;
		ResultadoProcessamento[] 				resultadoProc = null;
		ResultadoProcessamentoEntradas 			resultadoProcEntradas = null;
		
		try {

			// Passo 1 - descompacta base de entradas.
			banco = gerenciadorEntradas.descompactaBaseEntradas(banco);

			// Passo 2 - obtem o numero de entradas para o banco.
			numeroEntradas = gerenciadorEntradas.getNumeroEntradas(banco, hoje);

		} catch (ExcecaoDAL e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoArquivoNaoExiste 		e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoFalhaDescompactacao 	e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoNomeArquivoInvalido 	e) {
			throw new ExcecaoErroCAD(e);
		}

		logger("processaEntradas() -> Numero de entradas do lote -> " + numeroEntradas);

		// With zero entries nothing is processed and resultadoProc stays null. Callers of the
		// returned result must accept a null array alongside a count of 0.
		if (numeroEntradas != 0) {

			try {
				// Passo 3 - Processa as entradas para o numero de lote do banco.
				logger("processaEntradas() -> processa entradas");
				resultadoProc = gerenciadorEntradas.processaTodasEntradas(banco, bancoSucesso, bancoErro, hoje);
				// A failure in one entry does not stop the batch: per-entry exceptions are only
				// logged here, and the full array is still returned to the caller.
				for (int i=0; i<resultadoProc.length; i++){
					if (resultadoProc[i].getExcecaoGerada() != null){
						logger("processaEntradas() -> excecao na entrada " + resultadoProc[i].getChaveEntrada());
						logger(resultadoProc[i].getExcecaoGerada());
						logger("processaEntradas() -> Excecao no processamento da entrada " + i + ":: " + resultadoProc[i].getExcecaoGerada());
						logger(resultadoProc[i].getExcecaoGerada());
					}
				}
				logger("processaEntradas() -> processamento entradas OK");
			} catch (ExcecaoCADObjetoInexistente 	e) {
				// A missing object while processing means there are no lots for this bank on the
				// requested day, and it is reported as a non-local exception with code LT02.
				throw new ExcecaoNaoLocal(
					e,
					"LT02",
					"",
					new StringBuffer("Não há lotes para o banco")
						.append(banco)
						.append(" para ")
						.append(hoje ? "Hoje" : "Amanhã")
						.toString());
			} catch (ExcecaoDAL 					e) {
				throw new ExcecaoErroCAD(e);
			}
		}
		
		resultadoProcEntradas = new ResultadoProcessamentoEntradas(resultadoProc, numeroEntradas);
		logger("processaEntradas() -> FIM");
		return resultadoProcEntradas;
	}

	private void setControladorNumeroLote(ControladorNumeroLoteSC objeto) {
		this.controladorNumeroLote = objeto;
	}

	private void setGerenciadorEntradas(IntGerenciadorEntradasSC objeto) {
		this.gerenciadorEntradas = objeto;
	}

	private void setManutencaoComponentes(ManutencaoDeComponentesSC manutencao) {
		this.manutencaoComponentes = manutencao;
	}

	private void setParametros(ParametrosSC parametros) {
		this.parametros = parametros;
	}

	public void sincronizaComponentes(ChaveString chaveComponente) throws
		ExcecaoErroCAD,
		ExcecaoObjetoInexistente,
		ExcecaoNaoLocal {
		logger("sincronizaComponentes() -> INICIO");
		int codigoBanco = -1;
		logger("sincronizaComponentes() -> vou buscar componente " + chaveComponente);
		ConfComponente componente = getManutencaoComponentes().buscaComponente(chaveComponente);
		logger("sincronizaComponentes() -> buscar componente OK");
		Vector vetorComponente = new Vector(1);
		vetorComponente.add(componente);
		// Recupera todos os bancos que sincroniza geração de bases.
		Vector vetorBancos = criaVetorBancos();
		logger("sincronizaComponentes() -> Tamanho vetor bancos - " + vetorBancos.size());
		
		// Bancos cujo status no componente esta EMLIBERACAO.
		Vector vetorBancosSinc = new Vector();
		for(int i=0; i < vetorBancos.size(); i++){
			// Each entry of the bank vector is a String holding a numeric code. A non-numeric
			// entry throws NumberFormatException out of this method.
			codigoBanco = Integer.parseInt((String)vetorBancos.get(i));
			String status = componente.getBancoStatus(codigoBanco); 			
			// status is dereferenced directly, so getBancoStatus must return a non-null value for
			// every bank in the vector.
			if (status.equals("EMLIBERACAO")) {
				vetorBancosSinc.add(new Integer(codigoBanco));
			} 
		}
		logger("sincronizaComponentes() -> Tamanho vetor bancosSinc - " + vetorBancosSinc.size());
		// Only the count of banks in EMLIBERACAO is checked here: with two or more, bank codes 1
		// and 0 are released in that order, whatever the banks actually found. With exactly one,
		// that bank's own code is released. With none, nothing is released.
		if (vetorBancosSinc.size() > 1) {
			
			// codigoBanco still holds the last bank read by the loop above, not the bank being
			// released, so this log line can name a different bank.
			logger("sincronizaComponentes() -> vou liberar base para o banco: " + codigoBanco);
			liberaBasesComponentes(1, vetorComponente,true);
			logger("sincronizaComponentes() -> BASE LIBERADA");

			logger("sincronizaComponentes() -> vou liberar base para o banco: " + codigoBanco);
			liberaBasesComponentes(0, vetorComponente,true);
			logger("sincronizaComponentes() -> BASE LIBERADA");
			
		} else {
			for(int i=0; i < vetorBancosSinc.size(); i++){
				codigoBanco = ((Integer)vetorBancosSinc.get(i)).intValue();
				logger("sincronizaComponentes() -> vou liberar base para o banco: " + codigoBanco);
				liberaBasesComponentes(codigoBanco, vetorComponente,true);
				logger("sincronizaComponentes() -> BASE LIBERADA");
			}
		}

		logger("sincronizaComponentes() -> FIM");
	}

	
	/**
	 * Envia uma mensagem assincrona para o EP.
	 */
	private void enviaMensagemAssincronaEP(Mensagem mensagem) {
		
		// Failures are only printed to the stack trace; the caller is never told that the
		// asynchronous message was not sent.
		try {
			getScComunicacao().enviaMensagemAssincronaEP(mensagem);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
