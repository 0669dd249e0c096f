/*
 * Represents a sales order kept in a com.odi object store: store code and order number (which
 * together form its key), status, client, items, payments, discount, sale type, and credit and
 * cheque approval data. Field accessors follow one persistence pattern. A read calls
 * ObjectStore.fetch while ODIObjectState is negative, so the stored fields are loaded first. A
 * write calls ObjectStore.dirty when bit 2 of that state is set, so the change is written back.
 * initializeContents, flushContents and clearContents map the same fields to numbered slots of the
 * stored record. Order totals come from the item collection, and setDesconto turns an order-level
 * discount into per-item shares through rateiaDescontoPedido. Payment totals and percentages are
 * sums over the payment set, getDados copies the state into a DadosPedidoVenda, and touchBrowserAV
 * reads through the object graph for its side effects.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.DadoClienteTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.informacoesCredito.DadosInformacoesCreditoCliente;
import com.fensaro.info.informacoesCredito.InformacoesCreditoCliente;
import com.fensaro.info.pedido.motivoCancelamento.DadoMotivoCancelamentoTransacao;
import com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamentoTransacao;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

public class PedidoVenda extends ObjetoCadastro implements Persistente, IntDados {
    /**
     * Order number; getChave joins it, padded with '0', after codigoLoja, so the key depends on
     * both fields and changing either one changes the key.
     */
    private long numeroPedido;
    private String status;
    private String numeroComponente;
    private String codigoLoja;
    /**
     * Order date; setData rejects null with PVENDA002, but a freshly constructed order has it null
     * until it is set.
     */
    private Data data;
    
    private ChaveString operador; // codigo do operador
    private String nomeOperador; // para consultas

    /**
     * Cancellation reason; getDados exports it only when it is non-null.
     */
    private MotivoCancelamentoTransacao motivo = null;

    /**
     * Backs two meanings: getEntregaParcial/setEntregaParcial and
     * getOriginadoCupom/setOriginadoCupom read and write this same boolean, so setting one changes
     * the other.
     */
    private boolean entregaParcial = false;
    private static final String MENSAGEM1 = "TRVE09";
    
    /**
     * Status values of the sales family. setStatus accepts these together with the values declared
     * further down, except ST_CANCELADO_RDM. isPedidoVenda and isPedidoRDM group them.
     */
    public static final String ST_EM_ELABORACAO = "EM_ELABORACAO";
    public static final String ST_EM_PROCESSAMENTO = "EM_PROCESSAMENTO";
    public static final String ST_LIBERADO_CAIXA = "LIBERADO_CAIXA";
    public static final String ST_PENDENTE_CHEQUE = "PENDENTE_CHEQUE";
    public static final String ST_PENDENTE_APROVACAO_CREDITO = "PENDENTE_APROVACAO_CREDITO";
    public static final String ST_CANCELADO = "CANCELADO";
    public static final String ST_PAGO = "PAGO";

    /**
     * Also serves as the due date: getDataVencimento and setDataVencimento use this field, so the
     * credit-release date and the due date can never hold different values.
     */
    private Data dataLiberacaoCredito;
    private Data dataLiberacaoCheque; // data em que o cheque é liberado

    private Data dataUltimaAlteracaoPedido;
    
    /**
     * Client name kept on the order itself. getNomeCliente and setNomeCliente use it only while
     * clientePedido is null; otherwise they go through the client object.
     */
    private String nomeCliente;    
    private boolean permiteVendedoreDiversos;
    private InfoItemProdutos itensProduto;
    private ClienteTransacao clientePedido;
    private CodigoInterno usuarioUltimaAlteracao;
    private CodigoInterno liberadorCredito;
    private CodigoInterno liberadorCheque;
    /**
     * Payment set. getPagamentos and the total and percentage methods iterate it, and including or
     * removing a deferred receipt through this class keeps recAPrazo in step.
     */
    private ConjuntoPagamentoPedido pagamentos;
    /**
     * Static, so one flag is shared by every PedidoVenda in the JVM. It is not among the fields
     * written by flushContents, so it is not stored with any order.
     */
    private static boolean estoque = false;

    
    /**
     * Values for tipoDesconto. With DESC_PERCENTUAL, desconto is a percentage (10 is turned into
     * 0.10 by movePointLeft(2)); with DESC_VALOR, it is an amount of money. setTipoDesconto
     * accepts only these two.
     */
    public static final int DESC_PERCENTUAL = 0;
    public static final int DESC_VALOR = 1;
    
    private int tipoDesconto;
    private CSIBigDecimal desconto;
    /**
     * Deferred receipt of the order. incluiPagamentoPedido sets it when a payment's receipt is a
     * RecebimentoAPrazo. removerPagamentoPedido, limpaPagamentoPedido and setTipoVenda (for the
     * two cash types) clear it.
     */
    private RecebimentoAPrazo recAPrazo;
    
    /**
     * Sale types held in the byte tipoVenda; setTipoVenda accepts only 0 to 3, which are exactly
     * these four.
     */
    public static final int PEDIDO_NOVO = 0;
    public static final int VENDA_AVISTA_SIMPLIFICADA = 1;
    public static final int VENDA_AVISTA = 2;
    public static final int VENDA_APRAZO = 3;
    
    private byte tipoVenda;
    private String numeroNfe;
    private String serie;
    private String dataEmissao;
    private InformacoesCreditoCliente informacoesCreditoCliente;
    
    public static final String CODIGO_PEDIDO = "Codigo Pedido";
    public static final String NUMERO_FI = "Numero FI";
    public static final String NUMERO_DOC_FICAL = "Numero Doc Fiscal";
    public static final String NUMERO_RECIBO = "Numero Recibo";
    public static final String NUMERO_CPF = "Numero CPF";
    public static final String NUMERO_RG = "Numero RG";
    public static final String NUMERO_SERIE = "Numero Serie/Sub-serie";
    public static final String NUMERO_CAIXA = "Numero Caixa";
    
    private static final long serialVersionUID = 1605927981452336684L;

    /**
     * Counter advanced by getSequencial; it is persisted in slot 29, so numbering continues after
     * the order is loaded again.
     */
    private int sequencial;
    /**
     * Second status family. isPedidoRDM returns true for ST_CANCELADO_RDM, the three *_RDM
     * in-progress values and ST_PROCESSADO.
     */
    public static final String ST_CANCELADO_RDM = "CANCELADO_RDM";
    public static final String ST_COTACAO = "COTACAO";   
    public static final String ST_EM_ELABORACAO_RDM = "EM_ELABORACAO_RDM";
    public static final String ST_EM_PROCESSAMENTO_RDM = "EM_PROCESSAMENTO_RDM";
    public static final String ST_LIBERADO_CAIXA_RDM = "LIBERADO_CAIXA_RDM";
    public static final String ST_PROCESSADO = "PROCESSADO"; 
    
  
    /**
     * Store metadata for this class, looked up once by the fully qualified class name; the string
     * has to match the class if it is renamed or moved. initializeContents and flushContents pass
     * it for every field slot.
     */
    static ClassInfo myOdiClassInfoInstance;
    static {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.PedidoVenda");
    }

    

    /** Creates new PedidoVenda */
    public PedidoVenda() {
        super();
        motivo = null;
        entregaParcial = false;
        permiteVendedoreDiversos = false;
        // A new order starts with an empty payment set and item collection, a zero percentage
        // discount, sale type PEDIDO_NOVO and empty numeroNfe, serie and dataEmissao. Client,
        // status, date, codigoLoja and recAPrazo stay null, and numeroPedido stays zero, until
        // set.
        pagamentos = new ConjuntoPagamentoPedido();
        tipoDesconto = DESC_PERCENTUAL;
        desconto = CSIBigDecimal.getZero();
        tipoVenda = 0;
        numeroNfe = "";
        serie = "";
        dataEmissao = "";
        sequencial = 0;
        itensProduto = new InfoItemProdutos();
    }
    
    /* Ainda nao implementado: retorna sempre null. */
    public PedidoVenda backup(){
        return null;
    }

    public boolean consultaPagamentoPedido(Chave chave) throws ExcecaoObjetoInexistente {
        // Answers from the payment set through consulta, after making sure pagamentos has been
        // loaded.
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return pagamentos.consulta(chave);
    }
        
    public Chave getChave() {
        // Example: codigoLoja "01" and numeroPedido 123 give "01" followed by 123 passed through
        // completaString with width 8 and pad '0'. codigoLoja is concatenated as is, so a null
        // store code gives the text "null" as the prefix.
        String numeroFormatado = String.valueOf(getNumeroPedido());
        numeroFormatado = StringUtil.completaString(numeroFormatado,8,'0',true);
        return new ChaveString(getCodigoLoja() + numeroFormatado);
    }
    
    public String getChaveString() {
        // Rebuilds the key on every call, so it reflects the current store code and number.
        return getChave().toString(); 
    }
    
    public ClienteTransacao getClientePedido() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.clientePedido;
    }
    
    public String getCodigoLoja() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.codigoLoja;
    }

    public String getCodigoOperador(){
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // No operator yet gives an empty string rather than null.
        if (operador==null)
            return "";
        else
            return operador.getValor();        
    }
        
    /**
     * Returns the order's own set object, so including or deleting through it bypasses the
     * recAPrazo handling in incluiPagamentoPedido and removerPagamentoPedido.
     */
    public ConjuntoPagamentoPedido getConjuntoPagamentos() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return pagamentos;
    }
    public String getCPFCliente() {
        // Three outcomes: no client gives "", a client without a person code leaves the result
        // null, and otherwise the result is that code's toString.
        String cpfCliente = null;
        ClienteTransacao c = this.getClientePedido();
        if(c!=null){
            CodigoPessoa codPessoa = c.getCodigoPessoa();
            if(codPessoa!=null)
                cpfCliente = codPessoa.toString();
        } else cpfCliente = "";
        return cpfCliente;
    }
    
    public DadosGerais getDados() {

        // Each reference field is wrapped in its Dado type and set only when non-null, so absent
        // fields stay unset in the result. The boolean, int and byte fields are always copied.
        DadosPedidoVenda dados = new DadosPedidoVenda();
        DadoLong dadoNumeroPedido = new DadoLong();
        dadoNumeroPedido.setValor(getNumeroPedido());
        dados.setNumeroPedido(dadoNumeroPedido);
        
        if(getStatus() != null) {
            DadoString dadoStatus = new DadoString();
            dadoStatus.setValor(getStatus());
            dados.setStatus(dadoStatus);
        }        
        if(getNumeroComponente() != null) {
            DadoString dadoNumeroComponente = new DadoString();
            dadoNumeroComponente.setValor(getNumeroComponente());
            dados.setNumeroComponente(dadoNumeroComponente);
        }                
        
        if(getCodigoLoja() != null) {
            DadoString dadoCodigoLoja = new DadoString();
            dadoCodigoLoja.setValor(getCodigoLoja());
            dados.setCodigoLoja(dadoCodigoLoja);
        }                
        
        if(getData() != null) {
            DadoData dadoData = new DadoData();
            dadoData.setValor(getData());
            dados.setData(dadoData);
        }        
        
        if (getOperador() != null) {
            DadoChaveString dadoOperador = new DadoChaveString();
            dadoOperador.setValor(getOperador());
            dados.setOperador(dadoOperador);            
        }
        
        if(getNomeOperador() != null) {
            DadoString dadoNomeOperador = new DadoString();
            dadoNomeOperador.setValor(getNomeOperador());
            dados.setNomeOperador(dadoNomeOperador);            
        }        

        if(getMotivo() != null) {
            DadoMotivoCancelamentoTransacao dadoMotivo = new DadoMotivoCancelamentoTransacao();
            dadoMotivo.setValor(getMotivo());
            dados.setMotivo(dadoMotivo);
            }                        
        
        DadoBoolean dadoEntregaParcial = new DadoBoolean();
        dadoEntregaParcial.setValor(getEntregaParcial());
        dados.setEntregaParcial(dadoEntregaParcial);
                
        if(getDataLiberacaoCredito() != null) {
            DadoData dadoDataLiberacaoCredito = new DadoData();
            dadoDataLiberacaoCredito.setValor(getDataLiberacaoCredito());
            dados.setDataLiberacaoCredito(dadoDataLiberacaoCredito);            
        }
        if(getDataLiberacaoCheque() != null) {
            DadoData dadoDataLiberacaoCheque = new DadoData();
            dadoDataLiberacaoCheque.setValor(getDataLiberacaoCheque());
            dados.setDataLiberacaoCheque(dadoDataLiberacaoCheque);            
        }
        
        if(getNomeCliente() != null) {
            DadoString dadoNomeCliente = new DadoString();
            dadoNomeCliente.setValor(getNomeCliente());
            dados.setNomeCliente(dadoNomeCliente);            
        }
        

        DadoBoolean dadoPermiteVendedoreDiversos = new DadoBoolean();
        dadoPermiteVendedoreDiversos.setValor(getPermiteVendedoreDiversos());
        dados.setPermiteVendedoreDiversos(dadoPermiteVendedoreDiversos);

        if(getItensProduto() != null) {
            // Items are converted by the item collection's own getDado rather than wrapped here.
            dados.setItensProduto(getItensProduto().getDado());
        }
        
        if(getClientePedido() != null) {
            DadoClienteTransacao dadoClientePedido = new DadoClienteTransacao();
            dadoClientePedido.setValor(getClientePedido());
            dados.setClientePedido(dadoClientePedido);            
        }
        
        
        if(getUsuarioUltimaAlteracao() != null) {
            // The user, credit approver and cheque approver codes are copied field by field.
            // possuiDigito is true unless the code's getTipo() equals "NENHUM", and altera is set
            // to true in each of the three blocks.
            DadoCodigoInterno dadoUsuarioUltimaAlteracao = new DadoCodigoInterno();
            dadoUsuarioUltimaAlteracao.setCodigo(getUsuarioUltimaAlteracao().getCodigo());
            dadoUsuarioUltimaAlteracao.setDigitoVerificador(getUsuarioUltimaAlteracao().getDigitoVerificador());
            dadoUsuarioUltimaAlteracao.setPossuiDigito(!getUsuarioUltimaAlteracao().getTipo().equals("NENHUM"));
            dadoUsuarioUltimaAlteracao.setAltera(true);
            dados.setUsuarioUltimaAlteracao(dadoUsuarioUltimaAlteracao);            
        }
        
        
        if(getLiberadorCredito() != null) {
            
            DadoCodigoInterno dadoLiberadorCredito = new DadoCodigoInterno();
            dadoLiberadorCredito.setCodigo(getLiberadorCredito().getCodigo());
            dadoLiberadorCredito.setDigitoVerificador(getLiberadorCredito().getDigitoVerificador());
            dadoLiberadorCredito.setPossuiDigito(!getLiberadorCredito().getTipo().equals("NENHUM"));
            dadoLiberadorCredito.setAltera(true);
            
            dados.setLiberadorCredito(dadoLiberadorCredito);            
        }
        
        if(getLiberadorCheque() != null) {
            
            DadoCodigoInterno dadoLiberadorCheque = new DadoCodigoInterno();
            dadoLiberadorCheque.setCodigo(getLiberadorCheque().getCodigo());
            dadoLiberadorCheque.setDigitoVerificador(getLiberadorCheque().getDigitoVerificador());
            dadoLiberadorCheque.setPossuiDigito(!getLiberadorCheque().getTipo().equals("NENHUM"));
            dadoLiberadorCheque.setAltera(true);
            dados.setLiberadorCheque(dadoLiberadorCheque);
        }
        
        
        if(getPagamentos() != null) {
            
            DadoVetor dadoVetorPagamentos = new DadoVetor();
            Vector vectorPagamentos = new Vector();
            
            // The null check goes through getPagamentos, but the loop enumerates elementos() of
            // the set, so entries come out in the order elementos() yields them. Each
            // PagamentoPedido is converted with its own getDado and wrapped in a
            // DadoOpcaoVetorPagamentoPedido.
            Enumeration enumerationerationPagamentos = getConjuntoPagamentos().elementos();
            
            while(enumerationerationPagamentos.hasMoreElements()) {
                DadoOpcaoVetorPagamentoPedido dadoOpcaoVetorPagamentos = new DadoOpcaoVetorPagamentoPedido();
                dadoOpcaoVetorPagamentos.setValor(((PagamentoPedido)enumerationerationPagamentos.nextElement()).getDado());
                
                vectorPagamentos.add(dadoOpcaoVetorPagamentos);                
            }
            
            dadoVetorPagamentos.setValor(vectorPagamentos);            
            dados.setPagamentos(dadoVetorPagamentos);
        }

        DadoInt dadoTipoDesconto = new DadoInt();
        dadoTipoDesconto.setValor(getTipoDesconto());        
        dados.setTipoDesconto(dadoTipoDesconto);
        
        
        if(getDesconto() != null) {
            DadoCSIBigDecimal dadoDesconto = new DadoCSIBigDecimal();
            dadoDesconto.setValor(getDesconto());
            dados.setDesconto(dadoDesconto);
        }
        if(getRecAPrazo() != null) {
            // The result of the deferred receipt's getDado is cast to DadoRecebimentoAPrazo, so it
            // has to be of that type.
            dados.setRecAPrazo((DadoRecebimentoAPrazo)getRecAPrazo().getDado());
        }
        
        
        DadoByte dadoTipoVenda = new DadoByte();
        // Uses the byte accessor, so the stored sale type goes out without conversion.
        dadoTipoVenda.setValor(getTipoVendaByte());
        dados.setTipoVenda(dadoTipoVenda);
        
        
        // The validity start and last-change dates come from accessors this class inherits, not
        // from its own fields.
        if(getDataInicioValidade() != null) {
            DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor(getDataInicioValidade());
            dados.setDataInicioValidade(dadoDataInicioValidade);
        }
        
        if(getDataUltimaAlteracao() != null) {
            DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
            dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }        
        
        
        if(getDataUltimaAlteracaoPedido() != null) {
            DadoData dadoDataUltimaAlteracaoPedido = new DadoData();
            dadoDataUltimaAlteracaoPedido.setValor(getDataUltimaAlteracaoPedido());
            dados.setDataUltimaAlteracaoPedido(dadoDataUltimaAlteracaoPedido);
        }
        
        if(getInformacoesCreditoCliente() != null){
            DadosInformacoesCreditoCliente dadosInformacoesCreditoCliente = new DadosInformacoesCreditoCliente();
            DadoCodigoPessoa dadoCodigoPessoa = new DadoCodigoPessoa();
            dadoCodigoPessoa.setValor(getInformacoesCreditoCliente().getCpfCgc());
            dadosInformacoesCreditoCliente.setCpfCgc(dadoCodigoPessoa);
            
            DadoCSIBigDecimal dadoCreditoHaver = new DadoCSIBigDecimal();
            dadoCreditoHaver.setValor(getInformacoesCreditoCliente().getCreditoHaver());
            dadosInformacoesCreditoCliente.setCreditoHaver(dadoCreditoHaver);

            DadoCSIBigDecimal dadoCreditoJuros = new DadoCSIBigDecimal();
            dadoCreditoJuros.setValor(getInformacoesCreditoCliente().getCreditoJuros());
            dadosInformacoesCreditoCliente.setCreditoJuros(dadoCreditoJuros);
            
            DadoCSIBigDecimal dadoLimiteCredito = new DadoCSIBigDecimal();
            dadoLimiteCredito.setValor(getInformacoesCreditoCliente().getLimiteCredito());
            dadosInformacoesCreditoCliente.setLimiteCredito(dadoLimiteCredito);
            
            DadoCSIBigDecimal dadoSaldoDisponivel = new DadoCSIBigDecimal();
            dadoSaldoDisponivel.setValor(getInformacoesCreditoCliente().getSaldoDisponivel());
            dadosInformacoesCreditoCliente.setSaldoDisponivel(dadoSaldoDisponivel);
            
            DadoString dadoString = new DadoString();
            dadoString.setValor(getInformacoesCreditoCliente().getStatusConta());
            dadosInformacoesCreditoCliente.setStatusConta(dadoString);
            
            DadoBoolean dadoBoolean = new DadoBoolean();
            dadoBoolean.setValor(getInformacoesCreditoCliente().isHabilitadoCompraFinanciada());
            dadosInformacoesCreditoCliente.setHabilitadoCompraFinanciada(dadoBoolean);
        }
        
        return dados;
    }
    
        
    public Data getData() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.data;
    }
    
        
    public Data getDataLiberacaoCheque() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.dataLiberacaoCheque;
    }
    
        
    public Data getDataLiberacaoCredito() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.dataLiberacaoCredito;
    }    
                                        
    public Data getDataUltimaAlteracaoPedido() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.dataUltimaAlteracaoPedido;
    }	
    
        
    public CSIBigDecimal getDesconto() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.desconto;
    }
    
        
    public boolean getEntregaParcial() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.entregaParcial;
    }
    
        
    /* Retorna todos os itens do pedido num ConjuntoItemPedido. */
    public ConjuntoItemPedido getItens() {
        // Builds a fresh ConjuntoItemPedido on each call from the item collection. An item the set
        // rejects as already present is printed and skipped, so the copy may hold fewer entries
        // than the collection.
        ConjuntoItemPedido c = new ConjuntoItemPedido();
        Enumeration e = getItensProduto().elementos();
        while(e.hasMoreElements())
        {
            ItemPedido ip = (ItemPedido)e.nextElement();
            try
            {
                c.inclui(ip);
            }catch(ExcecaoObjetoJaExistente eoje)
            {
                eoje.printStackTrace();
            }
        }
        return c;
    }
    
    public InfoItemProdutos getItensProduto() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.itensProduto;
    }
    
    
    
        
    public CodigoInterno getLiberadorCheque() {
         if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.liberadorCheque;
    }
    
        
    public CodigoInterno getLiberadorCredito() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.liberadorCredito;
    }
    
        
    public int getMaxCodigoPagamento() {
        // Obtem o maior codigo de recebimento entre os pagamentos; 0 se nao houver pagamentos.
        Vector pag = getPagamentos();
        int maior = 0;
        if(pag.size() > 0) {
            // The first payment's code seeds the comparison; for codes 3, 7 and 5, the result is
            // 7.
            maior = ((PagamentoPedido)pag.elementAt(0)).getRecebimento().getCodigo();
            
            for(int i = 1; i < pag.size(); i++) {
                PagamentoPedido pp = (PagamentoPedido)pag.elementAt(i);
                if(pp.getRecebimento().getCodigo() > maior)
                    maior = pp.getRecebimento().getCodigo();
            }
        }
        return maior;
    }
    
        
    public MotivoCancelamentoTransacao getMotivo() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.motivo;
    }
    
        
    public String getNomeCliente() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        
        // When a client is attached, its name wins and the local nomeCliente field is ignored.
        if(getClientePedido() == null) return this.nomeCliente;
        return clientePedido.getNome();
    }

    public String getNomeOperador(){
        if(ODIObjectState < 0) ObjectStore.fetch(this);  
        return this.nomeOperador;
        
    }
    
    
    public String getNumeroComponente() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.numeroComponente;
    }
    
        
    public long getNumeroPedido() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.numeroPedido;
    }
    
        
    public Vector getPagamentos() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // Returns the ordered vector built by the payment set rather than the set itself; all the
        // payment totals below walk this vector.
        return pagamentos.elementosOrdenados();
    }
    
        
    public boolean getPermiteVendedoreDiversos() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return permiteVendedoreDiversos;
    }
       
    
        
    public RecebimentoAPrazo getRecAPrazo() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.recAPrazo;
    }
    
    public String getRGCliente() {
        String rgCliente = null;
        ClienteTransacao c = this.getClientePedido();
        if(c!=null){
            // The client's person is cast to PessoaFisica, so a client holding another kind of
            // person fails here. A null person or no client gives "".
            PessoaFisica pf = (PessoaFisica)c.getPessoa();
            if(pf!=null)
                rgCliente = pf.getIdentidade().toString();
            else
                rgCliente = "";
        } else rgCliente = "";
        return rgCliente;
    }
    
    public String getStatus() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.status;
    }
    
        
    public int getTipoDesconto() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return tipoDesconto;
    }
    
        
    public int getTipoVenda() {
        // Widens the stored byte to int; getTipoVendaByte returns the same value unwidened.
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return tipoVenda;
    }
    
        
    public byte getTipoVendaByte() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return tipoVenda;
    }
    
        
    public CSIBigDecimal getTotalPedido() {
        // The total comes entirely from the item collection's getTotalComDesconto; the order-level
        // discount is applied separately by getTotalPedidoDesconto.
        return getItensProduto().getTotalComDesconto();
    }
    
        
    public CSIBigDecimal getTotalPedidoDesconto() {
        CSIBigDecimal total = CSIBigDecimal.getZero();
        // Applies the order discount to getTotalPedido according to tipoDesconto; any other type
        // value returns the item total unchanged.
        switch (getTipoDesconto()) {
            case (PedidoVenda.DESC_PERCENTUAL) :
                // Example: total 250.00 and desconto 10 give a rate of 0.10, then a discount of
                // 25.00 (scale 2, rounding mode 4, the value of BigDecimal.ROUND_HALF_UP), then a
                // result of 225.00.
                CSIBigDecimal t = getTotalPedido();
                CSIBigDecimal desc = getDesconto().movePointLeft(2);
                CSIBigDecimal tDesc = t.multiply(desc,2,4); /*Total acima vezes o desconto
                dado*/
                total = t.subtract(tDesc);
                
                break;
            case (PedidoVenda.DESC_VALOR) :
                // Fixed amount: a total of 250.00 with desconto 30.00 gives 220.00.
                total = getTotalPedido().subtract(getDesconto());
                break;
            default :
                total = getTotalPedido();
                break;
        }
        return total;
    }
        
    public CSIBigDecimal getTotalPedidoSemDesconto() {
        // Item total before any discount; it is the base for getTotalPercDescontoItens.
        return getItensProduto().getTotalSemDesconto();
    }
    
        
    public CSIBigDecimal getTotalPercDescontoItens() {
        CSIBigDecimal totalDescProdutos = CSIBigDecimal.getZero();
        Enumeration e = getItensProduto().elementos();
        while(e.hasMoreElements())
        {
            ItemPedido ip = (ItemPedido)e.nextElement();
            // itens cancelados ("CA") ficam fora da soma
            if(ip.getSituacao()==null || !ip.getSituacao().equals("CA"))
                totalDescProdutos = totalDescProdutos.add(ip.getItem().getDescontoAbsoluto());
        }
        // The summed item discounts are scaled by 100 and divided by the undiscounted total at
        // scale 2 with mode 4. For example, discounts of 15.00 over a total of 300.00 give 1500.00
        // / 300.00 = 5.00 percent.
        CSIBigDecimal totalDesconto = totalDescProdutos;
        CSIBigDecimal totalPedido = getTotalPedidoSemDesconto();
        totalDesconto = totalDesconto.movePointRight(2);
        return totalDesconto.divide(totalPedido,2,4);
    }

    public CSIBigDecimal getTotalPercDescontoPlano() {
        CSIBigDecimal totalDesconto = CSIBigDecimal.getZero();
        Vector pag = getPagamentos();
        for(int i = 0; i < pag.size(); i++) {
            PagamentoPedido pp = (PagamentoPedido)pag.elementAt(i);
            totalDesconto = totalDesconto.add(pp.getRecebimento().getDesconto());
        }
        // The base is the total after the order discount (getTotalPedidoDesconto), not the plain
        // item total. Example: receipt discounts of 11.25 over 225.00 give 1125.00 / 225.00 = 5.00
        // percent.
        CSIBigDecimal totalPedido = getTotalPedidoDesconto();
        totalDesconto = totalDesconto.movePointRight(2);
        return totalDesconto.divide(totalPedido,2,4);
    }
        
    public CSIBigDecimal getTotalPercEncargoPlano() {
        CSIBigDecimal totalEncargo = CSIBigDecimal.getZero();
        Vector pag = getPagamentos();
        for(int i = 0; i < pag.size(); i++) {
            PagamentoPedido pp = (PagamentoPedido)pag.elementAt(i);
            totalEncargo = totalEncargo.add(pp.getRecebimento().getEncargo());
        }
        // Same computation with each receipt's encargo: 22.50 of charges over a discounted total
        // of 225.00 give 10.00 percent.
        CSIBigDecimal totalPedido = getTotalPedidoDesconto();
        totalEncargo = totalEncargo.movePointRight(2);
        return totalEncargo.divide(totalPedido,2,4);
    }

    
        
    public CSIBigDecimal getTotalRecebimentos() {
        // Adds each receipt's net value; with no payments, the result is zero.
        CSIBigDecimal total = CSIBigDecimal.getZero();
        Vector pag = getPagamentos();
        for(int i = 0; i < pag.size(); i++) {
            PagamentoPedido pp = (PagamentoPedido)pag.elementAt(i);
            total = total.add(pp.getRecebimento().getValorLiquido());
        }
        return total;
    }
    
    public CSIBigDecimal getTotalRecebimentosBrutosArredondados(int numCasas) {
        CSIBigDecimal total = CSIBigDecimal.getZero();
        Vector pag = getPagamentos();
        for(int i = 0; i < pag.size(); i++) {
            PagamentoPedido pp = (PagamentoPedido)pag.elementAt(i);
            // Each receipt's gross value is rounded half-up to numCasas before adding, so the sum
            // can differ from rounding the total once. With 2 places, 10.005 and 10.005 give 10.01
            // + 10.01 = 20.02, whereas rounding 20.010 once would give 20.01.
            total = total.add(pp.getRecebimento().getValorBruto().setScale(numCasas, BigDecimal.ROUND_HALF_UP));
        }
        // When the rounded sum equals zero, which includes having no payments at all, the method
        // returns the item total getTotalPedido instead.
        if(total.equals(CSIBigDecimal.getZero())) return getTotalPedido();
        return total;
    }
    
        
    public CSIBigDecimal getTotalValorDescontoItens() {
        // Same sum as in getTotalPercDescontoItens, without the percentage step.
        CSIBigDecimal totalDescProdutos = CSIBigDecimal.getZero();
        Enumeration e = getItensProduto().elementos();
        while(e.hasMoreElements())
        {
            ItemPedido ip = (ItemPedido)e.nextElement();
            // itens cancelados ("CA") ficam fora da soma
            if(ip.getSituacao()==null || !ip.getSituacao().equals("CA"))
                totalDescProdutos = totalDescProdutos.add(ip.getItem().getDescontoAbsoluto());
        }
        return totalDescProdutos;
    }
    
        
    public CSIBigDecimal getTotalValorDescontoPlano() {
        // Amount counterpart of getTotalPercDescontoPlano: a plain sum of the receipts' discounts,
        // zero with no payments.
        CSIBigDecimal totalDesconto = CSIBigDecimal.getZero();
        Vector pag = getPagamentos();
        for(int i = 0; i < pag.size(); i++) {
            PagamentoPedido pp = (PagamentoPedido)pag.elementAt(i);
            totalDesconto = totalDesconto.add(pp.getRecebimento().getDesconto());
        }
        return totalDesconto;
    }
        
    public CSIBigDecimal getTotalValorEncargoPlano() {
        // Amount counterpart of getTotalPercEncargoPlano: a plain sum of the receipts' charges,
        // zero with no payments.
        CSIBigDecimal totalEncargo = CSIBigDecimal.getZero();
        Vector pag = getPagamentos();
        for(int i = 0; i < pag.size(); i++) {
            PagamentoPedido pp = (PagamentoPedido)pag.elementAt(i);
            totalEncargo = totalEncargo.add(pp.getRecebimento().getEncargo());
        }
        return totalEncargo;
    }
    
    
        
    public CodigoInterno getUsuarioUltimaAlteracao() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.usuarioUltimaAlteracao;
    }
    
        
    public Vector getVetorPagamento() {
        // Same result as getPagamentos.
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return pagamentos.elementosOrdenados();
    }

    /**
     * A payment by a deferred receipt becomes the order's recAPrazo, to which the sales assistant
     * adds the further installments; removerPagamentoPedido and limpaPagamentoPedido clear it.
     */
    public void incluiPagamentoPedido(PagamentoPedido pp) throws ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // The payment is added first, so if inclui throws, recAPrazo is left as it was. A later
        // deferred payment replaces the recAPrazo set by an earlier one.
        pagamentos.inclui(pp);
        if(pp.getRecebimento() instanceof RecebimentoAPrazo) {
            if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
            recAPrazo = (RecebimentoAPrazo)pp.getRecebimento();
        }
    }
    
    
    
        
    public static boolean isEstoque() {
        // Reads the static flag shared by all orders; no fetch is involved because it is not a
        // persistent field.
        return estoque;
    }
    
        
    public boolean isPermiteVendedoreDiversos() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.permiteVendedoreDiversos;
    }
    
    
    
    public void limpaPagamentoPedido() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // Deletes every payment through its key. recAPrazo is cleared after each successful
        // deletion, so it ends null only if at least one payment was deleted; an empty set leaves
        // it unchanged. A delete that reports the payment missing is logged, and the loop goes on.
        Enumeration e = pagamentos.elementos();
        while(e.hasMoreElements()) {
           PagamentoPedido pp = (PagamentoPedido)e.nextElement();
           try {
               pagamentos.deleta(pp.getChave());
               if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
               recAPrazo = null;
           } catch(ExcecaoObjetoInexistente eoi) {
               CSIDebug.println("PedidoVenda:limpaPagamentoPedido->erro limpando pp");
               eoi.printStackTrace();
           }
        }
    }
    
    public static void main(String[] args) {
       
   }

   
    
    public boolean pagamentoPedidoVazio() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return pagamentos.vazio();
    }
    
    
    
    public void removerPagamentoPedido(Chave chave) throws ExcecaoObjetoInexistente {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // The payment is looked up before deletion so that its receipt type is known. recAPrazo is
        // cleared only when that receipt is a RecebimentoAPrazo; then the entry is deleted from
        // the set.
        PagamentoPedido pp = pagamentos.busca(chave);
        if(pp.getRecebimento() instanceof RecebimentoAPrazo) {
            if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
            recAPrazo = null;
        }
        pagamentos.deleta(chave);
     
    }
    
        
    public void setClientePedido(ClienteTransacao newClientePedido) {
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.clientePedido = newClientePedido;
    }
    
    
    public void setCodigoLoja(String value) throws ExcecaoDadoInvalido {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // Null or blank (after trimming) store codes are rejected with PVENDA001. An accepted
        // value is stored as given, untrimmed, and becomes the prefix of getChave.
        if(value != null && !value.trim().equals("")) {
            if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
            this.codigoLoja = value;
        }
        else throw new ExcecaoDadoInvalido("PVENDA001");
    }
    
        
    public void setData(Data value)
    throws ExcecaoDadoInvalido {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // Null is refused with PVENDA002 before the object is marked dirty, so a rejected call
        // leaves the stored date untouched.
        if(value == null) throw new ExcecaoDadoInvalido("PVENDA002");
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.data = value;
    }

        
    public void setDataLiberacaoCheque(Data newDataLiberacaoCheque) {
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.dataLiberacaoCheque = newDataLiberacaoCheque;
    }
    
        
    public void setDataLiberacaoCredito(Data newDataLiberacaoCredito) {
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.dataLiberacaoCredito = newDataLiberacaoCredito;
    }

        
    public void setDataUltimaAlteracaoPedido(Data newDataUltimaAlteracao) {
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.dataUltimaAlteracaoPedido = newDataUltimaAlteracao;
    }
    
        
    public void setEntregaParcial(boolean entrega) {
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
    this.entregaParcial = entrega;
    }
    
        
    public static void setEstoque(boolean newEstoque) {
        // Class-wide setter: it changes the flag for every order at once.
        PedidoVenda.estoque = newEstoque;
    }

    
    public void setItens(ConjuntoItemPedido novoItens) {
        // Adds each item to the existing item collection without clearing it first, whereas
        // setItensProduto replaces the whole collection. Only the collection object changes, so
        // this order is not marked dirty here.
        Enumeration e = novoItens.elementos();
        while(e.hasMoreElements())
        {
            getItensProduto().inserirItemProduto((ItemPedido)e.nextElement());
        }
    }
    
    
    public void setItensProduto(InfoItemProdutos novoItens) {
         if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        // Replaces the collection reference; totals, getItens and the discount spread read from
        // the new one afterwards.
        this.itensProduto = novoItens;
    }
        
    public void setLiberadorCheque(CodigoInterno newLiberadorCheque) {
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.liberadorCheque = newLiberadorCheque;
    }
    
        
    public void setLiberadorCredito(CodigoInterno newLiberadorCredito) {
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.liberadorCredito = newLiberadorCredito;
    }
    
    
        
    public void setMotivo(MotivoCancelamentoTransacao newMotivo) {
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.motivo = newMotivo;
    }
    
    
    public void setNomeCliente(String value) throws ExcecaoStringInvalido {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // With no client, the name is kept locally. With a client, it is pushed into the client,
        // and an ExcecaoDadoInvalido raised there is printed and not rethrown, so callers see no
        // error.
        if(getClientePedido() == null) {
            if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
            this.nomeCliente = value;
        }        
        else {
            try { getClientePedido().setNome(value); }
            catch(ExcecaoDadoInvalido e) { e.printStackTrace(); }
        }
        
    }

     public void setNomeOperador(String oper){
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.nomeOperador = oper;
    }        

        
    public void setNumeroComponente(String value)
    throws ExcecaoDadoInvalido {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // Same rule as setCodigoLoja: null or blank is rejected, here with PVENDA005.
        if(value != null && !value.trim().equals("")) {
            if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
            this.numeroComponente = value;
        }
        else throw new ExcecaoDadoInvalido("PVENDA005");
    }
        
    public void setNumeroPedido(long value) {
        // No validation: any number is taken, and the order's key changes with it.
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.numeroPedido = value;
    }
    
    
    public void setPagamentos(ConjuntoPagamentoPedido newPagamentos) {
        // Replaces the whole set without touching recAPrazo, which keeps whatever deferred receipt
        // it held.
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.pagamentos = newPagamentos;
    }
    
    
        
    public void setPermiteVendedoreDiversos(boolean novoFlag) {
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.permiteVendedoreDiversos = novoFlag;
    }
    
    public void setStatus(String value)
    throws ExcecaoDadoInvalido {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // Accepts exactly the twelve values listed; anything else, null included, throws
        // ExcecaoDadoInvalido without a message code. ST_CANCELADO_RDM is not in the list, so it
        // is rejected. There are no transition rules: any accepted value may follow any other.
        if(value == null || (!value.equals(ST_CANCELADO) && !value.equals(ST_EM_ELABORACAO) &&
        !value.equals(ST_EM_ELABORACAO_RDM) && !value.equals(ST_EM_PROCESSAMENTO) &&
        !value.equals(ST_EM_PROCESSAMENTO_RDM) && !value.equals(ST_LIBERADO_CAIXA) &&
        !value.equals(ST_LIBERADO_CAIXA_RDM) && !value.equals(ST_PAGO) &&
        !value.equals(ST_PROCESSADO) && !value.equals(ST_PENDENTE_APROVACAO_CREDITO) &&
        !value.equals(ST_COTACAO)&& !value.equals(ST_PENDENTE_CHEQUE))) throw new ExcecaoDadoInvalido();
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.status = value;
    }
    
        
    public void setTipoDesconto(int novoTipoDesconto)
    throws ExcecaoDadoInvalido {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // 1 and 0 are DESC_VALOR and DESC_PERCENTUAL. Changing the type neither reconverts the
        // stored desconto nor redoes the spread, so the existing value is then read under the new
        // type: 10 as a percentage becomes 10 as an amount.
        if(novoTipoDesconto != 1 && novoTipoDesconto != 0) throw new ExcecaoDadoInvalido("PVENDA007");
        
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.tipoDesconto = novoTipoDesconto;
    }
    
        
    public void setTipoVenda(byte novoTipoVenda)
    throws ExcecaoDadoInvalido {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // Only 0 to 3 (PEDIDO_NOVO through VENDA_APRAZO) pass; anything else throws PVENDA008.
        // Choosing either cash type drops recAPrazo, but the payment entries themselves stay in
        // the set.
        if(novoTipoVenda != 0 && novoTipoVenda != 1 && novoTipoVenda != 2 && novoTipoVenda != 3) throw new ExcecaoDadoInvalido("PVENDA008");
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.tipoVenda = novoTipoVenda;
        if(novoTipoVenda == VENDA_AVISTA_SIMPLIFICADA || novoTipoVenda == VENDA_AVISTA){
            if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
            recAPrazo = null;
        }
    }
    
        
    public void setUsuarioUltimaAlteracao(CodigoInterno newUsuarioUltimaAlteracao) {
       if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);        
        this.usuarioUltimaAlteracao = newUsuarioUltimaAlteracao;
    }

    
    public void touchBrowserAV() {
        
        // Calls getters and touch() across the order purely for their side effects, and all
        // results are discarded. It reaches the dates, the discount, the client name and the
        // client's getValorLimiteCompras value, status, key, numbers and totals. For each item, it
        // reaches the discount, price, product code and description, quantity and seller.
        if(getDataUltimaAlteracao() != null) {
            getDataUltimaAlteracao().touch();
        }
        if(getDataInicioValidade() != null) {
            getDataInicioValidade().touch();
        }
            
        if(getDesconto() != null) {
            getDesconto().touch();
        }
        
        //clienteTransacao
          getNomeCliente();
          if((getClientePedido()!=null)) {
              if (getClientePedido().getValorLimiteCompras()!= null) {
                  getClientePedido().getValorLimiteCompras().touch();
              }
          }
          
        getStatus();
        getChaveString();
            
        if(getData() != null) {
            getData().touch();
        }
        
        getNumeroComponente();
        getNumeroPedido();
        getCodigoLoja();
            
        if(getTotalPedido() != null) {
            getTotalPedido().touch();
        }
            
        if(getItensProduto() != null &&
            getItensProduto().getTotalComDesconto()!= null) {
            getItensProduto().getTotalComDesconto().touch();
            }                    
            
        if(getItensProduto() != null) {
            Enumeration enumeration = getItensProduto().elementos();
            ItemPedido item;
            
            while(enumeration.hasMoreElements()) {
                item = (ItemPedido)enumeration.nextElement();
                
                // Items lacking their ItemTransacao or product are skipped entirely, so none of
                // their fields are read.
                if((item.getItem() != null)  && (item.getItem().getProduto() != null)) {

                    if(item.getItem().getDesconto() != null){
                        (item.getItem().getDesconto()).touch();
                    }

                    item.getItem().getIndicadorDesconto();
                        
                    if(item.getItem().getPrecoPraticado() != null){
                        (item.getItem().getPrecoPraticado()).touch();
                    }
                        
                    item.getItem().getProduto().getCodigo();
                    item.getItem().getProduto().touchBigDecimal();

                    item.getItem().getProduto().getDescricaoCompleta();
                        
                    if(item.getItem().getQuantidade()!= null){
                        item.getItem().getQuantidade().touch();
                    }
                        
                    item.getVendedor();
                }
            }
        }
    }
        
    public ChaveString getOperador() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.operador;
    }
    
    public void setOperador(ChaveString novoOperador) {
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.operador = novoOperador;
    }
    
    

    
    public InformacoesCreditoCliente getInformacoesCreditoCliente(){
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return informacoesCreditoCliente;
    }
    
    public void setInformacoesCreditoCliente(InformacoesCreditoCliente newInformacoesCreditoCliente){
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        this.informacoesCreditoCliente = newInformacoesCreditoCliente;
    }

        
    public int getSequencial() {
        // Each call advances the counter, marks the order dirty and returns the new value, so
        // reading it twice gives different numbers: a fresh order yields 1, then 2.
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        sequencial++;
        return sequencial;

    }
    
    // distribui o desconto do pedido entre os itens; chamado por setDesconto
    private CSIBigDecimal rateiaDescontoPedido(CSIBigDecimal desconto) {
        // Every share is rounded down, and a second pass places the remainder on a single item
        // whose quantity splits it exactly; the returned total equals the discount only when that
        // pass succeeds.
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        CSIBigDecimal totalPedido = this.getTotalPedido();
        CSIBigDecimal totalRateado = CSIBigDecimal.getZero();// total rateado ate o momento
        ItemPedido item = null;  
        ItemTransacao  itemTransacao = null;
        CSIBigDecimal quantidade = CSIBigDecimal.getZero();
        // A zero or negative discount takes the else branch, which resets every item's share to
        // zero and returns zero.
        if (desconto.greater(CSIBigDecimal.getZero())) {
            // A positive discount with a null or non-positive order total assigns nothing, leaves
            // existing shares in place and returns zero.
            if ((totalPedido != null) && (totalPedido.greater(CSIBigDecimal.getZero()))) {
                Enumeration enumeration = itensProduto.elementos();//Vector de Itenspedido
                while (enumeration.hasMoreElements()) {
                    CSIBigDecimal percentualRelativo = CSIBigDecimal.getZero();
                    CSIBigDecimal descontoRateado = CSIBigDecimal.getZero();
                    CSIBigDecimal valorLiquidoItem = CSIBigDecimal.getZero();
                    item = (ItemPedido) enumeration.nextElement();
                    // itens cancelados ("CA") nao recebem rateio
                    if(item.getSituacao()==null || !item.getSituacao().equals("CA")) {
                        itemTransacao = item.getItem();
                        quantidade = itemTransacao.getQuantidade();
                        // Net value is valorTotal minus the absolute discount times quantity:
                        // valorTotal 21.00, discount 0.50 and 3 units give 21.00 - 1.50 = 19.50.
                        valorLiquidoItem = itemTransacao.getValorTotal().subtract(itemTransacao.getDescontoAbsoluto().multiply(quantidade));
                        //taxa relativa
                        percentualRelativo = valorLiquidoItem.divide(totalPedido,4,BigDecimal.ROUND_DOWN);
                        // The item's weight (net / order total, 4 places, rounded down) times the
                        // discount gives its share, which is split per unit at 2 places, rounded
                        // down. setDescontoRateado receives the per-unit figure, and that figure
                        // times quantity counts toward totalRateado. Example: discount 10.00,
                        // total 30.00, item A net 20.00 with 3 units, item B net 10.00 with 1
                        // unit. A gives 0.6666, 6.666, 2.22 per unit and 6.66 counted; B gives
                        // 0.3333, 3.333 and 3.33 counted; totalRateado is 9.99.
                        descontoRateado = desconto.multiply(percentualRelativo);
                        descontoRateado = descontoRateado.divide(quantidade,2,BigDecimal.ROUND_DOWN);
                        item.setDescontoRateado(descontoRateado);
                        descontoRateado = descontoRateado.multiply(quantidade,2,BigDecimal.ROUND_DOWN);
                        totalRateado = totalRateado.add(descontoRateado); 
                    }
                }
                // Rounding down leaves a remainder, 0.01 in the example above.
                if(!totalRateado.equals(desconto)) {                
                    CSIBigDecimal diferenca = desconto.subtract(totalRateado);
                    enumeration = itensProduto.elementos();
                    while (enumeration.hasMoreElements()) {
                        item = (ItemPedido) enumeration.nextElement();
                        itemTransacao = item.getItem();
                        quantidade = itemTransacao.getQuantidade();
                        // The remainder goes to the first item whose quantity splits it exactly.
                        // 0.01 over A's 3 units gives 0.00 per unit, which times 3 is not 0.01, so
                        // A is passed over. B's single unit takes 0.01, its per-unit share becomes
                        // 3.34 and the total reaches 10.00. If no item splits it exactly, the
                        // remainder stays unassigned and the returned total is below the discount.
                        CSIBigDecimal diferencaRateada = diferenca.divide(quantidade,2,BigDecimal.ROUND_DOWN);
                        if (diferencaRateada.multiply(quantidade).equals(diferenca)) {
                            item.setDescontoRateado(item.getDescontoRateado().add(diferencaRateada));
                            totalRateado = totalRateado.add(diferenca);
                            break;
                        }
                    }//while
                }//if
            }//if (totalPedido... 
        } else {
            Enumeration enumeration = itensProduto.elementos();
            while (enumeration.hasMoreElements()) {
                item = (ItemPedido) enumeration.nextElement();
                item.setDescontoRateado(CSIBigDecimal.getZero());
            }//while
        }//if (desconto...
        // setDesconto hands this assigned total back to its own caller.
        return totalRateado;
    }

    
    public CSIBigDecimal setDesconto(CSIBigDecimal novoDesconto)
    throws ExcecaoDadoInvalido {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // The meaning of novoDesconto depends on the current tipoDesconto, so the type has to be
        // set before the value.
        switch (getTipoDesconto()) {
            case (PedidoVenda.DESC_PERCENTUAL) :
                // Percentages from zero to getCem() inclusive are accepted; otherwise PVENDA003 is
                // thrown. The percentage itself is stored, and the amount handed to the spread is
                // the item total times the rate: 10 on a 200.00 total gives 0.10 and then 20.00.
                if(novoDesconto.greaterOrEquals(CSIBigDecimal.getZero()) && novoDesconto.lesserOrEquals(CSIBigDecimal.getCem())) {
                    
                    if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
                    this.desconto = novoDesconto;
                    CSIBigDecimal desconto2 = novoDesconto.movePointLeft(2);
                    CSIBigDecimal valorTotal =  getTotalPedido().multiply(desconto2);
                    CSIBigDecimal totalRateado = this.rateiaDescontoPedido(valorTotal);
                    return totalRateado;
                }
                else throw new ExcecaoDadoInvalido("PVENDA003");
                
            case (PedidoVenda.DESC_VALOR  ) :
                // Amounts from zero up to the current item total are accepted; otherwise PVENDA004
                // is thrown. The amount is stored and spread as is.
                if(novoDesconto.greaterOrEquals(CSIBigDecimal.getZero()) &&
                novoDesconto.lesserOrEquals(getTotalPedido())) {
                    if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
                    this.desconto = novoDesconto;
                    CSIBigDecimal totalRateado = this.rateiaDescontoPedido(this.desconto);
                    return totalRateado;
                }
                else throw new ExcecaoDadoInvalido("PVENDA004");
            default :
                 // A tipoDesconto outside the two known values throws without a message code.
                 throw new ExcecaoDadoInvalido();
        }
    }  
    
    // usa o mesmo campo de dataLiberacaoCredito
     public Data getDataVencimento() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.dataLiberacaoCredito;        
    }
     
     public boolean getOriginadoCupom() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return this.entregaParcial;        
     }
     
     public boolean isCotacao(){
        // Needs a non-null status; with status null, calling equals on it throws
        // NullPointerException.
        return this.getStatus().equals(ST_COTACAO);
    }
     
    public boolean isPedidoRDM( ) {
        // Also needs a non-null status. The two pending statuses and ST_COTACAO belong to neither
        // this group nor isPedidoVenda.
        return  this.getStatus().equals(ST_CANCELADO_RDM)         ||  
                this.getStatus().equals(ST_EM_ELABORACAO_RDM)     ||
                this.getStatus().equals(ST_EM_PROCESSAMENTO_RDM)  ||
                this.getStatus().equals(ST_LIBERADO_CAIXA_RDM)    ||
                this.getStatus().equals(ST_PROCESSADO);        
    }

    public boolean isPedidoVenda( ) {
        // Sales family only; ST_PENDENTE_CHEQUE and ST_PENDENTE_APROVACAO_CREDITO are accepted by
        // setStatus but are not counted here.
        return  this.getStatus().equals(ST_CANCELADO)         ||
                this.getStatus().equals(ST_EM_ELABORACAO)     ||
                this.getStatus().equals(ST_EM_PROCESSAMENTO)  ||
                this.getStatus().equals(ST_LIBERADO_CAIXA)    ||
                this.getStatus().equals(ST_PAGO);        
    }

    public void setDataVencimento(Data newDataVencimento) {
        if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
        // Writes dataLiberacaoCredito, so a due date replaces any credit-release date and the
        // other way round.
        this.dataLiberacaoCredito=newDataVencimento;
    }

    public void setOriginadoCupom(boolean originadoCupom) {
       if((ODIObjectState  & 2) != 0) ObjectStore.dirty(this);
       // Writes entregaParcial, the same field setEntregaParcial writes.
       this.entregaParcial = originadoCupom;
    }
     
    /**
     * numeroNfe, serie and dataEmissao are plain strings with no validation. A new order has them
     * empty, while clearContents sets them to null, so readers may see either.
     */
    public String getNumeroNfe() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return numeroNfe;
    }

    public void setNumeroNfe(String numeroNfe) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.numeroNfe = numeroNfe;
    }

    public String getSerie() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return serie;
    }

    public void setSerie(String serie) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.serie = serie;
    }

    public String getDataEmissao() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return dataEmissao;
    }

    public void setDataEmissao(String dataEmissao) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.dataEmissao = dataEmissao;
    }
    
    /**
     * Loads every field from the stored record by slot number 1 to 29, then lets the superclass
     * load its own fields. Slot numbers and types have to stay identical to those in
     * flushContents.
     */
    public void initializeContents(GenericObject genericObject)
    {
        ClassInfo classInfo = myOdiClassInfoInstance;
        numeroPedido = genericObject.getLongField(1, classInfo);
        status = genericObject.getStringField(2, classInfo);
        numeroComponente = genericObject.getStringField(3, classInfo);
        codigoLoja = genericObject.getStringField(4, classInfo);
        // Object-valued slots are cast to the field's type, so each slot has to keep the type it
        // was written with.
        data = (Data)genericObject.getClassField(5, classInfo);
        operador = (ChaveString)genericObject.getClassField(6, classInfo);
        nomeOperador = genericObject.getStringField(7, classInfo);          
        motivo = (MotivoCancelamentoTransacao)genericObject.getClassField(8, classInfo);
        entregaParcial = genericObject.getBooleanField(9, classInfo);          
        dataLiberacaoCredito = (Data)genericObject.getClassField(10, classInfo);
        dataLiberacaoCheque = (Data)genericObject.getClassField(11, classInfo);
        dataUltimaAlteracaoPedido = (Data)genericObject.getClassField(12, classInfo);
        nomeCliente = genericObject.getStringField(13, classInfo);
        permiteVendedoreDiversos = genericObject.getBooleanField(14, classInfo);
        itensProduto = (InfoItemProdutos)genericObject.getClassField(15, classInfo);           
        clientePedido = (ClienteTransacao)genericObject.getClassField(16, classInfo);       
        usuarioUltimaAlteracao = (CodigoInterno)genericObject.getClassField(17, classInfo);          
        liberadorCredito = (CodigoInterno)genericObject.getClassField(18, classInfo);          
        liberadorCheque = (CodigoInterno)genericObject.getClassField(19, classInfo);          
        pagamentos = (ConjuntoPagamentoPedido)genericObject.getClassField(20, classInfo);   
        tipoDesconto = genericObject.getIntField(21, classInfo);
        desconto = (CSIBigDecimal)genericObject.getClassField(22, classInfo);                    
        recAPrazo = (RecebimentoAPrazo)genericObject.getClassField(23, classInfo);   
        tipoVenda = genericObject.getByteField(24, classInfo);
        numeroNfe = genericObject.getStringField(25, classInfo);
        serie = genericObject.getStringField(26, classInfo);
        dataEmissao = genericObject.getStringField(27, classInfo);
        informacoesCreditoCliente = (InformacoesCreditoCliente)genericObject.getClassField(28, classInfo);
        sequencial = genericObject.getIntField(29, classInfo);
        super.initializeContents(genericObject);
    }
    
    /**
     * Mirror of initializeContents: it writes each field to the slot it is read from, then calls
     * the superclass.
     */
    public void flushContents(GenericObject genericObject)
    {
        ClassInfo classInfo = myOdiClassInfoInstance;
        genericObject.setLongField(1, numeroPedido, classInfo);
        genericObject.setStringField(2, status, classInfo);
        genericObject.setStringField(3, numeroComponente, classInfo);
        genericObject.setStringField(4, codigoLoja, classInfo);
        genericObject.setClassField(5, data, classInfo);
        genericObject.setClassField(6, operador, classInfo);
        genericObject.setStringField(7, nomeOperador, classInfo);
        genericObject.setClassField(8, motivo, classInfo);
        genericObject.setBooleanField(9, entregaParcial, classInfo);
        genericObject.setClassField(10, dataLiberacaoCredito, classInfo);
        genericObject.setClassField(11, dataLiberacaoCheque, classInfo);
        genericObject.setClassField(12, dataUltimaAlteracaoPedido, classInfo);
        genericObject.setStringField(13, nomeCliente, classInfo);
        genericObject.setBooleanField(14, permiteVendedoreDiversos, classInfo);
        genericObject.setClassField(15, itensProduto, classInfo);
        genericObject.setClassField(16, clientePedido, classInfo);
        genericObject.setClassField(17, usuarioUltimaAlteracao, classInfo);
        genericObject.setClassField(18, liberadorCredito, classInfo);
        genericObject.setClassField(19, liberadorCheque, classInfo);
        genericObject.setClassField(20, pagamentos, classInfo);
        genericObject.setIntField(21, tipoDesconto, classInfo);
        genericObject.setClassField(22, desconto, classInfo);  
        genericObject.setClassField(23, recAPrazo, classInfo);   
        genericObject.setByteField(24, tipoVenda, classInfo);
        genericObject.setStringField(25, numeroNfe, classInfo);
        genericObject.setStringField(26, serie, classInfo);
        genericObject.setStringField(27, dataEmissao, classInfo);
        genericObject.setClassField(28, informacoesCreditoCliente, classInfo);
        genericObject.setIntField(29, sequencial, classInfo);
        super.flushContents(genericObject);
    }
    
    /**
     * Resets every field to its zero value. Unlike the no-arg constructor, it makes pagamentos,
     * itensProduto and desconto null rather than empty or zero.
     */
    public void clearContents()
    {
        numeroPedido = 0L;
        status = null;
        numeroComponente = null;
        codigoLoja = null;
        data = null;
        operador = null;
        nomeOperador = null;
        motivo = null;
        entregaParcial = false;
        dataLiberacaoCredito = null;
        dataLiberacaoCheque = null;
        dataUltimaAlteracaoPedido = null;
        nomeCliente = null;
        permiteVendedoreDiversos = false;
        itensProduto = null;
        clientePedido = null;
        usuarioUltimaAlteracao = null;
        liberadorCredito = null;
        liberadorCheque = null;
        pagamentos = null;
        tipoDesconto = 0;
        desconto = null;
        recAPrazo = null;
        tipoVenda = 0;
        numeroNfe = null;
        serie = null;
        dataEmissao = null;
        informacoesCreditoCliente = null;
        sequencial = 0;
        super.clearContents();
    }
    
    /**
     * Creates an instance whose contents are filled later by initializeContents; it skips the
     * field setup done by the no-arg constructor.
     */
    public PedidoVenda(ClassInfo classInfo)
    {
        super(classInfo);
    }
}
