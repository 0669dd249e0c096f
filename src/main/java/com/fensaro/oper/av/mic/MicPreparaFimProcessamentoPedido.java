package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.util.CSIDebug;

/**
 * Classe abstrata de processamento padrão de fim de uma MAC. Contempla a
 * minimização de classes de acordo e a criação da tela de pergunta de acordo
 */
public abstract class MicPreparaFimProcessamentoPedido extends MicroOperacao
{
    /**Assistente de vendas corrente*/
    private AssistenteVendas av;
    
    /**
     * Retorna o assistente de vendas a que esta micro se refere
     * 
     * @return Assistente de vendas
     */
    protected AssistenteVendas getAv()
    {
        // Null until processa has accepted an AssistenteVendas. Subclass hooks called before that
        // point would fail.
        return av;
    }

    /**
     * Retorna o prefixo da mensagem de confirmação para a constantes a serem
     * requisitadas
     * 
     * @return Chave da mensagem conforme seja inclusão ou alteração
     */
    public abstract String getCodigoMsgConf() throws ExcecaoNaoLocal;

    /**
     * Retorna o prefixo da mensagem de erro para a constantes a serem
     * requisitadas
     * 
     * @return Chave da mensagem conforme seja inclusão ou alteração
     */
    public abstract String getCodigoMsgErro() throws ExcecaoNaoLocal;

    /**
     * Retorna um objeto {@link com.fensaro.info.tiposGerais.ColecaoConstante}
     * contendo as mensagens de confirmação e de erro
     * 
     * @param av
     *            Assistente de vendas corrente.
     * @return Constantes de confirmação e de erro.
     * @throws ExcecaoNaoLocal
     *             Exceção caso o acesso às constantes falhe.
     */
    private ColecaoConstante getConstantesProcPedido(AssistenteVendas av) throws ExcecaoNaoLocal
    {
        try
        {
            CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> inicio");
            // Index 0 holds the confirmation key and index 1 the error key. Each hook is called
            // once here and again when the messages are looked up later.
            final String[] codigos = new String[2];
            codigos[0] = this.getCodigoMsgConf();
            codigos[1] = this.getCodigoMsgErro();
            CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> obtendo " + codigos.length
                + " constantes");
            ColecaoConstante cte = null;

            // Any runtime failure while loading the messages is wrapped as a non-local
            // MSG_ERRO_PROG error.
            cte = av.getInterfaceInternacionalizacao().getMsgs(27, codigos,
                av.getSessaoComponente());
            CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> " + cte.tamanho()
                + "constantes ok");
            return cte;
        }
        catch (RuntimeException e)
        {
            throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
        }
    }

    /**
     * Retorna o frame pai a ser utilizado na exibição de mensagens padrão.
     * 
     * @return Frame pai que deve ser usado nas mensagens.
     */
    public abstract CSIFrame getFramePaiMessageManager() throws ExcecaoNaoLocal;

    /**
     * Retorna o status de pedido a ser preenchido
     * 
     * @return Próximo status do pedido
     */
    public abstract String getStatusPedido() throws ExcecaoNaoLocal;

    /**
     * Retorna o tipo de transação a ser gerado.
     * 
     * @return Tipo de transação adequado
     */
    public abstract int getTipoTransacao() throws ExcecaoNaoLocal;

    /**
     * Preenche o tipo de transação e a tela de pergunta de acordo com o
     * conteúdo definido pelas sub-classes.
     * 
     * @return Status da operação - possível retorno: 0 (sempre)
     */
    public final int processa(Componente com, EventoTransicaoEstado evento, ParametroMacroOperacao p)
        throws ExcecaoNaoLocal
    {
        // The assistant must be set first, because the subclass hooks called below read it through
        // getAv.
        if ((com != null) && (com instanceof AssistenteVendas))
        {
            this.av = (AssistenteVendas) com;
            String status = this.getStatusPedido();
            // Only these six statuses are accepted. A null or unknown status throws MSG_ERR_GRAVE
            // before anything on the order is changed.
            if ((status != null)
                && (status.equals("CANCELADO")
                    || status.equals("EM_ELABORACAO")
                    || status.equals("EM_PROCESSAMENTO")
                    || status.equals("LIBERADO_CAIXA")
                    || status.equals("PENDENTE_APROVACAO_CREDITO") || status.equals("PENDENTE_CHEQUE")))
            {
                try
                {
                    // The status is written before the messages and transaction type are
                    // validated, so a later throw leaves the new status on the order.
                    this.av.getPedido().setStatus(status);
                }
                catch (ExcecaoDadoInvalido invalido)
                {
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERR_GRAVE"));
                }

                ColecaoConstante cc = this.getConstantesProcPedido(this.av);

                try
                {
                    // A missing message key is stored as null instead of aborting.
                    this.av.setMsgConfEnvioTransacao(cc.busca(this.getCodigoMsgConf()));
                }
                catch (ExcecaoObjetoInexistente inexistente)
                {
                    this.av.setMsgConfEnvioTransacao(null);
                }

                try
                {
                    this.av.setMsgErroEnvioTransacao(cc.busca(this.getCodigoMsgErro()));
                }
                catch (ExcecaoObjetoInexistente inexistente)
                {
                    this.av.setMsgErroEnvioTransacao(null);
                }

                CSIFrame frame = this.getFramePaiMessageManager();

                try
                {
                    // A null frame from the subclass falls back to the assistant's main screen.
                    if (frame != null)
                    {
                        this.av.getMessageManager().setExecutorMsg(frame);
                    }
                    else
                    {
                        this.av.getMessageManager().setExecutorMsg(
                            this.av.getTelaPrincipalAV().getTelaPricipal());
                    }
                }
                catch (ExcecaoDadoInvalido invalido)
                {
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERR_GRAVE"));
                }

                int tipoTransacao = this.getTipoTransacao();

                // Only types 50, 51 and 53 are allowed. Any other type throws before it is
                // recorded on the assistant.
                if ((tipoTransacao != 50)
                    && (tipoTransacao != 53)
                    && (tipoTransacao != 51))
                {
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERR_GRAVE"));
                }

                this.av.setTipoTransacaoGerada(tipoTransacao);
                // 0 is the only normal return. Every failure path is an exception.
                return 0;
            }
            else
            {
                throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERR_GRAVE"));
            }
        }
        else
        {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERR_GRAVE"));
        }
    }
}
