/*
 * Prints the receipt for a cancelled order, either from the order held in the CMOS or, for an
 * offline order cancellation, from the cancellation transaction stored in the transaction
 * database. processa checks the peripherals, then picks the path. recuperaLayout loads the print
 * layout into the layout field. The atualiza methods fill the dictionary fields that the layout
 * reads. The receipt is then printed either through the printer's own comprovante calls or as text
 * lines rendered by LayoutCupom. The instance fields carry state between these steps: the guest
 * name and CPF read in processa are used when the delivery fields are filled, and the item count
 * written while items are filled decides which print path processa takes. processa returns 0 on
 * success, 2 on its own failures, and passes on the 1 that recuperaLayout returns when it fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.util.StringUtil;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 *
 * <P>Esta mic imprime o comprovante de cancelamento de pedido</P>
 *
 *
 */

public class MicImprimeCupomCancelamentoPedido extends MicImprimeCupomResgatePedido{

    /**
     * Starts at 1 and is overwritten with the count of registered items by
     * atualizaCamposItensTransCancelamentoPedido. processa multiplies it by 4 and compares the
     * result with the printer's maximum line count to choose the print path.
     */
    private int quantidadeItens = 1;
    /**
     * Set by recuperaLayout and read by processa when printing; it stays unset until
     * recuperaLayout has run successfully.
     */
    private Layout layout;
    /**
     * Same message code that recuperaLayout passes to trataExcecaoMic when the layout key does not
     * exist in the layout register.
     */
    private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";
    /**
     * Guest name from an offline wedding-list order, filled in processa. When non-null it replaces
     * the delivery recipient name on the offline cancellation receipt.
     */
    private String nomeClienteLcOff = null;
    /**
     * Guest CPF from an offline wedding-list order, filled in processa. When non-null it replaces
     * the customer CPF on the offline cancellation receipt.
     */
    private String numeroCpfClienteLcOff = null;

    public MicImprimeCupomCancelamentoPedido(){
        super();
    }

    /**
   * Processa o componente informado
   *
   * @param poComponente
   * @param poEvent
   * @param macroOperacao
   *
   * @return int status resultado
   */
  public int processa(Componente poComponente,
                      EventoTransicaoEstado poEvent,
                      ParametroMacroOperacao macroOperacao)
    {
    CSIDebug.println("MicImprimeCupomResgatePedido::processa - INICIO ");

    GerenciadorCMOS cmos = null;
    GerenciadorImpressoraPDV impressora = null;
    ConcentradorCadastrosComponente cadastros = poComponente.getConcentradorCadastros();
    ControladorPerifericos perifericos = poComponente.getPerifericos();
    TransacaoCancAnulaDevTroca transCancel = null;

    PDV pdv = null;
    poComponente.getConfiguracao();
    // inter is an inherited field holding the internationalization parameter. The field-filling
    // methods format every number with inter.numeroToString, so it must be set before any of them
    // runs.
    inter = poComponente.getConfiguracao().getParametroInternacionalizacao();


    Dicionario dic = null;
    // Both the CMOS and the component are cast to their concrete types here. A ClassCastException
    // from either cast stops the operation with ERRO18 and status 2 before anything is read or
    // printed.
    try
    {
      cmos = (GerenciadorCMOS) perifericos.getCmos();
      impressora = perifericos.getGerenciadorImpressora();
      pdv = (PDV) poComponente;
      dic = pdv.getDicionario();
    }
    catch (ClassCastException ex)
    {
      TransacaoErroDadoInvalido transacaoErro
        = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                                 new ExcecaoObjetoInvalido(),
                                                 poComponente.getEstadoMacroOperacao(),
                                                 new String[]{getClass().getName()},
                                                 poComponente.getNumeroTransacao(),
                                                 poComponente.getConfiguracao().getNumeroComponente(),
                                                 poComponente.getConfiguracao().getCodigoLoja());
      poComponente.trataExcecaoMic(transacaoErro,"ERRO18");
      return 2;
    }

    // May be null; the offline cancellation path does not use it and takes the total from the CMOS
    // instead.
    PedidoVenda pedido = cmos.getPedidoVenda();

    PedidoListaCasamento pedidoLC = cmos.getPedidoListaCasamento();

    cmos.getTipoDeOperacao();

    String numPedidoOff = cmos.getNumeroPedidoOff();
    boolean pedidoOff = false;

    // True only when the wedding-list order is a PedidoListaCasamentoExtensivel whose offline flag
    // exists and holds true; a missing flag counts as false.
    boolean pedidoLCFase2Off = pedidoLC != null &&
                               pedidoLC instanceof PedidoListaCasamentoExtensivel &&
                               ((PedidoListaCasamentoExtensivel) pedidoLC).getPedidoOff() != null &&
                               ((PedidoListaCasamentoExtensivel) pedidoLC).getPedidoOff().getValor();

    // The guest name and CPF are copied into fields here because
    // atualizaCamposParaEntregaLojaTransCancelamentoPedido reads them later without receiving the
    // order as a parameter.
    if (pedidoLCFase2Off ) {
      if (pedidoLC.getNomeConvidado() != null) {
        nomeClienteLcOff = pedidoLC.getNomeConvidado().getValor();
      }
      if (pedidoLC.getCpfConvidado() != null) {
        numeroCpfClienteLcOff = pedidoLC.getCpfConvidado().getValor();
      }
    }

    //Se possuir NUM PEDIDO OFF é pq é transação de CANCELAMENTO de pedido off
    if (numPedidoOff != null && !numPedidoOff.trim().equals("") && cmos.getEmCancPedido()) {
      // Reached only when the offline order number is not blank after trimming and the terminal is
      // in order cancellation. The cancellation transaction is looked up by the CMOS transaction
      // key, and any ExcecaoP2k from the lookup ends the operation with ERRO13 and status 2.
      try {
        pedidoOff = true;
        CSIDebug.println("MicImprimeCupomCancelamentoPedido::processa - cmos.getChaveTransacao() = " +cmos.getChaveTransacao()) ;
        transCancel = buscaTransacaoCancelamento(poComponente,cmos.getChaveTransacao());
        CSIDebug.println("MicImprimeCupomCancelamentoPedido::processa - buscou transação venda de pedido " + numPedidoOff) ;
      }
      catch (ExcecaoP2k e) {
        TransacaoErroBd transacaoErro
          = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                                         new ExcecaoObjetoInvalido(),
                                         poComponente.getEstadoMacroOperacao(),
                                         new String[]{getClass().getName()},
                                         poComponente.getNumeroTransacao(),
                                         poComponente.getConfiguracao().getNumeroComponente(),
                                         poComponente.getConfiguracao().getCodigoLoja());
        poComponente.trataExcecaoMic(transacaoErro,"ERRO13");
        return 2;
      }
    }

    // temListaCasamento is true only for a PedidoExtensivel that carries a wedding list; a null
    // order or a plain PedidoVenda leaves it false.
    boolean temListaCasamento = false;
    if (pedido != null && pedido instanceof PedidoExtensivel) {
      temListaCasamento = (((PedidoExtensivel)pedido).getListaCasamento() != null);
    }
    boolean isCancPedidoListaOff = cmos.getEmCancPedido() && pedidoLCFase2Off;
    // The wedding-list flag wins over the offline-list cancellation flag in recuperaLayout, so an
    // order that sets both gets layout "2011". A nonzero result (always 1) is returned unchanged,
    // and no dictionary field is filled in that case.
    int resultado = recuperaLayout(poComponente,temListaCasamento,isCancPedidoListaOff);
    if (resultado != 0) {
      return resultado;
    }

    try {
      layout.getComponentes();



      // The offline branch fills delivery data first, then the offline wedding-list fields, then
      // the items. The item step also sets quantidadeItens, which the print-path test below reads.
      if (pedidoOff && cmos.getEmCancPedido()) {
        CSIDebug.println("MicImprimeCupomCancelamentoPedido :: processa :: Numero Pedido OFF" + numPedidoOff);
        atualizaCamposParaEntregaLojaTransCancelamentoPedido(dic,transCancel,numPedidoOff);
        if (pedidoLCFase2Off) {
          atualizaCamposListaCasamentoOff(dic,pedidoLC);
        }

        // The CMOS total, not a sum of the items, becomes the order subtotal on this receipt.
        atualizaCamposItensTransCancelamentoPedido(dic, transCancel, cmos.getValorTotal());
      }
      else {
          // The non-offline branch fills the fields from the CMOS order.
          // atualizaCamposCancelamento throws ExcecaoDadoInvalido when that order is null.
          atualizaCamposCancelamento(dic,pedido);
          atualizaCamposListaCasamento(dic,pedido);
          atualizaCamposItensPedido(dic,pedido);
      }


    }
    catch (ExcecaoCampoNaoEncontrado e)
    {
      // A dictionary field named by the fill methods but absent from the dictionary ends the
      // operation with ERRO18 before anything is printed.
      TransacaoErroDadoInvalido transacaoErro
        = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                                                 e,
                                                 poComponente.getEstadoMacroOperacao(),
                                                 new String[]{getClass().getName()},
                                                 poComponente.getNumeroTransacao(),
                                                 poComponente.getConfiguracao().getNumeroComponente(),
                                                 poComponente.getConfiguracao().getCodigoLoja());
      poComponente.trataExcecaoMic(transacaoErro,"ERRO18");
      return 2;
    }
    catch (ExcecaoP2k e)
    {
      TransacaoErroDadoInvalido transacaoErro
        = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                                 new ExcecaoObjetoInvalido(),
                                                 poComponente.getEstadoMacroOperacao(),
                                                 new String[]{getClass().getName()},
                                                 poComponente.getNumeroTransacao(),
                                                 poComponente.getConfiguracao().getNumeroComponente(),
                                                 poComponente.getConfiguracao().getCodigoLoja());
      poComponente.trataExcecaoMic(transacaoErro,"ERRO18");
      return 2;
    }

    //Obtém informações do estado atual do cmos
    String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
    // The ANF05 accumulator description must be among the accumulators the CMOS reports as valid.
    // Otherwise the error is reported without a message code and nothing is printed.
    String[] anfs = cmos.getAcumuladoresValidos();

    if (!validaANF(ANF,anfs)) {
      TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
                                                                   new ExcecaoDadoInvalido(),
                                                                   poComponente.getEstadoMacroOperacao(),
                                                                   new String[]{getClass().getName()},
                                                                   poComponente.getNumeroTransacao(),
                                                                   poComponente.getConfiguracao().getNumeroComponente(),
                                                                   poComponente.getConfiguracao().getCodigoLoja());
      poComponente.trataExcecaoMic(transacaoErro);
      return 2;
    }

        // Obtem o numero maximo de linhas que uma impressora nao-fiscal pode imprimir
    int numMaximoLinhas = 200;
    // 200 stays as the limit when the parameter is absent or not numeric, because Integer.parseInt
    // throws NumberFormatException for both null and non-digit text.
    try {
      numMaximoLinhas = Integer.parseInt (ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_LINHAS"));
    } catch (NumberFormatException nfex) {}

    try
    {


      // The payment form named by the COMPROVANTE parameter is passed to the printer on both print
      // paths.
      String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

      try
      {
          // A display failure is reported with ERRO9, but the method does not return, so printing
          // still goes ahead.
          perifericos.limpaDisplay("Operador");
          perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259"),
                                             "",
                                             0,
                                             0);

          perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),
                                             "",
                                             1,
                                             0);
      }
      catch (ExcecaoNaoLocal ex)
      {
          TransacaoErroPerifericos transacaoErroUm
              = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                                      ex,
                                                      poComponente.getEstadoMacroOperacao(),
                                                      new String[]{getClass().getName()},
                                                      getNumeroTransacao(poComponente),
                                                      poComponente.getConfiguracao().getNumeroComponente(),
                                                      poComponente.getConfiguracao().getCodigoLoja());

          poComponente.trataExcecaoMic(transacaoErroUm,"ERRO9");
      }

      //Verifica se o número de linhas (quantidade de items x4) é maior que o número
      //máximo de linhas que a impressora não-fiscal consegue imprimir
      if (quantidadeItens * 4 <= numMaximoLinhas && impressora.getEmiteLXEmGerencial()) {
        //Novo algoritmo de impressão

        CSIBigDecimal valorTotalPedido = CSIBigDecimal.getZero();
        // This path runs when each item's four lines fit the limit and the printer emits LX in
        // gerencial mode. With the default limit of 200, 50 items (200 lines) fit and 51 items
        // (204 lines) do not. The offline path has no order object, so the total comes from the
        // CMOS.
        if (pedido == null) {
          valorTotalPedido = cmos.getValorTotal();
        }
        else {
          valorTotalPedido = pedido.getTotalPedido();
        }
        // Opening, layout printing and closing use the same total, form and ANF, so the printer
        // sees one consistent comprovante.
        impressora.abreComprovante(false,true,valorTotalPedido,formaUsada,ANF);

        impressora.imprimeLinhasComprovante(layout,
                                            dic,
                                            false,
                                            true,
                                            valorTotalPedido,
                                            formaUsada,
                                            ANF);

        // The NSU line is added only when the printer is not emulating fiscal mode and the CMOS
        // transaction number is positive; it is centred to the printer's maximum text width.
        if (!impressora.isModoFiscalEmulada()) {
            //Obtem e imprime o número do ticket associado a esse comprovante
          String linha = "";
          int tamanhoLinha = impressora.getTamanhoMaximoLinhaTexto();
          int numTrans = cmos.getNumeroTransacao();
          if (numTrans > 0) {

            linha = ((PDV)poComponente).getNsuOperAut(numTrans,tamanhoLinha);
            linha = StringUtil.centraliza(linha,tamanhoLinha) ;
            impressora.imprimeTexto(linha);
          }
        }

        // Must follow every line printed on this path, including the NSU line, because it closes
        // the comprovante opened above.
        impressora.finalizaComprovante(false,true);
      }
      //Número de linhas excede a capacidade de linhas que a impressora não-fiscal consegue imprimir
      else {
        // The fallback path renders the layout to plain text lines and brackets them between the
        // MicIniciaCNFOuComprovante and MicFinalizaCNFOuComprovante steps.
        String [] linhas = null;
        if (layout != null) {
          // The scale factors are the inverses of the printer's vertical and horizontal densities.
          // For example, a vertical density of 6 gives a factor of about 0.1667.
          LayoutCupom lc = new LayoutCupom(layout,
                                           dic,
                                           1.0 / poComponente.getPerifericos().getGerenciadorImpressora().getDensidadeVerticalCupom(),
                                           1.0 / poComponente.getPerifericos().getGerenciadorImpressora().getDensidadeHorizontalCupom());
          linhas = lc.retornaComoLinhas();
          new MicIniciaCNFOuComprovante().processa(poComponente,poEvent,macroOperacao);

          String linhaImpressa = "";
          try {

            // Lines up to and including the first one that starts with the vendor label print as
            // they are, blank ones included. After that, blank or whitespace-only lines are
            // skipped, so the item block prints without empty lines while the header keeps its
            // spacing.
            boolean achouVendedor = false;
            for (int i = 0;i < linhas.length;i++) {
              linhaImpressa = linhas[i];
              if (!achouVendedor && linhaImpressa.startsWith(MensagensPDV.getDescricao("LC_IMP_VENDEDOR_CANC_RESGATE"))) {
                achouVendedor = true;
              }
              if (!achouVendedor || !linhaImpressa.trim().equals("")) {
                impressora.imprimeTexto(linhaImpressa);
                CSIDebug.println(linhaImpressa);
              }
            }

            // Same NSU line rule as on the other path: not in emulated fiscal mode, and only for a
            // positive transaction number.
            if ( !impressora.isModoFiscalEmulada()){
              //Obtem e imprime o número do ticket associado a esse comprovante
              String linha = "";
              int tamanhoLinha = impressora.getTamanhoMaximoLinhaTexto();
              int numTrans = cmos.getNumeroTransacao();
              if (numTrans > 0)
              {
                linha = ((PDV) poComponente).getNsuOperAut(numTrans,
                                                           tamanhoLinha);
                linha = StringUtil.centraliza(linha,
                                              tamanhoLinha);
                impressora.imprimeTexto(linha);
              }
            }

          }
          catch (ExcecaoErroFiscal ex) {
            // A fiscal printer error while printing text is only logged. Execution falls through
            // to the finalizing step, so the comprovante is still closed.
            CSIDebug.println("MicImprimeCupomCancelamentoPedido :: ExcecaoErroFiscal :: " + ex);
          }
          new MicFinalizaCNFOuComprovante().processa(poComponente, poEvent,macroOperacao);
        }


      }
    }

    catch (ExcecaoCampoNaoEncontrado e)
    {
      TransacaoErroDadoInvalido transacaoErroUm
        = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                                                 e,
                                                 poComponente.getEstadoMacroOperacao(),
                                                 new String[]{getClass().getName()},
                                                 poComponente.getNumeroTransacao(),
                                                 poComponente.getConfiguracao().getNumeroComponente(),
                                                 poComponente.getConfiguracao().getCodigoLoja());
      // A missing dictionary field at print time is reported with ERRO18 and status 2.
      poComponente.trataExcecaoMic(transacaoErroUm,"ERRO18");
      return 2;
    }
    catch (ExcecaoP2k e)
    {
      // Every other ExcecaoP2k raised while printing is treated as a printer failure and reported
      // with ERRO_IMPR_COMPROVANTE.
      TransacaoErroPerifericos transacaoErroUm
        = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                                                e,
                                                poComponente.getEstadoMacroOperacao(),
                                                new String[]{getClass().getName()},
                                                poComponente.getNumeroTransacao(),
                                                poComponente.getConfiguracao().getNumeroComponente(),
                                                poComponente.getConfiguracao().getCodigoLoja());
      poComponente.trataExcecaoMic(transacaoErroUm,"ERRO_IMPR_COMPROVANTE");
      return 2;
     }

    CSIDebug.println("MicImprimeCupomResgatePedido::processa - FIM");
    return 0;
  }



  //COLOCAR ANALISE DE CONCEITO PARA CARREGAR O LAYOUT
  private final int recuperaLayout(Componente poComponente,boolean temListaCasamento,boolean isCancPedido)
  {
    CSIDebug.println("MicImprimeCupomCancelamentoPedido:: recuperaLayout - INICIO");

      // Unused here; the layout is read through the component's register concentrator.
      ControladorPerifericos perifericos = poComponente.getPerifericos();
      CADBancoProdutos cadLayout ;


      try
      {
          // Failing to obtain the products database is reported with ERRO12, and the method
          // returns 1 without starting a transaction.
          cadLayout = poComponente.getConcentradorCadastros().getCadastroBancoProdutos();
      }
      catch (ExcecaoLocal e)
      {
          TransacaoErroBd transacaoErroUm
              = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
                                             e,
                                             poComponente.getEstadoMacroOperacao(),
                                             new String[]{getClass().getName()},
                                             poComponente.getNumeroTransacao(),
                                             poComponente.getConfiguracao().getNumeroComponente(),
                                             poComponente.getConfiguracao().getCodigoLoja());
          poComponente.trataExcecaoMic(transacaoErroUm,"ERRO12");
          return 1;
      }


      try
      {
          // The layout read runs inside a products-database transaction. Success commits it; every
          // failure branch tries a rollback, ignores any error from that rollback, reports the
          // error and returns 1.
          cadLayout.beginTransaction(6);
          try {
            // Layout key selection: "2011" when the order has a wedding list, "2013" when the
            // isCancPedido parameter is true (processa passes the offline wedding-list
            // cancellation flag), and "034" otherwise.
            if (temListaCasamento) {
              layout = poComponente.getConcentradorCadastros().getCadastroLayout().busca(new ChaveString("2011"));
            }
            else if (isCancPedido) {
                layout = poComponente.getConcentradorCadastros().getCadastroLayout().busca(new ChaveString("2013"));
            }
            else {
              layout = poComponente.getConcentradorCadastros().getCadastroLayout().busca(new ChaveString("034"));
            }
          }
          catch (ExcecaoCADFatal ex) {
            // A fatal register error while reading the layout is reported as a database error with
            // ERRO12.
            try {
                cadLayout.rollbackTransaction();
            }
            catch (ExcecaoLocal ex1) {}

            TransacaoErroBd transacaoErrodois = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
                                             ex,
                                             poComponente.getEstadoMacroOperacao(),
                                             new String[]{getClass().getName()},
                                             poComponente.getNumeroTransacao(),
                                             poComponente.getConfiguracao().getNumeroComponente(),
                                             poComponente.getConfiguracao().getCodigoLoja());

            poComponente.trataExcecaoMic(transacaoErrodois,"ERRO12");
            return 1;
          }
          catch (ExcecaoObjetoInexistente ex) {
            // An unknown layout key is reported with the PDV160 message code instead of ERRO12,
            // which lets the operator tell a missing layout apart from a database failure.
            try {
                cadLayout.rollbackTransaction();
            }
            catch (ExcecaoLocal ex1) {}
            TransacaoErroDadoInvalido transacaoErroDois
              = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
                                               ex,
                                               poComponente.getEstadoMacroOperacao(),
                                               new String[]{getClass().getName()},
                                               poComponente.getNumeroTransacao(),
                                               poComponente.getConfiguracao().getNumeroComponente(),
                                               poComponente.getConfiguracao().getCodigoLoja());
                poComponente.trataExcecaoMic(transacaoErroDois,"PDV160");
                return 1;
          }
          // Committed only after layout has been assigned. An ExcecaoLocal from the commit itself
          // lands in the catch below, which tries to roll back.
          cadLayout.commitTransaction();
      }
      catch (ExcecaoLocal e)
      {
          try
          {
              cadLayout.rollbackTransaction();
          }
          catch (ExcecaoLocal ex) {}
          TransacaoErroBd transacaoErro
              = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
                                             e,
                                             poComponente.getEstadoMacroOperacao(),
                                             new String[]{getClass().getName()},
                                             poComponente.getNumeroTransacao(),
                                             poComponente.getConfiguracao().getNumeroComponente(),
                                             poComponente.getConfiguracao().getCodigoLoja());
          poComponente.trataExcecaoMic(transacaoErro,"ERRO12");
          return 1;
      }

      catch (ExcecaoNaoLocal e)
      {
          try
          {
              cadLayout.rollbackTransaction();
          }
          catch (ExcecaoLocal ex) {}
          TransacaoErroBd transacaoErro
              = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
                                             e,
                                             poComponente.getEstadoMacroOperacao(),
                                             new String[]{getClass().getName()},
                                             poComponente.getNumeroTransacao(),
                                             poComponente.getConfiguracao().getNumeroComponente(),
                                             poComponente.getConfiguracao().getCodigoLoja());
          poComponente.trataExcecaoMic(transacaoErro,"ERRO12");
          return 1;
      }




      // The method returns 0 only when the layout was read and the transaction committed.
      CSIDebug.println("MicImpComprovantesPagamento:: recuperaLayout - FIM");

      return 0;

  }


	/**
  * Atualiza os campos do cliente do pedido cancelado.
  * Os dados carregados nestes campos serao impressos no comprovante
  *
  * @param dic
  * @param pedidoVenda
  */
  private void atualizaCamposCancelamento(Dicionario dic, PedidoVenda pedidoVenda)
    throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido
  {


    CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaLoja - INICIO");


    // A null order throws ExcecaoDadoInvalido before any field is written.
    if (pedidoVenda != null) {

      ConjuntoCampo campos = dic.getConjuntoCampos();

      Endereco end = null;


        //Popula os campos do dicionario

      ClienteTransacao cliente = pedidoVenda.getClientePedido();


      // The order number is turned into text, its last character is dropped, and the rest is
      // completed with '0' to 10 characters. For example, order 12345 becomes "1234" before
      // padding.
      String numPedido = pedidoVenda.getNumeroPedido() + "";
      CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposCancelamento : Numero Pedido :: " + numPedido);
      ((CampoCompleto)campos.getCampo("NUM_PEDIDO")).setValorAtual(StringUtil.completaString(numPedido.substring(0,numPedido.length() - 1),10,'0',true));

      // A null CPF is printed as an empty field; the other customer fields also stay empty when
      // there is no customer.
      String cpf = pedidoVenda.getCPFCliente() == null ? "" : pedidoVenda.getCPFCliente();
      String nome = "";
      String ender = "";
      String bairro = "";
      String cidade = "";
      String cep = "";
      String estado = "";
      String telefone = "";

      if (cliente != null) {

        nome = cliente.getNome();

        // The phone is filled only from the customer's second telephone and only when that
        // telephone reports itself consistent. A null DDD leaves a leading space, so DDD 21 with
        // number 33334444 gives "21 33334444", and a missing DDD gives " 33334444", which is
        // trimmed below.
        if (cliente.getTelefone2() != null && cliente.getTelefone2().consistente()) {
          telefone =
            (cliente.getTelefone2().getDDD() == null ? "" : cliente.getTelefone2().getDDD())
                      + " " + cliente.getTelefone2().getNumero();
        }


        // Null address parts become empty strings. The street value is taken as it is, and each
        // value is trimmed when it is written to the dictionary below.
        end = cliente.getEndereco();

        if (end != null) {
          ender = end.getLogradouro();
          bairro = (end.getBairro() == null) ? "" : end.getBairro();
          cidade = (end.getCidade() == null) ? "" : end.getCidade();
          cep = (end.getCEP() == null) ? "" : end.getCEP();
          estado = (end.getUF() == null) ? "" : end.getUF();
        }
      }

      ((CampoCompleto)campos.getCampo("CPF_CNPJ_CLIENTE")).setValorAtual(cpf.trim());
      ((CampoCompleto)campos.getCampo("NOME_CLIENTE_ENTREGA")).setValorAtual(nome.trim());
      ((CampoCompleto)campos.getCampo("ENDERECO_ENTREGA")).setValorAtual(ender.trim());
      ((CampoCompleto)campos.getCampo("BAIRRO_ENTREGA")).setValorAtual(bairro.trim());
      ((CampoCompleto)campos.getCampo("CIDADE_ENTREGA")).setValorAtual(cidade.trim());
      ((CampoCompleto)campos.getCampo("CEP_ENTREGA")).setValorAtual(cep.trim());
      ((CampoCompleto)campos.getCampo("ESTADO_ENTREGA")).setValorAtual(estado.trim());
      ((CampoCompleto)campos.getCampo("TELEFONE_ENTREGA")).setValorAtual(telefone.trim());

      // All eight customer and delivery fields are overwritten on each call, so values from an
      // earlier receipt do not remain.
      CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaLoja - FIM");
    }
    else {
      throw new ExcecaoDadoInvalido();
    }
  }


  /**
  * Busca no concentrador de BDs a transacao de cancelamento com a chave informada.
  *
  * @param poComponente
  * @param chavetransacao
  *
  * @return a TransacaoCancAnulaDevTroca com a chave informada
  * @exception ExcecaoObjetoInexistente
  * @exception ExcecaoNaoLocal
  */
  protected TransacaoCancAnulaDevTroca buscaTransacaoCancelamento(Componente poComponente,
                                                ChaveTransacao chavetransacao)
    throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
  {
    ConcentradorCadastrosComponente concentrador = poComponente.getConcentradorCadastros();
    CADBancoTransacoes cadBanco = null;
    TransacaoCancAnulaDevTroca trans = null;
    // The cancellation transaction is read from the transaction log while a transaction is open on
    // the transaction database, and that transaction is committed before the result is returned.
    try {
      cadBanco = poComponente.getConcentradorCadastros().getCadastroBancoTransacoes();
      cadBanco.beginTransaction(6);

      TLog tlog = concentrador.getCadastroTransacoes();
      // The cast fails when the key points to a transaction of another type; the catch below turns
      // that into an ExcecaoNaoLocal wrapping an ExcecaoLocal with code TR05.
      trans = (TransacaoCancAnulaDevTroca) tlog.busca(chavetransacao);

      cadBanco.commitTransaction();
      return trans;
    }
    catch (ClassCastException e) {
      try {
        // Each catch tries a rollback and swallows any error from it. Catching Exception also
        // absorbs the NullPointerException raised when cadBanco was never obtained because
        // getCadastroBancoTransacoes failed.
        cadBanco.rollbackTransaction();
      }
      catch (Exception ex) {}
      // Transacao encontrada nao e de cancelamento _ erro inconsistencia
      throw new ExcecaoNaoLocal( new ExcecaoLocal("TR05",e) );
    }
    catch (ExcecaoObjetoInexistente e) {
      try {
        // A missing transaction is passed on unchanged, so the caller can tell it apart from a
        // database error.
        cadBanco.rollbackTransaction();
      }
      catch (Exception ex) {}
      // Transacao nao encontrada
      throw e;
    }
    catch (ExcecaoLocal e) {
      try {
        // A local database error is wrapped in ExcecaoNaoLocal, which keeps the declared throws
        // clause to ExcecaoObjetoInexistente and ExcecaoNaoLocal.
        cadBanco.rollbackTransaction();
      }
      catch (Exception ex) {}
      // Erro ao acessar o BD
      throw new ExcecaoNaoLocal(e);
    }
    catch (ExcecaoNaoLocal e) {
      try {
        // A non-local error is rolled back and rethrown as it is.
        cadBanco.rollbackTransaction();
      }
      catch (Exception ex) {}
      // Erro ao acessar o BD
      throw e;
    }
  }




	/**
  * Atualiza os campos de entrega referentes a transacao de cancelamento do pedido off.
  * Os dados carregados nestes campos serao impressos no comprovante
  *
  * @param dic
  * @param transVenda
  * @param numPedidoOff
  */
  protected void atualizaCamposParaEntregaLojaTransCancelamentoPedido(Dicionario dic, TransacaoCancAnulaDevTroca transVenda, String numPedidoOff)
    throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido
  {


    CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaLojaTransVenda - INICIO");


    // A null transaction throws ExcecaoDadoInvalido before any field is written.
    if (transVenda != null) {

      ConjuntoCampo campos = dic.getConjuntoCampos();

      Endereco end = null;


        //Popula os campos do dicionario

      ClienteTransacao cliente = transVenda.getClienteTransacao();

      // The last character of the number is split off with a hyphen, so "123456" prints as
      // "12345-". An empty number would make substring throw StringIndexOutOfBoundsException, but
      // processa calls this method only after checking that the trimmed number is not empty.
      String numPedido = (numPedidoOff != null) ? numPedidoOff : "";
      ((CampoCompleto)campos.getCampo("NUM_PEDIDO")).setValorAtual(numPedido.substring(0,numPedido.length() - 1) + "-" + numPedido.substring(numPedido.length() - 1,numPedido.length()));

      // cpf is never reassigned, so the customer CPF field ends up either empty or the offline
      // guest CPF.
      String cpf = "";

      String nome = "";
      String ender = "";
      String bairro = "";
      String cidade = "";
      String cep = "";
      String estado = "";
      String telefone = "";

      // Before the events are read, the offline guest fields receive the values saved by processa,
      // which may be null, and the address fields get empty defaults.
      boolean achouEndEntrega = false;

      ((CampoCompleto)campos.getCampo("CPF_CNPJ_CLIENTE_OFF")).setValorAtual(numeroCpfClienteLcOff);
      ((CampoCompleto)campos.getCampo("CPF_CNPJ_CLIENTE")).setValorAtual(cpf);
      ((CampoCompleto)campos.getCampo("NOME_CLIENTE_CONVIDADO_OFF")).setValorAtual(nomeClienteLcOff);
      ((CampoCompleto)campos.getCampo("NOME_CLIENTE_ENTREGA")).setValorAtual(nome);
      ((CampoCompleto)campos.getCampo("ENDERECO_ENTREGA")).setValorDefault(ender);
      ((CampoCompleto)campos.getCampo("BAIRRO_ENTREGA")).setValorDefault(bairro);
      ((CampoCompleto)campos.getCampo("CIDADE_ENTREGA")).setValorDefault(cidade);
      ((CampoCompleto)campos.getCampo("CEP_ENTREGA")).setValorDefault(cep);
      ((CampoCompleto)campos.getCampo("ESTADO_ENTREGA")).setValorDefault(estado);
      ((CampoCompleto)campos.getCampo("TELEFONE_ENTREGA")).setValorDefault(telefone);

      // Usa as informacoes de entrega do primeiro InformacoesEntregaExtensivel da transacao
      if (transVenda.getConjuntoEventoTransacoes() != null) {
        // Events that are not InformacoesEntregaExtensivel are skipped, and the loop stops at the
        // first delivery-information event. If none exists, name, address and phone stay empty.
        Enumeration eventos = transVenda.getConjuntoEventoTransacoes().elementos();
        while (eventos.hasMoreElements()) {
          EventoTransacao event = (EventoTransacao) eventos.nextElement();
          if (event instanceof InformacoesEntregaExtensivel) {
            achouEndEntrega = true;
            InformacoesEntregaExtensivel info = (InformacoesEntregaExtensivel) event;


            nome = info.getNomeRecebedor();

            end = info.getEnderecoEntrega();


            if (end != null) {
              // Street and number are joined with a space, and the complement follows the number
              // with no separator; for example "Rua A", "10" and "B" give "Rua A 10B".
              ender = end.getLogradouro()  +
                      " " +
                      end.getNumero() +
                      end.getComplemento();

              bairro = (end.getBairro() == null) ? "" : end.getBairro();
              cidade = (end.getCidade() == null) ? "" : end.getCidade();
              cep = (end.getCEP() == null) ? "" : end.getCEP();
              estado = (end.getUF() == null) ? "" : end.getUF();
            }
            // A null phone leaves the field empty, and bairro, city, CEP and state follow the same
            // rule.
            if (info.getTelefone() != null) {
              telefone = info.getTelefone();
            }

            break;
          }
        }
      }

      // The offline wedding-list guest CPF, when present, replaces the empty customer CPF.
      if (numeroCpfClienteLcOff != null) {
        ((CampoCompleto)campos.getCampo("CPF_CNPJ_CLIENTE")).setValorAtual(numeroCpfClienteLcOff);
      }
      else {
        ((CampoCompleto)campos.getCampo("CPF_CNPJ_CLIENTE")).setValorAtual(cpf);
      }

      // The guest name, when present, replaces the recipient name taken from the delivery event,
      // so a wedding-list receipt shows the guest instead of the recipient.
      if (nomeClienteLcOff != null) {
        ((CampoCompleto)campos.getCampo("NOME_CLIENTE_ENTREGA")).setValorAtual(nomeClienteLcOff);
      }
      else {
        ((CampoCompleto)campos.getCampo("NOME_CLIENTE_ENTREGA")).setValorAtual(nome);
      }
      ((CampoCompleto)campos.getCampo("ENDERECO_ENTREGA")).setValorAtual(ender);
      ((CampoCompleto)campos.getCampo("BAIRRO_ENTREGA")).setValorAtual(bairro);
      ((CampoCompleto)campos.getCampo("CIDADE_ENTREGA")).setValorAtual(cidade);
      ((CampoCompleto)campos.getCampo("CEP_ENTREGA")).setValorAtual(cep);
      ((CampoCompleto)campos.getCampo("ESTADO_ENTREGA")).setValorAtual(estado);
      ((CampoCompleto)campos.getCampo("TELEFONE_ENTREGA")).setValorAtual(telefone);

      CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaLojaTransVenda - FIM");
    }
    else {
      throw new ExcecaoDadoInvalido();
    }
  }


	/**
  * Atualiza os campos dos itens da transacao de cancelamento do pedido no comprovante
  *
  * @param dic
  * @param trans
  * @param valorTotal
  */
  protected void atualizaCamposItensTransCancelamentoPedido(Dicionario dic, TransacaoCancAnulaDevTroca trans, CSIBigDecimal valorTotal)
    throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido
  {
    CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItensTransVenda - INICIO");

    // A null transaction throws ExcecaoDadoInvalido, and quantidadeItens keeps its previous value
    // in that case.
    if (trans != null) {

      ConjuntoCampo campos = dic.getConjuntoCampos();

      // The PRODUTOS_PEDIDOS array gets a new set built only from ItemRegistrado events; payment
      // and other events are ignored here.
      CampoArray cItens = (CampoArray) campos.getCampo("PRODUTOS_PEDIDOS");

      ConjuntoCampo itens =  new ConjuntoCampo();
      CSIBigDecimal valTotal = valorTotal;
      int numItens = 0;

      if (trans.getConjuntoEventoTransacoes() != null) {
        Enumeration eventos = trans.getConjuntoEventoTransacoes().elementos();
        while (eventos.hasMoreElements()) {
          EventoTransacao event = (EventoTransacao) eventos.nextElement();
          if (event instanceof ItemRegistrado) {
            ItemRegistrado item = (ItemRegistrado) event;

            // Each registered item counts, including one whose transaction item is null; such an
            // item still produces a row, with empty code, description, price and quantity.
            numItens ++;

            CampoComposto cComposto = new CampoComposto();
            cComposto.setNome("PRODUTO_PEDIDO");

            CampoCompleto campoProd = new CampoCompleto();
            campoProd.setNome("CODIGO_PRODUTO_PEDIDO");

            CampoCompleto campoDesc = new CampoCompleto();
            campoDesc.setNome("DESCRICAO_PRODUTO_PEDIDO");

            CampoCompleto campoValUnit = new CampoCompleto();
            campoValUnit.setNome("VALOR_UNITARIO_PRODUTO_PEDIDO");

            CampoCompleto campoQtde = new CampoCompleto();
            campoQtde.setNome("QUANTIDADE_PRODUTO_PEDIDO");

            CampoCompleto campoDescto = new CampoCompleto();
            CampoCompleto campoLbDescto = new CampoCompleto();
            campoLbDescto.setNome("LB_DESCONTO");
            campoDescto.setNome("DESCONTO_PRODUTO_PEDIDO");

            CampoCompleto campoValTot = new CampoCompleto();
            campoValTot.setNome("VALOR_TOTAL_PRODUTO_PEDIDO");

            String desc = "";
            String codigo = "";
            String prUnit = "";
            String prTot = "";
            String qtde = "";
            String lbDescto = "";
            String descto = "";

            ItemTransacao itemTr = item.getItem();

            if (itemTr != null) {
              CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItensTransVenda - itemTr != null");
              CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItensTransVenda - inter" + ((inter == null) ? "=null" : "!=null"));
              // Prices, totals and quantities are formatted with inter; a null value becomes an
              // empty string instead of a formatted zero.
              prUnit = (itemTr.getPrecoPraticado() != null) ?
                        inter.numeroToString(itemTr.getPrecoPraticado()) : "";
              prTot = (itemTr.getValorTotal() != null) ? inter.numeroToString(itemTr.getValorTotal()) : "";
              qtde = (itemTr.getQuantidade() != null) ?
                      inter.numeroToString(itemTr.getQuantidade())
                      : "";

              // The discount label is taken from message IMP168 only when the discount is non-null
              // and different from zero.
              if (itemTr.getDesconto() != null && !itemTr.getDesconto().equals(CSIBigDecimal.getZero())) {
                lbDescto = MensagensPDV.getDescricao("IMP168");
                descto = inter.numeroToString(itemTr.getDesconto());
              }

              // This overwrites descto whenever a discount exists. Both label and value reach the
              // row only under the greater-than-zero test below.
              descto = (itemTr.getDesconto() != null) ? inter.numeroToString(itemTr.getDesconto()) : "";

              if (itemTr != null && itemTr.getProduto() != null) {
                desc = (itemTr.getProduto().getDescricaoCompleta() == null) ?
                        "" : itemTr.getProduto().getDescricaoCompleta();
                // The product description is cut to its first 20 characters and then bracketed; a
                // 25-character description prints as 22 characters, the brackets included.
                if (desc.length() > 20) {
                  desc = desc.substring(0,20);
                }

                desc = "[" + desc + "]";
                codigo = (itemTr.getProduto().getCodigoAutomacao() == null) ?
                         "" : itemTr.getProduto().getCodigoAutomacao();
              }

            }

            campoDesc.setValorAtual(desc);
            campoProd.setValorAtual(codigo);
            campoValUnit.setValorAtual(prUnit);
            campoQtde.setValorAtual(qtde);

            // The label and the value are written only for a discount greater than zero. For
            // example, a discount of 0 leaves both empty, and a discount of 2.50 shows the IMP168
            // label with the formatted 2.50.
            if (itemTr != null && itemTr.getDesconto() != null && itemTr.getDesconto().greater(CSIBigDecimal.getZero())) {
              campoLbDescto.setValorAtual(lbDescto);
              campoDescto.setValorAtual(descto);
            }

            campoValTot.setValorAtual(prTot);

            cComposto.getConjuntoCamposUnitarios().inclui(campoLbDescto);
            cComposto.getConjuntoCamposUnitarios().inclui(campoDesc);
            cComposto.getConjuntoCamposUnitarios().inclui(campoProd);
            cComposto.getConjuntoCamposUnitarios().inclui(campoValUnit);
            cComposto.getConjuntoCamposUnitarios().inclui(campoQtde);
            cComposto.getConjuntoCamposUnitarios().inclui(campoDescto);
            cComposto.getConjuntoCamposUnitarios().inclui(campoValTot);

            //Campos de data e horario de entrega, sempre vazios neste comprovante
            CampoCompleto campoData = new CampoCompleto();
            campoData.setNome("DATA_ENTREGA_PRODUTO_PEDIDO");
            campoData.setValorAtual("");

            cComposto.getConjuntoCamposUnitarios().inclui(campoData);

            CampoCompleto campoHoraInicial = new CampoCompleto();
            campoHoraInicial.setNome("HORA_INICIO_PRODUTO_PEDIDO");
            campoHoraInicial.setValorAtual("");

            cComposto.getConjuntoCamposUnitarios().inclui(campoHoraInicial);

            CampoCompleto campoHoraFinal = new CampoCompleto();
            campoHoraFinal.setNome("HORA_FIM_PRODUTO_PEDIDO");
            campoHoraFinal.setValorAtual("");

            cComposto.getConjuntoCamposUnitarios().inclui(campoHoraFinal);

            CampoCompleto campoVend = new CampoCompleto();
            campoVend.setNome("VENDEDOR_PRODUTO_PEDIDO");
            // A null vendor gives an empty field; otherwise the vendor's toString value is
            // printed.
            campoVend.setValorAtual((item.getVendedor() == null) ? "" : item.getVendedor().toString());
            cComposto.getConjuntoCamposUnitarios().inclui(campoVend);

            CampoCompleto campoMensagemEntrega = new CampoCompleto();
            campoMensagemEntrega.setNome("OBSERVACAO_PRODUTO_PEDIDO");
            campoMensagemEntrega.setValorAtual("");
            cComposto.getConjuntoCamposUnitarios().inclui(campoMensagemEntrega);



            // Each row is a PRODUTO_PEDIDO composite whose unit fields carry the names the layout
            // looks up.
            itens.inclui(cComposto);
          }
        }

        ((CampoCompleto)campos.getCampo("NUMERO_ITENS")).setValorAtual(numItens + "");
        ((CampoCompleto)campos.getCampo("SUBTOTAL_PEDIDO")).setValorAtual(inter.numeroToString(valTotal));
        // NUMERO_ITENS, SUBTOTAL_PEDIDO and the item array are written only when the transaction
        // has an event set. The subtotal is the value passed in, not a sum of the rows.
        cItens.setConjuntoDeCampos(itens);
      }
      // Becomes 0 when the transaction has no event set. Because 0 times 4 lines always fits the
      // limit, processa then takes the printer comprovante path whenever LX in gerencial mode is
      // enabled.
      quantidadeItens = numItens;
      CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItensTransVenda - FIM");
    }
    else {
      throw new ExcecaoDadoInvalido();
    }
  }


	/**
  * Atualiza os campos do dicionario referentes aos recebimentos da transacao de cancelamento do pedido.
  * Os dados carregados nestes campos serao impressos no comprovante
  *
  * @param dic
  * @param trans
  * @param valorTotal
  */
  protected void atualizaCamposRecebimentosCancelamentoPedido(Dicionario dic, TransacaoCancAnulaDevTroca trans, CSIBigDecimal valorTotal)
    throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido
  {
    CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposRecebimentosTransVenda - INICIO");

      // A null transaction throws ExcecaoDadoInvalido before any field is written.
      if (trans != null) {
        ConjuntoCampo campos = dic.getConjuntoCampos();

        // The PAGAMENTOS array receives one PAGAMENTO composite per ItemPagamento event that has a
        // non-null Recebimento.
        CampoArray cItensPagto = (CampoArray) campos.getCampo("PAGAMENTOS");

        ConjuntoCampo itensPagto = new ConjuntoCampo();

        if (trans.getConjuntoEventoTransacoes() != null) {
          java.util.Enumeration eventos = trans.getConjuntoEventoTransacoes().elementos();
          while (eventos.hasMoreElements()) {
            EventoTransacao event = (EventoTransacao) eventos.nextElement();

            if (event instanceof ItemPagamento) {
              ItemPagamento item = (ItemPagamento) event;
              Recebimento rec = item.getRecebimento();
              if (rec != null) {
                CampoComposto cComposto = new CampoComposto();
                cComposto.setNome("PAGAMENTO");

                CampoCompleto campoForma = new CampoCompleto();
                campoForma.setNome("FORMA_PAGTO");

                CampoCompleto campoValor = new CampoCompleto();
                campoValor.setNome("VALOR_PAGTO");

                // The form is the printer form id of the receipt, and a null value or id becomes
                // an empty field.
                String forma = (rec.getIdFormaImpressora() == null) ? "" : rec.getIdFormaImpressora();
                String valRec = (rec.getValorRecebimento() == null) ? "" : inter.numeroToString(rec.getValorRecebimento());

                campoForma.setValorAtual(forma);
                campoValor.setValorAtual(valRec);

                cComposto.getConjuntoCamposUnitarios().inclui(campoForma);
                cComposto.getConjuntoCamposUnitarios().inclui(campoValor);

                itensPagto.inclui(cComposto);

                // An installment receipt with a positive down payment gets a second PAGAMENTO row
                // right after its own. For example, an installment receipt of 300 with a down
                // payment of 50 yields a row for 300 and then a row for 50.
                if (rec instanceof RecebimentoAPrazo) {
                  CSIDebug.println("MicImprimeCupomCancelamentoPedido.atualizaCamposRecebimentosTransVenda - rec a prazo");
                  RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;

                  if (recAPrazo.getEntrada() != null &&
                      recAPrazo.getEntrada().getValorRecebimento() != null &&
                      recAPrazo.getEntrada().getValorRecebimento().greater(CSIBigDecimal.getZero())) {

                    CampoComposto cCompostoEntr = new CampoComposto();
                    cCompostoEntr.setNome("PAGAMENTO");

                    CampoCompleto campoFormaEntr = new CampoCompleto();
                    campoFormaEntr.setNome("FORMA_PAGTO");

                    CampoCompleto campoValorEntr = new CampoCompleto();
                    campoValorEntr.setNome("VALOR_PAGTO");

                    // The down-payment row uses the FORMA_A_VISTA message as its form unless the
                    // down payment has a non-blank printer form id of its own.
                    forma = MensagensPDV.getDescricao("FORMA_A_VISTA");
                    if (recAPrazo.getEntrada().getIdFormaImpressora() != null &&
                        !recAPrazo.getEntrada().getIdFormaImpressora().trim().equals("")) {
                      forma = recAPrazo.getEntrada().getIdFormaImpressora();
                    }
                    valRec = inter.numeroToString(recAPrazo.getEntrada().getValorRecebimento());

                    campoFormaEntr.setValorAtual(forma);
                    campoValorEntr.setValorAtual(valRec);

                    cCompostoEntr.getConjuntoCamposUnitarios().inclui(campoFormaEntr);
                    cCompostoEntr.getConjuntoCamposUnitarios().inclui(campoValorEntr);

                    itensPagto.inclui(cCompostoEntr);
                  }
                }
              }
            }
          }

          // The array is replaced only when the transaction has an event set; otherwise the
          // PAGAMENTOS field keeps whatever content it already had.
          cItensPagto.setConjuntoDeCampos(itensPagto);
        }
        CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposRecebimentosTransVenda - FIM");
      }
      else {
        throw new ExcecaoDadoInvalido();
      }
  }
}
