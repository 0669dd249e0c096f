/*
 * Holds the service's settings: ports, hosts, file and directory paths, external program command
 * lines, layout and base file names, waits, timeouts and on/off flags. Each setting is a private
 * field that starts with the same literal as a package-private static final constant beside it, so
 * a new instance already carries working defaults before any setter runs. Callers change values
 * through setters and read them through getters. The setters filter their input: rejected values
 * are dropped silently and the earlier value stays. No method is synchronized, so the class does
 * nothing to coordinate access from more than one thread.
 */
package com.fensaro.services.prismaControl;

import com.fensaro.util.ConjuntoComandosRuntimeSO;

/**
 * Mutable holder of one set of settings, with no other behaviour beyond creating a
 * ConjuntoComandosRuntimeSO. String setters differ in strictness: some ignore only null, others
 * also ignore empty or blank text. Int setters ignore negatives, and boolean setters accept
 * anything. A maintainer adding a setting should copy the check of the nearest similar field so
 * its behaviour stays consistent.
 */
public class ParametrosGP {

	// localização do arquivo controle do prisma
	private String caminhoArqCtrlPrisma = "";

	/**
	 * Default paired with caminhoArqCtrlPrisma, although its name lacks the "Ctrl" part. The field
	 * starts with the same literal, and setCaminhoArqCtrlPrisma accepts any non-null string,
	 * including an empty one.
	 */
	static final String CAMINHO_ARQ_PRISMA_DEF = "";

	// localização do arquivo lote do prisma
	private String caminhoArqLotePrisma = "";

	/**
	 * Default paired with caminhoArqLotePrisma. Its setter also checks only for null, so whatever
	 * non-null text is configured replaces it.
	 */
	static final String CAMINHO_ARQ_LOTE_PRISMA_DEF = "";

	/** caminhoArquivoTmpBasePrisma */
	private String caminhoArquivoTmpBasePrisma = "";

	/** CAMINHO_ARQUIVO_BASE_TMP_PRISMA_DEF */
	static final String CAMINHO_ARQUIVO_BASE_TMP_PRISMA_DEF = "";

	/** portaServicoGP */
	private int portaServicoGP = 3020;

	/** PORTA_SERVICO_GP_DEF */
	static final int PORTA_SERVICO_GP_DEF = 3020;

	/** nomeServicoGP */
	private String nomeServicoGP = "servicoGP";

	/** NOME_SERVICO_GP_DEF */
	static final String NOME_SERVICO_GP_DEF = "servicoGP";

	/** portaPingGP */
	private int portaPingGP = 3011;

	/** PORTA_PING_GP_DEF */
	static final int PORTA_PING_GP_DEF = 3011;

	/** ipServicoSP */
	private String ipServicoSP = "127.0.0.1";

	/** IP_SERVICO_SP_DEF */
	static final String IP_SERVICO_SP_DEF = "127.0.0.1";

	/** portaServicoSP */
	private int portaServicoSP = 5000;

	/** PORTA_SERVICO_SP_DEF */
	static final int PORTA_SERVICO_SP_DEF = 5000;

	/** nomeServicoComponentesSP */
	private String nomeServicoComponentesSP = "servicoSP";

	/** NOME_SERVICO_COMPONENTES_SP_DEF */
	static final String NOME_SERVICO_COMPONENTES_SP_DEF = "servicoSP";

	/** tSleepStatusComponente */
	private int tSleepStatusComponente = 60000;

	/** T_SLEEP_STATUS_COMPONENTE_DEF */
	static final int T_SLEEP_STATUS_COMPONENTE_DEF = 60000;

	/** tSleepLogsPrisma */
	private int tSleepLogsPrisma = 120000;

	/** T_SLEEP_LOGS_PRISMA_DEF */
	static final int T_SLEEP_LOGS_PRISMA_DEF = 120000;

	/** caminhoBaseSP */
	private String caminhoBaseSP = "";

	/** CAMINHO_BASE_SP_DEF */
	static final String CAMINHO_BASE_SP_DEF = "";

	/** usaCtrlGP */
	private boolean usaCtrlGP = true;

	/** USA_CTRL_GP */
	static final boolean USA_CTRL_GP = true;

	/** numeroLoja */
	private String numeroLoja = "001";

	/** NUMRO_LOJA */
	static final String NUMRO_LOJA = "001";

	/** numeroGateway */
	private String numeroGateway = "999";

	/** NUMERO_GATEWAY_DEF */
	static final String NUMERO_GATEWAY_DEF = "999";

	/** linhaChamadaLogs */
	private String linhaChamadaLogs = "c:\\p2k\\bin\\P2KLOGS.BAT";

	/** LINHA_CHAMADA_LOGS_DEF */
	static final String LINHA_CHAMADA_LOGS_DEF = "c:\\p2k\\bin\\P2KLOGS.BAT";

	/** linhaChamadaLote */
	private String linhaChamadaLote = "c:\\p2k\\bin\\P2KLOTE.EXE";

	/** LINHA_CHAMADA_LOTE_DEF */
	static final String LINHA_CHAMADA_LOTE_DEF = "c:\\p2k\\bin\\P2KLOTE.EXE";

	/** linhaChamadaCarga */
	private String linhaChamadaCarga = "c:\\p2k\\bin\\P2KCARGA.EXE";

	/** LINHA_CHAMADA_CARGA_DEF */
	static final String LINHA_CHAMADA_CARGA_DEF = "c:\\p2k\\bin\\P2KCARGA.EXE";

	/** linhaChamadaNF */
	private String linhaChamadaNF = "c:\\p2k\\bin\\P2KNF.EXE";

	/** LINHA_CHAMADA_NF_DEF */
	static final String LINHA_CHAMADA_NF_DEF = "c:\\p2k\\bin\\P2KNF.EXE";

	/** linhaChamadaRDM */
	private String linhaChamadaRDM = "c:\\p2k\\bin\\P2KRDM.EXE";

	/** LINHA_CHAMADA_RDM_DEF */
	static final String LINHA_CHAMADA_RDM_DEF = "c:\\p2k\\bin\\P2KRDM.EXE";

	/** caminhoArquivoFlagLote */
	private String caminhoArquivoFlagLote = "";

	/** CAMINHO_ARQUIVO_FLAG_LOTE */
	static final String CAMINHO_ARQUIVO_FLAG_LOTE = "";

	/** processaArquivo */
	private boolean processaArquivo = true;

	/** PROCESSA_ARQUIVO */
	static final boolean PROCESSA_ARQUIVO = true;

	/** tamanhoBloco */
	private int tamanhoBloco = 100;

	/** TAMANHO_BLOCO */
	static final int TAMANHO_BLOCO = 100;

	/** diretorioLotesDestino */
	private String diretorioLotesDestino = "c:\\p2k\\batch\\";

	/** DIRETORIO_LOTES */
	static final String DIRETORIO_LOTES = "c:\\p2k\\batch\\";

	/** hostFTP */
	private String hostFTP = "127.0.0.1";

	/** HOST_FTP */
	static final String HOST_FTP = "127.0.0.1";

	/** portaFTP */
	private int portaFTP = 21;

	/** PORTA_FTP */
	static final int PORTA_FTP = 21;

	/** login */
	private String login = "p2k";

	/** LOGIN */
	static final String LOGIN = "p2k";

	/** senha */
	private String senha = "SENHA_PLACEHOLDER";

	/** SENHA */
	static final String SENHA = "SENHA_PLACEHOLDER";

	/** ajustaConfComunicacao */
	private boolean ajustaConfComunicacao = false;

	/** AJUSTA_CONF_COMUNICACAO */
	static final boolean AJUSTA_CONF_COMUNICACAO = false;

	/** Diretorio onde ficam os arquivos de lotes para suporte*/
	private String diretorioLotesFonte = "";
	
	/** Diretorio onde ficam os arquivos de lotes para suporte*/
	static final String DIRETORIO_LOTES_FONTE = "";

	/** Caminho dos arquivos de log de venda do Prisma */
	private String caminhoArquivoLogsPrisma = "";

	/** Caminho dos arquivos de log de venda do Prisma */
	static final String CAMINHO_ARQ_LOG_VENDA_PRISMA = "";
	
    /** Nome do layout de transacao de venda de entrada */
    private String nomeLayoutTransVendaEntrada = "transacaoVenda";
    
    /** Nome do layout de transacao de venda de entrada */
    static final String LAYOUT_TRANSACAO_VENDA_ENTRADA = "transacaoVenda";

    /** Reprocessa o cabecalho da mensagem */
    private boolean reprocessaCabecalho = true;

	/** Reprocessa o cabecalho da mensagem */
	static final boolean REPROCESSA_CABECALHO = true;


	/** DIRETORIORAIZ */
	private String diretorioRaiz = "C:\\p2k\\Sp";
	
	/** DIRETORIORAIZ */
	static final String DIRETORIORAIZ = "C:\\p2k\\Sp";
	

	/** TIMEOUTRLG*/
	private int timeoutRLG = 600;
	
	/** TIMEOUTRLG */
	static final int TIMEOUTRLG = 600;

	/** Nome do layout de lote de produtos */
	private String nomeLayoutLoteProduto = "LoteProdBompreco";
	
	/** Nome do layout de lote de produtos */
	static final String LAYOUT_LOTE_PRODUTO = "LoteProdBompreco";
	
	/** Nome do layout de carga base */
	private String nomeLayoutCargaBase = "CBaseProdBompreco";
	
	/** Nome do layout de carga base */ 
	static final String LAYOUT_CARGA_BASE = "CBaseProdBompreco";
	
    /** Nome do layout de mercadologico */
    private String nomeLayoutMercadologico = "Mercadologico";	
    
	/** Nome do layout de mercadologico */ 
	static final String LAYOUT_MERCADOLOGICO = "Mercadologico";

	/** Nome do layout de lista negra */
	private String nomeLayoutListaNegra = "ListaNegra";	
	
	/** Nome do layout de lista negra */ 
	static final String LAYOUT_LISTA_NEGRA = "ListaNegra";
	
	/** Nome do arquivo formato base produto */
	private String arqBaseProduto = "baseProd.txt";
	
	/** Nome do arquivo formato base produto */
	static final String ARQ_BASE_PRODUTO = "baseProd.txt";
	
	/** Nome do arquivo formato base mercadologico */
	private String arqBaseMercadologico = "basemerc.txt";
	
	/** Nome do arquivo formato base mercadologico */
	static final String ARQ_BASE_MERCADOLOGICO = "basemerc.txt";
	
    /** Nome do arquivo formato base lista negra*/
    private String arqBaseListaNegra = "baseln.txt";
    
    /** Nome do arquivo formato base lista negra*/
    static final String ARQ_BASE_LISTA_NEGRA = "baseln.txt";
    
    /** Caminho da NF dentro do dir destino */
    private String caminhoNFDestino = "C:\\NotaFiscal\\pdv\\";
    
    /** Caminho da NF dentro do dir destino */
    static final String CAMINHO_NF_DESTINO = "C:\\NotaFiscal\\pdv\\";
    
    /** Caminho da NF dentro do dir fonte */
    private String caminhoNFFonte = "C:\\NotaFiscal\\pdv\\";
    
    /** Caminho da NF dentro do dir fonte */
    static final String CAMINHO_NF_FONTE = "C:\\NotaFiscal\\pdv\\";
	
	/** TIME TO SLEEP NF */	
	private int timeToSleepNF = 1000;
	
	/** TIME TO SLEEP NF */
	static final int TIMETTOSLLEPNF = 1000;
	
    /** Nome do layout de transacao de venda de saida */
    private String nomeLayoutTransVendaSaida = "transacaoVenda";
        
    /** Nome do layout de transacao de venda de saida */
    static final String LAYOUT_TRANSACAO_VENDA_SAIDA = "transacaoVenda";    
    
    /** Nome do arquivo formato base transacao venda */
    private String arqBaseTransacaoVenda = "TransVenda.txt";
    
    /** Nome do arquivo formato base transacao venda */
    static final String ARQ_BASE_TRANSACAO_VENDA = "TransVenda.txt";
	
    /** TIMEOUT */
	private int timeout = 5000;
	
	/** TIMEOUT */
	static final int TIMEOUT = 5000;
		
	/** CHECKNUMBER */
	private int checkNumber = 10;
	
	/** CHECKNUMBER */
	static final int CHECKNUMBER = 10;
	
	/** Diretório base zip origem SP */
	private String dirBaseZipadaFonte = "\\p2k\\ftp\\sp\\download\\databas\\mirror\\today";
	
	/** Diretório base zip origem SP */
	static final String DIR_BASE_ZIPADA_FONTE = "\\p2k\\ftp\\sp\\download\\databas\\mirror\\today";
	
	/** Diretório base zip destino SP */
	private String dirBaseZipadaDestino = "\\p2k\\ftp\\sp\\download\\database\\mirror\\today";
	
	/** Diretório base zip destino SP */
	static final String DIR_BASE_ZIPADA_DESTINO = "\\p2k\\ftp\\sp\\download\\database\\mirror\\today";

	/** Diretório da base descompactada */
	private String dirBaseDescompactada = "\\p2k\\binClient\\database\\main";
	
	/** Diretório da base descompactada */
	static final String DIR_BASE_DESCOMPACTADA = "\\p2k\\binClient\\database\\main";
	
	/** inicializaLogs */
	private boolean inicializaLogs = true;
	
	/**
	 * Default for inicializaLogs. This flag and the two below it start true, and their setters
	 * store any boolean, so false can always be configured.
	 */
	static final boolean INICIALIZA_LOGS = true;

	/** inicializaLotes */
	private boolean inicializaLotes = true;
	
	/**
	 * Default for inicializaLotes, stored and replaced the same way as the logs flag above.
	 */
	static final boolean INICIALIZA_LOTES = true;
	
	/** inicializaNota */
	private boolean inicializaNota = true;
	
	/**
	 * Default for inicializaNota, which has the same unconditional setter as the other two
	 * initialization flags.
	 */
	static final boolean INICIALIZA_NOTA = true;

	/** IP_TRANSACAO_NOTA */
	private String ipTransacaoNota = "127.0.0.1";
	
	/** IP_TRANSACAO_NOTA */
	static final String IP_TRANSACAO_NOTA = "127.0.0.1";
	
	/** PORTA_INT_MENSAGENS */
	private int portaIntMensagens = 3004;
	
	/** PORTA_INT_MENSAGENS */
	static final int PORTA_INT_MENSAGENS = 3004;
	
	/** TIMEOUT_INT_MENSAGENS */
	private int timeoutIntMensagens = 50000;
	
	/** TIMEOUT_INT_MENSAGENS */
	static final int TIME_INT_MENSAGENS = 50000;
	
	/** Conjunto Comandos Runtime do S.O. */
	private ConjuntoComandosRuntimeSO conjuntoComandosRuntimeSO;
	
	/** TAMANHO_BLOCO_MENSAGENS */
	private int tamanhoBlocoMensagens = 7;
	
	/** TAMANHO_BLOCO_MENSAGENS */
	static final int TAMANHO_BLOCO_MSG = 7;
	
	
	//=========================================================================
	// C O N S T R U T O R
	//=========================================================================
	public ParametrosGP() {
		// Each ParametrosGP builds its own ConjuntoComandosRuntimeSO here. No setter exists for
		// it, so the object created at construction is the one every later call to
		// getConjuntoComandosRuntimeSO returns for the life of this instance.
		conjuntoComandosRuntimeSO = new ConjuntoComandosRuntimeSO();
	}
	
	//=========================================================================
	// G E T
	//=========================================================================
	
	public boolean getAjustaConfComunicacao() {
		// Getters return the field as it stands now. That is the declared default until a setter
		// has accepted a value, so reading before configuration gives the default and never null
		// for the fields set up here.
		return ajustaConfComunicacao;
	}

	public String getArqBaseListaNegra() {
		return arqBaseListaNegra;
	}

	public String getArqBaseMercadologico() {
		return arqBaseMercadologico;
	}

	public String getArqBaseProduto() {
		return arqBaseProduto;
	}

	public String getArqBaseTransacaoVenda() {
		return arqBaseTransacaoVenda;
	}

	public String getCaminhoArqCtrlPrisma() {
		return caminhoArqCtrlPrisma;
	}

	public String getCaminhoArqLotePrisma() {
		return caminhoArqLotePrisma;
	}

	public String getCaminhoArquivoFlagLote() {
		return caminhoArquivoFlagLote;
	}

	public String getCaminhoArquivoLogsPrisma() {
		return caminhoArquivoLogsPrisma;
	}

	public String getCaminhoArquivoTmpBasePrisma() {
		return caminhoArquivoTmpBasePrisma;
	}

	public String getCaminhoBaseSP() {
		return caminhoBaseSP;
	}

	public String getCaminhoNFDestino() {
		return caminhoNFDestino;
	}

	public String getCaminhoNFFonte() {
		return caminhoNFFonte;
	}

	public int getCheckNumber() {
		return checkNumber;
	}

	/**
	 * Returns the reference held by this instance rather than a new object. Every caller therefore
	 * works with the same ConjuntoComandosRuntimeSO that the constructor created.
	 */
	public ConjuntoComandosRuntimeSO getConjuntoComandosRuntimeSO() {
		return conjuntoComandosRuntimeSO;
	}

	public String getDirBaseDescompactada() {
		return dirBaseDescompactada;
	}

	public String getDirBaseZipadaDestino() {
		return dirBaseZipadaDestino;
	}

	public String getDirBaseZipadaFonte() {
		return dirBaseZipadaFonte;
	}

	public String getDiretorioLotesDestino() {
		return diretorioLotesDestino;
	}

	public String getDiretorioLotesFonte() {
		return diretorioLotesFonte;
	}

	public String getDiretorioRaiz() {
		return diretorioRaiz;
	}

	public String getHostFTP() {
		return hostFTP;
	}

	public boolean getInicializaLogs() {
		return inicializaLogs;
	}

	public boolean getInicializaLotes() {
		return inicializaLotes;
	}

	public boolean getInicializaNota() {
		return inicializaNota;
	}

	public String getIpServicoSP() {
		return ipServicoSP;
	}

	public String getIpTransacaoNota() {
		return ipTransacaoNota;
	}

	public String getLinhaChamadaCarga() {
		return linhaChamadaCarga;
	}

	public String getLinhaChamadaLogs() {
		return linhaChamadaLogs;
	}

	public String getLinhaChamadaLote() {
		return linhaChamadaLote;
	}

	public String getLinhaChamadaNF() {
		return linhaChamadaNF;
	}

	public String getLinhaChamadaRDM() {
		return linhaChamadaRDM;
	}

	public String getLogin() {
		return login;
	}

	public String getNomeLayoutCargaBase() {
		return nomeLayoutCargaBase;
	}

	public String getNomeLayoutListaNegra() {
		return nomeLayoutListaNegra;
	}

	public String getNomeLayoutLoteProduto() {
		return nomeLayoutLoteProduto;
	}

	public String getNomeLayoutMercadologico() {
		return nomeLayoutMercadologico;
	}

	public String getNomeLayoutTransVendaEntrada() {
		return nomeLayoutTransVendaEntrada;
	}

	public String getNomeLayoutTransVendaSaida() {
		return nomeLayoutTransVendaSaida;
	}

	public String getNomeServicoComponentesSP() {
		return nomeServicoComponentesSP;
	}

	public String getNomeServicoGP() {
		return nomeServicoGP;
	}

	public String getNumeroGateway() {
		return numeroGateway;
	}

	public String getNumeroLoja() {
		return numeroLoja;
	}

	public int getPortaFTP() {
		return portaFTP;
	}

	public int getPortaIntMensagens() {
		return portaIntMensagens;
	}

	public int getPortaPingGP() {
		return portaPingGP;
	}

	public int getPortaServicoGP() {
		return portaServicoGP;
	}

	public int getPortaServicoSP() {
		return portaServicoSP;
	}

	public boolean getProcessaArquivo() {
		return processaArquivo;
	}

	public boolean getReprocessaCabecalho() {
		return reprocessaCabecalho;
	}

	public String getSenha() {
		return senha;
	}

	public int getTamanhoBloco() {
		return tamanhoBloco;
	}

	public int getTamanhoBlocoMensagens() {
		return tamanhoBlocoMensagens;
	}

	public int getTimeout() {
		return timeout;
	}

	public int getTimeoutIntMensagens() {
		return timeoutIntMensagens;
	}

	public int getTimeoutRLG() {
		return timeoutRLG;
	}

	public int getTimeToSleepNF() {
		return timeToSleepNF;
	}

	public int getTSleepLogsPrisma() {
		return tSleepLogsPrisma;
	}

	public int getTSleepStatusComponente() {
		return tSleepStatusComponente;
	}

	public boolean getUsaCtrlGP() {
		return usaCtrlGP;
	}

	//=========================================================================
	// S E T
	//=========================================================================

	public void setAjustaConfComunicacao(boolean valor) {
		// Boolean setters have no validation: the value passed is stored as is, and every later
		// read sees it.
		this.ajustaConfComunicacao = valor;
	}

	public void setArqBaseListaNegra(String valor) {
		// Trims only for the test: null, empty and whitespace-only strings such as "  " are
		// ignored and the current name is kept. Any other text is stored untrimmed, so "
		// baseln.txt " keeps its spaces.
		if (valor != null && !valor.trim().equals("")) {
			this.arqBaseListaNegra = valor;
		}
	}

	public void setArqBaseMercadologico(String valor) {
		if (valor != null && !valor.trim().equals("")) {
			this.arqBaseMercadologico = valor;
		}
	}

	public void setArqBaseProduto(String valor) {
		if (valor != null && !valor.trim().equals("")) {
			this.arqBaseProduto = valor;
		}
	}

	public void setArqBaseTransacaoVenda(String valor) {
		if (valor != null && !valor.trim().equals("")) {
			this.arqBaseTransacaoVenda = valor;
		}
	}

	public void setCaminhoArqCtrlPrisma(String caminhoArq) {
		// Ignores only null. An empty or blank string is stored and replaces the previous path,
		// unlike the base file name setters above, which reject blank input.
		if (caminhoArq != null) {
			this.caminhoArqCtrlPrisma = caminhoArq;
		}
	}

	public void setCaminhoArqLotePrisma(String caminhoArqLote) {
		if (caminhoArqLote != null) {
			this.caminhoArqLotePrisma = caminhoArqLote;
		}
	}

	public void setCaminhoArquivoFlagLote(String caminhoFlagLote) {
		if (caminhoFlagLote != null) {
			this.caminhoArquivoFlagLote = caminhoFlagLote;
		}
	}

	public void setCaminhoArquivoLogsPrisma(String valor) {

		// Returns early on null or an exactly empty string, leaving the previous path in place.
		// There is no trim, so a value of " " passes the test and is stored.
		if (valor == null || valor.equals(""))
		{
			return;
		}

		this.caminhoArquivoLogsPrisma = valor;
	}

	public void setCaminhoArquivoTmpBasePrisma(String caminhoArqTMP) {
		if (caminhoArqTMP != null) {
			this.caminhoArquivoTmpBasePrisma = caminhoArqTMP;
		}
	}

	public void setCaminhoBaseSP(String caminhoBase) {
		if (caminhoBase != null) {
			this.caminhoBaseSP = caminhoBase;
		}
	}

	public void setCaminhoNFDestino(String caminhoNF) {
		if (caminhoNF != null) {
			this.caminhoNFDestino = caminhoNF;
		}
	}

	public void setCaminhoNFFonte(String caminhoNF) {
		if (caminhoNF != null) {
			this.caminhoNFFonte = caminhoNF;
		}
	}

	public void setCheckNumber(int valor) {
		// Zero is accepted and only negative numbers are dropped. For example, -1 leaves
		// checkNumber at its previous value, 10 by default, while 0 replaces it.
		if (valor >= 0) {
			this.checkNumber = valor;
		}
	}

	public void setDirBaseDescompactada(String valor) {
		if (valor != null && !valor.trim().equals("")) {
			this.dirBaseDescompactada = valor;
		}
	}

	public void setDirBaseZipadaDestino(String valor) {
		if (valor != null && !valor.trim().equals("")) {
			this.dirBaseZipadaDestino = valor;
		}
	}

	public void setDirBaseZipadaFonte(String valor) {
		if (valor != null && !valor.trim().equals("")) {
			this.dirBaseZipadaFonte = valor;
		}
	}

	public void setDiretorioLotesDestino(String valor) {
		// Ignores only null, and any other string is stored as given. Nothing checks that the
		// value ends in a path separator, as the default does, so code joining names onto it sees
		// exactly what was configured.
		if (valor != null) {
			this.diretorioLotesDestino = valor;
		}
	}

	public void setDiretorioLotesFonte(String valor) {
		if (valor != null) {
			this.diretorioLotesFonte = valor;
		}
	}

	public void setDiretorioRaiz(String valor) {
		if (valor != null) {
			this.diretorioRaiz = valor;
		}
	}

	public void setHostFTP(String valor) {
		if (valor != null) {
			this.hostFTP = valor;
		}
	}

	public void setInicializaLogs(boolean valor) {
		this.inicializaLogs = valor;
	}

	public void setInicializaLotes(boolean valor) {
		this.inicializaLotes = valor;
	}

	public void setInicializaNota(boolean valor) {
		this.inicializaNota = valor;
	}

	public void setIpServicoSP(String ipServico) {
		// Ignores only null, so an empty or blank address is stored. setIpTransacaoNota below
		// instead rejects blank addresses.
		if (ipServico != null) {
			this.ipServicoSP = ipServico;
		}
	}

	public void setIpTransacaoNota(String valor) {
		// Null, empty and whitespace-only addresses are ignored. A non-blank value is stored with
		// any surrounding spaces it had.
		if (valor != null && !valor.trim().equals("")) {
			this.ipTransacaoNota = valor;
		}
	}

	public void setLinhaChamadaCarga(String linhaCarga) {
		if (linhaCarga != null) {
			this.linhaChamadaCarga = linhaCarga;
		}
	}

	public void setLinhaChamadaLogs(String linhaLogs) {
		if (linhaLogs != null) {
			this.linhaChamadaLogs = linhaLogs;
		}
	}

	public void setLinhaChamadaLote(String linhaLote) {
		if (linhaLote != null) {
			this.linhaChamadaLote = linhaLote;
		}
	}

	public void setLinhaChamadaNF(String linhaNF) {
		if (linhaNF != null) {
			this.linhaChamadaNF = linhaNF;
		}
	}

	public void setLinhaChamadaRDM(String linhaRDM) {
		if (linhaRDM != null) {
			this.linhaChamadaRDM = linhaRDM;
		}
	}

	public void setLogin(String valor) {
		if (valor != null) {
			this.login = valor;
		}
	}

	public void setNomeLayoutCargaBase(String valor) {
		if (valor != null && !valor.trim().equals("")) {
			this.nomeLayoutCargaBase = valor;
		}
	}

	public void setNomeLayoutListaNegra(String valor) {
		if (valor != null && !valor.trim().equals("")) {
			this.nomeLayoutListaNegra = valor;
		}
	}

	public void setNomeLayoutLoteProduto(String valor) {
		if (valor != null && !valor.trim().equals("")) {
			this.nomeLayoutLoteProduto = valor;
		}
	}

	public void setNomeLayoutMercadologico(String valor) {
		if (valor != null && !valor.trim().equals("")) {
			this.nomeLayoutMercadologico = valor;
		}
	}

	public void setNomeLayoutTransVendaEntrada(String valor) {
		// Unlike the other layout-name setters, this one has no trim. An empty string is rejected
		// but "  " is stored as the layout name; setNomeLayoutTransVendaSaida below behaves the
		// same way.
		if (valor != null && !valor.equals("")) {
			this.nomeLayoutTransVendaEntrada = valor;
		}
	}

	public void setNomeLayoutTransVendaSaida(String valor) {
		if (valor != null && !valor.equals("")) {
			this.nomeLayoutTransVendaSaida = valor;
		}
	}

	public void setNomeServicoComponentesSP(String nomeServico) {
		if (nomeServico != null) {
			this.nomeServicoComponentesSP = nomeServico;
		}
	}

	public void setNomeServicoGP(String nomeServico) {
		if (nomeServico != null) {
			this.nomeServicoGP = nomeServico;
		}
	}

	public void setNumeroGateway(String value) {

		// Blank values are rejected after a trim, so "   " keeps the previous gateway number.
		if (value != null && !value.trim().equals("")) {
			this.numeroGateway = value;
		}
	}

	public void setNumeroLoja(String numLoja) {
		// Rejects null and exactly empty strings without trimming, so " " is accepted as the store
		// number. This is looser than setNumeroGateway above.
		if (numLoja != null && !numLoja.equals("")) {
			this.numeroLoja = numLoja;
		}
	}

	public void setPortaFTP(int valor) {
		// Checks only the lower bound. For example, 70000 passes and is stored even though it
		// exceeds the 0-65535 TCP port range, while -5 is ignored. The other port setters below
		// use the same single check.
		if (valor >= 0) {
			this.portaFTP = valor;
		}
	}

	public void setPortaIntMensagens(int portaServico) {
		if (portaServico >= 0) {
			this.portaIntMensagens = portaServico;
		}
	}

	public void setPortaPingGP(int portaPing) {
		if (portaPing >= 0) {
			this.portaPingGP = portaPing;
		}
	}

	public void setPortaServicoGP(int portaServico) {
		if (portaServico >= 0) {
			this.portaServicoGP = portaServico;
		}
	}

	public void setPortaServicoSP(int portaServico) {
		if (portaServico >= 0) {
			this.portaServicoSP = portaServico;
		}
	}

	public void setProcessaArquivo(boolean valor) {
		this.processaArquivo = valor;
	}

	public void setReprocessaCabecalho(boolean valor) {
		this.reprocessaCabecalho = valor;
	}

	/**
	 * Ignores only null, so an empty password string can be stored and returned by getSenha.
	 */
	public void setSenha(String valor) {
		if (valor != null) {
			this.senha = valor;
		}
	}

	/**
	 * Accepts zero and positive values. A block size of 0 is stored as is, so code that reads
	 * tamanhoBloco must cope with zero itself; negatives are dropped.
	 */
	public void setTamanhoBloco(int valor) {
		if (valor >= 0) {
			this.tamanhoBloco = valor;
		}
	}

	public void setTamanhoBlocoMensagens(int valor) {
		if (valor >= 0) {
			this.tamanhoBlocoMensagens = valor;
		}
	}

	/**
	 * Zero passes the >= 0 check and is stored. Whatever meaning a zero timeout has is decided by
	 * the code that reads getTimeout, not here.
	 */
	public void setTimeout(int valor) {
		if (valor >= 0) {
			this.timeout = valor;
		}
	}

	public void setTimeoutIntMensagens(int valor) {
		if (valor >= 0) {
			this.timeoutIntMensagens = valor;
		}
	}

	public void setTimeoutRLG(int valor) {
		if (valor >= 0) {
			this.timeoutRLG = valor;
		}
	}

	public void setTimeToSleepNF(int valor) {
		if (valor >= 0) {
			this.timeToSleepNF = valor;
		}
	}

	/**
	 * The same non-negative rule as the other int setters: 0 is stored, and a negative value keeps
	 * the previous wait, 120000 by default.
	 */
	public void setTSleepLogsPrisma(int tSleepLogs) {
		if (tSleepLogs >= 0) {
			this.tSleepLogsPrisma = tSleepLogs;
		}
	}

	public void setTSleepStatusComponente(int tSleepStatus) {
		if (tSleepStatus >= 0) {
			this.tSleepStatusComponente = tSleepStatus;
		}
	}

	/**
	 * Stores the flag without checks, so control use can be switched either way at any time after
	 * construction.
	 */
	public void setUsaCtrlGP(boolean usaCtrl) {
		this.usaCtrlGP = usaCtrl;
	}

}
