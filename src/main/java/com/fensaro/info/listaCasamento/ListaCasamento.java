/*
 * Holds one list record: ten wrapper values given to the constructor (id, responsible person's CPF
 * and name, the two spouses' names, wedding date, seller identifiers, store number, creation date)
 * plus an expiry day count set separately. Getters and setters pass the wrapper objects through
 * unchanged, and toXMLString renders everything as one XML element whose text attributes are
 * escaped by escapaXml.
 */
package com.fensaro.info.listaCasamento;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;

public class ListaCasamento extends DadosGerais
{

	private static final long serialVersionUID = 7474361243563509476L;
	
	private DadoLong idLista;
	private DadoString cpfResponsavel;
	private DadoString nomeResponsavel;
	private DadoString nomeNoivo;
	private DadoString nomeNoiva;
	private DadoData dataCasamento;
	private DadoString chapaVendedor;
	private DadoString codigoVendedor;
	private DadoString numeroLoja;
	private DadoData dataCriacao;
	private DadoInt diasExpiraLista;
	
	public void resetAtualizaCampos()
	{
		
	}
	
	public ListaCasamento()
	{
		super();
	}
	
	/**
	 * Stores each argument through its setter in order; diasExpiraLista stays null, so
	 * setDiasExpiraLista must be called before toXMLString.
	 */
	public ListaCasamento(DadoLong idLista, DadoString cpfResponsavel, DadoString nomeResponsavel,
			DadoString nomeNoivo, DadoString nomeNoiva, DadoData dataCasamento, DadoString chapaVendedor, 
			DadoString codigoVendedor, DadoString numeroLoja, DadoData dataCriacao) throws ExcecaoCodigoInvalido, ExcecaoLojaInvalida, ExcecaoDataInvalida
	{
		super();
		
		this.setIdLista(idLista);
		this.setCpfResponsavel(cpfResponsavel);
		this.setNomeResponsavel(nomeResponsavel);
		this.setNomeNoivo(nomeNoivo);
		this.setNomeNoiva(nomeNoiva);
		this.setDataCasamento(dataCasamento);
		this.setChapaVendedor(chapaVendedor);
		this.setCodigoVendedor(codigoVendedor);
		this.setNumeroLoja(numeroLoja);
		this.setDataCriacao(dataCriacao);
	}

	public DadoLong getIdLista() {
		return idLista;
	}

	/**
	 * Setters store the caller's reference, so later changes to a passed object show through in
	 * this list.
	 */
	public void setIdLista(DadoLong idLista) {
		this.idLista = idLista;
	}

	public DadoString getCpfResponsavel() {
		return cpfResponsavel;
	}

	public void setCpfResponsavel(DadoString cpfResponsavel) {
		this.cpfResponsavel = cpfResponsavel;
	}
	
	public DadoString getNomeResponsavel() {
		return nomeResponsavel;
	}	
	
	public void setNomeResponsavel(DadoString nomeResponsavel) {
		this.nomeResponsavel = nomeResponsavel;
	}

	public DadoString getNomeNoivo() {
		return nomeNoivo;
	}

	public void setNomeNoivo(DadoString nomeNoivo) {
		this.nomeNoivo = nomeNoivo;
	}

	public DadoString getNomeNoiva() {
		return nomeNoiva;
	}

	public void setNomeNoiva(DadoString nomeNoiva) {
		this.nomeNoiva = nomeNoiva;
	}

	public DadoData getDataCasamento() {
		return dataCasamento;
	}

	public void setDataCasamento(DadoData dataCasamento) {
		this.dataCasamento = dataCasamento;
	}

	public DadoString getChapaVendedor() {
		return chapaVendedor;
	}

	public void setChapaVendedor(DadoString chapaVendedor) {
		this.chapaVendedor = chapaVendedor;
	}

	public DadoString getCodigoVendedor() {
		return codigoVendedor;
	}

	public void setCodigoVendedor(DadoString codigoVendedor) {
		this.codigoVendedor = codigoVendedor;
	}

	public DadoString getNumeroLoja() {
		return numeroLoja;
	}

	public void setNumeroLoja(DadoString numeroLoja) {
		this.numeroLoja = numeroLoja;
	}

	public DadoData getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(DadoData dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	public DadoInt getDiasExpiraLista() {
		return diasExpiraLista;
	}

	/**
	 * Unlike the other setters, wraps a plain int in a new DadoInt, so the stored value is not
	 * shared with the caller.
	 */
	public void setDiasExpiraLista(int diasExpira)
	{
		DadoInt intDiasExpiracao = new DadoInt();
		intDiasExpiracao.setValor(diasExpira);
		diasExpiraLista = intDiasExpiracao;
	}

	/**
	 * Escapa os caracteres especiais de XML para uso em valores de atributos.
	 */
	private static String escapaXml(Object valor)
	{
		// A null value becomes the text null. The ampersand is replaced first, since replacing it
		// later would turn the one inside &lt; into &amp;lt;; for example A&B<C becomes
		// A&amp;B&lt;C.
		String texto = String.valueOf(valor);
		return texto.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
				.replaceAll("'", "&apos;").replaceAll("\"", "&quot;");
	}

	/**
	 * Every field must be non-null, or its getValor() call throws NullPointerException. Dates are
	 * written as millisecond values, the id and day count as plain numbers without escaping, and
	 * text fields through escapaXml. For example the output starts <lista_casamento id_lista='7'
	 * and ends its opening tag with dias_expira = '30'>, followed by responsavel, noivo, noiva and
	 * vendedor elements, each on its own tab-indented line.
	 */
	public String toXMLString()
	{
		StringBuffer sb = new StringBuffer();
		// The header declares ISO-8859-1, but the result is a Java String, so whoever writes it
		// out as bytes must use that charset for the declaration to hold.
		sb.append("<?xml version='1.0' encoding='ISO-8859-1'?>");
		sb.append("<lista_casamento");
		sb.append(" id_lista='" + this.idLista.getValor() + "'");
		sb.append(" data_casamento='" + this.dataCasamento.getValor().valorMilissegundos() + "'");
		sb.append(" numero_loja='" + escapaXml(this.numeroLoja.getValor()) + "'");
		sb.append(" data_criacao='" + this.dataCriacao.getValor().valorMilissegundos() + "'");
		sb.append(" dias_expira = '" + this.diasExpiraLista.getValor() + "'>");
		sb.append("\n\t<responsavel cpf='" + escapaXml(this.cpfResponsavel.getValor()) + "' nome='" + escapaXml(this.nomeResponsavel.getValor()) + "'/>");
		sb.append("\n\t<noivo nome='" + escapaXml(this.nomeNoivo.getValor()) + "'/>");
		sb.append("\n\t<noiva nome='" + escapaXml(this.nomeNoiva.getValor()) + "'/>");
		sb.append("\n\t<vendedor chapa='" + escapaXml(this.chapaVendedor.getValor()) + "' codigo='" + escapaXml(this.codigoVendedor.getValor()) + "'/>");
		sb.append("\n");
		sb.append("</lista_casamento>");
		
		return sb.toString();
	}
}
