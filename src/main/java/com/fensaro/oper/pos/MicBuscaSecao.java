/*
 * Prompts the operator for a mercadologico code and reads it from the keyboard, looping until an
 * entry is accepted or the operator presses VOLTA. An entry is accepted only when it fits the
 * component's mercadologico mask, as checked by the three-argument isValida. After
 * formatCodigoString formats it, it must also differ from the code held in the
 * COD_MERCADOLOGICO_ENCARGO parameter. processa then looks the formatted code up in the
 * mercadologico register inside a transaction on the product database and refuses codes listed in
 * LISTA_MERCADOLOGICOS_DESABILITADOS. It builds a generic Produto from the mercadologico's
 * descriptions and fiscal category and writes mercadologico, product info and product to the CMOS.
 * processa returns 0 when those writes follow a passed rate check, 1 when the operator backs out,
 * the event came from the keyboard or the code or its data is refused, and 2 on device, database
 * or data errors.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.Teclado;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

/**
 * buscaUF, validaAliquota, getNumeroTransacao, ALIQUOTA_INVALIDA and the
 * transacaoErroGenerico/codigoMensagemGenerico pair are not declared here, so they come from
 * MicVendaProduto or its ancestors.
 */
public class MicBuscaSecao extends MicVendaProduto {

    private static final String SECAO_INVALIDA            = "PDV49";
    private static final String STRING_QUALQUER           = "QUALQUER";
    private static final String STRING_CODIGO_QUALQUER    = "01";
    /**
     * Message key for the prompt printed at the top of every pass of the read loop, and shown
     * again as the second line under the invalid-entry message.
     */
    private final static String PEDE_CODIGO_MERCADOLOGICO = "PDV50";
    /**
     * Message key shown through esperaVolta when an entry fails the mask, when its formatted form
     * equals the encargo code, and when the lookup finds no mercadologico.
     */
    private final static String DIGITO_INVALIDO           = "ENOP70";
    /**
     * Message key printed when the product database cannot be obtained or the lookup fails with a
     * local error; both paths then return 2.
     */
    private final static String ERRO_ACESSO_MERCADOLOGICO = "PDV155";
    /**
     * Name of a general PDV parameter whose trimmed value is compared with the formatted entry; an
     * equal entry is refused and the operator is asked again.
     */
    private final static String COD_MERCADOLOGICO_ENCARGO = "COD_MERCADOLOGICO_ENCARGO";
    /**
     * Message key shown when the found mercadologico appears in the disabled list, after which
     * processa returns 1.
     */
    private final static String MERCADOLOGICO_NAO_HABILITADO = "ENOP68";
    

    /*
     * este método retorna uma string formatada de acordo com a mascara passada
     * parametros:. codigo -> string simples sem o '.' na posição correta
     * Formatacao: a string vem pura, sem formatadores. Ela deve ser comparada
     * com a máscara e incrementada de acordo.
     */

    private final String formataCodigoString(String mascara, String codigo) {
        // Walks the mask with i and the code with j. A '.' in the mask is copied and advances only
        // i, while any other mask character is replaced by the next code character and advances
        // both. Example: mask "99.99", code "1234" gives '1','2','.','3','4' = "12.34".
        String retorno = "";
        char separador = '.';
        int quantidadeSeparadores = 0;
        int i = 0;
        int j = 0;
        int tamanhoMascara = 0;
        int tamanhoCodigo = 0;

        // With a null mask or code the loop is skipped, the result stays empty and the length
        // check below keeps it empty.
        if ((mascara != null) && (codigo != null)) {
            tamanhoMascara = mascara.length();
            tamanhoCodigo = codigo.length();

            // Verificar se i ou j não estouraram o tamnho de seu respectivo
            // array.
            while ((i < tamanhoMascara) && (j < tamanhoCodigo)) {
                char caractereMascaraCorrente = mascara.charAt(i);

                char caractereCodigoCorrente = codigo.charAt(j);

                if (caractereMascaraCorrente == separador) {
                    retorno = retorno + separador;
                    quantidadeSeparadores++;
                    i++;
                } else {
                    retorno = retorno + caractereCodigoCorrente;
                    i++;
                    j++;
                }

            }

        }

        // The result must hold every code character plus the separators copied. With mask "99.99"
        // and code "123456" the mask runs out at "12.34" (length 5), which is not 1 + 6 = 7, so ""
        // is returned.
        if (retorno.length() != (quantidadeSeparadores + tamanhoCodigo)) {
            retorno = "";
        }

        return retorno;
    }

    /**
     * Returns true only for a non-null, non-empty string that is not made of zeros alone; "007"
     * passes and "000" fails. The mask is not consulted.
     */
    private final boolean isValida(String stringLida) {
        boolean retorno = false;
        int i = 0;

        if (stringLida != null && !stringLida.equals("")) {
            // Tirar os zeros à esquerda
            while (i < stringLida.length() && stringLida.charAt(i) == '0') {
                i++;
            }
            String stringLidaSemZero = stringLida.substring(i);
            if (!stringLidaSemZero.equals("")) {
                retorno = true;
            }
        }
        return retorno;
    }



    /**
     * Checks a keyed entry against the mercadologico mask, where every non-'.' mask character is
     * one digit slot. It passes when the entry fills all slots exactly or stops right before a
     * separator.
     */
    private final boolean isValida(String stringLida, String mascara, int charDigitados) {
        boolean retorno = false;
        int i = 0;
        CSIDebug.println("com.fensaro.oper.pos.MicBuscaSecao() :: isValida() > strigLida = " + stringLida, 3);
        CSIDebug.println("com.fensaro.oper.pos.MicBuscaSecao() :: isValida() > mascara = " + mascara, 3);
        CSIDebug.println("com.fensaro.oper.pos.MicBuscaSecao() :: isValida() > charDigitados = " + charDigitados, 3);

        // Se a string lida for nula ou branco, já retorna False.
        if (stringLida != null && !stringLida.equals("")) {
            // Validar a string. Sem zeros à esquerda, não pode ter o “caracter”
            // apenas.

            // Tirar os zeros à esquerda
            while (i < stringLida.length() && stringLida.charAt(i) == '0') {
                i++;
            }
            // The zero-stripped copy only rules out an all-zero entry; the code compared with the
            // mask below still keeps its leading zeros.
            String stringLidaSemZero = stringLida.substring(i);
            if (!stringLidaSemZero.equals("")) {
                // Segundo passo. Comparar a string válida com a mascara digitada
                int j = 0, k = 0;
                int quantSeparadores = 0;
                char separador = '.';
                String codigo = "";
                
                if (stringLida.length() == "ZZZZZZZZZZZZZZ".length()) {
                    /*
                     * Quando a string lida ocupa o buffer inteiro, o código a
                     * ser analisado é obtido a partir do tamanho do buffer
                     * menos o total de números digitados (charDigitados).
                     * 
                     * Ex: com 3 dígitos digitados, os 3 últimos caracteres do
                     * buffer são retirados e comparados com a máscara.
                     */
                    codigo = stringLida.substring("ZZZZZZZZZZZZZZ".length() - charDigitados);
                } else {
                    codigo = stringLida;
                }
                
                int tamanhoMascara = mascara.length();
                int tamanhoCodigo = codigo.length();

                // Counts the separators passed, using the same walk as formatCodigoString but
                // without building a string, so both methods agree on which entries fit.
                while ((j < tamanhoMascara) && (k < tamanhoCodigo)) {
                    char caractereMascaraCorrente = mascara.charAt(j);

                    char caractereCodigoCorrente = codigo.charAt(k);

                    if (caractereMascaraCorrente == separador) {
                        quantSeparadores++;
                        j++;
                    } else {
                        j++;
                        k++;
                    }

                }

                // Because && binds before ||, this reads (stopped on a '.') or (mask consumed and
                // code length equals digit slots). Mask "99.99": "12" stops at j=2 on '.', so
                // true. "1234" ends with j=5 and 4 == 5-1, so true. "123" stops at j=4 on '9', so
                // false. "12345" leaves 5 != 4, so false.
                if ((j < tamanhoMascara) && (mascara.charAt(j) == separador)
                        || (j == tamanhoMascara) && (tamanhoCodigo == j - quantSeparadores)) {

                    retorno = true;
                } else {
                    retorno = false;
                }
            }
        }
        CSIDebug.println("com.fensaro.oper.pos.MicBuscaSecao() :: isValida() > isValida() = " + retorno, 3);
        return retorno;
    }

    /**
     * Drives the whole prompt, validate, look-up and store sequence described above. Every error
     * path first hands a transaction to componente.trataExcecaoMic and then returns 2, so callers
     * only see the codes 0, 1 and 2.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();

        // Se veio evento do teclado, reinsere como genérico e retorna 1.
        if (evento.getSource() instanceof Teclado) {
            // The keyboard event is put back into data entry as a generic event with an empty
            // string, and no lookup is done in this call.
            control.getEntradaDeDados().insereEventoComoGenerico(control.getGerenciadorEventos().getEvento(), "");
            return 1;
        }

        // The same CMOS manager is later passed to validaAliquota and receives the three writes at
        // the end.
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        componente.getConfiguracao().getParametroInternacionalizacao();
        CADBancoProdutos cad = null;
        componente.getConfiguracao();
        // One mask is used for three jobs: validating the entry, formatting it for the encargo
        // comparison and formatting the lookup key.
        String mascaraMercadologico = componente.getMascaraMercadologico();
        String codMercEncargo = "";
        // When the parameter does not exist, codMercEncargo stays empty.
        if (ParametrosGeraisPDV.existeConstante(COD_MERCADOLOGICO_ENCARGO)) {
            codMercEncargo = ParametrosGeraisPDV.getDescricao(COD_MERCADOLOGICO_ENCARGO).trim();
        }

        EventoTeclado ev;
        String stringLida;

        String valorLido = "";
        // Se retorno == 1, o operador desistiu (VOLTA) ou a seção não foi
        // aceita. Caso contrário, segue com a busca do mercadologico.
        int retorno = 0;
        boolean continua = true;
        CSIBigDecimal valorTotalBruto = new CSIBigDecimal("-1");

        // charDigitados is refreshed from each ENTRA event and decides how much of a full-length
        // buffer is taken as the code.
        int charDigitados = 0; // Ao digitar o <ENTRA>, indica quantos
                               // caracteres foram digitados.

        while (continua) {
            // Limpar o Display do Operador e mandar mensagem "PDV50"...
            try {
                // The display is cleared and the prompt is printed on every pass, so after a
                // refused entry the operator sees the prompt again before the next read.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(PEDE_CODIGO_MERCADOLOGICO), "ZZZZZZZZZZZZZZ");

            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");

                return 2;
            }


            // Pegar a string digitada.
            try {
                // The read result is cast to EventoTeclado; its finalizing key decides what the
                // loop does next.
                ev = (EventoTeclado) control.leDados(new long[] { 1 });
            } catch (ExcecaoNaoLocal e) {
                // Se vier algum erro de leitura na entrada de dados, gera uma
                // Transação de erro e retorna 2.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Teclado", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO8");

                return 2;
            }
            // Only VOLTA and ENTRA change state; any other finalizing key leaves continua true, so
            // the loop clears the display and prompts again.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                // Se veio VOLTA, encerra a leitura e retorna 1.
                continua = false;
                // Setting retorno to 1 here is what makes the lookup block after the loop get
                // skipped.
                retorno = 1;
                try {
                    control.limpaDisplay("Operador");
                    // If this message cannot be shown, processa returns 2 instead of the 1 set
                    // above.
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");

                    return 2;
                }
            } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {

                // Com a string de números digitados, validar com a máscara
                stringLida = ev.getStringLida();
                // The count of typed characters is needed because a full-length buffer carries the
                // typed digits only at its end.
                charDigitados = ev.getNumCaracteresDigitados();

                if (isValida(stringLida, mascaraMercadologico, charDigitados)) {
                    // This uses the same extraction as isValida, so the value formatted and looked
                    // up is exactly the value that passed validation. With a 14-character buffer
                    // and 4 typed digits, substring(10) keeps the last 4.
                    if (stringLida.length() == "ZZZZZZZZZZZZZZ".length()) {
                        valorLido = stringLida.substring("ZZZZZZZZZZZZZZ".length() - charDigitados);
                    } else {
                        valorLido = stringLida;
                    }
                    CSIDebug.println("MicBuscaSecao.processa - codMercEncargo = " + codMercEncargo);
                    CSIDebug.println("MicBuscaSecao.processa - formataCodigoString() = " + formataCodigoString(mascaraMercadologico, valorLido));
                    // The entry is refused only when its formatted form matches the configured
                    // encargo code; the read loop then continues.
                    if ( codMercEncargo.equals(formataCodigoString(mascaraMercadologico, valorLido)) ) {
                        // Mostrar a mensagem de string inválida e continuar em
                        // esperando dados.
                        try {
                            control.limpaDisplay("Operador");
                            control.esperaVolta(MensagensPDV.getDescricao(DIGITO_INVALIDO), MensagensPDV.getDescricao(PEDE_CODIGO_MERCADOLOGICO),
                                    "ZZZZZZZZZZZZZZ");
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                            .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO9");

                            return 2;
                        }
                        
                    } else {                    
                        // Leaving the loop with retorno still 0 lets the lookup block run with
                        // valorLido.
                        continua = false;
                    }
                } else {
                    // Mostrar a mensagem de string inválida e continuar em
                    // esperando dados.
                    try {
                        control.limpaDisplay("Operador");
                        control.esperaVolta(MensagensPDV.getDescricao(DIGITO_INVALIDO), MensagensPDV.getDescricao(PEDE_CODIGO_MERCADOLOGICO),
                                "ZZZZZZZZZZZZZZ");
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                        .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");

                        return 2;
                    }
                }

            }
        }
        // Only the VOLTA branch leaves the loop with retorno 1, so this block runs for every
        // accepted entry.
        if (retorno != 1) {

            // Formatar o código lido de acordo com a máscara.
            boolean status = false;
            Mercadologico mercadologico = null;
            String codigoString = valorLido;
            // The formatted string, separators included, is the key used for the register lookup.
            String codigoStringFormatado = formataCodigoString(mascaraMercadologico, codigoString);
            try {
                cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
            } catch (ExcecaoCADFatal e) {
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                        getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
                                .getConfiguracao().getCodigoLoja());
                // The database error is logged without a message code, and the operator is then
                // shown the access-error message.
                componente.trataExcecaoMic(transacaoErro);

                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_MERCADOLOGICO), "");
        
                    return 2;
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display", ex, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO2");
                    return 2;
                }
            }
            
            try {
                // The lookup goes through the mercadologico register but is bracketed by a
                // transaction on the product database. Each failure path below therefore rolls
                // back that transaction before handling the error.
                cad.beginTransaction(6);
                ChaveString chaveString = new ChaveString(codigoStringFormatado);
                mercadologico = componente.getConcentradorCadastros().getCadastroMercadologico().busca(chaveString);
                cad.commitTransaction();
                CSIDebug.println(" Busquei mercadologico ->>>" + mercadologico.getCodMercadologico());
            } catch (ExcecaoObjetoInexistente e) {
                try {
                    // A failed rollback is ignored so that the not-found message is still shown.
                    cad.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                try {
                    // After the operator acknowledges the message, mercadologico is still null, so
                    // control falls through to the end and returns 1.
                    control.esperaVolta(MensagensPDV.getDescricao(DIGITO_INVALIDO), "", "ZZZZZZZZZZZZZZ");
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");

                    return 2;
                }
            } catch (ExcecaoLocal f) {
                try {
                    // Other local lookup failures also roll back, show the access-error message
                    // and return 2.
                    cad.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_MERCADOLOGICO), "");
                    
                    return 2;
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display", ex, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");

                    return 2;
                }
            } catch (ExcecaoNaoLocal e) {

                try {
                    // A non-local failure only rolls back and returns 2, without logging a
                    // transaction or showing a message here.
                    cad.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                return 2;
            }

            if (mercadologico != null) {
                // Verifica se o mercadologico nao esta desabilitado.
                if (verfificaDesabilitacaoMercadologico(mercadologico.getCodMercadologico())) {
                    try {
                        // A disabled code returns 1 once the operator has acknowledged the
                        // message, so nothing is written to the CMOS.
                        control.esperaVolta(MensagensPDV.getDescricao(MERCADOLOGICO_NAO_HABILITADO), 
                                MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
                        retorno = 1;
                        return retorno;
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                        .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

                        return 2;
                    }
                }    
                String uf = "";
                try {
                    // The UF found here is passed to the rate check below. If it cannot be found,
                    // processa returns 2.
                    uf = buscaUF(componente);
                    retorno = 0;
                    status = true;
                } catch (ExcecaoP2k e) {
                    // The generic error and its message code are reported only when both were set,
                    // which leaves the error handling to buscaUF's side.
                    if (transacaoErroGenerico != null && codigoMensagemGenerico != null) {
                        componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                    }
                    return 2;
                }
                try {
                    // Every product built here uses the fixed code "01", so the CMOS entry is
                    // distinguished by the mercadologico's descriptions and fiscal category.
                    CodGeral codigo = new CodGeral("01");
                    String descricaoCompacta = mercadologico.getDescricaoCompacta();
                    String descricaoCompleta = mercadologico.getDescricaoCompleta();
                    CategoriaFiscalFrenteLoja categoriaFiscalFrenteLoja = mercadologico.getCategoriaFiscal();
                    Data data = new Data();
                    // The product type is also fixed: type "01", an NSCU range of 0 to 999999 and
                    // modality "UN".
                    TipoProduto t = new TipoProduto("01");
                    t.setDescricao(Mensagens.getDescricao("INST097"));
                    t.setValorMinimoNscu(0);
                    t.setValorMaximoNscu(999999);
                    t.setModalidade("UN");
                    // status is true here because it was set right after buscaUF succeeded; both
                    // amounts start at zero.
                    InformacoesProduto info = new InformacoesProduto(status, CSIBigDecimal.getZero(), CSIBigDecimal
                            .getZero());
                    Produto prod = new Produto(codigo);
                    prod.setDescricaoCompacta(descricaoCompacta);
                    prod.setDescricaoCompleta(descricaoCompleta);
                    prod.setCategoriaFiscalFrenteLoja(categoriaFiscalFrenteLoja);
                    prod.setTipoProduto(t);
                    prod.setDataUltimaAlteracao(data);

                    // Valida a alíquota do produto montado para a seção.
                    if (!validaAliquota(componente, prod, cmos, uf)) {
                        // A failed rate check is logged as a business-rule error built around an
                        // ExcecaoDadoInvalido, and the rate-error message is then printed.
                        TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Alíquota Inválida",
                                new ExcecaoDadoInvalido("EX39"), 
                                componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() }, 
                                getNumeroTransacao(componente), 
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro);
    
                        try {
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperador(MensagensPDV.getDescricao(ALIQUOTA_INVALIDA), "ZZZZZZZZZZZZZZ");
                            retorno = 1;
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                            .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroUm, "ERRO2");

                            return 2;
                        }
                    }
                    
                    try {
                        // The mercadologico, the product info and the product are written in that
                        // order. A failure at any of them stops the rest and returns 2.
                        cmos.setMercadologico(mercadologico);
                        cmos.setInformacoesProduto(info);
                        cmos.setProduto(prod);
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                        .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        return 2;
                    }
                    // Returns 0 after a passed rate check, or 1 after the rate-error path above.
                    return retorno;
                } catch (ExcecaoCategoriaFiscalInvalida e) {
                    // A fiscal category error is logged as a business-rule error, the operator is
                    // shown PDV175 and must acknowledge it, and then processa returns 1.
                    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Categoria Fiscal Inválida", e,
                            componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao("PDV175"), 
                                MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
                        retorno = 1;
                        return retorno;
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                        .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

                        return 2;
                    }
                } catch (ExcecaoFiguraFiscalInexistente e) {
                    // A missing fiscal figure is handled the same way as an invalid category:
                    // logged, PDV175 acknowledged, then 1 is returned.
                    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Figura Fiscal Inválida", e,
                            componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao("PDV175"), 
                                MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
                        retorno = 1;
                        return retorno;
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                        .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

                        return 2;
                    }
                } catch (ExcecaoLocal e) {
                    // Any other local error while the product is built or checked is logged as
                    // invalid data with ERRO18, and processa returns 2.
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                            componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    
                    return 2;
                }
            }
            // This is reached when mercadologico is still null, as after the not-found path. The
            // section is treated as refused and 1 is returned.
            CSIDebug.println("Mercadologico eh nulo");
            retorno = 1;
            CSIDebug.println("Secao nao cadastrada no banco ou a secao do PDV de secao nao é a mesma...");
        }

        return retorno;
    }

    /**
     * Verifica na constante os mercadologicos que devem ser desabilitados.
     * @param codigoMercadologico - mercadologico sendo verificado.
     * 
     * @return boolean - <code>true</code> se o mercadologico deve ser desabilitado.
     *                  <code>false</code> se casao contrario.
     */        
    private boolean verfificaDesabilitacaoMercadologico(String codigoMercadologico) {
        // Splits the LISTA_MERCADOLOGICOS_DESABILITADOS value on commas and compares each token
        // exactly, with no trimming. With "10,20" the code "20" is disabled, but with "10, 20" the
        // token is " 20" and "20" does not match.
        boolean isDesabilitado = false;
        String conjunto = ParametrosGeraisPDV.getDescricao("LISTA_MERCADOLOGICOS_DESABILITADOS");
        StringTokenizer parametros = new StringTokenizer(conjunto, ",");
        while (parametros.hasMoreTokens()) {
            if ((parametros.nextToken()).equals(codigoMercadologico)) {
                isDesabilitado = true;
                break;
            }
        }
        return isDesabilitado;
    }
    
    /**
     * Verifica se o mercadologico está habilitado.
     * 
     * @param codigoMercadologico mercadologico sendo verificado.
     * 
     * @return boolean - sempre <code>false</code>.
     */        
    private boolean verfificaHabilitacaoMercadologico(String codigoMercadologico) {
        boolean isHabilitado = false;
        return isHabilitado;
    }
}
