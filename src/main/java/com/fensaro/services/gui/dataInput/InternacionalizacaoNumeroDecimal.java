package com.fensaro.services.gui.dataInput;

/**  
 * 
 * Classe no escopo do projeto de internacionalização, para albergar o conjunto de carcterísticas
 * referentes à internacionalização dos formatos numéricos que estará oferecendo suporte para a questão.
 * 
 */
public class InternacionalizacaoNumeroDecimal 
{
	/**
	 * Defaults describe a comma-decimal, dot-grouped format with 11 integer digits and 2 decimals,
	 * e.g. 12.345.678,90; a default-constructed instance keeps all of them.
	 */
	private String	decimalDisplay	= ",";
	/**
	 * Held apart from decimalDisplay: this char is the typed separator, while the display form is
	 * a String and may hold more than one character.
	 */
	private char	decimalInput	= ',';
	private char	groupingSymbol	= '.';
	private int		digitsAfterDP	= 2;
	private int		digitsBeforeDP	= 11;
	private int		groupingSize	= 3;
/** 
 * 
 * Método construtor que mantém os parâmetros-padrão.
 * 
 * 
 */
public InternacionalizacaoNumeroDecimal() 
{	
}
/** 
 * 
 * Método construtor que seta os parâmetros informando um a um.. Para isso utiliza os métodos públicos já disponiveis e exige o conjunto de elementos.
 * 
 * @param decimaDisplay Representa o especificador da casa decimal visual.
 * @param decimalInput Representa o especificador da casa decimal em termos lógicos.
 * @param groupingSymbol Representa o agrupador que delimita as casas numéricas, conforme o padrão especificado pelo usuário.
 * @param digitsAfterDP Representa o número de posições decimais dentro da máscara/formato.
 * @param digitsBeforeDP Representa o número de posições antes das casas decimais dentro da máscara/formato.
 * @param groupingSize Representa o número de posições de cada sequência de agrupador dentro da máscara/formato.
 * 
 */
public InternacionalizacaoNumeroDecimal(
	String	decimaDisplay
	,char	decimalInput
	,char	groupingSymbol
	,int	digitsAfterDP
	,int	digitsBeforeDP
	,int	groupingSize
) 
{
	// Each value goes through its setter, so an out-of-range argument is dropped silently and the
	// default above stays; no exception signals the rejection.
	setDecimalDisplay( decimaDisplay );
	setDecimalInput( decimalInput );
	setGroupingSymbol( groupingSymbol );
	// A negative count is ignored here, leaving 2; zero is accepted and means a format with no
	// decimal places.
	setDigitsAfterDP( digitsAfterDP );
	// Zero or a negative count is ignored, leaving 11, so at least one integer digit always
	// remains.
	setDigitsBeforeDP( digitsBeforeDP );
	// Zero or a negative size is ignored, leaving 3, so grouping never works with an empty group.
	setGroupingSize( groupingSize );
}
/** 
 * Método que retorna o valor do especificador da casa decimal visual.
 * @return String que é o parâmetro especificador da casa decimal visual.
 */
public String getDecimaDisplay() {
	return decimalDisplay;
}
/** 
 * Método que retorna o valor do especificador da casa decimal lógica.
 * @return char que é o parâmetro especificador da casa decimal lógica.
 */
public char getDecimaInput() {
	return decimalInput;
}
/** 
 * Método que retorna o valor do especificador da quantidade de pocisões decimais na máscara/formato.
 * @return int que é o parâmetro especificador da quantidade de pocisões decimais na máscara/formato.
 */
public int getDigitsAfterDP() {
	return digitsAfterDP;
}
/** 
 * Método que retorna o valor do especificador da quantidade de casas antes da posição decimal na cadeia
 * do elemento da máscara/formato.
 * @return int que é o parâmetro especificador da quantidade de casas antes da posição decimal.
 */
public int getDigitsBeforeDP() {
	return digitsBeforeDP;
}
/** 
 * Método que retorna o tamanho do conjunto de números que deve existir entre os agrupadores.
 * @return int que é o número de casas de cada agrupamento dentro do elemento de máscara/formato 
 */
public int getGroupingSize() {
	return groupingSize;
}
/** 
 * Método que retorna o agrupador (caracter delimitador de cada um dos agrupamentos que est´se contabilizando.
 * @return char que é o agrupador utilizado para separar a sequência dos n-números do objeto.
 */
public char getGroupingSymbol() {
	return groupingSymbol;
}
/** 
 * Método que seta o especificador de casa decimal visual.
 * @param value String que é o parâmetro do especificador de casa decimal visual.
 */
public void setDecimalDisplay( String value ) 
{
	// A null value is ignored and the previous display separator stays, so the getter never
	// returns null; an empty string is accepted as given.
	if ( value != null )
		decimalDisplay = value;
}
/** 
 * Método que seta o valor do especificador de casa decimal lógica.
 * @param value char que é o parâmetro especificador de casa decimal lógica.
 */
public void setDecimalInput( char value ) {
	// No check is made: any char, including the grouping symbol itself, is stored.
	decimalInput = value;
}
/** 
 * Método que seta o valor do especificador da quantidade de pocisões decimais na máscara/formato.
 * @param value int que é o parâmetro especificador da quantidade de posições decimais, não pode ser negativo.
 */
public void setDigitsAfterDP( int value ) 
{
	// Only negative values are rejected; 0 is a valid number of decimal places.
	if ( value >= 0 )	
		digitsAfterDP = value;
}
/** 
 * Método que seta o valor do especificador da quantidade de posições antes da casa decimal dentro da máscara/formato.
 * @param value int que é o parâmetro especificador da quantidade de posições antes da casa decimal, deve ser maior do que zero.
 */
public void setDigitsBeforeDP( int value ) 
{
	// Must be strictly positive, unlike digitsAfterDP, which also accepts 0.
	if ( value > 0 )
		digitsBeforeDP = value;
}
/** 
 * Método que seta o valor do especificador da quantidade de casas dentro de cada agrupamento do conjunto de números
 * do objeto na máscara/formato.
 * @param value int que é o parâmetro especificador da quantidade de imediatos a um agrupador, deve ser maior do que zero.
 */
public void setGroupingSize( int value ) 
{
	// Must be strictly positive; a value of 0 or below leaves the current size unchanged.
	if ( value > 0 )
		groupingSize = value;
}
/** 
 * Método que seta o especificador do agrupador do conjunto de casas da máscara/formato.
 * @param value char que é o parâmetro especificador do agrupador do conjunto de números.
 */
public void setGroupingSymbol( char value ) {
	// No check is made that this differs from decimalInput.
	groupingSymbol = value;
}
}
