package com.fensaro.info.layoutsImpressao;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.awt.Color;
import java.awt.Font;

/**
 * Classe abstrata para representar um componente de um layout ( unico ) como
 * um grafico em uma posicao fixa.
 */

public abstract class ComponenteLayoutUnitario extends ComponentesLayout {

  /**
   * Fonte de impressao do componente
   */
  private Fonte font;

  /**
   * Cor de fundo do componente
   */
  private Cor corFundo;

  /**
   * Cor de desenho da "letra" do componente
   */
  private Cor corEscrita;

  /**
   * Constroi uma instancia de uma classe derivada, fazendo inicializacoes adicionais
   * para valores nao passados como parametro.
   *
   * @param novoLinhaInicial Linha em que o componente grafico comeca.
   * @param novaColunaInicial Coluna em que o componente grafico comeca.
   * @param novoLinhaFinal Linha em que o componente grafico termina.
   * @param novaColunaFinal Coluna em que o componente grafico termina.
   * @param novoCodigo String que possa identificar esta instancia.
   * @exception ExcecaoStringInvalido Quando for passado um codigo nulo.
   */
  public ComponenteLayoutUnitario(double novoLinhaInicial,
      double novaColunaInicial, double novoLinhaFinal, double novaColunaFinal,
      String novoCodigo) throws ExcecaoStringInvalido {
    // inicializar os dados do componente pai
    super(novoLinhaInicial, novaColunaInicial, novoLinhaFinal, novaColunaFinal,
        novoCodigo);

    // criar uma instancia da classe Fonte com a fonte padrao do sistema.
    try {
      // Default font family, style and size for every new component; callers replace them through
      // setFont.
      String fonteSistema = "monospace";
      int estilo = Font.PLAIN;
      int tamanho = 9;
      this.font = new Fonte(fonteSistema, estilo, tamanho);

      // criar uma instancia da classe Cor com a cor padrao do sistema.
      this.corFundo = new Cor(255, 255, 255);
      // Defaults are white background and black text, given as RGB components from 0 to 255.
      this.corEscrita = new Cor(0, 0, 0);
    }
    catch (Exception e) {
      // Any failure while building the defaults is only printed, so construction still succeeds
      // and font or colors may stay null, making the getters throw NullPointerException.
      e.printStackTrace();
    }
  }

  /**
   * Equal only when the base fields match and background color, text color and font all compare
   * equal; a null or non-component argument gives false.
   */
  public boolean equals(Object obj) {
    boolean retorno = false;

    if (!(obj instanceof ComponenteLayoutUnitario)) {
      retorno = false;
    }
    else {
      ComponenteLayoutUnitario cl = (ComponenteLayoutUnitario) obj;
      // Goes through the getters so that a hollow persistent object is fetched before its colors
      // and font are compared.
      retorno = super.equals(obj) &&
          Procedimentos.compara(this.getCorFundo(), cl.getCorFundo()) &&
          Procedimentos.compara(this.getCorLetra(), cl.getCorLetra()) &&
          Procedimentos.compara(this.getFont(), cl.getFont());
    }

    return retorno;

  }

  /**
   * Obtem a cor de fundo do objeto grafico
   *
   * @return Uma referencia a uma instancia da classe Color com a cor de fundo
   * do objeto grafico
   */
  public Color getCorFundo() {
    // A negative ODIObjectState means the fields have not been loaded from the store yet, so they
    // are fetched before being read.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // Throws NullPointerException if the background color was never set, for example after
    // clearContents.
    return this.corFundo.getColor();
  }

  /**
   * Obtem a cor da letra do objeto grafico
   *
   * @return Uma referencia a uma instancia da classe Color com a cor da letra
   * do objeto grafico
   */
  public Color getCorLetra() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.corEscrita.getColor();
  }

  /**
   * Obtem o Font do objeto grafico
   *
   * @return Uma referencia a uma instancia da classe Font com a fonte
   * do objeto grafico
   */
  public Font getFont() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.font.getFont();
  }

  /**
   * Modifica a cor de fundo do objeto grafico
   *
   * @param novaCor Uma referencia a uma instancia da classe Cor com a nova cor.
   */
  public void setCorFundo(Cor novaCor) {
    // Fetch first so the store's copy does not later overwrite the new value.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // A null argument is ignored silently and the current color is kept.
    if (novaCor != null) {
      // Bit 2 of the state marks an object tied to the store; marking it dirty makes the change
      // get written back.
      if ((ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
      }
      this.corFundo = novaCor;
    }
  }

  /**
   * Modifica a cor de fundo do objeto grafico
   *
   * @param novaCor Uma referencia a uma instancia da classe Color com a nova cor.
   */
  public void setCorFundo(Color novaCor) {
    // This overload changes the existing Cor in place instead of replacing the reference, so this
    // object is not marked dirty; only the Cor itself can record the change.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // With no Cor present the new color is dropped silently.
    if (this.corFundo != null) {
      this.corFundo.setColor(novaCor);
    }
  }

  /**
   * Modifica a cor da letra do objeto grafico
   *
   * @param novaCor Uma referencia a uma instancia da classe Cor com a nova cor.
   */
  public void setCorLetra(Cor novaCor) {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if (novaCor != null) {
      if ((ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
      }
      this.corEscrita = novaCor;
    }
  }

  /**
   * Modifica a cor da letra do objeto grafico
   *
   * @param novaCor Uma referencia a uma instancia da classe Color com a nova cor.
   */
  public void setCorLetra(Color novaCor) {
    // Same in-place rule as setCorFundo(Color): the stored Cor is changed, and this object is not
    // marked dirty.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if (this.corEscrita != null) {
      this.corEscrita.setColor(novaCor);
    }
  }

  /**
   * Modifica o font do objeto grafico
   *
   * @param novaFonte Uma referencia a uma instancia da classe Fonte com a nova fonte.
   */
  public void setFont(Fonte novaFonte) {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if (novaFonte != null) {
      if ((ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
      }
      this.font = novaFonte;
    }
  }

  /**
   * Modifica o font do objeto grafico
   *
   * @param novoFont Uma referencia a uma instancia da classe Font com a nova Font.
   */
  public void setFont(Font novoFont) {
    // The Fonte object is changed in place, so this object is not marked dirty and a missing Fonte
    // drops the new font.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if (this.font != null) {
      this.font.setFont(novoFont);
    }
  }

  /**
   * Reads every persistent field so the whole object graph is loaded before it is used outside a
   * transaction.
   */
  public void touch() {
    super.touch();
    this.getCorFundo();
    this.getCorLetra();
    if (this.getFont() != null) {
      // These calls exist only to force the Fonte contents to load; their results are discarded.
      this.getFont().getFamily();
      this.getFont().getName();
    }
    this.getChaveString();
  }

  /**
   * ODI contents
   */

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.layoutsImpressao.ComponenteLayoutUnitario");

  /**
   * Field indexes 1 to 3 must follow the order of ComponenteLayoutUnitarioClassInfo: font,
   * corFundo, corEscrita.
   */
  public void initializeContents(GenericObject o) {
    font = (Fonte) o.getClassField(1, myOdiClassInfoInstance);
    corFundo = (Cor) o.getClassField(2, myOdiClassInfoInstance);
    corEscrita = (Cor) o.getClassField(3, myOdiClassInfoInstance);
    // Base class fields are loaded after this class's own fields; flushContents and clearContents
    // follow the same order.
    super.initializeContents(o);
  }

  public void flushContents(GenericObject o) {
    o.setClassField(1, font, myOdiClassInfoInstance);
    o.setClassField(2, corFundo, myOdiClassInfoInstance);
    o.setClassField(3, corEscrita, myOdiClassInfoInstance);
    super.flushContents(o);
  }

  public void clearContents() {
    font = null;
    corFundo = null;
    corEscrita = null;
    super.clearContents();
  }

  /**
   * Constructor used by the store: it leaves font and colors null until initializeContents runs.
   */
  public ComponenteLayoutUnitario(ClassInfo classInfo) {
    super(classInfo);
  }

};
