/*
 * Records where a sale is delivered and who receives it, as a transaction event holding an
 * address, a receiver name and a reference. Accessors run the same ObjectStore fetch or dirty
 * check before touching a field. getDado copies the non-null values into a DadoInformacoesEntrega,
 * wrapping each one. initializeContents, flushContents and clearContents move the three fields by
 * position and then call the superclass. main runs a small self-test of the constructor's
 * rejection of a null NSU or a null Hora.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadoEndereco;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

/**
 * Transacao contendo informacoes de endereco e recebedor.
 *
 */
public class InformacoesEntrega extends EventoTransacao {

  /**
   * Set by the public constructor, which accepts null here without complaint.
   */
  private Endereco enderecoEntrega;
  private String nomeRecebedor;
  private String referencia;

  /**
   * Converte a propria instancia em DadoInformacoesEntrega.
   *
   * @return os dados da transacao
   */
  public DadoEventoTransacao getDado() {
    // Builds a new DadoInformacoesEntrega on every call. Changing the returned object does not
    // affect this instance.
    DadoInformacoesEntrega dados = new DadoInformacoesEntrega();

    // Only non-null values are wrapped. For example, if nomeRecebedor is null, setNomeRecebedor is
    // never called and that property stays unset in the result.
    if (this.getNsu() != null) {
      DadoString dadoNsu = new DadoString();
      dadoNsu.setValor(this.getNsu());
      dados.setNsu(dadoNsu);
    }

    if (this.getHora() != null) {
      DadoHora dadoHora = new DadoHora();
      dadoHora.setValor(this.getHora());
      dados.setHora(dadoHora);
    }

    // Reading through the getters means a fetch happens first on an instance not yet loaded.
    if (this.getEnderecoEntrega() != null) {
      DadoEndereco dadoEndereco = new DadoEndereco();
      dadoEndereco.setValor(this.getEnderecoEntrega());
      dados.setEnderecoEntrega(dadoEndereco);
    }

    if (this.getNomeRecebedor() != null) {
      DadoString dadoNomeRecebedor = new DadoString();
      dadoNomeRecebedor.setValor(this.getNomeRecebedor());
      dados.setNomeRecebedor(dadoNomeRecebedor);
    }

    if (this.getReferencia() != null) {
      DadoString dadoReferencia = new DadoString();
      dadoReferencia.setValor(this.getReferencia());
      dados.setReferencia(dadoReferencia);
    }

    return dados;
  }

  /**
   * A manual check that prints each outcome through Testador.
   */
  public static void main(String[] args) {
    try {
      Testador test = new Testador("InformacoesEntrega");
      //geracao de objeto
      try {
        // A null address is accepted, because the constructor only stores it.
        InformacoesEntrega infoCo = new InformacoesEntrega("1", new Hora(),null);
        // #T_ERRO#
        try {
          // A null NSU should be refused with ExcecaoStringInvalido. Reaching the next line means
          // it was accepted, and that is reported as an error.
          infoCo = new InformacoesEntrega(null, new Hora(),null);
          test.imprime("Excecao esperada não gerada:","Erro","Erro");
        }
        catch (ExcecaoStringInvalido ex) {
                test.imprime("Excecao esperada gerada:","Ok","Ok");
        }
        // #F_ERRO#
        //
        // #T_ERRO_DATA#
        try {
          // A null Hora should be refused with ExcecaoHoraInvalida. The check on the NSU passes
          // because "1" is given.
          infoCo = new InformacoesEntrega("1", null,null);
          test.imprime("Excecao esperada não gerada:","Erro","Erro");
        }
        catch (ExcecaoHoraInvalida ex) {
                test.imprime("Excecao esperada gerada:","Ok","Ok");
        }
        // #F_ERRO_DATA#
        test.finaliza();
      }
      catch (ExcecaoP2k e) {
        // Any other ExcecaoP2k is reported with its class, code and message. finaliza runs on both
        // the normal path and this one.
        test.imprime("Excecao INESPERADA!!!! ", "ERRO", "Excecao:" +
                     e.getClass() +
                     ",cod=" + e.getCodigo() +
                     ",msg=" + e.getMessage() + ",e=" + e);
        test.finaliza();
      }
    }
    catch (IOException e) {
      // An IOException from the Testador calls is printed to standard output along with its stack
      // trace.
      System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage() +
                         ",e=" + e);
      e.printStackTrace();
    }
  }

  /**
   * Construtor padrao.
   *
   * @param cod_nsu NSU da transacao.
   * @param dataEvento Momento da venda.
   * @param endereco Endereço de entrega
   */
  public InformacoesEntrega(String cod_nsu, Hora dataEvento, Endereco endereco) throws
      ExcecaoStringInvalido, ExcecaoHoraInvalida {
    // The superclass validates the NSU and Hora before the address is stored. setEnderecoEntrega
    // then runs its dirty check.
    super(cod_nsu, dataEvento);
    setEnderecoEntrega(endereco);
  }

  /**
   * Each getter fetches first when ODIObjectState is negative.
   */
  public Endereco getEnderecoEntrega() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return enderecoEntrega;
  }

  public String getNomeRecebedor() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return nomeRecebedor;
  }

  public String getReferencia() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return referencia;
  }

  /**
   * Each setter marks the object dirty first when bit 2 of ODIObjectState is set.
   */
  public void setEnderecoEntrega(Endereco novoEnderecoEntrega) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    enderecoEntrega = novoEnderecoEntrega;
  }

  public void setNomeRecebedor(String novoNomeRecebedor) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    nomeRecebedor = novoNomeRecebedor;
  }

  public void setReferencia(String novaReferencia) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    referencia = novaReferencia;
  }

  // <editor-fold defaultstate="collapsed" desc="Generated Methods">
  public void initializeContents(GenericObject go) {
    // Reads positions 1 to 3 in the order of the array in InformacoesEntregaClassInfo, then loads
    // the inherited fields.
    ClassInfo cl = myOdiClassInfoInstance;

    enderecoEntrega = (Endereco) go.getClassField(1, cl);
    nomeRecebedor = go.getStringField(2, cl);
    referencia = go.getStringField(3, cl);

    super.initializeContents(go);
  }

  public void flushContents(GenericObject go) {
    // Writes back the same three positions before the superclass writes its own.
    ClassInfo cl = myOdiClassInfoInstance;

    go.setClassField(1, enderecoEntrega, cl);
    go.setStringField(2, nomeRecebedor, cl);
    go.setStringField(3, referencia, cl);

    super.flushContents(go);
  }

  /**
   * Resetting all three references to null matches the empty state created by the ClassInfo
   * constructor.
   */
  public void clearContents() {
    enderecoEntrega = null;
    nomeRecebedor = null;
    referencia = null;

    super.clearContents();
  }

  /**
   * Used by InformacoesEntregaClassInfo.create to build the instance that initializeContents then
   * fills.
   */
  public InformacoesEntrega(ClassInfo cl) {
    super(cl);
  }

  /**
   * Must name this exact class, because field positions in initializeContents and flushContents
   * resolve through it.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
      "com.fensaro.info.transacoes.venda.InformacoesEntrega");
// </editor-fold>

  private InformacoesEntrega() { //odi Constructor
  }

}
