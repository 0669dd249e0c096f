/*
 * Keeps the state of a transaction in progress in fields and mirrors almost every change into
 * persistent storage through the inherited colocaDados or colocaObjetoArquivo, each under its own
 * short key. Most setters write to storage first and assign the field second, so a failed write
 * (ExcecaoNaoLocal) leaves the previous in-memory value in place. Monetary and counter setters
 * store null instead of a zero value, and boolean setters store the text "true" or "false".
 * Getters hand back the stored field reference itself, so changes made through a returned list,
 * table or vector are not written to storage until a setter or one of the garantia include or
 * exclude methods runs.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class GerenciadorCMOS extends GerenciadorCMOSComponente
{
    /**
     * Starts as an empty table, so getMapOperacaoValor returns non-null until setMapOperacaoValor
     * replaces the whole table (persisted under "opval").
     */
    private Hashtable mapOperacoesValor = new Hashtable();
	
    /**
     * Also starts empty and is replaced as a whole by setMapChaveOperCartaoPropOff, persisted
     * under "choff".
     */
    private Hashtable mapChaveOperCartaoPropOff = new Hashtable();
    
    
	/**
	 * These three flags are each mirrored as "true"/"false" text, under "empagtopend", "emcanpa"
	 * and "flgban" respectively.
	 */
	private boolean emPagtoPendente;

	private boolean emCancelamentoPagtoPendenteAutomatico;
	
	private boolean flagBandeirado;    
    
    private ArrayList listaChaveTransTroca;
    
    private String bancoSangriaDinheiro;
    
    private String bancoSangriaCheque;

    private int indiceListaDadosEstorno;
    
    private ArrayList listaDadosEstorno;

    private ChaveTransacao chaveTransVendaAEstornar;
    
    /**
     * Storage key for the four-string array written by setChaveTransVendaAEstornar.
     */
    private static String TRANSACAO_A_ESTORNAR = "transAEstornar";

    private ArrayList listaParamsTransCTF;
    
    private ArrayList listaRespostaCTF;
    
    private boolean iniciouCancelamento;
	
    /**
     * Package-visible and never persisted; both atualizaRecebimentos overloads set it just before
     * delegating to the no-argument version.
     */
    boolean atualizaRecTodasTransacoes = false;

    
    private boolean emCancPedido;
    
    private boolean operacaoOff;
    
    private boolean etransOff;
    
    private boolean vendaFuncionarioOn;
    
    private String idFuncionario;
    
    private String agrupamento;
    
    private boolean emCompraProtegida;
    
    private  boolean vendeuGarantiaUltimoProdutoRegist;
    
    private int qtdProdutoFinanceiroUltimoProdutoRegist;
    
    private Data dataTransacaoPedido; 
    
    /**
     * Storage key used by setDataTransacaoPedido, which passes the Data object itself rather than
     * a string.
     */
    private static String DATA_TRANSACAO_PEDIDO = "dataTransPed";
    
    private boolean voltaNoCancelamentoTef;
    
    private boolean totalizacaoPedido = false;

    private Usuario ultimoVendedor;
    
    private Usuario usuarioAberturaGaveta;
    
    private Transacao transacaoImpressaoTroca;
    
    private ArrayList listaChequesSangria;

    /**
     * Only updates the field; unlike the other setters it writes nothing to storage.
     */
    public void setUltimoVendedor(Usuario ultimoVendedor) {
        this.ultimoVendedor = ultimoVendedor;
    }
    
    
    

    public Usuario getUsuarioAberturaGaveta() {
        return usuarioAberturaGaveta;
    }

    public void setUsuarioAberturaGaveta(Usuario usuarioAberturaGaveta) throws ExcecaoNaoLocal {
        // The write comes before the assignment, so if colocaObjetoArquivo throws,
        // usuarioAberturaGaveta keeps its old value.
        colocaObjetoArquivo("usabega", usuarioAberturaGaveta);
        this.usuarioAberturaGaveta = usuarioAberturaGaveta;
    }

    public Transacao getTransacaoImpressaoTroca() {
        return transacaoImpressaoTroca;
    }

    public void setTransacaoImpressaoTroca(Transacao transacaoImpressaoTroca) throws ExcecaoNaoLocal {
        colocaObjetoArquivo("transtro", transacaoImpressaoTroca);
        this.transacaoImpressaoTroca = transacaoImpressaoTroca;
    }
    
    public String getCodigoAgrupamento()
    {
        return agrupamento;
    }
    
    public void setCodigoAgrupamento(String agrup) throws ExcecaoNaoLocal
    {
        // Stored as given, including null, under "codagrup".
        colocaDados("codagrup",agrup);
        
        this.agrupamento = agrup;
    }

    public ArrayList getListaChequesSangria() {
      return listaChequesSangria;
    }

    public void setListaChequesSangria(ArrayList valor) throws ExcecaoNaoLocal {
      colocaObjetoArquivo("lchqsg", valor);
      this.listaChequesSangria = valor;
    }
    
    private int contadorCategoriaFrenteLoja;
    
    public int getContadorCategoriaFrenteLoja()
    {
    	return contadorCategoriaFrenteLoja;
    }
    
    public void setContadorCategoriaFrenteLoja(int num) throws ExcecaoNaoLocal
    {
    	// Zero is stored as null rather than "0"; for example num = 3 stores "3", while num = 0
    	// stores null but still sets the field to 0.
    	String valor = null;
    	if (num != 0) {
    		valor = String.valueOf(num);
    	}
        colocaDados("contcatfrenteloja",valor);

        this.contadorCategoriaFrenteLoja = num; 
    }
    
    /**
     * Every monetary value starts at zero, so its getter returns non-null until a setter is passed
     * null.
     */
    private CSIBigDecimal valorGarantiaComplementar = CSIBigDecimal.getZero();
    
    private CSIBigDecimal valorAssistenciaComputador = CSIBigDecimal.getZero();
    
    private CSIBigDecimal valorInstalaBem = CSIBigDecimal.getZero();
    
    private CSIBigDecimal valorCasaMobiliada = CSIBigDecimal.getZero();
    
    private CSIBigDecimal valorSeguroProtecaoMais = CSIBigDecimal.getZero();
    
    private CSIBigDecimal valorSeguroRouboPortateis = CSIBigDecimal.getZero();
    
    private CSIBigDecimal valorFrete = CSIBigDecimal.getZero();
    
    private CSIBigDecimal valorTransicao = CSIBigDecimal.getZero(); 
    
    private static final String VALOR_TRANSICAO = "valtra";
    
    private Vector garantiasComplementares = new Vector();
    
    public CSIBigDecimal getValorGarantiaComplementar() {
        return valorGarantiaComplementar;
    }

    public void setValorGarantiaComplementar(CSIBigDecimal valorGarantiaComplementar) throws ExcecaoNaoLocal {
        // String form to store; stays null when the value equals CSIBigDecimal.ZERO.
        String sValorGarantia = null;
        
        // No null check here, unlike setValorCasaMobiliada, so a null argument throws
        // NullPointerException before anything is stored.
        if (!valorGarantiaComplementar.equals(CSIBigDecimal.ZERO))
        {
            sValorGarantia = valorGarantiaComplementar.toString();
        }

        colocaDados("valgar", sValorGarantia);

        this.valorGarantiaComplementar = valorGarantiaComplementar;
    }
    
    public CSIBigDecimal getValorAssistenciaComputador() {
        return valorAssistenciaComputador;
    }

    public void setValorAssistenciaComputador(CSIBigDecimal valorAssistenciaComputador) throws ExcecaoNaoLocal {
        String sValorAssistencia = null;
        
        if (!valorAssistenciaComputador.equals(CSIBigDecimal.ZERO))
        {
            sValorAssistencia = valorAssistenciaComputador.toString();
        }
        
        colocaDados("valasco", sValorAssistencia);
        this.valorAssistenciaComputador = valorAssistenciaComputador;
    }
    
    public CSIBigDecimal getValorInstalaBem() {
        return valorInstalaBem;
    }

    public void setValorInstalaBem(CSIBigDecimal valorInstalaBem) throws ExcecaoNaoLocal {
        String sValorInstalaBem = null;
        
        if (!valorInstalaBem.equals(CSIBigDecimal.ZERO))
        {
            sValorInstalaBem = valorInstalaBem.toString();
        }
        
        colocaDados("valinsbe", sValorInstalaBem);
        this.valorInstalaBem = valorInstalaBem;
    }
    
    public CSIBigDecimal getValorCasaMobiliada() {
        return valorCasaMobiliada;
    }

    public void setValorCasaMobiliada(CSIBigDecimal valorCasaMobiliada) throws ExcecaoNaoLocal {
        String sValorCasaMobiliada = null;
        
        // A null argument is accepted: both null and zero store null, and the field then holds
        // whatever was passed, null included.
        if (valorCasaMobiliada != null && !valorCasaMobiliada.equals(CSIBigDecimal.ZERO))
        {
            sValorCasaMobiliada = valorCasaMobiliada.toString();
        }
        
        colocaDados("valcasmob", sValorCasaMobiliada);
        this.valorCasaMobiliada = valorCasaMobiliada;
    }
    
    public CSIBigDecimal getValorSeguroProtecaoMais() {
        return valorSeguroProtecaoMais;
    }

    public void setValorSeguroProtecaoMais(CSIBigDecimal valorSeguroProtecaoMais) throws ExcecaoNaoLocal {
        String sValorSeguroProtecaoMais = null;
        
        if (valorSeguroProtecaoMais != null && !valorSeguroProtecaoMais.equals(CSIBigDecimal.ZERO))
        {
            sValorSeguroProtecaoMais = valorSeguroProtecaoMais.toString();
        }
        
        colocaDados("valsegpromais", sValorSeguroProtecaoMais);
        this.valorSeguroProtecaoMais = valorSeguroProtecaoMais;
    }
    
    public void setValorSeguroRouboPortateis(CSIBigDecimal valorSeguroRouboPortateis) throws ExcecaoNaoLocal {
        String sValorSeguroRouboPortateis = null;

        // Same null-or-zero rule as the other seguro setters; a non-zero value is stored via
        // toString under "valportateis".
        if (valorSeguroRouboPortateis != null && !valorSeguroRouboPortateis.equals(CSIBigDecimal.ZERO))
        {
            sValorSeguroRouboPortateis = valorSeguroRouboPortateis.toString();
        }
        
        colocaDados("valportateis", sValorSeguroRouboPortateis);
        this.valorSeguroRouboPortateis = valorSeguroRouboPortateis;
    }
    
    public CSIBigDecimal getValorSeguroRouboPortateis() {
        return valorSeguroRouboPortateis;
    }

    public CSIBigDecimal getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(CSIBigDecimal valorFrete) throws ExcecaoNaoLocal {
        String sValorFrete = null;
        
        // Null and zero both leave sValorFrete as null, so storage cannot tell a missing freight
        // value from a zero one.
        if (valorFrete != null && !valorFrete.equals(CSIBigDecimal.ZERO))
        {
            sValorFrete = valorFrete.toString();
        }
        
        colocaDados("valfrete", sValorFrete);
        this.valorFrete = valorFrete;
    }
    
    public CSIBigDecimal getValorTransicao()
    {
    	return valorTransicao;
    }
    
    public void setValorTransicao(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
    {
    	String sValorTransicao = null;
    	
    	// Calls equals on the argument directly, so novoValor must not be null.
    	if (!novoValor.equals(CSIBigDecimal.ZERO)) {
    		sValorTransicao = novoValor.toString();
    	}
    	
    	colocaDados(VALOR_TRANSICAO, sValorTransicao);
    	valorTransicao = novoValor;
    }
    
    public Vector getGarantiasComplementares() {
        return this.garantiasComplementares;
    }

    public void setGarantiasComplementares(Vector garantiasComplementares) throws ExcecaoNaoLocal {
        // Persists the whole vector under "garcomp" before the field is replaced.
        colocaObjetoArquivo("garcomp", garantiasComplementares);
        this.garantiasComplementares = garantiasComplementares;
    }

    /**
     * Empties the existing vector in place instead of replacing it, so the field stays non-null,
     * while storage receives null rather than an empty vector.
     */
    public void excluiLinhaGarantiasComplementares() throws ExcecaoNaoLocal {
        this.garantiasComplementares.removeAllElements();
        colocaObjetoArquivo("garcomp", null);
    }

	public void excluiDadosGarantiaComplementar(DadosGarantiaComplementar dados) throws ExcecaoNaoLocal {
		// Vector.remove uses equals to find the first matching element; if none matches nothing is
		// removed, but the vector is still written back under "garcomp".
		this.garantiasComplementares.remove(dados);
        colocaObjetoArquivo("garcomp", this.garantiasComplementares);
    }

    public void incluiLinhaGarantiasComplementares(DadosGarantiaComplementar dados) throws ExcecaoNaoLocal {
        // Appends to the in-memory vector first, then rewrites the whole vector under "garcomp",
        // so storage always holds the full list, not just the new entry.
        this.garantiasComplementares.addElement(dados);
        colocaObjetoArquivo("garcomp", this.garantiasComplementares);
    }

    private InformacoesEntregaExtensivel informacaoEntrega;
    
    public InformacoesEntregaExtensivel getInformacaoEntrega() {
        return informacaoEntrega;
    }

    public void setInformacaoEntrega(InformacoesEntregaExtensivel informacaoEntrega) throws ExcecaoNaoLocal {
        colocaObjetoArquivo("infent", informacaoEntrega);
        this.informacaoEntrega = informacaoEntrega;
    }
    
    private boolean imprimiuInformacoesEntregaDomicilio;
    
    public boolean isImprimiuInformacoesEntregaDomicilio() {
		return imprimiuInformacoesEntregaDomicilio;
	}

    public void setImprimiuInformacoesEntregaDomicilio(boolean imprimiuInformacoesEntregaDomicilio) throws ExcecaoNaoLocal {
    	// Stored as text, e.g. true becomes "true" under "iminen".
    	String valor = String.valueOf(imprimiuInformacoesEntregaDomicilio);
		colocaDados("iminen", valor);
		this.imprimiuInformacoesEntregaDomicilio = imprimiuInformacoesEntregaDomicilio;
	}

    private String numeroPedidoOff;

    public String getNumeroPedidoOff() {
        return numeroPedidoOff;
    }

    public void setNumeroPedidoOff(String numeroPedidoOff) throws ExcecaoNaoLocal {
    	colocaDados("nupeof", numeroPedidoOff);
		this.numeroPedidoOff = numeroPedidoOff;
	}
    
    public void setIdFuncionario(String novoValor) throws ExcecaoNaoLocal
    {
        // Unlike most setters, the field is assigned before the write, so if colocaDados throws,
        // the field already holds the new value.
        idFuncionario = novoValor;
        
        colocaDados("idfunc",idFuncionario);
    }
    
    public void setDataTransacaoPedido(Data data) throws ExcecaoNaoLocal {
        // Passes the Data object to colocaDados, not a formatted string.
        colocaDados(DATA_TRANSACAO_PEDIDO,data);
        
        this.dataTransacaoPedido = data;
    }
    
    public Data getDataTransacaoPedido() {
        return dataTransacaoPedido;
    }
    
    /**
     * Persisted as "true"/"false" under "voltaCancTef"; read back through
     * deuVoltaNoCancelamentoTef.
     */
    public void setVoltaNoCancelamentoTef(boolean val) throws ExcecaoNaoLocal {
        String valor = String.valueOf(val);
        colocaDados("voltaCancTef",valor);
            
        this.voltaNoCancelamentoTef = val;
    }
    
    public boolean deuVoltaNoCancelamentoTef() {
        return this.voltaNoCancelamentoTef;
    }
    
    
    /**
     * Persisted as "true"/"false" under "totPedido"; read back through ehTotalizacaoPedido.
     */
    public void setTotalizacaoPedido(boolean val) throws ExcecaoNaoLocal {
        String valor = String.valueOf(val);
        colocaDados("totPedido",valor);
            
        this.totalizacaoPedido = val;
    }
    
    public boolean ehTotalizacaoPedido() {
        return this.totalizacaoPedido;
    }
    public String getIdFuncionario()
    {
        return idFuncionario;
    }

    /**
     * Sets the flag before calling the no-argument atualizaRecebimentos so that call runs with the
     * new value; the flag is not persisted.
     */
    public void atualizaRecebimentos(boolean valor) throws ExcecaoNaoLocal {
        this.atualizaRecTodasTransacoes = valor;
        atualizaRecebimentos();
    }
    
    /**
     * Set only by the two-argument atualizaRecebimentos and never persisted.
     */
    private boolean isCancelamentoPedido;
    
    /**
     * Both fields are assigned before the delegation, so the no-argument atualizaRecebimentos runs
     * with both new values.
     */
    public void atualizaRecebimentos(boolean valor, boolean isCancelamentoPedido) throws ExcecaoNaoLocal {
        this.atualizaRecTodasTransacoes = valor;
        this.isCancelamentoPedido = isCancelamentoPedido;
        atualizaRecebimentos();
    }
    
    public boolean getEmCancPedido()
    {
        return emCancPedido;
    }
    
    public void setEmCancPedido(boolean novoValor) throws ExcecaoNaoLocal
    {
        String valor = String.valueOf(novoValor);
        colocaDados("emcancped",valor);
            
        this.emCancPedido = novoValor;
    }
    
    public boolean getOperacaoOff()
    {
        return operacaoOff;
    }
    
    public void setOperacaoOff(boolean novoValor) throws ExcecaoNaoLocal
    {
        String valor = String.valueOf(novoValor);
        colocaDados("operof",valor);
            
        this.operacaoOff = novoValor;
    }
    
    public boolean getEnviaTransOff() {
        return etransOff;
    }
    
    public void setEnviaTransOff(boolean novoValor) throws ExcecaoNaoLocal {
        String valor = String.valueOf(novoValor);
        colocaDados("etransoff", valor);
            
        this.etransOff = novoValor;
    }
    
    public boolean getEmCompraProtegida() {
        return emCompraProtegida;
    }
    
    public void setEmCompraProtegida(boolean novoValor) throws ExcecaoNaoLocal {
        String valor = String.valueOf(novoValor);
        colocaDados("emcompr", valor);
            
        this.emCompraProtegida = novoValor;
    }
    
    public boolean getVendaFuncionarioOn() {
        return vendaFuncionarioOn;
    }
    
    public void setVendaFuncionarioOn(boolean novoValor) throws ExcecaoNaoLocal {
        String valor = String.valueOf(novoValor);
        colocaDados("vefuon",valor);
            
        this.vendaFuncionarioOn = novoValor;
    }
    
    public boolean getVendeuGarantiaUltimoProdutoRegist(){
        return this.vendeuGarantiaUltimoProdutoRegist;
    }
    
    public int getQtdProdutoFinanceiroUltimoProdutoRegist(){
        return this.qtdProdutoFinanceiroUltimoProdutoRegist;
    }        

    /**
     * Persisted as "true"/"false" under "vengarul".
     */
    public void setVendeuGarantiaUltimoProdutoRegist(boolean novoValor) throws ExcecaoNaoLocal {
        String valor = String.valueOf(novoValor);
        colocaDados("vengarul",valor);
        this.vendeuGarantiaUltimoProdutoRegist = novoValor;
    }

    public void setQtdProdutoFinanceiroUltimoProdutoRegist(int novoValor) throws ExcecaoNaoLocal {
        // Stored as an Integer object, not as text, and zero is stored as 0 rather than null,
        // unlike the other counter setters.
        Integer valor = Integer.valueOf(novoValor);
        colocaDados("qtprvenu", valor);
        this.qtdProdutoFinanceiroUltimoProdutoRegist = novoValor;
    }
    
    public ChaveTransacao getChaveTransVendaAEstornar() {
        return this.chaveTransVendaAEstornar;
    }
    
    public void setChaveTransVendaAEstornar(ChaveTransacao chave) throws ExcecaoNaoLocal {
        // Stays null when chave is null, so clearing the key stores null.
        String[] valores = null;
        
        if (chave != null) 
        {
            // Order is date, number, PDV code, store code; for example number 15 becomes "15" in
            // the second slot. The first slot calls chave.getData().toString(), so a key whose
            // date is null throws.
            valores = new String[] { chave.getData().toString(), String.valueOf(chave.getNumero()),chave.getCodigoPdv(), chave.getCodigoLoja()};
        }
        
        colocaDados(TRANSACAO_A_ESTORNAR,valores);
        this.chaveTransVendaAEstornar = chave;
    }
    
    /**
     * Same zero-to-null rule as setContadorCategoriaFrenteLoja: 0 stores null, 2 stores "2".
     */
    public void setIndiceListaDadosEstorno(int num) throws ExcecaoNaoLocal {
      String valor = null;
      
      if (num != 0) {
        valor = String.valueOf(num);
      }
      colocaDados("indListDadosEstorno", valor);
      
      this.indiceListaDadosEstorno = num; 
    }

    public int getIndiceListaDadosEstorno() {
      
      return this.indiceListaDadosEstorno; 
    }
    
    public ArrayList getListaDadosEstorno()
    {
      return this.listaDadosEstorno;
    }
    
    public void setListaDadosEstorno(ArrayList linhas) throws ExcecaoNaoLocal
    {
      // The list goes through colocaDados, not colocaObjetoArquivo as other list setters do; the
      // same route is used for the CTF response and parameter lists.
      colocaDados("listaDadosEstorno",linhas);
      
      this.listaDadosEstorno = linhas;
    }

    /**
     * Persisted as "true"/"false" under "iniCanc"; read back through iniciouCancelamentoTef.
     */
    public void setIniciaCancelamento(boolean val) throws ExcecaoNaoLocal {
      String valor = String.valueOf(val);
      
      colocaDados("iniCanc",valor);
      
      this.iniciouCancelamento = val;
    }
    
    public boolean iniciouCancelamentoTef() {
        return iniciouCancelamento;
    }

    public void setListaRespCTF(ArrayList lista) throws ExcecaoNaoLocal {
      colocaDados("listResp", lista);
        
      this.listaRespostaCTF = lista;
    }
    
    public ArrayList getListaRespCTF() {
      return this.listaRespostaCTF;
    }
    
    public void setListaParamsCTF(ArrayList lista) throws ExcecaoNaoLocal {
      colocaDados("listParams", lista);
        
      this.listaParamsTransCTF = lista;
    }
    
    public ArrayList getListaParamsCTF() {
      return this.listaParamsTransCTF;
    }
    
    public String getBancoSangriaCheque() {
        return this.bancoSangriaCheque;
    }
    
    public void setBancoSangriaCheque(String bancoSangriaCheque) throws ExcecaoNaoLocal {
    	// Bank codes are stored as given, null included, under "bcSgCheq" and, in the next setter,
    	// "bcSgDin".
    	colocaDados("bcSgCheq", bancoSangriaCheque);
        this.bancoSangriaCheque = bancoSangriaCheque;
    }
    
    public String getBancoSangriaDinheiro() {
        return this.bancoSangriaDinheiro;
    }
    
    public void setBancoSangriaDinheiro(String bancoSangriaDinheiro) throws ExcecaoNaoLocal {
    	colocaDados("bcSgDin", bancoSangriaDinheiro);
        this.bancoSangriaDinheiro = bancoSangriaDinheiro;
    }
    
    public ArrayList getListaChaveTransTroca()
    {
        return listaChaveTransTroca;
    }
    
    public void setListaChaveTransTroca(ArrayList valor) throws ExcecaoNaoLocal
    {
    	// Written with colocaObjetoArquivo, like listaChequesSangria, rather than with
    	// colocaDados.
    	colocaObjetoArquivo("lChTroca",valor);
    	
        this.listaChaveTransTroca = valor;
    }
    
    public void setMapOperacaoValor(Hashtable descs) throws ExcecaoNaoLocal
    {
    	// Replaces the whole table; passing null stores null and makes getMapOperacaoValor return
    	// null from then on.
    	colocaObjetoArquivo("opval", descs);
    	
    	this.mapOperacoesValor = descs;
    }
    
    public Hashtable getMapOperacaoValor()
    {
    	return this.mapOperacoesValor;
    }
	
    public void setMapChaveOperCartaoPropOff(Hashtable descs) throws ExcecaoNaoLocal
    {
    	// Same replace-and-persist pattern as setMapOperacaoValor, under key "choff".
    	colocaObjetoArquivo("choff", descs);
    	
    	this.mapChaveOperCartaoPropOff = descs;
    }
    
    public Hashtable getMapChaveOperCartaoPropOff()
    {
    	return this.mapChaveOperCartaoPropOff;
    }
    
    public void setEmPagtoPendente(boolean valor) throws ExcecaoNaoLocal
    {
    	String val = String.valueOf(valor);
    	// Stored as "true"/"false" text before the field changes; read back through
    	// emPagtoPendente.
    	colocaDados("empagtopend", val);
    	
    	this.emPagtoPendente = valor;
    }
    
    public boolean emPagtoPendente()
    {
    	return this.emPagtoPendente;
    }

    public void setEmCancelamentoPagtoPendenteAutomatica(boolean valor) throws ExcecaoNaoLocal
    {
    	String val = String.valueOf(valor);
    	// Persisted under "emcanpa"; read back through emCancelamentoPagtoPendenteAutomatica.
    	colocaDados("emcanpa", val);
    	
    	this.emCancelamentoPagtoPendenteAutomatico = valor;
    }
    
    public boolean emCancelamentoPagtoPendenteAutomatica()
    {
    	return this.emCancelamentoPagtoPendenteAutomatico;
    }

	public boolean getFlagBandeirado() {
		return flagBandeirado;
	}

	public void setFlagBandeirado(boolean valor) throws ExcecaoNaoLocal {
		// Persisted as "true"/"false" text under "flgban" before flagBandeirado is updated.
		String val = String.valueOf(valor);
    	colocaDados("flgban", val);
		this.flagBandeirado = valor;
	}
    
}
