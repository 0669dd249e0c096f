/*
 * Prints a receipt-forms report with no amounts filled in. It consists of a centred title, the
 * header, a centred section heading, one line per registered form of receipt, and a final line in
 * the same layout. In each of those lines the value column is dots rather than a figure. The forms
 * are read from the product database inside a transaction before any printing starts, so a
 * database failure leaves the printer untouched. processa returns 0 when the report is printed, 1
 * when the header data are invalid, and 2 for a failed cast, database access or printer operation,
 * each passed to the component's error handler with its own code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;

public class MicImpRecebimentosVazio extends MicImpFechamento {
  /**
   * Message key for the report title, looked up through MensagensPDV and centred on the printer's
   * full line width.
   */
  private static final String TITULO = "IMP01";


  /**
   * Builds a line of exactly tamLinha characters: the description cut or padded with dots to
   * tamLinha - 16, then a colon, then 15 dots where a value would go. For example, tamLinha 38
   * gives a 22-character description field, plus 1 colon and 15 dots, 38 in all. A null descricao
   * throws NullPointerException, and a tamLinha below 16 makes substring throw
   * StringIndexOutOfBoundsException.
   */
  protected final String formataLinha(int tamLinha, String descricao ){
    final char fill = '.';
    String strValor = StringUtil.copia(fill, 15);

    // Trimming first means completaString is only ever asked to pad, never to shorten. At exactly
    // the field width the substring leaves the text unchanged.
    if (descricao.length() >= ( tamLinha - 16 ) )
      descricao = descricao.substring(0,tamLinha - 16);


    String strDescricao = StringUtil.completaString(descricao, tamLinha - 16,fill, false);

    String retorno = new String (strDescricao + ':' + strValor);

    return retorno;
  }
  public MicImpRecebimentosVazio() {
  }

  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {


    CSIDebug.println(">> MicImpRecebimentosVazio > processa");
    try{
     // Stores the component in the inherited pdv field. A component of any other type is reported
     // as ERRO18 and returns 2 before any database or printer work.
     this.pdv = (PDV) componente;
    }catch(ClassCastException e){
      	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{getClass().getName()},
                                          componente.getNumeroTransacao(),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());

      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }

    GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();

    ControladorPerifericos control = componente.getPerifericos();
    Collection tiposRecebimentos = null;

    CADBancoProdutos cadBanco       = null;
    CadastroFormasRecebimento cadFormasRec = null;
    try{


      cadBanco      = componente.getConcentradorCadastros().getCadastroBancoProdutos();
      cadFormasRec = componente.getConcentradorCadastros().getCadastroFormasRecebimento();
      // The forms are read between begin and commit. On either exception type a rollback is
      // attempted, and any failure of the rollback itself is swallowed, including when cadBanco
      // was never assigned. This way the original database error is the one reported, as ERRO13.
      cadBanco.beginTransaction(6);
      tiposRecebimentos = cadFormasRec.busca();
      cadBanco.commitTransaction();

    }catch(ExcecaoLocal e){
      try{ cadBanco.rollbackTransaction();
      }catch(Exception ex){}
      TransacaoErroBd transacaoErro =
        TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e,
                                     componente.getEstadoMacroOperacao(),
                                     new String[]{getClass().getName()},
                                     componente.getNumeroTransacao(),
                                     componente.getConfiguracao().getNumeroComponente(),
                                     componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO13");
      return 2;

    }catch(ExcecaoNaoLocal e){
      try{ cadBanco.rollbackTransaction();
      }catch(Exception ex){}
      TransacaoErroBd transacaoErro =
        TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e,
                                     componente.getEstadoMacroOperacao(),
                                     new String[]{getClass().getName()},
                                     componente.getNumeroTransacao(),
                                     componente.getConfiguracao().getNumeroComponente(),
                                     componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO13");
      return 2;
    }

    if (componente instanceof PDV) {

      PDV pdv1 = (PDV) componente;

      pdv1.getPerifericos();
      GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
      pdv1.getConfiguracao().getParametroInternacionalizacao();

      // Listed lines are two characters narrower than the printer's maximum, while the title uses
      // the full width. With a 40-character maximum, tamLinha is 38 and each form line is 38
      // characters long.
      int tamLinha = imp.getTamanhoMaximoLinhaTexto() - 2;
      try{
        imp.imprimeTexto(" ");

        imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO),
            imp.getTamanhoMaximoLinhaTexto()));
        imp.imprimeTexto(" ");

        try{
            // Invalid header data is the only path that returns 1. Any ExcecaoErroFiscal or
            // ExcecaoNaoLocal thrown by the header reaches the outer handlers below and returns 2.
            imprimeCabecalho(componente);
        }catch(ExcecaoDadoInvalido ex){
          TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido
            .getTransacao("Dado inválido", ex, componente.getEstadoMacroOperacao(),
                          new String[]{getClass().getName()}, componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
          return 1;
        }

        imp.imprimeTexto(" ");

        // The section heading is centred on the narrower tamLinha, not the full width used for the
        // title.
        imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("IMP07"), tamLinha));


        String descricao ;

        // One dotted line per form, in the order the collection's iterator yields them. An empty
        // collection prints only the heading and the closing line.
        for(Iterator i = tiposRecebimentos.iterator(); i.hasNext(); ) {
          FormasRecebimento formasRec = (FormasRecebimento) i.next();
          descricao = formasRec.getDescricao();
          descricao = formataLinha(tamLinha, descricao);
          imp.imprimeTexto( descricao );
        }

        imp.imprimeTexto(" ");
        // The closing line puts the IMP04 message into the same dotted layout as the forms.
        imp.imprimeTexto( formataLinha(tamLinha, MensagensPDV.getDescricao("IMP04")) );

        return 0;
      }
      catch(ExcecaoErroFiscal e){
        // A printer failure part-way through leaves the lines already printed on paper and returns
        // 2. Fiscal errors report their code under ERRO_IMPRIME_TXT, and other printer errors go
        // under ERRO4.
        TransacaoErroPerifericos transacaoErro =
          TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[]{getClass().getName()},
                                                componente.getNumeroTransacao(),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO_IMPRIME_TXT");
        return 2;
      }
      catch(ExcecaoNaoLocal e){
        TransacaoErroPerifericos transacaoErro =
          TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[]{getClass().getName()},
                                                componente.getNumeroTransacao(),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO4");
        return 2;
      }
    }
    else{

      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{getClass().getName()},
                                          componente.getNumeroTransacao(),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());

      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;

    }
  }

}
