package com.fensaro.components.cmos.pos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.CSIBigDecimal;

/**
 * Esta classe armazena dados de Desconto.
 * 
 */
public class DadosDescontoProduto implements java.io.Serializable {

	private static final long serialVersionUID = 1604227927413478147L;

	private Chave chaveEvento;
	
	/** Código do Produto */
	private String codigoProduto;

	/** Valor do Desconto */
	private CSIBigDecimal desconto;

	/** Descrição Reduzida item */
	private String descricao;

	/** Totalizador parcial (Totalizador do produto) */
	private String totalizador;

	/** Valor Unitário */
	private CSIBigDecimal valorUnitario;
	
	/** Quantidade */
	private CSIBigDecimal quantidade;
	
	/** Valor total de um item */
	private CSIBigDecimal valorTotal;

	/**Valor Tributado Bruto */
	private CSIBigDecimal valorTributado = com.fensaro.util.CSIBigDecimal.ZERO;
	
	/** Unida de medida para o item */
	private String unidade;
	
	/** Optativo. Redução de base */
	private CSIBigDecimal reducaoBase;
	
	/** Descrição do desconto */
	private String descDesconto;
	
	/** 1-13 -> Normal
	 * 14 -> Eventos Convênio
	 * 15 -> Cadastro Cliente
	 * 16 -> Eventos Genérico
	 * 17 - Video atendimento buscar chave
	 * 18 - Video atendimento teste de convenio
	 * 19 - Convenio Online ao validar cartao
	 * 20 - Convenio Online ao solicitar autorizacao liberacao
	 * 21 - Convenio Online ao deletar convenio de venda
	 * 22 - Convenio Online ao consultar saldo
	 */
	private int layout;
	
	/** Texto exibido na linha extra do layout */
	private String linhaExtra;
	
	/**
	 * The name is spelled this way in the field and in both accessors, and toString reads it
	 * through isUsouEvendo.
	 */
	private boolean usouEvendo;
	
	private boolean efetivadoImpressora;
	
	/**
	 * Starts at -1 until setCodigoRecebimento assigns a code.
	 */
	private int codigoRecebimento = -1;
	
	public boolean isEfetivadoImpressora() {
		return efetivadoImpressora;
	}

	public void setEfetivadoImpressora(boolean efetivadoImpressora) {
		this.efetivadoImpressora = efetivadoImpressora;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getTotalizador() {
		return totalizador;
	}

	public void setTotalizador(String totalizador) {
		this.totalizador = totalizador;
	}

	public CSIBigDecimal getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(CSIBigDecimal valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public CSIBigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(CSIBigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public CSIBigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(CSIBigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public CSIBigDecimal getReducaoBase() {
		return reducaoBase;
	}

	public void setReducaoBase(CSIBigDecimal reducaoBase) {
		this.reducaoBase = reducaoBase;
	}

	public String getDescDesconto() {
		return descDesconto;
	}

	public void setDescDesconto(String descDesconto) {
		this.descDesconto = descDesconto;
	}

	public int getLayout() {
		return layout;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}
	
	/**
	 * Retorna o texto exibido na linha extra do layout.
	 */
	public String getLinhaExtra() {
		return linhaExtra;
	}

	/**
	 * Define o valor para exibição na linha extra do layout.
	 * @param linhaExtra Texto a ser exibido na linha extra.
	 */
	public void setLinhaExtra(String linhaExtra) {
		this.linhaExtra = linhaExtra;
	}

	/**
	 * Define o código do produto
	 * @param codigoProduto código do produto.
	 */
	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	/**
	 * Construtor
	 * 
	 * @param codigoProduto
	 *            código do produto
	 * @param desconto
	 *            valor do desconto; se nulo, assume zero
	 */
	public DadosDescontoProduto(String codigoProduto, CSIBigDecimal desconto) {
		this.codigoProduto = codigoProduto;

		// A null discount is replaced with zero so that somarDesconto and subtrairDesconto have a
		// value to work from.
		if (desconto != null)
			this.desconto = desconto;
		else
			this.desconto = com.fensaro.util.CSIBigDecimal.getZero();
	}

	/**
	 * @return Retorna o código do Produto.
	 */
	public String getCodigoProduto() {
		return codigoProduto;
	}

	/**
	 * @return Retorna o Valor do Desconto.
	 */
	public CSIBigDecimal getDesconto() {
		return desconto;
	}

	/**
	 * @param desconto Valor do Desconto a ser definido.
	 */
	public void setDesconto(CSIBigDecimal desconto) {
		// Unlike the constructor, this setter accepts null, and a null here makes somarDesconto
		// and subtrairDesconto throw NullPointerException.
		this.desconto = desconto;
	}

	/**
	 * metodo para somar os descontos
	 */
	public void somarDesconto(CSIBigDecimal desc) {

		// The result is assigned back to desconto. With a current value of 5.00 and desc 1.50,
		// desconto becomes 6.50.
		desconto = desconto.add(desc);

	}

	/**
	 * metodo para subtrair os descontos
	 */
	public void subtrairDesconto(CSIBigDecimal desc) {

		// With a current value of 5.00 and desc 7.00, desconto becomes -2.00; nothing stops the
		// result from going negative.
		desconto = desconto.subtract(desc);

	}
	
	public String toString() {
		
		// Includes only the key, the product code, the discount and the event flag, not the other
		// fields.
		return "ChaveTransacao = " + this.chaveEvento + " | Prod:" + this.codigoProduto + " | Desc: " + this.desconto + " | Usou Evento = " + this.isUsouEvendo();
		
	}

	public void setUsouEvendo(boolean usouEvendo) {
		this.usouEvendo = usouEvendo;
	}

	public boolean isUsouEvendo() {
		return usouEvendo;
	}

	public void setChaveEvento(Chave chaveEvento) {
		this.chaveEvento = chaveEvento;
	}

	public Chave getChaveEvento() {
		return chaveEvento;
	}

	public void setValorTributado(CSIBigDecimal valorTributado) {
		this.valorTributado = valorTributado;
	}

	public CSIBigDecimal getValorTributado() {
		return valorTributado;
	}
	
	public void setCodigoRecebimento(int codigoRecebimento){
		this.codigoRecebimento = codigoRecebimento;
	}
	
	public int getCodigoRecebimento(){
		return codigoRecebimento;
	}
	
	/**
	 * @return um clone da classe DadosDescontoProduto {@link DadosDescontoProduto}
	 */
	public DadosDescontoProduto getClone(){	
			
		// These null checks change this object too: any numeric field that is null is set to ZERO
		// on the original before the copy is made.
		if(desconto==null)
			desconto = CSIBigDecimal.ZERO;
		
		if(valorUnitario==null)
			valorUnitario = CSIBigDecimal.ZERO;
	
		if(quantidade==null)
			quantidade = CSIBigDecimal.ZERO;
	
		if(valorTotal==null)
			valorTotal = CSIBigDecimal.ZERO;
	
		if(reducaoBase==null)
			reducaoBase = CSIBigDecimal.ZERO;
		
		// Adding ZERO produces a fresh CSIBigDecimal for the copy instead of sharing the original
		// instance.
		DadosDescontoProduto dados = new DadosDescontoProduto(codigoProduto, desconto.add(CSIBigDecimal.ZERO));
		dados.setDescricao(descricao);
		dados.setTotalizador(totalizador);
		dados.setValorUnitario(valorUnitario.add(CSIBigDecimal.ZERO));
		dados.setQuantidade(quantidade.add(CSIBigDecimal.ZERO));
		dados.setValorTotal(valorTotal.add(CSIBigDecimal.ZERO));
		dados.setUnidade(unidade);
		dados.setReducaoBase(reducaoBase.add(CSIBigDecimal.ZERO));
		dados.setDescDesconto(descDesconto);
		dados.setLayout(layout);
		dados.setLinhaExtra(linhaExtra);
		dados.setUsouEvendo(usouEvendo);
		dados.setEfetivadoImpressora(efetivadoImpressora);
		// Strings and chaveEvento are shared by reference with the copy, and valorTributado is not
		// copied, so the copy keeps its ZERO default.
		dados.setChaveEvento(chaveEvento);
		dados.setCodigoRecebimento(this.codigoRecebimento);
		
		return dados;
	}
	
}
