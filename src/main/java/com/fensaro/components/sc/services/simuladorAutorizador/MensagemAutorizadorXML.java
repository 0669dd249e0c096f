/*
 * Base for the simulator's reply builders. It holds the XML element and attribute names that
 * subclasses match child elements against, seven header values kept as raw strings, and the shared
 * getValor formatter. Setters store values as given, and each getter passes its value through
 * completeStringZERO with a fixed width: 3, 14, 2, 2, 1, 9 and 14, which add up to 45. Subclasses
 * walk a parsed element's children, compare names with these constants, and turn the matched
 * elements into fixed-width text through getValor.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.StringUtil;

import org.jdom.Element;

public class MensagemAutorizadorXML
{
	/**
	 * Element and attribute names that subclasses compare against. They are plain strings, so a
	 * match depends only on the text, not on which constant is used.
	 */
	protected final static String CODIGO_SEGURANCA = "codigoSeguranca";
	protected final static String CAMPANHAS = "campanhas";
	protected final static String OPERACOES_DIFERENCIADOS = "operacoesDiferenciados";
	protected final static String DIGITO_CARTAO = "digitoCartao";
	protected final static String CODIGO_CARTAO = "codigoCartao";
	protected final static String LIMITE_DISPONIVEL = "limiteDisponivel";
	/**
	 * Attribute holding the raw value that getValor formats; the product builder also reads it
	 * directly from product and parameter elements.
	 */
	protected final static String VALOR = "valor";
	protected final static String LIMITE_DISPONIVEL_NOVO_ROTATIVO ="limiteDisponivelNovoRotativo";
	protected final static String CODIGO_CONCEITO = "codigoConceito";
	protected final static String NUMERO_TELEFONE = "numeroTelefone";
	protected final static String NUMERO_DDD = "numeroDDD";
	protected final static String EMAIL = "email";
	protected final static String NUMERO_LOGRADOURO = "numeroLogradouro";
	protected final static String COMPLEMENTO = "complemento";
	protected final static String LOGRADOURO = "logradouro";
	protected final static String TIPO_LOGRADOURO = "tipoLogradouro";
	protected final static String UF = "uf";
	protected final static String CEP = "cep";
	protected final static String TELEFONE = "telefone";
	protected final static String QTD_PARCELAS = "qtdParcelas";
	protected final static String SEXO = "sexo";
	protected final static String DATA_NASCIMENTO = "dataNascimento";
	protected final static String NOME_CLIENTE = "nomeCliente";
	protected final static String EVENTOS_CREDIT_SCORE = "eventosCreditScore";
	protected final static String DATAS_UNICAS_VENCIMENTO = "datasUnicasVencimento";
	protected final static String FLAG_ENRIQUECIMENTO = "flagEnriquecimento";
	protected final static String TIPO_PESSOA = "tipoPessoa";
	protected final static String LIMITE_ROTATIVO_BANDEIRADO = "limiteRotativoBandeirado";
	protected final static String LIMITE_SEGREGADO_BANDEIRADO = "limiteSegregadoBandeirado";
	protected final static String PLANOS_OVER_LIMIT = "planosOverLimit";
	protected final static String LIMITE_AUTONOMIA_BANDEIRADO = "limiteAutonomiaBandeirado";
	protected final static String VALOR_AUTONOMIA = "valorAutonomia";
	protected final static String VALOR_LIMITE = "valorLimite";
	protected final static String VALOR_PRESTACAO = "valorPrestacao";
	protected final static String PRIMEIRO_VENCIMENTO = "primeiroVencimento";
	protected final static String VALOR_JUROS_FINANCIAMENTO = "valorJurosFinanciamento";
	protected final static String INDICADOR_LIBERACAO = "indicadorLiberacao";
	protected final static String TAXA_CET = "taxaCET";
	protected final static String MODALIDADE_VENDA = "modalidadeVenda";
	protected final static String VALOR_TRIBUTO = "valorTributo";
	protected final static String VALOR_DISPONIVEL = "valorDisponivel";
	/**
	 * Holds the same text as LIMITE_DISPONIVEL_NOVO_ROTATIVO, so either constant matches the same
	 * element.
	 */
	protected final static String DISPONIVEL_NOVO_ROTATIVO = "limiteDisponivelNovoRotativo";
	protected final static String TAXA_JUROS_ANO = "taxaJurosAno";
	protected final static String TAXA_JUROS_MES = "taxaJurosMes";
	protected final static String NUMERO_CONTRATO = "numeroContrato";
	protected final static String LOJA_ORIGEM = "lojaOrigem";
	protected final static String CODIGO_APROVADOR = "codigoAprovador";
	protected final static String MINIMO_LIMITE = "minimoLimite";
	protected final static String NUMERO_DIAS_ANTECIPACAO = "numeroDiasAntecipacao";
	protected final static String COEFIC_ACRESCIMO = "coeficAcrescimo";
	protected final static String VENCTO_NAO_PAGO = "venctoNaoPago";
	protected final static String VALOR_SALDO = "valorSaldo";
	protected final static String MINIMO_PAGAR = "minimoPagar";
	protected final static String VALOR_ACRESC = "valorAcresc";
	protected final static String VALOR_MULTA = "valorMulta";
	protected final static String VALOR_DESCONTO = "valorDesconto";
	protected final static String VENCIMENTO_FUTURO = "vencimentoFuturo";
	protected final static String VALOR_SALDO_FUTUTO = "valorSaldoFututo";
	protected final static String VALOR_TAXA_COBRANCA = "valorTaxaCobranca";
	protected final static String ESPECIAIS = "especiais";
	protected final static String SEGUROS = "seguros";
	protected final static String SEGUROS_A_PROPOR = "segurosAPropor";
	protected final static String MINIMO_AUTONOMIA = "minimoAutonomia";
	protected final static String NOME_LOJA = "nomeLoja";
	protected final static String NUMERO_SORTE = "numeroSorte";
	protected final static String NUMERO_SERIE = "numeroSerie";
	protected final static String VENCIMENTO_CARTAO = "vencimentoCartao";
	protected final static String DATA_ADESAO = "dataAdesao";
	protected final static String INDICADOR_ADESAO = "indicadorAdesao";
	protected final static String DATA_VENCIMENTO_BANDEIRADO = "dataVencimentoBandeirado";
	protected final static String VALOR_FATURA_BANDEIRADO = "valorFaturaBandeirado";
	protected final static String VALOR_SALDO_ATUAL = "valorSaldoAtual";
	protected final static String VALOR_PAGAMENTO_MINIMO = "valorPagamentoMinimo";
	protected final static String PRODUTOS_FINANCEIROS = "produtosFinanceiros";
	protected final static String DATA_VENCIMENTO_NOVO_ROTATIVO = "dataVencimentoNovoRotativo";
	protected final static String VALOR_FATURA_NOVO_ROTATIVO = "valorFaturaNovoRotativo";
	protected final static String VALOR_MINIMO_FATURA_NOVO_ROTATIVO = "valorMinimoFaturaNovoRotativo";
	protected final static String NUMERO_CERTIFICADO = "numeroCertificado";
	protected final static String CPF = "cpf";
	protected final static String RG = "numeroRg";
	protected final static String UF_RG = "ufRg";
	protected final static String CHAPA_APROV_ECOMMERCE = "chapaAprovEcommerce";
	protected final static String MSG_TELA = "msgTela";
	protected final static String MSG_TECLADO = "msgTeclado";
	protected final static String DIGITO_CONTRATO = "digitoContrato";
	protected final static String VALOR_TAXA_COBRANCA_NEGOCIADO = "valorTaxaCobrancaNegociado";
	protected final static String VALOR_DESCONTO_NEGOCIADO = "valorDescontoNegociado";
	protected final static String VALOR_MULTA_NEGOCIADO = "valorMultaNegociado";
	protected final static String VALOR_ACRESCIMO_NEGOCIADO = "valorAcrescimoNegociado";
	protected final static String DATA_VENCIMENTO = "dataVencimento";
	protected final static String NUMERO_PARCELA = "numeroParcela";
	protected final static String VALOR_PARCELA = "valorParcela";
	protected final static String DATA_VALIDADE_CARTAO_BANDEIRADO = "dataValidadeCartaoBandeirado";
	/**
	 * Read together with TIPO_PARAMETRO and VALOR from each parameter element under a product, and
	 * joined in the order valor, tipo, valor of the parameter.
	 */
	protected final static String VALOR_PARAMETRO = "valorParametro";
	protected final static String TIPO_PARAMETRO = "tipoParametro";
	protected final static String MODALIDADE_PAGAMENTO = "modalidadePagamento";
	protected static final String NOME = "nome";
	protected final static String IDENTIFICADOR = "identificador";
	protected final static String DATA_VALIDADE = "dataValidade";
	protected final static String NUMERO_CARTAO = "numeroCartao";
	protected final static String SALDO_ATUAL = "saldoAtual";
	protected final static String VALOR_UTILIZADO = "valorUtilizado";
	protected final static String SALDO_INICIAL ="saldoInicial";
	protected final static String SALDO_DEVEDOR = "saldoDevedor";
	protected final static String SALDO_SUPERIOR = "saldoSuperior";
	protected final static String DATA_ATIVACAO = "dataAtivacao";
	protected final static String LOJA_ATIVACAO = "lojaAtivacao";
	protected final static String DESCRICAO_STATUS = "descricaoStatus";
	protected final static String CODIGO_STATUS = "codigoStatus";
	protected final static String CODIGO_BLOQUEIO = "codigoBloqueio";
	protected final static String CAMPANHAS_VALOR = "campanhasValor";
	protected final static String INDICADOR_PERDA_ROUBO = "indicadorPerdaRoubo";
	protected final static String BLOQUEIO_CORRESPONDENCIA = "bloqueioCorrespondencia";
	protected final static String LOCAL_CORRESPONDENCIA = "localCorrespondencia";
	protected final static String TELEFONE_EMPRESA = "telefoneEmpresa";
	protected final static String PERCENTUAL_LIMITE = "percentualLimite";
	/**
	 * Same text as the literal attribute name that getValor reads for the format type.
	 */
	protected final static String TIPO = "tipo";
	protected final static String TIPO_CAMPANHA = "tipoCampanha";
	protected final static String REGRA_EXIBE_MSG = "regraExibeMsg";
	protected final static String MOMENTO_EXIBE_MSG = "momentoExibeMsg";
	protected final static String DESCRICAO = "descricao";
	protected final static String MSG = "msg";
	protected final static String CODIGO = "codigo";
	protected final static String CODIGO_MUNICIPIO = "codigoMunicipio";
	protected final static String ENDERECO = "endereco";
	protected final static String CODIGO_PLANO = "codigoPlano";
	protected final static String CODIGO_ARTIGO = "codigoArtigo";
	protected final static String VALOR_SEGURO = "valorSeguro";
	protected final static String DESCRICAO_SEGURO = "descricaoSeguro";
	protected final static String CODIGO_SEGURO = "codigoSeguro";
	protected final static String NOME_VENDEDOR = "nomeVendedor"; 
	protected final static String CODIGO_VENDEDOR = "codigoVendedor";
	protected final static String UF_DOCUMENTO = "ufDocumento";
	protected final static String NUMERO_DOCUMENTO = "numeroDocumento";
	protected final static String TIPO_DOCUMENTO = "tipoDocumento";
	/**
	 * Child element whose formatted value becomes the body of the impediment message.
	 */
	protected final static String MOTIVO_IMPEDIMENTO = "motivoImpedimento";
	protected final static String SALDO_DEVEDOR_NOVO_ROTATIVO = "saldoDevedorNovoRotativo";
	protected final static String CODIGO_CARTAO_BANDEIRADO = "codigoCartaoBandeirado";
	protected final static String PUBLICO_DESTINO = "publicoDestino";
	protected final static String PERIODO_COBERTURA = "periodoCobertura";
	protected final static String QTD_PARCELA_MAX = "qtdParcelaMax";
	protected final static String QTD_PARCELA_MIN = "qtdParcelaMin";
	protected final static String PRODUTOS_CREDITO = "produtosCredito";
	
	/**
	 * Raw header values. Each starts as an empty string, so a getter called before its setter
	 * never works on null. None is padded when stored; padding happens only on read.
	 */
	private String tipo = "";

    private String cartao = "";

    private String resultadoConcentrador = "";

    private String resultadoRequisicao = "";
    
    private String acaoPDV = "";
    
    private String nsuAutorizador = "";
    
    private String dataAutorizador = "";

    public MensagemAutorizadorXML()
    {
        super();
    }

    /**
     * Returns the type at width 3. The stored value is never changed, so repeated reads give the
     * same text and a later setter call fully replaces it.
     */
    public String getTipo()
    {
        return StringUtil.completeStringZERO(tipo,3);
    }

    public void setTipo(String tipo)
    {
        this.tipo = tipo;
    }

    /**
     * Card value at width 14.
     */
    public String getCartao()
    {
        return StringUtil.completeStringZERO(cartao,14);
    }

    /**
     * Stores the value as given; getCartao applies the width each time it is read.
     */
    public void setCartao(String cartao)
    {
        this.cartao = cartao;
    }

    /**
     * Both result fields are read at width 2.
     */
    public String getResultadoConcentrador()
    {
        return StringUtil.completeStringZERO(resultadoConcentrador,2);
    }

    public void setResultadoConcentrador(String resultadoConcentrador)
    {
        this.resultadoConcentrador = resultadoConcentrador;
    }
    
    public String getResultadoRequisicao()
    {
        return StringUtil.completeStringZERO(resultadoRequisicao,2);
    }

    public void setResultadoRequisicao(String resultadoRequisicao)
    {
        this.resultadoRequisicao = resultadoRequisicao;
    }

    /**
     * The PDV action is read at width 1.
     */
    public String getAcaoPDV()
    {
        return StringUtil.completeStringZERO(acaoPDV,1);
    }

    public void setAcaoPDV(String acaoPDV)
    {
        this.acaoPDV = acaoPDV;
    }

    /**
     * The authorizer sequence number is read at width 9.
     */
    public String getNsuAutorizador()
    {
        return StringUtil.completeStringZERO(nsuAutorizador,9);
    }

    public void setNsuAutorizador(String nsuAutorizador)
    {
        this.nsuAutorizador = nsuAutorizador;
    }

    /**
     * The authorizer date is read at width 14, the same width as the card.
     */
    public String getDataAutorizador()
    {
        return StringUtil.completeStringZERO(dataAutorizador,14);
    }

    public void setDataAutorizador(String dataAutorizador)
    {
        this.dataAutorizador = dataAutorizador;
    }
    /**
     * Formats one element from its three attributes: valor, tipo and tamanho. Each one must be
     * present, because getAttribute gives null for a missing attribute and calling getValue on it
     * throws NullPointerException. The value is padded by type and then cut to the width, so the
     * result is never longer than a non-negative tamanho.
     */
    protected String getValor(Element elFilhos){
    	String temp = elFilhos.getAttribute(VALOR).getValue();
    	// This local shadows the tipo field, so the field plays no part in formatting.
    	String tipo = elFilhos.getAttribute("tipo").getValue();
    	String tamanhoString = elFilhos.getAttribute("tamanho").getValue();
    	int tamanho = 0;
    	try{
    		// Any parse failure leaves tamanho at 0. The length check then cuts any non-empty
    		// value to the empty string: with tamanho abc and valor 42, the result is empty
    		// whatever the type.
    		tamanho = Integer.parseInt(tamanhoString);
    	}
    	catch(Exception e)
    	{}
    	// The type comparison is exact and case-sensitive. N pads with completeStringZERO and A
    	// with completeStringCHAR. Any other type, including a lowercase n, skips padding and goes
    	// straight to the length check.
    	if(tipo.equals("N")){
    		temp = StringUtil.completeStringZERO(temp,tamanho);
    	}
    	else if(tipo.equals("A"))
    	{
    		temp = StringUtil.completeStringCHAR(temp,tamanho);
    	}
    	// The cut applies whatever the type: valor ABCDEF with tipo X and tamanho 3 gives ABC. A
    	// negative width, such as from tamanho -1, skips this cut and leaves the value as the
    	// padding step returned it.
    	if(tamanho >= 0 && temp.length() > tamanho){
    		temp = temp.substring(0,tamanho);
    	}
    	String resultado = temp;
    	return resultado;
    }
}
