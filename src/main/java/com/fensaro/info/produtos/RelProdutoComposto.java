package com.fensaro.info.produtos;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;

/**
* Informações para relacionamento entre Produto Composto e Elemento.
*/

public class RelProdutoComposto extends ObjetoCadastro {
    /**
     * Elemento, composto and loja together form the identity used by equals and by the key.
     */
    private CodGeral codigoElemento;
    private CodGeral codigoProdComposto;
    private String codLoja;
    private String descricaoElemento;
    private CSIBigDecimal qtdElementoNoComposto;
    private CSIBigDecimal precoUnitarioElemento;
    private Periodo vigenciaPreco;
    /**
     * Transient and built lazily by getChave, so it is never persisted and is rebuilt after a
     * reload.
     */
    private transient ChaveRelProdComposto chave;
    /**
     * Transient, so the list of stores is not stored; after a reload it falls back to the single
     * codLoja.
     */
    private transient String[] codLojas;
    private int tipoProduto;

    /**
     * Accepted product types are 1, 2, 3, 5 and 9; setTipoProduto rejects any other value with
     * REPC004.
     */
    public static final int PRODUTO_CESTA_MATRIZ = 1;
    public static final int PRODUTO_CESTA_LOJA = 2;
    public static final int PRODUTO_ALIMENTO_PREPARADO = 3;
    public static final int PRODUTO_AGRUPAMENTO = 9;
	
	public final static int PRODUTO_LISTA = 5;

    private static final long serialVersionUID = 4922467640681726018L;
	/**
	 * Persistence metadata for this class, whose field indexes 1 to 8 follow the order of
	 * RelProdutoCompostoClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.RelProdutoComposto");

    private RelProdutoComposto() {
	tipoProduto = PRODUTO_CESTA_MATRIZ;
    }

    /**
     *  Cria uma nova instância
     */
    public RelProdutoComposto(CodGeral codigoElemento, CodGeral codigoProdComposto, String codLoja, CSIBigDecimal quantidadeElementoNoComposto, CSIBigDecimal precoUnitarioElemento) throws ExcecaoDadoInvalido {
	this(codigoElemento, codigoProdComposto, codLoja, quantidadeElementoNoComposto, precoUnitarioElemento, PRODUTO_CESTA_MATRIZ, null, null);
    }

    /**
     *  Cria uma nova instância
     */
    public RelProdutoComposto(CodGeral codigoElemento, CodGeral codigoProdComposto, String codLoja, CSIBigDecimal quantidadeElementoNoComposto, CSIBigDecimal precoUnitarioElemento, int tipoProduto, String descricaoElemento, Periodo vigenciaPreco) throws ExcecaoDadoInvalido {
	// Default value written before validation; inicializaAtributos then replaces it through
	// setTipoProduto, which throws for an unknown type.
	this.tipoProduto = PRODUTO_CESTA_MATRIZ;
	inicializaAtributos(codigoElemento, codigoProdComposto, codLoja, quantidadeElementoNoComposto, precoUnitarioElemento, tipoProduto, descricaoElemento, vigenciaPreco);
    }

    /**
     *  Cria uma nova instância
     */
    public RelProdutoComposto(ChaveRelProdComposto chave, CSIBigDecimal quantidadeElementoNoComposto, CSIBigDecimal precoUnitarioElemento) throws ExcecaoDadoInvalido {
	this(chave, quantidadeElementoNoComposto, precoUnitarioElemento, PRODUTO_CESTA_MATRIZ, null, null);
    }

    /**
     *  Cria uma nova instância
     */
    public RelProdutoComposto(ChaveRelProdComposto chave, CSIBigDecimal quantidadeElementoNoComposto, CSIBigDecimal precoUnitarioElemento, int tipoProduto, String descricaoElemento, Periodo vigenciaPreco) throws ExcecaoDadoInvalido {
	this.tipoProduto = PRODUTO_CESTA_MATRIZ;
	// A null key is rejected with REPC007 before any attribute is set.
	if (chave != null) {
	    inicializaAtributos(chave.getCodigoElemento(), chave.getCodigoProdComposto(), chave.getCodLoja(), quantidadeElementoNoComposto, precoUnitarioElemento, tipoProduto, descricaoElemento, vigenciaPreco);
	} else {
	    throw new ExcecaoDadoInvalido("REPC007");
	}
    }

    /**
     *  Verifica igualdade de objetos.
     */
    public boolean equals(Object obj) {
	// No hashCode override accompanies this equals, so equal instances may hash differently in
	// hash-based collections.
	if ( !(obj instanceof RelProdutoComposto)) return false;
	RelProdutoComposto outroRelProd = (RelProdutoComposto) obj;
	// Compares only elemento, composto and loja; quantity, price, type, description and validity
	// are ignored. Any of these being null on the argument throws NullPointerException.
	if (outroRelProd.getCodigoElemento().equals(this.getCodigoElemento()) && outroRelProd.getCodigoProdComposto().equals(this.getCodigoProdComposto()) && outroRelProd.getCodLoja().equals(this.getCodLoja())) return true;
	return false;
    }

    /** Método que retorna String para busca no elemento indice
     * @return string no padrão codigoelemento,codloja para busca por elemento indice
     */

    public static String getArgElementoIndex(CodGeral codElemento, String codLoja) {
    	// Returns an empty string, not null, when either part is missing. Example: elemento "123"
    	// and loja "01" give "123,01".
    	if (codElemento == null || codLoja == null)
    		return "";
    	StringBuffer retorno = new StringBuffer(String.valueOf(codElemento.toString()));
        retorno.append(",");
        retorno.append(codLoja);
        return retorno.toString();
    }

    /** Obtém uma instância Chave correspondente ao objeto instanciado
     * @return  Chave correspondente ao objetoA instanciado
     */
    public Chave getChave() {
	// Built once and cached; if building fails the error is swallowed and null is returned, so
	// callers such as touch must check for null.
	if (chave == null) try {
	    chave = new ChaveRelProdComposto(this.getCodigoProdComposto(), this.getCodigoElemento(), this.getCodLoja());
	} catch (Exception e) {
	    //Como está entrando em uma excecão aqui, não interessa a RE gerada. Também não é esperada!
	}
	return chave;
    }

    /** Obtém string correspondente à chave
     * @return  String correspondente a chave
     */
    public String getChaveString() {
	// Throws NullPointerException when getChave returned null.
	return getChave().toString();
    }

    /**
     * Obtém o Valor do atributo Código do Elemento<br>
     * 
     * @param Nenhum
     *
     * @return Código do elemento obtido
     */
    public com.fensaro.info.identificacoes.CodGeral getCodigoElemento() {
        // A negative state means the persistent contents are not loaded yet; fetch loads them
        // before the field is read. The other getters follow the same rule.
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return codigoElemento;
    }

    /**
     * Permite a obtenção das lojas para as quais o produtocomposto é válido.
     * Inicialmente, associa ao array uma loja conforme o constructor. Após a
     * criação do objeto, estas informações podem ser acrescentadas/excluídas
     * através dos métodos do ProdutoComposto
     * @return Códigos das lojas
     */
    public String[] getCodigoLojas() {
	// Created on first access with just the single codLoja, because the array is transient and
	// comes back null after a reload.
	if (codLojas == null) {
	    codLojas = new String[1];
            com.odi.ObjectStore.dirty(codLojas);
	    codLojas[0] = getCodLoja();
	}
	return codLojas;
    }

    /**
     * Obtém o Valor do atributo Código do Produto Composto<br>
     * 
     * @param Nenhum
     *
     * @return Código do produto composto obtido
     */
    public com.fensaro.info.identificacoes.CodGeral getCodigoProdComposto() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return codigoProdComposto;
    }

    /** Obtém código da loja em que o produto é válido
     * @return código da loja obtida
     */
    public String getCodLoja() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return codLoja;
    }

    /** Retorna objeto DadosGerais correspondente ao objeto atual
     * @return DadosGerais correspondente ao objeto atual
     */
    public DadosGerais getDados() {
	// Copies every attribute into transfer wrappers, including the inherited validity, version and
	// last change date.
	DadosRelProdutoComposto dadoProcComp = new DadosRelProdutoComposto();
	DadoData dtInicVal = new DadoData();
	dtInicVal.setValor(getDataInicioValidade());
	dadoProcComp.setDataInicioValidade(dtInicVal);
	dadoProcComp.setNumeroVersao(getNumeroVersao());
	DadoData dtUltAlt = new DadoData();
	dtUltAlt.setValor(getDataUltimaAlteracao());
	dadoProcComp.setDataUltimaAlteracao(dtUltAlt);
	DadoCodGeral codElemento = new DadoCodGeral();
	codElemento.setValor(getCodigoElemento());
	dadoProcComp.setCodigoElemento(codElemento);
	DadoCodGeral codComposto = new DadoCodGeral();
	codComposto.setValor(getCodigoProdComposto());
	dadoProcComp.setCodigoProdComposto(codComposto);
	DadoString codLj = new DadoString();
	codLj.setValor(getCodLoja());
	dadoProcComp.setCodLoja(codLj);
	DadoString descElemento = new DadoString();
	descElemento.setValor(getDescricaoElemento());
	dadoProcComp.setDescricaoElemento(descElemento);
	DadoCSIBigDecimal precoUnit = new DadoCSIBigDecimal();
	precoUnit.setValor(getPrecoUnitarioElemento());
	dadoProcComp.setPrecoUnitarioElemento(precoUnit);
	DadoCSIBigDecimal qtdProd = new DadoCSIBigDecimal();
	qtdProd.setValor(getQtdElementoNoComposto());
	dadoProcComp.setQtdElementoNoComposto(qtdProd);
	DadoInt tpProd = new DadoInt();
	tpProd.setValor(getTipoProduto());
	dadoProcComp.setTipoProduto(tpProd);
	DadoPeriodo vig = new DadoPeriodo();
	vig.setValor(getVigenciaPreco());
	dadoProcComp.setVigenciaPreco(vig);
	return dadoProcComp;
    }

    /**
     * Obtém o Valor do Descrição do Elemento<br>
     * 
     * @return Descrição do elemento obtido
     */
    public String getDescricaoElemento() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return descricaoElemento;
    }

    /**
     * Obtém o valor do atributo Preço Unitário do Elemento<br>
     * 
     * @param Nenhum
     *
     * @return O preço do elemento obtido
     */
    public CSIBigDecimal getPrecoUnitarioElemento() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return precoUnitarioElemento;
    }

    /**
     * Obtém o Valor do atributo Quantidade do Elemento no Composto<br>
     * 
     * @param Nenhum
     *
     * @return A quantidade verificada
     */
    public CSIBigDecimal getQtdElementoNoComposto() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return qtdElementoNoComposto;
    }

    /** Obtém o tipo de produto composto
     * @return tipo do produto composto
     */
    public int getTipoProduto() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return tipoProduto;
    }

    /** Obtém a vigência do preço do elemento
     * @return vigência do preço do elemento
     */
    public Periodo getVigenciaPreco() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return vigenciaPreco;
    }

    /**
     * Runs every setter in order so a constructor gets the same validation as later updates; the
     * first invalid value throws and stops the remaining assignments.
     */
    private void inicializaAtributos(CodGeral codigoElemento, CodGeral codigoProdComposto, String codLoja, CSIBigDecimal quantidadeElementoNoComposto, CSIBigDecimal precoUnitarioElemento, int tipoProduto, String descricaoElemento, Periodo vigenciaPreco) throws ExcecaoDadoInvalido {
	setCodigoElemento(codigoElemento);
	setCodigoProdComposto(codigoProdComposto);
	setCodLoja(codLoja);
	setQtdElementoNoComposto(quantidadeElementoNoComposto);
	setPrecoUnitarioElemento(precoUnitarioElemento);
	setTipoProduto(tipoProduto);
	setDescricaoElemento(descricaoElemento);
	setVigenciaPreco(vigenciaPreco);
    }

    private void setCodigoElemento(CodGeral newCodigoElemento) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	if (newCodigoElemento == null) throw new ExcecaoDadoInvalido("REPC001");
        // Bit 2 of the state marks a persistent object, which must be flagged as modified before
        // the write so the change is saved.
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	codigoElemento = newCodigoElemento;
    }

    private void setCodigoProdComposto(CodGeral newCodigoProdComposto) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	if (newCodigoProdComposto == null) throw new ExcecaoDadoInvalido("REPC005");
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	codigoProdComposto = newCodigoProdComposto;
    }

    /** Seta o código da loja em que o produto é válido
     * @param novo código da loja
     */
    public void setCodLoja(String newCodLoja) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	if (newCodLoja == null) throw new ExcecaoDadoInvalido("REPC006");
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	codLoja = newCodLoja;
    }

    /**
     * Seta a Descrição do elemento<br>
     * 
     * @param Descrição a ser setada
     */
    public void setDescricaoElemento(String newDescricaoElemento) {
        // Unlike the other setters this does no fetch and accepts null.
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	descricaoElemento = newDescricaoElemento;
    }

    /**
     * Seta o valor do atributo Preço Unitário do Elemento<br>
     * 
     * @param novo preço unitário
     */
    public void setPrecoUnitarioElemento(CSIBigDecimal newPrecoUnitarioElemento) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	boolean produtoCompostoSemPreco = false;
	// Null, zero and negative prices count as invalid.
	boolean precoInvalido = newPrecoUnitarioElemento == null || newPrecoUnitarioElemento.lesserOrEquals(CSIBigDecimal.ZERO);
	if (precoInvalido) {
	    try {
		// Any failure while reading the parameter is ignored, so the price stays rejected. Only
		// the text "true", ignoring case and surrounding spaces, enables it.
		if (ParametrosGerais.existeConstante("PRODUTO_COMPOSTO_SEM_PRECO")) {
		    produtoCompostoSemPreco = ParametrosGerais.getDescricao("PRODUTO_COMPOSTO_SEM_PRECO").trim().equalsIgnoreCase("true");
		}
	    }catch (Exception e) {
	    }
	}
	// Preço ausente ou não positivo só é aceito quando o parâmetro permite
	if (!precoInvalido || produtoCompostoSemPreco) {
            if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	    precoUnitarioElemento = newPrecoUnitarioElemento;
	} else {
	    throw new ExcecaoDadoInvalido("REPC002");
	}
    }

    /**
     * Seta o Valor do atributo Quantidade do Elemento no Composto<br>
     * 
     * @param a quantidade a ser verificada.
     */
    public void setQtdElementoNoComposto(CSIBigDecimal newQtdElementoNoComposto) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	// Quantity must be strictly positive; null, zero and negative values throw REPC003.
	if (newQtdElementoNoComposto == null || newQtdElementoNoComposto.lesserOrEquals(CSIBigDecimal.ZERO)) throw new ExcecaoDadoInvalido("REPC003");
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	qtdElementoNoComposto = newQtdElementoNoComposto;
    }

    /** Seta tipo do produto composto
     * @param novo tipo do produto composto
     */
    public void setTipoProduto(int newTipoProduto) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	if (newTipoProduto != PRODUTO_CESTA_MATRIZ && newTipoProduto != PRODUTO_ALIMENTO_PREPARADO && newTipoProduto != PRODUTO_CESTA_LOJA && newTipoProduto != PRODUTO_LISTA && newTipoProduto != PRODUTO_AGRUPAMENTO ) throw new ExcecaoDadoInvalido("REPC004");
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	tipoProduto = newTipoProduto;
    }

    /** Seta a vigência do preço do elemento
     * @param nova vigência do preço do elemento
     */
    public void setVigenciaPreco(Periodo newVigenciaPreco) {
        // Accepts null and does no fetch before writing.
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	vigenciaPreco = newVigenciaPreco;
    }
  
     /** Retorna o index para as consultas por código do elemento de índice por codigo do produto composto, cod loja e cod elemento
     * @return  index para as consultas por código do elemento de índice por codigo do produto composto, cod loja e cod elemento
     */
    public String  getCodCompostoCodLojaCodElementoIndex() {
     	// Key made of composto, loja and elemento, uppercased and joined by "-", for example
     	// "ABC-01-X9". It is empty when any part is missing.
     	if (this.getCodigoProdComposto() == null || this.getCodigoProdComposto().toString() == null || this.getCodLoja() == null || this.getCodigoElemento() == null)
     		return "";
    	StringBuffer retorno = new StringBuffer(this.getCodigoProdComposto().toString().toUpperCase());
    	retorno.append("-");
    	retorno.append(this.getCodLoja().toUpperCase());
    	retorno.append("-");
    	retorno.append(this.getCodigoElemento().toString().toUpperCase());
     	return retorno.toString();
    }
  
     /** Retorna o index para as consultas por código do elemento de índice por codigo do cod elemento, cod loja cod produto compostoe
     * @return  index para as consultas por código do elemento de índice por codigo do cod elemento, cod loja e cod produto composto
     */
    public String  getCodElementoCodLojaCodCompostoIndex() {
     	// Same parts as the previous index in reverse order, elemento first, so lookups can be
     	// made from the element side.
     	if (this.getCodigoElemento() == null || this.getCodigoElemento().toString() == null || this.getCodLoja() == null || this.getCodigoProdComposto() == null || this.getCodigoProdComposto().toString() == null)
     		return "";
    	StringBuffer retorno = new StringBuffer(this.getCodigoElemento().toString().toUpperCase());
    	retorno.append("-");
    	retorno.append(this.getCodLoja().toUpperCase());
    	retorno.append("-");
    	retorno.append(this.getCodigoProdComposto().toString().toUpperCase());
     	return retorno.toString();
    }
  

    /**
     * Força a atualização de todos os campos deste objeto e de seus filhos com
     * vínculo de Composição, validando o conteúdo e o Objeto como um todo.
     * Ignora todas as validações de versão pois força a validação do objeto. Não
     * deve ser utilizado em locais onde não seja necessária a busca ou
     * atualização total do conteúdo. Normalmente é utilizado em objetos que
     * necessitam de validações muito específicas.
     */
    public void touch() {
	// Touching reads every field so the object is loaded; nested values are touched only when they
	// are not null.
	if (getChave() != null) {
	    getChave().touch();
	}
        getDescricaoElemento();
	if (getQtdElementoNoComposto() != null) {
	    getQtdElementoNoComposto().touch();
	}
	if (getPrecoUnitarioElemento() != null) {
	    getPrecoUnitarioElemento().touch();
	}
	if (getVigenciaPreco() != null) {
	    getVigenciaPreco().touch();
	}
    }
/**
 * Field numbers 1 to 8 must stay in line with flushContents and with the field order in
 * RelProdutoCompostoClassInfo.
 */
public void initializeContents(com.odi.GenericObject $odiObj) { codigoElemento = (com.fensaro.info.identificacoes.CodGeral) $odiObj.getClassField(1, myOdiClassInfoInstance);
 codigoProdComposto = (com.fensaro.info.identificacoes.CodGeral) $odiObj.getClassField(2, myOdiClassInfoInstance);
 codLoja = $odiObj.getStringField(3, myOdiClassInfoInstance);
 descricaoElemento = $odiObj.getStringField(4, myOdiClassInfoInstance);
 qtdElementoNoComposto = (com.fensaro.util.CSIBigDecimal) $odiObj.getClassField(5, myOdiClassInfoInstance);
 precoUnitarioElemento = (com.fensaro.util.CSIBigDecimal) $odiObj.getClassField(6, myOdiClassInfoInstance);
 vigenciaPreco = (com.fensaro.info.datas.Periodo) $odiObj.getClassField(7, myOdiClassInfoInstance);
 tipoProduto = $odiObj.getIntField(8, myOdiClassInfoInstance);
super.initializeContents($odiObj); }
public void flushContents(com.odi.GenericObject $odiObj) { $odiObj.setClassField(1, codigoElemento, myOdiClassInfoInstance);
 $odiObj.setClassField(2, codigoProdComposto, myOdiClassInfoInstance);
 $odiObj.setStringField(3, codLoja, myOdiClassInfoInstance);
 $odiObj.setStringField(4, descricaoElemento, myOdiClassInfoInstance);
 $odiObj.setClassField(5, qtdElementoNoComposto, myOdiClassInfoInstance);
 $odiObj.setClassField(6, precoUnitarioElemento, myOdiClassInfoInstance);
 $odiObj.setClassField(7, vigenciaPreco, myOdiClassInfoInstance);
 $odiObj.setIntField(8, tipoProduto, myOdiClassInfoInstance);
super.flushContents($odiObj); }
/**
 * Resets the persistent fields only; the transient key and list of stores are left as they are.
 */
public void clearContents() { codigoElemento = null;
 codigoProdComposto = null;
 codLoja = null;
 descricaoElemento = null;
 qtdElementoNoComposto = null;
 precoUnitarioElemento = null;
 vigenciaPreco = null;
 tipoProduto = 0;
super.clearContents(); }
/**
 * Used by the ClassInfo create method; fields are filled in later by initializeContents.
 */
public RelProdutoComposto(com.odi.ClassInfo classInfo) { super(classInfo); }
};
