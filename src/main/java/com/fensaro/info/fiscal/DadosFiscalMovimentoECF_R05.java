/*
 * Holds one R05 item record and renders it as a single text line. Each field is a DadoLong or
 * DadoString, stored by reference through its setter, and nothing here validates or derives a
 * value. getLinhaFormatada writes the literal R05 and then every field in a fixed order, handing
 * each one to the inherited formataTextoDado with a fixed width. The overload takes the four
 * leading fields from its arguments and reads the rest from this object, so the two layouts must
 * stay in step.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

public class DadosFiscalMovimentoECF_R05 extends DadosFiscalMovimentoECF{


    /**
     * Empty body, so calling it leaves every field below exactly as it was.
     */
    public void resetAtualizaCampos()
    {
    }

	/**
	 * Fixed serialization version; changing it makes previously serialized instances of this class
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -1136477217590069768L;
	
		
	/**
	 * The no-argument getLinhaFormatada writes these four leading fields first. The four-argument
	 * overload ignores them and uses its own arguments instead.
	 */
	private DadoString numeroSerie;
   	private DadoString memoriaFiscalAdicional;
	private DadoLong   numeroOrdemUsuario;
	private DadoString modeloECF;
	
	/**
	 * Written right after the four leading fields, first COO and then contadorDocumento, each with
	 * width 9.
	 */
	private DadoLong  COO;
	private DadoLong  contadorDocumento;
	
   	/**
   	 * Item fields, written in declaration order from numeroItem through valorTotalLiquido;
   	 * descricao gets the widest slot, 100.
   	 */
   	private DadoLong   numeroItem;
    private DadoString codigoProduto;
    private DadoString descricao;                
    private DadoLong    quantidade;              
    
    
    private DadoString unidade;         
    private DadoLong   valorUnitario;            
    private DadoLong   descontoItem;            
    private DadoLong   acrescimoItem;            
    
    /**
     * totalizadorParcial follows valorTotalLiquido with width 7, and the cancellation indicator
     * and quantity come after it.
     */
    private DadoLong   valorTotalLiquido;           
    private DadoString totalizadorParcial;               
    private DadoString indicadorCancelamento;   
    private DadoLong   quantidadeCancelada;     
    
    private DadoLong   valorCancelado;
    private DadoLong   valorCancelamentoAcrescimo;
    private DadoString indicadorArredondamento;
    private DadoString indicadorProducao;
    
    /**
     * Both fields are written last, each with width 1.
     */
    private DadoLong   quantidadeDecimaisQuantidade;
    private DadoLong   quantidadeDecimaisValor;
    
    
    /**
     * Sets no field, so every field stays null until its setter is called.
     */
    public DadosFiscalMovimentoECF_R05()
	{
		
	}    
    
	/**
	 * Getters return the stored reference, and setters store the given reference as it is. Neither
	 * checks for null or makes a copy.
	 */
	public DadoString getNumeroSerie() {
		return numeroSerie;
	}
	public void setNumeroSerie(DadoString numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
	public DadoString getMemoriaFiscalAdicional() {
		return memoriaFiscalAdicional;
	}
	public void setMemoriaFiscalAdicional(DadoString memoriaFiscalAdicional) {
		this.memoriaFiscalAdicional = memoriaFiscalAdicional;
	}
	public DadoLong getNumeroOrdemUsuario() {
		return numeroOrdemUsuario;
	}
	public void setNumeroOrdemUsuario(DadoLong numeroOrdemUsuario) {
		this.numeroOrdemUsuario = numeroOrdemUsuario;
	}
	public DadoString getModeloECF() {
		return modeloECF;
	}
	public void setModeloECF(DadoString modeloECF) {
		this.modeloECF = modeloECF;
	}
	public DadoLong getCOO() {
		return COO;
	}
	public void setCOO(DadoLong coo) {
		COO = coo;
	}
	public DadoLong getContadorDocumento() {
		return contadorDocumento;
	}
	public void setContadorDocumento(DadoLong contadorDocumento) {
		this.contadorDocumento = contadorDocumento;
	}
	public DadoLong getNumeroItem() {
		return numeroItem;
	}
	public void setNumeroItem(DadoLong numeroItem) {
		this.numeroItem = numeroItem;
	}
	public DadoString getCodigoProduto() {
		return codigoProduto;
	}
	public void setCodigoProduto(DadoString codigoProduto) {
		this.codigoProduto = codigoProduto;
	}
	public DadoString getDescricao() {
		return descricao;
	}
	public void setDescricao(DadoString descricao) {
		this.descricao = descricao;
	}
	public DadoLong getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(DadoLong quantidade) {
		this.quantidade = quantidade;
	}
	public DadoString getUnidade() {
		return unidade;
	}
	public void setUnidade(DadoString unidade) {
		this.unidade = unidade;
	}
	public DadoLong getValorUnitario() {
		return valorUnitario;
	}
	public void setValorUnitario(DadoLong valorUnitario) {
		this.valorUnitario = valorUnitario;
	}
	public DadoLong getDescontoItem() {
		return descontoItem;
	}
	public void setDescontoItem(DadoLong descontoItem) {
		this.descontoItem = descontoItem;
	}
	public DadoLong getAcrescimoItem() {
		return acrescimoItem;
	}
	public void setAcrescimoItem(DadoLong acrescimoItem) {
		this.acrescimoItem = acrescimoItem;
	}
	public DadoLong getValorTotalLiquido() {
		return valorTotalLiquido;
	}
	public void setValorTotalLiquido(DadoLong valorTotalLiquido) {
		this.valorTotalLiquido = valorTotalLiquido;
	}
	public DadoString getTotalizadorParcial() {
		return totalizadorParcial;
	}
	public void setTotalizadorParcial(DadoString totalizadorParcial) {
		this.totalizadorParcial = totalizadorParcial;
	}
	public DadoString getIndicadorCancelamento() {
		return indicadorCancelamento;
	}
	public void setIndicadorCancelamento(DadoString indicadorCancelamento) {
		this.indicadorCancelamento = indicadorCancelamento;
	}
	public DadoLong getQuantidadeCancelada() {
		return quantidadeCancelada;
	}
	public void setQuantidadeCancelada(DadoLong quantidadeCancelada) {
		this.quantidadeCancelada = quantidadeCancelada;
	}
	public DadoLong getValorCancelado() {
		return valorCancelado;
	}
	public void setValorCancelado(DadoLong valorCancelado) {
		this.valorCancelado = valorCancelado;
	}
	public DadoLong getValorCancelamentoAcrescimo() {
		return valorCancelamentoAcrescimo;
	}
	public void setValorCancelamentoAcrescimo(DadoLong valorCancelamentoAcrescimo) {
		this.valorCancelamentoAcrescimo = valorCancelamentoAcrescimo;
	}
	public DadoString getIndicadorArredondamento() {
		return indicadorArredondamento;
	}
	public void setIndicadorArredondamento(DadoString indicadorArredondamento) {
		this.indicadorArredondamento = indicadorArredondamento;
	}
	public DadoString getIndicadorProducao() {
		return indicadorProducao;
	}
	public void setIndicadorProducao(DadoString indicadorProducao) {
		this.indicadorProducao = indicadorProducao;
	}
	public DadoLong getQuantidadeDecimaisQuantidade() {
		return quantidadeDecimaisQuantidade;
	}
	public void setQuantidadeDecimaisQuantidade(DadoLong quantidadeDecimaisQuantidade) {
		this.quantidadeDecimaisQuantidade = quantidadeDecimaisQuantidade;
	}
	public DadoLong getQuantidadeDecimaisValor() {
		return quantidadeDecimaisValor;
	}
	public void setQuantidadeDecimaisValor(DadoLong quantidadeDecimaisValor) {
		this.quantidadeDecimaisValor = quantidadeDecimaisValor;
	}
	/**
	 * Builds the line by appending R05, the four leading fields, COO, contadorDocumento, the item
	 * fields, the cancellation fields and the two decimal-count fields, in that order. After the
	 * three-character prefix the widths passed sum to 268: 20+1+20+2 for the leading fields, 9+9
	 * for the two counters, then 3, 14, 100, 7, 3, 8, 8, 8, 14, 7, 1, 7, 13, 13 and four 1s.
	 * Changing the order or a width shifts every later field.
	 */
	public String getLinhaFormatada()
	{
        String retorno;

        
        // The record tag comes first and is not passed through formataTextoDado.
        retorno = "R05";
        retorno += formataTextoDado(getNumeroSerie(),20);
        retorno += formataTextoDado(getMemoriaFiscalAdicional(),1);
        // modeloECF is written before numeroOrdemUsuario, the reverse of their declaration order,
        // and the overload keeps the same order.
        retorno += formataTextoDado(getModeloECF(),20);
        retorno += formataTextoDado(getNumeroOrdemUsuario(),2);
       
        retorno += formataTextoDado(getCOO(),9);

        retorno += formataTextoDado(getContadorDocumento(),9);
    
        retorno += formataTextoDado(getNumeroItem(),3);
        retorno += formataTextoDado(getCodigoProduto(),14);
        // Largest slot in the line: 100 for descricao.
        retorno += formataTextoDado(getDescricao(),100);
        retorno += formataTextoDado(getQuantidade(),7);
        retorno += formataTextoDado(getUnidade(),3);
        retorno += formataTextoDado(getValorUnitario(),8);
        retorno += formataTextoDado(getDescontoItem(),8);
        retorno += formataTextoDado(getAcrescimoItem(),8);
        retorno += formataTextoDado(getValorTotalLiquido(),14);
   
        retorno += formataTextoDado(getTotalizadorParcial(),7);
        retorno += formataTextoDado(getIndicadorCancelamento(),1);
        retorno += formataTextoDado(getQuantidadeCancelada(),7);
        
        
        // valorCancelado and valorCancelamentoAcrescimo take 13 each, one fewer than the 14 for
        // valorTotalLiquido.
        retorno += formataTextoDado(getValorCancelado(),13);
        retorno += formataTextoDado(getValorCancelamentoAcrescimo(),13);
        retorno += formataTextoDado(getIndicadorArredondamento(),1);
        retorno += formataTextoDado(getIndicadorProducao(),1);
        
        retorno += formataTextoDado(getQuantidadeDecimaisQuantidade(),1);
        retorno += formataTextoDado(getQuantidadeDecimaisValor(),1);
        
		return retorno;
	}
	  /**
	   * Writes the same layout as the no-argument version, but numeroSerie,
	   * memoriaFiscalAdicional, modeloECF and numeroOrdemUsuario come from the arguments. They are
	   * written in parameter order, and this object's own four header fields are not read. Every
	   * other field and width repeats the no-argument version, so a change to either layout must
	   * be made in both.
	   */
	  public String getLinhaFormatada(DadoString numeroSerie, DadoString memoriaFiscalAdicional,
			  							DadoString modeloECF, DadoLong numeroOrdemUsuario)
	    {
	        String retorno;

	        
	        retorno = "R05";
	        retorno += formataTextoDado(numeroSerie, 20);
	        retorno += formataTextoDado(memoriaFiscalAdicional,1);
	        retorno += formataTextoDado(modeloECF,20);
	        retorno += formataTextoDado(numeroOrdemUsuario,2);
	        // From here on the values come from this object's fields, exactly as in the
	        // no-argument version.
	        retorno += formataTextoDado(getCOO(),9);
	        retorno += formataTextoDado(getContadorDocumento(),9);
	        retorno += formataTextoDado(getNumeroItem(),3);
	        retorno += formataTextoDado(getCodigoProduto(),14);
	        retorno += formataTextoDado(getDescricao(),100);
	        retorno += formataTextoDado(getQuantidade(),7);
	        retorno += formataTextoDado(getUnidade(),3);
	        retorno += formataTextoDado(getValorUnitario(),8);
	        retorno += formataTextoDado(getDescontoItem(),8);
	        retorno += formataTextoDado(getAcrescimoItem(),8);
	        retorno += formataTextoDado(getValorTotalLiquido(),14);
	        retorno += formataTextoDado(getTotalizadorParcial(),7);
	        retorno += formataTextoDado(getIndicadorCancelamento(),1);
	        retorno += formataTextoDado(getQuantidadeCancelada(),7);
	        retorno += formataTextoDado(getValorCancelado(),13);
	        retorno += formataTextoDado(getValorCancelamentoAcrescimo(),13);
	        retorno += formataTextoDado(getIndicadorArredondamento(),1);
	        retorno += formataTextoDado(getIndicadorProducao(),1);
	        retorno += formataTextoDado(getQuantidadeDecimaisQuantidade(),1);
	        retorno += formataTextoDado(getQuantidadeDecimaisValor(),1);
	        
			return retorno;
		}


    
}
