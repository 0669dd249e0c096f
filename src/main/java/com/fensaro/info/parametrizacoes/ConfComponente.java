/*
 * Stores the persistent configuration of one component and turns it into a DadosConfComponente
 * transfer object. The configuration covers identity, store code, group, currencies, communication
 * settings, peripherals, item limits and a per-bank transmission status table. Each getter calls
 * ObjectStore.fetch when ODIObjectState is negative before it reads a field, and each setter calls
 * ObjectStore.dirty when bit 2 of that state is set before it writes. Validating setters and
 * constructors reject bad input with exceptions that carry the error-code constants, and
 * constructors seed the bank table last through inicializaBancos. touch, shallowTouch and
 * touchBrowsers walk the object graph to load it; initializeContents, flushContents and
 * clearContents map fields to numbered store slots; two static helpers choose an instance or a
 * short label from a type code.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConjuntoConfPeriferico;
import com.fensaro.devices.config.ConjuntoTecla;
import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.moeda.ConjuntoMoeda;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Relies on ObjetoCadastro for ODIObjectState and for getNumeroVersao, getDataInicioValidade and
 * getDataUltimaAlteracao, which getDadosComuns and touch call but this class does not define.
 */
public class ConfComponente extends ObjetoCadastro implements IntDados {

	/**
	 * Package-visible; touch and shallowTouch read its two block sizes, and each constructor
	 * except the ClassInfo one starts it as a new ConfComplementares.
	 */
	ConfComplementares confComplementares;

	/**
	 * Fixed table of NUMBANCOSTRANSMISSIVEIS slots; each non-null StatusBanco pairs a bank number
	 * with a status string such as NAO_SOLICITADA or PENDENTE, a null slot is free, and
	 * setBancoStatus keeps at most one entry per bank number.
	 */
	private StatusBanco[] statusBanco;

	private boolean checkGrupoGeral;

	private boolean checkGrupoPerifericos;


	/**
	 * Starts at 1 in every constructor except the ClassInfo one, and setQtdMaximaInteracoesLogin
	 * turns zero or negative input into 1, so through these paths it stays at 1 or more.
	 */
	private int qtdMaximaInteracoesLogin;

	/**
	 * setNumeroComponente stores it without leading zeros; the two constructors taking a
	 * ConfComunicacao assign it as given, and the type-only constructor stores the type code here.
	 */
	private String numeroComponente;

	private String nome;

	/**
	 * Held apart from codigoLoja: setLoja does not change codigoLoja, and both the key and the
	 * group check read only codigoLoja.
	 */
	private Loja loja;

	private Moeda moedaPadrao;

	private GrupoComponente grupo;

	/**
	 * setTipo checks it with IntTipoComponente.tipoValido, but the String-only constructor assigns
	 * it unchecked, so any code can reach this field through the fallback of getInstanciaPorTipo.
	 */
	private String tipo;

	private boolean ativo;

	private ConfComunicacao confComunicacao;

	private ParametrosInternacionalizacao parametroInternacionalizacao;

	private String localizacao;

	private int versaoComponente;
	
	private int sequencialConfiguracao;
	
	private int qtdMaxDiasBackupLocal;

	/**
	 * May be null; getDadosComuns, touch and shallowTouch test it first, but
	 * comparaUltimaAtualizacao reads it directly.
	 */
	private Status status;

	/**
	 * Public and keyed by currency code: buscaOutraMoeda, consultaOutraMoeda and excluiOutraMoeda
	 * all search with a ChaveString built from the code text.
	 */
	public ConjuntoMoeda outrasMoedas;
	
	/**
	 * resetaConjuntoConfPerifericos replaces the whole set, while setConfPerifericos and
	 * incluiConfPeriferico only add to it.
	 */
	private ConjuntoConfPeriferico confPerifericos;

	/**
	 * Batch counters stored exactly as given; their setters do no range check and the constructors
	 * start them at zero.
	 */
	private int ultimoLoteEnviado;

	private int ultimoLoteEnviadoDeAmaha;
	

	private boolean componenteComErro;
	
	private boolean logsInconsistentes;
	
	/**
	 * Accepted by setDescontoCupomMax only from 0 to 100 inclusive; the constructors start it at
	 * 50.
	 */
	private CSIBigDecimal descontoCupomMax;
	
	/**
	 * Exported by getDadosComuns under the legado field of the transfer object.
	 */
	private boolean componentePrisma;

	/**
	 * Holds PRECO, PRECO_DECIMAL or QUANTIDADE when set through setTipoDadoEtiqueta; the
	 * constructors start it at the same text as PRECO.
	 */
	private String tipoDadoEtiqueta;
	
	/**
	 * Upper limit for an item quantity, accepted by setQuantidadeMax only above zero and up to
	 * 9999.999.
	 */
	private CSIBigDecimal quantidadeMax;
	
	/**
	 * Upper limit for an item value, accepted by setValorItemMax only above zero and up to
	 * 9999999.99.
	 */
	private CSIBigDecimal valorItemMax;
	
	/**
	 * Public store code; getChaveString joins it with numeroComponente to form the key, and
	 * setGrupo accepts only a group with the same code.
	 */
	public String codigoLoja; 
	

	/**
	 * The three values setTipoDadoEtiqueta accepts; the match uses String.equals, so it is exact
	 * and case-sensitive.
	 */
	public static final String PRECO = "preco_sem_decimais";

	public static final String PRECO_DECIMAL = "preco_com_decimais";

	public static final String QUANTIDADE = "quantidade";
		

	/**
	 * Status values kept per bank in statusBanco: inicializaBancos writes NAO_SOLICITADA for each
	 * transmissible bank, and existemBancosPedentes looks for PENDENTE.
	 */
	public static final String CARREGADA = "BASECARREGADA";

	public static final String PENDENTE = "BASEPENDENTE";

	public static final String NAO_LIBERADA = "BASENAOLIBERADA";

	public static final String NAO_SOLICITADA = "BASENAOSOLICITADA";

	public static final String EM_LIBERACAO = "EMLIBERACAO";

	/**
	 * Error codes passed as the message of the exceptions that the constructors and setters throw.
	 */
	public static final String ERRO_NOME = "COM03";

	public static final String ERRO_NUMERO = "COM04";

	public static final String ERRO_VERSAO = "COM05";

	public static final String ERRO_CONFIG = "COM06";

	public static final String ERRO_LOJA = "COM07";
	
	public static final String ERRO_MOEDA = "COM35";

	public static final String ERRO_GRUPO = "GRUPO_COMP_1";

	public static final String ERRO_GRUPO_LOJA = "GRUPO_COMP_LOJA_INV";

	public static final String NOME_ARQUIVO_CONF = "ConfComponentePDV.properties";

	public static final String TIPO_GRUPO = "GRUPO";

	private static final String METRO = "MT";

	private static final String QUILO = "KG";

	private static final String LITRO = "LT";
	
	/**
	 * setQtdMaxDiasBackupLocal, setDescontoCupomMax, setQuantidadeMax and setValorItemMax pass
	 * these codes to ExcecaoValorInvalido when a value is out of range.
	 */
	public static final String ERRO_DIAS_BACKUP_INVALIDO = "COM39";
	public static final String ERRO_DESCONTO_MAXIMO_INVALIDO = "COM40";
	public static final String ERRO_TIPO_ETIQ_INVALIDO = "COM41";
	public static final String ERRO_PESO_METRAGEM_INVALIDO = "COM42";
	public static final String ERRO_VALOR_VENDA_INVALIDO = "COM43";
	
	/**
	 * Size of statusBanco; setBancoStatus stores a new bank only while a slot is free, so
	 * inicializaBancos records every transmissible bank only if IntConstantesLote lists no more
	 * banks than this.
	 */
	public static final int NUMBANCOSTRANSMISSIVEIS = 10;

	public static final String AGUARDANDO_LIBERACAO = "AGUARDANDOLIBERACAO";

	/**
	 * Fixes the Java serialization identity that writeSelf depends on; changing it makes files
	 * written before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 4763102761739200802L;

	/**
	 * Store metadata for this class, found by its fully qualified name; the slot numbers in
	 * initializeContents and flushContents refer to it.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.ConfComponente");

	/**
	 * Construtor padrao.
	 */
	public ConfComponente() {
		// Every constructor except the ClassInfo one repeats this block of defaults: error flags
		// off, both group checks on, active, one login interaction, new empty holders for
		// communication, internationalization, currencies and peripherals, and the PRECO label
		// type.
		confComplementares = new ConfComplementares();
		statusBanco = new StatusBanco[NUMBANCOSTRANSMISSIVEIS];

		checkGrupoGeral 			= true;
		checkGrupoPerifericos 		= true;


		qtdMaximaInteracoesLogin 	= 1;
		
		ativo = true;
		
		
		this.confComunicacao 				= new ConfComunicacao();
		this.parametroInternacionalizacao 	= new ParametrosInternacionalizacao();
		this.outrasMoedas 					= new ConjuntoMoeda();
		
		this.confPerifericos 				= new ConjuntoConfPeriferico();


		this.ultimoLoteEnviado = 0;
		this.ultimoLoteEnviadoDeAmaha = 0;
	
		this.componenteComErro = false;
		
		this.logsInconsistentes = false;
		
		this.descontoCupomMax = CSIBigDecimal.getZero();
		
		this.componentePrisma = false;

		this.tipoDadoEtiqueta = "preco_sem_decimais";

		this.quantidadeMax = CSIBigDecimal.getZero();
		this.valorItemMax = CSIBigDecimal.getZero();
		
		// The zero limits set above are replaced here; this constructor ends with a quantity limit
		// of 9999.999, while the other value-setting constructors use 999.999.
		this.quantidadeMax = new CSIBigDecimal("9999.999");
		this.valorItemMax = new CSIBigDecimal("9999999.99");
		this.descontoCupomMax = new CSIBigDecimal("50");
		
		// Runs last because it writes into the statusBanco array created above; it leaves one
		// NAO_SOLICITADA entry per transmissible bank.
		inicializaBancos();
	}

	/**
	 * Construtor com todos os campos.
	 * @param nome a descricao do componente
	 * @param numero o numero do componente
	 * @param versao a versao do componente
	 * @param confComunicacao as informacoes de comunicacao do componente
	 * @param loja a loja relacionada com componente
	 * @param moedaPadrao a moeda padrao do componente
	 * @throws ExcecaoNomeComponenteInvalido*/
	public ConfComponente(String nome, String numero, int versao, ConfComunicacao confComunicacao, Loja loja, Moeda moedaPadrao) throws ExcecaoNomeComponenteInvalido, ExcecaoNumeroComponenteInvalido, ExcecaoVersaoInvalida, ExcecaoConfiguracaoInvalida, ExcecaoLojaInvalida, ExcecaoMoedaInvalida {
		confComplementares = new ConfComplementares();
		statusBanco = new StatusBanco[NUMBANCOSTRANSMISSIVEIS];

		checkGrupoGeral 			= true;
		checkGrupoPerifericos 		= true;


		qtdMaximaInteracoesLogin 	= 1;
		
		ativo = true;
		
		
		// This empty ConfComunicacao is replaced by the validated argument once all checks pass.
		this.confComunicacao 				= new ConfComunicacao();
		this.parametroInternacionalizacao 	= new ParametrosInternacionalizacao();
		this.outrasMoedas 					= new ConjuntoMoeda();
		
		this.confPerifericos 				= new ConjuntoConfPeriferico();


		this.ultimoLoteEnviado = 0;
		this.ultimoLoteEnviadoDeAmaha = 0;
	
		this.componenteComErro = false;
		
		this.logsInconsistentes = false;
		
		this.descontoCupomMax = CSIBigDecimal.getZero();
		
		this.componentePrisma = false;

		this.tipoDadoEtiqueta = "preco_sem_decimais";

		this.quantidadeMax = CSIBigDecimal.getZero();
		this.valorItemMax = CSIBigDecimal.getZero();
		
		// Checks run in parameter order and the first failure throws, so a blank name is reported
		// before a null store; no argument is stored until all six checks pass.
		if (nome == null || nome.trim().length() == 0)
			throw new ExcecaoNomeComponenteInvalido(ERRO_NOME);

		if (numero == null || numero.trim().length() == 0)
			throw new ExcecaoNumeroComponenteInvalido(ERRO_NUMERO);

		if (versao < 0)
			throw new ExcecaoVersaoInvalida(ERRO_VERSAO);

		if (confComunicacao == null)
			throw new ExcecaoConfiguracaoInvalida(ERRO_CONFIG);

		if (loja == null)
			throw new ExcecaoLojaInvalida(ERRO_LOJA);

		if (moedaPadrao == null)
			throw new ExcecaoMoedaInvalida(ERRO_MOEDA);
		
			

		// The number is kept as given, so 007 stays 007, and codigoLoja stays null, so
		// getChaveString begins with the text null until setCodigoLoja runs.
		this.nome 					= nome;
		this.numeroComponente 		= numero;
		this.versaoComponente 		= versao;
		this.confComunicacao 		= confComunicacao;
		this.loja 					= loja;		
		this.outrasMoedas 			= new ConjuntoMoeda();
		this.moedaPadrao 			= moedaPadrao;
		this.quantidadeMax = new CSIBigDecimal("999.999");
		this.valorItemMax = new CSIBigDecimal("9999999.99");
		this.descontoCupomMax = new CSIBigDecimal("50");
		
		inicializaBancos();
	}


	/**
	 * Construtor com todos os campos.
	 * @param nome a descricao do componente
	 * @param numero o numero do componente
	 * @param versao a versao do componente
	 * @param confComunicacao as informacoes de comunicacao do componente
	 * @param loja o codigo da loja relacionada com componente
	 * @param moedaPadrao a moeda padrao do componente
	 * @throws ExcecaoNomeComponenteInvalido*/
	public ConfComponente(String nome, String numero, int versao, ConfComunicacao confComunicacao, String loja, Moeda moedaPadrao) throws ExcecaoNomeComponenteInvalido, ExcecaoNumeroComponenteInvalido, ExcecaoVersaoInvalida, ExcecaoConfiguracaoInvalida, ExcecaoMoedaInvalida {
		confComplementares = new ConfComplementares();
		statusBanco = new StatusBanco[NUMBANCOSTRANSMISSIVEIS];

		checkGrupoGeral 			= true;
		checkGrupoPerifericos 		= true;


		qtdMaximaInteracoesLogin 	= 1;
		
		ativo = true;
		
		
		this.confComunicacao 				= new ConfComunicacao();
		this.parametroInternacionalizacao 	= new ParametrosInternacionalizacao();
		this.outrasMoedas 					= new ConjuntoMoeda();
		
		this.confPerifericos 				= new ConjuntoConfPeriferico();


		this.ultimoLoteEnviado = 0;
		this.ultimoLoteEnviadoDeAmaha = 0;
	
		this.componenteComErro = false;
		
		this.logsInconsistentes = false;
		
		this.descontoCupomMax = CSIBigDecimal.getZero();
		
		this.componentePrisma = false;

		this.tipoDadoEtiqueta = "preco_sem_decimais";

		this.quantidadeMax = CSIBigDecimal.getZero();
		this.valorItemMax = CSIBigDecimal.getZero();
		
		// Same checks as the constructor taking a Loja, except that the store code is not checked,
		// so a null or blank code is accepted.
		if (nome == null || nome.trim().length() == 0)
			throw new ExcecaoNomeComponenteInvalido(ERRO_NOME);

		if (numero == null || numero.trim().length() == 0)
			throw new ExcecaoNumeroComponenteInvalido(ERRO_NUMERO);

		if (versao < 0)
			throw new ExcecaoVersaoInvalida(ERRO_VERSAO);

		if (confComunicacao == null)
			throw new ExcecaoConfiguracaoInvalida(ERRO_CONFIG);

		if (moedaPadrao == null)
			throw new ExcecaoMoedaInvalida(ERRO_MOEDA);
		
			

		this.nome 					= nome;
		this.numeroComponente 		= numero;
		this.versaoComponente 		= versao;
		this.confComunicacao 		= confComunicacao;
		// Only the code is kept; the loja field stays null and the code is not matched against any
		// Loja.
		this.codigoLoja = loja;		
		this.outrasMoedas 			= new ConjuntoMoeda();
		this.moedaPadrao 			= moedaPadrao;
		this.quantidadeMax = new CSIBigDecimal("999.999");
		this.valorItemMax = new CSIBigDecimal("9999999.99");
		this.descontoCupomMax = new CSIBigDecimal("50");
		
		inicializaBancos();
	}
	
	/**
	 * Construtor que recebe o tipo do componente.
	 * @param novoTipo o tipo do componente
	 */
	public ConfComponente(String novoTipo) {
		confComplementares = new ConfComplementares();
		statusBanco = new StatusBanco[NUMBANCOSTRANSMISSIVEIS];

		checkGrupoGeral 			= true;
		checkGrupoPerifericos 		= true;


		qtdMaximaInteracoesLogin 	= 1;
		
		ativo = true;
		
		
		this.confComunicacao 				= new ConfComunicacao();
		this.parametroInternacionalizacao 	= new ParametrosInternacionalizacao();
		this.outrasMoedas 					= new ConjuntoMoeda();
		
		this.confPerifericos 				= new ConjuntoConfPeriferico();


		this.ultimoLoteEnviado = 0;
		this.ultimoLoteEnviadoDeAmaha = 0;
	
		this.componenteComErro = false;
		
		this.logsInconsistentes = false;
		
		this.descontoCupomMax = CSIBigDecimal.getZero();
		
		this.componentePrisma = false;

		this.tipoDadoEtiqueta = "preco_sem_decimais";

		this.quantidadeMax = CSIBigDecimal.getZero();
		this.valorItemMax = CSIBigDecimal.getZero();
		
		// No validation here: the type is stored unchecked and also used as the component number,
		// so type 05 gives the key string null05 until setCodigoLoja and setNumeroComponente run.
		tipo = novoTipo;

		this.numeroComponente = novoTipo;
		this.quantidadeMax = new CSIBigDecimal("999.999");
		this.valorItemMax = new CSIBigDecimal("9999999.99");
		this.descontoCupomMax = new CSIBigDecimal("50");
		
		inicializaBancos();
	}

	/**
	 * Constroi o objeto a partir dos seus dados.
	 * @param numero numero do componente
	 * @param nome nome do componente
	 * @param loja loja relacionada ao componente
	 * @param moedaPadrao moeda padrao do componente
	 * @param grupo grupo do componente
	 * @param tipo tipo do componente
	 * @throws ExcecaoGrupoComponenteInvalido
	 * @throws ExcecaoLojaInvalida
	 * @throws ExcecaoMoedaInvalida
	 * @throws ExcecaoNomeComponenteInvalido
	 * @throws ExcecaoNumeroComponenteInvalido
	 */
	public ConfComponente(String numero, String nome, Loja loja, Moeda moedaPadrao, GrupoComponente grupo, String tipo) throws ExcecaoNumeroComponenteInvalido, ExcecaoNomeComponenteInvalido, ExcecaoLojaInvalida, ExcecaoMoedaInvalida, ExcecaoGrupoComponenteInvalido, ExcecaoTipoComponenteInvalido {
		confComplementares = new ConfComplementares();
		statusBanco = new StatusBanco[NUMBANCOSTRANSMISSIVEIS];

		checkGrupoGeral 			= true;
		checkGrupoPerifericos 		= true;


		qtdMaximaInteracoesLogin 	= 1;
		
		ativo = true;
		
		
		this.confComunicacao 				= new ConfComunicacao();
		this.parametroInternacionalizacao 	= new ParametrosInternacionalizacao();
		this.outrasMoedas 					= new ConjuntoMoeda();
		
		this.confPerifericos 				= new ConjuntoConfPeriferico();


		this.ultimoLoteEnviado = 0;
		this.ultimoLoteEnviadoDeAmaha = 0;
	
		this.componenteComErro = false;
		
		this.logsInconsistentes = false;
		
		this.descontoCupomMax = CSIBigDecimal.getZero();
		
		this.componentePrisma = false;

		this.tipoDadoEtiqueta = "preco_sem_decimais";

		this.quantidadeMax = CSIBigDecimal.getZero();
		this.valorItemMax = CSIBigDecimal.getZero();
		
		// Each setter validates and throws its own exception; the number passes through
		// getNumeroComponenteFormatado, so 0042 is stored as 42.
		setNumeroComponente(numero);
		setNomeComponente(nome);
		setLoja(loja);
		setMoedaPadrao(moedaPadrao);
		setGrupo(grupo);
		setTipo(tipo);
		this.quantidadeMax = new CSIBigDecimal("999.999");
		this.valorItemMax = new CSIBigDecimal("9999999.99");
		this.descontoCupomMax = new CSIBigDecimal("50");
		
		inicializaBancos();
	}

	
	/**
	 * Constroi o objeto a partir dos seus dados.
	 * Neste caso eh passado codLoja ao inves do objeto Loja
	 * @param numero numero do componente
	 * @param nome nome do componente
	 * @param loja codigo da loja relacionada ao componente
	 * @param moedaPadrao moeda padrao do componente
	 * @param grupo grupo do componente
	 * @param tipo tipo do componente
	 * @throws ExcecaoGrupoComponenteInvalido
	 * @throws ExcecaoMoedaInvalida
	 * @throws ExcecaoNomeComponenteInvalido
	 * @throws ExcecaoNumeroComponenteInvalido
	 */
	public ConfComponente(String numero, String nome, String loja, Moeda moedaPadrao, GrupoComponente grupo, String tipo) throws ExcecaoNumeroComponenteInvalido, ExcecaoNomeComponenteInvalido, ExcecaoMoedaInvalida, ExcecaoGrupoComponenteInvalido, ExcecaoTipoComponenteInvalido {
		confComplementares = new ConfComplementares();
		statusBanco = new StatusBanco[NUMBANCOSTRANSMISSIVEIS];

		checkGrupoGeral 			= true;
		checkGrupoPerifericos 		= true;


		qtdMaximaInteracoesLogin 	= 1;
		
		ativo = true;
		
		
		this.confComunicacao 				= new ConfComunicacao();
		this.parametroInternacionalizacao 	= new ParametrosInternacionalizacao();
		this.outrasMoedas 					= new ConjuntoMoeda();
		
		this.confPerifericos 				= new ConjuntoConfPeriferico();


		this.ultimoLoteEnviado = 0;
		this.ultimoLoteEnviadoDeAmaha = 0;
	
		this.componenteComErro = false;
		
		this.logsInconsistentes = false;
		
		this.descontoCupomMax = CSIBigDecimal.getZero();
		
		this.componentePrisma = false;

		this.tipoDadoEtiqueta = "preco_sem_decimais";

		this.quantidadeMax = CSIBigDecimal.getZero();
		this.valorItemMax = CSIBigDecimal.getZero();
		
		// Order matters: setGrupo compares the group's store code with codigoLoja and looks this
		// component up in the group by getChave, so the number and the store code must be set
		// before it runs.
		setNumeroComponente(numero);
		setNomeComponente(nome);
		setCodigoLoja(loja);
		setMoedaPadrao(moedaPadrao);
		setGrupo(grupo);
		setTipo(tipo);
		this.quantidadeMax = new CSIBigDecimal("999.999");
		this.valorItemMax = new CSIBigDecimal("9999999.99");
		this.descontoCupomMax = new CSIBigDecimal("50");
		
		inicializaBancos();
	}



	/**
	 * Cria uma copia deste componente.
	 */
	public ConfComponente backup() {
		// Builds a new default instance and copies fields into it through its setters; when a
		// setter rejects a value, the exception is ignored and the copy keeps its default for that
		// field.
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		ConfComponente copia = new ConfComponente();

		if (copia != null) {
			try {
				copia.setNumeroComponente(numeroComponente);
			} catch (ExcecaoNumeroComponenteInvalido e){
			}

			try {
				copia.setNomeComponente(nome);
			} catch (ExcecaoNomeComponenteInvalido e){
				
			}

			try {
				copia.setTipo(tipo);
			} catch (ExcecaoTipoComponenteInvalido e){
			}
			
			copia.setLocalizacao(localizacao);
			copia.setAtivo(ativo);
			try {
				copia.setVersaoComponente(versaoComponente);
			} catch (ExcecaoVersaoInvalida e){
			}
			copia.setSequencialConfiguracao(sequencialConfiguracao);
			try {
				copia.setQtdMaxDiasBackupLocal(qtdMaxDiasBackupLocal);
			} catch (ExcecaoValorInvalido e){
			}
			// Internationalization is copied through the ParametrosInternacionalizacao copy
			// constructor; communication settings and the store go through their own backup
			// methods, and the default currency is assigned by reference through setMoedaPadrao.
			copia.setParametroInternacionalizacao(new ParametrosInternacionalizacao(parametroInternacionalizacao));

			try {
				copia.setGrupo(grupo);
			} catch (ExcecaoGrupoComponenteInvalido ecl){

			}
			try{
				copia.setMoedaPadrao(moedaPadrao);
			}catch( ExcecaoMoedaInvalida e ){
				
			}

			try {
				if (getConfComunicacao() != null)
					copia.setConfComunicacao(getConfComunicacao().backup());
			} catch (ExcecaoConfiguracaoInvalida e){
			}
			
			if (loja != null) {
				try {

					copia.setLoja(loja.backup());
				} catch ( ExcecaoLojaInvalida ele){

				}
			}
				
			// Each currency is added to the copy's own set; one the copy already holds raises
			// ExcecaoObjetoJaExistente, which is ignored.
			if(outrasMoedas != null ) {
				for (Enumeration enumeration = outrasMoedas.elementos(); enumeration != null && enumeration.hasMoreElements();) {
					try {
						copia.incluiOutraMoeda((Moeda) enumeration.nextElement());
					} catch( ExcecaoObjetoJaExistente eoe ){
						
					}
				}
			}


			// The copy already holds NAO_SOLICITADA for each transmissible bank from its
			// constructor; setBancoStatus overwrites those entries with this object's statuses and
			// adds any other bank while free slots remain.
			if (statusBanco.length > 0)
				ObjectStore.fetch(statusBanco);
			for (int i=0; i<statusBanco.length ;i++){
				if (statusBanco[i] != null){

					int banco = statusBanco[i].getBanco();
					copia.setBancoStatus(banco, statusBanco[i].getStatus());
				}
			}			
		}
		
		return copia;
	}



	/**
	 * Consulta objeto de moeda
	 */

	public Moeda buscaOutraMoeda(String codigo) throws ExcecaoObjetoInexistente {
		// Searches outrasMoedas with a ChaveString of the code; an absent code surfaces as the
		// ExcecaoObjetoInexistente declared here.
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return outrasMoedas.busca(new ChaveString(codigo));
	}

	/**
	 * Verifica se a ultima atualizacao do status ocorreu antes de
	 * dataAtual menos o intervalo informado em minutos.
	 * 
	 * @param dataAtual
	 * @param intervaloMinuto
	 * @return
	 */
	public boolean comparaUltimaAtualizacao(Data dataAtual, int intervaloMinuto) {
	    // Builds a new Data from dataAtual and sets its time to dataAtual's time minus
	    // intervaloMinuto minutes; if that step throws, the exception is ignored and the new Data
	    // keeps the time its constructor gave it.
	    Data data = new Data(dataAtual);
	    		try {
		        data.setHora(dataAtual.getHora().subtraiMinutos(intervaloMinuto));
		    } catch (Exception e) { }
			// Requires a non-null Status with a last-update date. Example: dataAtual at 10:30 with
			// intervaloMinuto 15 gives 10:15, so a last update at 10:10 returns true and one at
			// 10:20 returns false.
			return getStatus().getDataUltimaAtualizacao().antes(data);
	}

	/**
	 * Consulta objeto de moeda
	 */
	public boolean consultaOutraMoeda(String codigo) {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return outrasMoedas.consulta(new ChaveString(codigo));
	}
	
	public void excluiConfPeriferico(ChaveString chave) throws ExcecaoObjetoInexistente{
		// Goes through getConfPerifericos so the object is fetched before the set is used; an
		// absent key surfaces as ExcecaoObjetoInexistente.
		getConfPerifericos().exclui(chave);
	}

	/**
	 * Exclui objeto de moeda
	 */
	public void excluiOutraMoeda(String codigo) throws ExcecaoObjetoInexistente {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		outrasMoedas.deleta(new ChaveString(codigo));
	}
	
	/**
	 * Retorna verdadeiro se o componente possui algum status de base com o estado pedente
	 * @return boolean status da base
	 */
	public boolean existemBancosPedentes() {
		// Combines the check with a non-short-circuit OR, so every bank is read even after a
		// match. Each listed bank needs an entry, as seeded by inicializaBancos, because
		// getBancoStatus returns null for an unknown bank and equals is then called on that
		// result.
		int [] bancosTransmissiveis  = IntConstantesLote.getBancosTransmissiveis();
		boolean retorno = false;
		
		if (bancosTransmissiveis.length > 0)
			ObjectStore.fetch(bancosTransmissiveis);
		for(int i=0;i<bancosTransmissiveis.length;i++){
			// Example: with banks 100, 101 and 102 where only 101 is PENDENTE, the value becomes
			// true at 101 and stays true.
			retorno = retorno | getBancoStatus(bancosTransmissiveis[i]).equals(PENDENTE);
		}
		return retorno;
	}

	/**
	 * Like every getter here, loads the persistent state with ObjectStore.fetch when
	 * ODIObjectState is negative before it reads the field; any new method that reads fields
	 * directly must do the same.
	 */
	public boolean getAtivo() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ativo;
	}
	/**
	 * Fetches the array's contents first, as every loop over statusBanco here does, then searches
	 * the slots in order and returns the status of the first entry for this bank, or null if no
	 * slot holds it; empty slots are skipped, so entries need not be next to each other.
	 */
	public String getBancoStatus(int banco) {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (statusBanco.length > 0)
			ObjectStore.fetch(statusBanco);
		for (int i=0; i<statusBanco.length ;i++){
			if (statusBanco[i] != null && statusBanco[i].getBanco() == banco)
				return statusBanco[i].getStatus();
		}
		return null;
	}

	public Chave getChave() {
		return new ChaveString(getChaveString());
	}

	/**
	 * Joins codigoLoja and numeroComponente with no separator: store 12 and number 3 give 123, and
	 * a null store code is appended as the text null. getChave wraps this string, and setGrupo
	 * uses that key to find this component in a group.
	 */
	public String getChaveString() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return new StringBuffer().append(codigoLoja).append(numeroComponente).toString();
	}

	public boolean getCheckGrupoGeral() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return checkGrupoGeral;
	}
	
	public boolean getCheckGrupoPerifericos() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return checkGrupoPerifericos;
	}

	/**
	 * @return Retorna cod. Loja
	 */
	public String getCodigoLoja() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoLoja;
	}

	/**
	 * Returns an empty array when no store code is set, otherwise a one-element array holding it,
	 * so callers always receive an array and never null.
	 */
	public String[] getCodigoLojas() {
		String codLojas[];
		
		if (getCodigoLoja() == null)
			codLojas = new String[0];
		else {
			codLojas = new String[1];
			ObjectStore.dirty(codLojas);
			codLojas[0] = getCodigoLoja();
		}
		return codLojas;
	}
	
	public boolean getComponentePrisma() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return componentePrisma;
	}

	/**
	 * @return the confComplementares
	 */
	public ConfComplementares getConfComplementares() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return confComplementares;
	}

	
	public ConfComunicacao getConfComunicacao() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return confComunicacao;
	}

	
	/**
	 * Searches by the logical name given; an absent name surfaces as the declared
	 * ExcecaoObjetoInexistente.
	 */
	public ConfPeriferico getConfPeriferico(String nomeLogico) throws ExcecaoObjetoInexistente{
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return confPerifericos.busca(nomeLogico);
	}

	
	public ConjuntoConfPeriferico getConfPerifericos() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return confPerifericos;
	}

	
	public DadosGerais getDados() {
	    // Starts from an empty DadosConfComponente and lets getDadosComuns fill it.
	    DadosConfComponente dados = new DadosConfComponente();
	    return getDadosComuns(dados);
	}
	
	protected DadosConfComponente getDadosComuns(DadosConfComponente dados) {
		// Fills the given transfer object field by field through the getters, so each value
		// reflects the fetched state; a null argument is returned as null and nothing is filled.
		// Group, status, communication settings and the two dates are set only when present.
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (dados != null) {
		    DadoBoolean chkGeral = new DadoBoolean();
			chkGeral.setValor(getCheckGrupoGeral()); 
			dados.setCheckGrupoGeral(chkGeral);
			
			DadoBoolean chkPeri = new DadoBoolean();
			chkPeri.setValor(getCheckGrupoPerifericos());
			dados.setCheckGrupoPerifericos(chkPeri);
			
			
			//Envia o codigo da Loja Associada
			DadoString loja = new DadoString();
			loja.setValor(getCodigoLoja());
			loja.setDescricao("");
			dados.setCodigoLoja(loja);

			// Each peripheral becomes a DadoOpcaoVetorConfPeriferico; a ConfTeclado instead
			// becomes a DadoOpcaoVetorConfTeclado that also carries its keys, its layout and its
			// keyboard.
			if(getConfPerifericos() != null){
				DadoVetor dadoVetorConfPer = new DadoVetor();
				Vector valorConfPer = new Vector();
				Enumeration enumerationConfPer = getConfPerifericos().elementos();
				while(enumerationConfPer.hasMoreElements()){
					ConfPeriferico confPer = (ConfPeriferico) enumerationConfPer.nextElement();

					DadoOpcaoVetorConfPeriferico dadoOpcaoVetorConfPer = null;
					if(confPer instanceof ConfTeclado){
						dadoOpcaoVetorConfPer = new DadoOpcaoVetorConfTeclado();

						DadoVetor dadoTeclas = new DadoVetor();
						Vector teclas = new Vector();

						ConfTeclado confTeclado = (ConfTeclado) confPer;
						Enumeration enumerationTeclas = confTeclado.getConfiguracaoTeclas().elementos();

						DadoOpcaoVetorConfTecla opTecla = null;
						while(enumerationTeclas.hasMoreElements()){
							opTecla =  new DadoOpcaoVetorConfTecla();
							
							ConfTecla tecla = (ConfTecla) enumerationTeclas.nextElement();
							// ConversorConfTeclaDadoConfTecla converts each key, and the result is
							// wrapped in its own option entry in the order the enumeration yields.
							DadoConfTecla dadoConfTecla = ConversorConfTeclaDadoConfTecla.confTeclaDadoConfTecla(tecla);
							
							opTecla.setValor(dadoConfTecla);
							teclas.add(opTecla);
						}

						dadoTeclas.setValor(teclas);
						
						((DadoOpcaoVetorConfTeclado)dadoOpcaoVetorConfPer).setTeclas(dadoTeclas);	
						
						((DadoOpcaoVetorConfTeclado)dadoOpcaoVetorConfPer).setLayout(confTeclado.getLayout());
						((DadoOpcaoVetorConfTeclado)dadoOpcaoVetorConfPer).setTeclado(confTeclado.getTeclado());

					}else
						dadoOpcaoVetorConfPer = new DadoOpcaoVetorConfPeriferico();
					
					dadoOpcaoVetorConfPer.setNomeLogico(confPer.getNomeLogico());
					dadoOpcaoVetorConfPer.setCodigoModelo(confPer.getCodigoModelo());
					dadoOpcaoVetorConfPer.setNomeClasse(confPer.getNomeClasse());
					DadoVetor dadoVetorParametros = new DadoVetor(); 
					// Each parameter string becomes an option whose code is the string itself and
					// whose operation is inclusao; the array is fetched before it is read, and
					// getParametros must not return null here because its length is read.
					String[] params = confPer.getParametros();
					Vector parametros = new Vector();
					if (params.length > 0)
						ObjectStore.fetch(params);
					for(int i=0; i<params.length; i++){
						DadoOpcaoVetor dadoStrParam = new DadoOpcaoVetor();
						dadoStrParam.setCodigo(params[i]);	
						dadoStrParam.setTipoOperacao("inclusao");	
						parametros.add(dadoStrParam);
					}
					dadoVetorParametros.setValor(parametros);	
					dadoOpcaoVetorConfPer.setParametros(dadoVetorParametros);
					valorConfPer.add(dadoOpcaoVetorConfPer);
				}

				dadoVetorConfPer.setValor(valorConfPer);
				dados.setConfPerifericos(dadoVetorConfPer);
			}
			
			DadoString numero = new DadoString();
			numero.setValor(getNumeroComponente());
			dados.setNumero(numero);
			
			DadoInt versao = new DadoInt();
			versao.setValor(getNumeroVersao());
			dados.setVersaoConfComponente(versao);
			
			DadoString tipo = new DadoString();
			tipo.setValor(getTipo());
			dados.setTipo(tipo);
			
			DadoString nome = new DadoString();
			nome.setValor(getNomeComponente());
			dados.setNome(nome);
			
			DadoBoolean ativo = new DadoBoolean();
			ativo.setValor(getAtivo());
			dados.setAtivo(ativo);
			
			// componentePrisma is exported under the name legado.
			DadoBoolean legado = new DadoBoolean();
			legado.setValor(getComponentePrisma());
			dados.setLegado(legado);
			
			DadoBoolean logInconsistente = new DadoBoolean();
			logInconsistente.setValor(isLogsInconsistentes());
			dados.setLogsInconsistentes(logInconsistente);
			
			DadoBoolean erroComponente = new DadoBoolean();
			erroComponente.setValor(isComponenteComErro());
			dados.setComponenteComErro(erroComponente);
			
			if(getGrupo() != null){
				DadoInt grupo = new DadoInt();
				grupo.setValor(getGrupo().getCodigo());
				grupo.setDescricao(getGrupo().getDescricao());
				dados.setGrupo(grupo);
			}
		
			if(getStatus() != null){
				DadoStatus status = new DadoStatus();
			
				if(getStatus().getDataMovimento() != null)
					status.setDataMovimento(getStatus().getDataMovimento());

				if(getStatus().getDataUltimaAtualizacao() != null)
					status.setDataUltimaAtualizacao(getStatus().getDataUltimaAtualizacao());

				// The last processed batch is always copied, while the dates and the estado are
				// copied only when present; the estado comes from the current-state object.
				status.setUltimoLoteProcessado(getStatus().getUltimoLoteProcessado());
				
				if(getStatus().getEstadoAtual() != null)
					status.setEstado(getStatus().getEstadoAtual().getEstado());
				
				
				

				status.setOffLine(getStatus().isOffline());
				
				dados.setStatus(status);
			}

			if(getConfComunicacao() != null){
				DadoConfComunicacao confCom = new DadoConfComunicacao();
				confCom.setNomeComponente(getConfComunicacao().getNomeComponente());
				confCom.setPortaComponente(getConfComunicacao().getPortaComponente());
				dados.setConfComunicacao(confCom);
			}

			DadoInt quant = new DadoInt();
			quant.setValor(getQtdMaximaInteracoesLogin());
			dados.setQtdMaximaInteracoesLogin(quant);
			
			// Each occupied slot is copied into a new StatusBanco, so the transfer object holds
			// its own entries and not the persistent ones; empty slots are left out.
			if (statusBanco != null){
				Vector statusBancos = new Vector();
				DadoOpcaoVetorStatusBanco opcaoVetor;
				
				if (statusBanco.length > 0)
					ObjectStore.fetch(statusBanco);
				for (int i=0; i<statusBanco.length ;i++){
					if (statusBanco[i] != null){
						opcaoVetor = new DadoOpcaoVetorStatusBanco();
						int banco = statusBanco[i].getBanco();
						
						opcaoVetor.setStatusBanco(new StatusBanco(banco, statusBanco[i].getStatus()));
						statusBancos.add(opcaoVetor);
					}
				}
				DadoVetor dadoVetor = new DadoVetor();
				dadoVetor.setValor(statusBancos);
				dados.setStatusBanco(dadoVetor);
			}
			
//			Indica se existem bases ainda nao retiradas
			DadoBoolean existemPendentes = new DadoBoolean();
			// Worked out from the bank table at call time by existemBancosPedentes, not stored.
			existemPendentes.setValor(existemBancosPedentes());
			dados.setExistemBancosPendentes(existemPendentes);
			
			DadoInt versaoComp = new DadoInt();
			versaoComp.setValor(getVersaoComponente());
			dados.setVersaoComponente(versaoComp);
			
			DadoInt qtdMaxDiasBackup = new DadoInt();
			qtdMaxDiasBackup.setValor(getQtdMaxDiasBackupLocal());
			dados.setQtdMaxDiasBackupLocal(qtdMaxDiasBackup);
			
			DadoCSIBigDecimal descontoMaximo = new DadoCSIBigDecimal();
			descontoMaximo.setValor(getDescontoCupomMax());
			dados.setDescontoCupomMax(descontoMaximo);
			
			DadoString tipoEtiqueta = new DadoString();
			tipoEtiqueta.setValor(getTipoDadoEtiqueta());
			dados.setTipoDadoEtiqueta(tipoEtiqueta);
			
			DadoCSIBigDecimal pesoMetragemMax = new DadoCSIBigDecimal();
			pesoMetragemMax.setValor(getQuantidadeMax());
			dados.setQuantidadeMax(pesoMetragemMax);
			
			DadoCSIBigDecimal precoMaxItem = new DadoCSIBigDecimal();
			precoMaxItem.setValor(getValorItemMax());
			dados.setValorItemMax(precoMaxItem);

			if(getDataInicioValidade() != null){
				DadoData dataIni = new DadoData();
				dataIni.setValor(getDataInicioValidade());
				dados.setDataInicioValidade(dataIni);
			}
			
			if(getDataUltimaAlteracao() != null){
				DadoData dataAlt = new DadoData();
				dataAlt.setValor(getDataUltimaAlteracao());
				dados.setDataUltimaAlteracao(dataAlt);
			}
			
			// Sets the version number as a plain int; versaoConfComponente above carries the same
			// value wrapped in a DadoInt.
			dados.setNumeroVersao(getNumeroVersao());
		}
		
		return dados;
	}

	/**
	 * @return Retorna CSIBigDecimal
	 */
	public CSIBigDecimal getDescontoCupomMax() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return descontoCupomMax;
	}


	public GrupoComponente getGrupo() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return grupo;
	}


	public String getLocalizacao() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return localizacao;
	}

	
	public Loja getLoja() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return loja;
	}


	public Moeda getMoedaPadrao() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return moedaPadrao;
	}

	
	public String getNomeCompIP() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Returns the component name held by confComunicacao, which must be non-null here.
		return confComunicacao.getNomeComponente();
	}


	public String getNomeComponente() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nome;
	}


	public String getNumeroComponente() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroComponente;
	}
	
	/**
	 * Este metodo formata o numero do componente
	 * Ao retirar os zeros a esquerda do numero, verifica se sobrou algum numero
	 * Como o numero do componente deve ser maior que zero, sobrando apenas zeros a esquerda
	 * significa que o numero eh invalido 
	 * Exemplos:
	 * 1 - virara o valor 1
	 * 0001 - virara o valor 1
	 * 001 - virara o valor 1
	 * 0 - ira disparar ExcecaoNumeroComponenteInvalido
	 * 0000 - ira disparar ExcecaoNumeroComponenteInvalido
	 * @param numero
	 * @return
	 * @throws ExcecaoNumeroComponenteInvalido
	 */
	
	public static final String getNumeroComponenteFormatado(String numero) throws ExcecaoNumeroComponenteInvalido{
		// Integer.parseInt accepts only an optional sign and digits inside the int range, so abc,
		// an empty string, 7 with a leading space and 99999999999 all become the ERRO_NUMERO
		// exception, and -5 parses but fails the positive check.
		int intNumber = 0;
		try {
			intNumber = Integer.parseInt(numero);
			if (intNumber <= 0)
				throw new ExcecaoNumeroComponenteInvalido(ERRO_NUMERO);
		} catch (NumberFormatException e) {
			throw new ExcecaoNumeroComponenteInvalido(ERRO_NUMERO);
		}
		// Returns the decimal text of the parsed value, which drops leading zeros and a plus sign:
		// +0042 becomes 42.
		return String.valueOf(intNumber);
	}
	
	public ParametrosInternacionalizacao getParametroInternacionalizacao() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return parametroInternacionalizacao;
	}

	/**
	 * @return Retorna a quantidade máxima de dias permitida no backup local.
	 */
	public int getQtdMaxDiasBackupLocal() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return qtdMaxDiasBackupLocal;
	}
	/**
	 * @return int
	 */
	public int getQtdMaximaInteracoesLogin() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return qtdMaximaInteracoesLogin;
	}
	/**
	 * @return Retorna CSIBigDecimal
	 */
	public CSIBigDecimal getQuantidadeMax() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return quantidadeMax;
	}

	public int getSequencialConfiguracao() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return sequencialConfiguracao;
	}
	public Status getStatus() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return status;
	}

	public String getTipo() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipo;
	}
	
	/**
	 * @return String tipoEtiqueta
	 */
	public String getTipoDadoEtiqueta() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoDadoEtiqueta;
	}

	public int getUltimoLoteEnviado() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ultimoLoteEnviado;
	}

	
	/**
	 * @return Retorna o ultimoLoteEnviadoDeAmaha
	 */
	public int getUltimoLoteEnviadoAmanha() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ultimoLoteEnviadoDeAmaha;
	}

	/**
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorItemMax() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorItemMax;
	}

	public int getVersaoComponente() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return versaoComponente;
	}

	
	public void incluiConfPeriferico(ConfPeriferico c) throws ExcecaoObjetoJaExistente{
		// A duplicate raises ExcecaoObjetoJaExistente to the caller, unlike setConfPerifericos,
		// which ignores duplicates.
		getConfPerifericos().inclui(c);
	}


	/**
	 * Inclui uma moeda no conjunto de outras moedas
	 * @throws ExcecaoObjetoJaExistente 
	 */
	
	public void incluiOutraMoeda(Moeda moeda) throws ExcecaoObjetoJaExistente {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		outrasMoedas.inclui(moeda);
	}
	/**
	 * Setando os status de todos os bancos como NAOSOLICITADOS
	 */	
	
	public void inicializaBancos() {
		// Called at the end of each constructor except the ClassInfo one; calling it later resets
		// every transmissible bank back to NAO_SOLICITADA, and a bank that finds no free slot is
		// not stored.
		int [] bancosTransmissiveis  = IntConstantesLote.getBancosTransmissiveis();
		
		if (bancosTransmissiveis.length > 0)
			ObjectStore.fetch(bancosTransmissiveis);
		for(int i=0;i<bancosTransmissiveis.length;i++)
			setBancoStatus(bancosTransmissiveis[i],NAO_SOLICITADA);
		}


	/**
	 * @return boolean flag que indica se o componente tem configuracao incompleta
	 */
	public boolean isComponenteComErro() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return componenteComErro;
	}

	
	/**
	 * @return indica se o componente eh legado
	 */
	public boolean isComponentePrisma() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return componentePrisma;
	}

	public boolean isLogsInconsistentes() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return logsInconsistentes;
	}

	public static void main(String[] args) {
		try {
			// Manual check of the bank table: banks 100 to 102 are set to BASENAOSOLICITADA, then
			// 101 becomes PENDENTE and 102 BASENAOLIBERADA; the last line prints true only if bank
			// 101 is among the transmissible banks and got a slot, and any exception is ignored.
			ConfComponente conf = new ConfComponente();
	
			conf.setBancoStatus(100, ConfComponente.NAO_SOLICITADA);
			conf.setBancoStatus(101, ConfComponente.NAO_SOLICITADA);
			conf.setBancoStatus(102, ConfComponente.NAO_SOLICITADA);
	
			System.out.println(conf.getBancoStatus(100));
			System.out.println(conf.getBancoStatus(101));
			System.out.println(conf.getBancoStatus(102));
			
			conf.setBancoStatus(101, ConfComponente.PENDENTE);
			conf.setBancoStatus(102, ConfComponente.NAO_LIBERADA);
			
			System.out.println(conf.getBancoStatus(102));
			System.out.println(conf.existemBancosPedentes());
		} catch (Exception e) {
		}
	}
 
	public void resetaConjuntoConfPerifericos() {
		// Replaces the set with a new empty one instead of emptying it, so a reference taken
		// earlier from getConfPerifericos still holds the old entries.
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		confPerifericos = new ConjuntoConfPeriferico();
	}


	/**
	 * Atribui um valor a um atributo
	 *  
	 */
	
	public void setAtivo(boolean novoAtivo) {
		// Like every setter here, calls ObjectStore.dirty when bit 2 of ODIObjectState is set,
		// before the field changes.
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		ativo = novoAtivo;
	}


	public void setBancoStatus(int banco, String status) {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		// Two passes: first find the slot that already holds this bank, then, if there is none,
		// take the first empty slot. Example: with slots holding 100, empty and 102, setting 101
		// fills the empty slot, while setting 102 again updates that entry in place.
		StatusBanco statusEncontrado = null;
		int indice=0;
		if (statusBanco.length > 0)
			ObjectStore.fetch(statusBanco);
		for (int j=0; j<statusBanco.length ;j++){
			if(statusBanco[j] != null && statusBanco[j].getBanco() == banco){
				statusEncontrado = statusBanco[j];
				indice = j;
				break;
			}
		}
		
		//Nao encontrou o banco
		if(statusEncontrado == null){
			// When no slot is free the loop ends without storing the new entry, and no error is
			// raised.
			statusEncontrado = new StatusBanco(banco,status);
		
			if (statusBanco.length > 0)
				ObjectStore.fetch(statusBanco);
			for (int i=0; i<statusBanco.length ;i++){
				if (statusBanco[i] == null){
					ObjectStore.dirty(statusBanco);
					statusBanco[i] = statusEncontrado;
					return;
				}
			}
		}else{
			// The found entry is changed in place and written back to the same index after the
			// array is marked dirty, so the array is recorded as modified.
			statusEncontrado.setStatus(status);
			ObjectStore.dirty(statusBanco);
			statusBanco[indice] = statusEncontrado;
		}
	}


	public void setCheckGrupoGeral(boolean valor) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		checkGrupoGeral = valor;
	}
	public void setCheckGrupoPerifericos(boolean valor) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		checkGrupoPerifericos= valor;
	}


	/**
	 * @param newCodigoLoja The codigoLoja to set.
	 */
	public void setCodigoLoja(String newCodigoLoja) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		codigoLoja = newCodigoLoja;
	}
	
	public void setComponenteComErro(boolean value) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		componenteComErro = value;
	}


	public void setComponentePrisma(boolean newComponentePrisma) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		componentePrisma = newComponentePrisma;
	}


	/**
	 * @param valor The confComplementares to set.
	 */
	public void setConfComplementares(ConfComplementares valor) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.confComplementares = valor;
	}

	public void setConfComunicacao(ConfComunicacao confComunicacao) throws ExcecaoConfiguracaoInvalida{
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Rejects null with ERRO_CONFIG; the given object is stored as the same reference.
		if (confComunicacao == null) {
			throw new ExcecaoConfiguracaoInvalida(ERRO_CONFIG);
		}
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.confComunicacao = confComunicacao;
	}
	/**
	 * Este metodo deve receber uma enumeracao contendo apenas objetos do tipo ConfPeriferico.
	 * Sendo assim, seus elementos serao adicionados ao conjunto de perifericos.<br>
	 * Se por ventura a enumeracao contiver algum objeto que nao seja do tipo 
	 * ConfPeriferico, sera lancada uma ExcecaoObjetoInvalido.
	 * 
	 * @param elementos
	 * @throws ExcecaoObjetoInvalido Dispara esta exececao caso algum dos elementos recebidos 
	 * como parametro nao seja do tipo ConfPeriferico
	 */

	public void setConfPerifericos(Enumeration elementos) throws ExcecaoObjetoInvalido{
		Object conf;
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Adds to the current set rather than replacing it; duplicates are skipped, and an element
		// that is not a ConfPeriferico throws ExcecaoObjetoInvalido only after the elements before
		// it were added. Call resetaConjuntoConfPerifericos first to replace the set.
		while(elementos.hasMoreElements()){
			conf = elementos.nextElement();
			if(conf instanceof ConfPeriferico){
				try {
					confPerifericos.inclui((ConfPeriferico)conf);
				} catch (ExcecaoObjetoJaExistente e) {
				}
			}else
				throw new ExcecaoObjetoInvalido();
		}
	}

	public void setDescontoCupomMax(CSIBigDecimal desc) throws ExcecaoValorInvalido {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Accepts 0 to 100 inclusive: 0 and 100 pass, while -1 and 100.5 throw
		// ERRO_DESCONTO_MAXIMO_INVALIDO; desc must be non-null.
		if(desc.lesser(CSIBigDecimal.getZero()) || desc.greater(CSIBigDecimal.getCem())){
			throw new ExcecaoValorInvalido(ERRO_DESCONTO_MAXIMO_INVALIDO);
		}
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		descontoCupomMax = desc;
	}

	/**
	 * Altera grupo do componente. O grupo deve pertencer a mesma loja do componente.
	 * @param novogrupo
	 */
	public void setGrupo(GrupoComponente novogrupo) throws ExcecaoGrupoComponenteInvalido {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if(novogrupo == null)
			throw new ExcecaoGrupoComponenteInvalido(ERRO_GRUPO);
		
		// The group's store code must equal this component's codigoLoja, so a group without a
		// code, or a component whose codigoLoja is null, fails with ERRO_GRUPO_LOJA.
		if( novogrupo.getCodigoLoja() == null || !(novogrupo.getCodigoLoja().equals(getCodigoLoja())))
			throw new ExcecaoGrupoComponenteInvalido(ERRO_GRUPO_LOJA);

		// This component's key is first removed from the new group's collection, ignoring its
		// absence, and then added back below; the previous group, if any, is left as it was.
		try{
			novogrupo.getComponentes().deleta(getChave());
		}catch( ExcecaoObjetoInexistente eoi){
			
		}
		
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.grupo = novogrupo;
		
		// Adds this component unless its key is already present; a duplicate reported by inclui
		// becomes ERRO_GRUPO, while any other failure is only logged and grupo keeps the new
		// value.
		try {
			if(!novogrupo.getComponentes().consulta(getChave()))
				novogrupo.getComponentes().inclui(this);
		} catch (ExcecaoObjetoJaExistente e) {
			throw new ExcecaoGrupoComponenteInvalido(ERRO_GRUPO);
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}
	}


	/**
	 * @param novaLocalizacao
	 */
	public void setLocalizacao(String novaLocalizacao) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		localizacao = novaLocalizacao;
	}


	public void setLogsInconsistentes(boolean value) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		logsInconsistentes = value;
	}


	/**
	 * Altera loja associada ao componente
	 * @param loja
	 * @throws ExcecaoLojaInvalida
	 */
	public void setLoja(Loja loja) throws ExcecaoLojaInvalida {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Only the Loja object changes; codigoLoja, which the key and setGrupo use, must be set on
		// its own through setCodigoLoja.
		if (loja == null)
			throw new ExcecaoLojaInvalida(ERRO_LOJA);
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.loja = loja;
	}
	
	/**
	 * Altera a moeda padrao do componente
	 * @param novaMoeda
	 * @throws ExcecaoMoedaInvalida
	 */
	public void setMoedaPadrao(Moeda novaMoeda) throws ExcecaoMoedaInvalida{
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (novaMoeda == null)
			throw new ExcecaoMoedaInvalida(ERRO_MOEDA);
		
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		moedaPadrao = novaMoeda;
		
	}	


	/**
	 * Altera nome do componente
	 * @param nome
	 * @throws ExcecaoNomeComponenteInvalido
	 */
	public void setNomeComponente(String nome) throws ExcecaoNomeComponenteInvalido {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if(nome == null || nome.trim().length() == 0)
			throw new ExcecaoNomeComponenteInvalido(ERRO_NUMERO);
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.nome = nome;
	}


	/**
	 * @param newValue The numeroComponente to set.
	 */
	public void setNumeroComponente(String newValue) throws ExcecaoNumeroComponenteInvalido {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		// The blank check trims, but the untrimmed value is what gets formatted, so a number with
		// surrounding spaces passes here and is then rejected by getNumeroComponenteFormatado.
		if (newValue == null || newValue.trim().equals("")){
			throw new ExcecaoNumeroComponenteInvalido("COM07");
		}
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroComponente = getNumeroComponenteFormatado(newValue);
	}


	public void setParametroInternacionalizacao(ParametrosInternacionalizacao param) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		parametroInternacionalizacao = param;
	}
	/**
	 * @param dias
	 * @throws ExcecaoValorInvalido
	 */
	public void setQtdMaxDiasBackupLocal(int dias) throws ExcecaoValorInvalido {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Accepts 0 to 999 days inclusive; any other value throws ERRO_DIAS_BACKUP_INVALIDO and
		// leaves the field unchanged.
		if (dias < 0 || dias > 999)
			throw new ExcecaoValorInvalido(ERRO_DIAS_BACKUP_INVALIDO);
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		qtdMaxDiasBackupLocal = dias;
	}

	/**
	 * Valores menores ou iguais a zero sao gravados como 1.
	 * @param newQtdMaximaInteracoesLogin
	 */
	public void setQtdMaximaInteracoesLogin(int newQtdMaximaInteracoesLogin) {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		if(newQtdMaximaInteracoesLogin > 0)
			qtdMaximaInteracoesLogin = newQtdMaximaInteracoesLogin;
		else
			qtdMaximaInteracoesLogin = 1;
	}

	/**
	 * @param quant
	 * @throws ExcecaoValorInvalido
	 */
	public void setQuantidadeMax(CSIBigDecimal quant) throws ExcecaoValorInvalido {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Zero is rejected and 9999.999 is the largest value accepted; the 999.999 that most
		// constructors set is inside this range, and quant must be non-null.
		if(quant.lesserOrEquals(CSIBigDecimal.getZero()) || quant.greater(new CSIBigDecimal("9999.999")) ){
			throw new ExcecaoValorInvalido(ERRO_PESO_METRAGEM_INVALIDO);
		}
		
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		quantidadeMax = quant;
	}


	/**
	 * @param sequencial
	 */
	public void setSequencialConfiguracao(int sequencial) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.sequencialConfiguracao = sequencial;
	}


	public void setStatus(Status novoStatus) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		status = novoStatus;
	}


	public void setTipo(String novotipo) throws ExcecaoTipoComponenteInvalido {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Null, or any code that IntTipoComponente.tipoValido rejects, throws
		// ExcecaoTipoComponenteInvalido before the field changes.
		if( novotipo == null || !IntTipoComponente.tipoValido(novotipo))
			throw new ExcecaoTipoComponenteInvalido(ERRO_LOJA);
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		tipo = novotipo;
	}

	/**
	 * @param tipo
	 */
	public void setTipoDadoEtiqueta(String tipo) throws ExcecaoConstanteInvalida{
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Any text other than the three label constants throws ExcecaoConstanteInvalida and keeps
		// the current value; a null tipo fails on the equals call.
		if(tipo.equals(QUANTIDADE) || tipo.equals( PRECO) || tipo.equals( PRECO_DECIMAL) ){
			if ((super.ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			tipoDadoEtiqueta = tipo;
			
		}else
			throw new ExcecaoConstanteInvalida();
	}



	/**
	 * @param valor
	 */
	public void setUltimoLoteEnviado(int valor) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		ultimoLoteEnviado = valor;
	}

	/**
	 * @param valor The ultimoLoteEnviadoDeAmaha to set.
	 */
	public void setUltimoLoteEnviadoAmanha(int valor) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		ultimoLoteEnviadoDeAmaha = valor;
	}

	/**
	 * @param valor
	 */
	public void setValorItemMax(CSIBigDecimal valor) throws ExcecaoValorInvalido{
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Accepts values above zero up to 9999999.99 inclusive, the same value the constructors
		// set; valor must be non-null.
		if(valor.lesserOrEquals(CSIBigDecimal.getZero()) || valor.greater(new CSIBigDecimal("9999999.99")) ){
			throw new ExcecaoValorInvalido(ERRO_VALOR_VENDA_INVALIDO);
		}
		
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		valorItemMax = valor; 
	}



	/**
	 * @param versao
	 * @throws ExcecaoVersaoInvalida 
	 */
	public void setVersaoComponente(int versao) throws ExcecaoVersaoInvalida{
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Zero is allowed; only negative versions throw ERRO_VERSAO.
		if(versao < 0)
			throw new ExcecaoVersaoInvalida(ERRO_VERSAO);
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.versaoComponente = versao;
	}
	
	public void shallowTouch() {
		// Reads fields and walks the nested objects (communication, bank table, peripherals with
		// their parameters and keyboard keys, store, currencies, internationalization, status
		// dates and supplementary settings) so they are loaded, and discards every returned value.
		// Unlike touch, it leaves the group, the inherited dates and version, and several flags
		// and counters unread.
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		getQtdMaximaInteracoesLogin();
		getQtdMaxDiasBackupLocal();
		getTipoDadoEtiqueta();
		getCodigoLoja();
		if(getQuantidadeMax() != null)
			getQuantidadeMax().touch();
		if(getValorItemMax() != null)
			getValorItemMax().touch();
		if(getDescontoCupomMax() != null)
			getDescontoCupomMax().touch();
		if(getChaveString() != null)
			getChaveString();
		
		ConfComunicacao confCom = getConfComunicacao();
		if(confCom != null)
			confCom.touch();

		if(  statusBanco != null ) {
			if (statusBanco.length > 0)
				ObjectStore.fetch(statusBanco);
			for(int i=0; i<statusBanco.length; i++){ 
				if( statusBanco[i] != null ){
					statusBanco[i].getBanco();
					statusBanco[i].getStatus();
				}
			}
		}

		if(getConfPerifericos() != null){
			ConjuntoConfPeriferico conj = getConfPerifericos();
			conj.touch();
			Enumeration enumeration = conj.elementos();
			while(enumeration.hasMoreElements()) {
				ConfPeriferico confPer = (ConfPeriferico) enumeration.nextElement();
				conj.consulta((ChaveString)confPer.getChave());
				confPer.getParametros();
				if(confPer.getParametros() != null){
					int tamanho = confPer.getParametros().length;
					// The parameter array is fetched inside the loop before each element is read;
					// the element read is not used further.
					for(int k=0;k<tamanho;k++){
						String [] parametrosCopia = confPer.getParametros();
						ObjectStore.fetch(parametrosCopia);
						String parametro = parametrosCopia[k];
					}
				}
				
				// Keyboard keys are walked here even when the peripheral has no parameter array,
				// whereas touch walks them only inside its parameter check.
				if(confPer instanceof ConfTeclado) {
					ConfTeclado confTec = (ConfTeclado)confPer;
					ConjuntoTecla conjTecla = confTec.getConfiguracaoTeclas();
					conjTecla.touch();
					Enumeration enumerationTecla = conjTecla.elementos();
					while(enumerationTecla.hasMoreElements()) {			
						ConfTecla confTecla = (ConfTecla)enumerationTecla.nextElement();
						conjTecla.consulta((ChaveInteira)confTecla.getChave());
						if (confTecla.getParamsNumerico() != null) {
							Enumeration enumerationParam = confTecla.getParamsNumerico();
							while (enumerationParam.hasMoreElements()) {
								ParamConfTecla paramConf = (ParamConfTecla)enumerationParam.nextElement();
								if(paramConf.getChaveEstadoMacro() != null){
									paramConf.getChaveEstadoMacro().getCodigoComposto();
									paramConf.getChaveEstadoMacro().getMacroOperacao();
								}
								
								if(paramConf.getParams() != null){
									Enumeration enumerationParam2 = paramConf.getParams();
									while(enumerationParam2.hasMoreElements()){
										Integer integer = (Integer)enumerationParam2.nextElement();
										if (integer != null)
											integer.intValue();
									}
								}
							}
						}
					}
				}
			}
		}

		if(getTipo() != null)
			getTipo();

		if (getLoja() != null)
			getLoja().touch();

		if(getLocalizacao() != null)
			getLocalizacao();

		if (getMoedaPadrao() != null)
			getMoedaPadrao().touch();

		if (outrasMoedas != null) {
			ConjuntoMoeda conjMoeda = outrasMoedas;
			conjMoeda.touch();
			Enumeration enumeration = conjMoeda.elementos();
			while(enumeration.hasMoreElements()) {			
				Moeda moeda = (Moeda)enumeration.nextElement();
				moeda.touch();
				conjMoeda.consulta(moeda.getChave());
			}
		}

		if(getNomeComponente() != null)
			getNomeComponente();
		if(getNumeroComponente() != null)
			getNumeroComponente();
		
		if (getParametroInternacionalizacao() != null) 
			getParametroInternacionalizacao().touch();

		if (getStatus() != null) {
			if( getStatus().getEstadoAtual() != null ){
				getStatus().getEstadoAtual().getEstado();
				getStatus().getEstadoAtual().getDescricao();
			}
			getStatus().getUltimoLoteProcessado();
			getStatus().getUltimoLoteCarregado();
			
			if (getStatus().getDataMovimento() != null)
				getStatus().getDataMovimento().touch();
			
			if (getStatus().getDataHoraUltimoLoteProcessado() != null)
				getStatus().getDataHoraUltimoLoteProcessado().touch();
			
			if (getStatus().getDataHoraUltimoLoteCarregado() != null)
				getStatus().getDataHoraUltimoLoteCarregado().touch();
			
			if (getStatus().getDataHoraBDProdutosProcessado() != null)
				getStatus().getDataHoraBDProdutosProcessado().touch();
			
			if (getStatus().getDataHoraBDProdutosCarregado() != null)
				getStatus().getDataHoraBDProdutosCarregado().touch();
			
			if (getStatus().getDataUltimaAtualizacao() != null) {
				getStatus().getDataUltimaAtualizacao().touch();
				getStatus().getDataUltimaAtualizacao().toString();
			}
		}

		ConfComplementares compl = getConfComplementares();
		if (compl != null) {
			compl.getTamanhoBlocoProcessamento();
			compl.getTamanhoBlocoEntrada();
		}
		
	}


	public void touch() {
		// Full load: reads every field and the inherited dates and version, touches the group,
		// walks the same nested structures as shallowTouch with a null check on each peripheral,
		// key and key parameter, and also turns each status date into a string.
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		getAtivo();
		getNumeroVersao();
		getQtdMaxDiasBackupLocal();
		getSequencialConfiguracao();
		getVersaoComponente();
		getQtdMaxDiasBackupLocal();
		getTipoDadoEtiqueta();
		getCodigoLoja();
		
		if (getDataUltimaAlteracao() != null)
			getDataUltimaAlteracao().touch();

		if (getDataInicioValidade() != null)
			getDataInicioValidade().touch();
		if(getDescontoCupomMax()!= null)
			getDescontoCupomMax().touch();
		if(getQuantidadeMax() != null)
			getQuantidadeMax().touch();
		if(getValorItemMax() != null)
			getValorItemMax().touch();
		
		if(getChaveString() != null)
			getChaveString();
		
		
		ConfComunicacao confCom = getConfComunicacao();
		if(confCom != null)
			confCom.touch();

		if (getGrupo() != null)
			getGrupo().touch();
		
		
		
		if(getConfPerifericos() != null){
			ConjuntoConfPeriferico conj = getConfPerifericos();
			conj.touch();
			Enumeration enumeration = conj.elementos();
			while(enumeration.hasMoreElements()) {
				ConfPeriferico confPer = (ConfPeriferico) enumeration.nextElement();
				if (confPer != null) {
					conj.consulta((ChaveString)confPer.getChave());
					confPer.getParametros();
					if(confPer.getParametros() != null){
						int tamanho = confPer.getParametros().length;
						for(int k=0;k<tamanho;k++){
							String [] parametrosCopia = confPer.getParametros();
							ObjectStore.fetch(parametrosCopia);
							String parametro = parametrosCopia[k];
						}
					
						if(confPer instanceof ConfTeclado) {
							ConfTeclado confTec = (ConfTeclado)confPer;
							
							if (confTec != null) {
								ConjuntoTecla conjTecla = confTec.getConfiguracaoTeclas();
								conjTecla.touch();
								Enumeration enumerationTecla = conjTecla.elementos();
								while(enumerationTecla.hasMoreElements()) {			
									ConfTecla confTecla = (ConfTecla)enumerationTecla.nextElement();
									
									if(confTecla != null) {
										conjTecla.consulta((ChaveInteira)confTecla.getChave());
										if (confTecla.getParamsNumerico() != null) {
											Enumeration enumerationParam = confTecla.getParamsNumerico();
											while (enumerationParam.hasMoreElements()) {
												ParamConfTecla paramConf = (ParamConfTecla)enumerationParam.nextElement();
												
												if (paramConf != null) {
													if(paramConf.getChaveEstadoMacro() != null){
														paramConf.getChaveEstadoMacro().getCodigoComposto();
														paramConf.getChaveEstadoMacro().getMacroOperacao();
													}
													
													if(paramConf.getParams() != null){
														Enumeration enumerationParam2 = paramConf.getParams();
														while(enumerationParam2.hasMoreElements()){
															Integer integer = (Integer)enumerationParam2.nextElement();
															if (integer != null) {
																integer.intValue();
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
//		incluir vetor de status de cada banco
		if(statusBanco != null) {
			if (statusBanco.length > 0)
				ObjectStore.fetch(statusBanco);
			for(int i=0;i<statusBanco.length;i++){
				if(statusBanco[i] != null){
					statusBanco[i].getBanco();
					statusBanco[i].getStatus();
				}
					
			}
		}

		if(getLocalizacao() != null)
			getLocalizacao();

		if (getLoja() != null)
			getLoja().touch();

		if (getMoedaPadrao() != null)
			getMoedaPadrao().touch();

		if (outrasMoedas != null) {
			ConjuntoMoeda conjMoeda = outrasMoedas;
			conjMoeda.touch();
			Enumeration enumeration = conjMoeda.elementos();
			while(enumeration.hasMoreElements()) {			
				Moeda moeda = (Moeda)enumeration.nextElement();
				moeda.touch();
				conjMoeda.consulta(moeda.getChave());
			}
		}

		if(getNomeComponente() != null)
			getNomeComponente();
		if(getNumeroComponente() != null)
			getNumeroComponente();
		
		if (getParametroInternacionalizacao() != null) 
			getParametroInternacionalizacao().touch();

		
		if (getStatus() != null) {
			
			if( getStatus().getEstadoAtual() != null ){
				getStatus().getEstadoAtual().getEstado();
				getStatus().getEstadoAtual().getDescricao();
			}
			getStatus().getUltimoLoteProcessado();
			
			getStatus().getUltimoLoteCarregado();
			
			if (getStatus().getDataMovimento() != null) {
				getStatus().getDataMovimento().touch();
				getStatus().getDataMovimento().toString();
			}
			
			if (getStatus().getDataHoraUltimoLoteProcessado() != null) {
				getStatus().getDataHoraUltimoLoteProcessado().touch();
				getStatus().getDataHoraUltimoLoteProcessado().toString();
			}
			
			if (getStatus().getDataHoraUltimoLoteCarregado() != null) {
				getStatus().getDataHoraUltimoLoteCarregado().touch();
				getStatus().getDataHoraUltimoLoteCarregado().toString();
			}
			
			if (getStatus().getDataHoraBDProdutosProcessado() != null) {
				getStatus().getDataHoraBDProdutosProcessado().touch();
				getStatus().getDataHoraBDProdutosProcessado().toString();
			}
			
			if (getStatus().getDataHoraBDProdutosCarregado() != null) {
				getStatus().getDataHoraBDProdutosCarregado().touch();
				getStatus().getDataHoraBDProdutosCarregado().toString();
			}
			
			if (getStatus().getDataUltimaAtualizacao() != null) {
				getStatus().getDataUltimaAtualizacao().touch();
				
				getStatus().getDataUltimaAtualizacao().toString();
			}
		}
		
		if(getTipo() != null)
			getTipo();
		
		if (getConfComplementares() != null) {
			getConfComplementares().getTamanhoBlocoProcessamento();
			getConfComplementares().getTamanhoBlocoEntrada();
		}

		getComponentePrisma();
	}
		
	/**
	 * @param modo 1 faz o touch completo, 2 apenas o dos campos de browser
	 */
	public void touch(int modo) {
		// Mode 1 runs touch and mode 2 runs touchBrowsers; any other value does nothing.
		switch (modo) {
			case 1:
				touch();
				break;
			case 2:
				touchBrowsers();
				break;
		}
	}

	public void touchBrowsers() {
		// Loads only the key, name, number, store code and the three limits, without walking the
		// nested structures.
		this.getChaveString();
		
		this.getNomeComponente();
		this.getNumeroComponente();
		this.getCodigoLoja();
		
		if(getQuantidadeMax() != null)
			this.getQuantidadeMax().touch();
		if(getValorItemMax() != null)
			this.getValorItemMax().touch();
		if(getDescontoCupomMax()!= null)
			this.getDescontoCupomMax().touch();
		
	}
	
	/**
	 * Grava o proprio objeto serializado no ficheiro de configuração
	 * 
	 * @param path diretorio onde o ficheiro sera gravado
	 */
	public void writeSelf(String path) {
		FileOutputStream arq;
		ObjectOutputStream obj;
		
		// Serializes this object with ObjectOutputStream into ConfComponente.properties under
		// path, a different name from NOME_ARQUIVO_CONF; every object reachable from it must be
		// Serializable or writeObject throws, and an IOException is only printed, never passed to
		// the caller.
		try {
			arq = new FileOutputStream(new StringBuffer().append(path).append(File.separator).append("ConfComponente.properties").toString());
			obj = new ObjectOutputStream(arq);
			obj.writeObject(this);
			obj.flush();
			arq.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	* Devolve a instância correta baseado no tipo
	 * @param tipoComponente
	 * @return
	 */
	public static final ConfComponente getInstanciaPorTipo(String tipoComponente) {
		ConfComponente conf = null;

		// Maps type codes to instances: 01 gives ConfPDV, 05 ConfAV and 09 ConfGP, while 10, 04
		// and 03 give a ConfPDV with its type set to that code. Any other code builds a plain
		// ConfComponente whose type and number are the code, and a null code throws
		// NullPointerException on the first equals call.
		CSIDebug.println("ConfComponente : getInstanciaPorTipo() -> tipoComponente" + tipoComponente);
		if(tipoComponente.equals("01")) {
			conf = new ConfPDV();

		}
		else if(tipoComponente.equals("05")) {
			conf = new ConfAV();
		} else if(tipoComponente.equals("09")) {
			conf = new ConfGP();
		} else if(tipoComponente.equals("10")){
			conf = new ConfPDV();
		    // The exception is ignored, so the instance is returned even when setTipo refuses the
		    // code.
		    try {
				conf.setTipo("10");
			} catch (ExcecaoTipoComponenteInvalido e) {
			}
		} else if(tipoComponente.equals("04")){
			conf = new ConfPDV();
			try {
				conf.setTipo("04");
			} catch (ExcecaoTipoComponenteInvalido e1) {
			}
		} else if(tipoComponente.equals("03")){
			conf = new ConfPDV();
			try {
				conf.setTipo("03");
			} catch (ExcecaoTipoComponenteInvalido e2) {
			}
		}else {
			conf = new ConfComponente(tipoComponente);
		}

	    return conf;
	}
	
	/**
	 * Fornece descrição resumida para o tipo do componente
	 * @param tipo
	 * @return
	 */
	public static final String getDescricaoTipo(String tipo) {
		String retorno = "";
		
		// Gives a short label for the same six codes that getInstanciaPorTipo handles, for example
		// CF for 10 and MB for 03; any other code yields an empty string, and null throws on
		// equals.
		if (tipo.equals("01"))
			retorno = "PDV";
		else if (tipo.equals("05"))
			retorno = "AV";
		else if (tipo.equals("09"))
			retorno = "GP";
		else if (tipo.equals("10"))
			retorno = "CF";
		else if (tipo.equals("04"))
			retorno = "TT";
		else if (tipo.equals("03"))
			retorno = "MB";
		
		return retorno;
	}
	
	public StatusBanco[] getStatusBanco() {
		// Returns the internal array itself, so changing slots through it skips setBancoStatus and
		// its dirty marking.
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return statusBanco;
	}

	public void initializeContents(GenericObject object) {
		// Reads each field from its numbered slot in the stored object, then lets ObjetoCadastro
		// read its own; slots 1 to 31 must match flushContents one for one, and a new field needs
		// the same new slot here, in flushContents and in clearContents.
		ClassInfo classInfo = ConfComponente.myOdiClassInfoInstance;
		confComplementares = (ConfComplementares) object.getClassField(1, classInfo);
		statusBanco = (StatusBanco[]) object.getArrayField(2, classInfo);
		checkGrupoGeral = object.getBooleanField(3, classInfo);
		checkGrupoPerifericos = object.getBooleanField(4, classInfo);
		qtdMaximaInteracoesLogin = object.getIntField(5, classInfo);
		numeroComponente = object.getStringField(6, classInfo);
		nome = object.getStringField(7, classInfo);
		loja = (Loja) object.getClassField(8, classInfo);
		moedaPadrao = (Moeda) object.getClassField(9, classInfo);
		grupo = (GrupoComponente) object.getClassField(10, classInfo);
		tipo = object.getStringField(11, classInfo);
		ativo = object.getBooleanField(12, classInfo);
		confComunicacao = (ConfComunicacao) object.getClassField(13, classInfo);
		parametroInternacionalizacao = (ParametrosInternacionalizacao) object.getClassField(14, classInfo);
		localizacao = object.getStringField(15, classInfo);
		versaoComponente = object.getIntField(16, classInfo);
		sequencialConfiguracao = object.getIntField(17, classInfo);
		qtdMaxDiasBackupLocal = object.getIntField(18, classInfo);
		status = (Status) object.getClassField(19, classInfo);
		outrasMoedas = (ConjuntoMoeda) object.getClassField(20, classInfo);
		confPerifericos = (ConjuntoConfPeriferico) object.getClassField(21, classInfo);
		ultimoLoteEnviado = object.getIntField(22, classInfo);
		ultimoLoteEnviadoDeAmaha = object.getIntField(23, classInfo);
		componenteComErro = object.getBooleanField(24, classInfo);
		logsInconsistentes = object.getBooleanField(25, classInfo);
		descontoCupomMax = (CSIBigDecimal) object.getClassField(26, classInfo);
		componentePrisma = object.getBooleanField(27, classInfo);
		tipoDadoEtiqueta = object.getStringField(28, classInfo);
		quantidadeMax = (CSIBigDecimal) object.getClassField(29, classInfo);
		valorItemMax = (CSIBigDecimal) object.getClassField(30, classInfo);
		codigoLoja = object.getStringField(31, classInfo);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		// Writes each field into the same numbered slot that initializeContents reads, before the
		// superclass writes its own fields.
		ClassInfo classInfo = ConfComponente.myOdiClassInfoInstance;
		object.setClassField(1, confComplementares, classInfo);
		object.setArrayField(2, statusBanco, classInfo);
		object.setBooleanField(3, checkGrupoGeral, classInfo);
		object.setBooleanField(4, checkGrupoPerifericos, classInfo);
		object.setIntField(5, qtdMaximaInteracoesLogin, classInfo);
		object.setStringField(6, numeroComponente, classInfo);
		object.setStringField(7, nome, classInfo);
		object.setClassField(8, loja, classInfo);
		object.setClassField(9, moedaPadrao, classInfo);
		object.setClassField(10, grupo, classInfo);
		object.setStringField(11, tipo, classInfo);
		object.setBooleanField(12, ativo, classInfo);
		object.setClassField(13, confComunicacao, classInfo);
		object.setClassField(14, parametroInternacionalizacao, classInfo);
		object.setStringField(15, localizacao, classInfo);
		object.setIntField(16, versaoComponente, classInfo);
		object.setIntField(17, sequencialConfiguracao, classInfo);
		object.setIntField(18, qtdMaxDiasBackupLocal, classInfo);
		object.setClassField(19, status, classInfo);
		object.setClassField(20, outrasMoedas, classInfo);
		object.setClassField(21, confPerifericos, classInfo);
		object.setIntField(22, ultimoLoteEnviado, classInfo);
		object.setIntField(23, ultimoLoteEnviadoDeAmaha, classInfo);
		object.setBooleanField(24, componenteComErro, classInfo);
		object.setBooleanField(25, logsInconsistentes, classInfo);
		object.setClassField(26, descontoCupomMax, classInfo);
		object.setBooleanField(27, componentePrisma, classInfo);
		object.setStringField(28, tipoDadoEtiqueta, classInfo);
		object.setClassField(29, quantidadeMax, classInfo);
		object.setClassField(30, valorItemMax, classInfo);
		object.setStringField(31, codigoLoja, classInfo);
		super.flushContents(object);
	}

	public void clearContents() {
		// Resets fields to Java defaults, not to the constructor defaults: both group checks and
		// ativo become false, and qtdMaximaInteracoesLogin becomes 0.
		confComplementares = null;
		statusBanco = null;
		checkGrupoGeral = false;
		checkGrupoPerifericos = false;
		qtdMaximaInteracoesLogin = 0;
		numeroComponente = null;
		nome = null;
		loja = null;
		moedaPadrao = null;
		grupo = null;
		tipo = null;
		ativo = false;
		confComunicacao = null;
		parametroInternacionalizacao = null;
		localizacao = null;
		versaoComponente = 0;
		sequencialConfiguracao = 0;
		qtdMaxDiasBackupLocal = 0;
		status = null;
		outrasMoedas = null;
		confPerifericos = null;
		ultimoLoteEnviado = 0;
		ultimoLoteEnviadoDeAmaha = 0;
		componenteComErro = false;
		logsInconsistentes = false;
		descontoCupomMax = null;
		componentePrisma = false;
		tipoDadoEtiqueta = null;
		quantidadeMax = null;
		valorItemMax = null;
		codigoLoja = null;
		super.clearContents();
	}

	public ConfComponente(ClassInfo info) {
		// Leaves every field at its Java default and skips inicializaBancos; statusBanco stays
		// null until initializeContents fills it, so getters that loop over the table must not run
		// before that.
		super(info);
	}

}
