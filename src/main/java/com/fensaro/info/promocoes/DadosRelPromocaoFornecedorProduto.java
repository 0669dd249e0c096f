/*
 * Holds the data of one link between a supplier promotion, a store and a product, with a point
 * count and a validity period. Each public setter throws its own exception type when given null,
 * and the constructor runs all five, so a constructed instance has every field set. getChave
 * lazily builds a DadosChaveRelPromocaoFornecedorProduto from promotion, store and product and
 * caches it in a transient field. getChaveString exposes that key's text form, the store, product
 * and promotion codes separated by commas.
 */
package com.fensaro.info.promocoes;

import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.ExcecaoPeriodoInvalido;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosChave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.lang.reflect.Field;

public class DadosRelPromocaoFornecedorProduto extends DadosGerais {

	private DadosRelPromocaoFornecedorProduto()
	{
	}
	
	/**
	 * Depends on getChave returning non-null; if key construction failed, the toString call throws
	 * NullPointerException.
	 */
	public String getChaveString()
	{
		return getChave().toString();
	}
	public DadosRelPromocaoFornecedorProduto(DadoString codigo,
									DadoString loja,
									DadoString produto,
									DadoCSIBigDecimal numeroPontos, 
									DadoPeriodo vigencia)
									throws ExcecaoCodigoInvalido,
									ExcecaoStringInvalido,
									ExcecaoValorInvalido,
									ExcecaoPeriodoInvalido
	{
		// The order matters only for which exception surfaces: a null promotion is reported before
		// a null store, and so on down to the period.
		setPromocao(codigo);
		setLoja(loja);
		setProduto(produto);
		setNumeroPontos(numeroPontos);
		setVigencia(vigencia);
	}

	public void setPromocao(DadoString novoCodigo) 
					throws ExcecaoCodigoInvalido
	{
		if(novoCodigo == null) throw new ExcecaoCodigoInvalido();
		promocao = novoCodigo;
	}

	public void setLoja(DadoString novaLoja)
					throws ExcecaoStringInvalido
	{
		if(novaLoja == null) throw new ExcecaoStringInvalido();
		this.loja = novaLoja;
	}

	public void setProduto(DadoString novoProduto)
					throws ExcecaoStringInvalido
	{
		if(novoProduto == null) throw new ExcecaoStringInvalido();
		this.produto = novoProduto;
	}

	public void setNumeroPontos(DadoCSIBigDecimal novoNumeroPontos)
					throws ExcecaoValorInvalido
	{
		if(novoNumeroPontos == null) throw new ExcecaoValorInvalido();
		this.numeroPontos = novoNumeroPontos;
	}

	public void setVigencia(DadoPeriodo novaVigencia)
					throws ExcecaoPeriodoInvalido
	{
		// Unlike the other setters, this one passes a message code to its exception.
		if(novaVigencia == null) throw new ExcecaoPeriodoInvalido("PROM05");
		this.vigencia = novaVigencia;
	}

	/**
	 * The cache is not cleared by the setters, so changing promotion, store or product after the
	 * first call leaves a key with the old values. A construction failure is swallowed and yields
	 * null until a later call succeeds.
	 */
	public DadosChave getChave()
	{
		if(chave == null) 
		{
			try{
				chave = new DadosChaveRelPromocaoFornecedorProduto(this.getPromocao(), this.getLoja(), this.getProduto());
			}catch(ExcecaoDadoInvalido ex){}
		}
		return chave;
	}

	public DadoString getPromocao()
	{
		return promocao;
	}

	public DadoPeriodo getVigencia()
	{
		return vigencia;
	}

	public DadoString getLoja(){
		return loja;
	}

	public DadoString getProduto(){
		return produto;
	}

	public DadoCSIBigDecimal getNumeroPontos(){
		return numeroPontos;
	}

    /**
     * Reflection covers only fields declared here, and any exception ends the loop without notice.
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

	/**
	 * Transient, so the cached key is not serialized and is rebuilt by getChave after
	 * deserialization.
	 */
	private transient DadosChaveRelPromocaoFornecedorProduto chave;
	
	private DadoPeriodo vigencia;
	private DadoString   loja;
	private DadoString   promocao;
	private DadoString   produto;
	private DadoCSIBigDecimal numeroPontos;
    private static final long serialVersionUID = 5478565252168951205L;
}
