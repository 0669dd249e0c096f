package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.ConjuntoCategoriaFiscal;
import com.fensaro.info.tributos.ExcecaoConjuntoCategoriaFiscalInvalido;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposEtiquetaProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposOrigensProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposSituacoesProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposUnidadesQuantidadeInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Classe que herda toda a estrutura da classe produto, então herda todos os
 * métodos que acessam a base de dados.
 */

public class ProdutoEspecial
        extends Produto {

    // O desconto acrescimo sobre o preco dos produtos da cesta
    private CSIBigDecimal descontoAcrescimo;

    // Indica se deve ser detalhado as unidades no cupom
    private boolean detalharUnidadesCupom;

    // O desconto acrescimo sobre o preco dos produtos da cesta em %
    private CSIBigDecimal descontoAcrescimoPercentual;

    // Indica se toda a cesta possui dependencia de preco
    private char tipoDependenciaPreco;

    // Produto utilizado como base.
    private Produto produto;

    /**
     * This ClassInfo is used as the helper in initializeContents and flushContents, so field
     * indices resolve against the ProdutoEspecial layout.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ProdutoEspecial");

    /**
     * Método construtor vazio.
     */
    public ProdutoEspecial(CodGeral chave) throws ExcecaoCodigoInvalido, ExcecaoTipoProdutoInvalido, ExcecaoStringInvalido {
        super(chave);
        // Both discounts start at zero rather than null, so getDados and touchBigDecimal find a
        // value on a new instance.
        descontoAcrescimo = new CSIBigDecimal("0.0");
        detalharUnidadesCupom = false;
        descontoAcrescimoPercentual = new CSIBigDecimal("0.0");
        // '1' is one of the two values that setTipoDependenciaPreco accepts.
        tipoDependenciaPreco = '1';
        produto = null;
    }

    /**
     * Cria um novo Produto Especial.
     */
    public ProdutoEspecial (CodGeral codigo,
                            String nome,
                            ConjuntoCodAutomacao codigos,
                            EmbalagemQuantidade embVenda,
                            Mercadologico merc,
                            TipoProduto tipo,
                            Produto especial)
            throws ExcecaoStringInvalido,
            ExcecaoCodigoInvalido,
            ExcecaoCodAutomacaoInvalido,
            ExcecaoTipoProdutoInvalido,
            ExcecaoEmbalagemQuantidadeInvalida,
            ExcecaoMercadologicoInvalido, ExcecaoProdutoInvalido {
        super (codigo);
        descontoAcrescimo = new CSIBigDecimal("0.0");
        detalharUnidadesCupom = false;
        descontoAcrescimoPercentual = new CSIBigDecimal("0.0");
        tipoDependenciaPreco = '1';
        produto = null;
        // inicializa runs after the fields here are set and before the setters below, which depend
        // on the state it prepares.
        super.inicializa();
        this.setDescricaoCompacta (nome);
        this.setCodigosAutomacao (codigos);
        try {
            // The "0" automation code is passed only to fill the parameter. A missing object here
            // is ignored, so construction goes on without a sales package.
            this.setEmbalagemVenda (new CodAutomacao ("0"), embVenda);
        } catch (ExcecaoObjetoInexistente e) {
            // Ignorada
        }
        this.setMercadologico (merc);
        this.setTipoProduto (tipo);
        // setProduto has an empty body, so produto stays null after this call.
        setProduto(especial);
        // calculaPrecos does nothing in this class. A subclass override runs here, while the
        // object is still being built.
        calculaPrecos();
    }

    /**
     * Construtor de cópia.
     */
    public ProdutoEspecial(ProdutoEspecial p) {
      super(p);
      descontoAcrescimo = new CSIBigDecimal("0.0");
      detalharUnidadesCupom = false;
      descontoAcrescimoPercentual = new CSIBigDecimal("0.0");
      tipoDependenciaPreco = '1';
      produto = null;
      // These assignments replace the defaults above. The copy shares the same CSIBigDecimal and
      // Produto references as p.
      descontoAcrescimo = p.getDescontoAcrescimo();
      detalharUnidadesCupom = p.getDetalharUnidadesCupom();
      descontoAcrescimoPercentual = p.getDescontoAcrescimoPercentual();
      tipoDependenciaPreco = p.getTipoDependenciaPreco();
      produto = p.getProduto();
    }

    /**
     * Método construtor para adicionar a cesta
     */
    public ProdutoEspecial(String nome, CodGeral codigo, ConjuntoCodAutomacao codigos,
        ConjuntoCategoriaFiscal categorias, TipoProduto tipo, Data data,
        Constante novaSituacao, Constante tipoEtiqueta, Constante origem,
        Constante unidade, EmbalagemQuantidade embVenda,
        Precos novosPrecos, Mercadologico merc,
        EmbalagemQuantidade embCompra,
        InformacoesEspecificasProduto info,
        Produto produto, CSIBigDecimal fator, int quant )
    throws ExcecaoStringInvalido, ExcecaoCodigoInvalido,
        ExcecaoCodAutomacaoInvalido, ExcecaoConjuntoCategoriaFiscalInvalido,
        ExcecaoTipoProdutoInvalido, ExcecaoDataInvalida,
        ExcecaoTiposSituacoesProdutoInvalido, ExcecaoTiposEtiquetaProdutoInvalido,
        ExcecaoTiposOrigensProdutoInvalido, ExcecaoTiposUnidadesQuantidadeInvalido,
        ExcecaoEmbalagemQuantidadeInvalida, ExcecaoPrecosInvalido,
        ExcecaoMercadologicoInvalido, ExcecaoProdutoInvalido, ExcecaoPrecoTransferenciaInvalido,
        ExcecaoPrecoCustoInvalido, ExcecaoPrecoPadraoInvalido, ExcecaoPrecoVendaInvalido, ExcecaoObjetoJaExistente {
        super (codigo);
        descontoAcrescimo = new CSIBigDecimal("0.0");
        detalharUnidadesCupom = false;
        descontoAcrescimoPercentual = new CSIBigDecimal("0.0");
        tipoDependenciaPreco = '1';
        this.produto = null;
        super.inicializa();
        setDescricaoCompacta (nome);
        setCodigosAutomacao (codigos);
        try {
            setEmbalagemVenda (new CodAutomacao ("0"), embVenda);
        } catch (ExcecaoObjetoInexistente e) {
            // Ignorada
        }
        setMercadologico (merc);
        setTipoProduto (tipo);
        calculaPrecos();
        // The order differs from the constructor above: here calculaPrecos runs before setProduto.
        this.setProduto(produto);
    }

    /**
     * Calcula os preços do produto; nesta classe não faz nada.
     */
    public void calculaPrecos() {
    }

    /**
     * É usado para converter os dados de produto para uma classe de dados
     */
    public DadosGerais getDados() {
        DadosProdutoEspecial dadoProdEsp = new DadosProdutoEspecial();
        // The common product data is filled into the same instance, so the cast keeps the subclass
        // type.
        dadoProdEsp = (DadosProdutoEspecial) getDadosComuns (dadoProdEsp);
        CSIDebug.println("\tProduto especial", 2);
        DadoCSIBigDecimal desc = new DadoCSIBigDecimal();
        desc.setValor (getDescontoAcrescimo());
        dadoProdEsp.setDescontoAcrescimo (desc);
        CSIDebug.println("\tProduto:DescontoAcrescimo->" + desc.getValor(), 2);
        DadoCSIBigDecimal descPerc = new DadoCSIBigDecimal();
        descPerc.setValor (getDescontoAcrescimoPercentual());
        dadoProdEsp.setDescontoAcrescimoPercentual (descPerc);
        CSIDebug.println("\tProduto:DescontoAcrescimoPercentual->" + descPerc.getValor(), 2);
        DadoBoolean cupom = new DadoBoolean();
        cupom.setValor(getDetalharUnidadesCupom());
        dadoProdEsp.setDetalharUnidadesCupom(cupom);
        DadoChar depend = new DadoChar();
        depend.setValor(getTipoDependenciaPreco());
        dadoProdEsp.setTipoDependenciaPreco(depend);
        // getProduto() must not be null here, because it is dereferenced. The code is attached
        // only when the base product has an Nscu.
        if (getProduto().getNscu() != null) {
            DadoString codProd = new DadoString();
            codProd.setValor(getProduto().getChaveString());
            codProd.setDescricao(getProduto().getDescricaoCompleta());
            CSIDebug.println("\tProduto:Codigo Geral->" + codProd.getValor(), 2);
            dadoProdEsp.setProduto(codProd);
        }
        DadoString descrCompacta = new DadoString();
        // The compact description comes from the base product, not from this product.
        descrCompacta.setDescricao(getProduto().getDescricaoCompacta());
        CSIDebug.println("\tProduto:DescricaoCompacta->" + descrCompacta, 2);
        dadoProdEsp.setDescricaoCompacta(descrCompacta);
        return dadoProdEsp;
    }

    /**
     * Retorna o desconto / acréscimo sobre o preco dos produtos da cesta
     */
    public CSIBigDecimal getDescontoAcrescimo() {
        // A negative ODIObjectState means the fields are not loaded yet, so fetch loads them
        // before the field is read. Every getter keeps this guard.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return descontoAcrescimo;
    }

    /**
     * Retorna o desconto / acréscimo percentual sobre o preco dos produtos da
     * cesta
     */
    public CSIBigDecimal getDescontoAcrescimoPercentual() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return descontoAcrescimoPercentual;
    }

    /**
     * Retorna indicação de que as unidades devem ser detalhadas no cupom.
     */
    public boolean getDetalharUnidadesCupom() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return detalharUnidadesCupom;
    }

    /**
     * Retorna o produto base do produto especial.
     */
    public Produto getProduto() {
      if (ODIObjectState < 0) ObjectStore.fetch(this);
      return produto;
    }

    /**
     * Converte o produto em um produto transação para ser utilizado em uma
     * transacao. Ainda não implementado: sempre retorna null.
     */
    public ProdutoTransacao getProdutoTransacao (String codAuto,
                                                 CSIBigDecimal percTrib,
                                                 String entrada, 
                                                 ProdutoTransacao produtoComp,
                                                 ConjuntoProdutoTransacao prods,
                                                 ConjuntoProdutoTransDescAcrescimo prodsCesta) {
        // Always returns null, so callers must handle a null transaction product.
        ProdutoEspecialTransacao prod = null;
        return prod;
    }

    /**
     * Retorna indicação de que a cesta possui dependência de preço.
     */
    public char getTipoDependenciaPreco() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return tipoDependenciaPreco;
    }

    /**
     * Método sem finalidade.
     */
    public static void main(String[] args) {
    }

    /**
    * Seta o desconto / acréscimo sobre o preco dos produtos da cesta
    */
    public void setDescontoAcrescimo (CSIBigDecimal valor) {
        // Bit 2 of ODIObjectState marks a persistent state in which the object must be marked
        // dirty before a field changes, or the change is not saved.
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        // Modo de arredondamento 4: half-up
        descontoAcrescimo = valor.setScale(2, 4);
        System.out.println("1 Desconto acrescimo setado:" + getDescontoAcrescimo());
        // Ao atualizar o desconto, reseta o desconto percentual.
        descontoAcrescimoPercentual = CSIBigDecimal.getZero().setScale(2, 4);
        System.out.println("2 Desconto acrescimo setado:" + getDescontoAcrescimo());
        calculaPrecos();
        System.out.println("3 Desconto acrescimo setado:" + getDescontoAcrescimo());
    }

    /**
    * Seta o desconto / acréscimo percentual sobre o preco dos produtos da cesta
    */
    public void setDescontoAcrescimoPercentual (CSIBigDecimal valor) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        descontoAcrescimoPercentual = valor.setScale(2, 4);
        // Ao atualizar o desconto percentual, reseta o desconto.
        descontoAcrescimo = CSIBigDecimal.getZero().setScale(2, 4);
        calculaPrecos();
    }

    /**
    * Seta indicação de que as unidades devem ser detalhadas no cupom.
    */
    public void setDetalharUnidadesCupom (boolean valor) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        detalharUnidadesCupom = valor;
    }

    /**
     * Seta o produto base do produto especial.
     */
    public void setProduto(Produto produtoBase)
        throws ExcecaoProdutoInvalido {
    }

    /**
     * Atualiza o tipo de dependencia de preco de todo o produto especial.
     */
    public void setTipoDependenciaPreco(char tipo)
    throws ExcecaoTipoInvalido {
        // The state is fetched before validation, so an invalid type throws without marking the
        // object dirty or changing it.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        System.out.println("Tipo: " +tipo);
        // Only '1' and '2' are accepted, and any other char throws ExcecaoTipoInvalido.
        if (tipo != '1' && tipo != '2') {
            throw new ExcecaoTipoInvalido();
        }
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        tipoDependenciaPreco = tipo;
        calculaPrecos();
    }

    /**
     * Touches this object's fields and the fields of the objects that are
     * directly referenced by these fields, but not the fields of objects
     * further down the object graph.
     */
    private void shallowTouch() {
      // Any failure stops the rest of the touches without being reported. For example, a null base
      // product ends the method before the flags are read.
      try {
        Produto p = getProduto();
        p.getChaveString();
        p.getDescricaoCompacta();
        p.getDescricaoCompleta();
        p.getCategoriaFiscalFrenteLoja().touch();
        p.touchBigDecimal();

        // These getters are called only for their fetch side effect. The returned values are
        // discarded.
        getDetalharUnidadesCupom();
        getTipoDependenciaPreco();

        touchBigDecimal();
      }
      catch (Exception e) {
        // We do a "best-effort" here.  Any exception is ignored
      }
    }

    /**
     * Touches the entire persistent graph of this object.
     */
    public void touch() {
      // Touch the base class's fields.
      super.touch();

      // Touch this class's fields.
      shallowTouch();
    }

    /**
     * Touches the big decimal graph of this object.
     */
    public void touchBigDecimal() {
      // The null checks are needed because clearContents sets both discount fields to null.
      if (getDescontoAcrescimo() != null) getDescontoAcrescimo().touch();
      if (getDescontoAcrescimoPercentual() != null) getDescontoAcrescimoPercentual().touch();
      super.touchBigDecimal();
    }

    /**
     * Touches the graph of this object that is reachable after a "GP"
     * operation.
     */
    public void touchGP() {
      super.touchGP();
      touchBigDecimal();
      // The base product is traversed with touchGP too, so its GP graph is loaded along with this
      // object.
      if (getProduto() != null) getProduto().touchGP();
    }

    /**
     * Touches the graph of this object that is reachable after a "PDV"
     * operation.
     */
    public void touchPDV() {
      super.touchPDV();
      // PDV loads only the direct references of this class, not the deeper graph.
      shallowTouch();
    }

      /**
       * Initialize the contents of this instance from another GenericObject.
       *
       * @param object A GenericObject from another ClassInfo.
       */
    public void initializeContents(GenericObject object) {
        ClassInfo cisHelper = myOdiClassInfoInstance;
        // Indices 1 to 5 follow the order of the fields in ProdutoEspecialClassInfo. Reordering
        // one side without the other mixes up the fields.
        descontoAcrescimo = (CSIBigDecimal) object.getClassField(1, cisHelper);
        detalharUnidadesCupom = object.getBooleanField(2, cisHelper);
        descontoAcrescimoPercentual = (CSIBigDecimal) object.getClassField(3, cisHelper);
        tipoDependenciaPreco = object.getCharField(4, cisHelper);
        produto = (Produto) object.getClassField(5, cisHelper);
        // The subclass fields are read first and then the superclass fills its own.
        super.initializeContents(object);
    }

    /**
     * Flush the contents of this instance to another GenericObject.
     *
     * @param object A GenericObject from another ClassInfo.
     */
    public void flushContents(GenericObject object) {
        ClassInfo cisHelper = myOdiClassInfoInstance;
        // The indices and order must match initializeContents and the fields array.
        object.setClassField(1, descontoAcrescimo, cisHelper);
        object.setBooleanField(2, detalharUnidadesCupom, cisHelper);
        object.setClassField(3, descontoAcrescimoPercentual, cisHelper);
        object.setCharField(4, tipoDependenciaPreco, cisHelper);
        object.setClassField(5, produto, cisHelper);
        super.flushContents(object);
    }

    /**
     * Clear the contents of this instance.
     */
    public void clearContents() {
       // Null and zero values mark the instance as unloaded. The getters then fetch it again while
       // ODIObjectState is negative.
       descontoAcrescimo = null;
       detalharUnidadesCupom = false;
       descontoAcrescimoPercentual = null;
       tipoDependenciaPreco = 0;
       produto = null;
       super.clearContents();
    }

       // Constructor used by the ClassInfo instance classes.
       public ProdutoEspecial(ClassInfo classInfo) { super(classInfo); }
  }
