/*
 * Extends the peripheral model description with a list of keyboard layout names, which both the
 * text dump and the XML output list alongside the inherited parameter settings.
 */
package com.fensaro.devices.config;

import java.io.PrintWriter;

public class ModeloTeclado extends ModeloTipoPeriferico
{
	private String[] layouts;
	
	public ModeloTeclado(String codigo, String nomeclasse, String descricao, ConfTipoDado[] params, String layouts[])
	{
		super(codigo, nomeclasse, descricao, params);
		// The array is kept as given, so later changes by the caller show through getLayouts.
		this.layouts=layouts;
	}
	
	public String[] getLayouts()
	{
		return layouts;
	}
	
	/**
	 * Writes a header line, then one "  param:" line per parameter, then one "  layout:" line per
	 * layout; with one parameter and layouts A and B, that makes four lines.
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
			sb.append("  param:");
			sb.append(paramsConf[i].toString());
			sb.append('\n');
			i++;
		} while(true);
		for(i = 0; i < layouts.length; i++)
		{
			sb.append("  layout:");
			sb.append(layouts[i]);
			sb.append('\n');
		}
		
		return sb.toString();
	}

	/**
	 * With ident 0, the opening and closing ModeloTeclado tags get 3 spaces and each TecladoLayout
	 * gets 6. Parameters are written after the layouts at ident+3 and are skipped when paramsConf
	 * is null.
	 */
	public void toXML(int ident, PrintWriter writer)
	{
		identa(ident+3, writer);
		writer.write((new StringBuffer("<ModeloTeclado cod=\"")).append(codigo).append("\"  ").toString());
		if(descricao!=null)
			writer.write((new StringBuffer("desc=\"")).append(descricao).append("\" ").toString());
		if(nomeClasse!=null)
			writer.write((new StringBuffer("nomeclasse=\"")).append(nomeClasse).append("\"").toString());
		writer.write(">\n");
		for(int j = 0; j < layouts.length; j++)
		{
			identa(ident+6, writer);
			writer.write((new StringBuffer("<TecladoLayout nome=\"")).append(layouts[j]).append("\" />\n").toString());
		}

		if(paramsConf != null)
		{
			int j = 0;
			do
			{
				if(j >= paramsConf.length)
					break;
				paramsConf[j].toXML(ident + 3, writer);
				j++;
			} while(true);
		}
		identa(ident + 3, writer);
		writer.write("</ModeloTeclado>\n");
	}
}
