/*
 * Rebuilds a screen's fields into a Dicionario from the text written by EscritorEstadoTela.
 * getDicionario skips to the "[EstadoTela]" header, takes the name from the next line, and then
 * calls getProximoCampo until it returns null. getProximoCampo dispatches on the first comma
 * token: to pegaCampo for one-line records, or to pegaCampoComposto and pegaCampoArray for blocks.
 * The block readers consume lines from the same stream, so the next field starts where they stop.
 */
package com.fensaro.services.gui.screenManager;

import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.CampoImagem;
import com.fensaro.services.dictionaries.CampoImagemCompleto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Classe responsável pela leitura de um dicionário de dados em um arquivo.
 *
 */
public class LeitorEstadoTela extends LeitorTela {
	
	private boolean fimCampos = false;
	private boolean jaPegouAlgumCampo = false;
	private boolean jaPegouAlgumCampoImagem = false;
	
	private LeitorEstadoTela(File file) throws FileNotFoundException{
		super(file);
	}

	/**
	 * Construtor
	 */
	public LeitorEstadoTela(String name)throws FileNotFoundException{
		super(name);
	}

	/**
	 * Ler o dicionário de dados de um arquivo
	 */
	public Dicionario getDicionario() throws ExcecaoDeLeitura {
		Dicionario dic = new Dicionario();
	
		String linha = getProximaLinha();
		// The header match ignores case and surrounding spaces. Reaching EOF before the header
		// makes the method return null rather than an empty dictionary.
		while(!linha.trim().toLowerCase().equals("[estadotela]")){
				if(linha.trim().equals("EOF"))
					return null;
				linha = getProximaLinha();
				}
		try{
			linha = getProximaLinha();
			// A name line such as "nomeTela =Tela1" gives "Tela1", the trimmed text after the '='.
			// A line without '=' throws inside the try and leaves the name unset.
			StringTokenizer separador = new StringTokenizer(linha,"=");
			separador.nextToken();
			dic.setNome(separador.nextToken().trim());
		}catch (Exception e){}
		
		Campo c = getProximoCampo();

		// Fields are added in file order, and the first null ends the list.
		while(c!=null){
			dic.getConjuntoCampos().inclui(c);
			
			c = getProximoCampo(); 
		}
		
		try{
			super.close();
		}catch (IOException e){}

		return dic;
	}

	/**
	 * Obtém o próximo campo do arquivo
	 */
	private Campo getProximoCampo()throws ExcecaoDeLeitura {
		Campo campo = null;
		
		String linha = getProximaLinha();
		// This skips blank lines between records, such as the two written before EOF.
		while(linha.trim().equals(""))
			linha = getProximaLinha();
		if(linha.trim().equals("EOF"))
			return null; 
		StringTokenizer separador = new StringTokenizer(linha,",");
		String tipoCampo = separador.nextToken();
		
		if(tipoCampo.equals("CampoCompleto") || tipoCampo.equals("CampoImagemCompleto") ){
			campo = pegaCampo(linha);
		}
		if(tipoCampo.toUpperCase().equals("[CAMPOCOMPOSTO]")){
			campo = pegaCampoComposto();
		}
		if(tipoCampo.toUpperCase().equals("[CAMPOARRAY]")){ 
			campo = pegaCampoArray();
		}
		// An unrecognised tag leaves campo null, which the caller treats as the end of the fields.
		return campo;
	}
	/**
	 * Gera um campo
	 */
	private CampoUnitario pegaCampo(String linha){
		// Tokens are taken by position, so the values must follow the writer's order. For
		// CampoCompleto that is name, description, visibility, type, default and current value;
		// for CampoImagemCompleto it is name, description, visibility, default image and current
		// image.
		StringTokenizer separador = new StringTokenizer(linha,",");
		String tipoCampo = separador.nextToken();
		
		if(tipoCampo.equals("CampoCompleto")){
			CampoCompleto cmp = new CampoCompleto();
			((Campo)cmp).setNome(separador.nextToken());
			((Campo)cmp).setDescricao(separador.nextToken());
			
			String visivel = separador.nextToken();
			
			// Only the exact text "true" makes the field visible; any other value, including
			// "TRUE", gives false.
			if (visivel.equals("true"))
				((Campo)cmp).setVisivel(true);
			else						
				 ((Campo)cmp).setVisivel(false);
			
			cmp.setTipo(separador.nextToken());
			cmp.setValorDefault(separador.nextToken());
			((CampoDisplay)cmp).setValorAtual(separador.nextToken());
						
			return cmp;
		}else if(tipoCampo.equals("CampoImagemCompleto")){
			CampoImagemCompleto cmp = new CampoImagemCompleto();
			
			((Campo)cmp).setNome(separador.nextToken());
			((Campo)cmp).setDescricao(separador.nextToken());
			
			String visivel = separador.nextToken();
			
			if (visivel.equals("true"))
				((Campo)cmp).setVisivel(true);
			else						
				 ((Campo)cmp).setVisivel(false);
			
			cmp.setImagemDefault(separador.nextToken());
			((CampoImagem)cmp).setImagemAtual(separador.nextToken());
								
			
			return cmp;
		}
		// Any other tag yields null.
		return null;
		
	}
	/**
	 * Gera um campo do tipo CampoArray,
	 * com a seguinte estrutura:
	 * <UL>
	 * 	<UL>
	 *  	<UL>
	 *  [CampoArray]
	 *  nome = Numeros
	 *  descricao = Conjunto de linhas existentes na tabela
	 *  visivel = true
	 *  CampoCompleto,...
	 *  CampoCompleto,...
	 *  ..
	 *  [FIM_ARRAY]
	 *  		</UL>
	 *    </UL>
	 *  </UL>
	 * </UL>	
	 */
	private CampoArray pegaCampoArray()throws ExcecaoDeLeitura{
		
		CampoArray c = new CampoArray();
		
		// The three header lines are read in a fixed order without checking their keys, so the
		// third line alone decides visibility. Each parse failure is swallowed and leaves that
		// property unset.
		String linha = getProximaLinha();
		try{
			StringTokenizer separador = new StringTokenizer(linha,"=");
			separador.nextToken();
			
			((Campo)c).setNome(separador.nextToken().trim());
		}catch (Exception e){}
		
		linha = getProximaLinha();
		
		try{
			StringTokenizer separador = new StringTokenizer(linha,"=");
			separador.nextToken();
			
			((Campo)c).setDescricao(separador.nextToken().trim());
		}catch (Exception e){}
		
		linha = getProximaLinha();
		try{
			StringTokenizer separador = new StringTokenizer(linha,"=");
			separador.nextToken();
			
			String visivel = separador.nextToken().trim();
			
			if (visivel.equals("true"))
				((Campo)c).setVisivel(true);
			else						
				((Campo)c).setVisivel(false);
		}catch (Exception e){}

		linha = getProximaLinha();
		
		// The end marker is matched ignoring case but not spaces. A nested [CampoArray] recurses
		// and consumes lines up to its own [FIM_ARRAY], so this loop resumes after that block.
		while(!linha.toUpperCase().equals("[FIM_ARRAY]")){
			//Pego todas as linhas existentes
			
			StringTokenizer separador = new StringTokenizer(linha,",");
			String tipoCampo = separador.nextToken();
			
			if(tipoCampo.equals("CampoCompleto") || tipoCampo.equals("CampoImagemCompleto") ){
				c.getConjuntoDeCampos().inclui(pegaCampo(linha));
			}
			if(tipoCampo.toUpperCase().equals("[CAMPOCOMPOSTO]")){
				c.getConjuntoDeCampos().inclui(pegaCampoComposto());
			}
			if(tipoCampo.toUpperCase().equals("[CAMPOARRAY]")){
				c.getConjuntoDeCampos().inclui(pegaCampoArray());
			}
			
			linha = getProximaLinha();
		}
		return c;
	}
	/**
	 * Gera um campo do tipo CampoComposto,
	 * com a seguinte estrutura:
	 * <UL>
	 * <UL>
	 * [CampoComposto] 
	 * nome = Ordem Pedido
	 * descricao = Ordem de serviço para um pedido 
	 * visivel = true
	 * CampoCompleto,...
	 * CampoCompleto,...
	 * ...
	 * [FIM_COMPOSTO]
	 * </UL>
	 * </UL>
	 */
	private CampoComposto pegaCampoComposto()throws ExcecaoDeLeitura{
		CampoComposto c = new CampoComposto();
		
		String linha = getProximaLinha();
		try{
			StringTokenizer separador = new StringTokenizer(linha,"=");
			separador.nextToken();
			
			((Campo)c).setNome(separador.nextToken().trim());
		}catch (Exception e){}
		
		linha = getProximaLinha();
		try{
			StringTokenizer separador = new StringTokenizer(linha,"=");
			separador.nextToken();
			
			((Campo)c).setDescricao(separador.nextToken().trim());
		}catch (Exception e){}
		
		linha = getProximaLinha();
		try{
			StringTokenizer separador = new StringTokenizer(linha,"=");
			separador.nextToken();
			
			String visivel = separador.nextToken().trim();
			
			if (visivel.equals("true"))
				((Campo)c).setVisivel(true);
			else						
				((Campo)c).setVisivel(false);
		}catch (Exception e){}

		linha = getProximaLinha();
		
		// Every line up to [FIM_COMPOSTO] is read as a one-line unit record, which matches the
		// writer, since it puts only unit fields in a composite.
		while(!linha.toUpperCase().equals("[FIM_COMPOSTO]")){
			//Pego todas as linhas existentes
			c.getConjuntoCamposUnitarios().inclui(pegaCampo(linha));
			linha = getProximaLinha();
		}
		return c;
	}

}
