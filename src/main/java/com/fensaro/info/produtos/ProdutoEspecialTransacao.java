package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  Classe responsavel pela efetivacao da compra/venda de produtos especiais
 */
public class ProdutoEspecialTransacao extends ProdutoTransacao{

  /**
   *  Mensagem da excecao lancada quando o produto base eh invalido
   */
  public static final String PRODUTO_INVALIDO = "PRODUTO_BASE_INVALIDO";

  /**
   *  Valor total do desconto ou acrescimo sobre o preco do produto
   */
  private CSIBigDecimal descontoAcrescimo;

  /**
   *  Valor percentual do desconto ou acrescimo sobre o preco do produto
   */
  private CSIBigDecimal descontoAcrescimoPercentual;

  /**
   *  Produto base sobre o qual atua inicialmente
   */
  private ProdutoTransacao produto;



  /**
   *  Construtor da classe
   *
   *  @param cod Codigo geral
   *  @param codAutomacao Codigo de automacao
   *  @param custo Custo unitario
   *  @param descricaoCompleta Descricao completa
   *  @param embCompra Embalagem do produto na compra
   *  @param embVenda Embalagem do produto na venda
   *  @param margem Margem teorica
   *  @param merc Mercadologico
   *  @param percTrib Percentual de tributacao
   *  @param precoCusto Preco de custo
   *  @param precoVenda Preco de venda
   *  @param qtdeUnit Quantidade unitaria
   *  @param tiposEntrega Tipos de entrega
   *  @param produto Produto base
   *  @param entrada Indicacao da impressora
   *  @exception ExcecaoCodigoInvalido Gerada pela falta do codigo geral
   *  @throws ExcecaoProdutoInvalido caso o produto base seja invalido
   */
  public ProdutoEspecialTransacao(CodGeral cod,String codAutomacao,
                                  CSIBigDecimal custo,String descricaoCompleta,
                                  EmbalagemQuantidadeTransacao embCompra,
                                  EmbalagemQuantidadeTransacao embVenda,
                                  CSIBigDecimal margem,Chave merc,
                                  CSIBigDecimal percTrib,CSIBigDecimal precoCusto,
                                  CSIBigDecimal precoVenda,CSIBigDecimal qtdeUnit,
                                  ColecaoConstante tiposEntrega,ProdutoTransacao produto,
                                  String entrada)
  throws ExcecaoCodigoInvalido, ExcecaoEmbalagemQuantidadeInvalida,
    ExcecaoConjuntoInvalido, ExcecaoProdutoInvalido
  {
    // The superclass is built first, so the inherited fields exist before the discount fields and
    // the base product are set.
    super(cod,codAutomacao,custo,descricaoCompleta,embCompra,embVenda,margem,merc,percTrib,precoCusto,precoVenda,qtdeUnit,tiposEntrega,entrada);
    // Both discount values start at zero with two decimals, so they are never null after
    // construction and getDado always exports them.
    this.descontoAcrescimo = new CSIBigDecimal("0",2);
    this.descontoAcrescimoPercentual = new CSIBigDecimal("0",2);
    // The base product is cleared before setProduto runs, so a rejected base leaves no reference
    // behind. The constructor then fails with ExcecaoProdutoInvalido.
    this.produto = null;
    setProduto(produto);
  }
  
  /**
   * Empty here. The setters still call it after every change, so a price rule added here runs
   * after each discount or base product update.
   */
  public void calculaPrecos(){};

  public DadoProdutoTransacao getDado()
  {
      // Each non-null inherited value is wrapped in its own Dado holder. Null values are left
      // unset on the result instead of being wrapped.
      DadoProdutoEspecialTransacao dados=new DadoProdutoEspecialTransacao();
      if(super.getNscu()!=null)
      {
          DadoCodGeral dadoNscu=new DadoCodGeral();
          dadoNscu.setValor(super.getNscu());
          dados.setNscu(dadoNscu);
      }
      if(super.getDescricaoCompleta()!=null)
      {
          DadoString dadoDescricaoCompleta=new DadoString();
          dadoDescricaoCompleta.setValor(super.getDescricaoCompleta());
          dados.setDescricaoCompleta(dadoDescricaoCompleta);
      }
      if(super.getCodigoAutomacao()!=null)
      {
          DadoString dadoCodigoAutomacao=new DadoString();
          dadoCodigoAutomacao.setValor(super.getCodigoAutomacao());
          dados.setCodigoAutomacao(dadoCodigoAutomacao);
      }
      if(super.getQtdeUnitariaLiquida()!=null)
      {
          DadoCSIBigDecimal dadoQtdeUnitariaLiquida=new DadoCSIBigDecimal();
          dadoQtdeUnitariaLiquida.setValor(super.getQtdeUnitariaLiquida());
          dados.setQtdeUnitariaLiquida(dadoQtdeUnitariaLiquida);
      }
      if(super.getCustoUnitario()!=null)
      {
          DadoCSIBigDecimal dadoCustoUnitario=new DadoCSIBigDecimal();
          dadoCustoUnitario.setValor(super.getCustoUnitario());
          dados.setCustoUnitario(dadoCustoUnitario);
      }
      // Only a ChaveString mercadologico is exported. Any other key type, or null, is skipped.
      if(super.getMercadologico() instanceof ChaveString)
      {
          DadoChaveString dadoMercadologico=new DadoChaveString();
          dadoMercadologico.setValor((ChaveString)super.getMercadologico());
          dados.setMercadologico(dadoMercadologico);
      }
      if(super.getPrecoVenda()!=null)
      {
          DadoCSIBigDecimal dadoPrecoVenda=new DadoCSIBigDecimal();
          dadoPrecoVenda.setValor(super.getPrecoVenda());
          dados.setPrecoVenda(dadoPrecoVenda);
      }
      if(super.getPrecoCusto()!=null)
      {
          DadoCSIBigDecimal dadoPrecoCusto=new DadoCSIBigDecimal();
          dadoPrecoCusto.setValor(super.getPrecoCusto());
          dados.setPrecoCusto(dadoPrecoCusto);
      }
      if(super.getMargemTeorica()!=null)
      {
          DadoCSIBigDecimal dadoMargemTeorica=new DadoCSIBigDecimal();
          dadoMargemTeorica.setValor(super.getMargemTeorica());
          dados.setMargemTeorica(dadoMargemTeorica);
      }
      if(super.getPercentualTributacao()!=null)
      {
          DadoCSIBigDecimal dadoPercentualTributacao=new DadoCSIBigDecimal();
          dadoPercentualTributacao.setValor(super.getPercentualTributacao());
          dados.setPercentualTributacao(dadoPercentualTributacao);
      }
      if(super.getEntradaImpressora()!=null)
      {
          DadoString dadoEntrada=new DadoString();
          dadoEntrada.setValor(super.getEntradaImpressora());
          dados.setEntrada(dadoEntrada);
      }
      if(super.getEmbalagemCompra()!=null)
      {
          dados.setEmbalagemCompra(super.getEmbalagemCompra());
      }
      if(super.getEmbalagemVenda()!=null)
      {
          dados.setEmbalagemVenda(super.getEmbalagemVenda());
      }
      if(super.getTiposEntrega()!=null)
      {
          DadoVetor dadoVetorTiposEntrega=new DadoVetor();
          Vector vectorTiposEntrega=new Vector();
          // Each delivery type is copied into a new vector as a DadoOpcaoVetorConstante, in the
          // order the collection enumerates them.
          Enumeration enumerationTiposEntrega=super.getTiposEntrega().elementos();
          while(enumerationTiposEntrega.hasMoreElements())
          {
              DadoOpcaoVetorConstante dadoOpcaoVetorTiposEntrega=new DadoOpcaoVetorConstante();
              dadoOpcaoVetorTiposEntrega.setValor((Constante)enumerationTiposEntrega.nextElement());
              vectorTiposEntrega.add(dadoOpcaoVetorTiposEntrega);
          }
          dadoVetorTiposEntrega.setValor(vectorTiposEntrega);
          dados.setTiposEntrega(dadoVetorTiposEntrega);
      }
      if(this.getDescontoAcrescimo()!=null)
      {
          DadoCSIBigDecimal dadoDescontoAcrescimo=new DadoCSIBigDecimal();
          dadoDescontoAcrescimo.setValor(this.getDescontoAcrescimo());
          dados.setDescontoAcrescimo(dadoDescontoAcrescimo);
      }
      if(this.getDescontoAcrescimoPercentual()!=null)
      {
          DadoCSIBigDecimal dadoDescontoAcrescimoPercentual=new DadoCSIBigDecimal();
          dadoDescontoAcrescimoPercentual.setValor(this.getDescontoAcrescimoPercentual());
          dados.setDescontoAcrescimoPercentual(dadoDescontoAcrescimoPercentual);
      }
      // Every allowed base passes this first test, since setProduto only accepts ProdutoTransacao
      // values. The base's own getDado result is nested, so its full data travels with this
      // product.
      if(this.getProduto() instanceof ProdutoTransacao)
      {
          DadoProdutoTransacao dadoProduto=(DadoProdutoTransacao)this.getProduto().getDado();
          dados.setProduto(dadoProduto);
      }
      else
      if(this.getProduto() instanceof ProdutoAgregadoTransacao)
      {
          DadoProdutoAgregadoTransacao dadoProduto=(DadoProdutoAgregadoTransacao)this.getProduto().getDado();
          dados.setProduto(dadoProduto);
      }
      else
      if(this.getProduto() instanceof CestaTransacao)
      {
          DadoCestaTransacao dadoProduto=(DadoCestaTransacao)this.getProduto().getDado();
          dados.setProduto(dadoProduto);
      }
      else
      if(this.getProduto() instanceof ProdutoEspecialTransacao)
      {
          DadoProdutoEspecialTransacao dadoProduto=(DadoProdutoEspecialTransacao)this.getProduto().getDado();
          dados.setProduto(dadoProduto);
      }
      return dados;
  }
  
  public DadosGerais getDados()
  {
      DadosProdutoEspecialTransacao dadosEsp= new DadosProdutoEspecialTransacao();
      // The cast assumes getDadosComuns returns a DadosProdutoEspecialTransacao, such as the
      // instance passed in.
      dadosEsp=(DadosProdutoEspecialTransacao) super.getDadosComuns(dadosEsp);

      // The discount values are wrapped even when null. Here the null check is left to the
      // receiver.
      DadoCSIBigDecimal desc2 = new DadoCSIBigDecimal();
      desc2.setValor(getDescontoAcrescimo());
      dadosEsp.setDescontoAcrescimo(desc2);
      DadoCSIBigDecimal descPerc2 = new DadoCSIBigDecimal();
      descPerc2.setValor(getDescontoAcrescimoPercentual());
      dadosEsp.setDescontoAcrescimoPercentual(descPerc2);
      // Unlike getDado, the base product is exported only by its key string, not by its full data.
      if( getProduto() != null){
      	 DadoString codProd = new DadoString();
         codProd.setValor(getProduto().getChaveString());
         dadosEsp.setProduto(codProd);
      }
      return dadosEsp;
  }

  /**
   *  Recupera o valor total do desconto ou acrescimo sobre o preco do produto
   *  @return CSIBigDecimal correspondente ao valor total do desconto ou
   *  acrescimo aplicado
   */
  public CSIBigDecimal getDescontoAcrescimo() {
    // A negative ODI state means the object's fields are not loaded yet. It is fetched from the
    // store before the field is read.
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return descontoAcrescimo;
  }

  /**
   *  Recupera o valor percentual do desconto ou acrescimo sobre o preco do produto
   *  @return CSIBigDecimal correspondente ao valor percentual do desconto ou
   *  acrescimo aplicado
   */
  public CSIBigDecimal getDescontoAcrescimoPercentual() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return descontoAcrescimoPercentual;
  }

  /**
   *  Recupera o produto sobre o qual sera inicialmente incidido
   *  alteracoes de precificacao
   *  @return Produto base
   */
  public ProdutoTransacao getProduto() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return produto;
  }

  public static void main(String[] args) {

  }

  /**
   *  Estabelece o novo desconto ou acrescimo sobre o preco de venda
   *  do produto em um formato monetario, zerando o desconto ou
   *  acrescimo percentual
   *  @param valor Novo desconto ou acrescimo sobre o produto em
   *  formato monetario
   */
  public void setDescontoAcrescimo(CSIBigDecimal valor) {
    // Bit 2 of the ODI state is tested before the change, and the object is marked dirty so the
    // store writes the new value.
    if ( (super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    // A null valor throws before anything changes. The stored amount always has two decimal
    // places.
    this.descontoAcrescimo = valor.setScale(2, 4);
    CSIDebug.println("1 Desconto acrescimo setado:" +
                     this.getDescontoAcrescimo());
    // The percentage is zeroed so that only one of the two discount forms is non-zero at a time.
    // Code reading them can rely on that.
    descontoAcrescimoPercentual = new CSIBigDecimal("0", 2); //para que
    //    soh o valor monetario possa ser utilizado de agora pra frente
    CSIDebug.println("2 Desconto acrescimo setado:" +
                     this.getDescontoAcrescimo());
    // Prices are recalculated after both fields are set, so calculaPrecos never sees the old
    // percentage alongside the new amount.
    calculaPrecos();
    CSIDebug.println("3 Desconto acrescimo setado:" +
                     this.getDescontoAcrescimo());
  }

  /**
   *  Estabelece o novo desconto ou acrescimo percentual sobre o
   *  produto, zerando o desconto ou acrescimo monetario
   *  @param valor Novo desconto ou acrescimo sobre o produto em
   *  formato percentual
   */
  public void setDescontoAcrescimoPercentual(CSIBigDecimal valor) {
    if ( (super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    // Same rule as setDescontoAcrescimo, reversed: the percentage is kept with two decimals and
    // the monetary amount is zeroed.
    this.descontoAcrescimoPercentual = valor.setScale(2,
        4);
    descontoAcrescimo = new CSIBigDecimal("0.00", 2); //para que
    //    soh o percentual possa ser utilizado de agora pra frente
    calculaPrecos();
  }

  /**
   *  Estabelece o produto sobre o qual devera ser efetuada inicialmente
   *  as acoes de desconto ou acrescimo
   *  @param produtoBase Produto sobre o qual sera feita a operacao
   *  @throws ExcecaoProdutoInvalido caso o produto base seja null ou seja
   *  um produto especial, agregado ou cesta
   */
  public void setProduto(ProdutoTransacao produtoBase) throws
      ExcecaoProdutoInvalido {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // A base must be a plain product. Null, another special product, an aggregate and a basket are
    // all rejected, which keeps special products from nesting.
    if (produtoBase == null ||
        ( (produtoBase instanceof ProdutoEspecialTransacao) ||
          (produtoBase instanceof ProdutoAgregadoTransacao) ||
          (produtoBase instanceof CestaTransacao))) {
      throw new ExcecaoProdutoInvalido(ProdutoEspecialTransacao.PRODUTO_INVALIDO);
    }
    else {
      // The object is marked dirty only on the accepted path. A rejected base leaves the stored
      // state untouched.
      if ( (super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
      }
      this.produto = produtoBase;
      calculaPrecos(); //recalculo o preco da transacao
    }
  }

  /**
   * Faz o touch do produto base e dos valores de desconto/acrescimo.
   */
    private void shallowTouch()
    {
      try
      {

        // Any exception is swallowed. With a null base, the NullPointerException stops the method
        // before this object's own values are touched.
        ProdutoTransacao p = getProduto();
        p.getChaveString();
        p.touchBigDecimal();
        touchBigDecimal();
      }
      catch(Exception e){}

    }
    
   
    public void touch()
    {

      // The inherited fields are touched first, then the base product and the discount values.
      super.touch();
      shallowTouch();
    }
    
    public void touchBigDecimal()
    {
      // Null values are skipped. The inherited decimals are still touched afterwards.
      if (getDescontoAcrescimo() != null)
        getDescontoAcrescimo().touch();
      if(getDescontoAcrescimoPercentual() != null)
        getDescontoAcrescimoPercentual().touch();
      super.touchBigDecimal();
    }
    
   
    public void touchPDV()
    {

      super.touchPDV();
      shallowTouch();
    }


  //
  // Implementation of Produto
  //

  public Produto atualizaProduto(Produto produto,String uf) throws ExcecaoProdutoInvalido
  {
    ProdutoEspecial produtoEspecial = null;

    Produto prod = null;
    try
    {
      // Calling super fills the Produto part from this object.
      //
      produtoEspecial = (ProdutoEspecial) produto;
      produtoEspecial = (ProdutoEspecial)super.atualizaProduto((Produto)produtoEspecial,uf);

    }
    catch(ClassCastException e)
    {
      throw new ExcecaoProdutoInvalido();
    }

    // First get this objects Produto and then have it update the parent container.
    //
    prod = produtoEspecial.getProduto();
    // The base transaction updates the nested Produto, so the whole chain is refreshed with the
    // same uf.
    prod = getProduto().atualizaProduto(prod,uf);
    if (produtoEspecial != null)
    {
      // Both discount setters are called in turn. If they zero each other as these do, the
      // percentage set last wins.
      produtoEspecial.setProduto(prod);
      produtoEspecial.setDescontoAcrescimo(getDescontoAcrescimo());
      produtoEspecial.setDescontoAcrescimoPercentual(getDescontoAcrescimoPercentual());
    }
    return produtoEspecial;
  }


  /**
   *  Auxiliar para persistencia
   */
  public ProdutoEspecialTransacao(ClassInfo classInfo) {
    // Used by the persistence layer to build an empty instance that initializeContents later
    // fills.
    super(classInfo);
  }

  // ODI Codigo de suporte interno do odi
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
      "com.fensaro.info.produtos.ProdutoEspecialTransacao");

  public void initializeContents(GenericObject genobj) {
    ClassInfo myClass = myOdiClassInfoInstance;
    // Field indices 1 to 3 follow the order of the fields array in
    // ProdutoEspecialTransacaoClassInfo. Reordering either one breaks loading.
    descontoAcrescimo = (CSIBigDecimal) genobj.getClassField(1, myClass);
    descontoAcrescimoPercentual = (CSIBigDecimal) genobj.getClassField(2,
        myClass);
    produto = (ProdutoTransacao) genobj.getClassField(3, myClass);
    super.initializeContents(genobj);
  }

  public void flushContents(GenericObject genobj) {
    ClassInfo myClass = myOdiClassInfoInstance;
    // Writes use the same indices as initializeContents. The superclass part is written after this
    // class's fields.
    genobj.setClassField(1, descontoAcrescimo, myClass);
    genobj.setClassField(2, descontoAcrescimoPercentual, myClass);
    genobj.setClassField(3, produto, myClass);
    super.flushContents(genobj);
  }

  public void clearContents() {
    // The references are released so their contents can be loaded again through the fetch checks
    // in the getters.
    descontoAcrescimo = null;
    descontoAcrescimoPercentual = null;
    produto = null;
    super.clearContents();
  }
  // ODI Fim do codigo de suporte para o ODI
}
