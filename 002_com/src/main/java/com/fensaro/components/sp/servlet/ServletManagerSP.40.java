package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
  static ParametrosClient parametros;
  
    /**
     * Monta applet para tela de transação de pagamento
     *
     * @param request <code>HttpServletRequest</code> - Requisição do Servlet
     * @param response <code>HttpServletResponse</code> - Resposta do Servlet
     */
    public void montarAppletTransacaoPagamento(HttpServletRequest request, HttpServletResponse response) {
        CSIDebug.println("ServletManagerSP -> montarTemplateAppletTransacaoPagamento -> inicio");
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println("ServletManagerSP -> montarTemplateAppletTransacaoPagamento -> idSessao = " + idSessao);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        String tipoBrowser = request.getParameter("NA_BROWSER");

        try {
            // Códigos das mensagens usadas na tela de transação de pagamento
            String[] codigosTelaTransacaoPagamento = {
				"MSG_ERRO_024", /* Mensagem de componente não cadastrado */
				"MSG_DESC_ERRO", /* Mensagem Descrição do CSIException */
				"MSG_INCLUI_TABELA", /* Mensagem inserir linha */
				"MSG_EXCLUI_TABELA", /* Mensagem excluir linha */
				"TITULO_BROWSER_LOJA", /* Título da janela de busca de loja */
				"TITULO_BROWSER_PLANO", /* Título da janela de busca de plano */
				"TITULO_BROWSER_USUARIO", /* Título da janela de busca de usuário */
				"LA_DESC_LOJA", /* Descrição da label 'Loja' */
				"LA_DESC_PLANO", /* Descrição da label 'Plano' */
				"LA_DESC_USUARIO", /* Descrição da label 'Usuário' */
				"LA_DESC_COMPONENTE", /* Descrição da label 'Componente' */
				"TITULO_BROWSER_COMPONENTE", /* Título da janela de busca por componentes */
				"COMPONENTE_INEXISTENTE", /* Erro de componente não existente */
				"TRANS_ALTERADA_RETAGUARDA", /* Erro de transação já alterada retaguarda */
				"LB_ULTIMA_ALTERACAO", /* Label da última alteração */
				"TOOLTIP_BROWSER_INTEGRATOR", /* Tooltip para o botão de Integration */
				"TOOLTIP_BROWSER_CONSULTA", /* Tooltip para o botão de consulta */
				"TOOLTIP_BOTAO_INTEGRATOR", /* Tooltip para o botão de Integrator */
				"TRANS_VENDA_LB_TIT_VALOR_TOTAL", /* Valor Total de Venda */
				"TRANS_PAGAMENTO_LB_STATUS", /* Status para pagamento */
				"TRANS_PAGAMENTO_LB_CANCELADA", /* Status de cancelada para pagamento */
				"TITULO_BROWSER_TRANS_PAGAMENTO", /* Título da janela de pagamento */
				"TRANS_PAGAMENTO_BOTAO_NOVO", /* Label do botão para novo pagamento */
				"TRANS_PAGAMENTO_BOTAO_BUSCA", /* Label do botão para busca de conta */
				"TRANS_PAGAMENTO_TAB_ITENS_PAGAMENTO", /* Label da aba de itens de pagamento */
				"TRANS_PAGAMENTO_TAB_INFO_PAGAMENTO", /* Label da aba de informações de pagamento */
				"TRANS_PAGAMENTO_TAB_INFO_GERAL", /* Label da aba de informações gerais do pagamento */
				"TRANS_PAGAMENTO_LB_VALOR_PAGAMENTO", /* Label do campo de valor de pagamento */
				"TRANS_PAGAMENTO_LB_DOCUMENTO", /* Label do campo de documento */
				"TRANS_PAGAMENTO_LB_VENCIMENTO", /* Label do campo de vencimento */
				"TRANS_PAGAMENTO_LB_EMPRESA", /* Label do campo de empresa */
				"TRANS_PAGAMENTO_LB_CLIENTE", /* Label do campo de cliente */
				"TRANS_PAGAMENTO_LB_TIPO_PAGAMENTO", /* Label do campo de tipo de pagamento */
				"TRANS_PAGAMENTO_JA_EXISTENTE", /* Erro para pagamento já existente */
				"TRANS_PAGAMENTO_INEXISTENTE", /* Erro para pagamento inexistente */
				"TRANS_PAGAMENTO_TIT_JANELA", /* Título da janela de pagamento */
				"TRANS_PAGAMENTO_ERRO_LOJA", /* Erro de loja inválida ou não preenchida */
				"TRANS_PAGAMENTO_ERRO_DATA", /* Erro de data inválida ou não preenchida */
				"TRANS_PAGAMENTO_ERRO_PDV", /* Erro de PDV */
				"TRANS_PAGAMENTO_ERRO_PAGAMENTO", /* Erro de pagamento */
				"TRANS_PAGAMENTO_ERRO_VALOR", /* Erro de valor do pagamento */
				"TRANS_PAGAMENTO_ERRO_DOCUMENTO", /* Erro de documento inválido ou não preenchido */
				"TRANS_PAGAMENTO_ERRO_CLIENTE", /* Erro de cliente inválido ou não preenchido */
				"TRANS_PAGAMENTO_ERRO_VENCIMENTO", /* Erro de vencimento da conta */
				"PAGAMENTO_CONTA_NORMAL", /* Descrição de Conta Normal */
				"PAGAMENTO_CONTA_NEGOCIADA", /* Descrição de Conta Negociada */
				"PAGAMENTO_TELEVENDA", /* Descrição de pagamento efetuado por televendas */
				"PAGAMENTO_REEMBOLSO", /* Descrição de pagamento efetuado como reembolso */
				"TRANS_PAGAMENTO_LB_CANCELADA", /* Status de pagamento cancelado */
				"TRANS_PAGAMENTO_LB_EXCLUIDA", /* Status de pagamento excluído */
				"TRANS_PAGAMENTO_LB_PROCESSADA", /* Status de pagamento processado */
				"TRANS_VENDA_LB_LOJA", /* Label da loja */
				"TRANS_VENDA_LB_NSU", /* Label do NSU */
				"TRANS_VENDA_LB_DATA", /* Label da data */
				"TRANS_VENDA_LB_PDV", /* Label do número do PDV */
				"TRANS_VENDA_LB_VALOR_TOTAL", /* Label do valor total */
				"TRANS_VENDA_LB_VALOR", /* Label do valor */
				"TRANS_VENDA_LB_FORMA_REC", /* Label da forma de recebimento */
				"TRANS_VENDA_LB_DETALHES", /* Label dos detalhes */
				"TRANS_VENDA_LB_TOTAL_PAGO", /* Label do total pago */
				"TRANS_VENDA_LB_SALDO", /* Label do saldo */
				"TRANS_VENDA_LB_HORA", /* Label da hora */
				"TRANS_VENDA_LB_OPERADOR", /* Label do operador */
				"TRANS_VENDA_LB_AUTORIZADOR", /* Label do autorizador */
				"TRANS_VENDA_LB_NUM_CUPOM", /* Label do número do cupom */
				"TRANS_VENDA_TIT_INFO_CHEQUE", /* Título da aba de dados de cheque */
				"TRANS_VENDA_LB_PLANO", /* Label do plano */
				"TRANS_VENDA_LB_ENCARGOS", /* Label dos encargos */
				"TRANS_VENDA_LB_IDENTIDADE", /* Label da identidade */
				"TRANS_VENDA_LB_CPF_CGC", /* Label do CPF / CGC */
				"TRANS_VENDA_LB_BANCO", /* Label do banco do cheque */
				"TRANS_VENDA_LB_AGENCIA", /* Label da agência do cheque */
				"TRANS_VENDA_LB_CONTA", /* Label da conta do cheque */
				"TRANS_VENDA_LB_NUM_CHEQUE", /* Label do número do cheque */
				"TRANS_VENDA_LB_TELEFONE", /* Label do telefone */
				"TRANS_VENDA_TIT_DATA", /* Título das informações de data */
				"TRANS_VENDA_TIT_VALOR", /* Título das informações de valor */
				"TRANS_VENDA_TIT_INFO_TEF", /* Título da aba de informações de TEF */
				"TRANS_VENDA_LB_CREDITO", /* Label de cartão de credito */
				"TRANS_VENDA_LB_DEBITO", /* Label de cartão de débito */
				"TRANS_VENDA_LB_TIPO_TEF", /* Tipo de cartão */
				"TRANS_VENDA_LB_NUM_PARCELAS", /* Label do número de parcelas */
				"TRANS_VENDA_LB_TAXA_SERVICO", /* Label do valor da taxa de serviço */
				"TRANS_VENDA_LB_NUM_CARTAO", /* Label do número do cartão */
				"TRANS_VENDA_LB_CUPOM_CLIENTE", /* Label do cupom do cliente */
				"TRANS_VENDA_LB_CUPOM_LOJA", /* Label do cupom da loja */
				"TRANS_VENDA_LB_COD_APROVACAO", /* Label código de aprovação */
				"TRANS_VENDA_LB_NSU_CTF", /* Label do NSU do CTF */
				"TRANS_VENDA_LB_COD_AUTORIZADORA", /* Label código da autorizadora */
				"TRANS_VENDA_LB_TIT_FORMA_REC", /* Label do título de formas de recebimento */
				"TRANS_VENDA_ERRO_FALTA_PARCELA", /* Erro de falta de parcela */
				"TRANS_VENDA_LB_CODIGO", /* Label do código */
				"TRANS_VENDA_ERRO_NUMERO_CUPOM", /* Mensagem de erro do número do cupom */
				"TRANS_VENDA_ERRO_HORA", /* Mensagem de erro da hora */
				"TRANS_VENDA_ERRO_OPERADOR", /* Mensagem de erro do operador */
				"TRANS_VENDA_LB_TIT_NUM_CARTAO", /* Título do número do cartão */
				"TRANS_VENDA_LB_TROCO", /* Label de troco */
				"TRANS_VENDA_ERRO_DETALHES", /* Erro nos detalhes */
            };
            
            // The full code list, built from the screen-specific codes, is used both to fetch the
            // messages and again by the template, so both see the same set. Note that
            // TRANS_PAGAMENTO_LB_CANCELADA appears twice in the list.
            String[] todosCodigos = criarArrayCodigos(codigosTelaTransacaoPagamento);

            SessaoComponente sessao;

            try {
                // The session id comes from the request without a null check; an unknown id raises
                // ExcecaoObjetoInexistente, which is rethrown as ExcecaoServlet "EX23" so the
                // caller gets the error page instead of the applet.
                sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            } catch (ExcecaoObjetoInexistente erro) {
                throw new ExcecaoServlet(erro, "EX23", "", "");
            }

            ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
            
            String[] params = criarParametrosApplet(sessao);

            CSIDebug.println("ServletManagerSP::montarTemplateAppletTransPagamento->Buscando as variaveis de acesso");
            
            // The argument 146 is passed straight through to getAcessos together with the session,
            // and the boolean array it returns is handed unchanged to the template as the access
            // flags for this screen.
            boolean[] acessos = getAcessos(146, getParametros(), sessao);

	        // A missing NA_BROWSER parameter falls back to "IE" so the template always receives a
	        // browser type.
	        if( tipoBrowser == null ) {
	            tipoBrowser = "IE";
	        	System.out.println("ServletManager::montarAppletTransPagamento->O TIPO DO BROWSER FOI NULO");
	        }

            String[] codigosFormas = new String[0];
            String[] idsFormas = new String[0];
            String[] tiposFormas = new String[0];
            String[] descricoesFormas = new String[0];
            int qtde = 0;

            try
            {
                ResultQuery rqFormas = getParametros().getClienteQuery().executeQuery("BUSCA_IDS_FORMAS_RECEBIMENTOS",
                                   new Vector<>(), sessao.getParametrosInternacionalizacao());

                // The four arrays are allocated together with the same length, so index i refers
                // to the same payment form in all of them; the template relies on that alignment.
                qtde = rqFormas.getQtdeLines();
                codigosFormas = new String[qtde];
                idsFormas = new String[qtde];
                tiposFormas = new String[qtde];
                descricoesFormas = new String[qtde];

                for( int i = 0 ; i < qtde ; i++ )
                {
                  // Each row must carry at least four DadoString columns in this order (code, id,
                  // type, description); a shorter row or another type throws, the catch below
                  // resets the count, and the page is built with empty arrays.
                  codigosFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(0)).getValor();
                  idsFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(1)).getValor();
                  tiposFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(2)).getValor();
                  descricoesFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(3)).getValor();
                }
            }
            catch( Exception e )
            {
                e.printStackTrace();
                // A failed lookup of payment forms is logged and ignored rather than aborting the
                // page, so the screen still opens with no forms listed. If the failure happens
                // partway through filling, the arrays keep their partial contents while qtde is
                // set to 0.
                qtde = 0;
            }

            String[] codigosPlanos = new String[0];
            String[] descricoesPlanos = new String[0];
            int qtdePlanos = 0;

            try
            {
                ResultQuery rqPlanos = getParametros().getClienteQuery().executeQuery("BUSCA_PLANO_PAGAMENTO_POR_NOME",
                                   new Vector<>(), sessao.getParametrosInternacionalizacao());

                qtdePlanos = rqPlanos.getQtdeLines();
                codigosPlanos = new String[qtdePlanos];
                descricoesPlanos = new String[qtdePlanos];

                for (int i = 0; i < qtdePlanos; i++)
                {
                  codigosPlanos[i] = ((DadoString)rqPlanos.getLine(i).getDado(0)).getValor();
                  descricoesPlanos[i] = ((DadoString)rqPlanos.getLine(i).getDado(1)).getValor();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Same rule as for the payment forms: a failed plan lookup yields an empty list
                // instead of an error page, and codigosPlanos and descricoesPlanos stay
                // index-aligned.
                qtdePlanos = 0;
            }

            String formatoNumero = sessao.getParametrosInternacionalizacao().getPadraoNumero();
          	String padraoHora = sessao.getParametrosInternacionalizacao().getPadraoHora();

            // On success the page text comes from this call; if any step above throws, textoPagina
            // keeps its empty value and is replaced by the error page further down.
            textoPagina = MontadorTemplate.montarTemplateAppletTransacaoPagamento(idSessao, todosCodigos, ctes, codigosFormas, idsFormas, tiposFormas, descricoesFormas, codigosPlanos,
																		    descricoesPlanos, params, acessos, formatoNumero, padraoHora, tipoBrowser, ip);
        } catch (ExcecaoServlet erro) {
            erro.printStackTrace();
            // Every error page is fed the same three-slot array: a message code, a complement and
            // a detail text. The slots are filled from different getters depending on the
            // exception type.
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoErroCAD erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoOperacaoNaoRealizada erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoComunicacaoComServidor erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (Throwable erro) {
            // Any other failure is kept as a Throwable and not printed here; it is handed to the
            // overload of tratarErro that takes a Throwable.
            erroThrowable = erro;
        }

        // The two clearFrames flags start out false and are passed to tratarErro, which builds the
        // error page from them.
        boolean[] clearFrames = {false, false};

        // Typed errors take priority; at most one of msgsErro and erroThrowable is ever set,
        // because each catch branch assigns only one of them.
        if (msgsErro != null) {
            textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
        } else if (erroThrowable != null) {
            textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
        }

        try {
            // The response is always written, whether it holds the applet page, an error page, or
            // an empty string. An IOException while writing is only logged, because no other
            // channel is left to report it to the client.
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println(
                    "ServletManagerSP -> montarTemplateAppletTransPagamento -> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }

}
