package com.fensaro.info.bancos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Objeto que contem os dados de um banco.Esta classe extende ObjetoCadastro por
 * ser um objeto que representa uma entidade do sistema. Esta classe deve
 * importar de ObjetoCadastro uma extensao (ou especificacao) da classe para
 * ser persistente.
 */
public class Banco extends ObjetoCadastro implements IntDados {
  private int numeroBanco;
  private Layout layout;
  private Layout layoutAutenticacao;
  private String nomeBanco;
  private Data dataInicioValidade;
  private int numeroVersao;
  private final static String MENSAGEM1 = "BA01";
  
  /**
   * Contrutor padrao. Utilizado pela classe. NAO deve ser usado pelo usuario.
   */
  private Banco() {
  }
  
  /**
   * Cria uma nova instancia de Banco. 
   * 
   * @param numeroBanco        de um Banco.
   * @param layout             do cheque para um Banco.
   * @throws ExcecaoLayoutInvalido, indica que o layout nao eh um Layout valido.
   */
  public Banco(int numeroBanco, Layout layout) throws ExcecaoLayoutInvalido {
    this.numeroBanco = numeroBanco;
    setLayout(layout);
  }
  
  /**
   * Cria uma nova instancia de Banco. 
   * 
   * @param nomeBanco          de um Banco.
   * @param layoutCheque       do cheque para um Banco.
   * @param layoutAutenticacao da autenticacao do cheque para um Banco.
   * @param numeroVersao       da versao do banco(caso ja exista um outro banco com o mesmo numero)
   * @param dataInicioValidade da validade do banco
   * @param numeroBanco        do banco
   * @throws ExcecaoLayoutInvalido, indica que o layout nao eh um Layout valido.
   * @throws ExcecaoDataInvalida, indica que uma data é inválida.
   */
  public Banco(String nomeBanco, 
               Layout layoutCheque, 
               Layout layoutAutenticacao, 
               int numeroVersao, 
               Data dataInicioValidade, 
               int numeroBanco) throws ExcecaoLayoutInvalido, 
                                       ExcecaoDataInvalida {

    setNomeBanco(nomeBanco);
    setLayout(layoutCheque);
    setLayoutAutenticacao(layoutAutenticacao );
    setNumeroVersao(numeroVersao );
    setDataInicioValidade(dataInicioValidade );
    setNumeroBanco(numeroBanco );
  }
  
  /**
   * Verifica se dois Banco sao iguais.
   * 
   * @param objeto representacao de um Banco.
   */
  public boolean equals(Object objeto) {
    // Every getter and setter here checks ODIObjectState first: a negative state means the
    // persistent fields are not loaded yet, so they must be fetched before being read.
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if ( !(objeto instanceof Banco) )
      return false;
    Banco b = (Banco) objeto;
    // Two banks are equal only when both the number and the check Layout match. Name, version,
    // start date and authentication layout are ignored, so two versions of the same bank with the
    // same layout compare equal.
    if (Procedimentos.compara(this.getNumero(), b.getNumero())) {
      // The other object may also be unloaded, and b.layout is read directly rather than through
      // getLayout(), so it has to be fetched here.
      if (b.ODIObjectState < 0) {
        ObjectStore.fetch(b);
      }
      return Procedimentos.compara(layout, b.layout);
    }
    return false;
  }

  /**
   * Retorna a chave de um Banco.
   */
  public Chave getChave() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // The key is the bank number as decimal text, for example 237 gives "237". The version number
    // is not part of the key.
    return new ChaveString(String.valueOf(numeroBanco));
  }
  
  /**
   * Retorna a chave de um Banco no formato String (para impressao/envio do
   * objeto A.I.E.)
   */
  public String getChaveString(){
    // Goes through getNumero(), which fetches the object when needed, so it can be called on an
    // unloaded instance.
    return String.valueOf(getNumero());
  } 
  
  /** 
   * Procedimento: Retorna os dados de um banco 
   * @return DadosGerais, dados de um objeto do cadastro de banco
   */
  public DadosGerais getDados() {
    
    CSIDebug.println("#### Banco.getDados() ##INICIO##");

    DadosBanco banco = new DadosBanco();

    CSIDebug.println("#### Atribui o Nome do Banco :");
    // An empty or null name leaves the name field of DadosBanco unset, and its setters are never
    // called with null from here.
    if (getNomeBanco()!=null && !getNomeBanco().equals("")) {
      DadoString dNomeBanco = new DadoString();
      dNomeBanco.setValor(getNomeBanco());
      banco.setNomeBanco(dNomeBanco);
      CSIDebug.println("\t\t Nome do Banco => " + dNomeBanco.getValor());
    }
        
    CSIDebug.println("#### Atribui o numero do Banco :");
    // getChaveString() is never null or empty for an int, so the bank number is always copied.
    if (getChaveString()!=null && !getChaveString().equals("")) {
      DadoString dCodBanco = new DadoString();
      dCodBanco.setValor(getChaveString());
      banco.setNumBanco(dCodBanco);
      CSIDebug.println("\t\t Numero do Banco => " + getChaveString());
    }

    CSIDebug.println("#### Atribui o Codigo do Layout de Cheque :");
    if (getLayout()!=null) {
      DadoString dCodLayoutCheque = new DadoString();
      // The Layout code is copied, while the trace line prints the key string, which may be a
      // different value.
      dCodLayoutCheque.setValor(getLayout().getCodigo());
      banco.setCodLayoutCheque(dCodLayoutCheque);
      CSIDebug.println("\t\t Codigo do Layout de Cheque => " + 
          getLayout().getChaveString());
    }
        
    CSIDebug.println("#### Atribui o Codigo do Layout de Autenticacao do Cheque :");
    if (getLayoutAutenticacao()!=null) {
      DadoString dCodLayoutAutenCheque = new DadoString();
      dCodLayoutAutenCheque.setValor(getLayoutAutenticacao().getCodigo());
      banco.setCodLayoutAutenCheque(dCodLayoutAutenCheque);
      CSIDebug.println("\t\t Codigo do Layout de Autenticacao do Cheque => " + 
          getLayoutAutenticacao().getChaveString());
    }
    
    // The last-change date comes from ObjetoCadastro. It is copied without a trace line, unlike
    // the other fields.
    if (getDataUltimaAlteracao()!=null) {
      DadoData dDataUltAlteracao = new DadoData();
      dDataUltAlteracao.setValor(getDataUltimaAlteracao());
      banco.setDataUltimaAlteracao(dDataUltAlteracao);    
    }
    
    CSIDebug.println("#### Atribui a data de inicio de validade :");
    if (getDataInicioValidade() != null) {
      DadoData dDataInicioValidade = new DadoData();
      dDataInicioValidade.setValor(getDataInicioValidade());
      banco.setDataInicioValidade(dDataInicioValidade);  
      CSIDebug.println("\t\t DAT DE INICIO DA VALIDADE => " + 
                       getDataInicioValidade().getChaveString());
    }    

    return banco;
  }
  
  /**
   * Metodo usado para obter o Layout usado na impressa do cheque de um banco.
   * 
   * @return Layout usado para impressa do cheque de um banco.
   */
  public Layout getLayout() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return layout;
  }
  
  /**
   * Metodo usado para obter o Layout usado na impressa da autenticacao do
   * cheque de um banco.
   * 
   * @return Layout usado para impressa da autenticacao do cheque de um banco.
   */
  public Layout getLayoutAutenticacao() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return layoutAutenticacao;
  }

  /**
   * Metodo usado para obter o nome de um banco.
   * 
   * @return Uma String representando o nome de um banco.
   **/
  public String getNomeBanco() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return nomeBanco;
  }
  
  /**
   * Metodo usado para obter o numero de um banco.
   * 
   * @return Um inteiro representando o numero de um banco.
   **/
  public int getNumero() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return numeroBanco;
  }
  
  public static void main(String args[]) {}
  
  /**
   * Metodo usado para alterar o Layout utilizado na impressao do cheque de um
   * banco.
   * 
   * @param novoLayout Layout novo.
   * @throws ExcecaoLayoutInvalido, indica que o layout passado como parametro
   *         eh um Layout invalido.
   */
  public void setLayout(Layout novoLayout) throws ExcecaoLayoutInvalido {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // A null check Layout is rejected with code BA01 and the current value is kept. Both
    // constructors rely on this, so a Banco always starts with a check layout.
    if (novoLayout == null)
      throw new ExcecaoLayoutInvalido(MENSAGEM1);
    
    // Bit 0x2 of ODIObjectState marks the object as persistent. Only then must it be marked dirty
    // before the field changes, or the change will not be written back.
    if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
    layout = novoLayout;
  }
  
  /**
   * Metodo usado para alterar o Layout utilizado na impressao da autenticacao
   * do cheque de um banco.
   * 
   * @param layoutAutenticacao Uma representacao de um layout.
   * @throws ExcecaoLayoutInvalido, indica que o layout passado como parametro
   *         eh um Layout invalido.
   */
  public void setLayoutAutenticacao(Layout layoutAutenticacao) throws ExcecaoLayoutInvalido {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // A null authentication layout is also rejected with BA01, the same code as for the check
    // layout.
    if (layoutAutenticacao == null)
      throw new ExcecaoLayoutInvalido(MENSAGEM1);
    if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
    this.layoutAutenticacao = layoutAutenticacao;
  }

  /**
   * Metodo usado para alterar o nome de um banco.
   **/
  public void setNomeBanco(String nomeBanco) {
    // Unlike the layout setters, this setter and the ones below neither fetch the object nor check
    // for null. A null name or start date is stored as given.
    if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
    this.nomeBanco = nomeBanco;
  }
  
  /**
   * Metodo usado para alterar o numero de um banco.
   * 
   * @param numBanco Uma representacao do numero de um banco.
   **/
  public void setNumero(int numBanco) {
    if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
    numeroBanco = numBanco;
  }
  
  /**
   * Procedimento: Altera a data de início de validade
   */
  public void setDataInicioValidade(Data dataInicioValidade) {
    if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
    this.dataInicioValidade = dataInicioValidade;
  }

  public int getNumeroBanco() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return numeroBanco;
  }

  /**
   * Same effect as setNumero. Both write numeroBanco.
   */
  public void setNumeroBanco(int numero) {
    if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
	numeroBanco = numero;
  }

  public int getNumeroVersao() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return numeroVersao;
  }

  public void setNumeroVersao(int versao) {
    if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
    numeroVersao = versao;
  }

  public Data getDataInicioValidade() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return dataInicioValidade;
  }

  /**
   * The field indexes 1 to 6 used below must follow the order of the fields array in
   * BancoClassInfo: number, layout, authentication layout, name, start date, version.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.bancos.Banco");
  public void initializeContents(GenericObject genericobject)
  {
    numeroBanco = genericobject.getIntField(1, myOdiClassInfoInstance);
    layout = (Layout)genericobject.getClassField(2, myOdiClassInfoInstance);
    layoutAutenticacao = (Layout)genericobject.getClassField(3, myOdiClassInfoInstance);
    nomeBanco = (String)genericobject.getStringField(4, myOdiClassInfoInstance);
    dataInicioValidade = (Data)genericobject.getClassField(5, myOdiClassInfoInstance);
    numeroVersao = genericobject.getIntField(6, myOdiClassInfoInstance);
    // The superclass reads its own fields after this class has read its fields. flushContents
    // keeps the same order.
    super.initializeContents(genericobject);
  }

  public void flushContents(GenericObject genericobject)
  {
    genericobject.setIntField(1, numeroBanco, myOdiClassInfoInstance);
    genericobject.setClassField(2, layout, myOdiClassInfoInstance);
    genericobject.setClassField(3, layoutAutenticacao, myOdiClassInfoInstance);
    genericobject.setStringField(4, nomeBanco, myOdiClassInfoInstance);
    genericobject.setClassField(5, dataInicioValidade, myOdiClassInfoInstance);
    genericobject.setIntField(6, numeroVersao, myOdiClassInfoInstance);
    super.flushContents(genericobject);
  }

  public void clearContents()
  {
    // Resets every field to its Java default so that a cleared instance holds no references.
    numeroBanco = 0;
    layout = null;
    layoutAutenticacao = null;
    nomeBanco = null;
    dataInicioValidade = null;
    numeroVersao = 0;
    super.clearContents();
  }

  /**
   * Used by BancoClassInfo.create() to build an empty instance that is filled later through
   * initializeContents.
   */
  public Banco(ClassInfo classinfo)
  {
    super(classinfo);
  }
}
