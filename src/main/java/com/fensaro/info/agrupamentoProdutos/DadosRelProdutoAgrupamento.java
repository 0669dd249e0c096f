package com.fensaro.info.agrupamentoProdutos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * class DadosRelProdutoAgrupamento - Objeto responsavel para a utilizacao dos dados de um RelProdutoAgrupamento.
 */

public class DadosRelProdutoAgrupamento extends DadosGerais
{

  /**
   * D&aacute;do contendo o intCodigo do produto
   */
  private DadoCodGeral codigoInternoProduto;

  /**
   * D&aacute;do contendo o c&oacute;digo do agrupamento
   */
  private DadoString codAgrupamento;

  /**
   * D&aacute;do contendo o nome do agrupamento
   */
  private DadoString nomeAgrupamento;

  /**
   * Fixed serialization id; changing it breaks reading previously serialized data.
   */
  private static final long serialVersionUID = -1304665611538445964L;

  private DadoString codigoExternoProduto;

  /**
   * Lista de op&ccedil;&otilde;es de lojas deste agrupamento
   */
  private DadoVetor lojas;

  /**
   * Class metadata used to address this class's own stored fields, numbered 1 to 5.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento");


  /**
   * M&eacute;todo getCodAgrupamento - Retorna codigo do dado codAgrupamento.
   *
   * @return Codigo do agrupamento do produto.
   */
  public DadoString getCodAgrupamento()
  {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return codAgrupamento;
  }

  /**
   * M&eacute;todo getCodigoInternoProduto - Retorna codigo do dado codigoinTerno do Produto.
   *
   * @return Codigo Interno do produto.
   */

  public DadoCodGeral getCodigoInternoProduto()
  {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return codigoInternoProduto;
  }

  /**
   * M&eacute;todo getNomeAgrupamento - Retorna codigo do dado nomeAgrupamento.
   *
   * @return Nome do agrupamento do produto.
   */
  public DadoString getNomeAgrupamento()
  {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return nomeAgrupamento;
  }


  /**
   * M&eacute;todo Construtor
   */

  public DadosRelProdutoAgrupamento()
  {
    super();
    // Ensures that a new instance already has its dates, version 1 and empty value holders, so the
    // getters do not return null for those fields.
    inicializa();
  }

  /**
   * M&eacute;todo private :: inicializa os campos de controle.
   */
  private void inicializa()
  {
    DadoData dtIni = new DadoData();
    dtIni.setValor(new Data());

    this.setDataInicioValidade(dtIni);

    DadoData dataAlteracao = new DadoData();
    dataAlteracao.setValor(new Data());
    this.setDataUltimaAlteracao(dataAlteracao);
    // A new object always starts at version 1.
    this.setNumeroVersao(1);
    this.setCodigoInternoProduto(new DadoCodGeral());
    this.setCodAgrupamento(new DadoString());
    this.setNomeAgrupamento(new DadoString());
  }


  /**
   * seta o status de todos os campos com o valor falso referente ao campo <b>altera</b>
   */
  public void resetAtualizaCampos()
  {
    // These markers record which array was last fetched, so the same array is not fetched again on
    // every loop iteration.
    Field fields [] = null, castFields1 [] = null, castFields2 [] = null;
    try
    {
      // Only fields declared in this class are visited, not inherited ones, and any failure is
      // silently ignored.
      Field campos[] = this.getClass().getDeclaredFields();
      for (int x = 0; x < campos.length; x++)
      {
        if (campos != fields) { ObjectStore.fetch( fields = campos ); };
        if (campos[x].get(this) instanceof Dado)
        {
          if (campos != castFields1) ObjectStore.fetch( castFields1 = campos );
          if(campos[x].get(this) != null){
        	  if (campos != castFields2) ObjectStore.fetch( castFields2 = campos );
        	  // Clears the change flag on every non-null Dado field of this class.
        	  Dado.class.cast(campos[x].get(this)).resetAltera();;
          }
        }
      }
    } catch (Exception e){}
  }

  /**
   * M&eacute;todo setCodAgrupamento - Atribui o codigo do dado codAgrupamento.
   *
   * @param novoValor Atribui o codigo do agrupamento do produto.
   */
  public void setCodAgrupamento(DadoString novoValor)
  {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.codAgrupamento = novoValor;
  }

  /**
   * M&eacute;todo setCodigoInterno - Atribui o codigo Interno do dado codigoinTerno do Produto.
   *
   * @param novoValor Atribui o codigo Interno do Produto.
   */
  public void setCodigoInternoProduto(DadoCodGeral novoValor)
  {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.codigoInternoProduto = novoValor;
  }

  /**
   * M&eacute;todo setNomeAgrupamento - Atribui o nome do dado nomeAgrupamento.
   *
   * @param novoValor Atribui o Nome do Agrupamento do Produto.
   */
  public void setNomeAgrupamento(DadoString novoValor)
  {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.nomeAgrupamento = novoValor;
  }


  public DadoString getCodigoExternoProduto()
  {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.codigoExternoProduto;
  }

  /**
   * Sets codigoExternoProduto
   *
   * @param newCodigoExternoProduto the new codigo externo produto
   */
  public void setCodigoExternoProduto(DadoString newCodigoExternoProduto)
  {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.codigoExternoProduto = newCodigoExternoProduto;
  }

  /**
   * Gets lojas
   *
   * @return the lojas
   */
  public DadoVetor getLojas()
  {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.lojas;
  }

  /**
   * M&eacute;todo getLojasOperacoes
   * Retorna a Lista de Opcoes Operacionais deste agrupamento, caso existam.
   *
   * @return DadoOpcaoVetorGeral[] lojas operacoes
   */
  public DadoOpcaoVetorGeral[] getLojasOperacoes()
  {
    DadoOpcaoVetor[] ultimoVetor = null;
    DadoOpcaoVetor[] dadoVetorString = null;

    // A null lojas, or a null vector inside it, gives a null result rather than an empty array.
    if ((this.getLojas() != null) && (this.getLojas().getValor() != null))
    {
      int tamanho = this.getLojas().getValor().size();
      dadoVetorString = new DadoOpcaoVetor[tamanho];
      Vector vetor = this.getLojas().getValor();
      for (int i = 0; i < vetor.size(); i++)
      {
        DadoOpcaoVetor dadoOpcao = (DadoOpcaoVetor) vetor.get(i);
       if (dadoVetorString != ultimoVetor) {
            // The new array is marked dirty once, before the first element is stored, and not on
            // every iteration.
            ObjectStore.dirty(dadoVetorString);
            ultimoVetor = dadoVetorString;
        }
      dadoVetorString[i] = dadoOpcao;
      }
    } else
    {
      return dadoVetorString;
    }
    return dadoVetorString;
  }

  /**
   * M&eacute;todo setLojaOperacao
   * Altera os dados das Operacoes de Lojas deste agrupamento.
   *
   * @param lojasOperacao the lojas operacao
   */
  public void setLojaOperacao(DadoOpcaoVetorGeral[] lojasOperacao)
  {
    DadoOpcaoVetorGeral castField[] = null;
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    // A null argument leaves lojas unchanged and does not clear it.
    if (lojasOperacao != null)
    {
      // The elements are copied into a new vector, so later changes to the caller's array are not
      // seen through lojas.
      DadoVetor dado = new DadoVetor();
      Vector vetor = new Vector(lojasOperacao.length);
      for (int i = 0; i < lojasOperacao.length; i++)
      {
        if (lojasOperacao != castField) { ObjectStore.fetch( castField = lojasOperacao ); };
        vetor.add(lojasOperacao[i]);
      }
      dado.setValor(vetor);
      if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
      this.lojas = dado;
    }
  }

  /**
   * Sets lojas
   *
   * @param newLojas the new lojas
   */
  public void setLojas(DadoVetor newLojas)
  {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.lojas = newLojas;
  }

  /**
   * Reads its own fields 1 to 5 first and then delegates, so the base class handles the inherited
   * fields.
   */
  public void initializeContents(GenericObject obj) {
    this.codigoInternoProduto = (DadoCodGeral)obj.getClassField(1,myOdiClassInfoInstance);
    this.codAgrupamento = (DadoString)obj.getClassField(2,myOdiClassInfoInstance);
    this.nomeAgrupamento = (DadoString)obj.getClassField(3,myOdiClassInfoInstance);
    this.codigoExternoProduto = (DadoString)obj.getClassField(4,myOdiClassInfoInstance);
    this.lojas = (DadoVetor)obj.getClassField(5,myOdiClassInfoInstance);

    super.initializeContents(obj);
  }

  /**
   * Must write in the same order, and with the same indexes, that initializeContents reads.
   */
  public void flushContents(GenericObject obj) {
    obj.setClassField(1,this.codigoInternoProduto,myOdiClassInfoInstance);
    obj.setClassField(2,this.codAgrupamento,myOdiClassInfoInstance);
    obj.setClassField(3,this.nomeAgrupamento,myOdiClassInfoInstance);
    obj.setClassField(4,this.codigoExternoProduto,myOdiClassInfoInstance);
    obj.setClassField(5,this.lojas,myOdiClassInfoInstance);

    super.flushContents(obj);
  }

  public void clearContents() {

    this.codigoInternoProduto = null;
    this.codAgrupamento = null;
    this.nomeAgrupamento = null;
    this.codigoExternoProduto = null;
    this.lojas = null;

    super.clearContents();
  }

  /**
   * Used only by the ClassInfo create method; it skips inicializa because the contents are loaded
   * from the store afterwards.
   */
  public DadosRelProdutoAgrupamento(ClassInfo dummySCI) {
    super(dummySCI);
  }

}
