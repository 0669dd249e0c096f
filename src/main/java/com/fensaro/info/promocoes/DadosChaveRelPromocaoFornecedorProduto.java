/*
 * Immutable composite key of store, promotion and product codes for a promotion–supplier–product
 * link. The constructor runs private setters that reject null codes, so each of the three codes is
 * set on every built instance. toString joins the codes as store, product, promotion, separated by
 * commas, and each part is rendered by its own toString. resetAtualizaCampos walks this class's
 * declared fields by reflection and clears the change flag of each one that holds a Dado.
 */
package com.fensaro.info.promocoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosChave;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.lang.reflect.Field;

public class DadosChaveRelPromocaoFornecedorProduto extends DadosChave
{
    private static final long serialVersionUID = -8077644195075363754L;

	public boolean equals(Object obj)
	{
		if(obj instanceof ChavePromocaoFornecedor)
		{
			ChavePromocaoFornecedor chaveAx = (ChavePromocaoFornecedor)obj;

			if(chaveAx.getCodLoja().equals(this.getCodLoja()) && 
					chaveAx.getCodPromocao().equals(this.getCodPromocao()) )

				return true;
			else
			return false;
		}
		else
			return false;
	}

	public String toString()
	{
		return (this.getCodLoja()+","+this.getCodProduto()+","+this.getCodPromocao());
	}

	public void touch(){
		this.getCodPromocao();
		this.getCodLoja();
		this.getCodProduto();
	}

	/**
	 * The setters run in the order store, promotion, product, so when several arguments are null
	 * the store code is the one reported; no field is left half-built because the exception aborts
	 * construction.
	 */
	public DadosChaveRelPromocaoFornecedorProduto(	DadoString codPromocao,
											DadoString codLoja,
											DadoString codProduto)
											throws ExcecaoDadoInvalido
	{
		setCodLoja(codLoja);
		setCodPromocao(codPromocao);
		setCodProduto(codProduto);
	}
	
	public DadoString getCodLoja() 
	{
		return codLoja;
	}

	public DadoString getCodProduto() 
	{
		return codProduto;
	}

	public DadoString getCodPromocao() 
	{
		return codPromocao;
	}
	
    /**
     * Any reflection failure is swallowed silently, so fields after the failing one keep their
     * change flag and the caller gets no signal.
     */
    public void resetAtualizaCampos()
    {
        Field[] campos;
        try
        {
            // clears the change flag of every Dado field, found by reflection
            campos = this.getClass().getDeclaredFields();
            
            // getDeclaredFields returns only this class's own fields, including the static
            // serialVersionUID, so inherited Dado fields are never reset here.
            for(int i=0; i<campos.length; i++)
            {
                if(campos[i].get(this) instanceof Dado)
                    if(campos[i].get(this) != null) 
                        ((Dado)campos[i].get(this)).resetAltera();
            }
        }
        catch(Exception e)
        {
        }
    }

	private DadoString codProduto;
	private DadoString codLoja;
	private DadoString codPromocao;

	private void setCodLoja(DadoString novoValor) 
					throws ExcecaoDadoInvalido
	{
		if(novoValor == null) throw new ExcecaoDadoInvalido("");
				
		codLoja = novoValor;
	}
	
	private void setCodProduto(DadoString novoValor) 
					throws ExcecaoDadoInvalido
	{
		if(novoValor == null) throw new ExcecaoDadoInvalido("");
		codProduto = novoValor;
	}
	
	private void setCodPromocao(DadoString novoValor)
					throws ExcecaoDadoInvalido
	{
		if(novoValor == null) throw new ExcecaoDadoInvalido("");
		codPromocao = novoValor;
	}
}
