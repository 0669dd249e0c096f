package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.generalComponents.DadoAssociacaoString;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.IntBeanRelacionamentoNN;

/**
 * Validates product entries by prefix, after removing a two-character suffix starting with '-'
 * from the stored keys.
 */
public class ClienteBeanProduto implements IntBeanRelacionamentoNN
{
    private CSIRelacionamentoNN relNN = null;
    private ClienteBeanProduto()
    {
        super();
    }
    public ClienteBeanProduto( CSIRelacionamentoNN rel )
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
     * Descricao: Valida o NN de produto
     * @return com.fensaro.services.gui.generalComponents.DadoAssociacaoString
     * @param dado com.fensaro.services.gui.generalComponents.DadoAssociacaoString
    */
    public DadoAssociacaoString validaValorRelacionamento( DadoAssociacaoString dado ) throws ExcecaoDadoInvalido
    {
    
    	//Verifica se ja existe algum objeto na lista com essa chave ou com chave incluida nela
    	int linhas = getRelNN().getDadosTabela().size();
    	for ( int i = 0; i < linhas; i++ )
    	{
    		//Pega a chave da linha
    		DadoAssociacaoString linha = ( DadoAssociacaoString ) getRelNN().getDadosTabela().elementAt( i );
	
    		//Remove da chave o sufixo de dois caracteres iniciado por '-'
    		String cod = linha.getChaveString();
    		int tam = cod.length();

    		// A stored key shorter than two characters throws StringIndexOutOfBoundsException here
    		// instead of the validation exception.
    		if ( cod.charAt( tam -2) == '-' )
    		{
    			// Example: "1234-A" becomes "1234", so a new key "1234" or "12345" is rejected.
    			cod = cod.substring( 0, tam - 2 );	
    		}		
 
    		// A new key shorter than a stored key is accepted, since only stored keys as prefixes
    		// of the new one block it.
    		if ( dado.getChaveString().startsWith( cod ) ) throw new ExcecaoDadoInvalido();
    	   
    	}
        return dado;
    }	
}
