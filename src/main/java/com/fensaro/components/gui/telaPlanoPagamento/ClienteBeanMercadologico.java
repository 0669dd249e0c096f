package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.generalComponents.DadoAssociacaoString;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.IntBeanRelacionamentoNN;

/**
 * Validates entries of an N-N relation by key prefix: a code may not be added when any code
 * already in the table is a prefix of it.
 */
public class ClienteBeanMercadologico implements IntBeanRelacionamentoNN
{
    private CSIRelacionamentoNN relNN = null;
private ClienteBeanMercadologico()
{
	super();
}
public ClienteBeanMercadologico( CSIRelacionamentoNN rel )
{
	 relNN = rel;
}
public CSIRelacionamentoNN getRelNN()
{
    return relNN;
}
/**
 * Descricao: Retorna verdadeiro se o relacionamento aceita a notificacao de codigo incluido
 * @return boolean
 */
public boolean notificaInclusaoCodigoRepetido()
{
	return false;
}
/**
 * Descricao: Retorna o primeiro elemento da tabela cuja chave comeca com a chave passada
 * @return com.fensaro.services.gui.generalComponents.DadoAssociacaoString
 * @param param com.fensaro.services.gui.generalComponents.DadoAssociacaoString
 */
public DadoAssociacaoString temInferior( DadoAssociacaoString param )
{
	//Pecorre a tabela de relacionamento e serve relacionamento que tem chave
	//inferior a chavecod
	int linhas = getRelNN().getDadosTabela().size();
	for ( int i = 0; i < linhas; i++ )
	{
		// Rows are cast to DadoAssociacaoString, so every element of the table must be of that
		// type or a ClassCastException is thrown.
		DadoAssociacaoString linha =( DadoAssociacaoString ) getRelNN().getDadosTabela().elementAt( i );
		// Returns the first row whose key starts with the given key; for key "12", a row "123"
		// matches, while a row "1" does not.
		if ( linha.getChaveString().startsWith( param.getChaveString() ) ) return linha;
	}
	return null;
}
/**
 * Descricao: Retorna verdadeiro se alguma chave da tabela e prefixo da chave passada
 * @return boolean
 * @param param com.fensaro.services.gui.generalComponents.DadoAssociacaoString
 */
public boolean temSuperior( DadoAssociacaoString param )
{
	int linhas = getRelNN().getDadosTabela().size();
	for ( int i = 0; i < linhas; i++ )
	{
		DadoAssociacaoString linha = ( DadoAssociacaoString ) getRelNN().getDadosTabela().elementAt( i );
		//Se linha é superior a cod retorna verdadeiro - Por codigo
		if ( param.getChaveString().startsWith( linha.getChaveString() ) ) return true;
	}
	return false;
}
/**
 * Descricao: Valida o NN mercadologico
 * @return com.fensaro.services.gui.generalComponents.DadoAssociacaoString
 * @param dado com.fensaro.services.gui.generalComponents.DadoAssociacaoString
 */
public DadoAssociacaoString validaValorRelacionamento( DadoAssociacaoString dado ) throws ExcecaoDadoInvalido
{
	// A row keyed "1" rejects a new key "12"; an equal key is also rejected, since every string
	// starts with itself.
	if ( temSuperior( dado ) ) throw new ExcecaoDadoInvalido();
	//Valida se o mesmo nao tem superior, pois havendo este deve ser aceitado apenas o superior
	temInferior( dado );
	// The result is discarded, so rows below the new key never block it.
	return dado;
}

}
