/*
 * Converts an alphanumeric external product code into an automation code for the point-of-sale
 * flow. processa either clears the CMOS display and product-code fields after keyboard text, or,
 * when the BUSCA_POR_CODIGO_EXTERNO parameter allows it, runs three steps in order:
 * buscaCodigoAlfa, buscaCodigoAutomacao and gravaCodigoAutomacao. buscaCodigoAlfa reads the code
 * from CMOS or from the event. buscaCodigoAutomacao looks it up in the local product register
 * inside a transaction, falls back to a remote request through buscaProdutoRemoto, or else uses
 * the code itself. gravaCodigoAutomacao writes the result back to the same source, using the
 * naCmos field set by buscaCodigoAlfa, so the two must run in that order on one instance.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.devices.Teclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicLeProdutoAlfa extends MicroOperacao {

    /**
     * Returns 2 after the keyboard-text branch, whether or not clearing CMOS succeeds. Returns 1
     * when no code can be read. Returns 0 when the lookup is disabled or after the result is
     * written back.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicLeProdutoAlfa:: Inicio");
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        if (evento.getSource() instanceof Teclado && evento.getParam() instanceof String
                && ((String) evento.getParam()).length() > 0) {
            // The current event is handed back to data entry as a generic event before the CMOS
            // display message, type, mask and product code are set to null.
            control.getEntradaDeDados().insereEventoComoGenerico(control.getGerenciadorEventos().getEvento(), "");

            //Limpando dados da CMOS
            try {
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);

                cmos.setCodigoProduto(null);

                return 2;
            } catch (ExcecaoNaoLocal ex) {
                // A CMOS write failure is reported as ERRO3 with the original exception, and the
                // method still returns 2 like the successful path.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");

                return 2;
            }
        }

        // Lookup is disabled only when the parameter reads exactly "false" after trimming and
        // lowercasing, so " FALSE " disables it, while any other value, such as "no", leaves it
        // on.
        boolean naoBuscaPorCodigoExterno = ParametrosGeraisPDV.getDescricao(BUSCA_POR_CODIGO_EXTERNO).trim().toLowerCase().equals("false");

        if (naoBuscaPorCodigoExterno) {
            CSIDebug.println("MicLeProdutoAlfa:: !buscaPorCodigoExterno");

            return 0;
        } else {
            String codigoAlfa = "";
            String codAutomacao = "";

            CSIDebug.println("MicLeProdutoAlfa:: Vai buscar o codigoAlfa");
            codigoAlfa = buscaCodigoAlfa(evento, cmos, control, componente);

            // A null or blank code, for example "   ", returns 1 without opening the product
            // register.
            if (codigoAlfa == null || codigoAlfa.trim().length() == 0) {
                return 1;
            } else {
                CSIDebug.println("MicLeProdutoAlfa:: Vai buscar o codigo de Automacao");
                codAutomacao = buscaCodigoAutomacao(codigoAlfa, evento, cmos, control, componente);

                if (codAutomacao == null) {
                    return 1;
                } else {
                    CSIDebug.println("MicLeProdutoAlfa:: Vai gravar o codigo de Automacao onde estava o codigo Alfa");
                    // The target of the write depends on naCmos, which buscaCodigoAlfa set earlier
                    // in this same call.
                    gravaCodigoAutomacao(codAutomacao, evento, cmos, control, componente);

                    CSIDebug.println("MicLeProdutoAlfa:: FIM Ok");

                    return 0;
                }
            }
        }
    }

    /**
     * Variável que referencia a fonte do código alfa. Se esta variável for "true"
     * então o código alfa veio da CMOS, caso contrário veio do evento.
     */
    private boolean naCmos = false;

    /**
     * The CMOS product code takes priority over the event. When it is used, it is cleared from
     * CMOS at once, and a failure to clear it is ignored.
     */
    private final String buscaCodigoAlfa(EventoTransicaoEstado evento, GerenciadorCMOS cmos, ControladorPerifericos control, Componente componente) {
        String codigoAlfa = "";
        String codigoProdutoCmos = cmos.getCodigoProduto();

        CSIDebug.println("MicLeProdutoAlfa:: cmos.getCodigoProduto() =" + codigoProdutoCmos);

        if (codigoProdutoCmos == null) { //Codigo de produto vindo do evento
            naCmos = false;

            // With a pre-order index of 0 or more, the event parameter is treated as a pre-order
            // product and its external code is used. Otherwise the parameter's text is used, and a
            // null parameter leaves "", which processa treats as missing.
            if (cmos.getIndiceProdutoPrePedido() >= 0) {
                codigoAlfa = ((ProdutoPrePedido) evento.getParam()).getCodigoExterno();
                CSIDebug.println("MicLeProdutoAlfa:: cmos.getIndiceProdutoPrePedido() >= 0 -> codigoAlfa =" + codigoAlfa);
            } else {
                try {
                    codigoAlfa = evento.getParam().toString();
                    CSIDebug.println("MicLeProdutoAlfa:: codigoAlfa = evento.getParam().toString() ->" + codigoAlfa);
                } catch (NullPointerException e) {
                }
            }
        } else { //Codigo de produto vindo da CMOS
            naCmos = true;
            codigoAlfa = codigoProdutoCmos;

            try {
                cmos.setCodigoProduto(null);
            } catch (ExcecaoNaoLocal local) {
            }
        }

        return codigoAlfa;
    }

    /**
     * Pega o código de automação para o produto do cadastro do PDV referente a um
     * produto EP.
     */
    private final String buscaCodigoAutomacao(String codigoAlfa, EventoTransicaoEstado evento, GerenciadorCMOS cmos, ControladorPerifericos control, Componente componente) {
        // Builds the result from the product's automation codes. Each non-null entry overwrites it
        // with code plus check digit, and the first entry whose code differs from the product's
        // internal code stops the scan. With internal code "123" and entries ("123","4"),
        // ("789","0"), the first gives "1234", the scan continues, the second gives "7890", and
        // the scan stops.
        String codAutomacaoString = "";
        CADBancoProdutos cadBanco = null;
        CadastroProduto cad = null;

        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
            cad = componente.getConcentradorCadastros().getCadastroProduto();
        } catch (ExcecaoCADFatal fatal) {
        }

        Produto produto = null;

        try {
            // The transaction is committed only after the lookup succeeds. Each catch below rolls
            // it back and ignores rollback errors.
            cadBanco.beginTransaction(6);
            CSIDebug.println("MicLeProdutoAlfa:: Vai buscar produdo pelo codigoExterno=" + codigoAlfa);
            produto = cad.buscaPorCodigoExterno(codigoAlfa.trim());
            CSIDebug.println("MicLeProdutoAlfa:: Produto = " + produto.getDescricaoCompleta());
            cadBanco.commitTransaction();

            CSIDebug.println("MicLeProdutoAlfa:: Vai pegar ConjuntoCodAutomacao");

            String codigoInterno = produto.getCodigo();

            // A null internal code becomes "" so the equality test in the loop can run. Any
            // non-empty automation code then ends the loop at the first non-null entry.
            if (codigoInterno == null) {
                codigoInterno = "";
            }

            CSIDebug.println("MicLeProdutoAlfa :: buscaCodigoAutomacao() :: codigo interno =" + codigoInterno);
            codAutomacaoString = "";

            for (Enumeration enumeration = produto.getCodigosAutomacao().elementos(); enumeration.hasMoreElements();) {
                CodAutomacao codAux = (CodAutomacao) enumeration.nextElement();

                if (codAux == null) {
                    continue;
                }

                codAutomacaoString = codAux.getCodigo() + codAux.getDigito();
                CSIDebug.println("MicLeProdutoAlfa :: buscaCodigoAutomacao() :: codigo temporario do produto =" + codAux.getCodigo());

                if (!codAux.getCodigo().equals(codigoInterno)) {
                    break;
                }
            }

            CSIDebug.println("MicLeProdutoAlfa:: Pegou CodAutomacao =" + codAutomacaoString);

            return codAutomacaoString;
        } catch (ExcecaoObjetoInexistente inexistente) {
            try {
                CSIDebug.println("MicLeProdutoAlfa:: ExcecaoObjetoInexistente");
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (Exception ce) {
            }

            try {
                if (new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP"))) {
                    CSIDebug.println("MicLeProdutoAlfa:: Vou tentar buscar no EP");
                    produto = buscaProdutoRemoto(componente, codigoAlfa.trim());

                    CSIDebug.println("MicLeProdutoAlfa:: Vai pegar ConjuntoCodAutomacao");

                    String codigoInterno = produto.getCodigo();

                    if (codigoInterno == null) {
                        codigoInterno = "";
                    }

                    CSIDebug.println("MicLeProdutoAlfa :: buscaCodigoAutomacao() :: codigo interno =" + codigoInterno);
                    codAutomacaoString = "";

                    // Unlike the local loop, this one returns as soon as a code differs from the
                    // internal one. If none differs, the last code plus digit assembled reaches
                    // the final return, or "" if every entry was null.
                    for (Enumeration enumeration = produto.getCodigosAutomacao().elementos(); enumeration.hasMoreElements();) {
                        CodAutomacao codAux = (CodAutomacao) enumeration.nextElement();

                        if (codAux == null) {
                            continue;
                        }

                        codAutomacaoString = codAux.getCodigo() + codAux.getDigito();
                        CSIDebug.println("MicLeProdutoAlfa :: buscaCodigoAutomacao() :: codigo temporario do produto =" + codAux.getCodigo());

                        if (!codAux.getCodigo().equals(codigoInterno)) {
                            return codAutomacaoString;
                        }
                    }
                } else {
                    codAutomacaoString = codigoAlfa;
                }
            } catch (ExcecaoObjetoInexistente e) {
                codAutomacaoString = codigoAlfa;
            }
        } catch (ExcecaoLocal local) {
            codAutomacaoString = codigoAlfa;

            try {
                CSIDebug.println("MicLeProdutoAlfa:: ExcecaoLocal");
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (Exception ce) {
            }
        } catch (ExcecaoNaoLocal local) {
            codAutomacaoString = codigoAlfa;

            try {
                CSIDebug.println("MicLeProdutoAlfa:: ExcecaoNaoLocal");
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (Exception ce) {
            }
        }

        return codAutomacaoString;
    }

    /**
     * An empty result is only logged and nothing is written. Otherwise the code goes back to where
     * buscaCodigoAlfa read it: the pre-order product, the event parameter, or the CMOS product
     * code that was cleared earlier.
     */
    private final void gravaCodigoAutomacao(String codAutomacao, EventoTransicaoEstado evento, GerenciadorCMOS cmos, ControladorPerifericos control, Componente componente) {
        if (codAutomacao.equals("") || (codAutomacao == null)) {
            CSIDebug.println("MicLeProdutoAlfa:: Produto sem Codigo de Automacao");
        } else {
            if (!naCmos) {
                if (cmos.getIndiceProdutoPrePedido() >= 0) {
                    CSIDebug.println("MicLeProdutoAlfa:: Vai setar Codigo de Automacao no Evento");
                    ((ProdutoPrePedido) evento.getParam()).setCodigoAutomacao(codAutomacao);
                } else {
                    try {
                        evento.setParam(codAutomacao);
                    } catch (NullPointerException e) {
                    }
                }
            } else {
                try {
                    cmos.setCodigoProduto(codAutomacao);
                } catch (ExcecaoNaoLocal local) {
                }
            }
        }
    }

    /**
     * Name of the general parameter that processa reads to decide whether the external-code lookup
     * runs.
     */
    private static String BUSCA_POR_CODIGO_EXTERNO = "BUSCA_POR_CODIGO_EXTERNO";

    /**
     * Método que busca o produto no EP.
     */
    private Produto buscaProdutoRemoto(Componente componente, String codigo) throws ExcecaoObjetoInexistente {
        Produto prod = null;

        try {
            MensagemSolicitacaoProduto mensagemSolicitacao;

            // The operator display is cleared and shows message PDV83 before the synchronous
            // request blocks.
            componente.getPerifericos().limpaDisplay("Operador");
            componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");

            String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
            String porta = ParametrosGeraisPDV.getDescricao("PORTA_EP");
            // Address, port and timeout come from general parameters. A non-numeric timeout throws
            // here and ends up as ExcecaoObjetoInexistente.
            long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));

            mensagemSolicitacao = new MensagemSolicitacaoProduto(codigo, componente.getConfiguracao().getCodigoLoja(),
                    MensagemSolicitacaoProduto.CONSULTA_CHEIA);

            RespostaSolicitacaoProduto respostaSolicitacaoProduto = (RespostaSolicitacaoProduto) SyncEnviaMensagem
                    .enviaMensagemImediata(mensagemSolicitacao, new Servico(new Host(ip), porta),
                    timeout);

            prod = respostaSolicitacaoProduto.getProduto();
        } catch (Exception ce) {
            throw new ExcecaoObjetoInexistente();
        }

        // A reply that carries no product is treated the same way as a failed request.
        if (prod == null) {
            throw new ExcecaoObjetoInexistente();
        } else {
            return prod;
        }
    }
}
