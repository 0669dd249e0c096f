/*
 * Describes a peripheral model by code, description, implementing class name and an array of
 * ConfTipoDado parameter settings, and renders it as a text dump or as an indented XML element.
 * Subclasses reuse the protected fields and identa to write their own formats.
 */
package com.fensaro.devices.config;

import java.io.PrintWriter;
import java.io.Serializable;

public class ModeloTipoPeriferico
	implements Serializable
{
	protected String codigo;
	protected String descricao;
	protected String nomeClasse;
	protected ConfTipoDado paramsConf[];
	
	public ModeloTipoPeriferico(String codigo, String nomeclasse, String descricao, ConfTipoDado[] params)
	{
		this.codigo = codigo;
		nomeClasse = nomeclasse;
		this.descricao = descricao;
		// The parameter array is stored by reference, not copied.
		paramsConf = params;
	}

	public String getCodigo()
	{
		return codigo;
	}

	public String getDescricao()
	{
		return descricao;
	}
	
	public String getNomeClasse()
	{
		return nomeClasse;
	}
	
	public ConfTipoDado[] getParamsConf()
	{
		return paramsConf;
	}
	
	/**
	 * Writes tamIdent single spaces; a zero or negative count writes nothing.
	 */
	protected void identa(int tamIdent, PrintWriter writer)
	{
		for(int i = 0; i < tamIdent; i++)
			writer.write(" ");
	}
	
	public void setCodigo(String codigo)
	{
		this.codigo = codigo;
	}
	
	public void setDescricao(String descricao)
	{
		this.descricao = descricao;
	}
	
	public void setNomeClasse(String nomeClasse)
	{
		this.nomeClasse = nomeClasse;
	}
	
	/**
	 * Writes a header line, then each parameter's toString on its own line after three spaces.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append((new StringBuffer("Modelo Tipo Periferico[")).append(descricao).append(", cod=").append(codigo).append(", nomeclasse").append(nomeClasse).append("]\n").toString());
		int i = 0;
		do
		{
			if(i >= paramsConf.length)
				break;
			sb.append("   ");
			sb.append(paramsConf[i].toString());
			sb.append('\n');
			i++;
		} while(true);
		
		return sb.toString();
	}
	
	/**
	 * Writes the opening tag at ident+3 with cod always present and desc and nomeclasse only when
	 * non-null, then each parameter's own XML at ident+3, then the closing tag; with ident 2, both
	 * tags get 5 spaces.
	 */
	public void toXML(int ident, PrintWriter writer)
	{
		identa(ident+3, writer);
		writer.write((new StringBuffer("<ModeloPerif cod=\"")).append(codigo).append("\"  ").toString());
		if(descricao!=null)
			writer.write((new StringBuffer("desc=\"")).append(descricao).append("\" ").toString());
		if(nomeClasse!=null)
			writer.write((new StringBuffer("nomeclasse=\"")).append(nomeClasse).append("\"").toString());
		writer.write(">\n");
		int j = 0;
		do
		{
			if(j >= paramsConf.length)
				break;
			paramsConf[j].toXML(ident+3, writer);
			j++;
		} while(true);		
		identa(ident+3, writer);
		writer.write("</ModeloPerif>\n");
	}
}
