/*
 * Builds the store movement consolidation report as a Consulta for a period and a range of store
 * codes. The method first checks the period. It then reads day-closing summaries and receivables
 * summaries in two separate transactions on the register of the first store code, and sums
 * totalAPrazo over every receivables summary. Next it writes the page header rows. It walks the
 * closing summaries and keeps running totals in parallel lists: by payment form for receipts and
 * sangria, and by operation type. A GrupoConsulta is emitted each time the store code changes,
 * plus one last group after the loop. CAD failures roll back and are rethrown wrapped as
 * EX19/CONS12.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.TiposPagamento;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoFechamentoDia;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoConsultaNaoPodeSerGerada;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/** Esta classe tem a função de gerar as consultas diversas (Financeiras, Históricos). */
public class SpGeradorConsulta extends SP {

    /**
     * geraConsolidacaoMovimentoLoja declares a local list with this same name, so every reference
     * to resumos inside that method resolves to the local list and never to this field.
     */
    private CadastroResumo resumos;

    /** Método responsavel por gerar o relatório de Consolidação de Movimento de Lojas.
	Um dos parâmetros desta consulta é obrigatoriamente o período, que é validado aqui.
	@param parametros parâmetros necessários para a consulta (objeto vindo da PU-Consultas - Consolidação de Movimento de Lojas)
	@return Consulta (objeto dieplayAtivo da PU-Consultas - Consolidação de Movimento de Lojas)
	**/
	public Consulta geraConsolidacaoMovimentoLoja(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoNaoLocal {
	    // resumos holds ResumoFechamentoDia items and resumos2 holds ResumoRecebimentos items, as
	    // the casts in the loops below expect; both become empty lists when their fetch raises
	    // ExcecaoObjetoInexistente.
	    List resumos, resumos2;
	    boolean achouForma = false;
	    boolean achouTipo = false;
	    CSIBigDecimal totalAPrazo;
	    boolean primeiraVez = true;
	    // These lists form two index-aligned sets. Index i of formasTotalizadas matches index i of
	    // valoresTotais and valoresTotaisSangria. Index i of tiposOperacoes matches index i of
	    // valoresTotaisOperacoes. Every append below adds to all members of a set together, which
	    // keeps the positions lined up.
	    ArrayList tiposOperacoes = new ArrayList();
	    ArrayList valoresTotaisOperacoes = new ArrayList();
	    ArrayList formasTotalizadas = new ArrayList();
	    ArrayList valoresTotais = new ArrayList();
	    ArrayList valoresTotaisSangria = new ArrayList();
	    GrupoConsulta grupo = null;
	    LinhaConsulta linhaTemp = null;
	    String lojaAnterior = null;
	    // The company name comes from the server configuration, which must be a ConfSpServers or
	    // the cast fails, and it is printed in the first page header row.
	    String nomeEmpresa = ((ConfSpServers)getConfiguracao()).getNomeEmpresa();
	    
	    // Only the start store code picks the register and bank used for every transaction and
	    // rollback below, even when the requested range spans several stores; the range itself is
	    // passed to the queries.
	    String codLoja = parametros.getLojaInicio();
	    
	    Consulta consulta = new Consulta();
	    ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
		Locale locale = paramIntern.getLocale();

        // A missing period stops the report before any data access, raised as a non-local
        // exception carrying code DA12.
        if (parametros.getPeriodo() == null) {
           CSIDebug.println("=>Periodo nulo");
			throw new ExcecaoNaoLocal(new ExcecaoConsultaNaoPodeSerGerada("DA12"));
		}

	    // The report is refused with code DA18 whenever antesSemHora, called on the start date
	    // with the end date, returns true; no transaction has been opened yet at this point.
	    if (parametros.getPeriodo().getInicio().antesSemHora(parametros.getPeriodo().getFim())) {
            CSIDebug.println("=>Periodo invalido");
			throw new ExcecaoNaoLocal(new ExcecaoConsultaNaoPodeSerGerada("DA18"));
		}

        try {
            // Looking up the register can raise the CAD exceptions handled at the end of the
            // method, each of which attempts a rollback before rethrowing.
            CadastroResumo cadastroResumos = getConcentradorCadastrosP2K()
                         .getCadastroResumosPorLoja(codLoja);
            try{    
                CSIDebug.println(""); 
                CSIDebug.println("==>Realizando a busca de resumos de fechamento");
                // The transaction is opened, used for one query and committed before the next
                // fetch, so the two summary lists are read in two independent transactions.
                getConcentradorCadastrosP2K()
                    .getCadastroBancoResumoPorLoja(codLoja).beginTransaction(6);
                // The query is bounded by both dates and both store codes; the store grouping
                // below expects records of one store to arrive consecutively.
                resumos = cadastroResumos.buscaResumosFechamentoDiaNoPeriodo(parametros.getPeriodo().getInicio(), parametros.getPeriodo().getFim(), parametros.getLojaInicio(), parametros.getLojaFim());                
                getConcentradorCadastrosP2K()
                    .getCadastroBancoResumoPorLoja(codLoja).commitTransaction();                                                    
                CSIDebug.println("==>OK"); 
                CSIDebug.println("=>N\u00famero de resumos FechamentoDia retornados :"+resumos.size());
                if (resumos == null){
                        CSIDebug.println("\n===>RESUMOS É NULO");
                    }
            }catch (ExcecaoObjetoInexistente e){
                // When no closing summaries exist, the open transaction is rolled back and the
                // report continues with an empty list instead of failing; a rollback error is
                // rethrown as EX19/CONS12.
                try{
                    getConcentradorCadastrosP2K()
                        .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
                    // With an empty list the grouping loop never runs, but the final group is
                    // still built, so the report then holds one group with headers and zero
                    // totals.
                    resumos = new ArrayList();
                }catch (ExcecaoCADFatal e1){
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
                }
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
                }
            }                              
            // Same pattern as the closing-summary fetch, this time for receivables summaries: its
            // own begin, query and commit, and an empty list on ExcecaoObjetoInexistente.
            try{
                CSIDebug.println("==>Realizando a busca de resumos de recebimento");
                getConcentradorCadastrosP2K()
                    .getCadastroBancoResumoPorLoja(codLoja).beginTransaction(6);
                resumos2 = cadastroResumos.buscaResumosRecebimentosNoPeriodo(parametros.getPeriodo().getInicio(), parametros.getPeriodo().getFim(), parametros.getLojaInicio(), parametros.getLojaFim());                                                
                getConcentradorCadastrosP2K()
                    .getCadastroBancoResumoPorLoja(codLoja).commitTransaction();                
                CSIDebug.println("==>OK");                
                CSIDebug.println("=>N\u00famero de resumos recebimentos retornados :"+resumos2.size());
                if (resumos2 == null)
                    CSIDebug.println("\n===>RESUMOS2 É NULO");   
            }catch (ExcecaoObjetoInexistente e){
                try{
                    getConcentradorCadastrosP2K()
                        .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
                    resumos2 = new ArrayList();
                }catch (ExcecaoCADFatal e1){
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
                }
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
                }
            }                                                                                        
        CSIDebug.println("Vai dar o COMMIT");	
            CSIDebug.println("OK");

            CSIDebug.println("=>Vai calcular o total de recebimentos a prazo");
            // totalAPrazo is summed over every receivables summary returned for the whole period
            // and store range. It is not split per store, so each store group below divides this
            // same overall amount by its own receipts.
            Iterator iterator = resumos2.iterator();
            totalAPrazo = CSIBigDecimal.getZero();
            while (iterator.hasNext()) {
        	CSIDebug.println("Entrou no LOOP");
                totalAPrazo = totalAPrazo.add(((ResumoRecebimentos) iterator.next()).getTotalAPrazo());
            }
            CSIDebug.println("=>Calculou o total de recebimentos a prazo");
            CSIDebug.println("\n=>Total a Prazo = "+totalAPrazo);
            
            // Criando o cabeçalho da página

            CSIDebug.println("CRIANDO O CABECALHO DA PAGINA");            
            // Page header rows are added in a fixed order: a label, the company name and the
            // current date and time; then the page row; then the report title; then the period;
            // then the store row.
            linhaTemp = new LinhaConsulta();                           
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_001", locale));
            
            linhaTemp.incluiElemento(nomeEmpresa);
            Data data = new Data();
            Hora hora = data.getHora();
            // The date and time are taken when the report is generated and formatted through the
            // session's internationalization parameters, so the layout follows the user's locale.
            linhaTemp.incluiElemento(paramIntern.dataToString(data) + " - " + paramIntern.horaToString(hora));
        
            consulta.incluiLinhaCabecalhoPagina(linhaTemp);


            
            CSIDebug.println("Numero Pagina");
            // The page row alternates label texts with the literal text "999" in the second and
            // fourth positions.
            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
            linhaTemp.incluiElemento("999");
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
            linhaTemp.incluiElemento("999");
            consulta.incluiLinhaCabecalhoPagina(linhaTemp);
            
            CSIDebug.println("Título do Relatório");
            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_001", locale));
            consulta.incluiLinhaCabecalhoPagina(linhaTemp);

            CSIDebug.println("Periodo");
            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_002", locale));
            // The period is shown as start date, the localized connector text
            // REL_GERAL_CAB_PAG_008 and end date, for example "01/03 <connector> 31/03".
            linhaTemp.incluiElemento(paramIntern.dataToString(parametros.getPeriodo().getInicio()) + " " +
                MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale) + " " + paramIntern.dataToString(parametros.getPeriodo().getFim()));
            consulta.incluiLinhaCabecalhoPagina(linhaTemp);

            CSIDebug.println("Lojas");
            linhaTemp = new LinhaConsulta();
            // A single-store request, where start and end codes are equal, gets the single-store
            // label and one code; otherwise the range label and "start <connector> end" are shown.
            if (parametros.getLojaInicio().equals(parametros.getLojaFim())) {
                    linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
                    linhaTemp.incluiElemento(parametros.getLojaInicio());
                  } else {
                    linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));
                    linhaTemp.incluiElemento(parametros.getLojaInicio() + " " + MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale) + " " + parametros.getLojaFim());
                  }
            consulta.incluiLinhaCabecalhoPagina(linhaTemp);

            // Criando o corpo do relatório

            CSIDebug.println("CRIANDO O CORPO DA CONSULTA");
            if (resumos != null)
        			CSIDebug.println("Numero de resumos:"+resumos.size());
        		else
        			CSIDebug.println("resumos é nulo");            

            // The iterator is taken straight from resumos; the null checks around it only print
            // debug text and do not change the flow.
            Iterator iteratorResumos = resumos.iterator();
            if (iteratorResumos == null)
        			CSIDebug.println("iterator é nulo");
                        
            int i, size;
            Enumeration totaisRecebimentosSangria, totaisOperacoes;
            String formaTotalizada;                     // Representa o ID da forma que estamos processando.
            CSIBigDecimal valor;
            TotalOperacao totalOperacao;
            String tipoOperacao;                        // Representa o tipo de operação que estamos processando.
            
            // Variáveis temporárias para calcularmos os totais...
            CSIBigDecimal totalDeSangrias;
            CSIBigDecimal totalDeRecebimentos;
            CSIBigDecimal totalDeOperacoes;
            CSIBigDecimal percentual;
            // Guarda o valor de recebimento de uma determinada operação
            CSIBigDecimal totalTodosRecebimentos;
             
            // Control-break loop. Each record's store code is compared with the previous one. On a
            // change, the totals gathered so far are written out as a group and the lists are
            // reset. Then the current record's sangria and receipts are added to the lists.
            while (iteratorResumos.hasNext()) {                      
                ResumoFechamentoDia resumoFechamento = (ResumoFechamentoDia) iteratorResumos.next();
                if (resumoFechamento == null)
        			CSIDebug.println("resumoFechamento é nulo");
                
                // Sempre que houver uma mudança de loja eu vou preenchendo um GrupoConsulta.

                    // Guarda a loja atual; caso haja alguma mudança, devemos voltar a guardar os totais.
                    String lojaAtual = ((Resumo)resumoFechamento).getLoja();
                    
                    // Estes valores definem o início da busca, quando não há Loja anterior.
                    if (primeiraVez) {
                        // Taking the first record's store as the previous store keeps the first
                        // record from triggering a break that would emit a group built from empty
                        // lists.
                        primeiraVez = false;
                        lojaAnterior = ((Resumo)resumoFechamento).getLoja();
                    }
                    
                    // Se houve quebra de Loja, temos de fechar esta seção
                    if (!lojaAtual.equals(lojaAnterior)) {
                        // This group belongs to the previous store, lojaAnterior. Its totals are
                        // the ones gathered before the current record, which is added only after
                        // the lists are cleared.
                        CSIDebug.println("==>Criando um novo grupo do relatorio");
                        grupo = new GrupoConsulta();
                        
                        // Cabeçalho do GrupoConsulta
                        linhaTemp = new LinhaConsulta();
                        // The group header has four columns. Each body row below also has four
                        // elements in the same order: form, received value, percentage and sangria
                        // value.
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_003", locale));
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_004", locale));
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_005", locale));
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_006", locale));
                        grupo.incluiLinhaCabecalho(linhaTemp);

                        // Calculando o Corpo do GrupoConsulta
                        size = formasTotalizadas.size();
                        
                        // Both group totals restart at zero and are rebuilt from the aligned
                        // lists, so each group reflects only its own store's records.
                        totalDeRecebimentos = CSIBigDecimal.getZero();
                        totalDeSangrias = CSIBigDecimal.getZero();
                        for (i=0; i < size; i++) {
                            linhaTemp = new LinhaConsulta();
                            linhaTemp.incluiElemento((String) formasTotalizadas.get(i));
                            totalDeRecebimentos = totalDeRecebimentos.add((CSIBigDecimal)valoresTotais.get(i));
                            linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotais.get(i)));
                            // "?" holds the percentage column, element index 2, until the totals
                            // are known; the loops after this one overwrite it in every body row.
                            linhaTemp.incluiElemento("?");
                            totalDeSangrias = totalDeSangrias.add((CSIBigDecimal)valoresTotaisSangria.get(i));
                            linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotaisSangria.get(i)));
                            grupo.incluiElementoCorpo(linhaTemp);
                        }

                        // Calculando os percentuais.
                        if (totalDeRecebimentos.greater(CSIBigDecimal.getZero())) {
                            // The percentage is computed only when the store's receipts are above
                            // zero, which avoids dividing by zero; otherwise every row shows zero.
                            for (i=0; i < size; i++) {
                                // Each form's share is its receipts divided by the store total,
                                // and moving the point two places turns the ratio into a
                                // percentage. For example, 25.00 of 100.00 gives 0.2500, shown as
                                // 25.00.
                                percentual = ((CSIBigDecimal)valoresTotais.get(i)).divide(totalDeRecebimentos, 4);
                                percentual = percentual.movePointRight(2);
                                ((LinhaConsulta)grupo.getElementoCorpo(i)).setElemento(2, paramIntern.numeroToString(percentual));
                            }
                        } else  {
                            for (i=0; i < size; i++)
                                ((LinhaConsulta)grupo.getElementoCorpo(i)).setElemento(2, paramIntern.numeroToString(CSIBigDecimal.getZero()));
                        }

                        // Rodapé do GrupoConsulta
                        linhaTemp = new LinhaConsulta();
                        // The first footer row pairs the total receipts with the total sangria,
                        // both summed over the body rows.
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_007", locale));
                        linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeRecebimentos));
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_008", locale));
                        linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeSangrias));
                        grupo.incluiLinhaRodape(linhaTemp);

                        linhaTemp = new LinhaConsulta();
                        // This footer row shows the period-wide totalAPrazo as a percentage of
                        // this store's receipts; zero receipts show zero instead of dividing.
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_009", locale));
                        if (totalDeRecebimentos.greater(CSIBigDecimal.getZero())) {
                            linhaTemp.incluiElemento(paramIntern.numeroToString((totalAPrazo.divide(totalDeRecebimentos, 4, 2)).movePointRight(2)));
                        } else {
                            linhaTemp.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getZero()));
                        }
                        grupo.incluiLinhaRodape(linhaTemp);

                        // Totais das operações...
                        size = tiposOperacoes.size();
                        // Operation totals are written as one footer row per operation type,
                        // followed by their sum; these per-type values were summed from the
                        // receipt values inside each operation.
                        totalDeOperacoes = CSIBigDecimal.getZero();
                        for (i=0; i < size; i++) {
                            linhaTemp = new LinhaConsulta();

                            // The row label is the localized prefix followed by the description
                            // that TiposPagamento returns for the operation type code.
                            linhaTemp.incluiElemento(
                              MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_010", locale) + " " +
                              TiposPagamento.getDescricao((String)tiposOperacoes.get(i), locale));                              
                            totalDeOperacoes = totalDeOperacoes.add((CSIBigDecimal)valoresTotaisOperacoes.get(i));

                            linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotaisOperacoes.get(i)));
                            grupo.incluiLinhaRodape(linhaTemp);
                        }
                        // The sum of all operation-type totals is written after the per-type rows.
                        linhaTemp = new LinhaConsulta();
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_011", locale));
                        linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeOperacoes));
                        grupo.incluiLinhaRodape(linhaTemp);

                        linhaTemp = new LinhaConsulta();
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_012", locale));
                        // The last footer row is the net amount, total receipts minus total
                        // sangria. For example, 1000.00 received and 150.00 of sangria gives
                        // 850.00.
                        linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeRecebimentos.subtract(totalDeSangrias)));
                        grupo.incluiLinhaRodape(linhaTemp);

                        // Incluímos o GrupoConsulta.
                        consulta.incluiElementoCorpoConsulta(grupo);

                        // zera as listas usadas para o cálculo dos totais.
                        formasTotalizadas.clear();
                        // All five lists are cleared together. Clearing only some of them would
                        // break the index alignment between forms and values for the next store.
                        valoresTotais.clear();
                        valoresTotaisSangria.clear();
                        tiposOperacoes.clear();
                        valoresTotaisOperacoes.clear();

                        // A loja atual passa a ser a referência para a próxima quebra.
                        lojaAnterior = lojaAtual;
                        
                        // The current record is not yet counted at this point; the accumulation
                        // below adds it into the freshly cleared lists.
                        CSIDebug.println("==>CRIOU O GRUPO DE RELATORIO");
                    }

                        // Incluímos os valores de Sangria.
                        CSIDebug.println("==>Calculando os valores de Sangria");
                        // Sangria entries are merged by form ID. An existing form adds to its
                        // sangria slot. A new form is appended with its sangria value and a zero
                        // receipt slot, so the three form lists keep the same length.
                        totaisRecebimentosSangria = (Enumeration) ((resumoFechamento.getTotalDia().getTotaisSangria()).elementos());
                        CSIDebug.println("=>Vai entrar no loop");                                                                        
                        while (totaisRecebimentosSangria.hasMoreElements()) {
                        	CSIDebug.println("=>Entrou");
                                TotalRecebimento totalRecebimentoSangria = (TotalRecebimento) totaisRecebimentosSangria.nextElement();
                                formaTotalizada = totalRecebimentoSangria.getIDForma();
                                // The flag must be reset for each entry, or a match found for a
                                // previous entry would skip the search and append a duplicate
                                // form.
                                achouForma = false;
                                size = formasTotalizadas.size();
                                CSIDebug.println("=>Procurando Forma");
                                // The loop ends at the first match because the flag is part of the
                                // condition, so each form ID updates only one slot; the
                                // non-short-circuit & still evaluates both boolean operands.
                                for (i=0; i < size & (!achouForma); i++) {
                                    if (((String) formasTotalizadas.get(i)).equals(formaTotalizada)) {
                                        CSIDebug.println("=>Achou");
                                    	// processa se achou
                                        achouForma = true;
                                        valor = (CSIBigDecimal)valoresTotaisSangria.get(i);
                                        valoresTotaisSangria.set(i, valor.add(totalRecebimentoSangria.getValor()));
                                    }
                                }
                                if (!achouForma) {
                                    // processa se não achou
                                	CSIDebug.println("=>Não Achou, criando uma nova");
                                    // Example: the lists hold forms A and B and a sangria entry
                                    // for C arrives. C is appended at index 2 with its sangria
                                    // value, and valoresTotais gets a 0 at index 2.
                                    formasTotalizadas.add(formaTotalizada);
                                    valoresTotaisSangria.add(totalRecebimentoSangria.getValor());
                                    valoresTotais.add(CSIBigDecimal.getZero());
                                }
                            }
                        CSIDebug.println("==>OK");

                        // Incluímos os valores dos recebimentos;
                        CSIDebug.println("==>Calculando os valores de recebimento");
                        // The null checks from here through the loop setup only print; execution
                        // continues to the Enumeration calls either way.
                        TotalDia ttt = resumoFechamento.getTotalDia();
                        if (resumoFechamento.getTotalDia() == null)
                            CSIDebug.println("TotalDia nulo");
                        if (resumoFechamento.getTotalDia().getTotaisOperacoes() == null)
                            CSIDebug.println("TotaisOperacoes nulo");
                            
                        if (ttt.getTotaisOperacoes() == null)
                            CSIDebug.println("TotaisOperacoes nulo");
                        
                        // Each operation contributes its receipts by form and also a per-operation
                        // sum, totalTodosRecebimentos, which is added to that operation type's
                        // total.
                        totaisOperacoes = (Enumeration) ((resumoFechamento.getTotalDia().getTotaisOperacoes()).elementos());
                        CSIDebug.println("=>Vai entrar no loop dos totaisOperacoes");                        
                        while (totaisOperacoes.hasMoreElements()) {
                        	CSIDebug.println("=>Entrou");                        	
                            totalOperacao = (TotalOperacao) totaisOperacoes.nextElement();
                            // Pega o tipo de Operação
                            tipoOperacao = totalOperacao.getTipoDeOperacao();
                            
                            // Processa todos os recebimentos
                            Enumeration recebimentos = totalOperacao.getTotaisRecebimentos().elementos();
                            // totalTodosRecebimentos restarts for every operation, so the sum
                            // credited to an operation type covers only that operation's receipts.
                            totalTodosRecebimentos = CSIBigDecimal.getZero();
                            CSIDebug.println("=>Vai entrar no loop de recebimentos");   
                            while (recebimentos.hasMoreElements()) {
                            	CSIDebug.println("=>Entrou");                                
                                TotalRecebimento totalRecebimentoAtual = (TotalRecebimento) recebimentos.nextElement();
                                formaTotalizada = totalRecebimentoAtual.getIDForma();
                                // Reset per receipt entry for the same reason as in the sangria
                                // loop; without it a later receipt would never be searched for or
                                // appended.
                                achouForma = false;
                                size = formasTotalizadas.size();
                                for (i=0; i < size & (!achouForma); i++) {
                                    if (((String) formasTotalizadas.get(i)).equals(formaTotalizada)) {
                                        // processa se achou
                                        achouForma = true;
                                        valor = (CSIBigDecimal)valoresTotais.get(i);
                                        valoresTotais.set(i, valor.add(totalRecebimentoAtual.getValor()));
                                        totalTodosRecebimentos = totalTodosRecebimentos.add(totalRecebimentoAtual.getValor());
                                    }
                                }
                                // A form first seen in receipts is appended with its value, and a
                                // zero sangria slot is added to keep the three form lists aligned.
                                if (!achouForma) {
                                    // processa se não achou
                                    formasTotalizadas.add(formaTotalizada);
                                    valoresTotais.add(totalRecebimentoAtual.getValor());
                                    totalTodosRecebimentos = totalTodosRecebimentos.add(totalRecebimentoAtual.getValor());
                                    // Example: forms A and B exist and a receipt of 40.00 for D
                                    // arrives. D goes to index 2 with 40.00, sangria gets a 0 at
                                    // index 2, and the operation's running sum grows by 40.00.
                                    valoresTotaisSangria.add(CSIBigDecimal.getZero());
                                }
                            }

                            // depois que processada a operação, acumulamos os totais desta.
                            achouTipo = false;
                            // Operation types are merged the same way as forms. A type already
                            // listed adds this operation's receipt sum to its slot; a new type is
                            // appended with that sum.
                            size = tiposOperacoes.size();
                            CSIDebug.println("=>Procurando o tipo da operacao");   
                            // The loop stops at the first matching type, so repeated type codes
                            // across operations and records all add into one slot.
                            for (i=0; i<size & (!achouTipo); i++) {
                                if (((String) tiposOperacoes.get(i)).equals(tipoOperacao)) {
                                	CSIDebug.println("=>Achou");                                     
                                    // processa se achou
                                    achouTipo = true;
                                    valor = (CSIBigDecimal)valoresTotaisOperacoes.get(i);
                                    valoresTotaisOperacoes.set(i, valor.add(totalTodosRecebimentos));
                                }
                            }
                            
                            // Both operation lists grow together here, which keeps tiposOperacoes
                            // and valoresTotaisOperacoes index-aligned.
                            if (!achouTipo) {
                            	CSIDebug.println("=>Não achou");                                                                                 
                                // processa se não achou
                                tiposOperacoes.add(tipoOperacao);
                                valoresTotaisOperacoes.add(totalTodosRecebimentos);
                            }
                        }
            }
            // Depois disto temos de fechar o último grupo da consulta.
            
            CSIDebug.println("==>Criando o último grupo");
            // The last store's totals are still in the lists when the loop ends, and only a later
            // break writes a group out. So one more group is always built here, even when there
            // were no records.
            grupo = new GrupoConsulta();

            // Cabeçalho do GrupoConsulta

            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_003", locale));
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_004", locale));
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_005", locale));
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_006", locale));
            grupo.incluiLinhaCabecalho(linhaTemp);

            // Calculando o Corpo da GrupoConsulta
            size = formasTotalizadas.size();

            // These totals restart at zero and are summed from the aligned lists, as in the
            // in-loop group.
            totalDeRecebimentos = CSIBigDecimal.getZero();
            totalDeSangrias = CSIBigDecimal.getZero();
            // One body row per form is written, with receipts, the "?" percentage placeholder and
            // sangria, in the order of the header columns.
            for (i=0; i < size; i++) {
                linhaTemp = new LinhaConsulta();
                linhaTemp.incluiElemento((String) formasTotalizadas.get(i));
                totalDeRecebimentos = totalDeRecebimentos.add((CSIBigDecimal)valoresTotais.get(i));
                linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotais.get(i)));
                // Element index 2 is filled by the percentage loop that follows.
                linhaTemp.incluiElemento("?");
                totalDeSangrias = totalDeSangrias.add((CSIBigDecimal)valoresTotaisSangria.get(i));
                linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotaisSangria.get(i)));
                grupo.incluiElementoCorpo(linhaTemp);
            }

            // Calculando os percentuais.
            if (totalDeRecebimentos.greater(CSIBigDecimal.getZero())) {
                // Percentages are computed only when receipts are above zero; here divide is
                // called with an extra third argument, unlike the in-loop group.
                for (i=0; i < size; i++) {
                    percentual = ((CSIBigDecimal)valoresTotais.get(i)).divide(totalDeRecebimentos, 4, 2);
                    percentual = percentual.movePointRight(2);
                   ((LinhaConsulta)grupo.getElementoCorpo(i)).setElemento(2, paramIntern.numeroToString(percentual));
                }
            } else  {
                // With zero total receipts every percentage cell shows zero instead of a division
                // result.
                for (i=0; i< size; i++)
                    ((LinhaConsulta)grupo.getElementoCorpo(i)).setElemento(2, paramIntern.numeroToString(CSIBigDecimal.getZero()));
            }

            // rodapé do GrupoConsulta

            linhaTemp = new LinhaConsulta();
            // The footer rows follow the same order as the in-loop group: receipts and sangria,
            // the totalAPrazo percentage, one row per operation type, the operation sum, and the
            // net amount.
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_007", locale));
            linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeRecebimentos));
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_008", locale));
            linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeSangrias));
            grupo.incluiLinhaRodape(linhaTemp);

            linhaTemp = new LinhaConsulta();
            // The period-wide totalAPrazo is compared with this last store's receipts; zero
            // receipts show zero.
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_009", locale));
            if (totalDeRecebimentos.greater(CSIBigDecimal.getZero())) {
                // Example: totalAPrazo 300.00 against receipts 1200.00 gives the ratio 0.2500,
                // shown as 25.00.
                linhaTemp.incluiElemento(paramIntern.numeroToString((totalAPrazo.divide(totalDeRecebimentos, 4, 2)).movePointRight(2)));
            } else {
                linhaTemp.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getZero()));
            }
            grupo.incluiLinhaRodape(linhaTemp);

            // Totais das operações...
            size = tiposOperacoes.size();
            // The operation-type footer rows and their sum are built from the two operation lists,
            // which are still aligned from the accumulation.
            totalDeOperacoes = CSIBigDecimal.getZero();
            for (i=0; i < size; i++) {
                linhaTemp = new LinhaConsulta();

                linhaTemp.incluiElemento(
                              MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_010", locale) + " " +
                              TiposPagamento.getDescricao((String)tiposOperacoes.get(i), locale));
                                    
                totalDeOperacoes = totalDeOperacoes.add((CSIBigDecimal)valoresTotaisOperacoes.get(i));

                linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotaisOperacoes.get(i)));
                grupo.incluiLinhaRodape(linhaTemp);
            }
            // The sum of all operation-type totals is written after the per-type rows.
            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_011", locale));
            linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeOperacoes));
            grupo.incluiLinhaRodape(linhaTemp);

            // The net amount again subtracts total sangria from total receipts.
            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_012", locale));
            linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeRecebimentos.subtract(totalDeSangrias)));
            grupo.incluiLinhaRodape(linhaTemp);

            // Incluímos o GrupoConsulta.
            consulta.incluiElementoCorpoConsulta(grupo);

        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    // Every CAD and string exception raised inside the main block first tries to roll back the
	    // start store's bank. If the rollback itself fails, that failure is rethrown and the
	    // original exception is dropped.
	    try {
		getConcentradorCadastrosP2K()
		    .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
	    } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    
	    // After a successful rollback, the original exception is wrapped as EX19 with context
	    // CONS12, so callers see one non-local exception type for every data failure.
	    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS12");						
        } catch (ExcecaoCADTransacaoEmAndamento e) {
	    // Same rollback-then-wrap handling, for an exception reporting that a transaction is
	    // already in progress.
	    try {
		getConcentradorCadastrosP2K()
		    .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
	    } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    
	    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS12");						
        } catch (ExcecaoCADOpcaoInvalida e) {
	    // Same rollback-then-wrap handling, for an invalid option reported by the data layer.
	    try {
		getConcentradorCadastrosP2K()
		    .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
	    } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }

	    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS12");						
        } catch (ExcecaoCADFatal e) {
	    // A fatal data-layer error also attempts a rollback before being wrapped, and the rollback
	    // can raise its own fatal error.
	    try {
		getConcentradorCadastrosP2K()
		    .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
	    } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }

	    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS12");						
        } catch (ExcecaoStringInvalido e) {
	    // Invalid string errors go through the same rollback and wrapping, so formatting failures
	    // also end the report without returning a partial result.
	    try {
		getConcentradorCadastrosP2K()
		    .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
	    } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }

	    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS12");						
        }
         
        // The Consulta is returned only when every step succeeds; it always holds the page header
        // rows and at least one group, the final one.
        return (consulta);
    }

	
}
