/*
 * Collects report pieces in insertion order, either preformatted strings from inserirTexto and
 * inserirLinhaSeparadora or MatrizRelatorio grids, then renders them top to bottom into one
 * newline-separated string in montaRelatorio. Each emitted line bumps a static line counter shared
 * by every instance. The main method builds a sample sale receipt to exercise this flow.
 */
package com.fensaro.components.pointOfSale.reports;

import com.fensaro.components.pointOfSale.ExcecaoObjetoNaoInicializado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.StringTokenizer;
import java.util.Vector;

public class GerenciadorRelatorio {

	/**
	 * Holds String and UnidadeRelatorio entries in the order they will be printed.
	 */
	private Vector unidadesRelatorio = new Vector();
	private static int maxLinhas;
	private static int maxColunas;
	
	/**
	 * Static, so the count keeps growing across all instances and every montaRelatorio call;
	 * nothing here resets it.
	 */
	private static int linhas;
	private static int colunas;
	
	public GerenciadorRelatorio(int linhas, int colunas){
		this.maxLinhas = linhas;
		this.maxColunas = colunas;
	}
	
	public String getRelatorio() throws ExcecaoObjetoNaoInicializado{
		return montaRelatorio();
	}
	
	public void incrementeLinha(){
		linhas++;
	}
	
	/**
	 * Adds nothing when caracter is null or empty or tamanho is not positive; ("x", 50) adds one
	 * 50-character line.
	 */
	public void inserirLinhaSeparadora(String caracter, int tamanho){
		String separador = UnidadeRelatorio.formataSeparador(caracter,tamanho);
		if(separador.length() > 0){
			unidadesRelatorio.addElement(separador);
		}
	}
	
	public void inserirRelatorio(UnidadeRelatorio relatorio){
		if(relatorio != null){
			unidadesRelatorio.addElement(relatorio);
		}
	}
	
	/**
	 * The stored string is the text padded or cut to tamanho plus one trailing space; a
	 * 20-character text centered at 40 grows by two spaces per pass to exactly 40, then ends 41
	 * wide.
	 */
	public void inserirTexto(String texto, int tamanho, String posicao){
		String textoFormatado = UnidadeRelatorio.formataCampo(texto, tamanho, posicao);
		if(textoFormatado.length() > 0){
			unidadesRelatorio.addElement(textoFormatado);
		}
	}
	
	/**
	 * Lays out an item grid, separators, a centered line and a payment grid; each catch covers a
	 * failure raised while building a MatrizRelatorio: unknown grid type or empty output,
	 * duplicate column id, or undefined column id.
	 */
	public static void main(String[] args){
		try {
			GerenciadorRelatorio gr = new GerenciadorRelatorio(100,50);
			MatrizRelatorio matriz = new MatrizRelatorio(MatrizRelatorio.TIPO_GRADE_SUPERIOR,"-",true);
			matriz.inserirItemCabecalho("a1","Produto",UnidadeRelatorio.LEFT,30);
			matriz.inserirItemCabecalho("a2","Qtde",UnidadeRelatorio.RIGHT,6);
			matriz.inserirItemCabecalho("a3","Preço Unitário",UnidadeRelatorio.RIGHT,15);
			matriz.inserirItemCabecalho("a4","Valor",UnidadeRelatorio.RIGHT,15);
			matriz.inserirItemCabecalho("a5","Código",UnidadeRelatorio.LEFT,12);
			
			// Values are appended per column, so each block of five calls forms one row; empty
			// strings keep shorter rows aligned by index.
			matriz.inserirItemRelatorio("a1","N612CA04F Capa NOKIA 6120");
			matriz.inserirItemRelatorio("a2","2");
			matriz.inserirItemRelatorio("a3","49,00");
			matriz.inserirItemRelatorio("a4","98,00");
			matriz.inserirItemRelatorio("a5","N612CA04F");
			
			matriz.inserirItemRelatorio("a1","N612CA04F Capa NOKIA 6120");
			matriz.inserirItemRelatorio("a2","2");
			matriz.inserirItemRelatorio("a3","49,00");
			matriz.inserirItemRelatorio("a4","86,00");
			matriz.inserirItemRelatorio("a5","N612CA04F");
			
			matriz.inserirItemRelatorio("a1","Desconto Item Anterior");
			matriz.inserirItemRelatorio("a2","");
			matriz.inserirItemRelatorio("a3","");
			matriz.inserirItemRelatorio("a4","-12,00");
			matriz.inserirItemRelatorio("a5","");
			
			matriz.inserirItemRelatorio("a1","N612CA04F Capa NOKIA 6120");
			matriz.inserirItemRelatorio("a2","20");
			matriz.inserirItemRelatorio("a3","49,00");
			matriz.inserirItemRelatorio("a4","980,00");
			matriz.inserirItemRelatorio("a5","N612CA04F");
			
			matriz.inserirItemRelatorio("a1","N612CA04F Capa NOKIA 6120");
			matriz.inserirItemRelatorio("a2","1000");
			matriz.inserirItemRelatorio("a3","49,00");
			matriz.inserirItemRelatorio("a4","4.900,00");
			matriz.inserirItemRelatorio("a5","N612CA04F");
			
			// Full grid without a header: the top line is only the separator, and another
			// separator follows every row.
			MatrizRelatorio matriz3 = new MatrizRelatorio(MatrizRelatorio.TIPO_GRADE_COMPLETA,"-",false);
			matriz3.inserirItemCabecalho("a1","",UnidadeRelatorio.LEFT,65);
			matriz3.inserirItemCabecalho("a2","",UnidadeRelatorio.RIGHT,15);
			matriz3.inserirItemRelatorio("a1","Dinheiro");
			matriz3.inserirItemRelatorio("a2","4.900,00");
			
			matriz3.inserirItemRelatorio("a1","Cheque Pré");
			matriz3.inserirItemRelatorio("a2","900,00");
			
			matriz3.inserirItemRelatorio("a1","Cartão de Crédito");
			matriz3.inserirItemRelatorio("a2","90,00");
			
			gr.inserirRelatorio(matriz);
			gr.inserirLinhaSeparadora("x",50);
			gr.inserirTexto("Joana Exemplo Santos",40,UnidadeRelatorio.CENTER);
			gr.inserirLinhaSeparadora(" ",50);
			gr.inserirRelatorio(matriz3);
			
			String retorno = gr.getRelatorio();
			System.out.println(retorno);
			System.exit(0);
			
		} catch (ExcecaoObjetoNaoInicializado e) {
			e.printStackTrace();
			System.exit(0);
		} catch (ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
			System.exit(0);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			System.exit(0);
		}
	}
	
	/**
	 * A MatrizRelatorio is split on newlines and each non-empty line is re-emitted, since
	 * StringTokenizer drops empty tokens, which removes the blank first line a grid yields when
	 * its header part is empty. Entries of any other type are skipped.
	 */
	public String montaRelatorio() throws ExcecaoObjetoNaoInicializado {
		
		String retorno = "";
		Object dado = null;
		MatrizRelatorio ddRelatorio = null;
		
		for(int quant=0;quant<unidadesRelatorio.size();quant++){
			dado = unidadesRelatorio.elementAt(quant);
			
			if(dado instanceof MatrizRelatorio){
				ddRelatorio =(MatrizRelatorio) dado;
				
				StringTokenizer temp = new StringTokenizer(ddRelatorio.getRelatorio(),"\n");
	    	    while(temp.hasMoreTokens()){
	    	    	retorno += temp.nextToken();
	    	    	retorno += "\n";
	    	    	incrementeLinha();
	    	    }
			}else{
				if(dado instanceof String){
					retorno += (String)dado;
					retorno += "\n";
					incrementeLinha();
				}
			}
		}
		
		return retorno;
	} 
	
	

}
