/*
 * Renders the payment-inversion screens from HTML templates and turns receipt data posted from
 * them into payment events of a sale transaction. The result-page builder is the hub: for a date,
 * PDV, NSU and store key it loads the transaction from the server and keeps it as a working copy
 * in the HTTP session under the key's text. On later posts it appends a cheque, cash or generic
 * receipt from the private event builders, marks one receipt for exclusion, or sends the copy for
 * inversion. The other builders render the search, frame, button and detail pages, each first
 * resolving the component session and its localized labels.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposSituacoesBordero;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.DadoCGC;
import com.fensaro.info.identificacoes.DadoCPF;
import com.fensaro.info.identificacoes.DadoImpCodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoGenericoValidacao;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadosFormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.DadosTransacaoVenda;
import com.fensaro.info.transacoes.venda.ExcecaoErroInversaoPagamento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroFormasRecebimento;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTransacaoVenda;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoEnvioTransacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.browser.FormataDados;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *  Montador para html do componente SP
 */
public class MontadorInversaoPagamento  {

    /**
     * Private constructor. Every member is static, so the class is only used through its static
     * builders and is never instantiated.
     */
    private MontadorInversaoPagamento() {
    }

    /**
     * Values of the posted "operacao" field that the result-page builder dispatches on: add a
     * receipt, send the transaction for inversion, or mark a receipt for exclusion. Any other
     * value, including an absent one (turned into ""), reloads the transaction from the server.
     */
    public static final String INCLUIR_RECEBIMENTO = "INC";
    public static final String INVERTER = "INV";
    public static final String EXCLUIR_RECEBIMENTO = "EX";
    /**
     * Values of the posted "tipoReceb" field. CHEQUE and CHEQUE_PRE both go to the cheque event
     * builder, where only CHEQUE_PRE yields a term receipt holding every cheque. GENERICO selects
     * the generic builder, and any other value falls through to the cash builder.
     */
    public static final String CHEQUE = "CHEQUE";
    public static final String GENERICO = "GENERICO";
    public static final String CHEQUE_PRE = "CHEQUE-PRE";


    /** Cria o DOVET para um cheque ou cheque-Pre
    * @param dadoTransVenda Transacao para se adicionar o DOVET
    * @return Um DOVET de Cheque ou Cheque-Pre
    */
    private static DadoOpcaoVetorEventoTransacao criaDovetCheque(DadosTransVendaComPedido dadoTransVenda, ParametrosHTML request, ParametrosClient parametro) throws ExcecaoServlet , ExcecaoErroInversaoPagamento , ExcecaoErroCAD , ExcecaoComunicacaoComServidor {

    // Scalar fields of the add-receipt form. All four are overwritten from the request a few lines
    // below, so the empty-string defaults never reach the receipt.
    String tipoReceb = "";
    String idForma = "";
    String valorItem = "";
    String planoRecebimento = "";

    // Parallel arrays, one entry per cheque row; index i in every array describes the same cheque.
    // Each array must be at least as long as cgcCpf, or the loop throws
    // ArrayIndexOutOfBoundsException. The day, month and year arrays are not posted by the
    // browser: the result-page builder splits each posted dataCheque value into them with
    // incluiParametro before calling this method.
    String[] cgcCpf = request.getParameterValues("cgcCpf");
    String[] diaCheque = request.getParameterValues("diaCheque");
    String[] mesCheque = request.getParameterValues("mesCheque");
    String[] anoCheque = request.getParameterValues("anoCheque");
    String[] foneCheque = request.getParameterValues("foneCheque");
    String[] idCheque = request.getParameterValues("idCheque");
    String[] bancoCheque = request.getParameterValues("bancoCheque");
    String[] agCheque = request.getParameterValues("agCheque");
    String[] contaCheque = request.getParameterValues("contaCheque");
    String[] numCheque = request.getParameterValues("numCheque");
    String[] valorCheque = request.getParameterValues("valorCheque");
    // Key of the receipt form this payment belongs to. It is parsed with Integer.parseInt near the
    // end, so a missing or non-numeric value throws NumberFormatException after all the cheques
    // have already been built.
    String formaAssociada = request.getParameter("formaAssociada");


    // tipoReceb must be present because equals is called on it below. planoRecebimento may be
    // absent or empty, which becomes plan 0.
    tipoReceb = request.getParameter("tipoReceb");
    idForma = request.getParameter("idForma");
    valorItem = request.getParameter("valor");
    planoRecebimento = request.getParameter("planoRecebimento");
    CGC cgc = null;
    CPF cpf = null;

    DadoVetor dadoVetor = new DadoVetor();
    Vector vetor = new Vector();

    // The form total becomes the receipt's gross value, both in the transaction currency and in
    // the currency used. It must parse as a CSIBigDecimal, so a bad total fails before any cheque
    // row is read.
    DadoCSIBigDecimal dadoValorBruto = new DadoCSIBigDecimal();
    CSIDebug.println(" valorITEM ->" + valorItem);
    CSIBigDecimal valorItemCBD = new CSIBigDecimal(valorItem);
    dadoValorBruto.setValor(valorItemCBD);

    // dadoDadosRec is replaced on every iteration, so after the loop it refers to the last cheque
    // built. The cash-style branch below attaches only that object, while the pre-dated branch
    // attaches the whole vector.
    DadoDadosRecebimento dadoDadosRec = null;
    DadoRecebimentoCheque drc = new DadoRecebimentoCheque();


    // Builds one DadoRecebimentoCheque per posted row. Each one is wrapped in an option element
    // marked for inclusion and collected in vetor in form order. A null cgcCpf array throws
    // NullPointerException here.
    for(int i = 0; i < cgcCpf.length; i++) {
        dadoDadosRec = new DadoRecebimentoCheque();
        DadoOpcaoVetorRecebimentoCheque dadoRec = new DadoOpcaoVetorRecebimentoCheque();

        // drc and dadoDadosRec refer to the same new object. drc is the cheque-typed view needed
        // for the cheque-only setters such as bank, agency and account.
        drc = (DadoRecebimentoCheque) dadoDadosRec;

        CSIDebug.println(" DadoOpcaoVetorEventoTransacao -> Request -> " +
                         cgcCpf[i] + " - " +
                         diaCheque[i] + " - " +
                         mesCheque[i] + " - " +
                         anoCheque[i] + " - " +
                         foneCheque[i] + " - " +
                         idCheque[i] + " - " +
                         bancoCheque[i] + " - " +
                         agCheque[i] + " - " +
                         contaCheque[i] + " - " +
                         numCheque[i] + " - " +
                         valorCheque[i]);

        ((DadoOpcaoVetorGeral) dadoRec).setTipoOperacao("inclusao");

        // The row index is the cheque's code. It is set again to the same value further down, so
        // each cheque ends with its 0-based position in the form as its code.
        DadoInt dadoCod = new DadoInt();
        dadoCod.setValor(i);
        ((DadoDadosRecebimento) drc).setCodigo(dadoCod);

        DadoString dadoAgencia = new DadoString();
        dadoAgencia.setValor(agCheque[i]);
        drc.setAgencia(dadoAgencia);

        DadoString dadoBanco = new DadoString();
        dadoBanco.setValor(bancoCheque[i]);
        drc.setBanco(dadoBanco);

        DadoString dadoConta =  new DadoString();
        dadoConta.setValor(contaCheque[i]);
        drc.setConta(dadoConta);

        // The date comes from three separate strings. Integer.parseInt is not guarded, so an empty
        // part throws NumberFormatException. A day, month or year that Data rejects is caught and
        // leaves the cheque with no date, and the loop continues with the next field.
        try {
          DadoData dadoData = new DadoData();
          dadoData.setValor(new Data(
            Integer.parseInt(diaCheque[i]),
                        Integer.parseInt(mesCheque[i]),
                        Integer.parseInt(anoCheque[i])));
          ((DadoDadosRecebimento) drc).setData(dadoData);
        } catch(ExcecaoDiaInvalido local) {
        } catch(ExcecaoMesInvalido local1) {
        } catch(ExcecaoAnoInvalido local2) {
        }

        DadoString dadoNumCheque = new DadoString();
        dadoNumCheque.setValor(numCheque[i]);
        drc.setNumCheque(dadoNumCheque);

        DadoString dadoFoneCheque = new DadoString();
        dadoFoneCheque.setValor(foneCheque[i]);
        drc.setFone(dadoFoneCheque);

        DadoString dadoIdCheque = new DadoString();
        dadoIdCheque.setValor(idCheque[i]);
        drc.setNumeroIdentidade(dadoIdCheque);

        DadoInt dadoCodigo = new DadoInt();
        dadoCodigo.setValor(i);
        ((DadoDadosRecebimento) drc).setCodigo(dadoCodigo);

        // Each cheque keeps its own value from valorCheque. Nothing in this method compares the
        // sum of the cheque values with the form total.
        DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
        CSIBigDecimal valor = new CSIBigDecimal(valorCheque[i]);
        dadoValor.setValor(valor);
        ((DadoDadosRecebimento) drc).setValor(dadoValor);

        DadoImpCodigoPessoa dadoCodPessoa = null;

        // Documents longer than 11 characters are treated as a CGC and left-padded with zeros to
        // 14 digits; shorter ones are treated as a CPF and padded to 11. The last two characters
        // become the check digits. Example: "123456789" pads to "00123456789", giving base
        // "001234567" and digits "89".
        if (cgcCpf[i].length() > 11) {
          try {
            String cgcTemp = cgcCpf[i];
            while (cgcTemp.length() < 14)
              cgcTemp = "0" + cgcTemp;
            // A base or check digit rejected by CGC is reported as ExcecaoServlet INV002. The CPF
            // branch below reports its rejections as INV001.
            cgc = new CGC(cgcTemp.substring(0, cgcTemp.length() - 2),cgcTemp.substring(cgcTemp.length() - 2, cgcTemp.length()));
          }
          catch (ExcecaoCodigoInvalido e) {
            throw new ExcecaoServlet( e, "INV002", "", "");
          }
          catch (ExcecaoDigitoInvalido e) {
            throw new ExcecaoServlet( e, "INV002", "", "");
          }

          dadoCodPessoa = new DadoCGC();
          ((DadoCGC) dadoCodPessoa).setValor(cgc);
        }
        else {
          try {
            String cpfTemp = cgcCpf[i];
            while (cpfTemp.length() < 11)
              cpfTemp = "0" + cpfTemp;
            if (cpfTemp.length() < 11)
              throw new ExcecaoServlet( new ExcecaoLocal("INV001"), "INV001", "", "");

            cpf = new CPF(cpfTemp.substring(0, cpfTemp.length() - 2),cpfTemp.substring(cpfTemp.length() - 2, cpfTemp.length()));
          }
          catch (ExcecaoCodigoInvalido e) {
            throw new ExcecaoServlet( e, "INV001", "", "");
          }
          catch (ExcecaoDigitoInvalido e) {
            throw new ExcecaoServlet( e, "INV001", "", "");
          }
          dadoCodPessoa = new DadoCPF();
          ((DadoCPF) dadoCodPessoa).setValor(cpf);
        }
        // The person-identifier slot receives either a DadoCGC or a DadoCPF, depending on the
        // length test above.
        drc.setIdentificacaoPessoa(dadoCodPessoa);

        dadoRec.setValor(drc);

        vetor.add(dadoRec);
    }

    CSIDebug.println("TelaInformacoesCheque -> botao OK -> vai setar vetor do dadoVetor... ");
    // Every built row goes into a single DadoVetor. Only the pre-dated branch below uses this
    // vector.
    dadoVetor.setValor(vetor);
    DadoRecebimento dr = null;

    //....verificar se é cheque pre, se for tem uma tratativa especial.....

    CSIDebug.println("TelaInformacoesCheque -> botao OK -> vai setar vetor do dadoVetor...OK");
    CSIDebug.println("Tipo de recebimento html ["+tipoReceb +"]"+" "+ " variavel ["+CHEQUE_PRE+"]");
    // CHEQUE_PRE builds a term receipt that holds every cheque. Any other value builds a
    // cash-style receipt that holds only the last cheque from the loop. An empty cheque list
    // leaves dadoDadosRec null in that second branch.
    if (tipoReceb.equals(CHEQUE_PRE)){
       CSIDebug.println("TelaInformacoesCheque -> botao OK -> É Cheque-PRE");
       dr = new DadoRecebimentoAPrazo();
       DadoRecebimentoAPrazo dadoRecPrazo = (DadoRecebimentoAPrazo) dr;
       dadoRecPrazo.setRecebimentos(dadoVetor);
      CSIDebug.println("TelaInformacoesCheque -> botao OK -> É Cheque-PRE...FIM");
    }else{
       dr = new DadoRecebimentoAVista();
       CSIDebug.println("TelaInformacoesCheque -> botao OK -> NAO é Cheque-PRE:");
       DadoRecebimentoAVista dadoRecVista = (DadoRecebimentoAVista) dr;
       dadoRecVista.setRecebimento(dadoDadosRec);
       CSIDebug.println("TelaInformacoesCheque -> botao OK -> NAO é Cheque-PRE...OK");
    }

    // Receipt-level fields filled the same way by all three builders: code 0, the status constant,
    // the gross value in both currency slots, zero discount and charge, the form id, a form-type
    // number, the plan, the associated form key and a fixed currency code.
    DadoInt dadoCodigo = new DadoInt();
      dadoCodigo.setValor(0);
      dr.setCodigo(dadoCodigo);

      DadoConstante dc = new DadoConstante();
      Constante c;
                // An ExcecaoStringInvalido from the constant is only printed, which leaves the
                // receipt without a status.
                try {
                          c = new Constante("1","Processado.");
                          dc.setValor(c);
                      dr.setStatus(dc);
                }catch (ExcecaoStringInvalido esi) {
                  esi.printStackTrace();
                }
      dr.setValorBruto(dadoValorBruto);
      // A single DadoCSIBigDecimal holding zero is shared by the discount and charge slots.
      DadoCSIBigDecimal dadoZero = new DadoCSIBigDecimal();
      CSIBigDecimal valorZero = CSIBigDecimal.ZERO;
      dadoZero.setValor(valorZero);
      dr.setDesconto(dadoZero);
      dr.setEncargo(dadoZero);

      DadoString dadoIdForma = new DadoString();
      dadoIdForma.setValor(idForma);
      dr.setIdForma(dadoIdForma);

      // The cheque builder always sets form-type 2. The cash and generic builders set 1 and 3.
      DadoInt valorTipoForma = new DadoInt();
      valorTipoForma.setValor(2);
      dr.setTipoForma(valorTipoForma);

      dr.setValorBrutoMoedaUtilizada(dadoValorBruto);

      // Plan number: a null or empty post maps to 0. Any other text must parse as an int, or
      // NumberFormatException is thrown.
      DadoInt valorPlanoUtilizado = new DadoInt();
                if (planoRecebimento == null || planoRecebimento.equals("")) {
                        CSIDebug.println("PLANO UTILIZADO ["+planoRecebimento+"]");
                        valorPlanoUtilizado.setValor(0);
                }else{
                        CSIDebug.println("PLANO UTILIZADO ["+planoRecebimento+"]");
                        valorPlanoUtilizado.setValor(Integer.parseInt(planoRecebimento));
                }

      dr.setPlanoUtilizado(valorPlanoUtilizado);

      // Links the receipt to the receipt form chosen on the page, using its integer key.
      DadoChaveInteira dadoChave = new DadoChaveInteira();
      dadoChave.setValor(new ChaveInteira( Integer.parseInt( formaAssociada )));

      dr.setFormaRecebimentoAssociada(dadoChave);

      DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();
      MoedaTransacao moedaTrans = new MoedaTransacao();
      // The currency code is fixed at "001". If that code is rejected, the exception is ignored
      // and the currency object is left without a code.
      try {
        moedaTrans.setCodigo("001");
      }
      catch(com.fensaro.services.exceptions.ExcecaoCodigoInvalido e) {}

      dadoMoedaTrans.setMoeda(moedaTrans);
      dr.setMoedaUtilizada(dadoMoedaTrans);

      // The receipt is wrapped in a payment item. That is the event type the result table lists
      // and the NSU scan reads.
      DadoItemPagamento dip = new DadoItemPagamento();
      dip.setRecebimento(dr);


      // Picks the NSU of the new event from the events already in the transaction, including
      // events marked for exclusion. For existing NSUs 3, 7 and 5 the item gets 8. An empty event
      // list gives 1, and a null transaction gives "10". Every existing NSU must parse as an int.
      CSIDebug.println(" ##### GERANDO nsu");
      DadoString dadoNsu = new DadoString();
      if (dadoTransVenda != null) {
          CSIDebug.println(" ##### VERIFICANDO A TRANSACAO ");
          CSIDebug.println(" ##### -> " + ((DadosTransacaoVenda)dadoTransVenda).getEventos().getValor().size());
          Enumeration enumeration = ((DadosTransacaoVenda)dadoTransVenda).getEventos().getValor().elements();
          int nsu = 0;
          int nsuAux = 0;
          while (enumeration.hasMoreElements()){
              CSIDebug.println(" ##### NSUAUX DO ITEM -> " + nsuAux);
              nsuAux = Integer.parseInt(((DadoOpcaoVetorEventoTransacao) enumeration.nextElement()).getValor().getNsu().getValor());
              if(nsuAux > nsu){
                  nsu = nsuAux;
              }
              CSIDebug.println(" ##### NSU DO ITEM -> " + nsu);
          }
          // o novo item recebe o maior nsu existente + 1
          dadoNsu.setValor(String.valueOf(nsu+1)+"");
      }else {
          CSIDebug.println(" ##### transacao null");
         dadoNsu.setValor("10");
      }

      CSIDebug.println(" ##### NSU colocado no item->" + dadoNsu.getValor());
      ((DadoEventoTransacao) dip).setNsu(dadoNsu);

      // The event time is the moment the event is built, taken from a fresh Hora.
      DadoHora dh = new DadoHora();
      dh.setValor(new Hora());
      ((DadoEventoTransacao) dip).setHora(dh);

      // The event is wrapped in an option element marked for inclusion. The result table and the
      // exclusion step read that mark through getTipoOperacao.
      DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
     dovet.setValor(dip);

      ((DadoOpcaoVetorGeral) dovet).setTipoOperacao("inclusao");

      CSIDebug.println(" ##### NSU do DOVET ->" + dovet.getValor().getNsu());
    return dovet;
  }

    /** Cria o DOVET para o dinheiro
    * @param dadoTransVenda Transacao para se adicionar o DOVET
    * @return Um DOVET de Dinheiro
    */
    private static DadoOpcaoVetorEventoTransacao criaDovetDinheiro(DadosTransVendaComPedido dadoTransVenda, ParametrosHTML request, ParametrosClient parametro) throws ExcecaoErroInversaoPagamento , ExcecaoErroCAD , ExcecaoComunicacaoComServidor {

    // Cash uses only scalar form fields. The total in "valor" becomes both the single cash entry's
    // value and the receipt's gross value, so there are no per-row arrays to keep in step.
    String formaAssociada = "";
    String planoRecebimento = "";
    formaAssociada = request.getParameter("formaAssociada");
    String valorBruto = request.getParameter("valor");
    String idForma = request.getParameter("idForma");
    planoRecebimento    = request.getParameter("planoRecebimento");

    // The total must parse as a CSIBigDecimal. The same holder object fills the entry value, the
    // gross value and the gross value in the currency used.
    DadoCSIBigDecimal dadoValorBruto = new DadoCSIBigDecimal();
    dadoValorBruto.setValor( new CSIBigDecimal(valorBruto) );
    DadoVetor dadoVetor = new DadoVetor();
    Vector vetor = new Vector();
    // Exactly one cash entry is built, with code 0 and dated with a fresh Data.
    DadoDadosRecebimento dadoDadosRec = new DadoRecebimentoDinheiro();

    DadoInt dadoCod = new DadoInt();
    dadoCod.setValor(0);
    dadoDadosRec.setCodigo(dadoCod);

    DadoRecebimentoDinheiro drd = (DadoRecebimentoDinheiro) dadoDadosRec;
    CSIDebug.println(" ##### CriaDovetDinheiro 1");
    DadoData dadoData = new DadoData();
      dadoData.setValor(new Data());
      ( (DadoDadosRecebimento) drd).setData(dadoData);
      ( (DadoDadosRecebimento) drd).setValor(dadoValorBruto);

    CSIDebug.println(" ##### CriaDovetDinheiro 2");
    DadoOpcaoVetorRecebimentoDinheiro dadoRec = new DadoOpcaoVetorRecebimentoDinheiro();

      ( (DadoOpcaoVetorGeral) dadoRec).setTipoOperacao("inclusao");
      dadoRec.setValor(drd);

      CSIDebug.println(" ##### CriaDovetDinheiro 3");
      // Cash always yields a single-entry cash-style receipt. Unlike the cheque builder, there is
      // no term branch.
      DadoRecebimento dr = null;
      dr = new DadoRecebimentoAVista();
      DadoRecebimentoAVista dadoRecVista = (DadoRecebimentoAVista) dr;
      dadoRecVista.setRecebimento(dadoDadosRec);

        DadoInt dadoCodigo = new DadoInt();
      dadoCodigo.setValor(0);
      CSIDebug.println(" ##### CriaDovetDinheiro 4");
      dr.setCodigo(dadoCodigo);

      // Same status constant as the other builders. An ExcecaoStringInvalido is only printed,
      // which leaves the status unset.
      DadoConstante dc = new DadoConstante();
      Constante c;
                try {
                          c = new Constante("1","Processado.");
                          dc.setValor(c);
                      dr.setStatus(dc);
                }catch (ExcecaoStringInvalido esi) {
                  esi.printStackTrace();
                }
        CSIDebug.println(" ##### CriaDovetDinheiro 5");
      dr.setValorBruto(dadoValorBruto);
      dr.setValorBrutoMoedaUtilizada(dadoValorBruto);
        CSIDebug.println(" ##### CriaDovetDinheiro 6");
      CSIDebug.println("formaAssociada : "+formaAssociada);
    // formaAssociada must be a numeric string. An absent value makes Integer.parseInt throw before
    // the receipt is complete.
    DadoChaveInteira dadoChave = new DadoChaveInteira();
    CSIDebug.println(" ##### CriaDovetDinheiro 6.1");
    dadoChave.setValor(new ChaveInteira( Integer.parseInt( formaAssociada )));
    CSIDebug.println(" ##### CriaDovetDinheiro 6.2");
    dr.setFormaRecebimentoAssociada(dadoChave);

    CSIDebug.println(" ##### CriaDovetDinheiro 6.3");
      // A single zero holder is shared by the discount and charge slots.
      DadoCSIBigDecimal dadoZero = new DadoCSIBigDecimal();
      CSIBigDecimal valorZero = CSIBigDecimal.ZERO;
      dadoZero.setValor(valorZero);
      CSIDebug.println(" ##### CriaDovetDinheiro 7");
      dr.setDesconto(dadoZero);
      dr.setEncargo(dadoZero);
      CSIDebug.println(" ##### CriaDovetDinheiro 8");

      DadoString dadoIdForma = new DadoString();
      dadoIdForma.setValor(idForma);
      dr.setIdForma(dadoIdForma);
      CSIDebug.println(" ##### CriaDovetDinheiro 9");

      // The cash builder always sets form-type 1.
      DadoInt valorTipoForma = new DadoInt();
      valorTipoForma.setValor(1);
      dr.setTipoForma(valorTipoForma);

      CSIDebug.println(" ##### CriaDovetDinheiro 10");
      // The currency code is fixed at "001". A rejection of that code is ignored.
      DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();
      MoedaTransacao moedaTrans = new MoedaTransacao();
      try {
        moedaTrans.setCodigo("001");
      }
      catch(com.fensaro.services.exceptions.ExcecaoCodigoInvalido e) {}

      dadoMoedaTrans.setMoeda(moedaTrans);
      dr.setMoedaUtilizada(dadoMoedaTrans);

      // A null or empty plan becomes 0. Otherwise the text must parse as an int.
      DadoInt valorPlanoUtilizado = new DadoInt();
		  if (planoRecebimento == null || planoRecebimento.equals("")) {
		  		CSIDebug.println("PLANO UTILIZADO ["+planoRecebimento+"]");
		  		valorPlanoUtilizado.setValor(0);
		  }else{
		  		CSIDebug.println("PLANO UTILIZADO ["+planoRecebimento+"]");
		  		valorPlanoUtilizado.setValor(Integer.parseInt(planoRecebimento));
		  }
      dr.setPlanoUtilizado(valorPlanoUtilizado);

      DadoItemPagamento dip = new DadoItemPagamento();
      dip.setRecebimento(dr);
      CSIDebug.println(" ##### CriaDovetDinheiro 11");

      // Same NSU rule as the cheque builder. For existing NSUs 1 and 2 the item gets 3. No events
      // gives 1, and no transaction gives "10".
      CSIDebug.println(" ##### GERANDO nsu");
      DadoString dadoNsu = new DadoString();
      if (dadoTransVenda != null) {
          CSIDebug.println(" ##### VERIFICANDO A TRANSACAO ");
          CSIDebug.println(" ##### -> " + ((DadosTransacaoVenda)dadoTransVenda).getEventos().getValor().size());
          Enumeration enumeration = ((DadosTransacaoVenda)dadoTransVenda).getEventos().getValor().elements();
          int nsu = 0;
          int nsuAux = 0;
          while (enumeration.hasMoreElements()){
              CSIDebug.println(" ##### NSUAUX DO ITEM -> " + nsuAux);
              nsuAux = Integer.parseInt(((DadoOpcaoVetorEventoTransacao) enumeration.nextElement()).getValor().getNsu().getValor());
              if(nsuAux > nsu){
                  nsu = nsuAux;
              }
              CSIDebug.println(" ##### NSU DO ITEM -> " + nsu);
          }
          // o novo item recebe o maior nsu existente + 1
          dadoNsu.setValor(String.valueOf(nsu+1)+"");
      }else {
          CSIDebug.println(" ##### transacao null");
         dadoNsu.setValor("10");
      }
      CSIDebug.println(" ##### NSU colocado no item->" + dadoNsu.getValor());
      ((DadoEventoTransacao) dip).setNsu(dadoNsu);

      // The event time is set to when the event is built.
      DadoHora dh = new DadoHora();
      dh.setValor(new Hora());
      ((DadoEventoTransacao) dip).setHora(dh);

      // The event is marked for inclusion, the mark the result table and the exclusion step test.
      DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
      dovet.setValor(dip);

      ((DadoOpcaoVetorGeral) dovet).setTipoOperacao("inclusao");

      CSIDebug.println(" ##### NSU do DOVET ->" + dovet.getValor().getNsu());
    return dovet;
  }


    /** Cria o DOVET para um Recebimento Generico
    * @param dadoTransVenda Transacao para se adicionar o DOVET
    * @return Um DOVET de Recebimento Generico
    */
    private static DadoOpcaoVetorEventoTransacao criaDovetGenerico(DadosTransVendaComPedido dadoTransVenda, ParametrosHTML request, ParametrosClient parametro) throws ExcecaoErroInversaoPagamento , ExcecaoErroCAD , ExcecaoComunicacaoComServidor {

    // A generic receipt carries a list of typed fields defined by its receipt form. Each posted
    // array below has one entry per field row, in the order the generic detail page wrote them.
    String formaAssociada = "";
    String tipoReceb = "";
    String valorBruto = "";
    String idForma = "";
    String planoRecebimento = "";

    // descricao drives the loop and may be null, which means no field rows. Every other array is
    // indexed in step with it, so each must be at least as long. The generic detail page writes
    // all of these names once per row, using "FALSO" placeholders when a field has no validation
    // data.
    String[] descricao = request.getParameterValues("descricao");
    String[] conteudo = request.getParameterValues("conteudo");
    String[] tipoConteudo = request.getParameterValues("tipoConteudo");
    String[] mascara = request.getParameterValues("mascara");
    String[] chave = request.getParameterValues("chave");


    formaAssociada = request.getParameter("formaAssociada");
    tipoReceb    = request.getParameter("tipoReceb");
    valorBruto = request.getParameter("valor");
    idForma = request.getParameter("idForma");
    String[] algoritmo = request.getParameterValues("algoritmo");
    String[] digito = request.getParameterValues("digito");
    String[] faixa = request.getParameterValues("faixa");
    String[] max = request.getParameterValues("max");
    String[] min = request.getParameterValues("min");
    String[] tipoDado = request.getParameterValues("tipoDado");
    planoRecebimento    = request.getParameter("planoRecebimento");

    // Logs every posted parameter name with its first value, to trace the field rows.
    Enumeration e = request.getParameterNames();
    while (e.hasMoreElements()) {
	String paramHttp = e.nextElement().toString();
	CSIDebug.println("Elemento <" + paramHttp + "> = [" + request.getParameter(paramHttp) + "]");
    }

    // The form total must parse as a CSIBigDecimal. It becomes both the generic entry's value and
    // the receipt's gross value.
    DadoCSIBigDecimal dadoValorBruto = new DadoCSIBigDecimal();
    dadoValorBruto.setValor( new CSIBigDecimal(valorBruto) );
    DadoVetor dadoVetor = new DadoVetor();
    Vector vetor = new Vector();
    // One option element per field row. It holds either a DadoGenericoValidacao or a plain
    // DadoGenerico, depending on the posted tipoDado.
    for(int i = 0; descricao != null && i < descricao.length; i++) {
      CSIDebug.println(" DadoOpcaoVetorEventoTransacao -> Request -> [" +
                       descricao[i] + "] - [" +
                       conteudo[i] + "] - [" +
                       tipoConteudo[i] + "] - [" +
                       mascara[i] + "] - [" +
                       chave[i] + "] - [" +
                       tipoDado[i]+"]");

      DadoOpcaoVetorDadoGenerico dovdg = new DadoOpcaoVetorDadoGenerico();

        // tipoConteudo 0: inteiro; 1, 4 e 5: decimal; 2 e 3: texto
        if (tipoDado[i].equals("DadoGenericoValidacao")){
            // Only rows posted with tipoDado "DadoGenericoValidacao" read the digit-check and
            // range flags. A flag is on only for the exact text "true", so the "FALSO"
            // placeholders read as off.
            boolean dig = false;
            boolean fai = false;
            if (digito[i].equals("true")){
                dig = true;
            }
            if (faixa[i].equals("true")){
                fai = true;
            }
          CSIDebug.println(" \n\n\n\n\n################# DadoGenericoValidacao \ndigito  "+dig+"\n faixa "+fai+" \n###########\n\n\n\n\n");
            // The validating field gets the key, description, content type, mask, algorithm, both
            // flags and the max and min texts exactly as posted. Its content value is attached
            // separately below.
            DadoGenericoValidacao dgv = new DadoGenericoValidacao(chave[i], descricao[i], Integer.parseInt(tipoConteudo[i]),
                                                                                                  mascara[i], algoritmo[i], dig, fai, max[i], min[i]);
            // Parsing failures are not caught. An empty conteudo on an integer or decimal field
            // throws before the receipt exists. A content type outside the handled values leaves
            // the field with no content.
            if(Integer.parseInt(tipoConteudo[i])==0) {
                    DadoInt di = new DadoInt();
                    di.setValor((Integer.parseInt(conteudo[i])));
                    ((DadoGenerico)dgv).setConteudo(di);
              CSIDebug.println("DADO_INTEGER ");
            }
            else if(1==Integer.parseInt(tipoConteudo[i]) || 4==Integer.parseInt(tipoConteudo[i]) || 5==Integer.parseInt(tipoConteudo[i])) {
                    DadoCSIBigDecimal di = new DadoCSIBigDecimal();
                    di.setValor((new CSIBigDecimal(conteudo[i])));
                    ((DadoGenerico)dgv).setConteudo(di);
                    CSIDebug.println("DADO_PERCVENTUAL ");
            }
            else if(2==Integer.parseInt(tipoConteudo[i]) || 3==Integer.parseInt(tipoConteudo[i])) {
                    DadoString di = new DadoString();
                    di.setValor(conteudo[i]);
                    ((DadoGenerico)dgv).setConteudo(di);
              CSIDebug.println("DADO_STRING ");
            }

            dovdg.setValor(dgv);
        }else{
            // Plain fields take only the key, description, content type and mask, then use the
            // same content typing as validating fields.
            DadoGenerico dg = new DadoGenerico(chave[i],descricao[i],Integer.parseInt(tipoConteudo[i]),mascara[i]);
            if(Integer.parseInt(tipoConteudo[i])==0) {
                    DadoInt di = new DadoInt();
                    di.setValor((Integer.parseInt(conteudo[i])));
                    dg.setConteudo(di);
                 }
                 else if(1==Integer.parseInt(tipoConteudo[i]) || 4==Integer.parseInt(tipoConteudo[i]) || 5==Integer.parseInt(tipoConteudo[i])) {
                    DadoCSIBigDecimal di = new DadoCSIBigDecimal();
                    di.setValor((new CSIBigDecimal(conteudo[i])));
                    dg.setConteudo(di);
                 }
                 else if(2==Integer.parseInt(tipoConteudo[i]) || 3==Integer.parseInt(tipoConteudo[i])) {
                    DadoString di = new DadoString();
                    di.setValor(conteudo[i]);
                    dg.setConteudo(di);
                 }
            dovdg.setValor(dg);
        }
      vetor.add(dovdg);
    }

    CSIDebug.println("TelaInformacoesGenerico -> botao OK -> vai setar vetor do dadoVetor...OK");
    // One generic entry with code 0 holds the field vector and uses the form total as its value.
    DadoDadosRecebimento dadoDadosRec = new DadoRecebimentoGenerico();

    DadoRecebimentoGenerico drg = (DadoRecebimentoGenerico)dadoDadosRec;

    DadoInt dadoCod = new DadoInt();
    dadoCod.setValor(0);
    ((DadoDadosRecebimento)drg).setCodigo(dadoCod);

    DadoVetor dadoVetorRec = new DadoVetor();
    dadoVetorRec.setValor(vetor);
    ((DadoDadosRecebimento)drg).setValor(dadoValorBruto);
    drg.setDados(dadoVetorRec);

    DadoOpcaoVetorRecebimentoGenerico dadoRec = new DadoOpcaoVetorRecebimentoGenerico();
    ((DadoOpcaoVetorGeral)dadoRec).setTipoOperacao("inclusao");
    dadoRec.setValor(drg);

    // Like cash, a generic receipt is always cash-style and holds exactly one entry.
    DadoRecebimento dr = new DadoRecebimentoAVista();
    CSIDebug.println("TelaInformacoesGenerico -> botao OK -> vai setar vetor do dadoVetor...OK");
    CSIDebug.println("TelaInformacoesGenerico -> botao OK -> :");

    DadoRecebimentoAVista dadoRecVista = (DadoRecebimentoAVista)dr;
    dadoRecVista.setRecebimento(dadoDadosRec);
    CSIDebug.println("TelaInformacoesGenerico-> botao OK -> ...OK");

    // Receipt code 0 and the status constant, set the same way as in the other builders.
    DadoInt dadoCodigo = new DadoInt();
    dadoCodigo.setValor(0);
    dr.setCodigo(dadoCodigo);

    DadoConstante dc = new DadoConstante();
    Constante c;
                try {
                          c = new Constante("1","Processado.");
                          dc.setValor(c);
                      dr.setStatus(dc);
                }catch (ExcecaoStringInvalido esi) {
                  esi.printStackTrace();
                }
    dr.setValorBruto(dadoValorBruto);
    dr.setValorBrutoMoedaUtilizada(dadoValorBruto);

    DadoChaveInteira dadoChave = new DadoChaveInteira();
    dadoChave.setValor(new ChaveInteira( Integer.parseInt( formaAssociada )));
    dr.setFormaRecebimentoAssociada(dadoChave);

    DadoCSIBigDecimal dadoZero = new DadoCSIBigDecimal();
    CSIBigDecimal valorZero = CSIBigDecimal.ZERO;
    dadoZero.setValor(valorZero);
    dr.setDesconto(dadoZero);
    dr.setEncargo(dadoZero);

    DadoString dadoIdForma = new DadoString();
    dadoIdForma.setValor(idForma);
    dr.setIdForma(dadoIdForma);

    DadoInt valorTipoForma = new DadoInt();
    // The generic builder always sets form-type 3.
    valorTipoForma.setValor(3);
    dr.setTipoForma(valorTipoForma);

    // A null or empty plan becomes 0. Otherwise the text must parse as an int.
    DadoInt valorPlanoUtilizado = new DadoInt();
		  if (planoRecebimento == null || planoRecebimento.equals("")) {
		  		CSIDebug.println("PLANO UTILIZADO ["+planoRecebimento+"]");

		  		  valorPlanoUtilizado.setValor(0);
		  }else{
		  		CSIDebug.println("PLANO UTILIZADO ["+planoRecebimento+"]");

		  		valorPlanoUtilizado.setValor(Integer.parseInt(planoRecebimento));
		  }
    dr.setPlanoUtilizado(valorPlanoUtilizado);

    // The currency code is fixed at "001". A rejection of that code is ignored.
    DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();
    MoedaTransacao moedaTrans = new MoedaTransacao();
    try{
          moedaTrans.setCodigo("001");
    }catch(com.fensaro.services.exceptions.ExcecaoCodigoInvalido ex){}
    dadoMoedaTrans.setMoeda(moedaTrans);
    dr.setMoedaUtilizada(dadoMoedaTrans);

    DadoItemPagamento dip = new DadoItemPagamento();
    dip.setRecebimento(dr);

    // Same NSU rule as the other builders: the highest existing NSU plus one, 1 with no events, or
    // "10" with no transaction.
    CSIDebug.println(" ##### GERANDO nsu");
    DadoString dadoNsu = new DadoString();
    if (dadoTransVenda != null) {
        CSIDebug.println(" ##### VERIFICANDO A TRANSACAO ");
        CSIDebug.println(" ##### -> " + ((DadosTransacaoVenda)dadoTransVenda).getEventos().getValor().size());
        Enumeration enumeration = ((DadosTransacaoVenda)dadoTransVenda).getEventos().getValor().elements();
        int nsu = 0;
        int nsuAux = 0;
        while (enumeration.hasMoreElements()){
            CSIDebug.println(" ##### NSUAUX DO ITEM -> " + nsuAux);
            nsuAux = Integer.parseInt(((DadoOpcaoVetorEventoTransacao) enumeration.nextElement()).getValor().getNsu().getValor());
            if(nsuAux > nsu){
                nsu = nsuAux;
            }
            CSIDebug.println(" ##### NSU DO ITEM -> " + nsu);
        }
        // o novo item recebe o maior nsu existente + 1
        dadoNsu.setValor(String.valueOf(nsu+1)+"");
    }else {
        CSIDebug.println(" ##### transacao null");
       dadoNsu.setValor("10");
    }

    CSIDebug.println(" ##### NSU colocado no item->" + dadoNsu.getValor());
    ((DadoEventoTransacao) dip).setNsu(dadoNsu);

    DadoHora dh = new DadoHora();
    dh.setValor(new Hora());
    ((DadoEventoTransacao) dip).setHora(dh);

    // The event is marked for inclusion, like the cheque and cash events.
    DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
    dovet.setValor(dip);

    ((DadoOpcaoVetorGeral) dovet).setTipoOperacao("inclusao");

    CSIDebug.println(" ##### NSU do DOVET ->" + dovet.getValor().getNsu());
    return dovet;
  }


    /**
     * Builds the button-bar frame of the inversion screens. It fills the cancel and "alter"
     * labels, the session id, the status bar and the bordero servlet name into a fixed template.
     * An unknown session id becomes EX23, a missing label EX25, and a missing template SRV_001.
     */
    public static String montarTemplateBtnConsultaInversaoPag(HttpServletRequest request, ParametrosClient parametro, String idSessao, String[] msgErro, String ip) throws ExcecaoServlet , ExcecaoComunicacaoComServidor ,  ExcecaoObjetoInexistente , ExcecaoErroCAD , ExcecaoEventoNaoAutorizado {

        CSIDebug.println("MontadorInversaoPagamento::montarTemplateBtnConsultaInversaoPag -> inicio",2);

        String tipoBtn           = request.getParameter("tipoBotoes");
        StringBuffer stBuffer    = new StringBuffer();
        SessaoComponente sessao  = null;

        String template = null;
        String opcaoMenu = request.getParameter("OPCAO_MENU");
        String[] paramCODE  = null;
        String[] paramVALUE = null;

        CSIDebug.println("montarTemplateBtnConsultaInversaoPag "+tipoBtn);

        // Every page builder resolves the component session first. An unknown session id becomes
        // ExcecaoServlet EX23, and the session then selects the language of the labels.
        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            throw new ExcecaoServlet( erro, "EX23", "", "");
        }

        template = Constants.htmlPath + ServletParametroSP.TELA_BTN_CONSULTA_INVERSAO_PAG;
        String lblBtnCancelar = "";
        String lblBtnSalvar   = "";

        String[] codigosInternacionalizacao = new String[2];
        codigosInternacionalizacao[0] = "CB_LBL_BTN_CANCELAR";
        codigosInternacionalizacao[1] = "MPV_LBL_BTN_ALTERAR";

        // getMsgs fetches all requested labels in one call. busca then throws
        // ExcecaoObjetoInexistente for any code the collection lacks, and that is reported as
        // EX25.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            CSIDebug.println("MontadorInversaoPagamento:montarTemplateBtnConsultaBordero -> Tentando pegar as contantes de inicializacao",2);
            lblBtnCancelar = cte.busca("CB_LBL_BTN_CANCELAR");
            lblBtnSalvar   = cte.busca("MPV_LBL_BTN_ALTERAR");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("mMontadorInversaoPagamento:montarTemplateBtnConsultaBordero->Erro_busca_contantes",2);
            erro.printStackTrace();
            throw new ExcecaoServlet( erro, "EX25", "", "");
        }

        CSIDebug.println("MontadorInversaoPagamento:montarTemplateBtnConsultaBordero->Seta constantes da pagina",3);

        // paramCODE and paramVALUE are kept in step: the value at each index belongs to the token
        // at the same index. When a token is added or removed, both arrays must change at the same
        // position.
        paramCODE = new String[] { "#BACK_P2K#",
                                   "#IP#",
                                   "#PORTA#",
                                   "#NA_IDSESSAO#",
                                   "#IDSESSAO#",
                                   "#CB_LBL_BTN_CANCELAR#",
                                   "#MPV_LBL_BTN_ALTERAR#",
                                   "#STATUS_BAR#",
                                   "#CRIADOR_BORDERO_SERVLET#" };

        paramVALUE = new String[] { ServletParametroSP.BACK_P2K,
                                    ip,
                                    ServletParametroSP.PORTA,
                                    ServletParametroSP.NA_IDSESSAO,
                                    idSessao,
                                    lblBtnCancelar,
                                    lblBtnSalvar,
                                    MontadorTemplate.criarStatusBarHTML(parametro, idSessao),
                                    ServletParametroSP.CRIADOR_BORDERO_SERVLET };

        // A missing template file becomes ExcecaoServlet SRV_001, carrying the template path and
        // the underlying message.
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet( null, "SRV_001", template, e.toString());
        }

        return (stBuffer.toString());
    }

    /**
    * Método para montar a página de Detalhes dos Cheques Marcados-Em sua inversao de Pagto
    * @return Template montado
    */
    public static String montarTemplateDetChequeInversaoPag(ParametrosHTML request, ParametrosClient parametro,
             String idSessao, String ip) throws ExcecaoServlet , ExcecaoComunicacaoComServidor , ExcecaoObjetoInexistente , ExcecaoErroCAD ,  ExcecaoEventoNaoAutorizado {

        CSIDebug.println("MontadorInversaoPagamento::montarTemplateDetChequeInversaoPag->inicio",3);
        StringBuffer stBuffer   = new StringBuffer();
        // Cheque-entry detail page. It echoes the transaction identifiers, the chosen form and the
        // plan back into the page so the next post can rebuild the result page for the same
        // transaction.
        String template = Constants.htmlPath + "telaDetChequeInversaoPag.html";
        String arquivo  = "";
        SessaoComponente sessao = null;
        String estilo           = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;

        CSIDebug.println("montarTemplateDetChequeInversaoPag->idSessao "+idSessao);

        // informacoes necessarias para pegar data;;
        char separadorData = '0';
        // Date-field layout taken from the session's date pattern and handed to the page's
        // date-formatting script. Positions count only pattern letters, so separators are removed
        // before counting.
        int[] posSeparador = new int[2];
        int posSeparador1;
        int posSeparador2;
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int separador = 0;
        String padraoData = "";

        try {
          sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
          padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
          // Example for "dd/mm/yyyy": posDia is 0. The first "/" at index 2 gives separator
          // position 2. posMes is 3-1=2. The second "/" at index 5 gives 5-1=4. posAno is 6-2=4,
          // quantDigitosAno is 4 and separadorData is '/'. Repeated d or m letters are skipped,
          // while every y is counted.
          for (int i = 0; i < padraoData.length() ; i++) {
            char charLido = padraoData.charAt(i);
            if ((charLido == 'd') && (posDia == -1)) {
              posDia = i - quantSeparador;
            }
            else if ((charLido == 'm') && (posMes == -1)) {
              posMes = i - quantSeparador;
            }
            else if (charLido == 'y') {
              quantDigitosAno++;
              if (posAno == -1) {
                posAno = i - quantSeparador;
              }
            }
            else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')) {
              // Any character other than d, m or y counts as a separator. A pattern with more than
              // two such characters overflows posSeparador and throws
              // ArrayIndexOutOfBoundsException. A pattern with fewer leaves the unused positions
              // at 0. separadorData keeps the last separator seen.
              posSeparador[separador++] = i - quantSeparador;
              separadorData = padraoData.charAt(i);
              quantSeparador++;
            }
          }
          posSeparador1 = posSeparador[0];
          posSeparador2 = posSeparador[1];
        }
        catch(ExcecaoObjetoInexistente erro) {
          CSIDebug.println("MontadorInversaoPagamento::montarTemplateDetChequeInversaoPagbn  ->Erro_busca_sessao",3);
          throw new ExcecaoServlet( erro, "EX23", "", "");
        }

        String formataData      = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;

        CSIDebug.println("MontadorInversaoPagamento::montarTemplateDetChequeInversaoPag"+sessao);
        String data = request.getParameter("data");
        String codLoja = request.getParameter("loja");
        String pdv  = request.getParameter("pdv");
        String nsu = request.getParameter("nsu");
        String nomeCliente = request.getParameter("nomeCliente");
        String numeroCupom = request.getParameter("numeroCupom");
        String valorCheque = request.getParameter("valor");
        String valorTotal = request.getParameter("valorTotal");
        String formaPag = request.getParameter("formaPag");
        String idForma = request.getParameter("idForma");
        String planoRecebimento = request.getParameter("planoRecebimento");

					// An absent plan is echoed as "0", the same value the event builders use for
					// an empty plan.
					if(planoRecebimento==null){
						planoRecebimento = "0";
					}
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->data "+data);
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->codloja "+codLoja);
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->pdv"+pdv);

        // Only the first three labels and the invalid-date message at index 5 reach the page.
        // Codes 3 and 4 are still looked up, so a missing one still fails the page with EX25.
        String[] codigosInternacionalizacao = new String[6];
        String[] valoresInternacionalizacao = new String[codigosInternacionalizacao.length];

        codigosInternacionalizacao[0] = "CB_LBL_NUM_CUPOM";
        codigosInternacionalizacao[1] = "CB_LBL_PDV";
        codigosInternacionalizacao[2] = "CB_LBL_NSU";
        codigosInternacionalizacao[3] = "BROWSE_SELECT";
        codigosInternacionalizacao[4] = "BROWSE_CANCEL";
        codigosInternacionalizacao[5] = "ERRO_MSG_DATA_INVALIDA";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            CSIDebug.println("montarTemplateDetChequeInversaoPag->Tentando pegar as contantes de inicializacao", 3);
            for(int i=0; i< codigosInternacionalizacao.length; i++){
                valoresInternacionalizacao[i] = cte.busca(codigosInternacionalizacao[i]);
                CSIDebug.println("montarTemplateDetChequeInversaoPag->valoresInternacionalizacao"+i+"==> "+valoresInternacionalizacao[i],3);
            }
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("montarTemplateDetChequeInversaoPag->Erro_busca_contantes",2);
            erro.printStackTrace();
            throw new ExcecaoServlet( erro, "EX25", "", "");
        }

        CSIDebug.println("montarTemplateDetChequeInversaoPag->Seta constantes da pagina",2);

        String[] paramCODE = new String[]  { "#BACK_P2K#",
                                            "#IP#",
                                            "#PORTA#",
                                            "#NA_IDSESSAO#",
                                            "#IDSESSAO#",
                                            "#PARAM_RESULT_CONSULTA_INVERSAO_PAG_SERVLET#",
                                            "#CB_LBL_NUM_CUPOM#",
                                            "#CB_LBL_PDV#",
                                            "#CB_LBL_NSU#",
                                            "#POS_SEPARADOR_1#",
                                            "#POS_SEPARADOR_2#",
                                            "#POS_DIA#",
                                            "#POS_MES#",
                                            "#POS_ANO#",
                                            "#QUANT_DIG_ANO#",
                                            "#ERRO_DATA#",
                                            "#PADRAO_DATA#",
                                            "#TAMANHO_DATA#",
                                            "#MAX_TAMANHO_DATA#",
                                            "#FORMATA_DATA#",
                                            "#ESTILO#",
                                            "#DT_INVALIDA#",
                                            "#SEPARADOR_DATA#",
                                            "#NSU_TRANS#",
                                            "#PDV_TRANS#",
                                            "#NOME_CLIENTE#",
                                            "#DT_TRANS#",
                                            "#COD_LOJA#",
                                            "#NUMERO_CUPOM#",
                                            "#VALOR_TOTAL#",
                                            "#VL_CHEQUE#",
                                            "#FORMA#",
                                            "#ID_FORMA#",
                                            "#PLANO_RECEBIMENTO#"};

        // TAMANHO_DATA is the pattern length and MAX_TAMANHO_DATA is two more, e.g. 10 and 12 for
        // "dd/mm/yyyy". ERRO_DATA is filled with an empty string. Values echoed from the request
        // go through codificaHtml first.
        String[] paramVALUE = new String[] {  ServletParametroSP.BACK_P2K,
                                              ip,
                                              ServletParametroSP.PORTA,
                                              ServletParametroSP.NA_IDSESSAO,
                                              idSessao,
                                              ServletParametroSP.RESULT_CONSULTA_INVERSAO_PAG_SERVLET,
                                              valoresInternacionalizacao[0],
                                              valoresInternacionalizacao[1],
                                              valoresInternacionalizacao[2],
                                              String.valueOf(posSeparador1),
                                              String.valueOf(posSeparador2),
                                              String.valueOf(posDia),
                                              String.valueOf(posMes),
                                              String.valueOf(posAno),
                                              String.valueOf(quantDigitosAno),
                                              "",
                                              padraoData,
                                              String.valueOf(padraoData.length()),
                                              String.valueOf(padraoData.length() + 2),
                                              formataData,
                                              estilo,
                                              valoresInternacionalizacao[5],
                                              String.valueOf(separadorData),
                                              codificaHtml(nsu),
                                              codificaHtml(pdv),
                                              codificaHtml(nomeCliente),
                                              codificaHtml(data),
                                              codificaHtml(codLoja),
                                              codificaHtml(numeroCupom),
                                              codificaHtml(valorTotal),
                                              codificaHtml(valorCheque),
                                              codificaHtml(formaPag),
                                              codificaHtml(idForma),
											  planoRecebimento};

        CSIDebug.println("montarTemplateDetChequeInversaoPag->Montador template saindo... ",2);
        // The style sheet is read before the template so that a missing style sheet is reported
        // under its own path. arquivo records which file is being read, so the SRV_001 error names
        // the right one.
        try {
          CSIDebug.println("montarTemplateDetChequeInversaoPag->estilo... "+estilo,2);
          arquivo = estilo;
          CSIDebug.println("montarTemplateDetChequeInversaoPag->arquivo... "+arquivo,2);
          CSIDebug.println("montarTemplateDetChequeInversaoPag->template... "+template,2);
          Library.getFile(arquivo);
          Library.getFile(arquivo);
          arquivo = template;
          String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
          stBuffer.append(html);
        }
        catch (FileNotFoundException e) {
          e.printStackTrace();
          throw new ExcecaoServlet( null, "SRV_001", arquivo, e.toString() );
        }

        return (stBuffer.toString());
    }

    /**
    * Método para montar a página de Detalhes de um recebimento genérico em sua inversao de Pagto
    * @return Template montado
    */

    public static String montarTemplateDetGenericoInversaoPag(ParametrosHTML request, ParametrosClient parametro,
             String idSessao, String ip) throws ExcecaoServlet , ExcecaoComunicacaoComServidor , ExcecaoObjetoInexistente , ExcecaoErroCAD ,  ExcecaoEventoNaoAutorizado {

        CSIDebug.println("MontadorInversaoPagamento::montarTemplateDetGenericoInversaoPag->inicio",3);
        StringBuffer stBuffer = new StringBuffer();
        // Generic-receipt detail page. Besides the same transaction echo fields, it writes one
        // input row per field defined by the chosen receipt form. Those rows post back the
        // parallel arrays that the generic event builder reads.
        String template = Constants.htmlPath + "telaDetGenericoInversaoPag.html";
        String arquivo = "";
        SessaoComponente sessao = null;
        String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;

        CSIDebug.println("montarTemplateDetGenericoInversaoPag->idSessao "+idSessao);

        // informacoes necessarias para pegar data;;
        char separadorData = '0';
        // Same date-layout computation as the cheque detail page. It has the same limit of at most
        // two separator characters in the pattern.
        int[] posSeparador = new int[2];
        int posSeparador1;
        int posSeparador2;
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int separador = 0;
        String padraoData = "";

        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

            for (int i = 0; i < padraoData.length() ; i++) {
                char charLido = padraoData.charAt(i);
                if ((charLido == 'd') && (posDia == -1))
                  posDia = i - quantSeparador;
                else if ((charLido == 'm') && (posMes == -1))
                  posMes = i - quantSeparador;
                else if (charLido == 'y') {
                  quantDigitosAno++;
                  if (posAno == -1)
                    posAno = i - quantSeparador;
                }
                else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')) {
                  posSeparador[separador++] = i - quantSeparador;
                  separadorData = padraoData.charAt(i);
                  quantSeparador++;
                }
            }

            posSeparador1 = posSeparador[0];
            posSeparador2 = posSeparador[1];

        } catch(ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorInversaoPagamento::montarTemplateDetGenericoInversaoPag  ->Erro_busca_sessao",3);
            throw new ExcecaoServlet( erro, "EX23", "", "");
        }

        String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;

        String data = request.getParameter("data");
        String codLoja = request.getParameter("loja");
        String pdv  = request.getParameter("pdv");
        String nsu = request.getParameter("nsu");
        String nomeCliente = request.getParameter("nomeCliente");
        String numeroCupom = request.getParameter("numeroCupom");
        String valor = request.getParameter("valor");
        String valorTotal = request.getParameter("valorTotal");
        String formaPag = request.getParameter("formaPag");
        String idForma = request.getParameter("idForma");
        String planoRecebimento = request.getParameter("planoRecebimento");
					// An absent plan is echoed as "0".
					if(planoRecebimento==null){
						planoRecebimento = "0";
					}
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->data "+data);
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->codloja "+codLoja);
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->pdv"+pdv);

        String[] codigosInternacionalizacao = new String[6];
        String[] valoresInternacionalizacao = new String[codigosInternacionalizacao.length];

        codigosInternacionalizacao[0] = "CB_LBL_NUM_CUPOM";
        codigosInternacionalizacao[1] = "CB_LBL_PDV";
        codigosInternacionalizacao[2] = "CB_LBL_NSU";
        codigosInternacionalizacao[3] = "BROWSE_SELECT";
        codigosInternacionalizacao[4] = "BROWSE_CANCEL";
        codigosInternacionalizacao[5] = "ERRO_MSG_DATA_INVALIDA";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            CSIDebug.println("montarTemplateDetGenericoInversaoPag->Tentando pegar as contantes de inicializacao", 3);
            for(int i=0; i< codigosInternacionalizacao.length; i++){
                valoresInternacionalizacao[i] = cte.busca(codigosInternacionalizacao[i]);
                CSIDebug.println("montarTemplateDetGenericoInversaoPag->valoresInternacionalizacao"+i+"==> "+valoresInternacionalizacao[i],3);
            }
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("montarTemplateDetGenericoInversaoPag->Erro_busca_contantes",2);
            erro.printStackTrace();
            throw new ExcecaoServlet( erro, "EX25", "", "");
        }
        // formaPag must be a numeric form code. The form data come back as a vector whose first
        // element must be a DadosFormaGenerica: an empty result throws
        // ArrayIndexOutOfBoundsException, and another type throws ClassCastException.
        Vector formas = parametro.getClienteCadastroFormasRecebimento().buscaDadosFormasRecebimento(Integer.parseInt(formaPag), sessao);

        StringBuffer tabela = new StringBuffer();
        DadosFormaGenerica dfg = (DadosFormaGenerica)formas.elementAt(0);

				// Each DadoGenerico of the form becomes one table row, in the form's order. That
				// order is also the index order of the arrays posted back.
				Enumeration enumeration = dfg.getDadosGenericos().getValor().elements();


      while (enumeration.hasMoreElements()) {
        DadoOpcaoVetorDadoGenerico dOpcaoDadoGen = (DadoOpcaoVetorDadoGenerico) enumeration.nextElement();
        DadoGenerico dadosGen = dOpcaoDadoGen.getValor();
          System.out.println("carregaDados -> dadosGen="+dadosGen);

          int tipo = dadosGen.getTipoConteudo();
          String codTipo = (new Integer(tipo)).toString().trim();
          System.out.println("carregaDados -> codTipo = "+codTipo);

          // The left cell shows the field description in bold. The right cell holds the hidden
          // definition inputs and the typed input.
          tabela.append("<TR>\n\t<TD width=\"30%\" >");
          tabela.append("\n<FONT  face=Verdana,Arial,Helvetica size=2>");
          tabela.append("\n<B>");

          String desc = dadosGen.getDescricao();
          String mask        = dadosGen.getMascara();
          mask = mask.replace('@', 'A');

          tabela.append(desc);
          tabela.append("\n\n</B>");
          tabela.append("\n</FONT>");
          tabela.append("\n</TD>");
          tabela.append("\n<TD width=\"60%\">");
          tabela.append("\n<FONT  face=Verdana,Arial,Helvetica size=2>");


          // The hidden inputs carry the field definition back with the typed value, so the generic
          // builder can recreate each field without fetching the form again.
          tabela.append("\n<input type=\"hidden\" name=\"chave\" value=\""+dadosGen.getChave().toString()+"\">");
          tabela.append("\n<input type=\"hidden\" name=\"descricao\" value=\""+dadosGen.getDescricao()+"\">");
          tabela.append("\n<input type=\"hidden\" name=\"tipoConteudo\" value=\""+dadosGen.getTipoConteudo()+"\">");
          tabela.append("\n<input type=\"hidden\" name=\"mascara\" value=\""+dadosGen.getMascara()+"\">");

	// tipoConteudo 0: inteiro; 3: data; 1: decimal; 4: moeda
	if (dadosGen.getTipoConteudo() == 0) {

		// Every type gets a text input named conteudo, with size and maximum length equal to the
		// mask length (8 for an eight-character mask). Only the key handler changes with the type,
		// and types without a handler accept any text.
		tabela.append("\n<input type=text name=conteudo SIZE=\"" + mask.length() + "\" MAXLENGTH=\"" + mask.length() + "\" class=\"valor\" onKeyPress=\"return(numberFormat(this,event))\" >");
	}
	else if (dadosGen.getTipoConteudo() == 3) {
		// Date fields are reformatted on key release by formataDataFacade, the script that reads
		// the date-layout tokens of this page.
		tabela.append("\n<input type=text name=conteudo SIZE=\"" + mask.length() + "\" MAXLENGTH=\"" + mask.length() + "\" class=\"valor\" onKeyup=\"formataDataFacade(this)\" >");
	}
	else if (dadosGen.getTipoConteudo() == 1) {
		tabela.append("\n<input type=text name=conteudo SIZE=\"" + mask.length() + "\" MAXLENGTH=\"" + mask.length() + "\" class=\"valor\" onKeyPress=\"return(numberFormat(this,event))\" >");
	}
	else if (dadosGen.getTipoConteudo() == 4) {
		// Currency fields call currencyFormat with '.' and ',' as its separator arguments.
		tabela.append("\n<input type=text name=conteudo SIZE=\"" + mask.length() + "\" MAXLENGTH=\"" + mask.length() + "\" class=\"valor\" onKeyPress=\"return(currencyFormat(this,'.', ',', event))\" >");
	}
	else {
		tabela.append("\n<input type=text name=conteudo SIZE=\"" + mask.length() + "\" MAXLENGTH=\"" + mask.length() + "\" class=\"valor\" >");
	}


	// Validating fields post their real flags, algorithm and limits. The flags print as true or
	// false, which the builder reads as on only for "true".
	if (dadosGen instanceof DadoGenericoValidacao) {
		DadoGenericoValidacao dadosGenValid = (DadoGenericoValidacao) dadosGen;

		System.out.println("carregaDados -> dadosGen.isValidaFaixa=" + dadosGenValid.isValidaFaixa());
		System.out.println("carregaDados -> dadosGen.getMinimo=" + dadosGenValid.getMinimo());
		System.out.println("carregaDados -> dadosGen.getMaximo=" + dadosGenValid.getMaximo());

		// tipoDado tells the generic builder which class to rebuild for this row.
		tabela.append("\n<input type=\"hidden\" name=\"tipoDado\" value=DadoGenericoValidacao>");
		tabela.append("\n<input type=\"hidden\" name=\"digito\" value=\"" + ((DadoGenericoValidacao) dadosGen).isValidaDigito() + "\">");
		tabela.append("\n<input type=\"hidden\" name=\"faixa\" value=\"" + ((DadoGenericoValidacao) dadosGen).isValidaFaixa() + "\">");
		tabela.append("\n<input type=\"hidden\" name=\"algoritmo\" value=\"" + ((DadoGenericoValidacao) dadosGen).getAlgoritmoValidacao() + "\">");
		tabela.append("\n<input type=\"hidden\" name=\"max\" value=\"" + ((DadoGenericoValidacao) dadosGen).getMaximo() + "\">");
		tabela.append("\n<input type=\"hidden\" name=\"min\" value=\"" + ((DadoGenericoValidacao) dadosGen).getMinimo() + "\">");


		// Range limits are only logged when range checking is on, but they are posted in hidden
		// inputs either way.
		if (dadosGenValid.isValidaFaixa()) {
			System.out.println("dadosGenValid.getMinimo()->" + dadosGenValid.getMinimo());
			System.out.println("dadosGenValid.getMaximo()->" + dadosGenValid.getMaximo());
			System.out.println("dadosGenValid.getMascara()->" + dadosGenValid.getMascara());
		}

		System.out.println("carregaDados -> dadosGen.isValidaDigito=" + dadosGenValid.isValidaDigito());
		System.out.println("carregaDados -> dadosGen.getAlgoritmoValidacao=" + dadosGenValid.getAlgoritmoValidacao());


	}
	else {
		// Plain fields still write every validation input, filled with FALSO. This keeps exactly
		// one entry per row in each posted array, so the indexes stay aligned.
		tabela.append("\n<input type=\"hidden\" name=\"tipoDado\" value=DadoGenerico>");
		tabela.append("\n<input type=\"hidden\" name=\"digito\" value=FALSO>");
		tabela.append("\n<input type=\"hidden\" name=\"faixa\" value=FALSO>");
		tabela.append("\n<input type=\"hidden\" name=\"algoritmo\" value=FALSO>");
		tabela.append("\n<input type=\"hidden\" name=\"max\" value=FALSO>");
		tabela.append("\n<input type=\"hidden\" name=\"min\" value=FALSO>");

	}

      tabela.append("\n</FONT>");
      tabela.append("\n</TD>");

      tabela.append("\n</TR>");

	}

        try {
            CSIDebug.println("montarTemplateDetGenericoInversaoPag->Tentando pegar as contantes de inicializacao", 3);
            for(int i=0; i< codigosInternacionalizacao.length; i++){
                valoresInternacionalizacao[i] = cte.busca(codigosInternacionalizacao[i]);
                CSIDebug.println("montarTemplateDetGenericoInversaoPag->valoresInternacionalizacao"+i+"==> "+valoresInternacionalizacao[i],3);
            }
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("montarTemplateDetGenericoInversaoPag->Erro_busca_contantes",2);
            erro.printStackTrace();
            throw new ExcecaoServlet( erro, "EX25", "", "");
        }

        CSIDebug.println("montarTemplateDetGenericoInversaoPag->Seta constantes da pagina",2);
        String[] paramCODE = new String[]  { "#BACK_P2K#",
                                              "#IP#",
                                              "#PORTA#",
                                              "#NA_IDSESSAO#",
                                              "#IDSESSAO#",
                                              "#PARAM_RESULT_CONSULTA_INVERSAO_PAG_SERVLET#",
                                              "#CB_LBL_NUM_CUPOM#",
                                              "#CB_LBL_PDV#",
                                              "#CB_LBL_NSU#",
                                              "#POS_SEPARADOR_1#",
                                              "#POS_SEPARADOR_2#",
                                              "#POS_DIA#",
                                              "#POS_MES#",
                                              "#POS_ANO#",
                                              "#QUANT_DIG_ANO#",
                                              "#ERRO_DATA#",
                                              "#PADRAO_DATA#",
                                              "#TAMANHO_DATA#",
                                              "#MAX_TAMANHO_DATA#",
                                              "#FORMATA_DATA#",
                                              "#ESTILO#",
                                              "#DT_INVALIDA#",
                                              "#SEPARADOR_DATA#",
                                              "#NSU_TRANS#",
                                              "#PDV_TRANS#",
                                              "#NOME_CLIENTE#",
                                              "#DT_TRANS#",
                                              "#COD_LOJA#",
                                              "#NUMERO_CUPOM#",
                                              "#VALOR_TOTAL#",
                                              "#VALOR#",
                                              "#TABELA_DADOS_GENERICOS#",
                                              "#FORMA#",
                                              "#ID_FORMA#",
											  "#PLANO_RECEBIMENTO#"};

        // TABELA_DADOS_GENERICOS receives the built rows as raw HTML, while the values echoed from
        // the request go through codificaHtml.
        String[] paramVALUE = new String[] {  ServletParametroSP.BACK_P2K,
                                              ip,
                                              ServletParametroSP.PORTA,
                                              ServletParametroSP.NA_IDSESSAO,
                                              idSessao,
                                              ServletParametroSP.RESULT_CONSULTA_INVERSAO_PAG_SERVLET,
                                              valoresInternacionalizacao[0],
                                              valoresInternacionalizacao[1],
                                              valoresInternacionalizacao[2],
                                              String.valueOf(posSeparador1),
                                              String.valueOf(posSeparador2),
                                              String.valueOf(posDia),
                                              String.valueOf(posMes),
                                              String.valueOf(posAno),
                                              String.valueOf(quantDigitosAno),
                                              "",
                                              padraoData,
                                              String.valueOf(padraoData.length()),
                                              String.valueOf(padraoData.length() + 2),
                                              formataData,
                                              estilo,
                                              valoresInternacionalizacao[5],
                                              String.valueOf(separadorData),
                                              codificaHtml(nsu),
                                              codificaHtml(pdv),
                                              codificaHtml(nomeCliente),
                                              codificaHtml(data),
                                              codificaHtml(codLoja),
                                              codificaHtml(numeroCupom),
                                              codificaHtml(valorTotal),
                                              codificaHtml(valor),
                                              tabela.toString(),
                                              codificaHtml(formaPag),
                                              codificaHtml(idForma),
											  planoRecebimento};

        CSIDebug.println("montarTemplateDetGenericoInversaoPag->Montador template saindo... ",2);
        // Reads the style sheet and then the template. arquivo names whichever file was missing in
        // the SRV_001 error.
        try {
          CSIDebug.println("montarTemplateDetGenericoInversaoPag->estilo... "+estilo,2);
          arquivo = estilo;
          CSIDebug.println("montarTemplateDetGenericoInversaoPag->arquivo... "+arquivo,2);
          CSIDebug.println("montarTemplateDetGenericoInversaoPag->template... "+template,2);
          Library.getFile(arquivo);
          Library.getFile(arquivo);
          arquivo = template;
          String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
          stBuffer.append(html);
        }
        catch (FileNotFoundException e) {
          e.printStackTrace();
          throw new ExcecaoServlet( null, "SRV_001", arquivo, e.toString() );
        }
        return (stBuffer.toString());
    }

    /**
    * Método para montar a página frames da Inversao Pagamento
    * @return Template montado
    */

    public static String montarTemplateFramesInversaoPag(ParametrosClient parametro,String idSessao, String ip,  String[] parametros) throws ExcecaoServlet , ExcecaoComunicacaoComServidor , ExcecaoObjetoInexistente , ExcecaoErroCAD , ExcecaoEventoNaoAutorizado {

        CSIDebug.println("MontadorInversaoPagamento::montarTemplateFramesInversaoPag->inicio",2);
        StringBuffer stBuffer = new StringBuffer();
        // Frame-set page that wires the parameter, result and button frames to their servlets. The
        // lower frame starts on an empty page.
        String template       = Constants.htmlPath + ServletParametroSP.FRAMES_CONSULTA_INVERSAO_PAG;
        String paginaVazia    = Constants.htmlPath + "TelaVazia.html";
        CSIDebug.println("MontadorInversaoPagamento::montarTemplateFramesInversaoPag-> Template -> "+template,2);
        SessaoComponente sessao = null;

        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorInversaoPagamento::montarTemplateFramesInversaoPag->Erro_busca_sessao",3);
            throw new ExcecaoServlet( erro, "EX23", "", "");
        }

        String[] codigosInternacionalizacao = {"INVERSAO_PAGAMENTO_TITULO_PAGINA"};
        String tituloPagina = "";

        // Only the page title is looked up. A missing code becomes EX25.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        /** Verifica se tem ou nao alguma inconsistencia nas constantes */
        try {
            tituloPagina = cte.busca("INVERSAO_PAGAMENTO_TITULO_PAGINA");
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
            throw new ExcecaoServlet( e, "EX25", "", "");
        }

        String[] paramCODE = new String[]  {  "#BACK_P2K#",
                                              "#IP#",
                                              "#PORTA#",
                                              "#NA_IDSESSAO#",
                                              "#IDSESSAO#",
                                              "#INVERSAO_PAGAMENTO_TITULO_PAGINA#",
                                              "#PARAM_CONSULTA_INVERSAO_PAG_SERVLET#",
                                              "#RESULT_CONSULTA_INVERSAO_PAG_SERVLET#",
                                              "#BTN_CONSULTA_INVERSAO_PAG_SERVLET#",
                                              "#PAGINA_VAZIA#",
                                              "#FRAME_DOWN#",
                                              "#POST_STRING#"};

        // parametros must hold at least one element, because its first entry fills POST_STRING.
        String[] paramVALUE = new String[] { ServletParametroSP.BACK_P2K,
                                             ip,
                                             ServletParametroSP.PORTA,
                                             ServletParametroSP.NA_IDSESSAO,
                                             idSessao,
                                             tituloPagina,
                                             ServletParametroSP.PARAM_CONSULTA_INVERSAO_PAG_SERVLET,
                                             ServletParametroSP.RESULT_CONSULTA_INVERSAO_PAG_SERVLET,
                                             ServletParametroSP.BTN_CONSULTA_INVERSAO_PAG_SERVLET,
                                             paginaVazia,
                                             "TelaVazia.html",
                                             parametros[0]};

        try {
          String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
          stBuffer.append(html);
        } catch (FileNotFoundException e) {
          throw new ExcecaoServlet( null, "SRV_001", template, e.toString() );
        }

        // The complete page HTML is also written to the debug log before it is returned.
        CSIDebug.println("Montador Template::montarTemplateFramesInversaoPag-> Saindo com sucesso...",2);
        String temp = stBuffer.toString();
        CSIDebug.println(temp);
        return temp;
    }

    /**
    * Método para montar a página Parâmetros de Busca da Inversao Pagamento
    * @return Template montado
    */

    public static String montarTemplateParamBuscaInversaoPag(ParametrosHTML request, ParametrosClient parametro, String idSessao,String ip) throws ExcecaoServlet , ExcecaoComunicacaoComServidor , ExcecaoObjetoInexistente , ExcecaoErroCAD ,  ExcecaoEventoNaoAutorizado {

        CSIDebug.println("MontadorInversaoPagamento::montarTemplateParamBuscaInversaoPag->inicio",3);
        StringBuffer stBuffer = new StringBuffer();
        // Search page. It runs a paged sale-transaction query for the posted date, PDV, NSU and
        // store, and embeds the results table returned by the generic result builder.
        String template = Constants.htmlPath + ServletParametroSP.TELA_PARAM_BUSCA_INVERSAO_PAG_SERVLET;
        String arquivo = "";
        SessaoComponente sessao = null;
        String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;

        CSIDebug.println("montarTemplateParamBuscaInversaoPag->idSessao "+idSessao);

        try {
          CSIDebug.println("MontadorConsultaGenerica::montarTemplateResulConsultaGenerica->IdSessao==>" + idSessao);
          sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
          CSIDebug.println("MontadorConsultaGenerica::montarTemplateResulConsultaGenerica->buscou sessao");
        } catch (ExcecaoObjetoInexistente erro) {
          throw new ExcecaoServlet( erro, "EX23", "", "");
        }

        CSIDebug.println("MontadorInversaoPagamento::->sessao "+sessao);
        String data = request.getParameter("data");
        String codLoja = request.getParameter("loja");
        String pdv  = request.getParameter("pdv");
        String nsu = request.getParameter("nsu");

        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->data "+data);
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->codloja "+codLoja);
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->pdv"+pdv);

        // The query arguments are positional: 0 the date, 1 the PDV, 2 the NSU as an Integer or
        // null, 3 the store code, and 4 the paging vector.
        Vector parametros = new Vector(5);
        Data valorData = new Data();
        CSIDebug.println("Padrao da data:"+sessao.getParametrosInternacionalizacao().getPadraoData()+"#");
        CSIDebug.println("Data:"+data+"#");
        // The posted date is converted with the session's date pattern before the query is built.
        valorData = FormataDados.converteStringToData(data,sessao.getParametrosInternacionalizacao().getPadraoData());
        parametros.insertElementAt(valorData,0);
        parametros.insertElementAt(pdv,1);
        Integer valorNSU = null;
        // A blank or absent NSU is passed as null instead of being parsed. A non-numeric one
        // throws NumberFormatException.
        if ((nsu != null) && (nsu.trim().length() >0)) {
          valorNSU = new Integer(nsu);
          }
        parametros.insertElementAt(valorNSU,2);
        parametros.insertElementAt(codLoja,3);

        //Parametros de pagina
        Vector paramPaginacao = new Vector(3);
        // Paging vector: an empty string, the first-page constant, and a page size of 100.
        paramPaginacao.insertElementAt("",0);
        paramPaginacao.insertElementAt(new Integer(EstruturaPagina.PRIMEIRA_PAGINA),1);
        paramPaginacao.insertElementAt(new Integer(100),2);

        //fim parametros de pagina
        parametros.insertElementAt(paramPaginacao,4);

        String comando = "BUSCA_TRANS_VENDA_PAGINADA_HTML";

        CSIDebug.println("MontadorInversaoPagamento::IntComandos "+comando,3);

        String[] msgErro = null;
        String tabela = "";

        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->parametro "+parametro,3);
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->idSessao "+idSessao,3);
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->msgErro"+msgErro,3);
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->ip "+ip,3);
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->comando "+comando,3);
        CSIDebug.println("MontadorInversaoPagamento::request.getParameter->parametros"+parametros,3);

        // If the query fails with ExcecaoNaoLocal (which is logged) or ExcecaoConsultaBordero,
        // tabela stays empty and the page is still built, just without a results table.
        try {
            CSIDebug.println("MontadorInversaoPagamento::chama MontadorConsultaGenericaR.montarTemplateResulConsultaGenericaR()",3);
            tabela = MontadorConsultaGenericaR.montarTemplateResulConsultaGenericaR(parametro, idSessao, msgErro, ip, comando, parametros);
        } catch (ExcecaoNaoLocal erro) {
          CSIDebug.println(erro);
        } catch (ExcecaoConsultaBordero eCB){
        }

        String[] codigosInternacionalizacao = new String[ 3 ];

        codigosInternacionalizacao[0] = "CB_LBL_NUM_CUPOM";
        codigosInternacionalizacao[1] = "CB_LBL_PDV";
        codigosInternacionalizacao[2] = "CB_LBL_NSU";

        String[] valoresInternacionalizacao = new String[ codigosInternacionalizacao.length ];
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            CSIDebug.println("montarTemplateParamBuscaInversaoPag->Tentando pegar as contantes de inicializacao", 3);

          for ( int i = 0; i < codigosInternacionalizacao.length; i ++ ) {
              valoresInternacionalizacao[ i ] = cte.busca(codigosInternacionalizacao[ i ]);
          }
        } catch (ExcecaoObjetoInexistente erro) {
            erro.printStackTrace();
            throw new ExcecaoServlet( erro, "EX25", "", "");
        }



        CSIDebug.println("montarTemplateParamConsultaBordero->Seta constantes da pagina",2);
        String[] paramCODE = new String[]  { "#BACK_P2K#",
                                              "#IP#",
                                              "#PORTA#",
                                              "#NA_IDSESSAO#",
                                              "#IDSESSAO#",
                                              "#PARAM_RESULT_CONSULTA_INVERSAO_PAG_SERVLET#",
                                              "#CB_LBL_NUM_CUPOM#",
                                              "#CB_LBL_PDV#",
                                              "#CB_LBL_NSU#",
                                              "#TABELA_PARAM_BUSCA_INVERSAO_PAG#"};

        // The result servlet name and the three column labels are filled in around the embedded
        // table.
        String[] paramVALUE = new String[] {  ServletParametroSP.BACK_P2K,
                                              ip,
                                              ServletParametroSP.PORTA,
                                              ServletParametroSP.NA_IDSESSAO,
                                              idSessao,
                                              ServletParametroSP.RESULT_CONSULTA_INVERSAO_PAG_SERVLET,
                                              valoresInternacionalizacao[0],
                                              valoresInternacionalizacao[1],
                                              valoresInternacionalizacao[2],
                                              tabela.toString()};

        CSIDebug.println("montarTemplateParamBuscaInversaoPag->Montador template saindo... ",2);
        // Reads the style sheet and then the template. arquivo names the missing file in the
        // SRV_001 error.
        try {
          CSIDebug.println("montarTemplateParamBuscaInversaoPag->estilo... "+estilo,2);
          arquivo = estilo;
          CSIDebug.println("montarTemplateParamBuscaInversaoPag->arquivo... "+arquivo,2);
          CSIDebug.println("montarTemplateParamBuscaInversaoPag->template... "+template,2);
          Library.getFile(arquivo);
          Library.getFile(arquivo);
          arquivo = template;
          String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
          stBuffer.append(html);
        }
        catch (FileNotFoundException e) {
          e.printStackTrace();
          throw new ExcecaoServlet( null, "SRV_001", arquivo, e.toString() );
        }
        return (stBuffer.toString());
    }

  /**
   * Método para montar a página Parâmetros de Consulta da Inversao Pagamento
   * @return Template montado
   */

  public static String montarTemplateParamConsultaInversaoPag(ParametrosHTML request, ParametrosClient parametro,
      String idSessao,String ip) throws ExcecaoServlet , ExcecaoComunicacaoComServidor , ExcecaoObjetoInexistente , ExcecaoErroCAD ,  ExcecaoEventoNaoAutorizado {

        CSIDebug.println("MontadorInversaoPagamento::montarTemplateParamConsultaInversaoPag->inicio",3);
        StringBuffer stBuffer 	= new StringBuffer();
        // Search-parameters page. It provides the store combo and the date, PDV and NSU fields,
        // the date layout for client-side checks, and the store codes as a script array.
        String template 	        = Constants.htmlPath + ServletParametroSP.TELA_PARAM_CONSULTA_INVERSAO_PAG;
        CSIDebug.println("MontadorInversaoPagamento:montarTemplateParamConsultaInversaoPag->Template=" + template);
        String estilo 	        = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
        CSIDebug.println("Estilo: " + estilo);
        String formataData 	    = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
        CSIDebug.println("formataData: " + formataData);
        String arquivo 			= "";
        String arrayJSCodLojas  = "";

        SessaoComponente sessao = null;

        Collection col 	= null;

        // Same date-layout computation as the detail pages: at most two separator characters, and
        // positions counted without separators.
        char separadorData = '0';
        int posSeparador[] = new int[2];
        int posSeparador1;
        int posSeparador2;
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int separador = 0;
        String padraoData = "";
        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
            for (int i = 0; i < padraoData.length() ; i++) {
                char charLido = padraoData.charAt(i);
                if ((charLido == 'd') && (posDia == -1))
                  posDia = i - quantSeparador;
                else if ((charLido == 'm') && (posMes == -1))
                  posMes = i - quantSeparador;
                else if (charLido == 'y') {
                  quantDigitosAno++;
                  if (posAno == -1)
                    posAno = i - quantSeparador;
                }
                else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')) {
                  posSeparador[separador++] = i - quantSeparador;
                  separadorData = padraoData.charAt(i);
                  quantSeparador++;
                }
            }

            posSeparador1 = posSeparador[0];
            posSeparador2 = posSeparador[1];
        } catch(ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorInversaoPagamento::montarTemplateParamConsultaInversaoPag->Erro_busca_sessao",3);
            throw new ExcecaoServlet( erro, "EX23", "", "");
        }

        // Stores are sorted by code with String.compareTo, so the order is textual: "10" sorts
        // before "9". Any element that is not a Constante makes the sort throw ClassCastException.
        Comparator compLojas = new Comparator() {
          public int compare(Object o1, Object o2) {
            String cod1 = "";
            String cod2 = "";
            if (o1 instanceof Constante)
                            cod1 = ((Constante)o1).getCodigo();
            else
                            throw new ClassCastException("Object o1 is not of type " + Constante.class);

            if (o2 instanceof Constante)
                            cod2 = ((Constante)o2).getCodigo();
            else
                            throw new ClassCastException("Object o2 is not of type " + Constante.class);

            return cod1.compareTo(cod2);
          }

          public boolean equals(Object obj) {
            return super.equals(obj);
          }
        };
        CSIDebug.println("MontadorInversaoPagamento::montarTemplateParamConsultaInversaoPag->Vai pegar os cod e desc das lojas");
        // Stores the session user may access, as Constante code and description pairs.
        col = parametro.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
        Object[] arrayLojas = col.toArray();
        Arrays.sort(arrayLojas, compLojas);
        col.iterator ();

        Constante con;
        CSIDebug.println("##### Criou o Iterator ");
        parametro.getClienteCadastroLoja();
        // Script array text with one ["code"], entry per sorted store. The trailing comma and
        // space are kept, so two stores give ["01"], ["02"], .
        for(int i=0;i<arrayLojas.length;i++){
                con = null;
                con = (Constante)arrayLojas[i];
                arrayJSCodLojas = arrayJSCodLojas + "[\"" + con.getCodigo() + "\"], ";
        }
        // The combo is built from the same sorted array, so its order matches COD_LOJAS.
        StringBuffer htmlComboLojas = MontadorTemplate.criarHtmlComboLojas(idSessao, parametro, arrayLojas, false);

        CSIDebug.println("MontadorInversaoPagamento::montarTemplateParamConsultaInversaoPag->LOCALE ="+sessao.getParametrosInternacionalizacao().getLocale(),3);
        TiposSituacoesBordero.getConstantes(sessao.getParametrosInternacionalizacao().getLocale());
        CSIDebug.println("MontadorInversaoPagamento::montarTemplateParamConsultaInversaoPag-> constante de situacoes recuperadas");

        // Codes 4 and 6 are the same invalid-date message. Index 6 fills both DT_INVALIDA and
        // IP_MSG_DATA_INVALIDA. Index 7, the empty-date message, fills both ERRO_DATA and
        // IP_MSG_DATA_VAZIA.
        String[] codigosInternacionalizacao = new String[8];
        String[] valoresInternacionalizacao = new String[codigosInternacionalizacao.length];
        // The two store error messages are sent to the page as empty strings.
        String msgErroLojaInexistente = "";
        String msgErroDigLojaInvalido = "";

        codigosInternacionalizacao[0] = "CB_LBL_LOJA";
        codigosInternacionalizacao[1] = "CB_LBL_DATA";
        codigosInternacionalizacao[2] = "CB_LBL_PDV";
        codigosInternacionalizacao[3] = "CB_LBL_NSU";
        codigosInternacionalizacao[4] = "IP_MSG_DATA_INVALIDA";
        codigosInternacionalizacao[5] = "CB_PAGINA_TITULO_INVERSAO_PAG";
        codigosInternacionalizacao[6] = "IP_MSG_DATA_INVALIDA";
        codigosInternacionalizacao[7] = "IP_MSG_DATA_VAZIA";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        /** Verifica se tem ou nao alguma inconsistencia nas constantes */
        try {
            CSIDebug.println("montarTemplateParamConsultaInversaoPag->Tentando pegar as contantes de inicializacao", 3);
            for(int  i=0; i< codigosInternacionalizacao.length; i++){
                    valoresInternacionalizacao[i] = cte.busca(codigosInternacionalizacao[i]);
                    CSIDebug.println(codigosInternacionalizacao[i] +" = "+valoresInternacionalizacao[i]);
            }
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("montarTemplateParamConsultaInversaoPag->Erro_busca_contantes",2);
            erro.printStackTrace();
            throw new ExcecaoServlet( erro, "EX25", "", "");
        }
        sessao.getParametrosInternacionalizacao().dataToString(new Data());
        CSIDebug.println("montarTemplateParamConsultaInversaoPag->Seta constantes da pagina",2);
        String[] paramCODE = new String[]  { "#BACK_P2K#",
                                              "#IP#",
                                              "#PORTA#",
                                              "#NA_IDSESSAO#",
                                              "#IDSESSAO#",
                                              "#CB_PAGINA_TITULO_INVERSAO_PAG#",
                                              "#CB_LBL_LOJA#",
                                              "#CB_LBL_DATA#",
                                              "#CB_LBL_PDV#",
                                              "#CB_LBL_NSU#",
                                              "#CB_SELECT_LOJA#",
                                              "#COD_LOJAS#",
                                              "#POS_SEPARADOR_1#",
                                              "#POS_SEPARADOR_2#",
                                              "#POS_DIA#",
                                              "#POS_MES#",
                                              "#POS_ANO#",
                                              "#QUANT_DIG_ANO#",
                                              "#ERRO_DATA#",
                                              "#PADRAO_DATA#",
                                              "#TAMANHO_DATA#",
                                              "#MAX_TAMANHO_DATA#",
                                              "#FORMATA_DATA#",
                                              "#ESTILO#",
                                              "#DT_INVALIDA#",
                                              "#SEPARADOR_DATA#",
                                              "#FIG_LOCALIZAR_CSI#",
                                              "#FIG_HELP_CSI#",
                                              "#FIG_BROWSER#",
                                              "#RESULT_CONSULTA_INVERSAO_PAG_SERVLET#",
                                              "#FRAMES_BROWSER_CONSULTA_SERVLET#",
                                              "#PARAM_BUSCA_INVERSAO_PAG_SERVLET#",
                                              "#CB_MSG_ERRO_LOJA_INEXISTENTE#",
                                              "#CB_MSG_ERRO_DIG_LOJA_INVALIDO#",
                                              "#IP_MSG_DATA_INVALIDA#",
                                              "#IP_MSG_DATA_VAZIA#" };


        // The frame-browser and parameter-search servlet tokens are filled with the fully
        // qualified class names of those servlets.
        String[] paramVALUE = new String[] {	ServletParametroSP.BACK_P2K,
                                                ip,
                                                ServletParametroSP.PORTA,
                                                ServletParametroSP.NA_IDSESSAO,
                                                idSessao,
                                                valoresInternacionalizacao[5],
                                                valoresInternacionalizacao[0],
                                                valoresInternacionalizacao[1],
                                                valoresInternacionalizacao[2],
                                                valoresInternacionalizacao[3],
                                                htmlComboLojas.toString(),
                                                arrayJSCodLojas,
                                                String.valueOf(posSeparador1),
                                                String.valueOf(posSeparador2),
                                                String.valueOf(posDia),
                                                String.valueOf(posMes),
                                                String.valueOf(posAno),
                                                String.valueOf(quantDigitosAno),
                                                valoresInternacionalizacao[7],
                                                padraoData,
                                                String.valueOf(padraoData.length()),
                                                String.valueOf(padraoData.length() + 2),
                                                formataData,
                                                estilo,
                                                valoresInternacionalizacao[6],
                                                String.valueOf(separadorData),
                                                ServletParametroSP.FIG_LOGO_CONSULTA,
                                                ServletParametroSP.FIG_HELP,
                                                ServletParametroSP.FIG_BROWSER,
                                                ServletParametroSP.RESULT_CONSULTA_INVERSAO_PAG_SERVLET,
                                                FramesBrowserConsultaSPServlet.class.getName(),
                                                ParamBuscaInversaoPagSPServlet.class.getName(),
                                                msgErroLojaInexistente,
                                                msgErroDigLojaInvalido,
                                                valoresInternacionalizacao[6],
                                                valoresInternacionalizacao[7]
                                                };

        CSIDebug.println("montarTemplateParamConsultaInversaoPag->Montador template saindo... ",2);
        // The style sheet and the date-format script are both read before the template. Each is
        // recorded in arquivo, so a missing one is named in the SRV_001 error.
        try {
            arquivo = estilo;
            Library.getFile(arquivo);
            arquivo = formataData;
            Library.getFile(arquivo);
            arquivo = template;
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

            stBuffer.append(html);
        } catch (FileNotFoundException e) {
          throw new ExcecaoServlet( null, "SRV_001", arquivo, e.toString() );
        }

        return (stBuffer.toString());
    }

    /**
    * Método para montar a página do Resultado da Consulta
    * @return Template montado
    */

    public static String montarTemplateResultadoConsultaInversaoPag(ParametrosHTML request, ParametrosClient parametro, String idSessao, String[] msgErro,String ip, HttpSession httpSession, String[] codFormas, String[] descFormas, String[] codigosTodasFormas, String[] descTodasFormas) throws ExcecaoServlet , ExcecaoComunicacaoComServidor , ExcecaoObjetoInexistente , ExcecaoErroCAD ,  ExcecaoEventoNaoAutorizado, ExcecaoNaoLocal{
        // Every inversion action posts back to this builder. It runs the requested operation on
        // the session copy of the transaction and then renders the list of its payment items.
        CSIDebug.println("MontadorInversaoPagamento.montarTemplateResultadoConsultaInversaoPag [INICIO]");

        StringBuffer stBuffer = new StringBuffer();
        StringBuffer tabela = new StringBuffer();
        String tipoPaginaBotoes = "";
        String arquivo = "";
        String sTabelaResultados = "";
        String valorTotalDaListagem = "";
        String nomeCliente = "";
        String numeroCupom = "";
        String arrayJSCodFormas = "";

        // Transaction key fields. When loja is absent, the whole transaction block is skipped and
        // the page renders with empty tables. When loja is present, nsu must be numeric.
        String loja = request.getParameter("loja");
        String pdv  = request.getParameter("pdv");
        String data = request.getParameter("data");
        String nsu = request.getParameter("nsu");
        String recebimento = request.getParameter("recebimento");
        // A missing operacao becomes empty, which selects the reload-from-server branch.
        String operacao = request.getParameter("operacao");
                if(operacao==null)
                            operacao = "";

        request.getParameter("cgcCpf");
        // dataCheque holds one date per cheque row. It is converted below into the diaCheque,
        // mesCheque and anoCheque arrays that the cheque builder reads.
        String dataCheque[] = request.getParameterValues("dataCheque");
        request.getParameter("foneCheque");
        request.getParameter("idCheque");
        request.getParameter("bancoCheque");
        request.getParameter("agCheque");
        request.getParameter("contaCheque");
        request.getParameter("numCheque");
        request.getParameter("valor");
        // tipoReceb is only needed by the add operation, which calls equals on it.
        String tipoReceb = request.getParameter("tipoReceb");
        request.getParameter("formaAssociada");

        // The formaCodigo values are only logged.
        String[] FormaCod  = request.getParameterValues("formaCodigo");

        if (FormaCod != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("MontadorInversaoPagamento.montarTemplateResultadoConsultaInversaoPag FormaCod[" +FormaCod.length +"] = {" );
            for (int i=0; i< FormaCod.length; i++)
                buffer.append(FormaCod[i]+",");
            buffer.append("}");
            CSIDebug.println(buffer.toString());
        } else
            CSIDebug.println("MontadorInversaoPagamento.montarTemplateResultadoConsultaInversaoPag FormaCod = null");

        SessaoComponente sessao = null;

        try {
                CSIDebug.println("MontadorInversaoPagamento.montarTemplateResultadoConsultaInversaoPag idSessao ="+idSessao);
                sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        }
        catch(ExcecaoObjetoInexistente erro) {
                throw new ExcecaoServlet( erro, "EX23", "", "");
        }

        String sLabelTotal = "";
        String lblLinha = "";
        String lblFormaRecebimento = "";
        String lblValor = "";
        String lblValorTotal = "";
        String msgAlteracaoNaoPermitida = "";

        // Codes 0 to 6 fill page labels later through busca calls outside any try, so a missing
        // one there propagates as ExcecaoObjetoInexistente. Codes 7 to 12 are read just below,
        // where a missing one becomes EX25.
        String[] codigosInternacionalizacao = { "CONS_FIG_INCLUIR",
                                                "CONS_FIG_EXCLUIR",
                                                "CB_LBL_NUM_CUPOM",
                                                "CB_LBL_CLIENTE",
                                                "CB_LBL_FORMA_REC",
                                                "CB_LBL_VALOR",
                                                "CB_LBL_PLANO",
                                                "CB_LBL_TOTAL_TITULOS",
                                                MontadorInversaoPagamento.LBL_LINHA,
                                                MontadorInversaoPagamento.LBL_FORMA_RECEBIMENTO,
                                                MontadorInversaoPagamento.LBL_VALOR,
                                                MontadorInversaoPagamento.LBL_VALOR_TOTAL,
                                                "IP_MSG_ALTERACAO_TRANSACAO_NAO_PERMITIDA"
                                              };

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
               sLabelTotal = cte.busca("CB_LBL_TOTAL_TITULOS");
               lblLinha = cte.busca(MontadorInversaoPagamento.LBL_LINHA);
               lblFormaRecebimento = cte.busca(MontadorInversaoPagamento.LBL_FORMA_RECEBIMENTO);
               lblValor = cte.busca(MontadorInversaoPagamento.LBL_VALOR);
               lblValorTotal = cte.busca(MontadorInversaoPagamento.LBL_VALOR_TOTAL);
               msgAlteracaoNaoPermitida = cte.busca("IP_MSG_ALTERACAO_TRANSACAO_NAO_PERMITIDA");

        } catch (ExcecaoObjetoInexistente erro) {
               erro.printStackTrace();
               throw new ExcecaoServlet( erro, "EX25", "", "");
        }

        // formas is sized by the full list of forms but filled from the offered ones. codFormas
        // must therefore not be longer than codigosTodasFormas.
        FormasRecebimento formas[] = new FormasRecebimento[codigosTodasFormas.length];

        CSIDebug.println("Vou pegar o cadastro de formas pagamentos");
        ClienteCadastroFormasRecebimento cadastroFormas = parametro.getClienteCadastroFormasRecebimento();

        // Builds a script array of plans per offered form. Two forms with one plan each give [ [ [
        // "A", "1"]],[ [ "B", "2"]]] followed by a space. arrayDeFormas lists the quoted form
        // codes in the same order.
        StringBuffer planosPorFormas = new StringBuffer();
        StringBuffer arrayDeFormas = new StringBuffer();
              planosPorFormas.append("[ ");
        CSIDebug.println("Vou entrar no for das formas");
        // Each offered form is fetched from the server by its numeric code, one call per form.
        // Cash-style plans are listed before term plans.
        for(int i=0; i<codFormas.length;i++){
              planosPorFormas.append("[ ");
              arrayDeFormas.append("\""+codFormas[i]+"\",");

              formas[i] = cadastroFormas.buscaFormasRecebimento( new ChaveInteira ( Integer.parseInt ( codFormas[i])), sessao);

              Enumeration enumPlano = formas[i].getPlanosAVista().elementos();

              while(enumPlano.hasMoreElements()) {
                       PlanoAVista pv = (PlanoAVista)enumPlano.nextElement();
                       planosPorFormas.append("[ \"").append(((PlanoPagamento) pv).getNome()).append("\", \"").append(((PlanoPagamento) pv).getCodigo()).append("\"],");
              }
              enumPlano = formas[i].getPlanosAPrazo().elementos();

              while(enumPlano.hasMoreElements()) {
                       PlanosAPrazo pp = (PlanosAPrazo)enumPlano.nextElement();
                       planosPorFormas.append("[ \"").append(((PlanoPagamento) pp).getNome()).append("\", \"").append(((PlanoPagamento) pp).getCodigo()).append("\"],");
              }
              // Drops the comma after the form's last plan. For a form with no plans it drops the
              // space after "[ " instead, so that form yields [].
              planosPorFormas = planosPorFormas.deleteCharAt(planosPorFormas.length()-1);
              planosPorFormas.append("],");

        }//fim do for
        // The final trim drops the comma after the last form. codFormas must be non-empty: with no
        // forms, arrayDeFormas is empty and deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException.
        planosPorFormas = planosPorFormas.deleteCharAt(planosPorFormas.length()-1);
        planosPorFormas.append("] ");
        arrayDeFormas = arrayDeFormas.deleteCharAt(arrayDeFormas.length()-1);

        ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();
        java.util.ArrayList arrayListFormas = new java.util.ArrayList();

        // Form choices pair each offered code with its description by index, so descFormas must be
        // at least as long as codFormas. A pair rejected by the Constante constructor is left out
        // of the combo.
        for(int i=0;i<codFormas.length;i++){
                            try{ arrayListFormas.add(new Constante(codFormas[i], descFormas[i]));
                            }catch(ExcecaoStringInvalido e){}
        }
        Object[] arrayFormas = arrayListFormas.toArray();
        StringBuffer htmlComboFormas = MontadorTemplate.criarHtmlComboFormas(idSessao, parametro, arrayFormas, true);
        Constante con;
        // Script array of form codes, written as [code], with a trailing comma and space after
        // each. Unlike the store codes, these codes are not quoted.
        for(int i=0;i<arrayFormas.length;i++){
                con = null;
                con = (Constante)arrayFormas[i];
                arrayJSCodFormas = arrayJSCodFormas + "[" + con.getCodigo() + "], ";
        }

        // Changes are allowed only when the transaction date equals the configured movement date,
        // ignoring the time of day.
        boolean permiteAlterar = true;

        CSIDebug.println("MontadorInversaoPagamento::montarTemplateResultadoConsultaInversaoPag::dataCheque::" + dataCheque);
        if (loja != null) {
                Data valorDataCheque = new Data();
                // A cheque date longer than 10 characters is read as fixed digit positions: year
                // from characters 0 to 3, month from 4 and 5, day from 6 and 7. Shorter values are
                // parsed with the session's date pattern.
                if (dataCheque != null) {
                        String aAno[] = new String[dataCheque.length];
                        String aMes[] = new String[dataCheque.length];
                        String aDia[] = new String[dataCheque.length];

                        for (int i = 0; i < dataCheque.length; i++) {
                                String ano = "";
                                String mes = "";
                                String dia = "";
                                if (dataCheque[i] != null && dataCheque[i].length() > 10) {
                                        CSIDebug.println("DATACheque ->" + dataCheque[i]);
                                        ano = dataCheque[i].substring(0, 4);
                                        if (dataCheque[i].length() > 5) {
                                                mes = dataCheque[i].substring(4, 6);
                                                if (dataCheque[i].length() > 7) {
                                                        dia = dataCheque[i].substring(6, 8);
                                                }
                                        }
                                        // valorDataCheque is created once and reused for every
                                        // row, so a part that Data rejects keeps the value left by
                                        // the previous row. Integer.parseInt is not guarded, so an
                                        // empty part throws.
                                        try {
                                                valorDataCheque.setDia(Integer.parseInt(dia));
                                        } catch (ExcecaoDiaInvalido edia) {
                                        }
                                        try {
                                                valorDataCheque.setMes(Integer.parseInt(mes));
                                        } catch (ExcecaoDiaInvalido edia2) {
                                        } catch (ExcecaoMesInvalido eme) {
                                        }
                                        try {
                                                valorDataCheque.setAno(Integer.parseInt(ano));
                                        } catch (ExcecaoDiaInvalido edia3) {
                                        } catch (ExcecaoAnoInvalido eme2) {
                                        }
                                } else {
                                        valorDataCheque = FormataDados.converteStringToData(dataCheque[i], param.getPadraoData());
                                }
                                // Day, month and year are written back as strings without zero
                                // padding. incluiParametro adds them to the request so the cheque
                                // builder reads them as if they had been posted.
                                aDia[i] = valorDataCheque.getDia() + "";
                                aMes[i] = valorDataCheque.getMes() + "";
                                aAno[i] = valorDataCheque.getAno() + "";
                        }
                        request.incluiParametro("diaCheque", aDia);
                        request.incluiParametro("mesCheque", aMes);
                        request.incluiParametro("anoCheque", aAno);
                }
                CSIDebug.println("MontadorInversaoPagamento::montarTemplateResultadoConsultaInversaoPag::Operacao::" + operacao);
                Data valorData = new Data();
                String ano = "";
                String mes = "";
                String dia = "";

                // The transaction date follows the same rule as the cheque dates. A null date
                // leaves the Data from the no-argument constructor in the key.
                if (data != null) {

                        if (data.length() > 10) {
                                CSIDebug.println("MontadorInversaoPagamento.montarTemplateResultadoConsultaInversaoPag()::DATA ->" + data);
                                ano = data.substring(0, 4);
                                if (data.length() > 5) {
                                        mes = data.substring(4, 6);
                                        if (data.length() > 7) {
                                                dia = data.substring(6, 8);
                                        }
                                }
                                CSIDebug.println("MontadorInversaoPagamento.montarTemplateResultadoConsultaInversaoPag()::ano: " + ano);
                                CSIDebug.println("MontadorInversaoPagamento.montarTemplateResultadoConsultaInversaoPag()::mes: " + mes);
                                CSIDebug.println("MontadorInversaoPagamento.montarTemplateResultadoConsultaInversaoPag()::dia: " + dia);
                                try {
                                        valorData.setDia(Integer.parseInt(dia));
                                } catch (ExcecaoDiaInvalido edia4) {
                                        edia4.printStackTrace();
                                }
                                try {
                                        valorData.setMes(Integer.parseInt(mes));
                                } catch (ExcecaoDiaInvalido edia5) {
                                        edia5.printStackTrace();
                                } catch (ExcecaoMesInvalido eme3) {
                                }
                                try {
                                        valorData.setAno(Integer.parseInt(ano));
                                } catch (ExcecaoDiaInvalido edia6) {
                                        edia6.printStackTrace();
                                } catch (ExcecaoAnoInvalido eme4) {
                                }

                        } else {
                                valorData = FormataDados.converteStringToData(data, param.getPadraoData());
                        }
                }
                CSIDebug.println("MontadorInversaoPagamento.montarTemplateResultadoConsultaInversaoPag()::valorData: " + valorData);
                // The key combines the date, PDV, numeric NSU and store. Its string form names the
                // session attribute that holds the working copy of the transaction across
                // requests.
                ChaveTransacao chave = new ChaveTransacao(valorData, pdv, Integer.parseInt(nsu), loja);
                CSIDebug.println("MontadorInversaoPagamento.montarTemplateResultadoConsultaInversaoPag()::chave: " + chave);

                // The movement date comes from the component configuration on the server and is
                // fetched on every request that carries a loja.
                Data dataMovimento = ((ConfComponente) parametro.getClienteConfComponente().buscaConfSP(sessao)).getStatus().getDataMovimento();
                if (!dataMovimento.equalsSemHora(valorData)) {
                        permiteAlterar = false;
                }

                DadosTransVendaComPedido transVenda = null;
                Vector vetorEventosOriginal = null;
                // Add: takes the working copy from the HTTP session, appends an event from the
                // builder chosen by tipoReceb, has the server validate the whole event list, and
                // stores the copy back. The copy must already be in the session from an earlier
                // reload, because a null copy fails at getEventos.
                if(operacao.equals(MontadorInversaoPagamento.INCLUIR_RECEBIMENTO)){

                    transVenda = (DadosTransVendaComPedido)httpSession.getValue(chave.toString());

                    vetorEventosOriginal = ((DadosTransacaoVenda)transVenda).getEventos().getValor();

                                if (tipoReceb.equals(MontadorInversaoPagamento.CHEQUE) || tipoReceb.equals(MontadorInversaoPagamento.CHEQUE_PRE) ){

                                    DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
                                    if (transVenda == null) {
                                        CSIDebug.println("TRANSACAO TA Nula");
                                    }
                                    CSIDebug.println("Vou criar o dovet");
                                    try {
                                     // Builder errors are rethrown as ExcecaoNaoLocal with the
                                     // same code, complement and detail. The caller therefore sees
                                     // one exception type for all three receipt kinds.
                                     dovet = MontadorInversaoPagamento.criaDovetCheque(transVenda, request, parametro);

                                    }catch (ExcecaoErroInversaoPagamento einv){
                                        einv.printStackTrace();
                                        throw new ExcecaoNaoLocal(einv, einv.getCodigo(), einv.getComplemento(), einv.getDetalhe());
                                    }

                                    CSIDebug.println("Sai do criaDovetCheque");

                                    Vector eventos = (((DadosTransacaoVenda)transVenda).getEventos()).getValor();
                                    eventos.add(dovet);
                                    (((DadosTransacaoVenda)transVenda).getEventos()).setValor(eventos);
                                    // After a cheque event is appended, the payment items are
                                    // walked and their NSUs are logged.
                                    MontadorInversaoPagamento.recuperaRecebimento(transVenda);
                                }
                                else if(tipoReceb.equals(MontadorInversaoPagamento.GENERICO)){

                                    DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
                                    if (transVenda == null) {
                                        CSIDebug.println("TRANSACAO NULA");
                                    }

                                    CSIDebug.println("Vou criar o dovet");
                                     try {
                                        dovet = MontadorInversaoPagamento.criaDovetGenerico(transVenda, request, parametro);
                                     }catch (ExcecaoErroInversaoPagamento einv){
                                        einv.printStackTrace();
                                        throw new ExcecaoNaoLocal(einv, einv.getCodigo(), einv.getComplemento(), einv.getDetalhe());
                                     }

                                     CSIDebug.println("Sai do criaDovetGenerico");

                                      Vector eventos = (((DadosTransacaoVenda)transVenda).getEventos()).getValor();
                                      eventos.add(dovet);
                                      (((DadosTransacaoVenda)transVenda).getEventos()).setValor(eventos);

                                   }
                                   else{

                                    DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
                                    if (transVenda == null) {
                                        CSIDebug.println("TRANSACAO NULA");
                                    }

                                    CSIDebug.println("Vou criar o dovet");
                                     try {
                                        // Any tipoReceb other than the cheque and generic values
                                        // is built as cash.
                                        dovet = MontadorInversaoPagamento.criaDovetDinheiro(transVenda, request, parametro);
                                     }catch (ExcecaoErroInversaoPagamento einv){
                                        einv.printStackTrace();
                                        throw new ExcecaoNaoLocal(einv, einv.getCodigo(), einv.getComplemento(), einv.getDetalhe());
                                     }
                                     CSIDebug.println("Sai do criaDovetGenerico");

                                      Vector eventos = (((DadosTransacaoVenda)transVenda).getEventos()).getValor();
                                      eventos.add(dovet);
                                      (((DadosTransacaoVenda)transVenda).getEventos()).setValor(eventos);

                                   }


                    // The server validates the full event list, including the new event. It runs
                    // before the copy is stored back in the session.
                    CSIDebug.println("VAI VALIDAR OS DADOS ");
                    try {
                      parametro.getClienteInversaoPagamentos().validaRecebimentos(((DadosTransacaoVenda)transVenda).getEventos());
                    }catch (ExcecaoErroInversaoPagamento einv){
                      // a validacao falhou: restaura os recebimentos da transacao guardada na sessao
                      ((DadosTransacaoVenda)transVenda).getEventos().setValor(vetorEventosOriginal);
                      einv.printStackTrace();
                      throw new ExcecaoNaoLocal(einv, einv.getCodigo(), einv.getComplemento(), einv.getDetalhe());
                    }

                    // The modified copy replaces the session attribute under the same key.
                    httpSession.putValue(chave.toString(), transVenda);

                }else if(operacao.equals(MontadorInversaoPagamento.EXCLUIR_RECEBIMENTO)){
                    // Exclude: marks the event whose NSU equals the posted recebimento as
                    // exclusao. Every other event not already marked inclusao or exclusao becomes
                    // alteracao. Nothing is removed from the vector, and no putValue follows the
                    // change.
                    CSIDebug.println("VOU pegar do session ");
                    transVenda = (DadosTransVendaComPedido)httpSession.getValue(chave.toString());
                    if(transVenda != null && ((DadosTransacaoVenda)transVenda).getEventos() != null && ((DadosTransacaoVenda)transVenda).getEventos().getValor()!= null) {
                      Enumeration enumeration = ((DadosTransacaoVenda)transVenda).getEventos().getValor().elements();
                      DadoOpcaoVetorEventoTransacao dovet = null;
                      while(enumeration.hasMoreElements()){
                        dovet = (DadoOpcaoVetorEventoTransacao)enumeration.nextElement();
                        // The comparison uses the NSU text. If no event matches, only the
                        // alteracao marking takes place.
                        if ((dovet.getValor().getNsu().getValor()).equals(recebimento)){
                          ((DadoOpcaoVetorGeral) dovet).setTipoOperacao("exclusao");
                          continue;
                        } else if (!((DadoOpcaoVetorGeral) dovet).getTipoOperacao().equals("inclusao") &&
                        !((DadoOpcaoVetorGeral) dovet).getTipoOperacao().equals("exclusao")) {
                          ((DadoOpcaoVetorGeral) dovet).setTipoOperacao("alteracao");
                        }
                      }
                    }
                }else if(operacao.equals(MontadorInversaoPagamento.INVERTER)){
                    // Invert: records the session user as the authorizing user, sends the working
                    // copy for inversion, and on success returns the OK page in place of the
                    // result page. Every inversion error is rethrown as ExcecaoNaoLocal.
                    transVenda = (DadosTransVendaComPedido)httpSession.getValue(chave.toString());

                    CSIDebug.println("pegou a transacao no session ");

                    // The authorizing user is the logged-in user of the component session. The
                    // cast requires the transaction to be a DadosTransacaoComAutorizacao.
                    ChaveString chaveUsuario = new ChaveString( sessao.getUsuario().getChaveString());

                    DadoChaveString dcs = new DadoChaveString();
                    dcs.setValor( chaveUsuario );
                    ((DadosTransacaoComAutorizacao) transVenda).setUsuarioAutorizacao(dcs);

                    try {
                      CSIDebug.println("vai inverter os recebimentos ");
                      parametro.getClienteInversaoPagamentos().invertePagamentos(transVenda, false);
                      CSIDebug.println("inverteu os recebimentos");
                      return MontadorTemplate.montarTemplateChamaPaginaOK(parametro, new boolean[2],
                                                                          "Transação alterada com sucesso", ip, false,
                                                                          idSessao);
                    }catch (ExcecaoDadoInvalido edi){
                      edi.printStackTrace();
                      throw new ExcecaoNaoLocal(edi);
                    }catch (ExcecaoEnvioTransacao edt){
                      edt.printStackTrace();
                      throw new ExcecaoNaoLocal(edt);
                    }catch (ExcecaoObjetoJaExistente eoje){
                      eoje.printStackTrace();
                      throw new ExcecaoNaoLocal(eoje);
                    }catch (ExcecaoErroInversaoPagamento einv){
                      einv.printStackTrace();
                      throw new ExcecaoNaoLocal(einv, einv.getCodigo(), einv.getComplemento(), einv.getDetalhe());
                    }

                }
                else{
                    // Default (the first view, or any other operation): loads the transaction from
                    // the server and stores it in the session as the working copy that later
                    // operations use.
                    ClienteCadastroTransacaoVenda clienteTrans = parametro.getClienteCadastroTransacaoVenda();
                    transVenda = clienteTrans.buscaDadosTransacaoVendaComPedido(chave, sessao);
                    // A status equal to the exact text "cancelada" stops the page with
                    // TRANSACAO_CANCELADA before the transaction is stored in the session.
                    if (((DadosTransacao) transVenda).getStatus().getValor().equals("cancelada"))
                      throw new ExcecaoServlet( new ExcecaoErroInversaoPagamento("","",""), "TRANSACAO_CANCELADA", "", "");
                    httpSession.putValue(chave.toString(), transVenda);
                }

                // Coupon number and customer name for the header. The name stays empty when the
                // transaction has no customer.
                numeroCupom = ((DadosTransacaoVenda)transVenda).getNumeroCupom().getValor() + "";

                if (((DadosTransacaoVenda)transVenda).getClienteTransacao() != null && ((DadosTransacaoVenda)transVenda).getClienteTransacao().getValor() != null) {
                        nomeCliente = ((DadosTransacaoVenda)transVenda).getClienteTransacao().getValor().getNome();
                }
                ((DadosTransacaoVenda)transVenda).getValorTotalCupom().getValor().toString();

                // Result table header: a blank column for the selection radio, then the line,
                // receipt-form and value labels.
                tabela = tabela.append("<TABLE align=center>");
                tabela = tabela.append("<TR>");
                tabela = tabela.append("<TD width=5% align=center bgcolor=#000080></TD>");
                tabela = tabela.append("<TD width=15% align=center bgcolor=#000080>");
                tabela = tabela.append("<FONT color=#FFFFFF face=Verdana,Arial,Helvetica size=2>"+lblLinha+"</FONT>");
                tabela = tabela.append("</TD>");
                tabela = tabela.append("<TD width=40% align=center bgcolor=#000080>");
                tabela = tabela.append("<FONT color=#FFFFFF face=Verdana,Arial,Helvetica size=2>"+lblFormaRecebimento+"</FONT>");
                tabela = tabela.append("</TD>");
                tabela = tabela.append("<TD width=25% align=center bgcolor=#000080>");
                tabela = tabela.append("<FONT color=#FFFFFF face=Verdana,Arial,Helvetica size=2>"+lblValor+"</FONT>");
                tabela = tabela.append("</TD>");
                tabela = tabela.append("</TR>");

                DadoEventoTransacao ev = null;
                DadoOpcaoVetorEventoTransacao dovEv = null;
                if (((DadosTransacaoVenda)transVenda).getEventos() != null && ((DadosTransacaoVenda)transVenda).getEventos().getValor() != null) {
                  Enumeration enumEv = ((DadosTransacaoVenda)transVenda).getEventos().getValor().elements();
                  DadoItemPagamento itemPag = null;
                  DadoRecebimento rec = null;
                  int i = 0;
                  CSIBigDecimal valorItens = CSIBigDecimal.getZero();
                  String valorTotalInternacionalizado = "";
                  CSIDebug.println("MontadorInversaoPagamento::montarTemplateResultadoConsultaInversaoPag->");
                  // The footer total is the coupon total, formatted with the session's number
                  // format.
                  valorTotalDaListagem = param.numeroToString(((DadosTransacaoVenda)transVenda).getValorTotalCupom().getValor());
                  CSIDebug.println("MontadorInversaoPagamento::montarTemplateResultadoConsultaInversaoPag->");

                  while ( enumEv.hasMoreElements() ) {
                    dovEv = (DadoOpcaoVetorEventoTransacao)enumEv.nextElement();
                    // Events marked exclusao are not listed, so an excluded receipt disappears
                    // from the table while staying in the transaction until inversion. Only
                    // payment items get a row.
                    if(!((DadoOpcaoVetorGeral) dovEv).getTipoOperacao().equals("exclusao")){
                      ev = dovEv.getValor();

                      if ( ev instanceof DadoItemPagamento ) {
                        itemPag = (DadoItemPagamento) ev;

                        rec = itemPag.getRecebimento();
                        valorItens = valorItens.add(rec.getValorBruto().getValor());
                        valorTotalInternacionalizado = param.numeroToString(rec.getValorBruto().getValor());
                        CSIDebug.println("valor Bruto do recebimento-> "+valorTotalInternacionalizado);

                        // The associated form key is looked up in the full form list through
                        // recuperaDescForma to get the description shown in the row.
                        int chaveForma = ( ( ChaveInteira ) rec.getFormaRecebimentoAssociada().getValor() ).getValor();

                        tabela = tabela.append("<TR>");
                        // Each row's radio button posts the NSU as recebimento, the value the
                        // exclusion step matches. Clicking it calls recSelect with the NSU, the
                        // form key and the gross value.
                        tabela = tabela.append("\n\t<TD width=5% align=center><input name=recebimento type=radio value="+ ((DadoEventoTransacao) itemPag).getNsu().getValor()+" onClick=recSelect("+((DadoEventoTransacao) itemPag).getNsu().getValor()+","+chaveForma+","+rec.getValorBruto().getValor().toString()+")>"+
                        "\n\t</TD>");
                        // The hidden valorItem_i input holds the unformatted gross value. The line
                        // number shown is i, counted over displayed rows only, so numbering starts
                        // at 0 and skips hidden events.
                        tabela.append("\n<input type=hidden name=\"valorItem_"+i+"\" value=\""+rec.getValorBruto().getValor().toString()+"\">");
                        tabela = tabela.append("\n\t<TD width=15% align=center>"+ i + "</TD>");
                        tabela = tabela.append("\n\t<TD width=40% align=center>"+MontadorInversaoPagamento.recuperaDescForma(chaveForma, codigosTodasFormas, descTodasFormas)+"</TD>");
                        tabela = tabela.append("\n\t<TD width=25% align=center>"+valorTotalInternacionalizado+"</TD>");
                        tabela = tabela.append("\t\n</TR>");
                        i++;
                      }
                    }

                  }

                  // qtdItens tells the page how many valorItem_ inputs were written.
                  tabela.append("\n<input type=hidden name=\"qtdItens\" value=\""+i+"\">");
                  tabela = tabela.append("</TABLE>");
                  tabela.append("\n<table align=center> <TR>\n\t<TD width=25% align=center><FONT  face=Verdana,Arial,Helvetica size=2> "+lblValorTotal+": </FONT> "+valorTotalDaListagem+"</TD>");
                  tabela.append("\t\n</TR> </table>");
                }
        }

        String[] paramCODE = new String[] { "#IP#",
                                            "#PORTA#",
                                            "#NA_IDSESSAO#",
                                            "#IDSESSAO#",
                                            "#TABELA_RESULTADO_CONSULTA_INVERSAO_PAG#",
                                            "#PARAM_RESULT_CONSULTA_INVERSAO_PAG_SERVLET#",
                                            "#PARAM_DET_CHEQUE_INVERSAO_PAG_SERVLET#",
                                            "#CONS_FIG_INCLUIR#",
                                            "#CONS_FIG_EXCLUIR#",
                                            "#CB_LBL_NUM_CUPOM#",
                                            "#CB_LBL_CLIENTE#",
                                            "#CB_LBL_FORMA_REC#",
                                            "#CB_LBL_VALOR#",
                                            "#CB_LBL_PLANO#",
                                            "#LOAD_FRAME_BOTOES_SERVLET#",
                                            "#LABEL_TOTAL#",
                                            "#NSU_TRANS#",
                                            "#PDV_TRANS#",
                                            "#NOME_CLIENTE#",
                                            "#DT_TRANS#",
                                            "#COD_LOJA#",
                                            "#NUMERO_CUPOM#",
                                            "#VALOR_TOTAL#",
                                            "#TABELA_EVENTOS#",
                                            "#CB_SELECT_FORMAS#",
                                            "#COD_FORMAS#",
                                            "#ARRAY_FORMAS#",
                                            "#ARRAY_PLANOS#",
                                            "#PERMITE_ALTERAR#",
                                            "#MSG_ALTERACAO_NAO_PERMITIDA#"
                                            };

        // The cupom number and the formatted total are inserted as they are, while the key fields
        // echoed from the request go through codificaHtml.
        String[] paramVALUE = new String[] { ip,
                                             ServletParametroSP.PORTA,
                                             ServletParametroSP.NA_IDSESSAO,
                                             idSessao,
                                             sTabelaResultados,
                                             ServletParametroSP.RESULT_CONSULTA_INVERSAO_PAG_SERVLET,
                                             ServletParametroSP.TELA_DET_CHEQUE_INVERSAO_PAG_SERVLET,
                                             cte.busca(codigosInternacionalizacao[0]),
                                             cte.busca(codigosInternacionalizacao[1]),
                                             cte.busca(codigosInternacionalizacao[2]),
                                             cte.busca(codigosInternacionalizacao[3]),
                                             cte.busca(codigosInternacionalizacao[4]),
                                             cte.busca(codigosInternacionalizacao[5]),
                                             cte.busca(codigosInternacionalizacao[6]),
                                             tipoPaginaBotoes,
                                             sLabelTotal,
                                             codificaHtml(nsu),
                                             codificaHtml(pdv),
                                             codificaHtml(nomeCliente),
                                             codificaHtml(data),
                                             codificaHtml(loja),
                                             numeroCupom,
                                             valorTotalDaListagem,
                                             tabela.toString(),
                                             htmlComboFormas.toString(),
                                             arrayJSCodFormas,
                                             arrayDeFormas.toString(),
                                             planosPorFormas.toString(),
                                             String.valueOf(permiteAlterar),
                                             msgAlteracaoNaoPermitida
                                             };

        // The result template path is joined here. Any FileNotFoundException from reading it
        // becomes SRV_001.
        String template = Constants.htmlPath + ServletParametroSP.TELA_RESULT_CONSULTA_INVERSAO_PAG;
        try {
                String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
                stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet( null, "SRV_001", arquivo, e.toString() );
        }

        return (stBuffer.toString());
    }

    /**
     * Linear search over the parallel code and description arrays. Returns the description of the
     * first code equal to codForma, or "" when none matches. Every code tried must parse as an
     * int. Example: codes {"1","5"} with codForma 5 return the second description.
     */
    private static String recuperaDescForma (int codForma, String codigos[], String descricoes[]){
        String result = "";
        for (int i = 0; i < codigos.length; i++) {
          if (Integer.parseInt(codigos[i]) == codForma){
            result =  descricoes[i];
            break;
          }
        }
        return result;
    }

    /**
     * Escapes &, <, >, the double quote and the single quote as HTML entities, so request values
     * can be echoed in element text and quoted attribute values. A null value is returned as null.
     * Example: a"b<c becomes a&quot;b&lt;c.
     */
    private static String codificaHtml(String valor) {
        if (valor == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            switch (c) {
                // Each input character is visited once and written once, so entity text produced
                // for one character is never escaped again.
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Walks the transaction's events and logs the NSU of each payment item. It does not change the
     * transaction.
     */
    private static void recuperaRecebimento(DadosTransVendaComPedido dadoTransVendaComPedido){
        CSIDebug.println("MontadorInversaoPagamento.recuperaRecebimento  Inicio");
        Vector eventos = (((DadosTransacaoVenda)dadoTransVendaComPedido).getEventos()).getValor();
        DadoEventoTransacao det;
        DadoOpcaoVetorEventoTransacao obj;
        DadoItemPagamento itemPag = null;
        Enumeration enumeration = eventos.elements();
        while(enumeration.hasMoreElements()){
            obj = (DadoOpcaoVetorEventoTransacao)enumeration.nextElement();
            det = (DadoEventoTransacao)obj.getValor();
            if(det instanceof DadoItemPagamento) {
                itemPag = (DadoItemPagamento)det;

                CSIDebug.println("DadoItemPagamento : "+ itemPag.getNsu());

            }
        }
        CSIDebug.println("MontadorInversaoPagamento.recuperaRecebimento  Fim");
    }

    /**
     * Message codes looked up through getMsgs, which resolves them to text in the session's
     * language.
     */
    private static String TITULO_PAGINA 	= "INVERSAO_PAGAMENTO_TITULO_PAGINA";
    /**
     * Label codes for the result table's value column and for its footer total.
     */
    private static String LBL_VALOR = "INVERSAO_PAGAMENTO_LBL_VALOR";
    private static String LBL_VALOR_TOTAL = "INVERSAO_PAGAMENTO_LBL_VALOR_TOTAL";
    /**
     * Label codes for the pre-dated cheque page, fetched there as indexes 7 to 15 of its lookup
     * and placed in the LBL_ tokens.
     */
    private static String LBL_NUMERO_CHEQUE	= "INVERSAO_PAGAMENTO_LBL_NUMERO_CHEQUE";
    private static String LBL_CPF_CGC       = "INVERSAO_PAGAMENTO_LBL_CPF_CGC";
    private static String LBL_TELEFONE      = "INVERSAO_PAGAMENTO_LBL_TELEFONE";
    private static String LBL_IDENTIDADE    = "INVERSAO_PAGAMENTO_LBL_IDENTIDADE";
    private static String LBL_BANCO         = "INVERSAO_PAGAMENTO_LBL_BANCO";
    private static String LBL_AGENCIA       = "INVERSAO_PAGAMENTO_LBL_AGENCIA";
    private static String LBL_CONTA         = "INVERSAO_PAGAMENTO_LBL_CONTA";
    private static String LBL_VALOR_CHEQUE  = "INVERSAO_PAGAMENTO_LBL_VALOR_CHEQUE";
    private static String LBL_TOTAL = "INVERSAO_PAGAMENTO_LBL_TOTAL";
    /**
     * Label codes for the line and receipt-form columns of the result table.
     */
    private static String LBL_FORMA_RECEBIMENTO = "INVERSAO_PAGAMENTO_LBL_FORMA_RECEBIMENTO";
    private static String LBL_LINHA = "INVERSAO_PAGAMENTO_LBL_LINHA";


  /**
   * Método para montar a página de Detalhes dos Cheques-PRE EM sua inversao de forma de Pagto
  * @return Template montado
  */
  public static String montarTemplateDetChequePreInversaoPag(ParametrosHTML request, HttpSession httpSession, ParametrosClient parametro, String moeda, String idSessao, String ip) throws ExcecaoServlet , ExcecaoComunicacaoComServidor , ExcecaoObjetoInexistente , ExcecaoErroCAD ,  ExcecaoEventoNaoAutorizado {

    CSIDebug.println("MontadorInversaoPagamento::montarTemplateDetChequePreInversaoPag->inicio",3);
    StringBuffer stBuffer 	= new StringBuffer();
    // Pre-dated cheque list page. Every post redisplays all cheques entered so far as hidden
    // inputs, plus a pending new cheque from the p-prefixed fields, so the list is carried in the
    // page itself between requests.
    String template 	= Constants.htmlPath + "telaDetChequePreInversaoPag.html";
    String arquivo 		= "";
    SessaoComponente sessao = null;
    String estilo 	= Constants.htmlPath + ServletParametroSP.ESTILO_CSS;

    CSIDebug.println("montarTemplateDetChequePreInversaoPag->idSessao "+idSessao);

    // cont numbers the radio buttons of displayed rows. It advances for each row shown and stays
    // level for an excluded one.
    int cont = 0;

    // informacoes necessarias para pegar data;;
    char separadorData = '0';
    // Same date-layout computation as the other detail pages. param is also kept for number
    // formatting further down.
    int posSeparador[] = new int[2];
    int posSeparador1;
    int posSeparador2;
    int posDia = -1;
    int posMes = -1;
    int posAno = -1;
    int quantDigitosAno = 0;
    int quantSeparador = 0;
    int separador = 0;
    String padraoData = "";
    ParametrosInternacionalizacao param;
    try {
        sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        param = sessao.getParametrosInternacionalizacao();
        padraoData = param.getPadraoData();

        for (int i = 0; i < padraoData.length() ; i++) {
            char charLido = padraoData.charAt(i);
            if ((charLido == 'd') && (posDia == -1))
              posDia = i - quantSeparador;
            else if ((charLido == 'm') && (posMes == -1))
              posMes = i - quantSeparador;
            else if (charLido == 'y') {
              quantDigitosAno++;
              if (posAno == -1)
                posAno = i - quantSeparador;
            }
            else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')) {
              posSeparador[separador++] = i - quantSeparador;
              separadorData = padraoData.charAt(i);
              quantSeparador++;
            }
        }

        posSeparador1 = posSeparador[0];
        posSeparador2 = posSeparador[1];

    } catch(ExcecaoObjetoInexistente erro) {
        CSIDebug.println("MontadorInversaoPagamento::montarTemplateDetChequePreInversaoPagbn  ->Erro_busca_sessao",3);
        throw new ExcecaoServlet( erro, "EX23", "", "");
    }

    String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;

    CSIDebug.println("MontadorInversaoPagamento::montarTemplateDetChequePreInversaoPag"+sessao);
    // Cheques already in the list, as parallel arrays from the hidden inputs of the previous
    // rendering. Here dataCheque is the date as typed, not split into parts.
    String[] cgcCpf = request.getParameterValues("cgcCpf");
    String[] dataCheque   = request.getParameterValues("dataCheque");
    String[] foneCheque   = request.getParameterValues("foneCheque");
    String[] idCheque   = request.getParameterValues("idCheque");
    String[] bancoCheque   = request.getParameterValues("bancoCheque");
    String[] agCheque   = request.getParameterValues("agCheque");
    String[] contaCheque   = request.getParameterValues("contaCheque");
    String[] numCheque   = request.getParameterValues("numCheque");
    String[] valorCheque   = request.getParameterValues("valorCheque");
    String formaAssociada = request.getParameter("formaAssociada");
    String tipoReceb = request.getParameter("tipoReceb");
    String itemMarcado = request.getParameter("itemChequeMarcado");
    String idForma = request.getParameter("idForma");

    // The pending cheque just typed into the form. It is shown first and becomes part of the list
    // on the next post.
    String pCgcCpf = request.getParameter("pCgcCpf");
    String pDataCheque  = request.getParameter("pDataCheque");
    String pFoneCheque   = request.getParameter("pFoneCheque");
    String pIdCheque   = request.getParameter("pIdCheque");
    String pBancoCheque   = request.getParameter("pBancoCheque");
    String pAgCheque   = request.getParameter("pAgCheque");
    String pContaCheque   = request.getParameter("pContaCheque");
    String pNumCheque   = request.getParameter("pNumCheque");
    String pValorCheque   = request.getParameter("pValorCheque");

		// oper "EXC" together with itemChequeMarcado removes that cheque from the next rendering.
		// oper must be present whenever itemChequeMarcado matches a row.
		String oper = request.getParameter("oper");

    String data = request.getParameter("data");
    String codLoja = request.getParameter("loja");
    String pdv  = request.getParameter("pdv");
    String nsu = request.getParameter("nsu");
    String nomeCliente = request.getParameter("nomeCliente");
    String numeroCupom = request.getParameter("numeroCupom");
    String valorTotal = request.getParameter("valor");
    String planoRecebimento = request.getParameter("planoRecebimento");
					if(planoRecebimento==null){
						planoRecebimento = "0";
					}
    String formaPag = "";

    // The associated form posted by the page takes precedence over formaPag. The chosen value is
    // echoed back as FORMA.
    if (formaAssociada != null && !formaAssociada.equals("")){
      formaPag = formaAssociada;
    }else{
      formaPag = request.getParameter("formaPag");
    }


    CSIDebug.println("MontadorInversaoPagamento::request.getParameter->data "+data);
    CSIDebug.println("MontadorInversaoPagamento::request.getParameter->codloja "+codLoja);
    CSIDebug.println("MontadorInversaoPagamento::request.getParameter->pdv"+pdv);
    CSIDebug.println("MontadorInversaoPagamento::request.getParameter->pCgcCpf "+pCgcCpf);
    CSIDebug.println("MontadorInversaoPagamento::request.getParameter->valor"+valorTotal);

    // valor must parse as a CSIBigDecimal. It is shown as the currency text, a space and the
    // number in the session's format.
    CSIBigDecimal val = new CSIBigDecimal(valorTotal);
    String valorTotalInter = moeda + " " + param.numeroToString(val);

    // Entries 6 to 15 supply the data label and the nine cheque-field labels for the LBL_ tokens.
    String[] codigosInternacionalizacao = new String[16];
    String[] valoresInternacionalizacao = new String[codigosInternacionalizacao.length];

    codigosInternacionalizacao[0] = "CB_LBL_NUM_CUPOM";
    codigosInternacionalizacao[1] = "CB_LBL_PDV";
    codigosInternacionalizacao[2] = "CB_LBL_NSU";
    codigosInternacionalizacao[3] = "BROWSE_SELECT";
    codigosInternacionalizacao[4] = "BROWSE_CANCEL";
    codigosInternacionalizacao[5] = "ERRO_MSG_DATA_INVALIDA";
    codigosInternacionalizacao[6] = "CB_LBL_DATA";
    codigosInternacionalizacao[7] = MontadorInversaoPagamento.LBL_IDENTIDADE;
    codigosInternacionalizacao[8] = MontadorInversaoPagamento.LBL_CPF_CGC;
    codigosInternacionalizacao[9] = MontadorInversaoPagamento.LBL_TELEFONE;
    codigosInternacionalizacao[10] = MontadorInversaoPagamento.LBL_BANCO;
    codigosInternacionalizacao[11] = MontadorInversaoPagamento.LBL_AGENCIA;
    codigosInternacionalizacao[12] = MontadorInversaoPagamento.LBL_CONTA;
    codigosInternacionalizacao[13] = MontadorInversaoPagamento.LBL_NUMERO_CHEQUE;
    codigosInternacionalizacao[14] = MontadorInversaoPagamento.LBL_VALOR_CHEQUE;
    codigosInternacionalizacao[15] = MontadorInversaoPagamento.LBL_TOTAL;

    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

    try {
        CSIDebug.println("montarTemplateDetChequePreInversaoPag->Tentando pegar as contantes de inicializacao", 3);
        for(int i=0; i< codigosInternacionalizacao.length; i++){
            valoresInternacionalizacao[i] = cte.busca(codigosInternacionalizacao[i]);
            CSIDebug.println("montarTemplateDetChequePreInversaoPag->valoresInternacionalizacao"+i+"==> "+valoresInternacionalizacao[i],3);
        }
    } catch (ExcecaoObjetoInexistente erro) {
        CSIDebug.println("montarTemplateDetChequePreInversaoPag->Erro_busca_contantes",2);
        erro.printStackTrace();
        throw new ExcecaoServlet( erro, "EX25", "", "");
    }

    StringBuffer tabelaParametros = new StringBuffer();
    StringBuffer tabela = new StringBuffer();

    // contLinhas counts the linha_ hidden inputs written, one per displayed cheque, and is sent to
    // the page as CONT_LINHAS.
    int contLinhas = 0;
    // The header row is written only when there is a pending cheque or a non-empty list. The
    // closing table tag further down is added in every case.
    if ((pCgcCpf != null && !pCgcCpf.equals("")) || (cgcCpf != null && cgcCpf.length > 0)) {
      tabela.append("\n<BR>");
      tabela.append("\n<!-- Tabela de dados -->");
			tabela.append("\n<table width=\"81%\" bgColor=#cecece align=center>");
      tabela.append("\n<TR>");
      tabela.append("\n<TD width=\"5%\" >");
      tabela.append("\n</TD>");

      tabela.append("\n<TD bgcolor=\"#000080\" >");
      tabela.append("\n<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=2>");
      tabela.append("Numero do cheque");
      tabela.append("\n</FONT>");
      tabela.append("\n</TD>");

      tabela.append("\n<TD bgcolor=\"#000080\" >");
      tabela.append("\n<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=2>");
      tabela.append("Banco");
      tabela.append("\n</FONT>");
      tabela.append("\n</TD>");

      tabela.append("\n<TD bgcolor=\"#000080\">");
      tabela.append("\n<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=2>");
      tabela.append("Agencia");
      tabela.append("\n</FONT>");
      tabela.append("\n</TD>");

      tabela.append("\n<TD bgcolor=\"#000080\">");
      tabela.append("\n<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=2>");
      tabela.append("Conta Corrente");
      tabela.append("\n</FONT>");
      tabela.append("\n</TD>");

      tabela.append("\n<TD bgcolor=\"#000080\">");
      tabela.append("\n<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=2>");
      tabela.append("Itentidade");
      tabela.append("\n</FONT>");
      tabela.append("\n</TD>");

      tabela.append("\n<TD bgcolor=\"#000080\" >");
      tabela.append("\n<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=2>");
      tabela.append("Data");
      tabela.append("\n</FONT>");
      tabela.append("\n</TD>");

      tabela.append("\n<TD bgcolor=\"#000080\" >");
      tabela.append("\n<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=2>");
      tabela.append("Valor");
      tabela.append("\n</FONT>");
      tabela.append("\n</TD>");

      tabela.append("\n</TR>");
    }

    // Pending cheque row: radio value 0 (cont becomes 1). Each field is shown escaped and repeated
    // in a hidden input under the list's name, so it joins the parallel arrays on the next post.
    if ( (pCgcCpf != null && !pCgcCpf.equals("")) ) {
      CSIDebug.println("Parametros -> Request -> " + pCgcCpf + " - " +
                       pDataCheque + " - " +
                       pFoneCheque + " - " +
                       pIdCheque + " - " +
                       pBancoCheque  + " - " +
                       pAgCheque + " - " +
                       pContaCheque + " - " +
                       pNumCheque + " - " +
                       pValorCheque);

      tabela.append("\n<TR>");
      tabela.append("\n<TD width=\"5%\" >");
      tabela.append("\n<input name=\"itemChequeMarcado\" type=\"radio\" value=\""+(cont++)+"\">");

      tabela.append("\n</TD>");

      tabela.append("\n<TD bgColor=#ffffff>");
      tabela.append("\n<FONT  face=Verdana,Arial,Helvetica size=2>");
      tabela.append(codificaHtml(pNumCheque));
      tabela.append("\n</FONT>");
      tabela.append("\n<input type=hidden name=\"numCheque\" value=\""+codificaHtml(pNumCheque)+"\">");
      tabela.append("\n</TD>");


      tabela.append("\n<TD bgColor=#ffffff>");
      tabela.append("\n<FONT face=Verdana,Arial,Helvetica size=2>");
      tabela.append(codificaHtml(pBancoCheque));
      tabela.append("\n</FONT>");
      tabela.append("\n<input type=hidden name=\"bancoCheque\" value=\""+codificaHtml(pBancoCheque)+"\">");
      tabela.append("\n</TD>");


      tabela.append("\n<TD bgColor=#ffffff>");
      tabela.append("\n<FONT face=Verdana,Arial,Helvetica size=2>");
      tabela.append(codificaHtml(pAgCheque));
      tabela.append("\n</FONT>");
      tabela.append("\n<input type=hidden name=\"agCheque\" value=\""+codificaHtml(pAgCheque)+"\">");
      tabela.append("\n</TD>");

      tabela.append("\n<TD bgColor=#ffffff>");
      tabela.append("\n<FONT  face=Verdana,Arial,Helvetica size=2>");
      tabela.append(codificaHtml(pContaCheque));
      tabela.append("\n</FONT>");
      tabela.append("\n<input type=hidden name=\"contaCheque\" value=\""+codificaHtml(pContaCheque)+"\">");
      tabela.append("\n</TD>");


      tabela.append("\n<TD bgColor=#ffffff>");
      tabela.append("\n<FONT  face=Verdana,Arial,Helvetica size=2>");
      tabela.append(codificaHtml(pIdCheque));
      tabela.append("\n</FONT>");
      tabela.append("\n<input type=hidden name=\"idCheque\" value=\""+codificaHtml(pIdCheque)+"\">");
      tabela.append("\n</TD>");

      tabela.append("\n<TD bgColor=#ffffff>");
      tabela.append("\n<FONT face=Verdana,Arial,Helvetica size=2>");
      tabela.append(codificaHtml(pDataCheque));
      tabela.append("\n</FONT>");
      tabela.append("\n<input type=hidden name=\"foneCheque\" value=\""+codificaHtml(pFoneCheque)+"\">");
      tabela.append("\n</TD>");

      tabela.append("\n<TD bgColor=#ffffff align=left>");
      tabela.append("\n<FONT  face=Verdana,Arial,Helvetica size=2>");
      tabela.append(codificaHtml(pValorCheque));
      tabela.append("\n</FONT>");
      // Values are posted with ',' replaced by '.', so "150,50" becomes "150.50" and parses as a
      // decimal on the next request.
      tabela.append("\n<input type=hidden name=\"valorCheque\" value=\""+codificaHtml(pValorCheque.replace(',','.'))+"\">");
      tabela.append("\n<input type=hidden name=\"cgcCpf\" value=\""+codificaHtml(pCgcCpf)+"\">");
      tabela.append("\n<input type=hidden name=\"dataCheque\" value=\""+codificaHtml(pDataCheque)+"\">");
      tabela.append("\n<input type=hidden name=\"foneCheque\" value=\""+codificaHtml(pFoneCheque)+"\">");
      tabela.append("\n<input type=hidden name=\"linha_"+(contLinhas++)+"\" value=\""+codificaHtml(pValorCheque.replace(',','.'))+"\">");
      tabela.append("\n</TD>");


      tabela.append("\n</TR>");

    }
    // A pending cheque whose number, bank, account and agency all equal those of a listed cheque
    // is rejected with ERRO_CHEQUE_INVALIDO, and the page is not rendered. The pending bank,
    // account and agency must be present for this check.
    if ( (pNumCheque != null && !pNumCheque.equals("")) && numCheque != null ) {

      for (int i = 0; i < numCheque.length; i++) {
        if (pNumCheque.equals(numCheque[i]) && pBancoCheque.equals(bancoCheque[i]) && pContaCheque.equals(contaCheque[i]) && pAgCheque.equals(agCheque[i])){
           CSIDebug.println("CHEQUES SAO IGUAIS -> Numero do cheque inserido [" + pNumCheque + "]  [" +  numCheque[i] + "]");
           throw new ExcecaoServlet(new ExcecaoDadoInvalido(), "ERRO_CHEQUE_INVALIDO");
        }
      }

    }
    CSIDebug.println("cgcCpf-> " + cgcCpf);
    // Listed cheques are redisplayed in posted order. Every parallel array must be at least as
    // long as numCheque.
    if (numCheque != null) {
        for (int i = 0; i < numCheque.length; i++) {
            CSIDebug.println(" Iteracao -> [" + i +"]");
            CSIDebug.println(" já estavam -> Request -> " + cgcCpf[i]);
            CSIDebug.println(" já estavam -> Request -> " + dataCheque[i]);
            CSIDebug.println(" já estavam -> Request -> " + foneCheque[i]);
            CSIDebug.println(" já estavam -> Request -> " + idCheque[i]);
            CSIDebug.println(" já estavam -> Request -> " + bancoCheque[i]);
            CSIDebug.println(" já estavam -> Request -> " + agCheque[i]);
            CSIDebug.println(" já estavam -> Request -> " + contaCheque[i]);
            CSIDebug.println(" já estavam -> Request -> " + numCheque[i]);
            CSIDebug.println(" já estavam -> Item marcado -> " + itemMarcado);
            CSIDebug.println(" já estavam -> Operacao -> " + oper);
            // Exclusion compares itemChequeMarcado with the array index i, not with the radio
            // value. Example: list A, B, C with no pending cheque and item 1 marked for EXC: A
            // gets radio 0, B is skipped, and C gets radio 1.
            if(itemMarcado != null && Integer.parseInt(itemMarcado) == i && oper.equals("EXC")) {
              CSIDebug.println("EXCLUINDO CHEQUE");


            CSIDebug.println("VALOR = ["+param.numeroToString(new CSIBigDecimal(valorCheque[i]))+"]");
            CSIDebug.println("NUMERO = ["+numCheque[i]+"]");
            CSIDebug.println("BANCO = ["+bancoCheque[i]+"]");

            // This decrement cancels the increment after the branch, so the next displayed row
            // reuses this radio value.
            cont--;
            }else{

              tabela.append("\n<TR>");
              tabela.append("\n<TD >");
              tabela.append("\n<input name=\"itemChequeMarcado\" type=\"radio\" value=\""+cont+"\">");
              tabela.append("\n</TD>");

              tabela.append("\n<TD bgColor=#ffffff>");
              tabela.append("\n<FONT  face=Verdana,Arial,Helvetica size=2>");
              tabela.append(codificaHtml(numCheque[i]));
              tabela.append("\n</FONT>");
              tabela.append("\n<input type=hidden name=\"numCheque\" value=\""+codificaHtml(numCheque[i])+"\">");
              tabela.append("\n</TD>");

              tabela.append("\n<TD bgColor=#ffffff>");
              tabela.append("\n<FONT face=Verdana,Arial,Helvetica size=2>");
              tabela.append(codificaHtml(bancoCheque[i]));
              tabela.append("\n</FONT>");
              tabela.append("\n<input type=hidden name=\"bancoCheque\" value=\""+codificaHtml(bancoCheque[i])+"\">");
              tabela.append("\n</TD>");


              tabela.append("\n<TD bgColor=#ffffff>");
              tabela.append("\n<FONT face=Verdana,Arial,Helvetica size=2>");
              tabela.append(codificaHtml(agCheque[i]));
              tabela.append("\n</FONT>");
              tabela.append("\n<input type=hidden name=\"agCheque\" value=\""+codificaHtml(agCheque[i])+"\">");
              tabela.append("\n</TD>");

              tabela.append("\n<TD bgColor=#ffffff>");
              tabela.append("\n<FONT  face=Verdana,Arial,Helvetica size=2>");
              tabela.append(codificaHtml(contaCheque[i]));
              tabela.append("\n</FONT>");
              tabela.append("\n<input type=hidden name=\"contaCheque\" value=\""+codificaHtml(contaCheque[i])+"\">");
              tabela.append("\n</TD>");


              tabela.append("\n<TD bgColor=#ffffff>");
              tabela.append("\n<FONT  face=Verdana,Arial,Helvetica size=2>");
              tabela.append(codificaHtml(idCheque[i]));
              tabela.append("\n</FONT>");
              tabela.append("\n<input type=hidden name=\"idCheque\" value=\""+codificaHtml(idCheque[i])+"\">");
              tabela.append("\n</TD>");

              tabela.append("\n<TD bgColor=#ffffff>");
              tabela.append("\n<FONT face=Verdana,Arial,Helvetica size=2>");
              tabela.append(codificaHtml(dataCheque[i]));
              tabela.append("\n</FONT>");
              tabela.append("\n<input type=hidden name=\"foneCheque\" value=\""+codificaHtml(foneCheque[i])+"\">");
              tabela.append("\n</TD>");

              tabela.append("\n<TD bgColor=#ffffff align=left>");
              tabela.append("\n<FONT  face=Verdana,Arial,Helvetica size=2>");
              // Listed values are shown in the session's number format, while the pending row
              // shows its value as typed.
              tabela.append(param.numeroToString(new CSIBigDecimal(valorCheque[i])));
              tabela.append("\n</FONT>");
              tabela.append("\n<input type=hidden name=\"valorCheque\" value=\""+codificaHtml(valorCheque[i].replace(',','.'))+"\">");
              tabela.append("\n<input type=hidden name=\"cgcCpf\" value=\""+codificaHtml(cgcCpf[i])+"\">");
              tabela.append("\n<input type=hidden name=\"dataCheque\" value=\""+codificaHtml(dataCheque[i])+"\">");
              tabela.append("\n<input type=hidden name=\"foneCheque\" value=\""+codificaHtml(foneCheque[i])+"\">");
              tabela.append("\n<input type=hidden name=\"linha_"+(contLinhas++)+"\" value=\""+codificaHtml(valorCheque[i].replace(',','.'))+"\">");
              tabela.append("\n</TD>");


              tabela.append("\n</TR>");

            }
            cont++;
        }
    }

    // Closes the cheque table whether or not a header was written.
    tabela.append("\n </table>");

    CSIDebug.println("montarTemplateDetChequePreInversaoPag->Seta constantes da pagina",2);
    String[] paramCODE = new String[]  { "#BACK_P2K#",
                                          "#IP#",
                                          "#PORTA#",
                                          "#NA_IDSESSAO#",
                                          "#IDSESSAO#",
                                          "#PARAM_RESULT_CONSULTA_INVERSAO_PAG_SERVLET#",
                                          "#CB_LBL_NUM_CUPOM#",
                                          "#CB_LBL_PDV#",
                                          "#CB_LBL_NSU#",
                                          "#POS_SEPARADOR_1#",
                                          "#POS_SEPARADOR_2#",
                                          "#POS_DIA#",
                                          "#POS_MES#",
                                          "#POS_ANO#",
                                          "#QUANT_DIG_ANO#",
                                          "#ERRO_DATA#",
                                          "#PADRAO_DATA#",
                                          "#TAMANHO_DATA#",
                                          "#MAX_TAMANHO_DATA#",
                                          "#FORMATA_DATA#",
                                          "#ESTILO#",
                                          "#DT_INVALIDA#",
                                          "#SEPARADOR_DATA#",
                                          "#NSU_TRANS#",
                                          "#PDV_TRANS#",
                                          "#NOME_CLIENTE#",
                                          "#DT_TRANS#",
                                          "#COD_LOJA#",
                                          "#NUMERO_CUPOM#",
                                          "#VALOR_TOTAL#",
                                          "#FORMA#",
                                          "#TABELA_CHEQUE_PRE#",
                                          "#TABELA_PARAMS#",
                                          "#ID_FORMA#",
                                          "#VALOR_TOTAL_INTER#",
                                          "#CONT_LINHAS#",
                                          "#PLANO_RECEBIMENTO#",
                                          "#LBL_DATA#",
                                          "#LBL_IDENTIDADE#",
                                          "#LBL_CGC_CPF#",
                                          "#LBL_TELEFONE#",
                                          "#LBL_BANCO#",
                                          "#LBL_AGENCIA#",
                                          "#LBL_CONTA#",
                                          "#LBL_NUMERO_CHEQUE#",
                                          "#LBL_VALOR_CHEQUE#",
                                          "#LBL_TOTAL#"
                                          };

    // VALOR_TOTAL receives the escaped raw total, and VALOR_TOTAL_INTER the formatted total with
    // its currency text.
    String[] paramVALUE = new String[] {  ServletParametroSP.BACK_P2K,
                                          ip,
                                          ServletParametroSP.PORTA,
                                          ServletParametroSP.NA_IDSESSAO,
                                          idSessao,
                                          ServletParametroSP.RESULT_CONSULTA_INVERSAO_PAG_SERVLET,
                                          valoresInternacionalizacao[0],
                                          valoresInternacionalizacao[1],
                                          valoresInternacionalizacao[2],
                                          String.valueOf(posSeparador1),
                                          String.valueOf(posSeparador2),
                                          String.valueOf(posDia),
                                          String.valueOf(posMes),
                                          String.valueOf(posAno),
                                          String.valueOf(quantDigitosAno),
                                          "",
                                          padraoData,
                                          String.valueOf(padraoData.length()),
                                          String.valueOf(padraoData.length() + 2),
                                          formataData,
                                          estilo,
                                          valoresInternacionalizacao[5],
                                          String.valueOf(separadorData),
                                          codificaHtml(nsu),
                                          codificaHtml(pdv),
                                          codificaHtml(nomeCliente),
                                          codificaHtml(data),
                                          codificaHtml(codLoja),
                                          codificaHtml(numeroCupom),
                                          codificaHtml(valorTotal),
                                          codificaHtml(formaPag),
                                          tabela.toString(),
                                          tabelaParametros.toString(),
                                          codificaHtml(idForma),
                                          valorTotalInter,
                                          String.valueOf(contLinhas),
                                          codificaHtml(planoRecebimento),
                                          valoresInternacionalizacao[6],
                                          valoresInternacionalizacao[7],
                                          valoresInternacionalizacao[8],
                                          valoresInternacionalizacao[9],
                                          valoresInternacionalizacao[10],
                                          valoresInternacionalizacao[11],
                                          valoresInternacionalizacao[12],
                                          valoresInternacionalizacao[13],
                                          valoresInternacionalizacao[14],
                                          valoresInternacionalizacao[15]
                                          };
                          CSIDebug.println("montarTemplateDetChequePreInversaoPag->Montador template saindo... ",2);
    // Reads the style sheet and then the template. arquivo names the missing file in the SRV_001
    // error.
    try {
      CSIDebug.println("montarTemplateDetChequePreInversaoPag->estilo... "+estilo,2);
      arquivo = estilo;
      CSIDebug.println("montarTemplateDetChequePreInversaoPag->arquivo... "+arquivo,2);
      CSIDebug.println("montarTemplateDetChequePreInversaoPag->template... "+template,2);

      Library.getFile(arquivo);
      Library.getFile(arquivo);
      arquivo = template;
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
      throw new ExcecaoServlet( null, "SRV_001", arquivo, e.toString() );
    }
    return (stBuffer.toString());
  }
}
