/*
 * Checks whether the payment form named in the macro parameter may be used to receive an exchange
 * voucher in the current sale, and on success marks the sale in CMOS as receiving one. processa
 * rejects the request when an associate sale uses another form, when an exchange voucher form is
 * already recorded, or when the quantity exceeds one. It then loads the form through buscaForma
 * inside a product-bank transaction and looks for its id in the CMOS list of valid forms. Result
 * codes are 0 when accepted, 1 when rejected or the lookup failed, and 2 on a peripheral error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicVerificaPodeReceberValeTroca extends MicroOperacao {

    /**
     * Keys passed to MensagensPDV.getDescricao: FORMA_NAO_INCLUIDA and VOLTA build the rejection
     * line in processa, and FORMA_INVALIDA is shown by buscaForma when the form lookup fails.
     */
    private final static String VOLTA = "PDV264";
    private final static String FORMA_INVALIDA = "ENOP37";
    private final static String FORMA_NAO_INCLUIDA = "PDV68";

    /**
     * Returns 0 after setting the exchange state in CMOS, 1 for every rejection (the operator has
     * already acknowledged a message in most of them), and 2 when a peripheral raises
     * ExcecaoNaoLocal outside the inner handlers.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao,
        ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();

        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        // The form key's integer value is turned into a string so it can be compared with the text
        // of the associate-sale parameter.
        String formaStr = "" + ((ChaveInteira) ((ParametroMacroPlanoRec)macroOperacao).getForma()).getValor();
        String formaAssoc = ParametrosGeraisPDV.getDescricao("ASSOCIADO_FORMA_RECEBIMENTO").trim();
        // In an associate sale, only the form configured in ASSOCIADO_FORMA_RECEBIMENTO passes
        // this check; any other form returns 1 at once, with no message shown.
        if ( (cmos.getEmVendaAssociado()) && (!formaStr.equals(formaAssoc)) && (formaAssoc != null)) {
            return 1;
        }
        try {
            // A code other than -1 means an exchange voucher form is already recorded in CMOS, so
            // a second one is refused after the operator presses VOLTA on ERRO22.
            if ((cmos.getCodigoFormaValeTroca() != -1)) {
               control.esperaVolta(MensagensPDV.getDescricao("ERRO22"),"","");
               return 1;
            }
            // The same ERRO22 refusal applies when the CMOS quantity is above one; a null quantity
            // skips this check.
            if(cmos.getQuantidade() != null && cmos.getQuantidade().greater(CSIBigDecimal.getUm())){
               control.esperaVolta(MensagensPDV.getDescricao("ERRO22"),"","");
               return 1;
            }
            boolean isValida = false;
            ChaveInteira chForma =  (ChaveInteira) ((ParametroMacroPlanoRec) macroOperacao).getForma();
            FormasRecebimento forma = null;
            // buscaForma reports its own failures and shows any needed message before it throws,
            // so here every throwable becomes a plain rejection.
            try {
               forma = buscaForma(componente, control, inter, concentrador, chForma);
            }
            catch (Throwable e) {
               return 1;
            }
            String idForma = "";
            CSIDebug.println("MicVerificaPodeReceberValeTroca :: processa() :: forma = " + forma, 3);
            // A null form leaves idForma as "" and isValida false, so the rejection message then
            // shows only the VOLTA text after the padded error.
            if (forma != null) {
                idForma = forma.getIdForma();
                CSIDebug.println("MicVerificaPodeReceberValeTroca :: processa() :: ID da forma = " + idForma, 3);
                // The search is an exact, case-sensitive match of the form id against each entry;
                // a null id or a null list leaves the form invalid.
                String[] formasValidas = cmos.getFormasValidas();
                if ((idForma != null) && (formasValidas != null)) {
                    for (int i = 0; i < formasValidas.length; i++) {
                        if (idForma.equals(formasValidas[i])) {
                            isValida = true;
                            break;
                        }
                    }
                }
           }

            if (!isValida) {
                TransacaoErroRN transacaoErro =  TransacaoErroRN.getTransacao(
                        "Forma Inválida",
                        new ExcecaoDadoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                // The business-rule error is recorded before anything is shown, so it is logged
                // even when the display later fails.
                componente.trataExcecaoMic(transacaoErro);
                try {

                    String mensagemErro = MensagensPDV.getDescricao(FORMA_NAO_INCLUIDA);
                    // The error text is filled with spaces to 20 characters, so the form id and
                    // VOLTA text that follow start at a fixed position.
                    mensagemErro = StringUtil.completaString(mensagemErro,20,' ',false);
                    String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
                    int numeroColunas = control.getDisplay().getNumColunas();
                    int tamanhoMensagemVolta = mensagemVolta.length();
                    // Trunca o id da forma para caber na linha junto com a mensagem de volta
                    if (idForma.length() < numeroColunas - tamanhoMensagemVolta) {
                       mensagemVolta = idForma + mensagemVolta;
                    } else {
                       mensagemVolta = idForma.substring(0,numeroColunas - tamanhoMensagemVolta) + mensagemVolta;
                    }

                    mensagemErro += mensagemVolta;

                    control.esperaVolta(mensagemErro,"","");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErroUm =
                            TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().
                                    getNumeroComponente(),
                                    componente.getConfiguracao().
                                    getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErroUm,
                                                   "ERRO9");
                }
                return 1;
            }
            // Only this path sets exchange function 3 and the receiving flag; every rejection
            // above leaves CMOS unchanged.
            cmos.setFuncaoTroca(3);
            cmos.setRecebimentoValeTroca(true);
            return 0;
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =  TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(),
                new String[] {getClass().getName()}, getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO10");
            return 2;
        }
    }
    /**
     * Returns the form found for chForma, or null when chForma is null. A failed lookup is rolled
     * back, logged and shown to the operator, and the exception is thrown again so the caller can
     * stop.
     */
    private final FormasRecebimento buscaForma(Componente componente, ControladorPerifericos control, ParametrosInternacionalizacao inter, ConcentradorCadastrosComponente concentrador, ChaveInteira chForma) throws ExcecaoP2k {
       GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
       FormasRecebimento forma = null;
       try {
          // The product-bank transaction is opened before the lookup, and every path out of this
          // method either commits it or tries to roll it back.
          concentrador.getCadastroBancoProdutos().beginTransaction(6);
          if (chForma != null) {
                 try {
                    forma = concentrador.getCadastroFormasRecebimento().busca(chForma);
                 }
                 catch (ExcecaoP2k e1) {
                    try {
                       concentrador.getCadastroBancoProdutos().rollbackTransaction();
                    }
                    catch (Exception e) { }
                    TransacaoErroBd transacaoErro1 = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e1,
                                                                                 componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                                                                 getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                                                                                 componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro1);
                    try {
                       control.limpaDisplay("Operador");
                       control.imprimeDisplayOperador(MensagensPDV.getDescricao(FORMA_INVALIDA), "", new String[] { "VOLTA" });
                       // Blocks until the operator answers the ENOP37 prompt, whose only offered
                       // key is VOLTA.
                       control.leDados(new long[] { 1L });
                    }
                    catch (ExcecaoNaoLocal e) {
                       TransacaoErroPerifericos transacaoErro =  TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] {getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        // When the display fails, its exception replaces the database error as the
                        // one passed up.
                        throw e;
                    }
                    throw e1;
                 }
              }

          // The commit also runs when chForma is null, which closes the transaction opened above
          // without any lookup.
          concentrador.getCadastroBancoProdutos().commitTransaction();
       }
       catch (ExcecaoLocal e) {
          try {
             concentrador.getCadastroBancoProdutos().rollbackTransaction();
          }
          catch (ExcecaoLocal e1) { }
          TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
                                                                       componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                                                       getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                                                                       componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO12");
          throw e;
       }
       return forma;
    }
}
