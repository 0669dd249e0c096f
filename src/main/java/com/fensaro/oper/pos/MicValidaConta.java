/*
 * Validates a payment document number read at the point of sale and, once all of it is read,
 * records it as a payment in the CMOS manager. processa reads the document number that builds up
 * in the CMOS and checks the check digit of each 12-digit group. It returns 1 while fewer than
 * four groups are present, so that another group can be read. With 48 digits it builds the
 * Febraban code, looks up the creditor in the concessionaire register, fills in the due date,
 * value, dates and MAC, then adds the payment to the CMOS totals and returns 0. Failures either
 * clear the whole number through zeraNumDoctoLido or drop only its last group through
 * zeraUltimoGrupoLido, then return 1 or 2 to select the next state. solicitaDataVencimento asks
 * the operator for the due date when the code does not yield one.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.CodigoFebraban;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.EmpresaCodNormal;
import com.fensaro.info.transacoes.pagamento.EmpresaIPTE;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.concessionarias.CADBancoConcessionarias;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.GeradorMAC;

/**
 * Micro-operation step with no instance state; everything that must survive between calls, such as
 * the partly read number, the payment set and the totals, lives in the GerenciadorCMOS.
 */
public class MicValidaConta extends MicroOperacao {

    private static final String ERRO_DIGITO_INVALIDO = "ENOP23";	// 'DIGITO O GRUPO N EH INVALIDO'
    private static final String ERRO_NUM_CLIENTE = "PDV214";	// 'NUMERO DO CLIENTE INVALIDO OU INEXISTENTE'
    private static final String PEDE_NUM_CLIENTE = "PDV208";	// 'DIGITE O NUMERO DO CLIENTE'
    private static final String CONCESSIONARIA_NAO_ENCONTRADO = "PDV217";  // 'NAO ENCONTRADO CADASTRO CONCESSIONARIA

    /**
     * Returns 0 only when the payment has been stored, and 1 or 2 otherwise; the caller uses the
     * value to choose the next state. Steps run in a fixed order because each uses what the
     * previous one produced: casts, digit check, customer number, code parsing and register
     * lookup, due date and value, MAC, then the CMOS writes. Any early return happens before the
     * payment set is touched.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        CSIDebug.println("MicValidaConta::processa - INICIO");

        ControladorPerifericos control = componente.getPerifericos();
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        ConfPDV configuracao = null;
        String numeroDoc, numCliente;

        // Verifica parse de componentes
        try {
            // If componente is not a PDV or the CMOS is not a GerenciadorCMOS, the catch reports
            // ERRO18 and returns 2 before any input is examined.
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
            configuracao = (ConfPDV) pdv.getConfiguracao();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // Se o tamanho nao for multiplo de 12 ou passar de 48 numeros, deve ser msg de erro
        try {
            // A null number throws a NullPointerException on the length call, which is handled by
            // the catch at the end of this block.
            numeroDoc = cmos.getNumDoctoPagamento();
            // Example: 24 digits pass this check. 30 fails because 30 % 12 is 6, and 60 fails
            // because it exceeds 48. Both show ENOP70 and go to zeraUltimoGrupoLido, which for 30
            // digits keeps only the first 12.
            if (((numeroDoc.length() % 12) != 0) || (numeroDoc.length() > 48)) {
                pdv.trataExcecaoMic("ENOP70");
                return zeraUltimoGrupoLido(componente);
            }
            // Valida cada grupo de 12 numeros
            for (int i = 0; i < numeroDoc.length(); i += 12) {
                // The substring bounds stay in range because the length was just checked to be a
                // multiple of 12.
                String grupo = numeroDoc.substring(i, i + 12);
                try {
                    CodigoFebraban.validaDigitoGrupo(grupo);
                } catch (ExcecaoDigitoInvalido e) {
                    pdv.trataExcecaoMic(ERRO_DIGITO_INVALIDO);
                    // With a full 48-digit number, a bad group starting at 0, 12 or 24 clears the
                    // whole number and returns 1. A bad group at 36, or any bad group when fewer
                    // than 48 digits are present, removes only the last group. For example, 48
                    // digits with a bad group at 36 leave 36 digits in the CMOS.
                    if ((i < 36) && (numeroDoc.length() == 48)) {
                        zeraNumDoctoLido(componente);
                        return 1;
                    } else {
                        return zeraUltimoGrupoLido(componente);
                    }
                }
            }
            // Lengths 0, 12, 24 and 36 return 1 here without a message, so the state machine reads
            // another group; only 48 digits go on to parsing.
            if (numeroDoc.length() < 48) {
                // Nao esta validado por completo
                return 1;
            }
        } catch (NullPointerException e) {
            // Catches a null document number and any other NullPointerException raised inside the
            // block. It shows ERRO11 on the operator display and returns 1; if the display itself
            // fails, it reports ERRO2 and returns 2.
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("ERRO11"),
                        "ZZZZZZZZZZZZZZ");
                return 1;
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                        ex.getExcecaoOriginal(),
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 2;
            }
        }

        // Obtem o numero do cliente
        numCliente = cmos.getNumeroCliente();
        // A missing customer number clears the document and returns 2 without showing a message.
        if (numCliente == null) {
            zeraNumDoctoLido(componente);
            return 2;
        }

        // Carrega as informacoes necessarias para a tabela de pagamentos
        CSIBigDecimal valorPagto = null;
        Data dtMovto = null;
        String codigoEmpresa = null;
        InformacoesPagamento info = null;
        CADBancoConcessionarias cadConcesionaria = null;
        CSIDebug.println("MicValidaConta::processa - vai gerar c\u00f3digo Febraban");

        // Le o codigo Febraban e preenche as informacoes do pagamento
        try {
            // The payment record and the parsed code are both built from the same 48-digit string.
            info = new InformacoesPagamento(numeroDoc);
            CodigoFebraban codFebraban = new CodigoFebraban(numeroDoc);
            CSIDebug.println("MicValidaConta::processa - c\u00f3digo Febraban gerado");
            String usoEmpresa = null;
            // Only these two creditor forms are handled. For any other form, usoEmpresa and
            // codigoEmpresa stay null, and a null usoEmpresa later sends control to the operator
            // date prompt through the NullPointerException catch.
            if (codFebraban.getEmpresaCredora() instanceof EmpresaCodNormal) {
                usoEmpresa = ((EmpresaCodNormal) codFebraban.getEmpresaCredora()).
                        getUsoEmpresa();
                codigoEmpresa = ((EmpresaCodNormal)
                        codFebraban.getEmpresaCredora()).getCodigoEmpresa();
            } else if (codFebraban.getEmpresaCredora() instanceof EmpresaIPTE) {
                usoEmpresa = ((EmpresaIPTE)
                        codFebraban.getEmpresaCredora()).getUsoEmpresa();
                codigoEmpresa = ((EmpresaIPTE)
                        codFebraban.getEmpresaCredora()).getCodigoEmpresa();
            }
            // Verifica se existe o cadastro das concessionarias
            try {
                // If the register cannot be obtained, ERRO17 is reported and 1 is returned while
                // the document number is kept.
                cadConcesionaria = componente.getConcentradorCadastros().
                        getCadastroBancoConcessionarias();
            } catch (ExcecaoLocal e) {
                TransacaoErroBd transacaoErro =
                        TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO17");
                return 1;
            }
            try {
                // The lookup runs between beginTransaction and commitTransaction. Either exception
                // type triggers a rollback, whose own failure is ignored, then reports ERRO17 and
                // returns 1 without clearing the document.
                cadConcesionaria.beginTransaction(6);
                CSIDebug.println("MicEmiteComprovanteContas:: processa - " +
                        "CHAVE CONCECION=" + codigoEmpresa);
                // The key is "9999" followed by the segment and the company code. For example,
                // segment "2" and company "0123" give "999920123". When no record is found, PDV217
                // is shown and the number is cleared.
                if (!componente.getConcentradorCadastros().getCadastroConcessionaria().
                        consulta(new ChaveString("9999" +
                        codFebraban.getSegmento() + codigoEmpresa))) {
                    pdv.trataExcecaoMic(CONCESSIONARIA_NAO_ENCONTRADO);
                    zeraNumDoctoLido(componente);
                    return 1;
                }
                cadConcesionaria.commitTransaction();
            } catch (ExcecaoLocal e) {
                try {
                    cadConcesionaria.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                    // Faz nada !!!
                }
                TransacaoErroBd transacaoErro =
                        TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO17");
                return 1;
            } catch (ExcecaoNaoLocal e) {
                try {
                    cadConcesionaria.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                    // Faz nada !!!
                }
                TransacaoErroBd transacaoErro =
                        TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO17");
                return 1;
            }
            // Extrai a data de vencimento
            try {
                // The first six characters of usoEmpresa are split into three two-digit fields,
                // which are passed to Data in that order; "311224" gives Data(31, 12, 24).
                String dtString = usoEmpresa.substring(0, 6);
                Data dtVencto = new Data(Integer.parseInt(dtString.substring(0, 2)),
                        Integer.parseInt(dtString.substring(2, 4)),
                        Integer.parseInt(dtString.substring(4)));
                info.setDataVencimento(dtVencto);
            } catch (ExcecaoLocal e) {
                // If Data rejects the fields, or usoEmpresa was null (handled by the next catch),
                // the operator is asked for the date. A null answer means the prompt was left
                // without a valid date, so the number is cleared and 2 is returned.
                Data dtVencto = solicitaDataVencimento(componente);
                if (dtVencto == null) {
                    zeraNumDoctoLido(componente);
                    return 2;
                }
                info.setDataVencimento(dtVencto);
            } catch (NullPointerException e) {
                Data dtVencto = solicitaDataVencimento(componente);
                if (dtVencto == null) {
                    zeraNumDoctoLido(componente);
                    return 2;
                }
                info.setDataVencimento(dtVencto);
            }

            // Obtem o valor do pagamento
            valorPagto = new CSIBigDecimal(Integer.parseInt(codFebraban.getValorReferencia()),
                    pdv.getConfiguracao().getParametroInternacionalizacao().
                    getNumCasasDecimal());

            // Obtem a data de ocorrencia da operacao
            dtMovto = pdv.getDataMovimento();

            // Preenche os dados
            info.setTipoPagamento(2);
            // The payment date and the credit date both take the movement date read above. The
            // value is built from the code's integer reference value and the configured number of
            // decimal places.
            info.setCodigoBarras(codFebraban);
            info.setDataPagamento(dtMovto);
            info.setDataCredito(dtMovto);
            info.setEmpresaCreditada(codigoEmpresa);
            info.setNumeroCliente(numCliente);
            info.setValorPagamento(valorPagto);
        } catch (ExcecaoLocal e) {
            // An ExcecaoLocal raised while parsing the code or filling the record shows PDV199,
            // clears the number and returns 1.
            pdv.trataExcecaoMic("PDV199");
            zeraNumDoctoLido(componente);
            return 1;
        }

        CSIDebug.println("MicValidaConta::processa - vai gerar o MAC");

        // Calcula o MAC
        try {
            // The MAC combines the movement date, store code, component number, the printer's
            // coupon number and the value. A printer failure reports ERRO4, clears the number and
            // returns 2. An ExcecaoLocal shows PDV199 and returns 1 while keeping the number in
            // the CMOS.
            int numCupom = control.getGerenciadorImpressora().getLeituraNumeroCupom();
            info.setMac(GeradorMAC.geraMAC(dtMovto,
                    configuracao.getCodigoLoja(),
                    configuracao.getNumeroComponente(),
                    numCupom,
                    valorPagto));
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            zeraNumDoctoLido(componente);
            return 2;
        } catch (ExcecaoLocal e) {
            pdv.trataExcecaoMic("PDV199");
            return 1;
        }

        CSIDebug.println("MicValidaConta::processa - vai atualizar cmos");

        // Armazena o pagamento no CMOS
        ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
        // The counter is read before the writes and written back only after the payment set has
        // been stored.
        int cont = cmos.getContadorPagamentos();
        try {
            // A null set means no payment has been stored yet, so a fresh set is created to hold
            // this one.
            if (conj == null) {
                conj = new ConjuntoInformacoesPagamento();
            }
            // If inclui throws ExcecaoObjetoJaExistente, nothing has been written to the CMOS yet;
            // PDV200 is shown, the number is cleared and 1 is returned.
            conj.inclui(info);
            // The writes happen one after another, so an ExcecaoNaoLocal partway through leaves
            // the earlier writes in place before ERRO9 is reported, the number is cleared and 2 is
            // returned.
            cmos.setInformacoesPagamento(conj);
            cont++;
            cmos.setContadorPagamentos(cont);
            // The total accumulates over every payment. For example, a total of 50.00 plus a
            // payment of 30.00 gives 80.00. valorPagamento holds only this payment, and valorTotal
            // is set equal to the new total.
            cmos.setTotalDivida(cmos.getTotalDivida().add(info.getValorPagamento()));
            CSIDebug.println("MicValidaConta::processa - antes valorPagamento = " +
                    cmos.getValorPagamento());
            cmos.setValorPagamento(info.getValorPagamento());
            cmos.setValorTotal(cmos.getTotalDivida());
            CSIDebug.println("MicValidaConta::processa - cmos atualizada (valorPagamento = " +
                    cmos.getValorPagamento() + ")");
        } catch (ExcecaoObjetoJaExistente e) {
            pdv.trataExcecaoMic("PDV200");
            zeraNumDoctoLido(componente);
            return 1;
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            zeraNumDoctoLido(componente);
            return 2;
        }

        CSIDebug.println("MicValidaConta::processa - FIM");
        // Reached only after the payment, the counter and the totals have all been written.
        return 0;
    }

    /**
     * Elimina o ultimo grupo lido do numero de docto. inteiro, mantendo o resto
     *
     * @param componente
     * @return um inteiro que definira o proximo estado
     */
    public int zeraUltimoGrupoLido(Componente componente) {
        // Returns 1 after shortening the number, or 2 when the CMOS cast or the write fails.
        CSIDebug.println("MicValidaConta::zeraUltimoGrupoLido - INICIO");
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        // vai eliminando o ultimo grupo de 12
        String numeroDoc = cmos.getNumDoctoPagamento();
        int tamanho = numeroDoc.length();
        // The result is the count of whole groups kept, floored at zero. For example, 48 digits
        // keep 36, 30 digits give 30/12 - 1 = 1 and keep 12, and 5 digits give -1, raised to 0,
        // which leaves an empty number.
        int quantosGrupos = (tamanho / 12) - 1;
        if (quantosGrupos < 0) {
            quantosGrupos = 0;
        }
        String novoNumeroDoc = numeroDoc.substring(0, (12 * quantosGrupos));
        try {
            // A write failure reports ERRO3 and returns 2, and the number in the CMOS is left
            // unchanged.
            cmos.setNumDoctoPagamento(novoNumeroDoc);
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        CSIDebug.println("MicValidaConta::zeraUltimoGrupoLido - FIM");
        return 1;
    }

    /**
     * Solicita data de vencimento ao operador caso nao esteja no codigo Febraban
     *
     * @param componente Componente PDV que se encontra sendo utilizado.
     * @return data informada pelo operador ou null se cancelado
     */
    public Data solicitaDataVencimento(Componente componente) {
        ControladorPerifericos control = componente.getPerifericos();
        // This cast sits outside any try block, so a ClassCastException here passes to the caller.
        GerenciadorCMOS cmos = ((GerenciadorCMOS) control.getCmos());
        PDV pdv = null;
        EventoDispositivoEntrada ev = null;
        Data dtVencto = null;

        // Verifica parse de componentes
        try {
            pdv = (PDV) componente;
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
        }

        // Pede a data de vencimento
        ParametrosInternacionalizacao inter =
                pdv.getConfiguracao().getParametroInternacionalizacao();
        try {
            control.limpaDisplay("Operador");
            // The prompt uses the PDV201 message, a date mask and ENTRA and VOLTA as the accepted
            // finishing keys.
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV201"),
                    "99//99//9999",
                    new String[]{"ENTRA",
                                 "VOLTA"});

            // The loop repeats only after an invalid date; every other path returns or leaves
            // through the catch.
            while (true) {
                // The event is cast to EventoTeclado, so the input device is expected to deliver
                // keyboard events here.
                ev = control.leDados(new long[]{1L});

                // Any finishing key other than ENTRA returns dtVencto. At that point it is always
                // null, because it is assigned only when parsing succeeds, and that path returns
                // at once.
                if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
                    // o operador confirmou a data
                    try {
                        // Parsing goes through the internationalization parameters, so the
                        // accepted date format follows the PDV configuration.
                        dtVencto = inter.stringToData(((EventoTeclado) ev).getStringLida());
                        control.limpaDisplay("Operador");
                        return dtVencto;
                    } catch (ExcecaoLocal e) {
                        // Data digitada invalida, espera o operador teclar VOLTA
                        control.esperaVolta(
                                MensagensPDV.getDescricao("PDV43"), // Data invalida
                                MensagensPDV.getDescricao("PDV201"),
                                "99//99//9999");
                    }
                } else {
                    return dtVencto; // o operador teclou VOLTA
                }
            }
        } catch (ExcecaoNaoLocal ex) {
            // A display or input failure reports ERRO2. The method then returns null, unless
            // parsing had already succeeded and only the display clear failed, in which case the
            // parsed date is returned.
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
        }
        return dtVencto;
    }

    /**
     * Zera o numero de documento lido do cmos
     *
     * @param componente
     */
    public void zeraNumDoctoLido(Componente componente) {
        // Used by processa on most failure paths to discard the whole number so that reading
        // starts again.
        CSIDebug.println("MicValidaConta::zeraCodigoLido - INICIO");
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
        }
        try {
            // Writes an empty string, so the next processa call sees length 0 and returns 1 to
            // read a new first group.
            cmos.setNumDoctoPagamento("");
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // The method has no return value, so callers go on with their own return codes even
            // when this write fails.
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
        }
        CSIDebug.println("MicValidaConta::zeraCodigoLido - FIM");
    }
}
