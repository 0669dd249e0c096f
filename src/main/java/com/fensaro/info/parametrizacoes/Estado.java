/*
 * Defines a persistent record whose identity is a single state-code string, and holds a large set
 * of string constants for the codes used across the program. Equality, hashing and the key
 * returned by getChave and getChaveString all come from that code alone; the description is
 * carried along but never compared. Each getter first calls ObjectStore.fetch when ODIObjectState
 * is negative. The setters call ObjectStore.dirty when the 2 bit of that state is set, so field
 * reads and writes should go through these methods rather than the fields. getDados copies the
 * fields into a DadosEstado, and the three ODI hooks map descricao and estado to slots 1 and 2 of
 * the store's GenericObject.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class Estado extends ObjetoCadastro implements IntDados {
    
    /**
     * Free-text label for the state. equals and hashCode ignore it, so two records with the same
     * code and different descriptions are equal.
     */
    private String descricao;
    /**
     * The state code and the identity of the record. setEstado keeps it non-null for objects built
     * through the String constructor, and equals and hashCode dereference it.
     */
    private String estado;
    
    /**
     * Only the string values matter to equals and getChave, not the constant names. Here the value
     * differs from the name, so code that compares against stored values must use the value.
     */
    public static final String ESTADO_PAUSA_REC_CREDIARIO = "PAUSA_PAGAMENTO_CREDIARIO";
	
	public static final String ESTADO_DISPONIVEL_PENDENTE = "DISPONIVEL_PENDENTE";
	
	public static final String ESTADO_RECEBIMENTO_PAGTO_PENDENTE  = "RECEBIMENTO_PAGTO_PENDENTE";
    
    public static final String ESTADO_ESTORNO_VENDA_CD = "ESTORNO_VENDA_CD";
    
    public static final String ESTADO_TROCA_FORMA_RECEBTO = "TROCA_FORMA_RECEBTO";

    public static final String ESTADO_FECHADO = "FECHADO";
    
    /**
     * Mesmo valor de ESTADO_FECHADO_PARCIAL
     */ 
    public static final String ESTADO_ABERTO = "FECHADO_PARCIAL";

    /**
     * Because ESTADO_ABERTO holds the same string as ESTADO_FECHADO_PARCIAL, an Estado built from
     * either one equals the other and yields the same hashCode and key.
     */
    public static final String ESTADO_DISPONIVEL = "DISPONIVEL";

    public static final String ESTADO_LOGIN_VENDA = "LOGIN_VENDA";

    public static final String ESTADO_LOGIN_CANCELA_PEDIDO = "LOGIN_CANCELA_PEDIDO";
    
    /**
     * Unlike LOGIN_VENDA just above, this value keeps the ESTADO_ prefix, so the prefix cannot be
     * added or stripped by rule when matching stored codes.
     */
    public static final String ESTADO_LOGIN_APROVA_LIBERA = "ESTADO_LOGIN_APROVA_LIBERA";

    public static final String ESTADO_LOGIN_CARGA_BASE = "ESTADO_LOGIN_CARGA_BASE";

    public static final String ESTADO_LOGIN_ABERTURA = "ESTADO_LOGIN_ABERTURA";

    public static final String ESTADO_LOGIN_FECHAMENTO = "ESTADO_LOGIN_FECHAMENTO";

    public static final String ESTADO_LOGIN_PEDIDO = "ESTADO_LOGIN_PEDIDO";

    public static final String ESTADO_SELECAO_VENDEDORES_VENDA = "ESTADO_SELECAO_VENDEDORES_VENDA";

    public static final String ESTADO_SELECAO_VENDEDORES_CANC_PEDIDO = "ESTADO_SELECAO_VENDEDORES_CANC_PEDIDO";

    public static final String ESTADO_SELECAO_VENDEDORES_APROVA_LIBERA = "ESTADO_SELECAO_VENDEDORES_APROVA_LIBERA";

    public static final String ESTADO_SELECAO_VENDEDORES_PEDIDOS = "ESTADO_SELECAO_VENDEDORES_PEDIDOS";

    public static final String ESTADO_SELECAO_PEDIDO = "ESTADO_SELECAO_PEDIDO";

    public static final String ESTADO_INFORMA_CLIENTE  = "ESTADO_INFORMA_CLIENTE";

    public static final String ESTADO_SELECAO_PRODUTO  = "ESTADO_SELECAO_PRODUTO";
    
    public static final String ESTADO_VENDA_A_PRAZO  = "ESTADO_VENDA_A_PRAZO";
    
    public static final String ESTADO_SELECAO_VENDA_A_PRAZO  = "ESTADO_SELECAO_VENDA_A_PRAZO";
    
    public static final String ESTADO_FORMAS_PGTO = "ESTADO_FORMAS_PGTO";
    
    public static final String ESTADO_FIM_VENDA = "ESTADO_FIM_VENDA";

    public static final String ESTADO_DADOS_CLIENTE  = "ESTADO_DADOS_CLIENTE";

    public static final String ESTADO_SELECAO_MEIOS_ENTREGA  = "ESTADO_SELECAO_MEIOS_ENTREGA";
    
    public static final String ESTADO_CANCELAMENTO_PEDIDO  = "ESTADO_CANCELAMENTO_PEDIDO";

	public static final String ESTADO_CANCELAMENTO_QUALQUER_ITEM = "CANCELAMENTO_QUALQUER_ITEM";

    public static final String ESTADO_APROVA_LIBERA  = "ESTADO_APROVA_LIBERA";
    
    public static final String ESTADO_PROCESSAMENTO_FORMA = "ESTADO_PROCESSAMENTO_FORMA";
    
    public static final String ESTADO_DADOS_CHEQUE  = "ESTADO_DADOS_CHEQUE";
    
    public static final String ESTADO_DADOS_CARTAO  = "ESTADO_DADOS_CARTAO";

    public static final String ESTADO_DADOS_FORMA_GEN_COM_DADOS = "ESTADO_DADOS_FORMA_GEN_COM_DADOS";

    public static final String ESTADO_DADOS_FORMA_GEN_SEM_DADOS = "ESTADO_DADOS_FORMA_GEN_SEM_DADOS";

    public static final String ESTADO_DADOS_BONUS = "ESTADO_DADOS_BONUS";
    
	public static final String ESTADO_DADOS_DINHEIRO = "ESTADO_DADOS_DINHEIRO";
	
	public static final String ESTADO_FORMAS_PGTO_A_PRAZO = "ESTADO_FORMAS_PGTO_A_PRAZO";
	
	public static final String ESTADO_PROCESSAMENTO_FORMA_A_PRAZO = "ESTADO_PROCESSAMENTO_FORMA_A_PRAZO";
    
    public static final String ESTADO_DADOS_CHEQUE_A_PRAZO = "ESTADO_DADOS_CHEQUE_A_PRAZO";

    public static final String ESTADO_DADOS_CARTAO_A_PRAZO = "ESTADO_DADOS_CARTAO_A_PRAZO";

    public static final String ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO = "ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO";

    public static final String ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO = "ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO";

    public static final String ESTADO_DADOS_BONUS_A_PRAZO = "ESTADO_DADOS_BONUS_A_PRAZO";
    
	public static final String ESTADO_DADOS_DINHEIRO_A_PRAZO = "ESTADO_DADOS_DINHEIRO_A_PRAZO";
	
	public static final String ESTADO_PROCESSAMENTO_FORMA_A_PRAZO_ENTRADA = "ESTADO_PROCESSAMENTO_FORMA_A_PRAZO_ENTRADA";
    
    public static final String ESTADO_DADOS_CHEQUE_A_PRAZO_ENTRADA = "ESTADO_DADOS_CHEQUE_A_PRAZO_ENTRADA";

    public static final String ESTADO_DADOS_CARTAO_A_PRAZO_ENTRADA = "ESTADO_DADOS_CARTAO_A_PRAZO_ENTRADA";

	public static final String ESTADO_DADOS_CLIENTE_A_PRAZO = "ESTADO_DADOS_CLIENTE_A_PRAZO";

	public static final String ESTADO_SELECAO_MEIOS_ENTREGA_A_PRAZO = "ESTADO_SELECAO_MEIOS_ENTREGA_A_PRAZO";

    public static final String ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO_ENTRADA = "ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO_ENTRADA";

    public static final String ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO_ENTRADA = "ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO_ENTRADA";

    public static final String ESTADO_DADOS_BONUS_A_PRAZO_ENTRADA = "ESTADO_DADOS_BONUS_A_PRAZO_ENTRADA";
    
	public static final String ESTADO_DADOS_DINHEIRO_A_PRAZO_ENTRADA = "ESTADO_DADOS_DINHEIRO_A_PRAZO_ENTRADA";

	public static final String ESTADO_FORMAS_PGTO_A_VISTA = "ESTADO_FORMAS_PGTO_A_VISTA";
	
	public static final String ESTADO_PROCESSAMENTO_FORMA_A_VISTA = "ESTADO_PROCESSAMENTO_FORMA_A_VISTA";
    
    public static final String ESTADO_DADOS_CHEQUE_A_VISTA = "ESTADO_DADOS_CHEQUE_A_VISTA";

	public static final String ESTADO_DADOS_CARTAO_A_VISTA = "ESTADO_DADOS_CARTAO_A_VISTA";

    public static final String ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_VISTA = "ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_VISTA";

    public static final String ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_VISTA = "ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_VISTA";

    public static final String ESTADO_DADOS_BONUS_A_VISTA = "ESTADO_DADOS_BONUS_A_VISTA";
    
	public static final String ESTADO_DADOS_DINHEIRO_A_VISTA = "ESTADO_DADOS_DINHEIRO_A_VISTA";
			
	/**
	 * From here the values mostly drop the ESTADO_ prefix, for example ESTADO_PAUSA maps to
	 * "PAUSA", so a code string cannot be turned back into a constant name by adding a prefix.
	 */
	public static final String ESTADO_PAUSA = "PAUSA";

	public static final String ESTADO_VENDA = "VENDA";

	public static final String ESTADO_SUBTOTAL = "SUBTOTAL";

	public static final String ESTADO_RECEBIMENTO = "RECEBIMENTO";
	
	public static final String ESTADO_FECHADO_PARCIAL = "FECHADO_PARCIAL";

	public static final String ESTADO_CONSULTA_VENDA = "CONSULTA_VENDA";
	
	public static final String ESTADO_CONSULTA_DISPONIVEL = "CONSULTA_DISPONIVEL";
	
	public static final String ESTADO_CONSULTA_FECHADO = "CONSULTA_FECHADO";
	
	public static final String ESTADO_CONSULTA_FECHADO_PARCIAL = "CONSULTA_FECHADO_PARCIAL";

	public static final String ESTADO_RESGATE_PEDIDO = "RESGATE_PEDIDO";

	public static final String ESTADO_SUBTOTAL_PEDIDOS = "SUBTOTAL_PEDIDOS";

	public static final String ESTADO_NAO_IDENTIFICADO = "ESTADO_NAO_IDENTIFICADO";

	public static final String ESTADO_PRE_VENDA_ATIVA = "PRE_VENDA_ATIVA";

	public static final String ESTADO_CONSULTA_PRE_VENDA_ATIVA = "CONSULTA_PRE_VENDA_ATIVA";

	public static final String ESTADO_SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA = "SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA";

	public static final String ESTADO_CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA = "CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA";

	public static final String ESTADO_PAGAMENTO_CONTA = "PAGAMENTO_CONTA";

    public static final String ESTADO_PAGAMENTO_CONTA_NEGOCIADA = "PAGAMENTO_CONTA_NEGOCIADA";

	public static final String ESTADO_REEMBOLSO = "REEMBOLSO";

	public static final String ESTADO_TELEVENDA = "TELEVENDA";
	
	public static final String ESTADO_RECEB_PAGAMENTO_CONTA  = "RECEB_PAGAMENTO_CONTA";

    public static final String ESTADO_RECEB_PAGAMENTO_CONTA_NEGOCIADA = "RECEB_PAGAMENTO_CONTA_NEGOCIADA";

	public static final String ESTADO_IMPRESSAO_PAGAMENTOS = "ESTADO_IMPRESSAO_PAGAMENTOS";
	
	public static final String ESTADO_DISPONIVEL_TIRA_TEIMA = "ESTADO_DISPONIVEL_TIRA_TEIMA";

    public static final String ESTADO_SOLICITACAO_CLIENTE = "ESTADO_SOLICITACAO_CLIENTE";

    public static final String ESTADO_SOLICITACAO_PEDIDO = "ESTADO_SOLICITACAO_PEDIDO";

    public static final String ESTADO_SOLICITACAO_VENDEDOR = "ESTADO_SOLICITACAO_VENDEDOR";

    public static final String ESTADO_SOLICITACAO_DESCONTO = "ESTADO_SOLICITACAO_DESCONTO";

    public static final String ESTADO_SOLICITACAO_LOJA = "ESTADO_SOLICITACAO_LOJA";

    public static final String ESTADO_SOLICITACAO_PRODUTO = "ESTADO_SOLICITACAO_PRODUTO";

    public static final String ESTADO_SOLICITACAO_QUANTIDADE = "ESTADO_SOLICITACAO_QUANTIDADE";

    public static final String ESTADO_TOTALIZACAO_PEDIDO = "ESTADO_TOTALIZACAO_PEDIDO";

    public static final String ESTADO_SOLICITACAO_FORMA_PGTO = "ESTADO_SOLICITACAO_FORMA_PGTO";

    public static final String ESTADO_SOLICITACAO_PLANO_PGTO = "ESTADO_SOLICITACAO_PLANO_PGTO";

    public static final String ESTADO_SOLICITACAO_VALOR_PLANO_FORMA = "ESTADO_SOLICITACAO_VALOR_PLANO_FORMA";

    public static final String ESTADO_CANCELAMENTO_PAGAMENTO_CONTA = "CANCELAMENTO_PAGAMENTO_CONTA";
	
	public static final String ESTADO_SUBTOTAL_PAGAMENTO_CONTA = "SUBTOTAL_PAGAMENTO_CONTA";

    public static final String ESTADO_PAGAMENTO_PRE_PAGO = "PAGAMENTO_PRE_PAGO";

    public static final String ESTADO_RECEB_PAGAMENTO_PRE_PAGO = "RECEB_PAGAMENTO_PRE_PAGO";
    
    /**
     * Estados do sistema MB
     */

    public static final String ESTADO_OPCAO_MB = "ESTADO_OPCAO_MB";
    
    public static final String ESTADO_SOLICITA_CODIGO_PRODUTO_MB = "ESTADO_SOLICITA_CODIGO_PRODUTO_MB";

    public static final String ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_MB = "ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_MB";

    public static final String ESTADO_OPCAO_GONDOLA_MB = "ESTADO_OPCAO_GONDOLA_MB";

    public static final String ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB = "ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB";

    public static final String ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB = "ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB";

    public static final String ESTADO_SOLICITA_CODIGO_PRODUTO_GONDOLA_MB = "ESTADO_SOLICITA_CODIGO_PRODUTO_GONDOLA_MB";

    public static final String ESTADO_SOLICITA_DATA_FINAL_MB = "ESTADO_SOLICITA_DATA_FINAL_MB";

    public static final String ESTADO_SOLICITA_DATA_INICIAL_MB = "ESTADO_SOLICITA_DATA_INICIAL_MB";

    public static final String ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_GONDOLA_MB = "ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_GONDOLA_MB";

    public static final String ESTADO_SOLICITA_CODIGO_RF_MB = "ESTADO_SOLICITA_CODIGO_RF_MB";

    public static final String ESTADO_SOLICITA_DATA_FINAL_PROMOCAO_MB = "ESTADO_SOLICITA_DATA_FINAL_PROMOCAO_MB";

    public static final String ESTADO_SOLICITA_DATA_INICIAL_PROMOCAO_MB = "ESTADO_SOLICITA_DATA_INICIAL_PROMOCAO_MB";

    public static final String ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_INTEGRACAO_MB = "ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_INTEGRACAO_MB";
    
    public static final String ESTADO_OPCAO_INVENTARIO_MB = "ESTADO_OPCAO_INVENTARIO_MB";
    
    public static final String ESTADO_SOLICITA_LOCAL_IMPRESSAO_MB = "ESTADO_SOLICITA_LOCAL_IMPRESSAO_MB";
    
    public static final String ESTADO_SOLICITA_PONTO_CONTAGEM_MB = "ESTADO_SOLICITA_PONTO_CONTAGEM_MB";
    
    public static final String ESTADO_SOLICITA_PONTO_INICIAL_MB = "ESTADO_SOLICITA_PONTO_INICIAL_MB";
    
    public static final String ESTADO_SOLICITA_PONTO_FINAL_MB = "ESTADO_SOLICITA_PONTO_FINAL_MB";
    
    public static final String ESTADO_SOLICITA_PORTA_MB = "ESTADO_SOLICITA_PORTA_MB";
    
    public static final String ESTADO_SOLICITA_VELOCIDADE_MB = "ESTADO_SOLICITA_VELOCIDADE_MB";

    public static final String ESTADO_SOL_QTDE_LINHAS_VOLUME_MB = "ESTADO_SOL_QTDE_LINHAS_VOLUME_MB";

    public static final String ESTADO_SOL_TEMPO_ESPERA_VOLUMES_MB = "ESTADO_SOL_TEMPO_ESPERA_VOLUMES_MB";

    public static final String ESTADO_RESGATE_VENDA = "RESGATE_VENDA";

    public static final String ESTADO_COMPRA_VALE = "COMPRA_VALE";

    /**
     * The value is the short form "PAGTO_CREDIARIO", while ESTADO_RECEBIMENTO_PAGTO_CREDIARIO
     * below uses "REC_PAGTO_CREDIARIO"; lookups have to use these exact strings.
     */
    public static final String ESTADO_PAGAMENTO_CREDIARIO = "PAGTO_CREDIARIO";
	
	public static final String ESTADO_RECEBIMENTO_COMPRA_VALE = "REC_COMPRA_VALE";

	public static final String ESTADO_RECEBIMENTO_PAGTO_CREDIARIO = "REC_PAGTO_CREDIARIO";

    public static final String ESTADO_FECHADO_AV = "FECHADO_AV";

    public static final String ESTADO_RECEB_CREDITO_DIGITAL = "RECEB_CREDITO_DIGITAL";

    public static final String ESTADO_CANC_PAGTO_TITULO = "CANC_PAGTO_TITULO";

    public static final String ESTADO_PAGAMENTO_TITULO = "PAGAMENTO_TITULO";

	public static final String ESTADO_RECEBIMENTO_PAGTO_TITULO = "RECEBIMENTO_PAGTO_TITULO";

    public static final String ESTADO_SUBTOT_PAGTO_TITULO = "SUBTOT_PAGTO_TITULO";

    public static final String ESTADO_CONSULTA_ABERTO = "CONSULTA_ABERTO";

    public static final String ESTADO_CANCELAMENTO_DEVOLUCAO_ITEM = "CANCELAMENTO_DEVOLUCAO_ITEM";
    
    public static final String ESTADO_TROCA = "TROCA";

    public static final String ESTADO_EMISSAO = "EMISSAO";

	public static final String ESTADO_RESGATE_PEDIDO_SDI = "RESGATE_PEDIDO_SDI";

	public static final String ESTADO_SUBTOTAL_PEDIDOS_SDI = "SUBTOTAL_PEDIDOS_SDI";
    
	public static final String ESTADO_RECEB_PAGAMENTO_NET_LOCK = "RECEB_PAGAMENTO_NET_LOCK";   

	public static final String ESTADO_VENDA_GARANTIA = "VENDA_GARANTIA";

	public static final String ESTADO_VENDA_PRODUTO_FINANCEIRO = "VENDA_PRODUTO_FINANCEIRO";

	public static final String ESTADO_RECEBIMENTO_GARANTIA = "RECEBIMENTO_GARANTIA";

	public static final String ESTADO_RECEBIMENTO_OPERACAO_AVULSA = "RECEBIMENTO_OPERACAO_AVULSA";
	
	public static final String ESTADO_LISTA_CASAMENTO = "ESTADO_LISTA_CASAMENTO";

	public static final String ESTADO_REC_LISTA_CASAMENTO = "ESTADO_REC_LISTA_CASAMENTO";
    
    public static final String ESTADO_CANC_SENSIBILIZACAO_TROCA = "ESTADO_CANC_SENSIBILIZACAO_TROCA";
	/**
	 * Versão serial identifier
	 */
	private static final long serialVersionUID = -1323960336340267821L;

    public static final String ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB_2 = "ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB_2";

    public static final String ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB_2 = "ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB_2";

	public static final String ESTADO_RECEB_FATURA_SENFF = "RECEB_FATURA_SENFF";
    
	public static final String ESTADO_PAGAMENTO_TITULO_MT = "PAGAMENTO_TITULO_MT";
        
	public static final String ESTADO_RECEBIMENTO_PAGTO_TITULO_MT = "RECEBIMENTO_PAGTO_TITULO_MT";
        
    public static final String ESTADO_SUBTOT_PAGTO_TITULO_MT = "SUBTOT_PAGTO_TITULO_MT";
	
    /**
     * Public construction path; setEstado rejects a null code here, so the new object always
     * starts with a non-null estado.
     */
    public Estado(String newEstado) throws ExcecaoEstadoInvalido {

        setEstado(newEstado);
    }

    /**
     * Fetches this object before comparing, and returns false for null or any non-Estado argument,
     * since instanceof is false for null.
     */
    public boolean equals(Object comparado) {
		if (ODIObjectState<0)
			ObjectStore.fetch(this);

		// Verifica se o objeto comparado é da classe correta
        if (!(comparado instanceof Estado)) return false;

		Estado compare = (Estado) comparado;
        
        // The argument may be a separate persistent object that has not been fetched yet, so it is
        // loaded before its estado field is read directly.
        if (compare.ODIObjectState<0)
            ObjectStore.fetch(compare);
            
        // Compares only the code strings with String.equals, case-sensitively; for example
        // "FECHADO" and "fechado" are different states.
        return (compare.estado.equals(estado));
    }

    /**
     * Returns a new ChaveString on each call, so callers compare keys by value and never by
     * reference.
     */
    public Chave getChave() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return new ChaveString(estado);
    }

    public String getChaveString() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return estado;
    }

    /**
     * Creates an empty DadosEstado and lets getDadosComuns fill it; the protected split lets a
     * caller supply its own DadosEstado instance.
     */
    public DadosGerais getDados() {
        DadosEstado dadosEstado = new DadosEstado();
        return getDadosComuns(dadosEstado);
    }

    /**
     * Returns null when given null. Otherwise each field is copied only when its getter returns
     * non-null, so any value already set on the target for a null field is left as it was.
     */
    protected DadosEstado getDadosComuns(DadosEstado dadosEstado) {
    	DadosEstado dadosCampos = dadosEstado;
	    if (dadosCampos != null) {
            if (getDescricao() != null) {
                DadoString dadoDescricao = new DadoString();
                dadoDescricao.setValor(getDescricao());
                dadosCampos.setDescricao(dadoDescricao);
            }

            if (getEstado() != null) {
                DadoString dadoEstado = new DadoString();
                dadoEstado.setValor(getEstado());
                dadosCampos.setEstado(dadoEstado);
            }

            if (getDataInicioValidade() != null) {
                DadoData dataIniVal = new DadoData();
                dataIniVal.setValor(getDataInicioValidade());
                dadosCampos.setDataInicioValidade(dataIniVal);
            }

            if (getDataUltimaAlteracao() != null) {
                DadoData dataAlt = new DadoData();
                dataAlt.setValor(getDataUltimaAlteracao());
                dadosCampos.setDataUltimaAlteracao(dataAlt);
            }
            // The version number is copied unconditionally, unlike the four fields above, which
            // are skipped when null.
            dadosCampos.setNumeroVersao(getNumeroVersao());
	    }
        return dadosCampos;
    }

    public String getDescricao() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return descricao;
    }

    public String getEstado() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return estado;
    }

    /**
     * Consistent with equals because both use only estado, so it needs estado to be set; equal
     * codes such as ESTADO_ABERTO and ESTADO_FECHADO_PARCIAL give equal hashes.
     */
    public int hashCode() {
		if (ODIObjectState<0)
			ObjectStore.fetch(this);
        return estado.hashCode();
    }

    /**
     * Compares two objects built from ESTADO_ABERTO, which prints true because the strings match,
     * then ESTADO_ABERTO against ESTADO_FECHADO, which prints false.
     */
    public static void main(String[] args) {
        try {
            Estado node = new Estado(Estado.ESTADO_ABERTO);
            Estado node2 = new Estado(Estado.ESTADO_ABERTO);
            Estado node3 = new Estado(Estado.ESTADO_FECHADO);
            System.out.println(node.equals(node2));
            System.out.println(node.equals(node3));
            System.out.println("Fim das comparacoes");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Marks the object dirty before the write when the 2 bit of ODIObjectState is set, so the
     * store picks up the new description.
     */
    public void setDescricao(String novaDescricao) {
		if ((ODIObjectState&2)!=0)
			ObjectStore.dirty(this);
        descricao = novaDescricao;
    }

    /**
     * Accepts any non-null string, not only the constants above. Only the constructor calls it, so
     * a record's code is fixed once set.
     */
    private void setEstado(String newEstado) throws ExcecaoEstadoInvalido {
        if (ODIObjectState<0)
            ObjectStore.fetch(this);
            
        // The check comes before the dirty call, so a rejected null neither marks the object dirty
        // nor changes estado.
        if (newEstado == null)
            throw new ExcecaoEstadoInvalido(newEstado);
		if ((ODIObjectState&2)!=0)
			ObjectStore.dirty(this);
        estado = newEstado;
    }

    /**
     * Reads every field through its getter so that each fetch runs, and calls touch on the two
     * inherited date objects when present so that their contents are loaded too.
     */
    public void touch() {        
        getDescricao();
        if (getDataInicioValidade()!=null)
            getDataInicioValidade().touch();
        if (getDataUltimaAlteracao()!=null)
            getDataUltimaAlteracao().touch();
        getEstado();
    }

    /**
     * Leaves both fields null; equals and hashCode on such an instance need estado to be filled in
     * first.
     */
    protected Estado() {
        super();
    }

    // ODI initializeContents method
    public void initializeContents(GenericObject go) {
        // Reads slot 1 into descricao and slot 2 into estado; these indexes must stay in step with
        // flushContents, or the two values would be swapped on reload.
        ClassInfo ci = myOdiClassInfoInstance;
        descricao = go.getStringField(1, ci);
        estado = go.getStringField(2, ci);
        // The superclass fields are loaded after this class's two slots, in the same order that
        // flushContents writes them.
        super.initializeContents(go);
    }

    // ODI flushContents method
    public void flushContents(GenericObject go) {
        // Writes the same slots that initializeContents reads, 1 for descricao and 2 for estado,
        // before handing the inherited fields to the superclass.
        ClassInfo ci = myOdiClassInfoInstance;
        go.setStringField(1, descricao, ci);
        go.setStringField(2, estado, ci);
        super.flushContents(go);
    }

    // ODI clearContents method
    public void clearContents() {
        // Drops both references before the superclass clears its own fields, leaving the object
        // unloaded until the next fetch.
        descricao = null;
        estado = null;
        super.clearContents();
    }

    // ODI ClassInfo instance
    static ClassInfo myOdiClassInfoInstance;

    static {
        // Looked up once when the class loads, by its fully qualified name. Renaming or moving the
        // class means changing this string, or the lookup no longer matches the class.
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.Estado");
    }
    
    // ODI GenericObject constructor

    public Estado(ClassInfo info) {
        // Sets no fields itself; descricao and estado stay unset until initializeContents or a
        // setter fills them.
        super(info);
    }

}
