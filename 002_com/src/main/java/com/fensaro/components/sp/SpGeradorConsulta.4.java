/*
 * Builds a sales-consistency report for one store and one movement date, returned as a Consulta
 * with page header lines, a body group with one row per component, a footer row of totals and an
 * overall status, and closing footer lines drawn from the day-closing transaction. Data is read in
 * three separate transactions, each opened and committed in turn: component configurations, then
 * the store's consistency summaries, then the day-closing transactions. Data-access failures are
 * turned into ExcecaoNaoLocal with an EX19/CONS11, SIT013 or FEC18 code, after a rollback whose
 * own errors are ignored. The summary store is kept in an instance field that each call
 * overwrites.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.ParametrosFechamento;
import com.fensaro.info.constantes.TiposComponente;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ConjuntoTotalFx;
import com.fensaro.info.consultas.ConjuntoTotalPagamento;
import com.fensaro.info.consultas.ConjuntoTotalVenda;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.TotalFx;
import com.fensaro.info.consultas.TotalPagamento;
import com.fensaro.info.consultas.TotalVenda;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Report generator built on SP, from which it takes getLoja and the two concentrator accessors
 * used to reach the configuration, summary and transaction stores.
 */
public class SpGeradorConsulta extends SP
{
    /**
     * Summary store of the store being reported; geraConsistenciaVendas overwrites it on every
     * call before reading it, so it always holds the store of the latest call on this instance.
     */
    private CadastroResumo resumos;
    private TLog transacoes;

    /**
     *      Efetua a geração da consulta de relatório de consistência de vendas.
     *      Para cada componente de entrada de dados da loja, pegar o resumo de consistência correspondente,
     *      para montar uma linha de consulta e inclui-la na consulta
     *
     *      @param parametros Parâmetros de execução 
     *      @param sessao SessaoComponente
     *      @return Uma consulta contendo o relatório de consistência de vendas
     *      @throws ExcecaoNaoLocal se ocorrer algum problema ao executar a transação
     */
    public Consulta geraConsistenciaVendas( ParametrosConsultas parametros,
                                            SessaoComponente sessao ) throws ExcecaoNaoLocal
    {
        // Accumulates everything the method produces: page header lines, the body group and the
        // closing footer lines, and is returned only when no exception escapes.
        Consulta retorno = new Consulta();
        
        CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->inicio",3);
        
        // Declared before the first try so the catch blocks further down can reach it; it gets its
        // value only after the component lookup has finished.
        CADBancoResumo bdResumos = null;
        //ArrayList de componentes
        ArrayList componentes;
        // The names start empty so the header shows a blank, not "null", when the store has no
        // name or trade name.
        String nomeLoja = "";
        String nomeFantasiaLoja = "";        
        String codLoja ="";
        //Busca a loja pelo código
        try
        {
            //pega o código da loja selecionada
            Loja lj = getLoja( parametros.getLojaInicio() );
            
            // The store code is the key for every later lookup: components, summaries, technical
            // situations and day-closing transactions.
            codLoja = lj.getCodigo();

            // Null names are skipped on purpose, leaving the empty defaults set above.
            if( lj.getNome() != null )
                nomeLoja = lj.getNome();
            if( lj.getNomeFantasia() != null )
                nomeFantasiaLoja = lj.getNomeFantasia();
        }
        catch( ExcecaoObjetoInexistente e )
        {
            // An unknown store aborts the report at once; no transaction has been opened yet, so
            // nothing needs to be rolled back.
            throw new ExcecaoNaoLocal( e );
        }
        
        componentes = new ArrayList();
        //Pega os componentes da loja
        try
        {
            
            CadastroConfComponentes cadComponentes = getConcentradorCadastrosP2K().getCadastroComponentes();

            //Inicializa transação            
            getConcentradorCadastrosP2K().getCadastroBancoConfComponente().beginTransaction(6);
            // The component lookup is copied into an ArrayList so it can be indexed by position in
            // the body loop after this transaction is committed.
            componentes = new ArrayList(cadComponentes.buscaPorLoja( new ChaveString(codLoja)));
            
            // Committing here closes the configuration transaction before the summary transaction
            // is opened further down.
            getConcentradorCadastrosP2K().getCadastroBancoConfComponente().commitTransaction();
        }
        catch (ExcecaoObjetoInexistente e)
        {
            //indica que não achou a lista de componentes
            e.printStackTrace();
            // The rollback is attempted and any exception it throws is swallowed, so the error
            // reported to the caller is always the mapped one thrown next.
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            // A store with no components is the only failure here that gets its own code, SIT013,
            // used both as the local and the reported code.
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "SIT013" , e), "SIT013");                        
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            // Every other data-access failure in this block maps to the same EX19 local code and
            // CONS11 reported code; only the wrapped cause differs.
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
           e.printStackTrace();
           try
           {
               bdResumos.rollbackTransaction();
           }
           catch (Exception e1)
           {
           }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        catch (ExcecaoCADFatal e)
        {
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        
        CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Inicializa a transação no banco de resumos",3);
        //Pega o banco de resumos da loja especificada e inicializa a transação
        try
        {
            // Sets the shared field to this store's summary store; it is read only inside the
            // transaction opened just below.
            resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja( codLoja );

            bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja( codLoja );
            
            // This transaction covers only the summary search and is committed before any report
            // line is built.
            bdResumos.beginTransaction( 6 );
        }
        catch (ExcecaoCADFatal e)
        {
            // The handlers for opening the summary transaction follow the same
            // rollback-then-EX19/CONS11 pattern as the component block.
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        
        //Inicializa os totais e informações que serão apresentadas no corpo da consulta
        CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Inicializa totais",3);
        // The outer try covers the summary search, the whole report body and the closing footer;
        // its catch blocks at the end map the remaining data-access errors.
        try
        {
            // Report-wide totals, summed only from components that have a summary and are not in
            // technical intervention; they feed the body footer row.
            CSIBigDecimal totalZ = CSIBigDecimal.getZero();
            CSIBigDecimal totalX = CSIBigDecimal.getZero();
            CSIBigDecimal totalDiferenca1 = CSIBigDecimal.getZero();
            CSIBigDecimal totalDiferenca2 = CSIBigDecimal.getZero();
            CSIBigDecimal totalLogVendas = CSIBigDecimal.getZero();
            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas-> Recupera data de movimento",3);
            //recupera a data do movimento
            Data dataMovimento = ( (VigenciaDiaria) parametros.getPeriodicidade()).getData();
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas-> Busca Resumos Consistência",3);
            //Busca a lista de resumos correspondentes
            ArrayList listaResumos = new ArrayList();
            try
            {
                CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->busca resumoConsistencia",3);
                // The search returns the consistency summaries for the movement date and store;
                // the extra arguments 1 and true are passed as they stand.
                listaResumos = new ArrayList(
                                                resumos.buscaConsistenciaVendas(
                                                                                    dataMovimento,
                                                                                    codLoja ,
                                                                                    1,
                                                                                    true
                                                                                )
                                                    );
            }
            catch (ExcecaoObjetoInexistente e)
            {
                //Nenhum resumo encontrado: segue com a lista vazia
            }            
            
            
            
            // Committed once the summaries are copied into the local list, so everything below
            // works only on data already in memory.
            bdResumos.commitTransaction();
            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->cria cabecalho",3);
            
            //Cria o cabeçalho
            LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
            //Emissão:
            linhaCabecalho1.incluiElemento( MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", sessao.getParametrosInternacionalizacao().getLocale() ));
            // First header line: the emission label, then "code - name", e.g. code 0012 and name
            // "Loja Centro" give "0012 - Loja Centro".
            linhaCabecalho1.incluiElemento( new StringBuffer(String.valueOf(codLoja)).append(" - ").append(nomeLoja).toString() );

            
            // Emission date and time come from a fresh Data, i.e. the current clock, not from the
            // movement date shown on the third line.
            String data = sessao.getParametrosInternacionalizacao().dataToString( new Data() );
            String hora = sessao.getParametrosInternacionalizacao().horaToString( ( new Data() ).getHora() );            
            // Date and time are joined as "date - time", using the session's locale formatting.
            linhaCabecalho1.incluiElemento( new StringBuffer(String.valueOf(data)).append(" - ").append(hora).toString() );
            
            // Header lines are added in order, so the order of these incluiLinhaCabecalhoPagina
            // calls is the order they appear on the page.
            retorno.incluiLinhaCabecalhoPagina( linhaCabecalho1 );
    
            LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
            //Fantasia:
            linhaCabecalho2.incluiElemento( MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", sessao.getParametrosInternacionalizacao().getLocale() ));
            // The trade name may be the empty default when the store has none.
            linhaCabecalho2.incluiElemento( nomeFantasiaLoja );
            retorno.incluiLinhaCabecalhoPagina( linhaCabecalho2 );
            
            
            
            LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
            //Data:
            linhaCabecalho3.incluiElemento( MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_002", sessao.getParametrosInternacionalizacao().getLocale() ));
            // The movement date taken from the parameters, formatted with the session locale.
            String dataMov = sessao.getParametrosInternacionalizacao().dataToString( dataMovimento );
            linhaCabecalho3.incluiElemento( dataMov  );
            
            //Fechamento:
            linhaCabecalho3.incluiElemento( MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", sessao.getParametrosInternacionalizacao().getLocale() ));
            // Two message texts are added after the date: the label from REL_GERAL_CAB_PAG_004 and
            // the text from REL_GERAL_CAB_PAG_005.
            linhaCabecalho3.incluiElemento( MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", sessao.getParametrosInternacionalizacao().getLocale() ));
            retorno.incluiLinhaCabecalhoPagina( linhaCabecalho3 );

            LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
            //Consistência de Vendas
            linhaCabecalho4.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_001", sessao.getParametrosInternacionalizacao().getLocale() ));
            // Last header line holds only the report title.
            retorno.incluiLinhaCabecalhoPagina( linhaCabecalho4 );
            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->OK",3);

            //Cria o corpo da consulta
            GrupoConsulta corpoConsulta = new GrupoConsulta();
            //Cria a linha do cabeçalho do corpo da consulta
            LinhaConsulta linhaCabCorpo = new LinhaConsulta();
            //Cria a linha detalhe do corpo da consulta
            LinhaConsulta linhaCorpo = new LinhaConsulta();
            
            //Componente
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_002", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Cupons emitidos
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_003", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Valor coletado do equipamento
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_015", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Diferenca 1 (Fz - Fx)
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_004", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Valor lançado no Fx dia
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_016", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Diferença 2 (Vf - Fz)
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_006", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Imagem contendo fita fiscal
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_009", sessao.getParametrosInternacionalizacao().getLocale() ) );
            
            // The body header has seven columns; every detail row, the no-summary row and the
            // footer row each add seven elements in a fixed order, so a new column needs changes
            // in all four places.
            corpoConsulta.incluiLinhaCabecalho( linhaCabCorpo );
            
            //Contém os componentes que estão na situação de intervenção técnica
            ConjuntoString compEmIntervencaoTecnica = new ConjuntoString();
            CSIDebug.println("Busca os componentes que estão na situação de intervenção técnica");
            // Situations recorded for this store and movement date; only those equal to
            // INTERVENCAO_TECNICA are kept, by component number.
            ArrayList compIntTecnica = new ArrayList( ProcessoFechamentoDia.buscaSituacaoComponentePorData(getConcentradorCadastrosP2K(), codLoja,dataMovimento) );
            
            for( int i=0; i < compIntTecnica.size(); i++)
            {
                SituacaoComponente situacao = (SituacaoComponente)compIntTecnica.get(i);
                if( situacao.getSituacao().equals( "INTERVENCAO_TECNICA" ) )
                {
                    String numComponente = situacao.getCodigoComponente();
                    CSIDebug.println("Componentes em intervenção técnica: " + numComponente );
                    // Holds component numbers in technical intervention; rows for them are still
                    // printed but kept out of the totals and the overall status.
                    compEmIntervencaoTecnica.inclui( numComponente );
                }
                
            }
            
            // Overall status starts true and is only ever ANDed, so one inconsistent or missing
            // component without intervention is enough to make it false.
            boolean consistido = true;
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->cria corpo ",3);
            //    Anda pelos componentes
            for (int j = 0; j < componentes.size(); j ++)
            {
                // Only components of type "01", "05" or "10" produce rows; components of any other
                // type are left out of the report entirely.
                ConfComponente confComp = (ConfComponente) componentes.get(j);
                //Para cada componente, encontre o resumo de consistência de vendas;
                //para cada resumo de consistência, encontre o componente correspondente

                if( confComp.getTipo().equals("01")
                        || confComp.getTipo().equals("05")
                            || confComp.getTipo().equals("10"))
                {

                    // The inner loop scans every summary for each component, so a component with
                    // two matching summaries gets two rows and both are added to the totals.
                    boolean achouResumoComponente = false;
                    for( int i=0; i < listaResumos.size(); i++)
                    {
                        CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Para cada resumo consistencia, inclui uma linha no corpo da consulta",3);
                        //Para cada resumo, cria subtotais para serem somados aos de incio do método

                        ResumoConsistencia resConsistencia = (ResumoConsistencia) listaResumos.get(i);
                        
                        
                        // Summaries are matched to components by equal component-number strings.
                        if(resConsistencia.getComponente().equals( confComp.getNumeroComponente() ) )
                        {
                            achouResumoComponente = true;
                            
                            // A new row is created per match, because the previous row object has
                            // already been handed to the body group and must not be changed.
                            linhaCorpo = new LinhaConsulta();
                            //Fz            
                            CSIBigDecimal totalLinhaZ = CSIBigDecimal.getZero();
                            //Fx
                            CSIBigDecimal totalLinhaX = CSIBigDecimal.getZero();
                            // Per-row values; all start at zero so a missing part of the summary
                            // simply contributes nothing.
                            CSIBigDecimal totalLinhaDiferenca1 = CSIBigDecimal.getZero();
                            CSIBigDecimal totalLinhaDiferenca2 = CSIBigDecimal.getZero();
                            CSIBigDecimal totalLinhaLogVendas = CSIBigDecimal.getZero();
                            CSIBigDecimal totalLinhaLogPagamentos = CSIBigDecimal.getZero();

                            //Calcula o total vendas da Z            
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula o total de vendas de Fz.");
                            // A null Fz total leaves the row's Fz value at zero.
                            if(resConsistencia.getTotalFz() != null)
                                totalLinhaZ = resConsistencia.getTotalFz().calculaValorTotalRecebimentos();

                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Fz: ").append(totalLinhaZ.toString()).toString() );
                            
                                
                            //Calcula o total de vendas das Xs

                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula o total de vendas Fx.");
                            // The Fx value is the sum of calculaValorTotalRecebimentos over every
                            // Fx total in the summary, e.g. two Fx totals of 100.00 and 50.00 give
                            // 150.00.
                            ConjuntoTotalFx conjTotalFx = resConsistencia.getTotalFx();
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Recuperou o conjunto.");
                            
                            //Recuperar cada TotalFx para totalizar as vendas
                            if( conjTotalFx != null)
                            {
                                Enumeration elTotalFx = conjTotalFx.elementos();
                                while( elTotalFx.hasMoreElements() )
                                {
                                    TotalFx totalFx = (TotalFx)elTotalFx.nextElement();
                                    totalLinhaX = totalLinhaX.add( totalFx.calculaValorTotalRecebimentos() );
                                }
                            }
                            
                                    
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Fx: ").append(totalLinhaX.toString()).toString() );
                            
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula o total de vendas.");
                            
                            //Totaliza o total de vendas para cálculo da diferença 2

                            ConjuntoTotalVenda conjTotalVenda = resConsistencia.getTotalVenda();
                            
                            if( conjTotalVenda != null)
                            {
                                Enumeration elTotalVenda = conjTotalVenda.elementos();
                                while( elTotalVenda.hasMoreElements() )
                                {
                                    TotalVenda totalVenda = (TotalVenda)elTotalVenda.nextElement();
                                    // Sums the log sales of every sale total in the summary; a
                                    // null set leaves zero.
                                    totalLinhaLogVendas = totalLinhaLogVendas.add( totalVenda.getTotalLogVendas() );
                                }
                            }
                                
            
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Vendas: ").append(totalLinhaLogVendas.toString()).toString() );

                            
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula o total de pagamentos.");
                            ConjuntoTotalPagamento conjTotalPagamento = resConsistencia.getTotalPagamento();
                            if( conjTotalPagamento != null)
                            {
                                Enumeration elTotalPagamento = conjTotalPagamento.elementos();
                                while( elTotalPagamento.hasMoreElements() )
                                {
                                    TotalPagamento totalPagamento = (TotalPagamento)elTotalPagamento.nextElement();
                                    // Sums the log payments the same way; they are added to the
                                    // sales total just below.
                                    totalLinhaLogPagamentos = totalLinhaLogPagamentos.add( totalPagamento.getTotalLogPagamentos() );
                                }
                            }
                            
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Pagamentos: ").append(totalLinhaLogPagamentos.toString()).toString() );
                                
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas-> Soma o total de pagamentos ao total de vendas.");
                            // The log value used in difference 2 is sales plus payments, e.g.
                            // 200.00 of sales and 30.00 of payments give 230.00.
                            totalLinhaLogVendas = totalLinhaLogVendas.add( totalLinhaLogPagamentos );
                            
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Pagamentos: ").append(totalLinhaLogVendas.toString()).toString() );
                            
                            

                            //Calcula a diferença 1
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula a diferenca 1.");
                            
                            // Difference 1 is the absolute gap between Fz and Fx, so the sign is
                            // lost: Fz 180.00 with Fx 150.00 or with Fx 210.00 both give 30.00.
                            totalLinhaDiferenca1 = totalLinhaZ.subtract( totalLinhaX ).abs() ;
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Diferença 1: ").append(totalLinhaDiferenca1.toString()).toString() );
                            //Diferença 2
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula o total de vendas fiscais .");
                            // Difference 2 is the absolute gap between Fz and the log total, e.g.
                            // Fz 180.00 against 230.00 gives 50.00.
                            totalLinhaDiferenca2 = totalLinhaZ.subtract( totalLinhaLogVendas ).abs();
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Diferença : ").append(totalLinhaDiferenca2.toString()).toString() );
                            
                            
                            
                            
                            
                            
                                
                            String descTipoComp = "";
                            try
                            {
                                // An unknown component type leaves the description empty, so the
                                // first cell starts with a space followed by the component number.
                                descTipoComp = TiposComponente.getDescricao( confComp.getTipo(), sessao.getParametrosInternacionalizacao().getLocale() );
                            }
                            catch(ExcecaoObjetoInexistente ex)
                            {
                                //Caso o tipo não seja encontrado, não preenche a informação do tipo
                                //Não faz nada
                            }                            
                            
                            // First cell is the type description, a space, and the summary's
                            // component number passed to completeStringZERO with length 3.
                            linhaCorpo.incluiElemento( new StringBuffer(String.valueOf( descTipoComp )).append(" ").append( StringUtil.completeStringZERO( resConsistencia.getComponente(), 3 ) ).toString() );

                            //Incluir o total de vendas da Fz
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLinhaZ ) );
                            
                            //Incluir o valor da diferença 1(Fz-Fx)
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLinhaDiferenca1 ) );
                            
                            //Incluir o valor da venda no Fx
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLinhaX ) );

                            //Incluir o valor da diferença2 (Vf - Fz)
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLinhaDiferenca2 ) );                            
                            
                            //Total de Vendas lançadas no FX dia
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLinhaLogVendas ) );

                            // The situation column shows the summary's own situation text,
                            // replaced by the intervention text when the component is in technical
                            // intervention.
                            if( !compEmIntervencaoTecnica.consulta( resConsistencia.getComponente() ) )
                                linhaCorpo.incluiElemento( MensagensConsultas.getDescricao( resConsistencia.getSituacao(), sessao.getParametrosInternacionalizacao().getLocale() ) );
                            else
                                linhaCorpo.incluiElemento( MensagensConsultas.getDescricao( "INTERVENCAO_TECNICA" , sessao.getParametrosInternacionalizacao().getLocale() ) );
                            
                        //Processo ok, incrementa os valores relativos aos cupons emitidos 

                            CSIDebug.println( linhaCorpo.toString());
                            //inclui a linha no corpo da consulta
                            corpoConsulta.incluiElementoCorpo( linhaCorpo );
                            // Rows of components in intervention stay in the body but are not
                            // added to any report total.
                            if( ! compEmIntervencaoTecnica.consulta( resConsistencia.getComponente() ) )
                            {
                                CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Incrementa os totais.");
                                // Each row value is added to its matching report total; the
                                // payments are already inside totalLinhaLogVendas, so they reach
                                // totalLogVendas through it.
                                totalZ = totalZ.add( totalLinhaZ );
                                totalX = totalX.add( totalLinhaX );
                                totalDiferenca1 = totalDiferenca1.add( totalLinhaDiferenca1 );
                                totalDiferenca2 = totalDiferenca2.add( totalLinhaDiferenca2 );
        
                                
                                // The log total here already includes payments, summed in before
                                // the differences were computed.
                                totalLogVendas = totalLogVendas.add( totalLinhaLogVendas );
                                
                                
                                CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->totalZ: ").append(totalZ.toString()).toString() );
                                CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->totalX: ").append(totalX.toString()).toString() );
                                CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->totalDiferenca1: ").append(totalDiferenca1.toString()).toString() );
                                CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->totalDiferenca2: ").append(totalDiferenca2.toString()).toString() );
                                // The consistency flag of a summary counts only when its component
                                // is not in intervention, as the check just below repeats.
                                CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->totalLogVendas: ").append(totalLogVendas.toString()).toString() );
                            }
                            // Caso o componente tenha sido consistido e não esteja em intervenção técnica
                            if( ! compEmIntervencaoTecnica.consulta( resConsistencia.getComponente() ) )
                                consistido = consistido && resConsistencia.isConsistido();
                            
                        }
                        
                    }
                    //Incluir uma linha no relatorio dizendo que aquele componente nao possui dados de consistencia
                    if( !achouResumoComponente)
                    {
                            //Informa no relatório  como se zerados fossem tudo
                            String descTipoComp = "";
                            try
                            {
                                descTipoComp = TiposComponente.getDescricao( confComp.getTipo(), sessao.getParametrosInternacionalizacao().getLocale() );
                            }
                            catch(ExcecaoObjetoInexistente ex)
                            {
                                //Caso o tipo não seja encontrado, não preenche a informação do tipo
                                //Não faz nada
                            }                            
                            
                            // A fresh row is needed here too, since the previous row object is
                            // already in the body group.
                            linhaCorpo = new LinhaConsulta();
                            // With no summary available, the component number comes from the
                            // configuration record instead of from a summary.
                            linhaCorpo.incluiElemento( new StringBuffer(String.valueOf( descTipoComp )).append(" ").append( StringUtil.completeStringZERO( confComp.getNumeroComponente(), 3 ) ).toString() );
                            //Apenas o componente mais os valores  zerados
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( CSIBigDecimal.getZero() ) );
                            
                            //Incluir o valor da diferença 1(Fz-Fx)
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( CSIBigDecimal.getZero() ) );
                            
                            //Incluir o valor da venda no Fx
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( CSIBigDecimal.getZero() ) );

                            //Incluir o valor da diferença2 (Vf - Fz)
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( CSIBigDecimal.getZero() ) );                            
                            
                            //Total de Vendas lançadas no FX dia
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( CSIBigDecimal.getZero() ) );

                            //Adiciona o texto referente a causa de não hah dados de consistencia para este componente
                            if( !compEmIntervencaoTecnica.consulta( confComp.getNumeroComponente() ) )
                            {
                                // Without intervention the row reads as a till with no movement;
                                // with intervention it shows the intervention text instead.
                                linhaCorpo.incluiElemento( MensagensConsultas.getDescricao("CAIXA_SEM_MOVIMENTO" , sessao.getParametrosInternacionalizacao().getLocale() ) );
                            }
                            else 
                                linhaCorpo.incluiElemento( MensagensConsultas.getDescricao( "INTERVENCAO_TECNICA" , sessao.getParametrosInternacionalizacao().getLocale() ) );
                        
                            //Adicionar a linha ao corpo da consulta
                            
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Adiciona a linha no corpo.");
                            corpoConsulta.incluiElementoCorpo( linhaCorpo );
                            // A missing summary makes the report inconsistent unless the component
                            // is in intervention; e.g. three components with one missing and not
                            // in intervention make the footer show REL_CONS_VENDAS_012.
                            if( !compEmIntervencaoTecnica.consulta( confComp.getNumeroComponente() ) )
                                consistido = consistido && false;
                    }
                }
            }
            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->OK",3);
                            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->cria rodape",3);
                            
            //    Incluir as informações do rodapé
            LinhaConsulta linhaRodape = new LinhaConsulta();
            // The footer row opens with its label and then follows the same column order as the
            // detail rows.
            linhaRodape.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_010", sessao.getParametrosInternacionalizacao().getLocale() ) );
            
            // Totals printed here are only the sums of non-intervention rows built above.
            linhaRodape.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalZ ) );
            
            //Incluir o valor da diferença 1(Fz - Fx)
            linhaRodape.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalDiferenca1 ) );
            
            linhaRodape.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalX ) );

            linhaRodape.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalDiferenca2 ) );

            linhaRodape.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLogVendas ) );
            
            String situacaoFinal = "";
            // REL_CONS_VENDAS_011 is shown only when every counted component was consistent and
            // none was missing; otherwise REL_CONS_VENDAS_012.
            if( consistido)
                situacaoFinal = MensagensConsultas.getDescricao("REL_CONS_VENDAS_011", sessao.getParametrosInternacionalizacao().getLocale() );
            else
                situacaoFinal = MensagensConsultas.getDescricao("REL_CONS_VENDAS_012", sessao.getParametrosInternacionalizacao().getLocale() );
            
            linhaRodape.incluiElemento( situacaoFinal );
            // The totals row belongs to the body group, separate from the closing footer lines
            // added to retorno below.
            corpoConsulta.incluiLinhaRodape( linhaRodape );
            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->OK",3);
                            
            //Adiciona corpo da consulta               
            retorno.incluiElementoCorpoConsulta( corpoConsulta );
            
            
            //*** Gerar rodape
            LinhaConsulta rodapeConsulta = new LinhaConsulta();
            
            
            // Second phase: the closing footer depends on the day-closing transaction of the
            // movement date, read in its own transaction on the store's transaction store.
            try
            {
                
                // Becomes false when the closing transaction's status is not "sucesso", which
                // forces the restrictions to be printed.
                boolean sucessoFechamentoDia = true;
                //Recuperar as restricoes do fechamento
                //Pegar quais foram os resultados de fechamento de data (transação de fechamento)
                TLog cadTransacao = getConcentradorCadastros().getCadastroTransacoesPorLoja(codLoja);
                // This transaction must be committed or rolled back on every path; each branch
                // below does one or the other before leaving.
                getConcentradorCadastros().getCadastroBancoTransacoesPorLoja( codLoja ).beginTransaction( 6 );

                // Searches transactions of type 66 for this store and date; this local list
                // shadows the class field of the same name.
                ArrayList transacoes = new ArrayList( cadTransacao.buscaTransacoesPorLojaDataTipo( codLoja, dataMovimento, 66 ) );
                // Any count other than one, including an empty result, reaches the else branch and
                // throws FEC18; a search that throws ExcecaoObjetoInexistente instead ends with
                // the blank footer further down.
                if( transacoes.size() == 1 )
                {
                    // The single result is cast to TransFechamentoDia, so the search for type 66
                    // must return that class.
                    TransFechamentoDia transFechamento = (TransFechamentoDia)transacoes.get(0);

                    // Status comparison is exact and case-sensitive.
                    if( !transFechamento.getStatusExecucao().equals( "sucesso" ))
                        sucessoFechamentoDia = false;
                    
                    // An empty restriction set always gives a one-blank-element footer, whatever
                    // the closing status.
                    ConjuntoRestricoesFechamento conjRestricoes = transFechamento.getRestricoesFechamento();
                    //Caso não haja restrições pegas pelo fechamento, coloca o rodapé em branco mesmo
                    if( conjRestricoes.tamanho() == 0 )
                    {
                        //Cria linha em branco .. rodapé em branco
                        rodapeConsulta.incluiElemento( " " );
                        // Adds the blank footer line for the case with no restrictions.
                        retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                    }
                    else
                    {
                        boolean exibirRestricoes = false;
                        //Recuperar se deve exibir ou não as restrições
                        try
                        {
                            // new Boolean(String) is true only for "true", ignoring case; any
                            // other text, or an exception while reading the parameter, leaves the
                            // flag false.
                            exibirRestricoes = new Boolean( ParametrosFechamento.getDescricao("CONSIDERAR_RESTRICOES") ).booleanValue();
                        }
                        catch( Exception ex) 
                        {
                            ex.printStackTrace();
                        }
                            
                        //Caso seja para exibir a restrição ou o fechamento de dia tenha falhado por qualquer motivo
                        if( exibirRestricoes || !sucessoFechamentoDia)
                        {
                            //Deve exibir as restrições.
                            
                            CSIDebug.println(new StringBuffer("\n\n\n  NÜMERO DE RESTRICÕES: ").append(conjRestricoes.tamanho()).toString() );
                            
                            // Restrictions are shown when the parameter asks for them or when the
                            // day closing failed; in all other cases the footer stays blank.
                            Enumeration elementos = conjRestricoes.elementos();
                            //Informar o rodapé com as informações:

                            rodapeConsulta = new LinhaConsulta();
                            
                            //Este Vector contém o texto correspondente ao tipo de restrição desejado
                            Vector linhasOBS = new Vector();
                            
                            while( elementos.hasMoreElements() )
                            {
                                RestricaoFechamento restricao = (RestricaoFechamento) elementos.nextElement();

                                CSIDebug.println(new StringBuffer("\n\n\n  LOJA DA RESTRIÇÃO : ").append(restricao.getLoja()).toString() );
                                CSIDebug.println(new StringBuffer("\n\n\n  COMPONENTE DA RESTRIÇÃO : ").append(restricao.getComponente()).toString() );
                                CSIDebug.println(new StringBuffer("\n\n\n  TIPO DA RESTRIÇÃO : ").append(restricao.getTipoRestricao()).append(" :: ").append("REPROCESSAMENTO").toString() );
                                
                                //Caso seja uma das restrições que é para exibir num outro formato (linha OBS:
                                if( restricao.getTipoRestricao().equals("REPROCESSAMENTO")
                                        || restricao.getTipoRestricao().equals("TRANSACOES_NAO_PROCESSADAS") )
                                {
                                    CSIDebug.println("Entrou no IF " );
                                    //então deve dar tratamento especial
                                    linhasOBS.add( restricao.getTipoRestricao() );
                                }
                                else
                                {
                                    // A new line object for each restriction, so lines already
                                    // added to the footer are never changed.
                                    rodapeConsulta = new LinhaConsulta();
                                    CSIDebug.println(new StringBuffer("geraConsistenciaVendas : Entrou no Else : restricao.getComponente() ").append(restricao.getComponente()).toString() );
                                    //Restrições do próprio SP não são listadas aqui
                                    if( !restricao.getComponente().equals("SP") )
                                    {
                                        //Emitir mensagem no rodapé referente à correção relativa à restrição...
                                        rodapeConsulta.incluiElemento( new StringBuffer(String.valueOf( MensagensConsultas.getDescricao("REL_CONS_VENDAS_013", sessao.getParametrosInternacionalizacao().getLocale() ) )).append(": ").append( StringUtil.completeStringZERO( restricao.getComponente(), 3 ) ).toString() );
                                        // Each listed restriction produces three lines: the
                                        // component, the problem text read from the key type +
                                        // "_DESC", and the solution text from type + "_SOL", e.g.
                                        // type ABC reads ABC_DESC and ABC_SOL.
                                        retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                                        rodapeConsulta = new LinhaConsulta();
                                        rodapeConsulta.incluiElemento( new StringBuffer("   Problema: ").append( MensagensConsultas.getDescricao( new StringBuffer(String.valueOf(restricao.getTipoRestricao())).append("_DESC").toString(), sessao.getParametrosInternacionalizacao().getLocale() ) ).toString() );
                                        retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                                        rodapeConsulta = new LinhaConsulta();
                                        rodapeConsulta.incluiElemento( new StringBuffer("   Solução : ").append( MensagensConsultas.getDescricao( new StringBuffer(String.valueOf(restricao.getTipoRestricao())).append("_SOL").toString(), sessao.getParametrosInternacionalizacao().getLocale() )) .toString() );
                                        retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                                        
                                        ConjuntoString problemasRestricoes = restricao.getProblemasRestricoes();
                                        // Problem details are printed only when there are some and
                                        // the trimmed component differs from the trimmed store
                                        // code.
                                        if( problemasRestricoes.tamanho() > 0 && 
                                                !StringUtil.allTrim( restricao.getComponente() ).equals( StringUtil.allTrim( restricao.getLoja() ) ))
                                        {
                                            rodapeConsulta = new LinhaConsulta();
                                            
                                            String linhaProblema = "";
                                            Enumeration probls = problemasRestricoes.elementos();
                                            while( probls.hasMoreElements() )
                                            {
                                                //inclui linha a linha no mesmo elemento (linha) da consulta
                                                linhaProblema = new StringBuffer(String.valueOf(linhaProblema)).append((String)probls.nextElement()).toString();
                                                CSIDebug.println(new StringBuffer("\n  Problemas : ").append(linhaProblema).toString() );
                                            }
                                            rodapeConsulta.incluiElemento( linhaProblema  );
                                            retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                                            rodapeConsulta = new LinhaConsulta();
                                            // An empty line separates this restriction from the
                                            // next one.
                                            rodapeConsulta.incluiElemento( ""  );
                                            retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                                        }
                                    }
                                }
                                
                            }
                            //Imprime as linhas vazias
                            
                            for( int i=0; i < 4; i++ )
                            {
                                // Four empty lines are always added after the restriction list,
                                // whether or not any observations follow.
                                rodapeConsulta = new LinhaConsulta();
                                rodapeConsulta.incluiElemento( ""  );
                                retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                            }
                            
                            if( linhasOBS.size() > 0 )
                            {
                                //Exibir a informação de "Observações:" antes das linhas que compõem as observações
                                rodapeConsulta = new LinhaConsulta();
                                // The observations title appears only when at least one deferred
                                // restriction type was collected.
                                rodapeConsulta.incluiElemento( "Observações :" );
                                retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                            }
                            
                            
                            //Preenche as observações:
                            for( int i=0; i < linhasOBS.size(); i++ )
                            {
                                rodapeConsulta = new LinhaConsulta();
                                // Each deferred type is used directly as a message key and
                                // indented by two spaces; a type collected twice prints twice.
                                rodapeConsulta.incluiElemento( new StringBuffer("  ").append( MensagensConsultas.getDescricao((String)linhasOBS.elementAt(i), sessao.getParametrosInternacionalizacao().getLocale() ) ).toString() );
                                retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                            }
                            
                        }
                        else
                        {
                            //Cria linha em branco .. rodapé em branco
                            rodapeConsulta.incluiElemento( " " );
                            // Restrictions exist but are hidden, so the footer is a single blank
                            // element.
                            retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                        }
                        
                    }
                    
                }
                else
                {
                    try
                    {
                        // The transaction store is rolled back before the FEC18 error leaves the
                        // method.
                        getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                    }
                    catch (Exception e)
                    {
                    }
                    // Raised here with code FEC18 and a fixed message text.
                    throw new ExcecaoNaoLocal( new ExcecaoLocal("FEC18"), "FEC18", "" , "Existe mais de uma transação de fechamento de dia para a data do relatório de consistência.");
                }

                //Finalizar a transação do CADTransacao
                getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).commitTransaction();
                
            }
            catch (ExcecaoObjetoInexistente e)
            {
                try
                {
                    // No day-closing transaction found: the report is still returned, with one
                    // blank footer line.
                    getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                }
                catch (Exception e1)
                {
                }
                
                //Imprime uma linha em branco no rodapé da consulta
                rodapeConsulta.incluiElemento( " " );
                retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                
            }
            catch (ExcecaoCADOpcaoInvalida e)
            {
                e.printStackTrace();
                try
                {
                    getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                }
                catch (Exception e1)
                {
                }
                // Rethrown as ExcecaoErroCAD, which the outer catch below turns into EX19/CONS11
                // after another rollback attempt.
                throw new ExcecaoErroCAD( e );
            }
            catch (ExcecaoCADTransacaoEmAndamento e)
            {
                e.printStackTrace();
                try
                {
                    getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                }
                catch (Exception e1)
                {
                }
                throw new ExcecaoErroCAD( e );
            }
            
            
            
        }
        catch (ExcecaoCADFatal e)
        {
            try
            {
                // Outer handlers roll back the transaction store and wrap the error as
                // EX19/CONS11; rollback failures are ignored.
                getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            
            CSIDebug.println( e );        
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");            
        }
        catch (ExcecaoErroCAD e)
        {
            try
            {
                getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            
            CSIDebug.println( e );        
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");            
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            try
            {
                getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            
            CSIDebug.println( e );        
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");            
        }
        catch (ExcecaoStringInvalido e)
        {
            try
            {
                // A string-validation failure rolls back the summary store instead of the
                // transaction store and is wrapped directly with CONS11.
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            
            CSIDebug.println( e );        
            throw new ExcecaoNaoLocal( e, "CONS11");            
        }
        
        CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->fim",3);
        
        // Reached only when no exception escaped, so the report always carries the header, the
        // body group and at least one closing footer line.
        return retorno;
    }

}
