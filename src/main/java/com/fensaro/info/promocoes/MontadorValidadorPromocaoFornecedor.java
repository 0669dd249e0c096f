/*
 * Lazily created, synchronized singleton that turns DadosPromocaoFornecedor data into a
 * PromocaoFornecedor. It unwraps the code, store and description values and passes them to the
 * PromocaoFornecedor constructor, rethrowing any ExcecaoLocal as ExcecaoDadoInvalido with the same
 * code.
 */
package com.fensaro.info.promocoes;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;

public class MontadorValidadorPromocaoFornecedor {

	private static MontadorValidadorPromocaoFornecedor myInstance;

	private MontadorValidadorPromocaoFornecedor() 
	{
	}

	public static synchronized MontadorValidadorPromocaoFornecedor getMyInstance() 
	{
		if (myInstance == null) 
		{
			myInstance = new MontadorValidadorPromocaoFornecedor();
		}
		return myInstance;
	}

    public PromocaoFornecedor montaPromocaoFornecedor(DadosPromocaoFornecedor dado) throws ExcecaoDadoInvalido{
        if(dado == null){
            throw new ExcecaoDadoInvalido("Null value for dado");
        }
        
        try{
            
            // A null code, store or description field throws NullPointerException here, which the
            // catch below does not convert.
            PromocaoFornecedor relPromProd = new PromocaoFornecedor(dado.getCodigo().getValor(),
                										dado.getLoja().getValor(),
														dado.getDescricao().getValor());

			return relPromProd;
        }catch(ExcecaoLocal e){
            throw new ExcecaoDadoInvalido(e.getCodigo(),e);
        }
    }
}
