/*
 * Records error and regular transactions in the transaction log through a lazily created
 * singleton. Callers must first supply the server configuration with setSp, which is cast to
 * ConfComponente to read the store code. They must also supply the register hub with
 * setConcentrador, from which each write obtains the bank and the log register. Each write locks
 * the bank object, begins a transaction, draws a numeric per-store identifier, sets the
 * processed-by-SP flag, inserts and commits, rolling back and reporting on failure. The gera
 * methods only build error transactions for callers to pass to those writes.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

class GerenciadorLogTransacaoComunicacao {

    /**
     * Set by getInstancia on first use; sp and concentrador live on this one object, so values set
     * once are seen by every caller of the instance.
     */
    private static GerenciadorLogTransacaoComunicacao gerenciadorLogTransacaoComunicacao=null;

    private  ConfSpServers sp=null;  
    private ConcentradorCadastrosP2K concentrador;
    

    private   GerenciadorLogTransacaoComunicacao() {

    }
   
    /**
     * Builds a database-error transaction numbered 0, with '00', the current date, the exception's
     * code and the configured store code. If date or string validation fails, it only prints the
     * trace and returns null, so callers must check for null before writing it.
     */
    TransacaoErroBd geraTransacaoErroBD(ExcecaoErroCAD e){
       
        TransacaoErroBd transacao = null;
       
        try {
            transacao = new TransacaoErroBd(0,
                                            "00",
                                            new Data(),
                                            e.getCodigo(),
                                            ((ConfComponente) getSp()).getCodigoLoja());
        } catch (ExcecaoDataInvalida e1) {
            e1.printStackTrace();
        } catch (ExcecaoStringInvalido e1) {
            e1.printStackTrace();
        }
       
        return transacao;
    }

    /**
     * @return GerenciadorLogTransacaoComunicacao
     */
    static GerenciadorLogTransacaoComunicacao getInstancia(){
       
        if (gerenciadorLogTransacaoComunicacao==null)
            gerenciadorLogTransacaoComunicacao=new GerenciadorLogTransacaoComunicacao();
        return gerenciadorLogTransacaoComunicacao;
    }
    /**
     * @return ConfSpServers
     */
    ConfSpServers getSp() {
        return sp;
    }

    public static void main(String[] args) {
    }

    /**
     * @param newSp ConfSpServers
     */
    void setSp(ConfSpServers newSp) {
        sp = newSp;
    }

    /**
     * Built like geraTransacaoErroBD, except the exception code is turned into text by
     * concatenation, e.g. a code of 12 is passed as '12'; it returns null under the same
     * validation failures.
     */
    TransacaoErroComunicacao geraTransacaoErroComunicacao(ExcecaoP2k e){
       
        TransacaoErroComunicacao transacao = null;
       
        try {
            transacao = new TransacaoErroComunicacao(0,
                                            "00",
                                            new Data(),
                                            ""+e.getCodigo(),
                                            ((ConfComponente) getSp()).getCodigoLoja());
        } catch (ExcecaoDataInvalida e1) {
            e1.printStackTrace();
        } catch (ExcecaoStringInvalido e1) {
            e1.printStackTrace();
        }
       
        return transacao;
    }
   

   
    /**
     * @param transacaoErro TransacaoErro
     * @throws com.fensaro.services.exceptions.ExcecaoErroCAD
     * @throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
     */
    void gravaTransacaoComponente(TransacaoErro transacaoErro) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
       
       
        CSIDebug.println("Granvando Transacao ->");
        ((ConfComponente) getSp()).getStatus().getDataMovimento();
       
        // The number and flag below are set on the object returned by ObjetoClonavel.clone, not on
        // the argument directly.
        TransacaoErro transacao = (TransacaoErro)ObjetoClonavel.clone(transacaoErro);
       
       
        CADBancoTransacoes bd =null;
        TLog cad = null;
       
        // Abrindo Cadastros
        try {
            bd = getConcentrador().getCadastroBancoTransacoes();
            cad = getConcentrador().getCadastroTransacoes();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } 
       
        // Locking the bank object serialises the begin–identify–insert–commit sequence among calls
        // in this class that hold the same bank object.
        synchronized(bd){
       
            //iniciando transação
            try {
                // An ExcecaoCADOpcaoInvalida is ignored and work continues, while a fatal error or
                // an already open transaction aborts before any identifier is drawn.
                bd.beginTransaction(7);
            } catch (ExcecaoCADFatal e) {
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADTransacaoEmAndamento e) {
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADOpcaoInvalida e) {
            }
              
       
            String id = "";
           
            try {
           
                CSIDebug.println("Granvando Transacao2 ->");
               
                //gerando identificador pra trans.
                id = cad.getIdentificadorPorLoja(((Transacao) transacao).getCodigoLoja());
               
                // The identifier must parse as an int: '42' numbers the transaction 42, while
                // 'A42' or a value past the int range such as '3000000000' goes to the
                // NumberFormatException branch. That branch reports GER001 with the raw
                // identifier.
                int numTransacao = (Integer.parseInt(id));
               
                ((Transacao) transacao).setNumero(numTransacao);
                ((Transacao) transacao).setProcessadoSP(true);
               
                cad.inclui(transacao);
               
                CSIDebug.println("Granvando Transacao3 ->");
               
                bd.commitTransaction();
               
                CSIDebug.println("Granvando Transacao4 ->");
               
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                // Each failure branch tries a rollback and discards any error from it, so the
                // original cause reaches the caller. A duplicate keeps its
                // ExcecaoObjetoJaExistente type, while the others become ExcecaoErroCAD.
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADFatal e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoObjetoJaExistente e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }
                throw e;
            } catch(NumberFormatException e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }
                throw new ExcecaoErroCAD(new ExcecaoLocal("GER001",
                                                           id,
                                                           "Identificador inválido gerado pelo banco incorreto valor esperado é numerico",
                                                           e));
            }
        }
         CSIDebug.println("Granvando Transacao fim ->");
    }

   
    /**
     * @param transacao TransacaoErro
     * @throws com.fensaro.services.exceptions.ExcecaoErroCAD
     * @throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
     */
    void gravaTransacaoErroProcessamento(TransacaoErro transacao) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
       
        // Unlike gravaTransacaoComponente, this writes the number and processed flag onto the
        // caller's own object, so after a successful call the argument carries the assigned
        // number. If the insert fails, the argument may already carry them even though nothing was
        // committed.
        CADBancoTransacoes bd;
        TLog cad;
        // Abrindo Cadastros
        try {
            bd = getConcentrador().getCadastroBancoTransacoes();
            cad = getConcentrador().getCadastroTransacoes();
            } catch (ExcecaoCADFatal e) {
                throw new ExcecaoErroCAD(e);
            }
           
            // Uses the same locking, transaction option and failure mapping as
            // gravaTransacaoComponente.
            synchronized (bd) {
                   
            //iniciando transação
            try {
                bd.beginTransaction(7);
            } catch (ExcecaoCADFatal e) {
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADTransacaoEmAndamento e) {
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADOpcaoInvalida e) {
                // Nesse caso o problema não é crítico
            }

            String id = "";
            try {

                CSIDebug.println("Granvando Transacao2 ->");
                // gerando identificador p/ trans.
                id = cad.getIdentificadorPorLoja(((Transacao) transacao).getCodigoLoja());
                int numTransacao = Integer.parseInt(id);
                ((Transacao) transacao).setNumero(numTransacao);
                ((Transacao) transacao).setProcessadoSP(true);
                // The insert comes after numbering, so the stored row already holds the drawn
                // identifier and the processed flag.
                cad.inclui(transacao);
                CSIDebug.println("Granvando Transacao3 ->");
                bd.commitTransaction();
                CSIDebug.println("Granvando Transacao4 ->");
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }

                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADFatal e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }

                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoObjetoJaExistente e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }

                throw e;
            } catch (NumberFormatException e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }

                throw new ExcecaoErroCAD(new ExcecaoLocal("GER001",
                    id,
                    "Identificador inválido gerado pelo banco incorreto valor esperado é numerico",
                    e));

            }
        }
    }
    /**
     * @return ConcentradorCadastrosP2K
     */
    ConcentradorCadastrosP2K getConcentrador() {
        return concentrador;
    }
    /**
     * @param newConcentrador ConcentradorCadastrosP2K
     */
    void setConcentrador(ConcentradorCadastrosP2K newConcentrador) {
        // Must be set before any grava method runs, since each one obtains its registers from this
        // hub.
        concentrador = newConcentrador;
    }
   
    /**
     * Este método grava a Transacao passada.<br>
     * O método ira inserir o valor num_trans no objeto transacao assim como setProcessadoSP
     * @param trans Transacao
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoJaExistente
     */
    void gravaTransacao(Transacao trans)
            throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
    {
        CSIDebug.println("Granvando Transacao ->");

        // clonando o objeto recebido
        Transacao transacao = (Transacao) ObjetoClonavel.clone(trans);

        CADBancoTransacoes bd;
        TLog cad;
        // Abrindo Cadastros
        try {
            bd = getConcentrador().getCadastroBancoTransacoes();
            cad = getConcentrador().getCadastroTransacoes();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
       
        // Holding the bank lock from begin to commit keeps this write from sharing a transaction
        // with the other two grava methods running on the same bank object.
        synchronized (bd) {

            //iniciando transação
            try {
                bd.beginTransaction(7);
            } catch (ExcecaoCADFatal e) {
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADTransacaoEmAndamento e) {
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADOpcaoInvalida e) {
                // Nesse caso o problema não é crítico
            }

            String id = "";
            try {

                CSIDebug.println("Granvando Transacao2 ->");
                // gerando identificador p/ trans.
                id = cad.getIdentificadorPorLoja(transacao.getCodigoLoja());
                // A store identifier such as '0007' parses to 7; anything non-numeric or outside
                // the int range is rolled back and reported as GER001.
                int numTransacao = Integer.parseInt(id);
                transacao.setNumero(numTransacao);
                transacao.setProcessadoSP(true);
                cad.inclui(transacao);
                CSIDebug.println("Granvando Transacao3 ->");
                bd.commitTransaction();
                CSIDebug.println("Granvando Transacao4 ->");
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }

                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADFatal e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }

                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoObjetoJaExistente e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }

                // Rethrown without wrapping, so callers can tell a duplicate transaction apart
                // from a database failure.
                throw e;
            } catch (NumberFormatException e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception ignored) {
                }

                throw new ExcecaoErroCAD(new ExcecaoLocal("GER001",
                    id,
                    "Identificador inválido gerado pelo banco incorreto valor esperado é numerico",
                    e));

            }
        }

        // Reached only after a successful commit, since every failure branch above throws.
        CSIDebug.println("Granvando Transacao fim ->");
    }

}
