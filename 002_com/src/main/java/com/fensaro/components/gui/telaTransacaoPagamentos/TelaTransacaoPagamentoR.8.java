/*
 * Implements the key checks, client setters and final form validation for a maintenance screen of
 * payment transactions built on CSIManutencaoCadastro. For change mode, validaChaveParaAlteracao
 * uses the loja, date, PDV and NSU typed in the key fields to open a transaction browser, then
 * copies the row the user picks back into those fields. For inclusion, validaChaveParaInclusao
 * requires loja, PDV and date, and asks the server-side transaction client for a new identifier
 * when the NSU is empty. validaDadosTela checks the remaining fields one after another and stops
 * at the first failure: it selects the right tab, focuses the field, shows a message looked up in
 * the constants and returns false. The private setters store the client references the screen
 * relies on and reject null with an ExcecaoDadoInvalido code.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * Maintenance screen for payment transactions: key validation for inclusion
 * and for change, field setters and screen-level data validation.
 */
public class TelaTransacaoPagamentoR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {

    /**
     * Description client set through setClienteDescricoes, which refuses null. The key check for
     * change mode reads PDV descriptions through a client of this type.
     */
    private IntDescricoesGui clienteDescricoes;

    /**
     * Data-source and cadastro clients; each setter below rejects null, so once assigned these
     * fields are never replaced by null through them.
     */
    private InterfaceDataSourceGui clienteDataSource;
    private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
    private IntCadastroFormasRecebimentoGui clienteCadastroForma;
    private IntCadastroLojaGui clienteCadastroLoja;
    private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
    private IntCadastroUsuarioGui clienteCadastroUsuario;
    private IntCadastroConfComponenteGui clienteCadastroComponente;
    /**
     * Codes, descriptions and types of the forms of receipt, kept as three separate arrays. The
     * setters assign the given arrays directly, without copying them or comparing their lengths.
     */
    private String codigosFormas[] = null;
    private String descricoesFormas[] = null;
    private int tiposFormas[] = null;

    /**
     * Rejects a null client with code MR022. The forma, loja, plano and usuario setters below
     * share the same code, so the code alone does not tell which client was missing.
     */
    private void setClienteCadastroComponente(IntCadastroConfComponenteGui cliComp) throws ExcecaoDadoInvalido {
        if (cliComp == null) {
            throw new ExcecaoDadoInvalido("MR022");
        } else {
            clienteCadastroComponente = cliComp;
        }
    }

    private void setClienteCadastroForma(IntCadastroFormasRecebimentoGui cliForma) throws ExcecaoDadoInvalido {
        if (cliForma == null) {
            throw new ExcecaoDadoInvalido("MR022");
        } else {
            clienteCadastroForma = cliForma;
        }
    }

    private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido {
        if (cliLoja == null) {
            throw new ExcecaoDadoInvalido("MR022");
        } else {
            clienteCadastroLoja = cliLoja;
        }
    }

    private void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui cliPlano) throws ExcecaoDadoInvalido {
        if (cliPlano == null) {
            throw new ExcecaoDadoInvalido("MR022");
        } else {
            clienteCadastroPlano = cliPlano;
        }
    }

    private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu) throws ExcecaoDadoInvalido {
        if (cliUsu == null) {
            throw new ExcecaoDadoInvalido("MR022");
        } else {
            clienteCadastroUsuario = cliUsu;
        }
    }

    /**
     * Both data-source setters report a null argument with the same code, MR023.
     */
    private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("MR023");
        } else {
            clienteDataSource = cliDtSrc;
        }
    }

    private void setClienteDataSourcePag(InterfaceDataSourceComPaginacaoGui cliDtSrc)
            throws ExcecaoDadoInvalido {
        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("MR023");
        } else {
            clienteDataSourcePag = cliDtSrc;
        }
    }

    /**
     * A null description client is reported with its own code, MR025.
     */
    private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
        if (cliDesc == null) {
            throw new ExcecaoDadoInvalido("MR025");
        } else {
            clienteDescricoes = cliDesc;
        }
    }

    /**
     * Stores the array reference as given; null is accepted here, unlike in the client setters.
     */
    private void setCodigosFormas(String[] codFormas) {
        codigosFormas = codFormas;
    }

    private void setDescricoesFormas(String[] descFormas) {
        descricoesFormas = descFormas;
    }

    /**
     * Only forwards the number to the inherited setNumVersaoObj.
     */
    public void setNumeroVersao(int newNumerVersao) {
        setNumVersaoObj(newNumerVersao);
    }

    private void setTiposFormas(int[] tipos) {
        tiposFormas = tipos;
    }

    /**
     * O Método validaChaveParaAlteracao é responsável por efetuar a validação
     * dos dados digitados nos componentes de chave para o modo de alteração da
     * manutenção.
     *
     * @throws ExcecaoDadoInvalido
     */
    public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {

        // The loja code is mandatory. A null or blank code skips the whole lookup and goes to the
        // else branch, which shows the loja error and throws.
        String loja = "";
        if (getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0) {
            loja = getbiLoja().getCodigo();
            Data data = null;
            // An untyped date raises ExcecaoDataNaoDigitada, which is swallowed here, so data
            // stays null and the date is simply left out of the search.
            try {
                data = getdtData().getDataEditada();
            } catch (ExcecaoDataNaoDigitada e) {
            }
            String pdv = getbiComponente().getCodigo();
            Integer numero = getnmNSU().getNumeric();

            CSIBrowserConsultaTransacoes bTrans = null;
            // Without a date the browser is always opened, filtered by loja and, when present, by
            // a non-blank PDV and by the NSU.
            if (data == null) {
                bTrans = criaBrowserTransPagamento();
                bTrans.setCodLoja(loja);
                if (pdv != null && pdv.trim().length() > 0) {
                    bTrans.setPDV(pdv);
                }
                if (numero != null) {
                    bTrans.setNumeroTrans(numero);
                }

            } else {
                // With a date, the browser is created only if the PDV is blank or the NSU is
                // missing. Example: loja 01, a date, PDV 003 and NSU 15 are all filled, so bTrans
                // stays null, no lookup runs and the method returns without an exception, leaving
                // the fields as typed.
                if (pdv == null || pdv.trim().length() == 0 || numero == null) {
                    bTrans = criaBrowserTransPagamento();
                    bTrans.setCodLoja(loja);
                    bTrans.setData(data);
                }

                if (bTrans != null) {
                    // In this branch only null is tested, so a PDV made of blanks is still passed
                    // as a filter.
                    if (pdv != null) {
                        bTrans.setPDV(pdv);
                    }
                    if (numero != null) {
                        bTrans.setNumeroTrans(numero);
                    }
                }
            }

            if (bTrans != null) {
                // A null line means the browser returned no row; this is treated as a failed key,
                // so focus returns to loja and ExcecaoDadoInvalido is thrown.
                InterfaceLine linha = bTrans.play(getFrame());
                if (linha != null) {
                    try {
                        // These debug prints run inside the try, so any exception they raise,
                        // other than ExcecaoInvalidColumn, ends in the generic catch below and
                        // stops the field copying.
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(0):"
                                + ((Object) linha.getDado(0)).getClass().getName());
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(1):"
                                + ((Object) linha.getDado(1)).getClass().getName());
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(2):"
                                + ((Object) linha.getDado(2)).getClass().getName());
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(3):"
                                + ((Object) linha.getDado(3)).getClass().getName());
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(4):"
                                + ((Object) linha.getDado(4)).getClass().getName());
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(5):"
                                + ((Object) linha.getDado(5)).getClass().getName());
                        // The copy depends on the row layout: column 0 is the loja code, 1 the
                        // date, 3 the PDV and 4 the NSU as an int. Columns 2 and 5 are only
                        // printed.
                        Data dataTrans = ((DadoData) linha.getDado(1)).getValor();
                        getdtData().setValor(dataTrans);

                        DadoString dadoPDV = (DadoString) linha.getDado(3);
                        String codPDV = dadoPDV.getValor();

                        DadoString dadoLoja = (DadoString) linha.getDado(0);
                        String codLoja = dadoLoja.getValor();

                        // The PDV code is set before its description is fetched, so the code stays
                        // in place even when the description lookup fails.
                        getbiComponente().setCodigo(codPDV);
                        try {
                            // The description key is the loja code joined directly to the PDV
                            // code, for example "01" and "003" give "01003". Every lookup failure
                            // caught below is ignored and leaves the old description on screen.
                            String descPDV = getClienteDescricoes().buscaDescricaoConfComponente(
                                    codLoja + codPDV, getParamClient().getIdSessao());
                            getbiComponente().setDescricao(descPDV);
                        } catch (ExcecaoEventoNaoAutorizado e) {
                        } catch (ExcecaoObjetoInexistente e) {
                        } catch (ExcecaoComunicacaoComServidor e1) {
                        } catch (ExcecaoErroCAD e2) {
                        }

                        // The NSU is written last, so an exception earlier in the block leaves the
                        // NSU field as the user typed it.
                        int num = ((DadoInt) linha.getDado(4)).getValor();
                        getnmNSU().setValor(num);

                    } catch (ExcecaoInvalidColumn e) {
                        // A bad column index is turned into ExcecaoDadoInvalido with focus on
                        // loja. Any other exception is only printed and the method returns
                        // normally, possibly after updating only some of the fields.
                        getbiLoja().requestFocus();
                        e.printStackTrace();
                        throw new ExcecaoDadoInvalido();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    getbiLoja().requestFocus();
                    throw new ExcecaoDadoInvalido();
                }
            }
        } else {
            getbiLoja().requestFocus();
            // "Erro" is shown when the TRANS_PAGAMENTO_ERRO_LOJA constant cannot be found.
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_LOJA");
            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

            throw new ExcecaoDadoInvalido();
        }
    }

    /**
     * Checks loja, then PDV, then date, stopping at the first missing one. It focuses that field,
     * shows its constant message and throws ExcecaoDadoInvalido. When all three are present and
     * the NSU is empty, it fills the NSU from the server.
     */
    public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {

        String loja = getbiLoja().getCodigo();
        String pdv = getbiComponente().getCodigo();
        Data data = null;

        // Loja is checked before PDV, so when both are blank only the loja message appears.
        if (loja == null || loja.trim().length() == 0) {
            getbiLoja().requestFocus();
            String msg = "";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_LOJA");
            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoDadoInvalido();
        } else if (pdv == null || pdv.trim().length() == 0) {
            getbiComponente().requestFocus();
            String msg = "";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_PDV");
            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoDadoInvalido();
        }
        try {
            // A date field that returns null and one that reports no typed date produce the same
            // TRANS_PAGAMENTO_ERRO_DATA message and exception.
            data = getdtData().getDataEditada();
            if (data == null) {
                ((JComponent) getdtData()).requestFocus();
                String msg = "";
                try {
                    msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DATA");
                } catch (ExcecaoObjetoInexistente ex) {
                }
                getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                throw new ExcecaoDadoInvalido();
            }
        } catch (ExcecaoDataNaoDigitada e) {
            ((JComponent) getdtData()).requestFocus();
            String msg = "";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DATA");
            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoDadoInvalido();
        }

        // A new identifier is requested only when the NSU is empty. An NSU the user typed is kept
        // without being checked against the server.
        if (getnmNSU().getNumeric() == null) {
            try {
                CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParaInclusao -> vai criar identificador...");
                // The identifier is requested for the validated loja, date and PDV together with
                // the component session, and is written straight into the NSU field.
                int identificador = getClienteCadastroTransPag().getIdentificadorTransacaoPagamento(loja, data, pdv,
                        getSessaoComp());
                getnmNSU().setValor(identificador);
                CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> TUDO OK");
            } catch (ExcecaoErroCAD e) {
                CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> erroCAD");
                throw new ExcecaoDadoInvalido();
            } catch (ExcecaoComunicacaoComServidor e1) {
                CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> erro de com.");
                e1.printStackTrace();
                throw new ExcecaoDadoInvalido();
            }
        }
    }


    /**
     * Returns false at the first failing check, after selecting the tab that holds the field (0
     * main data, 1 payments, 2 hour and operator), focusing it and showing its constant message,
     * or "Erro" when the constant is missing. Returns true only when every check reached has
     * passed.
     */
    public boolean validaDadosTela() {

        /**
         * Componente do numero de cupom
         */
        CSIDebug.println("validaDadosTela -> Numero cupom:" + getnmNumeroCupom().getNumeric());
        // The coupon number is required and is checked first, without switching tabs.
        if (getnmNumeroCupom().getNumeric() == null) {
            getnmNumeroCupom().requestFocus();
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_VENDA_ERRO_NUMERO_CUPOM");

            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        /**
         * componente do saldo
         */
        String saldo = getbeanTotalPagoSaldo().getsaldo().getText();
        // The balance label text is normalised by the bean's formatter before being parsed. Any
        // non-zero result fails, positive or negative. For example, a value still left to pay
        // moves the user to the payments tab and focuses the value field of the form of receipt.
        String saldoFormat = getbeanTotalPagoSaldo().formataTexto(saldo);
        CSIBigDecimal saldoNum = new CSIBigDecimal(saldoFormat);
        if (!saldoNum.equals(CSIBigDecimal.getZero())) {
            getpastas().setSelectedIndex(1);
            ((JComponent) getitemPagamentos().getmnValorForma()).requestFocus();
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_PAGAMENTO");

            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }
		/**
		 * horario da transacao
		 */
        try {
            // A null hour and any exception thrown while reading it are handled the same way: tab
            // 2, focus on the hour field and the TRANS_VENDA_ERRO_HORA message.
            if (gettmHora().getHora() == null) {
                getpastas().setSelectedIndex(2);
                ((JComponent) gettmHora()).requestFocus();
                String msg = "Erro";
                try {
                    msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");

                } catch (ExcecaoObjetoInexistente ex) {
                }
                getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                return false;
            }
        } catch (Exception e) {
            getpastas().setSelectedIndex(2);
            ((JComponent) gettmHora()).requestFocus();
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");

            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        /**
         * componente operador
         */
        if (getbiOperador().getCodigo() == null
                || getbiOperador().getCodigo().trim().length() == 0
                || getbiOperador().getDescricao() == null
                || getbiOperador().getDescricao().trim().length() == 0) {

            // The operator needs both a non-blank code and a non-blank description, so a code
            // whose description was never loaded also fails here.
            getpastas().setSelectedIndex(2);
            getbiOperador().requestFocus();
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_VENDA_ERRO_OPERADOR");

            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;

        }

        // The payment value is required and is shown on tab 0.
        if (getmnValorPagamento().getValor() == null) {
            getpastas().setSelectedIndex(0);
            ((JComponent) getmnValorPagamento()).requestFocus();
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VALOR_PAGAMENTO");

            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        try {
            // The selected payment-type code decides which fields are required. The two conta
            // types need a client and a due date, and only the normal one also needs a document.
            // Every other type needs a document, and televenda also needs a due date.
            String tipoPagamento = getcmbTipoPagamento().getCodigoSelecionado();
            if(tipoPagamento.equals("PAGAMENTO_CONTA_NORMAL") || tipoPagamento.equals("PAGAMENTO_CONTA_NEGOCIADA")){
                if (gettxtCliente().getText() == null || gettxtCliente().getText().trim().length() == 0) {

                    try {
                        validaDigito(gettxtCliente().getText());
                    } catch (ExcecaoDigitoInvalido ex) {
                        getpastas().setSelectedIndex(0);
                        gettxtCliente().requestFocus();
                        String msg = "Erro";
                        try {
                            msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_CLIENTE");
                        } catch (ExcecaoObjetoInexistente exc) {
                        }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    } catch (ExcecaoCodigoInvalido ex) {
                        getpastas().setSelectedIndex(0);
                        gettxtCliente().requestFocus();
                        String msg = "Erro";
                        try {
                            msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_CLIENTE");
                        } catch (ExcecaoObjetoInexistente exc) {
                        }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }

                }
                try {
                    // As in the key checks, a null date and an untyped date are both reported as a
                    // missing due date.
                    if (getdtDataVencimento().getDataEditada() == null) {
                        ((JComponent) getdtDataVencimento()).requestFocus();
                        getpastas().setSelectedIndex(0);
                        String msg = "Erro";
                        try {
                            msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
                        } catch (ExcecaoObjetoInexistente ex) {
                        }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                } catch (ExcecaoDataNaoDigitada e) {
                    getpastas().setSelectedIndex(0);
                    ((JComponent) getdtDataVencimento()).requestFocus();
                    String msg = "Erro";
                    try {
                        msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
                    } catch (ExcecaoObjetoInexistente ex) {
                    }
                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;
                }

                // A document is required only for the normal conta type, so a negotiated payment
                // can be saved without one.
                if(tipoPagamento.equals("PAGAMENTO_CONTA_NORMAL")){
                    if (gettxtDocumento().getText() == null || gettxtDocumento().getText().trim().length() == 0) {
                        getpastas().setSelectedIndex(0);
                        gettxtDocumento().requestFocus();
                        String msg = "Erro";
                        try {
                            msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DOCUMENTO");
                        } catch (ExcecaoObjetoInexistente ex) {
                        }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                }
            } else {
                // For every type other than the two conta types, the document is checked before
                // anything else.
                if (gettxtDocumento().getText() == null || gettxtDocumento().getText().trim().length() == 0) {
                    getpastas().setSelectedIndex(0);
                    gettxtDocumento().requestFocus();
                    String msg = "Erro";
                    try {
                        msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DOCUMENTO");
                    } catch (ExcecaoObjetoInexistente ex) {
                    }
                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;
                }
                // Televenda is the only non-conta type that also requires a due date.
                if(tipoPagamento.equals("PAGAMENTO_TELEVENDA")){
                    try {
                        if (getdtDataVencimento().getDataEditada() == null) {
                            ((JComponent) getdtDataVencimento()).requestFocus();
                            getpastas().setSelectedIndex(0);
                            String msg = "Erro";
                            try {
                                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
                            } catch (ExcecaoObjetoInexistente ex) {
                            }
                            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                            return false;
                        }
                    } catch (ExcecaoDataNaoDigitada e) {
                        getpastas().setSelectedIndex(0);
                        ((JComponent) getdtDataVencimento()).requestFocus();
                        String msg = "Erro";
                        try {
                            msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
                        } catch (ExcecaoObjetoInexistente ex) {
                        }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                }
            }
        } catch (ExcecaoComboNaoInicializadoComCodigos ex) {
        } catch (ExcecaoNaoHaItemSelecionado ex) {
        }

        // This line is also reached when the type combo has no codes or has no selected item.
        // Those exceptions are swallowed above, so all the type-dependent checks are skipped and
        // validation passes.
        return true;
    }
}
