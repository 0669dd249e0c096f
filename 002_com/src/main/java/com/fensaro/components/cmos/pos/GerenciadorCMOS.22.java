/*
 * Keeps the values of a point-of-sale session, such as flags, discount data, customer data,
 * payment lists and operator totals, and saves each one in storage inherited from
 * GerenciadorCMOSComponente. Most setters follow one order: they first write the value under a
 * short string key, with colocaDados or colocaObjetoArquivo, and only then assign the in-memory
 * field. If the write throws ExcecaoNaoLocal, the field keeps its old value. Getters return the
 * fields directly. Many setters save null for a default input (false, zero, -1) rather than its
 * text. The CTF responses are kept in a VetorCSI and also written to a file one by one.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.info.clientes.creditoPessoal.DadosCreditoPessoal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Every setter that calls colocaDados, colocaObjetoArquivo or colocaDadosArquivo may throw
 * ExcecaoNaoLocal from that call. Callers should expect the field to be unchanged in that case.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente {
    private Data dataDigitada;
    private PlanoPagamento planoDescontoAssociado;

    private DadosClienteCrediario dadosClienteCrediario;
    private DadosClienteProdutoFinanceiro dadosClienteProdutoFinanceiro;
    private DadosSeguro dadosSeguro;
    private DadosClienteCrediario dadosClienteCrediarioRecebimento;
    private DadosCreditoPessoal dadosCreditoPessoal;

    /**
     * The discount authorization fields below start as null or false. Their setters at the end of
     * the class save them under short literal keys rather than named constants.
     */
    private String tipoDesconto;
    /**
     * Starts null, so getDescontoMaximo returns null until setDescontoMaximo runs. descontoPedido
     * and valorMinimoPagamento differ: they start at zero.
     */
    private CSIBigDecimal descontoMaximo;
    private String perfilAutorizador;
    private boolean descontoEmPercentual;
    private CSIBigDecimal precoUnitarioUltItem;

    /**
     * Key for the cancellation flag. setCancelamentoPagamento saves the text "true" or "false"
     * under it.
     */
    private static String CANCELAMENTO_PAGAMENTO = "cancppag";
    private boolean cancelamentoPagamento = false;

    private static String CENTROS_CUSTO = "centc";
    private String[] centrosCusto;

    private Hashtable lojas;
    private static String LOJAS = "lojas";

    private static String REIMPRESSAO_PAGAMENTO = "reimppag";
    private boolean reimpressaoPagamento = false;

    private static String TIPO_DESPESA = "tipod";
    private String tipoDespesa = "";

    private static String TIPOS_DESPESAS = "tpdes";
    private Hashtable tiposDespesas;

    private static final String TOTAL_OPERADOR_PERMANENTE = "totopper";
    private TotalOperador totalOperadorPermanente;

    public boolean getCancelamentoPagamento()
    { return cancelamentoPagamento; }

    public String[] getCentosCusto()
    { return centrosCusto; }

    public Hashtable getLojas()
    { return lojas; }

    public boolean getReimpressaoPagamento()
    { return reimpressaoPagamento; }

    public String getTipoDespesa()
    { return tipoDespesa; }
  
    public Hashtable getTiposDespesas()
    { return tiposDespesas; }

    public TotalOperador getTotalOperadorPermanente()
    { return totalOperadorPermanente; }

    public void setCancelamentoPagamento(boolean newValor) throws ExcecaoNaoLocal
    {
        // String.valueOf(boolean) gives "true" or "false", and both are saved.
        // setUtilizarEANExterno differs: it saves null for false.
        String valor = String.valueOf(newValor);
        colocaDados(CANCELAMENTO_PAGAMENTO, valor);
        // Assigned only after colocaDados returns, so a failed save leaves the old flag in memory.
        cancelamentoPagamento = newValor;
    }

    public void setCentrosCusto(String[] ctCustos) throws ExcecaoNaoLocal
    {
        // The array itself goes to colocaDados and is kept by reference. Later changes a caller
        // makes to the same array are seen through getCentosCusto.
        colocaDados(CENTROS_CUSTO, ctCustos);
        centrosCusto = ctCustos;
    }

    public void setLojas(Hashtable newLojas) throws ExcecaoNaoLocal
    {
        // Saved through colocaObjetoArquivo, as every Hashtable setter in this class is. Lists and
        // value objects here are split between colocaDados and colocaObjetoArquivo.
        colocaObjetoArquivo(LOJAS, newLojas);
        lojas = newLojas;
    }

    public void setReimpressaoPagamento(boolean newValor) throws ExcecaoNaoLocal
    {
        String valor = String.valueOf(newValor);
        colocaDados(REIMPRESSAO_PAGAMENTO, valor);
        reimpressaoPagamento = newValor;
    }

    public void setTipoDespesa(String newValor) throws ExcecaoNaoLocal
    {
        colocaDados(TIPO_DESPESA, newValor);
        tipoDespesa = newValor;
    }

    public void setTiposDespesas(Hashtable newTiposDespesas) throws ExcecaoNaoLocal
    {
        colocaObjetoArquivo(TIPOS_DESPESAS, newTiposDespesas);
        tiposDespesas = newTiposDespesas;
    }

    public void setTotalOperadorPermanente(TotalOperador tot) throws ExcecaoNaoLocal
    {
        // The operator total is saved as a whole object under TOTAL_OPERADOR_PERMANENTE, then kept
        // by reference.
        colocaObjetoArquivo(TOTAL_OPERADOR_PERMANENTE, tot);
        totalOperadorPermanente = tot;
    }

    private static String MOTIVO_DEVOLUCAO = "motdev";
    private String motivoDevolucao = "";
    private static String OBSERVACAO_DEVOLUCAO = "obsdev";
    private String observacaoDevolucao = "";

  
    private static final String PRODS_PESO_VARIAVEL = "ppv";
    /**
     * Starts as an empty list, and setProdsPesoVariavel swaps null for a new list. So
     * getProdsPesoVariavel never returns null.
     */
    private ArrayList prodsPesoVariavel = new ArrayList();
  
    private static String UTILIZAR_EAN_EXTERNO = "ueanext";
    private boolean utilizarEANExterno = false;

    private static final String CONJUNTO_DADOS_PAGAMENTO_CREDIARIO = "cdpc";

    public String getMotivoDevolucao()
    { return motivoDevolucao; }

    public String getObservacaoDevolucao()
    { return observacaoDevolucao; }

  
    public ArrayList getProdsPesoVariavel()
    { return prodsPesoVariavel; }

  
    public boolean getUtilizarEANExterno()
    { return utilizarEANExterno; }

    public void setMotivoDevolucao(String newValor) throws ExcecaoNaoLocal
    {
        colocaDados(MOTIVO_DEVOLUCAO, newValor);
        motivoDevolucao = newValor;
    }

    public void setObservacaoDevolucao(String newValor) throws ExcecaoNaoLocal
    {
        colocaDados(OBSERVACAO_DEVOLUCAO, newValor);
        observacaoDevolucao = newValor;
    }

    public void setProdsPesoVariavel(ArrayList itens) throws ExcecaoNaoLocal
    {
        // The given argument, even null, is what gets saved. The null-to-empty swap below applies
        // only to the in-memory field.
        colocaDados(PRODS_PESO_VARIAVEL, itens);
        if (itens == null)
            prodsPesoVariavel = new ArrayList();
        else
            prodsPesoVariavel = itens;
    }
  
    public void setUtilizarEANExterno(boolean flag) throws ExcecaoNaoLocal
    {
        String valor = String.valueOf(flag);
        // Only true is saved as text. For false the key gets null, while the field still becomes
        // false.
        if(!flag)
            valor = null;
        colocaDados(UTILIZAR_EAN_EXTERNO, valor);
        utilizarEANExterno = flag;
    }


    private ArrayList conjuntoDadosPagamentoCrediario = new ArrayList();
    private static final String DADOS_PAGAMENTO_CREDIARIO = "dadpc";
    private DadosPagamentoCrediario dadosPagamentoCrediario;

    private static String NUMERO_TRANSACAO_ENT_OP = "nteo";
    /**
     * Static, so one value is shared by every GerenciadorCMOS instance in the JVM. A call to
     * setNumeroTransacaoEntOp on any instance changes what getNumeroTransacaoEntOp returns on all
     * of them.
     */
    private static int numeroTransacaoEntOp = 0;
    private static String PEDIDO_HIBRIDO = "pedhib";
    private boolean pedidoHibrido = false;

    public ArrayList getConjuntoDadosPagamentoCrediario()
    { return conjuntoDadosPagamentoCrediario; }

    public DadosPagamentoCrediario getDadosPagamentoCrediario()
    { return dadosPagamentoCrediario; }

    public int getNumeroTransacaoEntOp()
    { return numeroTransacaoEntOp; }

    public boolean getPedidoHibrido()
    { return pedidoHibrido; }

    public void setConjuntoDadosPagamentoCrediario(ArrayList itens) throws ExcecaoNaoLocal
    {
        colocaDados(CONJUNTO_DADOS_PAGAMENTO_CREDIARIO, itens);
        // Same rule as setProdsPesoVariavel: null is saved as given, but the field becomes a new
        // empty list, so the getter never returns null.
        if (itens == null)
        {
            conjuntoDadosPagamentoCrediario = new ArrayList();
        }
        else
            conjuntoDadosPagamentoCrediario = itens;
    }

    public void setDadosPagamentoCrediario(DadosPagamentoCrediario newDadosPagamentoCrediario) throws ExcecaoNaoLocal
    {
        colocaDados(DADOS_PAGAMENTO_CREDIARIO, newDadosPagamentoCrediario);
        dadosPagamentoCrediario = newDadosPagamentoCrediario;
    }

    public void setNumeroTransacaoEntOp(int num) throws ExcecaoNaoLocal
    {
        String valor = null;
        // -1 is saved as null. Any other number, including 0, is saved as its decimal text, for
        // example 42 as "42". The field gets the raw number either way, so -1 is still returned by
        // the getter.
        if (num != -1)
            valor = String.valueOf(num);
        colocaDados(NUMERO_TRANSACAO_ENT_OP, valor);
        numeroTransacaoEntOp = num;
    }

    public void setPedidoHibrido(boolean newValor) throws ExcecaoNaoLocal
    {
        String valor = String.valueOf(newValor);
        colocaDados(PEDIDO_HIBRIDO, valor);
        pedidoHibrido = newValor;
    }

    /**
     * Valor mínimo de pagamento.
     */
    private CSIBigDecimal valorMinimoPagamento = CSIBigDecimal.getZero();

    private static final String CONJUNTO_TOTAL_SANGRIA_CCB = "conjtccb";
    private static final String CONJUNTO_TOTAL_SANGRIA_FINIVEST = "conjtfinivest";

    private ConjuntoTotalRecebimento conjuntoTotalSangriaCCB;
    private ConjuntoTotalRecebimento conjuntoTotalSangriaFinivest;
    private static final String PAGAMENTO_MINIMO = "pagmin";

    public ConjuntoTotalRecebimento getConjuntoTotalSangriaCCB()
    { return conjuntoTotalSangriaCCB; }

    public ConjuntoTotalRecebimento getConjuntoTotalSangriaFinivest()
    { return conjuntoTotalSangriaFinivest; }

    /**
     * Returns zero until setPagamentoMinimo is first called.
     */
    public CSIBigDecimal getPagamentoMinimo()
    {
       return valorMinimoPagamento;
    }

    public void setConjuntoTotalSangriaCCB(ConjuntoTotalRecebimento total) throws ExcecaoNaoLocal
    {
        colocaDados(CONJUNTO_TOTAL_SANGRIA_CCB, total);
        conjuntoTotalSangriaCCB = total;
    }

    public void setConjuntoTotalSangriaFinivest(ConjuntoTotalRecebimento total) throws ExcecaoNaoLocal
    {
        colocaDados(CONJUNTO_TOTAL_SANGRIA_FINIVEST, total);
        conjuntoTotalSangriaFinivest = total;
    }

    public void setPagamentoMinimo(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
    {
        String sValor = null;
        // novoValor must not be null: equals is called on it before anything is saved, so null
        // throws NullPointerException and nothing changes. Zero is saved as null, and any other
        // amount as its toString text.
        if(!novoValor.equals(CSIBigDecimal.getZero()))
            sValor = novoValor.toString();
        
        colocaDados(PAGAMENTO_MINIMO, sValor);
        valorMinimoPagamento = novoValor;
    }

    private static final String DATA_DEPOSITO = "datadep";

    private Data dataDeposito;

    /**
     * Método para obter dataDeposito.
     * @return dataDeposito.
     */
    public Data getDataDeposito()
    { return (dataDeposito); }

    /**
     * Método para alterar dataDeposito.
     * @param data
     */
    public void setDataDeposito(Data data) throws ExcecaoNaoLocal
    {
        // The Data object is passed to colocaDados as is. No text form is made here.
        colocaDados(DATA_DEPOSITO, data);
        dataDeposito = data;
    }

    /**
     * Método para obter dataDigitada.
     * @return dataDigitada.
     */
    public Data getDataDigitada()
    { return dataDigitada; }

    /**
     * Método para alterar dataDigitada.
     * @param data
     */
    public void setDataDigitada(Data data) throws ExcecaoNaoLocal
    {
        // Saved under a literal key written inline rather than a named constant. Keep this text if
        // stored entries must still be found.
        colocaDados("dataDig", data);

        dataDigitada = data;
    }

    private static final String HASH_CODIGO_TECLA = "hashcodtecla";
    private static final String HASH_CODIGO_TECLA_RECEBIMENTO = "hashcodteclarec";
    private Hashtable hashCodigoTecla = new Hashtable();
    private Hashtable hashCodigoTeclaRecebimento = new Hashtable();

    private static final String DADOS_CLIENTE_SAP = "dadcsap";
    private static final String DADOS_MULTIPLAS_TRANSACOES = "dadmt";
    private DadosClienteSAP dadosClienteSAP;
    private DadosMultiplasTransacoes dadosMultiplasTransacoes;
    private ArrayList listaMultiplasTransacoes = new ArrayList();
    private ArrayList listaPagamentos = new ArrayList();

    public Hashtable getHashCodigoTecla()
    { return hashCodigoTecla; }

    public Hashtable getHashCodigoTeclaRecebimento()
    { return hashCodigoTeclaRecebimento; }

    public void setHashCodigoTecla(Hashtable descs) throws ExcecaoNaoLocal
    {
        colocaObjetoArquivo(HASH_CODIGO_TECLA, descs);
        hashCodigoTecla = descs;
    }

    public void setHashCodigoTeclaRecebimento(Hashtable descs) throws ExcecaoNaoLocal
    {
        colocaObjetoArquivo(HASH_CODIGO_TECLA_RECEBIMENTO, descs);
        hashCodigoTeclaRecebimento = descs;
    }

    private static final String LISTA_MULTIPLAS_TRANSACOES = "listmt";
    private static final String LISTA_PAGAMENTOS = "listapag";

    private VetorCSI ultimasRespostasCTFCCB;

    public DadosClienteSAP getDadosClienteSAP()
    { return dadosClienteSAP; }

    public DadosMultiplasTransacoes getDadosMultiplasTransacoes()
    { return dadosMultiplasTransacoes; }

    public ArrayList getListaMultiplasTransacoes()
    { return listaMultiplasTransacoes; }

    public ArrayList getListaPagamentos()
    { return listaPagamentos; }

    public void setDadosClienteSAP(DadosClienteSAP newDadosClienteSAP) throws ExcecaoNaoLocal
    {
        colocaDados(DADOS_CLIENTE_SAP, newDadosClienteSAP);
        dadosClienteSAP = newDadosClienteSAP;
    }

    public void setDadosMultiplasTransacoes(DadosMultiplasTransacoes newDadosMultiplasTransacoes)
                                                                throws ExcecaoNaoLocal
    {
        colocaDados(DADOS_MULTIPLAS_TRANSACOES, newDadosMultiplasTransacoes);
        dadosMultiplasTransacoes = newDadosMultiplasTransacoes;
    }

    public void setListaMultiplasTransacoes(ArrayList trans) throws ExcecaoNaoLocal
    {
        colocaObjetoArquivo(LISTA_MULTIPLAS_TRANSACOES, trans);
        listaMultiplasTransacoes = trans;
    }

    public void setListaPagamentos(ArrayList pags) throws ExcecaoNaoLocal
    {
        colocaObjetoArquivo(LISTA_PAGAMENTOS, pags);
        listaPagamentos = pags;
    }

    public PlanoPagamento getPlanoDescontoAssociado()
    { return planoDescontoAssociado; }

    public void setPlanoDescontoAssociado(PlanoPagamento plano) throws ExcecaoNaoLocal
    {
        // Only the plan's key from getChaveString is saved, not the plan itself. A null plan saves
        // null. The field always gets the full object or null.
        String chave = null;
        if (plano == null)
            chave = null;
        else
            chave = plano.getChaveString();
        colocaDados("pldescassoc", chave);
        planoDescontoAssociado = plano;
    }

    public void setUltimasRespostasCTFCCB(Enumeration respCTF) throws ExcecaoNaoLocal
    {
        // A null enumeration does nothing. The file, the vector and the earlier responses stay as
        // they were.
        if(respCTF != null) {
            try
            {
                // The earlier response file is removed first, so the loop below writes only the
                // new set. A failed delete is logged through CSIDebug and ignored, and the method
                // goes on to add the new responses anyway.
                apagaArquivo(ULTIMAS_RESPOSTAS_CTF_PGTO_CCB);
            }
            catch (Exception e) {
              CSIDebug.println("GerenciadorCMOS :: setUltimasRespostasCTFCCB() -> Erro ao Apagar arquivo " + ULTIMAS_RESPOSTAS_CTF_PGTO_CCB);
              CSIDebug.println(e);
            }

            // The existing vector is emptied and reused rather than replaced. On the first call it
            // is null, and a new one is created.
            if(ultimasRespostasCTFCCB != null)
            {
                int max = ultimasRespostasCTFCCB.tamanho();
                // Removes from the end: i starts at the last index and drops by one. The loop
                // stops on the size, not on i. Example with three elements: indexes 2, 1 and 0 are
                // removed, then the size is 0 and the loop ends.
                for( int i=max-1; ultimasRespostasCTFCCB.tamanho()!=0; i--)
                {
                    ultimasRespostasCTFCCB.excluiEm(i);
                }
            }
            else
                ultimasRespostasCTFCCB = new VetorCSI();

            for(;respCTF.hasMoreElements();)
            {
                // Each element must be a RespostaCTFCMOS. A different type throws
                // ClassCastException partway through, leaving the earlier elements already saved
                // and added.
                RespostaCTFCMOS resp = (RespostaCTFCMOS) respCTF.nextElement();
                // Each response is added to the file before it enters the vector, so a failed
                // write stops the loop with the vector holding only the responses saved before it.
                colocaDadosArquivo(ULTIMAS_RESPOSTAS_CTF_PGTO_CCB, resp);
                ultimasRespostasCTFCCB.incluiElemento(resp);
            }
        }
    }

    /**
     * ultimasRespostasCTFCCB stays null until setUltimasRespostasCTFCCB receives a non-null
     * enumeration. Before that, this call throws NullPointerException.
     */
    public Enumeration getUltimasRespostasCTFCCB()
    { return ultimasRespostasCTFCCB.elementos(); }

    private static final String ULTIMAS_RESPOSTAS_CTF_PGTO_CCB = "ultrespctfccb";

    private static final String DESCONTO_PEDIDO = "descPedido";
    private CSIBigDecimal descontoPedido = CSIBigDecimal.getZero();

    private static final String TIPO_DESCONTO_PEDIDO = "tipoDescPedido";
    private int tipoDescontoPedido = 0;

    private static final String CONT_CATEGORIA_FRENTE_LOJA = "contcatfrenteloja";
    private int contadorCategoriaFrenteLoja;

    private static final String VALOR_GARANTIA_COMPLEMENTAR = "valgar";
    private static final String VALOR_ASSISTENCIA_COMPUTADOR = "valasco";
    private static final String VALOR_INSTALA_BEM = "valinsbe";
    private static final String VALOR_CASA_MOBILIADA = "valcasmob";
    private static final String VALOR_FRETE = "valfrete";
    private static final String VALOR_SEGURO_PROTECAO_MAIS = "valsegpromais";
    private static final String VALOR_SEGURO_ROUBO_PORTATEIS = "valportateis";
    private static final String GARANTIAS_COMPLEMENTARES = "garcomp";

////////////////////////////////////////////////////////////////////////////////
// GETTERS                                                                  ///
////////////////////////////////////////////////////////////////////////////////

  public CSIBigDecimal getDescontoPedido()
  { return( descontoPedido ); }

    public int getTipoDescontoPedido()
    { return( tipoDescontoPedido ); }

////////////////////////////////////////////////////////////////////////////////
// SETTERS                                                                  ///
////////////////////////////////////////////////////////////////////////////////

  public void setDescontoPedido(CSIBigDecimal desc) throws ExcecaoNaoLocal
  {
      // desc must not be null, because equals is called on it first. Zero is saved as null, and
      // other amounts as their toString text. The field gets desc in both cases.
      String valor = null;
      if(!desc.equals(CSIBigDecimal.getZero()))
          valor = desc.toString();
      colocaDados("descVend", valor);
      descontoPedido = desc;
  }

    public void setTipoDescontoPedido(int num) throws ExcecaoNaoLocal
    {
        String valor = null;
        // A type of 0, the field's starting value, is saved as null. Any other number is saved as
        // its decimal text.
        if (num != 0)
        {
            valor = String.valueOf(num);
        }
        colocaDados("tipoDescPedido", valor);
        tipoDescontoPedido = num;
    }

    /**
     * Retorna os dados do cliente.
     */
    public DadosClienteCrediario getDadosClienteCrediario()
    { return dadosClienteCrediario; }
  
    public DadosClienteProdutoFinanceiro getDadosClienteProdutoFinanceiro()
    { return dadosClienteProdutoFinanceiro; }
  
    /**
     * Return the value of the dadosSeguro property.
     * @return DadosSeguro
     */
    public DadosSeguro getDadosSeguro() {
        return dadosSeguro;
    }

    public DadosClienteCrediario getDadosClienteCrediarioRecebimento()
    {
        return dadosClienteCrediarioRecebimento;
    }

    public DadosCreditoPessoal getDadosCreditoPessoal()
    {
        return dadosCreditoPessoal;
    }

    /**
     * Armazena os dados do cliente.
     * @param newDados
     */
    public void setDadosClienteCrediario(DadosClienteCrediario newDados) throws ExcecaoNaoLocal
    { colocaObjetoArquivo("dadcc", newDados);
            dadosClienteCrediario = newDados; }
  
    public void setDadosClienteProdutoFinanceiro(DadosClienteProdutoFinanceiro newDados) throws ExcecaoNaoLocal
    { colocaObjetoArquivo("dadcpf", newDados); dadosClienteProdutoFinanceiro = newDados; }
  

    /**
     * Sets the value of the dadosSeguro property.
     * @param newDados the new value of the dadosSeguro property.
     */
    public void setDadosSeguro(DadosSeguro newDados) throws ExcecaoNaoLocal {
        colocaDados("dadseg", newDados);
        dadosSeguro = newDados;
    }

    public void setDadosClienteCrediarioRecebimento(DadosClienteCrediario newDados)
        throws ExcecaoNaoLocal
    {
        // Like setDadosCreditoPessoal, this only assigns the field. No save call is made, so the
        // value is not written under any key.
        dadosClienteCrediarioRecebimento = newDados;
    }

    public void setDadosCreditoPessoal(DadosCreditoPessoal newDados)
        throws ExcecaoNaoLocal
    {
        dadosCreditoPessoal = newDados;
    }

////////////////////////////////////////////////////////////////////////////////
// ATRIBUTOS DA AUTORIZACAO DE DESCONTO
////////////////////////////////////////////////////////////////////////////////

    public String getTipoDesconto()
    { return tipoDesconto; }

    public CSIBigDecimal getDescontoMaximo()
    { return descontoMaximo; }

    public String getPerfilAutorizador()
    { return perfilAutorizador; }

    public boolean getDescontoEmPercentual()
    { return descontoEmPercentual; }

    public CSIBigDecimal getPrecoUnitarioUltItem()
    { return  precoUnitarioUltItem; }


    public void setTipoDesconto(String newValor) throws ExcecaoNaoLocal
    {
        colocaDados("tpdesc", newValor);
        tipoDesconto = newValor;
    }

    public void setDescontoEmPercentual(boolean newValor) throws ExcecaoNaoLocal
    {
        String sValor = null;
        // Only true is saved, as "true". false saves null under "dscper", as setUtilizarEANExterno
        // does.
        if(newValor)
            sValor = String.valueOf(newValor);
        colocaDados("dscper", sValor);
        descontoEmPercentual = newValor;
    }

    public void setDescontoMaximo(CSIBigDecimal newValor) throws ExcecaoNaoLocal
    {
        String sValor = null;
        // newValor must be non-null, since equals is called on it. Zero is saved as null, and
        // other amounts as toString text under "dscmax".
        if(!newValor.equals(CSIBigDecimal.getZero()))
            sValor = newValor.toString();
        colocaDados("dscmax", sValor);
        descontoMaximo = newValor;
    }

    public void setPerfilAutorizador(String newValor) throws ExcecaoNaoLocal
    {
        colocaDados("prfaut", newValor);
        perfilAutorizador = newValor;
    }

    public void setPrecoUnitarioUltItem(CSIBigDecimal newValor) throws ExcecaoNaoLocal
    {
        String sValor = null;
        // The same zero-to-null rule as setDescontoMaximo, saved under "prunui". A null argument
        // throws NullPointerException before anything is stored.
        if(!newValor.equals(CSIBigDecimal.getZero()))
            sValor = newValor.toString();
        colocaDados("prunui", sValor);
        precoUnitarioUltItem = newValor;
    }

    private Usuario ultimoVendedor;

  public Usuario getUltimoVendedor()
  { return ultimoVendedor; }

}
