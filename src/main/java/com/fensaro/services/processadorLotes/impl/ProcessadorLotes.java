/*
 * Processes one compressed batch in three steps through IntGerenciadorDados: decompress it into a
 * base, process every entry, then shut down and delete the base and the batch file. Progress and
 * failures go into the field resultadoFinal, which processaLote replaces on each call and which
 * the private helpers and apagaArquivoLote also write to. After processing, verificaErrosLote
 * groups the per-entry results by cadastro and writes them as a journal transaction. When
 * decompression fails or there are no results, an empty journal transaction is written instead,
 * unless a general PDV parameter switches journals off.
 */
package com.fensaro.services.processadorLotes.impl;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.jornal.lote.DetalheJornalLote;
import com.fensaro.info.transacoes.jornal.lote.ResumoJornalLoteCadastro;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.ConcentradorCadastrosTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoFalhaDescompactacao;
import com.fensaro.services.processadorLotes.IntProcessadorLotes;
import com.fensaro.services.processadorLotes.ResultadoProcessamentoLotes;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class ProcessadorLotes implements IntProcessadorLotes {

    /**
     * Does all the base work here: decompressing, counting entries, processing them, shutting the
     * base down and deleting it.
     */
    private IntGerenciadorDados     intGerenciadorDados;
    /**
     * Holds the result of the batch being processed; it is assigned only at the start of
     * processaLote, and every trataExcecao call writes into it.
     */
    private ResultadoProcessamentoLotes resultadoFinal;
    // Nome onde eh acessado no Parametro Geral se deve ser criado ou nao
    // a transacao de jornal  de lote para essa rotina.
    private String CRIAR_TRANSACAO_JORNAL_LOTE = "CRIAR_TRANSACAO_JORNAL_LOTE";



    public ProcessadorLotes( IntGerenciadorDados umGerenciadorDados ) {

        setGerenciadorDados( umGerenciadorDados );
    }



    private void setGerenciadorDados( IntGerenciadorDados umGerenciadorDados ) {

        intGerenciadorDados = umGerenciadorDados;
    }



    /**
     * Records e as the last exception without touching loteProcessado; cleanup failures use this
     * form, so they never mark the batch as failed.
     */
    private void trataExcecao( ExcecaoP2k e ) {

        resultadoFinal.setUltimaExcecao( e );
    }



    /**
     * Records e and sets loteProcessado to processou; every failure path in processaLote passes
     * false.
     */
    private void trataExcecao( ExcecaoP2k e, boolean processou ) {

        trataExcecao( e );
        resultadoFinal.setLoteProcessado( processou );
    }



    /**
     * Splits the entry results into successes and failures and stores the successes in
     * resultadoFinal. Example: for three results where only the second failed, the stored array
     * holds the first and third, ultimaExcecao is the second's exception, and loteProcessado
     * becomes false.
     */
    private void trataResultado( ResultadoProcessamento[] res ) {

        ArrayList listaTemp = new ArrayList();
        boolean processou = true;
        ResultadoProcessamento[] resTemp = null;

        if( res != null ) {

            CSIDebug.println("** ProcessadorLotes: trataResultado(): resultado nao eh nulo...");

            for( int i = 0; i < res.length; i++ ) {

                // Each failing entry adds its key, error complement and operation to its own
                // exception's detail and then overwrites ultimaExcecao, so the last failing entry
                // in array order is the one kept.
                if( res[i].getExcecaoGerada() != null ) {

                    res[i].getExcecaoGerada().appendDetalhe(res[i].getChaveEntrada()+"");
                    res[i].getExcecaoGerada().appendDetalhe(res[i].getComplementoErros());
                    res[i].getExcecaoGerada().appendDetalhe(res[i].getOperacao()+"");
                    trataExcecao( res[i].getExcecaoGerada() );
                    processou = false;
                } else {

                    listaTemp.add( res[i] );
                }
            }

            // When no entry succeeded, resTemp stays null and null is stored as the result.
            if( !listaTemp.isEmpty() ) {

                resTemp = new ResultadoProcessamento[listaTemp.size()];
                Iterator iterator = listaTemp.iterator();

                for( int i = 0; iterator != null && iterator.hasNext(); i++ ) {

                    resTemp[i] = (ResultadoProcessamento)iterator.next();
                }
            }

            resultadoFinal.setLoteProcessado( processou );
            resultadoFinal.incluiResultadoProcessamento( resTemp );
        }
    }



    /**
     * Returns a fresh result for this batch. Decompression failures return early, and processing
     * and cleanup failures are recorded while the method carries on to the final steps.
     */
    public ResultadoProcessamentoLotes processaLote( String umIdLote, int umNumLote, int baseLote, Data umaData, String arquivoCompactado, String dirTemporario, ChaveTransacao chaveTransacao ) {

        resultadoFinal = new ResultadoProcessamentoLotes( umIdLote, umNumLote, baseLote, umaData );

        String banco = "";
        ResultadoProcessamento[] resultado = null;
        // Tracks whether a journal transaction was written; it is set to false once decompression
        // succeeds and changes only after processaTodasEntradas returns.
        boolean criouTransacaoJornal = true;

        try {

            CSIDebug.println("** ProcessadorLotes: processaLote(): setando etapa do processamento");
            // The stage is set before each step so that a failed result tells which step stopped
            // it.
            resultadoFinal.setEtapaProcessamentoLote( ResultadoProcessamentoLotes.DESCOMPACTACAO_ENTRADAS );
            CSIDebug.println("** ProcessadorLotes: processaLote(): descompactando a base");

            banco = intGerenciadorDados.descompactaBase( arquivoCompactado );
            
            //Inclusao da quantidade de Entradas geradas
            resultadoFinal.setNumEntradas( intGerenciadorDados.getNumeroEntradas(banco) );
            
            CSIDebug.println("** ProcessadorLotes: processaLote(): base descompactada -> " + banco);
            CSIDebug.println("** ProcessadorLotes: processaLote(): numero de entradas -> " + resultadoFinal.getNumEntradas() );
            criouTransacaoJornal = false;
            
     } catch( ExcecaoNomeArquivoInvalido e ) {

            // Every decompression failure ends the call here: the batch is marked not processed,
            // an empty journal transaction is written, and this call neither shuts down nor
            // deletes anything.
            CSIDebug.println("** ProcessadorLotes: processaLote(): ERRO-> Nome do arquivo invalido");
            e.printStackTrace();
            trataExcecao( e, false );
            CSIDebug.println("** ProcessadorLotes: processaLote(): Criou transacao de jornal vazio");
            criaTransacaoJornalLoteVazio(chaveTransacao, umNumLote);
            return resultadoFinal;
    } catch( ExcecaoArquivoNaoExiste e ) {

            CSIDebug.println("** ProcessadorLotes: processaLote(): ERRO-> Arquivo nao existe");
            e.printStackTrace();
            trataExcecao( e, false );
            CSIDebug.println("** ProcessadorLotes: processaLote(): Criou transacao de jornal vazio");
            criaTransacaoJornalLoteVazio(chaveTransacao, umNumLote);
            return resultadoFinal;
    } catch( ExcecaoFalhaDescompactacao e ) {

            CSIDebug.println("** ProcessadorLotes: processaLote(): ERRO-> Falha de descompactacao");
            e.printStackTrace();
            trataExcecao( e, false );
            CSIDebug.println("** ProcessadorLotes: processaLote(): Criou transacao de jornal vazio");
            criaTransacaoJornalLoteVazio(chaveTransacao, umNumLote);
            return resultadoFinal;
    } catch( ExcecaoDAL e ) {

            CSIDebug.println("** ProcessadorLotes: processaLote(): ERRO-> Falha no DAL");
            e.printStackTrace();
            trataExcecao( e, false );
            CSIDebug.println("** ProcessadorLotes: processaLote(): Criou transacao de jornal vazio");
            criaTransacaoJornalLoteVazio(chaveTransacao, umNumLote);
            return resultadoFinal;
    }

        try {

            CSIDebug.println("** ProcessadorLotes: processaLote(): setando etapa do processamento");
            // Marks the processing stage before processaTodasEntradas runs.
            resultadoFinal.setEtapaProcessamentoLote( ResultadoProcessamentoLotes.PROCESSAMENTO_ENTRADAS );
            CSIDebug.println("** ProcessadorLotes: processaLote(): processando entradas");
            resultado = intGerenciadorDados.processaTodasEntradas( banco );
            // verificaErrosLote returns false for null or empty results, or when reading an
            // exception's details failed; in both cases an empty journal transaction is written so
            // the batch still leaves a record.
            criouTransacaoJornal = verificaErrosLote( resultado, chaveTransacao, umNumLote );
            if (!criouTransacaoJornal) {
                criaTransacaoJornalLoteVazio(chaveTransacao, umNumLote);
            }
    } catch( ExcecaoCADObjetoInexistente e ) {

            CSIDebug.println("** ProcessadorLotes: processaLote(): ERRO-> Falha no DAL");
            // When processaTodasEntradas threw, criouTransacaoJornal is still false here, so an
            // empty journal is written only when the base counted zero entries. With entries
            // present, the failure is recorded but no journal is written.
            if ((!criouTransacaoJornal) && (resultadoFinal.getNumEntradas() == 0)) {
                CSIDebug.println("** ProcessadorLotes: processaLote(): Criou transacao de jornal vazio");
                criaTransacaoJornalLoteVazio(chaveTransacao, umNumLote);
            }
            e.printStackTrace();
            trataExcecao( e, false );
    } catch( ExcecaoDAL e ) {
            //Erro no processaTodasEntradas
            if ((!criouTransacaoJornal) && (resultadoFinal.getNumEntradas() == 0)) {
                CSIDebug.println("** ProcessadorLotes: processaLote(): Criou transacao de jornal vazio");
                criaTransacaoJornalLoteVazio(chaveTransacao, umNumLote);
            }
            CSIDebug.println("** ProcessadorLotes: processaLote(): ERRO-> Falha no DAL");
            e.printStackTrace();
            trataExcecao( e, false );
    }

        try {

            CSIDebug.println("** ProcessadorLotes: processaLote(): shutdown na base");
            // Shutdown comes before deletion. A failure in either is only recorded as the last
            // exception, and loteProcessado keeps whatever the earlier steps set.
            intGerenciadorDados.shutdownBase( banco );
            CSIDebug.println("** ProcessadorLotes: processaLote(): apagando base");
            intGerenciadorDados.apagaBase( banco );
    } catch( ExcecaoBancoEntradasInvalido e ) {

            CSIDebug.println("** ProcessadorLotes: processaLote(): ERRO -> banco de entradas invalido");
            e.printStackTrace();
            trataExcecao( e );
    } catch( ExcecaoDAL e ) {

            CSIDebug.println("** ProcessadorLotes: processaLote(): ERRO -> erro no DAL");
            e.printStackTrace();
            trataExcecao( e );
    }

        CSIDebug.println("** ProcessadorLotes: processaLote(): resultado --> " + resultado );

    // If processing threw, resultado stays null, so the stored results stay unset.
    // verificaErrosLote has already built the journal details before trataResultado appends key,
    // complement and operation to the exceptions.
    if( resultado != null )
            trataResultado( resultado );

        // On this path the batch file is deleted even when processing failed.
        apagaArquivoLote( arquivoCompactado );

    return resultadoFinal;
}

    /** Apaga a base e o arquivo do lote. */
    public void apagaArquivoLote( String arquivoCompactado ) {

        // Runs apagaBases before removing the batch file. A DAL error is stored as the last
        // exception of resultadoFinal without marking the batch as failed.
        try {

            intGerenciadorDados.apagaBases();
            CSIDebug.println("** ProcessadorLotes: apagaArquivoLote(): apagando arquivo (" + arquivoCompactado + ")");
            intGerenciadorDados.apagaArquivosLotes( arquivoCompactado, true );
    } catch( ExcecaoDAL e ) {

            CSIDebug.println("** ProcessadorLotes: apagaArquivoLote(): ERRO -> erro no DAL");
            e.printStackTrace();
            trataExcecao( e );
        }
    }



    /** Resume os resultados por cadastro e cria a transacao de jornal do lote. */
    private boolean verificaErrosLote( ResultadoProcessamento[] resultados, ChaveTransacao chaveTransacao, int numeroLote ) {
        // Builds one ResumoJornalLoteCadastro per cadastro, keyed by the cadastro as a string,
        // counting entries without an exception as OK and entries with one as errors. Example:
        // results for cadastro 5 (ok), 5 (error) and 7 (ok) give 5 with 1 OK and 1 error, and 7
        // with 1 OK and 0 errors. Returns true once the journal transaction has been requested,
        // whether or not that insert succeeded.
        CSIDebug.println( "ProcessadorLotes :: verificaErrosLote :: resultado :: " + resultados );
        if ( resultados != null && resultados.length != 0 ) {
            CSIVector vetorDetalheJornalLote  = new CSIVector();
            DetalheJornalLote detalheJornalLote = null;
            Hashtable hashCadastro = new Hashtable();
            ResumoJornalLoteCadastro resumo = null;
            for ( int i = 0; i < resultados.length; i++ ) {
                if ( resultados[i].getExcecaoGerada() == null ) {
                    // A cadastro seen before has its stored summary incremented in place; the put
                    // stores the same object again under the same key.
                    if ( hashCadastro != null && !hashCadastro.isEmpty() && hashCadastro.containsKey( resultados[i].getCadastro() + "" ) ) {
                        resumo = (ResumoJornalLoteCadastro)hashCadastro.get( resultados[i].getCadastro() + "" );
                        resumo.setQtdeEntradasOK( resumo.getQtdeEntradasOK() + 1 );
                        hashCadastro.put( resultados[i].getCadastro() + "", resumo );
                    } else {
                        resumo = new ResumoJornalLoteCadastro(
                            resultados[i].getCadastro(), 1, 0 );
                        hashCadastro.put( resultados[i].getCadastro() + "", resumo );
                    }
                } else {
                    if ( hashCadastro != null && !hashCadastro.isEmpty() && hashCadastro.containsKey( resultados[i].getCadastro() + "" ) ) {
                        resumo = (ResumoJornalLoteCadastro)hashCadastro.get( resultados[i].getCadastro() + "" );
                        resumo.setQtdeEntradasErro( resumo.getQtdeEntradasErro() + 1 );
                        hashCadastro.put( resultados[i].getCadastro() + "", resumo );
                    } else {
                        resumo = new ResumoJornalLoteCadastro(
                            resultados[i].getCadastro(), 0, 1 );
                        hashCadastro.put( resultados[i].getCadastro() + "", resumo );
                    }
                    // Only errors whose exception has a code get a detail line; the error count
                    // above is kept either way.
                    if (    resultados[i].getExcecaoGerada() != null &&
                            resultados[i].getExcecaoGerada().getCodigo() != null ) {
                        String detalheStack = "";
                        try {
                            if ( resultados[i].getExcecaoGerada().getInformacoesDetalhe() != null ) {
                                for ( int j = 0;
                                      j < resultados[i].getExcecaoGerada().getInformacoesDetalhe().length;
                                      j++ ) {
                                    detalheStack += resultados[i].
                                                    getExcecaoGerada().
                                                    getInformacoesDetalhe()[j];
                                    // The detail text is capped: once the concatenated text passes
                                    // 499 characters it is cut to its first 490 and the remaining
                                    // pieces are dropped. Example: 480 characters plus a
                                    // 40-character piece gives 520, which is cut to 490.
                                    if ( detalheStack.length() > 499 ) {
                                        detalheStack = detalheStack.substring( 0, 490 );
                                        break;
                                    }
                                }
                            }
                        } catch ( Exception e ) {
                            // A failure while reading details abandons the whole summary without
                            // writing a journal; processaLote then writes an empty one.
                            return false;
                        }
                        try {
                            // If building a detail fails, that detail is skipped, and its error is
                            // still counted in the summary.
                            detalheJornalLote = new DetalheJornalLote(
                                resultados[i].getExcecaoGerada().getCodigo(), detalheStack,
                                resultados[i].getEntradaProcessamento() );
                            vetorDetalheJornalLote.add( detalheJornalLote );
                        } catch ( Exception e ) {

                        }
                    }
                }
            }
            // Hashtable values come in no fixed order, so the cadastro summaries reach the journal
            // in arbitrary order.
            CSIVector vetorCadastros = new CSIVector( hashCadastro.values() );
            CSIDebug.println( "ProcessadorLotes >> Criar a transacao de Jornal" );
            criaTransacaoJornalLote( vetorCadastros, vetorDetalheJornalLote, chaveTransacao, numeroLote );
            return true;
        }

        return false;
    }



    /** Cria a transacao de jornal de lote. */
    private void criaTransacaoJornalLote( CSIVector cadastros,
                                          CSIVector detalheJornalLote,
                                          ChaveTransacao chaveTransacao,
                                          int           numeroLote ) {
        // Journal creation defaults to on. When the parameter exists, its trimmed value turns
        // creation on only if it reads "true" ignoring case, because Boolean(String) treats any
        // other text as false.
        boolean ehParaCriar = true;
        if ( ParametrosGeraisPDV.existeConstante( CRIAR_TRANSACAO_JORNAL_LOTE ) ) {
            ehParaCriar = new Boolean( ParametrosGeraisPDV.getDescricao( CRIAR_TRANSACAO_JORNAL_LOTE ).trim() ).booleanValue();
        }
        if ( ehParaCriar ) {
            try {
                // The insert runs inside its own bank transaction, which is committed only after
                // inclui returns.
                ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().beginTransaction( 7 );

                TransacaoJornalLote transacao =
                    new TransacaoJornalLote( chaveTransacao.getNumero(),
                                             chaveTransacao.getCodigoPdv(),
                                             new Data(),
                                             chaveTransacao.getCodigoLoja(),
                                             numeroLote,
                                             cadastros,
                                             detalheJornalLote );

                ConcentradorCadastrosTransacoes.getCadastroTransacoes().inclui( transacao );

                ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().commitTransaction();
            } catch ( ExcecaoCADTransacaoEmAndamento e ) {
                // Every failure rolls back, ignores errors from the rollback itself and prints the
                // exception. Nothing reaches the caller, so processaLote and verificaErrosLote
                // cannot tell whether the journal was written.
                try {
                    ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
                } catch ( Exception ef ) {}

                e.printStackTrace();
            } catch ( ExcecaoCADOpcaoInvalida e ) {
                try {
                    ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
                } catch ( Exception ef ) {}

                e.printStackTrace();
            } catch ( ExcecaoCADFatal e ) {
                try {
                    ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
                } catch ( Exception ef ) {}

                e.printStackTrace();
            } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
                try {
                    ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
                } catch ( Exception ef ) {}

                e.printStackTrace();
            } catch ( ExcecaoObjetoJaExistente e ) {
                try {
                    ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
                } catch ( Exception ef ) {}

                e.printStackTrace();
            } catch ( ExcecaoErroCAD e ) {
                try {
                    ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
                } catch ( Exception ef ) {}

                e.printStackTrace();
            } catch ( Exception e ) {
                try {
                    ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
                } catch ( Exception ef ) {}

                e.printStackTrace();
            }
        }
    }



    /** Cria a transacao de lote vazio. */
    private void criaTransacaoJornalLoteVazio( ChaveTransacao chaveTransacao, int numeroLote ) {
        // An empty batch is recorded as a single summary with cadastro 0, zero OK and zero error
        // counts, and no detail lines.
        CSIVector cadVector = new CSIVector();
        ResumoJornalLoteCadastro resumo = new ResumoJornalLoteCadastro( 0, 0, 0 );
        cadVector.add( resumo );
        criaTransacaoJornalLote( cadVector, new CSIVector(), chaveTransacao, numeroLote );
    }

}
