/*
 * Models one node of a persisted menu tree. Each option keeps a code, texts, flags, a parent link
 * and a submenu of child options, plus a vector whose first slot holds its access rules. Setting a
 * parent also adds the option to that parent's submenu, which keeps parent and child links paired.
 * Getters call ObjectStore.fetch before reading a field, and setters call ObjectStore.dirty before
 * writing one. initializeContents, flushContents and clearContents copy the stored fields by
 * number, and getDadosComuns, processaMenu and the touch methods each walk the submenu tree
 * recursively.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class OpcaoMenu extends ObjetoCadastro
    implements IntDados {

  /**
   * These are transient and absent from flushContents, so they live only in memory and are empty
   * again after a reload. They are set only through setCodigoPai and setDescricaoPai and are not
   * derived from opcaoPai.
   */
  private transient String     codigoOpcaoPai;
  private transient String     descricaoOpcaoPai;

  private String               codigo;
  private String               explicacaoMenu;
  private String               descricaoAcesso;
  private boolean              habilitado;

  /**
   * A null parent marks a root option (see isRaiz); stored as field 5.
   */
  private OpcaoMenu            opcaoPai;
  private boolean              separador;
  /**
   * Holds the child options; setOpcaoPai on a child adds that child here.
   */
  private ConjuntoOpcaoMenu    submenu;

  /**
   * Only position 0 is used: getAcesso reads it and setAcesso replaces it. The whole vector is
   * stored as field 8.
   */
  private VetorCSI             acessoOpcaoMenu;

  private boolean              moduloP2K;
  private Data                 dataCadastramento;

  /** @serial */
  private static final long    serialVersionUID  = 382684075784209259L;

  /**
   * Values accepted by touch(int); any other value falls back to touch().
   */
  public static final int      TOUCH_SP          = 0;
  public static final int      TOUCH_HIERARQUIA  = 1;

  private int                  TAM_MAX_COD;

  /**
   * Looked up once by class name when the class loads, then passed to every GenericObject read and
   * write in initializeContents and flushContents.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.opcoesMenu.OpcaoMenu");

  /**
   * The code is set before the parent, so an invalid code throws before setOpcaoPai has added this
   * option to the parent's submenu.
   */
  public OpcaoMenu(OpcaoMenu pai, String cod) throws ExcecaoParametroInvalido {

    codigo = null;
    explicacaoMenu = null;
    descricaoAcesso = "";
    habilitado = true;
    opcaoPai = null;
    separador = false;
    submenu = new ConjuntoOpcaoMenu();
    acessoOpcaoMenu = new VetorCSI();
    moduloP2K = true;
    dataCadastramento = new Data();
    setCodigo(cod);
    setOpcaoPai(pai);
  }

  /**
   * Here the parent is linked first, so if setCodigo then throws, the parent's submenu already
   * holds this option. sep is applied last because the reset above sets separador to false.
   */
  public OpcaoMenu(OpcaoMenu pai, String cod, boolean sep) throws ExcecaoParametroInvalido {

    codigo = null;
    explicacaoMenu = null;
    descricaoAcesso = "";
    habilitado = true;
    opcaoPai = null;
    separador = false;
    submenu = new ConjuntoOpcaoMenu();
    acessoOpcaoMenu = new VetorCSI();
    moduloP2K = true;
    dataCadastramento = new Data();
    setOpcaoPai(pai);
    setCodigo(cod);
    separador = sep;
  }

  /**
   * Builds a root option with no parent; the code must still pass setCodigo's checks.
   */
  public OpcaoMenu(String cod) throws ExcecaoParametroInvalido {

    codigo = null;
    explicacaoMenu = null;
    descricaoAcesso = "";
    habilitado = true;
    opcaoPai = null;
    separador = false;
    submenu = new ConjuntoOpcaoMenu();
    acessoOpcaoMenu = new VetorCSI();
    moduloP2K = true;
    dataCadastramento = new Data();
    setCodigo(cod);
  }

  public OpcaoMenu(String cod, boolean hab, boolean sep) throws ExcecaoParametroInvalido {

    codigo = null;
    explicacaoMenu = null;
    descricaoAcesso = "";
    habilitado = true;
    opcaoPai = null;
    separador = false;
    submenu = new ConjuntoOpcaoMenu();
    acessoOpcaoMenu = new VetorCSI();
    moduloP2K = true;
    dataCadastramento = new Data();
    setCodigo(cod);
  }

  /**
   * Acts on the access object at position 0 and does nothing when getAcesso returns null.
   */
  public void defineAcessoFuncao(String funcao, boolean habilita) {

    if (habilita) {
      if (getAcesso() != null) {
        getAcesso().habilitaFuncao(funcao);
      }
    } else {
      if (getAcesso() != null) {
        getAcesso().desabilitaFuncao(funcao);
      }
    }
  }

  public void defineAcessoUsuario(Chave usuario, String funcao, boolean habilita) {

    if (habilita) {
      if (getAcesso() != null) {
        getAcesso().habilitaFuncao(funcao);
      }
    } else {
      if (getAcesso() != null) {
        getAcesso().desabilitaFuncao(funcao);
      }
    }
  }

  /**
   * For a key whose value is 12, this matches an access whose function is the string "12". The
   * loop stops at the first match and returns false when there is no access object or no match.
   */
  public boolean existeFuncao(ChaveInteira chave) {

    boolean retorno = false;

    // a funcao eh guardada como String, por isso o valor da chave eh convertido antes da comparacao
    if (getAcesso() != null) {
      VetorCSI vetor = getAcesso().getAcessibilidade();
      Enumeration enumeration = vetor.elementos();
      while (enumeration.hasMoreElements()) {
        AcessibilidadeOpcao acessoOpcao = (AcessibilidadeOpcao) enumeration.nextElement();
        if (acessoOpcao.getFuncao().equals(chave.getValor() + "")) {
          retorno = true;
          break;
        }
      }
    }

    return retorno;
  }

  /**
   * Same search as the integer-key version, but the key's string value is compared directly.
   */
  public boolean existeFuncao(ChaveString chave) {

    boolean retorno = false;

    if (getAcesso() != null) {
      VetorCSI vetor = getAcesso().getAcessibilidade();
      Enumeration enumeration = vetor.elementos();
      while (enumeration.hasMoreElements()) {
        AcessibilidadeOpcao acessoOpcao = (AcessibilidadeOpcao) enumeration.nextElement();
        if (acessoOpcao.getFuncao().equals(chave.getValor())) {
          retorno = true;
          break;
        }
      }
    }

    return retorno;
  }

  /**
   * Returns null when the access vector is null or empty. Otherwise the cast assumes position 0
   * holds an AcessibilidadeEventos.
   */
  public AcessibilidadeEventos getAcesso() {

    AcessibilidadeEventos result = null;
    if (getAcessoOpcaoMenu() != null && getAcessoOpcaoMenu().tamanho() > 0) {
      result = (AcessibilidadeEventos) getAcessoOpcaoMenu().buscaPelaPosicao(0);
    }
    return result;
  }

  public VetorCSI getAcessoOpcaoMenu() {

    // When the persistence state is negative, ObjectStore.fetch runs before the field is read, so
    // the returned value comes from the store.
    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    return acessoOpcaoMenu;
  }

  /**
   * A new key is built from the current code on each call, so changing the code changes the key.
   */
  public Chave getChave() {

    return new ChaveString(getCodigo());
  }

  public String getChaveString() {

    return getCodigo();
  }

  public String getCodigo() {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    return codigo;
  }

  /**
   * Retorna uma ArrayList com os codigos da opcao de menu, incluindo o seu submenu<BR>
   * @param opcao
   * @return
   */
  public static final ArrayList getCodigosMenu(OpcaoMenu opcao) {
    // Cria um ArrayList e chama o método para popular o array com os dados da opção de menu passada
    ArrayList retorno = processaMenu(new ArrayList(), opcao);
    return retorno;
  }

  public DadosGerais getDados() {

    DadosOpcaoMenu dados = new DadosOpcaoMenu();

    return getDadosComuns(dados);
  }

  /**
   * Fills the given data object from this option and returns it. A null argument is returned as
   * null with nothing done.
   */
  protected DadosOpcaoMenu getDadosComuns(DadosOpcaoMenu dados) {

    if (dados != null) {
      dados.setCodigo(this.getCodigo());
      dados.setDescricaoAcesso(this.getDescricaoAcesso());

      // cada dado do submenu reflete o seu submenu na classe Opcao
      DadoVetor dadoVetor = new DadoVetor();

      Vector v = new Vector();
      // Each child's getDados is called, so the whole subtree is converted recursively. The
      // instanceof chain picks the setValor overload for the child's data type, and any other
      // DadosGerais type reaches the last cast.
      Enumeration e = getSubmenu().elementos();
      while (e.hasMoreElements()) {
        OpcaoMenu op = (OpcaoMenu) e.nextElement();
        DadoOpcaoVetorOpcaoMenu dadoMenu = new DadoOpcaoVetorOpcaoMenu();
        DadosGerais dg = op.getDados();
        if (dg instanceof DadosOpcaoMenuFinal) {
          dadoMenu.setValor((DadosOpcaoMenuFinal) op.getDados());
        } else if (dg instanceof DadosOpcaoMenuSuporte) {
          dadoMenu.setValor((DadosOpcaoMenuSuporte) op.getDados());
        } else {
          dadoMenu.setValor((DadosOpcaoMenu) op.getDados());
        }
        v.add(dadoMenu);
      }

      dadoVetor.setValor(v);
      dados.setSubMenus(dadoVetor);

      // Creation and last-change dates are wrapped only when present.
      if (getDataCadastramento() != null) {
        DadoData dadoData = new DadoData();
        dadoData.setValor(this.getDataCadastramento());
        dados.setDataCadastramento(dadoData);
      }

      if (this.getDataUltimaAlteracao() != null) {
        DadoData dadoData = new DadoData();
        dadoData.setValor(this.getDataUltimaAlteracao());
        dados.setDataUltimaAlteracao(dadoData);
      }

      if (getAcesso() != null) {
        // copia as acessibilidades da opcao de acesso
        DadoVetor dadoAcessos = new DadoVetor();
        // The entries are copied into a new Vector, so the data object gets its own list, but it
        // holds the same entry objects.
        VetorCSI vetorCSI = this.getAcesso().getAcessibilidade();
        Vector vectorAcessos = new Vector();
        Enumeration enumeration = vetorCSI.elementos();
        while (enumeration.hasMoreElements()) {
          vectorAcessos.add(enumeration.nextElement());
        }
        dadoAcessos.setValor(vectorAcessos);
        dados.setAcessibilidade(dadoAcessos);
      }

      // Only the parent's code and description are exported. Calling getDados on the parent would
      // convert its submenu and come back down to this option.
      if (getOpcaoPai() != null) {
        DadoString pai = new DadoString();
        pai.setValor(getOpcaoPai().getCodigo());
        pai.setDescricao(getOpcaoPai().getDescricaoAcesso());
        dados.setOpcaoPai(pai);
      }

      if (getExplicacaoMenu() != null) {
        dados.setExplicacaoMenu(this.getExplicacaoMenu());
      }

      // Both flags are always exported, even at their default values.
      DadoBoolean habilitado = new DadoBoolean();
      habilitado.setValor(this.getHabilitado());
      dados.setHabilitado(habilitado);

      DadoBoolean p2k = new DadoBoolean();
      p2k.setValor(this.getModuloP2K());
      dados.setModuloP2K(p2k);

      dados.setNumeroVersao(this.getNumeroVersao());

      // This always sets a DadoData for the last-change date, replacing any set above, even when
      // the date is null.
      DadoData data = new DadoData();
      data.setValor(this.getDataUltimaAlteracao());
      dados.setDataUltimaAlteracao(data);

      // The start-of-validity date is wrapped whether or not it is null.
      DadoData dadoDataInicioValidade = new DadoData();
      dadoDataInicioValidade.setValor(this.getDataInicioValidade());
      dados.setDataInicioValidade(dadoDataInicioValidade);
    }
    return dados;
  }

  public Data getDataCadastramento() {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    return dataCadastramento;
  }

  public String getDescricaoAcesso() {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    return descricaoAcesso;
  }

  public String getExplicacaoMenu() {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    return explicacaoMenu;
  }

  public boolean getHabilitado() {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    return habilitado;
  }

  public boolean getModuloP2K() {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    return moduloP2K;
  }

  public OpcaoMenu getOpcaoPai() {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    return opcaoPai;
  }

  public ConjuntoOpcaoMenu getSubmenu() {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    return submenu;
  }

  public boolean isHabilitado() {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    return habilitado;
  }

  /**
   * Plain options always answer false here.
   */
  public boolean isOpcaoMenuFinal() {

    return false;
  }

  /**
   * An option is a root exactly when it has no parent.
   */
  public boolean isRaiz() {

    if (getOpcaoPai() == null) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isSeparador() {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    return separador;
  }

  /**
   * Percorre a opção de menu e seu submenu recursivamente, colocando os códigos das opções de menu
   * em um ArrayList<BR>
   * @param codigos
   * @param opcao
   * @return
   */
  private static final ArrayList processaMenu(ArrayList codigos, OpcaoMenu opcao) {

    // The code is added before the children's subtrees, giving pre-order. For A with children B
    // and C, and D under B, the list becomes A, B, D, C. The same list is passed down and filled
    // in place.
    codigos.add(opcao.getChaveString());

    if (!opcao.getSubmenu().vazio()) {
      for (Enumeration enumSubMenus = opcao.getSubmenu().elementos(); enumSubMenus.hasMoreElements();) {
        // Processa recursivamente
        OpcaoMenu op = (OpcaoMenu) enumSubMenus.nextElement();
        processaMenu(codigos, op);
      }
    } else {
      return codigos;
    }
    return codigos;
  }

  /**
   * The old entry is removed first so the new one takes position 0 instead of pushing the old one
   * to position 1. For example, [X] becomes [Y] and [] becomes [Y]. When the vector is null,
   * nothing is stored.
   */
  public void setAcesso(AcessibilidadeEventos newAcesso) {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    if (acessoOpcaoMenu != null) {
      if (acessoOpcaoMenu.tamanho() > 0) {
        acessoOpcaoMenu.excluiEm(0);
      }
      acessoOpcaoMenu.incluiElementoEm(newAcesso, 0);
    }

  }

  public void setCodigo(String cod) throws ExcecaoParametroInvalido {

    if (ODIObjectState<0) { ObjectStore.fetch(this); }
    CSIDebug.println("OpcaoMenu::setCodigo(" + cod + ")-INICIO");
    // The trimmed length must be 1 to 40. A blank "  " or a 41-character code throws
    // OPCAO_MENU_011, while " AB " passes and is stored untrimmed.
    if (cod == null || cod.trim().length() == 0 || cod.trim().length() > 40) {
      throw new ExcecaoParametroInvalido("OPCAO_MENU_011");
    } else { if ((ODIObjectState&2)!=0) ObjectStore.dirty(this); codigo = cod;
    }
  }

  public void setDataCadastramento(Data newDataCadastramento) {

    // When bit value 2 of the persistence state is set, ObjectStore.dirty is called before the
    // write so the store records the change; the other setters follow the same pattern.
    if ((ODIObjectState&2)!=0) ObjectStore.dirty(this); dataCadastramento = newDataCadastramento;
  }

  public void setDescricaoAcesso(String newDescricaoAcesso) {

    if ((ODIObjectState&2)!=0) ObjectStore.dirty(this); descricaoAcesso = newDescricaoAcesso;
  }

  public void setExplicacaoMenu(String newExplicacaoMenu) {

    if ((ODIObjectState&2)!=0) ObjectStore.dirty(this); explicacaoMenu = newExplicacaoMenu;
  }

  public void setHabilitado(boolean valor) {

    if ((ODIObjectState&2)!=0) ObjectStore.dirty(this); habilitado = valor;
  }

  public void setModuloP2K(boolean valor) {

    if ((ODIObjectState&2)!=0) ObjectStore.dirty(this); moduloP2K = valor;
  }

  public void setOpcaoPai(OpcaoMenu newOpcaoPai) {

    if ((ODIObjectState&2)!=0) ObjectStore.dirty(this); opcaoPai = newOpcaoPai;

    // The field is set before the add, and whatever inclui throws is caught here, so a failed add
    // does not reach the caller.
    if (newOpcaoPai != null) {
      try {
        newOpcaoPai.getSubmenu().inclui(this);
      } catch (Exception e) {
      }
    }
  }

  public void setSubmenu(ConjuntoOpcaoMenu newSubmenu) {

    if ((ODIObjectState&2)!=0) ObjectStore.dirty(this); submenu = newSubmenu;
  }

  /**
   * Touches the submenu and calls touch on every child, which recurses through the whole subtree.
   * It then touches each date and reads code and explanation, so fetch runs for this option too.
   */
  public void touch() {

    if (getSubmenu() != null) {
      getSubmenu().touch();
      if (!getSubmenu().vazio()) {
        Enumeration enumeration = getSubmenu().elementos();
        while (enumeration.hasMoreElements()) {
          ((OpcaoMenu) enumeration.nextElement()).touch();
        }
      }
    }
    if (this.getDataUltimaAlteracao() != null) {
      this.getDataUltimaAlteracao().touch();
    }
    if (this.getDataInicioValidade() != null) {
      this.getDataInicioValidade().touch();
    }
    if (getDataCadastramento() != null) {
      getDataCadastramento().touch();
    }
    getCodigo();
    getExplicacaoMenu();

    // os acessos so sao tocados na opcao raiz ou quando diferem dos acessos da opcao pai
    if (getOpcaoPai() == null && getAcessoOpcaoMenu() != null) {
      Enumeration enumeration = getAcessoOpcaoMenu().elementos();
      while (enumeration.hasMoreElements()) {
        ((AcessibilidadeEventos) enumeration.nextElement()).touch();
      }
    }
    else
      if (getAcessoOpcaoMenu() != null && getOpcaoPai().getAcessoOpcaoMenu() != null
          && !getAcessoOpcaoMenu().equals(getOpcaoPai().getAcessoOpcaoMenu())) {
        Enumeration enumeration = getAcessoOpcaoMenu().elementos();
        while (enumeration.hasMoreElements()) {
          ((AcessibilidadeEventos) enumeration.nextElement()).touch();
        }
      }

    // Only the parent's plain fields are read here; a full touch on the parent would walk its
    // submenu back into this option.
    if (getOpcaoPai() != null) {
      getOpcaoPai().getCodigo();
      getOpcaoPai().getDescricaoAcesso();
      getOpcaoPai().getExplicacaoMenu();
    }
  }

  /**
   * Unknown types fall back to the full touch().
   */
  public void touch(int tipo) {

    switch (tipo) {
      case TOUCH_SP:
        this.touch();
        break;
      case TOUCH_HIERARQUIA:
        this.touchHierarquia();
        break;
      default:
        this.touch();
        break;
    }

  }

  /**
   * Works like touch, but this option's dates are skipped and its access objects get
   * touchSemAcessos instead of touch. The children still get the full touch().
   */
  public void touchHierarquia() {

    if (getSubmenu() != null) {
      getSubmenu().touch();
      if (!getSubmenu().vazio()) {
        Enumeration enumeration = getSubmenu().elementos();
        while (enumeration.hasMoreElements()) {
          ((OpcaoMenu) enumeration.nextElement()).touch();
        }
      }
    }
    getCodigo();
    getExplicacaoMenu();

    if (getOpcaoPai() == null && getAcessoOpcaoMenu() != null) {
      Enumeration enumeration = getAcessoOpcaoMenu().elementos();
      while (enumeration.hasMoreElements()) {
        ((AcessibilidadeEventos) enumeration.nextElement()).touchSemAcessos();
      }
    }
    else
      if (getAcessoOpcaoMenu() != null && getOpcaoPai().getAcessoOpcaoMenu() != null
          && !getAcessoOpcaoMenu().equals(getOpcaoPai().getAcessoOpcaoMenu())) {
        Enumeration enumeration = getAcessoOpcaoMenu().elementos();
        while (enumeration.hasMoreElements()) {
          ((AcessibilidadeEventos) enumeration.nextElement()).touchSemAcessos();
        }
      }

    if (getOpcaoPai() != null) {
      getOpcaoPai().getCodigo();
      getOpcaoPai().getDescricaoAcesso();
      getOpcaoPai().getExplicacaoMenu();
    }
  }

  /**
   * There is no fetch here because the transient field is never stored.
   */
  public String getCodigoPai() {

    return codigoOpcaoPai;
  }

  public String getDescricaoPai() {

    return descricaoOpcaoPai;
  }

  public void setCodigoPai(String cod) {

    codigoOpcaoPai = cod;
  }

  public void setDescricaoPai(String cod) {

    descricaoOpcaoPai = cod;
  }

  /**
   * Fields are read by numbers 1 to 10, matching the order of the fields array in
   * OpcaoMenuClassInfo. Reordering one without the other puts values into the wrong fields. The
   * superclass fields are loaded after these.
   */
  public void initializeContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = OpcaoMenu.myOdiClassInfoInstance;
    this.codigo = object.getStringField(1, myOdiClassInfoInstance);
    this.explicacaoMenu = object.getStringField(2, myOdiClassInfoInstance);
    this.descricaoAcesso = object.getStringField(3, myOdiClassInfoInstance);
    this.habilitado = object.getBooleanField(4, myOdiClassInfoInstance);
    this.opcaoPai = (OpcaoMenu)object.getClassField(5, myOdiClassInfoInstance);
    this.separador = object.getBooleanField(6, myOdiClassInfoInstance);
    this.submenu = (ConjuntoOpcaoMenu)object.getClassField(7, myOdiClassInfoInstance);
    this.acessoOpcaoMenu = (VetorCSI)object.getClassField(8, myOdiClassInfoInstance);
    this.moduloP2K = object.getBooleanField(9, myOdiClassInfoInstance);
    this.dataCadastramento = (Data)object.getClassField(10, myOdiClassInfoInstance);

    super.initializeContents(object);
  }

  /**
   * Writes the same numbered fields in the same order as initializeContents, then the superclass
   * fields.
   */
  public void flushContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = OpcaoMenu.myOdiClassInfoInstance;
    object.setStringField(1, this.codigo, myOdiClassInfoInstance);
    object.setStringField(2, this.explicacaoMenu, myOdiClassInfoInstance);
    object.setStringField(3, this.descricaoAcesso, myOdiClassInfoInstance);
    object.setBooleanField(4, this.habilitado, myOdiClassInfoInstance);
    object.setClassField(5, this.opcaoPai, myOdiClassInfoInstance);
    object.setBooleanField(6, this.separador, myOdiClassInfoInstance);
    object.setClassField(7, this.submenu, myOdiClassInfoInstance);
    object.setClassField(8, this.acessoOpcaoMenu, myOdiClassInfoInstance);
    object.setBooleanField(9, this.moduloP2K, myOdiClassInfoInstance);
    object.setClassField(10, this.dataCadastramento, myOdiClassInfoInstance);

    super.flushContents(object);
  }

  /**
   * Resets the stored fields to Java defaults rather than the constructor defaults, so habilitado
   * and moduloP2K become false and submenu becomes null.
   */
  public void clearContents() {
    this.codigo = null;
    this.explicacaoMenu = null;
    this.descricaoAcesso = null;
    this.habilitado = false;
    this.opcaoPai = null;
    this.separador = false;
    this.submenu = null;
    this.acessoOpcaoMenu = null;
    this.moduloP2K = false;
    this.dataCadastramento = null;

    super.clearContents();
  }

  /**
   * Used by OpcaoMenuClassInfo.create to make a blank instance that initializeContents fills. It
   * skips the defaults and code check of the other constructors.
   */
  public OpcaoMenu(ClassInfo classInfo) { super(classInfo); }

}
