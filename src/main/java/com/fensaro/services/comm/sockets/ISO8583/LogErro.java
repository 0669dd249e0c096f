/*
 * Logs an error code to the transaction database as a Runnable. run() looks up the code's
 * description and writes an error transaction for store "SDI" inside one database transaction. It
 * then attaches an exception report carrying that description to the new transaction's key, inside
 * a second database transaction. The code must be set through the public constructor or
 * setCodigoErro before run() is called. Each exception type caught in run() leads to a rollback
 * whose own failures are ignored, so run() returns without telling its caller that logging failed.
 */
package com.fensaro.services.comm.sockets.ISO8583;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoErro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIDebug;

/**
Representa o log em banco de dados root o erro especificado no construtor
@see Runnable
 */
public class LogErro implements Runnable
    {

    /**
    Contem o código do erro que se precisa logar
     */
    private String codigoErro;

    /**
    Construtor padrao. Nao permitido
     */
    private LogErro()
        {
        }

    /**
    Construtor padrao, representa o enfileiramento de um erro no root
    @param String codErro - contem o codigo do erro que se deseja
    logar no root do P2K
     */
    public LogErro(String codErro)
        {
        // Goes through the setter, which does no checks, so a null or empty code is kept as given
        // and only matters when run() uses it.
        setCodigoErro(codErro);
        }

    /**
    Retorna o codigo do erro
     */
    public String getCodigoErro()
        {
        return codigoErro;
        }

    /**
    Metodo que roda dentro de outra thread para o enfileiramento do erro no root do P2K
     */
    public void run()
        {
            // A new concentrator is built on every run, so nothing in it is shared with other
            // LogErro instances.
            ConcentradorCadastrosP2K cc = new ConcentradorCadastrosP2K();
            CSIDebug.println(" ==> Criou o concentrador de cadastros...");
            // The code is read once into a local, so the description lookup and the SDIException
            // below both use the same value even if setCodigoErro is called while run() is
            // executing.
            String codErro = this.getCodigoErro();
            CSIDebug.println(" ==> Recuperando a descricao do erro " + codErro);
            // The description is fetched before the try block and is later passed into the
            // exception report as its only message argument.
            String descErro = Mensagens.getDescricao( codErro );
            CSIDebug.println(" ==> Descricao = " + descErro);

                /**
                * Containers
                */
                
            ChaveTransacao chave;

            // Everything from the first beginTransaction to the final commit sits in one try, so a
            // failure at any step goes to the matching catch below and skips the remaining steps.
            try
            {
            CSIDebug.println(" ==> Begin transaction...");
            cc.getCadastroBancoTransacoes().beginTransaction(7);                // Inicia a transacao
            CSIDebug.println(" ==> Instanciando o TLog...");
            TLog tlog = cc.getCadastroTransacoes();                                    // Busca o cadastro de transacoes
            CSIDebug.println(" ==> Criando a transacao...");
            // The store identifier comes back as text and is parsed to an int; a non-numeric value
            // throws NumberFormatException, which none of the catch blocks below handle, so it
            // propagates out of run().
            int ident = Integer.parseInt( tlog.getIdentificadorPorLoja( "SDI" ) );
            // The error transaction is built from the parsed identifier, an empty string, the
            // current Data, the store "SDI" and a null last argument.
            TransacaoErro transacao = new TransacaoErro( ident, "", new Data(), "SDI", null ); // Cria a transacao
            CSIDebug.println(" ==> Incluindo a transacao...");
            tlog.inclui( transacao );                                                   // Inclui a transacao
            CSIDebug.println(" ==> Recuperando a chave da transacao...");
            // The key is read after the first inclui call and kept in chave, because the second
            // transaction needs it to attach the exception report to this transaction record.
            chave = (ChaveTransacao)((Transacao)transacao).getChave();
            CSIDebug.println(" ==> Chave: " + chave.toString());
            CSIDebug.println(" ==> Incluindo a transacao...");
            tlog.inclui( transacao );                                             // Inclui a transacao
            CSIDebug.println(" ==> Commit...");
            // This commit ends the first database transaction, so the error transaction is
            // committed before the exception report is built.
            cc.getCadastroBancoTransacoes().commitTransaction(5);                                    // Commita
            CSIDebug.println(" ==> Criando a SDIException...");
            SDIException excecao = new SDIException( codErro );
            CSIDebug.println(" ==> Criando a InformeExcecao...");
            // The report takes the exception's runtime class as text (Class.toString, which gives
            // "class " followed by the full name), the code the SDIException reports, a
            // one-element array holding the description, and the current Hora.
            InformeExcecao informe = new InformeExcecao( excecao.getClass().toString(), excecao.getCodigo(), new String[] {descErro}, new Hora() );
            CSIDebug.println(" ==> Begin transaction...");
            // A second, separate transaction is opened for the report, so a failure from here on
            // reaches the rollback below while only this second transaction is open.
            cc.getCadastroBancoTransacoes().beginTransaction(7);
            CSIDebug.println(" ==> Incluindo a InformeExcecao...");
            // The report is linked to the error transaction through the key saved earlier.
            tlog.incluiInformeExcecao( chave, informe );                                // Inclui o informe de excecao
            CSIDebug.println(" ==> Commit STALE...");
            cc.getCadastroBancoTransacoes().commitTransaction(1);
            CSIDebug.println(" ==> Priu... erro logado!");
            }catch (com.fensaro.info.datas.ExcecaoDataInvalida excData)
             {
                // The rollback can itself fail with ExcecaoCADFatal or
                // ExcecaoCADNaoHaTransacaoEmAndamento; both are ignored, so the handler never
                // throws and run() ends normally.
                try
                {
                    cc.getCadastroBancoTransacoes().rollbackTransaction();
                }
                catch ( ExcecaoCADFatal excFat){}
                catch ( ExcecaoCADNaoHaTransacaoEmAndamento excTrans){}
            }
            catch ( com.fensaro.services.exceptions.ExcecaoStringInvalido excString)
            {
                try
                {
                    cc.getCadastroBancoTransacoes().rollbackTransaction();
                }
                catch ( ExcecaoCADFatal excFat){}
                catch ( ExcecaoCADNaoHaTransacaoEmAndamento excTrans){}
            }
            catch ( com.fensaro.services.dal.excecoes.ExcecaoCADFatal excCADFat)
            {
                // A fatal error from the database layer gets the same handling: a rollback attempt
                // whose failures are ignored.
                try
                {
                    cc.getCadastroBancoTransacoes().rollbackTransaction();
                }
                catch ( ExcecaoCADFatal excFat){}
                catch ( ExcecaoCADNaoHaTransacaoEmAndamento excTrans){}
           }
            catch ( ExcecaoErroCAD excErroCAD)
            {
                try
                {
                    cc.getCadastroBancoTransacoes().rollbackTransaction();
                }
                catch ( ExcecaoCADFatal excFat){}
                catch ( ExcecaoCADNaoHaTransacaoEmAndamento excTrans){}
            }
            catch ( ExcecaoObjetoJaExistente excObjExiste)
            {
                try
                {
                    cc.getCadastroBancoTransacoes().rollbackTransaction();
                }
                catch ( ExcecaoCADFatal excFat){}
                catch ( ExcecaoCADNaoHaTransacaoEmAndamento excTrans){}
            }
            catch ( ExcecaoObjetoInexistente excObjInexiste)
            {
                try
                {
                    cc.getCadastroBancoTransacoes().rollbackTransaction();
                }
                catch ( ExcecaoCADFatal excFat){}
                catch ( ExcecaoCADNaoHaTransacaoEmAndamento excTrans){}
            }
            catch ( ExcecaoCADTransacaoEmAndamento excCADTransacao)
            {
                // Each handler from here on repeats the same rollback-and-ignore pattern; a change
                // to the recovery steps has to be made in every catch block.
                try
                {
                    cc.getCadastroBancoTransacoes().rollbackTransaction();
                }
                catch ( ExcecaoCADFatal excFat){}
                catch ( ExcecaoCADNaoHaTransacaoEmAndamento excTrans){}
                }
            catch ( ExcecaoCADNaoHaTransacaoEmAndamento excCADNHTEA)
            {
                // This handler is reached when a database call finds no open transaction; if the
                // rollback then raises the same exception, it is swallowed here too.
                try
                {
                    cc.getCadastroBancoTransacoes().rollbackTransaction();
                }
                catch ( ExcecaoCADFatal excFat){}
                catch ( ExcecaoCADNaoHaTransacaoEmAndamento excTrans){}
            }
            catch ( ExcecaoCADOpcaoInvalida excCADOInv)
            {
                try
                {
                    cc.getCadastroBancoTransacoes().rollbackTransaction();
                }
                catch ( ExcecaoCADFatal excFat){}
                catch ( ExcecaoCADNaoHaTransacaoEmAndamento excTrans){}
            }
        }

    /**
    Seta o código do erro que se deseja logar no root do P2K
    @param String codErro - contem o codigo do erro que se deseja
    logar no root do P2K
     */
    public void setCodigoErro(String codErro)
        {
        // No validation is done here; the value is used as is by the next run() call.
        this.codigoErro = codErro;
        }
    }
