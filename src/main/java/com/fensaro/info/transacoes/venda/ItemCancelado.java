/*
 * Models a cancelled item as a transaction event: the nsu and hora go to EventoTransacao, and the
 * item text is kept here. getDado turns the object into a DadoItemCancelado. initializeContents,
 * flushContents and clearContents move the single itemCancelado field between the object and the
 * com.odi store, using the class info looked up by name. main runs a small self-test through
 * Testador.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;
import com.odi.ObjectStore;

import java.io.IOException;

/**
 *   Classe modela item cancelado em uma venda
 */
public class ItemCancelado extends EventoTransacao {

  /**
   * Non-null once built by the public constructor, but null after clearContents or in an instance
   * made through the ClassInfo constructor until the store fills it.
   */
  private String itemCancelado;

  private ItemCancelado(){
  }

  /**
   * Parmetros a serem inseridos
   */
  public ItemCancelado(
      String nsu, Hora hora, String itemLido)
      throws
      ExcecaoStringInvalido,
      ExcecaoHoraInvalida,
      ExcecaoItemLidoInvalido {

    // The superclass checks nsu and hora first, so a null nsu throws before the item is looked at;
    // main expects ExcecaoStringInvalido in that case.
    super(nsu,hora);
    // Only null is rejected here; an empty string is stored as given.
    if (itemLido == null)
      throw new ExcecaoItemLidoInvalido();
    this.itemCancelado = itemLido;
  }

  /**
   * Gera o dado respectivo
   * @return DadoItemCancelado
   */
  public DadoEventoTransacao getDado(){

    // Each value is wrapped only when non-null, so a null field leaves the matching setter on the
    // result uncalled.
    DadoItemCancelado dados = new DadoItemCancelado();
    if (this.getNsu() != null){
      DadoString dadoNsu = new DadoString();
      dadoNsu.setValor(this.getNsu());
      dados.setNsu(dadoNsu);
    }
    if (this.getHora() != null){
      DadoHora dadoHora = new DadoHora();
      dadoHora.setValor(this.getHora());
      dados.setHora(dadoHora);
    }
    if (this.getItemCancelado() != null){
      DadoString dadoItemCancelado = new DadoString();
      dadoItemCancelado.setValor(this.getItemCancelado());
      dados.setItemCancelado(dadoItemCancelado);
    }
    return dados;
  }

  public String getItemCancelado(){
    // A negative ODIObjectState makes the getter call ObjectStore.fetch first, so the field is
    // read only after the store has been asked to fill it.
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return itemCancelado;
  }

  public static void main(String[] args)
  {
    try {
      Testador test = new Testador("ItemCancelado");

      try{
        // This construction must succeed; each of the two cases after it passes one null argument
        // and counts as Ok only if the named exception is thrown.
        ItemCancelado it = new ItemCancelado("x",new Hora(),"x");
        try{
          it = new ItemCancelado(null,new Hora(),"x");
          test.imprime("Excecao esperada n\u00e3o gerada:","Erro","Erro");
        } catch(ExcecaoStringInvalido exp1) {
          test.imprime("Excecao esperada gerada:","Ok","Ok");
        }
        try{
          it = new ItemCancelado("x",new Hora(),null);
          test.imprime("Excecao esperada n\u00e3o gerada:","Erro","Erro");
        } catch(ExcecaoItemLidoInvalido exp1) {
          test.imprime("Excecao esperada gerada:","Ok","Ok");
        }
        test.finaliza();
      }
      catch (ExcecaoP2k p2kexp){
        test.imprime("Excecao INESPERADA!!!! ","ERRO","Excecao:"+p2kexp.getClass()+",cod="+p2kexp.getCodigo()+",msg="+p2kexp.getMessage()+",e="+p2kexp);
        test.finaliza();
      }
    } catch (IOException e) {
      System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage() + ",e=" + e);
      e.printStackTrace();
    }
  }
  /**
   * Looked up once by class name; the index arguments below are positions in that field list
   * counting from 1, so index 1 is itemCancelado.
   */
  static  com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.ItemCancelado");
  public void initializeContents(com.odi.GenericObject go)
  {
    // This class's own field is read first, then the superclass fills the fields it declares.
    itemCancelado = go.getStringField(1, myOdiClassInfoInstance);
    super.initializeContents(go);
  }
  public void flushContents(com.odi.GenericObject go)
  {
    go.setStringField(1, itemCancelado, myOdiClassInfoInstance);
    super.flushContents(go);
  }
  public void clearContents()
  {
    itemCancelado = null;
    super.clearContents();
  }
  /**
   * Used by ItemCanceladoClassInfo.create to build an empty instance whose contents the store
   * loads later.
   */
  public ItemCancelado(com.odi.ClassInfo myInfo) {
    super(myInfo);
  }
}
