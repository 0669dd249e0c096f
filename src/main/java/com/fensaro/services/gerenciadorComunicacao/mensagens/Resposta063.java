package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;

/**
 * Resposta da mensagem 063 (autorizacao da venda de produto financeiro).
 * 
 * Com resultado da requisicao "00" o corpo traz o bloco do cliente como foi enviado na 063, o
 * vendedor e o produto autorizado; com outro resultado, o corpo e o motivo do impedimento.
 */
public class Resposta063 extends RespostaComunicacao {

	public Resposta063(String resposta) {
		super(resposta);
	}

	private String codigoCartao = "";
	private String digitoCartao = "";
	private String codigoCartaoBandeirado = "";
	private int codigoDocumento;
	private String numeroDocumento = "";
	private String ufDocumento = "";
	private String nomeCliente = "";
	private String sexo = "";
	private Data dataNascimento;
	private String tipoLogradouro = "";
	private String nomeLogradouro = "";
	private String numeroLogradouro = "";
	private String complemento = "";
	private String numeroCep = "";
	private String nomeBairro = "";
	private String nomeMunicipio = "";
	private String siglaUf = "";
	private String numeroDdd = "";
	private String numeroTelefone = "";
	private String chapaVendedor = "";
	private String nomeVendedor = "";
	private long tipoProdutoFinanceiro;
	private String descTipoProdutoFinanceiro = "";
	private long codigoProdutoFinanceiro;
	private String descricaoProdutoFinanceiro = "";
	private CSIBigDecimal valorProdutoFinanceiro = CSIBigDecimal.ZERO;
	private String numeroCertificado = "";
	private String numeroAdesao = "";
	private Data dataInicioVigencia;
	private Data dataFimVigencia;
	private CSIBigDecimal valorComissaoProdutoFinanceiro = CSIBigDecimal.ZERO;
	private String numeroBilhete = "";
	private String descricaoFranquia = "";
	private String descricaoRoubo = "";
	private String descricaoDano = "";
	private String descricaoIof = "";
	private int qtdNumeroSorte;
	private ArrayList numeroSorte = new ArrayList();
	private ArrayList numeroSerie = new ArrayList();
	private int qtdDocumentos;
	private ArrayList numeroImpressoes = new ArrayList();
	private ArrayList textoDocumento = new ArrayList();

	/** O que ainda falta ler do corpo. */
	private String resto;

	public String getCodigoCartao() {return codigoCartao;}
	public String getDigitoCartao() {return digitoCartao;}
	public String getCodigoCartaoBandeirado() {return codigoCartaoBandeirado;}
	public int getCodigoDocumento() {return codigoDocumento;}
	public String getNumeroDocumento() {return numeroDocumento;}
	public String getUfDocumento() {return ufDocumento;}
	public String getNomeCliente() {return nomeCliente;}
	public String getSexo() {return sexo;}
	public Data getDataNascimento() {return dataNascimento;}
	public String getTipoLogradouro() {return tipoLogradouro;}
	public String getNomeLogradouro() {return nomeLogradouro;}
	public String getNumeroLogradouro() {return numeroLogradouro;}
	public String getComplemento() {return complemento;}
	public String getNumeroCep() {return numeroCep;}
	public String getNomeBairro() {return nomeBairro;}
	public String getNomeMunicipio() {return nomeMunicipio;}
	public String getSiglaUf() {return siglaUf;}
	public String getNumeroDdd() {return numeroDdd;}
	public String getNumeroTelefone() {return numeroTelefone;}
	public String getChapaVendedor() {return chapaVendedor;}
	public String getNomeVendedor() {return nomeVendedor;}
	public long getTipoProdutoFinanceiro() {return tipoProdutoFinanceiro;}
	public String getDescTipoProdutoFinanceiro() {return descTipoProdutoFinanceiro;}
	public long getCodigoProdutoFinanceiro() {return codigoProdutoFinanceiro;}
	public String getDescricaoProdutoFinanceiro() {return descricaoProdutoFinanceiro;}
	/** Em centavos. */
	public CSIBigDecimal getValorProdutoFinanceiro() {return valorProdutoFinanceiro;}
	/** Em centavos. */
	public CSIBigDecimal getValorComissaoProdutoFinanceiro() {return valorComissaoProdutoFinanceiro;}
	public String getNumeroCertificado() {return numeroCertificado;}
	public String getNumeroAdesao() {return numeroAdesao;}
	public Data getDataInicioVigencia() {return dataInicioVigencia;}
	public Data getDataFimVigencia() {return dataFimVigencia;}
	public String getNumeroBilhete() {return numeroBilhete;}
	public String getDescricaoFranquia() {return descricaoFranquia;}
	public String getDescricaoRoubo() {return descricaoRoubo;}
	public String getDescricaoDano() {return descricaoDano;}
	public String getDescricaoIof() {return descricaoIof;}
	public int getQtdNumeroSorte() {return qtdNumeroSorte;}
	public ArrayList getNumeroSorte() {return numeroSorte;}
	public ArrayList getNumeroSerie() {return numeroSerie;}
	public int getQtdDocumentos() {return qtdDocumentos;}
	public ArrayList getNumeroImpressoes() {return numeroImpressoes;}
	public ArrayList getTextoDocumento() {return textoDocumento;}

	/**
	 * Body of a "00" reply, read left to right: the customer block of the 063 (card 13, digit 1,
	 * branded card 19, document code 2, document number 20, document UF 2, name 50, sex 1, birth
	 * date ddmmaaaa 8, street type 10, street 50, number 6, complement 30, CEP 8, district 30,
	 * city 30, UF 2, DDD 4, phone 10, e-mail 50), seller 7, seller name 30, product type 6 and
	 * description 50, product 6 and description 50, value 10, certificate 20, adhesion 20,
	 * validity start and end dd/mm/aaaa 10 each, commission 10, ticket 20, the deductible, theft,
	 * damage and IOF descriptions 50 each, the count of lucky numbers 2 followed by each number 10
	 * and its series 4, then the count of documents to print 2 (blank is none) followed by each
	 * document's print count 2, text length 4 and text. Values are in cents.
	 * Any other request result carries the impediment reason (up to 40 characters) instead.
	 */
	public void separarResposta() throws Exception {
		if (getCorpo() == null || getCorpo().trim().equals("")) {
			return;
		}
		resto = getCorpo();

		if (!"00".equals(getResultadoRequisicao())) {
			setMotivoImpedimento(campo(Math.min(40, resto.length())).trim());
			CSIDebug.println("Resposta063 :: separarResposta :: motivoImpedimento :: " + getMotivoImpedimento());
			return;
		}

		codigoCartao = campo(13);
		digitoCartao = campo(1);
		codigoCartaoBandeirado = campo(19);
		codigoDocumento = Integer.parseInt(campo(2).trim());
		numeroDocumento = campo(20);
		ufDocumento = campo(2);
		nomeCliente = campo(50);
		sexo = campo(1);
		dataNascimento = data(campo(8), "ddMMyyyy");
		tipoLogradouro = campo(10);
		nomeLogradouro = campo(50);
		numeroLogradouro = campo(6);
		complemento = campo(30);
		numeroCep = campo(8);
		nomeBairro = campo(30);
		nomeMunicipio = campo(30);
		siglaUf = campo(2);
		numeroDdd = campo(4);
		numeroTelefone = campo(10);
		campo(50); // e-mail enviado

		chapaVendedor = campo(7);
		nomeVendedor = campo(30);
		tipoProdutoFinanceiro = Long.parseLong(campo(6).trim());
		descTipoProdutoFinanceiro = campo(50);
		codigoProdutoFinanceiro = Long.parseLong(campo(6).trim());
		descricaoProdutoFinanceiro = campo(50);
		valorProdutoFinanceiro = new CSIBigDecimal(campo(10).trim());
		numeroCertificado = campo(20);
		numeroAdesao = campo(20);
		dataInicioVigencia = data(campo(10), "dd/MM/yyyy");
		dataFimVigencia = data(campo(10), "dd/MM/yyyy");
		valorComissaoProdutoFinanceiro = new CSIBigDecimal(campo(10).trim());
		numeroBilhete = campo(20);
		descricaoFranquia = campo(50);
		descricaoRoubo = campo(50);
		descricaoDano = campo(50);
		descricaoIof = campo(50);

		qtdNumeroSorte = quantidade(campo(2));
		for (int i = 0; i < qtdNumeroSorte; i++) {
			numeroSorte.add(campo(10));
			numeroSerie.add(campo(4));
		}

		qtdDocumentos = quantidade(campo(Math.min(2, resto.length())));
		for (int i = 0; i < qtdDocumentos; i++) {
			numeroImpressoes.add(campo(2));
			textoDocumento.add(campo(Integer.parseInt(campo(4).trim())));
		}
		CSIDebug.println("Resposta063 :: separarResposta :: produto " + codigoProdutoFinanceiro
				+ " certificado " + numeroCertificado + " numeros da sorte " + qtdNumeroSorte
				+ " documentos " + qtdDocumentos);
	}

	private String campo(int tamanho) {
		String valor = resto.substring(0, tamanho);
		resto = resto.substring(tamanho);
		return valor;
	}

	/** Contador de ocorrencias; em branco e nenhuma. */
	private static int quantidade(String valor) {
		return valor.trim().equals("") ? 0 : Integer.parseInt(valor.trim());
	}

	/** Data no formato dado; zerada ou em branco e nenhuma. */
	private static Data data(String valor, String formato) throws Exception {
		if (valor.trim().equals("") || valor.replace('0', ' ').replace('/', ' ').trim().equals("")) {
			return null;
		}
		return Data.recuperaData(valor, formato);
	}
}
