package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.generalComponents.DadoAssociacaoString;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.IntBeanRelacionamentoNN;

/**
 * Validates plan entries: both key and description must be present, and the key must not repeat
 * one already in the table.
 */
public class ClienteBeanPlanoPagamento implements IntBeanRelacionamentoNN
{
    private CSIRelacionamentoNN relNN = null;
 private ClienteBeanPlanoPagamento()
{
	super();
}
public ClienteBeanPlanoPagamento( CSIRelacionamentoNN rel )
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
 * Descricao: Valida o NN de plano de pagamento
 * @return com.fensaro.services.gui.generalComponents.DadoAssociacaoString
 * @param dado com.fensaro.services.gui.generalComponents.DadoAssociacaoString
 */
public DadoAssociacaoString validaValorRelacionamento( DadoAssociacaoString dado ) throws ExcecaoDadoInvalido
{
	// A key made only of spaces counts as empty and is rejected.
	if ( dado.getChaveString()  == null || dado.getChaveString().trim().equals("") )
		throw new ExcecaoDadoInvalido();
	if ( dado.getDescricao()  == null || dado.getDescricao().trim().equals("") )
		throw new ExcecaoDadoInvalido();
		
	//Verifica se ja existe algum objeto na lista com essa chave
	
	int linhas = getRelNN().getDadosTabela().size();
	for ( int i = 0; i < linhas; i++ )
	{
		//Pega a chave da linha
		DadoAssociacaoString linha = ( DadoAssociacaoString ) getRelNN().getDadosTabela().elementAt( i );
		String cod = linha.getChaveString();
		int tam = cod.length();
		// The comparison is exact and case-sensitive, so "01" and "1" are both accepted.
		if ( dado.getChaveString().equals( cod) ) throw new ExcecaoDadoInvalido();
        
	}
    return dado;
}
}
