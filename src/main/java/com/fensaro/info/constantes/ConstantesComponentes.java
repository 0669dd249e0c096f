/*
 * Collects, on one interface, the String values the program uses for keys, function buttons and
 * payment forms, plus two file extensions and a set of TIPO_COMPONENTE codes. Every field except
 * TODAS_TECLAS is a compile-time constant with a literal value. TODAS_TECLAS gathers most of the
 * key constants by reference into one array, built when the interface is initialized. Two
 * constants that hold the same text are equal under String.equals, so a comparison by value cannot
 * tell them apart. Not every declared key is in the array, and some text appears in it more than
 * once.
 */
package com.fensaro.info.constantes;

/**
 * An interface that holds only fields, so each field is implicitly public, static and final, and a
 * class implementing it can use the names unqualified. Each String field here has a literal
 * initializer, which makes it a compile-time constant that Java copies into every class reading
 * it. After changing a value, those classes must be recompiled as well, or they keep the old text.
 */
public interface ConstantesComponentes {
	
	/** CONSTANTES DE TECLAS */
	public static final String TECLA_EXCLUI_RECEBIMENTO = "EXCLUSAO_RECEBIMENTO";
	/**
	 * TODAS_TECLAS does not reference this constant, so a loop over that array never yields its
	 * text.
	 */
	public static final String TECLA_RESGATE_PREMIO_FIDELIZACAO = "RESGATE_PREMIO_FIDELIZACAO"; 
	public static final String TECLA_REIMPRIME_CARNE = "REIMPRIME_CARNE";
	/**
	 * Also absent from TODAS_TECLAS; it is reachable only by its name.
	 */
	public static final String TECLA_ESTORNO_VENDA_CD = "ESTORNO_VENDA_CD";
	/**
	 * CHEQUEPRE_AVISTA begins with the text of TECLA_CHEQUEPRE. A startsWith test on CHEQUEPRE
	 * therefore matches this key and its TROCA variant as well, while an equals test matches only
	 * the exact value.
	 */
	public static final String TECLA_CHEQUE_PRE_AVISTA = "CHEQUEPRE_AVISTA";
	public static final String TECLA_CHEQUE_PRE_AVISTA_TROCA = "CHEQUEPRE_AVISTA_TROCA";
	public static final String TECLA_NOVA_MULTIPLATRANSACAO = "NOVA_MULTIPLATRANSACAO";
	/**
	 * The text is PEDIDO_LOTE, without the RESGATE word in the name. TODAS_TECLAS references this
	 * constant near the end of its key section, right after TECLA_ENTREGA.
	 */
	public static final String TECLA_RESGATE_PEDIDO_LOTE = "PEDIDO_LOTE";

	
	/**
	 * Both extensions include the leading dot, so appending one to a base name needs no separator:
	 * base plus .csi gives base.csi. Neither extension is listed in TODAS_TECLAS.
	 */
	public static final String EXTENSAO_LIVRE = ".csi";
	/**
	 * Because it differs from EXTENSAO_LIVRE only after the dot, an endsWith test on either value
	 * tells a .pag name from a .csi name.
	 */
	public static final String EXTENSAO_USADO = ".pag";
	
	/**
	 * The matching pending key, TECLA_TEFDEBITO_PENDENTE, is this text followed by _PENDENTE;
	 * TECLA_TEFCREDITO follows the same pattern.
	 */
	public static final String TECLA_TEFDEBITO = "TEFDEBITO";
	public static final String TECLA_TEFCREDITO = "TEFCREDITO";
	
	public static final String TECLA_TOTAL = "TOTAL";
	public static final String TECLA_SUBTOTAL = "SUBTOTAL";
	public static final String TECLA_REABERTURA = "REABERTURA";
	public static final String TECLA_LIQUIDACAO_PEDIDO = "LIQUIDACAO_PEDIDO";
	public static final String TECLA_DINHEIRO = "DINHEIRO";
	public static final String TECLA_VOLTA = "VOLTA";
	public static final String TECLA_LIMPA = "LIMPA";
	public static final String TECLA_ENTRA = "ENTRA";
	/**
	 * Holds the single letter X, which is distinct from TECLA_FECHAMENTO_X, whose text is FX.
	 */
	public static final String TECLA_X = "X";
	/**
	 * This value separates its words with spaces rather than underscores. So do
	 * TECLA_VENDA_PEDIDO, TECLA_VENDA_SECAO, TECLA_CONSULTA_ITEM, TECLA_RECEBE_DINHEIRO and
	 * TECLA_PLANOS_POR_FAIXA. Text built with underscores, such as VENDA_PEDIDO, would not equal
	 * them.
	 */
	public static final String TECLA_VENDA_REESCRITA_PRECO = "VENDA REESCRITA PRECO";
	public static final String TECLA_VENDA_PEDIDO = "VENDA PEDIDO";
	public static final String TECLA_VENDA_SECAO = "VENDA SECAO";
	public static final String TECLA_CONSULTA_ITEM = "CONSULTA ITEM";
	public static final String TECLA_RECEBE_DINHEIRO = "RECEBE DINHEIRO";
	public static final String TECLA_FIM_VENDA = "FIMVENDA";
	/**
	 * The only key value in mixed case. String.equals is case-sensitive, so OK in capitals does
	 * not match it.
	 */
	public static final String TECLA_OK = "Ok";
	public static final String TECLA_FECHAMENTO_X = "FX";
	public static final String TECLA_FECHAMENTO_Z = "FZ";
	public static final String TECLA_FUNCAO = "FUNCAO";
	public static final String TECLA_CHEQUE = "CHEQUE";
	public static final String TECLA_CHEQUEPRE = "CHEQUEPRE";
	public static final String TECLA_CUPOM = "CUPOM";
	public static final String TECLA_CONVENIO = "CONVENIO";
	public static final String TECLA_DOLAR = "DOLAR";
	public static final String TECLA_EURO = "EURO";
	public static final String TECLA_PLANOS_POR_FAIXA = "PLANOS POR FAIXA";
	public static final String TECLA_REPETE = "REPETE";
    public static final String TECLA_CANCELA_ITEM = "CANCELA_ITEM";
	public static final String TECLA_CARREGA_ARQUIVO = "CARREGA_ARQUIVO";
	public static final String TECLA_CARREGA_BASE_AUTO = "CARREGA_BASE_AUTO";
	public static final String TECLA_CARREGA_BASE_OP = "CARREGA_BASE_OP";
	public static final String TECLA_RESGATE_PEDIDO = "RESGATE_PEDIDO"; 
	public static final String TECLA_PROCESSAMENTO_LOTE = "PROCESSA_LOTE"; 
	public static final String TECLA_DESCONTO_VENDA = "DESCONTO_VENDA"; 
	public static final String TECLA_CANCELA_QUALQUER_ITEM = "CANCELA_QUALQUER_ITEM";
	public static final String TECLA_UPLOAD_BASE = "UPLOAD_BASE";
	public static final String TECLA_EMITE_LEITURA = "EMITE_LEITURA";
	public static final String TECLA_PAUSA = "PAUSA";
	/**
	 * Each remote variant is the local key's text plus a trailing R: REABERTURA becomes
	 * REABERTURAR, FX becomes FXR and FZ becomes FZR. A prefix test on FX therefore also matches
	 * FXR.
	 */
	public static final String TECLA_REABERTURA_REMOTO = "REABERTURAR"; 
	public static final String TECLA_FECHAMENTO_X_REMOTO = "FXR";
	public static final String TECLA_FECHAMENTO_Z_REMOTO = "FZR";
	public static final String TECLA_VENDA_VENDEDOR = "VENDA_VENDEDOR";
	public static final String TECLA_PRE_VENDA_ATIVA = "PRE_VENDA_ATIVA";
	public static final String TECLA_VENDA_VENDEDOR_PRE_VENDA_ATIVA = "VENDA_VENDEDOR_PRE_VENDA_ATIVA";
	public static final String TECLA_SANGRIA = "SANGRIA";
	public static final String TECLA_DELIVERY = "DELIVERY";
	public static final String TECLA_TICKET_ON_LINE = "TICKET_ON_LINE";
	public static final String TECLA_ASSOCIADO = "ASSOCIADO";
	public static final String TECLA_ABERTURA_REMOTA = "ABERTURA_REMOTA";
	public static final String TECLA_EXIBE_PLANOS = "EXIBE_PLANOS";
	public static final String TECLA_POWER_OFF = "POWER_OFF";
	public static final String TECLA_FIDELIZACAO = "FIDELIZACAO"; 
	public static final String TECLA_PRE_PEDIDO = "PRE_PEDIDO"; 
	public static final String TECLA_PAGTO_CONTA = "PAGTO_CONTA"; 
	public static final String TECLA_PAGTO_CONTA_NEGOCIADA = "PAGTO_CONTA_NEGOCIADA"; 
	public static final String TECLA_REEMBOLSO = "REEMBOLSO";
	public static final String TECLA_SEGURO_PORTATEIS_AVULSO = "SEGURO_PORTATEIS_AVULSO";
	/**
	 * Not referenced by TODAS_TECLAS, unlike the keys declared around it.
	 */
	public static final String TECLA_TELEVENDA = "TELEVENDA";
	public static final String TECLA_ANTECIPADO = "ANTECIPADO";
	/**
	 * Holds the same text as TECLA_FORMA_BOLETO, and both are listed in TODAS_TECLAS, so BOLETO
	 * occurs twice there. A first-match search such as indexOf returns this constant's position,
	 * because it is listed earlier.
	 */
	public static final String TECLA_BOLETO = "BOLETO";
	public static final String TECLA_CARTAO_OFF = "CARTAO_OFF";
	public static final String TECLA_FINANCIAMENTO = "FINANCIAMENTO";
	public static final String TECLA_TROCA_RECEBTO = "TROCA_RECEBTO";
	public static final String TECLA_PROMOCIONAL = "PROMOCIONAL";
	public static final String TECLA_TROCA = "TROCA";
	public static final String TECLA_VOUCHER = "VOUCHER";
	public static final String TECLA_IMPRESSAO_PAGAMENTOS = "IMPRESSAO_PAGAMENTOS";
	/**
	 * CARTOFF and TECLA_CARTAO_OFF's CARTAO_OFF are different strings, and each has its own entry
	 * in TODAS_TECLAS.
	 */
	public static final String TECLA_CARTOFF = "CARTOFF";
	public static final String TECLA_CONTINENTAL = "CONTINENTAL";
	public static final String TECLA_LOSANGO = "LOSANGO";
	public static final String TECLA_PANAMERICANO = "PANAMERICANO";
	public static final String TECLA_IMPRESSAO_VENDA_ASSISTIDA = "IMPRESSAO_VENDA_ASSISTIDA";
	public static final String TECLA_ABERTURA_GAVETA = "ABERTURA_GAVETA";
	public static final String TECLA_CREDIARIO = "CREDIARIO";
	/**
	 * Holds the same text as TECLA_FORMA_DEVOLUCAO. Both appear in TODAS_TECLAS, so a first-match
	 * search for DEVOLUCAO returns this constant's earlier position.
	 */
	public static final String TECLA_DEVOLUCAO = "DEVOLUCAO";
	public static final String TECLA_TEFPRE = "TEFPRE";
	public static final String TECLA_VALE = "VALE";
	/**
	 * TODAS_TECLAS lists this constant twice, once after TECLA_ABERTURA_GAVETA and again after
	 * TECLA_EXIBE_PRODUTO.
	 */
	public static final String TECLA_TAB = "TAB";
	
	public static final String TECLA_CAD_CLIENTE = "CAD_CLIENTE";
	public static final String TECLA_CONSULTA_ESTOQUE = "ESTOQUE"; 
	public static final String TECLA_EXIBE_PRODUTO = "EXIBE_PRODUTO"; 
	
	/**
	 * From here many values keep the TECLA_ prefix in their text, while earlier ones drop it. The
	 * stored text for a key therefore cannot be derived reliably by stripping the prefix from the
	 * constant name.
	 */
	public static final String TECLA_OPCAO_PRODUTO = "TECLA_OPCAO_PRODUTO";
	public static final String TECLA_OPCAO_GONDOLA = "TECLA_OPCAO_GONDOLA";
	public static final String TECLA_GONDOLA_ALEATORIA = "TECLA_GONDOLA_ALEATORIA";
	public static final String TECLA_GONDOLA_MERCADOLOGICO = "TECLA_GONDOLA_MERCADOLOGICO";
	public static final String TECLA_IMPRESSAO_ETIQUETAS = "TECLA_IMPRESSAO_ETIQUETAS";
	public static final String TECLA_MODIFICA_LAYOUT_MB = "TECLA_MODIFICA_LAYOUT_MB";
	public static final String TECLA_MUDA_PARAM_MB = "TECLA_MUDA_PARAM_MB";
	public static final String TECLA_CANC_IMP_ETIQUETAS = "TECLA_CANC_IMP_ETIQUETAS";
	public static final String TECLA_CANCELA_PEDIDO = "TECLA_CANCELA_PEDIDO";
	
	public static final String TECLA_CONSULTA_LIMITE_CREDITO = "CONSULTA_LIMITE_CREDITO";
	public static final String TECLA_EXIT = "TECLA_EXIT";
	public static final String TECLA_PAGTO_PRE_PAGO = "TECLA_PAGTO_PRE_PAGO";
	public static final String TECLA_CONSULTA_PRODUTO = "CONSULTA_PRODUTO";
	public static final String TECLA_RESGATE_VENDA = "TECLA_RESGATE_VENDA";
	public static final String TECLA_BONIFICACAO = "BONIFICACAO";
	public static final String TECLA_OPCAO_INTEGRACAO = "TECLA_OPCAO_INTEGRACAO";
	public static final String TECLA_OPCAO_PROMOCAO = "TECLA_OPCAO_PROMOCAO";
	/**
	 * Listed in TODAS_TECLAS alongside TECLA_CANC_PAGTO_CREDIARIO and TECLA_CONSULTA_PEDIDOS.
	 */
	public static final String TECLA_COMPRA_VALE = "TECLA_COMPRA_VALE ";	
	public static final String TECLA_PAGTO_CREDIARIO = "TECLA_PAGTO_CREDIARIO";
	public static final String TECLA_CANC_PAGTO_CREDIARIO = "TECLA_CANC_PAGTO_CREDIARIO";
	public static final String TECLA_CONSULTA_PEDIDOS = "TECLA_CONSULTA_PEDIDOS";
	public static final String TECLA_RDM = "TECLA_RDM";
	public static final String TECLA_RECEITA = "TECLA_RECEITA";
	public static final String TECLA_PEDIDO_DELIVERY = "TECLA_PEDIDO_DELIVERY";
	public static final String TECLA_REGISTRO_PEDIDO = "TECLA_REGISTRO_PEDIDO";
	public static final String TECLA_CONVENIO_ON_LINE = "CONVENIO_ON_LINE";
	public static final String TECLA_CREDITO_DIGITAL = "CREDITO_DIGITAL";
	public static final String TECLA_COTACAO = "COTACAO";
	public static final String TECLA_EXCLUI_PEDIDO = "EXCLUI_PEDIDO";
	public static final String TECLA_CDC = "CDC";
	public static final String TECLA_CONSULTA_TEF_CREDITO = "CONSULTA_TEF_CREDITO";
	public static final String TECLA_CONSULTA_TEF_DEBITO = "CONSULTA_TEF_DEBITO";
	public static final String TECLA_PRE_AUTORIZACAO = "PRE_AUTORIZACAO";
	public static final String TECLA_PRESTACAO_CONTAS = "PRESTACAO_CONTAS";
	public static final String TECLA_HABILITACAO_SERVICOS = "HABILITACAO_SERVICOS";
	public static final String TECLA_HABILITACAO_VENDA_FARMACIA = "HABILITACAO_VENDA_FARMACIA";
	public static final String TECLA_HABILITACAO_VENDA_VENDEDOR = "HABILITACAO_VENDA_VENDEDOR";
	public static final String TECLA_FORMA_PLANO = "TECLA_FORMA_PLANO";	
	public static final String TECLA_VENDA = "VENDA";
	public static final String TECLA_ATUALIZA_PRECO_PROD = "TECLA_ATUALIZA_PRECO_PROD";
	public static final String TECLA_SALVA_PEDIDO = "SALVA_PEDIDO";
	public static final String TECLA_VISUALIZAR_PEDIDO = "VISUALIZAR_PEDIDO";
	/**
	 * These keys are declared in text order, 1, 10, 11 and then 2 to 9, but TODAS_TECLAS lists
	 * them 1 to 9 and then 10 and 11. Each text is TECLA_RAPIDA_ followed by the number, so
	 * TECLA_RAPIDA_ plus 7 gives the value of TECLA_RAPIDA_7.
	 */
	public static final String TECLA_RAPIDA_1 = "TECLA_RAPIDA_1";
	public static final String TECLA_RAPIDA_10 = "TECLA_RAPIDA_10";
	public static final String TECLA_RAPIDA_11 = "TECLA_RAPIDA_11";
	public static final String TECLA_RAPIDA_2 = "TECLA_RAPIDA_2";
	public static final String TECLA_RAPIDA_3 = "TECLA_RAPIDA_3";
	public static final String TECLA_RAPIDA_4 = "TECLA_RAPIDA_4";
	public static final String TECLA_RAPIDA_5 = "TECLA_RAPIDA_5";
	public static final String TECLA_RAPIDA_6 = "TECLA_RAPIDA_6";
	public static final String TECLA_RAPIDA_7 = "TECLA_RAPIDA_7";
	public static final String TECLA_RAPIDA_8 = "TECLA_RAPIDA_8";
	public static final String TECLA_RAPIDA_9 = "TECLA_RAPIDA_9";
	public static final String TECLA_RESGATE_PEDIDO_SDI = "RESGATE_PEDIDO_SDI"; 
	
	public static final String TECLA_INVENTARIO = "INVENTARIO";
	public static final String TECLA_VALE_TROCA = "VALE_TROCA";
	public static final String TECLA_OUTROS = "OUTROS";
	public static final String TECLA_CONSULTA_SIMPLES_PRODUTO = "CONSULTA_SIMPLES_PRODUTO";
	public static final String TECLA_LISTA_ITENS_PEDIDO = "LISTA_ITENS_PEDIDO";
	
	public static final String TECLA_PAGAMENTO_SENFF = "PAGAMENTO_SENFF";
	public static final String TECLA_CLIENTE_CREDIARIO = "CLIENTE_CREDIARIO";
	public static final String TECLA_DESCONTO = "DESCONTO";
	
	/**
	 * The TIPO_COMPONENTE codes are kept out of TODAS_TECLAS. PDV has three characters and the
	 * other codes have two, so their lengths are not uniform.
	 */
	public static final String TIPO_COMPONENTE_AV  = "AV";
	public static final String TIPO_COMPONENTE_CF  = "CF";
	public static final String TIPO_COMPONENTE_GP  = "GP";
	public static final String TIPO_COMPONENTE_MB  = "MB";
	public static final String TIPO_COMPONENTE_PDV = "PDV";
	public static final String TIPO_COMPONENTE_TT  = "TT";
	public static final String TECLA_ALTERACAO_QUANTIDADE = "ALTERACAO_QUANTIDADE";
	public static final String TECLA_PAGAMENTO_NET_LOCK = "PAGAMENTO_NET_LOCK";
	public static final String TECLA_RELATORIO_RDM = "RELATORIO_RDM";

	
	/**
	 * Except for TECLA_PAGTO_CARTAO_PROPRIO, each value in this group is an existing key's text
	 * followed by _PENDENTE. For example, DINHEIRO gives DINHEIRO_PENDENTE and TEFPRE gives
	 * TEFPRE_PENDENTE.
	 */
	public static final String TECLA_CARTAO_OFF_PENDENTE = "CARTAO_OFF_PENDENTE";
	public static final String TECLA_CHEQUE_PENDENTE = "CHEQUE_PENDENTE";
	public static final String TECLA_CHEQUE_PRESENTE_PENDENTE = "DEVOLUCAO_PENDENTE";
	public static final String TECLA_CHEQUEPRE_PENDENTE = "CHEQUEPRE_PENDENTE";
	public static final String TECLA_CONVENIO_PENDENTE = "CONVENIO_PENDENTE";
	public static final String TECLA_DINHEIRO_PENDENTE = "DINHEIRO_PENDENTE";
	public static final String TECLA_PAGTO_CARTAO_PROPRIO = "TECLA_PAGTO_CARTAO_PROPRIO";
	public static final String TECLA_TEFCREDITO_PENDENTE = "TEFCREDITO_PENDENTE";
	public static final String TECLA_TEFDEBITO_PENDENTE = "TEFDEBITO_PENDENTE";
	public static final String TECLA_TEFPRE_PENDENTE = "TEFPRE_PENDENTE";
	
	public static final String TECLA_MONITORA_PEDIDOS = "TECLA_MONITORA_PEDIDOS";
	public static final String TECLA_ENTREGA = "ENTREGA";
	public static final String TECLA_FUNCIONARIO = "TECLA_FUNCIONARIO";
	public static final String TECLA_LIBERA_LIMITE = "TECLA_LIBERA_LIMITE"; 
	
	/**
	 * Payment-form values carry no prefix. Three of them equal the text of other constants: BOLETO
	 * matches TECLA_BOLETO, DEVOLUCAO matches TECLA_DEVOLUCAO and CARTA_CREDITO matches
	 * TECLA_CARTA_CREDITO.
	 */
	public static final String TECLA_FORMA_CARTCRED = "CARTCRED"; 
	public static final String TECLA_FORMA_BOLETO = "BOLETO"; 
	public static final String TECLA_FORMA_CARNET = "CARNET"; 
	public static final String TECLA_FORMA_DEVOLUCAO = "DEVOLUCAO"; 
	public static final String TECLA_FORMA_FINANCEIRA = "FINANCEIRA";
	public static final String TECLA_FORMA_AMEX = "AMEX";
	public static final String TECLA_FORMA_CREDCARD = "CREDCARD";
	public static final String TECLA_FORMA_VISA = "VISA";
	public static final String TECLA_FORMA_MAXCARD = "MAXCARD";
	public static final String TECLA_FORMA_SOROCARD = "SOROCARD";
	public static final String TECLA_FORMA_REDESHOP = "REDESHOP";
	public static final String TECLA_FORMA_VISA_ELECTRON = "VISA_ELECTRON";
	public static final String TECLA_FORMA_CHEQUE_ELETRONICO = "CHEQUE_ELETRONICO";
	public static final String TECLA_FORMA_CARTA_CREDITO = "CARTA_CREDITO";
	/**
	 * TECLA_FORMA_REDESHOP_ENTRADA and TECLA_FORMA_VISA_ELECTRON_ENTRADA are not referenced by
	 * TODAS_TECLAS, and no listed constant shares their text, so neither value appears in the
	 * array.
	 */
	public static final String TECLA_FORMA_REDESHOP_ENTRADA = "REDESHOP_ENTRADA";
	public static final String TECLA_FORMA_VISA_ELECTRON_ENTRADA = "VISA_ELECTRON_ENTRADA";
	public static final String TECLA_FORMA_CHEQUE_ELETRONICO_ENTRADA = "CHEQUE_ELETRONICO";
	
	/**
	 * Not referenced by TODAS_TECLAS, although TECLA_SEGURO, TECLA_PAGAMENTO_PENDENTE and
	 * TECLA_TRANSACOES_PENDENTES, declared next to it, are.
	 */
	public static final String TECLA_EMISSAO_EXTRATO = "TECLA_EMISSAO_EXTRATO";
	public static final String TECLA_SEGURO = "TECLA_SEGURO";
	public static final String TECLA_PAGAMENTO_PENDENTE = "PAGAMENTO_PENDENTE";
	public static final String TECLA_TRANSACOES_PENDENTES = "TRANSACOES_PENDENTES";
	
	public static final String TECLA_PAGE_DOWN = "PAGE_DOWN";
	
	/**
	 * TODAS_TECLAS lists this constant twice, once after TECLA_PAGE_DOWN and again after
	 * TECLA_EXCLUI_RECEBIMENTO. TECLA_ESTORNO_CREDITO_PESSOAL appears once.
	 */
	public static final String TECLA_CREDITO_PESSOAL = "CREDITO_PESSOAL";
    public static final String TECLA_ESTORNO_CREDITO_PESSOAL = "ESTORNO_CREDITO_PESSOAL";
    /**
     * The ten values share the text CARTAO_OFF and differ only in a numeric suffix from 31 to 40.
     * CARTAO_OFF plus 35 gives the value of TECLA_CARTAO_OFF35, and all ten are in TODAS_TECLAS.
     */
    public static final String TECLA_CARTAO_OFF31 = "CARTAO_OFF31";
    public static final String TECLA_CARTAO_OFF32 = "CARTAO_OFF32";
    public static final String TECLA_CARTAO_OFF33 = "CARTAO_OFF33";
    public static final String TECLA_CARTAO_OFF34 = "CARTAO_OFF34";
    public static final String TECLA_CARTAO_OFF35 = "CARTAO_OFF35";
    public static final String TECLA_CARTAO_OFF36 = "CARTAO_OFF36";
    public static final String TECLA_CARTAO_OFF37 = "CARTAO_OFF37";
    public static final String TECLA_CARTAO_OFF38 = "CARTAO_OFF38";
    public static final String TECLA_CARTAO_OFF39 = "CARTAO_OFF39";
    public static final String TECLA_CARTAO_OFF40 = "CARTAO_OFF40";

    public static final String TECLA_PAGTO_CARTAO_CREDITO = "TECLA_PAGTO_CARTAO_CREDITO";
	/**
	 * Holds the same text as TECLA_FORMA_CARTA_CREDITO. That constant is listed earlier in
	 * TODAS_TECLAS, so a first-match search for CARTA_CREDITO returns its position rather than
	 * this one.
	 */
	public static final String TECLA_CARTA_CREDITO = "CARTA_CREDITO";

	public static final String TECLA_RESGATE_VENDA_CELULAR = "RESGATE_VENDA_CELULAR";
	

	public static final String TECLA_DEVOLUCAO_VENDA_CELULAR = "DEVOLUCAO_VENDA_CELULAR";

	public static final String TECLA_NOVO_CARTAO_PRESENTE = "TECLA_NOVO_CARTAO_PRESENTE";
	
	public static final String TECLA_MENU_FISCAL = "TECLA_MENU_FISCAL";
	/**
	 * TECLA_MENU_FISCAL is listed in TODAS_TECLAS, but TECLA_MENU_SAT is not.
	 */
	public static final String TECLA_MENU_SAT= "TECLA_MENU_SAT";
	
	/**
	 * Both are listed in TODAS_TECLAS, after TECLA_LISTA_CASAMENTO_ANULA_CREDITO.
	 */
	public static final String TECLA_UP = "TECLA_UP";
	public static final String TECLA_DOWN = "TECLA_DOWN";
	
	 public static final String TECLA_LISTA_CASAMENTO_RESGATE_CREDITO = "TECLA_LISTA_CASAMENTO_RESGATE_CREDITO";
	 public static final String TECLA_LISTA_CASAMENTO_PAGAMENTO_CARTAO_PRESENTE = "TECLA_LISTA_CASAMENTO_PAGAMENTO_CARTAO_PRESENTE";
	 public static final String TECLA_LISTA_CASAMENTO_CREDITO_ASSOCIADO_PRODUTO = "TECLA_LISTA_CASAMENTO_CREDITO_ASSOCIADO_PRODUTO";
	 public static final String TECLA_LISTA_CASAMENTO_RETIRADA_PRODUTO = "TECLA_LISTA_CASAMENTO_RETIRADA_PRODUTO";
	 public static final String TECLA_LISTA_CASAMENTO_CANC_CREDITO = "TECLA_LISTA_CASAMENTO_CANC_CREDITO";
	 public static final String TECLA_LISTA_CASAMENTO_ANULA_CREDITO = "TECLA_LISTA_CASAMENTO_ANULA_CREDITO";
	 /**
	  * The two _OFF keys of this group, and TECLA_SEGURO_PAGTO_CREDIARIO below, are not in
	  * TODAS_TECLAS. The other six TECLA_LISTA_CASAMENTO keys are.
	  */
	 public static final String TECLA_LISTA_CASAMENTO_CREDITO_ASSOCIADO_PRODUTO_OFF = "TECLA_LISTA_CASAMENTO_CREDITO_ASSOCIADO_PRODUTO_OFF";
	 public static final String TECLA_LISTA_CASAMENTO_CREDITO_OFF = "TECLA_LISTA_CASAMENTO_CREDITO_OFF";
	 public static final String TECLA_SEGURO_PAGTO_CREDIARIO = "TECLA_SEGURO_PAGTO_CREDIARIO";

	 /**
	  * TECLA_PFIN_AVULSO is listed in TODAS_TECLAS, but this VOLTA variant is not.
	  */
	 public static final String TECLA_PFIN_AVULSO_VOLTA = "TECLA_PFIN_AVULSO_VOLTA";
	 
	 /**
	  * Not in TODAS_TECLAS, while both TECLA_SEGURO_PROTECAO_MAIS keys that follow are.
	  */
	 public static final String TECLA_CANCELAMENTO_SENSIBILIZACAO_TROCA = "TECLA_CANCELAMENTO_SENSIBILIZACAO_TROCA";
	 public static final String TECLA_SEGURO_PROTECAO_MAIS = "TECLA_SEGURO_PROTECAO_MAIS";
	 public static final String TECLA_SEGURO_PROTECAO_MAIS_VENDA = "TECLA_SEGURO_PROTECAO_MAIS_VENDA";
	 
	 /**
	  * Both correspondent keys are listed in TODAS_TECLAS, though not next to each other.
	  */
	 public static final String TECLA_PAGAMENTO_CORRESPONDENTE_BANCARIO = "TECLA_PAGAMENTO_CORRESPONDENTE_BANCARIO";
	 public static final String TECLA_CANCELAMENTO_CORRESPONDENTE_BANCARIO = "TECLA_CANCELAMENTO_CORRESPONDENTE_BANCARIO";	 
	 
	 public static final String TECLA_ESCOLHA_SEGURO_PORTATEIS_AVULSO = "TECLA_ESCOLHA_SEGURO_PORTATEIS_AVULSO";
	 
	 public static final String TECLA_EMISSAO_VALE_TROCA_AUTOMATICO = "TECLA_EMISSAO_VALE_TROCA_AUTOMATICO";
	 
	 public static final String TECLA_DESCONTO_ANTES = "TECLA_DESCONTO_ANTES";
	 
	 public static final String TECLA_PFIN_AVULSO = "TECLA_PFIN_AVULSO";
	 
	 public static final String TECLA_RESSUPRIMENTO = "TECLA_RESSUPRIMENTO";
	 
	 public static final String TECLA_SEGURO_PREVIDENTE = "TECLA_SEGURO_PREVIDENTE";
	 
	 public static final String TECLA_ANULACAO = "TECLA_ANULACAO";
	 public static final String TECLA_ESTORNO = "TECLA_ESTORNO";
	 
	 public static final String TECLA_GARANTIA_COMPLEMENTAR_AVULSA = "TECLA_GARANTIA_COMPLEMENTAR_AVULSA";
	 
	 public static final String TECLA_CALCULADORA = "CALCULADORA";
	 
	 public static final String TECLA_TROCA_VENDEDOR_VENDA = "TROCA_VENDEDOR_VENDA";

	 /**
	  * These four keys close the TODAS_TECLAS listing, in this order.
	  */
	 public static final String TECLA_CANCELAMENTO_PEDIDO_OFF = "TECLA_CANCELAMENTO_PEDIDO_OFF";
	 public static final String TECLA_MENU_OPCOES_PEDIDO = "MENU_OPCOES_PEDIDO";	
	 public static final String TECLA_OPERACAO_AVULSA = "OPERACAO_AVULSA";
	 public static final String TECLA_RESGATE_PEDIDO_OFF = "TECLA_RESGATE_PEDIDO_OFF";
	
	/**
	 * Built once, when the interface is initialized, from references to the constants above, so it
	 * holds the same String objects in listing order, not declaration order. Final fixes only the
	 * field; its elements can still be assigned, and any such change is seen by every class that
	 * reads it. TECLA_TAB, TECLA_REIMPRIME_CARNE and TECLA_CREDITO_PESSOAL each appear twice, and
	 * BOLETO, DEVOLUCAO and CARTA_CREDITO each come from two constants. As a result, the length
	 * exceeds the number of distinct values, which affects counts but not membership tests.
	 */
	public static final String[] TODAS_TECLAS = 
	{
		    TECLA_TOTAL,TECLA_VOLTA,TECLA_LIMPA,TECLA_ENTRA,TECLA_OK,TECLA_REABERTURA,TECLA_X,
		    TECLA_FECHAMENTO_X,TECLA_FECHAMENTO_Z,TECLA_FUNCAO,TECLA_DINHEIRO,TECLA_CHEQUE,
		    TECLA_CHEQUEPRE,TECLA_CUPOM,TECLA_CONVENIO,TECLA_VALE,TECLA_DEVOLUCAO,
		    TECLA_CREDIARIO,TECLA_TEFPRE,TECLA_DOLAR,TECLA_EURO,TECLA_ASSOCIADO,
		    TECLA_TEFDEBITO,TECLA_TEFCREDITO,TECLA_TICKET_ON_LINE,TECLA_CARTAO_OFF,
		    TECLA_ANTECIPADO,TECLA_BOLETO,TECLA_FINANCIAMENTO,TECLA_PROMOCIONAL,
		    TECLA_TROCA,TECLA_VOUCHER,TECLA_PANAMERICANO,TECLA_CONTINENTAL,TECLA_LOSANGO,
		    TECLA_CARTOFF,TECLA_PLANOS_POR_FAIXA,TECLA_REPETE,TECLA_VENDA_REESCRITA_PRECO,
		    TECLA_VENDA_PEDIDO,TECLA_VENDA_SECAO,TECLA_CONSULTA_ITEM,TECLA_RECEBE_DINHEIRO,
		    TECLA_FIM_VENDA,TECLA_CANCELA_ITEM, TECLA_SUBTOTAL, TECLA_CARREGA_ARQUIVO, 
		    TECLA_CARREGA_BASE_AUTO,TECLA_RESGATE_PEDIDO, 
		    TECLA_RESGATE_VENDA,
		    TECLA_PROCESSAMENTO_LOTE,TECLA_RESGATE_VENDA_CELULAR,TECLA_DESCONTO_VENDA, 
		    TECLA_CANCELA_QUALQUER_ITEM, TECLA_UPLOAD_BASE, TECLA_EMITE_LEITURA, TECLA_PAUSA,
		    TECLA_REABERTURA_REMOTO, TECLA_FECHAMENTO_X_REMOTO, TECLA_FECHAMENTO_Z_REMOTO,
		    TECLA_CARREGA_BASE_OP, TECLA_VENDA_VENDEDOR, TECLA_NOVO_CARTAO_PRESENTE, TECLA_MENU_FISCAL, 
		    TECLA_SANGRIA, TECLA_DELIVERY, TECLA_PRE_VENDA_ATIVA, TECLA_VENDA_VENDEDOR_PRE_VENDA_ATIVA,
		    TECLA_ABERTURA_REMOTA, TECLA_EXIBE_PLANOS, TECLA_POWER_OFF,TECLA_DEVOLUCAO_VENDA_CELULAR,TECLA_FIDELIZACAO,
		    TECLA_PRE_PEDIDO, TECLA_PAGTO_CONTA, TECLA_PAGTO_CONTA_NEGOCIADA, TECLA_SEGURO_PORTATEIS_AVULSO,
		    TECLA_REEMBOLSO, TECLA_IMPRESSAO_PAGAMENTOS, TECLA_IMPRESSAO_VENDA_ASSISTIDA,
		    TECLA_ABERTURA_GAVETA, TECLA_TAB, TECLA_CONSULTA_ESTOQUE, TECLA_CAD_CLIENTE,
		    TECLA_EXIBE_PRODUTO, TECLA_TAB, TECLA_IMPRESSAO_ETIQUETAS, TECLA_MODIFICA_LAYOUT_MB,
		    TECLA_MUDA_PARAM_MB, TECLA_OPCAO_PRODUTO, TECLA_OPCAO_GONDOLA, TECLA_GONDOLA_ALEATORIA,
		    TECLA_GONDOLA_MERCADOLOGICO, TECLA_CANC_IMP_ETIQUETAS, TECLA_OPCAO_PROMOCAO,
		    TECLA_CONSULTA_LIMITE_CREDITO,TECLA_CANCELA_PEDIDO,TECLA_EXIT,TECLA_PAGTO_PRE_PAGO,
		    TECLA_OPCAO_INTEGRACAO, TECLA_CONSULTA_PRODUTO, TECLA_BONIFICACAO, TECLA_PAGTO_CREDIARIO,
		    TECLA_CANC_PAGTO_CREDIARIO,TECLA_COMPRA_VALE,TECLA_CONSULTA_PEDIDOS, TECLA_RDM,
		    TECLA_CONVENIO_ON_LINE, TECLA_CREDITO_DIGITAL,TECLA_COTACAO,TECLA_EXCLUI_PEDIDO,TECLA_CDC,
		    TECLA_CONSULTA_TEF_DEBITO, TECLA_CONSULTA_TEF_CREDITO, TECLA_PRE_AUTORIZACAO, TECLA_PRESTACAO_CONTAS, 
		    TECLA_HABILITACAO_SERVICOS, TECLA_HABILITACAO_VENDA_VENDEDOR, TECLA_HABILITACAO_VENDA_FARMACIA, 
		    TECLA_FORMA_PLANO, TECLA_VENDA, TECLA_ATUALIZA_PRECO_PROD, TECLA_SALVA_PEDIDO,
		    TECLA_VISUALIZAR_PEDIDO, TECLA_RAPIDA_1, TECLA_RAPIDA_2, TECLA_RAPIDA_3, 
		    TECLA_RAPIDA_4, TECLA_RAPIDA_5, TECLA_RAPIDA_6, TECLA_RAPIDA_7, 
		    TECLA_RAPIDA_8, TECLA_RAPIDA_9, TECLA_RAPIDA_10,TECLA_RAPIDA_11 , TECLA_RESGATE_PEDIDO_SDI ,
		    TECLA_INVENTARIO, TECLA_VALE_TROCA, TECLA_OUTROS, TECLA_CONSULTA_SIMPLES_PRODUTO, TECLA_LISTA_ITENS_PEDIDO,
		    TECLA_PAGAMENTO_SENFF, TECLA_ALTERACAO_QUANTIDADE, TECLA_PAGAMENTO_NET_LOCK, 
		    TECLA_RELATORIO_RDM, TECLA_PAGTO_CARTAO_PROPRIO, TECLA_DINHEIRO_PENDENTE, 
		    TECLA_CHEQUE_PENDENTE, TECLA_CHEQUEPRE_PENDENTE, TECLA_TEFDEBITO_PENDENTE,
		    TECLA_TEFCREDITO_PENDENTE,TECLA_TROCA_RECEBTO,TECLA_CARTAO_OFF_PENDENTE,
		    TECLA_CHEQUE_PRESENTE_PENDENTE,TECLA_TEFPRE_PENDENTE,TECLA_CONVENIO_PENDENTE,
		    TECLA_CLIENTE_CREDIARIO, TECLA_DESCONTO, TECLA_RECEITA, TECLA_MONITORA_PEDIDOS, 
		    TECLA_REGISTRO_PEDIDO, TECLA_PEDIDO_DELIVERY, TECLA_ENTREGA, TECLA_RESGATE_PEDIDO_LOTE,
		    TECLA_FUNCIONARIO, TECLA_LIBERA_LIMITE, 
		    TECLA_NOVA_MULTIPLATRANSACAO,
		    //FORMAS DE PAGAMENTO
		    TECLA_FORMA_CARTCRED, TECLA_FORMA_BOLETO, TECLA_FORMA_CARNET, TECLA_FORMA_DEVOLUCAO,
		    TECLA_FORMA_FINANCEIRA, TECLA_FORMA_AMEX, TECLA_FORMA_CREDCARD, TECLA_FORMA_VISA,
		    TECLA_FORMA_MAXCARD, TECLA_FORMA_SOROCARD, TECLA_FORMA_REDESHOP, TECLA_FORMA_VISA_ELECTRON,
		    TECLA_FORMA_CHEQUE_ELETRONICO,TECLA_FORMA_CARTA_CREDITO,TECLA_CHEQUE_PRE_AVISTA,TECLA_CHEQUE_PRE_AVISTA_TROCA,
            TECLA_REIMPRIME_CARNE, TECLA_REIMPRIME_CARNE,TECLA_SEGURO, TECLA_PAGAMENTO_PENDENTE, TECLA_TRANSACOES_PENDENTES,
            TECLA_PAGE_DOWN,TECLA_CREDITO_PESSOAL, TECLA_CARTAO_OFF31,TECLA_CARTAO_OFF32,TECLA_CARTAO_OFF33,TECLA_CARTAO_OFF34,
            TECLA_CARTAO_OFF35,TECLA_CARTAO_OFF36,TECLA_CARTAO_OFF37,TECLA_CARTAO_OFF38,TECLA_CARTAO_OFF39,TECLA_CARTAO_OFF40,
            TECLA_EXCLUI_RECEBIMENTO,TECLA_CREDITO_PESSOAL,TECLA_ESTORNO_CREDITO_PESSOAL,TECLA_PAGTO_CARTAO_CREDITO,
            TECLA_LIQUIDACAO_PEDIDO,
            TECLA_CARTA_CREDITO,
            TECLA_LISTA_CASAMENTO_RESGATE_CREDITO, TECLA_LISTA_CASAMENTO_CREDITO_ASSOCIADO_PRODUTO,
            TECLA_LISTA_CASAMENTO_PAGAMENTO_CARTAO_PRESENTE, TECLA_LISTA_CASAMENTO_RETIRADA_PRODUTO,
            TECLA_LISTA_CASAMENTO_CANC_CREDITO, TECLA_SEGURO_PROTECAO_MAIS, TECLA_SEGURO_PROTECAO_MAIS_VENDA,
            TECLA_LISTA_CASAMENTO_ANULA_CREDITO, TECLA_UP, TECLA_DOWN, TECLA_PAGAMENTO_CORRESPONDENTE_BANCARIO,
            TECLA_ESCOLHA_SEGURO_PORTATEIS_AVULSO, TECLA_EMISSAO_VALE_TROCA_AUTOMATICO, TECLA_DESCONTO_ANTES,
            TECLA_PFIN_AVULSO, TECLA_RESSUPRIMENTO, TECLA_SEGURO_PREVIDENTE, TECLA_ANULACAO,
            TECLA_CANCELAMENTO_CORRESPONDENTE_BANCARIO, TECLA_ESTORNO, TECLA_GARANTIA_COMPLEMENTAR_AVULSA,
            TECLA_CALCULADORA, TECLA_TROCA_VENDEDOR_VENDA, TECLA_CANCELAMENTO_PEDIDO_OFF, TECLA_MENU_OPCOES_PEDIDO,
            TECLA_OPERACAO_AVULSA, TECLA_RESGATE_PEDIDO_OFF
                        
	};

}
