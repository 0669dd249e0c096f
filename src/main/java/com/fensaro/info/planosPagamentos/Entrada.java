package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.recebimentos.FormaDinheiro;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;

/**
 * Relacao dos planos a vista que serao aceitos como forma de pagamento da entrada de uma operacao. Esta classe define tambem o
 * percentual minimo da entrada de uma operacao.
 */
public class Entrada implements Serializable, IPersistent {
  private CSIBigDecimal percentualMinimo;
  private ConjuntoPlanoAVista planosAVistaHabilitados;

  @SuppressWarnings("unused")
  private Entrada() {
    // Constructor for the store; it has no planos set, so planosAVistaHabilitados stays null until
    // contents are loaded.
    percentualMinimo = CSIBigDecimal.getZero();
  }

  public Entrada(CSIBigDecimal nPercentualMinimo, PlanoAVista plano)
      throws ExcecaoCSIBigDecimalInvalido, ExcecaoPlanoPagamentoInvalido {
    percentualMinimo = CSIBigDecimal.getZero();
    // Validated first, so a negative percentage throws before the plan set exists or any plan is
    // linked.
    setPercentualMinimo(nPercentualMinimo);
    planosAVistaHabilitados = new ConjuntoPlanoAVista();
    try {
      if (plano == null) {
        // A missing plan is rejected; every Entrada built by this constructor holds at least one
        // plan.
        throw new ExcecaoPlanoPagamentoInvalido("PL53");
      }
      incluiPlanos(plano);
    } catch (ExcecaoObjetoJaExistente e) {
      e.printStackTrace();
      System.out.println(e);
    }
  }

  /**
   * Calcula o valor da entrada baseado no percentual minimo.
   *
   * @return o valor da entrada.
   */
  public CSIBigDecimal calculaValor(CSIBigDecimal valor) {
    // The percentage is turned into a fraction and the result rounded to 2 places using mode 4.
    // For example, 1000.00 with 25.00 gives 1000.00 × 0.25 = 250.00.
    return valor.multiply(getPercentualMinimo().movePointLeft(2), 2, 4);
  }

  /**
   * Retorna uma enumeracao das chaves dos planos de pagamento a vista disponiveis para entrada.
   *
   * @return Uma enumeracao das chaves dos planos de pagamento a vista disponiveis para entrada.
   */
  public Enumeration consultaChavesPlanos() {
    return getPlanosAVistaHabilitados().chaves();
  }

  /**
   * Retorna o conjunto dos planos de pagamento a vista disponiveis para entrada.
   *
   * @return O conjunto dos planos de pagamento a vista disponiveis para entrada.
   */
  public Enumeration consultaPlanos() {
    return getPlanosAVistaHabilitados().elementos();
  }

  /**
   * Deleta um plano habilitado a ser usado como plano de entrada para uma operacao
   *
   * @param pIndiceFormas
   * @throws ExcecaoObjetoInexistente
   * @throws ExcecaoExclusaoInvalida
   */
  public void deletaPlanos(String pIndiceFormas) throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida {
    // The index must be a decimal integer; any other text throws NumberFormatException.
    ChaveInteira chavePlano = new ChaveInteira(Integer.parseInt(pIndiceFormas));
    // The plan is looked up before deletion so its link back to this Entrada can be removed
    // afterwards.
    PlanoAVista p = getPlanosAVistaHabilitados().busca(chavePlano);
    getPlanosAVistaHabilitados().deleta(chavePlano);
    // Keeps both sides in step: the plan stops pointing at this Entrada once it leaves the set.
    p.excluiLinkEntrada(this);
  }

  /**
   * Informa se o objeto eh igual ao objeto passado como parametro. Dois Entrada sao considerados iguais se os percentuais minimos
   * e suas formas de pagamento sao iguais
   *
   * @param obj
   * @return true se os objetos sao iguais, false caso contrario.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Entrada)) {
      return false;
    }

    Entrada aux = (Entrada) obj;

    // Equality depends only on the percentage and the plan set; the stored hash code is not
    // compared, so equal objects can have different hash codes.
    if (Procedimentos.compara(getPercentualMinimo(), aux.getPercentualMinimo()) &&
        Procedimentos.compara(getPlanosAVistaHabilitados(), aux.getPlanosAVistaHabilitados())) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Informa se o plano de pagamento a vista, identificado pelo indice dado, faz parte dos planos de pagamento aceitos
   * para entrada.
   *
   * @param pIndicePlano
   * @return true se o tipo de plano existe.
   */
  public boolean existePlanos(String pIndicePlano) {
    // Same parse rule as deletaPlanos: the text must be an integer.
    ChaveInteira chavePlano = new ChaveInteira(Integer.parseInt(pIndicePlano));

    return getPlanosAVistaHabilitados().consulta(chavePlano);
  }

  public CSIBigDecimal getPercentualMinimo() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return percentualMinimo;
  }

  public ConjuntoPlanoAVista getPlanosAVistaHabilitados() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return planosAVistaHabilitados;
  }

  /**
   * Inclui um plano de pagamento a vista que serah aceito como entrada
   *
   * @param plano
   * @throws ExcecaoObjetoJaExistente
   */
  public void incluiPlanos(PlanoAVista plano) throws ExcecaoObjetoJaExistente {
    // Adds to the set first; a duplicate throws here, before the plan gets a back link.
    getPlanosAVistaHabilitados().inclui(plano);
    plano.incluiLinkEntrada(this);
  }

  /**
   * Teste da classe
   */
  public static void main(String args[]) {
    // Test driver; each imprime call compares an expected value with an obtained one.
    Testador t = null;
    try {
      t = new Testador("Entrada");
      Data data1 = new Data(10, 5, 98);
      Data data2 = new Data(10, 5, 99);
      Periodo periodo1 = new Periodo(data1, data2);
      FormasRecebimento forma1 = new FormaDinheiro(1, "DINHEIRO", "DINHEIRO");
      new FormaDinheiro(2, "DINHEIRO2", "DINHEIRO2");

      ElementoFluxo el = new ElementoFluxo("el1", null, null, null, null);
      new MacroOperacao("mac0", el, "Planos a Vista", 7);
      PlanoAVista plano1 = new PlanoAVista("nome1", 1, periodo1, forma1);
      PlanoAVista plano2 = new PlanoAVista("nome2", 2, periodo1, forma1);

      Entrada ent1 = new Entrada(new CSIBigDecimal("100.0"), plano1);
      Entrada ent2 = new Entrada(new CSIBigDecimal("100.0"), plano1);
      Entrada ent3 = new Entrada(new CSIBigDecimal("300.0"), plano1);
      Entrada ent4 = new Entrada(new CSIBigDecimal("100.0"), plano2);

      try {
        new Entrada(new CSIBigDecimal("-20.0"), plano1);
        t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
      } catch (ExcecaoCSIBigDecimalInvalido e) {
        t.imprime("Erro: ", "ERRO!", "ERRO!");
      }

      try {
        new Entrada(new CSIBigDecimal("100.0"), null);
        t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
      } catch (ExcecaoPlanoPagamentoInvalido e) {
        t.imprime("Erro: ", "ERRO!", "ERRO!");
      }
      t.imprime("Igual: ", true, ent1.equals(ent2));
      t.imprime("Igual: ", false, ent1.equals(ent3));
      t.imprime("Igual: ", false, ent1.equals(ent4));

      ent1.incluiPlanos(plano2);
      try {
        ent1.incluiPlanos(plano2);
        t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
      } catch (ExcecaoObjetoJaExistente e) {
        t.imprime("Erro: ", "ERRO!", "ERRO!");
      }
      // These keys are not numeric, so existePlanos throws NumberFormatException, which no catch
      // block here handles.
      t.imprime("Existe plano1?", true, ent1.existePlanos("cod1"));
      t.imprime("Existe plano2? ", true, ent1.existePlanos("cod2"));

      ent1.deletaPlanos("cod1");
      t.imprime("Existe Forma do plano? ", false, ent1.existePlanos("cod1"));
      t.imprime("Existe Forma do plano? ", true, ent1.existePlanos("cod2"));
      t.imprime("Elemento do conjunto de planos: ", plano2, (PlanoAVista) ent1.consultaPlanos().nextElement());
      try {
        ent1.deletaPlanos("cod2");
        t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
      } catch (ExcecaoExclusaoInvalida e) {
        t.imprime("Erro: ", "ERRO!", "ERRO!");
      }

      t.finaliza();
    } catch (IOException e) {
      System.out.println(new StringBuffer("Erro: ").append(e).toString());
      System.exit(1);
    } catch (ExcecaoP2k e) {
      try {
        t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
        t.finaliza();
      } catch (Exception io_e) {
      }
      System.exit(1);
    }
  }

  public void setPercentualMinimo(CSIBigDecimal novoValor) throws ExcecaoCSIBigDecimalInvalido {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // Zero is allowed and only negative values are rejected; no upper limit is checked, so 300 is
    // accepted.
    if (novoValor.lesser(CSIBigDecimal.getZero())) {
      throw new ExcecaoCSIBigDecimalInvalido("PL51");
    }
    // The store is only marked dirty once validation has passed, so a rejected value leaves the
    // object untouched.
    if ((ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    // Stored rounded to 2 places with mode 4. For example, 12.345 becomes 12.35.
    percentualMinimo = novoValor.setScale(2, 4);
  }

  @Override
  protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // The copy shares the percentage and plan set objects, since super.clone makes a shallow copy.
    Entrada entrada = (Entrada) super.clone();
    
    // The clone gets a new hash code and a cleared store state, so it counts as a new object not
    // yet stored.
    entrada.ODITheHashCode = entrada.ODIComputeHashCode();
    entrada.ODIref = null;
    entrada.ODIObjectState = 0;
    
    return entrada;
  }
  
  private transient ObjectReference ODIref;

  public transient byte ODIObjectState;

  public ObjectReference ODIgetRef() {
    return ODIref;
  }

  public void ODIsetRef(ObjectReference reference) {
    ODIref = reference;
  }

  public byte ODIgetState() {
    return ODIObjectState;
  }

  public void ODIsetState(byte estado) {
    ODIObjectState = estado;
  }

  /**
   * The hash code is a sequence number handed out once and then saved with the object, so it does
   * not change on reload.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();

  @Override
  public int hashCode() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return ODITheHashCode;
  }

  private int ODIComputeHashCode() {
    return HashPersistent.getNextHashCode();
  }

  public void initializeContents(GenericObject object) {
    // Indexes 1 to 3 follow the order of the fields list in EntradaClassInfo.
    ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
    percentualMinimo = (CSIBigDecimal) object.getClassField(2, myOdiClassInfoInstance);
    planosAVistaHabilitados = (ConjuntoPlanoAVista) object
         .getClassField(3, myOdiClassInfoInstance);
  }

  public void flushContents(GenericObject object) {
    object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
    object.setClassField(2, percentualMinimo, myOdiClassInfoInstance);
    object.setClassField(3, planosAVistaHabilitados, myOdiClassInfoInstance);
  }

  public void clearContents() {
    // Clears the contents so the store can fetch them again; hashCode fetches before it reads this
    // field.
    ODITheHashCode = 0;
    percentualMinimo = null;
    planosAVistaHabilitados = null;
  }

  /**
   * Used only by the store; fields are filled later by initializeContents.
   */
  public Entrada(ClassInfo info) {
  }

  static ClassInfo myOdiClassInfoInstance;
  static {
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.Entrada");
  }
}
