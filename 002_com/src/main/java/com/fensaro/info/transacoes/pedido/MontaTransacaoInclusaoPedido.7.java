package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.motivoCancelamento.DadoMotivoCancelamentoTransacao;
import com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamentoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import java.sql.Connection;
import java.util.Vector;

public class MontaTransacaoInclusaoPedido implements IntManutencaoDados {
	  TLog tLog;

   // Aplica em resposta os campos de dado marcados para alteracao
   private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado, RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido {

     // A null dado returns resposta unchanged. resposta is changed in place, and the same object
     // is returned.
     if(dado != null) {

       // A field is copied only when its wrapper is non-null and flagged for change. Unflagged
       // fields keep the value already in resposta.
       if(dado.getAutorizadora() != null && dado.getAutorizadora().getAltera()) {

         if(dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getAltera()) {
           resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
         }

         if(dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getAltera()) {
           resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
         }

         DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();

         // New authorizer parameters are built only when every one of the seven values is present.
         // If any value is null, the existing parameters stay untouched, even when dParams itself
         // is flagged for change.
         if(dParams != null
             && dParams.getAltera()
             && dParams.getCalcDigitoVer() != null
             && dParams.getAlgorDigitoVer() != null
             && dParams.getTstVenc() != null
             && dParams.getAlgorVencCartao() != null
             && dParams.getParamsDebitoCredito() != null
             && dParams.getParamsDebitoCredito().getValor() != null
             && dParams.getMaxDeb() != null
             && dParams.getMaxCred() != null) {

           ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(
                                               dParams.getCalcDigitoVer().getValor(),
                                               dParams.getAlgorDigitoVer().getValor(),
                                               dParams.getTstVenc().getValor(),
                                               dParams.getAlgorVencCartao().getValor(),
                                               dParams.getParamsDebitoCredito().getValor(),
                                               dParams.getMaxDeb().getValor(),
                                               dParams.getMaxCred().getValor());
           resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
         }
       }

       if(dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getAltera()) {
         resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
       }

       if(dado.getBit62() != null && dado.getBit62().getAltera()) {
         resposta.setBit62(dado.getBit62().getValor());
       }


       // The response-specific fields are applied only when dado is a DadoRespostaCTF. In that
       // case resposta must be a RespostaCTF, or the cast fails with ClassCastException.
       if(dado instanceof DadoRespostaCTF) {
         DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
         RespostaCTF respostaCTF   = (RespostaCTF)resposta;

         if(dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getAltera()) {
           respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
         }

         if(dadoResp.getFormaPagamento() != null && dadoResp.getFormaPagamento().getAltera()) {
           respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
         }

         if(dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getAltera()) {
           respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
         }

         if(dadoResp.getCupomCliente() != null && dadoResp.getCupomCliente().getAltera()) {
           if(dadoResp.getCupomCliente().getLinhasCupom() != null && dadoResp.getCupomCliente().getLinhasCupom().getAltera()) {
             if(dadoResp.getCupomCliente().getLinhasCupom().getValor() != null) {
               // Each line is only applied when the coupon, the lines field and the vector all
               // carry the change flag or a value. A null entry in the vector is skipped.
               Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();

               for(int i=0; i<vLinhas.size(); i++) {
                 DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);

                 if(opLinha!=null) {
                   // Each vector entry is applied in order against the array as it stands after
                   // the previous entry. An inclusion followed by an exclusion of the same code
                   // therefore cancels out. Entries whose operation is neither "inclusao" nor
                   // "exclusao" are ignored.
                   if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")) {
                     // Appending copies every slot of the current array, then puts the new code in
                     // the extra last slot. A null slot copied from the current array stays null,
                     // so nulls are carried forward. Example: current {"A","B"} plus code "C"
                     // gives {"A","B","C"}.
                     String arrayAtual[] = (String[])respostaCTF.getCupomCliente().getLinhasCupom();
                     String novoArray[]  = arrayAtual;

                     if(arrayAtual != null) {

                       novoArray = new String[arrayAtual.length + 1];

                       for(int j=0; j<arrayAtual.length; j++) {
                         if(arrayAtual[j] != null) {
                           novoArray[j] = arrayAtual[j];
                         }
                       }
                     } else {
                       // With no current lines, the new array holds just the one included code.
                       novoArray = new String[1];
                     }

                     novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();

                     try {
                       // The setter's ExcecaoParametroInvalido is rethrown as ExcecaoDadoInvalido,
                       // so callers only see the exception this method declares.
                       respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
                     } catch (ExcecaoParametroInvalido e) {
                       throw new ExcecaoDadoInvalido(e);
                     }

                   } else if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")) {

                     // Removing a line drops every entry equal to the code, not only the first
                     // one, and also drops null entries. The survivors are counted in novoTamanho
                     // and then packed into an array of exactly that size. Example: {"A","B","A"}
                     // with code "A" gives {"B"}.
                     String arrayAtual[] = (String[])respostaCTF.getCupomCliente().getLinhasCupom();
                     String novoArray[]  = null;
                     int    novoTamanho = 0;

                     if(arrayAtual != null) {
                       novoArray = new String[arrayAtual.length];

                       for(int j=0; j<arrayAtual.length; j++) {
                         if(arrayAtual[j] != null && ! arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())) {
                           novoArray[j] = arrayAtual[j];
                           novoTamanho++;
                         }
                       }
                     }

                     // When nothing survives the removal, or there were no lines to begin with,
                     // the setter is never called. The coupon keeps its previous lines, so
                     // removing its last line leaves that line in place.
                     if(novoTamanho != 0) {
                       String arrayFinal[] = new String[novoTamanho];
                       int cont = 0;

                       // This packs the non-null survivors in their original order. Removed
                       // positions were left null in novoArray and are skipped here.
                       for(int j=0; j<novoArray.length; j++) {

                         if(novoArray[j] != null) {
                           arrayFinal[cont] = novoArray[j];

                           cont ++;
                         }
                       }

                       try {
                         respostaCTF.getCupomCliente().setLinhasCupom(arrayFinal);
                       } catch (ExcecaoParametroInvalido e) {
                         throw new ExcecaoDadoInvalido(e);
                       }
                     }
                   }
                 }
               }
             }
           }
         }

         // The store coupon follows the same include and exclude rules as the customer coupon
         // above.
         if(dadoResp.getCupomLoja() != null && dadoResp.getCupomLoja().getAltera()) {
           if(dadoResp.getCupomLoja().getLinhasCupom() != null && dadoResp.getCupomLoja().getLinhasCupom().getAltera()) {
             if(dadoResp.getCupomLoja().getLinhasCupom().getValor() != null) {
               Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();

               for(int i=0; i<vLinhas.size(); i++) {
                 DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);

                 if(opLinha!=null) {
                   if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")) {

                     String arrayAtual[] = (String[])respostaCTF.getCupomLoja().getLinhasCupom();
                     String novoArray[]  = arrayAtual;

                     if(arrayAtual != null) {

                       novoArray = new String[arrayAtual.length + 1];

                       for(int j=0; j<arrayAtual.length; j++) {
                         if(arrayAtual[j] != null) {
                           novoArray[j] = arrayAtual[j];
                         }
                       }
                     } else {
                       novoArray = new String[1];
                     }

                     novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();

                     try {
                       respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
                     } catch (ExcecaoParametroInvalido e) {
                       throw new ExcecaoDadoInvalido(e);
                     }

                   } else if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")) {

                     String arrayAtual[] = (String[])respostaCTF.getCupomLoja().getLinhasCupom();
                     String novoArray[]  = null;
                     int    novoTamanho = 0;

                     if(arrayAtual != null) {
                       novoArray = new String[arrayAtual.length];

                       for(int j=0; j<arrayAtual.length; j++) {
                         if(arrayAtual[j] != null && ! arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())) {
                           novoArray[j] = arrayAtual[j];
                           novoTamanho++;
                         }
                       }
                     }

                     if(novoTamanho != 0) {
                       String arrayFinal[] = new String[novoTamanho];
                       int cont = 0;

                       for(int j=0; j<novoArray.length; j++) {

                         if(novoArray[j] != null) {
                           arrayFinal[cont] = novoArray[j];

                           cont ++;
                         }
                       }

                       try {
                         respostaCTF.getCupomLoja().setLinhasCupom(arrayFinal);
                       } catch (ExcecaoParametroInvalido e) {
                         throw new ExcecaoDadoInvalido(e);
                       }
                     }
                   }
                 }
               }
             }
           }
         }

         resposta = respostaCTF;
       }
     }

     return resposta;
   }

  public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,
                                                                     ExcecaoObjetoInexistente,
                                                                     ExcecaoDadoInvalido {

    // Only DadosTransacaoInclusaoPedido is accepted here; null or any other type raises
    // ExcecaoDadoInvalido "TG40". The changed transaction is built by altera, then written through
    // tLog.
    if(dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
      TransacaoInclusaoPedido transacaoInclusaoPedido = (TransacaoInclusaoPedido)altera(dado, checaVersao);
      tLog.atualiza(transacaoInclusaoPedido);
    } else {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
    }
  }

   /**
    * Returns whatever tLog reports for the key built from dado.
    */
   public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {

     if(dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
       ChaveTransacao chave = (ChaveTransacao)getChave(dado);
       return tLog.consulta(chave);
     } else {
       throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
     }
   }

  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
                                              ExcecaoErroCAD,
                                              ExcecaoObjetoInexistente,
                                              ExcecaoDadoInvalido {

    if(dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
      ChaveTransacao chave = (ChaveTransacao)getChave(dado);
      tLog.exclui(chave);
    } else {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
    }
  }

    /**
     * The key is made of date, PDV number, transaction number and store code, in that order. Each
     * wrapper must be non-null, since getValor is called on all four without a check.
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {

      if(dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
        ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoInclusaoPedido)dado).getData().getValor(),
                                                  ((DadosTransacaoInclusaoPedido)dado).getNumeroPDV().getValor(),
                                                  ((DadosTransacaoInclusaoPedido)dado).getNumeroTransacao().getValor(),
                                                  ((DadosTransacaoInclusaoPedido)dado).getCodigoLoja().getValor());
        return chave;
      } else {
        throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
      }
    }

     /**
      * The transaction is built from dado by monta and then inserted through tLog. Only
      * DadosTransacaoInclusaoPedido is accepted.
      */
     public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

       if(dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
         tLog.inclui((TransacaoInclusaoPedido)monta(dado));
       } else {
         throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
       }
     }

  /**
   * This manual run loads the transaction with a fixed key, flags many of its fields for change,
   * and then passes the data to inclui. That is an insert, even though the printed message says
   * atualiza. Everything runs inside a database transaction on the transactions store.
   */
  public static void main(String[] args) {
    try {
      System.out.println("Instanciando o concentrador de cadastros...");
      ConcentradorCadastrosP2K concCad = new ConcentradorCadastrosP2K();


      System.out.println("Instanciando o TLog...");
      TLog tLog = (TLog)concCad.getCadastroTransacoes();

      System.out.println("Instanciando o Cadastro de PedidoVenda...");
      CadastroPedidoVenda cadPedido = (CadastroPedidoVenda)concCad.getCadastroPedidos();

      System.out.println("Instanciando o Monta...");
      MontaTransacaoInclusaoPedido monta = new MontaTransacaoInclusaoPedido(tLog, cadPedido);

      System.out.println("Iniciando a transacao de atualizacao...");
      concCad.getCadastroBancoTransacoes().beginTransaction(7);

      System.out.println("Criando a chave da transacao...");
      ChaveTransacao chave = new ChaveTransacao(new Data(3,5,2001,new Hora(14,53,0)), "48", 1, "9999");

      System.out.println("Buscando a transacao...");
      TransacaoInclusaoPedido trans = (TransacaoInclusaoPedido)tLog.busca(chave);

      System.out.println("Pegando os dados da transacao...");
      DadosTransacaoInclusaoPedido dados = (DadosTransacaoInclusaoPedido)trans.getDados();

      System.out.println("Alterando os atributos da transacao...");
      DadoData nData = new DadoData();
      nData.setValor(new Data());
      nData.setAltera(true);
      ((DadosTransacao)dados).setData(nData);

      DadoString dadoStatus = new DadoString();
      dadoStatus.setValor("cancelada");
      dadoStatus.setAltera(true);
      ((DadosTransacao)dados).setStatus(dadoStatus);

      DadoString dadoCodLoja = new DadoString();
      dadoCodLoja.setValor("001");
      dadoCodLoja.setAltera(true);
      ((DadosTransacao)dados).setCodigoLoja(dadoCodLoja);

      DadoData dadoDtAbertura = new DadoData();
      dadoDtAbertura.setValor(new Data());
      dadoDtAbertura.setAltera(true);
      ((DadosTransacao)dados).setDataAbertura(dadoDtAbertura);

      DadoBoolean dadoProcSP = new DadoBoolean();
      dadoProcSP.setValor(false);
      dadoProcSP.setAltera(true);
      ((DadosTransacao)dados).setProcessadoSP(dadoProcSP);

      DadoBoolean dadoOrigT = new DadoBoolean();
      dadoOrigT.setValor(false);
      dadoOrigT.setAltera(true);
      ((DadosTransacao)dados).setOrigemTransacao(dadoOrigT);

      DadoChaveString chaveUsu = new DadoChaveString();
      chaveUsu.setValor(new ChaveString("usu1"));
      chaveUsu.setAltera(true);
      ((DadosTransacaoComAutorizacao)dados).setUsuarioAutorizacao(chaveUsu);

      DadoChaveString chaveEv = new DadoChaveString();
      chaveEv.setValor(new ChaveString("ev1"));
      chaveEv.setAltera(true);
      ((DadosTransacaoComAutorizacao)dados).setEventoAutorizacao(chaveEv);


      DadoChaveString chaveOp = new DadoChaveString();
      chaveOp.setValor(new ChaveString("op1"));
      chaveOp.setAltera(true);
      ((DadosTransacaoComOperador)dados).setChaveOperador(chaveOp);

      DadosPedidoVenda dadoPedido = ((DadosTransacaoPedido)dados).getPedido();

      com.fensaro.info.pedido.motivoCancelamento.DadoMotivoCancelamentoTransacao dadoMotivo = new DadoMotivoCancelamentoTransacao();
      dadoMotivo.setValor(new MotivoCancelamentoTransacao("001","Vontade"));
      dadoMotivo.setAltera(true);
      dadoPedido.setMotivo(dadoMotivo);

      com.fensaro.info.tiposGerais.DadoString dadoStatus2 = new DadoString();
      dadoStatus2.setValor("CANCELADO");
      dadoStatus2.setAltera(true);
      dadoPedido.setStatus(dadoStatus2);

      com.fensaro.info.tiposGerais.DadoData dadoData = new DadoData();
      dadoData.setValor(new Data(3,10,1976,new Hora(14,30,0)));
      dadoData.setAltera(true);
      dadoPedido.setData(dadoData);

      com.fensaro.info.tiposGerais.DadoString dadoNomOp = new DadoString();
      dadoNomOp.setValor("Operador Um");
      dadoNomOp.setAltera(true);
      dadoPedido.setNomeOperador(dadoNomOp);

      com.fensaro.info.tiposGerais.DadoBoolean dadoEntParcial  = new DadoBoolean();
      dadoEntParcial.setValor(true);
      dadoEntParcial.setAltera(true);
      dadoPedido.setEntregaParcial(dadoEntParcial);

      com.fensaro.info.tiposGerais.DadoData dadoDataLibCre = new DadoData();
      dadoDataLibCre.setValor(new Data(3,10,2000,new Hora(14,30,0)));
      dadoDataLibCre.setAltera(true);
      dadoPedido.setDataLiberacaoCredito(dadoDataLibCre);

      com.fensaro.info.tiposGerais.DadoData dadoDataLibChe = new DadoData();
      dadoDataLibChe.setValor(new Data(3,10,2000,new Hora(14,30,0)));
      dadoDataLibChe.setAltera(true);
      dadoPedido.setDataLiberacaoCheque(dadoDataLibChe);


      com.fensaro.info.tiposGerais.DadoString dadoNomCli= new DadoString();
      dadoNomCli.setValor("Cliente Um");
      dadoNomCli.setAltera(true);
      dadoPedido.setNomeCliente(dadoNomCli);


      com.fensaro.info.tiposGerais.DadoBoolean dadoVariosVend= new DadoBoolean();
      dadoVariosVend.setValor(true);
      dadoVariosVend.setAltera(true);
      dadoPedido.setPermiteVendedoreDiversos(dadoVariosVend);

      ((Dado)dadoPedido.getClientePedido()).setAltera(true);

      DadoCodigoInterno usuarioUltAlt= new DadoCodigoInterno();
      usuarioUltAlt.setAltera(true);
      usuarioUltAlt.setCodigo(2);
      usuarioUltAlt.setDigitoVerificador(2);
      usuarioUltAlt.setPossuiDigito(false);
      dadoPedido.setUsuarioUltimaAlteracao(usuarioUltAlt);

      DadoCodigoInterno libCredito= new DadoCodigoInterno();
      libCredito.setAltera(true);
      libCredito.setCodigo(2);
      libCredito.setDigitoVerificador(2);
      libCredito.setPossuiDigito(false);
      dadoPedido.setLiberadorCredito(libCredito);

      DadoCodigoInterno libCheque= new DadoCodigoInterno();
      libCheque.setAltera(true);
      libCheque.setCodigo(2);
      libCheque.setDigitoVerificador(2);
      libCheque.setPossuiDigito(false);
      dadoPedido.setLiberadorCheque(libCheque);

      DadoInt dadoTipDesc = new DadoInt();
      dadoTipDesc.setValor(1);
      dadoTipDesc.setAltera(true);
      dadoPedido.setTipoDesconto(dadoTipDesc);

      DadoCSIBigDecimal  dadoDesc= new DadoCSIBigDecimal();
      dadoDesc.setValor(CSIBigDecimal.getZero());
      dadoDesc.setAltera(true);
      dadoPedido.setDesconto(dadoDesc);

      com.fensaro.info.tiposGerais.DadoByte dadoTipVenda  = new DadoByte();
      Byte baite = new Byte("1");
      dadoTipVenda.setValor(baite);
      dadoTipVenda.setAltera(true);
      dadoPedido.setTipoVenda(dadoTipVenda);

      com.fensaro.info.tiposGerais.DadoData dataUltAltP = new DadoData();
      dataUltAltP.setValor(new Data());
      dataUltAltP.setAltera(true);
      dadoPedido.setDataUltimaAlteracaoPedido(dataUltAltP);

      ((Dado)((DadosTransacaoPedido)dados).getPedido().getItensProduto()).setAltera(true);

      System.out.println("Chamando o metodo atualiza do monta...");
      monta.inclui(dados);

      System.out.println("Fechando a transacao...");
      // The commit is reached only if no exception occurred. Any exception is printed, and the
      // program still exits with status 0.
      concCad.getCadastroBancoTransacoes().commitTransaction(Connection.TRANSACTION_READ_UNCOMMITTED);


    } catch(Exception e) {
      System.out.println("Excecao - " + e.getMessage());
      e.printStackTrace();
    }
    System.exit(0);
  }

}
