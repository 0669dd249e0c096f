/*
 * Builds and prints a bordero: a printed summary of one kind of receipt (cheque, generic, TEF or
 * cash) taken in during the current movement. The methods form a pipeline. buscaDadosRecebimentos
 * reads the transactions recorded since the last NSU mark stored in the CMOS, advances that mark,
 * and turns every processed payment or sale-with-order into DadosRecebimentoBordero entries. A
 * getDadosBorderoFormas* method groups those entries by payment form. formataLinhasBordero turns
 * the groups into padded text lines, and imprimeBordero sends the lines to the printer one by one.
 * For cheques, the entries are sorted with ComparadorCheques, and payments that separaTransacaoCCB
 * diverts into two static vectors are appended as separate groups, each opened by a marker entry.
 * Database, CMOS and printer failures are logged through the component, leave an error key in
 * mensagemErro and are rethrown.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * <p>MicEmiteBordero é a classe abstrata que organiza os subtotais que precisam ser impressos no bordero. </p>
 * <br/> 1. Busca as transações de pagamento e de venda com pedido do movimento, a partir do último nsu
 * já emitido no bordero (guardado na CMOS para cada tipo de bordero) até o nsu atual. <br/>
 * 2. Para cada transação processada, percorre os itens de pagamento e recupera os recebimentos
 * (a vista ou as parcelas a prazo) do tipo desejado, junto com a forma de recebimento associada
 * (DadosRecebimentoBordero). <br/>
 * 3. Os recebimentos são agrupados por forma de recebimento em um HashMap e formatados em linhas
 * de impressão. <br/>
 * 4. O último nsu buscado é gravado na CMOS.
 */
public abstract class MicEmiteBordero
        extends
        MicroOperacao
{
    /**
     * Indica recebimento de cheque.
     */
    protected static final int RECEBIMENTO_CHEQUE = 1;

    /**
     * Indica recebimento de dinheiro. 
     */
    protected static final int RECEBIMENTO_DINHEIRO = 2;

    /**
     * Indica recebimento genérico.
     */
    protected static final int RECEBIMENTO_GENERICO = 3;

    /**
     * Indica recebimento tef.
     */
    protected static final int RECEBIMENTO_TEF = 4;

    /**
     * Os tipos de recebimento sob os nomes que as micro-operações de bordero usam.
     */
    protected static final int FORMA_CHEQUE = RECEBIMENTO_CHEQUE;
    /**
     * These share the values of the RECEBIMENTO_* constants, so either name can be passed wherever
     * a tipoDadosRecebimento is expected.
     */
    protected static final int FORMA_DINHEIRO = RECEBIMENTO_DINHEIRO;
    protected static final int FORMA_GENERICO = RECEBIMENTO_GENERICO;
    protected static final int FORMA_TEF = RECEBIMENTO_TEF;

    /**
     * Retornos das micro-operações de bordero: sucesso (default), erro antes de iniciar o
     * documento (alternativa um) e erro com o documento já iniciado (alternativa dois).
     */
    protected static final int ESTADO_MICRO_OPERACAO_OK = ALTERNATIVA_DEFAULT;
    /**
     * These values come from MicroOperacao, so they must stay equal to the alternatives the
     * micro-operation framework reads back.
     */
    protected static final int ESTADO_MICRO_OPERACAO_ERRO_COM_RETORNO = ALTERNATIVA_UM;
    protected static final int ESTADO_MICRO_OPERACAO_ERRO_RETORNO_MENU_FORCADO = ALTERNATIVA_DOIS;

    /**
     * Recebimento com a forma de recebimento associada e o tipo de recebimento.
     */
    protected class DadosRecebimentoBordero
    {

        /**
         * Atributo dadosRecebimento.
         */
        DadosRecebimento dadosRecebimento;

        /**
         * Atributo forma.
         */
        FormasRecebimento forma;

        /**
         * Atributo tipoRecebimento.
         */
        int tipoRecebimento;
        /**
         * Holds CHEQUE_AVISTA, CHEQUE_PRESENTE or CHEQUE_PRE_DATADO for cheque entries. Only the
         * cheque branches of buscaDadosEmConjuntoEventoTransacoes set it, so every other entry
         * keeps the default 0.
         */
        int tipoCheque;

        /**
         * Construtor de DadosRecebimentoBordero.
         * @param dados
         * @param forma
         * @param tipoRecebimento
         */
        DadosRecebimentoBordero(
            DadosRecebimento dados,
            FormasRecebimento forma,
            int tipoRecebimento)
        {
            // tipoCheque is not set here; callers that build cheque entries call setTipoCheque
            // right after construction. That value drives both the sort order in ComparadorCheques
            // and the group headers in formataLinhasBordero.
            dadosRecebimento = dados;
            this.forma = forma;
            this.tipoRecebimento = tipoRecebimento;
        }

        /**
         * Método getForma.
         * @return
         */
        FormasRecebimento getForma()
        {
            return forma;
        }

        /**
         * Método getDadosRecebimento.
         * @return
         */
        DadosRecebimento getDadosRecebimento()
        {
            return dadosRecebimento;
        }

        /**
         * Método getTipoRecebimento.
         * @return
         */
        int getTipoRecebimento()
        {
            return tipoRecebimento;
        }

        /**
         * Used to turn the second separation marker from -1 into -2. formataLinhasBordero tells
         * the two cheque groups apart by these negative values.
         */
        void setTipoRecebimento(int novoTipoRecebimento)
        {
            tipoRecebimento = novoTipoRecebimento;
        }

        /**
         * @return tipo do cheque
         */
        int getTipoCheque()
        {
            return tipoCheque;
        }

        /**
         * @param novoTipoCheque
         */
        void setTipoCheque(int novoTipoCheque)
        {
            tipoCheque = novoTipoCheque;
        }

    }

    /**
     * Método buscaDadosRecebimentos.
     * @param componente
     * @return
     */
    protected final Collection buscaDadosRecebimentos
        (Componente componente,
        int tipoDadosRecebimento)
        throws Exception
    {
        CSIDebug.println("MicEmiteBordero :: buscaDadosRecebimentos() :: Inicio");
        ArrayList listaDadosRecebimento = new ArrayList();
        // Both vectors are static and separaTransacaoCCB only appends to them. Replacing them at
        // the start of each call keeps transactions diverted by an earlier bordero from being
        // listed again.
        transPagtoCCB = new Vector();
        transPagtoFinivest = new Vector();

        // buscaTransacoes also moves the CMOS mark forward for cheque and generic borderos. The
        // collection it returns holds everything since the previous emission of that kind.
        Collection transacoes = buscaTransacoes(componente, tipoDadosRecebimento);
        if (transacoes != null)
        {

            CSIDebug.println(
                "MicEmiteBordero :: buscaDadosRecebimentos() :: transacoes.size() = "
                    + (transacoes != null ? transacoes.size() : 0));
            Iterator iterator = transacoes.iterator();
            while (iterator.hasNext())
            {
                Transacao transacaoAtual = (Transacao) iterator.next();
                //Tratar transacao de Pagamento
                if (transacaoAtual instanceof TransacaoPagamento)
                {
                    TransacaoPagamento transacao = (TransacaoPagamento) transacaoAtual;
                    // Only transactions whose status string is exactly "processada" contribute
                    // receipts; any other status is skipped silently.
                    if (transacao != null
                        && transacao.getStatus().equals("processada"))
                    {
                        ConjuntoEventoTransacao eventos = transacao.getConjuntoEventoTransacoes();
                        // separaTransacaoCCB runs only for cheque borderos, because of the
                        // short-circuit, so the static vectors stay empty for every other kind.
                        // When it returns true, the transaction has been stored in one of the
                        // vectors and is left out of the main list.
                        if (tipoDadosRecebimento != RECEBIMENTO_CHEQUE
                            || !separaTransacaoCCB(transacao))
                        {
                            listaDadosRecebimento.addAll(
                                buscaDadosEmConjuntoEventoTransacoes(
                                    componente,
                                    eventos,
                                    tipoDadosRecebimento));
                            CSIDebug.println(
                                "MicEmiteBordero - Coloquei transacao sem ser CCB");
                        }
                        else
                        {
                            CSIDebug.println(
                                "MicEmiteBordero - Nao coloquei transacao sem ser CCB");
                        }
                    }
                }
                //Tratar transacao venda com pedido.
                if (transacaoAtual instanceof TransVendaComPedido)
                {
                    // Sale-with-order transactions are never diverted; all their receipts always
                    // go into the main list.
                    TransVendaComPedido transacao = (TransVendaComPedido) transacaoAtual;
                    if (transacao != null
                        && transacao.getStatus().equals("processada"))
                    {
                        ConjuntoEventoTransacao eventos = transacao.getConjuntoEventoTransacoes();
                        listaDadosRecebimento.addAll(
                            buscaDadosEmConjuntoEventoTransacoes(
                                componente,
                                eventos,
                                tipoDadosRecebimento));
                        CSIDebug.println("MicEmiteBordero - Transacao Venda");
                    }
                }
            }
            if (tipoDadosRecebimento == RECEBIMENTO_CHEQUE)
            {
                // The list is rebuilt from a TreeSet ordered by ComparadorCheques. The main
                // cheques therefore come grouped by tipoCheque and ordered by date and value
                // inside each group. Any other bordero keeps transaction order.
                TreeSet dadosRecebimentoOrdenado = new TreeSet(new ComparadorCheques());
                dadosRecebimentoOrdenado.addAll(listaDadosRecebimento);
                listaDadosRecebimento = new ArrayList();
                Iterator i = dadosRecebimentoOrdenado.iterator();
                while (i.hasNext()) {
                	DadosRecebimentoBordero dados = (DadosRecebimentoBordero) i.next();
                	CSIDebug.println("dados.getTipoCheque() = " + dados.getTipoCheque());
                	listaDadosRecebimento.add(dados);
                }
                CSIDebug.println("listaDadosRecebimento.size() = " +
                        listaDadosRecebimento.size());
            }

            // Transao CCB
            Iterator it = transPagtoCCB.iterator();
            CSIDebug.println("MicEmiteBordero - Tamanho CCB Cheque - " + transPagtoCCB.size());
            // primeiraVez ensures one marker entry is placed ahead of the transPagtoCCB group, so
            // formataLinhasBordero can print a separate title for it.
            boolean primeiraVez = true;
            ArrayList listaDadosRecebimentoAux = new ArrayList();
            while (it.hasNext())
            {
            	
                TransacaoPagamento trans = (TransacaoPagamento) it.next();
                if (trans != null
                    && trans.getStatus().equals("processada"))
                {
                    ConjuntoEventoTransacao eventos = trans.getConjuntoEventoTransacoes();
                    // Colocando um artificio para que separe a nova forma
                    // na hora da ordenação por data/valor.
                    if (primeiraVez) {
	                    // Called only for its side effect of refreshing the static
	                    // dadosRecebimentoBorderoAuxiliar. The returned list is thrown away,
	                    // because the same events are read again just below.
	                    buscaDadosEmConjuntoEventoTransacoes(
	                            componente,
	                            eventos,
	                            RECEBIMENTO_CHEQUE);
	                	// The marker is a copy of the last cheque read, with tipoRecebimento -1
	                	// and that cheque's tipoCheque. It therefore sorts among the group's own
	                	// cheques rather than ahead of all of them.
	                	listaDadosRecebimentoAux.add(dadosRecebimentoBorderoAuxiliar);
	                	CSIDebug.println("MicEmiteBordero::incluindo articio para separar cheques CCB..." +
	                            dadosRecebimentoBorderoAuxiliar);
						primeiraVez = false;                	
                    }



                    // The first transaction of the group is read twice, once for the marker and
                    // once here. Each read builds new entries and calls buscaForma again.
                    listaDadosRecebimentoAux.addAll(
                        buscaDadosEmConjuntoEventoTransacoes(
                            componente,
                            eventos,
                            RECEBIMENTO_CHEQUE));
                    CSIDebug.println("MicEmiteBordero::incluindo CCB separado...");
                }
            }
            if (tipoDadosRecebimento == RECEBIMENTO_CHEQUE)
            {               
                // This group is sorted on its own and appended after the already sorted main list,
                // so its cheques always print after the main cheques rather than mixed with them.
                TreeSet dadosRecebimentoOrdenado = new TreeSet(new ComparadorCheques());
                dadosRecebimentoOrdenado.addAll(listaDadosRecebimentoAux);
                Iterator i = dadosRecebimentoOrdenado.iterator();
                while (i.hasNext()) {
                	DadosRecebimentoBordero dados = (DadosRecebimentoBordero) i.next();
                	CSIDebug.println("dados.getTipoCheque() = " + dados.getTipoCheque());
                	listaDadosRecebimento.add(dados);
                }
                CSIDebug.println("listaDadosRecebimento.size() = " +
                        listaDadosRecebimento.size());
            }

            // Transao Finivest
            it = transPagtoFinivest.iterator();
            CSIDebug.println("MicEmiteBordero - Tamanho Finivest Cheque - " + transPagtoFinivest.size());
            // The same procedure runs for the transPagtoFinivest group. primeiraVez and the
            // auxiliary list are reset so this group gets its own marker.
            primeiraVez = true;
            listaDadosRecebimentoAux = new ArrayList();
            while (it.hasNext())
            {
            	
                TransacaoPagamento trans = (TransacaoPagamento) it.next();
                if (trans != null
                    && trans.getStatus().equals("processada"))
                {
                    ConjuntoEventoTransacao eventos = trans.getConjuntoEventoTransacoes();
                    // Colocando um artificio para que separe a nova forma
                    // na hora da ordenação por data/valor.
                    if (primeiraVez) {
	                    buscaDadosEmConjuntoEventoTransacoes(
	                            componente,
	                            eventos,
	                            RECEBIMENTO_CHEQUE);
	                	// The freshly rebuilt auxiliary entry is relabelled -2, so
	                	// formataLinhasBordero prints the second group's title instead of the
	                	// first one's.
	                	dadosRecebimentoBorderoAuxiliar.
	                			setTipoRecebimento(- 2);
	                	listaDadosRecebimentoAux.add(dadosRecebimentoBorderoAuxiliar);
	                	CSIDebug.println("MicEmiteBordero::incluindo articio para separar cheques Finivest..." +
	                            dadosRecebimentoBorderoAuxiliar);
						primeiraVez = false;                	
                    }



                    listaDadosRecebimentoAux.addAll(
                        buscaDadosEmConjuntoEventoTransacoes(
                            componente,
                            eventos,
                            RECEBIMENTO_CHEQUE));
                    CSIDebug.println("MicEmiteBordero::incluindo Finivet separado...");
                }
            }
            if (tipoDadosRecebimento == RECEBIMENTO_CHEQUE)
            {               
                // Sorted separately and appended last, so the order of the result is: main
                // cheques, then the transPagtoCCB group, then the transPagtoFinivest group.
                TreeSet dadosRecebimentoOrdenado = new TreeSet(new ComparadorCheques());
                dadosRecebimentoOrdenado.addAll(listaDadosRecebimentoAux);
                Iterator i = dadosRecebimentoOrdenado.iterator();
                while (i.hasNext()) {
                	DadosRecebimentoBordero dados = (DadosRecebimentoBordero) i.next();
                	CSIDebug.println("dados.getTipoCheque() = " + dados.getTipoCheque());
                	listaDadosRecebimento.add(dados);
                }
                CSIDebug.println("listaDadosRecebimento.size() = " +
                        listaDadosRecebimento.size());
            }

        }
        CSIDebug.println(
            "MicEmiteBordero :: buscaDadosRecebimentos() :: listaDadosRecebimento.size() = "
                + ((listaDadosRecebimento != null) ? listaDadosRecebimento.size() : -1));
        // Never null. When buscaTransacoes returns null, the result is an empty list.
        return listaDadosRecebimento;
    }

    /**
     * Método buscaForma.
     * @param componente
     * @param chave
     * @return
     */
    protected final FormasRecebimento buscaForma(
        Componente componente,
        Chave chave)
        throws Exception
    {
        FormasRecebimento forma = null;
        CSIDebug.println("MicEmiteBordero :: buscaForma() :: Inicio");
        try
        {
        	// The lookup runs inside a transaction opened on the products database handle, even
        	// though it reads through the payment-form registry, so commit and rollback always
        	// target that handle.
        	CADBancoProdutos cad = 
            	componente.getConcentradorCadastros().getCadastroBancoProdutos();
        	// The argument 6 is passed through to beginTransaction without further meaning here,
        	// in the same way buscaTransacoes does.
        	cad.beginTransaction(6);

            // The key is cast to ChaveInteira, so any other Chave implementation ends in a
            // ClassCastException, which none of the catch blocks below handles.
            forma =
                (FormasRecebimento) componente
                    .getConcentradorCadastros()
                    .getCadastroFormasRecebimento()
                    .busca((ChaveInteira) chave);

            cad.commitTransaction();
        }
        catch (ExcecaoNaoLocal f)
        {
            // Rollback failures of type ExcecaoLocal are swallowed, so the original database error
            // is the one logged and rethrown.
            try
            {
	        	CADBancoProdutos cad = 
	            	componente.getConcentradorCadastros().getCadastroBancoProdutos();
	            cad.rollbackTransaction();

            }
            catch (ExcecaoLocal g)
            {
            }

            // The error is recorded through the component before rethrowing, and ERRO12 is left in
            // mensagemErro, so a caller that catches the exception can still show the right
            // message.
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    f,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            mensagemErro = "ERRO12";
            throw f;

        }
        catch (ExcecaoLocal f)
        {
            try
            {
	        	CADBancoProdutos cad = 
	            	componente.getConcentradorCadastros().getCadastroBancoProdutos();
	            cad.rollbackTransaction();
            }
            catch (ExcecaoLocal g)
            {
            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    f,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            mensagemErro = "ERRO12";

            throw f;
        }
        CSIDebug.println("MicEmiteBordero :: buscaForma() :: forma = " + forma);
        return forma;
    }
    /**
     * Set to a message key just before each failure is rethrown. It is never cleared here, so it
     * keeps the last key until a subclass resets it.
     */
    protected String mensagemErro = null;

    /**
     * Método buscaTransacoes.
     * @param componente
     */
    protected final Collection buscaTransacoes(
        Componente componente,
        int tipoDadosRecebimento)
        throws Exception
    {
        CSIDebug.println("MicEmiteBordero :: buscaTransacoes() :: Inicio");

        GerenciadorCMOS cmos = null;
        String loja = componente.getConfiguracao().getCodigoLoja();
        String numeroComponente = componente.getConfiguracao().getNumeroComponente();

        Data dataMovimento = componente.getDataMovimento();
        Collection transacoes = null;

        try
        {
            // A CMOS manager of any other class produces a ClassCastException. It is logged as
            // invalid data with key ERRO18 and then rethrown.
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja()
                );
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            throw e;
        }

        CADBancoTransacoes cadBanco = null;
        // Both NSUs start at 0. A type other than the four RECEBIMENTO_* constants therefore
        // searches from NSU 0, which means the whole movement.
        int ultimoNSU = 0;
        int nsuAtual = 0;

        //Buscando o ultimo nSU ja emitido para o tipo selecionado.
        if ((tipoDadosRecebimento == RECEBIMENTO_CHEQUE)
            || (tipoDadosRecebimento == RECEBIMENTO_DINHEIRO))
        {
            // Cheque and cash borderos share one stored mark, and generic and TEF borderos share
            // the other. The start of the search depends on which of the two was last advanced.
            ultimoNSU = cmos.getUltimoBorderoCheques();

        }
        else
        {
            if ((tipoDadosRecebimento == RECEBIMENTO_GENERICO)
                || (tipoDadosRecebimento == RECEBIMENTO_TEF))
            {
                ultimoNSU = cmos.getUltimoBorderoDocumentos();
            }
        }

        try
        {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The NSU lookup and both searches run in one transaction on the transactions
            // database, committed only after the second search succeeds.
            cadBanco.beginTransaction(6);
            TLog cad = (TLog) componente.getConcentradorCadastros().getCadastroTransacoes();
            // nsuAtual is the last NSU this component recorded for the movement date. It becomes
            // the upper bound of the search and the new stored mark.
            nsuAtual = cad.buscaUltimoNsu(numeroComponente, dataMovimento);
            // The search runs over the range [ultimoNSU, nsuAtual] within the movement date for
            // this store and component, once with type code 10 and once with 67. The second result
            // is appended to the first, so the first collection must accept addAll.
            transacoes =
                cad.buscaTransacoesPorLojaComponenteEntreDatasNumero(
                    loja,
                    numeroComponente,
                    dataMovimento,
                    ultimoNSU,
                    dataMovimento,
                    nsuAtual,
                    100000, 
                    10);
            transacoes.addAll(cad.buscaTransacoesPorLojaComponenteEntreDatasNumero(
				    loja,
				    numeroComponente,
				    dataMovimento,
				    ultimoNSU,
				    dataMovimento,
				    nsuAtual,
				    100000,
				    67)
    		);
            // Committing before the CMOS is touched means a database failure is thrown before the
            // stored mark moves, so a later bordero retries the same range.
            cadBanco.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            try
            {
                // Any exception from the rollback is ignored, so the logged and rethrown error is
                // always the original database one.
                cadBanco.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            mensagemErro = "ERRO13";
            throw e;

        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            mensagemErro = "ERRO13";
            throw e;
        }

        try
        {
            // Only cheque and generic borderos store nsuAtual back into the CMOS. Cash and TEF
            // borderos read a mark but leave it as they found it, so they cover the same range
            // again next time.
            if ((tipoDadosRecebimento == RECEBIMENTO_CHEQUE))
            {
                cmos.setUltimoBorderoCheques(nsuAtual);
            }
            else
            {
                if (tipoDadosRecebimento == RECEBIMENTO_GENERICO)
                {
                    cmos.setUltimoBorderoDocumentos(nsuAtual);
                }
            }

        }
        catch (ExcecaoNaoLocal e)
        {
            // A CMOS write failure is logged as a peripheral error with key ERRO3. The
            // transactions were already read, so the caller gets the exception instead of the
            // collection.
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);

            mensagemErro = "ERRO3";
            throw e;

        }

        CSIDebug.println(
            "MicEmiteBordero :: buscaTransacoes() :: transacoes.size() = "
                + (transacoes != null ? transacoes.size() : 0));
        // Unordered by receipt; buscaDadosRecebimentos handles sorting for cheques.
        return transacoes;

    }
    /**
     * Método formataLinhasBordero.
     * @param componente
     * @param tabela
     * @return
     */
    protected String[] formataLinhasBordero(
        Componente componente,
        HashMap tabela,
        int tipoDadosRecebimento)
    {
        CSIDebug.println("MicEmiteBordero :: formataLinhasBordero() :: Inicio");
        CSIDebug.println(
            "MicEmiteBordero :: formataLinhasBordero() :: Inicio "+ tipoDadosRecebimento);


        // The cast is unchecked here, unlike in buscaTransacoes, so a different CMOS class ends in
        // a ClassCastException out of this method.
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        ArrayList linhas = new ArrayList();

        //Obtendo as chaves da tabela comoforma para pesquisa
        Set formas = tabela.keySet();
        // All captions come from MensagensPDV by key, so the printed wording changes with the
        // message table, not with this code.
        String lbTotal = MensagensPDV.getDescricao("BORDERO9");
        String labelCheque = MensagensPDV.getDescricao("BORDERO1");
        String labelBanco = MensagensPDV.getDescricao("BORDERO2");
        String labelAgencia = MensagensPDV.getDescricao("BORDERO3");
        String labelConta = MensagensPDV.getDescricao("BORDERO4");
        String labelDeposito = MensagensPDV.getDescricao("BORDERO16");
        String labelValor = MensagensPDV.getDescricao("BORDERO5");
        String labelNSU = MensagensPDV.getDescricao("BORDERO6");
        String labelAutorizadora = MensagensPDV.getDescricao("BORDERO7");

        // Fallback captions, used when the generic form defines fewer than two generic data items.
        String labelDadoGenerico1 = "Dado 1";
        String labelDadoGenerico2 = "Dado 2";
        String dadoGenerico1 = "";
        String dadoGenerico2 = "";

        // Drawn under every column header.
        String separadorLinhas = "-----------------------------------------------";
        String linha = "";
        String lbDinheiro = MensagensPDV.getDescricao("BORDERO10");
        //sub totais 
 	String lbValorPresente = MensagensPDV.getDescricao("BORDERO13");
        String lbTotalCheques = MensagensPDV.getDescricao("BORDERO14");
        String lbDiferenca = MensagensPDV.getDescricao("BORDERO15");
 		// The default deposit date is the CMOS deposit date, formatted as ddmmaaaa by
 		// dataToString. The cheque branches may later overwrite it per cheque.
 		String dataDeposito = dataToString(cmos.getDataDeposito());
		// These two sums are declared outside the form loop, so they add up online cheques from
		// every cheque form before the difference is printed.
		CSIBigDecimal somaRealChequesOnline = CSIBigDecimal.getZero();
		CSIBigDecimal somaPresenteChequesOnline = CSIBigDecimal.getZero();

        CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
        boolean continua = false;
        // tipoCheque keeps the tipoCheque of the last header printed. It is not reset between
        // forms, so a later cheque form whose first cheque has the same type gets no new header.
        int tipoCheque = 0;
        // Every non-cash bordero walks the form groups; a cash bordero prints a single total
        // instead, in the else branch.
        if (tipoDadosRecebimento != RECEBIMENTO_DINHEIRO)
        {
            Iterator i = formas.iterator();
            while (i.hasNext())
            {
                FormasRecebimento forma = (FormasRecebimento) i.next();

                // valorTotal restarts for each form. In the cheque branch it is also reset
                // whenever a presente group begins.
                valorTotal = CSIBigDecimal.getZero();

                if (forma == null)
                    continua = true;

                // Form code 1 is skipped here and only ever totalled by the cash branch below.
                if(!continua && forma.getCodigo() == 1) 
                    continue;
                
                continua = false;
                
                // Each map value is the ArrayList built by a getDadosBorderoFormas* method, in the
                // order of the incoming collection, which is the sorted order for cheques.
                ArrayList dadosRecebimento = (ArrayList) tabela.get(forma);

                // Forms whose isIndGeraBordero flag is false print nothing at all, not even a zero
                // subtotal.
                if (forma.isIndGeraBordero())
                { 
                    // Para cheque o titulo sai junto com cada grupo de cheques.
                	if (!(forma instanceof FormaCheque)) {
                    // For cheque forms the title is printed per tipoCheque group inside the loop
                    // below, not once here.
                    linhas.add("");
                    linhas.add("          " + forma.getDescricao());
                	}
                    //imprimindo o titulo completo ou resumido
                    boolean borderoAnalitico = (forma.getIndTipoBordero() == 2);
                    // borderoAnalitico comes from getIndTipoBordero() == 2 and selects one line
                    // per item. Without it, only subtotals are printed.
                    if (forma instanceof FormaCheque)
                    {
                        int count = 0;
                        Iterator it = dadosRecebimento.iterator();
                        
                        while (it.hasNext())
                        {
                            DadosRecebimentoBordero dadosRecebimentoBordero =
                                (DadosRecebimentoBordero) it.next();
                            int tipoChequeAtual = dadosRecebimentoBordero.getTipoCheque();
                            // A new tipoCheque group starts whenever the entry's type differs from
                            // the last header printed. With ComparadorCheques ordering, each
                            // group, for example two cheques of type 1 followed by three of type
                            // 2, triggers exactly one group start.
                            if ((borderoAnalitico && (tipoCheque != tipoChequeAtual))) {

                                // A -1 marker opens the transPagtoCCB group. If the marker has the
                                // presente type 2, the running subtotal of the preceding cheques
                                // is printed and reset before the group title.
                                if (dadosRecebimentoBordero.getTipoRecebimento() == -1)
                                {
                                	if (tipoChequeAtual == 2) {
                                	// Imprimindo o subtotal do cheque CCB
										linha = StringUtil.completaString(lbTotal, 34, '.', false);
										// The label is padded to 34 with dots, then a colon and a
										// 12-wide value follow, which makes 47 characters. The
										// 47-character cheque column header is built the same way.
										linha = linha + ":" + StringUtil.completaString(inter.numeroToString(valorTotal), 12, ' ', true);
										linhas.add(linha);
                                	valorTotal = CSIBigDecimal.getZero();
                                    // Separando 
                                	linhas.add("");
                                	linhas.add("          " + MensagensPDV.getDescricao("PDV625")+" CCB");
                                	}
                                	else {
	                                    linhas.add("");
	                                    linhas.add(
    	                                    "          "
        	                                + forma.getDescricao() + " CCB");
                                	}
                                	// The marker itself prints no header or cheque line, and
                                	// tipoCheque is not updated for it, so the next real cheque
                                	// still sees a type change.
                                	continue;
                                }
                                else if (dadosRecebimentoBordero.getTipoRecebimento() == -2)
                                {
                                	// A -2 marker opens the transPagtoFinivest group and is
                                	// handled the same way as -1, with a different title suffix.
                                	if (tipoChequeAtual == 2) {
                                	// Imprimindo o subtotal do cheque Finivest
										linha = StringUtil.completaString(lbTotal, 34, '.', false);
										linha = linha + ":" + StringUtil.completaString(inter.numeroToString(valorTotal), 12, ' ', true);
										linhas.add(linha);
                                	valorTotal = CSIBigDecimal.getZero();
                                    // Separando 
                                	linhas.add("");
                                	linhas.add("          " + MensagensPDV.getDescricao("PDV625")+" CARTAO PROPRIO");
                                	}
                                	else {
	                                    linhas.add("");
	                                    linhas.add(
    	                                    "          "
        	                                + forma.getDescricao() + " CARTAO PROPRIO");
                                	}
                                	continue;
                                }
                                else {
                                	// Imprimindo o subtotal do cheque Presente
                                	if (tipoChequeAtual == 2) {
										// For an ordinary entry starting a presente group, the
										// preceding subtotal is printed and reset first. For
										// example, two à vista cheques of 30.00 and 20.00 followed
										// by a presente cheque print a total of 50.00, and
										// counting then restarts at zero.
										linha = StringUtil.completaString(lbTotal, 34, '.', false);
										linha = linha + ":" + StringUtil.completaString(inter.numeroToString(valorTotal), 12, ' ', true);
										linhas.add(linha);
                                	valorTotal = CSIBigDecimal.getZero();
                                    // Separando 
                                	linhas.add("");
                                	linhas.add("          " + MensagensPDV.getDescricao("PDV625"));
                                	}
                            		else {
	                                    // Groups of any other type only get a blank line and the
	                                    // form description as a title, and valorTotal keeps
	                                    // accumulating across them.
	                                    linhas.add("");
	                                    linhas.add(
    	                                    "          "
        	                                + forma.getDescricao());                            			
                            		}
                                }

						// Column widths are 6, 3, 5, 10, 8 and 10 with single spaces between them,
						// so 42 characters plus 5 spaces make 47. The detail lines below reuse the
						// same widths.
						linha = StringUtil.completaString(labelCheque, 6, ' ', false);
						linha = 
							linha
							+ " "
							+ StringUtil.completaString(labelBanco, 3, ' ', false);
						linha =
							linha
							+ " "
							+ StringUtil.completaString(labelAgencia, 5, ' ', false);
						linha =
							linha
							+ " "
							+ StringUtil.completaString(labelConta, 10, ' ', false);
						linha =
							linha
							+ " "
							+ StringUtil.completaString(labelDeposito, 8, ' ', false);
						linha =
							linha
							+ " "
							+ StringUtil.completaString(labelValor, 10, ' ', false);
							linhas.add(linha);
						linhas.add(separadorLinhas);
					
					
                    	// Recording the type here is what stops the next cheque of the same type
                    	// from printing another header.
                    	tipoCheque = tipoChequeAtual;                    	
                            }
                            CSIDebug.println(
                                "MicEmiteBordero :: formataLinhasBordero() :: dadosRecebimentoBordero "
                                    + dadosRecebimentoBordero.getDadosRecebimento());
                            CSIDebug.println(
                                "MicEmiteBordero :: formataLinhasBordero() :: Inserindo cheque.. ");
                            DadosRecebimento dados = dadosRecebimentoBordero.getDadosRecebimento();
                                
								// The online cheque type is tested before RecebimentoCheque, so an
								// object matching both always takes this branch and its
								// present-value handling.
								if (dados instanceof RecebimentoChequeOnLine) {
									RecebimentoChequeOnLine recebimentoCheque = (RecebimentoChequeOnLine)dados;
									// The present value is the cheque's valor presente. When it
									// differs from the face value, an extra date line shows it in
									// parentheses.
									CSIBigDecimal valorPresente = recebimentoCheque.getValorPresente();
									// Soma o valor somente para os cheques que
									// não são os marcadores de separação (-1 e -2)
									if (dadosRecebimentoBordero.getTipoRecebimento() != -1 
									&& dadosRecebimentoBordero.getTipoRecebimento() != -2) {
										// Marker entries are kept out of the subtotal, so the copy
										// of a real cheque used as a separator is not counted
										// twice.
										valorTotal = valorTotal.add(recebimentoCheque.getValor());	
									}
									
									// Usando para achar a diferença 
									// se tem cheque a vista ou presente
									somaRealChequesOnline = somaRealChequesOnline.add(recebimentoCheque.getValor());
									// These sums feed the difference printed after the form
									// subtotal. Example: face values 100.00 and 50.00 with present
									// values 98.00 and 50.00 give 150.00 and 148.00, so a
									// difference of 2.00 is printed.
									somaPresenteChequesOnline = somaPresenteChequesOnline.add(valorPresente);

								if (borderoAnalitico) {
								   String cheque = recebimentoCheque.getNumCheque();
								   String banco = recebimentoCheque.getBanco();
								   String agencia = recebimentoCheque.getAgencia();
								   String conta = recebimentoCheque.getConta();
                                   // For pre-dated cheques the deposit column shows the cheque's
                                   // own date, moved off the weekend: a Saturday gains two days
                                   // and a Sunday one, so both land on the following Monday. Other
                                   // types keep the current dataDeposito.
                                   if(tipoCheque == CHEQUE_PRE_DATADO) {
									   Data data = recebimentoCheque.getData();
									   	if (data.getDiaDaSemana().getNome().equals("sabado"))
											data = data.somaDias(2);
										else if (data.getDiaDaSemana().getNome().equals("domingo"))
											data = data.somaDias(1);
										dataDeposito =  dataToString(data);
								   }
								   
								   // Same widths as the column header above, so each value lines
								   // up with its caption.
								   linha = StringUtil.completaString(cheque, 6, ' ', false);
								   linha = linha+" "+StringUtil.completaString(banco, 3, ' ', false);
								   linha = linha+" "+StringUtil.completaString(agencia, 5, ' ', false);
								   linha = linha+" "+StringUtil.completaString(conta, 10, ' ', false);
								   linha = linha+" "+StringUtil.completaString(dataDeposito, 8, ' ', false);
								   linha = linha+" "+StringUtil.completaString(inter.numeroToString(recebimentoCheque.getValor()), 10, ' ', true);

								   linhas.add(linha);

									// The cheque date is rebuilt as dd/mm/yy. The year is reduced
									// modulo 100 and each part is padded to two digits, so, for
									// example, day 5 and month 3 become 05/03.
									String data = 
									StringUtil.completaString(recebimentoCheque.getData().getDia() + "", 2, '0', true) + "/" +
									StringUtil.completaString(recebimentoCheque.getData().getMes() + "", 2, '0', true) + "/" +
									StringUtil.completaString((recebimentoCheque.getData().getAno() % 100) + "", 2, '0', true);

									// "DT:" plus eight date characters already makes 11, so the
									// zero padding has nothing to add.
									linha = StringUtil.completaString("DT:"+data, 11, '0', true);

									// Uses equals on CSIBigDecimal, so the present-value caption
									// appears only when the two amounts differ.
									if(!valorPresente.equals(recebimentoCheque.getValor())) {
										String valorDeprec = "("+inter.numeroToString(valorPresente)+")";
										linha = linha+ " "+StringUtil.completaString(lbValorPresente+" =", 13, ' ', true);
										linha = linha+ " "+StringUtil.completaString(valorDeprec, 10, ' ', true);
									}
									linhas.add(linha);
								  }
								}
								else
								if (dados instanceof RecebimentoCheque) {
								   // A plain cheque has no present value and does not touch the
								   // online sums, so it never affects the printed difference.
								   RecebimentoCheque recebimentoCheque = (RecebimentoCheque)dados;
								   // valor stays zero for marker entries, so a marker line, if
								   // printed, shows 0 and adds nothing to the subtotal.
								   CSIBigDecimal valor = CSIBigDecimal.ZERO;
	                                // Soma o valor somente para os cheques que
	                                // não são os marcadores de separação (-1 e -2)
	                                if (dadosRecebimentoBordero.getTipoRecebimento() != -1 
	                                && dadosRecebimentoBordero.getTipoRecebimento() != -2) {
										valor = recebimentoCheque.getValor();
									valorTotal = valorTotal.add(valor);
	                                }
								   if (borderoAnalitico) {
									   String cheque = recebimentoCheque.getNumCheque();
									   String banco = recebimentoCheque.getBanco();
									   String agencia = recebimentoCheque.getAgencia();
									   String conta = recebimentoCheque.getConta();
									   // Unlike the online branch, non-pre-dated cheques here
									   // reset the column to the CMOS deposit date. A weekend
									   // shift from an earlier pre-dated cheque therefore does not
									   // carry over.
									   if(tipoCheque == CHEQUE_PRE_DATADO) {
										   Data data = recebimentoCheque.getData();
										   	if (data.getDiaDaSemana().getNome().equals("sabado"))
												data = data.somaDias(2);
											else if (data.getDiaDaSemana().getNome().equals("domingo"))
												data = data.somaDias(1);
											dataDeposito =  dataToString(data);
									   } else {
										   dataDeposito =  dataToString(cmos.getDataDeposito());
	                                   	}
									   linha = StringUtil.completaString(cheque, 6, ' ', false);
									   linha = linha+" "+StringUtil.completaString(banco, 3, ' ', false);
									   linha = linha+" "+StringUtil.completaString(agencia, 5, ' ', false);
									   linha = linha+" "+StringUtil.completaString(conta, 10, ' ', false);
									   linha = linha+" "+StringUtil.completaString(dataDeposito, 8, ' ', false);
											   linha = linha+" "+StringUtil.completaString(inter.numeroToString(valor), 10, ' ', true);

									   linhas.add(linha);
									}
								}
                        }
					// Subtotal da forma cheque.
					linha = StringUtil.completaString(lbTotal, 34, '.', false);
					// The subtotal for the last cheque group of this form. Earlier groups before a
					// presente group were printed when that group began.
					linha = linha + ":" + StringUtil.completaString(inter.numeroToString(valorTotal), 12, ' ', true);
					linhas.add(linha);
					    
					// Somente se buscar algum cheque presente tera diferença
					CSIBigDecimal valorDiferenca = somaRealChequesOnline.subtract(somaPresenteChequesOnline);
					// Only online cheques whose present value differs from their face value create
					// a non-zero difference, so the two extra lines are normally absent.
					if(!valorDiferenca.equals(CSIBigDecimal.getZero())) {
						String diferenca = inter.numeroToString(valorDiferenca);
						// O valor presente
						linha = StringUtil.completaString(lbTotalCheques, 34, '.', false);
						linha = linha + ":" + StringUtil.completaString(inter.numeroToString(somaPresenteChequesOnline), 12, ' ', true);
						linhas.add(linha);
					
						// A diferença
						linha = StringUtil.completaString(lbDiferenca, 34, '.', false);
						linha = linha+ ":" + StringUtil.completaString(diferenca, 12, ' ', true);
						linhas.add(linha);
					}
						   
                    }
                    else if (forma instanceof FormaGenerica)
                    {
                        // Generic forms carry their own set of generic data definitions. Up to the
                        // first two of them become extra columns in the detailed layout.
                        FormaGenerica formaGenerica = (FormaGenerica) forma;
                        // Selecionando os dados genéricos para a forma atual.
                        ConjuntoDadosGenericos conjDadosGen = formaGenerica.getDadosGenericos();
                        //Obtendo em enumeration os dados genéricos em sí.
                        Enumeration enumeration = conjDadosGen.elementos();
                        DadoGenerico dado1 = null;
                        DadoGenerico dado2 = null;

                        // In the summary layout no captions are read, and the loop below only adds
                        // up values.
                        if (borderoAnalitico)
                        {
                            //Obter o primeiro dado genérico.
                            if (enumeration.hasMoreElements())
                                dado1 = (DadoGenerico) enumeration.nextElement();

                            //Obter o segundo dado genérico
                            if (enumeration.hasMoreElements())
                                dado2 = (DadoGenerico) enumeration.nextElement();

                            //Imprimindo os valores desses dados genéricos como títulos.
                            if (dado1 != null)
                            {
                                // Captions are cut to 13 characters to fit their 13-wide columns.
                                // For example, a 20-character description keeps only its first 13
                                // characters.
                                labelDadoGenerico1 = dado1.getDescricao();
                                // Limita o label a 13 caracteres.
                                if (labelDadoGenerico1.length() > 13)
                                    labelDadoGenerico1 = labelDadoGenerico1.substring(0, 13);

                            }

                            if (dado2 != null)
                            {
                                labelDadoGenerico2 = dado2.getDescricao();
                                // Limita o label a 13 caracteres.
                                if (labelDadoGenerico2.length() > 13)
                                    labelDadoGenerico2 = labelDadoGenerico2.substring(0, 13);
                            }

							// Columns are 13, 13 and 9 wide with single spaces, which makes 37
							// characters.
							linha = StringUtil.completaString(labelDadoGenerico1, 13, ' ', false);
							linha = linha+" "+StringUtil.completaString(labelDadoGenerico2, 13, ' ', false);
							linha = linha+" "+StringUtil.completaString(labelValor, 9, ' ', false);
							linhas.add(linha);
							linhas.add(separadorLinhas);
                        

                        }

                        // Imprimindo dados listados em dadosRecebimento.
                        Iterator it = dadosRecebimento.iterator();
                        while (it.hasNext())
                        {
                            DadosRecebimentoBordero dadosRecebimentoBordero =
                                (DadosRecebimentoBordero) it.next();
                            RecebimentoGenerico recebimentoGenerico =
                                (RecebimentoGenerico) dadosRecebimentoBordero.getDadosRecebimento();
                            CSIBigDecimal valor = recebimentoGenerico.getValor();
							// Every generic receipt of the form counts toward the subtotal,
							// whatever the layout.
							valorTotal = valorTotal.add(valor);    
                            DadoGenerico dadoGenerico = null;
                            Dado dado = null;

                            // Entries built for a generic bordero always carry
                            // RECEBIMENTO_GENERICO, so in that case this test only depends on the
                            // layout.
                            if (borderoAnalitico
                                && (dadosRecebimentoBordero.getTipoRecebimento() != RECEBIMENTO_DINHEIRO))
                            {
                                if (dado1 != null)
                                {
                                    try
                                    {
                                        // Looks up the receipt's value for the form's first data
                                        // item by its key. A receipt that lacks it raises
                                        // ExcecaoObjetoInexistente, which is ignored below.
                                        dadoGenerico =
                                            (DadoGenerico) recebimentoGenerico
                                                .getDadosGenericos()
                                                .busca(dado1.getChave());
                                        dado = dadoGenerico.getConteudo();
                                    }
                                    catch (ExcecaoObjetoInexistente e)
                                    {
                                        // dado genérico ausente no recebimento
                                    }

                                    if (dado != null)
                                    {
                                        String tipo = Dado.identificaTipoDado(dado);
                                        if (tipo != null)
                                        {
                                            // Content identified as type "F" is cast to
                                            // DadoCSIBigDecimal and formatted as a localized
                                            // number. Any other content is printed with toString.
                                            if (tipo.equals("F"))
                                            {

                                                dadoGenerico1 =
                                                    inter.numeroToString(
                                                        ((DadoCSIBigDecimal) dado).getValor());

                                            }
                                            else
                                            {
                                                dadoGenerico1 = dado.toString();
                                            }
                                        }
                                    }
                                }

                                if (dado2 != null)
                                {
                                    try
                                    {
                                        dadoGenerico =
                                            (DadoGenerico) recebimentoGenerico
                                                .getDadosGenericos()
                                                .busca(dado2.getChave());
                                        dado = dadoGenerico.getConteudo();
                                    }
                                    catch (ExcecaoObjetoInexistente e)
                                    {
                                        // dado genérico ausente no recebimento
                                    }

                                    if (dado != null)
                                    {
                                        String tipo = Dado.identificaTipoDado(dado);
                                        if (tipo != null)
                                        {
                                            if (tipo.equals("F"))
                                            {
                                                dadoGenerico2 =
                                                    inter.numeroToString(
                                                        ((DadoCSIBigDecimal) dado).getValor());

                                            }
                                            else
                                            {
                                                dadoGenerico2 = dado.toString();
                                            }
                                        }
                                    }
                                }

								// dadoGenerico1 and dadoGenerico2 are declared outside every loop,
								// so a receipt without a value prints whatever the previous
								// receipt left there.
								linha = StringUtil.completaString(dadoGenerico1, 13, ' ', false);
								linha = linha+" "+StringUtil.completaString(dadoGenerico2, 13, ' ', false);
								linha = linha+" "+StringUtil.completaString(inter.numeroToString(valor), 9, ' ', false);
								linhas.add(linha);
                            }

                        }
                    }
                    else if (forma instanceof FormaTEF)
                    {
                       
                        // TEF detail columns are NSU (9), authorizer (17) and value (9), which
                        // makes 37 characters with the separating spaces.
                        if (borderoAnalitico)
                        {
							linha = StringUtil.completaString(labelNSU, 9, ' ', false);
							linha = linha+" "+StringUtil.completaString(labelAutorizadora, 17, ' ', false);
							linha = linha+" "+StringUtil.completaString(labelValor, 9, ' ', false);

							linhas.add(linha);
							linhas.add(separadorLinhas);
                        }

                        Iterator it = dadosRecebimento.iterator();
                        while (it.hasNext())
                        {
                            DadosRecebimentoBordero dadosRecebimentoBordero =
                                (DadosRecebimentoBordero) it.next();
                            RecebimentoTEF recebimentoTEF =
                                (RecebimentoTEF) dadosRecebimentoBordero.getDadosRecebimento();
                            CSIBigDecimal valor = recebimentoTEF.getValor();
							valorTotal = valorTotal.add(valor);

                            if (borderoAnalitico)
                            {
                                // The NSU and the authorizer name come from the CTF response
                                // stored with the receipt, so the detailed layout needs that
                                // response to be present.
                                RespostaCTF respostaCTF = recebimentoTEF.getRespostaCTF();
                                String nsu = respostaCTF.getNsuCTF();
                                String autorizadora = respostaCTF.getAutorizadora().getNome();
								linha = StringUtil.completaString(nsu, 9, ' ', false);
								linha = linha+" "+StringUtil.completaString(autorizadora, 17, ' ', false);
								linha = linha+" "+StringUtil.completaString(inter.numeroToString(valor), 9, ' ', false);
								linhas.add(linha);
                            }
                        }
                    }
                    // O subtotal de cheque já é impresso acima,
                    // junto com a separação por tipo de cheque.
                    if (!(forma instanceof FormaCheque)) {
	                    // Non-cheque subtotals use a 24-wide label, which makes 37 characters in
	                    // total, the same width as their detail lines.
	                    linha = StringUtil.completaString(lbTotal, 24, '.', false);
	                    linha = linha + ":" + StringUtil.completaString(inter.numeroToString(valorTotal), 12, ' ', true);
	   
	                    linhas.add(linha);
                    }
                }
            }
        }
        else
        {
            CSIBigDecimal valorDinheiro = CSIBigDecimal.getZero();
            // When the CMOS reports a cash withdrawal (sangria), the cash line shows the CMOS
            // sangria total and the grouped receipts are ignored.
            boolean sangria = (boolean) cmos.getSangriaDinheiro();
            if (sangria)
            {
                // Nothing is printed when the total is null, zero or negative.
                valorDinheiro =
                    ((GerenciadorCMOS) componente.getPerifericos().getCmos())
                        .getTotalSangriaDinheiro();
                if (valorDinheiro != null
                    && valorDinheiro.greater(CSIBigDecimal.getZero()))
                {
                    linhas.add("");
                    linhas.add("           " + lbDinheiro);

					// The label, seven spaces and the deposit date are fitted into 30 characters,
					// followed by a 12-wide value.
					linha = StringUtil.completaString(lbTotal
						+ "       "
						+ dataDeposito, 30, ' ', false);
					linha = linha + StringUtil.completaString(inter.numeroToString(valorDinheiro), 12, ' ', true);

                    linhas.add(linha);
                }
            }
            else
            {
                // Without a sangria, only the group for form code 1 is summed; receipts of any
                // other form in the map are ignored.
                Iterator i = formas.iterator();
                while (i.hasNext())
                {
                    FormasRecebimento forma = (FormasRecebimento) i.next();
                    //Verificando se tem dinheiro entre eles.
                    if (forma.getCodigo() == 1)
                    {
                        ArrayList dadosRecebimento = (ArrayList) tabela.get(forma);
                        // Form code 1 is cast to FormaGenerica, and every entry is treated as a
                        // RecebimentoGenerico, matching what buscaDadosEmConjuntoEventoTransacoes
                        // builds for cash.
                        FormaGenerica formaGenerica = (FormaGenerica) forma;
                        Iterator it = dadosRecebimento.iterator();
                        while (it.hasNext())
                        {
                            DadosRecebimentoBordero dadosRecebimentoBordero =
                                (DadosRecebimentoBordero) it.next();
                            RecebimentoGenerico recebimentoGenerico =
                                (RecebimentoGenerico) dadosRecebimentoBordero.getDadosRecebimento();
                            CSIBigDecimal valor = recebimentoGenerico.getValor();
                            valorDinheiro = valorDinheiro.add(valor);

                        }
                        // A zero or negative sum prints nothing for cash.
                        if (valorDinheiro.greater(CSIBigDecimal.getZero()))
                        {
                            linhas.add("");
                            linhas.add("          " + lbDinheiro);
                            //Imprimir somente a soma do valor para a forma dinheiro.
							linha = StringUtil.completaString(lbTotal
								+ "       "
															+ dataDeposito, 30, ' ', false);
							linha = linha + StringUtil.completaString(inter.numeroToString(valorDinheiro), 12, ' ', true);
							linhas.add(linha);
                        }
                    }
                }
            }
        }
        // An empty map, or a map whose forms all lack isIndGeraBordero, gives an empty array
        // rather than null.
        String[] retorno = new String[linhas.size()];
        retorno = (String[]) linhas.toArray(retorno);
        CSIDebug.println("MicEmiteBordero :: formataLinhasBordero() :: fim");
        return retorno;
    }

    // Os métodos getDadosBorderoFormas* agrupam os recebimentos por forma de
    // recebimento: o HashMap devolvido tem a forma como chave e um ArrayList
    // com os DadosRecebimentoBordero correspondentes.

    protected HashMap getDadosBorderoFormasCheque(
        Collection dadosRecebimentoBordero,
        int tipoDadosRecebimento)
    {
        // The form order in the result follows HashMap iteration and is not specified, but each
        // list keeps the input order. Entries fall into the same group only when their
        // FormasRecebimento objects are equal by that class's equals and hashCode.
        HashMap formasDados = new HashMap();
        CSIDebug.println("MicEmiteBordero :: getDadosBorderoFormasCheque() :: Inicio");
        
        CSIDebug.println(
            "MicEmiteBordero :: getDadosBorderoFormasCheque() :: tamanho"
                + dadosRecebimentoBordero.size());
        Iterator i = dadosRecebimentoBordero.iterator();
        while (i.hasNext())
        {
            DadosRecebimentoBordero dadosBordero =
                (DadosRecebimentoBordero) i.next();
            DadosRecebimento dados = dadosBordero.getDadosRecebimento();
            FormasRecebimento forma = dadosBordero.getForma();
            CSIDebug.println("MicEmiteBordero :: getDadosBorderoFormasCheque() :: dadorecebimento " + forma);
            // Entries without receipt data are grouped under their form for every bordero type.
            // Entries with data are grouped only when the type is RECEBIMENTO_CHEQUE.
            if (dados == null ) {
            	// Recebimento sem dados também é agrupado pela forma
            	ArrayList dadosPorForma = (ArrayList) formasDados.get(forma);
            	if (dadosPorForma == null) {
					CSIDebug.println("MicEmiteBordero :: getDadosBorderoFormasCheque() :: dadorecebimento null");
            		dadosPorForma = new ArrayList();
            	}
            	dadosPorForma.add(dadosBordero);
            	formasDados.put(forma, dadosPorForma);
            } 
            else if (tipoDadosRecebimento
                == RECEBIMENTO_CHEQUE)
            {
            	
                ArrayList dadosPorForma = (ArrayList) formasDados.get(forma);
                if (dadosPorForma == null) {
					CSIDebug.println("MicEmiteBordero :: getDadosBorderoFormasCheque() :: dadorecebimento null");
                	dadosPorForma = new ArrayList();
                }
                dadosPorForma.add(dadosBordero);
                formasDados.put(forma, dadosPorForma);
            }
        }
        CSIDebug.println(
            "MicEmiteBordero :: getDadosBorderoFormasCheque() :: formasDados.keySet().size()"
                + formasDados.keySet().size());
        // Returns an empty map, never null, when nothing matched.
        return formasDados;
    }

    /**
     * Groups every entry by form when the type is RECEBIMENTO_DINHEIRO and returns an empty map
     * for any other type. The cash branch of formataLinhasBordero then reads only form code 1.
     */
    protected HashMap getDadosBorderoFormasDinheiro(
        Collection dadosRecebimentoBordero,
        int tipoDadosRecebimento)
    {
        HashMap formasDados = new HashMap();
        CSIDebug.println(
            "MicEmiteBordero :: getDadosBorderoFormasDinheiro() :: Inicio");
        Iterator i = dadosRecebimentoBordero.iterator();
        while (i.hasNext())
        {
            DadosRecebimentoBordero dadosBordero =
                (DadosRecebimentoBordero) i.next();
            DadosRecebimento dados = dadosBordero.getDadosRecebimento();
            FormasRecebimento forma = dadosBordero.getForma();

            if (tipoDadosRecebimento
                == RECEBIMENTO_DINHEIRO)
            {
                ArrayList dadosPorForma = (ArrayList) formasDados.get(forma);

                if (dadosPorForma == null)
                {
                    dadosPorForma = new ArrayList();
                }

                dadosPorForma.add(dadosBordero);
                formasDados.put(forma, dadosPorForma);
            }
        }
        CSIDebug.println(
            "MicEmiteBordero :: getDadosBorderoFormasDinheiro() :: formasDados.keySet().size()"
                + formasDados.keySet().size());
        return formasDados;
    }

    /**
     * Groups every entry by form, but only when called with RECEBIMENTO_GENERICO; otherwise the
     * map stays empty.
     */
    protected HashMap getDadosBorderoFormasGenericas(
        Collection dadosRecebimentoBordero,
        int tipoDadosRecebimento)
    {
        HashMap formasDados = new HashMap();
        CSIDebug.println(
            "MicEmiteBordero :: getDadosBorderoFormasGenericas() :: Inicio");
        Iterator i = dadosRecebimentoBordero.iterator();
        while (i.hasNext())
        {
            DadosRecebimentoBordero dadosBordero =
                (DadosRecebimentoBordero) i.next();
            DadosRecebimento dados = dadosBordero.getDadosRecebimento();
            FormasRecebimento forma = dadosBordero.getForma();

            if (tipoDadosRecebimento
                == RECEBIMENTO_GENERICO)
            {
                ArrayList dadosPorForma = (ArrayList) formasDados.get(forma);

                if (dadosPorForma == null)
                {
                    dadosPorForma = new ArrayList();
                }

                dadosPorForma.add(dadosBordero);
                formasDados.put(forma, dadosPorForma);
            }
        }
        CSIDebug.println(
            "MicEmiteBordero :: getDadosBorderoFormasGenericas() :: formasDados.keySet().size()"
                + formasDados.keySet().size());
        return formasDados;
    }

    /**
     * Groups every entry by form, but only when called with RECEBIMENTO_TEF; otherwise the map
     * stays empty.
     */
    protected HashMap getDadosBorderoFormasTEF(
        Collection dadosRecebimentoBordero,
        int tipoDadosRecebimento)
    {
        HashMap formasDados = new HashMap();
        CSIDebug.println("MicEmiteBordero :: getDadosBorderoFormasTEF() :: Inicio");

        Iterator i = dadosRecebimentoBordero.iterator();
        while (i.hasNext())
        {
            DadosRecebimentoBordero dadosBordero =
                (DadosRecebimentoBordero) i.next();
            DadosRecebimento dados = dadosBordero.getDadosRecebimento();
            FormasRecebimento forma = dadosBordero.getForma();

            if (tipoDadosRecebimento
                == RECEBIMENTO_TEF)
            {
                ArrayList dadosPorForma = (ArrayList) formasDados.get(forma);

                if (dadosPorForma == null)
                {
                    dadosPorForma = new ArrayList();
                }

                dadosPorForma.add(dadosBordero);
                formasDados.put(forma, dadosPorForma);
            }
        }
        CSIDebug.println(
            "MicEmiteBordero :: getDadosBorderoFormasTEF() :: formasDados.keySet().size()"
                + formasDados.keySet().size());
        return formasDados;
    }

    /**
     * Método imprimeBordero.
     * @param componente
     * @param linhas
     */
    protected void imprimeBordero(Componente componente, String[] linhas)
        throws Exception
    {
        // Lines go to the printer one at a time, in array order.
        GerenciadorImpressoraPDV impressora =
            componente.getPerifericos().getGerenciadorImpressora();
        CSIDebug.println("MicEmiteBordero :: imprimeBordero() :: Inicio");

        for (int i = 0; i < linhas.length; i++)
        {
            try
            {
                // Printing stops at the first failure, and lines already sent stay printed. The
                // error is logged with the fiscal error code when the printer reports one, and
                // ERRO_IMPRIME_TXT is left in mensagemErro before rethrowing.
                impressora.imprimeTexto(linhas[i]);
            }
            catch (ExcecaoErroFiscal e)
            {
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro Fiscal " + e.getCodigoErroFiscal(),
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                mensagemErro = "ERRO_IMPRIME_TXT";
                throw e;

            }
            catch (ExcecaoNaoLocal e)
            {
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na Impressora Fiscal",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                mensagemErro = "ERRO_IMPRIME_TXT";
                throw e;
            }
        }
        CSIDebug.println("MicEmiteBordero :: imprimeBordero() :: Fim");
    }

    /**
     * Turns the payment items of one transaction into DadosRecebimentoBordero entries of the
     * requested kind. It walks ItemPagamento events, looks up each item's form with buscaForma,
     * and keeps cash receipts whole or expands on-credit ones into their parcels.
     */
    private Collection buscaDadosEmConjuntoEventoTransacoes(
        Componente componente,
        ConjuntoEventoTransacao eventos, int tipoDadosRecebimento)
        throws Exception
    {
        ArrayList listaDadosRecebimento = new ArrayList();
        {
            // A null event set yields an empty list.
            if (eventos != null)
            {
                Enumeration enumeration = eventos.elementos();
                while (enumeration.hasMoreElements())
                {
                    EventoTransacao evento =
                        (EventoTransacao) enumeration.nextElement();
                    if (evento instanceof ItemPagamento)
                    {
                        ItemPagamento itemPagamento = (ItemPagamento) evento;
                        Recebimento recebimento = itemPagamento.getRecebimento();
                        if (recebimento != null)
                        {
                            //Verificando se o recebimento eh vista ou a prazo.
                            if (recebimento instanceof RecebimentoAVista)
                            {
                                //Fazendo o downcast e obtendo o recebimento a vista.
                                RecebimentoAVista recebimentoAVista =
                                    (RecebimentoAVista) recebimento;
                                //Obtendo o dado do recebimento
                                DadosRecebimento dadosRecebimento =
                                    recebimentoAVista.getRecebimento();

                                // One database lookup runs per matching item, so a failure in
                                // buscaForma aborts the whole bordero.
                                FormasRecebimento forma =
                                    buscaForma(
                                        componente,
                                        recebimento.getFormaRecebimentoAssociada());
                                // The form is used here before any null check, so buscaForma must
                                // return a form for every item read.
                                CSIDebug.println("MicEmiteBordero::buscaDadosRecebimentos->forma: " + forma.getDescricao());
                                DadosRecebimentoBordero dadosRecebimentoBordero=null;
                                //No caso de ser recebimento de cheque
                                if (tipoDadosRecebimento == RECEBIMENTO_CHEQUE)
                                {
                                    //Verificando se ele eh um RecebimentoCheque ou o seu filho.
                                    if (dadosRecebimento instanceof RecebimentoCheque)
                                    {
                                        dadosRecebimentoBordero =
                                            new DadosRecebimentoBordero(
                                                dadosRecebimento,
                                                forma,
                                                tipoDadosRecebimento);
                                            // The bank field is parsed as an integer: bank 0 marks
                                            // a presente cheque. A non-numeric bank string throws
                                            // NumberFormatException out of this method.
                                            if (Integer.parseInt(
                                                ((RecebimentoCheque)
                                                dadosRecebimento).getBanco()) == 0) {
										dadosRecebimentoBordero.setTipoCheque(CHEQUE_PRESENTE);
                                            	
                                            } 
                                            else {
                                            	// For a cash receipt, any cheque not dated today,
                                            	// earlier or later, becomes pre-dated, and a cheque
                                            	// dated today is à vista.
                                            	if (!((RecebimentoCheque)
                                                dadosRecebimento).getData().
                                                equalsSemHora(new Data())) {
                                            		
													dadosRecebimentoBordero.setTipoCheque(CHEQUE_PRE_DATADO);
                                            	}
                                            	else {
													dadosRecebimentoBordero.setTipoCheque(CHEQUE_AVISTA);
                                            	}
                                            }
										listaDadosRecebimento.add(dadosRecebimentoBordero);
										CSIDebug.println("MicEmiteBordero::buscaDadosRecebimentos->forma Auxiliar");
										// Every cheque read also rebuilds the static marker as a
										// copy with tipoRecebimento -1. After the call, the marker
										// reflects the last cheque of the transaction, which is
										// how buscaDadosRecebimentos obtains it.
										dadosRecebimentoBorderoAuxiliar = 
											new DadosRecebimentoBordero(
													dadosRecebimento,
													forma,
													-1);
										// tem por serviço separar as transações de troco ou de cheque
										// ou CCB ou Finivest.
										dadosRecebimentoBorderoAuxiliar.setTipoCheque(dadosRecebimentoBordero.getTipoCheque());
                                    }
                                }
                                else
                                if (tipoDadosRecebimento == RECEBIMENTO_DINHEIRO)
                                {
                                    //Verificando se ele eh um RecebimentoGenerico ou o seu filho.
                                    if (dadosRecebimento instanceof RecebimentoGenerico)
                                    {
										// Cash and generic borderos collect exactly the same
										// receipts; they differ only in how they are grouped and
										// printed.
										dadosRecebimentoBordero =
											new DadosRecebimentoBordero(
												dadosRecebimento,
												forma,
												tipoDadosRecebimento);
										listaDadosRecebimento.add(dadosRecebimentoBordero);
                                    }
                                }
                                else
                                if (tipoDadosRecebimento == RECEBIMENTO_GENERICO)
                                {
                                    //Verificando se ele eh um RecebimentoGenerico ou o seu filho.
                                    if (dadosRecebimento instanceof RecebimentoGenerico)
                                    {
                                        dadosRecebimentoBordero =
                                            new DadosRecebimentoBordero(
                                                dadosRecebimento,
                                                forma,
                                                tipoDadosRecebimento);
										listaDadosRecebimento.add(dadosRecebimentoBordero);

                                    }
                                }
                                else
                                if (tipoDadosRecebimento == RECEBIMENTO_TEF)
                                {
                                    //Verificando se ele eh um RecebimentoTEF ou o seu filho.
                                    if (dadosRecebimento instanceof RecebimentoTEF)
                                    {
                                        dadosRecebimentoBordero =
                                            new DadosRecebimentoBordero(
                                                dadosRecebimento,
                                                forma,
                                                tipoDadosRecebimento);
										listaDadosRecebimento.add(dadosRecebimentoBordero);

                                    }
                                }
                            }
                            else
                            if (recebimento instanceof RecebimentoAPrazo)
                            {
                                // On-credit receipts are expanded into their individual parcels.
                                // Only cheque and TEF borderos read them, so on-credit generic
                                // receipts never appear.
                                CSIDebug.println("MicEmiteBordero::buscaDadosRecebimentos->ELSE- REC a prazo: " + recebimento.getValorRecebimento());
                                //Fazendo o downcast e obtendo o recebimento a prazo.
                                RecebimentoAPrazo recebimentoAPrazo =
                                    (RecebimentoAPrazo) recebimento;
                                //Obtendo o conjunto de parcelas de recebimentos do recebimento a prazo.
                                ConjuntoDadosRecebimento conjuntoDadosRecebimento =
                                    recebimentoAPrazo.getRecebimentos();
                                FormasRecebimento forma =
                                    buscaForma(
                                        componente,
                                        recebimento.getFormaRecebimentoAssociada());
                                DadosRecebimentoBordero dadosRecebimentoBordero = null;
                                if (tipoDadosRecebimento == RECEBIMENTO_CHEQUE)
                                {
                                    Enumeration enumerationDadosRecebimentos =
                                        conjuntoDadosRecebimento.elementos();
                                    // Each cheque parcel becomes its own entry, classified the
                                    // same way as a cash cheque except for the date rule below.
                                    while (enumerationDadosRecebimentos.hasMoreElements())
                                    {
                                        DadosRecebimento dadosRecebimento =
                                            (
                                                DadosRecebimento) enumerationDadosRecebimentos
                                                    .nextElement();
                                        if (dadosRecebimento
                                            instanceof RecebimentoCheque)
                                        {
                                            dadosRecebimentoBordero =
                                                new DadosRecebimentoBordero(
                                                    dadosRecebimento,
                                                    forma,
                                                    tipoDadosRecebimento);
                                            if (Integer.parseInt(
                                                ((RecebimentoCheque)
                                                dadosRecebimento).getBanco()) == 0) {
										dadosRecebimentoBordero.setTipoCheque(CHEQUE_PRESENTE);
                                            	
                                            } 
                                            else {
                                            	// For parcels the rule differs from the cash case:
                                            	// only a date before today counts as pre-dated,
                                            	// while today or a later date is à vista.
                                            	if ( ((RecebimentoCheque)
                                                dadosRecebimento).getData().
                                                antesSemHora(new Data())) {
													dadosRecebimentoBordero.setTipoCheque(CHEQUE_PRE_DATADO);
                                            	}
                                            	else {
													dadosRecebimentoBordero.setTipoCheque(CHEQUE_AVISTA);
                                            	}
                                            }
                                            listaDadosRecebimento.add(dadosRecebimentoBordero);
											// Parcels also refresh the static marker, so the last
											// cheque parcel read can become the separator of a
											// diverted group.
											dadosRecebimentoBorderoAuxiliar = 
											new DadosRecebimentoBordero(
													dadosRecebimento,
													forma,
													-1);
										// tem por serviço separar as transações de troco ou de cheque
										// ou CCB ou Finivest.
										dadosRecebimentoBorderoAuxiliar.setTipoCheque(dadosRecebimentoBordero.getTipoCheque());

                                        }
                                    }
                                }
                                else
                                if (tipoDadosRecebimento == RECEBIMENTO_TEF)
                                {
                                    Enumeration enumerationDadosRecebimentos =
                                        conjuntoDadosRecebimento.elementos();
                                    while (enumerationDadosRecebimentos.hasMoreElements())
                                    {
                                        DadosRecebimento dadosRecebimento =
                                            (
                                                DadosRecebimento) enumerationDadosRecebimentos
                                                    .nextElement();
                                        if (dadosRecebimento
                                            instanceof RecebimentoTEF)
                                        {
                                            dadosRecebimentoBordero =
                                                new DadosRecebimentoBordero(
                                                    dadosRecebimento,
                                                    forma,
                                                    tipoDadosRecebimento);
											listaDadosRecebimento.add(dadosRecebimentoBordero);

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }   
        // Entries come out in event order, and parcels in the order of their set.
        return listaDadosRecebimento;
    }
    
    /**
     * Orders cheque entries for the bordero's TreeSets: ascending tipoCheque (à vista 1, presente
     * 2, pre-dated 3), then later dates first, then smaller values first.
     */
    protected class ComparadorCheques implements Comparator {
	/**
	 * @see Comparator#compare(Object, Object)
	 */
	public int compare(Object o1, Object o2) {
		// For two cheques the result is never 0, so the TreeSets in buscaDadosRecebimentos keep
		// cheques with equal date and value instead of collapsing them. Any other pair returns 0
		// and counts as a duplicate.
		int r = 0;
		if (o1 instanceof DadosRecebimentoBordero 
		&& o2 instanceof DadosRecebimentoBordero) {
  			DadosRecebimento dados1 = ((DadosRecebimentoBordero) o1).getDadosRecebimento();
  			DadosRecebimento dados2 = ((DadosRecebimentoBordero) o2).getDadosRecebimento();
			if (dados1 instanceof RecebimentoCheque
			&&  dados2 instanceof RecebimentoCheque) {
	  			RecebimentoCheque cheque1 = (RecebimentoCheque) dados1;
	  			RecebimentoCheque cheque2 = (RecebimentoCheque) dados2;
				// Example: types 1 and 3 give -1, so the à vista cheque comes first. With equal
				// types, cheque1 dated before cheque2 gives 1 and goes after it. With the same
				// day, 10.00 against 20.00 gives -1, and equal values give 1.
				if (((DadosRecebimentoBordero) o1).getTipoCheque() < 
				((DadosRecebimentoBordero) o2).getTipoCheque())
	  				r = -1;
	  			else if (((DadosRecebimentoBordero) o2).getTipoCheque() ==
						((DadosRecebimentoBordero) o1).getTipoCheque()) {
	                    //
	                    // se data do cheque 1 antes da
	                    // data do cheque 2 vem depois.
						if (cheque1.getData().antes(cheque2.getData()))
				  			r = 1;
				  		else if (cheque1.getData().equalsSemHora(cheque2.getData())) {
	                         //
	                         // se os dois tem a mesma data
	                         // ordena pelo valor
	                         //
	  						if (cheque1.getValor().lesser(cheque2.getValor()))
	  							r = -1;
	  						else
	  							r = 1;
	  					}
                    	else
                    		r = -1;
	  			}
	  			else
	  				r = 1;
  			}
		}
		return r;
	}
}
    /**
     * Static, so it is shared by every instance and subclass. buscaDadosEmConjuntoEventoTransacoes
     * overwrites it for each cheque it reads, and buscaDadosRecebimentos then reads it as the
     * group marker.
     */
    protected static DadosRecebimentoBordero dadosRecebimentoBorderoAuxiliar = null;
    /**
     * Static and shared like the marker. It holds the payments diverted by separaTransacaoCCB for
     * type code 10 and is replaced at the start of each buscaDadosRecebimentos call.
     */
    protected static Collection transPagtoCCB = 
    		new Vector();
    
    /**
     * Separa as transações com cheque a vista pagas com cartão CCB ou Finivest.
     * @param trans
     * @return true se a transação foi separada
     */
    private boolean separaTransacaoCCB(TransacaoPagamento trans) {
    	// The parameter is already a TransacaoPagamento, so this test only filters out null.
    	if (trans instanceof TransacaoPagamento) {
			// Verifica se
			// tem algum cheque CCB
			boolean continua = false;
			// A transaction is a candidate only if some payment item holds a RecebimentoCheque
			// paid in cash. On-credit cheques never trigger the split.
			Enumeration enumeration = trans.getConjuntoEventoTransacoes().elementos();
			while (enumeration.hasMoreElements()) {
				EventoTransacao evento =
					(EventoTransacao) enumeration.nextElement();
				if (evento instanceof ItemPagamento) {
					ItemPagamento itemPagamento = (ItemPagamento) evento;
					Recebimento recebimento = itemPagamento.getRecebimento();
					if (recebimento instanceof RecebimentoAVista) {
						//Fazendo o downcast e obtendo o recebimento a vista.
						RecebimentoAVista recebimentoAVista =
							(RecebimentoAVista) recebimento;
						//Obtendo o dado do recebimento
						DadosRecebimento dadosRecebimento =
							recebimentoAVista.getRecebimento();
						if (dadosRecebimento instanceof RecebimentoCheque) {
							continua = true;
							break;
						}
					}
				}
			}

			if (continua) {
				// The payment info entries are checked in order, and the first one with type code
				// 10 or 21 decides which vector gets the transaction, so it is never added to
				// both.
				Enumeration info = trans.getInfoPagamentos().elementos();
				while (info.hasMoreElements()) {
					InformacoesPagamento elemento =
						(InformacoesPagamento) info.nextElement();
					if (elemento.getTipoPagamento()
						== 10) {
						transPagtoCCB.add(trans);
						CSIDebug.println("MicEmiteBordero::Achei cheque CCB");
						return true;
					}
					if (elemento.getTipoPagamento()
						== 21) {
							transPagtoFinivest.add(trans);
							CSIDebug.println("MicEmiteBordero::Achei cheque Finivest");
							return true;
					}
				}
			}
    	}
    	// False means the transaction stays in the main cheque list.
    	return false;
    }

    /**
     * Transações de pagamento com cheque Finivest.
     */
    protected static Collection transPagtoFinivest = new Vector();

    /**
     * The numeric order of these values is the group order of ComparadorCheques, and 2 is the type
     * at which formataLinhasBordero prints a running subtotal.
     */
    protected static final int CHEQUE_AVISTA = 1;
    protected static final int CHEQUE_PRESENTE = 2;
    protected static final int CHEQUE_PRE_DATADO = 3;
    
	/**
	 * Formata a data como ddmmaaaa.
	 * @param data
	 */
	private String dataToString(Data data) {
		// Each part is left-padded with zeros: a one-digit day or month gains one zero, a
		// three-digit year one, giving eight characters when the parts fit their widths.
		String a = data.getAno() + "";
		String m = data.getMes() + "";
		String d = data.getDia() + "";

		while (a.length() < 4)
			a = "0" + a;

		while (m.length() < 2)
			m = "0" + m;

		while (d.length() < 2)
			d = "0" + d;

		return (d + m + a);
	}
    
}
