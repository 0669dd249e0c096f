package com.fensaro.components.pointOfSale.reports;

import com.fensaro.components.pointOfSale.ExcecaoObjetoNaoInicializado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.awt.Font;
import java.util.Vector;

/**
 * Text grid built column by column. Every column must be declared with inserirItemCabecalho before
 * values are put into it.
 */
public class MatrizRelatorio extends UnidadeRelatorio {

	/**
	 * Each element is one column holding its own list of values. Row n is built from item n of
	 * every column.
	 */
	private Vector colunasXlinhas = new Vector();
	private boolean showCabecalho = true; 
	
	private Font fonteDados = new Font("Verdana",Font.PLAIN,10); 
	private Font fonteCabecalho = new Font("Verdana",Font.BOLD,10); 
	
	private String separador;
	
	private String tipoGrade;
	public static String TIPO_GRADE_COMPLETA = "completa";
	public static String TIPO_GRADE_SUPERIOR = "superior";
	public static String TIPO_GRADE_AUSENTE = "ausente";
	
	/**
	 * A column of the grid. Values are appended in call order, and that order becomes the row
	 * order.
	 */
	public class ColunaMatrizRelatorio{
		private String identificador;
		private String label;
		private String posicao;
		private int tamMax;
		
		private Vector dados = new Vector();
		
		public ColunaMatrizRelatorio(String identificador, String label, String posicao, int tamMax){
			this.identificador = identificador;
			this.label = label;
			this.posicao = posicao;
			this.tamMax = tamMax;
		}
		
		public String getIdentificador(){
			return this.identificador;
		}
		
		public String getLabel(){
			return this.label;
		}
		
		public String getPosicao(){
			return this.posicao;
		}
		
		public int getTamanhoMaximo(){
			return this.tamMax;
		}
		
		public int getQuantidadeItem(){
			return dados.size();
		}
		
		/**
		 * Asking past the end returns a single space, so a shorter column prints as blank padding
		 * instead of throwing.
		 */
		public String getItem(int i){
			String retorno = " ";
			if(i < dados.size()){
				retorno = (String) dados.elementAt(i);
			}
			return retorno;
		}
		
		public void putItem(String value){
			dados.addElement(value);
		}
	}
	
	/**
	 * Only the three TIPO_GRADE values are accepted. Any other value throws, and a null tipoGrade
	 * throws NullPointerException. A null separator becomes "", which turns off every rule line.
	 */
	public MatrizRelatorio(String tipoGrade, String chrSeparador, boolean showCabecalho) throws ExcecaoObjetoNaoInicializado{
		if(tipoGrade.equals(MatrizRelatorio.TIPO_GRADE_AUSENTE)||
		   tipoGrade.equals(MatrizRelatorio.TIPO_GRADE_COMPLETA)||
		   tipoGrade.equals(MatrizRelatorio.TIPO_GRADE_SUPERIOR)){
			this.tipoGrade = tipoGrade;
		}else{
			throw new ExcecaoObjetoNaoInicializado();
		}
		
		if(chrSeparador == null){
			this.separador = "";
		}else{
			this.separador = chrSeparador; 
		}
		
		this.showCabecalho = showCabecalho;
	}
	
	private boolean existeColunaMatrizRelatorio(String identificador){
		boolean retorno = false;
		
		for(int i=0;i<colunasXlinhas.size();i++){
			if(((ColunaMatrizRelatorio)colunasXlinhas.elementAt(i)).getIdentificador().equals( identificador )){
				retorno = true;
				break;
			}
		}
		
		return retorno;
	}

	/**
	 * The rule is the sum of the column widths plus 1. With widths 30, 6, 15, 15 and 12 that is 78
	 * + 1 = 79 characters. A multi-character separator can overshoot, since whole copies are
	 * appended until the length is reached.
	 */
	private final  String formataSeparador(){
		String textoImpressaoSeparador = "";
		int tam = 0;
		
		if(separador.length() > 0){
			for(int i=0;i<colunasXlinhas.size();i++){
				tam += ((ColunaMatrizRelatorio)colunasXlinhas.elementAt(i)).getTamanhoMaximo(); 
			}
			tam += 1;
			while(textoImpressaoSeparador.length() < tam){
				textoImpressaoSeparador += separador;
			}
		}
		
		return textoImpressaoSeparador;
	}
	
	private ColunaMatrizRelatorio getColunaMatrizRelatorio(String identificador){
		ColunaMatrizRelatorio retorno = null;
		
		for(int i=0;i<colunasXlinhas.size();i++){
			if(((ColunaMatrizRelatorio)colunasXlinhas.elementAt(i)).getIdentificador().equals( identificador )){
				retorno = (ColunaMatrizRelatorio)colunasXlinhas.elementAt(i);
				break;
			}
		}
		
		return retorno;
	}
	
	/**
	 * getRelatorio
	 * 
	 * Método responsável em retornar um relatório.
	 * 
	 * Para utilizá-lo o desenvolvedor deve obrigatóriamente definir 
	 * as colunas do relatório chamando o método inserirItemCabecalho 
	 * e depois adicionar o conteúdo dessas colunas chamando o método 
	 * inserirItemRelatorio.
	 */
	public String getRelatorio() throws ExcecaoObjetoNaoInicializado{
		String relatorio = this.montaDadosRelatorio();
		// An empty result is reported as an uninitialised object instead of being returned.
		if(relatorio == null || relatorio.equals("")){
			throw new ExcecaoObjetoNaoInicializado();
		}else{
			return relatorio;
		}
	}
	
	/**
	 * inserirItemCabecalho
	 * 
	 * Método usado para inserir as colunas no relatório. Esse método deve ser 
	 * chamado antes do método inserirItemRelatorio.
	 * 
	 * @param identificador String que identifica a coluna
	 * @param label String que será o título da coluna
	 * @param posicao indica como ficará a posição da label dentro da coluna. 
	 * Os valores aceitos serão UnidadeRelatorio.LEFT, UnidadeRelatorio.RIGHT ou
	 * UnidadeRelatorio.CENTER.
	 * @param tamMax Indica o tamanho máximo da coluna no relatório
	 * @throws ExcecaoObjetoJaExistente Quando já existir uma coluna com esse identificador.
	 */
	public void inserirItemCabecalho(String identificador, String label,String posicao, int tamMax) throws ExcecaoObjetoJaExistente{
		// Identifiers must be unique. Lookups return the first match, so a duplicate would never
		// receive values.
		if(!this.existeColunaMatrizRelatorio(identificador)){
			colunasXlinhas.addElement(new ColunaMatrizRelatorio(identificador,label,posicao,tamMax));
		}else{
			throw new ExcecaoObjetoJaExistente();
		}
	}
	
	/**
	 * inserirItemRelatorio
	 * 
	 * Método responsável em inserir algumas informações em uma determinada coluna. 
	 * Esse método deve ser chamado após <b>inserirItemCabecalho</b>
	 * 
	 * @param identificador String que identifica a coluna
	 * @param valor Valor a ser inserido nessa coluna.
	 * @throws ExcecaoObjetoInexistente Exceção de objeto inexistente ocorrerá caso 
	 * a coluna ainda não tenha sido definida.
	 */
	public void inserirItemRelatorio(String identificador, String valor) throws ExcecaoObjetoInexistente{
		if(existeColunaMatrizRelatorio(identificador)){
			ColunaMatrizRelatorio fmItem = getColunaMatrizRelatorio(identificador);
			fmItem.putItem(valor);
		}else{
			throw new ExcecaoObjetoInexistente();
		}
	}
	
	public String montaDadosRelatorio(){
		// Counts how many times a column has reached its last value. The loop stops once this
		// count equals the number of columns.
		int  quantosAcabaram = 0;
		int  linha = 0;
		int  coluna = 0;
		
		ColunaMatrizRelatorio fmItem = null;
		
		String relatorio = "";
		String relatorioCabecalho = "";
		String relatorioDados = "";
		String linhaSeparadora = this.formataSeparador();
		
		if(this.showCabecalho){
			for(linha=0;linha<colunasXlinhas.size();linha++){
				fmItem = (ColunaMatrizRelatorio)colunasXlinhas.elementAt(linha);
				relatorioCabecalho += UnidadeRelatorio.formataCampo(fmItem.getLabel(),fmItem.getTamanhoMaximo(),fmItem.getPosicao());
			}
		}

		/**
		 * Exceto TIPO_GRADE_AUSENTE, os tipos de grade têm a linha separadora de cabeçalho (na parte superior)
		 */
		if(!this.tipoGrade.equals(MatrizRelatorio.TIPO_GRADE_AUSENTE)){
			// A header made only of spaces, for example all-empty labels, is replaced by the rule
			// alone, so no blank header line is printed.
			if(relatorioCabecalho.trim().length() > 0){
				relatorioCabecalho += "\n"+linhaSeparadora;
			}else{
				relatorioCabecalho = linhaSeparadora;
			}
		}
		
		// With no columns this loop never runs. A column with no values adds to the count on every
		// row, which can end the loop before longer columns are fully printed.
		while(quantosAcabaram < colunasXlinhas.size()){
			relatorioDados += "\n";
			for(linha=0;linha<colunasXlinhas.size();linha++){
				fmItem = (ColunaMatrizRelatorio)colunasXlinhas.elementAt(linha);
				relatorioDados += UnidadeRelatorio.formataCampo(fmItem.getItem(coluna),fmItem.getTamanhoMaximo(),fmItem.getPosicao());
				// A column counts once, on the row of its last value, so columns with more values
				// keep the loop running. Their shorter neighbours are padded with blanks.
				if(coluna == (fmItem.getQuantidadeItem()-1)||fmItem.getQuantidadeItem() <= 0){
					quantosAcabaram++;
				}
			}
			
			/**
			 * Os tipos de grade importam aqui para definir quantas linhas separadoras serão exibidas.
			 * - TIPO_GRADE_AUSENTE NÃO VISUALIZA NENHUMA linha separadora
			 * - TIPO_GRADE_SUPERIOR NÃO VISUALIZA NENHUMA linha separadora entre cada uma das linhas
			 * - TIPO_GRADE_COMPLETA VISUALIZA A linha separadora entre cada uma das linhas
			 */
			if(this.tipoGrade.equals(MatrizRelatorio.TIPO_GRADE_COMPLETA)){
				relatorioDados += "\n" + linhaSeparadora;
			}
			
			coluna++;
		}
		
		/**
		 * TIPO_GRADE_SUPERIOR fecha os dados com uma linha separadora (na parte inferior)
		 */
		if(this.tipoGrade.equals(MatrizRelatorio.TIPO_GRADE_SUPERIOR)){
			relatorioDados += "\n" + linhaSeparadora;
		}
		
		relatorio = relatorioCabecalho + relatorioDados;
		
		return relatorio;
	}

	/**
	 * setFonteCabecalho
	 * 
	 * Método setFonteCabecalho, responsável em definir a 
	 * fonte do Cabecalho do relatório.
	 */
	public void setFonteCabecalho(Font fonte) throws ExcecaoObjetoNaoInicializado{
		if(fonte != null){
			this.fonteCabecalho = fonte;
		}else{
			throw new ExcecaoObjetoNaoInicializado();
		}
	}
	
	/**
	 * setFonteDados
	 * 
	 * Método responsável em definir a fonte dos Dados de exibição do 
	 * relatório.
	 * 
	 * @param fonte Fonte relacionada.
	 */
	public void setFonteDados(Font fonte) throws ExcecaoObjetoNaoInicializado{
		if(fonte != null){
			this.fonteDados = fonte;
		}else{
			throw new ExcecaoObjetoNaoInicializado();
		}
	}
}
