package com.fensaro.info.parametrizacoes;

import com.fensaro.info.constantes.CADConfigBdAdministradoras;
import com.fensaro.info.constantes.CADConfigBdCampanhas;
import com.fensaro.info.constantes.CADConfigBdClientes;
import com.fensaro.info.constantes.CADConfigBdConfComponente;
import com.fensaro.info.constantes.CADConfigBdEstoque;
import com.fensaro.info.constantes.CADConfigBdEventosRecebimento;
import com.fensaro.info.constantes.CADConfigBdGarantiaComplementar;
import com.fensaro.info.constantes.CADConfigBdInformacoesCredito;
import com.fensaro.info.constantes.CADConfigBdItemKitNCM;
import com.fensaro.info.constantes.CADConfigBdLayoutSDI;
import com.fensaro.info.constantes.CADConfigBdLojas;
import com.fensaro.info.constantes.CADConfigBdNumeracaoLote;
import com.fensaro.info.constantes.CADConfigBdOperacoes;
import com.fensaro.info.constantes.CADConfigBdPedidos;
import com.fensaro.info.constantes.CADConfigBdProdutoSemDesconto;
import com.fensaro.info.constantes.CADConfigBdProdutoSerialNumber;
import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.constantes.CADConfigBdPromocoes;
import com.fensaro.info.constantes.CADConfigBdRelacionamentosProduto;
import com.fensaro.info.constantes.CADConfigBdResumo;
import com.fensaro.info.constantes.CADConfigBdTipoDesconto;
import com.fensaro.info.constantes.CADConfigBdTipoDescontoProdutoMercadologico;
import com.fensaro.info.constantes.CADConfigBdTransacoes;
import com.fensaro.info.constantes.CADConfigBdVigenciaPreco;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeUsuarioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSenhaInvalida;
import com.fensaro.util.CSIDebug;
import com.odi.IPersistent;
import com.odi.imp.ObjectReference;

import java.io.File;
import java.io.Serializable;
import java.util.Vector;

public class ConfComunicacao implements Serializable, IPersistent {
   /**
    * Starts at 10; no setter in this class checks its range, and getDado exports it as a DadoInt.
    */
   private int qtdNumBackupsTLOG = 10;

	/**
	 * Set only through validated paths (the constructors and setQtdMaxTentativasEnvioMsg), which
	 * reject negative values, so zero is the lowest value those paths can store.
	 */
	private int qtdMaxTentativasEnvioMsg;

	/**
	 * Like qtdMaxTentativasEnvioMsg, the constructors and setQtdMaxMsgPendentesEnviadas reject
	 * negatives before assigning it.
	 */
	private int qtdMaxMsgPendentesEnviadas;

	private String nomeCRN = "spServer";

	private int portaCRN = 5000;

	private String nomeServicoCRN = "ServidorComponentesSP";

	/**
	 * Has no initializer, so it stays null after the no-argument constructor until
	 * setNomeComponente or a validating constructor assigns it.
	 */
	private String nomeComponente;

	private int portaComponente;

	/**
	 * Has a non-empty default, so the first validating constructor, which takes no service
	 * component name, keeps this value.
	 */
	private String nomeServicoComponente = "ServidorComponentes";

	/**
	 * The constructors and setCaminhoCopiaArqSP require this path to end with the platform file
	 * separator, for example "/dados/copia/" on a system whose separator is "/".
	 */
	private String caminhoCopiaArqSP;

	private String loginFTP;

	/**
	 * Stored and exported as plain text by getDado and flushContents; the validating paths reject
	 * only null, so an empty string is accepted.
	 */
	private String senhaFTP;

	/**
	 * Negative values are rejected by the constructors and setPortaFTP; setPortaFTP and getDado
	 * read it back unchanged.
	 */
	private int portaFTP;

	private String hostFTP;

	private String caminhoArquivosLocais;

	private String caminhoBaseArquivosBackup;

	private int tempoSleepProcessoRecInformacoes;

	private String caminhoArquivosLocaisDisponiveis;

	/**
	 * Required to be non-null by both validating constructors, but setConjuntoArquivosSistema
	 * assigns without a check, and backup and getDado do not carry it over.
	 */
	private ConjuntoArquivoSistema arquivosSistema;

	private String idfSistemaOrigem;

	private String idfSistemaDestino;

	private String idfEndDestino;

	/**
	 * Shares the TIMEOUT_PADRAO default with timeout; setTimeWaitAss restores that default for any
	 * value of zero or less.
	 */
	private int timeWaitAss = TIMEOUT_PADRAO;

	/**
	 * setQtdMaxChecTrAssic falls back to QTD_MAX_TR_ASSIC_PADRAO (20) for any value of zero or
	 * less.
	 */
	private int qtdMaxChecTrAssic = QTD_MAX_TR_ASSIC_PADRAO;

	/**
	 * The validating constructors replace a value below 1 with 100; setBackLog assigns whatever it
	 * receives.
	 */
	private int backLog = 100;

	/**
	 * setTimeout ignores values of zero or less and keeps the current value, unlike
	 * setTimeWaitAss, which resets to the default.
	 */
	private int timeout = TIMEOUT_PADRAO;

	/**
	 * These static finals are compile-time constants, so using them in the instance initializers
	 * above is legal even though they are declared later.
	 */
	private static final int TIMEOUT_PADRAO = 120000;

	private static final int QTD_MAX_TR_ASSIC_PADRAO = 20;

	/**
	 * These codes are the messages passed to the validation exceptions; ERRO_DIR, for example,
	 * goes into ExcecaoDiretorioInvalido when a remote path does not end with the file separator.
	 */
	private static final String ERRO_QT_TENT = "COM08";
	private static final String ERRO_QT_PEND = "COM09";
	private static final String ERRO_NOME_CRN = "COM10";
	private static final String ERRO_NOME_SERV = "COM11";
	private static final String ERRO_NOME_COMP = "COM12";
	private static final String ERRO_NOME_SERVICO_COMP = "COM13";
	private static final String ERRO_DIR = "COM14";
	private static final String ERRO_NOME_USU = "COM15";
	private static final String ERRO_SENHA = "COM16";
	private static final String ERRO_HOST = "COM17";
	private static final String ERRO_PORTA = "COM18";
	private static final String ERRO_ARQ_SIS = "COM19";


	/**
	 * This is the system property key that the constructors and setCaminhoCopiaArqSP read to get
	 * the platform separator.
	 */
	private static final String FILE_SEPARATOR = "file.separator";

   /**
    * URL is the key that the single-argument lookups pass to getDescricao; the two-argument
    * overloads pick URL_HOJE when dfault is true and URL_AMANHA otherwise.
    */
   private static final String URL = "url";

   private static final String URL_HOJE = "urlEspelho-0";

   private static final String URL_AMANHA = "urlEspelho-1";

	/**
	 * Has no default; getDiretorioLote returns null until setDiretorioLote is called.
	 */
	private String diretorioLote;

	/**
	 * Each entry becomes one path segment in getDiretorio, so this default yields
	 * "/ftp/sp/download/database/mirror/" when the separator is "/".
	 */
	private String[] diretorioBases = {"ftp", "sp", "download", "database", "mirror"};

	private String[] diretorioUpload = {"ftp", "sp", "upload"};

	/**
	 * Has no default, so getDiretorioConfiguracao returns only a separator and getDado skips it
	 * until setDiretorioConfiguracao assigns an array.
	 */
	private String[] diretorioConfiguracao;

	private String diretorioLocal;

	/**
	 * PREFIXO_COMP and PREFIXO_BKP are public constants that no code in this class reads.
	 */
	public static final String PREFIXO_COMP = "comp";

	public static final String PREFIXO_BKP = "bkp";

	public static final int PORTA_PADRAO_PING = 3099;

	/**
	 * setPortaPing restores PORTA_PADRAO_PING (3099) whenever it receives a value of zero or less.
	 */
	private int portaPing = PORTA_PADRAO_PING;
	/**
	 * Used by the *FTP directory getters so FTP paths always use "/" whatever the local file
	 * separator is.
	 */
	private static final String SEPARADOR_FTP = "/";

	/**
	 * Fixed so that serialized instances stay compatible while the class keeps this identifier.
	 */
	private static final long serialVersionUID = -4764755805822477258L;

    /**
     * Leaves every field at its initializer default with no validation, which is why backup can
     * build on it and copy values in afterwards.
     */
    public ConfComunicacao() {
		super();
		// Assigns a fresh array to this instance even though the field initializer already set the
		// same contents.
		diretorioBases = new String[]{"ftp", "sp", "download", "database", "mirror"};

		diretorioUpload = new String[]{"ftp", "sp", "upload"};

		portaPing = PORTA_PADRAO_PING;
    }

	/**
	 * Validates in a fixed order and throws on the first failure, so nothing is assigned unless
	 * every check passes. It does not take a service component name, so nomeServicoComponente
	 * keeps its default. portaCRN and portaComponente are stored without a range check, and a
	 * backlog below 1 becomes 100.
	 */
	public ConfComunicacao(
		int qtdMaxTentativas,
		int qtdMaxMsgPendentes,
		int newBackLog,
		String newNomeCRN,
		int newPortaCRN,
		String newNomeServico,
		String newNomeComponente,
		int newPortaComponente,
		String newCaminhoRemoto,
		String novoUsuario,
		String novaSenha,
		String newHostFTP,
		int newPortaFTP,
		ConjuntoArquivoSistema newArquivosSistema)
			throws
				ExcecaoQtdMaxTentativas,
				ExcecaoQtdMaxMsgPendentes,
				ExcecaoNomeCRN,
				ExcecaoPortaCRN,
				ExcecaoNomeServico,
				ExcecaoNomeComponenteInvalido,
				ExcecaoPortaComponente,
				ExcecaoNomeServicoComponente,
				ExcecaoDiretorioInvalido,
				ExcecaoNomeUsuarioInvalido,
				ExcecaoSenhaInvalida,
				ExcecaoHostInvalido,
				ExcecaoPortaInvalida,
				ExcecaoConjuntoArquivoSistema {

		super();
		diretorioBases = new String[]{"ftp", "sp", "download", "database", "mirror"};

		diretorioUpload = new String[]{"ftp", "sp", "upload"};

		portaPing = PORTA_PADRAO_PING;

		// A count of zero passes; only negative counts are rejected.
		if (qtdMaxTentativas < 0) {
			throw new ExcecaoQtdMaxTentativas(ERRO_QT_TENT);
		}
		if (qtdMaxMsgPendentes < 0) {
			throw new ExcecaoQtdMaxMsgPendentes(ERRO_QT_PEND);
		}
		if (newNomeCRN == null || newNomeCRN.trim().length() == 0) {
			throw new ExcecaoNomeCRN(ERRO_NOME_CRN);
		}
		if (newNomeServico == null || newNomeServico.trim().length() == 0) {
			throw new ExcecaoNomeServico(ERRO_NOME_SERV);
		}
		if (newNomeComponente == null || newNomeComponente.trim().length() == 0) {
			throw new ExcecaoNomeComponenteInvalido(ERRO_NOME_COMP);
		}
		// The field still holds its initializer value "ServidorComponentes" at this point, so this
		// check passes while that initializer stays non-empty.
		if (nomeServicoComponente == null
			|| nomeServicoComponente.trim().length() == 0) {

			throw new ExcecaoNomeServicoComponente(ERRO_NOME_SERVICO_COMP);
		}
		// Reads the platform separator at call time, so the same path can pass on one platform and
		// fail on another; for example "C:\\dados\\" passes only where the separator is a
		// backslash.
		String separador = System.getProperties().getProperty(FILE_SEPARATOR);
		if (newCaminhoRemoto == null || !newCaminhoRemoto.endsWith(separador)) {

			throw new ExcecaoDiretorioInvalido(ERRO_DIR);
		}

		if (novoUsuario == null || novoUsuario.trim().length() == 0) {
			throw new ExcecaoNomeUsuarioInvalido(ERRO_NOME_USU);
		}

		// Only null is rejected; an empty password is accepted.
		if (novaSenha == null) {
			throw new ExcecaoSenhaInvalida(ERRO_SENHA);
		}

		if (newHostFTP == null || newHostFTP.trim().length() == 0) {
			throw new ExcecaoHostInvalido(ERRO_HOST);
		}

		if (newPortaFTP < 0) {
			throw new ExcecaoPortaInvalida(ERRO_PORTA);
		}

		if (newArquivosSistema == null) {
			throw new ExcecaoConjuntoArquivoSistema(ERRO_ARQ_SIS);
		}

		qtdMaxTentativasEnvioMsg = qtdMaxTentativas;
		qtdMaxMsgPendentesEnviadas = qtdMaxMsgPendentes;
		nomeCRN = newNomeCRN;
		portaCRN = newPortaCRN;
		nomeServicoCRN = newNomeServico;
		nomeComponente = newNomeComponente;
		portaComponente = newPortaComponente;
		caminhoCopiaArqSP = newCaminhoRemoto;
		loginFTP = novoUsuario;
		senhaFTP = novaSenha;
		hostFTP = newHostFTP;
		portaFTP = newPortaFTP;
		arquivosSistema = newArquivosSistema;

		// A value of 0 or less becomes 100; for example, new ConfComunicacao(3, 5, 0, ...) stores
		// a backLog of 100.
		if (newBackLog < 1) {
			newBackLog = 100;
		}
		backLog = newBackLog;
	}

	/**
	 * Runs the same ordered validation as the constructor above, but takes
	 * newNomeServicoComponente and checks that parameter for null or blank before storing it. The
	 * field assignments that follow run only after every check succeeds.
	 */
	public ConfComunicacao(
		int qtdMaxTentativas,
		int qtdMaxMsgPendentes,
		int newBackLog,
		String newNomeCRN,
		int newPortaCRN,
		String newNomeServico,
		String newNomeComponente,
		int newPortaComponente,
		String newNomeServicoComponente,
		String newCaminhoRemoto,
		String novoUsuario,
		String novaSenha,
		String newHostFTP,
		int newPortaFTP,
		ConjuntoArquivoSistema newArquivosSistema)
			throws
				ExcecaoQtdMaxTentativas,
				ExcecaoQtdMaxMsgPendentes,
				ExcecaoNomeCRN,
				ExcecaoPortaCRN,
				ExcecaoNomeServico,
				ExcecaoNomeComponenteInvalido,
				ExcecaoPortaComponente,
				ExcecaoNomeServicoComponente,
				ExcecaoDiretorioInvalido,
				ExcecaoNomeUsuarioInvalido,
				ExcecaoSenhaInvalida,
				ExcecaoHostInvalido,
				ExcecaoPortaInvalida,
				ExcecaoConjuntoArquivoSistema {

		super();

		diretorioBases = new String[]{"ftp", "sp", "download", "database", "mirror"};

		diretorioUpload = new String[]{"ftp", "sp", "upload"};

		portaPing = PORTA_PADRAO_PING;

		if (qtdMaxTentativas < 0) {
			throw new ExcecaoQtdMaxTentativas(ERRO_QT_TENT);
		}
		if (qtdMaxMsgPendentes < 0) {
			throw new ExcecaoQtdMaxMsgPendentes(ERRO_QT_PEND);
		}
		if (newNomeCRN == null || newNomeCRN.trim().length() == 0) {
			throw new ExcecaoNomeCRN(ERRO_NOME_CRN);
		}
		if (newNomeServico == null || newNomeServico.trim().length() == 0) {
			throw new ExcecaoNomeServico(ERRO_NOME_SERV);
		}
		if (newNomeComponente == null || newNomeComponente.trim().length() == 0) {
			throw new ExcecaoNomeComponenteInvalido(ERRO_NOME_COMP);
		}
		// Unlike the shorter constructor, this check tests the caller's value, so a blank service
		// component name throws ExcecaoNomeServicoComponente with ERRO_NOME_SERVICO_COMP.
		if (newNomeServicoComponente == null
			|| newNomeServicoComponente.trim().length() == 0) {

			throw new ExcecaoNomeServicoComponente(ERRO_NOME_SERVICO_COMP);
		}
		String separador = System.getProperties().getProperty(FILE_SEPARATOR);
		if (newCaminhoRemoto == null || !newCaminhoRemoto.endsWith(separador)) {

			throw new ExcecaoDiretorioInvalido(ERRO_DIR);
		}

		if (novoUsuario == null || novoUsuario.trim().length() == 0) {
			throw new ExcecaoNomeUsuarioInvalido(ERRO_NOME_USU);
		}

		if (novaSenha == null) {
			throw new ExcecaoSenhaInvalida(ERRO_SENHA);
		}

		if (newHostFTP == null || newHostFTP.trim().length() == 0) {
			throw new ExcecaoHostInvalido(ERRO_HOST);
		}

		if (newPortaFTP < 0) {
			throw new ExcecaoPortaInvalida(ERRO_PORTA);
		}

		if (newArquivosSistema == null) {
			throw new ExcecaoConjuntoArquivoSistema(ERRO_ARQ_SIS);
		}

		qtdMaxTentativasEnvioMsg = qtdMaxTentativas;
		qtdMaxMsgPendentesEnviadas = qtdMaxMsgPendentes;
		nomeCRN = newNomeCRN;
		portaCRN = newPortaCRN;
		nomeServicoCRN = newNomeServico;
		nomeComponente = newNomeComponente;
		portaComponente = newPortaComponente;
		nomeServicoComponente = newNomeServicoComponente;
		caminhoCopiaArqSP = newCaminhoRemoto;
		loginFTP = novoUsuario;
		senhaFTP = novaSenha;
		hostFTP = newHostFTP;
		portaFTP = newPortaFTP;
		arquivosSistema = newArquivosSistema;

		// The same backlog fallback as the other constructor: for example, -5 becomes 100.
		if (newBackLog < 1) {
			newBackLog = 100;
		}
		backLog = newBackLog;
	}

    /**
     * Builds a new instance from the no-argument constructor and copies a subset of fields through
     * the public setters. When a validating setter rejects a stored value (a null host, password
     * or remote path), the exception is swallowed and the copy keeps its own default. backLog,
     * portaPing, qtdMaxChecTrAssic, timeWaitAss, the directory arrays and strings, arquivosSistema
     * and caminhoBaseArquivosBackup are not copied, so they keep the no-argument constructor's
     * defaults.
     */
    public ConfComunicacao backup() {
 	   // Loads this object from the store before its fields are read directly below.
 	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        ConfComunicacao conf = new ConfComunicacao();


		try {
			conf.setQtdMaxTentativasEnvioMsg(qtdMaxTentativasEnvioMsg);
		} catch (ExcecaoQtdMaxTentativas e) {}

		try {
			// qtdMaxMsgPendentesEnviadas and qtdMaxTentativasEnvioMsg are read as fields, which is
			// safe only because of the fetch at the top of the method.
			conf.setQtdMaxMsgPendentesEnviadas(this.qtdMaxMsgPendentesEnviadas);
		} catch (ExcecaoQtdMaxMsgPendentes e) {}

		// setNomeCRN validates the copy's current nomeCRN, which is still "spServer", so this call
		// assigns whatever getNomeCRN returns, including null.
		try {
			conf.setNomeCRN(this.getNomeCRN());
		} catch (ExcecaoNomeCRN e) {}

        conf.setPortaCRN(this.getPortaCRN());

		try {
			conf.setNomeServicoCRN(this.getNomeServicoCRN());
		} catch (ExcecaoNomeServico e) {}

        conf.setNomeComponente(this.getNomeComponente());
        conf.setPortaComponente(this.getPortaComponente());
        conf.setNomeServicoComponente(this.getNomeServicoComponente());

        try {
			conf.setCaminhoCopiaArqSP(this.getCaminhoCopiaArqSP());
		} catch (ExcecaoDiretorioInvalido e) {}

        conf.setLoginFTP(this.getLoginFTP());

		try {
			conf.setSenhaFTP(this.getSenhaFTP());
		} catch (ExcecaoSenhaInvalida e) {}

		try {
			conf.setPortaFTP(this.getPortaFTP());
		} catch (ExcecaoPortaInvalida e) {}

		try {
			conf.setNomeHostFTP(this.getHostFTP());
		} catch (ExcecaoHostInvalido e) {}

		conf.setCaminhoArquivosLocais(this.getCaminhoArquivosLocais());
		conf.setCaminhoArquivosLocaisDisponiveis(
			this.getCaminhoArquivosLocaisDisponiveis());

		conf.setTempoSleepProcessoRecInformacoes(this.tempoSleepProcessoRecInformacoes);

        conf.setIdfSistemaOrigem(this.idfSistemaOrigem);
        conf.setIdfSistemaDestino(this.idfSistemaDestino);
        conf.setIdfEndDestino(this.idfEndDestino);

        // setTimeout ignores values of zero or less, so in that case the copy keeps
        // TIMEOUT_PADRAO.
        conf.setTimeout(this.timeout);

        return conf;
    }

	public int getBackLog() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return backLog;
	}

	public String getBaseArquivosBackup() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return caminhoBaseArquivosBackup;
	}

    /**
     * Maps a file code (100 to 104) to a descriptor value and returns its directory part up to and
     * including the last File.separator. For example, "/dados/bd/produtos.odb" gives "/dados/bd/".
     * A value without a separator, such as the fixed name for code 104, gives "". Any other code
     * throws ExcecaoObjetoInexistente.
     */
    public static String getCaminhoArquivo(int num) throws ExcecaoObjetoInexistente {
        String caminho = "";

        switch(num) {
            case 100:
            caminho = CADConfigBdProdutos.getDescricao(URL);
                break;

            case 101:
            caminho = CADConfigBdConfComponente.getDescricao(URL);
                break;

			case 102:
            caminho = CADConfigBdInformacoesCredito.getDescricao(URL);
                break;

            case 103:
            caminho = CADConfigBdTransacoes.getDescricao(URL);
                break;

            case 104:
				caminho = "ConfComponentePDV.properties";
                break;
            default:
               throw new ExcecaoObjetoInexistente();
        }

        // Keeping the separator at index i in the substring lets a caller append the name from
        // getNomeArquivo directly to rebuild the full path.
        int i = caminho.lastIndexOf(File.separator);
        if(i != -1) {
            caminho = caminho.substring(0, i+1);
        } else {
            caminho = "";
        }
        return caminho;

    }
	/**
	 * Works like getCaminhoArquivo(int), but reads the URL_HOJE key when dfault is true and
	 * URL_AMANHA otherwise, instead of URL. The same codes 100 to 104 are accepted, and the same
	 * trimming to the directory part applies.
	 */
	public static String getCaminhoArquivo(int num, boolean dfault) throws ExcecaoObjetoInexistente {

		String caminho = "";
		String constante;

		if (dfault) {
			constante = URL_HOJE;
		} else {
			constante = URL_AMANHA;
		}

		switch (num) {
			case 100 :
				caminho = CADConfigBdProdutos.getDescricao(constante);
				break;

			case 101 :
				caminho = CADConfigBdConfComponente.getDescricao(constante);
				break;

			case 102 :
				caminho = CADConfigBdInformacoesCredito.getDescricao(constante);
				break;

            case 103:
            caminho = CADConfigBdTransacoes.getDescricao(constante);
                break;

            case 104:
				caminho = "ConfComponentePDV.properties";
                break;

			default :
				throw new ExcecaoObjetoInexistente();
		}

		int i = caminho.lastIndexOf(File.separator);
		if (i != -1) {
			caminho = caminho.substring(0, i +1);
		} else {
			caminho = "";
		}
		return caminho;
	}
    public String getCaminhoArquivosLocais() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return caminhoArquivosLocais;
    }

    public String getCaminhoArquivosLocaisDisponiveis() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return caminhoArquivosLocaisDisponiveis;
    }

    public String getCaminhoCopiaArqSP() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return caminhoCopiaArqSP;
    }

    /**
     * Returns the stored reference itself rather than a copy, so a caller changing the returned
     * set changes this object's state.
     */
    public ConjuntoArquivoSistema getConjuntoArquivosSistema() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return arquivosSistema;
    }


	// Monta o caminho começando e terminando cada diretório com o separador
	private static String getDiretorio(String[] diretorio, String separador) {
		// ultimoDiretorio guards the fetch so the persistent array is loaded from the store once,
		// on the first pass, before its elements are read.
		String[] ultimoDiretorio = null;
		// Starting with the separator and appending one after each element gives, for
		// {"ftp","sp","upload"} and "/", the result "/ftp/sp/upload/". A null or empty array gives
		// the separator alone.
		String caminho = separador;
		if (diretorio != null) {

			int tamanho = diretorio.length;
			for (int i = 0; i < tamanho; i++) {
				// A new buffer is built on each pass from the previous result, so the whole prefix
				// is copied again for every segment.
				StringBuffer buffer = new StringBuffer().append(caminho);
				if (diretorio != ultimoDiretorio) {
					com.odi.ObjectStore.fetch(diretorio);
					ultimoDiretorio = diretorio;
				}
				caminho = buffer.append(diretorio[i]).append(separador).toString();
			}

		}
		return caminho;
	}

	public String getDiretorioBases() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return getDiretorio(diretorioBases, File.separator);
	}

	/**
	 * Returns the array held by this object, so changes made through the result alter
	 * diretorioBases without marking the object dirty.
	 */
	public String[] getDiretorioBasesArray() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return diretorioBases;
	}

	public String getDiretorioBasesFTP() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return getDiretorio(diretorioBases, SEPARADOR_FTP);
	}

	/**
	 * Returns only File.separator while diretorioConfiguracao is null, which is the state after
	 * either constructor.
	 */
	public String getDiretorioConfiguracao() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return getDiretorio(diretorioConfiguracao, File.separator);
	}

	public String[] getDiretorioConfiguracaoArray() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return diretorioConfiguracao;
	}

	/**
	 * Uses the same segments as getDiretorioConfiguracao, but always joins them with "/" for FTP
	 * use.
	 */
	public String getDiretorioConfiguracaoFTP() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return getDiretorio(diretorioConfiguracao, SEPARADOR_FTP);

	}

	public String getDiretorioLocal() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return diretorioLocal;
	}

	public String getDiretorioLote() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return diretorioLote;
	}

    public String getDiretorioUpload() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return getDiretorio(diretorioUpload, File.separator);
    }

    public String[] getDiretorioUploadArray() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return diretorioUpload;
    }

	/**
	 * For the default upload array this gives "/ftp/sp/upload/" on any platform, while
	 * getDiretorioUpload uses the local separator.
	 */
	public String getDiretorioUploadFTP() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return getDiretorio(diretorioUpload, SEPARADOR_FTP);
	}

    public String getHostFTP() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return hostFTP;
    }

	public String getIdfEndDestino() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return idfEndDestino;
	}

	public String getIdfSistemaDestino() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return idfSistemaDestino;
	}

	public String getIdfSistemaOrigem() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return idfSistemaOrigem;
	}

    public String getLoginFTP() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return loginFTP;
    }

    /**
     * Uses the same code-to-descriptor mapping as getCaminhoArquivo(int), but returns the part
     * after the last File.separator. For example, "/dados/bd/produtos.odb" gives "produtos.odb". A
     * value without a separator is returned whole, so code 104 yields
     * "ConfComponentePDV.properties". Unknown codes throw ExcecaoObjetoInexistente.
     */
    public static String getNomeArquivo(int num) throws ExcecaoObjetoInexistente {
        String nome = "";

        switch(num) {
            case 100:
            nome = CADConfigBdProdutos.getDescricao(URL);
                break;

            case 101:
            nome = CADConfigBdConfComponente.getDescricao(URL);
                break;

			case 102:
            nome = CADConfigBdInformacoesCredito.getDescricao(URL);
                break;

            case 103:
            nome = CADConfigBdTransacoes.getDescricao(URL);
                break;

            case 104:
			nome = "ConfComponentePDV.properties";
                break;
            default:
               throw new ExcecaoObjetoInexistente();
        }

        // Unlike getCaminhoArquivo, a missing separator keeps the whole string instead of
        // returning "".
        int i = nome.lastIndexOf(File.separator);
        if(i != -1) {
            nome = nome.substring(i +1);
        }
        return nome;
    }
	/**
	 * Returns the name part of the descriptor read under URL_HOJE when dfault is true and
	 * URL_AMANHA otherwise; code 104 still returns the fixed properties file name.
	 */
	public static String getNomeArquivo(int num, boolean dfault) throws ExcecaoObjetoInexistente {

		String nome = "";
		String constante;
		if (dfault) {
			constante = URL_HOJE;
		} else {
			constante = URL_AMANHA;
		}
		switch (num) {
			case 100 :
				nome = CADConfigBdProdutos.getDescricao(constante);
				break;

			case 101 :
				nome = CADConfigBdConfComponente.getDescricao(constante);
				break;

			case 102 :
				nome = CADConfigBdInformacoesCredito.getDescricao(constante);
				break;

			case 103 :
				nome = CADConfigBdTransacoes.getDescricao(constante);
				break;

            case 104:
				nome = "ConfComponentePDV.properties";
                break;
			default :
				throw new ExcecaoObjetoInexistente();
		}
		int i = nome.lastIndexOf(File.separator);
		if (i != -1) {
			nome = nome.substring(i +1);
		}
		return nome;
	}

    public String getNomeComponente() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return nomeComponente;
    }

    public String getNomeCRN() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return nomeCRN;
    }

    public String getNomeServicoComponente() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return nomeServicoComponente;
    }

    public String getNomeServicoCRN() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return nomeServicoCRN;
    }

    public int getPortaComponente() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return portaComponente;
    }

	public int getPortaCRN() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return portaCRN;
	}

    public int getPortaFTP() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return portaFTP;
    }

	public int getPortaPing() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return portaPing;
	}

	public int getQtdMaxChecTrAssic() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return qtdMaxChecTrAssic;
	}

    public int getQtdMaxMsgPendentesEnviadas() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return qtdMaxMsgPendentesEnviadas;
    }

    public int getQtdMaxTentativasEnvioMsg() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return qtdMaxTentativasEnvioMsg;
    }

	public int getQtdNumBackupsTLOG() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return qtdNumBackupsTLOG;
	}

    public String getSenhaFTP() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return senhaFTP;
    }

	public int getTempoSleepProcessoRecInformacoes() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return tempoSleepProcessoRecInformacoes;
	}

	public int getTimeout() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return timeout;
	}

	public int getTimeWaitAss() {
		if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return timeWaitAss;
	}

    public String getURLServicoSP() {
        return "rmi://" + this.getNomeCRN() + ":" + this.getPortaCRN()
            + "/" + this.getNomeServicoCRN();
    }

    /**
     * Prints the directory and name for code 100 under the URL, URL_HOJE and URL_AMANHA keys; any
     * exception from the lookups is swallowed and printing stops.
     */
    public static void main(String[] args) {
        try {
            System.out.println(getCaminhoArquivo(100));
            System.out.println(getNomeArquivo(100));

            System.out.println(getCaminhoArquivo(100, true));
            System.out.println(getNomeArquivo(100, true));

            System.out.println(getCaminhoArquivo(100, false));
            System.out.println(getNomeArquivo(100, false));
        } catch(Exception e) {}
    }

	public void setBackLog(int newBackLog) {
	   // The dirty call comes before the assignment in every setter, so the store records the
	   // change before the field is overwritten; this setter does not fetch first.
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		backLog = newBackLog;
	}

	public void setBaseArquivosBackup(String base) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.caminhoBaseArquivosBackup = base;
    }

    public void setCaminhoArquivosLocais(String caminho) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.caminhoArquivosLocais = caminho;
    }

    public void setCaminhoArquivosLocaisDisponiveis(String caminho) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.caminhoArquivosLocaisDisponiveis = caminho;
    }

    /**
     * Fetches before validating, then requires a non-null path ending with the platform separator;
     * otherwise it throws ExcecaoDiretorioInvalido and leaves the field unchanged.
     */
    public void setCaminhoCopiaArqSP(String caminhoRemoto) throws ExcecaoDiretorioInvalido {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        String separador = System.getProperties().getProperty(FILE_SEPARATOR);
        if(caminhoRemoto != null && caminhoRemoto.endsWith(separador)) {

		   if((this.ODIObjectState & 2) != 0) {
			  com.odi.ObjectStore.dirty(this);
		   }
            this.caminhoCopiaArqSP = caminhoRemoto;
        } else {
			throw new ExcecaoDiretorioInvalido(ERRO_DIR);
		}
    }

    public void setConjuntoArquivosSistema(ConjuntoArquivoSistema newArquivos) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.arquivosSistema = newArquivos;
    }

	/**
	 * Stores the caller's array reference as it is; a null array makes getDiretorioBases return
	 * only a separator and makes getDado skip it.
	 */
	public void setDiretorioBases(String[] newDiretorioBases) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.diretorioBases = newDiretorioBases;
    }

	public void setDiretorioConfiguracao(String[] newDir) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		diretorioConfiguracao = newDir;
	}

	public void setDiretorioLocal(String dir) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		this.diretorioLocal = dir;
	}

	public void setDiretorioLote(String newDir) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		diretorioLote = newDir;
	}

    public void setDiretorioUpload(String[] newDir) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);

	   }
        this.diretorioUpload = newDir;
    }

	public void setIdfEndDestino(String newValue) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		idfEndDestino = newValue;
	}

	public void setIdfSistemaDestino(String newValue) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		idfSistemaDestino = newValue;
	}

	public void setIdfSistemaOrigem(String newValue) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		idfSistemaOrigem = newValue;
	}

    /**
     * Assigns without validation; setUsuarioFTP sets the same field but rejects null or blank
     * values.
     */
    public void setLoginFTP(String login) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.loginFTP = login;
    }

    public void setNomeComponente(String nome) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.nomeComponente = nome;
    }

	/**
	 * The check tests the currently stored nomeCRN, not the nome argument, so a null or blank nome
	 * is accepted whenever the stored name is non-blank.
	 */
	public void setNomeCRN(String nome) throws ExcecaoNomeCRN {
		if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		if (nomeCRN == null || nomeCRN.trim().length() == 0) {
			throw new ExcecaoNomeCRN(ERRO_NOME_CRN);
		}
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		nomeCRN = nome;
	}

	/**
	 * Rejects a null or whitespace-only host with ExcecaoHostInvalido before marking the object
	 * dirty, so a rejected value leaves the object untouched.
	 */
	public void setNomeHostFTP(String nomeHostFTP) throws ExcecaoHostInvalido {
		if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		if (nomeHostFTP == null || nomeHostFTP.trim().length() == 0) {
			throw new ExcecaoHostInvalido(ERRO_HOST);
		}
		if((this.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		this.hostFTP = nomeHostFTP;
	}

	public void setNomeServicoComponente(String nomeServicoComponente) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		this.nomeServicoComponente = nomeServicoComponente;
	}

	public void setNomeServicoCRN(String nomeServico) throws ExcecaoNomeServico {
		if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		if (nomeServico == null || nomeServico.trim().length() == 0) {
			throw new ExcecaoNomeServico(ERRO_NOME_SERV);
		}
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		nomeServicoCRN = nomeServico;
	}

    public void setPortaComponente(int porta) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.portaComponente = porta;
    }

	public void setPortaCRN(int portaCRN) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		this.portaCRN = portaCRN;
	}

	public void setPortaFTP(int portaFTP) throws ExcecaoPortaInvalida {
		if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		if (portaFTP < 0) {
			throw new ExcecaoPortaInvalida(ERRO_PORTA);
		}
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		this.portaFTP = portaFTP;
	}

	/**
	 * Any value of zero or less becomes PORTA_PADRAO_PING; for example, setPortaPing(0) stores
	 * 3099 and setPortaPing(4000) stores 4000.
	 */
	public void setPortaPing(int value) {
		if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		if (value > 0) {
		   if((this.ODIObjectState & 2) != 0) {
			  com.odi.ObjectStore.dirty(this);
		   }
			portaPing = value;
		} else {
		   if((this.ODIObjectState & 2) != 0) {
			  com.odi.ObjectStore.dirty(this);
		   }
			portaPing = PORTA_PADRAO_PING;
		}
	}

	/**
	 * Any value of zero or less falls back to QTD_MAX_TR_ASSIC_PADRAO; for example, -1 stores 20.
	 */
	public void setQtdMaxChecTrAssic(int value) {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		if (value > 0) {
		   if((this.ODIObjectState & 2) != 0) {
			  com.odi.ObjectStore.dirty(this);
		   }
			qtdMaxChecTrAssic = value;
		} else {
		   if((this.ODIObjectState & 2) != 0) {
			  com.odi.ObjectStore.dirty(this);
		   }
			qtdMaxChecTrAssic = QTD_MAX_TR_ASSIC_PADRAO;
		}
	}

	/**
	 * Zero is accepted; only negative counts throw, and in that case the object is not marked
	 * dirty.
	 */
	public void setQtdMaxMsgPendentesEnviadas(int qtd) throws ExcecaoQtdMaxMsgPendentes {
		if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		if (qtd < 0) {
			throw new ExcecaoQtdMaxMsgPendentes(ERRO_QT_PEND);
		}
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.qtdMaxMsgPendentesEnviadas = qtd;
    }

	public void setQtdMaxTentativasEnvioMsg(int qtd) throws ExcecaoQtdMaxTentativas {
		if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		if (qtd < 0) {
			throw new ExcecaoQtdMaxTentativas(ERRO_QT_TENT);
		}
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.qtdMaxTentativasEnvioMsg = qtd;
    }

    public void setQtdNumBackupsTLOG(int qtde) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        qtdNumBackupsTLOG = qtde;
    }

	/**
	 * Rejects only null, matching the constructors, so an empty password is stored.
	 */
	public void setSenhaFTP(String senha) throws ExcecaoSenhaInvalida {
		if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		if (senha == null) {
			throw new ExcecaoSenhaInvalida(ERRO_SENHA);
		}
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.senhaFTP = senha;
    }

	public void setTempoSleepProcessoRecInformacoes(int tempo) {
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
        this.tempoSleepProcessoRecInformacoes = tempo;
    }

    /**
     * Only positive values are stored; for example, setTimeout(0) leaves the previous timeout, and
     * the object is not marked dirty.
     */
    public void setTimeout(int newTimeout) {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        if (newTimeout > 0) {
		   if((this.ODIObjectState & 2) != 0) {
			  com.odi.ObjectStore.dirty(this);
		   }
            timeout = newTimeout;
        }
    }

    /**
     * Differs from setTimeout: here a value of zero or less resets timeWaitAss to TIMEOUT_PADRAO
     * instead of being ignored.
     */
    public void setTimeWaitAss(int value) {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		if (value <= 0) {
		   if((this.ODIObjectState & 2) != 0) {
			  com.odi.ObjectStore.dirty(this);
		   }
			timeWaitAss = TIMEOUT_PADRAO;
		} else {
		   if((this.ODIObjectState & 2) != 0) {
			  com.odi.ObjectStore.dirty(this);
		   }
			timeWaitAss = value;
		}
	}

	/**
	 * Sets the same loginFTP field as setLoginFTP, but with the constructors' null-or-blank check
	 * and after a fetch.
	 */
	public void setUsuarioFTP(String usuario) throws ExcecaoNomeUsuarioInvalido {
		if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		if (usuario == null || usuario.trim().length() == 0) {
			throw new ExcecaoNomeUsuarioInvalido(ERRO_NOME_USU);
		}
	   if((this.ODIObjectState & 2) != 0) {
		  com.odi.ObjectStore.dirty(this);
	   }
		this.loginFTP = usuario;
	}

    /**
     * Calls every field getter and discards the results. Their fetch calls make sure this object,
     * and through getDiretorio its directory arrays, are loaded from the store. getURLServicoSP
     * also reads the three CRN fields again.
     */
    public void touch() {
		this.getBackLog();
		this.getBaseArquivosBackup();
		this.getCaminhoArquivosLocais();
		this.getCaminhoArquivosLocaisDisponiveis();
		this.getCaminhoCopiaArqSP();
		this.getDiretorioBases();
		this.getDiretorioBasesFTP();
		this.getDiretorioConfiguracao();
		this.getDiretorioConfiguracaoFTP();
		this.getDiretorioLocal();
		this.getDiretorioLote();
		this.getDiretorioUpload();
		this.getDiretorioUploadFTP();
		this.getHostFTP();
		this.getIdfEndDestino();
		this.getIdfSistemaDestino();
		this.getIdfSistemaOrigem();
		this.getLoginFTP();
		this.getNomeComponente();
		this.getNomeCRN();
		this.getNomeServicoComponente();
		this.getNomeServicoCRN();
		this.getPortaComponente();
		this.getPortaCRN();
		this.getPortaFTP();
		this.getPortaPing();
		this.getQtdMaxChecTrAssic();
		this.getQtdMaxMsgPendentesEnviadas();
		this.getQtdMaxTentativasEnvioMsg();
		this.getQtdNumBackupsTLOG();
		this.getSenhaFTP();
		this.getTempoSleepProcessoRecInformacoes();
		this.getTimeout();
		this.getTimeWaitAss();
		this.getURLServicoSP();
    }


    public static boolean verificaBancoFisicoLocal(int banco) {
        try {
            String ip = null;
			boolean retorno = false;

	   CSIDebug.println("** ConfComunicacao: verificaBancoFisico(): banco -> " + banco);

            switch(banco) {
				case 100:
					ip = CADConfigBdProdutos.getDescricao("servidorEscrita");
					break;
                case 101:
                    ip = CADConfigBdConfComponente.getDescricao("servidorEscrita");
					break;
				case 102:
					ip = CADConfigBdInformacoesCredito.getDescricao("servidorEscrita");
					break;
				case 103:
					ip = CADConfigBdTransacoes.getDescricao("servidorEscrita");
					break;
                case 105:
                    ip = CADConfigBdResumo.getDescricao("servidorEscrita");
					break;
				case 106:
					ip = CADConfigBdLojas.getDescricao("servidorEscrita");
					break;
                case 107:
                    ip = CADConfigBdOperacoes.getDescricao("servidorEscrita");
					break;
				case 109:
					ip = CADConfigBdClientes.getDescricao("servidorEscrita");
					break;
				case 110:
					ip = CADConfigBdAdministradoras.getDescricao("servidorEscrita");
					break;
				case 111:
					ip = CADConfigBdLayoutSDI.getDescricao("servidorEscrita");
					break;
				case 113:
					ip = CADConfigBdEstoque.getDescricao("servidorEscrita");
					break;
                case 114:
					ip = CADConfigBdPedidos.getDescricao("servidorEscrita");
					break;
                case 115:
                    ip = CADConfigBdNumeracaoLote.getDescricao("servidorEscrita");
                    break;
				case 116:
					ip = CADConfigBdProdutoSerialNumber.getDescricao("servidorEscrita");
					break;
				case 117:
					ip = CADConfigBdRelacionamentosProduto.getDescricao("servidorEscrita");
					break;
				case 118:
					ip = CADConfigBdCampanhas.getDescricao("servidorEscrita");
					break;
				case 119:
					ip = CADConfigBdEventosRecebimento.getDescricao("servidorEscrita");
					break;
				case 120:
					ip = CADConfigBdPromocoes.getDescricao("servidorEscrita");
					break;
				case 121:
					ip = CADConfigBdGarantiaComplementar.getDescricao("servidorEscrita");
					break;
				case 122:
					ip = CADConfigBdVigenciaPreco.getDescricao("servidorEscrita");
					break;
				case 123:
					ip = CADConfigBdTipoDesconto.getDescricao("servidorEscrita");
					break;
				case 124:
					ip = CADConfigBdTipoDescontoProdutoMercadologico.getDescricao("servidorEscrita");
					break;
				case 125:
					ip = CADConfigBdProdutoSemDesconto.getDescricao("servidorEscrita");
					break;
				case 126:
					ip = CADConfigBdItemKitNCM.getDescricao("servidorEscrita");
					break;

				default:
					return false;
			}

			// Compares only these two literal forms, so other loopback addresses or the machine's
			// own host name count as not local.
			if(ip.equalsIgnoreCase("localhost") || ip.equals("127.0.0.1")) {
                retorno = true;
            }
			return retorno;

		} catch(ExcecaoLocal e) {
			return false;
		}
	}

    /**
     * Resolves a logical database code to its name through IntConstantesLote, then to the physical
     * database codes, and returns true only if every one of them is local according to
     * verificaBancoFisicoLocal. The loop stops at the first non-local code. An empty physical list
     * returns true, and a mapping failure prints its stack trace and returns false.
     */
    public static boolean verificaBancoLogicoLocal(int target) {
		try {
			CSIDebug.println("** ConfComunicacao: verificaBancoLogico(): target -> " + target);

			String nomeBanco = IntConstantesLote.getCodigoToNomeBancoLogico(target);
			CSIDebug.println("** ConfComunicacao: verificaBancoLogico(): banco -> " + nomeBanco);

			int[] bancos = IntConstantesLote.getBancosFisicos(nomeBanco);
			CSIDebug.println("** ConfComunicacao: verificaBancoLogico(): bancos -> " + bancos);

			int[] ultimoBancos = null;

			boolean retorno = true;
			for (int i = 0; i < bancos.length; i++) {
				// The persistent int array is fetched from the store once, on the first pass,
				// before its elements are read.
				if (bancos != ultimoBancos) {
					com.odi.ObjectStore.fetch(bancos);
					ultimoBancos = bancos;
				}
				if (!verificaBancoFisicoLocal(bancos[i])) {
					retorno = false;
					return retorno;
				}
			}

			return retorno; }
		catch (ExcecaoMapeamentoBancos e) {
			CSIDebug.println("** ConfComunicacao: verificaBancoLogico(): erro");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Copies the settings into a new DadoConfComunicacao. Int fields are always wrapped in
	 * DadoInt, while string fields are wrapped in DadoString only when non-null, so absent values
	 * stay unset in the result. nomeComponente and portaComponente are passed unwrapped.
	 * arquivosSistema and caminhoBaseArquivosBackup are not transferred.
	 */
	public DadoConfComunicacao getDado() {
		String[] ultimoBases = null;
		String[] ultimoConfiguracao = null;
		String[] ultimoUpload = null;

		DadoConfComunicacao dados = new DadoConfComunicacao();

		DadoInt dadoQtdNumBackupsTLOG = new DadoInt();
		dadoQtdNumBackupsTLOG.setValor(this.getQtdNumBackupsTLOG());
		dados.setQtdNumBackupsTLOG(dadoQtdNumBackupsTLOG);

		DadoInt dadoQtdMaxTentativasEnvioMsg = new DadoInt();
		dadoQtdMaxTentativasEnvioMsg.setValor(this.getQtdMaxTentativasEnvioMsg());
		dados.setQtdMaxTentativasEnvioMsg(dadoQtdMaxTentativasEnvioMsg);

		DadoInt dadoQtdMaxMsgPendentesEnviadas = new DadoInt();
		dadoQtdMaxMsgPendentesEnviadas.setValor(this.getQtdMaxMsgPendentesEnviadas());
		dados.setQtdMaxMsgPendentesEnviadas(dadoQtdMaxMsgPendentesEnviadas);

		if (this.getNomeCRN() != null) {
			DadoString dadoNomeCRN = new DadoString();
			dadoNomeCRN.setValor(this.getNomeCRN());
			dados.setNomeCRN(dadoNomeCRN);
		}

		DadoInt dadoPortaCRN = new DadoInt();
		dadoPortaCRN.setValor(this.getPortaCRN());
		dados.setPortaCRN(dadoPortaCRN);

		if (this.getNomeServicoCRN() != null) {
			DadoString dadoNomeServicoCRN = new DadoString();
			dadoNomeServicoCRN.setValor(this.getNomeServicoCRN());
			dados.setNomeServicoCRN(dadoNomeServicoCRN);
		}

		if (this.getNomeComponente() != null) {
			dados.setNomeComponente(this.getNomeComponente());
		}

		dados.setPortaComponente(this.getPortaComponente());

		if (this.getNomeServicoComponente() != null) {
			DadoString dadoNomeServicoComponente = new DadoString();
			dadoNomeServicoComponente.setValor(this.getNomeServicoComponente());
			dados.setNomeServicoComponente(dadoNomeServicoComponente);
		}

		if (this.getCaminhoCopiaArqSP() != null) {
			DadoString dadoCaminhoCopiaArqSP = new DadoString();
			dadoCaminhoCopiaArqSP.setValor(this.getCaminhoCopiaArqSP());
			dados.setCaminhoCopiaArqSP(dadoCaminhoCopiaArqSP);
		}

		if (this.getLoginFTP() != null) {
			DadoString dadoLoginFTP = new DadoString();
			dadoLoginFTP.setValor(this.getLoginFTP());
			dados.setLoginFTP(dadoLoginFTP);
		}

		if (this.getSenhaFTP() != null) {
			DadoString dadoSenhaFTP = new DadoString();
			dadoSenhaFTP.setValor(this.getSenhaFTP());
			dados.setSenhaFTP(dadoSenhaFTP);
		}

		DadoInt dadoPortaFTP = new DadoInt();
		dadoPortaFTP.setValor(this.getPortaFTP());
		dados.setPortaFTP(dadoPortaFTP);

		if (this.getHostFTP() != null) {
			DadoString dadoHostFTP = new DadoString();
			dadoHostFTP.setValor(this.getHostFTP());
			dados.setHostFTP(dadoHostFTP);
		}

		if (this.getCaminhoArquivosLocais() != null) {
			DadoString dadoCaminhoArquivosLocais = new DadoString();
			dadoCaminhoArquivosLocais.setValor(this.getCaminhoArquivosLocais());
			dados.setCaminhoArquivosLocais(dadoCaminhoArquivosLocais);
		}

		DadoInt dadoTempoSleepProcessoRecInformacoes = new DadoInt();
		dadoTempoSleepProcessoRecInformacoes.setValor(this.getTempoSleepProcessoRecInformacoes());
		dados.setTempoSleepProcessoRecInformacoes(dadoTempoSleepProcessoRecInformacoes);

		if (this.getCaminhoArquivosLocaisDisponiveis() != null) {
			DadoString dadoCaminhoArquivosLocaisDisponiveis = new DadoString();
			dadoCaminhoArquivosLocaisDisponiveis.setValor(this.getCaminhoArquivosLocaisDisponiveis());
			dados.setCaminhoArquivosLocaisDisponiveis(dadoCaminhoArquivosLocaisDisponiveis);
		}

		if (this.getIdfSistemaOrigem() != null) {
			DadoString dadoIdfSistemaOrigem = new DadoString();
			dadoIdfSistemaOrigem.setValor(this.getIdfSistemaOrigem());
			dados.setIdfSistemaOrigem(dadoIdfSistemaOrigem);
		}

		if (this.getIdfSistemaDestino() != null) {
			DadoString dadoIdfSistemaDestino = new DadoString();
			dadoIdfSistemaDestino.setValor(this.getIdfSistemaDestino());
			dados.setIdfSistemaDestino(dadoIdfSistemaDestino);
		}

		if (this.getIdfEndDestino() != null) {
			DadoString dadoIdfEndDestino = new DadoString();
			dadoIdfEndDestino.setValor(this.getIdfEndDestino());
			dados.setIdfEndDestino(dadoIdfEndDestino);
		}

		DadoInt dadoTimeWaitAss = new DadoInt();
		dadoTimeWaitAss.setValor(this.getTimeWaitAss());
		dados.setTimeWaitAss(dadoTimeWaitAss);

		DadoInt dadoQtdMaxChecTrAssic = new DadoInt();
		dadoQtdMaxChecTrAssic.setValor(this.getQtdMaxChecTrAssic());
		dados.setQtdMaxChecTrAssic(dadoQtdMaxChecTrAssic);

		DadoInt dadoBackLog = new DadoInt();
		dadoBackLog.setValor(this.getBackLog());
		dados.setBackLog(dadoBackLog);

		DadoInt dadoTimeout = new DadoInt();
		dadoTimeout.setValor(this.getTimeout());
		dados.setTimeout(dadoTimeout);

		if (this.getDiretorioLote() != null) {
			DadoString dadoDiretorioLote = new DadoString();
			dadoDiretorioLote.setValor(this.getDiretorioLote());
			dados.setDiretorioLote(dadoDiretorioLote);
		}

		if (this.getDiretorioLocal() != null) {
			DadoString dadoDiretorioLocal = new DadoString();
			dadoDiretorioLocal.setValor(this.getDiretorioLocal());
			dados.setDiretorioLocal(dadoDiretorioLocal);
		}

		DadoInt dadoPortaPing = new DadoInt();
		dadoPortaPing.setValor(this.getPortaPing());
		dados.setPortaPing(dadoPortaPing);

		// Copies each directory array into a Vector and skips null elements; for example, {"ftp",
		// null, "sp"} becomes [ftp, sp]. The array is fetched from the store once, on the first
		// pass, before any element is read.
		if (this.getDiretorioBasesArray() != null) {
			DadoVetor dadoDirBase = new DadoVetor();
			Vector vDirBase = new Vector();
			for (int i = 0; i < getDiretorioBasesArray().length; i++) {
				String[] diretorioBasesArray = this.getDiretorioBasesArray();
				if (diretorioBasesArray != ultimoBases) {
					com.odi.ObjectStore.fetch(diretorioBasesArray);
					ultimoBases = diretorioBasesArray;
				}
				String dirBase = diretorioBasesArray[i];
				if (dirBase != null) {
					vDirBase.add(dirBase);
				}
			}
			dadoDirBase.setValor(vDirBase);
			dados.setDiretorioBases(dadoDirBase);
		}

		if (this.getDiretorioConfiguracaoArray() != null) {
			DadoVetor dadoDirConf = new DadoVetor();
			Vector vDirConf = new Vector();
			for (int i = 0; i < this.getDiretorioConfiguracaoArray().length; i++) {
				String[] diretorioConfiguracaoArray = this.getDiretorioConfiguracaoArray();
				if (diretorioConfiguracaoArray != ultimoConfiguracao) {
					com.odi.ObjectStore.fetch(diretorioConfiguracaoArray);
					ultimoConfiguracao = diretorioConfiguracaoArray;
				}
				String dirConf = diretorioConfiguracaoArray[i];
				if (dirConf != null) {
					vDirConf.add(dirConf);
				}
			}
			dadoDirConf.setValor(vDirConf);
			dados.setDiretorioConfiguracao(dadoDirConf);
		}

		if (this.getDiretorioUploadArray() != null) {
			DadoVetor dadoDirUp = new DadoVetor();
			Vector vDirUp = new Vector();
			for (int i = 0; i < this.getDiretorioUploadArray().length; i++) {
				String[] diretorioUploadArray = this.getDiretorioUploadArray();
				if (diretorioUploadArray != ultimoUpload) {
					com.odi.ObjectStore.fetch(diretorioUploadArray);
					ultimoUpload = diretorioUploadArray;
				}
				String dirUp = diretorioUploadArray[i];
				if (dirUp != null) {
					vDirUp.add(dirUp);
				}
			}
			dadoDirUp.setValor(vDirUp);
			dados.setDiretorioUpload(dadoDirUp);
		}

		return dados;
	}

    /**
     * Holds the store reference exchanged through ODIgetRef and ODIsetRef; being transient, it is
     * excluded from Java serialization.
     */
    private transient ObjectReference ODIref;
    /**
     * Its sign and bit value 2 decide whether accessors fetch and setters mark the object dirty;
     * it is transient and set through ODIsetState.
     */
    public transient byte ODIObjectState;

    public ObjectReference ODIgetRef() {
	   return ODIref;
    }
    public void ODIsetRef(ObjectReference _ref_) {
       ODIref = _ref_;
    }

    public byte ODIgetState() {
       return ODIObjectState;
    }
    public void ODIsetState(byte _state_) {
       ODIObjectState = _state_;
    }

    /**
     * Fetches first so the copy has real field values, then gives the copy a new hash code, no
     * store reference and state 0, so it is separate from the store entry of this object. The copy
     * is shallow: arrays and arquivosSistema are shared with the original.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

	   ConfComunicacao cloned = (ConfComunicacao) super.clone();
	   cloned.ODITheHashCode = cloned.ODIComputeHashCode();
	   cloned.ODIref = null;
	   cloned.ODIObjectState = (byte) 0;
       return cloned;
    }

    /**
     * Returns the hash code assigned when the object was created or restored from field 1 of the
     * stored data, so it stays the same across loads; values that the setters change do not affect
     * it.
     */
    public int hashCode() {
	   if(this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

	   return ODITheHashCode;
    }

    /**
     * Draws the next value from HashPersistent when an instance is created; initializeContents
     * overwrites it with the stored value.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    private int ODIComputeHashCode(){
	   return com.odi.util.HashPersistent.getNextHashCode();
    }


    /**
     * Looked up once by the fully qualified class name; initializeContents and flushContents pass
     * it to every field read and write.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance =
	   com.odi.ClassInfo.get("com.fensaro.info.parametrizacoes.ConfComunicacao");

    /**
     * Restores all persistent fields from the store in slots 1 to 33. The slot numbers must match
     * flushContents exactly, so a field added to the class needs a new slot here, in flushContents
     * and in clearContents.
     */
    public void initializeContents(com.odi.GenericObject data) {
	   final com.odi.ClassInfo clazz = myOdiClassInfoInstance;
	   ODITheHashCode = data.getIntField(1, clazz);
	   qtdNumBackupsTLOG = data.getIntField(2, clazz);
	   qtdMaxTentativasEnvioMsg = data.getIntField(3, clazz);
	   qtdMaxMsgPendentesEnviadas = data.getIntField(4, clazz);
	   nomeCRN = (String) data.getStringField(5, clazz);
	   portaCRN = data.getIntField(6, clazz);
	   nomeServicoCRN = (String) data.getStringField(7, clazz);
	   nomeComponente = (String) data.getStringField(8, clazz);
	   portaComponente = data.getIntField(9, clazz);
	   nomeServicoComponente = (String) data.getStringField(10, clazz);
	   caminhoCopiaArqSP = (String) data.getStringField(11, clazz);
	   loginFTP = (String) data.getStringField(12, clazz);
	   senhaFTP = (String) data.getStringField(13, clazz);
	   portaFTP = data.getIntField(14, clazz);
	   hostFTP = (String) data.getStringField(15, clazz);
	   caminhoArquivosLocais = (String) data.getStringField(16, clazz);
	   caminhoBaseArquivosBackup = (String) data.getStringField(17, clazz);
	   tempoSleepProcessoRecInformacoes = data.getIntField(18, clazz);
	   caminhoArquivosLocaisDisponiveis = (String) data.getStringField(19, clazz);
	   // The only object-typed slot; it is read as a class field and cast, unlike the string and
	   // array slots.
	   arquivosSistema = (ConjuntoArquivoSistema) data.getClassField(20, clazz);
	   idfSistemaOrigem = (String) data.getStringField(21, clazz);
	   idfSistemaDestino = (String) data.getStringField(22, clazz);
	   idfEndDestino = (String) data.getStringField(23, clazz);
	   timeWaitAss = data.getIntField(24, clazz);
	   qtdMaxChecTrAssic = data.getIntField(25, clazz);
	   backLog = data.getIntField(26, clazz);
	   timeout = data.getIntField(27, clazz);
	   diretorioLote = (String) data.getStringField(28, clazz);
	   diretorioBases = (String[]) data.getArrayField(29, clazz);
	   diretorioUpload = (String[]) data.getArrayField(30, clazz);
	   diretorioConfiguracao = (String[]) data.getArrayField(31, clazz);
	   diretorioLocal = (String) data.getStringField(32, clazz);
	   portaPing = data.getIntField(33, clazz);
    }

    /**
     * Writes the fields back to slots 1 to 33 in the same order that initializeContents reads
     * them. Changing a number in only one of the two methods would load values into the wrong
     * fields.
     */
    public void flushContents(com.odi.GenericObject data) {
	   final com.odi.ClassInfo clazz = myOdiClassInfoInstance;
	   data.setIntField(1, ODITheHashCode, clazz);
	   data.setIntField(2, qtdNumBackupsTLOG, clazz);
	   data.setIntField(3, qtdMaxTentativasEnvioMsg, clazz);
	   data.setIntField(4, qtdMaxMsgPendentesEnviadas, clazz);
	   data.setStringField(5, nomeCRN, clazz);
	   data.setIntField(6, portaCRN, clazz);
	   data.setStringField(7, nomeServicoCRN, clazz);
	   data.setStringField(8, nomeComponente, clazz);
	   data.setIntField(9, portaComponente, clazz);
	   data.setStringField(10, nomeServicoComponente, clazz);
	   data.setStringField(11, caminhoCopiaArqSP, clazz);
	   data.setStringField(12, loginFTP, clazz);
	   data.setStringField(13, senhaFTP, clazz);
	   data.setIntField(14, portaFTP, clazz);
	   data.setStringField(15, hostFTP, clazz);
	   data.setStringField(16, caminhoArquivosLocais, clazz);
	   data.setStringField(17, caminhoBaseArquivosBackup, clazz);
	   data.setIntField(18, tempoSleepProcessoRecInformacoes, clazz);
	   data.setStringField(19, caminhoArquivosLocaisDisponiveis, clazz);
	   data.setClassField(20, arquivosSistema, clazz);
	   data.setStringField(21, idfSistemaOrigem, clazz);
	   data.setStringField(22, idfSistemaDestino, clazz);
	   data.setStringField(23, idfEndDestino, clazz);
	   data.setIntField(24, timeWaitAss, clazz);
	   data.setIntField(25, qtdMaxChecTrAssic, clazz);
	   data.setIntField(26, backLog, clazz);
	   data.setIntField(27, timeout, clazz);
	   data.setStringField(28, diretorioLote, clazz);
	   data.setArrayField(29, diretorioBases , clazz);
	   data.setArrayField(30, diretorioUpload, clazz);
	   data.setArrayField(31, diretorioConfiguracao, clazz);
	   data.setStringField(32, diretorioLocal, clazz);
	   data.setIntField(33, portaPing, clazz);
    }

    /**
     * Resets every persistent field, including the hash code, to zero or null, so the directory
     * arrays and defaults such as the ping port are gone until the next initializeContents.
     */
    public void clearContents() {
	   ODITheHashCode = 0;
	   qtdNumBackupsTLOG = 0;
	   qtdMaxTentativasEnvioMsg = 0;
	   qtdMaxMsgPendentesEnviadas = 0;
	   nomeCRN = null;
	   portaCRN = 0;
	   nomeServicoCRN = null;
	   nomeComponente = null;
	   portaComponente = 0;
	   nomeServicoComponente = null;
	   caminhoCopiaArqSP = null;
	   loginFTP = null;
	   senhaFTP = null;
	   portaFTP = 0;
	   hostFTP = null;
	   caminhoArquivosLocais = null;
	   caminhoBaseArquivosBackup = null;
	   tempoSleepProcessoRecInformacoes = 0;
	   caminhoArquivosLocaisDisponiveis = null;
	   arquivosSistema = null;
	   idfSistemaOrigem = null;
	   idfSistemaDestino = null;
	   idfEndDestino = null;
	   timeWaitAss = 0;
	   qtdMaxChecTrAssic = 0;
	   backLog = 0;
	   timeout = 0;
	   diretorioLote = null;
	   diretorioBases = null;
	   diretorioUpload = null;
	   diretorioConfiguracao = null;
	   diretorioLocal = null;
	   portaPing = 0;
    }


    /**
     * The body is empty, but Java still runs the field initializers, so defaults and a fresh hash
     * code are set until initializeContents replaces them with stored values.
     */
    public ConfComunicacao(com.odi.ClassInfo clazz) { }
}
