package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Builds the "Prestacao de Contas" report in four sections: Saldo Inicial, Movimento do Dia,
 * Coleta de Valores (Saida de Valores) and Saldo Final. The two shared hashes carry running totals
 * from section to section, so the sections must be processed in the order shown.
 */
public class SpGeradorConsultaR extends SP
{
    /**
     * Repository for the consolidated detSaldo values. It is not set in this class, so it must be
     * injected before any report is generated.
     */
    IntRepositorioDetalhamentoSaldo repDetsSaldos;
    /**
     * Repository for movement counts. It is only used when mostrarQuantidades is true.
     */
    IntRepositorioMovimentos repMovimentos;

    /**
     * Gera a consulta Prestacao de Contas.
     *
     * @param parametros ParametrosConsultas
     * @param sessao SessaoComponente
     * @return XStyleSheet
     * @throws ExcecaoErroCAD
     * @throws ExcecaoNaoLocal
     */
    public XStyleSheet geraConsultaPrestacaoContas(ParametrosConsultas parametros, SessaoComponente sessao)  throws ExcecaoErroCAD, ExcecaoNaoLocal
    {
        // Parameters are checked in a fixed order: period first, then stores. A missing period
        // fails with CONS28 before the stores are looked at.
        CSIDebug.println("\n\nSpGeradorConsulta::geraConsultaPrestacaoContas() [INICIO]\n\n");

        // Start and end dates are both required, because both are dereferenced below without
        // further null checks.
        if ((parametros.getPeriodo()==null) || (parametros.getPeriodo().getInicio() ==null) || (parametros.getPeriodo().getFim() ==null))
        {
          //Coloca no Log
          CSIDebug.println("=====>Data ou Periodo nulo",3);
          //lanca a excecao
          throw new ExcecaoNaoLocal(new ExcecaoLocal("DA11","", "Período NULL"),"CONS28");
        }

        //Verifica se o periodo e valido
        if (parametros.getPeriodo().getInicio().antesSemHora(parametros.getPeriodo().getFim()))
        {
          //Coloca no Log
          CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas()=>Periodo invalido");

          // Raised when antesSemHora holds between start and end. The comparison ignores the time
          // of day.
          throw new ExcecaoNaoLocal
          (new ExcecaoLocal("CONS03","", "Período inválido."), "CONS13");

        }

        //Verifica se foram informadas lojas
        if ((parametros.getLojas() == null) || (parametros.getLojas().length==0))
        {
          //Coloca no Log
          CSIDebug.println("====>Lojas não informadas",3);

          //lanca a excecao
          throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
        }

        //guarda os codigos das lojas
        String[] codLojas = parametros.getLojas();

        // Joins the store codes for the header, for example {"1","7","12"} gives "1, 7, 12". Index
        // 0 is safe because an empty array was rejected above.
        String strCodigoLojas = codLojas[0];
        for (int i=1 ; i< codLojas.length ; i++)
            strCodigoLojas += ", " + codLojas[i];

        //guarda na variavel dataInicial a Data Inicial recebida
          Data dataInicial = parametros.getPeriodo().getInicio();

        //guarda na variavel dataFinal a Data Final recebida
          Data dataFinal = parametros.getPeriodo().getFim();

        //obtem os parametros de internacionalizacao
        ParametrosInternacionalizacao paramInter = sessao.getParametrosInternacionalizacao();

        //obtem o Locale
        Locale locale = sessao.getParametrosInternacionalizacao().getLocale();

        //inicializa o descsFormas
        HashMap descsFormas = new HashMap();

        //inicializa o descsPlanos
        HashMap descsPlanos = new HashMap();

        //obtem a data de movimento do EP para poder controlar se haverah ou nao quantidades
        Data dataMovimentoEP = ((ConfSpServers) getConfiguracao()).getStatus().getDataMovimento();

        //inicializa a variavel que ira controlar se devem ser mostradas quantidades
        boolean mostrarQuantidades = false;

        // Indentation string handed to criaLinhasDetalhamento for the row labels.
        final String tab = "    ";

        // Wider indentation string handed to criaLinhasDetalhamento for the total rows.
        final String tabTotal = "                                                            ";

        CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->dataInicial="+dataInicial);

        CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->dataFinal="+dataFinal);

        //verifica se a data de movimento do EP nao e anterior a data inicial
        if (!dataMovimentoEP.antes(dataInicial))
        {
            //atualiza a variavel
            mostrarQuantidades = true;
        }

        // Quantities are shown only when the EP movement date is not before the start date. When
        // false, every count query below is skipped and the quantity maps stay empty.
        CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->mostrarQuantidades="+mostrarQuantidades);

        // Labels are resolved once with the session locale and then shared by all four sections.
        String lbSubTotal = MensagensConsultas.getDescricao("REL_GERAL_RODAPE_006", locale);
        String lbTotal = MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale);
        String lbTipoRecebimento = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_002", locale);
        String lbValor = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_003", locale);
        String lbParcelas = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_013", locale);
        String lbCancelamento = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_015", locale);
        String lbOffline = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_016", locale);
        String lbQtde = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_021", locale);

        // Stays empty unless some store has no closing in the period. An empty string still
        // reaches the template, so the warning field is cleared rather than left unset.
        String lbAvisoDiaNaoFechado = "";

        //Verifica se foi feito o Fechamento das lojas no periodo
        if (!verificaFechamentoLojas(dataInicial, dataFinal, codLojas))
        {
          // The warning is only a message in the header; the report is still generated with the
          // data available.
          lbAvisoDiaNaoFechado = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_012", locale);
        }

        //hash para guardar os totais ja acumulados das secoes anteriores
        HashMap detSaldosAcumuladosDeTodasAsSecoes = new HashMap();
        //hash para guardar as quantidades totais ja acumuladas das secoes anteriores
        HashMap qtdesDetSaldosAcumuladosDeTodasAsSecoes = new HashMap();

        // Each result may stay null when its repository call throws ExcecaoObjetoInexistente. The
        // null is passed on as is to criaLinhasDetalhamento and acumulaDetSaldos.
        ResultQueryLight detsSaldosInicial;
        ResultQueryLight detsSaldosMovDia;
        ResultQueryLight detsSaldosRecebidos;
        ResultQueryLight detsSaldosDevolvidos;
        ResultQueryLight detsSaldosCancelados;

        CSIDebug.println("\n");
        CSIDebug.println("************************");
        CSIDebug.println("    [SALDO INICIAL]");
        CSIDebug.println("************************\n");

        // Stays null if no consolidated rows exist before the start date.
        detsSaldosInicial = null;

        //Saldo inicial calculado: soma os detSaldos PENDENTE acumulados ate a Data Inicial - 1
        //e subtrai os detSaldos CANCELADO, DEVOLVIDO e NAO_DEPOSITADO do mesmo periodo.
        //hash para calcular o somatorio das info de detSaldosInicial
        HashMap detsSaldosInicialCalculado  = new HashMap();
        // The initial balance covers everything up to the day before the start date. PENDENTE rows
        // add and CANCELADO, DEVOLVIDO and NAO_DEPOSITADO rows subtract. Example: PENDENTE 100 and
        // CANCELADO 30 on the same key give 70.
        try
        {
            //busca os detSaldos da tabela de consolidacao de valores
            detsSaldosInicial = repDetsSaldos.buscaDetalhamentosSaldoAcumuladoAteData(codLojas,
                null, dataInicial.subtraiDias(1),
                new String[] { "PENDENTE", "CANCELADO", "DEVOLVIDO", "NAO_DEPOSITADO"});

            // Logs how many consolidated rows were found before the balance is calculated.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Buscou detsSaldosInicial.lines=" + detsSaldosInicial.getQtdeLines());

            // Column positions of the rows returned by buscaDetalhamentosSaldoAcumuladoAteData.
            // The key and the sign logic below depend on this order.
            final int COL_COD_FORMA = 0;
            final int COL_STATUS = 1;
            final int COL_DET_FORMA = 2;
            final int COL_COD_PLANO = 3;
            final int COL_DET_PLANO = 4;
            final int COL_VALOR = 5;

            // Used to flip the sign of every non-PENDENTE value.
            final CSIBigDecimal UM_NEGATIVO = new CSIBigDecimal("-1");

            //comeca a calcular os detSaldos acumulados
            for(int i=0; i<detsSaldosInicial.getQtdeLines(); i++)
            {
                //pega a linha corrente de detSaldo
                QueryLineLigth linha = detsSaldosInicial.getLine(i);

                //monta a chave
                String key = linha.getElemento(COL_COD_FORMA)+"_"+linha.getElemento(COL_DET_FORMA)+"_"+linha.getElemento(COL_COD_PLANO)+"_"+linha.getElemento(COL_DET_PLANO);
                //variavel que ira corresponder ao valor a ser acrescentado
                CSIBigDecimal valorAAcrescentar = null;

                //pega o status
                String status = (String) linha.getElemento(COL_STATUS);

                // The key joins forma, detalhe da forma, plano and detalhe do plano; status is not
                // part of it. Rows of different status for the same payment therefore merge into
                // one entry. Null parts appear as the text "null" here.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->key="+key+" status="+status);

                // status is dereferenced directly, so the repository must return a non-null status
                // for every row.
                if (status.equals("PENDENTE"))
                {
                    // PENDENTE values enter the sum with their own sign.
                    valorAAcrescentar = (CSIBigDecimal)linha.getElemento(COL_VALOR);
                } else
                {
                    // Any other status is subtracted. For example, 30 becomes -30.
                    valorAAcrescentar = ((CSIBigDecimal)linha.getElemento(COL_VALOR)).multiply(UM_NEGATIVO);
                }

                // Logs the signed value about to be accumulated for this key.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->valorAAcrescentar="+valorAAcrescentar);

                //verifica se na hash ja existe essa chave
                if (detsSaldosInicialCalculado.get(key) != null)
                {
                    //obtem a linha existente
                    QueryLineLigth linhaAcum = (QueryLineLigth)detsSaldosInicialCalculado.get(key);

                    //acumula no valor
                    CSIBigDecimal valorAntigo = (CSIBigDecimal) linhaAcum.getElemento(COL_VALOR);
                    // Adds the signed value to what this key already holds. The accumulated row is
                    // the first row seen for the key, which is updated in place.
                    CSIBigDecimal novoValor = valorAntigo.add(valorAAcrescentar);
                    //verifica se o novo valor e zero
                    if (novoValor.equals(CSIBigDecimal.getZero()))
                    {
                        //remove o par chave x objeto do hash
                        detsSaldosInicialCalculado.remove(key);
                    } else
                    {
                        //atualiza o novo valor
                        linhaAcum.setElemento(COL_VALOR, novoValor);
                    }

                } else
                {
                    //acrescenta
                    detsSaldosInicialCalculado.put(key, linha);

                    //verifica se o status nao eh PENDENTE
                    if (!status.equals("PENDENTE"))
                    {
                        //multiplica o valor por -1
                        CSIBigDecimal valorAntigo = (CSIBigDecimal)linha.getElemento(COL_VALOR);
                        //atualiza o valor
                        linha.setElemento(COL_VALOR, valorAntigo.multiply(UM_NEGATIVO));
                    }

                }
            } //fim do for

            // The raw result is replaced by a new result holding only the non-zero net rows. A key
            // that nets to zero, such as 50 pending and 50 deposited, drops out of the initial
            // balance entirely. Row order follows HashMap iteration, not the query order.
            detsSaldosInicial = new ResultQueryLight();

            //itera pelo hash de saldos calculados e inclui na resultQuery
            Iterator itDetSaldosAcumulados = detsSaldosInicialCalculado.values().iterator();
            // Copies each net row from the hash into the new result.
            while (itDetSaldosAcumulados.hasNext())
            {
                // These are the same line objects that came from the query, already holding the
                // net value.
                detsSaldosInicial.adicionaLinha((QueryLineLigth)itDetSaldosAcumulados.next());
            }

        } catch (ExcecaoObjetoInexistente e)
        {
            // No consolidated data before the start date leaves detsSaldosInicial null, and the
            // section is built from that null.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em SALDO INICIAL");
        }

        //variavel que ira guardar as quantidades do Saldo Inicial
        HashMap quantidadesSaldoInicial = new HashMap();

        //se devem ser mostradas quantidades entao vai busca-las
        if (mostrarQuantidades)
        {
            //obtem as quantidades de movimento para o SI
            try
            {
                // Counts PENDENTE movements up to the day before the start date, which matches the
                // value window used above.
                ResultQueryLight resultQtdes = repMovimentos.countMovimentosAteData(codLojas, new String [] {"PENDENTE"}, dataInicial.subtraiDias(1));

                // Number of count rows returned for the initial balance.
                int qtdeLinhas = resultQtdes.getQtdeLines();

                // Logs the number of count rows for the initial balance.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->SI-COUNT-qtdeLinhas="+qtdeLinhas);

                // Builds a quantity total per payment key from the count rows.
                for(int i=0;i<qtdeLinhas;i++)
                {
                    // Count rows use the same column positions as the detSaldo rows: forma 0,
                    // status 1, forma detail 2, plano 3, plano detail 4, quantity 5.
                    QueryLineLigth linha = resultQtdes.getLine(i);

                    //chave
                    String key = linha.getElemento(0)+"_"+((linha.getElemento(2)==null)?" ":linha.getElemento(2))+"_"+linha.getElemento(3)+"_"+((linha.getElemento(4)==null)?" ":linha.getElemento(4));

                    // Logs each quantity key and its count.
                    CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(SI-COUNT)key="+key+" QTDE="+linha.getElemento(5));

                    // The first occurrence stores the count object itself; later occurrences
                    // replace it with a new sum.
                    if (quantidadesSaldoInicial.get(key)==null)
                    {
                        // Stores the first count seen for this key.
                        quantidadesSaldoInicial.put(key, linha.getElemento(5));
                    } else
                    {
                        // The stored count must be a CSIBigDecimal for this cast and add to work.
                        CSIBigDecimal qtde = (CSIBigDecimal) quantidadesSaldoInicial.get(key);
                        // Example: counts 3 and 4 for the same key become 7.
                        qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
                        // Puts the summed count back under the same key.
                        quantidadesSaldoInicial.put(key, qtde);
                    }

                }
            } catch (ExcecaoObjetoInexistente e)
            {
                // No movements found leaves the quantity map empty, not null.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
            }

        }

        // The last argument differs per section: 1 here and for Movimento do Dia, -1 for received
        // values, and 0 for Saldo Final. This call also feeds the shared accumulation hashes used
        // later for Saldo Final.
        Object[][] valoresSaldoInicial = criaLinhasDetalhamento(detsSaldosInicial,
          quantidadesSaldoInicial, lbTipoRecebimento,
          lbCancelamento, lbValor, lbOffline,
          lbParcelas, lbQtde, tab, tabTotal, lbSubTotal,
          lbTotal, descsFormas, descsPlanos,
          locale, paramInter, detSaldosAcumuladosDeTodasAsSecoes,
          qtdesDetSaldosAcumuladosDeTodasAsSecoes, mostrarQuantidades, 1);

        // Dumps the generated rows to standard output.
        System.out.println("valoresSaldoInicial.size="+valoresSaldoInicial.length);
        // Prints each row of the initial balance section, one cell at a time.
        for(int i=0;i<valoresSaldoInicial.length;i++)
        {
            // Starts the printed line for row i.
            System.out.print("LINHA("+i+")= ");
            // Prints each cell of the row, separated by "|".
            for (int j=0;j<valoresSaldoInicial[i].length;j++)
            {
                // Prints one cell followed by the separator.
                System.out.print(valoresSaldoInicial[i][j]+"|");
            }
            // Ends the printed line for the current row.
            System.out.print("\n");
        }

        //teste
        CSIDebug.println("\n DEPOIS DE SI-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities after the initial balance section.
        for(Iterator itTeste4 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste4.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste4.next();
            // Logs the accumulated quantity for this key.
            CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("FIM QTDE_TOTAL");

        //teste


        CSIDebug.println("\n");
        // Start of the day's movement section.
        CSIDebug.println("**************************");
        // Section title in the debug log.
        CSIDebug.println("    [MOVIMENTO DO DIA]");
        // Closing line of the section banner.
        CSIDebug.println("**************************\n");

        // Stays null if there are no PENDENTE rows in the period.
        detsSaldosMovDia = null;

        // Only ExcecaoObjetoInexistente is handled here; other errors propagate to the caller.
        try
        {
            // Unlike the initial balance, this uses only PENDENTE rows inside the period, with
            // both ends passed to the repository.
            detsSaldosMovDia = repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(codLojas, dataInicial, dataFinal, "PENDENTE");

        } catch (ExcecaoObjetoInexistente e)
        {
            // An empty period leaves detsSaldosMovDia null.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em MOVIMENTO DO DIA");
        }

        //variavel que ira guardar as quantidades do Movimento do Dia
        HashMap quantidadesMovimentoDia = new HashMap();

        //se devem ser mostradas quantidades entao vai busca-las
        if (mostrarQuantidades)
        {
            //obtem as quantidades de movimento para o Movimento do Dia
            try
            {
                // Counts PENDENTE movements within the same date range as the values.
                ResultQueryLight resultQtdes = repMovimentos.countMovimentosEntreDatas(codLojas, new String [] {"PENDENTE"}, dataInicial, dataFinal);

                // Number of count rows returned for the day's movement.
                int qtdeLinhas = resultQtdes.getQtdeLines();

                // Logs the number of count rows for the day's movement.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(MO-COUNT)qtdeLinhas="+qtdeLinhas);

                // Same summing per key as for the initial balance.
                for(int i=0;i<qtdeLinhas;i++)
                {
                    // Current count row for the day's movement.
                    QueryLineLigth linha = resultQtdes.getLine(i);

                    // Null detail parts become a single space in the key.
                    String key = linha.getElemento(0) + "_"+((linha.getElemento(2)==null)?" ":linha.getElemento(2))+"_"+linha.getElemento(3)+"_"+((linha.getElemento(4)==null)?" ":linha.getElemento(4));

                    // Logs each key and its count for the day's movement.
                    CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(MO-COUNT)key="+key+" QTDE="+linha.getElemento(5));

                    // The first occurrence of a key stores its count.
                    if (quantidadesMovimentoDia.get(key)==null)
                    {
                        // Stores the first count seen for this key.
                        quantidadesMovimentoDia.put(key, linha.getElemento(5));
                    } else
                    {
                        // The stored count is cast back to CSIBigDecimal before adding.
                        CSIBigDecimal qtde = (CSIBigDecimal) quantidadesMovimentoDia.get(key);
                        // Adds this row's count to the stored total.
                        qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
                        // Puts the summed count back under the same key.
                        quantidadesMovimentoDia.put(key, qtde);
                    }

                }
            } catch (ExcecaoObjetoInexistente e)
            {
                // No movements leaves the day's quantity map empty.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em QTDE DO MOVIMENTO DO DIA");
            }

        }

          // Passes 1, the same as the initial balance, and keeps adding to the shared totals.
          Object[][] valoresMovimentoDia = criaLinhasDetalhamento(detsSaldosMovDia,
          quantidadesMovimentoDia, lbTipoRecebimento,
          lbCancelamento, lbValor, lbOffline,
          lbParcelas, lbQtde, tab, tabTotal, lbSubTotal,
          lbTotal, descsFormas, descsPlanos,
          locale, paramInter, detSaldosAcumuladosDeTodasAsSecoes, qtdesDetSaldosAcumuladosDeTodasAsSecoes, mostrarQuantidades, 1);

          // Dumps the day's rows to standard output.
          System.out.print("valoresMovimentoDia.size="+valoresMovimentoDia.length);
          // Prints each row of the day's movement section.
          for(int i=0;i<valoresMovimentoDia.length;i++)
          {
              // Starts the printed line for row i.
              System.out.print("LINHA("+i+")= ");
              // Prints each cell of the row.
              for (int j=0;j<valoresMovimentoDia[i].length;j++)
              {
                  // Prints one cell followed by "|".
                  System.out.print(valoresMovimentoDia[i][j]+"|");
              }
              // Ends the printed line for the current row.
              System.out.print("\n");
          }

          // Marks the end of the day's movement section in the log.
          CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas-> MOVIMENTO DIA - FIM");

          //teste
        CSIDebug.println("\nDEPOIS DE MO-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities after the day's movement.
        for(Iterator itTeste5 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste5.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste5.next();
            // Logs the accumulated quantity for this key.
            CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("\nFIM QTDE_TOTAL");
    //teste

        CSIDebug.println("\n");
        // Start of the value output section.
        CSIDebug.println("**************************");
        // Section title in the debug log.
        CSIDebug.println("    [SAIDA DE VALORES]");
        // Closing line of the section banner.
        CSIDebug.println("**************************\n");

        // Received values are the NAO_DEPOSITADO rows of the period.
        CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->vai buscar os detSaldos RECEBIDO!");

        // Stays null if there are no NAO_DEPOSITADO rows.
        detsSaldosRecebidos = null;

        //RECEBIDO: detSaldos com status NAO_DEPOSITADO no periodo
        try
        {
            //Busca os detSaldos agrupados no periodo
            detsSaldosRecebidos = repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(codLojas, dataInicial, dataFinal, "NAO_DEPOSITADO");
        } catch (ExcecaoObjetoInexistente e)
        {
            // No received rows leaves detsSaldosRecebidos null.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em RECEBIDOS-SAIDA DE VALORES");
        }

        //quantidades da saida de valores
        HashMap quantidadesRecebidos = new HashMap();
        // Filled only from the DEVOLVIDO count rows.
        HashMap quantidadesDevolvidos = new HashMap();
        // Filled only from the CANCELADO count rows.
        HashMap quantidadesCancelados = new HashMap();

        //se devem ser mostradas quantidades entao vai busca-las
        if (mostrarQuantidades)
        {
            //obtem as quantidades de movimento para a Saida de Valores
            try
            {
                // A single query counts all three output statuses; each row is routed by its
                // status below.
                ResultQueryLight resultQtdes = repMovimentos.countMovimentosEntreDatas(codLojas, new String [] {"NAO_DEPOSITADO", "CANCELADO", "DEVOLVIDO"}, dataInicial, dataFinal);

                // Number of count rows for the output statuses.
                int qtdeLinhas = resultQtdes.getQtdeLines();

                // Logs the number of count rows for the value output.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(SV-COUNT)qtdeLinhas="+qtdeLinhas);

                // Routes each count row to the map for its status.
                for(int i=0;i<qtdeLinhas;i++)
                {
                    // Current count row for the value output.
                    QueryLineLigth linha = resultQtdes.getLine(i);

                    // Status drives which map receives the count. Any other status is ignored.
                    String status = (String) linha.getElemento(1);

                    // Same key layout as the other quantity maps, with null parts shown as a
                    // space.
                    String key = linha.getElemento(0)+"_"+((linha.getElemento(2)==null)?" ":linha.getElemento(2))+"_"+linha.getElemento(3)+"_"+((linha.getElemento(4)==null)?" ":linha.getElemento(4));

                    // Logs the status of the current count row.
                    CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(SV-COUNT)STATUS="+status);

                    // Logs the key and count of the current row.
                    CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(SV-COUNT)key="+key+" QTDE="+linha.getElemento(5));

                    // NAO_DEPOSITADO counts go to the received map.
                    if (status.equals("NAO_DEPOSITADO"))
                    {
                        // The first occurrence of a key stores its count.
                        if (quantidadesRecebidos.get(key)==null)
                        {
                            // Stores the first received count for this key.
                            quantidadesRecebidos.put(key, linha.getElemento(5));
                        } else
                        {
                            // The stored received count is cast back to CSIBigDecimal.
                            CSIBigDecimal qtde = (CSIBigDecimal) quantidadesRecebidos.get(key);
                            // Adds this row's count to the received total.
                            qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
                            // Puts the summed received count back.
                            quantidadesRecebidos.put(key, qtde);
                        }
                    } else if (status.equals("CANCELADO"))
                    {
                        // The first occurrence of a key stores its count.
                        if (quantidadesCancelados.get(key)==null)
                        {
                            // Stores the first cancelled count for this key.
                            quantidadesCancelados.put(key, linha.getElemento(5));
                        } else
                        {
                            // The stored cancelled count is cast back to CSIBigDecimal.
                            CSIBigDecimal qtde = (CSIBigDecimal) quantidadesCancelados.get(key);
                            // Adds this row's count to the cancelled total.
                            qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
                            // Puts the summed cancelled count back.
                            quantidadesCancelados.put(key, qtde);
                        }
                    } else if (status.equals("DEVOLVIDO"))
                    {
                        // The first occurrence of a key stores its count.
                        if (quantidadesDevolvidos.get(key)==null)
                        {
                            // Stores the first returned count for this key.
                            quantidadesDevolvidos.put(key, linha.getElemento(5));
                        } else
                        {
                            // The stored returned count is cast back to CSIBigDecimal.
                            CSIBigDecimal qtde = (CSIBigDecimal) quantidadesDevolvidos.get(key);
                            // Adds this row's count to the returned total.
                            qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
                            // Puts the summed returned count back.
                            quantidadesDevolvidos.put(key, qtde);
                        }
                    }

                }
            } catch (ExcecaoObjetoInexistente e)
            {
                // On failure, all three output quantity maps stay empty.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em QTDE DE SAIDA DE VALORES");
            }

        }

          // Passes -1, unlike the first two sections. The last row of this array is the total row:
          // column 1 holds the quantity and column 2 the formatted value. The merge further down
          // depends on this.
          Object[][] valoresMovRecebidoDia = criaLinhasDetalhamento(detsSaldosRecebidos,
          quantidadesRecebidos, lbTipoRecebimento,
          lbCancelamento, lbValor, lbOffline,
          lbParcelas, lbQtde, tab, tabTotal, lbSubTotal,
          lbTotal, descsFormas, descsPlanos,
          locale, paramInter, detSaldosAcumuladosDeTodasAsSecoes, qtdesDetSaldosAcumuladosDeTodasAsSecoes, mostrarQuantidades, -1);

          //[INICIO] teste
          CSIDebug.println("\nDEPOIS DE RECEBIDOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities after the received values.
        for(Iterator itTeste6 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste6.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste6.next();
            // Logs the accumulated quantity for this key.
            System.out.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("\nFIM QTDE_TOTAL");
        //[FIM] teste

        detsSaldosDevolvidos = null;

        //DEVOLVIDO: detSaldos com status DEVOLVIDO no periodo
        try
        {
            //Busca os detSaldos agrupados no periodo
            detsSaldosDevolvidos = repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(codLojas, dataInicial, dataFinal, "DEVOLVIDO");

        } catch (ExcecaoObjetoInexistente e)
        {
            // No returned rows leaves detsSaldosDevolvidos null.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em DEVOLVIDOS-SAIDA DE VALORES");
        }

        // Returned values are not listed per payment type; they are only folded into the shared
        // totals, and their sum is returned for a single summary line.
        CSIBigDecimal totalDevolvidos = acumulaDetSaldos (detsSaldosDevolvidos, detSaldosAcumuladosDeTodasAsSecoes, false);

        // Returned quantities are folded into the shared quantity totals in the same way.
        CSIBigDecimal quantidadeDevolvidos = acumulaQuantidades(quantidadesDevolvidos, qtdesDetSaldosAcumuladosDeTodasAsSecoes, false);

        //[INICIO] teste
        CSIDebug.println("\n DEPOIS DE DEVOLVIDOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities after the returned values.
        for(Iterator itTeste7 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste7.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste7.next();
            // Logs the accumulated quantity for this key.
            CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("\n FIM QTDE_TOTAL");
        //[FIM] teste

        CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->vai buscar os detSaldos CANCELADO!");

        // Stays null if there are no CANCELADO rows.
        detsSaldosCancelados = null;

        //CANCELADO: detSaldos com status CANCELADO no periodo
        try
        {
            //Busca os detSaldos agrupados no periodo
            detsSaldosCancelados = repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(codLojas, dataInicial, dataFinal, "CANCELADO");

        } catch (ExcecaoObjetoInexistente e)
        {
            // No cancelled rows leaves detsSaldosCancelados null.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em CANCELADOS-SAIDA DE VALORES");
        }

        // Cancelled values are handled like the returned ones, as one summary line plus shared
        // totals.
        CSIBigDecimal totalCancelados = acumulaDetSaldos (detsSaldosCancelados, detSaldosAcumuladosDeTodasAsSecoes, false);

        // Cancelled quantities are folded into the shared quantity totals.
        CSIBigDecimal quantidadeCancelados = acumulaQuantidades(quantidadesCancelados, qtdesDetSaldosAcumuladosDeTodasAsSecoes, false);

        //[INICIO] teste
        CSIDebug.println("\nDEPOIS DE CANCELADOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities after the cancelled values.
        for(Iterator itTeste8 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste8.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste8.next();
            // Logs the accumulated quantity for this key.
            CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("\nFIM QTDE_TOTAL");
        //[FIM] teste

        CSIDebug.println("\n detSaldosAcumuladosDeTodasAsSecoes.size="+detSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated values after all output sections.
        for(Iterator itTeste = detSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste.hasNext();)
        {
            // Current key in the accumulated value hash.
            String key = (String)itTeste.next();
            // Logs the accumulated value for this key.
            CSIDebug.println("DET("+key+")= "+detSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the value log.
        CSIDebug.println("\n FIM DET_TOTAL");

        //Linha de cancelados, montada apenas se houver valor
        String[] linhaCancelados = null;

        //Verifica se a soma dos valores cancelados e maior que zero
        if (totalCancelados.greater( CSIBigDecimal.ZERO))
        {
            // Three cells: label, quantity and value, matching the column layout of the output
            // table.
            linhaCancelados = new String[3];

            // Label of the cancelled summary line.
            linhaCancelados[0] = MensagensConsultas.getDescricao("REL_PREST_CONTAS_007",locale);

            // The quantity cell is blank when quantities are hidden.
            if (mostrarQuantidades)
            {
                // Shows the cancelled quantity as plain text.
                linhaCancelados[1] = quantidadeCancelados.toString();
            } else {
                // Hidden quantities leave the cell empty.
                linhaCancelados[1] = "";
            }

            // The value is formatted with the session's number format.
            linhaCancelados[2] = paramInter.numeroToString(totalCancelados);

        }

        // Stays null unless returned values add up to more than zero.
        String[] linhaDevolvidos = null;

        //Linha de devolvidos, montada apenas se houver valor
        //Verifica se a soma dos valores devolvidos e maior que zero
        if (totalDevolvidos.greater(CSIBigDecimal.ZERO))
        {
            // Same three-cell layout as the cancelled line.
            linhaDevolvidos = new String[3];

            // Label of the returned summary line.
            linhaDevolvidos[0] = MensagensConsultas.getDescricao("REL_PREST_CONTAS_006",locale);

            // The quantity cell is blank when quantities are hidden.
            if (mostrarQuantidades)
            {
                // Shows the returned quantity as plain text.
                linhaDevolvidos[1] = quantidadeDevolvidos.toString();
            } else
            {
                // Hidden quantities leave the cell empty.
                linhaDevolvidos[1] = "";
            }

            // The value is formatted with the session's number format.
            linhaDevolvidos[2] = paramInter.numeroToString(totalDevolvidos);

        }

        //SE HOUVER DEVOLVIDOS OU CANCELADOS ENTAO VAI MODIFICAR O VETOR ORIGINAL GERADO
        if (linhaCancelados!=null || linhaDevolvidos!=null)
        {
            //obtem o total geral gerado por detSaldos no array
            CSIBigDecimal totalRecebidos = paramInter.stringInternacionalizadoToNumero((String) valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][2]);

            //QTDE
            CSIBigDecimal qtdeRecebidos = CSIBigDecimal.ZERO;

            // The quantity cell is parsed only when quantities are shown, since otherwise it is
            // not a number.
            if (mostrarQuantidades)
            {
                // Reads the quantity from the total row, the last row of the array.
                qtdeRecebidos = new CSIBigDecimal((String)valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][1]);
            }

            // Grows by one row for each summary line present. Example: 4 rows with both lines
            // become 6: rows 0 to 2 are copied, the cancelled line goes to 3, the returned line to
            // 4 and the total to 5. The total row always stays last.
            Object[][] valoresMovRecebidoDiaModif = (Object[][])null;

            //SE HOUVER DEVOLVIDOS E CANCELADOS
            if (linhaCancelados!=null && linhaDevolvidos!=null)
            {
                //array de Object para acomodar as duas linhas
                valoresMovRecebidoDiaModif = new Object[valoresMovRecebidoDia.length+2][];
            } else //se houver somente um tipo (devolvido ou cancelado)
            {
                //array de Object para acomodar a linha
                valoresMovRecebidoDiaModif = new Object[valoresMovRecebidoDia.length+1][];
            }

            //Copia o array anterior para o modificado adicionando as linhas de CANCELADOS e DEVOLVIDOS
            for (int i=0;i<valoresMovRecebidoDia.length;i++)
            {
                //verifica se e a ultima linha, pois o total figura nessa linha
                if (i == valoresMovRecebidoDia.length-1)
                {
                    //se houver cancelamentos
                    if (linhaCancelados!=null)
                        //coloca essa nova linha
                        valoresMovRecebidoDiaModif[i++] = linhaCancelados;

                    //se houver DEVOLVIDOS
                    if (linhaDevolvidos!=null)
                        //coloca essa nova linha
                        valoresMovRecebidoDiaModif[i++] = linhaDevolvidos;

                    //obtem a linha corrente (TOTAL)
                    Object [] linha = valoresMovRecebidoDia[valoresMovRecebidoDia.length-1];
                    //coloca no modificado
                    valoresMovRecebidoDiaModif[i] = linha;

                } else
                {
                    //so copia
                    valoresMovRecebidoDiaModif[i] = valoresMovRecebidoDia[i];
                }
            }

            //transfere para o vetor original
            valoresMovRecebidoDia = valoresMovRecebidoDiaModif;

            //soma os totais de devolvidos e de cancelados ao total geral
            totalRecebidos = totalRecebidos.add(totalDevolvidos).add(totalCancelados);

            //atualiza o valor total
            valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][2] = paramInter.numeroToString(totalRecebidos);

            //se houver qtdes atualiza-a
            if (mostrarQuantidades)
            {
                qtdeRecebidos = qtdeRecebidos.add(quantidadeDevolvidos).add(quantidadeCancelados);

                //atualiza o valor total
                valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][1] = qtdeRecebidos.toString();
            }

        } //fim do if lista...


        // Start of the final balance section.
        CSIDebug.println("\n");
        // Section title in the debug log.
        CSIDebug.println("**************************");
        // Closing line of the section banner.
        CSIDebug.println("    [SALDO FINAL]");
        CSIDebug.println("**************************\n");

        //[INICIO] teste
        CSIDebug.println("\ndetSaldosAcumuladosDeTodasAsSecoes.size="+detSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated values before the final balance is built.
        for(Iterator itTeste2 = detSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste2.hasNext();)
        {
            // Current key in the accumulated value hash.
            String key = (String)itTeste2.next();
            // Logs the accumulated value for this key.
            CSIDebug.println("DET("+key+")= "+detSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the value log.
        CSIDebug.println("\nFIM ndetSaldosAcumuladosDeTodasAsSecoes");
        //[FIM] teste

        //[INICIO] teste
        CSIDebug.println("\n qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities before the final balance is built.
        for(Iterator itTeste3 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste3.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste3.next();
            // Logs the accumulated quantity for this key.
            CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("\n FIM qtdesDetSaldosAcumuladosDeTodasAsSecoes");
        //[FIM] teste

        //Cria um resultQuery com as informacoes de detSaldo todo acumulado do saldo financeiro
        ResultQueryLight detsSaldosFinal = criaResultQuerySaldoFinal(detSaldosAcumuladosDeTodasAsSecoes);

        // The final balance is built from the accumulated hashes, which also serve as its quantity
        // source, and passes 0.
        Object[][] valoresSaldoFinal = criaLinhasDetalhamento(detsSaldosFinal,
        qtdesDetSaldosAcumuladosDeTodasAsSecoes, lbTipoRecebimento,
        lbCancelamento, lbValor, lbOffline,
        lbParcelas, lbQtde, tab, tabTotal, lbSubTotal,
        lbTotal, descsFormas, descsPlanos,
        locale, paramInter,
        detSaldosAcumuladosDeTodasAsSecoes, qtdesDetSaldosAcumuladosDeTodasAsSecoes,
        mostrarQuantidades, 0);

        //Tabela com o titulo para o Saldo Inicial
        Object[][] valoresTbTituloSaldoInicial = {{MensagensConsultas.getDescricao("REL_PREST_CONTAS_002", locale)}};
        //Tabela com o titulo para o Movimento do Dia
        Object[][] valoresTbTituloMovtoDia = {{MensagensConsultas.getDescricao("REL_PREST_CONTAS_003", locale)}};
        //Tabela com o titulo da tabela de Coleta de Valores
        Object[][] valoresTbTituloColetaValores = {{MensagensConsultas.getDescricao("REL_PREST_CONTAS_004", locale)}};
        //Tabela com o titulo de Saldo Final
        Object[][] valoresTbTituloSaldoFinal = {{MensagensConsultas.getDescricao("REL_PREST_CONTAS_005", locale)}};

        //Cria o objeto Report
        CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->Criando o XStyleSheet",3);
        // Loaded from the XML template selected by entry 16 of NOMES_ARQUIVOS.
        XStyleSheet report = null;

        // Template directory taken from the server configuration.
        String templatePath = ((ConfSpServers)getConfiguracao()).getDiretorioTemplate();
        // The stream opened on the template file.
        InputStream input;

        //Ler o Template
        try{
          //pega o nome do arquivo contendo o template referente
          String nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(16));

          // Logs the full path of the template being read.
          CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->template="+templatePath+File.separator+nomeArquivo+".xml",3);

          // The path is the template directory, the file separator, the template name and ".xml".
          input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
          // Parses the template into the style sheet that receives the data below.
          report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
        }catch (FileNotFoundException e)
          {
            // Logs the missing-template error.
            CSIDebug.println(e,3);
            // A missing template becomes CONS33 with its own message.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","", "", e),"CONS33","","Não foi possível localizar o arquivo de template.");
         }catch (IOException e2)
         {
            // Logs the template access error.
            CSIDebug.println(e2,3);
            // Other read errors also become CONS33, with a different message.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","", "", e2),"CONS33","","Erro no acesso ao arquivo de template.");
         }

         // Any failure while filling the template is reported as CONS33 with the original
         // exception attached.
         try
         {
             // Logs the start of filling the template elements.
             CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->Setando os elementos do XStyleSheet",3);
             //Preenche o label do periodo
             report.setElement("lbPeriodo", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007", locale));
             //Preenche com a data inicial do periodo
             report.setElement("dataInicial", paramInter.dataToString(dataInicial));
          //Preenche o label A (utilizado para informar o periodo inclusive)
             report.setElement("lbA", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale));
             //Preenche com a data final do periodo
             report.setElement("dataFinal", paramInter.dataToString(dataFinal));
             //Preenche com a Data e Hora atual
             report.setElement("dataHora", paramInter.dataToString(new Data()) + " - " + paramInter.horaToString(new Hora()));
             //Preenche o label que indica a parte anterior a pagina atual
             report.setElement("lbPag", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
             // "{P}" and "{N}" are page placeholders filled in by the report engine at render
             // time, giving "page P of N".
             report.setElement("paginaAtual", "{P}");
             //Preenche o label que indica a parte anterior ao total de paginas
             report.setElement("lbDe", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
             //Usado no rodape para indicacao do total de paginas
             report.setElement("totalPaginas", "{N}");
             //Preenche o titulo da consulta
             report.setElement("titulo", MensagensConsultas.getDescricao("REL_PREST_CONTAS_001", locale));

             //Preenche o aviso para Dia nao fechado
             report.setElement("avisoDiaNaoFechado", lbAvisoDiaNaoFechado);

             // Label shown before the list of store codes.
             report.setElement("lbLojas", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));

             //Coloca as informacoes da Loja
             report.setElement("lojas", strCodigoLojas);

             //Preenche as tabelas com os Titulos dos seus respectivos blocos de informacoes
             report.setElement("tblTituloSaldoInicial", valoresTbTituloSaldoInicial);
             // Table elements are filled by name, so the names must match the template.
             report.setElement("tblSaldoInicial", valoresSaldoInicial);
             // Title table for the day's movement.
             report.setElement("tblTituloMovimentoDia", valoresTbTituloMovtoDia);
             // Rows of the day's movement.
             report.setElement("tblMovimentoDia", valoresMovimentoDia);
             // Title table for the value output.
             report.setElement("tblTituloColetaValores", valoresTbTituloColetaValores);
             // Output rows, including any summary lines added above.
             report.setElement("tblColetaValores", valoresMovRecebidoDia);
             // Title table for the final balance.
             report.setElement("tblTituloSaldoFinal", valoresTbTituloSaldoFinal);
             // Rows of the final balance.
             report.setElement("tblSaldoFinal", valoresSaldoFinal);

             // Reused to hold each title table while it is moved.
             TableLens clone = null;

            //Referente ao Saldo Inicial
            //___________________________

             //Obtem a tabela de titulo
             clone = report.getTable("tblTituloSaldoInicial");
             //Remove o elemento de indice 4 e readiciona a tabela
             report.removeElement(4);
             // Element 4 is removed and the table re-added at the end. Repeating this per table
             // rebuilds the body in order: title, then data, for each section. The sequence
             // depends on the template's element layout.
             report.addTable(clone);

             //Pega a tabela de saldo inicial
             TableLens tblSaldoInicial = report.getTable("tblSaldoInicial");
             //Pega o attribute da tabela de saldo inicial
             AttributeTableLens attr = new AttributeTableLens(tblSaldoInicial);

             //Define o alinhamento da coluna 1
             attr.setColAlignment(1, 4);
             //Define o alinhamento da coluna 2
             attr.setColAlignment(2, 4);
             //largura da coluna setada em 50.
             attr.setColWidth(1, 50);
             //largura da coluna setada em 90.
             attr.setColWidth(2, 90);

             //Cinza claro (228, 228, 228)
             Color lightLightGray = new Color(228, 228, 228);

           //Pinta de cinza as linhas de indice par, exceto a ultima
              for (int i=0 ; i < tblSaldoInicial.getRowCount() - 1 ; i ++)
              {
                // The last row is the total and is never shaded; rows 0, 2, 4 and so on get the
                // light gray.
                if (i % 2 == 0)
                    attr.setRowBackground(i, lightLightGray);
              }

              //Remove o objeto de indice 4 no Buffer do objeto report
              report.removeElement(4);
              //Coloca a tabela contendo o attributo
              report.addTable(attr);

             //Referente ao Movimento do Dia
             //______________________________

             //Obtem a tabela de titulo
             clone = report.getTable("tblTituloMovimentoDia");
             //Remove o elemento de indice 4 e readiciona a tabela
             report.removeElement(4);
             // Same move-to-end step, for the day's movement title.
             report.addTable(clone);

             //Pega a tabela de movimento do dia
             TableLens tblMovtoDia = report.getTable("tblMovimentoDia");
             //Pega o attribute da tabela de movimento do dia
             attr = new AttributeTableLens(tblMovtoDia);

             //Define o alinhamento da coluna 1
             attr.setColAlignment(1, 4);
             //Define o alinhamento da coluna 2
             attr.setColAlignment(2, 4);
             //largura da coluna setada em 50
             attr.setColWidth(1,50);
             //largura da coluna setada em 90
             attr.setColWidth(2, 90);

           //Pinta de cinza as linhas de indice par, exceto a ultima
              for (int i=0 ; i < tblMovtoDia.getRowCount() - 1 ; i ++)
              {
                // The total row is left unshaded here as well.
                if (i % 2 == 0)
                  attr.setRowBackground(i, lightLightGray);
              }

              //Remove o objeto de indice 4 no Buffer do objeto report
              report.removeElement(4);
              //Coloca a tabela contendo o attributo
              report.addTable(attr);

             //Referente a Coleta de Valores
             //______________________________

             //Obtem a tabela de titulo
             clone = report.getTable("tblTituloColetaValores");
             //Remove o elemento de indice 4 e readiciona a tabela
             report.removeElement(4);
             // Same move-to-end step, for the value output title.
             report.addTable(clone);

             //Pega a tabela da coleta
             TableLens tblColValores = report.getTable("tblColetaValores");
             //Pega o attribute da tabela da coleta
             attr = new AttributeTableLens(tblColValores);

             //Define o alinhamento da coluna 1
             attr.setColAlignment(1, 4);
             //Define o alinhamento da coluna 2
             attr.setColAlignment(2, 4);
             //largura da coluna setada em 50
             attr.setColWidth(1,50);
             //largura da coluna setada em 90
             attr.setColWidth(2, 90);

           //Pinta de cinza as linhas de indice par, exceto a ultima
              for (int i=0 ; i < tblColValores.getRowCount() - 1 ; i ++)
              {
                // The total row is left unshaded here as well.
                if (i % 2 == 0)
                    attr.setRowBackground(i, lightLightGray);
              }

              //Remove o objeto de indice 4 no Buffer do objeto report
              report.removeElement(4);
              //Coloca a tabela contendo o attributo
              report.addTable(attr);

             //Referente ao Saldo Final
             //_________________________

             //Obtem a tabela de titulo
             clone = report.getTable("tblTituloSaldoFinal");
             //Remove o elemento de indice 4 e readiciona a tabela
             report.removeElement(4);
             // Same move-to-end step, for the final balance title.
             report.addTable(clone);

             //Pega a tabela de saldo final
             TableLens tblSaldoFinal = report.getTable("tblSaldoFinal");
             //Pega o attribute da tabela de saldo final
             attr = new AttributeTableLens(tblSaldoFinal);

             //Define o alinhamento da coluna 1
             attr.setColAlignment(1, 4);
             //Define o alinhamento da coluna 2
             attr.setColAlignment(2, 4);
             //largura da coluna setada em 50
             attr.setColWidth(1,50);
             //largura da coluna setada em 90
             attr.setColWidth(2, 90);

           //Pinta de cinza as linhas de indice par, exceto a ultima
              for (int i=0 ; i < tblSaldoFinal.getRowCount() - 1 ; i ++)
              {
                // The total row is left unshaded here as well.
                if (i % 2 == 0)
                    attr.setRowBackground(i, lightLightGray);
              }

              //Remove o objeto de indice 4 no Buffer do objeto report
              report.removeElement(4);
              //Coloca a tabela contendo o attributo
              report.addTable(attr);


              // Marks the end of report generation in the log.
              CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->FIM");

              // The returned style sheet has all four sections styled and in order.
              return report;

        } catch(Exception e2)
          {
             // Logs any error raised while filling or styling the report.
             CSIDebug.println(e2);
             // Wraps the error as CONS33, keeping the original as its cause.
             throw new ExcecaoNaoLocal(new ExcecaoLocal("","", "", e2),"CONS33");
          }
    }

}
