/*
 * Prepares an automatic sangria by making sure the CMOS has an operator and then replacing its
 * three receipt-total sets with empty ones. With no operator in the CMOS, buscaUsuarioBaseOO
 * restores the last operator from the user registry inside a database transaction. The restored
 * operator is stored both in the CMOS and in the component. ALTERNATIVA_UM means no last operator
 * was recorded, ALTERNATIVA_DOIS a cast, lookup or CMOS error, and DEFAULT success.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicInicializaSangriaAutomatica extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
            ParametroMacroOperacao parametroMacroOperacao)
            throws ExcecaoNaoLocal {
        CSIDebug.println("MicInicializaSangriaAutomatica :: processa :: erros == ALTERNATIVA_DOIS :: ok==DEFAULT");

        try {
            ControladorPerifericos control = componente.getPerifericos();
            // The cast sits inside the outer try, so a ClassCastException here is reported as
            // ERRO18 by the outer catch.
            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

            // The operator lookup runs only when the CMOS has none; an existing operator is kept
            // as it is.
            if (cmos.getOperador() == null) {
                try {
                    // An ExcecaoNaoLocal from the lookup is not caught here and leaves processa,
                    // as its throws clause allows.
                    Usuario us = buscaUsuarioBaseOO(componente, cmos);
                    if (us != null) {
                            cmos.setOperador(us);
                            componente.setOperadorAtual(us);
                    } else {
                        // A null result means the CMOS records no last operator, so there is
                        // nobody to restore.
                        return ALTERNATIVA_UM;
                    }

                } catch (ExcecaoObjetoInexistente e) {
                    // A missing user is reported with the same invalid-data error and ERRO18 code
                    // used for a failed cast.
                    TransacaoErroDadoInvalido transacaoErro =
                            TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                            new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[] {this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    CSIDebug.println("MicInicializaSangriaAutomatica :: return ::ALTERNATIVA_DOIS Deu erro::" + e);
                    return ALTERNATIVA_DOIS;
                }
            }

            try {
                CSIDebug.println("MicInicializaSangriaAutomatica :: processa ::Iniciando zeramento de totais recebimento");
                // Each of the three totals (receipts, CCB sangria and Finivest sangria) gets its
                // own new instance, so the sets start empty and share no state.
                cmos.setConjuntoTotalRecebimento(new ConjuntoTotalRecebimento());
                cmos.setConjuntoTotalSangriaCCB(new ConjuntoTotalRecebimento());
                cmos.setConjuntoTotalSangriaFinivest(new ConjuntoTotalRecebimento());
                CSIDebug.println("MicInicializaSangriaAutomatica :: processa ::Finalizado zeramento de totais recebimento");
            } catch (ExcecaoNaoLocal e){
                // Any failure while replacing the totals is reported as a CMOS peripheral error
                // ERRO3, and the totals already replaced stay replaced.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                        e, componente.getEstadoMacroOperacao(),
                        new String[] {this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                CSIDebug.println("MicInicializaSangriaAutomatica :: return ::ALTERNATIVA_DOIS Deu erro::Apagando os conjuntos de total recebimento" + e);
                return ALTERNATIVA_DOIS;
            }
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] {this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            CSIDebug.println("MicInicializaSangriaAutomatica :: return ::ALTERNATIVA_DOIS Deu erro::" + e);
            return ALTERNATIVA_DOIS;
        }

        CSIDebug.println("MicInicializaSangriaAutomatica :: return ::DEFAULT ocorreu tudo normal");
        return DEFAULT;
    }

    /**
     * Returns null when the CMOS has no last operator. Otherwise it looks up that operator key,
     * read as a ChaveString, in the user registry inside a transaction on the products bank, and
     * commits before checking the result type. On registry errors it rolls back, ignores rollback
     * failures, and rethrows, wrapping local errors as ExcecaoNaoLocal.
     */
    protected Usuario buscaUsuarioBaseOO(Componente componente, GerenciadorCMOS cmos)throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

        if (cmos.getUltimoOperador() != null) {
            Usuario usuario = null;

            try {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);

                Usuario res = (Usuario) componente.getConcentradorCadastros()
                                   .getCadastroUsuarios()
                                   .busca((ChaveString) cmos.getUltimoOperador());
                componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();

                // Only an employee user is accepted; any other result, including null, raises
                // ExcecaoUsuarioInexistente.
                if (res instanceof UsuarioFuncionario) {
                        usuario = (UsuarioFuncionario) res;
                } else {
                    throw new ExcecaoUsuarioInexistente();

                }

            } catch (ExcecaoObjetoInexistente e) {
                try {
                    // A failing rollback is ignored so that the original not-found exception
                    // reaches processa.
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                } catch (Exception ex) {}

                throw e;

            } catch (ExcecaoLocal e) {
                try {
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                } catch (Exception ex) {}

                // Local registry errors are wrapped so that processa only deals with
                // ExcecaoNaoLocal.
                throw new ExcecaoNaoLocal(e);

            } catch (ExcecaoNaoLocal e) {
                try {
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                } catch (Exception ex) {
                }

                throw e;
            }

            return usuario;
        }

        return null;
    }
}
