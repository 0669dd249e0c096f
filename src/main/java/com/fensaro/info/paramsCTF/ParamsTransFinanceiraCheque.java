/*
 * Holds the parameters of a cheque transaction, adding plan, instalment, customer, contract and
 * amount fields to those kept by ParamsTransCheque, and makes them persistable through the com.odi
 * ObjectStore API. Every accessor consults the inherited ODIObjectState first: getters call
 * ObjectStore.fetch when it is negative, and setters call ObjectStore.dirty when bit 2 is set.
 * initializeContents and flushContents move all 37 fields to and from a GenericObject by fixed
 * index and then hand over to the superclass, while clearContents blanks them. Two constructors
 * build a new instance with empty-string and zero defaults, and a ClassInfo constructor builds one
 * with none.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Each persistent field here gets a getter guarded by ObjectStore.fetch and a setter guarded by
 * ObjectStore.dirty; a new field needs the same two guards plus an entry in initializeContents,
 * flushContents and clearContents.
 */
public class ParamsTransFinanceiraCheque extends ParamsTransCheque
{
	/**
	 * Both constructors start the strings in this group at an empty string and the CSIBigDecimal
	 * amounts at CSIBigDecimal.getZero(); numeroParcela, quantidadeParcelas and
	 * tipoDocumentoCliente are only given values by the long constructor or their setters.
	 */
	private String codigoPlano;
	private int numeroParcela;
	private int quantidadeParcelas;
	private String telefone;
	private String tipoCheque;
	private byte tipoDocumentoCliente;
	private String tipoOrigemLoja;
	private String tipoPagamentoCheque;
	private CSIBigDecimal valorEntrada;
	private CSIBigDecimal valorTotalCupom;
	private CSIBigDecimal valorTotalEncargos;
	private CSIBigDecimal valorTotalPlano;

	/**
	 * No default is assigned to dataVencimento, so after the short constructor it stays null until
	 * setDataVencimento or initializeContents assigns it.
	 */
	private Data dataVencimento;
	private String matriculaFiscal;
	private String numeroDocumentoCliente;

	/**
	 * No constructor argument covers this group; the strings and two of the flags get blank
	 * defaults, but dataContrato, numeroVias, valorMulta, valorTAC and valorTaxa keep Java
	 * defaults (null or 0) after either constructor.
	 */
	private boolean clienteVIP;
	private String codigoCritica;
	private Data dataContrato;
	private String nomeCliente;
	private String nomeFinanceira;
	private String numeroCartorio;
	private String numeroContrato;
	private String numeroTermoAdesao;
	private int numeroVias;
	private boolean pedeCartaoFiscal;
	private boolean pedeTelefone;
	private String termoAdesao;
	private CSIBigDecimal valorMulta;
	private CSIBigDecimal valorTAC;
	private CSIBigDecimal valorTaxa;

	/**
	 * pedido, transacaoForcada and valorPresente get no constructor default, and dataBase is set
	 * only by the long constructor, so all four can be null or false on a fresh instance.
	 */
	private String numeroIdentificacao;
	private String numeroTransacaoOriginal;
	private String pedido;
	/**
	 * Being static, this constant takes no index in initializeContents or flushContents; the
	 * indices after 33 continue with solicitaForcada as 34.
	 */
	private static final long serialVersionUID = 3744223660335195416L;
	private boolean solicitaForcada;
	private boolean transacaoForcada;
	private CSIBigDecimal valorPresente;
	private Data dataBase;
	/**
	 * Looked up once at class load from a literal class name; the string must keep matching this
	 * class's qualified name, and the same instance is passed with every field index in
	 * initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque");

	/**
	 * Example of the guard used by every getter: with ODIObjectState at -1 the fetch runs before
	 * the field is read, while at 0 or any positive value the field is returned as it stands.
	 */
	public String getCodigoPlano()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoPlano;
	}

	public int getNumeroParcela()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroParcela;
	}

	public int getQuantidadeParcelas()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return quantidadeParcelas;
	}

	public String getTelefone()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return telefone;
	}

	public String getTipoCheque()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoCheque;
	}

	public String getTipoOrigemLoja()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoOrigemLoja;
	}

	public String getTipoPagamentoCheque()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoPagamentoCheque;
	}

	public CSIBigDecimal getValorEntrada()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorEntrada;
	}

	public CSIBigDecimal getValorTotalCupom()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorTotalCupom;
	}

	public CSIBigDecimal getValorTotalEncargos()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorTotalEncargos;
	}

	public CSIBigDecimal getValorTotalPlano()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorTotalPlano;
	}

	/**
	 * Example of the guard used by every setter: ODIObjectState 3 gives 3 & 2 = 2, so dirty is
	 * called before the assignment; state 1 gives 1 & 2 = 0 and the field is written without
	 * calling dirty.
	 */
	public void setCodigoPlano(String newCodigoPlano)
	{
		// The dirty call comes before the write, so the store is told of the change before the
		// field holds the new value.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.codigoPlano = newCodigoPlano;
	}

	public void setNumeroParcela(int newNumeroParcela)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroParcela = newNumeroParcela;
	}

	public void setQuantidadeParcelas(int newQuantidadeParcelas)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.quantidadeParcelas = newQuantidadeParcelas;
	}

	public void setTelefone(String newTelefone)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.telefone = newTelefone;
	}

	public void setTipoCheque(String newTipoCheque)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoCheque = newTipoCheque;
	}

	public void setTipoOrigemLoja(String newTipoOrigemLoja)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoOrigemLoja = newTipoOrigemLoja;
	}

	public void setTipoPagamentoCheque(String newTipoPagamentoCheque)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoPagamentoCheque = newTipoPagamentoCheque;
	}

	public void setValorEntrada(CSIBigDecimal newValorEntrada)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorEntrada = newValorEntrada;
	}

	public void setValorTotalCupom(CSIBigDecimal newValorTotalCupom)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorTotalCupom = newValorTotalCupom;
	}

	public void setValorTotalEncargos(CSIBigDecimal newValorTotalEncargos)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorTotalEncargos = newValorTotalEncargos;
	}

	public void setValorTotalPlano(CSIBigDecimal newValorTotalPlano)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorTotalPlano = newValorTotalPlano;
	}

	public String getMatriculaFiscal()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return matriculaFiscal;
	}

	public String getNumeroDocumentoCliente()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroDocumentoCliente;
	}

	/**
	 * Despite the shorter parameter name, this assigns matriculaFiscal, which flushContents stores
	 * at index 14.
	 */
	public void setMatriculaFiscal(String newMatricula)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.matriculaFiscal = newMatricula;
	}

	public void setNumeroDocumentoCliente(String newNumeroDocumento)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroDocumentoCliente = newNumeroDocumento;
	}

	/**
	 * Passes the cheque parameters unchanged to ParamsTransCheque, then gives this class's own
	 * fields blank defaults; the defaults can only be assigned after the super call, which Java
	 * requires to come first.
	 */
	public ParamsTransFinanceiraCheque(
		int numTrans,
		String oper,
		String numDoc,
		int codMoeda,
		CSIBigDecimal valor,
		ParametrosInternosCTF paramsCTF,
		String numCheque,
		String numBanco,
		String numAgencia,
		byte tipoCpfCgc,
		String cCorrente,
		Data dataRefer,
		String cpfCgc,
		String senha)
	{
		super(
			numTrans,
			oper,
			numDoc,
			codMoeda,
			valor,
			paramsCTF,
			numCheque,
			numBanco,
			numAgencia,
			tipoCpfCgc,
			cCorrente,
			dataRefer,
			cpfCgc,
			senha);

		// After these lines strings read as empty rather than null and amounts as zero, but fields
		// not listed here, such as dataVencimento, dataBase and valorMulta, remain null.
		codigoPlano = "";
		telefone = "";
		tipoCheque = "";
		tipoOrigemLoja = "";
		tipoPagamentoCheque = "";
		valorEntrada = CSIBigDecimal.getZero();
		valorTotalCupom = CSIBigDecimal.getZero();
		valorTotalEncargos = CSIBigDecimal.getZero();
		valorTotalPlano = CSIBigDecimal.getZero();

		matriculaFiscal = "";
		numeroDocumentoCliente = "";

		// Explicitly setting false repeats the Java default for a boolean field; it changes no
		// value.
		clienteVIP = false;
		codigoCritica = "";
		nomeCliente = "";
		nomeFinanceira = "";
		numeroCartorio = "";
		numeroContrato = "";
		numeroTermoAdesao = "";
		pedeCartaoFiscal = false;
		pedeTelefone = false;
		termoAdesao = "";

		numeroIdentificacao = "";
		numeroTransacaoOriginal = "";
		solicitaForcada = false;
	}

	public String getCodigoCritica()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoCritica;
	}

	public Data getDataContrato()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return dataContrato;
	}

	public Data getDataVencimento()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return dataVencimento;
	}

	public String getNomeCliente()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nomeCliente;
	}

	public String getNomeFinanceira()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nomeFinanceira;
	}

	public String getNumeroCartorio()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroCartorio;
	}

	public String getNumeroContrato()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroContrato;
	}

	public String getNumeroTermoAdesao()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroTermoAdesao;
	}
	
	/**
	 * Neither constructor sets numeroVias, so this returns 0 unless setNumeroVias or
	 * initializeContents has assigned it.
	 */
	public int getNumeroVias()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroVias;
	}
		
	public String getTermoAdesao()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return termoAdesao;
	}

	public CSIBigDecimal getValorMulta()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorMulta;
	}

	public CSIBigDecimal getValorTAC()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorTAC;
	}
	
	public CSIBigDecimal getValorTaxa()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorTaxa;
	}

	public void setClienteVIP(boolean newClienteVIP)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.clienteVIP = newClienteVIP;
	}
	
	public void setCodigoCritica(String newCodigoCritica)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.codigoCritica = newCodigoCritica;
	}

	public void setDataContrato(Data newDataContrato)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.dataContrato = newDataContrato;
	}

	public void setDataVencimento(Data newDataVencimento)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.dataVencimento = newDataVencimento;
	}

	public void setNomeCliente(String newNomeCliente)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.nomeCliente = newNomeCliente;
	}

	public void setNomeFinanceira(String newNomeFinanceira)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.nomeFinanceira = newNomeFinanceira;
	}

	public void setNumeroCartorio(String newNumeroCartorio)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroCartorio = newNumeroCartorio;
	}

	public void setNumeroContrato(String newNumeroContrato)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroContrato = newNumeroContrato;
	}

	public void setNumeroTermoAdesao(String newNumeroTermoAdesao)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroTermoAdesao = newNumeroTermoAdesao;
	}

	public void setNumeroVias(int newNumeroVias)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroVias = newNumeroVias;
	}

	public void setPedeCartaoFiscal(boolean newPedeCartaoFiscal)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.pedeCartaoFiscal = newPedeCartaoFiscal;
	}

	public void setPedeTelefone(boolean newPedeTelefone)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.pedeTelefone = newPedeTelefone;
	}

	public void setTermoAdesao(String newTermoAdesao)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.termoAdesao = newTermoAdesao;
	}

	public void setValorMulta(CSIBigDecimal newValorMulta)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorMulta = newValorMulta;
	}

	public void setValorTAC(CSIBigDecimal newValorTAC)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorTAC = newValorTAC;
	}

	public void setValorTaxa(CSIBigDecimal newValorTaxa)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorTaxa = newValorTaxa;
	}

	/**
	 * Flag that starts false in both constructors; only setClienteVIP or initializeContents (index
	 * 16) changes it.
	 */
	public boolean getClienteVIP()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return clienteVIP;
	}

	public String getNumeroIdentificacao()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroIdentificacao;
	}

	public String getNumeroTransacaoOriginal()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroTransacaoOriginal;
	}

	public boolean getPedeCartaoFiscal()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return pedeCartaoFiscal;
	}

	public boolean getPedeTelefone()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return pedeTelefone;
	}

	/**
	 * After the short constructor this is 0, because only the long constructor (from
	 * tipDocPortador) and setTipoDocumentoCliente assign it.
	 */
	public byte getTipoDocumentoCliente()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoDocumentoCliente;
	}

	public void setNumeroIdentificacao(String newNumeroIdentificacao)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroIdentificacao = newNumeroIdentificacao;
	}

	public void setNumeroTransacaoOriginal(String newNumeroTransacaoOriginal)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroTransacaoOriginal = newNumeroTransacaoOriginal;
	}

	public void setTipoDocumentoCliente(byte newTipoDocumentoCliente)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoDocumentoCliente = newTipoDocumentoCliente;
	}

	public String getPedido()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return pedido;
	}

	public boolean getSolicitaForcada()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return solicitaForcada;
	}

	public CSIBigDecimal getValorPresente()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorPresente;
	}

	/**
	 * Unlike the other boolean getters this one uses the is prefix; the field it reads is stored
	 * at index 35.
	 */
	public boolean isTransacaoForcada()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return transacaoForcada;
	}

	public void setPedido(String newPedido)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.pedido = newPedido;
	}

	public void setSolicitaForcada(boolean newSolicitaForcada)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.solicitaForcada = newSolicitaForcada;
	}

	public void setTransacaoForcada(boolean newTransacaoForcada)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.transacaoForcada = newTransacaoForcada;
	}

	public void setValorPresente(CSIBigDecimal newValorPresente)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorPresente = newValorPresente;
	}

	/**
	 * Repeats the short constructor's super call and blank defaults, then overwrites sixteen of
	 * those fields with the extra arguments; fields with no matching argument keep the blank
	 * default.
	 */
	public ParamsTransFinanceiraCheque(
		int numTrans,
		String oper,
		String numDoc,
		int codMoeda,
		CSIBigDecimal valor,
		ParametrosInternosCTF paramsCTF,
		String numCheque,
		String numBanco,
		String numAgencia,
		byte tipoCpfCgc,
		String cCorrente,
		Data dataRefer,
		String cpfCgc,
		String senha,
		Data dataVenc,
		String tipCheque,
		CSIBigDecimal valTotalEncargos,
		int quantParcelas,
		int numParcela,
		String tipOrigLoja,
		String fone,
		String matricFiscal,
		String codPlano,
		CSIBigDecimal valEnt,
		CSIBigDecimal valTotalPlano,
		CSIBigDecimal valTotalCupom,
		String tipPagCheque,
		byte tipDocPortador,
		String numDocPortador,
		Data dataBase)
	{

		super(
			numTrans,
			oper,
			numDoc,
			codMoeda,
			valor,
			paramsCTF,
			numCheque,
			numBanco,
			numAgencia,
			tipoCpfCgc,
			cCorrente,
			dataRefer,
			cpfCgc,
			senha);

		// These defaults matter only for fields the later assignments do not touch, such as
		// codigoCritica or numeroIdentificacao; a field like telefone is overwritten below, so
		// passing fone as null leaves telefone null despite the empty-string default here.
		codigoPlano = "";
		telefone = "";
		tipoCheque = "";
		tipoOrigemLoja = "";
		tipoPagamentoCheque = "";
		valorEntrada = CSIBigDecimal.getZero();
		valorTotalCupom = CSIBigDecimal.getZero();
		valorTotalEncargos = CSIBigDecimal.getZero();
		valorTotalPlano = CSIBigDecimal.getZero();

		matriculaFiscal = "";
		numeroDocumentoCliente = "";

		clienteVIP = false;
		codigoCritica = "";
		nomeCliente = "";
		nomeFinanceira = "";
		numeroCartorio = "";
		numeroContrato = "";
		numeroTermoAdesao = "";
		pedeCartaoFiscal = false;
		pedeTelefone = false;
		termoAdesao = "";

		numeroIdentificacao = "";
		numeroTransacaoOriginal = "";
		solicitaForcada = false;

		// Argument values are stored as given with no null or range check; for example
		// quantParcelas 3 and numParcela 1 become quantidadeParcelas 3 and numeroParcela 1
		// directly.
		this.dataVencimento = dataVenc;
		// The parameter dataBase shadows the field of the same name, so the this prefix is
		// required; without it the field would stay null.
		this.dataBase = dataBase;
		this.tipoCheque = tipCheque;
		this.valorTotalEncargos = valTotalEncargos;
		this.quantidadeParcelas = quantParcelas;
		this.numeroParcela = numParcela;
		this.tipoOrigemLoja = tipOrigLoja;
		this.telefone = fone;
		this.matriculaFiscal = matricFiscal;
		this.codigoPlano = codPlano;
		valorEntrada = valEnt;
		this.valorTotalPlano = valTotalPlano;
		this.valorTotalCupom = valTotalCupom;
		this.tipoPagamentoCheque = tipPagCheque;
		// The byte and string passed as tipDocPortador and numDocPortador end up in the
		// tipoDocumentoCliente and numeroDocumentoCliente fields.
		this.tipoDocumentoCliente = tipDocPortador;
		this.numeroDocumentoCliente = numDocPortador;
	}

	/**
	 * Only the long constructor, setDataBase and initializeContents (index 37) assign dataBase;
	 * otherwise this returns null.
	 */
	public Data getDataBase()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return dataBase;
	}

	public void setDataBase(Data newDataBase)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.dataBase = newDataBase;
	}

	/**
	 * Fills every field of this class from the GenericObject, reading each by a fixed index with
	 * the getter that matches its type, then lets ParamsTransCheque read its own fields from the
	 * same object.
	 */
	public void initializeContents(GenericObject object)
	{
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		// Indices 1 to 37 follow the order of the instance field declarations above, skipping the
		// static ones; flushContents must use the same index for each field, or a value written
		// for one field is read back into another.
		codigoPlano =
			(java.lang.String)object.getStringField(1, myClassInfo);
		numeroParcela =
			(int)object.getIntField(2, myClassInfo);
		quantidadeParcelas =
			(int)object.getIntField(3, myClassInfo);
		telefone =
			(java.lang.String)object.getStringField(4, myClassInfo);
		tipoCheque =
			(java.lang.String)object.getStringField(5, myClassInfo);
		tipoDocumentoCliente =
			(byte)object.getByteField(6, myClassInfo);
		tipoOrigemLoja =
			(java.lang.String)object.getStringField(7, myClassInfo);
		tipoPagamentoCheque =
			(java.lang.String)object.getStringField(8, myClassInfo);
		// CSIBigDecimal and Data fields go through getClassField and are cast back to their type;
		// a type change of one of these fields must be matched here and in flushContents.
		valorEntrada =
			(com.fensaro.util.CSIBigDecimal)object.getClassField(9, myClassInfo);
		valorTotalCupom =
			(com.fensaro.util.CSIBigDecimal)object.getClassField(10, myClassInfo);
		valorTotalEncargos =
			(com.fensaro.util.CSIBigDecimal)object.getClassField(11, myClassInfo);
		valorTotalPlano =
			(com.fensaro.util.CSIBigDecimal)object.getClassField(12, myClassInfo);
		dataVencimento =
			(com.fensaro.info.datas.Data)object.getClassField(13, myClassInfo);
		matriculaFiscal =
			(java.lang.String)object.getStringField(14, myClassInfo);
		numeroDocumentoCliente =
			(java.lang.String)object.getStringField(15, myClassInfo);
		clienteVIP =
			(boolean)object.getBooleanField(16, myClassInfo);
		codigoCritica =
			(java.lang.String)object.getStringField(17, myClassInfo);
		dataContrato =
			(com.fensaro.info.datas.Data)object.getClassField(18, myClassInfo);
		nomeCliente =
			(java.lang.String)object.getStringField(19, myClassInfo);
		nomeFinanceira =
			(java.lang.String)object.getStringField(20, myClassInfo);
		numeroCartorio =
			(java.lang.String)object.getStringField(21, myClassInfo);
		numeroContrato =
			(java.lang.String)object.getStringField(22, myClassInfo);
		numeroTermoAdesao =
			(java.lang.String)object.getStringField(23, myClassInfo);
		numeroVias =
			(int)object.getIntField(24, myClassInfo);
		pedeCartaoFiscal =
			(boolean)object.getBooleanField(25, myClassInfo);
		pedeTelefone =
			(boolean)object.getBooleanField(26, myClassInfo);
		termoAdesao =
			(java.lang.String)object.getStringField(27, myClassInfo);
		valorMulta =
			(com.fensaro.util.CSIBigDecimal)object.getClassField(28, myClassInfo);
		valorTAC =
			(com.fensaro.util.CSIBigDecimal)object.getClassField(29, myClassInfo);
		valorTaxa =
			(com.fensaro.util.CSIBigDecimal)object.getClassField(30, myClassInfo);

		// Indices 31 to 37 cover the fields declared last, ending with dataBase at 37.
		numeroIdentificacao =
			(java.lang.String)object.getStringField(31, myClassInfo);
		numeroTransacaoOriginal =
			(java.lang.String)object.getStringField(32, myClassInfo);
		pedido =
			(java.lang.String)object.getStringField(33, myClassInfo);
		solicitaForcada =
			(boolean)object.getBooleanField(34, myClassInfo);
		transacaoForcada =
			(boolean)object.getBooleanField(35, myClassInfo);
		valorPresente =
			(com.fensaro.util.CSIBigDecimal)object.getClassField(36, myClassInfo);
		dataBase =
			(com.fensaro.info.datas.Data)object.getClassField(37, myClassInfo);

		// The superclass is read after this class's fields, using the same GenericObject.
		super.initializeContents(object);
	}

	/**
	 * Mirror of initializeContents: writes each field into the GenericObject under the same index
	 * it is read from, then lets ParamsTransCheque write its own fields.
	 */
	public void flushContents(GenericObject object)
	{
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		// Example of the index pairing: codigoPlano is written at 1 here and read from 1 in
		// initializeContents, and dataVencimento uses 13 in both.
		object.setStringField(1, codigoPlano, myClassInfo);
		object.setIntField(2, numeroParcela, myClassInfo);
		object.setIntField(3, quantidadeParcelas, myClassInfo);
		object.setStringField(4, telefone, myClassInfo);
		object.setStringField(5, tipoCheque, myClassInfo);
		object.setByteField(6, tipoDocumentoCliente, myClassInfo);
		object.setStringField(7, tipoOrigemLoja, myClassInfo);
		object.setStringField(8, tipoPagamentoCheque, myClassInfo);
		object.setClassField(9, valorEntrada, myClassInfo);
		object.setClassField(10, valorTotalCupom, myClassInfo);
		object.setClassField(11, valorTotalEncargos, myClassInfo);
		object.setClassField(12, valorTotalPlano, myClassInfo);
		object.setClassField(13, dataVencimento, myClassInfo);
		object.setStringField(14, matriculaFiscal, myClassInfo);
		object.setStringField(15, numeroDocumentoCliente, myClassInfo);
		object.setBooleanField(16, clienteVIP, myClassInfo);
		object.setStringField(17, codigoCritica, myClassInfo);
		object.setClassField(18, dataContrato, myClassInfo);
		object.setStringField(19, nomeCliente, myClassInfo);
		object.setStringField(20, nomeFinanceira, myClassInfo);
		object.setStringField(21, numeroCartorio, myClassInfo);
		object.setStringField(22, numeroContrato, myClassInfo);
		object.setStringField(23, numeroTermoAdesao, myClassInfo);
		object.setIntField(24, numeroVias, myClassInfo);
		object.setBooleanField(25, pedeCartaoFiscal, myClassInfo);
		object.setBooleanField(26, pedeTelefone, myClassInfo);
		object.setStringField(27, termoAdesao, myClassInfo);
		object.setClassField(28, valorMulta, myClassInfo);
		object.setClassField(29, valorTAC, myClassInfo);
		object.setClassField(30, valorTaxa, myClassInfo);

		object.setStringField(31, numeroIdentificacao, myClassInfo);
		object.setStringField(32, numeroTransacaoOriginal, myClassInfo);
		object.setStringField(33, pedido, myClassInfo);
		object.setBooleanField(34, solicitaForcada, myClassInfo);
		object.setBooleanField(35, transacaoForcada, myClassInfo);
		object.setClassField(36, valorPresente, myClassInfo);
		object.setClassField(37, dataBase, myClassInfo);

		// The superclass fields are written last, after all 37 of this class's fields.
		super.flushContents(object);
	}

	/**
	 * Resets every field to its Java default (null, 0 or false) rather than to the empty strings
	 * and zero amounts the constructors use, then clears the superclass fields as well.
	 */
	public void clearContents()
	{
		codigoPlano = null;
		numeroParcela = 0;
		quantidadeParcelas = 0;
		telefone = null;
		tipoCheque = null;
		tipoDocumentoCliente = 0;
		tipoOrigemLoja = null;
		tipoPagamentoCheque = null;
		valorEntrada = null;
		valorTotalCupom = null;
		valorTotalEncargos = null;
		valorTotalPlano = null;
		dataVencimento = null;
		matriculaFiscal = null;
		numeroDocumentoCliente = null;
		clienteVIP = false;
		codigoCritica = null;
		dataContrato = null;
		nomeCliente = null;
		nomeFinanceira = null;
		numeroCartorio = null;
		numeroContrato = null;
		numeroTermoAdesao = null;
		numeroVias = 0;
		pedeCartaoFiscal = false;
		pedeTelefone = false;
		termoAdesao = null;
		valorMulta = null;
		valorTAC = null;
		valorTaxa = null;

		numeroIdentificacao = null;
		numeroTransacaoOriginal = null;
		pedido = null;
		solicitaForcada = false;
		transacaoForcada = false;
		valorPresente = null;
		dataBase = null;
		// Done after this class's own fields, in the same order as initializeContents and
		// flushContents.
		super.clearContents();
	}

	/**
	 * Only forwards myClassInfo to ParamsTransCheque; none of the blank defaults from the other
	 * constructors are applied, so every field holds its Java default unless initializeContents
	 * assigns it.
	 */
	public ParamsTransFinanceiraCheque(ClassInfo myClassInfo)
	{
		super(myClassInfo);
	}

}
