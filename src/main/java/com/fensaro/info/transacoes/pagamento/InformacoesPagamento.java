/*
 * Holds one payment's data as an object kept in the com.odi object store: crediting company,
 * document number, amounts, dates, barcode, collection fields and an integer type code. The
 * getters call ObjectStore.fetch first when ODIObjectState is negative, and every setter calls
 * ObjectStore.dirty when bit 2 of that byte is set, so reads see loaded fields and writes are
 * recorded. initializeContents, flushContents and clearContents move the fields to and from
 * numbered slots 1 to 14. A static table and a switch turn type codes into a label or an operation
 * name, and getDado copies the data fields into a DadoInformacoesPagamento.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.math.BigDecimal;
import java.util.Hashtable;

public class InformacoesPagamento implements Persistente, IPersistent {

	/**
	 * Drawn once per instance from HashPersistent and saved in slot 1, so it survives storage.
	 * hashCode returns it instead of computing from the fields, so two payments with equal
	 * contents still hash differently.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

    private String empresaCreditada;
    private CSIBigDecimal valorPagamento;
    private CSIBigDecimal valorTarifa;

    private String numeroDoc;
    private Data dataCredito;
    private Data dataVencimento;

    
    /**
     * Type codes stored in tipoPagamento; buscaTipoOperacaoParaPagto and buscaTipoPagamento
     * translate them.
     */
    public static final int PAGTO_CONTA_NEGOCIADA       =  1;
    public static final int PAGTO_CONTA_NORMAL          =  2;
    public static final int PAGTO_REEMBOLSO             =  3;
    public static final int PAGTO_TELEVENDA				=  4;
    public static final int PAGTO_PRE_PAGO              =  5;
    public static final int PAGTO_EXTRATO               =  6;
    public static final int PAGTO_CREDIARIO             =  7;
    public static final int PAGTO_COMPRA_VALE           =  8;
    public static final int PAGTO_CREDITO_DIGITAL       =  9;
    public static final int PAGTO_CORRESP_BANCARIO      = 10;
    public static final int PAGTO_CREDITO_PESSOAL       = 11;
    public static final int PAGTO_CONSORCIO             = 12;
    public static final int PAGTO_JUROS_ATRASADOS       = 13;
    public static final int PAGTO_CONTA_CONSUMO         = 14;
    public static final int PAGTO_RET_FUNDO_RESERVA	    = 15;
    public static final int PAGTO_RET_EMP_FINNINVEST    = 16;
    public static final int PAGTO_SENFF					= 17;
    public static final int PAGTO_NET_LOCK				= 18;
    public static final int ADIANTAMENTO				= 19;
    public static final int DEVOLUCAO_ADIANTAMENTO 		= 20;
    public static final int PAGTO_CARTAO_PROPRIO        = 21;
    public static final int MULTIPLAS_TRANSACOES        = 22;
    public static final int TROCA_RECEBIMENTO = 21;
    public static final int CONTRATO_AVULSO = 23;
    public static final int PAGAMENTO_PENDENTE = 24;
    public static final int CANC_COMPRA_VALE = 25;
    public static final int CANCELAMENTO_PENDENTE = 26;
    public static final int SEGURO_PREVIDENTE = 27;
    public static final int PAGTO_COMPRA_NOVO_CARTAO_PRESENTE = 28;
    public static final int CANC_COMPRA_NOVO_CARTAO = 29; 

    
    /**
     * Shared by all instances and filled once by the static block below; keys are Integer codes
     * and values are display labels. Codes 19, 20, 25, 26, 27 and 29 get no entry, so a lookup for
     * them yields null.
     */
    private static transient Hashtable hashInfoPagtos;
	public static final String TIPO_CORRESPONTENTE_TITULO = "T";
	public static final String TIPO_CORRESPONTENTE_CONVENIO = "C";
    
    static{

		// The field has no initializer, so at class load it is null and a new table is created
		// here.
		if(hashInfoPagtos==null) {
			hashInfoPagtos=new Hashtable();
		}
		
		// Keys are Integer objects, and Integer.equals compares values, so
		// buscaTipoPagamento(Integer.valueOf(2)) finds "Conta Normal".
		hashInfoPagtos.put(new Integer(PAGTO_CONTA_NEGOCIADA),"Conta Negociada");
    	hashInfoPagtos.put(new Integer(PAGTO_CONTA_NORMAL),"Conta Normal");
    	hashInfoPagtos.put(new Integer(PAGTO_REEMBOLSO),"Reembolso");
    	hashInfoPagtos.put(new Integer(PAGTO_TELEVENDA),"Televenda");
    	hashInfoPagtos.put(new Integer(PAGTO_PRE_PAGO),"Pré-pago");
    	hashInfoPagtos.put(new Integer(PAGTO_EXTRATO),"Recebimento Luiza Cred");
    	hashInfoPagtos.put(new Integer(PAGTO_COMPRA_VALE),"Compra de Vale");
    	hashInfoPagtos.put(new Integer(PAGTO_COMPRA_NOVO_CARTAO_PRESENTE),"Compra de Novo Cartao");
    	hashInfoPagtos.put(new Integer(PAGTO_CREDIARIO),"Carnet");
    	hashInfoPagtos.put(new Integer(PAGTO_CREDITO_DIGITAL),"Crédito Digital");
    	hashInfoPagtos.put(new Integer(PAGTO_CORRESP_BANCARIO),"Corresp. Bancário");
    	hashInfoPagtos.put(new Integer(PAGTO_CREDITO_PESSOAL),"Crédito Pessoal");
    	hashInfoPagtos.put(new Integer(PAGTO_CONSORCIO),"Consórcio");
    	hashInfoPagtos.put(new Integer(PAGTO_JUROS_ATRASADOS),"Juros Atrasados");
    	hashInfoPagtos.put(new Integer(PAGTO_CONTA_CONSUMO),"Conta de Consumo");
    	hashInfoPagtos.put(new Integer(PAGTO_RET_FUNDO_RESERVA),"Fundo de Reserva");
    	hashInfoPagtos.put(new Integer(PAGTO_RET_EMP_FINNINVEST),"Empréstimo Finnivest");
    	hashInfoPagtos.put(new Integer(PAGTO_SENFF),"Pagamento Senff");
    	hashInfoPagtos.put(new Integer(PAGTO_NET_LOCK),"Pagamento Net Lock");
    	hashInfoPagtos.put(new Integer(PAGTO_CARTAO_PROPRIO),"Pagamento cartao proprio");
    	hashInfoPagtos.put(new Integer(MULTIPLAS_TRANSACOES),"Multiplas Transacoes");
    	hashInfoPagtos.put(new Integer(PAGAMENTO_PENDENTE),"Pagamento Pendente");
    	hashInfoPagtos.put(new Integer(CONTRATO_AVULSO),"Contrato Avulso");


    }
    
    public String getEmpresaCreditada() {
        // Negative state means the fields may not be loaded yet; fetch fills them before the value
        // is returned.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return empresaCreditada;
    }

    public String getNumeroDoc() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return numeroDoc;
    }

    public CSIBigDecimal getValorPagamento() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return valorPagamento;
    }
    public CSIBigDecimal getValorTarifa() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return valorTarifa;
    }



	
	/**
	 * Order matters: fetch loads the object, the null check throws before anything is marked
	 * dirty, and only then is the field replaced. A null argument therefore leaves both the value
	 * and the store state unchanged.
	 */
	public void setEmpresaCreditada(String novoValor) throws ExcecaoEmpresaCreditadaInvalido {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (novoValor == null)
		   throw (new ExcecaoEmpresaCreditadaInvalido());
if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

		empresaCreditada = novoValor;
	}


	
	public void setNumeroDoc(String novoValor) throws ExcecaoNumeroDocInvalido {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (novoValor == null)
		   throw (new ExcecaoNumeroDocInvalido());
if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

		numeroDoc = novoValor;
	}


	
	/**
	 * A null amount raises ExcecaoValorInvalido and keeps the previous value; dirty and the
	 * assignment happen only on the non-null branch.
	 */
	public void setValorPagamento(CSIBigDecimal novoValor)  throws ExcecaoValorInvalido {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (novoValor != null) {
		   novoValor.setScale(2, BigDecimal.ROUND_HALF_UP);
if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

		   valorPagamento = novoValor;
		} else {
		   throw (new ExcecaoValorInvalido());
		}
	}
	

	
	/**
	 * Unlike setValorPagamento, null is accepted here and stored, and the object is marked dirty
	 * in both cases.
	 */
	public void setValorTarifa(CSIBigDecimal novoValor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (novoValor != null) {
		   novoValor.setScale(2, BigDecimal.ROUND_HALF_UP);
}
if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

		valorTarifa = novoValor;
	}

	/**
	 * Defaults are set first so fields with no parameter have values: tarifa zero, agArrecadadora
	 * empty, formaArrecadacao "1", numeroCliente empty. The setters then run in order, and the
	 * first null among company, document, payment date, due date and amount throws its matching
	 * exception and aborts construction. On a new object ODIObjectState is 0, so 0 < 0 is false
	 * and 0 & 2 is 0: no fetch or dirty happens.
	 */
	public InformacoesPagamento(String nEmpresaCreditada, String nNumeroDoc, int tipoPagto, Data nDataPagto, Data nDataVencimento, CSIBigDecimal valorPagto) throws ExcecaoEmpresaCreditadaInvalido, ExcecaoNumeroDocInvalido, ExcecaoDataPagamentoInvalido, ExcecaoDataVencimentoInvalido, ExcecaoValorInvalido {

		empresaCreditada = "";
		valorPagamento = CSIBigDecimal.getZero();
		valorTarifa = CSIBigDecimal.getZero();
		agArrecadadora = "";
		formaArrecadacao = "1";
		numeroCliente = "";
		// These logs print the raw arguments before validation, so a null argument shows up as the
		// text "null".
		CSIDebug.println("InfoPag construtor -> empresa que recebeu:" + nEmpresaCreditada);
		CSIDebug.println("InfoPag construtor -> doc que recebeu:" + nNumeroDoc);
		setEmpresaCreditada( nEmpresaCreditada);
		setNumeroDoc( nNumeroDoc);
		setTipoPagamento(tipoPagto);
		setDataPagamento(nDataPagto);
		setDataVencimento( nDataVencimento);
		setValorPagamento(valorPagto);
	}



	
	public String getAgArrecadadora() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return agArrecadadora;
	}

	
	/**
	 * The key depends only on numeroDoc, so calling setNumeroDoc changes the key this object
	 * reports.
	 */
	public Chave getChave() {
		return (new ChaveString(getNumeroDoc()));
	}

	public String getChaveString() {
		return getChave().toString();
	}
	
	public CodigoBarras getCodigoBarras() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return codigoBarras;
	}

	
	
	public Data getDataCredito() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return dataCredito;
	}

	public Data getDataPagamento() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return dataPagamento;
	}

	public Data getDataVencimento() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return dataVencimento;
	}






	public String getFormaArrecadacao() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return formaArrecadacao;
	}




	public int getMac() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return mac;
	}


	public int getTipoPagamento() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tipoPagamento;
	}


	/**
	 * Stores the value as given, including null, with no validation.
	 */
	public void setAgArrecadadora(String novoValor) {

if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

		agArrecadadora = novoValor;
	}



	public void setCodigoBarras(CodigoBarras novoValor) {

if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

		codigoBarras = novoValor;
	}







	public void setDataCredito(Data novoValor) {

if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

		dataCredito = novoValor;
	}
	public void setDataPagamento(Data novoValor) throws ExcecaoDataPagamentoInvalido {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (novoValor == null) {
			throw (new ExcecaoDataPagamentoInvalido());
		}
if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

		dataPagamento = novoValor;
	}
	public void setDataVencimento(Data novoValor) throws ExcecaoDataVencimentoInvalido {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (novoValor == null) {
			throw (new ExcecaoDataVencimentoInvalido());
		}
if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

		dataVencimento = novoValor;
	}






	public void setFormaArrecadacao(String novoValor) {

if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

		formaArrecadacao = novoValor;
	}



	/**
	 * Stores any int value as given.
	 */
	public void setMac(int novoValor) throws ExcecaoNumeroDocInvalido {

if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

		mac = novoValor;
	}



	/**
	 * The code is not checked against the constants. An unknown value such as 0 is stored and only
	 * fails later, when buscaTipoOperacaoParaPagto throws for it.
	 */
	public void setTipoPagamento(int novoTipo) {
if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		tipoPagamento = novoTipo;
	}

    /**
     * These fields belong to the same persisted set as those declared above and occupy slots 8,
     * 11, 9, 10, 11, 12 and 13, with numeroCliente in slot 14.
     */
    private String numeroCliente;
    private String agArrecadadora;
    private CodigoBarras codigoBarras;
    private Data dataPagamento;
    private String formaArrecadacao;
    private int mac;
    private int tipoPagamento;

	/**
	 * Only the document number is validated. Dates, barcode and credit date stay null, and mac and
	 * tipoPagamento stay 0; 0 matches no case in buscaTipoOperacaoParaPagto.
	 */
	public InformacoesPagamento(String nNumeroDoc) throws ExcecaoNumeroDocInvalido {
		empresaCreditada = "";
		valorPagamento = CSIBigDecimal.getZero();
		valorTarifa = CSIBigDecimal.getZero();
		agArrecadadora = "";
		formaArrecadacao = "1";
		numeroCliente = "";
		setNumeroDoc( nNumeroDoc);
	}


	/**
	 * Builds a new holder on each call and reads every value through its getter, so a stored
	 * object is fetched before copying. Each value, including null ones, is wrapped in its own
	 * Dado object and passed into the result unchanged.
	 */
	public DadoInformacoesPagamento getDado() {

		CSIDebug.println("InformacoesPagamento -> getDado -> 1");

        DadoInformacoesPagamento dados = new DadoInformacoesPagamento();

		CSIDebug.println("InformacoesPagamento -> getDado -> empresa:"+getEmpresaCreditada());
		DadoString dcs3 = new DadoString();
		dcs3.setValor(getEmpresaCreditada());
		dados.setEmpresaCreditada(dcs3);
		CSIDebug.println("InformacoesPagamento -> getDado -> empresa do dados:"+dados.getEmpresaCreditada().getValor());

        DadoCSIBigDecimal dcs = new DadoCSIBigDecimal();
        dcs.setValor(getValorPagamento());
        dados.setValorPagamento(dcs);

 		// This local shadows the valorTarifa field, but getValorTarifa() still reads the field
 		// through the getter.
 		DadoCSIBigDecimal valorTarifa = new DadoCSIBigDecimal();
		valorTarifa.setValor(getValorTarifa());
		dados.setValorTarifa(valorTarifa);


		
        DadoString dcs2 = new DadoString();
        CSIDebug.println("InformacoesPagamento -> getDado -> doc:"+getNumeroDoc());
		dcs2.setValor(getNumeroDoc());
		dados.setNumeroDoc(dcs2);
		CSIDebug.println("InformacoesPagamento -> getDado -> doc do dados:"+dados.getNumeroDoc().getValor());
		
		DadoString dadoNumeroCliente = new DadoString();
		dadoNumeroCliente.setValor(getNumeroCliente());
		dados.setNumeroCliente(dadoNumeroCliente);
		
		DadoData dataCredito = new DadoData();
		dataCredito.setValor(getDataCredito());
		dados.setDataCredito(dataCredito);
		
		DadoData dadoDataVencimento = new DadoData();
		dadoDataVencimento.setValor(getDataVencimento());
		dados.setDataVencimento(dadoDataVencimento);
        
		DadoString dadoAgenciaArrecadadora = new DadoString();
		dadoAgenciaArrecadadora.setValor(getAgArrecadadora());
		dados.setAgArrecadadora(dadoAgenciaArrecadadora);
		DadoCodigoBarras dadoCodigoBarras = new DadoCodigoBarras();
		dadoCodigoBarras.setValor(getCodigoBarras());
		dados.setCodigoBarras(dadoCodigoBarras);
		DadoData dadoDataPagamento = new DadoData();
		dadoDataPagamento.setValor(getDataPagamento());
		dados.setDataPagamento(dadoDataPagamento);
		DadoString dadoFormaArrecadacao = new DadoString();
		dadoFormaArrecadacao.setValor(getFormaArrecadacao());
		dados.setFormaArrecadacao(dadoFormaArrecadacao);
		DadoInt dadoMac = new DadoInt();
		dadoMac.setValor(getMac());
		dados.setMac(dadoMac);
		DadoInt dadoTipoPagamento = new DadoInt();
		dadoTipoPagamento.setValor(getTipoPagamento());
		dados.setTipoPagamento(dadoTipoPagamento);
		
		
		// Logs company and document again after all fields are copied, read back from the holder
		// rather than from this object.
		CSIDebug.println("InformacoesPagamento -> getDado -> empresa do dados:"+dados.getEmpresaCreditada().getValor());
		CSIDebug.println("InformacoesPagamento -> getDado -> doc do dados:"+dados.getNumeroDoc().getValor());
		
        return dados;
	}

	public String getNumeroCliente() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return numeroCliente;
	}

	public void setNumeroCliente(String string) {
if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		numeroCliente = string;
	}
	
	/**
	 * Plain Hashtable lookup that returns null for codes with no label. A null argument makes
	 * Hashtable throw NullPointerException.
	 */
	public static String buscaTipoPagamento(Integer codigo){
		return (String)hashInfoPagtos.get(codigo);
	}
	
	/**
	 * Several codes share an operation name: 2 and 6 both give "PAGAMENTO_CONTA". A code without a
	 * case, such as 3, 12 or 0, reaches default and throws ExcecaoTipoOperacaoInvalido. For
	 * example, 10 gives "PAGAMENTO_TITULO".
	 */
	public static String buscaTipoOperacaoParaPagto(int tipoPagto) throws ExcecaoTipoOperacaoInvalido{
		// Every case assigns a name and default throws, so this empty starting value is never
		// returned.
		String tipoOperacao = "";
		switch (tipoPagto){
		
			case PAGTO_CONTA_NEGOCIADA : {
				tipoOperacao = "PAGAMENTO_CONTA_NEGOCIADA";
				break;
			}
			case PAGTO_CONTA_NORMAL : {
				tipoOperacao = "PAGAMENTO_CONTA";
				break;
			}

			case PAGTO_TELEVENDA : {
				tipoOperacao = "TELEVENDA";
				break;
			}

			case PAGTO_PRE_PAGO : {
				tipoOperacao = "PAGAMENTO_PRE_PAGO";
				break;
			}
			case PAGTO_EXTRATO : {
				tipoOperacao = "PAGAMENTO_CONTA";
				break;
			}
			case PAGTO_CREDIARIO : {
				tipoOperacao = "PAGAMENTO_CREDIARIO";
				break;
			}

			case PAGTO_COMPRA_VALE : {
				tipoOperacao = "COMPRA_VALE";
				break;
			}

			case PAGTO_CREDITO_DIGITAL : {
				tipoOperacao = "CREDITO_DIGITAL";
				break;
			}

			case PAGTO_CORRESP_BANCARIO : {
				tipoOperacao = "PAGAMENTO_TITULO";
				break;
			}

			case PAGTO_CREDITO_PESSOAL : {
				tipoOperacao = "CREDITO_PESSOAL";
				break;
			}

			case PAGTO_SENFF : {
				tipoOperacao = "PAGAMENTO_SENFF";
				break;
			}
			case PAGTO_NET_LOCK : {
				tipoOperacao = "PAGAMENTO_NET_LOCK";
				break;
			}
			case ADIANTAMENTO : {
				tipoOperacao = "PAGTO_ADIANTAMENTO";
				break;
			}
			case DEVOLUCAO_ADIANTAMENTO : {
				tipoOperacao = "PAGTO_DEVOLUCAO_ADIANTAMENTO";
				break;
			}
		    case PAGTO_CARTAO_PROPRIO: {				
				tipoOperacao = "PAGAMENTO_CARTAO_PROPRIO";
				break;
			}
		    case MULTIPLAS_TRANSACOES : {
		    	tipoOperacao = "MULTIPLAS_TRANSACOES";
		    	break;
		    }
		    case CANCELAMENTO_PENDENTE : {
		    	tipoOperacao = "CANC_PAGAMENTO_PENDENTE";
		    	break;
		    }
		    
		    case CONTRATO_AVULSO : {
		    	tipoOperacao = "CONTRATO_AVULSO";
		    	break;
		    }
		    case SEGURO_PREVIDENTE : {
		    	tipoOperacao = "SEGURO_PREVIDENTE";
		    	break;
		    }
		    
		    case PAGAMENTO_PENDENTE : {
		    	tipoOperacao = "PAGAMENTO_PENDENTE";
		    	break;
		    }
		    case PAGTO_COMPRA_NOVO_CARTAO_PRESENTE:{
		    	tipoOperacao = "COMPRA_NOVO_VALE";
		    	break;
		    }
		    
			default : {
				throw new ExcecaoTipoOperacaoInvalido();
			}
			
		}
		return tipoOperacao;
	}

    /**
     * The reference and state byte are transient and are not saved with the slots; the store sets
     * them through ODIsetRef and ODIsetState. The getters and setters read the public state byte
     * directly.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    private static final long serialVersionUID = -4963332506155787361L;

    public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference ref) {
        this.ODIref = ref;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte state) {
        ODIObjectState = state;
    }

    // Used by the object store to create an empty instance before loading its fields
    public InformacoesPagamento(ClassInfo ODIclassinfo) {
        super();
    }

    /**
     * Class descriptor passed with every slot read and write in initializeContents and
     * flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.pagamento.InformacoesPagamento");

    /**
     * Fetches first so the copied fields are loaded. Object.clone copies references, so the copy
     * shares the same CSIBigDecimal, Data and CodigoBarras objects. It then gets a fresh hash
     * code, state 0 and no store reference, so it behaves as a new unstored object rather than
     * another handle on the stored one.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        InformacoesPagamento c = (InformacoesPagamento) super.clone();
        c.ODITheHashCode = c.ODIComputeHashCode();
        c.ODIObjectState = 0;
        c.ODIref = null;
        return c;
    }

    /**
     * Fetching first makes sure the value saved in slot 1 is loaded before it is returned.
     */
    public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }


    /**
     * Slot numbers must match flushContents one for one. A new persisted field needs the same slot
     * here, in flushContents and in clearContents.
     */
    public void initializeContents(GenericObject saved) {
        ODITheHashCode = saved.getIntField(1, myOdiClassInfoInstance);
        empresaCreditada = saved.getStringField(2, myOdiClassInfoInstance);
        valorPagamento = (CSIBigDecimal) saved.getClassField(3, myOdiClassInfoInstance);
        valorTarifa = (CSIBigDecimal) saved.getClassField(4, myOdiClassInfoInstance);
        numeroDoc = saved.getStringField(5, myOdiClassInfoInstance);
        dataCredito = (Data) saved.getClassField(6, myOdiClassInfoInstance);
        dataVencimento = (Data) saved.getClassField(7, myOdiClassInfoInstance);
        agArrecadadora = saved.getStringField(8, myOdiClassInfoInstance);
        codigoBarras = (CodigoBarras) saved.getClassField(9, myOdiClassInfoInstance);
        dataPagamento = (Data) saved.getClassField(10, myOdiClassInfoInstance);
        formaArrecadacao = saved.getStringField(11, myOdiClassInfoInstance);
        mac = saved.getIntField(12, myOdiClassInfoInstance);
        tipoPagamento = saved.getIntField(13, myOdiClassInfoInstance);
        numeroCliente = saved.getStringField(14, myOdiClassInfoInstance);
        
    }

    /**
     * Writes every field, including the hash code, to the same slots initializeContents reads, so
     * a flush followed by a load restores the object.
     */
    public void flushContents(GenericObject trans) {
        trans.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        trans.setStringField(2, empresaCreditada, myOdiClassInfoInstance);
        trans.setClassField(3, valorPagamento, myOdiClassInfoInstance);
        trans.setClassField(4, valorTarifa, myOdiClassInfoInstance);
        trans.setStringField(5, numeroDoc, myOdiClassInfoInstance);
        trans.setClassField(6, dataCredito, myOdiClassInfoInstance);
        trans.setClassField(7, dataVencimento, myOdiClassInfoInstance);
        trans.setStringField(8, agArrecadadora, myOdiClassInfoInstance);
        trans.setClassField(9, codigoBarras, myOdiClassInfoInstance);
        trans.setClassField(10, dataPagamento, myOdiClassInfoInstance);
        trans.setStringField(11, formaArrecadacao, myOdiClassInfoInstance);
        trans.setIntField(12, mac, myOdiClassInfoInstance);
        trans.setIntField(13, tipoPagamento, myOdiClassInfoInstance);
        trans.setStringField(14, numeroCliente, myOdiClassInfoInstance);

    }

    /**
     * Resets every persisted field to null or 0, dropping all references held by this instance,
     * including the hash code.
     */
    public void clearContents() {
        ODITheHashCode = 0;

        empresaCreditada = null;
        valorPagamento = null;
        valorTarifa = null;
        numeroDoc = null;
        dataCredito = null;
        dataVencimento = null;
        
        agArrecadadora = null;
        codigoBarras = null;
        dataPagamento = null;
        formaArrecadacao = null;
        mac = 0;
        tipoPagamento = 0;
        numeroCliente = null;
    }

}
