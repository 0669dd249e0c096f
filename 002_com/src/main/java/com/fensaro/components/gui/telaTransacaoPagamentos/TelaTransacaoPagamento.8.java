/*
 * Builds a payment transaction record from what the payment screen currently shows, through
 * `montaDado`. The header holds store, date and time, PDV, change, NSU, coupon, operator and
 * authoriser. It then adds one payment-information entry, typed from the selected payment kind and
 * signed with a MAC. It also adds one event item per row of the payments table. Each row's receipt
 * is either a new generic cash receipt or a receipt already stored in the cheque or TEF vectors
 * and found by the row's NSU. The form arrays and those vectors are read here but filled
 * elsewhere, so they have to be loaded before `montaDado` runs.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.CodigoFebraban;
import com.fensaro.info.transacoes.pagamento.DadoCodigoBarras;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoTroco;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.awt.event.FocusListener;
import java.util.Vector;

public class TelaTransacaoPagamento extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF,
        InterfaceMostraMensagemErro, FocusListener {
    /**
     * `codigosFormas`, `descricoesFormas`, `tiposFormas` and `idsFormas` are read as parallel
     * arrays: `montaDado` finds a position by matching the row's description, then reads the code,
     * type and id at that same position.
     */
    private String[] codigosFormas = null;
    private String[] descricoesFormas = null;
    private int[] tiposFormas = null;

    /**
     * Paired by position with `vetorCheques`: the NSU at index k identifies the prepared cheque
     * receipt at index k of `vetorCheques`.
     */
    private Vector nsusCheques = new Vector<>();
    /**
     * Paired by position with `vetorTEFS`, the same way the cheque NSUs pair with `vetorCheques`.
     */
    private Vector nsusTEFS = new Vector<>();
    private Vector vetorCheques = new Vector<>();
    private Vector vetorTEFS = new Vector<>();

    private String[] idsFormas = null;
    /**
     * When non-null, this entry is placed first in the payment-information vector, ahead of the
     * entry `montaDado` builds.
     */
    private DadoOpcaoVetorInformacoesPagamento infoPagInicial = null;

    /**
     * Reads every field and table row of the screen and assembles a `DadosTransacaoPagamento`;
     * `tipoOperacao` is passed through to the components' `getDado` calls. Many sub-steps swallow
     * their exceptions, so a failed field leaves that part of the record unset rather than
     * aborting the build.
     */
    public DadosGerais montaDado(int tipoOperacao) {
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 1");
        DadosTransacaoPagamento dadosTrans = new DadosTransacaoPagamento();
        //seta loja
        String loja = "";
        try {
            // The store code is also kept as a plain string for the MAC; if `ExcecaoDadoInvalido`
            // is thrown, `loja` stays empty and no store is set on the record.
            loja = getbiLoja().getCodigo();
            ((DadosTransacao) dadosTrans).setCodigoLoja(getbiLoja().getDado(tipoOperacao));
        } catch (ExcecaoDadoInvalido d) {
        }

        //seta data
        Data dataTrans = new Data();
        try {
            // If no date was typed, the freshly constructed `Data` is kept and still receives the
            // time below.
            dataTrans = getdtData().getDataEditada();
        } catch (ExcecaoDataNaoDigitada d) {
        }

        try {
            // A failure reading the time is only printed, so the date goes out without the typed
            // time.
            Hora hora = gettmHora().getHora();
            dataTrans.setHora(hora);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DadoData dadoData = new DadoData();
        dadoData.setValor(dataTrans);
        ((DadosTransacao) dadosTrans).setData(dadoData);

        //seta o numero do PDV
        String pdv = "";
        try {
            pdv = getbiComponente().getCodigo();
            ((DadosTransacao) dadosTrans).setNumeroPDV(getbiComponente().getDado(tipoOperacao));
        } catch (ExcecaoDadoInvalido e) {
        }

        //seta o dado troco
        DadoTroco dadoTroco = new DadoTroco();
        Troco troco = new Troco();
        String valTroco = getbeanTotalPagoSaldo().gettroco().getText();
        // The change field's display text goes through `formataTexto` before it is parsed into a
        // `CSIBigDecimal`.
        troco.setValor(new CSIBigDecimal(getbeanTotalPagoSaldo().formataTexto(valTroco)));
        dadoTroco.setValor(troco);
        dadosTrans.setTroco(dadoTroco);

        //seta o nsu
        ((DadosTransacao) dadosTrans).setNumeroTransacao(getnmNSU().getDado(tipoOperacao));

        //seta o numero do cupom
        int cupom = getnmNumeroCupom().getNumeric();
        DadoInt numCupom = new DadoInt();
        numCupom.setValor(cupom);
        dadosTrans.setNumeroCupom(numCupom);

        //seta o operador
        DadoChaveString op = new DadoChaveString();
        // The operator and authoriser are both sent as string keys built from the selectors'
        // codes.
        op.setValor(new ChaveString(getbiOperador().getCodigo()));
        ((DadosTransacaoComOperador) dadosTrans).setChaveOperador(op);

        //seta o autorizador
        DadoChaveString auto = new DadoChaveString();
        auto.setValor(new ChaveString(getbiAutorizador().getCodigo()));
        ((DadosTransacaoComAutorizacao) dadosTrans).setUsuarioAutorizacao(auto);

        //seta informacoes do pgto
        DadoVetor dadoVetorInfoPag = new DadoVetor();
        Vector vetorInfoPag = null;
        // Capacity 2 leaves room for the initial entry plus the one built below; capacity 1 is for
        // the new entry alone.
        if (infoPagInicial != null) {
            vetorInfoPag = new Vector(2);
            vetorInfoPag.add(infoPagInicial);
        } else {
            vetorInfoPag = new Vector(1);
        }
        DadoOpcaoVetorInformacoesPagamento dadoOpInfoPag = new DadoOpcaoVetorInformacoesPagamento();
        // The entry built here is always marked "inclusao".
        dadoOpInfoPag.setTipoOperacao("inclusao");
        DadoInformacoesPagamento dadoInfoPag = new DadoInformacoesPagamento();

        DadoInt tipoPag = new DadoInt();
        // `tipoPagamento` stays -1 when the combo has no codes or no selection (`codigoTipoPag`
        // then stays "") or when the code matches none of the four kinds below.
        int tipoPagamento = -1;
        String codigoTipoPag = "";
        try {
            codigoTipoPag = getcmbTipoPagamento().getCodigoSelecionado();
        } catch (ExcecaoComboNaoInicializadoComCodigos e) {
        } catch (ExcecaoNaoHaItemSelecionado e) {
        }
        // Kinds map to types as follows: normal bill 2, negotiated 1, televenda 4, reimbursement
        // 3. Each kind fills only the fields it uses.
        if (codigoTipoPag.equals("PAGAMENTO_CONTA_NORMAL")) {
            tipoPagamento = 2;
            DadoString doc = new DadoString();
            doc.setValor(gettxtDocumento().getText());
            dadoInfoPag.setNumeroDoc(doc);
            try {
                DadoData venc = new DadoData();
                venc.setValor(getdtDataVencimento().getDataEditada());
                dadoInfoPag.setDataVencimento(venc);
            } catch (ExcecaoDataNaoDigitada e) {
            }
            // The client and credited company are set only when their text is non-blank after
            // trimming; blank fields leave them unset.
            if (gettxtCliente().getText() != null && gettxtCliente().getText().trim().length() > 0) {
                DadoString cli = new DadoString();
                cli.setValor(gettxtCliente().getText());
                dadoInfoPag.setNumeroCliente(cli);
            }
            if (gettxtEmpresa().getText() != null && gettxtEmpresa().getText().trim().length() > 0) {
                DadoString empresa = new DadoString();
                empresa.setValor(gettxtEmpresa().getText());
                dadoInfoPag.setEmpresaCreditada(empresa);
            }

            //Inclusao do codigo de barras
            try {
                DadoCodigoBarras dadoCodBarras = new DadoCodigoBarras();
                // The document text is parsed as a Febraban code. If `ExcecaoCodigoInvalido` is
                // thrown, the barcode is simply left off and the rest of the entry is still built.
                CodigoFebraban codFeb = new CodigoFebraban(doc.getValor());
                dadoCodBarras.setValor(codFeb);
                dadoInfoPag.setCodigoBarras(dadoCodBarras);
            } catch (ExcecaoCodigoInvalido e) {
            }

        } else if (codigoTipoPag.equals("PAGAMENTO_CONTA_NEGOCIADA")) {
            tipoPagamento = 1;
            try {
                DadoData venc = new DadoData();
                venc.setValor(getdtDataVencimento().getDataEditada());
                dadoInfoPag.setDataVencimento(venc);
            } catch (ExcecaoDataNaoDigitada e) {
            }
            DadoString cli = new DadoString();
            cli.setValor(gettxtCliente().getText());
            dadoInfoPag.setNumeroCliente(cli);
            // For a negotiated bill, the same `DadoString` holding the client text is used as both
            // client number and document number.
            dadoInfoPag.setNumeroDoc(cli);
        } else if (codigoTipoPag.equals("PAGAMENTO_TELEVENDA")) {
            tipoPagamento = 4;
            DadoString doc = new DadoString();
            doc.setValor(gettxtDocumento().getText());
            dadoInfoPag.setNumeroDoc(doc);
            try {
                DadoData venc = new DadoData();
                venc.setValor(getdtDataVencimento().getDataEditada());
                dadoInfoPag.setDataVencimento(venc);
            } catch (ExcecaoDataNaoDigitada e) {
            }
        } else if (codigoTipoPag.equals("PAGAMENTO_REEMBOLSO")) {
            tipoPagamento = 3;
            DadoString doc = new DadoString();
            doc.setValor(gettxtDocumento().getText());
            dadoInfoPag.setNumeroDoc(doc);
        }

        //Inclui o valor do pagamento
        DadoCSIBigDecimal dadoValorPag = new DadoCSIBigDecimal();
        // The payment value entered on screen feeds both this entry and the MAC below.
        CSIBigDecimal valorPago = getmnValorPagamento().getValor();
        dadoValorPag.setValor(valorPago);
        dadoInfoPag.setValorPagamento(dadoValorPag);

        //Inclui o MAC
        try {
            DadoInt dadoMac = new DadoInt();
            // The MAC is computed from the transaction date, store code, PDV code, coupon number
            // and paid value. Any of the three caught exceptions leaves the MAC unset.
            dadoMac.setValor(geraMAC(dataTrans, loja, pdv, cupom, valorPago));
            dadoInfoPag.setMac(dadoMac);
        } catch (ExcecaoDataInvalida ex) {
        } catch (ExcecaoStringInvalido ex) {
        } catch (ExcecaoValorInvalido ex) {
        }

        //Inclui o tipo do pagamento
        tipoPag.setValor(tipoPagamento);
        dadoInfoPag.setTipoPagamento(tipoPag);
        dadoOpInfoPag.setValor(dadoInfoPag);
        // The new entry goes after `infoPagInicial` when that exists, so the vector holds either
        // one or two entries.
        vetorInfoPag.add(dadoOpInfoPag);
        dadoVetorInfoPag.setValor(vetorInfoPag);
        //Inclui o dado vetor das informacoes de pagamento
        dadosTrans.setInfoPagamentos(dadoVetorInfoPag);

        //Imprime as informacoes de pagamento
        for (int i = 0; i < vetorInfoPag.size(); i++) {
            DadoOpcaoVetorInformacoesPagamento dovTemp = (DadoOpcaoVetorInformacoesPagamento) vetorInfoPag.elementAt(i);
            CSIDebug.println(new StringBuffer("dovTemp:").append(dovTemp).toString());
            CSIDebug.println(new StringBuffer("dovTemp - tipo operacao:").append(dovTemp.getTipoOperacao()).toString());
            CSIDebug.println(new StringBuffer("dovTemp - valor:").append(dovTemp.getValor()).toString());
        }

        //Informacoes dos itens de pagamento
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 6");
        DadoVetor dadoVetEv = new DadoVetor();
        Vector vetEv = new Vector();
        DadoOpcaoVetorGenerico dovg = null;
        Vector linha = null;
        // Each element of the table's rows is a `DadoOpcaoVetorGenerico` carrying an operation
        // type and a data line.
        Vector linhasTabelaPag = getrelNNItensPagamentos().getLinhasTabela();

        int linhasExcluidasPag = 0;
        for (int i = 0; i < linhasTabelaPag.size(); i++) {
            dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
            if (dovg.getTipoOperacao().equals("exclusao")) {
                linhasExcluidasPag++;
            }
        }
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 7");

        DadoRecebimento dadoRec = new DadoRecebimento();
        DadoCSIBigDecimal valor = null;
        DadoString descForma = null;
        String identForma = null;
        DadoInt plano = null;

        // Each table row becomes one `DadoOpcaoVetorEventoTransacao` with the row's own operation
        // type, so rows marked "exclusao" are still sent, with that type.
        for (int i = 0; i < linhasTabelaPag.size(); i++)   //percorre todas as linhas
        {
            dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
            DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
            dovet.setTipoOperacao(dovg.getTipoOperacao());
            DadoItemPagamento itemPag = new DadoItemPagamento();
            linha = dovg.getDadosLinha();

            CSIDebug.println(new StringBuffer("Tipo da operacao:").append(dovet.getTipoOperacao()).toString());

            // The row line is read positionally: 0 is the value, 1 the form description, 2 the NSU
            // and 3 the plan.
            if (linha != null && linha.size() > 1) {
                DadoString nsuEv = (DadoString) linha.elementAt(2);
                ((DadoEventoTransacao) itemPag).setNsu(nsuEv);
                valor = (DadoCSIBigDecimal) linha.elementAt(0);
                descForma = (DadoString) linha.elementAt(1);
                plano = (DadoInt) linha.elementAt(3);
                CSIDebug.println(new StringBuffer("IdForma:").append(descForma.getDescricao()).append("$").toString());
                CSIDebug.println(new StringBuffer("DescForma:").append(descForma.getValor()).append("$").toString());
                CSIDebug.println(new StringBuffer("Plano:").append(plano.getValor()).append("$").toString());

                boolean parcelavel = false;
                int indice = 0; //indice da forma
                if (descForma != null) {
                    // The first form whose description equals the row's description wins. With no
                    // match, `indice` stays 0 and `identForma` keeps whatever an earlier row set,
                    // since it is declared outside the loop.
                    for (int j = 0; j < descricoesFormas.length; j++) {
                        if (descricoesFormas[j].equals(descForma.getValor())) {
                            identForma = (String) idsFormas[j];
                            indice = j;
                            // A form counts as installment-capable when its type is 4 or 5, or its
                            // type is 2 and its code is "7". For example, type 2 with code "7" is
                            // installment-capable, while type 2 with code "3" is not.
                            parcelavel = ((tiposFormas[j] == 4) ||
                                    (tiposFormas[j] == 5) ||
                                    ((tiposFormas[j] == 2) && (codigosFormas[j].equals("7"))));
                            break;
                        }
                    }
                }

                CSIDebug.println(new StringBuffer("Codigo da forma:").append(codigosFormas[indice]).append("$").toString());
                CSIDebug.println(new StringBuffer("Id da forma:").append(idsFormas[indice]).append("$").toString());
                CSIDebug.println(new StringBuffer("Desc da Forma:").append(descricoesFormas[indice]).append("$").toString());
                CSIDebug.println(new StringBuffer("Parcelavel:").append(parcelavel).toString());
                // Installment-capable rows never build a receipt here; they reuse one prepared
                // earlier. Type 2 forms look in the cheque vectors and other types look in the TEF
                // vectors. For "exclusao" rows neither lookup runs, so `dadoRec` keeps the object
                // left from the previous row, or the initial empty `DadoRecebimento`.
                if (parcelavel)
                {
                    //dadoRecAPrazo
                    if (((tiposFormas[indice] == 2))
                            && (!dovet.getTipoOperacao().equals("exclusao"))) {
                        String nsuItemPag = nsuEv.getValor();
                        CSIDebug.println(new StringBuffer("Size de nsusCheques:").append(nsusCheques.size()).toString());
                        CSIDebug.println(new StringBuffer("NSUItemPag:").append(nsuItemPag).toString());
                        int indiceNSU = -1;
                        // Linear search with exact string equality; the cash-cheque branch further
                        // down compares trimmed strings instead.
                        for (int k = 0; k < nsusCheques.size(); k++) {
                            String temp = (String) nsusCheques.elementAt(k);
                            CSIDebug.println(new StringBuffer("NSU:").append(temp).toString());
                            if (nsuItemPag.equals(temp)) {
                                indiceNSU = k;
                                break;
                            }
                        }
                        CSIDebug.println(new StringBuffer("IndiceNSU:").append(indiceNSU).toString());
                        // The stored cheque receipt is cast to the deferred-receipt type, so in
                        // this branch the entry in `vetorCheques` is expected to be a
                        // `DadoRecebimentoAPrazo`.
                        dadoRec = (DadoRecebimentoAPrazo) vetorCheques.elementAt(indiceNSU);
                        CSIDebug.println("===========================================");
                        CSIDebug.println(new StringBuffer("============Tam.de rec do dadoRecAPrazo:").append(((DadoRecebimentoAPrazo) dadoRec).getRecebimentos().getValor().size()).toString());
                    } else if (!dovet.getTipoOperacao().equals("exclusao")) {
                        String nsuItemPag = nsuEv.getValor();
                        CSIDebug.println(new StringBuffer("Size de nsusTEFS:").append(nsusTEFS.size()).toString());
                        int indiceNSU = -1;
                        for (int k = 0; k < nsusTEFS.size(); k++) {
                            if (nsuItemPag.equals((String) nsusTEFS.elementAt(k))) {
                                indiceNSU = k;
                                break;
                            }
                        }

                        // A TEF entry may be either a deferred or a cash receipt, so `instanceof`
                        // picks the cast.
                        if (((Object) vetorTEFS.elementAt(indiceNSU)) instanceof DadoRecebimentoAPrazo) {
                            dadoRec = (DadoRecebimentoAPrazo) vetorTEFS.elementAt(indiceNSU);
                        } else {
                            dadoRec = (DadoRecebimentoAVista) vetorTEFS.elementAt(indiceNSU);
                        }
                    }

                    if (dadoRec != null && dadoRec.getPlanoUtilizado() != null) {
                        CSIDebug.println(new StringBuffer("Plano===>>>").append(dadoRec.getPlanoUtilizado().getValor()).toString());
                    }
                } else {
                    // Non-installment rows start from a new cash receipt, which the cheque branch
                    // replaces with the stored one.
                    dadoRec = new DadoRecebimentoAVista();
                    DadoDadosRecebimento dadoDadosRec = null;
                    if (((tiposFormas[indice] == 2))
                            && (!dovet.getTipoOperacao().equals("exclusao"))) {
                        CSIDebug.println("É Cheque");
                        String nsuItemPag = nsuEv.getValor();
                        CSIDebug.println(new StringBuffer("NSU:").append(nsuItemPag).append("#").toString());
                        CSIDebug.println(new StringBuffer("Size de nsusCheques:").append(nsusCheques.size()).toString());
                        int indiceNSU = -1;
                        for (int k = 0; k < nsusCheques.size(); k++) {
                            CSIDebug.println("NSU Cheque dentro do for");
                            Object obj = nsusCheques.elementAt(k);
                            CSIDebug.println(new StringBuffer("NSU Cheque dentro do for:").append(obj.getClass().getName()).toString());
                            String temp = (String) obj;
                            CSIDebug.println(new StringBuffer("NSU Cheque:").append(temp).append("#").toString());
                            // Both sides are trimmed, so NSUs that differ only by surrounding
                            // spaces still match.
                            if (nsuItemPag.trim().equals(temp.trim())) {
                                indiceNSU = k;
                                break;
                            }
                        }

                        CSIDebug.println(new StringBuffer("Indice do NSU:").append(indiceNSU).toString());
                        // The stored cheque receipt becomes the row's receipt, and its inner
                        // receipt data is read so that the `setRecebimento` call after this branch
                        // writes the same data back.
                        DadoRecebimentoAVista aux = (DadoRecebimentoAVista) vetorCheques.elementAt(indiceNSU);
                        dadoRec = aux;
                        dadoDadosRec = aux.getRecebimento();
                        CSIDebug.println(new StringBuffer("DadoDadosRecCheque:").append(dadoDadosRec).toString());
                    } else {
                        CSIDebug.println("É Generica");
                        // Generic cash receipt: every field is filled from the row and the matched
                        // form, with no prior data.
                        dadoDadosRec = new DadoRecebimentoGenerico();
                        if (dadoDadosRec != null) {
                            dadoDadosRec.setValor(valor);
                        }

                        DadoString idForma = new DadoString();
                        idForma.setValor(identForma);
                        dadoRec.setIdForma(idForma);

                        // The form code is parsed as an integer; a non-numeric code throws
                        // `NumberFormatException` out of `montaDado`.
                        int codForma = Integer.valueOf(codigosFormas[indice]).intValue();
                        DadoChaveInteira dadoChave = new DadoChaveInteira();
                        dadoChave.setValor(new ChaveInteira(codForma));
                        dadoRec.setFormaRecebimentoAssociada(dadoChave);

                        //Incluindo o valor bruto
                        dadoRec.setValorBruto(valor);

                        //Incluindo valor bruto na moeda utilizada
                        dadoRec.setValorBrutoMoedaUtilizada(valor);

                        //incluindo a moeda utilizada
                        DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();
                        MoedaTransacao moedaTrans = new MoedaTransacao();
                        try {
                            // The currency code is fixed at "001"; an `ExcecaoCodigoInvalido` here
                            // leaves the currency without a code.
                            moedaTrans.setCodigo("001");
                        } catch (com.fensaro.services.exceptions.ExcecaoCodigoInvalido e) {
                        }
                        dadoMoedaTrans.setMoeda(moedaTrans);
                        dadoRec.setMoedaUtilizada(dadoMoedaTrans);

                        // The form type found by the description match is stored on the receipt.
                        int tf = tiposFormas[indice];
                        DadoInt tf1 = new DadoInt();
                        tf1.setValor(tf);
                        dadoRec.setTipoForma(tf1);

                        //Incluindo Desconto e Encargos
                        DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
                        DadoCSIBigDecimal encargo = new DadoCSIBigDecimal();
                        // Discount and charges are always zero for generic receipts built here.
                        desconto.setValor(CSIBigDecimal.getZero());
                        encargo.setValor(CSIBigDecimal.getZero());
                        dadoRec.setDesconto(desconto);
                        dadoRec.setEncargo(encargo);

                        //incluindo o plano utilizado
                        CSIDebug.println(new StringBuffer("Plano:").append(plano.getValor()).toString());
                        // The plan comes straight from element 3 of the row.
                        dadoRec.setPlanoUtilizado(plano);

                        //Incluindo o status do recebimento
                        DadoConstante status = new DadoConstante();
                        try {
                            // The status is the constant looked up for "1"; if the lookup fails,
                            // the status is set without a value.
                            status.setValor(TiposStatusRecebimento.getConstante("1"));
                        } catch (ExcecaoObjetoInexistente e) {
                        }
                        dadoRec.setStatus(status);
                    }
                    ((DadoRecebimentoAVista) dadoRec).setRecebimento(dadoDadosRec);
                }
                // Rows whose line is null or has fewer than two elements skip this, so their item
                // carries no receipt, only the time.
                itemPag.setRecebimento(dadoRec);
            }
            //inclui a hora
            try {
                // The screen time is read again for every item; a failure is printed and that item
                // gets no time.
                Hora h = gettmHora().getHora();
                DadoHora dh = new DadoHora();
                dh.setValor(h);
                ((DadoEventoTransacao) itemPag).setHora(dh);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dovet.setValor(itemPag);
            vetEv.add(dovet);
        }
        // The items keep the table's row order, including rows marked "exclusao".
        dadoVetEv.setValor(vetEv);
        dadosTrans.setItensPagamento(dadoVetEv);

        ((DadosGerais) dadosTrans).setNumeroVersao(getNumeroVersao());

        return (DadosTransacaoPagamento) dadosTrans;
    }
}
