/*
 * Operational routines for a store's day closing and its summary-map numbering. They list the days
 * that have movement together with each day's closing status, check and update the movement date
 * kept in the server configuration, and read or reset the per-store summary-map identifier. Each
 * public method that touches the database calls beginTransaction on a bank obtained from
 * getConcentradorCadastrosP2K() and commits at the end. On any CAD exception it tries a rollback,
 * discards any failure of that rollback, and rethrows the original error wrapped in
 * ExcecaoErroCAD. The movement date is written both to the persisted ConfSpServers and through
 * setDataMovimento, and verificaInicioDia reads it back with getDataMovimento.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Holds no fields of its own in this part. All database access goes through
 * getConcentradorCadastrosP2K(), so every method resolves its register or bank afresh on each
 * call.
 */
public class SpRotinasOperacionais extends SP {

    /*
     * Verifica se existem dias com registros de transacoes ainda sem o fechamento, sendo que esses
     * dias podem ser os dias em aberto, ou seja, dias que ainda nao foram fechados.
     * 
     * @param: tipoConsulta, o tipo de consulta que sera feita: "TODOS_DIAS" lista todos os dias com
     * movimento; qualquer outro valor lista apenas os dias sem fechamento com sucesso.
     * 
     * @param: codigoLoja, o codigo utilizado para consultar a loja na base
     * 
     * @param: dataInicial, data que sera utilizada para inicio da consulta
     * 
     * @param: dataFinal, data que sera utilizada para o fim da consulta
     */
    public ArrayList buscaDiasAbertosFechados( String tipoConsulta, String codigoLoja,
                    Data dataInicial, Data dataFinal )
                    throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
        Collection colTransacoes = null;
        Iterator it = null;

        // Each entry is an Object[2] whose element 0 is the day's Data and element 1 is that day's
        // closing status. Days without movement never get an entry.
        ArrayList lista = new ArrayList();

        CSIDebug.println(
                        "SpRotinasOperacionais :: buscaDiasAbertosFechados ->Incializando os cadastros...");

        // The transaction register is resolved before any transaction starts, so a fatal error
        // here is rethrown as ExcecaoErroCAD with nothing to roll back.
        IntRepositorioLojas cadastroLojas = FabricaDALEP.getCadastroLojas();
        TLog cadastroTransacoes = null;
        try {
            cadastroTransacoes = getConcentradorCadastrosP2K()
                            .getCadastroTransacoesPorLoja( codigoLoja );
        } catch ( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        }
        ChaveString chaveLoja = new ChaveString( codigoLoja );
        CSIDebug.println(
                        "SpRotinasOperacionais :: buscaDiasAbertosFechados->Chave =>" + chaveLoja.getValor() );

        // The store is checked before beginTransaction. An unknown code therefore throws DAF004
        // without opening a transaction.
        boolean lojaExiste = cadastroLojas.consulta( chaveLoja );
        CSIDebug.println(
                        "SpRotinasOperacionais :: buscaDiasAbertosFechados->lojaExiste =>" + lojaExiste );

        if ( !lojaExiste ) {
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "DAF004", "", "" ) );
        } // end if

        try {
            CSIDebug.println( "SpRotinasOperacionais :: buscaDiasAbertosFechados->Loja => " +
                              codigoLoja );
            CSIDebug.println(
                            "SpRotinasOperacionais :: buscaDiasAbertosFechados->Data Inicial => " +
                                                            dataInicial );
            CSIDebug.println( "SpRotinasOperacionais :: buscaDiasAbertosFechados->Data Final => " +
                              dataFinal );

            boolean achouTransacaoFechamentoDia = false;

            // Opens the transaction with option 6, the same value that buscaNumerosMapaResumo
            // passes for its read-only query. The four catch blocks below roll this transaction
            // back.
            getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                            .beginTransaction( 6 );

            CSIDebug.println(
                            "SpRotinasOperacionais :: buscaDiasAbertosFechados->tipoConsulta->" +
                                                            tipoConsulta );

            boolean todosDias = false;
            if ( tipoConsulta.equalsIgnoreCase( "TODOS_DIAS" ) ) {
                todosDias = true;
            }

            CSIDebug.println(
                            "SpRotinasOperacionais :: buscaDiasAbertosFechados ->Entrou na consulta para TODOS OS DIAS" );

            // proximoDia is fixed at the day after dataFinal. The loop below advances only
            // dataInicial, one day per pass, and stops once proximoDia.antes(dataInicial) is
            // false.
            Data proximoDia = dataFinal;
            proximoDia = proximoDia.somaDias( 1 );
            for ( ; proximoDia.antes( dataInicial ); dataInicial = dataInicial.somaDias( 1 ) ) {
                CSIDebug.println(
                                "SpRotinasOperacionais :: buscaDiasAbertosFechados ->busca se houve movimento no dia->" +
                                                                dataInicial );
                // When this returns false the day is skipped entirely, with no entry and no
                // "insucesso" marker.
                boolean temMovtoNoDia = cadastroTransacoes.consultaTransacoesPorLojaNaData(
                                codigoLoja, dataInicial );

                CSIDebug.println(
                                "SpRotinasOperacionais :: buscaDiasAbertosFechados ->Dia com Movto->" +
                                                                temMovtoNoDia );
                // The flag is reset for each day. Without the reset, a closing found on an earlier
                // day would suppress the "insucesso" entry for a later day that has none.
                achouTransacaoFechamentoDia = false;
                if ( temMovtoNoDia ) {
                    try {
                        CSIDebug.println(
                                        "SpRotinasOperacionais :: buscaDiasAbertosFechados->Buscando transacoes de fechamento para a data " +
                                                                        dataInicial );
                        // 66: tipo das transacoes de fechamento de dia
                        colTransacoes = cadastroTransacoes.buscaTransacoesPorLojaDataTipo(
                                        codigoLoja, dataInicial, 66 );

                        // colTransacoes and it are reused across days. Each day replaces them with
                        // that day's result, so nothing from a previous day is iterated.
                        it = colTransacoes.iterator();

                        while ( it.hasNext() ) {
                            Object obj = it.next();
                            CSIDebug.println(
                                            "SpRotinasOperacionais :: buscaDiasAbertosFechados -> entrei no Iterator" );
                            // Elements of other classes in the result are skipped and do not count
                            // as a closing.
                            if ( !( obj instanceof TransFechamentoDia ) )
                                continue;

                            TransFechamentoDia transacaoFechamento = (TransFechamentoDia) obj;

                            CSIDebug.println(
                                            "SpRotinasOperacionais :: buscaDiasAbertosFechados -> transacao " +
                                                                            transacaoFechamento
                                                                                            .getNumero() +
                                                            " eh de fechamento de dia" );

                            CSIDebug.println(
                                            "SpRotinasOperacionais :: buscaDiasAbertosFechados -> recuperando o Status" );
                            // The pair takes the loop's current dataInicial, which is the day
                            // being examined in this pass.
                            Object[] objeto = new Object[2];
                            objeto[0] = dataInicial;
                            objeto[1] = transacaoFechamento.getStatusExecucao();

                            CSIDebug.println(
                                            "SpRotinasOperacionais :: buscaDiasAbertosFechados -> " +
                                                                            transacaoFechamento
                                                                                            .getStatusExecucao() );

                            CSIDebug.println(
                                            "SpRotinasOperacionais :: buscaDiasAbertosFechados -> Adicionando na lista com Status " +
                                                                            objeto[1] );
                            if ( todosDias ) {
                                lista.add( objeto );
                            } else if ( !objeto[1].equals( "sucesso" ) ) {
                                lista.add( objeto );
                            }
                            achouTransacaoFechamentoDia = true;
                            // Only the first TransFechamentoDia of a day is considered. Later
                            // closing transactions for the same day are never inspected.
                            break;
                        }// fim while
                    } catch ( ExcecaoObjetoInexistente e ) {
                        // A day with movement but no closing transactions ends up here. It then
                        // gets the "insucesso" entry below because the flag is still false.
                        CSIDebug.println(
                                        "SpRotinasOperacionais :: buscaDiasAbertosFechados->nao existem transacoes de fechamento de dia" );
                    }

                    // This entry is added in both modes. A day with movement but no recognized
                    // closing is always reported as "insucesso".
                    if ( !achouTransacaoFechamentoDia ) {
                        Object[] objeto = new Object[2];
                        objeto[0] = dataInicial;
                        objeto[1] = "insucesso";
                        CSIDebug.println(
                                        "SpRotinasOperacionais :: buscaDiasAbertosFechados -> Nao achou transacao de fechamento." );
                        CSIDebug.println(
                                        "SpRotinasOperacionais :: buscaDiasAbertosFechados -> Dia em aberto" );
                        CSIDebug.println(
                                        "SpRotinasOperacionais :: buscaDiasAbertosFechados -> Adicionando na lista" );
                        lista.add( objeto );
                    }

                }// fim if temMovtoNoDia
            }// fim for

            // Commits once, after the whole date range has been walked. Any CAD failure during the
            // loop goes to the rollback blocks instead, and the partial list is discarded.
            getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                            .commitTransaction();
            return lista;
        } catch ( ExcecaoCADFatal e ) {
            // A failure of the rollback itself is discarded, so the caller always receives the
            // original CAD exception wrapped in ExcecaoErroCAD.
            try {
                getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                                .rollbackTransaction();
            } catch ( Exception e1 ) {
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                                .rollbackTransaction();
            } catch ( Exception e1 ) {
            }
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                                .rollbackTransaction();
            } catch ( Exception e1 ) {
            }
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADOpcaoInvalida e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                                .rollbackTransaction();
            } catch ( Exception e1 ) {
            }
            throw new ExcecaoErroCAD( e );
        }
    }

    /*
     * Retorna o tipo de restricao de fechamento do dia; atualmente sempre vazio.
     */
    public String buscaRestricoesFechamentoDia( String codigoLoja, Data data, SessaoComponente sessao )
                    throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor,
                    RemoteException, ExcecaoObjetoInexistente {
        // Returns the same constant whatever the arguments. No register or configuration is
        // consulted, and sessao is not used.
        String tipoRestricao = "";
        return tipoRestricao;
    }

    private void alteraDataMovimentoBanco( Data dataAbertura )
                    throws ExcecaoDataInvalida, ExcecaoParametroInvalido, ExcecaoNaoLocal {

        ConfSpServers confSpServers = null;
        CSIDebug.println(
                        "SpRotinasOperacionais :: alteraDataMovimentoBanco(): criando template da configuracao..." );
        TemplateConfSpServers template = new TemplateConfSpServers();

        CSIDebug.println(
                        "SpRotinasOperacionais :: alteraDataMovimentoBanco(): nova data -> " +
                                                        dataAbertura );

        // leitura da configuracao
        try {
            CSIDebug.println(
                            "SpRotinasOperacionais :: alteraDataMovimentoBanco(): lendo confSpServers do template" );
            // The configuration is read from a new template on each call. A read failure is
            // rethrown as ExcecaoNaoLocal, and in that case neither the file nor the in-memory
            // date changes.
            confSpServers = template.readConfSpServers();
        } catch ( ExcecaoLocal e ) {
            CSIDebug.println(
                            "SpRotinasOperacionais :: alteraDataMovimentoBanco(): Erro na leitura do template" );
            throw new ExcecaoNaoLocal( e );
        }

        // atualiza a data
        CSIDebug.println(
                        "SpRotinasOperacionais :: alteraDataMovimentoBanco(): alterando data de movimento" );
        // This changes only the object read above. Nothing is persisted until writeConfSpServers
        // succeeds.
        confSpServers.getStatus().setDataMovimento( dataAbertura );

        try {
            CSIDebug.println(
                            "SpRotinasOperacionais :: alteraDataMovimentoBanco(): atualizando template" );
            template.writeConfSpServers( confSpServers );
            // setDataMovimento runs only after writeConfSpServers returns without an exception. A
            // failed write therefore leaves the date held through setDataMovimento unchanged.
            setDataMovimento( dataAbertura );
        } catch ( ExcecaoLocal e ) {
            CSIDebug.println(
                            "SpRotinasOperacionais :: alteraDataMovimentoBanco(): Erro na escrita do template" );
            throw new ExcecaoNaoLocal( e );
        }
    }

    private void verificaInicioDia( Data dataAbertura ) throws ExcecaoErroCAD, ExcecaoNaoLocal {
        CSIDebug.println( "SpRotinasOperacionais :: verificaInicioDia- inicio" );
        // dataMovimento is the value most recently stored with setDataMovimento, for example by
        // alteraDataMovimentoBanco.
        Data dataMovimento = getDataMovimento();
        CSIDebug.println(
                        "SpRotinasOperacionais :: verificaInicioDia- datamovimento" +
                                                        dataMovimento );
        CSIDebug.println( "SpRotinasOperacionais :: verificaInicioDia- dataMovimento=" +
                          dataAbertura );
        try {
            // The limit comes from the INTERVALO_MAXIMO constant in ParametrosGerais. A missing
            // constant is handled by the catch below. A non-numeric value throws
            // NumberFormatException, which this method does not catch.
            int diferencaMaxima = Integer
                            .parseInt( ParametrosGerais.getDescricao( "INTERVALO_MAXIMO" ) );
            CSIDebug.println( "SpRotinasOperacionais :: verificaInicioDia- diferenca=" +
                              diferencaMaxima );
            // This is true whenever dataMovimento.depoisSemHora(dataAbertura) is false.
            boolean aberturaAntesMovimento = dataMovimento.depoisSemHora( dataAbertura ) == false;
            CSIDebug.println(
                            "SpRotinasOperacionais :: verificaInicioDia- aberturaAntesMovimento=" +
                                                            aberturaAntesMovimento );

            // Both conditions are computed before either is checked. Example: with a limit of 5, a
            // subtraiDatas result of 7 gives 7 > 5 and sets this flag to true.
            boolean maiorQueIntervaloMaximo = dataAbertura.subtraiDatas( dataMovimento ) > diferencaMaxima;
            CSIDebug.println(
                            "SpRotinasOperacionais :: verificaInicioDia- maiorQueIntervaloMaximo=" +
                                                            maiorQueIntervaloMaximo );
            // The order matters. When both flags are true, ABERTURA03 is thrown and ABERTURA04 is
            // never reached.
            if ( aberturaAntesMovimento ) {
                throw new ExcecaoNaoLocal( new ExcecaoDataInvalida( "ABERTURA03" ) );
            } else if ( maiorQueIntervaloMaximo ) {
                throw new ExcecaoNaoLocal( new ExcecaoDataInvalida( "ABERTURA04" ) );
            }
        }
        catch ( ExcecaoObjetoInexistente e ) {
            // Reports the missing INTERVALO_MAXIMO parameter under code ABERTURA003, passing the
            // constant's name and a description.
            throw new ExcecaoNaoLocal( e, "ABERTURA003", "INTERVALO_MAXIMO",
                            "Contante [INTERVALO_MAXIMO] n\u00e3o foi encontrada no aquivo [ParametrosGerais.properties]" );
        }
    }

    public void atualizaNumeracaoMapaResumo( String chaveLoja, int novoNumero )
                    throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal {

        // Zero and negative numbers are rejected before any transaction begins, so no rollback is
        // needed. The rejected value is carried in the exception.
        if ( novoNumero < 1 )
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "RO_MAPA_RESUMO_001" ),
                            "RO_MAPA_RESUMO_001", novoNumero + "", "" );

        CSIDebug.println(
                        "SpRotinasOperacionais :: atualizaNumeracaoMapaResumo->chaveLoja=" +
                                                        chaveLoja );
        CSIDebug.println(
                        "SpRotinasOperacionais :: atualizaNumeracaoMapaResumo->novoNumero=" +
                                                        novoNumero );

        try {
            // Opens the summary bank transaction with option 7. The read, optional deletion and
            // identifier update below all happen inside it and are committed together.
            getConcentradorCadastrosP2K().getCadastroBancoResumo()
                            .beginTransaction( 7 );

            // consulta o identificador do mapa resumo
            String num = null;
            try {
                num = getConcentradorCadastrosP2K().getCadastroResumos()
                                .consultaIdentificador( 9, chaveLoja );
                CSIDebug.println(
                                "SpRotinasOperacionais :: atualizaNumeracaoMapaResumo->num=" + num +
                                                                "|" );
            } catch ( ExcecaoObjetoInexistente e ) {
                CSIDebug.println(
                                "SpRotinasOperacionais :: atualizaNumeracaoMapaResumo->Nao existe." );
            }

            // When the store has no identifier of type 9, the current value is taken as 0. Because
            // novoNumero is at least 1, the deletion branch is then never taken.
            int identMapaResumo = 0;
            if ( num != null ) {
                identMapaResumo = Integer.parseInt( num );
            }
            CSIDebug.println(
                            "SpRotinasOperacionais :: atualizaNumeracaoMapaResumo->identMapaResumo=" +
                                                            identMapaResumo );
            // Example: if the stored identifier is 10, a new number of 7 satisfies 7 <= 10, so
            // excluiUltimosResumosMapaResumos(7, chaveLoja) runs before the identifier is set to
            // 7. A new number of 12 skips the deletion and just sets 12.
            if ( novoNumero <= identMapaResumo ) {
                try {
                    // Finding no summaries to delete is not an error. The identifier update below
                    // still runs.
                    getConcentradorCadastrosP2K().getCadastroResumos()
                                    .excluiUltimosResumosMapaResumos( novoNumero, chaveLoja );
                } catch ( ExcecaoObjetoInexistente e ) {
                    // se nao encontrar nenhum registro, o identificador eh
                    // atualizado mesmo assim
                }
            }

            // The identifier is set to novoNumero in every successful path, whether or not the
            // deletion branch ran.
            getConcentradorCadastrosP2K().getCadastroResumos()
                            .setIdentificadorResumoMapaResumo( novoNumero, chaveLoja );

            getConcentradorCadastrosP2K().getCadastroBancoResumo().commitTransaction();

        }
        catch ( ExcecaoCADOpcaoInvalida e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADFatal e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }

    }

    public ArrayList buscaNumerosMapaResumo( String[] codigosLojas ) throws ExcecaoErroCAD {
        ArrayList numeros = new ArrayList();

        try {
            // One transaction covers the whole lookup loop. The commit happens only after every
            // store has been read.
            getConcentradorCadastrosP2K().getCadastroBancoResumo()
                            .beginTransaction( 6 );

            // The result is parallel to codigosLojas: index i holds the number for
            // codigosLojas[i]. An empty array still begins and commits a transaction and returns
            // an empty list.
            for (int i = 0; i < codigosLojas.length; i++) {
                CSIDebug.println(
                                "SpRotinasOperacionais :: buscaNumerosMapaResumo->codLoja=" +
                                                                codigosLojas[i] );
                try {
                    String num = getConcentradorCadastrosP2K().getCadastroResumos()
                                    .consultaIdentificador( 9,
                                                    codigosLojas[i] );
                    CSIDebug.println(
                                    "SpRotinasOperacionais :: buscaNumerosMapaResumo->numUltimoMapaResumo->" +
                                                                    num );
                    numeros.add( num );
                } catch ( ExcecaoObjetoInexistente e ) {
                    // A store with no identifier of type 9 is reported as the string "0", so the
                    // list never has gaps and stays aligned with the input array.
                    numeros.add( "0" );
                }
            }

            getConcentradorCadastrosP2K().getCadastroBancoResumo().commitTransaction();
        }
        catch ( ExcecaoCADOpcaoInvalida e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADFatal e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }

        // Reached only after the commit. Every error path above throws instead of returning a
        // partial list.
        return numeros;
    }

    private ConfSpServers getConfSP() throws ExcecaoLocal {
        ConfSpServers resultado = null;

        // Reads the configuration fresh on each call, with no caching. Unlike
        // alteraDataMovimentoBanco, this method lets ExcecaoLocal propagate unwrapped.
        TemplateConfSpServers template = new TemplateConfSpServers();
        resultado = template.readConfSpServers();

        return resultado;

    }
}
