/*
 * Copies one transaction, named on the command line by store code, date, component and NSU, from
 * the transaction registry at the relative path ..\SP\TMP\ into that store's own transaction
 * registry. main builds the ChaveTransacao and calls copiaTrans. copiaTrans calls buscaTrans,
 * which reads the record inside one database transaction on the source, and then opens a second
 * database transaction on the store's base to insert it. The read is committed before the insert
 * begins. The registry exceptions are caught locally, most followed by a rollback, so none of them
 * reaches main.
 */
package com.fensaro.info.processos.fechamentoDia.QG;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

/**
 * É uma classe utilitária para copiar uma transação da base auxiliar para a base da loja.
 */
public class QGCopiaTrans {

    /**
     * Returns the transaction stored under chave in the registry at ..\SP\TMP\, or null when any
     * caught exception interrupts the lookup. ExcecaoObjetoInexistente, raised when the key is
     * absent, is one of these. Every catch except the last rolls the database transaction back,
     * and a failing rollback is only printed.
     */
    private Transacao buscaTrans(ChaveTransacao chave) {

        //pega o concentrador
        ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
        TLog cadastroTransacoes = null;
        // Stays null unless busca returns, so copiaTrans treats every caught failure the same way
        // as a missing record.
        Transacao trans = null;
        try {
            //busca o cadastro da transação
            cadastroTransacoes = concentrador.getCadastroTransacoes("..\\SP\\TMP\\");
            // The database transaction is opened after the registry is fetched and before busca,
            // so the read runs inside it. The commit further down is reached only if busca and all
            // the debug prints succeed.
            concentrador.getCadastroBancoTransacoes("..\\SP\\TMP\\").beginTransaction(6);
            // busca a transação
            trans = cadastroTransacoes.busca(chave);
            CSIDebug.println("buscaTrans: Código da Loja :" + trans.getCodigoLoja());
            CSIDebug.println("buscaTrans: Data :" + trans.getData());
            CSIDebug.println("buscaTrans: PDV : " + trans.getNumeroPDV());
            CSIDebug.println("buscaTrans: Numero : " + trans.getNumero());
            CSIDebug.println("buscaTrans: Código da Loja" + trans.getCodigoLoja());
            concentrador.getCadastroBancoTransacoes("..\\SP\\TMP\\").commitTransaction();
        }
        catch (ExcecaoCADFatal e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoTransacoes("..\\SP\\TMP\\").rollbackTransaction();
            }
            catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        catch (ExcecaoCADTransacaoEmAndamento e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoTransacoes("..\\SP\\TMP\\").rollbackTransaction();
            }
            catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        catch (ExcecaoCADOpcaoInvalida e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoTransacoes("..\\SP\\TMP\\").rollbackTransaction();
            }
            catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        catch (ExcecaoObjetoInexistente e) {
            // A missing key prints only a message, with no stack trace. trans stays null, and
            // copiaTrans then prints its own failure message.
            CSIDebug.println("TRANSACAO NAO EXISTE NA BASE AUXILIAR");
            try {
                concentrador.getCadastroBancoTransacoes("..\\SP\\TMP\\").rollbackTransaction();
            }
            catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        catch (ExcecaoErroCAD e) {
            try {
                concentrador.getCadastroBancoTransacoes("..\\SP\\TMP\\").rollbackTransaction();
            }
            catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        }
        return trans;
    }

    /**
     * Inserts the transaction returned by buscaTrans into the registry of the store named in
     * chave, inside its own database transaction. Nothing is written when the lookup returned
     * null.
     */
    private void copiaTrans(ChaveTransacao chave) {
        Transacao transOrig = buscaTrans(chave);
        if (transOrig != null) {
            // The destination store comes from the key, not from the fetched transaction, so the
            // record goes to the base of the store given on the command line.
            String codLoja = chave.getCodigoLoja();
            //          pega o concentrador
            ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
            TLog cadastroTransacoes = null;
            try {
                //busca o cadastro da transação
                cadastroTransacoes = concentrador.getCadastroTransacoesPorLoja(codLoja);
                // Begun after the registry lookup so that inclui and the commit both run inside
                // it. Any caught CAD exception except ExcecaoCADNaoHaTransacaoEmAndamento rolls it
                // back.
                concentrador.getCadastroBancoTransacoesPorLoja(codLoja).beginTransaction(7);
                // insere a transação
                cadastroTransacoes.inclui(transOrig);
                concentrador.getCadastroBancoTransacoesPorLoja(codLoja).commitTransaction();
            }
            catch (ExcecaoCADFatal e) {
                e.printStackTrace();
                try {
                    concentrador.getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                }
                catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            catch (ExcecaoCADTransacaoEmAndamento e) {
                e.printStackTrace();
                try {
                    concentrador.getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                }
                catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            catch (ExcecaoCADOpcaoInvalida e) {
                e.printStackTrace();
                try {
                    concentrador.getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                }
                catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            catch (ExcecaoObjetoJaExistente e) {
                // Inserting a key that is already present raises ExcecaoObjetoJaExistente. The
                // copy is abandoned with a message and the store's database transaction is rolled
                // back.
                CSIDebug.println("TRANSACAO JÄ EXISTE NA BASE DO EP");
                try {
                    concentrador.getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                }
                catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            catch (ExcecaoErroCAD e) {
                try {
                    concentrador.getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                }
                catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            }
        }
        else {
            CSIDebug.println("ERRO : Operacao não realizada com sucesso.");
        }
    }

    /**
     * Método principal.
     * @param args código da loja, dia, mês e ano da transação, número do componente e NSU.
     */
    public static void main(String[] args) {
        String codLoja;
        // With no arguments only the usage text is printed, and any count other than 0 or 6 prints
        // an error banner. Each of these branches ends at System.exit(0).
        if (args.length == 0) {
            CSIDebug.println("Parametros necessários :\n");
            CSIDebug.println(": Codigo da loja ");
            CSIDebug.println(": Dia da Transacao ");
            CSIDebug.println(": Mes da Transacao ");
            CSIDebug.println(": Ano da Transacao ");
            CSIDebug.println(": Numero do componente ");
            CSIDebug.println(": NSU");
        }
        else if (args.length == 6) {
            codLoja = args[0];
            // A non-numeric day, month, year or NSU makes Integer.parseInt throw
            // NumberFormatException, which leaves main before System.exit is reached.
            int dia = Integer.parseInt(args[1]);
            int mes = Integer.parseInt(args[2]);
            int ano = Integer.parseInt(args[3]);
            String componente = args[4];
            int nsu = Integer.parseInt(args[5]);
            Data data = null;
            // An invalid day, month or year is caught without a message, and data stays null when
            // it is passed into the key below.
            try {
                data = new Data(dia, mes, ano);
            }
            catch (ExcecaoDiaInvalido e) {
            }
            catch (ExcecaoMesInvalido e) {
            }
            catch (ExcecaoAnoInvalido e) {
            }

            // The constructor takes date, component, NSU and then store code, which is not the
            // command-line order. For arguments 0123 15 3 2004 007 42, the key gets day 15, month
            // 3, year 2004, component "007", NSU 42 and store "0123".
            ChaveTransacao chave = new ChaveTransacao(data, componente, nsu, codLoja);
            QGCopiaTrans qg = new QGCopiaTrans();
            qg.copiaTrans(chave);
        }
        else {
            CSIDebug.println("*****************************\n");
            CSIDebug.println("NÚMERO DE PARÂMETROS INVÁLIDO\n");
            CSIDebug.println("*****************************\n");
        }
        System.exit(0);
    }
}
