/*
 * Formats one layout field as a fixed-width text row whose columns line up with the header:
 * external name, simple class name, size, then integer and decimal digits for numeric fields, a
 * typification for typed fields, and the mask name for class fields. Cells are filled by
 * limitaTamanho, which pads or cuts each value to its column width. Mask names are shortened by
 * limitaMascara.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.util.StringUtil;


public class ImpressoraCampoArquivo
{
	private String cabecalho = "DESCRIÇÃO DOS CAMPOS          " +
							   "|TIPO DO CAMPO        " +
							   "|TAM|INT|DEC|TIPIFICAÇÃO|MASCARA";
	public ImpressoraCampoArquivo()
	{
	} 

	public String getCabecalho()
	{
		return cabecalho;
	} 

	public String imprime(CampoArquivo campo)
	{

		String nomeClasse, resultado = "";
		String tipificacao;
		int npos, tam;

		if(campo != null)
		{
			resultado = "";

			// nome da classe sem o pacote
			nomeClasse = campo.getClass().getName();
			tam = nomeClasse.length();
			npos = tam - 1;
			// Walks back from the last character to the last dot, so "a.b.CampoNumerico" leaves
			// "CampoNumerico" after the substring.
			while(nomeClasse.charAt(npos) != '.')
			--npos;
		
			nomeClasse = nomeClasse.substring(npos + 1, tam);
 
			resultado += limitaTamanho(campo.getNomeExterno(),30);
			resultado += "|";

			resultado += limitaTamanho(nomeClasse,21);
			resultado += "|"; 

			resultado += limitaTamanho("" + campo.getTamanho(),3);
			resultado += "|";

			if(campo instanceof CampoNumerico)
			{
				CampoNumerico campoNum = (CampoNumerico)campo;
				
				resultado += limitaTamanho("" + campoNum.getQtdInteiros(),3);
				resultado += "|";

				resultado += limitaTamanho("" + campoNum.getQtdDecimais(),3);
				resultado += "|";								
			}
			else {
				// Two blank 3-wide cells keep the INT and DEC columns aligned for non-numeric
				// fields.
				resultado += "   |   |";
			}

			if(campo instanceof CampoTipo)
			{
				CampoTipo campoTipo = (CampoTipo)campo;
			
				tipificacao = campoTipo.getValor();

				resultado += limitaTamanho(tipificacao,11);
				resultado = StringUtil.completaString(resultado,10,' ',4); 
				resultado += "|";
					
			}
			else {
				// An 11-space cell keeps the row aligned when the field has no typification.
				resultado += "           |";
			}

			if(campo instanceof CampoClasse)
			{
				CampoClasse c = (CampoClasse)campo;
				resultado += limitaMascara(c.getMascaraAtributo().getNome());
			}						
		}

		return resultado;
	} 

	private void setCabecalho(String newCabecalho)
	{
		cabecalho = newCabecalho;
	} 

	// devolve o trecho da mascara apos o ponto seguinte ao segmento "Dado"
	private String limitaMascara(String mascara)
	{
		boolean torarProxPonto = false;
		boolean torei = false;
		String temp = "";
		String resultado = "";
		int i;

		// Only the first 4 characters after each dot are compared, so "Dados" also counts.
		// Example: "x.Dado.Pessoa.Nome" sets the flag at the first dot and returns "Pessoa.Nome"
		// at the next one.
		for(i=0; i<mascara.length(); ++i)
		{
			if(!torei && mascara.charAt(i) == '.')
			{
				temp = mascara.substring(i + 1,Math.min(i + 5,mascara.length() ) );
				
				if(torarProxPonto)
				{
					resultado = mascara.substring(i + 1,mascara.length() );
					torei = true;
				}
				
				if(temp.equals("Dado"))
				{
					torarProxPonto = true;
				}
			}
		}

		// With no "Dado" segment followed by another dot, the whole mask is returned.
		if(resultado.equals("") )
		{
			resultado = mascara;
		}
		
		return resultado;
	} 

	private String limitaTamanho(String cad, int tam)
	{
		String resultado = cad;

		// Output is tam characters long. Shorter input is right-padded with spaces. Input of
		// length tam or more keeps tam-3 characters plus "...", so ("abcdef",5) gives "ab...".
		if(cad.length() < tam)
		{
			for(int i=0; i<tam - cad.length(); ++i)
			resultado += ' ';
		}
		else {
			if(tam > 3)
			{
				resultado = resultado.substring(0,tam - 3);
				resultado += "...";
			}
			else {
				// For widths of 3 or less, any value of tam or more characters becomes dots only,
				// e.g. ("120",3) gives "...".
				resultado = "...".substring(0,tam);
			}
		}

		return resultado;
	}
	
}
