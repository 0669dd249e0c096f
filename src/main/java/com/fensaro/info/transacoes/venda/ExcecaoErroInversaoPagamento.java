/*
 * Exception that records where an error occurred in codFormaRecebComErro, idFormaRecebComErro,
 * linhaRecebimentoComErro, nsuItemPagComErro and the two sequence numbers. Callers fill these
 * through public setters after construction. The constructors cover a code, type and message form,
 * the same with a cause, and forms that keep a DadoGenericoValidacao or an invalid value. Those
 * last two fields have only private setters, so they can be set only at construction.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.recebimentos.DadoGenericoValidacao;
import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroInversaoPagamento extends ExcecaoLocal 
{
	/**
	 * The value -1 for the int fields, and null for the reference fields including valorInvalido,
	 * mean that no setter or constructor has filled them.
	 */
	private int codFormaRecebComErro = -1;
	private String idFormaRecebComErro = null;
	private int linhaRecebimentoComErro = -1;
	private String nsuItemPagComErro = null;
	private int seqItemPagComErro = -1;
	private int seqRecebComErro = -1;
    private static final long serialVersionUID = 7334788747723875101L;
	private String valorInvalido;
	private DadoGenericoValidacao dadoInvalido = null;

	public ExcecaoErroInversaoPagamento(String cod,String tipo, String msg)
	{
	    super(cod,tipo,msg);
	}

    public ExcecaoErroInversaoPagamento(String cod,String tipo, String msg,Exception e)
    {
        super(cod,tipo,msg,e);
    }

    public ExcecaoErroInversaoPagamento(String cod,DadoGenericoValidacao dado)
    {
        super(cod);
        setDadoInvalido(dado);
    }

    /**
     * Keeps the original ExcecaoLocal by handing it to the parent, and records the validation data
     * that failed.
     */
    public ExcecaoErroInversaoPagamento(String cod,DadoGenericoValidacao dado, ExcecaoLocal erroOriginal)
    {
        super(cod,erroOriginal);
        setDadoInvalido(dado);        
    }
    
	/**
	 * Only this constructor stores an invalid value, because setValorInvalido is private. With
	 * every other constructor, getValorInvalido returns null.
	 */
	public ExcecaoErroInversaoPagamento(String cod, String valor,String tipo, String msg)
	{
	    super(cod,tipo,msg);
		this.setValorInvalido(valor);
	}
	
	public int getCodFormaRecebComErro() {
		return codFormaRecebComErro;
	}

	public DadoGenericoValidacao getDadoInvalido() {
		return dadoInvalido;
	}

	public String getIdFormaRecebComErro() {
		return idFormaRecebComErro;
	}

	public int getLinhaRecebimentoComErro() {
		return linhaRecebimentoComErro;
	}

	public String getNsuItemPagComErro() {
		return nsuItemPagComErro;
	}

	public int getSeqItemPagComErro() {
		return seqItemPagComErro;
	}

	public int getSeqRecebComErro() {
		return seqRecebComErro;
	}

	public String getValorInvalido()
	{
		return this.valorInvalido;
	}

	public void setCodFormaRecebComErro(int i) {
		codFormaRecebComErro = i;
	}

	private void setDadoInvalido(DadoGenericoValidacao ex) {
		dadoInvalido = ex;
	}

	public void setIdFormaRecebComErro(String string) {
		idFormaRecebComErro = string;
	}

	public void setLinhaRecebimentoComErro(int i) {
		linhaRecebimentoComErro = i;
	}

	public void setNsuItemPagComErro(String string) {
		nsuItemPagComErro = string;
	}

	public void setSeqItemPagComErro(int i) {
		seqItemPagComErro = i;
	}

	public void setSeqRecebComErro(int i) {
		seqRecebComErro = i;
	}

	private void setValorInvalido(String valor)
	{
		this.valorInvalido = valor;
	}
}
