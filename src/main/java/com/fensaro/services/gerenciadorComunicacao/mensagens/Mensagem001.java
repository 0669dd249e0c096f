/*
 * Builds the body of a type "001" request as one fixed-layout string. Callers fill the string
 * properties through the setters. montaCorpoMensagem then reads them through the getters in a
 * fixed order, pads each to a set width with StringUtil and appends it. The position of every
 * field in the output therefore depends on the order and widths of the appends before it. A
 * protected constructor lets a subclass reuse the same fields and body layout under another
 * version and message type.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem001 extends MensagemRequisicao {

	/**
	 * Construtor
	 */
	public Mensagem001() {
		// Usando versao 1
		super("0001", "001");
	}
	
	/**
	 * Forwards the version and type codes to MensagemRequisicao unchanged, so a subclass can keep
	 * this body layout while sending a different version or type. The public constructor uses
	 * "0001" and "001".
	 */
	protected Mensagem001(String versaoMensagem, String tipoMensagem) {
		super(versaoMensagem, tipoMensagem);
	}
	

	/**
	 * Every field starts as an empty string rather than null, so a value whose setter was never
	 * called still reaches the padding helpers as an empty string.
	 */
	private String tipoEntrada = "";
	private String codigoCartao = "";
	private String digitoCartao = "";
	private String sequenciaPDV = "";
	private String tipoVenda = "";
	private String codigoAutorizacao = "";
	private String codigoOperacao = "";
	private String valorVenda = "";
	private String valorEntrada = "";
	private String codigoPlano = "";
	private String valorCAC = "";
	private String valorFrete = "";
	private String codigoVendedor = "";
	private String numeroNotaFiscal = "";
	private String numeroSerie = "";
	private String codigoSeguro = "";
	private String valorSeguro = "";
	private String numeroChapa = "";
	private String numeroCertificado = "";
	private String dataVencimento = "";
	private String codigoEmprestimo = "";
	private String qtdeTotalGarantias = "";
	private String valorTotalGarantias = "";
	private String codigoCartaoBandeirado = "";
	private String dataValidade = "";
	private String tipoModalideRotativo = "";
	private String senhaCartao = "";
	private String trilha1 = "";
	private String trilha2 = "";
	private String codigoLojaVenda = "";
	private String codigoLojaAtribuida = "";
	private String numeroDiasCarencia = "";
	//Valor
	private String valorDescontoPrimeiraCompra = "";
	private String valorCompraPrimeiraCompra = "";

	public String getTipoEntrada() {
		return tipoEntrada;
	}
	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}
	public String getCodigoCartao() {
		return codigoCartao;
	}
	public void setCodigoCartao(String codigoCartao) {
		this.codigoCartao = codigoCartao;
	}
	public String getDigitoCartao() {
		return digitoCartao;
	}
	public void setDigitoCartao(String digitoCartao) {
		this.digitoCartao = digitoCartao;
	}
	public String getSequenciaPDV() {
		return sequenciaPDV;
	}
	public void setSequenciaPDV(String sequenciaPDV) {
		this.sequenciaPDV = sequenciaPDV;
	}
	public String getTipoVenda() {
		return tipoVenda;
	}
	public void setTipoVenda(String tipoVenda) {
		this.tipoVenda = tipoVenda;
	}
	public String getCodigoAutorizacao() {
		return codigoAutorizacao;
	}
	public void setCodigoAutorizacao(String codigoAutorizacao) {
		this.codigoAutorizacao = codigoAutorizacao;
	}
	public String getCodigoOperacao() {
		return codigoOperacao;
	}
	public void setCodigoOperacao(String codigoOperacao) {
		this.codigoOperacao = codigoOperacao;
	}
	public String getValorVenda() {
		return valorVenda;
	}
	public void setValorVenda(String valorVenda) {
		this.valorVenda = valorVenda;
	}
	public String getValorEntrada() {
		return valorEntrada;
	}
	public void setValorEntrada(String valorEntrada) {
		this.valorEntrada = valorEntrada;
	}
	public String getCodigoPlano() {
		return codigoPlano;
	}
	public void setCodigoPlano(String codigoPlano) {
		this.codigoPlano = codigoPlano;
	}
	public String getValorCAC() {
		return valorCAC;
	}
	public void setValorCAC(String valorCAC) {
		this.valorCAC = valorCAC;
	}
	public String getValorFrete() {
		return valorFrete;
	}
	public void setValorFrete(String valorFrete) {
		this.valorFrete = valorFrete;
	}
	public String getCodigoVendedor() {
		return codigoVendedor;
	}
	public void setCodigoVendedor(String codigoVendedor) {
		this.codigoVendedor = codigoVendedor;
	}
	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}
	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}
	public String getNumeroSerie() {
		return numeroSerie;
	}
	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
	public String getCodigoSeguro() {
		return codigoSeguro;
	}
	public void setCodigoSeguro(String codigoSeguro) {
		this.codigoSeguro = codigoSeguro;
	}
	public String getValorSeguro() {
		return valorSeguro;
	}
	public void setValorSeguro(String valorSeguro) {
		this.valorSeguro = valorSeguro;
	}
	public String getNumeroChapa() {
		return numeroChapa;
	}
	public void setNumeroChapa(String numeroChapa) {
		this.numeroChapa = numeroChapa;
	}
	public String getNumeroCertificado() {
		return numeroCertificado;
	}
	public void setNumeroCertificado(String numeroCertificado) {
		this.numeroCertificado = numeroCertificado;
	}
	public String getDataVencimento() {
		return dataVencimento;
	}
	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}
	public String getCodigoEmprestimo() {
		return codigoEmprestimo;
	}
	public void setCodigoEmprestimo(String codigoEmprestimo) {
		this.codigoEmprestimo = codigoEmprestimo;
	}
	public String getQtdeTotalGarantias() {
		return qtdeTotalGarantias;
	}
	public void setQtdeTotalGarantias(String qtdeTotalGarantias) {
		this.qtdeTotalGarantias = qtdeTotalGarantias;
	}
	public String getValorTotalGarantias() {
		return valorTotalGarantias;
	}
	public void setValorTotalGarantias(String valorTotalGarantias) {
		this.valorTotalGarantias = valorTotalGarantias;
	}
	public String getCodigoCartaoBandeirado() {
		return codigoCartaoBandeirado;
	}
	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {
		this.codigoCartaoBandeirado = codigoCartaoBandeirado;
	}
	public String getDataValidade() {
		return dataValidade;
	}
	public void setDataValidade(String dataValidade) {
		this.dataValidade = dataValidade;
	}
	public String getTipoModalideRotativo() {
		return tipoModalideRotativo;
	}
	public void setTipoModalideRotativo(String tipoModalideRotativo) {
		this.tipoModalideRotativo = tipoModalideRotativo;
	}
	public String getSenhaCartao() {
		return senhaCartao;
	}
	public void setSenhaCartao(String senhaCartao) {
		this.senhaCartao = senhaCartao;
	}
	public String getTrilha1() {
		return trilha1;
	}
	public void setTrilha1(String trilha1) {
		this.trilha1 = trilha1;
	}
	public String getTrilha2() {
		return trilha2;
	}
	public void setTrilha2(String trilha2) {
		this.trilha2 = trilha2;
	}
	public String getCodigoLojaVenda() {
		return codigoLojaVenda;
	}
	public void setCodigoLojaVenda(String codigoLojaVenda) {
		this.codigoLojaVenda = codigoLojaVenda;
	}
	public String getCodigoLojaAtribuida() {
		return codigoLojaAtribuida;
	}
	public void setCodigoLojaAtribuida(String codigoLojaAtribuida) {
		this.codigoLojaAtribuida = codigoLojaAtribuida;
	}
	public String getNumeroDiasCarencia() {
		return numeroDiasCarencia;
	}
	public void setNumeroDiasCarencia(String numeroDiasCarencia) {
		this.numeroDiasCarencia = numeroDiasCarencia;
	}

    public String getValorDescontoPrimeiraCompra() {
        return valorDescontoPrimeiraCompra;
    }

    /**
     * Valor do desconto da primeira compra.
     * @param valorDescontoPrimeiraCompra
     */
    public void setValorDescontoPrimeiraCompra(
            String valorDescontoPrimeiraCompra) {

        this.valorDescontoPrimeiraCompra = valorDescontoPrimeiraCompra;
    }

    public String getValorCompraPrimeiraCompra() {
        return valorCompraPrimeiraCompra;
    }

    /**
     * Valor total da compra efetuada pelo cliente antes da aplicação do desconto de primeira compra.
     * @param valorCompraPrimeiraCompra
     */
    public void setValorCompraPrimeiraCompra(String valorCompraPrimeiraCompra) {

        this.valorCompraPrimeiraCompra = valorCompraPrimeiraCompra;
    }

    /**
	 * Este metodo monta o corpo da mensagem
	 * Funcao: Geracao do corpo da mensagem que sera enviada
	 * @return string com os dados da mensagem 
	 */
	@Override
	public String montaCorpoMensagem() {
	  // The slots are appended in a strict sequence, so inserting, removing or reordering an
	  // append shifts every later field. The widths passed below add up to 325.
	  StringBuffer resposta = new StringBuffer();
	  //Tipo da Entrada
	  resposta.append(StringUtil.completeStringZERO(getTipoEntrada(), 1));
	  // The card code and its check digit occupy adjacent slots of 13 and 1 characters, filled
	  // from two separate setters.
	  resposta.append(StringUtil.completeStringZERO(getCodigoCartao(), 13));
	  resposta.append(StringUtil.completeStringZERO(getDigitoCartao(), 1));
	  // Only sequenciaPDV and senhaCartao go through completaString, which takes the fill
	  // character and a flag explicitly. Here they are '0' and true; every other slot goes through
	  // completeStringZERO with only a width.
	  resposta.append(StringUtil.completaString(getSequenciaPDV(), 6, '0', true));
	  resposta.append(StringUtil.completeStringZERO(getTipoVenda(), 1));
	  resposta.append(StringUtil.completeStringZERO(getCodigoAutorizacao(), 7));
	  resposta.append(StringUtil.completeStringZERO(getCodigoOperacao(), 7));
	  // Monetary values are appended as the strings the setters received, since nothing in this
	  // method formats or scales them. A caller must supply them already in the form the
	  // 10-character slot expects.
	  resposta.append(StringUtil.completeStringZERO(getValorVenda(), 10));
	  resposta.append(StringUtil.completeStringZERO(getValorEntrada(), 10));
	  resposta.append(StringUtil.completeStringZERO(getCodigoPlano(), 3));
	  resposta.append(StringUtil.completeStringZERO(getValorCAC(), 10));
	  resposta.append(StringUtil.completeStringZERO(getValorFrete(), 10));

	  resposta.append(StringUtil.completeStringZERO(getCodigoVendedor(), 4));
	  // This slot, directly after the 4-character seller code, comes from a literal instead of a
	  // field. No setter affects it, so every body carries the same value here.
	  resposta.append(StringUtil.completeStringZERO("1", 2));	// sempre 1 vendedor
	  
	  resposta.append(StringUtil.completeStringZERO(getNumeroNotaFiscal(), 6));
	  resposta.append(StringUtil.completeStringZERO(getNumeroSerie(), 3));
	  resposta.append(StringUtil.completeStringZERO(getCodigoSeguro(), 4));
	  resposta.append(StringUtil.completeStringZERO(getValorSeguro(), 10));
	  resposta.append(StringUtil.completeStringZERO(getNumeroChapa(), 7));
	  resposta.append(StringUtil.completeStringZERO(getNumeroCertificado(), 15));
	  // Dates are passed as raw strings: dataVencimento into 6 characters here and dataValidade
	  // into 4 further on. Their layout is whatever the caller set.
	  resposta.append(StringUtil.completeStringZERO(getDataVencimento(), 6));
	  resposta.append(StringUtil.completeStringZERO(getCodigoEmprestimo(), 3));
	  resposta.append(StringUtil.completeStringZERO(getQtdeTotalGarantias(), 2));
	  resposta.append(StringUtil.completeStringZERO(getValorTotalGarantias(), 10));
	  
	  // Adding the widths before it (1+13+1+6+1+7+7+10+10+3+10+10+4+2+6+3+4+10+7+15+6+3+2+10 =
	  // 151), the branded card slot starts at offset 151 when each helper returns exactly its
	  // width.
	  resposta.append(StringUtil.completeStringZERO(getCodigoCartaoBandeirado(), 19));
	  resposta.append(StringUtil.completeStringZERO(getDataValidade(), 4));
	  resposta.append(StringUtil.completeStringZERO(getTipoModalideRotativo(), 2));
	  
	  // This is the only slot passed a space as the fill character and false as the flag. Changing
	  // either changes how this 8-character slot is filled, unlike its zero-filled neighbours.
	  resposta.append(StringUtil.completaString(getSenhaCartao(), 8, ' ', false));
	  // The two track values take the widest slots, 76 and 37 characters, and go through
	  // completeStringZERO like the numeric fields.
	  resposta.append(StringUtil.completeStringZERO(getTrilha1(), 76));
	  resposta.append(StringUtil.completeStringZERO(getTrilha2(), 37));
	  resposta.append(StringUtil.completeStringZERO(getCodigoLojaVenda(), 4));
	  resposta.append(StringUtil.completeStringZERO(getCodigoLojaAtribuida(), 4));

	  // The two first-purchase values are the last slots appended, 10 characters each, so any new
	  // field added after them lands at the end of the body.
	  resposta.append(StringUtil.completeStringZERO(getValorDescontoPrimeiraCompra(),10));
	  resposta.append(StringUtil.completeStringZERO(getValorCompraPrimeiraCompra(),10));

	  // Returns only the concatenated body; this method does not add the version and type given to
	  // the constructor.
	  return resposta.toString();
	}
	
}
