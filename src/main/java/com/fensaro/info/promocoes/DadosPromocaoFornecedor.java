/*
 * Holds the editable data of a supplier promotion: code, store and description, each wrapped in a
 * DadoString. getChave lazily derives a DadosChavePromocaoFornecedor from code and store and keeps
 * it in a transient field, so a deserialized copy rebuilds it on first use. The public setters
 * accept null without checking, unlike the link class beside it. resetAtualizaCampos clears the
 * change flag on each Dado field declared here.
 */
package com.fensaro.info.promocoes;

import com.fensaro.info.datas.ExcecaoPeriodoInvalido;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosChave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.lang.reflect.Field;

public class DadosPromocaoFornecedor extends DadosGerais {

	private DadosPromocaoFornecedor()
	{
	}
	
	public DadosPromocaoFornecedor(DadoString codigo,
									DadoString loja,
									DadoString descricao)
									throws ExcecaoCodigoInvalido,
									ExcecaoStringInvalido,
									ExcecaoPeriodoInvalido,
									ExcecaoValorInvalido
	{
		// Construction sets code, store and description in that order with no validation, so any
		// of them may be null afterwards.
		setCodigo(codigo);
		setLoja(loja);
		setDescricao(descricao);
	}

	public void setCodigo(DadoString novoCodigo) 
					throws ExcecaoCodigoInvalido
	{
		codigo = novoCodigo;
	}

	public void setDescricao(DadoString novaDescricao) 
					throws ExcecaoStringInvalido
	{
		this.descricao = novaDescricao;
	}

	public void setLoja(DadoString novaLoja)
					throws ExcecaoStringInvalido
	{
		this.loja = novaLoja;
	}

	/**
	 * The key is built only once; a later setCodigo or setLoja does not rebuild it, so it keeps
	 * the first values. If building fails the exception is discarded and null is returned, and the
	 * next call tries again.
	 */
	public DadosChave getChave()
	{
		if(chave == null) 
		{
			try{
				chave = new DadosChavePromocaoFornecedor(this.getCodigo(), this.getLoja());
			}catch(ExcecaoDadoInvalido ex){}
		}
		return chave;
	}

	public DadoString getCodigo()
	{
		return codigo;
	}

	public DadoString getDescricao()
	{
		return descricao;
	}

	public DadoString getLoja(){
		return loja;
	}

    /**
     * Only fields declared in this class are scanned, and any exception stops the loop silently.
     */
    public void resetAtualizaCampos()
    {
        Field[] campos;
        try
        {
            // clears the change flag of every Dado field, found by reflection
            campos = this.getClass().getDeclaredFields();
            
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

	private DadoString   descricao;
	/**
	 * Transient, so it is not serialized and is recreated by getChave after deserialization.
	 */
	private transient	 DadosChavePromocaoFornecedor chave;
	private DadoString   loja;
	private DadoString   codigo;
    private static final long serialVersionUID = 4205276031975724219L;
}
