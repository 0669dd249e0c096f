/*
 * Keeps a sale and operator state made of counters, times, money amounts, flags, tables and
 * objects, each with a getter and a setter. Most setters first hand the value to the inherited
 * store under a short fixed key, through colocaDados or colocaObjetoArquivo, and only then update
 * the field, so the getters read memory while the store receives the same value. Most numeric,
 * amount and flag setters turn the field's starting value (0, zero, false, or -1 for the exchange
 * voucher code) into null before storing and write the text form of anything else. The store call
 * comes first and can throw ExcecaoNaoLocal, so in those setters a failed write leaves the field
 * at its previous value.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Extends GerenciadorCMOSComponente, whose colocaDados and colocaObjetoArquivo calls do the
 * storing and whose conjuntoEventoTransacao this class counts.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente {

    /**
     * Starts as a fresh ConjuntoTotalValorOperador rather than null, so the getter returns an
     * object even before the setter has run.
     */
    private ConjuntoTotalValorOperador conjuntoTotalDescontoOperador = new ConjuntoTotalValorOperador();

    public ConjuntoTotalValorOperador getConjuntoTotalDescontoOperador() {
        return conjuntoTotalDescontoOperador;
    }
    /**
     * Uses the literal key "cjtdsc"; every other key in this class comes from a named constant.
     * The field changes only if colocaObjetoArquivo returns without throwing.
     */
    public void setConjuntoTotalDescontoOperador(ConjuntoTotalValorOperador conjuntoTotalDescontoOperador) throws ExcecaoNaoLocal {
        colocaObjetoArquivo("cjtdsc", conjuntoTotalDescontoOperador);
        this.conjuntoTotalDescontoOperador = conjuntoTotalDescontoOperador;
    }

    private static final String NUMERO_COLETA = "coleta";

    private int numeroColeta;

    public int getNumeroColeta() {
        return this.numeroColeta;
    }
    /**
     * Zero is passed to colocaDados as null and any other number as its decimal text: 15 becomes
     * "15", 0 becomes null. The field is assigned after the call, so if the store throws, the old
     * number stays.
     */
    public void setNumeroColeta(int numeroColeta) throws ExcecaoNaoLocal {
        String sNumColeta = null;
        if (numeroColeta != 0) {

            sNumColeta = String.valueOf(numeroColeta);
        }

        colocaDados(NUMERO_COLETA, sNumColeta);
        this.numeroColeta = numeroColeta;
    }


    private static final String EVENTOS_AUXILIARES = "evtaux";

    /**
     * Stays null until setEventosAuxiliares runs, and the getter returns the same array reference
     * that was set, so callers share it.
     */
    private EventoTransacao[] eventosAuxiliares;

    public EventoTransacao[] getEventosAuxiliares() {
        return eventosAuxiliares;
    }
    public void setEventosAuxiliares(EventoTransacao[] eventosAuxiliares) throws ExcecaoNaoLocal {
        colocaObjetoArquivo(EVENTOS_AUXILIARES, eventosAuxiliares);
        this.eventosAuxiliares = eventosAuxiliares;
    }

    private static final String HORA_ENTRADA_OPERADOR = "horaeo";

    private Hora horaEntradaOperador;
    public Hora getHoraEntradaOperador() {
        return horaEntradaOperador;
    }

    /**
     * Hands the Hora object itself to colocaDados. The counter setters pass a string instead.
     */
    public void setHoraEntradaOperador(Hora newHoraEntradaOperador) throws ExcecaoNaoLocal {
        colocaDados(HORA_ENTRADA_OPERADOR, newHoraEntradaOperador);
        horaEntradaOperador = newHoraEntradaOperador;
    }

    private static final String QUANTIDADE_DESISTENCIA = "qtdesi";
    private static final String QUANTIDADE_ERRO = "qterro";

    /**
     * Both counters start at 0, which their setters pass to the store as null.
     */
    private int quantidadeDesistencia;
    private int quantidadeErro;

    public int getQuantidadeDesistencia() {
        return this.quantidadeDesistencia;
    }

    public int getQuantidadeErro() {
        return this.quantidadeErro;
    }

    /**
     * Same zero-to-null rule as setNumeroColeta: 3 is written as "3", 0 as null.
     */
    public void setQuantidadeDesistencia(int newQuantidade) throws ExcecaoNaoLocal {

        String sQuantidade = null;
        if (newQuantidade != 0) {
            sQuantidade = String.valueOf(newQuantidade);
        }

        colocaDados(QUANTIDADE_DESISTENCIA, sQuantidade);
        quantidadeDesistencia = newQuantidade;
    }

    /**
     * Only zero is treated as empty here, so a negative count such as -2 is written as "-2".
     */
    public void setQuantidadeErro(int newQuantidade) throws ExcecaoNaoLocal {

        String sQuantidade = null;
        if (newQuantidade != 0) {
            sQuantidade = String.valueOf(newQuantidade);
        }

        colocaDados(QUANTIDADE_ERRO, sQuantidade);
        quantidadeErro = newQuantidade;
    }


    private static final String TEMPO_OCIOSO = "tpocio";

    /**
     * Held as a long, so String.valueOf writes out values beyond the int range in full.
     */
    private long tempoOcioso;

    public long getTempoOcioso() {
        return this.tempoOcioso;
    }

    /**
     * Zero passes null to colocaDados, while 90000 would be written as "90000".
     */
    public void setTempoOcioso(long newTempoOcioso) throws ExcecaoNaoLocal {
        String tempo = null;
        if (newTempoOcioso != 0) {
            tempo = String.valueOf(newTempoOcioso);
        }
        colocaDados(TEMPO_OCIOSO, tempo);
        this.tempoOcioso = newTempoOcioso;
    }


    private static final String TEMPO_PAGAMENTO = "tppaga";

    private long tempoPagamento;

    public long getTempoPagamento() {
        return this.tempoPagamento;
    }

    /**
     * Same zero-to-null rule as the other time setters, under key TEMPO_PAGAMENTO.
     */
    public void setTempoPagamento(long newTempoPagamento) throws ExcecaoNaoLocal {

        String tempo = null;
        if (newTempoPagamento != 0) {
            tempo = String.valueOf(newTempoPagamento);
        }

        colocaDados(TEMPO_PAGAMENTO, tempo);
        this.tempoPagamento = newTempoPagamento;
    }


    private static final String TEMPO_PAUSA = "tppausa";

    private long tempoPausa;

    public long getTempoPausa() {
        return this.tempoPausa;
    }

    /**
     * Zero is stored as null under TEMPO_PAUSA. Any other long is stored as its decimal text.
     */
    public void setTempoPausa(long newTempoPausa) throws ExcecaoNaoLocal {
        String tempo = null;
        if (newTempoPausa != 0) {
            tempo = String.valueOf(newTempoPausa);
        }
        colocaDados(TEMPO_PAUSA, tempo);
        this.tempoPausa = newTempoPausa;
    }


    private static final String TEMPO_TRABALHADO = "tptrab";

    private long tempoTrabalhado;

    public long getTempoTrabalhado() {
        return this.tempoTrabalhado;
    }

    /**
     * Zero is stored as null under TEMPO_TRABALHADO. The field is set only after colocaDados
     * returns.
     */
    public void setTempoTrabalhado(long newTempoTrabalhado) throws ExcecaoNaoLocal {
        String tempo = null;
        if (newTempoTrabalhado != 0) {
            tempo = String.valueOf(newTempoTrabalhado);
        }
        colocaDados(TEMPO_TRABALHADO, tempo);
        this.tempoTrabalhado = newTempoTrabalhado;
    }


    private static final String VALOR_DESISTENCIA = "vrdesi";
    private static final String VALOR_ERRO = "vrerro";

    /**
     * Both amounts start at CSIBigDecimal.getZero(), the value their setters store as null.
     */
    private CSIBigDecimal valorDesistencia = CSIBigDecimal.getZero();
    private CSIBigDecimal valorErro = CSIBigDecimal.getZero();

    public CSIBigDecimal getValorDesistencia() {
        return valorDesistencia;
    }

    public CSIBigDecimal getValorErro() {
        return valorErro;
    }

    /**
     * Compares with CSIBigDecimal.getZero() through equals, so a null argument throws
     * NullPointerException before anything is stored. Any amount not equal to zero is stored as
     * its toString text.
     */
    public void setValorDesistencia(CSIBigDecimal valor) throws ExcecaoNaoLocal {
        String sValor = null;
        if (!valor.equals(CSIBigDecimal.getZero())) {
            sValor = valor.toString();
        }

        colocaDados(VALOR_DESISTENCIA, sValor);
        this.valorDesistencia = valor;
    }

    /**
     * Same rule as setValorDesistencia, under key VALOR_ERRO.
     */
    public void setValorErro(CSIBigDecimal valor) throws ExcecaoNaoLocal {
        String sValor = null;
        if (!valor.equals(CSIBigDecimal.getZero())) {
            sValor = valor.toString();
        }

        colocaDados(VALOR_ERRO, sValor);
        this.valorErro = valor;
    }


    /**
     * Created empty here. This class only reads it, through tamanho in getQuantidadeRespostasCTF.
     */
    private VetorCSI vetorRespostasTEF = new VetorCSI();

    public int getQuantidadeRespostasCTF() {
        return vetorRespostasTEF.tamanho();
    }


    /**
     * The getter returns this table by reference, so edits made to the returned table never pass
     * through colocaObjetoArquivo. Only setDescontosCampanhas sends a table to the store.
     */
    private Hashtable descontosCampanhas = new Hashtable();

    private static final String DESCONTOS_POR_CAMPANHA = "dscpcp";

    public Hashtable getDescontosCampanhas() {
        return descontosCampanhas;
    }

    public void setDescontosCampanhas(Hashtable descontosCampanhas) throws ExcecaoNaoLocal {
        colocaObjetoArquivo(GerenciadorCMOS.DESCONTOS_POR_CAMPANHA, descontosCampanhas);
        this.descontosCampanhas = descontosCampanhas;
    }


    private static final String DADOS_DEVOLUCAO_MERCADORIAS = "daddev";

    private DadosDevolucaoMercadorias dadosDevolucaoMercadorias;

    public DadosDevolucaoMercadorias getDadosDevolucaoMercadorias() {
        return dadosDevolucaoMercadorias;
    }

    /**
     * Passes the object to colocaDados, whereas setDevolucaoMercadorias below sends its
     * DevolucaoMercadorias through colocaObjetoArquivo.
     */
    public void setDadosDevolucaoMercadorias(DadosDevolucaoMercadorias newDadosDevolucaoMercadorias) throws ExcecaoNaoLocal {
        colocaDados(DADOS_DEVOLUCAO_MERCADORIAS, newDadosDevolucaoMercadorias);
        dadosDevolucaoMercadorias = newDadosDevolucaoMercadorias;
    }

    private static final String DEVOLUCAO_MERCADORIAS = "devmerc";

    private DevolucaoMercadorias devolucaoMercadorias;

    public DevolucaoMercadorias getDevolucaoMercadorias() {
        return devolucaoMercadorias;
    }

    public void setDevolucaoMercadorias(DevolucaoMercadorias newDevolucaoMercadorias) throws ExcecaoNaoLocal {
        colocaObjetoArquivo(DEVOLUCAO_MERCADORIAS, newDevolucaoMercadorias);
        devolucaoMercadorias = newDevolucaoMercadorias;
    }


    private static final String FUNCAO_TROCA = "functroc";

    private int funcaoTroca;

    public int getFuncaoTrocao() {
        return funcaoTroca;
    }

    /**
     * Zero is stored as null and any other code as text, e.g. 4 as "4". The value is read back
     * with getFuncaoTrocao.
     */
    public void setFuncaoTroca(int funcaoTroca) throws ExcecaoNaoLocal {

        String sFuncTroca = null;
        if (funcaoTroca != 0) {
            sFuncTroca = String.valueOf(funcaoTroca);
        }

        colocaDados(FUNCAO_TROCA, sFuncTroca);

        this.funcaoTroca = funcaoTroca;
    }


    /**
     * Counts entries in the inherited conjuntoEventoTransacao via tamanho. No field in this class
     * holds that set.
     */
    public int getQuantidadeEventosTransacao() {
        return conjuntoEventoTransacao.tamanho();
    }


    /**
     * Like the other Hashtable fields here, starts as an empty table, and edits to the table
     * returned by the getter bypass the store.
     */
    private Hashtable mercadologicosEmCampanhas = new Hashtable();

    private static final String MERCADOLOGICOS_EM_CAMPANHAS = "mercmp";

    private Hashtable produtosEmCampanhas = new Hashtable();

    private static final String PRODUTOS_EM_CAMPANHAS = "procmp";

    public Hashtable getMercadologicosEmCampanhas() {
        return mercadologicosEmCampanhas;
    }

    public Hashtable getProdutosEmCampanhas() {
        return produtosEmCampanhas;
    }

    /**
     * Each campaign table goes to colocaObjetoArquivo under its own key before the field is
     * replaced.
     */
    public void setMercadologicosEmCampanhas(Hashtable mercadologicosEmCampanhas) throws ExcecaoNaoLocal {
        colocaObjetoArquivo(MERCADOLOGICOS_EM_CAMPANHAS, mercadologicosEmCampanhas);
        this.mercadologicosEmCampanhas = mercadologicosEmCampanhas;
    }

    public void setProdutosEmCampanhas(Hashtable produtosEmCampanhas) throws ExcecaoNaoLocal {
        colocaObjetoArquivo(PRODUTOS_EM_CAMPANHAS, produtosEmCampanhas);
        this.produtosEmCampanhas = produtosEmCampanhas;
    }

    /**
     * The three voucher counters start at 0, which their setters pass to the store as null.
     */
    private int numeroFinalLoteVale = 0;
    private int numeroInicialLoteVale = 0;
    private int numeroValesCupom = 0;

    public int getNumeroFinalLoteVale() {
        return this.numeroFinalLoteVale;
    }
    public int getNumeroInicialLoteVale() {
        return this.numeroInicialLoteVale;
    }
    public int getNumeroValesCupom() {
        return this.numeroValesCupom;
    }

    public void setNumeroFinalLoteVale(int numero) throws ExcecaoNaoLocal {
        String valor = null;
        if (numero != 0) {
            valor = String.valueOf(numero);
        }
        // NUM_FINAL_LOTE_VALE is declared further down, but as a static final String constant it
        // already holds its value when this runs.
        colocaDados(NUM_FINAL_LOTE_VALE, valor);
        numeroFinalLoteVale = numero;
    }

    /**
     * Zero is stored as null under NUM_INICIAL_LOTE_VALE. A start number of 1001 would be written
     * as "1001".
     */
    public void setNumeroInicialLoteVale(int numero) throws ExcecaoNaoLocal {
        String valor = null;
        if (numero != 0) {
            valor = String.valueOf(numero);
        }
        colocaDados(NUM_INICIAL_LOTE_VALE, valor);
        numeroInicialLoteVale = numero;
    }

    /**
     * Zero vouchers is stored as null. Any other count is stored as text.
     */
    public void setNumeroValesCupom(int numero) throws ExcecaoNaoLocal {
        String valor = null;
        if (numero != 0) {
            valor = String.valueOf(numero);
        }
        colocaDados(NUM_VALES_CUPOM, valor);
        numeroValesCupom = numero;
    }

    private static final String NUM_FINAL_LOTE_VALE = "fimltvl";
    private static final String NUM_INICIAL_LOTE_VALE = "inicltvl";
    private static final String NUM_VALES_CUPOM = "numvalecp";

    private static String CODIGO_FORMA_VALE_TROCA = "codvale";
    /**
     * Starts at -1, the value its setter treats as empty.
     */
    private int codigoFormaValeTroca = -1;

    private static String RECEBIMENTO_VALE_TROCA = "recvale";
    private boolean recebimentoValeTroca = false;

    public int getCodigoFormaValeTroca() {
        return this.codigoFormaValeTroca;
    }

    public boolean getRecebimentoValeTroca() {
        return this.recebimentoValeTroca;
    }

    /**
     * Only -1, the field's starting value, is stored as null. Every other code, zero included, is
     * stored as text: 0 becomes "0" and 12 becomes "12".
     */
    public void setCodigoFormaValeTroca(int newCodigo) throws ExcecaoNaoLocal {

        String valor = String.valueOf(newCodigo);
        if (newCodigo == -1) {
            valor = null;
        }
        colocaDados(GerenciadorCMOS.CODIGO_FORMA_VALE_TROCA, valor);
        codigoFormaValeTroca = newCodigo;
    }

    /**
     * true is written as "true" and false passes null.
     */
    public void setRecebimentoValeTroca(boolean recebimentoVale) throws ExcecaoNaoLocal {
        String valor = String.valueOf(recebimentoVale);
        if (!recebimentoVale) {
            valor = null;
        }

        colocaDados(GerenciadorCMOS.RECEBIMENTO_VALE_TROCA, valor);

        this.recebimentoValeTroca = recebimentoVale;
    }


    private static final String DADOS_ASSOCIADO = "dadass";

    private DadosAssociado dadosAssociado;

    public DadosAssociado getDadosAssociado() {
        return dadosAssociado;
    }

    /**
     * Passes the DadosAssociado object itself to colocaDados, not a string.
     */
    public void setDadosAssociado(DadosAssociado newDadosAssociado) throws ExcecaoNaoLocal {
        colocaDados(DADOS_ASSOCIADO, newDadosAssociado);
        dadosAssociado = newDadosAssociado;
    }


    private Hashtable descontosAssociado = new Hashtable();

    private static final String DESCONTOS_ASSOCIADO = "dscass";

    public Hashtable getDescontosAssociado() {
        return descontosAssociado;
    }

    /**
     * Sent through colocaObjetoArquivo. Edits to the table returned by getDescontosAssociado do
     * not pass through the store.
     */
    public void setDescontosAssociado(Hashtable descontosAssociado) throws ExcecaoNaoLocal {
        colocaObjetoArquivo(GerenciadorCMOS.DESCONTOS_ASSOCIADO, descontosAssociado);
        this.descontosAssociado = descontosAssociado;
    }


    private static final String EM_VENDA_ASSOCIADO = "emvass";

    private boolean emVendaAssociado;

    public boolean getEmVendaAssociado() {
        return this.emVendaAssociado;
    }

    /**
     * Only true is written, as "true". false passes null.
     */
    public void setEmVendaAssociado(boolean newEmVendaAssociado) throws ExcecaoNaoLocal {
        String valor = null;
        if (newEmVendaAssociado) {
            valor = String.valueOf(newEmVendaAssociado);
        }
        colocaDados(EM_VENDA_ASSOCIADO, valor);
        emVendaAssociado = newEmVendaAssociado;

    }


    private static String SENHA_CLIENTE = "snhcli";

    /**
     * Starts as an empty string rather than null.
     */
    private String senhaCliente = "";

    public String getSenhaCliente() {
        return senhaCliente;
    }

    /**
     * The string goes to colocaDados exactly as given, with no null or empty check, and then
     * replaces the field.
     */
    public void setSenhaCliente(String newSenhaCliente) throws ExcecaoNaoLocal {
        colocaDados(SENHA_CLIENTE, newSenhaCliente);
        senhaCliente = newSenhaCliente;
    }


    private static final String VALOR_COM_EVENTO = "vrcevt";
    private static final String VALOR_SEM_EVENTO = "vrsevt";

    private CSIBigDecimal valorComEvento = CSIBigDecimal.getZero();
    private CSIBigDecimal valorSemEvento = CSIBigDecimal.getZero();

    public CSIBigDecimal getValorComEvento() {
        return this.valorComEvento;
    }

    public CSIBigDecimal getValorSemEvento () {
        return this.valorSemEvento;
    }

    /**
     * Non-zero amounts are stored via toString and zero as null. A null argument throws at equals
     * before the store is touched.
     */
    public void setValorComEvento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal {
        String sValor = null;
        if (!novoValor.equals(CSIBigDecimal.getZero())) {
            sValor = novoValor.toString();
        }

        colocaDados(VALOR_COM_EVENTO, sValor);
        this.valorComEvento = novoValor;
    }

    /**
     * Same zero-to-null rule as setValorComEvento, under key VALOR_SEM_EVENTO.
     */
    public void setValorSemEvento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal {
        String sValor = null;
        if (!novoValor.equals(CSIBigDecimal.getZero())) {
            sValor = novoValor.toString();
        }

        colocaDados(VALOR_SEM_EVENTO, sValor);
        this.valorSemEvento = novoValor;
    }

    private static final String LINHAS_PROMOCOES = "lnhprm";
    private ArrayList linhasPromocoes;

    public ArrayList getLinhasPromocoes() {
        return this.linhasPromocoes;
    }

    /**
     * Passes the list object itself to colocaDados. The field stays null until this setter has
     * run.
     */
    public void setLinhasPromocoes(ArrayList novasLinhas) throws ExcecaoNaoLocal {
        colocaDados(LINHAS_PROMOCOES, novasLinhas);
        this.linhasPromocoes = novasLinhas;
    }

    private static final String SERIAL_NUMBER_SAP = "snsap";

    private String serialNumberSAP;

    public String getSerialNumberSAP() {
        return this.serialNumberSAP;
    }

    /**
     * A non-null serial is assigned to the field before colocaDados runs, so it stays set even if
     * that call throws. A null one replaces the field only after the call returns.
     */
    public void setSerialNumberSAP(String numeroSerialSAP) throws ExcecaoNaoLocal {
        if (numeroSerialSAP != null) {
            this.serialNumberSAP = numeroSerialSAP;
        }

        colocaDados(SERIAL_NUMBER_SAP, numeroSerialSAP);

        this.serialNumberSAP = numeroSerialSAP;
    }

    private static final String CARTAO_FACILITA = "cf";

    private boolean cartaoFacilita;

    public boolean getCartaoFacilita() {
        return this.cartaoFacilita;
    }

    /**
     * newCartaoFacilita + "" gives "true" for true. false passes null.
     */
    public void setCartaoFacilita(boolean newCartaoFacilita) throws ExcecaoNaoLocal {
        String valor = null;
        if (newCartaoFacilita) {
            valor = newCartaoFacilita + "";
        }

        colocaDados(CARTAO_FACILITA, valor);
        this.cartaoFacilita = newCartaoFacilita;
    }

    private static final String RECEBIMENTO_EVENTO = "recev";

    private boolean recebimentoEvento;

    public boolean getRecebimentoEvento() {
        return this.recebimentoEvento;
    }

    /**
     * Same rule as setCartaoFacilita: only true is written, under RECEBIMENTO_EVENTO.
     */
    public void setRecebimentoEvento(boolean newRecebimentoEvento) throws ExcecaoNaoLocal {
        String valor = null;
        if (newRecebimentoEvento) {
            valor = newRecebimentoEvento + "";
        }
        colocaDados(RECEBIMENTO_EVENTO, valor);
        this.recebimentoEvento = newRecebimentoEvento;
    }


    private static String CONFIRMA_OPERACAO = "confop";

    private boolean confirmaOperacao = true;

    public boolean getConfirmarOperacao() {
        return confirmaOperacao;
    }
    /**
     * Reverses the usual flag rule because the field starts true. Only false is written, as
     * "false", and true passes null.
     */
    public void setConfirmaOperacao(boolean confirmaOperacao) throws ExcecaoNaoLocal {
        String valor = null;
        if (!confirmaOperacao) {
            valor = String.valueOf(confirmaOperacao);
        }
        colocaDados(CONFIRMA_OPERACAO, valor);
        this.confirmaOperacao = confirmaOperacao;
    }

    private Cliente clienteConsultaSistemaExterno;
    private static final String DADOS_CLIENTE_EXTERNO = "daclex";

    public Cliente getClienteConsultaSistemaExterno() {
        return clienteConsultaSistemaExterno;
    }

    /**
     * Hands the Cliente object itself to colocaDados under DADOS_CLIENTE_EXTERNO.
     */
    public void setClienteConsultaSistemaExterno(Cliente newDadosCliente) throws ExcecaoNaoLocal {
        colocaDados(DADOS_CLIENTE_EXTERNO, newDadosCliente);
        clienteConsultaSistemaExterno = newDadosCliente;
    }

    /**
     * Held as a CSIBigDecimal starting at zero, which the setter stores as null.
     */
    private CSIBigDecimal numeroItensQuantidade = CSIBigDecimal.getZero();
    private static final String NUMERO_ITENS_QUANTIDADE = "niq";

    public CSIBigDecimal getNumeroItensQuantidade () {
        return this.numeroItensQuantidade;
    }

    /**
     * Any quantity not equal to zero is stored via toString and zero as null. A null argument
     * throws at equals.
     */
    public void setNumeroItensQuantidade(CSIBigDecimal numeroItens) throws ExcecaoNaoLocal {
        String sValor = null;
        if (!numeroItens.equals(CSIBigDecimal.getZero())) {
            sValor = numeroItens.toString();
        }

        colocaDados(NUMERO_ITENS_QUANTIDADE, sValor);
        this.numeroItensQuantidade = numeroItens;
    }

    private static final String ITENS_COM_SN = "icomsn";
    private ArrayList itensComSN;

    public ArrayList getItensComSN() {
        return this.itensComSN;
    }

    /**
     * Like setLinhasPromocoes, the list goes to colocaDados as an object, and the field starts
     * null.
     */
    public void setItensComSN(ArrayList novosItens) throws ExcecaoNaoLocal {
        colocaDados(ITENS_COM_SN, novosItens);
        this.itensComSN = novosItens;
    }

    private static String RECEBIMENTO_TEF_FINANCIAMENTO = "recteff";
    private boolean recebimentosTEFFinanciamento = false;

    public boolean getRecebimentosTEFFinancimento() {
        return this.recebimentosTEFFinanciamento;
    }

    /**
     * Unlike the other flag setters, both values are written, "true" or "false", and null is never
     * passed.
     */
    public void setRecebimentoTEFFinanciamento(boolean newValor) throws ExcecaoNaoLocal {
        String valor = String.valueOf(newValor);

        colocaDados(RECEBIMENTO_TEF_FINANCIAMENTO, valor);
        this.recebimentosTEFFinanciamento = newValor;
    }

    private static String FLAG_SAIDA = "flgsai";
    private boolean flagSaida = false;

    public boolean getFlagSaida() {
        return this.flagSaida;
    }

    public void setFlagSaida(boolean newFlagSaida) throws ExcecaoNaoLocal {
        String valor = null;
        if (newFlagSaida) {
            valor = newFlagSaida + "";
        }

        this.flagSaida = newFlagSaida;
    }

    private static String IMPRIMINDO_ITEM = "impitem";
    private boolean imprimindoItem = false;

    public boolean getImprimindoItem() {
        return this.imprimindoItem;
    }

    /**
     * true is written as "true" under IMPRIMINDO_ITEM and false passes null.
     */
    public void setImprimindoItem(boolean newImprimindoItem) throws ExcecaoNaoLocal {
        String valor = null;
        if (newImprimindoItem) {
            valor = newImprimindoItem + "";
        }
        colocaDados(IMPRIMINDO_ITEM, valor);
        this.imprimindoItem = newImprimindoItem;
    }

    private static String CANCELAMENTO_PAGAMENTO = "cancppag";
    private boolean cancelamentoPagamento = false;


    private static String CENTROS_CUSTO = "centc";
    /**
     * Starts null.
     */
    private String[] centrosCusto;

    /**
     * Starts null, unlike the Hashtable fields above, which start as new empty tables.
     */
    private Hashtable lojas;
    private static String LOJAS = "lojas";

    private static String REIMPRESSAO_PAGAMENTO = "reimppag";
    private boolean reimpressaoPagamento = false;

}
