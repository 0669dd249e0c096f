/*
 * Loads the store record for the configured store code from the store database, writes it into the
 * CMOS through setLoja, and then, for LojaExtensivel stores, looks up the tax percentage of the
 * store's default fiscal category for the state returned by buscaUF. The store read and the CMOS
 * write must both succeed before the rate lookup runs. A failure in either becomes an error
 * transaction handed to trataExcecaoMic. Every path returns 0, including those error paths, so the
 * return value does not tell success from failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.LojaExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicAtualizaLojaCMOS extends MicVendaProduto {

    public final int processa(
            Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao ParametroMacroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOSComponente cmos = control.getCmos();

        // The store code from the configuration is the key for the lookup below and is also copied
        // into every error transaction.
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        Loja loja = null;
        CategoriaFiscal categoria;
        FiguraFiscalISS fig = null;
        CSIBigDecimal perc = CSIBigDecimal.getZero();
        CSIBigDecimal um = CSIBigDecimal.getZero();

        CADBancoLojas banco;
        CadastroLoja cadastro;
        
        // Both handles are fetched before any database transaction is opened, so a failure here
        // needs no rollback.
        try {
            banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
            cadastro = componente.getConcentradorCadastros().getCadastroLoja();
        } catch (ExcecaoP2k e) {
            TransacaoErroBd transacaoErro =
                    TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro);
            return 0;
        }
        
        try {
            // The Loja read is bracketed by begin and commit on the banco handle.
            banco.beginTransaction(6);
            loja = (Loja) cadastro.busca(new ChaveString(codigoLoja));
            banco.commitTransaction();
        } catch (ExcecaoP2k e) {
            // Rollback errors are ignored so that the original ExcecaoP2k is the one reported.
            try {
                banco.rollbackTransaction();
            } catch (Exception e2) {
            }
            TransacaoErroBd transacaoErro =
                    TransacaoErroBd.getTransacao(
                            "Erro no acesso ao banco de dados",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro);
            return 0;
        }

        
        CSIDebug.println("MicAtualizaLojaCMOS :: buscaUF() :: Pegou a loja do banco!!!",3);

        try {
            // The CMOS receives the store only after a successful read, and ExcecaoNaoLocal here
            // is reported as a peripheral error rather than a database error.
            cmos.setLoja(loja);
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro);
            return 0;
        }

        CSIDebug.println("MicAtualizaLojaCMOS :: processa() :: loja = " + loja ,3);

        //******************************************************************************
        //* Localiza a aliquota da categoria fiscal default da loja
        //******************************************************************************
        try {
            // Only LojaExtensivel stores carry a default fiscal category code; any other Loja
            // skips straight to the return.
            if (loja instanceof LojaExtensivel) {

                CSIDebug.println(
                    "MicAtualizaLojaCMOS :: processa() :: Aliquota Default = " +
                    ((LojaExtensivel) loja).getCodigoCategoriaFiscal() ,3);

                String codCategoria =
                    ((LojaExtensivel) loja).getCodigoCategoriaFiscal();

                // Any Throwable from buscaCategoriaFiscal or buscaUF, both from the superclass
                // chain, is caught by the outer handler below.
                categoria = buscaCategoriaFiscal(
                                componente,
                                new ChaveString(codCategoria));

                String uf = buscaUF(componente);

                // A category that is not a CategoriaFiscalFrenteLoja, including a null result,
                // ends the lookup with perc still zero.
                if( categoria instanceof CategoriaFiscalFrenteLoja ) {

		            CSIDebug.println(
			        	"MicAtualizaLojaCMOS :: processa() :: codigo da categoria  = " +
		                categoria.getCodigo());

                    if( categoria != null ) {
                        // The type string picks the search: for "ICMS" the figure is searched with
                        // the fixed code "512" and the state, and for any other type by state
                        // alone, as ISS.
                        if(categoria.getTipo().equals("ICMS") ){
                            try {
                                // Failures of the search or the casts are swallowed, leaving fig
                                // null so the percentage block is skipped.
                                fig = (FiguraFiscalISS) ((CategoriaFiscalICMS)categoria).buscaFiguraFiscal("512",uf);
                            } catch (Throwable t){}
                        }
                        else{
                            try {
                                fig = (FiguraFiscalISS) ((CategoriaFiscalISS)categoria).buscaFiguraFiscal(uf);
                            } catch (Throwable t){}
                        }
    
                        if( fig != null ) {
    	                    CSIDebug.println(
    		                    "MicAtualizaLojaCMOS :: processa() :: codigo da figura = " +
                                ((FiguraFiscal) fig).getCodigo());
                            // The percentage is reached through three nested getPercentual calls.
                            perc = ((FiguraFiscalISS)fig).getPercentualImposto().getPercentual().getPercentual();
                            CSIDebug.println(
                       	        "MicAtualizaLojaCMOS :: processa() :: percentual encontrado  = "
                       	       	 + perc);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Errors in the rate lookup are only printed, with no error transaction, and the store
            // already written to the CMOS stays in place.
            e.printStackTrace();
        }

        return 0;
    }
}
