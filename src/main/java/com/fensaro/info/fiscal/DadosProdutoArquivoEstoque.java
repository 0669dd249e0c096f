package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

/**
 * The Class DadosProdutoArquivoEstoque.
 */
public class DadosProdutoArquivoEstoque extends DadosGerais {

    /**
     * The main fields are public as well as having accessors, so they can be changed without going
     * through the setters.
     */
    private static final long serialVersionUID = 7475229810511210349L;
	public DadoString codigo;
    public DadoString descricao;
    public DadoCSIBigDecimal qtdEstoque;
    public DadoString data;
    public DadoString unid;
    
    /**
     * The flags have no initial value. Each getter returns null until the matching setter has run.
     */
    private DadoBoolean flagAlteradoEstoque;
    private DadoBoolean flagAlteradoProduto;

    /**
     * Gets the flag alterado produto loja.
     * 
     * @return the flag alterado produto loja
     */
    public DadoBoolean getFlagAlteradoProdutoLoja() {
		return flagAlteradoProdutoLoja;
	}

	/**
	 * Sets the flag alterado produto loja.
	 * 
	 * @param flagAlteradoProdutoLoja ,flag alterado produto loja
	 */
	public void setFlagAlteradoProdutoLoja(DadoBoolean flagAlteradoProdutoLoja) {
		this.flagAlteradoProdutoLoja = flagAlteradoProdutoLoja;
	}

	/**
	 * This field is declared below its accessors but works the same as the other flags. Like them,
	 * it stays null until setFlagAlteradoProdutoLoja is called.
	 */
	private DadoBoolean flagAlteradoProdutoLoja;


	/**
     *  Set Flag de Alteracao do Estoque
     *  @param flagAlteradoEstoque
     */
	public void setFlagAlteradoEstoque(DadoBoolean flagAlteradoEstoque) {
		this.flagAlteradoEstoque = flagAlteradoEstoque;
	}

	/**
     *  Set Flag de Alteracao do Produto
     *  @param flagAlteradoProduto
     */	
	public void setFlagAlteradoProduto(DadoBoolean flagAlteradoProduto) {
		this.flagAlteradoProduto = flagAlteradoProduto;
		
	}

	/**
     * Get Flag de Alteracao do Produto
     */
	public DadoBoolean getFlagAlteradoProduto() {
		return flagAlteradoProduto;
	}
	
	/**
     * Get Flag de Alteracao do Estoque
     */
	public DadoBoolean getFlagAlteradoEstoque() {
		return flagAlteradoEstoque;
	}

	/**
     * Gets the unid.
     * 
     * @return the unid
     */
	public DadoString getUnid() {
		return unid;
	}

	/**
     * Sets the unid.
     * 
     * @param unid ,unid
     */
	public void setUnid(DadoString unid) {
		this.unid = unid;
	}

	/**
     * Gets the codigo.
     * 
     * @return the codigo
     */
	public DadoString getCodigo() {
        return codigo;
    }

	/**
     * Sets the codigo.
     * 
     * @param codigo ,codigo
     */
    public void setCodigo(DadoString codigo) {
        this.codigo = codigo;
    }

    /**
     * Gets the descricao.
     * 
     * @return the descricao
     */
    public DadoString getDescricao() {
        return descricao;
    }

    /**
     * Sets the descricao.
     * 
     * @param descricao ,descricao
     */
    public void setDescricao(DadoString descricao) {
        this.descricao = descricao;
    }

    /**
     * Gets the qtd estoque.
     * 
     * @return the qtd estoque
     */
    public DadoCSIBigDecimal getQtdEstoque() {
        return qtdEstoque;
    }

    /**
     * Sets the qtd estoque.
     * 
     * @param qtdEstoque ,qtd Estoque
     */
    public void setQtdEstoque(DadoCSIBigDecimal qtdEstoque) {
        this.qtdEstoque = qtdEstoque;
    }

    /**
     * Gets the data.
     * 
     * @return the data
     */
    public DadoString getData() {
        return data;
    }

    /**
     * Sets the data.
     * 
     * @param data ,data
     */
    public void setData(DadoString data) {
        this.data = data;
    }

    /**
     * This override is empty, so the three change flags keep their values across calls.
     */
    @Override
    public void resetAtualizaCampos() {
    }

}
