/*
 * Abstract holder for state that must be persisted as well as kept in memory: flags, discount and
 * gift-card limits, printer identifiers, print text, parameter objects, and the receipts kept for
 * reversing a receipt. Nearly every setter first passes the new value to a storage call
 * (colocaDados, escreveNoArquivo, colocaObjetoArquivo or colocaDadosHashArquivo) under a short
 * string key, and only then assigns the field. Getters just return the field and do not read
 * storage back. Many setters store null in place of a "false", zero or empty value, so the stored
 * form and the field can differ.
 */
package com.fensaro.components.cmos;
import com.fensaro.info.parametros.LojasFlags;
import com.fensaro.info.parametros.P2kParametros;
import com.fensaro.info.produtos.produtosFinanceiros.CasaMobiliada;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Abstract, so it is only used through a subclass; the storage calls used by every setter are not
 * declared in this class body.
 */
public abstract class GerenciadorCMOSComponente
{
	/** Variaveis para rotinas internas*/
	protected ArrayList pedidosListaCasamentoParaImpressaoPendente = null;	
	protected ArrayList pagamentosRateadosEmulador = null;	
	/**
	 * The amount fields start at zero, but their setters assign the argument as given, so a later
	 * null argument leaves the field null.
	 */
	protected CSIBigDecimal valorMinimoNovoCartaoPresente = CSIBigDecimal.getZero();
	protected CSIBigDecimal valorMaximoNovoCartaoPresente = CSIBigDecimal.getZero();
	protected CSIBigDecimal valorPorcentagemDesconto = CSIBigDecimal.getZero();
	protected CSIBigDecimal valorValorDescontoMultiplicado = CSIBigDecimal.getZero();
	protected CSIBigDecimal percentualMinimoPagamentoNovoRotativo = CSIBigDecimal.getZero();
	protected CSIBigDecimal percentualMaximoPagamentoNovoRotativo = CSIBigDecimal.getZero();
	private boolean flagPedidoLCOff = false;
	private Vector codigoEventoManual;
	private boolean flagBuscaClienteAutorizador = false;
	private boolean pagarParcSeguroMais = false;
	/**
	 * Starts as the empty string rather than null, as do the ECF string fields below.
	 */
	private String indCartaoBandeirado = "";
	/**
	 * @return indCartaoBandeirado
	 */
	public String getIndCartaoBandeirado() {
		return indCartaoBandeirado;
	}

	/**
	 * @param indCartaoBandeirado
	 */
	public void setIndCartaoBandeirado(String indCartaoBandeirado) throws ExcecaoNaoLocal{
		// The store call comes before the assignment, so if colocaDados throws ExcecaoNaoLocal the
		// field keeps its previous value; the other setters follow the same order.
		colocaDados("indcartband", indCartaoBandeirado);
		this.indCartaoBandeirado = indCartaoBandeirado;
	}
	
	private String contratoCredCupomFiscal = "";
	/**
	 * @return contratoCredCupomFiscal
	 */
	public String getContratoCredCupomFiscal() {
		return contratoCredCupomFiscal;
	}

	/**
	 * @param contratoCredCupomFiscal
	 */
	public void setContratoCredCupomFiscal(String contratoCredCupomFiscal) throws ExcecaoNaoLocal{
		colocaDados("contcredfis",contratoCredCupomFiscal);
		this.contratoCredCupomFiscal = contratoCredCupomFiscal;
	}
	
	private String numeroFabricacaoECF = "";

	/**
	 * @return numeroFabricacaoECF
	 */
	public String getNumeroFabricacaoECF()
	{
		return numeroFabricacaoECF;
	}
	/**
	 * @param numeroFabricao
	 */
	public void setNumeroFabricacaoECF(String numeroFabricao)throws ExcecaoNaoLocal
	{
		colocaDados("numfabricacao",numeroFabricao);
		this.numeroFabricacaoECF = numeroFabricao;
	}
	
    private String tipoECF = "";

	/**
	 * @return tipoECF
	 */
	public String getTipoECF()
	{
		return tipoECF;
	}
	/**
	 * @param tipoECF
	 */
	public void setTipoECF(String tipoECF)throws ExcecaoNaoLocal
	{
		colocaDados("tipoecf",tipoECF);
		this.tipoECF = tipoECF;
	}
	
private String modeloECF = "";

	/**
	 * @return modeloECF
	 */
	public String getModeloECF()
	{
		return modeloECF;
	}
	
	/**
	 * @param modeloECF
	 */
	public void setModeloECF(String modeloECF)throws ExcecaoNaoLocal
	{
		colocaDados("marcaecf",modeloECF);
		this.modeloECF = modeloECF;
	}
	
private String marcaECF = "";
	
	/**
	 * @return marcaECF
	 */
	public String getMarcaECF()
	{
		return marcaECF;
	}
	
	/**
	 * @param marcaECF
	 */
	public void setMarcaECF(String marcaECF)throws ExcecaoNaoLocal
	{
		colocaDados("marcaecf",marcaECF);
		this.marcaECF = marcaECF;
	}
	
private String mfAdicional = "";

	/**
	 * @return mfAdicional
	 */  
	public String getMfAdicional()
	{
		return mfAdicional;
	}
	/**
	 * @param mfAdicional
	 */
	public void setMfAdicional(String mfAdicional)throws ExcecaoNaoLocal
	{
		colocaDados("mfadicional",mfAdicional);
		this.mfAdicional = mfAdicional;
	}

	/** Flag para controlar a impressão de cupom do pedido*/
	private boolean flagImpCupomPedido = false;	
	
	/** Flag para controlar a impressão de cupom de troca de presente*/    
	 private boolean flagImpCupomTrocaPresente = false;
     
	/** Hash para controlar a chave do cupom fiscal do recebimento para estorno*/    
	private CSIHashMap hashCupomEstornoRecebimento = new CSIHashMap();                       
	
	/** Vector para controlar os eventos de impressao*/    
	private Vector textoImpressao;

	/**
	 * @param textoImp
	 */
	public void setTextoImpressao(Vector textoImp) throws ExcecaoNaoLocal
	{
		// Print text goes through colocaObjetoArquivo under the "evttxtimp" constant, not through
		// colocaDados like most other setters.
		colocaObjetoArquivo(EVENTO_TEXTO_IMPRESSAO, textoImp);
		textoImpressao = textoImp;
	}

	/**
	 * @return textoImpressao
	 */
	public Vector getTextoImpressao()
	{
		return textoImpressao;
	}

	private CasaMobiliada casaMobiliada;
    
	public void setCasaMobiliada(CasaMobiliada casaMobiliada) throws ExcecaoNaoLocal 
	{
		colocaDados("casamob", casaMobiliada);
		this.casaMobiliada = casaMobiliada;
	}
        			
/**
     * Metodo que devolve a lista de pedidos de lista de casamento
     * pendentes de impressao
     * @return		ArrayList contendo a lista de pedidos
     */
	public ArrayList getPedidosListaCasamentoParaImpressaoPendente() 
	{
		return pedidosListaCasamentoParaImpressaoPendente;
	}
    
    /**
     * Permite setar a lista de pedidos de lista de casamento
     * pendentes de impressao
     * @param pedidos				ArrayList contendo a lista de pedidos
     */
	public void setPedidosListaCasamentoParaImpressaoPendente(ArrayList pedidos)
		throws ExcecaoNaoLocal
	{
		colocaDados("pelicape", pedidos);
		this.pedidosListaCasamentoParaImpressaoPendente = pedidos;
	}
	
    public ArrayList getPagamentosRateadosEmulador() 
	{
		return pagamentosRateadosEmulador;
	}
	public void setPagamentosRateadosEmulador(ArrayList pagamentos) throws ExcecaoNaoLocal
	{
		colocaDados("pgratemu", pagamentos);
		pagamentosRateadosEmulador = pagamentos;
	}
    
	public CSIBigDecimal getValorMinimoNovoCartaoPresente()
	{
		return valorMinimoNovoCartaoPresente;
	}

	public void setValorMinimoNovoCartaoPresente(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		// A null valor is stored as the text of zero, but the field itself becomes null; for
		// example, after set(null) the stored text is zero's string while the getter returns null.
		String sValor = null;
		if (valor != null)
			sValor = valor.toString();
		else
			sValor = CSIBigDecimal.getZero().toString();
			
		colocaDados("valmincarpre", sValor);
		valorMinimoNovoCartaoPresente = valor;
	}
    
    /**
     * @return Returns the percentualMinimoPagamentoNovoRotativo.
     */
    public CSIBigDecimal getPercentualMinimoPagamentoNovoRotativo() {
        return percentualMinimoPagamentoNovoRotativo;
    }
    /**
     * @param valor The percentualMinimoPagamentoNovoRotativo to set.
     */
    public void setPercentualMinimoPagamentoNovoRotativo(CSIBigDecimal valor) throws ExcecaoNaoLocal 
    {
    	// Unlike the maximum setter below, a null valor is passed to colocaDados as null and the
    	// field also becomes null.
    	String sValor = null;
		if (valor != null)
			sValor = valor.toString();

		colocaDados("perminpagnrt", sValor);
		percentualMinimoPagamentoNovoRotativo = valor;
    }
    
    /**
     * @return Returns the percentualMaximoPagamentoNovoRotativo.
     */
    public CSIBigDecimal getPercentualMaximoPagamentoNovoRotativo() {
        return percentualMaximoPagamentoNovoRotativo;
    }
    /**
     * @param valor The percentualMaximoPagamentoNovoRotativo to set.
     */
    public void setPercentualMaximoPagamentoNovoRotativo(CSIBigDecimal valor) throws ExcecaoNaoLocal 
    {
		// Null is stored as the text of zero while the field keeps the null argument, as in
		// setValorMinimoNovoCartaoPresente.
		String sValor = null;
		if (valor != null)
			sValor = valor.toString();
		else
			sValor = CSIBigDecimal.getZero().toString();
			
		colocaDados("permaxpagnrt", sValor);
		percentualMaximoPagamentoNovoRotativo = valor;
    }
    
	public CSIBigDecimal getValorMaximoNovoCartaoPresente()
	{
		return valorMaximoNovoCartaoPresente;
	}

	public void setValorMaximoNovoCartaoPresente(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		if (valor != null)
		sValor = valor.toString();
		else
			sValor = CSIBigDecimal.getZero().toString();
				
		colocaDados("valmaxcarpre", sValor);
		valorMaximoNovoCartaoPresente = valor;
	}
    
	public CSIBigDecimal getPorcentagemDesconto()
	{
		return valorPorcentagemDesconto;
	}
    
	public CSIBigDecimal getValorDescontoMultiplicado()
	{
		return valorValorDescontoMultiplicado;
	}
    
	public void setValorDescontoMultiplicado(CSIBigDecimal valor)  throws ExcecaoNaoLocal
	{
		String sValor = null;
		// A zero value is stored as null and any other value as its toString; valor must not be
		// null, since equals is called on it before anything is stored.
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
				
		colocaDados("valdescmult", sValor);
		valorValorDescontoMultiplicado = valor;
	}
	public void setPorcentagemDesconto(CSIBigDecimal valor)  throws ExcecaoNaoLocal
	{
		String sValor = null;
		// Same zero-to-null rule as setValorDescontoMultiplicado; a null valor throws before
		// storage or assignment.
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
			
		colocaDados("porcdesc", sValor);
		valorPorcentagemDesconto = valor;
	}
	
	public boolean getFlagImpCupomPedido()
	{
		return flagImpCupomPedido;
	}
	
	public void setFlagImpCupomPedido(boolean flagImpCupomPedido) throws ExcecaoNaoLocal
	{
		// Logs every change of this flag through CSIDebug before it is stored.
		CSIDebug.println("GerenciadorCMOSComponente :: flagImpCupomPedido :: " + flagImpCupomPedido);
		String valor = null;
		// Only true is stored, as the string "true"; false is stored as null through
		// escreveNoArquivo rather than colocaDados.
		if (flagImpCupomPedido)
			valor = flagImpCupomPedido + "";
			
		escreveNoArquivo("flagimpped", valor);
		this.flagImpCupomPedido = flagImpCupomPedido;
	}
	
	public boolean getFlagImpCupomTrocaPresente()
	{
		return flagImpCupomTrocaPresente;
	}
	public void setFlagImpCupomTrocaPresente(boolean flagImpCupomTrocaPresente) throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCMOSComponente :: flagImpCupomTrocaPresente :: " + flagImpCupomTrocaPresente);
		String valor = null;
		// Same encoding as flagImpCupomPedido: "true" when set, null when cleared, under
		// "flagimptro".
		if (flagImpCupomTrocaPresente)
			valor = flagImpCupomTrocaPresente + "";
			
		escreveNoArquivo("flagimptro", valor);
		this.flagImpCupomTrocaPresente = flagImpCupomTrocaPresente;
	}
    
	public boolean getFlagPedidoLCOff()
	{
		return flagPedidoLCOff;
	}

	public void setFlagPedidoLCOff(boolean flagPedidoLCOff) throws ExcecaoNaoLocal
	{
		// This flag is stored as a Boolean object, not as the "true"/null string used by the print
		// flags.
		colocaDados("flagpedlcoff", new Boolean(flagPedidoLCOff));
		this.flagPedidoLCOff = flagPedidoLCOff;
	}    
    
	/**
     * Metodo que devolve o vetor com os codigos de evento manual
     * @return Vector contendo a lista de eventos
     */
	public Vector getCodigoEventoManual()
	{
		return codigoEventoManual;
	}
    
	public void setCodigoEventoManual(Vector valor)  throws ExcecaoNaoLocal
	{
		// Any exception from colocaDados, including ExcecaoNaoLocal, is logged and swallowed, so
		// this setter always updates the field even when storage fails.
		try
		{
			colocaDados("codevman", valor);
		}
		catch (Exception e)
		{
			CSIDebug.println("GerenciadorCMOSComponente :: codigoEventoManual :: " + e);
		}
		codigoEventoManual = valor;
	}
    
	// verifica se o cliente deve ser buscado no autorizador
	public boolean getFlagBuscaClienteAutorizador()
	{
		return flagBuscaClienteAutorizador;
	}
	public void setFlagBuscaClienteAutorizador(boolean flagBuscaClienteAutorizador) throws ExcecaoNaoLocal
	{
		// Stored as a Boolean object, so false is stored too, not replaced by null.
		colocaDados("flagcliaut", new Boolean(flagBuscaClienteAutorizador));
		this.flagBuscaClienteAutorizador = flagBuscaClienteAutorizador;
	}  
    
	public boolean getPagarParcSeguroMais() 
	{
		return pagarParcSeguroMais;
	}

	public void setPagarParcSeguroMais(boolean pagarParcSeguroMais) throws ExcecaoNaoLocal
	{
		colocaDados("pagsegmais", new Boolean(pagarParcSeguroMais));
		this.pagarParcSeguroMais = pagarParcSeguroMais;
	}
    
	/**
	 * Field name kept as spelled; its getter and setter are getECFValidada and setECFValidada.
	 */
	private boolean ecfValiadada = false;

	/**
	 * @return ecfValiadada
	 */
	public boolean getECFValidada() 
	{
		return ecfValiadada;
	}

	/**
	 * @param ecfValidada to set
	 */
	public void setECFValidada(boolean ecfValidada)  throws ExcecaoNaoLocal
	{
		String valor = null;
		// True is stored as "true" and false as null, under the EVENTO_VALIDA_ECF key.
		if (ecfValidada)
			valor = ecfValidada + "";
			
		colocaDados(EVENTO_VALIDA_ECF, valor);
		this.ecfValiadada = ecfValidada;
	}
    
	/**
	 * Defaults to "N"; setting null replaces that default with null in the field, and null is also
	 * what gets stored.
	 */
	private String imprimiuLinhasPromocionais = "N";

	/**
	 * @return ImprimiuLinhasPromocionais
	 */
	public String getImprimiuLinhasPromocionais() 
	{
		return imprimiuLinhasPromocionais;
	}

	/**
	 * @param ImprimiuLinhasPromocionais to set
	 */
	public void setImprimiuLinhasPromocionais(String imprimiuLinhasPromocionais)  throws ExcecaoNaoLocal
	{
		String valor = null;
		// The null check leaves valor equal to the argument in both branches, so the stored value
		// and the field always match.
		if (imprimiuLinhasPromocionais != null)
			valor = imprimiuLinhasPromocionais;
		 
		escreveNoArquivo(IMPRIMIU_LINHAS_PROMOCIONAIS, valor);
		this.imprimiuLinhasPromocionais = imprimiuLinhasPromocionais;
	}
	
	/**
	 * Read through getUsaNovoPlanosEventos and written through setUsaNovosPlanosEventos; the two
	 * names differ slightly.
	 */
	private String usaNovosPlanos = "N";

	/**
	 * @return usaNovosPlanosEventos
	 */
	public String getUsaNovoPlanosEventos() 
	{
		return usaNovosPlanos;
	}

	/**
	 * @param novoPlanosEventos to set
	 */
	public void setUsaNovosPlanosEventos(String novoPlanosEventos)  throws ExcecaoNaoLocal
	{
		// Each call logs the incoming value before it is stored under
		// EVENTO_USA_NOVOS_PLANOS_EVENTOS.
		CSIDebug.println("GerenciadorCmosComponente :: setUsaNovosPlanosEventos :: " + novoPlanosEventos);
		String valor = null;
		if (novoPlanosEventos != null)
			valor = novoPlanosEventos;

		colocaDados(EVENTO_USA_NOVOS_PLANOS_EVENTOS, valor);
		this.usaNovosPlanos = novoPlanosEventos;
	}
	
	private LojasFlags lojasFlags;
	
	/**
	 * @return lojasFlags
	 */
	public LojasFlags getLojasFlags() 
	{
		return lojasFlags;
	}

	/**
	 * @param LojasFlags to set
	 */
	public void setLojasFlags(LojasFlags LojasFlags)  throws ExcecaoNaoLocal
	{
		// The null check leaves valor identical to the argument, so colocaDados receives exactly
		// what the caller passed, null included.
		LojasFlags valor = null;
		
		if (LojasFlags != null)
		{
			valor = LojasFlags;
		}

		colocaDados(LOJAS_FLAGS, valor);
		this.lojasFlags = LojasFlags;
	}
	
	/**
	 * The map and the single P2kParametros object below are stored under separate keys and set
	 * independently, so nothing here keeps them consistent.
	 */
	private HashMap conjuntoP2kParametros;
	
	private P2kParametros p2kParametros;
	
	
	public HashMap getConjuntoP2kParametros() 
	{
		return this.conjuntoP2kParametros;
	}
	
	public P2kParametros getP2kParametros()
	{
		return this.p2kParametros;
	}
	
	public void setConjuntoP2kParametros(HashMap conjuntoP2kParametros)
		throws ExcecaoNaoLocal
	{
		// As in setLojasFlags, valor always equals the argument; a null map is stored as null and
		// also clears the field.
		HashMap valor = null;
		if (conjuntoP2kParametros != null)
		{
			valor = conjuntoP2kParametros;
		}

		colocaDados(CONJUNTO_P2K_PARAMETROS, valor);
		this.conjuntoP2kParametros = conjuntoP2kParametros;
	}
	
	public void setP2kParametros(P2kParametros p2kParametros)
		throws ExcecaoNaoLocal
	{
		P2kParametros valor = null;
		if (p2kParametros != null)
		{
			valor = p2kParametros;
		}

		colocaDados(P2K_PARAMETROS, valor);
		this.p2kParametros = p2kParametros;
	}
	
	private String utilizaPapaFila = "N";
	
    private String utilizaListaCasamentoFase2 = "N";
	
	/**
	 * @return UtilizaListaCasamentoFase2
	 */
	public String getUtilizaListaCasamentoFase2() 
	{
		return utilizaListaCasamentoFase2;
	}

	/**
	 * @param usaListaCasamentoFase2 to set
	 */
	public void setUtilizaListaCasamentoFase2(String usaListaCasamentoFase2)  throws ExcecaoNaoLocal
	{
		// Defaults to "N" in the field; a null argument stores null and sets the field to null.
		String valor = null;
		if (usaListaCasamentoFase2 != null)
			valor = usaListaCasamentoFase2;
		 
		colocaDados(EVENTO_UTILIZA_LISTA_CASAMENTO_FASE_2, valor);
		this.utilizaListaCasamentoFase2 = usaListaCasamentoFase2;
	}


    private String consultaWebServiceKit = "N";
	
	/**
	 * @return consultaWebServiceKit
	 */
	public String getConsultaWebServiceKit() 
	{
		return consultaWebServiceKit;
	}
	/**
	 * @param consultaWebServiceKit to set
	 */
	public void setConsultaWebServiceKit(String consultaWebServiceKit)  throws ExcecaoNaoLocal
	{
		// The stored value and the field always equal the argument, whose default before any call
		// is "N".
		String valor = null;
		if (consultaWebServiceKit != null)
			valor = consultaWebServiceKit;
		 
		colocaDados(CONSULTA_WEBSERVICE_KIT, valor);
		this.consultaWebServiceKit = consultaWebServiceKit;
	}

	private String utilizaNovaFormaValeTroca = "N";

	/**
	 * @return UtilizaNovaFormaValeTroca
	 */
	public String getUtilizaNovaFormaValeTroca()
	{
		return utilizaNovaFormaValeTroca;
	}

	/**
	 * @param utilizaNovaFormaValeTroca to set
	 */
	public void setUtilizaNovaFormaValeTroca(String utilizaNovaFormaValeTroca) throws ExcecaoNaoLocal
	{
		// Same pattern as the other "N"-defaulted string options: the argument is stored under
		// UTILIZA_NOVA_FORMA_VALE_TROCA, then assigned.
		String valor = null;
		if (utilizaNovaFormaValeTroca != null)
		{
			valor = utilizaNovaFormaValeTroca;
		}
			

		colocaDados(UTILIZA_NOVA_FORMA_VALE_TROCA, valor);
		this.utilizaNovaFormaValeTroca = utilizaNovaFormaValeTroca;
	}
	
	public CSIHashMap getHashCupomEstornoRecebimento()
	{
		return hashCupomEstornoRecebimento;
	}
	
	/**
	 * Metodo para inclusao do cupom a ser estornado nos recebimentos
	 */
	public void incluiCupomEstornoRecebimento(String chave,String cupom)
		throws ExcecaoNaoLocal
	{
		// Recreates the map if it is null before use, so an insert never fails on a missing map.
		if (hashCupomEstornoRecebimento == null)
			hashCupomEstornoRecebimento = new CSIHashMap();
		
		// The in-memory map is updated before colocaDadosHashArquivo runs, so if storage throws,
		// the entry is already in the map.
		hashCupomEstornoRecebimento.put(chave, cupom);
		colocaDadosHashArquivo("cumrec", chave, cupom);
	}
	
	/**
	 * Método que limpa os cupons de estorno de recebimento guardados
	 */
	public void limparCupomEstonoRecebimento()
		throws ExcecaoNaoLocal
	{
		// Memory is reset first and the "cumrec" store, the same key incluiCupomEstornoRecebimento
		// writes to, is removed afterwards; if apagaArquivo throws, the map is already empty.
		hashCupomEstornoRecebimento = new CSIHashMap();
		
		//remove o arquivo das pendências
		apagaArquivo("cumrec");
	}
		
	/**
	 * Setter para salvar cartões de presentes atualmente sendo utilizados.
	 * @param cartoes Vetor com os cartões atualmente em uso
	 * @throws ExcecaoNaoLocal
	 */	
	public void setCartoesEmUtilizacao(Vector cartoes)
		throws ExcecaoNaoLocal
	{
		// The argument, null included, is stored first; a non-null vector then replaces the field
		// reference, while null empties the existing vector in place, so a vector obtained earlier
		// from getCartoesEmUtilizacao is emptied too.
		colocaDados(CARTAO_PRESENTE_UTILIZACAO, cartoes);
		if(cartoes != null)
			cartoesEmUtilizacao = cartoes;
		else
			cartoesEmUtilizacao.clear();
	}
		
	/**
	 * Getter para retornar cartões atualmente em uso.
	 * @return Vector - Vetor com os cartões utilizados
	 */
	public Vector getCartoesEmUtilizacao()
	{
		return cartoesEmUtilizacao;
	}
	/**
	 * Kept in memory and written through escreveNoArquivo as "true" or null, like the print flags
	 * above.
	 */
	private boolean jaImprimiuCupomNaoFiscal = false;
	
	/**
	 * Seta a flag de impressão ou não de um cupom não fiscal.
	 */
	public void setJaImprimiuCupomNaoFiscal(boolean jaImprimiuCupomNaoFiscal)
		throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCMOSComponente :: jaImprimiuCupomNaoFiscal :: " + jaImprimiuCupomNaoFiscal); 
		String valor = null;
		if (jaImprimiuCupomNaoFiscal)
			valor = jaImprimiuCupomNaoFiscal + "";
			
		escreveNoArquivo("jaImCuNF", valor);
		this.jaImprimiuCupomNaoFiscal = jaImprimiuCupomNaoFiscal;
	}
	
	public boolean getJaImprimiuCupomNaoFiscal()
	{
		// Every read is logged, not only changes.
		CSIDebug.println("GerenciadorCMOSComponente :: jaImprimiuCupomNaoFiscal :: " + jaImprimiuCupomNaoFiscal);
		return jaImprimiuCupomNaoFiscal;
	}
	
	/**
	 * Follows the same pattern: "true" is stored under "imDaRe" when set, and null when cleared.
	 */
	private boolean imprimeDanfeReduzida = false;
	
	/**
	 * Seta a flag de impressão ou não do danfe geral reduzido
	 */
	public void setImprimeDanfeReduzida(boolean imprimeDanfeReduzida)
		throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCMOSComponente :: imprimeDanfeReduzida :: " + imprimeDanfeReduzida); 
		String valor = null;
		if (imprimeDanfeReduzida)
			valor = imprimeDanfeReduzida + "";
			
		escreveNoArquivo("imDaRe", valor);
		this.imprimeDanfeReduzida = imprimeDanfeReduzida;
	}
	
	public boolean getImprimeDanfeReduzida()
	{
		// Logs on every read as well as every write.
		CSIDebug.println("GerenciadorCMOSComponente :: imprimeDanfeReduzida :: " + imprimeDanfeReduzida);
		return imprimeDanfeReduzida;
	}
	
    /**
     * Storage keys passed to the setters' storage calls; the setters that use inline string
     * literals do not go through these constants.
     */
    private static final String EVENTO_TEXTO_IMPRESSAO = "evttxtimp"; 
	private static final String EVENTO_VALIDA_ECF = "evtvldecf";
	private static final String IMPRIMIU_LINHAS_PROMOCIONAIS = "implinpr";
	/**
	 * Starts as an empty Vector, so the clear() call in setCartoesEmUtilizacao always has an
	 * object to work on.
	 */
	private Vector cartoesEmUtilizacao = new Vector();
	private static final String CARTAO_PRESENTE_UTILIZACAO = "ctpresut";
	private static final String EVENTO_USA_NOVOS_PLANOS_EVENTOS = "evtusaplev";
	private static final String EVENTO_UTILIZA_PAPA_FILA = "evtutipapfila"; 
	private static final String EVENTO_UTILIZA_LISTA_CASAMENTO_FASE_2 = "evtutilcfase2";
	private static final String CONSULTA_WEBSERVICE_KIT = "conwebkit";
	private static final String UTILIZA_NOVA_FORMA_VALE_TROCA = "utitro";
	
	/**
	 * Keys for the three parameter objects, passed to colocaDados by setLojasFlags,
	 * setP2kParametros and setConjuntoP2kParametros.
	 */
	private static final String LOJAS_FLAGS = "lojasfl";
	private static final String P2K_PARAMETROS = "p2kparametros";
	private static final String CONJUNTO_P2K_PARAMETROS = "conjp2kparam";
}
