/*
 * Looks up a receipt form by the code typed in the FORMA_PEDIDO field and shows it on the main
 * screen. The code is parsed as an integer and searched in the receipt-form registry inside a
 * transaction on the product database, which is committed on success and rolled back on any
 * failure. When the form is found, it is stored in the CMOS manager, its key and description are
 * written into the FORMA_PEDIDO and ID_FORMA fields, and the screen is redrawn. The method returns
 * 0 on success, 1 for a code the operator can correct and 2 for unrecoverable errors, each
 * reported through trataExcecaoMic.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

/**
* Micro operação para obter uma forma de recebimento.
*/
public class MicBuscaForma extends MicroOperacao {

    /**
     * Processa o comportamento típico da microoperação.
     */
    public final int processa(Componente componente,
                                EventoTransicaoEstado evento,
                                ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicBuscaForma::processa -> INICIO");

        // obtem os dados do controlador de perifericos do componente,
        // onde estao os dados do cmos
        ControladorPerifericos control = componente.getPerifericos();
        // Both start as null and are cast inside the try, so a component that is not an AV, or a
        // CMOS that is not a GerenciadorCMOSAv, ends in the error transaction below instead of
        // escaping as a ClassCastException.
        GerenciadorCMOSAv cmos = null;
        AV av = null;

        try {
            av = (AV)componente;
            cmos = (GerenciadorCMOSAv)control.getCmos();
        } catch (ClassCastException e) {
            // erro irrecuperavel
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
			// A wrong component type cannot be corrected by the operator, so it uses return code 2
			// like the other unrecoverable cases.
			componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
            return 2;
        }

        GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
        Dicionario dic = av.getDicionario();
        ConjuntoCampo conj = dic.getConjuntoCampos();

        CampoCompleto cCodigoForma = null;
        CampoCompleto cDescricaoForma = null;
        String codigoForma = "";

        FormasRecebimento forma;
        CADBancoProdutos bd;

        try {
            // FORMA_PEDIDO supplies the code to search for, and ID_FORMA is the field that
            // receives the description once the form is found.
            cCodigoForma = (CampoCompleto)conj.getCampo("FORMA_PEDIDO");
            cDescricaoForma = (CampoCompleto)conj.getCampo("ID_FORMA");
            codigoForma = ((CampoDisplay)cCodigoForma).getValorAtual();
            ((CampoDisplay)cDescricaoForma).getValorAtual();

            CSIDebug.println("MicBuscaForma::processa -> peguei o campo cCodigoForma: " + codigoForma);

            // Giving bd a value here makes it definitely assigned before the next try, whose catch
            // blocks all call rollbackTransaction on it.
            bd = null;
            forma = null;
        } catch (ExcecaoCampoNaoEncontrado e) {
            // erro irrecuperavel
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado",
                    		e,
                    		componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							componente.getNumeroTransacao(),
                			componente.getConfiguracao().getNumeroComponente(),
                			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO_CAMPO_INEXISTENTE");
			CSIDebug.println("MicBuscaForma::processa -> campo nao encontrado");
            // A missing dictionary field is a configuration error, so it returns 2 without
            // touching the database.
            return 2;
        }
        try {
            CadastroFormasRecebimento cadForma = componente.getConcentradorCadastros().getCadastroFormasRecebimento();
            bd = componente.getConcentradorCadastros().getCadastroBancoProdutos();
            // The transaction is opened before the code is parsed, so each catch below, including
            // the NumberFormatException one, must roll back before returning.
            bd.beginTransaction(6);

            // For example, "12" becomes ChaveInteira(12), while an empty or non-numeric value such
            // as "A1" (or a null value) throws NumberFormatException and leads to return code 1.
            ChaveInteira chave = new ChaveInteira(Integer.parseInt(codigoForma));
            forma = cadForma.busca(chave);

            bd.commitTransaction();

        } catch (NumberFormatException e) {

            try {
                // Any exception from the rollback is swallowed so that the original error is still
                // the one reported. This also covers bd being null if it was never assigned.
                bd.rollbackTransaction();
            }
            catch(Exception e1) {
            }

            // A code that cannot be parsed is treated as operator input to retry, so this path
            // returns 1 rather than 2.
            av.trataExcecaoMic("ERRO_CODIGO_INVALIDO");
            return 1;

        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            }
            catch(Exception e1) {
            }
            // A well-formed code that matches no registered form is also recoverable and returns
            // 1.
            av.trataExcecaoMic("ERRO_FORMA_INEXISTENTE");
            CSIDebug.println("MicBuscaForma::processa -> OBJETO INEXISTENTE (vou retornar ALTERNATIVA_UM)");
            return 1;

        } catch (ExcecaoLocal e) {
            try {
                bd.rollbackTransaction();
            }
            catch(Exception e1) {
            }
            // A registry or database failure is logged as a database error transaction with the
            // ERRO_BD_FORMA key and returns 2. The ExcecaoNaoLocal handler below does the same.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                    			    e,
                    			    componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName()},
									componente.getNumeroTransacao(),
                					componente.getConfiguracao().getNumeroComponente(),
                					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO_BD_FORMA");
			return 2;

        } catch (ExcecaoNaoLocal e) {
            try {
                bd.rollbackTransaction();
            }
            catch(Exception e1) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                    			    e,
                    			    componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName()},
									componente.getNumeroTransacao(),
                					componente.getConfiguracao().getNumeroComponente(),
                					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO_BD_FORMA");
			return 2;
        }

        // The CMOS manager receives the found form. The fields then take the registry's key string
        // and description rather than the raw typed text.
        cmos.setForma(forma);

        ((CampoDisplay)cCodigoForma).setValorAtual(forma.getChaveString());
        ((CampoDisplay)cDescricaoForma).setValorAtual(forma.getDescricao());

        // processamento com sucesso
        try {
                    // The main screen is redrawn from the same dictionary so that the new field
                    // values appear. A failure here is still reported as unrecoverable.
                    gerFrame.exibeTelaInvertida("telaprincipalav" , dic);
        } catch (ExcecaoLocal e) {
            // erro irrecuperavel
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                			    e,
                			    av.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName()},
								av.getNumeroTransacao(),
                				av.getConfiguracao().getNumeroComponente(),
                				av.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
			return 2;
        }

        // Success: the form is stored and displayed.
        return 0;
    }
}
