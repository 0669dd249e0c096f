/*
 * Saves the sales assistant's current order as a draft by sending it to the server as an order
 * transaction, then tells the operator whether that worked and closes every screen. processa hands
 * control to salvaTemporarioOld, which marks the order as in elaboration, builds an inclusion
 * transaction for a new order or an alteration transaction otherwise, and sends it through the
 * assistant's server interface. Order and transaction numbers come from two counters kept as
 * one-line text files, each read, advanced and rewritten on every request. Message texts are
 * fetched once up front and looked up by code when the result dialog is shown.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ExcecaoTransacaoInvalida;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.pedido.TransacaoAlteracaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoCancelamentoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoGraveAcessoBDComunicacao;
import com.fensaro.services.comm.interfacesAVSP.IntAssistenteVendasSP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.rmi.RemoteException;

public class MicSalvarPedidoTemporario extends MicroOperacao {

    /**
     * Highest order number the counter hands out; once the stored value reaches it the next number
     * is 1 again, so a stored 99999999 yields 1 while a stored 41 yields 42.
     */
    public static final long ULTIMO_SEQ_PEDIDO = 99999999;

    
    /**
     * Same wrap limit for transaction numbers, one digit shorter: a stored 9999999 makes the next
     * number 1.
     */
    public static final int ULTIMO_SEQ_TRANSACAO = 9999999;

    /**
     * A relative name, so the counter file is resolved against the process's current working
     * directory; the transaction counter below works the same way.
     */
    private static final String ARQ_SEQ_PEDIDO = "ctrlseqpedido.seq";

    private static final String ARQ_SEQ_TRANSACAO = "ctrlseqtrans.seq";

    /**
     * Message codes are resolved through the ColecaoConstante from getConstantesSalvarTemporario,
     * so any code shown to the operator must also be in that method's request list.
     */
    public static final String     MSG_TR_NAO_GERADA                            = "MSG_TR_NAO_GERADA";

    public static final String     MSG_CONF_SALVAR_TEMP                         = "MSG_CONF_SALVAR_TEMP";

    public static final String     MSG_ERRO_SALVAR_TEMP                         = "MSG_ERRO_SALVAR_TEMP";

    public static final String     MSG_ERRO_DADOS_TR_ON_LINE_ACAT_CHEQUE        = "MSG_ERRO_DADOS_TR_ON_LINE_ACAT_CHEQUE";

    public static final String     MSG_ERRO_COMUNICACAO_TR_ON_LINE_ACAT_CHEQUE  = "MSG_ERRO_COMUNICACAO_TR_ON_LINE_ACAT_CHEQUE";

    public static final String     MSG_ERRO_TIMEOUT_TR_ON_LINE_ACAT_CHEQUE      = "MSG_ERRO_TIMEOUT_TR_ON_LINE_ACAT_CHEQUE";

    /**
     * Puts the order into the in-elaboration state before any transaction is built from it; if the
     * order rejects the value, a grave-error exception is raised instead.
     */
    private void atualizaStatusPedido(PedidoVenda pv) throws ExcecaoNaoLocal {

        try {
            pv.setStatus("EM_ELABORACAO");
        } catch (ExcecaoDadoInvalido dt) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERR_GRAVE"));
        }
    }

    /**
     * Builds the transaction for an order the server already knows, stamping the order with the
     * current date and the current order user before the transaction is built from it. Store code,
     * terminal number and movement date come from the assistant's configuration, the operator key
     * from the session user, and a fresh transaction number is drawn. Any failure, including a
     * missing user, surfaces as ExcecaoNaoLocal carrying MSG_ERRO_PROG.
     */
    private TransacaoAlteracaoPedido criaTransacaoAlteracao(PedidoVenda pv, AssistenteVendas av) throws ExcecaoNaoLocal{

        try {
            pv.setDataUltimaAlteracao(av.getDataAtual());
            pv.setUsuarioUltimaAlteracao(av.getUsuarioPedidoAtual().getCodigoInterno());

            TransacaoAlteracaoPedido tap = new TransacaoAlteracaoPedido(pv);
            tap.setCodigoLoja(av.getConfiguracao().getCodigoLoja());
            tap.setNumeroPDV(av.getConfiguracao().getNumeroComponente());
            tap.setData(av.getDataMovimento());

            Usuario usuario = null;

            // The user lookup runs between begin and commit on the product bank cadastro; on
            // ExcecaoLocal it is rolled back and usuario stays null.
            try {
                av.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);
                usuario = av.getConcentradorCadastros().getCadastroUsuarios().busca(
                        (ChaveString) av.getSessaoComponente().getChaveUsuario());
                av.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            }
            catch (ExcecaoLocal e) {
                try {
                    av.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();

                }
                catch (ExcecaoLocal el) {
                    throw new ExcecaoNaoLocal(el);
                }

            }

            // With usuario still null after a failed lookup this throws NullPointerException,
            // which the outer catch turns into MSG_ERRO_PROG.
            tap.setChaveOperador(usuario.getChave());

            // Each call advances the transaction counter file, whether or not the transaction is
            // later sent.
            tap.setNumero(MicSalvarPedidoTemporario.geraNumeroTransacao());

            return tap;
        }
        catch (Exception e) {
            ExcecaoTelaAbend eta = new ExcecaoTelaAbend("MSG_ERRO_PROG", e);
            throw new ExcecaoNaoLocal(eta, "MSG_ERRO_PROG");
        }
    }

    /**
     * Same construction as the alteration transaction but for a cancellation; it reports any
     * failure by returning null instead of throwing.
     */
    private TransacaoCancelamentoPedido criaTransacaoCancelamento(PedidoVenda pv, AssistenteVendas av) {

        try {
            pv.setDataUltimaAlteracao(av.getDataAtual());
            pv.setUsuarioUltimaAlteracao(av.getUsuarioPedidoAtual().getCodigoInterno());

            TransacaoCancelamentoPedido tcp = new TransacaoCancelamentoPedido(pv);
            tcp.setCodigoLoja(av.getConfiguracao().getCodigoLoja());
            tcp.setNumeroPDV(av.getConfiguracao().getNumeroComponente());
            tcp.setData(av.getDataMovimento());

            Usuario usuario = null;

            try {
                av.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);
                usuario = av.getConcentradorCadastros().getCadastroUsuarios().busca(
                        (ChaveString) av.getSessaoComponente().getChaveUsuario());
                av.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            }
            catch (ExcecaoLocal e) {
                try {
                    av.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();

                }
                catch (ExcecaoLocal el) {
                    throw new ExcecaoNaoLocal(el);
                }

            }

            tcp.setChaveOperador(usuario.getChave());

            tcp.setNumero(MicSalvarPedidoTemporario.geraNumeroTransacao());

            return tcp;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the transaction for an order the server has not seen yet. Besides the last-change
     * stamp, the order itself receives store code, component number, movement date and a newly
     * generated order number, so every call consumes one order number and one transaction number
     * even if sending later fails. Failures are wrapped with MSG_ERRO_PROG.
     */
    private TransacaoInclusaoPedido criaTransacaoInclusao(PedidoVenda pv, AssistenteVendas av) throws ExcecaoNaoLocal {

        try {
            pv.setCodigoLoja(av.getConfiguracao().getCodigoLoja());
            pv.setNumeroComponente(av.getConfiguracao().getNumeroComponente());
            pv.setData(av.getDataMovimento());
            pv.setDataUltimaAlteracao(av.getDataAtual());
            pv.setUsuarioUltimaAlteracao(av.getUsuarioPedidoAtual().getCodigoInterno());
            // The order number is assigned to the order before the transaction is built from it.
            pv.setNumeroPedido(MicSalvarPedidoTemporario.geraNumeroPedido());

            TransacaoInclusaoPedido tip = new TransacaoInclusaoPedido(pv);
            tip.setCodigoLoja(av.getConfiguracao().getCodigoLoja());
            tip.setNumeroPDV(av.getConfiguracao().getNumeroComponente());
            tip.setData(av.getDataMovimento());
            Usuario usuario = null;

            try {
                av.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);
                usuario = av.getConcentradorCadastros().getCadastroUsuarios().busca(
                        (ChaveString) av.getSessaoComponente().getChaveUsuario());
                av.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            }
            catch (ExcecaoLocal e) {
                try {
                    av.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();

                }
                catch (ExcecaoLocal el) {
                    throw new ExcecaoNaoLocal(el);
                }

            }

            // As in the alteration case, a failed user lookup leaves usuario null and ends here in
            // the outer catch.
            tip.setChaveOperador(usuario.getChave());

            tip.setNumero(MicSalvarPedidoTemporario.geraNumeroTransacao());

            return tip;
        }
        catch (Exception e) {
            ExcecaoTelaAbend eta = new ExcecaoTelaAbend("MSG_ERRO_PROG", e);
            throw new ExcecaoNaoLocal(eta, "MSG_ERRO_PROG");
        }
    }

    /**
     * Returns the next order number from the counter file: it reads the first line, parses it,
     * adds one or wraps to 1 at ULTIMO_SEQ_PEDIDO, and rewrites the file with the result formatted
     * by StringUtil.completaString with length 8 and fill '0'. Example: a file holding 00000042
     * yields 43. If the file is missing, empty, unparsable or cannot be rewritten, the counter
     * restarts at 1; only a failure to write that 1 escapes as ExcecaoNaoLocal.
     */
    public static long geraNumeroPedido() throws ExcecaoNaoLocal {

        FileReader in = null;
        BufferedReader ois = null;

        long seqNum = 0;

        try {
            in = new FileReader(ARQ_SEQ_PEDIDO);
            ois = new BufferedReader(in);

            // readLine returns null on an empty file, so trim throws and the catch below restarts
            // the counter.
            seqNum = Long.parseLong(ois.readLine().trim());

            if (seqNum >= ULTIMO_SEQ_PEDIDO) {
                seqNum = 1;
            }
            else {
                seqNum = seqNum + 1;
            }

            gravaLinha(StringUtil.completaString(String.valueOf(seqNum), 8, '0', true), ARQ_SEQ_PEDIDO);
        }
        catch (Exception e) {
            // arquivo de sequencia ausente ou invalido: reinicia em 1
            try {
                seqNum = 1;
                gravaLinha(StringUtil.completaString(String.valueOf(seqNum), 8, '0', true), ARQ_SEQ_PEDIDO);
            }
            catch (Exception ioe) {
                throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_MIC_AV", ioe), "MSG_ERRO_MIC_AV");
            }
        }


        return seqNum;
    }

    /**
     * Same scheme for transaction numbers, with length 7 and limit ULTIMO_SEQ_TRANSACAO; a stored
     * 0000041 yields 42. It never throws: if even writing 1 fails, 1 is still returned.
     */
    public static int geraNumeroTransacao() {

        FileReader in = null;
        BufferedReader ois = null;

        int seqNum = 0;

        try {
            in = new FileReader(ARQ_SEQ_TRANSACAO);
            ois = new BufferedReader(in);

            seqNum = Integer.parseInt(ois.readLine().trim());

            if (seqNum >= ULTIMO_SEQ_TRANSACAO) {
                seqNum = 1;
            }
            else {
                seqNum = seqNum + 1;
            }

            gravaLinha(StringUtil.completaString(String.valueOf(seqNum), 7, '0', true), ARQ_SEQ_TRANSACAO);
        }
        catch (Exception e) {
            try {
                seqNum = 1;
                gravaLinha(StringUtil.completaString(String.valueOf(seqNum), 7, '0', true), ARQ_SEQ_TRANSACAO);
            }
            catch (Exception ioe) {
            }
        }

        return seqNum;
    }

    /**
     * Fetches in one call the localized texts for every message and button code this operation may
     * show. Errors are only logged; null is then returned and the later cc.busca calls in
     * salvaTemporarioOld fail, ending in MSG_ERRO_CONSTANTES.
     */
    protected ColecaoConstante getConstantesSalvarTemporario(AssistenteVendas av) {
        CSIDebug.println("MicFimVendaExpressa -> getConstantesPedidoNaoTransmitido -> inicio");
        String[] codigos = { "TIT_MSG_ERRO", "LA_BT_OK", "TIT_MSG_PERGUNTA", "LA_BT_SIM", "LA_BT_NAO",
                "MSG_ERR_ACESSO_BD", 
                MicSalvarPedidoTemporario.MSG_CONF_SALVAR_TEMP,
                MicSalvarPedidoTemporario.MSG_ERRO_SALVAR_TEMP, "TIT_MSG_CONF",
                "MSG_ERR_COMUNICACAO", "MSG_ERR_ACESSO_BD",
                "MSG_ERR_PROCESSAMENTO_TRANSACAO", MicSalvarPedidoTemporario.MSG_TR_NAO_GERADA,
                MicSalvarPedidoTemporario.MSG_ERRO_DADOS_TR_ON_LINE_ACAT_CHEQUE,
                MicSalvarPedidoTemporario.MSG_ERRO_COMUNICACAO_TR_ON_LINE_ACAT_CHEQUE,
                MicSalvarPedidoTemporario.MSG_ERRO_TIMEOUT_TR_ON_LINE_ACAT_CHEQUE

        };
        CSIDebug.println("MicFimVendaExpressa -> getConstantesPedidoNaoTransmitido -> obtendo constantes");
        ColecaoConstante cte = null;
        try {
            cte = av.getInterfaceInternacionalizacao().getMsgs(27, codigos, av.getSessaoComponente());
        }
        catch (Exception e) {
            CSIDebug.println(e);
        }
        CSIDebug.println("MicFimVendaExpressa -> getConstantesPedidoNaoTransmitido -> constantes ok");
        return (cte);
    }

    /**
     * Replaces the whole content of the named file with one line followed by the platform line
     * separator; FileWriter opens without append, so the previous value is discarded. Exceptions
     * propagate to the caller.
     */
    private static void gravaLinha(String linha, String nomeArquivo) throws Exception {

        FileWriter fos = null;
        PrintWriter oos = null;

        fos = new FileWriter(nomeArquivo);
        oos = new PrintWriter(fos);

        oos.println(linha);
        oos.flush();
        oos.close();
    }

    /**
     * Command-line entry that draws one transaction number and prints it, so running it also
     * advances the counter file.
     */
    public static void main(String[] args) {

        System.out.println(new StringBuffer("ULT SEQ TRANSACAO: ").append(geraNumeroTransacao()).toString());
    }

    /**
     * Entry point for this micro-operation; all the work is done by salvaTemporarioOld, whose 0 is
     * returned.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametros)
            throws ExcecaoNaoLocal {
        return salvaTemporarioOld(componente, evento, parametros);
    }

    /**
     * Requires an AssistenteVendas with a current order, otherwise it throws a grave-error
     * exception before anything is sent.
     */
    private int salvaTemporarioOld(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao param)
            throws ExcecaoNaoLocal {
        AssistenteVendas av = null;
        TransacaoPedido tp = null;
        String codMsgErro = null;
        ColecaoConstante cc = null;

        if ((comp != null) && (comp instanceof AssistenteVendas)) {
            av = (AssistenteVendas) comp;

            cc = getConstantesSalvarTemporario(av);

            CSIDebug.println("MicFimVendaExpressa -> processa -> apos getConstantesFimVenda");
            PedidoVenda pedidoAtual = av.getPedido();
            CSIDebug.println("MicFimVendaExpressa -> processa -> apos av.getPedido()");

            if (pedidoAtual != null) {
                atualizaStatusPedido(pedidoAtual);
                CSIDebug.println("MicFimVendaExpressa -> processa -> apos atualizaStatusPedido(pedidoAtual)");

                // ehPedidoNovo decides the transaction kind: inclusion assigns a new order number,
                // alteration keeps the existing one.
                if (av.ehPedidoNovo()) {

                    CSIDebug.println("MicFimVendaExpressa -> processa -> apos criaTransacaoInclusao(pedidoAtual,av)");
                    tp = criaTransacaoInclusao(pedidoAtual, av);
                } else {
                    CSIDebug.println("MicFimVendaExpressa -> processa -> apos criaTransacaoAlteracao(pedidoAtual,av)");
                    tp = criaTransacaoAlteracao(pedidoAtual, av);
                }


                CSIDebug.println("MicFimVendaExpressa -> processa -> apos criaTransacao(pedidoAtual,av)");

                try {
                    IntAssistenteVendasSP comServidor = av.getIntCommServidor();
                    CSIDebug.println("MicFimVendaExpressa -> processa -> antes de enviaTransacaoOperacional");
                    // The wait cursor stays on during the remote call and is restored both on the
                    // paths that continue and on the two paths that throw.
                    av.getScreenManager().getFrameAtual().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    comServidor.enviaTransacaoOperacional(tp);
                    CSIDebug.println("MicFimVendaExpressa -> processa -> apos enviaTransacaoOperacional");
                }
                catch (RemoteException e) {
                    codMsgErro = "MSG_ERR_COMUNICACAO";
                    CSIDebug.println("MicFimVendaExpressa -> processa -> RemoteException");
                }
                catch (ExcecaoGraveAcessoBDComunicacao eb) {
                    codMsgErro = "MSG_ERR_ACESSO_BD";
                    CSIDebug.println("MicFimVendaExpressa -> processa -> ExcecaoGraveAcessoBDComunicacao");
                    av.getScreenManager().getFrameAtual().setCursor(Cursor.getDefaultCursor());
                    throw new ExcecaoNaoLocal(new ExcecaoLocal(codMsgErro));
                }
                catch (ExcecaoAcessoComunicacao eac) {
                    codMsgErro = "MSG_ERR_PROCESSAMENTO_TRANSACAO";
                    CSIDebug.println("MicFimVendaExpressa -> processa -> ExcecaoAcessoComunicacao");
                }
                catch (ExcecaoTransacaoInvalida eti) {
                    codMsgErro = MicSalvarPedidoTemporario.MSG_TR_NAO_GERADA;
                    CSIDebug.println("MicFimVendaExpressa -> processa -> ExcecaoTransacaoInvalida");
                    av.getScreenManager().getFrameAtual().setCursor(Cursor.getDefaultCursor());
                    throw new ExcecaoNaoLocal(new ExcecaoLocal(codMsgErro));
                }

                av.getScreenManager().getFrameAtual().setCursor(Cursor.getDefaultCursor());
                String laBoOk = null;

                try {
                    // The message manager is bound to the current frame before either dialog is
                    // shown.
                    av.getMessageManager().setExecutorMsg((CSIFrame) av.getScreenManager().getFrameAtual());
                }
                catch (Exception e) {
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERR_GRAVE"));


                }

                if (codMsgErro == null) {
                    CSIDebug.println("MicFimVendaExpressa -> processa -> codMsgErro == null");

                    String msgConf = null;
                    String titConf = null;
                    CSIDebug.println("MicFimVendaExpressa:processa:apos getConstantesPedidoOk(av)");

                    try {
                        msgConf = cc.busca(MicSalvarPedidoTemporario.MSG_CONF_SALVAR_TEMP);
                        titConf = cc.busca("TIT_MSG_CONF");
                        laBoOk = cc.busca("LA_BT_OK");
                        // On success the confirmation text is followed by ": " and the order's key
                        // string, so the operator sees which order was saved.
                        msgConf = new StringBuffer(String.valueOf(msgConf)).append(": ").append(pedidoAtual.getChaveString()).toString();
                        av.getMessageManager().mostraMensagemPlain(msgConf, titConf, laBoOk);
                    }
                    catch (Exception e) {
                        throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERRO_CONSTANTES"));
                    }

                }
                else {

                    CSIDebug.println("MicFimVendaExpressa -> processa -> codMsgErro != null");
                    // Whatever failure was recorded, the operator sees the same generic save-error
                    // message.
                    codMsgErro = MicSalvarPedidoTemporario.MSG_ERRO_SALVAR_TEMP;

                    String msgErro = null;
                    String titErro = null;

                    try {
                        msgErro = cc.busca(codMsgErro);
                        titErro = cc.busca("TIT_MSG_ERRO");
                        laBoOk = cc.busca("LA_BT_OK");
                        CSIDebug.println("MicFimVendaExpressa -> processa -> mostraMensagemErro");
                        av.getMessageManager().mostraMensagemErro(msgErro, titErro, laBoOk);


                    }
                    catch (Exception e) {
                        CSIDebug.println("MicFimVendaExpressa -> processa -> erro!!!!");
                        CSIDebug.println(e);
                        throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERRO_CONSTANTES"));
                    }

                }


                // Reached after either dialog, so every screen is closed whether the save
                // succeeded or not.
                av.getScreenManager().cancelaTodasTelas();

            }
            else {
                throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERR_GRAVE"));
            }
        }
        else {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERR_GRAVE"));
        }

        return (0);
    }

}
