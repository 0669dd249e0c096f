/*
 * Builds report output (Consulta objects) from store transaction and closing-log data, along with
 * helpers that reshape TEF balance rows. The two merge methods change lists of QueryLineLigth rows
 * in place. They match rows by underscore-joined keys of selected elements, add cancellation
 * values into TEF rows, and append labelled cancellation or offline rows. verificaFechamentoLojas
 * reports whether the closing log holds no Aberto or Problema entry for the given stores and
 * dates. geraCreditoDigital checks its parameters and builds the header through
 * geraConsultaCreditoDigitalCabecalho. Then, inside a data-layer transaction on the store's bank,
 * it counts the day's payments of one type by value and writes one row per value plus a total
 * footer.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpGeradorConsulta extends SP
{
    /**
     * Transaction log of the store queried by the latest geraCreditoDigital call; it is reassigned
     * on every call before the payment query reads it.
     */
    private TLog transacoes;

    /**
     * Faz o merge entre os saldos de TEF e os saldos de cancelamento.
     * 
     * @param detSaldosTEF
     *            [codLoja, data, codForma, detForma, lb, valor]
     * @param detSaldosCancTEF
     * @param lbCancelamento
     * @param addAll
     * @throws ExcecaoNaoLocal
     */
    private void mergeFormaTEFFormaCancelamentoTEF(List detSaldosTEF,
            List detSaldosCancTEF, String lbCancelamento, boolean addAll)
            throws ExcecaoNaoLocal
            {
        // Works in place on both lists: TEF rows get cancellation values added into element 5, new
        // rows are appended to detSaldosTEF, and absorbed cancellation rows are removed from
        // detSaldosCancTEF. Rows are matched only by the key of elements 2, 3 and 4; elements 0, 1
        // and 5 play no part in matching.
        CSIDebug
        .println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [INICIO]");

        // Indexa as linhas de TEF pela chave formada pelos elementos 2, 3 e 4
        HashMap detalhesTEF_Hash = new HashMap();

        for (Iterator itDetSaldosTEF = detSaldosTEF.iterator(); itDetSaldosTEF
        .hasNext();)
        {
            QueryLineLigth linha = (QueryLineLigth) itDetSaldosTEF.next();

            // Elements are appended as objects, so a null element shows up as the text "null" in
            // the key. If two TEF rows share a key, the later one replaces the earlier in the map,
            // so only the last of them receives cancellation values.
            String key = new StringBuffer().append(linha.getElemento(2))
            .append("_").append(linha.getElemento(3)).append("_")
            .append(linha.getElemento(4)).toString();

            detalhesTEF_Hash.put(key, linha); 
        }

        CSIDebug
        .println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [restaurando valores cancelados]");

        // Collects each cancellation that was absorbed, either the cancellation row itself or the
        // copy made for it; the second phase turns these into labelled cancellation rows.
        ArrayList detalhesCancMarcados = new ArrayList();

        for (Iterator itDetSaldosCancTEF = detSaldosCancTEF.iterator(); itDetSaldosCancTEF
        .hasNext();)
        {
            QueryLineLigth linhaCancTEF = (QueryLineLigth) itDetSaldosCancTEF
            .next();

            String keyCancTEF = new StringBuffer().append(
                    linhaCancTEF.getElemento(2)).append("_").append(
                            linhaCancTEF.getElemento(3)).append("_")
                            .append(linhaCancTEF.getElemento(4)).toString();

            // Example: a TEF row with value 100 and a cancellation row with the same key and value
            // 30 leave the TEF row at 130, and the second phase appends a row labelled
            // lbCancelamento holding -30.
            if (detalhesTEF_Hash.containsKey(keyCancTEF))
            {
                QueryLineLigth linhaTEF = (QueryLineLigth) detalhesTEF_Hash
                .get(keyCancTEF);
                // soma o valor do cancelameno com o da vendas
                CSIBigDecimal novoValor = (CSIBigDecimal) linhaTEF
                .getElemento(5);

                novoValor = novoValor.add((CSIBigDecimal) linhaCancTEF
                        .getElemento(5));

                linhaTEF.setElemento(5, novoValor);

                detalhesCancMarcados.add(linhaCancTEF);
            }
            else
            {
                // With addAll false, an unmatched cancellation is neither copied nor marked, so it
                // stays in detSaldosCancTEF for the caller.
                if (addAll)
                {
                    // Cancelamento sem venda(!?)
                    QueryLineLigth linhaNova = new QueryLineLigth();
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(0));
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(1));
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(2));
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(3));
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(4));
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(5));

                    // The copy, not the cancellation row, goes into the TEF list and the map, so
                    // later cancellations with the same key add into this copy's element 5 through
                    // the matching branch above and mark their own rows.
                    detSaldosTEF.add(linhaNova);

                    detalhesCancMarcados.add(linhaNova);
                    detalhesTEF_Hash.put(keyCancTEF, linhaNova); // caso em que
                    // tem + que 1
                    // cancelamento
                }
            }
        }

        CSIDebug
        .println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [agrupando cancelamentos de mesmo plano]");

        // Keyed like the TEF map but holding the labelled rows built below, one per key, so
        // several marked rows with one key end up in a single output row.
        HashMap detalhesCancTEF_Hash = new HashMap();

        // Agrupa cancelamentos TEF de determinada realização e(ou) plano
        // Cria uma nova linha de detSaldos TEF
        for (int i = 0; i < detalhesCancMarcados.size(); i++)
        {
            QueryLineLigth linhaCancMarc = (QueryLineLigth) detalhesCancMarcados
            .get(i);

            String key = new StringBuffer().append(
                    linhaCancMarc.getElemento(2)).append("_").append(
                            linhaCancMarc.getElemento(3)).append("_").append(
                                    linhaCancMarc.getElemento(4)).toString();

            if (!detalhesCancTEF_Hash.containsKey(key))
            {
                QueryLineLigth linhaNova = new QueryLineLigth();
                linhaNova.adicionaColuna(linhaCancMarc.getElemento(0));
                linhaNova.adicionaColuna(linhaCancMarc.getElemento(1));
                linhaNova.adicionaColuna(linhaCancMarc.getElemento(2));
                linhaNova.adicionaColuna(linhaCancMarc.getElemento(3));

                // Element 4 of the appended row holds the label instead of the cancellation's own
                // element 4, while the grouping key still uses the original element 4.
                linhaNova.adicionaColuna(lbCancelamento);

                // The first marked row of a key sets the labelled row's value, negated.
                linhaNova
                .adicionaColuna(((CSIBigDecimal) linhaCancMarc
                        .getElemento(5)).negative());

                detSaldosTEF.add(linhaNova);

                detalhesCancTEF_Hash.put(key, linhaNova);
            }
            else
            {
                QueryLineLigth linha = (QueryLineLigth) detalhesCancTEF_Hash
                .get(key);

                // Later marked rows with the same key are added into the labelled row's value.
                CSIBigDecimal tmp = (CSIBigDecimal) linha.getElemento(5);
                tmp = tmp.add((CSIBigDecimal) linhaCancMarc.getElemento(5));
                linha.setElemento(5, tmp);
            }

            // Removes the first cancellation row whose key equals the marked row's key; the break
            // stops after one removal, so the index shift from remove cannot skip a row. Each
            // marked row removes one input row, so every absorbed cancellation leaves
            // detSaldosCancTEF.
            for (int j = 0; j < detSaldosCancTEF.size(); j++)
            {
                QueryLineLigth linhaDosCancelamentos = (QueryLineLigth) detSaldosCancTEF
                .get(j);
                String keyDaLinha = new StringBuffer().append(
                        linhaDosCancelamentos.getElemento(2)).append("_")
                        .append(linhaDosCancelamentos.getElemento(3)).append(
                                "_").append(linhaDosCancelamentos.getElemento(4))
                                .toString();

                if (key.equals(keyDaLinha))
                {
                    detSaldosCancTEF.remove(j);
                    break;
                }
            }
        }

        CSIDebug
        .println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [FIM]");
            }

    /**
     * Faz o merge entre os saldos de TEF e os saldos de TEF offline
     * 
     * @param listaDetSaldosTEF
     * @param listaDetSaldosTEFOffline
     * @param QtdsSaldos
     * @param hashMapTiposVendas
     * @param lbOffline
     * @throws ExcecaoNaoLocal
     */
    private void mergeFormaTEFFormaOffline(List listaDetSaldosTEF,
            List listaDetSaldosTEFOffline, Map QtdsSaldos,
            Map hashMapTiposVendas, String lbOffline) throws ExcecaoNaoLocal
            {
        // Consumes listaDetSaldosTEFOffline: each inner list is removed from the front until the
        // outer list is empty, and every offline row becomes a new six-column row appended to
        // listaDetSaldosTEF. QtdsSaldos is changed in place so its keys match the new rows.
        CSIDebug
        .println("SpGeradorConsulta.mergeFormaTEFFormaOffline() [INICIO]");

        while (!listaDetSaldosTEFOffline.isEmpty())
        {
            List detSaldosTEFOffline = (List) listaDetSaldosTEFOffline.remove(0);
            // The form code for the whole group comes from its first row; an empty inner list
            // makes get(0) throw IndexOutOfBoundsException. detForma is null when the code is not
            // in hashMapTiposVendas.
            String codForma = (String) ((QueryLineLigth) detSaldosTEFOffline
                    .get(0)).getElemento(0); // codigo do tipo de venda
            String detForma = (String) hashMapTiposVendas.get(codForma);

            Iterator itDetsOffline = detSaldosTEFOffline.iterator();
            while (itDetsOffline.hasNext())
            {
                QueryLineLigth linhaTEFOffline = (QueryLineLigth) itDetsOffline
                .next();

                // The new row keeps elements 1, 3 and 5 of the offline row, puts the group code at
                // 0, the looked-up description at 2 and lbOffline at 4.
                QueryLineLigth linhaDetalhamentoOffline = new QueryLineLigth();
                linhaDetalhamentoOffline.adicionaColuna(codForma);
                linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline
                        .getElemento(1));
                linhaDetalhamentoOffline.adicionaColuna(detForma);
                linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline
                        .getElemento(3));
                linhaDetalhamentoOffline.adicionaColuna(lbOffline);
                linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline
                        .getElemento(5));

                /*
                 * Cria uma nova chave para a qtdVendas OFFLINE TEF, remove a
                 * anterior
                 */
                String keyQtde = new StringBuffer().append(
                        linhaTEFOffline.getElemento(0)).append("_").append(
                                linhaTEFOffline.getElemento(2)).append("_").append(
                                        linhaTEFOffline.getElemento(3)).append("_").append(
                                                linhaTEFOffline.getElemento(4)).toString();

                // The quantity key joins elements 0, 2, 3 and 4 of the offline row. When it maps
                // to a value, the entry moves to a key built from element 0, detForma, element 3
                // and lbOffline. Example: elements F1, d, X, Y, Z, 10 with detForma Cred and label
                // OFF move the count under F1_X_Y_Z to F1_Cred_Y_OFF.
                if (QtdsSaldos.get(keyQtde) != null)
                {
                    String keyQtdeOffline = new StringBuffer().append(
                            linhaTEFOffline.getElemento(0)).append("_").append(
                                    detForma).append("_").append(
                                            linhaTEFOffline.getElemento(3)).append("_").append(
                                                    lbOffline).toString();

                    QtdsSaldos.put(keyQtdeOffline, QtdsSaldos.get(keyQtde));
                    QtdsSaldos.remove(keyQtde);
                }

                // Appended whether or not a quantity entry was moved.
                listaDetSaldosTEF.add(linhaDetalhamentoOffline);
            }
        }

        CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaOffline() [FIM]");
            }

    /**
     * 
     * @param dataInicial
     *            Data Inicial do periodo.
     * @param dataFinal
     *            Data Final do periodo.
     * @param codLojas
     *            Lojas do fechamento que serão verificadas.
     * @return retorna TRUE se os dias das lojas estiverem todos fechados, senão
     *         retorna FALSE
     * @throws ExcecaoErroCAD
     */
    private boolean verificaFechamentoLojas(Data dataInicial, Data dataFinal,
            String codLojas[]) throws ExcecaoErroCAD
    {
        // Starts true and becomes false as soon as either status query returns normally; the query
        // results themselves are never read.
        boolean diasFechados = true;
        CSIDebug.println("SpGeradorConsulta::verificaFechamentoLoja->INICIO");

        try
        {
            // Opened on the closing-log bank; the commit below or the rollback in the catch ends
            // it.
            getConcentradorCadastros().getCadastroBancoLogFechamento()
            .beginTransaction(6);

            try
            {
                // A normal return is taken as a matching entry, so the period counts as not
                // closed; ExcecaoObjetoInexistente is the only signal that nothing was found.
                getConcentradorCadastros().getCadastroLogFechamento()
                .buscaPorLojasDatasStatus(codLojas, dataInicial, dataFinal,
                        "Aberto");

                diasFechados = false;
            }
            catch (ExcecaoObjetoInexistente inexistente)
            {
                CSIDebug
                .println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->N\u00e3o achou nada");
            }

            // The Problema query runs only when no Aberto entry was found, which avoids a second
            // query once the answer is already false.
            if (diasFechados)
            {
                try
                {
                    getConcentradorCadastros().getCadastroLogFechamento()
                    .buscaPorLojasDatasStatus(codLojas, dataInicial,
                            dataFinal,
                            "Problema");

                    diasFechados = false;
                }
                catch (ExcecaoObjetoInexistente inexistente)
                {
                    CSIDebug
                    .println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->N\u00e3o achou nada");
                }
            }

            // Reached on both outcomes, so the transaction is committed whether the result is true
            // or false.
            getConcentradorCadastros().getCadastroBancoLogFechamento()
            .commitTransaction();
            return diasFechados; 
        }
        catch (ExcecaoCAD e)
        {
            // A failing rollback is swallowed, so the caller sees the original ExcecaoCAD wrapped
            // in ExcecaoErroCAD.
            try
            {
                getConcentradorCadastros().getCadastroBancoLogFechamento()
                .rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
    }
    
    
    // -------------------------------------------------------------------------
    // ******* REL CREDITO DIGITAL ****** //
    // -------------------------------------------------------------------------

    private void geraConsultaCreditoDigitalCabecalho(
            ParametrosConsultas parametros, SessaoComponente sessao,
            String nomeLoja, String nomeFantasiaLoja, Consulta retorno)
    throws ExcecaoNaoLocal
    {
        // Adds five page header lines and one column header line to retorno, with every caption
        // looked up by key in the session locale.
        ParametrosInternacionalizacao paramInt = sessao
        .getParametrosInternacionalizacao();
        Locale locale = paramInt.getLocale();

        try
        {
            LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
            linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_019", locale));
            linhaCabecalho1.incluiElemento(nomeLoja);
            // The time stamp is the moment the report is built, not a value from the parameters,
            // formatted as the date, " - ", then the hour.
            Data objData = new Data();
            String data = paramInt.dataToString(objData);
            String hora = paramInt.horaToString(objData.getHora());
            linhaCabecalho1.incluiElemento(new StringBuffer(
                    String.valueOf(data)).append(" - ").append(hora)
                    .toString());
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

            LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
            linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_020", locale));
            linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
            linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_004", locale));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

            LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
            linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_CREDITO_DIGITAL_001", locale));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);

            LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
            linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_015", locale));
            // Only the start of the period is printed, matching geraCreditoDigital, which queries
            // that single date.
            linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros
                    .getPeriodo().getInicio()));

            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);

            LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
            linhaCabecalho5.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_017", locale));
            linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
            linhaCabecalho5.incluiElemento("");

            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);

            LinhaConsulta linhaCabConsulta = new LinhaConsulta();

            // Three column captions, one for each element of the body rows built in
            // geraCreditoDigital: value, count and subtotal.
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_CREDITO_DIGITAL_002", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_CREDITO_DIGITAL_003", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_CREDITO_DIGITAL_004", locale));

            retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
        }
        catch (ExcecaoStringInvalido e)
        {
            // Any ExcecaoStringInvalido raised while building the lines is wrapped in
            // ExcecaoNaoLocal, the only checked exception this method declares.
            throw new ExcecaoNaoLocal(e);
        }
    }

    public Consulta geraCreditoDigital(ParametrosConsultas parametros,
            SessaoComponente sessao) throws ExcecaoNaoLocal
    {
    	// Maps the text of a payment value to the number of payments with that value, stored as an
    	// Integer.
    	Hashtable valorCartoes = new Hashtable();
        CSIDebug.println("SpGeradorConsulta::geraCreditoDigital() [INICIO]");

        Consulta retorno = new Consulta();

        CSIBigDecimal total = CSIBigDecimal.getZero();

        ParametrosInternacionalizacao paramInt = sessao
        .getParametrosInternacionalizacao();
        Locale locale = paramInt.getLocale();

        // ---------------------------------------------------------------------------
        // Periodo (Data) nulo
        if (parametros.getPeriodo() == null)
        {
            // Both checks run before any lookup or transaction, so these errors need no rollback.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12",
                    "", ""), "CONS15"); // PERIODO_NULO
        }
        
        if(parametros.getLojaInicio() == null)
        {
            throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
        }
        
        // Only the start of the period is used; the query below covers this one date for the one
        // store in getLojaInicio.
        Data data = (Data) parametros.getPeriodo().getInicio();
        String loja = (String) parametros.getLojaInicio();

        String nomeLoja = "";
        String nomeFantasiaLoja = "";
        try
        {
            // Missing name fields become empty strings so the header never holds null; an unknown
            // store stops the report before any transaction opens.
            Loja lj = getLoja(parametros.getLojaInicio());
            nomeLoja = (lj.getNome() != null ? lj.getNome() : "");
            nomeFantasiaLoja = (lj.getNomeFantasia() != null ? lj
                    .getNomeFantasia() : "");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoNaoLocal(e);
        }

        CSIDebug
        .println("SpGeradorConsulta.geraCreditoDigital() [cria as primeiras linhas do cabecalho]");

        parametros.getPeriodo().getInicio();
        parametros.getPeriodo().getFim();
        parametros.getLojaInicio();
        parametros.getOrdenacao();
        CADBancoTransacoes bdTransacoes = null;
        
        try
        {
            geraConsultaCreditoDigitalCabecalho(parametros, sessao, nomeLoja,
                    nomeFantasiaLoja, retorno);
            
            // The field and the transaction bank are both fetched for the same store, so the query
            // runs inside the transaction begun below.
            transacoes = getConcentradorCadastrosP2K()
            .getCadastroTransacoesPorLoja(loja);
            bdTransacoes = getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(loja);
            
            // Begun after the header is built; from here on, every catch below rolls back through
            // bdTransacoes.
            bdTransacoes.beginTransaction(6);

            GrupoConsulta corpoConsulta = new GrupoConsulta();

            // Faz a busca
            CSIDebug.println(new StringBuffer(
            "SpGeradorConsulta.geraCreditoDigital() [data] ").append(
                    data).toString());
            CSIDebug.println(new StringBuffer(
            "SpGeradorConsulta.geraCreditoDigital() [loja] ").append(
                    loja).toString());

            List listaInfoPagtos = null;

            // Only payments of type 9 for this store and date are returned and counted.
            listaInfoPagtos = transacoes.buscaInfoPagtoPorLojaDataTipoPagto(
                    loja, data, 9);

            CSIDebug.println(new StringBuffer(
            "SpGeradorConsulta.geraCreditoDigital() [Buscados] ").append(
                    listaInfoPagtos.size()).toString());
            for (int i = 0; i < listaInfoPagtos.size(); i++)
            {
                InformacoesPagamento info = (InformacoesPagamento) listaInfoPagtos
                .get(i);

                CSIBigDecimal valorPagamento = (CSIBigDecimal) info
                .getValorPagamento();

               CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: valorBuscado: ").append(valorPagamento).toString());
               
                // conta quantos pagamentos existem para cada valor
                if (valorCartoes.containsKey(valorPagamento.toString()))
                {
                	CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: ").append(valorPagamento).append(" exitente!").toString());
                	
                	// The entry is replaced with a new Integer one higher, because Integer cannot
                	// change in place. Example: values 50, 50 and 20 leave 50 mapped to 2 and 20
                	// mapped to 1.
                	int quantidade = ((Integer)valorCartoes.get(valorPagamento.toString())).intValue();
                	valorCartoes.remove(valorPagamento.toString());
                	valorCartoes.put(valorPagamento.toString(), new Integer(quantidade + 1));
                	
                	CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: ").append(valorPagamento).append(" qtd anterior: ").append(quantidade).toString());
                	CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: ").append(valorPagamento).append(" atualizado!").toString());
                }
                else
                {
                	CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: ").append(valorPagamento).append(" inexitente!").toString());
                	CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: ").append(valorPagamento).append(" vou colocar pela 1 vez!").toString());
                	valorCartoes.put(valorPagamento.toString(), new Integer(1));
                }
            }
            		
            // Hashtable keys come in no defined order, so body rows are sorted neither by value
            // nor by arrival.
            Enumeration chaves = valorCartoes.keys();
            while(chaves.hasMoreElements())
            {
            	LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
            	
            	// The count is read back with the rebuilt value's toString, so this relies on
            	// CSIBigDecimal's String constructor and toString giving back the same text as the
            	// key.
            	CSIBigDecimal valorCartao = new CSIBigDecimal((String)chaves.nextElement());
            	int qtd = ((Integer)valorCartoes.get(valorCartao.toString())).intValue();
            	
            	
            	linhaCorpoConsulta.incluiElemento(paramInt.numeroToString(valorCartao));
            	linhaCorpoConsulta.incluiElemento(qtd + "");
            	
            	// The subtotal is value times count; with the example above, the rows read 50, 2,
            	// 100 and 20, 1, 20, and the total reaches 120.
            	CSIBigDecimal totalCartao = valorCartao.multiply(new CSIBigDecimal(qtd + ""));
            	
            	linhaCorpoConsulta.incluiElemento(paramInt.numeroToString(totalCartao));
            	
            	total = total.add(totalCartao);
            	
            	 CSIDebug.println(new StringBuffer("SpGeradorConsulta::geraCreditoDigital::Valor das vendas: ")
                         .append(total).toString());
            	
            	corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
            }
            
            
            

            CSIDebug.println(new StringBuffer(
                    "SpGeradorConsulta::geraCreditoDigital.getNumeroElementosCorpo(): ")
                    .append(corpoConsulta.getNumeroElementosCorpo()).toString());

            // Rows are first gathered in corpoConsulta and then copied one by one into the body of
            // retorno.
            for (int i = 0; i < corpoConsulta.getNumeroElementosCorpo(); i++)
                retorno.incluiElementoCorpoConsulta(corpoConsulta
                        .getElementoCorpo(i));

            // -----------------------------------------------------------------------
            // total Geral
            if (!total.equals(CSIBigDecimal.getZero()))
            {
                // No footer is added when the total equals zero, which includes the case where no
                // payment was found.
                LinhaConsulta linhaRodape = new LinhaConsulta();

                linhaRodape.incluiElemento("");
                linhaRodape.incluiElemento(MensagensConsultas.getDescricao(
                        "REL_GERAL_RODAPE_001", locale));
                linhaRodape.incluiElemento(paramInt
                        .numeroToString(total));

                retorno.incluiLinhaRodapeConsulta(linhaRodape);
            }
            // Committed only after the whole report is built; any exception before this point goes
            // to a catch that rolls back.
            bdTransacoes.commitTransaction();
        }
        catch (ArithmeticException e)
        {
            e.printStackTrace();
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ArithmeticException Stack Trace]");
            e.printStackTrace();
            try
            {
                // Rollback failures are ignored, so the exception thrown reports the original
                // error, here under message code CONS10.
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            throw new ExcecaoNaoLocal(new ExcecaoLocal(
                    "CONS10", e), "CONS10", "", "");
        }
        catch (ExcecaoStringInvalido e)
        {
            e.printStackTrace();
            try
            {
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            throw new ExcecaoNaoLocal(e);
        }
        catch (ExcecaoCAD e)
        {
            e.printStackTrace();
            try
            {
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            // Data-layer failures are reported as EX19 under CONS10.
            throw new ExcecaoNaoLocal(new ExcecaoLocal(
                    "EX19", e), "CONS10");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            e.printStackTrace();
            try
            {
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            // A missing object is reported under CONS19.
            throw new ExcecaoNaoLocal(e, "CONS19", "", "");
        }
        catch (ExcecaoNaoLocal e)
        {
            e.printStackTrace();
            try
            {
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            // An ExcecaoNaoLocal, such as one from the header or the query, is rethrown unchanged
            // after rollback instead of being wrapped again.
            throw e;
        }
        catch (Exception e)
        {
            // Catches anything the handlers above did not, including runtime exceptions, and
            // reports it as EX19 under CONS10; it must stay last because Java checks catch clauses
            // in order.
            e.printStackTrace();
            try
            {
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            throw new ExcecaoNaoLocal(new ExcecaoLocal(
                    "EX19", e), "CONS10");
        }

        // Reached only after the commit succeeded.
        CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [FIM]");
        return retorno;
    }

}
