/*
 * Builds the body of request 063 as one fixed-width string from client and sale fields that
 * callers fill through setters. The constructor fixes the header codes and attaches an empty
 * Resposta063 as the reply object. montaCorpoMensagem appends every field padded to its width in
 * wire order. Resposta063.separarResposta reads the same client block back with the same widths
 * and order, so a width change in that block here needs the matching change there. Every text
 * field starts empty, so a field never set is sent as pure padding.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.info.datas.Data;
import com.fensaro.util.StringUtil;

/**
 * TERC. : 0001
 * Mensagem: 063 - autorizacao da venda de um produto financeiro (garantia complementar, seguro,
 * assistencia, casa mobiliada) ao cliente identificado.
 * 
 * A resposta (Resposta063) devolve o bloco do cliente como enviado, seguido dos dados do produto
 * autorizado.
 */
public class Mensagem063 extends MensagemRequisicao {

	/**
	 * The two codes passed up are the third-party code and the message number given in the class
	 * comment.
	 */
	public Mensagem063() {
		super("0001", "063");

		// The reply starts with an empty raw body. When its result is "00",
		// Resposta063.separarResposta later reads the echoed client block from it.
		setRespostaComunicacao(new Resposta063(""));
	}

	// Identificacao do cliente
	private String tipoEntrada = "";
	/**
	 * Numeric identifiers are kept as strings so the caller's digits go through the zero-filling
	 * helper unchanged.
	 */
	private String codigoCartao = "";
	private String digitoCartao = "";
	private String codigoCartaoBandeirado = "";
	private String codigoDocumento = "";
	private String numeroDocumento = "";
	private String ufDocumento = "";
	private String nomeCliente = "";
	private String sexo = "";
	/**
	 * This is the only field without a default. Null is allowed and is encoded as eight zeros in
	 * montaCorpoMensagem.
	 */
	private Data dataNascimento;
	private String tipoLogradouro = "";
	private String nomeLogradouro = "";
	private String numeroLogradouro = "";
	private String complemento = "";
	private String cep = "";
	private String bairro = "";
	private String municipio = "";
	private String uf = "";
	private String ddd = "";
	private String numeroTelefone = "";
	private String email = "";

	// Venda do produto financeiro
	private String chapaVendedor = "";
	private String codigoProdutoFinanceiro = "";
	/**
	 * Money fields hold cents as digit strings without separator. For example, 12,34 is passed as
	 * "1234" and sent zero-filled to ten characters as "0000001234".
	 */
	private String valorProdutoFinanceiro = "";
	private String valorIOF = "";
	private String codigoLojaVenda = "";
	private String codigoLojaAtribuida = "";
	private String numeroContrato = "";
	private String numeroPedido = "";
	private String numeroItemPedido = "";
	private String codigoArtigo = "";
	private String valorArtigo = "";
	private String qtdNumerosSorte = "";
	private String qtdMesesVigencia = "";
	private String pagtoPrimeiraParcela = "";
	private String descricaoArtigo = "";
	private String descricaoMarcaArtigo = "";
	private String tipoDocumento = "";
	private String numeroDocumentoFiscal = "";
	private String numeroSerie = "";
	private String numItemDocumentoFiscal = "";
	/**
	 * Unlike the birth date, this is a preformatted string and goes through the character helper.
	 * The caller must supply all 14 date and time characters in the expected order.
	 */
	private String dataVendaArtigo = "";
	private String codigoGrupo = "";
	private String situacaoPDV = "";

	/**
	 * Setters store the value as given and do no checking. Padding is applied only when
	 * montaCorpoMensagem runs, so the setters may be called in any order before it.
	 */
	public void setTipoEntrada(String tipoEntrada) {this.tipoEntrada = tipoEntrada;}
	public void setCodigoCartao(String codigoCartao) {this.codigoCartao = codigoCartao;}
	public void setDigitoCartao(String digitoCartao) {this.digitoCartao = digitoCartao;}
	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {this.codigoCartaoBandeirado = codigoCartaoBandeirado;}
	public void setCodigoDocumento(String codigoDocumento) {this.codigoDocumento = codigoDocumento;}
	public void setNumeroDocumento(String numeroDocumento) {this.numeroDocumento = numeroDocumento;}
	public void setUfDocumento(String ufDocumento) {this.ufDocumento = ufDocumento;}
	public void setNomeCliente(String nomeCliente) {this.nomeCliente = nomeCliente;}
	public void setSexo(String sexo) {this.sexo = sexo;}
	public void setDataNascimento(Data dataNascimento) {this.dataNascimento = dataNascimento;}
	public void setTipoLogradouro(String tipoLogradouro) {this.tipoLogradouro = tipoLogradouro;}
	public void setNomeLogradouro(String nomeLogradouro) {this.nomeLogradouro = nomeLogradouro;}
	public void setNumeroLogradouro(String numeroLogradouro) {this.numeroLogradouro = numeroLogradouro;}
	public void setComplemento(String complemento) {this.complemento = complemento;}
	public void setCep(String cep) {this.cep = cep;}
	public void setBairro(String bairro) {this.bairro = bairro;}
	public void setMunicipio(String municipio) {this.municipio = municipio;}
	public void setUf(String uf) {this.uf = uf;}
	public void setDdd(String ddd) {this.ddd = ddd;}
	public void setNumeroTelefone(String numeroTelefone) {this.numeroTelefone = numeroTelefone;}
	public void setEmail(String email) {this.email = email;}
	public void setChapaVendedor(String chapaVendedor) {this.chapaVendedor = chapaVendedor;}
	public void setCodigoProdutoFinanceiro(String codigoProdutoFinanceiro) {this.codigoProdutoFinanceiro = codigoProdutoFinanceiro;}
	public void setValorProdutoFinanceiro(String valorProdutoFinanceiro) {this.valorProdutoFinanceiro = valorProdutoFinanceiro;}
	public void setValorIOF(String valorIOF) {this.valorIOF = valorIOF;}
	public void setCodigoLojaVenda(String codigoLojaVenda) {this.codigoLojaVenda = codigoLojaVenda;}
	public void setCodigoLojaAtribuida(String codigoLojaAtribuida) {this.codigoLojaAtribuida = codigoLojaAtribuida;}
	public void setNumeroContrato(String numeroContrato) {this.numeroContrato = numeroContrato;}
	public void setNumeroPedido(String numeroPedido) {this.numeroPedido = numeroPedido;}
	public void setNumeroItemPedido(String numeroItemPedido) {this.numeroItemPedido = numeroItemPedido;}
	public void setCodigoArtigo(String codigoArtigo) {this.codigoArtigo = codigoArtigo;}
	public void setValorArtigo(String valorArtigo) {this.valorArtigo = valorArtigo;}
	public void setQtdNumerosSorte(String qtdNumerosSorte) {this.qtdNumerosSorte = qtdNumerosSorte;}
	public void setQtdMesesVigencia(String qtdMesesVigencia) {this.qtdMesesVigencia = qtdMesesVigencia;}
	public void setPagtoPrimeiraParcela(String pagtoPrimeiraParcela) {this.pagtoPrimeiraParcela = pagtoPrimeiraParcela;}
	public void setDescricaoArtigo(String descricaoArtigo) {this.descricaoArtigo = descricaoArtigo;}
	public void setDescricaoMarcaArtigo(String descricaoMarcaArtigo) {this.descricaoMarcaArtigo = descricaoMarcaArtigo;}
	public void setTipoDocumento(String tipoDocumento) {this.tipoDocumento = tipoDocumento;}
	public void setNumeroDocumentoFiscal(String numeroDocumentoFiscal) {this.numeroDocumentoFiscal = numeroDocumentoFiscal;}
	public void setNumeroSerie(String numeroSerie) {this.numeroSerie = numeroSerie;}
	public void setNumItemDocumentoFiscal(String numItemDocumentoFiscal) {this.numItemDocumentoFiscal = numItemDocumentoFiscal;}
	public void setDataVendaArtigo(String dataVendaArtigo) {this.dataVendaArtigo = dataVendaArtigo;}
	public void setCodigoGrupo(String codigoGrupo) {this.codigoGrupo = codigoGrupo;}
	public void setSituacaoPDV(String situacaoPDV) {this.situacaoPDV = situacaoPDV;}

	/**
	 * Body layout: entry type (1), then the customer block that the reply sends back (346: card
	 * 13, digit 1, branded card 19, document code 2, document number 20, document UF 2, name 50,
	 * sex 1, birth date ddmmaaaa 8, street type 10, street 50, number 6, complement 30, CEP 8,
	 * district 30, city 30, UF 2, DDD 4, phone 10, e-mail 50), then the sale: seller 7, product 6,
	 * product value 10, IOF 10, sale store 4, assigned store 4, contract 9, order 10, order item 3,
	 * article 14, article value 10, lucky numbers 4, months of validity 2, first installment paid
	 * S/N 1, article description 50, brand 30, fiscal document type 1, fiscal document 9, series
	 * 3, document item 2, sale date and time 14, group 8 and PDV situation (A/R/V) 1.
	 * Numeric fields are zero-filled on the left, the others space-filled on the right; values are
	 * in cents without separator.
	 */
	public String montaCorpoMensagem() {
		// The append order below is the wire layout. Reordering two appends shifts every later
		// field in the message.
		StringBuffer resposta = new StringBuffer();

		// The entry type comes before the client block and is not echoed. Resposta063 starts
		// reading at the card number.
		resposta.append(StringUtil.completeStringCHAR(tipoEntrada, 1));

		// Start of the 346-character client block. Its widths, 13 for the card through 50 for the
		// e-mail, are the ones Resposta063 consumes from the front of its body.
		resposta.append(StringUtil.completeStringZERO(codigoCartao, 13));
		resposta.append(StringUtil.completeStringZERO(digitoCartao, 1));
		resposta.append(StringUtil.completeStringZERO(codigoCartaoBandeirado, 19));
		resposta.append(StringUtil.completeStringZERO(codigoDocumento, 2));
		resposta.append(StringUtil.completeStringZERO(numeroDocumento, 20));
		resposta.append(StringUtil.completeStringCHAR(ufDocumento, 2));
		resposta.append(StringUtil.completeStringCHAR(nomeCliente, 50));
		resposta.append(StringUtil.completeStringCHAR(sexo, 1));
		// A missing birth date is sent as "00000000". Resposta063.data treats an all-zero field as
		// no date, so a null here comes back as null in the reply.
		if (dataNascimento == null) {
			resposta.append("00000000");
		} else {
			// Day, month and year are zero-filled separately to 2, 2 and 4 digits. For example, 5
			// March 1980 gives "05" + "03" + "1980" = "05031980", which matches the "ddMMyyyy"
			// pattern the reply parses.
			resposta.append(StringUtil.completeNumberZERO(dataNascimento.getDia(), 2));
			resposta.append(StringUtil.completeNumberZERO(dataNascimento.getMes(), 2));
			resposta.append(StringUtil.completeNumberZERO(dataNascimento.getAno(), 4));
		}
		resposta.append(StringUtil.completeStringCHAR(tipoLogradouro, 10));
		resposta.append(StringUtil.completeStringCHAR(nomeLogradouro, 50));
		resposta.append(StringUtil.completeStringZERO(numeroLogradouro, 6));
		resposta.append(StringUtil.completeStringCHAR(complemento, 30));
		resposta.append(StringUtil.completeStringZERO(cep, 8));
		resposta.append(StringUtil.completeStringCHAR(bairro, 30));
		resposta.append(StringUtil.completeStringCHAR(municipio, 30));
		resposta.append(StringUtil.completeStringCHAR(uf, 2));
		resposta.append(StringUtil.completeStringZERO(ddd, 4));
		resposta.append(StringUtil.completeStringZERO(numeroTelefone, 10));
		// The e-mail closes the echoed block. Resposta063 reads these 50 characters and discards
		// them.
		resposta.append(StringUtil.completeStringCHAR(email, 50));

		// Start of the sale block, which is not echoed. The reply sends back its own seller and
		// product data instead.
		resposta.append(StringUtil.completeStringZERO(chapaVendedor, 7));
		resposta.append(StringUtil.completeStringZERO(codigoProdutoFinanceiro, 6));
		resposta.append(StringUtil.completeStringZERO(valorProdutoFinanceiro, 10));
		resposta.append(StringUtil.completeStringZERO(valorIOF, 10));
		resposta.append(StringUtil.completeStringZERO(codigoLojaVenda, 4));
		resposta.append(StringUtil.completeStringZERO(codigoLojaAtribuida, 4));
		resposta.append(StringUtil.completeStringZERO(numeroContrato, 9));
		resposta.append(StringUtil.completeStringZERO(numeroPedido, 10));
		resposta.append(StringUtil.completeStringZERO(numeroItemPedido, 3));
		resposta.append(StringUtil.completeStringZERO(codigoArtigo, 14));
		resposta.append(StringUtil.completeStringZERO(valorArtigo, 10));
		resposta.append(StringUtil.completeStringZERO(qtdNumerosSorte, 4));
		resposta.append(StringUtil.completeStringZERO(qtdMesesVigencia, 2));
		// This is a one-character S/N flag, so it is space-filled rather than zero-filled.
		resposta.append(StringUtil.completeStringCHAR(pagtoPrimeiraParcela, 1));
		resposta.append(StringUtil.completeStringCHAR(descricaoArtigo, 50));
		resposta.append(StringUtil.completeStringCHAR(descricaoMarcaArtigo, 30));
		resposta.append(StringUtil.completeStringCHAR(tipoDocumento, 1));
		resposta.append(StringUtil.completeStringZERO(numeroDocumentoFiscal, 9));
		resposta.append(StringUtil.completeStringZERO(numeroSerie, 3));
		resposta.append(StringUtil.completeStringZERO(numItemDocumentoFiscal, 2));
		// The sale date and time go through the character helper. A short value is padded rather
		// than zero-filled, so the caller must supply all 14 characters.
		resposta.append(StringUtil.completeStringCHAR(dataVendaArtigo, 14));
		resposta.append(StringUtil.completeStringZERO(codigoGrupo, 8));
		// The PDV situation closes the body. Its one character is one of the codes listed in the
		// method comment.
		resposta.append(StringUtil.completeStringCHAR(situacaoPDV, 1));

		// When each helper returns exactly its requested width, the body is 1 + 346 + 212 = 559
		// characters long. The 212 is the sum of the sale widths 7 + 6 + 10 + 10 + 4 + 4 + 9 + 10
		// + 3 + 14 + 10 + 4 + 2 + 1 + 50 + 30 + 1 + 9 + 3 + 2 + 14 + 8 + 1.
		return resposta.toString();
	}
}
