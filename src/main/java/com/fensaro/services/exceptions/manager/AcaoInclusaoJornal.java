/*
 * Records an exception in a Jornal: processa builds an InformeExcecao from the exception's class
 * name, code, detail information and a new Hora, then passes it to the jornal given at
 * construction.
 */
package com.fensaro.services.exceptions.manager;

import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class AcaoInclusaoJornal extends Acao {

  private Jornal jornal;

  public AcaoInclusaoJornal(ExcecaoP2k excecao,Jornal jornal){
    super(excecao);
    this.jornal = jornal;
  }

  public void processa(){
    ExcecaoP2k excecao = getExcecao();


    InformeExcecao inf = new InformeExcecao( excecao.getClass().getName(),excecao.getCodigo(),excecao.getInformacoesDetalhe(), new Hora() );
    try{
      jornal.inclui(inf);
    }catch(ExcecaoErroCAD erro){
      // A failure to store the entry is passed as a new action to AcaoMsgSuporte and is not
      // rethrown, so the caller never sees it.
      new AcaoMsgSuporte(erro).processa();
    }
  }

}
