/*
 * Holds one product's attributes as wrapper objects (strings, decimals, dates, vectors) kept
 * through the ObjectStore Java interface, plus a flag that the setters raise when an attribute is
 * replaced. Every getter asks ObjectStore to fetch the object when its state is negative, and
 * every setter marks it dirty when state bit 2 is set, so reads and writes stay in step with the
 * store. The store moves field values in and out through initializeContents, flushContents and
 * clearContents, which address the fields by fixed slot numbers 1 to 32. A group of methods reads
 * the per-store entry vector and rebuilds it, turning entries into store-code options and back.
 * equals compares most attributes pairwise, and a reflective pass calls resetAltera on each
 * Dado-valued field.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoInformacoesEspecificasProduto;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Classe que representa os dados de um produto.
 */
public class DadosProdutoEP extends DadosGerais {

  /**
   * Quantidade Unitária Líquida do Produto
   */
  private DadoCSIBigDecimal qtdeUnitariaLiquida;

  /**
   * Custo Unitário do Produto
   */
  private DadoCSIBigDecimal custoUnitario;

  /**
   * Marca Própria
   */
  private DadoBoolean marcaPropria;

  /**
   * Peso Bruto do Produto
   */
  private DadoCSIBigDecimal pesoBruto;

  /**
   * Peso Líquido do Produto
   */
  private DadoCSIBigDecimal pesoLiquido;

  /**
   * Descrição completa que o produto recebe.
   */
  private DadoString descricaoCompleta;

  /**
   * Descrição compacta que o produto recebe.
   */
  private DadoString descricaoCompacta;

  /**
   * País de Fabricação
   */
  private DadoString paisFabricacao;

  /**
   * Referencia Imagem
   */
  private DadoString referenciaImagem;

  /**
   * Embalagem de Compra
   */
  private DadosEmbalagemQuantidade embalagemCompra;

  /**
   * Mercadologico
   */
  private DadoString mercadologico;

  /**
   * Nscu
   */
  private DadoCodGeral nscu;

  /**
   * Similares
   */
  private DadoVetor similares;

  /**
   * Complementares
   */
  private DadoVetor complementares;

  /**
   * Unidade da Quantidade
   */
  private DadoString unidadeQtde;

  /**
   * Origem do produto
   */
  private DadoString origemProduto;

  /**
   * Item Grupo
   */
  private DadoString itemGrupo;

  /**
   * Tipo de produtos
   */
  private DadoString tipoProduto;

  /**
   * Categorias Fiscais
   */
  private DadoVetor categoriasFiscais;

  /**
   * Categoria da Frente de Loja
   */
  private DadoString categoriaFrenteLoja;

  /**
   * Data de cadastro do Produto
   */
  private DadoData dataCadastro;

  /**
   * Data de Validade do Produto
   */
  private DadoData dataValidade;

  /**
   * Montadoras
   */
  private DadoVetor montadoras;

  /**
   * Tipo de Entrega
   */
  private DadoVetor tiposEntrega;

  /**
   * Informações Adicionais
   */
  private DadoInformacoesEspecificasProduto informacoesAdicionais;

  /**
   * Quantidade em estoque
   */
  private DadoInt quantidadeEstoque;

  /**
   * Quantidade reservada ao Produto
   */
  private DadoInt quantidadeReservado;

  /**
   * Múltiplas Embalagens
   */
  private DadoVetor multiplasEmbalagens;

  /**
   * Referência do produto
   */
  private DadoString referenciaProduto;

  /**
   * Informações do produto por cada departamento por loja
   */
  private DadoVetor conjuntoInfProdDepLoja;

  /**
   * Código Externo do produto
   */
  private DadoString codigoExterno;

  /**
   * Flag que indica se as informações básicas foram alteradas
   */
  private boolean infBasicaAlt;

  /**
   * Class metadata looked up by the fully qualified class name. initializeContents and
   * flushContents pass it with every slot access, so the string has to match this class's name if
   * the class is moved or renamed.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo
      .get("com.fensaro.info.produtosEP.DadosProdutoEP");

  /**
   * This constructor allocates no wrapper objects, so every getter returns null for a field not
   * yet set; main, for example, calls setCodigoExterno before reading
   * getCodigoExterno().getValor().
   */
  public DadosProdutoEP() {
    // infBasicaAlt starts false here and in clearContents. Each setter except
    // setConjuntoInfProdDepLoja turns it true, and it is persisted as a boolean in slot 32.
    infBasicaAlt = false;
  }

  /**
   * Requires super.equals to hold and then compares attribute pairs with Procedimentos.compara,
   * stopping at the first mismatch because && short-circuits. Any object that is not a
   * DadosProdutoEP, null included, gives false without a comparison. dataCadastro,
   * referenciaProduto and infBasicaAlt are not compared, so two products that differ only there
   * are equal. marcaPropria is compared through getIndicadorIsencaoPISCOFINS.
   */
  public boolean equals(Object obj) {
    boolean retorno = false;
    if (!(obj instanceof DadosProdutoEP)) {
      retorno = false;
    }
    else {
      // Going through the getters on both objects makes each one fetch its persistent contents
      // before its fields are compared.
      DadosProdutoEP d = (DadosProdutoEP) obj;
      retorno = super.equals(obj)
          && Procedimentos.compara(getCategoriaFrenteLoja(),
                                   d.getCategoriaFrenteLoja())
          && Procedimentos.compara(getCategoriasFiscais(),
                                   d.getCategoriasFiscais())
          && Procedimentos.compara(getMultiplasEmbalagens(),
                                   d.getMultiplasEmbalagens())
          && Procedimentos.compara(getComplementares(), d.getComplementares())
          && Procedimentos.compara(getCustoUnitario(), d.getCustoUnitario())
          && Procedimentos.compara(getDataValidade(), d.getDataValidade())
          && Procedimentos.compara(getDescricaoCompacta(),
                                   d.getDescricaoCompacta())
          && Procedimentos.compara(getDescricaoCompleta(),
                                   d.getDescricaoCompleta())
          && Procedimentos.compara(getEmbalagemCompra(), d.getEmbalagemCompra())
          && Procedimentos.compara(getInformacoesAdicionais(),
                                   d.getInformacoesAdicionais())
          && Procedimentos.compara(getItemGrupo(), d.getItemGrupo())
          && Procedimentos.compara(getIndicadorIsencaoPISCOFINS(),
                                   d.getIndicadorIsencaoPISCOFINS())
          && Procedimentos.compara(getConjuntoInfProdDepLoja(),
                                   d.getConjuntoInfProdDepLoja())
          && Procedimentos.compara(getMercadologico(), d.getMercadologico())
          && Procedimentos.compara(getMontadoras(), d.getMontadoras())
          && Procedimentos.compara(getNscu(), d.getNscu())
          && Procedimentos.compara(getOrigemProduto(), d.getOrigemProduto())
          && Procedimentos.compara(getPaisFabricacao(), d.getPaisFabricacao())
          && Procedimentos.compara(getPesoBruto(), d.getPesoBruto())
          && Procedimentos.compara(getPesoLiquido(), d.getPesoLiquido())
          && Procedimentos.compara(getQtdeUnitariaLiquida(),
                                   d.getQtdeUnitariaLiquida())
          && Procedimentos.compara(getQuantidadeEstoque(),
                                   d.getQuantidadeEstoque())
          && Procedimentos.compara(getQuantidadeReservado(),
                                   d.getQuantidadeReservado())
          && Procedimentos.compara(getReferenciaImagem(),
                                   d.getReferenciaImagem())
          && Procedimentos.compara(getSimilares(), d.getSimilares())
          && Procedimentos.compara(getTipoProduto(), d.getTipoProduto())
          && Procedimentos.compara(getTiposEntrega(), d.getTiposEntrega())
          && Procedimentos.compara(getUnidadeQtde(), d.getUnidadeQtde())
          && Procedimentos.compara(getCodigoExterno(), d.getCodigoExterno());
    }
    return retorno;
  }

  /**
   * Like every getter here, it calls ObjectStore.fetch when ODIObjectState is negative, so the
   * persistent fields are loaded before the field is read. The stored wrapper is returned by
   * reference. Changes made through that reference bypass the setter, so they neither mark this
   * object dirty nor raise infBasicaAlt.
   */
  public DadoString getCategoriaFrenteLoja() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return categoriaFrenteLoja;
  }

  public DadoVetor getCategoriasFiscais() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return categoriasFiscais;
  }

  public DadoVetor getComplementares() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return complementares;
  }

  public DadoCSIBigDecimal getCustoUnitario() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return custoUnitario;
  }

  public DadoData getDataCadastro() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return dataCadastro;
  }

  public DadoData getDataValidade() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return dataValidade;
  }

  public DadoString getDescricaoCompacta() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return descricaoCompacta;
  }

  public DadoString getDescricaoCompleta() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return descricaoCompleta;
  }

  public DadosEmbalagemQuantidade getEmbalagemCompra() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return embalagemCompra;
  }

  public DadoInformacoesEspecificasProduto getInformacoesAdicionais() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return informacoesAdicionais;
  }

  public DadoString getItemGrupo() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return itemGrupo;
  }

  public DadoString getMercadologico() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return mercadologico;
  }

  public DadoVetor getMontadoras() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return montadoras;
  }

  public DadoCodGeral getNscu() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return nscu;
  }

  public DadoString getOrigemProduto() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return origemProduto;
  }

  public DadoString getPaisFabricacao() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return paisFabricacao;
  }

  public DadoCSIBigDecimal getPesoBruto() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return pesoBruto;
  }

  public DadoCSIBigDecimal getPesoLiquido() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return pesoLiquido;
  }

  public DadoCSIBigDecimal getQtdeUnitariaLiquida() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return qtdeUnitariaLiquida;
  }

  public DadoInt getQuantidadeEstoque() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return quantidadeEstoque;
  }

  public DadoInt getQuantidadeReservado() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return quantidadeReservado;
  }

  public DadoString getReferenciaImagem() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return referenciaImagem;
  }

  public DadoVetor getSimilares() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return similares;
  }

  public DadoString getTipoProduto() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return tipoProduto;
  }

  public DadoVetor getTiposEntrega() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return tiposEntrega;
  }

  public DadoString getUnidadeQtde() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return unidadeQtde;
  }

  /**
   * Replaces most fields with new empty wrappers after marking the object dirty when state bit 2
   * is set. categoriaFrenteLoja, montadoras, tiposEntrega, quantidadeEstoque, quantidadeReservado,
   * referenciaProduto and conjuntoInfProdDepLoja keep their current values, and infBasicaAlt is
   * not changed.
   */
  private void inicializa() {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    categoriasFiscais = new DadoVetor();
    codigoExterno = new DadoString();
    complementares = new DadoVetor();
    custoUnitario = new DadoCSIBigDecimal();
    dataValidade = new DadoData();
    dataCadastro = new DadoData();
    descricaoCompacta = new DadoString();
    descricaoCompleta = new DadoString();
    embalagemCompra = new DadosEmbalagemQuantidade();
    informacoesAdicionais = new DadoInformacoesEspecificasProduto();
    itemGrupo = new DadoString();
    marcaPropria = new DadoBoolean();
    mercadologico = new DadoString();
    multiplasEmbalagens = new DadoVetor();
    nscu = new DadoCodGeral();
    origemProduto = new DadoString();
    paisFabricacao = new DadoString();
    pesoBruto = new DadoCSIBigDecimal();
    pesoLiquido = new DadoCSIBigDecimal();
    qtdeUnitariaLiquida = new DadoCSIBigDecimal();
    referenciaImagem = new DadoString();
    similares = new DadoVetor();
    tipoProduto = new DadoString();
    unidadeQtde = new DadoString();
  }

  /**
   * Método principal.<br>
   * @param args java.lang.String[]
   */
  public static void main(String[] args) {
    // Demonstration run. It builds two packaging entries, sets and prints an external code on a
    // DadosProdutoEP, then loads the entries into a DadosProduto and prints them back.
    System.out.println("DadosProdutoEP -> main -> inicio");

    // Each entry is a DadoMultiplaEmbalagem with an EAN13 automation code and a sale packaging,
    // wrapped in a DadoOpcaoVetorMultiplaEmbalagem. The read loop below casts the elements back to
    // that type.
    Vector vetorMultiplasEmbalagens = new Vector();

    DadoMultiplaEmbalagem dado = new DadoMultiplaEmbalagem();
    DadoCodAutomacao codigoAutomacao = new DadoCodAutomacao();

    codigoAutomacao.setCodigo("1");
    codigoAutomacao.setTipo("EAN13");
    dado.setCodigoAutomacao(codigoAutomacao);
    DadosEmbalagemQuantidade embalagemVenda = new DadosEmbalagemQuantidade();
    embalagemVenda.setUnidade("1");
    embalagemVenda.setQuantidade(new CSIBigDecimal("1.0"));
    dado.setEmbalagemVenda(embalagemVenda);

    DadoOpcaoVetorMultiplaEmbalagem dadoVetor = new
        DadoOpcaoVetorMultiplaEmbalagem();
    dadoVetor.setMultiplaEmbalagem(dado);
    vetorMultiplasEmbalagens.add(dadoVetor);

    // New objects are created for the second entry. Reusing the first ones would make both vector
    // elements point to the same DadoMultiplaEmbalagem, so the second set of values would
    // overwrite the first.
    dado = new DadoMultiplaEmbalagem();
    codigoAutomacao = new DadoCodAutomacao();
    codigoAutomacao.setCodigo("2");
    codigoAutomacao.setTipo("EAN13");
    dado.setCodigoAutomacao(codigoAutomacao);
    embalagemVenda = new DadosEmbalagemQuantidade();
    embalagemVenda.setUnidade("2");
    embalagemVenda.setQuantidade(new CSIBigDecimal("2.0"));
    dado.setEmbalagemVenda(embalagemVenda);

    dadoVetor = new DadoOpcaoVetorMultiplaEmbalagem();
    dadoVetor.setMultiplaEmbalagem(dado);
    vetorMultiplasEmbalagens.add(dadoVetor);

    // The raw Vector is wrapped in a DadoVetor, the form the packaging setters accept.
    DadoVetor multiplasEmbalagens = new DadoVetor();
    multiplasEmbalagens.setValor(vetorMultiplasEmbalagens);

    DadoString tipoEtiqueta = new DadoString();
    tipoEtiqueta.setValor("0");

    DadoString referencia = new DadoString();
    referencia.setValor("Supermercado Exemplo");

    // Only codigoExterno is set on this DadosProdutoEP. Its getter returns the same DadoString
    // just stored, so the prints show the value 12345 and the description codigo Externo.
    DadosProdutoEP dadoProdutoEP = new DadosProdutoEP();
    DadoString codigoExterno = new DadoString();
    codigoExterno.setValor("12345");
    codigoExterno.setDescricao("codigo Externo");
    dadoProdutoEP.setCodigoExterno(codigoExterno);
    System.out.println(
        new StringBuffer("codigo Externo: valor -> ")
        .append(dadoProdutoEP.getCodigoExterno().getValor()).toString());
    System.out.println(
        new StringBuffer("codigo Externo: descricao -> ")
        .append(dadoProdutoEP.getCodigoExterno().getDescricao()).toString());

    // The packaging vector, label type and reference go to a DadosProduto, not to the
    // DadosProdutoEP built above.
    DadosProduto dadoProduto = new DadosProduto();
    dadoProduto.setMultiplasEmbalagens(multiplasEmbalagens);
    dadoProduto.setTipoEtiquetasGondola(tipoEtiqueta);
    dadoProduto.setReferenciaProduto(referencia);

    dado = new DadoMultiplaEmbalagem();
    dadoVetor = new DadoOpcaoVetorMultiplaEmbalagem();
    vetorMultiplasEmbalagens = new Vector();
    multiplasEmbalagens = new DadoVetor();

    multiplasEmbalagens = dadoProduto.getMultiplasEmbalagens();

    // The loop walks the elements in Vector order and casts each one to
    // DadoOpcaoVetorMultiplaEmbalagem before printing its code, unit and quantity.
    vetorMultiplasEmbalagens = multiplasEmbalagens.getValor();
    Enumeration enumEmbalagens = vetorMultiplasEmbalagens.elements();

    while (enumEmbalagens.hasMoreElements()) {
      dadoVetor = (DadoOpcaoVetorMultiplaEmbalagem) enumEmbalagens.
          nextElement();
      dado = dadoVetor.getMultiplaEmbalagem();

      System.out.println(new StringBuffer("codigo: ")
                         .append(dado.getCodigoAutomacao().getCodigo()).toString());
      System.out.println(
          new StringBuffer("emb unidade: ")
          .append(dado.getEmbalagemVenda().getUnidade()).toString());
      System.out.println(
          new StringBuffer("emb quant: ")
          .append(dado.getEmbalagemVenda().getQuantidade()).toString());
    }

    System.out.println(
        new StringBuffer("gondola: ")
        .append(dadoProduto.getTipoEtiquetasGondola().getValor()).toString());
    System.out.println(
        new StringBuffer("refer.: ")
        .append(dadoProduto.getReferenciaProduto().getValor()).toString());

    System.out.println("DadosProdutoEP -> main -> fim");
  }

  /**
   * Reseta a Flag de Alteração de todos os campos do tipo Dado declarados
   * na classe
   */
  public void resetAtualizaCampos() {

    // getDeclaredFields on the runtime class lists only the fields that class declares, so fields
    // inherited from DadosGerais are not reset. A field is reset only when its current value is a
    // Dado instance: null values fail instanceof, and the static ClassInfo and the boolean flag
    // are never Dado. Any exception ends the loop at that point and is discarded, so later fields
    // keep their state.
    try {
      Field fields[] = this.getClass().getDeclaredFields();
      for (int i = 0; i < fields.length; i++) {
        if (fields[i].get(this) instanceof Dado) {
          if ( ( (Dado) fields[i].get(this)) != null) {
            ( (Dado) fields[i].get(this)).resetAltera();
          }
        }
      }
    }
    catch (Exception e) {
    }
  } /*-- FIM: resetAtualizaCampos()-- */

  /**
   * Like every setter here, it calls ObjectStore.dirty when bit 2 of ODIObjectState is set, before
   * the assignment, so the store records the change. It then raises infBasicaAlt. The argument is
   * stored by reference and may be null.
   */
  public void setCategoriaFrenteLoja(DadoString codigo) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    categoriaFrenteLoja = codigo;
    infBasicaAlt = true;
  }

  public void setCategoriasFiscais(DadoVetor conjunto) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    categoriasFiscais = conjunto;
    infBasicaAlt = true;
  }

  public void setComplementares(DadoVetor conjunto) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    complementares = conjunto;
    infBasicaAlt = true;
  }

  public void setCustoUnitario(DadoCSIBigDecimal valor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    custoUnitario = valor;
    infBasicaAlt = true;
  }

  public void setDataCadastro(DadoData data) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    dataCadastro = data;
    infBasicaAlt = true;
  }

  public void setDataValidade(DadoData data) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    dataValidade = data;
    infBasicaAlt = true;
  }

  public void setDescricaoCompacta(DadoString descricao) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    descricaoCompacta = descricao;
    infBasicaAlt = true;
  }

  public void setDescricaoCompleta(DadoString descricao) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    descricaoCompleta = descricao;
    infBasicaAlt = true;
  }

  public void setEmbalagemCompra(DadosEmbalagemQuantidade embalagem) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    embalagemCompra = embalagem;
    infBasicaAlt = true;
  }

  public void setInformacoesAdicionais(DadoInformacoesEspecificasProduto info) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    informacoesAdicionais = info;
    infBasicaAlt = true;
  }

  public void setItemGrupo(DadoString item) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    itemGrupo = item;
    infBasicaAlt = true;
  }

  public void setMercadologico(DadoString mercadologico) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    this.mercadologico = mercadologico;
    infBasicaAlt = true;
  }

  public void setMontadoras(DadoVetor conjunto) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    montadoras = conjunto;
    infBasicaAlt = true;
  }

  public void setNscu(DadoCodGeral codigo) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    nscu = codigo;
    infBasicaAlt = true;
  }

  public void setOrigemProduto(DadoString origem) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    origemProduto = origem;
    infBasicaAlt = true;
  }

  public void setPaisFabricacao(DadoString pais) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    paisFabricacao = pais;
    infBasicaAlt = true;
  }

  public void setPesoBruto(DadoCSIBigDecimal peso) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    pesoBruto = peso;
    infBasicaAlt = true;
  }

  public void setPesoLiquido(DadoCSIBigDecimal peso) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    pesoLiquido = peso;
    infBasicaAlt = true;
  }

  public void setQtdeUnitariaLiquida(DadoCSIBigDecimal quantidade) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    qtdeUnitariaLiquida = quantidade;
    infBasicaAlt = true;
  }

  public void setQuantidadeEstoque(DadoInt valor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    quantidadeEstoque = valor;
    infBasicaAlt = true;
  }

  public void setQuantidadeReservado(DadoInt valor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    quantidadeReservado = valor;
    infBasicaAlt = true;
  }

  public void setReferenciaImagem(DadoString referencia) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    referenciaImagem = referencia;
    infBasicaAlt = true;
  }

  public void setSimilares(DadoVetor conjunto) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    similares = conjunto;
    infBasicaAlt = true;
  }

  public void setTipoProduto(DadoString tipo) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    tipoProduto = tipo;
    infBasicaAlt = true;
  }

  public void setTiposEntrega(DadoVetor tipos) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    tiposEntrega = tipos;
    infBasicaAlt = true;
  }

  public void setUnidadeQtde(DadoString unidade) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    unidadeQtde = unidade;
    infBasicaAlt = true;
  }

  /**
   * retorna o campo DadoVetor multiplasEmbalagens
   */
  public DadoVetor getMultiplasEmbalagens() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return multiplasEmbalagens;
  }

  /**
   * retorna o campo DadoString referenciaProduto
   */
  public DadoString getReferenciaProduto() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return referenciaProduto;
  }

  /**
   * seta o campo DadoVetor multiplasEmbalagens
   */
  public void setMultiplasEmbalagens(DadoVetor multiplasEmbalagens) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    // The caller's DadoVetor is kept by reference. Later edits made through the caller's reference
    // change this product without marking it dirty or raising infBasicaAlt.
    this.multiplasEmbalagens = multiplasEmbalagens;
    infBasicaAlt = true;
  }

  /**
   * seta o campo DadoString referenciaProduto
   */
  public void setReferenciaProduto(DadoString referencia) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    referenciaProduto = referencia;
    infBasicaAlt = true;
  }

  /**
   * Retorna o campo DadoVetor conjuntoInfProdDepLoja
   */
  public DadoVetor getConjuntoInfProdDepLoja() {
    // This vector is the source that getLojas, getLojasOperacoes and setLojaOperacao read. Those
    // methods cast each element to DadoOpcaoVetorInfProdDepLoja.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return conjuntoInfProdDepLoja;
  }

  /**
   * Seta o campo DadoVetor conjuntoInfProdDepLoja
   */
  public void setConjuntoInfProdDepLoja(DadoVetor conjunto) {
    // Unlike the other setters, it leaves infBasicaAlt unchanged. Replacing the per-store set,
    // including through setLojaOperacao, therefore does not raise the basic-change flag.
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    conjuntoInfProdDepLoja = conjunto;
  }

  /**
   * Retorna o campo DadoString codigoExterno
   */
  public DadoString getCodigoExterno() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return codigoExterno;
  }

  /**
   * Seta o campo DadoString codigoExterno
   */
  public void setCodigoExterno(DadoString codigo) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    codigoExterno = codigo;
    infBasicaAlt = true;
  }

  /**
   * Retorna um DadoVetor  com o código das lojas em que o produto está cadastrado
   */
  public DadoVetor getLojas() {
    // Maps each per-store entry, in vector order, to a DadoOpcaoVetor that holds only its store
    // code, keeping duplicates. For entries of stores 01 and 05, the result holds two options with
    // codes 01 and 05. When the per-store set is null, the returned DadoVetor is new and setValor
    // has not been called on it.
    String codigoLoja;
    DadoVetor dadoVetorInfo = getConjuntoInfProdDepLoja();
    DadoVetor dadoVetorLojas = new DadoVetor();

    Vector vetorLojas = new java.util.Vector();

    if (dadoVetorInfo != null) {
      Vector vetorInfo = (Vector) dadoVetorInfo.getValor();
      Enumeration enumInfo = vetorInfo.elements();

      for (int i = 0; i < vetorInfo.size(); i++) {
        // Each element has to be a DadoOpcaoVetorInfProdDepLoja, or this cast throws
        // ClassCastException.
        DadoOpcaoVetorInfProdDepLoja opcaoInfo = (DadoOpcaoVetorInfProdDepLoja)
            vetorInfo.
            elementAt(i);
        DadosInfProdDepLoja dadoInfo = opcaoInfo.getInfProdDepLoja();
        codigoLoja = dadoInfo.getCodigoLoja().getValor();

        DadoOpcaoVetor opcaoLoja = new DadoOpcaoVetor();
        opcaoLoja.setCodigo(codigoLoja);

        vetorLojas.add(opcaoLoja);
      }
      // The result is always a new DadoVetor built from a new Vector, so adding to it does not
      // alter conjuntoInfProdDepLoja.
      dadoVetorLojas.setValor(vetorLojas);
      return dadoVetorLojas;
    }
    else {
      return dadoVetorLojas;
    }
  }

  /**
   * Retorna um array de DadoOpcaoVetorGeral  com o código das lojas em que o produto está cadastrado e a operação
   */
  public DadoOpcaoVetorGeral[] getLojasOperacoes() {
    String codigoLoja;
    // The fallback is a zero-length array, not null, so callers can loop without a null check.
    // Both arrays here are created as DadoOpcaoVetor[] although typed DadoOpcaoVetorGeral[], so
    // storing any other DadoOpcaoVetorGeral subtype into the result throws ArrayStoreException.
    DadoOpcaoVetorGeral[] arrayOpcaoLojas = new DadoOpcaoVetor[0];
    DadoVetor dadoVetorInfo = getConjuntoInfProdDepLoja();

    if (dadoVetorInfo != null) {
      Vector vetorInfo = dadoVetorInfo.getValor();
      Enumeration enumInfo = vetorInfo.elements();

      // The array is sized to the entry count, so slot i holds the option built from entry i.
      // Three entries give a length-3 array in the same order.
      arrayOpcaoLojas = new DadoOpcaoVetor[vetorInfo.size()];

      for (int i = 0; i < vetorInfo.size(); i++) {

        DadoOpcaoVetorInfProdDepLoja opcaoInfo = (DadoOpcaoVetorInfProdDepLoja)
            vetorInfo.
            elementAt(i);
        DadosInfProdDepLoja dadoInfo = opcaoInfo.getInfProdDepLoja();

        codigoLoja = dadoInfo.getCodigoLoja().getValor();
        // The operation is read from the wrapper entry, not from the inner DadosInfProdDepLoja,
        // and is carried alongside the store code.
        String operacao = opcaoInfo.getTipoOperacao();

        DadoOpcaoVetor opcaoLoja = new DadoOpcaoVetor();
        opcaoLoja.setCodigo(codigoLoja);
        opcaoLoja.setTipoOperacao(operacao);

        arrayOpcaoLojas[i] = opcaoLoja;
      }
      return arrayOpcaoLojas;
    }
    else {
      return arrayOpcaoLojas;
    }
  }

  /**
   * Inclui as lojas definidas no array dado em conjuntoInfProdDepLoja
   */
  public void incluiLojaOperacao(DadoOpcaoVetorGeral[] dado) {
    int tamanhoDadoLoja = 0;
    int tamanhoVetorInfo = 0;
    boolean existeLoja = false;

    for (int i = 0; i < tamanhoDadoLoja; i++) {
      existeLoja = false;

      DadoOpcaoVetor dadoLoja = (DadoOpcaoVetor) dado[i];
      String codigoLoja = dadoLoja.getCodigo();
      String operacao = dadoLoja.getTipoOperacao();

      DadoVetor dadoVetorInfo = getConjuntoInfProdDepLoja();
      Vector vetorInfo = (Vector) dadoVetorInfo.getValor();
      tamanhoVetorInfo = vetorInfo.size();

      for (int k = 0; k < tamanhoVetorInfo; k++) {
        DadoOpcaoVetorInfProdDepLoja opcaoInfo = (DadoOpcaoVetorInfProdDepLoja)
            vetorInfo.
            elementAt(k);
        DadosInfProdDepLoja dadoInfo = opcaoInfo.getInfProdDepLoja();
        String codigoLojaInfo = dadoInfo.getCodigoLoja().getValor();
        if (codigoLojaInfo.equals(codigoLoja)) {
          existeLoja = true;
        }
      }
      if (!existeLoja) {
        DadosInfProdDepLoja dadoInfo = new DadosInfProdDepLoja();
        DadoString dadoCodigoLoja = new DadoString();
        dadoCodigoLoja.setValor(codigoLoja);
        dadoInfo.setCodigoLoja(dadoCodigoLoja);

        DadoOpcaoVetorInfProdDepLoja opcaoInfo = new
            DadoOpcaoVetorInfProdDepLoja();
        opcaoInfo.setInfProdDepLoja(dadoInfo);
        opcaoInfo.setTipoOperacao(operacao);
        vetorInfo = new Vector();
        vetorInfo.add(opcaoInfo);
        dadoVetorInfo = new DadoVetor();
        dadoVetorInfo.setValor(vetorInfo);
        this.setConjuntoInfProdDepLoja(dadoVetorInfo);
      }
    }
  }

  /**
   * Seta dado recebido em conjuntoInfProdDepLoja
   */
  public void setLojaOperacao(DadoOpcaoVetorGeral[] dado) {
    // Rebuilds the per-store set so that it holds exactly the stores named in dado, in dado's
    // order. An existing entry with a matching store code is reused with its operation replaced.
    // An unknown store gets a new entry, and existing stores absent from dado are dropped.
    int tamanhoDadoLoja = 0;
    int tamanhoVetorInfo = 0;

    boolean dadoNulo = false;
    boolean existeLoja = false;

    Vector vetorInfo = null;

    DadoOpcaoVetorInfProdDepLoja opcaoInfoTemp = null;
    Vector vetorInfoNovo = new Vector();

    // dado must be non-null because its length drives the loop, and each element is cast to
    // DadoOpcaoVetor.
    tamanhoDadoLoja = dado.length;

    for (int i = 0; i < tamanhoDadoLoja; i++) {
      dadoNulo = false;
      existeLoja = false;

      DadoOpcaoVetor dadoLoja = (DadoOpcaoVetor) dado[i];
      String codigoLoja = dadoLoja.getCodigo();
      String operacao = dadoLoja.getTipoOperacao();

      // The set is re-read on each pass but replaced only after the loop, so every lookup runs
      // against the set as it was on entry.
      DadoVetor dadoVetorInfo = this.getConjuntoInfProdDepLoja();
      // A null set, or one whose inner Vector is null, is treated as empty, so every store in dado
      // then gets a new entry.
      dadoNulo = dadoVetorInfo == null || dadoVetorInfo.getValor() == null;

      if (!dadoNulo) {
        vetorInfo = dadoVetorInfo.getValor();
        tamanhoVetorInfo = vetorInfo.size();

        for (int k = 0; k < tamanhoVetorInfo; k++) {
          DadoOpcaoVetorInfProdDepLoja opcaoInfo = (
              DadoOpcaoVetorInfProdDepLoja) vetorInfo.
              elementAt(k);
          DadosInfProdDepLoja dadoInfo = opcaoInfo.getInfProdDepLoja();
          String codigoLojaInfo = dadoInfo.getCodigoLoja().getValor();
          // A match changes the operation on the existing entry object in place. If a store code
          // appears in several entries, all of them get the new operation, and the last one is the
          // one reused.
          if (codigoLojaInfo.equals(codigoLoja)) {
            opcaoInfo.setTipoOperacao(operacao);
            existeLoja = true;
            opcaoInfoTemp = opcaoInfo;
          }
        }
      }
      // opcaoInfoTemp is read only when existeLoja is true, which means it was assigned during
      // this same pass, so a value left over from an earlier store is never used.
      if (!existeLoja) {
        // A new entry carries only the store code and the operation; its other per-store data is
        // whatever a fresh DadosInfProdDepLoja holds.
        DadosInfProdDepLoja dadoInfo = new DadosInfProdDepLoja();
        DadoString dadoCodigoLoja = new DadoString();
        dadoCodigoLoja.setValor(codigoLoja);
        dadoInfo.setCodigoLoja(dadoCodigoLoja);

        DadoOpcaoVetorInfProdDepLoja opcaoInfo = new
            DadoOpcaoVetorInfProdDepLoja();
        opcaoInfo.setInfProdDepLoja(dadoInfo);
        opcaoInfo.setTipoOperacao(operacao);
        vetorInfoNovo.add(opcaoInfo);
      }
      else {
        vetorInfoNovo.add(opcaoInfoTemp);
      }

    }
    // Example: the current set holds 01 with operation A and 02 with operation B, and dado holds
    // 02 with X and 03 with Y. The result is the same 02 entry, now with X, followed by a new 03
    // entry with Y, and 01 is gone. A store repeated in dado appears twice.
    DadoVetor dadoVetorInfoNovo = new DadoVetor();
    dadoVetorInfoNovo.setValor(vetorInfoNovo);
    this.setConjuntoInfProdDepLoja(dadoVetorInfoNovo);
  }

  /**
   * Retorna o campo DadoBoolean marcaPropria
   */
  public DadoBoolean getIndicadorIsencaoPISCOFINS() {
    // No getter or setter is named after marcaPropria; this pair is the only access to it, and
    // equals compares it through this getter.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return marcaPropria;
  }

  /**
   * Seta o campo DadoBoolean marcaPropria
   */
  public void setIndicadorIsencaoPISCOFINS(DadoBoolean valor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    marcaPropria = valor;
    infBasicaAlt = true;
  }

  /**
   * Passes the ClassInfo to the superclass and sets nothing else. In particular it leaves
   * infBasicaAlt at its default until initializeContents reads slot 32.
   */
  public DadosProdutoEP(ClassInfo info) {
    super(info);
  }

  /**
   * Reads each field from its numbered slot in the GenericObject. Slots follow field declaration
   * order, from 1 for qtdeUnitariaLiquida to 31 for codigoExterno, with infBasicaAlt as a boolean
   * in slot 32. The casts must match what flushContents writes, so adding or reordering a field
   * means changing both methods together. The superclass reads its part after this class's fields.
   */
  public void initializeContents(GenericObject object) {
    // This local copy shadows the static field and refers to the same ClassInfo.
    ClassInfo myOdiClassInfoInstance = DadosProdutoEP.myOdiClassInfoInstance;

    this.qtdeUnitariaLiquida = (DadoCSIBigDecimal) object.getClassField(1,
        myOdiClassInfoInstance);
    this.custoUnitario = (DadoCSIBigDecimal) object.getClassField(2,
        myOdiClassInfoInstance);
    this.marcaPropria = (DadoBoolean) object.getClassField(3,
        myOdiClassInfoInstance);
    this.pesoBruto = (DadoCSIBigDecimal) object.getClassField(4,
        myOdiClassInfoInstance);
    this.pesoLiquido = (DadoCSIBigDecimal) object.getClassField(5,
        myOdiClassInfoInstance);
    this.descricaoCompleta = (DadoString) object.getClassField(6,
        myOdiClassInfoInstance);
    this.descricaoCompacta = (DadoString) object.getClassField(7,
        myOdiClassInfoInstance);
    this.paisFabricacao = (DadoString) object.getClassField(8,
        myOdiClassInfoInstance);
    this.referenciaImagem = (DadoString) object.getClassField(9,
        myOdiClassInfoInstance);
    this.embalagemCompra = (DadosEmbalagemQuantidade) object.getClassField(10,
        myOdiClassInfoInstance);
    this.mercadologico = (DadoString) object.getClassField(11,
        myOdiClassInfoInstance);
    this.nscu = (DadoCodGeral) object.getClassField(12,
        myOdiClassInfoInstance);
    this.similares = (DadoVetor) object.getClassField(13,
        myOdiClassInfoInstance);
    this.complementares = (DadoVetor) object.getClassField(14,
        myOdiClassInfoInstance);
    this.unidadeQtde = (DadoString) object.getClassField(15,
        myOdiClassInfoInstance);
    this.origemProduto = (DadoString) object.getClassField(16,
        myOdiClassInfoInstance);
    this.itemGrupo = (DadoString) object.getClassField(17,
        myOdiClassInfoInstance);
    this.tipoProduto = (DadoString) object.getClassField(18,
        myOdiClassInfoInstance);
    this.categoriasFiscais = (DadoVetor) object.getClassField(19,
        myOdiClassInfoInstance);
    this.categoriaFrenteLoja = (DadoString) object.getClassField(20,
        myOdiClassInfoInstance);
    this.dataCadastro = (DadoData) object.getClassField(21,
        myOdiClassInfoInstance);
    this.dataValidade = (DadoData) object.getClassField(22,
        myOdiClassInfoInstance);
    this.montadoras = (DadoVetor) object.getClassField(23,
        myOdiClassInfoInstance);
    this.tiposEntrega = (DadoVetor) object.getClassField(24,
        myOdiClassInfoInstance);
    this.informacoesAdicionais = (DadoInformacoesEspecificasProduto) object.
        getClassField(25,
                      myOdiClassInfoInstance);
    this.quantidadeEstoque = (DadoInt) object.getClassField(26,
        myOdiClassInfoInstance);
    this.quantidadeReservado = (DadoInt) object.getClassField(27,
        myOdiClassInfoInstance);
    this.multiplasEmbalagens = (DadoVetor) object.getClassField(28,
        myOdiClassInfoInstance);
    this.referenciaProduto = (DadoString) object.getClassField(29,
        myOdiClassInfoInstance);
    this.conjuntoInfProdDepLoja = (DadoVetor) object.getClassField(30,
        myOdiClassInfoInstance);
    this.codigoExterno = (DadoString) object.getClassField(31,
        myOdiClassInfoInstance);
    // Restoring infBasicaAlt keeps a change flag that was set before the last flush after the
    // object is reloaded.
    this.infBasicaAlt = object.getBooleanField(32,
                                               myOdiClassInfoInstance);
    super.initializeContents(object);
  } /*-- initializeContents(GenericObject)-- */

  /**
   * Writes every field to the same slot number that initializeContents reads it from, including
   * infBasicaAlt in slot 32, then lets the superclass write its part. If the slot numbers in the
   * two methods differed, values would load into the wrong fields.
   */
  public void flushContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = DadosProdutoEP.myOdiClassInfoInstance;

    object.setClassField(1, this.qtdeUnitariaLiquida,
                         myOdiClassInfoInstance);
    object.setClassField(2, this.custoUnitario, myOdiClassInfoInstance);
    object.setClassField(3, this.marcaPropria, myOdiClassInfoInstance);
    object.setClassField(4, this.pesoBruto, myOdiClassInfoInstance);
    object.setClassField(5, this.pesoLiquido, myOdiClassInfoInstance);
    object.setClassField(6, this.descricaoCompleta, myOdiClassInfoInstance);
    object.setClassField(7, this.descricaoCompacta, myOdiClassInfoInstance);
    object.setClassField(8, this.paisFabricacao, myOdiClassInfoInstance);
    object.setClassField(9, this.referenciaImagem, myOdiClassInfoInstance);
    object.setClassField(10, this.embalagemCompra,
                         myOdiClassInfoInstance);
    object.setClassField(11, this.mercadologico, myOdiClassInfoInstance);
    object.setClassField(12, this.nscu, myOdiClassInfoInstance);
    object.setClassField(13, this.similares, myOdiClassInfoInstance);
    object.setClassField(14, this.complementares, myOdiClassInfoInstance);
    object.setClassField(15, this.unidadeQtde, myOdiClassInfoInstance);
    object.setClassField(16, this.origemProduto, myOdiClassInfoInstance);
    object.setClassField(17, this.itemGrupo, myOdiClassInfoInstance);
    object.setClassField(18, this.tipoProduto, myOdiClassInfoInstance);
    object.setClassField(19, this.categoriasFiscais,
                         myOdiClassInfoInstance);
    object.setClassField(20, this.categoriaFrenteLoja,
                         myOdiClassInfoInstance);
    object.setClassField(21, this.dataCadastro, myOdiClassInfoInstance);
    object.setClassField(22, this.dataValidade, myOdiClassInfoInstance);
    object.setClassField(23, this.montadoras, myOdiClassInfoInstance);
    object.setClassField(24, this.tiposEntrega, myOdiClassInfoInstance);
    object.setClassField(25, this.informacoesAdicionais,
                         myOdiClassInfoInstance);
    object.setClassField(26, this.quantidadeEstoque,
                         myOdiClassInfoInstance);
    object.setClassField(27, this.quantidadeReservado,
                         myOdiClassInfoInstance);
    object.setClassField(28, this.multiplasEmbalagens,
                         myOdiClassInfoInstance);
    object.setClassField(29, this.referenciaProduto,
                         myOdiClassInfoInstance);
    object.setClassField(30, this.conjuntoInfProdDepLoja,
                         myOdiClassInfoInstance);
    object.setClassField(31, this.codigoExterno,
                         myOdiClassInfoInstance);
    object.setBooleanField(32, this.infBasicaAlt,
                           myOdiClassInfoInstance);
    super.flushContents(object);
  } /*-- flushContents(GenericObject)-- */

  /**
   * sets all members to null & invokes super
   */
  public void clearContents() {
    // Nulls all 31 wrapper fields and sets infBasicaAlt back to false, the same state as a new
    // no-argument instance, before the superclass clears its own part. Getters return null until
    // the fields are loaded or set again.
    this.qtdeUnitariaLiquida = null;
    this.custoUnitario = null;
    this.marcaPropria = null;
    this.pesoBruto = null;
    this.pesoLiquido = null;
    this.descricaoCompleta = null;
    this.descricaoCompacta = null;
    this.paisFabricacao = null;
    this.referenciaImagem = null;
    this.embalagemCompra = null;
    this.mercadologico = null;
    this.nscu = null;
    this.similares = null;
    this.complementares = null;
    this.unidadeQtde = null;
    this.origemProduto = null;
    this.itemGrupo = null;
    this.tipoProduto = null;
    this.categoriasFiscais = null;
    this.categoriaFrenteLoja = null;
    this.dataCadastro = null;
    this.dataValidade = null;
    this.montadoras = null;
    this.tiposEntrega = null;
    this.informacoesAdicionais = null;
    this.quantidadeEstoque = null;
    this.quantidadeReservado = null;
    this.multiplasEmbalagens = null;
    this.referenciaProduto = null;
    this.conjuntoInfProdDepLoja = null;
    this.codigoExterno = null;
    this.infBasicaAlt = false;
    super.clearContents();
  } /*-- clearContents()-- */
}
